/*
 * Implements LockSystem by pairing LockObject's in-memory lock state with a table lock taken
 * through TableLocking. A table lock is requested only for a global transaction, on a locking
 * connection borrowed from that transaction. The in-memory lock is then set whether or not a table
 * lock was taken.
 */
package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.applocking.TableLocking;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;

import java.sql.Connection;

/**
 * LockSystem that does locking via TableLocking.
 */
public class TableLockingSystem implements LockSystem {
  
  private TableLocking tableLock;

	public TableLockingSystem(TableLocking tableLock) {
    this.tableLock = tableLock;
	}

	public void read(LockObject object, TransactionContext transaction) {
		if (!object.readCheck(transaction)) {
      if(transaction.isGlobal()) {
        final Connection lockingConnection = transaction.getLockingConnection();
        try {
          tableLock.lock((byte)1, lockingConnection, object.getAreaName(), object.getPKMap(), 'S');
        } catch(com.sap.engine.frame.core.locking.LockException le) {
          throw new LockException("ejb_0203", le);
        } catch (TechnicalLockException le) {
          throw new BaseEJBException("ejb_0205", le);
        } finally {
          // Runs on success and on both failures, so the borrowed connection goes back to the
          // transaction even when the lock is refused.
          transaction.releaseLockingConnection(lockingConnection);
        }
      }
      object.setReadLock(transaction);
		}
	}

	public void write(LockObject object, TransactionContext transaction, boolean toFlush) {
		TransactionContext locker = object.writeCheck(transaction, toFlush);
		// Null means a write lock is already recorded, and it was marked for flush if asked, so no
		// table lock is requested again.
		if (locker != null) {
      if(transaction.isGlobal()) {
        Connection lockingConnection = transaction.getLockingConnection();
        try {
          tableLock.lock((byte)1, lockingConnection, object.getAreaName(), object.getPKMap(), 'E');
        } catch(com.sap.engine.frame.core.locking.LockException le) {
          throw new LockException("ejb_0204", le);
        } catch(TechnicalLockException tle) {
          throw new BaseEJBException("ejb_0206", tle);
        } finally {
          transaction.releaseLockingConnection(lockingConnection);
        }
      } else {//TransactionContext.isGlobal() == false
       // For a non-global transaction the ejb_0211 exception is created only to be logged; nothing
       // is thrown and the write lock is still recorded below.
       new BaseEJBException("ejb_0211").log();//no locking, only logged
      }
			object.setWriteLock(transaction, toFlush);
		}
	}
	
	/**
   * does nothing
   */
	public void unlockAll(String aLockingID) {
	}
}
