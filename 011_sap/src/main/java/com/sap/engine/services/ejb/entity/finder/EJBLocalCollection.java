package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.ejb.entity.pm.PersistentCache;
import com.sap.engine.services.ejb.exceptions.BaseUnsupportedOperationException;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
 * Collection returned by finders. It holds primary keys; when the collection
 * is queried, the referenced beans are retrieved through the persistent cache.
 *
 */
public class EJBLocalCollection implements Collection, Serializable {

  private Collection pkVector = null;
  private PersistentCache mPCache = null;
  private boolean mCreateRemote = false;

  /**
   * Construct a new EJBLocalCollection object using a collection of primary keys.
   * @param pCache
   * @param pkVector
   * @param createRemoteIntf
   */
  public EJBLocalCollection(PersistentCache pCache, Collection pkVector, boolean createRemoteIntf) {
    this.pkVector = pkVector;
    mPCache = pCache;
    mCreateRemote = createRemoteIntf;
  }

  /**
   * Ensures that this collection contains the specified element
   */
  public boolean add(Object o) {
    boolean result = false;
    if(mCreateRemote){
      try{
        // Only the primary key is stored. With remote views, a RemoteException is logged and false
        // is returned, so the collection is left unchanged.
        result = pkVector.add(o == null?null:((EJBObject)o).getPrimaryKey());
      }
      catch(RemoteException e){
        ExceptionWrapperException toLog = new ExceptionWrapperException(500, e, "ejb_1025");
        toLog.log();
      }
    }else{
      result = pkVector.add(o == null ? null : ((EJBLocalObject)o).getPrimaryKey());
    }
    return result;
  }
  /**
   *  Removes the specified element from this collection
   */
  public boolean remove(Object o) {
    boolean result = false;
    if(mCreateRemote){
      try{
        // The element is removed by its primary key, so any object with an equal key matches.
        result = pkVector.remove(o == null ? null : ((EJBObject)o).getPrimaryKey());
      }
      catch(RemoteException e){
        ExceptionWrapperException toLog = new ExceptionWrapperException(500, e, "ejb_1025");
        toLog.log();
      }
    }else{
      result = pkVector.remove(o == null ? null : ((EJBLocalObject)o).getPrimaryKey());
    }
    return result;
  }

  //Query Basic Operations:
  /**
   * Returns true if this collection contains the specified element.
   * @return true if this Collection contains the specified Object.
   */
  public boolean contains(Object o) {
    boolean result = false;
    if(mCreateRemote){
      try{
        // Membership is tested by primary key; if the remote key lookup fails, false is returned
        // instead of an exception.
        result = pkVector.contains(o == null ? null : ((EJBObject)o).getPrimaryKey());
      }
      catch(RemoteException e){
        ExceptionWrapperException toLog = new ExceptionWrapperException(500, e, "ejb_1025");
        toLog.log();
      }
    }else{
      result = pkVector.contains(o == null ? null : ((EJBLocalObject)o).getPrimaryKey());
    }
    return result;
  }

  /**
   * Returns true if this collection contains all of the elements in
   *           the specified collection.
   * @param c - the collection to be checked for containmen in this collection.
   * @return true if this Coollection contains all of the elements in the
   *            specified Collection
   */
  public boolean containsAll(Collection c) {
    Iterator it = c.iterator();
    while (it.hasNext()) {
      if (!contains(it.next())){
        return false;
      }
    }
    return true;
  }
  /**
   * Adds all of the elements of the specified Collection to this collection.
   * @return true if this collection changed as result of the call
   */
  public boolean addAll(Collection c) {
    Iterator it = c.iterator();
    boolean modified = false;
    while(it.hasNext()) {
      if(add(it.next())){
        modified = true;
      }
    }
    return modified;
  }
  /**
   * Removes all of the elements of the specified Collection from this
   *           collection.
   *           The behavior of this method is undefined if the specified
   *           collection is modified while the operation is in progress
   * @return true if thid collection changed as result of the call
   */
  public boolean removeAll(Collection c) {
    boolean removed = false;
    // Passing the collection itself would mean iterating while removing, so that case is handled
    // by clearing everything.
    if(this == c){
      removed = size() > 0;
      clear();
    }else{
      // Compares the bean objects produced by the iterator, not the raw keys, against c. Removal
      // goes through the underlying key iterator.
      Iterator e = iterator();
      while(e.hasNext()){
        if(c.contains(e.next())){
          e.remove();
          removed = true;
        }
      }
    }
    return removed;
  }
  /**
   * Removes all primary keys from the underlying collection.
   */
  public void clear() {
    pkVector.clear();
  }
  /**
   * Returns the number of objects contained in this Collection.
   * @return the number of elements in this Collection.
   */
  public int size() {
    return pkVector.size();
  }
  /**
   * Returns true if this collection is empty.
   * @return true if this Collection is empty
   */
  public boolean isEmpty() {
    return pkVector.isEmpty();
  }

