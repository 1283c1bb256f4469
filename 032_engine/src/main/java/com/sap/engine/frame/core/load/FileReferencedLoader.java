/*
 * Adapts a FileClassLoader to the ReferencedLoader contract. The constructor takes the wrapped
 * loader's name, parent and protection domain, and each local lookup hook forwards to that loader.
 * The reference handling is left to ReferencedLoader.
 */
package com.sap.engine.frame.core.load;

import com.sap.engine.boot.FileClassLoader;
import com.sap.exception.standard.SAPIllegalArgumentException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

 /**
 * Delegates its local class and resource lookups to the wrapped FileClassLoader.
 */
public final class FileReferencedLoader extends ReferencedLoader {
  /**The wrapped loader that performs the local lookups*/
  private FileClassLoader innerLoader = null;

  /**
   * Passing a null loader throws NullPointerException when its name is read, before the super
   * constructor runs.
   */
  public FileReferencedLoader(FileClassLoader loader) throws SAPIllegalArgumentException {
    super(loader.getName(), ((ClassLoader) loader).getParent(), loader.getProtectionDomain());
    this.innerLoader = loader;
  }

  protected Class loadLocalClass(String qualifiedClassName, String canonicalClassName) throws ClassNotFoundException {
    // The lookup uses only the qualified name.
    return innerLoader.findClass(qualifiedClassName); // ignore canonicalClassName
  }
  
  protected URL getLocalResource(String resourceName) {
    return innerLoader.getLocalResource(resourceName);
  }
  
  protected InputStream getLocalResourceAsStream(String resourceName) {
    return innerLoader.getLocalResourceAsStream(resourceName);
  }

  public String[] getResourceNames() {
    return innerLoader.getResourceNames();
  }
  
  protected Enumeration findLocalResources(String resourceName) throws IOException {
    return innerLoader.findLocalResources(resourceName);
  }
  
}
