package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.messageserver.ComponentMessage;

/**
 * The body is not parsed; only the header properties from the base class are kept.
 */
public class ListApplicationsRequest extends BrokerAgentRequest {
   ListApplicationsRequest(ComponentMessage cm) throws Exception {
      super(cm);
   }
   
   @Override
   public String toString() {
      return "ListApplications []";
   }
}
