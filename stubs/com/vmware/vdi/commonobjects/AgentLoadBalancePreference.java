/*
 * Stand-in for the maker's shared object (com.vmware.vdi.commonobjects), which no registry serves:
 * the agent's load-balancing preference, written by name into the status message.
 */
package com.vmware.vdi.commonobjects;

public enum AgentLoadBalancePreference {
   LOW, MEDIUM, HIGH, BLOCK
}
