/*
 * Forwards calls on the UndeployFactory interface either to an object in the same process or over
 * the P4 remote protocol. Every interface method first checks the inherited isLocal flag. When it
 * is set, the method takes the delegate from p4remote, calls it directly or reflectively, and
 * passes the result through p4_replicate and narrow. Otherwise it opens a call with p4_newCall,
 * writes the arguments, runs p4_invoke, reads the result with readObject, and finishes with
 * p4_done in a finally block. When the connection info reports optimization support, String
 * arguments go out as length-prefixed UTF-8 byte arrays under a "1_p4_" operation name, and a
 * NoSuchOperationException triggers one retry with the plain name and object serialization.
 */
package com.sap.engine.services.dc.cm.undeploy;

import com.sap.engine.services.rmi_p4.StubImpl;

import java.nio.charset.UnsupportedCharsetException;

/**
 * Client-side proxy whose five interface methods share one shape: a local branch for a delegate in
 * the same process and a remote branch that marshals through a Call; the byte-array helpers at the
 * end define the length-prefixed format used by the optimized remote branch.
 */
public class UndeployFactory_Stub extends StubImpl implements
		com.sap.engine.services.dc.cm.undeploy.UndeployFactory {
	/**
	 * Ten entries for five operations: each plain method signature is followed by its "1_p4_"
	 * variant, which is the name used when optimization is supported. Each string must match,
	 * character for character, the name the matching method passes to p4_newCall.
	 */
	private static final String[] operations = new String[] {
			"createUndeployer()",
			"1_p4_createUndeployer()",
			"createUndeployItem(java.lang.String,java.lang.String)",
			"1_p4_createUndeployItem(java.lang.String,java.lang.String)",
			"createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)",
			"1_p4_createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)",
			"createScaUndeployItem(java.lang.String,java.lang.String)",
			"1_p4_createScaUndeployItem(java.lang.String,java.lang.String)",
			"createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)",
			"1_p4_createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)" };

	/**
	 * Returns the shared static array itself, so a caller that writes into it changes the
	 * operation table seen by every instance of this class.
	 */
	public String[] p4_getOperations() {
		return operations;
	}

	/**
	 * Because this interface method declares RemoteException, its failures surface as
	 * RemoteException where possible, unlike the item factories below, which can only declare
	 * UndeploymentException and so report infrastructure failures as P4RuntimeException.
	 */
	public com.sap.engine.services.dc.cm.undeploy.Undeployer createUndeployer()
			throws java.rmi.RemoteException {
		// Local branch: the target lives in this process, so no request stream is written, but the
		// result still goes through p4_replicate and narrow before it is returned.
		if (isLocal) {
			if (p4remote == null) {
				// A missing local reference is reported as NoSuchObjectException, a
				// RemoteException subtype that this method is allowed to declare.
				throw new java.rmi.NoSuchObjectException("");
			}
			// Sits outside the try, so a NoSuchObjectException thrown by delegate() reaches the
			// caller directly, without the logging done by the handlers below.
			java.rmi.Remote remote = p4remote.delegate();
			try {
				UndeployFactory remoteInterface = null;
				try {
					// If the delegate cannot be cast to this interface, the ClassCastException
					// handler looks the method up by name and parameter types and invokes it
					// reflectively instead.
					remoteInterface = (UndeployFactory) remote;
				} catch (java.lang.ClassCastException rex) {
					// Empty argument and type arrays select the no-argument createUndeployer on
					// the delegate.
					Object[] params = new Object[0];
					Class[] p = new Class[0];
					try {
						return (Undeployer) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init()
								.narrow(
										p4_replicate(p4_invokeReflect(remote,
												"createUndeployer", params, p)),
										Undeployer.class);
					} catch (java.lang.NoSuchMethodException nsme) {
						// Each reflective failure maps to a P4RuntimeException with its own
						// message code: a missing method here, an inaccessible method below, and
						// any other exception thrown by the target after that.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0024", iae);
					} catch (java.lang.reflect.InvocationTargetException ite) {
						// The exception thrown by the target is unwrapped and replicated. A
						// RemoteException keeps its type because the method declares it. Being
						// inside the outer try, it is then caught at the RemoteException handler,
						// logged and replicated a second time.
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
									.init().getException(1, "p4_0026", target);
						}
					}
				}
				// Normal local path: a direct interface call whose result is replicated and then
				// narrowed to Undeployer.
				return (Undeployer) com.sap.engine.services.rmi_p4.P4ObjectBroker
						.init().narrow(
								p4_replicate(remoteInterface.createUndeployer()),
								Undeployer.class);
			} catch (java.lang.RuntimeException rex) {
				// Unchecked failures from either local path, including the P4RuntimeException
				// values built above, are logged to both the category and the location and then
				// rethrown unchanged.
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getCategory()
						.logT(100,
								com.sap.engine.services.rmi_p4.exception.P4Logger
										.getLocation(),
								"P4 Call exception: Exception in execute <createUndeployer>");
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getLocation()
						.debugT(
								this.getClass()
										+ " method <createUndeployer>"
										+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getCategory()
						.logT(100,
								com.sap.engine.services.rmi_p4.exception.P4Logger
										.getLocation(),
								"P4 Call exception: Exception in execute <createUndeployer>");
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getLocation()
						.debugT(
								this.getClass()
										+ " method<createUndeployer>"
										+ ex.getMessage());
				// Unlike the runtime case, a RemoteException is passed through p4_replicate before
				// it is rethrown.
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			// Remote branch. The call starts as null, so if p4_newCall itself throws, the finally
			// block hands null to p4_done.
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
					try {
						// Optimization is used only when connection info exists and reports
						// support. The same test is repeated below to choose the stream type, so
						// the operation name and the stream format stay paired: data stream for
						// "1_p4_" names, object stream for plain names.
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							call = p4_newCall("1_p4_createUndeployer()", true);
						} else {
							call = p4_newCall("createUndeployer()");
						}
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							// There are no arguments, but the request stream of the matching kind
							// is still obtained before p4_invoke, as in the methods that do write
							// arguments.
							call.getDataOutputStream();
						} else {
							call.getOutputStream();
						}
						// Sends the request. The result comes back through the object stream in
						// both modes: only arguments use the byte-array format.
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
						in = call.getResultStream();
						com.sap.engine.services.dc.cm.undeploy.Undeployer _result = null;
						// A plain cast is tried first; if the object is not directly an
						// Undeployer, P4ObjectBroker.narrow converts it to the interface.
						java.lang.Object obj = in.readObject();
						try {
							_result = (com.sap.engine.services.dc.cm.undeploy.Undeployer) obj;
						} catch (java.lang.ClassCastException ex) {
							_result = (com.sap.engine.services.dc.cm.undeploy.Undeployer) com.sap.engine.services.rmi_p4.P4ObjectBroker
									.init()
									.narrow(obj,
											com.sap.engine.services.dc.cm.undeploy.Undeployer.class);
						}
						return _result;
					} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							// The retry replaces the call variable, so the finally block passes
							// this second call to p4_done.
							call = p4_newCall("createUndeployer()");
							call.getOutputStream();
							p4_invoke(call);
							com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
							in = call.getResultStream();
							com.sap.engine.services.dc.cm.undeploy.Undeployer _result = null;
							java.lang.Object obj = in.readObject();
							try {
								_result = (com.sap.engine.services.dc.cm.undeploy.Undeployer) obj;
								return _result;
							} catch (java.lang.ClassCastException ex) {
								_result = (com.sap.engine.services.dc.cm.undeploy.Undeployer) com.sap.engine.services.rmi_p4.P4ObjectBroker
										.init()
										.narrow(
												obj,
												com.sap.engine.services.dc.cm.undeploy.Undeployer.class);
								return _result;
							}
						}
						// Without optimization there is no other name to fall back to. The
						// exception goes to the general handler below, which rethrows it if it is
						// unchecked and otherwise wraps it.
						throw notSupportedOptimizations;
					}
				} catch (java.rmi.RemoteException ex) {
					// RemoteException, the declared exception, passes through without logging or
					// wrapping.
					throw ex;
				} catch (java.lang.Exception tr) {
					com.sap.engine.services.rmi_p4.exception.P4Logger
							.getLocation()
							.debugT(
									this.getClass()
											+ "method <createUndeployer> "
											+ tr.getMessage());
					if (java.lang.RuntimeException.class.isAssignableFrom(tr
							.getClass())) {
						throw (java.lang.RuntimeException) tr;
					} else {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0011", tr);
					}
				}
			} finally {
				// Runs on success, on failure and after a retry, so each remote invocation ends
				// with p4_done.
				p4_done(call);
			}
		}
	}

	/**
	 * Calls the two-String createUndeployItem on the target. Only UndeploymentException is
	 * declared, so transport and lookup failures have to be reported as unchecked
	 * P4RuntimeException.
	 */
	public com.sap.engine.services.dc.cm.undeploy.UndeployItem createUndeployItem(
			java.lang.String first, java.lang.String second)
			throws com.sap.engine.services.dc.cm.undeploy.UndeploymentException {
		if (isLocal) {
			// With no local reference available, the method cannot throw RemoteException, so it
			// throws a P4RuntimeException with a message code and no cause.
			if (p4remote == null) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
						.init().getException(1, "p4_0020", null);
			}
			java.rmi.Remote remote = null;
			try {
				// A NoSuchObjectException from delegate() is wrapped with the same message code as
				// the null case, this time with the original exception as its cause.
				remote = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
						.init().getException(1, "p4_0020", nso);
			}
			try {
				UndeployFactory remoteInterface = null;
				try {
					remoteInterface = (UndeployFactory) remote;
				} catch (java.lang.ClassCastException rex) {
					// The value array and the Class array must stay in step with the interface
					// signature. The Class array is what picks the two-String overload over the
					// four-String one with the same name.
					Object[] params = { first, second };
					Class[] p = { String.class, String.class };
					try {
						return (UndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init()
								.narrow(
										p4_replicate(p4_invokeReflect(remote,
												"createUndeployItem", params, p)),
										UndeployItem.class);
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0024", iae);
					} catch (java.lang.reflect.InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						// An UndeploymentException raised by the target keeps its type because it
						// is declared. Any other exception becomes a P4RuntimeException, which the
						// RuntimeException handler below logs and rethrows.
						if (target instanceof com.sap.engine.services.dc.cm.undeploy.UndeploymentException) {
							throw (com.sap.engine.services.dc.cm.undeploy.UndeploymentException) target;
						} else {
							throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
									.init().getException(1, "p4_0026", target);
						}
					}
				}
				// Direct call on the delegate when the cast succeeded. Its result is replicated
				// and narrowed to UndeployItem.
				return (UndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
						.init().narrow(
								p4_replicate(remoteInterface.createUndeployItem(
										first, second)), UndeployItem.class);
			} catch (java.lang.RuntimeException rex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getCategory()
						.logT(100,
								com.sap.engine.services.rmi_p4.exception.P4Logger
										.getLocation(),
								"P4 Call exception: Exception in execute <createUndeployItem>");
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getLocation()
						.debugT(
								this.getClass()
										+ " method <createUndeployItem>"
										+ rex.getMessage());
				// Runtime exceptions are rethrown as they are after logging; the declared
				// UndeploymentException below is also logged but is replicated before it is
				// rethrown.
				throw rex;
			} catch (com.sap.engine.services.dc.cm.undeploy.UndeploymentException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getCategory()
						.logT(100,
								com.sap.engine.services.rmi_p4.exception.P4Logger
										.getLocation(),
								"P4 Call exception: Exception in execute <createUndeployItem>");
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getLocation()
						.debugT(
								this.getClass()
										+ " method<createUndeployItem>"
										+ ex.getMessage());
				throw (com.sap.engine.services.dc.cm.undeploy.UndeploymentException) p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
					try {
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							// The boolean argument is passed only together with a "1_p4_" name,
							// and the argument encoding below depends on the same optimization
							// test.
							call = p4_newCall(
									"1_p4_createUndeployItem(java.lang.String,java.lang.String)",
									true);
						} else {
							call = p4_newCall("createUndeployItem(java.lang.String,java.lang.String)");
						}
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
						com.sap.engine.services.rmi_p4.DataOptOutputStream dout = null;
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							// Each String is written as UTF-8 bytes with an int length prefix. A
							// null argument is written as the -1 marker, so the receiver can tell
							// null apart from the empty string, which has length 0. The prefix
							// counts bytes, not characters: "ab" gives 2, while a single non-ASCII
							// character such as "é" also gives 2.
							dout = call.getDataOutputStream();
							if (first == null) {
								writeByteArray(dout, null);
							} else {
								try {
									writeByteArray(dout, first
											.getBytes("UTF-8"));
								} catch (java.io.UnsupportedEncodingException e) {
									// UnsupportedEncodingException is checked and not declared
									// here, so it is turned into the unchecked
									// UnsupportedCharsetException. The general handler then
									// rethrows it unchanged, without wrapping.
									throw new UnsupportedCharsetException(
											"Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
								}
							}
							// Arguments are written in parameter order, first then second; the
							// receiving side has to read them in the same order.
							if (second == null) {
								writeByteArray(dout, null);
							} else {
								try {
									writeByteArray(dout, second
											.getBytes("UTF-8"));
								} catch (java.io.UnsupportedEncodingException e) {
									throw new UnsupportedCharsetException(
											"Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
								}
							}
						} else {
							// Plain mode: each String is written as a serialized object, so null
							// needs no separate marker.
							out = call.getOutputStream();
							out.writeObject(first);
							out.writeObject(second);
						}
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
						in = call.getResultStream();
						com.sap.engine.services.dc.cm.undeploy.UndeployItem _result = null;
						// As in createUndeployer, the result is read with readObject in both modes
						// and narrowed only if a direct cast to UndeployItem fails.
						java.lang.Object obj = in.readObject();
						try {
							_result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem) obj;
						} catch (java.lang.ClassCastException ex) {
							_result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
									.init()
									.narrow(
											obj,
											com.sap.engine.services.dc.cm.undeploy.UndeployItem.class);
						}
						return _result;
					} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
						// Fallback for a peer that lacks the optimized operation. The arguments
						// are written again in object form because the first call's byte-array
						// payload cannot be reused under the plain name.
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							call = p4_newCall("createUndeployItem(java.lang.String,java.lang.String)");
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call
									.getOutputStream();
							out.writeObject(first);
							out.writeObject(second);
							p4_invoke(call);
							com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
							in = call.getResultStream();
							com.sap.engine.services.dc.cm.undeploy.UndeployItem _result = null;
							java.lang.Object obj = in.readObject();
							try {
								_result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem) obj;
								return _result;
							} catch (java.lang.ClassCastException ex) {
								_result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
										.init()
										.narrow(
												obj,
												com.sap.engine.services.dc.cm.undeploy.UndeployItem.class);
								return _result;
							}
						}
						// Reached only when the failed call already used the plain name; the
						// general handler below decides whether to rethrow or wrap.
						throw notSupportedOptimizations;
					}
				} catch (com.sap.engine.services.dc.cm.undeploy.UndeploymentException ex) {
					// The declared UndeploymentException is passed through untouched here; on the
					// remote branch it is not logged either.
					throw ex;
				} catch (java.lang.Exception tr) {
					com.sap.engine.services.rmi_p4.exception.P4Logger
							.getLocation()
							.debugT(
									this.getClass()
											+ "method <createUndeployItem> "
											+ tr.getMessage());
					// Unchecked exceptions, including UnsupportedCharsetException and
					// NoSuchOperationException if it is unchecked, keep their type. Checked ones
					// are wrapped so that the signature's throws clause still holds.
					if (java.lang.RuntimeException.class.isAssignableFrom(tr
							.getClass())) {
						throw (java.lang.RuntimeException) tr;
					} else {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0011", tr);
					}
				}
			} finally {
				// Finishes whichever call object is current, which after a fallback is the retry
				// call.
				p4_done(call);
			}
		}
	}

	/**
	 * Four-String overload of createUndeployItem; its local and remote handling matches the
	 * two-String version, and only the argument count differs.
	 */
	public com.sap.engine.services.dc.cm.undeploy.UndeployItem createUndeployItem(
			java.lang.String first, java.lang.String second,
			java.lang.String third, java.lang.String fourth)
			throws com.sap.engine.services.dc.cm.undeploy.UndeploymentException {
		if (isLocal) {
			if (p4remote == null) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
						.init().getException(1, "p4_0020", null);
			}
			java.rmi.Remote remote = null;
			try {
				// Same failure mapping as the two-String version: a NoSuchObjectException from
				// delegate() becomes a P4RuntimeException with the original exception as cause.
				remote = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
						.init().getException(1, "p4_0020", nso);
			}
			try {
				UndeployFactory remoteInterface = null;
				try {
					remoteInterface = (UndeployFactory) remote;
				} catch (java.lang.ClassCastException rex) {
					// Four String.class entries choose this overload during reflective lookup;
					// removing one would match the two-String method instead.
					Object[] params = { first, second, third, fourth };
					Class[] p = { String.class, String.class, String.class,
							String.class };
					try {
						return (UndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init()
								.narrow(
										p4_replicate(p4_invokeReflect(remote,
												"createUndeployItem", params, p)),
										UndeployItem.class);
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0024", iae);
					} catch (java.lang.reflect.InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						// Target exceptions keep their type only if they are
						// UndeploymentException; anything else is wrapped before it leaves the
						// reflective path.
						if (target instanceof com.sap.engine.services.dc.cm.undeploy.UndeploymentException) {
							throw (com.sap.engine.services.dc.cm.undeploy.UndeploymentException) target;
						} else {
							throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
									.init().getException(1, "p4_0026", target);
						}
					}
				}
				// Direct call with all four arguments in parameter order.
				return (UndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
						.init()
						.narrow(
								p4_replicate(remoteInterface.createUndeployItem(
										first, second, third, fourth)),
								UndeployItem.class);
			} catch (java.lang.RuntimeException rex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getCategory()
						.logT(100,
								com.sap.engine.services.rmi_p4.exception.P4Logger
										.getLocation(),
								"P4 Call exception: Exception in execute <createUndeployItem>");
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getLocation()
						.debugT(
								this.getClass()
										+ " method <createUndeployItem>"
										+ rex.getMessage());
				throw rex;
			} catch (com.sap.engine.services.dc.cm.undeploy.UndeploymentException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getCategory()
						.logT(100,
								com.sap.engine.services.rmi_p4.exception.P4Logger
										.getLocation(),
								"P4 Call exception: Exception in execute <createUndeployItem>");
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getLocation()
						.debugT(
								this.getClass()
										+ " method<createUndeployItem>"
										+ ex.getMessage());
				// The declared exception is replicated before it reaches the caller, as in the
				// other local branches.
				throw (com.sap.engine.services.dc.cm.undeploy.UndeploymentException) p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
					try {
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							// The optimized name carries the full four-parameter signature so that
							// the peer can tell it apart from the two-parameter operation.
							call = p4_newCall(
									"1_p4_createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)",
									true);
						} else {
							call = p4_newCall("createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
						}
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
						com.sap.engine.services.rmi_p4.DataOptOutputStream dout = null;
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							// Each of the four arguments is written as a length-prefixed UTF-8
							// array, with -1 standing for null. For example, the arguments "x",
							// null, "", "yz" produce the prefixes 1, -1, 0 and 2, with the byte
							// bodies written only after 1 and 2.
							dout = call.getDataOutputStream();
							if (first == null) {
								writeByteArray(dout, null);
							} else {
								try {
									writeByteArray(dout, first
											.getBytes("UTF-8"));
								} catch (java.io.UnsupportedEncodingException e) {
									throw new UnsupportedCharsetException(
											"Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
								}
							}
							if (second == null) {
								writeByteArray(dout, null);
							} else {
								try {
									writeByteArray(dout, second
											.getBytes("UTF-8"));
								} catch (java.io.UnsupportedEncodingException e) {
									throw new UnsupportedCharsetException(
											"Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
								}
							}
							// The third and fourth arguments follow the same null, empty and
							// encoding rules as the first two, and the peer reads them in this
							// order.
							if (third == null) {
								writeByteArray(dout, null);
							} else {
								try {
									writeByteArray(dout, third
											.getBytes("UTF-8"));
								} catch (java.io.UnsupportedEncodingException e) {
									throw new UnsupportedCharsetException(
											"Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
								}
							}
							if (fourth == null) {
								writeByteArray(dout, null);
							} else {
								try {
									writeByteArray(dout, fourth
											.getBytes("UTF-8"));
								} catch (java.io.UnsupportedEncodingException e) {
									throw new UnsupportedCharsetException(
											"Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
								}
							}
						} else {
							// Object mode writes all four values, nulls included, with
							// writeObject.
							out = call.getOutputStream();
							out.writeObject(first);
							out.writeObject(second);
							out.writeObject(third);
							out.writeObject(fourth);
						}
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
						in = call.getResultStream();
						com.sap.engine.services.dc.cm.undeploy.UndeployItem _result = null;
						// The result is read back as an object, whatever encoding the arguments
						// used.
						java.lang.Object obj = in.readObject();
						try {
							_result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem) obj;
						} catch (java.lang.ClassCastException ex) {
							_result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
									.init()
									.narrow(
											obj,
											com.sap.engine.services.dc.cm.undeploy.UndeployItem.class);
						}
						return _result;
					} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							call = p4_newCall("createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call
									.getOutputStream();
							out.writeObject(first);
							out.writeObject(second);
							out.writeObject(third);
							out.writeObject(fourth);
							p4_invoke(call);
							com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
							in = call.getResultStream();
							com.sap.engine.services.dc.cm.undeploy.UndeployItem _result = null;
							java.lang.Object obj = in.readObject();
							try {
								_result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem) obj;
								return _result;
							} catch (java.lang.ClassCastException ex) {
								_result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
										.init()
										.narrow(
												obj,
												com.sap.engine.services.dc.cm.undeploy.UndeployItem.class);
								return _result;
							}
						}
						// Only a plain-name failure reaches this line; the general handler below
						// wraps it unless it is unchecked.
						throw notSupportedOptimizations;
					}
				} catch (com.sap.engine.services.dc.cm.undeploy.UndeploymentException ex) {
					throw ex;
				} catch (java.lang.Exception tr) {
					com.sap.engine.services.rmi_p4.exception.P4Logger
							.getLocation()
							.debugT(
									this.getClass()
											+ "method <createUndeployItem> "
											+ tr.getMessage());
					if (java.lang.RuntimeException.class.isAssignableFrom(tr
							.getClass())) {
						// Unchecked exceptions keep their type; checked ones become a
						// P4RuntimeException with a fixed message code.
						throw (java.lang.RuntimeException) tr;
					} else {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0011", tr);
					}
				}
			} finally {
				// The call is completed even when an exception is leaving the method.
				p4_done(call);
			}
		}
	}

	/**
	 * Two-String createScaUndeployItem. Control flow and error mapping follow the two-String
	 * createUndeployItem; the result is narrowed to ScaUndeployItem instead.
	 */
	public com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem createScaUndeployItem(
			java.lang.String first, java.lang.String second)
			throws com.sap.engine.services.dc.cm.undeploy.UndeploymentException {
		if (isLocal) {
			if (p4remote == null) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
						.init().getException(1, "p4_0020", null);
			}
			java.rmi.Remote remote = null;
			try {
				// A delegate lookup failure becomes an unchecked P4RuntimeException because only
				// UndeploymentException is declared.
				remote = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
						.init().getException(1, "p4_0020", nso);
			}
			try {
				UndeployFactory remoteInterface = null;
				try {
					remoteInterface = (UndeployFactory) remote;
				} catch (java.lang.ClassCastException rex) {
					// The reflective lookup uses the name createScaUndeployItem with two String
					// parameter types; these must track the interface signature.
					Object[] params = { first, second };
					Class[] p = { String.class, String.class };
					try {
						return (ScaUndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init()
								.narrow(
										p4_replicate(p4_invokeReflect(remote,
												"createScaUndeployItem",
												params, p)),
										ScaUndeployItem.class);
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0024", iae);
					} catch (java.lang.reflect.InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						// Only UndeploymentException passes through with its type; any other
						// target exception is wrapped.
						if (target instanceof com.sap.engine.services.dc.cm.undeploy.UndeploymentException) {
							throw (com.sap.engine.services.dc.cm.undeploy.UndeploymentException) target;
						} else {
							throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
									.init().getException(1, "p4_0026", target);
						}
					}
				}
				// Direct local call; the result is replicated and then narrowed to
				// ScaUndeployItem.
				return (ScaUndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
						.init().narrow(
								p4_replicate(remoteInterface
										.createScaUndeployItem(first, second)),
								ScaUndeployItem.class);
			} catch (java.lang.RuntimeException rex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getCategory()
						.logT(100,
								com.sap.engine.services.rmi_p4.exception.P4Logger
										.getLocation(),
								"P4 Call exception: Exception in execute <createScaUndeployItem>");
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getLocation()
						.debugT(
								this.getClass()
										+ " method <createScaUndeployItem>"
										+ rex.getMessage());
				throw rex;
			} catch (com.sap.engine.services.dc.cm.undeploy.UndeploymentException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getCategory()
						.logT(100,
								com.sap.engine.services.rmi_p4.exception.P4Logger
										.getLocation(),
								"P4 Call exception: Exception in execute <createScaUndeployItem>");
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getLocation()
						.debugT(
								this.getClass()
										+ " method<createScaUndeployItem>"
										+ ex.getMessage());
				// The UndeploymentException is replicated before it is rethrown to the caller.
				throw (com.sap.engine.services.dc.cm.undeploy.UndeploymentException) p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
					try {
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							// Optimized and plain names for this operation sit next to each other
							// in the operations table.
							call = p4_newCall(
									"1_p4_createScaUndeployItem(java.lang.String,java.lang.String)",
									true);
						} else {
							call = p4_newCall("createScaUndeployItem(java.lang.String,java.lang.String)");
						}
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
						com.sap.engine.services.rmi_p4.DataOptOutputStream dout = null;
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							// Same length-prefixed UTF-8 encoding as in the other methods, with -1
							// for null and 0 for the empty string.
							dout = call.getDataOutputStream();
							if (first == null) {
								writeByteArray(dout, null);
							} else {
								try {
									writeByteArray(dout, first
											.getBytes("UTF-8"));
								} catch (java.io.UnsupportedEncodingException e) {
									throw new UnsupportedCharsetException(
											"Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
								}
							}
							if (second == null) {
								writeByteArray(dout, null);
							} else {
								try {
									writeByteArray(dout, second
											.getBytes("UTF-8"));
								} catch (java.io.UnsupportedEncodingException e) {
									throw new UnsupportedCharsetException(
											"Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
								}
							}
						} else {
							// Object mode writes both values directly, in parameter order.
							out = call.getOutputStream();
							out.writeObject(first);
							out.writeObject(second);
						}
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
						in = call.getResultStream();
						com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem _result = null;
						// A direct cast is tried first, and narrow is used when the returned
						// object is not directly a ScaUndeployItem.
						java.lang.Object obj = in.readObject();
						try {
							_result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem) obj;
						} catch (java.lang.ClassCastException ex) {
							_result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
									.init()
									.narrow(
											obj,
											com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem.class);
						}
						return _result;
					} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
						// The retry repeats the request under the plain signature with
						// object-serialized arguments, then reads and narrows the result in the
						// same way.
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							call = p4_newCall("createScaUndeployItem(java.lang.String,java.lang.String)");
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call
									.getOutputStream();
							out.writeObject(first);
							out.writeObject(second);
							p4_invoke(call);
							com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
							in = call.getResultStream();
							com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem _result = null;
							java.lang.Object obj = in.readObject();
							try {
								_result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem) obj;
								return _result;
							} catch (java.lang.ClassCastException ex) {
								_result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
										.init()
										.narrow(
												obj,
												com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem.class);
								return _result;
							}
						}
						throw notSupportedOptimizations;
					}
				} catch (com.sap.engine.services.dc.cm.undeploy.UndeploymentException ex) {
					// The declared exception passes through; other failures go to the general
					// handler below.
					throw ex;
				} catch (java.lang.Exception tr) {
					com.sap.engine.services.rmi_p4.exception.P4Logger
							.getLocation()
							.debugT(
									this.getClass()
											+ "method <createScaUndeployItem> "
											+ tr.getMessage());
					if (java.lang.RuntimeException.class.isAssignableFrom(tr
							.getClass())) {
						throw (java.lang.RuntimeException) tr;
					} else {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0011", tr);
					}
				}
			} finally {
				// Ends the current call, which is the retry call if the fallback ran.
				p4_done(call);
			}
		}
	}

	/**
	 * Four-String createScaUndeployItem, handled the same way as its two-String sibling but with
	 * four arguments.
	 */
	public com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem createScaUndeployItem(
			java.lang.String first, java.lang.String second,
			java.lang.String third, java.lang.String fourth)
			throws com.sap.engine.services.dc.cm.undeploy.UndeploymentException {
		if (isLocal) {
			if (p4remote == null) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
						.init().getException(1, "p4_0020", null);
			}
			java.rmi.Remote remote = null;
			try {
				// A lookup failure is reported as an unchecked P4RuntimeException carrying the
				// NoSuchObjectException as cause.
				remote = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
						.init().getException(1, "p4_0020", nso);
			}
			try {
				UndeployFactory remoteInterface = null;
				try {
					remoteInterface = (UndeployFactory) remote;
				} catch (java.lang.ClassCastException rex) {
					// The values and types must list all four Strings in order so that reflection
					// finds this overload.
					Object[] params = { first, second, third, fourth };
					Class[] p = { String.class, String.class, String.class,
							String.class };
					try {
						return (ScaUndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init()
								.narrow(
										p4_replicate(p4_invokeReflect(remote,
												"createScaUndeployItem",
												params, p)),
										ScaUndeployItem.class);
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0024", iae);
					} catch (java.lang.reflect.InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						// An UndeploymentException from the target keeps its type; any other
						// exception becomes a P4RuntimeException.
						if (target instanceof com.sap.engine.services.dc.cm.undeploy.UndeploymentException) {
							throw (com.sap.engine.services.dc.cm.undeploy.UndeploymentException) target;
						} else {
							throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
									.init().getException(1, "p4_0026", target);
						}
					}
				}
				// Direct call with all four arguments; the result is replicated and narrowed.
				return (ScaUndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
						.init()
						.narrow(
								p4_replicate(remoteInterface.createScaUndeployItem(
										first, second, third, fourth)),
								ScaUndeployItem.class);
			} catch (java.lang.RuntimeException rex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getCategory()
						.logT(100,
								com.sap.engine.services.rmi_p4.exception.P4Logger
										.getLocation(),
								"P4 Call exception: Exception in execute <createScaUndeployItem>");
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getLocation()
						.debugT(
								this.getClass()
										+ " method <createScaUndeployItem>"
										+ rex.getMessage());
				throw rex;
			} catch (com.sap.engine.services.dc.cm.undeploy.UndeploymentException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getCategory()
						.logT(100,
								com.sap.engine.services.rmi_p4.exception.P4Logger
										.getLocation(),
								"P4 Call exception: Exception in execute <createScaUndeployItem>");
				com.sap.engine.services.rmi_p4.exception.P4Logger
						.getLocation()
						.debugT(
								this.getClass()
										+ " method<createScaUndeployItem>"
										+ ex.getMessage());
				// The UndeploymentException is replicated before it is rethrown, as in the other
				// local paths.
				throw (com.sap.engine.services.dc.cm.undeploy.UndeploymentException) p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
					try {
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							// Under optimization the full four-parameter signature is prefixed
							// with "1_p4_".
							call = p4_newCall(
									"1_p4_createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)",
									true);
						} else {
							call = p4_newCall("createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
						}
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
						com.sap.engine.services.rmi_p4.DataOptOutputStream dout = null;
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							// Four length-prefixed UTF-8 arrays, one per argument in parameter
							// order; null arguments become the -1 marker.
							dout = call.getDataOutputStream();
							if (first == null) {
								writeByteArray(dout, null);
							} else {
								try {
									writeByteArray(dout, first
											.getBytes("UTF-8"));
								} catch (java.io.UnsupportedEncodingException e) {
									throw new UnsupportedCharsetException(
											"Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
								}
							}
							if (second == null) {
								writeByteArray(dout, null);
							} else {
								try {
									writeByteArray(dout, second
											.getBytes("UTF-8"));
								} catch (java.io.UnsupportedEncodingException e) {
									throw new UnsupportedCharsetException(
											"Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
								}
							}
							// The third and fourth arguments get the same treatment, and an
							// encoding failure again becomes UnsupportedCharsetException.
							if (third == null) {
								writeByteArray(dout, null);
							} else {
								try {
									writeByteArray(dout, third
											.getBytes("UTF-8"));
								} catch (java.io.UnsupportedEncodingException e) {
									throw new UnsupportedCharsetException(
											"Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
								}
							}
							if (fourth == null) {
								writeByteArray(dout, null);
							} else {
								try {
									writeByteArray(dout, fourth
											.getBytes("UTF-8"));
								} catch (java.io.UnsupportedEncodingException e) {
									throw new UnsupportedCharsetException(
											"Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
								}
							}
						} else {
							// Object mode writes the four values with writeObject.
							out = call.getOutputStream();
							out.writeObject(first);
							out.writeObject(second);
							out.writeObject(third);
							out.writeObject(fourth);
						}
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
						in = call.getResultStream();
						com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem _result = null;
						// The result is read as an object and narrowed if a direct cast fails.
						java.lang.Object obj = in.readObject();
						try {
							_result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem) obj;
						} catch (java.lang.ClassCastException ex) {
							_result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
									.init()
									.narrow(
											obj,
											com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem.class);
						}
						return _result;
					} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
						// Fallback to the plain operation name after NoSuchOperationException,
						// sending all four arguments again in object form.
						if ((p4_getInfo() != null)
								&& p4_getInfo().supportOptimization()) {
							call = p4_newCall("createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call
									.getOutputStream();
							out.writeObject(first);
							out.writeObject(second);
							out.writeObject(third);
							out.writeObject(fourth);
							p4_invoke(call);
							com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
							in = call.getResultStream();
							com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem _result = null;
							java.lang.Object obj = in.readObject();
							try {
								_result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem) obj;
								return _result;
							} catch (java.lang.ClassCastException ex) {
								_result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem) com.sap.engine.services.rmi_p4.P4ObjectBroker
										.init()
										.narrow(
												obj,
												com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem.class);
								return _result;
							}
						}
						throw notSupportedOptimizations;
					}
				} catch (com.sap.engine.services.dc.cm.undeploy.UndeploymentException ex) {
					throw ex;
				} catch (java.lang.Exception tr) {
					com.sap.engine.services.rmi_p4.exception.P4Logger
							.getLocation()
							.debugT(
									this.getClass()
											+ "method <createScaUndeployItem> "
											+ tr.getMessage());
					// Unchecked exceptions keep their type; checked ones are wrapped with a fixed
					// message code.
					if (java.lang.RuntimeException.class.isAssignableFrom(tr
							.getClass())) {
						throw (java.lang.RuntimeException) tr;
					} else {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker
								.init().getException(1, "p4_0011", tr);
					}
				}
			} finally {
				// p4_done runs for the current call on every exit from the remote branch.
				p4_done(call);
			}
		}
	}

	/**
	 * Reads one array in the format written by writeByteArray: an int prefix of -1 gives null, 0
	 * gives an empty array, and a positive value gives an array of exactly that many bytes. Any
	 * other negative prefix matches no branch, so buffer stays null and null is returned.
	 */
	public byte[] readByteArray(
			com.sap.engine.services.rmi_p4.P4ObjectInput in, int length)
			throws java.io.IOException {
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
				// A single read may return fewer bytes than requested, so reading continues at the
				// advanced offset. For example, with a prefix of 5 and a first read of 3 bytes,
				// offset becomes 3 and the next read asks for 2. The loop also stops when read
				// returns -1.
				while (readed != -1 && offset < byteArrayLength) {
					readed = in.read(buffer, offset, (byteArrayLength - offset));
					offset += readed;
				}
			}
			return buffer;
		} catch (java.io.IOException ioe) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.debugT(
							this
									+ ". Problem while read byte[] from the stream : "
									+ ioe.getMessage());
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Same decoding as the overload above, but reading from the data stream used by the optimized
	 * format: the prefix selects between null, an empty array and a filled buffer.
	 */
	public byte[] readByteArray(
			com.sap.engine.services.rmi_p4.DataOptInputStream in)
			throws java.io.IOException {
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
				// Repeats partial reads until the declared length is filled or read returns -1.
				while (readed != -1 && offset < byteArrayLength) {
					readed = in.read(buffer, offset, (byteArrayLength - offset));
					offset += readed;
				}
			}
			return buffer;
		} catch (java.io.IOException ioe) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.debugT(
							this
									+ ". Problem while read byte[] from the stream : "
									+ ioe.getMessage());
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Writes one array for the optimized format: null as the int -1, an empty array as 0, and
	 * otherwise the length followed by the bytes. The -1 marker keeps a null String distinct from
	 * "". For example, a 3-byte array goes out as the int 3 followed by those 3 bytes.
	 */
	public void writeByteArray(
			com.sap.engine.services.rmi_p4.DataOptOutputStream out, byte[] data)
			throws java.io.IOException {
		try {
			if (data == null) {
				out.writeInt(-1);
			} else if ((data != null) && (data.length == 0)) {
				out.writeInt(0);
			} else {
				out.writeInt(data.length);
				// The bytes are written only after their length, which is the order the readers
				// expect.
				out.write(data, 0, data.length);
			}
		} catch (java.io.IOException ioe) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.debugT(
							this
									+ ". Problem while write byte[] in the stream : "
									+ ioe.getMessage());
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * The same -1, 0 or length-plus-bytes format, written to an object output stream; the bytes go
	 * out with write(data) rather than an explicit offset and length.
	 */
	public void writeByteArray(
			com.sap.engine.services.rmi_p4.P4ObjectOutput out, byte[] data)
			throws java.io.IOException {
		try {
			if (data == null) {
				out.writeInt(-1);
			} else if ((data != null) && (data.length == 0)) {
				out.writeInt(0);
			} else {
				out.writeInt(data.length);
				out.write(data);
			}
		} catch (java.io.IOException ioe) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.debugT(
							this
									+ ". Problem while write byte[] in the stream : "
									+ ioe.getMessage());
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.throwing(ioe);
			throw ioe;
		}
	}
}
