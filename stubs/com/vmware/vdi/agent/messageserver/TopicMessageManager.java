/*
 * Stand-in for the maker's agent message server (com.vmware.vdi.agent.messageserver), which no
 * registry serves: the manager of the broker's request topic. It unwraps a message's data key with
 * the agent's private key (RSA from the JDK) and records the messages the agent discards.
 * wrapMessageDataEncryptionKey is the broker side's half.
 */
package com.vmware.vdi.agent.messageserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

public class TopicMessageManager {
   private static final String WRAP_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

   private final PrivateKey privateKey;
   private final List<String> discardedIds = new ArrayList<>();

   public interface TopicMessageHandler {
      void onMessage(ComponentMessage cm);
   }

   TopicMessageManager(PrivateKey privateKey) {
      this.privateKey = privateKey;
   }

   public synchronized void discardMessage(String msgId) {
      discardedIds.add(msgId);
   }

   public synchronized List<String> getDiscardedIds() {
      return new ArrayList<>(discardedIds);
   }

   /**
    * Returns null when the key cannot be unwrapped.
    */
   public String unwrapMessageDataEncryptionKey(String encryptedDataKey) {
      try {
         Cipher cipher = Cipher.getInstance(WRAP_TRANSFORMATION);
         cipher.init(Cipher.DECRYPT_MODE, privateKey);
         byte[] key = cipher.doFinal(Base64.getDecoder().decode(encryptedDataKey));
         return new String(key, StandardCharsets.UTF_8);
      } catch (GeneralSecurityException | IllegalArgumentException e) {
         return null;
      }
   }

   public static String wrapMessageDataEncryptionKey(PublicKey agentKey, String dataKey)
         throws GeneralSecurityException {
      Cipher cipher = Cipher.getInstance(WRAP_TRANSFORMATION);
      cipher.init(Cipher.ENCRYPT_MODE, agentKey);
      return Base64.getEncoder().encodeToString(cipher.doFinal(dataKey.getBytes(StandardCharsets.UTF_8)));
   }
}
