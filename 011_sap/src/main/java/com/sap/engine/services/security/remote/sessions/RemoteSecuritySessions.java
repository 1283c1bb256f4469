package com.sap.engine.services.security.remote.sessions;

import com.sap.engine.services.security.login.SecuritySession;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of the security sessions of the server.
 */
public interface RemoteSecuritySessions extends Remote {

  public void removeSecuritySession(SecuritySession arg0) throws RemoteException;

  public com.sap.engine.services.security.login.SecuritySession[] listSecuritySessions() throws RemoteException;
}
