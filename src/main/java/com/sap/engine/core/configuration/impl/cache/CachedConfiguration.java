package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.ConfigurationData;
import com.sap.engine.core.configuration.impl.ConfigurationDataCacheEntryImpl;
import com.sap.engine.core.configuration.impl.DataNotFoundException;
import com.sap.engine.core.configuration.impl.persistence.rdbms.PersistenceHandler;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.core.configuration.impl.utilities.SequenceGenerator;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

/**
 * One cached configuration path. Reads take the shared semaphore lock, and a reload from the
 * database widens it to exclusive. m_timeStamp records the last invalidation, so a reader holding
 * an older timestamp gets InconsistentReadException.
 */
public class CachedConfiguration {

  private long m_timeStamp;
  private ConfigurationPath m_path = null;

  private Semaphore m_semaphore;

  private ConfigMetaData m_initialMetaData;

  //true when this object is representing existing configuration, false otherwise
  private boolean m_isExisting = true;

  //one instance of this class with m_isExisting set to false.
  protected static CachedConfiguration NON_EXISTING = new CachedConfiguration();

  private ConfigurationData m_configData;

  /**
   * Long.MAX_VALUE means "no id known", and readConfigData then looks the configuration up by path
   * instead of by id.
   */
  private long m_configID = Long.MAX_VALUE;

  private PersistenceHandler m_persistenceHandler;
  private AccessController m_accessController;

  private static final Location LOCATION = Location.getLocation(CachedConfiguration.class.getName(),"kernel.sda","BC-JAS-COR");

  /**
   * A null cid means look up by path. If nothing is loaded or found, the object is marked
   * non-existing and returns early, so the metadata, the timestamp and the semaphore stay null.
   */
  public CachedConfiguration(ConfigurationPath path, Long cid, PersistenceHandler persistenceHandler, AccessController accessController) throws ConfigurationException {
      m_persistenceHandler = persistenceHandler;
      m_accessController = accessController;
      m_path = path;

      if (cid != null)
          m_configID = cid.longValue();

      ConfigurationData configData = getLoadedConfigurationData(path);

      if (configData == null) {
          configData = readConfigData(m_configID, m_path);
          if (configData == null) {//not existing
              m_isExisting = false;
              return;
          } else
              storeConfigurationData(configData);
      }

      //put the meta data in the object
      m_initialMetaData = configData.getConfigParams();
      // The id is taken from the loaded data, which overrides any cid that was passed in.
      m_configID = configData.getCID();
      // A fresh sequence value, so that readers whose timestamp predates this load fail the
      // consistency checks.
      m_timeStamp = SequenceGenerator.getNext();

      m_semaphore = new Semaphore();
  }

  //empty constructor used for the NON_EXISTING marker
  private CachedConfiguration() {
  }

  //constructor for already loaded configuration data
  public CachedConfiguration(ConfigurationData data, PersistenceHandler persistenceHandler, AccessController accessController) {
      m_persistenceHandler = persistenceHandler;
      m_accessController = accessController;
      m_configID = data.getCID();
      m_configData = data;
      m_path = data.getPath();
      m_initialMetaData = data.getConfigParams();
      m_timeStamp = SequenceGenerator.getNext();

      m_semaphore = new Semaphore();

      storeConfigurationData(data);
  }
    
  public boolean isExisting() {
    return m_isExisting;
  }

  /**
   * Failures are only traced, never thrown. Callers go on as if the lock were held, and the
   * finally blocks still release it.
   */
  private void getSemaphoreLock(int type) {
      try {
          m_semaphore.getLock(type);
      } catch (Exception e) {
          if (LOCATION.beWarning())
              SimpleLogger.traceThrowable(400, LOCATION, "Unable to obtain semaphore lock", e);
      }
  }

  private void releaseSemaphoreLock(int type) {
      try {
          m_semaphore.releaseLock(type);
      } catch (Exception e) {
          if (LOCATION.beWarning())
              SimpleLogger.traceThrowable(400, LOCATION, "Unable to release semaphore lock", e);
      }
  }

  private  void extendSemaphoreLock() {
      try {
          m_semaphore.extendToExclusive();
      } catch (Exception e) {
          if (LOCATION.beWarning())
              SimpleLogger.traceThrowable(400, LOCATION, "Unable to extend semaphore lock to exclusive", e);
      }
  }

  private void reduceSemaphoreLock() {
      try {
          m_semaphore.reduceToShared();
      } catch (Exception e) {
          if (LOCATION.beWarning())
              SimpleLogger.traceThrowable(400, LOCATION, "Unable to reduce semaphore lock to exclusive", e);
      }
  }

