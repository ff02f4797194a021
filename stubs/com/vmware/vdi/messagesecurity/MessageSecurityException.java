/*
 * Stand-in for the maker's message-security library (com.vmware.vdi.messagesecurity), which no
 * registry serves: the failure of a message-security operation.
 */
package com.vmware.vdi.messagesecurity;

public class MessageSecurityException extends Exception {

   public MessageSecurityException(String message, Throwable cause) {
      super(message, cause);
   }
}
