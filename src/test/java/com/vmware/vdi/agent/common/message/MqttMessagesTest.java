/*
 * Builds the JSON messages bound for the broker with AgentMqttMessageFactory, mostly from Session
 * objects, then parses the output back with Jackson or org.json to check field names, values and
 * omissions. Session event messages take the addresses, the pool DN, the session the event is
 * about, and the list used for the counts. Times appear in TICK fields as seconds scaled to
 * milliseconds. Each test builds its own sessions, so none of them share state.
 */
package com.vmware.vdi.agent.common.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vmware.vdi.agent.common.AgentResponseCodes;
import com.vmware.vdi.agent.common.Protocol;
import com.vmware.vdi.agent.common.Session;
import com.vmware.vdi.agent.common.SessionType;
import com.vmware.vdi.commonobjects.AgentLoadBalancePreference;
import com.vmware.vdi.commonobjects.Icon;
import com.vmware.vdi.commonobjects.InstalledApplication;
import com.vmware.vdi.commonobjects.OtherFileType;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * The JSON messages the agent sends to the broker over MQTT.
 */
class MqttMessagesTest {
   private static final ObjectMapper MAPPER = new ObjectMapper();

   /**
    * Every session gets the same connection, server, protocol, port, endpoint and gateway; only
    * the user DN varies.
    */
   private static Session session(String userDn) {
      return new Session("ctx", userDn, "bob", "CORP", "conn1", "loc1", "cn=srv", Protocol.BLAST,
            SessionType.DESKTOP, 22443, "ep1", "gw1", null, "pod1");
   }

   private static JsonNode read(String json) throws Exception {
      return MAPPER.readTree(json);
   }

   @Test
   void connectedThenReconnectedBySessionGuid() throws Exception {
      Session s = session("cn=s-1-5-21,ou=users");
      s.setStateConnected();
      s.setFirstConnectTime(12);
      // On a first connect the EVENT is CONNECTED and the STATE is Connected.
      JsonNode msg = read(AgentMqttMessageFactory.sessionConnectedResponse("10.0.0.5", "::1", "cn=pool", s, List.of(s)));
      assertEquals("CONNECTED", msg.get("EVENT").asText());
      JsonNode body = msg.get("BODY");
      assertEquals("Connected", body.get("STATE").asText());
      assertEquals("s-1-5-21", body.get("USERSID").asText());
      // Ticks are seconds times 1000, so a first connect time of 12 gives 12000.
      assertEquals("12000", body.get("FIRSTCONNECTTICK").asText());
      assertEquals(Long.toString(s.getConnectTime() * 1000L), body.get("LASTCONNECTTICK").asText());
      assertEquals("DESKTOP", body.get("SESSIONTYPE").asText());
      // The count comes from the list passed in, which here holds the one connected session.
      assertEquals("1", body.get("CONNECTEDSESSIONCOUNT").asText());
      // Neither field appears on a first connect.
      assertFalse(body.has("PREVIOUSSESSIONGUID"));
      assertFalse(body.has("VCMANAGED"));

      String oldGuid = s.getGuid();
      // After reconnect preparation the same call reports RECONNECTED, carries the old GUID as
      // PREVIOUSSESSIONGUID, and carries a new SESSIONGUID.
      s.prepareToReconnectSession("conn2", "loc2", "cn=srv", 22443);
      msg = read(AgentMqttMessageFactory.sessionConnectedResponse("10.0.0.5", "::1", "cn=pool", s, List.of(s)));
      assertEquals("RECONNECTED", msg.get("EVENT").asText());
      assertEquals(oldGuid, msg.get("BODY").get("PREVIOUSSESSIONGUID").asText());
      assertNotEquals(oldGuid, msg.get("BODY").get("SESSIONGUID").asText());
   }

