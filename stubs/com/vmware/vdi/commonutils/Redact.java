/*
 * Stand-in for the maker's redaction helper (com.vmware.vdi.commonutils), which no registry serves.
 * Hides a secret in log text: only whether it was there is shown.
 */
package com.vmware.vdi.commonutils;

public class Redact {

   public static String renderID(String secret) {
      return secret == null ? "null" : "*****";
   }
}
