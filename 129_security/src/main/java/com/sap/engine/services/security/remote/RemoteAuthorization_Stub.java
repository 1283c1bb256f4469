/*
 * Client-side proxy for the RemoteAuthorization interface over the P4 transport, offering three
 * lookups: resources, roles for a named application, and roles with no argument. Each method first
 * checks isLocal; if set, it takes the delegate from p4remote, checks permission under the
 * operation's signature, calls the delegate directly or by reflection, then replicates the result
 * and narrows it to the expected interface. Otherwise it opens a Call under the method's numeric
 * id, writes any argument, invokes it, reads back one object, and in finally marks the call done
 * and releases its input stream. Class objects are looked up on first use and cached in static
 * fields shared by all three methods.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.server.Operation;

public class RemoteAuthorization_Stub extends StubBase implements RemoteAuthorization {
	
	/**
	 * Entries appear in the same order as the ids passed to newCall: index 0 is getResources, 1
	 * the String overload, 2 the no-argument overload; a new method needs a matching entry, id and
	 * permission string.
	 */
	private static final Operation[]operations = {
		new Operation("getResources()"),
		new Operation("getSecurityRoles(java.lang.String)"),
		new Operation("getSecurityRoles()")
	};
	
	public Operation[]getOperations() {
		return operations;
	}
	
	public com.sap.engine.services.security.remote.resource.RemoteSecurityResources getResources() throws java.rmi.RemoteException {
		
		// With no local remote object bound, the caller gets a NoSuchObjectException with an empty
		// message.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote delegate = p4remote.delegate();
			// This runs outside the try, so a failed permission check propagates unlogged and the
			// delegate is never called; the string matches operations[0] exactly.
			p4remote.checkPermission("getResources()");
			try {
				// Any ClassCastException raised in this statement, including one from inside the
				// delegate or from narrow, sends control to the reflective retry below, not just a
				// failed cast of the delegate.
				return (com.sap.engine.services.security.remote.resource.RemoteSecurityResources)broker.narrow(replicate(((RemoteAuthorization)delegate).getResources()), remoteSecurityResourcesClass == null? (remoteSecurityResourcesClass = classForName("com.sap.engine.services.security.remote.resource.RemoteSecurityResources")): remoteSecurityResourcesClass);
			} catch (java.lang.ClassCastException cc) {
				// Delegate is not castable to the interface: invoke it by reflection
				java.lang.Object[]args = new java.lang.Object[0];
				java.lang.Class[]argTypes = new java.lang.Class[0];
				try {
					return (com.sap.engine.services.security.remote.resource.RemoteSecurityResources)broker.narrow(replicate(invokeReflect(delegate, "getResources", args, argTypes)), remoteSecurityResourcesClass == null? (remoteSecurityResourcesClass = classForName("com.sap.engine.services.security.remote.resource.RemoteSecurityResources")): remoteSecurityResourcesClass);
				} catch (java.lang.NoSuchMethodException ex) {
					// A missing method and an inaccessible method map to distinct broker error
					// keys, each wrapping the reflection exception as its cause.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					// The delegate's own exception is unwrapped and replicated; a RemoteException
					// is rethrown as itself, anything else is wrapped under a third key.
					java.lang.Throwable ex$ = (java.lang.Throwable)replicate(ex.getTargetException());
					if (ex$ instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)ex$;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ex$);
					}
				}
			} catch (java.rmi.RemoteException ex) {
				// These handlers see only exceptions from the direct call, because exceptions
				// thrown inside the ClassCastException handler are not caught by sibling catch
				// clauses; reflective failures therefore leave unlogged.
				broker.log("P4 Call exception: Exception in execute <getResources>", broker.debug);
				broker.log(ex, broker.debug);
				// The caller receives a replicated copy of the RemoteException, not the delegate's
				// instance.
				throw (java.rmi.RemoteException)replicate(ex);
			} catch (java.lang.RuntimeException ex) {
				broker.log("P4 Call exception: Exception in execute <getResources>", broker.debug);
				broker.log(ex, broker.debug);
				// Runtime exceptions from the direct call are logged at debug level and rethrown
				// unchanged, without replication.
				throw ex;
			}
		} // if: is isLocal
		
		// Remote path. _call starts null and stays null if newCall throws, so the finally block
		// only cleans up a call that was actually created.
		com.sap.engine.services.rmi_p4.Call _call = null;
		// _call stays null if newCall throws, so finally skips cleanup for a call that never
		// existed.
		try {
			_call = newCall(_ID_method0);
			// getResources has no arguments, yet the output stream is still obtained before
			// invoke, as in the one-argument overload.
			_call.getOutputStream();
			invoke(_call);
			java.io.ObjectInput _input = (java.io.ObjectInput)_call.getResultStream();
			com.sap.engine.services.security.remote.resource.RemoteSecurityResources _stub;
			java.lang.Object _obj = _input.readObject();
			try {
				// A plain cast is tried first; narrow is used only when the received object is not
				// already of the interface type.
				_stub = (com.sap.engine.services.security.remote.resource.RemoteSecurityResources)_obj;
			} catch (java.lang.ClassCastException cc) {
				_stub = (com.sap.engine.services.security.remote.resource.RemoteSecurityResources)broker.narrow(_obj, remoteSecurityResourcesClass == null? (remoteSecurityResourcesClass = classForName("com.sap.engine.services.security.remote.resource.RemoteSecurityResources")): remoteSecurityResourcesClass);
			}
			return _stub;
		} catch (java.rmi.RemoteException ex) {
			// RemoteException is caught ahead of Exception so it reaches the caller unwrapped.
			throw ex;
		} catch (java.lang.Exception ex) {
			// Runtime exceptions are rethrown as they are; checked ones are wrapped under the
			// p4_0011 key. For example, a ClassNotFoundException from readObject is a checked
			// exception, so the caller sees it wrapped in a P4RuntimeException.
			if ((runtimeExceptionClass == null? (runtimeExceptionClass = classForName("java.lang.RuntimeException")): runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
				throw (java.lang.RuntimeException)ex;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
			}
		} finally {
			if (_call != null) {
				// done is called before the input stream is released, on success and on failure
				// alike.
				done(_call);
				_call.releaseInputStream();
			}
		}
	}
	public com.sap.engine.services.security.remote.roles.RemoteSecurityRoles getSecurityRoles(java.lang.String application) throws java.rmi.RemoteException {
		
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote delegate = p4remote.delegate();
			// The permission name includes the parameter type, which keeps this overload apart
			// from the no-argument one at operations[2].
			p4remote.checkPermission("getSecurityRoles(java.lang.String)");
			try {
				return (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles)broker.narrow(replicate(((RemoteAuthorization)delegate).getSecurityRoles(application)), remoteSecurityRolesClass == null? (remoteSecurityRolesClass = classForName("com.sap.engine.services.security.remote.roles.RemoteSecurityRoles")): remoteSecurityRolesClass);
			} catch (java.lang.ClassCastException cc) {
				// Delegate is not castable to the interface: invoke it by reflection
				java.lang.Object[]args = new java.lang.Object[1];
				args[0] = application;
				java.lang.Class[]argTypes = new java.lang.Class[1];
				// The single String parameter type makes reflection pick this overload, not the
				// no-argument getSecurityRoles.
				argTypes[0] = stringClass == null? (stringClass = classForName("java.lang.String")): stringClass;
				try {
					return (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles)broker.narrow(replicate(invokeReflect(delegate, "getSecurityRoles", args, argTypes)), remoteSecurityRolesClass == null? (remoteSecurityRolesClass = classForName("com.sap.engine.services.security.remote.roles.RemoteSecurityRoles")): remoteSecurityRolesClass);
				} catch (java.lang.NoSuchMethodException ex) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					java.lang.Throwable ex$ = (java.lang.Throwable)replicate(ex.getTargetException());
					if (ex$ instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)ex$;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ex$);
					}
				}
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getSecurityRoles>", broker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)replicate(ex);
			} catch (java.lang.RuntimeException ex) {
				broker.log("P4 Call exception: Exception in execute <getSecurityRoles>", broker.debug);
				broker.log(ex, broker.debug);
				throw ex;
			}
		} // if: is isLocal
		
		com.sap.engine.services.rmi_p4.Call _call = null;
		try {
			// Id 1 selects the String overload; the server side distinguishes overloads by id, not
			// by name.
			_call = newCall(_ID_method1);
			java.io.ObjectOutput _output = (java.io.ObjectOutput)_call.getOutputStream();
			// The application name is sent as an object, so a null name is written as a null
			// reference and reaches the remote side as null.
			_output.writeObject(application);
			invoke(_call);
			java.io.ObjectInput _input = (java.io.ObjectInput)_call.getResultStream();
			com.sap.engine.services.security.remote.roles.RemoteSecurityRoles _stub;
			java.lang.Object _obj = _input.readObject();
			try {
				_stub = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles)_obj;
			} catch (java.lang.ClassCastException cc) {
				_stub = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles)broker.narrow(_obj, remoteSecurityRolesClass == null? (remoteSecurityRolesClass = classForName("com.sap.engine.services.security.remote.roles.RemoteSecurityRoles")): remoteSecurityRolesClass);
			}
			return _stub;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (java.lang.Exception ex) {
			if ((runtimeExceptionClass == null? (runtimeExceptionClass = classForName("java.lang.RuntimeException")): runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
				throw (java.lang.RuntimeException)ex;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
			}
		} finally {
			if (_call != null) {
				done(_call);
				_call.releaseInputStream();
			}
		}
	}
	public com.sap.engine.services.security.remote.roles.RemoteSecurityRoles getSecurityRoles() throws java.rmi.RemoteException {
		
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote delegate = p4remote.delegate();
			// Same flow as the String overload, but with no argument: empty reflection arrays and
			// nothing written to the output stream.
			p4remote.checkPermission("getSecurityRoles()");
			try {
				return (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles)broker.narrow(replicate(((RemoteAuthorization)delegate).getSecurityRoles()), remoteSecurityRolesClass == null? (remoteSecurityRolesClass = classForName("com.sap.engine.services.security.remote.roles.RemoteSecurityRoles")): remoteSecurityRolesClass);
			} catch (java.lang.ClassCastException cc) {
				// Delegate is not castable to the interface: invoke it by reflection
				java.lang.Object[]args = new java.lang.Object[0];
				java.lang.Class[]argTypes = new java.lang.Class[0];
				try {
					return (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles)broker.narrow(replicate(invokeReflect(delegate, "getSecurityRoles", args, argTypes)), remoteSecurityRolesClass == null? (remoteSecurityRolesClass = classForName("com.sap.engine.services.security.remote.roles.RemoteSecurityRoles")): remoteSecurityRolesClass);
				} catch (java.lang.NoSuchMethodException ex) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					java.lang.Throwable ex$ = (java.lang.Throwable)replicate(ex.getTargetException());
					if (ex$ instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)ex$;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ex$);
					}
				}
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getSecurityRoles>", broker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)replicate(ex);
			} catch (java.lang.RuntimeException ex) {
				broker.log("P4 Call exception: Exception in execute <getSecurityRoles>", broker.debug);
				broker.log(ex, broker.debug);
				throw ex;
			}
		} // if: is isLocal
		
		com.sap.engine.services.rmi_p4.Call _call = null;
		try {
			// Id 2 selects the no-argument overload.
			_call = newCall(_ID_method2);
			_call.getOutputStream();
			invoke(_call);
			java.io.ObjectInput _input = (java.io.ObjectInput)_call.getResultStream();
			com.sap.engine.services.security.remote.roles.RemoteSecurityRoles _stub;
			java.lang.Object _obj = _input.readObject();
			try {
				_stub = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles)_obj;
			} catch (java.lang.ClassCastException cc) {
				_stub = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles)broker.narrow(_obj, remoteSecurityRolesClass == null? (remoteSecurityRolesClass = classForName("com.sap.engine.services.security.remote.roles.RemoteSecurityRoles")): remoteSecurityRolesClass);
			}
			return _stub;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (java.lang.Exception ex) {
			if ((runtimeExceptionClass == null? (runtimeExceptionClass = classForName("java.lang.RuntimeException")): runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
				throw (java.lang.RuntimeException)ex;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
			}
		} finally {
			if (_call != null) {
				done(_call);
				_call.releaseInputStream();
			}
		}
	}
	
	/**
	 * Resolves a class by name for the cached Class fields, turning ClassNotFoundException into
	 * NoClassDefFoundError. That is an Error, not an Exception, so it escapes the catch
	 * (Exception) blocks in the methods above.
	 */
	static java.lang.Class classForName(java.lang.String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException ex) {
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}
	
	/**
	 * Numeric method ids sent with each remote call, matching the positions in operations.
	 */
	private final static int _ID_method0 = 0;
	private final static int _ID_method1 = 1;
	private final static int _ID_method2 = 2;
	// Lazily resolved class literals
	static java.lang.Class remoteSecurityResourcesClass;
	/**
	 * Used instead of an instanceof test to decide whether a caught exception is rethrown directly
	 * or wrapped.
	 */
	static java.lang.Class runtimeExceptionClass;
	static java.lang.Class remoteSecurityRolesClass;
	/**
	 * Parameter type for the reflective lookup of the String overload of getSecurityRoles.
	 */
	static java.lang.Class stringClass;
}
