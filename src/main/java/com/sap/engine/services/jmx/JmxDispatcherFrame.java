/*
 * Runs the JMX frame on a dispatcher node. start initializes the frame from the communication
 * context, then calls startMbs and registers the client interface. stop unregisters that interface
 * before resetting the frame. The node reports itself as not a server element and has no
 * application class loader name.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;

import javax.management.ObjectName;

public class JmxDispatcherFrame extends JmxFrame implements CommunicationServiceFrame {

  public void start(CommunicationServiceContext servCtx) throws ServiceException {
    initFrame(servCtx, servCtx.getClusterContext(), servCtx.getContainerContext());
    startMbs();
    registerClientInterface();
  }

  public void stop() throws ServiceRuntimeException {
    unregisterClientInterface();
    resetFrame();
  }

  boolean isServerElement() {
    return false;
  }
  
  ObjectName getApplicationClassLoaderName() {
    return null;
  }//getApplicationClassLoaderName

}
