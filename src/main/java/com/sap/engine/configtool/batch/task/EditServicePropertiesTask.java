package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.component.ComponentHandler;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The target class for the <code>edit service properties</code> tasks. 
 *
 */
public class EditServicePropertiesTask extends EditManagerPropertiesTask {

  /**
   * The name of the task.
   */
  public static final String NAME = "edit.service.properties";

  /**
   * Creates an instance of the task. Gives it the name <code>edit.service.properties</code>.
   */
  public EditServicePropertiesTask(){
    super(NAME);
  }

  public void go(ConfigurationHandlerFactory cfgFactory) {
  	// collection of the changes made to the properties 
    TreeSet<String> changes = new TreeSet<String>(); 
    
    Logger.logInfo("Starting edit service properties task ...", "ASJ.cft.000102");
    // The path must be "level/service"; the part after the first '/' is the service name, and with
    // no '/' substring throws, which only gets logged.
    int i = properties.getPath().indexOf("/");
    String levelName = properties.getPath().substring(0, i);
    String serviceName = properties.getPath().substring(i + 1);
    try {
      CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgFactory);
      // 30 opens a template level and 40 an instance level, chosen by the template flag inherited
      // from the manager task.
      ConfigurationLevel level = factory.openConfigurationLevel(template ? 30 : 40, levelName);
      ComponentHandler serviceHandler = level.getComponentAccess();
      // The service properties come from the component access rather than the manager access used
      // by the parent class.
      ComponentProperties serviceProperties = serviceHandler.getServiceProperties(serviceName, false);
      editProperties(serviceProperties, serviceProperties.getPropertySheet(), properties, forDelete);
      TreeMap<String, Boolean> changesMap = getChangesMap();
      // adds to the changes the path to the changed properties
			for (Iterator<String> mapNames = changesMap.keySet().iterator(); mapNames.hasNext(); ) {
			  String mapName = mapNames.next();
			  // TRUE marks an entry from a deletion, which Logger.getPath receives as the reset
			  // argument.
			  boolean reset = changesMap.get(mapName).booleanValue();
			  String destination = Logger.getPath(template, levelName + ", " + "service - " + serviceName, reset);
			  changes.add(mapName + destination); 
			}    
      // applyChanges runs only after every entry was recorded; any exception skips it along with
      // the change log, and is logged once.
      serviceProperties.applyChanges();
      // log all changes made to the properties
      Logger.logChanges(changes, "ASJ.cft.000247");
      Logger.logInfo("Change service properties for " + properties.getPath() + " completed.", "ASJ.cft.000103");
      Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000104");
    } catch (Exception e) {
      Logger.logError("Failed to change service properties for " + properties.getPath() + ".", "ASJ.cft.000105", e);
    }
  }

  /**
   * Checks whether the changes made to the service properties will be saved to a 
   * template or to a configuration instance.
   *
   * @return <code>true</code> if the changes made to the service properties will 
   * be saved to a template; 
   * <code>false</code> if the changes will be saved to a configuration instance
   */
  public boolean isTemplate() {
    return template;
  }

  /**
   * Sets whether the changes to the service properties will be written to a template.
   *
   * @param template <code>true</code> to write the changes to a template
   */
  public void setTemplate(boolean template) {
    this.template = template;
  }
}
