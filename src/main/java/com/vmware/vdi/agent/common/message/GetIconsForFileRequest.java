/*
 * Parses a request for a file's icons, keeping the PATH element text from the JMS body XML after
 * the base constructor copies header properties.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;

import org.dom4j.Element;

public class GetIconsForFileRequest extends BrokerAgentRequest {
   
   public String path;
   
   GetIconsForFileRequest(ComponentMessage cm) throws Exception {
      super(cm);
      
      parseXmlData(cm.getMessageText());
   }
   
   public void parseXmlData(String xml) throws XmlUtils.XmlUtilsException {
      Element rootElement = XmlUtils.getRootElementFromXmlString(xml);
      path = XmlUtils.getTextValueOrNull(rootElement, "PATH");
   }
   
   @Override
   public String toString() {
      return "GetIconsForFileRequest [path=" + path + "]";
   }
}
