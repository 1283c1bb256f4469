/*
 * Client-side proxy for the RemoteAuthentication interface that sends each of its ten methods
 * either to an in-process target or over a P4 call. When the inherited isLocal flag is set, a
 * method takes the target from p4remote and checks the method's signature string as a permission.
 * It then calls the target through the interface, and uses reflection instead when the target
 * cannot be cast to that interface. Otherwise it opens a call by the method's index in operations,
 * writes the arguments in order, invokes it and reads back any result. Class objects needed for
 * narrowing and reflection are loaded by name on first use and cached in static fields shared by
 * every instance.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

/**
 * Every method except registerManagementListener declares RemoteException, so
 * NoSuchObjectException and remote failures reach the caller as checked exceptions.
 * registerManagementListener declares none and turns the same failures into P4RuntimeException.
 */
public class RemoteAuthentication_Stub extends StubBase implements RemoteAuthentication {

	
	/**
	 * Entries are in the order of the indexes passed to newCall: position 0 is
	 * registerManagementListener and 9 is setProperty. The local branch passes the same strings to
	 * checkPermission, so renaming or reordering an entry must be matched in the method that uses
	 * it.
	 */
	private static final Operation[] operations = new Operation[] {
		new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
		new Operation("getAuthenticationUserStore()"),
		new Operation("getLoginModules(java.lang.String)"),
		new Operation("getLoginModules()"),
		new Operation("getTemplate()"),
		new Operation("setLoginModules(java.lang.String,com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])"),
		new Operation("setLoginModules(com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])"),
		new Operation("setTemplate(java.lang.String)"),
		new Operation("getProperty(java.lang.String)"),
		new Operation("setProperty(java.lang.String,java.lang.String)")
	};
	

	/**
	 * Returns the shared static array itself, not a copy, so a write into it changes the table for
	 * every stub.
	 */
	public Operation[] getOperations() {
		return operations;
	}


