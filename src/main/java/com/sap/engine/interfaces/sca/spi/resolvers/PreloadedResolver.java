/*
 * Wraps another SCAResolver and adds a namespace-to-WSDL catalog and a default jar name.
 * getWsdlLocation(namespace) tries the catalog first and falls back to the delegate. The
 * one-argument getResource goes to the delegate's two-argument form with the fixed jar prefix.
 * Composite, annotation and the remaining lookups pass straight through. getMetadataCache,
 * getSdoType and getResourcesByExtension answer null without asking the delegate, and getWsdlURL
 * throws UnsupportedOperationException.
 */
package com.sap.engine.interfaces.sca.spi.resolvers;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.lib.javalang.tool.ReadResult;

import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.osoa.sca.sdo.Composite;

/**
 * This resolver gets a catalog with namespace to wsdl uri mapping provided in the constructor, that
 * is taken into account only in the getWsdlLocation(String namespace) method. Most other methods are
 * delegated to the SCAResolver provided in the constructor.
 */
public class PreloadedResolver implements SCAResolver
{
  private final SCAResolver _delegate;
  private final Map<String, URL> _uriToWsdlLocation;
  private final String _jarPrefix;

  /**
   * The catalog map is kept as the same reference, not copied, so later changes by the caller show
   * in lookups.
   */
  public PreloadedResolver(SCAResolver resolver, Map<String, URL> catalog, String jarPrefix)
  {
    _delegate = resolver;
    _jarPrefix = jarPrefix;
    _uriToWsdlLocation = catalog;
  }

  public Composite getComposite(QName name)
  {
    return _delegate.getComposite(name);
  }

  public Composite getComposite(URL location)
  {
    return _delegate.getComposite(location);
  }

  @SuppressWarnings("unchecked")
  public Map getMetadataCache()
  {
    return null;
  }

  public URL getResource(String absolutePath)
  {
    // Example: with jarPrefix "app.jar", getResource("a/b.xml") becomes
    // delegate.getResource("app.jar", "a/b.xml").
    return getResource(_jarPrefix, absolutePath);
  }

  public URL getResource(String jarName, String absolutePath)
  {
    return _delegate.getResource(jarName, absolutePath);
  }

  public URL getWsdlLocation(String namespace)
  {
    // A namespace mapped to null in the catalog acts as unmapped and falls through to the
    // delegate; the two-argument overload never consults the catalog.
    URL ret = _uriToWsdlLocation.get(namespace);
    if (ret != null)
    {
      return ret;
    }
    return _delegate.getWsdlLocation(namespace);
  }

  public ReadResult getAnnotations()
  {
    return _delegate.getAnnotations();
  }

  public QName getSdoType(String javaType) throws ClassNotFoundException 
  {
    // Answers null rather than delegating, so SDO type lookups through this wrapper never reach
    // the wrapped resolver.
    return null;
  }

  public URL getWsdlLocation(String namespace, String port)
  {
    return _delegate.getWsdlLocation(namespace, port);
  }

  public Map<QName, Composite> getComposites()
  {
    return _delegate.getComposites();
  }

  public Composite getComposite(String jarName, QName name)
  {
    return _delegate.getComposite(jarName, name);
  }
  
  public List<URL> getResourcesByExtension(String extension)
  {
    return null;
  }

  public URL getWsdlURL(String location)
  {
    throw new UnsupportedOperationException();
  }
}
