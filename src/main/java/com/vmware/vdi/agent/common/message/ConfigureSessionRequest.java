/*
 * Holds a session-configuration request parsed from the JMS message body XML. The constructor
 * copies header properties through super, then parseXmlData reads the request id, session id, user
 * DN, pre-launch flag and optional NDC context from the root element's children.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.logger.Logger;

import org.dom4j.Element;

public class ConfigureSessionRequest extends BrokerAgentRequest {
   private static Logger log = Logger.getLogger(ConfigureSessionRequest.class);

   public String id;
   /**
    * Stays at this default only when the body has no _NDC_ block; once that block exists, the
    * CONTEXT lookup result replaces it.
    */
   public String ndcContext = "not supplied";
   public String sessionId;
   public boolean preLaunch;
   public String userDn;

   ConfigureSessionRequest(ComponentMessage cm) throws Exception {
      super(cm);

      parseXmlData(cm.getMessageText());
   }

   /**
    * Public and assigns every body field, so calling it again with other XML overwrites the values
    * set by the constructor.
    */
   public void parseXmlData(String xml) throws Exception {
      Element rootElement = XmlUtils.getRootElementFromXmlString(xml);

      Element ndcBlock = rootElement.element("_NDC_");
      if (ndcBlock != null) {
         ndcContext = XmlUtils.getTextValueOrNull(ndcBlock, "CONTEXT");
      }

      id = XmlUtils.getTextValueOrNull(rootElement, "ID");
      sessionId = XmlUtils.getTextValueOrNull(rootElement, "SESSIONID");

      userDn = XmlUtils.getTextValueOrNull(rootElement, "USERDN");
      // Boolean.parseBoolean yields true only for "true" in any letter case; a missing element
      // (null), "yes" or "1" all give false.
      preLaunch = Boolean.parseBoolean(XmlUtils.getTextValueOrNull(rootElement, "PRELAUNCH"));
   }

   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("ConfigureSession");
      sb.append("[");
      sb.append("id:");
      sb.append(id);
      sb.append("|sessionId:");
      sb.append(sessionId);
      sb.append("|userDn:");
      sb.append(userDn);
      sb.append("|ndcContext:");
      sb.append(ndcContext);
      sb.append("|preLaunch:");
      sb.append(preLaunch);
      sb.append("]");
      return sb.toString();
   }
}
