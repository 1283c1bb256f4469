/*
 * Extends the cluster context for communication services with a transport context and a
 * communication session context. Both are created on first use inside synchronized getters, so
 * concurrent first calls still yield one instance per cluster context.
 */
package com.sap.engine.core.service630.context.cluster;

import com.sap.engine.core.Framework;
import com.sap.engine.core.port.PortsManager;
import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ComponentWrapper;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.core.service630.context.cluster.session.CommunicationSessionContextImpl;
import com.sap.engine.core.service630.context.cluster.transport.TransportContextImpl;
import com.sap.engine.frame.cluster.CommunicationClusterContext;
import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.frame.cluster.transport.TransportContext;

public class CommunicationClusterContextImpl extends ClusterContextImpl implements CommunicationClusterContext {

  private TransportContext transportContext = null;
  private CommunicationSessionContextImpl communicationSessionContext = null;

  public CommunicationClusterContextImpl(AbstractServiceContainer serviceContainer, ServiceWrapper wrapper) {
    super(serviceContainer, wrapper);
  }

  /** @return TransportContext */
  public synchronized TransportContext getTransportContext() {
    if (transportContext == null) {
      // The ports manager is looked up by name from Framework only when the transport context is
      // first built. The cast fails if the manager registered under that name is not a
      // PortsManager.
      transportContext = new TransportContextImpl((PortsManager)Framework.getManager("PortsManager"),
                                                  ((ComponentWrapper)super.wrapper).getComponentName());
    }
    return transportContext;
  }

  /** @return CommunicationSessionContext */
  public synchronized CommunicationSessionContext getCommunicationSessionContext() {
    if (communicationSessionContext == null) {
      // The thread manager is fetched from the container here because the copy cached by the
      // parent is private and cannot be reached from this subclass.
      communicationSessionContext = new CommunicationSessionContextImpl(((ComponentWrapper)super.wrapper).getComponentName(),
                                                                        super.serviceContainer.getThreadManager());
    }
    return communicationSessionContext;
  }

}
