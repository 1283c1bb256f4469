/*
 * Runs the configuration environment without a cluster. Messaging returns empty answers, listener
 * calls are ignored, threads are plain Java threads, and the local cluster id is 0. Locking keeps
 * one in-process set of keys and ignores owner and area. The single-key lock and unlock methods
 * work only when both exclusive and fillWithWildcards are true; otherwise they throw
 * UnsupportedOperationException. A new key conflicts with a held key when either one is a prefix
 * of the other. Owner ids are increasing decimal numbers kept in a counter.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.security.Crypter;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;

import java.util.HashSet;

public class StandaloneEnvironment extends Environment {

  private Logging m_logging;
  /**
   * Keys currently locked. The set also serves as the monitor for checking, adding and removing
   * keys.
   */
  private HashSet m_locks;
  /**
   * Guards m_lockOwnerId, so concurrent createUniqueOwner calls get distinct ids.
   */
  private Object m_localMonitor = new Object();
  private long m_lockOwnerId;

  private ConfigurationHandlerFactory m_configManager;

  private Crypter m_crypter;

  public StandaloneEnvironment(Logging logging, ConfigurationHandlerFactory configFactory) {
    m_logging = logging;
    m_locks = new HashSet();
    m_lockOwnerId = 0;
    m_configManager = configFactory;
  }

  public void setEnvironmentListener(EnvironmentListener listener) {
  }

  public void unsetEnvironmentListener() {
  }
  
  public EnvironmentListener getEnvironmentListener() {
  	return null;
  }

  public ConfigurationMessageAnswer[] send(int messageType, byte[] message, boolean acceptPartialResponse) throws ConfigurationException {
    return new ConfigurationMessageAnswer[]{};
  }

  public ConfigurationMessageAnswer sendToOneNode(int node, int messageType, byte[] message) throws ConfigurationException {
  	return new ConfigurationMessageAnswer(new byte[]{});
  }
  
  public Logging getLogging() {
    return m_logging;
  }

  public void startThread(Runnable runnable) {
    // Starts an unnamed plain thread with default priority.
    Thread t = new Thread(runnable);
    t.start();
  }

  public void startThread(Runnable runnable, int priority) {
    Thread t = new Thread(runnable);
    // Thread.setPriority throws IllegalArgumentException for values outside
    // Thread.MIN_PRIORITY..Thread.MAX_PRIORITY.
    t.setPriority(priority);
    t.start();
  }

  public void addLock(String owner, String area, String key, boolean exclusive) throws ConfigurationLockedException, ConfigurationException {
    addLock(owner, area, key, exclusive, false);
  }

  public void addLock(String owner, String area, String key, boolean exclusive, boolean fillWithWildcards) throws ConfigurationLockedException, ConfigurationException {
    if (exclusive && fillWithWildcards) {
      synchronized (m_locks) {
        // Prefix conflict check, for example with "ab" held: "abc" fails because it starts with
        // "ab", "a" fails because "ab" starts with "a", and "ab" itself fails in the second
        // branch; "b" passes.
        int keyLength = key.length();

        String[] allLocks = (String[]) m_locks.toArray(new String[]{});
        for (int i = 0; i < allLocks.length; i++) {
          int lockLength = (allLocks[i]).length();
          if (keyLength > lockLength) {
            if (key.startsWith(allLocks[i])) {
              throw new ConfigurationLockedException(new Exception(key + " is already locked via " + allLocks[i]), "kernel_1670");
            }
          } else if (keyLength <= lockLength) {
            if (allLocks[i].startsWith(key)) {
              throw new ConfigurationLockedException(new Exception(key + " is already locked via " + allLocks[i]), "kernel_1670");
            }
          }
        }

        // Added only after the scan finds no conflict, inside the same synchronized block, so
        // check and add are atomic against other lockers.
        m_locks.add(key);
      }
    } else {
      throw new UnsupportedOperationException("This locking method is not supported in StandaloneEnvironment");
    }
  }

  public void addLock(String owner, String[] area, String[] key, boolean[] exclusive) throws ConfigurationLockedException, ConfigurationException {
    addLock(owner, area, key, exclusive, false);
  }

  public void addLock(String owner, String[] area, String[] key, boolean[] exclusive, boolean fillWithWildcards) throws ConfigurationLockedException, ConfigurationException {
    //Todo: add code to handle wildcards
  }

  public void removeLock(String owner, String area, String key, boolean exclusive) throws ConfigurationException {
    removeLock(owner, area, key, exclusive, false);
  }

  public void removeLock(String owner, String area, String key, boolean exclusive, boolean fillWithWildcards) throws ConfigurationException {
    if (exclusive && fillWithWildcards) {
      synchronized (m_locks) {
        // Removes the key whatever the owner. Removing a key that is not held changes nothing.
        m_locks.remove(key);
      }
    } else {
      throw new UnsupportedOperationException("This locking method is not supported in StandaloneEnvironment");
    }
  }

  public void removeLock(String owner, String[] area, String[] key, boolean[] exclusive) throws ConfigurationException {
    removeLock(owner, area, key, exclusive, false);
  }

  public void removeLock(String owner, String[] area, String[] key, boolean[] exclusive, boolean fillWithWildcards) throws ConfigurationException {
    //Todo: add code to handle wildcards
  }

  public void removeAllLocks(String owner) throws ConfigurationException {
    //Todo: add code to handle full reset
  }

  public String createUniqueOwner() throws ConfigurationException {
    // Ids start at "1" and grow by one on each call.
    synchronized (m_localMonitor) {
      m_lockOwnerId = m_lockOwnerId + 1;
      return "" + m_lockOwnerId;
    }
  }

  public void releaseUniqueOwner(String uniqueOwner) {
  }

  public ConfigurationHandlerFactory getConfigurationHandlerFactory() {
    return m_configManager;
  }

  public Crypter getCryptoUtility() throws ConfigurationException {
    if (m_crypter == null) {
      throw new ConfigurationException("kernel_1500", new Object[] { "Cryto Utility still not initialitzed in this Environment" });
    }
    return m_crypter;
  }

  public void registerCryptoUtility(Crypter cryptoUtil) {
    m_crypter = cryptoUtil;
  }

  public int getLocalClusterID() {
  	//a standalone environment is always node 0
  	return 0;
  }
  
  public void deinitialize() {
  }

}
