package com.sap.engine.lib.injection;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks the object up in the naming context of the calling thread, on each injection.
 */
public class JNDIObjectFactory implements ObjectFactory {
  private final String name;

  public JNDIObjectFactory(String name) {
    this.name = name;
  }

  public Object getObject() throws InjectionException {
    try {
      return new InitialContext().lookup(name);
    } catch (NamingException ne) {
      throw new InjectionException("Cannot look up " + name + " for injection", ne);
    }
  }
}
