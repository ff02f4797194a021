/*
 * Each test wraps an Agent recorder in a JMSHandler, starts it through start, and inspects the
 * Main instance registered under the agent's name: its settings, queues and discarded ids. Every
 * test uses a distinct name, so queues filled in one test cannot show up in another. Together they
 * cover lifecycle and reconfigure, request decoding and decryption, per-topic send queues capped
 * at 50, and the attributes events carry.
 */
package com.vmware.vdi.agent.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vmware.vdi.agent.common.message.AgentEventFactory;
import com.vmware.vdi.agent.common.message.AgentEventFactory.AgentEventType;
import com.vmware.vdi.agent.common.message.BrokerAgentRequest;
import com.vmware.vdi.agent.common.message.ListSessionsRequest;
import com.vmware.vdi.agent.common.message.StartSessionRequest;
import com.vmware.vdi.agent.messageserver.AgentJmsConfig;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.agent.messageserver.ComponentResponse;
import com.vmware.vdi.agent.messageserver.Main;
import com.vmware.vdi.agent.messageserver.TopicMessageManager;
import com.vmware.vdi.events.Event;
import com.vmware.vdi.events.enums.EventAttribute;
import com.vmware.vdi.events.enums.EventType;
import com.vmware.vdi.messagesecurity.MessageSecurityHandler.MSSecMode;
import com.vmware.vdi.mfwj.PropertyBag;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.propero.pae.security.crypto.SecurityManager;

import org.junit.jupiter.api.Test;

/**
 * The JMS link to the broker, against the in-process message-server stand-in.
 */
class JMSHandlerTest {
   private static final String SERVER_DN = "cn=desk-01,ou=servers,dc=vdi";
   private static final String POOL_DN = "cn=pool-a,ou=pools,dc=vdi";

   /**
    * The agent's side: keeps every request it is handed.
    */
   private static class Agent implements JMSHandler.JMSHandlerAgent {
      final String name;
      final List<BrokerAgentRequest> requests = new ArrayList<>();

      Agent(String name) {
         this.name = name;
      }

      @Override
      public String getName() {
         return name;
      }

      @Override
      public void processRequest(BrokerAgentRequest request) {
         requests.add(request);
      }
   }

   /**
    * startup must come before getInstance. Each caller passes the same name its Agent returns from
    * getName.
    */
   private static Main start(JMSHandler handler, String name, AsyncSessionNotifier notifier) throws Exception {
      handler.startup("agentPriv", "brokerPub", new AgentJmsConfig(SERVER_DN, POOL_DN, MSSecMode.ON, "id-1", true),
            notifier);
      return Main.getInstance(name);
   }

   @Test
   void startReconfigureReportAndShutDown() throws Exception {
      Agent agent = new Agent("agent-link");
      JMSHandler handler = new JMSHandler(agent);
      // reconfigure returns false before startup.
      assertFalse(handler.reconfigure(SERVER_DN, null, POOL_DN, null, "ON", "id-1", null, null, "1", null));

      AtomicInteger reports = new AtomicInteger();
      // The notifier's callback counts reports, and 200 is the value the timing checks below are
      // measured against.
      Main link = start(handler, "agent-link", new AsyncSessionNotifier(reports::incrementAndGet, 200));
      assertTrue(link.isStarted());
      // The true flag from AgentJmsConfig reads back as "1", and MSSecMode.ON as "ON".
      assertEquals("1", link.getSetting("managed"));
      assertEquals("ON", link.getSetting("msMode"));
      // reconfigure with the started server DN returns true and applies the new pool DN. With any
      // other server DN, as in the call after it, it returns false.
      assertTrue(handler.reconfigure(SERVER_DN, null, "cn=pool-b", null, "OFF", "id-1", null, null, "0", "60"));
      assertEquals("cn=pool-b", link.getSetting("poolDn"));
      assertFalse(handler.reconfigure("cn=other", null, POOL_DN, null, "ON", "id-1", null, null, "1", null));

      // The first requestReport blocks for at least 200 ms (200,000,000 ns), while the second
      // returns in less. Each call still produces exactly one report.
      long begin = System.nanoTime();
      link.requestReport();
      assertTrue(System.nanoTime() - begin >= 200_000_000L);
      begin = System.nanoTime();
      link.requestReport();
      assertTrue(System.nanoTime() - begin < 200_000_000L);
      assertEquals(2, reports.get());

      // After shutdown, isStarted is false and deliver throws IllegalStateException instead of
      // queuing.
      handler.shutdown();
      assertFalse(link.isStarted());
      assertThrows(IllegalStateException.class, () -> link.deliver(new ComponentMessage("<ListSessions/>", Map.of(), "m", null)));
   }

