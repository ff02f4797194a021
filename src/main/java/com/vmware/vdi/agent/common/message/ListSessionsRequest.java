/*
 * Parses a list-sessions request from the JMS body XML after the base constructor copies header
 * properties. It keeps the ID, a raw wantSids string and an optional includeAsyncSessions flag.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;

import org.dom4j.Element;

public class ListSessionsRequest extends BrokerAgentRequest {
   public String id;
   /**
    * Defaults to true, so async sessions are included unless the body explicitly turns them off.
    */
   private boolean includeAsyncSessions = true;
   /**
    * Stored as received and only shown by toString; no accessor in this class exposes it.
    */
   private String wantSids;
   
   ListSessionsRequest(ComponentMessage cm) throws Exception {
      super(cm);

      String xml = cm.getMessageText();
      Element rootElement = XmlUtils.getRootElementFromXmlString(xml);
      
      id = XmlUtils.getTextValueOrNull(rootElement, "ID");
      wantSids = XmlUtils.getTextValueOrNull(rootElement, "wantSids");
      
      // includeAsyncSessions check is optional
      if (rootElement.element("includeAsyncSessions") != null) {
         // Only the text false, in any letter case, turns the flag off: FALSE gives false, while
         // no, 0 or an empty element leave it true.
         if ("false".equalsIgnoreCase(XmlUtils.getTextValueOrNull(rootElement, "includeAsyncSessions"))) {
            includeAsyncSessions = false;
         }
      }
   }
   
   public boolean includeAsyncSessions() {
      return includeAsyncSessions;
   }
   
   @Override 
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("ListSessions");
      sb.append("[");
      sb.append("id:");
      sb.append(id);
      sb.append("|wantSids:");
      sb.append(wantSids);
      sb.append("|includeAsyncSessions:");
      sb.append(includeAsyncSessions);
      sb.append("]");
      return sb.toString();
   }
}
