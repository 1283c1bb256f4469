/*
 * Exposes a generateSupport method that ignores its arguments and produces no ProviderContainer.
 */
package com.sap.engine.services.iiop.server;

import com.sap.engine.interfaces.cross.ProviderContainer;

import java.util.Hashtable;

public class IIOPGenerator {

  /**
   * Not supported; always returns null.
   */
  public ProviderContainer generateSupport(Class[] objects, Class[] interfaces, Hashtable props,
                                           String appDir) {
    return null;
  }

}
