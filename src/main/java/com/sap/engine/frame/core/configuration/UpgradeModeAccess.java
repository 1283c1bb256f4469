package com.sap.engine.frame.core.configuration;

/**
 * This interface provides methods needed for accessing configurations during an
 * upgrade of the system: switching the upgrade mode and managing persistent locks.
 */
public interface UpgradeModeAccess
{
  /**
   * Enables / disables upgrade mode.
   *
   * @param aUpgradeMode
   *        <code>true</code> to enable, <code>false</code> to disable upgrade mode
   */
  public void setUpgradeMode(boolean aUpgradeMode) throws ConfigurationException;

  /**
   * Returns true if configuration is in upgrade mode.
   */
  public boolean isInUpgradeMode() throws ConfigurationException;

  /**
   * Adds a persistent lock to the pool of persistent locks used by the current configprovider.
   * 
   * @param aLock
   *        the name of the persistent lock to add
   * @throws ConfigurationLockedException
   *         if the lock cannot be activated.
   */
  public void addPersistentLock(String aLock) throws ConfigurationException, ConfigurationLockedException;

  /**
   * Removes a persistent lock from the pool of persistent locks used by the current configprovider.
   * 
   * @param aLock
   *         the name of the persistent lock to remove
   */
  public void removePersistentLock(String aLock) throws ConfigurationException;

  /**
   * Removes all persistent locks from the pool of persistent locks used by the current configprovider.
   */
  public void removeAllPersistentLocks() throws ConfigurationException;
}
