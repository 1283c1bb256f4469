/*
 * Remote callback object registered by GeneralLogControllerRuntime.show(). configurationChanged
 * starts a short thread that passes the new version to setRefreshable, and stateChanged copies the
 * state and the owner onto the named log controllers of the panel's descriptor.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorListener;
import com.sap.engine.services.rmi_p4.P4RemoteObject;

import java.rmi.RemoteException;

public class LogConfiguratorListenerImpl
  extends P4RemoteObject
  implements LogConfiguratorListener, Runnable {

  private GeneralLogControllerRuntime main;
  private Thread thisThread;
  private volatile boolean started;
  private long version;

  public LogConfiguratorListenerImpl(GeneralLogControllerRuntime main) {
    this.main = main;
    started = false;
  }

  /**
   * Synchronized so that only one notifier thread exists: a running one is interrupted and joined
   * before the version is replaced and a new thread is started.
   */
  public synchronized void configurationChanged(long newVersion) throws RemoteException {
    if (started) {
      thisThread.interrupt();
      try {
        thisThread.join();
      } catch(InterruptedException ie) {
      }
    }
    version = newVersion;
    started = true;
    thisThread = new Thread(this);
    thisThread.start();
  }

  public void stateChanged(byte state, String parent, String[] descriptors)
      throws RemoteException {
    for (int i = 0; i < descriptors.length; i++) {
      // Names without a matching controller are skipped, but the panel is repainted after every
      // entry.
      LogControllerDescriptor lcd = main.descr.getLogController(descriptors[i]);
      if (lcd != null) {
        lcd.setStateOwner(parent);
        lcd.setState(state);
      }
      main.repaint();
    }
  }

  public void run() {
    try {
      main.setRefreshable(version, true);
    } finally {
      // Cleared in finally, so started turns false even when setRefreshable throws.
      started = false;
    }
  }

  public void freeResourses() {
    main = null;
  }
}
