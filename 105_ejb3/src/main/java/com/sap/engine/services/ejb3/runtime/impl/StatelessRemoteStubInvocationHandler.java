package com.sap.engine.services.ejb3.runtime.impl;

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
 * Client-side handler for one stateless EJB object proxy. Each instance keeps its own removed
 * flag, even though all instances share the server object.
 */
public class StatelessRemoteStubInvocationHandler implements InvocationHandler, EJBObject {

	private boolean removed = false;
	private EJBObject serverEjbObject;
	private Proxy homeProxy;
	// authorization flags: 0 getEJBHome, 1 getHandle, 3 isIdentical, 4 remove
	private boolean[] remoteAccess;

	/**
	 * @param serverEjbObject
	 *            EJB Object usable from server side.
	 * @param remoteAccess
	 *            a table showing whether client code is authorized for the different
	 *            EJB Object methods
	 */
	public StatelessRemoteStubInvocationHandler(EJBObject serverEjbObject, boolean[] remoteAccess, Proxy homeProxy) {
		this.serverEjbObject = serverEjbObject;
		this.homeProxy = homeProxy;
		this.remoteAccess = remoteAccess;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String methodName = method.getName();
		// Checked before removed, so a removed proxy can still be serialized.
		if (methodName.equals("writeReplace")) {
			return new SerializedStatelessRemoteProxy(homeProxy);
		}
		// After remove(), every other call fails here, including equals and hashCode.
		if (removed) {
			throw new NoSuchObjectException("Bean has already been removed.");
		}
		if (method.equals(StatelessHomeStubInvocationHandler.equalsMethod) && args[0] instanceof Proxy) { // Note the equals method is not handled to the
			// server.
			// Instead, it is handled locally.
			return new Boolean(this.equals(Proxy.getInvocationHandler(args[0])));
		}
		try {
			// EJBObject methods run on this handler. Methods of the bean's business interface go
			// to the server object. Unlike the home handler, runtime exceptions are not wrapped
			// here.
			return method.invoke(method.getDeclaringClass().equals(javax.ejb.EJBObject.class) ? this : serverEjbObject, args);
		} catch (IllegalAccessException iae) {
			throw new AssertionError(false);
		} catch (InvocationTargetException ite) {
			Throwable cause = ite.getCause();
			if (cause instanceof RemoteException) {
				throw (RemoteException) cause;
			} else {
				throw cause;
			}
		}
	}

	/**
	 * This method can not be invoked for session beans. Calling it will result in a
	 * RemoteException
	 */
	public Object getPrimaryKey() throws java.rmi.RemoteException {
		throw new RemoteException("Invocation of getPrimaryKey() method is not allowed for session beans!");
	}

	/**
	 * Not a delegated method.
	 */
	public boolean isIdentical(EJBObject ejbObject) throws java.rmi.RemoteException {
		if (!remoteAccess[3]) {
			// null is passed only to let the server reject the call. The comparison below never
			// uses the server.
			serverEjbObject.isIdentical(null);
		}
		if (!(ejbObject instanceof Proxy)) {
			return false;
		}
		InvocationHandler ih = Proxy.getInvocationHandler(ejbObject);
		// Only another proxy with exactly this handler class can be identical. Two such proxies
		// are identical when they share the same server object.
		if (!ih.getClass().equals(StatelessRemoteStubInvocationHandler.class)) {
			return false;
		}
		return serverEjbObject.equals(((StatelessRemoteStubInvocationHandler) ih).serverEjbObject);
	}

	public EJBHome getEJBHome() throws java.rmi.RemoteException {
		if (!remoteAccess[0]) {
			serverEjbObject.getEJBHome();
		}
		return (EJBHome) homeProxy;
	}

	public Handle getHandle() throws RemoteException {
		if (!remoteAccess[1]) {
			serverEjbObject.getHandle();
		}
		// The handle is built from the home handle, so it is subject to the home's flag 1 as well
		// as this object's flag 1.
		return new StatelessHandleImpl(((EJBHome) homeProxy).getHomeHandle());
	}

	public void remove() throws RemoteException, RemoveException {
		if (!remoteAccess[4]) {
			serverEjbObject.remove();
		}
		// Removal is local only: the server object stays in use by other proxies from the same
		// home.
		removed = true;
	}

	/**
	 * Returns the server EJB object, to which invocations may be delegated once
	 * authorization checks have been performed
	 */
	protected EJBObject getServerEjbObject() {
		return serverEjbObject;
	}

}
