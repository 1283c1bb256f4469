/*
 * Base local-interface object for stateful session beans, extended by concrete subclasses. It ends
 * container transactions after a call, builds the string that identifies the session, and runs the
 * bean's passivate, activate and remove callbacks. Each callback runs with the session's resource
 * set installed as the current one and renamed after the callback. Both are restored in finally,
 * so the thread's previous resource context survives even when the bean throws.
 */
package com.sap.engine.services.ejb.session.stateful;

import com.sap.engine.interfaces.ejb.serialization.EJBSerializable;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.session.BasicSessionContext;
import com.sap.engine.services.ejb.session.Session;
import com.sap.engine.services.ejb.session.SessionEJBLocalObjectImpl;
import com.sap.tc.logging.Location;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.transaction.Status;
import javax.transaction.Transaction;

public abstract class StatefulEJBLocalObjectImpl extends SessionEJBLocalObjectImpl implements EJBSerializable, MethodNames {

  static Class statefulEJBLocalObjectImplClass;

  /**
   * Resolves the class through classForName and caches it in the static field, so a missing class
   * surfaces as NoClassDefFoundError during class initialisation.
   */
  protected static final Location LOCATION = Location.getLocation(statefulEJBLocalObjectImplClass != null ? statefulEJBLocalObjectImplClass : (statefulEJBLocalObjectImplClass = classForName("com.sap.engine.services.ejb.session.stateful.StatefulEJBLocalObjectImpl")));

  public StatefulEJBLocalObjectImpl(Session session) {
    super(session);
  }

  public Object getPrimaryKey() throws EJBException {
   // Session beans have no primary key, so every call throws.
   throw new BaseEJBException("ejb_1022");
  }

  /**
   * Only the owner of the transaction ends it: it commits unless the call was fatal or the
   * transaction is already marked for rollback. A non-owner with a fatal call only marks the
   * transaction rollback-only and leaves the ending to the owner; a non-fatal call from a
   * non-owner does nothing. Any exception from these calls is traced and rethrown wrapped in an
   * EJB exception.
   */
  public void completeTx(boolean app, boolean fatal, Transaction t, boolean owner) {

    try {

      //CMT sync - tx is started
      if (owner) {

        //do rollback or commit
        if (fatal || t.getStatus()==Status.STATUS_MARKED_ROLLBACK) {
          t.rollback();
        }
        else {
          t.commit();
        }

      } 
      else {

        //mark the tx for rollback
        if (t != null && fatal) t.setRollbackOnly();

      }

    }
    catch (Exception e) {
      BaseEJBException ejbEx = new BaseEJBException("ejb_1010", new Object[] {"completeTx"}, e);
      LOCATION.traceThrowableT(500, "", ejbEx);
      throw ejbEx;
    }

  }

  /**
   * Example: JNDI name "Cart" and session key 42 give "&STATEFUL&&LOCAL&Cart*42".
   */
  public String ejbGetID() {
    String jndiName = session.getContainer().getDescriptor().getJndiName();

    long sessionKey = session.getSessionKey();

    String id = "&STATEFUL&&LOCAL&" + jndiName + '*' + sessionKey;

    return id;
  }

  public void passivateBean(SessionBean bean) throws EJBException {
  
    ((BasicSessionContext) session).setMethod(2);

    ResourceSet myResSet = ((BasicSessionContext)session).resource;
    // setMethodName returns a name that is saved here and written back in finally, so the resource
    // set carries the callback's name only while the callback runs.
    String methName = ((com.sap.engine.interfaces.resourceset.ResourceSet)myResSet).setMethodName("ejbPassivate()");

    ResourceSet rset = ResourceSetContextObject.replaceCurrentResourceSet(myResSet);
    try {
      // The counter is raised before the callback runs, so a passivation that throws is still
      // counted.
      session.getContainer().getMonitoringInfo().updatePassivations();
      bean.ejbPassivate();

    }
    catch (java.rmi.RemoteException remEx) {
      throw new BaseEJBException("ejb_1084", new Object[] {"ejbPassivate()"}, remEx);
    }
    finally {
      // Puts back the resource set that was current before, the one returned by
      // replaceCurrentResourceSet above.
      ResourceSetContextObject.replaceCurrentResourceSet(rset);
      ((com.sap.engine.interfaces.resourceset.ResourceSet) myResSet).setMethodName(methName);
    }
  }

  public void activateBean(SessionBean bean) throws EJBException {

    ((BasicSessionContext) session).setMethod(2);

    ResourceSet myResSet = ((BasicSessionContext)session).resource;
    String methName = ((com.sap.engine.interfaces.resourceset.ResourceSet)myResSet).setMethodName("ejbActivate()");

    ResourceSet rset = ResourceSetContextObject.replaceCurrentResourceSet(myResSet);
    try {
      session.getContainer().getMonitoringInfo().updateActivations();
      bean.ejbActivate();

    }
    catch (java.rmi.RemoteException remEx) {
      throw new BaseEJBException("ejb_1084", new Object[] {"ejbActivate()"}, remEx);
    }
    finally {
      ResourceSetContextObject.replaceCurrentResourceSet(rset);
      ((com.sap.engine.interfaces.resourceset.ResourceSet) myResSet).setMethodName(methName);
    }

  }

  public void removeBean(SessionBean bean) throws EJBException {

    ((BasicSessionContext) session).setMethod(2);

    ResourceSet myResSet = ((BasicSessionContext)session).resource;
    String methName = ((com.sap.engine.interfaces.resourceset.ResourceSet)myResSet).setMethodName("ejbRemove()");

    ResourceSet rset = ResourceSetContextObject.replaceCurrentResourceSet(myResSet);
    try {
      session.getContainer().getMonitoringInfo().updateRemovals();
      bean.ejbRemove();

    }
    catch (java.rmi.RemoteException remEx) {
      throw new BaseEJBException("ejb_1084", new Object[] {"ejbRemove()"}, remEx);
    }
    finally {
      ResourceSetContextObject.replaceCurrentResourceSet(rset);
      ((com.sap.engine.interfaces.resourceset.ResourceSet) myResSet).setMethodName(methName);
    }

  }

  //----------------------

  static Class classForName(String className) {
    try {
      // A missing class becomes NoClassDefFoundError, an Error, so static initialisers that use
      // this need no checked-exception handling.
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    } 
  }
}
