package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.cache.CachedConfiguration;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.core.configuration.impl.utilities.SequenceGenerator;
import com.sap.engine.core.configuration.impl.utilities.transfer.ConfigExporter;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class for accessing the configuration in read-only mode.
 */

public class ReadAccessConfiguration extends ConfigurationImpl {
  private long m_timeStamp;
  private CachedConfiguration m_cached;

  protected ReadAccessConfiguration(){}

  /**
   * Constructor
   *
   * @param cached Cached configuration.
   * @param handler Configuration handler.
   * @param openRoot Root configuration.
   */
  public ReadAccessConfiguration(CachedConfiguration cached, ConfigurationHandler handler, Configuration openRoot){
    m_cached = cached;
    m_path = cached.getPath();
    m_cid = cached.getId();
    m_handler = (ConfigurationHandlerImpl) handler;
    // The sequence number taken here marks when this view was opened; consistencyCheck compares
    // later state against it.
    m_timeStamp = SequenceGenerator.getNext();
    // When no open root is given, this object becomes its own root, so validity flags set here or
    // on children opened from it are shared through this instance.
    m_openRoot = (ReadAccessConfiguration) (openRoot == null?this:openRoot);
  }

  /**
   * Constructor
   *
   * @param path Path of configuration.
   * @param cid Configuration id.
   * @param handler Configuration handler.
   * @param openRoot Root configuration.
   */
  public ReadAccessConfiguration(ConfigurationPath path, long cid, ConfigurationHandler handler, Configuration openRoot){
    m_cid = cid;
    m_path = path;
    // With no cached configuration yet, the timestamp starts at Long.MAX_VALUE and is replaced by
    // a fresh sequence number on the first getData call.
    m_timeStamp = Long.MAX_VALUE;
    m_handler = (ConfigurationHandlerImpl) handler;
    // Same root rule as the other constructor: a null openRoot makes this object the root that
    // holds the validity flag.
    m_openRoot = (ReadAccessConfiguration) (openRoot == null?this:openRoot);
  }

  /**
   * Gets the data of the configuration. If necessery the data is loaded from the persistence.
   *
   * @return Data of the configuration.
   * @exception ConfigurationException Throws from sub methods.
   */
  protected ConfigurationData getData() throws ConfigurationException{
    try{
      // Synchronizing on this keeps two threads from both loading the cached configuration and
      // overwriting each other's timestamp.
      synchronized (this){
        if(m_cached == null){
          try{
            m_cached = m_handler.getCachedConfiguration(m_path, m_cid);
          }catch(NameNotFoundException e){
            // A configuration that vanished from the cache between opening and first read is
            // reported as an inconsistent read rather than a missing name, so callers see one
            // failure type for concurrent removal.
            throw new InconsistentReadException(e);
          }
          // The timestamp is taken only after a lazy load succeeds, so reads are checked against
          // the moment the cached data was actually obtained rather than when this object was
          // built.
          m_timeStamp = SequenceGenerator.getNext();
        }
      }
      // The open timestamp goes to prepareRead so the cache can detect changes made after this
      // view was opened; an InconsistentReadException from here also flags the open root.
      return m_cached.prepareRead(m_timeStamp);
    }catch(InconsistentReadException e){
      // 2 marks the open root as inconsistent
      m_openRoot.setValidityFlag(2);
      throw e;
    }
  }

  /**
   * Releases the data back to the cached configuration.
   *
   * @param data Data to be released.
   */
  protected void releaseData(ConfigurationData data){
    // Nothing is held when the cached configuration was never loaded, so there is nothing to give
    // back.
    if(m_cached == null){
      return;
    }
    m_cached.releaseData(data);
  }

  /**
   * Both semaphore methods are empty here, so the SHARED lock and release calls in the read
   * methods do nothing in this class.
   */
  private void getSemaphoreLock(int typeOfLock) throws ConfigurationException{}
  private void releaseSemaphoreLock(int typeOfLock) throws ConfigurationException{}
  
  /**
   * Gets the time of opening.
   *
   * @return Time of opening.
   */
  protected long getOpenTimeStamp(){
    return m_timeStamp;
  }

  /**
   * Gets the id of the configuration.
   *
   * @return Id of the configuration.
   */
  public long getId(){
    return m_cid;
  }

