/*
 * Starts and stops the cross service. On start it registers a CrossImpl as the "cross" interface
 * provider and installs PortableRemoteObjectContainer as the delegate behind
 * PortableRemoteObjectProxy. On stop it unregisters that provider.
 */
package com.sap.engine.services.cross;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.system.PortableRemoteObjectProxy;

public class CrossFrame implements ApplicationServiceFrame {

  private ApplicationServiceContext serviceContext;

  public CrossFrame() {
  }

  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    this.serviceContext = serviceContext;
    
    // Any registration failure is rethrown as ServiceException, so the proxy delegate below is
    // installed only after registration succeeds.
    try {
      ((ServiceContainerContext) serviceContext.getContainerContext()).getObjectRegistry()
          .registerInterfaceProvider("cross", new CrossImpl(serviceContext));  							
    } catch (Exception e) {
      throw new ServiceException(e);
    }

    PortableRemoteObjectProxy.setDelegateImpl(new PortableRemoteObjectContainer());
  }

  /**
   * Uses the context stored by start, so start must have run first.
   */
  public void stop() throws ServiceRuntimeException {
 
    ((ServiceContainerContext) serviceContext.getContainerContext()).getObjectRegistry()
				.unregisterInterfaceProvider("cross");    
  }

}
