/*
 * Resolves a JNDI URL string to an object; CrossInterface registers such factories per scheme.
 */
package com.sap.engine.interfaces.cross;

public interface CrossObjectFactory {
  
  public Object getObject(String jndiUrl);
  
}
