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

/**
 * Iterates the cached relation entries that belong to this owner and field and are not marked
 * deleted, returning the related local objects.
 */
public class IteratorM2M implements Iterator {

  private static final Location LOCATION = Location.getLocation(IteratorM2M.class);

  private boolean removeAllowed = false;
  private TransactionContext lockerTX;
  private PersistenceManager pm;
  private Persistent ref;
  private String cmrFieldName;
  private SnapShotEnumeration enumeration;
  private Object current;
  private Set set;

  public IteratorM2M(TransactionContext locker, PersistenceManager pm, Set set, Persistent ref, String cmrFieldName) {
    lockerTX = locker;
    this.pm = pm;
    this.ref = ref;
    this.set = set;
    this.cmrFieldName = cmrFieldName;
    enumeration = set.elementsEnumeration();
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
    // Removal is only valid right after next; a look-ahead element taken by hasNext makes the
    // snapshot position unreliable.
    if (current != null) {
      throw new BaseIllegalStateException("ejb_0100");
    }
    // Steps back to the element last returned, removes it, then moves forward again so the
    // enumeration position is restored.
    set.remove(enumeration.prev());
    enumeration.next();
    removeAllowed = false;
  }

  public boolean hasNext() {
    checkIteratorLocker();
    if (current != null) {
      return true;
    }
    try {
      getNextElement();
      return (current != null);
    } catch (NoSuchElementException nel) {
      // Running out of elements is reported as false instead of being propagated.
      LOCATION.traceThrowableT(300, null, nel);
      return false;
    }
  }

  public Object next() {
    checkIteratorLocker();
    // When no element is left, current stays null and the cast below throws ClassCastException
    // instead of NoSuchElementException.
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
    while (enumeration.hasNext()) {
      mainCurrent = enumeration.next();
      if (((PersistentM2M) mainCurrent).checkRelation(ref, cmrFieldName)
          && !((PersistentM2M) mainCurrent).checkDeleted()) {
          current = mainCurrent;
          return;
        }
    }
  }
}
