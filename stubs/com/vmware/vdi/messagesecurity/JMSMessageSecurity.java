/*
 * Stand-in for the maker's message-security library (com.vmware.vdi.messagesecurity), which no
 * registry serves: makes the agent's RSA key pair with the JDK.
 */
package com.vmware.vdi.messagesecurity;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

public class JMSMessageSecurity {

   public static KeyPair makeEncryptionKeyPair() throws MessageSecurityException {
      try {
         KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
         generator.initialize(2048);
         return generator.generateKeyPair();
      } catch (GeneralSecurityException e) {
         throw new MessageSecurityException("Cannot make an RSA key pair", e);
      }
   }
}
