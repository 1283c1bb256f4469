/*
 * Wraps a FileClassLoader so that it can act as a ReferencedLoader. Each local lookup, whether for
 * a class, a resource, a resource stream, resource names or an enumeration of resources, is passed
 * straight to the wrapped loader. The wrapper adds no state of its own beyond that loader.
 */
package com.sap.engine.frame.core.load;

import com.sap.engine.boot.FileClassLoader;
import com.sap.exception.standard.SAPIllegalArgumentException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

/**
 * This wrapper for FileClassLoader supplies the methods and functionalities of ReferencedLoader.
 */

public final class FileReferencedLoader extends ReferencedLoader {
  
  private FileClassLoader innerLoader = null;

  public FileReferencedLoader(FileClassLoader loader)
    throws SAPIllegalArgumentException {

    // The superclass gets the wrapped loader's name, parent and protection domain, so the wrapper
    // sits in the same place in the delegation chain and defines classes under the same domain.
    super(loader.getName(), loader.getParent(),
      loader.getProtectionDomain());
    this.innerLoader = loader;
  }

  protected Class loadLocalClass(String name, String cachedName)
    throws ClassNotFoundException {

    // Calls findClass directly, so only the wrapped loader's own classes are searched; cachedName
    // is not used.
    return this.innerLoader.findClass(name);
  }

  protected URL getLocalResource(String resName) {
    return this.innerLoader.getLocalResource(resName);
  }

  protected InputStream getLocalResourceAsStream(String resName) {
    return this.innerLoader.getLocalResourceAsStream(resName);
  }
  
  public String[] getResourceNames() {
    return this.innerLoader.getResourceNames();
  }

  protected Enumeration findLocalResources(String resName)
    throws IOException {

    return this.innerLoader.findLocalResources(resName);
  }
}
