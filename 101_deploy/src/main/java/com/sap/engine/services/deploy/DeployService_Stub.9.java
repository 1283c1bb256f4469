/*
 * Proxy for the deploy service that sends each of five methods either straight to an in-process
 * object or over a P4 remote call, depending on the inherited isLocal flag. In local mode it takes
 * the target from p4remote.delegate(), calls it directly when it casts to DeployService, and
 * otherwise calls it by reflection using the method name and parameter types. In remote mode each
 * call runs in a fixed order: p4_newCall with a signature string, write the arguments, p4_invoke,
 * read the result stream, then p4_done in a finally block. Four methods also check
 * p4_getInfo().supportOptimization(); when it is set they send strings as UTF-8 byte arrays, and
 * they retry once with plain object serialization if the operation is reported missing.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.StubImpl;

/**
 * Keeps no state of its own; isLocal, p4remote and the p4_ helpers come from StubImpl, so every
 * method reads the same shared connection state on each call.
 */
public class DeployService_Stub extends StubImpl implements com.sap.engine.services.deploy.DeployService {

	/**
	 * Sends both arguments through the plain object stream in remote mode, because this method has
	 * no byte-array path and never checks supportOptimization.
	 */
	public java.lang.String[] listApplications(java.lang.String arg0, java.lang.String[] arg1) throws java.rmi.RemoteException  {
		// isLocal is read on every call, so one stub instance can switch between the direct and
		// the wire path without being rebuilt.
		if (isLocal) {
			// A local stub with no delegate holder cannot reach any target, so it fails with
			// NoSuchObjectException and an empty message before doing any further work.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = (java.rmi.Remote) p4remote.delegate();
			try {
				com.sap.engine.services.deploy.DeployService remoteInterface = null;
				try {
					// A cast that fails is recovered below by reflective invocation, so a target
					// that implements the method under another copy of the interface can still be
					// reached.
					remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
				} 
				catch (java.lang.ClassCastException rex) {
					// The params and paramTypes arrays must match in length and order, String then
					// String[], or p4_invokeReflect cannot find the method and the
					// NoSuchMethodException branch runs.
					java.lang.Object[] params = new java.lang.Object[] { arg0, arg1 };
					java.lang.Class[] paramTypes = new java.lang.Class[] { java.lang.String.class, java.lang.String[].class };
					try {
						// The reflective result is passed through p4_replicate and then narrowed
						// to String[], so the caller gets the declared array type instead of a
						// bare Object.
						return (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listApplications", params, paramTypes)), java.lang.String[].class);
					} 
					catch (java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} 
					catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} 
					catch (java.lang.reflect.InvocationTargetException ite) {
						// The exception the target threw is unwrapped from
						// InvocationTargetException and replicated; only a RemoteException is
						// rethrown as itself, and anything else is wrapped by the broker.
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// On the direct path the returned array goes back to the caller as it is, with no
				// replicate or narrow step, unlike the getClientJar methods.
				return remoteInterface.listApplications(arg0, arg1);
			} 
			catch (java.lang.RuntimeException rex) {
				// Exceptions thrown inside the reflective catch blocks above also end up here,
				// because those blocks sit inside this try, so they are logged before they are
				// rethrown.
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <listApplications>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <listApplications>"+rex.getMessage());
				throw rex;
			} 
			catch (java.rmi.RemoteException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <listApplications>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<listApplications>"+ex.getMessage());
				// The RemoteException is replicated before it is rethrown, the same treatment the
				// reflective path gives to the exceptions its target throws.
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			// call stays null until p4_newCall returns, and the finally block passes it to p4_done
			// whether or not the call got that far.
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
					call = p4_newCall("listApplications(java.lang.String,java.lang.String[])");
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					// Arguments are written in declaration order, arg0 then arg1, which is the
					// order the signature string on the line above names them.
					out.writeObject(arg0);
					out.writeObject(arg1);
					// p4_invoke must come after all arguments are written and before
					// getResultStream, since the result stream is only read once the call has been
					// sent.
					p4_invoke(call);
					com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
					in = call.getResultStream();
					java.lang.String[] result = null;
					// The reply is read as a single object and then typed: a direct cast is tried
					// first, and narrow is used only when the cast throws ClassCastException.
					java.lang.Object obj = in.readObject();
					try {
						result = (java.lang.String[]) (java.lang.String[]) obj;
					} 
					catch (java.lang.ClassCastException ex) {
						result = (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
					}
					return result;
				} 
				catch (java.rmi.RemoteException ex) {
					throw ex;
				}
				 catch (java.lang.Exception tr) {
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <listApplications> "+tr.getMessage());
					// Unchecked exceptions keep their own type; checked ones are wrapped through
					// getException so they can leave a method that declares only RemoteException.
					if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
						throw (java.lang.RuntimeException) tr;
					} else {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
					}
				}
			} 
			finally {
				// p4_done runs on success, on any exception and on the early return, so every call
				// that was opened is handed back.
				p4_done(call);
			}
		}
	}

	/**
	 * Returns a SerializableFile chosen by two strings. On both the local and the remote path the
	 * result is narrowed to SerializableFile, and in remote mode it can use the optimized
	 * byte-array encoding.
	 */
	public com.sap.engine.lib.io.SerializableFile getClientJar(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException  {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = (java.rmi.Remote) p4remote.delegate();
			try {
				com.sap.engine.services.deploy.DeployService remoteInterface = null;
				try {
					remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
				} 
				catch (java.lang.ClassCastException rex) {
					java.lang.Object[] params = new java.lang.Object[] { arg0, arg1 };
					java.lang.Class[] paramTypes = new java.lang.Class[] { java.lang.String.class, java.lang.String.class };
					try {
						return (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getClientJar", params, paramTypes)), com.sap.engine.lib.io.SerializableFile.class);
					} 
					catch (java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} 
					catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} 
					catch (java.lang.reflect.InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// Unlike listApplications, the directly returned file is replicated and narrowed
				// before it is returned, so the local path hands the caller the same form as the
				// reflective path.
				return (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getClientJar(arg0, arg1)), com.sap.engine.lib.io.SerializableFile.class);
			} 
			catch (java.lang.RuntimeException rex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <getClientJar>"+rex.getMessage());
				throw rex;
			} 
			catch (java.rmi.RemoteException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<getClientJar>"+ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
					// supportOptimization is checked twice, once to pick the signature and once to
					// pick the stream, and both checks must agree so the operation name matches
					// the encoding that is written.
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						// The optimized signature carries a prefix and the extra true argument;
						// the plain signature is the one used again in the fallback below.
						call = p4_newCall("1_p4_getClientJar(java.lang.String,java.lang.String)", true);
					} else {
						call = p4_newCall("getClientJar(java.lang.String,java.lang.String)");
					}
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
						// A null string is sent as a null byte array, so the null stays distinct
						// from an empty string, which encodes to a zero-length array.
						if (arg0 == null) {
							writeByteArray(dout, null);
						} else {
							try {
								// For example, "ab" becomes 2 bytes and "é" also becomes 2 bytes
								// in UTF-8, so the array length can differ from String.length().
								writeByteArray(dout, arg0.getBytes("UTF-8"));
							} catch (java.io.UnsupportedEncodingException e) {
								// The checked encoding error is turned into an unchecked
								// UnsupportedCharsetException, which the outer handler rethrows as
								// it is, because it is a RuntimeException.
								throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
						if (arg1 == null) {
							writeByteArray(dout, null);
						} else {
							try {
								writeByteArray(dout, arg1.getBytes("UTF-8"));
							} catch (java.io.UnsupportedEncodingException e) {
								throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
					} else {
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
						out.writeObject(arg0);
						out.writeObject(arg1);
					}
					// Both encodings share this invoke and the reply is always read from the
					// object result stream, so only the argument encoding depends on the
					// optimization flag.
					p4_invoke(call);
					com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
					in = call.getResultStream();
					com.sap.engine.lib.io.SerializableFile result = null;
					java.lang.Object obj = in.readObject();
					try {
						result = (com.sap.engine.lib.io.SerializableFile) obj;
					} 
					catch (java.lang.ClassCastException ex) {
						result = (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.io.SerializableFile.class);
					}
					return result;
				} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
					// The retry happens only when the optimized path was the one tried; with
					// optimization off the exception is rethrown and handled by the outer clauses.
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						// The retry assigns a new call to the same variable, so the finally block
						// passes only this last call to p4_done.
						call = p4_newCall("getClientJar(java.lang.String,java.lang.String)");
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
						out.writeObject(arg0);
						out.writeObject(arg1);
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
						in = call.getResultStream();
						com.sap.engine.lib.io.SerializableFile result = null;
						java.lang.Object obj = in.readObject();
						try {
							result = (com.sap.engine.lib.io.SerializableFile) obj;
							return result;
						} catch (java.lang.ClassCastException ex) {
							result = (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.io.SerializableFile.class);
							return result;
						}
					} else {
						// The rethrown exception leaves this inner try and is handled by the
						// RemoteException or the generic Exception clause below, whichever matches
						// its type.
						throw notSupportedOptimizations;
					}
				}
			} 
			catch (java.rmi.RemoteException ex) {
				// RemoteException passes through here unchanged and unlogged, while the local path
				// logs and replicates its RemoteExceptions.
				throw ex;
			}
			 catch (java.lang.Exception tr) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <getClientJar> "+tr.getMessage());
				// For example, an UnsupportedCharsetException is rethrown as itself here, while an
				// IOException from readObject is wrapped through getException.
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				} else {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			}
			 finally {
				// The finally block belongs to the outer try, so it runs after the fallback retry
				// as well as after the first attempt.
				p4_done(call);
			}
		}
	}

