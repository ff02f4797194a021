/*
 * Checks that AgentMessageFactory.decodeRequest turns each kind of broker XML request into its own
 * request class and fills that class's fields from the child elements. Every case goes through the
 * decode helper, which wraps the XML in a ComponentMessage with a fixed ServerDn property, the
 * message id "msg-1" and no data key. Each test depends only on its XML string and these fixed
 * wrapper values. Malformed or incomplete XML is expected to fail with an exception rather than
 * produce a partly filled request.
 */
package com.vmware.vdi.agent.common.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vmware.vdi.agent.messageserver.ComponentMessage;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Decoding the broker's XML requests through AgentMessageFactory.
 */
class XmlDecodeTest {

   /**
    * Both the wrapped data key and the second argument to decodeRequest are null, so every case
    * decodes the XML text exactly as written.
    */
   private static BrokerAgentRequest decode(String xml) throws Exception {
      ComponentMessage cm = new ComponentMessage(xml, Map.of("ServerDn", "cn=srv"), "msg-1", null);
      return AgentMessageFactory.decodeRequest(cm, null);
   }

   @Test
   void everyRequestKindDecodesToItsClass() throws Exception {
      // A LinkedHashMap keeps the listed order, so the loop checks the kinds in that order and
      // stops at the first one that fails.
      Map<String, Class<?>> kinds = new LinkedHashMap<>();
      kinds.put("<StartSession><ID>1</ID></StartSession>", StartSessionRequest.class);
      kinds.put("<ConfigureSession><ID>1</ID></ConfigureSession>", ConfigureSessionRequest.class);
      kinds.put("<Disable/>", DisableRequest.class);
      kinds.put("<DisconnectSession/>", DisconnectSessionRequest.class);
      // This root element is written in lower case, unlike the others, and the test expects that
      // spelling to map to EnableRequest.
      kinds.put("<enable/>", EnableRequest.class);
      kinds.put("<GetAgentLogLevel/>", GetAgentLogLevelRequest.class);
      kinds.put("<GetIcons/>", GetIconsRequest.class);
      kinds.put("<GetIconsForFile><PATH>c:\\a</PATH></GetIconsForFile>", GetIconsForFileRequest.class);
      kinds.put("<Helpdesk><ID>1</ID></Helpdesk>", HelpdeskRequest.class);
      kinds.put("<KillSession/>", KillSessionRequest.class);
      kinds.put("<ListApplications/>", ListApplicationsRequest.class);
      kinds.put("<ListSessions/>", ListSessionsRequest.class);
      kinds.put("<LockAcknowledge/>", LockAcknowledgeRequest.class);
      kinds.put("<LogoutSession/>", LogoutSessionRequest.class);
      // A response element is decoded through the same entry point and returned as a
      // BrokerAgentRequest.
      kinds.put("<LookupAccountInfoResponse/>", LookupAccountInfoResponse.class);
      kinds.put("<MessageBox/>", MessageBoxRequest.class);
      kinds.put("<Reconfigure/>", ReconfigureRequest.class);
      kinds.put("<SetAgentLogLevel/>", SetAgentLogLevelRequest.class);
      kinds.put("<SetProfilerData/>", SetProfilerDataRequest.class);
      kinds.put("<ShutDown><FORCED>1</FORCED></ShutDown>", ShutDownRequest.class);
      kinds.put("<StartProcess/>", StartProcessRequest.class);
      for (Map.Entry<String, Class<?>> kind : kinds.entrySet()) {
         BrokerAgentRequest req = decode(kind.getKey());
         assertInstanceOf(kind.getValue(), req);
         // Every decoded kind must carry the JMS message id of the wrapping ComponentMessage.
         assertEquals("msg-1", req.jmsMessageId);
      }
      // An unknown root element must raise a RuntimeException, while the unclosed element on the
      // next line may fail with any exception.
      assertThrows(RuntimeException.class, () -> decode("<Dance/>"));
      assertThrows(Exception.class, () -> decode("<ListSessions>"));
   }

   @Test
   void startSessionAndListSessionsReadTheirFields() throws Exception {
      // The context value is read from the CONTEXT element nested inside _NDC_.
      StartSessionRequest start = (StartSessionRequest) decode("<StartSession><_NDC_><CONTEXT>c1</CONTEXT></_NDC_>"
            + "<ID>4</ID><USERDN>cn=S-1,ou=u</USERDN><USERNAME>bob</USERNAME><PROTOCOL>RDP</PROTOCOL>"
            + "<PRELAUNCH>true</PRELAUNCH><SECURITYGATEWAYID>gw</SECURITYGATEWAYID></StartSession>");
      assertEquals("c1", start.context);
      assertEquals("bob", start.userName);
      assertEquals("RDP", start.protocol);
      assertEquals("gw", start.securityGatewayId);
      assertTrue(start.preLaunch);

      ListSessionsRequest list = (ListSessionsRequest) decode("<ListSessions><ID>9</ID></ListSessions>");
      assertEquals("9", list.id);
      // With no includeAsyncSessions element the flag is true. "FALSE" in upper case turns it off,
      // and "no" leaves it true, so only a spelling of false clears it.
      assertTrue(list.includeAsyncSessions());
      assertFalse(((ListSessionsRequest) decode(
            "<ListSessions><includeAsyncSessions>FALSE</includeAsyncSessions></ListSessions>")).includeAsyncSessions());
      assertTrue(((ListSessionsRequest) decode(
            "<ListSessions><includeAsyncSessions>no</includeAsyncSessions></ListSessions>")).includeAsyncSessions());
   }

