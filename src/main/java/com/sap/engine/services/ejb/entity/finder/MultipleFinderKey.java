/*
 * Remote view of a finder result that hands keys to a client as EJB objects in batches of
 * PORTION_SIZE and allows basic changes to the key set.
 */
package com.sap.engine.services.ejb.entity.finder;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface MultipleFinderKey extends Remote {

  /**
   * Length of every array returned by nextCache.
   */
  public static final int PORTION_SIZE = 100;

  public EJBObject[] nextCache() throws RemoteException;

  public boolean isEmpty() throws RemoteException;

  public int size() throws RemoteException;

  public void clear() throws RemoteException;

  public boolean remove(Object pk) throws RemoteException;

  public boolean add(Object pk) throws RemoteException;

  public boolean contains(Object pk) throws RemoteException;

  public EJBObject[] toArray() throws RemoteException;
}
