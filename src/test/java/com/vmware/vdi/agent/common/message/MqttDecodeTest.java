/*
 * Checks how AgentMqttMessageFactory decodes broker commands: the COMMAND field picks a request
 * class, and each class reads its own fields from the rest of the JSON. Also covers the
 * two-argument form that takes the command name separately, the dtemplate decoder, and how
 * toString keeps passwords out. An unknown or absent command fails with a RuntimeException.
 */
package com.vmware.vdi.agent.common.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vmware.vdi.agent.common.message.titan.CancelAgentUpdateRequest;
import com.vmware.vdi.agent.common.message.titan.DtemplateRequest;
import com.vmware.vdi.agent.common.message.titan.LoginSSOv2Request;
import com.vmware.vdi.agent.common.message.titan.PushSsoDataRequest;
import com.vmware.vdi.agent.common.message.titan.StartAgentUpdateRequest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Decoding the broker's MQTT commands.
 */
class MqttDecodeTest {

   /**
    * Swaps single quotes for double quotes so the JSON literals stay readable. Test values
    * therefore cannot contain an apostrophe.
    */
   private static BrokerAgentRequest decode(String json) throws Exception {
      return AgentMqttMessageFactory.decodeRequest(json.replace('\'', '"'));
   }

   @Test
   void startSessionCarriesWhatTheSessionNeeds() throws Exception {
      // The Java escape c:\\\\ becomes c:\\ in the JSON and decodes to a single backslash. The
      // all-lowercase command name still picks StartSessionRequest, and PRELAUNCH given as the
      // string TRUE becomes true.
      StartSessionRequest req = (StartSessionRequest) decode("{'COMMAND':'startsession','ID':'7',"
            + "'_NDC_':{'CONTEXT':'ctx'},'USERDN':'cn=S-1-5,ou=u','USERNAME':'bob','PASSWORD':'pw',"
            + "'DOMAINNAME':'CORP','PROTOCOL':'BLAST','SESSIONTYPE':'APPLICATION','PRELAUNCH':'TRUE',"
            + "'APPID':'app1','APPEXECUTABLE':'c:\\\\calc.exe','HOSTPODID':'pod'}");
      assertEquals("7", req.id);
      assertEquals("ctx", req.context);
      assertEquals("bob", req.userName);
      assertEquals("pw", req.password);
      assertEquals("CORP", req.domain);
      assertEquals("BLAST", req.protocol);
      assertEquals("APPLICATION", req.sessionType);
      assertTrue(req.preLaunch);
      assertEquals("c:\\calc.exe", req.applicationExecutable);
      assertEquals("pod", req.hostPodId);
      // Fields absent from the JSON stay null.
      assertNull(req.smartCardPIN);
      // The password is held on the request but kept out of its string form.
      assertFalse(req.toString().contains("pw"));
   }

   @Test
   void everyNamedCommandDecodesToItsRequest() throws Exception {
      Map<String, Class<?>> kinds = Map.of("disconnectSession", DisconnectSessionRequest.class,
            "Reconfigure", ReconfigureRequest.class, "MessageBox", MessageBoxRequest.class,
            "killSession", KillSessionRequest.class, "LoginSSOv2", LoginSSOv2Request.class,
            "PushSsoData", PushSsoDataRequest.class, "ListApplications", ListApplicationsRequest.class,
            "GetIcons", GetIconsRequest.class, "StartAgentUpdate", StartAgentUpdateRequest.class,
            "CancelAgentUpdate", CancelAgentUpdateRequest.class);
      for (Map.Entry<String, Class<?>> kind : kinds.entrySet()) {
         // Only COMMAND and ID are given, so each request here decodes with every other field
         // absent.
         assertInstanceOf(kind.getValue(), decode("{'COMMAND':'" + kind.getKey() + "','ID':'1'}"));
      }
      // An unknown command and a missing COMMAND both throw.
      assertThrows(RuntimeException.class, () -> decode("{'COMMAND':'Dance'}"));
      assertThrows(RuntimeException.class, () -> decode("{'ID':'1'}"));
   }

