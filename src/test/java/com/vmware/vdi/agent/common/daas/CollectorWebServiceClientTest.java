/*
 * Exercises the static calls of CollectorWebServiceClient against a DesktopManager server started
 * once for the class from a local directory. The client keeps its target address in static state,
 * which is set before any test and cleared after all of them, so every test method depends on it.
 * The last test blanks the address and restores it in finally. The server keeps its state across
 * methods, so a key change, a pairing or an icon upload made in one test stays visible to the
 * others.
 */
package com.vmware.vdi.agent.common.daas;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldetro.collector.AgentConfigVO;
import com.jaldetro.collector.AgentEntitlementVO;
import com.jaldetro.collector.AgentEntitlementVOArray;
import com.jaldetro.collector.AgentVersionVO;
import com.jaldetro.collector.AgentVersionVOArray;
import com.jaldetro.collector.ApplicationIconListVO;
import com.jaldetro.collector.ApplicationIconListVOArray;
import com.jaldetro.collector.ApplicationIconMD5ListVO;
import com.jaldetro.collector.ApplicationIconMD5ListVOArray;
import com.jaldetro.collector.ApplicationIconVO;
import com.jaldetro.collector.ApplicationVO;
import com.jaldetro.collector.ApplicationVOArray;
import com.jaldetro.collector.DomainInfoVO;
import com.jaldetro.collector.EntitlementVOArray;
import com.jaldetro.collector.ImageConfigVO;

import desktopmanager.DesktopManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The collector web service over HTTPS, against the Desktop Manager stand-in.
 */
class CollectorWebServiceClientTest {
   /**
    * The VM identifier the server knows. "vm-unknown" is used throughout for one it does not know.
    */
   private static final String VM = "vm-0001";
   private static DesktopManager manager;

   @BeforeAll
   static void startManager() throws Exception {
      manager = DesktopManager.start(Path.of("stubs/desktopmanager"));
      // This must be set before any call. With an empty or null address the client throws
      // IllegalArgumentException, as the last test shows.
      CollectorWebServiceClient.setDesktopManagerAddress("localhost");
   }

   @AfterAll
   static void stopManager() {
      // The address is cleared before the server closes, so it does not outlive this class.
      CollectorWebServiceClient.setDesktopManagerAddress(null);
      manager.close();
   }

   @Test
   void registerAndLogOn() {
      // An unknown MAC yields an empty string rather than null.
      assertEquals(VM, CollectorWebServiceClient.getGmByMacAddress("00:50:56:AA:00:01"));
      assertEquals("", CollectorWebServiceClient.getGmByMacAddress("00:00:00:00:00:00"));
      AgentConfigVO config = CollectorWebServiceClient.getAgentConfig(VM);
      assertEquals(30, config.getHeartBeatRepInt());
      assertEquals("info", config.getAgentConfigureMap().getEntry().get(0).getValue());

      // A wrong secret makes logon return -1. With the correct secret the test expects 5.
      assertEquals(-1, CollectorWebServiceClient.logonAgentWithIpAndOsType("agent-0001", "wrong", VM, "CORP", "8.1",
            "desk-0001", "key1", 5, 22443, "10.0.0.5", "Windows"));
      assertEquals(5, CollectorWebServiceClient.logonAgentWithIpAndOsType("agent-0001", "initial-secret", VM, "CORP",
            "8.1", "desk-0001", "key1", 5, 22443, "10.0.0.5", "Windows"));
      // Verification compares the key passed in, so the same values with a different key fail.
      assertTrue(CollectorWebServiceClient.verifyAgentState(VM, "8.1", "desk-0001", "key1", 22443));
      assertFalse(CollectorWebServiceClient.verifyAgentState(VM, "8.1", "desk-0001", "key2", 22443));
      // Zero means success and -1 a credential failure, as for changeAgentKey and
      // processEventMessage below.
      assertEquals(0, CollectorWebServiceClient.reinitializeUpstreamSequence("agent-0001", "initial-secret", VM, 40));
      assertEquals(-1, CollectorWebServiceClient.reinitializeUpstreamSequence("agent-0001", "x", VM, 40));

      AgentVersionVOArray versions = new AgentVersionVOArray();
      AgentVersionVO version = new AgentVersionVO();
      version.setAgentName("agent");
      versions.getItem().add(version);
      CollectorWebServiceClient.reportAgentVersions(VM, versions);
      // Once versions are reported the VM counts as managed. vm-0002 is set up as a gold pattern
      // and vm-0001 is not.
      assertTrue(CollectorWebServiceClient.isManagedGM(VM));
      assertFalse(CollectorWebServiceClient.isGoldPattern(VM));
      assertTrue(CollectorWebServiceClient.isGoldPattern("vm-0002"));
      assertFalse(CollectorWebServiceClient.isManagedGM("vm-unknown"));
      assertEquals("desk-0001", CollectorWebServiceClient.getConfiguredGuestHostnameByVMId(VM));
   }

