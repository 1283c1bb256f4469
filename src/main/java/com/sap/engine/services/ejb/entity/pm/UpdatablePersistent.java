package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.services.ejb.entity.pm.lock.LockException;
import com.sap.engine.services.ejb.entity.pm.lock.LockObject;
import com.sap.engine.services.ejb.entity.pm.lock.LockSystem;
import com.sap.engine.services.ejb.entity.pm.multiple.ReferenceCollection;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.EntityBean;
import javax.ejb.ObjectNotFoundException;

/**
 * Base for container-managed entity state kept per transaction: pm_status moves between 1 default,
 * 2 modified, 3 deleted, 4 created and 5 removed, and ejbFlush writes only states 2, 3 and 4.
 */
public abstract class UpdatablePersistent extends LockObject implements Persistent, EntityExceptionConstants {

  /**
   * Logging and tracing info.
   */
  private static final Location LOCATION = Location.getLocation(UpdatablePersistent.class);

  /**
   * Current persistent status of this object:
   * 1 - default, 2 - modified, 3 - deleted, 4 - created, 5 - removed.
   */
  public int pm_status;
    
  /**
   * Flag, showing that this Obect will be flushed by this transaction and it is
   * unnecessary to call flush() from this very transaction again
   */
  private boolean flushing;

  /**
	 * An EntityBean object that is associated with a current
	 * UpdateablePersistent object.
	 */
  public EntityBean beanPM;
  
  /**
   * Is The object Loaded.
   */
  protected boolean loaded;

  /**
   * Size of the input stream.
   */
  private static int bytesInInputStream = 0;

  /**
   * Constructor
   */
  public UpdatablePersistent() {
    super();
    pm_status = 1;
    flushing = false;
    beanPM = null;
    inputStreamLength = 0;
  } // UpdatablePersistent()

  /**
   * Used while scanning ResultSet for PM.
   * @throws SQLException
   * @param rs Source result set
   * @param useRepeatableReading Indication for using of repeatable read scheme
   * @param manualLockingEnabled Indication for manual locking of persistent object
   */
  public void rsLoad(ResultSet rs, boolean useRepeatableReading,
    boolean manualLockingEnabled) throws SQLException {
    // At the first reading of the rs in a transaction, set readLocker for the
    // object!!!!
    if (!loaded) {
      // A read lock is taken only once per transaction, on the first load; later rows for an
      // already loaded object are neither re-locked nor re-extracted.
      if (useRepeatableReading && !manualLockingEnabled) {
        // manually locked objects are not read-locked here
        getLockSystem().read(this, getPM().getTransactionContext());
      }
      extract(rs);
    }
  } // rsLoad(..)

  /**
   * Flush UpdatablePersistent object.
   * @throws EJBException
   * @param conn Connection for flushing this UpdatablePersistent object.
   */
  public void ejbFlush(Connection conn) throws EJBException {

    // Guards against flushing the same object twice in one transaction; the flag is cleared only
    // by ejbEndFlushFinderMethod or ejbFinish.
    if (flushing) {
      return;
    }
    flushing = true;

    try {
      switch (pm_status) {
        case 2: // modified
          // Dependent objects are written before this row, so their state is in place when the
          // update runs.
          ins_updDependence(conn);
          ejb_iUpdate(conn);
          pm_status = 1;
          break;
        case 3: // deleted
          // Dependents are deleted before this row is removed.
          deleteDependence(conn);
          ejb_iDelete(conn);
          // After a flushed delete the state is 5, so a later create with the same key in this
          // transaction goes through correctCreate as a re-insert.
          pm_status = 5;
          break;
        case 4: // created
          ins_updDependence(conn);
          ejb_iInsert(conn);
          pm_status = 1;
          break;
        default:
          break;
      } // else pm_status is default or removed: nothing to write

    } catch (SQLException sqle) {
      // Any SQL failure leaves pm_status unchanged and the flushing flag set.
      BaseEJBException toThrow = new BaseEJBException("ejb_0053",
        new Object[] { getClass().getName() }, sqle);
      toThrow.trace(LOCATION);
      throw (toThrow);
    }
  } /* ejbFlush */

  /**
   * Resets the flushing flag.
   */
  public void ejbEndFlushFinderMethod() {
    flushing = false;
  } // ejbEndFlushFinderMethod

