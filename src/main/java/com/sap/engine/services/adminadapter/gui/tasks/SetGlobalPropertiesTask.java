/*
 * Applies property changes to a manager (component type 0) or a service (type 1) in two phases.
 * First it updates the global custom properties once. Then it updates the local default and custom
 * properties on each cluster node and notifies each node of runtime property changes. Calls go
 * through ClusterTreeGenerator's kernelAdministrator or serviceAdministrator, chosen by the
 * component type. run records one outcome code for the global step and one for each node, passes
 * the array to finished, and collects a per-step message returned by getAdditionalInfo.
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
   * Maps each cluster node name to its cluster ID. It sets the size of the result array, and its
   * key enumeration sets the order of the per-node updates.
   */
  private HashMapObjectInt clusterElements;
  /**
   * The three maps below are keyed by cluster ID. A node missing from a map gets no update of that
   * kind, except local defaults, which still receive the secured values.
   */
  private HashMapIntObject idToLocalDefaultPropertiesMap;
  private HashMapIntObject idToLocalCustomPropertiesMap;
  private HashMapIntObject idToRuntimePropertiesMap;
  /**
   * Only the keys of these properties go to the global update. The key-value pairs are also
   * written into every node's local default properties.
   */
  private Properties securedProperties;
  /**
   * Holds management names of core services. A failed runtime notification for one of them is
   * reported as 2 instead of 0.
   */
  private Set coreServices;
  
  private String message;
  
  public SetGlobalPropertiesTask(AdminManager adminManager, GlobalDescriptor globalDescriptor,
                  Properties customProperties, HashMapObjectInt clusterElements,
                  HashMapIntObject idToLocalDefaultPropertiesMap, HashMapIntObject idToLocalCustomPropertiesMap,
                  HashMapIntObject idToRuntimePropertiesMap, Properties securedProperties, Set coreServices) {
    super(1, 0, "Set global properties of " +
      (globalDescriptor.getComponentType() == 0 ? "manager " : "service ") +
      globalDescriptor.getComponentName());
    this.adminManager = adminManager;
    this.globalDescriptor = globalDescriptor;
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
    // Slot 0 holds the global outcome and slots 1..n hold the node outcomes. Example: two cluster
    // elements give length 3. With no cluster elements the array has length 1.
    int result[] = new int[clusterElements != null ? (clusterElements.size() + 1) : 1];
    result[0] = 1;
    
    String componentType = getComponentTypeAsString();
    String nodeType = getClusterNodeTypeAsString();
    int idx = 0;
    
    Set keySet = securedProperties.keySet();
    // The secured keys are copied into a separate HashSet, so the administrator calls get a
    // standalone set rather than a view of securedProperties.
    Set serializableSet = new HashSet(keySet);
    
    try {
      // Component type 0 is routed to the kernel administrator, 1 to the service administrator,
      // and any other value throws and is caught below as a global failure.
      if (globalDescriptor.getComponentType() == 0) {
        ClusterTreeGenerator.kernelAdministrator.updateGlobalCustomProperties(
                  globalDescriptor.getComponentManagementName(),
                  customProperties,
                  globalDescriptor.getClusterNodeType(),
                  serializableSet);
      }
      else if (globalDescriptor.getComponentType() == 1) {
        ClusterTreeGenerator.serviceAdministrator.updateGlobalCustomProperties(
                  globalDescriptor.getComponentManagementName(),
                  customProperties,
                  globalDescriptor.getClusterNodeType(),
                  serializableSet);
      }
      else throw new RuntimeException("Unknown component type!");
      message += "\nGlobal " + nodeType + " properties of " + componentType + " " +
          globalDescriptor.getComponentName() + " changed.";
      location.logT(300, "Global " + nodeType + " properties of " + componentType + " " +
          globalDescriptor.getComponentName() + " changed.");
      AdminConfig.category.logT(300, location, "Global " + nodeType + " properties of " +
          componentType + " " + globalDescriptor.getComponentName() + " changed.");
    } catch (Exception ex) {
      status = 2;
      // A global failure still lets the per-node phase run; only slot 0 and the status record it.
      result[0] = -1;
      message += "\nGlobal " + nodeType + " properties of " + componentType + " " +
          globalDescriptor.getComponentName() + " could not be changed: " + ex.toString();
      location.traceThrowableT(500,
              "Global " + nodeType + " properties of " + componentType + " " +
              globalDescriptor.getComponentName() + " could not be changed: " + ex.getMessage(), ex);
      AdminConfig.category.logT(500, location, "Global " + nodeType + " properties of " + componentType +
          " " + globalDescriptor.getComponentName() + " could not be changed: " + ex.getMessage());
    }
      
    // The per-node phase runs only when the local custom properties map was supplied.
    if (idToLocalCustomPropertiesMap != null) {
      Enumeration enumeration = clusterElements.keys();
      String clusterNodeName;
      int clusterID;
      Properties localDefaultPropertiesToUpdate;
      Properties localCustomPropertiesToUpdate;
      Properties runtimePropertiesToChange;
      while (enumeration.hasMoreElements()) {
        clusterNodeName = (String) enumeration.nextElement();
        clusterID = clusterElements.get(clusterNodeName);
        localDefaultPropertiesToUpdate = (Properties) idToLocalDefaultPropertiesMap.get(clusterID);
        localCustomPropertiesToUpdate = (Properties) idToLocalCustomPropertiesMap.get(clusterID);
        runtimePropertiesToChange = (Properties) idToRuntimePropertiesMap.get(clusterID);
        // A node without local defaults gets an empty set, so the secured properties can still be
        // written for it.
        if (localDefaultPropertiesToUpdate == null)
          localDefaultPropertiesToUpdate = new Properties();
      
        Iterator serializablePropertyKeysIterator = serializableSet.iterator();
        String currentSerializablePropertyKey;
        // Each secured key and its value overwrite any entry of the same key in this node's local
        // defaults.
        while (serializablePropertyKeysIterator.hasNext()) {
          currentSerializablePropertyKey = (String) serializablePropertyKeysIterator.next();
          localDefaultPropertiesToUpdate.setProperty(currentSerializablePropertyKey,
                  securedProperties.getProperty(currentSerializablePropertyKey));
        }
        
        // Node slots start at 1 because slot 0 already holds the global outcome.
        idx++;
        try {
          if (localDefaultPropertiesToUpdate != null && localDefaultPropertiesToUpdate.size() > 0) {
            if (globalDescriptor.getComponentType() == 0) {
              // An empty secured key set selects the three-argument update; otherwise the key set
              // is passed along with the properties.
              if (serializableSet.size() == 0)
                ClusterTreeGenerator.kernelAdministrator.updateLocalDefaultProperties(clusterID,
                      globalDescriptor.getComponentManagementName(), localDefaultPropertiesToUpdate);
              else
                ClusterTreeGenerator.kernelAdministrator.updateLocalDefaultProperties(clusterID,
                      globalDescriptor.getComponentManagementName(), localDefaultPropertiesToUpdate,
                      serializableSet);
            }
            else if (globalDescriptor.getComponentType() == 1) {
              if (serializableSet.size() == 0)
                ClusterTreeGenerator.serviceAdministrator.updateLocalDefaultProperties(clusterID,
                      globalDescriptor.getComponentManagementName(), localDefaultPropertiesToUpdate);
              else
                ClusterTreeGenerator.serviceAdministrator.updateLocalDefaultProperties(clusterID,
                     globalDescriptor.getComponentManagementName(), localDefaultPropertiesToUpdate,
                     serializableSet);
            }
          }
          
          // Local custom properties are sent only when this node has a non-empty set; otherwise
          // the step is skipped.
          if (localCustomPropertiesToUpdate != null && localCustomPropertiesToUpdate.size() > 0) {
            if (globalDescriptor.getComponentType() == 0) {
              ClusterTreeGenerator.kernelAdministrator.updateLocalCustomProperties(clusterID,
                    globalDescriptor.getComponentManagementName(), localCustomPropertiesToUpdate);
            }
            else if (globalDescriptor.getComponentType() == 1) {
              ClusterTreeGenerator.serviceAdministrator.updateLocalCustomProperties(clusterID,
                      globalDescriptor.getComponentManagementName(), localCustomPropertiesToUpdate);
            }
          }
          
          // Runtime changes are reported through a notification whose boolean reply becomes 1 or 0
          // for this node.
          if (runtimePropertiesToChange != null &&
              runtimePropertiesToChange.size() > 0) {
            if (globalDescriptor.getComponentType() == 0) {
              // idx is incremented once per node before any of its updates, so an exception thrown
              // at any step makes the catch mark this node's slot.
              result[idx] = (ClusterTreeGenerator.kernelAdministrator.notifyManagerOfPropertiesChange(clusterID,
                      globalDescriptor.getComponentManagementName(), runtimePropertiesToChange) ? 1 : 0);
            }
            else if (globalDescriptor.getComponentType() == 1) {
              result[idx] = (ClusterTreeGenerator.serviceAdministrator.notifyServiceOfPropertiesChange(clusterID,
                      globalDescriptor.getComponentManagementName(), runtimePropertiesToChange) ? 1 : 0);
              // A false reply for a service listed in coreServices becomes 2, matching the code
              // used for a single service restore.
              if (result[idx] == 0 && coreServices.contains(globalDescriptor.getComponentManagementName())) {
                result[idx] = 2;
              }
            }
          }
          else result[idx] = 1;
          
          message += "\nProperties of " + componentType + " " + globalDescriptor.getComponentName() +
              " changed on " + clusterNodeName + ".";
          location.logT(300, "Properties of " + componentType + " " + globalDescriptor.getComponentName() +
                  " changed on " + clusterNodeName + ".");
          AdminConfig.category.logT(300, location, "Properties of " + componentType + " " +
              globalDescriptor.getComponentName() + " changed on " + clusterNodeName + ".");
        } catch (Exception ex) {
          // One node's failure is recorded in its own slot and the loop continues with the next
          // node.
          status = 2;
          result[idx] = -1;
          message += "\nProperties of " + componentType + " " + globalDescriptor.getComponentName() +
              " could not be changed on " + clusterNodeName + ": " + ex.toString();
          location.traceThrowableT(100, "Properties of " + componentType + " " +
              globalDescriptor.getComponentName() + " could not be changed on " + clusterNodeName + ": " + ex.getMessage(), ex);
          AdminConfig.category.logT(500, location, "Properties of " + componentType + " " +
              globalDescriptor.getComponentName() + " could not be changed on " + clusterNodeName + ": " + ex.getMessage());
        }
      }
    }
    // The whole outcome array is handed on, so the receiver can check the global slot and every
    // node slot separately.
    finished(result);
  }
  
  public byte getComponentType() {
    return globalDescriptor.getComponentType();
  }
  
  public String getComponentTypeAsString() {
    // Any type other than 0 is described as a service, including types that run rejects.
    return globalDescriptor.getComponentType() == 0 ? "manager" : "service";
  }
  
  public String getClusterNodeTypeAsString() {
    // Node type 1 reads as dispatcher, 2 as server, and any other value as an empty string in the
    // messages.
    return globalDescriptor.getClusterNodeType() == 1 ? "dispatcher" :
           globalDescriptor.getClusterNodeType() == 2 ? "server" : "";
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
  
  public String getAdditionalInfo() {
    return message;
  }
  
  public HashMapObjectInt getClusterElementsToUpdate() {
    return clusterElements;
  }
  
  private static final Location location = Location.getLocation(SetGlobalPropertiesTask.class);
}
