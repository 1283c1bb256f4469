package com.sap.engine.frame.cluster.message;

import com.sap.engine.frame.core.load.LoadContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads what ClassloaderNameOutputStream wrote: each class is loaded through the class loader
 * that the load context knows under the name written with it. Classes whose loader is not known
 * here are resolved the default way.
 */
public class ClassloaderNameInputStream extends ObjectInputStream {

  private LoadContext loadContext;

  public ClassloaderNameInputStream(InputStream in, LoadContext loadContext) throws IOException {
    super(in);
    this.loadContext = loadContext;
  }

  protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
    String loaderName = readBoolean() ? readUTF() : null;
    ClassLoader loader = (loaderName == null || loadContext == null) ? null : loadContext.getClassLoader(loaderName);
    if (loader != null) {
      try {
        return Class.forName(desc.getName(), false, loader);
      } catch (ClassNotFoundException e) {
        // resolved the default way below
      }
    }
    return super.resolveClass(desc);
  }
}
