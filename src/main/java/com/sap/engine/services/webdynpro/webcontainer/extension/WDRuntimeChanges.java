package com.sap.engine.services.webdynpro.webcontainer.extension;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.servlets_jsp.webcontainer_api.extension.WCERuntimeChangesInterface;
import com.sap.engine.services.webdynpro.util.Procedures;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class represent model runtime changes for WebDynpro services extension implementation
 *
 */
public class WDRuntimeChanges implements WCERuntimeChangesInterface{

  private Map<String, Properties> props; //map of path in configuration to properties

  /**
   * Creates the changes from a map of configuration path to the new properties
   * of the property sheet at that path.
   *
   */
  public WDRuntimeChanges(Map<String, Properties> props){
    this.props = props;
  }//constructor

  /**
   * This should update web module configuration part
   *
   */
  public boolean updateWCEWebModuleConfig(String appName, String webModuleName, Configuration config){
    Procedures.debug("updateWCEWebModuleConfig: appName {0}, webModuleName {1}, config {2}, props {3}", new Object[]{appName,webModuleName,config,props});
    // Props are cleared after the first call, so a repeated call returns false and applies
    // nothing.
    if (props == null)
      return false;

    try {
      try {
        for (Iterator iti = props.keySet().iterator(); iti.hasNext(); ) {
          // Going to the dedicated configuration
          String path = (String)iti.next();
          StringTokenizer tokens = new StringTokenizer(path,"/");
          // A path of "a/b/c" walks to sub-configuration a, then b, then c; an empty path throws
          // NoSuchElementException.
          Configuration c = config.getSubConfiguration(tokens.nextToken());
          while (tokens.hasMoreTokens())
            c = c.getSubConfiguration(tokens.nextToken());
  
          // Going to property sheet interface
          PropertySheet intf = c.getPropertySheetInterface();
  
          // Retrieving the new properties sheet
          Properties newProps = props.get(path);
  
          // Modification of prev. map
          PropertyEntry[] oldProps = intf.getAllPropertyEntries();
          for (int i=0; i<oldProps.length; i++) {
            String entryName = oldProps[i].getName();
            String newProp = newProps.getProperty(entryName);
            if (newProp != null) {
              // This compares references, so equal strings from different objects still get set
              // again.
              if (oldProps[i].getValue() != newProp) //avoid unnecessary update
                oldProps[i].setValue(newProp);
            } else {
              // Old entries missing from the new properties are deleted, so each sheet ends up
              // matching newProps exactly.
              intf.deletePropertyEntry(entryName);
            }
          }
          for (Iterator itk = newProps.keySet().iterator(); itk.hasNext(); ) {
            String key = (String)itk.next();
            if (!intf.existsPropertyEntry(key))
              intf.createPropertyEntry(key, newProps.get(key), "");
          }
        }
        return true;
      }//try to update
      catch (ConfigurationException ce) {
        Procedures.DEFAULT_LOGGER.traceThrowableT(500, "Cannot update property sheets {0} for web module {1} in application {2}", new Object[]{props, webModuleName, appName}, ce);
        return false;
      }
    }
    finally {
      // Runs in finally, so even a failed update is never retried with the same changes.
      props = null;//remove props to avoid second update
    }
  }
}
