/*
 * Builds a logout-session request from a broker message by parsing its XML text and copying the
 * ID, USERDN and SESSIONID children of the root into public string fields.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;

import org.dom4j.Element;

public class LogoutSessionRequest extends BrokerAgentRequest {

   public String id;

   public String userDn;

   public String sessionId;

   LogoutSessionRequest(ComponentMessage cm) throws Exception {
      super(cm);
      String xml = cm.getMessageText();
      Element rootElement = XmlUtils.getRootElementFromXmlString(xml);

      id = XmlUtils.getTextValueOrNull(rootElement, "ID");
      userDn = XmlUtils.getTextValueOrNull(rootElement, "USERDN");
      sessionId = XmlUtils.getTextValueOrNull(rootElement, "SESSIONID");   
      
   }

   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();

      // Output looks like LogoutSession[id:7|userDn:cn=u|sessionId:3], and StringBuffer prints any
      // null field as the text null.
      sb.append("LogoutSession");
      sb.append("[");

      sb.append("id:");
      sb.append(id);
      sb.append("|userDn:");
      sb.append(userDn);
      sb.append("|sessionId:");
      sb.append(sessionId);
      
      sb.append("]");

         
      return sb.toString();
   }
}
