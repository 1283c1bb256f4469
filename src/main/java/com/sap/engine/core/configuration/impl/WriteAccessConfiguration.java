package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.RestrictionChecker;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.core.configuration.impl.utilities.transfer.ConfigImporter;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.admin.ProtectedConfigEntry;
import com.sap.engine.frame.core.configuration.admin.ProtectedFileEntry;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class WriteAccessConfiguration extends ReadAccessConfiguration{
  
  // the data copy of this configuration; null until it is loaded from the handler
  protected ConfigurationData m_datacopy;

  // this semaphore guards loading and replacing the data copy
  private Semaphore m_semaphore2;  
  
  private static final Location LOCATION = Location.getLocation(WriteAccessConfiguration.class.getName(), "kernel.sda","BC-JAS-COR");
  
  protected WriteAccessConfiguration() {}
    
  public WriteAccessConfiguration(ConfigurationData datacopy, ConfigurationHandler handler, Configuration openRoot) {
    m_datacopy = datacopy;
    m_path = datacopy.getPath();
    m_cid = datacopy.getCID();
    m_handler = (ConfigurationHandlerImpl)handler;
    // With no open root given, this configuration becomes the root of its own open tree, so
    // m_openRoot is never null.
    if (openRoot == null) openRoot = this;
    m_openRoot = (WriteAccessConfiguration)openRoot;
    m_semaphore = new Semaphore();
    m_semaphore2 = new Semaphore();
  }

  public WriteAccessConfiguration(ConfigurationPath path, long cid, ConfigurationHandler handler, Configuration openRoot) {
    m_cid = cid;
    m_path = path;
    m_handler = (ConfigurationHandlerImpl)handler;
    if (openRoot == null) openRoot = this;
    m_openRoot = (WriteAccessConfiguration)openRoot;
    m_semaphore = new Semaphore();
    m_semaphore2 = new Semaphore();
  }
  
  /**
   * Lock failures are only traced at debug level and never thrown, so the caller carries on even
   * when it does not hold the lock.
   */
  protected void getSemaphoreLock(Semaphore s, int type) {
    try {
      s.getLock(type);
    } catch (Exception e) {
      if (LOCATION.beDebug()) {
        SimpleLogger.traceThrowable(100, LOCATION, "Cannot obtain lock for semaphore [" + s + "] from type [" + type + "]", e);
      }
    }
  }
  
  protected void releaseSemaphoreLock(Semaphore s, int type) {
    try {
      s.releaseLock(type);
    } catch (Exception e) {
      if (LOCATION.beDebug()) {
        SimpleLogger.traceThrowable(100, LOCATION, "Cannot release lock for semaphore [" + s + "] from type [" + type + "]", e);
      }
    }
  }
  
  protected void getSemaphoreLock(int type) {
    try {
      m_semaphore.getLock(type);
    } catch (Exception e) {
      if (LOCATION.beDebug()) {
        SimpleLogger.traceThrowable(100, LOCATION, "Cannot obtain lock for semaphore [" + m_semaphore + "] from type [" + type + "]", e);
      }
    }
  }

  protected void releaseSemaphoreLock(int type) {
    try {
      m_semaphore.releaseLock(type);
    } catch (Exception e) {
      if (LOCATION.beDebug()) {
        SimpleLogger.traceThrowable(100, LOCATION, "Cannot release lock for semaphore [" + m_semaphore + "] from type [" + type + "]", e);
      }
    }
  }
  
  /**
   * Turns the shared lock the caller holds on s into an exclusive one. A failure is only traced,
   * so the double check in retrieveData may then run without exclusive access.
   */
  private void extendSemaphoreLock(Semaphore s) {
    try {
      s.extendToExclusive();
    } catch (Exception e) {
      if (LOCATION.beDebug()) {
        // The message names m_semaphore even when a different semaphore s is the one being
        // extended.
        SimpleLogger.traceThrowable(100, LOCATION, "Cannot extend to exclusive access for semaphore [" + m_semaphore + "]", e);
      }
    }
  }
  
  private void reduceSemaphoreLock(Semaphore s) {
    try {
      s.reduceToShared();
    } catch (Exception e) {
      if (LOCATION.beDebug()) {
        SimpleLogger.traceThrowable(100, LOCATION, "Cannot reduce to shared access for semaphore [" + m_semaphore + "]", e);
      }
    }    
  }
  
  public boolean isVirtual() {
    return false;
  }
  
  public boolean isOpenTreeAccessedForModify() throws ConfigurationException {
    // Only the open root's flag is checked, so a write on any node of the tree counts because
    // setModified also marks the root.
    if (this == m_openRoot) return this.isAccessedForModify();
    return ((WriteAccessConfiguration)m_openRoot).isAccessedForModify();
  }
  
  public boolean isAccessedForModify() throws ConfigurationException {
    if (m_datacopy != null) {
      return m_datacopy.getAccessedForModifyFlag();
    }
    return false;
  }

  public void setModified() throws ConfigurationException {
    // A child does not hold the flag for the whole tree, so the open root's data is marked as
    // well. That makes isOpenTreeAccessedForModify report the change no matter which node was
    // written.
    if (this != m_openRoot) {
      ConfigurationData data = null;
      try {
        data = m_openRoot.getData();
        data.setAccessedForModify(true);
      } finally {
        // Skipped when getData throws, since getData has then given the transaction access back.
        if (data != null) m_openRoot.releaseData(data);
      }
    }
    // Assumes the data copy is already loaded. Every caller in this class has called getData
    // first, so m_datacopy is not null here.
    m_datacopy.setAccessedForModify(true);
  }
  
  public long getId() {
    return m_cid;
  }

  /**
   * Returns false while the data copy is not loaded yet, instead of loading it from the handler.
   */
  protected boolean isNewCreated() {
    try {
      getSemaphoreLock(m_semaphore2, Semaphore.SHARED);
      if (m_datacopy == null) return false;
      return m_datacopy.isCreated();
    } finally {
      releaseSemaphoreLock(m_semaphore2, Semaphore.SHARED);
    }
  }

  
  // this method is called by data retrieval methods
  private void retrieveData() throws ConfigurationException{
    // Runs while the caller holds a shared lock on m_semaphore2 from getData; the upgrade to
    // exclusive lets only one thread load the copy. The null test is repeated after the upgrade
    // because another thread may have loaded the data while this one waited, and loading twice
    // would replace a copy that others already read.
    try {
      //extend lock to exclusive until data is retrieved
      extendSemaphoreLock(m_semaphore2);
      // double check
      if (m_datacopy != null) return;
      
      m_datacopy = m_handler.getDataForWrite(m_path, m_cid);
    } catch (ConfigurationException e) {
      // log
      if (LOCATION.beDebug()) {
        SimpleLogger.traceThrowable(100, LOCATION, "Error while trying to load configuration data", e);
      }
      throw e;
    } finally {
      //reduce lock to shared
      reduceSemaphoreLock(m_semaphore2);
    }
  }
  
  // this method is internal for requesting data from Handler
  // this is used by internal methods so that when acces to data is requested the Access to data can be synchronized
  protected ConfigurationData getData() throws ConfigurationException {
    // Every successful getData must be matched by exactly one releaseData, which gives back this
    // transaction access. When loading fails, the access is returned here instead, because the
    // caller never receives data to release.
    boolean gotAccess = false;
    gotAccess = m_handler.getTransactionAccess();
    try {
      // synchronize reading from copy and loading the date not to be done in the same time
      getSemaphoreLock(m_semaphore2, Semaphore.SHARED);
      if (m_datacopy == null) {
        // get data from handler and block inner synchronization
        retrieveData();
      }
      return m_datacopy;
    } catch (ConfigurationException e) {
      if (gotAccess) m_handler.releaseTransactionAccess();
      throw e;
    } finally {
      // release synchronization for inner data access
      releaseSemaphoreLock(m_semaphore2, Semaphore.SHARED);
    }
  }
  
  // this is metod releases the lock for requesting data from Handler.
  protected void releaseData(ConfigurationData data) {
    // The data argument is ignored; only the transaction access taken in getData is returned.
    // Callers test data for null first, so a failed getData does not release the access a second
    // time.
    m_handler.releaseTransactionAccess();
  }

  // cleans the current data copy and drops it
  protected void resetDataCopy() throws ConfigurationException {
    // The lock is released in a finally block, so m_semaphore2 is given back even if cleanAll
    // throws.
    getSemaphoreLock(m_semaphore2, Semaphore.EXCLUSIVE);
    try {
      if (m_datacopy != null) m_datacopy.cleanAll();
      m_datacopy = null;
    } finally {
      releaseSemaphoreLock(m_semaphore2, Semaphore.EXCLUSIVE);
    }
  }
  
  // cleans the current data copy and replaces it with the given data
  protected void resetDataCopy(ConfigurationData data) throws ConfigurationException {
    getSemaphoreLock(m_semaphore2, Semaphore.EXCLUSIVE);
    try {
      if (m_datacopy != null) m_datacopy.cleanAll();
      m_datacopy = data;
    } finally {
      releaseSemaphoreLock(m_semaphore2, Semaphore.EXCLUSIVE);
    }
  }

  // method checks thee restrictions on the given names
  protected void checkNames(String[] names) throws ConfigurationException {
    for (String name : names) {
      RestrictionChecker.checkSubConfigurationPath(m_path, name);
    }
  }

  /**
   * The closed flag is read from the open root, so closing the root makes every node of its tree
   * invalid. Deleted and not existing are checked on this node only.
   */
  protected void validityCheck() throws ConfigurationException {
    // validity flags: 1 = closed, 3 = deleted, 4 = not existing
    // if any of the WR configurations in the tree is closed an exception is thrown
    if (m_openRoot.getValidityFlag() == 1) {
      throw new ConfigurationException("kernel_1521", new Object[] {getPath(), "closed"});
    }
    // Flag 3 means deleted.
    if (m_validFlag == 3) {
      throw new ConfigurationException("kernel_1521", new Object[] {getPath(), "deleted"});      
    }
    // Flag 4 means not existing.
    if (m_validFlag == 4) {
      throw new ConfigurationException("kernel_1521", new Object[] {getPath(), "not existing"});            
    }
  }

  protected void consistencyCheck() throws InconsistentReadException {}
  
  /**
   * returns the current data copy
   */
  public ConfigurationData getDataCopy() {
    return m_datacopy;
  }

  /**
   * returns the complete access mode
   * @return int value with the access mode
   */
  public int getAccessMode() throws ConfigurationException {
    return 1;
  }
  
  /**
   * sets the value for the cache mode for this configuration
   * @param mode the cache mode; only 10, 12, 18 and 20 are accepted
   * @throws ConfigurationException
   * @throws NoWriteAccessException thrown if called for a read only configuration
   */
  public void setCacheMode(int mode) throws ConfigurationException, NoWriteAccessException {
    // Any other value is refused before a lock is taken or the data is touched.
    if ((mode != 10) 
         && (mode != 12) 
         && (mode != 20) 
         && (mode != 18)) {
      throw new ConfigurationException("kernel_1507", new Object[] {"cacheMode"});
    }
    ConfigurationData data = null;
    try {
      // Operation order shared by the write methods: take the exclusive object lock, load the
      // data, check validity, change the data, mark the tree modified, then in finally give back
      // the data and the lock.
      getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
      // get the data
      data = getData();
      // execute validty check
      validityCheck();
      // set the next value
      data.setCacheMode(mode);
      // set as modified
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    }
  }
  
 /**
  * Create a sub-configuration with specified name.
  * @param name name of the sub-configuration
  * @return sub configuration with the specified name
  */
  public Configuration createSubConfiguration(String name) throws ConfigurationException, NoWriteAccessException {
    return createSubConfiguration(name, 0);
  }

  /**
   * Creates sub configurations with the given names and the default configuration type
   */
  public Map createSubConfigurations(String[] names) throws ConfigurationException, NoWriteAccessException {
    return createSubConfigurations(names, 0);
  }

  /**
   * Create a sub-configuration with specified name and configuration type.
   * @param name the name of the sub configuration
   * @param configType the type of the configuration
   * @return sub configuration with the specified name and type
   */
  public Configuration createSubConfiguration(String name, int configType) throws ConfigurationException, NoWriteAccessException {
    return createSubConfigurationInternal(name, configType);
  }

  /**
   * Creates more than one sub configurations with given name list and given configuration type
   * @param names String names - the names of the sub configurations
   * @param configType the type of configuration that is newly created
   * @return a Map containing the sub configuration objects that are created
   */
  public Map createSubConfigurations(String[] names, int configType) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;
    try {
      getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
      // get the data
      data = getData();
      // execute validty check
      validityCheck();
      // checks the names
      checkNames(names);
      // This array is replaced at once by the result of createSubConfigurations; its length
      // decides nothing.
      ConfigurationData[] datalist = new ConfigurationData[names.length];
      // execute the creation
      datalist = data.createSubConfigurations(names, configType);
      setModified();
      // the registration is done in the methods of the handler (check for family)
      return m_handler.registerNewSubConfigurations(m_openRoot, datalist);
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * returns the sub configuration at the given relative path. If any of the configurations
   * on the path are not existing, they are created.
   *
   * @param relPath the path to the configuration relative to this configuration
   * @return sub configuration with the specific hierarchy
   * @throws NoWriteAccessException thrown by ReadAccessConfigurations if called
   * @throws ConfigurationException thrown if configuration has been deleted or if there is an error with the database
   *
   * <ul>Example<b>:</b>
   * <li>Correct call: subConfig.createSubConfigurationHierachy("anode/another_node"); will return the configuration
   * <code>another_node</code>, if <code>anode may not exist</code></li>
   * </ul>
   */
  public Configuration createSubConfigurationHierachy(String relPath) throws ConfigurationException, NoWriteAccessException {
    // gets the whole path
    ConfigurationPath absPath = m_path.getSubTreeConfigurationPath(relPath);
    // checks the given path
    RestrictionChecker.checkConfigurationPath(absPath);
    // get the array with the real hierarchical seggment
    String [] allLevels = absPath.getLevelArray();
    // Each level goes through the public create or get calls, so each new level takes its own lock
    // and gets its own validity check.
    Configuration config = this;
    // The loop starts at this node's depth, so the levels this path shares with it are skipped.
    // For example, at depth 2 with the absolute path a/b/c/d, only c and d are created or opened.
    for (int i = m_path.getLevels(); i < allLevels.length; i++) {
      // creates the configurations hierarchy
      if (config.existsSubConfiguration(allLevels[i])) {
        config = config.getSubConfiguration(allLevels[i]);
      } else {
        config = config.createSubConfiguration(allLevels[i]);
      }
    }
    // returns the requested sub configuration
    return config;
  }
  
  /**
   * Delete sub configuration with specified name. Once delete is called all references
   * to the deleted sub configuration must be removed in order to allow the memory of the 
   * configuration tobe reclaimed 
   * @param name name of the sub-configuration to be deleted
   */  
  public void deleteConfiguration(String name) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;
    try {
      RestrictionChecker.checkConfigurationName(name);      
      getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
      //checks whether configuration had been deleted
      validityCheck();
      // get the data
      data = getData();
      // does the delete
      data.deleteSubConfiguration(name);
      // The handler is told about the delete after the data changed, so open child objects for
      // that name can be made invalid.
      m_handler.registerDeleteSubConfiguration(this, name);
      // isVirtual is always false in this class, so the test matters only for subclasses that
      // override it.
      if (this.isVirtual() == false) {
        setModified();
      }
    } catch (DataNotFoundException dnfe){
      // Works out the deepest node that exists from the path in the exception, for the error text.
      // For example, with path "a/b/x" and name "x" the index is 4, so "a/b" is reported. If the
      // name starts the path, or stands right after a leading separator, "root" is reported.
      String cfgPath = dnfe.getConfigurationPath();
      //from given configuration path and the name of configuration to be deleted
      //extract the configuration path for which this exception is thrown
      int index = cfgPath.indexOf(name);
      String existingConfiguration = null;
      if (index == -1) {
        existingConfiguration = cfgPath;
      } else if ((index - 1) > 0) {
        existingConfiguration = cfgPath.substring(0, index - 1); 
      } else existingConfiguration = "root";
      throw new NameNotFoundException("kernel_1609", new Object[] {name, existingConfiguration});
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * delete this configuration 
   * Once delete is called all references
   * to the deleted sub configuration must be removed in order to allow the memory of the 
   * configuration to be reclaimed 
   */
  public void deleteConfiguration() throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;
    // Checked before the branch, so an invalid node fails before its parent is looked up.
    validityCheck();
    // Only the open root deletes its own data. Any other node asks its parent to delete it by
    // name, so the delete is registered with the handler the same way as
    // deleteConfiguration(name).
    if (this.equals(this.getOpenRoot()) == true) {
      try {
        getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
        //checks whether configuration had been deleted
        validityCheck();
        // get the data
        data = getData();
        // does the whole deletion
        data.deleteAll();
        m_handler.handleDeleteOpenRootConfiguration(this);
        setModified();
      } finally {
        if (data != null) releaseData(data);
        releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
      }
    } else {
      //if not root tree
      //get parent path and call the deleteConfiguration when according configuration is founds
      ConfigurationPath parentPath = m_path.getParrentPath();
      Configuration parentConfig  = m_openRoot;
      // When the parent is not the open root, it is opened through the handler as a sub
      // configuration of the open root.
      if (parentPath.equals(m_openRoot.m_path) == false) {
        parentConfig = m_handler.getSubConfiguration(m_openRoot, m_openRoot.getPathWrapper().getRelPathForSubPath(parentPath), true);
      }
      parentConfig.deleteConfiguration(m_path.getNameFromPath());
    }
  }

  /**
   * Delete all sub configuration in the list.
   * @param names names of all sub-configurations to be deleted
   */  
  public void deleteSubConfigurations(String[] names) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;
    try {
      getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
      //checks whether configuration had been deleted
      validityCheck();
      // get the data
      data = getData();
      // does the delete
      m_handler.registerDeleteSubConfigurations(this, data.deleteSubConfigurations(names));
      if (this.isVirtual() == false) {
        setModified();
      }
    } catch (DataNotFoundException dnfe){
      // Reports the first given name that occurs anywhere in the failing path, going by substring
      // match. If none occurs, error kernel_1608 is thrown with the full path.
      String cfgPath = dnfe.getConfigurationPath();
      //from given configuration path and the name of configuration to be deleted
      //extract the configuration path for which this exception is thrown
      for (String name : names) {
        if (cfgPath.contains(name) == true) {
          int index = cfgPath.indexOf(name);
          String existingConfiguration = null;
          if ((index - 1) > 0) {
            existingConfiguration = cfgPath.substring(0, index - 1);
          } else existingConfiguration = "root";
          throw new NameNotFoundException("kernel_1609", new Object[] {name, existingConfiguration});
        }
      }
      throw new NameNotFoundException("kernel_1608", new Object[] {cfgPath, ""});
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * delete the full subtree of this configuration
   * @throws ConfigurationException the configuration has been deleted
   */  
  public void deleteAllSubConfigurations() throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;
    try {
      getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
      //checks whether configuration had been deleted
      validityCheck();
      // get the data
      data = getData();
      // does the delete
      data.deleteAllSubConfigurations();
      // The name "/" tells the handler that all sub configurations were deleted, not only one
      // name.
      m_handler.registerDeleteSubConfiguration(this, "/");
      if (this.isVirtual() == false) {
        setModified();
      }
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * adds a new configuration entry to this configuration.
   * @param name the name of the entry
   * @param value the value of the entry
   */
  public void addConfigEntry(String name, Object value) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException, InvalidValueException {
    addConfigEntry(name, value, 0);
  }

  /**
   * Registers a new valueEntry for the configuration
   * @param name ValueEntry name
   * @param value ValueEntry value
   * @param type the type of the value entry
   */
  public void addConfigEntry(String name, Object value, int type) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
    ConfigurationData data = null;
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      RestrictionChecker.checkEntryName(name, false);     
      // perform the common checks
      validityCheck();
      // get the data
      data = getData();
      // The type is turned into value entry flags before the entry is built.
      data.createValueEntry(new ValueEntryImpl (m_path, name, value, convertTypeToValueEntryFlags(type)));
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  /**
   * adds all the configuration entries  to this configuration.
   * @param list the configuration entry map that should be added: name->value
   */  
  public void addConfigEntries(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
    addConfigEntries(list, 0);
  }

  /**
   * Registers all valueEntries contained in the list for the configuration
   * @param list - the map of names to values
   * @param type - the type of the values to be entered
   */  
  public void addConfigEntries(Map list, int type) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException, InvalidValueException {
    ConfigurationData data = null;
    // Flags are worked out once, outside the lock, and used for every entry in the map.
    int flags = convertTypeToValueEntryFlags(type);
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      validityCheck();
      // get the data
      data = getData();
      java.util.Vector v = new java.util.Vector();
      for (Object o : list.keySet()) {
        String name = (String) o;
        // Names are checked inside the loop, so a bad name throws before createValueEntries runs
        // and none of the entries are added.
        RestrictionChecker.checkEntryName(name, false);
        ValueEntry val = new ValueEntryImpl(m_path, name, list.get(name), flags);
        v.addElement(val);
      }
      data.createValueEntries(v);
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  // file operations are not allowed on configurations whose type has the property sheet bit (1) set
  private void checkForPropertySheet(ConfigMetaDataImpl data) throws ConfigurationException {
    // Bit 1 of the configuration type marks a property sheet; file entries of any kind are refused
    // on it. A null parameter object passes the check.
    if (data != null && (data.getConfigurationType() & 1) != 0) {
      final ConfigurationException exception = new ConfigurationException("kernel_1521", new Object[] {getPath(), "property sheet"});
      if(LOCATION.beDebug()) {
        SimpleLogger.traceThrowable(100, LOCATION, "Call from propertysheet not allowed", exception);
      }
      throw exception;
    }
  }
  
  /**
   * changes the value for a given valueEntry
   * @param name - ValueEntry name to be modified
   * @param value - the value to be associated to the value entry
   * @throws NoWriteAccessException Configuration thrown for write checks
   */  
  public void modifyConfigEntry(String name, Object value) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
    modifyConfigEntry(name, value, false);
  }

  /**
   * changes the value for a given valueEntry or creates a new one if requested
   * @param name - ValueEntry name to be modified or created
   * @param value - the value to be associated to the value entry
   * @param isDefaultValueEntry if true, the entry is created when it does not exist
   * @throws NoWriteAccessException Configuration thrown for write checks
   */
  public void modifyConfigEntry(String name, Object value, boolean isDefaultValueEntry) throws ConfigurationException, NameNotFoundException, NoWriteAccessException, InvalidValueException {
    ConfigurationData data = null;
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      validityCheck();
      // get the data
      data = getData();
      // The flags of an existing entry are kept, so changing a value never changes its type. A new
      // entry gets flags 0.
      int flags = 0;
      ValueEntry existing = data.getValueEntry(name);
      if (existing != null) {
        flags = existing.getValueFlags();
      }
      // Only when isDefaultValueEntry is true and the entry is missing is a new entry created.
      // Otherwise the modify is left to fail on a missing name.
      if (isDefaultValueEntry == true && existing == null) {
        data.createValueEntry(new ValueEntryImpl(m_path, name, value, flags));
      } else {
        data.modifyValueEntry(new ValueEntryImpl(m_path, name, value, flags));
      }
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * changes the value and the types for a given valueEntry or creates a new one if requested
   * @param name - the name of the entry to be created for modification
   * @param value - the value the entry should be assigned
   * @param type - the type of the value entry that should be created
   * @param isDefaultValueEntry - determines whether the valueEntry will be created if not existing
   */
  public void modifyConfigEntry(String name, Object value, int type, boolean isDefaultValueEntry) throws ConfigurationException, NameNotFoundException, NoWriteAccessException, InvalidValueException {
    ConfigurationData data = null;
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      validityCheck();
      // get the data
      data = getData();
      // Unlike the overload without a type, the flags here come from the given type and replace
      // those of an existing entry.
      if (isDefaultValueEntry == true && data.existsValue(name) == false) {
        data.createValueEntry(new ValueEntryImpl(m_path, name, value, convertTypeToValueEntryFlags(type)));
      } else {
        data.modifyValueEntry(new ValueEntryImpl(m_path, name, value, convertTypeToValueEntryFlags(type)));
      }
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * modifies all the given configuration entries of this configuration, keeping their flags.
   * @param list the configuration entry map that should be modified: name->value
   */  
  public void modifyConfigEntries(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
    ConfigurationData data = null;
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      validityCheck();
      // get the data
      data = getData();
      java.util.Vector v = new java.util.Vector();
      for (Object o : list.keySet()) {
        String name = (String) o;
        int flags = 0;
        // Flags are read before the name is checked, so a lookup can run for a name that is then
        // refused.
        ValueEntry existing = data.getValueEntry(name);
        if (existing != null) {
          flags = existing.getValueFlags();
        }
        RestrictionChecker.checkEntryName(name, false);
        ValueEntry val = new ValueEntryImpl(m_path, name, list.get(name), flags);
        v.addElement(val);
      }
      data.modifyValueEntries(v);
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * delete a value entry that exists
   * @param name the name of the value entry that should be deleted
   */  
  public void deleteConfigEntry(String name) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      validityCheck();
      // get the data
      data = getData();
      data.deleteValueEntry(name);
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  /**
   * deletes a group of configuration value entries
   * @param names the names of the ValueEntries that should be deleted
   */
  public void deleteConfigEntries(String[] names) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      validityCheck();
      // get the data
      data = getData();
      data.deleteValueEntries(names);
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  /**
   * delete all value entries from this configuration
   * @throws ConfigurationException the configuration has been deleted
   */  
  public void deleteAllConfigEntries() throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      validityCheck();
      // get the data
      data = getData();
      data.deleteAllValueEntries();
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  /**
   * Binds a new FileEntry into the database that would have its name the same as the file name
   * @param file - the file to be stored
   */
  public void addFileEntry(File file) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // The file's name is used as the entry name and must meet the file entry name rules.
      RestrictionChecker.checkEntryName(file.getName(), true);
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      checkForPropertySheet(data.getConfigParams());
      data.createFileEntry(new FileEntry(m_cid, file, 0));
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  /**
   * Binds a new FileEntry into the database
   * @param key file entry key
   * @param file - the file to be stored
   */
  public void addFileEntryByKey(String key, File file) throws ConfigurationException, NoWriteAccessException {
    addFileEntryByKey(key, file, 0);
  }


  /**
   * Binds a new FileEntry into the database
   * @param key file entry key
   * @param file - the file to be stored
   * @param type the type flags of the file entry
   */
  public void addFileEntryByKey(String key, File file, int type) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      RestrictionChecker.checkEntryName(key, true);      
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      checkForPropertySheet(data.getConfigParams());
      data.createFileEntry(new FileEntry(m_cid, key, file, type));
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * Binds a new FileEntry given as stream into the database
   * @param name - the name of the file entry
   * @param stream - the content of the file entry as input stream
   */
  public void addFileAsStream(String name, InputStream stream) throws ConfigurationException, NoWriteAccessException {
    addFileAsStream(name, stream, 0);
  }
  
  /**
   * Binds a new FileEntry given as stream into the database
   * @param name - the name of the file entry
   * @param stream - the content of the file entry as input stream
   * @param type the type flags of the file entry
   */
  public void addFileAsStream(String name, InputStream stream, int type) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      RestrictionChecker.checkEntryName(name, true);
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      checkForPropertySheet(data.getConfigParams());
      data.createFileEntry(new FileEntry(m_cid, name, stream, type));
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  public final void addFileAsStreamInternal(String name, InputStream stream, int type) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException {
    ConfigurationData data = null;
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // Names in the forbidden set skip the name check, so this internal path can write entries
      // that the public add methods refuse.
      if (RestrictionChecker.FORBIDDEN_FILEENTRY_NAMES_SET.contains(name) == false) {
        RestrictionChecker.checkEntryName(name, true);
      }
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      checkForPropertySheet(data.getConfigParams());
      // Goes through createFileEntryInternal instead of createFileEntry, the path used for these
      // internal and protected writes.
      data.createFileEntryInternal(new FileEntry(m_cid, name, stream, type));
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  /**
   * Binds new FileEntries for all the given files
   */
  public void addFileEntries(File [] list) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      checkForPropertySheet(data.getConfigParams());
      java.util.Vector v = new java.util.Vector();
      for (File aList : list) {
        RestrictionChecker.checkEntryName(aList.getName(), true);
        FileEntry val = new FileEntry(m_cid, aList, 0);
        v.addElement(val);
      }
      data.createFileEntries(v);
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  /**
   * Binds new FileEntries for all the files in the map: key->file
   */
  public void addFileEntriesByKey(Map list) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      checkForPropertySheet(data.getConfigParams());
      java.util.Vector v = new java.util.Vector();
      for (Object o : list.keySet()) {
        String name = (String) o;
        RestrictionChecker.checkEntryName(name, true);
        FileEntry val = new FileEntry(m_cid, name, (File) list.get(name), 0);
        v.addElement(val);
      }
      data.createFileEntries(v);
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  /**
   * updates an existing file entry with the content of the given file
   * @param file the file entry itself (java.io.File)
   */
  public void updateFile(File file) throws ConfigurationException, NoWriteAccessException {
    updateFile(file, false);
  }
  
  /**
   * updates a file entry with the content of the given file
   * @param file - the file whose name is the entry name
   * @param mode - if true, the entry is created when it does not exist
   */
  public void updateFile(File file, boolean mode) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      validityCheck();
      // get the data
      data = getData();
      // check for the property sheet
      checkForPropertySheet(data.getConfigParams());
      // With mode true a missing entry is created; otherwise modifyFileEntry expects the entry to
      // exist.
      if (mode == true && data.existsFileEntry(file.getName()) == false) {
        // in case running in a mode where entry is to be created!
        data.createFileEntry(new FileEntry(m_cid, file, 0));        
      } else {
        // in normal mode where entries must exist by the time of modification
        data.modifyFileEntry(new FileEntry(m_cid, file, 0));
      }
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * updates an existing file entry with the given key
   * @param key the key that should be associated to the file entry
   * @param file the file entry itself (java.io.File)
   */
  public void updateFileByKey(String key, File file) throws ConfigurationException, NoWriteAccessException {
    updateFileByKey(key, file, false);
  }
  
  /**
   * updates an existing file entry with the given key
   * @param key file entry key
   * @param file - the file to be stored
   * @param mode - the type flags of the file entry
   */
  public void updateFileByKey(String key, File file, int mode) throws ConfigurationException, NameNotFoundException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      validityCheck();
      // get the data
      data = getData();
      // check for the property sheet
      checkForPropertySheet(data.getConfigParams());
      // Despite its name, mode is passed on as the file entry's flags, and the entry is always
      // modified, never created.
      data.modifyFileEntry(new FileEntry(m_cid, key, file, mode));
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * updates a file entry with the given key
   * @param key the key the file should have
   * @param file - the file to be stored
   * @param mode - if true, the entry is created when it does not exist
   */
  public void updateFileByKey(String key, File file, boolean mode) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      validityCheck();
      // get the data
      data = getData();
      // check for the property sheet
      checkForPropertySheet(data.getConfigParams());
      if (mode == true && data.existsFileEntry(key) == false) {
        // in case running in a mode where entry is to be created!
        data.createFileEntry(new FileEntry(m_cid, key, file, 0));        
      } else {
        // in normal mode where entries must exist by the time of modification
        data.modifyFileEntry(new FileEntry(m_cid, key, file, 0));
      }
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * updates an existing file entry with the content of the given stream
   * @param name - the name of the file entry
   * @param stream - the new content
   */
  public void updateFileAsStream(String name, InputStream stream) throws ConfigurationException, NoWriteAccessException {
    updateFileAsStream(name, stream, false);
  }

  /**
   * updates an existing file entry with the content of the given stream
   * @param name - the name of the file entry
   * @param stream - the new content
   * @param type - the type flags of the file entry
   */
  public void updateFileAsStream(String name, InputStream stream, int type) throws ConfigurationException, NameNotFoundException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      // check for the property sheet
      checkForPropertySheet(data.getConfigParams());
      data.modifyFileEntry(new FileEntry(m_cid, name, stream, type));
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * updates a file entry with the content of the given stream
   * @param name - the name of the file entry
   * @param stream - the new content
   * @param mode - if true, the entry is created when it does not exist
   */
  public void updateFileAsStream(String name, InputStream stream, boolean mode) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      validityCheck();
      // get the data
      data = getData();
      // check for the property sheet
      checkForPropertySheet(data.getConfigParams());
      if (mode == true && data.existsFileEntry(name) == false) {
        // in case running in a mode where entry is to be created!
        data.createFileEntry(new FileEntry(m_cid, name, stream, 0));        
      } else {
        // in normal mode where entries must exist by the time of modification
        data.modifyFileEntry(new FileEntry(m_cid, name, stream, 0));
      }
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * updates the existing file entries for all the given files
   * @param list - the files to be stored
   */
  public void updateFiles(File [] list) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      // check for the property sheet
      checkForPropertySheet(data.getConfigParams());
      java.util.Vector v = new java.util.Vector();
      for (File file : list) {
        // The entry is built before its name is checked, and the name used is the one the entry
        // reports.
        FileEntry val = new FileEntry(m_cid, file, 0);
        RestrictionChecker.checkEntryName(val.getName(), true);
        v.addElement(val);
      }
      data.modifyFileEntries(v);
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * updates the existing file entries for all the files in the map: key->file
   * @param list - the map of keys to files
   */
  public void updateFilesByKey(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      // check for the property sheet
      checkForPropertySheet(data.getConfigParams());
      java.util.Vector v = new java.util.Vector();
      for (Object o : list.keySet()) {
        String name = (String) o;
        RestrictionChecker.checkEntryName(name, true);
        FileEntry val = new FileEntry(m_cid, name, (File) list.get(name), 0);
        v.addElement(val);
      }
      data.modifyFileEntries(v);
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * delete a file entry of this configuration
   * @param file the name of the file entry
   */
  public void deleteFile(String file) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      data.deleteFileEntry(file);
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  /**
   * delete the files of this configuration
   * @throws ConfigurationException the configuration has been deleted
   */
  public void deleteFiles(String [] files) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      data.deleteFileEntries(files);
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  /**
   * delete all files from this configuration
   * @throws ConfigurationException the configuration has been deleted
   */  
  public void deleteAllFiles() throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      data.deleteAllFileEntries();        
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  /**
   * imports a new subconfiguration from the source repository. The new subconfiguration will be
   * child of the current configuration.
   * @param sourcePath the path of the source location
   * @throws NoWriteAccessException thrown if configuration is ReadOnly
   * @throws NameAlreadyExistsException thrown if new names are created
   * @throws ConfigurationException thrown if configuration has been deleted
   */
  public void importAsSubConfiguration(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
    importAsSubConfiguration(sourcePath, null);
  }
  
  /**
   * imports a new subconfiguration from the source repository. The new subconfiguration will be
   * child of the current configuration.
   * A key can be used for encyrpted source files if existing.
   * @param sourcePath the path of the source location
   * @param keyPhrase the key that will be used to decrypt any encrypted data
   * @throws NoWriteAccessException thrown if configuration is ReadOnly
   * @throws NameAlreadyExistsException thrown if new names are created
   * @throws ConfigurationException thrown if configuration has been deleted
   */
  public void importAsSubConfiguration(String sourcePath, String keyPhrase) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
    importAsSubConfiguration(sourcePath, keyPhrase, false);
  }

  /**
   * imports a new subconfiguration from the source repository. The new subconfiguration will be
   * child of the current configuration.
   * A key can be used for encyrpted source files if existing.
   * @param sourcePath the path of the source location
   * @param keyPhrase the key that will be used to decrypt any encrypted data
   * @param override passed to the importer
   * @throws NoWriteAccessException thrown if configuration is ReadOnly
   * @throws NameAlreadyExistsException thrown if new names are created
   * @throws ConfigurationException thrown if configuration has been deleted
   */
  public void importAsSubConfiguration(String sourcePath, String keyPhrase, boolean override) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
    ConfigImporter importer = new ConfigImporter();    
    // import mode 0: as sub configuration
    importer.importConfig(this, sourcePath, 0, keyPhrase, override);
  }

  /**
   * imports the content of the source repository into the current configuration.
   * @param sourcePath the path of the source location
   * @throws NoWriteAccessException thrown if configuration is ReadOnly
   * @throws NameAlreadyExistsException thrown if new names are created
   * @throws ConfigurationException thrown if configuration has been deleted
   */
  public void importContent(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
    importContent(sourcePath, null);
  }

  /**
   * imports the content of the source repository into the current configuration.
   * A key can be used for encyrpted source files if existing.
   * @param sourcePath the path of the source location
   * @param keyPhrase the key that will be used to decrypt any encrypted data
   * @throws NoWriteAccessException thrown if configuration is ReadOnly
   * @throws NameAlreadyExistsException thrown if new names are created
   * @throws ConfigurationException thrown if configuration has been deleted
   */
  public void importContent(String sourcePath, String keyPhrase) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
    importContent(sourcePath, keyPhrase, false);
  }

  /**
   * imports the content of the source repository into the current configuration.
   * A key can be used for encyrpted source files if existing.
   * @param sourcePath the path of the source location
   * @param keyPhrase the key that will be used to decrypt any encrypted data
   * @param override passed to the importer
   * @throws NoWriteAccessException thrown if configuration is ReadOnly
   * @throws NameAlreadyExistsException thrown if new names are created
   * @throws ConfigurationException thrown if configuration has been deleted
   */
  public void importContent(String sourcePath, String keyPhrase, boolean override) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
    ConfigImporter importer = new ConfigImporter();    
    // import mode 1: content only
    importer.importConfig(this, sourcePath, 1, keyPhrase, override);
  }
  
  /**
   * Like addFileAsStreamInternal, but passes the stream length and flags to the entry. Forbidden
   * names also skip the name check here.
   */
  public final void addFileAsStreamWithLengthInternal(String name, InputStream stream, int streamLength, int flags) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      if (RestrictionChecker.FORBIDDEN_FILEENTRY_NAMES_SET.contains(name) == false) {
        RestrictionChecker.checkEntryName(name, true);
      }
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      checkForPropertySheet(data.getConfigParams());
      data.createFileEntry(new FileEntry(m_cid, name, stream, streamLength, flags));
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  public final void addValueEntryInternal(ValueEntry entry) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
    ConfigurationData data = null;
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      // perform the common checks
      validityCheck();
      // get the data
      data = getData();
      // The name is checked after the data is loaded, unlike addConfigEntry, so a bad name still
      // counts as a getData that the finally block releases.
      RestrictionChecker.checkEntryName(entry.getName(), false);
      data.createValueEntryInternal(entry);
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }
  
  public final Configuration createSubConfigurationInternal(String name, int configType) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;
    try {
      getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
      // checks the name for restriction
      RestrictionChecker.checkSubConfigurationPath(m_path, name);
      // get the data
      data = getData();
      // execute validty check
      validityCheck();
      // execute the creation
      Configuration config = m_handler.registerNewSubConfiguration(m_openRoot, data.createSubConfiguration(name, configType));
      // set this configuration and the whole openRootConfiguration as modified
      setModified();
      // the registration is done in the methods of the handler (check for family)
      return config;
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  /**
   * Same steps as createSubConfigurationInternal, but the data is made through
   * createSubConfigurationAtImport, which is the one the importer uses.
   */
  public final Configuration createSubConfigurationAtImport(String name, int configType) throws ConfigurationException, NoWriteAccessException {
    ConfigurationData data = null;
    try {
      getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
      // checks the name for restriction
      RestrictionChecker.checkSubConfigurationPath(m_path, name);
      // get the data
      data = getData();
      // execute validty check
      validityCheck();
      // execute the creation
      Configuration config = m_handler.registerNewSubConfiguration(m_openRoot, data.createSubConfigurationAtImport(name, configType));
      // set this configuration and the whole openRootConfiguration as modified
      setModified();
      // the registration is done in the methods of the handler (check for family)
      return config;
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  /**
   * Adds a new securely transmitted information for the configuration!!!
   * @param name - the name the ProtectedConfigEntry will have
   * @param entry - ProtectedConfigEntry member created from ProtectionFactory
   */
  public void addProtectedConfigEntry(String name, ProtectedConfigEntry entry) throws ConfigurationException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      RestrictionChecker.checkEntryName(name, false);
      // The stored value, its type and its flags come from the protected entry, so the entry must
      // be a ProtectedConfigEntryImpl or the cast throws.
      Object dbValue = ((ProtectedConfigEntryImpl)entry).getDBValue();
      int dataType = ((ProtectedConfigEntryImpl)entry).getDataType();
      int valueFlags = ((ProtectedConfigEntryImpl)entry).getValueFlags();
      String protectionDom = ((ProtectedConfigEntryImpl)entry).getProtectionDomainStr();
      ValueEntry valueEntry = ValueEntryImpl.createValueEntry(m_path, name, dbValue, dataType, valueFlags);
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      // use the the primitive accessor adjusted
      data.createValueEntryInternal(valueEntry);
      // The protection domain is set after the entry exists. The false marks it as a value entry,
      // and the file variant passes true.
      data.setProtectionDomainInternal(name, protectionDom, false);
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

  /**
   * Adds a new securely transmitted information for the configuration!!!
   * @param name - the name the ProtectedFileEntry will have
   * @param entry - ProtectedFileEntry member created from ProtectionFactory
   */
  public void addProtectedFileEntry(String name, ProtectedFileEntry entry) throws ConfigurationException {
    ConfigurationData data = null;    
    try {
      getSemaphoreLock ( m_semaphore, Semaphore.EXCLUSIVE );
      RestrictionChecker.checkEntryName(name, true);
      InputStream encIs = ((ProtectedFileEntryImpl)entry).getFile();
      int fileFlags = ((ProtectedFileEntryImpl)entry).getFileFlags();
      String protectionDom = ((ProtectedFileEntryImpl)entry).getProtectionDomainStr();
      // The stream is decrypted before the lock checks and the data access, so the entry is stored
      // as plain content and marked with its protection domain.
      InputStream decIs = Environment.getInstance().getCryptoUtility().decryptStream(encIs);
      // perform the common checks
      // if the node has been deleted than an exception is thrown
      validityCheck();
      // get the data
      data = getData();
      checkForPropertySheet(data.getConfigParams());
      data.createFileEntryInternal(new FileEntry(m_cid, name, decIs, fileFlags));
      // Given true to mark a file entry; it must come after createFileEntryInternal so the entry
      // exists.
      data.setProtectionDomainInternal(name, protectionDom, true);
      setModified();
    } finally {
      if (data != null) releaseData(data);
      releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
    } 
  }

}
