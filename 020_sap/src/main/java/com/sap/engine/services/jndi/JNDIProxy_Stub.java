/*
 * Client-side proxy for JNDIProxy. Each getNewServerContext overload either calls the target
 * in-process when isLocal is set, or sends the call over P4. The local path takes the delegate of
 * p4remote and calls it through the JNDIProxy interface, or by reflection if that cast fails; the
 * result then goes through p4_replicate and broker.narrow. The remote path opens a call by its
 * index into the operations array, writes the arguments in parameter order, invokes, reads one
 * object back, and casts or narrows it. All overloads share the static class caches, which are
 * filled on first use.
 */
package com.sap.engine.services.jndi;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;

public class JNDIProxy_Stub extends StubImpl implements com.sap.engine.services.jndi.JNDIProxy {

	/**
	 * p4_getOperations returns this array. Each overload passes its position here to p4_newCall: 0
	 * for (boolean,boolean), 1 for (boolean), 2 for the four-argument form and 3 for the
	 * no-argument form. Reordering entries means changing those indices too.
	 */
	private static final String[] operations = { 
		"getNewServerContext(boolean,boolean)", 
		"getNewServerContext(boolean)", 
		"getNewServerContext(boolean,java.lang.String,java.lang.String,boolean)", 
		"getNewServerContext()", 
	};
	
	public String[] p4_getOperations() {
		return operations;
	}
	
