/*
 * Acts as the client-side handler behind a dynamic proxy for a stateless bean's remote view.
 * invoke answers methods declared by EJBObject in this handler, using the home proxy, and forwards
 * all other methods by reflection to the server-side EJBObject. The remoteAccess flags decide
 * whether an EJBObject call also reaches the server object. After a successful remove, every call
 * except writeReplace fails.
 */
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
 * This will be the client side stub with implemented EJBObject interface.
 */
public class StatelessRemoteStubInvocationHandler implements
		InvocationHandler, EJBObject {

	private Proxy homeProxy;
	private EJBObject serverEjbObject;
	private boolean[] remoteAccess;
	private boolean removed = false;

	public StatelessRemoteStubInvocationHandler(EJBObject serverEjbObject,
			boolean[] remoteAccess, Proxy homeProxy) {
		this.serverEjbObject = serverEjbObject;
		this.homeProxy = homeProxy;
		this.remoteAccess = remoteAccess;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

		// This check comes before the removed flag, so even a removed stub serializes, as a
		// replacement that holds only the home proxy.
		if (method.getName().equals("writeReplace"))
			return new SerializedStatelessRemoteProxy(homeProxy);
		if (removed)
			throw new NoSuchObjectException("Bean has already been removed.");
		// Two stub proxies are equal when their handlers are equal. A non-proxy argument falls
		// through to the server object's equals, because equals is not declared by EJBObject.
		if (method.equals(StatelessHomeStubInvocationHandler.equalsMethod)
				&& (args[0] instanceof Proxy)) {
			return new Boolean(this
					.equals(Proxy.getInvocationHandler(args[0])));
		}
		try {
			// EJBObject methods are handled by this stub, all others go to the server object
			EJBObject target = method.getDeclaringClass().equals(EJBObject.class) ?
					(EJBObject) this : serverEjbObject;
			
			final Object result = method.invoke(target, args);
			return (result);
		} catch (IllegalAccessException e) {
			throw new AssertionError(false);
		} catch (InvocationTargetException e) {
			// The reflective wrapper is stripped so that the client sees the target's own
			// exception.
			Throwable cause = e.getCause();
			if (cause instanceof RemoteException)
				throw (RemoteException) cause;
			else
				throw cause;
		}
	}

	public Object getPrimaryKey() throws RemoteException {
		throw new RemoteException("Invocation of getPrimaryKey() method is not allowed for session beans!");
	}

	public EJBHome getEJBHome() throws RemoteException {
		// When the flag is false, the server object is called first and its result is ignored, so
		// any exception it throws prevents the local answer. Index 0 guards getEJBHome, 1
		// getHandle, 3 isIdentical and 4 remove.
		if (!remoteAccess[0])
			serverEjbObject.getEJBHome();
		return (EJBHome) homeProxy;
	}

	public Handle getHandle() throws RemoteException {
		if (!remoteAccess[1])
			serverEjbObject.getHandle();
		return new StatelessHandleImpl(((EJBHome) homeProxy).getHomeHandle());
	}

	public boolean isIdentical(EJBObject ejbObject) throws RemoteException {
		if (!remoteAccess[3])
			serverEjbObject.isIdentical(null);
		if (!(ejbObject instanceof Proxy))
			return false;

		InvocationHandler ih = Proxy.getInvocationHandler(ejbObject);
		// Only handlers of exactly this class qualify. Identity is then decided by the server
		// objects' equals.
		if (!ih
				.getClass().equals(StatelessRemoteStubInvocationHandler.class))
			return false;

		return serverEjbObject
				.equals(((StatelessRemoteStubInvocationHandler) ih).serverEjbObject);
	}

	public void remove() throws RemoteException, RemoveException {
		if (!remoteAccess[4])
			serverEjbObject.remove();
		// This is reached only if the server remove, when it is called, returns normally, so a
		// thrown RemoveException leaves the stub usable.
		removed = true;
	}

	/**
	 * @return Returns the server-side EJBObject.
	 */
	protected EJBObject getServerEjbObject() {
		return serverEjbObject;
	}
}