   @Test
   void requestsReachTheAgentDecoded() throws Exception {
      Agent agent = new Agent("agent-requests");
      JMSHandler handler = new JMSHandler(agent);
      Main link = start(handler, "agent-requests", null);

      // Only the first of these three reaches the agent. The second is malformed XML and the third
      // has an unknown root.
      link.deliver(new ComponentMessage("<ListSessions><ID>1</ID></ListSessions>", Map.of("ServerDn", SERVER_DN), "m1", null));
      link.deliver(new ComponentMessage("<ListSessions><ID>", Map.of(), "m2", null));
      link.deliver(new ComponentMessage("<Dance/>", Map.of(), "m3", null));

      // The data key is wrapped with the handler's own public key, so unwrapping it can succeed
      // and the PASSWORD element decrypts.
      byte[] dataKey = new byte[32];
      new SecureRandom().nextBytes(dataKey);
      String wrapped = TopicMessageManager.wrapMessageDataEncryptionKey(handler.getSecKeyPair().getPublic(),
            Base64.getEncoder().encodeToString(dataKey));
      String password = SecurityManager.manager().encrypt("s3cret", dataKey);
      link.deliver(new ComponentMessage("<StartSession><ID>2</ID><USERNAME>bob</USERNAME><PASSWORD>" + password
            + "</PASSWORD><SMARTCARDPIN>1234</SMARTCARDPIN></StartSession>", Map.of(), "m4", wrapped));
      // An unusable wrapped key does not drop the request. It arrives with the password still in
      // its encrypted form, as the assertion on entry 2 shows.
      link.deliver(new ComponentMessage("<StartSession><ID>3</ID><PASSWORD>" + password + "</PASSWORD></StartSession>",
            Map.of(), "m5", "not-a-wrapped-key"));

      // The three requests are m1, m4 and m5, in that order.
      assertEquals(3, agent.requests.size());
      ListSessionsRequest list = assertInstanceOf(ListSessionsRequest.class, agent.requests.get(0));
      assertEquals("1", list.id);
      StartSessionRequest start = assertInstanceOf(StartSessionRequest.class, agent.requests.get(1));
      assertEquals("s3cret", start.password);
      assertEquals("1234", start.smartCardPIN);
      assertEquals(password, ((StartSessionRequest) agent.requests.get(2)).password);

      // The discarded id is recorded on the TopicMessageManager.
      handler.discardMessage("m2");
      assertEquals(List.of("m2"), link.getTopicMessageManager().getDiscardedIds());
   }

   @Test
   void sendMessageQueuesByTopicUpToFifty() throws Exception {
      JMSHandler handler = new JMSHandler(new Agent("agent-send"));
      Main link = start(handler, "agent-send", null);
      PropertyBag timing = new PropertyBag();
      timing.put("phase", "logon");
      // A PropertyBag is queued only on the timing-profiler topic. Sending it to the WTS topic
      // queues nothing there, as the overflow check below depends on.
      handler.sendMessage(JMSHandler.JMS_TOPIC_TIMINGPROFILER, timing);
      handler.sendMessage(JMSHandler.JMS_TOPIC_WTS, timing);
      assertEquals(List.of(timing), link.getTimingProfilerPublishingManager().takeMessages());

      // Fifty-one responses go to each of the WTS and desktop-control topics, one more than a
      // queue holds.
      for (int i = 0; i < 51; i++) {
         handler.sendMessage(JMSHandler.JMS_TOPIC_WTS, new ComponentResponse("wts-" + i));
         handler.sendMessage(JMSHandler.JMS_TOPIC_DESKTOPCONTROL, new ComponentResponse("dc-" + i));
      }
      // An unknown topic number, and a ComponentResponse sent to the timing-profiler topic, are
      // both queued nowhere; the final assertion shows that queue is still empty.
      handler.sendMessage(7, new ComponentResponse("nowhere"));
      handler.sendMessage(JMSHandler.JMS_TOPIC_TIMINGPROFILER, new ComponentResponse("wrong overload"));

      assertEquals(50, link.getTopicMessageResponder().getQueueSize());
      // A full queue keeps its oldest entries and rejects new ones. wts-50, the 51st response, is
      // the first discarded, which also shows the PropertyBag never took a WTS slot.
      assertEquals("wts-50", link.getTopicMessageResponder().getDiscarded().get(0).getMessageText());
      List<ComponentResponse> desktopControl = link.getTopicPublishingManager().takeMessages();
      assertEquals(50, desktopControl.size());
      // Desktop control likewise keeps dc-0 through dc-49 and drops dc-50.
      assertEquals("dc-49", desktopControl.get(49).getMessageText());
      assertEquals(50, link.getTopicMessageResponder().takeMessages().size());
      assertEquals(0, link.getTimingProfilerPublishingManager().getQueueSize());
   }

