/*
 * Represents one row of a many-to-many link table: a pair of persistent endpoints plus a status
 * that decides what flushing writes. PersistentCacheM2M creates these objects reflectively through
 * a generated subclass. The subclass supplies the SQL insert, delete and statement creation, and
 * this class drives them from the status: create and delete change the status under a write lock,
 * ejbFlush turns it into SQL, and ejbFinish resets it and unlocks. Endpoint lookups choose a side
 * by type id and CMR field name, so a relation whose two sides share one type stays unambiguous.
 */
package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.services.ejb.entity.pm.lock.LockObject;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.util.ObjectToStringHashing;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Hashtable;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

public abstract class PersistentM2M extends LockObject {

  private final static Location LOCATION = Location.getLocation(PersistentM2M.class);

  // status codes: 1 in use, 3 deleted, 4 new, 5 deleted in database
  protected int pm_status = 1;
  /**
   * Set by ejbFlush and cleared only by ejbEndFlushFinderMethod or ejbFinish. Until then, later
   * flush calls do nothing.
   */
  private boolean flushing = false;
  private PersistentCacheM2M cache;

  /**
   * Copied from the owning cache when the object is built, so they match side 1 and side 2 of that
   * relation.
   */
  public int firstTypeId = 0;
  public int secondTypeId = 0;

  public String firstCmrFieldName;
  public String secondCmrFieldName;

  protected UpdatablePersistent first;
  protected UpdatablePersistent second;

  /**
   * Built lazily once from both endpoints' lock ids, then reused.
   */
  protected String lockId;

  protected Hashtable pkMap;

  private int relId;

  /**
   * The cache must already be initialised, because its caches, field names and relation id are
   * read here.
   */
  public PersistentM2M(PersistentCacheM2M cache,
                       UpdatablePersistent _first, UpdatablePersistent _second) {
    this.cache = cache;
    this.first = _first;
    this.firstTypeId = cache.pCache1.getType();
    this.second = _second;
    this.secondTypeId = cache.pCache2.getType();
    this.firstCmrFieldName = cache.cmrFieldName1;
    this.secondCmrFieldName = cache.cmrFieldName2;
    this.relId = cache.getRelationId();
  }

  public String getLockID() {
    if (lockId == null) {
      String firstId = first.getLockID();
      String secondId = second.getLockID();
      int size = firstId.length() + secondId.length();
      // Keeps the joined lock id near 150 characters by cutting from the front of each part a share
      // of the overflow in proportion to its length, plus one, so that with the delimiter it stays within
      // 150. For parts of 100 and 80 characters: overflow 30, first loses (101*30)/181+1 = 17, second
      // loses (81*30)/181+1 = 14.
      if (size > 150) {
        int out_of_bounds = size - 150;
        int new_size = ((firstId.length() + 1) * out_of_bounds) / (150 + 1 + out_of_bounds);
        new_size = new_size + 1;
        firstId = firstId.substring(new_size);

        new_size = ((secondId.length() + 1) * out_of_bounds) / (150 + 1 + out_of_bounds);
        new_size = new_size + 1;
        secondId = secondId.substring(new_size);
      }
      lockId = firstId + ObjectToStringHashing.delimitar + secondId;
    }
    return lockId;
  }

  public PersistentCacheM2M getRelationCache() {
    return cache;
  }

  /**
   * Returns the endpoint opposite the caller. If the caller is side 1 through firstCmrFieldName,
   * the result is second; in every other case it is first.
   */
  public EJBLocalObject getEJBLocalObject(int pTypeId, String cmrFieldName) {
    if (firstTypeId == pTypeId && cmrFieldName.equals(firstCmrFieldName)) {
      return second.getEJBLocalObject();
    }
    return first.getEJBLocalObject();
  }

  /**
   * Gives the other side's type id. When both sides share one type the first test wins, so the
   * result is secondTypeId. Unknown types throw ejb_0063.
   */
  public int getType(int type) {
    if (type == firstTypeId) {
      return secondTypeId;
    } else if (type == secondTypeId) {
      return firstTypeId;
    }
    throw new BaseEJBException("ejb_0063", new Object[] {new Integer(type)});
  }

  /**
   * Returns the caller's own endpoint key, which is the reverse of getEJBLocalObject. Side 1
   * matches only when both the type and the CMR name fit.
   */
  public Object getPK(int pTypeId, String cmrFieldName) {
    if (firstTypeId == pTypeId && cmrFieldName.equals(firstCmrFieldName)) {
      return first.getPrimaryKey();
    }
    return second.getPrimaryKey();
  }

