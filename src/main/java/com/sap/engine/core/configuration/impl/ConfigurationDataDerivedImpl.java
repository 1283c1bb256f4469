/*
 * Holds the data of a derived configuration. The merged value, file and subconfiguration maps go
 * to the cache-all superclass, and separate maps keep only the entries defined locally. Each name
 * query sorts entries into local and inherited by comparing names against those local maps:
 * inherited means every name in the merged set that is not in the matching local map. The class
 * also stores a validity flag, a last-modification timestamp, a dynamic-link flag and the local
 * configuration data for callers to read.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class ConfigurationDataDerivedImpl extends ConfigurationDataCacheAllImpl {

	private long m_lastModificationTimeStamp;
	private HashMap m_localValues;
	private HashMap m_localFiles;
	private HashMap m_localSubCfgs;
	private ConfigurationData m_localData = null;
    private boolean m_hasDynamicLink = false;

    /**
     * Starts true and is only ever set to false by invalidate(); nothing in this class sets it
     * back.
     */
    private boolean m_isValid = true;
    
	/**
	 *  @param configData  The ConfigMetaData object.
	 *  @param valueEntries A Map containing initial ValueEntry objects.
	 *  @param fileEntries A Map containing initial FileEntry objects.
	 *  @param subConfigs A Map containing initial ConfigMetaDataImpl for 
	 *      subconfigurations of this configuration.
	 * @throws ConfigurationException
	 */
	public ConfigurationDataDerivedImpl(
			ConfigMetaDataImpl configData, 
			HashMap valueEntries, 
			HashMap fileEntries, 
			HashMap subConfigs,
      HashMap localValues,
			HashMap localFiles,
			HashMap localSubCfgs,
			HashMap[] protectedEntryHashMaps,
			ConfigurationData localData,
      long lastModificationTimeStamp, 
      boolean hasDynamicLink)
      throws ConfigurationException 
	{
		// Internal entries are passed as null, while the protected-entry maps are forwarded
		// unchanged to the superclass.
		super(configData, valueEntries, fileEntries, null, protectedEntryHashMaps, subConfigs);
    
		// The local maps are kept by reference, not copied, so later changes the caller makes to
		// them show up in the local and inherited queries.
		m_localValues = localValues;
		m_localFiles = localFiles;
		m_localSubCfgs = localSubCfgs;
		m_localData = localData;
    m_lastModificationTimeStamp = lastModificationTimeStamp;
    m_hasDynamicLink = hasDynamicLink;
    
	}

    public boolean isValid() {
        return m_isValid;
    }
    
    public void invalidate() {
        m_isValid = false;
    }
    
  /**
	 * @param name
	 * @throws NameNotFoundException
	 */
	public boolean isLocalValue(String name) throws NameNotFoundException, ConfigurationException {
		// Existence is checked against the whole merged configuration first, so an unknown name
		// throws instead of returning false.
		if (!existsValue(name)){
			throw new NameNotFoundException("kernel_1601",
					new Object[] {name, getConfigParams().getPath().getPathString()});
		}
		// An existing name that is not in the local map is inherited, so this returns false for
		// it.
		return m_localValues.containsKey(name); 		
	}

	

	/**
	 * @param name
	 * @throws NameNotFoundException
	 */
	public boolean isLocalFile(String name) throws NameNotFoundException, ConfigurationException {
		if (!existsFileEntry(name)){
			throw new NameNotFoundException("kernel_1601",
					new Object[] {name, getConfigParams().getPath().getPathString()});
		}
		return m_localFiles.containsKey(name); 		

	}

	/**
	 * @param name
	 * @throws NameNotFoundException
	 */
	public boolean isLocalSubConfig(String name) throws NameNotFoundException, ConfigurationException {
		if (!existsSubConfiguration(name)){
			throw new NameNotFoundException("kernel_1609",
					new Object[] {name, getConfigParams().getPath().getPathString()});
		}
		return m_localSubCfgs.containsKey(name); 		

	}

	public String[] getAllLocalSubConfigurationNames() {
		return (String[])m_localSubCfgs.keySet().toArray(new String[0]);
	}

	public String[] getAllLocalFileNames() {
		Vector result = new Vector(m_localFiles.keySet());
		// A fixed internal file key is filtered out so it never appears among the returned file
		// names.
		result.remove("#$#internal9182736455#$#");
		return (String[])result.toArray(new String[0]);
	}

	public String[] getAllLocalValueNames() {
		return (String[])m_localValues.keySet().toArray(new String[0]);
	}

	public String[] getAllInheritedSubConfigurationNames() throws ConfigurationException {
		Vector result = new Vector();
		// Inherited names are all names minus local ones; for example all {a, b, c} with local {b}
		// gives {a, c}.
		result.addAll(getAllSubConfigurationsInternal().keySet());
		result.removeAll(m_localSubCfgs.keySet());
		return (String[])result.toArray(new String[0]);		
	}

	public String[] getAllInheritedFileNames() throws ConfigurationException {
		Vector result = new Vector();
		result.addAll(getAllFileEntriesInternal().keySet());
		// The same internal file key is removed here as in getAllLocalFileNames, before the local
		// names are subtracted.
		result.remove("#$#internal9182736455#$#");
		result.removeAll(m_localFiles.keySet());
		return (String[])result.toArray(new String[0]);		
	}

	public String[] getAllInheritedValueNames() throws ConfigurationException {
		Vector result = new Vector();
		result.addAll(getAllValueEntriesInternal().keySet());
		result.removeAll(m_localValues.keySet());
		return (String[])result.toArray(new String[0]);		
	}

	public Map getAllInheritedSubConfigurations() throws ConfigurationException {		
		// Works on a copy so that removing local keys does not change the map returned by
		// getAllSubConfigurationsInternal.
		HashMap result = new HashMap(getAllSubConfigurationsInternal());
		Iterator it = m_localSubCfgs.keySet().iterator();
		while (it.hasNext()) {
			result.remove(it.next());			
		}		
		return result;
	}

	public Map getAllLocalSubConfigurations() throws ConfigurationException{
		// Returns a copy, so callers cannot add or remove local subconfiguration entries through
		// it.
		return new HashMap(m_localSubCfgs); 
	}

  protected ConfigurationPath getLinkedConfigurationPath() {
    return m_metaData.getLinkedPath();
  }

  public ConfigurationData getLocalData(){
		return m_localData;		
	}

  public long getLastModificationTimeStamp() {
    return m_lastModificationTimeStamp;
  }

  public boolean hasDynamicLink() {
    return m_hasDynamicLink;
  }

  

}