   @Test
   void pairAndExchangeThumbprints() {
      String vm = "vm-0002";
      assertFalse(CollectorWebServiceClient.isAgentPaired(vm));
      // Changing the key needs the current secret. Afterwards pairing must be acknowledged with
      // the new name and secret, and any other secret is refused.
      assertEquals(-1, CollectorWebServiceClient.changeAgentKey(vm, "agent-0002", "wrong", "paired", "new-secret"));
      assertEquals(0, CollectorWebServiceClient.changeAgentKey(vm, "agent-0002", "initial-secret-2", "paired",
            "new-secret"));
      assertFalse(CollectorWebServiceClient.ackAgentPairing("paired", "other", vm));
      assertTrue(CollectorWebServiceClient.ackAgentPairing("paired", "new-secret", vm));
      assertTrue(CollectorWebServiceClient.isAgentPaired(vm));

      // Once the key has changed, the old credentials get an empty thumbprint.
      assertEquals("", CollectorWebServiceClient.exchangeThumbprints("agent-0002", "initial-secret-2", vm, "AA:BB", "8.1"));
      String managerThumbprint = CollectorWebServiceClient.exchangeThumbprints("paired", "new-secret", vm, "AA:BB",
            "8.1");
      // Thirty-two bytes written as hex pairs with colon separators give 32*2 + 31 = 95
      // characters.
      assertEquals(32 * 3 - 1, managerThumbprint.length());
      // The agent thumbprint was sent as "AA:BB" and still matches in lowercase, so the comparison
      // ignores case.
      assertTrue(CollectorWebServiceClient.verifyAgentThumbprint(vm, "aa:bb"));
      assertFalse(CollectorWebServiceClient.verifyAgentThumbprint(vm, "CC:DD"));
   }

   @Test
   void reportToTheManager() {
      // Each report returns 0 when accepted, and -1 for an unknown VM. The server records one line
      // per report, and the assertions below match those lines by prefix or by exact text.
      assertEquals(0, CollectorWebServiceClient.processEventMessage(VM, "LOGON", "guid-1", "CORP"));
      assertEquals(-1, CollectorWebServiceClient.processEventMessage("vm-unknown", "LOGON", "guid-1", "CORP"));
      assertEquals(0, CollectorWebServiceClient.processJoinDomainResult(VM, "JOIN", true, "joined"));
      assertEquals(0, CollectorWebServiceClient.processGenericError(VM, 17, "disk full"));
      assertEquals(0, CollectorWebServiceClient.processAgentPerformanceData("cpu=5"));
      // The recorded reports are read only after all the calls, and contains does not depend on
      // position.
      List<String> reports = manager.getCollector().getReports();
      assertTrue(reports.stream().anyMatch(r -> r.startsWith("processEventMessage " + VM + " LOGON user=guid-1")));
      assertTrue(reports.contains("processJoinDomainResult " + VM + " JOIN success=true joined"));
      assertTrue(reports.contains("processGenericError " + VM + " 17 disk full"));
      assertTrue(reports.contains("processAgentPerformanceData cpu=5"));
   }

   @Test
   void fetchProvisioningData() {
      assertTrue(CollectorWebServiceClient.getUnattendedInf(VM).contains("OemSkipEula"));
      assertTrue(CollectorWebServiceClient.getUnattendedXml(VM, 2).startsWith("<unattend>"));
      DomainInfoVO domain = CollectorWebServiceClient.getCredentialsForSysprep(VM);
      assertEquals("corp.example", domain.getDomainName());
      assertTrue(domain.isDomainJoin());
      assertEquals("joiner", CollectorWebServiceClient.getDomainByIdSecure(VM, "agent-0001", "initial-secret").getUserName());
      // A wrong secret still yields a DomainInfoVO, only with a null domain name, so callers must
      // check its fields and not the reference.
      assertNull(CollectorWebServiceClient.getDomainByIdSecure(VM, "agent-0001", "wrong").getDomainName());
      assertArrayEquals("sysprep-tools".getBytes(StandardCharsets.UTF_8), CollectorWebServiceClient.getSysprepTools(VM));
      assertEquals("PK001-AAAAA-BBBBB-CCCCC-DDDDD", CollectorWebServiceClient.getProductKey(VM));
      // A VM without a product key gets an empty string.
      assertEquals("", CollectorWebServiceClient.getProductKey("vm-0002"));
   }

