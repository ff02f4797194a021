package com.vmware.vdi.agent.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vmware.vdi.logger.Logger;
import com.vmware.vdi.messagesecurity.MessageSecurityHandler;

/**
 * This class represents the local machine.
 * It has abstract functionality like setting and getting the broker DN
 * Also retrieval functionality like encryption key etc. 
 * It can also be used for abstract representation of the setting and maintenance of local information
 */
public class Machine {
   /**
    * The whole object is serialised by Gson, so every non-static field, including agentPrivateKey,
    * appears in toGson output. Renaming a field changes its JSON key.
    */
   private static final Logger log = Logger.getLogger(Machine.class);
   
   /**
    * Seconds between async session-count notifications to the Broker.
    */
   public static final int DEFAULT_ASYNC_SESSION_INTERVAL = 150;
   /**
    * Stored as text in maxSessions, so the default reads "50".
    */
   public static final int DEFAULT_MAX_SESSIONS = 50;
   private int asyncSessionSeconds = DEFAULT_ASYNC_SESSION_INTERVAL;
   
   private final String name;
   private String dn;
   private MessageSecurityHandler.MSSecMode messageSecurityMode;
   private String agentIdentity;
   private String agentPrivateKey;
   private String agentPublicKey;
   private String brokers;
   private String brokerPublicKey;
   private String poolDn;//The associated Pool Dn
   /**
    * Timeouts and flags are kept as strings defaulting to "0". Nothing here parses them, so
    * non-numeric text is stored as given.
    */
   private String disconnectTimeout = "0";
   private String emptySessionTimeout = "0";
   private String emptySessionLogoff = "0";
   private String maxSessions = String.valueOf(DEFAULT_MAX_SESSIONS);
   private String preLaunchSessionTimeout = "0";
   private String useSVI = "0";
   private String useSysprep = "0";
   
   /**
    * Restores the Machine object from a gson string
    * @param gson
    * String
    */
   public static Machine readFromGson(String gson) {
      // Machine has no no-arg constructor, so Gson skips field initialisers. A key missing from
      // the JSON leaves the field null or 0, not its default. For example, JSON without
      // maxSessions gives null, not "50". Null input returns null.
      final Gson parser = new Gson();
      return parser.fromJson(gson, Machine.class);
   }
   
   /**
    * Construct a Machine object
    * @param name
    * String
    * @param dn
    * String
    * @param agentIdentity
    * String
    * @param agentPrivateKey
    * String
    * @param agentPublicKey
    * String
    * @param poolDn
    * String
    * @param brokerPublicKey
    * String
    */
   public Machine(String name, String dn, String agentIdentity,String agentPrivateKey, String agentPublicKey, String poolDn, String brokerPublicKey, String messageSecurityMode, int asyncSessionSeconds) {
      this.name = name;
      this.dn = dn;
      this.agentIdentity = agentIdentity;
      this.agentPrivateKey = agentPrivateKey;
      this.agentPublicKey = agentPublicKey;
      // Stored as "" rather than null, the same way setPoolDn stores a null or empty DN.
      this.poolDn = poolDn == null ? "" : poolDn;
      this.brokerPublicKey = brokerPublicKey;
      this.asyncSessionSeconds = asyncSessionSeconds;
      
      // valueOf is case-sensitive and throws on null. Any invalid value, such as "off" or null,
      // falls back to ON.
      try {
         this.messageSecurityMode = MessageSecurityHandler.MSSecMode.valueOf(messageSecurityMode);
      } catch (Exception e) {
         log.warn("Failed to set message security mode to " + messageSecurityMode + ", defaulting to ON");
         if (log.isDebugEnabled()) {
            log.debug("Failed to set message security mode to " + messageSecurityMode + ", defaulting to ON", e);
         }
         this.messageSecurityMode = MessageSecurityHandler.MSSecMode.ON;
      }     
   }
   
   /**
    * Get the amount of time between notifications of session count changes to Broker
    * @return int number of seconds
    */
   public int getAsyncSessionSeconds() {
      return asyncSessionSeconds;
   }
   
   public String getAsyncSessionSecondsString() {
      return Integer.toString(asyncSessionSeconds);
   }
   
   /**
    * Gets the Dn
    * @return String
    */
   public String getDn() {
      return dn;
   }
   
   /**
    * Gets the name
    * @return String
    */
   public String getName() {
      return name;
   }
   
   /**
    * @return MessageSecurity Mode
    */
   public MessageSecurityHandler.MSSecMode getMessageSecurityMode() {
      return messageSecurityMode;
   }
   
   /**
    * Gets the agent identity
    * @return String
    */
   public String getAgentIdentity() {
      return agentIdentity;
   }
   
   /**
    * Gets the private key
    * @return String
    */
   public String getAgentPrivateKey() {
      return agentPrivateKey;
   }
   
   /**
    * Sets the agent identity
    * @param identity
    * String
    */
   public void setAgentIdentity(String identity) {      
      agentIdentity = identity;
   }
   
   /**
    * Gets the public key
    * @return String
    */
   public String getAgentPublicKey() {
      return agentPublicKey;
   }
   
   /**
    * Gets the set of brokers
    * @return String
    */
   public String getBrokers() {
      return brokers;
   }
   
   /**
    * Gets the broker public key
    * @return String
    */
   public String getBrokerPublicKey() {
      return brokerPublicKey;
   }
   
   /**
    * Gets the Pool object Dn
    * @return String
    */
   public String getPoolDn() {
      return poolDn;
   }
   
