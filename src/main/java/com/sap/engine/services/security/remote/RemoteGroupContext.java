package com.sap.engine.services.security.remote;

import com.sap.engine.interfaces.security.userstore.context.SearchFilter;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of the groups of a user store: listing, creating, changing and removing
 * groups and their members.
 */
public interface RemoteGroupContext extends Remote {

  public RemoteIterator listGroups() throws RemoteException;

  public RemoteIterator searchGroups(SearchFilter arg0) throws RemoteException;

  public RemoteGroupInfo getGroupInfo(String arg0) throws RemoteException;

  public void createGroup(String arg0) throws RemoteException;

  public void deleteGroup(String arg0) throws RemoteException;

  public void addGroupToParent(String arg0, String arg1) throws RemoteException;

  public void removeGroupFromParent(String arg0, String arg1) throws RemoteException;

  public RemoteIterator getChildGroups(String arg0) throws RemoteException;

  public RemoteIterator getParentGroups(String arg0) throws RemoteException;

  public void addUserToGroup(String arg0, String arg1) throws RemoteException;

  public void removeUserFromGroup(String arg0, String arg1) throws RemoteException;

  public RemoteIterator getUsersOfGroup(String arg0) throws RemoteException;

  public RemoteIterator getGroupsOfUser(String arg0) throws RemoteException;

  public RemoteIterator listRootGroups() throws RemoteException;

  public SearchFilter getSearchFilter();

  public void refresh(String arg0);
}
