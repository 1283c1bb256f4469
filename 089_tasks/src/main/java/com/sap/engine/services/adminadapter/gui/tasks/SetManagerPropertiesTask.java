/*
 * Changes a single manager's properties on one cluster node as a background task. run merges the
 * secured properties into the local default set, updates default and custom properties through the
 * kernel administrator, then notifies the manager of the runtime changes. The notification result
 * decides the final message and is passed to finished: 1 means applied, 0 means a restart is
 * needed, and -1 means an exception occurred.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.descriptor.ManagerNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Location;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public final class SetManagerPropertiesTask extends InfiniteTaskItem implements Runnable {
  
  private ManagerNodeDescriptor managerNodeDescriptor;
  private String clusterNodeDisplayName;
  
  private String message;
  
  private Properties localDefaultPropertiesToChange;
  private Properties localCustomPropertiesToChange;
  private Properties runtimePropertiesToChange;
  /**
   * Values merged into localDefaultPropertiesToChange; their keys are passed along with the
   * default update.
   */
  private Properties securedProperties;
  
  private final static Location location = Location.getLocation(SetManagerPropertiesTask.class);
  
  public SetManagerPropertiesTask(ManagerNodeDescriptor managerNodeDescriptor, String clusterNodeDisplayName, Properties localDefaultPropertiesToChange, Properties localCustomPropertiesToChange, Properties runtimePropertiesToChange, Properties securedProperties) {
    super(1, 0, "Set properties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName);
    this.managerNodeDescriptor = managerNodeDescriptor;
    this.clusterNodeDisplayName = clusterNodeDisplayName;
    this.localDefaultPropertiesToChange = localDefaultPropertiesToChange;
    this.localCustomPropertiesToChange = localCustomPropertiesToChange;
    this.runtimePropertiesToChange = runtimePropertiesToChange;
    this.securedProperties = securedProperties;
    message = "Cluster node ID : " + managerNodeDescriptor.getClusterID();
  }
  
  public void run() {
    // Stays -1 unless the notification call completes.
    int result = -1;
    try {
      // Secured values alone are enough to trigger the default update; for example, an empty
      // default set with one secured entry still sends that one property.
      if (localDefaultPropertiesToChange.size() > 0 || securedProperties.size() > 0) {
        Set securedPropertiesKeySet = securedProperties.keySet();
        Set securedPropertiesKeys = new HashSet(securedPropertiesKeySet);
        Iterator local = securedPropertiesKeys.iterator();
        while (local.hasNext()) {
          String key = (String) local.next();
          // Writes into the caller's own default Properties object.
          localDefaultPropertiesToChange.setProperty(key, securedProperties.getProperty(key));
        }
        // The secured key set is always passed here, even when it is empty.
        ClusterTreeGenerator.kernelAdministrator.updateLocalDefaultProperties(managerNodeDescriptor.getClusterID(), managerNodeDescriptor.getManagerName(), localDefaultPropertiesToChange, securedPropertiesKeys);
      }
      if (localCustomPropertiesToChange.size() > 0) {
        ClusterTreeGenerator.kernelAdministrator.updateLocalCustomProperties(managerNodeDescriptor.getClusterID(), managerNodeDescriptor.getManagerName(), localCustomPropertiesToChange);
      }
      // The manager is notified even when runtimePropertiesToChange is empty; unlike the default
      // and custom updates, this call has no size check.
      result = ClusterTreeGenerator.kernelAdministrator.notifyManagerOfPropertiesChange(managerNodeDescriptor.getClusterID(), managerNodeDescriptor.getManagerName(), runtimePropertiesToChange) ? 1 : 0;
      message += "\nSuccessful !";
    } catch(Exception exc) {
      // Any exception ends here, including one from a null properties argument; -1 skips both
      // result messages below.
      result = -1;
      super.status = 2;
      // The message is replaced, which drops the cluster node ID line.
      message = exc.toString();
      location.traceThrowableT(500, "Error occured while trying to change properties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + ": " + exc.getMessage(), exc);
      AdminConfig.category.logT(500, location, "Error occured while trying to change properties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName);
    }
    // The result is reported after the success messages are appended, so anything reading
    // getAdditionalInfo at completion sees them.
    if (result == 1) {
      message += "\nProperties of " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + " changed.";
      location.logT(300, "Properties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + " changed.");
      AdminConfig.category.logT(300, location, "Properties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + " changed.");
    } else if (result == 0) {
      message += "\nProperties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + " changed, but restart is needed to take effect.";
      location.logT(500, "Properties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + " changed, but restart is needed to take effect.");
      AdminConfig.category.logT(500, location, "Properties of manager " + managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + " changed, but restart is needed to take effect.");
    }
    // The boxed outcome is what the task framework receives.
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
}
