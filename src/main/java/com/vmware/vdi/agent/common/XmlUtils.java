package com.vmware.vdi.agent.common;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * dom4j helpers for the broker's XML requests.
 */
public class XmlUtils {

   public static class XmlUtilsException extends Exception {
      public XmlUtilsException(String message, Throwable cause) {
         super(message, cause);
      }
   }

   public static Element getRootElementFromXmlString(String xml) throws XmlUtilsException {
      try {
         return DocumentHelper.parseText(xml).getRootElement();
      } catch (DocumentException e) {
         throw new XmlUtilsException("Failed to parse XML: " + e.getMessage(), e);
      }
   }

   /**
    * The trimmed text of the element.
    */
   public static String getTextValue(Element element) {
      return element.getTextTrim();
   }

   /**
    * The text of the named child, or null when the parent is null or has no such child.
    */
   public static String getTextValueOrNull(Element parent, String name) {
      Element child = getChildElement(parent, name);
      return child == null ? null : getTextValue(child);
   }

   public static Element getChildElement(Element parent, String name) {
      return parent == null ? null : parent.element(name);
   }

   /**
    * True only when the named child's text is "true" in any case.
    */
   public static boolean getBooleanValue(Element parent, String name) {
      return Boolean.parseBoolean(getTextValueOrNull(parent, name));
   }

   public static String getElementAttribute(Element element, String name) {
      return element.attributeValue(name);
   }
}
