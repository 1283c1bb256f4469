package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.TimeStatistics;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.applocking.command.DisplayOpenSessionsCommand;
import com.sap.engine.services.applocking.exception.AppLockingTechnicalLockException;
import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * Abstract loc class
 *
 */
public abstract class AbstractBaseLocking {

  private final static Location LOCATION = Location.getLocation(AbstractBaseLocking.class);
  private final static Category CATEGORY = LoggingHelper.SYS_SERVER;
  private final static Util UTIL = new Util();

	protected static TimeStatistics _timeStatistics;
	protected static LockingContext _lockingContext;
	protected static TransactionManager _transactionManager;
	protected static ThreadSystem _threadSystem;
	
	protected static Hashtable _lifetimeDescriptions = new Hashtable();
	protected static Hashtable _lifetimeDescriptionsReverse = new Hashtable();
	
  protected static int[] lifetimeStructureLock = new int[0];
  protected static boolean _serviceIsRunning = false;


  public abstract void assertLifetime(byte lifetime) throws TechnicalLockException, IllegalArgumentException;

  abstract LifetimeDescription getCurrentLifetimeDescription(byte lifetime, Connection connection)
    throws TechnicalLockException, IllegalArgumentException;

  public AbstractBaseLocking(TimeStatistics timeStatistics, LockingContext lockingContext, TransactionManager transactionManager, ThreadSystem threadSystem) {

    // just one instance of lockman aware service can run at once:
    if ( !_serviceIsRunning ) {
      _timeStatistics = timeStatistics;
      _lockingContext = lockingContext;
      _transactionManager = transactionManager;
      _threadSystem = threadSystem;

      _serviceIsRunning = true;
    }

    final String METHOD = "<init>";
    LOCATION.pathT(METHOD, "success");
  }

  /**
   * Stops the logical lock manager
   */
  public final void stop() {

  	final String METHOD="stop()";

    try {
      LifetimeDescription[] lds = getLifetimeDescriptions();
      if ( lds != null && lds.length != 0 ) {
        CATEGORY.warningT(LOCATION, METHOD, "The service is stopping, but there are still sessions open.\n" +
          "This means, that the automatic removal of locks can not work any more.\n" +
          "It may be necessary to remove the locks from the open sessions manually.\n" +
          "The open sessions are:\n======================\n{0}",
          new Object[] {
            DisplayOpenSessionsCommand.formatLifetimeDescriptions(lds, true)
        });
        for (int i = 0; i < lds.length; i++) {
          lds[i].setIsDeactivated(true);
        }
      }
      _lifetimeDescriptions.clear();
      _lifetimeDescriptionsReverse.clear();

      LOCATION.pathT(METHOD, "success");
    }
    finally {
      _serviceIsRunning = false;
    }
  }

  /**
   * Locks the specified Object for the creator being the current
   * user with the given lock mode
   *
   * @param lifetime      the lifetime: transaction or user session
   * @param connection    the Connection object for transaction lifetime or null
   * @param name          the name of the lock object type
   * @param argument      the unique argument of the lock object
   * @param mode          'S' for shared lock, 'X' for exclusive
   * @param timeout       the time to wait for the
   *                      lock request
   *
   * @exception LockException failure while enqueuing the lock request Object
   * @exception IllegalArgumentException if the specified lifetime is not a
   * valid one or if connection is null for LIFETIME_TRANSACTION
   * @exception TechnicalLockException is thrown in case of an internal error
   */
  public void lockInternal(byte lifetime, Connection connection, String name, String argument, char mode, int timeout)
      throws LockException, TechnicalLockException, IllegalArgumentException {

  	final String METHOD = "lockInternal(lifetime, connection, name, argument, mode, timeout)";
    long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    LOCATION.pathT(METHOD, "lifetime={0}, connection={1}, name={2},  argument={3}, mode={4}, timeout={5}",
      new Object[]{ new Byte(lifetime), connection, name, argument, new Character(mode), new Integer(timeout) });

    checkServiceState();

    // Get the lifetime description
    LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
    String owner = lifetimeDescription.getOwner();
    String user = lifetimeDescription.getUser();
    SecuritySession securitySession = lifetimeDescription.getSecuritySession();

    LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[] {user, owner});

