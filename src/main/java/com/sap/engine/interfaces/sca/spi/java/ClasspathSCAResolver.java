/*
 * Implements SCAResolver against only the thread's context class loader. Both getResource
 * overloads look the path up there and ignore any jar name. Every other lookup returns null or an
 * empty map, and getWsdlURL throws UnsupportedOperationException.
 */
package com.sap.engine.interfaces.sca.spi.java;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.lib.javalang.tool.ReadResult;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.osoa.sca.sdo.ComponentType;
import org.osoa.sca.sdo.Composite;
import org.osoa.sca.sdo.Implementation;

/**
 * An SCAResolver that is connected to the application classpath. It supports only lookup of
 * resources on the classpath.
 */
public class ClasspathSCAResolver implements SCAResolver
{
  public ReadResult getAnnotations()
  {
    return null;
  }

  public ComponentType getComponentType(Implementation impl)
  {
    return null;
  }

  public Composite getComposite(QName name)
  {
    return null;
  }

  public Composite getComposite(URL location)
  {
    return null;
  }

  @SuppressWarnings("unchecked")
  public Map getMetadataCache()
  {
    return null;
  }

  public URL getResource(String absolutePath)
  {
    // Uses the context class loader current at call time, so results depend on the calling thread.
    return Thread.currentThread().getContextClassLoader().getResource(absolutePath);
  }

  public URL getResource(String jarName, String absolutePath)
  {
    // jarName is not used; the lookup is the same as in the one-argument overload.
    return Thread.currentThread().getContextClassLoader().getResource(absolutePath);
  }

  public QName getSdoType(String javaType) throws ClassNotFoundException 
  {
    return null;
  }

  public URL getWsdlLocation(String namespace)
  {
    return null;
  }

  public URL getWsdlLocation(String namespace, String port)
  {
    return null;
  }

  public Map<QName, Composite> getComposites()
  {
    // A fresh empty map on each call, so callers get no shared state and no null.
    return new HashMap<QName, Composite>();
  }

  public Composite getComposite(String jarName, QName name)
  {
    return null;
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
