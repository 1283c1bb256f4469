/*
 * Shell command that stops a named service on one cluster element or, with ID 0, on every element
 * by invoking "stop" on the per-node service MBean of each target. exec resolves the parameters to
 * an ID and a service name and rejects IDs unknown to the cluster monitor. It then issues the
 * MBean calls and reports failures on the shell's error stream.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.jmx.ObjectNameFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.management.MBeanServer;

public class StopCommand implements Command {

  private ClusterMonitor cm = null;
  private int currentClusterID = -1;
  /**
   * Service name taken from the latest exec call and used by the MBean object names built below.
   */
  private String sName = null;
  private MBeanServer       server = null;

  public StopCommand(ClusterMonitor cm, MBeanServer server) {
    this.cm = cm;
    this.server = server;
    currentClusterID = cm.getCurrentParticipant().getClusterId();
  }

  public void exec(Environment env, InputStream in, OutputStream out, String[] params) {

    PrintWriter err = new PrintWriter(env.getErrorStream(), true);
    // Without an explicit ID, the service is stopped on the element hosting this command.
    int clusterID = currentClusterID;

    if (params.length == 0) {
      err.println("\r\n[Shell -> STOPSERVICE] Missing service name!\r\n");
      return;
    }

    // One parameter is a help flag or a service name. Two parameters are an ID and then a name, so
    // "0 myservice" stops the service everywhere, and more than two are rejected.
    if (params.length == 1){
      if (params[0].equalsIgnoreCase("-h") || params[0].equals("-?") || params[0].equalsIgnoreCase("-help")){
        new PrintWriter(out, true).println(getHelpMessage());
        return;
      }else{
        sName = params[0];
      }
    }else if (params.length > 2){
      err.println("\r\n[Shell -> STOPSERVICE] Too much parameters !\r\n");
      return;
    }else{
      try {
        clusterID = Integer.parseInt(params[0]);
      } catch (NumberFormatException nfe) {
        err.println("\r\n[Shell -> STOPSERVICE] Invalid ID!\r\n");
        return;
      }
      sName = params[1];
    }

    ClusterElement[] clusterElements = cm.getParticipants();

    // The flag starts cleared for this element's own ID and is always cleared for 0. For any other
    // ID it is cleared only if a participant carries that ID.
    boolean notFound = (clusterID != currentClusterID) ? true : false;
    if (clusterID != 0) {
      for (int i=0; i<clusterElements.length; i++) {
        if (clusterElements[i].getClusterId() == clusterID) {
          notFound = false;
          break;
        }
      }
    } else {
      notFound = false;
    }

    if (notFound) {
      err.println("\r\n[Shell -> STOPSERVICE] There is no such cluster ID : " + clusterID + "\r\n");
      return;
    }

    // The cluster-wide case calls the current element first and then every participant. Each
    // failed call is reported with its element ID, and the remaining calls still run.
    if (clusterID == 0) {
      try {
        server.invoke(ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEServicePerNode", sName, String.valueOf(cm.getCurrentParticipant().getClusterId()), "\"\""), "stop", new Object[]{}, new String[]{});
      } catch (Exception e) {
        err.println("[Shell -> STOPSERVICE] There is no such service " + sName);
      }
      for (int i=0; i<clusterElements.length; i++) {
        try {
          server.invoke(ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEServicePerNode", sName, String.valueOf(clusterElements[i].getClusterId()), "\"\""), "stop", new Object[]{}, new String[]{});
        } catch (Exception e) {
          err.println("[Shell -> STOPSERVICE] There is no such service " + sName + " on cluster element " + clusterElements[i].getClusterId());
        }
      }
    } else {
      // For one target, the reason for a failed call is the exception message.
      try{
        server.invoke(ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEServicePerNode", sName, String.valueOf(clusterID), "\"\""), "stop", new Object[]{}, new String[]{});
      } catch (Exception ex){
        err.println("\r\n[Shell -> STOPSERVICE] Could not stop the service '" + sName + "'!");
        err.println("[Shell -> STOPSERVICE] Reason : " + ex.getMessage() + "\r\n");
      }
    }
  }

  public String getHelpMessage(){
    return "\r\nStops a service on the specified cluster element.\r\n" +
           "Usage: STOPSERVICE [ClusterID] <serviceName>\r\n" +
           "Parameters:\r\n" +
           "  [ClusterID] - ID of the cluster element on which to stop the service. Default\r\n" +
           "                value is the ID of the current cluster element. If [ClusterID]\r\n" +
           "                is set to 0, the service stops on all cluster elements.\r\n" +
           "  <serviceName> - the name of the service to be stopped.\r\n";
  }

  public String getGroup() {
    return "ADMIN";
  }

  public String getName() {
    return "STOPSERVICE";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }
}