	/**
	 * One-argument overload of getClientJar with the same local and remote flow. Only arg0 is
	 * encoded, and the String-only parameter list and signature strings keep it distinct from the
	 * two-argument form.
	 */
	public com.sap.engine.lib.io.SerializableFile getClientJar(java.lang.String arg0) throws java.rmi.RemoteException  {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = (java.rmi.Remote) p4remote.delegate();
			try {
				com.sap.engine.services.deploy.DeployService remoteInterface = null;
				try {
					remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
				} 
				catch (java.lang.ClassCastException rex) {
					java.lang.Object[] params = new java.lang.Object[] { arg0 };
					java.lang.Class[] paramTypes = new java.lang.Class[] { java.lang.String.class };
					try {
						return (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getClientJar", params, paramTypes)), com.sap.engine.lib.io.SerializableFile.class);
					} 
					catch (java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} 
					catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} 
					catch (java.lang.reflect.InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				return (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getClientJar(arg0)), com.sap.engine.lib.io.SerializableFile.class);
			} 
			catch (java.lang.RuntimeException rex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <getClientJar>"+rex.getMessage());
				throw rex;
			} 
			catch (java.rmi.RemoteException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<getClientJar>"+ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						// The signature string has to name exactly one String parameter, or the
						// retry in the catch below would look for the wrong overload.
						call = p4_newCall("1_p4_getClientJar(java.lang.String)", true);
					} else {
						call = p4_newCall("getClientJar(java.lang.String)");
					}
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
						if (arg0 == null) {
							writeByteArray(dout, null);
						} else {
							try {
								writeByteArray(dout, arg0.getBytes("UTF-8"));
							} catch (java.io.UnsupportedEncodingException e) {
								throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
					} else {
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
						out.writeObject(arg0);
					}
					p4_invoke(call);
					com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
					in = call.getResultStream();
					com.sap.engine.lib.io.SerializableFile result = null;
					java.lang.Object obj = in.readObject();
					try {
						result = (com.sap.engine.lib.io.SerializableFile) obj;
					} 
					catch (java.lang.ClassCastException ex) {
						result = (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.io.SerializableFile.class);
					}
					return result;
				} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						call = p4_newCall("getClientJar(java.lang.String)");
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
						out.writeObject(arg0);
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
						in = call.getResultStream();
						com.sap.engine.lib.io.SerializableFile result = null;
						java.lang.Object obj = in.readObject();
						try {
							result = (com.sap.engine.lib.io.SerializableFile) obj;
							return result;
						} catch (java.lang.ClassCastException ex) {
							result = (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.io.SerializableFile.class);
							return result;
						}
					} else {
						throw notSupportedOptimizations;
					}
				}
			} 
			catch (java.rmi.RemoteException ex) {
				throw ex;
			}
			 catch (java.lang.Exception tr) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <getClientJar> "+tr.getMessage());
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				} else {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			}
			 finally {
				p4_done(call);
			}
		}
	}

	/**
	 * Takes no arguments and returns a String array. In remote mode it still opens an output
	 * stream so that the call runs through the same sequence as the methods that have arguments.
	 */
	public java.lang.String[] getSupports() throws java.rmi.RemoteException  {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = (java.rmi.Remote) p4remote.delegate();
			try {
				com.sap.engine.services.deploy.DeployService remoteInterface = null;
				try {
					remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
				} 
				catch (java.lang.ClassCastException rex) {
					// The empty params and paramTypes arrays make the reflective lookup match only
					// a getSupports method that takes no parameters.
					java.lang.Object[] params = new java.lang.Object[] {  };
					java.lang.Class[] paramTypes = new java.lang.Class[] {  };
					try {
						return (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getSupports", params, paramTypes)), java.lang.String[].class);
					} 
					catch (java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} 
					catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} 
					catch (java.lang.reflect.InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// The array comes back from the direct call without replicate or narrow, the same
				// as listApplications on its direct path.
				return remoteInterface.getSupports();
			} 
			catch (java.lang.RuntimeException rex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSupports>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <getSupports>"+rex.getMessage());
				throw rex;
			} 
			catch (java.rmi.RemoteException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSupports>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<getSupports>"+ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						call = p4_newCall("1_p4_getSupports()", true);
					} else {
						call = p4_newCall("getSupports()");
					}
					// With no arguments there is nothing to encode; the chosen stream is fetched
					// and then left unused before p4_invoke.
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
					} else {
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					}
					p4_invoke(call);
					com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
					in = call.getResultStream();
					java.lang.String[] result = null;
					java.lang.Object obj = in.readObject();
					try {
						result = (java.lang.String[]) (java.lang.String[]) obj;
					} 
					catch (java.lang.ClassCastException ex) {
						result = (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
					}
					return result;
				} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
					// The retry under the plain signature writes no arguments and reads the String
					// array from the result stream, with the same cast-then-narrow fallback.
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						call = p4_newCall("getSupports()");
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
						in = call.getResultStream();
						java.lang.String[] result = null;
						java.lang.Object obj = in.readObject();
						try {
							result = (java.lang.String[]) (java.lang.String[]) obj;
							return result;
						} catch (java.lang.ClassCastException ex) {
							result = (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
							return result;
						}
					} else {
						throw notSupportedOptimizations;
					}
				}
			} 
			catch (java.rmi.RemoteException ex) {
				throw ex;
			}
			 catch (java.lang.Exception tr) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <getSupports> "+tr.getMessage());
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				} else {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			}
			 finally {
				p4_done(call);
			}
		}
	}

	/**
	 * Returns nothing, so in both modes success means the call finished without throwing. In
	 * remote mode the reply stream is opened, but no value is read from it.
	 */
	public void deployLibrary(java.lang.String arg0) throws java.rmi.RemoteException  {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = (java.rmi.Remote) p4remote.delegate();
			try {
				com.sap.engine.services.deploy.DeployService remoteInterface = null;
				try {
					remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
				} 
				catch (java.lang.ClassCastException rex) {
					java.lang.Object[] params = new java.lang.Object[] { arg0 };
					java.lang.Class[] paramTypes = new java.lang.Class[] { java.lang.String.class };
					try {
						// The reflective call's return value is dropped because the method is
						// void; only its exceptions matter, and they are handled by the catch
						// clauses below.
						p4_invokeReflect(remote, "deployLibrary", params, paramTypes);
						return;
					} 
					catch (java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} 
					catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} 
					catch (java.lang.reflect.InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// The direct call is followed by an explicit return so that control does not fall
				// into the code after this try.
				remoteInterface.deployLibrary(arg0);
				return;
			} 
			catch (java.lang.RuntimeException rex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployLibrary>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <deployLibrary>"+rex.getMessage());
				throw rex;
			} 
			catch (java.rmi.RemoteException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployLibrary>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<deployLibrary>"+ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						// This optimized signature uses a different numeric prefix from the other
						// methods; the value is passed to p4_newCall exactly as written.
						call = p4_newCall("4_p4_deployLibrary(java.lang.String)", true);
					} else {
						call = p4_newCall("deployLibrary(java.lang.String)");
					}
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
						if (arg0 == null) {
							writeByteArray(dout, null);
						} else {
							try {
								writeByteArray(dout, arg0.getBytes("UTF-8"));
							} catch (java.io.UnsupportedEncodingException e) {
								throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
					} else {
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
						out.writeObject(arg0);
					}
					// Once the call is invoked, any failure on the remote side appears as an
					// exception from p4_invoke, which the catch clauses below handle.
					p4_invoke(call);
					com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
					com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
					// The reply stream type follows the same flag as the request, a data stream
					// for optimized calls and an object stream otherwise, and nothing is read from
					// either.
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} 
					else {
						in = call.getResultStream();
					}
					// Reaching this return means invoke and opening the result stream both
					// finished, and the finally block still passes the call to p4_done.
					return;
				} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						// The retry sends arg0 with writeObject under the plain signature, the
						// encoding that is used when optimization is off.
						call = p4_newCall("deployLibrary(java.lang.String)");
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
						out.writeObject(arg0);
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
						in = call.getResultStream();
						return;
					} else {
						throw notSupportedOptimizations;
					}
				}
			} 
			catch (java.rmi.RemoteException ex) {
				// Checked exceptions other than RemoteException, such as NoSuchOperationException
				// when optimization is off, go to the next clause; unchecked ones are rethrown,
				// checked ones are wrapped.
				throw ex;
			}
			 catch (java.lang.Exception tr) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <deployLibrary> "+tr.getMessage());
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				} else {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			}
			 finally {
				p4_done(call);
			}
		}
	}

}
