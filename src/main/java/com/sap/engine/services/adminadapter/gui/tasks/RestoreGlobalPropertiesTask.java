/*
 * Restores the global properties of a manager or a service for one cluster node type and reports
 * the outcome as a task item. run picks the administrator by component type: kernelAdministrator
 * for 0 and serviceAdministrator for 1, with no call for any other type. The outcome goes to
 * finished as an int array whose slot 0 holds 1 for success or -1 for failure. The array has one
 * extra slot per entry of clusterElementsToUpdate, and this code leaves those slots at 0. The
 * getters expose descriptor values and that map to code reading the finished task.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.lib.util.HashMapObjectInt;
import com.sap.engine.services.adminadapter.descriptor.GlobalDescriptor;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.AdminManager;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Properties;

public class RestoreGlobalPropertiesTask extends InfiniteTaskItem implements Runnable {

    private AdminManager adminManager;

    private GlobalDescriptor globalDescriptor;

    private String message;

    private String[] globalCustomKeysToDelete;
    private Properties localCustomPropertiesToUpdate;
    private HashMapObjectInt clusterElementsToUpdate;

    /**
     * The task title uses the descriptor's component name, so globalDescriptor must be non-null
     * here.
     */
    public RestoreGlobalPropertiesTask(AdminManager adminManager, GlobalDescriptor globalDescriptor,
            String[] globalCustomKeysToDelete, Properties localCustomPropertiesToUpdate,
            HashMapObjectInt clusterElementsToUpdate) {
        super(1, 0, "Restore global properties of " + globalDescriptor.getComponentName());
        this.adminManager = adminManager;
        this.globalDescriptor = globalDescriptor;
        this.globalCustomKeysToDelete = globalCustomKeysToDelete;
        this.localCustomPropertiesToUpdate = localCustomPropertiesToUpdate;
        this.clusterElementsToUpdate = clusterElementsToUpdate;
        this.message = "";
    }

    public void run() {
        int[] result;
        if (clusterElementsToUpdate != null) {
            // For a map of 3 entries the array has length 4: slot 0 for the global restore and
            // slots 1 to 3 left at 0. A null map gives a one-slot array.
            result = new int[clusterElementsToUpdate.size() + 1];
        } else {
            result = new int[1];
        }
        // Slot 0 starts as success, so a component type other than 0 or 1 also finishes with 1
        // without any server call.
        result[0] = 1;
        String componentType = getComponentTypeAsString();
        String nodeType = getClusterNodeTypeAsString();
        int i = 0;
        if (globalDescriptor.getComponentType() == 0) {
            try {
                // The server call takes the management name, not the display name, along with the
                // custom keys to delete and the node type the properties belong to.
                ClusterTreeGenerator.kernelAdministrator.restoreGlobalProperties(globalDescriptor.getComponentManagementName(), globalCustomKeysToDelete, globalDescriptor.getClusterNodeType());
                message += "\nGlobal " + nodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " restored.";
                location.logT(Severity.INFO, "Global " + nodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " restored.");
                AdminConfig.category.logT(Severity.INFO, location, "Global " + nodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " restored.");
            } catch (Exception ex) {
                status = 2;
                // Failure is recorded both as status 2 and in slot 0. The message keeps any
                // earlier text because the failure line is appended to it.
                result[0] = -1;
                message += "\nGlobal " + nodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " could not be restored: " + ex.toString();
                location.traceThrowableT(Severity.ERROR, "Global " + nodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " could not be restored: " + ex.getMessage(), ex);
                AdminConfig.category.logT(Severity.ERROR, location, "Global " + nodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " could not be restored: " + ex.getMessage());
            }
        } else if (globalDescriptor.getComponentType() == 1) {
            try {
                ClusterTreeGenerator.serviceAdministrator.restoreGlobalProperties(globalDescriptor.getComponentManagementName(), globalCustomKeysToDelete, globalDescriptor.getClusterNodeType());
                message += "\nGlobal " + nodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " restored.";
                location.logT(Severity.INFO, "Global " + nodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " restored.");
                AdminConfig.category.logT(Severity.INFO, location, "Global " + nodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " restored.");
            } catch (Exception ex) {
                status = 2;
                result[0] = -1;
                message += "\nGlobal " + nodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " could not be restored: " + ex.toString();
                location.traceThrowableT(Severity.ERROR, "Global " + nodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " could not be restored: " + ex.getMessage(), ex);
                AdminConfig.category.logT(Severity.ERROR, location, "Global " + nodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " could not be restored: " + ex.getMessage());
            }
        }
        // Receives the array in both the success and the failure case.
        finished(result);
    }

    /**
     * Maps node type 1 to "dispatcher" and 2 to "server"; any other value yields an empty string,
     * which leaves a double space in messages such as "Global  properties of ...".
     */
    public String getClusterNodeTypeAsString() {
        String clusterNodeTypeAsString = "";
        if (globalDescriptor.getClusterNodeType() == 1) {
            clusterNodeTypeAsString = "dispatcher";
        } else if (globalDescriptor.getClusterNodeType() == 2) {
            clusterNodeTypeAsString = "server";
        }
        return clusterNodeTypeAsString;
    }

    /**
     * Treats 0 as "manager" and every other value as "service", so type 2 is labelled service even
     * though run makes no call for it.
     */
    public String getComponentTypeAsString() {
        String componentTypeAsString = "manager";
        if (globalDescriptor.getComponentType() != 0) {
            componentTypeAsString = "service";
        }
        return componentTypeAsString;
    }

    public byte getClusterNodeType() {
        return globalDescriptor.getClusterNodeType();
    }

    public byte getComponentType() {
        return globalDescriptor.getComponentType();
    }

    public String getComponentName() {
        return globalDescriptor.getComponentName();
    }

    public String getComponentManagementName() {
        return globalDescriptor.getComponentManagementName();
    }

    public String getAdditionalInfo() {
        return message;
    }

    /**
     * Returns the map reference passed to the constructor, for use by whoever handles the finished
     * task.
     */
    public HashMapObjectInt getClusterElementsToUpdate() {
        return clusterElementsToUpdate;
    }

    private static final Location location = Location.getLocation(RestoreGlobalPropertiesTask.class);
}
