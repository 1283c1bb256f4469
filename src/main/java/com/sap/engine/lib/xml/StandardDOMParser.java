package com.sap.engine.lib.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.EntityResolver2;

/**
 * DOM parser of the engine: reads an XML document into a DOM tree. The parsing itself is handed
 * on to the JDK's javax.xml.parsers DocumentBuilder; this class keeps the engine's settings
 * (validation, reading of the DTD, system id, entity resolver).
 */
public class StandardDOMParser {

  private boolean validation = false;
  private boolean readDTD = true;
  private boolean compliance = true;
  private boolean backwardsCompatibilityMode = false;
  private String systemId = null;
  private EntityResolver entityResolver = null;

  public StandardDOMParser() {
  }

  public void setValidation(boolean validation) {
    this.validation = validation;
  }

  /**
   * Whether the external DTD of the document is read. When false, a DTD the entity resolver
   * does not supply is taken as empty.
   */
  public void setReadDTD(boolean readDTD) {
    this.readDTD = readDTD;
  }

  public void setCompliance(boolean compliance) {
    this.compliance = compliance;
  }

  /**
   * Declares SAXException as its callers (the EJB deploy's parsers) expect; setting the flag
   * itself does not fail.
   */
  public void setBackwardsCompatibilityMode(boolean mode) throws SAXException {
    this.backwardsCompatibilityMode = mode;
  }

  /**
   * The system id the next parsed stream is known by; relative references of the document
   * are resolved against it.
   */
  public void setSystemId(String systemId) {
    this.systemId = systemId;
  }

  public void setEntityResolver(EntityResolver entityResolver) {
    this.entityResolver = entityResolver;
  }

  public Document parse(InputStream in) throws SAXException, IOException {
    InputSource source = new InputSource(in);
    if (systemId != null) {
      source.setSystemId(systemId);
    }
    return parse(source);
  }

  public Document parse(InputStream in, String systemId) throws SAXException, IOException {
    InputSource source = new InputSource(in);
    source.setSystemId(systemId);
    return parse(source);
  }

  public Document parse(String uri) throws SAXException, IOException {
    File file = new File(uri);
    if (file.exists()) {
      return parse(file);
    }
    return parse(new InputSource(uri));
  }

  public Document parse(File file) throws SAXException, IOException {
    InputSource source = new InputSource(file.toURI().toString());
    return parse(source);
  }

  public Document parse(InputSource source) throws SAXException, IOException {
    DocumentBuilder builder = newBuilder();
    return builder.parse(source);
  }

  private DocumentBuilder newBuilder() throws SAXException {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    factory.setValidating(validation);
    if (!readDTD && !validation) {
      try {
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      } catch (ParserConfigurationException e) {
        // the factory reads DTDs through the entity resolver below
      }
    }
    DocumentBuilder builder;
    try {
      builder = factory.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      throw new SAXException(e);
    }
    final EntityResolver resolver = entityResolver;
    final boolean skipDTD = !readDTD && !validation;
    // An EntityResolver2 is handed the system id as the document writes it, not expanded against
    // the document's base ("x.dtd", not "file:/.../x.dtd"): the resolvers join it onto a DTD folder.
    builder.setEntityResolver(new EntityResolver2() {
      public InputSource getExternalSubset(String name, String baseURI) {
        return null;
      }

      public InputSource resolveEntity(String name, String publicId, String baseURI, String sysId) throws SAXException, IOException {
        return resolveEntity(publicId, sysId);
      }

      public InputSource resolveEntity(String publicId, String sysId) throws SAXException, IOException {
        InputSource result = null;
        if (resolver != null) {
          result = resolver.resolveEntity(publicId, sysId);
        }
        if (result == null && skipDTD && sysId != null && sysId.toLowerCase().endsWith(".dtd")) {
          result = new InputSource(new ByteArrayInputStream(new byte[0]));
          result.setSystemId(sysId);
        }
        return result;
      }
    });
    builder.setErrorHandler(new ErrorHandler() {
      public void warning(SAXParseException e) {
      }

      public void error(SAXParseException e) throws SAXException {
        if (validation) {
          throw e;
        }
      }

      public void fatalError(SAXParseException e) throws SAXException {
        throw e;
      }
    });
    return builder;
  }

  /**
   * A new empty document.
   */
  public static Document createDocument() {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      return factory.newDocumentBuilder().newDocument();
    } catch (ParserConfigurationException e) {
      throw new IllegalStateException(e.toString());
    }
  }

  /**
   * Removes the text nodes holding white space only from the subtree of the node.
   */
  public static void trimWhiteSpaces(Node node) {
    Node child = node.getFirstChild();
    while (child != null) {
      Node next = child.getNextSibling();
      if (child.getNodeType() == Node.TEXT_NODE) {
        if (isWhiteSpace(child.getNodeValue())) {
          node.removeChild(child);
        }
      } else if (child.getNodeType() == Node.ELEMENT_NODE || child.getNodeType() == Node.DOCUMENT_NODE) {
        trimWhiteSpaces(child);
      }
      child = next;
    }
  }

  public static boolean isWhiteSpace(String s) {
    if (s == null) {
      return true;
    }
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c != ' ' && c != '\t' && c != '\n' && c != '\r') {
        return false;
      }
    }
    return true;
  }

}
