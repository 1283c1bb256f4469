/*
 * Many-to-many relationship collection for one owning object and one relationship field, whose
 * content lives in an intermediate cache keyed by that owner and field name. Most public
 * operations call checkLocker, then checkValidity, which on first use or after markInvalid runs
 * the relation query and loads every row into the intermediate cache. They then verify each
 * argument and delegate to the cache. Relations the cache marks as deleted count as absent.
 * ejbFlush writes the cache's pending changes for this owner and field through the given
 * connection.
 */
package com.sap.engine.services.ejb.entity.pm.multiple;

import com.sap.engine.services.ejb.entity.pm.PersistenceManager;
import com.sap.engine.services.ejb.entity.pm.Persistent;
import com.sap.engine.services.ejb.entity.pm.PersistentCacheM2M;
import com.sap.engine.services.ejb.entity.pm.PersistentM2M;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;
import com.sap.engine.services.ejb.util.ThrowableFilter;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class CollectionM2M extends BasicCollection implements EntityExceptionConstants{

  private PersistentCacheM2M intermediateCache;
  private PersistentM2M createPS;
  private int relId;
  private String cmrFieldName;

  public CollectionM2M(Persistent ref, String cmrFieldName, TransactionContext myTransaction, PersistenceManager pManager, PersistentM2M persistentM2M, int relId) {
    // The foreign type id is looked up from the owner's persistent type in the relation object,
    // inside the super call, because the superclass constructor needs it to pick the foreign
    // cache.
    super(ref, myTransaction, persistentM2M.getType(ref.getPersistentTypeId()), pManager);
    this.relId = relId;
    this.cmrFieldName = cmrFieldName;
    createPS = persistentM2M;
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
    return size() == 0;
  }

  public boolean contains(Object obj) {
    checkLocker();
    checkValidity();
    Persistent argPersistent = verify(obj);
    // Builds a relation key for owner, field and argument and looks it up; a found entry that
    // checkDeleted reports as deleted still yields false.
    Object relation = intermediateCache.newPersistentM2M(ref, cmrFieldName, argPersistent);
    Object m2m = intermediateCache.get(relation);
    if (m2m != null && !((PersistentM2M)m2m).checkDeleted()) {
      return true;
    }
    return false;
  }

  public Iterator iterator() {
    checkLocker();
    checkValidity();
    return new IteratorM2M(lockerTX, pm, intermediateCache, ref, cmrFieldName);
  }

  public Object[] toArray() {
    checkLocker();
    checkValidity();
    return intermediateCache.toArray(ref, cmrFieldName);
  }

  public Object[] toArray(Object[] a) {
    checkLocker();
    checkValidity();
    Object[] content = intermediateCache.toArray(ref, cmrFieldName);
    // With an array of length 2 and three elements, a new length-3 array with the same component
    // type is made; with length 5, the three are copied and a[3] is set to null to mark the end.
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
    // A null argument is treated as empty and so is contained; otherwise the scan stops at the
    // first element with no live relation.
    if (c == null) {
      return true;
    }
    Iterator it = c.iterator();
    while (it.hasNext()) {
      Persistent argPersistent = verify(it.next());
      PersistentM2M relation = intermediateCache.newPersistentM2M(ref, cmrFieldName, argPersistent);
      Object m2m = intermediateCache.get(relation);
      if (m2m == null || ((PersistentM2M)m2m).checkDeleted()) {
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
   * Returns true if at least one add changed the cache; a null argument returns false before the
   * collection is loaded.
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
    // A null or empty argument retains nothing: the collection is cleared, and the result is true
    // only if size reported elements.
    if (c == null || c.isEmpty()) {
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
      // Only primary keys go to the cache, which matches retained relations by key; each element
      // is still verified first, so a foreign object aborts the call before anything is removed.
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

  public void checkValidity() {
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
    // status passed back when the connection is released; switched on SQL failure
    int status = 67108864;

    try
    {
      conn = tc.getConnection();
      try {
        pst = createPS.createPreparedStatement(ref, cmrFieldName, conn);
      } catch (Exception e) {
        BaseEJBException toThrow = new BaseEJBException("ejb_0098", e);
        toThrow.log();
        throw toThrow;
      }
      rset = pst.executeQuery();
      boolean repRead = (pm.getIsolationLevel() == 1);
      // Every row of the query goes into the intermediate cache; the flag passed along is true
      // only when the manager's isolation level is 1.
      while (rset.next()) {
        intermediateCache.extractPersistent(rset, repRead);
      }
    }
    catch (SQLException sqle)
    {
      status = 536870912;
      BaseEJBException toThrow = new BaseEJBException("ejb_0098", sqle);
      toThrow.log();
      throw toThrow;
    }
    finally
    {
      // Only the result set and statement are closed here; the connection is handed back to the
      // transaction context with the status, and only if one was obtained.
      close1(rset, pst);
      if (conn != null) {
        tc.releaseConnection(status);
      }
    }
  }

  protected void logInfo(Throwable t)
  {
    // The throwable goes to ThrowableFilter before it is logged through the persistence manager.
    ThrowableFilter.throwUnstoppableThrowable(t);
    pm.logInfo(t);
  }
}
