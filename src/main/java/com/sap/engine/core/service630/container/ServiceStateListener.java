package com.sap.engine.core.service630.container;

import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;

/**
 * Passes container start and stop events on to the InternalStateListener by service name. The
 * framework interface object is dropped.
 */
public class ServiceStateListener extends ContainerEventListenerAdapter {

  private InternalStateListener listener;

  public ServiceStateListener(InternalStateListener listener) {
    this.listener = listener;
  }

    public void serviceStarted(String name, Object interfaceFWK){
       listener.sendStarted(name);
     }

  public void serviceStopped(String name){
    listener.sendStopped(name);
  }

}
