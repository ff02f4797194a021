package com.vmware.vdi.agent.common.message;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JMSHandler;
import com.vmware.vdi.agent.common.JsonUtils;
import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.commonutils.Redact;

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

      Element root = handleSensitiveData(cm, handler);
      Element ndcBlock = root.element("_NDC_");
      if (ndcBlock != null) {
         context = XmlUtils.getTextValueOrNull(ndcBlock, "CONTEXT");
      }
      id = XmlUtils.getTextValueOrNull(root, "ID");
      userDn = XmlUtils.getTextValueOrNull(root, "USERDN");
      userName = XmlUtils.getTextValueOrNull(root, "USERNAME");
      password = XmlUtils.getTextValueOrNull(root, "PASSWORD");
      smartCardPIN = XmlUtils.getTextValueOrNull(root, "SMARTCARDPIN");
      smartCardReader = XmlUtils.getTextValueOrNull(root, "SMARTCARDREADER");
      domain = XmlUtils.getTextValueOrNull(root, "DOMAINNAME");
      connectionId = XmlUtils.getTextValueOrNull(root, "CONNECTIONID");
      locationId = XmlUtils.getTextValueOrNull(root, "LOCATIONID");
      protocol = XmlUtils.getTextValueOrNull(root, "PROTOCOL");
      sessionType = XmlUtils.getTextValueOrNull(root, "SESSIONTYPE");
      brokeringEndpointId = XmlUtils.getTextValueOrNull(root, "BROKERINGENDPOINTID");
      securityGatewayId = XmlUtils.getTextValueOrNull(root, "SECURITYGATEWAYID");
      hostPodId = XmlUtils.getTextValueOrNull(root, "HOSTPODID");
      preLaunch = Boolean.parseBoolean(XmlUtils.getTextValueOrNull(root, "PRELAUNCH"));
      applicationId = XmlUtils.getTextValueOrNull(root, "APPID");
      applicationExecutable = XmlUtils.getTextValueOrNull(root, "APPEXECUTABLE");
      applicationArguments = XmlUtils.getTextValueOrNull(root, "APPARGUMENTS");
   }

   StartSessionRequest(JsonNode node) {
      super(node);

      context = JsonUtils.getText(node.get("_NDC_"), "CONTEXT");
      id = JsonUtils.getText(node, "ID");
      userDn = JsonUtils.getText(node, "USERDN");
      userName = JsonUtils.getText(node, "USERNAME");
      password = JsonUtils.getText(node, "PASSWORD");
      smartCardPIN = JsonUtils.getText(node, "SMARTCARDPIN");
      smartCardReader = JsonUtils.getText(node, "SMARTCARDREADER");
      domain = JsonUtils.getText(node, "DOMAINNAME");
      connectionId = JsonUtils.getText(node, "CONNECTIONID");
      locationId = JsonUtils.getText(node, "LOCATIONID");
      protocol = JsonUtils.getText(node, "PROTOCOL");
      sessionType = JsonUtils.getText(node, "SESSIONTYPE");
      brokeringEndpointId = JsonUtils.getText(node, "BROKERINGENDPOINTID");
      securityGatewayId = JsonUtils.getText(node, "SECURITYGATEWAYID");
      hostPodId = JsonUtils.getText(node, "HOSTPODID");
      preLaunch = Boolean.parseBoolean(JsonUtils.getText(node, "PRELAUNCH"));
      applicationId = JsonUtils.getText(node, "APPID");
      applicationExecutable = JsonUtils.getText(node, "APPEXECUTABLE");
      applicationArguments = JsonUtils.getText(node, "APPARGUMENTS");
   }

   @Override
   public String toString() {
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
