/*
 * Covers the model classes without any messaging. Machine is checked for its Gson round trip and
 * its defaults, Protocol and AgentResponseCodes for name lookup and fallbacks, BlastProtocolToken
 * for parsing and generation, and RdsLicense for its temporary, permanent and error cycle.
 */
package com.vmware.vdi.agent.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vmware.vdi.messagesecurity.MessageSecurityHandler.MSSecMode;

import org.junit.jupiter.api.Test;

/**
 * Machine settings, protocols and codes, the Blast token and RDS licensing.
 */
class ModelsTest {

   @Test
   void machineRoundTripsThroughGson() {
      // A null pool DN reads back as "" after the round trip, not as null.
      Machine m = new Machine("vm1", "cn=vm1", "id", "priv", "pub", null, "brokerKey", "OFF", 30);
      m.setMaxSessions("3");
      m.setBrokers("b1 b2");
      Machine back = Machine.readFromGson(m.toGson());
      assertEquals("vm1", back.getName());
      assertEquals(MSSecMode.OFF, back.getMessageSecurityMode());
      assertEquals("3", back.getMaxSessions());
      assertEquals("b1 b2", back.getBrokers());
      assertEquals("", back.getPoolDn());
      assertEquals(30, back.getAsyncSessionSeconds());
      // A JSON object with only a name leaves maxSessions null.
      assertNull(Machine.readFromGson("{\"name\":\"x\"}").getMaxSessions());
   }

   @Test
   void machineFallsBackToOnAndKeepsPoolDnIgnoringCase() {
      // Lower-case "on" is accepted, and setMessageSecurityMode(null) falls back to ON rather than
      // failing.
      Machine m = new Machine("vm1", "cn=vm1", "id", "priv", "pub", "cn=pool", "k", "on", 5);
      assertEquals(MSSecMode.ON, m.getMessageSecurityMode());
      m.setMessageSecurityMode("OFF");
      assertEquals(MSSecMode.OFF, m.getMessageSecurityMode());
      m.setMessageSecurityMode(null);
      assertEquals(MSSecMode.ON, m.getMessageSecurityMode());

      // "CN=POOL" leaves the stored "cn=pool" unchanged because it matches ignoring case. A
      // different DN replaces it, and null becomes "".
      m.setPoolDn("CN=POOL");
      assertEquals("cn=pool", m.getPoolDn());
      m.setPoolDn("cn=other");
      assertEquals("cn=other", m.getPoolDn());
      m.setPoolDn(null);
      assertEquals("", m.getPoolDn());
   }

   @Test
   void protocolsAndResponseCodes() {
      // Lookup ignores case: "blast", "PCOIP" and "Rdp" all resolve. An unknown name or "" throws
      // IllegalArgumentException.
      assertSame(Protocol.BLAST, Protocol.fromString("blast"));
      assertEquals("PCoIP", Protocol.fromString("PCOIP").getDisplayName());
      assertEquals(Protocol.ProtocolFamily.MICROSOFT, Protocol.fromString("Rdp").getFamily());
      assertThrows(IllegalArgumentException.class, () -> Protocol.fromString("vnc"));
      assertThrows(IllegalArgumentException.class, () -> Protocol.fromString(""));

      assertEquals(AgentResponseCodes.AgentErrorCode.AGENT_ERR_MAXSESSIONS,
            AgentResponseCodes.getAgentErrorCode("AGENT_ERR_MAXSESSIONS"));
      // Unknown or null names fall back to the generic failure code instead of throwing. The
      // lower-case "busy" also falls back, because it is not an exact constant name.
      assertEquals(AgentResponseCodes.AgentErrorCode.AGENT_ERR_FAILURE, AgentResponseCodes.getAgentErrorCode("nope"));
      assertEquals(AgentResponseCodes.AgentErrorCode.AGENT_ERR_FAILURE, AgentResponseCodes.getAgentErrorCode(null));
      assertEquals(AgentResponseCodes.AgentWarningCode.AGENT_WARN_DOMAIN_NO_TRUST,
            AgentResponseCodes.getAgentWarningCode("AGENT_WARN_DOMAIN_NO_TRUST"));
      assertEquals(AgentResponseCodes.AgentWarningCode.AGENT_WARN_UNKNOWN, AgentResponseCodes.getAgentWarningCode(""));
      assertEquals(AgentResponseCodes.ProtocolErrorCode.PROTOCOL_ERR_BUSY,
            AgentResponseCodes.getProtocolErrorCode("PROTOCOL_ERR_BUSY"));
      assertEquals(AgentResponseCodes.ProtocolErrorCode.PROTOCOL_ERR_FAILURE,
            AgentResponseCodes.getProtocolErrorCode("busy"));
   }

