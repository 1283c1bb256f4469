package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.persistence.rdbms.PersistenceHandler;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Cached view of a configuration that is filled lazily from the database: a key mapped to null
 * means the name is known to exist but its entry has not been read yet.
 */
public class ConfigurationDataCacheEntryImpl extends ConfigurationData {

	
	
	/**
	 *  Creates a ConfigurationDataCacheEntryImpl object from the given set of values.
	 * 
	 *  @param configData  The ConfigMetaData object.
	 *  @param valueEntries A Map containing initial ValueEntry objects.
	 *  @param fileEntries A Map containing initial FileEntry objects.
	 *  @param internalEntries A Map containing initial internal entries.
	 *  @param subConfigs A Map containing initial ConfigMetaDataImpl for 
	 *      subconfigurations of this configuration.
	 * @throws ConfigurationException
	 */
	public ConfigurationDataCacheEntryImpl(ConfigMetaDataImpl configData,
			HashMap valueEntries, 
			HashMap fileEntries, 
			HashMap internalEntries,
            HashMap subConfigs)
      throws ConfigurationException
	{
        // No protected-entry maps are passed, so this cache entry starts without them.
        super(configData, valueEntries, fileEntries, internalEntries, null, subConfigs);	
        
	}

  /**
   * Copy constructor used by clone().
   */
  protected ConfigurationDataCacheEntryImpl(ConfigurationData cd) {
      super(cd);    
  }

  /**
	 *  Reads the names of all values of this configuration from the database.
	 *  Names that are not yet cached and not marked as deleted
	 *  are added to the map of this configuration.
	 *  
	 *  @return The names of all values in this configuration.
	 */
	public String[] getAllValueNames() throws ConfigurationException {
		PersistenceHandler persist = Environment
          .getInstance().getPersistenceHandler();
		// Database names are merged into the cache instead of replacing it, so entries already
		// cached or added in this session are kept.
		String[] names = persist.getAllValueNames(m_metaData.getCID());
		for (int i = 0; i < names.length; i++) {
			if (!(m_valueEntries.containsKey(names[i])) &&
					!(isValueEntryDeleted(names[i]))) {
				// The null placeholder records only that the name exists; getValueEntryInternal
				// reads the entry on first access.
				m_valueEntries.put(names[i], null);
			}
		}
		// The result also holds cached names that the database does not return.
		return (String[])m_valueEntries.keySet().toArray(new String[m_valueEntries.size()]);		
	}

	/**
	 * A name counts as deleted only when the value delta map records DELETE for it; with no delta
	 * map nothing is deleted.
	 */
	private boolean isValueEntryDeleted(String name) {  
		boolean result = false;
		if (m_deltaValue != null) {
			if (m_deltaValue.containsKey(name)) {
				Integer op = (Integer)m_deltaValue.get(name);
				// Compares by reference, so op must be the same Integer instance as DELETE, not
				// just an equal value.
				result = (op == DELETE) ? true:false;
			}
		}
		return result;		
	}

	/**
	 *  Reads the names of all sub configurations of this configuration from the database.
	 *  Names that are not yet cached and not marked as deleted
	 *  are added to the map of this configuration.
	 *      
	 *  @return The names of all sub configurations.
	 *  @see #getAllSubConfigurationsInternal()
	 */
	public String[] getAllSubConfigurationNames() throws ConfigurationException {
		PersistenceHandler persist = Environment.getInstance().getPersistenceHandler();
        Vector names = persist.getAllSubConfigNames(m_metaData.getCID(),
                                                    m_metaData.getPath());
      Iterator it = names.iterator();
      while(it.hasNext()) {
        String name = (String) it.next();
            if (!(m_subConfigs.containsKey(name)) &&
                !(isSubConfigDeleted(name))) {
                // The null placeholder is resolved by getSubConfiguration on first access.
                m_subConfigs.put(name, null);
            }
			}
		return (String[])m_subConfigs.keySet().toArray(new String[m_subConfigs.size()]);		
	}

