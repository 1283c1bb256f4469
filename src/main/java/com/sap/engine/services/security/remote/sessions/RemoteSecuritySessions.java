package com.sap.engine.services.security.remote.sessions;

import com.sap.engine.services.security.login.SecuritySession;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of the security sessions of the server.
 */
public interface RemoteSecuritySessions extends Remote {

  public void removeSecuritySession(SecuritySession securitySession) throws RemoteException;

  public SecuritySession[] listSecuritySessions() throws RemoteException;
}
