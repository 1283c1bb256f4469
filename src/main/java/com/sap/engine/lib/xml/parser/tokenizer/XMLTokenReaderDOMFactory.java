package com.sap.engine.lib.xml.parser.tokenizer;

import org.w3c.dom.Element;

/**
 * Makes token readers over DOM elements.
 */
public class XMLTokenReaderDOMFactory {

  public static XMLTokenReaderDOM newInstance(Element element) {
    return new XMLTokenReaderDOM(element);
  }

}
