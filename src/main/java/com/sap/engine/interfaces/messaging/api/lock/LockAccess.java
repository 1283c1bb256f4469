package com.sap.engine.interfaces.messaging.api.lock;

/**
 *  Releases the locks the messaging system holds.
 */
public interface LockAccess {

    boolean releaseLock(LockType type, String name) throws LockAccessException;
}
