/*
 * Shuts down one cluster node, identified by its cluster ID, as a background task. run makes a
 * single administrator call and then calls finished without a result object. The task text starts
 * with the node ID and gains a success line, or is replaced by the exception text on failure.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

public class ShutDownTask extends InfiniteTaskItem implements Runnable {
  private String clusterNodeDisplayName;
  private int clusterID;

  private String message;
  private static final Location location = 
    Location.getLocation(ShutDownTask.class);

  public ShutDownTask(String clusterNodeDisplayName, int clusterID) {
    super(
      1,
      0,
      "Shut Down " + clusterNodeDisplayName);

    this.clusterNodeDisplayName = clusterNodeDisplayName;
    this.clusterID = clusterID;
    message = "Cluster node ID : " + clusterID;
  }

  public void run() {
    try {
      // The numeric cluster ID alone selects the node; the display name is used only in the title
      // and log text.
      ClusterTreeGenerator.clusterAdministrator.shutdownNode(clusterID);
      message += "\nSuccessful !"; 
    } catch (Exception e) {
      // Failure sets the inherited status to 2, as the other tasks here do.
      this.status = 2;

      this.message = e.toString();
      location.traceThrowableT(
        Severity.ERROR,
        "Error while shutting down cluster node " + clusterNodeDisplayName +
        " with cluster ID " + clusterID + ": " + e.getMessage(),
        e);
      AdminConfig.category.logT(
        Severity.ERROR,
        location,
        "Error while shutting down cluster node " + clusterNodeDisplayName +
        " with cluster ID " + clusterID + ": " + e.getMessage());
    }
    // Called after both the success path and the failure path.
    finished();
  }
  
  public String getAdditionalInfo() {
    return message;
  }
}
