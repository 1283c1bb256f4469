package com.sap.engine.lib.jaxp;

import java.util.Properties;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;

import com.sap.engine.lib.schema.components.SchemaComponentResult;
import com.sap.engine.lib.schema.components.impl0.LoaderImpl;

/**
 * The transformer of TransformerFactoryImpl: schema documents (a MultiSource or a single source)
 * transformed into a SchemaComponentResult are loaded into one schema by the schema loader, with
 * this transformer's URI resolver resolving their imports; every other transform is the JDK's.
 */
public class TransformerImpl extends Transformer {

  private final Transformer delegate;
  private URIResolver resolver;

  public TransformerImpl(Transformer delegate) {
    this.delegate = delegate;
  }

  public void transform(Source source, Result result) throws TransformerException {
    if (!(result instanceof SchemaComponentResult)) {
      delegate.transform(source, result);
      return;
    }
    LoaderImpl loader = new LoaderImpl();
    loader.setUriResolver(resolver);
    try {
      Source[] sources = source instanceof MultiSource ? ((MultiSource) source).getSources() : new Source[] {source};
      ((SchemaComponentResult) result).setSchema(loader.load(sources));
    } catch (Exception e) {
      throw new TransformerException(e);
    }
  }

  public void setURIResolver(URIResolver resolver) {
    this.resolver = resolver;
    delegate.setURIResolver(resolver);
  }

  public URIResolver getURIResolver() {
    return resolver;
  }

  public void setParameter(String name, Object value) {
    delegate.setParameter(name, value);
  }

  public Object getParameter(String name) {
    return delegate.getParameter(name);
  }

  public void clearParameters() {
    delegate.clearParameters();
  }

  public void setOutputProperties(Properties properties) {
    delegate.setOutputProperties(properties);
  }

  public Properties getOutputProperties() {
    return delegate.getOutputProperties();
  }

  public void setOutputProperty(String name, String value) {
    delegate.setOutputProperty(name, value);
  }

  public String getOutputProperty(String name) {
    return delegate.getOutputProperty(name);
  }

  public void setErrorListener(ErrorListener listener) throws IllegalArgumentException {
    delegate.setErrorListener(listener);
  }

  public ErrorListener getErrorListener() {
    return delegate.getErrorListener();
  }
}