  //EJBLocalCollection access method(s)
  /**
   * Returns an Iterator that delivers the bean objects referenced
   *           by the primary keys of this collection.
   * @return the Iterator over the bean objects
   */
  public Iterator iterator() {
    return new EJBLocalIterator(this, pkVector.iterator());
  }
  /**
  * Returns an array containing the bean objects referenced by the
  *           primary keys of this collection.
  * @return an array containing the elements of this collection.
  */
  public Object[] toArray() {
    // Each stored key is turned back into a bean object through the cache, and a null key gives a
    // null entry.
    Object[] pk = pkVector.toArray();
    Object[] result = null;
    result = new Object[pk.length];
    for(int i = 0; i < pk.length; i++){
      result[i] = createObject(pk[i]);
    }
    return result;
  }
  /**
   * Returns an array containing all the elements of this
   *           collection. The runtime type of the returned array is that
   *           of the specified array. If the collection fits in the specified
   *           array, it is returned therein. Otherwise, a new array is allocated
   *           with the runtime type of the the specified array and the size of this
   *           list.
   * @param     obj - The array into which the elements of this collection are to be
   *                 stored, if it is big enough; otherwise, a new array is allocated with
   *                 the same runtime type.
   * @returns   an array containing the eleemnts of this collection
   */
  public Object[] toArray(Object[] obj) {
    Object[] pk = pkVector.toArray();
    int elementCount = pk.length;
    // If obj is too small, a new array of the same component type is made. Otherwise the elements
    // are written in place and the slot after the last one is set to null.
    if (obj.length < elementCount) {
      obj = (Object[])Array.newInstance(obj.getClass().getComponentType(), elementCount);
    }
    for(int i = 0; i < elementCount; i++){
      obj[i] = createObject(pk[i]);
    }
    if (obj.length > elementCount) {
      obj[elementCount] = null;
    }
    return obj;
  }
  /**
   * Retains only the elements in the supplied collection.
   * @param c - the collection to be chheked for retaining.
   * @throws BaseUnsupportedOperationException - this method is not supported by this collection.
   */
  public boolean retainAll(Collection c) {
    String metName = "retainAll()";
    String className = "com.sap.engine.services.ejb.entity.finder.EJBLocalCollection";
    BaseUnsupportedOperationException toThrow =  new BaseUnsupportedOperationException
        ("ejb_0108",  new Object[]{metName, className});
    toThrow.log();
    throw toThrow;
  }

  /**
   * Creates new 'service' object based on given primary key.
   * @param       pk the primary key.
   * @return      the created object.
   */
  Object createObject(Object pk) {
    if(pk == null){
      return null;
    }
    Object result = null;
    if(!mCreateRemote){
      result = mPCache.getEJBLocalObject(pk);
    }else{
      result = mPCache.getEJBObject(pk);
    }
    return result;
  }

  /**
   * Serialization writes a Vector of bean objects built through iterator(), not this collection
   * with its cache reference.
   */
  private Object writeReplace() {
    return new Vector(this);
  }
}
