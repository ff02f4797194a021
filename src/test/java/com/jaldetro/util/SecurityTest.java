/*
 * Checks the shared-key helpers in one pass: an encrypt/decrypt round trip, a fresh result each
 * time the same data is sealed, decryption failing under a wrong key or after any change to the
 * sealed bytes, and a digest that is fixed-length, repeatable and key-dependent.
 */
package com.jaldetro.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/**
 * Encrypt, decrypt and sign with a shared Base64 key.
 */
class SecurityTest {
   private static final byte[] KEY = Base64.getEncoder().encode(new byte[16]);
   private static final byte[] OTHER_KEY = Base64.getEncoder().encode("0123456789abcdef".getBytes(StandardCharsets.UTF_8));

   @Test
   void roundTripAndTheFailuresCallersRelyOn() throws Exception {
      byte[] data = "DT heartbeat".getBytes(StandardCharsets.UTF_8);
      byte[] sealed = Security.encryptAES(data, KEY);
      // Sealing adds 28 bytes, 16 + 12. The 12-byte plaintext "DT heartbeat" therefore seals to 40
      // bytes.
      assertEquals(data.length + 16 + 12, sealed.length);
      assertArrayEquals(data, Security.decryptAES(sealed, KEY));
      // Sealing the same data twice gives different bytes, so each call must draw fresh
      // randomness.
      assertFalse(Arrays.equals(sealed, Security.encryptAES(data, KEY)));

      assertThrows(GeneralSecurityException.class, () -> Security.decryptAES(sealed, OTHER_KEY));
      byte[] altered = sealed.clone();
      // Flipping the low bit of byte 3 must make decryption throw rather than return altered data.
      altered[3] ^= 1;
      assertThrows(GeneralSecurityException.class, () -> Security.decryptAES(altered, KEY));

      // The digest is 32 bytes, identical for equal inputs, and different under another key.
      assertEquals(32, Security.digest(sealed, KEY).length);
      assertArrayEquals(Security.digest(sealed, KEY), Security.digest(sealed, KEY));
      assertFalse(Arrays.equals(Security.digest(sealed, KEY), Security.digest(sealed, OTHER_KEY)));
   }
}