	public com.sap.engine.services.jndi.implserver.ServerContextInface getNewServerContext(boolean sys_flag,boolean clone_flag) {
		// isLocal selects a direct call on the delegate object instead of writing a P4 call.
		if (isLocal) {
			// Without p4remote there is nothing to delegate to. The call fails with code p4_0020,
			// the same code used below when delegate() reports that the object no longer exists.
			if (p4remote == null) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
			}
			java.rmi.Remote remoteRef;
			try {
				remoteRef = p4remote.delegate();
			} catch (NoSuchObjectException noe) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", noe);
			}
			try {
				JNDIProxy local = (JNDIProxy) remoteRef;
				// The result is passed through p4_replicate and then narrowed to
				// ServerContextInface. The reflective fallback below gives its result the same
				// treatment.
				return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(
					p4_replicate(local.getNewServerContext(sys_flag,clone_flag)),
					serverContextInfaceClass == null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
			} catch (ClassCastException e) {
				// Reached when the delegate cannot be cast to this JNDIProxy type. The method is
				// then found by name, with primitive boolean.class parameter types and boxed
				// Boolean values, so both arrays must follow the signature's order.
				Object [] allArguments = { new java.lang.Boolean(sys_flag) , new java.lang.Boolean(clone_flag) };
				Class [] allClasses = { boolean.class , boolean.class };
				try {
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(
						p4_replicate(p4_invokeReflect(remoteRef, "getNewServerContext", allArguments, allClasses)),
						serverContextInfaceClass == null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
				} catch (NoSuchMethodException nsm) {
					// Reflection failures become P4RuntimeException codes: p4_0022 for a missing
					// method, p4_0024 for denied access, and p4_0026 for an exception thrown
					// inside the target, which first goes through p4_replicate. Because these are
					// thrown from a catch clause, the RuntimeException handler below does not see
					// or log them.
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsm);
				} catch (IllegalAccessException iac) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iac);
				} catch (InvocationTargetException ite) {
					Throwable target = (Throwable) p4_replicate(ite.getTargetException());
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (RuntimeException rte) {
				// Runtime exceptions from the direct call or from narrow are logged at debug
				// level, then rethrown unchanged.
				broker.log("P4 Call exception: Exception in execute <getNewServerContext>", P4ObjectBroker.debug);
				broker.log(rte, P4ObjectBroker.debug);
				throw rte;
			}
		} else {
			Call call = null;
			try {
				// Index 0 selects the (boolean,boolean) entry of operations.
				call = p4_newCall(0);
				P4ObjectOutput outputStream = call.getOutputStream();
				// Written as sys_flag then clone_flag; the receiving side must read two booleans
				// in that order.
				outputStream.writeBoolean(sys_flag);
				outputStream.writeBoolean(clone_flag);
				p4_invoke(call);
				P4ObjectInput inputStream = call.getResultStream();
				java.lang.Object _sys_result;
				_sys_result = inputStream.readObject();
				try {
					// A direct cast is tried first. Only if it fails is the object narrowed by the
					// broker to ServerContextInface.
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) _sys_result;
				} catch (java.lang.ClassCastException p4_cce) {
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(_sys_result,
						serverContextInfaceClass == null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
				}
			} catch(Exception p4_e) {
				// Exceptions that are RuntimeException subclasses propagate as they are. Any
				// checked exception from writing, invoking or reading is wrapped in a
				// P4RuntimeException with code p4_0011.
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_e.getClass())) {
						throw (RuntimeException) p4_e;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
				}
			} finally {
				// p4_done runs even when p4_newCall threw and call is still null. Only the release
				// of the result stream is guarded by the null check.
				p4_done(call);
				if (call != null) {
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * A class that cannot be loaded surfaces as NoClassDefFoundError rather than as a checked
	 * exception, so the inline lookups in every overload compile without try blocks.
	 */
	static java.lang.Class classForName(java.lang.String className) {
		java.lang.Class foundClass;
		try {
			foundClass = java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException cnfe) {
			throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
		}
		return foundClass;
	}
	/**
	 * Each is null until the first ternary that needs it calls classForName. The stored value is
	 * then reused by every later call of every overload.
	 */
	static java.lang.Class serverContextInfaceClass;
	static java.lang.Class runtimeExceptionClass;
	static java.lang.Class stringClass;
	
	public com.sap.engine.services.jndi.implserver.ServerContextInface getNewServerContext(boolean sys_flag) {
		// Same local and remote structure as the two-boolean overload; only the arguments and the
		// call index differ.
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
			}
			java.rmi.Remote remoteRef;
			try {
				remoteRef = p4remote.delegate();
			} catch (NoSuchObjectException noe) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", noe);
			}
			try {
				JNDIProxy local = (JNDIProxy) remoteRef;
				return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(
					p4_replicate(local.getNewServerContext(sys_flag)),
					serverContextInfaceClass == null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
			} catch (ClassCastException e) {
				// A single boxed sys_flag, with boolean.class as its reflective parameter type.
				Object [] allArguments = { new java.lang.Boolean(sys_flag) };
				Class [] allClasses = { boolean.class };
				try {
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(
						p4_replicate(p4_invokeReflect(remoteRef, "getNewServerContext", allArguments, allClasses)),
						serverContextInfaceClass == null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
				} catch (NoSuchMethodException nsm) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsm);
				} catch (IllegalAccessException iac) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iac);
				} catch (InvocationTargetException ite) {
					Throwable target = (Throwable) p4_replicate(ite.getTargetException());
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (RuntimeException rte) {
				broker.log("P4 Call exception: Exception in execute <getNewServerContext>", P4ObjectBroker.debug);
				broker.log(rte, P4ObjectBroker.debug);
				throw rte;
			}
		} else {
			Call call = null;
			try {
				// Index 1 selects the (boolean) entry; only sys_flag is written before invoking.
				call = p4_newCall(1);
				P4ObjectOutput outputStream = call.getOutputStream();
				outputStream.writeBoolean(sys_flag);
				p4_invoke(call);
				P4ObjectInput inputStream = call.getResultStream();
				java.lang.Object _sys_result;
				_sys_result = inputStream.readObject();
				try {
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) _sys_result;
				} catch (java.lang.ClassCastException p4_cce) {
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(_sys_result,
						serverContextInfaceClass == null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
				}
			} catch(Exception p4_e) {
				// Unchecked exceptions are rethrown; checked ones are wrapped with code p4_0011,
				// as in the other overloads.
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_e.getClass())) {
						throw (RuntimeException) p4_e;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
				}
			} finally {
				// Cleanup is identical to the other remote paths: p4_done always runs, and the
				// stream is released when a call exists.
				p4_done(call);
				if (call != null) {
					call.releaseInputStream();
				}
			}
		}
	}

	public com.sap.engine.services.jndi.implserver.ServerContextInface getNewServerContext(boolean sys_flag,java.lang.String guid,java.lang.String targetRestoreCon,boolean clone_flag) {
		// The four arguments travel as two booleans around two strings, on both the local
		// reflective path and the remote path.
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
			}
			java.rmi.Remote remoteRef;
			try {
				remoteRef = p4remote.delegate();
			} catch (NoSuchObjectException noe) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", noe);
			}
			try {
				JNDIProxy local = (JNDIProxy) remoteRef;
				return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(
					p4_replicate(local.getNewServerContext(sys_flag,guid,targetRestoreCon,clone_flag)),
					serverContextInfaceClass == null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
			} catch (ClassCastException e) {
				// Boxed booleans surround the two strings as they are, and the type list names
				// String twice. The first stringClass check fills the cache, and the second reuses
				// it.
				Object [] allArguments = { new java.lang.Boolean(sys_flag) , guid , targetRestoreCon , new java.lang.Boolean(clone_flag) };
				Class [] allClasses = { boolean.class , (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass) , (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass) , boolean.class };
				try {
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(
						p4_replicate(p4_invokeReflect(remoteRef, "getNewServerContext", allArguments, allClasses)),
						serverContextInfaceClass == null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
				} catch (NoSuchMethodException nsm) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsm);
				} catch (IllegalAccessException iac) {
					// Same mapping as the other overloads: p4_0024 for an inaccessible method,
					// p4_0026 for an exception thrown by the target.
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iac);
				} catch (InvocationTargetException ite) {
					Throwable target = (Throwable) p4_replicate(ite.getTargetException());
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (RuntimeException rte) {
				broker.log("P4 Call exception: Exception in execute <getNewServerContext>", P4ObjectBroker.debug);
				broker.log(rte, P4ObjectBroker.debug);
				throw rte;
			}
		} else {
			Call call = null;
			try {
				// Index 2 selects the four-argument entry of operations.
				call = p4_newCall(2);
				P4ObjectOutput outputStream = call.getOutputStream();
				// Booleans are written as primitives and the strings with writeObject. The order
				// sys_flag, guid, targetRestoreCon, clone_flag must match the order the receiving
				// side reads them.
				outputStream.writeBoolean(sys_flag);
				outputStream.writeObject(guid);
				outputStream.writeObject(targetRestoreCon);
				outputStream.writeBoolean(clone_flag);
				p4_invoke(call);
				P4ObjectInput inputStream = call.getResultStream();
				java.lang.Object _sys_result;
				_sys_result = inputStream.readObject();
				try {
					// Cast first, then narrow through the broker on ClassCastException, as in the
					// other overloads.
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) _sys_result;
				} catch (java.lang.ClassCastException p4_cce) {
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(_sys_result,
						serverContextInfaceClass == null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
				}
			} catch(Exception p4_e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_e.getClass())) {
						throw (RuntimeException) p4_e;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
				}
			} finally {
				// p4_done receives null if p4_newCall failed; releaseInputStream is skipped in
				// that case.
				p4_done(call);
				if (call != null) {
					call.releaseInputStream();
				}
			}
		}
	}

	public com.sap.engine.services.jndi.implserver.ServerContextInface getNewServerContext() {
		// With no arguments, the local path differs from the others only in its empty reflective
		// arrays.
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
			}
			java.rmi.Remote remoteRef;
			try {
				remoteRef = p4remote.delegate();
			} catch (NoSuchObjectException noe) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", noe);
			}
			try {
				JNDIProxy local = (JNDIProxy) remoteRef;
				return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(
					p4_replicate(local.getNewServerContext()),
					serverContextInfaceClass == null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
			} catch (ClassCastException e) {
				// Empty argument and type arrays make the reflective lookup match the no-argument
				// overload.
				Object [] allArguments = {};
				Class [] allClasses = {};
				try {
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(
						p4_replicate(p4_invokeReflect(remoteRef, "getNewServerContext", allArguments, allClasses)),
						serverContextInfaceClass == null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
				} catch (NoSuchMethodException nsm) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsm);
				} catch (IllegalAccessException iac) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iac);
				} catch (InvocationTargetException ite) {
					Throwable target = (Throwable) p4_replicate(ite.getTargetException());
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (RuntimeException rte) {
				broker.log("P4 Call exception: Exception in execute <getNewServerContext>", P4ObjectBroker.debug);
				broker.log(rte, P4ObjectBroker.debug);
				throw rte;
			}
		} else {
			Call call = null;
			try {
				// Index 3 selects the no-argument entry. The output stream is still obtained,
				// though nothing is written to it before invoking.
				call = p4_newCall(3);
				call.getOutputStream();
				p4_invoke(call);
				P4ObjectInput inputStream = call.getResultStream();
				java.lang.Object _sys_result;
				_sys_result = inputStream.readObject();
				try {
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) _sys_result;
				} catch (java.lang.ClassCastException p4_cce) {
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(_sys_result,
						serverContextInfaceClass == null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
				}
			} catch(Exception p4_e) {
				// Checked exceptions from invoking or reading the result are wrapped with code
				// p4_0011; unchecked ones pass through.
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_e.getClass())) {
						throw (RuntimeException) p4_e;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
				}
			} finally {
				// Runs on success and on failure; the result stream is released only when a call
				// was created.
				p4_done(call);
				if (call != null) {
					call.releaseInputStream();
				}
			}
		}
	}

}