   @Test
   void sessionEventsCarryTheirStateTicksAndCounts() throws Exception {
      Session pending = session("cn=a");
      Session connected = session("cn=b");
      connected.setStateConnected();
      Session ended = session("cn=c");
      ended.setStateDisconnected();
      // Logoff time is stamped so that the ended message has a non-zero tick.
      ended.setLogoffTime();
      List<Session> all = List.of(pending, connected, ended);

      // The ended message reports STATE Ended even though the session's own state is Disconnected.
      JsonNode body = read(AgentMqttMessageFactory.sessionEndedMessage("ip", "ip6", "pool", ended, all)).get("BODY");
      assertEquals("Ended", body.get("STATE").asText());
      assertEquals(Long.toString(ended.getLogoffTime() * 1000L), body.get("LOGOFFTICK").asText());
      assertNotEquals("0", body.get("LOGOFFTICK").asText());
      // Counts run over the whole list: three sessions, one pending and one disconnected, with the
      // ended session counted as disconnected.
      assertEquals("3", body.get("SESSIONCOUNT").asText());
      assertEquals("1", body.get("PENDINGSESSIONCOUNT").asText());
      assertEquals("1", body.get("DISCONNECTEDSESSIONCOUNT").asText());

      JsonNode msg = read(AgentMqttMessageFactory.sessionDisconnectedMessage("ip", "ip6", "pool", ended, all));
      assertEquals("DISCONNECTED", msg.get("EVENT").asText());
      // The disconnected message uses lowercase state text and sends a LOGOFFTICK of 0 even though
      // a logoff time is set.
      assertEquals("disconnected", msg.get("BODY").get("STATE").asText());
      assertEquals("0", msg.get("BODY").get("LOGOFFTICK").asText());

      msg = read(AgentMqttMessageFactory.sessionPendingMessage("ip", "ip6", "pool", pending, all));
      assertEquals("PENDING", msg.get("EVENT").asText());
      // A pending session has no session ID yet, so the field is left out.
      assertFalse(msg.get("BODY").has("SESSIONID"));
      assertEquals(Long.toString(pending.getStartTime() * 1000L), msg.get("BODY").get("STARTTICK").asText());

      msg = read(AgentMqttMessageFactory.sessionExpiredMessage("ip", "ip6", "pool", pending, all));
      assertEquals("PENDING_EXPIRED", msg.get("EVENT").asText());
      // The expired message zeroes STARTTICK and instead sends the raw start time in seconds as
      // STARTTIME.
      assertEquals("0", msg.get("BODY").get("STARTTICK").asText());
      assertEquals(Long.toString(pending.getStartTime()), msg.get("BODY").get("STARTTIME").asText());

      // A null session list gives a SESSIONCOUNT of 0. The endpoint and gateway IDs come from the
      // session's constructor arguments.
      msg = read(AgentMqttMessageFactory.sessionLockedMessage("ip", "ip6", "pool", connected, null, "lock7"));
      assertEquals("LOCKED", msg.get("EVENT").asText());
      body = msg.get("BODY");
      assertEquals("lock7", body.get("LOCKID").asText());
      assertEquals("ep1", body.get("BROKERINGENDPOINTID").asText());
      assertEquals("gw1", body.get("SECURITYGATEWAYID").asText());
      assertEquals("0", body.get("SESSIONCOUNT").asText());
   }

