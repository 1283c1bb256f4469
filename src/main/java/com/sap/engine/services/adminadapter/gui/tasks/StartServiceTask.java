/*
 * Starts one service on a cluster node as a background task. run makes a single administrator call
 * with the node ID and the service's manipulation name, then calls finished without a result
 * object, so callers tell success from failure only through status and getAdditionalInfo.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

public class StartServiceTask extends InfiniteTaskItem implements Runnable {
  private int clusterNodeID;
  private String serviceManipulationName;
  private String serviceDisplayName;

  private String message;
  private static final Location location = 
    Location.getLocation(StartServiceTask.class);

  public StartServiceTask(
    String serviceManipulationName,
    String serviceDisplayName,
    int clusterNodeID) {
    super(
      1,
      0,
      "Start service " + serviceDisplayName);

    this.serviceManipulationName = serviceManipulationName;
    this.serviceDisplayName = serviceDisplayName;
    this.clusterNodeID = clusterNodeID;
    message = "Cluster node ID : " + clusterNodeID;
  }

  public void run() {
    try {
      // The manipulation name identifies the service to the administrator, while the display name
      // is used only for text.
      ClusterTreeGenerator.serviceAdministrator.startService(clusterNodeID, serviceManipulationName);
      message += "\nSuccessful !";
    } catch (Exception e) {
      status = 2;

      // Replaces the cluster node ID line with the exception text.
      this.message = e.toString();
      location.traceThrowableT(
        Severity.ERROR,
        "Error while starting service " + serviceDisplayName +
        " on cluster node with ID "+ clusterNodeID + ": " + e.getMessage(),
        e);
      AdminConfig.category.logT(
        Severity.ERROR,
        location,
        "Error while starting service " + serviceDisplayName +
        " on cluster node with ID "+ clusterNodeID + ": " + e.getMessage());
    }
    // Reached after either path, so the task always ends.
    finished();
  }
  
  public String getAdditionalInfo() {
    return message;
  }
}
