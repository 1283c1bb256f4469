package com.sap.engine.frame;

import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.frame.state.ServiceState;

/**
 * What the kernel gives every service when it starts it: access to the kernel's managers (core
 * context) and to the service's own state.
 */
public interface ServiceContext {

  /**
   * @return the core context, giving the kernel's managers
   */
  public CoreContext getCoreContext();

  /**
   * @return the state of the service: its properties, its persistent data and its listeners
   */
  public ServiceState getServiceState();
}
