/*
 * Configuration data that keeps all values, files and sub-configurations in in-memory maps
 * inherited from ConfigurationData, so every lookup is a plain map read. One constructor takes
 * existing maps, another builds an empty configuration marked as created, and clone copies through
 * the ConfigurationData copy constructor. Lookups that require a name throw NameNotFoundException
 * with the configuration path when the name is missing.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.ByteArrayInputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ConfigurationDataCacheAllImpl extends ConfigurationData {

  private static final long serialVersionUID = 2728613018693833724L;
  public ConfigurationDataCacheAllImpl(ConfigMetaDataImpl configData, HashMap valueEntries, HashMap fileEntries,
                                       HashMap internalEntries, HashMap[] protectedEntryHashMaps, HashMap subConfigs) throws ConfigurationException {
    super(configData, valueEntries, fileEntries, internalEntries, protectedEntryHashMaps, subConfigs);
  }

  /**
   * Value, file and sub-configuration maps start empty, and the internal entries come from
   * internalProperties or from a new map when that argument is null.
   */
  public ConfigurationDataCacheAllImpl(ConfigMetaDataImpl metaData, Map internalProperties) throws ConfigurationException {
    {
      m_metaData = metaData;
      m_valueEntries = new HashMap();
      m_fileEntries = new HashMap();
      m_subConfigs = new HashMap();
      m_internalEntries = internalProperties;
      if (m_internalEntries == null) {
        m_internalEntries = new HashMap();
      }
      m_created = true;

      initializeDeltaObjects();

      // The metadata object passed in is modified, so its cache mode becomes 10 whatever it held
      // before.
      m_metaData.setCacheMode(10);

      // configurations with type flag 4 get an empty index file entry
      if ((m_metaData.getConfigurationType() & 4) != 0) {
        // The placeholder index file has an empty stream and size 0 and is stored under its own
        // name in m_fileEntries.
        ByteArrayInputStream dummyByteArrInStream = new ByteArrayInputStream(new byte[0]);
        FileEntry dummyIndexFileEntry = new FileEntry(m_metaData.getCID(), "IndexFile", dummyByteArrInStream, 0);
        m_fileEntries.put(dummyIndexFileEntry.getName(), dummyIndexFileEntry);
      }
    }
  }

  protected ConfigurationDataCacheAllImpl(ConfigurationData cd) {
    super(cd);
  }

  public String[] getAllValueNames() throws ConfigurationException {
    // Returns a new array of the current keys; the map itself is not handed out.
    return (String[]) m_valueEntries.keySet().toArray(new String[m_valueEntries.size()]);
  }

  public String[] getAllSubConfigurationNames() throws ConfigurationException {
    return (String[]) m_subConfigs.keySet().toArray(new String[m_subConfigs.size()]);
  }

  public Map getAllSubConfigurationsInternal() throws ConfigurationException {
    // Returns the map itself rather than a copy, so callers see and can change this object's
    // sub-configurations.
    return m_subConfigs;
  }

  public Object getDBValue(String name) throws ConfigurationException{
    ValueEntry entry = getValueEntry(name);
    // A null entry means the name is missing and becomes NameNotFoundException.
    if (entry != null){
      return entry.getRealValue();
    } else {
      throw new NameNotFoundException("kernel_1601", new Object[] {name, m_metaData.getConfigurationPath()});
    }
  }

  public ConfigMetaDataImpl getSubConfiguration(String name, boolean throwNNF) throws ConfigurationException{
    ConfigMetaDataImpl subConfig = null;
    if ((subConfig = (ConfigMetaDataImpl) m_subConfigs.get(name)) != null) {
      return subConfig;
    }
    // With throwNNF false, a missing name yields null instead of an exception.
    if (throwNNF){
      throw new NameNotFoundException("kernel_1609", new Object[] {name, m_metaData.getConfigurationPath()});
    }
    return null;
  }

	public Collection getSubConfigurations(String[] names) throws ConfigurationException {
	  Vector entries = new Vector();
	  // Stops at the first missing name and throws, so no partial collection is returned; the
	  // result follows the order of names and repeats duplicates.
	  for (String name : names) {
		ConfigMetaDataImpl subConfig = null;
		if ((subConfig = (ConfigMetaDataImpl)m_subConfigs.get(name)) != null) {
		  entries.add(subConfig);
	    } else {
	      throw new NameNotFoundException("kernel_1609", new Object[] {name, m_metaData.getConfigurationPath()});
	    }
	  }
	  return entries;
	}

	public boolean existsValue(String name) throws ConfigurationException {
		// Only the keys are checked, so a name mapped to null still counts as existing.
		return m_valueEntries.containsKey(name);
  }

	public boolean existsSubConfiguration(String name) throws ConfigurationException {
		return m_subConfigs.containsKey(name);
	}

	public ValueEntry getValueEntryInternal(String name) throws ConfigurationException{
	  return (ValueEntry) m_valueEntries.get(name);
	}

	public Object clone() {
	  // Copies through the ConfigurationData copy constructor while keeping this subclass as the
	  // clone's type.
	  return new ConfigurationDataCacheAllImpl(this);
  }

  protected Map getAllValueEntriesInternal() throws ConfigurationException {
    return m_valueEntries;
  }
}