   @Test
   void eventsCarryTheirAttributes() throws Exception {
      JMSHandler handler = new JMSHandler(new Agent("agent-events"));
      Main link = start(handler, "agent-events", null);
      // The timestamps 400, 1000 and 4600 feed the length attributes checked on the disconnect
      // event.
      Session session = new Session(null, "cn=S-1-5-21-9,ou=users", "bob", "CORP", "c1", "l1", SERVER_DN,
            Protocol.BLAST, SessionType.DESKTOP, 22443, null, null, null, null);
      session.setStartTime(400);
      session.setConnectTime(1000);
      session.setDisconnectTime(4600);

      // One event is sent for each AgentEventType, in enum order, so events.get(i) lines up with
      // values()[i].
      for (AgentEventType type : AgentEventType.values()) {
         handler.sendEvent(type, "desk-01.corp", POOL_DN, SERVER_DN, session);
      }
      List<Event> events = link.getEventPublishingManager().takeMessages();
      assertEquals(AgentEventType.values().length, events.size());
      for (int i = 0; i < events.size(); i++) {
         assertEquals(AgentEventType.values()[i].name(), events.get(i).getType().name());
         Map<String, Object> attrs = events.get(i).getAttributes();
         // The machine id "desk-01" comes from the cn of the server DN, not from the machine name
         // passed in. Likewise "pool-a" is the cn of the pool DN.
         assertEquals("desk-01", attrs.get(EventAttribute.PROP_MACHINE_ID.toString()));
         assertEquals("pool-a", attrs.get(EventAttribute.PROP_POOL_ID.toString()));
         assertEquals("desk-01.corp", attrs.get(EventAttribute.PROP_MACHINE_NAME.toString()));
         assertEquals(Boolean.TRUE, attrs.get(EventAttribute.PROP_ACK.toString()));
      }
      Event disconnected = events.get(AgentEventType.AGENT_DISCONNECTED.ordinal());
      // The SID is the cn of the user DN, and the display name is domain, backslash, user.
      assertEquals("S-1-5-21-9", disconnected.getAttributes().get(EventAttribute.PROP_USER_SID.toString()));
      assertEquals("CORP\\bob", disconnected.getAttributes().get(EventAttribute.PROP_USER_DISPLAY.toString()));
      // The current session length is disconnect minus connect, 4600 - 1000 = 3600. The total
      // login length is disconnect minus start, 4600 - 400 = 4200.
      assertEquals(3600, disconnected.getAttributes().get(EventAttribute.PROP_AGENT_CURRENT_SESSION_LENGTH.toString()));
      assertEquals(4200, disconnected.getAttributes().get(EventAttribute.PROP_AGENT_TOTAL_LOGIN_LENGTH.toString()));
      // The startup event carries no user SID even though a session was passed.
      assertFalse(events.get(AgentEventType.AGENT_STARTUP.ordinal()).getAttributes()
            .containsKey(EventAttribute.PROP_USER_SID.toString()));

      // A pool DN that does not parse still produces the pool id key, with a null value.
      handler.sendEvent(AgentEventType.AGENT_STARTUP, "desk-01", "not a dn", null, null);
      Map<String, Object> attrs = link.getEventPublishingManager().takeMessages().get(0).getAttributes();
      assertTrue(attrs.containsKey(EventAttribute.PROP_POOL_ID.toString()));
      assertNull(attrs.get(EventAttribute.PROP_POOL_ID.toString()));

      // Prebuilt events from AgentEventFactory go through the sendEvent(Event) overload and come
      // out in send order.
      handler.sendEvent(AgentEventFactory.resumeEvent("desk-01", "desk-01", "pool-a"));
      handler.sendEvent(AgentEventFactory.reconnectedEvent("desk-01", "desk-01", "pool-a", session));
      handler.sendEvent(AgentEventFactory.applicationLaunchFailedEvent("desk-01", "desk-01", "pool-a", "calc.exe", "7"));
      List<Event> others = link.getEventPublishingManager().takeMessages();
      assertEquals(EventType.AGENT_RESUME, others.get(0).getType());
      assertEquals("S-1-5-21-9", others.get(1).getAttributes().get(EventAttribute.PROP_USER_SID.toString()));
      assertEquals(EventType.AGENT_APPLICATION_LAUNCH_FAILED, others.get(2).getType());
      assertEquals("calc.exe", others.get(2).getAttributes().get(EventAttribute.PROP_APPLICATION_EXECUTABLE.toString()));
      assertEquals("7", others.get(2).getAttributes().get(EventAttribute.PROP_SESSION_ID.toString()));
   }
}
