/*
 * Records the communication service context in the final start before calling the abstract start,
 * so subclasses can read it through getServiceContext there.
 */
package com.sap.engine.frame;

public abstract class CommunicationFrameAdaptor implements CommunicationServiceFrame {

  private CommunicationServiceContext serviceContext;

  public final void start(CommunicationServiceContext serviceContext) throws ServiceException {
    this.serviceContext = serviceContext;
    start();
  }

  public final CommunicationServiceContext getServiceContext() {
    return this.serviceContext;
  }

  public abstract void start() throws ServiceException;

}
