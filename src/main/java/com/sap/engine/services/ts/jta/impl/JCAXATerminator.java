package com.sap.engine.services.ts.jta.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.resource.spi.XATerminator;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 * The XATerminator of the transaction manager: resource adapters complete through it, by their
 * Xid, the transactions they imported with beginJCATransaction, once these are off their thread
 * (suspendJCATransaction). A completed or forgotten transaction is dropped; an Xid it does not
 * know is refused with XAER_NOTA.
 */
class JCAXATerminator implements XATerminator {

  private final Hashtable transactions = new Hashtable();

  void put(Xid xid, JCATransaction tx) {
    transactions.put(key(xid), new Object[] {xid, tx});
  }

  public int prepare(Xid xid) throws XAException {
    try {
      return get(xid).prepare();
    } catch (RollbackException e) {
      transactions.remove(key(xid));
      throw xaException(XAException.XA_RBROLLBACK, e);
    } catch (HeuristicMixedException e) {
      throw xaException(XAException.XA_HEURMIX, e);
    } catch (SystemException e) {
      throw xaException(XAException.XAER_RMERR, e);
    }
  }

  public void commit(Xid xid, boolean onePhase) throws XAException {
    JCATransaction tx = get(xid);
    try {
      if (!onePhase && tx.getStatus() != Status.STATUS_PREPARED) {
        throw new XAException(XAException.XAER_PROTO);
      }
      tx.commit();
      transactions.remove(key(xid));
    } catch (RollbackException e) {
      transactions.remove(key(xid));
      throw xaException(XAException.XA_RBROLLBACK, e);
    } catch (HeuristicMixedException e) {
      transactions.remove(key(xid));
      throw xaException(XAException.XA_HEURMIX, e);
    } catch (HeuristicRollbackException e) {
      transactions.remove(key(xid));
      throw xaException(XAException.XA_HEURRB, e);
    } catch (SystemException e) {
      throw xaException(XAException.XAER_RMERR, e);
    }
  }

  public void rollback(Xid xid) throws XAException {
    try {
      get(xid).rollback();
      transactions.remove(key(xid));
    } catch (SystemException e) {
      throw xaException(XAException.XAER_RMERR, e);
    }
  }

  public void forget(Xid xid) throws XAException {
    get(xid).forget();
    transactions.remove(key(xid));
  }

  /**
   * The Xids of the prepared transactions.
   */
  public Xid[] recover(int flag) throws XAException {
    List result = new ArrayList();
    for (Iterator i = transactions.values().iterator(); i.hasNext();) {
      Object[] entry = (Object[]) i.next();
      try {
        if (((JCATransaction) entry[1]).getStatus() == Status.STATUS_PREPARED) {
          result.add(entry[0]);
        }
      } catch (SystemException e) {
        throw xaException(XAException.XAER_RMERR, e);
      }
    }
    return (Xid[]) result.toArray(new Xid[result.size()]);
  }

  private JCATransaction get(Xid xid) throws XAException {
    Object[] entry = (Object[]) transactions.get(key(xid));
    if (entry == null) {
      throw new XAException(XAException.XAER_NOTA);
    }
    return (JCATransaction) entry[1];
  }

  private static String key(Xid xid) {
    return xid.getFormatId() + ":" + Arrays.toString(xid.getGlobalTransactionId()) + ":" + Arrays.toString(xid.getBranchQualifier());
  }

  private static XAException xaException(int errorCode, Exception cause) {
    XAException result = new XAException(errorCode);
    result.initCause(cause);
    return result;
  }
}
