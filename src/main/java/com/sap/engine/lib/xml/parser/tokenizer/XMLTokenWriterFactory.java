package com.sap.engine.lib.xml.parser.tokenizer;

/**
 * Makes token writers to XML streams (XMLTokenWriterImpl).
 */
public class XMLTokenWriterFactory {

  public static XMLTokenWriter newInstance() {
    return new XMLTokenWriterImpl();
  }

}
