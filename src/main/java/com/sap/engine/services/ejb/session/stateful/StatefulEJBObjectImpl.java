/*
 * Implements the remote object behind one stateful session bean, working on the session it is
 * built with. It checks whether a client stub names this same object, for both CORBA and P4 stubs,
 * and stops the session through its container. After a business call it commits, rolls back or
 * marks the transaction, and with no transaction it serializes the bean under failoverID. It wraps
 * the passivate, activate and remove callbacks so the session's resource set is current, and
 * labelled with the callback name, only while the callback runs.
 */
package com.sap.engine.services.ejb.session.stateful;

import com.sap.engine.interfaces.ejb.serialization.EJBSerializable;
import com.sap.engine.interfaces.resourceset.ResourceSet;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchObjectException;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.exceptions.BaseRemoveException;
import com.sap.engine.services.ejb.session.BasicSessionContext;
import com.sap.engine.services.ejb.session.Session;
import com.sap.engine.services.ejb.session.SessionEJBObjectImpl;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.tc.logging.Location;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;
import javax.transaction.Transaction;

import org.omg.CORBA.ORB;

public abstract class StatefulEJBObjectImpl extends SessionEJBObjectImpl implements EJBSerializable, MethodNames {

  /**
   * Subclasses declare their own LOCATION, which hides this one inside their code.
   */
  protected static final Location LOCATION = Location.getLocation(StatefulEJBObjectImpl.class);

  /**
   * Key under which completeTxWithFailover asks the container to serialize the bean; only
   * setFailoverID changes it.
   */
  protected String failoverID = "";


  public StatefulEJBObjectImpl(Session session) throws RemoteException {
    super(session);
  }

  /**
   * Builds a stub for this object of the same kind as obj, narrowed to the bean's remote
   * interface, and compares the two with equals; any other object is compared with this directly.
   * Any exception, such as a remote interface that cannot be loaded, is traced and gives false
   * instead of propagating.
   */
  public boolean isIdentical(EJBObject obj) throws RemoteException {
    try{
      if(obj instanceof Stub){
        Tie tie = Util.getTie((Remote) this);
        ORB.init().connect((org.omg.CORBA.Object) tie);

		Stub thisStub = (Stub) PortableRemoteObject.toStub((Remote) this);
        thisStub = (Stub) PortableRemoteObject.narrow(thisStub, getRemoteInterfaceClass());
        // The stub is connected only when the tie already has an ORB; otherwise it is compared
        // unconnected.
        if(tie.orb() != null) {
          thisStub.connect(tie.orb());
		}
        return thisStub.equals(obj);
      }else if(obj instanceof StubImpl){
        P4ObjectBroker p4OB = P4ObjectBroker.init();
        P4RemoteObject ro = p4OB.loadObject((Remote) this);
        // Turning the loaded object into its string form and back gives a stub for this object,
        // narrowed and cast to StubImpl, so equals compares two StubImpl instances.
        StubImpl thisStub = (StubImpl) p4OB.narrow(p4OB.stringToObject(p4OB.objectToString(ro)),
            getRemoteInterfaceClass());
        return thisStub.equals(obj);
      }
      return this.equals(obj);
    }catch(Exception exc){
      LOCATION.traceThrowableT(500,"",exc);
      return false;
    }
  }

