/*
 * Stand-in for the maker's event library (com.vmware.vdi.events.enums), which no registry serves:
 * the attribute names the agent's events carry.
 */
package com.vmware.vdi.events.enums;

public enum EventAttribute {
   PROP_SOURCE,
   PROP_ACK,
   PROP_MACHINE_ID,
   PROP_MACHINE_NAME,
   PROP_POOL_ID,
   PROP_USER_SID,
   PROP_USER_DISPLAY,
   PROP_AGENT_SESSION_TYPE,
   PROP_AGENT_CURRENT_SESSION_LENGTH,
   PROP_AGENT_TOTAL_LOGIN_LENGTH,
   PROP_APPLICATION_EXECUTABLE,
   PROP_SESSION_ID
}
