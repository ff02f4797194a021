/*
 * Stand-in for the maker's agent message server (com.vmware.vdi.agent.messageserver), which no
 * registry serves, and for the broker at its other end: an in-process link. Start records the
 * link's settings, Reconfigure takes new settings unless the server DN changes (that needs a
 * restart), and the managers live as long as the link. The broker side finds the link by the
 * agent's name, delivers messages to the agent, asks for session reports and takes what the
 * agent queued from each manager.
 */
package com.vmware.vdi.agent.messageserver;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Main {
   private static final Map<String, Main> instances = new HashMap<>();

   private final TopicMessageManager topicMessageManager;
   private final TopicMessageResponder topicMessageResponder = new TopicMessageResponder();
   private final TopicPublishingManager topicPublishingManager = new TopicPublishingManager();
   private final TimingProfilerPublishingManager timingProfilerPublishingManager =
         new TimingProfilerPublishingManager();
   private final EventPublishingManager eventPublishingManager = new EventPublishingManager();
   private final Map<String, String> settings = new HashMap<>();
   private AgentJmsConfig agentJmsConfig;
   private AsyncSessionReportGenerator reportGenerator;
   private TopicMessageManager.TopicMessageHandler messageHandler;
   private volatile boolean started;

   private Main(KeyPair keyPair) {
      this.topicMessageManager = new TopicMessageManager(keyPair.getPrivate());
   }

   /**
    * The configuration file of the real server is not read here.
    */
   public static Main CreateInstance(String name, KeyPair keyPair, String configFile) {
      Main main = new Main(keyPair);
      synchronized (instances) {
         instances.put(name, main);
      }
      return main;
   }

   /**
    * The broker side: the link last created for this agent name.
    */
   public static Main getInstance(String name) {
      synchronized (instances) {
         return instances.get(name);
      }
   }

   public void setAgentJmsConfig(AgentJmsConfig config) {
      this.agentJmsConfig = config;
   }

   public void setReportGenerator(AsyncSessionReportGenerator generator) {
      this.reportGenerator = generator;
   }

   public void setMessageHandler(TopicMessageManager.TopicMessageHandler handler) {
      this.messageHandler = handler;
   }

   public synchronized void Start(String serverDn, String altServerDn, String poolDn, String zone, String msMode,
         String identity, String privateKey, String publicKey, String managed, String notificationInterval) {
      record(serverDn, altServerDn, poolDn, zone, msMode, identity, privateKey, publicKey, managed,
            notificationInterval);
      started = true;
   }

   public synchronized boolean Reconfigure(String serverDn, String altServerDn, String poolDn, String zone,
         String msMode, String identity, String privateKey, String publicKey, String managed,
         String notificationInterval) {
      if (!started || !Objects.equals(settings.get("serverDn"), serverDn)) {
         return false;
      }
      record(serverDn, altServerDn, poolDn, zone, msMode, identity, privateKey, publicKey, managed,
            notificationInterval);
      return true;
   }

   private void record(String serverDn, String altServerDn, String poolDn, String zone, String msMode,
         String identity, String privateKey, String publicKey, String managed, String notificationInterval) {
      settings.put("serverDn", serverDn);
      settings.put("altServerDn", altServerDn);
      settings.put("poolDn", poolDn);
      settings.put("zone", zone);
      settings.put("msMode", msMode);
      settings.put("identity", identity);
      settings.put("privateKey", privateKey);
      settings.put("publicKey", publicKey);
      settings.put("managed", managed);
      settings.put("notificationInterval", notificationInterval);
   }

   public synchronized void Stop() {
      started = false;
   }

   public boolean isStarted() {
      return started;
   }

   public synchronized String getSetting(String key) {
      return settings.get(key);
   }

   /**
    * The broker side: hands a message to the agent, as the topic listener would.
    */
   public void deliver(ComponentMessage cm) {
      if (!started) {
         throw new IllegalStateException("JMS link not started");
      }
      messageHandler.onMessage(cm);
   }

   /**
    * The broker side: asks the agent for an asynchronous session report.
    */
   public void requestReport() {
      reportGenerator.generateReport();
   }

   public TopicMessageManager getTopicMessageManager() {
      return topicMessageManager;
   }

   public TopicMessageResponder getTopicMessageResponder() {
      return topicMessageResponder;
   }

   public TopicPublishingManager getTopicPublishingManager() {
      return topicPublishingManager;
   }

   public TimingProfilerPublishingManager getTimingProfilerPublishingManager() {
      return timingProfilerPublishingManager;
   }

   public EventPublishingManager getEventPublishingManager() {
      return eventPublishingManager;
   }
}
