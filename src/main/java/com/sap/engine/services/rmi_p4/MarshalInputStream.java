package com.sap.engine.services.rmi_p4;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Proxy;
import java.rmi.Remote;

/**
 * Reads what a MarshalOutputStream wrote. Classes are loaded by the loader set on the stream, else
 * by the thread's context loader, else as ObjectInputStream does.
 */
public class MarshalInputStream extends P4ObjectInput {

  private ClassLoader loader;
  private String profile;
  private String connectionType;

  public MarshalInputStream(InputStream in) throws IOException {
    super(in);
  }

  public void setClassLoader(ClassLoader loader) {
    this.loader = loader;
  }

  public ClassLoader getClassLoader() {
    return loader;
  }

  /** The transport profile the stream was received on. */
  public void setUnderlyingProfile(String profile) {
    this.profile = profile;
  }

  public String getUnderlyingProfile() {
    return profile;
  }

  public void setConnectionType(String connectionType) {
    this.connectionType = connectionType;
  }

  public String getConnectionType() {
    return connectionType;
  }

  /** The arguments and results of calls: a remote reference, also one inside them, is read as a stub. */
  void resolveReferences() {
    enableResolveObject(true);
  }

  protected Object resolveObject(Object obj) throws IOException {
    return (obj instanceof StubBaseInfo) ? P4ObjectBroker.init().narrow(obj, Remote.class) : obj;
  }

  protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
    String name = desc.getName();
    ClassLoader[] loaders = {loader, Thread.currentThread().getContextClassLoader()};
    for (int i = 0; i < loaders.length; i++) {
      if (loaders[i] != null) {
        try {
          return Class.forName(name, false, loaders[i]);
        } catch (ClassNotFoundException e) {
          // try the next loader
        }
      }
    }
    return super.resolveClass(desc);
  }

  protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
    ClassLoader cl = (loader != null) ? loader : Thread.currentThread().getContextClassLoader();
    if (cl == null) {
      return super.resolveProxyClass(interfaces);
    }
    Class[] classes = new Class[interfaces.length];
    for (int i = 0; i < interfaces.length; i++) {
      classes[i] = Class.forName(interfaces[i], false, cl);
    }
    return Proxy.getProxyClass(cl, classes);
  }

}
