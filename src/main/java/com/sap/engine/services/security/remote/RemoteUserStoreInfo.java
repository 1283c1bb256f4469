package com.sap.engine.services.security.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.Principal;
import java.security.cert.X509Certificate;

/**
 * Remote view of the description of a user store.
 */
public interface RemoteUserStoreInfo extends Remote {

  public String getName();

  public X509Certificate[] getCertificates() throws RemoteException;

  public Principal getPrincipal();

  public RemoteIterator getParentGroups() throws RemoteException;

  public Object readUserProperty(int propID) throws RemoteException;

  public void writeUserProperty(int propID, Object prop) throws RemoteException;

  public boolean checkUserProperty(int propID, Object val) throws RemoteException;

  public void setPassword(char[] oldPass, char[] newPass) throws RemoteException;

  public void setCertificates(X509Certificate[] certs) throws RemoteException;
}
