/*
 * Connects an agent, reached through JMSHandlerAgent, to a JMS runtime created through Main. A
 * static initializer makes one message-security key pair per class load, and startup refuses to
 * run without it. Startup then creates the Main instance, registers this handler for inbound
 * messages and starts it. Inbound messages pass through onMessage, which decodes them and hands
 * them to the agent. Outbound responses, timing data and events go to managers obtained from the
 * same Main instance, so every sending and discarding method expects startup to have run first.
 * shutdown stops that instance under a lock shared by all handlers.
 */
package com.vmware.vdi.agent.common;

import com.vmware.vdi.agent.common.message.AgentEventFactory;
import com.vmware.vdi.agent.common.message.AgentMessageFactory;
import com.vmware.vdi.agent.common.message.BrokerAgentRequest;
import com.vmware.vdi.agent.messageserver.AgentJmsConfig;
import com.vmware.vdi.agent.messageserver.AsyncSessionReportGenerator;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.agent.messageserver.ComponentResponse;
import com.vmware.vdi.agent.messageserver.EventPublishingManager;
import com.vmware.vdi.agent.messageserver.Main;
import com.vmware.vdi.agent.messageserver.TimingProfilerPublishingManager;
import com.vmware.vdi.agent.messageserver.TopicMessageManager;
import com.vmware.vdi.agent.messageserver.TopicMessageResponder;
import com.vmware.vdi.agent.messageserver.TopicPublishingManager;
import com.vmware.vdi.events.Event;
import com.vmware.vdi.logger.Logger;
import com.vmware.vdi.messagesecurity.JMSMessageSecurity;
import com.vmware.vdi.messagesecurity.MessageSecurityException;
import com.vmware.vdi.mfwj.PropertyBag;

import java.security.KeyPair;
import java.util.List;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Interface to the Broker over JMS.
 */
public class JMSHandler implements TopicMessageManager.TopicMessageHandler {
   private static Logger log = Logger.getLogger(JMSHandler.class);

   /**
    * Each manager's queue gets its own cap. A message is queued only while the manager reports
    * fewer than 50 entries, so at 49 it is accepted and at 50 it is refused.
    */
   private static final int MAX_QUEUE_SIZE = 50;
   /**
    * JMS_TOPIC_WTS and JMS_TOPIC_DESKTOPCONTROL are accepted only by the ComponentResponse
    * overload of sendMessage, and JMS_TOPIC_TIMINGPROFILER only by the PropertyBag overload.
    */
   public static final int JMS_TOPIC_WTS = 0;
   public static final int JMS_TOPIC_DESKTOPCONTROL = 1;
   public static final int JMS_TOPIC_TIMINGPROFILER = 2;
   /**
    * Static, so all handlers share it. It stays null if the static initializer fails, and startup
    * checks for that.
    */
   private static KeyPair msgSecKeyPair;
   /**
    * Static, so shutdowns of different handler instances run one at a time.
    */
   private static final Object globalLock = new Object();

   private Main jmsMain;
   private final JMSHandlerAgent agent;

   public interface JMSHandlerAgent {
      String getName();
      void processRequest(BrokerAgentRequest request) throws Exception;
   }

   static {
      // Both failures are caught and logged, so loading the class still succeeds. The missing key
      // pair only surfaces when startup throws.
      try {
         msgSecKeyPair = JMSMessageSecurity.makeEncryptionKeyPair();
      } catch (MessageSecurityException e) {
         log.error("Failed to create Message Security keypair: " + e.getMessage());
         log.debug("Failed to create Message Security keypair: " + e.getMessage(), e);
      } catch (Throwable t) {
         log.error("Failure during static initialization");
         log.debug("Failure during static initialization", t);
      }
   }

   public JMSHandler(JMSHandlerAgent agent) {
      this.agent = agent;
   }

   /**
    * Discard a message
    *
    * @param msgId
    * The id of the message to discard
    */
   public void discardMessage(String msgId) {
      // Unlike unwrapMessageDataEncryptionKey, this does not check for a missing manager.
      TopicMessageManager tmm = jmsMain.getTopicMessageManager();
      tmm.discardMessage(msgId);
   }

   /**
    * Unwraps an encrypted message data key.
    *
    * @param encryptedDataKey
    * The encrypted data key
    * @return The unwrapped key, or null if no topic message manager is available
    */
   public String unwrapMessageDataEncryptionKey(String encryptedDataKey) {
      TopicMessageManager tmm = jmsMain.getTopicMessageManager();
            
      // With no manager the caller gets null instead of an exception.
      if (tmm == null) {
         return null;
      }
      return tmm.unwrapMessageDataEncryptionKey(encryptedDataKey);
   }