	/**
	 * Because this method has no throws clause, the local branch reports a missing target as
	 * P4RuntimeException with key p4_0020. The remote branch wraps every checked failure under
	 * p4_0011, including a RemoteException from invoke, since RemoteException fails the
	 * RuntimeException test.
	 */
	public void registerManagementListener(com.sap.engine.frame.state.ManagementListener listener) {
		Object state = null;
		// Every path in this branch returns or throws, so a local call never also reaches the
		// remote code below.
		if (isLocal) {
			// is local
			if (p4remote == null) {
				//Not exported
				throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
			}
			Remote remote;
			try {
				// delegate() can throw NoSuchObjectException, and here it is wrapped under
				// p4_0020, the same key used when p4remote is null, because this method cannot
				// throw a checked exception.
				remote = (Remote) p4remote.delegate();				
				p4remote.checkPermission("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
			}
			try {
				// The cast sits inside the try so that a target that does not implement
				// RemoteAuthentication sends control to the reflective fallback instead of
				// escaping.
				RemoteAuthentication remoteInterface = (RemoteAuthentication) remote;
				// getReplicateInput is built from the output stream just created, and
				// replicateWithStreams uses that pair for the listener; the result is then
				// narrowed to ManagementListener before the target receives it.
				ReplicateOutputStream out1 = getReplicateOutput();
				ReplicateInputStream inn1 = getReplicateInput(out1);
				remoteInterface.registerManagementListener((com.sap.engine.frame.state.ManagementListener)broker.narrow(replicateWithStreams(inn1, out1, listener), managementListenerClass == null ? (managementListenerClass = loadClass("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass) );
				return; 

			} catch (ClassCastException rex ) {
				// fall back to reflection
				ReplicateOutputStream outt = getReplicateOutput();
				// A fresh stream pair is made for the reflective path. The argument and its
				// parameter Class both pass through this same pair, so the Class used for the
				// lookup comes from the same replication as the argument.
				ReplicateInputStream inn = getReplicateInput(outt);
				Object[] params = new Object[] {
					replicateWithStreams(inn, outt, listener)
				};
				Class[] paramTypes = new Class[] {
					(Class) replicateWithStreams(inn, outt, managementListenerClass == null ? (managementListenerClass = loadClass("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass)
				};
				try {
					// invokeReflect gets the method name and the parameter types. Its three
					// failures map to distinct keys: p4_0022 for a missing method, p4_0024 for
					// denied access and p4_0026 for an exception from the target.
					invokeReflect(remote, "registerManagementListener", params, paramTypes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					// Any exception from the registration itself, checked or not, is replicated
					// and wrapped under p4_0026, since this method has no RemoteException to
					// rethrow.
					Throwable target = (Throwable) replicate(ite.getTargetException());
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
				return; 

			} catch (RuntimeException rex) {
				// Logged at debug level and rethrown unchanged. This handler covers only the
				// direct call in the try body; exceptions thrown inside the ClassCastException
				// handler above leave the method without this log entry.
				broker.log("P4 Call exception: Exception in execute <registerManagementListener>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			}
		}
		Call call = null;
		
		try {
			// 0 is the position of registerManagementListener's signature in operations, and the
			// listener is the only value written.
			call = newCall(0);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(listener);
			invoke(call);
			P4ObjectInput in = call.getResultStream();
		} catch (Exception tr) {
			// Subclasses of RuntimeException are rethrown as they are, while checked exceptions
			// fail isAssignableFrom and are wrapped under p4_0011. Errors, including
			// NoClassDefFoundError from loadClass, are not Exceptions and pass through untouched.
			if (((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))) {
				throw (RuntimeException) tr;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			// done(call) runs before the result stream is released. Both run on success and on
			// failure, once a call has been opened.
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * Locally, the value from the target is replicated and then narrowed to RemoteUserStore.
	 * Remotely, the object read back is cast directly and narrowed only if that cast fails.
	 */
	public com.sap.engine.services.security.remote.RemoteUserStore getAuthenticationUserStore() throws java.rmi.RemoteException {
		Object state = null;
		// Unlike registerManagementListener, this branch signals a missing target as
		// NoSuchObjectException, which the declared RemoteException allows.
		if (isLocal) {
			// is local
			if (p4remote == null) {
				//Not exported
				throw new NoSuchObjectException("");
			}
			Remote remote;
			// A NoSuchObjectException from delegate() propagates directly, because this line is
			// outside any try.
			remote = (Remote) p4remote.delegate();				
			// Whatever checkPermission throws also leaves the method directly, since the call
			// comes before the try and its logging handlers.
			p4remote.checkPermission("getAuthenticationUserStore()");
			try {
				RemoteAuthentication remoteInterface = (RemoteAuthentication) remote;
				// The Class for the narrow is cached in remoteUserStoreClass after its first load,
				// so later calls skip loadClass.
				return (com.sap.engine.services.security.remote.RemoteUserStore)broker.narrow(replicate(remoteInterface.getAuthenticationUserStore()), remoteUserStoreClass == null ? (remoteUserStoreClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStore")) : remoteUserStoreClass);

			} catch (ClassCastException rex ) {
				// fall back to reflection
				Object[] params = new Object[] {
					
				};
				// Empty argument and type arrays match the no-argument signature, so no
				// replication streams are needed.
				Class[] paramTypes = new Class[] {
					
				};
				try {
					return (com.sap.engine.services.security.remote.RemoteUserStore)broker.narrow(replicate(invokeReflect(remote, "getAuthenticationUserStore", params, paramTypes)), remoteUserStoreClass == null ? (remoteUserStoreClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStore")) : remoteUserStoreClass);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable target = (Throwable) replicate(ite.getTargetException());
					// A RemoteException from the target is replicated and rethrown as declared,
					// and any other target exception is wrapped under p4_0026. Neither passes
					// through the logging handlers below.
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}

			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getAuthenticationUserStore>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex ) {
				// A RemoteException from the direct call is logged, then thrown as the result of
				// replicate cast back to RemoteException.
				broker.log("P4 Call exception: Exception in execute <getAuthenticationUserStore>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(ex);
			}
		}
		// call stays null if newCall throws, and the finally block uses that to skip done and
		// releaseInputStream.
		Call call = null;
		
		try {
			// Index 1 matches getAuthenticationUserStore in operations, and nothing is written
			// because the method takes no arguments.
			call = newCall(1);
			P4ObjectOutput out = call.getOutputStream();
			invoke(call);
			P4ObjectInput in = call.getResultStream();
			//read response
			Object obj = in.readObject();
			// A plain cast is tried first, and narrow runs only when it fails. A null read back
			// passes the cast, so the method returns null.
			try {
				return (com.sap.engine.services.security.remote.RemoteUserStore)obj;
			} catch (ClassCastException ex) {
				return (com.sap.engine.services.security.remote.RemoteUserStore)broker.narrow(obj, remoteUserStoreClass == null ? (remoteUserStoreClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStore")) : remoteUserStoreClass);
			} 
		} catch (java.rmi.RemoteException ex) {
			// This clause sits ahead of the general handler so that a RemoteException reaches the
			// caller unwrapped instead of being turned into p4_0011.
			throw ex;
		} catch (Exception tr) {
			// Checked exceptions other than RemoteException, for example from writing arguments or
			// reading the result, fail this test and are wrapped under p4_0011.
			if (((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))) {
				throw (RuntimeException) tr;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			// Reached on both the return and the throw paths, after any return value has already
			// been computed.
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * Locally, domainName goes to the target as given while the returned array is replicated and
	 * narrowed. Remotely, domainName is the only value written.
	 */
	public com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] getLoginModules(java.lang.String domainName) throws java.rmi.RemoteException {
		Object state = null;
		if (isLocal) {
			// is local
			if (p4remote == null) {
				//Not exported
				throw new NoSuchObjectException("");
			}
			Remote remote;
			remote = (Remote) p4remote.delegate();				
			p4remote.checkPermission("getLoginModules(java.lang.String)");
			try {
				RemoteAuthentication remoteInterface = (RemoteAuthentication) remote;
				// appConfigEntryArrayClass is loaded from the binary array name "[L...;", which
				// Class.forName resolves to the type RemoteAppConfigurationEntry[].
				return (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])broker.narrow(replicate(remoteInterface.getLoginModules(domainName)), appConfigEntryArrayClass == null ? (appConfigEntryArrayClass = loadClass("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : appConfigEntryArrayClass);

			} catch (ClassCastException rex ) {
				// fall back to reflection
				Object[] params = new Object[] {
					domainName
				};
				// The single parameter type is String's Class, loaded by name and not replicated,
				// unlike the array-typed parameters in setLoginModules.
				Class[] paramTypes = new Class[] {
					stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass
				};
				try {
					return (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])broker.narrow(replicate(invokeReflect(remote, "getLoginModules", params, paramTypes)), appConfigEntryArrayClass == null ? (appConfigEntryArrayClass = loadClass("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : appConfigEntryArrayClass);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable target = (Throwable) replicate(ite.getTargetException());
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}

			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getLoginModules>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex ) {
				broker.log("P4 Call exception: Exception in execute <getLoginModules>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(ex);
			}
		}
		Call call = null;
		
		try {
			// Index 2 pairs with getLoginModules(java.lang.String), and the no-argument overload
			// uses 3, so the two overloads are told apart by index rather than by name.
			call = newCall(2);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(domainName);
			invoke(call);
			P4ObjectInput in = call.getResultStream();
			//read response
			Object obj = in.readObject();
			try {
				return (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])obj;
			} catch (ClassCastException ex) {
				return (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])broker.narrow(obj, appConfigEntryArrayClass == null ? (appConfigEntryArrayClass = loadClass("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : appConfigEntryArrayClass);
			} 
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Exception tr) {
			if (((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))) {
				throw (RuntimeException) tr;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * Follows the flow of the one-argument overload, but with nothing to send. The reflective
	 * fallback passes empty parameter types, which selects this overload rather than the String
	 * one.
	 */
	public com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] getLoginModules() throws java.rmi.RemoteException {
		Object state = null;
		if (isLocal) {
			// is local
			if (p4remote == null) {
				//Not exported
				throw new NoSuchObjectException("");
			}
			Remote remote;
			remote = (Remote) p4remote.delegate();				
			p4remote.checkPermission("getLoginModules()");
			try {
				RemoteAuthentication remoteInterface = (RemoteAuthentication) remote;
				return (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])broker.narrow(replicate(remoteInterface.getLoginModules()), appConfigEntryArrayClass == null ? (appConfigEntryArrayClass = loadClass("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : appConfigEntryArrayClass);

			} catch (ClassCastException rex ) {
				// fall back to reflection
				Object[] params = new Object[] {
					
				};
				Class[] paramTypes = new Class[] {
					
				};
				try {
					return (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])broker.narrow(replicate(invokeReflect(remote, "getLoginModules", params, paramTypes)), appConfigEntryArrayClass == null ? (appConfigEntryArrayClass = loadClass("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : appConfigEntryArrayClass);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable target = (Throwable) replicate(ite.getTargetException());
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}

			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getLoginModules>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex ) {
				broker.log("P4 Call exception: Exception in execute <getLoginModules>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(ex);
			}
		}
		Call call = null;
		
		try {
			// Index 3 selects the no-argument getLoginModules entry.
			call = newCall(3);
			P4ObjectOutput out = call.getOutputStream();
			invoke(call);
			P4ObjectInput in = call.getResultStream();
			//read response
			Object obj = in.readObject();
			try {
				return (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])obj;
			} catch (ClassCastException ex) {
				return (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])broker.narrow(obj, appConfigEntryArrayClass == null ? (appConfigEntryArrayClass = loadClass("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : appConfigEntryArrayClass);
			} 
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Exception tr) {
			if (((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))) {
				throw (RuntimeException) tr;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * Locally, the String result skips replicate and narrow and is returned as the target gives
	 * it. Remotely, a read object that is not a String is passed to narrow with String's Class.
	 */
	public java.lang.String getTemplate() throws java.rmi.RemoteException {
		Object state = null;
		if (isLocal) {
			// is local
			if (p4remote == null) {
				//Not exported
				throw new NoSuchObjectException("");
			}
			Remote remote;
			remote = (Remote) p4remote.delegate();				
			p4remote.checkPermission("getTemplate()");
			try {
				RemoteAuthentication remoteInterface = (RemoteAuthentication) remote;
				return (java.lang.String)remoteInterface.getTemplate();

			} catch (ClassCastException rex ) {
				// fall back to reflection
				Object[] params = new Object[] {
					
				};
				Class[] paramTypes = new Class[] {
					
				};
				try {
					return (java.lang.String)invokeReflect(remote, "getTemplate", params, paramTypes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable target = (Throwable) replicate(ite.getTargetException());
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}

			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getTemplate>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex ) {
				broker.log("P4 Call exception: Exception in execute <getTemplate>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(ex);
			}
		}
		Call call = null;
		
		try {
			// Index 4 is getTemplate(), and only the result is transferred.
			call = newCall(4);
			P4ObjectOutput out = call.getOutputStream();
			invoke(call);
			P4ObjectInput in = call.getResultStream();
			//read response
			Object obj = in.readObject();
			try {
				return (java.lang.String)obj;
			} catch (ClassCastException ex) {
				return (java.lang.String)broker.narrow(obj, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
			} 
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Exception tr) {
			if (((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))) {
				throw (RuntimeException) tr;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * domainName is passed unchanged, while the entries array goes through a fresh stream pair and
	 * is narrowed to the array type. The target receives what replicateWithStreams and narrow
	 * return, not the reference as the caller passed it.
	 */
	public void setLoginModules(java.lang.String domainName, com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] appConfigEntries) throws java.rmi.RemoteException {
		Object state = null;
		if (isLocal) {
			// is local
			if (p4remote == null) {
				//Not exported
				throw new NoSuchObjectException("");
			}
			Remote remote;
			remote = (Remote) p4remote.delegate();				
			p4remote.checkPermission("setLoginModules(java.lang.String,com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])");
			try {
				RemoteAuthentication remoteInterface = (RemoteAuthentication) remote;
				ReplicateOutputStream out1 = getReplicateOutput();
				ReplicateInputStream inn1 = getReplicateInput(out1);
				remoteInterface.setLoginModules(domainName, (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])broker.narrow(replicateWithStreams(inn1, out1, appConfigEntries), appConfigEntryArrayClass == null ? (appConfigEntryArrayClass = loadClass("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : appConfigEntryArrayClass) );
				return; 

			} catch (ClassCastException rex ) {
				// fall back to reflection
				ReplicateOutputStream outt = getReplicateOutput();
				ReplicateInputStream inn = getReplicateInput(outt);
				Object[] params = new Object[] {
					domainName, replicateWithStreams(inn, outt, appConfigEntries)
				};
				// String's Class is used as is, but the array's Class goes through the same stream
				// pair as the array argument. The order of paramTypes follows the order of params.
				Class[] paramTypes = new Class[] {
					stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, (Class) replicateWithStreams(inn, outt, appConfigEntryArrayClass == null ? (appConfigEntryArrayClass = loadClass("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : appConfigEntryArrayClass)
				};
				try {
					invokeReflect(remote, "setLoginModules", params, paramTypes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable target = (Throwable) replicate(ite.getTargetException());
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				return; 

			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setLoginModules>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex ) {
				broker.log("P4 Call exception: Exception in execute <setLoginModules>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(ex);
			}
		}
		Call call = null;
		
		try {
			// Index 5 is the two-argument setLoginModules, and arguments are written in
			// declaration order, domainName before the entries.
			call = newCall(5);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(domainName);
			out.writeObject(appConfigEntries);
			invoke(call);
			P4ObjectInput in = call.getResultStream();
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Exception tr) {
			if (((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))) {
				throw (RuntimeException) tr;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * Single-argument overload at index 6. Its reflective fallback passes one parameter type, the
	 * replicated array Class, which separates it from the overload that takes a String first.
	 */
	public void setLoginModules(com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] appConfigEntries) throws java.rmi.RemoteException {
		Object state = null;
		if (isLocal) {
			// is local
			if (p4remote == null) {
				//Not exported
				throw new NoSuchObjectException("");
			}
			Remote remote;
			remote = (Remote) p4remote.delegate();				
			p4remote.checkPermission("setLoginModules(com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])");
			try {
				RemoteAuthentication remoteInterface = (RemoteAuthentication) remote;
				ReplicateOutputStream out1 = getReplicateOutput();
				ReplicateInputStream inn1 = getReplicateInput(out1);
				remoteInterface.setLoginModules((com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])broker.narrow(replicateWithStreams(inn1, out1, appConfigEntries), appConfigEntryArrayClass == null ? (appConfigEntryArrayClass = loadClass("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : appConfigEntryArrayClass) );
				return; 

			} catch (ClassCastException rex ) {
				// fall back to reflection
				ReplicateOutputStream outt = getReplicateOutput();
				ReplicateInputStream inn = getReplicateInput(outt);
				Object[] params = new Object[] {
					replicateWithStreams(inn, outt, appConfigEntries)
				};
				Class[] paramTypes = new Class[] {
					(Class) replicateWithStreams(inn, outt, appConfigEntryArrayClass == null ? (appConfigEntryArrayClass = loadClass("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : appConfigEntryArrayClass)
				};
				try {
					invokeReflect(remote, "setLoginModules", params, paramTypes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable target = (Throwable) replicate(ite.getTargetException());
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				return; 

			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setLoginModules>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex ) {
				broker.log("P4 Call exception: Exception in execute <setLoginModules>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(ex);
			}
		}
		Call call = null;
		
		try {
			// Index 6, with the entries array as the only value written.
			call = newCall(6);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(appConfigEntries);
			invoke(call);
			P4ObjectInput in = call.getResultStream();
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Exception tr) {
			if (((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))) {
				throw (RuntimeException) tr;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * template goes to the local target without replication, as every String argument in this
	 * class does. Apart from its void result, the flow mirrors getTemplate.
	 */
	public void setTemplate(java.lang.String template) throws java.rmi.RemoteException {
		Object state = null;
		if (isLocal) {
			// is local
			if (p4remote == null) {
				//Not exported
				throw new NoSuchObjectException("");
			}
			Remote remote;
			remote = (Remote) p4remote.delegate();				
			p4remote.checkPermission("setTemplate(java.lang.String)");
			try {
				RemoteAuthentication remoteInterface = (RemoteAuthentication) remote;
				remoteInterface.setTemplate(template);
				// This return ends the local branch, so the remote call below is not also made.
				return; 

			} catch (ClassCastException rex ) {
				// fall back to reflection
				Object[] params = new Object[] {
					template
				};
				Class[] paramTypes = new Class[] {
					stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass
				};
				try {
					invokeReflect(remote, "setTemplate", params, paramTypes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable target = (Throwable) replicate(ite.getTargetException());
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				return; 

			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setTemplate>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex ) {
				broker.log("P4 Call exception: Exception in execute <setTemplate>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(ex);
			}
		}
		Call call = null;
		
		try {
			// Index 7, with template as the single argument written.
			call = newCall(7);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(template);
			invoke(call);
			P4ObjectInput in = call.getResultStream();
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Exception tr) {
			if (((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))) {
				throw (RuntimeException) tr;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * propertyName is sent unchanged in both branches. The String result is returned without
	 * replicate, and narrow is used only in the remote branch when the cast fails.
	 */
	public java.lang.String getProperty(java.lang.String propertyName) throws java.rmi.RemoteException {
		Object state = null;
		if (isLocal) {
			// is local
			if (p4remote == null) {
				//Not exported
				throw new NoSuchObjectException("");
			}
			Remote remote;
			remote = (Remote) p4remote.delegate();				
			p4remote.checkPermission("getProperty(java.lang.String)");
			try {
				RemoteAuthentication remoteInterface = (RemoteAuthentication) remote;
				return (java.lang.String)remoteInterface.getProperty(propertyName);

			} catch (ClassCastException rex ) {
				// fall back to reflection
				Object[] params = new Object[] {
					propertyName
				};
				Class[] paramTypes = new Class[] {
					stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass
				};
				try {
					return (java.lang.String)invokeReflect(remote, "getProperty", params, paramTypes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable target = (Throwable) replicate(ite.getTargetException());
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}

			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getProperty>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex ) {
				broker.log("P4 Call exception: Exception in execute <getProperty>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(ex);
			}
		}
		Call call = null;
		
		try {
			// Index 8, with propertyName as the only argument.
			call = newCall(8);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(propertyName);
			invoke(call);
			P4ObjectInput in = call.getResultStream();
			//read response
			Object obj = in.readObject();
			try {
				return (java.lang.String)obj;
			} catch (ClassCastException ex) {
				return (java.lang.String)broker.narrow(obj, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
			} 
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Exception tr) {
			if (((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))) {
				throw (RuntimeException) tr;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * Both Strings reach the local target as passed, and in the remote branch they are written
	 * name first.
	 */
	public void setProperty(java.lang.String propertyName, java.lang.String value) throws java.rmi.RemoteException {
		Object state = null;
		if (isLocal) {
			// is local
			if (p4remote == null) {
				//Not exported
				throw new NoSuchObjectException("");
			}
			Remote remote;
			remote = (Remote) p4remote.delegate();				
			p4remote.checkPermission("setProperty(java.lang.String,java.lang.String)");
			try {
				RemoteAuthentication remoteInterface = (RemoteAuthentication) remote;
				remoteInterface.setProperty(propertyName, value);
				return; 

			} catch (ClassCastException rex ) {
				// fall back to reflection
				Object[] params = new Object[] {
					propertyName, value
				};
				// Both entries are String's Class. The first ternary loads it if stringClass is
				// still null and the second then finds it cached, so at most one load happens
				// here.
				Class[] paramTypes = new Class[] {
					stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass
				};
				try {
					invokeReflect(remote, "setProperty", params, paramTypes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable target = (Throwable) replicate(ite.getTargetException());
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				return; 

			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setProperty>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex ) {
				broker.log("P4 Call exception: Exception in execute <setProperty>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(ex);
			}
		}
		Call call = null;
		
		try {
			// Index 9, the last entry of operations; propertyName is written before value,
			// matching the order in the signature.
			call = newCall(9);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(propertyName);
			out.writeObject(value);
			invoke(call);
			P4ObjectInput in = call.getResultStream();
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Exception tr) {
			if (((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))) {
				throw (RuntimeException) tr;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			}
		}
	}


	/**
	 * Resolves a class by name with Class.forName, which uses the loader of this stub's class, and
	 * turns ClassNotFoundException into NoClassDefFoundError. As an Error, it passes every catch
	 * (Exception) and catch (RuntimeException) handler above and reaches the caller unwrapped.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	/**
	 * Lazily filled caches for loadClass results, each null until the first method that needs it
	 * runs its ternary check. Being static, they are shared by all stub instances.
	 */
	static Class managementListenerClass;
	/**
	 * Holds RuntimeException's Class for the isAssignableFrom test in every remote branch.
	 */
	static Class runtimeExceptionClass;
	static Class remoteUserStoreClass;
	/**
	 * Holds the array type RemoteAppConfigurationEntry[], which both getLoginModules overloads and
	 * both setLoginModules overloads use.
	 */
	static Class appConfigEntryArrayClass;
	/**
	 * String's Class, used to narrow String results and as a reflective parameter type.
	 */
	static Class stringClass;
}
