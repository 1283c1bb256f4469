package com.sap.engine.services.ejb.session.stateless_sp5;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

/**
 * Invocation handler behind the EJBObject proxies handed out by the home proxy; all instances
 * share the server-side singleton EJBObject, so instance state is only the removed flag and access
 * flags.
 */
class ObjectStubProxyImpl implements EJBObject, InvocationHandler, Serializable {
  private boolean removed = false;

  /** Will hold reference only in serverside mode. */
  private transient EJBObject serverEjbObject;

  /** Reference to home's proxy. */
  private Proxy homeProxy;

  /**
   * Flags indexed as in StatelessContainerFP.getRemoteAccessControl: 0 getEJBHome, 1 getHandle, 2
   * getPrimaryKey, 3 isIdentical, 4 remove; true means unchecked.
   */
  private boolean [] remoteAccess;

  ObjectStubProxyImpl(EJBObject serverEjbObject, boolean [] remoteAccess, Proxy homeProxy) {
    this.serverEjbObject = serverEjbObject;
    this.homeProxy = homeProxy;
    this.remoteAccess = remoteAccess;
  } // end of ObjectStubProxyImpl()


  public Object getPrimaryKey() throws RemoteException {
  	throw new java.rmi.RemoteException();
  } // end of getPrimaryKey()


  public boolean isIdentical(EJBObject ejbObject) throws RemoteException {
    // a checked method is called on the server-side object so that its access check runs
    if(!remoteAccess[3]) {
      serverEjbObject.isIdentical(null);
    } // end of if()
    // Only proxies backed by this handler class can be identical; anything else, including null,
    // yields false.
    if (!(ejbObject instanceof Proxy)) {
      return false;
    }
    InvocationHandler ih = Proxy.getInvocationHandler(ejbObject);
    if ( ! ih.getClass().equals(objectStubProxyImplClass == null ? objectStubProxyImplClass = classForName("com.sap.engine.services.ejb.session.stateless_sp5.ObjectStubProxyImpl") : objectStubProxyImplClass)) {
      return false;
    }
    // Compares the server objects, so any two proxies of the same container compare identical.
    return serverEjbObject.equals(((ObjectStubProxyImpl) ih).serverEjbObject);
  } // end of isIdentical()


  public EJBHome getEJBHome() throws RemoteException {
    // For a checked method the server object is called only for its access check; the result is
    // ignored and the home proxy is returned.
    if(!remoteAccess[0]) {
      serverEjbObject.getEJBHome();
    } // end of if()
    return (EJBHome) homeProxy;
  } // end of getEJBHome()


  public Handle getHandle() throws RemoteException {
    if(!remoteAccess[1]) {
      serverEjbObject.getHandle();
    } // end of if()
    // The handle wraps the home handle, since every object of this bean is interchangeable.
    return new HandleImpl(((EJBHome) homeProxy).getHomeHandle());
  } // end of getHandle()


  public void remove() throws RemoteException, RemoveException {
    if(!remoteAccess[4]) {
      serverEjbObject.remove();
    } // end of if()
    // Marks only this proxy; later calls through it fail in invoke with NoSuchObjectException.
    this.removed = true;
  }


  static Class objectStubProxyImplClass = null;

  /** Implementation of invocation. */
  public Object invoke(Object proxy, Method m, Object [] arguments) throws Throwable {
    // Serialization replaces the proxy with a SerializedObjectProxy holding just the home proxy;
    // this check comes before the removed check so a removed proxy can still be written.
    if (m.getName().equals("writeReplace")) {
      return new SerializedObjectProxy(homeProxy);
    } // end of if()

    if (removed) {
      throw new NoSuchObjectException("removed");
    } // end of if()

    try {
      // EJBObject methods run on this handler so the local overrides above apply; business methods
      // go to the server-side object.
      EJBObject target = (m.getDeclaringClass().equals(ejbObjectClass == null ? ejbObjectClass = classForName("javax.ejb.EJBObject") : ejbObjectClass)) ? (EJBObject) this : serverEjbObject;
      return m.invoke(target, arguments);
    } catch (IllegalAccessException iae) {
      throw new com.sap.engine.services.ejb.util.debug.AssertionError(false);
    } catch (InvocationTargetException ite) {
    	// The target's exception is unwrapped so the caller sees what the bean method threw rather
    	// than InvocationTargetException.
    	Throwable cause = ite.getTargetException();
      if (cause instanceof RemoteException) {
        throw (RemoteException) cause;
      }	else {
      	throw cause;
      } // end of if()
    } // end of try-catch
  } // end of invoke()


  static Class ejbObjectClass = null;

  /**
   * Turns a missing class into an Error so the lazy class lookups need no checked exception.
   */
  static Class classForName(String className) {
     try {
       return Class.forName(className);
     } catch (ClassNotFoundException cnfe) {
       throw new NoClassDefFoundError(cnfe.getMessage());
     } // end of try-catch
   }


}
