/*
 * Keeps a persistent set of upgrade locks in the configuration store and refuses lock requests on
 * those paths while upgrade mode is on. The state lives under the root configuration
 * persistentLocks: its sub-configuration enabled holds the isInUpgradeMode flag, and its
 * sub-configuration paths holds one entry per locked path, named by that path. Each public write
 * method is synchronized and does the same steps: it initializes on first use or else reopens the
 * root for write, changes entries, commits, and closes all configurations of the write handler.
 * checkForUpgradeLock tests requests against an in-memory copy of the paths, which
 * configurationChanged reloads through a second, read-only handler.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.admin.UpgradeModeAccessExtension;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.HashSet;

/**
 * Once initialized, isInUpgradeMode and checkForUpgradeLock read the cached state without locking.
 * Every method that writes to the store holds this object's monitor.
 */
public class UpgradeModeAccessController implements UpgradeModeAccessExtension, ConfigurationChangedListener {
  
  /**
   * Set of ConfigurationPath objects mirroring the entry names under paths. It is null until
   * initialization and afterwards is always replaced as a whole, never edited.
   */
  private HashSet m_CachedLocks = null;
  /**
   * Handler used for every store write and for registering the change listener. Its configurations
   * are closed at the end of each public operation.
   */
  private ConfigurationHandler m_WriteHandler = null;
  /**
   * Used only by configurationChanged, so reloading the cache never touches the configurations the
   * write handler has open.
   */
  private ConfigurationHandler m_ReadHandler = null; 
  /**
   * Owner id passed to lockConfiguration and unlockConfiguration in addPersistentLock. It is
   * created once.
   */
  private String m_UniqueOwner = null;
  /**
   * These three handles belong to m_WriteHandler and are closed by its closeAllConfigurations, so
   * each write method obtains the ones it uses again before use.
   */
  private Configuration m_PersistentLocksConfig = null;
  private Configuration m_PathsConfig = null;
  private Configuration m_EnabledConfig = null;
  /**
   * Cached copy of the stored isInUpgradeMode flag, set by initialization, setUpgradeMode and
   * configurationChanged.
   */
  private boolean m_IsInUpgradeMode = false;
  /**
   * Set only at the end of lazyInitialization and never reset.
   */
  private boolean m_IsInitialized = false;
  
  private final String PERSISTENT_LOCKS = "persistentLocks";
  private final String IS_IN_UPGRADE_MODE = "isInUpgradeMode";
  private final String PATHS = "paths";
  private final String ENABLED = "enabled";
  private static final Location LOCATION = Location.getLocation(UpgradeModeAccessController.class.getName(), "kernel.sda", "BC-JAS-COR");
  
  
  /**
   * Stores the flag. When leaving upgrade mode it also deletes every stored path in the same
   * commit. Turning the mode on does not load the cache here; only lazy initialization and
   * configurationChanged fill it from the stored paths.
   */
  public synchronized void setUpgradeMode(boolean mode) throws ConfigurationException{
    try{
      if(!m_IsInitialized){
        // lazyInitialization leaves the root open for write and sets m_EnabledConfig, so the else
        // branch is needed only on later calls.
        lazyInitialization();
      }
      else{
        m_PersistentLocksConfig = openConfigurationForWrite();
        m_EnabledConfig = m_PersistentLocksConfig.getSubConfiguration(ENABLED);
      }
      
      if(mode){
        m_EnabledConfig.modifyConfigEntry(IS_IN_UPGRADE_MODE, Boolean.TRUE);
        m_IsInUpgradeMode = true;
      }
      else{
        m_EnabledConfig.modifyConfigEntry(IS_IN_UPGRADE_MODE, Boolean.FALSE);
        // The cache is replaced by an empty set rather than cleared in place, since
        // checkForUpgradeLock may be iterating the old one.
        m_CachedLocks = new HashSet();
        // m_PathsConfig must come from the root just reopened before doRemoveAllPersistentLocks
        // deletes through it.
        m_PathsConfig = m_PersistentLocksConfig.getSubConfiguration(PATHS);
        doRemoveAllPersistentLocks();
        m_IsInUpgradeMode = false;
      }

      // The flag change and any deletions are committed together.
      m_WriteHandler.commit();
    }
    finally{
      // Runs on success and on failure, releasing the write handles so the next call reopens them.
      m_WriteHandler.closeAllConfigurations();
    }
  }
  
