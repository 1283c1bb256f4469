package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.services.ejb.entity.pm.lock.LockException;
import com.sap.engine.services.ejb.entity.pm.lock.LockObject;
import com.sap.engine.services.ejb.entity.pm.lock.LockSystem;
import com.sap.engine.services.ejb.exceptions.BaseDuplicateKeyException;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchEntityException;
import com.sap.engine.services.ejb.exceptions.BaseObjectNotFoundException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.ObjectNotFoundException;

/**
 * pm_status values: NOT_CACHED 1 (clean), CLONED 2 (to update), CACHED 3 (to delete), 4 (to
 * insert), 5 (inserted then deleted in the same transaction). Note that CACHED is reused as the
 * delete marker.
 */
public abstract class UpdatablePersistent extends LockObject implements Persistent, EntityExceptionConstants {

  private static final Location LOCATION = Location.getLocation(UpdatablePersistent.class);

  protected final static int NOT_CACHED = 1;
  protected final static int CLONED = 2;
  protected final static int CACHED = 3;

  public int pm_status = NOT_CACHED;

  private boolean flushing = false;

  public EntityBean beanPM = null;
  protected boolean loaded;
  protected int cache_status = NOT_CACHED;

  /**
   * Static, so the value is shared by every instance and thread and reflects only the most recent
   * serialization.
   */
  private static int bytesInInputStream = 0;

  public UpdatablePersistent() {
  }

  /**
   * Under repeatable read without database locking, a read lock is taken before the row is
   * extracted.
   */
  public void rsLoad(ResultSet rs, boolean repRead, boolean dbLocking) throws SQLException {
    if (!loaded) {
      if (repRead && !dbLocking) //other lock for repeatable reads
        getLockSystem().read(this, getTransactionContext());
      extract(rs);
    }
  }

  /**
   * Called to perform persistence operation of 'storing the data'. This is a worker for the ejbFlush method.
   *        Depending on the UpdatablePersistent.pm_status, it executes different DML statements.
   */
  public void ejbFlush(Connection conn) throws EJBException {
    // Prevents a second flush of the same bean until ejbEndFlushFinderMethod or ejbFinish resets
    // the flag. This keeps a bean from being flushed twice per finder and guards against recursion
    // through dependencies.
    if (flushing) return;
    flushing = true;
    try {
      switch (pm_status) {
        case CLONED:
          ins_updDependence(conn);
          ejb_iUpdate(conn);
          pm_status = NOT_CACHED;
          break;
        case CACHED:
          deleteDependence(conn);
          ejb_iDelete(conn);
          // 5 means the row is deleted; ejbFinish then marks the bean not loaded.
          pm_status = 5;
          break;
        // Dependents are written before the insert, and likewise before the update above, while a
        // delete removes its dependents first.
        case 4:
          ins_updDependence(conn);
          ejb_iInsert(conn);
          pm_status = NOT_CACHED;
          break;
        // Clean beans and those in state 5 issue no statement.
        default:
          return;
      }
    } catch (SQLException sqle) {
      BaseEJBException toThrow = new BaseEJBException("ejb_0053", new Object[] { getClass().getName() }, sqle);
      toThrow.log();
      throw toThrow;
    }
  }

  /**
   * Have to be called when finished the last findByPrimaryKey operation in the current transaction context
   *     and no flush is needed. Sets the flushing field to false.
   */
  public void ejbEndFlushFinderMethod() {
    flushing = false;
  }

  /**
   * On rollback the cached data is dropped so the next access reloads it. In every case the status
   * returns to NOT_CACHED and the lock is released.
   */
  public void ejbFinish(TransactionContext locker, boolean committed) {
    flushing = false;
    if (!committed) {
      loaded = false;
      markNotLoaded();
      beanPM = null;
    }
    if (pm_status == 5) loaded = false;
    pm_status = NOT_CACHED;
    unlock(locker);
  }

