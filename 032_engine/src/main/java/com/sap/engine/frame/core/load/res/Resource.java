package com.sap.engine.frame.core.load.res;

import java.io.InputStream;
import java.net.URL;
import java.util.jar.Attributes;

/**
 * This interface is a container for resources. Typically these are jar and class
 * files organized in folders.
 *
 */
public interface Resource {
  /**
   * Finds the classInfo of the class specified by the Java style dot
   * delimited class name. If the class is not found null
   * shall be returned. The returned classInfo.source return value should
   * describe the location from where the class can be loaded. The uri may be null
   * if the classpath represent a trusted network resource.
   *
   * @param className the class name in dot delimited form
   * @param fileName the file name pointing to concrete location for the class
   * @return the desired classInfo or null if none can be found
   */
  public ClassInfo getClassInfo( String className, String fileName );

  /**
   * Finds the resource specified by the file name. May be null if the
   * resource is not found.
   *
   * @param fileName the desired file name
   */
  public URL getURL( String fileName );

  /**
   * Finds the resources specified by the file name. May be null or array with
   * zero size if the resources are not found.
   *
   * @param fileName the desired file name
   * @return URLs for all nested simple resources. May be null or empty array
   */
  public URL[] getURLs( String fileName );

  /**
   * Finds the resource specified by the file name. May be null if the
   * resource is not found. Caller must close the stream.
   *
   * @param fileName the desired file name
   */
  public InputStream getInputStream( String fileName );

  /**
   * Returns the attributes of the given package, or null if none are found.
   *
   * @param packageName the desired file name
   * @param onDemand true if there is a need of On-Demand check.
   */
  public Attributes getAttributes( String packageName, boolean onDemand );
    
  /**
   * @return all resoure names for all nested simple resources
   */
  public String[] getResourceNames();

  /**
   * @return all nested simple resources.
   */
  public Resource[] getSimpleResources();
}
