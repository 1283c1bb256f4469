package com.sap.engine.frame.cluster.message;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * An object stream that writes, with each class, the name of the class loader that defined it,
 * so that ClassloaderNameInputStream on the receiving element can resolve the class through the
 * loader of the same name.
 */
public class ClassloaderNameOutputStream extends ObjectOutputStream {

  public ClassloaderNameOutputStream(OutputStream out) throws IOException {
    super(out);
  }

  protected void annotateClass(Class cl) throws IOException {
    ClassLoader loader = cl.getClassLoader();
    String name = (loader == null) ? null : loader.getName();
    writeBoolean(name != null);
    if (name != null) {
      writeUTF(name);
    }
  }
}
