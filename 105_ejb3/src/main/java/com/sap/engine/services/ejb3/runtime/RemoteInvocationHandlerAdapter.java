/*
 * Client-side proxy handler that forwards calls on a bean's interface to a
 * RemoteInvocationHandler. equals is answered locally, and writeReplace from ReplaceableProxy
 * yields a SerializedClientProxy. Every other call goes remote, by methods-table id when the table
 * knows the method and otherwise as a RemoteMethod. RemoteExceptions are mapped to what the
 * invoked method declares or to runtime exceptions.
 */
package com.sap.engine.services.ejb3.runtime;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

import javax.ejb.EJBException;

public class RemoteInvocationHandlerAdapter implements InvocationHandler {
	private final RemoteInvocationHandler rih;
	private final InstanceIdentity instanceIdentity;
	final AccessType accessType;
	final Class ciClass;
	private transient RemoteInvocationHandler optmizedRih = null;
	final MethodsTable mt;

	public RemoteInvocationHandlerAdapter(MethodsTable mt, RemoteInvocationHandler rih, InstanceIdentity clientContextIdentity, AccessType accessType, Class ciClass) {
		this.rih = rih;
		this.accessType = accessType;
		this.ciClass = ciClass;
		this.instanceIdentity = clientContextIdentity;
		this.mt = mt;
	}

	public Object invoke(Object proxy, Method _method, Object[] _args) throws Throwable {
		// Proxies are equal only with the same handler class, the same access type constant, the
		// same interface class object and equal instance identities; a non-proxy argument is never
		// equal.
		if (_method.getName().equals("equals") && _method.getParameterTypes().length == 1 && _method.getParameterTypes()[0] == (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass)) {
			if (!(_args[0] instanceof Proxy) || _args[0] == null) {
				return new Boolean(false);
			}
			
			InvocationHandler otherIH = Proxy.getInvocationHandler(_args[0]);
			
			if (otherIH.getClass() != this.getClass()) {
				return new Boolean(false);
			}
			
			RemoteInvocationHandlerAdapter otherRIHAdapter = (RemoteInvocationHandlerAdapter)otherIH;
			
			if (otherRIHAdapter.accessType == this.accessType &&
				otherRIHAdapter.ciClass == this.ciClass &&
				otherRIHAdapter.instanceIdentity.equals(this.instanceIdentity)
			) {
				return new Boolean(true);
			}
			else {
				return new Boolean(false);
			}
		}
		
		// A writeReplace call, as made by serialization, returns a SerializedClientProxy carrying
		// this handler's fields and the proxy's interfaces.
		if (_method.getDeclaringClass() == (replaceableProxyClass == null ? (replaceableProxyClass = loadClass("com.sap.engine.services.ejb3.runtime.ReplaceableProxy")) : replaceableProxyClass)) {
			SerializedClientProxy cp = new SerializedClientProxy(mt, proxy.getClass().getInterfaces(), rih, instanceIdentity, accessType, ciClass);
			
			return cp;
		}
		else {
			RemoteResult rr = null;
			// A null id, meaning no table or a method the table does not list, selects the
			// RemoteMethod path below.
			String id = mt == null ? null : mt.getMethodId(_method);
			
			if (id != null) {
				try {
					return getOptimizedRih().invoke(instanceIdentity.getBeanIdentity().getApplicationName(), id, _args);
				}
				catch (RemoteException rex) {
					// NoSuchObjectException becomes an EJBException when the interface is not a
					// java.rmi.Remote or the method does not declare it. Otherwise the cause, if
					// any, is rethrown unwrapped, a declared exception is rethrown as is, and
					// anything else is wrapped in RuntimeException.
					boolean allowed = isExceptionAllowed(_method, rex);
					if (rex instanceof NoSuchObjectException && (!(remoteClass == null ? (remoteClass = loadClass("java.rmi.Remote")) : remoteClass).isAssignableFrom(this.ciClass) || !allowed  )) {
						throw new EJBException();
					}
					else {
						if (rex.getCause() != null) {
							throw rex.getCause();
						}
						if (allowed) {
							throw rex;
						}
						throw new RuntimeException(rex);
					}
				}
			}
			
			RemoteMethod rm = getRemoteMethod(_method, _args);

			try {
				rr = getOptimizedRih().invoke(rm);
			}
			catch (RemoteException rex) {
				// Unlike the id path, a declared exception is rethrown before its cause is
				// examined. An undeclared one exposes its cause only if that cause is itself
				// declared, and a cause that is not an Exception is thrown as an Error.
				boolean allowed = isExceptionAllowed(_method, rex);
				if (rex instanceof NoSuchObjectException && (!(remoteClass == null ? (remoteClass = loadClass("java.rmi.Remote")) : remoteClass).isAssignableFrom(this.ciClass) || !allowed  )) {
					throw new EJBException();
				}
				if (allowed) {
					throw rex;
				}
				else {
					if (rex.getCause() != null) {
						if (rex.getCause() instanceof Exception) {
							if (isExceptionAllowed(_method, (Exception) rex.getCause())) {
								throw rex.getCause();
							}
							else {
								throw new RuntimeException(rex);
							}
						}
						else {
							throw (Error)rex.getCause();
						}
					}
					throw new RuntimeException(rex);
				}
			}

			// Server-side failures arrive inside the result rather than being thrown; their cause,
			// when present, is thrown in place of the wrapper.
			RemoteException rex2 = rr.getRemoteException();
			if (rex2 != null) {
				if (rex2.getCause() != null) {
					throw rex2.getCause();
				}
				else {
					throw rex2;
				}
			}

			return rr.getResult();
		}
	}
	
	/**
	 * Returns rih, storing it into the transient field on first use.
	 */
	private RemoteInvocationHandler getOptimizedRih() {
		if (optmizedRih == null) {
			optmizedRih = rih;			
		}
		
		return optmizedRih;
	}

	/**
	 * True when the exception's class is one of the types in the method's throws clause or a
	 * subclass of one.
	 */
	private boolean isExceptionAllowed(Method _method, Exception ex) {
		Class classes[] = _method.getExceptionTypes();
		
		for (int i = 0; i < classes.length; i++) {
			if (classes[i].isAssignableFrom(ex.getClass())) {
				return true;
			}
		}
		
		return false;
	}

	private RemoteMethod getRemoteMethod(Method _method, Object[] _args) {
		return new RemoteMethod(this.instanceIdentity.getBeanIdentity().getApplicationName(), _method.getDeclaringClass(), _method.getName(), _method.getParameterTypes(), _args);
	}
	
	private RemoteMethodEx getRemoteMethodEx(Method _method, Object[] _args) {
		String id = mt == null ? null : mt.getMethodId(_method);
		
		if (id != null) {
			return new RemoteMethodEx(this.instanceIdentity.getBeanIdentity().getApplicationName(), id, _args);
		}
		else {
			return null;
		}
	}
	/**
	 * Filled lazily by invoke through loadClass on first use.
	 */
	static Class objectClass;
	static Class replaceableProxyClass;
	static Class remoteClass;
	
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, keeping the original as its cause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfex) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfex);
		}
	}
	
}
