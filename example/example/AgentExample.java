/*
 * The library's example: plays the agent's part against the stand-ins in stubs/, and no more.
 * Start the Desktop Manager stand-in first (see README), then run this with its trust store.
 */
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldetro.collector.AgentConfigVO;
import com.vmware.vdi.agent.common.JMSHandler;
import com.vmware.vdi.agent.common.Protocol;
import com.vmware.vdi.agent.common.Session;
import com.vmware.vdi.agent.common.SessionType;
import com.vmware.vdi.agent.common.daas.CollectorWebServiceClient;
import com.vmware.vdi.agent.common.daas.UdpClient;
import com.vmware.vdi.agent.common.message.AgentMqttMessageFactory;
import com.vmware.vdi.agent.common.message.BrokerAgentRequest;
import com.vmware.vdi.agent.common.message.StartSessionRequest;
import com.vmware.vdi.agent.messageserver.AgentJmsConfig;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.agent.messageserver.ComponentResponse;
import com.vmware.vdi.agent.messageserver.Main;
import com.vmware.vdi.agent.messageserver.TopicMessageManager;
import com.vmware.vdi.messagesecurity.MessageSecurityHandler.MSSecMode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import net.propero.pae.security.crypto.SecurityManager;

/**
 * Runs four stages in order: a collector lookup over SOAP, UDP heartbeats, a JMS exchange with the
 * broker, then an MQTT decode. Later stages reuse values from earlier ones: the VM id and the
 * logon sequence.
 */
public class AgentExample {
   /**
    * This MAC is the lookup key for the VM id that the configuration request and the heartbeats
    * then use.
    */
   private static final String MAC = "00:50:56:aa:00:01";
   /**
    * The same address is the UDP target host, the heartbeat address and the first address in the
    * session-connected reply.
    */
   private static final String IP = "127.0.0.1";
   /**
    * This DN appears in the JMS config, in each message's ServerDn property and in the Session
    * built for StartSession, so all three agree.
    */
   private static final String SERVER_DN = "cn=desk-0001,ou=servers,dc=vdi";
   private static final String POOL_DN = "cn=pool-a,ou=pools,dc=vdi";

