package com.sap.engine.system.naming.provider;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.InitialContextFactoryBuilder;

public class InitialContextFactoryBuilderImpl implements InitialContextFactoryBuilder {
  /**
   * create InitialContextFactory
   * implementation
   *
   * @param env the environment used by the factory
   * @return the initial context factory
   */
  public InitialContextFactory createInitialContextFactory(Hashtable env)
          throws NamingException {
    // The environment is ignored; every request gets the same shared factory, whatever the
    // environment names.
    return DefaultInitialContextFactory.getInstance();
  }
}
