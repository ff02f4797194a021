/*
 * Carries a reconfiguration order for the agent, built either from a broker message with XML text
 * or from a JSON node. Both constructors read the same twenty keys and store every value as raw
 * text. Any numeric or boolean meaning is left to whoever consumes the fields. toString lists all
 * twenty for logging.
 */
package com.vmware.vdi.agent.common.message;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JsonUtils;
import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.logger.Logger;

import org.dom4j.Element;

public class ReconfigureRequest extends BrokerAgentRequest {

   private static Logger log = Logger.getLogger(ReconfigureRequest.class);

   /**
    * Every field is a string even where the key suggests a number, such as MAXSESSIONS, so no
    * format check happens during parsing.
    */
   public String id; 
   public String serverDn;
   public String newPoolDn;
   public String asyncSessionSeconds;
   public String msMode;
   public String disconnectTimeout;
   public String brokerPublicKey;
   public String brokers;
   public String maxSessions;
   public String emptySessionLogoff;
   public String emptySessionTimeout;
   public String preLaunchSessionTimeout;
   public String clientCipherSuites;
   public String namedGrps;
   public String thumbprintAlgos;
   public String clientSigSchemes;
   public String certSigAlgo;
   public String preferredThumbprintAlgo;
   public String clientProtocols;
   public String noManagedCert;

   /**
    * XML constructor; a malformed message surfaces as whatever the XML helper throws, and nothing
    * is logged here.
    */
   public ReconfigureRequest(ComponentMessage cm) throws Exception {
      super(cm);
      String xml = cm.getMessageText();
      Element rootElement = XmlUtils.getRootElementFromXmlString(xml);

      id = XmlUtils.getTextValueOrNull(rootElement, "ID");
      serverDn = XmlUtils.getTextValueOrNull(rootElement, "SERVERDN");
      // The POOLDN key is stored as newPoolDn, and the JSON constructor uses the same mapping.
      newPoolDn = XmlUtils.getTextValueOrNull(rootElement, "POOLDN");
      asyncSessionSeconds = XmlUtils.getTextValueOrNull(rootElement, "ASYNCSESSIONSECONDS");
      msMode = XmlUtils.getTextValueOrNull(rootElement, "MSMODE");
      disconnectTimeout = XmlUtils.getTextValueOrNull(rootElement, "DISCONNECTTIMEOUT");
      brokerPublicKey = XmlUtils.getTextValueOrNull(rootElement, "BROKERPUBLICKEY");
      // BROKERS is read through dom4j directly. element returns null when the child is absent,
      // which leaves the field null; otherwise getText gives that child's text content as is.
      Element brokersElement = rootElement.element("BROKERS");
      brokers = brokersElement == null ? null : brokersElement.getText();
      maxSessions = XmlUtils.getTextValueOrNull(rootElement, "MAXSESSIONS");
      emptySessionLogoff = XmlUtils.getTextValueOrNull(rootElement, "EMPTYSESSIONLOGOFF");
      emptySessionTimeout = XmlUtils.getTextValueOrNull(rootElement, "EMPTYSESSIONTIMEOUT");
      preLaunchSessionTimeout = XmlUtils.getTextValueOrNull(rootElement, "PRELAUNCHSESSIONTIMEOUT");
      clientCipherSuites = XmlUtils.getTextValueOrNull(rootElement, "CLIENTCIPHERSUITES");
      
      // Keys read from here on are copied verbatim like the rest, and their order does not matter
      // because each read is independent of the others.
      namedGrps = XmlUtils.getTextValueOrNull(rootElement, "NAMEDGRPS");
      thumbprintAlgos = XmlUtils.getTextValueOrNull(rootElement, "THUMBPRINTALGOS");
      clientSigSchemes = XmlUtils.getTextValueOrNull(rootElement, "CLIENTSIGSCHEMES");
      certSigAlgo = XmlUtils.getTextValueOrNull(rootElement, "CERTSIGALGO");

      clientProtocols = XmlUtils.getTextValueOrNull(rootElement, "CLIENTPROTOCOLS");
      preferredThumbprintAlgo = XmlUtils.getTextValueOrNull(rootElement, "PREFERREDTHUMBPRINTALGO");
      noManagedCert = XmlUtils.getTextValueOrNull(rootElement, "NOMANAGEDCERT");
   }

