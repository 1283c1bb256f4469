/*
 * Invocation handler behind the client-side EJBHome proxy of a stateless bean, wrapping a server
 * home and one server EJBObject. create hands out a new EJBObject proxy around that same server
 * EJBObject, writeReplace swaps the proxy for a SerializedStatelessHomeProxy, and methods declared
 * by EJBHome run on this class while the rest go to the server home. The boolean access arrays are
 * read by index: when a flag is false, the matching server-home method is called first, before the
 * local result is built.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.cross.CrossObjectBroker;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.ReplaceableProxy;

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

public class StatelessHomeStubInvocationHandler implements InvocationHandler, EJBHome {

	//the wrapped home
	private EJBHome serverHome;

	//the class of the EJBObject dynamic proxy
	private Class ejbObjectProxyClass;

	//the wrapped remote interface
	private EJBObject serverEjbObject;

	private Class homeIntfClass;
	private Class remoteIntfClass;
	
	//access rights of the EJBHome methods
	private boolean[] homeAccess; 

	//access rights of the EJBObject methods
	private boolean[] remoteAccess;

	/**
	 * Cached so invoke can recognize equals calls by Method equality; if it cannot be found, class
	 * initialization fails.
	 */
	static final Method equalsMethod;
	static {
		try {
			equalsMethod = Object.class.getMethod("equals", new Class[] { Object.class });
		} catch (NoSuchMethodException nsme) {
			throw new ExceptionInInitializerError(nsme);
		}
	}

  	public StatelessHomeStubInvocationHandler(Class homeIntfClass, EJBHome serverHome,
  			boolean[] homeAccess, EJBObject serverEjbObject, boolean[] remoteAccess, ClassLoader loader) {

		this.serverHome = serverHome;
        // The remote interface is the first interface the server EJBObject's class directly
        // implements that extends EJBObject; the proxy class built from it is reused by every
        // create call.
        remoteIntfClass = extractIntf(serverEjbObject.getClass(), EJBObject.class);
		this.serverEjbObject = serverEjbObject;
		ejbObjectProxyClass = Proxy.getProxyClass(loader, remoteIntfClass, ComponentInterface.class, ReplaceableProxy.class);  	
		this.homeIntfClass = homeIntfClass;
		this.homeAccess = homeAccess;
		this.remoteAccess = remoteAccess;
	}

  	public static Proxy createClientEJBHomeProxy(EJBHome serverHome, boolean[] homeAccess,
			EJBObject serverEjbObject, boolean[] remoteAccess, ClassLoader loader) {
  		Class[] proxyIntfs;
  		proxyIntfs = new Class[] { extractIntf(serverHome.getClass(), EJBHome.class),
                                   ComponentInterface.class,
                                   ReplaceableProxy.class };

  		return (Proxy) Proxy.newProxyInstance(loader, proxyIntfs, new StatelessHomeStubInvocationHandler(proxyIntfs[0],
                                                                                         serverHome,
                                                                                         homeAccess,
                                                                                         serverEjbObject,
                                                                                         remoteAccess, loader));
	}

  	public static Object createClientEJBHomeProxy(EJBHome serverHome, boolean[] homeAccess,
  			EJBObject serverEjbObject, boolean[] remoteAccess) {
        ClassLoader loader = serverHome.getClass().getClassLoader();
    	return StatelessHomeStubInvocationHandler.createClientEJBHomeProxy(serverHome, homeAccess, serverEjbObject, remoteAccess, loader);
	}

	protected EJBObject createClientEJBObjectProxy(Proxy homeProxy) {
		StatelessRemoteStubInvocationHandler riih = new StatelessRemoteStubInvocationHandler(serverEjbObject, remoteAccess, homeProxy);
		try {
			// A proxy class has one public constructor taking an InvocationHandler, so index 0 is
			// that constructor.
			return (EJBObject) ejbObjectProxyClass.getConstructors()[0].newInstance(riih);
		} catch (Exception e) {
			throw new AssertionError(false);
		}
	}

	protected EJBObject getServerEjbObject() {
		return serverEjbObject;
	}

	protected boolean[] getHomeAccess() {
		return homeAccess;
	}

	protected EJBHome getServerHome() {
		return serverHome;
	}

	protected boolean[] getRemoteAccess() {
		return remoteAccess;
	}

	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {

		String methodName = method.getName();

		try {
			if (methodName.equals("create")) {
				// When flag 4 is false, the server home's create is invoked and its result
				// discarded, so an exception it throws still reaches the client through the
				// handlers below.
				if (!homeAccess[4]) {
					method.invoke(serverHome, (Object[])null);
				}
				return createClientEJBObjectProxy((Proxy) proxy);
			} else if (methodName.equals("writeReplace")) {
				return new SerializedStatelessHomeProxy((Proxy) proxy);
			} else if (method.equals(equalsMethod) && args[0] instanceof Proxy) {
				return Boolean.valueOf(equals(Proxy.getInvocationHandler(args[0])));
			} else if (methodName.equals("ejb_destroy")) {
                //destroy both the wrapped remote interface and the wrapped home
                method.invoke(serverEjbObject, args);
                // The server EJBObject is destroyed before the server home, and the home's result
                // is returned.
                return method.invoke(serverHome, args);
			} else {

				// Methods declared by EJBHome (remove, getHomeHandle, getEJBMetaData) run on this
				// handler; all others, including hashCode, toString and the bean's own home
				// methods, run on the server home.
				Object target = method.getDeclaringClass().equals(EJBHome.class) ? this : serverHome;
				return method.invoke(target, args);
			}
		} catch (IllegalAccessException iae) {
			throw new AssertionError(false);
		} catch (InvocationTargetException ite) {
			Throwable cause = ite.getCause();
			// All java.rmi.RemoteException thrown by the remote
			// interface methods are passed unchanged to the client.
			if (cause instanceof RemoteException) {
				throw (RemoteException) cause;
			}
			// Runtime exceptions and errors are wrapped to the
			// java.rmi.RemoteException by the home interface.
			if (cause instanceof RuntimeException || cause instanceof Error) {
				throw new RemoteException(cause.getMessage(), cause);
			}
			// The rest are checked exceptions - any thrown checked exception is
			// thrown unchanged.
			throw cause;

		}

	}

	public void remove(Handle remoteHandle) throws RemoveException,
			RemoteException {

		// If flag 2 is false, the server home's remove runs first; the EJBObject obtained from the
		// handle is then removed in any case that gets that far.
		if (!homeAccess[2]) {
			serverHome.remove(remoteHandle);
		}
		
		EJBObject ejbObject = remoteHandle.getEJBObject();
		ejbObject.remove();
	}

	public void remove(Object obj)throws RemoveException, RemoteException {
		// Session beans have no primary key, so this always fails.
		throw new RemoveException("Invocation of remove(Object primaryKey) method is not allowed for session beans!");
    }

	public HomeHandle getHomeHandle() throws RemoteException {
		if (!homeAccess[1]) {
			serverHome.getHomeHandle();
		}
		return new StatelessHomeHandleImpl(serverHome, homeAccess, serverEjbObject, remoteAccess);
	}

	public EJBMetaData getEJBMetaData() throws RemoteException {
		if (!homeAccess[0]) {
			serverHome.getEJBMetaData();
		}
		// The metadata receives a new client home proxy rather than the proxy that was called.
		EJBHome home = (EJBHome)createClientEJBHomeProxy(serverHome, homeAccess, serverEjbObject, remoteAccess);
		return new SessionMetaData(home, true, homeIntfClass, remoteIntfClass);
	}

	/**
	 * getInterfaces lists only interfaces the class declares directly, so a match inherited from a
	 * superclass is not found and ends in AssertionError; the first match in declaration order
	 * wins.
	 */
	private static Class extractIntf(Class type, Class baseIntf) {
		Class[] interfaces = type.getInterfaces();
		for (int i = 0; i < interfaces.length; i++) {
			if (baseIntf.isAssignableFrom(interfaces[i])) {
				return interfaces[i];
			}
		}
		throw new AssertionError(false);
	}

    public Object narrowProxy(ClassLoader cl) throws ClassNotFoundException {
        // Both interfaces are reloaded by name in the target loader and the server objects
        // narrowed to them, giving an equivalent home proxy defined in that loader; a
        // ClassNotFoundException propagates.
        Class newHomeIntfClass = cl.loadClass(homeIntfClass.getName());
        Class newRemoteIntfClass = cl.loadClass(remoteIntfClass.getName());
        EJBHome newHome = (EJBHome) CrossObjectBroker.narrow(serverHome, newHomeIntfClass);
        EJBObject newRemote = (EJBObject) CrossObjectBroker.narrow(serverEjbObject, newRemoteIntfClass);
        return StatelessHomeStubInvocationHandler.createClientEJBHomeProxy(newHome, homeAccess, newRemote, remoteAccess, cl);
    }

}