   @Test
   void blastTokenReadsEscapedJsonAndBuildsPaths() {
      // Token text whose quotes are written as &quot; is still read as JSON. A token with a router
      // value builds its path as "/r/" plus that value.
      BlastProtocolToken token = BlastProtocolToken.readFromGson(
            "{&quot;r&quot;:&quot;route1&quot;,&quot;a&quot;:&quot;auth&quot;,&quot;thumbprint256&quot;:&quot;AB:CD&quot;}");
      assertEquals("route1", token.getRouterToken());
      assertEquals("auth", token.getAuthToken());
      assertEquals("AB:CD", token.getThumbprint256());
      assertEquals("/r/route1", token.constructPathURI());

      // generate writes the keys a and thumbprint in that order. Without a router token the path
      // starts with "/d/" and differs on each call, while an empty string reads as null.
      BlastProtocolToken direct = BlastProtocolToken.readFromGson(BlastProtocolToken.generate("tp", "a1"));
      assertEquals("tp", direct.getThumbprint());
      assertEquals("a1", direct.getAuthToken());
      assertEquals("{\"a\":\"a1\",\"thumbprint\":\"tp\"}", BlastProtocolToken.generate("tp", "a1"));
      String path = direct.constructPathURI();
      assertTrue(path.startsWith("/d/"));
      assertNotEquals(path, direct.constructPathURI());
      assertNull(BlastProtocolToken.readFromGson(""));
   }

   @Test
   void rdsLicenseCycleAndErrors() {
      RdsLicense license = new RdsLicense();
      // With no input set, the first request issues a temporary license that decodes to 5 * 1024 =
      // 5120 bytes.
      license.processRequest();
      String temporary = license.getData();
      assertEquals("STATUS_VALID_CLIENT", license.getErrorCode());
      assertEquals(5 * 1024, java.util.Base64.getDecoder().decode(temporary).length);

      // Returning the temporary license yields a different, permanent one. Returning that
      // permanent one then gives an empty result with a valid status.
      license.setDataInput(temporary);
      license.processRequest();
      String permanent = license.getData();
      assertNotEquals(temporary, permanent);

      license.setDataInput(permanent);
      license.processRequest();
      assertEquals("STATUS_VALID_CLIENT", license.getErrorCode());
      assertEquals("", license.getData());

      // Once a permanent license exists, a temporary one is refused with ERR_INVALID_SCOPE, while
      // the permanent one is accepted and echoed back.
      license.setDataInput(temporary);
      license.processRequest();
      assertEquals("ERR_INVALID_SCOPE", license.getErrorCode());
      license.setDataInput(permanent);
      license.processRequest();
      assertEquals("STATUS_VALID_CLIENT", license.getErrorCode());
      assertEquals(permanent, license.getData());

      // After setForceError(true), only the next request fails; the one after it is valid again
      // without the flag being cleared.
      license.setForceError(true);
      license.processRequest();
      assertEquals("ERR_INVALID_SCOPE", license.getErrorCode());
      license.processRequest();
      assertEquals("STATUS_VALID_CLIENT", license.getErrorCode());
   }
}
