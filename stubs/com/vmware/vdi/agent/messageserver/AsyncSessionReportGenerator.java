/*
 * Stand-in for the maker's agent message server (com.vmware.vdi.agent.messageserver), which no
 * registry serves: what the link calls when the broker asks for a session report.
 */
package com.vmware.vdi.agent.messageserver;

public interface AsyncSessionReportGenerator {
   void generateReport();
}
