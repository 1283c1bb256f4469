/*
 * Iterates the results of a MultipleFinderKey in blocks fetched through nextCache, and a null slot
 * ends the iteration. next records the element it returns and enables one remove, which deletes
 * that element's primary key from the finder key. next and hasNext are synchronized over the
 * shared block and position, and remote failures become traced EJBExceptions.
 */
package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchElementException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

public class EJBIterator implements Iterator, Serializable{

  private static final com.sap.tc.logging.Location LOCATION = com.sap.tc.logging.Location.getLocation(EJBIterator.class);

  /** Represents the version id of this Java class during serialization. */
  static final long serialVersionUID = -883012110248410080L;

  private MultipleFinderKey remoteset = null;
  private Object[] cache = null;
  /**
   * Set by next and cleared by remove, so remove works at most once per call to next and never
   * before the first next.
   */
  private boolean removeAllowed = false;
  private int pos = 0;
  private Object lastReturned = null;

  public EJBIterator(MultipleFinderKey remoteset) {
    this.remoteset = remoteset;
  }

  public synchronized Object next() {
    try {
      // Uses the same refill rule as hasNext: before the first read, or once all 100 slots of the
      // block are used, a new block is fetched and pos restarts at 0. Calling hasNext first leaves
      // pos below 100, so next does not fetch a second block.
      if (pos == 100 || cache == null) {
        pos = 0;
        cache = remoteset.nextCache();
      }
      if (cache[pos] == null) {
        BaseNoSuchElementException toThrow = new BaseNoSuchElementException("ejb_0050");
        toThrow.trace(LOCATION);
        throw toThrow;
      }
      removeAllowed = true;
      lastReturned = cache[pos];
      return cache[pos++];
    } catch (RemoteException re) {
      EJBException toThrow = transformRemoteToEJBException("next()", re);
      throw toThrow;
    }
  }

  public synchronized boolean hasNext() {
    try {
      if (pos == 100 || cache == null) {
        cache = remoteset.nextCache();
        pos = 0;
      }
      return cache[pos] != null;
    } catch (RemoteException re) {
      EJBException toThrow = transformRemoteToEJBException("hasNext()", re);
      throw toThrow;
    }
  }

  /**
   * Removes the element last returned by next, kept in lastReturned. The primary key is removed from
   * the finder key directly, so the current block is not changed. A second remove without next
   * throws IllegalStateException.
   */
  public void remove() {
    if (removeAllowed) {
      try {
        remoteset.remove(((EJBObject)lastReturned).getPrimaryKey());
      } catch (RemoteException e) {
        throw transformRemoteToEJBException("remove()", e);
      }
      // Cleared only after a successful removal, so remove may be retried when the remote call
      // fails.
      removeAllowed = false;
    } else {
      BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_0051");
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }

  private EJBException transformRemoteToEJBException(String methodName, RemoteException re) {
    final String name = methodName + " from com.sap.engine.services.ejb.entity.finder.EJBIterator";
    BaseEJBException toThrow = new BaseEJBException("ejb_0008", new Object[] {name}, re);
    toThrow.trace(LOCATION);
    return toThrow;
  }
}
