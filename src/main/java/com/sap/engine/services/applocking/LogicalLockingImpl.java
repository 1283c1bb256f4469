/*
 * Exposes logical locks identified by a textual name and argument, tracing each request and
 * handing it to the inherited lockInternal, unlockInternal and unlockAllInternal helpers, always
 * with null as the second argument. Overloads without a timeout forward to the timed lock with 0,
 * so their trace wraps the inner call's trace. Owner lookup first checks the service state, then
 * picks a transaction-based lifetime description for lifetime 1 and a session-based one otherwise,
 * and touches its last change time on every lookup.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.TimeStatistics;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.Connection;

import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * Logical locks (locks identified by an easily understandable textual name).
 * Lock and unlock requests are traced and delegated to the internal
 * implementation of the base locking.
 */
public class LogicalLockingImpl extends AbstractBaseLocking implements LogicalLocking {

  /**
   * Each entry point writes a pathT line with its arguments before delegating and a "success" line
   * only after the delegate returns, so an exception leaves a begin line with no matching success
   * line.
   */
  private static final Location LOCATION = Location.getLocation(LogicalLockingImpl.class);
  private static final Category CATEGORY   = LoggingHelper.SYS_SERVER;

  /**
   * All four collaborators go straight to the base class; apart from the static logging handles
   * this class keeps no state of its own.
   */
  public LogicalLockingImpl(final TimeStatistics timeStatistics,
            final LockingContext lockingContext, final TransactionManager tm,
            final ThreadSystem threadSystem) {
    super(timeStatistics, lockingContext, tm, threadSystem);
  }

  public void lock(final byte lifetime, final String name, final String argument,
        final char mode, final int timeout) throws LockException, TechnicalLockException,
        IllegalArgumentException {
    final String METHOD = "lock(lifetime, name, argument, mode, timeout)";
    // Primitive arguments are boxed because the formatter takes an Object array; the placeholders
    // {0} to {4} index that array in order.
    LOCATION.pathT(METHOD, "lifetime={0}, name={1}, argument={2}, mode={3}, timeout={4}",
        new Object[] { new Byte(lifetime), name, argument, new Character(mode),
            new Integer(timeout) });
    // Lifetime, name, argument, mode and timeout are forwarded unchanged, so any check of these
    // values happens in the base implementation.
    lockInternal(lifetime, null, name, argument, mode, timeout);
    LOCATION.pathT(METHOD, "success");
  }

  public void lock(final byte lifetime, final String name, final String argument,
        final char mode) throws LockException, TechnicalLockException, IllegalArgumentException {
    final String METHOD = "lock(lifetime, name, argument, mode)";
    LOCATION.pathT(METHOD, "lifetime={0}, name={1}, argument={2}, mode={3}",
        new Object[] { new Byte(lifetime), name, argument, new Character(mode) });
    // Because this goes through the public timed overload, lock(l, n, a, m) traces its own line,
    // then the five-argument line with timeout=0, then two success lines, inner one first.
    lock(lifetime, name, argument, mode, 0);
    LOCATION.pathT(METHOD, "success");
  }

  public void lock(final byte lifetime, final String name[], final String argument[],
        final char mode[], final int timeout) throws LockException, TechnicalLockException,
        IllegalArgumentException {
    final String METHOD = "lock(lifetime, name[], argument[], mode[], timeout)";
    // Only lifetime and timeout are traced for the array form; the names, arguments and modes
    // themselves are not logged.
    LOCATION.pathT(METHOD, "lifetime={0}, timeout={1[}",
        new Object[] { new Byte(lifetime), new Integer(timeout) });
    // The three arrays are passed as given, without copying or length checks here.
    lockInternal(lifetime, null, name, argument, mode, timeout);
    LOCATION.pathT(METHOD, "success");
  }

  public void lock(final byte lifetime, final String name[], final String argument[],
        final char mode[]) throws LockException, TechnicalLockException, IllegalArgumentException {
    final String METHOD = "lock(lifetime, name[], argument[], mode[])";
    LOCATION.pathT(METHOD, "lifetime={0}", new Object[] { new Byte(lifetime) });
    // Same nesting as the single-name form: the array lock with timeout 0 writes its own begin and
    // success lines inside this method's lines.
    lock(lifetime, name, argument, mode, 0);
    LOCATION.pathT(METHOD, "success");
  }

