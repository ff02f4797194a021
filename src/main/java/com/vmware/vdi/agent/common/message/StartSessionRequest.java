/*
 * Fills one set of public fields from either an XML JMS message or a JSON node. Each constructor
 * turns its source into a name-to-text function and hands it to read, so the tag-to-field mapping
 * exists only once. The XML path first passes the message through handleSensitiveData and reads
 * the root it returns. The optional _NDC_ block supplies context in both forms.
 */
package com.vmware.vdi.agent.common.message;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JMSHandler;
import com.vmware.vdi.agent.common.JsonUtils;
import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.commonutils.Redact;

import java.util.function.Function;

import org.dom4j.Element;

/**
 * Request to start a session, carrying what the Session constructors need from the broker. Over
 * JMS the body is read through handleSensitiveData, so "{#-ASKS=" values arrive decrypted.
 */
public class StartSessionRequest extends BrokerAgentRequest {
   public String id;
   public String context;
   public String userDn;
   public String userName;
   public String password;
   public String smartCardPIN;
   public String smartCardReader;
   public String domain;
   public String connectionId;
   public String locationId;
   public String protocol;
   public String sessionType;
   public String brokeringEndpointId;
   public String securityGatewayId;
   public String hostPodId;
   public boolean preLaunch;
   public String applicationId;
   public String applicationExecutable;
   public String applicationArguments;

   StartSessionRequest(ComponentMessage cm, JMSHandler handler) throws Exception {
      super(cm);

      // Fields are read from the root that handleSensitiveData returns, not from the raw text.
      // With a matching wrapped key an encrypted PASSWORD comes back plain, while an unusable key
      // leaves the encrypted text in place.
      Element root = handleSensitiveData(cm, handler);
      Element ndcBlock = root.element("_NDC_");
      // _NDC_ is optional; without it context stays null.
      if (ndcBlock != null) {
         context = XmlUtils.getTextValueOrNull(ndcBlock, "CONTEXT");
      }
      read(name -> XmlUtils.getTextValueOrNull(root, name));
   }

   StartSessionRequest(JsonNode node) {
      super(node);

      // Unlike the XML path there is no presence check here; node.get returns null when _NDC_ is
      // absent, and that null goes straight to JsonUtils.getText.
      context = JsonUtils.getText(node.get("_NDC_"), "CONTEXT");
      read(name -> JsonUtils.getText(node, name));
   }

   /**
    * Both forms carry the same names; a missing one leaves its field null, and PRELAUNCH false.
    */
   private void read(Function<String, String> value) {
      id = value.apply("ID");
      userDn = value.apply("USERDN");
      userName = value.apply("USERNAME");
      password = value.apply("PASSWORD");
      smartCardPIN = value.apply("SMARTCARDPIN");
      smartCardReader = value.apply("SMARTCARDREADER");
      domain = value.apply("DOMAINNAME");
      connectionId = value.apply("CONNECTIONID");
      locationId = value.apply("LOCATIONID");
      protocol = value.apply("PROTOCOL");
      sessionType = value.apply("SESSIONTYPE");
      brokeringEndpointId = value.apply("BROKERINGENDPOINTID");
      securityGatewayId = value.apply("SECURITYGATEWAYID");
      hostPodId = value.apply("HOSTPODID");
      preLaunch = Boolean.parseBoolean(value.apply("PRELAUNCH"));
      applicationId = value.apply("APPID");
      applicationExecutable = value.apply("APPEXECUTABLE");
      applicationArguments = value.apply("APPARGUMENTS");
   }

   @Override
   public String toString() {
      // Password and PIN go through Redact.renderID instead of being concatenated raw. Every other
      // field, including application arguments, is printed as received.
      return "StartSession[" + "id:" + id + "|context:" + context + "|userDn:" + userDn + "|userName:" + userName
            + "|password:" + Redact.renderID(password) + "|smartCardPIN:" + Redact.renderID(smartCardPIN)
            + "|smartCardReader:" + smartCardReader + "|domain:" + domain + "|connectionId:" + connectionId
            + "|locationId:" + locationId + "|protocol:" + protocol + "|sessionType:" + sessionType
            + "|brokeringEndpointId:" + brokeringEndpointId + "|securityGatewayId:" + securityGatewayId
            + "|hostPodId:" + hostPodId + "|preLaunch:" + preLaunch + "|applicationId:" + applicationId
            + "|applicationExecutable:" + applicationExecutable + "|applicationArguments:"
            + applicationArguments + "]";
   }
}
