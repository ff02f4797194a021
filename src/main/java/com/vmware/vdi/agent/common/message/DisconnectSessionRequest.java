/*
 * Represents a broker request to disconnect a session, built from either of two sources. The
 * ComponentMessage constructor first copies the JMS header properties, then reads ID, USERDN,
 * CONNECTIONID, DISCONNECTREASON and SESSIONID from the body XML. The JsonNode constructor reads
 * the same five keys from a JSON object.
 */
package com.vmware.vdi.agent.common.message;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JsonUtils;
import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;

import org.dom4j.Element;

/**
 * The body is parsed only in the constructors, and there is no method to parse it again.
 */
public class DisconnectSessionRequest extends BrokerAgentRequest {
   public String id;
   /**
    * Taken from the USERDN body element or key, and separate from the inherited userdn header
    * property.
    */
   public String userDn;
   public String connectionId;
   public String disconnectReason;
   public String sessionId;

   DisconnectSessionRequest(ComponentMessage cm) throws Exception {
      super(cm);

      String xml = cm.getMessageText();
      Element rootElement = XmlUtils.getRootElementFromXmlString(xml);

      id = XmlUtils.getTextValueOrNull(rootElement, "ID");
      userDn = XmlUtils.getTextValueOrNull(rootElement, "USERDN");
      connectionId = XmlUtils.getTextValueOrNull(rootElement, "CONNECTIONID");
      disconnectReason = XmlUtils.getTextValueOrNull(rootElement, "DISCONNECTREASON");
      sessionId = XmlUtils.getTextValueOrNull(rootElement, "SESSIONID");
   }

   /**
    * The base JsonNode constructor sets nothing, so objects built here leave jmsMessageId and the
    * server, pool and user DN header fields null; only the body fields are filled.
    */
   DisconnectSessionRequest(JsonNode node) {
      super(node);

      id = JsonUtils.getText(node, "ID");
      userDn = JsonUtils.getText(node, "USERDN");
      connectionId = JsonUtils.getText(node, "CONNECTIONID");
      disconnectReason = JsonUtils.getText(node, "DISCONNECTREASON");
      sessionId = JsonUtils.getText(node, "SESSIONID");
   }

   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("DisconnectSession");
      sb.append("[");
      sb.append("id:");
      sb.append(id);
      sb.append("|userDn:");
      sb.append(userDn);
      sb.append("|connectionId:");
      sb.append(connectionId);
      sb.append("|disconnectReason:");
      sb.append(disconnectReason);
      sb.append("|sessionId:");
      sb.append(sessionId);
      sb.append("]");
      return sb.toString();
   }
}
