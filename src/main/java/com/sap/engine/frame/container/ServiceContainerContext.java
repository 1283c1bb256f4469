package com.sap.engine.frame.container;

import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.container.registry.ObjectRegistry;

/**
 * The container context of a service: the object registry and the monitor of the service
 * container.
 */
public interface ServiceContainerContext {

  public ObjectRegistry getObjectRegistry();

  public SystemMonitor getSystemMonitor();
}
