/*
 * Client-side proxy for a ContainerRuntime object that answers nine int-valued queries, two of
 * which take an int argument. Each method first checks isLocal. For an in-process target, it
 * fetches the delegate from p4remote, checks permission under the operation's signature string,
 * and calls the target through the interface, or by reflection if the cast fails. For a remote
 * target, it builds a P4 Call from a fixed index into the operations table, writes any int
 * argument before invoke, and reads one int back. Failures reach the caller as RemoteException, as
 * unchanged unchecked exceptions, or as P4RuntimeException built by the broker from a message key.
 */
package com.sap.engine.services.ejb.runtime;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.server.Operation;

/**
 * StubBase supplies the isLocal, p4remote and broker fields and the newCall, invoke, done,
 * invokeReflect and replicate helpers that every method below relies on. The operations table and
 * runtimeExceptionClass are static, so all instances share them.
 */
public class ContainerRuntime_Stub extends StubBase implements ContainerRuntime {
	/**
	 * Each entry's position is the operation number passed to newCall, so getType is 0 and
	 * getStoresNumber is 8. Reordering, inserting or removing entries shifts every later number
	 * and sends calls to the wrong server method. The strings must also match the ones passed to
	 * checkPermission.
	 */
	private static final Operation[] operations = {
		new Operation("getType()"),
		new Operation("getSessionProperty(int)"),
		new Operation("getPoolProperty(int)"),
		new Operation("getCreationsNumber()"),
		new Operation("getRemovalsNumber()"),
		new Operation("getPassivationsNumber()"),
		new Operation("getActivationsNumber()"),
		new Operation("getLoadsNumber()"),
		new Operation("getStoresNumber()"),
	};

	/**
	 * This returns the shared static table itself, not a copy, so changes made by a caller affect
	 * every stub of this class.
	 */
	public Operation[] getOperations() {
		return operations;
	}

