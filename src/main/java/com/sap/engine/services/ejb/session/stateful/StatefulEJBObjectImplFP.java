/*
 * Adapts the stateful remote object to containers that use resource contexts instead of resource
 * sets. The constructor reads the descriptor's transaction type once; that choice decides whether
 * the session is treated as a container-managed or bean-managed context, and so where the
 * ResourceContext comes from. Each lifecycle callback is bracketed by enterMethod and exitMethod,
 * and exitMethod is told whether the callback failed. The transaction check on removal moves from
 * remove into removeBean, and bean-managed sessions get beforeRemove and afterRemove around
 * ejbRemove.
 */
package com.sap.engine.services.ejb.session.stateful;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchObjectException;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.session.BasicSessionContext;
import com.sap.engine.services.ejb.session.Session;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.transaction.SystemException;

public class StatefulEJBObjectImplFP extends StatefulEJBObjectImpl {

  /**
   * Hides the parent's LOCATION, so traces from this class go under its own location.
   */
  protected static final Location LOCATION = Location.getLocation(StatefulEJBObjectImplFP.class);



  /**
   * Decides which context class session is cast to in every callback; a session of the other class
   * would raise ClassCastException.
   */
  private boolean containerManagedTx = false;

  public StatefulEJBObjectImplFP(Session session) throws RemoteException {
    super(session);

    StatefulContainerFP statefulContainer = (StatefulContainerFP) session.getContainer();
    // The inherited rset field gets the container's restricted resource context.
    rset = statefulContainer.getRestrictedResourceContext();

    SessionDescriptor descriptor = session.getContainer().getDescriptor();
    // transaction type 1 is container-managed
    containerManagedTx = (descriptor.getTransactionType() == 1);
  }

  /**
   * No transaction check here; for container-managed beans removeBean does it before ejbRemove
   * runs.
   */
  public void remove() throws RemoteException, RemoveException {
    if (session == null) {
      BaseNoSuchObjectException toThrow = new BaseNoSuchObjectException("ejb_1006");
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }

    session.getContainer().stopSession(session);
  }

  /**
   * Asks the container again on each call rather than returning the rset field.
   */
  public Object getResourceSet() {
    StatefulContainerFP statefulContainer = (StatefulContainerFP) session.getContainer();
    return statefulContainer.getRestrictedResourceContext();
  }