  /**
   * Process affected by this transaction UpdatablePersistent objects.
   * "Commit" the data changed by this transaction or "Rollback" the changes by
   * this transaction.
   * @param locker The locker of the UpdatablePersistent bean.
   * @param committed Flag indicating if the bean is committed.
   */
  public void ejbFinish(TransactionContext locker, boolean committed) {

    flushing = false;
    // On rollback the in-memory data no longer matches the database, so the object is marked for
    // reload and unbound from its bean.
    if (!committed) {
      loaded = false;
      markNotLoaded();
      beanPM = null;
    }

    // A removed object must be read again before reuse, even after commit.
    if (pm_status == 5) {
      loaded = false;
    }
    pm_status = 1;

    // Unlock runs after the state reset; in LockObject it does nothing unless a subclass overrides
    // it.
    unlock(locker);
  } // ejbFinish

  /**
   * late correction of the posibility of non-unique keys
   * @throws DuplicateKeyException
   */
  public void correctCreate(TransactionContext t, UpdatablePersistent p) throws DuplicateKeyException {
    // If there is no writeLocker, load meens created by ejbCreate with given keys
    // which is already in use (Object with this keys exists)
    if (writeLocker != null) {
      // Held by a writer: only a row deleted or removed in this transaction may be created again.
      // Deleted becomes modified, since the row still exists in the database; removed becomes
      // created, so it is inserted again.
      switch (pm_status) {
        case 3: // deleted
          pm_status = 2;
          copyCMPFields(p);
          break;
        case 5: // removed
          pm_status = 4;
          copyCMPFields(p);
          break;
        default:
          BaseDuplicateKeyException toThrow = new BaseDuplicateKeyException("ejb_0055",
            new Object[] { getClass().getName() });
          toThrow.trace(LOCATION);
          throw(toThrow);
      }
    } else { // bean from created by creator
    	// Not write-locked: a loaded object means the key already exists, so a duplicate is
    	// reported. Otherwise the lock is taken first and the fields copied only if it succeeds.
    	if (!loaded) {
        try {
          getLockSystem().write(this, t, true);
        } catch (LockException e) {
          BaseDuplicateKeyException toThrow = new BaseDuplicateKeyException("ejb_0056",
            new Object[] { getClass().getName() }, e);
          toThrow.trace(LOCATION);
          throw(toThrow);
        }
      	copyCMPFields(p);
        pm_status = 4;
        loaded = true;
      } else {
        BaseDuplicateKeyException toThrow = new BaseDuplicateKeyException("ejb_0055",
          new Object[] { getClass().getName() });
        toThrow.trace(LOCATION);
        throw(toThrow);
      }
    }
  } // correctCreate()


  /**
   * lock-system-dependent write-locking; loads the object if not loaded yet
   * @param temporary Transaction context
   * @param toFlush define if in write mode
   */

  private void writeLock(TransactionContext temporary, boolean toFlush) 
  {
    getLockSystem().write(this, temporary, toFlush);    
    
    if(!loaded) 
    {
    	Connection conn = null;
		      
      // Status passed to releaseConnection on success; the other value below is passed on a load
      // failure.
      int status = 67108864;
      try 
      {
      	conn = temporary.getConnection();
      	ejb_iLoad(conn);        
      } 
      catch (SQLException e) 
      {
      	status = 536870912;
        BaseEJBException toThrow = new BaseEJBException("ejb_0057",
          new Object[] { getClass().getName() }, e);
        toThrow.trace(LOCATION);
        throw(toThrow);
      } 
      finally 
      {
        // The connection is released only if getConnection succeeded.
        if (conn != null) {
        	temporary.releaseConnection(status);
        }
      }
    } // loaded == false
  } // writeLock

  /**
   * lock-system-dependent event on writing operation
   * @param temporary Current PersisenceManager's temporary description.
   * @param toFlush Flush-flag
   */
  public void writeOperation(TransactionContext temporary, boolean toFlush) {

    // The lock is taken before the state check, so a removed object is still locked when the
    // exception is thrown.
    writeLock(temporary, toFlush);

    if (toFlush) {
      update();
    } else {
      updateCheck();
    }
  } // writeOperation()

