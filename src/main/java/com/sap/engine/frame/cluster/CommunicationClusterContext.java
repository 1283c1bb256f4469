/*
 * Adds access to transport and communication sessions on top of load balancing, messaging and
 * monitoring.
 */
package com.sap.engine.frame.cluster;

import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.frame.cluster.transport.TransportContext;

public interface CommunicationClusterContext extends ClusterContext {
  
  public TransportContext getTransportContext();
  public CommunicationSessionContext getCommunicationSessionContext();

}
