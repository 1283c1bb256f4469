/*
 * Client-side proxy for the RemoteProtectionDomains interface: each of its ten operations runs
 * either as an in-process call or as a P4 remote call. When isLocal is set, a method fetches the
 * server object from p4remote.delegate() and checks a permission named by the operation's
 * signature text. It then calls the object through the interface or, if the object cannot be cast
 * to that interface, through reflection, and passes results and exceptions through replicate and
 * broker.narrow. Otherwise it opens a Call by the operation's position in the operations table,
 * writes the arguments in parameter order and invokes the call. It reads a result only for
 * operations that return one, and releases any call it opened in a finally block. The static Class
 * fields are caches that classForName fills on first use, and checkReflectPermission is the
 * permission step shared by every reflective branch.
 */
package com.sap.engine.services.security.remote.domains;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.server.Operation;

/**
 * The stub declares no instance fields; isLocal, p4remote and broker are inherited from StubBase.
 * All ten public methods repeat the same local-then-remote shape, so a change to the flow of one
 * operation usually has to be made in all of them.
 */
public class RemoteProtectionDomains_Stub extends StubBase implements RemoteProtectionDomains {

	/**
	 * Cache for java.util.Vector, used as the narrow target for the Vector-returning operations;
	 * each use tests for null inline and calls classForName only while the field is still null.
	 */
	static Class vectorClass;
	/**
	 * Cache for java.lang.String, used only to build the argTypes arrays that the reflective
	 * branches pass to invokeReflect.
	 */
	static Class stringClass;
	/**
	 * Cache for java.lang.RuntimeException, which the remote-path handlers use to decide whether a
	 * caught exception is rethrown as is or wrapped.
	 */
	static Class runtimeExceptionClass;
	/**
	 * Cache for the String[] class, loaded by its binary name; it is the narrow target for
	 * getDomainsNames and the array parameter type in the reflective calls of addKnownPermission
	 * and removeKnownPermission.
	 */
	static Class stringArrayClass;

	// The position of each operation is the number passed to newCall.
	private static final Operation[] operations = {
			new java.rmi.server.Operation("getPermissions(java.lang.String)"),
			new java.rmi.server.Operation("clearPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"),
			new java.rmi.server.Operation("getDomainsNames()"),
			new java.rmi.server.Operation("getAllKnownPermissions()"),
			new java.rmi.server.Operation("addKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])"),
			new java.rmi.server.Operation("removeKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])"),
			new java.rmi.server.Operation("grantPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"),
			new java.rmi.server.Operation("getInheritedPermissions(java.lang.String)"),
			new java.rmi.server.Operation("getGrantedPermissions(java.lang.String)"),
			new java.rmi.server.Operation("getDeniedPermissions(java.lang.String)")

	};
	/**
	 * Hands out the static operations array itself rather than a new array, so every stub instance
	 * and caller sees the same table.
	 */
	public Operation[] getOperations() {
		return operations;
	}

