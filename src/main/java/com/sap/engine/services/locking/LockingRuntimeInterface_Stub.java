/*
 * Acts as a client-side proxy for LockingRuntimeInterface: each method either forwards to an
 * implementation in the same process or packs its arguments into a Call, invokes it and reads back
 * the result. The local path runs when the inherited isLocal flag is set. It resolves
 * p4remote.delegate() and calls the delegate directly, or by reflection when the delegate cannot
 * be cast to the interface, and sends results and object arguments through the replication
 * helpers. The remote path names each operation by a string from the operations table. It picks
 * the prefixed name when p4_getInfo() reports optimization support and retries under the plain
 * name if the peer answers with NoSuchOperationException. Declared checked lock exceptions pass
 * through unchanged, runtime exceptions are rethrown as they are, and any other exception is
 * wrapped by the broker into a P4RuntimeException.
 */
package com.sap.engine.services.locking;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.services.locking.test.TestResult;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Every interface method here has the same shape: a local branch, an optimized remote attempt and
 * a plain-name fallback. A method added to the interface needs its operation strings in operations
 * and the same three steps. On each remote branch, the order of the write calls is the layout of
 * the arguments in the request, so reordering writes changes what the peer receives.
 */
public class LockingRuntimeInterface_Stub extends StubImpl implements LockingRuntimeInterface {

	/**
	 * Operation names sent with each Call, written as method name plus the exact parameter type
	 * list. Each method has a plain entry and, except getLockDetails, a prefixed entry ending in
	 * _p4_ plus the same signature. The digit before _p4_ is 1 on the five value-returning
	 * methods, 2 on genericLockOp and registerManagementListener (both write an object argument),
	 * and 4 on the other void methods. Strings passed to p4_newCall must match these entries
	 * character for character.
	 */
	private static final String[] operations = {
		"getLockingContext()",
		"1_p4_getLockingContext()",
		"getAdministrativeLocking()",
		"1_p4_getAdministrativeLocking()",
		"runTests(boolean,boolean)",
		"1_p4_runTests(boolean,boolean)",
		"getLocks(java.lang.String,java.lang.String,java.lang.String)",
		"1_p4_getLocks(java.lang.String,java.lang.String,java.lang.String)",
		"getLockDetails(java.util.Properties)",
		"lock(java.lang.String,java.lang.String,java.lang.String,char)",
		"4_p4_lock(java.lang.String,java.lang.String,java.lang.String,char)",
		"unlock(java.lang.String,java.lang.String,java.lang.String,char,boolean)",
		"4_p4_unlock(java.lang.String,java.lang.String,java.lang.String,char,boolean)",
		"unlockAll(java.lang.String,boolean)",
		"4_p4_unlockAll(java.lang.String,boolean)",
		"unlockAllGeneric(java.lang.String,boolean)",
		"4_p4_unlockAllGeneric(java.lang.String,boolean)",
		"unlockAllCumulativeCounts(java.lang.String,java.lang.String,java.lang.String,char)",
		"4_p4_unlockAllCumulativeCounts(java.lang.String,java.lang.String,java.lang.String,char)",
		"genericLockOp(java.util.Properties)",
		"2_p4_genericLockOp(java.util.Properties)",
		"enableTimeStatistics()",
		"4_p4_enableTimeStatistics()",
		"disableTimeStatistics()",
		"4_p4_disableTimeStatistics()",
		"getTimeStatisticsEntries()",
		"1_p4_getTimeStatisticsEntries()",
		"resetTimeStatistics()",
		"4_p4_resetTimeStatistics()",
		"enableServerLogging()",
		"4_p4_enableServerLogging()",
		"disableServerLogging()",
		"4_p4_disableServerLogging()",
		"registerManagementListener(com.sap.engine.frame.state.ManagementListener)",
		"2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)"
	};

	/**
	 * Returns the static table itself rather than a fresh array, so every stub instance reports
	 * the same operation list in the same order.
	 */
	@Override
	public String[] p4_getOperations() {
		return operations;
	}

