/*
 * Presents one side of a many-to-many relationship as a Set of local objects, keeping the link
 * records in the relation cache supplied by the PersistentM2M helper. The first operation that
 * needs data calls checkValidity, which runs the helper's prepared statement and loads each
 * returned row into that cache. Later operations work on the cache until markInvalid forces a
 * reload. Membership is tested by building a relation key for owner, field name and argument and
 * looking it up, where a record marked deleted counts as absent. ejbFlush writes cached changes
 * through a caller-supplied connection.
 */
package com.sap.engine.services.ejb.entity.pm.multiple;

import com.sap.engine.services.ejb.entity.pm.PersistenceManager;
import com.sap.engine.services.ejb.entity.pm.Persistent;
import com.sap.engine.services.ejb.entity.pm.PersistentCacheM2M;
import com.sap.engine.services.ejb.entity.pm.PersistentM2M;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;
import com.sap.tc.logging.Location;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class CollectionM2M extends BasicCollection implements EntityExceptionConstants {

  private static final Location LOCATION = Location.getLocation(CollectionM2M.class);

  private PersistentCacheM2M intermediateCache;
  private PersistentM2M createPS;
  private int relId;
  private String cmrFieldName;

  public CollectionM2M(Persistent ref, String cmr, TransactionContext myTransaction,
                       PersistenceManager pManager, PersistentM2M persistentM2M, int relId) {
    // The foreign type id is looked up from the owner's own persistent type id.
    super(ref, myTransaction, persistentM2M.getType(ref.getPersistentTypeId()), pManager);
    this.relId = relId;
    createPS = persistentM2M;
    cmrFieldName = cmr;
    intermediateCache = createPS.getRelationCache();
  }

  public void ejbFlush(Connection conn) {
    intermediateCache.ejbFlush(conn, ref, cmrFieldName);
  }

  public boolean add(Object obj) {
    checkLocker();
    checkValidity();
    Persistent argPersistent = verify(obj);
    return intermediateCache.add(ref, cmrFieldName, argPersistent);
  }

  public boolean remove(Object obj) {
    checkLocker();
    checkValidity();
    Persistent argPersistent = verify(obj);
    return intermediateCache.remove(ref, cmrFieldName, argPersistent);
  }

  public int size() {
    checkLocker();
    checkValidity();
    return intermediateCache.countSize(ref, cmrFieldName);
  }

  public boolean isEmpty() {
    return (size() == 0);
  }

  public boolean contains(Object obj) {
    checkLocker();
    checkValidity();
    Persistent argPersistent = verify(obj);
    // The relation built here serves only as a lookup key for the cache entry of this owner, field
    // and argument.
    Object relation = intermediateCache.newPersistentM2M(ref, cmrFieldName, argPersistent);
    Object m2m = intermediateCache.get(relation);
    if (m2m == null || ((PersistentM2M) m2m).checkDeleted()) {
      return false;
    } else {
      return true;
    }
  }

  public Iterator iterator() {
    checkLocker();
    checkValidity();
    return new IteratorM2M(lockerTX, pm, intermediateCache, ref, cmrFieldName);
  }

  /**
   * Like most members, both array forms check the locker and load the collection first.
   */
  public Object[] toArray() {
    checkLocker();
    checkValidity();
    return intermediateCache.toArray(ref, cmrFieldName);
  }

  public Object[] toArray(Object[] a) {
    checkLocker();
    checkValidity();
    Object[] content = intermediateCache.toArray(ref, cmrFieldName);
    // With 3 elements and an array of length 2, a new array of the same component type and length
    // 3 is made; with length 5, three elements are copied and a[3] is set to null.
    if (a.length < content.length) {
      a = (Object[]) Array.newInstance(a.getClass().getComponentType(), content.length);
    }
    System.arraycopy(content, 0, a, 0, content.length);
    if (a.length > content.length) {
      a[content.length] = null;
    }
    return a;
  }

  public boolean containsAll(Collection c) {
    checkLocker();
    checkValidity();
    // A null collection counts as contained; each element is verified, so a wrong type throws
    // rather than returning false, and the loop stops at the first missing link.
    if (c == null) {
      return true;
    }
    Iterator it = c.iterator();
    while (it.hasNext()) {
      Persistent argPersistent = verify(it.next());
      PersistentM2M relation = intermediateCache.newPersistentM2M(ref, cmrFieldName, argPersistent);
      Object m2m = intermediateCache.get(relation);
      if (m2m == null || ((PersistentM2M) m2m).checkDeleted()) {
        return false;
      }
    }
    return true;
  }

  public boolean addAll(Collection c) {
    checkLocker();
    return outerAddAll(c);
  }

  /**
   * Does the work of addAll without the locker check; returns true if any add changed the cache,
   * so adding only existing links returns false.
   */
  public boolean outerAddAll(Collection c) {
    if (c == null) {
      return false;
    }
    checkValidity();
    boolean modified = false;
    Iterator it = c.iterator();
    while (it.hasNext()) {
      Persistent argPersistent = verify(it.next());
      if (intermediateCache.add(ref, cmrFieldName, argPersistent)) {
        modified = true;
      }
    }
    return modified;
  }

  public boolean removeAll(Collection c) {
    if (c == null) {
      return false;
    }
    checkValidity();
    boolean modified = false;
    Iterator it = c.iterator();
    while (it.hasNext()) {
      Persistent argPersistent = verify(it.next());
      if (intermediateCache.remove(ref, cmrFieldName, argPersistent)) {
        modified = true;
      }
    }
    return modified;
  }

  public boolean retainAll(Collection c) {
    // A null or empty argument empties the collection: with 4 links it clears them and returns
    // true, with none it returns false.
    if ((c == null) || (c.isEmpty())) {
      if (size() == 0) {
        return false;
      } else {
        clear();
        return true;
      }
    }
    checkValidity();
    Vector vector = new Vector();
    Iterator it = c.iterator();
    while (it.hasNext()) {
      // Only primary keys are handed on; the cache decides from them which links remain.
      vector.add(verify(it.next()).getPrimaryKey());
    }
    return intermediateCache.retainAll(ref, cmrFieldName, vector);
  }

  public void clear() {
    checkLocker();
    outerClear();
  }

  public void outerClear() {
    checkValidity();
    intermediateCache.clear(ref, cmrFieldName);
  }

  public boolean equals(Object o) {
    return false;
  }

  public int hashCode() {
    return super.hashCode();
  }

  public void checkValidity() {
    // isValid is set only after loadCollection returns, so a failed load leaves it false and the
    // next call retries.
    if (isValid) {
      return;
    }
    loadCollection();
    isValid = true;
  }

  protected void loadCollection() {
    Connection conn = null;
    PreparedStatement pst = null;
    ResultSet rset = null;
    TransactionContext tc = pm.getTransactionContext();
    // status passed on when the connection is released
    int status = 67108864;
    try {
      conn = tc.getConnection();
      try {
        pst = createPS.createPreparedStatement(ref, cmrFieldName, conn);
      } catch (Exception e) {
        BaseEJBException toThrow = new BaseEJBException("ejb_0098", e);
        toThrow.trace(LOCATION);
        throw toThrow;
      }
      rset = pst.executeQuery();
      // The flag for extractPersistent is true only when the manager's isolation level equals 1.
      boolean repRead = (pm.getIsolationLevel() == 1);
      while (rset.next()) {
        intermediateCache.extractPersistent(rset, repRead);
      }
    } catch (SQLException sqle) {
      // After a database failure the connection is released with this other status; a failure
      // while creating the statement keeps the initial one.
      status = 536870912;
      BaseEJBException toThrow = new BaseEJBException("ejb_0098", sqle);
      toThrow.trace(LOCATION);
      throw toThrow;
    } finally {
      // The connection is released through the transaction only if it was obtained.
      close1(rset, pst);
      if (conn != null) {
        tc.releaseConnection(status);
      }
    }
  }

  protected void logInfo(Throwable t) {
    LOCATION.traceThrowableT(300, null, t);
  }
}
