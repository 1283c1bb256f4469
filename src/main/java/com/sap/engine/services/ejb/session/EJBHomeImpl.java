package com.sap.engine.services.ejb.session;

import com.sap.engine.interfaces.ejb.component.EJBComponent;
import com.sap.engine.interfaces.ejb.serialization.EJBSerializable;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.exceptions.BaseRemoveException;
import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.engine.services.ejb.exceptions.SessionExceptionConstants;
import com.sap.engine.services.ejb.handle.HomeHandleImpl;
import com.sap.engine.services.ejb3.runtime.impl.SessionMetaData;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.tc.logging.Location;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.PortableRemoteObject;

/**
 * Base implementation of the remote home of a session bean.
 */
public abstract class EJBHomeImpl
  extends PortableRemoteObject
  implements EJBSerializable,
             EJBComponent,
             SessionExceptionConstants  {

  protected SessionContainer container = null;

  private Location LOCATION = Location.getLocation(EJBHomeImpl.class);

  /**
   * The PortableRemoteObject constructor exports this object, which is why RemoteException is
   * declared.
   */
  public EJBHomeImpl(SessionContainer container) throws RemoteException {
    this.container = container;
  }

  /**
   * This method is used to obtain HomeHandle for this home object. With it
   * the home can be serialized and the corresponding remote home
   * reobtained later.
   *
   * @return HomeHandle   - the home handle for this home object.
   * @exception RemoteException  - is thrown in case of failure due to system-
   * level failure.
   */
  public HomeHandle getHomeHandle() throws RemoteException {
    // The cast needs the concrete subclass to implement EJBHome; otherwise it throws
    // ClassCastException.
    return new HomeHandleImpl((EJBHome) this);
  }

  /**
   * Not supported for session beans; always throws a RemoveException.
   */
  public void remove(Object primaryKey) throws RemoteException, RemoveException {
    BaseRemoveException ex = new BaseRemoveException("ejb_1081");
    LOCATION.traceThrowableT(100, "", ex);
    throw ex;
  }

  /**
   * Creates new EJBMetaData object with filled-in all properties required
   * by this interface.<p>
   *
   * @return EJBMetaData - object encapsulating all meta-information required
   * by this interface.
   * @exception java.rmi.RemoteException - is thrown in case of failure due to system-
   * level failure.
   */
  public EJBMetaData getEJBMetaData() throws RemoteException {

    // Both interfaces load through the container's class loader. A missing class becomes a
    // RemoteException carrying that class name.
    ClassLoader loader = container.getClassLoader();
    SessionDescriptor descr = container.descriptor;

    Class homeClass = null;
    Class remoteClass = null;

    try {
      homeClass = loader.loadClass(descr.getRemoteHomeInterface());
    } catch (java.lang.ClassNotFoundException cnfe) {
      BaseRemoteException ex = new BaseRemoteException("ejb_1055", new String[]{descr.getRemoteHomeInterface()}, cnfe);
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }

    try {
      remoteClass = loader.loadClass(descr.getRemoteInterface());
    } catch (java.lang.ClassNotFoundException cnfe) {
      BaseRemoteException ex = new BaseRemoteException("ejb_1055", new String[]{descr.getRemoteInterface()}, cnfe);
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }

    // session type 0 is stateless
    return new SessionMetaData(
        getP4Stub(homeClass),
        descr.getSessionType() == 0,
        homeClass,
        remoteClass);
  }

  /**
   * Builds a stub by writing this object's broker reference to bytes, reading it back and
   * narrowing it to the home interface. A null broker fails with a runtime exception.
   */
  protected EJBHome getP4Stub(Class hClass) {
    P4ObjectBroker broker = P4ObjectBroker.init();

    if (broker == null) {
      BaseRuntimeException ex = new BaseRuntimeException("ejb_1082");
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }

    byte[] b;
    try {
      b = broker.objectToByteArr(broker.loadObject((Remote) this));
      Object o = broker.byteArrayToObject(b);
      return (EJBHome) broker.narrow(o, hClass);
    } catch (ClassNotFoundException cnfex) {
      BaseRuntimeException ex = new BaseRuntimeException("ejb_1055", new String[]{cnfex.getMessage()}, cnfex);
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }
  }

  /**
   * The ID is the JNDI name plus "*&HOME&"; for example "Cart" gives "Cart*&HOME&".
   */
  public String ejbGetID() {
    String jndiName = ((com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor) container.getDescriptor()).getJndiName();
    return jndiName + "*" + "&HOME&";
  }

  public abstract EJBObject createEJBObject(Session session)
    throws RemoteException;

  protected abstract boolean correctObject(EJBObject object);

  /**
   * Returns the container's resource set that holds no connections.
   */
  public Object getResourceSet() {
    return container.getNoConnectionResourceSet();
  }
}
