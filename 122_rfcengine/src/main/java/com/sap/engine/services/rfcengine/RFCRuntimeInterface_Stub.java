/*
 * Client-side proxy for RFCRuntimeInterface over the P4 remote-call layer: each interface method
 * either calls an implementation in the same VM or sends a numbered call to a remote one. When
 * isLocal is set, the delegate from p4remote is called directly. If it cannot be cast to the
 * interface, the method is found and invoked by reflection, and object arguments and results go
 * through the broker's replicate and narrow steps. Otherwise a Call is opened with the operation's
 * number, arguments are written in parameter order, the call is invoked and the reply is read, and
 * p4_done and releaseInputStream run in a finally block. Exceptions are reshaped so callers see
 * RemoteException only where a signature declares it, and the original RuntimeException or a
 * P4RuntimeException otherwise.
 */
package com.sap.engine.services.rfcengine;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Implements RFCRuntimeInterface on top of StubImpl, which supplies the isLocal, p4remote and
 * broker fields and the p4_ helper methods used for transport, replication and logging in every
 * method below.
 */
public class RFCRuntimeInterface_Stub extends StubImpl implements RFCRuntimeInterface {
	/**
	 * Method signatures in call-number order: the integer each method passes to p4_newCall is the
	 * position of its signature here, from startBundle at 0 to registerManagementListener at 11.
	 * Inserting, removing or reordering an entry therefore means renumbering those calls to match.
	 */
	private static final String operations[] = {
		"startBundle(java.lang.String)",
		"stopBundle(java.lang.String)",
		"addBundle(com.sap.engine.services.rfcengine.BundleConfiguration)",
		"removeBundle(java.lang.String)",
		"changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration)",
		"getConfiguration(java.lang.String)",
		"getConfigurations()",
		"getMaxProcesses()",
		"getMaxConnections()",
		"registerFunction(java.lang.String,java.lang.String)",
		"unregisterFunction(java.lang.String)",
		"registerManagementListener(com.sap.engine.frame.state.ManagementListener)"
	};

	/**
	 * Returns the shared static array itself rather than a copy; its positions line up with the
	 * call numbers used by the methods below.
	 */
	public String[] p4_getOperations() {
		return operations;
	}

