/*
 * Restarts one service on one cluster node as a task item by calling stopService and then
 * startService on the shared ClusterTreeGenerator.serviceAdministrator, with a two-second pause
 * between them. The message starts with the node ID. It then either gains a success line or is
 * replaced by the exception text, with status set to 2.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

public class RebootServiceTask extends InfiniteTaskItem implements Runnable {

    private int serverID;
    private String serviceName;
    private String serviceDisplayName;
    private String message;

    public RebootServiceTask(String serviceName, String serviceDisplayName, int serverID) {
        super(1, 0, "Reboot service " + serviceDisplayName);
        this.serviceName = serviceName;
        this.serviceDisplayName = serviceDisplayName;
        this.serverID = serverID;
        this.message = "Cluster node ID : " + serverID;
    }

    public void run() {
        try {
            ClusterTreeGenerator.serviceAdministrator.stopService(serverID, serviceName);
            // An interrupt only cuts the pause short; startService is still called.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException inEx) {
            }
            // If stopService throws, this start is skipped and control goes straight to the catch.
            ClusterTreeGenerator.serviceAdministrator.startService(serverID, serviceName);
            message += "\nSuccessful !";
        } catch (Exception ex) {
            status = 2;
            message = ex.toString();
            location.traceThrowableT(Severity.ERROR, "Error while rebooting service " + serviceDisplayName + ": " + ex.getMessage(), ex);
            AdminConfig.category.logT(Severity.ERROR, location, "Error while rebooting service " + serviceDisplayName);
        }
        // finished and the "rebooted" INFO lines run after the catch as well, so they are also
        // written when the reboot failed.
        finished();
        location.logT(Severity.INFO, serviceDisplayName + " rebooted.");
        AdminConfig.category.logT(Severity.INFO, location, serviceDisplayName + " rebooted.");
    }

    public String getAdditionalInfo() {
        return message;
    }

    private static final Location location = Location.getLocation(RebootServiceTask.class);

}
