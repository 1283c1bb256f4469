package com.sap.engine.services.rmi_p4;

import java.io.Serializable;

/**
 * A class sent in a P4 call: it travels by name (with the name of the loader that defined it on
 * the sending side) and is loaded again on the receiving side, by the loader of the stub that
 * received it, else by the thread's context loader.
 */
public class P4ClassWrapper implements Serializable {

  static final long serialVersionUID = 1L;

  private final String className;
  private String classLoaderName;
  private transient Class carried;
  private transient StubImpl stub;

  public P4ClassWrapper(Class c) {
    carried = c;
    className = c.getName();
  }

  /** Name of the loader of the class on the sending side (for example "service:name"). */
  public void setClassLoaderName(String name) {
    classLoaderName = name;
  }

  public String getClassLoaderName() {
    return classLoaderName;
  }

  /** The stub whose call returned this class; its loader loads the class. */
  public void setStub(StubImpl stub) {
    this.stub = stub;
  }

  public Class getCarriedClass() throws ClassNotFoundException {
    if (carried == null) {
      ClassLoader loader = (stub != null) ? stub.p4_getClassLoader() : Thread.currentThread().getContextClassLoader();
      try {
        carried = Class.forName(className, false, loader);
      } catch (ClassNotFoundException e) {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        if (context == null || context == loader) {
          throw e;
        }
        carried = Class.forName(className, false, context);
      }
    }
    return carried;
  }

}
