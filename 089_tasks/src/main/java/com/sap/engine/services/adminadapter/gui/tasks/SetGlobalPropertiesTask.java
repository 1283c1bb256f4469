/*
 * Pushes one manager's or service's global custom properties to the cluster as a background task.
 * It can then also push per-node default, custom and runtime property changes to each listed
 * cluster node. run first does the global update through the kernel or service administrator,
 * chosen by component type, and then walks the node map, merging secured properties into each
 * node's default set before updating and notifying. Outcomes go into an int array and a growing
 * message, both read after finished is called; a failure sets status 2 but does not stop the later
 * nodes.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.HashMapObjectInt;
import com.sap.engine.services.adminadapter.descriptor.GlobalDescriptor;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.AdminManager;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class SetGlobalPropertiesTask extends InfiniteTaskItem implements Runnable {

  private AdminManager adminManager;
  private GlobalDescriptor globalDescriptor;
  private Properties customProperties;
  /**
   * Maps each node's display name to its cluster ID; the order in which its keys are enumerated
   * decides which result slot each node gets.
   */
  private HashMapObjectInt clusterElements;
  /**
   * The three maps below are keyed by cluster ID; a missing entry means nothing of that kind is
   * changed on that node, except that default properties still receive the secured values.
   */
  private HashMapIntObject idToLocalDefaultPropertiesMap;
  private HashMapIntObject idToLocalCustomPropertiesMap;
  private HashMapIntObject idToRuntimePropertiesMap;
  /**
   * Secured values copied into every node's default properties; their keys are also passed to the
   * global update and to the per-node default updates.
   */
  private Properties securedProperties;
  /**
   * Management names of services whose runtime notification returning false is reported as 2
   * instead of 0.
   */
  private Set coreServices;

  private String message;

  private static final Location location = Location.getLocation(SetGlobalPropertiesTask.class);

  public SetGlobalPropertiesTask(AdminManager adManager, GlobalDescriptor globDescriptor,
    Properties customProperties, HashMapObjectInt clusterElements, HashMapIntObject idToLocalDefaultPropertiesMap,
    HashMapIntObject idToLocalCustomPropertiesMap, HashMapIntObject idToRuntimePropertiesMap, 
    Properties securedProperties, Set coreServices) {
    // Component type 0 is labelled "manager" and any other value "service" in the task title.
    super(1, 0, "Set global properties of " + ((globDescriptor.getComponentType() == 0) ? "manager " : "service ") + globDescriptor.getComponentName());
    this.adminManager = adManager;
    this.globalDescriptor = globDescriptor;
    this.customProperties = customProperties;
    this.clusterElements = clusterElements;
    this.idToLocalDefaultPropertiesMap = idToLocalDefaultPropertiesMap;
    this.idToLocalCustomPropertiesMap = idToLocalCustomPropertiesMap;
    this.idToRuntimePropertiesMap = idToRuntimePropertiesMap;
    this.securedProperties = securedProperties;
    this.coreServices = coreServices;
    message = "";
  }

  public void run() {
    // Slot 0 holds the global outcome and slot k the outcome of the k-th node visited, so three
    // cluster elements give an array of length 4; values are 1 for success, 0 when the runtime
    // notification returned false, 2 for that case on a core service, and -1 for an exception.
    int[] result = new int[(clusterElements != null) ? clusterElements.size() + 1 : 1];
    // The global update counts as successful until it throws.
    result[0] = 1;
    String componentType = getComponentTypeAsString();
    String clusterNodeType = getClusterNodeTypeAsString();

    int i = 0;
    Set securedPropertiesKeySet = securedProperties.keySet();
    // A separate copy of the key set is passed to the administrators and iterated for each node,
    // so it does not follow later changes to securedProperties.
    Set securedPropertiesKeys = new HashSet(securedPropertiesKeySet);

    try {
      // Only types 0 and 1 are handled; any other type throws here and is recorded as a global
      // failure in slot 0, after which the node loop still runs.
      if (globalDescriptor.getComponentType() == 0) {
        ClusterTreeGenerator.kernelAdministrator.updateGlobalCustomProperties(globalDescriptor.getComponentManagementName(), customProperties, globalDescriptor.getClusterNodeType(), securedPropertiesKeys);
      } else if (globalDescriptor.getComponentType() == 1) {
        ClusterTreeGenerator.serviceAdministrator.updateGlobalCustomProperties(globalDescriptor.getComponentManagementName(), customProperties, globalDescriptor.getClusterNodeType(), securedPropertiesKeys);
      } else {
        throw new RuntimeException("Unknown component type!");
      }

      message += "\nGlobal " + clusterNodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " changed.";
      location.logT(300, "Global " + clusterNodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " changed.");
      AdminConfig.category.logT(300, location, "Global " + clusterNodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " changed.");
    } catch (Exception ex) {
      super.status = 2;
      result[0] = -1;
      message += "\nGlobal " + clusterNodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " could not be changed: " + ex.toString();
      location.traceThrowableT(500, "Global " + clusterNodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " could not be changed: " + ex.getMessage(), ex);
      AdminConfig.category.logT(500, location, "Global " + clusterNodeType + " properties of " + componentType + " " + globalDescriptor.getComponentName() + " could not be changed: " + ex.getMessage());
    }

    // The node loop runs only when the custom map is present, and it then also reads
    // clusterElements and both other ID maps, so callers supply them together.
    if (idToLocalCustomPropertiesMap != null) {
      Enumeration clusterNodes = clusterElements.keys();
      while (clusterNodes.hasMoreElements()) {
        String clusterNodeDisplayName = (String) clusterNodes.nextElement();
        int clusterID = clusterElements.get(clusterNodeDisplayName);
        Properties propertiesToChange = (Properties) idToLocalDefaultPropertiesMap.get(clusterID);
        Properties customPropertiesToChange = (Properties) idToLocalCustomPropertiesMap.get(clusterID);
        Properties runtimePropertiesToChange = (Properties) idToRuntimePropertiesMap.get(clusterID);
        // A node with no default entry still gets a fresh set, so the secured values are written
        // for it.
        if (propertiesToChange == null) {
          propertiesToChange = new Properties();
        }
        // When propertiesToChange came from idToLocalDefaultPropertiesMap, the secured values are
        // written into that caller-owned object.
        Iterator local = securedPropertiesKeys.iterator();
        while (local.hasNext()) {
          String key = (String) local.next();
          propertiesToChange.setProperty(key, securedProperties.getProperty(key));
        }
        // The slot for this node is fixed before any call that may throw.
        int nodeSlot = i + 1;
        try {
          if ((propertiesToChange != null) && (propertiesToChange.size() > 0)) {
            if (globalDescriptor.getComponentType() == 0) {
              // With no secured keys, the overload without the key set is used.
              if (securedPropertiesKeys.size() == 0) {
                ClusterTreeGenerator.kernelAdministrator.updateLocalDefaultProperties(clusterID, globalDescriptor.getComponentManagementName(), propertiesToChange);
              } else {
                ClusterTreeGenerator.kernelAdministrator.updateLocalDefaultProperties(clusterID, globalDescriptor.getComponentManagementName(), propertiesToChange, securedPropertiesKeys);
              }
            } else if (globalDescriptor.getComponentType() == 1) {
              if (securedPropertiesKeys.size() == 0) {
                ClusterTreeGenerator.serviceAdministrator.updateLocalDefaultProperties(clusterID, globalDescriptor.getComponentManagementName(), propertiesToChange);
              } else {
                ClusterTreeGenerator.serviceAdministrator.updateLocalDefaultProperties(clusterID, globalDescriptor.getComponentManagementName(), propertiesToChange, securedPropertiesKeys);
              }
            }
          }
          // Custom properties for the node are updated only when there are some.
          if ((customPropertiesToChange != null) && (customPropertiesToChange.size() > 0)) {
            if (globalDescriptor.getComponentType() == 0) {
              ClusterTreeGenerator.kernelAdministrator.updateLocalCustomProperties(clusterID, globalDescriptor.getComponentManagementName(), customPropertiesToChange);
            } else if (globalDescriptor.getComponentType() == 1) {
              ClusterTreeGenerator.serviceAdministrator.updateLocalCustomProperties(clusterID, globalDescriptor.getComponentManagementName(), customPropertiesToChange);
            }
          }
          // The runtime notification decides the node's slot value; a node with no runtime changes
          // counts as success.
          if ((runtimePropertiesToChange != null) && (runtimePropertiesToChange.size() > 0)) {
            if (globalDescriptor.getComponentType() == 0) {
              result[++i] = ClusterTreeGenerator.kernelAdministrator.notifyManagerOfPropertiesChange(clusterID, globalDescriptor.getComponentManagementName(), runtimePropertiesToChange) ? 1 : 0;
            } else if (globalDescriptor.getComponentType() == 1) {
              result[++i] = ClusterTreeGenerator.serviceAdministrator.notifyServiceOfPropertiesChange(clusterID, globalDescriptor.getComponentManagementName(), runtimePropertiesToChange) ? 1 : 0;
              // A core service whose notification returned false is marked 2 rather than 0.
              if ((result[i] == 0) && (coreServices.contains(globalDescriptor.getComponentManagementName()))) {
                result[i] = 2;
              }
            }
          } else {
            ++i;
            result[i] = 1; // no runtime properties to notify about
          }
          message += "\nProperties of " + componentType + " " + globalDescriptor.getComponentName() + " changed on " + clusterNodeDisplayName + ".";
          location.logT(300, "Properties of " + componentType + " " + globalDescriptor.getComponentName() + " changed on " + clusterNodeDisplayName + ".");
          AdminConfig.category.logT(300, location, "Properties of " + componentType + " " + globalDescriptor.getComponentName() + " changed on " + clusterNodeDisplayName + ".");
        } catch (Exception ex) {
          super.status = 2;
          // The failure is recorded in this node's own slot, whether or not i was already
          // advanced for this node.
          i = nodeSlot;
          result[i] = -1;
          message += "\nProperties of " + componentType + " " + globalDescriptor.getComponentName() + " could not be changed on " + clusterNodeDisplayName + ": " + ex.toString();
          location.traceThrowableT(500, "Properties of " + componentType + " " + globalDescriptor.getComponentName() + " could not be changed on " + clusterNodeDisplayName + ": " + ex.getMessage(), ex);
          AdminConfig.category.logT(500, location, "Properties of " + componentType + " " + globalDescriptor.getComponentName() + " could not be changed on " + clusterNodeDisplayName + ": " + ex.getMessage());
        }
      }
    }
    // Hands the outcome array to the task framework; it is filled even when some nodes failed.
    finished(result);
  }

  public byte getComponentType() {
    return globalDescriptor.getComponentType();
  }

  public String getComponentTypeAsString() {
    return (globalDescriptor.getComponentType() == 0) ? "manager" : "service";
  }

  public String getClusterNodeTypeAsString() {
    // Node type 1 reads "dispatcher", 2 reads "server", and any other value gives an empty string,
    // which leaves a double space in the messages.
    return (globalDescriptor.getClusterNodeType() == 1) ? "dispatcher" : (globalDescriptor.getClusterNodeType() == 2) ? "server" : "";
  }

  public String getComponentName() {
    return globalDescriptor.getComponentName();
  }

  public String getComponentManagementName() {
    return globalDescriptor.getComponentManagementName();
  }

  public byte getClusterNodeType() {
    return globalDescriptor.getClusterNodeType();
  }

  /**
   * Returns every global and per-node outcome; each entry begins with a newline, so the text
   * starts with one.
   */
  public String getAdditionalInfo() {
    return message;
  }

  public HashMapObjectInt getClusterElementsToUpdate() {
    return clusterElements;
  }
}