  /**
   * Locks the objects found in the result set.
   * @param rs Source readset.
   * @param pCache LocalObjectCache
   * @param writeLock Indicator for write/read lock.
   * @throws SQLException
   */
  public void lockFoundObjects(ResultSet rs, PersistentCache pCache, boolean writeLock) throws SQLException {

    TransactionContext currentTx = getPM().getTransactionContext();

    // Each row is mapped to its cached instance by primary key, and that instance is locked, not
    // this object.
    while(rs.next()) {
			Object pk = extractPrimaryKey(rs);
			UpdatablePersistent loadedObject = (UpdatablePersistent) pCache.supply(pk);
			if (writeLock) {
          getLockSystem().write(loadedObject, currentTx, false);
      } else {
        getLockSystem().read(loadedObject, currentTx);
      }
    }
  } // lockFoundObjects()

  /**
   * Marks the object as created.
   * @param temporary Transaction context.
   */
  public void create(TransactionContext temporary) {

    getLockSystem().write(this, temporary, true);
    pm_status = 4;
    loaded = true;
  } // create

  /**
   * Marks the object as modified, failing if it is removed.
   */
  public void update() {

    // Created or modified stays unchanged; default becomes modified; deleted or removed throws and
    // unbinds the bean.
    if ((pm_status != 2) && (pm_status != 4)) {
      if (pm_status != 1) {
        beanPM = null;

        throw new BaseNoSuchEntityException("ejb_0058",
          new Object[] { "update", getClass().getName() });
      } else {
        pm_status = 2;
      }
    }
  } // update

  /**
   * Check if entity bean is removed.
   */
  public void updateCheck() {

    if ((pm_status == 3) || (pm_status == 5)) {
      beanPM = null;

      throw new BaseNoSuchEntityException("ejb_0058",
        new Object[] { "update", getClass().getName() });
    }
		return;
  } // updateCheck

  /**
   * Removes data of current entity bean.
   */
  public void delete() {

    if ((pm_status == 3) || (pm_status == 5)) {
      beanPM = null;

      throw new BaseNoSuchEntityException("ejb_0058",
        new Object[] { "delete", getClass().getName() });
    }

    // A row that exists in the database becomes deleted, so the flush issues a delete. A row
    // created in this transaction becomes removed, since only its insert is dropped.
    if (pm_status == 2 || pm_status == 1) {
      pm_status = 3;
    }

    if (pm_status == 4) {
      pm_status = 5;
    }
  } // delete

  /**
   * Check for removing of entity bean.
   * @return Flag which shows if removing is active.
   */
  public boolean isRemoved() {
    return (pm_status == 5 || pm_status == 3);
  }

  /**
   * Check argument for removing status.
   * @param p UpdatablePersistent object that has to be checked for removing
   *          status.
   */
  public void checkArgument(UpdatablePersistent p) {
    if ((p.pm_status == 3) || (p.pm_status == 5)) {

      throw new BaseIllegalArgumentException("ejb_0059",
        new Object[] { p.getClass().getName() });
    }
  }