  public long getId() {
    return m_configID;
  }

  public ConfigurationPath getPath() {
    return m_path;
  }

  public boolean isDataAvailable() {
      if (m_configData!=null)
          return true;
      else      
          return false;
  }

  //this method returns the stored ConfigurationData object, reading it from the
  //data base if it is not loaded yet
  private ConfigurationData getDataFromDB() throws ConfigurationException, DataNotFoundException {
      //we have to get access for the path before we try to access the data base and may have to wait
      //we have to release this access immediately to allow other operations to be performed.

    //wait until obtain access
      m_accessController.getAccess(m_path);
      // The path access is taken before the lock is extended, and it is released after the lock is
      // reduced. The finally block releases both even when DataNotFoundException is thrown.
      try {
          // Widens the caller's shared lock to exclusive, so only one thread loads and stores the
          // data. The finally block reduces it back to shared for the caller.
          extendSemaphoreLock();

          //maybe the configuration data object for this object has changed, in the meanwhile
          ConfigurationData data = getLoadedConfigurationData(m_path);

          // Another thread may have loaded the data while this one waited for access or for the
          // exclusive lock.
          if ( data != null ) {
              return data;
          }
          //the data is still not there - thus read it and return the object
          data = readConfigData(m_configID, m_path);
          if (data == null) {
            //the configuration does not exist any more
            throw new DataNotFoundException(m_path.getPathString(),
              "Configuration with path [" + m_path.getPathString() +
              "] does not exist in database");
          }
          storeConfigurationData(data);
          return data;
      } finally {
          reduceSemaphoreLock();
          m_accessController.releaseAccess(m_path);
      }
  }

  public void invalidateEntry(long timestamp) {
      invalidateEntry(timestamp, null); 
  }

  /**
   * A null newData drops the loaded data, so the next read goes to the database again.
   * Long.MIN_VALUE keeps the current timestamp. Any other value replaces it, and Long.MAX_VALUE
   * makes every later check with a smaller timestamp fail.
   */
  public void invalidateEntry(long timestamp, ConfigurationData newData) {
      //we should get a lock and replace the data in the cache
      try {
          //first - get the lock.
          getSemaphoreLock(Semaphore.EXCLUSIVE);

          //we have the lock, no changes to the timeStamp can happen
          m_configData = newData;
          if (timestamp != Long.MIN_VALUE) {
            m_timeStamp = timestamp;
          }
      } finally {
          //release the lock
          releaseSemaphoreLock(Semaphore.EXCLUSIVE);
      }
  }

  /**
   * Waits on this object's monitor for at most time milliseconds. Nothing notifies it, so it works
   * as a timed pause, and an interruption is only traced.
   */
  private synchronized void sleep(int time) {
      try {
          wait(time);
      } catch (Exception e) {
          if (LOCATION.beDebug())
              SimpleLogger.traceThrowable(100, LOCATION, "Wait failed", e);
      }
  }

  /**
   * Returns the configuration data, reading it from the database if it is not loaded.
   * If the data is a cache entry, access to the path is obtained before returning.
   * @throws InconsistentReadException if the entry was modified after the given timestamp
   */
  public ConfigurationData prepareRead(long timeStamp)
      throws ConfigurationException, DataNotFoundException {       
      // The loop repeats only when getDataFromDB throws ConfigurationLockedException. In that case
      // the shared lock is dropped before sleeping and taken again at the top of the loop.
      boolean success = false;
      ConfigurationData result = null;

      try {
          //we should first get lock for this object
          ConfigurationData data = null;
          while ( !success ) {
              getSemaphoreLock( Semaphore.SHARED );

              //we have the shared lock.

              //if the entry was modified after the given timeStamp, we are
              //not allowed to continue in order to keep the data consistent.
              if ( timeStamp < m_timeStamp ) {
                  throw new InconsistentReadException("kernel_1650",
                            new Object[] { getPath().getPathString() } );
              }

              data = getLoadedConfigurationData(m_path);

              //the data is not loaded - read it from the database;
              //if the access is currently held by someone else, wait and retry
              if ( data == null ) {
                  try {
                      data = getDataFromDB();
                  } catch ( ConfigurationLockedException e ) {
                      //we have to wait for a while and try again
                      if (LOCATION.beDebug())
                          SimpleLogger.traceThrowable(100, LOCATION, "Wait failed", e);
                      // Drops the shared lock so that no lock is held while sleeping. The next
                      // pass through the loop takes it again.
                      releaseSemaphoreLock( Semaphore.SHARED );
                      sleep( AccessController.waitForAccessTime );
                  }
              }

              if ( data != null ) {
                  success = true;
              }
          }

          // Checked again because an invalidation may have happened while the data was being read
          // from the database.
          if ( timeStamp < m_timeStamp ) {
              throw new InconsistentReadException("kernel_1650",
                            new Object[] { m_path.getPathString() } );
          }

          //if the data is cache entry, it is locked before returning
          return result = data;
      } finally {
          // Releases the lock taken by the last pass through the loop. If the returned data is a
          // cache entry, path access is then acquired and kept; the caller must hand it back
          // through releaseData.
          releaseSemaphoreLock( Semaphore.SHARED );

          //this is a cache entry
          //thus we should block the configuration path before doing anything with it
          if ( result instanceof ConfigurationDataCacheEntryImpl ) {
              //wait until the path is not blocked , block it immediately
              getAccess();
          }
      }
  }

