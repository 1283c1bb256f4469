/*
 * Proxy for RFCRuntimeInterface that forwards each interface call either to an object in the same
 * process or to a peer over a P4 Call. Every method first checks the inherited isLocal flag. When
 * it is set, the method takes the target from p4remote.delegate() and calls it directly if it
 * casts to the interface, or by reflection if it does not, passing results and exceptions through
 * p4_replicate. Otherwise it opens a Call with p4_newCall, writes the arguments, runs p4_invoke,
 * reads the reply, and hands the Call to p4_done in a finally block. When p4_getInfo() reports
 * optimization support, String arguments go out as length-prefixed UTF-8 bytes through
 * writeByteArray and primitive replies come from the data result stream, with one retry under the
 * plain signature if NoSuchOperationException arises.
 */
package com.sap.engine.services.rfcengine;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

/**
 * The connection state (isLocal, p4remote, p4_getInfo) and the call helpers (p4_newCall,
 * p4_invoke, p4_done, p4_replicate, p4_invokeReflect) are inherited, since none of them is
 * declared here. The class adds the operations table, one forwarding method per interface method
 * and four byte-array helpers that share one length-prefixed format.
 */
public class RFCRuntimeInterface_Stub extends StubImpl implements com.sap.engine.services.rfcengine.RFCRuntimeInterface {

  /**
   * Lists each interface method twice: first its plain Java signature, then a prefixed form. The
   * methods pass the prefixed form to p4_newCall when the peer supports optimization, and the
   * plain form otherwise and on every fallback. These strings are the same literals used in the
   * method bodies, so changing a method's parameter list means editing both places.
   */
  private final static java.lang.String[] operations = new java.lang.String[] {

	"getConfiguration(java.lang.String)",
	"1_p4_getConfiguration(java.lang.String)",
	"getMaxProcesses()",
	"4_p4_getMaxProcesses()",
	"getMaxConnections()",
	"4_p4_getMaxConnections()",
	"startBundle(java.lang.String)",
	"4_p4_startBundle(java.lang.String)",
	"stopBundle(java.lang.String)",
	"4_p4_stopBundle(java.lang.String)",
	"removeBundle(java.lang.String)",
	"4_p4_removeBundle(java.lang.String)",
	"addBundle(com.sap.engine.services.rfcengine.BundleConfiguration)",
	"2_p4_addBundle(com.sap.engine.services.rfcengine.BundleConfiguration)",
	"changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration)",
	"2_p4_changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration)",
	"getConfigurations()",
	"1_p4_getConfigurations()",
	"registerFunction(java.lang.String,java.lang.String)",
	"4_p4_registerFunction(java.lang.String,java.lang.String)",
	"unregisterFunction(java.lang.String)",
	"4_p4_unregisterFunction(java.lang.String)",
	"registerManagementListener(com.sap.engine.frame.state.ManagementListener)",
	"2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)"

	};


  public java.lang.String[] p4_getOperations() {
    // Hands out the static array itself, so a caller that stores into it changes what every
    // instance of this stub reports.
    return operations;
  }



