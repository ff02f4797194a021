/*
 * Set-profiler-data request with no fields of its own; all its state comes from the base request,
 * and toString prints SetProfilerData [].
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.messageserver.ComponentMessage;

public class SetProfilerDataRequest extends BrokerAgentRequest {

   public SetProfilerDataRequest(ComponentMessage cm) throws Exception {
      super(cm);
   }

   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();

      sb.append("SetProfilerData ");
      sb.append("[");
      sb.append("]");

      return sb.toString();
   }
}
