/*
 * Remote element sequence read over RMI: callers test for more elements, fetch the next, get the
 * count, then close.
 */
package com.sap.engine.services.jndi.implserver;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ServerNaming extends Remote {

  public Object nextElement() throws RemoteException;

  public int numberOfElements() throws RemoteException;

  public boolean hasMoreElements() throws RemoteException;

  public void close() throws RemoteException;

}
