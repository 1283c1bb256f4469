/*
 * Extends ServiceReference with a boolean isService query callable over P4.
 */
package com.sap.engine.services.jndi;

import com.sap.engine.frame.container.registry.ServiceReference;

public interface RemoteServiceReference extends ServiceReference {
  public boolean isService();
}
