/*
 * Asks ClusterTreeGenerator.clusterAdministrator to reboot one cluster node and reports the
 * outcome as a task item. The message starts as the node ID; success appends a line. Failure
 * replaces it with the exception message, sets status 2 and logs to the category shared with
 * EditorViewManager.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

public class RebootTask extends InfiniteTaskItem implements Runnable {

    private String message;

    private int clusterID;

    private String clusterNodeDisplayName;

    private static final Location location = Location.getLocation(RebootTask.class);
    private static final Category category = EditorViewManager.category;

    public RebootTask(String clusterNodeDisplayName, int clusterID) {
        super(1, 0, "Reboot " + clusterNodeDisplayName);
        this.clusterNodeDisplayName = clusterNodeDisplayName;
        this.clusterID = clusterID;
        this.message = "Cluster node ID : " + clusterID;
    }

    public void run() {
        try {
            ClusterTreeGenerator.clusterAdministrator.rebootNode(clusterID);
            message += "\nSuccessful !";
        } catch (Exception ex) {
            status = 2;
            // Throwable.getMessage can return null, in which case getAdditionalInfo returns null.
            message = ex.getMessage();
            location.traceThrowableT(Severity.ERROR, "Error while trying to reboot " + clusterNodeDisplayName + ": " + ex.getMessage(), ex);
            category.logT(Severity.ERROR, location, ex.getMessage());
        }
        // Reached on both success and failure.
        finished();
    }

    public String getAdditionalInfo() {
        return message;
    }

}
