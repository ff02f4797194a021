/*
 * Parses an enable request whose body carries only an ID element; the base constructor copies the
 * JMS header properties first.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;

import org.dom4j.Element;

public class EnableRequest extends BrokerAgentRequest {
   public String id;
   
   EnableRequest(ComponentMessage cm) throws Exception {
      super(cm);
      
      parseXmlData(cm.getMessageText());
   }
   
   /**
    * Public, so a later call with other XML replaces the id.
    */
   public void parseXmlData(String xml) throws Exception {
      Element rootElement = XmlUtils.getRootElementFromXmlString(xml);
      
      id = XmlUtils.getTextValueOrNull(rootElement, "ID");
   }
   
   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("Enable");
      sb.append("[");
      sb.append("id:");
      sb.append(id);
      sb.append("]");
      return sb.toString();
   }   

}
