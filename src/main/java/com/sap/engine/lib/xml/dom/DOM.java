package com.sap.engine.lib.xml.dom;

import com.sap.engine.lib.xml.SystemProperties;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Helpers on DOM trees: qualified names and their namespaces, child elements, and the location
 * of a node as an XPath expression for messages.
 */
public final class DOM {

  private static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";
  private static final String XML_URI = "http://www.w3.org/XML/1998/namespace";

  private DOM() {
  }

  /** The part of a qualified name before its first colon; the empty string without a colon. */
  public static String qnameToPrefix(String qname) {
    if (qname == null) {
      return null;
    }
    int i = qname.indexOf(':');
    return i < 0 ? "" : qname.substring(0, i);
  }

  /** The part of a qualified name after its first colon; the whole name without a colon. */
  public static String qnameToLocalName(String qname) {
    if (qname == null) {
      return null;
    }
    int i = qname.indexOf(':');
    return i < 0 ? qname : qname.substring(i + 1);
  }

  /**
   * The namespace the prefix stands for at the node, from the declarations on the node and its
   * ancestors; the empty prefix stands for the default namespace. Null when not declared.
   */
  public static String prefixToURI(String prefix, Node node) {
    if (prefix == null) {
      prefix = "";
    }
    if ("xml".equals(prefix)) {
      return XML_URI;
    }
    if ("xmlns".equals(prefix)) {
      return XMLNS_URI;
    }
    Node n = node;
    if (n != null && n.getNodeType() == Node.ATTRIBUTE_NODE) {
      n = ((Attr) n).getOwnerElement();
    }
    for (; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
      Element e = (Element) n;
      Attr a = prefix.length() == 0 ? e.getAttributeNode("xmlns") : e.getAttributeNode("xmlns:" + prefix);
      if (a != null) {
        return a.getValue();
      }
    }
    return null;
  }

  /**
   * The namespace of the prefix of the qualified name at the node. An unprefixed name with no
   * default namespace in scope is in no namespace, the empty string.
   */
  public static String qnameToURI(String qname, Node node) {
    String prefix = qnameToPrefix(qname);
    String uri = prefixToURI(prefix, node);
    return (uri == null && "".equals(prefix)) ? "" : uri;
  }

  /** Prefix to namespace of all declarations in scope at the node; inner ones win. */
  public static Hashtable getNamespaceMappingsInScope(Node node) {
    Hashtable result = new Hashtable();
    ArrayList chain = new ArrayList();
    Node n = node;
    if (n != null && n.getNodeType() == Node.ATTRIBUTE_NODE) {
      n = ((Attr) n).getOwnerElement();
    }
    for (; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
      chain.add(n);
    }
    result.put("xml", XML_URI);
    for (int i = chain.size() - 1; i >= 0; i--) {
      NamedNodeMap attrs = ((Element) chain.get(i)).getAttributes();
      for (int j = 0; j < attrs.getLength(); j++) {
        Node a = attrs.item(j);
        String name = a.getNodeName();
        if (name.equals("xmlns")) {
          result.put("", a.getNodeValue());
        } else if (name.startsWith("xmlns:")) {
          result.put(name.substring(6), a.getNodeValue());
        }
      }
    }
    return result;
  }

  /** The location of the node as an XPath expression, such as /a[1]/b[2]/@c. */
  public static String toXPath(Node node) {
    if (node == null) {
      return "";
    }
    StringBuffer b = new StringBuffer();
    toXPath(node, b);
    return b.length() == 0 ? "/" : b.toString();
  }