  /**
  * Replaces the current bean after create with new one. Called to correct correctly created fields and relationship on primary key.
  * @param p - Caused to call this method bean, created with the same primary key as existing.
  * @throws DuplicateKeyException - If the primary key is already used for another create in this transaction or for previous one
  *                                 in the database.
  */
  public void correctCreate(TransactionContext t, UpdatablePersistent p) throws DuplicateKeyException {
    //if locked by current transaction context
    if (writeLocker != null) {
      // A delete followed by a create under the same transaction turns into an update (CACHED to
      // CLONED) or back into an insert (5 to 4). Any other state means the key is already live.
      switch (pm_status) {
        case CACHED: pm_status = CLONED;
          copyCMPFields(p);
          break;
        case 5: pm_status = 4;
          copyCMPFields(p);
          break;
        default: BaseDuplicateKeyException toThrow = new BaseDuplicateKeyException("ejb_0055", new Object[] { getClass().getName() });
                 toThrow.log();
                 throw toThrow;
      } //switch
    } //locked by current tr.cx.
    else { //the bean is just created
      if (loaded) { //the bean is loaded but is not locked by current tr.cx
        BaseDuplicateKeyException toThrow = new BaseDuplicateKeyException("ejb_0055", new Object[] { getClass().getName() });
        toThrow.log();
        throw toThrow;
      }
      // Takes the write lock with toFlush set, and fails as a duplicate key if the lock cannot be
      // obtained.
      try { //if bean already could be loaded data will be overwritten
        getLockSystem().write(this, t, true);
      } catch (LockException e) {
        BaseDuplicateKeyException toThrow = new BaseDuplicateKeyException("ejb_0056", new Object[] { getClass().getName() }, e);
        toThrow.log();
        throw toThrow;
      }
      copyCMPFields(p);
      pm_status = 4;
      loaded = true;
    }//else - not locked by curernt tr.cx.
  }

  /**
   * Loads the bean's data under the write lock on first write, so the update starts from current
   * database values.
   */
  private void writeLock(TransactionContext temporary, boolean toFlush) {
    getLockSystem().write(this, temporary, toFlush);
    if (!loaded) {
      Connection conn = null;
      int status = 67108864;
      try {
        conn = temporary.getConnection();
        ejb_iLoad(conn);
      } catch (SQLException e) {
        status = 536870912;
        BaseEJBException toThrow = new BaseEJBException("ejb_0057", new Object[] { getClass().getName() }, e);
        toThrow.log();
        throw toThrow;
      } finally {
        if (conn != null) temporary.releaseConnection(status);
      }
    }
  }

  public void writeOperation(TransactionContext temporary, boolean toFlush) {
    // A cloned cache copy must not be updated.
    if (cache_status == CLONED) throw new IllegalStateException("Bean is obtained from cache but is used in update operation");
    writeLock(temporary, toFlush);
    if (toFlush) update();
    else updateCheck();
  }

  /**
   * Locks every row of the result set, supplying each bean from the cache by its primary key.
   */
  public void lockFoundObjects(ResultSet rs, PersistentCache pCache, boolean writeLock)
      throws SQLException {
    Object pk;
    UpdatablePersistent loadedObject;
    TransactionContext currentTx = getPM().getTransactionContext();
    while (rs.next()) {
      pk = extractPrimaryKey(rs);
      loadedObject = (UpdatablePersistent) pCache.supply(pk);
      if (writeLock) {
        getLockSystem().write(loadedObject, currentTx, false);
      } else {
        getLockSystem().read(loadedObject, currentTx);
      }
    }
  }

  /**
   * Called to write-lock the bean and set pm_status and loaded fields.
   */
  public void create(TransactionContext temporary) {
    getLockSystem().write(this, temporary, true);
    pm_status = 4;
    loaded = true;
  }

  /**
   * A clean bean becomes CLONED, and beans already pending update or insert stay as they are.
   * Writing to a deleted bean fails.
   */
  public void update() {
    if (pm_status == CLONED || pm_status == 4) return;
    if (pm_status == NOT_CACHED) pm_status = CLONED;
    else {
      beanPM = null;
      throw new BaseNoSuchEntityException("ejb_0058", new Object[] { "update", getClass().getName() });
    }
  }

  /**
   * Used when the change will not be flushed: it only rejects deleted beans and leaves the status
   * unchanged.
   */
  public void updateCheck() {
    if (pm_status == CACHED || pm_status == 5) {
      beanPM = null;
      throw new BaseNoSuchEntityException("ejb_0058", new Object[] { "update", getClass().getName() });
    }
  }

