/*
 * Declares the management contract for the keystore service. Every operation except
 * getRemoteSecurity declares RemoteException. Entry operations take a keystore view name first and
 * then an alias or an entry, so each call is scoped to one view. Separate operations create,
 * destroy, list and check views, and read or change their properties. The interface also hands out
 * the RemoteSecurity and SecurityConnector objects, which the caller can use together with the
 * view and entry operations.
 */
package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.rmi.RemoteException;

public interface KeystoreManagerManagement extends ManagementInterface {

  /**
   * The only operation here that declares no RemoteException.
   */
  public RemoteSecurity getRemoteSecurity();

  public java.lang.String[] aliases(java.lang.String view) throws RemoteException;

  public void deleteEntry(java.lang.String view, java.lang.String alias) throws RemoteException;

  /**
   * Goes the other way from readEntry: it takes an entry and gives back an alias in the given
   * view.
   */
  public java.lang.String findAlias(java.lang.String view, KeyStoreSpiEntry entry) throws RemoteException;

  public KeyStoreSpiEntry readEntry(java.lang.String view, java.lang.String alias) throws RemoteException;

  public int size(java.lang.String view) throws RemoteException;

  public void writeEntry(java.lang.String view, java.lang.String alias, KeyStoreSpiEntry keystoreEntry) throws RemoteException;

  public boolean exists(java.lang.String view, java.lang.String alias) throws RemoteException;

  public boolean isKeyEntry(java.lang.String view, java.lang.String alias) throws RemoteException;

  /**
   * The view comes first, as in the other entry operations, and is followed by the current alias
   * and then the new one.
   */
  public void renameEntry(java.lang.String keystoreViewName, java.lang.String oldAlias, java.lang.String newAlias) throws RemoteException;

  public boolean existKeystoreView(java.lang.String s) throws RemoteException;

  public java.lang.String[] getKeystoreViewAliases() throws RemoteException;

  public void createKeystoreView(java.lang.String s, java.util.Properties properties) throws RemoteException;

  public void destroyKeystoreView(java.lang.String s) throws RemoteException;

  public java.util.Properties getKeystoreViewProperties(java.lang.String s) throws RemoteException;

  public void setProperty(java.lang.String s, java.lang.String s1, java.lang.String s2) throws RemoteException;

  public void removeProperty(java.lang.String s, java.lang.String s1) throws RemoteException;

  public java.lang.String getProperty(java.lang.String s, java.lang.String s1) throws RemoteException;

  public SecurityConnector getSecurityConnector() throws RemoteException;

}