  private static void toXPath(Node node, StringBuffer b) {
    switch (node.getNodeType()) {
      case Node.DOCUMENT_NODE:
        return;
      case Node.ATTRIBUTE_NODE: {
        Element owner = ((Attr) node).getOwnerElement();
        if (owner != null) {
          toXPath(owner, b);
        }
        b.append("/@").append(node.getNodeName());
        return;
      }
      default: {
        Node parent = node.getParentNode();
        if (parent != null) {
          toXPath(parent, b);
        }
        String step;
        switch (node.getNodeType()) {
          case Node.ELEMENT_NODE:
            step = node.getNodeName();
            break;
          case Node.TEXT_NODE:
          case Node.CDATA_SECTION_NODE:
            step = "text()";
            break;
          case Node.COMMENT_NODE:
            step = "comment()";
            break;
          case Node.PROCESSING_INSTRUCTION_NODE:
            step = "processing-instruction()";
            break;
          default:
            step = node.getNodeName();
        }
        int index = 1;
        for (Node s = node.getPreviousSibling(); s != null; s = s.getPreviousSibling()) {
          if (s.getNodeType() == node.getNodeType() && (node.getNodeType() != Node.ELEMENT_NODE || s.getNodeName().equals(node.getNodeName()))) {
            index++;
          }
        }
        b.append('/').append(step).append('[').append(index).append(']');
      }
    }
  }

  /** The document's location, or null when it was not read from a URL. */
  public static URL getLocation(Node node) {
    if (node == null) {
      return null;
    }
    Document doc = node.getNodeType() == Node.DOCUMENT_NODE ? (Document) node : node.getOwnerDocument();
    String uri = doc == null ? null : doc.getDocumentURI();
    if (uri == null) {
      uri = node.getBaseURI();
    }
    if (uri == null) {
      return null;
    }
    try {
      return new URL(uri);
    } catch (MalformedURLException e) {
      return null;
    }
  }

  /** The text of an element (all its text descendants), or the value of any other node. */
  public static String getNodeValue(Node node) {
    if (node == null) {
      return null;
    }
    if (node.getNodeType() == Node.ELEMENT_NODE || node.getNodeType() == Node.DOCUMENT_NODE) {
      StringBuffer b = new StringBuffer();
      appendText(node, b);
      return b.toString();
    }
    return node.getNodeValue();
  }

  private static void appendText(Node node, StringBuffer b) {
    for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE) {
        b.append(c.getNodeValue());
      } else if (c.getNodeType() == Node.ELEMENT_NODE || c.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
        appendText(c, b);
      }
    }
  }

  /** The child elements of the node, in document order. */
  public static Element[] getChildElementsAsArray(Node element) {
    ArrayList list = new ArrayList();
    for (Node c = element.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c.getNodeType() == Node.ELEMENT_NODE) {
        list.add(c);
      }
    }
    return (Element[]) list.toArray(new Element[list.size()]);
  }

  /** The child elements of the node with the namespace and local name. */
  public static List getChildElementsByTagNameNS(Node element, String namespaceURI, String localName) {
    List list = new ArrayList();
    for (Node c = element.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c.getNodeType() == Node.ELEMENT_NODE && equal(namespaceURI, c.getNamespaceURI())
          && (localName == null || "*".equals(localName) || localName.equals(c.getLocalName()))) {
        list.add(c);
      }
    }
    return list;
  }

  /**
   * The first element of the subtree (the root included) whose attribute of the namespace and
   * local name has the value; null when none has.
   */
  public static Element getElementByAttribute(Element root, String attrLocalName, String attrURI, String value) {
    String v = (attrURI == null || attrURI.length() == 0) ? root.getAttribute(attrLocalName) : root.getAttributeNS(attrURI, attrLocalName);
    if (value.equals(v)) {
      return root;
    }
    for (Node c = root.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c.getNodeType() == Node.ELEMENT_NODE) {
        Element found = getElementByAttribute((Element) c, attrLocalName, attrURI, value);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Makes the library's JAXP factories the ones javax.xml hands out. */
  public static void setZalmeFenJAXP() {
    SystemProperties.setProperty("javax.xml.parsers.DocumentBuilderFactory", "com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl");
    SystemProperties.setProperty("javax.xml.parsers.SAXParserFactory", "com.sap.engine.lib.jaxp.SAXParserFactoryImpl");
    SystemProperties.setProperty("javax.xml.transform.TransformerFactory", "com.sap.engine.lib.jaxp.TransformerFactoryImpl");
  }

  private static boolean equal(String a, String b) {
    if (a == null || a.length() == 0) {
      return b == null || b.length() == 0;
    }
    return a.equals(b);
  }

}
