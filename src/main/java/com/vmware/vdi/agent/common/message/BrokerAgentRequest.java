package com.vmware.vdi.agent.common.message;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JMSHandler;
import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.crypto.DestroyableString;
import com.vmware.vdi.crypto.SecurityManagerException;
import com.vmware.vdi.logger.Logger;

import java.util.List;

import net.propero.pae.security.crypto.EncryptionUtility;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Element;

/**
 * Base class for broker requests. The JMS constructor copies only the JMS header properties, and
 * each subclass parses the body XML after calling super; the MQTT constructor has no header
 * properties, and each subclass reads the JSON node after calling super.
 */
public class BrokerAgentRequest {

   private static Logger log = Logger.getLogger(BrokerAgentRequest.class);
   
   // *** BEGIN JMS MESSAGE HEADER PROPERTIES. ***
   public String jmsMessageId;
   String serverdn; // this one is special since it's not part of the message body XML
   String pooldn;   // this one too
   String userdn;   // this one too
   // *** END JMS MESSAGE HEADER PROPERTIES. ***

   BrokerAgentRequest(ComponentMessage cm) throws Exception {
      // A property missing from the message is stored as whatever the component message returns
      // for it.
      jmsMessageId = cm.getJMSMessageId();
      serverdn = cm.getStringProperty("ServerDn");
      pooldn = cm.getStringProperty("ServerPoolDn");
      userdn = cm.getStringProperty("UserDn");
   }

   protected BrokerAgentRequest(JsonNode node) {
   }
   
   /**
    * Walks this node and all of its descendants. Each text value starting with "{#-ASKS=" is
    * decrypted and replaced in place. If decryption returns null, the error is logged and the
    * encrypted text stays. Children are still visited after a parent is replaced.
    */
   private void handleSensitiveDataForElement(Element node, byte[] decipheredKey) throws SecurityManagerException {
      String value = XmlUtils.getTextValue(node);
      if (value != null && value.startsWith("{#-ASKS=")) {
         if(log.isTraceEnabled()) {
            log.trace("ASKS decrypt for " + node.getName());
         }
         DestroyableString destroyableString = net.propero.pae.security.crypto.SecurityManager.manager()
               .decrypt(value, decipheredKey);
         if(destroyableString != null) {
            node.setText(destroyableString.getCipherString());
         } else {
            log.error("Failed to decrypt " + node.getName() + " with ASKS key.");
         }
      }
      List<Element> listElement = node.elements();
      for (Element e : listElement) {
         handleSensitiveDataForElement(e, decipheredKey);
      }
   }
         
   
   protected Element handleSensitiveData(ComponentMessage cm, JMSHandler handler) throws Exception {
      String msgText = cm.getMessageText();
      // A parse failure here is outside the try block, so it reaches the caller.
      Element rootElement = XmlUtils.getRootElementFromXmlString(msgText);
      try{
      // With no wrapped key, or an empty unwrapped key, the tree is returned unchanged. Any later
      // failure is only logged, and the tree is returned with the values replaced so far.
      String wrappedDataKey = cm.getMessageDataEncryptionKey();
      if (!StringUtils.isEmpty(wrappedDataKey)) {

         String unwrappedDataKey = handler.unwrapMessageDataEncryptionKey(wrappedDataKey);
         if (!StringUtils.isEmpty(unwrappedDataKey)) {
            byte[] decipheredKey = net.propero.pae.security.crypto.SecurityManager.manager()
                  .decrypt(unwrappedDataKey,null,null);
            handleSensitiveDataForElement(rootElement, decipheredKey);
         }
      } 
      } catch (Exception e) {
         log.error("Failed to decrypt sensitive data: "+EncryptionUtility.printExceptionStack(e));
      }
      return rootElement;
   }
}
