/*
 * Stand-in for the maker's crypto library (net.propero.pae.security.crypto), which no registry
 * serves. A sensitive value travels as "{#-ASKS=" + Base64(nonce + AES-GCM ciphertext) + "}",
 * encrypted with the message's data key; the data key itself travels as Base64 text.
 * encrypt is the broker side's half, used by the tests and the example.
 */
package net.propero.pae.security.crypto;

import com.vmware.vdi.crypto.DestroyableString;
import com.vmware.vdi.crypto.SecurityManagerException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityManager {
   private static final String PREFIX = "{#-ASKS=";
   private static final int NONCE_LENGTH = 12;
   private static final SecurityManager INSTANCE = new SecurityManager();

   public static SecurityManager manager() {
      return INSTANCE;
   }

   /**
    * Turns the unwrapped data-key text into key bytes. The agent calls it with no further key, and
    * the stand-in's data keys have no further layer.
    */
   public byte[] decrypt(String text, byte[] key, String algorithm) {
      return Base64.getDecoder().decode(text);
   }

   public DestroyableString decrypt(String value, byte[] key) throws SecurityManagerException {
      if (!value.startsWith(PREFIX) || !value.endsWith("}")) {
         return null;
      }
      byte[] data = Base64.getDecoder().decode(value.substring(PREFIX.length(), value.length() - 1));
      return new DestroyableString(new String(open(data, key), StandardCharsets.UTF_8));
   }

   public String encrypt(String value, byte[] key) throws GeneralSecurityException {
      byte[] nonce = new byte[NONCE_LENGTH];
      new SecureRandom().nextBytes(nonce);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
      byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
      byte[] data = ByteBuffer.allocate(NONCE_LENGTH + sealed.length).put(nonce).put(sealed).array();
      return PREFIX + Base64.getEncoder().encodeToString(data) + "}";
   }

   private static byte[] open(byte[] data, byte[] key) throws SecurityManagerException {
      try {
         Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
         cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
               new GCMParameterSpec(128, data, 0, NONCE_LENGTH));
         return cipher.doFinal(data, NONCE_LENGTH, data.length - NONCE_LENGTH);
      } catch (GeneralSecurityException e) {
         throw new SecurityManagerException("ASKS decryption failed", e);
      }
   }
}
