package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.core.configuration.impl.ConfigurationData;
import com.sap.engine.core.configuration.impl.ConfigurationDataCacheEntryImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.persistence.rdbms.PersistenceHandler;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.core.configuration.impl.utilities.SequenceGenerator;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;

/**
 * Represents a configuration entry in the configuration cache
 *
 */
public class CachedConfiguration {

  /**
   * Cache entry guarded by two locks. The semaphore protects m_configData and m_timeStamp inside
   * this object, while the access controller coordinates with commits on the same path.
   * m_configData may be null, which means it is reloaded on demand by m_configID.
   */
  private ConfigurationPath m_path = null;
  private Semaphore m_semaphore;
  private int m_initialCacheMode;
  private ConfigurationData m_configData;
  private long m_configID;
  private long m_timeStamp;
  private PersistenceHandler m_persistenceHandler;
  private AccessController m_accessController;
  
  /**
   * Create a new entry in the configuration cache
   * 
   * @param path
   * @param cid
   * @param persistenceHandler
   * @param accessController
   * @throws ConfigurationException
   */
  public CachedConfiguration(ConfigurationPath path, Long cid, PersistenceHandler persistenceHandler, AccessController accessController) throws ConfigurationException {
    m_persistenceHandler = persistenceHandler;
    m_accessController = accessController;
    m_path = path;
    
    // Get access to this configuration
    m_accessController.getAccess(m_path);
    // Persistence is read only while access on the path is held, and the finally block releases
    // that access even if the read fails.
    try {
      if (cid != null) {
        m_configData = m_persistenceHandler.readConfig(cid.longValue());
      } else {
        m_configData = m_persistenceHandler.readConfig(path);
      }
      m_initialCacheMode = m_configData.getCacheMode();
      m_configID = m_configData.getCID();
    } finally {
      m_accessController.releaseAccess(m_path);
    }
    // The timestamp is taken after loading. A reader whose timestamp is lower than this one gets
    // InconsistentReadException.
    m_timeStamp = SequenceGenerator.getNext();
    m_semaphore = new Semaphore();
  }
  
  /**
   * Create a new CachedConfiguration
   * 
   * @param data
   * @param persistenceHandler
   * @param accessController
   */
  public CachedConfiguration(ConfigurationData data, PersistenceHandler persistenceHandler, AccessController accessController) {
    m_persistenceHandler = persistenceHandler;
    m_accessController = accessController;
    m_configID = data.getCID();
    m_configData = data;
    m_path = data.getPath();
    m_initialCacheMode = m_configData.getCacheMode();
    m_timeStamp = SequenceGenerator.getNext();
    m_semaphore = new Semaphore();
  }
  
  /**
   * Lock the semaphore - the lock type is specified by the given parameter
   * @param type (Semaphore.EXCLUSIVE/Semaphore.SHARED)
   */
  private void getSemaphoreLock(int type) {
    try {
    	m_semaphore.getLock(type);
    } catch (Exception e) {
      Environment.getInstance().getLogging().traceThrowable(3, null, e);
    }
  }
  
  /**
   * Release one previously locked lock from the semaphore
   * 
   * @param type (Semaphore.EXCLUSIVE/Semaphore.SHARED)
   */
  private void releaseSemaphoreLock(int type) {
    try {
      m_semaphore.releaseLock(type);
    } catch (Exception e) {
      Environment.getInstance().getLogging().traceThrowable(3, null, e);
    }
  }
  
  /**
   * Convert a shared semaphore lock to exclusive
   * 
   */
  private void extendSemaphoreLock() {
    try {
      m_semaphore.extendToExclusive();
    } catch (Exception e) {
      Environment.getInstance().getLogging().traceThrowable(3, null, e);
    }
  }
  
  
  /**
   * Convert a exclusive semaphore lock to shared.
   * 
   */
  private void reduceSemaphoreLock() {
    try {
      m_semaphore.reduceToShared();
    } catch (Exception e) {
      Environment.getInstance().getLogging().traceThrowable(3, null, e);
    }
  }
  
  /**
   * Returns the configuration ID
   * 
   * @return the configuration ID
   */
  public long getId() {
    return m_configID;
  }
  
  /**
   * Returns the configuration path
   * 
   * @return the configuration path
   */
  public ConfigurationPath getPath() {
    return m_path;
  }
  
  /**
   * Returns true if the configuration data is available or false otherwise.
   * 
   * @return true if the configuration data is available or false otherwise.
   */
  public boolean isDataAvailable() {
    return (m_configData != null);
  }
  
  /**
   * Read the configuration data from the persistence layer and store it into the configuration cache.
   * 
   * @throws ConfigurationException
   */
  private void getDataFromDB() throws ConfigurationException {
    // The access controller is acquired before the semaphore is upgraded, so lock order is access
    // first, then semaphore. The caller must already hold a SHARED semaphore lock, and on return
    // it is back to SHARED.
    m_accessController.getAccess(m_path);
    try {
      extendSemaphoreLock();         
      try {
        // Rechecked after the upgrade because another thread may have loaded the data meanwhile.
        if (m_configData == null) {
          m_configData = m_persistenceHandler.readConfig(m_configID);
        }
      } finally {
        reduceSemaphoreLock();
      }
    } finally {
      m_accessController.releaseAccess(m_path);
    }    
  }
  
