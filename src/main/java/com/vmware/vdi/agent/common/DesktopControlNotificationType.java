package com.vmware.vdi.agent.common;

/**
 * Kinds of notification covering published session state changes, agent startup and shutdown, and
 * load-balancing load reports.
 */
public enum DesktopControlNotificationType{
   CONNECTED,          // Published desktop session was connected
   DISCONNECTED,       // Published desktop session was disconnected
   SESSION_ENDED,      // Published desktop session ended
   SESSION_EXPIRED,    // Published desktop session expired
   SESSION_PENDING,    // Published desktop session pending
   SHUTDOWN,           // Agent initiated shutdown
   STARTUP,            // Agent starting up
   LB_EFFECTIVE_LOAD   // Effective load of a target system that is used for load balancing
}
