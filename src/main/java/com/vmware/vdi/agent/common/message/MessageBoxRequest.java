/*
 * Holds a message-box request that can arrive either as a broker message with XML text or as a
 * JSON node. Both paths read the same five keys, ID, ICON, TEXT, AsyncRespMsgName and SESSIONID,
 * into public string fields.
 */
package com.vmware.vdi.agent.common.message;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JsonUtils;
import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;

import org.dom4j.Element;

public class MessageBoxRequest extends BrokerAgentRequest {
   public String icon;
   public String id;
   public String asyncRespMsgName;
   public String sessionId;
   public String text;
   
   MessageBoxRequest(ComponentMessage cm) throws Exception {
      super(cm);
      parseXmlData(cm.getMessageText());
   }

   /**
    * JSON counterpart of the XML constructor, reading keys with identical names; unlike the XML
    * path it declares no checked exception.
    */
   MessageBoxRequest(JsonNode node) {
      super(node);
      id = JsonUtils.getText(node, "ID");
      icon = JsonUtils.getText(node, "ICON");
      text = JsonUtils.getText(node, "TEXT");
      asyncRespMsgName = JsonUtils.getText(node, "AsyncRespMsgName");
      sessionId = JsonUtils.getText(node, "SESSIONID");
   }

   /**
    * Public, so it can be called again after construction, and each call overwrites all five
    * fields from the new XML.
    */
   public void parseXmlData(String xml) throws Exception
   {
      Element rootElement = XmlUtils.getRootElementFromXmlString(xml);
      id = XmlUtils.getTextValueOrNull(rootElement, "ID");
      icon = XmlUtils.getTextValueOrNull(rootElement, "ICON");
      text = XmlUtils.getTextValueOrNull(rootElement, "TEXT");
      asyncRespMsgName = XmlUtils.getTextValueOrNull(rootElement, "AsyncRespMsgName");
      sessionId = XmlUtils.getTextValueOrNull(rootElement, "SESSIONID");   
   }
   
    @Override
    public String toString() {
        return "MessageBoxRequest [icon=" + icon + ", text=" + text
                + ", sessionId=" + sessionId
                + ", asyncRespMsgName=" + asyncRespMsgName + "]";
    }
}