  /**
   * Opens the persistentLocks root for write. After each ConfigurationLockedException it waits 50
   * ms and tries again, with no limit on attempts; an interrupted sleep is only traced and the
   * loop goes on. Other ConfigurationExceptions propagate to the caller.
   */
  private Configuration openConfigurationForWrite() throws ConfigurationException{
    boolean isOpen = false;
    Configuration persistentLocksConfig = null;
    
    while(!isOpen){
      try {
        persistentLocksConfig = m_WriteHandler.openConfiguration(PERSISTENT_LOCKS, ConfigurationHandler.WRITE_ACCESS);
        isOpen = true;
      }
      catch(ConfigurationLockedException cle){
        try{
          Thread.sleep(50);
        }
        catch(InterruptedException ie){
          //log and retry
          if(LOCATION.beDebug()) {
            SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Sleep interrupted", ie);
          }
        }
      }
    }
    
    return persistentLocksConfig;
  }
  
  /**
   * The check is repeated under the monitor, so concurrent first callers from isInUpgradeMode or
   * checkForUpgradeLock run the body only once. Each part is built only if missing, and the cache
   * is loaded from the store only when the stored flag is true.
   */
  private synchronized void lazyInitialization() throws ConfigurationException{
    if(m_IsInitialized) return;

    if(LOCATION.bePath()){
      SimpleLogger.trace(Severity.PATH, LOCATION, "Lazy Initialization");
    }
    
    boolean isOpen = false;
    
    //begin init of write handler
    if(m_WriteHandler == null){
      m_WriteHandler = Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler();
      
      // If the root is missing, it is created and the loop tries the open again. The second open
      // is needed because creation closes every configuration of the handler.
      while(!isOpen){
        try {
          m_PersistentLocksConfig = m_WriteHandler.openConfiguration(PERSISTENT_LOCKS, ConfigurationHandler.WRITE_ACCESS);
          isOpen = true;
        }
        catch(ConfigurationLockedException lex){
          try{
            Thread.sleep(50);
          }
          catch(InterruptedException e){
            //log and retry
            if(LOCATION.beDebug()) {
              SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Sleep interrupted", e);
            }
          }
        }
        catch(NameNotFoundException e){
          //create the persistent locks configurations, then retry opening them
          createPersistentLocksConfiguration();
        }
        
      }
      
      //the persistent locks configurations exist now, register for updates
      m_WriteHandler.addConfigurationChangedListener(this, PERSISTENT_LOCKS, 1);
    }
    
    //begin init of read handler
    if(m_ReadHandler == null){
      m_ReadHandler = Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler();
    }

    //begin init of unique owner id
    if(m_UniqueOwner == null){
      m_UniqueOwner = Environment.getInstance().createUniqueOwner();
    }

    //begin init of cached locks hash set, only if cached locks hash set is not there yet
    if(m_CachedLocks == null){
      m_CachedLocks = new HashSet();
    }

    //any first call should trigger init
    m_EnabledConfig = m_PersistentLocksConfig.getSubConfiguration(ENABLED);
    // Reads through the write-opened root, which stays open for the caller to commit and close.
    m_IsInUpgradeMode = readUpgradeMode(m_PersistentLocksConfig);
    if(m_IsInUpgradeMode){
      m_PathsConfig = m_PersistentLocksConfig.getSubConfiguration(PATHS);
      m_CachedLocks = readPaths(m_PersistentLocksConfig);
    }

    // Set last, so an exception above leaves the object uninitialized and the next call tries
    // again, keeping the parts already built.
    m_IsInitialized = true;
    
  }

