/*
 * Defines three enums of agent error, agent warning and protocol error codes, each with a static
 * lookup that turns a code name received as text into its constant. Each lookup starts from a
 * fallback constant. It replaces the fallback with Enum.valueOf only for non-empty text, and keeps
 * the fallback when the name does not match, logging that at trace level. So the lookups never
 * throw and never return null.
 */
package com.vmware.vdi.agent.common;

import com.vmware.vdi.logger.Logger;

public class AgentResponseCodes {
   /**
    * Shared by all three lookups and used only for the trace message on an unrecognized name.
    */
   private static Logger log = Logger.getLogger(AgentResponseCodes.class);
   /**
    * getAgentErrorCode matches constant names exactly, so renaming a constant changes which
    * strings resolve to it. A name that no longer matches falls back to AGENT_ERR_FAILURE.
    */
   public enum AgentErrorCode {
        // Generic codes 
        AGENT_ERR_OK,
        AGENT_ERR_FAILURE,
        AGENT_ERR_INVALID_PARAMETER,     
        AGENT_ERR_DISABLED,             
        AGENT_ERR_SSO_REQUIRED,                                                                                           
        // Specific codes 
        AGENT_ERR_INVALID_IP,                                                                                             
        AGENT_ERR_MAXSESSIONS,                                                                                            

        AGENT_ERR_CUSTOMIZING,                                                                                            
        AGENT_ERR_NEED_REBOOT,                                                                                            

        AGENT_ERR_PROTOCOL_FAILURE,                                                                                       

        AGENT_ERR_LOGOFF_IN_PROGRESS,                                                                                     

        AGENT_ERR_STARTUP_IN_PROGRESS,                                                                                    

        AGENT_ERR_DOMAIN_FAILURE,                                                                                         

        AGENT_ERR_PROTOCOL_FAMILY_MISMATCH,                                                                               

        AGENT_ERR_REQUEST_OVERLAP,                                                                                        

        AGENT_ERR_LB_REJECT,                                                                                              

        AGENT_ERR_COLLABORATION_DISALLOWED,                                                                                               

        AGENT_ERR_MAX_STARTSESSIONS,
   };                     
   
   /**
    * AGENT_WARN_UNKNOWN is also the fallback that getAgentWarningCode returns.
    */
   public enum AgentWarningCode {
        AGENT_WARN_UNKNOWN,
        AGENT_WARN_DOMAIN_SERVER_DOWN, 
        AGENT_WARN_DOMAIN_NO_TRUST,    
        AGENT_WARN_DOMAIN_UNKNOWN_ERR, 
   };          
   
   /**
    * PROTOCOL_ERR_FAILURE is what getProtocolErrorCode returns for null, empty or unmatched text.
    */
   public enum ProtocolErrorCode {
        PROTOCOL_ERR_OK,
        PROTOCOL_ERR_FAILURE,
        PROTOCOL_ERR_NOT_SUPPORTED,
        PROTOCOL_ERR_DISABLED,
        PROTOCOL_ERR_NOT_INITIALIZED,    
        PROTOCOL_ERR_BUSY,
        PROTOCOL_ERR_NOPORT,                      
        PROTOCOL_ERR_PORT_NOT_LISTENING,          
        PROTOCOL_ERR_PORT_FIREWALL_BLOCKED,       
        PROTOCOL_ERR_PROVIDER_FAILURE,            
        PROTOCOL_ERR_NO_LICENSE,                  
   };   
   
   public static AgentErrorCode getAgentErrorCode(String error) {
      AgentErrorCode errorCode = AgentErrorCode.AGENT_ERR_FAILURE;
      // Null and "" skip the lookup and keep AGENT_ERR_FAILURE. This check is needed because
      // valueOf throws NullPointerException on null, which the catch below does not handle.
      if (error != null && error.length() > 0) {
         try {
            // The match is exact and case-sensitive: "AGENT_ERR_MAXSESSIONS" gives that constant,
            // while "agent_err_maxsessions" or " AGENT_ERR_OK" throws IllegalArgumentException and
            // leaves AGENT_ERR_FAILURE.
            errorCode = AgentErrorCode.valueOf(error);
         } catch (IllegalArgumentException e) {
            // The guard avoids building the concatenated message when trace logging is off.
            if (log.isTraceEnabled()) {
               log.trace("Unrecognized code, using " + errorCode + ": " + error);
            }
         }
      }
      return errorCode;
   }
   
   public static AgentWarningCode getAgentWarningCode(String warning) {
      AgentWarningCode warningCode = AgentWarningCode.AGENT_WARN_UNKNOWN;
      if (warning != null && warning.length() > 0) {
         try {
            // The same exact-name rule applies, so an unmatched name such as "AGENT_ERR_OK" keeps
            // AGENT_WARN_UNKNOWN.
            warningCode = AgentWarningCode.valueOf(warning);
         } catch (IllegalArgumentException e) {
            if (log.isTraceEnabled()) {
               log.trace("Unrecognized code, using " + warningCode + ": " + warning);
            }
         }
      }
      return warningCode;
   }
   
   public static ProtocolErrorCode getProtocolErrorCode(String error) {
      ProtocolErrorCode errorCode = ProtocolErrorCode.PROTOCOL_ERR_FAILURE;
      if (error != null && error.length() > 0) {
         try {
            // A name from another enum, for example "AGENT_ERR_FAILURE", does not match here and
            // yields PROTOCOL_ERR_FAILURE.
            errorCode = ProtocolErrorCode.valueOf(error);
         } catch (IllegalArgumentException e) {
            if (log.isTraceEnabled()) {
               log.trace("Unrecognized code, using " + errorCode + ": " + error);
            }
         }
      }
      return errorCode;
   }
}
