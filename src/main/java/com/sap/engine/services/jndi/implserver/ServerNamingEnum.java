/*
 * Remote enumeration read over RMI whose next and hasMore may also fail with NamingException;
 * close ends it.
 */
package com.sap.engine.services.jndi.implserver;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.naming.NamingException;

public interface ServerNamingEnum extends Remote {

  Object next() throws RemoteException, NamingException;

  boolean hasMore() throws RemoteException, NamingException;

  void close() throws RemoteException;

}
