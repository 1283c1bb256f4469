/*
 * Base container context handed to a service: the service container itself serves as the system
 * monitor, and an object registry is built on demand from the same container and wrapper.
 * Subclasses use the protected container and wrapper fields to build their own lazy helpers.
 */
package com.sap.engine.core.service630.context.container;

import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.core.service630.context.container.registry.ObjectRegistryImpl;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.container.registry.ObjectRegistry;

public class ServiceContainerContextImpl implements ServiceContainerContext {

  protected AbstractServiceContainer serviceContainer;
  protected ServiceWrapper wrapper;
  private ObjectRegistry registry;

  public ServiceContainerContextImpl(AbstractServiceContainer serviceContainer, ServiceWrapper wrapper) {
    this.serviceContainer = serviceContainer;
    this.wrapper          = wrapper;
    
    // Starting at null lets getObjectRegistry create the registry on its first call.
    registry              = null;
  }
  
  public SystemMonitor getSystemMonitor() {
    // Returns the container itself, so the service sees the container's own monitoring view.
    return serviceContainer;
  }
  
  /**
   * Synchronized lazy creation ensures each context holds at most one ObjectRegistryImpl, even
   * under concurrent first calls.
   */
  public synchronized ObjectRegistry getObjectRegistry() {
    if (registry == null) {
      registry = new ObjectRegistryImpl(serviceContainer, wrapper);
    }
    return registry;
  }

}
