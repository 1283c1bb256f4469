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

/**
 * Client-side handler for a stateless session home proxy. Calls the client may make are answered
 * locally, and the server home or object is called only to let it raise its own failure when a
 * flag is false.
 */
public class StatelessHomeStubInvocationHandler implements InvocationHandler, EJBHome {

	private EJBHome serverHome;
	private Class ejbObjectProxyClass;
	private EJBObject serverEjbObject;
	private Class homeIntfClass;
	private Class remoteIntfClass;
	// authorization flags: 0 getEJBMetaData, 1 getHomeHandle, 2 remove(Handle), 4 create
	private boolean[] homeAccess;
	// authorization flags: 0 getEJBHome, 1 getHandle, 3 isIdentical, 4 remove
	private boolean[] remoteAccess;

	static final Method equalsMethod;
	
	/**
	 * The remote interface is taken from the server object's class, and the object proxy class is
	 * built once here, so every create call only has to instantiate it.
	 */
	public StatelessHomeStubInvocationHandler(Class homeIntfClass, EJBHome serverHome, boolean[] homeAccess, EJBObject serverEjbObject, boolean[] remoteAccess, ClassLoader loader) {
		this.serverHome = serverHome;
		this.remoteIntfClass = extractIntf(serverEjbObject.getClass(), javax.ejb.EJBObject.class);
		this.serverEjbObject = serverEjbObject;
		this.ejbObjectProxyClass = Proxy.getProxyClass(loader, new Class[] { remoteIntfClass, ComponentInterface.class, ReplaceableProxy.class });
		this.homeIntfClass = homeIntfClass;
		this.homeAccess = homeAccess;
		this.remoteAccess = remoteAccess;
	}
	
	/**
	 * Creates proxy usable from client side and delegating directly to serverEJBHomeObject.
	 * 
	 * @param serverHome
	 *            EJB home object usable from client side.
	 * @param homeAccess
	 *            a table showing whether client code is authorized for the different EJB
	 *            home methods
	 * @return a client proxy implementing home and also the ComponentInterface
	 */
	public static Proxy createClientEJBHomeProxy(EJBHome serverHome, boolean[] homeAccess, EJBObject serverEjbObject, boolean[] remoteAccess, ClassLoader loader) {
		// Element 0 must be the home interface, because it is also passed to the handler as
		// homeIntfClass.
		Class[] proxyIntFs = new Class[] {extractIntf(serverHome.getClass(), javax.ejb.EJBHome.class), ComponentInterface.class, ReplaceableProxy.class};
		return (Proxy) Proxy.newProxyInstance(loader, proxyIntFs, new StatelessHomeStubInvocationHandler(proxyIntFs[0], serverHome, homeAccess, serverEjbObject, remoteAccess, loader));
	}
	
	public static Object createClientEJBHomeProxy(EJBHome serverHome, boolean[] homeAccess, EJBObject serverEjbObject, boolean[] remoteAccess) {
		return createClientEJBHomeProxy(serverHome, homeAccess, serverEjbObject, remoteAccess, serverHome.getClass().getClassLoader());
	}
	
	/**
	 * Creates a client proxy for the remote interface, delegating to the server EJB object.
	 * 
	 * @param homeProxy
	 *            the client home proxy the new EJB object belongs to
	 * @return a client proxy implementing the remote interface and also the ComponentInterface
	 */
	protected EJBObject createClientEJBObjectProxy(Proxy homeProxy) {
		StatelessRemoteStubInvocationHandler remoteHandler = new StatelessRemoteStubInvocationHandler(serverEjbObject, remoteAccess, homeProxy);
		try {
			// A proxy class has a single public constructor that takes an InvocationHandler, so
			// index 0 is that constructor.
			return (EJBObject) ejbObjectProxyClass.getConstructors()[0].newInstance(remoteHandler);
		} catch (Exception e) {
			throw new AssertionError(false);
		}
	}
	
	/**
	 * Returns the server EJB object, to which invocations may be delegated once
	 * authorization checks have been performed
	 */
	protected EJBObject getServerEjbObject() {
		return serverEjbObject;
	}

	/**
	 * Returns the authorization table relative to EJB Home methods invocations
	 */
	protected boolean[] getHomeAccess() {
		return homeAccess;
	}

	/**
	 * Returns the server EJB home, to which invocations may be delegated once
	 * authorization checks have been performed
	 */
	protected EJBHome getServerHome() {
		return serverHome;
	}

