package com.sap.engine.services.security.remote;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Remote view of one user store: its configuration, state and its user and group contexts.
 */
public interface RemoteUserStore extends Remote {

  public boolean isActive() throws RemoteException;

  public UserStoreConfiguration getConfiguration() throws RemoteException;

  public RemoteGroupContext getGroupContext() throws RemoteException;

  public RemoteUserContext getUserContext() throws RemoteException;

  public void setActive(boolean arg1) throws RemoteException;

  public void setUserStoreProperties(Properties arg1) throws RemoteException;
}