   /**
    * Mirrors the XML constructor key for key, including BROKERS, which here goes through the same
    * helper as every other key.
    */
   public ReconfigureRequest(JsonNode node) {
      super(node);

      id = JsonUtils.getText(node, "ID");
      serverDn = JsonUtils.getText(node, "SERVERDN");
      newPoolDn = JsonUtils.getText(node, "POOLDN");
      asyncSessionSeconds = JsonUtils.getText(node, "ASYNCSESSIONSECONDS");
      msMode = JsonUtils.getText(node, "MSMODE");
      disconnectTimeout = JsonUtils.getText(node, "DISCONNECTTIMEOUT");
      brokerPublicKey = JsonUtils.getText(node, "BROKERPUBLICKEY");
      brokers = JsonUtils.getText(node, "BROKERS");
      maxSessions = JsonUtils.getText(node, "MAXSESSIONS");
      emptySessionLogoff = JsonUtils.getText(node, "EMPTYSESSIONLOGOFF");
      emptySessionTimeout = JsonUtils.getText(node, "EMPTYSESSIONTIMEOUT");
      preLaunchSessionTimeout = JsonUtils.getText(node, "PRELAUNCHSESSIONTIMEOUT");
      clientCipherSuites = JsonUtils.getText(node, "CLIENTCIPHERSUITES");
      namedGrps = JsonUtils.getText(node, "NAMEDGRPS");
      thumbprintAlgos = JsonUtils.getText(node, "THUMBPRINTALGOS");
      clientSigSchemes = JsonUtils.getText(node, "CLIENTSIGSCHEMES");
      certSigAlgo = JsonUtils.getText(node, "CERTSIGALGO");
      clientProtocols = JsonUtils.getText(node, "CLIENTPROTOCOLS");
      preferredThumbprintAlgo = JsonUtils.getText(node, "PREFERREDTHUMBPRINTALGO");
      noManagedCert = JsonUtils.getText(node, "NOMANAGEDCERT");
   }

   @Override
   public String toString() {
      // Fields print in a fixed order that differs from parse order, e.g.
      // Reconfigure[id:1|serverdn:...|noManagedCert: x], and a null field prints as the text null.
      // The labels after brokers have a space after the colon.
      return "Reconfigure[" +
         "id:" + id + "|" +
         "serverdn:" + serverDn + "|" +
         "pooldn:" + newPoolDn + "|" +
         "asyncsessionseconds:" + asyncSessionSeconds + "|" +
         "msmode:" + msMode + "|" +
         "disconnecttimeout:" + disconnectTimeout + "|" +
         "emptysessionlogoff:" + emptySessionLogoff + "|" +
         "emptysessiontimeout:" + emptySessionTimeout + "|" +
         "prelaunchsessiontimeout:" + preLaunchSessionTimeout + "|" +
         "maxsessions:" + maxSessions + "|" +
         "brokerPublicKey:" + brokerPublicKey + "|" +
         "brokers:" + brokers + "|" +
         "clientCipherSuites: " + clientCipherSuites + "|" +
         "namedGrps: " + namedGrps + "|" +
         "thumbprintAlgos: " + thumbprintAlgos + "|" +
         "clientSigSchemes: " + clientSigSchemes + "|" +
         "certSigAlgo: " + certSigAlgo + "|" +
         "preferredThumbprintAlgo: " + preferredThumbprintAlgo + "|" +
         "clientProtocols: " + clientProtocols + "|" +
         "noManagedCert: " + noManagedCert +
         "]";
   }
}
