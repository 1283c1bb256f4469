/*
 * Runs as a background task that writes a cluster manager's property changes and reports the
 * outcome. run sends any default and secured properties to the kernel administrator in one update
 * call, then any custom properties, then always notifies the manager of the runtime properties.
 * Whether the manager applied them decides the result code passed to finished. The message field
 * holds the text shown through getAdditionalInfo: it starts with the cluster node ID and gains a
 * success and outcome line, or is replaced by the exception text on failure.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.descriptor.ManagerNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * Sets local properties of a manager and notifies the manager of the changed runtime properties.
 */
public final class SetManagerPropertiesTask extends InfiniteTaskItem implements Runnable {
  /**
   * Supplies the cluster ID and manager name used in every administrator call, log line and
   * getter, so it must be non-null from construction on.
   */
  private ManagerNodeDescriptor managerNodeDescriptor;
  private String clusterNodeDisplayName;
  /**
   * Read by getAdditionalInfo at any time, so a caller polling before run ends sees only the
   * cluster node ID line.
   */
  private String message;
  /**
   * The same object the caller passed in; run adds the secured entries to it before sending it.
   */
  private Properties localDefaultPropertiesToChange;
  private Properties localCustomPropertiesToChange;
  private Properties runtimePropertiesToChange;
  /**
   * Its values are merged into the defaults, and its key set tells the administrator which of the
   * sent entries are secured.
   */
  private Properties securedProperties;

  private static final Location location = 
    Location.getLocation(SetManagerPropertiesTask.class);

  public SetManagerPropertiesTask(
    ManagerNodeDescriptor managerNodeDescriptor,
    String clusterNodeDisplayName,
    Properties localDefaultPropertiesToChange,
    Properties localCustomPropertiesToChange,
    Properties runtimePropertiesToChange,
    Properties securedProperties) {
    // The task title is built from the manager name and node display name.
    super(
      1,
      0,
      "Set properties of manager " + managerNodeDescriptor.getManagerName() +
      " on " + clusterNodeDisplayName);
      
    this.managerNodeDescriptor = managerNodeDescriptor;
    this.clusterNodeDisplayName = clusterNodeDisplayName;
    this.localDefaultPropertiesToChange = localDefaultPropertiesToChange;
    this.localCustomPropertiesToChange = localCustomPropertiesToChange;
    this.runtimePropertiesToChange = runtimePropertiesToChange;
    this.securedProperties = securedProperties;
    message = "Cluster node ID : " + managerNodeDescriptor.getClusterID();
  }

  public void run() {
    // 1 means applied at once, 0 means a restart is needed, and -1 means failure; it stays -1
    // unless the try block completes.
    int result = -1;
    try {
      // Secured entries alone are enough to trigger the update, since they travel inside the
      // default properties.
      if (localDefaultPropertiesToChange.size() > 0 || securedProperties.size() > 0) {
        Set propertyNames = securedProperties.keySet();      
        // Copying the keys gives a set that is separate from the secured Properties object, and
        // this set is what the update call receives as the secured names.
        propertyNames = new HashSet(propertyNames);
        Iterator it = propertyNames.iterator();
        while (it.hasNext()) {
          String propertyName = (String)it.next();
          // A secured value overwrites a default of the same name; for example defaults {a=1} and
          // secured {p=x} become {a=1, p=x}, sent with names {p}.
          localDefaultPropertiesToChange.setProperty(propertyName, securedProperties.getProperty(propertyName));
        }      
        ClusterTreeGenerator.kernelAdministrator.updateLocalDefaultProperties(
          managerNodeDescriptor.getClusterID(), managerNodeDescriptor.getManagerName(),
          localDefaultPropertiesToChange, propertyNames);
      }

      // Custom properties are sent in their own call, only when there is at least one, and after
      // the defaults.
      if (localCustomPropertiesToChange.size() > 0) {
        ClusterTreeGenerator.kernelAdministrator.updateLocalCustomProperties(
          managerNodeDescriptor.getClusterID(), managerNodeDescriptor.getManagerName(), localCustomPropertiesToChange);
      }        
        
      // true means the new values took effect without a restart
      boolean isApplied = ClusterTreeGenerator.kernelAdministrator.notifyManagerOfPropertiesChange(
        managerNodeDescriptor.getClusterID(),
        managerNodeDescriptor.getManagerName(),
        runtimePropertiesToChange);
      // Maps the notification flag to the result code: true gives 1, false gives 0.
      if (isApplied) {
        result = 1;
      } else {
        result = 0;
      }
      message += "\nSuccessful !";
    } catch (Exception e) {
      // Any exception from the three calls ends the sequence here; updates that already went
      // through are not undone.
      result = -1;
      this.status = 2;

      // The cluster node ID line is dropped, so the task shows only the exception text.
      this.message = e.toString();
      
      // The stack trace goes only to the debug trace, while the category log gets just the message
      // text.
      location.traceThrowableT(
        Severity.DEBUG,
        "Error occurred while trying to change properties of manager " + 
        managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName
        + ": " + e.getMessage(),
        e);
      AdminConfig.category.logT(
        Severity.ERROR,
        location, 
        "Error occurred while trying to change properties of manager " + 
        managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName
        + ": " + e.getMessage());
    }
    // finished() runs on both paths, after the result text is complete, so the task always leaves
    // the infinite-progress state.
    if (result == 1) {
      // Appended after the success line, so the final text has three lines: the ID, the success
      // line, and this outcome.
      message += "\nProperties of " + 
        managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + " changed.";
      location.logT(
        Severity.INFO,
        "Properties of manager " + managerNodeDescriptor.getManagerName() + 
        " on " + clusterNodeDisplayName + " changed.");
      AdminConfig.category.logT(
        Severity.INFO,
        location,
        "Properties of manager " + managerNodeDescriptor.getManagerName() + 
        " on " + clusterNodeDisplayName + " changed.");
    } else if (result == 0) {
      message += "\nProperties of manager " + 
        managerNodeDescriptor.getManagerName() + " on " + clusterNodeDisplayName + 
        " changed, but restart is needed to take effect.";
      location.logT(
        Severity.INFO,
        "Properties of manager " + managerNodeDescriptor.getManagerName() + 
        " on " + clusterNodeDisplayName + " changed, but restart is needed to take effect." );  
      AdminConfig.category.logT(
        Severity.INFO,
        location,
        "Properties of manager " + managerNodeDescriptor.getManagerName() + 
        " on " + clusterNodeDisplayName + " changed, but restart is needed to take effect." );        
    }
    // The Integer code is handed to finished.
    finished(new Integer(result));
  }

  /**
   * Returns the text built by the constructor and run.
   */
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
