package com.sap.engine.services.ejb.session.stateful;

import com.sap.engine.interfaces.resourceset.ResourceSet;
import com.sap.engine.interfaces.transaction.SynchronizationExtension;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.session.NoSuchSessionException;
import com.sap.engine.services.ejb.session.SessionContainer;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionSynchronization;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

/**
 * This class represents context for the instances of Stateful Session Bean with
 * container managed transactions
 */
public class CMStatefulSessionContext extends StatefulSessionContext implements SynchronizationExtension {

  // whether stateful failover is on
  protected boolean statefulFailover = false;
  // determines if bean implements javax.ejb.SessionSynchronization or not
  protected boolean synchronized_session = false;

  private static final Location LOCATION = Location.getLocation(CMStatefulSessionContext.class);

  // constructor
  public CMStatefulSessionContext(StatefulContainer container, long addressKey, boolean synchronized_session)
      throws NoSuchSessionException {
    super(container, addressKey);
    this.synchronized_session = synchronized_session;
    statefulFailover = ((SessionContainer) container).getDescriptor().useStatefulFailover();
  }

  /**
   * Called by the TX-manager just before a transaction commits
   * (NOTE: for internal TX-manager use only) */
  public void beforeCompletion() {
    if (synchronized_session) {
      try {
        // Sets the method state so the bean may use the context inside its beforeCompletion
        // callback.
        setMethod(3);
        ((SessionSynchronization) bean).beforeCompletion();
      } catch (Exception ex) {
        LOCATION.traceThrowableT(500, "", ex);
        if (resource != null) {
          Transaction tx = ((ResourceSet) resource).getTransaction();
          try {
            // A failing beforeCompletion marks the transaction rollback-only instead of throwing
            // to the transaction manager.
            tx.setRollbackOnly();
          } catch (SystemException sysexc) {
            LOCATION.traceThrowableT(500, "", sysexc);
          }
        }
        end(true);
      }

    }
    if (resource != null) {
      Transaction tx = ((ResourceSet) resource).getTransaction();
      try {
        ((ResourceSet) resource).delistAll(XAResource.TMSUCCESS);
      } catch (SystemException sysEx) {
        LOCATION.traceThrowableT(500, "", sysEx);
        try {tx.setRollbackOnly(); } catch (SystemException syse) {LOCATION.traceThrowableT(500, "", syse); }
      }
    }
  }

  /**
   * Called by the TX-manager just before a transaction rollbacks
   * (NOTE: for internal TX-manager use only) */
  public void beforeRollback() {
    if (resource != null) {
      try {
        ((ResourceSet) resource).delistAll(XAResource.TMFAIL);
      } catch (SystemException sysEx) {
        LOCATION.traceThrowableT(500, "", sysEx);
      }
    }
  }

  /**
   * Called by the TX-manager right after a transaction completes
   * (NOTE: for internal TX-manager use only) */
  public void afterCompletion(int status) {
    // Any status other than committed, including unknown, is reported to the bean as a failure.
    boolean success = (status == Status.STATUS_COMMITTED);
    if (synchronized_session) {
      try {
        setMethod(2);
        ((SessionSynchronization) bean).afterCompletion(success);
      } catch (Exception ex) {
        LOCATION.traceThrowableT(500, "", ex);
        end(true);
      }
    }
    // The state is serialized after the bean's afterCompletion, so the saved copy includes its
    // changes.
    if (statefulFailover) {
      container.serializeSession(((StatefulEJBObjectImpl) ejbObject).getFailoverID(), bean);
    }
  }

  private void afterBegin(Transaction tt) throws RemoteException, EJBException {
    if (resource != null) {
      try {
        // Registering this context makes the transaction manager call beforeCompletion,
        // beforeRollback and afterCompletion on it.
        tt.registerSynchronization(this);
        ((ResourceSet) resource).enlistAll(tt);
      } catch (Exception e) {
        LOCATION.traceThrowableT(500, "", e);
        try {
          if (tt != null) {
            tt.setRollbackOnly();
          }
        } catch (SystemException sysEx) {
          LOCATION.traceThrowableT(500, "", sysEx);
        }
      }
    }
    if (synchronized_session) {
      try {
        setMethod(3);
        ((SessionSynchronization) bean).afterBegin();
      } catch (RemoteException reEx) {
        end(true);
        throw reEx;
      } catch (EJBException ejbEx) {
        end(true);
        throw ejbEx;
      }
    }
  }

  /**
   * Called before invocation of a bean method; joins the given transaction
   * or checks that it is the one the bean is already in */
  public void beforeInvoke(Transaction t) throws RemoteException, EJBException {
    begin();
    setMethod(3);
    // No transaction in the resource set means this is the bean's first call in t; a null t means
    // the call runs without a transaction.
    if (((ResourceSet) resource).getTransaction() == null) {
      if (t != null) {
        afterBegin(t);
      }
    } else {
      // A bean already in a transaction may only be called within that same transaction.
      if (!((ResourceSet) resource).getTransaction().equals(t)) {
        throw new BaseRemoteException("ejb_1018");
      }
    }
  }

  /**
  * Called before invocation of a bean method; same as beforeInvoke(Transaction)
  * but begins without passivation */
  public void beforeInvoke_(Transaction t) throws RemoteException, EJBException {
    beginWithNoPassivation();
    setMethod(3);
    if (((ResourceSet) resource).getTransaction() == null) {
      if (t != null) {
        afterBegin(t);
      }
    } else {
      if (!((ResourceSet) resource).getTransaction().equals(t)) {
        throw new BaseRemoteException("ejb_1018");
      }
    }
  }

  /**
   * Called after each method of CM-bean */
  public void afterInvoke(boolean fatal) {
    end(fatal);
  }

}