    /**
     * @throws ConfigurationException
     * @see com.sap.engine.core.configuration.impl.ConfigurationData#getAllSubConfigurationsInternal()
     */
    public Map getAllSubConfigurationsInternal() throws ConfigurationException {
        PersistenceHandler persist = Environment.getInstance().getPersistenceHandler();
        HashMap subs =   persist.readAllSubConfigurations(
                                                      m_metaData.getCID(),
                                                      m_metaData.getPath());
        Iterator it = subs.keySet().iterator();
		while (it.hasNext()) {
            String name = (String)it.next();
            // Database data overwrites cached entries, including ones already resolved, but sub
            // configurations deleted in the delta are skipped.
            if (!isSubConfigDeleted(name)){
                m_subConfigs.put(name, subs.get(name));
        }
		}
		// Returns the internal map itself, so changes made by the caller change this cache.
		return m_subConfigs;
	}
  
  /**
   * @throws ConfigurationException
   * @see com.sap.engine.core.configuration.impl.ConfigurationData#getAllValueEntriesInternal()
   */
  protected Map getAllValueEntriesInternal() throws ConfigurationException {
     PersistenceHandler persist = Environment.getInstance().getPersistenceHandler();
     HashMap entries = persist.readAllValues(
                                           m_metaData.getPath(),
                                           m_metaData.getCID());
    Iterator it = entries.keySet().iterator();
    while (it.hasNext()) {
		 String name = (String)it.next();
     // Names deleted in the delta stay out of the cache even though the database still has them.
     if (!isValueEntryDeleted(name)){
        m_valueEntries.put(name, entries.get(name));
    }
  }
  // Returns the internal map itself, not a copy.
  return m_valueEntries;
}
  
  
  
  
  
    /**
	 * Returns the cached value entry or reads it from the database.
	 * Returns null if the value does not exist in the database.
     * @throws ConfigurationException
	 */
	public ValueEntry getValueEntryInternal(String name) throws ConfigurationException {
		ValueEntry result = null;
		// A key with a null value is only a placeholder, so it goes on to the database read.
		if (m_valueEntries.containsKey(name)) {
			result = (ValueEntry)m_valueEntries.get(name);
			if (result != null) {
				return result;
			}
		}
		// A pending delete is reported as missing before the database is queried, because the
		// stored row still exists.
		if (isValueEntryDeleted(name)){
			throw new NameNotFoundException("kernel_1601", 
                new Object[]{name, m_metaData.getPath().getPathString()});
		}
		try {
			PersistenceHandler persist = Environment
              .getInstance().getPersistenceHandler();
			result = persist.readValue(m_metaData.getPath(), m_metaData.getCID(), name);
		} catch (NameNotFoundException e) {
			// A value missing from the database gives null and is not cached, so a later call
			// queries again.
			return null;
		}
		m_valueEntries.put(name, result);
		return result;		
	}
    
    

	

	/**
	 *  Searches for the value with given name
	 *  and returns its real value. 
	 *
     *  @param  name  The name of the value that will be searched for.
     *  
	 *  @return Returns the real value of the given value entry.
	 *  @throws NameNotFoundException The value is not found in this configuration.
	 */
	public Object getDBValue(String name) throws ConfigurationException {
		// Goes through getValueEntry, not the internal lookup; a null entry becomes a
		// NameNotFoundException.
		ValueEntry entry = getValueEntry(name); 
		if (entry != null){
			return entry.getRealValue();
		}
		throw new NameNotFoundException("kernel_1601", 
			  							new Object[]{name, m_metaData.getPath().getPathString()});		
	}

	

