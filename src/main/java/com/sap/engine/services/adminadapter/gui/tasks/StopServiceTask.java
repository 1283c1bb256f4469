/*
 * Stops one service on a cluster node as a background task. run makes a single administrator call
 * and passes finished a Boolean that is true unless the call threw. The message starts with the
 * node ID and gains a success line, or is replaced by the exception text.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

public class StopServiceTask extends InfiniteTaskItem implements Runnable {
  private int clusterNodeID;
  private String serviceManipulationName;
  private String serviceDisplayName;
  
  private String message;
  private static final Location location = 
    Location.getLocation(StopServiceTask.class);

  public StopServiceTask(
    String serviceManipulationName,
    String serviceDisplayName,
    int clusterNodeID) {
    super(
      1,
      0,
      "Stop service " + serviceDisplayName);

    this.serviceManipulationName = serviceManipulationName;
    this.serviceDisplayName = serviceDisplayName;
    this.clusterNodeID = clusterNodeID;
    message = "Cluster node ID : " + clusterNodeID;
  }

  public void run() {
    // Starts true, so only an exception changes the result reported to finished.
    boolean result = true;
    try {
      ClusterTreeGenerator.serviceAdministrator.stopService(clusterNodeID, serviceManipulationName);
      message += "\nSuccessful !";
    } catch (Exception e) {
      status = 2;

      this.message = e.toString();
      // Set together with status 2, so both the status and the Boolean report the failure.
      result = false;
      location.traceThrowableT(
        Severity.ERROR,
        "Error while stopping service " + serviceDisplayName +
        " on cluster node with ID "+ clusterNodeID + ": " + e.getMessage(),
        e);
      AdminConfig.category.logT(
        Severity.ERROR,
        location,
        "Error while stopping service " + serviceDisplayName +
        " on cluster node with ID "+ clusterNodeID + ": " + e.getMessage());
    }
    // The Boolean is boxed here and handed to finished on both paths.
    finished(new Boolean(result));
  }
  
  public String getAdditionalInfo() {
    return message;
  }  
}
