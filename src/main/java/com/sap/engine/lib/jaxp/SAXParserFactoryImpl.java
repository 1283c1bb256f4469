package com.sap.engine.lib.jaxp;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.Schema;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The library's SAX parser factory. The parsing is handed on to the JDK's own factory; the
 * settings made on this one are passed to it for each parser.
 */
public class SAXParserFactoryImpl extends SAXParserFactory {

  private final SAXParserFactory delegate = SAXParserFactory.newDefaultInstance();

  public SAXParserFactoryImpl() {
  }

  public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
    delegate.setNamespaceAware(isNamespaceAware());
    delegate.setValidating(isValidating());
    return delegate.newSAXParser();
  }

  public void setXIncludeAware(boolean state) {
    delegate.setXIncludeAware(state);
  }

  public boolean isXIncludeAware() {
    return delegate.isXIncludeAware();
  }

  public void setSchema(Schema schema) {
    delegate.setSchema(schema);
  }

  public Schema getSchema() {
    return delegate.getSchema();
  }

  public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
    delegate.setFeature(name, value);
  }

  public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
    return delegate.getFeature(name);
  }

}
