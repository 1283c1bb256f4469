package com.sap.engine.tools.configuration.impl.v640;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.tools.configuration.interfaces.ComponentConfiguration;
import com.sap.engine.tools.configuration.interfaces.ComponentConfigurationAccess;
import com.sap.engine.tools.configuration.interfaces.ConfigurationSheet;
import com.sap.engine.tools.configuration.interfaces.NoSuchComponentException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

/**
 * Component configuration access to the 6.40 layout of the configuration database, reached with the
 * configuration manager's connection properties: the global settings of a location (dispatcher or
 * server) are in cluster_data/&lt;location&gt;/cfg, a node's own ones in
 * cluster_data/&lt;location&gt;/&lt;node ID&gt; (the elements with an element-info); in both, the
 * managers are the sub-configurations of kernel, the services those of services, and the runtime
 * component is element-info. Applications are apps/&lt;vendor&gt;/&lt;name&gt; (where the deploy service keeps
 * their status), named "vendor/name", read on the server location only.
 */
public class ComponentConfigurationAccessImpl implements ComponentConfigurationAccess {

  private static final String[] LOCATIONS = {null, "dispatcher", "server"};
  private static final String GLOBAL = "cfg";
  private static final String ELEMENT_INFO = "element-info";
  private static final String APPS_ROOT = "apps";

  private final ConfigurationManagerBootstrapImpl manager;
  private final ConfigurationHandler handler;
  private final Configuration clusterData;
  private Configuration apps;

  public ComponentConfigurationAccessImpl(Properties connProps) throws ConfigurationException {
    manager = new ConfigurationManagerBootstrapImpl(connProps);
    handler = manager.getConfigurationHandler();
    clusterData = handler.openConfiguration("cluster_data", ConfigurationHandler.READ_ACCESS);
  }

  public String[] getAllComponentNames(int location, int componentType) throws ConfigurationException {
    if (componentType == COMPONENT_TYPE_APPLICATION) {
      ArrayList names = new ArrayList();
      if (location == LOCATION_SERVER && apps() != null) {
        String[] vendors = apps.getAllSubConfigurationNames();
        for (int i = 0; i < vendors.length; i++) {
          String[] applications = apps.getSubConfiguration(vendors[i]).getAllSubConfigurationNames();
          for (int j = 0; j < applications.length; j++) {
            names.add(vendors[i] + "/" + applications[j]);
          }
        }
      }
      return (String[]) names.toArray(new String[names.size()]);
    }
    Configuration global = sub(locationConfiguration(location), GLOBAL);
    if (componentType == COMPONENT_TYPE_RUNTIME) {
      return sub(global, ELEMENT_INFO) == null ? new String[0] : new String[] {ELEMENT_INFO};
    }
    Configuration components = sub(global, componentType == COMPONENT_TYPE_MANAGER ? "kernel" : "services");
    return components == null ? new String[0] : components.getAllSubConfigurationNames();
  }

  public ComponentConfiguration getComponentConfiguration(int location, int componentType, String componentName)
      throws ConfigurationException, NoSuchComponentException {
    Configuration global;
    if (componentType == COMPONENT_TYPE_APPLICATION) {
      global = location == LOCATION_SERVER ? sub(apps(), componentName) : null;
    } else {
      global = sub(sub(locationConfiguration(location), GLOBAL), componentPath(componentType, componentName));
    }
    if (global == null) {
      throw new NoSuchComponentException(componentName);
    }
    return new Component(location, componentType, componentName, global);
  }

  public String[] getAllLocalNodeIDs(int location) throws ConfigurationException {
    ArrayList ids = new ArrayList();
    Configuration locationCfg = locationConfiguration(location);
    if (locationCfg != null) {
      String[] names = locationCfg.getAllSubConfigurationNames();
      Arrays.sort(names);
      for (int i = 0; i < names.length; i++) {
        if (!names[i].equals(GLOBAL) && locationCfg.getSubConfiguration(names[i]).existsSubConfiguration(ELEMENT_INFO)) {
          ids.add(names[i]);
        }
      }
    }
    return (String[]) ids.toArray(new String[ids.size()]);
  }

  public void cleanUp() {
    try {
      handler.closeAllConfigurations();
    } catch (ConfigurationException e) {
      e.printStackTrace();
    }
    manager.shutdown();
  }

  private Configuration locationConfiguration(int location) throws ConfigurationException {
    return location > 0 && location < LOCATIONS.length ? sub(clusterData, LOCATIONS[location]) : null;
  }

  private Configuration apps() throws ConfigurationException {
    if (apps == null && Arrays.asList(handler.getAllRootNames()).contains(APPS_ROOT)) {
      apps = handler.openConfiguration(APPS_ROOT, ConfigurationHandler.READ_ACCESS);
    }
    return apps;
  }

  private static String componentPath(int componentType, String componentName) {
    if (componentType == COMPONENT_TYPE_RUNTIME) {
      return componentName;
    }
    return (componentType == COMPONENT_TYPE_MANAGER ? "kernel/" : "services/") + componentName;
  }

  /** The sub-configuration of the path, or null where it or its parent is missing. */
  private static Configuration sub(Configuration parent, String path) throws ConfigurationException {
    if (parent == null) {
      return null;
    }
    Configuration current = parent;
    String[] names = path.split("/");
    for (int i = 0; i < names.length; i++) {
      if (!current.existsSubConfiguration(names[i])) {
        return null;
      }
      current = current.getSubConfiguration(names[i]);
    }
    return current;
  }

  /** One component: its global configuration and the nodes of its location that set their own. */
  private class Component implements ComponentConfiguration {

    private final int location;
    private final int componentType;
    private final String componentName;
    private final Configuration global;

    Component(int location, int componentType, String componentName, Configuration global) {
      this.location = location;
      this.componentType = componentType;
      this.componentName = componentName;
      this.global = global;
    }

    public String getComponentName() {
      return componentName;
    }

    public int getComponentType() {
      return componentType;
    }

    public int getComponentLocation() {
      return location;
    }

    public String[] getAllLocalNodeIDs() {
      try {
        return ComponentConfigurationAccessImpl.this.getAllLocalNodeIDs(location);
      } catch (ConfigurationException e) {
        throw new IllegalStateException(e);
      }
    }

    public String[] getAllLocalOverwritingNodeIDs() {
      ArrayList ids = new ArrayList();
      String[] nodes = getAllLocalNodeIDs();
      try {
        for (int i = 0; i < nodes.length; i++) {
          if (local(nodes[i]) != null) {
            ids.add(nodes[i]);
          }
        }
      } catch (ConfigurationException e) {
        throw new IllegalStateException(e);
      }
      return (String[]) ids.toArray(new String[ids.size()]);
    }

    public ConfigurationSheet getGlobalConfigurationSheet() throws ConfigurationException {
      return new ConfigurationSheetImpl(global, null, NODE_ID_GLOBAL_CONFIG, componentName, location, componentType);
    }

    public ConfigurationSheet getLocalConfigurationSheet(String nodeID) throws ConfigurationException {
      return new ConfigurationSheetImpl(global, local(nodeID), nodeID, componentName, location, componentType);
    }

    /** The configurations stay open in the access's handler until its cleanUp. */
    public void close() {
    }

    private Configuration local(String nodeID) throws ConfigurationException {
      if (componentType == COMPONENT_TYPE_APPLICATION) {
        return null;
      }
      return sub(sub(locationConfiguration(location), nodeID), componentPath(componentType, componentName));
    }
  }
}
