package com.sap.engine.services.security.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of the users of a user store: listing, creating, changing and removing users.
 */
public interface RemoteUserContext extends Remote {

  public RemoteUserStoreInfo getUserInfo(String userName) throws RemoteException;

  public RemoteIterator listUsers() throws RemoteException;

  public RemoteIterator searchUsers(com.sap.engine.interfaces.security.userstore.context.SearchFilter filter) throws RemoteException;

  public RemoteUserStoreInfo createUser(String userName) throws RemoteException;

  public RemoteUserStoreInfo createUser(String userName, char[] password) throws RemoteException;

  public void deleteUser(String userName) throws RemoteException;

  public RemoteFilterUsername getFilterUsername() throws RemoteException;

  public void setFilterUsername(com.sap.engine.interfaces.security.userstore.spi.FilterUsername filter) throws RemoteException;

  public RemoteFilterPassword getFilterPassword() throws RemoteException;

  public void setFilterPassword(com.sap.engine.interfaces.security.userstore.spi.FilterPassword filter) throws RemoteException;

  public boolean isUserPropertySupported(int propertyType, int propertyId) throws RemoteException;

  public boolean isSubjectRetrievalSupported() throws RemoteException;

  public long fillSubject(com.sap.engine.services.security.remote.RemoteUserInfo userInfo, javax.security.auth.Subject subject) throws RemoteException;

  public RemoteIterator listRootUsers() throws RemoteException;

  public int getLockAfterInvalidAttempts();

  public com.sap.engine.interfaces.security.userstore.context.SearchFilter getSearchFilter();

  public boolean isInEmergencyMode();

  public boolean isEmergencyUser(String userName);

  public void refresh(String userName);
}
