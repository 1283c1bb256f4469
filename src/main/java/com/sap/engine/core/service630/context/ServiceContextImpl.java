package com.sap.engine.core.service630.context;

import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.core.service630.context.core.CoreContextImpl;
import com.sap.engine.core.service630.context.state.ServiceStateImpl;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.frame.state.ServiceState;

/**
 * This class is a default implementation of the ServiceContext.
 * Each service can have concrete implementation of this class.
 */
public class ServiceContextImpl implements ServiceContext {

  protected AbstractServiceContainer container;
  protected ServiceWrapper wrapper;
  private CoreContext coreContext;
  private ServiceState serviceState;

  /**
   * Both lazy fields start null and are filled on first access by the synchronized getters.
   */
  public ServiceContextImpl(AbstractServiceContainer container, ServiceWrapper wrapper) {
    this.container = container;
    this.wrapper = wrapper;
    coreContext = null;
    serviceState = null;
  }

  /**
   * Each service gets core context from the AbstractServiceContainer.
   */
  public synchronized CoreContext getCoreContext() {
    if (coreContext == null) {
      coreContext = new CoreContextImpl(container);
    }
    return coreContext;
  }

  /**
   * Each service gets service state from the AbstractServiceContainer.
   */
  public synchronized ServiceState getServiceState() {
    if (serviceState == null) {
      serviceState = new ServiceStateImpl(container, wrapper);
    }

    return serviceState;
  }

}
