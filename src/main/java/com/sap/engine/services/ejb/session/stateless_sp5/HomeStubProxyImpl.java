/*
 * Builds client-side dynamic proxies for a stateless session home and invokes them.
 * createHomeProxy finds the bean's home interface on the server home class and creates a proxy
 * implementing it, ProxySerializationIntf and EJBSerializable, with a new instance of this class
 * as handler. Calls to create() are answered locally with an EJBObject proxy over an
 * ObjectStubProxyImpl bound to the one shared server EJB object. Each homeAccess flag that is
 * false makes the matching home method also call the server home, and remoteAccess is handed to
 * every object proxy. The static class caches are filled on first use through classForName.
 */
package com.sap.engine.services.ejb.session.stateless_sp5;

import com.sap.engine.services.ejb3.runtime.impl.SessionMetaData;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

/**
 * Invocation handler of the client-side home proxy. create() and writeReplace() are handled
 * locally, methods declared by javax.ejb.EJBHome are dispatched to this instance and all
 * other methods to the server home.
 */
class HomeStubProxyImpl implements InvocationHandler, EJBHome {
  EJBHome serverHome;

  private Class ejbObjectProxyClass;

  EJBObject serverEjbObject;
  private Class homeIntfClass;
  private Class remoteIntfClass;
  boolean[] homeAccess; //an entry of true skips the corresponding call on the server home
  boolean[] remoteAccess;

  static Class ejbObjectClassCache;
  static Class proxySerializationIntfClassCache;
  static Class ejbSerializableClassCache;
  static Class ejbHomeClassCache;

  private HomeStubProxyImpl(Class homeIntfClass, EJBHome serverHome, boolean[] homeAccess, EJBObject serverEjbObject, boolean[] remoteAccess) {
    this.serverHome = serverHome;

    // The remote interface is the first interface declared directly by the server object's class
    // that extends EJBObject, e.g. MyRemote when the class implements Serializable and MyRemote.
    this.remoteIntfClass = extractIntf(serverEjbObject.getClass(), (ejbObjectClassCache == null) ? (ejbObjectClassCache = classForName("javax.ejb.EJBObject")) : ejbObjectClassCache);
    this.serverEjbObject = serverEjbObject;

    // The proxy class is computed once per handler with the server object's class loader and
    // reused by every createEJBObject call.
    this.ejbObjectProxyClass = Proxy.getProxyClass(serverEjbObject.getClass().getClassLoader(), new Class[]{this.remoteIntfClass,
           (proxySerializationIntfClassCache == null) ? (proxySerializationIntfClassCache = classForName("com.sap.engine.services.ejb.session.stateless_sp5.ProxySerializationIntf")) : proxySerializationIntfClassCache,
           (ejbSerializableClassCache == null) ? (ejbSerializableClassCache = classForName("com.sap.engine.interfaces.ejb.serialization.EJBSerializable")) : ejbSerializableClassCache});

    this.homeIntfClass = homeIntfClass;
    this.homeAccess = homeAccess;
    this.remoteAccess = remoteAccess;
  }

  public static Proxy createHomeProxy(EJBHome serverHome, boolean[] homeAccess, EJBObject serverEjbObject, boolean[] remoteAccess) {
    Class[] proxyIntfs = new Class[]{extractIntf(serverHome.getClass(),
        (ejbHomeClassCache == null) ? (ejbHomeClassCache = classForName("javax.ejb.EJBHome")) : ejbHomeClassCache),
        (proxySerializationIntfClassCache == null) ? (proxySerializationIntfClassCache = classForName("com.sap.engine.services.ejb.session.stateless_sp5.ProxySerializationIntf")) : proxySerializationIntfClassCache,
        (ejbSerializableClassCache == null) ? (ejbSerializableClassCache = classForName("com.sap.engine.interfaces.ejb.serialization.EJBSerializable")) : ejbSerializableClassCache};

    // proxyIntfs[0], the detected home interface, is also kept as homeIntfClass for the metadata
    // built in getEJBMetaData.
    return (Proxy) (Proxy.newProxyInstance(serverHome.getClass().getClassLoader(), proxyIntfs, new HomeStubProxyImpl(proxyIntfs[0], serverHome, homeAccess, serverEjbObject, remoteAccess)));
  }

