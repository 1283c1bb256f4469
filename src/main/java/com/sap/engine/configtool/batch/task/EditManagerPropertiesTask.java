package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.component.ManagerHandler;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;

import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The target class for the <code>edit manager properties</code> tasks. 
 *
 */
public class EditManagerPropertiesTask extends EditPropertiesTask {

  /**
   * The name of the task.
   */
  public static final String NAME = "edit.manager.properties";

  /**
   * The key of the flag telling whether the changes go to a template.
   */
  public static final String TEMPLATE = "template";

  protected boolean template;

  /**
   * Creates an instance of the task. Gives it the name <code>edit.manager.properties</code>.
   */
  public EditManagerPropertiesTask() {
    super(NAME);
  }

  /**
   * Creates an instance of the task.
   * For example <code>edit.service.properties</code>
   * 
   * @param name the name of the task
   */
  public EditManagerPropertiesTask(String name) {
    super(name);
  }

  public void setTaskProperties(Properties taskProperties) {
    super.setTaskProperties(taskProperties);
    String str = taskProperties.getProperty(TEMPLATE);
    if (str != null) {
      // Only "yes" or "true", in any case, turn the flag on; any other present value turns it off,
      // and an absent key leaves it as it was.
      setTemplate("yes".equalsIgnoreCase(str) || "true".equalsIgnoreCase(str));
    }
  }

  /**
   * Gets the properties of the task, including the template flag when it is set.
   * 
   * @return the properties of the task
   */
  public Properties getTaskProperties() {
    Properties result = super.getTaskProperties();
    if (template) {
      // Only a set flag is written, so a round trip through properties keeps the default false.
      result.setProperty(TEMPLATE, "yes");
    }
    return result;
  }

  /**
   * Runs the required changes to the manager.
   *
   * @param cfgFactory the factory which holds the connection to the configurations
   */
  public void go(ConfigurationHandlerFactory cfgFactory) {
  
  	// collection of the changes made to the properties 
    TreeSet<String> changes = new TreeSet<String>(); 
    
    Logger.logInfo("Starting edit manager properties task ...", "ASJ.cft.000088");
    // The path must hold a '/', as in "level/manager"; without one indexOf gives -1 and substring
    // throws, and the catch below only logs it.
    int i = properties.getPath().indexOf("/");
    String levelName = properties.getPath().substring(0, i);
    String managerName = properties.getPath().substring(i + 1);
    try {
      CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgFactory);
      // The level type depends on the template flag: 30 for a template and 40 for an instance.
      ConfigurationLevel level = factory.openConfigurationLevel(template ? 30 : 40, levelName);
      ManagerHandler managerHandler = level.getManagerAccess();
      ComponentProperties managerProperties = managerHandler.getProperties(managerName, false);
      editProperties(managerProperties, managerProperties.getPropertySheet(), properties, forDelete);
      TreeMap<String, Boolean> changesMap = getChangesMap();
      // adds to the changes the path to the changed properties
			for (Iterator<String> mapNames = changesMap.keySet().iterator(); mapNames.hasNext(); ) {
			  String mapName = mapNames.next();
			  // TRUE marks an entry from a deletion, FALSE one from an edit; Logger.getPath uses
			  // it as the reset argument.
			  boolean reset = changesMap.get(mapName).booleanValue();
			  String destination = Logger.getPath(template, levelName + ", " + "manager - " + managerName, reset);
			  changes.add(mapName + destination); 
			}    
      // Changes are applied only after every edit was recorded; a failure anywhere logs one error
      // and skips applyChanges and the change log.
      managerProperties.applyChanges();
      // log all changes made to the properties
      Logger.logChanges(changes, "ASJ.cft.000246");
      Logger.logInfo("Change manager properties for " + properties.getPath() + " completed.", "ASJ.cft.000089");
      Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000090");
    } catch (Exception e) {
      Logger.logError("Failed to change manager properties for " + properties.getPath() + ".", "ASJ.cft.000091", e);
    }
  }

  /**
   * Checks whether the changes made to the manager properties will be saved to a 
   * template or to a configuration instance.
   *
   * @return <code>true</code> if the changes made to the manager properties will 
   * be saved to a template; 
   * <code>false</code> if the changes will be saved to a configuration instance
   */
  public boolean isTemplate() {
    return template;
  }

  /**
   * Sets whether the changes to the manager properties will be written to a template.
   *
   * @param template <code>true</code> to write the changes to a template
   */
  public void setTemplate(boolean template) {
    this.template = template;
  }
}