  /**
   * Creates the root, with enabled/isInUpgradeMode set to false and an empty paths
   * sub-configuration, in one commit. If another party created it first,
   * NameAlreadyExistsException ends the loop as success. A locked store is retried every 50 ms.
   */
  private void createPersistentLocksConfiguration() throws ConfigurationException {
    boolean isCreated = false;
    
    while(!isCreated){
      try {
        try{
          m_PersistentLocksConfig = m_WriteHandler.createRootConfiguration(PERSISTENT_LOCKS);
          Configuration enabledConfig = m_PersistentLocksConfig.createSubConfiguration(ENABLED);
          enabledConfig.addConfigEntry(IS_IN_UPGRADE_MODE, Boolean.FALSE);
          m_PersistentLocksConfig.createSubConfiguration(PATHS);
          this.m_WriteHandler.commit();
          isCreated = true;
        }
        catch(NameAlreadyExistsException naee){
          //already created elsewhere, nothing more to do
          isCreated = true;
        }
        catch(ConfigurationLockedException cle){
          try{
            Thread.sleep(50);
          }
          catch(InterruptedException ie){
            //log and retry
            if(LOCATION.beDebug()) {
              SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Sleep interrupted", ie);
            }
          }
        }
      }
      finally{
        // After every attempt all configurations of the write handler are closed, including the
        // newly created root, so the caller must reopen it.
        this.m_WriteHandler.closeAllConfigurations();
      }
    }
    
  }
  
  /**
   * True only when the stored entry equals Boolean.TRUE; any other value counts as normal mode.
   */
  private boolean readUpgradeMode(Configuration persistentLocksConfig) throws NameNotFoundException, InconsistentReadException, ConfigurationException{
    return persistentLocksConfig.getSubConfiguration(ENABLED).getConfigEntry(IS_IN_UPGRADE_MODE).equals(Boolean.TRUE);
  }
  
  /**
   * Builds a fresh set from the entry names under paths; entry values are not read. Two names that
   * yield equal ConfigurationPath objects abort the load with a ConfigurationException instead of
   * being merged.
   */
  private HashSet readPaths(Configuration persistentLocksConfig) throws NameNotFoundException, InconsistentReadException, ConfigurationException{
    HashSet locks = new HashSet();
    String[] paths = persistentLocksConfig.getSubConfiguration(PATHS).getAllConfigEntryNames();
    
    // No names gives an empty set.
    if(paths != null && paths.length > 0){
      String currPath = null;
      ConfigurationPath currConfigPath = null;
      
      for(String path : paths){
        currConfigPath = ConfigurationPath.getConfigurationPath(path);
        if(!locks.add(currConfigPath)){
          throw new ConfigurationException("kernel_1500", new Object[] {"Path \"" + currConfigPath.getPathString() + "\" is already contained in HashSet."});
        }
      }
      
    }
    
    return locks;
    
  }
  
  /**
   * After initialization this returns the cached flag without locking. The first call initializes
   * under the monitor, then commits and closes to release the root that initialization left open
   * for write.
   */
  public boolean isInUpgradeMode() throws ConfigurationException{
    if(!m_IsInitialized) {
      synchronized(this) {
        try {
          lazyInitialization();
          m_WriteHandler.commit();
        }
        finally {
          m_WriteHandler.closeAllConfigurations();
        }
      }
    }
    
    return m_IsInUpgradeMode;
  }
  