	/**
	 * Fetches the LockingContext from the target without sending any arguments. Locally it calls
	 * the delegate. Remotely it sends 1_p4_getLockingContext() or getLockingContext() and reads
	 * one object back, cast directly or narrowed when the cast fails.
	 */
	@Override
	public LockingContext getLockingContext() {

		// The local branch returns or throws before any Call is created, so neither the remote try
		// block nor its p4_done in the finally runs on this path.
		if (isLocal) {
			// A null p4remote and a delegate lookup that fails with NoSuchObjectException both
			// raise the p4_0020 error. The first has no cause and the second carries the caught
			// exception as its cause.
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			// Everything from the cast onward sits in this try, so any runtime exception thrown
			// here is logged by the handler below before it propagates. This includes the
			// P4RuntimeException errors raised for reflective failures.
			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					// The cast fails when the delegate does not implement LockingRuntimeInterface.
					// The method is then found by name and parameter types through
					// p4_invokeReflect, so the name and type arrays in the catch must match the
					// interface signature exactly.
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					// A method with no parameters gives the reflective lookup empty value and type
					// arrays.
					Object[] params = new Object[] { };
					java.lang.Class[] p = new java.lang.Class[] { };

					try {
						// The reflective result passes through p4_replicate and then narrow to
						// LockingContext before the cast, the same treatment the direct call below
						// gives its result.
						return (LockingContext) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getLockingContext", params, p)), LockingContext.class);
					} catch (NoSuchMethodException nsme) {
						// Each reflective failure maps to its own broker error code: p4_0022 for a
						// missing method, p4_0024 for an access failure and p4_0026 for an
						// exception raised inside the method.
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						// The exception raised inside the delegate goes through p4_replicate
						// first, and the replicated form is what becomes the cause of the p4_0026
						// error.
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				// On the direct path the returned context also goes through p4_replicate and
				// narrow, so both local variants hand the caller a result treated the same way.
				return (LockingContext) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getLockingContext()), LockingContext.class);

			} catch (RuntimeException rex) {
				// Logs the failure at category level and the exception message at debug level,
				// then rethrows the same exception object without wrapping it.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "getLockingContext" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "getLockingContext" + ">" + rex.getMessage());
				throw rex;
			}

		}

		// Declared outside the try so the finally block can reach it. If p4_newCall itself throws,
		// it is still null when p4_done receives it.
		Call call = null;
		try {
			try {
				// The prefixed operation name is chosen only when p4_getInfo() is non-null and
				// reports supportOptimization(). The same test, repeated just below, chooses
				// between the data stream and the object stream.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("1_p4_getLockingContext()", true);
				else call = p4_newCall("getLockingContext()");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					dout = call.getDataOutputStream();
				else out = call.getOutputStream();

				// Sends the request. The result stream is fetched and read only after this
				// returns.
				p4_invoke(call);

				P4ObjectInput in = null;
				in = call.getResultStream();


				LockingContext _result = null;
				// The result arrives as one serialized object. A plain cast is tried first and
				// narrow is used only if the cast throws ClassCastException. A null result casts
				// cleanly and is returned as null.
				Object obj = in.readObject();
				try {
					_result = (LockingContext) obj;
				} catch (ClassCastException ex) {
					_result = (LockingContext) P4ObjectBroker.init().narrow(obj, LockingContext.class);
				}

				return _result;
			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				// Runs when the peer reports that it has no such operation. If the prefixed name
				// was sent, the call is rebuilt under the plain name and sent once more on the
				// object stream. If the plain name was already in use, the exception is rethrown,
				// so there is never more than one retry.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					call = p4_newCall("getLockingContext()");
					P4ObjectOutput out;
					out = call.getOutputStream();

					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					LockingContext _result = null;
					Object obj = in.readObject();
					try {
						_result = (LockingContext) obj;
						return _result;
					} catch (ClassCastException ex) {
						_result = (LockingContext) P4ObjectBroker.init().narrow(obj, LockingContext.class);
						return _result;
					}

				}

				// Reached only when the first attempt already used the plain name, so there is no
				// further name to try.
				throw notSupportedOptimizations;
			}
		} catch (Exception tr) {
			// Outer handler of the remote path. It logs the message at debug level and rethrows
			// runtime exceptions unchanged. Any checked exception, for example one from a stream
			// read or write, is wrapped into a P4RuntimeException with code p4_0011.
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "getLockingContext" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			// Runs after success, after a thrown exception and after the fallback, so each remote
			// invocation ends by handing the current call reference to p4_done.
			p4_done(call);
		}
	}

	/**
	 * Returns the AdministrativeLocking object by the same route as getLockingContext: no
	 * arguments, a direct or reflective local call, and a remote call under
	 * 1_p4_getAdministrativeLocking() with a retry under the plain name.
	 */
	@Override
	public AdministrativeLocking getAdministrativeLocking() {

		// The local branch never reaches the Call code. A null p4remote or a vanished delegate
		// raises p4_0020 before any method on the delegate is attempted.
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					// A failed cast switches to a reflective call by method name with an empty
					// parameter type list, so the delegate needs a public no-argument
					// getAdministrativeLocking for the lookup to succeed.
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					Object[] params = new Object[] { };
					java.lang.Class[] p = new java.lang.Class[] { };

					try {
						// The reflective result is replicated and then narrowed to
						// AdministrativeLocking. A null result therefore passes through both
						// helpers before the cast.
						return (AdministrativeLocking) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getAdministrativeLocking", params, p)), AdministrativeLocking.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						// This method declares no checked exceptions, so every exception raised
						// inside the delegate ends as the cause of a p4_0026 error after
						// replication.
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				return (AdministrativeLocking) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getAdministrativeLocking()), AdministrativeLocking.class);

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "getAdministrativeLocking" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "getAdministrativeLocking" + ">" + rex.getMessage());
				throw rex;
			}

		}

		Call call = null;
		try {
			try {
				// The chosen name must be one of the two getAdministrativeLocking entries in
				// operations. The boolean true accompanies only the prefixed name.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("1_p4_getAdministrativeLocking()", true);
				else call = p4_newCall("getAdministrativeLocking()");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					dout = call.getDataOutputStream();
				else out = call.getOutputStream();

				p4_invoke(call);

				P4ObjectInput in = null;
				in = call.getResultStream();


				AdministrativeLocking _result = null;
				// Reads the single result object and casts it to AdministrativeLocking, falling
				// back to narrow when a direct cast is not possible.
				Object obj = in.readObject();
				try {
					_result = (AdministrativeLocking) obj;
				} catch (ClassCastException ex) {
					_result = (AdministrativeLocking) P4ObjectBroker.init().narrow(obj, AdministrativeLocking.class);
				}

				return _result;
			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				// Retry path: a fresh call under the plain getAdministrativeLocking() name, sent
				// with no arguments, whose result is read and cast the same way as on the first
				// attempt.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					call = p4_newCall("getAdministrativeLocking()");
					P4ObjectOutput out;
					out = call.getOutputStream();

					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					AdministrativeLocking _result = null;
					Object obj = in.readObject();
					try {
						_result = (AdministrativeLocking) obj;
						return _result;
					} catch (ClassCastException ex) {
						_result = (AdministrativeLocking) P4ObjectBroker.init().narrow(obj, AdministrativeLocking.class);
						return _result;
					}

				}

				throw notSupportedOptimizations;
			}
		} catch (Exception tr) {
			// Logs the failure, rethrows runtime exceptions as they are and wraps anything else
			// with code p4_0011, since the method signature allows no checked exceptions.
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "getAdministrativeLocking" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Runs tests on the target with two boolean flags and returns the array of TestResult objects
	 * it produces. The flags are sent in parameter order, first then second, on whichever output
	 * stream the mode selects.
	 */
	@Override
	public TestResult[] runTests(boolean first, boolean second) {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					// The flags are boxed into Boolean objects for the value array, while the type
					// array lists the primitive boolean.class twice, which is what the lookup of
					// runTests(boolean,boolean) must match.
					Object[] params = new Object[] { new Boolean(first), new Boolean(second) };
					java.lang.Class[] p = new java.lang.Class[] { boolean.class, boolean.class };

					try {
						return (TestResult[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "runTests", params, p)), TestResult[].class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				// Passes both flags unchanged to the delegate and sends the returned array through
				// p4_replicate and narrow to TestResult[].
				return (TestResult[]) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.runTests(first, second)), TestResult[].class);

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "runTests" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "runTests" + ">" + rex.getMessage());
				throw rex;
			}

		}

		Call call = null;
		try {
			try {
				// The prefixed name 1_p4_runTests(boolean,boolean) goes out only under the same
				// optimization test that picks the data stream below, so name and argument
				// encoding stay paired.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("1_p4_runTests(boolean,boolean)", true);
				else call = p4_newCall("runTests(boolean,boolean)");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				// The optimized request carries the two flags on the DataOptOutputStream, and the
				// plain request carries them on the P4ObjectOutput. Both branches write the same
				// two values in the same order.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					dout = call.getDataOutputStream();
					dout.writeBoolean(first);
					dout.writeBoolean(second);

				} else {
					out = call.getOutputStream();
					out.writeBoolean(first);
					out.writeBoolean(second);

				}

				p4_invoke(call);

				P4ObjectInput in = null;
				in = call.getResultStream();


				TestResult[] _result = null;
				// A null array casts cleanly and is returned as null. Narrow to TestResult[] is
				// used only if the cast fails.
				Object obj = in.readObject();
				try {
					_result = (TestResult[]) obj;
				} catch (ClassCastException ex) {
					_result = (TestResult[]) P4ObjectBroker.init().narrow(obj, TestResult[].class);
				}

				return _result;
			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					// The retry builds a new call under the plain name and writes both flags again
					// on its object stream, because the first attempt's arguments were written to
					// the previous call.
					call = p4_newCall("runTests(boolean,boolean)");
					P4ObjectOutput out;
					out = call.getOutputStream();
					out.writeBoolean(first);
					out.writeBoolean(second);


					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					TestResult[] _result = null;
					Object obj = in.readObject();
					try {
						_result = (TestResult[]) obj;
						return _result;
					} catch (ClassCastException ex) {
						_result = (TestResult[]) P4ObjectBroker.init().narrow(obj, TestResult[].class);
						return _result;
					}

				}

				throw notSupportedOptimizations;
			}
		} catch (Exception tr) {
			// Logs at debug level and rethrows. Checked exceptions from the stream calls are
			// wrapped with p4_0011, because runTests declares none.
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "runTests" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Looks up locks selected by three strings and returns them as an array of Properties.
	 * TechnicalLockException is declared, and every branch lets that exception reach the caller as
	 * itself rather than wrapping it.
	 */
	@Override
	public java.util.Properties[] getLocks(java.lang.String first,java.lang.String second,java.lang.String third) throws com.sap.engine.frame.core.locking.TechnicalLockException {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					// The strings go into the value array unchanged, including nulls, with
					// String.class as each declared type for the reflective lookup.
					Object[] params = new Object[] { first, second, third };
					java.lang.Class[] p = new java.lang.Class[] { java.lang.String.class, java.lang.String.class, java.lang.String.class };

					try {
						return (java.util.Properties[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getLocks", params, p)), java.util.Properties[].class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						// When the exception raised inside the delegate, after replication, is a
						// TechnicalLockException, it is rethrown as that checked type. Any other
						// exception becomes the cause of a p4_0026 error.
						if ((target instanceof com.sap.engine.frame.core.locking.TechnicalLockException)) throw (com.sap.engine.frame.core.locking.TechnicalLockException) target;
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				// The three strings are handed directly to the delegate. Only the returned array
				// passes through p4_replicate and narrow.
				return (java.util.Properties[]) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getLocks(first, second, third)), java.util.Properties[].class);

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "getLocks" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "getLocks" + ">" + rex.getMessage());
				throw rex;
			} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
				// A TechnicalLockException from the direct call is logged like a runtime failure,
				// then rethrown in the form returned by p4_replicate, matching what the reflective
				// path throws.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "getLocks" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method" + "<getLocks>" + ex.getMessage());
				throw (com.sap.engine.frame.core.locking.TechnicalLockException) p4_replicate(ex);
			}

		}

		Call call = null;
		try {
			try {
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("1_p4_getLocks(java.lang.String,java.lang.String,java.lang.String)", true);
				else call = p4_newCall("getLocks(java.lang.String,java.lang.String,java.lang.String)");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// In optimized mode each string becomes a length-prefixed UTF-8 byte array
					// written by writeByteArray. For "abc" the stream gets int 3 and then three
					// bytes, "" gives int 0 and nothing more, and null gives int -1.
					dout = call.getDataOutputStream();

					// A null string is sent as length -1 so the peer can tell it apart from the
					// empty string, which is sent as length 0.
					if (first == null) writeByteArray(dout, null);
					else {
						try {
							// getBytes("UTF-8") gives the encoded byte count, not the char count.
							// For example "é" is two bytes, so the length written is 2 even though
							// the string length is 1.
							writeByteArray(dout, first.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							// The checked UnsupportedEncodingException becomes the unchecked
							// UnsupportedCharsetException. Java requires every runtime to support
							// UTF-8, so this branch is only reached on a runtime that does not
							// meet that requirement.
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


					// The second string follows the first with the same encoding. The peer reads
					// three length-prefixed arrays in this order.
					if (second == null) writeByteArray(dout, null);
					else {
						try {
							writeByteArray(dout, second.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


					// The third string completes the argument list. No terminator follows the last
					// array.
					if (third == null) writeByteArray(dout, null);
					else {
						try {
							writeByteArray(dout, third.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


				} else {
					// Plain mode sends each of the three strings as a serialized object with
					// writeObject, in the same order as the optimized branch.
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) first);
					out.writeObject((java.lang.Object) second);
					out.writeObject((java.lang.Object) third);

				}

				p4_invoke(call);

				P4ObjectInput in = null;
				in = call.getResultStream();


				java.util.Properties[] _result = null;
				// The reply is one object, cast to Properties[] and narrowed only if that cast
				// fails.
				Object obj = in.readObject();
				try {
					_result = (java.util.Properties[]) obj;
				} catch (ClassCastException ex) {
					_result = (java.util.Properties[]) P4ObjectBroker.init().narrow(obj, java.util.Properties[].class);
				}

				return _result;
			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					// The retry always writes the strings with writeObject, the encoding that goes
					// with the plain operation name.
					call = p4_newCall("getLocks(java.lang.String,java.lang.String,java.lang.String)");
					P4ObjectOutput out;
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) first);
					out.writeObject((java.lang.Object) second);
					out.writeObject((java.lang.Object) third);


					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					java.util.Properties[] _result = null;
					Object obj = in.readObject();
					try {
						_result = (java.util.Properties[]) obj;
						return _result;
					} catch (ClassCastException ex) {
						_result = (java.util.Properties[]) P4ObjectBroker.init().narrow(obj, java.util.Properties[].class);
						return _result;
					}

				}

				throw notSupportedOptimizations;
			}
		} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
			// Caught ahead of the generic Exception handler so a TechnicalLockException reaches
			// the caller as itself instead of being wrapped with p4_0011.
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "getLocks" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			// Releases the call in every case, including when the TechnicalLockException above is
			// rethrown.
			p4_done(call);
		}
	}

	/**
	 * Sends a Properties object and returns the Properties the target produces from it. It has no
	 * prefixed entry in operations, so the remote path always uses
	 * getLockDetails(java.util.Properties), writes the argument with writeObject and has no
	 * NoSuchOperationException retry.
	 */
	@Override
	public java.util.Properties getLockDetails(java.util.Properties details) {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				// This replicate stream pair serves the direct call further down. It is created
				// before the cast so it exists whichever way the cast goes, while the reflective
				// path builds a pair of its own.
				ReplicateOutputStream out1 = p4_getReplicateOutput();
				ReplicateInputStream inn1 = p4_getReplicateInput(out1);
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {
					ReplicateOutputStream outt = p4_getReplicateOutput();
					ReplicateInputStream inn = p4_getReplicateInput(outt);

					// For reflection, both the Properties argument and its parameter type Class go
					// through p4_replicateWithStreams on the same stream pair before
					// p4_invokeReflect uses them.
					Object[] params = new Object[] { p4_replicateWithStreams(inn, outt, details)};
					java.lang.Class[] p = new java.lang.Class[] { (java.lang.Class) p4_replicateWithStreams(inn, outt, java.util.Properties.class)};

					try {
						return (java.util.Properties) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getLockDetails", params, p)), java.util.Properties.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				// The argument is replicated with the first stream pair and narrowed to Properties
				// before the delegate sees it. The returned Properties is then replicated and
				// narrowed too, so values crossing in both directions go through the replication
				// helpers.
				return (java.util.Properties) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getLockDetails((java.util.Properties) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, details), java.util.Properties.class))), java.util.Properties.class);

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "getLockDetails" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "getLockDetails" + ">" + rex.getMessage());
				throw rex;
			}

		}

		Call call = null;
		try {
			try {
				// A single plain name is used whatever p4_getInfo() reports. The request is
				// therefore always encoded on the object stream.
				call = p4_newCall("getLockDetails(java.util.Properties)");

				P4ObjectOutput out;
				out = call.getOutputStream();
				// The whole Properties object is written as one serialized object. The details
				// value is passed to writeObject as it is, including null.
				out.writeObject((java.lang.Object) details);



				p4_invoke(call);

				P4ObjectInput in = null;
				in = call.getResultStream();


				java.util.Properties _result = null;
				Object obj = in.readObject();
				try {
					_result = (java.util.Properties) obj;
				} catch (ClassCastException ex) {
					_result = (java.util.Properties) P4ObjectBroker.init().narrow(obj, java.util.Properties.class);
				}

				return _result;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <" + "getLockDetails" + "> " + tr.getMessage());
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
				else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Acquires a lock described by three strings and a char. The checked LockException and
	 * TechnicalLockException from the target pass through every branch without wrapping.
	 */
	@Override
	public void lock(java.lang.String first,java.lang.String second,java.lang.String third,char fourth) throws com.sap.engine.frame.core.locking.LockException, com.sap.engine.frame.core.locking.TechnicalLockException {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					// The char is boxed as a Character in the value array, with the primitive
					// char.class as its type, so the lookup matches
					// lock(String,String,String,char).
					Object[] params = new Object[] { first, second, third, new Character(fourth)};
					java.lang.Class[] p = new java.lang.Class[] { java.lang.String.class, java.lang.String.class, java.lang.String.class, char.class};

					try {
						p4_invokeReflect(remote, "lock", params, p);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						// Each declared checked type found as the replicated target exception is
						// rethrown as itself. A target of any other type becomes the cause of a
						// p4_0026 error.
						if ((target instanceof com.sap.engine.frame.core.locking.LockException)) throw (com.sap.engine.frame.core.locking.LockException) target;
						if ((target instanceof com.sap.engine.frame.core.locking.TechnicalLockException)) throw (com.sap.engine.frame.core.locking.TechnicalLockException) target;
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				// No result to replicate: the four arguments go straight to the delegate and the
				// method returns as soon as the call completes.
				remoteInterface.lock(first, second, third, fourth);
				return;

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "lock" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "lock" + ">" + rex.getMessage());
				throw rex;
			} catch (com.sap.engine.frame.core.locking.LockException ex) {
				// A LockException from the direct call is logged, then rethrown in the form
				// p4_replicate returns, the same form the reflective path throws.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "lock" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method" + "<lock>" + ex.getMessage());
				throw (com.sap.engine.frame.core.locking.LockException) p4_replicate(ex);
			} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
				// TechnicalLockException gets the same logging and replication as LockException
				// above.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "lock" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method" + "<lock>" + ex.getMessage());
				throw (com.sap.engine.frame.core.locking.TechnicalLockException) p4_replicate(ex);
			}

		}

		Call call = null;
		try {
			try {
				// Sent under 4_p4_lock(...) with the optimization flag true, or under the plain
				// name when optimization is unavailable.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("4_p4_lock(java.lang.String,java.lang.String,java.lang.String,char)", true);
				else call = p4_newCall("lock(java.lang.String,java.lang.String,java.lang.String,char)");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				// Optimized layout: three length-prefixed UTF-8 strings, then the char. For first
				// "a", second null, third "" and fourth 'X', the data stream receives int 1, one
				// byte, int -1, int 0 and then the char.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					dout = call.getDataOutputStream();

					if (first == null) writeByteArray(dout, null);
					else {
						try {
							writeByteArray(dout, first.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


					if (second == null) writeByteArray(dout, null);
					else {
						try {
							writeByteArray(dout, second.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


					if (third == null) writeByteArray(dout, null);
					else {
						try {
							writeByteArray(dout, third.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


					dout.writeChar(fourth);

				} else {
					// Plain layout: three serialized string objects followed by the char written
					// with writeChar, the same argument order as the optimized layout.
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) first);
					out.writeObject((java.lang.Object) second);
					out.writeObject((java.lang.Object) third);

					out.writeChar(fourth);
				}

				// Sends the lock request. Any exception raised remotely surfaces from here or from
				// the stream access below, and is sorted by the outer catch blocks.
				p4_invoke(call);

				// lock returns nothing, so nothing is read. The result stream is fetched in the
				// mode matching the request, data stream for the prefixed name and object stream
				// otherwise.
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					din = call.getDataResultStream();
				else in = call.getResultStream();



			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				// On the retry the strings are sent as serialized objects with writeObject and the
				// char with writeChar on the object stream, the layout used with the plain name.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					call = p4_newCall("lock(java.lang.String,java.lang.String,java.lang.String,char)");
					P4ObjectOutput out;
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) first);
					out.writeObject((java.lang.Object) second);
					out.writeObject((java.lang.Object) third);
					out.writeChar(fourth);

					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					return;
				}

				throw notSupportedOptimizations;
			}
		} catch (com.sap.engine.frame.core.locking.LockException ex) {
			// Both checked lock exceptions are caught before the generic Exception handler, so
			// neither is logged there or wrapped with p4_0011.
			throw ex;
		} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "lock" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Releases a lock given the same three strings and char as lock, plus a boolean. Only
	 * TechnicalLockException is declared, so it is the only target type rethrown as itself on the
	 * reflective path.
	 */
	@Override
	public void unlock(java.lang.String first,java.lang.String second,java.lang.String third,char fourth,boolean fifth) throws com.sap.engine.frame.core.locking.TechnicalLockException {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					// Value and type arrays list five entries in signature order: three strings, a
					// boxed Character with char.class and a boxed Boolean with boolean.class.
					Object[] params = new Object[] { first, second, third, new Character(fourth), new Boolean(fifth)};
					java.lang.Class[] p = new java.lang.Class[] { java.lang.String.class, java.lang.String.class, java.lang.String.class, char.class, boolean.class};

					try {
						p4_invokeReflect(remote, "unlock", params, p);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						// A replicated TechnicalLockException from the delegate is rethrown
						// directly. Every other target type, LockException included, becomes a
						// p4_0026 error.
						if ((target instanceof com.sap.engine.frame.core.locking.TechnicalLockException)) throw (com.sap.engine.frame.core.locking.TechnicalLockException) target;
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				// Passes all five arguments to the delegate unchanged and returns, since unlock
				// has no result.
				remoteInterface.unlock(first, second, third, fourth, fifth);
				return;

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "unlock" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "unlock" + ">" + rex.getMessage());
				throw rex;
			} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
				// The checked exception from the direct call is logged and rethrown after
				// replication.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "unlock" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method" + "<unlock>" + ex.getMessage());
				throw (com.sap.engine.frame.core.locking.TechnicalLockException) p4_replicate(ex);
			}

		}

		Call call = null;
		try {
			try {
				// Sent under the prefixed or plain unlock operation name according to the
				// optimization test.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("4_p4_unlock(java.lang.String,java.lang.String,java.lang.String,char,boolean)", true);
				else call = p4_newCall("unlock(java.lang.String,java.lang.String,java.lang.String,char,boolean)");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				// Optimized order: the three strings as length-prefixed UTF-8 arrays, then the
				// char, then the boolean. The plain branch below writes the same five values in
				// the same order.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					dout = call.getDataOutputStream();

					if (first == null) writeByteArray(dout, null);
					else {
						try {
							writeByteArray(dout, first.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


					if (second == null) writeByteArray(dout, null);
					else {
						try {
							writeByteArray(dout, second.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


					if (third == null) writeByteArray(dout, null);
					else {
						try {
							writeByteArray(dout, third.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


					dout.writeChar(fourth);

					dout.writeBoolean(fifth);

				} else {
					// The plain branch writes strings with writeObject and the primitives with
					// writeChar and writeBoolean, so the peer reads objects first and primitives
					// after.
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) first);
					out.writeObject((java.lang.Object) second);
					out.writeObject((java.lang.Object) third);

					out.writeChar(fourth);

					out.writeBoolean(fifth);
				}

				// Sends the unlock request. No result is read afterwards.
				p4_invoke(call);

				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					din = call.getDataResultStream();
				else in = call.getResultStream();



			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					// The retry replays all five arguments in the plain encoding on a new call.
					call = p4_newCall("unlock(java.lang.String,java.lang.String,java.lang.String,char,boolean)");
					P4ObjectOutput out;
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) first);
					out.writeObject((java.lang.Object) second);
					out.writeObject((java.lang.Object) third);
					out.writeChar(fourth);
					out.writeBoolean(fifth);

					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					return;
				}

				throw notSupportedOptimizations;
			}
		} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
			// Rethrows TechnicalLockException as itself. All other checked exceptions reach the
			// handler below and are wrapped.
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "unlock" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Takes one string and a boolean and returns nothing. The string uses the usual null, empty
	 * and UTF-8 length-prefix encoding in optimized mode, and the boolean follows it.
	 */
	@Override
	public void unlockAll(java.lang.String first,boolean second) throws com.sap.engine.frame.core.locking.TechnicalLockException {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					// The string goes in unchanged and the boolean is boxed, with the types
					// String.class and boolean.class, so the lookup matches
					// unlockAll(String,boolean).
					Object[] params = new Object[] { first, new Boolean(second)};
					java.lang.Class[] p = new java.lang.Class[] { java.lang.String.class, boolean.class};

					try {
						p4_invokeReflect(remote, "unlockAll", params, p);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						// TechnicalLockException is the only target type rethrown as itself here.
						// Any other exception from the delegate is wrapped with p4_0026.
						if ((target instanceof com.sap.engine.frame.core.locking.TechnicalLockException)) throw (com.sap.engine.frame.core.locking.TechnicalLockException) target;
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				// Direct call with the caller's arguments. The method then returns because there
				// is no result.
				remoteInterface.unlockAll(first, second);
				return;

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "unlockAll" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "unlockAll" + ">" + rex.getMessage());
				throw rex;
			} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
				// Logs the checked exception and rethrows its replicated form.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "unlockAll" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method" + "<unlockAll>" + ex.getMessage());
				throw (com.sap.engine.frame.core.locking.TechnicalLockException) p4_replicate(ex);
			}

		}

		Call call = null;
		try {
			try {
				// Uses the unlockAll operation names. These differ from the unlockAllGeneric names
				// only in the method part, and swapping them would invoke the other operation.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("4_p4_unlockAll(java.lang.String,boolean)", true);
				else call = p4_newCall("unlockAll(java.lang.String,boolean)");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// Optimized encoding: the string as a length-prefixed UTF-8 array, then the
					// boolean. For first "k" and second true, the stream gets int 1, one byte and
					// then the boolean.
					dout = call.getDataOutputStream();

					if (first == null) writeByteArray(dout, null);
					else {
						try {
							writeByteArray(dout, first.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


					dout.writeBoolean(second);

				} else {
					// Plain encoding: the string as a serialized object, then the boolean as a
					// primitive.
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) first);

					out.writeBoolean(second);
				}

				p4_invoke(call);

				// Fetches the result stream in the matching mode. Nothing is read because the
				// method is void.
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					din = call.getDataResultStream();
				else in = call.getResultStream();



			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					// The retry sends the string and boolean again under the plain name, using the
					// object stream.
					call = p4_newCall("unlockAll(java.lang.String,boolean)");
					P4ObjectOutput out;
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) first);
					out.writeBoolean(second);

					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					return;
				}

				throw notSupportedOptimizations;
			}
		} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
			// Passes TechnicalLockException through untouched before the generic handler can wrap
			// it.
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "unlockAll" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Same argument list, encoding and exception handling as unlockAll, but the operation is
	 * unlockAllGeneric, so a different name is looked up by reflection and sent on the wire.
	 */
	@Override
	public void unlockAllGeneric(java.lang.String first,boolean second) throws com.sap.engine.frame.core.locking.TechnicalLockException {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					// Boxed Boolean value paired with the primitive boolean.class type, matching
					// unlockAllGeneric(String,boolean).
					Object[] params = new Object[] { first, new Boolean(second)};
					java.lang.Class[] p = new java.lang.Class[] { java.lang.String.class, boolean.class};

					try {
						// Invoked by the exact name unlockAllGeneric. A delegate that lacks a
						// matching public method produces NoSuchMethodException and therefore
						// p4_0022.
						p4_invokeReflect(remote, "unlockAllGeneric", params, p);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						// A replicated TechnicalLockException is rethrown as that type. Everything
						// else is wrapped with p4_0026.
						if ((target instanceof com.sap.engine.frame.core.locking.TechnicalLockException)) throw (com.sap.engine.frame.core.locking.TechnicalLockException) target;
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				remoteInterface.unlockAllGeneric(first, second);
				return;

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "unlockAllGeneric" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "unlockAllGeneric" + ">" + rex.getMessage());
				throw rex;
			} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
				// Checked exception from the direct call, logged and rethrown in replicated form.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "unlockAllGeneric" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method" + "<unlockAllGeneric>" + ex.getMessage());
				throw (com.sap.engine.frame.core.locking.TechnicalLockException) p4_replicate(ex);
			}

		}

		Call call = null;
		try {
			try {
				// Optimized name 4_p4_unlockAllGeneric(java.lang.String,boolean), or the plain
				// name without the prefix.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("4_p4_unlockAllGeneric(java.lang.String,boolean)", true);
				else call = p4_newCall("unlockAllGeneric(java.lang.String,boolean)");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					dout = call.getDataOutputStream();

					// The string is encoded with the same null and empty markers as everywhere
					// else: -1 for null, 0 for empty.
					if (first == null) writeByteArray(dout, null);
					else {
						try {
							writeByteArray(dout, first.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


					// The boolean always follows the string on the data stream.
					dout.writeBoolean(second);

				} else {
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) first);

					out.writeBoolean(second);
				}

				p4_invoke(call);

				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					din = call.getDataResultStream();
				else in = call.getResultStream();



			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					// Fallback request under the plain unlockAllGeneric name with the
					// object-stream encoding.
					call = p4_newCall("unlockAllGeneric(java.lang.String,boolean)");
					P4ObjectOutput out;
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) first);
					out.writeBoolean(second);

					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					return;
				}

				throw notSupportedOptimizations;
			}
		} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
			// Rethrows the declared checked exception unchanged.
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "unlockAllGeneric" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Takes the same three strings and char as lock but declares only TechnicalLockException.
	 * Requests are encoded exactly as for lock, under the unlockAllCumulativeCounts names.
	 */
	@Override
	public void unlockAllCumulativeCounts(java.lang.String first,java.lang.String second,java.lang.String third,char fourth) throws com.sap.engine.frame.core.locking.TechnicalLockException {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					// Four-entry value and type arrays: three strings and a boxed Character typed
					// as char.class.
					Object[] params = new Object[] { first, second, third, new Character(fourth)};
					java.lang.Class[] p = new java.lang.Class[] { java.lang.String.class, java.lang.String.class, java.lang.String.class, char.class};

					try {
						p4_invokeReflect(remote, "unlockAllCumulativeCounts", params, p);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						// Only a replicated TechnicalLockException escapes as itself. Any other
						// target becomes a p4_0026 error.
						if ((target instanceof com.sap.engine.frame.core.locking.TechnicalLockException)) throw (com.sap.engine.frame.core.locking.TechnicalLockException) target;
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				// Forwards the four arguments directly and returns, as there is no result.
				remoteInterface.unlockAllCumulativeCounts(first, second, third, fourth);
				return;

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "unlockAllCumulativeCounts" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "unlockAllCumulativeCounts" + ">" + rex.getMessage());
				throw rex;
			} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
				// Logs, then rethrows the checked exception after replication.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "unlockAllCumulativeCounts" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method" + "<unlockAllCumulativeCounts>" + ex.getMessage());
				throw (com.sap.engine.frame.core.locking.TechnicalLockException) p4_replicate(ex);
			}

		}

		Call call = null;
		try {
			try {
				// Chooses 4_p4_unlockAllCumulativeCounts(...) or the plain name by the
				// optimization test.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("4_p4_unlockAllCumulativeCounts(java.lang.String,java.lang.String,java.lang.String,char)", true);
				else call = p4_newCall("unlockAllCumulativeCounts(java.lang.String,java.lang.String,java.lang.String,char)");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					dout = call.getDataOutputStream();

					// Three length-prefixed UTF-8 strings in parameter order, each null written as
					// length -1.
					if (first == null) writeByteArray(dout, null);
					else {
						try {
							writeByteArray(dout, first.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


					if (second == null) writeByteArray(dout, null);
					else {
						try {
							writeByteArray(dout, second.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


					if (third == null) writeByteArray(dout, null);
					else {
						try {
							writeByteArray(dout, third.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}

					}


					// The char comes last in the optimized layout.
					dout.writeChar(fourth);

				} else {
					// Plain layout: three serialized strings, then the char.
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) first);
					out.writeObject((java.lang.Object) second);
					out.writeObject((java.lang.Object) third);

					out.writeChar(fourth);
				}

				p4_invoke(call);

				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					din = call.getDataResultStream();
				else in = call.getResultStream();



			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					// The retry resends all four arguments in the plain encoding.
					call = p4_newCall("unlockAllCumulativeCounts(java.lang.String,java.lang.String,java.lang.String,char)");
					P4ObjectOutput out;
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) first);
					out.writeObject((java.lang.Object) second);
					out.writeObject((java.lang.Object) third);
					out.writeChar(fourth);

					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					return;
				}

				throw notSupportedOptimizations;
			}
		} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
			// Keeps TechnicalLockException from being wrapped by the generic handler.
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "unlockAllCumulativeCounts" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Sends a Properties object that describes a lock operation. The target may answer with
	 * LockException or TechnicalLockException. In optimized mode the request goes under
	 * 2_p4_genericLockOp(java.util.Properties), but the argument is still written on the object
	 * stream.
	 */
	@Override
	public void genericLockOp(java.util.Properties details) throws com.sap.engine.frame.core.locking.LockException, com.sap.engine.frame.core.locking.TechnicalLockException {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				// Replicate stream pair for the direct call, created before the cast as in
				// getLockDetails.
				ReplicateOutputStream out1 = p4_getReplicateOutput();
				ReplicateInputStream inn1 = p4_getReplicateInput(out1);
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {
					ReplicateOutputStream outt = p4_getReplicateOutput();
					ReplicateInputStream inn = p4_getReplicateInput(outt);

					// Both the Properties argument and its Class go through
					// p4_replicateWithStreams on the reflective path's own stream pair.
					Object[] params = new Object[] { p4_replicateWithStreams(inn, outt, details)};
					java.lang.Class[] p = new java.lang.Class[] { (java.lang.Class) p4_replicateWithStreams(inn, outt, java.util.Properties.class)};

					try {
						p4_invokeReflect(remote, "genericLockOp", params, p);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						// LockException and TechnicalLockException targets are each rethrown as
						// their own type after replication. Any other target is wrapped with
						// p4_0026.
						if ((target instanceof com.sap.engine.frame.core.locking.LockException)) throw (com.sap.engine.frame.core.locking.LockException) target;
						if ((target instanceof com.sap.engine.frame.core.locking.TechnicalLockException)) throw (com.sap.engine.frame.core.locking.TechnicalLockException) target;
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				// The argument is replicated through the first stream pair and narrowed to
				// Properties before the delegate receives it. No result comes back.
				remoteInterface.genericLockOp((java.util.Properties) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, details), java.util.Properties.class));
				return;

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "genericLockOp" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "genericLockOp" + ">" + rex.getMessage());
				throw rex;
			} catch (com.sap.engine.frame.core.locking.LockException ex) {
				// Logs the LockException and rethrows its replicated form.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "genericLockOp" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method" + "<genericLockOp>" + ex.getMessage());
				throw (com.sap.engine.frame.core.locking.LockException) p4_replicate(ex);
			} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
				// Same handling for TechnicalLockException.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "genericLockOp" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method" + "<genericLockOp>" + ex.getMessage());
				throw (com.sap.engine.frame.core.locking.TechnicalLockException) p4_replicate(ex);
			}

		}

		Call call = null;
		try {
			try {
				// Unlike the 4_ operations, the prefixed name here is paired with false as the
				// second argument to p4_newCall.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("2_p4_genericLockOp(java.util.Properties)", false);
				else call = p4_newCall("genericLockOp(java.util.Properties)");

				P4ObjectOutput out;
				// The argument is written with writeObject in both modes. Only the operation name
				// and the result stream choice depend on the optimization test.
				out = call.getOutputStream();
				out.writeObject((java.lang.Object) details);



				p4_invoke(call);

				// The result stream is fetched in the optimized or plain mode, even though the
				// argument went out on the object stream.
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					din = call.getDataResultStream();
				else in = call.getResultStream();



			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					// The retry writes the same serialized Properties under the plain name.
					call = p4_newCall("genericLockOp(java.util.Properties)");
					P4ObjectOutput out;
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) details);

					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					return;
				}

				throw notSupportedOptimizations;
			}
		} catch (com.sap.engine.frame.core.locking.LockException ex) {
			// Both declared checked types are rethrown before the generic Exception handler, so
			// neither is wrapped with p4_0011.
			throw ex;
		} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "genericLockOp" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Switches on time statistics at the target. There are no arguments, no result and no checked
	 * exceptions, so only the operation name and the stream modes vary between branches.
	 */
	@Override
	public void enableTimeStatistics() {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					Object[] params = new Object[] { };
					java.lang.Class[] p = new java.lang.Class[] { };

					try {
						// Reflective fallback by name with empty arrays. Any exception from the
						// delegate becomes the cause of a p4_0026 error.
						p4_invokeReflect(remote, "enableTimeStatistics", params, p);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				remoteInterface.enableTimeStatistics();
				return;

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "enableTimeStatistics" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "enableTimeStatistics" + ">" + rex.getMessage());
				throw rex;
			}

		}

		Call call = null;
		try {
			try {
				// Prefixed 4_p4_enableTimeStatistics() when optimization is supported, otherwise
				// the plain name.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("4_p4_enableTimeStatistics()", true);
				else call = p4_newCall("enableTimeStatistics()");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					dout = call.getDataOutputStream();
				else out = call.getOutputStream();

				// Sends the request. It carries no argument data in either mode.
				p4_invoke(call);

				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					din = call.getDataResultStream();
				else in = call.getResultStream();



			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				// Falls back to the plain name once. If the plain name already failed, the
				// exception is rethrown.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					call = p4_newCall("enableTimeStatistics()");
					P4ObjectOutput out;
					out = call.getOutputStream();


					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					return;
				}

				throw notSupportedOptimizations;
			}
		} catch (Exception tr) {
			// Checked exceptions from the call machinery are wrapped with p4_0011, as the method
			// declares none.
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "enableTimeStatistics" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Switches time statistics off. The flow matches enableTimeStatistics apart from the operation
	 * names and the delegate method called.
	 */
	@Override
	public void disableTimeStatistics() {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					Object[] params = new Object[] { };
					java.lang.Class[] p = new java.lang.Class[] { };

					try {
						// Reflective call by the name disableTimeStatistics with no parameters.
						p4_invokeReflect(remote, "disableTimeStatistics", params, p);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				remoteInterface.disableTimeStatistics();
				return;

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "disableTimeStatistics" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "disableTimeStatistics" + ">" + rex.getMessage());
				throw rex;
			}

		}

		Call call = null;
		try {
			try {
				// Uses the disableTimeStatistics names, prefixed only under optimization.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("4_p4_disableTimeStatistics()", true);
				else call = p4_newCall("disableTimeStatistics()");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					dout = call.getDataOutputStream();
				else out = call.getOutputStream();

				p4_invoke(call);

				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					din = call.getDataResultStream();
				else in = call.getResultStream();



			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					// Plain-name retry with no arguments written.
					call = p4_newCall("disableTimeStatistics()");
					P4ObjectOutput out;
					out = call.getOutputStream();


					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					return;
				}

				throw notSupportedOptimizations;
			}
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "disableTimeStatistics" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Returns the collected time statistics as an array of Properties, with no arguments. The
	 * local result is replicated and narrowed, and the remote result is read as one object.
	 */
	@Override
	public java.util.Properties[] getTimeStatisticsEntries() {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					Object[] params = new Object[] { };
					java.lang.Class[] p = new java.lang.Class[] { };

					try {
						// The reflective result is replicated and narrowed to Properties[] before
						// the cast.
						return (java.util.Properties[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getTimeStatisticsEntries", params, p)), java.util.Properties[].class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				// Direct-call result, replicated and narrowed the same way as the reflective one.
				return (java.util.Properties[]) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getTimeStatisticsEntries()), java.util.Properties[].class);

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "getTimeStatisticsEntries" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "getTimeStatisticsEntries" + ">" + rex.getMessage());
				throw rex;
			}

		}

		Call call = null;
		try {
			try {
				// The prefixed name carries the 1_ digit shared by the other value-returning
				// operations.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("1_p4_getTimeStatisticsEntries()", true);
				else call = p4_newCall("getTimeStatisticsEntries()");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					dout = call.getDataOutputStream();
				else out = call.getOutputStream();

				p4_invoke(call);

				P4ObjectInput in = null;
				in = call.getResultStream();


				java.util.Properties[] _result = null;
				// Reads one object. A null array is returned as null, and narrow runs only when
				// the cast to Properties[] fails.
				Object obj = in.readObject();
				try {
					_result = (java.util.Properties[]) obj;
				} catch (ClassCastException ex) {
					_result = (java.util.Properties[]) P4ObjectBroker.init().narrow(obj, java.util.Properties[].class);
				}

				return _result;
			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					// The retry sends the plain name and reads the result with the same
					// cast-then-narrow steps.
					call = p4_newCall("getTimeStatisticsEntries()");
					P4ObjectOutput out;
					out = call.getOutputStream();


					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					java.util.Properties[] _result = null;
					Object obj = in.readObject();
					try {
						_result = (java.util.Properties[]) obj;
						return _result;
					} catch (ClassCastException ex) {
						_result = (java.util.Properties[]) P4ObjectBroker.init().narrow(obj, java.util.Properties[].class);
						return _result;
					}

				}

				throw notSupportedOptimizations;
			}
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "getTimeStatisticsEntries" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Clears time statistics at the target. No arguments, no result, and every failure surfaces as
	 * a runtime exception.
	 */
	@Override
	public void resetTimeStatistics() {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					Object[] params = new Object[] { };
					java.lang.Class[] p = new java.lang.Class[] { };

					try {
						// Reflective fallback by name with no parameter types.
						p4_invokeReflect(remote, "resetTimeStatistics", params, p);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				remoteInterface.resetTimeStatistics();
				return;

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "resetTimeStatistics" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "resetTimeStatistics" + ">" + rex.getMessage());
				throw rex;
			}

		}

		Call call = null;
		try {
			try {
				// Prefixed or plain resetTimeStatistics name according to the optimization test.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("4_p4_resetTimeStatistics()", true);
				else call = p4_newCall("resetTimeStatistics()");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					dout = call.getDataOutputStream();
				else out = call.getOutputStream();

				p4_invoke(call);

				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					din = call.getDataResultStream();
				else in = call.getResultStream();



			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					// Single retry under the plain name.
					call = p4_newCall("resetTimeStatistics()");
					P4ObjectOutput out;
					out = call.getOutputStream();


					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					return;
				}

				throw notSupportedOptimizations;
			}
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "resetTimeStatistics" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Turns server logging on. TechnicalLockException is declared and passes through both local
	 * variants and the remote catch unchanged.
	 */
	@Override
	public void enableServerLogging() throws com.sap.engine.frame.core.locking.TechnicalLockException {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					Object[] params = new Object[] { };
					java.lang.Class[] p = new java.lang.Class[] { };

					try {
						// Reflective call with no parameters. A failure inside the delegate is
						// examined below for the declared checked type.
						p4_invokeReflect(remote, "enableServerLogging", params, p);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						// A replicated TechnicalLockException target is rethrown as itself.
						// Anything else becomes a p4_0026 error.
						if ((target instanceof com.sap.engine.frame.core.locking.TechnicalLockException)) throw (com.sap.engine.frame.core.locking.TechnicalLockException) target;
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				remoteInterface.enableServerLogging();
				return;

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "enableServerLogging" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "enableServerLogging" + ">" + rex.getMessage());
				throw rex;
			} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
				// Logs the checked exception and rethrows its replicated form.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "enableServerLogging" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method" + "<enableServerLogging>" + ex.getMessage());
				throw (com.sap.engine.frame.core.locking.TechnicalLockException) p4_replicate(ex);
			}

		}

		Call call = null;
		try {
			try {
				// Uses the enableServerLogging operation names.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("4_p4_enableServerLogging()", true);
				else call = p4_newCall("enableServerLogging()");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					dout = call.getDataOutputStream();
				else out = call.getOutputStream();

				p4_invoke(call);

				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					din = call.getDataResultStream();
				else in = call.getResultStream();



			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					// Plain-name retry with no argument data.
					call = p4_newCall("enableServerLogging()");
					P4ObjectOutput out;
					out = call.getOutputStream();


					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					return;
				}

				throw notSupportedOptimizations;
			}
		} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
			// Caught before the generic handler so this checked exception is not wrapped with
			// p4_0011.
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "enableServerLogging" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Turns server logging off, with the same structure and exception rules as
	 * enableServerLogging.
	 */
	@Override
	public void disableServerLogging() throws com.sap.engine.frame.core.locking.TechnicalLockException {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {

					Object[] params = new Object[] { };
					java.lang.Class[] p = new java.lang.Class[] { };

					try {
						// Reflective call by the name disableServerLogging.
						p4_invokeReflect(remote, "disableServerLogging", params, p);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						// Rethrows a TechnicalLockException target directly and wraps any other
						// target.
						if ((target instanceof com.sap.engine.frame.core.locking.TechnicalLockException)) throw (com.sap.engine.frame.core.locking.TechnicalLockException) target;
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				remoteInterface.disableServerLogging();
				return;

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "disableServerLogging" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "disableServerLogging" + ">" + rex.getMessage());
				throw rex;
			} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
				// The checked exception from the direct call is replicated before it is rethrown.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "disableServerLogging" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method" + "<disableServerLogging>" + ex.getMessage());
				throw (com.sap.engine.frame.core.locking.TechnicalLockException) p4_replicate(ex);
			}

		}

		Call call = null;
		try {
			try {
				// Uses the disableServerLogging operation names, prefixed only under optimization.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("4_p4_disableServerLogging()", true);
				else call = p4_newCall("disableServerLogging()");

				P4ObjectOutput out;
				DataOptOutputStream dout;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					dout = call.getDataOutputStream();
				else out = call.getOutputStream();

				p4_invoke(call);

				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					din = call.getDataResultStream();
				else in = call.getResultStream();



			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					call = p4_newCall("disableServerLogging()");
					P4ObjectOutput out;
					out = call.getOutputStream();


					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					return;
				}

				throw notSupportedOptimizations;
			}
		} catch (com.sap.engine.frame.core.locking.TechnicalLockException ex) {
			// TechnicalLockException bypasses the generic wrapping handler.
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "disableServerLogging" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Registers a ManagementListener with the target. Locally the listener goes through the
	 * replication helpers before registration. Remotely it is written with writeObject under
	 * 2_p4_registerManagementListener(...) or the plain name.
	 */
	@Override
	public void registerManagementListener(com.sap.engine.frame.state.ManagementListener listener) {

		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {
				LockingRuntimeInterface remoteInterface = null;
				// Replicate stream pair for the direct call, set up before the cast decides which
				// path runs.
				ReplicateOutputStream out1 = p4_getReplicateOutput();
				ReplicateInputStream inn1 = p4_getReplicateInput(out1);
				try {
					remoteInterface = (LockingRuntimeInterface) remote;
				} catch (java.lang.ClassCastException rex) {
					ReplicateOutputStream outt = p4_getReplicateOutput();
					ReplicateInputStream inn = p4_getReplicateInput(outt);

					// The listener and its interface Class both pass through
					// p4_replicateWithStreams for the reflective call.
					Object[] params = new Object[] { p4_replicateWithStreams(inn, outt, listener)};
					java.lang.Class[] p = new java.lang.Class[] { (java.lang.Class) p4_replicateWithStreams(inn, outt, com.sap.engine.frame.state.ManagementListener.class)};

					try {
						p4_invokeReflect(remote, "registerManagementListener", params, p);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				} 

				// The delegate receives the listener only after it has been replicated through the
				// first stream pair and narrowed to ManagementListener.
				remoteInterface.registerManagementListener((com.sap.engine.frame.state.ManagementListener) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, listener), com.sap.engine.frame.state.ManagementListener.class));
				return;

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <" + "registerManagementListener" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "registerManagementListener" + ">" + rex.getMessage());
				throw rex;
			}

		}

		Call call = null;
		try {
			try {
				// As with genericLockOp, the prefixed name is paired with false, and the argument
				// goes on the object stream in both modes.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					call = p4_newCall("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)", false);
				else call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");

				P4ObjectOutput out;
				out = call.getOutputStream();
				// The listener is written as one serialized object.
				out.writeObject((java.lang.Object) listener);



				p4_invoke(call);

				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
					din = call.getDataResultStream();
				else in = call.getResultStream();



			} catch (NoSuchOperationException notSupportedOptimizations) { //in case that the current implementation do not have this method
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { //the version of the client is with optimization
					// The retry writes the listener again under the plain name.
					call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
					P4ObjectOutput out;
					out = call.getOutputStream();
					out.writeObject((java.lang.Object) listener);

					p4_invoke(call);

					P4ObjectInput in = null;
					in = call.getResultStream();


					return;
				}

				throw notSupportedOptimizations;
			}
		} catch (Exception tr) {
			// Logs at debug level, then rethrows runtime exceptions unchanged and wraps checked
			// ones with p4_0011.
			P4Logger.getLocation().debugT(this.getClass() + "method <" + "registerManagementListener" + "> " + tr.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) throw (java.lang.RuntimeException) tr;
			else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
		}
	}

	/**
	 * Reads a byte array written by writeByteArray: an int length followed by that many bytes. A
	 * length of -1 yields null and 0 yields an empty array.
	 */
	public byte[] readByteArray(P4ObjectInput in, int size) throws IOException {
		byte[] buffer = null;
		try {
			// The length prefix decides the result. Any negative value other than -1 matches no
			// branch and returns the initial null.
			int byteArrayLength = in.readInt();
			if (byteArrayLength == -1) {
				return null;
			} else if (byteArrayLength == 0) {
				return new byte[0];
			} else if (byteArrayLength > 0) {
				// The buffer is sized from the prefix, so a length of 5 allocates exactly 5 bytes
				// before any data is read.
				buffer = new byte[byteArrayLength];

				int readed = 0;
				int offset = 0;
				// A single read may return fewer bytes than requested, so the loop keeps reading
				// into the remaining space. With length 10, a read of 4 moves the offset to 4, and
				// the next request for 6 bytes that returns 6 ends the loop at 10.
				while (readed != -1 && offset < byteArrayLength) {
					readed = in.read(buffer, offset, byteArrayLength - offset);
					// End of stream before the buffer is full is reported as EOFException, so a
					// partial array is never returned.
					if (readed == -1) {
						throw new java.io.EOFException();
					}
					offset = offset + readed;
				}
			}
			return buffer;
		} catch (IOException ioe) {
			// Logs the stream failure at debug level and as a throwing event, then rethrows the
			// same IOException.
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Same length-prefixed format as the P4ObjectInput version, read from a DataOptInputStream: -1
	 * for null, 0 for empty, and otherwise a loop until the buffer is full or the stream ends.
	 */
	public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException {
		byte[] buffer = null;
		try {
			int byteArrayLength = in.readInt();
			if (byteArrayLength == -1) {
				return null;
			} else if (byteArrayLength == 0) {
				return new byte[0];
			} else if (byteArrayLength > 0) {
				buffer = new byte[byteArrayLength];

				int readed = 0;
				int offset = 0;
				// Fills the buffer across partial reads, advancing the offset by each read's count
				// until it reaches the prefix length.
				while (readed != -1 && offset < byteArrayLength) {
					readed = in.read(buffer, offset, byteArrayLength - offset);
					if (readed == -1) {
						throw new java.io.EOFException();
					}
					offset = offset + readed;
				}
			}
			return buffer;
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Writes the format the readers expect: -1 for null, 0 for an empty array, or the length
	 * followed by the bytes. All of the optimized string arguments in the stub methods go through
	 * this overload.
	 */
	public void writeByteArray(DataOptOutputStream out, byte[] data) throws java.io.IOException {
		try {
			// The null marker is written before any length check, so null and empty arrays stay
			// distinguishable on the wire.
			if (data == null) {
				out.writeInt(-1);
			} else if ((data != null) && (data.length == 0)) {
				out.writeInt(0);
			} else {
				// Writes the length first and then the whole array. For a 3-byte array the stream
				// receives int 3 followed by the 3 bytes.
				out.writeInt(data.length);
				out.write(data, 0, data.length);
			}
		} catch (IOException ioe) {
			// A write failure is logged and rethrown unchanged, and the calling stub method then
			// wraps it with p4_0011.
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Object-stream counterpart of the writer above, using the same -1, 0 and length markers so
	 * readByteArray(P4ObjectInput, int) can read what it writes.
	 */
	public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
		try {
			if (data == null) {
				out.writeInt(-1);
			} else if ((data != null) && (data.length == 0)) {
				out.writeInt(0);
			} else {
				out.writeInt(data.length);
				// Writes the whole array after its length.
				out.write(data);
			}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

}
