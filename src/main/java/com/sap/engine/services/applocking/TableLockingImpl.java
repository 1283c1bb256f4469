package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.TimeStatistics;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * Locks on rows of database tables: the table name is the lock name and the key columns with
 * their values (in the order of the column names) are the lock argument. Lock and unlock
 * requests are delegated to the internal implementation of the base locking.
 */
public class TableLockingImpl extends AbstractBaseLocking implements TableLocking {

  private static final Location LOCATION = Location.getLocation(TableLockingImpl.class);

  public TableLockingImpl(final TimeStatistics timeStatistics,
            final LockingContext lockingContext, final TransactionManager tm,
            final ThreadSystem threadSystem) {
    super(timeStatistics, lockingContext, tm, threadSystem);
  }

  public void lock(byte lifetime, Connection connection, String tableName, Map lockArguments, char lockMode)
        throws LockException, TechnicalLockException, IllegalArgumentException {
    lock(lifetime, connection, tableName, lockArguments, lockMode, 0);
  }

  public void lock(byte lifetime, Connection connection, String tableName, Map lockArguments, char lockMode, int lockTimeout)
        throws LockException, TechnicalLockException, IllegalArgumentException {
    final String METHOD = "lock(lifetime, connection, tableName, lockArguments, lockMode, lockTimeout)";
    LOCATION.pathT(METHOD, "lifetime={0}, tableName={1}, lockArguments={2}, lockMode={3}, lockTimeout={4}",
        new Object[] { new Byte(lifetime), tableName, lockArguments, new Character(lockMode), new Integer(lockTimeout) });
    lockInternal(lifetime, connection, tableName, getArgument(lockArguments), lockMode, lockTimeout);
    LOCATION.pathT(METHOD, "success");
  }

  public void unlock(byte lifetime, Connection connection, String tableName, Map lockArguments, char lockMode)
        throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlock(lifetime, connection, tableName, lockArguments, lockMode)";
    LOCATION.pathT(METHOD, "lifetime={0}, tableName={1}, lockArguments={2}, lockMode={3}",
        new Object[] { new Byte(lifetime), tableName, lockArguments, new Character(lockMode) });
    unlockInternal(lifetime, connection, tableName, getArgument(lockArguments), lockMode);
    LOCATION.pathT(METHOD, "success");
  }

  /**
   * Without waitForReleaseIfNotAlreadyReleased, the release may finish after this method returns.
   */
  public void unlock(byte lifetime, Connection connection, String tableName, Map lockArguments, char lockMode,
        boolean waitForReleaseIfNotAlreadyReleased) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlock(lifetime, connection, tableName, lockArguments, lockMode, wait)";
    LOCATION.pathT(METHOD, "lifetime={0}, tableName={1}, lockArguments={2}, lockMode={3}, wait={4}",
        new Object[] { new Byte(lifetime), tableName, lockArguments, new Character(lockMode),
            new Boolean(waitForReleaseIfNotAlreadyReleased) });
    unlockInternal(lifetime, connection, tableName, getArgument(lockArguments), lockMode, !waitForReleaseIfNotAlreadyReleased);
    LOCATION.pathT(METHOD, "success");
  }

  public void unlockAll(byte lifetime) throws TechnicalLockException, IllegalArgumentException {
    unlockAll(lifetime, (Connection) null);
  }

  public void unlockAll(byte lifetime, Connection connection) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlockAll(lifetime, connection)";
    LOCATION.pathT(METHOD, "lifetime={0}", new Object[] { new Byte(lifetime) });
    unlockAllInternal(lifetime, connection);
    LOCATION.pathT(METHOD, "success");
  }

  public void unlockAll(byte lifetime, boolean waitForReleaseIfNotAlreadyReleased) throws TechnicalLockException, IllegalArgumentException {
    unlockAll(lifetime, null, waitForReleaseIfNotAlreadyReleased);
  }

  public void unlockAll(byte lifetime, Connection connection, boolean waitForReleaseIfNotAlreadyReleased)
        throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlockAll(lifetime, connection, wait)";
    LOCATION.pathT(METHOD, "lifetime={0}, wait={1}",
        new Object[] { new Byte(lifetime), new Boolean(waitForReleaseIfNotAlreadyReleased) });
    unlockAllInternal(lifetime, connection, !waitForReleaseIfNotAlreadyReleased);
    LOCATION.pathT(METHOD, "success");
  }

  /**
   * Checks the service state and the lifetime as a lock call would, but takes no lock.
   */
  public void assertLifetime(byte lifetime) throws TechnicalLockException, IllegalArgumentException {
    checkServiceState();
    getObjectForLifetime(lifetime);
  }

  public String getCurrentOwner(byte lifetime) throws TechnicalLockException, IllegalArgumentException {
    return getCurrentOwner(lifetime, null);
  }

  public String getCurrentOwner(byte lifetime, Connection connection) throws TechnicalLockException, IllegalArgumentException {
    return getCurrentLifetimeDescription(lifetime, connection).getOwner();
  }

  /**
   * The lifetime description of the current transaction (lifetime 1) or else of the current
   * security session; its last change time is updated.
   */
  LifetimeDescription getCurrentLifetimeDescription(byte lifetime, Connection connection)
        throws TechnicalLockException, IllegalArgumentException {
    checkServiceState();
    Object userTaObject = getObjectForLifetime(lifetime);
    LifetimeDescription result;
    if (lifetime == 1) {
      result = getLifetimeDescriptionForTransaction((Transaction) userTaObject);
    } else {
      result = getLifetimeDescriptionForSession((SecuritySession) userTaObject);
    }
    result.modifyLastChangeTime();
    return result;
  }

  /**
   * The key columns and values as "column=value" pairs in the order of the column names,
   * separated by commas; no arguments give the empty argument.
   */
  private static String getArgument(Map lockArguments) {
    if (lockArguments == null) {
      return "";
    }
    StringBuffer result = new StringBuffer();
    for (Iterator i = new TreeMap(lockArguments).entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      if (result.length() > 0) {
        result.append(',');
      }
      result.append(entry.getKey()).append('=').append(entry.getValue());
    }
    return result.toString();
  }
}
