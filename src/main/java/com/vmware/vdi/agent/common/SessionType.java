package com.vmware.vdi.agent.common;

/**
 * What a session shows the user: a whole desktop or a single application.
 */
public enum SessionType {
   DESKTOP,
   APPLICATION
}
