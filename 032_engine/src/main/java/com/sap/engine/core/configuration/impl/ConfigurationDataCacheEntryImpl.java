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
 * Read-through cache over one configuration's persisted data. A key mapped to null means the name
 * is known to exist but its data has not been loaded yet. Names marked DELETE in this
 * transaction's delta maps are never added back from the database.
 */
public class ConfigurationDataCacheEntryImpl extends ConfigurationData {

	/**
	 * Builds the entry from maps the caller has already filled, and passes the persistence handler
	 * on to the superclass.
	 */
	public ConfigurationDataCacheEntryImpl(ConfigMetaDataImpl configData,HashMap valueEntries, HashMap fileEntries, HashMap subConfigs, PersistenceHandler persist) throws ConfigurationException{
    super(configData, valueEntries, fileEntries, subConfigs,persist);
	}
	
  /**
   * Copy constructor used by clone(); the superclass decides which state is shared and which is
   * copied.
   */
  protected ConfigurationDataCacheEntryImpl(ConfigurationData cd) {
    super(cd);
  }
   
  /**
   * Return all ValueEntry names for this ConfigurationData entry
   * 
   * @return
   * @throws ConfigurationException
   */
  public String[] getAllValueNames() throws ConfigurationException {
    //read names from database
    String[] names = m_persist.getAllValueNames(m_CID);
    //and update local cache with them
    for (int i=0; i<names.length; i++){
      //if this name do not exsists in cached value entry names and is not
      //set for delete in this transaction
      if (!m_valueEntries.containsKey(names[i]) && 
          !isValueEntryDeleted(names[i]))
        m_valueEntries.put(names[i], null);
    }
    //return cached names
    return (String[])m_valueEntries.keySet().toArray(new String[m_valueEntries.size()]);
  }

  /**
   * Return all SubConfiguration names for this ConfigurationData entry
   * 
   * @return
   * @throws ConfigurationException
   */
  public String[] getAllSubConfigurationNames() throws ConfigurationException {
    //read all sub confiuration names from db
    Vector names = m_persist.getAllSubConfigNames(this.m_CID,this.m_path);
    // Names already cached keep their cached value, so a loaded entry is never reset to null.
    // Cached names that are missing from the database also remain, which keeps sub-configurations
    // that were added but not yet stored.
    Iterator iter = names.iterator();
    while(iter.hasNext()) {
      //for each of these names, 
      String name = (String)iter.next();
      //if this name is not cached and is not deleted in current transaction, 
      //add to cache
      if (!m_subConfigs.containsKey(name) && !isSubConfigDeleted(name))
        m_subConfigs.put(name, null);
    }
    //return all names from cache
    return (String[])m_subConfigs.keySet().toArray(new String[m_subConfigs.size()]);
  }

  /**
   * Return all Sub ConfigurationData entries for this ConfigurationData enty
   * 
   * @return
   * @throws ConfigurationException
   */
  public Collection getAllSubConfigurations() throws ConfigurationException {
    //read sub configuration from db
    HashMap subs = m_persist.readAllSubConfigurations(this.m_CID,this.m_path);
    // Unlike the names-only read, this overwrites cached entries with freshly read data. The
    // returned view is backed by the map, so it can still contain null values for names that were
    // cached but not returned by this read.
    Iterator iter = subs.keySet().iterator();
    while(iter.hasNext()) {
      //for each sub configuration ConfigurationData
      String name = (String)iter.next();
      //if this sub configuration is not set for delete in this transaction, add it
      //to sub configuration chache with retrieved data
      if (!isSubConfigDeleted(name)) 
        m_subConfigs.put(name, subs.get(name));
    }
    //return SubConfigurationData from cache
    return m_subConfigs.values();
  }

  /**
   * Return a map with all entries in this ConfigurationData
   * 
   * @return
   * @throws ConfigurationException
   */
  public Map getAllValues() throws ConfigurationException {
    //read all ValueEntries for this configuration
    getAllValueEntries();
    // Every cached value must be non-null here. The call above fills only names the database
    // returned, so a null placeholder for any other name would fail on v.getName().
    HashMap entries = new HashMap();
    Iterator iter = m_valueEntries.values().iterator();
    ValueEntry v =null;
    while (iter.hasNext()){
      v = (ValueEntry)iter.next();
      //for each entry, store name with value in result collection
      entries.put(v.getName(),v.getValue());
    }
    return entries;
  }