   @Test
   void requestsReadTheirFields() throws Exception {
      DisconnectSessionRequest disconnect = (DisconnectSessionRequest) decode(
            "{'COMMAND':'disconnectSession','ID':'1','SESSIONID':'3','DISCONNECTREASON':'idle'}");
      assertEquals("3", disconnect.sessionId);
      assertEquals("idle", disconnect.disconnectReason);
      KillSessionRequest kill = (KillSessionRequest) decode("{'COMMAND':'killSession','USERDN':'cn=u'}");
      assertEquals("cn=u", kill.userDn);
      // Without an ID the request still decodes, with a null id.
      assertNull(kill.id);
      ReconfigureRequest reconfigure = (ReconfigureRequest) decode(
            "{'COMMAND':'Reconfigure','SERVERDN':'cn=s','BROKERS':'b1 b2','NOMANAGEDCERT':'1'}");
      assertEquals("cn=s", reconfigure.serverDn);
      assertEquals("b1 b2", reconfigure.brokers);
      assertEquals("1", reconfigure.noManagedCert);
      MessageBoxRequest box = (MessageBoxRequest) decode("{'COMMAND':'MessageBox','TEXT':'hi','ICON':'info'}");
      assertEquals("hi", box.text);
      // Entries lacking ICONHASH are skipped, so the middle entry drops out.
      GetIconsRequest icons = (GetIconsRequest) decode(
            "{'COMMAND':'GetIcons','ICON':[{'ICONHASH':'h1'},{'WIDTH':'32'},{'ICONHASH':'h2'}]}");
      assertEquals(List.of("h1", "h2"), icons.iconHashes);
   }

   @Test
   void startProcessReadsTheApplicationLikeTheXmlPath() throws Exception {
      // Application fields nest under APPLICATION and the load-balance rule under LBRULE. COUNT
      // given as "3" becomes the int 3, and APPMAXIMIZED "True" becomes true.
      StartProcessRequest req = (StartProcessRequest) decode("{'COMMAND':'StartProcess','SESSIONID':'2',"
            + "'APPLICATION':{'APPEXECUTABLE':'notepad.exe','APPID':'np','LBRULE':{'PATTERN':'*.txt','COUNT':'3'},"
            + "'APPCUSTOMIZEDPARAMS':['a.txt','b.txt'],'APPMAXIMIZED':'True'}}");
      assertEquals("notepad.exe", req.appExecutable);
      assertTrue(req.isLbRulePresent());
      assertEquals(3, req.appLbCount);
      assertEquals(List.of("a.txt", "b.txt"), req.filePaths);
      assertTrue(req.appMaximised);

      // With no APPLICATION, the file list stays null and no load-balance rule is present.
      StartProcessRequest bare = (StartProcessRequest) decode("{'COMMAND':'StartProcess','ID':'1'}");
      assertNull(bare.filePaths);
      assertFalse(bare.isLbRulePresent());
      // A non-numeric COUNT fails decoding, and the error message names the bad value.
      Exception e = assertThrows(Exception.class, () -> decode(
            "{'COMMAND':'StartProcess','APPLICATION':{'LBRULE':{'PATTERN':'x','COUNT':'many'}}}"));
      assertTrue(e.getMessage().contains("many"));
   }

