package com.vmware.vdi.agent.common.message;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JsonUtils;

import java.util.Map;

/**
 * Certificate data for a session, kept as the payload's fields in the form Session.setCertData
 * takes.
 */
public class StoreSessionCertificateRequest extends BrokerAgentRequest {
   public final Map<String, String> certData;

   StoreSessionCertificateRequest(JsonNode node) {
      super(node);
      certData = JsonUtils.getMap(node);
   }

   @Override
   public String toString() {
      return "StoreSessionCertificate" + certData.keySet();
   }
}