  /**
   * Persists a new lock on path. It fails when not in upgrade mode or when checkForUpgradeLock
   * rejects the path against the current cache, so a path equal to a cached lock cannot be added
   * twice.
   */
  public synchronized void addPersistentLock(String path) throws ConfigurationException, ConfigurationLockedException{
    try {
      if(!m_IsInitialized){
        lazyInitialization();
      }
      else{
        m_PersistentLocksConfig = openConfigurationForWrite();
        m_PathsConfig = m_PersistentLocksConfig.getSubConfiguration(PATHS);
      }
      
      if(!m_IsInUpgradeMode){
        throw new ConfigurationException("kernel_1500", new Object[] {"Configuration Manager is not in upgrade mode."});
      }
      
      ConfigurationPath configPath = ConfigurationPath.getConfigurationPath(path);
  
      //check against cache is done here
      checkForUpgradeLock(configPath);
      
      try{
        // The configuration lock on the path is held by m_UniqueOwner only while the entry is
        // added and committed. The finally releases it even when the add or commit fails.
        Environment.getInstance().lockConfiguration(m_UniqueOwner, "J2EE_CONFIGURATION_MANAGER", configPath, true);
        // The entry name carries the path; readPaths never reads the value.
        m_PathsConfig.addConfigEntry(path, "");
        m_WriteHandler.commit();
      }
      finally{
        Environment.getInstance().unlockConfiguration(m_UniqueOwner, "J2EE_CONFIGURATION_MANAGER", configPath, true);
      }
    }
    finally{
      m_WriteHandler.closeAllConfigurations();
    }
  }
  
  public void configurationChanged(ChangeEvent e) {
    // Only action 0 is handled. The whole state is read again through the separate read handler,
    // retrying while the read is inconsistent. The read-only handles stay local, so the write
    // fields of a running add or remove are not replaced.
    if(e.getAction() == 0){
      boolean isRead = false;
      
      while(!isRead){
        try{
          Configuration persistentLocksConfig = m_ReadHandler.openConfiguration(PERSISTENT_LOCKS, ConfigurationHandler.READ_ACCESS);
          m_IsInUpgradeMode = readUpgradeMode(persistentLocksConfig);
          if(m_IsInUpgradeMode){
            m_CachedLocks = readPaths(persistentLocksConfig);
          }
          else{
            // Returning to normal mode replaces the cache with an empty set rather than setting it to null.
            m_CachedLocks = new HashSet();
          }
          isRead = true;
        }
        catch(InconsistentReadException ire){
          try{
            Thread.sleep(50);
          }
          catch(InterruptedException iee){
              //log and retry
              if(LOCATION.beDebug()) {
                SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Sleep interrupted", iee);
              }
          }
        }
        catch(ConfigurationException ce){
          //the state cannot be determined; log and give up
          if(LOCATION.beDebug()) {
            SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot determine configuration state", ce);
          }
          // Other failures end the loop. The fields keep whatever was assigned before the failure;
          // for example, a duplicate in readPaths leaves the new flag with the old cache.
          isRead = true;
        }
        finally{
          // Close errors are only traced, so they neither stop the retry loop nor reach the
          // caller.
          try {
            m_ReadHandler.closeAllConfigurations();
          }
          catch (ConfigurationException e2) {
            if(LOCATION.beDebug()) {
              SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot close all configurations", e2);
            }
          }
        }
      }
    }
  }
  
  /**
   * Deletes the entry for one path. The cache changes only when configurationChanged reloads it.
   */
  public synchronized void removePersistentLock(String path) throws ConfigurationException{
    try{
      if(!m_IsInitialized){
        lazyInitialization();
      }
      else{
        m_PersistentLocksConfig = openConfigurationForWrite();
        m_PathsConfig = m_PersistentLocksConfig.getSubConfiguration(PATHS);
      }
  
      if(!m_IsInUpgradeMode){
        throw new ConfigurationException("kernel_1500", new Object[] {"Configuration Manager is not in upgrade mode."});
      }
  
      ConfigurationPath.getConfigurationPath(path);
      m_PathsConfig.deleteConfigEntry(path);
      m_WriteHandler.commit();
    }
    finally{
      m_WriteHandler.closeAllConfigurations();
    }
  }
  
  
  /**
   * Deletes every stored path but keeps upgrade mode on, in one commit.
   */
  public synchronized void removeAllPersistentLocks() throws ConfigurationException{
    try {
      if(!m_IsInitialized){
        lazyInitialization();
      }
      else{
        m_PersistentLocksConfig = openConfigurationForWrite();
        m_PathsConfig = m_PersistentLocksConfig.getSubConfiguration(PATHS);
      }
  
      if(!m_IsInUpgradeMode){
        throw new ConfigurationException("kernel_1500", new Object[] {"Configuration Manager is not in upgrade mode."});
      }
  
      doRemoveAllPersistentLocks();
      m_WriteHandler.commit();
    }
    finally{
      m_WriteHandler.closeAllConfigurations();
    }
  }

