package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.RemoteException;

public class DeployRuntimeControlInterface_Stub extends StubImpl implements DeployRuntimeControlInterface
{

	/**
	 * Each entry's position is the operation number given to p4_newCall, e.g. "remove(...)" is 0
	 * and "getServerName()" is 3. Reordering, inserting or removing entries changes which
	 * operation a call selects, so the list must stay in step with the numbers used in the
	 * methods.
	 */
	private final static String[] operations = {
	"remove(java.lang.String,java.lang.String[],java.lang.String[])",
	"getClusterNames()",
	"getServerNames()",
	"getServerName()",
	"getContainers(java.lang.String)",
	"getContainersSupportingSingleFileUpdate(java.lang.String)",
	"listApplications()",
	"listApplications(java.lang.String,java.lang.String)",
	"listApplications(java.lang.String)",
	"listElements(java.lang.String,java.lang.String,java.lang.String)",
	"listElements(java.lang.String,java.lang.String)",
	"getSelected()",
	"getSupport()",
	"deploy(java.lang.String,java.lang.String[],java.lang.String[],byte,boolean,boolean)",
	"getClientJar(java.lang.String,java.lang.String,java.lang.String[])",
	"getFileTransferer()",
	"stopApplication(java.lang.String,java.lang.String[])",
	"stopApplication(java.lang.String)",
	"startApplication(java.lang.String)",
	"startApplication(java.lang.String,java.lang.String[])",
	"getApplicationStatus(java.lang.String)",
	"getApplicationStatus(java.lang.String,java.lang.String)",
	"deployLibrary(java.lang.String,java.lang.String[])",
	"updateLibrary(java.lang.String,java.lang.String[])",
	"removeLibrary(java.lang.String)",
	"makeReferences(java.lang.String,java.lang.String[])",
	"removeReferences(java.lang.String,java.lang.String[])",
	"getServerLibraries()",
	"getServerReferences()",
	"getServerReferences(java.lang.String)",
	"registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
	"unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
	"getAdditionalAppInfo(java.lang.String)",
	"setAdditionalAppInfo(java.lang.String,com.sap.engine.services.deploy.container.AdditionalAppInfo)",
	"isApplicationStarted(java.lang.String)",
	"singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)",
	"singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)",
	"getAppArchiveSize(java.lang.String,java.lang.String)",
	"getDeploymentDuration(java.lang.String,java.lang.String)",
	"getNumberOfRedeploys(java.lang.String,java.lang.String)",
	"getTimeOfLastRedeployment(java.lang.String,java.lang.String)",
	"getApplicationInformation(java.lang.String)",
	"getModuleEntries(java.lang.String,java.lang.String,java.lang.String)",
	"listApplicationsAs2Parts()",
	"getApplicationsInfo()",
	"getContainersInfo()",
	"getComponentHash()",
	"registerManagementListener(com.sap.engine.frame.state.ManagementListener)"};

	/**
	 * Returns the shared array itself, not a copy.
	 */
	public String[] p4_getOperations() {
		return operations;

	}

	/**
	 * Class objects are looked up by name on first use and cached here; null means not yet
	 * resolved.
	 */
	static Class class$java$lang$String; 
	static Class array$Ljava$lang$String; 

