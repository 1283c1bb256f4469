package com.sap.engine.services.security.remote;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of the registered user stores: registering, activating and listening to them.
 */
public interface RemoteUserStoreFactory extends Remote {

  public RemoteUserStore[] listUserStores() throws RemoteException;

  public void registerListener(UserStoreListenerCallback arg0) throws RemoteException;

  public void registerUserStore(UserStoreConfiguration arg0) throws RemoteException;

  public void updateUserStore(UserStoreConfiguration arg0) throws RemoteException;

  public RemoteUserStore getActiveUserStore() throws RemoteException;

  public RemoteUserStore getUserStore(String arg0) throws RemoteException;

  public void unregisterUserStore(String arg0) throws RemoteException;

  public void setActiveUserStore(String arg0) throws RemoteException;

  public void unregisterListener(UserStoreListenerCallback arg0) throws RemoteException;
}
