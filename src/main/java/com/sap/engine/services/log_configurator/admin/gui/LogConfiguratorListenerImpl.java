package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorListener;
import com.sap.engine.services.rmi_p4.P4RemoteObject;

import java.rmi.RemoteException;

/**
 * Remote listener for calls from the server about changes in the
 * state of Log Controllers and in the configuration.
 */
public class LogConfiguratorListenerImpl extends P4RemoteObject
    implements LogConfiguratorListener, Runnable {

  private GeneralLogControllerRuntime main;
  private Thread                      thisThread;
  //field for making sure the only one refreshing event (descriptor change) is
  // running
  private boolean                     started;
  //contains the new version to refresh the descriptor to
  private long                        version;

  /**
   * Constructor.
   * @param main - the instance of the LogControllerRuntime
   */
  public LogConfiguratorListenerImpl(GeneralLogControllerRuntime main) {
    super();
    this.main = main;
    started = false;
  }

  /**
   * Called when the configuration is changed. Stops a running refresh
   * and starts a new one in a separate thread.
   * @param newVersion - new version to refresh the current descriptor to
   */
  public synchronized void configurationChanged(long newVersion) throws RemoteException {
    if(started) {
      thisThread.interrupt();
      try { thisThread.join(); } catch(InterruptedException e){};
    }
    version = newVersion;
    started = true;
    thisThread = new Thread(this);
    thisThread.start();
  }

  /**
   * Called when the state of controllers is changed. Updates the state
   * and the state owner of each known controller and repaints the panel.
   * @param state - new state of the node
   * @param parent - new state owner of the node
   * @param descriptors - names of the nodes changed
   */
  public void stateChanged(byte state, String parent, String[] descriptors) throws RemoteException {
    for (int i = 0; i < descriptors.length; i++) {
      LogControllerDescriptor lcd = ((GeneralLogControllerPanel)main).descr.getLogController(descriptors[i]);
      if(lcd != null) {
        lcd.setStateOwner(parent);
        lcd.setState(state);
      }
        ((GeneralLogControllerPanel)main).repaint();
    }
  }

  /**
   * Refreshes the runtime to the received version.
   */
  public void run() {
    try {
      main.setRefreshable(version, true);
    } finally {
      started = false;
    }
  }

  /**
   * Releases the reference to the runtime.
   */
  public void freeResourses() {
    main = null;
  }
}