   /**
    * Process a message from the Broker JMS queue
    *
    * @param cm
    * The received message
    */
   public void onMessage(ComponentMessage cm) {
      try {
         if (log.isTraceEnabled()) {
            log.trace("Received message " + cm.getMessageText());
         }

         // The decoder receives this handler so the request it builds can reach back into it.
         BrokerAgentRequest req = AgentMessageFactory.decodeRequest(cm, this);
         agent.processRequest(req);
      } catch (Exception e) {
         log.error("JMS Error:" + e.getMessage());
         log.debug("JMS Error:" + e.getMessage(), e);
      }
   }

   /**
    * Send a message to the Broker JMS queue
    * @param topic
    * The topic of the message to queue
    * @param propertybag
    * The message to queue
    */
   public void sendMessage(int topic, PropertyBag propertybag) {
      try {
         // Only the timing profiler topic is handled. Any other topic value is ignored here
         // without a log entry.
         if (topic == JMS_TOPIC_TIMINGPROFILER) {
            TimingProfilerPublishingManager manager = jmsMain.getTimingProfilerPublishingManager();
            if (manager.getQueueSize() < MAX_QUEUE_SIZE ) {
               manager.putMessage(propertybag);
            } else {
               // The bag is dropped, and only its toString form remains in the log.
               log.warn("Failed to queue timing profiler message due to maximum JMS queue size: " + propertybag.toString());
            }
         }
      } catch(Exception err) {
         log.error("Error sending message JMS message: " + err.getMessage());
         log.debug("Error sending message JMS message: " + err.getMessage(), err);
      }
   }

   /**
    * Send a message to the Broker JMS queue
    *
    * @param topic
    * The topic of the message to queue
    * @param response
    * The message to queue
    */
   public void sendMessage(int topic, ComponentResponse response) {
      try {
         if (topic == JMS_TOPIC_WTS) {
            TopicMessageResponder responder = jmsMain.getTopicMessageResponder();
            if (responder.getQueueSize() < MAX_QUEUE_SIZE ) {
               responder.putMessage(response);
            } else {
               // On overflow the response is also passed to the responder's discardMessage,
               // whereas the desktop control branch below only logs.
               log.warn("Discarding outbound WTS message due to maximum JMS queue size:" + response);
               responder.discardMessage(response);
            }
         } else if (topic == JMS_TOPIC_DESKTOPCONTROL) {
            TopicPublishingManager publisher = jmsMain.getTopicPublishingManager();
            if (publisher.getQueueSize() < MAX_QUEUE_SIZE) {
               publisher.putMessage(response);
            } else {
               log.warn("Discarding outbound " + publisher.getTopicName() + " message due to maximum JMS queue size:" + response);
            }
         } else {
            log.error("Unsupported topic: " + topic);
         }
      } catch(Exception err) {
         log.error("Error sending message JMS message: " + err.getMessage());
         log.debug("Error sending message JMS message: " + err.getMessage(), err);
      }
   }
   
   /**
    * Converts a DN into a list of RDNs
    * @param dn String DN object
    * @return List of Rdn objects
    */
   public List<Rdn> rdnsFromDn(String dn)
   {
      // A null DN returns null, and so does a malformed one, because LdapName throws for it and
      // the catch returns null.
      if (null == dn) {
         return null;
      }
      try {
         LdapName ln = new LdapName(dn);
         return ln.getRdns();
      } 
      catch(Exception e) {
         log.error("Error getting rdns: " + e.getMessage());
         return null;
      }
   }   
   
   /**
    * Returns the name of the most derived RDN
    * @param dn 
    * @return Name of the derived RDN
    */
   public String nameFromDn(String dn)
   {
      List<Rdn> rdns = rdnsFromDn(dn);
      if (rdns == null || rdns.size() == 0) {
         return null;
      }
      
      // LdapName lists RDNs from right to left, so the last entry is the leftmost RDN. For
      // "CN=agent1,OU=Servers,DC=vdi" the list is [DC=vdi, OU=Servers, CN=agent1], and the result
      // is "agent1".
      return rdns.get(rdns.size() - 1).getValue().toString();
   }
   
