/*
 * Remote contract for reading and replacing the installed provider list and for fetching one
 * provider's information by a String key.
 */
package com.sap.engine.services.security.remote.crypt;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface RemoteCryptography extends Remote 
{

  public void setInstalledProviders(Vector p_1) throws RemoteException;

  public java.lang.String getProviderInfo(String p_1) throws RemoteException;

  public Vector getInstalledProviders() throws RemoteException;

}