    _lockingContext.getAdministrativeLocking().lock(owner, name, argument, mode, user, timeout);

    _timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "create single lock");

    String[] nameArray = { name };
    String[] argumentArray = { argument };
    char[] modeArray = { mode };
    checkUserSwitch(lifetime, nameArray, argumentArray, modeArray, owner, user, securitySession);

    LOCATION.infoT(METHOD, "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}, name={4}, argument={5}, mode={6}, timeout={7}",
      new Object[]{user, owner, new Byte(lifetime), connection, name, argument, new Character(mode), new Integer(timeout)});
  }

  /**
   * Locks the specified Object for the creator being the current
   * user with the given lock mode with no wait
   *
   * @param lifetime      the lifetime: transaction or user session
   * @param connection    the Connection object for transaction lifetime or null
   * @param name          the name of the lock object type
   * @param argument      the unique argument of the lock object
   * @param mode          'S' for shared lock, 'X' for exclusive
   *
   * @exception LockException failure while enqueuing the lock request Object
   * @exception IllegalArgumentException if the specified lifetime is not a
   * valid one or if connection is null for LIFETIME_TRANSACTION
   * @exception TechnicalLockException is thrown in case of an internal error
   */
  public void lockInternal(byte lifetime, Connection connection, String name, String argument, char mode)
      throws LockException, TechnicalLockException, IllegalArgumentException  {

    lockInternal(lifetime, connection, name, argument, mode, 0); // 0 = No wait
  }

  /**
   * Locks an array of objects namely all the three arrays have the same length
   * for avery entry {i} in these arrays lock is made with the following parameters:
   * name = name[i], argument = argument[i], mode = mode[i]
   *
   * @param lifetime      the lifetime: transaction or user session
   * @param connection    the Connection object for transaction lifetime or null
   * @param name[]        the name of the lock object type
   * @param argument[]    the unique argument of the lock object
   * @param mode[]        'S' for shared lock, 'X' for exclusive
   * @param timeout       the timeout; it is only logged
   *
   * @exception LockException failure while enqueuing the lock request Object
   * @exception IllegalArgumentException if the specified lifetime is not a
   * valid one
   * @exception TechnicalLockException is thrown in case of an internal error
   */
  public void lockInternal(byte lifetime, Connection connection, String[] name, String[] argument, char[] mode, int timeout)
      throws LockException, TechnicalLockException, IllegalArgumentException {

  	final String METHOD = "lockInternal(lifetime, connection, name[], argument[], mode[], timeout)";
    long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

	  LOCATION.pathT(METHOD, "lifetime={0}, connection={1}, timeout={2}", new Object[]{ new Byte(lifetime), connection, new Integer(timeout)});

    checkServiceState();

    // Get the lifetime description
    LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
    String owner = lifetimeDescription.getOwner();
    String user = lifetimeDescription.getUser();
    SecuritySession securitySession = lifetimeDescription.getSecuritySession();

    LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[] {user, owner});

    // enqueue:
    _lockingContext.getAdministrativeLocking().lock(owner, name, argument, mode, user);

    _timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "create multiple locks");

    checkUserSwitch(lifetime, name, argument, mode, owner, user, securitySession);

    LOCATION.infoT(METHOD,
      "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}, timeout={4}",
      new Object[]{user, owner, new Byte(lifetime), connection, new Integer(timeout)});
  }

  /**
   * Locks an array of objects namely all the three arrays have the same length
   * for avery entry {i} in these arrays lock is made with the following parameters:
   * name = name[i], argument = argument[i], mode = mode[i]
   *
   * @param lifetime      the lifetime: transaction or user session
   * @param connection    the Connection object for transaction lifetime or null
   * @param name[]        the name of the lock object type
   * @param argument[]    the unique argument of the lock object
   * @param mode[]        'S' for shared lock, 'X' for exclusive
   *
   * @exception LockException failure while enqueuing the lock request Object
   * @exception IllegalArgumentException if the specified lifetime is not a
   * valid one
   * @exception TechnicalLockException is thrown in case of an internal error
   */
  public void lockInternal(byte lifetime, Connection connection, String[] name, String[] argument, char[] mode)
      throws LockException, TechnicalLockException, IllegalArgumentException {
    lockInternal(lifetime, connection, name, argument, mode, 0); // timeout 0 = No wait
  }

  /**
   * Unlocks the specified Object only if the respective Object is
   * in this lifetime.
   *
   *
   * @param lifetime      the lifetime: transaction or user session
   * @param connection    the Connection object for transaction lifetime or null
   *                      if lifetime is LIFETIME_SESSION
   * @param name          the name of the lock object type
   * @param argument      the unique argument of the lock object
   * @param mode          'S' for shared lock, 'X' for exclusive
   *
   * @exception TechnicalLockException is thrown in case of an internal error
   * @exception IllegalArgumentException if the specified lifetime is not a
   * valid one or if connection is null for LIFETIME_TRANSACTION
   */
  public void unlockInternal(byte lifetime, Connection connection, String name, String argument, char mode)
      throws TechnicalLockException, IllegalArgumentException {

  	final String METHOD="unlock(lifetime, name, argument, mode)";
    long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    LOCATION.pathT(METHOD, "lifetime={0}, connection={1}, name={2}, argument={3}, mode={4}",
      new Object[]{ new Byte(lifetime), connection, name, argument, new Character(mode)});

    checkServiceState();

    // Get the lifetime description
    LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
    String owner = lifetimeDescription.getOwner();
    String user = lifetimeDescription.getUser();

    LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[] {user, owner});

    _lockingContext.getAdministrativeLocking().unlock(owner, name, argument, mode, true);

    _timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "remove single lock");

    LOCATION.infoT(METHOD, "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}, name={4}, argument={5}, mode={6}",
      new Object[]{ user, owner, new Byte(lifetime), connection, name, argument, new Character(mode)});
  }

  /**
   * Unlocks the specified Object only if the respective Object is
   * in this Enqueue Server session.
   *
   *
   * @param lifetime      the lifetime: transaction or user session
   * @param connection    the Connection object for transaction lifetime or null
   *                      if lifetime is LIFETIME_SESSION
   * @param name          the name of the lock object type
   * @param argument      the unique argument of the lock object
   * @param mode          'S' for shared lock, 'X' for exclusive
   * @param asynchronous  asynchronous = false : the method blocks the calling thread until the unlock is processed
   *                      asynchronous = true : places the call into pendingcalls and immediately returns
   *
   * @exception TechnicalLockException is thrown in case of an internal error
   * @exception IllegalArgumentException if the specified lifetime is not a
   * valid one or if connection is null for LIFETIME_TRANSACTION
   */
  public void unlockInternal(byte lifetime, Connection connection, String name, String argument, char mode, boolean asynchronous)
      throws TechnicalLockException, IllegalArgumentException {

  	final String METHOD="unlock(lifetime, connection, name, argument, mode, asynchronous)";
    long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    LOCATION.pathT(METHOD, "lifetime={0}, connection={1}, name={2}, argument={3}, mode={4}, asynchronous={5}",
      new Object[]{ new Byte(lifetime), connection, name, argument, new Character(mode), new Boolean(asynchronous)});

    checkServiceState();

    // Get the lifetime description
    LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
    String owner = lifetimeDescription.getOwner();
    String user = lifetimeDescription.getUser();

    LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[] {user, owner});

    _lockingContext.getAdministrativeLocking().unlock(owner, name, argument, mode, asynchronous);

    _timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "remove single lock");

    LOCATION.infoT(METHOD, "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}, name={4}, argument={5}, mode={6}",
      new Object[]{ user, owner, new Byte(lifetime), connection, name, argument, new Character(mode)});
  }

  /**
   * Unlocks the specified Object array
   *
   * @param lifetime      the lifetime: transaction or user session
   * @param connection    the Connection object for transaction lifetime or null
   *                      if lifetime is LIFETIME_SESSION
   * @param name[]        the name of the lock object type
   * @param argument[]    the unique argument of the lock object
   * @param mode[]        'S' for shared lock, 'X' for exclusive
   *
   * @exception TechnicalLockException is thrown in case of an internal error
   * @exception IllegalArgumentException if the specified lifetime is not a
   * valid one or if connection is null for LIFETIME_TRANSACTION
   */
  public void unlockInternal(byte lifetime, Connection connection, String[] name, String[] argument, char[] mode)
      throws TechnicalLockException, IllegalArgumentException {

  	final String METHOD="unlock(lifetime, connection, name[], argument[], mode[])";
    long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    LOCATION.pathT(METHOD, "lifetime={0}, connection={1}",new Object [] { new Byte(lifetime), connection});

    checkServiceState();

    // Get the lifetime description
    LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
    String owner = lifetimeDescription.getOwner();
    String user = lifetimeDescription.getUser();

    LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[] {user, owner});

    _lockingContext.getAdministrativeLocking().unlock(owner, name, argument, mode, true);

    _timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "remove multiple locks");

    LOCATION.infoT(METHOD,"successfully executed for: user{0}, owner={1}, lifetime={2}, connection={3}",
      new Object[]{ user, owner, new Byte(lifetime), connection});
  }

  /**
   * Unlocks the specified Object array
   *
   * @param lifetime      the lifetime: transaction or user session
   * @param connection    the Connection object for transaction lifetime or null
   *                      if lifetime is LIFETIME_SESSION
   * @param name[]        the name of the lock object type
   * @param argument[]    the unique argument of the lock object
   * @param mode[]        'S' for shared lock, 'X' for exclusive
   * @param asynchronous  asynchronous = false : the method blocks the calling thread until the unlock is processed
   *                      asynchronous = true : places the call into pendingcalls and immediately returns
   *
   * @exception TechnicalLockException is thrown in case of an internal error
   * @exception IllegalArgumentException if the specified lifetime is not a
   * valid one or if connection is null for LIFETIME_TRANSACTION
   */
  public void unlockInternal(byte lifetime, Connection connection, String[] name, String[] argument, char[] mode, boolean asynchronous)
      throws TechnicalLockException, IllegalArgumentException {

  	final String METHOD="unlock( lifetime, connection, name[], argument[], mode[], asynchronous)";
    long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    LOCATION.pathT(METHOD, "lifetime={0}, connection={1}, asynchronous={2}",
      new Object[]{ new Byte(lifetime), connection, new Boolean(asynchronous)});

    checkServiceState();

    // Get the lifetime description
    LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
    String owner = lifetimeDescription.getOwner();
    String user = lifetimeDescription.getUser();

    LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[] {user, owner});

    _lockingContext.getAdministrativeLocking().unlock(owner, name, argument, mode, asynchronous);

    _timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "remove multiple locks");

    LOCATION.infoT(METHOD, "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}, asynchronous={4}",
      new Object[]{user, owner, new Byte(lifetime), connection, new Boolean(asynchronous)});
  }

  /**
  * Removes all Object from this lifetime for a specified lifetime.
  *
  * @param lifetime      the lifetime: transaction or user session
  * @param connection    the Connection object for transaction lifetime or null
  *                      if lifetime is LIFETIME_SESSION
  *
  * @exception TechnicalLockException is thrown in case of an internal error
  * @exception IllegalArgumentException if the specified lifetime is not a
  * valid one or if connection is null for LIFETIME_TRANSACTION
  */
  public void unlockAllInternal(byte lifetime, Connection connection) throws TechnicalLockException, IllegalArgumentException {

  	final String METHOD="unlockAll(lifetime, connection)";
    long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    LOCATION.pathT(METHOD, "lifetime={0}, connection={1}",new Object [] { new Byte(lifetime), connection});

    checkServiceState();

    // Get the lifetime description
    LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
    String owner = lifetimeDescription.getOwner();
    String user = lifetimeDescription.getUser();

    LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[] {user, owner});

    _lockingContext.getAdministrativeLocking().unlockAll(owner, true);

    _timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "remove locks for lifetime");

    LOCATION.infoT(METHOD, "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}",
      new Object [] { user, owner, new Byte(lifetime), connection});
  }

  /**
   * Removes all Object from this lifetime for a specified lifetime.
   *
   * @param lifetime      the lifetime: transaction or user session
   * @param connection    the Connection object for transaction lifetime or null
   *                      if lifetime is LIFETIME_SESSION
   * @param asynchronous  asynchronous = false : the method blocks the calling thread until the unlock is processed
   *                      asynchronous = true : places the call into pendingcalls and immediately returns
   *
   *
   * @exception TechnicalLockException is thrown in case of an internal error
   * @exception IllegalArgumentException if the specified lifetime is not a
   * valid one or if connection is null for LIFETIME_TRANSACTION
   */
  public void unlockAllInternal(byte lifetime, Connection connection, boolean asynchronous)
      throws TechnicalLockException, IllegalArgumentException {

	  final String METHOD="unlockAllInternal(lifetime, connection, asynchronous)";
    long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    LOCATION.pathT(METHOD, "lifetime={0}, connection={1}, asynchronous={2}",
      new Object [] { new Byte(lifetime), connection, new Boolean(asynchronous)});

    checkServiceState();

    // Get the lifetime description
    LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
    String owner = lifetimeDescription.getOwner();
    String user = lifetimeDescription.getUser();

    LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[]{user, owner});

    _lockingContext.getAdministrativeLocking().unlockAll(owner, asynchronous);

    _timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "remove locks for lifetime");

    LOCATION.infoT(METHOD, "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}, asynchronous={4}",
      new Object [] { user, owner, new Byte(lifetime), connection, new Boolean(asynchronous)});
  }

  /**
   * Returns the lifetime description for the specified transaction.
   * If the lifetime description is not found it will be created
   * and registered in the specified transaction.
   *
   */
  protected LogicalLockingSynchronization getLifetimeDescriptionForTransaction(Transaction transaction)
      throws TechnicalLockException {

  	synchronized(lifetimeStructureLock) {

  	  final String METHOD="getLifetimeDescriptionForTransaction(transaction)";
      LogicalLockingSynchronization description = (LogicalLockingSynchronization) _lifetimeDescriptions.get(transaction);
      if (description == null) {
        try {
          LOCATION.pathT(METHOD, "will register Synchronization for new transaction");
          String owner = _lockingContext.getAdministrativeLocking().createUniqueOwner();
          description = new LogicalLockingSynchronization(this, owner, transaction);

          LOCATION.pathT(METHOD, "user={0}, owner={1}",
            new Object[]{description.getUser(), description.getOwner()});

          transaction.registerSynchronization(description);

          LOCATION.pathT(METHOD, "successfully registered in TransactionManager");

          _lifetimeDescriptions.put(transaction, description);
          _lifetimeDescriptionsReverse.put(description, transaction);
        }
        catch (SystemException e) {
            throw new AppLockingTechnicalLockException("applocking_1006", new Object[]{e.getMessage()}, e);
        }
        catch (RollbackException e) {
          throw new AppLockingTechnicalLockException("applocking_1006", new Object[]{e.getMessage()}, e);
        }
      }

      return description;
  	}
  }

  /**
   * Returns the lifetime description for the specified security session.
   * If the lifetime description is not found it will be created
   * and registered in the specified security session.
   *
   */
  protected LogicalLockingSessionListener getLifetimeDescriptionForSession(SecuritySession securitySession)
      throws TechnicalLockException   {

  	synchronized(lifetimeStructureLock) {

  	  final String METHOD="getLifetimeDescriptionForSession(session)";

      LogicalLockingSessionListener description = (LogicalLockingSessionListener) _lifetimeDescriptions.get(securitySession);
      if (description == null) {
        LOCATION.pathT(METHOD, "will register SessionListener for new session");
        String owner = _lockingContext.getAdministrativeLocking().createUniqueOwner();
        description = new LogicalLockingSessionListener(this, owner, securitySession);

        LOCATION.pathT(METHOD, "user={0}, owner={1}",
          new Object[]{description.getUser(), description.getOwner()});

        securitySession.registerListener(description);

        LOCATION.pathT(METHOD, "successfully registered in SecuritySession");

        _lifetimeDescriptions.put(securitySession, description);
        _lifetimeDescriptionsReverse.put(description, securitySession);
      }
      return description;
  	}
  }

  /**
   * Returns the object specified by lifetime
   * for further identification for lifetime LIFETIME_TRANSACTION Transaction object
   * for lifetime LIFETIME_SESSION SecuritySession object
   *
   * @param lifetime      the lifetime: transaction or user session
   *
   * @exception TechnicalLockException is thrown in case of an internal error
   * @exception IllegalArgumentException if the specified lifetime is not a
   * valid one
   */
  protected Object getObjectForLifetime(byte lifetime) throws TechnicalLockException, IllegalArgumentException {

	final String METHOD="getObjectForLifetime(lifetime)";
    LOCATION.pathT(METHOD, "lifetime={0}", new Object[]{ new Byte(lifetime) });

    // 1 = transaction lifetime, 2 = user session lifetime
    if(lifetime != 1 &&
       lifetime != 2) {

      throw new SAPIllegalArgumentException(
        "com.sap.exception.standard_0007",
        new Object[]{
          "lifetime", new Byte(lifetime), "LockingConstants.LIFETIME_TRANSACTION, LockingConstants.LIFETIME_USERSESSION"});
    }

    if (lifetime == 1) {
      try {
          Transaction currentTransaction = _transactionManager.getTransaction();
          LOCATION.pathT(METHOD, "currentTransaction={0}",new Object[]{ currentTransaction });

          if (currentTransaction == null) {
              throw new AppLockingTechnicalLockException("applocking_1004");
          }
          else if (currentTransaction.getStatus() != Status.STATUS_ACTIVE) {
              throw new AppLockingTechnicalLockException("applocking_1005");
          }

          return currentTransaction;
      }
      catch (SystemException e) {
          throw new AppLockingTechnicalLockException("applocking_1006", new Object[]{e.getMessage()}, e);
      }
    }
    else {
      ThreadContext threadContext = _threadSystem.getThreadContext();
      LOCATION.pathT(METHOD, "currentThreadContext={0}",new Object[]{ threadContext });

      if (threadContext == null) {
          throw new AppLockingTechnicalLockException("applocking_1003");
      }

      SecurityContextObject securityContextObject = (SecurityContextObject) threadContext.getContextObject("security");
      return securityContextObject.getSession();
    }
  }

  public LifetimeDescription[] getLifetimeDescriptions() {

  	synchronized(lifetimeStructureLock){
      LifetimeDescription[] result = new LifetimeDescription[_lifetimeDescriptionsReverse.size()];
      int pos = 0;
      Enumeration descriptions = _lifetimeDescriptionsReverse.keys();
      while (descriptions.hasMoreElements()) {
        result[pos++] = (LifetimeDescription) descriptions.nextElement();
      }
      return result;
  	}
  }

  /**
   * Returns all the lifetime descriptions as an array of Java properties objects.
   *
   * @see #getSnapshot
   */
  public Properties[] getLifetimeDescriptionsAsProperties() {

     final String METHOD="getLifetimeDescriptionsAsProperties()";

     synchronized(lifetimeStructureLock){
       Properties[] result = new Properties[_lifetimeDescriptionsReverse.size()];
       int pos = 0;
       Enumeration descriptions = _lifetimeDescriptionsReverse.keys();
       while (descriptions.hasMoreElements()) {
         LifetimeDescription lifetimeDescription = (LifetimeDescription) descriptions.nextElement();
         result[pos++] = getSnapshot(lifetimeDescription);
       }
       return result;
     }
   }

  public void checkServiceState() throws TechnicalLockException {
    if (!_serviceIsRunning) {
      throw new AppLockingTechnicalLockException("applocking_1002", new Object[]{this, "applocking-service"});
    }
  }

  /**
   * Returns a unique number through the running lock manager.
   *
   * @return a unique long number.
   *
   * @throws TechnicalLockException
   */
  public long getUniqueIncreasingNumber() throws TechnicalLockException {

    final String METHOD="getLifetimeDescriptionForSession(session)";

	long result = _lockingContext.getAdministrativeLocking().getUniqueIncreasingNumber();
	LOCATION.pathT(METHOD, "sucessfully created unique increasing number: " + result);
	return result;
  }

  protected final LockingContext getLockingContext() {
    return _lockingContext;
  }

  protected final ThreadSystem getThreadSystem() {
    return _threadSystem;
  }

  protected final TransactionManager getTransactionManager() {
    return _transactionManager;
  }

  /**
   * Deactivates the given lifetime description and removes it from both lookup tables.
   */
  protected void removeLifetimeDescription(LifetimeDescription description) {
    synchronized(lifetimeStructureLock) {
      description.setIsDeactivated(true);
      Object key = _lifetimeDescriptionsReverse.remove(description);
      if (key != null) {
        _lifetimeDescriptions.remove(key);
      }
    }
  }

  protected Properties getSnapshot(LifetimeDescription lifetimeDescription){

      Properties result = new Properties();
      result.setProperty("type","LD");
      result.setProperty("lifetime", String.valueOf(lifetimeDescription.getLifetime()));
      result.setProperty("owner", new String(lifetimeDescription.getOwner()));
      result.setProperty("user", new String(lifetimeDescription.getUser()));
      result.setProperty("creationtime", String.valueOf(lifetimeDescription.getCreationTime()));
      result.setProperty("changetime", String.valueOf(lifetimeDescription.getLastChangeTime()));
      return result;
   }

   /**
    * Checks whether the security session has been changed, in which case it unlocks
    * the created lock and throws a LockException.
    *
    */
   private void checkUserSwitch(
     byte lifetime,
     String[] name,
     String[] argument,
     char[] mode,
     String owner,
     String user,
     SecuritySession securitySessionOld) throws LockException {

      final String METHOD = "checkUserSwitch(byte, String, String, String, char)";

      boolean userChanged = false;

      try {
        // For the user session lifetime compare the security sessions
        if (lifetime == 2) {
          SecuritySession securitySession = (SecuritySession) getObjectForLifetime(lifetime);
          String userNew = securitySession.getPrincipal().getName();

          // If the security session has been changed since the lock was requested
          if(!securitySession.equals(securitySessionOld)) {

            try {
              userChanged = true;

              LOCATION.infoT(METHOD,
                  "Security session changed from {0} to {1}, old user = {2}, new user = {3}. Doing cleanup of lock (owner, name, argument, mode) = ({4}, {5}, {6}, {7})",
                  new Object[] {securitySessionOld,securitySession, user, userNew, owner, name, argument, mode});

              // Unlock the current lock
              _lockingContext.getAdministrativeLocking().unlock(owner, name, argument, mode, false);
            }
            catch(Exception e1) {
                LoggingHelper.logThrowable(300, CATEGORY, LOCATION, METHOD, e1);
            }
          }
        }
      }
      catch(Exception e1) {
          LoggingHelper.logThrowable(300, CATEGORY, LOCATION, METHOD, e1);
      }

      // Throw the respective exception to indicate that a lock has been acquired (already);
      // but released in the mean time:
      if (userChanged) {
          if(name.length == 1) {
              throw new LockException( "kernel_1000",
                      new Object[] {
                              UTIL.rightTrim(owner),
                              UTIL.rightTrim(name[0]),
                              UTIL.rightTrim(argument[0]),
                              new Character(mode[0]),
                              user
                      }, owner, user);
          }
          else {
              throw new LockException(
                      "kernel_1003",
                      new Object[] {
                              new Integer(name.length),
                              owner
                      }, owner, user);
          }
      }
   }

}
