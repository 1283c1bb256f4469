package com.sap.engine.services.connector.jca15.transaction;

import com.sap.engine.interfaces.transaction.JCATransaction;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.exceptions.BaseXAException;
import com.sap.engine.services.connector.jca15.TransactionRegistry;

import java.util.Hashtable;

import javax.resource.spi.XATerminator;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 * Provides prepare, commit, rollback and forget functionality for
 * transactions registered in the transaction registry by their xid.
 */

public class XATerminatorImpl implements XATerminator {

  /**
   * Used to retrieve registered previously transactions through xid.
   */
  private Hashtable txRegistry = null;

  /**
   * The registry table is fetched once here, so every terminator shares the same
   * xid-to-transaction map held by TransactionRegistry.
   */
  public XATerminatorImpl() {
    this.txRegistry = TransactionRegistry.getTxRegistry();
  }

  /**
   * Commits the transaction with the specified transaction identifier.
   * If no alive transaction is registered for the xid, nothing is done.
   *
   * @param xid - transaction object identifier.
   * @param one_phase - if true, the transaction is prepared first when it is
   * not prepared yet and then committed; otherwise it must already be prepared.
   * @exception javax.transaction.xa.XAException if the transaction is active in
   * another thread or, for two-phase commit, is not prepared
   */
  public void commit(Xid xid, boolean one_phase) throws XAException {
    JCATransaction tx = (JCATransaction) txRegistry.get(xid);
    if (tx != null && ((TransactionExtension) tx).isAlive()) {
      // A transaction still running in another thread must not be completed from here.
      if (tx.getActiveThreadFlag()) {
        //TODO: Write more sensible message text.
        throw new XAException(this + " was tried to be committed while it was active in another thread");
      }
      try {
        // Two-phase commit is allowed only on an already prepared transaction; one-phase commit
        // may prepare it here first.
        if (one_phase || (((Transaction) tx).getStatus() == Status.STATUS_PREPARED)) {
          // Locking the transaction keeps the status check, prepare, commit and registry removal
          // together against other terminator calls on it.
          synchronized(tx) {
          	//try prepare
          	if (((Transaction) tx).getStatus() == Status.STATUS_PREPARED) {
          		//commit
          		((Transaction) tx).commit();
          	} else {
          		// Commit follows only when prepare returns 0 (XA_OK); any other result skips the
          		// commit, but the xid is still removed below.
          		int prepareStatus = tx.prepare();
          		//check if prepared
          		if (prepareStatus == 0) {
          			//commit
          			((Transaction) tx).commit();
          		}
          	}
            // remove the stored xid and jca transaction
            txRegistry.remove(xid);
          }
        } else {
          // Reached for a two-phase commit of a transaction that is not yet prepared; the xid
          // stays registered.
          throw new BaseXAException("connector_1100");
        }
      } catch (RollbackException re) {
        // Commit failures are logged and rethrown as XAException, and the xid stays registered.
        Log.logThrowable(re);
        throw xaException(XAException.XA_RBROLLBACK, re);
      } catch (HeuristicMixedException hme) {
        Log.logThrowable(hme);
        throw xaException(XAException.XA_HEURMIX, hme);
      } catch (HeuristicRollbackException hre) {
        Log.logThrowable(hre);
        throw xaException(XAException.XA_HEURRB, hre);
      } catch (SecurityException se) {
        Log.logThrowable(se);
        throw xaException(XAException.XAER_RMERR, se);
      } catch (IllegalStateException ise) {
        Log.logThrowable(ise);
        throw xaException(XAException.XAER_PROTO, ise);
      } catch (SystemException se) {
        Log.logThrowable(se);
        throw xaException(XAException.XAER_RMERR, se);
      }
    }
  }

  /**
   * The forget() method informs the resource manager that it can forget 
   * about a heuristically completed transaction branch, even though it is 
   * in a heuristic state.
   *
   * @param xid - transaction object identifier.
   * @exception javax.transaction.xa.XAException if forgetting the transaction fails
   */
  public void forget(Xid xid) throws XAException {
    // An unknown or no longer alive xid is ignored without error.
    JCATransaction tx = (JCATransaction) txRegistry.get(xid);
    if (tx != null && ((TransactionExtension) tx).isAlive()) {
      // Locked on the transaction, like the other operations, so forget does not interleave with
      // them.
      synchronized(tx) {
        tx.forget();
      }
    }
  }

  /**
   * Prepare instance of the object with the given transaction object identifier.
   *
   * @param xid - transaction object identifier.
   * @return int - it must return 0(XA_OK), 
   * if the transaction is successfully prepared.
   * @exception javax.transaction.xa.XAException if no alive transaction is
   * registered for the xid or the prepare fails
   */
  public int prepare(Xid xid) throws XAException {
    JCATransaction tx = (JCATransaction) txRegistry.get(xid);
    if (tx != null && ((TransactionExtension) tx).isAlive()) {
      try {
        synchronized(tx) {
          // The xid is not removed after prepare, since a later commit or rollback must still find
          // it.
          return tx.prepare();
        }
      } catch (RollbackException re) {
        // After a logged failure, control falls through to the exception below, so the caller gets
        // an XAException instead of a result.
        Log.logThrowable(re);
      } catch (HeuristicMixedException hme) {
        Log.logThrowable(hme);
      } catch (SystemException se) {
        Log.logThrowable(se);
      }
    }
    // Reached both when no alive transaction is registered and when prepare failed.
    throw new XAException("Trying to prepare transaction which is not alive");
  }

  /**
   * Rolls back the transaction with the specified transaction identifier.
   * If no alive transaction is registered for the xid, nothing is done.
   *
   * @param xid - transaction object identifier.
   * @exception javax.transaction.xa.XAException if the transaction is active
   * in another thread
   */
  public void rollback(Xid xid) throws XAException {
    JCATransaction tx = (JCATransaction) txRegistry.get(xid);
    if (tx != null && ((TransactionExtension) tx).isAlive()) {
      // Same guard as in commit; the message text names commit although this is a rollback.
      if(tx.getActiveThreadFlag()) {
        //TODO: Write more sensible message text.
        throw new XAException(this + " was tried to be committed while it was active in another thread");
      }
      try {
          // The registry entry is removed only when rollback returns normally; on a logged failure
          // it stays.
          synchronized(tx) {
            ((Transaction) tx).rollback();
            // remove the stored xid and jca transaction
            txRegistry.remove(xid);
          }
      } catch (IllegalStateException ise) {
        Log.logThrowable(ise);
        throw xaException(XAException.XAER_PROTO, ise);
      } catch (SystemException se) {
        Log.logThrowable(se);
        throw xaException(XAException.XAER_RMERR, se);
      }
    }
  }

  /**
   * Recovery is not supported; always returns an empty array.
   *
   * @return Xid[] - an empty array.
   */
  public Xid[] recover(int i) throws XAException {
    // An empty array is returned for every flag value, so a recovery scan finds no branches.
    return new Xid[0];
  }

  private static XAException xaException(int errorCode, Throwable cause) {
    XAException xe = new XAException(errorCode);
    xe.initCause(cause);
    return xe;
  }
}