  /**
   * Checks if the configuration is not closed or inconsistent.
   *
   * @exception ConfigurationException Throws when the configuration
   *    has status CLOSED.
   * @exception InconsistentReadException Throws when the configuration
   *    has status INCONSISTENT.
   */
  protected void validityCheck() throws ConfigurationException{
    // Flag value 1 means the open root was closed and 2 means it was marked inconsistent; any
    // other value lets the call through.
    if(m_openRoot.getValidityFlag() == 1){
      throw new ConfigurationException("kernel_1521", new Object[]{getPath(), "closed"});
    }
    if(m_openRoot.getValidityFlag() == 2){
      throw new InconsistentReadException("kernel_1521");
    }
  }
  
  /**
   * Checks if the configuration is not removed.
   *
   * @exception InconsistentReadException If the configuration is removed.
   */
  protected void consistencyCheck() throws InconsistentReadException{
    try{
      m_cached.consistencyCheck(m_timeStamp);
    }catch(InconsistentReadException e){
      // Marks the whole open tree as inconsistent, in the same way a failed getData does.
      m_openRoot.setValidityFlag(2);
      throw e;
    }
  }
  
    
/*****************Overwriten methods of ConfigurationImpl**********************/

/**************Methods that are not supported in read mode*****************/
  public void setCacheMode(int mode) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }
  
  /**
   * Gets the cache mode of the configuaration.
   * 
   * @return Integer representing the cache mode.
   *
   * @exception ConfigurationException Thorwn by the sub methods.
   */
  public int getCacheMode() throws ConfigurationException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      return data.getCacheMode();
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }
                        
  /**
   * Gets the meta data of this configuration.
   *
   * @return Meta data of this configuration.
   *
   * @exception ConfigurationException Thrown by the sub methods.
   */
  public ConfigMetaData getMetaData() throws ConfigurationException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      ConfigMetaDataImpl configParams = data.getConfigParams();
      return configParams;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  public Configuration createSubConfiguration(String name) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public Map createSubConfigurations(String[] names) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public Configuration createSubConfiguration(String name, int type) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public Map createSubConfigurations(String[] names, int type) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public Configuration createSubConfigurationHierachy(String relPath) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void deleteConfiguration(String name) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void deleteConfiguration() throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void deleteSubConfigurations(String[] names) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void deleteAllSubConfigurations() throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void addConfigEntry(String name, Object value) throws ConfigurationException, NoWriteAccessException, InvalidValueException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void addConfigEntries(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void modifyConfigEntry(String name, Object value) throws ConfigurationException, NoWriteAccessException, InvalidValueException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void modifyConfigEntries(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void deleteConfigEntry(String name) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void deleteConfigEntries(String[] names) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void deleteAllConfigEntries() throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void addFileEntry(File file) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void addFileEntryByKey(String key, File file) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void addFileAsStream(String name, InputStream stream) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void addFileEntries(File[] list) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void addFileEntriesByKey(Map list) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void updateFile(File file) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void updateFileByKey(String key, File file) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void updateFileAsStream(String name, InputStream stream) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void updateFiles(File[] files) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void updateFilesByKey(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void deleteFile(String file) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void deleteFiles(String[] files) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void deleteAllFiles() throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void modifyConfigEntry(String name, Object value, boolean createIfNotExist) throws ConfigurationException, NoWriteAccessException, InvalidValueException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void updateFile(File file, boolean createIfNotExist) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void updateFileAsStream(String name, InputStream stream, boolean createIfNotExist) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void updateFileByKey(String key, File file, boolean createIfNotExist) throws ConfigurationException, NoWriteAccessException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void importAsSubConfiguration(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

  public void importContent(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException{
    throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
  }

/***********************Methods that work in the open mode******************/
  /**
   * Gets a sub configuration of this configuration.
   *
   * @param relativePath Name of the sub configuration.
   * @return Sub configuration with this name. If a sub
   *   configuration with the given name does not exist,
   *   then <code>ConfigurationException</code> is thrown.
   * 
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when the sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or 
   *   when the sub configuration is deathd.
   */
  public Configuration getSubConfiguration(String relativePath) throws ConfigurationException, InconsistentReadException{
    ConfigurationData data = null;
    if(relativePath.indexOf("/") != -1){
      validityCheck();
      Configuration config = m_handler.getSubConfiguration(this, relativePath);
      return config;
    }
    getSemaphoreLock(Semaphore.SHARED);
    try{
      validityCheck();
      data = getData();
      ConfigMetaDataImpl subentry = data.getSubConfiguration(relativePath);
      // The consistency check sits between reading the sub entry and building the sub
      // configuration, so no sub configuration is opened from data that was removed meanwhile.
      consistencyCheck();
      Configuration config = m_handler.getSubConfiguration(this, subentry);
      return config;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Gets sub configurations of this configuration.
   *
   * @param names Names of sub configurations. If
   *   a sub configuration from the collection does not
   *   exist it is not returned in the result's map.
   * @return Map from String to <code>Configuration</code> objects.
   *
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or 
   *   when sub configuration does not exist.
   */
  public Map getSubConfigurations(String[] names) throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      // The handler receives only the entries that the data returned for these names.
      Collection collection = data.getSubConfigurations(names);
      consistencyCheck();
      // The array is sized to the collection, so toArray fills it in place instead of allocating a
      // new one.
      ConfigMetaDataImpl[] entries = new ConfigMetaDataImpl[collection.size()];
      entries = (ConfigMetaDataImpl[]) collection.toArray(entries);
      Map confs = m_handler.getSubConfigurations(this, entries);
      return confs;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Gets sub configurations of this configuration.
   *
   * @return Map from String to <code>Configuration</code> objects.
   *
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or 
   *   when sub configuration does not exist.
   */
  public Map getAllSubConfigurations() throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      Collection collection = data.getAllSubConfigurations();
      consistencyCheck();
      ConfigMetaDataImpl[] entries = new ConfigMetaDataImpl[collection.size()];
      entries = (ConfigMetaDataImpl[]) collection.toArray(entries);
      Map confs = m_handler.getSubConfigurations(this, entries);
      return confs;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Gets names of all sub configurations of this configurations.
   *
   * @return Array of Strings, which are the names of all sub
   *   configurations of this configurations.
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or 
   *   when sub configuration does not exist.
   */
  public String[] getAllSubConfigurationNames() throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      String[] names = data.getAllSubConfigurationNames();
      consistencyCheck();
      return names;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Gets the meta information of all sub-configurations
   * of this configurations.
   *
   * @return array of ConfigMetaData objects containing the
   *   meta information of all sub-configurations of this configurations.
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   */
  public ConfigMetaData[] getAllSubConfigurationMetaData() throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      Collection coll = data.getAllSubConfigurations();
      consistencyCheck();
      // Passing a zero-length array makes toArray allocate a correctly sized ConfigMetaData array;
      // an empty collection yields an empty array.
      ConfigMetaData[] datas = (ConfigMetaData[]) coll.toArray(new ConfigMetaData[0]);
      return datas;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Gets a given value.
   * 
   * @param name of the value
   * @return Object of the value. If an entry with
   *    this name does not exist,
   *    then an Exception is thrown.
   *
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods, 
   *   from the <code>Configuration</code> interface or 
   *   when sub configuration does not exist.
   */
  public Object getConfigEntry(String name) throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      Object val = data.getValue(name);
      consistencyCheck();
      return val;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Gets values: name -> Object.
   *
   * @param names Array of the names of
   *   the values to be returned.
   * @return Map: name -> Object. If
   *   an entry does not exist it isn't in the collection.
   *
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods, 
   *   from the <code>Configuration</code> interface or 
   *   when sub configuration does not exist.
   */
  public Map getConfigEntries(String[] names) throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      Map vals = data.getValues(names);
      consistencyCheck();
      return vals;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Gets all values of this configuration.
   *
   * @return Map: name -> Object.
   *
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods, 
   *   from the <code>Configuration</code> inerface or 
   *   when sub configuration does not exist.
   */
  public Map getAllConfigEntries() throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      Map vals = data.getAllValues();
      consistencyCheck();
      return vals;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Gets the names of all values of this configuration.
   *
   * @return Array of Strings, which are the
   *   names of all values of this configuration.
   *
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods, 
   *   from the <code>Configuration</code> interface or 
   *   when sub configuration does not exist.
   */
  public String[] getAllConfigEntryNames() throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      String[] names = data.getAllValueNames();
      consistencyCheck();
      return names;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Gets file: name -> File as stream.
   *
   * @param name File name
   * @return Stream for this file. If this file does not exist,
   *    then ConfigurationException is thrown.
   *
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods.
   */
  public InputStream getFile(String name) throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      FileEntry fileEntry = data.getFileEntry(name);
      consistencyCheck();
      // The stream is built after the consistency check and refers back to this configuration and
      // the handler's cache, so reading from it happens after the data here has been released.
      return new PersistentDataInputStream(fileEntry, this, m_handler.getConfigurationCache());
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Gets file name -> File as streams.
   *
   * @param names Array of Strings, which
   *   are the names of the files to be returned.
   * @return Map: name -> stream for this file. If a
   *   file does not exist it isn't in the collection.
   *
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods.
   */
  public Map getFileEntries(String[] names) throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      // The result is keyed by each entry's own name; entries whose names repeat would keep only
      // the last stream.
      HashMap result = new HashMap();
      // The iterator is obtained before the consistency check, but the streams are created only
      // after the check passes, so nothing is built from a configuration found to be inconsistent.
      Iterator it = data.getFileEntries(names).iterator();
      consistencyCheck();
      while(it.hasNext()){
        FileEntry entry = (FileEntry) it.next();
        result.put(entry.getName(), new PersistentDataInputStream(entry, this, m_handler.getConfigurationCache()));
      }
      return result;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Gets files: name -> File as stream.
   *
   * @return Map: name -> stream for this file.
   *
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods.
   */
  public Map getAllFileEntries() throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      HashMap result = new HashMap();
      Iterator it = data.getAllFileEntries().iterator();
      consistencyCheck();
      while(it.hasNext()){
        FileEntry entry = (FileEntry) it.next();
        result.put(entry.getName(), new PersistentDataInputStream(entry, this, m_handler.getConfigurationCache()));
      }
      return result;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Gets the names of all files in this configuration.
   *
   * @return Array of Strings, which are the file names.
   *
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods.
   */
  public String[] getAllFileEntryNames() throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      String[] result = data.getAllFileNames();
      consistencyCheck();
      return result;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Checks if a sub-configuration with given name exists.
   *
   * @param name Name of sub-configuration.
   * @return True if the sub-configuration exists and false otherwise.
   *
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods.
   */
  public boolean existsSubConfiguration(String name) throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      // The exists methods skip the consistency check, so a removal during the lookup is not
      // reported and the answer reflects the data as read.
      data = getData();
      return data.existsSubConfiguration(name);
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Checks if a configuration entry exists.
   *
   * @param name Name of the configuration entry.
   * @return True if the configuration entry exists, else false.
   *
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods.
   */
  public boolean existsConfigEntry(String name) throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      return data.existsValue(name);
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Checks if a file entry exists.
   *
   * @param name Name of the file.
   * @return True if the file entry exists, else false.
   *
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods.
   */
  public boolean existsFile(String name) throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      return data.existsFileEntry(name);
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Gets map of all configuration entries for this configuration.
   * The configuration entries values will be the 
   * actual Java objects stored in the configuration - not the string representation.
   * @return Map where the key is the entry name as a <code> String </code>.
   * 
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   * @exception InconsistentReadException Thrown by the sub methods.
   */
  public Map getAllValueEntries() throws ConfigurationException, InconsistentReadException{
    getSemaphoreLock(Semaphore.SHARED);
    ConfigurationData data = null;
    try{
      validityCheck();
      data = getData();
      Map vals = data.getAllValueEntries();
      consistencyCheck();
      return vals;
    }finally{
      releaseSemaphoreLock(Semaphore.SHARED);
      if(data != null){
        releaseData(data);
      }
    }
  }

  /**
   * Export the current configuration to file system.
   * 
   * @param destinationPath the path in file system where the configuration will be stored.
   * 
   * @exception ConfigurationException Thrown by the sub methods,
   *   from the <code>Configuration</code> interface or
   *   when sub configuration does not exist.
   */
  public void export(String destinationPath) throws ConfigurationException{
    ConfigExporter exporter = new ConfigExporter();
    exporter.export(this, destinationPath);
  }
}
