package com.sap.engine.services.security.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of one user store: its configuration, state and its user and group contexts.
 */
public interface RemoteUserStore extends Remote {

  public boolean isActive() throws RemoteException;

  public com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration getConfiguration() throws RemoteException;

  public com.sap.engine.services.security.remote.RemoteGroupContext getGroupContext() throws RemoteException;

  public com.sap.engine.services.security.remote.RemoteUserContext getUserContext() throws RemoteException;

  public void setActive(boolean active) throws RemoteException;

  public void setUserStoreProperties(java.util.Properties properties) throws RemoteException;
}
