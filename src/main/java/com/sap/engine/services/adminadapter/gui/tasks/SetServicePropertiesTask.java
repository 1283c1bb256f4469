/*
 * Runs as a background task that writes a service's property changes on one cluster node and
 * reports the outcome. run merges the secured properties into the defaults and sends them, sends
 * any custom properties, and notifies the service of runtime properties when a runtime map was
 * given. It then turns the outcome into an integer code passed to finished, logs a matching line,
 * and appends it to the message shown through getAdditionalInfo. If any administrator call throws,
 * the message is replaced by the exception text and the code is -1.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.descriptor.ServiceNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.AdminManager;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public final class SetServicePropertiesTask extends InfiniteTaskItem implements Runnable {
  private AdminManager manager;
  /**
   * Taken from the service descriptor when the task is built and used as the identifier in every
   * administrator call, while serviceDisplayName appears only in titles and log text.
   */
  private String serviceName;
  private ServiceNodeDescriptor serviceNodeDescriptor;
  private String message;
  private String serviceDisplayName;
  private String clusterNodeDisplayName;
  private Properties localDefaultPropertiesToChange;
  private Properties localCustomPropertiesToChange;
  private Properties runtimePropertiesToChange;
  /**
   * Its key set is sent as the names of the secured entries within the default properties.
   */
  private Properties securedPropertiesToChange;

  private static final Location location = 
    Location.getLocation(SetServicePropertiesTask.class);

  public SetServicePropertiesTask(AdminManager manager,
    ServiceNodeDescriptor serviceNodeDescriptor,
    String clusterNodeDisplayName,
    String serviceDisplayName,
    Properties localDefaultPropertiesToChange,
    Properties localCustomPropertiesToChange,
    Properties runtimePropertiesToChange,
    Properties securedPropertiesToChange) {
    super(
      1,
      0,
      "Set properties of service " + serviceDisplayName +
      " on " + clusterNodeDisplayName);

    this.manager = manager;
    // The descriptor and its service descriptor must be non-null here, since both are dereferenced
    // in the constructor.
    this.serviceName = serviceNodeDescriptor.getServiceDescriptor().getName();
    this.serviceDisplayName = serviceDisplayName;
    this.clusterNodeDisplayName = clusterNodeDisplayName;
    this.serviceNodeDescriptor = serviceNodeDescriptor;
    this.localDefaultPropertiesToChange = localDefaultPropertiesToChange;
    this.localCustomPropertiesToChange = localCustomPropertiesToChange;
    this.runtimePropertiesToChange = runtimePropertiesToChange;
    this.securedPropertiesToChange = securedPropertiesToChange;
    message = "Cluster node ID : " + serviceNodeDescriptor.getServiceDescriptor().getClusterID();
  }

  public void run() {
    // 1 means applied, 0 means a restart is needed, 2 means a restart is needed for a core
    // service, and -1 means failure.
    int result = -1;
    try {
      // Runs when there are defaults or secured entries; for example defaults {} and secured {k=v}
      // send {k=v} with names {k}.
      if (localDefaultPropertiesToChange.size() > 0 || securedPropertiesToChange.size() > 0) {
        Set propertyNames = securedPropertiesToChange.keySet();
        // The copied key set is both iterated here and passed to the update call.
        propertyNames = new HashSet(propertyNames);
        Iterator it = propertyNames.iterator();
        while (it.hasNext()) {
          String propertyName = (String)it.next();
          localDefaultPropertiesToChange.setProperty(
            propertyName, securedPropertiesToChange.getProperty(propertyName));
        }        
        ClusterTreeGenerator.serviceAdministrator.updateLocalDefaultProperties(
            serviceNodeDescriptor.getServiceDescriptor().getClusterID(),
            serviceName, localDefaultPropertiesToChange, propertyNames);
      }

      if (localCustomPropertiesToChange.size() > 0) {
        ClusterTreeGenerator.serviceAdministrator.updateLocalCustomProperties(
          serviceNodeDescriptor.getServiceDescriptor().getClusterID(),
          serviceName, localCustomPropertiesToChange);
      }

      // A null runtime map skips the notification and counts as applied, so the result is 1.
      if (runtimePropertiesToChange != null) {
        // true means the new values took effect without a restart
        boolean isApplied = ClusterTreeGenerator.serviceAdministrator.notifyServiceOfPropertiesChange(
          serviceNodeDescriptor.getServiceDescriptor().getClusterID(), serviceName, runtimePropertiesToChange);
        if (isApplied) {
          result = 1;
        } else {
          result = 0;
        }
      } else {
        result = 1;
      }
      
      // Only a 0 result is raised to 2 for a core service; an applied change on a core service
      // stays 1.
      if (result == 0 && serviceNodeDescriptor.getServiceDescriptor().isCore()) {
        result = 2;
      }

      message += "\nSuccessful !";
    } catch (Exception e) {
      // Any exception from the administrator calls ends the sequence; updates already made remain.
      result = -1;
      this.status = 2;

      this.message = e.toString();
      
      // The debug trace carries the stack trace, while the category log adds the exception message
      // to its line.
      location.traceThrowableT(
        Severity.DEBUG,
        "Error occurred while trying to change properties of service " + serviceDisplayName,
        e);
      AdminConfig.category.logT(
        Severity.ERROR,
        location, 
        "Error occurred while trying to change properties of service " +
        serviceDisplayName + ": " + e.getMessage());
    }

    // The Integer code is handed to finished.
    finished(new Integer(result));

    // Codes 0 and 2 share the same restart text, and -1 adds nothing, leaving only the exception
    // text.
    if (result == 1) {
      message += "\nProperties of " + serviceDisplayName + " changed.";
      location.logT(Severity.INFO,
        "Properties of service " + serviceDisplayName + " changed.");
      AdminConfig.category.logT(
        Severity.INFO,
        location,
        "Properties of service " + serviceDisplayName + " changed.");
    } else if (result == 0 || result == 2) {
      message += "\nProperties of service " + serviceDisplayName +
        " changed, but restart is needed to take effect.";
      location.logT(Severity.INFO,
        "Properties of service " + serviceDisplayName +
        " changed, but restart is needed to take effect." );
      AdminConfig.category.logT(
        Severity.INFO,
        location,
        "Properties of service " + serviceDisplayName +
        " changed, but restart is needed to take effect." );
    }
  }

  public String getAdditionalInfo() {
    return message;
  }

  public String getServiceDisplayName() {
    return serviceDisplayName;
  }

  /**
   * Read through the descriptor on every call rather than cached.
   */
  public int getClusterID() {
    return serviceNodeDescriptor.getServiceDescriptor().getClusterID();
  }

  public String getClusterNodeDisplayName() {
    return clusterNodeDisplayName;
  }

  public String getServiceName() {
    return serviceName;
  }
}
