/*
 * Remote home base for entity beans, exported as a portable remote object and bound to a container
 * whose descriptor and class loader it reads. getEJBMetaData loads the remote home interface and
 * finds the remote interface and primary-key class from its findByPrimaryKey signature. It pairs
 * them with a P4 stub of this home built by getP4Stub. Subclasses supply createEJBObject for a
 * primary key and can link the result to a context through setEJBObjectToContext.
 */
package com.sap.engine.services.ejb.entity;

import com.sap.engine.interfaces.ejb.component.EJBComponent;
import com.sap.engine.interfaces.ejb.serialization.EJBSerializable;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;
import com.sap.engine.services.ejb.handle.HomeHandleImpl;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.HomeHandle;
import javax.rmi.PortableRemoteObject;

public abstract class EntityHome extends PortableRemoteObject implements EJBSerializable, EJBComponent, EntityExceptionConstants {

  private final static Location LOCATION = Location.getLocation(EntityHome.entityHomeClass == null ? (entityHomeClass = classForName("com.sap.engine.services.ejb.entity.EntityHome")) : EntityHome.entityHomeClass);

  protected Container container;

  public EntityHome(Container container) throws RemoteException {
    this.container = container;
  }

  public HomeHandle getHomeHandle() throws RemoteException {
    return new HomeHandleImpl((EJBHome) this);
  }

  public EJBMetaData getEJBMetaData() throws RemoteException {
    String homeClassName = null;
    Class homeClass = null;
    try {
      homeClassName = ((DeploymentDescriptor) container.descriptor).getRemoteHomeInterface();
      // The interface is loaded through the container's class loader; an unknown name ends in an
      // ejb_0018 remote exception carrying that name.
      homeClass = container.loader.loadClass(homeClassName);
    } catch (ClassNotFoundException cnfe) {
      BaseRemoteException toThrow = new BaseRemoteException("ejb_0018", new Object[]{homeClassName}, cnfe);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
    // find the primary key class and remote interface from findByPrimaryKey method signature
    Class remoteClass = null;
    Class pkClass = null;
    Method[] allMethods = homeClass.getMethods();
    // The first public method named findByPrimaryKey with exactly one parameter wins. Its return
    // type becomes the remote interface and its parameter type the key class; for example, Order
    // findByPrimaryKey(OrderKey) gives Order and OrderKey.
    for (int i = 0; i < allMethods.length; i++) {
      if (allMethods[i].getName().equals("findByPrimaryKey") && allMethods[i].getParameterTypes().length == 1) {
	remoteClass = allMethods[i].getReturnType();
	pkClass = allMethods[i].getParameterTypes()[0];
	break;
      }
    }
    // With no matching finder both stay null, which ends in ejb_0043 with the bean's name.
    if (remoteClass == null || pkClass == null) {
      BaseRemoteException toThrow =  new BaseRemoteException("ejb_0043", new Object[]{ ((DeploymentDescriptor) container.getDescriptor()).getEjbName()});
      toThrow.trace(LOCATION);
      throw toThrow;
    } else {
      return new EntityMetaData(getP4Stub(homeClass), homeClass, remoteClass, pkClass);
    }
  }
  
  public abstract EJBObject createEJBObject(Object pk) throws RemoteException;
  
  protected void setEJBObjectToContext(EJBObject ejbObject, Context ctx) {
    ctx.setEJBObject(ejbObject);
  }

  protected void unexportEntityHome() {
    try {
      // An object that is not exported is only logged.
      PortableRemoteObject.unexportObject((EJBHome) this);
    } catch (NoSuchObjectException nsoe) {
      container.logInfo(nsoe);
    }
  }

  protected EJBHome getP4Stub(Class homeClass) {
    P4ObjectBroker broker = P4ObjectBroker.init();
    // A null from P4ObjectBroker.init is raised as an unchecked ejb_0044.
    if (broker == null) {
      BaseEJBException toThrow =  new BaseEJBException("ejb_0044");
      toThrow.trace(LOCATION);
      throw toThrow;
    }
    try {
      // The home is loaded as a broker object, serialised to bytes, read back and narrowed to the
      // home interface, so the caller gets a stub rather than this instance.
      return (EJBHome) broker.narrow(broker.byteArrayToObject(broker.objectToByteArr(broker.loadObject((Remote) this))), homeClass);
    } catch (ClassNotFoundException cnfex) {
     BaseEJBException toThrow = new BaseEJBException("ejb_0045", cnfex);
     toThrow.trace(LOCATION);
     throw toThrow;
    }
  }

  public String ejbGetID() {
    String jndiName = ((DeploymentDescriptor) container.getDescriptor()).getJndiName();
    // The JNDI name Order gives Order**ENTITY_HOME.
    return jndiName + "*" + "*ENTITY_HOME";
  }

  public Object getResourceSet() {
    return container.getNoConnectionResourceSet();
  }

  /**
   * Classloader helper method
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  static Class entityHomeClass;

}