   /**
    * Gets the time out for an abandoned session before it is reused
    * @return String
    */
   public String getEmptySessionTimeout() {
      return emptySessionTimeout;
   }
   
   /**
    * Sets the time out for an abandoned session before it is reused
    * @param timeout
    * String
    */
   public void setEmptySessionTimeout(String timeout) {
      emptySessionTimeout = timeout;
   }
   
   /**
    * Gets the time out for a pre-launched session for which no connection is received within the deadline
    * @return String Time out value
    */
   public String getPreLaunchSessionTimeout() {
      return preLaunchSessionTimeout;
   }
   
   /**
    * Sets the time out for a pre-launched session for which no connection is received within the deadline
    * @param timeout
    * String The time for the timeout
    */
   public void setPreLaunchSessionTimeout(String timeout) {
      preLaunchSessionTimeout = timeout;
   }
   
   /**
    * Gets the time to wait after an abandoned session is discovered
    * @return String Time to wait for a reusable abandoned session
    */
   public String getEmptySessionLogoff() {
      return emptySessionLogoff;
   }
   
   /**
    * Sets the time to wait after an abandoned session is discovered
    * @param logoff
    * String Time to wait for a reusable abandoned session
    */
   public void setEmptySessionLogoff(String logoff) {
      emptySessionLogoff = logoff;
   }
   
   /**
    * Gets the time to wait for client to reconnect, default is "0"
    * @return String Time to wait for client to reconnect
    */
   public String getDisconnectTimeout() {
      return disconnectTimeout;
   }
   
   /**
    * Sets the time to wait for client to reconnect
    * @param timeout
    * String The time to wait for client to reconnect
    */
   public void setDisconnectTimeout(String timeout) {
      disconnectTimeout = timeout;
   }
   
   /**
    * Get the maximum number of sessions supported by the agent
    * @return maximum number of sessions supported by the agent
    */
   public String getMaxSessions(){
      return maxSessions;
   }
   
   /**
    * Set the maximum number of sessions supported by the agent
    * @param maxSessions maximum number of sessions supported by the agent
    */
   public void setMaxSessions(String maxSessions) {
      this.maxSessions = maxSessions;
   }
   
   /**
    * Sets the amount of time between asynchronous session data notifications
    * @param asyncSessionSeconds number of seconds between notifications
    */
   public void setAsyncSessionSeconds(int asyncSessionSeconds) {
      this.asyncSessionSeconds = asyncSessionSeconds;
   }
   
   /**
    * Sets the broker
    * @param brokers
    * String
    */
   public void setBrokers(String brokers) {
      this.brokers = brokers;
   }
   
   /**
    * Sets the broker public key
    * @param key
    * String
    */
   public void setBrokerPublicKey(String key) {
      brokerPublicKey = key;
   }
   
   /**
    * Set the message security mode
    * @param mode
    */
   public void setMessageSecurityMode(String mode) {
      try {
         // Same fallback as the constructor: any unrecognised or null mode becomes ON.
         messageSecurityMode = MessageSecurityHandler.MSSecMode.valueOf(mode);
      } catch (Exception e) {
         log.warn("Failed to set message security mode to " + mode + ", defaulting to ON");
         if (log.isDebugEnabled()) {
            log.debug("Failed to set message security mode to " + mode + ", defaulting to ON", e);
         }
         messageSecurityMode = MessageSecurityHandler.MSSecMode.ON;
      }     
   }
   
   /**
    * Sets the Dn
    * @param dn
    * String
    */
   public void setDn(String dn) {
      this.dn = dn;
   }
   
   /**
    * Sets the Pool DN to which this Machine is associated
    * @param poolDn
    * This parameter is the full dn of the pool, or an empty string, or null
    */
   public void setPoolDn(String poolDn) {
      // Null and empty are both stored as "". Otherwise the value changes only when it differs
      // ignoring case, so "CN=Pool" does not replace "cn=pool".
      if(poolDn == null || poolDn.isEmpty()){
         log.info("Set poolDn as empty");
         this.poolDn = "";
      }
      else if(!poolDn.equalsIgnoreCase(getPoolDn())) {
         log.info(name + " poolDn Changed: " + poolDn);
         this.poolDn = poolDn;
      }
   }
   
   /**
    * Sets the agent private key
    * @param privateKey
    * String
    */
   public void setAgentPrivateKey(String privateKey) {
      agentPrivateKey = privateKey;
   }
   
   /**
    * Gets the SVI setting
    * @return String SVI setting
    */
   public String getUseSVI() {
      return useSVI;
   }

   /**
    * Set SVI state
    * @param useSVI
    */
   public void setUseSVI(String useSVI) {
      this.useSVI = useSVI;
   }
   
   public String getUseSysprep() {
      return useSysprep;
   }

   public void setUseSysprep( String useSysprep ){
      this.useSysprep = useSysprep;
   }

   /**
    * Creates a GSON representation of the Machine object, in the format it was restored from
    * @return String
    */
   public String toGson() {
      final Gson gson = new GsonBuilder().create();
      return gson.toJson(this);
   }
   
   /**
    * Serializes a sample Machine and restores it again
    * @param args
    * String[]
    */
   public static void main(String[] args) {
      // The argument "ON" must be a valid MSSecMode name, or the constructor falls back to ON
      // anyway.
      Machine m = new Machine("test_name", "test_dn", "test_agentIdentity", "test_agentPrivateKey", "test_agentPublicKey", "test_poolDn", "test_brokerPublicKey", "ON", 5);
      String gson = m.toGson();
      System.out.println(gson);
      
      readFromGson(gson);
   }
}
