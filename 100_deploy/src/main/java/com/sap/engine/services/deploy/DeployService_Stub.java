package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Client stub for DeployService: when the target lives in the same VM (isLocal) it calls the
 * delegate directly, otherwise it marshals arguments into a P4 Call identified by an index into
 * operations.
 */
public class DeployService_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployService {
	
	/**
	 * The position of each signature is the operation number sent on the wire, so entries must not
	 * be reordered, inserted or removed without changing every "int operation" constant to match;
	 * remove(String) is 0, update(String,Properties) is 2, and so on.
	 */
	private static final String[] operations = {"remove(java.lang.String)", "remove(java.lang.String,java.lang.String)", "update(java.lang.String,java.util.Properties)", "update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)", "deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)", "deploy(java.lang.String,java.lang.String[],java.util.Properties)", "singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)", "singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)", "listContainers(java.lang.String[])", "listApplications(java.lang.String,java.lang.String[])", "listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])", "listElements(java.lang.String,java.lang.String,java.lang.String[])", "getClientJar(java.lang.String)", "getClientJar(java.lang.String,java.lang.String)", "stopApplication(java.lang.String,java.lang.String)", "stopApplication(java.lang.String,java.util.Properties)", "stopApplication(java.lang.String)", "stopApplication(java.lang.String,java.lang.String[])", "stopApplication(java.lang.String,java.lang.String,java.lang.String[])", "startApplication(java.lang.String,java.lang.String)", "startApplication(java.lang.String,java.lang.String[])", "startApplication(java.lang.String,java.util.Properties)", "startApplication(java.lang.String)", "startApplication(java.lang.String,java.lang.String,java.lang.String[])", "getApplicationStatus(java.lang.String)", "getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)", "getApplicationStatus(java.lang.String,java.lang.String)", "getCurrentStatus(java.lang.String,java.lang.String)", "getCurrentStatus(java.lang.String)", "deployLibrary(java.lang.String)", "deployLibrary(java.lang.String,java.lang.String)", "removeLibrary(java.lang.String,java.lang.String)", "removeLibrary(java.lang.String)", "deployInterface(java.lang.String)", "deployInterface(java.lang.String,java.lang.String)", "removeInterface(java.lang.String)", "deployService(java.lang.String,java.lang.String)", "deployService(java.lang.String)", "removeService(java.lang.String)", "makeReferences(java.lang.String,java.util.Properties)", "makeReferences(java.lang.String,java.lang.String[])", "makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", "makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", "removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", "removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", "removeReferences(java.lang.String,java.lang.String[])", "deployLanguageLib(java.lang.String,java.lang.String[])", "getSupports()", "getServerLibraries()", "getServerReferences()", "getContainerInfo(java.lang.String,java.lang.String)", "registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])", "unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])", "getTree()", "startApplicationAndWait(java.lang.String)", "startApplicationAndWait(java.lang.String,java.lang.String[])", "stopApplicationAndWait(java.lang.String)", "stopApplicationAndWait(java.lang.String,java.lang.String[])", "getApplicationInformation(java.lang.String)"};
	
	/**
	 * Returns the shared array itself, so a caller that writes into it changes the numbering for
	 * every stub of this class.
	 */
	public String[] p4_getOperations() {
		return operations;
	}
	
	/**
	 * Lazily filled Class caches; a race only makes two threads resolve the same class, which
	 * yields the same Class object.
	 */
	static Class class$java$lang$String;
	static Class class$java$lang$RuntimeException;
	