  /**
   * Serialize Java Object into InputStream for CLOB/BLOB fields.
   * @return InputStream which the JDBC driver for the database must understand.
   * @param obj java.lang.Object to be converted into an InputStream.
   */
  public static InputStream writeObjectToInputStream(Object obj) {
		
    InputStream tSrc = null;

    if (obj != null) {
      try {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);

        byte[] bytes = bos.toByteArray();
				// Static field, so the value is shared by every instance and thread; it holds the
				// size of the last stream produced by any caller. Stays unchanged when obj is
				// null.
				bytesInInputStream = bytes.length;
        tSrc = new ByteArrayInputStream(bytes);

      } catch (Exception e) {

        BaseEJBException toThrow = new BaseEJBException("ejb_0060",
          new Object[] { obj.getClass().getName() }, e);
        toThrow.trace(LOCATION);
        throw(toThrow);
      }
    }
    return tSrc;
  }

  /**
   * Size of the current input stream.
   */
  private int inputStreamLength = 0;

  /**
   * Serialize Java Object into InputStream for CLOB/BLOB fields.
   * @return InputStream which the JDBC driver for the database must understand.
   * @param obj java.lang.Object to be converted into an InputStream.
   */
  public InputStream objectToInputStream(Object obj) {
		InputStream tSrc = null;

    if (obj != null) {
      try
      {

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(bos);
				oos.writeObject(obj);

				byte[] bytes = bos.toByteArray();
				// Per-instance length used by getInputStreamLength; it keeps the old value when
				// obj is null.
				inputStreamLength = bytes.length;
				tSrc = new ByteArrayInputStream(bytes);

      } catch (Exception e) {

				BaseEJBException toThrow = new BaseEJBException("ejb_0060",
	  			new Object[]
				{ obj.getClass().getName() }, e);
				toThrow.trace(LOCATION);
				throw(toThrow);
      }
    }
    return tSrc;
  }

  /**
   * Helper function to force reading of CLOB in the mapping model.
   * @return String representation of the CLOB
   * @param r java.io.Reader to be converted into a java.lang.String
   */
  public String readerToString(Reader r) {

    StringBuffer sBuffer = new StringBuffer();
    // Reads until end of stream in 32-char chunks; an empty reader gives an empty string.
    char[] chArr = new char[32];
    int readed;

    try {

      readed = r.read(chArr);
      while (readed > -1) {

        sBuffer.append(chArr, 0, readed);
        readed = r.read(chArr);
      }
    } catch (Exception e) {

      BaseEJBException toThrow = new BaseEJBException("ejb_0060", new Object[] {}, e);
      toThrow.trace(LOCATION);
      throw(toThrow);
    }

    return sBuffer.toString();
  }

  /**
   * @return bytesInInputStream int The size of the bytes in input stream.
   */
  public int getBytesInInputStream() {
    return bytesInInputStream;
  }

  /**
	 * Return value equals to inputStreamLength variable value.
	 * 
	 * @return int Length of the input stream.
	 */
  public int getInputStreamLength() {
    return inputStreamLength;
  }

  /**
   * Checks whether the object is created or modified by the given transaction.
   * @param t Transaction context
   * @return true if the transaction write-locks the object and it is created or modified
   * @throws ObjectNotFoundException if the object is removed by the transaction
   */
  public boolean isFound(TransactionContext t) throws ObjectNotFoundException {
    // Only the writing transaction sees its own uncommitted state; any other transaction always
    // gets false.
    if (writeLocker != null && writeLocker.equals(t)) {
      if ((pm_status == 3) || (pm_status == 5)) {
        BaseObjectNotFoundException toThrow = new BaseObjectNotFoundException("ejb_0081");
        toThrow.trace(LOCATION);
        throw(toThrow);
      }
      return (pm_status == 4 || pm_status == 2);
    }
    return false;
  }

	  protected abstract void ins_updDependence(Connection conn);

	  protected abstract void deleteDependence(Connection conn);

	  protected abstract void markNotLoaded();

	  protected abstract void copyCMPFields(UpdatablePersistent p);

	  protected void ejb_iLoad() throws SQLException {
	  	// Subclasses must override one of the two ejb_iLoad forms, because the connection form
	  	// falls back to this one.
	  	throw new BaseIllegalStateException("Abstract class implementation.");
	  }

	  protected void ejb_iLoad(Connection c) throws SQLException {
	  	ejb_iLoad();
	  }

	  protected abstract void ejb_iUpdate(Connection conn) throws SQLException;

	  protected abstract void ejb_iDelete(Connection conn) throws SQLException;

	  protected abstract void ejb_iInsert(Connection conn) throws SQLException;

    public abstract void extract(ResultSet rs) throws SQLException;

		protected abstract PersistenceManager getPM();

	  protected abstract LockSystem getLockSystem();

		public abstract void initTransaction(TransactionContext transaction);

    public abstract boolean isInRelationshipWith(ReferenceCollection collection);
    
    public abstract int getPersistentTypeId();

    public abstract PreparedStatement createPreparedStatement(String query, Connection con) throws SQLException;

    public abstract EJBLocalObject getEJBLocalObject();

    public abstract Object extractPrimaryKey(ResultSet rs, String[] pkNames) throws SQLException;

    public abstract Object extractPrimaryKey(ResultSet rs) throws SQLException;
    
    public abstract Object getPrimaryKey();

    /**
     * Init functionality - called upon recycling of persistent
     */
    public abstract void init(Object pk);

}
