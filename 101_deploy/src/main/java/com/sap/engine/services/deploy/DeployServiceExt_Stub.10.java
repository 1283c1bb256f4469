/*
 * Provides the client side of four deploy-service operations. Each method has two paths. When
 * isLocal is set, it takes the delegate from p4remote and calls it directly, or by reflection if
 * the cast fails. Otherwise it opens a P4 Call, writes the arguments, invokes, and reads one
 * result object, and p4_done always closes the call in a finally block. If the connection info
 * reports optimization support, String arguments are sent as UTF-8 byte arrays under a name
 * prefixed with 1_p4_, and a NoSuchOperationException triggers one resend in plain object form.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.container.op.util.StatusDescription;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

/**
 * Client stub for the DeployServiceExt remote interface. Each wrapper either calls the local
 * implementation directly or marshals its arguments over the P4 call channel, and it falls
 * back to the plain call form when the optimized form is not supported.
 */
public class DeployServiceExt_Stub
	extends
		StubImpl
	implements
		DeployServiceExt {

	/**
	 * Queries a StatusDescription for two String arguments. The remote operation is chosen by the
	 * signature text, so the parameter list written into both operation names must match this
	 * overload.
	 */
	public StatusDescription getApplicationStatusDescription(
			java.lang.String p1,
			java.lang.String p2) throws RemoteException {
		// The in-process path never creates a Call, so it never reaches the p4_done finally block
		// of the remote path.
		if (isLocal) {
			// A local stub with no bound remote object has nothing to dispatch to, so it fails at
			// once with an empty-message NoSuchObjectException.
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote _remoteobj;
			_remoteobj = p4remote.delegate();
			try {
				DeployServiceExt _javaObject = null;
				try {
					// If the delegate is not an instance of this DeployServiceExt type, the catch
					// looks the method up by name and exact parameter types and invokes it
					// reflectively.
					_javaObject = (DeployServiceExt) _remoteobj;
				} catch (java.lang.ClassCastException rex) {
					java.lang.Object _params[] = new java.lang.Object[]{p1, p2};
					java.lang.Class _paramTypes[] = new java.lang.Class[]{
							java.lang.String.class,
							java.lang.String.class};
					java.lang.Object ret = null;
					try {
						ret = p4_invokeReflect(_remoteobj,
								"getApplicationStatusDescription", _params,
								_paramTypes);
						// The reflective result goes through p4_replicate and then narrow, the
						// same steps the direct call applies below, so both local branches return
						// a result that has been handled the same way.
						ret = p4_replicate(ret);
						return (StatusDescription) P4ObjectBroker.init()
								.narrow(ret, StatusDescription.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (java.lang.reflect.InvocationTargetException ite) {
						// InvocationTargetException only wraps what the target threw. The
						// unwrapped cause is replicated; a RemoteException is thrown as declared,
						// and anything else is wrapped in a P4RuntimeException.
						ret = p4_replicate(ite.getTargetException());
						if (ret instanceof RemoteException) {
							throw (RemoteException) ret;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026",
											(java.lang.Throwable) ret);
						}
					}
				}
				StatusDescription _javaReturn = null;
				_javaReturn = _javaObject.getApplicationStatusDescription(p1, p2);
				return (StatusDescription) P4ObjectBroker.init().narrow(
						p4_replicate(_javaReturn), StatusDescription.class);
			} catch (java.lang.RuntimeException rex) {
				P4Logger.getCategory().logT(100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <"
								+ "getApplicationStatusDescription>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <"
								+ "getApplicationStatusDescription>"
								+ rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <"
								+ "getApplicationStatusDescription>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<"
								+ "getApplicationStatusDescription>"
								+ rex.getMessage());
				throw (RemoteException) p4_replicate(rex);
			}
		}
		// _call starts as null so that the finally block can still run p4_done when p4_newCall
		// itself fails.
		Call _call = null;
		try {
			try {
				try {
					// With non-null info that supports optimization, the call targets the 1_p4_
					// name and the arguments go out as raw bytes. A null info or no support
					// selects the plain name and object serialization. The same test is repeated
					// below to pick the matching stream.
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						_call = p4_newCall("1_"
								+ "p4_getApplicationStatusDescription"
								+ "(java.lang.String,java.lang.String)", true);
					}
					else {
						_call = p4_newCall("getApplicationStatusDescription"
								+ "(java.lang.String,java.lang.String)");
					}
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						DataOptOutputStream _out = _call.getDataOutputStream();
						// A null argument goes to writeByteArray as null instead of being encoded.
						// A non-null one is encoded as UTF-8, so "ab" becomes 2 bytes and "é" also
						// becomes 2 bytes.
						if (p1 == null) {
							writeByteArray(_out, null);
						} else {
							try {
								writeByteArray(_out, p1.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException uee) {
								// The checked UnsupportedEncodingException becomes the unchecked
								// UnsupportedCharsetException. That skips the
								// NoSuchOperationException handler and is rethrown unchanged by
								// the outer RuntimeException check.
								throw new UnsupportedCharsetException(
										"Current system does not support encoding "
												+ "UTF-8"
												+ ". Enable UTF-8 encoding and try scenario again");
							}
						}
						// The second argument is written after the first, following the order of
						// the signature in the operation name, under the same null and UTF-8
						// rules.
						if (p2 == null) {
							writeByteArray(_out, null);
						} else {
							try {
								writeByteArray(_out, p2.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException uee) {
								throw new UnsupportedCharsetException(
										"Current system does not support encoding "
												+ "UTF-8"
												+ ". Enable UTF-8 encoding and try scenario again");
							}
						}
					}
					else {
						// In plain form each argument is serialized as an object in parameter
						// order. This is also the only encoding the retry path below uses.
						P4ObjectOutput out = _call.getOutputStream();
						out.writeObject(p1);
						out.writeObject(p2);
					}
					// The result stream is read only after p4_invoke returns, so every argument
					// must already be written at this point.
					p4_invoke(_call);
					P4ObjectInput in = null;
					in = _call.getResultStream();
					StatusDescription _result = null;
					// The result is cast directly first; only if that throws is the broker's
					// narrow tried. A null result passes the cast and is returned as null.
					java.lang.Object obj = in.readObject();
					try {
						_result = (StatusDescription) obj;
					} catch (ClassCastException cce) {
						_result = (StatusDescription) P4ObjectBroker.init().narrow(
								obj, StatusDescription.class);
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						_call = p4_newCall("getApplicationStatusDescription"
								+ "(java.lang.String,java.lang.String)");
						P4ObjectOutput out = _call.getOutputStream();
						out.writeObject(p1);
						out.writeObject(p2);
						p4_invoke(_call);
						P4ObjectInput in = null;
						in = _call.getResultStream();
						StatusDescription _result = null;
						java.lang.Object obj = in.readObject();
						try {
							_result = (StatusDescription) obj;
							return _result;
						} catch (ClassCastException cce) {
							_result = (StatusDescription) P4ObjectBroker.init()
									.narrow(obj, StatusDescription.class);
							return _result;
						}
					} else {
						// Rethrown here, it leaves the inner block and is handled by the outer
						// catch clauses like any other failure.
						throw notSupportedOptimizations;
					}
				}
			} catch (RemoteException re) {
				throw re;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <"
								+ "getApplicationStatusDescription" + "> "
								+ tr.getMessage());
				// Unchecked exceptions, such as the UnsupportedCharsetException above, keep their
				// type. Checked ones are wrapped into a P4RuntimeException so the method still
				// declares only RemoteException.
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
						"p4_0011", tr);
			}
		} finally {
			// Runs after success and after every failure. It receives the call created last, or
			// null if p4_newCall never returned.
			p4_done(_call);
		}
	}

	/**
	 * Overload of the status query that takes three String arguments; its operation names list
	 * three java.lang.String parameters, unlike the two-argument form.
	 */
	public StatusDescription getApplicationStatusDescription(
			java.lang.String p1,
			java.lang.String p2,
			java.lang.String p3) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote _remoteobj;
			_remoteobj = p4remote.delegate();
			try {
				DeployServiceExt _javaObject = null;
				try {
					// Local dispatch works as in the two-argument overload: a direct interface
					// call when the cast succeeds, otherwise a reflective lookup with three String
					// parameter types.
					_javaObject = (DeployServiceExt) _remoteobj;
				} catch (java.lang.ClassCastException rex) {
					java.lang.Object _params[] = new java.lang.Object[]{
							p1,
							p2,
							p3};
					java.lang.Class _paramTypes[] = new java.lang.Class[]{
							java.lang.String.class,
							java.lang.String.class,
							java.lang.String.class};
					java.lang.Object ret = null;
					try {
						ret = p4_invokeReflect(_remoteobj,
								"getApplicationStatusDescription", _params,
								_paramTypes);
						ret = p4_replicate(ret);
						return (StatusDescription) P4ObjectBroker.init()
								.narrow(ret, StatusDescription.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (java.lang.reflect.InvocationTargetException ite) {
						ret = p4_replicate(ite.getTargetException());
						if (ret instanceof RemoteException) {
							throw (RemoteException) ret;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026",
											(java.lang.Throwable) ret);
						}
					}
				}
				StatusDescription _javaReturn = null;
				_javaReturn = _javaObject
						.getApplicationStatusDescription(p1, p2, p3);
				return (StatusDescription) P4ObjectBroker.init().narrow(
						p4_replicate(_javaReturn), StatusDescription.class);
			} catch (java.lang.RuntimeException rex) {
				P4Logger.getCategory().logT(100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <"
								+ "getApplicationStatusDescription>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <"
								+ "getApplicationStatusDescription>"
								+ rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <"
								+ "getApplicationStatusDescription>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<"
								+ "getApplicationStatusDescription>"
								+ rex.getMessage());
				throw (RemoteException) p4_replicate(rex);
			}
		}
		Call _call = null;
		try {
			try {
				try {
					// Optimization support is tested once to pick the operation name and again to
					// pick the stream, so the name and the encoding follow the same condition.
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						_call = p4_newCall("1_"
								+ "p4_getApplicationStatusDescription"
								+ "(java.lang.String,java.lang.String,java.lang.String)",
								true);
					}
					else {
						_call = p4_newCall("getApplicationStatusDescription"
								+ "(java.lang.String,java.lang.String,java.lang.String)");
					}
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						DataOptOutputStream _out = _call.getDataOutputStream();
						if (p1 == null) {
							writeByteArray(_out, null);
						} else {
							try {
								writeByteArray(_out, p1.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException uee) {
								throw new UnsupportedCharsetException(
										"Current system does not support encoding "
												+ "UTF-8"
												+ ". Enable UTF-8 encoding and try scenario again");
							}
						}
						if (p2 == null) {
							writeByteArray(_out, null);
						} else {
							try {
								writeByteArray(_out, p2.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException uee) {
								throw new UnsupportedCharsetException(
										"Current system does not support encoding "
												+ "UTF-8"
												+ ". Enable UTF-8 encoding and try scenario again");
							}
						}
						// The third argument follows the first two under the same rules: null goes
						// to writeByteArray as null, and any other value as its UTF-8 bytes.
						if (p3 == null) {
							writeByteArray(_out, null);
						} else {
							try {
								writeByteArray(_out, p3.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException uee) {
								throw new UnsupportedCharsetException(
										"Current system does not support encoding "
												+ "UTF-8"
												+ ". Enable UTF-8 encoding and try scenario again");
							}
						}
					}
					else {
						// The plain form writes the three strings as objects in declaration order.
						P4ObjectOutput out = _call.getOutputStream();
						out.writeObject(p1);
						out.writeObject(p2);
						out.writeObject(p3);
					}
					p4_invoke(_call);
					P4ObjectInput in = null;
					in = _call.getResultStream();
					StatusDescription _result = null;
					java.lang.Object obj = in.readObject();
					try {
						_result = (StatusDescription) obj;
					} catch (ClassCastException cce) {
						_result = (StatusDescription) P4ObjectBroker.init().narrow(
								obj, StatusDescription.class);
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					// A fresh plain call replaces the optimized one, and the three strings are
					// resent as serialized objects.
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						_call = p4_newCall("getApplicationStatusDescription"
								+ "(java.lang.String,java.lang.String,java.lang.String)");
						P4ObjectOutput out = _call.getOutputStream();
						out.writeObject(p1);
						out.writeObject(p2);
						out.writeObject(p3);
						p4_invoke(_call);
						P4ObjectInput in = null;
						in = _call.getResultStream();
						StatusDescription _result = null;
						java.lang.Object obj = in.readObject();
						try {
							_result = (StatusDescription) obj;
							return _result;
						} catch (ClassCastException cce) {
							_result = (StatusDescription) P4ObjectBroker.init()
									.narrow(obj, StatusDescription.class);
							return _result;
						}
					} else {
						throw notSupportedOptimizations;
					}
				}
			} catch (RemoteException re) {
				throw re;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <"
								+ "getApplicationStatusDescription" + "> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
						"p4_0011", tr);
			}
		} finally {
			// Releases the last call created on this path, or receives null if none was created.
			p4_done(_call);
		}
	}

	/**
	 * Fetches a String array for a String and a String array argument. Unlike the other operations
	 * it has no byte-array form: it always uses the plain operation name and object serialization,
	 * with no NoSuchOperationException retry.
	 */
	public java.lang.String[] listApplications(
			java.lang.String p1,
			java.lang.String[] p2) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote _remoteobj;
			_remoteobj = p4remote.delegate();
			try {
				DeployServiceExt _javaObject = null;
				try {
					_javaObject = (DeployServiceExt) _remoteobj;
				} catch (java.lang.ClassCastException rex) {
					java.lang.Object _params[] = new java.lang.Object[]{p1, p2};
					// String[].class must appear here so that the reflective lookup matches the
					// array parameter exactly.
					java.lang.Class _paramTypes[] = new java.lang.Class[]{
							java.lang.String.class,
							java.lang.String[].class};
					java.lang.Object ret = null;
					try {
						ret = p4_invokeReflect(_remoteobj, "listApplications",
								_params, _paramTypes);
						ret = p4_replicate(ret);
						return (java.lang.String[]) P4ObjectBroker.init()
								.narrow(ret, java.lang.String[].class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (java.lang.reflect.InvocationTargetException ite) {
						ret = p4_replicate(ite.getTargetException());
						if (ret instanceof RemoteException) {
							throw (RemoteException) ret;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026",
											(java.lang.Throwable) ret);
						}
					}
				}
				// The direct local call returns the delegate's array as is, without the
				// p4_replicate and narrow steps the other methods apply. The caller gets the same
				// array instance the delegate returned.
				return _javaObject.listApplications(p1, p2);
			} catch (java.lang.RuntimeException rex) {
				P4Logger.getCategory().logT(100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <"
								+ "listApplications>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <" + "listApplications>"
								+ rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <"
								+ "listApplications>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<" + "listApplications>"
								+ rex.getMessage());
				throw (RemoteException) p4_replicate(rex);
			}
		}
		Call _call = null;
		try {
			try {
				_call = p4_newCall("listApplications"
						+ "(java.lang.String,java.lang.String[])");
				P4ObjectOutput out = _call.getOutputStream();
				// The array is written as one object after the String, matching the parameter
				// order in the operation name.
				out.writeObject(p1);
				out.writeObject(p2);
				p4_invoke(_call);
				P4ObjectInput in = null;
				in = _call.getResultStream();
				java.lang.String[] _result = null;
				// A direct cast to String[] is tried first, with narrow as the fallback; a null
				// result stays null.
				java.lang.Object obj = in.readObject();
				try {
					_result = (java.lang.String[]) obj;
				} catch (ClassCastException cce) {
					_result = (java.lang.String[]) P4ObjectBroker.init()
							.narrow(obj, java.lang.String[].class);
				}
				return _result;
			} catch (RemoteException re) {
				throw re;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <" + "listApplications"
								+ "> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
						"p4_0011", tr);
			}
		} finally {
			// Releases the call on success and on failure; it receives null if p4_newCall threw.
			p4_done(_call);
		}
	}

	/**
	 * Fetches a SerializableFile for two String arguments. It follows the same local, optimized
	 * and retry paths as the two-argument status query, and differs only in operation name and
	 * result type.
	 */
	public SerializableFile getClientJar(java.lang.String p1, java.lang.String p2)
			throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote _remoteobj;
			_remoteobj = p4remote.delegate();
			try {
				DeployServiceExt _javaObject = null;
				try {
					_javaObject = (DeployServiceExt) _remoteobj;
				} catch (java.lang.ClassCastException rex) {
					java.lang.Object _params[] = new java.lang.Object[]{p1, p2};
					java.lang.Class _paramTypes[] = new java.lang.Class[]{
							java.lang.String.class,
							java.lang.String.class};
					java.lang.Object ret = null;
					try {
						ret = p4_invokeReflect(_remoteobj, "getClientJar",
								_params, _paramTypes);
						ret = p4_replicate(ret);
						return (SerializableFile) P4ObjectBroker.init().narrow(
								ret, SerializableFile.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (java.lang.reflect.InvocationTargetException ite) {
						ret = p4_replicate(ite.getTargetException());
						if (ret instanceof RemoteException) {
							throw (RemoteException) ret;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026",
											(java.lang.Throwable) ret);
						}
					}
				}
				SerializableFile _javaReturn = null;
				_javaReturn = _javaObject.getClientJar(p1, p2);
				// The delegate's file goes through p4_replicate and narrow to SerializableFile
				// before being returned, as on the reflective branch.
				return (SerializableFile) P4ObjectBroker.init().narrow(
						p4_replicate(_javaReturn), SerializableFile.class);
			} catch (java.lang.RuntimeException rex) {
				P4Logger.getCategory().logT(100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <" + "getClientJar>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <" + "getClientJar>"
								+ rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <" + "getClientJar>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<" + "getClientJar>"
								+ rex.getMessage());
				throw (RemoteException) p4_replicate(rex);
			}
		}
		Call _call = null;
		try {
			try {
				try {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// Only this optimized form passes true to p4_newCall; the plain names in
						// the else branch and in the retry do not.
						_call = p4_newCall("1_" + "p4_getClientJar"
								+ "(java.lang.String,java.lang.String)", true);
					}
					else {
						_call = p4_newCall("getClientJar"
								+ "(java.lang.String,java.lang.String)");
					}
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						DataOptOutputStream _out = _call.getDataOutputStream();
						// Null arguments are handed over as a null array, and others as UTF-8
						// bytes, in parameter order.
						if (p1 == null) {
							writeByteArray(_out, null);
						} else {
							try {
								writeByteArray(_out, p1.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException uee) {
								throw new UnsupportedCharsetException(
										"Current system does not support encoding "
												+ "UTF-8"
												+ ". Enable UTF-8 encoding and try scenario again");
							}
						}
						if (p2 == null) {
							writeByteArray(_out, null);
						} else {
							try {
								writeByteArray(_out, p2.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException uee) {
								throw new UnsupportedCharsetException(
										"Current system does not support encoding "
												+ "UTF-8"
												+ ". Enable UTF-8 encoding and try scenario again");
							}
						}
					}
					else {
						P4ObjectOutput out = _call.getOutputStream();
						out.writeObject(p1);
						out.writeObject(p2);
					}
					p4_invoke(_call);
					P4ObjectInput in = null;
					in = _call.getResultStream();
					SerializableFile _result = null;
					// The cast is tried first and narrow serves as the fallback; a null object is
					// returned as null.
					java.lang.Object obj = in.readObject();
					try {
						_result = (SerializableFile) obj;
					} catch (ClassCastException cce) {
						_result = (SerializableFile) P4ObjectBroker.init().narrow(
								obj, SerializableFile.class);
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					// Taken only when the optimized name was rejected: the two strings are resent
					// as objects under the plain getClientJar name.
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						_call = p4_newCall("getClientJar"
								+ "(java.lang.String,java.lang.String)");
						P4ObjectOutput out = _call.getOutputStream();
						out.writeObject(p1);
						out.writeObject(p2);
						p4_invoke(_call);
						P4ObjectInput in = null;
						in = _call.getResultStream();
						SerializableFile _result = null;
						java.lang.Object obj = in.readObject();
						try {
							_result = (SerializableFile) obj;
							return _result;
						} catch (ClassCastException cce) {
							_result = (SerializableFile) P4ObjectBroker.init()
									.narrow(obj, SerializableFile.class);
							return _result;
						}
					} else {
						throw notSupportedOptimizations;
					}
				}
			} catch (RemoteException re) {
				throw re;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <" + "getClientJar" + "> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
						"p4_0011", tr);
			}
		} finally {
			// Runs on every exit from the remote path, including the retry, on whichever call was
			// created last.
			p4_done(_call);
		}
	}
}
