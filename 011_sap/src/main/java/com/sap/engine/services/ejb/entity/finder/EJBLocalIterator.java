package com.sap.engine.services.ejb.entity.finder;

import java.util.Iterator;

/**
 * Iterator over an EJBLocalCollection.
 *           It wraps around realise Iterator and overrides the next() method call to return
 *           the object to which the primary key points
 *
 */

public class EJBLocalIterator implements Iterator {

  private Iterator pkIterator;

  private EJBLocalCollection mCollection ;

  /**
   * Constructs an EJBLocalIterator object with reference to a realiser
   * Iterator over primary keys, which is passed as a parameter.
   * @param collection - the collection that creates the objects for the primary keys
   * @param iterator - an Iterator which is a realiser for the current
   */
  public EJBLocalIterator(EJBLocalCollection collection, Iterator iterator) {
    this.pkIterator = iterator;
    mCollection = collection;
  }

  /**
   * Takes the next primary key from the realise Iterator and returns
   *           the object it points to.
   * @returns the object for the next primary key in the realise Iterator
   */
  public synchronized Object next() {
    Object pk = pkIterator.next();
    return mCollection.createObject(pk);
  }

  /**
   * A call to the realise's hasNext() method.
   * @return true if the Iterator contains more objects
   */
  public synchronized boolean hasNext() {
    return pkIterator.hasNext();
  }

  /**
   * Removes from the underlying collection the last element returned by the
   *           Iterator.
   */
  public void remove() {
    pkIterator.remove();
  }
}
