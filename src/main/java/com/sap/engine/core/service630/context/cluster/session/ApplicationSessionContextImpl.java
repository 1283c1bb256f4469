/*
 * Registers a processor for an application service with the cluster manager under the service name
 * and stores the serviceId that the registration returns. registerProcessor builds two listeners
 * around the same processor. One handles plain messages. The other handles queued messages, and
 * its class depends on whether the processor is an HttpApplicationSessionProcessor. The
 * CommunicationConnectionImpl built in the constructor reads serviceId from this context on every
 * send, so sends only carry the right id after registration.
 */
package com.sap.engine.core.service630.context.cluster.session;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.cluster.MessageListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.session.ApplicationSessionContext;
import com.sap.engine.frame.cluster.session.ApplicationSessionProcessor;
import com.sap.engine.frame.cluster.session.CommunicationConnection;
import com.sap.engine.frame.cluster.session.HttpApplicationSessionProcessor;

import java.util.HashSet;

public class ApplicationSessionContextImpl implements ApplicationSessionContext {

  protected static HashSet messageListeners = new HashSet();
  protected static HashSet messageQueueListeners = new HashSet();

  private MessageListener messageListener = null;
  private MessageListener messageQueueListener = null;
  private ClusterManager clusterManager = null;
  private String serviceName = null;
  private CommunicationConnectionImpl communicationConnection = null;
  /**
   * Package-private so CommunicationConnectionImpl can read it; it stays 0 until registerProcessor
   * returns.
   */
  int serviceId;

  public ApplicationSessionContextImpl(String serviceName) {
    this.serviceName = serviceName;
    this.clusterManager = (ClusterManager) Framework.getManager("ClusterManager");
    this.clusterManager = clusterManager.getClusterManager(true);
    // The connection keeps this context instead of copying serviceId, so it picks up the id that a
    // later registerProcessor sets.
    this.communicationConnection = new CommunicationConnectionImpl(this.serviceName, this);
  }

  /**
   * @see com.sap.engine.frame.cluster.session.ApplicationSessionContext#getConnection() 
   */
  public CommunicationConnection getConnection() {
    return communicationConnection;
  }

  /**
   * @see com.sap.engine.frame.cluster.session.ApplicationSessionContext#registerProcessor(com.sap.engine.frame.cluster.session.ApplicationSessionProcessor) 
   */
  public void registerProcessor(ApplicationSessionProcessor processor) throws ListenerAlreadyRegisteredException {
    messageListener = new ApplicationSessionMessageListener(processor);
    if (processor instanceof HttpApplicationSessionProcessor) {
      // The queue listener also gets the communication connection because it sends a callback
      // after each ordinary request.
      messageQueueListener = new HttpApplicationSessionQueueMessageListener(processor, communicationConnection);
    } else {
      messageQueueListener = new ApplicationSessionQueueMessageListener(processor, communicationConnection);
    }
    // Both listener fields are assigned before this call, so they stay set even if registration
    // throws ListenerAlreadyRegisteredException, and serviceId then keeps its previous value.
    serviceId = clusterManager.ss_registerMessageListener(serviceName, messageListener, messageQueueListener);
  }

  /**
   * @see com.sap.engine.frame.cluster.session.ApplicationSessionContext#unregisterProcessor() 
   */
  public void unregisterProcessor() {
    // A context that never registered does not unregister, and a second call does nothing because
    // the fields are cleared after the first.
    if (messageListener != null) {
      clusterManager.ss_unregisterMessageListener(serviceName);
      messageListener = null;
      messageQueueListener = null;
    }
  }

}
