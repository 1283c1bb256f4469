/*
 * Resolves resources only through the calling thread's context class loader and ignores the jar
 * name argument. Composites, component types, annotations, SDO types and WSDL locations are not
 * available. Those methods return null, getComposites returns a new empty map and getWsdlURL
 * throws UnsupportedOperationException.
 */
package com.sap.engine.interfaces.sca.spi.resolvers;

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
 * resources on the classpath. Also Implementations and Composites defined in the ASM are not
 * available.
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
    return Thread.currentThread().getContextClassLoader().getResource(absolutePath);
  }

  public URL getResource(String jarName, String absolutePath)
  {
    // jarName is ignored, so both overloads return the same URL for the same path.
    return Thread.currentThread().getContextClassLoader().getResource(absolutePath);
  }

  public QName getSdoType(String javaType) throws ClassNotFoundException 
  {
    // With this resolver, the property factory stores a null property type.
    return null;
  }

  public URL getWsdlLocation(String namespace, String portType)
  {
    return null;
  }

  public URL getWsdlLocation(String namespace)
  {
    return null;
  }

  public Map<QName, Composite> getComposites()
  {
    // A new empty map on each call rather than null.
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
