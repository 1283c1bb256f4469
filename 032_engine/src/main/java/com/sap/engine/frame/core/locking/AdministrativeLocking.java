package com.sap.engine.frame.core.locking;

import java.rmi.Remote;

/**
 *  This interface describes the functionality of the Administrative Locking.<br>
 *  It supports administrative operations on Locks and Counters possibly not owned by the caller.
 *  Additionally it supports general administrative operations.
 *  <br><br>
 *  The different Locks and Counters are identified by their Names and distinct Names are
 *  unique with respect to the Namespace of the Administration Locking instance.
 *  <br><br>
 *  A Lock or Counter can be acquired by several Users (owner-argument).
 *  A Lock can be shared if no Exclusive Cumulative Lock is held by one of the Users,
 *  and it is exclusively shared if it is already held by one or more of the Users.
 *  Similarly Exclusive Cumulative Locks can be acquired by multiple Users and
 *  Exclusive Non-Cumulative Locks can be acquired by only one User.
 *  <br><br>
 *  Several modes are supported for Locks: Shared, Exclusive-Cumulative, Exclusive-Non-Cumulative.
 *  <br><br>
 *  Several modes are supported for Counters:
 *  Optimistic, and Optimistic-To-Exclusive.
 *
 */
public interface AdministrativeLocking extends LockingConstants, Remote
{
  /**
   * Interface for administrative operations where the caller names the user explicitly and may act
   * on locks it does not own.
   */
  public String createUniqueOwner()
      throws TechnicalLockException;

  public void lock( String user, String owner, String name, char mode, String argument )
      throws LockException, TechnicalLockException, IllegalArgumentException;

  public void lock( String user, String owner, String name, char mode )
      throws LockException, TechnicalLockException, IllegalArgumentException;

  public void lock( String user, String owner, String name, char mode, String argument, int lifetime )
      throws LockException, TechnicalLockException, IllegalArgumentException;

  public void lock( String user, String owner, String name, char mode, int lifetime )
      throws LockException, TechnicalLockException, IllegalArgumentException;

  /**
   * The array variants treat the i-th owner, name and mode as one lock; arrays of different
   * lengths are a rejected argument.
   */
  public void lock( String user, String[] owner, String[] name, char[] mode, String argument )
      throws LockException, TechnicalLockException, IllegalArgumentException;

  public void lock( String user, String[] owner, String[] name, char[] mode )
      throws LockException, TechnicalLockException, IllegalArgumentException;

  public void lock( String user, String[] owner, String[] name, char[] mode, String argument, int lifetime )
      throws LockException, TechnicalLockException, IllegalArgumentException;

  public void lock( String user, String[] owner, String[] name, char[] mode, int lifetime )
      throws LockException, TechnicalLockException, IllegalArgumentException;

  //-----------------------------------------------------------------------------------------------

  public void unlock( String user, String owner, String name, char mode, boolean ignoreArgument )
      throws TechnicalLockException, IllegalArgumentException;

  /**
   * The boolean ignoreArgument selects whether the lock argument takes part in matching the
   * entries to release.
   */
  public void unlock( String user, String[] owner, String[] name, char[] mode, boolean ignoreArgument )
      throws TechnicalLockException, IllegalArgumentException;

  //-----------------------------------------------------------------------------------------------

  public void unlockAllCumulativeCounts( String user, String owner, String name, char mode, boolean ignoreArgument )
      throws TechnicalLockException, IllegalArgumentException;

  /**
   * Releases all cumulated counts of the matching locks, not just one count as unlock does.
   */
  public void unlockAllCumulativeCounts( String user, String[] owner, String[] name, char[] mode, boolean ignoreArgument )
      throws TechnicalLockException, IllegalArgumentException;

  //-----------------------------------------------------------------------------------------------

  public void unlockAll( String user, boolean ignoreArgument )
      throws TechnicalLockException, IllegalArgumentException;

  /**
   * Differs from unlockAll by the generic matching of the user; both act only on the given user.
   */
  public void unlockAllGeneric( String user, boolean ignoreArgument )
      throws TechnicalLockException, IllegalArgumentException;

  //-----------------------------------------------------------------------------------------------

  public LockEntry[] getLocks( String owner, String name )
      throws TechnicalLockException, IllegalArgumentException;

  public LockEntry[] getLocks( String owner, String name, String argument )
      throws TechnicalLockException, IllegalArgumentException;

  //-----------------------------------------------------------------------------------------------

  public DescribedFile[] getDescribedFiles();

  /**
   * position and length select a slice of the file; problems reading it are reported through the
   * error flag of DescribedFileContent.
   */
  public DescribedFileContent getDescribedFileContent( DescribedFile describedFile, int position, int length )
      throws TechnicalLockException, IllegalArgumentException;

  public TimeStatisticsEntry[] getTimeStatisticsEntries();

  public TimeStatistics getTimeStatistics();

  public void resetTimeStatistics();

  //-----------------------------------------------------------------------------------------------

  public long getUniqueIncreasingNumber()
      throws TechnicalLockException;

  /**
   * ownerType names the namespace being reserved; getReservedNamespaces returns pairs of namespace
   * and description.
   */
  public void reserveNamespace( String ownerType, String description )
      throws TechnicalLockException, IllegalArgumentException;

  public String[][] getReservedNamespaces();

  public LockEntryInfo getLockEntryInfo( LockEntry lock )
      throws IllegalArgumentException;

}
