/*
 * Part of the Desktop Manager stand-in (the Desktop Manager is a server that commands other
 * machines, so it is not rebuilt here): the collector web service the agent calls over SOAP. It
 * answers from the inventory and from what earlier calls set, prints one line a call, and refuses
 * the operations that no CollectorWebServiceClient wrapper calls. RPC/literal carries no null, so
 * what the inventory lacks, or refused credentials, come back empty.
 */
package desktopmanager;

import com.jaldetro.collector.AgentClientProtocolVO;
import com.jaldetro.collector.AgentConfigVO;
import com.jaldetro.collector.AgentEntitlementVO;
import com.jaldetro.collector.AgentEntitlementVOArray;
import com.jaldetro.collector.AgentVersionVOArray;
import com.jaldetro.collector.ApplicationIconListVO;
import com.jaldetro.collector.ApplicationIconListVOArray;
import com.jaldetro.collector.ApplicationIconMD5ListVO;
import com.jaldetro.collector.ApplicationIconMD5ListVOArray;
import com.jaldetro.collector.ApplicationIconVO;
import com.jaldetro.collector.ApplicationPerfDataVOArray;
import com.jaldetro.collector.ApplicationVOArray;
import com.jaldetro.collector.CollectorWebService;
import com.jaldetro.collector.DomainInfoVO;
import com.jaldetro.collector.EntitlementVO;
import com.jaldetro.collector.EntitlementVOArray;
import com.jaldetro.collector.HostPerfDataVOArray;
import com.jaldetro.collector.ImageConfigVO;
import com.jaldetro.collector.RemoteApplicationVOArray;
import com.jaldetro.collector.RemoteDesktopUserGroupsVOArray;
import com.jaldetro.collector.StringArray;
import com.jaldetro.collector.VmPerfDataVOArray;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.jws.WebService;

/**
 * Keeps one Agent record per inventory vmId, and each call through agent() prints itself and looks
 * that record up, so an unknown vmId gets FAILED, false or an empty value. Logon, sequence reset,
 * thumbprint exchange and changeAgentKey check the current credentials; changeAgentKey only parks
 * new ones, which replace them and set paired once ackAgentPairing repeats them exactly.
 * verifyAgentState holds only after a logon with the same version, hostname, session key and port.
 * Pushed icon hashes shrink what handshakeAppIconList asks for, and an entitlement held as E1
 * version 1 is still sent when the inventory has version 2.
 */
@WebService(endpointInterface = "com.jaldetro.collector.CollectorWebService",
      targetNamespace = "http://www.jaldetro.com/collector/", serviceName = "CollectorWebService",
      portName = "CollectorWebServicePort")
public class CollectorService implements CollectorWebService {
   private static final int OK = 0;
   private static final int FAILED = -1;

   /**
    * What the manager has learned about one agent.
    */
   private static class Agent {
      final Inventory.Vm vm;
      String userName;
      String password;
      String pendingUserName;
      String pendingPassword;
      boolean paired;
      boolean loggedOn;
      long upstreamSequence;
      String agentVersion;
      String hostname;
      String sessionKey;
      int port;
      String thumbprint;
      AgentVersionVOArray versions;
      ApplicationVOArray applications;
      ImageConfigVO imageConfig;
      final Set<String> iconHashes = new HashSet<>();

      Agent(Inventory.Vm vm) {
         this.vm = vm;
         this.userName = vm.agentUserName;
         this.password = vm.agentPassword;
      }

      boolean accepts(String user, String pass) {
         return Objects.equals(userName, user) && Objects.equals(password, pass);
      }
   }

   private final Inventory inventory;
   private final String managerThumbprint;
   private final Map<String, Agent> agents = new HashMap<>();
   private final List<String> reports = new ArrayList<>();

   public CollectorService(Inventory inventory, String managerThumbprint) {
      this.inventory = inventory;
      this.managerThumbprint = managerThumbprint;
      inventory.vms.forEach(vm -> agents.put(vm.vmId, new Agent(vm)));
   }

   /**
    * The events, errors, join results and performance data received, one line each.
    */
   public synchronized List<String> getReports() {
      return new ArrayList<>(reports);
   }

   private static void call(String operation, Object subject) {
      System.out.println("SOAP " + operation + " " + subject);
   }

   private Agent agent(String operation, String vmId) {
      call(operation, vmId);
      return agents.get(vmId);
   }

   private int report(String operation, String vmId, String line) {
      if (agent(operation, vmId) == null) {
         return FAILED;
      }
      reports.add(operation + " " + vmId + " " + line);
      return OK;
   }

   // Register and log on

   @Override
   public synchronized String getGmByMacAddress(String mac) {
      call("getGmByMacAddress", mac);
      return inventory.vms.stream().filter(vm -> vm.macAddress.equalsIgnoreCase(mac)).map(vm -> vm.vmId)
            .findFirst().orElse("");
   }

