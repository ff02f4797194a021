/*
 * Stand-in for the maker's message-security library (com.vmware.vdi.messagesecurity), which no
 * registry serves: only the message-security modes.
 */
package com.vmware.vdi.messagesecurity;

public class MessageSecurityHandler {

   public enum MSSecMode {
      ON, OFF
   }
}