	/**
	 * No state is set up here. The isLocal, p4remote and broker fields used by every method come
	 * from StubBase.
	 */
	public ContainerRuntime_Stub() {
		super();
	}
	/**
	 * Every method follows the same two paths. When the target lives in this process, it is called
	 * directly. Otherwise the call is marshalled through P4 under a fixed operation number and a
	 * single int is read back.
	 */
	public int getType() throws java.rmi.RemoteException {
		// call stays null on the local path. Only the remote branch assigns it through newCall,
		// and the finally block that uses it belongs to that branch alone.
		Call call = null;
		// On the local path no Call is created, so none of the stream handling below runs.
		if (isLocal) {
			// A local stub with no p4remote has no target to call. The caller gets
			// NoSuchObjectException, the same type a remote caller sees for an object that no
			// longer exists.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			// The delegate is fetched once and used by both the direct call and the reflective
			// fallback, so both routes reach the same object.
			java.rmi.Remote remote = p4remote.delegate();
			// The permission check runs after the delegate is fetched but before any call to it. A
			// denied check therefore never reaches the target, on either the direct or the
			// reflective route.
			p4remote.checkPermission("getType()");
			try {
				// If the delegate does not implement the ContainerRuntime type visible to this
				// class, this cast throws ClassCastException. Control then moves to the lookup by
				// method name below.
				ContainerRuntime remoteInterface = (ContainerRuntime)remote;
				return remoteInterface.getType();
			} catch (java.lang.ClassCastException _e) {
				// Empty argument and parameter-type arrays make the reflective lookup match the
				// no-argument getType.
				Object[] params = new Object[0];
				java.lang.Class[] p = new java.lang.Class[0];
				try {
					// The reflective result comes back boxed. An int return arrives as an Integer
					// and is unboxed here.
					return ((Integer)invokeReflect(remote,"getType",params,p)).intValue();
				} catch (java.lang.NoSuchMethodException _fault) {
					// When the delegate has no matching method, the NoSuchMethodException is
					// handed to the broker with message key p4_0022. The P4RuntimeException it
					// builds is thrown in its place.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _fault);
				} catch (java.lang.IllegalAccessException _fault) {
					// Access failures get their own key, p4_0024, separate from the missing-method
					// key above and the target-failure key below.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _fault);
				} catch (java.lang.reflect.InvocationTargetException _fault) {
					// The exception thrown by the target is passed through replicate before it is
					// rethrown. A RemoteException keeps its checked type. Anything else is wrapped
					// as a P4RuntimeException.
					java.lang.Throwable _target = (java.lang.Throwable)replicate(_fault.getTargetException());
					// The instanceof test runs on the object replicate returned, not on the
					// original target exception. Which branch is taken therefore depends on what
					// replicate hands back.
					if (_target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)_target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _target);
					}
				}
			} catch (RuntimeException _ex) {
				// Unchecked exceptions from this block are logged at the broker's debug level and
				// rethrown as the same object, without replicate. The caller sees the original
				// instance.
				broker.log("P4 Call exception: Exception in execute <getType>",broker.debug);
				broker.log(_ex,broker.debug);
				throw _ex;
			} catch (java.rmi.RemoteException _ex) {
				// This catch receives a RemoteException thrown by the direct call, and also one
				// rethrown from the reflective branch above. In that second case it has already
				// been through replicate once and is replicated again on the next line.
				broker.log("P4 Call exception: Exception in execute <getType>",broker.debug);
				broker.log(_ex,broker.debug);
				// The cast requires replicate to hand back a RemoteException. Any other type would
				// surface here as a ClassCastException instead.
				throw (java.rmi.RemoteException)replicate(_ex);
			}
		}
		// This point is reached only when isLocal is false, because every local route above either
		// returns or throws.
		try {
			// Operation 0 selects "getType()", the first entry in operations.
			call = newCall(0);
			// This method sends no arguments, but the output stream is still obtained before
			// invoke, matching the sequence used by the methods that do write arguments.
			P4ObjectOutput output = call.getOutputStream();
			// invoke has to come between filling the output stream and asking for the result
			// stream. Every remote branch in this class uses that same order.
			invoke(call);
			P4ObjectInput input = call.getResultStream();
			// The result is read as exactly one int. The server side must write the same primitive
			// type for operation 0, or the stream goes out of step.
			return input.readInt();
		} catch (java.rmi.RemoteException _ex) {
			// A RemoteException raised anywhere in this try block passes through as it is, without
			// the logging and replicate done on the local path.
			throw _ex;
		} catch (Exception _t) {
			// _ex is only another name for _t. The class test below decides whether it can be
			// rethrown without wrapping.
			Exception _ex = _t;
			// The RuntimeException class is looked up once, on first use, and kept in a static
			// field. An unchecked exception passes through as it is. Any other checked exception
			// is wrapped as a P4RuntimeException.
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(_ex.getClass())) {
				throw (RuntimeException)_ex;
			} else {
				// Checked exceptions that are not RemoteException are wrapped under key p4_0011.
				// This key differs from the local path's p4_0022, p4_0024 and p4_0026, so the key
				// shows which path failed.
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _ex);
			}
		} finally {
			// The finally block runs on both success and failure. On success, readInt has already
			// produced the return value, so done and releaseInputStream act on a finished call,
			// with done going first.
			done(call);
			call.releaseInputStream();
		}
	}
	/**
	 * propertyName reaches the target unchanged on both paths. The stub neither checks nor limits
	 * its range, so any int, including negative values, is passed through.
	 */
	public int getSessionProperty(int propertyName) throws java.rmi.RemoteException {
		Call call = null;
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			// The permission string is operations[1], the same index newCall uses below. Renaming
			// the method means changing both together.
			p4remote.checkPermission("getSessionProperty(int)");
			try {
				ContainerRuntime remoteInterface = (ContainerRuntime)remote;
				return remoteInterface.getSessionProperty(propertyName);
			} catch (java.lang.ClassCastException _e) {
				// The int argument is boxed, and its parameter type is given as Integer.TYPE. The
				// reflective lookup therefore finds getSessionProperty(int) and not a method
				// taking an Integer.
				Object[] params = { new Integer(propertyName) };
				java.lang.Class[] p = { Integer.TYPE };
				try {
					// The Integer returned by invokeReflect is unboxed with intValue. A null
					// result would throw NullPointerException here, and the catch below would log
					// and rethrow it.
					return ((Integer)invokeReflect(remote,"getSessionProperty",params,p)).intValue();
				} catch (java.lang.NoSuchMethodException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _fault);
				} catch (java.lang.IllegalAccessException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _fault);
				} catch (java.lang.reflect.InvocationTargetException _fault) {
					java.lang.Throwable _target = (java.lang.Throwable)replicate(_fault.getTargetException());
					if (_target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)_target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _target);
					}
				}
			} catch (RuntimeException _ex) {
				broker.log("P4 Call exception: Exception in execute <getSessionProperty>",broker.debug);
				broker.log(_ex,broker.debug);
				throw _ex;
			} catch (java.rmi.RemoteException _ex) {
				broker.log("P4 Call exception: Exception in execute <getSessionProperty>",broker.debug);
				broker.log(_ex,broker.debug);
				throw (java.rmi.RemoteException)replicate(_ex);
			}
		}
		try {
			// Operation 1 matches "getSessionProperty(int)" in the operations table.
			call = newCall(1);
			// The output stream is obtained before writeInt so the argument goes into this call's
			// request.
			P4ObjectOutput output = call.getOutputStream();
			// The argument is written as one int before invoke. The server reads it back in the
			// same position.
			output.writeInt(propertyName);
			invoke(call);
			P4ObjectInput input = call.getResultStream();
			// The reply holds one int, the same as for the no-argument methods. Only the request
			// side differs.
			return input.readInt();
		} catch (java.rmi.RemoteException _ex) {
			throw _ex;
		} catch (Exception _t) {
			Exception _ex = _t;
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(_ex.getClass())) {
				throw (RuntimeException)_ex;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _ex);
			}
		} finally {
			// As in getType, done comes before the input stream is released. Both calls run
			// whether readInt succeeded or not.
			done(call);
			call.releaseInputStream();
		}
	}
	/**
	 * This method has the same shape as getSessionProperty. It differs only in the signature
	 * string, the reflective method name and operation number 2, and those three must stay in step
	 * with each other.
	 */
	public int getPoolProperty(int propertyName) throws java.rmi.RemoteException {
		Call call = null;
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			// Permission is checked under "getPoolProperty(int)", which is operations[2]. A
			// mismatch would check a different permission from the operation actually sent.
			p4remote.checkPermission("getPoolProperty(int)");
			try {
				ContainerRuntime remoteInterface = (ContainerRuntime)remote;
				return remoteInterface.getPoolProperty(propertyName);
			} catch (java.lang.ClassCastException _e) {
				// The same boxing rule applies: the Integer value paired with Integer.TYPE
				// resolves to getPoolProperty(int).
				Object[] params = { new Integer(propertyName) };
				java.lang.Class[] p = { Integer.TYPE };
				try {
					// The method name passed to invokeReflect is matched together with the
					// Integer.TYPE parameter array, so only an int overload named getPoolProperty
					// qualifies.
					return ((Integer)invokeReflect(remote,"getPoolProperty",params,p)).intValue();
				} catch (java.lang.NoSuchMethodException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _fault);
				} catch (java.lang.IllegalAccessException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _fault);
				} catch (java.lang.reflect.InvocationTargetException _fault) {
					java.lang.Throwable _target = (java.lang.Throwable)replicate(_fault.getTargetException());
					if (_target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)_target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _target);
					}
				}
			} catch (RuntimeException _ex) {
				broker.log("P4 Call exception: Exception in execute <getPoolProperty>",broker.debug);
				broker.log(_ex,broker.debug);
				throw _ex;
			} catch (java.rmi.RemoteException _ex) {
				broker.log("P4 Call exception: Exception in execute <getPoolProperty>",broker.debug);
				broker.log(_ex,broker.debug);
				throw (java.rmi.RemoteException)replicate(_ex);
			}
		}
		try {
			// Operation 2 matches "getPoolProperty(int)".
			call = newCall(2);
			P4ObjectOutput output = call.getOutputStream();
			// As in getSessionProperty, the argument must be written before invoke. The result is
			// read only afterwards.
			output.writeInt(propertyName);
			invoke(call);
			P4ObjectInput input = call.getResultStream();
			return input.readInt();
		} catch (java.rmi.RemoteException _ex) {
			throw _ex;
		} catch (Exception _t) {
			Exception _ex = _t;
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(_ex.getClass())) {
				throw (RuntimeException)_ex;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _ex);
			}
		} finally {
			done(call);
			call.releaseInputStream();
		}
	}
	/**
	 * getCreationsNumber and the five methods after it take no arguments. Apart from their name,
	 * signature string and operation number, they follow getType step for step.
	 */
	public int getCreationsNumber() throws java.rmi.RemoteException {
		Call call = null;
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			// Each no-argument method checks permission under its own table string. Here it is
			// operations[3].
			p4remote.checkPermission("getCreationsNumber()");
			try {
				ContainerRuntime remoteInterface = (ContainerRuntime)remote;
				return remoteInterface.getCreationsNumber();
			} catch (java.lang.ClassCastException _e) {
				// Empty arrays again select the no-argument overload during the reflective lookup.
				Object[] params = new Object[0];
				java.lang.Class[] p = new java.lang.Class[0];
				try {
					return ((Integer)invokeReflect(remote,"getCreationsNumber",params,p)).intValue();
				} catch (java.lang.NoSuchMethodException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _fault);
				} catch (java.lang.IllegalAccessException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _fault);
				} catch (java.lang.reflect.InvocationTargetException _fault) {
					java.lang.Throwable _target = (java.lang.Throwable)replicate(_fault.getTargetException());
					if (_target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)_target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _target);
					}
				}
			} catch (RuntimeException _ex) {
				broker.log("P4 Call exception: Exception in execute <getCreationsNumber>",broker.debug);
				broker.log(_ex,broker.debug);
				throw _ex;
			} catch (java.rmi.RemoteException _ex) {
				broker.log("P4 Call exception: Exception in execute <getCreationsNumber>",broker.debug);
				broker.log(_ex,broker.debug);
				throw (java.rmi.RemoteException)replicate(_ex);
			}
		}
		try {
			// Operation 3 matches "getCreationsNumber()".
			call = newCall(3);
			// The output stream is taken, but nothing is written, because operation 3 carries no
			// arguments.
			P4ObjectOutput output = call.getOutputStream();
			invoke(call);
			P4ObjectInput input = call.getResultStream();
			return input.readInt();
		} catch (java.rmi.RemoteException _ex) {
			throw _ex;
		} catch (Exception _t) {
			Exception _ex = _t;
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(_ex.getClass())) {
				throw (RuntimeException)_ex;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _ex);
			}
		} finally {
			done(call);
			call.releaseInputStream();
		}
	}
	public int getRemovalsNumber() throws java.rmi.RemoteException {
		Call call = null;
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			// The string "getRemovalsNumber()" must equal operations[4], the index this method
			// passes to newCall further down.
			p4remote.checkPermission("getRemovalsNumber()");
			try {
				ContainerRuntime remoteInterface = (ContainerRuntime)remote;
				return remoteInterface.getRemovalsNumber();
			} catch (java.lang.ClassCastException _e) {
				Object[] params = new Object[0];
				java.lang.Class[] p = new java.lang.Class[0];
				try {
					// Besides the empty parameter list, the name string is the only key the
					// reflective lookup uses. A typo here would end in the p4_0022 branch.
					return ((Integer)invokeReflect(remote,"getRemovalsNumber",params,p)).intValue();
				} catch (java.lang.NoSuchMethodException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _fault);
				} catch (java.lang.IllegalAccessException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _fault);
				} catch (java.lang.reflect.InvocationTargetException _fault) {
					java.lang.Throwable _target = (java.lang.Throwable)replicate(_fault.getTargetException());
					if (_target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)_target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _target);
					}
				}
			} catch (RuntimeException _ex) {
				broker.log("P4 Call exception: Exception in execute <getRemovalsNumber>",broker.debug);
				broker.log(_ex,broker.debug);
				throw _ex;
			} catch (java.rmi.RemoteException _ex) {
				broker.log("P4 Call exception: Exception in execute <getRemovalsNumber>",broker.debug);
				broker.log(_ex,broker.debug);
				throw (java.rmi.RemoteException)replicate(_ex);
			}
		}
		try {
			// Operation 4 matches "getRemovalsNumber()".
			call = newCall(4);
			P4ObjectOutput output = call.getOutputStream();
			invoke(call);
			P4ObjectInput input = call.getResultStream();
			return input.readInt();
		} catch (java.rmi.RemoteException _ex) {
			throw _ex;
		} catch (Exception _t) {
			Exception _ex = _t;
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(_ex.getClass())) {
				throw (RuntimeException)_ex;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _ex);
			}
		} finally {
			done(call);
			call.releaseInputStream();
		}
	}
	public int getPassivationsNumber() throws java.rmi.RemoteException {
		Call call = null;
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			// Permission is checked under operations[5] before the delegate is touched, so a
			// refusal leaves the passivation counter unread.
			p4remote.checkPermission("getPassivationsNumber()");
			try {
				ContainerRuntime remoteInterface = (ContainerRuntime)remote;
				return remoteInterface.getPassivationsNumber();
			} catch (java.lang.ClassCastException _e) {
				Object[] params = new Object[0];
				java.lang.Class[] p = new java.lang.Class[0];
				try {
					// The reflective call returns an Object that this line expects to be an
					// Integer. Any other type would raise ClassCastException, which then reaches
					// the RuntimeException catch and is logged.
					return ((Integer)invokeReflect(remote,"getPassivationsNumber",params,p)).intValue();
				} catch (java.lang.NoSuchMethodException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _fault);
				} catch (java.lang.IllegalAccessException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _fault);
				} catch (java.lang.reflect.InvocationTargetException _fault) {
					java.lang.Throwable _target = (java.lang.Throwable)replicate(_fault.getTargetException());
					if (_target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)_target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _target);
					}
				}
			} catch (RuntimeException _ex) {
				broker.log("P4 Call exception: Exception in execute <getPassivationsNumber>",broker.debug);
				broker.log(_ex,broker.debug);
				throw _ex;
			} catch (java.rmi.RemoteException _ex) {
				broker.log("P4 Call exception: Exception in execute <getPassivationsNumber>",broker.debug);
				broker.log(_ex,broker.debug);
				throw (java.rmi.RemoteException)replicate(_ex);
			}
		}
		try {
			// Operation 5 matches "getPassivationsNumber()".
			call = newCall(5);
			P4ObjectOutput output = call.getOutputStream();
			// Each remote call is a separate request, so values read by different methods can come
			// from different moments on the target.
			invoke(call);
			P4ObjectInput input = call.getResultStream();
			return input.readInt();
		} catch (java.rmi.RemoteException _ex) {
			throw _ex;
		} catch (Exception _t) {
			Exception _ex = _t;
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(_ex.getClass())) {
				throw (RuntimeException)_ex;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _ex);
			}
		} finally {
			done(call);
			call.releaseInputStream();
		}
	}
	public int getActivationsNumber() throws java.rmi.RemoteException {
		Call call = null;
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			// This method uses operations[6], matching newCall(6) in the remote branch below.
			p4remote.checkPermission("getActivationsNumber()");
			try {
				ContainerRuntime remoteInterface = (ContainerRuntime)remote;
				return remoteInterface.getActivationsNumber();
			} catch (java.lang.ClassCastException _e) {
				Object[] params = new Object[0];
				java.lang.Class[] p = new java.lang.Class[0];
				try {
					return ((Integer)invokeReflect(remote,"getActivationsNumber",params,p)).intValue();
				} catch (java.lang.NoSuchMethodException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _fault);
				} catch (java.lang.IllegalAccessException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _fault);
				} catch (java.lang.reflect.InvocationTargetException _fault) {
					java.lang.Throwable _target = (java.lang.Throwable)replicate(_fault.getTargetException());
					if (_target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)_target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _target);
					}
				}
			} catch (RuntimeException _ex) {
				broker.log("P4 Call exception: Exception in execute <getActivationsNumber>",broker.debug);
				broker.log(_ex,broker.debug);
				throw _ex;
			} catch (java.rmi.RemoteException _ex) {
				broker.log("P4 Call exception: Exception in execute <getActivationsNumber>",broker.debug);
				broker.log(_ex,broker.debug);
				throw (java.rmi.RemoteException)replicate(_ex);
			}
		}
		try {
			// Operation 6 matches "getActivationsNumber()".
			call = newCall(6);
			P4ObjectOutput output = call.getOutputStream();
			// As in the other no-argument methods, invoke follows getOutputStream even though
			// nothing was written.
			invoke(call);
			P4ObjectInput input = call.getResultStream();
			return input.readInt();
		} catch (java.rmi.RemoteException _ex) {
			throw _ex;
		} catch (Exception _t) {
			Exception _ex = _t;
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(_ex.getClass())) {
				throw (RuntimeException)_ex;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _ex);
			}
		} finally {
			done(call);
			call.releaseInputStream();
		}
	}
	public int getLoadsNumber() throws java.rmi.RemoteException {
		Call call = null;
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			// operations[7] is the permission name here, in step with newCall(7).
			p4remote.checkPermission("getLoadsNumber()");
			try {
				ContainerRuntime remoteInterface = (ContainerRuntime)remote;
				return remoteInterface.getLoadsNumber();
			} catch (java.lang.ClassCastException _e) {
				Object[] params = new Object[0];
				java.lang.Class[] p = new java.lang.Class[0];
				try {
					// Reflection fallback for the loads counter. It uses the same empty arrays and
					// the same three failure keys as getType.
					return ((Integer)invokeReflect(remote,"getLoadsNumber",params,p)).intValue();
				} catch (java.lang.NoSuchMethodException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _fault);
				} catch (java.lang.IllegalAccessException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _fault);
				} catch (java.lang.reflect.InvocationTargetException _fault) {
					java.lang.Throwable _target = (java.lang.Throwable)replicate(_fault.getTargetException());
					if (_target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)_target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _target);
					}
				}
			} catch (RuntimeException _ex) {
				broker.log("P4 Call exception: Exception in execute <getLoadsNumber>",broker.debug);
				broker.log(_ex,broker.debug);
				throw _ex;
			} catch (java.rmi.RemoteException _ex) {
				broker.log("P4 Call exception: Exception in execute <getLoadsNumber>",broker.debug);
				broker.log(_ex,broker.debug);
				throw (java.rmi.RemoteException)replicate(_ex);
			}
		}
		try {
			// Operation 7 matches "getLoadsNumber()".
			call = newCall(7);
			P4ObjectOutput output = call.getOutputStream();
			invoke(call);
			P4ObjectInput input = call.getResultStream();
			return input.readInt();
		} catch (java.rmi.RemoteException _ex) {
			throw _ex;
		} catch (Exception _t) {
			Exception _ex = _t;
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(_ex.getClass())) {
				throw (RuntimeException)_ex;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _ex);
			}
		} finally {
			done(call);
			call.releaseInputStream();
		}
	}
	/**
	 * This is the last of the nine methods. Its operation number, 8, is the highest valid index
	 * into operations.
	 */
	public int getStoresNumber() throws java.rmi.RemoteException {
		Call call = null;
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			// The check uses "getStoresNumber()", the final table entry.
			p4remote.checkPermission("getStoresNumber()");
			try {
				ContainerRuntime remoteInterface = (ContainerRuntime)remote;
				return remoteInterface.getStoresNumber();
			} catch (java.lang.ClassCastException _e) {
				Object[] params = new Object[0];
				java.lang.Class[] p = new java.lang.Class[0];
				try {
					return ((Integer)invokeReflect(remote,"getStoresNumber",params,p)).intValue();
				} catch (java.lang.NoSuchMethodException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _fault);
				} catch (java.lang.IllegalAccessException _fault) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _fault);
				} catch (java.lang.reflect.InvocationTargetException _fault) {
					java.lang.Throwable _target = (java.lang.Throwable)replicate(_fault.getTargetException());
					if (_target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)_target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _target);
					}
				}
			} catch (RuntimeException _ex) {
				broker.log("P4 Call exception: Exception in execute <getStoresNumber>",broker.debug);
				broker.log(_ex,broker.debug);
				throw _ex;
			} catch (java.rmi.RemoteException _ex) {
				broker.log("P4 Call exception: Exception in execute <getStoresNumber>",broker.debug);
				broker.log(_ex,broker.debug);
				throw (java.rmi.RemoteException)replicate(_ex);
			}
		}
		try {
			// Operation 8 matches "getStoresNumber()", the last entry in the table.
			call = newCall(8);
			P4ObjectOutput output = call.getOutputStream();
			invoke(call);
			P4ObjectInput input = call.getResultStream();
			// One int is read as the result, in the same position the other eight methods read
			// theirs.
			return input.readInt();
		} catch (java.rmi.RemoteException _ex) {
			throw _ex;
		} catch (Exception _t) {
			Exception _ex = _t;
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(_ex.getClass())) {
				throw (RuntimeException)_ex;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _ex);
			}
		} finally {
			// If done or releaseInputStream throws, that exception replaces whichever one was
			// leaving the try block, which is normal Java finally semantics.
			done(call);
			call.releaseInputStream();
		}
	}
	/**
	 * The field is filled lazily by the catch blocks above. It starts as null, and a concurrent
	 * first use only loads the same class twice.
	 */
	static Class runtimeExceptionClass;
	/**
	 * A ClassNotFoundException is turned into NoClassDefFoundError. Callers then need no
	 * checked-exception handling for a class that is always on the path, such as
	 * java.lang.RuntimeException.
	 */
	static Class classForName(String c) {
		try {
			// With one argument, Class.forName resolves the name through the class loader that
			// defined this stub class.
			return Class.forName(c);
		} catch (ClassNotFoundException ce) {
			// Only the message of the ClassNotFoundException is kept. The exception itself is not
			// attached to the NoClassDefFoundError built here.
			throw new NoClassDefFoundError(ce.getMessage());
		}
	}
}