	/**
	 * Returns the authorization table relative to EJB Object methods invocations
	 */
	protected boolean[] getRemoteAccess() {
		return remoteAccess;
	}

	
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String methodName = method.getName();
		try {
			if (methodName.equals("create")) {
				// When flag 4 is false, the server create is invoked so that it throws. If it
				// returns normally, a local object proxy is still returned.
				if (!homeAccess[4]) {
					method.invoke(serverHome, (Object[]) null);
				}
				// Each create gives a new client proxy, but all of them share the same
				// serverEjbObject.
				return createClientEJBObjectProxy((Proxy) proxy);
			} else if (methodName.equals("writeReplace")) {
				return new SerializedStatelessHomeProxy((Proxy) proxy);
			} else if (method.equals(equalsMethod) && args[0] instanceof Proxy) { // Note the equals method is not handled to the
				// server. Instead, it is handled locally.
				return new Boolean(this.equals(Proxy.getInvocationHandler(args[0])));
			} else if (methodName.equals("ejb_destroy")) {
				// The object is destroyed before the home. If the first call throws, the home is
				// never destroyed.
				method.invoke(serverEjbObject, args);
				return method.invoke(serverHome, args);
			} else {
				EJBHome target;
				// EJBHome methods are served by this handler, with its local checks. Methods of
				// the bean's own home interface go to the server.
				if(method.getDeclaringClass().equals(EJBHome.class)) {
					target = this;
				} else {
					target = serverHome;
				}
				return method.invoke(target, args);
			}
		} catch (IllegalAccessException iae) {
			throw new AssertionError(false);
		} catch (InvocationTargetException ite) {
			// RuntimeException and Error from the target are wrapped in RemoteException. Checked
			// exceptions other than RemoteException are rethrown unchanged.
			Throwable cause = ite.getCause();//Should always have at least one cause
			if (cause instanceof RemoteException) {
				throw (RemoteException) cause;
			} else if ((cause instanceof RuntimeException) || (cause instanceof Error)) {
				throw new RemoteException(cause.getMessage(), cause);
			} else {
				throw cause;
			}
		}
	}

	public void remove(Handle handle) throws RemoveException, RemoteException {
		// If this call returns, removal still goes through the handle's EJB object.
		if (!homeAccess[2]) {
			serverHome.remove(handle);
		}
		EJBObject ejbObject = handle.getEJBObject();
		ejbObject.remove();
	}

	public void remove(Object primaryKey) throws RemoveException, RemoteException {
		throw new RemoveException("Invocation of remove(Object primaryKey) method is not allowed for session beans!");
	}

	public HomeHandle getHomeHandle() throws RemoteException {
		if (!homeAccess[1]) {
			serverHome.getHomeHandle();
		}
		// The handle keeps both access tables, so proxies rebuilt from it keep the same checks.
		return new StatelessHomeHandleImpl(serverHome, homeAccess, serverEjbObject, remoteAccess);
	}

	public EJBMetaData getEJBMetaData() throws RemoteException {
		if (!homeAccess[0]) {
			serverHome.getEJBMetaData();
		}
		// A fresh home proxy is made with the server home's class loader, not the loader this
		// proxy was made with.
		EJBHome home = (EJBHome) StatelessHomeStubInvocationHandler.createClientEJBHomeProxy(serverHome, homeAccess, serverEjbObject, remoteAccess);
		return new SessionMetaData(home, true, homeIntfClass, remoteIntfClass);
	}

	
	static {
		try {
			equalsMethod = Object.class.getMethod("equals", new Class[] {Object.class});
		} catch (NoSuchMethodException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Returns the first interface implemented by the given type that extends
	 * the given base interface (javax.ejb.EJBHome or javax.ejb.EJBObject).
	 * @param type the home or remote implementation class
	 * @param baseIntf the base interface to look for
	 */
	private static Class extractIntf(Class type, Class baseIntf) {
		Class[] intFs = type.getInterfaces();
		for(int i = 0; i < intFs.length; i++) {
			if(baseIntf.isAssignableFrom(intFs[i])) {
				return intFs[i];
			}
		}
		// Reached when no directly declared interface extends baseIntf. Interfaces inherited only
		// through a superclass are not searched.
		throw new AssertionError(false);
	}
	
	/**
	 * Recreates the home proxy with the interfaces loaded by the given class loader.
	 */
	public Object narrowProxy(ClassLoader cl) throws ClassNotFoundException {
		// Both interfaces are reloaded by name through cl, and the server objects are narrowed to
		// them, so the new proxy's types belong to that loader.
		Class newHomeIntfClass = cl.loadClass(homeIntfClass.getName());
		Class newRemoteIntfClass = cl.loadClass(remoteIntfClass.getName());
		EJBHome home = (EJBHome) CrossObjectBroker.narrow(serverHome, newHomeIntfClass);
		EJBObject object = (EJBObject) CrossObjectBroker.narrow(serverEjbObject, newRemoteIntfClass);
		return StatelessHomeStubInvocationHandler.createClientEJBHomeProxy(home, homeAccess, object, remoteAccess, cl);
	}

}