  /**
   * Called to perform changes to PM status while deleting.
   */
  public void delete() {
    if (pm_status == CACHED || pm_status == 5) {
      beanPM = null;
      throw new BaseNoSuchEntityException("ejb_0058", new Object[] { "delete", getClass().getName() });
    }
    // A bean created in this transaction (4) moves to 5, so its flush issues no DML.
    if (pm_status == CLONED || pm_status == NOT_CACHED) pm_status = CACHED;
    if (pm_status == 4) pm_status = 5;
  }

  /**
   * Tells whether the bean is marked as removed.
   */
  public boolean isRemoved() {
    return ((pm_status == 5) || (pm_status == CACHED));
  }

  /**
   * Called to check if the given persistent is already removed.
   *              If it is removed then an exception is thrown.
   */
  public void checkArgument(UpdatablePersistent persistent) {
    if ((persistent.pm_status == CACHED) || (persistent.pm_status == 5)) {
      throw new BaseIllegalArgumentException("ejb_0059", new Object[] { persistent.getClass().getName() });
    }
  }

  /**
   * Returns null for null input, and the stream holds the Java serialization of obj.
   */
  public static InputStream writeObjectToInputStream(Object obj) {
    if (obj != null) {
      try {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);
        byte[] bytes = bos.toByteArray();
        bytesInInputStream = bytes.length;
        return new ByteArrayInputStream(bytes);
      } catch (Exception e) {
        BaseEJBException toThrow = new BaseEJBException("ejb_0060", new Object[] { obj.getClass().getName() }, e);
        toThrow.log();
        throw toThrow;
      }
    }
    return null;
  }

  /**
   * Read content from reader.
   *
   * @param r Reader
   * @return String
   */
  public String readerToString(Reader r) {
    StringBuffer sBuffer = new StringBuffer();
    char[] chArr = new char[32];
    try {
      for (int readed = r.read(chArr); readed > -1; readed = r.read(chArr))
        sBuffer.append(chArr, 0, readed);
    } catch (Exception e) {
      BaseEJBException toThrow = new BaseEJBException("ejb_0060", new Object[] {}, e);
      toThrow.log();
      throw toThrow;
    }
    return sBuffer.toString();
  }

  public int getBytesInInputStream() {
    return bytesInInputStream;
  }

  /**
   * Determines if this bean is like for a result object for a find by primary key method.
   */
  public boolean isFound(TransactionContext t) throws ObjectNotFoundException {
    // Only the locking transaction can see its own pending insert or update. A bean it has deleted
    // is reported as not found, not as a miss.
    if (writeLocker != null && writeLocker.equals(t)) {
      if (pm_status == 5 || pm_status == CACHED) {
        BaseObjectNotFoundException toThrow = new BaseObjectNotFoundException("ejb_0081", 300);
        toThrow.log();
        throw toThrow;
      }
      if (pm_status == 4 || pm_status == CLONED) return true;
    }
    return false;
  }

  //--------- methods that should be implemented by subclases ----------------------

  protected abstract void ins_updDependence(Connection conn);

  protected abstract void deleteDependence(Connection conn);

  protected abstract void markNotLoaded();

  protected abstract void copyCMPFields(UpdatablePersistent persistent);

  /**
   * Called to perform persistence operation of 'load data'.
   */
  protected void ejb_iLoad() throws SQLException {
    throw new BaseIllegalStateException("Abstract class implementation.");
  }

  /**
   * Called to perform persistence operation of 'load data' with the given connection.
   */
  protected void ejb_iLoad(Connection c) throws SQLException {
    ejb_iLoad();
  }

  /**
   * Contains UPDATE statement for this bean. This statement is executed during ejbFlush.
   */
  protected abstract void ejb_iUpdate(Connection conn) throws SQLException;

  /**
   * Contains DELETE statement for this bean. This statement is executed during ejbFlush.
   */
  protected abstract void ejb_iDelete(Connection conn) throws SQLException;

  /**
   * Contains INSERT statement for this bean. This statement is executed during ejbFlush.
   */
  protected abstract void ejb_iInsert(Connection conn) throws SQLException;

  /**
  * Called to assign result fetched from the result set to the entity bean fields.
  * @param rs - The result set.
  */
  public abstract void extract(ResultSet rs) throws SQLException;

  protected abstract PersistenceManager getPM();

  protected TransactionContext getTransactionContext() {
    return getPM().getTransactionContext();
  }

  protected abstract LockSystem getLockSystem();
}
