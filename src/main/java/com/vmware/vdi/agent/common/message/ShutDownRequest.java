/*
 * Parses a shutdown request from a broker message's XML, reading ID, FORCED and COMMAND from the
 * root into string fields.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;

import org.dom4j.Element;

public class ShutDownRequest extends BrokerAgentRequest {

   public String id;
   public String force;
   public String command;
   
   ShutDownRequest(ComponentMessage cm) throws Exception {
      super(cm);
      parseXmlData(cm.getMessageText());
   }

   public void parseXmlData(String xml) throws Exception
   {
      Element rootElement = XmlUtils.getRootElementFromXmlString(xml);
      
      id = XmlUtils.getTextValueOrNull(rootElement, "ID");
      // The FORCED value is kept as raw text rather than converted to a boolean, so callers decide
      // how to read it.
      force = XmlUtils.getTextValueOrNull(rootElement, "FORCED");
      command = XmlUtils.getTextValueOrNull(rootElement, "COMMAND");
   }
   
   @Override
   public String toString() {
      return "ShutDownRequest [command=" + command + ", force=" + force + "]";
   }
}