   /**
    * A call to create and send an event
    *
    * @param eventType
    * @param machineName
    * @throws Exception
    */
   public void sendEvent(AgentEventFactory.AgentEventType eventType, String machineName, String agentServerPoolDn, String agentServerDn,Session session ) throws Exception {
      log.debug("Sending event: " + eventType);
      
      Event ev;
      // Either name is null when its DN is null or unparsable, and it is passed to the factory
      // as-is.
      String agentServerPoolName = nameFromDn(agentServerPoolDn);
      String agentServerName = nameFromDn(agentServerDn);
      switch (eventType) {
      case AGENT_CONNECTED:
         ev = AgentEventFactory.sessionConnectedEvent(machineName, agentServerName, agentServerPoolName, session);
         break;
      case AGENT_DISCONNECTED:
         ev = AgentEventFactory.sessionDisconnectedEvent(machineName, agentServerName, agentServerPoolName, session);
         break;
      case AGENT_ENDED:
         ev = AgentEventFactory.sessionEndedEvent(machineName, agentServerName, agentServerPoolName, session);
         break;
      case AGENT_PENDING_EXPIRED:
         ev = AgentEventFactory.sessionPendingExpiredEvent(machineName, agentServerName, agentServerPoolName, session);
         break;
      case AGENT_PENDING:
         ev = AgentEventFactory.sessionPendingEvent(machineName, agentServerName, agentServerPoolName, session);
         break;
      // The shutdown, startup and reconfigured events take no session, so session is unused for
      // these types.
      case AGENT_SHUTDOWN:
         ev = AgentEventFactory.shutdownEvent(machineName, agentServerName, agentServerPoolName );
         break;
      case AGENT_STARTUP:
         ev = AgentEventFactory.startupEvent(machineName, agentServerName, agentServerPoolName );
         break;
      case AGENT_RECONFIGURED:
         ev = AgentEventFactory.reconfiguredEvent(machineName, agentServerName, agentServerPoolName);
         break;
      default:
         // Any event type not listed above, such as a newly added one, ends here instead of
         // sending an event.
         throw new RuntimeException("Unknown Event type:" + eventType);
      }

      // Sending is delegated to the overload below, which logs its failures instead of throwing
      // them.
      sendEvent(ev);
   }

   public void sendEvent( Event event ) {
      try {
         EventPublishingManager publisher = jmsMain.getEventPublishingManager();
         // With no publisher the event is dropped and an error is logged.
         if( publisher != null )
         {
            publisher.putMessage(event);
         }else {
            log.error("Error sending event JMS message: publish manager is invalid.");
         }
      } catch(Exception err) {
         log.error("Error sending event JMS message: " + err.getMessage());
         log.debug("Error sending event JMS message: " + err.getMessage(), err);
      }
   }

   /**
    * Returns false both when JMS was never started and when Main.Reconfigure reports that a
    * restart is needed, so the return value alone does not tell these two cases apart.
    */
   public boolean reconfigure(String newServerDn, String altServerDn,
         String newPoolDn, String zone, String msMode, String identity,
         String privateKey, String publicKey, String managed, String notificationInterval) {
      if (jmsMain == null) {
         log.error("JMS not started for " + agent.getName());
         return false;
      }

      if (!jmsMain.Reconfigure(newServerDn, altServerDn, newPoolDn, zone, msMode,
            identity, privateKey, publicKey, managed, notificationInterval)) {
         log.debug("Restart requested by JMS for " + agent.getName());
         return false;
      }

      return true;
   }

   /**
    * Returns the shared static key pair, which is null if static initialization failed.
    */
   public KeyPair getSecKeyPair() {
      return msgSecKeyPair;
   }

   /**
    * The configuration, report generator and message handler are set before Start so they are in
    * place when it runs. The arguments follow the parameter order of reconfigure, with null in the
    * alternate server DN, zone and notification interval positions and managed passed as "1" or
    * "0".
    */
   public void startup(String agentPrivateKey, String brokerPublicKey, AgentJmsConfig config, AsyncSessionReportGenerator generator) throws Exception {
      if (msgSecKeyPair == null) {
         throw new Exception("Message Security KeyPair not initialised");
      }

      jmsMain = Main.CreateInstance(agent.getName(), msgSecKeyPair, null);
      jmsMain.setAgentJmsConfig(config);
      jmsMain.setReportGenerator(generator);
      jmsMain.setMessageHandler(this);
      jmsMain.Start(
            config.getServerDn(), 
            null, 
            config.getServerPoolDn(), 
            null, 
            config.getMsMode().toString(),  
            config.getIdentity().toString(), 
            agentPrivateKey, 
            brokerPublicKey, 
            config.isManaged() ? "1" : "0", null);
   }

   public void shutdown() {
      synchronized (globalLock) {
         jmsMain.Stop();
         try {
            // The 500 ms wait happens while the global lock is still held, so another handler's
            // shutdown cannot begin during it. An interrupt ends the wait early and is only
            // logged.
            Thread.sleep(500);
         } catch (InterruptedException e) {
            log.debug("Interrrupted while waiting for JMS to stop");
         }
      }
   }
}
