/*
 * Walks a ReferenceCollection by position while tying every call to the transaction context the
 * iterator was created with: hasNext, next and remove each first compare the current context of
 * collection.pm with lockerTX and throw if they differ. next records the persistent it returned so
 * that remove deletes exactly that entry.
 */
package com.sap.engine.services.ejb.entity.pm.multiple;

import com.sap.engine.services.ejb.entity.pm.Persistent;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.tc.logging.Location;

import java.util.Iterator;

public class ReferenceIterator implements Iterator {

  private static final Location LOCATION = Location.getLocation(ReferenceIterator.class);

  protected ReferenceCollection collection;

  /**
   * Set by next and cleared by remove, so remove succeeds at most once per next and never before
   * the first next.
   */
  protected boolean removeAllowed;

  protected int index;

  protected TransactionContext lockerTX;

  protected Persistent mCurrentPersistent;


  public ReferenceIterator(ReferenceCollection col, TransactionContext lockerTX) {
    collection = col;
    this.lockerTX = lockerTX;
    removeAllowed = false;
    index = 0;
    mCurrentPersistent = null;
  }

  protected void checkIteratorLocker() {
    if(!collection.pm.getTransactionContext().equals(lockerTX)) {
      BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_0122");
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }

  public void remove() {
    checkIteratorLocker();
    if(!removeAllowed) {
      BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_0123");
      toThrow.trace(LOCATION);
      throw toThrow;
    }
    // innerRemove moves the last element into the passed slot, so index steps back to return it.
    collection.innerRemove(mCurrentPersistent);
    index--;
    removeAllowed = false;
  }


  public boolean hasNext() {
    checkIteratorLocker();
    return collection.size() > index;
  }

  public Object next() {
    checkIteratorLocker();
    removeAllowed = true;
    // Post-increment reads the slot at index, then advances; at index 0 it reads item 0 and leaves
    // index at 1.
    mCurrentPersistent = collection.getItem(index++);
    return collection.getElement(mCurrentPersistent);
  }

}