  /**
   * Loads every value from the database into the cache and returns the live cache map, not a copy.
   * Callers that change the map change the cache.
   */
  public Map getAllValueEntries() throws ConfigurationException {
    //read all ValueEntries from db for this CID
    HashMap entries = m_persist.readAllValues(this.m_CID);
    //get entry's names
    Iterator iter = entries.keySet().iterator();
    //for each name if the value entry of this name is not marked for delete in this
    //transaction - add this entry to cache
    while(iter.hasNext()){
      // Names deleted in this transaction are skipped, so a pending delete hides the stored value.
      String name = (String)iter.next();
      if(!isValueEntryDeleted(name)) 
        m_valueEntries.put(name,entries.get(name));
    }
    return m_valueEntries;
  }

  /**
   * Return ValueEntry data for entry with specific name
   * 
   * @param name
   * @return
   * @throws ConfigurationException
   */
  public ValueEntry getValueEntry(String name) throws ConfigurationException {
    // A cached null is only a placeholder from a names-only read, so it falls through to a
    // database read instead of being returned.
    ValueEntry result = null;
    if (m_valueEntries.containsKey(name)){
      //if this entry is cached
      result = (ValueEntry)m_valueEntries.get(name);
      //and not null
      if (result != null)
        //return cached object
        return result;
    } 
    //if this entry is marked for delete in this transaction
    if (isValueEntryDeleted(name))
      //throw NameNotFoundException(value entry has been deleted)
      throw new NameNotFoundException("kernel_1601",new Object[]{name,m_path.getPathString()});

    //else read entry from db
    result = m_persist.readValue(this.m_CID,name);
    //and store it in cache
    m_valueEntries.put(name,result);
    //and return the result;
    return result;
  }

  /**
   * Return object value for entry with speciife name 
   * 
   * @param name
   * @return
   * @throws ConfigurationException
   */
  public Object getValue(String name) throws ConfigurationException {
    // Whatever getValueEntry returns is dereferenced without a null check.
    return getValueEntry(name).getValue();
  }

  /**
   * Return map with all values for spefific names
   * 
   * @param names
   * @return
   * @throws ConfigurationException
   */
  public Map getValues(String[] names) throws ConfigurationException {
    //get a HashMap with values for all these names
    HashMap entries = new HashMap();
    // Lookups run in array order, and the first name that cannot be read aborts the whole call
    // through its exception. A duplicate name is read again and overwrites its earlier map entry.
    for (int i=0;i<names.length;i++){
      entries.put(names[i],this.getValue(names[i]));
    }
    return entries;
  }

  /**
   * Return SubConfigurationData for entry with specific name
   * 
   * @param name
   * @return
   * @throws ConfigurationException
   */
  public ConfigMetaDataImpl getSubConfiguration(String name) throws ConfigurationException {
    // Same pattern as getValueEntry: a cached null placeholder triggers a load by path, then the
    // result is cached.
    ConfigMetaDataImpl result = null;
    //if this SubConfiguration Data is already cached
    if (m_subConfigs.containsKey(name)){
    //get it from cache
      result = (ConfigMetaDataImpl)m_subConfigs.get(name);
      //if it isn't null, return the cached object
      if (result != null)
        return result;
    } 
    //sub configuration data for this name is marked for delete in this transaction
    if(isSubConfigDeleted(name))
      //throw NameNotFoundException() for this name
      throw new NameNotFoundException("kernel_1600",new Object[]{m_path+"/ "+name});

    //read sub configuration's ConfigurationData from db
    ConfigurationPath subConfigPath = m_path.getSubConfigurationPath(name);
    // The sub-configuration is resolved by its full child path and not by CID, since only this
    // entry's own CID is held here.
    result = m_persist.getConfigMetaData(subConfigPath);
    //put this sub configuration into local cache
    m_subConfigs.put(name,result);
    //and return it
    return result; 

  }