	/**
	 * Operation index 0: sends one String and returns a Vector; the result may pass through
	 * replicate and narrow (local path) or only through a cast or narrow (remote path).
	 */
	public java.util.Vector getPermissions(java.lang.String param1) throws java.rmi.RemoteException {
		Class[] argTypes;
		Object[] args;
		// ret stays null until one of the paths assigns it; on the local path it is set and
		// returned in the same expression.
		java.util.Vector ret = null;
		Object ret2;
		// Every local branch ends in a return or a throw, so when isLocal is true control never
		// reaches the remote block below.
		if(isLocal) {
			RemoteProtectionDomains obj;
			try {
				// A failed cast here is what sends control to the reflective branch; it happens
				// before the permission check, so in either branch the check runs exactly once
				// before the delegate is invoked.
				obj = (RemoteProtectionDomains)p4remote.delegate();
				try {
					// The permission name is the same text as the entry at position 0 of
					// operations.
					p4remote.checkPermission("getPermissions(java.lang.String)");
				} catch (SecurityException e) {
					broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
					broker.log(e, P4ObjectBroker.debug);
					// This RemoteException is thrown inside the outer try, so the outer
					// RemoteException handler catches it, logs it a second time and rethrows the
					// value replicate returns for it.
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				// Runtime exceptions raised by the delegate here reach the outer RuntimeException
				// handler and are rethrown unchanged after logging.
				ret2 = obj.getPermissions(param1);
				// The delegate's Vector is first passed to replicate and the result is then
				// narrowed to Vector, so the caller gets what that pair of calls yields, not
				// necessarily the delegate's object.
				return (ret = (java.util.Vector)broker.narrow(replicate(ret2), vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass));
			} catch (ClassCastException e_1) {
				// The delegate does not implement this interface type here; call it through reflection.
				args = new Object[]{param1};
				// argTypes pairs element for element with args; together with the method name they
				// are what invokeReflect receives to select the method.
				argTypes = new Class[]{stringClass==null?(stringClass = classForName("java.lang.String")):stringClass};
				try {
					// This branch runs the same permission check as the typed branch above before
					// invoking the delegate.
					checkReflectPermission("getPermissions(java.lang.String)", "getPermissions");
					// delegate() is fetched again because obj was never assigned when the cast
					// failed.
					ret2 = invokeReflect(p4remote.delegate(), "getPermissions", args, argTypes);
					return (ret = (java.util.Vector)broker.narrow(replicate(ret2), vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass));
				} catch (NoSuchMethodException e2) {
					// The three reflective failures each map to their own message key: a missing
					// method to p4_0022, an inaccessible one to p4_0024, an exception thrown by
					// the method to p4_0026. These are thrown from a catch block of the outer try,
					// so its sibling RuntimeException handler does not log them.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",e2);
				} catch (IllegalAccessException e3) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",e3);
				} catch (java.lang.reflect.InvocationTargetException e4) {
					// The target exception is replicated for the type test; a RemoteException
					// reaches the caller as that replica, while any other target is wrapped as the
					// exception the method actually threw, without replicate.
					Throwable te = (Throwable)replicate(e4.getTargetException());
					if(te instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException)te;
					else
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",e4.getTargetException());
				}
			} catch (RuntimeException e) {
				// Runtime exceptions from the delegate, replicate or narrow are logged at debug
				// level and rethrown unchanged. Java requires this handler to follow the
				// ClassCastException handler, because a subtype's catch cannot come after its
				// supertype's.
				broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// Checked remote failures from the delegate, including the one built for a failed
				// permission check, reach the caller only through replicate.
				throw (java.rmi.RemoteException)replicate(e);
			}
		}
		// Remote path. The call starts as null so the finally block can refer to it. If newCall
		// itself throws, call is still null and the finally block skips it.
		Call call = null;
		try{
			// 0 selects getPermissions(java.lang.String); on this path nothing else names the
			// operation, so the number and the table position must agree.
			call = newCall(0);
			P4ObjectOutput _out = call.getOutputStream();
			// The single String is the only value written to the request before invoke.
			_out.writeObject(param1);
			invoke(call);
			P4ObjectInput _in = call.getResultStream();
			// The reply is read as a plain Object; narrow runs only when the direct cast below
			// throws.
			ret2 = _in.readObject();
			try {
				// A null reply casts to Vector without error, so this path can return null.
				ret = (java.util.Vector)ret2;
			} catch (ClassCastException e) {
				ret = (java.util.Vector)broker.narrow(ret2, vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass);
			}
			return ret;
		} catch (java.rmi.RemoteException e) {
			// Remote exceptions from newCall, invoke or the streams are rethrown as they are; this
			// handler sits before the generic one so they are not wrapped.
			throw e;
		} catch (Exception e) {
			// Runtime exceptions pass through unchanged; any other checked exception is wrapped
			// with key p4_0011. Errors, including the NoClassDefFoundError from classForName, are
			// not Exceptions and bypass every handler here.
			if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass()))
				throw (RuntimeException) e;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",e);
		} finally {
			// The cleanup runs after success and failure alike, but only once newCall has
			// returned; done is called before the input stream is released.
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation index 1: four Strings in, nothing back, so neither path has a result to replicate,
	 * narrow or read.
	 */
	public void clearPermission(java.lang.String param1, java.lang.String param2, java.lang.String param3, java.lang.String param4) throws java.rmi.RemoteException {
		Class[] argTypes;
		Object[] args;
		Object ret2;
		if(isLocal) {
			RemoteProtectionDomains obj;
			try {
				obj = (RemoteProtectionDomains)p4remote.delegate();
				try {
					p4remote.checkPermission("clearPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
				} catch (SecurityException e) {
					broker.log("P4 Call exception: Exception in execute <clearPermission>", P4ObjectBroker.debug);
					broker.log(e, P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				// The typed path hands the four arguments straight to the delegate and returns
				// once it completes.
				obj.clearPermission(param1, param2, param3, param4);
				return;
			} catch (ClassCastException e_1) {
				// Strings are passed to the reflective call as they are, with no replicate step.
				args = new Object[]{param1, param2, param3, param4};
				// stringClass is tested four times in one expression evaluated left to right; only
				// the first test can find it null, and the later elements reuse the value that
				// test stored.
				argTypes = new Class[]{stringClass==null?(stringClass = classForName("java.lang.String")):stringClass, stringClass==null?(stringClass = classForName("java.lang.String")):stringClass, stringClass==null?(stringClass = classForName("java.lang.String")):stringClass, stringClass==null?(stringClass = classForName("java.lang.String")):stringClass};
				try {
					checkReflectPermission("clearPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)", "clearPermission");
					// The method returns as soon as invokeReflect completes; a failure inside the
					// target method arrives as InvocationTargetException and is handled below.
					ret2 = invokeReflect(p4remote.delegate(), "clearPermission", args, argTypes);
					return;
				} catch (NoSuchMethodException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",e2);
				} catch (IllegalAccessException e3) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",e3);
				} catch (java.lang.reflect.InvocationTargetException e4) {
					Throwable te = (Throwable)replicate(e4.getTargetException());
					if(te instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException)te;
					else
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",e4.getTargetException());
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <clearPermission>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <clearPermission>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)replicate(e);
			}
		}
		Call call = null;
		try{
			// Index 1 selects clearPermission; param1 to param4 are written in that order, one
			// writeObject call each.
			call = newCall(1);
			P4ObjectOutput _out = call.getOutputStream();
			_out.writeObject(param1);
			_out.writeObject(param2);
			_out.writeObject(param3);
			_out.writeObject(param4);
			invoke(call);
			// The result stream is obtained after invoke, but nothing is read from it because the
			// operation returns void.
			P4ObjectInput _in = call.getResultStream();
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass()))
				throw (RuntimeException) e;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",e);
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation index 2: no arguments, returns a String[] that the reflective and remote paths
	 * narrow with stringArrayClass.
	 */
	public java.lang.String[] getDomainsNames() throws java.rmi.RemoteException {
		Class[] argTypes;
		Object[] args;
		java.lang.String[] ret = null;
		Object ret2;
		if(isLocal) {
			RemoteProtectionDomains obj;
			try {
				obj = (RemoteProtectionDomains)p4remote.delegate();
				try {
					p4remote.checkPermission("getDomainsNames()");
				} catch (SecurityException e) {
					broker.log("P4 Call exception: Exception in execute <getDomainsNames>", P4ObjectBroker.debug);
					broker.log(e, P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				return obj.getDomainsNames();
			} catch (ClassCastException e_1) {
				// With no parameters, args and argTypes are both empty, so the reflective call
				// targets the no-argument method of that name.
				args = new Object[]{};
				argTypes = new Class[]{};
				try {
					checkReflectPermission("getDomainsNames()", "getDomainsNames");
					ret2 = invokeReflect(p4remote.delegate(), "getDomainsNames", args, argTypes);
					// The reflective result goes through replicate and is then narrowed to
					// String[] via the cached array class.
					return (ret = (java.lang.String[])broker.narrow(replicate(ret2), stringArrayClass==null?(stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass));
				} catch (NoSuchMethodException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",e2);
				} catch (IllegalAccessException e3) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",e3);
				} catch (java.lang.reflect.InvocationTargetException e4) {
					Throwable te = (Throwable)replicate(e4.getTargetException());
					if(te instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException)te;
					else
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",e4.getTargetException());
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getDomainsNames>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getDomainsNames>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)replicate(e);
			}
		}
		Call call = null;
		try{
			call = newCall(2);
			// The output stream is obtained, but no arguments are written before invoke.
			P4ObjectOutput _out = call.getOutputStream();
			invoke(call);
			P4ObjectInput _in = call.getResultStream();
			ret2 = _in.readObject();
			try {
				// A null reply casts to String[] cleanly, so the caller may receive null.
				ret = (java.lang.String[])ret2;
			} catch (ClassCastException e) {
				// When the direct cast fails, narrow is asked to adapt the reply to String[]; a
				// failure there is a runtime exception and leaves through the generic handler
				// unchanged.
				ret = (java.lang.String[])broker.narrow(ret2, stringArrayClass==null?(stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass);
			}
			return ret;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass()))
				throw (RuntimeException) e;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",e);
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation index 3: no arguments, returns a Vector; its local and remote flow match
	 * getPermissions except that nothing is written to the request.
	 */
	public java.util.Vector getAllKnownPermissions() throws java.rmi.RemoteException {
		Class[] argTypes;
		Object[] args;
		java.util.Vector ret = null;
		Object ret2;
		if(isLocal) {
			RemoteProtectionDomains obj;
			try {
				obj = (RemoteProtectionDomains)p4remote.delegate();
				try {
					p4remote.checkPermission("getAllKnownPermissions()");
				} catch (SecurityException e) {
					broker.log("P4 Call exception: Exception in execute <getAllKnownPermissions>", P4ObjectBroker.debug);
					broker.log(e, P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				ret2 = obj.getAllKnownPermissions();
				// As with the other Vector getters, the delegate's result is replicated and then
				// narrowed before it is returned.
				return (ret = (java.util.Vector)broker.narrow(replicate(ret2), vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass));
			} catch (ClassCastException e_1) {
				// Empty args and argTypes make the reflective call target the no-argument method.
				args = new Object[]{};
				argTypes = new Class[]{};
				try {
					checkReflectPermission("getAllKnownPermissions()", "getAllKnownPermissions");
					ret2 = invokeReflect(p4remote.delegate(), "getAllKnownPermissions", args, argTypes);
					return (ret = (java.util.Vector)broker.narrow(replicate(ret2), vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass));
				} catch (NoSuchMethodException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",e2);
				} catch (IllegalAccessException e3) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",e3);
				} catch (java.lang.reflect.InvocationTargetException e4) {
					Throwable te = (Throwable)replicate(e4.getTargetException());
					if(te instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException)te;
					else
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",e4.getTargetException());
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getAllKnownPermissions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getAllKnownPermissions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)replicate(e);
			}
		}
		Call call = null;
		try{
			// Index 3 selects getAllKnownPermissions(); nothing is written to the request before
			// invoke.
			call = newCall(3);
			P4ObjectOutput _out = call.getOutputStream();
			invoke(call);
			P4ObjectInput _in = call.getResultStream();
			ret2 = _in.readObject();
			try {
				// A null reply passes this cast, so the method can return null on the remote path.
				ret = (java.util.Vector)ret2;
			} catch (ClassCastException e) {
				ret = (java.util.Vector)broker.narrow(ret2, vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass);
			}
			return ret;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass()))
				throw (RuntimeException) e;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",e);
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation index 4: a String and two String arrays in, nothing back.
	 */
	public void addKnownPermission(java.lang.String param1, java.lang.String[] param2, java.lang.String[] param3) throws java.rmi.RemoteException {
		Class[] argTypes;
		Object[] args;
		Object ret2;
		if(isLocal) {
			RemoteProtectionDomains obj;
			try {
				obj = (RemoteProtectionDomains)p4remote.delegate();
				try {
					p4remote.checkPermission("addKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])");
				} catch (SecurityException e) {
					broker.log("P4 Call exception: Exception in execute <addKnownPermission>", P4ObjectBroker.debug);
					broker.log(e, P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				// On the typed path all three arguments, including both arrays, are passed to the
				// delegate as the caller supplied them.
				obj.addKnownPermission(param1, param2, param3);
				return;
			} catch (ClassCastException e_1) {
				// On the reflective path each String[] argument goes through replicate before the
				// call, while the String is passed as is.
				args = new Object[]{param1, replicate(param2), replicate(param3)};
				// argTypes lists String, String[], String[] in parameter order, matching the
				// signature text used for the permission check.
				argTypes = new Class[]{stringClass==null?(stringClass = classForName("java.lang.String")):stringClass, stringArrayClass==null?(stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass, stringArrayClass==null?(stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass};
				try {
					// The full signature text is the permission name and the short name is used
					// only in the log line if the check fails.
					checkReflectPermission("addKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])", "addKnownPermission");
					ret2 = invokeReflect(p4remote.delegate(), "addKnownPermission", args, argTypes);
					return;
				} catch (NoSuchMethodException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",e2);
				} catch (IllegalAccessException e3) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",e3);
				} catch (java.lang.reflect.InvocationTargetException e4) {
					Throwable te = (Throwable)replicate(e4.getTargetException());
					if(te instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException)te;
					else
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",e4.getTargetException());
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <addKnownPermission>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <addKnownPermission>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)replicate(e);
			}
		}
		Call call = null;
		try{
			call = newCall(4);
			P4ObjectOutput _out = call.getOutputStream();
			_out.writeObject(param1);
			// Each array is written with one writeObject call, so it travels as a single value
			// rather than element by element.
			_out.writeObject(param2);
			_out.writeObject(param3);
			invoke(call);
			P4ObjectInput _in = call.getResultStream();
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass()))
				throw (RuntimeException) e;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",e);
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation index 5: same argument layout and local handling as addKnownPermission, also with
	 * no result.
	 */
	public void removeKnownPermission(java.lang.String param1, java.lang.String[] param2, java.lang.String[] param3) throws java.rmi.RemoteException {
		Class[] argTypes;
		Object[] args;
		Object ret2;
		if(isLocal) {
			RemoteProtectionDomains obj;
			try {
				obj = (RemoteProtectionDomains)p4remote.delegate();
				try {
					p4remote.checkPermission("removeKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])");
				} catch (SecurityException e) {
					broker.log("P4 Call exception: Exception in execute <removeKnownPermission>", P4ObjectBroker.debug);
					broker.log(e, P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				obj.removeKnownPermission(param1, param2, param3);
				return;
			} catch (ClassCastException e_1) {
				// As in addKnownPermission, only the two array arguments are passed through
				// replicate on the reflective path.
				args = new Object[]{param1, replicate(param2), replicate(param3)};
				argTypes = new Class[]{stringClass==null?(stringClass = classForName("java.lang.String")):stringClass, stringArrayClass==null?(stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass, stringArrayClass==null?(stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass};
				try {
					checkReflectPermission("removeKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])", "removeKnownPermission");
					ret2 = invokeReflect(p4remote.delegate(), "removeKnownPermission", args, argTypes);
					return;
				} catch (NoSuchMethodException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",e2);
				} catch (IllegalAccessException e3) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",e3);
				} catch (java.lang.reflect.InvocationTargetException e4) {
					Throwable te = (Throwable)replicate(e4.getTargetException());
					if(te instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException)te;
					else
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",e4.getTargetException());
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <removeKnownPermission>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <removeKnownPermission>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)replicate(e);
			}
		}
		Call call = null;
		try{
			// Index 5 is the only thing distinguishing this request from addKnownPermission, since
			// both write a String followed by two arrays.
			call = newCall(5);
			P4ObjectOutput _out = call.getOutputStream();
			_out.writeObject(param1);
			_out.writeObject(param2);
			_out.writeObject(param3);
			invoke(call);
			P4ObjectInput _in = call.getResultStream();
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass()))
				throw (RuntimeException) e;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",e);
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation index 6: four Strings in, nothing back, with the same structure as
	 * clearPermission.
	 */
	public void grantPermission(java.lang.String param1, java.lang.String param2, java.lang.String param3, java.lang.String param4) throws java.rmi.RemoteException {
		Class[] argTypes;
		Object[] args;
		Object ret2;
		if(isLocal) {
			RemoteProtectionDomains obj;
			try {
				obj = (RemoteProtectionDomains)p4remote.delegate();
				try {
					p4remote.checkPermission("grantPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
				} catch (SecurityException e) {
					broker.log("P4 Call exception: Exception in execute <grantPermission>", P4ObjectBroker.debug);
					broker.log(e, P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				obj.grantPermission(param1, param2, param3, param4);
				return;
			} catch (ClassCastException e_1) {
				args = new Object[]{param1, param2, param3, param4};
				// Only the first of the four stringClass tests can trigger classForName; the rest
				// reuse the cached value.
				argTypes = new Class[]{stringClass==null?(stringClass = classForName("java.lang.String")):stringClass, stringClass==null?(stringClass = classForName("java.lang.String")):stringClass, stringClass==null?(stringClass = classForName("java.lang.String")):stringClass, stringClass==null?(stringClass = classForName("java.lang.String")):stringClass};
				try {
					checkReflectPermission("grantPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)", "grantPermission");
					ret2 = invokeReflect(p4remote.delegate(), "grantPermission", args, argTypes);
					return;
				} catch (NoSuchMethodException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",e2);
				} catch (IllegalAccessException e3) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",e3);
				} catch (java.lang.reflect.InvocationTargetException e4) {
					Throwable te = (Throwable)replicate(e4.getTargetException());
					if(te instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException)te;
					else
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",e4.getTargetException());
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <grantPermission>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <grantPermission>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)replicate(e);
			}
		}
		Call call = null;
		try{
			// Index 6 selects grantPermission; its argument layout is identical to
			// clearPermission's, so on this path the index alone tells the two apart.
			call = newCall(6);
			P4ObjectOutput _out = call.getOutputStream();
			_out.writeObject(param1);
			_out.writeObject(param2);
			_out.writeObject(param3);
			_out.writeObject(param4);
			invoke(call);
			// The result stream is obtained but not read, as the operation has no return value.
			P4ObjectInput _in = call.getResultStream();
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass()))
				throw (RuntimeException) e;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",e);
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation index 7: one String in, a Vector back, with the same flow as getPermissions.
	 */
	public java.util.Vector getInheritedPermissions(java.lang.String param1) throws java.rmi.RemoteException {
		Class[] argTypes;
		Object[] args;
		java.util.Vector ret = null;
		Object ret2;
		if(isLocal) {
			RemoteProtectionDomains obj;
			try {
				obj = (RemoteProtectionDomains)p4remote.delegate();
				try {
					p4remote.checkPermission("getInheritedPermissions(java.lang.String)");
				} catch (SecurityException e) {
					broker.log("P4 Call exception: Exception in execute <getInheritedPermissions>", P4ObjectBroker.debug);
					broker.log(e, P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				ret2 = obj.getInheritedPermissions(param1);
				// Result goes through replicate and then narrow to Vector, as in the other Vector
				// getters.
				return (ret = (java.util.Vector)broker.narrow(replicate(ret2), vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass));
			} catch (ClassCastException e_1) {
				args = new Object[]{param1};
				argTypes = new Class[]{stringClass==null?(stringClass = classForName("java.lang.String")):stringClass};
				try {
					checkReflectPermission("getInheritedPermissions(java.lang.String)", "getInheritedPermissions");
					ret2 = invokeReflect(p4remote.delegate(), "getInheritedPermissions", args, argTypes);
					return (ret = (java.util.Vector)broker.narrow(replicate(ret2), vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass));
				} catch (NoSuchMethodException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",e2);
				} catch (IllegalAccessException e3) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",e3);
				} catch (java.lang.reflect.InvocationTargetException e4) {
					Throwable te = (Throwable)replicate(e4.getTargetException());
					if(te instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException)te;
					else
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",e4.getTargetException());
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getInheritedPermissions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getInheritedPermissions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)replicate(e);
			}
		}
		Call call = null;
		try{
			// Index 7 selects getInheritedPermissions(java.lang.String); the single String is the
			// whole request payload.
			call = newCall(7);
			P4ObjectOutput _out = call.getOutputStream();
			_out.writeObject(param1);
			invoke(call);
			P4ObjectInput _in = call.getResultStream();
			ret2 = _in.readObject();
			try {
				// A null reply casts without error, so null can be returned.
				ret = (java.util.Vector)ret2;
			} catch (ClassCastException e) {
				ret = (java.util.Vector)broker.narrow(ret2, vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass);
			}
			return ret;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass()))
				throw (RuntimeException) e;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",e);
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation index 8: one String in, a Vector back, following the getPermissions flow.
	 */
	public java.util.Vector getGrantedPermissions(java.lang.String param1) throws java.rmi.RemoteException {
		Class[] argTypes;
		Object[] args;
		java.util.Vector ret = null;
		Object ret2;
		if(isLocal) {
			RemoteProtectionDomains obj;
			try {
				obj = (RemoteProtectionDomains)p4remote.delegate();
				try {
					p4remote.checkPermission("getGrantedPermissions(java.lang.String)");
				} catch (SecurityException e) {
					broker.log("P4 Call exception: Exception in execute <getGrantedPermissions>", P4ObjectBroker.debug);
					broker.log(e, P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				ret2 = obj.getGrantedPermissions(param1);
				// The delegate's Vector passes through replicate before it is narrowed and
				// returned.
				return (ret = (java.util.Vector)broker.narrow(replicate(ret2), vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass));
			} catch (ClassCastException e_1) {
				args = new Object[]{param1};
				argTypes = new Class[]{stringClass==null?(stringClass = classForName("java.lang.String")):stringClass};
				try {
					checkReflectPermission("getGrantedPermissions(java.lang.String)", "getGrantedPermissions");
					ret2 = invokeReflect(p4remote.delegate(), "getGrantedPermissions", args, argTypes);
					return (ret = (java.util.Vector)broker.narrow(replicate(ret2), vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass));
				} catch (NoSuchMethodException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",e2);
				} catch (IllegalAccessException e3) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",e3);
				} catch (java.lang.reflect.InvocationTargetException e4) {
					Throwable te = (Throwable)replicate(e4.getTargetException());
					if(te instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException)te;
					else
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",e4.getTargetException());
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getGrantedPermissions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getGrantedPermissions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)replicate(e);
			}
		}
		Call call = null;
		try{
			// Index 8 selects getGrantedPermissions(java.lang.String).
			call = newCall(8);
			P4ObjectOutput _out = call.getOutputStream();
			_out.writeObject(param1);
			invoke(call);
			P4ObjectInput _in = call.getResultStream();
			ret2 = _in.readObject();
			try {
				// Direct cast first; narrow is used only if this cast throws.
				ret = (java.util.Vector)ret2;
			} catch (ClassCastException e) {
				ret = (java.util.Vector)broker.narrow(ret2, vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass);
			}
			return ret;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass()))
				throw (RuntimeException) e;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",e);
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation index 9, the last entry of operations: one String in, a Vector back.
	 */
	public java.util.Vector getDeniedPermissions(java.lang.String param1) throws java.rmi.RemoteException {
		Class[] argTypes;
		Object[] args;
		java.util.Vector ret = null;
		Object ret2;
		if(isLocal) {
			RemoteProtectionDomains obj;
			try {
				obj = (RemoteProtectionDomains)p4remote.delegate();
				try {
					p4remote.checkPermission("getDeniedPermissions(java.lang.String)");
				} catch (SecurityException e) {
					broker.log("P4 Call exception: Exception in execute <getDeniedPermissions>", P4ObjectBroker.debug);
					broker.log(e, P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				ret2 = obj.getDeniedPermissions(param1);
				// Same replicate-then-narrow handling of the delegate's Vector as the other
				// getters.
				return (ret = (java.util.Vector)broker.narrow(replicate(ret2), vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass));
			} catch (ClassCastException e_1) {
				args = new Object[]{param1};
				argTypes = new Class[]{stringClass==null?(stringClass = classForName("java.lang.String")):stringClass};
				try {
					checkReflectPermission("getDeniedPermissions(java.lang.String)", "getDeniedPermissions");
					ret2 = invokeReflect(p4remote.delegate(), "getDeniedPermissions", args, argTypes);
					return (ret = (java.util.Vector)broker.narrow(replicate(ret2), vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass));
				} catch (NoSuchMethodException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",e2);
				} catch (IllegalAccessException e3) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",e3);
				} catch (java.lang.reflect.InvocationTargetException e4) {
					Throwable te = (Throwable)replicate(e4.getTargetException());
					if(te instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException)te;
					else
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",e4.getTargetException());
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getDeniedPermissions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getDeniedPermissions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)replicate(e);
			}
		}
		Call call = null;
		try{
			// Index 9 selects getDeniedPermissions(java.lang.String); a tenth operation would need
			// position 10 in the table and in its newCall.
			call = newCall(9);
			P4ObjectOutput _out = call.getOutputStream();
			_out.writeObject(param1);
			invoke(call);
			P4ObjectInput _in = call.getResultStream();
			ret2 = _in.readObject();
			try {
				// Null replies pass the cast, so the remote path may return null.
				ret = (java.util.Vector)ret2;
			} catch (ClassCastException e) {
				ret = (java.util.Vector)broker.narrow(ret2, vectorClass==null?(vectorClass = classForName("java.util.Vector")):vectorClass);
			}
			return ret;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass()))
				throw (RuntimeException) e;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",e);
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}

	/**
	 * Turns a SecurityException from p4remote.checkPermission into a RemoteException with the
	 * SecurityException as cause, after logging under the short method name. It is called inside a
	 * catch block, so what it throws reaches the caller directly, without the outer handler's
	 * extra logging or replicate.
	 */
	private void checkReflectPermission(String operation, String method) throws java.rmi.RemoteException {
		try {
			p4remote.checkPermission(operation);
		} catch (SecurityException e) {
			broker.log("P4 Call exception: Exception in execute <" + method + ">", P4ObjectBroker.debug);
			broker.log(e, P4ObjectBroker.debug);
			throw new java.rmi.RemoteException("Security Exception", e);
		}
	}

	/**
	 * Resolves a class with Class.forName, which uses this class's loader, and turns
	 * ClassNotFoundException into NoClassDefFoundError with the same message. Since that is an
	 * Error, it escapes every Exception and RuntimeException handler in the stub methods.
	 */
	static Class classForName(String clName) {
		try {
			return Class.forName(clName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
