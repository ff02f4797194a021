/*
 * Marks a request to list applications; it has no body fields, so it carries only the JMS header
 * properties or, when built from JSON, nothing.
 */
package com.vmware.vdi.agent.common.message;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.messageserver.ComponentMessage;

public class ListApplicationsRequest extends BrokerAgentRequest {
   ListApplicationsRequest(ComponentMessage cm) throws Exception {
      super(cm);
   }

   ListApplicationsRequest(JsonNode node) {
      super(node);
   }
   
   @Override
   public String toString() {
      return "ListApplications []";
   }
}
