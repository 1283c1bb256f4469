package com.sap.engine.services.ejb.session.stateful;

import com.sap.engine.interfaces.resourceset.ResourceSet;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.session.NoSuchSessionException;
import com.sap.engine.services.ejb.session.SessionContainer;

import java.rmi.RemoteException;

import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * This class represents context for the instances of Stateful Session Bean with
 * bean managed transactions
 *
 */
public class BMStatefulSessionContext extends StatefulSessionContext {

  // constructor
  public BMStatefulSessionContext(StatefulContainer container, long addressKey) throws NoSuchSessionException {
    super(container, addressKey);
  }

  /**
   * Called before invocation of a bean method; suspends the caller's
   * transaction and resumes the bean's own one */
  public Transaction beforeInvoke(int method) throws RemoteException {
    this.method = method;
    begin();
    Transaction t = null;
    try {
      // The caller's transaction is suspended first so that resuming the bean's own transaction
      // does not fail on a thread that is already associated with one.
      t = ((SessionContainer) container).getTransactionManager().suspend();
      ((SessionContainer) container).getTransactionManager().resume(((ResourceSet) resource).getTransaction());
    } catch (SystemException e) {
      // Ends the call as fatal so the context is not left marked as in use after a failed switch.
      end(true);
      throw new BaseRemoteException("ejb_1010", new Object[]{"beforeInvoke(int)"}, e);
    }
    setMethod(2);
    return t;
  }

  /**
   * Called before invocation of a bean method; same as beforeInvoke(int)
   * but begins without passivation */
  public Transaction beforeInvoke_(int method) throws RemoteException {
    this.method = method;
    beginWithNoPassivation();
    Transaction t = null;
    try {
      t = ((SessionContainer) container).getTransactionManager().suspend();
      ((SessionContainer) container).getTransactionManager().resume(((ResourceSet) resource).getTransaction());
    } catch (SystemException e) {
      end(true);
      throw new BaseRemoteException("ejb_1010", new Object[]{"beforeInvoke_(int)"}, e);
    }
    setMethod(2);
    return t;
  }

  /**
   * Called after each method of the bean; restores the caller's transaction */
  public void afterInvoke(Transaction t, boolean fatal) throws RemoteException {
    try {
      Transaction tt = ((SessionContainer) container).getTransactionManager().suspend();
      // Only a fatal call rolls back the bean's transaction; otherwise it stays open in the
      // resource set for the next call.
      if (fatal && tt != null) {
        tt.rollback();
      }
      ((SessionContainer) container).getTransactionManager().resume(t);
      end(fatal);
    } catch (SystemException e) {
      end(true);
      throw new BaseRemoteException("ejb_1010", new Object[]{"afterInvoke(Transaction, boolean)"}, e);
    }
  }

  /**
   * Called after each method of the bean when Stateful-Failover is on */
  public void afterInvokeWithFailover(Transaction t, boolean fatal) throws RemoteException {
    String key = ((StatefulEJBObjectImpl) ejbObject).getFailoverID();
    // The session state is serialized before the transaction is switched back and end() runs, so
    // the saved copy reflects this call.
    container.serializeSession(key, bean);
    afterInvoke(t, fatal);
  }

}
