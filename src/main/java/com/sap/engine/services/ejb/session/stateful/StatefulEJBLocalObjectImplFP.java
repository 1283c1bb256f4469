/*
 * Variant of the stateful local object that runs the bean callbacks inside a ResourceContext taken
 * from the session rather than a ResourceSet. The constructor reads the transaction type from the
 * deployment descriptor once, and that flag then decides whether the session is treated as a
 * container-managed or a bean-managed context. Each callback follows one order: enter the resource
 * context under the callback's name, count the event, call the bean, then exit the context
 * reporting whether the call succeeded. Removal adds a check that no transaction is active under
 * container-managed transactions, and before and after hooks for bean-managed ones.
 */
package com.sap.engine.services.ejb.session.stateful;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.session.BasicSessionContext;
import com.sap.engine.services.ejb.session.Session;
import com.sap.tc.logging.Location;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.transaction.SystemException;

/**  This class is implementation of the stateful session EJB Object. It 
 implements the Local interface and in addition it extends the 
 capabilities of the basic EJB Object. This class contains implementation of 
 some of the callback methods of the session bean.*/
public class StatefulEJBLocalObjectImplFP extends StatefulEJBLocalObjectImpl {

  /**
   * Fixed at construction. Every callback relies on it matching the session's real context class,
   * since it drives the casts below.
   */
  private boolean containerManagedTx = false;

  static Class statefulEJBLocalObjectImplFPClass;

  /**
   * Shadows the parent's LOCATION, so traces from this class go to its own location.
   */
  private static final Location LOCATION = Location.getLocation(statefulEJBLocalObjectImplFPClass != null ? statefulEJBLocalObjectImplFPClass : (statefulEJBLocalObjectImplFPClass = classForName("com.sap.engine.services.ejb.session.stateful.StatefulEJBLocalObjectImplFP")));

  public StatefulEJBLocalObjectImplFP(Session session) {
    super(session);
    
    SessionDescriptor descriptor = session.getContainer().getDescriptor();
    containerManagedTx = (descriptor.getTransactionType() == 1);

  }

  /** Calls ejbPassivate() on the bean within the session's resource context.*/
  public void passivateBean(SessionBean bean) throws EJBException {

    ((BasicSessionContext) session).setMethod(2);

    ResourceContext resourceContext = null;

    // Both context types offer getResourceContext, but through different classes, hence the two
    // casts.
    if (containerManagedTx) {
      CMStatefulSessionContextFP ctx = (CMStatefulSessionContextFP) session;
      resourceContext = ctx.getResourceContext();

    }
    else {
      BMStatefulSessionContextFP ctx = (BMStatefulSessionContextFP) session;
      resourceContext = ctx.getResourceContext();

    }

    boolean passed = false;
    try {
      // If entering fails, the bean is not called and exitMethod is not reached, because this
      // throw happens before the try that owns the finally.
      resourceContext.enterMethod("ejbPassivate()");
    }
    catch (ResourceContextException rexc) {
      BaseEJBException removeException = new BaseEJBException("ejb_1087", rexc);
      LOCATION.traceThrowableT(500, "", removeException);
      throw removeException;
    }

    try {
      session.getContainer().getMonitoringInfo().updatePassivations();
      bean.ejbPassivate();
      // Set only after the callback returns; a RemoteException or any runtime exception leaves it
      // false for exitMethod.
      passed = true;
    }
    catch (java.rmi.RemoteException remEx) {
      passed = false;
      throw new BaseEJBException("ejb_1084", new Object[] {"ejbPassivate()"}, remEx);
    }
    finally {
      try {
        resourceContext.exitMethod("ejbPassivate()", passed);
      }
      catch (ResourceContextException rexc) {
        // An exit failure after a successful callback is raised. After a failed callback it is
        // only traced, so the callback's own exception is the one that propagates.
        if (passed) {
          BaseEJBException removeException = new BaseEJBException("ejb_1087", rexc);
          LOCATION.traceThrowableT(500, "", removeException);
          throw removeException;
        }
        LOCATION.traceThrowableT(500, "", rexc);
      }
    }

  }