   @Test
   void entitlementsAndApplications() {
      assertEquals("Calculator", CollectorWebServiceClient.retrieveRemoteApplications(VM).getItem().get(0).getRemoteAppName());
      // An unknown VM gets an empty list, not null.
      assertTrue(CollectorWebServiceClient.retrieveRemoteApplications("vm-unknown").getItem().isEmpty());

      AgentEntitlementVOArray held = new AgentEntitlementVOArray();
      AgentEntitlementVO office = new AgentEntitlementVO();
      office.setEntitlementId(1L);
      office.setVersion("1.0");
      held.getItem().add(office);
      // The agent sends the entitlements it holds, with their versions, and the server answers
      // with the ones that are due.
      EntitlementVOArray due = CollectorWebServiceClient.retrieveEntitlements(VM, held);
      assertEquals(1, due.getItem().size());
      assertEquals("viewer.msi", due.getItem().get(0).getEntitlementFileName());
      // Lowering the held version from 1.0 to 0.9 makes one more entitlement due, two in all.
      office.setVersion("0.9");
      assertEquals(2, CollectorWebServiceClient.retrieveEntitlements(VM, held).getItem().size());

      assertEquals(List.of("Remote Desktop Users", "Engineering"),
            CollectorWebServiceClient.getRemoteDesktopGroups(VM).getItem().get(0).getDesktopUserGroups());
      // A user given with a lowercase domain still passes, while a different user in the same
      // domain fails.
      assertTrue(CollectorWebServiceClient.validateUserLogon(VM, "corp\\bob"));
      assertFalse(CollectorWebServiceClient.validateUserLogon(VM, "CORP\\eve"));
      assertEquals(22443, CollectorWebServiceClient.getSuportedProtocols().getBlastPort());
      assertEquals("https://localhost/self-service", CollectorWebServiceClient.getSelfServiceUrl());
   }

   @Test
   void applicationIconsAndImage() {
      ApplicationIconMD5ListVOArray offer = new ApplicationIconMD5ListVOArray();
      ApplicationIconMD5ListVO calc = new ApplicationIconMD5ListVO();
      calc.setAppName("calc");
      calc.getMd5Hash().addAll(List.of("h1", "h2"));
      offer.getItem().add(calc);
      // Before any upload the handshake returns every offered hash, listing what the server lacks.
      assertEquals(List.of("h1", "h2"), CollectorWebServiceClient.handshakeAppIconList(VM, offer).getItem().get(0).getMd5Hash());

      ApplicationIconListVOArray icons = new ApplicationIconListVOArray();
      ApplicationIconListVO calcIcons = new ApplicationIconListVO();
      calcIcons.setAppName("calc");
      ApplicationIconVO icon = new ApplicationIconVO();
      icon.setHash("h1");
      icon.setImageData(new byte[] {1, 2});
      calcIcons.getAppIcons().add(icon);
      icons.getItem().add(calcIcons);
      // After h1 is uploaded, only h2 is still missing.
      assertTrue(CollectorWebServiceClient.pushApplicationIcons(VM, icons));
      assertEquals(List.of("h2"), CollectorWebServiceClient.handshakeAppIconList(VM, offer).getItem().get(0).getMd5Hash());
      // The same icon object is reused, so the second upload carries h2 and the next handshake
      // finds nothing missing.
      icon.setHash("h2");
      assertTrue(CollectorWebServiceClient.pushInstalledApplicationIcons(VM, icons));
      assertTrue(CollectorWebServiceClient.handshakeAppIconList(VM, offer).getItem().isEmpty());

      ApplicationVOArray apps = new ApplicationVOArray();
      ApplicationVO app = new ApplicationVO();
      app.setAppName("calc");
      apps.getItem().add(app);
      assertTrue(CollectorWebServiceClient.pushInstalledApplicationList(VM, apps));
      ImageConfigVO image = new ImageConfigVO();
      image.setIsRDSHRoleEnabled(true);
      // For an unknown VM the push returns false.
      assertTrue(CollectorWebServiceClient.pushImageConfig(VM, image));
      assertFalse(CollectorWebServiceClient.pushImageConfig("vm-unknown", image));
   }

   @Test
   void callsBeforeAnAddressIsSetThrow() {
      // Both an empty and a null address are refused. The finally block restores the address so
      // later tests still reach the server.
      CollectorWebServiceClient.setDesktopManagerAddress("");
      try {
         assertThrows(IllegalArgumentException.class, () -> CollectorWebServiceClient.getAgentConfig(VM));
         CollectorWebServiceClient.setDesktopManagerAddress(null);
         assertThrows(IllegalArgumentException.class, () -> CollectorWebServiceClient.isAgentPaired(VM));
      } finally {
         CollectorWebServiceClient.setDesktopManagerAddress("localhost");
      }
   }
}
