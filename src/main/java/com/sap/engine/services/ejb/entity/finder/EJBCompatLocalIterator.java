/*
 * Turns an iterator over primary keys into an iterator over local EJB objects, asking the local
 * home to create an object for each key as next is called. hasNext and remove act on the key
 * iterator directly, so removal affects whatever backs that iterator. Exceptions from the iterator
 * are traced and rethrown as the module's NoSuchElement, IllegalState and UnsupportedOperation
 * types.
 */
package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.ejb.entity.EntityLocalHome;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchElementException;
import com.sap.engine.services.ejb.exceptions.BaseUnsupportedOperationException;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class EJBCompatLocalIterator implements Iterator {

  private static final com.sap.tc.logging.Location LOCATION = com.sap.tc.logging.Location.getLocation(EJBCompatLocalIterator.class);

  private EntityLocalHome home = null;
  private Iterator pkIterator = null;

  public EJBCompatLocalIterator(EntityLocalHome home, Iterator pkEnum) {
    this.home = home;
    this.pkIterator = pkEnum;
  }

  public Object next() {
    try {
      // Only NoSuchElementException is translated here; any other exception from the key iterator
      // or from the home passes through unchanged.
      return home.createEJBLocalObject(pkIterator.next());
    } catch (NoSuchElementException nsee) {
      BaseNoSuchElementException toThrow = new BaseNoSuchElementException("ejb_0050", nsee);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }

  public boolean hasNext() {
    return pkIterator.hasNext();
  }

  public void remove() {
    try {
      pkIterator.remove();
    } catch (IllegalStateException ise) {
      BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_0051", ise);
      toThrow.trace(LOCATION);
      throw toThrow;
    } catch (UnsupportedOperationException uoe) {
      BaseUnsupportedOperationException toThrow = new BaseUnsupportedOperationException("ejb_0995", uoe);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }
}