   @Override
   public synchronized AgentConfigVO getAgentConfig(String vmId) {
      Agent a = agent("getAgentConfig", vmId);
      return a == null || a.vm.config == null ? new AgentConfigVO() : a.vm.config;
   }

   /**
    * Returns the upstream sequence number the manager now holds, or -1 when the credentials are
    * refused.
    */
   @Override
   public synchronized long logonAgentWithIpAndOsType(String logonUserName, String logonPassword, String logonVmId,
         String logonDomainName, String logonAgentVersion, String hostname, String logonSessionKey,
         long logonSequenceNumber, int port, String ip, String osType) {
      Agent a = agent("logonAgentWithIpAndOsType", logonVmId);
      if (a == null || !a.accepts(logonUserName, logonPassword)) {
         return FAILED;
      }
      a.loggedOn = true;
      a.agentVersion = logonAgentVersion;
      a.hostname = hostname;
      a.sessionKey = logonSessionKey;
      a.port = port;
      a.upstreamSequence = logonSequenceNumber;
      return a.upstreamSequence;
   }

   @Override
   public synchronized boolean verifyAgentState(String vmId, String agentVersion, String hostname, String sessionKey,
         int port) {
      Agent a = agent("verifyAgentState", vmId);
      return a != null && a.loggedOn && Objects.equals(a.agentVersion, agentVersion)
            && Objects.equals(a.hostname, hostname) && Objects.equals(a.sessionKey, sessionKey) && a.port == port;
   }

   @Override
   public synchronized int reinitializeUpstreamSequence(String userName, String password, String vmId,
         long sequenceNumber) {
      Agent a = agent("reinitializeUpstreamSequence", vmId);
      if (a == null || !a.accepts(userName, password)) {
         return FAILED;
      }
      a.upstreamSequence = sequenceNumber;
      return OK;
   }

   @Override
   public synchronized void reportAgentVersions(String vmId, AgentVersionVOArray versions) {
      Agent a = agent("reportAgentVersions", vmId);
      if (a != null) {
         a.versions = versions;
      }
   }

   @Override
   public synchronized boolean isManagedGM(String arg0) {
      Agent a = agent("isManagedGM", arg0);
      return a != null && a.vm.managed;
   }

   @Override
   public synchronized boolean isGoldPattern(String vmId) {
      Agent a = agent("isGoldPattern", vmId);
      return a != null && a.vm.goldPattern;
   }

   @Override
   public synchronized String getConfiguredGuestHostnameByVMId(String vmId) {
      Agent a = agent("getConfiguredGuestHostnameByVMId", vmId);
      return a == null ? "" : Objects.toString(a.vm.hostname, "");
   }

   // Pairing and thumbprints

   @Override
   public synchronized boolean isAgentPaired(String vmId) {
      Agent a = agent("isAgentPaired", vmId);
      return a != null && a.paired;
   }

   /**
    * Keeps the new credentials until the agent acknowledges them with ackAgentPairing.
    */
   @Override
   public synchronized int changeAgentKey(String vmId, String prePairingUsername, String prePairingPassword,
         String postPairingUsername, String postPairingPassword) {
      Agent a = agent("changeAgentKey", vmId);
      if (a == null || !a.accepts(prePairingUsername, prePairingPassword)) {
         return FAILED;
      }
      a.pendingUserName = postPairingUsername;
      a.pendingPassword = postPairingPassword;
      return OK;
   }

   @Override
   public synchronized boolean ackAgentPairing(String username, String password, String vmId) {
      Agent a = agent("ackAgentPairing", vmId);
      if (a == null || a.pendingUserName == null || !a.pendingUserName.equals(username)
            || !Objects.equals(a.pendingPassword, password)) {
         return false;
      }
      a.userName = a.pendingUserName;
      a.password = a.pendingPassword;
      a.pendingUserName = null;
      a.pendingPassword = null;
      a.paired = true;
      return true;
   }

   /**
    * Keeps the agent's thumbprint and answers with the manager's own.
    */
   @Override
   public synchronized String exchangeThumbprints(String logonUserName, String logonPassword, String logonVmId,
         String agentThumbprint, String logonAgentVersion) {
      Agent a = agent("exchangeThumbprints", logonVmId);
      if (a == null || !a.accepts(logonUserName, logonPassword)) {
         return "";
      }
      a.thumbprint = agentThumbprint;
      return managerThumbprint;
   }

   @Override
   public synchronized boolean verifyAgentThumbprint(String vmId, String agentThumbprint) {
      Agent a = agent("verifyAgentThumbprint", vmId);
      return a != null && a.thumbprint != null && a.thumbprint.equalsIgnoreCase(agentThumbprint);
   }

   // Reports

