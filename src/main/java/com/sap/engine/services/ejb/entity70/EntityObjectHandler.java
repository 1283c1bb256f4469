/*
 * Serves as the invocation handler behind one remote entity bean component object, bound to a
 * single bean identity and created and exported by the remote home. invoke sends remove to the
 * container with this bean's primary key and this handler, runs other methods of the handler's
 * interface class and ComponentInterface on this handler by reflection, and passes business
 * methods to the container's executeCIMethod. ejb_destroy undoes the RMI export done at creation,
 * using the proxy set through setProxy. getHandle and isIdentical work on narrowed remote views.
 */
package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.BeanIdentity;
import com.sap.engine.services.ejb.base.ComponentInterface;
import com.sap.engine.services.ejb.base.MethodInvocation;
import com.sap.engine.services.ejb.base.RemoteInterfaceImplementationHandler;
import com.sap.engine.services.ejb.handle.HandleImpl;
import com.sap.engine.services.ejb.util.BeanMethods;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.PortableRemoteObject;

public class EntityObjectHandler extends RemoteInterfaceImplementationHandler implements ComponentInterface, EJBObject {

  private final static Location LOCATION = Location.getLocation(EntityObjectHandler.class);

  /**
   * A null identity fails in the constructor; it supplies the primary key for remove and
   * getPrimaryKey and is the basis of isIdentical.
   */
  private final BeanIdentity beanIdentity;

  private transient EntityContainer container;

  /**
   * Chooses the container's invocation table for this object; the remote home passes it in.
   */
  private int ciInvocationsHandle;


  public EntityObjectHandler(int ciInvocationsHandle, BeanIdentity beanIdentity, EntityContainer container) {
    super(EJBObject.class, beanIdentity.getContainerIdentity());
    this.beanIdentity = beanIdentity;
    if (beanIdentity == null) {
      throw new NullPointerException("beanIdentity");
    }
    this.ciInvocationsHandle = ciInvocationsHandle;
    this.container = container;
  }


  public final String getInterfaceIdentification() {
    return "Remote";
  }


  public BeanIdentity ejb_getBeanIdentity() {
    return beanIdentity;
  }


  /**
   * Unexports the proxy, not this handler, because the proxy is what the home exported under the
   * application name.
   */
  public void ejb_destroy() {
    ComponentInterface ci = ((ComponentInterface) getProxy());
    try {
      ServiceFrame.getService().getProvidedInterface(Facades.class)
          .getRMIFacade().unexportObject(getContainerIdentity().getAppName(), ci);
    } catch (NoSuchObjectException nsoex) {
      // An object that is already unexported is only traced, so a repeated destroy does not fail.
      LOCATION.traceThrowableT(200, "ejb_destroy", nsoex);
    }
  }


  /**
   * Restores the transient container by container identity when it is null.
   */
  private EntityContainer getContainer() {
    if (container == null) {
      container = EntityContainer.getContainer(getContainerIdentity());
    }
    return container;
  }



  public Object invoke(Method m, Object[] args) throws Throwable {
    if ((m.getDeclaringClass() == getIntfClass()) || (m.getDeclaringClass() == ComponentInterface.class)) {
      if (m.getName().equals("remove")) {
        MethodInvocation mi = getContainer().getMethodInvocations(ciInvocationsHandle).getInvocation(m);
        ComponentInterface ci = (ComponentInterface) getProxy();
        // The key comes from the bean identity; unlike the local object handler, this handler is
        // passed as the third argument.
        return getContainer().executeRemoveMethod(mi, null, this, beanIdentity.getPrimaryKey());
      } else {
        // Other interface methods run on this handler by reflection; remove() below is not reached
        // this way.
        return BeanMethods.executeReflectMethod(this, m, args);
      }
    } else {
      MethodInvocation mi = getContainer().getMethodInvocations(ciInvocationsHandle).getInvocation(m);
      // Business methods go to the container with this handler as the component object.
      return getContainer().executeCIMethod(mi, args, this);
    }
  }


  public Handle getHandle() throws RemoteException {
    try {
      // The remote interface is loaded by name so the handle wraps the proxy narrowed to the
      // bean's own remote type; a missing class reaches the caller as RemoteException.
      final Class riClass = getContainer().getClassLoader().loadClass(getContainer().getEntityDescriptor().getRemoteInterface());
      return new HandleImpl((EJBObject) narrowRemoteProxy(riClass));
    } catch (ClassNotFoundException cnfex) {
      throw new RemoteException("Cannot load remote interface class", cnfex);
    }
  }


  /**
   * ejbObject1.isIdentical(ejbObject2) - checks if the EJBObject represents the same EJB instance
   * Here we have ejb_getBeanIdentity() object which presents identity of the instance
   * for example :
   *   A{String a;String b;}
   *   B{A ARef1;A ARef2;}
   *   ...
   *   ejbB.getARef1().isIdentical(ejbB.getARef2()) ===> true
   */
  public boolean isIdentical(EJBObject object) throws RemoteException {
    ComponentInterface rci;
    try {
      // PortableRemoteObject.narrow is tried first; on ClassCastException narrowStub is tried, and
      // if that cast fails too the objects are reported as not identical.
      rci = (ComponentInterface) PortableRemoteObject.narrow(object, ComponentInterface.class);
      return ejb_getBeanIdentity().equals(rci.ejb_getBeanIdentity());
    } catch (ClassCastException cce) {
      try {
        rci = (ComponentInterface) narrowStub(object, ComponentInterface.class);
        return ejb_getBeanIdentity().equals(rci.ejb_getBeanIdentity());
      } catch (ClassCastException ce) {
        return false;
      }
    }
  }



  public EJBHome getEJBHome() {
    return getContainer().getEJBHome();
  }


  public Object getPrimaryKey() {
    return beanIdentity.getPrimaryKey();
  }


  /**
   * invoke intercepts remove, so this runs only on a direct call, which is rejected.
   */
  public void remove() throws RemoveException {
    throw new AssertionError("Call executeBusinessMethod instead of this one");
  }

  /**
   * Equal to a proxy whose invocation handler is this instance, otherwise only to itself.
   */
  public boolean equals(Object obj) {
    if (obj instanceof Proxy) {
      return this == Proxy.getInvocationHandler(obj);
    } else {
      return this == obj;
    }
  }

  public int hashCode() {
    return super.hashCode();
  }

}
