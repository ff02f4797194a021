/*
 * Represents a broker request to end a user session, holding the request id, user DN and session
 * id. The ComponentMessage constructor reads them from the body XML after the base class copies
 * JMS header properties. The JsonNode constructor reads the same keys from JSON and leaves the
 * inherited header fields unset.
 */
package com.vmware.vdi.agent.common.message;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JsonUtils;
import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;

import org.dom4j.Element;

/**
 * The fields are final, so they can only be assigned in the constructors, and there is no method
 * to parse again.
 */
public class KillSessionRequest extends BrokerAgentRequest {
   public final String id;
   /**
    * Comes from the USERDN body value, not from the inherited userdn header property.
    */
   public final String userDn;
   public final String sessionId;
   
   KillSessionRequest(ComponentMessage cm) throws Exception {
      super(cm);

      String xml = cm.getMessageText();
      Element rootElement = XmlUtils.getRootElementFromXmlString(xml);
      
      id = XmlUtils.getTextValueOrNull(rootElement, "ID");
      userDn = XmlUtils.getTextValueOrNull(rootElement, "USERDN");
      sessionId = XmlUtils.getTextValueOrNull(rootElement, "SESSIONID");
   }

   KillSessionRequest(JsonNode node) {
      super(node);

      id = JsonUtils.getText(node, "ID");
      userDn = JsonUtils.getText(node, "USERDN");
      sessionId = JsonUtils.getText(node, "SESSIONID");
   }
   
   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("KillSession");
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