   public static void main(String[] args) throws Exception {
      // Desktop Manager collector over SOAP
      CollectorWebServiceClient.setDesktopManagerAddress("localhost");
      // The id returned here drives every later collector call and the heartbeats.
      String vmId = CollectorWebServiceClient.getGmByMacAddress(MAC);
      System.out.println("VM for MAC " + MAC + ": " + vmId);
      AgentConfigVO config = CollectorWebServiceClient.getAgentConfig(vmId);
      System.out.println("Agent configuration: heartbeat every " + config.getHeartBeatRepInt() + " s, upgrade URL "
            + config.getUpgradeUrl());
      config.getAgentConfigureMap().getEntry().forEach(e -> System.out.println("  " + e.getKey() + " = " + e.getValue()));
      // The returned upstream sequence becomes the starting value of the UDP client's counter at
      // the start call below.
      long sequence = CollectorWebServiceClient.logonAgentWithIpAndOsType("agent-0001", "initial-secret", vmId, "CORP",
            "8.1", "desk-0001", "session-key", 1, 22443, IP, "Windows");
      System.out.println("Logged on, upstream sequence " + sequence);

      // Desktop Manager heartbeats over UDP, to the port and key the stand-in's inventory names
      JsonObject inventory = JsonParser.parseString(Files.readString(Path.of("stubs/desktopmanager/inventory.json")))
            .getAsJsonObject();
      UdpClient udp = new UdpClient();
      // The port and key come from the same inventory file the other side reads, so both ends use
      // matching values.
      udp.start(new AtomicLong(sequence), List.of(IP), inventory.get("udpPort").getAsInt(),
            inventory.get("udpKey").getAsString());
      // Session "1" is added before startHeartbeat, so it is already registered when heartbeats
      // begin.
      udp.addSession("1", "user-guid-1");
      System.out.println("Sending heartbeats for 3 s");
      udp.startHeartbeat(vmId, IP, 1);
      // Heartbeats run only for this three-second window, because stop follows immediately.
      Thread.sleep(3000);
      udp.stop();

      // Broker over JMS, on the message-server stand-in
      List<BrokerAgentRequest> received = new ArrayList<>();
      // A one-element array lets the anonymous agent reach a handler that is assigned only after
      // the agent is built. A captured local must be effectively final, so it could not hold a
      // value set later.
      JMSHandler[] handler = new JMSHandler[1];
      handler[0] = new JMSHandler(new JMSHandler.JMSHandlerAgent() {
         public String getName() {
            return "desk-0001";
         }

         // Every request is recorded in arrival order. Only StartSession triggers a reply.
         public void processRequest(BrokerAgentRequest request) {
            System.out.println("Agent received: " + request);
            received.add(request);
            if (request instanceof StartSessionRequest) {
               StartSessionRequest start = (StartSessionRequest) request;
               // Protocol.fromString rejects names it does not know, and SessionType.valueOf
               // throws on any text other than DESKTOP or APPLICATION. Either failure ends
               // processRequest with an exception.
               Session session = new Session(start.context, start.userDn, start.userName, start.domain,
                     start.connectionId, start.locationId, SERVER_DN, Protocol.fromString(start.protocol),
                     SessionType.valueOf(start.sessionType), 22443, start.brokeringEndpointId,
                     start.securityGatewayId, null, start.hostPodId);
               session.setStateConnected();
               String message = AgentMqttMessageFactory.sessionConnectedResponse(IP, "::1", POOL_DN, session,
                     List.of(session));
               // The session-connected reply is queued on the desktop-control topic, and the
               // broker drains that topic after the StartSession.
               handler[0].sendMessage(JMSHandler.JMS_TOPIC_DESKTOPCONTROL, new ComponentResponse(message));
            }
         }
      });
      // startup must run before Main.getInstance; the instance is then looked up by the same name
      // the agent reports. A null notifier means no asynchronous session reporting.
      handler[0].startup("agent-private-key", "broker-public-key",
            new AgentJmsConfig(SERVER_DN, POOL_DN, MSSecMode.ON, "agent-identity", true), null);
      Main broker = Main.getInstance("desk-0001");
      // This ListSessions becomes received entry 0, which is why the StartSession below is read
      // from index 1.
      broker.deliver(new ComponentMessage("<ListSessions><ID>1</ID></ListSessions>", Map.of("ServerDn", SERVER_DN),
            "msg-1", null));

      // A fresh 32-byte data key encrypts the password. The key itself travels wrapped with the
      // handler's public key, so only this handler can unwrap it and decrypt the PASSWORD element.
      byte[] dataKey = new byte[32];
      new SecureRandom().nextBytes(dataKey);
      String wrappedKey = TopicMessageManager.wrapMessageDataEncryptionKey(handler[0].getSecKeyPair().getPublic(),
            Base64.getEncoder().encodeToString(dataKey));
      String password = SecurityManager.manager().encrypt("bobs-password", dataKey);
      broker.deliver(new ComponentMessage("<StartSession><ID>2</ID><USERDN>cn=S-1-5-21-1001,ou=users</USERDN>"
            + "<USERNAME>bob</USERNAME><DOMAINNAME>CORP</DOMAINNAME><PASSWORD>" + password + "</PASSWORD>"
            + "<PROTOCOL>BLAST</PROTOCOL><SESSIONTYPE>DESKTOP</SESSIONTYPE><CONNECTIONID>conn-1</CONNECTIONID>"
            + "</StartSession>", Map.of("ServerDn", SERVER_DN), "msg-2", wrappedKey));
      // This prints the decrypted password, because StartSessionRequest reads the body after
      // sensitive values are handled with the wrapped key.
      System.out.println("StartSession password arrived as: " + ((StartSessionRequest) received.get(1)).password);
      // takeMessages drains what is queued on desktop control, including the reply sent from
      // processRequest.
      for (ComponentResponse response : broker.getTopicPublishingManager().takeMessages()) {
         System.out.println("Broker took from desktopcontrol: " + response.getMessageText());
      }
      handler[0].shutdown();

      // Broker over MQTT
      BrokerAgentRequest mqtt = AgentMqttMessageFactory.decodeRequest("{\"COMMAND\":\"StartSession\",\"ID\":\"3\","
            + "\"USERNAME\":\"ann\",\"DOMAINNAME\":\"CORP\",\"PROTOCOL\":\"RDP\",\"SESSIONTYPE\":\"APPLICATION\","
            + "\"APPID\":\"calc\",\"APPEXECUTABLE\":\"calc.exe\",\"PASSWORD\":\"anns-password\"}");
      System.out.println("MQTT command decoded: " + mqtt);
   }
}
