/*
 * Remote handle that serves finder results to a client in batches: nextCache turns up to
 * PORTION_SIZE keys at a time into EJB objects through the EntityHome. Keys come either from an
 * Enumeration, which is read only once, or from a Collection, which the other operations also
 * query and change directly.
 */
package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.ejb.entity.EntityHome;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.ejb.EJBObject;
import javax.rmi.PortableRemoteObject;

public class MultipleFinderKeyImpl extends PortableRemoteObject implements MultipleFinderKey {

  private EntityHome            home = null;
  private Enumeration           enum_  = null;
  private Collection             coll = null;
  private Iterator               iterator   = null;

  /**
   * Holds the keys of the latest batch, with null after the last one.
   */
  private Object[] keyCache = null;
  private boolean isEnum;


  public MultipleFinderKeyImpl(EntityHome home, Enumeration enum_) throws RemoteException {

    super();
    this.home = home;
    this.enum_  = enum_;
    keyCache  = new Object[MultipleFinderKey.PORTION_SIZE];

    isEnum = true;
  }

  public MultipleFinderKeyImpl(EntityHome home, Collection coll) throws RemoteException {

    super();
    this.home = home;
    this.coll  = coll;
    keyCache  = new Object[MultipleFinderKey.PORTION_SIZE];

    isEnum = false;
  }

  public synchronized boolean isEmpty() throws RemoteException {
    return coll.isEmpty();
  }

  public int size() throws RemoteException {
    return coll.size();
  }

  /**
   * Resetting the iterator makes the next nextCache call start from a fresh copy of the changed
   * collection.
   */
  public synchronized void clear() throws RemoteException{
    iterator = null;
    coll.clear();
  }

  public synchronized boolean remove(Object pk) throws RemoteException {
    return coll.remove(pk);
  }

  public synchronized boolean add(Object pk) throws RemoteException{
    return coll.add(pk);
  }

  public boolean contains(Object pk) throws RemoteException {
    return coll.contains(pk);
  }

  /**
   * Creates one EJB object per key, all at once.
   */
  public EJBObject[] toArray() throws RemoteException {
    Object[] pk = coll.toArray();
    EJBObject[] EJBOArray = new EJBObject[pk.length];

    for (int i = 0; i < pk.length; i++) {
      EJBOArray[i] = home.createEJBObject(pk[i]);
    }

    return EJBOArray;
  }

  /**
   * Always returns PORTION_SIZE slots, with null after the last key; for example, 250 keys give
   * 100 objects, then 100, then 50 followed by 50 nulls.
   */
  public synchronized EJBObject[] nextCache() throws RemoteException {
    EJBObject[] EJBOArray = new EJBObject[MultipleFinderKey.PORTION_SIZE];

    int i = 0;

    if (isEnum) {
      for (i = 0; i < MultipleFinderKey.PORTION_SIZE; i++) {
        if (enum_.hasMoreElements()) {
          keyCache[i] = enum_.nextElement();
          EJBOArray[i] = home.createEJBObject(keyCache[i]);
        } else {
          break;
        }
      }

      for (; i < MultipleFinderKey.PORTION_SIZE; i++) {
        keyCache[i] = null;
        EJBOArray[i] = null;
      }

      return EJBOArray;
    }

    // The keys are walked on a copy, so a remove or add during the walk neither breaks it nor
    // starts it again from the first key.
    if (iterator == null) {
      iterator = new ArrayList(coll).iterator();
    }

    for (i = 0; i < MultipleFinderKey.PORTION_SIZE; i++) {
      if (iterator.hasNext()) {
        keyCache[i] = iterator.next();
        EJBOArray[i] = home.createEJBObject(keyCache[i]);
      } else {
        // Dropping the exhausted iterator lets the next call start over. With exactly 100 keys,
        // the first call fills every slot, and the second call returns only nulls and resets the
        // iterator.
        iterator = null;
        break;
      }
    }

    for (; i < MultipleFinderKey.PORTION_SIZE; i++) {
      keyCache[i] = null;
      EJBOArray[i] = null;
    }

    return EJBOArray;
  }
}
