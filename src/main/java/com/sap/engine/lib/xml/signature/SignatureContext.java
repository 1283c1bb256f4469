package com.sap.engine.lib.xml.signature;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Context of the XML signature library: gives its users the DOM document builders that signed
 * and encrypted documents are read with. The parsing is handed on to the JDK's
 * javax.xml.parsers DocumentBuilder.
 */
public class SignatureContext {

  /**
   * A new namespace aware, non validating document builder; builders are not thread safe, so
   * each caller gets its own.
   */
  public static DocumentBuilder getDocumentBuilderFT() throws ParserConfigurationException {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder();
  }
}
