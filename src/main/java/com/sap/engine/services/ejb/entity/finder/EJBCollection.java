/*
 * Presents a MultipleFinderKey of primary keys as a Collection of remote EJB objects. Each
 * querying or changing call takes the primary key of the given EJBObject and forwards it to the
 * finder key, while iteration goes through an EJBIterator over the same key. Bulk operations are
 * built from the single-element methods, so each element costs its own call on the finder key.
 * Each RemoteException from the key or from getPrimaryKey is traced and rethrown as an unchecked
 * EJBException naming the method, and retainAll is not supported.
 */
package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseUnsupportedOperationException;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

/**
 * Collection of EJBObjects backed by the primary keys held in a MultipleFinderKey.
 */

public class EJBCollection implements Collection, Serializable {

  private static final com.sap.tc.logging.Location LOCATION = com.sap.tc.logging.Location.getLocation(EJBCollection.class);

  static final long serialVersionUID = 8629427827475022986L;

  private MultipleFinderKey mfk = null;

  /**
   * The finder key is stored as given and is passed to every iterator this collection creates, so
   * removals through an iterator act on the same key.
   */
  public EJBCollection(MultipleFinderKey remoteset) {
    this.mfk = remoteset;
  }

  public boolean add(Object o) {
    try {
      // Because of the cast, an argument that is not an EJBObject fails with ClassCastException
      // instead of returning false; the result is whatever the finder key reports for the primary
      // key.
      return mfk.add(((EJBObject)o).getPrimaryKey());
    } catch (RemoteException e) {
      throw transformRemoteToEJBException("add()", e);
    }
  }

  public boolean remove(Object o) {
    try {
      return mfk.remove(((EJBObject)o).getPrimaryKey());
    } catch (RemoteException e) {
      throw transformRemoteToEJBException("remove()", e);
    }
  }

  public boolean contains(Object o) {
    try {
      return mfk.contains(((EJBObject)o).getPrimaryKey());
    } catch (RemoteException e) {
      throw transformRemoteToEJBException("contains()", e);
    }
  }

  public boolean containsAll(Collection c) {
    // Stops at the first element that is not found, so an empty argument yields true.
    Iterator it = c.iterator();
    while (it.hasNext()) {
      if (!contains(it.next())) {
        return false;
      }
    }
    return true;
  }

  public boolean addAll(Collection c) {
    Iterator it = c.iterator();
    boolean modified = false;
    while (it.hasNext()) {
      if (add(it.next())) {
        modified = true;
      }
    }
    return modified;
  }

  public boolean removeAll(Collection c) {
    boolean modified = false;
    // Walks this collection and removes through the iterator, so each removal reaches the finder
    // key by primary key, while the argument's own contains decides membership.
    Iterator e = iterator();
    while (e.hasNext()) {
      if (c.contains(e.next())) {
        e.remove();
        modified = true;
      }
    }
    return modified;
  }

  public void clear() {
    try {
      mfk.clear();
    } catch (RemoteException e) {
      throw transformRemoteToEJBException("clear()", e);
    }
  }

  public int size() {
    try {
      return mfk.size();
    } catch (RemoteException e) {
      throw transformRemoteToEJBException("size()", e);
    }
  }

  public boolean isEmpty() {
    try {
      return mfk.isEmpty();
    } catch (RemoteException rex) {
      throw transformRemoteToEJBException("isEmpty()", rex);
    }
  }

  public Iterator iterator() {
    return new EJBIterator(mfk);
  }

  public Object[] toArray() {
    try {
      return mfk.toArray();
    } catch (RemoteException e) {
      throw transformRemoteToEJBException("toArray()", e);
    }
  }

  public Object[] toArray(Object[] obj) {
    // Fetches the elements once and then copies them. For example, with 3 elements and a passed
    // array of length 5, slots 0 to 2 are filled and slot 3 is set to null; a passed array of
    // length 2 is instead replaced by a new array of length 3 with the same component type.
    Object[] toArray = toArray();
    int elementCount = toArray.length;
    if (obj.length < elementCount) {
      obj = (Object[])Array.newInstance(obj.getClass().getComponentType(), elementCount);
    }
    System.arraycopy(toArray, 0, obj, 0, elementCount);
    if (obj.length > elementCount) {
      obj[elementCount] = null;
    }
    return obj;
  }

  public boolean retainAll(java.util.Collection c) {
    final String metName = "retainAll()";
    final String className = "com.sap.engine.services.ejb.entity.finder.EJBCollection";
    BaseUnsupportedOperationException toThrow = new BaseUnsupportedOperationException("ejb_0108", new Object[] {metName, className});
    toThrow.trace(LOCATION);
    throw toThrow;
  }

  /**
   * Returns the exception instead of throwing it, so each catch branch can end with an explicit
   * throw.
   */
  private EJBException transformRemoteToEJBException(String methodName, RemoteException re) {
    final String name = methodName + " from com.sap.engine.services.ejb.entity.finder.EJBCollection";
    BaseEJBException toThrow = new BaseEJBException("ejb_0008", new Object[] {name}, re);
    toThrow.trace(LOCATION);
    return toThrow;
  }

}
