/*
 * Stand-in for the maker's crypto library (com.vmware.vdi.crypto), which no registry serves:
 * a decrypted value.
 */
package com.vmware.vdi.crypto;

public class DestroyableString {
   private final char[] value;

   public DestroyableString(String value) {
      this.value = value.toCharArray();
   }

   public String getCipherString() {
      return new String(value);
   }
}