   @Test
   void asyncNotificationReportsEverySession() throws Exception {
      Session pending = session("cn=a");
      Session connected = session("cn=b");
      connected.setStateConnected();
      // Angle brackets in the client name and version pass into the JSON unchanged.
      connected.setClientInfo("pc<1>", "10.1.1.1", "8.0 <rc1>");
      connected.setShadowSessionId("shadow9");
      // LinkedHashMap keeps insertion order, so index 0 of PROTOCOL is blast and index 1 is RDP.
      Map<String, Integer> protocols = new LinkedHashMap<>();
      protocols.put("blast", 22443);
      protocols.put("RDP", 3389);
      // The trailing builder holds an XML fragment, and its element comes out as a top-level EXTRA
      // field with the value x.
      JSONObject msg = new JSONObject(AgentMqttMessageFactory.asyncNotificationMessage(1000L, "host.corp", protocols,
            "CORP", List.of(pending, connected), 5, true, "8.1", "123", "Windows", "10", "0", 40,
            AgentLoadBalancePreference.HIGH, AgentResponseCodes.AgentErrorCode.AGENT_ERR_OK,
            new StringBuilder("<EXTRA>x</EXTRA>")));
      assertEquals(2, msg.getInt("SESSIONCOUNT"));
      assertEquals(1, msg.getInt("PENDINGSESSIONCOUNT"));
      assertEquals(1, msg.getInt("CONNECTEDSESSIONCOUNT"));
      assertEquals("AGENT_ERR_OK", msg.getString("ERROR-CODE"));
      assertEquals(40, msg.getInt("LOADINDEX"));
      assertEquals("HIGH", msg.getString("LBPREFERENCE"));
      assertEquals("x", msg.getString("EXTRA"));
      JSONArray protocolList = msg.getJSONArray("PROTOCOL");
      // Blast is reported as negotiate and RDP as ready.
      assertEquals("negotiate", protocolList.getJSONObject(0).getString("STATUS"));
      assertEquals("ready", protocolList.getJSONObject(1).getString("STATUS"));
      JSONArray sessions = msg.getJSONArray("SESSION");
      // A pending session is reported with SESSIONID -1 and its ConnectPending state.
      assertEquals(-1, sessions.getJSONObject(0).getInt("SESSIONID"));
      assertEquals("ConnectPending", sessions.getJSONObject(0).getString("STATE"));
      assertEquals("pc<1>", sessions.getJSONObject(1).getString("CLIENTNAME"));
      assertEquals("8.0 <rc1>", sessions.getJSONObject(1).getString("CLIENTVERSION"));
      assertEquals("shadow9", sessions.getJSONObject(1).getString("SHADOWSESSIONID"));
      // The owner's full name is the user name the session was built with.
      assertEquals("bob", sessions.getJSONObject(1).getString("SESSIONOWNERFULLNAME"));

      // With a load index of 101, no preference and the disabled error code, neither load field is
      // written, and a null session list counts as 0.
      msg = new JSONObject(AgentMqttMessageFactory.asyncNotificationMessage(1000L, "h", Map.of(), "CORP", null, 5,
            false, "8.1", "1", "Windows", "10", "0", 101, null, AgentResponseCodes.AgentErrorCode.AGENT_ERR_DISABLED,
            null));
      assertFalse(msg.has("LOADINDEX"));
      assertFalse(msg.has("LBPREFERENCE"));
      assertEquals(0, msg.getInt("SESSIONCOUNT"));

      JsonNode lb = read(AgentMqttMessageFactory.lbLoadIndexMessage("55"));
      // The load index sits under PROPERTIES, with TOPIC set to desktopcontrol.
      assertEquals("55", lb.get("PROPERTIES").get("LOADINDEX").asText());
      assertEquals("desktopcontrol", lb.get("TOPIC").asText());
   }

   @Test
   void startSessionResponseSendsCertificateSsoOnlyWithBothValues() throws Exception {
      // Certificate SSO fields are copied only when both CERTIFICATESSOID and
      // CERTIFICATEPKCS10REQUEST are present. With only one of them, neither is written.
      JsonNode res = read(AgentMqttMessageFactory.startSessionResponse("5", "st", "guid", "10.0.0.5", 22443, "BLAST",
            "tok", Map.of("CERTIFICATESSOID", "c1", "CERTIFICATEPKCS10REQUEST", "req")));
      assertEquals("STARTSESSION", res.get("METADATA").get("AGENTCOMMAND").asText());
      assertEquals(22443, res.get("PROTOCOL").get("PORT").asInt());
      assertEquals("c1", res.get("CERTIFICATESSOID").asText());
      res = read(AgentMqttMessageFactory.startSessionResponse("5", "st", "guid", "10.0.0.5", 22443, "BLAST", "tok",
            Map.of("CERTIFICATESSOID", "c1")));
      assertFalse(res.has("CERTIFICATESSOID"));
      assertFalse(res.has("CERTIFICATEPKCS10REQUEST"));
   }

