/*
 * Stand-in for the maker's agent message server (com.vmware.vdi.agent.messageserver), which no
 * registry serves: a message the agent sends to the broker.
 */
package com.vmware.vdi.agent.messageserver;

public class ComponentResponse {
   private final String messageText;

   public ComponentResponse(String messageText) {
      this.messageText = messageText;
   }

   public String getMessageText() {
      return messageText;
   }

   @Override
   public String toString() {
      return "ComponentResponse[" + messageText + "]";
   }
}
