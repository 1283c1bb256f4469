package com.sap.engine.bootstrap.online;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads the serialized manager properties of kernelProperties.bin. The classes of the stream are
 * resolved through the given loader (the kernel loader), because the values may be of kernel
 * classes that the loader of this class does not see.
 */
public class PropertiesObjectInputStream extends ObjectInputStream {

  private final ClassLoader loader;

  public PropertiesObjectInputStream(InputStream in, ClassLoader loader) throws IOException {
    super(in);
    this.loader = loader;
  }

  /**
   * Resolves the class through the given loader first; primitive types and classes the loader
   * cannot find are resolved as the default stream does.
   */
  protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
    if (loader != null) {
      try {
        return Class.forName(desc.getName(), false, loader);
      } catch (ClassNotFoundException e) {
        // fall through to the default resolution
      }
    }
    return super.resolveClass(desc);
  }
}
