/*
 * Reads only the root element's name from the JMS message text and picks the request class for it.
 * The chosen constructor then reads the message itself. Only StartSession also receives the
 * handler, which it needs to decrypt sensitive values. A body that fails to parse ends in
 * XmlUtilsException, and a name with no case is logged and thrown, so no request reaches the
 * caller in either case.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.JMSHandler;
import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.logger.Logger;

import java.util.Locale;

/**
 * Turns the broker's XML requests that arrive over JMS into request objects, the JMS counterpart
 * of AgentMqttMessageFactory.decodeRequest.
 */
public class AgentMessageFactory {

   private static Logger log = Logger.getLogger(AgentMessageFactory.class);

   /**
    * Dispatches on the root element's name, matched without regard to case; an unknown name
    * throws instead of returning null.
    */
   public static BrokerAgentRequest decodeRequest(ComponentMessage cm, JMSHandler handler) throws Exception {
      // Malformed text such as "<ListSessions><ID>" fails here, before any dispatch.
      String name = XmlUtils.getRootElementFromXmlString(cm.getMessageText()).getName();
      // Lower-casing with Locale.ROOT makes "StartSession", "STARTSESSION" and "startsession" all
      // match the same case. It also stops a default locale with other casing rules from changing
      // the letter i and breaking names like "listsessions".
      switch (name.toLowerCase(Locale.ROOT)) {
      case "startsession":
         // Only this constructor takes the handler, which it uses to unwrap encrypted values in
         // the body.
         return new StartSessionRequest(cm, handler);
      case "configuresession":
         return new ConfigureSessionRequest(cm);
      case "disable":
         return new DisableRequest(cm);
      case "disconnectsession":
         return new DisconnectSessionRequest(cm);
      case "enable":
         return new EnableRequest(cm);
      case "getagentloglevel":
         return new GetAgentLogLevelRequest(cm);
      case "geticons":
         return new GetIconsRequest(cm);
      case "geticonsforfile":
         return new GetIconsForFileRequest(cm);
      case "helpdesk":
         return new HelpdeskRequest(cm);
      case "killsession":
         return new KillSessionRequest(cm);
      case "listapplications":
         return new ListApplicationsRequest(cm);
      case "listsessions":
         return new ListSessionsRequest(cm);
      case "lockacknowledge":
         return new LockAcknowledgeRequest(cm);
      case "logoutsession":
         return new LogoutSessionRequest(cm);
      case "lookupaccountinforesponse":
         return new LookupAccountInfoResponse(cm);
      case "messagebox":
         return new MessageBoxRequest(cm);
      case "pushlbsettings":
         return new PushLBSettings(cm);
      case "reconfigure":
         return new ReconfigureRequest(cm);
      case "setagentloglevel":
         return new SetAgentLogLevelRequest(cm);
      case "setprofilerdata":
         return new SetProfilerDataRequest(cm);
      case "shutdown":
         return new ShutDownRequest(cm);
      case "startprocess":
         return new StartProcessRequest(cm);
      // A well-formed but unknown root such as "<Dance/>" ends here with a RuntimeException rather
      // than a null request.
      default:
         log.error("Unknown request " + name);
         throw new RuntimeException("Unknown request " + name);
      }
   }
}
