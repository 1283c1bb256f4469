/*
 * Implements logical locking on top of AbstractBaseLocking. Each public lock and unlock overload
 * logs its arguments and forwards to the base class's internal method, always passing null as the
 * second argument. Overloads without a timeout call the timeout form with 0, and those without an
 * async flag call the shorter internal overload. assertLifetime and getCurrentOwner wrap their
 * work in a TimeStatistics measurement. getCurrentLifetimeDescription resolves the current
 * lifetime object, finds its description and updates that description's last-change time.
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
 * Implementation of interface LogicalLocking for the applocking-implementation.
 * This subclass fixes the implementation of the methods:
 * <ul>
 *  <li>{@link #getCurrentOwner(byte)}</li>
 *  <li>{@link #assertLifetime(byte)}</li>
 * </ul>
 */
public class LogicalLockingImpl extends AbstractBaseLocking implements LogicalLocking {

    private static final Location LOCATION = Location.getLocation(LogicalLockingImpl.class);
    private static final Category CATEGORY = LoggingHelper.SYS_SERVER;
    
    public LogicalLockingImpl(
            TimeStatistics timeStatistics, 
            LockingContext lockingContext, 
            TransactionManager transactionManager,
            ThreadSystem threadSystem) {
        super(timeStatistics, lockingContext, transactionManager, threadSystem);
    }
    
    /**
     * @see LogicalLocking#lock(byte, String, String, char, int)
     */
    public void lock(byte lifetime, String keyGroup, String key, char lockMode, int timeoutMilliseconds) throws LockException, TechnicalLockException, IllegalArgumentException {
        final String METHOD = "lock(lifetime, name, argument, mode, timeout)";
        LOCATION.pathT(METHOD, "lifetime={0}, name={1}, argument={2}, mode={3}, timeout={4}", new Object[]{new Byte(lifetime), keyGroup, key, new Character(lockMode), new Integer(timeoutMilliseconds)});
        // Null is passed as the second lockInternal argument from every public overload here;
        // callers of this class have no way to supply it.
        lockInternal(lifetime, null, keyGroup, key, lockMode, timeoutMilliseconds);
        LOCATION.pathT(METHOD, "success");
    }
    
