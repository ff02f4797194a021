/*
 * Parses a disable request from the JMS body XML after the header properties are copied, keeping
 * the ID, SUSPEND and RESET element texts.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;

import org.dom4j.Element;

public class DisableRequest extends BrokerAgentRequest {
   public String id;
   /**
    * SUSPEND and RESET are kept as raw strings; nothing here converts or validates them, so
    * callers decide how to read the text.
    */
   public String suspend;
   public String reset;
   
   DisableRequest(ComponentMessage cm) throws Exception {
      super(cm);
      
      parseXmlData(cm.getMessageText());
   }
   
   /**
    * Public, so re-parsing other XML overwrites all three fields.
    */
   public void parseXmlData(String xml) throws Exception {
      Element rootElement = XmlUtils.getRootElementFromXmlString(xml);
      
      id = XmlUtils.getTextValueOrNull(rootElement, "ID");
      suspend = XmlUtils.getTextValueOrNull(rootElement, "SUSPEND");
      reset = XmlUtils.getTextValueOrNull(rootElement, "RESET");
   }
   
   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("Disable");
      sb.append("[");
      sb.append("id:");
      sb.append(id);
      sb.append("|suspend:");
      sb.append(suspend);
      sb.append("|reset:");
      sb.append(reset);
      sb.append("]");
      return sb.toString();
   }   

}
