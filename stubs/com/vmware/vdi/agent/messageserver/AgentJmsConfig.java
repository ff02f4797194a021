/*
 * Stand-in for the maker's agent message server (com.vmware.vdi.agent.messageserver), which no
 * registry serves: the settings the agent starts its JMS link with.
 */
package com.vmware.vdi.agent.messageserver;

import com.vmware.vdi.messagesecurity.MessageSecurityHandler;

public class AgentJmsConfig {
   private final String serverDn;
   private final String serverPoolDn;
   private final MessageSecurityHandler.MSSecMode msMode;
   private final String identity;
   private final boolean managed;

   public AgentJmsConfig(String serverDn, String serverPoolDn, MessageSecurityHandler.MSSecMode msMode,
         String identity, boolean managed) {
      this.serverDn = serverDn;
      this.serverPoolDn = serverPoolDn;
      this.msMode = msMode;
      this.identity = identity;
      this.managed = managed;
   }

   public String getServerDn() {
      return serverDn;
   }

   public String getServerPoolDn() {
      return serverPoolDn;
   }

   public MessageSecurityHandler.MSSecMode getMsMode() {
      return msMode;
   }

   public String getIdentity() {
      return identity;
   }

   public boolean isManaged() {
      return managed;
   }
}
