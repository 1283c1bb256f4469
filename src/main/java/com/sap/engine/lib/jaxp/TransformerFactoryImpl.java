package com.sap.engine.lib.jaxp;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;

/**
 * The library's transformer factory. Transformations are handed on to the JDK's own factory; its
 * plain transformer also loads schema documents into a SchemaComponentResult (TransformerImpl).
 */
public class TransformerFactoryImpl extends TransformerFactory {

  private final TransformerFactory delegate = TransformerFactory.newDefaultInstance();

  public TransformerFactoryImpl() {
  }

  public Transformer newTransformer(Source source) throws TransformerConfigurationException {
    return delegate.newTransformer(source);
  }

  public Transformer newTransformer() throws TransformerConfigurationException {
    return new TransformerImpl(delegate.newTransformer());
  }

  public Templates newTemplates(Source source) throws TransformerConfigurationException {
    return delegate.newTemplates(source);
  }

  public Source getAssociatedStylesheet(Source source, String media, String title, String charset) throws TransformerConfigurationException {
    return delegate.getAssociatedStylesheet(source, media, title, charset);
  }

  public void setURIResolver(URIResolver resolver) {
    delegate.setURIResolver(resolver);
  }

  public URIResolver getURIResolver() {
    return delegate.getURIResolver();
  }

  public void setFeature(String name, boolean value) throws TransformerConfigurationException {
    delegate.setFeature(name, value);
  }

  public boolean getFeature(String name) {
    return delegate.getFeature(name);
  }

  public void setAttribute(String name, Object value) {
    delegate.setAttribute(name, value);
  }

  public Object getAttribute(String name) {
    return delegate.getAttribute(name);
  }

  public void setErrorListener(ErrorListener listener) {
    delegate.setErrorListener(listener);
  }

  public ErrorListener getErrorListener() {
    return delegate.getErrorListener();
  }

}
