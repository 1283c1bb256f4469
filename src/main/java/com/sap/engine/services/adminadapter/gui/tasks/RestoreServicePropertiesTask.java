/*
 * Restores the local properties of one service on one cluster node, then tells the service about
 * changed runtime properties, both through ClusterTreeGenerator.serviceAdministrator. The
 * constructor stores the node, the service and the two optional inputs. run performs the two steps
 * in order and ends by passing an Integer outcome code to finished. getAdditionalInfo returns the
 * message built along the way.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.descriptor.ServiceNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.AdminManager;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Location;

import java.util.Properties;

public class RestoreServicePropertiesTask extends InfiniteTaskItem implements Runnable {
  private AdminManager manager;
  private ServiceNodeDescriptor serviceNodeDescriptor;
  private String serviceName;
  private String message;
  private String serviceDisplayName;
  private String clusterNodeDisplayName;
  private String[] keysToChange;
  private Properties runtimePropertiesToChange;

  public RestoreServicePropertiesTask(AdminManager manager, ServiceNodeDescriptor serviceNodeDescriptor,
                  String clusterNodeDisplayName, String serviceDisplayName, String[] keysToChange,
                  Properties runtimePropertiesToChange) {
    super(1, 0, "Restore properties of service " + serviceDisplayName + " on " +
          clusterNodeDisplayName);
    this.manager = manager;
    // The service name is read from the descriptor once here and is the key for both administrator
    // calls in run.
    this.serviceName = serviceNodeDescriptor.getServiceDescriptor().getName();
    this.serviceDisplayName = serviceDisplayName;
    this.clusterNodeDisplayName = clusterNodeDisplayName;
    this.serviceNodeDescriptor = serviceNodeDescriptor;
    this.keysToChange = keysToChange;
    this.runtimePropertiesToChange = runtimePropertiesToChange;
    // The message starts with the node ID; run later appends a success line to it or replaces it
    // with the exception text.
    this.message = "Cluster node ID : " + serviceNodeDescriptor.getServiceDescriptor().getClusterID();
  }
  
  public void run() {
    // Outcome codes: -1 on exception, 1 when notification succeeded or was not needed, 0 when
    // notification returned false, and 2 when it returned false for a core service.
    int result = -1;
    try {
      // A null key array skips the restore step. That call never sets result itself; only an
      // exception thrown from it changes the outcome.
      if (keysToChange != null)
        ClusterTreeGenerator.serviceAdministrator.restoreLocalProperties(
                  serviceNodeDescriptor.getServiceDescriptor().getClusterID(),
                  serviceName, keysToChange);
      
      if (runtimePropertiesToChange != null &&
        runtimePropertiesToChange.size() > 0) {
        result = (ClusterTreeGenerator.serviceAdministrator.notifyServiceOfPropertiesChange(
                  serviceNodeDescriptor.getServiceDescriptor().getClusterID(),
                  serviceName, runtimePropertiesToChange) ? 1 : 0);
      } else {
        // With no runtime properties there is nothing to notify, so the outcome counts as 1.
        result = 1;
      }
      // Example: notification returns false, so result is 0; if the service descriptor reports a
      // core service, result becomes 2.
      if (result == 0 && serviceNodeDescriptor.getServiceDescriptor().isCore()) {
        result = 2;
      }
      message = message + "\nSuccessful !";
    } catch (Exception ex) {
      result = -1;
      // status is inherited from the task base class and is set to 2 only on this failure path.
      status = 2;
      message = ex.toString();
      location.traceThrowableT(500, "Error occurred while trying to change " +
          "properties of service " + serviceDisplayName + ": " + ex.getMessage(), ex);
      AdminConfig.category.logT(500, location, "Error occurred while trying to restore properties of " +
          "service " + serviceDisplayName);
    }
    finished(new Integer(result));
  }
  
  public String getAdditionalInfo() {
    return message;
  }
  
  public String getServiceDisplayName() {
    return serviceDisplayName;
  }
  
  public int getClusterID() {
    return serviceNodeDescriptor.getServiceDescriptor().getClusterID();
  }
  
  public String getClusterNodeDisplayName() {
    return clusterNodeDisplayName;
  }
  public String getServiceName() {
    return serviceName;
  }
  
  private static final Location location = Location.getLocation(RestoreServicePropertiesTask.class);
}
