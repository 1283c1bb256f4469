package com.sap.engine.services.security.remote.login;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Callback handler of a remote client: answers the login callbacks that the server sends
 * it in serialized form.
 */
public interface RemoteCallbackHandler extends Remote {

  public Object handle(Object callback) throws RemoteException;

  public Object[] handle(Object[] callbacks) throws RemoteException;
}
