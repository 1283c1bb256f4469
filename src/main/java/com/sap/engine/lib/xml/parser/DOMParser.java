package com.sap.engine.lib.xml.parser;

import com.sap.engine.lib.xml.dom.DocumentImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads an XML document, namespace aware, into the engine's DOM (<code>DocumentImpl</code>),
 * whose nodes carry the augmentations schema validation adds. The document keeps the location it
 * was read from. The document type is not kept. A stream is read into the document set with
 * setDocument (emptied first), so that its own kind of nodes are made, or else into a new one.
 */
public class DOMParser {

  private final HashMap features = new HashMap();
  private DocumentImpl document = null;

  public DOMParser() {
  }

  /**
   * A SAX feature for the streams read later: http://xml.org/sax/features/namespaces (on unless
   * set off) and http://xml.org/sax/features/validation (off unless set on) are applied, and a
   * read-dtd feature set off keeps external DTDs unread; other features are kept without effect.
   */
  public void setFeature(String name, boolean value) {
    features.put(name, Boolean.valueOf(value));
  }

  /**
   * The document that parse(InputStream) fills and returns; null for a new one each time.
   */
  public void setDocument(DocumentImpl document) {
    this.document = document;
  }

  public Document parse(InputStream in) throws ParserException, IOException {
    Document read;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
      factory.setNamespaceAware(!Boolean.FALSE.equals(features.get("http://xml.org/sax/features/namespaces")));
      factory.setValidating(Boolean.TRUE.equals(features.get("http://xml.org/sax/features/validation")));
      for (Object key : features.keySet()) {
        if (((String) key).endsWith("/read-dtd") && Boolean.FALSE.equals(features.get(key))) {
          factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
      }
      read = factory.newDocumentBuilder().parse(new InputSource(in));
    } catch (ParserConfigurationException e) {
      throw new ParserException(e.toString(), e);
    } catch (SAXException e) {
      throw new ParserException(e.getMessage(), e);
    }
    DocumentImpl doc = (document != null) ? document : new DocumentImpl();
    doc.init(null, null);
    for (Node child = read.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() != Node.DOCUMENT_TYPE_NODE) {
        doc.appendChild(doc.importNode(child, true));
      }
    }
    return doc;
  }

  public Document parse(String systemId) throws ParserException, IOException {
    Document read;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
      factory.setNamespaceAware(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      read = builder.parse(URLLoaderBase.fileOrURLToURL(null, systemId).toExternalForm());
    } catch (ParserConfigurationException e) {
      throw new ParserException(e.toString(), e);
    } catch (SAXException e) {
      throw new ParserException(e.getMessage(), e);
    }
    DocumentImpl doc = new DocumentImpl();
    for (Node child = read.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() != Node.DOCUMENT_TYPE_NODE) {
        doc.appendChild(doc.importNode(child, true));
      }
    }
    doc.setLocation(URLLoaderBase.fileOrURLToURL(null, systemId));
    return doc;
  }
}
