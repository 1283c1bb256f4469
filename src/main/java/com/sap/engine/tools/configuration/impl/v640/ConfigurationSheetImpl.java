/*
 * Gives one component's configuration as a sheet, in one of two modes chosen in the constructor by
 * component type. Application components read their entries straight from the passed
 * Configuration. Other types read a global property sheet, optionally layered under a local one.
 * Every read goes to the underlying handles on each call, and only those handles are kept as
 * state.
 */
package com.sap.engine.tools.configuration.impl.v640;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.tools.configuration.interfaces.ComponentConfigurationAccess;
import com.sap.engine.tools.configuration.interfaces.ConfigurationSheet;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class ConfigurationSheetImpl implements ConfigurationSheet{

  /**
   * Set only for non-application components; the local sheet stays null when no local
   * Configuration is passed in.
   */
  private PropertySheet	m_globalSheet = null;
  private PropertySheet	m_localSheet = null;
  /**
   * Set only for application components, in which case both sheets stay null.
   */
  private Configuration  m_appCfg = null;

  private String   m_name = null;
  private int    m_location = -1;

  private String   m_nodeID = null;
  private int    m_componentType = -1;

  public ConfigurationSheetImpl(Configuration global,
          Configuration local,
          String nodeID,
          String componentName,
          int location,
          int componentType) throws ConfigurationException{

    // For non-application types the global Configuration must be non-null, while the local one is
    // optional.
    if(componentType != ComponentConfigurationAccess.COMPONENT_TYPE_APPLICATION) {
      m_globalSheet = global.getPropertySheetInterface();
      if (local != null) {
        m_localSheet = local.getPropertySheetInterface();
      }
    } else m_appCfg = global;
    m_nodeID = nodeID;
    m_componentType = componentType;
    m_name = componentName;
    m_location = location;
  }

  public String getComponentName(){
    return m_name;
  }

  public int getComponentType(){
   return m_componentType;
  }

  public int getComponentLocation(){
    return m_location;
  }

  public String getNodeID(){
    return m_nodeID;
  }

  public boolean isGlobalSheet(){
    // Throws NullPointerException when the node ID given to the constructor was null.
    return m_nodeID.equals(ComponentConfigurationAccess.NODE_ID_GLOBAL_CONFIG);
  }

  public Properties getConfiguration() throws ConfigurationException{

    if(m_componentType != ComponentConfigurationAccess.COMPONENT_TYPE_APPLICATION) {
      Properties result = m_globalSheet.getProperties();
      if (m_localSheet != null) {
        Properties local = m_localSheet.getProperties();
        // Local entries are put over the global result, so a key present in both sheets returns
        // the local value.
        Iterator it = local.entrySet().iterator();
        while(it.hasNext()) {
          Map.Entry entry = (Map.Entry) it.next();
          result.put(entry.getKey(), entry.getValue());
        }
        return result;
      }
      return result;
    } else {
      Properties result = new Properties();
      Iterator it = m_appCfg.getAllConfigEntries().entrySet().iterator();
      while(it.hasNext()) {
        Map.Entry entry = (Map.Entry) it.next();
        // Each value is turned into a string with toString, so the returned Properties holds only
        // string values.
        result.put(entry.getKey(), entry.getValue().toString());
      }
      return result;
    }
  }

  public String getProperty(String key) throws ConfigurationException{
    if(m_componentType != ComponentConfigurationAccess.COMPONENT_TYPE_APPLICATION) {
      if (m_localSheet != null) {
        try {
          // A key missing locally raises NameNotFoundException, which is caught so that the lookup
          // falls through to the global sheet. A key missing from both sheets lets the global
          // exception propagate.
          return m_localSheet.getPropertyEntry(key).getValue().toString();
        } catch (NameNotFoundException e) {/* Do nothing */}
      }

      return m_globalSheet.getPropertyEntry(key).getValue().toString();
    } else {
      return m_appCfg.getConfigEntry(key).toString();
    }
  }

  public boolean isValueGlobal(String key) throws ConfigurationException{

    if(m_componentType == ComponentConfigurationAccess.COMPONENT_TYPE_APPLICATION)
      return m_appCfg.getConfigEntry(key) != null;
    else {
      if (m_localSheet == null) {
        return m_globalSheet.getPropertyEntry(key) != null;
      } else {
        // With a local sheet present, a value counts as global only when the local properties lack
        // the key and the global sheet has an entry.
        return m_localSheet.getProperties().get(key) == null && m_globalSheet.getPropertyEntry(key) != null;
      }
    }
  }

  public boolean isValueCustom(String key) throws ConfigurationException{
    if(m_componentType == ComponentConfigurationAccess.COMPONENT_TYPE_APPLICATION)
      return false & (m_appCfg.getConfigEntry(key) != null);
    else {
      if (m_localSheet != null) {
        try {
          // Uses the same local-then-global fallback as getProperty; a value is custom when its
          // entry has a non-null custom part.
          return m_localSheet.getPropertyEntry(key).getCustom() != null;
        } catch (NameNotFoundException e) {/* Do nothing */}
      }
      return m_globalSheet.getPropertyEntry(key).getCustom() != null;
    }
  }

}