   @Test
   void storeSessionCertificateAndDtemplate() throws Exception {
      // The two-argument form takes the command separately from the body. The certificate body is
      // kept as a map of its fields.
      StoreSessionCertificateRequest cert = (StoreSessionCertificateRequest) AgentMqttMessageFactory
            .decodeRequest("StoreSessionCertificate", "{\"CERTIFICATESSOID\":\"c1\",\"PKCS7\":\"abc\"}");
      assertEquals(Map.of("CERTIFICATESSOID", "c1", "PKCS7", "abc"), cert.certData);
      // An empty body is refused for StartSession.
      assertThrows(RuntimeException.class, () -> AgentMqttMessageFactory.decodeRequest("StartSession", "{}"));

      DtemplateRequest dt = AgentMqttMessageFactory.decodeDtemplateRequest(
            "{\"username\":\"admin\",\"password\":\"s3cret\",\"domain\":\"corp\",\"auxiliaryUsername\":\"\","
                  + "\"azureActiveDirectoryJoined\":true}");
      assertEquals("admin", dt.userName);
      assertTrue(dt.azureActiveDirectoryJoined);
      // The password stays out of toString, and when auxiliary credentials are absent their names
      // do not appear either.
      assertFalse(dt.toString().contains("s3cret"));
      String joiner = AgentMqttMessageFactory.decodeDtemplateRequest(
            "{\"username\":\"joiner\",\"password\":\"pw\",\"domain\":\"corp.example\"}").toString();
      assertFalse(joiner.contains("auxiliaryUsername") || joiner.contains("auxiliaryPassword"));
   }

   @Test
   void loginSsoTimeoutDefaultsUnlessGivenInEsMetadata() throws Exception {
      // A top-level timeout is ignored and the default of 50000 applies. Only a timeout inside
      // ESMETADATA is read.
      LoginSSOv2Request plain = (LoginSSOv2Request) decode("{'COMMAND':'LoginSSOv2','timeout':5}");
      assertEquals(50000, plain.timeout);
      LoginSSOv2Request given = (LoginSSOv2Request) decode(
            "{'COMMAND':'LoginSSOv2','ESMETADATA':{'ESURL':'https://es','timeout':1200}}");
      assertEquals(1200, given.timeout);
      assertEquals("https://es", given.esUrl);
   }

   @Test
   void pushSsoDataKeepsOnlyValidEntries() throws Exception {
      // The second entry has no rootCaCrt, so it is not kept and its domain does not match.
      PushSsoDataRequest req = (PushSsoDataRequest) decode("{'COMMAND':'PushSsoData','certData':["
            + "{'id':'a1','caCertVersion':'3','rootCaCrt':'CRT','domainNames':['corp']},"
            + "{'id':'a2','caCertVersion':'1','domainNames':['lab']}]}");
      assertTrue(req.getMatchSsoData("corp"));
      // The matched identity joins id and caCertVersion with an underscore: a1 and 3 give a1_3.
      assertEquals("a1_3", req.getMatchedCAIdentity());
      assertFalse(req.getMatchSsoData("lab"));
      assertEquals("CRT", req.getMatchedRootCA());
   }

   @Test
   void startAgentUpdateLayoutFollowsCmdVersion() throws Exception {
      // One body is decoded with and without CMDVERSION to show the layout switch.
      String body = "'CHECKSUM':'top','METADATA':{'CHECKSUM':'meta','VMID':'vm1'},'URL':'http://u'}";
      StartAgentUpdateRequest v1 = (StartAgentUpdateRequest) decode("{'COMMAND':'StartAgentUpdate'," + body);
      // Without CMDVERSION the checksum comes from METADATA and METADATA's VMID is not read. With
      // 2.0 the top-level checksum is used and VMID is read.
      assertEquals("meta", v1.checksum);
      assertNull(v1.metadata_vmId);
      StartAgentUpdateRequest v2 = (StartAgentUpdateRequest) decode(
            "{'COMMAND':'StartAgentUpdate','CMDVERSION':'2.0'," + body);
      assertEquals("top", v2.checksum);
      assertEquals("vm1", v2.metadata_vmId);
      // CMDVERSION is parsed as a number, so non-numeric text throws NumberFormatException.
      assertThrows(NumberFormatException.class,
            () -> decode("{'COMMAND':'StartAgentUpdate','CMDVERSION':'two'}"));
   }
}
