/*
 * Stand-in for the maker's agent message server (com.vmware.vdi.agent.messageserver), which no
 * registry serves: a message from the broker, its XML text, string properties, JMS message id and
 * the data key wrapped with the agent's public key.
 */
package com.vmware.vdi.agent.messageserver;

import java.util.Map;

public class ComponentMessage {
   private final String messageText;
   private final Map<String, String> properties;
   private final String jmsMessageId;
   private final String messageDataEncryptionKey;

   public ComponentMessage(String messageText, Map<String, String> properties, String jmsMessageId,
         String messageDataEncryptionKey) {
      this.messageText = messageText;
      this.properties = properties;
      this.jmsMessageId = jmsMessageId;
      this.messageDataEncryptionKey = messageDataEncryptionKey;
   }

   public String getMessageText() {
      return messageText;
   }

   public String getStringProperty(String name) {
      return properties.get(name);
   }

   public String getJMSMessageId() {
      return jmsMessageId;
   }

   public String getMessageDataEncryptionKey() {
      return messageDataEncryptionKey;
   }
}
