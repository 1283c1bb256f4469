package com.sap.engine.services.security.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.cert.X509Certificate;

/**
 * Remote view of the description of a user store.
 */
public interface RemoteUserStoreInfo extends Remote {

  public String getName();

  public X509Certificate[] getCertificates() throws RemoteException;

  public java.security.Principal getPrincipal();

  public RemoteIterator getParentGroups() throws RemoteException;

  public Object readUserProperty(int property) throws RemoteException;

  public void writeUserProperty(int property, Object value) throws RemoteException;

  public void setPassword(char[] password, char[] confirmation) throws RemoteException;

  public boolean checkUserProperty(int property, Object value) throws RemoteException;

  public void setCertificates(X509Certificate[] certs) throws RemoteException;

  public void setPasswordDisabled() throws RemoteException;

  public boolean isPasswordDisabled() throws RemoteException;
}
