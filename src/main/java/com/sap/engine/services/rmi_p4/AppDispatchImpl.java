package com.sap.engine.services.rmi_p4;

import com.sap.engine.services.rmi_p4.server.P4SessionProcessor;

/**
 * Runs a message that another server node sent to be run in an application thread (message id 26
 * of the P4 service's listener); the reply goes back through the cluster as for SystemDispatchImpl.
 */
public class AppDispatchImpl extends SystemDispatchImpl {

  public AppDispatchImpl(Message message, P4ObjectBroker broker, P4SessionProcessor sessionProcessor) {
    super(message, broker, sessionProcessor.getMessenger());
  }

}
