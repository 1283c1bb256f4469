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

  public RemoteIterator searchGroups(SearchFilter filter) throws RemoteException;

  public RemoteGroupInfo getGroupInfo(String groupName) throws RemoteException;

  public void createGroup(String groupName) throws RemoteException;

  public void deleteGroup(String groupName) throws RemoteException;

  public void addGroupToParent(String groupName, String parentName) throws RemoteException;

  public void removeGroupFromParent(String groupName, String parentName) throws RemoteException;

  public RemoteIterator getChildGroups(String groupName) throws RemoteException;

  public RemoteIterator getParentGroups(String groupName) throws RemoteException;

  public void addUserToGroup(String userName, String groupName) throws RemoteException;

  public void removeUserFromGroup(String userName, String groupName) throws RemoteException;

  public RemoteIterator getUsersOfGroup(String groupName) throws RemoteException;

  public RemoteIterator getGroupsOfUser(String userName) throws RemoteException;

  public RemoteIterator listRootGroups() throws RemoteException;

  public SearchFilter getSearchFilter();

  public void refresh(String name);
}
