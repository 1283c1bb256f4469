/*
 * Restores the local properties of one manager on one cluster node through
 * ClusterTreeGenerator.kernelAdministrator and tells the manager about properties that take effect
 * at runtime. run restores keysToChange when it is non-null. Then, if runtimePropertiesToChange
 * has entries, it turns the boolean from notifyManagerOfPropertiesChange into result 1 or 0; with
 * no entries the result is 1. The result reaches finished as an Integer and selects the message
 * and log lines for restored, restart needed or failed.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.descriptor.ManagerNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.AdminManager;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Properties;

public class RestoreManagerPropertiesTask extends InfiniteTaskItem implements Runnable {

    private AdminManager manager;

    private String message;
    private String managerName;
    private String clusterNodeDisplayName;

    private ManagerNodeDescriptor managerNodeDescriptor;

    private String[] keysToChange;
    private Properties runtimePropertiesToChange;

    public RestoreManagerPropertiesTask(AdminManager manager, ManagerNodeDescriptor managerNodeDescriptor,
            String clusterNodeDisplayName, String[] keysToChange, Properties runtimePropertiesToChange) {
        super(1, 0, "Reset properties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName);
        this.manager = manager;
        this.managerName = managerNodeDescriptor.getManagerName();
        this.managerNodeDescriptor = managerNodeDescriptor;
        this.clusterNodeDisplayName = clusterNodeDisplayName;
        this.keysToChange = keysToChange;
        this.runtimePropertiesToChange = runtimePropertiesToChange;
        // The message starts with the node ID so that the outcome lines added later follow it.
        this.message = "Cluster node ID : " + managerNodeDescriptor.getClusterID();
    }

    public void run() {
        // 1 = restored, 0 = restart needed, -1 = failed
        int result = -1;
        try {
            if (keysToChange != null) {
                ClusterTreeGenerator.kernelAdministrator.restoreLocalProperties(managerNodeDescriptor.getClusterID(), managerName, keysToChange);
            }
            // runtimePropertiesToChange must be non-null: a null here throws a
            // NullPointerException, which the catch turns into result -1.
            if (runtimePropertiesToChange.size() > 0) {
                // true gives 1; false gives 0, which the branch below reports as restored but
                // needing a restart.
                result = ClusterTreeGenerator.kernelAdministrator.notifyManagerOfPropertiesChange(managerNodeDescriptor.getClusterID(), managerName, runtimePropertiesToChange) ? 1 : 0;
            } else {
                result = 1;
            }
            message += "\nSuccessful !";
        } catch (Exception ex) {
            result = -1;
            status = 2;
            message = ex.toString();
            location.traceThrowableT(Severity.ERROR, ("Error occurred while trying to restore properties of manager " + managerName + " on " + clusterNodeDisplayName + ": " + ex.getMessage()), ex);
            AdminConfig.category.logT(Severity.ERROR, location, "Error occurred while trying to restore properties of manager " + managerName + " on " + clusterNodeDisplayName);
        }
        // For -1 no outcome line is added, so the message holds only the exception text.
        if (result == 1) {
            message += "\nProperties of " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + " restored.";
            location.logT(Severity.INFO, "Properties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + " restored.");
            AdminConfig.category.logT(Severity.INFO, location, "Properties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + " restored.");
        } else if (result == 0) {
            message += "\nProperties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + " restored, but restart is needed to take effect.";
            location.logT(Severity.DEBUG, "Properties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + " restored, but restart is needed to take effect.");
            // The restart-needed case is written at DEBUG to the trace location but at ERROR to
            // the category.
            AdminConfig.category.logT(Severity.ERROR, location, "Properties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + " restored, but restart is needed to take effect.");

        }
        // Example: with keysToChange null and no runtime properties, no server call is made, the
        // result is 1, and for node 5 the message reads "Cluster node ID : 5", "Successful !" and
        // the restored line.
        finished(new Integer(result));
    }

    public String getAdditionalInfo() {
        return message;
    }

    public int getClusterID() {
        return managerNodeDescriptor.getClusterID();
    }

    public String getManagerName() {
        return managerNodeDescriptor.getManagerName();
    }

    public String getClusterNodeDisplayName() {
        return clusterNodeDisplayName;
    }

    private static final Location location = Location.getLocation(RestoreManagerPropertiesTask.class);

}
