/*
 * Shell command that shuts down this cluster element, another one by ID, or the whole cluster when
 * the ID is 0, optionally after a delay. exec parses and validates the parameters into the
 * clusterID and timeout fields, then either calls run directly or hands a fresh copy of the
 * command to a new thread. run does the work: it stops the local element through the core monitor
 * and stops other elements by invoking the "shutdown" operation on their cluster node MBean
 * through the MBean server.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.management.MBeanServer;

public class ShutDownCommand implements Command, Runnable {

  private ServiceContext    sc = null;
  private ClusterMonitor    cm = null;

  /**
   * ID of the element hosting this command, read once at construction; run compares the target
   * against it to choose the local core shutdown over an MBean call.
   */
  private int currentClusterID;
  /**
   * Target of the current request, where 0 means every element.
   */
  private int clusterID;
  /**
   * Instance state read by run(); a delayed shutdown runs on its own copy holding the values set
   * by the exec call that started it, so a later exec does not change them.
   */
  private int timeout = 0;
  private MBeanServer       server = null;
  /**
   * Error writer of the latest exec; a delayed task gets it so run can report an interrupted wait.
   */
  private PrintWriter err = null;

  public ShutDownCommand(ServiceContext sc, ClusterMonitor cm, MBeanServer server) {
    this.sc = sc;
    this.cm = cm;
    currentClusterID = cm.getCurrentParticipant().getClusterId();
    this.server = server;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {

    err = new PrintWriter(env.getErrorStream(), true);

    // The defaults are restored first because the fields keep their values from the previous call.
    // Without this, a plain "SHUTDOWN" after "SHUTDOWN -mark 30 2" would again target element 2
    // with a 30000 ms wait.
    clusterID = currentClusterID;
    timeout = 0;

    if (params.length > 3){
      err.println("\r\n[Shell -> SHUTDOWN] Wrong number of parameters.\r\n");
      return;
    }

    if (params.length != 0){
      // help called
      if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")){
        new PrintWriter(os, true).println(getHelpMessage());
        return;
      }
      // With "-mark", params[1] is the delay in seconds and an optional params[2] is the target
      // ID, so "-mark 30 2" gives timeout 30 and clusterID 2. Otherwise params[0] is parsed as the
      // ID.
      if (params[0].equalsIgnoreCase("-mark")) {
        if (params.length == 1) {
          err.println("\r\n[Shell -> SHUTDOWN] The time is not specified.\r\n");
          return;
        }
        try {
          timeout = Integer.parseInt(params[1]);
        } catch (NumberFormatException nfe) {
          err.println("\r\n[Shell -> SHUTDOWN] Invalid time!\r\n");
          return;
        }
        if (params.length == 3) {
          try {
            clusterID = Integer.parseInt(params[2]);
          } catch (NumberFormatException nfe) {
            err.println("\r\n[Shell -> SHUTDOWN] Invalid ID!\r\n");
            return;
          }
        }
      } else {
        try {
          clusterID = Integer.parseInt(params[0]);
        } catch (NumberFormatException nfe) {
          err.println("\r\n[Shell -> SHUTDOWN] Invalid ID!\r\n");
          return;
        }
      }
    }

    
    // ID 0 skips the lookup, and any other ID must be this element or a current participant.
    if (clusterID == 0 || correctClusterID()) {
      // A zero or negative delay goes straight to run on the calling thread, which then does not
      // sleep.
      if (timeout > 0) {
        if (clusterID == 0) {
          new PrintWriter(os, true).println("\r\n[Shell -> SHUTDOWN] All cluster elements will be shut down after " + timeout + " seconds.");
        } else {
          new PrintWriter(os, true).println("\r\n[Shell -> SHUTDOWN] Cluster element " + clusterID + " will be shut down after " + timeout + " seconds.");
        }
        // Seconds become milliseconds for Thread.sleep in run, so 30 gives 30000.
        timeout *= 1000;
        ShutDownCommand task = new ShutDownCommand(sc, cm, server);
        task.clusterID = clusterID;
        task.timeout = timeout;
        task.err = err;
        (new Thread(task)).start();
      } else {
        run();
      }
    }     else {
      err.println("\r\n[Shell -> SHUTDOWN] There is no such cluster ID : " + clusterID + "\r\n");
    }
  }

  /**
   * Sleeps for timeout milliseconds when it is positive. An interrupted wait is reported, but the
   * shutdown still goes ahead.
   */
  public void run() {
    if (timeout > 0) {
      try {
        Thread.sleep(timeout);
      } catch (InterruptedException e) {
        err.println("\r\n[Shell -> SHUTDOWN] Can not wait more.");
        err.println("[Shell -> SHUTDOWN] Reason : " + e.getMessage() + "\r\n");
      }
    }
    if (clusterID == currentClusterID) {
      sc.getCoreContext().getCoreMonitor().shutDown();
    } else {
      // For ID 0, each participant with a non-zero ID is asked to shut down through its MBean. A
      // failure is traced and the loop moves on, and the local element is shut down through the
      // core monitor only after the loop has issued all those calls.
      if (clusterID == 0) {
        ClusterElement[] clusterElements = cm.getParticipants();
        for (int i=0; i<clusterElements.length; i++) {
          int tmpID = clusterElements[i].getClusterId();
          if (tmpID != clusterID) {
            try {
              server.invoke(ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode", String.valueOf(tmpID), "\"\""), "shutdown", new Object[]{}, new String[]{});
            } catch (Exception e) {
              location.traceThrowableT(100, "Could not shut down cluster element " + tmpID, e);
            }
          }
        }
        sc.getCoreContext().getCoreMonitor().shutDown();
      } else {
        // For a single remote element, a failed invoke is traced to the location and not written
        // to the shell.
        try {
          server.invoke(ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode", String.valueOf(clusterID), "\"\""), "shutdown", new Object[]{}, new String[]{});
        } catch (Exception e) {
          location.traceThrowableT(100, "Could not shut down cluster element " + clusterID, e);
        }
      }
    }
  }

  /**
   * True when clusterID is this element's ID or appears among the cluster monitor's participants.
   */
  private boolean correctClusterID() {
    if (clusterID != currentClusterID) {
      ClusterElement[] clusterElements = cm.getParticipants();
      for (int i=0; i<clusterElements.length; i++) {
        if (clusterElements[i].getClusterId() == clusterID) {
          return true;
        }
      }
      return false;
    } else {
      return true;
    }
  }
  
  public String getHelpMessage(){
    return "\r\nShuts down a cluster element or the whole cluster.\r\n" +
           "Usage: SHUTDOWN [-mark <timeout>] [ClusterID]\r\n" +
           "Parameters:\r\n" +
           "  [-mark <timeout>] - Time in seconds to wait before shutting down.\r\n" +
           "  [ClusterID] - ID of the element to shut down. Default value is the ID of the\r\n" +
           "                current cluster element. If [ClusterID] is set to 0, shuts down\r\n" +
           "                the whole cluster.\r\n";
  }

  public String getGroup() {
    return "ADMIN";
  }

  public String getName() {
    return "SHUTDOWN";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }
  
  /**
   * Trace and Log location.
   */
  private static final Location location = Location.getLocation(ShutDownCommand.class);
  
}
