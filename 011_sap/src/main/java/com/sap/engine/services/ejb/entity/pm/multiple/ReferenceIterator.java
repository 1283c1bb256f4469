/*
 * Walks a ReferenceCollection by position, reading each Persistent with getItem and returning its
 * local object through getElement. Every call first checks that the current transaction context is
 * the locker fixed at construction. remove works once per next and hands off to the collection's
 * innerRemove.
 */
package com.sap.engine.services.ejb.entity.pm.multiple;

import com.sap.engine.services.ejb.entity.pm.Persistent;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;

import java.util.Iterator;

public class ReferenceIterator implements Iterator {

    protected ReferenceCollection collection;
    protected boolean removeAllowed;
    protected int index;
    protected TransactionContext lockerTX;
    protected Persistent mCurrentPersistent;
    
    public ReferenceIterator(ReferenceCollection collection, TransactionContext locker){
      this.collection = collection;
      this.lockerTX = locker;
      removeAllowed = false;
      index=0;
      mCurrentPersistent=null;
    }

    protected void checkIteratorLocker() {
      if (!collection.pm.getTransactionContext().equals(lockerTX)) {
        BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_0122");
        toThrow.log();
        throw toThrow;
      }
    }

    public void remove(){
      checkIteratorLocker();
      // removeAllowed is set by next and reset here, so a second remove without another next
      // throws.
      if (!removeAllowed)
      {
        BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_0123");
        toThrow.log();
        throw toThrow;
      }
      // innerRemove swaps the last element into the current slot, which index has already passed,
      // so index steps back to return that element next.
      collection.innerRemove(mCurrentPersistent);
      index--;
      removeAllowed=false;
    }

    public boolean hasNext() {
      checkIteratorLocker();
      // size() also runs the collection's locker and validity checks, so an invalid collection is
      // loaded here.
      return (collection.size() > index);
    }

    public Object next() {
      checkIteratorLocker();
      removeAllowed = true;
      // getItem throws when index is at or past size, so callers check hasNext first.
      mCurrentPersistent = collection.getItem(index++);
      return collection.getElement( mCurrentPersistent);
    }

}