   @Test
   void applicationsAndIcons() throws Exception {
      Icon known = new Icon("h1", 32, 32, "PNGDATA".getBytes(StandardCharsets.UTF_8));
      // The path and name include & to check that it passes through. The null publisher should
      // drop APPPUBLISHER, and the "missing" hash has no icon in the map.
      InstalledApplication app = new InstalledApplication("c:\\a&b.exe", "A & B", null, "1.0",
            List.of("h1", "missing"), Map.of(".ab", "AB file"), List.of(new OtherFileType("proto", "ab", "AB link")));
      JSONObject res = new JSONObject(AgentMqttMessageFactory.listApplicationResponse("9", List.of(app), Map.of("h1", known)));
      assertEquals("9", res.getString("ID"));
      JSONObject application = res.getJSONObject("APPLICATION");
      assertEquals("c:\\a&b.exe", application.getString("APPEXECUTABLE"));
      assertFalse(application.has("APPPUBLISHER"));
      // Only h1 has an icon, so ICONS holds a single object rather than an array.
      assertEquals("h1", application.getJSONObject("ICONS").getString("ICONHASH"));
      assertEquals("AB link",
            application.getJSONObject("REGISTERED-EXTENSIONS").getJSONObject("OTHER-FILE-TYPE").getString("FRIENDLYNAME"));

      // An icon with null data is still included, with ICONDATA as JSON null.
      res = new JSONObject(AgentMqttMessageFactory.getIconsResponse("3", List.of(known, new Icon("h2", 16, 16, null))));
      JSONArray icons = res.getJSONArray("ICON");
      // The icon bytes come back as the text PNGDATA.
      assertEquals("PNGDATA", icons.getJSONObject(0).getString("ICONDATA"));
      assertTrue(icons.getJSONObject(1).isNull("ICONDATA"));
   }

   @Test
   void errorAndCommandResponses() throws Exception {
      JsonNode kill = read(AgentMqttMessageFactory.killSessionErrorResponse("d1", "no such session"));
      // A kill-session error has no ID field, and its METADATA names the command as killSession.
      assertFalse(kill.has("ID"));
      assertEquals("killSession", kill.get("METADATA").get("COMMAND").asText());
      JsonNode locked = read(AgentMqttMessageFactory.sessionLockedErrorResponse("4", "locked"));
      // SESSIONLOCKED is the string "true", not a boolean; textValue would return null for a
      // boolean node.
      assertEquals("true", locked.get("SESSIONLOCKED").textValue());
      JsonNode fundamental = read(AgentMqttMessageFactory.fundamentalErrorResponse("4", "bad"));
      assertEquals("bad", fundamental.get("ErrorText").asText());
      // The fundamental error carries ErrorText and no METADATA block.
      assertFalse(fundamental.has("METADATA"));
      JsonNode disconnectError = read(AgentMqttMessageFactory.disconnectErrorResponse("4", "d1", "gone"));
      assertEquals("d1", disconnectError.get("METADATA").get("dSpecId").asText());
      assertEquals("disconnectSession",
            read(AgentMqttMessageFactory.disconnectSessionResponse("4", "d1")).get("METADATA").get("COMMAND").asText());
      assertEquals("cn=u", read(AgentMqttMessageFactory.killSessionResponse("4", "cn=u", "d1")).get("userDN").asText());
      assertEquals("LoginSSOv2", read(AgentMqttMessageFactory.LoginSSOv2Response("4")).get("METADATA").get("COMMAND").asText());
      // The common response is exactly one ID field.
      assertEquals("{\"ID\":\"4\"}", AgentMqttMessageFactory.commonResponse("4"));
      // A null ID leaves the ID field out, and the command goes under METADATA as AGENTCOMMAND.
      JsonNode commands = read(AgentMqttMessageFactory.sessionCommandsResponse("LOGOFF", null));
      assertFalse(commands.has("ID"));
      assertEquals("LOGOFF", commands.get("METADATA").get("AGENTCOMMAND").asText());
   }
}
