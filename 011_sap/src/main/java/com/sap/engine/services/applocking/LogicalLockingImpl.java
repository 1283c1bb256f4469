package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.TimeStatistics;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.session.usr.UserContext;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.Connection;

import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * Implements the <code>LogicalLocking</code> interface.
 */
public class LogicalLockingImpl
 extends AbstractBaseLocking
 implements LogicalLocking 
{
    
    private final static Location LOCATION = Location.getLocation(LogicalLockingImpl.class);
    private final static Category CATEGORY = LoggingHelper.SYS_SERVER;

    /**
     * Constructor. Used internally by AppLockingRuntimeInterfaceImpl.
     * 
     * @param timeStatistics the time statistics instance (for performance measurement)
     * @param lockingContext the locking context object
     * @param transactionManager the transaction manager
     * @param threadSystem the thread system instance
     */
    public LogicalLockingImpl(TimeStatistics timeStatistics, 
                              LockingContext lockingContext, 
                              TransactionManager transactionManager, 
                              ThreadSystem threadSystem) 
    {
        super(timeStatistics, lockingContext, transactionManager, threadSystem);
    }

    /**
     * Acquire a lock in the specified namespace.
     *  
     * @param lifetime lifetime of the lock
     * @param name name of the lock
     * @param argument argument of the lock
     * @param mode mode of the lock
     * @param timeout timeout for lock attempt to be successful in millis
     * @exception LockException if the lock could not be acquired
     * @exception IllegalArgumentException illegal arguments
     * @exception TechnicalLockException in case of error
     */
    @Override
    public void lock(byte lifetime, String name, String argument, char mode, int timeout) 
            throws LockException, TechnicalLockException, IllegalArgumentException 
    {
        final String METHOD = "lock(lifetime, name, argument, mode, timeout)";
        
        LOCATION.pathT(METHOD, 
                       "lifetime={0}, name={1}, argument={2}, mode={3}, timeout={4}", 
                       new Object[]{new Byte(lifetime), 
                                    name, 
                                    argument, 
                                    new Character(mode), 
                                    new Integer(timeout)});
        
        // No JDBC connection is passed; the lifetime object is resolved from the current
        // transaction or session.
        lockInternal(lifetime, /* connection */ null, name, argument, mode, timeout);
        
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * Acquire a lock for the <code>argument</code> value in the specified namespace.
     * Same as the corresponding <code>lock</code> method with a timeout of 0.
     *  
     * @param lifetime lifetime of the lock
     * @param name name of the lock
     * @param argument argument of the lock
     * @param mode mode of the lock
     * @exception LockException if the lock could not be acquired
     * @exception IllegalArgumentException illegal arguments
     * @exception TechnicalLockException in case of error
     */
    @Override
    public void lock(byte lifetime, String name, String argument, char mode) 
            throws LockException, TechnicalLockException, IllegalArgumentException 
    {
        final String METHOD = "lock(lifetime, name, argument, mode)";

        LOCATION.pathT(METHOD,
                       "lifetime={0}, name={1}, argument={2}, mode={3}",
                       new Object[]{new Byte(lifetime), 
                                    name, 
                                    argument, 
                                    new Character(mode)});
        // A timeout of 0 means the call fails at once if the lock is held.
        lock(lifetime, name, argument, mode, 0 /*no waiting if lock is not available*/);
        
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * Acquire a lock for the <code>argument</code> values in the specified namespace.
     * The arrays <code>name</code>, <code>argument</code>
     * and <code>mode</code> belong together element by element.
     *  
     * @param lifetime lifetime of the lock
     * @param name array of names
     * @param argument array of arguments
     * @param mode array of modes
     * @param timeout timeout for lock attempt to be successful in millis
     * @exception IllegalArgumentException illegal arguments
     * @exception LockException a lock was denied or another error from the lock API occured
     * @exception TechnicalLockException in case of error
     */
    @Override
    public void lock(byte lifetime, String[] name, String[] argument, char[] mode, int timeout) 
            throws LockException, TechnicalLockException, IllegalArgumentException 
    {
        final String METHOD = "lock(lifetime, name[], argument[], mode[], timeout)";

        LOCATION.pathT(METHOD,
                       "lifetime={0}, timeout={1}",
                       new Object[]{new Byte(lifetime), new Integer(timeout)});
        
        // The three arrays are passed as they are; any check of their lengths is left to
        // lockInternal.
        lockInternal(lifetime, /* connection */ null, name, argument, mode, timeout);
        
        LOCATION.pathT(METHOD, "success");
    }
    
    /**
     * Acquire a lock for the <code>argument</code> values in the specified namespace.
     * Same as the corresponding <code>lock</code> method with a timeout of 0.
     *  
     * @param lifetime lifetime of the lock
     * @param name array of names
     * @param argument array of arguments
     * @param mode array of modes
     * @exception IllegalArgumentException illegal arguments
     * @exception LockException a lock was denied or another error from the lock API occured
     * @exception TechnicalLockException in case of error
     */
    @Override
    public void lock(byte lifetime, String[] name, String[] argument, char[] mode) 
            throws LockException, TechnicalLockException, IllegalArgumentException {
        final String METHOD = "lock(lifetime, name[], argument[], mode[])";

        LOCATION.pathT(METHOD,
                       "lifetime={0}",
                       new Object[]{new Byte(lifetime)});
        lock(lifetime, name, argument, mode, 0 /*no waiting if lock is not available*/);
        
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * Release a lock.
     * Same parameters as for <code>lock</code>; the asynchronous parameter
     * determines whether the method returns without waiting for the result of the unlock.
     *
     * @param lifetime lifetime of the lock
     * @param name name of the lock
     * @param argument argument of the lock
     * @param mode mode of the lock
     * @param asynchronous if true method should return without waiting to know if unlocking succeeded or not
     * @exception TechnicalLockException in case of error
     * @exception IllegalArgumentException illegal arguments
     */
    @Override
    public void unlock(byte lifetime, String name, String argument, char mode,
            boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlock(lifetime, name, argument, mode, asynchronous)";

        LOCATION.pathT(METHOD,
                "lifetime={0}, name={1}, argument={2}, mode={3}, asynchronous={4}",
                new Object[]{new Byte(lifetime), name, argument, new Character(mode),
            new Boolean(asynchronous)});
        unlockInternal(lifetime, /* connection */ null, name, argument, mode, asynchronous);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * Release a lock.
     * Same parameters as for <code>lock</code>.
     *
     * @param lifetime lifetime of the lock
     * @param name name of the lock
     * @param argument argument of the lock
     * @param mode mode of the lock
     * @exception TechnicalLockException in case of error
     * @exception IllegalArgumentException illegal arguments
     */
    @Override
    public void unlock(byte lifetime, String name, String argument, char mode) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlock(lifetime, name, argument, mode)";

        // The message has a placeholder {4} for which no argument is supplied.
        LOCATION.pathT(METHOD,
                "lifetime={0}, name={1}, argument={2}, mode={3}, asynchronous={4}",
                new Object[]{new Byte(lifetime), name, argument, new Character(mode)});
        unlockInternal(lifetime, /* connection */ null, name, argument, mode);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * Release locks for the <code>argument</code> values in the specified namespace.
     * The asynchronous parameter determines whether the method returns
     * without waiting for the result of the unlock.
     *
     * @param lifetime lifetime of the lock
     * @param name array of names
     * @param argument array of arguments
     * @param mode array of modes
     * @param asynchronous if true method should return without waiting to know if unlocking succeeded or not
     * @exception IllegalArgumentException illegal arguments
     * @exception TechnicalLockException in case of error
     */
    @Override
    public void unlock(byte lifetime, String[] name, String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlock(lifetime, name[], argument[], mode[], asynchronous)";

        LOCATION.pathT(METHOD,
                "lifetime={0}, asynchronous={1}",
                new Object[]{new Byte(lifetime), new Boolean(asynchronous)});
        unlockInternal(lifetime, /* connection */ null, name, argument, mode, asynchronous);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * Release locks for the <code>argument</code> values in the specified namespace.
     *
     * @param lifetime lifetime of the lock
     * @param name array of names
     * @param argument array of arguments
     * @param mode array of modes
     * @exception IllegalArgumentException illegal arguments
     * @exception TechnicalLockException in case of error
     */
    @Override
    public void unlock(byte lifetime, String[] name, String[] argument, char[] mode) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlock(lifetime, name[], argument[], mode[])";

        LOCATION.pathT(METHOD,
                "lifetime={0}",
                new Object[]{new Byte(lifetime)});
        unlockInternal(lifetime, /* connection */ null, name, argument, mode);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * Unlock all locks of this namespace with the specified lifetime.
     *
     * @param lifetime lifetime of the lock
     * @param asynchronous if true method should return without waiting to know if unlocking succeeded or not
     * @exception TechnicalLockException in case of error
     * @exception IllegalArgumentException illegal arguments
     */
    @Override
    public void unlockAll(byte lifetime, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlockAll(lifetime, asynchronous)";

        LOCATION.pathT(METHOD,
                "lifetime={0}, asynchronous={1}",
                new Object[]{new Byte(lifetime), new Boolean(asynchronous)});
        unlockAllInternal(lifetime, /* connection */ null, asynchronous);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * Unlock all locks of this namespace with the specified lifetime.
     *
     * @param lifetime lifetime of the lock
     * @exception TechnicalLockException in case of error
     * @exception IllegalArgumentException illegal arguments
     */
    @Override
    public void unlockAll(byte lifetime) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "unlockAll(lifetime)";

        LOCATION.pathT(METHOD,
                "lifetime={0}",
                new Object[]{new Byte(lifetime)});
        unlockAllInternal(lifetime, /* connection */ null);
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * Check the lifetime of the lock.
     * Checks the service state and that an object for the given lifetime
     * is available; otherwise an exception is thrown.
     *
     * @param lifetime lifetime of the lock
     * @exception TechnicalLockException in case of error
     * @exception IllegalArgumentException if the lifetime is not valid in the current context
     */
    @Override
    public void assertLifetime(byte lifetime) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "assertLifetime(lifetime)";

        // Measured at level 2, so it is recorded only when the statistics level allows it.
        long TIMESTATISTICS = _timeStatistics.startMeasurement(2);
        LOCATION.debugT(METHOD, "lifetime={0}", new Object[]{new Byte(lifetime)});
        checkServiceState();
        // an exception is thrown and the current lifetime object is returned otherwise
        getObjectForLifetime(lifetime);
        _timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "assert lifetime");
    }

    /**
     * Returns the currently active owner of a logical lock with the given lifetime.
     *
     * @param lifetime lifetime for which we want to find out the locking owner
     * @return the owner of the current lifetime description
     * @throws TechnicalLockException in case of an error
     * @throws IllegalArgumentException if the lifetime is not valid in the current context
     * @see com.sap.engine.frame.core.locking.SAPLockingIllegalArgumentException
     */
    @Override
    public String getCurrentOwner(byte lifetime) throws TechnicalLockException, IllegalArgumentException {
        final String METHOD = "getCurrentOwner(lifetime)";
        long TIMESTATISTICS = _timeStatistics.startMeasurement(2);
        LOCATION.debugT(METHOD, "lifetime={0}", new Object[]{new Byte(lifetime)});
        String result;
        // an exception is thrown and the current owner is returned otherwise
        result = getCurrentLifetimeDescription(lifetime, /* connection */ null).getOwner();
        _timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "get owner for lifetime");
        LOCATION.pathT(METHOD, "result={0}", new Object[]{result});
        return result;
    }

    /**
     * Same as <code>getCurrentOwner(lifetime)</code>; the connection is not used.
     *
     * @param lifetime lifetime for which we want to find out the locking owner
     * @param connection JDBC connection (ignored)
     * @return the owner of the current lifetime description
     * @throws TechnicalLockException in case of an error
     * @throws IllegalArgumentException if the lifetime is not valid in the current context
     * @see com.sap.engine.frame.core.locking.SAPLockingIllegalArgumentException
     */
    /* package */
    String getCurrentOwner(byte lifetime, Connection connection) throws TechnicalLockException, IllegalArgumentException {
        // The connection is ignored, since the lifetime object is found without it.
        return getCurrentOwner(lifetime);
    }

    /**
     * Returns the current lifetime description for the given
     * <code>lifetime</code> and records the current time as its last change time.
     *
     * @param lifetime lifetime of the desired lock
     * @param connection JDBC connection (not used here)
     * @return current lifetime description
     * @throws TechnicalLockException in case of an error
     * @throws IllegalArgumentException if the lifetime is not valid in the current context
     * @see com.sap.engine.frame.core.locking.SAPLockingIllegalArgumentException
     */
    /* package */
    @Override
    LifetimeDescription getCurrentLifetimeDescription(byte lifetime, Connection connection) throws TechnicalLockException, IllegalArgumentException {

        LifetimeDescription result;

        // Throws before any lookup once the service is stopped.
        checkServiceState();

        Object object = getObjectForLifetime(lifetime);
        
        // lifetime 1 is bound to a transaction, otherwise to the user session
        if (lifetime == 1)
        {
            result = getLifetimeDescriptionForTransaction((Transaction) object);
        } 
        else 
        {
            result = getLifetimeDescriptionForSession((UserContext) object);
        }

        //record the current timestamp
        result.modifyLastChangeTime();

        return result;
    }
}
