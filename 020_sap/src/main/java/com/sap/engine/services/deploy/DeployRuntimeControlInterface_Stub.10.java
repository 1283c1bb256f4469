/*
 * Implements the deploy runtime control interface for a P4 client, with four query methods that
 * return String or Properties tables and one method that registers a listener. Each method first
 * checks the inherited isLocal flag. When it is set, the method gets the delegate from p4remote
 * and calls it in-process, switching to a reflective call by name if the cast to this interface
 * fails. Otherwise it opens a numbered call, writes any argument, invokes the call and reads the
 * result object back. The static Class fields start out null and are filled on first use through
 * class$, and every method that needs the same class shares its field.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;

import java.rmi.Remote;
import java.util.Properties;

// Client-side P4 stub: a call runs directly on the delegate when the object is local,
// otherwise it is sent as a P4 call.
public class DeployRuntimeControlInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployRuntimeControlInterface
{

	/**
	 * Cache of the Class for String[][], used by the three table methods when a plain cast of a
	 * result fails and broker.narrow must convert it instead.
	 */
	static Class array$$Ljava$lang$String;
	/**
	 * Takes the direct call when local, the reflective call if the cast to this interface fails,
	 * and otherwise a remote call with number 43 whose result object is cast or narrowed to
	 * String[][].
	 */
	public String[][] listApplicationsAs2Parts()
			throws java.rmi.RemoteException {
		// isLocal and p4remote are inherited from StubImpl; in local mode a null p4remote is
		// reported as NoSuchObjectException before any delegate lookup.
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Remote remote = p4remote.delegate();
			try {
				// A failed cast here jumps to the reflective handler below. A ClassCastException
				// thrown from inside the delegate's own method is caught the same way, so the
				// method can then run a second time through reflection.
				com.sap.engine.services.deploy.DeployRuntimeControlInterface remoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				return remoteInterface.listApplicationsAs2Parts();
			} catch (ClassCastException ccex) {
				// Empty argument and parameter-type arrays make the reflective lookup select the
				// no-argument method with this name.
				Object[] params = {
				};
				Class[] p = {
				};
				try {
					// The reflective result goes through p4_replicate and then broker.narrow with
					// the cached String[][] class before the final cast.
					return (String[][])broker.narrow(
							p4_replicate(
								p4_invokeReflect(remote, "listApplicationsAs2Parts", params, p)
							)
							,array$$Ljava$lang$String == null ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")): array$$Ljava$lang$String
						);
				} catch (java.lang.NoSuchMethodException nsmex) {
					// Reflection failures become P4RuntimeException from the broker's exception
					// factory, with one message key for each failure kind.
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022", nsmex);
				} catch (java.lang.IllegalAccessException iaex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024", iaex);
				} catch (java.lang.reflect.InvocationTargetException itex) {
					// The delegate's own exception is replicated first. A RemoteException is then
					// rethrown as declared, and any other throwable is wrapped in
					// P4RuntimeException.
					java.lang.Throwable thr = (java.lang.Throwable) p4_replicate(itex.getTargetException());
					if (thr instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)thr;
					} else {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026", thr);
					}
				}
			} catch (java.lang.RuntimeException rtex) {
				// These handlers belong to the outer try, so they see only failures of the direct
				// call. Exceptions thrown from the reflective handler above skip them and are not
				// logged. A RuntimeException is logged and rethrown unchanged, while a
				// RemoteException is replicated before it is rethrown.
				broker.log("P4 Call exception: Exception in execute <listApplicationsAs2Parts>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rtex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rtex;
			} catch (java.rmi.RemoteException rex) {
				broker.log("P4 Call exception: Exception in execute <listApplicationsAs2Parts>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(rex);
			}
		}
		// Declared outside the try so that finally can tell whether p4_newCall returned a call
		// that must be finished.
		Call call = null;
		try {
			// The output stream is fetched but nothing is written, since the method takes no
			// arguments.
			call = p4_newCall(43);
			call.getOutputStream();
			p4_invoke(call);
			com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			// The plain cast is tried first, and only a ClassCastException leads to broker.narrow
			// with the cached array class.
			Object obj = in.readObject();
			try {
				return (String[][])obj;
			} catch (java.lang.ClassCastException ccex) {
				return (String[][])broker.narrow(obj ,array$$Ljava$lang$String == null ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")): array$$Ljava$lang$String);
			}
		} catch (java.rmi.RemoteException ex) {
			// A RemoteException passes through as declared, ahead of the generic handler below,
			// which would otherwise wrap it.
			throw ex;
		} catch (java.lang.Exception tr) {
			// isAssignableFrom on the cached RuntimeException class acts as an instanceof test. An
			// IllegalStateException, for example, is rethrown as is, while any checked exception
			// other than RemoteException is wrapped as P4RuntimeException.
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (java.lang.RuntimeException)tr;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011", tr);
		} finally {
			// This runs on success and on every failure, so the call is finished and its input
			// stream released on every path where the call was created.
			if (call != null) {
				p4_done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * Follows the same local, reflective and remote steps as listApplicationsAs2Parts, with its
	 * own method name for reflection and call number 44.
	 */
	public String[][] getApplicationsInfo()
			throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.deploy.DeployRuntimeControlInterface remoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				return remoteInterface.getApplicationsInfo();
			} catch (ClassCastException ccex) {
				Object[] params = {
				};
				Class[] p = {
				};
				try {
					return (String[][])broker.narrow(
							p4_replicate(
								p4_invokeReflect(remote, "getApplicationsInfo", params, p)
							)
							,array$$Ljava$lang$String == null ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")): array$$Ljava$lang$String
						);
				} catch (java.lang.NoSuchMethodException nsmex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022", nsmex);
				} catch (java.lang.IllegalAccessException iaex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024", iaex);
				} catch (java.lang.reflect.InvocationTargetException itex) {
					java.lang.Throwable thr = (java.lang.Throwable) p4_replicate(itex.getTargetException());
					if (thr instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)thr;
					} else {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026", thr);
					}
				}
			} catch (java.lang.RuntimeException rtex) {
				broker.log("P4 Call exception: Exception in execute <getApplicationsInfo>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rtex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rtex;
			} catch (java.rmi.RemoteException rex) {
				broker.log("P4 Call exception: Exception in execute <getApplicationsInfo>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(rex);
			}
		}
		Call call = null;
		try {
			// Call number 44 is passed here; each method in this class passes its own number.
			call = p4_newCall(44);
			call.getOutputStream();
			p4_invoke(call);
			com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			Object obj = in.readObject();
			try {
				return (String[][])obj;
			} catch (java.lang.ClassCastException ccex) {
				return (String[][])broker.narrow(obj ,array$$Ljava$lang$String == null ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")): array$$Ljava$lang$String);
			}
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (java.lang.Exception tr) {
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (java.lang.RuntimeException)tr;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011", tr);
		} finally {
			if (call != null) {
				p4_done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * Follows the same three paths as the other String[][] methods, with call number 45 on the
	 * remote side.
	 */
	public String[][] getContainersInfo()
			throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.deploy.DeployRuntimeControlInterface remoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				return remoteInterface.getContainersInfo();
			} catch (ClassCastException ccex) {
				Object[] params = {
				};
				Class[] p = {
				};
				try {
					return (String[][])broker.narrow(
							p4_replicate(
								p4_invokeReflect(remote, "getContainersInfo", params, p)
							)
							,array$$Ljava$lang$String == null ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")): array$$Ljava$lang$String
						);
				} catch (java.lang.NoSuchMethodException nsmex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022", nsmex);
				} catch (java.lang.IllegalAccessException iaex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024", iaex);
				} catch (java.lang.reflect.InvocationTargetException itex) {
					java.lang.Throwable thr = (java.lang.Throwable) p4_replicate(itex.getTargetException());
					if (thr instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)thr;
					} else {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026", thr);
					}
				}
			} catch (java.lang.RuntimeException rtex) {
				broker.log("P4 Call exception: Exception in execute <getContainersInfo>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rtex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rtex;
			} catch (java.rmi.RemoteException rex) {
				broker.log("P4 Call exception: Exception in execute <getContainersInfo>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(rex);
			}
		}
		Call call = null;
		try {
			call = p4_newCall(45);
			call.getOutputStream();
			p4_invoke(call);
			com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			Object obj = in.readObject();
			try {
				return (String[][])obj;
			} catch (java.lang.ClassCastException ccex) {
				return (String[][])broker.narrow(obj ,array$$Ljava$lang$String == null ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")): array$$Ljava$lang$String);
			}
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (java.lang.Exception tr) {
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (java.lang.RuntimeException)tr;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011", tr);
		} finally {
			if (call != null) {
				p4_done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * Cache of the Class for Properties[], shared by the direct, reflective and remote branches of
	 * getComponentHash.
	 */
	static Class array$Ljava$util$Properties;
	/**
	 * Unlike the String[][] methods, this one passes even the direct local result through
	 * p4_replicate and broker.narrow before returning it, instead of returning the delegate's
	 * value as it came back.
	 */
	public Properties[] getComponentHash()
			throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.deploy.DeployRuntimeControlInterface remoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				return (Properties[])broker.narrow(p4_replicate(remoteInterface.getComponentHash() ),array$Ljava$util$Properties == null ? (array$Ljava$util$Properties = class$("[Ljava.util.Properties;")): array$Ljava$util$Properties);
			} catch (ClassCastException ccex) {
				Object[] params = {
				};
				Class[] p = {
				};
				try {
					return (Properties[])broker.narrow(
							p4_replicate(
								p4_invokeReflect(remote, "getComponentHash", params, p)
							)
							,array$Ljava$util$Properties == null ? (array$Ljava$util$Properties = class$("[Ljava.util.Properties;")): array$Ljava$util$Properties
						);
				} catch (java.lang.NoSuchMethodException nsmex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022", nsmex);
				} catch (java.lang.IllegalAccessException iaex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024", iaex);
				} catch (java.lang.reflect.InvocationTargetException itex) {
					java.lang.Throwable thr = (java.lang.Throwable) p4_replicate(itex.getTargetException());
					if (thr instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException)thr;
					} else {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026", thr);
					}
				}
			} catch (java.lang.RuntimeException rtex) {
				broker.log("P4 Call exception: Exception in execute <getComponentHash>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rtex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rtex;
			} catch (java.rmi.RemoteException rex) {
				broker.log("P4 Call exception: Exception in execute <getComponentHash>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(rex);
			}
		}
		Call call = null;
		try {
			// Remote path with call number 46. The result object is cast to Properties[], with
			// narrow used only if the cast fails.
			call = p4_newCall(46);
			call.getOutputStream();
			p4_invoke(call);
			com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			Object obj = in.readObject();
			try {
				return (Properties[])obj;
			} catch (java.lang.ClassCastException ccex) {
				return (Properties[])broker.narrow(obj ,array$Ljava$util$Properties == null ? (array$Ljava$util$Properties = class$("[Ljava.util.Properties;")): array$Ljava$util$Properties);
			}
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (java.lang.Exception tr) {
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (java.lang.RuntimeException)tr;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011", tr);
		} finally {
			if (call != null) {
				p4_done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * Cache of the ManagementListener Class, used both as the narrow target for the listener and
	 * as the parameter type in the reflective lookup.
	 */
	static Class class$com$sap$engine$frame$state$ManagementListener;
	/**
	 * Declares no checked exceptions, so every failure, remote ones included, reaches the caller
	 * as an unchecked exception. A missing local target is reported as P4RuntimeException rather
	 * than NoSuchObjectException.
	 */
	public void registerManagementListener(com.sap.engine.frame.state.ManagementListener aListener) {
		if (isLocal) {
			if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1,"p4_0020", null);
			Remote remote;
			try {
				// delegate() can throw the checked NoSuchObjectException, so it is wrapped here
				// with the same message key as the null check above.
				remote = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException nsoex) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1,"p4_0020", nsoex);
			}
			try {
				com.sap.engine.services.deploy.DeployRuntimeControlInterface remoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				// A fresh output and input stream pair is created for this call. The listener is
				// replicated through it and narrowed to ManagementListener before it reaches the
				// delegate.
				ReplicateOutputStream out1 = p4_getReplicateOutput();
				ReplicateInputStream inn1 = p4_getReplicateInput(out1);
				remoteInterface.registerManagementListener((com.sap.engine.frame.state.ManagementListener)broker.narrow( p4_replicateWithStreams(inn1,out1,aListener),class$com$sap$engine$frame$state$ManagementListener == null ? (class$com$sap$engine$frame$state$ManagementListener = class$("com.sap.engine.frame.state.ManagementListener")): class$com$sap$engine$frame$state$ManagementListener ));
			} catch (ClassCastException ccex) {
				// The fallback makes its own stream pair and replicates both the listener and its
				// Class object through it, then looks up the method with that replicated type.
				ReplicateOutputStream outt = p4_getReplicateOutput();
				ReplicateInputStream inn = p4_getReplicateInput(outt);
				Object[] params = {
					 p4_replicateWithStreams(inn,outt,aListener),
				};
				Class[] p = {
					(Class)p4_replicateWithStreams(inn,outt,class$com$sap$engine$frame$state$ManagementListener == null ? (class$com$sap$engine$frame$state$ManagementListener = class$("com.sap.engine.frame.state.ManagementListener")): class$com$sap$engine$frame$state$ManagementListener),
				};
				try {
					p4_invokeReflect(remote, "registerManagementListener", params, p);
				} catch (java.lang.NoSuchMethodException nsmex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022", nsmex);
				} catch (java.lang.IllegalAccessException iaex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024", iaex);
				} catch (java.lang.reflect.InvocationTargetException itex) {
					// Here every target exception, RemoteException included, is wrapped as
					// P4RuntimeException, because the method cannot throw checked exceptions.
					java.lang.Throwable thr = (java.lang.Throwable) p4_replicate(itex.getTargetException());
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026", thr);
				}
			} catch (java.lang.RuntimeException rtex) {
				// As in the query methods, only failures of the direct call reach this handler.
				// Exceptions from the reflective branch skip it and are not logged.
				broker.log("P4 Call exception: Exception in execute <registerManagementListener>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rtex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rtex;
			}
			// Ends the local path so that it never falls through to the remote call below.
			return;
		}
		Call call = null;
		try {
			// Remote path with call number 47. The listener is written to the call's output stream
			// before p4_invoke, and the result stream is fetched without reading anything from it,
			// since the method returns nothing.
			call = p4_newCall(47);
			com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
			out.writeObject(aListener);
			p4_invoke(call);
			call.getResultStream();
		} catch (java.lang.Exception tr) {
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (java.lang.RuntimeException)tr;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011", tr);
		} finally {
			if (call != null) {
				p4_done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * Cache of the RuntimeException Class, shared by every remote-path handler for its
	 * isAssignableFrom test.
	 */
	static Class class$java$lang$RuntimeException;

	/**
	 * Resolves a class through Class.forName and turns ClassNotFoundException into
	 * NoClassDefFoundError. Callers store the result in a static field, so each name is normally
	 * resolved once; two threads using a field for the first time at once may both resolve it and
	 * both assign it.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfex) {
			throw new java.lang.NoClassDefFoundError(cnfex.getMessage());
		}
	}

	// Throws the given throwable without declaring checked exceptions.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
