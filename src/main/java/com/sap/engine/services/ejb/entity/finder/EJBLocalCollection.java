/*
 * Exposes a collection of primary keys as a collection of EJB objects and converts in both
 * directions. add, remove and contains take an object's primary key and act on the key collection,
 * while iteration and toArray build objects from keys through createObject. The constructor
 * decides which objects are built: the home-based one yields local objects from the home, and the
 * cache-based one yields local or remote objects from the PersistentCache. Size, emptiness and
 * clearing act on the keys alone, and retainAll is not supported.
 */
package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.ejb.entity.EntityLocalHome;
import com.sap.engine.services.ejb.entity.pm.PersistentCache;
import com.sap.engine.services.ejb.exceptions.BaseUnsupportedOperationException;
import com.sap.tc.logging.Severity;

import java.lang.reflect.Array;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
 * Collection of local or remote EJB objects backed by a collection of their primary keys.
 */

public class EJBLocalCollection implements Collection {

  private static final com.sap.tc.logging.Location LOCATION = com.sap.tc.logging.Location.getLocation(EJBLocalCollection.class);

  private Collection pkVector = null;
  private EntityLocalHome home = null;
  private PersistentCache mPCache = null;
  /**
   * Set only by the cache-based constructor. When true, elements are cast to EJBObject and built
   * through getEJBObject, which needs a non-null cache.
   */
  private boolean mCreateRemote = false;

  public EJBLocalCollection(EntityLocalHome home, Collection pkVector) {
    this.pkVector = pkVector;
    this.home = home;
  }

  public EJBLocalCollection(PersistentCache pCache, Collection pkVector, boolean createRemoteIntf) {
    this.pkVector = pkVector;
    mPCache = pCache;
    mCreateRemote = createRemoteIntf;
  }

  public boolean add(Object o) {
    boolean result = false;
    if (mCreateRemote) {
      try {
        result = pkVector.add(((EJBObject) o).getPrimaryKey());
      } catch (RemoteException e) {
        // In remote mode, a RemoteException from getPrimaryKey is only traced, and false is
        // returned as if nothing changed.
        LOCATION.traceThrowableT(Severity.ERROR,null,e);
      }
    } else {
      result = pkVector.add(((EJBLocalObject)o).getPrimaryKey());
    }
    return result;
  }

  public boolean remove(Object o) {
    boolean result = false;
    if (mCreateRemote) {
      try {
        result = pkVector.remove(((EJBObject) o).getPrimaryKey());
      } catch (RemoteException e) {
        LOCATION.traceThrowableT(Severity.ERROR,null,e);
      }
    } else {
      result = pkVector.remove(((EJBLocalObject)o).getPrimaryKey());
    }
    return result;
  }

  public boolean contains(Object o) {
    boolean result = false;
    if (mCreateRemote) {
      try {
        result = pkVector.contains(((EJBObject) o).getPrimaryKey());
      } catch (RemoteException e) {
        LOCATION.traceThrowableT(Severity.ERROR,null,e);
      }
    } else {
      result = pkVector.contains(((EJBLocalObject)o).getPrimaryKey());
    }
    return result;
  }

  public boolean containsAll(Collection c) {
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
    boolean removed = false;
    // Removing everything from itself is done by clearing the keys, which creates no EJB objects.
    // For example, with 3 keys it returns true and empties the collection, and with none it
    // returns false.
    if (this != c) {
      Iterator e = iterator();
      while (e.hasNext()) {
        if (c.contains(e.next())) {
          e.remove();
          removed = true;
        }
      }
    } else {
      removed = size() > 0;
      clear();
    }
    return removed;
  }

  public void clear() {
    pkVector.clear();
  }

  public int size() {
    return pkVector.size();
  }

  public boolean isEmpty() {
    return pkVector.isEmpty();
  }

  public Iterator iterator() {
    return new EJBLocalIterator(this, pkVector.iterator());
  }

  public Object[] toArray() {
    Object[] pk = pkVector.toArray();
    Object[] result = null;

    // Each key is converted separately, so the array holds EJB objects from the cache or the home,
    // not the keys themselves.
    result = new Object[pk.length];
    for (int i=0; i<pk.length; i++) {
      result[i] = createObject(pk[i]);
    }

    return result;
  }

  public Object[] toArray(Object[] obj) {
    Object[] pk = pkVector.toArray();
    int elementCount = pk.length;
    if (obj.length < elementCount) {
      // An array that is too short is replaced by one of the same component type and exact length.
      // A longer array gets null right after the last element; for example, length 5 with 3 keys
      // sets slot 3 to null.
      obj = (Object[])Array.newInstance(obj.getClass().getComponentType(), elementCount);
    }
    for (int i=0; i<elementCount; i++) {
      obj[i] = createObject(pk[i]);
    }
    
    if (obj.length > elementCount) {
      obj[elementCount] = null;
    }
    return obj;    
  }

  public boolean retainAll(java.util.Collection c) {
    final String metName = "retainAll()";
    final String className = "com.sap.engine.services.ejb.entity.finder.EJBLocalCollection";
    BaseUnsupportedOperationException toThrow = new BaseUnsupportedOperationException("ejb_0108", new Object[] {metName, className});
    toThrow.trace(LOCATION);
    throw toThrow;
  }

  Object createObject(Object pk) {
    Object result = null;

    // Local objects come from the cache when one was given; otherwise they come from the home,
    // which only the home-based constructor sets.
    if (!mCreateRemote) {
      if (mPCache != null) {
        result = mPCache.getEJBLocalObject(pk);
      } else {
        result = home.createEJBLocalObject(pk);
      }
    } else {
      result = mPCache.getEJBObject(pk);
    }

    return result;
  }
  
  /**
   * Serialization writes a Vector built from this collection, so the stream holds the converted
   * EJB objects in iteration order instead of this wrapper and its keys.
   */
  private Object writeReplace() {
    return new Vector(this);
  }

}
