/*
 * Turns a broker message whose text is XML into a lock-acknowledge request. It reads the ID,
 * USERDN and LOCKID children of the root element into public string fields, and toString renders
 * them for logging.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;

import org.dom4j.Element;

public class LockAcknowledgeRequest extends BrokerAgentRequest {

   public String id;

   public String userDn;

   public String lockId;

   /**
    * Package-private, so only code in this package can build one; any exception from parsing the
    * message text propagates to that caller.
    */
   LockAcknowledgeRequest(ComponentMessage cm) throws Exception {
      super(cm);
      String xml = cm.getMessageText();
      Element rootElement = XmlUtils.getRootElementFromXmlString(xml);

      id = XmlUtils.getTextValueOrNull(rootElement, "ID");
      userDn = XmlUtils.getTextValueOrNull(rootElement, "USERDN");
      lockId = XmlUtils.getTextValueOrNull(rootElement, "LOCKID");   
      
   }

   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();

      sb.append("LockAcknowledgeRequest");
      sb.append("[");

      sb.append("id:");
      sb.append(id);
      sb.append("|userDn:");
      sb.append(userDn);
      sb.append("|lockId:");
      sb.append(lockId);
      
      sb.append("]");

         
      return sb.toString();
   }
}