	/**
	* returns BundleConfiguration for the <b>name</b>
	*
	* @param name	Bundle name 
	* @return BundleConfiguration for the <b>name</b>
	*/
	public com.sap.engine.services.rfcengine.BundleConfiguration getConfiguration (java.lang.String name) throws java.rmi.RemoteException {
		// java.rmi.Remote stub
		if (isLocal) {
			// In-process branch. A null p4remote means there is no target object. Because this
			// method declares RemoteException, that case is reported as the checked
			// NoSuchObjectException rather than the P4RuntimeException that the methods without a
			// throws clause use.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			} else {
				// delegate() can throw NoSuchObjectException. It sits outside the try below and so
				// is not logged; it reaches the caller directly as the declared RemoteException.
				java.rmi.Remote remote = p4remote.delegate();
				try {
					// Stays null only when the cast fails, and in that case the catch block always
					// returns or throws, so the direct call further down never sees null.
					com.sap.engine.services.rfcengine.RFCRuntimeInterface remoteInterface = null;
					try {
						// A ClassCastException here means the delegate is not an instance of this
						// RFCRuntimeInterface type. The method is then looked up and invoked by
						// name through reflection.
						remoteInterface = (com.sap.engine.services.rfcengine.RFCRuntimeInterface) remote;
					} catch (java.lang.ClassCastException rex) {
						// Reflection needs the argument values and their declared types in
						// matching order to find the right overload, here a single String.
						java.lang.Object[] params = new java.lang.Object[] { name };
						java.lang.Class[] paramTypes = new java.lang.Class[] {java.lang.String.class };
						try {
							// The reflective result goes through p4_replicate and is then narrowed
							// by the broker to BundleConfiguration before it is returned.
							return (com.sap.engine.services.rfcengine.BundleConfiguration) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getConfiguration", params, paramTypes)), com.sap.engine.services.rfcengine.BundleConfiguration.class);
						} catch (java.lang.NoSuchMethodException nsme) {
							// Each kind of reflection failure becomes a P4RuntimeException built
							// by the broker from its own code string and the original cause. The
							// cast assumes getException returns that type.
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
						} catch (java.lang.IllegalAccessException iae) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
						} catch (java.lang.reflect.InvocationTargetException ite) {
							// InvocationTargetException only wraps what the target method threw,
							// so the real exception is unwrapped and passed through p4_replicate.
							// A RemoteException is rethrown as itself to honour the throws clause,
							// and anything else is wrapped.
							java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
							if (target instanceof java.rmi.RemoteException) {
								throw (java.rmi.RemoteException) target;
							}
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
					// Direct call on the delegate. Its result gets the same p4_replicate and
					// narrow treatment as the reflective branch, so both branches hand the caller
					// an equivalent object.
					return (com.sap.engine.services.rfcengine.BundleConfiguration) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getConfiguration(name)), com.sap.engine.services.rfcengine.BundleConfiguration.class);
				} catch (java.lang.RuntimeException rex) {
					// Unchecked exceptions from either branch, including the P4RuntimeExceptions
					// built above, are logged on the category and the location and then rethrown
					// unchanged.
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getConfiguration>");
					P4Logger.getLocation().debugT(getClass() + " method <getConfiguration>" + rex.getMessage());
					throw rex;
				} catch (java.rmi.RemoteException ex) {
					// A RemoteException thrown by the delegate is logged and rethrown after
					// p4_replicate. The cast back to RemoteException depends on p4_replicate
					// returning an exception of the same kind.
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getConfiguration>");
					P4Logger.getLocation().debugT(getClass() + " method<getConfiguration>" + ex.getMessage());
					throw (java.rmi.RemoteException) p4_replicate(ex);
				}
			}
	}
		// Remote branch. call is declared outside both try blocks so that the finally block can
		// always reach it. It is still null there if p4_newCall itself threw.
		Call call = null;
		// The outer try owns error mapping and cleanup. The inner try exists only so that
		// NoSuchOperationException can be caught and retried with the plain signature.
		try {
			try {
				////////////////////////////////////////////////////////////
				//		optimization							//
				////////////////////////////////////////////////////////////
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("1_p4_getConfiguration(java.lang.String)",true);
				else
					call = p4_newCall("getConfiguration(java.lang.String)");
				// The same support check that chose the signature now chooses the argument
				// encoding. It is evaluated again rather than stored, so both decisions rely on
				// p4_getInfo() answering the same way within one call.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// Optimized encoding of name. null goes out as length -1. Otherwise the UTF-8
					// bytes go out after their byte count: "ab" is sent as 2 followed by two
					// bytes, while "aé" is sent as 3 because the accented letter takes two bytes.
					DataOptOutputStream dout = call.getDataOutputStream();if (name == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, name.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {;
							// If the UTF-8 charset is reported unsupported, the bytes of the
							// platform default charset are sent instead, still behind a byte-count
							// prefix.
							writeByteArray(dout, name.getBytes());
						}
					}

				} else {
					// Unoptimized encoding. name is written as an object, so null needs no length
					// marker on this path.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
				}
			   	////////////////////////////////////////////////////////////
				//		end optimization						//
				////////////////////////////////////////////////////////////

				p4_invoke(call);
				// This method reads its BundleConfiguration reply as an object from
				// getResultStream even after an optimized request. Only the methods with primitive
				// replies switch to the data result stream.
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				com.sap.engine.services.rfcengine.BundleConfiguration result = null;
				// A null reply passes the cast below unchanged and is returned as null.
				Object obj = in.readObject();
				try {
					// The direct cast covers the common case. A ClassCastException means the
					// received object is not assignable to this BundleConfiguration, and the
					// broker's narrow is asked for a matching view instead.
					result = (com.sap.engine.services.rfcengine.BundleConfiguration) obj;
				} catch (java.lang.ClassCastException ex) {
					result = (com.sap.engine.services.rfcengine.BundleConfiguration) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.rfcengine.BundleConfiguration.class);
				}
				return result;
			} catch (NoSuchOperationException notSupportedOptimizations){
				/////////////////////////////////
				//    without optimization   //
				////////////////////////////////

				if(this.p4_getInfo()!= null && this.p4_getInfo().supportOptimization()){
					// Fallback, taken only when the prefixed signature was in use. A fresh Call is
					// made under the plain signature and name is written as an object. If
					// optimization was off, the exception is rethrown to the outer handler because
					// no other signature is left to try.
					call = p4_newCall("getConfiguration(java.lang.String)");
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(name);

				// The fallback Call replaces the first one in call, so the finally block passes
				// this second Call to p4_done.
				p4_invoke(call);
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				com.sap.engine.services.rfcengine.BundleConfiguration result = null;
				Object obj = in.readObject();
				try {
					result = (com.sap.engine.services.rfcengine.BundleConfiguration) obj;
				} catch (java.lang.ClassCastException ex) {
					result = (com.sap.engine.services.rfcengine.BundleConfiguration) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.rfcengine.BundleConfiguration.class);
				}
				return result;
				}
				else
					throw(notSupportedOptimizations);
			}
		} catch (java.rmi.RemoteException ex) {
			// A RemoteException from anywhere in the remote branch is passed to the caller
			// untouched and is not logged, because the method may declare it.
			throw ex;
		} catch (Exception failure) {
			// Every other exception is logged at debug level. Unchecked ones, including a
			// NoSuchOperationException rethrown above if it is unchecked, are rethrown as they
			// are. Checked ones, such as stream errors, are wrapped in a P4RuntimeException from
			// the broker.
			P4Logger.getLocation().debugT(getClass() + "method <getConfiguration> " + failure.getMessage());
			// Testing isAssignableFrom on the runtime class gives the same answer as an instanceof
			// RuntimeException check.
			if (RuntimeException.class.isAssignableFrom(failure.getClass()))
				throw (RuntimeException) failure;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
		} finally {

			// Runs on every exit path, normal or exceptional, after the return value or exception
			// has been decided.
			p4_done(call);
		}
	}

	/**
	 * Asks for an int with no arguments. This method has no throws clause, so every failure,
	 * including a missing or unreachable target, has to surface as an unchecked exception.
	 */
	public int getMaxProcesses () {
		// java.rmi.Remote stub
		if (isLocal) {
			java.rmi.Remote remote = null;
			// Without p4remote there is no target. The case is reported as P4RuntimeException
			// because the checked NoSuchObjectException cannot leave this method.
			if (p4remote == null) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null);
			} else {
				try {
					// Here delegate() sits inside its own try, and its NoSuchObjectException is
					// wrapped with the same code as the null case, so both look alike to the
					// caller.
					remote = p4remote.delegate();
				} catch (java.rmi.NoSuchObjectException nso) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso);
				}
				try {
					com.sap.engine.services.rfcengine.RFCRuntimeInterface remoteInterface = null;
					try {
						remoteInterface = (com.sap.engine.services.rfcengine.RFCRuntimeInterface) remote;
					} catch (java.lang.ClassCastException rex) {
						// Empty value and type arrays make reflection look up the overload with no
						// parameters.
						java.lang.Object[] params = new java.lang.Object[] { };
						java.lang.Class[] paramTypes = new java.lang.Class[] { };
						try {
							// Reflection returns the int boxed as Integer, which is cast and
							// unboxed. A null or differently typed return would fail here with an
							// unchecked exception.
							return ((java.lang.Integer) p4_invokeReflect(remote, "getMaxProcesses", params, paramTypes)).intValue();
						} catch (java.lang.NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
						} catch (java.lang.IllegalAccessException iae) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
						} catch (java.lang.reflect.InvocationTargetException ite) {
							// With no RemoteException allowed, the target's exception is always
							// wrapped, whatever its type.
							java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
					// A primitive int needs no p4_replicate or narrow step.
					return remoteInterface.getMaxProcesses();
				} catch (java.lang.RuntimeException rex) {
					// Only unchecked exceptions can come out of this branch, so there is no
					// RemoteException handler.
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMaxProcesses>");
					P4Logger.getLocation().debugT(getClass() + " method <getMaxProcesses>" + rex.getMessage());
					throw rex;
				}
			}
		}
		Call call = null;
		try {
			try {
				////////////////////////////////////////////////////////////
				//		optimization							//
				////////////////////////////////////////////////////////////
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("4_p4_getMaxProcesses()",true);
				else
					call = p4_newCall("getMaxProcesses()");
				// With no arguments, the stream that fits the chosen encoding is fetched and
				// nothing is written to it.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					DataOptOutputStream dout = call.getDataOutputStream();
				} else {
					P4ObjectOutput out = call.getOutputStream();
				}
			   	////////////////////////////////////////////////////////////
				//		end optimization						//
				////////////////////////////////////////////////////////////

				p4_invoke(call);
				// Both readers start as null and only the one matching the encoding is assigned.
				// The repeated support check keeps reply decoding in step with how the request was
				// built.
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					din = (DataOptInputStream) call.getDataResultStream();
				else
					in = (P4ObjectInput) call.getResultStream();
				// The initial 0 only satisfies definite assignment, since one of the two branches
				// always overwrites it.
				int result = 0;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					result = din.readInt();
				else
					result = in.readInt();
				return result;
			} catch (NoSuchOperationException notSupportedOptimizations){
				/////////////////////////////////
				//    without optimization   //
				////////////////////////////////

				if(this.p4_getInfo()!= null && this.p4_getInfo().supportOptimization()){
					// Fallback under the plain signature reads the int from the object result
					// stream, the same as the unoptimized first attempt.
					call = p4_newCall("getMaxProcesses()");
						P4ObjectOutput out = call.getOutputStream();

				p4_invoke(call);
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				int result = 0;
				result = in.readInt();
				return result;
				}
				else
					throw(notSupportedOptimizations);
			}
		} catch (Exception failure) {
			// Since the method cannot throw RemoteException, a checked failure from the remote
			// side is wrapped here along with any other checked exception.
			P4Logger.getLocation().debugT(getClass() + "method <getMaxProcesses> " + failure.getMessage());
			if (RuntimeException.class.isAssignableFrom(failure.getClass()))
				throw (RuntimeException) failure;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
		} finally {

			// Releases the Call that was in use when the method left, whether it returned or
			// threw.
			p4_done(call);
		}
	}

	/**
	 * Follows the same steps as getMaxProcesses under the getMaxConnections names and signatures,
	 * and returns the int the target or peer reports.
	 */
	public int getMaxConnections () {
		// java.rmi.Remote stub
		if (isLocal) {
			java.rmi.Remote remote = null;
			if (p4remote == null) {
				// Missing target again becomes P4RuntimeException, because no checked exception
				// can be declared.
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null);
			} else {
				try {
					remote = p4remote.delegate();
				} catch (java.rmi.NoSuchObjectException nso) {
					// A delegate that can no longer be reached is treated like a missing one and
					// wrapped with the same code.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso);
				}
				try {
					com.sap.engine.services.rfcengine.RFCRuntimeInterface remoteInterface = null;
					try {
						remoteInterface = (com.sap.engine.services.rfcengine.RFCRuntimeInterface) remote;
					} catch (java.lang.ClassCastException rex) {
						java.lang.Object[] params = new java.lang.Object[] { };
						java.lang.Class[] paramTypes = new java.lang.Class[] { };
						try {
							// The reflective lookup uses the name "getMaxConnections" with no
							// parameters, and the boxed Integer it returns is unboxed.
							return ((java.lang.Integer) p4_invokeReflect(remote, "getMaxConnections", params, paramTypes)).intValue();
						} catch (java.lang.NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
						} catch (java.lang.IllegalAccessException iae) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
						} catch (java.lang.reflect.InvocationTargetException ite) {
							java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
							// The target's own exception is always wrapped, even a
							// RemoteException, since it cannot be rethrown from here.
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
					// The direct branch returns the delegate's value with no extra processing.
					return remoteInterface.getMaxConnections();
				} catch (java.lang.RuntimeException rex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMaxConnections>");
					P4Logger.getLocation().debugT(getClass() + " method <getMaxConnections>" + rex.getMessage());
					throw rex;
				}
			}
		}
		Call call = null;
		try {
			try {
				////////////////////////////////////////////////////////////
				//		optimization							//
				////////////////////////////////////////////////////////////
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("4_p4_getMaxConnections()",true);
				else
					call = p4_newCall("getMaxConnections()");
				// No arguments to encode. Only the stream matching the chosen signature is
				// fetched.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					DataOptOutputStream dout = call.getDataOutputStream();
				} else {
					P4ObjectOutput out = call.getOutputStream();
				}
			   	////////////////////////////////////////////////////////////
				//		end optimization						//
				////////////////////////////////////////////////////////////

				p4_invoke(call);
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				// For this int reply the optimized path reads from getDataResultStream, while the
				// plain path reads from getResultStream.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					din = (DataOptInputStream) call.getDataResultStream();
				else
					in = (P4ObjectInput) call.getResultStream();
				int result = 0;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					result = din.readInt();
				else
					result = in.readInt();
				return result;
			} catch (NoSuchOperationException notSupportedOptimizations){
				/////////////////////////////////
				//    without optimization   //
				////////////////////////////////

				if(this.p4_getInfo()!= null && this.p4_getInfo().supportOptimization()){
					// Retry under the plain signature after NoSuchOperationException on the
					// prefixed one, again with nothing written.
					call = p4_newCall("getMaxConnections()");
						P4ObjectOutput out = call.getOutputStream();

				p4_invoke(call);
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				int result = 0;
				// The fallback always reads the reply from the object stream.
				result = in.readInt();
				return result;
				}
				else
					throw(notSupportedOptimizations);
			}
		} catch (Exception failure) {
			P4Logger.getLocation().debugT(getClass() + "method <getMaxConnections> " + failure.getMessage());
			// Unchecked failures keep their type; checked ones are wrapped with the same code used
			// by every method's outer handler.
			if (RuntimeException.class.isAssignableFrom(failure.getClass()))
				throw (RuntimeException) failure;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
		} finally {

			p4_done(call);
		}
	}

	

	/**
	* starts bundle in the runtime
	*
	* @param name name of the bundle
	* @return true if bundle is started successfully
	*/
	public boolean startBundle (java.lang.String name) throws java.rmi.RemoteException {
		// java.rmi.Remote stub
		if (isLocal) {
			// Missing target raises NoSuchObjectException because startBundle declares
			// RemoteException.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			} else {
				// As in getConfiguration, a NoSuchObjectException from delegate() here is not
				// caught and goes straight to the caller.
				java.rmi.Remote remote = p4remote.delegate();
				try {
					com.sap.engine.services.rfcengine.RFCRuntimeInterface remoteInterface = null;
					try {
						remoteInterface = (com.sap.engine.services.rfcengine.RFCRuntimeInterface) remote;
					} catch (java.lang.ClassCastException rex) {
						// One String parameter type lets reflection find startBundle(String) on
						// the delegate.
						java.lang.Object[] params = new java.lang.Object[] { name };
						java.lang.Class[] paramTypes = new java.lang.Class[] {java.lang.String.class };
						try {
							// The boxed Boolean result is unboxed. A null return from the target
							// would fail this unboxing with an unchecked exception, which the
							// handler below logs and rethrows.
							return ((java.lang.Boolean) p4_invokeReflect(remote, "startBundle", params, paramTypes)).booleanValue();
						} catch (java.lang.NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
						} catch (java.lang.IllegalAccessException iae) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
						} catch (java.lang.reflect.InvocationTargetException ite) {
							// A RemoteException thrown by the target is rethrown as such after
							// p4_replicate. Any other exception is wrapped as a
							// P4RuntimeException.
							java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
							if (target instanceof java.rmi.RemoteException) {
								throw (java.rmi.RemoteException) target;
							}
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
					// The boolean reply from the delegate is returned as it is.
					return remoteInterface.startBundle(name);
				} catch (java.lang.RuntimeException rex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startBundle>");
					P4Logger.getLocation().debugT(getClass() + " method <startBundle>" + rex.getMessage());
					throw rex;
				} catch (java.rmi.RemoteException ex) {
					// A RemoteException from the delegate is logged, passed through p4_replicate
					// and rethrown under the declared type.
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startBundle>");
					P4Logger.getLocation().debugT(getClass() + " method<startBundle>" + ex.getMessage());
					throw (java.rmi.RemoteException) p4_replicate(ex);
				}
			}
	}
		Call call = null;
		try {
			try {
				////////////////////////////////////////////////////////////
				//		optimization							//
				////////////////////////////////////////////////////////////
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("4_p4_startBundle(java.lang.String)",true);
				else
					call = p4_newCall("startBundle(java.lang.String)");
				// name is encoded the same way as in getConfiguration: -1 for null, otherwise a
				// byte count and the UTF-8 bytes.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					DataOptOutputStream dout = call.getDataOutputStream();if (name == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, name.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {;
							writeByteArray(dout, name.getBytes());
						}
					}

				} else {
					// On the plain signature name travels as an object, so the peer reads it with
					// the matching object read.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
				}
			   	////////////////////////////////////////////////////////////
				//		end optimization						//
				////////////////////////////////////////////////////////////

				p4_invoke(call);
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				// For this boolean reply the optimized path reads from the data result stream
				// instead of decoding an object.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					din = (DataOptInputStream) call.getDataResultStream();
				else
					in = (P4ObjectInput) call.getResultStream();
				// false is only a placeholder that the readBoolean below always replaces.
				boolean result = false;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					result = din.readBoolean();
				else
					result = in.readBoolean();
				return result;
			} catch (NoSuchOperationException notSupportedOptimizations){
				/////////////////////////////////
				//    without optimization   //
				////////////////////////////////

				if(this.p4_getInfo()!= null && this.p4_getInfo().supportOptimization()){
					// The plain-signature retry sends name as an object and reads the boolean from
					// the object result stream.
					call = p4_newCall("startBundle(java.lang.String)");
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(name);

				p4_invoke(call);
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				boolean result = false;
				result = in.readBoolean();
				return result;
				}
				else
					throw(notSupportedOptimizations);
			}
		} catch (java.rmi.RemoteException ex) {
			// RemoteException is passed through without logging. Other failures go to the generic
			// handler below.
			throw ex;
		} catch (Exception failure) {
			P4Logger.getLocation().debugT(getClass() + "method <startBundle> " + failure.getMessage());
			if (RuntimeException.class.isAssignableFrom(failure.getClass()))
				throw (RuntimeException) failure;
			// A checked non-remote failure is wrapped. Unchecked ones were already rethrown on the
			// line before.
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
		} finally {

			p4_done(call);
		}
	}

	

	/**
	* stops bundle from the runtime
	*
	* @param name name of the bundle
	* @return true uf the bundle is stoped successfully
	*/
	public boolean stopBundle (java.lang.String name) throws java.rmi.RemoteException {
		// java.rmi.Remote stub
		if (isLocal) {
			// Same guard as startBundle. A missing target means NoSuchObjectException.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			} else {
				java.rmi.Remote remote = p4remote.delegate();
				try {
					com.sap.engine.services.rfcengine.RFCRuntimeInterface remoteInterface = null;
					try {
						remoteInterface = (com.sap.engine.services.rfcengine.RFCRuntimeInterface) remote;
					} catch (java.lang.ClassCastException rex) {
						// Reflection looks up stopBundle with a single String parameter.
						java.lang.Object[] params = new java.lang.Object[] { name };
						java.lang.Class[] paramTypes = new java.lang.Class[] {java.lang.String.class };
						try {
							// Unboxes the Boolean returned by the reflective call.
							return ((java.lang.Boolean) p4_invokeReflect(remote, "stopBundle", params, paramTypes)).booleanValue();
						} catch (java.lang.NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
						} catch (java.lang.IllegalAccessException iae) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
						} catch (java.lang.reflect.InvocationTargetException ite) {
							// Only a RemoteException from the target keeps its type. Other
							// exceptions are wrapped.
							java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
							if (target instanceof java.rmi.RemoteException) {
								throw (java.rmi.RemoteException) target;
							}
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
					// Direct call on a delegate that implements the interface.
					return remoteInterface.stopBundle(name);
				} catch (java.lang.RuntimeException rex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopBundle>");
					P4Logger.getLocation().debugT(getClass() + " method <stopBundle>" + rex.getMessage());
					throw rex;
				} catch (java.rmi.RemoteException ex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopBundle>");
					P4Logger.getLocation().debugT(getClass() + " method<stopBundle>" + ex.getMessage());
					// Logged, passed through p4_replicate, then rethrown as the declared
					// RemoteException.
					throw (java.rmi.RemoteException) p4_replicate(ex);
				}
			}
	}
		Call call = null;
		try {
			try {
				////////////////////////////////////////////////////////////
				//		optimization							//
				////////////////////////////////////////////////////////////
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("4_p4_stopBundle(java.lang.String)",true);
				else
					call = p4_newCall("stopBundle(java.lang.String)");
				// When optimized, name is sent as a length-prefixed byte field by writeByteArray.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					DataOptOutputStream dout = call.getDataOutputStream();if (name == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, name.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {;
							writeByteArray(dout, name.getBytes());
						}
					}

				} else {
					// When not optimized, name is sent by object serialization.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
				}
			   	////////////////////////////////////////////////////////////
				//		end optimization						//
				////////////////////////////////////////////////////////////

				p4_invoke(call);
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				// The reply stream follows the encoding chosen for the request.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					din = (DataOptInputStream) call.getDataResultStream();
				else
					in = (P4ObjectInput) call.getResultStream();
				boolean result = false;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					result = din.readBoolean();
				else
					result = in.readBoolean();
				return result;
			} catch (NoSuchOperationException notSupportedOptimizations){
				/////////////////////////////////
				//    without optimization   //
				////////////////////////////////

				if(this.p4_getInfo()!= null && this.p4_getInfo().supportOptimization()){
					// Retried once under the plain signature after NoSuchOperationException, then
					// decoded from the object result stream.
					call = p4_newCall("stopBundle(java.lang.String)");
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(name);

				p4_invoke(call);
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				boolean result = false;
				result = in.readBoolean();
				return result;
				}
				else
					throw(notSupportedOptimizations);
			}
		} catch (java.rmi.RemoteException ex) {
			// Remote failures reach the caller unchanged.
			throw ex;
		} catch (Exception failure) {
			P4Logger.getLocation().debugT(getClass() + "method <stopBundle> " + failure.getMessage());
			if (RuntimeException.class.isAssignableFrom(failure.getClass()))
				throw (RuntimeException) failure;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
		} finally {

			// Releases the last Call created, which is the fallback Call if one was made.
			p4_done(call);
		}
	}

	

	/**
	 * Carries no documentation of its own. It forwards name and returns the boolean reply through
	 * exactly the same paths as startBundle and stopBundle, under the removeBundle signatures.
	 */
	public boolean removeBundle (java.lang.String name) throws java.rmi.RemoteException {
		// java.rmi.Remote stub
		if (isLocal) {
			// Missing target reported with the checked NoSuchObjectException.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			} else {
				java.rmi.Remote remote = p4remote.delegate();
				try {
					com.sap.engine.services.rfcengine.RFCRuntimeInterface remoteInterface = null;
					try {
						remoteInterface = (com.sap.engine.services.rfcengine.RFCRuntimeInterface) remote;
					} catch (java.lang.ClassCastException rex) {
						// Reflection uses one String argument and its type.
						java.lang.Object[] params = new java.lang.Object[] { name };
						java.lang.Class[] paramTypes = new java.lang.Class[] {java.lang.String.class };
						try {
							return ((java.lang.Boolean) p4_invokeReflect(remote, "removeBundle", params, paramTypes)).booleanValue();
						} catch (java.lang.NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
						} catch (java.lang.IllegalAccessException iae) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
						} catch (java.lang.reflect.InvocationTargetException ite) {
							// The unwrapped target exception keeps its type only if it is a
							// RemoteException.
							java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
							if (target instanceof java.rmi.RemoteException) {
								throw (java.rmi.RemoteException) target;
							}
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
					// Direct delegate call; the boolean result is returned as it is.
					return remoteInterface.removeBundle(name);
				} catch (java.lang.RuntimeException rex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeBundle>");
					P4Logger.getLocation().debugT(getClass() + " method <removeBundle>" + rex.getMessage());
					throw rex;
				} catch (java.rmi.RemoteException ex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeBundle>");
					P4Logger.getLocation().debugT(getClass() + " method<removeBundle>" + ex.getMessage());
					// RemoteException from the delegate is passed through p4_replicate before it
					// is rethrown.
					throw (java.rmi.RemoteException) p4_replicate(ex);
				}
			}
	}
		Call call = null;
		try {
			try {
				////////////////////////////////////////////////////////////
				//		optimization							//
				////////////////////////////////////////////////////////////
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("4_p4_removeBundle(java.lang.String)",true);
				else
					call = p4_newCall("removeBundle(java.lang.String)");
				// Optimized encoding writes -1 for a null name and otherwise the byte count and
				// UTF-8 bytes.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					DataOptOutputStream dout = call.getDataOutputStream();if (name == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, name.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {;
							writeByteArray(dout, name.getBytes());
						}
					}

				} else {
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
				}
			   	////////////////////////////////////////////////////////////
				//		end optimization						//
				////////////////////////////////////////////////////////////

				p4_invoke(call);
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				// Optimized replies come from the data result stream and plain ones from the
				// object stream.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					din = (DataOptInputStream) call.getDataResultStream();
				else
					in = (P4ObjectInput) call.getResultStream();
				boolean result = false;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					result = din.readBoolean();
				else
					result = in.readBoolean();
				return result;
			} catch (NoSuchOperationException notSupportedOptimizations){
				/////////////////////////////////
				//    without optimization   //
				////////////////////////////////

				if(this.p4_getInfo()!= null && this.p4_getInfo().supportOptimization()){
					// Fallback after NoSuchOperationException: plain signature, name as object,
					// boolean read from the object stream.
					call = p4_newCall("removeBundle(java.lang.String)");
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(name);

				p4_invoke(call);
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				boolean result = false;
				result = in.readBoolean();
				return result;
				}
				else
					throw(notSupportedOptimizations);
			}
		} catch (java.rmi.RemoteException ex) {
			// Declared RemoteException is passed through without wrapping.
			throw ex;
		} catch (Exception failure) {
			P4Logger.getLocation().debugT(getClass() + "method <removeBundle> " + failure.getMessage());
			if (RuntimeException.class.isAssignableFrom(failure.getClass()))
				throw (RuntimeException) failure;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
		} finally {

			// Cleanup for whichever Call the method was using when it left.
			p4_done(call);
		}
	}

	

	/**
	* adds new bundle to the runtime
	*
	* @param configuration configuration of the new bundle
	* @return true if the bundle is added successfully
	*/
	public boolean addBundle (com.sap.engine.services.rfcengine.BundleConfiguration configuration) throws java.rmi.RemoteException {
		// java.rmi.Remote stub
		if (isLocal) {
			// Missing target reported with the checked NoSuchObjectException.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			} else {
				java.rmi.Remote remote = p4remote.delegate();
				try {
					com.sap.engine.services.rfcengine.RFCRuntimeInterface remoteInterface = null;
					// The replicate streams are made before the cast so that the direct branch can
					// pass configuration through p4_replicateWithStreams. The input stream is
					// built from the output stream, so the two form one pair.
					com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
					try {
						remoteInterface = (com.sap.engine.services.rfcengine.RFCRuntimeInterface) remote;
					} catch (java.lang.ClassCastException rex) {
						// The reflective branch takes its own fresh pair. Both the argument and
						// the BundleConfiguration class object go through this same pair, so the
						// parameter type used for the lookup comes from the same replication as
						// the value.
						com.sap.engine.services.rmi_p4.ReplicateOutputStream reflectOut = p4_getReplicateOutput();
						com.sap.engine.services.rmi_p4.ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
						java.lang.Object[] params = new java.lang.Object[] { p4_replicateWithStreams(reflectIn, reflectOut, configuration) };
						java.lang.Class[] paramTypes = new java.lang.Class[] { (java.lang.Class) p4_replicateWithStreams(reflectIn, reflectOut, com.sap.engine.services.rfcengine.BundleConfiguration.class) };
						try {
							// Reflection finds addBundle by the replicated parameter type, and the
							// boxed Boolean is unboxed.
							return ((java.lang.Boolean) p4_invokeReflect(remote, "addBundle", params, paramTypes)).booleanValue();
						} catch (java.lang.NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
						} catch (java.lang.IllegalAccessException iae) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
						} catch (java.lang.reflect.InvocationTargetException ite) {
							// A RemoteException from the target keeps its type. Other exceptions
							// are wrapped.
							java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
							if (target instanceof java.rmi.RemoteException) {
								throw (java.rmi.RemoteException) target;
							}
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
					// Here the argument rather than the result is replicated and narrowed before
					// the delegate sees it. The boolean reply needs no such step.
					return remoteInterface.addBundle((com.sap.engine.services.rfcengine.BundleConfiguration) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, configuration), com.sap.engine.services.rfcengine.BundleConfiguration.class));
				} catch (java.lang.RuntimeException rex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addBundle>");
					P4Logger.getLocation().debugT(getClass() + " method <addBundle>" + rex.getMessage());
					throw rex;
				} catch (java.rmi.RemoteException ex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addBundle>");
					P4Logger.getLocation().debugT(getClass() + " method<addBundle>" + ex.getMessage());
					// A RemoteException from the delegate is logged, passed through p4_replicate
					// and rethrown.
					throw (java.rmi.RemoteException) p4_replicate(ex);
				}
			}
	}
		Call call = null;
		try {
			try {
				////////////////////////////////////////////////////////////
				//		optimization							//
				////////////////////////////////////////////////////////////
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("2_p4_addBundle(com.sap.engine.services.rfcengine.BundleConfiguration)",false);
				else
					call = p4_newCall("addBundle(com.sap.engine.services.rfcengine.BundleConfiguration)");
				// An object argument skips the byte encoding. configuration is written with
				// writeObject under either signature, and the prefixed call above is created with
				// false as its second argument, where the String-only methods pass true.
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(configuration);
			   	////////////////////////////////////////////////////////////
				//		end optimization						//
				////////////////////////////////////////////////////////////

				p4_invoke(call);
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				// Although the argument went out as an object, the boolean reply still follows the
				// optimization choice and is read from the data result stream when optimized.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					din = (DataOptInputStream) call.getDataResultStream();
				else
					in = (P4ObjectInput) call.getResultStream();
				boolean result = false;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					result = din.readBoolean();
				else
					result = in.readBoolean();
				return result;
			} catch (NoSuchOperationException notSupportedOptimizations){
				/////////////////////////////////
				//    without optimization   //
				////////////////////////////////

				if(this.p4_getInfo()!= null && this.p4_getInfo().supportOptimization()){
					// Plain-signature retry: configuration is rewritten to the new Call's object
					// stream and the boolean is read from the object result stream.
					call = p4_newCall("addBundle(com.sap.engine.services.rfcengine.BundleConfiguration)");
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(configuration);

				p4_invoke(call);
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				boolean result = false;
				result = in.readBoolean();
				return result;
				}
				else
					throw(notSupportedOptimizations);
			}
		} catch (java.rmi.RemoteException ex) {
			// RemoteException passes through. Other checked failures are wrapped below.
			throw ex;
		} catch (Exception failure) {
			P4Logger.getLocation().debugT(getClass() + "method <addBundle> " + failure.getMessage());
			if (RuntimeException.class.isAssignableFrom(failure.getClass()))
				throw (RuntimeException) failure;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
		} finally {

			// Releases the Call that was in use last.
			p4_done(call);
		}
	}

	

	/**
	* changes the configurations of bundle i the runtime
	*
	* @param configuration new configurations of the bundle
	* @return true if configurations changed successfully
	*/
	public boolean changeBundleConfiguration (com.sap.engine.services.rfcengine.BundleConfiguration configuration) throws java.rmi.RemoteException {
		// java.rmi.Remote stub
		if (isLocal) {
			// Missing target reported with the checked NoSuchObjectException.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			} else {
				java.rmi.Remote remote = p4remote.delegate();
				try {
					com.sap.engine.services.rfcengine.RFCRuntimeInterface remoteInterface = null;
					// Replicate stream pair for the direct branch, created before the cast just as
					// in addBundle.
					com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
					try {
						remoteInterface = (com.sap.engine.services.rfcengine.RFCRuntimeInterface) remote;
					} catch (java.lang.ClassCastException rex) {
						// A separate pair replicates both the argument and its class object for
						// the reflective lookup by name.
						com.sap.engine.services.rmi_p4.ReplicateOutputStream reflectOut = p4_getReplicateOutput();
						com.sap.engine.services.rmi_p4.ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
						java.lang.Object[] params = new java.lang.Object[] { p4_replicateWithStreams(reflectIn, reflectOut, configuration) };
						java.lang.Class[] paramTypes = new java.lang.Class[] { (java.lang.Class) p4_replicateWithStreams(reflectIn, reflectOut, com.sap.engine.services.rfcengine.BundleConfiguration.class) };
						try {
							// Reflection targets changeBundleConfiguration with the replicated
							// BundleConfiguration type.
							return ((java.lang.Boolean) p4_invokeReflect(remote, "changeBundleConfiguration", params, paramTypes)).booleanValue();
						} catch (java.lang.NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
						} catch (java.lang.IllegalAccessException iae) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
						} catch (java.lang.reflect.InvocationTargetException ite) {
							// The unwrapped target exception is rethrown as itself only if it is
							// remote.
							java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
							if (target instanceof java.rmi.RemoteException) {
								throw (java.rmi.RemoteException) target;
							}
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
					// The narrowed replica of configuration, not the caller's own object, is what
					// the delegate receives.
					return remoteInterface.changeBundleConfiguration((com.sap.engine.services.rfcengine.BundleConfiguration) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, configuration), com.sap.engine.services.rfcengine.BundleConfiguration.class));
				} catch (java.lang.RuntimeException rex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <changeBundleConfiguration>");
					P4Logger.getLocation().debugT(getClass() + " method <changeBundleConfiguration>" + rex.getMessage());
					throw rex;
				} catch (java.rmi.RemoteException ex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <changeBundleConfiguration>");
					P4Logger.getLocation().debugT(getClass() + " method<changeBundleConfiguration>" + ex.getMessage());
					// Logged and passed through p4_replicate before it is rethrown as the declared
					// RemoteException.
					throw (java.rmi.RemoteException) p4_replicate(ex);
				}
			}
	}
		Call call = null;
		try {
			try {
				////////////////////////////////////////////////////////////
				//		optimization							//
				////////////////////////////////////////////////////////////
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("2_p4_changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration)",false);
				else
					call = p4_newCall("changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration)");
				// configuration is always written as an object, whichever signature was chosen
				// above.
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(configuration);
			   	////////////////////////////////////////////////////////////
				//		end optimization						//
				////////////////////////////////////////////////////////////

				p4_invoke(call);
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				// The boolean reply's stream still depends on the optimization check.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					din = (DataOptInputStream) call.getDataResultStream();
				else
					in = (P4ObjectInput) call.getResultStream();
				boolean result = false;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					result = din.readBoolean();
				else
					result = in.readBoolean();
				return result;
			} catch (NoSuchOperationException notSupportedOptimizations){
				/////////////////////////////////
				//    without optimization   //
				////////////////////////////////

				if(this.p4_getInfo()!= null && this.p4_getInfo().supportOptimization()){
					// Retry under the plain signature, with configuration written again to the new
					// Call.
					call = p4_newCall("changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration)");
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(configuration);

				p4_invoke(call);
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				boolean result = false;
				result = in.readBoolean();
				return result;
				}
				else
					throw(notSupportedOptimizations);
			}
		} catch (java.rmi.RemoteException ex) {
			// RemoteException reaches the caller unchanged.
			throw ex;
		} catch (Exception failure) {
			P4Logger.getLocation().debugT(getClass() + "method <changeBundleConfiguration> " + failure.getMessage());
			if (RuntimeException.class.isAssignableFrom(failure.getClass()))
				throw (RuntimeException) failure;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
		} finally {

			// Releases the last Call in use.
			p4_done(call);
		}
	}

	

	/**
	* returns configurations of all bundles running in the runtime
	*
	* @return array of all bundle configurations
	*/
	public com.sap.engine.services.rfcengine.BundleConfiguration[] getConfigurations () throws java.rmi.RemoteException {
		// java.rmi.Remote stub
		if (isLocal) {
			// Missing target reported with the checked NoSuchObjectException.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			} else {
				java.rmi.Remote remote = p4remote.delegate();
				try {
					com.sap.engine.services.rfcengine.RFCRuntimeInterface remoteInterface = null;
					try {
						remoteInterface = (com.sap.engine.services.rfcengine.RFCRuntimeInterface) remote;
					} catch (java.lang.ClassCastException rex) {
						// No arguments, so reflection looks up the overload with no parameters.
						java.lang.Object[] params = new java.lang.Object[] { };
						java.lang.Class[] paramTypes = new java.lang.Class[] { };
						try {
							// The reflective result passes through p4_replicate and is narrowed to
							// the array class BundleConfiguration[]. The repeated cast has the
							// same effect as a single one.
							return (com.sap.engine.services.rfcengine.BundleConfiguration[]) (com.sap.engine.services.rfcengine.BundleConfiguration[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getConfigurations", params, paramTypes)), com.sap.engine.services.rfcengine.BundleConfiguration[].class);
						} catch (java.lang.NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
						} catch (java.lang.IllegalAccessException iae) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
						} catch (java.lang.reflect.InvocationTargetException ite) {
							// Only a RemoteException from the target keeps its type; everything
							// else is wrapped.
							java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
							if (target instanceof java.rmi.RemoteException) {
								throw (java.rmi.RemoteException) target;
							}
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
					// Direct branch: the array from the delegate gets the same p4_replicate and
					// narrow treatment as the reflective result.
					return (com.sap.engine.services.rfcengine.BundleConfiguration[]) (com.sap.engine.services.rfcengine.BundleConfiguration[]) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getConfigurations()), com.sap.engine.services.rfcengine.BundleConfiguration[].class);
				} catch (java.lang.RuntimeException rex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getConfigurations>");
					P4Logger.getLocation().debugT(getClass() + " method <getConfigurations>" + rex.getMessage());
					throw rex;
				} catch (java.rmi.RemoteException ex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getConfigurations>");
					P4Logger.getLocation().debugT(getClass() + " method<getConfigurations>" + ex.getMessage());
					// A RemoteException from the delegate is logged, passed through p4_replicate
					// and rethrown.
					throw (java.rmi.RemoteException) p4_replicate(ex);
				}
			}
	}
		Call call = null;
		try {
			try {
				////////////////////////////////////////////////////////////
				//		optimization							//
				////////////////////////////////////////////////////////////
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("1_p4_getConfigurations()",true);
				else
					call = p4_newCall("getConfigurations()");
				// No arguments; only the stream matching the signature is fetched.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					DataOptOutputStream dout = call.getDataOutputStream();
				} else {
					P4ObjectOutput out = call.getOutputStream();
				}
			   	////////////////////////////////////////////////////////////
				//		end optimization						//
				////////////////////////////////////////////////////////////

				p4_invoke(call);
				// The array reply is read as an object from getResultStream even when the prefixed
				// signature was used.
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				com.sap.engine.services.rfcengine.BundleConfiguration[] result = null;
				Object obj = in.readObject();
				try {
					// A null reply passes the cast unchanged. A non-assignable array triggers the
					// broker's narrow to BundleConfiguration[].
					result = (com.sap.engine.services.rfcengine.BundleConfiguration[]) (com.sap.engine.services.rfcengine.BundleConfiguration[]) obj;
				} catch (java.lang.ClassCastException ex) {
					result = (com.sap.engine.services.rfcengine.BundleConfiguration[]) (com.sap.engine.services.rfcengine.BundleConfiguration[]) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.rfcengine.BundleConfiguration[].class);
				}
				return result;
			} catch (NoSuchOperationException notSupportedOptimizations){
				/////////////////////////////////
				//    without optimization   //
				////////////////////////////////

				if(this.p4_getInfo()!= null && this.p4_getInfo().supportOptimization()){
					// Fallback under the plain signature with nothing written, decoded the same
					// way as the first attempt.
					call = p4_newCall("getConfigurations()");
						P4ObjectOutput out = call.getOutputStream();

				p4_invoke(call);
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				com.sap.engine.services.rfcengine.BundleConfiguration[] result = null;
				Object obj = in.readObject();
				try {
					// Same cast-then-narrow step as the first attempt.
					result = (com.sap.engine.services.rfcengine.BundleConfiguration[]) (com.sap.engine.services.rfcengine.BundleConfiguration[]) obj;
				} catch (java.lang.ClassCastException ex) {
					result = (com.sap.engine.services.rfcengine.BundleConfiguration[]) (com.sap.engine.services.rfcengine.BundleConfiguration[]) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.rfcengine.BundleConfiguration[].class);
				}
				return result;
				}
				else
					throw(notSupportedOptimizations);
			}
		} catch (java.rmi.RemoteException ex) {
			// RemoteException passes through unlogged.
			throw ex;
		} catch (Exception failure) {
			P4Logger.getLocation().debugT(getClass() + "method <getConfigurations> " + failure.getMessage());
			if (RuntimeException.class.isAssignableFrom(failure.getClass()))
				throw (RuntimeException) failure;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
		} finally {

			// Releases the last Call in use.
			p4_done(call);
		}
	}

	

	/**
	* registers <b>value</b> as implementation for function with name <b>name</b>
	*
	* @param name name of the function
	* @param value fully qualified name of the class which implemnets the functionality
	*/
	public void registerFunction (java.lang.String name, java.lang.String value) {
		// java.rmi.Remote stub
		if (isLocal) {
			// No throws clause, so every failure from here on, including a missing target, has to
			// be unchecked.
			java.rmi.Remote remote = null;
			if (p4remote == null) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null);
			} else {
				try {
					remote = p4remote.delegate();
				} catch (java.rmi.NoSuchObjectException nso) {
					// An unreachable delegate is reported like a missing one.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso);
				}
				try {
					com.sap.engine.services.rfcengine.RFCRuntimeInterface remoteInterface = null;
					try {
						remoteInterface = (com.sap.engine.services.rfcengine.RFCRuntimeInterface) remote;
					} catch (java.lang.ClassCastException rex) {
						// Values and types both follow the parameter order, name first and value
						// second, which is what the reflective lookup matches against.
						java.lang.Object[] params = new java.lang.Object[] { name, value };
						java.lang.Class[] paramTypes = new java.lang.Class[] {java.lang.String.class, java.lang.String.class };
						try {
							// Whatever the reflective invocation returns is discarded, because the
							// method has no result.
							p4_invokeReflect(remote, "registerFunction", params, paramTypes);
							return;
						} catch (java.lang.NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
						} catch (java.lang.IllegalAccessException iae) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
						} catch (java.lang.reflect.InvocationTargetException ite) {
							java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
							// The target's exception is always wrapped, even a RemoteException,
							// since the method cannot declare it.
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
					// Direct call; nothing is returned or replicated.
					remoteInterface.registerFunction(name, value);
					return;
				} catch (java.lang.RuntimeException rex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerFunction>");
					P4Logger.getLocation().debugT(getClass() + " method <registerFunction>" + rex.getMessage());
					throw rex;
				}
			}
		}
		Call call = null;
		try {
			try {
				////////////////////////////////////////////////////////////
				//		optimization							//
				////////////////////////////////////////////////////////////
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("4_p4_registerFunction(java.lang.String,java.lang.String)",true);
				else
					call = p4_newCall("registerFunction(java.lang.String,java.lang.String)");
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// name is written first as its own length-prefixed field.
					DataOptOutputStream dout = call.getDataOutputStream();if (name == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, name.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {;
							writeByteArray(dout, name.getBytes());
						}
					}
// value follows directly as a second field in the same format, so the order matters. For example,
// name "f" with a null value goes out as 1, one byte, then -1.
if (value == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, value.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {;
							writeByteArray(dout, value.getBytes());
						}
					}

				} else {
					// Plain encoding writes the two objects in the same order, name then value.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
					out.writeObject(value);
				}
			   	////////////////////////////////////////////////////////////
				//		end optimization						//
				////////////////////////////////////////////////////////////

				p4_invoke(call);
				// This method has no result. The reply stream for the chosen encoding is fetched
				// and nothing is read from it, and the method ends without a return value.
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					din = (DataOptInputStream) call.getDataResultStream();
				else
					in = (P4ObjectInput) call.getResultStream();
				
			} catch (NoSuchOperationException notSupportedOptimizations){
				/////////////////////////////////
				//    without optimization   //
				////////////////////////////////

				if(this.p4_getInfo()!= null && this.p4_getInfo().supportOptimization()){
					// Retry under the plain signature, rewriting both Strings as objects in their
					// original order.
					call = p4_newCall("registerFunction(java.lang.String,java.lang.String)");
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(name);
						out.writeObject(value);

				p4_invoke(call);
				// The result stream is fetched and left unread, as on the first attempt.
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				
				}
				else
					throw(notSupportedOptimizations);
			}
		} catch (Exception failure) {
			// Checked failures, including remote ones, are wrapped because nothing checked may
			// leave this method.
			P4Logger.getLocation().debugT(getClass() + "method <registerFunction> " + failure.getMessage());
			if (RuntimeException.class.isAssignableFrom(failure.getClass()))
				throw (RuntimeException) failure;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
		} finally {

			// Releases the last Call in use.
			p4_done(call);
		}
	}

	

	/**
	* unregister implementation for function with name <b>name</b>
	*
	* @param name name of the function
	*/
	public void unregisterFunction (java.lang.String name) {
		// java.rmi.Remote stub
		if (isLocal) {
			// Same unchecked reporting of a missing or unreachable target as registerFunction.
			java.rmi.Remote remote = null;
			if (p4remote == null) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null);
			} else {
				try {
					remote = p4remote.delegate();
				} catch (java.rmi.NoSuchObjectException nso) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso);
				}
				try {
					com.sap.engine.services.rfcengine.RFCRuntimeInterface remoteInterface = null;
					try {
						remoteInterface = (com.sap.engine.services.rfcengine.RFCRuntimeInterface) remote;
					} catch (java.lang.ClassCastException rex) {
						// Reflection uses a single String argument and its type.
						java.lang.Object[] params = new java.lang.Object[] { name };
						java.lang.Class[] paramTypes = new java.lang.Class[] {java.lang.String.class };
						try {
							// Return value ignored; the method is void.
							p4_invokeReflect(remote, "unregisterFunction", params, paramTypes);
							return;
						} catch (java.lang.NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
						} catch (java.lang.IllegalAccessException iae) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
						} catch (java.lang.reflect.InvocationTargetException ite) {
							java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
							// Every target exception is wrapped, remote or not.
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
					// Direct call on a delegate that implements the interface.
					remoteInterface.unregisterFunction(name);
					return;
				} catch (java.lang.RuntimeException rex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterFunction>");
					P4Logger.getLocation().debugT(getClass() + " method <unregisterFunction>" + rex.getMessage());
					throw rex;
				}
			}
		}
		Call call = null;
		try {
			try {
				////////////////////////////////////////////////////////////
				//		optimization							//
				////////////////////////////////////////////////////////////
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("4_p4_unregisterFunction(java.lang.String)",true);
				else
					call = p4_newCall("unregisterFunction(java.lang.String)");
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// Single length-prefixed field for name, -1 when null.
					DataOptOutputStream dout = call.getDataOutputStream();if (name == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, name.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {;
							writeByteArray(dout, name.getBytes());
						}
					}

				} else {
					// Plain encoding sends name as an object.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
				}
			   	////////////////////////////////////////////////////////////
				//		end optimization						//
				////////////////////////////////////////////////////////////

				p4_invoke(call);
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				// The reply stream is fetched but no value is read, as in registerFunction.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					din = (DataOptInputStream) call.getDataResultStream();
				else
					in = (P4ObjectInput) call.getResultStream();
				
			} catch (NoSuchOperationException notSupportedOptimizations){
				/////////////////////////////////
				//    without optimization   //
				////////////////////////////////

				if(this.p4_getInfo()!= null && this.p4_getInfo().supportOptimization()){
					// Fallback after NoSuchOperationException uses the plain signature and object
					// encoding.
					call = p4_newCall("unregisterFunction(java.lang.String)");
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(name);

				p4_invoke(call);
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				
				}
				else
					throw(notSupportedOptimizations);
			}
		} catch (Exception failure) {
			// Logged, then rethrown if unchecked or wrapped if checked.
			P4Logger.getLocation().debugT(getClass() + "method <unregisterFunction> " + failure.getMessage());
			if (RuntimeException.class.isAssignableFrom(failure.getClass()))
				throw (RuntimeException) failure;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
		} finally {

			// Releases the last Call in use.
			p4_done(call);
		}
	}

	

	/**
	* registers management listener that is notified for any management operations run in this reuntime
	*
	* @param listener implementaion of ManagementListener
	*/
	public void registerManagementListener (com.sap.engine.frame.state.ManagementListener listener) {
		// java.rmi.Remote stub
		if (isLocal) {
			// No throws clause, so a missing target is reported as P4RuntimeException.
			java.rmi.Remote remote = null;
			if (p4remote == null) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null);
			} else {
				try {
					remote = p4remote.delegate();
				} catch (java.rmi.NoSuchObjectException nso) {
					// An unreachable delegate is wrapped with the same code as a missing one.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso);
				}
				try {
					com.sap.engine.services.rfcengine.RFCRuntimeInterface remoteInterface = null;
					// Stream pair for replicating the listener before the direct call, created
					// before the cast.
					com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
					try {
						remoteInterface = (com.sap.engine.services.rfcengine.RFCRuntimeInterface) remote;
					} catch (java.lang.ClassCastException rex) {
						com.sap.engine.services.rmi_p4.ReplicateOutputStream reflectOut = p4_getReplicateOutput();
						com.sap.engine.services.rmi_p4.ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
						// In the reflective branch both the listener and the ManagementListener
						// class object go through their own fresh pair of streams, so the lookup
						// uses the replicated type.
						java.lang.Object[] params = new java.lang.Object[] { p4_replicateWithStreams(reflectIn, reflectOut, listener) };
						java.lang.Class[] paramTypes = new java.lang.Class[] { (java.lang.Class) p4_replicateWithStreams(reflectIn, reflectOut, com.sap.engine.frame.state.ManagementListener.class) };
						try {
							// Any reflective return value is discarded.
							p4_invokeReflect(remote, "registerManagementListener", params, paramTypes);
							return;
						} catch (java.lang.NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
						} catch (java.lang.IllegalAccessException iae) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
						} catch (java.lang.reflect.InvocationTargetException ite) {
							java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
							// The target's exception is always wrapped.
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
					// The delegate receives the replicated and narrowed listener, not the caller's
					// object itself.
					remoteInterface.registerManagementListener((com.sap.engine.frame.state.ManagementListener) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, listener), com.sap.engine.frame.state.ManagementListener.class));
					return;
				} catch (java.lang.RuntimeException rex) {
					P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerManagementListener>");
					P4Logger.getLocation().debugT(getClass() + " method <registerManagementListener>" + rex.getMessage());
					throw rex;
				}
			}
		}
		Call call = null;
		try {
			try {
				////////////////////////////////////////////////////////////
				//		optimization							//
				////////////////////////////////////////////////////////////
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)",false);
				else
					call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
				// Like the other object arguments, listener is always written with writeObject,
				// and the prefixed call was created with false as its second argument.
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(listener);
			   	////////////////////////////////////////////////////////////
				//		end optimization						//
				////////////////////////////////////////////////////////////

				p4_invoke(call);
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				// The reply stream is chosen by the same check but nothing is read from it.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization())
					din = (DataOptInputStream) call.getDataResultStream();
				else
					in = (P4ObjectInput) call.getResultStream();
				
			} catch (NoSuchOperationException notSupportedOptimizations){
				/////////////////////////////////
				//    without optimization   //
				////////////////////////////////

				if(this.p4_getInfo()!= null && this.p4_getInfo().supportOptimization()){
					// Retry under the plain signature, writing the listener again to the new Call.
					call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(listener);

				p4_invoke(call);
				P4ObjectInput in = null;
				in = (P4ObjectInput) call.getResultStream();
				
				}
				else
					throw(notSupportedOptimizations);
			}
		} catch (Exception failure) {
			// Unchecked failures keep their type; checked ones are wrapped.
			P4Logger.getLocation().debugT(getClass() + "method <registerManagementListener> " + failure.getMessage());
			if (RuntimeException.class.isAssignableFrom(failure.getClass()))
				throw (RuntimeException) failure;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
		} finally {

			// Releases the last Call in use.
			p4_done(call);
		}
	}

	

  /**
   * Reads one field in the format the writeByteArray methods produce: an int length, then that
   * many bytes. A length of -1 gives null and 0 gives an empty array. Any other negative length
   * leaves buffer null, so null comes back as well. The size always comes from the stream.
   */
  public byte[] readByteArray(P4ObjectInput in , int length) throws java.io.IOException{
  	 byte [] buffer = null;
	 try{
	  	int byteArrayLength = in.readInt();
	  	if (byteArrayLength == -1){
	  	 return null;
	  	}
	  	if(byteArrayLength == 0){
	  	 return new byte[0];
	  	}
	  	if (byteArrayLength > 0){
	  	 buffer = new byte[byteArrayLength];
	  	 int readed = 0;
	   	 int offset = 0;
	  	 // read may deliver fewer bytes than asked, so the loop keeps asking for the rest at the
	  	 // advancing offset. For a length of 5, a first read of 3 moves offset to 3 and the next
	  	 // read asks for 2. The loop also ends once read reports -1.
	  	 while (readed != -1 && offset < byteArrayLength){
	  	  readed = in.read(buffer, offset, byteArrayLength - offset);
	  	  offset += readed;
	  	}
	   }
	   return buffer;
	  } catch (java.io.IOException ioe){
	   P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
	   P4Logger.getLocation().throwing(ioe);
	   throw ioe;
	 }
  }
  /**
   * Same field format and loop as the P4ObjectInput overload, read from the optimized data stream.
   */
  public byte[] readByteArray(DataOptInputStream in ) throws java.io.IOException{
  	byte [] buffer = null;
	 try{
	  	int byteArrayLength = in.readInt();
	  	if (byteArrayLength == -1){
	  	 return null;
	  	}
	  	if(byteArrayLength == 0){
	  	 return new byte[0];
	  	}
	  	if (byteArrayLength > 0){
	  	 buffer = new byte[byteArrayLength];
	  	 int readed = 0;
	   	 int offset = 0;
	  	 // Partial reads are handled the same way: each pass asks only for the bytes still
	  	 // missing.
	  	 while (readed != -1 && offset < byteArrayLength){
	  	  readed = in.read(buffer, offset, byteArrayLength - offset);
	  	  offset += readed;
	  	}
	   }
	   return buffer;
	  } catch (java.io.IOException ioe){
	   // Logged and rethrown unchanged, like the other overload.
	   P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
	   P4Logger.getLocation().throwing(ioe);
	   throw ioe;
	 }
   }

   /**
    * Writes the field format that readByteArray expects, and it is what the String arguments on
    * the optimized path go through. null becomes -1, an empty array becomes 0, and anything else
    * becomes the byte count followed by the bytes, so a null and an empty array stay distinct on
    * the wire.
    */
   public void writeByteArray(DataOptOutputStream out, byte []data) throws java.io.IOException{
  	 try{
	  	if (data == null){
	  	 out.writeInt(-1);
	   }else if(data != null && data.length == 0){
	    out.writeInt(0);
	   }else{
	    out.writeInt(data.length);
	    // Writing with offset 0 and the full length sends the whole array right after its count.
	    out.write(data, 0, data.length);
	   }
  	 }catch (java.io.IOException ioe){
	   // Failures are logged and rethrown, so the calling method's handler decides how to report
	   // them.
	   P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
	   P4Logger.getLocation().throwing(ioe);
	   throw ioe;
	 }
   }
  /**
   * Same field format written to an object output stream. write(data) sends the whole array after
   * its count.
   */
  public void writeByteArray(P4ObjectOutput out, byte []data) throws java.io.IOException{
  	 try{
	  	if (data == null){
	  	 out.writeInt(-1);
	   }else if(data != null && data.length == 0){
	    out.writeInt(0);
	   }else{
	     out.writeInt(data.length);
	     // The count written just before is data.length, so a reader using the same format knows
	     // exactly how many bytes follow.
	     out.write(data);
	   }
  	 }catch (java.io.IOException ioe){
	   P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
	   // Logged as a throwing event and rethrown unchanged.
	   P4Logger.getLocation().throwing(ioe);
	   throw ioe;
	 }
   }

  }
