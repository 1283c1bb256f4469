package com.sap.engine.lib.xml.parser;

import com.sap.engine.lib.xml.dom.DocumentImpl;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads an XML document, namespace aware, into the engine's DOM (<code>DocumentImpl</code>),
 * whose nodes carry the augmentations schema validation adds. The document keeps the location it
 * was read from. The document type is not kept.
 */
public class DOMParser {

  public DOMParser() {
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
