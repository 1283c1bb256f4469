/*
 * Declares callbacks, each taking a user store name, for when a store is registered, unregistered
 * or activated. Each callback may throw SecurityException.
 */
package com.sap.engine.interfaces.security.userstore.listener;


public interface UserStoreListener {

    public void userStoreRegistered(String userStoreName)
            throws SecurityException;

    public void userStoreUnregistered(String userStoreName)
            throws SecurityException;

    public void userStoreActivated(String userStoreName)
            throws SecurityException;
}
