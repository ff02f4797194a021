/*
 * Stand-in for the maker's event library (com.vmware.vdi.events.enums), which no registry serves:
 * the event types the agent publishes.
 */
package com.vmware.vdi.events.enums;

public enum EventType {
   AGENT_STARTUP,
   AGENT_RESUME,
   AGENT_PENDING,
   AGENT_PENDING_EXPIRED,
   AGENT_CONNECTED,
   AGENT_DISCONNECTED,
   AGENT_RECONNECTED,
   AGENT_ENDED,
   AGENT_SHUTDOWN,
   AGENT_RECONFIGURED,
   AGENT_APPLICATION_LAUNCH_FAILED
}
