/*
 * Client-side proxy for MSPRuntimeInterface that sends each of its 18 methods either straight to
 * an implementation reached through p4remote or over a P4 remote call. When the inherited isLocal
 * flag is set, a method takes the delegate from p4remote and checks the permission named by its
 * signature string. It then calls the delegate directly, and if that try block raises
 * ClassCastException it calls the same method by name through invokeReflect. Otherwise it opens a
 * Call with the method's position in _ops, writes any argument, invokes, reads the result and
 * narrows it to the declared type. Results and exceptions on the local path pass through
 * replicate, and every remote Call is finished with done and releaseInputStream in a finally
 * block.
 */
package com.sap.engine.services.msp;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.util.TreeMap;

/**
 * isLocal, p4remote and broker, and the helpers newCall, invoke, done, replicate,
 * replicateWithStreams, getReplicateOutput, getReplicateInput and invokeReflect, are not declared
 * here, so they are inherited. This class adds only the operation table, the Class caches, the
 * helper classForName and one forwarding method per interface method.
 */
public class MSPRuntimeInterface_Stub extends StubBase implements MSPRuntimeInterface
{

	/**
	 * Returns the static table itself rather than a new array, so every caller and every instance
	 * of this stub sees the same array object.
	 */
	public Operation[] getOperations()
	{
		return _ops;
	}

