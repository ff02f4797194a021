/*
 * Stand-in for the maker's crypto library (com.vmware.vdi.crypto), which no registry serves:
 * the failure of a decryption.
 */
package com.vmware.vdi.crypto;

public class SecurityManagerException extends Exception {

   public SecurityManagerException(String message, Throwable cause) {
      super(message, cause);
   }
}
