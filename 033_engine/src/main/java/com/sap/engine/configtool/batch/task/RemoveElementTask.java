/*
 * Deletes one element's configuration from cluster_data and strips its entries from the matching
 * instance properties sheet. The element id and type come from task properties, with "ID" added to
 * the id when missing. go deletes cluster_data/<type>/<id>, removes every property entry whose
 * name contains the id, commits once and closes all configurations.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.exception.BaseException;

import java.util.Properties;

/*
 * This task is responsible for removing the element and its configuration
 * from cluster data. The instance.properties is also modified. 
 */

public final class RemoveElementTask extends Task {

  public static final String NAME = "remove.element";
  
  //input properties
  private static final String ELEMENT_ID_KEY    = "element.id";
  private static final String ELEMENT_TYPE_KEY  = "element.type";
  
  /**
   * Once set through setElementId, elementId starts with "ID"; elementType names the cluster_data
   * subtree the element lives in.
   */
  private String elementId;
  private String elementType;

  public RemoveElementTask() {
    super(NAME);
  }
  
  public Task newInstance() {
    return new RemoveElementTask();
  }

  public Properties getTaskProperties() {
    Properties props = new Properties();
    
    PropertiesUtil.setProperty(props, ELEMENT_ID_KEY, elementId);
    PropertiesUtil.setProperty(props, ELEMENT_TYPE_KEY, elementType);
    
    return props;
  }
    
  public void setTaskProperties(Properties taskProperties) throws Exception {
    setElementId(PropertiesUtil.getProperty(taskProperties, ELEMENT_ID_KEY));
    setElementType(PropertiesUtil.getProperty(taskProperties, ELEMENT_TYPE_KEY));
  }
    
  public void go(ConfigurationHandler cfgHandler) throws BatchException {
    try {
      // remove element configuration
      String cfgName = "cluster_data/" + elementType + "/" + elementId;
      Configuration elementCfg = cfgHandler.openConfiguration(cfgName, 1);
      elementCfg.deleteConfiguration();
      
      // remove element props from instance.properties
      cfgName = "cluster_data/instance.properties." + elementId.substring(0, elementId.length() - 2);
      Configuration instancePropsCfg = cfgHandler.openConfiguration(cfgName, 1);
      PropertySheet instanceProps = instancePropsCfg.getPropertySheetInterface();
            
      PropertyEntry[] entries = instanceProps.getAllPropertyEntries();
      for (int i = 0; i < entries.length; i++) {
        String key = entries[i].getName();
        // Matching is by substring, so an entry whose name contains the id anywhere is deleted.
        if (key.indexOf(elementId) != -1) {
          instanceProps.deletePropertyEntry(key);
        }
      }
      
      // Both deletions are committed together here; a ConfigurationException before this point
      // goes to the catch without a commit.
      cfgHandler.commit();
      cfgHandler.closeAllConfigurations();
      
      fireInfoLog("RemoveElementTask has finished successfully on " + elementId);
    } catch (ConfigurationException ce) {
      fireCriticalLogWithException("Error occurred while working with Configuraition (RemoveElement). Msg: " + ((BaseException) ce).getMessage());
    }
  }

  public String getElementId() {
    return elementId;
  }

  /**
   * Adds "ID" only when it is absent: "12345" becomes "ID12345", while "ID12345" stays as is.
   */
  public void setElementId(String elementId) {
    if (!elementId.startsWith("ID")) {
      elementId = "ID" + elementId;
    }
    this.elementId = elementId;
  }

  public String getElementType() {
    return elementType;
  }

  public void setElementType(String elementType) {
    this.elementType = elementType;
  }

}
