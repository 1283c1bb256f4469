/*
 * Server-side input stream that chooses which class loader resolves each class met during
 * deserialization. For every class descriptor, it reads a loader name from the stream, then tries
 * the context's loaders and a chain of fallbacks in turn. The context's commonLoader is shared
 * state, set here on first need and reused after that.
 */
package com.sap.engine.services.jndi.persistent;

import com.sap.engine.services.jndi.JNDIFrame;
import com.sap.engine.services.jndi.implclient.ClientContext;
import com.sap.engine.services.jndi.implclient.OffsetClientContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectStreamClass;

public class ServerCPOInputStream extends CPOInputStream {

  public ServerCPOInputStream(ByteArrayInputStream bais, ClientContext cc) throws IOException {
    super(bais, cc);
  }


  /**
   * The writer must put a loader-name String immediately before each class descriptor. If it does
   * not, the cast fails or the stream loses its place.
   */
  protected Class resolveClass(ObjectStreamClass streamClass) throws IOException, ClassNotFoundException {

    String loaderName = (String)readObject();
    String name = streamClass.getName();

    Class result = null;
    ClassLoader additionalClassLoader = null;

    try {
      // The name "NoName" means system resolution. If Class.forName fails, primitive names are
      // served from primClasses, and any other name goes on into the loader chain below with
      // "NoName" as its loader name.
      if ("NoName".equals(loaderName)) {
        return Class.forName(name);
      }
    } catch (ClassNotFoundException cnf) {
      Class cl = (Class) primClasses.get(name);
      if (cl != null) {
        return cl;
      }
    }

    // commonLoader is set only once, so a later class with a different loader name still tries
    // this first loader and reaches its own loader only in the fallback.
    if (context.commonLoader == null) {
      context.commonLoader = JNDIFrame.getClassLoader(loaderName);
    }

    try {
      if (context instanceof OffsetClientContext) {
        try {
          additionalClassLoader = ((OffsetClientContext)context).getAdditionalClassLoader();
          if (additionalClassLoader != null) {
            try {
              result = additionalClassLoader.loadClass(name);
            } catch (Exception ex) {
              result = ((OffsetClientContext)context).getApplicationClassLoader().loadClass(name);
            }
          } else {
            result = ((OffsetClientContext)context).getApplicationClassLoader().loadClass(name);
          }
        } catch (ClassNotFoundException cnf) {
          result = context.commonLoader.loadClass(name);
        }

      } else {
        result = context.commonLoader.loadClass(name);
      }

      return result;

    } catch (Exception exc) {
      try {
        ClassLoader loader = JNDIFrame.getClassLoader(loaderName);
        return loader.loadClass(name);
      } catch (Exception e) {
        try {
          return Class.forName(name);
        } catch (Exception forNameException) {
          ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
          if (contextClassLoader != null) {
            return contextClassLoader.loadClass(name);
          }
          throw new ClassNotFoundException(name);
        }
      }
    }
  }
}