  public Object invoke(Object proxy, Method method, Object[] arguments) throws Throwable
  {
    try {
      // Dispatch goes by method name only, so any method named create goes to localCreate whatever
      // its parameters.
      if (method.getName().equals("create")) {
        return this.localCreate((Proxy) proxy, method);
      } else if (method.getName().equals("writeReplace")) {
        // Returning a SerializedHomeProxy from writeReplace makes serialization write that object
        // in place of the proxy.
        return new SerializedHomeProxy((Proxy) proxy);
      } else {
        //javax.ejb.EJBHome methods are implemented by this class, all others go to the server home
        EJBHome target = method.getDeclaringClass().equals((ejbHomeClassCache == null) ? (ejbHomeClassCache = classForName("javax.ejb.EJBHome")) : ejbHomeClassCache) ? this : serverHome;

        return method.invoke(target, arguments);
      }
    } catch (IllegalAccessException iae) {
      throw new com.sap.engine.services.ejb.util.debug.AssertionError(false); //NOT ALLOWED TO REACH HERE!!!
    } catch (InvocationTargetException ite) {
      // A RemoteException is rethrown as is, a RuntimeException or Error is wrapped in a
      // RemoteException, and checked exceptions such as CreateException reach the client
      // unchanged.
      Throwable cause = ite.getTargetException();

      if (cause instanceof RemoteException) {
        throw (RemoteException) cause;
      } else if ((cause instanceof RuntimeException) || (cause instanceof Error)) {
        throw new RemoteException(cause.getMessage(), cause);
      } else {
        throw cause;
      }
    }
  }

  private EJBObject localCreate(Proxy homeProxy, Method method) throws Exception
  {
    // Index 4 governs create; when false, the server home's create runs and its result is
    // discarded, and a new local proxy is returned either way.
    if (!(homeAccess[4])) {
      method.invoke(serverHome, new Object[0]);
    }

    return createEJBObject(homeProxy);
  }

  EJBObject createEJBObject(Proxy localHomeRef) {
    EJBObject ejbObjectProxy;

    ObjectStubProxyImpl ejbObjectBetaProxyImpl = new ObjectStubProxyImpl(serverEjbObject, this.remoteAccess, localHomeRef);

    try {
      // The single public constructor of a dynamic proxy class takes the InvocationHandler, which
      // getConstructors()[0] relies on.
      ejbObjectProxy = (EJBObject) this.ejbObjectProxyClass.getConstructors()[0].newInstance(new Object[]{ejbObjectBetaProxyImpl});
    } catch (Exception e) {
      throw new com.sap.engine.services.ejb.util.debug.AssertionError(false); //NOT ALLOWED TO REACH HERE!!!
    }

    return ejbObjectProxy;
  }

  public void remove(Handle handle) throws RemoveException, RemoteException {
    if (!(this.homeAccess[2])) {
      this.serverHome.remove(handle);
    }

    // Removal then goes through the object the handle resolves to, whatever the flag at index 2.
    EJBObject ejbObject = handle.getEJBObject();
    ejbObject.remove();
  }

  public void remove(Object primaryKey) throws RemoveException, RemoteException {
    //session beans have no primary key
    throw new javax.ejb.RemoveException();
  }

  public HomeHandle getHomeHandle() throws RemoteException {
    if (!(this.homeAccess[1])) {
      this.serverHome.getHomeHandle();
    }

    return new HomeHandleImpl(this.serverHome, this.homeAccess, this.serverEjbObject, this.remoteAccess);
  }

  public EJBMetaData getEJBMetaData() throws RemoteException {
    if (!(this.homeAccess[0])) {
      this.serverHome.getEJBMetaData();
    }

    // The metadata carries a new home proxy rather than the proxy that made this call.
    EJBHome home = (EJBHome) createHomeProxy(this.serverHome, this.homeAccess, this.serverEjbObject, this.remoteAccess);

    return new SessionMetaData(home, true, homeIntfClass, remoteIntfClass);
  }

  private static Class extractIntf(Class type, Class baseIntf) {
    Class[] ifaces;
    ifaces = type.getInterfaces();

    // Only the interfaces the class declares directly are searched, in declaration order; the
    // first match wins, and no match ends in the AssertionError below.
    for (int i = 0; i < ifaces.length; i++)
      if (baseIntf.isAssignableFrom(ifaces[i]))
        return ifaces[i];

    throw new com.sap.engine.services.ejb.util.debug.AssertionError(false); //NOT ALLOWED TO REACH HERE!!!
  }

  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      // A missing class becomes an Error, so callers carry no checked exception.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