  public void ejbFlush(Connection conn) throws EJBException {
    if (flushing) {
      return;  // already flushing!
    }
    flushing = true;

    try {
      // Status 3 runs the delete and becomes 5. Status 4 flushes the endpoints first, then inserts
      // and becomes 1. Status 5 writes nothing.
      switch (pm_status) {
        case 3:
          ejb_iDelete(conn);
          pm_status = 5;
          break;
        case 4:
          insertDependence(conn);
          ejb_iInsert(conn);
          pm_status = 1;
          break;
        case 5:
          break;
        // Any other status, such as 1, only traces ejb_0120 and writes no SQL.
        default :
          BaseEJBException toTrace = new BaseEJBException("ejb_0120", new Object[] {new Integer(pm_status)});
          LOCATION.traceThrowableT(300, null, toTrace);
      }
    } catch (java.sql.SQLException sqle) {
      throw new BaseEJBException("ejb_0064", sqle);
    }
  }

  public void ejbEndFlushFinderMethod() {
    flushing = false;
  }

  /**
   * Flushes an endpoint only if its modifier equals the persistence manager's current transaction
   * context, and does so before the link row is inserted.
   */
  protected void insertDependence(Connection conn) {
    TransactionContext modifier = cache.pm.getTransactionContext();
    if (modifier.equals(first.getModifier())) {
      first.ejbFlush(conn);
    }
    if (modifier.equals(second.getModifier())) {
      second.ejbFlush(conn);
    }
  }

  /**
   * Ends the transaction's use of this link. Removal goes through the cache, whose remove calls
   * delete; the status is then forced back to 1 and the lock is released.
   */
  public void ejbFinish(TransactionContext locker, boolean committed) {
    flushing = false;
    cache.remove(this);
    pm_status = 1;
    unlock(locker);
  }

  /**
   * The write lock is taken before the status changes. With newRel false, only statuses 3 and 5
   * are valid; others are traced as ejb_0120.
   */
  public void create(TransactionContext temporary, boolean newRel) {
    cache.getLockSystem().write(this, temporary, true);
    if (newRel) {
      pm_status = 4;
    } else {
      switch (pm_status) {
        case 3 :
          pm_status = 1; break;
        case 5 :
          pm_status = 4; break;
        default :
          BaseEJBException toTrace = new BaseEJBException("ejb_0120", new Object[] {new Integer(pm_status)});
          LOCATION.traceThrowableT(300, null, toTrace);
      }
    }
  }

  /**
   * In use (1) becomes deleted (3), and new (4) becomes deleted in the database (5). Statuses 3
   * and 5 are left unchanged.
   */
  public void delete(TransactionContext temporary) {
    cache.getLockSystem().write(this, temporary, true);
    if (pm_status == 1) {
      pm_status = 3;
    }
    if (pm_status == 4) {
      pm_status = 5;
    }
  }

  public boolean checkDeleted() {
    if (pm_status == 3 ||
        pm_status == 5) {
      return true;
    }
    return false;
  }

  /**
   * Two links are equal when their relation ids match and both endpoint pairs match in order. A
   * non-link argument is traced and gives false.
   */
  public boolean equals(Object obj) {
    PersistentM2M perM2M = null;
    try {
      perM2M = (PersistentM2M) obj;
    } catch (ClassCastException cce) {
      LOCATION.traceThrowableT(300, null, cce);
      return false;
    }
    if (perM2M == null || perM2M.relId != relId) {
      return false;
    }
    return (compare(perM2M.first, first) && compare(perM2M.second, second));
  }

  /**
   * Null-aware equality: two nulls are equal, and one null is not equal to a non-null.
   */
  private boolean compare(Persistent p1, Persistent p2) {
    if (p1 == null) {
      return (p2 == null);
    } else if (p2 == null) {
      return false;
    }
    return p1.equals(p2);
  }

  /**
   * True when relPersistent is the endpoint that getPK picks for its type and cmrFieldName.
   */
  public boolean checkRelation(Persistent relPersistent, String cmrFieldName) {
    return relPersistent.getPrimaryKey().equals(getPK(relPersistent.getPersistentTypeId(), cmrFieldName));
  }

  /**
   * Implemented by the generated subclass to write the link row's SQL delete and insert.
   */
  protected abstract void ejb_iDelete(Connection conn) throws java.sql.SQLException;
  protected abstract void ejb_iInsert(Connection conn) throws java.sql.SQLException;

  public abstract PreparedStatement createPreparedStatement(Persistent owner, String cmrFieldName, Connection conn) throws java.sql.SQLException;

  protected PersistenceManager getPM() {
    return first.getPM();
  }

}