	/**
	 * Entry order matters. Each method's newCall argument equals the index of its signature here,
	 * from registerManagementListener at 0 to getServiceInfo at 17. The local path passes the same
	 * signature string to checkPermission. Adding or reordering entries means changing those
	 * indexes and strings together.
	 */
	private static final Operation[] _ops = new Operation[] { new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"), new Operation("getInformation()"), new Operation("getParameters()"), new Operation("getStatistic()"), new Operation("activateStatistic()"), new Operation("deactivateStatistic()"), new Operation("resetStatistic()"), new Operation("incrementTraceLevel()"), new Operation("decrementTraceLevel()"), new Operation("resetTraceLevel()"), new Operation("getHardwareId()"), new Operation("getSystemId()"), new Operation("updateLocalClusterRepository()"), new Operation("getClientStatistic()"), new Operation("activateClientStatistic()"), new Operation("deactivateClientStatistic()"), new Operation("resetClientStatistic()"), new Operation("getServiceInfo()") };
	/**
	 * Lazily filled Class caches, set by the inline null-check-and-assign expressions in the
	 * methods below through classForName and null until first use. This one is used only by
	 * registerManagementListener, for narrowing the argument and for the reflective parameter
	 * type.
	 */
	static Class managementListenerClass;
	/**
	 * Used by every remote catch block to test whether a caught exception is a RuntimeException
	 * and can be rethrown unwrapped.
	 */
	static Class runtimeExceptionClass;
	/**
	 * Target type for narrowing the results of getInformation, getParameters, getStatistic,
	 * getClientStatistic and getServiceInfo, on both the local and remote paths.
	 */
	static Class treeMapClass;
	/**
	 * Resolved only when a remote getHardwareId or getSystemId result fails the plain String cast;
	 * the local String results are never narrowed.
	 */
	static Class stringClass;

	/**
	 * The only method here that takes an argument and the only one that declares no
	 * RemoteException. A missing delegate therefore becomes a P4RuntimeException from
	 * broker.getException rather than a NoSuchObjectException, and exceptions from the
	 * implementation on the reflective path are always wrapped. Its remote form is operation 0 and
	 * writes the listener as the single call argument.
	 */
	public void registerManagementListener(ManagementListener m) {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					// With no bound remote object there is nothing to delegate to. The broker
					// builds the exception from key p4_0020 with no cause, and the cast to
					// P4RuntimeException assumes getException returns that type for this key.
					throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
				}
				// delegate or checkPermission can raise NoSuchObjectException, which the catch
				// below turns into the same unchecked exception as the null case.
				r = p4remote.delegate();
				// The signature string matches entry 0 of _ops, and the check runs before the
				// delegate is cast or called, so anything checkPermission throws stops the call
				// before the implementation runs.
				p4remote.checkPermission("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
			} catch (NoSuchObjectException noe) {
				// Same key as the null case, now with the original exception as cause, so both
				// ways of losing the remote object reach the caller as one kind of exception.
				throw (P4RuntimeException) broker.getException(1, "p4_0020", noe);
			}
			try {
				// If the delegate does not implement MSPRuntimeInterface as this class sees it,
				// this cast throws ClassCastException. The empty catch below swallows that, so
				// control drops to the reflective call instead of failing.
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				ReplicateOutputStream _ros = getReplicateOutput();
				ReplicateInputStream _ris = getReplicateInput(_ros);
				// The listener goes through replicateWithStreams with a paired output and input
				// stream and is then narrowed to ManagementListener. The implementation receives
				// the result of that replication and narrowing, not the argument as the caller
				// passed it.
				impl.registerManagementListener((ManagementListener)broker.narrow(replicateWithStreams(_ris, _ros, m), managementListenerClass == null ? managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener") : managementListenerClass));
				// Returning here keeps a successful direct call from also running the reflective
				// fallback below.
				return;
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				// Unchecked failures from the implementation are logged at debug level, message
				// first and then the exception, and rethrown unchanged. They do not fall back to
				// reflection.
				broker.log("P4 Call exception: Exception in execute <registerManagementListener>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			}
	
			// Reflective fallback, reached only after a ClassCastException. A new stream pair is
			// set up so that the argument and its parameter type are replicated through the same
			// pair.
			ReplicateOutputStream replicateOutput = getReplicateOutput();
			ReplicateInputStream replicateInput = getReplicateInput(replicateOutput);
			Object[] movedParams = new Object[] {replicateWithStreams(replicateInput, replicateOutput, m)};
			// The parameter type is replicated as well, so the Class used for method lookup comes
			// from the same replication as the argument.
			Class[] params = new Class[] {(Class)replicateWithStreams(replicateInput, replicateOutput, managementListenerClass == null ? managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener") : managementListenerClass)};
			try {
				// Looks up registerManagementListener on the delegate by name and the one-element
				// parameter type array, then calls it with the replicated listener. The return
				// value is ignored because the method is void.
				invokeReflect(r, "registerManagementListener", movedParams, params);
			} catch (NoSuchMethodException nsme) {
				// Lookup and access failures get different broker keys, p4_0022 here and p4_0024
				// below, and each keeps the reflective exception as its cause.
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				// An exception thrown inside the implementation arrives wrapped in
				// InvocationTargetException. It is unwrapped, passed through replicate, and then
				// always wrapped under key p4_0026, because this method cannot throw a checked
				// RemoteException.
				Throwable t = (Throwable)replicate(ite.getTargetException());
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
			}
			// Ends the local branch so that a successful reflective call never goes on into the
			// remote Call code.
			return;
		}
	
		Call c = null;
		try {
			// Remote branch: 0 is the index of this method's signature in _ops.
			c = newCall(0);
	
			P4ObjectOutput out = c.getOutputStream();
			// The listener is the only value written to the call before it is sent.
			out.writeObject(m);
	
			// If invoke throws, getResultStream is skipped and control goes straight to the catch,
			// then to the finally block.
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
	
		} catch (Exception exc) {
			// With no RemoteException clause, this check is the only sorting step. Unchecked
			// exceptions escape unchanged, and checked ones, including any RemoteException from
			// invoke, are wrapped under key p4_0011.
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			// done(c) runs before the input stream is released, on every exit path, including both
			// throw branches above.
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Pattern for the no-argument methods that return a TreeMap. Locally, the delegate's result is
	 * replicated and narrowed. Remotely, this is operation 1, writes nothing and reads one object
	 * back. Unlike registerManagementListener, it declares RemoteException, so a missing delegate
	 * throws NoSuchObjectException and remote exceptions reach the caller unwrapped.
	 */
	public TreeMap getInformation() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					// NoSuchObjectException is a RemoteException, which this method declares, so
					// it is thrown directly instead of being turned into a P4RuntimeException
					// through the broker.
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				p4remote.checkPermission("getInformation()");
			} catch (NoSuchObjectException noe) {
				// Rethrown unchanged. The catch exists because delegate or checkPermission can
				// raise the same exception, and both cases should leave the method the same way.
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				// The map from the implementation goes through replicate and is then narrowed to
				// TreeMap with the cached Class. A ClassCastException from the cast of r or from
				// anywhere in this expression sends control to the reflective path.
				return (TreeMap)broker.narrow(replicate(impl.getInformation()), treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				// Runtime failures of the direct call are logged and rethrown without passing
				// through replicate, unlike the RemoteException case below.
				broker.log("P4 Call exception: Exception in execute <getInformation>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getInformation>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				// The caller receives what replicate returns for the exception, cast back to
				// RemoteException, rather than the thrown object itself.
				throw (RemoteException)replicate(re);
			}
	
			// Empty argument and parameter-type arrays make invokeReflect look up the no-argument
			// getInformation on the delegate.
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// Handles the reflective result like the direct one: replicate first, then narrow
				// to TreeMap.
				return (TreeMap)broker.narrow(replicate(invokeReflect(r, "getInformation", movedParams, params)), treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				// A RemoteException from the implementation keeps its type, so callers can catch
				// it as declared. Any other target exception is wrapped under key p4_0026.
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
		}
	
		Call c = null;
		try {
			// Operation 1 in _ops. Nothing is written to the output stream fetched next, because
			// getInformation takes no arguments.
			c = newCall(1);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
			// Exactly one object, the return value, is read from the result stream.
			Object obj = in.readObject();
			TreeMap retObj;
			try {
				// The plain cast is tried first, and only if it fails is the object handed to
				// broker.narrow with the TreeMap class. A null result passes the cast and is
				// returned as null.
				retObj = (TreeMap)obj;
			} catch (ClassCastException cce) {
				retObj = (TreeMap)broker.narrow(obj, treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			}
			return retObj;
	
		} catch (RemoteException e) {
			// Catching RemoteException before Exception keeps it out of the wrapping branch below,
			// so it reaches the caller with its own type.
			throw e;
		} catch (Exception exc) {
			// Unchecked exceptions are rethrown as they are. Checked ones that are not
			// RemoteException become a P4RuntimeException under key p4_0011, with the original as
			// cause.
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			// Releases the call whether the method returned a map or threw, done first and then
			// the input stream.
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Same shape as getInformation. Only the signature checked, the delegate method called and the
	 * remote operation index, 2, differ.
	 */
	public TreeMap getParameters() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// The signature passed here is entry 2 of _ops, the same one newCall(2) below
				// refers to by index.
				p4remote.checkPermission("getParameters()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				// Replicate and narrow the direct result, as getInformation does; a
				// ClassCastException from the delegate cast or the narrow falls through to
				// reflection.
				return (TreeMap)broker.narrow(replicate(impl.getParameters()), treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <getParameters>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getParameters>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				// The debug log records the exception as thrown, while the caller gets the value
				// replicate returns for it.
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// Reflective lookup by the name getParameters, with an empty parameter array,
				// followed by replicate and narrow to TreeMap.
				return (TreeMap)broker.narrow(replicate(invokeReflect(r, "getParameters", movedParams, params)), treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				// Declared remote failures keep their type; every other exception from the
				// implementation is wrapped under key p4_0026.
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
		}
	
		Call c = null;
		try {
			// Index 2 matches getParameters() in _ops.
			c = newCall(2);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
			Object obj = in.readObject();
			TreeMap retObj;
			try {
				// A direct cast first, and narrow only if that cast throws ClassCastException;
				// null results come back as null.
				retObj = (TreeMap)obj;
			} catch (ClassCastException cce) {
				retObj = (TreeMap)broker.narrow(obj, treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			}
			return retObj;
	
		} catch (RemoteException e) {
			// Kept ahead of the generic Exception catch so remote errors are not wrapped.
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * No-argument TreeMap method following the getInformation pattern, with remote operation index
	 * 3.
	 */
	public TreeMap getStatistic() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 3 of _ops; both the permission check and the remote index refer to the
				// same signature.
				p4remote.checkPermission("getStatistic()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				// The delegate's map is replicated and narrowed before it is returned, as in the
				// other TreeMap methods.
				return (TreeMap)broker.narrow(replicate(impl.getStatistic()), treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <getStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				// The caller gets what replicate returns for the RemoteException, after the
				// original has been logged at debug level.
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				return (TreeMap)broker.narrow(replicate(invokeReflect(r, "getStatistic", movedParams, params)), treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				// The implementation's own exception is taken out of InvocationTargetException and
				// replicated before its type is tested.
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
		}
	
		Call c = null;
		try {
			// Operation 3 on the remote path; no arguments are written before invoke.
			c = newCall(3);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
			Object obj = in.readObject();
			TreeMap retObj;
			try {
				// For example, a server reply that is already a TreeMap is returned by this cast
				// without involving the broker.
				retObj = (TreeMap)obj;
			} catch (ClassCastException cce) {
				retObj = (TreeMap)broker.narrow(obj, treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			}
			return retObj;
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			// Only non-remote checked exceptions reach the wrapping branch under p4_0011.
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Pattern for the void no-argument methods. The direct call returns right after the delegate,
	 * the reflective call ignores invokeReflect's result, and the remote call reads nothing back.
	 * Remote operation index 4.
	 */
	public void activateStatistic() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// The signature checked is entry 4 of _ops.
				p4remote.checkPermission("activateStatistic()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				impl.activateStatistic();
				// Return here so a successful direct call does not also run the reflective
				// fallback below.
				return;
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <activateStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <activateStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// The return value of invokeReflect is not used, because activateStatistic is
				// void.
				invokeReflect(r, "activateStatistic", movedParams, params);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			// Needed so the local branch never continues into the remote Call code after the
			// reflective call succeeds.
			return;
		}
	
		Call c = null;
		try {
			// Index 4 matches activateStatistic() in _ops.
			c = newCall(4);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			// The result stream is fetched after invoke, but this void method reads nothing from
			// it.
			P4ObjectInput in = c.getResultStream();
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			// Cleanup runs on every exit path, done first and then the input stream.
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Void method like activateStatistic, with remote operation index 5; error mapping is the
	 * same.
	 */
	public void deactivateStatistic() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 5 of _ops is the signature checked.
				p4remote.checkPermission("deactivateStatistic()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				impl.deactivateStatistic();
				return;
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <deactivateStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <deactivateStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// Called by name with no arguments; only exceptions matter, since the method
				// returns nothing.
				invokeReflect(r, "deactivateStatistic", movedParams, params);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			return;
		}
	
		Call c = null;
		try {
			// Index 5 matches deactivateStatistic() in _ops.
			c = newCall(5);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Void method like activateStatistic, with remote operation index 6.
	 */
	public void resetStatistic() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 6 of _ops is the signature checked here.
				p4remote.checkPermission("resetStatistic()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				impl.resetStatistic();
				return;
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <resetStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <resetStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// Reflective fallback, used only after a ClassCastException in the direct call.
				invokeReflect(r, "resetStatistic", movedParams, params);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			return;
		}
	
		Call c = null;
		try {
			// Index 6 matches resetStatistic() in _ops.
			c = newCall(6);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Void method like activateStatistic, with remote operation index 7.
	 */
	public void incrementTraceLevel() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 7 of _ops is the signature checked.
				p4remote.checkPermission("incrementTraceLevel()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				impl.incrementTraceLevel();
				return;
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <incrementTraceLevel>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <incrementTraceLevel>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// Called by name on the delegate with empty argument and type arrays.
				invokeReflect(r, "incrementTraceLevel", movedParams, params);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			return;
		}
	
		Call c = null;
		try {
			// Index 7 matches incrementTraceLevel() in _ops.
			c = newCall(7);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Void method like activateStatistic, with remote operation index 8.
	 */
	public void decrementTraceLevel() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 8 of _ops is the signature checked.
				p4remote.checkPermission("decrementTraceLevel()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				impl.decrementTraceLevel();
				return;
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <decrementTraceLevel>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <decrementTraceLevel>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// The same reflective fallback as the other void methods; any exception from the
				// implementation is sorted by type below.
				invokeReflect(r, "decrementTraceLevel", movedParams, params);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			return;
		}
	
		Call c = null;
		try {
			// Index 8 matches decrementTraceLevel() in _ops.
			c = newCall(8);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Void method like activateStatistic, with remote operation index 9.
	 */
	public void resetTraceLevel() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 9 of _ops is the signature checked.
				p4remote.checkPermission("resetTraceLevel()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				impl.resetTraceLevel();
				return;
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <resetTraceLevel>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <resetTraceLevel>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// Reflective call with no arguments; its result is ignored.
				invokeReflect(r, "resetTraceLevel", movedParams, params);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			return;
		}
	
		Call c = null;
		try {
			// Index 9 matches resetTraceLevel() in _ops.
			c = newCall(9);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Returns a String. Unlike the TreeMap methods, the direct and reflective local results are
	 * returned without replicate or narrow, and only the remote result gets a narrow fallback.
	 * Remote operation index 10.
	 */
	public String getHardwareId() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 10 of _ops is the signature checked.
				p4remote.checkPermission("getHardwareId()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				// The delegate's String is returned as it is, with no replicate step.
				return impl.getHardwareId();
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <getHardwareId>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getHardwareId>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// If invokeReflect returns something other than a String, this cast throws
				// ClassCastException. No catch here handles it, so it leaves the method unchanged.
				return (String)invokeReflect(r, "getHardwareId", movedParams, params);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
		}
	
		Call c = null;
		try {
			// Index 10 matches getHardwareId() in _ops.
			c = newCall(10);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
			Object obj = in.readObject();
			String retObj;
			try {
				// Plain String cast first; the String Class is resolved through classForName only
				// if narrow is needed.
				retObj = (String)obj;
			} catch (ClassCastException cce) {
				retObj = (String)broker.narrow(obj, stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
			}
			return retObj;
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * String-returning method handled exactly like getHardwareId, with remote operation index 11.
	 */
	public String getSystemId() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 11 of _ops is the signature checked.
				p4remote.checkPermission("getSystemId()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				// The direct result is returned without replicate, as in getHardwareId.
				return impl.getSystemId();
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <getSystemId>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getSystemId>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// Reflective result cast straight to String, with no narrow step on the local
				// path.
				return (String)invokeReflect(r, "getSystemId", movedParams, params);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
		}
	
		Call c = null;
		try {
			// Index 11 matches getSystemId() in _ops.
			c = newCall(11);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
			Object obj = in.readObject();
			String retObj;
			try {
				// A null reply passes this cast and is returned as null.
				retObj = (String)obj;
			} catch (ClassCastException cce) {
				retObj = (String)broker.narrow(obj, stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
			}
			return retObj;
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Void method like activateStatistic, with remote operation index 12.
	 */
	public void updateLocalClusterRepository() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 12 of _ops is the signature checked.
				p4remote.checkPermission("updateLocalClusterRepository()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				impl.updateLocalClusterRepository();
				return;
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <updateLocalClusterRepository>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <updateLocalClusterRepository>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// Reflective fallback with no arguments; only its exceptions are handled.
				invokeReflect(r, "updateLocalClusterRepository", movedParams, params);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			return;
		}
	
		Call c = null;
		try {
			// Index 12 matches updateLocalClusterRepository() in _ops.
			c = newCall(12);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * No-argument TreeMap method following the getInformation pattern, with remote operation index
	 * 13.
	 */
	public TreeMap getClientStatistic() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 13 of _ops is the signature checked.
				p4remote.checkPermission("getClientStatistic()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				// The direct result is replicated and narrowed to TreeMap before it is returned.
				return (TreeMap)broker.narrow(replicate(impl.getClientStatistic()), treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <getClientStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getClientStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// The reflective result goes through the same replicate and narrow steps as the
				// direct one.
				return (TreeMap)broker.narrow(replicate(invokeReflect(r, "getClientStatistic", movedParams, params)), treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
		}
	
		Call c = null;
		try {
			// Index 13 matches getClientStatistic() in _ops.
			c = newCall(13);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
			Object obj = in.readObject();
			TreeMap retObj;
			try {
				// Cast first, with narrow as the fallback, as in the other TreeMap methods.
				retObj = (TreeMap)obj;
			} catch (ClassCastException cce) {
				retObj = (TreeMap)broker.narrow(obj, treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			}
			return retObj;
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Void method like activateStatistic, with remote operation index 14.
	 */
	public void activateClientStatistic() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 14 of _ops is the signature checked.
				p4remote.checkPermission("activateClientStatistic()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				impl.activateClientStatistic();
				return;
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <activateClientStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <activateClientStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// Reflective call by name; the void result is ignored.
				invokeReflect(r, "activateClientStatistic", movedParams, params);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			return;
		}
	
		Call c = null;
		try {
			// Index 14 matches activateClientStatistic() in _ops.
			c = newCall(14);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Void method like activateStatistic, with remote operation index 15.
	 */
	public void deactivateClientStatistic() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 15 of _ops is the signature checked.
				p4remote.checkPermission("deactivateClientStatistic()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				impl.deactivateClientStatistic();
				return;
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <deactivateClientStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <deactivateClientStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// Reflective fallback, reached only when the direct call raised
				// ClassCastException.
				invokeReflect(r, "deactivateClientStatistic", movedParams, params);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			return;
		}
	
		Call c = null;
		try {
			// Index 15 matches deactivateClientStatistic() in _ops.
			c = newCall(15);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Void method like activateStatistic, with remote operation index 16.
	 */
	public void resetClientStatistic() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 16 of _ops is the signature checked.
				p4remote.checkPermission("resetClientStatistic()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				impl.resetClientStatistic();
				return;
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <resetClientStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <resetClientStatistic>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// Reflective call with empty argument and type arrays.
				invokeReflect(r, "resetClientStatistic", movedParams, params);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			return;
		}
	
		Call c = null;
		try {
			// Index 16 matches resetClientStatistic() in _ops.
			c = newCall(16);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Last entry of _ops: a no-argument TreeMap method following the getInformation pattern, with
	 * remote operation index 17.
	 */
	public TreeMap getServiceInfo() throws RemoteException {
	
		Object o = null;
		Remote r = null;
		if (isLocal) {
			// LOCAL
			try {
				if (p4remote == null) {
					throw new NoSuchObjectException("");
				}
				r = p4remote.delegate();
				// Entry 17 of _ops is the signature checked.
				p4remote.checkPermission("getServiceInfo()");
			} catch (NoSuchObjectException noe) {
				throw noe;
			}
			try {
				MSPRuntimeInterface impl = (MSPRuntimeInterface)r;
				// The direct result is replicated and narrowed, as in the other TreeMap methods.
				return (TreeMap)broker.narrow(replicate(impl.getServiceInfo()), treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			} catch (ClassCastException cce) {
			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <getServiceInfo>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getServiceInfo>", P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				throw (RemoteException)replicate(re);
			}
	
			Object[] movedParams = new Object[] {};
			Class[] params = new Class[] {};
			try {
				// The reflective result gets the same treatment, replicate and then narrow to
				// TreeMap.
				return (TreeMap)broker.narrow(replicate(invokeReflect(r, "getServiceInfo", movedParams, params)), treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
		}
	
		Call c = null;
		try {
			// Index 17 matches getServiceInfo(), the final signature in _ops.
			c = newCall(17);
	
			P4ObjectOutput out = c.getOutputStream();
	
			invoke(c);
	
			P4ObjectInput in = c.getResultStream();
			Object obj = in.readObject();
			TreeMap retObj;
			try {
				// Cast first, with narrow as the fallback. A null reply is returned as null.
				retObj = (TreeMap)obj;
			} catch (ClassCastException cce) {
				retObj = (TreeMap)broker.narrow(obj, treeMapClass == null ? treeMapClass = classForName("java.util.TreeMap") : treeMapClass);
			}
			return retObj;
	
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
			}
		} finally {
			done(c);
			c.releaseInputStream();
		}
	}

	/**
	 * Resolves a class by name with Class.forName, for example "java.util.TreeMap" gives the
	 * TreeMap class. The cache fields above hold the result, so each name is normally looked up
	 * only until its field is set.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// ClassNotFoundException becomes NoClassDefFoundError with the same message. Because
			// that is an Error, the inline cache expressions can call this method from methods
			// that do not declare ClassNotFoundException.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

}
