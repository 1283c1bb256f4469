package com.sap.engine.lib.xml.parser.tokenizer;

/**
 * Makes token readers over XML streams (XMLTokenReaderImpl).
 */
public class XMLTokenReaderFactory {

  private static final XMLTokenReaderFactory INSTANCE = new XMLTokenReaderFactory();

  public static XMLTokenReaderFactory getInstance() {
    return INSTANCE;
  }

  public static XMLTokenReader newInstance() {
    return new XMLTokenReaderImpl();
  }

  public XMLTokenReader createReader() {
    return new XMLTokenReaderImpl();
  }

}
