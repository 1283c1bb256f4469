package com.sap.engine.services.timeout;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;

/**
 * Frame of the timeout service: offers a TimeoutManager as the service's interface (services
 * take it with getServiceInterface("timeout")). Its property Threads (default 2) is the number
 * of threads that call the listeners.
 */
public class TimeoutServiceFrame implements ApplicationServiceFrame {

  private ApplicationServiceContext context;
  private TimeoutManagerImpl manager;

  public void start(ApplicationServiceContext context) throws ServiceException {
    this.context = context;
    manager = new TimeoutManagerImpl(Integer.parseInt(context.getServiceState().getProperties().getProperty("Threads", "2")));
    context.getContainerContext().getObjectRegistry().registerInterface(manager);
  }

  public void stop() {
    context.getContainerContext().getObjectRegistry().unregisterInterface();
    manager.stop();
  }
}
