/*
 * Callback that handles one TCP command name with its body; implementations may throw any
 * exception.
 */
package com.vmware.vdi.agent.common.daas;

public interface DaasTcpCommandHandler {
    void processTcpCommand(String command, String body) throws Exception;
}
