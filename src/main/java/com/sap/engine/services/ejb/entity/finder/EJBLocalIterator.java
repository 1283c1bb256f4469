/*
 * Hands each key from a key iterator to the owning EJBLocalCollection's createObject, so elements
 * come out as that collection's local or remote EJB objects. remove deletes the current key
 * through the key iterator.
 */
package com.sap.engine.services.ejb.entity.finder;

import java.util.Iterator;

public class EJBLocalIterator implements Iterator{

  private Iterator pkIterator = null;
  private EJBLocalCollection mCollection = null;

  public EJBLocalIterator(EJBLocalCollection collection, Iterator iterator) {
    pkIterator = iterator;
    mCollection = collection;
  }

  synchronized public Object next() {
    Object pk = pkIterator.next();
    return mCollection.createObject(pk);
  }

  synchronized public boolean hasNext() {
    return pkIterator.hasNext();
  }

  public void remove() {
    pkIterator.remove();
  }
}