  /**
   * The null check comes first because the transaction check casts session. A session whose
   * resource set still holds a transaction cannot be removed; otherwise the container stops it.
   */
  public void remove() throws RemoteException, RemoveException {
    if (session == null) {
      BaseNoSuchObjectException toThrow = new BaseNoSuchObjectException("ejb_1006");
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
    if (((ResourceSet)((StatefulSessionContext) session).resource).getTransaction() != null){
      BaseRemoveException toThrow = new BaseRemoveException("ejb_1017");
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }

    session.getContainer().stopSession(session);
  }

  /**
   * With changeTx the transaction is ended here, and tx must not be null. It commits unless a VM
   * exception occurred or the status is 1, and rolls back otherwise, so changeTx true,
   * isVMException false and status 1 gives a rollback. Without changeTx it only marks a present
   * transaction rollback-only on a VM exception. Any failure is wrapped in a BaseRemoteException
   * naming completeTx.
   */
  protected void completeTx(boolean isAppException, boolean isVMException, Transaction tx,
      boolean changeTx) throws RemoteException {
    try {
      if (changeTx) {
        // status 1 means the transaction is marked for rollback
        if (!isVMException && tx.getStatus() != 1) {
          tx.commit();
        }
        else {
          tx.rollback();
        }
      }
      else {
        if ((tx != null) && (isVMException)) {
          tx.setRollbackOnly();
        }
      }
    }
    catch (Exception e) {
      BaseRemoteException toThrow = new BaseRemoteException("ejb_1010", new Object[] {"completeTx"}, e);
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
  }

  /**
   * A present transaction is only marked rollback-only on a VM exception and the bean is not
   * serialized. With no transaction the bean instance is serialized at once under failoverID.
   * Failures are wrapped as in completeTx.
   */
  protected void completeTxWithFailover(boolean isVMException, Transaction tx) throws RemoteException {
    try {
      if ((tx != null) && (isVMException)) {
        tx.setRollbackOnly();
      }

      if (tx == null) {
        StatefulContainer container = (StatefulContainer) session.getContainer();
        container.serializeSession(failoverID, ((StatefulSession)session).getInstance());
      }
    }
    catch (Exception e) {
      BaseRemoteException toThrow = new BaseRemoteException("ejb_1010", new Object[] {"completeTxWithFailover"}, e);
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
  }


  /**
   * Joins the JNDI name and the session key, so JNDI name Cart with key 42 gives
   * "&STATEFUL&Cart*42".
   */
  public String ejbGetID() {

    String jndiName = session.getContainer().getDescriptor().getJndiName();
    long sessionKey = session.getSessionKey();
    String id = "&STATEFUL&" + jndiName + "*" + sessionKey;

    return id;
  }

  /**
   * The resource set is made current for the thread only around ejbPassivate. The finally block
   * restores the previous current set and method name even when the callback or the counter update
   * throws.
   */
  public void passivateBean(SessionBean bean) throws EJBException, RemoteException {
    ((BasicSessionContext)session).setMethod(2);

    com.sap.engine.services.connector.resource.ResourceSet myResSet = ((BasicSessionContext)session).resource;
    // setMethodName returns the previous name, which is kept so the finally block can put it back.
    String methName = ((ResourceSet) myResSet).setMethodName("ejbPassivate()");
    com.sap.engine.services.connector.resource.ResourceSet rset = ResourceSetContextObject.replaceCurrentResourceSet(myResSet);

    try {
      session.getContainer().getMonitoringInfo().updatePassivations();
      bean.ejbPassivate();
    }
    finally {
      ResourceSetContextObject.replaceCurrentResourceSet(rset);
      ((ResourceSet) myResSet).setMethodName(methName);
    }
  }

  /**
   * Same bracketing as passivateBean, counting an activation and naming ejbActivate().
   */
  public void activateBean(SessionBean bean) throws EJBException, RemoteException {
    ((BasicSessionContext)session).setMethod(2);

    com.sap.engine.services.connector.resource.ResourceSet myResSet = ((BasicSessionContext)session).resource;
    String methName = ((ResourceSet) myResSet).setMethodName("ejbActivate()");
    com.sap.engine.services.connector.resource.ResourceSet rset = ResourceSetContextObject.replaceCurrentResourceSet(myResSet);

    try {
      session.getContainer().getMonitoringInfo().updateActivations();
      bean.ejbActivate();
    }
    finally {
      ResourceSetContextObject.replaceCurrentResourceSet(rset);
      ((ResourceSet) myResSet).setMethodName(methName);
    }
  }

  /**
   * Same bracketing as passivateBean, counting a removal and naming ejbRemove().
   */
  public void removeBean(SessionBean bean) throws EJBException, RemoteException {
    ((BasicSessionContext)session).setMethod(2);

    com.sap.engine.services.connector.resource.ResourceSet myResSet = ((BasicSessionContext)session).resource;
    String methName = ((ResourceSet) myResSet).setMethodName("ejbRemove()");
    com.sap.engine.services.connector.resource.ResourceSet rset = ResourceSetContextObject.replaceCurrentResourceSet(myResSet);

    try {
      session.getContainer().getMonitoringInfo().updateRemovals();
      bean.ejbRemove();
    }
    finally {
      ResourceSetContextObject.replaceCurrentResourceSet(rset);
      ((ResourceSet) myResSet).setMethodName(methName);
    }
  }

  /**
   * Loads the remote interface by the name in the descriptor, through the container's class
   * loader, so the stub is narrowed to the type that the deployed bean uses.
   */
  private Class getRemoteInterfaceClass() throws Exception {
    ClassLoader classLoader = session.getContainer().getClassLoader();
    return classLoader.loadClass(session.getContainer().getDescriptor().getRemoteInterface());
  }

  public String getFailoverID() {
    return failoverID;
  }

  public void setFailoverID(String _failoverID) {
    failoverID = _failoverID;
  }

}
