/*
 * Tracks a set of applications until each has either reported through a deploy event or failed to
 * start or stop. The constructor sets counter to the number of names; uncheckApp nulls a name and
 * decrements counter, and the thread blocked in waitForFinish is woken when it reaches zero.
 * makeAction issues the start or stop calls, recording each RemoteException and counting that
 * application as done. Afterwards getUnfinishedApplications lists the names still pending and
 * getExceptions the failures.
 */
package com.sap.engine.deploy.manager;

import com.sap.engine.services.deploy.DeployEvent;
import com.sap.engine.services.deploy.DeployListener;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.ProgressEvent;

import java.rmi.RemoteException;
import java.util.Vector;

public class FinishListener implements DeployListener {

  public final static byte START_ACTION = 0;
  public final static byte STOP_ACTION = 1;

  /**
   * The caller's own array is kept, so the null entries set as applications finish are visible to
   * the caller too.
   */
  private String[] applications = new String[0];
  /**
   * Number of applications still pending; it is only changed while holding this object's lock.
   */
  private int counter = 0;
  private DeployService deploy = null;
  private Vector remoteExcs = new Vector();

  public FinishListener(String[] apps, DeployService ds) throws DeploymentException {
    if (apps == null || apps.length == 0) throw new DeploymentException("No applications specified!");
    // The null check runs over the given names, before apps is assigned.
    for (int i=0; i<apps.length; i++) {
      if (apps[i] == null) throw new DeploymentException("Error in listing applications!");
    }
    this.applications = apps;
    this.counter = applications.length;
    this.deploy = ds;
  }

  public void makeAction(byte action) {
    switch (action) {
      case START_ACTION: {
        for (int i=0; i<applications.length; i++) {
          try {
            deploy.startApplication(applications[i]);
          } catch (RemoteException rex) {
            remoteExcs.add(rex);
            uncheckApp(i);
          }
        }
        break;
      }
      case STOP_ACTION: {
        for (int i=0; i<applications.length; i++) {
          try {
            deploy.stopApplication(applications[i]);
          } catch (RemoteException rex) {
            remoteExcs.add(rex);
            uncheckApp(i);
          }
        }
        break;
      }
    }
  }

  /**
   * Waits at most once: it returns on notify, after timeout milliseconds, or at once when counter
   * is already zero; a zero timeout waits without limit. Testing counter under the lock means a
   * notify sent before the wait is not missed.
   */
  public void waitForFinish(long timeout) throws InterruptedException {
    synchronized (this) {
      if (counter > 0) {
        if (timeout == 0) {
          wait();
        } else {
          wait(timeout);
        }
      }
    }
  }

  /**
   * Only events with action code 1 whose component name matches count; the null check keeps a
   * repeated event for one application from decrementing counter twice.
   */
  public void processApplicationEvent(DeployEvent event) {
    for (int i=0; i<applications.length; i++) {
      if (applications[i] != null && applications[i].equals(event.getComponentName())
        && event.getAction() == 1) {
        uncheckApp(i);
      }
    }
  }

  public void processServiceEvent(DeployEvent event) {
  }

  public void processLibraryEvent(DeployEvent event) {
  }

  public void processInterfaceEvent(DeployEvent event) {
  }

  public void processReferenceEvent(DeployEvent event) {
  }

  public void processStandaloneModuleEvent(DeployEvent event) {
  }

  public void processContainerEvent(ProgressEvent event) {
  }

  public void callbackLost(String serverName) {
  }

  public void serverAdded(String serverName) {
  }

  /**
   * E.g. three applications with one failing to start: counter goes from 3 to 2, then two events
   * bring it to 0 and notify wakes the waiter.
   */
  private void uncheckApp(int i) {
    applications[i] = null;
    synchronized (this) {
      counter--;
      if (counter == 0) {
        notify();
      }
    }
  }

  public RemoteException[] getExceptions() {
    RemoteException[] res = new RemoteException[remoteExcs.size()];
    remoteExcs.toArray(res);
    return res;
  }

  public String[] getUnfinishedApplications() {
    Vector apps = new Vector();
    for (int i=0; i<applications.length; i++) {
      if (applications[i] != null) {
        apps.add(applications[i]);
      }
    }
    String[] res = new String[apps.size()];
    apps.toArray(res);
    return res;
  }

}
