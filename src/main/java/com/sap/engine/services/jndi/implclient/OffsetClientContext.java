package com.sap.engine.services.jndi.implclient;

import java.util.Hashtable;

import com.sap.engine.services.jndi.implserver.ServerContextInface;

/**
 * A client context of an application: the objects read through it load their classes from the
 * application's class loader, and first from an additional one when it is set.
 */
public class OffsetClientContext extends ClientContext {

  private final ClassLoader applicationClassLoader;
  private final ClassLoader additionalClassLoader;

  public OffsetClientContext(Hashtable env, ServerContextInface serverContext, short clientId, ClassLoader applicationClassLoader,
      ClassLoader additionalClassLoader) {
    super(env, serverContext, clientId);
    this.applicationClassLoader = applicationClassLoader;
    this.additionalClassLoader = additionalClassLoader;
  }

  public ClassLoader getApplicationClassLoader() {
    return applicationClassLoader;
  }

  public ClassLoader getAdditionalClassLoader() {
    return additionalClassLoader;
  }
}
