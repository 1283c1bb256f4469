package com.sap.engine.lib.jaxp;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;

/**
 * The library's DOM builder factory. The parsing is handed on to the JDK's own factory; the
 * settings made on this one are passed to it for each builder.
 */
public class DocumentBuilderFactoryImpl extends DocumentBuilderFactory {

  private final DocumentBuilderFactory delegate = DocumentBuilderFactory.newDefaultInstance();

  public DocumentBuilderFactoryImpl() {
  }

  public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
    delegate.setNamespaceAware(isNamespaceAware());
    delegate.setValidating(isValidating());
    delegate.setIgnoringElementContentWhitespace(isIgnoringElementContentWhitespace());
    delegate.setExpandEntityReferences(isExpandEntityReferences());
    delegate.setIgnoringComments(isIgnoringComments());
    delegate.setCoalescing(isCoalescing());
    return delegate.newDocumentBuilder();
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

  public void setAttribute(String name, Object value) throws IllegalArgumentException {
    delegate.setAttribute(name, value);
  }

  public Object getAttribute(String name) throws IllegalArgumentException {
    return delegate.getAttribute(name);
  }

  public void setFeature(String name, boolean value) throws ParserConfigurationException {
    delegate.setFeature(name, value);
  }

  public boolean getFeature(String name) throws ParserConfigurationException {
    return delegate.getFeature(name);
  }

}