  /** Calls ejbActivate() on the bean within the session's resource context.*/
  public void activateBean(SessionBean bean) throws EJBException {

    ((BasicSessionContext) session).setMethod(2);

    ResourceContext resourceContext = null;

    if (containerManagedTx) {
      CMStatefulSessionContextFP ctx = (CMStatefulSessionContextFP) session;
      resourceContext = ctx.getResourceContext();

    }
    else {
      BMStatefulSessionContextFP ctx = (BMStatefulSessionContextFP) session;
      resourceContext = ctx.getResourceContext();

    }

    boolean passed = false;
    try {
      resourceContext.enterMethod("ejbActivate()");
    }
    catch (ResourceContextException rexc) {
      BaseEJBException removeException = new BaseEJBException("ejb_1087", rexc);
      LOCATION.traceThrowableT(500, "", removeException);
      throw removeException;
    }

    try {
      session.getContainer().getMonitoringInfo().updateActivations();
      bean.ejbActivate();
      passed = true;
    }
    catch (java.rmi.RemoteException remEx) {
      passed = false;
      throw new BaseEJBException("ejb_1084", new Object[] {"ejbActivate()"}, remEx);
    }
    finally {
      try {
        resourceContext.exitMethod("ejbActivate()", passed);
      }
      catch (ResourceContextException rexc) {
        if (passed) {
          BaseEJBException removeException = new BaseEJBException("ejb_1087", rexc);
          LOCATION.traceThrowableT(500, "", removeException);
          throw removeException;
        }
        LOCATION.traceThrowableT(500, "", rexc);
      }
    }

  }
  
  /**  Calls ejbRemove() on the bean within the session's resource context. With
   container managed transactions no transaction may be active.*/
  public void removeBean(SessionBean bean) throws EJBException {
  
    ((BasicSessionContext) session).setMethod(2);
    
    ResourceContext resourceContext = null;

    if (containerManagedTx) {

      try {
        // TransactionManager.getTransaction returns the transaction bound to the current thread,
        // so removal under container-managed transactions is refused while one is active.
        if (session.getContainer().getTransactionManager().getTransaction() != null) {
          BaseEJBException removeException = new BaseEJBException("ejb_1017");
          LOCATION.traceThrowableT(500, "", removeException);
          throw removeException;
        }
      }
      catch (SystemException sysexc) {
        BaseEJBException removeException = new BaseEJBException("ejb_1010", new Object[] {"removeBean"}, sysexc);
        LOCATION.traceThrowableT(500, "", removeException);
        throw removeException;
      }

      CMStatefulSessionContextFP ctx = (CMStatefulSessionContextFP) session;
      resourceContext = ctx.getResourceContext();

    }
    else {
      BMStatefulSessionContextFP ctx = (BMStatefulSessionContextFP) session;
      // Bean-managed sessions get beforeRemove before the resource context is entered, paired with
      // afterRemove in the inner finally below.
      ctx.beforeRemove();
      resourceContext = ctx.getResourceContext();

    }

    boolean passed = false;
    try {
      resourceContext.enterMethod("ejbRemove()");
    }
    catch (ResourceContextException rexc) {
      BaseEJBException removeException = new BaseEJBException("ejb_1087", rexc);
      LOCATION.traceThrowableT(500, "", removeException);
      throw removeException;
    }

    try {
      // As in the other callbacks, the removal is counted even if ejbRemove throws.
      session.getContainer().getMonitoringInfo().updateRemovals();
      bean.ejbRemove();
      passed = true;
    }
    catch (java.rmi.RemoteException remEx) {
      passed = false;
      throw new BaseEJBException("ejb_1084", new Object[] {"ejbRemove()"}, remEx);
    }
    finally {
      try {
        resourceContext.exitMethod("ejbRemove()", passed);
      }
      catch (ResourceContextException rexc) {
        if (passed) {
          BaseEJBException removeException = new BaseEJBException("ejb_1087", rexc);
          LOCATION.traceThrowableT(500, "", removeException);
          throw removeException;
        }
        LOCATION.traceThrowableT(500, "", rexc);
      }
      finally{
        // The nested finally makes afterRemove run even when exitMethod throws, after both
        // successful and failed removals.
        if (!containerManagedTx)
          ((BMStatefulSessionContextFP) session).afterRemove();
      }
    }

  }

  //----------

  static Class classForName(String className) {
    // Same lookup as the parent's static method, which it hides; here it is used only to
    // initialise this class's LOCATION.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  } 

}
