package com.sap.engine.services.locking;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;

/**
 * The locking service (services/locking/server/provider.xml): it registers the node's locking
 * context as its management interface (LockingRuntimeInterfaceImpl), which the admin console shows
 * with its runtime editor locking.gui.LockingEditorLogical (the locks, create/release a lock, a
 * self-test, the locking manager's files and time statistics).
 */
public class LockingServiceFrame implements ApplicationServiceFrame {

  private ApplicationServiceContext context;

  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    context = serviceContext;
    serviceContext.getServiceState().registerManagementInterface(
        new LockingRuntimeInterfaceImpl(serviceContext.getCoreContext().getLockingContext()));
  }

  public void stop() {
    if (context != null) {
      context.getServiceState().unregisterManagementInterface();
    }
  }
}
