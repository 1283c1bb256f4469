/*
 * Lists and releases locks for callers of the LockAccess interface by passing each call straight
 * to the static methods of LockController, with an entry and exit trace around each one. No lock
 * state is kept here; every result comes from the controller's database reads and deletes.
 * Acquiring a lock is not offered through this class.
 */
package com.sap.engine.messaging.impl.util.lock;

import com.sap.engine.interfaces.messaging.api.lock.LockAccess;
import com.sap.engine.interfaces.messaging.api.lock.LockAccessException;
import com.sap.engine.interfaces.messaging.api.lock.LockInfo;
import com.sap.engine.interfaces.messaging.api.lock.LockType;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * The implementation of the Lock Access.
 */
public class LockAccessImpl implements LockAccess {
    
    /**
     * The version identifier
     */
    private final static String VERSION_ID =
        "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/lock/LockAccessImpl.java#1 $";
    
    /**
     * Tracing
     */
    private static final Trace TRACE =
        new Trace(VERSION_ID);
    
    
    /**
     * Constructor.
     */
    public LockAccessImpl() {
        final String SIGNATURE = "LockAccessImpl()";
        TRACE.entering(SIGNATURE);
        
        
        TRACE.exiting(SIGNATURE);
    }
    
    
    /*
     * @see com.sap.engine.interfaces.messaging.api.lock.LockAccess#getLockInfo()
     */
    public LockInfo[] getLockInfo() throws LockAccessException {
        final String SIGNATURE = "getLockInfo()";
        TRACE.entering(SIGNATURE);
               
        // Passing null makes the controller leave out the WHERE clause, so locks of every type are
        // returned; the result is never null, and an empty table gives a length-0 array.
        LockInfo[] lockInfo =
            LockController.getLockInfo(null);
        
        TRACE.exiting(SIGNATURE, lockInfo);
        return lockInfo;
    }
    
    
    /*
     * @see com.sap.engine.interfaces.messaging.api.lock.LockAccess#getLockInfo(LockType)
     */
    public LockInfo[] getLockInfo(LockType type) throws LockAccessException {
        final String SIGNATURE = "getLockInfo(LockType)";
        TRACE.entering(SIGNATURE, type);
        
        // A null type behaves the same as the no-argument overload, because the controller adds
        // its type filter only when the type is non-null.
        LockInfo[] lockInfo =
            LockController.getLockInfo(type);
        
        TRACE.exiting(SIGNATURE, lockInfo);
        return lockInfo;
    }

    
    /*
     * @see com.sap.engine.interfaces.messaging.api.lock.LockAccess#releaseLock(LockType, String)
     */
    public boolean releaseLock(LockType type, String name) throws LockAccessException {
        final String SIGNATURE = "releaseLock(LockType, String)";
        TRACE.entering(SIGNATURE, type, name);
        
        // Deletes the row matching type and name; false means no row matched, and a null type or
        // empty name throws LockAccessException before the database is touched.
        boolean released =
            LockController.releaseLock(type, name);
        
        TRACE.exiting(SIGNATURE, (released ? Boolean.TRUE : Boolean.FALSE));
        return released;
    }

}
