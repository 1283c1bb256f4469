package com.sap.engine.services.log_configurator;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.ServiceContainerContext;

/**
 * The log configurator's frame on a dispatcher (its communication frame): the same core as on a
 * server node, over the dispatcher's descriptor containers, so that the dispatcher writes its trace
 * into its own folder; with no deploy service there, it registers no deploy container.
 */
public class LogConfiguratorCommunicationServiceFrame extends LogConfiguratorServiceFrameImpl implements CommunicationServiceFrame {

  public void start(CommunicationServiceContext serviceContext) throws ServiceException {
    ServiceContainerContext container = serviceContext.getContainerContext();
    this.mergeGlobalConfigs(serviceContext, container.getSystemMonitor(), false);
    this.mergeLocalConfigs(serviceContext, container.getSystemMonitor(), false);
    this.serviceContext = serviceContext;
    this.clusterContext = serviceContext.getClusterContext();
    this.objectRegistry = container.getObjectRegistry();
    this.systemMonitor = container.getSystemMonitor();
    this.init();
  }
}