   @Override
   public synchronized int processEventMessage(String arg0, String arg1, long arg2, String arg3, String arg4) {
      return report("processEventMessage", arg0, arg1 + " user=" + arg3 + " domain=" + arg4 + " time=" + arg2);
   }

   @Override
   public synchronized int processJoinDomainResult(String arg0, String arg1, boolean arg2, String arg3) {
      return report("processJoinDomainResult", arg0, arg1 + " success=" + arg2 + " " + arg3);
   }

   @Override
   public synchronized int processGenericError(String arg0, int arg1, String arg2) {
      return report("processGenericError", arg0, arg1 + " " + arg2);
   }

   @Override
   public synchronized int processAgentPerformanceData(String arg0) {
      call("processAgentPerformanceData", arg0.length() + " chars");
      reports.add("processAgentPerformanceData " + arg0);
      return OK;
   }

   // Provisioning

   @Override
   public synchronized String getUnattendedInf(String vmId) {
      Agent a = agent("getUnattendedInf", vmId);
      return a == null ? "" : Objects.toString(a.vm.unattendedInf, "");
   }

   @Override
   public synchronized String getUnattendedXml(String vmId, int version) {
      Agent a = agent("getUnattendedXml", vmId);
      return a == null ? "" : Objects.toString(a.vm.unattendedXml, "");
   }

   @Override
   public synchronized DomainInfoVO getCredentialsForSysprep(String vmId) {
      Agent a = agent("getCredentialsForSysprep", vmId);
      return a == null || a.vm.domain == null ? new DomainInfoVO() : a.vm.domain;
   }

   @Override
   public synchronized DomainInfoVO getDomainByIdSecure(String vmId, String username, String password) {
      Agent a = agent("getDomainByIdSecure", vmId);
      return a != null && a.accepts(username, password) && a.vm.domain != null ? a.vm.domain : new DomainInfoVO();
   }

   @Override
   public synchronized byte[] getSysprepTools(String vmId) {
      Agent a = agent("getSysprepTools", vmId);
      return a == null || a.vm.sysprepTools == null ? new byte[0] : Base64.getDecoder().decode(a.vm.sysprepTools);
   }

   @Override
   public synchronized String getProductKey(String productVMId) {
      Agent a = agent("getProductKey", productVMId);
      return a == null ? "" : Objects.toString(a.vm.productKey, "");
   }

   // Entitlements and applications

   @Override
   public synchronized RemoteApplicationVOArray retrieveRemoteApplications(String vmId1) {
      Agent a = agent("retrieveRemoteApplications", vmId1);
      RemoteApplicationVOArray apps = new RemoteApplicationVOArray();
      if (a != null) {
         apps.getItem().addAll(a.vm.remoteApplications);
      }
      return apps;
   }

   /**
    * The entitlements the agent does not hold at their current version.
    */
   @Override
   public synchronized EntitlementVOArray retrieveEntitlements(String vmId, AgentEntitlementVOArray agentEntitlementVO) {
      Agent a = agent("retrieveEntitlements", vmId);
      EntitlementVOArray due = new EntitlementVOArray();
      if (a == null) {
         return due;
      }
      Set<String> held = new HashSet<>();
      if (agentEntitlementVO != null) {
         for (AgentEntitlementVO e : agentEntitlementVO.getItem()) {
            held.add(e.getEntitlementId() + "@" + e.getVersion());
         }
      }
      for (EntitlementVO e : a.vm.entitlements) {
         if (!held.contains(e.getId() + "@" + e.getVersion())) {
            due.getItem().add(e);
         }
      }
      return due;
   }

   @Override
   public synchronized RemoteDesktopUserGroupsVOArray getRemoteDesktopGroups(String arg0) {
      Agent a = agent("getRemoteDesktopGroups", arg0);
      RemoteDesktopUserGroupsVOArray groups = new RemoteDesktopUserGroupsVOArray();
      if (a != null) {
         groups.getItem().addAll(a.vm.desktopGroups);
      }
      return groups;
   }

   @Override
   public synchronized boolean validateUserLogon(String vmId, String userId) {
      Agent a = agent("validateUserLogon", vmId);
      return a != null && a.vm.users.stream().anyMatch(u -> u.equalsIgnoreCase(userId));
   }

   @Override
   public synchronized AgentClientProtocolVO getSuportedProtocols() {
      call("getSuportedProtocols", "");
      return inventory.protocols;
   }

   @Override
   public synchronized String getSelfServiceUrl() {
      call("getSelfServiceUrl", "");
      return inventory.selfServiceUrl;
   }

   // Application icons and image

   private boolean storeIcons(String operation, String vmId, ApplicationIconListVOArray icons) {
      Agent a = agent(operation, vmId);
      if (a == null) {
         return false;
      }
      for (ApplicationIconListVO app : icons.getItem()) {
         for (ApplicationIconVO icon : app.getAppIcons()) {
            a.iconHashes.add(icon.getHash());
         }
      }
      return true;
   }