  /**
   * Invalidates this entry and stores the given data into the configuration cache.
   * A value of 'Long.MIN_VALUE' as time stamp leaves the time stamp of this entry unchanged.
   * 
   * @param timestamp
   * @param newData
   */
  public void invalidateEntry(long timestamp, ConfigurationData newData) {
    try {
      getSemaphoreLock(Semaphore.EXCLUSIVE);
      m_configData = newData;
      if (timestamp != Long.MIN_VALUE) {
        m_timeStamp = timestamp;
      }
    } finally {
      releaseSemaphoreLock(Semaphore.EXCLUSIVE);
    }    
  }
  
  /**
   * Invalidates this entry immediately.
   * A value of 'Long.MIN_VALUE' as time stamp leaves the time stamp of this entry unchanged.
   * 
   * @param timestamp
   */
  public void invalidateEntry(long timestamp) {
    invalidateEntry(timestamp, null);
  }
  
  /**
   * Makes the current thread wait for 'time' milliseconds,
   *  until this object is signaled by another thread.
   * 
   * @param time - time in ms, for which the current thread should wait. if 0, the thread will wait indefinitely.
   */
  private synchronized void sleep(int time) {
    try {
      this.wait(time);
    } catch (Exception e) {
      Environment.getInstance().getLogging().traceThrowable(3, null, e);
    }
  }
    
  /**
   * Performs a consistency check on the requested timestamp and if necessary,
   * restarts the request.
   * 
   * @param timeStamp
   * @return the cached configuration data
   * @throws ConfigurationException
   */
  public ConfigurationData prepareRead(long timeStamp) throws ConfigurationException {
    boolean success = false;
    ConfigurationData result = null;
    
    try {
      while (!success) {
        getSemaphoreLock(Semaphore.SHARED);
        
        //check if timestamp is too low - restart
        if (timeStamp < m_timeStamp) {
          throw new InconsistentReadException("kernel_1650", new Object[]{getPath().getPathString()});
        }
        
        if (m_configData == null) {
          try {
            getDataFromDB();
            
            success = true;
          } catch (ConfigurationLockedException e) {
            Environment.getInstance().getLogging().traceThrowable(3, e.getMessage(), e);
            // The SHARED lock is dropped before sleeping so writers can proceed. The next pass
            // takes it again.
            releaseSemaphoreLock(Semaphore.SHARED);
            sleep(AccessController.waitForAccessTime);
          }
        } else {
          success = true;
        }
      }
      
      //check if  timestamp is too low - restart
      if (timeStamp < m_timeStamp) {
          throw new InconsistentReadException("kernel_1650");
      }  
      
      result = m_configData;
      return result;
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
      // Cache-entry data keeps path access held for the caller. It must be handed back through
      // releaseData.
      if (result instanceof ConfigurationDataCacheEntryImpl) {
        //get access to this configuration
        getAccess();
      }
    }
  }
  
  /**
   * Returns a copy of the currently stored data in the configuration cache.
   * 
   * @return a copy of the cached configuration data
   * @throws ConfigurationException
   */
  public ConfigurationData getDataCopy() throws ConfigurationException {
    boolean success = false;
    
    try {
      while (!success) {
        getSemaphoreLock(Semaphore.SHARED);
        
        if (m_configData != null) {
          // The return happens inside the try, so the finally block still releases the SHARED
          // lock.
          return (ConfigurationData) m_configData.clone();
        } else {
          try {
            getDataFromDB();
            
            success = true;
          } catch (ConfigurationLockedException e) {
            Environment.getInstance().getLogging().traceThrowable(3, e.getMessage(), e);
            releaseSemaphoreLock(Semaphore.SHARED);
            sleep(100);
          }
        }
      }
      
      return (ConfigurationData) m_configData.clone();
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
    }
  }
  
  /**
   * Releases the given data
   * 
   * @param data
   */
  public void releaseData(ConfigurationData data) {
    // Balances the access taken in prepareRead, and only for the same data type.
    if (data instanceof ConfigurationDataCacheEntryImpl) {
      m_accessController.releaseAccess(m_path);
    }
  }
  
  /**
   * Creates "hooks" in the access controller to allow a lock acquiring the underlying configuration.
   * The method is blocked and waits until the configuration may be acquired.
   */
  public void getAccess() {
    m_accessController.getAccessAndWait(m_path);
  }
      
  /**
   * Returns the initial cache mode
   * 
   * @return initial cache mode
   */
  public int getInitialCacheMode() {
    return m_initialCacheMode;
  }
  
  /**
   * Checks if this entry is invalid according to the requested timestamp.
   * 
   * @param timestamp
   * @throws InconsistentReadException
   */
  public void consistencyCheck(long timestamp) throws InconsistentReadException {
    // The SHARED lock lets several checks run at once while still excluding invalidateEntry.
    try {
      getSemaphoreLock(Semaphore.SHARED);
      if (timestamp < m_timeStamp) {
        throw new InconsistentReadException("kernel_1650");
      }
    } finally {
      releaseSemaphoreLock(Semaphore.SHARED);
    }
  }
  
}