  public void unlock(final byte lifetime, final String name, final String argument,
        final char mode, final boolean async) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlock(lifetime, name, argument, mode, asynchronous)";
    LOCATION.pathT(METHOD, "lifetime={0}, name={1}, argument={2}, mode={3}, asynchronous={4}",
        new Object[] { new Byte(lifetime), name, argument, new Character(mode),
            new Boolean(async) });
    // The async flag is passed straight through to the base unlock.
    unlockInternal(lifetime, null, name, argument, mode, async);
    LOCATION.pathT(METHOD, "success");
  }

  public void unlock(final byte lifetime, final String name, final String argument,
        final char mode) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlock(lifetime, name, argument, mode)";
    LOCATION.pathT(METHOD, "lifetime={0}, name={1}, argument={2}, mode={3}, asynchronous={4}",
        new Object[] { new Byte(lifetime), name, argument, new Character(mode) });
    // This overload calls the unlockInternal variant without an async flag instead of forwarding a
    // default value, so the choice is left to the base class.
    unlockInternal(lifetime, null, name, argument, mode);
    LOCATION.pathT(METHOD, "success");
  }

  public void unlock(final byte lifetime, final String name[], final String argument[],
        final char mode[], final boolean async) throws TechnicalLockException,
        IllegalArgumentException {
    final String METHOD = "unlock(lifetime, name[], argument[], mode[], asynchronous)";
    LOCATION.pathT(METHOD, "lifetime={0}, asynchronous={1}",
        new Object[] { new Byte(lifetime), new Boolean(async) });
    unlockInternal(lifetime, null, name, argument, mode, async);
    LOCATION.pathT(METHOD, "success");
  }

  public void unlock(final byte lifetime, final String name[], final String argument[],
        final char mode[]) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlock(lifetime, name[], argument[], mode[])";
    LOCATION.pathT(METHOD, "lifetime={0}", new Object[] { new Byte(lifetime) });
    // Like the single-name form, this picks the unlockInternal variant without an async flag.
    unlockInternal(lifetime, null, name, argument, mode);
    LOCATION.pathT(METHOD, "success");
  }

  public void unlockAll(final byte lifetime, final boolean async) throws TechnicalLockException,
        IllegalArgumentException {
    final String METHOD = "unlockAll(lifetime, asynchronous)";
    LOCATION.pathT(METHOD, "lifetime={0}, asynchronous={1}",
        new Object[] { new Byte(lifetime), new Boolean(async) });
    // No names are involved: only the lifetime and the flag reach unlockAllInternal.
    unlockAllInternal(lifetime, null, async);
    LOCATION.pathT(METHOD, "success");
  }

  public void unlockAll(final byte lifetime) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlockAll(lifetime)";
    LOCATION.pathT(METHOD, "lifetime={0}", new Object[] { new Byte(lifetime) });
    // Uses the unlockAllInternal variant without a flag, mirroring the four-argument unlock.
    unlockAllInternal(lifetime, null);
    LOCATION.pathT(METHOD, "success");
  }

  public void assertLifetime(final byte lifetime) throws TechnicalLockException,
        IllegalArgumentException {
    final String METHOD = "assertLifetime(lifetime)";
    // The measurement starts before any check; if checkServiceState or getObjectForLifetime
    // throws, endMeasurement is never reached because there is no finally block.
    final long TIMESTATISTICS = _timeStatistics.startMeasurement(2);
    LOCATION.debugT(METHOD, "lifetime={0}", new Object[] { new Byte(lifetime) });
    checkServiceState();
    // The returned object is discarded, so the call matters only for the exceptions it can raise
    // for this lifetime code.
    getObjectForLifetime(lifetime);
    _timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "assert lifetime");
  }

  public String getCurrentOwner(final byte lifetime) throws TechnicalLockException,
        IllegalArgumentException {
    final String METHOD = "getCurrentOwner(lifetime)";
    final long TIMESTATISTICS = _timeStatistics.startMeasurement(2);
    LOCATION.debugT(METHOD, "lifetime={0}", new Object[] { new Byte(lifetime) });
    // Reading the owner goes through getCurrentLifetimeDescription, so even this read refreshes
    // the description's last change time; no connection is passed.
    final String result = getCurrentLifetimeDescription(lifetime, (Connection) null).getOwner();
    _timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "get owner for lifetime");
    LOCATION.pathT(METHOD, "result={0}", new Object[] { result });
    return result;
  }

  /**
   * The connection is ignored; delegates to {@link #getCurrentOwner(byte)}.
   */
  String getCurrentOwner(final byte lifetime,
        final Connection con) throws TechnicalLockException, IllegalArgumentException {
    return getCurrentOwner(lifetime);
  }

  /**
   * Returns the lifetime description for the current transaction (lifetime 1)
   * or else for the current security session, and updates its last change time.
   * @param  lifetime  lifetime code
   * @return  lifetime description from lifetime code
   * @throws TechnicalLockException  if the service state or lifetime object cannot be obtained
   * @throws IllegalArgumentException  if lifetime code is illegal
   */
  LifetimeDescription getCurrentLifetimeDescription(final byte lifetime,
        final Connection con) throws TechnicalLockException, IllegalArgumentException {
    checkServiceState();
    final Object userTaObject = getObjectForLifetime(lifetime);
    LifetimeDescription result;
    // Lifetime 1 treats the object from getObjectForLifetime as a Transaction; every other
    // accepted code treats it as a SecuritySession, e.g. lifetime 1 leads to
    // getLifetimeDescriptionForTransaction, lifetime 2 to getLifetimeDescriptionForSession.
    if (lifetime == 1) {
      result = getLifetimeDescriptionForTransaction((Transaction) userTaObject);
    } else {
      result = getLifetimeDescriptionForSession((SecuritySession) userTaObject);
    }
    // The last change time is updated on each lookup, whichever branch produced the description.
    result.modifyLastChangeTime();
    return result;
  }

}
