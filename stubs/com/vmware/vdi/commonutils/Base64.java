/*
 * Stand-in for the maker's Base64 helper (com.vmware.vdi.commonutils), which no registry serves.
 * Hands on to java.util.Base64.
 */
package com.vmware.vdi.commonutils;

public class Base64 {

   public static byte[] decode(byte[] data) {
      return java.util.Base64.getDecoder().decode(data);
   }

   public static byte[] decodeFromString(String data) {
      return java.util.Base64.getDecoder().decode(data);
   }

   public static String encodeToString(byte[] data) {
      return java.util.Base64.getEncoder().encodeToString(data);
   }
}
