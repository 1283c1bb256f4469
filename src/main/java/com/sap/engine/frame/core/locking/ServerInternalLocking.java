package com.sap.engine.frame.core.locking;

import java.rmi.Remote;

/**
 * Server internal locking interface defines the handling for objects locking.
 * There are 2 basic operations lock and unlock. The other operations are modifiers of
 * them. An argument is given - add it to the locked object, the Call-Back can be
 * used for refresh the cache of the other VMs (Cluster-manager is responsible of this).
 * After the Begin of the Transaction there is no cache and a locking above the current
 * VM can be established (Cluster-manager is responsible) To avoid locking issues,
 * all locking was done before Commit and unlocking after. It means that no locks are
 * possible after the transaction commit has started.
 */
public interface ServerInternalLocking extends LockingConstants, Remote {

  /**
   * Locks the lock for the given owner, name and mode.
   * If the locking was not possible a LockException is thrown.
   */
  public void lock(String owner, String name, char mode) throws LockException, TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Locks the lock for the given owner, name and mode.
   * If the locking was not possible a LockException is thrown.
   */
  public void lock(String owner, String name, char mode, String argument) throws LockException, TechnicalLockException, java.lang.IllegalArgumentException ;


      /**
   * Locks the lock for the given owner, name and mode.
   * If the locking was not possible a LockException is thrown.
   */
  public void lock(String owner, String name, char mode, int count) throws LockException, TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Locks the lock for the given owner, name and mode.
   * If the locking was not possible a LockException is thrown.
   */
  public void lock(String owner, String name, char mode, int count, String argument) throws LockException, TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Locks several lockes for the given owner, name and mode.
   * The locking of the resources is not an atomic operation. The Lock will try
   * in the order of the array to lock the resources until it fails. In such a case the
   * method will throw a LockException.
   * An exception will be thrown also in case the arrays
   * owner, name and mode have different lengths.
   */
  public void lock(String[] owner, String[] name, char[] mode) throws LockException, TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Locks several lockes for the given owner, name and mode.
   * The locking of the resources is not an atomic operation. The Lock will try
   * in the order of the array to lock the resources until it fails. In such a case the
   * method will throw a LockException.
   * An exception will be thrown also in case the arrays
   * owner, name and mode have different lengths.
  */
  public void lock(String[] owner, String[] name, char[] mode, String argument) throws LockException, TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Locks several lockes for the given owner, name and mode.
   * The locking of the resources is not an atomic operation. The Lock will try
   * in the order of the array to lock the resources until it fails. In such a case the
   * method will throw a LockException.
   * An exception will be thrown also in case the arrays
   * owner, name and mode have different lengths.
   */
  public void lock(String[] owner, String[] name, char[] mode, int count) throws LockException, TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Locks several lockes for the given owner, name and mode.
   * The locking of the resources is not an atomic operation. The Lock will try
   * in the order of the array to lock the resources until it fails. In such a case the
   * method will throw a LockException.
   */
  public void lock(String[] owner, String[] name, char[] mode, int count, String argument) throws LockException, TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Unlocks the lock for the given owner, name and mode.
   * It will be distinguished between cumulative and non-cumulative unlocks, see parameter <code>cumulative</code>.
   * <br><br>
   * The only combination that is not possible is
   * cumulative unlocks on non-existing (non-cumulative) read-locks.
   * This situation will cause an IllegalArgumentException.
   * If a non-cumulative shared lock is tried to be unlocked and
   * no corresponding cumulative lock is existing, a corresponding
   * non-cumulative shared lock will be removed.
   *
   * @param cumulative is a flag to distinguish between cumulative and non-cumulative locks,
   * only for shared mode this argument has no meaning -
   * removes a shared lock independent of the value of this flag
   */
  public void unlock(String owner, String name, char mode, boolean cumulative) throws TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Unlocks the lock for the given owner, name and mode.
   * It will be distinguished between cumulative and non-cumulative unlocks, see parameter <code>cumulative</code>.
   * <br><br>
   * The only combination that is not possible is
   * cumulative unlocks on non-existing (non-cumulative) read-locks.
   * This situation will cause an IllegalArgumentException.
   * If a non-cumulative shared lock is tried to be unlocked and
   * no corresponding cumulative lock is existing, a corresponding
   * non-cumulative shared lock will be removed.
   *
   * @param cumulative is a flag to distinguish between cumulative and non-cumulative locks,
   * only for shared mode this argument has no meaning -
   * removes a shared lock independent of the value of this flag
   */
  public void unlock(String[] owner, String[] name, char[] mode, boolean cumulative) throws TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Unlocks the lock for the given owner, name and mode.
   * This is a convenience method: it is the same as
   * unlock(owner, name, mode, false/cumulative)
   *
   * @see #unlock(String,String,char,boolean)
   */
  public void unlock(String owner, String name, char mode) throws TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Unlocks the lock for the given owner, name and mode.
   * This is a convenience method: it is the same as
   * unlock(owner, name, mode, false/non-cumulative)
   *
   * @see #unlock(String[],String[],char[],boolean)
   */
  public void unlock(String[] owner, String[] name, char[] mode) throws TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Unlocks all locks for the given owner.
   *
   * @param cumulative is a flag to distinguish between cumulative and non-cumulative locks,
   * only for shared mode this argument has no meaning -
   * removes a shared lock independent of the value of this flag
   *
   * @see #unlock(String,String,char,boolean)
   */
  public void unlockAll(boolean cumulative) throws TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Unlocks all non-cumulative locks for the given owner.
   *
   * @see #unlockAll(boolean)
   */
  public void unlockAll() throws TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Unlocks all the locks with the given owner, name and mode,
   * i.e. counter will be set to zero afterwards.
   *
   * @param cumulative is a flag to distinguish between cumulative and non-cumulative locks,
   * only for shared mode this argument has no meaning -
   * removes a shared lock independent of the value of this flag
   *
   * @see #unlockAllCumulativeCounts(String[], String[], char[], boolean)
   */
  public void unlockAllCumulativeCounts(String owner, String name, char mode, boolean cumulative) throws TechnicalLockException, java.lang.IllegalArgumentException ;


  /**
   * Unlocks all the locks with the given owner, name and mode,
   * i.e. counter will be set to zero afterwards.
   *
   * @param cumulative is a flag to distinguish between cumulative and non-cumulative locks,
   * only for shared mode this argument has no meaning -
   * removes a shared lock independent of the value of this flag
   *
   * @see #unlockAllCumulativeCounts(String, String, char, boolean)
   */
  public void unlockAllCumulativeCounts(String[] owner, String[] name, char[] mode, boolean cumulative) throws TechnicalLockException, java.lang.IllegalArgumentException ;


    /**
   * Returns the nexts increasing number.
   * This method may be used to
   * synchronize between nodes using a single unique locking server.
   *
   * @return long a unique increasing number
   * @throws TechnicalLockException
   *
   */
  public long getUniqueIncreasingNumber() throws TechnicalLockException;



      /**
   * Returns a session-scoped unique owner. That means valid for the current server startup.
   * Which owner is created (values of the owner-attribute has specific structure, tag, host, pid...)
   * is not defined.
   *
   * @return a new unique owner valid for the lifetime of the server
   */
  public String getUniqueOwner();



    /**
   * Returns the namespace of the current lock-host. This namespace is used for all the
   * locking entries generated on the current VM that are related to the current
   * lock-table-entry table.
   */
  public String getNamespace();


}
