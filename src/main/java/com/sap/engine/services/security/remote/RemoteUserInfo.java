package com.sap.engine.services.security.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.Principal;
import java.security.cert.X509Certificate;

/**
 * Remote view of one user of a user store: name, principal, certificates, password and
 * properties.
 */
public interface RemoteUserInfo extends Remote {

  public X509Certificate[] getCertificates() throws RemoteException;

  public boolean checkUserProperty(int arg0, Object arg1) throws RemoteException;

  public Object readUserProperty(int arg0) throws RemoteException;

  public void setPasswordDisabled() throws RemoteException;

  public void setCertificates(X509Certificate[] arg0) throws RemoteException;

  public RemoteIterator getParentGroups() throws RemoteException;

  public String getName() throws RemoteException;

  public void writeUserProperty(int arg0, Object arg1) throws RemoteException;

  public Principal getPrincipal() throws RemoteException;

  public boolean isPasswordDisabled() throws RemoteException;

  public void setPassword(char[] arg0, char[] arg1) throws RemoteException;
}