  /**
   * Returns a clone, so callers can change the result without touching the cached object. No path
   * access is held when the method returns.
   */
  public ConfigurationData getDataCopy() throws ConfigurationException, DataNotFoundException {
      try {
          while ( true ) {
              getSemaphoreLock( Semaphore.SHARED );

              //we have the shared lock.The object cannot be deleted
              ConfigurationData data = getLoadedConfigurationDataCopy( m_path );

              if ( data == null ) {
                  //get the data from the data base.
                  //this is the most heavy operation
                  try {
                      data = getDataFromDB();
                      return (ConfigurationData) data.clone();
                  } catch ( ConfigurationLockedException e ) {
                      if (LOCATION.beDebug())
                          SimpleLogger.traceThrowable(100, LOCATION, "Cannot read data from DB", e);
                      releaseSemaphoreLock( Semaphore.SHARED );                      
                      // Retries after a fixed 100 ms, not the AccessController wait time that
                      // prepareRead uses.
                      sleep(100);                      
                  }
              }
              else {
                  return data;
              }
          }
      } finally {
          releaseSemaphoreLock( Semaphore.SHARED );
      }
  }

  /**
   * The counterpart to the access that prepareRead takes for cache entries. Other kinds of data
   * hold no access and need no release.
   */
  public void releaseData(ConfigurationData data) {
      if (data instanceof ConfigurationDataCacheEntryImpl)
          m_accessController.releaseAccess(m_path);
  }

  public void getAccess() {
    m_accessController.getAccessAndWait(m_path);
  }

  public int getInitialCacheMode() {
    return m_initialMetaData.getCacheMode();
  }

  public ConfigMetaData getInitialMetaData() {
    return m_initialMetaData;
  }

  //checks if the entry was modified after the given timestamp - if it was,
  //an InconsistentReadException is thrown
  public void consistencyCheck(long timestamp)
      throws InconsistentReadException {

      try {
          getSemaphoreLock(Semaphore.SHARED);

          if ( timestamp < m_timeStamp ) {
              throw new InconsistentReadException("kernel_1650",
                            new Object[] { m_path.getPathString() } );
          }
      } finally {
        //release the shared lock
        releaseSemaphoreLock(Semaphore.SHARED);
      }
  }

  //you have to be sure to execute this method only when you have
  //obtain the lock!!!
  private ConfigurationData getLoadedConfigurationData(ConfigurationPath path) {
      if ( m_configData != null ) {
          return m_configData;
      }
      return null;
  }

  //you have to be sure to execute this method only when you have
  //obtain the lock!!!
  private ConfigurationData getLoadedConfigurationDataCopy(ConfigurationPath path) {
      if ( m_configData != null ) {
          return (ConfigurationData) m_configData.clone();
      }
      return null;
  }

  private void storeConfigurationData(ConfigurationData data) {
      m_configID = data.getCID();
      m_configData = data;
  }

  //reads the configuration data object.
  private ConfigurationData readConfigData(long cid, ConfigurationPath path)
      throws ConfigurationException {

      // Long.MAX_VALUE marks an unknown id. For any other value the read goes by id.
      if (cid != Long.MAX_VALUE) {
          return m_persistenceHandler.readConfig(cid);
      } else {
          return m_persistenceHandler.readConfig(path);
      }
  }

  /**
   * Assumes the initial metadata is a ConfigMetaDataImpl. It also fails if the metadata is null,
   * as it is for non-existing entries.
   */
  public void updateLinkInMetaData(ConfigurationPath path) {
      //force update the link in the initial metadata
      ((ConfigMetaDataImpl) getInitialMetaData()).setLinkedPath(path);
  }

}
