/*
 * Parses a log-level query from the JMS body XML into a map keyed by each child element's name,
 * and also pulls out ID on its own. Parse failures are logged and rethrown, so the constructor
 * fails instead of returning a half-filled object.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

public class GetAgentLogLevelRequest extends BrokerAgentRequest {

   private static Logger log = Logger.getLogger(GetAgentLogLevelRequest.class);
   /**
    * Also holds ID, since every child of the root is copied; when element names repeat, the last
    * one wins.
    */
   public Map<String, String> params = new HashMap<String, String>();
   public String id;

   public GetAgentLogLevelRequest(ComponentMessage cm) throws Exception {
      super(cm);
      parseXmlData(cm.getMessageText());
   }

   private void parseXmlData(String xml) throws Exception {
      try {
         Element root = XmlUtils.getRootElementFromXmlString(xml);
         id = XmlUtils.getTextValueOrNull(root, "ID");
         List<Element> children = root.elements();
         // getStringValue takes the element's full text content, including the text of nested
         // children.
         children.forEach((child) -> params.put(child.getName(), child.getStringValue()));
      } catch (Exception e) {
         log.error("Failed to parse GetAgentLogLevelRequest: " + e.getMessage());
         throw e;
      }
   }

   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("GetAgentLogLevelRequest [");
      if (!params.isEmpty()) {
         params.forEach((k,v) -> {
            sb.append(k + "=");
            sb.append(v + ",");
         });
         // Drops the comma after the last pair, so entries A=1 and B=2 print as [A=1,B=2], in
         // HashMap iteration order.
         sb.deleteCharAt(sb.length() - 1);
      }
      sb.append("]");
      return sb.toString();
   }

}