	/**
	 * Runs the call in-process when the target is local, otherwise sends it as operation 0. A
	 * remote failure reaches the caller as RemoteException, and any other checked failure arrives
	 * wrapped in a P4RuntimeException.
	 */
	public void remove(java.lang.String appName_0_, java.lang.String[] configurationAliases_1_, java.lang.String[] containers_2_) throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				// A local stub with no remote object has nothing to delegate to, so the call fails
				// as a missing object.
				throw new java.rmi.NoSuchObjectException(""); 
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				// The direct cast is the fast path. If the delegate is not an instance of this
				// interface as this stub sees it, the cast fails and the method is found by name
				// and parameter types instead.
				com.sap.engine.services.deploy.DeployRuntimeControlInterface remoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				remoteInterface.remove(appName_0_, configurationAliases_1_, containers_2_);
				return;
			} catch (ClassCastException rex) {
					Object[] params = { appName_0_, configurationAliases_1_, containers_2_};
					// These types must match the declared signature exactly (String, String[],
					// String[]), or the reflective lookup fails with NoSuchMethodException.
					Class[] p = {
						class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, 
						array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String,  
						array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String};
				try {
					p4_invokeReflect(remote, "remove", params, p);
					return;
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// The target's own exception is replicated first. Only RemoteException keeps
					// its type; anything else is wrapped in a P4RuntimeException.
					java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (target instanceof RemoteException) throw (RemoteException) target;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				// The exception is replicated before rethrowing rather than passed up as the
				// delegate's own object.
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		}
		Call call = null;
		try {
			// Arguments are written in declared parameter order, which the receiving side must
			// read in the same order.
			call = p4_newCall(0);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(appName_0_);
			out.writeObject(configurationAliases_1_);
			out.writeObject(containers_2_);
			p4_invoke(call);
			// There is no return value, but the result stream is still fetched so the call
			// completes and any failure from the far side can surface.
			call.getResultStream();
		} catch (java.rmi.RemoteException ex) { 
			// RemoteException passes through unchanged so it is not caught by the general handler
			// below.
			throw ex; 
		} catch (java.lang.Exception tr) {
			// Runtime exceptions are rethrown as they are. Other checked exceptions, such as
			// stream or class errors, are wrapped because the signature cannot declare them.
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (java.lang.RuntimeException) tr;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			// The call is marked done before its input stream is released, on both success and
			// failure paths.
			if (call != null) {
				p4_done(call);
				call.releaseInputStream(); 
			}
		}
	}

	/**
	 * Further lazily resolved Class objects, in the same scheme as the fields above.
	 */
	static Class class$java$lang$RuntimeException; 
	static Class class$com$sap$engine$lib$io$SerializableFile; 
	static Class class$com$sap$engine$services$file$FileTransfer; 
	static Class class$java$util$Hashtable; 
	static Class class$com$sap$engine$services$deploy$DeployCallback; 
	static Class class$com$sap$engine$services$deploy$container$AdditionalAppInfo; 
	static Class array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo; 
	static Class class$java$util$Properties; 
	static Class class$com$sap$engine$services$deploy$ApplicationInformation; 
	static Class array$$Ljava$lang$String; 
	static Class array$Ljava$util$Properties;
	static Class class$com$sap$engine$frame$state$ManagementListener; 

	/**
	 * This and the following getters follow the same local-or-remote pattern as remove, with a
	 * return value added.
	 */
	public java.lang.String[] getClusterNames() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException(""); 
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.deploy.DeployRuntimeControlInterface remoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				return remoteInterface.getClusterNames();
			} catch (ClassCastException rex) {
				Object[] params = {};
				Class[] p = {};
				try {
					// The reflective result is replicated and then narrowed to String[], because
					// the object returned may not be a String[] as this stub sees it.
					return (java.lang.String[]) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getClusterNames", params, p)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (target instanceof RemoteException) throw (RemoteException) target;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getClusterNames>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getClusterNames>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		}
		Call call = null;
		try {
			call = p4_newCall(1);
			// The output stream is obtained even though there are no arguments to write.
			call.getOutputStream();
			p4_invoke(call);
			P4ObjectInput in = call.getResultStream();
			java.lang.String[] _result;
			Object obj = in.readObject();
			try {
				// A plain cast is tried first. Narrowing through the broker is the fallback when
				// the received object is not directly a String[].
				_result = (java.lang.String[]) obj;
			} catch (ClassCastException ex) {
				_result = (java.lang.String[]) broker.narrow(obj, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
			}
			return _result;
		} catch (java.rmi.RemoteException ex) { 
			throw ex; 
		} catch (java.lang.Exception tr) {
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (java.lang.RuntimeException) tr;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			if (call != null) {
				p4_done(call);
				call.releaseInputStream(); 
			}
		}
	}

	public java.lang.String[] getServerNames() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException(""); 
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.deploy.DeployRuntimeControlInterface remoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				return remoteInterface.getServerNames();
			} catch (ClassCastException rex) {
				Object[] params = {};
				Class[] p = {};
				try {
					return (java.lang.String[]) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getServerNames", params, p)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (target instanceof RemoteException) throw (RemoteException) target;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getServerNames>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getServerNames>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		}
		Call call = null;
		try {
			// Operation 2 matches "getServerNames()" in the operations table.
			call = p4_newCall(2);
			call.getOutputStream();
			p4_invoke(call);
			P4ObjectInput in = call.getResultStream();
			java.lang.String[] _result;
			Object obj = in.readObject();
			try {
				_result = (java.lang.String[]) obj;
			} catch (ClassCastException ex) {
				_result = (java.lang.String[]) broker.narrow(obj, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
			}
			return _result;
		} catch (java.rmi.RemoteException ex) { 
			throw ex; 
		} catch (java.lang.Exception tr) {
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (java.lang.RuntimeException) tr;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			if (call != null) {
				p4_done(call);
				call.releaseInputStream(); 
			}
		}
	}

	/**
	 * This method declares no RemoteException, so every failure, including a missing remote
	 * object, surfaces as a P4RuntimeException.
	 */
	public java.lang.String getServerName() {
		if (isLocal) {
			if (p4remote == null) {
				// Unlike the other methods, a missing remote object is reported as a runtime
				// exception here rather than NoSuchObjectException.
				throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
			}
			java.rmi.Remote remote;
			try {
				remote = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException nso) {
				// delegate() can throw NoSuchObjectException, which this signature cannot pass on,
				// so it is wrapped.
				throw (P4RuntimeException)broker.getException(1, "p4_0020", nso);
			}
			try {
				com.sap.engine.services.deploy.DeployRuntimeControlInterface remoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				return remoteInterface.getServerName();
			} catch (ClassCastException rex) {
				Object[] params = {};
				Class[] p = {};
				try {
					// The result is cast directly, without replication or narrowing.
					return (java.lang.String) p4_invokeReflect(remote, "getServerName", params, p);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					// Even a RemoteException from the target is wrapped, since it cannot be thrown
					// from this method.
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getServerName>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			}
		}
		Call call = null;
		try {
			// Operation 3 matches "getServerName()" in the operations table.
			call = p4_newCall(3);
			call.getOutputStream();
			p4_invoke(call);
			P4ObjectInput in = call.getResultStream();
			java.lang.String _result;
			Object obj = in.readObject();
			try {
				_result = (java.lang.String) obj;
			} catch (ClassCastException ex) {
				_result = (java.lang.String) broker.narrow(obj, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
			}
			return _result;
		} catch (java.lang.Exception tr) {
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (java.lang.RuntimeException) tr;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			if (call != null) {
				p4_done(call);
				call.releaseInputStream(); 
			}
		}
	}

}
