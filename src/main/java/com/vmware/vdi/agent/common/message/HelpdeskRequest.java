/*
 * Captures a helpdesk request from the JMS body XML as a name-to-text map of the root's children,
 * with ID also stored on its own. The base constructor copies header properties first, and parse
 * errors are logged and rethrown.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * A class to hold helpdesk messaging
 *
 */
public class HelpdeskRequest extends BrokerAgentRequest {

   private static Logger log = Logger.getLogger(HelpdeskRequest.class);
   /**
    * Includes ID as well. When child names repeat, only the last text is kept, and getStringValue
    * folds in the text of nested elements.
    */
   public Map<String, String> params = new HashMap<String, String>();
   public String id;

   public HelpdeskRequest(ComponentMessage cm) throws Exception {
      super(cm);

      parseXmlData(cm.getMessageText());
   }

   private void parseXmlData(String xml) throws Exception {
      try {
         Element root = XmlUtils.getRootElementFromXmlString(xml);
         id = XmlUtils.getTextValueOrNull(root, "ID");
         List<Element> children = root.elements();
         for (Element e : children) {
            params.put(e.getName(), e.getStringValue());
         }
      } catch (Exception e) {
         log.error("Failed to parse HelpdeskRequest: " + e.getMessage());
         throw e;
      }
   }

   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("Helpdesk [");
      // Entries print in HashMap order, each followed by a comma; for a single entry X=1 the
      // buffer holds "Helpdesk [X=1," until the trailing comma is removed below.
      for (Map.Entry<String, String> entry : params.entrySet()) {
         sb.append(entry.getKey());
         sb.append("=");
         sb.append(entry.getValue() + ",");
      }
      if (!params.isEmpty()) {
         sb.deleteCharAt(sb.length() - 1); // last ',' not needed
      }
      sb.append("]");
      return sb.toString();
   }
}
