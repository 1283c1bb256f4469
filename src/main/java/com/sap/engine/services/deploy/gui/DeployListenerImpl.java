/*
 * Listens for deploy events and reflects application events in an ApplicationsPanel by appending
 * warnings and errors as extra info and reloading the application's status. Only application
 * events that carry a component name and have action 1 or 3 are handled, and every other listener
 * callback does nothing.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.services.deploy.DeployEvent;
import com.sap.engine.services.deploy.DeployListener;
import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.services.deploy.container.ProgressEvent;

public class DeployListenerImpl implements DeployListener {

  DeployRuntimeControlInterface drci = null;
  ApplicationsPanel panel = null;

  public DeployListenerImpl(DeployRuntimeControlInterface drci, ApplicationsPanel panel) {
    this.drci = drci;
    this.panel = panel;
  } // end of constructor

  public void processApplicationEvent(DeployEvent event) {
    // Events without a component name are dropped before any panel update.
    if (event.getComponentName() == null) {
      return;
    }

    if ((event.getAction() == 1) || (event.getAction() == 3)) {

      // Warnings go to the panel at level 1 and errors at level 2, one newline-terminated entry
      // per message; null arrays are skipped.
      String[] message = event.getWarnings();
      if (message != null) {
        for (int i = 0; i < message.length; i++) {
          panel.addAdditionalInfo(new StringBuffer().append(message[i])
              .append("\n").toString(), 1);
        }
      }
      message = event.getErrors();
      if (message != null) {
        for (int i = 0; i < message.length; i++) {
          panel.addAdditionalInfo(new StringBuffer().append(message[i])
              .append("\n").toString(), 2);
        }
      }

      String status = convertStatus(event);
      // Action types 9 and 8 also unregister the component's start/stop task and reload with
      // false, guarded by null checks on drci and panel; types 7 and 0 reload with true, and other
      // types update no status.
      if ((event.getActionType() == 9)
          || (event.getActionType() == 8)) {
        if ((drci != null) && (panel != null)) {
          panel.unregisterStartStopTask(event.getComponentName());
          panel.reloadStatus(status, event, false);
        }
      } else if (event.getActionType() == 7) {
        panel.reloadStatus(status, event, true);
      } else if (event.getActionType() == 0) {
        panel.reloadStatus(status, event, true);
      }
    }
  } // end of processApplicationEvent

  public void processServiceEvent(DeployEvent event) {
  } // end of processServiceEvent

  public void processLibraryEvent(DeployEvent event) {
  } // end of processLibraryEvent

  public void processInterfaceEvent(DeployEvent event) {
  } // end of processInterfaceEvent

  public void processReferenceEvent(DeployEvent event) {
  } // end of processReferenceEvent

  public void processStandaloneModuleEvent(DeployEvent event) {
  } // end of processStandaloneModuleEvent

  public void processContainerEvent(ProgressEvent event) {
  } // end of processContainerEvent

  public void callbackLost(String serverName) {
  } // end of callbackLost

  public void serverAdded(String serverName) {
  } // end of serverAdded

  /**
   * Maps the numeric status to the label passed to reloadStatus; 2 and any unlisted value give
   * "UNKNOWN".
   */
  private String convertStatus(DeployEvent event) {
    switch (event.getStatus()) {
      case 0:
        return "STARTED";
      case 1:
        return "STOPPED";
      case 4:
        return "STARTING";
      case 5:
        return "STOPPING";
      case 3:
        return "IMPLICIT_STOPPED";
      case 6:
        return "UPGRADING";
      default:
        return "UNKNOWN";
    }
  } // end of convertStatus

} // end of DeployListenerImpl
