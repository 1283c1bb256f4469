package com.sap.engine.services.jmx_notification;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;

/**
 * Frame of the jmx_notification service: it keeps the MBean server delegate of the node and
 * offers itself as the service's interface, through which the JMX service gets the delegate.
 */
public class JmxNotificationFrame implements ApplicationServiceFrame {

  private ApplicationServiceContext servCtx;
  private MBeanServerClusterDelegate clusterDelegate;

  public void start(ApplicationServiceContext servCtx) throws ServiceException {
    this.servCtx = servCtx;
    clusterDelegate = new MBeanServerClusterDelegate();
    servCtx.getContainerContext().getObjectRegistry().registerInterface(this);
  }

  public void stop() throws ServiceRuntimeException {
    servCtx.getContainerContext().getObjectRegistry().unregisterInterface();
    servCtx = null;
  }

  public MBeanServerClusterDelegate getClusterDelegate() {
    return clusterDelegate;
  }
}
