package com.sap.engine.services.security.remote.login;

import java.rmi.Remote;
import java.rmi.RemoteException;
import javax.security.auth.login.LoginException;

/**
 * Remote login of a client: the server side of a login context, which asks the client's
 * callback handler for the credentials.
 */
public interface RemoteLoginContextHelper extends Remote {

  public void logout() throws LoginException, RemoteException;

  public void login(RemoteCallbackHandler callbackHandler) throws LoginException, RemoteException;
}
