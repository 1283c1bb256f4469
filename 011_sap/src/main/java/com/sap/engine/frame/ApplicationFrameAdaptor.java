/*
 * Saves the service context in the final start, then calls the subclass's no-argument start, so
 * getServiceContext already returns it during that call.
 */
package com.sap.engine.frame;

public abstract class ApplicationFrameAdaptor implements ApplicationServiceFrame {

  private ApplicationServiceContext serviceContext;

  public final void start(ApplicationServiceContext serviceContext) throws ServiceException {
    this.serviceContext = serviceContext;
    start();
  }

  public final ApplicationServiceContext getServiceContext() {
    return serviceContext;
  }

  public abstract void start() throws ServiceException;

}