	public void remove(java.lang.String arg1) throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null)
				throw new NoSuchObjectException("");
			// The delegate may come from a different class loader, so the cast below can fail even
			// though the object implements DeployService under another loader.
			Remote rr = (Remote)p4remote.delegate();
			try {
				((DeployService)rr).remove(arg1);
			}
			catch (ClassCastException cce) {
				// Reached when the delegate's DeployService type is not this loader's; the method
				// is then looked up by name and parameter types instead.
				Object[] _obj = {arg1};
				Class[] _cls = {class$java$lang$String != null ? class$java$lang$String :
						(class$java$lang$String = class$("java.lang.String"))};
				try {
					p4_invokeReflect(rr, "remove", _obj, _cls);
				}
				catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
							1, "p4_0022", nsme);
				}
				catch (IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
							1, "p4_0024", iae);
				}
				catch (InvocationTargetException ite) {
					// The target's exception is replicated so the caller receives an instance
					// built from its own class loader; only RemoteException keeps its type,
					// anything else is wrapped.
					Throwable tr = (Throwable)p4_replicate(ite.getTargetException());
					if (tr instanceof RemoteException)
						throw (RemoteException)tr;
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
							1, "p4_0026", tr);
				}
			}
			catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				// Runtime exceptions, including the P4RuntimeException wrappers thrown above, pass
				// through unchanged after debug logging.
				throw rex;
			}
			catch (RemoteException rex) {
				broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				// Replicated for the same class-loader reason as exceptions from reflective calls.
				throw (RemoteException)p4_replicate(rex);
			}
			return;
		}
		Call call = null;
		try {
			int operation = 0; // operation number.
			// Operation 0 must equal the index of "remove(java.lang.String)" in operations.
			call = p4_newCall(operation);
			P4ObjectOutput dataOutput = call.getOutputStream();
			// Arguments are written in declaration order; the skeleton reads them in that order,
			// so adding or reordering writes breaks the protocol.
			dataOutput.writeObject(arg1);
			p4_invoke(call); 
			// The result stream is read even for a void method so a server-side exception is
			// raised here rather than lost.
			call.getResultStream();
		}
		catch (java.rmi.RemoteException rexc) {
			throw rexc;
		}
		catch (Exception rex) {
			// Checked exceptions other than RemoteException are wrapped into P4RuntimeException
			// since the interface does not declare them; unchecked ones are rethrown as they are.
			if (!(class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : 
				(class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(rex.getClass())) {
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
						1, "p4_0011", rex);
			}
			throw (RuntimeException)rex;
		}
		finally {
			// If p4_newCall itself threw, call is still null and releaseInputStream below throws
			// NullPointerException, hiding the first exception.
			p4_done(call);
			call.releaseInputStream();
		}
	}

	public void remove(java.lang.String arg1, java.lang.String arg2) throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null)
				throw new NoSuchObjectException("");
			Remote rr = (Remote)p4remote.delegate();
			try {
				((DeployService)rr).remove(arg1, arg2);
			}
			catch (ClassCastException cce) {
				Object[] _obj = {arg1, arg2};
				Class[] _cls = {class$java$lang$String != null ? class$java$lang$String :
						(class$java$lang$String = class$("java.lang.String")), class$java$lang$String != null ? class$java$lang$String :
								(class$java$lang$String = class$("java.lang.String"))};
				try {
					p4_invokeReflect(rr, "remove", _obj, _cls);
				}
				catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
							1, "p4_0022", nsme);
				}
				catch (IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
							1, "p4_0024", iae);
				}
				catch (InvocationTargetException ite) {
					Throwable tr = (Throwable)p4_replicate(ite.getTargetException());
					if (tr instanceof RemoteException)
						throw (RemoteException)tr;
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
							1, "p4_0026", tr);
				}
			}
			catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			}
			catch (RemoteException rex) {
				broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (RemoteException)p4_replicate(rex);
			}
			return;
		}
		Call call = null;
		try {
			// Index 1 in operations is "remove(java.lang.String,java.lang.String)".
			int operation = 1; // operation number.
			call = p4_newCall(operation);
			P4ObjectOutput dataOutput = call.getOutputStream();
			dataOutput.writeObject(arg1);
			dataOutput.writeObject(arg2);
			p4_invoke(call); 
			call.getResultStream();
		}
		catch (java.rmi.RemoteException rexc) {
			throw rexc;
		}
		catch (Exception rex) {
			if (!(class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : 
				(class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(rex.getClass())) {
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
						1, "p4_0011", rex);
			}
			throw (RuntimeException)rex;
		}
		finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Unlike the void methods, the whole body is wrapped so any undeclared Throwable is turned by
	 * rethrow$ into something this signature may throw.
	 */
	public String[] update(java.lang.String arg1, java.util.Properties arg2) throws java.rmi.RemoteException {
		try {
			if (isLocal) {
				if (p4remote == null)
					throw new NoSuchObjectException("");
				Remote rr = (Remote)p4remote.delegate();
				try {
					DeployService remoteInterface = (DeployService)rr;
					// The Properties argument is copied through a replicate stream pair, so the
					// local callee gets its own copy and changes it makes do not reach the
					// caller's object, as with a real remote call.
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					return remoteInterface.update(arg1,
							(Properties)broker.narrow(p4_replicateWithStreams(in1, out1, arg2),
									class$java$util$Properties != null ? class$java$util$Properties :
										(class$java$util$Properties = class$("java.util.Properties"))));
				}
				catch (ClassCastException cce) {
					ReplicateOutputStream outt = p4_getReplicateOutput();
					ReplicateInputStream inn = p4_getReplicateInput(outt);
					// The same stream pair replicates both the value and its Class, so the value's
					// type and the parameter type resolve in the same loader for the reflective
					// lookup.
					Object[] _obj = {arg1, p4_replicateWithStreams(inn, outt, arg2)};
					Class[] _cls = {class$java$lang$String != null ? class$java$lang$String :
							(class$java$lang$String = class$("java.lang.String")),
							(Class)p4_replicateWithStreams(inn, outt, class$java$util$Properties != null ? class$java$util$Properties :
								(class$java$util$Properties = class$("java.util.Properties")))};
					try {
						// The returned array is replicated and narrowed to this loader's String[]
						// before it is handed back.
						return (String[])broker.narrow(p4_replicate(p4_invokeReflect(rr, "update", _obj, _cls)),
								array$Ljava$lang$String != null ? array$Ljava$lang$String :
									(array$Ljava$lang$String = class$("[Ljava.lang.String;")));
					}
					catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
								1, "p4_0022", nsme);
					}
					catch (IllegalAccessException iae) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
								1, "p4_0024", iae);
					}
					catch (InvocationTargetException ite) {
						Throwable tr = (Throwable)p4_replicate(ite.getTargetException());
						if (tr instanceof RemoteException)
							throw (RemoteException)tr;
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
								1, "p4_0026", tr);
					}
				}
				catch (RuntimeException rex) {
					broker.log("P4 Call exception: Exception in execute <update>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw rex;
				}
				catch (RemoteException rex) {
					broker.log("P4 Call exception: Exception in execute <update>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (RemoteException)p4_replicate(rex);
				}
			}
			Call call = null;
			try {
				// Index 2 in operations is "update(java.lang.String,java.util.Properties)".
				int operation = 2; // operation number.
				call = p4_newCall(operation);
				P4ObjectOutput dataOutput = call.getOutputStream();
				dataOutput.writeObject(arg1);
				dataOutput.writeObject(arg2);
				p4_invoke(call);
				P4ObjectInput dataInput = call.getResultStream();
				Object obj = dataInput.readObject();
				String[] _result;
				try {
					// A plain cast covers the usual case; narrow is the fallback when the received
					// object cannot be cast directly to String[].
					_result = (String[])obj;
				}
				catch (ClassCastException cce) {
					_result = (String[])broker.narrow(obj,
							array$Ljava$lang$String != null ? array$Ljava$lang$String :
								(array$Ljava$lang$String = class$("[Ljava.lang.String;")));
				}
				return _result;
			}
			catch (java.rmi.RemoteException rexc) {
				throw rexc;
			}
			catch (Exception rex) {
				if (!(class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : 
					(class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(rex.getClass())) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
							1, "p4_0011", rex);
				}
				throw (RuntimeException)rex;
			}
			finally {
				p4_done(call);
				call.releaseInputStream();
			}
		}
		catch (Throwable undeclared$) {
			// Runs for every exception above, including RemoteException and runtime ones, so what
			// reaches the caller depends on rethrow$.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Same local, reflective and remote paths as the two-argument update; only the Properties
	 * argument is replicated on the local paths, while the String array is passed by reference.
	 */
	public String[] update(java.lang.String arg1, java.lang.String arg2, java.lang.String[] arg3, java.util.Properties arg4) throws java.rmi.RemoteException {
		try {
			if (isLocal) {
				if (p4remote == null)
					throw new NoSuchObjectException("");
				Remote rr = (Remote)p4remote.delegate();
				try {
					DeployService remoteInterface = (DeployService)rr;
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					return remoteInterface.update(arg1, arg2, arg3,
							(Properties)broker.narrow(p4_replicateWithStreams(in1, out1, arg4),
									class$java$util$Properties != null ? class$java$util$Properties :
										(class$java$util$Properties = class$("java.util.Properties"))));
				}
				catch (ClassCastException cce) {
					ReplicateOutputStream outt = p4_getReplicateOutput();
					ReplicateInputStream inn = p4_getReplicateInput(outt);
					// arg3 is passed without copying, so the local callee shares the caller's
					// array.
					Object[] _obj = {arg1, arg2, arg3, p4_replicateWithStreams(inn, outt, arg4)};
					Class[] _cls = {class$java$lang$String != null ? class$java$lang$String :
							(class$java$lang$String = class$("java.lang.String")),
							class$java$lang$String != null ? class$java$lang$String :
								(class$java$lang$String = class$("java.lang.String")),
							array$Ljava$lang$String != null ? array$Ljava$lang$String :
								(array$Ljava$lang$String = class$("[Ljava.lang.String;")),
							(Class)p4_replicateWithStreams(inn, outt, class$java$util$Properties != null ? class$java$util$Properties :
								(class$java$util$Properties = class$("java.util.Properties")))};
					try {
						return (String[])broker.narrow(p4_replicate(p4_invokeReflect(rr, "update", _obj, _cls)),
								array$Ljava$lang$String != null ? array$Ljava$lang$String :
									(array$Ljava$lang$String = class$("[Ljava.lang.String;")));
					}
					catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
								1, "p4_0022", nsme);
					}
					catch (IllegalAccessException iae) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
								1, "p4_0024", iae);
					}
					catch (InvocationTargetException ite) {
						Throwable tr = (Throwable)p4_replicate(ite.getTargetException());
						if (tr instanceof RemoteException)
							throw (RemoteException)tr;
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
								1, "p4_0026", tr);
					}
				}
				catch (RuntimeException rex) {
					broker.log("P4 Call exception: Exception in execute <update>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw rex;
				}
				catch (RemoteException rex) {
					broker.log("P4 Call exception: Exception in execute <update>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (RemoteException)p4_replicate(rex);
				}
			}
			Call call = null;
			try {
				// Index 3 in operations is
				// "update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)".
				int operation = 3; // operation number.
				call = p4_newCall(operation);
				P4ObjectOutput dataOutput = call.getOutputStream();
				// Four writes in parameter order; the server side reads the same sequence.
				dataOutput.writeObject(arg1);
				dataOutput.writeObject(arg2);
				dataOutput.writeObject(arg3);
				dataOutput.writeObject(arg4);
				p4_invoke(call);
				P4ObjectInput dataInput = call.getResultStream();
				Object obj = dataInput.readObject();
				String[] _result;
				try {
					_result = (String[])obj;
				}
				catch (ClassCastException cce) {
					_result = (String[])broker.narrow(obj,
							array$Ljava$lang$String != null ? array$Ljava$lang$String :
								(array$Ljava$lang$String = class$("[Ljava.lang.String;")));
				}
				return _result;
			}
			catch (java.rmi.RemoteException rexc) {
				throw rexc;
			}
			catch (Exception rex) {
				if (!(class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : 
					(class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(rex.getClass())) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(
							1, "p4_0011", rex);
				}
				throw (RuntimeException)rex;
			}
			finally {
				p4_done(call);
				call.releaseInputStream();
			}
		}
		catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Further lazily filled Class caches used by the stub's Class lookups; array$... names hold
	 * array classes looked up by their JVM descriptor, such as "[Ljava.lang.String;".
	 */
	static Class class$java$util$Properties;
	static Class array$Ljava$lang$String;
	static Class array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo;
	static Class class$com$sap$engine$lib$io$SerializableFile;
	static Class array$Lcom$sap$engine$services$deploy$container$ExportInfo;
	static Class array$Lcom$sap$engine$services$deploy$ReferenceObject;
	static Class class$java$util$Hashtable;
	static Class class$com$sap$engine$services$deploy$container$ContainerInfo;
	static Class class$com$sap$engine$services$deploy$DeployCallback;
	static Class class$com$sap$engine$gui$UserNode;
	static Class class$com$sap$engine$services$deploy$ApplicationInformation;
	
	
}
