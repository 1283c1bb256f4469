package com.sap.engine.lib.xml.parser.tokenizer;

import org.w3c.dom.Element;

/**
 * Makes token writers that build into DOM elements.
 */
public class XMLTokenWriterDOMFactory {

  public static XMLTokenWriterDOM newInstace(Element element) {
    return new XMLTokenWriterDOM(element);
  }

}
