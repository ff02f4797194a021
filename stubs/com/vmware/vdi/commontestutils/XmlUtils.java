/*
 * Stand-in for the maker's XML helpers on org.w3c.dom (com.vmware.vdi.commontestutils), which no
 * registry serves. Parses with the JDK's DOM parser.
 */
package com.vmware.vdi.commontestutils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlUtils {

   public static Element getRootElementFromXmlString(String xml, boolean namespaceAware) throws Exception {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(namespaceAware);
      return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
   }

   /**
    * The direct child elements with the given tag, in document order.
    */
   public static List<Element> getChildElements(Element parent, String tag) {
      List<Element> children = new ArrayList<>();
      for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
         if (n instanceof Element && tag.equals(((Element) n).getTagName())) {
            children.add((Element) n);
         }
      }
      return children;
   }

   public static Element getChildElement(Element parent, String tag) {
      List<Element> children = getChildElements(parent, tag);
      return children.isEmpty() ? null : children.get(0);
   }

   public static String getTextValue(Element element) {
      return element.getTextContent().trim();
   }

   /**
    * The text of the named child, or null when there is none.
    */
   public static String getTextValue(Element parent, String tag) {
      Element child = getChildElement(parent, tag);
      return child == null ? null : getTextValue(child);
   }

   /**
    * The attribute's value, or null when the element lacks it.
    */
   public static String getElementAttribute(Element element, String name) {
      return element.hasAttribute(name) ? element.getAttribute(name) : null;
   }
}