   @Test
   void setAgentLogLevelResetAndAll() throws Exception {
      SetAgentLogLevelRequest reset = (SetAgentLogLevelRequest) decode(
            "<SetAgentLogLevel><Reset>true</Reset><Features><VALUE NAME=\"x\">debug</VALUE></Features></SetAgentLogLevel>");
      // When Reset is true, feature stays null even though Features holds a VALUE.
      assertTrue(reset.reset);
      assertNull(reset.feature);
      SetAgentLogLevelRequest all = (SetAgentLogLevelRequest) decode("<SetAgentLogLevel><Features>"
            + "<VALUE NAME=\"net\">info</VALUE><VALUE NAME=\"ALL\">trace</VALUE></Features></SetAgentLogLevel>");
      // A VALUE named ALL wins over the earlier "net" entry. Its name comes back lower-cased as
      // "all", together with its own level, "trace".
      assertEquals("all", all.feature);
      assertEquals("trace", all.logLevel);
      SetAgentLogLevelRequest first = (SetAgentLogLevelRequest) decode("<SetAgentLogLevel><Features>"
            + "<VALUE NAME=\"net\">info</VALUE><VALUE NAME=\"ui\">trace</VALUE></Features></SetAgentLogLevel>");
      // Without an ALL entry, the first VALUE's name is used.
      assertEquals("net", first.feature);
      // A VALUE with no NAME attribute makes decoding fail.
      assertThrows(Exception.class, () -> decode(
            "<SetAgentLogLevel><Features><VALUE>info</VALUE></Features></SetAgentLogLevel>"));
   }

   @Test
   void pushLbSettingsNeedsEveryThreshold() throws Exception {
      String thresholds = "<lb-cpuThreshold>80</lb-cpuThreshold><lb-memThreshold>70</lb-memThreshold>"
            + "<lb-diskQueueLenThreshold>1.5</lb-diskQueueLenThreshold>"
            + "<lb-diskReadLatencyThreshold>20</lb-diskReadLatencyThreshold>";
      PushLBSettings lb = (PushLBSettings) decode("<PushLBSettings><lb-includeSessionCount>TRUE</lb-includeSessionCount>"
            + thresholds + "<lb-diskWriteLatencyThreshold>30</lb-diskWriteLatencyThreshold></PushLBSettings>");
      assertTrue(lb.includeSessionCount);
      assertEquals(80, lb.cpuThreshold);
      // The write-latency threshold is read as a double, so 30 becomes 30.0, while cpuThreshold
      // compares as the int 80.
      assertEquals(30.0, lb.diskWrite);
      assertThrows(Exception.class, () -> decode("<PushLBSettings>" + thresholds + "</PushLBSettings>"));
   }

   @Test
   void startProcessReadsBothApplicationLayouts() throws Exception {
      // This is the first layout: a VALUE named "lbrule" holds the pattern and a COUNT value of 4.
      // The VALUE children of APPCUSTOMIZEDPARAMS become filePaths in document order.
      StartProcessRequest req = (StartProcessRequest) decode("<StartProcess><SESSIONID>2</SESSIONID><APPLICATION>"
            + "<APPEXECUTABLE>calc.exe</APPEXECUTABLE><VALUE NAME=\"lbrule\"><PATTERN>*.x</PATTERN>"
            + "<VALUE NAME=\"COUNT\">4</VALUE></VALUE><APPCUSTOMIZEDPARAMS><VALUE>a</VALUE><VALUE>b</VALUE>"
            + "</APPCUSTOMIZEDPARAMS></APPLICATION></StartProcess>");
      assertEquals("calc.exe", req.appExecutable);
      assertEquals(4, req.appLbCount);
      assertTrue(req.isLbRulePresent());
      assertEquals(java.util.List.of("a", "b"), req.filePaths);
      // This is the other layout, an LBRULE element with a COUNT child. A count that is not a
      // number must make decoding throw.
      assertThrows(Exception.class, () -> decode("<StartProcess><APPLICATION><LBRULE><COUNT>x</COUNT></LBRULE>"
            + "</APPLICATION></StartProcess>"));
      // A VALUE with no NAME directly under APPLICATION must also make decoding throw.
      assertThrows(Exception.class, () -> decode("<StartProcess><APPLICATION><VALUE>1</VALUE></APPLICATION></StartProcess>"));
   }

   @Test
   void lookupAccountInfoReadsValidAccount() throws Exception {
      // Account appears both at the top level and inside VALIDACCOUNT, and the test expects the
      // inner one. The Java string "corp\\bob" holds a single backslash.
      LookupAccountInfoResponse res = (LookupAccountInfoResponse) decode("<LookupAccountInfoResponse><ID>1</ID>"
            + "<Account>outer</Account><VALIDACCOUNT><Account>corp\\bob</Account><Sid>S-1-5</Sid></VALIDACCOUNT>"
            + "</LookupAccountInfoResponse>");
      assertEquals("corp\\bob", res.account);
      assertEquals("S-1-5", res.sid);
      // The XML has no email element, so email stays null.
      assertNull(res.email);
   }
}
