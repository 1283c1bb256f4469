/*
 * Iterates the links of one owner and relationship field over the relation cache, skipping entries
 * for other owners or fields and entries marked deleted. For each link it hands out the local
 * object on the other side. Each call first checks that it runs in the creating transaction.
 * hasNext may prefetch the next matching entry into current, and next consumes it.
 */
package com.sap.engine.services.ejb.entity.pm.multiple;

import com.sap.engine.lib.util.Set;
import com.sap.engine.lib.util.iterators.SnapShotEnumeration;
import com.sap.engine.services.ejb.entity.pm.PersistenceManager;
import com.sap.engine.services.ejb.entity.pm.Persistent;
import com.sap.engine.services.ejb.entity.pm.PersistentM2M;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class IteratorM2M implements Iterator {

  private static final Location LOCATION = Location.getLocation(IteratorM2M.class);

  private boolean removeAllowed = false;
  private TransactionContext lockerTX;
  private PersistenceManager pm;
  private Persistent ref;
  private String cmrFieldName;
  private SnapShotEnumeration enum_;
  private Object current;
  private Set set;

  public IteratorM2M(TransactionContext locker, PersistenceManager pm, Set set, Persistent ref, String cmrFieldName) {
    lockerTX = locker;
    this.pm = pm;
    this.ref = ref;
    this.set = set;
    this.cmrFieldName = cmrFieldName;
    // The enumeration is taken once over the whole cache; filtering happens as it advances.
    enum_ = set.elementsEnumeration();
  }

  private void checkIteratorLocker() {
    if (!pm.getTransactionContext().equals(lockerTX)) {
      throw new BaseIllegalStateException("ejb_0099");
    }
  }

  public void remove() {
    checkIteratorLocker();
    if (!removeAllowed) {
      throw new BaseIllegalStateException("ejb_0051");
    }
    // Refused after hasNext has prefetched, because the enumeration has then moved past the
    // element last returned by next.
    if (current != null) {
      throw new BaseIllegalStateException("ejb_0100");
    }
    // prev steps back to the element last returned so it can be removed, and next advances the
    // enumeration again so iteration resumes where it was.
    set.remove(enum_.prev());
    enum_.next();
    removeAllowed = false;
  }

  public boolean hasNext() {
    checkIteratorLocker();
    if (current != null) {
      return true;
    }
    try {
      getNextElement();
      // current stays null when the enumeration runs out, which means no further element.
      return current != null;
    } catch (NoSuchElementException nel) {
      LOCATION.traceThrowableT(300, null, nel);
      return false;
    }
  }

  public Object next() {
    checkIteratorLocker();
    if (current == null) {
      getNextElement();
    }
    Object result = current;
    current = null;
    removeAllowed = true;
    return ((PersistentM2M) result).getEJBLocalObject(ref.getPersistentTypeId(), cmrFieldName);
  }

  private void getNextElement() {
    Object mainCurrent = null;
    do {
      if (!enum_.hasNext()) {
        return;
      }

      mainCurrent = enum_.next();
    } while (!(((PersistentM2M) mainCurrent).checkRelation(ref, cmrFieldName)) || (((PersistentM2M) mainCurrent).checkDeleted()));

    current = mainCurrent;
  }
}