  /**
   * Deletes each entry name of m_PathsConfig, which the caller must have fetched from the
   * currently open root. The caller also does the commit.
   */
  private void doRemoveAllPersistentLocks() throws ConfigurationException,
      InconsistentReadException, NameNotFoundException,
      NoWriteAccessException {
    String[] paths = m_PathsConfig.getAllConfigEntryNames();
    
    for(String path : paths){
      ConfigurationPath.getConfigurationPath(path);
      m_PathsConfig.deleteConfigEntry(path);
    }
  }
  
  /**
   * Returns normally when the request may proceed. It throws ConfigurationLockedException when
   * upgrade mode is on and the path equals a cached lock, or when isArgumentSubTree reports it for
   * any cached lock. Outside upgrade mode nothing is checked.
   */
  public void checkForUpgradeLock(ConfigurationPath lockRequestPath) throws ConfigurationLockedException, ConfigurationException{
    String rootName = lockRequestPath.getPathString();
    
    //the persistent locks configuration itself is never checked
    if((rootName + "/").startsWith(PERSISTENT_LOCKS + "/")){
      return;
    }

    // The first call initializes exactly as isInUpgradeMode does.
    if(!m_IsInitialized) {
      synchronized(this) {
        try {
          lazyInitialization();
          m_WriteHandler.commit();
        }
        finally {
          m_WriteHandler.closeAllConfigurations();
        }
      }
    }

    // Both the flag and the cache are read without the monitor, so the check sees whichever set
    // was assigned last.
    if(m_IsInUpgradeMode){

      if(m_CachedLocks != null && m_CachedLocks.isEmpty()){
        return;
      }
      else{

        //m_CachedLocks will never be null at this point, so no null check!
        
        if(m_CachedLocks.contains(lockRequestPath)){
          // An equal path is rejected before the scan.
          throw new ConfigurationLockedException("kernel_1671", new Object[] {lockRequestPath.getPathString()});
        }
        
        for(Object cachedLock : m_CachedLocks){
          ConfigurationPath lockedPath = (ConfigurationPath)cachedLock;
          
          //the requested path lies in the subtree of a locked path
          if(lockedPath.isArgumentSubTree(lockRequestPath)){
            throw new ConfigurationLockedException("kernel_1671", new Object[] {lockRequestPath.getPathString()});
          }
        }
      }
    }

  }
  
  public void checkForUpgradeLock(String lockRequestPath) throws ConfigurationLockedException, ConfigurationException{
    // Converts the string and delegates to the ConfigurationPath variant.
    checkForUpgradeLock(ConfigurationPath.getConfigurationPath(lockRequestPath));
  }
  
  
  /**
   * Diagnostic dump. It returns a fixed message when the cache is null or empty; otherwise it
   * lists each path preceded by a newline, in HashSet order. For example, cached "a" and "b/c"
   * give "\na\nb/c" or "\nb/c\na".
   */
  public String printCache(){
    if(m_CachedLocks == null){
      return "No initialization happened! Cache does not exist and is null.";
    }
    else if(m_CachedLocks.size() == 0){
      return "Cache exists but is empty.";
    }
    
    String str = "";
    for(Object cachedLock : m_CachedLocks){
      ConfigurationPath lockedPath = (ConfigurationPath)cachedLock;
      str = str + '\n' + lockedPath.getPathString();
    }
    
    return str;
  }
  
}