  public void passivateBean(SessionBean bean) throws EJBException, RemoteException {
    ((BasicSessionContext)session).setMethod(2);
    ResourceContext resourceContext = null;

    if (containerManagedTx) {
      CMStatefulSessionContextFP ctx = (CMStatefulSessionContextFP) session;
      resourceContext = ctx.getResourceContext();
    }
    else {
      BMStatefulSessionContextFP ctx = (BMStatefulSessionContextFP) session;
      resourceContext = ctx.getResourceContext();
    }

    // Only an EJBException or RemoteException from the counter update or the callback sets passed
    // to false; any other runtime exception leaves it true.
    boolean passed = true;
    try {
      // Sits outside the callback's try, so if entering fails neither the callback nor exitMethod
      // runs.
      resourceContext.enterMethod("ejbPassivate()");
    } catch (ResourceContextException rexc) {
      BaseRemoteException toThrow = new BaseRemoteException("ejb_1087", rexc);
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
    try {
      session.getContainer().getMonitoringInfo().updatePassivations();
      bean.ejbPassivate();
    } catch (EJBException ejbEx) {
      passed = false;
      throw ejbEx;
    } catch (RemoteException remEx) {
      passed = false;
      throw remEx;
    } finally {
      // An exitMethod failure is thrown only when the callback succeeded; after a failed callback
      // it is only traced, so the callback's own exception is not replaced by one thrown from
      // finally.
      try {
        resourceContext.exitMethod("ejbPassivate()", passed);
      } catch (ResourceContextException rexc) {
        if(passed) {
          BaseRemoteException toThrow = new BaseRemoteException("ejb_1087", rexc);
          LOCATION.traceThrowableT(500, "", toThrow);
          throw toThrow;
        } else {
          LOCATION.traceThrowableT(500, "", rexc);
        }
      }
    }
  }

  /**
   * Same enter, call and exit sequence as passivateBean, for ejbActivate().
   */
  public void activateBean(SessionBean bean) throws EJBException, RemoteException {
    ((BasicSessionContext)session).setMethod(2);
    ResourceContext resourceContext = null;

    if (containerManagedTx) {
      CMStatefulSessionContextFP ctx = (CMStatefulSessionContextFP) session;
      resourceContext = ctx.getResourceContext();
    }
    else {
      BMStatefulSessionContextFP ctx = (BMStatefulSessionContextFP) session;
      resourceContext = ctx.getResourceContext();
    }

    boolean passed = true;
    try {
      resourceContext.enterMethod("ejbActivate()");
    } catch (ResourceContextException rexc) {
      BaseRemoteException toThrow = new BaseRemoteException("ejb_1087", rexc);
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
    try {
      session.getContainer().getMonitoringInfo().updateActivations();
      bean.ejbActivate();
    } catch (EJBException ejbEx) {
      passed = false;
      throw ejbEx;
    } catch (RemoteException remEx) {
      passed = false;
      throw remEx;
    } finally {
      try {
        resourceContext.exitMethod("ejbActivate()", passed);
      } catch (ResourceContextException rexc) {
        if(passed) {
          BaseRemoteException toThrow = new BaseRemoteException("ejb_1087", rexc);
          toThrow.trace(LOCATION);
          throw toThrow;
        } else {
          LOCATION.traceThrowableT(500, "", rexc);
        }
      }
    }
  }

  /**
   * Container-managed beans are refused while the transaction manager reports a current
   * transaction, and a SystemException from that query is wrapped. Bean-managed contexts get
   * beforeRemove before the resource context is entered.
   */
  public void removeBean(SessionBean bean) throws EJBException, RemoteException {
    ((BasicSessionContext)session).setMethod(2);

    ResourceContext resourceContext = null;

    if (containerManagedTx) {
      try {
        if(session.getContainer().getTransactionManager().getTransaction() != null) {
          BaseRemoteException toThrow = new BaseRemoteException("ejb_1017");
          LOCATION.traceThrowableT(500, "", toThrow);
          throw toThrow;
        }
      } catch (SystemException sysexc){
        BaseRemoteException toThrow = new BaseRemoteException("ejb_1010", new Object[] {"removeBean"}, sysexc);
        LOCATION.traceThrowableT(500, "", toThrow);
        throw toThrow;
      }
      CMStatefulSessionContextFP ctx = (CMStatefulSessionContextFP) session;
      resourceContext = ctx.getResourceContext();
    }
    else {
      BMStatefulSessionContextFP ctx = (BMStatefulSessionContextFP) session;
      ctx.beforeRemove();
      resourceContext = ctx.getResourceContext();
    }

    boolean passed = true;
    try {
      resourceContext.enterMethod("ejbRemove()");
    } catch (ResourceContextException rexc) {
      BaseRemoteException toThrow = new BaseRemoteException("ejb_1087", rexc);
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
    try {
      try {
        session.getContainer().getMonitoringInfo().updateRemovals();
        bean.ejbRemove();
      } catch (EJBException ejbEx) {
        passed = false;
        throw ejbEx;
      } catch (RemoteException remEx) {
        passed = false;
        throw remEx;
      } finally {
        try {
          resourceContext.exitMethod("ejbRemove()", passed);
        } catch (ResourceContextException rexc) {
          if(passed) {
            BaseRemoteException toThrow = new BaseRemoteException("ejb_1087", rexc);
            LOCATION.traceThrowableT(500, "", toThrow);
            throw toThrow;
          } else {
            LOCATION.traceThrowableT(500, "", rexc);
          }
        }
      }
    } finally {
      // afterRemove runs once the callback section has been entered, whether ejbRemove succeeds or
      // throws.
      if (!containerManagedTx) {
        ((BMStatefulSessionContextFP) session).afterRemove();
      }
    }
  }

}
