package com.sap.engine.services.security.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of one group of a user store: its name, users, child and parent groups.
 */
public interface RemoteGroupInfo extends Remote {

  public String getName() throws RemoteException;

  public RemoteIterator getUsersInGroup() throws RemoteException;

  public RemoteIterator getChildGroups() throws RemoteException;

  public RemoteIterator getParentGroups() throws RemoteException;
}
