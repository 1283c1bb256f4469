/*
 * Registers itself with the deploy service for the local node as soon as it is constructed, then
 * turns a narrow set of application events into calls on an optional state-change listener with
 * the component name. All other deploy callbacks do nothing.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

import com.sap.engine.services.deploy.DeployCallback;
import com.sap.engine.services.deploy.DeployEvent;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.ProgressEvent;

import java.rmi.RemoteException;

/**
 * listens server for deployment events.
 */
public class DeployCallbackAdapter implements DeployCallback {

  /**
   * Stays null until the setter is called; the null check in processApplicationEvent drops any
   * event that arrives before then.
   */
  ApplicationStateChangeListener m_listener = null;

  public DeployCallbackAdapter(DeployService deploy, String localNodeName)
    throws RemoteException {

    // The deploy service expects an array of node names; here it holds only the local node.
    String[] names = new String[1];
    names[0] = localNodeName;
    // Registration happens before a listener can be set, so events delivered in that window are
    // ignored; a RemoteException from registration is thrown out of the constructor.
    deploy.registerDeployCallback(this, names);
  }

  public void setApplicationStateChangeListener(ApplicationStateChangeListener l) {
    m_listener = l;
  }

  /**
   * Catches deployment events and notifies the listener when an application stops
   *
   * @param  event  Deployement event
   * @see com.sap.engine.services.deploy.DeployCallback#processApplicationEvent(DeployEvent)
   */
  public void processApplicationEvent(DeployEvent event) {
    // Only events with action type code 8 and action code 1 or 3 are passed on, and only when a
    // listener is present.
    if (event.getActionType() == 8 &&
      (event.getAction() == 1 || event.getAction() == 3) &&
      m_listener != null) {
      m_listener.applicationStopped(event.getComponentName());
    }
  }

  /**
   * The remaining callbacks have empty bodies, so those events are ignored.
   */
  public void processServiceEvent(DeployEvent event) {
  }

  public void processLibraryEvent(DeployEvent event) {
  }

  public void processInterfaceEvent(DeployEvent event) {
  }

  public void processContainerEvent(ProgressEvent event) {
  }

  public void processReferenceEvent(DeployEvent event) {
  }

  public void processStandaloneModuleEvent(DeployEvent event) {
  }

  public void callbackLost(String serverName) {

  }

  public void serverAdded(String serverName) {

  }
}
