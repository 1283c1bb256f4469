package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.services.adminadapter.gui.tasks.EventQueueTask;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.tc.logging.Location;

import java.awt.EventQueue;

/**
 * Used to ping the remote admin interface to detect when the connection to the server node fails.
 * 
 */
public class PingThread extends Thread{
  
  private RemoteAdminInterface remoteAdminInterface;
  private AdminViewManager manager;
  private boolean isStop = false;
  /**
   * Reset to 0 after every successful ping, so only consecutive failures count toward
   * MAX_ERROR_COUNT.
   */
  private byte errorCount = 0;
  
  /**
   * Static and overwritten by every new PingThread from "connection.PingTime", so all instances
   * share the last loaded value.
   */
  public static int delayTime = 500;
  public static final byte MAX_ERROR_COUNT = 3;
  private EventQueueTask principalCheckTask;
  
  private static final Location location = Location.getLocation(PingThread.class);
  
  public PingThread(AdminViewManager adminViewManager) {
    manager = adminViewManager;
    delayTime = AdminConfig.getInstance().getInt("connection.PingTime");
    try {
      // Task run on the GUI thread after each ping.
      principalCheckTask = new EventQueueTask((AdminManager)manager, this);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Specifies a remote admin interface.
   *
   * @param remoteAdminInterface A remote admin interface.
   */
  public void init(RemoteAdminInterface remoteAdminInterface) {
    this.remoteAdminInterface = remoteAdminInterface;
    
    if (location.beDebug()) {
      // Now let's trace the identity of the server node serving the current session.
      try {
        location.debugT("Session served by server node with cluster ID : " +
                            remoteAdminInterface.getConvenienceEngineAdministrator().getProviderClusterNodeID());
      } catch (Exception exc) {
        location.errorT("Could not retrieve serving server node cluster id because of following exception : " +
                        exc.toString());
      }
    } 
 
  }
  
  /**
   * Stops this thread.
   */
  synchronized public void disconnect() {
    isStop = true;
    interrupt();
    location.logT(100, "Ping thread disconnected.");
  }

  /**
   * Pinging  cycle.
   */
  public void run() {
    // isStop is set from other threads without synchronization; the check inside the monitor below
    // is the one that reliably stops a cycle.
    for ( ; !isStop; ) {
      try {
        synchronized (this) {
          if (isStop) {
            return;
          }
          remoteAdminInterface.ping();
          // in parallel operate principal update.
          EventQueue.invokeLater(principalCheckTask);
          // Wait for the principal check task before resetting the error count.
          wait();
          errorCount = 0;
        }
      } catch (Exception ex) {
        // A "Connection lost!" message ends pinging at once, without waiting for MAX_ERROR_COUNT
        // failures.
        if (ex.getMessage() != null && ex.getMessage().equals("Connection lost!")) {
          manager.connectionLost();
          break;
        }
        errorCount++;              
        // With MAX_ERROR_COUNT 3, the third failure in a row reports the lost connection and ends
        // the thread.
        if (errorCount >= MAX_ERROR_COUNT) {
          manager.connectionLost();
          break;
        }
      }
      try {
        Thread.sleep(delayTime);
      } catch (InterruptedException inEx) {
        // An interrupt during the pause is treated as a stop request.
        break;
      }
    }
  }

  /**
   * Allows the thread to stop safely.
   */
  public void setStopped(boolean value) {
    isStop = value;
  }
  
}