    /**
     * @see LogicalLocking#lock(byte, String, String, char) 
     */
    public void lock(byte lifetime, String keyGroup, String key, char lockMode) throws LockException, TechnicalLockException, IllegalArgumentException {
        final String METHOD = "lock(lifetime, name, argument, mode)";
        LOCATION.pathT(METHOD, "lifetime={0}, name={1}, argument={2}, mode={3}", new Object[]{new Byte(lifetime), keyGroup, key, new Character(lockMode)});
        // Delegates to the timeout overload with 0, so one call produces trace entries from both
        // methods.
        lock(lifetime, keyGroup, key, lockMode, 0);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * @see LogicalLocking#lock(byte, String[], String[], char[], int)
     */
    public void lock(byte lifetime, String[] keyGroups, String[] keys, char[] lockModes, int timeoutMilliseconds) throws LockException, TechnicalLockException, IllegalArgumentException {
        final String METHOD = "lock(lifetime, name[], argument[], mode[], timeout)";
        LOCATION.pathT(METHOD, "lifetime={0}, timeout={1[}", new Object[]{new Byte(lifetime), new Integer(timeoutMilliseconds)});
        // The three arrays are forwarded unchanged; matching their lengths is left to the base
        // class.
        lockInternal(lifetime, null, keyGroups, keys, lockModes, timeoutMilliseconds);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * @see LogicalLocking#lock(byte, String[], String[], char[])
     */
    public void lock(byte lifetime, String[] keyGroups, String[] keys, char[] lockModes) throws LockException, TechnicalLockException, IllegalArgumentException {
        final String METHOD = "lock(lifetime, name[], argument[], mode[])";
        LOCATION.pathT(METHOD, "lifetime={0}", new Object[]{new Byte(lifetime)});
        lock(lifetime, keyGroups, keys, lockModes, 0);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * @see LogicalLocking#unlock(byte, String, String, char, boolean)
     */
    public void unlock(byte lifetime, String keyGroup, String key, char lockMode, boolean async) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlock(lifetime, name, argument, mode, asynchronous)";
        LOCATION.pathT(METHOD, "lifetime={0}, name={1}, argument={2}, mode={3}, asynchronous={4}", new Object[]{new Byte(lifetime), keyGroup, key, new Character(lockMode), new Boolean(async)});
        // The async flag reaches unlockInternal unchanged; the four-argument form below uses a
        // separate internal overload instead of passing false.
        unlockInternal(lifetime, null, keyGroup, key, lockMode, async);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * @see LogicalLocking#unlock(byte, String, String, char)
     */
    public void unlock(byte lifetime, String keyGroup, String key, char lockMode) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlock(lifetime, name, argument, mode)";
        LOCATION.pathT(METHOD, "lifetime={0}, name={1}, argument={2}, mode={3}, asynchronous={4}", new Object[]{new Byte(lifetime), keyGroup, key, new Character(lockMode)});
        // Calls the unlockInternal overload without an async parameter, so its default behaviour
        // comes from the base class, not from this method.
        unlockInternal(lifetime, null, keyGroup, key, lockMode);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * @see LogicalLocking#unlock(byte, String[], String[], char[], boolean)
     */
    public void unlock(byte lifetime, String[] keyGroup, String[] key, char[] lockMode, boolean async) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlock(lifetime, name[], argument[], mode[], asynchronous)";
        LOCATION.pathT(METHOD, "lifetime={0}, asynchronous={1}", new Object[]{new Byte(lifetime), new Boolean(async)});
        unlockInternal(lifetime, null, keyGroup, key, lockMode, async);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * @see LogicalLocking#unlock(byte, String[], String[], char[])
     */
    public void unlock(byte lifetime, String[] keyGroup, String[] key, char[] lockMode) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlock(lifetime, name[], argument[], mode[])";
        LOCATION.pathT(METHOD, "lifetime={0}", new Object[]{new Byte(lifetime)});
        unlockInternal(lifetime, null, keyGroup, key, lockMode);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * @see LogicalLocking#unlockAll(byte, boolean)
     */
    public void unlockAll(byte lifetime, boolean async) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlockAll(lifetime, asynchronous)";
        LOCATION.pathT(METHOD, "lifetime={0}, asynchronous={1}", new Object[]{new Byte(lifetime), new Boolean(async)});
        // Releases every lock held for the given lifetime, again with null as the second argument.
        unlockAllInternal(lifetime, null, async);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * @see LogicalLocking#unlockAll(byte)
     */
    public void unlockAll(byte lifetime) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlockAll(lifetime)";
        LOCATION.pathT(METHOD, "lifetime={0}", new Object[]{new Byte(lifetime)});
        unlockAllInternal(lifetime, null);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * @see LogicalLocking#assertLifetime(byte)
     */
    public void assertLifetime(byte lifetime) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "assertLifetime(lifetime)";
        // The token from startMeasurement must be handed to endMeasurement; there is no finally
        // block, so when the lifetime check throws, no measurement is recorded.
        long TIMESTATISTICS = _timeStatistics.startMeasurement(2);
        LOCATION.debugT(METHOD, "lifetime={0}", new Object[]{new Byte(lifetime)});
        // A stopped service fails here before any lifetime lookup is tried.
        checkServiceState();
        // The returned object is discarded; the call exists only so that a lifetime with no
        // current object surfaces as an exception.
        getObjectForLifetime(lifetime);
        _timeStatistics.endMeasurement(
                TIMESTATISTICS,
                LOCATION,
                METHOD,
                "assert lifetime");
    }

    /**
     * @see LogicalLocking#getCurrentOwner(byte)
     */
    public String getCurrentOwner(byte lifetime) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "getCurrentOwner(lifetime)";
        long TIMESTATISTICS = _timeStatistics.startMeasurement(2);
        LOCATION.debugT(METHOD, "lifetime={0}", new Object[]{new Byte(lifetime)});
        // Goes through getCurrentLifetimeDescription, so merely reading the owner also updates
        // that description's last-change time; the connection argument is null.
        String result =  getCurrentLifetimeDescription( lifetime, null).getOwner();
        _timeStatistics.endMeasurement(
                TIMESTATISTICS,
                LOCATION,
                METHOD,
                "get owner for lifetime");
        LOCATION.pathT(METHOD, "result={0}", new Object[]{result});
        return result;
    }

    /**
     * The connection argument is ignored; this package-level variant returns the same owner as the
     * public one-argument method.
     */
    String getCurrentOwner (byte lifetime, Connection connection)  throws TechnicalLockException, IllegalArgumentException{
    	return getCurrentOwner(lifetime);
    }
    
    /**
     * Resolves the object for the lifetime, looks up its description in the base class, touches
     * its last-change time and returns it; throws TechnicalLockException when the service has
     * stopped.
     */
    LifetimeDescription getCurrentLifetimeDescription(byte lifetime, Connection connection) throws TechnicalLockException, IllegalArgumentException {
        // when this method is called the service can already have been deactivated 
        LifetimeDescription result;
        checkServiceState();
        Object o = getObjectForLifetime(lifetime);
        // Every lifetime other than 1 is treated as session-based and its object is cast to
        // SecuritySession; for example, lifetime 2 takes the else branch.
        if (lifetime == 1) {
            // transaction lifetime: the lifetime object is a transaction
            result = getLifetimeDescriptionForTransaction((Transaction)o);
        } else {
            result = getLifetimeDescriptionForSession((SecuritySession)o);
        }
        // Every lookup counts as a change, so the last-change time reflects the most recent access
        // through this method.
        result.modifyLastChangeTime();
        return result;
    }
    
}