	/**
	 * Local calls go straight to the delegate; remote calls send the bundle id as call 0 and read
	 * back a boolean.
	 */
	public boolean startBundle(String id) throws RemoteException {
		// isLocal selects the in-VM path; when it is false, control falls through to the
		// marshalled Call further down.
		if (isLocal) {
			// A stub with no p4remote reports NoSuchObjectException, which the throws clause
			// allows because it is a RemoteException. It is thrown before the try, so it is not
			// logged by the handlers below.
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			// delegate() yields the implementation object; the cast that follows decides between a
			// typed call and a reflective one.
			Remote impl = p4remote.delegate();
			try {
				// Typed call; the String id is passed through unchanged, with no replication step.
				return ((RFCRuntimeInterface)impl).startBundle(id);
			} catch (ClassCastException classCastException) {
				// Reached when the delegate cannot be cast to RFCRuntimeInterface, so the method
				// is looked up by name plus parameter types and invoked through p4_invokeReflect.
				Object[] p4_args = {id};
				// classString is resolved on first use and cached in the static field for every
				// later call and every method.
				Class p4_classes[] = {(classString != null) ? classString: (classString = classForName("java.lang.String"))};
				try {
					// Reflection returns the primitive result boxed, so the boolean arrives as a
					// Boolean and is unboxed here.
					java.lang.Boolean result = (java.lang.Boolean)p4_invokeReflect(impl, "startBundle", p4_args, p4_classes);
					return result.booleanValue();
				} catch (java.lang.NoSuchMethodException e1) {
					// No startBundle(String) is reachable on the delegate, so the broker builds a
					// P4RuntimeException for this message id, with the reflection error attached.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} catch (IllegalAccessException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
				} catch(java.lang.reflect.InvocationTargetException e3) {
					// The implementation's own exception is unwrapped from
					// InvocationTargetException and replicated. A RemoteException keeps its type
					// for the caller; anything else is wrapped in a P4RuntimeException.
					Throwable p4_throwable = (Throwable)p4_replicate(e3.getTargetException());
					if(p4_throwable instanceof RemoteException) {
						throw (RemoteException)p4_throwable;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_throwable);
					}
				}
			} catch (RuntimeException p4_runtimeException1) {
				// This handler and the RemoteException one below only see what the typed call
				// throws. Exceptions raised inside the ClassCastException handler leave the try
				// statement without reaching sibling clauses, and ClassCastException itself is
				// taken by the earlier clause.
				broker.log("P4 Call exception: Exception in execute <startBundle>", P4ObjectBroker.debug);
				broker.log(p4_runtimeException1, P4ObjectBroker.debug);
				// After the debug log the same RuntimeException instance is rethrown unchanged.
				throw p4_runtimeException1;
			} catch (java.rmi.RemoteException p4_remoteException1) {
				broker.log("P4 Call exception: Exception in execute <startBundle>", P4ObjectBroker.debug);
				broker.log(p4_remoteException1, P4ObjectBroker.debug);
				// Unlike the RuntimeException above, a RemoteException from the local
				// implementation is passed through p4_replicate before being thrown.
				throw (java.rmi.RemoteException)p4_replicate(p4_remoteException1);
			}
		}
		// Remote path. p4_call is declared outside the try so that the finally block can reach it.
		Call p4_call = null;
		try {
			// Call number 0 matches the position of startBundle(java.lang.String) in operations.
			p4_call = p4_newCall(0);

			P4ObjectOutput p4_out_stream = p4_call.getOutputStream();
			// The single String argument is written with writeObject, not as a primitive or UTF
			// field.
			p4_out_stream.writeObject(id);
			// The request is sent by p4_invoke; the result stream is read only after it returns.
			p4_invoke(p4_call);

			P4ObjectInput p4_in = p4_call.getResultStream();
			// readBoolean matches the primitive return type, so the reply needs no cast or
			// narrowing.
			boolean p4_result = p4_in.readBoolean();
			return p4_result ;
		} catch (RemoteException p4_remoteException2) {
			// RemoteException is caught before Exception so that transport failures reach the
			// caller unwrapped.
			throw p4_remoteException2;
		} catch (Exception p4_exception) {
			// isAssignableFrom on the cached RuntimeException class works as an instanceof test.
			// Unchecked exceptions, P4RuntimeException among them, are rethrown as they are, and
			// any other checked exception is wrapped in a P4RuntimeException.
			if ((classRuntimeException != null? classRuntimeException: (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
			}
		} finally {
			// Cleanup runs on success and failure alike: p4_done first, then releaseInputStream on
			// the same Call.
			p4_done(p4_call);
			p4_call.releaseInputStream();
		}
	}

	/**
	 * Same structure as startBundle, but it targets stopBundle on the delegate and sends remote
	 * call number 1.
	 */
	public boolean stopBundle(String id) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				// Thrown outside the try, so it is neither logged nor replicated.
				throw new NoSuchObjectException("");
			}
			Remote impl = p4remote.delegate();
			try {
				return ((RFCRuntimeInterface)impl).stopBundle(id);
			} catch (ClassCastException classCastException) {
				Object[] p4_args = {id};
				Class p4_classes[] = {(classString != null) ? classString: (classString = classForName("java.lang.String"))};
				try {
					// The reflective lookup uses the name "stopBundle" with one String parameter;
					// a rename on the implementation side shows up here as NoSuchMethodException.
					java.lang.Boolean result = (java.lang.Boolean)p4_invokeReflect(impl, "stopBundle", p4_args, p4_classes);
					return result.booleanValue();
				} catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} catch (IllegalAccessException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
				} catch(java.lang.reflect.InvocationTargetException e3) {
					Throwable p4_throwable = (Throwable)p4_replicate(e3.getTargetException());
					if(p4_throwable instanceof RemoteException) {
						throw (RemoteException)p4_throwable;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_throwable);
					}
				}
			} catch (RuntimeException p4_runtimeException1) {
				// The log text names the operation so that debug traces show which stub method
				// failed.
				broker.log("P4 Call exception: Exception in execute <stopBundle>", P4ObjectBroker.debug);
				broker.log(p4_runtimeException1, P4ObjectBroker.debug);
				throw p4_runtimeException1;
			} catch (java.rmi.RemoteException p4_remoteException1) {
				broker.log("P4 Call exception: Exception in execute <stopBundle>", P4ObjectBroker.debug);
				broker.log(p4_remoteException1, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(p4_remoteException1);
			}
		}
		Call p4_call = null;
		try {
			// Call number 1 pairs with stopBundle(java.lang.String) in operations.
			p4_call = p4_newCall(1);

			P4ObjectOutput p4_out_stream = p4_call.getOutputStream();
			p4_out_stream.writeObject(id);
			p4_invoke(p4_call);

			P4ObjectInput p4_in = p4_call.getResultStream();
			// A boolean reply read directly from the result stream.
			boolean p4_result = p4_in.readBoolean();
			return p4_result ;
		} catch (RemoteException p4_remoteException2) {
			throw p4_remoteException2;
		} catch (Exception p4_exception) {
			if ((classRuntimeException != null? classRuntimeException: (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
			}
		} finally {
			p4_done(p4_call);
			p4_call.releaseInputStream();
		}
	}

	/**
	 * Unlike the String-taking methods, the BundleConfiguration argument goes through the
	 * replicate streams on the local path. On the remote path it is written as call number 2.
	 */
	public boolean addBundle(com.sap.engine.services.rfcengine.BundleConfiguration bundleConfiguration) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote impl = p4remote.delegate();
			try {
				RFCRuntimeInterface remoteInterface = (RFCRuntimeInterface)impl;
				// The input stream is built from this output stream, tying the pair together for
				// p4_replicateWithStreams.
				ReplicateOutputStream p4_out = p4_getReplicateOutput();
				ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
				// The replicated argument is narrowed back to BundleConfiguration through the
				// broker before the typed call. The implementation therefore receives the object
				// returned by the replicate step, not the reference the caller passed in.
				return remoteInterface.addBundle((com.sap.engine.services.rfcengine.BundleConfiguration)broker.narrow(p4_replicateWithStreams(p4_in, p4_out, bundleConfiguration),(classBundleConfiguration != null? classBundleConfiguration: (classBundleConfiguration = classForName("com.sap.engine.services.rfcengine.BundleConfiguration")))));
			} catch (ClassCastException classCastException) {
				// The reflective retry opens its own stream pair, because the pair from the try
				// block is out of scope in this handler.
				ReplicateOutputStream p4_out1 = p4_getReplicateOutput();
				ReplicateInputStream p4_in1 = p4_getReplicateInput(p4_out1);
				Object[] p4_args = {p4_replicateWithStreams(p4_in1, p4_out1, bundleConfiguration)};
				// The parameter Class is replicated through the same stream pair as the argument,
				// so the type used for the reflective lookup comes from the same replication as
				// the value.
				Class p4_classes[] = {(Class)p4_replicateWithStreams(p4_in1, p4_out1, (classBundleConfiguration != null? classBundleConfiguration: (classBundleConfiguration = classForName("com.sap.engine.services.rfcengine.BundleConfiguration"))))};
				try {
					// The Boolean from reflection is unboxed below, in the same way as in
					// startBundle.
					java.lang.Boolean result = (java.lang.Boolean)p4_invokeReflect(impl, "addBundle", p4_args, p4_classes);
					return result.booleanValue();
				} catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} catch (IllegalAccessException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
				} catch(java.lang.reflect.InvocationTargetException e3) {
					Throwable p4_throwable = (Throwable)p4_replicate(e3.getTargetException());
					if(p4_throwable instanceof RemoteException) {
						throw (RemoteException)p4_throwable;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_throwable);
					}
				}
			} catch (RuntimeException p4_runtimeException1) {
				broker.log("P4 Call exception: Exception in execute <addBundle>", P4ObjectBroker.debug);
				broker.log(p4_runtimeException1, P4ObjectBroker.debug);
				throw p4_runtimeException1;
			} catch (java.rmi.RemoteException p4_remoteException1) {
				broker.log("P4 Call exception: Exception in execute <addBundle>", P4ObjectBroker.debug);
				broker.log(p4_remoteException1, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(p4_remoteException1);
			}
		}
		Call p4_call = null;
		try {
			// Call number 2 pairs with addBundle(BundleConfiguration) in operations.
			p4_call = p4_newCall(2);

			P4ObjectOutput p4_out_stream = p4_call.getOutputStream();
			// The configuration is written straight to the call stream; the replicate step used on
			// the local path is not applied here.
			p4_out_stream.writeObject(bundleConfiguration);
			p4_invoke(p4_call);

			P4ObjectInput p4_in = p4_call.getResultStream();
			boolean p4_result = p4_in.readBoolean();
			return p4_result ;
		} catch (RemoteException p4_remoteException2) {
			throw p4_remoteException2;
		} catch (Exception p4_exception) {
			if ((classRuntimeException != null? classRuntimeException: (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
			}
		} finally {
			p4_done(p4_call);
			p4_call.releaseInputStream();
		}
	}

	/**
	 * Same structure as startBundle and stopBundle, aimed at removeBundle and remote call number
	 * 3.
	 */
	public boolean removeBundle(String id) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote impl = p4remote.delegate();
			try {
				return ((RFCRuntimeInterface)impl).removeBundle(id);
			} catch (ClassCastException classCastException) {
				Object[] p4_args = {id};
				Class p4_classes[] = {(classString != null) ? classString: (classString = classForName("java.lang.String"))};
				try {
					// The reflective fallback unboxes a Boolean in the same way as the other
					// boolean operations.
					java.lang.Boolean result = (java.lang.Boolean)p4_invokeReflect(impl, "removeBundle", p4_args, p4_classes);
					return result.booleanValue();
				} catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} catch (IllegalAccessException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
				} catch(java.lang.reflect.InvocationTargetException e3) {
					Throwable p4_throwable = (Throwable)p4_replicate(e3.getTargetException());
					if(p4_throwable instanceof RemoteException) {
						throw (RemoteException)p4_throwable;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_throwable);
					}
				}
			} catch (RuntimeException p4_runtimeException1) {
				broker.log("P4 Call exception: Exception in execute <removeBundle>", P4ObjectBroker.debug);
				broker.log(p4_runtimeException1, P4ObjectBroker.debug);
				throw p4_runtimeException1;
			} catch (java.rmi.RemoteException p4_remoteException1) {
				broker.log("P4 Call exception: Exception in execute <removeBundle>", P4ObjectBroker.debug);
				broker.log(p4_remoteException1, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(p4_remoteException1);
			}
		}
		Call p4_call = null;
		try {
			// Call number 3 pairs with removeBundle(java.lang.String) in operations.
			p4_call = p4_newCall(3);

			P4ObjectOutput p4_out_stream = p4_call.getOutputStream();
			p4_out_stream.writeObject(id);
			p4_invoke(p4_call);

			P4ObjectInput p4_in = p4_call.getResultStream();
			boolean p4_result = p4_in.readBoolean();
			return p4_result ;
		} catch (RemoteException p4_remoteException2) {
			throw p4_remoteException2;
		} catch (Exception p4_exception) {
			if ((classRuntimeException != null? classRuntimeException: (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
			}
		} finally {
			p4_done(p4_call);
			p4_call.releaseInputStream();
		}
	}

	/**
	 * Mirrors addBundle, with the argument replicated on the local path, but it calls
	 * changeBundleConfiguration and sends remote call number 4.
	 */
	public boolean changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration bundleConfiguration) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote impl = p4remote.delegate();
			try {
				RFCRuntimeInterface remoteInterface = (RFCRuntimeInterface)impl;
				ReplicateOutputStream p4_out = p4_getReplicateOutput();
				ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
				// The same replicate-then-narrow step as addBundle applies to the new
				// configuration before the typed call.
				return remoteInterface.changeBundleConfiguration((com.sap.engine.services.rfcengine.BundleConfiguration)broker.narrow(p4_replicateWithStreams(p4_in, p4_out, bundleConfiguration),(classBundleConfiguration != null? classBundleConfiguration: (classBundleConfiguration = classForName("com.sap.engine.services.rfcengine.BundleConfiguration")))));
			} catch (ClassCastException classCastException) {
				ReplicateOutputStream p4_out1 = p4_getReplicateOutput();
				ReplicateInputStream p4_in1 = p4_getReplicateInput(p4_out1);
				Object[] p4_args = {p4_replicateWithStreams(p4_in1, p4_out1, bundleConfiguration)};
				// The Class used for the reflective lookup is resolved into the shared
				// classBundleConfiguration cache and replicated alongside the argument.
				Class p4_classes[] = {(Class)p4_replicateWithStreams(p4_in1, p4_out1, (classBundleConfiguration != null? classBundleConfiguration: (classBundleConfiguration = classForName("com.sap.engine.services.rfcengine.BundleConfiguration"))))};
				try {
					java.lang.Boolean result = (java.lang.Boolean)p4_invokeReflect(impl, "changeBundleConfiguration", p4_args, p4_classes);
					return result.booleanValue();
				} catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} catch (IllegalAccessException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
				} catch(java.lang.reflect.InvocationTargetException e3) {
					Throwable p4_throwable = (Throwable)p4_replicate(e3.getTargetException());
					if(p4_throwable instanceof RemoteException) {
						throw (RemoteException)p4_throwable;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_throwable);
					}
				}
			} catch (RuntimeException p4_runtimeException1) {
				broker.log("P4 Call exception: Exception in execute <changeBundleConfiguration>", P4ObjectBroker.debug);
				broker.log(p4_runtimeException1, P4ObjectBroker.debug);
				throw p4_runtimeException1;
			} catch (java.rmi.RemoteException p4_remoteException1) {
				broker.log("P4 Call exception: Exception in execute <changeBundleConfiguration>", P4ObjectBroker.debug);
				broker.log(p4_remoteException1, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(p4_remoteException1);
			}
		}
		Call p4_call = null;
		try {
			// Call number 4 pairs with changeBundleConfiguration(BundleConfiguration) in
			// operations.
			p4_call = p4_newCall(4);

			P4ObjectOutput p4_out_stream = p4_call.getOutputStream();
			p4_out_stream.writeObject(bundleConfiguration);
			p4_invoke(p4_call);

			P4ObjectInput p4_in = p4_call.getResultStream();
			boolean p4_result = p4_in.readBoolean();
			return p4_result ;
		} catch (RemoteException p4_remoteException2) {
			throw p4_remoteException2;
		} catch (Exception p4_exception) {
			if ((classRuntimeException != null? classRuntimeException: (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
			}
		} finally {
			p4_done(p4_call);
			p4_call.releaseInputStream();
		}
	}

	/**
	 * Returns an object, so here replication and narrowing apply to the result, while the String
	 * argument is passed as it is.
	 */
	public com.sap.engine.services.rfcengine.BundleConfiguration getConfiguration(String id) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote impl = p4remote.delegate();
			try {
				RFCRuntimeInterface remoteInterface = (RFCRuntimeInterface)impl;
				// The implementation's result is replicated and then narrowed to
				// BundleConfiguration before it is returned to the caller.
				return (com.sap.engine.services.rfcengine.BundleConfiguration)broker.narrow(p4_replicate(remoteInterface.getConfiguration(id)),(classBundleConfiguration != null? classBundleConfiguration: (classBundleConfiguration = classForName("com.sap.engine.services.rfcengine.BundleConfiguration"))));
			} catch (ClassCastException classCastException) {
				Object[] p4_args = {id};
				Class p4_classes[] = {(classString != null) ? classString: (classString = classForName("java.lang.String"))};
				try {
					// The reflective fallback applies the same replicate-then-narrow treatment to
					// the value returned by p4_invokeReflect.
					return (com.sap.engine.services.rfcengine.BundleConfiguration)broker.narrow(p4_replicate(p4_invokeReflect(impl, "getConfiguration", p4_args, p4_classes)),(classBundleConfiguration != null? classBundleConfiguration: (classBundleConfiguration = classForName("com.sap.engine.services.rfcengine.BundleConfiguration"))));
				} catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} catch (IllegalAccessException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
				} catch(java.lang.reflect.InvocationTargetException e3) {
					// An InvocationTargetException is unwrapped and reported as in the boolean
					// methods: RemoteException stays typed, anything else is wrapped.
					Throwable p4_throwable = (Throwable)p4_replicate(e3.getTargetException());
					if(p4_throwable instanceof RemoteException) {
						throw (RemoteException)p4_throwable;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_throwable);
					}
				}
			} catch (RuntimeException p4_runtimeException1) {
				broker.log("P4 Call exception: Exception in execute <getConfiguration>", P4ObjectBroker.debug);
				broker.log(p4_runtimeException1, P4ObjectBroker.debug);
				throw p4_runtimeException1;
			} catch (java.rmi.RemoteException p4_remoteException1) {
				broker.log("P4 Call exception: Exception in execute <getConfiguration>", P4ObjectBroker.debug);
				broker.log(p4_remoteException1, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(p4_remoteException1);
			}
		}
		Call p4_call = null;
		try {
			// Call number 5 pairs with getConfiguration(java.lang.String) in operations.
			p4_call = p4_newCall(5);

			P4ObjectOutput p4_out_stream = p4_call.getOutputStream();
			p4_out_stream.writeObject(id);
			p4_invoke(p4_call);

			P4ObjectInput p4_in = p4_call.getResultStream();
			com.sap.engine.services.rfcengine.BundleConfiguration p4_result;
			// The reply is read as a plain Object. A direct cast is tried first, and broker.narrow
			// is used only if that cast throws ClassCastException.
			Object p4_object = p4_in.readObject();
			try {
				p4_result = (com.sap.engine.services.rfcengine.BundleConfiguration)p4_object;
			} catch (ClassCastException e) {
				// Narrowing resolves the target class through the same cache as the local path.
				p4_result = (com.sap.engine.services.rfcengine.BundleConfiguration)broker.narrow(p4_object,(classBundleConfiguration != null? classBundleConfiguration: (classBundleConfiguration = classForName("com.sap.engine.services.rfcengine.BundleConfiguration"))));
			}
			return p4_result ;
		} catch (RemoteException p4_remoteException2) {
			throw p4_remoteException2;
		} catch (Exception p4_exception) {
			if ((classRuntimeException != null? classRuntimeException: (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
			}
		} finally {
			p4_done(p4_call);
			p4_call.releaseInputStream();
		}
	}

	/**
	 * Returns an array, so narrowing targets the array class rather than BundleConfiguration
	 * itself.
	 */
	public com.sap.engine.services.rfcengine.BundleConfiguration[] getConfigurations() throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote impl = p4remote.delegate();
			try {
				RFCRuntimeInterface remoteInterface = (RFCRuntimeInterface)impl;
				// The array class is looked up by its binary name in the "[L...;" form that
				// Class.forName requires for arrays, and is cached in arrayBundleConfiguration.
				return (com.sap.engine.services.rfcengine.BundleConfiguration[])broker.narrow(p4_replicate(remoteInterface.getConfigurations()),(arrayBundleConfiguration != null? arrayBundleConfiguration: (arrayBundleConfiguration = classForName("[Lcom.sap.engine.services.rfcengine.BundleConfiguration;"))));
			} catch (ClassCastException classCastException) {
				// Empty argument and type arrays select the no-argument getConfigurations through
				// reflection.
				Object[] p4_args = {};
				Class p4_classes[] = {};
				try {
					return (com.sap.engine.services.rfcengine.BundleConfiguration[])broker.narrow(p4_replicate(p4_invokeReflect(impl, "getConfigurations", p4_args, p4_classes)),(arrayBundleConfiguration != null? arrayBundleConfiguration: (arrayBundleConfiguration = classForName("[Lcom.sap.engine.services.rfcengine.BundleConfiguration;"))));
				} catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} catch (IllegalAccessException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
				} catch(java.lang.reflect.InvocationTargetException e3) {
					Throwable p4_throwable = (Throwable)p4_replicate(e3.getTargetException());
					if(p4_throwable instanceof RemoteException) {
						throw (RemoteException)p4_throwable;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_throwable);
					}
				}
			} catch (RuntimeException p4_runtimeException1) {
				broker.log("P4 Call exception: Exception in execute <getConfigurations>", P4ObjectBroker.debug);
				broker.log(p4_runtimeException1, P4ObjectBroker.debug);
				throw p4_runtimeException1;
			} catch (java.rmi.RemoteException p4_remoteException1) {
				broker.log("P4 Call exception: Exception in execute <getConfigurations>", P4ObjectBroker.debug);
				broker.log(p4_remoteException1, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(p4_remoteException1);
			}
		}
		Call p4_call = null;
		try {
			// Call number 6 pairs with getConfigurations() in operations.
			p4_call = p4_newCall(6);

			// There are no arguments to write, but the output stream is still requested before
			// p4_invoke, in the same order as the methods that do write.
			p4_call.getOutputStream();
			p4_invoke(p4_call);

			P4ObjectInput p4_in = p4_call.getResultStream();
			com.sap.engine.services.rfcengine.BundleConfiguration[] p4_result;
			// The array reply is read as an Object and handled with the same cast-then-narrow
			// sequence as getConfiguration.
			Object p4_object = p4_in.readObject();
			try {
				p4_result = (com.sap.engine.services.rfcengine.BundleConfiguration[])p4_object;
			} catch (ClassCastException e) {
				p4_result = (com.sap.engine.services.rfcengine.BundleConfiguration[])broker.narrow(p4_object,(arrayBundleConfiguration != null? arrayBundleConfiguration: (arrayBundleConfiguration = classForName("[Lcom.sap.engine.services.rfcengine.BundleConfiguration;"))));
			}
			return p4_result ;
		} catch (RemoteException p4_remoteException2) {
			throw p4_remoteException2;
		} catch (Exception p4_exception) {
			if ((classRuntimeException != null? classRuntimeException: (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
			}
		} finally {
			p4_done(p4_call);
			p4_call.releaseInputStream();
		}
	}

	/**
	 * Declares no RemoteException, so every failure must leave as an unchecked exception. Both a
	 * missing p4remote and a NoSuchObjectException from delegate() become a P4RuntimeException
	 * with the same message id.
	 */
	public int getMaxProcesses() {
		if (isLocal) {
			Remote impl;
			try {
				if (p4remote == null) {
					// Thrown inside a try that catches only NoSuchObjectException, so it
					// propagates straight to the caller.
					throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
				}
				impl = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException e) {
				// Wraps the checked NoSuchObjectException, keeping it as the cause, because this
				// signature cannot throw it.
				throw (P4RuntimeException)broker.getException(1, "p4_0020", e);
			}
			try {
				// Typed call returning the int directly.
				return ((RFCRuntimeInterface)impl).getMaxProcesses();
			} catch (ClassCastException classCastException) {
				Object[] p4_args = {};
				Class p4_classes[] = {};
				try {
					// Reflection returns the int boxed as an Integer, which is unboxed before
					// returning.
					java.lang.Integer result = (java.lang.Integer)p4_invokeReflect(impl, "getMaxProcesses", p4_args, p4_classes);
					return result.intValue();
				} catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} catch (IllegalAccessException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
				} catch(java.lang.reflect.InvocationTargetException e3) {
					// Unlike the methods that declare RemoteException, every exception from the
					// implementation is wrapped here, including a RemoteException, since this
					// method cannot throw checked exceptions.
					Throwable p4_throwable = (Throwable)p4_replicate(e3.getTargetException());					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_throwable);

				}
			} catch (RuntimeException p4_runtimeException1) {
				// Only a RuntimeException handler is needed, because the typed call cannot throw
				// checked exceptions.
				broker.log("P4 Call exception: Exception in execute <getMaxProcesses>", P4ObjectBroker.debug);
				broker.log(p4_runtimeException1, P4ObjectBroker.debug);
				throw p4_runtimeException1;
			}
		}
		Call p4_call = null;
		try {
			// Call number 7 pairs with getMaxProcesses() in operations.
			p4_call = p4_newCall(7);

			p4_call.getOutputStream();
			p4_invoke(p4_call);

			P4ObjectInput p4_in = p4_call.getResultStream();
			// The int reply is read with readInt.
			int p4_result = p4_in.readInt();
			return p4_result ;
		} catch (Exception p4_exception) {
			// With no separate RemoteException clause, a transport RemoteException lands here.
			// Because it is checked, it is wrapped in P4RuntimeException rather than rethrown.
			if ((classRuntimeException != null? classRuntimeException: (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
			}
		} finally {
			p4_done(p4_call);
			p4_call.releaseInputStream();
		}
	}

	/**
	 * Same structure as getMaxProcesses, with the same unchecked-only error handling, but it reads
	 * getMaxConnections as remote call number 8.
	 */
	public int getMaxConnections() {
		if (isLocal) {
			Remote impl;
			try {
				if (p4remote == null) {
					throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
				}
				impl = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException e) {
				// As in getMaxProcesses, a NoSuchObjectException becomes an unchecked
				// P4RuntimeException.
				throw (P4RuntimeException)broker.getException(1, "p4_0020", e);
			}
			try {
				return ((RFCRuntimeInterface)impl).getMaxConnections();
			} catch (ClassCastException classCastException) {
				Object[] p4_args = {};
				Class p4_classes[] = {};
				try {
					java.lang.Integer result = (java.lang.Integer)p4_invokeReflect(impl, "getMaxConnections", p4_args, p4_classes);
					return result.intValue();
				} catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} catch (IllegalAccessException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
				} catch(java.lang.reflect.InvocationTargetException e3) {
					Throwable p4_throwable = (Throwable)p4_replicate(e3.getTargetException());					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_throwable);

				}
			} catch (RuntimeException p4_runtimeException1) {
				broker.log("P4 Call exception: Exception in execute <getMaxConnections>", P4ObjectBroker.debug);
				broker.log(p4_runtimeException1, P4ObjectBroker.debug);
				throw p4_runtimeException1;
			}
		}
		Call p4_call = null;
		try {
			// Call number 8 pairs with getMaxConnections() in operations.
			p4_call = p4_newCall(8);

			p4_call.getOutputStream();
			p4_invoke(p4_call);

			P4ObjectInput p4_in = p4_call.getResultStream();
			// The int reply is read with readInt, just as for getMaxProcesses.
			int p4_result = p4_in.readInt();
			return p4_result ;
		} catch (Exception p4_exception) {
			if ((classRuntimeException != null? classRuntimeException: (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
			}
		} finally {
			p4_done(p4_call);
			p4_call.releaseInputStream();
		}
	}

	/**
	 * A void operation with two String arguments and no checked exceptions. The local path ends
	 * with an explicit return so that the remote code below is skipped.
	 */
	public void registerFunction(String functionName, String implementationClass) {
		if (isLocal) {
			Remote impl;
			try {
				if (p4remote == null) {
					throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
				}
				impl = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException e) {
				throw (P4RuntimeException)broker.getException(1, "p4_0020", e);
			}
			try {
				((RFCRuntimeInterface)impl).registerFunction(functionName, implementationClass);
			} catch (ClassCastException classCastException) {
				// The arguments are packed in declaration order, functionName first.
				Object[] p4_args = {functionName, implementationClass};
				// Both entries resolve to the cached String class; together they select
				// registerFunction(String,String) by reflection.
				Class p4_classes[] = {(classString != null) ? classString: (classString = classForName("java.lang.String")), (classString != null) ? classString: (classString = classForName("java.lang.String"))};
				try {
					// The reflective call returns nothing useful for a void method, so its result
					// is discarded.
					p4_invokeReflect(impl, "registerFunction", p4_args, p4_classes);
				} catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} catch (IllegalAccessException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
				} catch(java.lang.reflect.InvocationTargetException e3) {
					Throwable p4_throwable = (Throwable)p4_replicate(e3.getTargetException());					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_throwable);

				}
			} catch (RuntimeException p4_runtimeException1) {
				broker.log("P4 Call exception: Exception in execute <registerFunction>", P4ObjectBroker.debug);
				broker.log(p4_runtimeException1, P4ObjectBroker.debug);
				throw p4_runtimeException1;
			}
			// Ends the local path; without this return the call would also be sent remotely.
			return;
		}
		Call p4_call = null;
		try {
			// Call number 9 pairs with registerFunction(java.lang.String,java.lang.String) in
			// operations.
			p4_call = p4_newCall(9);

			P4ObjectOutput p4_out_stream = p4_call.getOutputStream();
			// functionName is written before implementationClass, matching the parameter order in
			// the operations entry.
			p4_out_stream.writeObject(functionName);
			p4_out_stream.writeObject(implementationClass);
			p4_invoke(p4_call);

			// No value is read, but the result stream is fetched after invoke; releaseInputStream
			// in the finally block then releases it.
			p4_call.getResultStream();
		} catch (Exception p4_exception) {
			if ((classRuntimeException != null? classRuntimeException: (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
			}
		} finally {
			p4_done(p4_call);
			p4_call.releaseInputStream();
		}
		return;
	}

	/**
	 * A void, single-String variant of registerFunction, sent remotely as call number 10.
	 */
	public void unregisterFunction(String functionName) {
		if (isLocal) {
			Remote impl;
			try {
				if (p4remote == null) {
					throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
				}
				impl = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException e) {
				throw (P4RuntimeException)broker.getException(1, "p4_0020", e);
			}
			try {
				((RFCRuntimeInterface)impl).unregisterFunction(functionName);
			} catch (ClassCastException classCastException) {
				Object[] p4_args = {functionName};
				// One String parameter type selects unregisterFunction(String) for the reflective
				// lookup.
				Class p4_classes[] = {(classString != null) ? classString: (classString = classForName("java.lang.String"))};
				try {
					p4_invokeReflect(impl, "unregisterFunction", p4_args, p4_classes);
				} catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} catch (IllegalAccessException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
				} catch(java.lang.reflect.InvocationTargetException e3) {
					Throwable p4_throwable = (Throwable)p4_replicate(e3.getTargetException());					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_throwable);

				}
			} catch (RuntimeException p4_runtimeException1) {
				broker.log("P4 Call exception: Exception in execute <unregisterFunction>", P4ObjectBroker.debug);
				broker.log(p4_runtimeException1, P4ObjectBroker.debug);
				throw p4_runtimeException1;
			}
			// Returns after the local call so that no remote call is also made.
			return;
		}
		Call p4_call = null;
		try {
			// Call number 10 pairs with unregisterFunction(java.lang.String) in operations.
			p4_call = p4_newCall(10);

			P4ObjectOutput p4_out_stream = p4_call.getOutputStream();
			p4_out_stream.writeObject(functionName);
			p4_invoke(p4_call);

			// The reply carries no value; the stream is only fetched, and then released in
			// finally.
			p4_call.getResultStream();
		} catch (Exception p4_exception) {
			if ((classRuntimeException != null? classRuntimeException: (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
			}
		} finally {
			p4_done(p4_call);
			p4_call.releaseInputStream();
		}
		return;
	}

	/**
	 * A void operation whose ManagementListener argument is replicated on the local path in the
	 * same way as BundleConfiguration. The typed call is made through ManagementInterface.
	 */
	public void registerManagementListener(com.sap.engine.frame.state.ManagementListener listener) {
		if (isLocal) {
			Remote impl;
			try {
				if (p4remote == null) {
					throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
				}
				impl = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException e) {
				throw (P4RuntimeException)broker.getException(1, "p4_0020", e);
			}
			try {
				// The delegate is cast to RFCRuntimeInterface first, so a delegate that is not one
				// takes the reflective path, even though the method is then invoked through
				// ManagementInterface.
				RFCRuntimeInterface remoteInterface = (RFCRuntimeInterface)impl;
				ReplicateOutputStream p4_out = p4_getReplicateOutput();
				// In the next statement, the replicated listener is narrowed to ManagementListener
				// and passed to registerManagementListener on the delegate viewed as
				// ManagementInterface.
				ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
				((com.sap.engine.frame.state.ManagementInterface)remoteInterface).registerManagementListener((com.sap.engine.frame.state.ManagementListener)broker.narrow(p4_replicateWithStreams(p4_in, p4_out, listener),(classManagementListener != null? classManagementListener: (classManagementListener = classForName("com.sap.engine.frame.state.ManagementListener")))));
			} catch (ClassCastException classCastException) {
				ReplicateOutputStream p4_out1 = p4_getReplicateOutput();
				ReplicateInputStream p4_in1 = p4_getReplicateInput(p4_out1);
				Object[] p4_args = {p4_replicateWithStreams(p4_in1, p4_out1, listener)};
				// The ManagementListener class is resolved into its static cache and replicated
				// through the same stream pair as the listener argument.
				Class p4_classes[] = {(Class)p4_replicateWithStreams(p4_in1, p4_out1, (classManagementListener != null? classManagementListener: (classManagementListener = classForName("com.sap.engine.frame.state.ManagementListener"))))};
				try {
					p4_invokeReflect(impl, "registerManagementListener", p4_args, p4_classes);
				} catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} catch (IllegalAccessException e2) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
				} catch(java.lang.reflect.InvocationTargetException e3) {
					Throwable p4_throwable = (Throwable)p4_replicate(e3.getTargetException());					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_throwable);

				}
			} catch (RuntimeException p4_runtimeException1) {
				broker.log("P4 Call exception: Exception in execute <registerManagementListener>", P4ObjectBroker.debug);
				broker.log(p4_runtimeException1, P4ObjectBroker.debug);
				throw p4_runtimeException1;
			}
			// Returns after the local path so that the remote call below is skipped.
			return;
		}
		Call p4_call = null;
		try {
			// Call number 11 pairs with registerManagementListener(ManagementListener) in
			// operations.
			p4_call = p4_newCall(11);

			P4ObjectOutput p4_out_stream = p4_call.getOutputStream();
			// The listener object is written to the call stream as it is, without the local
			// replicate step.
			p4_out_stream.writeObject(listener);
			p4_invoke(p4_call);

			p4_call.getResultStream();
		} catch (Exception p4_exception) {
			if ((classRuntimeException != null? classRuntimeException: (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
			}
		} finally {
			p4_done(p4_call);
			p4_call.releaseInputStream();
		}
		return;
	}

	/**
	 * Lazily resolved Class objects shared by all methods and all instances of the stub; each one
	 * is filled on first use by the null-check-then-assign expressions in the methods.
	 */
	static java.lang.Class classString;
	static java.lang.Class classRuntimeException;
	static java.lang.Class classBundleConfiguration;
	static java.lang.Class arrayBundleConfiguration;
	static java.lang.Class classManagementListener;

	/**
	 * Resolves the name through Class.forName with this class's loader. A missing class becomes a
	 * NoClassDefFoundError that carries only the original message; it is an Error, so the stub
	 * methods' catch clauses for Exception do not intercept it.
	 */
	static java.lang.Class classForName(String name) {
		try {
			return java.lang.Class.forName(name);
		} catch(java.lang.ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
