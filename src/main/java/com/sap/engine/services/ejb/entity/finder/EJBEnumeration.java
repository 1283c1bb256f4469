/*
 * Enumerates results held by a MultipleFinderKey by pulling them in blocks through nextCache and
 * handing them out one slot at a time. Both methods share the block array and the position and are
 * synchronized, so a refill and a read cannot interleave. A null slot marks the end of the
 * results, and a RemoteException is rethrown as a traced EJBException.
 */
package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.ejb.exceptions.BaseEJBException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class EJBEnumeration implements Enumeration, Serializable {

  private static final com.sap.tc.logging.Location LOCATION = com.sap.tc.logging.Location.getLocation(EJBEnumeration.class);

  /** Represents the version id of this Java class during serialization. */
  static final long serialVersionUID = 3071083824126184852L;

  private MultipleFinderKey remoteset = null;
  private Object[] cache = null;
  private int pos = 0;

  public EJBEnumeration(MultipleFinderKey remoteset) {
    this.remoteset = remoteset;
  }

  public synchronized Object nextElement() {
    try {
      // A block is fetched before the first read and again once 100 slots have been handed out.
      // For example, after slot 99 is returned pos is 100, so the next call fetches a new block
      // and restarts at 0.
      if (pos == 100 || cache == null) {
        cache = remoteset.nextCache();
        pos = 0;
      }
      if (cache[pos] == null) {
        throw new NoSuchElementException("Enumeration has ended");
      }
      return cache[pos++];
    } catch (RemoteException re) {
      String methodName = "nextElement() from com.sap.engine.services.ejb.entity.finder.EJBEnumeration";
      BaseEJBException toThrow = new BaseEJBException("ejb_0008", new Object[] {methodName}, re);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }
  
  public synchronized boolean hasMoreElements() {
    try {
      if (pos == 100 || cache == null) {
        cache = remoteset.nextCache();
        pos = 0;
      }
      return cache[pos] != null;
    } catch (RemoteException re) {
      String methodName = "hasMoreElements() from com.sap.engine.services.ejb.entity.finder.EJBEnumeration";
      BaseEJBException toThrow = new BaseEJBException("ejb_0008", new Object[] {methodName}, re);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }
}