    /**
     * Returns the meta data of the sub configuration with the given name,
     * reading it from the database if it is not cached.
     * If it is deleted or missing, an exception is thrown when throwNNF is set,
     * otherwise null is returned.
     * @throws ConfigurationException
     * @throws DataNotFoundException
     */
    public ConfigMetaDataImpl getSubConfiguration(String name, boolean throwNNF)
        throws ConfigurationException,
            DataNotFoundException {
        ConfigurationPath subConfigPath;
        ConfigMetaDataImpl result = null;
        if (m_subConfigs.containsKey(name)) {
            result = (ConfigMetaDataImpl)m_subConfigs.get(name);
            if (result != null) {
                return result;
            }
        }
        // A pending delete hides the sub configuration even though the database row is still
        // there.
        if (isSubConfigDeleted(name)) {
            if (throwNNF) {
                throw new NameNotFoundException("kernel_1608",
                     new Object[] {m_metaData.getPath().getPathString() + '/' + name, "["+ name +"] has been deleted"});
            }
            return null;
        }
        subConfigPath = m_metaData.getPath().getSubConfigurationPath(name);
        PersistenceHandler persist =   Environment
           .getInstance().getPersistenceHandler();
        result = persist.getConfigMetaData(subConfigPath);
        // A null result from the database is not cached, so every lookup of a missing name queries
        // again.
        if (result != null) {
            m_subConfigs.put(name, result);
            return result;
        }

        if (throwNNF) {
            throw new DataNotFoundException(
                                            subConfigPath.getPathString(),
                                            "Configuration with path ["
                                               + subConfigPath.getPathString()
                                               + "] does not exist in database");
        }
        return null;
    }

    /**
     *  @return  A collection containing all subConfigurations with requested names.
	 * @throws DataNotFoundException
     */
	public Collection getSubConfigurations(String[] names) throws ConfigurationException, DataNotFoundException {
		Vector entries = new Vector();			
		for (int i=0;i< names.length; i++) {
			// Uses the overload without the throw flag; any missing name is handled the way that
			// overload handles it.
			entries.add(getSubConfiguration(names[i]));
		}
		return entries;		
	}

	  /**
	 *  Checks the existence of the given value.
     *  First the cache is checked and if the cache does not contain
     *  the requested value the database is queried.
     *  
     *  @param  name  The name of the value that will be checked.
	 *  
     *  @return  True if the value exists.
     */
    public boolean existsValue(String name) throws ConfigurationException {
		boolean result = false;
		// Any cached key counts as existing, including null placeholders, and the delete check is
		// skipped on this path.
		if (m_valueEntries.containsKey(name)){
			result = true;
			return result;
		}
		PersistenceHandler persist
          = Environment
          .getInstance()
          .getPersistenceHandler();
		// Only the configuration id and the name are passed, not the path.
		boolean exists = persist.existsEntry(m_metaData.getCID(), name);
		if (exists){
			if (!isValueEntryDeleted(name)){
	  			m_valueEntries.put(name, null);
	  			result = true;
			}
		}
		return result;  
	}

    public boolean existsSubConfiguration(String name)
        throws ConfigurationException {
        boolean result = false;
        if (m_subConfigs.containsKey(name)) {
            result = true;
        } else {
            boolean exists = false;
            ConfigurationPath subConfigPath;
            subConfigPath = m_metaData.getPath().getSubConfigurationPath(name);
            PersistenceHandler persist = Environment.getInstance().getPersistenceHandler();
            long cid = persist.getCID(subConfigPath);
            // getCID returns Long.MAX_VALUE to mean that no configuration exists at that path.
            exists = (cid != Long.MAX_VALUE);
            if (exists) {
                if (!isSubConfigDeleted(name)) {
                    m_subConfigs.put(name, null);
                    result = true;
                }
            }
        }
        return result;
    }

	public Object clone(){
		return new ConfigurationDataCacheEntryImpl(this);
	}
	/**
	 * The delta map is keyed by ConfigMetaData, not by name, so finding a name needs a linear
	 * scan; like isValueEntryDeleted, it compares DELETE by reference.
	 */
	private boolean isSubConfigDeleted(String name) {
		boolean result = false;
		if (m_deltaSubConfig != null) {		
			Iterator it = m_deltaSubConfig.keySet().iterator();
            ConfigMetaData data;
			Integer op;
			while (it.hasNext()) {
                Object o = it.next();
                data = (ConfigMetaData) o;
				op = (Integer)m_deltaSubConfig.get(data);
				if (op == DELETE) { 
					if (data.getName().equals(name)) {
						result = true;
						break;
					}
				}                    
			}			
		}   
		return result;
	}    

  
}//ConfigurationDataCacheEntryImpl
