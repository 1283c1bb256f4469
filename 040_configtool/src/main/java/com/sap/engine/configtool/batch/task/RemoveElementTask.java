/*
 * Removes one cluster element from the configuration store: its own configuration and every
 * instance property whose key names it. For servers it also removes the element's entry in the
 * dispatcher's r3startup service list. The element is given by an id and a type saved as task
 * properties, and the id is forced to start with ID. The element and instance-property deletions
 * are committed together. The r3startup update runs afterwards in its own commit, so if it fails
 * the removal stays in place and only a warning is logged.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.util.Properties;

public final class RemoveElementTask extends Task {

  public static final String NAME = "remove.element";

  private static final String ELEMENT_ID_KEY = "element.id";
  private static final String ELEMENT_TYPE_KEY = "element.type";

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

  public void go(ConfigurationHandler cfgHandler) {
    try {
      // The type is used as the folder name under cluster_data, for example
      // cluster_data/server/ID1234550.
      String cfgName = "cluster_data/" + elementType + "/" + elementId;
      Configuration elementCfg = cfgHandler.openConfiguration(cfgName, 1);
      elementCfg.deleteConfiguration();
      // Dropping the last two characters gives the instance part of the id: ID1234550 opens
      // cluster_data/instance.properties.ID12345.
      cfgName = "cluster_data/instance.properties." + elementId.substring(0, elementId.length()-2);
      Configuration instancePropsCfg = cfgHandler.openConfiguration(cfgName, 1);
      PropertySheet instanceProps = instancePropsCfg.getPropertySheetInterface();
      PropertyEntry entries[] = instanceProps.getAllPropertyEntries();
      String key;
      for(int i = 0; i < entries.length; i++) {
        key = entries[i].getName();
        // Matching is by substring, so any key that contains the id anywhere is deleted.
        if(key.indexOf(elementId) != -1) {
          instanceProps.deletePropertyEntry(key);
        }
      }
      cfgHandler.commit();
      cfgHandler.closeAllConfigurations();
      if(elementType.equals("server")) {
        // update dispatcher r3startup service if it exists
        try {
          // Skips the ID prefix: ID1234550 gives 1234550.
          int fullId = Integer.parseInt(elementId.substring(2));
          changeDispatcherR3Startup(cfgHandler, fullId);
        } catch(Exception exc) {
          fireWarningLog("Error occurred while updating r3startup service properties.", exc);
        }
      }
      fireInfoLog("RemoveElementTask has finished successfully on " + elementId);
    } catch(ConfigurationException ce) {
      fireCriticalLog("Error occurred while working with Configuraition.", ce);
    }
  }

  private void changeDispatcherR3Startup(ConfigurationHandler cfgHandler, int fullId) {
    // Integer division clears the last two digits: 1234550 gives dispatcher ID1234500.
    int dispatcherId = (fullId / 100) * 100;
    Configuration dispR3StartupCfg = null;
    try {
      dispR3StartupCfg =
        cfgHandler.openConfiguration("cluster_data/dispatcher/ID" + String.valueOf(dispatcherId) + "/" + "services" + "/" + "r3startup", 1);
    } catch(ConfigurationException ce) {
      fireWarningLog("Error occurred while working with Configuration.", ce);
    }
    // If the service configuration cannot be opened, a warning is logged and nothing else is
    // changed.
    if(dispR3StartupCfg != null) {
      try {
        PropertySheet props = dispR3StartupCfg.getPropertySheetInterface();
        PropertyEntry r3StartupEntries[] = props.getAllPropertyEntries();
        String value;
        int elements;
        for(int i = 0; i < r3StartupEntries.length; i++) {
          value = (String)r3StartupEntries[i].getValue();
          // Entry values are cast to String, so every entry, including elements, must hold a
          // string. Only the first entry whose value equals the full id is removed.
          if(value.equals(String.valueOf(fullId))) {
            elements = Integer.parseInt((String)props.getPropertyEntry("elements").getValue());
            elements--;
            TaskUtil.setPropertyEntryValue(props, "elements", "" + elements);
            String key = r3StartupEntries[i].getName();
            // Keys have the form element_N_id; the text between the first eight characters and the
            // last underscore is N.
            String r3PropertyIndex = key.substring(8 /* "element_".length() */, key.lastIndexOf("_"));
            props.deletePropertyEntry(key);
            props.deletePropertyEntry("element_" + r3PropertyIndex + "_dir");
            int r3PropertyIndexNumber = Integer.parseInt(r3PropertyIndex);
            PropertyEntry oldEntry = null;
            Object oldValue = null;
            String oldKey = null;
            // Later entries move down one index to close the gap. With elements dropping from 3 to
            // 2 and N = 1, element_2_id and element_2_dir become element_1_id and element_1_dir,
            // leaving indices 0 to 1.
            for(int t = r3PropertyIndexNumber; t < elements; t++) {
              oldEntry = props.getPropertyEntry("element_" + (t + 1) + "_id");
              oldValue = oldEntry.getValue();
              oldKey = oldEntry.getName();
              TaskUtil.setPropertyEntryValue(props, "element_" + t + "_id", (String)oldValue);
              props.deletePropertyEntry(oldKey);
              oldEntry = props.getPropertyEntry("element_" + (t + 1) + "_dir");
              oldValue = oldEntry.getValue();
              oldKey = oldEntry.getName();
              TaskUtil.setPropertyEntryValue(props, "element_" + t + "_dir", (String)oldValue);
              props.deletePropertyEntry(oldKey);
            }
            break;
          }  
        }
        cfgHandler.commit();
        cfgHandler.closeConfiguration(dispR3StartupCfg);
      } catch(ConfigurationException ce) {
        fireCriticalLog("Error occurred while working with Configuration.", ce);
      }
    }
  }

  public String getElementId() {
    return elementId;
  }

  public void setElementId(String elementId) {
    // Ids without ID are prefixed, so 1234550 and ID1234550 are stored the same way; a null id
    // throws.
    if(!elementId.startsWith("ID")) {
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
