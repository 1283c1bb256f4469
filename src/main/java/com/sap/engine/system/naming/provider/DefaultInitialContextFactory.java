package com.sap.engine.system.naming.provider;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
 * Single shared factory; the double-checked creation keeps concurrent first calls from building
 * two instances.
 */
public class DefaultInitialContextFactory implements InitialContextFactory {

  private static DefaultInitialContextFactory instance = null;

  public static InitialContextFactory getInstance() {
    if (instance == null) {
      synchronized (DefaultInitialContextFactory.class) {
        if (instance == null) {
          DefaultInitialContextFactory helper = new DefaultInitialContextFactory();
          instance = helper;
        }
      }
    }

    return instance;
  }

  /**
   * Each call builds a new context from the given environment; nothing is shared between contexts.
   */
  public Context getInitialContext(Hashtable environment) throws NamingException {
    return new DefaultInitialContext(environment);
  }
}
