package com.sap.engine.frame.core.locking;

import java.rmi.Remote;

/**
 * Interface AdministrativeLocking is an extended version of ServerInternalLocking.
 * It is intended to be used by the administrative staff of locking
 * (mainly cluster administrator) and therefore has special methods
 * that are intended to be called only from server nodes, by the administrator.
 * <br><br>
 * As usual, there is a parameter 'user' or 'userId' included in all lock/unlock-methods.
 * This information is in many cases redundant.
 * This is because in RMI the user is not recognized on the server.
 * On the other hand, the client explicitly provides the users id in all these methods.
 * This user id must be provided to the locking framework - it may be stored in the lock table,
 * it may be validated,... (The different implementations can use this information in different ways.)
 */
 public interface AdministrativeLocking extends LockingConstants, Remote {

    /**
     * Returns a session-scoped unique owner. That means that every caller of
     * this method gets a new owner. With this owner the caller can call lock and unlock-methods.
     * Which owner is created (values of the owner-attribute has specific structure, tag, host, pid...)
     * is not defined.
     * <br><br>
     * It is assumed that a server calls this method at startup time and a java-client with JCO connection
     * calls this method after anonymous connection.
     *
     * @return a new unique owner valid for the lifetime of the server or client-process
     * that calls this method
     *
     * @throws TechnicalLockException
     */
    public String createUniqueOwner() throws TechnicalLockException;

    /**
     * Returns a session-scoped (this means for a lifetime-value of LIFETIME_USERSESSION,
     * for LIFETIME_TRANSACTION it does the same like creatUniqueOwner()) application locking
     * unique owner. That means that every caller of
     * this method gets a new owner. With this owner the caller can call application-relevant
     * locking methods, but not low-level-locking methods.
     * <br><br>
     * Which owner is created (values of the owner-attribute has specific structure, tag, host, pid...)
     * is not defined.
     *
     * @param lifetime determines the lifetime of the current locking, the <code>lifetime</code> can have
     * values LockingConstants.LIFETIME_TRANSACTION and LockingConstants.LIFETIME_USERSESSION
     *
     * @return a new unique owner valid for the lifetime of the server or client-process
     * that calls this method
     *
     * @throws TechnicalLockException
     * @see LockingConstants#LIFETIME_USERSESSION
     * @see LockingConstants#LIFETIME_TRANSACTION
     */
    public String createUniqueOwnerApplocking(byte lifetime) throws TechnicalLockException;

    /**
     * Locks the lock for the given = user=, = owner=, = name=, = mode= and = argument=.
     * For every (valid) entry the lock will be set, if not already set by someone else.
     * If a lock can not be set it will be denied because of technical reasons (internal error, broken connection)
     * then a TechnicalLockException will be thrown.
     * If the locking was not possible the method logs an exception and tries to continue with the locking-entries.
     * After the loop is processed a LockException is thrown containing
     * all the information about the entries that could not be locked.
     *
     * @param userId the id of the user that requests this lock, this is used for logging and
     * for identifying the lock-owner. If <code>userId == null</code>, then the strings of
     * the owners are used for separation purposes.
     * @param owner the owner of the lock, if <code>owner == null</code>, then it is filled with an
     * empty string. If <code>owner</code> is invalid, an IllegalArgumentException is thrown.
     * @param name the name identifying the lock, if <code>name == null</code>, then it is filled with an
     * empty string. If <code>name</code> is invalid, an IllegalArgumentException is thrown.
     * @param mode the locking mode, if <code>mode</code> is invalid, an IllegalArgumentException is thrown.
     * @param argument argument of the lock entry, if <code>argument</code> is invalid, an IllegalArgumentException is thrown.
     *
     * @throws TechnicalLockException if something technically goes wrong when locking.
     * @throws IllegalArgumentException if the given parameters are invalid
     * @throws LockException for all locking that could not be set, the information about
     * these locking-entries is contained in this exception.
     */
    public void lock(String userId, String owner, String name, char mode, String argument) throws
            LockException, TechnicalLockException, IllegalArgumentException ;

    /**
     * Locks the lock for the given = user=, = owner=, = name=, = mode= and applying an
     * empty argument. This is a convenience-method.
     *
     * @see #lock(String, String, String, char, String)
     */
    public void lock(String userId, String owner, String name, char mode) throws
            LockException, TechnicalLockException, IllegalArgumentException;

    /**
     * Locks the lock for the given = user=, = owner=, = name=, = mode= and = argument= and
     * += count+=, that means +=count+= is the counter-value of the lock.
     * For every (valid) entry the lock will be set, if not already set by someone else.
     * If a lock can not be set it will be denied because of technical reasons (internal error, broken connection)
     * then a TechnicalLockException will be thrown.
     * If the locking was not possible the method logs an exception and tries to continue with the locking-entries.
     * After the loop is processed a LockException is thrown containing
     * all the information about the entries that could not be locked.
     *
     * @param userId the id of the user that requests this lock, this is used for logging and
     * for identifying the lock-owner. If <code>userId == null</code>, then the strings of
     * the owners are used for separation purposes.
     * @param owner the owner of the lock, if <code>owner == null</code>, then it is filled with an
     * empty string. If <code>owner</code> is invalid, an IllegalArgumentException is thrown.
     * @param name the name identifying the lock, if <code>name == null</code>, then it is filled with an
     * empty string. If <code>name</code> is invalid, an IllegalArgumentException is thrown.
     * @param mode the locking mode, if <code>mode</code> is invalid, an IllegalArgumentException is thrown.
     * @param argument argument of the lock entry, if <code>argument</code> is invalid, an IllegalArgumentException is thrown.
     * @param count the counter of the lock (positive or negative), it is added to the current counter of the intermediate
     * lock entry, a negative count has only sense for cummulative locks
     *
     * @throws TechnicalLockException if something technically goes wrong when locking.
     * @throws IllegalArgumentException if the given parameters are invalid
     * @throws LockException for all locking that could not be set, the information about
     * these locking-entries is contained in this exception.
     */
    public void lock(String userId, String owner, String name, char mode, String argument, int count) throws
        LockException, TechnicalLockException, IllegalArgumentException ;

    /**
     * Locks the lock for the given = user=, = owner=, = name=, = mode= and = argument= and
     * += count+=, that means +=count+= is the counter-value of the lock. This is a convenience-method.
     *
     * @see #lock(String, String, String, char, String, int)
     */
    public void lock(String userId, String owner, String name, char mode, int count) throws
        LockException, TechnicalLockException, IllegalArgumentException ;


    /**
     * Locks the lock for the given = user=, = owner[i]=, = name[i]=, = modes[i]= and applying the
     * given = argument=.
     * The lock is set for every (valid) entry if it is not already set by someone else.
     * If a lock can not be set it will be denied because of technical reasons (internal error, broken connection)
     * then a TechnicalLockException will be thrown.
     * If the locking was not possible the method logs an exception and tries to continue with the locking-entries.
     * After the loop is processed a LockException is thrown containing
     * all the information about the entries that could not be locked.
     *
     * @param userId the id of the user that requests this lock, this is used for logging and
     * for identifying the lock-owner. If <code>userId == null</code>, then the strings of
     * the owners are used for separation purposes.
     * @param owners the owners of the lock, if <code>owner.length == 0</code>, then it is filled with an
     * array containing an empty string. If <code>owner</code> is invalid, an IllegalArgumentException is thrown.
     * @param names the names identifying the locks, if <code>name.length == 0</code>, then it is filled with an
     * array containing an empty string. If any of the <code>name</code>-strings is invalid, an IllegalArgumentException is thrown.
     * @param modes the locking modes, if any modes array-entry is invalid, an IllegalArgumentException is thrown.
     * @param argument argument of the lock-entries, if <code>argument</code> is invalid, an IllegalArgumentException is thrown.
     *
     * @throws TechnicalLockException if something technically goes wrong when locking.
     * @throws IllegalArgumentException if one of the given array-parameters have different sizes,
     * or if one of the contained parameters is invalid, for more information look at the single lock-method that is
     * invoked by this method
     * @throws LockException for all locking that could not be set, the information about
     * these locking-entries is contained in this exception.
     *
     * @see #lock(String, String, String, char, String, int)
     */
    public void lock(String userId, String[] owners, String[] names, char[] modes, String argument) throws
            LockException, TechnicalLockException, IllegalArgumentException ;

    /**
     * Locks the lock for the given = user=, = owners[i]=, = names[i]=, = modes[i]= and applying a
     * null-argument.
     * This is a convenience-method.
     *
     * @see #lock(String, String[], String[], char[], String)
     */
    public void lock(String userId, String[] owners, String[] names, char[] modes) throws
            LockException, TechnicalLockException, IllegalArgumentException;

    /**
     * Locks the lock for the given = user=, = owners[i]=, = names[i]=, = modes[i]= and applying
     * the given = argument= and
     * += count+=, that means +=count+= is the counter-value of the lock.
     *
     * @see #lock(String, String[], String[], char[], String)
     */
    public void lock(String userId, String[] owners, String[] names, char[] modes, String argument, int count) throws
            LockException, TechnicalLockException, IllegalArgumentException;

    /**
     * Locks the lock for the given = user=, = owners[i]=, = names[i]=, = modes[i]= and += count= and a
     * null-argument.
     * This is a convenience-method.
     *
     * @see #lock(String, String[], String[], char[], String, int)
     */
    public void lock(String userId, String[] owners, String[] names, char[] modes, int count) throws
            LockException, TechnicalLockException, IllegalArgumentException;


    /**
     * Unlocks the lock for the given = user=, = owner=, = name=, = mode= and the given modus
     * (cumulative or non-cumulative) and so if <code>isCumulative == true</code> the currently held
     * counts of the cumulative lock will be decreased by one and if <code>isCumulative == false</code>
     * this lock will be removed from the internal synchronized list of held non-cumulative transaction-locks.
     * The unlock for the given = user=, = owner=, = name=, = mode= will only be performed
     * if it was set before by someone else.
     *
     *
     * @param userId the id of the user that requests this unlocking, this is used for logging and
     * for identifying the lock-owner(if <code>LockManager.UNIQUE_USER_LOCK_MODE == true</code>,
     * otherwise it only used for logging).
     * If <code>userId == null</code>, then the strings of
     * the owners are used for separation purposes.
     * @param owner the owner of the lock, if <code>owner == null</code>, then it is filled with an
     * empty string. If <code>owner</code> is invalid, an IllegalArgumentException is thrown.
     * @param name the name identifying the lock, if <code>name == null</code>, then it is filled with an
     * empty string. If <code>name</code> is invalid, an IllegalArgumentException is thrown.
     * @param mode the locking mode, if <code>mode</code> is invalid, an IllegalArgumentException is thrown.
     * @param isCumulative flag, if <code>true</code> means that the corresponding lock is cumulative,
     * for cumulative locks it means that they will be unlocked one count after another,
     * in this case the counter of the lock will be reduced by one
     *
     * @throws TechnicalLockException if something technically goes wrong when unlocking.
     * @throws IllegalArgumentException if one of the given parameters is invalid
     *
     * @see #unlockAllCumulativeCounts(String, String[], String[], char[], boolean)
     */
    public void unlock(String userId, String owner, String name, char mode, boolean isCumulative) throws TechnicalLockException, IllegalArgumentException;


    /**
     * Unlocks the locks for the given = user=, = owners=, = names=, = modes= and the given modus
     * (cumulative or non-cumulative) and so if <code> isCumulative == true</code> the currently held
     * counts of the cumulative locks will be decreased by one and if <code>isCumulative == false</code>
     * the locks will be removed from the internal synchronized list of held non-cumulative transaction-locks.
     * The unlock for the given = user=, = name=, = mode= will only be performed
     * if it was set before by someone else.
     *
     * @param userId the id of the user that requests this unlocking, this is used for logging and
     * for identifying the lock-owner(if <code>LockManager.UNIQUE_USER_LOCK_MODE == true</code>,
     * otherwise it only used for logging).
     * If <code>userId == null</code>, then the strings of
     * the owners are used for separation purposes.
     * @param owners the owners of the locks, if <code>owner.length == 0</code>, then it is filled with an
     * array containing an empty string. If <code>owner</code> is invalid, an IllegalArgumentException is thrown.
     * @param names the names identifying the locks, if <code>names.length == 0</code>, then it is filled with an
     * array containing an empty string. If any of the <code>name</code>-strings is invalid, an IllegalArgumentException is thrown.
     * @param modes the locking modes, if any modes array-entry is invalid, an IllegalArgumentException is thrown.
     * @param isCumulative flag, if <code>true</code> means that the corresponding locks are cumulative,
     * for cumulative locks it means that they will be unlocked one count after another,
     * in this case the counter of the lock will be reduced by one
     *
     * @throws TechnicalLockException if something technically goes wrong when unlocking.
     * @throws IllegalArgumentException if one of the given arrays have different sizes,
     * or one of the entries in these arrays is invalid
     */
    public void unlock(String userId, String[] owners, String[] names, char[] modes, boolean isCumulative) throws TechnicalLockException, IllegalArgumentException;


    /**
     * Unlocks the lock for the given = user=, = owner=, = name=, = mode= and sets its counter to 0,
     * that means the locking is only possible if it is unlocked afterwards.
     * The unlock for the given = user=, = name=, = mode= will only be performed
     * if it was set before by someone else (i.e. this feature can only be used by someone else -
     * it is not allowed to obtain an owner and unlock only partially with it).
     *
     * @param userId the id of the user that requests this unlocking, this is used for logging and
     * for identifying the lock-owner(if <code>LockManager.UNIQUE_USER_LOCK_MODE == true</code>,
     * otherwise it only used for logging).
     * If <code>userId == null</code>, then the strings of
     * the owners are used for separation purposes.
     * @param owner the owner of the lock, if <code>owner == null</code>, then it is filled with an
     * empty string. If <code>owner</code> is invalid, an IllegalArgumentException is thrown.
     * @param name the name identifying the lock, if <code>name == null</code>, then it is filled with an
     * empty string. If <code>name</code> is invalid, an IllegalArgumentException is thrown.
     * @param mode the locking mode, if <code>mode</code> is invalid, an IllegalArgumentException is thrown.
     * @param isCumulative flag, if <code>true</code> means that the corresponding locks are cumulative
     *
     * @throws TechnicalLockException if something technically goes wrong when unlocking.
     * @throws IllegalArgumentException if one of the given parameters is invalid
     */
    public void unlockAllCumulativeCounts(String userId, String owner, String name, char mode, boolean
                                          isCumulative) throws TechnicalLockException, IllegalArgumentException ;


    /**
     * Unlocks all the locks for the given = user=, = owners=, = names=, = modes[i]= and sets their
     * counters to 0,
     * that means the locking is only possible for these locks if they are unlocked afterwards.
     * The unlock for the given = user=, = name=, = mode[i]= will only be performed
     * if it was set before by someone else.
     *
     * @param userId the id of the user that requests this unlocking, this is used for logging and
     * for identifying the lock-owner(if <code>LockManager.UNIQUE_USER_LOCK_MODE == true</code>,
     * otherwise it only used for logging).
     * If <code>userId == null</code>, then the strings of
     * the owners are used for separation purposes.
     * @param owners the owners of the locks, if <code>owner.length == 0</code>, then it is filled with an
     * array containing an empty string. If <code>owner</code> is invalid, an IllegalArgumentException is thrown.
     * @param names the names identifying the locks, if <code>names.length == 0</code>, then it is filled with an
     * array containing an empty string. If any of the <code>name</code>-strings is invalid, an IllegalArgumentException is thrown.
     * @param modes the locking modes, if any modes array-entry is invalid, an IllegalArgumentException is thrown.
     * @param isCumulative flag, if <code>true</code> means that the corresponding locks are cumulative
     *
     * @throws TechnicalLockException if something technically goes wrong when unlocking.
     * @throws IllegalArgumentException if one of the given arrays have different sizes,
     * or one of the entries in these arrays is invalid
     *
     * @see #unlockAllCumulativeCounts(String, String, String, char, boolean)
     */
    public void unlockAllCumulativeCounts(String userId, String[] owners, String[] names, char[] modes, boolean
                                          isCumulative) throws TechnicalLockException, IllegalArgumentException ;

    /**
     * Removes all cumulative locks of all owners. All cumulative locks of all owners sets their
     * current counter to zero.
     *
     * @param isCumulative flag, if <code>true</code> means that ALL locks are cumulative
     *
     * @see #unlockAllCumulativeCounts(String, String, String, char, boolean)
     */

    public void unlockAll(String userId, boolean isCumulative) throws TechnicalLockException, IllegalArgumentException;


    /**
     * Removes all cumulative locks of specific owner (= owner=) if --ONLY-- this
     * owner exists
     *
     * @param owner the owner of the lock
     * @param isCumulative flag, if <code>true</code> means that ALL locks are cumulative
     *
     * @see #unlockAllCumulativeCounts(String, String, String, char, boolean)
     */


    public void unlockAllGeneric(String owner, boolean isCumulative) throws TechnicalLockException, IllegalArgumentException;



    /**
     * Returns a fixed snapshot (copy) of all lock entries for the given = owner= and = name=. If not locking entry exists for the given
     * owner and name an empty array is returned.
     *
     * @param owner the owner of the lock, if <code>owner == null</code>, then it is filled with an
     * empty string. If <code>owner</code> is invalid, an IllegalArgumentException is thrown.
     * @param name the name identifying the lock, if <code>name == null</code>, then it is filled with an
     * empty string. If <code>name</code> is invalid, an IllegalArgumentException is thrown.
     * @throws IllegalArgumentException if the given parameters are invalid
     * @throws TechnicalLockException if a locking entry cannot be returned technically
     */
    public LockEntry[] getLocks(String owner, String name) throws TechnicalLockException, IllegalArgumentException ;


    /**
     * Returns a fixed snapshot (copy) of all lock entries for the given = owner=, = name= and = argument=.
     * If not locking entry exists for the given
     * owner, name or argument an empty array is returned.
     * @param owner the owner of the lock, if <code>owner == null</code>, then it is filled with an
     * empty string. If <code>owner</code> is invalid, an IllegalArgumentException is thrown.
     * @param name the name identifying the lock, if <code>name == null</code>, then it is filled with an
     * empty string. If <code>name</code> is invalid, an IllegalArgumentException is thrown.
     * @param argument the argument identifying the lock, if <code>argument == null</code>, then it is filled with an
     * empty string. If <code>argument</code> is invalid, an IllegalArgumentException is thrown.
     * @throws IllegalArgumentException if the given argument or other parameters are invalid
     * @throws TechnicalLockException if a locking entry cannot be returned technically
     */
    public LockEntry[] getLocks(String owner, String name, String argument) throws TechnicalLockException, IllegalArgumentException ;


    /**
     * Returns a descriptive array of described files describing
     * * the lock table (LockTable)
     * * the information about the namespaces (NamespaceInformation)
     * * the error information file of the locking framework (LockingErrorInformation)
     *
     * @return descriptive array of described files describing the internal data-files or data-structures of the lock-manager
     */
    public DescribedFile[] getDescribedFiles();

    /**
     * Returns the content of the given file. The file may be one of the files returned by <code>getDescribedFiles()</code>.
     * This method returns the content in the following order:
     * 1. It returns a part of the file defined by -offset- and -length- if the file is not too big
     * 2. It returns an exception if the content to-be-returned is too big
     * (DescribedFileContent.getMaxFileLength()) and offset+length == size of the file (see File.length())
     *
     * @param describedFile DescribedFile-object from which the describedFile.getFile()
     * returns a File from which the content is to be returned
     * @param offset the read offset within the file
     * @param length the read length of the bytes within the file
     * @return DescribedFileContent-object wrapping the file-information
     */
    public DescribedFileContent getDescribedFileContent(DescribedFile describedFile, int offset, int length) throws TechnicalLockException, IllegalArgumentException;

    /**
     * Returns cumulated statistics information for all methods that contain
     * time measurements. Note that time measurement is only performed if
     * the tracelevel of the corresponding trace/log-locations is set high enough.
     *
     * @return snapshot (historically accumulated max, min, average time values)
     * of statistics-information for all methods that contain
     * time measurements
     */
    public TimeStatisticsEntry[] getTimeStatisticsEntries();

    /**
     * Returns the current complete statistics-object (i.e. also the unique time_stamps)
     * of the current lock manager.
     * Attention - for administrative-use only!!!!
     * See <code>TimeStatistics</code> for more information.
     */
    public TimeStatistics getTimeStatistics();

    /**
     * Resets statistics-information for all methods that contain
     * time measurements.
     * See <code>getTimeStatisticEntries()</code> for more information.
     */
    public void resetTimeStatistics();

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
     * Reserves the given = namespace= for the given = description=.
     * Before the given namespace can be used, reserveNamespace has to be called.
     * Trying to use the namespace before reserving it, results in an IllegalArgumentException.
     * Reserving a namespace twice, results in an TechnicalLockException.
     *
     * @throws TechnicalLockException
     * @throws IllegalArgumentException
     */
    public void reserveNamespace(String namespace, String description) throws TechnicalLockException, IllegalArgumentException;

    /**
     * Returns a list of reserved namespace, where each entry contains the namespace
     * on index 0 and the description on index 1.
     *
     * @return reserved namespaces and their descriptions
     *
     */
    public String[][] getReservedNamespaces();

    /**
     * Checks whether the namespace, the name and other properties of the given = lock=
     * are valid and returns a corresponding LockEntryInfo-object containing
     * some information about the corresponding namespace.
     *
     * @param lock
     * @return lock-information object
     * @throws IllegalArgumentException if something is wrong with the given lock entry
     */
    public LockEntryInfo getLockEntryInfo(LockEntry lock) throws IllegalArgumentException;

    /**
     * Enables logging/tracing support for the current server.
     * Although its name says that only the current server is involved,
     * it considers the cluster too, i.e. when this method is called, all
     * machines within the cluster get "logging-enabled".
     *
     * @throws TechnicalLockException
     */
    public void enableServerLogging() throws TechnicalLockException;

    /**
     * Disables logging/tracing support for the current server.
     * Although its name says that only the current server is involved,
     * it considers the cluster too, i.e. when this method is called, all
     * machines within the cluster get "logging-disabled".
     *
     * @throws TechnicalLockException
     */
    public void disableServerLogging() throws TechnicalLockException;

}
