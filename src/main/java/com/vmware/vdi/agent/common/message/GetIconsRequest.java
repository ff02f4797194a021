/*
 * Collects the icon hashes a request asks for, from either a JMS body or a JSON node. The XML path
 * parses with the W3C DOM based XmlUtils and walks each ICON child, adding the text of its
 * ICONHASH. The JSON path walks the ICON entries the same way. Hashes keep document order, and
 * duplicates are kept.
 */
package com.vmware.vdi.agent.common.message;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JsonUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.commontestutils.XmlUtils;
import com.vmware.vdi.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class GetIconsRequest extends BrokerAgentRequest {

   private static Logger log = Logger.getLogger(GetIconsRequest.class);
   /**
    * Starts empty, so a body with no ICON entries yields an empty list rather than null.
    */
   public List<String> iconHashes = new ArrayList<String>();

   GetIconsRequest(ComponentMessage cm) throws Exception {
      super(cm);

      parseXmlData(cm.getMessageText());
   }

   /**
    * Reads the ICON array by the XML path's rules: an entry without ICONHASH is skipped.
    */
   GetIconsRequest(JsonNode node) {
      super(node);

      // A node without ICON leaves the list empty.
      if (node.has("ICON")) {
         for (JsonNode iconNode : node.get("ICON")) {
            if (iconNode.has("ICONHASH")) {
               iconHashes.add(JsonUtils.getText(iconNode, "ICONHASH"));
            }
         }
      }
   }

   public void parseXmlData(String xml) throws Exception {
      try {
      	// Any parse failure is logged and rethrown, so the constructor fails instead of handing
      	// back a partly filled list.
      	Element root = XmlUtils.getRootElementFromXmlString(xml, true);
      	List<Element> iconElements = XmlUtils.getChildElements(root, "ICON");
      	for (Element iconElement : iconElements) {
      		Element hashElement = XmlUtils.getChildElement(iconElement, "ICONHASH");
      		if (hashElement != null) {
      			String hash = XmlUtils.getTextValue(hashElement);
      			iconHashes.add(hash);
      		}
      	}
      } catch (Exception e) {
      	log.error("Failed to parse GetIconsRequest: " + e.getMessage());
      	throw e;
      }
   }

	@Override
	public String toString() {
		return "GetIconsRequest [iconHashes=" + iconHashes + "]";
	}


}
