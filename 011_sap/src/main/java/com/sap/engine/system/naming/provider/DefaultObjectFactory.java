package com.sap.engine.system.naming.provider;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

/**
 * Class for common purpose only. Returns the same object as it gets.
 */
public class DefaultObjectFactory implements ObjectFactory {

  private Object obj;

  public DefaultObjectFactory(Object obj) {
    this.obj = obj;
  }

  public DefaultObjectFactory() {
    this(null);
  }

  /**
   * A factory built with a fixed object always returns it and ignores the argument; without one,
   * the argument is passed back unchanged.
   */
  public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception {
    if (this.obj != null) {
      return this.obj;
    }
    return obj;
  }

}
