/*
 * Declares a remote view of one bean's container, reached through
 * RuntimeControls.getContainerRuntime. It reports pool and session properties chosen by integer
 * code, lifetime counters and the bean type.
 */
package com.sap.engine.services.ejb.runtime;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ContainerRuntime extends Remote {

  //Session properties
  public final static int STATELESS = 3;
  public final static int STATEFUL = 4;

  //Entity Properties
  public final static int BMP = 1;
  public final static int CMP = 0;

  /**
   * MESSAGE sits beside the session and entity type codes, and no two of these type constants
   * share a value.
   */
  public final static int MESSAGE = 5;


  public int getSessionProperty(int propertyType) throws RemoteException;

  public int getPoolProperty(int propertyType) throws RemoteException;

  public int getCreationsNumber() throws RemoteException;

  public int getRemovalsNumber() throws RemoteException;

  public int getPassivationsNumber() throws RemoteException;

  public int getActivationsNumber() throws RemoteException;

  public int getLoadsNumber() throws RemoteException;

  public int getStoresNumber() throws RemoteException;

  //returns the bean type
  public int getType() throws RemoteException;

}
