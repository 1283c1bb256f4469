/*
 * The descriptor converter's parser helpers, written from their callers: JAXP
 * parsers, namespace aware; mode 1 validates against the schemas the documents name, mode 0 does
 * not validate.
 */
package com.sap.engine.lib.converter.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XercesUtil {

  private static final String SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
  private static final String XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

  public static DocumentBuilder getDocumentBuilder(int mode) throws ParserConfigurationException {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    if (mode == 1) {
      factory.setValidating(true);
      factory.setAttribute(SCHEMA_LANGUAGE, XML_SCHEMA);
    }
    return factory.newDocumentBuilder();
  }

  public static SAXParser getSAXParser(int mode) throws ParserConfigurationException, SAXException {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);
    SAXParser parser;
    if (mode == 1) {
      factory.setValidating(true);
      parser = factory.newSAXParser();
      parser.setProperty(SCHEMA_LANGUAGE, XML_SCHEMA);
    } else {
      // not validating: the DTD a DOCTYPE names is not read
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      parser = factory.newSAXParser();
    }
    return parser;
  }

  public static InputSource toInputSource(InputStream in) {
    return new InputSource(in);
  }

  /** Removes the whitespace-only text between the child elements of elements without other text. */
  public static void trimWhiteSpaces(Element element) {
    boolean text = false;
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().length() > 0) {
        text = true;
      }
    }
    Node child = element.getFirstChild();
    while (child != null) {
      Node next = child.getNextSibling();
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        trimWhiteSpaces((Element) child);
      } else if (!text && child.getNodeType() == Node.TEXT_NODE && element.getFirstChild() != element.getLastChild()) {
        element.removeChild(child);
      }
      child = next;
    }
  }
}
