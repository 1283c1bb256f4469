package com.sap.engine.services.security.remote;

import com.sap.engine.interfaces.security.userstore.context.SearchFilter;
import com.sap.engine.interfaces.security.userstore.spi.FilterPassword;
import com.sap.engine.interfaces.security.userstore.spi.FilterUsername;
import java.rmi.Remote;
import java.rmi.RemoteException;
import javax.security.auth.Subject;

/**
 * Remote view of the users of a user store: listing, creating, changing and removing users.
 */
public interface RemoteUserContext extends Remote {

  public RemoteUserStoreInfo getUserInfo(String arg0) throws RemoteException;

  public RemoteIterator listUsers() throws RemoteException;

  public RemoteIterator searchUsers(SearchFilter arg0) throws RemoteException;

  public RemoteUserStoreInfo createUser(String arg0) throws RemoteException;

  public void deleteUser(String arg0) throws RemoteException;

  public RemoteFilterUsername getFilterUsername() throws RemoteException;

  public void setFilterUsername(FilterUsername arg0) throws RemoteException;

  public RemoteFilterPassword getFilterPassword() throws RemoteException;

  public void setFilterPassword(FilterPassword arg0) throws RemoteException;

  public boolean isUserPropertySupported(int arg0, int arg1) throws RemoteException;

  public boolean isSubjectRetrievalSupported() throws RemoteException;

  public long fillSubject(RemoteUserInfo arg0, Subject arg1) throws RemoteException;

  public RemoteIterator listRootUsers() throws RemoteException;

  public int getLockAfterInvalidAttempts();

  public SearchFilter getSearchFilter();

  public boolean isInEmergencyMode();

  public boolean isEmergencyUser(String arg0);

  public void refresh(String arg0);
}
