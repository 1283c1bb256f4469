package com.sap.engine.services.jndi.persistent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Hashtable;

import com.sap.engine.services.jndi.implclient.ClientContext;

/**
 * Reads an object that a CPOOutputStream wrote: each class comes with the name of its class
 * loader ("NoName" when it has none known), which the context of the read resolves.
 */
public class CPOInputStream extends ObjectInputStream {

  /**
   * The classes of the primitive types, by name.
   */
  protected static final Hashtable primClasses = new Hashtable();

  static {
    Class[] primitives = {boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class, void.class};
    for (int i = 0; i < primitives.length; i++) {
      primClasses.put(primitives[i].getName(), primitives[i]);
    }
  }

  /**
   * The context the object is read for; its commonLoader loads the classes.
   */
  protected ClientContext context;

  public CPOInputStream(ByteArrayInputStream bais, ClientContext cc) throws IOException {
    super(bais);
    this.context = cc;
  }

  protected Class resolveClass(ObjectStreamClass streamClass) throws IOException, ClassNotFoundException {
    readObject();
    String name = streamClass.getName();
    Class cl = (Class) primClasses.get(name);
    if (cl != null) {
      return cl;
    }
    if (context != null && context.commonLoader != null) {
      try {
        return Class.forName(name, false, context.commonLoader);
      } catch (ClassNotFoundException e) {
        // the loaders below
      }
    }
    ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
    if (contextClassLoader != null) {
      try {
        return Class.forName(name, false, contextClassLoader);
      } catch (ClassNotFoundException e) {
        // this class's loader
      }
    }
    return Class.forName(name);
  }
}
