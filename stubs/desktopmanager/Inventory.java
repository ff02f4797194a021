/*
 * Part of the Desktop Manager stand-in: what it manages, read from inventory.json with Gson. The
 * collector's own value classes are filled straight from the file.
 */
package desktopmanager;

import com.google.gson.Gson;
import com.jaldetro.collector.AgentClientProtocolVO;
import com.jaldetro.collector.AgentConfigVO;
import com.jaldetro.collector.DomainInfoVO;
import com.jaldetro.collector.EntitlementVO;
import com.jaldetro.collector.RemoteApplicationVO;
import com.jaldetro.collector.RemoteDesktopUserGroupsVO;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Inventory {

   /**
    * One managed VM. The agent logs on with agentUserName and agentPassword until pairing gives it
    * new credentials.
    */
   public static class Vm {
      String vmId;
      String macAddress;
      String hostname;
      String agentUserName;
      String agentPassword;
      boolean managed;
      boolean goldPattern;
      String productKey;
      String unattendedInf;
      String unattendedXml;
      String sysprepTools;
      List<String> users = new ArrayList<>();
      AgentConfigVO config;
      DomainInfoVO domain;
      List<EntitlementVO> entitlements = new ArrayList<>();
      List<RemoteApplicationVO> remoteApplications = new ArrayList<>();
      List<RemoteDesktopUserGroupsVO> desktopGroups = new ArrayList<>();
   }

   AgentClientProtocolVO protocols;
   String selfServiceUrl;
   String udpKey;
   int udpPort;
   List<Vm> vms = new ArrayList<>();

   public static Inventory load(Path file) throws IOException {
      return new Gson().fromJson(Files.readString(file, StandardCharsets.UTF_8), Inventory.class);
   }

   List<String> vmIds() {
      List<String> ids = new ArrayList<>();
      vms.forEach(vm -> ids.add(vm.vmId));
      return ids;
   }
}
