/*
 * Takes table locks for entity reads and writes through the TableLocking instance and then records
 * the lock on the LockObject, so later checks in the same transaction skip the request. Only
 * global transactions request a table lock. The connection for that request is borrowed from the
 * transaction and returned in a finally block even when locking fails. Framework lock conflicts
 * surface as this package's LockException, and technical failures as BaseEJBException.
 */
package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.applocking.TableLocking;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.tc.logging.Location;

import java.sql.Connection;

public class TableLockingSystem implements LockSystem {

  private TableLocking tableLock;

  private static final Location LOCATION = Location.getLocation(TableLockingSystem.class);

  public TableLockingSystem(TableLocking tableLock) {
    this.tableLock = tableLock;
  }

  public void read(LockObject object, TransactionContext transaction) {
    // A true readCheck means this transaction already holds a sufficient lock, so nothing is done;
    // non-global transactions get only the record, no table lock.
    if (!object.readCheck(transaction)) {
      if (transaction.isGlobal()) {
        Connection conn = transaction.getLockingConnection();
        try {
          tableLock.lock((byte) 1, conn, object.getAreaName(), object.getPKMap(), 'S');
        } catch (com.sap.engine.frame.core.locking.LockException le) {
          throw new LockException("ejb_0203", le);
        } catch (TechnicalLockException le) {
          throw new BaseEJBException("ejb_0205", le);
        } finally {
          transaction.releaseLockingConnection(conn);
        }
      }
      object.setReadLock(transaction);
    }
  }

  public void write(LockObject object, TransactionContext transaction, boolean toFlush) {
    // A non-null result from writeCheck means a write lock still has to be taken; null means the
    // transaction already holds it.
    TransactionContext locker = object.writeCheck(transaction, toFlush);
    if (locker != null) {
      if (transaction.isGlobal()) {
        Connection conn = transaction.getLockingConnection();
        try {
          tableLock.lock((byte) 1, conn, object.getAreaName(), object.getPKMap(), 'E');
        } catch (com.sap.engine.frame.core.locking.LockException le) {
          throw new LockException("ejb_0204", le);
        } catch (TechnicalLockException tle) {
          throw new BaseEJBException("ejb_0206", tle);
        } finally {
          transaction.releaseLockingConnection(conn);
        }
      } else {
        // Without a global transaction no table lock is requested, so this exception is only
        // traced, not thrown, and the write lock is still recorded.
        BaseEJBException toTrace = new BaseEJBException("ejb_0211");
        toTrace.trace(LOCATION);
      }
      object.setWriteLock(transaction, toFlush);
    }
  }

  public void unlockAll(String owner) {
  }
}