   @Override
   public synchronized boolean pushApplicationIcons(String arg0, ApplicationIconListVOArray arg1) {
      return storeIcons("pushApplicationIcons", arg0, arg1);
   }

   @Override
   public synchronized boolean pushInstalledApplicationIcons(String arg0, ApplicationIconListVOArray arg1) {
      return storeIcons("pushInstalledApplicationIcons", arg0, arg1);
   }

   /**
    * Answers, for each application, the icon hashes the manager does not hold yet.
    */
   @Override
   public synchronized ApplicationIconMD5ListVOArray handshakeAppIconList(String arg0,
         ApplicationIconMD5ListVOArray arg1) {
      Agent a = agent("handshakeAppIconList", arg0);
      ApplicationIconMD5ListVOArray wanted = new ApplicationIconMD5ListVOArray();
      for (ApplicationIconMD5ListVO app : arg1.getItem()) {
         ApplicationIconMD5ListVO missing = new ApplicationIconMD5ListVO();
         missing.setAppName(app.getAppName());
         for (String hash : app.getMd5Hash()) {
            if (a == null || !a.iconHashes.contains(hash)) {
               missing.getMd5Hash().add(hash);
            }
         }
         if (!missing.getMd5Hash().isEmpty()) {
            wanted.getItem().add(missing);
         }
      }
      return wanted;
   }

   @Override
   public synchronized boolean pushInstalledApplicationList(String arg0, ApplicationVOArray arg1) {
      Agent a = agent("pushInstalledApplicationList", arg0);
      if (a == null) {
         return false;
      }
      a.applications = arg1;
      return true;
   }

   @Override
   public synchronized boolean pushImageConfig(String vmId, ImageConfigVO imageConfig) {
      Agent a = agent("pushImageConfig", vmId);
      if (a == null) {
         return false;
      }
      a.imageConfig = imageConfig;
      return true;
   }

   // Operations no CollectorWebServiceClient wrapper calls

   private static UnsupportedOperationException refused(String operation) {
      call(operation, "refused");
      return new UnsupportedOperationException(operation + " is not served by the Desktop Manager stand-in");
   }

   @Override
   public void sendElementStats() {
      throw refused("sendElementStats");
   }

   @Override
   public void sendElementInventory() {
      throw refused("sendElementInventory");
   }

   @Override
   public void reportHostPerf(HostPerfDataVOArray hostData) {
      throw refused("reportHostPerf");
   }

   @Override
   public boolean updateHostname(String vmId, String hostname) {
      throw refused("updateHostname");
   }

   @Override
   public String getGmIdByName(String gmName) {
      throw refused("getGmIdByName");
   }

   @Override
   public String logonWithVersion(String logonVMVUserName, String logonVMVPassword, String logonVMVVMId,
         String logonVMVDomainName, String logonVMVIPAddress, String logonVMVAgentVersion) {
      throw refused("logonWithVersion");
   }

   @Override
   public StringArray getGroupsForVmid(String arg0) {
      throw refused("getGroupsForVmid");
   }

   @Override
   public String logonWithVersionAndHostname(String logonVMVUserName, String logonVMVPassword, String logonVMVVMId,
         String logonVMVDomainName, String logonVMVIPAddress, String logonVMVAgentVersion, String logonVMVHostname,
         String logonVMVGuestOSType) {
      throw refused("logonWithVersionAndHostname");
   }

   @Override
   public String getConfiguredGuestHostname(String macAddress, String ipAddress) {
      throw refused("getConfiguredGuestHostname");
   }

   @Override
   public String getConfiguredGuestHostnameByMacAddress(String macAddress) {
      throw refused("getConfiguredGuestHostnameByMacAddress");
   }

   @Override
   public String getGmByMacAndIp(String mac, String ipAddress) {
      throw refused("getGmByMacAndIp");
   }

   @Override
   public boolean logon(String logonUserName, String logonPassword, String logonVmId, String logonDomainName,
         String logonIpAddress) {
      throw refused("logon");
   }

   @Override
   public long logonAgent(String logonUserName, String logonPassword, String logonVmId, String logonDomainName,
         String logonAgentVersion, String hostname, String logonSessionKey, long logonSequenceNumber, int port) {
      throw refused("logonAgent");
   }

   @Override
   public void reportAppAndVMPerf(ApplicationPerfDataVOArray appData, VmPerfDataVOArray vmData) {
      throw refused("reportAppAndVMPerf");
   }

   @Override
   public String getGuidBySid(String arg0, String arg1) {
      throw refused("getGuidBySid");
   }

   @Override
   public boolean processAgentMessage(String vmId, String msg) {
      throw refused("processAgentMessage");
   }
}
