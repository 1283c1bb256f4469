/*
 * Client-side stub for DeployRuntimeControlInterface that sends each call either straight to an
 * in-process delegate or over a P4 call to the remote object. Every method checks the inherited
 * isLocal flag first. When it is set, the method takes the delegate from p4remote, casts it to the
 * interface and calls it. If a ClassCastException is raised, it calls the delegate through
 * p4_invokeReflect instead. Otherwise it opens a call with p4_newCall, writes the arguments to the
 * call's output stream, invokes it, reads any result, and ends the call in a finally block. The
 * static Class fields are shared by all methods and filled on first use.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;

public class DeployRuntimeControlInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployRuntimeControlInterface {
	// lazily resolved class objects for the reflective and narrowing calls
	static Class class$java$lang$String;
	/**
	 * Used only in the remote path's generic catch, to test whether a caught exception is
	 * unchecked and may be rethrown as it is.
	 */
	static Class class$java$lang$RuntimeException;
	/**
	 * The FileUpdateInfo[] array type. Both singleFileUpdate overloads use it to narrow the
	 * replicated array and to build their reflective parameter lists.
	 */
	static Class array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo;
	/**
	 * The Properties type, used the same way as the array type for the Properties argument of both
	 * singleFileUpdate overloads.
	 */
	static Class class$java$util$Properties;

	public boolean isApplicationStarted(java.lang.String p0)
			throws java.rmi.RemoteException {
		// Any Throwable escaping the steps below, including checked ones the method does not
		// declare, goes to rethrow$, and whatever that returns is thrown.
		try {
			// Local path: the target is in this process, so no call object is built.
			if (isLocal == true) {
				// A stub marked local but without p4remote has nothing to call, so it fails as a
				// missing object with an empty message.
				if (p4remote == null) {
				    throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote r = p4remote.delegate();
				try {
					DeployRuntimeControlInterface o = (DeployRuntimeControlInterface) r;
					return o.isApplicationStarted(p0);
				} catch (ClassCastException ex) {
					// the delegate comes from another class loader, so call it reflectively
					Object[] objs = new Object[] { p0 };
					// The parameter types list exactly one String, so the reflective call asks for
					// the one-String form of isApplicationStarted.
					Class[] cls = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: // java.lang.String
									class$java$lang$String };
					try {
						Object value = p4_invokeReflect(r, "isApplicationStarted",
								objs, cls);
						// The reflective result comes back as an Object and is unboxed from
						// Boolean to match the return type.
						return ((java.lang.Boolean) value).booleanValue();
					} catch (NoSuchMethodException x) {
						// The delegate has no method with this name and these parameter types: the
						// broker's exception factory builds the error under key p4_0022, and it is
						// thrown as a P4RuntimeException.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,
										"p4_0022", x);
					} catch (IllegalAccessException x) {
						// The method exists but cannot be accessed, so the error is reported under
						// key p4_0024.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
						.init().getException(1,
										"p4_0024", x);
					} catch (java.lang.reflect.InvocationTargetException x) {
						// The exception thrown inside the delegate is unwrapped from the
						// reflection wrapper and passed through p4_replicate before anything is
						// thrown.
						java.lang.Throwable ne = (Throwable) p4_replicate(x
								.getTargetException());
						// A RemoteException keeps its type. Any other exception is wrapped under
						// key p4_0026, so checked exceptions the interface does not declare never
						// escape.
						if (ne instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) ne;
						} else {
						    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1,
											"p4_0026", ne);
						}
					}
				} catch (RuntimeException ex) {
					// Unchecked exceptions from the direct call are logged at debug level and
					// rethrown unchanged.
					broker.log(
							"P4 Call exception: Exception in execute <isApplicationStarted>",
							P4ObjectBroker.debug);
					broker.log(ex, P4ObjectBroker.debug);
					throw ex;
				} catch (java.rmi.RemoteException ex) {
					// A RemoteException from the direct call is logged, then passed through
					// p4_replicate before it is thrown.
					broker.log(
							"P4 Call exception: Exception in execute <isApplicationStarted>",
							P4ObjectBroker.debug);
					broker.log(ex, P4ObjectBroker.debug);
					throw (java.rmi.RemoteException) p4_replicate(ex);
				}
			}
			// Remote path. c starts as null so that the finally block can tell whether p4_newCall
			// succeeded.
			com.sap.engine.services.rmi_p4.Call c = null;
			try {
				// Each method in this stub passes its own number to p4_newCall: 34 here, and 35 to
				// 38 in the methods below.
				c = p4_newCall(34);
				P4ObjectOutput p4_s = c.getOutputStream();
				// The single String argument is written as an object; the receiver must read the
				// arguments in the order they are written here.
				p4_s.writeObject(p0);
				p4_invoke(c);
				P4ObjectInput p4_s2 = c.getResultStream();
				// The reply holds a single boolean, read with readBoolean to match the return
				// type.
				return p4_s2.readBoolean();
			} catch (java.rmi.RemoteException ex) {
				// Remote failures are rethrown here first, so the generic Exception catch below
				// never wraps them.
				throw ex;
			} catch (Exception ex) {
				// Unchecked exceptions are rethrown as they are. Any other checked exception is
				// wrapped under key p4_0011.
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
						: // java.lang.RuntimeException
								class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
					throw (RuntimeException) ex;
				} else {
				    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(
								1, "p4_0011", ex);
				}
			} finally {
				// Runs on success and failure alike: p4_done is called first, then the call's
				// input stream is released.
				if (c != null) {
					p4_done(c);
					c.releaseInputStream();
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public void singleFileUpdate(
			com.sap.engine.services.deploy.container.FileUpdateInfo[] p0,
			java.lang.String p1, java.lang.String p2, java.util.Properties p3)
			throws java.rmi.RemoteException {
		// Unlike the value-returning methods, this overload has no outer rethrow$ catch, so
		// exceptions leave it exactly as thrown below.
		if (isLocal == true) {
			if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
			java.rmi.Remote r = p4remote.delegate();
			try {
				DeployRuntimeControlInterface o = (DeployRuntimeControlInterface) r;
				// Each call makes a new pair of replicate streams; k2 is built from k, and both
				// are passed to every replication in this call.
				ReplicateOutputStream k = p4_getReplicateOutput();
				ReplicateInputStream k2 = p4_getReplicateInput(k);
				// The array and the Properties are replicated and narrowed to their declared types
				// before the delegate receives them; the two Strings are passed as they are.
				o
						.singleFileUpdate(
								(com.sap.engine.services.deploy.container.FileUpdateInfo[]) broker
										.narrow(
												p4_replicateWithStreams(k2, k,
														p0),
												array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ? (array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;"))
														: // [Lcom.sap.engine.services.deploy.container.FileUpdateInfo;
														array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo),
								p1,
								p2,
								(java.util.Properties) broker
										.narrow(
												p4_replicateWithStreams(k2, k,
														p3),
												class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties"))
														: // java.util.Properties
														class$java$util$Properties));
				return;
			} catch (ClassCastException ex) {
				// The fallback builds its own stream pair, because the pair from the try block is
				// out of scope here.
				ReplicateOutputStream cc = p4_getReplicateOutput();
				ReplicateInputStream ccc = p4_getReplicateInput(cc);
				// The argument order must match the type list below: array, String, String,
				// Properties.
				Object[] objs = new Object[] {
						p4_replicateWithStreams(ccc, cc, p0), p1, p2,
						p4_replicateWithStreams(ccc, cc, p3) };
				// The array and Properties types go through the same replication as the arguments,
				// while the String types are used directly.
				Class[] cls = new Class[] {
						(Class) p4_replicateWithStreams(
								ccc,
								cc,
								array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ? (array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;"))
										: // [Lcom.sap.engine.services.deploy.container.FileUpdateInfo;
										array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo),
						class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
								: // java.lang.String
								class$java$lang$String,
						class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
								: // java.lang.String
								class$java$lang$String,
						(Class) p4_replicateWithStreams(
								ccc,
								cc,
								class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties"))
										: // java.util.Properties
										class$java$util$Properties) };
				try {
					p4_invokeReflect(r, "singleFileUpdate",
							objs, cls);
					// The method returns void, so the reflective result is discarded.
					return;
				} catch (NoSuchMethodException x) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,
									"p4_0022", x);
				} catch (IllegalAccessException x) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
					.init().getException(1,
									"p4_0024", x);
				} catch (java.lang.reflect.InvocationTargetException x) {
					// As in isApplicationStarted, the delegate's exception is replicated, kept if
					// it is a RemoteException, and otherwise wrapped under key p4_0026.
					java.lang.Throwable ne = (Throwable) p4_replicate(x
							.getTargetException());
					if (ne instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException) ne;
					else
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
						.init().getException(1,
										"p4_0026", ne);
				}
			} catch (RuntimeException ex) {
				// Logged at debug level and rethrown unchanged; only the direct call and its
				// replication are covered here, not the fallback's own throws.
				broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw ex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				// The remote failure is passed through p4_replicate before it reaches the caller.
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		}
		com.sap.engine.services.rmi_p4.Call c = null;
		try {
			// 35 is this four-argument overload's number; the three-argument overload uses 36.
			c = p4_newCall(35);
			P4ObjectOutput p4_s = c.getOutputStream();
			// Four objects are written in parameter order, and the receiver reads them in that
			// order.
			p4_s.writeObject(p0);
			p4_s.writeObject(p1);
			p4_s.writeObject(p2);
			p4_s.writeObject(p3);
			p4_invoke(c);
			// The result stream is fetched but nothing is read from it, since the method returns
			// void.
			c.getResultStream();
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Exception ex) {
			// The same failure mapping as the other methods: unchecked exceptions pass through,
			// and other checked ones become p4_0011.
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
					: // java.lang.RuntimeException
							class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
				throw (RuntimeException) ex;
			} else {
			    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(
							1, "p4_0011", ex);
			}
		} finally {
			// The call is closed and its input stream released even when writing or invoking
			// failed.
			if (c != null) {
				p4_done(c);
				c.releaseInputStream();
			}
		}
	}

	public void singleFileUpdate(
			com.sap.engine.services.deploy.container.FileUpdateInfo[] p0,
			java.lang.String p1, java.util.Properties p2)
			throws java.rmi.RemoteException {
		// Same local and remote handling as the four-argument overload, with the second String
		// removed.
		if (isLocal == true) {
			if (p4remote == null) {
			    throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote r = p4remote.delegate();
			try {
				DeployRuntimeControlInterface o = (DeployRuntimeControlInterface) r;
				// A new stream pair is made for this call, and both the array and the Properties
				// are replicated through it.
				ReplicateOutputStream k = p4_getReplicateOutput();
				ReplicateInputStream k2 = p4_getReplicateInput(k);
				// Narrowing casts each replicated object back to its declared type before the
				// delegate receives it.
				o
						.singleFileUpdate(
								(com.sap.engine.services.deploy.container.FileUpdateInfo[]) broker
										.narrow(
												p4_replicateWithStreams(k2, k,
														p0),
												array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ? (array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;"))
														: // [Lcom.sap.engine.services.deploy.container.FileUpdateInfo;
														array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo),
								p1,
								(java.util.Properties) broker
										.narrow(
												p4_replicateWithStreams(k2, k,
														p2),
												class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties"))
														: // java.util.Properties
														class$java$util$Properties));
				return;
			} catch (ClassCastException ex) {
				// The fallback again needs its own streams for the replicated arguments and
				// parameter types.
				ReplicateOutputStream cc = p4_getReplicateOutput();
				ReplicateInputStream ccc = p4_getReplicateInput(cc);
				// There are three arguments, in the same order as the types in cls: array, String,
				// Properties.
				Object[] objs = new Object[] {
						p4_replicateWithStreams(ccc, cc, p0), p1,
						p4_replicateWithStreams(ccc, cc, p2) };
				// The type list has three entries, so reflection looks up the three-parameter
				// form, not the four-parameter overload above.
				Class[] cls = new Class[] {
						(Class) p4_replicateWithStreams(
								ccc,
								cc,
								array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ? (array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;"))
										: // [Lcom.sap.engine.services.deploy.container.FileUpdateInfo;
										array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo),
						class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
								: // java.lang.String
								class$java$lang$String,
						(Class) p4_replicateWithStreams(
								ccc,
								cc,
								class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties"))
										: // java.util.Properties
										class$java$util$Properties) };
				try {
					p4_invokeReflect(r, "singleFileUpdate",
							objs, cls);
					// There is no result to return, so the reflective result is discarded.
					return;
				} catch (NoSuchMethodException x) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,
									"p4_0022", x);
				} catch (IllegalAccessException x) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
					.init().getException(1,
									"p4_0024", x);
				} catch (java.lang.reflect.InvocationTargetException x) {
					java.lang.Throwable ne = (Throwable) p4_replicate(x
							.getTargetException());
					if (ne instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException) ne;
					else
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
						.init().getException(1,
										"p4_0026", ne);
				}
			} catch (RuntimeException ex) {
				// Unchecked failures of the direct call are logged and rethrown unchanged.
				broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw ex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				// Remote failures are logged and replicated before they are thrown.
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		}
		com.sap.engine.services.rmi_p4.Call c = null;
		try {
			// 36 keeps this overload apart from the four-argument form, which uses 35, even though
			// both are named singleFileUpdate.
			c = p4_newCall(36);
			P4ObjectOutput p4_s = c.getOutputStream();
			// Three objects are written in parameter order; a mismatch in order would hand the
			// receiver the wrong values.
			p4_s.writeObject(p0);
			p4_s.writeObject(p1);
			p4_s.writeObject(p2);
			p4_invoke(c);
			// The method returns void, so the result stream is fetched but nothing is read from
			// it.
			c.getResultStream();
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Exception ex) {
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
					: // java.lang.RuntimeException
							class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
				throw (RuntimeException) ex;
			} else {
			    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(
							1, "p4_0011", ex);
			}
		} finally {
			// The call is always closed once it has been opened.
			if (c != null) {
				p4_done(c);
				c.releaseInputStream();
			}
		}
	}

	public long getAppArchiveSize(java.lang.String p0, java.lang.String p1)
			throws java.rmi.RemoteException {
		// As in isApplicationStarted, any escaping Throwable is passed to rethrow$.
		try {
			if (isLocal == true) {
				if (p4remote == null) {
	                throw new java.rmi.NoSuchObjectException("");
	            }
				java.rmi.Remote r = p4remote.delegate();
				try {
					DeployRuntimeControlInterface o = (DeployRuntimeControlInterface) r;
					// Both Strings go straight to the delegate, and its long result is returned
					// unchanged.
					return o.getAppArchiveSize(p0, p1);
				} catch (ClassCastException ex) {
					Object[] objs = new Object[] { p0, p1 };
					// The String type appears twice, once for each parameter, matching the
					// two-String signature.
					Class[] cls = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: // java.lang.String
									class$java$lang$String,
							class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
									: // java.lang.String
									class$java$lang$String };
					try {
						Object value = p4_invokeReflect(r, "getAppArchiveSize",
								objs, cls);
						// The reflective result is unboxed from Long to the primitive return
						// value.
						return ((java.lang.Long) value).longValue();
					} catch (NoSuchMethodException x) {
						// As in the methods above, missing, inaccessible or failing methods are
						// mapped to p4_0022, p4_0024 and p4_0026.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,
										"p4_0022", x);
					} catch (IllegalAccessException x) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
						.init().getException(1,
										"p4_0024", x);
					} catch (java.lang.reflect.InvocationTargetException x) {
						java.lang.Throwable ne = (Throwable) p4_replicate(x
								.getTargetException());
						if (ne instanceof java.rmi.RemoteException)
							throw (java.rmi.RemoteException) ne;
						else
							throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1,
											"p4_0026", ne);
					}
				} catch (RuntimeException ex) {
					// Unchecked failures are logged at debug level and rethrown.
					broker.log("P4 Call exception: Exception in execute <getAppArchiveSize>", P4ObjectBroker.debug);
					broker.log(ex, P4ObjectBroker.debug);
					throw ex;
				} catch (java.rmi.RemoteException ex) {
					broker.log("P4 Call exception: Exception in execute <getAppArchiveSize>", P4ObjectBroker.debug);
					broker.log(ex, P4ObjectBroker.debug);
					// A RemoteException is replicated before it reaches the caller.
					throw (java.rmi.RemoteException) p4_replicate(ex);
				}
			}
			com.sap.engine.services.rmi_p4.Call c = null;
			try {
				// 37 is this method's call number.
				c = p4_newCall(37);
				P4ObjectOutput p4_s = c.getOutputStream();
				// The two Strings are written in parameter order.
				p4_s.writeObject(p0);
				p4_s.writeObject(p1);
				p4_invoke(c);
				P4ObjectInput p4_s2 = c.getResultStream();
				// The reply holds one long, read with readLong.
				return p4_s2.readLong();
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception ex) {
				// Unchecked exceptions pass through, and checked ones become P4RuntimeException
				// under key p4_0011.
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
						: // java.lang.RuntimeException
								class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
					throw (RuntimeException) ex;
				} else {
				    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(
								1, "p4_0011", ex);
				}
			} finally {
				// The call is closed and its input stream released whether or not the read
				// succeeded.
				if (c != null) {
					p4_done(c);
					c.releaseInputStream();
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Same shape as getAppArchiveSize: two Strings in, one long out, and the same exception
	 * mapping.
	 */
	public long getDeploymentDuration(java.lang.String p0, java.lang.String p1)
			throws java.rmi.RemoteException {
		// Escaping throwables, checked or not, go through rethrow$.
		try {
			if (isLocal == true) {
				if (p4remote == null) {
	                throw new java.rmi.NoSuchObjectException("");
	            }
				java.rmi.Remote r = p4remote.delegate();
				try {
					DeployRuntimeControlInterface o = (DeployRuntimeControlInterface) r;
					// The direct call on the delegate returns its long result unchanged.
					return o.getDeploymentDuration(p0, p1);
				} catch (ClassCastException ex) {
					Object[] objs = new Object[] { p0, p1 };
					// The two String types select the two-String method on the delegate.
					Class[] cls = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: // java.lang.String
									class$java$lang$String,
							class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
									: // java.lang.String
									class$java$lang$String };
					try {
						Object value = p4_invokeReflect(r, "getDeploymentDuration",
								objs, cls);
						// The boxed Long from reflection is unboxed for the return.
						return ((java.lang.Long) value).longValue();
					} catch (NoSuchMethodException x) {
						// The error keys are the same as in the other methods: p4_0022, p4_0024
						// and p4_0026.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,
										"p4_0022", x);
					} catch (IllegalAccessException x) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
						.init().getException(1,
										"p4_0024", x);
					} catch (java.lang.reflect.InvocationTargetException x) {
						java.lang.Throwable ne = (Throwable) p4_replicate(x
								.getTargetException());
						if (ne instanceof java.rmi.RemoteException)
							throw (java.rmi.RemoteException) ne;
						else
							throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1,
											"p4_0026", ne);
					}
				} catch (RuntimeException ex) {
					// Logged at debug level, then rethrown as it is.
					broker.log("P4 Call exception: Exception in execute <getDeploymentDuration>", P4ObjectBroker.debug);
					broker.log(ex, P4ObjectBroker.debug);
					throw ex;
				} catch (java.rmi.RemoteException ex) {
					broker.log("P4 Call exception: Exception in execute <getDeploymentDuration>", P4ObjectBroker.debug);
					broker.log(ex, P4ObjectBroker.debug);
					// The remote failure is replicated before it is thrown.
					throw (java.rmi.RemoteException) p4_replicate(ex);
				}
			}
			com.sap.engine.services.rmi_p4.Call c = null;
			try {
				// 38 is this method's call number, the last in the 34 to 38 run.
				c = p4_newCall(38);
				P4ObjectOutput p4_s = c.getOutputStream();
				// The Strings are written in parameter order.
				p4_s.writeObject(p0);
				p4_s.writeObject(p1);
				p4_invoke(c);
				P4ObjectInput p4_s2 = c.getResultStream();
				// The reply holds one long, read with readLong.
				return p4_s2.readLong();
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception ex) {
				// Unchecked exceptions are rethrown, and any other checked exception is wrapped
				// under key p4_0011.
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
						: // java.lang.RuntimeException
								class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
					throw (RuntimeException) ex;
				} else {
				    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(
								1, "p4_0011", ex);
				}
			} finally {
				// The opened call is closed, and its input stream released, on every exit.
				if (c != null) {
					p4_done(c);
					c.releaseInputStream();
				}
			}
		} catch (Throwable undeclared$) {
			// Hands any escaping Throwable to rethrow$ and throws what it returns.
			throw rethrow$(undeclared$);
		}
	}
}
