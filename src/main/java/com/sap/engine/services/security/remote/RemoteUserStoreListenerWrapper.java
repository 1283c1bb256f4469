package com.sap.engine.services.security.remote;

import com.sap.engine.interfaces.security.userstore.listener.UserStoreListener;
import com.sap.engine.services.rmi_p4.P4RemoteObject;

/**
 * The remote form of a local <code>UserStoreListener</code>: registered with
 * <code>RemoteUserStoreFactory.registerListener</code>, it hands each user store event it is called
 * back with over P4 to the listener it wraps.
 */
public class RemoteUserStoreListenerWrapper extends P4RemoteObject implements UserStoreListenerCallback {

  private UserStoreListener listener;

  public RemoteUserStoreListenerWrapper(UserStoreListener listener) {
    this.listener = listener;
  }

  public void userStoreRegistered(String userStoreName) throws SecurityException {
    listener.userStoreRegistered(userStoreName);
  }

  public void userStoreUnregistered(String userStoreName) throws SecurityException {
    listener.userStoreUnregistered(userStoreName);
  }

  public void userStoreActivated(String userStoreName) throws SecurityException {
    listener.userStoreActivated(userStoreName);
  }
}