  /**
   * Retrun collection of ConfigurationData for entriws with specific names
   * 
   * @param names
   * @return
   * @throws ConfigurationException
   */
  public Collection getSubConfigurations(String[] names) throws ConfigurationException {
    //return a vector with each ConfigurationData entry for specific name
    Vector entries = new Vector();
    // The result keeps the order of names, including duplicates. The first failing name aborts the
    // call.
    for (int i=0;i<names.length;i++){
      
      entries.add(this.getSubConfiguration(names[i]));
    }
    return entries;
  }

  /**
   * Check if exists entry with specific name 
   * 
   * @param name 
   * @return
   * @throws ConfigurationException
   */
  public boolean existsValue(String name) throws ConfigurationException {
    // A cached key counts as existing even if its value is still the null placeholder.
    boolean result = false;
    //if this key is already cached
    if(m_valueEntries.containsKey(name))
      //return true
      result = true;
    //else check in db
    else {
      // The database is queried even when the name is deleted in this transaction; the deletion
      // check is applied after the query.
      boolean exists = m_persist.existsEntry(this.m_CID, name);
      //if a value entry with this name exists in db and isn't marked for delete in 
      //this currant transaction
      if (exists && !isValueEntryDeleted(name)){
        //add this name to the cache
        m_valueEntries.put(name,null);
        //return true
        result = true;
      }
      //else return false
    }
    return result; 
  }

  /**
   * Check if exists ConfigurationData entry with specific name
   * 
   * @param name
   * @return
   * @throws ConfigurationException
   */
  public boolean existsSubConfiguration(String name) throws ConfigurationException {
    // Any cached name, loaded or placeholder, counts as existing.
    boolean result = false;
    //if already cached
    if(m_subConfigs.containsKey(name))
      //return true
      result = true;
    else {
      boolean exists = false;
      //check in db

        try {
          // Existence is tested by resolving the child path to a CID. NameNotFoundException means
          // the sub-configuration is absent; any other ConfigurationException propagates to the
          // caller.
          ConfigurationPath subConfigPath = m_path.getSubConfigurationPath(name);
          m_persist.getCID(subConfigPath);
          exists = true;
        } catch(NameNotFoundException ne) {
          //return false
        }
      //if exists in db and isn't marcked fot oelete in current transaction
      if (exists && !isSubConfigDeleted(name)){
        //cache this entry with null value
        m_subConfigs.put(name,null);
        //return true
        result = true;
      }
    }

    return result;
  }

  /**
   * Returns a new cache entry built by the copy constructor.
   */
  public Object clone(){
    return new ConfigurationDataCacheEntryImpl(this);
  }

  /**
   * Check if this subconfiguration is set for delete in this transaction
   * 
   * @param name
   * @return
   */
  private boolean isSubConfigDeleted(String name){
    // Linear scan of the sub-configuration delta map, whose keys are metadata objects, matched by
    // name. The cost grows with the number of pending sub-configuration changes.
    boolean result = false;
    Iterator iter = null;
    if (this.m_deltaSubConfig != null){
      iter = m_deltaSubConfig.keySet().iterator();
      ConfigMetaData data = null;
      Integer op = null;
      while(iter.hasNext()){
        data = (ConfigMetaData)iter.next();
        op = (Integer)m_deltaSubConfig.get(data);
        // Compares Integer references rather than values, so this matches only when the map holds
        // the same object as ConfigurationData.DELETE.
        if (op == ConfigurationData.DELETE)
          if (data.getName().equals(name)){
            result = true;
            break;
          }
      }
    }
    return result;
  }
  
  /**
   * Check if value entry with this name is marked for delete in this transaction
   * 
   * @param name
   * @return
   */
  private boolean isValueEntryDeleted(String name){
    boolean result = false;
    // A null delta map means this transaction has made no value changes, so nothing counts as
    // deleted.
    if (this.m_deltaValue != null && m_deltaValue.containsKey(name)){
      Integer op = (Integer)m_deltaValue.get(name);
      // Reference comparison on Integer, as in isSubConfigDeleted.
      result = (op == ConfigurationData.DELETE);
    }
    return result;
  }
  
}
