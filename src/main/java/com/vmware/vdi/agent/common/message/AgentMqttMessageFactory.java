/*
 * Turns incoming JSON payloads into request objects by matching a command name, and builds the
 * outgoing JSON strings for responses and session events. Session-event methods take a map from an
 * inherited helper, serialize it under BODY and tag it with an EVENT name. Listing and
 * notification replies convert inherited XML output with org.json instead. Other replies are built
 * field by field as Jackson ObjectNodes. Each call creates its own ObjectMapper, so the static
 * logger is the only shared state.
 */
package com.vmware.vdi.agent.common.message;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.vmware.vdi.agent.common.AgentResponseCodes;
import com.vmware.vdi.agent.common.Session;
import com.vmware.vdi.agent.common.message.titan.CancelAgentUpdateRequest;
import com.vmware.vdi.agent.common.message.titan.DtemplateRequest;
import com.vmware.vdi.agent.common.message.titan.LoginSSOv2Request;
import com.vmware.vdi.agent.common.message.titan.PushSsoDataRequest;
import com.vmware.vdi.agent.common.message.titan.StartAgentUpdateRequest;
import com.vmware.vdi.commonobjects.AgentLoadBalancePreference;
import com.vmware.vdi.commonobjects.Icon;
import com.vmware.vdi.commonobjects.InstalledApplication;
import com.vmware.vdi.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class AgentMqttMessageFactory extends AgentCommonMessageFactory {

   private static Logger log = Logger.getLogger(AgentMqttMessageFactory.class);

   /**
    * Top-level key read by the one-argument decodeRequest; the key itself must be this exact
    * uppercase spelling, and only its value is matched case-insensitively.
    */
   private static final String FIELD_COMMAND = "COMMAND";

   /**
    * The whole parsed tree, not just a body, is passed to the chosen request constructor. For
    * example, {"COMMAND":"startsession"} builds a StartSessionRequest. A payload without COMMAND
    * leaves command null, which matches no branch and ends in the RuntimeException.
    */
   public static BrokerAgentRequest decodeRequest(final String payload)
         throws Exception {
      final JsonNode jsonNode = new ObjectMapper().readTree(payload);
      String command = null;

      if (jsonNode.has(FIELD_COMMAND)) {
         command = jsonNode.get(FIELD_COMMAND).asText();
      }
      log.info("Receive request with command " + command);
      if ("StartSession".equalsIgnoreCase(command)) {
         return new StartSessionRequest(jsonNode);
      } else if ("disconnectSession"
            .equalsIgnoreCase(command)) {
         return new DisconnectSessionRequest(jsonNode);
      } else if ("Reconfigure"
            .equalsIgnoreCase(command)) {
         return new ReconfigureRequest(jsonNode);
      } else if ("MessageBox"
            .equalsIgnoreCase(command)) {
         return new MessageBoxRequest(jsonNode);
      } else if ("killSession"
            .equalsIgnoreCase(command)) {
         return new KillSessionRequest(jsonNode);
      } else if ("LoginSSOv2"
            .equalsIgnoreCase(command)) {
         return new LoginSSOv2Request(jsonNode);
      } else if ("PushSsoData"
            .equalsIgnoreCase(command)) {
         return new PushSsoDataRequest(jsonNode);
      } else if ("ListApplications"
            .equalsIgnoreCase(command)) {
         return new ListApplicationsRequest(jsonNode);
      } else if ("StartProcess"
            .equalsIgnoreCase(command)) {
         return new StartProcessRequest(jsonNode);
      } else if ("GetIcons"
            .equalsIgnoreCase(command)) {
         return new GetIconsRequest(jsonNode);
      } else if ("StartAgentUpdate"
            .equalsIgnoreCase(command)) {
         return new StartAgentUpdateRequest(jsonNode);
      } else if ("CancelAgentUpdate"
            .equalsIgnoreCase(command)) {
         return new CancelAgentUpdateRequest(jsonNode);
      } else {
         // Unknown or absent commands are logged and then thrown, so a successful return never
         // yields null.
         log.error("Unknown request with command " + command);
         throw new RuntimeException("Unknown request with command " + command);
      }
   }

   /**
    * Here the command arrives apart from the payload. StoreSessionCertificate is the only command
    * recognised, and any other name throws after logging.
    */
   public static BrokerAgentRequest decodeRequest(final String command,
         final String payload) throws Exception {
      final JsonNode payloadNode = new ObjectMapper().readTree(payload);
      if ("StoreSessionCertificate"
            .equalsIgnoreCase(command)) {
         return new StoreSessionCertificateRequest(payloadNode);
      } else {
         log.error("Unknown command type: " + command);
         throw new RuntimeException("Unknown command type received : "
               + command);
      }
   }

   /**
    * No command check is made; every parsable payload becomes a DtemplateRequest.
    */
   public static DtemplateRequest decodeDtemplateRequest(final String payload)
         throws Exception {
      final JsonNode payloadNode = new ObjectMapper().readTree(payload);
      return new DtemplateRequest(payloadNode);
   }

   /**
    * The body map comes from the inherited helper, called with a null final argument. The
    * session's reconnecting flag picks the EVENT, so a reconnecting session gives
    * {"BODY":{...},"EVENT":"RECONNECTED"} and any other session gives CONNECTED.
    */
   public static String sessionConnectedResponse(final String ipAddress,
         final String ip6Address, final String poolDn,
         final Session session, final List<Session> sessions) {
      final ObjectMapper mapper = new ObjectMapper();
      final ObjectNode returnNode = mapper.createObjectNode();
      // The raw HashMap is turned into a JSON object by valueToTree using Jackson's default
      // serialization of its entries.
      final HashMap map = sessionConnectedResponseMap(ipAddress, ip6Address,
            poolDn, session, sessions, null);
      final JsonNode bodyNode = mapper.valueToTree(map);
      returnNode.set("BODY", bodyNode);

      if (session.isReconnectingSession()) {
         returnNode.put("EVENT",
               "RECONNECTED");
      } else {
         returnNode.put("EVENT",
               "CONNECTED");
      }

      return returnNode.toString();
   }

   /**
    * Same BODY and EVENT shape as the connected response, with EVENT fixed to DISCONNECTED.
    */
   public static String sessionDisconnectedMessage(final String ipAddress,
         final String ip6Address, final String poolDn,
         final Session session, final List<Session> sessions) {
      final ObjectMapper mapper = new ObjectMapper();
      final ObjectNode returnNode = mapper.createObjectNode();
      final HashMap map = sessionDisconnectedMessageMap(ipAddress, ip6Address,
            poolDn, session, sessions, null);
      final JsonNode bodyNode = mapper.valueToTree(map);
      returnNode.set("BODY", bodyNode);
      returnNode.put("EVENT", "DISCONNECTED");
      return returnNode.toString();
   }

   /**
    * Same shape again, with EVENT fixed to ENDED.
    */
   public static String sessionEndedMessage(final String ipAddress,
         final String ip6Address, final String poolDn,
         final Session session, final List<Session> sessions) {
      final ObjectMapper mapper = new ObjectMapper();
      final ObjectNode returnNode = mapper.createObjectNode();
      final HashMap map = sessionEndedMessageMap(ipAddress, ip6Address, poolDn,
            session, sessions, null);
      final JsonNode bodyNode = mapper.valueToTree(map);
      returnNode.set("BODY", bodyNode);
      returnNode.put("EVENT", "ENDED");
      return returnNode.toString();
   }

   /**
    * Builds the notification as XML through the inherited helper, then converts it with
    * XML.toJSONObject, so element names become keys and nesting follows the XML. A JSONException
    * is logged and produces an empty string, so callers must treat "" as a failure.
    */
   public static String asyncNotificationMessage(final long agentStartTime,
         final String dnsName, final Map<String, Integer> protocols,
         final String domainName, final List<Session> sessions,
         final int maxSessions, final boolean terminalServicesSupported,
         final String versionString, final String buildString,
         final String platform, final String osVersionMajor,
         final String osVersionMinor, final int loadIndex,
         final AgentLoadBalancePreference lbPref,
         final AgentResponseCodes.AgentErrorCode errorCode,
         final StringBuilder additionalXmlProperties) {
      try {
         final JSONObject obj = XML.toJSONObject(asyncNotificationMessageXml(
               agentStartTime, dnsName, protocols, domainName, sessions,
               maxSessions, terminalServicesSupported, versionString,
               buildString, platform, osVersionMajor, osVersionMinor,
               loadIndex, lbPref, errorCode, additionalXmlProperties));
         return obj.toString();
      } catch (final JSONException e) {
         log.error("AsyncNotificationMessage exception: " + e.getMessage());
         return "";
      }
   }

   /**
    * BODY here is the plain string AGENT_NOTIFICATION rather than an object. The index is passed
    * through as text, so "42" gives
    * {"BODY":"AGENT_NOTIFICATION","PROPERTIES":{"LOADINDEX":"42"},"TOPIC":"desktopcontrol"}.
    */
   public static String lbLoadIndexMessage(final String loadIndex) {
      final ObjectMapper mapper = new ObjectMapper();
      final ObjectNode node = mapper.createObjectNode();
      node.put("BODY", "AGENT_NOTIFICATION");
      final ObjectNode properties = node.putObject("PROPERTIES");
      properties.put("LOADINDEX", loadIndex);
      node.put("TOPIC", "desktopcontrol");
      return node.toString();
   }

   public static String listApplicationResponse(final String id,
         final List<InstalledApplication> apps, final Map<String, Icon> icons) {
      try {
         final JSONObject obj = XML
               .toJSONObject(listApplicationXml(apps, icons));
         // ID is added to the converted object's top level, next to the root element's key rather
         // than inside it.
         obj.put("ID", id);
         return obj.toString();
      } catch (final JSONException e) {
         log.error("ListApplicationResponse exception: " + e.getMessage());
         return "";
      }
   }

   /**
    * Same XML-to-JSON path as the application list, with a null second argument to the icon
    * helper. A conversion failure again returns "".
    */
   public static String getIconsResponse(final String id, final List<Icon> icons) {
      try {
         final JSONObject obj = XML.toJSONObject(getIconsXml(icons, null));
         obj.put("ID", id);
         return obj.toString();
      } catch (final JSONException e) {
         log.error("GetIconsResponse exception: " + e.getMessage());
         return "";
      }
   }

   /**
    * Built with org.json rather than Jackson, where putting a null value leaves that key out, so a
    * null id yields no ID field.
    */
   public static String sessionCommandsResponse(String command, String id) {
      final JSONObject metadata = new JSONObject();
      metadata.put("AGENTCOMMAND", command);

      final JSONObject response = new JSONObject();
      response.put("ID", id);
      response.put("METADATA", metadata);

      return response.toString();
   }

   public static String sessionPendingMessage(final String ipAddress,
         final String ip6Address, final String poolDn,
         final Session session, final List<Session> sessions) {
      final ObjectMapper mapper = new ObjectMapper();
      final ObjectNode returnNode = mapper.createObjectNode();
      final HashMap map = sessionPendingMessageMap(ipAddress, ip6Address,
            poolDn, session, sessions, null);
      final JsonNode bodyNode = mapper.valueToTree(map);
      returnNode.set("BODY", bodyNode);
      returnNode.put("EVENT", "PENDING");
      return returnNode.toString();
   }

   public static String sessionExpiredMessage(final String ipAddress,
         final String ip6Address, final String poolDn,
         final Session session, final List<Session> sessions) {
      final ObjectMapper mapper = new ObjectMapper();
      final ObjectNode returnNode = mapper.createObjectNode();
      final HashMap map = sessionExpiredMessageMap(ipAddress, ip6Address,
            poolDn, session, sessions, null);
      final JsonNode bodyNode = mapper.valueToTree(map);
      returnNode.set("BODY", bodyNode);
      returnNode.put("EVENT",
            "PENDING_EXPIRED");
      return returnNode.toString();
   }

   /**
    * Jackson's put stores a null String as a JSON null, so null arguments appear as null values
    * rather than missing keys. Besides the ID and session GUID, the reply carries
    * METADATA.AGENTCOMMAND set to STARTSESSION and a PROTOCOL object holding host, status, port,
    * token and name.
    */
   public static String startSessionResponse(final String id,
         final String serverToken, final String sessionGuid,
         final String localIpAddress, final int port, final String name,
         final String token, final Map<String, String> cssoData) {
      final ObjectNode returnNode = new ObjectMapper().createObjectNode();
      returnNode.put("ID", id);
      returnNode.put("SESSIONGUID", sessionGuid);
      ObjectNode metadataNode = returnNode.putObject("METADATA");
      metadataNode.put("AGENTCOMMAND", "STARTSESSION");
      ObjectNode protocolNode = returnNode.putObject("PROTOCOL");
      protocolNode.put("HOST", localIpAddress);
      protocolNode.put("STATUS", "ready");
      protocolNode.put("PORT", port);
      protocolNode.put("TOKEN", token);
      protocolNode.put("NAME", name);
      returnNode.put("TICKET", "GARBAGE");
      returnNode.put("FRAMEWORKCHANNELTICKET", "thisIsAframeworkTicket");
      returnNode.put("FRAMEWORKSSLALGORITHM", "thisIsAframeworkSSLAlgo");
      returnNode.put("FRAMEWORKSSLTHUMBPRINT", "thisIsAframeworkThumbprint");

      // The certificate SSO fields are written only as a pair, when both values are non-blank. If
      // either is blank, neither is written and only a debug line is logged. A null map skips this
      // step entirely.
      if (cssoData != null) {
         final String certSsoId = cssoData.get("CERTIFICATESSOID");
         final String certSsoPKCS10Request = cssoData
               .get("CERTIFICATEPKCS10REQUEST");
         if (StringUtils.isNotBlank(certSsoId)
               && StringUtils.isNotBlank(certSsoPKCS10Request)) {
            returnNode.put("CERTIFICATESSOID", certSsoId);
            returnNode.put("CERTIFICATEPKCS10REQUEST", certSsoPKCS10Request);
         } else {
            log.debug("CERTIFICATESSOID or CERTIFICATEPKCS10REQUEST is empty.");
         }
      }

      return returnNode.toString();
   }

   /**
    * The reply holds only ErrorText and ID, built by the shared helper.
    */
   public static String fundamentalErrorResponse(final String id,
         final String errorText) {
      final ObjectNode responseNode = errorResponseNode(id, errorText);
      return responseNode.toString();
   }

   public static String sessionLockedErrorResponse(final String id,
         final String errorText) {
      final ObjectNode responseNode = errorResponseNode(id, errorText);
      // SESSIONLOCKED is written as the string "true", not as a JSON boolean.
      responseNode.put("SESSIONLOCKED", "true");
      return responseNode.toString();
   }

   /**
    * METADATA repeats the lower-camel command name disconnectSession together with the dSpecId.
    */
   public static String disconnectSessionResponse(final String id,
         final String dSpecId) {
      final ObjectNode responseNode = new ObjectMapper().createObjectNode();
      responseNode.put("ID", id);
      final ObjectNode metadataNode = responseNode.putObject("METADATA");
      metadataNode.put("COMMAND", "disconnectSession");
      metadataNode.put("dSpecId", dSpecId);
      return responseNode.toString();
   }

   /**
    * Adds the same METADATA block as the success reply on top of the error node, so the output
    * carries ErrorText, ID and METADATA.
    */
   public static String disconnectErrorResponse(final String id,
         final String dSpecId, final String errorText) {
      final ObjectNode responseNode = errorResponseNode(id, errorText);
      final ObjectNode metadataNode = responseNode.putObject("METADATA");
      metadataNode.put("COMMAND", "disconnectSession");
      metadataNode.put("dSpecId", dSpecId);
      return responseNode.toString();
   }

   public static String killSessionResponse(final String id,
         final String userDN, final String dSpecId) {
      final ObjectNode responseNode = new ObjectMapper().createObjectNode();
      responseNode.put("ID", id);
      // userDN sits at the top level next to ID, outside METADATA.
      responseNode.put("userDN", userDN);
      final ObjectNode metadataNode = responseNode.putObject("METADATA");
      metadataNode.put("COMMAND", "killSession");
      metadataNode.put("dSpecId", dSpecId);
      return responseNode.toString();
   }

   /**
    * Unlike the other error replies there is no ID field; the error is tied to its target only
    * through METADATA.dSpecId.
    */
   public static String killSessionErrorResponse(final String dSpecId,
         final String errorText) {
      final ObjectNode responseNode = new ObjectMapper().createObjectNode();
      final ObjectNode metadataNode = responseNode.putObject("METADATA");
      metadataNode.put("COMMAND", "killSession");
      metadataNode.put("dSpecId", dSpecId);
      responseNode.put("ErrorText", errorText);
      return responseNode.toString();
   }

   /**
    * The reply carries only the ID and METADATA.COMMAND set to LoginSSOv2.
    */
   public static String LoginSSOv2Response(final String id) {
      final ObjectNode responseNode = new ObjectMapper().createObjectNode();
      responseNode.put("ID", id);
      final ObjectNode metadataNode = responseNode.putObject("METADATA");
      metadataNode.put("COMMAND", "LoginSSOv2");
      return responseNode.toString();
   }

   /**
    * The smallest reply: an object whose single field is ID.
    */
   public static String commonResponse(final String id) {
      final ObjectNode responseNode = new ObjectMapper().createObjectNode();
      responseNode.put("ID", id);
      return responseNode.toString();
   }

   /**
    * lockId is passed into the inherited map helper, so it reaches the output inside BODY. EVENT
    * is fixed to LOCKED.
    */
   public static String sessionLockedMessage(final String ipAddress,
         final String ip6Address, final String poolDn,
         final Session session, final List<Session> sessions,
         final String lockId) {
      final ObjectMapper mapper = new ObjectMapper();
      final ObjectNode lockNode = mapper.createObjectNode();
      final HashMap map = sessionLockedMessageMap(ipAddress, ip6Address,
            poolDn, session, sessions, null, lockId);
      final JsonNode bodyNode = mapper.valueToTree(map);
      lockNode.set("BODY", bodyNode);
      lockNode.put("EVENT", "LOCKED");
      return lockNode.toString();
   }

   /**
    * Returns the node unserialized so callers can add fields, such as SESSIONLOCKED or METADATA,
    * before calling toString.
    */
   private static ObjectNode errorResponseNode(final String id,
         final String errorText) {
      final ObjectNode responseNode = new ObjectMapper().createObjectNode();
      responseNode.put("ErrorText", errorText);
      responseNode.put("ID", id);
      return responseNode;
   }
}
