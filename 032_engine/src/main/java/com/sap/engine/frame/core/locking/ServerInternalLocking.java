package com.sap.engine.frame.core.locking;

import java.rmi.Remote;

/**
 *  This interface describes the functionality of the internal Locking.
 *  It supports internal operations on Locks and Counters on behalf of the caller.
 *  <br><br>
 *  The different Locks and Counters are identified by their Names and distinct Names are
 *  unique with respect to the Namespace of the Administration Locking instance.
 *  <br><br>
 *  A Lock or Counter can be acquired by several Owners (owner-argument).
 *  A Lock can be shared if no Exclusive Cumulative Lock is held by one of the Owners,
 *  and it is exclusively shared if it is already held by one or more of the Owners.
 *  Similarly Exclusive Cumulative Locks can be acquired by multiple Owners and
 *  Exclusive Non-Cumulative Locks can be acquired by only one Owner.
 *  <br><br>
 *  Several modes are supported for Locks: Shared, Exclusive-Cumulative, Exclusive-Non-Cumulative.
 *  <br><br>
 *  Several modes are supported for Counters:
 *  Optimistic, and Optimistic-To-Exclusive.
 *
 */
public interface ServerInternalLocking extends LockingConstants, Remote
{
  /**
   * Locking on behalf of the user and owner this instance was created for by LockingContext;
   * unlike AdministrativeLocking no user is passed.
   */
  public void lock( String owner, String name, char mode )
      throws LockException, TechnicalLockException, IllegalArgumentException;

  public void lock( String owner, String name, char mode, int lifetime )
      throws LockException, TechnicalLockException, IllegalArgumentException;

  /**
   * Owner, name and mode arrays are matched by index and must have equal length.
   */
  public void lock( String[] owner, String[] name, char[] mode )
      throws LockException, TechnicalLockException, IllegalArgumentException;

  public void lock( String[] owner, String[] name, char[] mode, int lifetime )
      throws LockException, TechnicalLockException, IllegalArgumentException;

  //-----------------------------------------------------------------------------------------------

  public void unlock( String owner, String name, char mode, boolean ignoreArgument )
      throws TechnicalLockException, IllegalArgumentException;

  public void unlock( String[] owner, String[] name, char[] mode, boolean ignoreArgument )
      throws TechnicalLockException, IllegalArgumentException;

  /**
   * The variants without ignoreArgument leave that choice to the implementation.
   */
  public void unlock( String owner, String name, char mode )
      throws TechnicalLockException, IllegalArgumentException;

  public void unlock( String[] owner, String[] name, char[] mode )
      throws TechnicalLockException, IllegalArgumentException;

  //-----------------------------------------------------------------------------------------------

  public void unlockAll( boolean ignoreArgument )
      throws TechnicalLockException, IllegalArgumentException;

  public void unlockAll()
      throws TechnicalLockException, IllegalArgumentException;

  //-----------------------------------------------------------------------------------------------

  public long getUniqueIncreasingNumber()
      throws TechnicalLockException;

  /**
   * Returns the owner as a string, with no checked exception unlike createUniqueOwner in
   * AdministrativeLocking.
   */
  public String getUniqueOwner();

  public String getNamespace();

}
