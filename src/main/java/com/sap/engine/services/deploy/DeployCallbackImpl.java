package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.ProgressEvent;
import com.sap.engine.services.rmi_p4.P4RemoteObject;

import java.util.Vector;

/**
 * The remote deploy callback a client registers with the deploy service: every event the
 * service sends is handed on to each deploy listener added to it, in the order they were added.
 */
public class DeployCallbackImpl extends P4RemoteObject implements DeployCallback {

  private Vector listeners = new Vector();

  public void addDeployListener(DeployListener listener) {
    listeners.addElement(listener);
  }

  private DeployListener[] getListeners() {
    DeployListener[] result = new DeployListener[listeners.size()];
    listeners.copyInto(result);
    return result;
  }

  public void processApplicationEvent(DeployEvent deployEvent) {
    DeployListener[] all = getListeners();
    for (int i = 0; i < all.length; i++) {
      all[i].processApplicationEvent(deployEvent);
    }
  }

  public void processServiceEvent(DeployEvent deployEvent) {
    DeployListener[] all = getListeners();
    for (int i = 0; i < all.length; i++) {
      all[i].processServiceEvent(deployEvent);
    }
  }

  public void processLibraryEvent(DeployEvent deployEvent) {
    DeployListener[] all = getListeners();
    for (int i = 0; i < all.length; i++) {
      all[i].processLibraryEvent(deployEvent);
    }
  }

  public void processInterfaceEvent(DeployEvent clientEvent) {
    DeployListener[] all = getListeners();
    for (int i = 0; i < all.length; i++) {
      all[i].processInterfaceEvent(clientEvent);
    }
  }

  public void processContainerEvent(ProgressEvent clientEvent) {
    DeployListener[] all = getListeners();
    for (int i = 0; i < all.length; i++) {
      all[i].processContainerEvent(clientEvent);
    }
  }

  public void processReferenceEvent(DeployEvent deployEvent) {
    DeployListener[] all = getListeners();
    for (int i = 0; i < all.length; i++) {
      all[i].processReferenceEvent(deployEvent);
    }
  }

  public void processStandaloneModuleEvent(DeployEvent deployEvent) {
    DeployListener[] all = getListeners();
    for (int i = 0; i < all.length; i++) {
      all[i].processStandaloneModuleEvent(deployEvent);
    }
  }

  public void callbackLost(String target) {
    DeployListener[] all = getListeners();
    for (int i = 0; i < all.length; i++) {
      all[i].callbackLost(target);
    }
  }

  public void serverAdded(String target) {
    DeployListener[] all = getListeners();
    for (int i = 0; i < all.length; i++) {
      all[i].serverAdded(target);
    }
  }
}
