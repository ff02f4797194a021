/*
 * Holds a VM id, message text, destination host and port, and a key for one UDP send, in final
 * package-visible fields set once by the constructor.
 */
package com.vmware.vdi.agent.common.daas;

/**
 * Messages to be sent over UDP
 */
public class UdpMessage {

    final String vmId;
    final String message;
    final String host;
    final int port;
    final String key;

    UdpMessage(String vmId, String msg, String host, int port, String key) {
        this.vmId = vmId;
        this.message = msg;
        this.host = host;
        this.port = port;
        this.key = key;
    }

}
