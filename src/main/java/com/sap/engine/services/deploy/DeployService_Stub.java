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
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.lib.io.SerializableFile;
import java.io.ObjectOutput;
import java.util.Hashtable;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.gui.UserNode;
import java.io.ObjectInput;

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
			Remote rr = p4remote.delegate();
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
			// If p4_newCall itself threw, call is still null and releaseInputStream below is
			// skipped, so the first exception propagates.
			p4_done(call);
			if (call != null) call.releaseInputStream();
		}
	}

	public void remove(java.lang.String arg1, java.lang.String arg2) throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null)
				throw new NoSuchObjectException("");
			Remote rr = p4remote.delegate();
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
			if (call != null) call.releaseInputStream();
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
				Remote rr = p4remote.delegate();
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
				if (call != null) call.releaseInputStream();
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
				Remote rr = p4remote.delegate();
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
				if (call != null) call.releaseInputStream();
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



  public String[] deploy(java.lang.String p1, java.lang.String p2, java.lang.String[] p3, java.util.Properties p4) throws RemoteException {
    if (isLocal == true) {
      // If not connected abandon the call and throw java.rmi.NoSuchObjectException
      if (p4remote == null) { throw new java.rmi.NoSuchObjectException(""); }
      Remote remote = p4remote.delegate();
      try {
        // Try a local call.
        DeployService remoteObject = (DeployService)remote;
        ReplicateOutputStream _P4RemoteOutStream = p4_getReplicateOutput();
        ReplicateInputStream _P4RemoteInStream = p4_getReplicateInput(_P4RemoteOutStream);
        // The Properties argument is sent through the replicate stream pair and narrowed back to
        // Properties before the local call. The other arguments go to the delegate unchanged.
        return remoteObject.deploy(p1, p2, p3, (java.util.Properties)broker.narrow(p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p4), ((class$java$util$Properties == null) ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties)));
      } catch (java.lang.ClassCastException _P4Ex) {
        try {
          ReplicateOutputStream _P4RemoteOutStream = p4_getReplicateOutput();
          ReplicateInputStream _P4RemoteInStream = p4_getReplicateInput(_P4RemoteOutStream);

          // Only the Properties argument goes through the replicate streams, as on the direct
          // path; the Strings and the String array are passed unchanged.
          Object[] _P4RemoteParams = new Object[] {p1, p2, p3, p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p4)};
          // The parameter types must match the deploy(String, String, String[], Properties)
          // signature in order. Only the Properties type goes through replication; the String and
          // String[] types are used as they are.
          Class[] _P4RemoteParamsTypes = new Class[] {((class$java$lang$String == null) ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), ((class$java$lang$String == null) ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), ((array$Ljava$lang$String == null) ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String), (java.lang.Class)p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, ((class$java$util$Properties == null) ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties))};

          return (String[])broker.narrow(p4_replicate(p4_invokeReflect(remote, "deploy", _P4RemoteParams, _P4RemoteParamsTypes)), ((array$Ljava$lang$String == null) ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String));
        } catch (java.lang.NoSuchMethodException _P4Executable) {
          // A missing method surfaces as a P4RuntimeException with code p4_0022.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _P4Executable);
        } catch (java.lang.IllegalAccessException _P4Access) {
          // An inaccessible method surfaces as a P4RuntimeException with code p4_0024.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _P4Access);
        } catch (java.lang.reflect.InvocationTargetException _P4Invocation) {
          // The target exception is replicated first. A RemoteException is rethrown as it is, and
          // anything else is wrapped in a P4RuntimeException with code p4_0026.
          Throwable _P4Exception = (Throwable)p4_replicate(_P4Invocation.getTargetException());
          if (_P4Exception instanceof RemoteException) { throw (RemoteException)_P4Exception; }
          else { throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _P4Exception); }
        }
      } catch (java.lang.RuntimeException _P4Ex) {
        // Runtime exceptions are logged at debug level and rethrown unchanged. This includes the
        // P4RuntimeExceptions raised on the reflective path.
        broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
        broker.log(_P4Ex, P4ObjectBroker.debug);
        throw _P4Ex;
      } catch (java.rmi.RemoteException _P4Ex) {
        broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
        broker.log(_P4Ex, P4ObjectBroker.debug);
        // Remote exceptions are replicated before they are rethrown, so the caller gets the
        // replicated instance.
        throw (RemoteException)p4_replicate(_P4Ex);
      }
    } else {
      Call _P4Call = null;
      try {
        String[] _P4Result;
        // Operation number 4 picks this overload on the remote side. The other overload uses 5 and
        // singleFileUpdate uses 6, so these numbers must stay distinct and stable.
        _P4Call = p4_newCall(4);
        P4ObjectOutput _P4OutStream = _P4Call.getOutputStream();
        // Arguments are written in declaration order. Reordering them would break the call on the
        // remote side.
        _P4OutStream.writeObject(p1);
        _P4OutStream.writeObject(p2);
        _P4OutStream.writeObject(p3);
        _P4OutStream.writeObject(p4);

        p4_invoke(_P4Call);

        P4ObjectInput _P4InpStream = _P4Call.getResultStream();
        Object _P4Tmp;
        _P4Tmp = _P4InpStream.readObject();
        try {
          // A plain cast is tried first. If the result object's class does not cast directly, it
          // is narrowed to String[] through the broker.
          _P4Result = (String[])_P4Tmp;
        } catch(java.lang.ClassCastException _P4Ex) {
          _P4Result = (String[])broker.narrow(_P4Tmp, ((array$Ljava$lang$String == null) ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String));
        }
        return _P4Result;
      } catch (RemoteException _P4Ex) {
        // RemoteException passes through unwrapped, so it is not caught by the generic handler
        // below.
        throw _P4Ex;
      } catch (java.lang.Exception _P4Ex) {
        // Unchecked exceptions are rethrown as they are. Checked ones, such as IO failures while
        // writing or reading, are wrapped in a P4RuntimeException with code p4_0011.
        if (((class$java$lang$RuntimeException == null) ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(_P4Ex.getClass())) {
          throw (java.lang.RuntimeException)_P4Ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _P4Ex);
        }
      } finally {
        // This runs on success and on every exception. It ends the call and releases its input
        // stream.
        p4_done(_P4Call);
        if (_P4Call != null) _P4Call.releaseInputStream();
      }
    }
  }



  public String[] deploy(java.lang.String p1, java.lang.String[] p2, java.util.Properties p3) throws RemoteException {
    if (isLocal == true) {
      // If not connected abandon the call and throw java.rmi.NoSuchObjectException
      if (p4remote == null) { throw new java.rmi.NoSuchObjectException(""); }
      Remote remote = p4remote.delegate();
      try {
        // Try a local call.
        DeployService remoteObject = (DeployService)remote;
        ReplicateOutputStream _P4RemoteOutStream = p4_getReplicateOutput();
        ReplicateInputStream _P4RemoteInStream = p4_getReplicateInput(_P4RemoteOutStream);
        // The Properties argument is replicated and narrowed exactly as in the four-argument
        // overload.
        return remoteObject.deploy(p1, p2, (java.util.Properties)broker.narrow(p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p3), ((class$java$util$Properties == null) ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties)));
      } catch (java.lang.ClassCastException _P4Ex) {
        try {
          ReplicateOutputStream _P4RemoteOutStream = p4_getReplicateOutput();
          ReplicateInputStream _P4RemoteInStream = p4_getReplicateInput(_P4RemoteOutStream);

          Object[] _P4RemoteParams = new Object[] {p1, p2, p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p3)};
          // Types for deploy(String, String[], Properties), in signature order. Only the
          // Properties type is replicated.
          Class[] _P4RemoteParamsTypes = new Class[] {((class$java$lang$String == null) ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), ((array$Ljava$lang$String == null) ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String), (java.lang.Class)p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, ((class$java$util$Properties == null) ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties))};

          return (String[])broker.narrow(p4_replicate(p4_invokeReflect(remote, "deploy", _P4RemoteParams, _P4RemoteParamsTypes)), ((array$Ljava$lang$String == null) ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String));
        } catch (java.lang.NoSuchMethodException _P4Executable) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _P4Executable);
        } catch (java.lang.IllegalAccessException _P4Access) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _P4Access);
        } catch (java.lang.reflect.InvocationTargetException _P4Invocation) {
          Throwable _P4Exception = (Throwable)p4_replicate(_P4Invocation.getTargetException());
          if (_P4Exception instanceof RemoteException) { throw (RemoteException)_P4Exception; }
          else { throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _P4Exception); }
        }
      } catch (java.lang.RuntimeException _P4Ex) {
        broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
        broker.log(_P4Ex, P4ObjectBroker.debug);
        throw _P4Ex;
      } catch (java.rmi.RemoteException _P4Ex) {
        broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
        broker.log(_P4Ex, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(_P4Ex);
      }
    } else {
      Call _P4Call = null;
      try {
        String[] _P4Result;
        // Operation number 5 identifies this three-argument deploy overload on the remote side.
        _P4Call = p4_newCall(5);
        P4ObjectOutput _P4OutStream = _P4Call.getOutputStream();
        _P4OutStream.writeObject(p1);
        _P4OutStream.writeObject(p2);
        _P4OutStream.writeObject(p3);

        p4_invoke(_P4Call);

        P4ObjectInput _P4InpStream = _P4Call.getResultStream();
        Object _P4Tmp;
        _P4Tmp = _P4InpStream.readObject();
        try {
          _P4Result = (String[])_P4Tmp;
        } catch(java.lang.ClassCastException _P4Ex) {
          _P4Result = (String[])broker.narrow(_P4Tmp, ((array$Ljava$lang$String == null) ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String));
        }
        return _P4Result;
      } catch (RemoteException _P4Ex) {
        throw _P4Ex;
      } catch (java.lang.Exception _P4Ex) {
        if (((class$java$lang$RuntimeException == null) ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(_P4Ex.getClass())) {
          throw (java.lang.RuntimeException)_P4Ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _P4Ex);
        }
      } finally {
        p4_done(_P4Call);
        if (_P4Call != null) _P4Call.releaseInputStream();
      }
    }
  }



  public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[] p1, java.lang.String p2, java.util.Properties p3) throws java.rmi.RemoteException {
    if (isLocal == true) {
      // If not connected abandon the call and throw java.rmi.NoSuchObjectException
      if (p4remote == null) { throw new java.rmi.NoSuchObjectException(""); }
      Remote remote = p4remote.delegate();
      try {
        // Try a local call.
        DeployService remoteObject = (DeployService)remote;
        ReplicateOutputStream _P4RemoteOutStream = p4_getReplicateOutput();
        ReplicateInputStream _P4RemoteInStream = p4_getReplicateInput(_P4RemoteOutStream);
        // The FileUpdateInfo array and the Properties are both replicated through the same stream
        // pair. Each one is narrowed back to its declared type before the delegate is called.
        remoteObject.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[])broker.narrow(p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p1), ((array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null) ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") : array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo)), p2, (java.util.Properties)broker.narrow(p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p3), ((class$java$util$Properties == null) ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties)));
        return;
      } catch (java.lang.ClassCastException _P4Ex) {
        try {
          ReplicateOutputStream _P4RemoteOutStream = p4_getReplicateOutput();
          ReplicateInputStream _P4RemoteInStream = p4_getReplicateInput(_P4RemoteOutStream);

          Object[] _P4RemoteParams = new Object[] {p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p1), p2, p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p3)};
          // Both the FileUpdateInfo[] type and the Properties type are replicated, while the
          // String type is not. This mirrors how the arguments themselves are treated.
          Class[] _P4RemoteParamsTypes = new Class[] {(java.lang.Class)p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, ((array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null) ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") : array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo)), ((class$java$lang$String == null) ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), (java.lang.Class)p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, ((class$java$util$Properties == null) ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties))};

          // The method returns nothing, so the reflective result is ignored.
          p4_invokeReflect(remote, "singleFileUpdate", _P4RemoteParams, _P4RemoteParamsTypes);
          return;
        } catch (java.lang.NoSuchMethodException _P4Executable) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _P4Executable);
        } catch (java.lang.IllegalAccessException _P4Access) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _P4Access);
        } catch (java.lang.reflect.InvocationTargetException _P4Invocation) {
          Throwable _P4Exception = (Throwable)p4_replicate(_P4Invocation.getTargetException());
          if (_P4Exception instanceof RemoteException) { throw (RemoteException)_P4Exception; }
          else { throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _P4Exception); }
        }
      } catch (java.lang.RuntimeException _P4Ex) {
        broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
        broker.log(_P4Ex, P4ObjectBroker.debug);
        throw _P4Ex;
      } catch (java.rmi.RemoteException _P4Ex) {
        broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
        broker.log(_P4Ex, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(_P4Ex);
      }
    } else {
      Call _P4Call = null;
      try {
        // Operation number 6 identifies singleFileUpdate on the remote side.
        _P4Call = p4_newCall(6);
        P4ObjectOutput _P4OutStream = _P4Call.getOutputStream();
        _P4OutStream.writeObject(p1);
        _P4OutStream.writeObject(p2);
        _P4OutStream.writeObject(p3);

        p4_invoke(_P4Call);

        // The result stream is fetched even though no value is read from it, because the method is
        // void.
        _P4Call.getResultStream();
      } catch (RemoteException _P4Ex) {
        throw _P4Ex;
      } catch (java.lang.Exception _P4Ex) {
        if (((class$java$lang$RuntimeException == null) ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(_P4Ex.getClass())) {
          throw (java.lang.RuntimeException)_P4Ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _P4Ex);
        }
      } finally {
        p4_done(_P4Call);
        if (_P4Call != null) _P4Call.releaseInputStream();
      }
    }
  }



  /**
   * Sends a batch of file updates together with two strings and Properties. It returns nothing,
   * and failures arrive only as exceptions.
   */
  public void singleFileUpdate(FileUpdateInfo[] in0, java.lang.String in1, java.lang.String in2, java.util.Properties in3) throws java.rmi.RemoteException {
    // When the target lives in this process, the call goes to the delegate directly instead of
    // being sent over P4.
    if (isLocal) {
      // A missing p4remote means the local target is gone, which is reported the way a remote call
      // to a dead object would be.
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote p4delegate = p4remote.delegate();
      try {
        // This cast succeeds only when the delegate implements this very DeployService type. If
        // the delegate sees the interface through another class loader, the ClassCastException
        // sends the call to the reflective path below.
        DeployService delegate = (DeployService)p4delegate;
        {
          ReplicateOutputStream p4outputStream = p4_getReplicateOutput();
          ReplicateInputStream p4inputStream = p4_getReplicateInput(p4outputStream);
          // The array and Properties arguments pass through p4_replicateWithStreams on one shared
          // stream pair before the direct call. The two String arguments are handed over as they
          // are.
          delegate.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[])(broker.narrow(p4_replicateWithStreams(p4inputStream, p4outputStream, in0), ((array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo != null) ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo : (array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;"))))), in1, in2, (java.util.Properties)(broker.narrow(p4_replicateWithStreams(p4inputStream, p4outputStream, in3), ((class$java$util$Properties != null) ? class$java$util$Properties : (class$java$util$Properties = class$("java.util.Properties"))))));
          return;
        }
      } catch (ClassCastException cce) {
        try {
          ReplicateOutputStream p4outputStream = p4_getReplicateOutput();
          ReplicateInputStream p4inputStream = p4_getReplicateInput(p4outputStream);
          Object p4real0 = p4_replicateWithStreams(p4inputStream, p4outputStream, in0);
          Object p4real1 = in1;
          Object p4real2 = in2;
          Object p4real3 = p4_replicateWithStreams(p4inputStream, p4outputStream, in3);
          Object p4real[] = { p4real0, p4real1, p4real2, p4real3 };
          // The Class objects for the array and Properties parameters go through the same stream
          // pair as the values, so the signature and the arguments are matched on the delegate's
          // side. The String parameters use the local String class unchanged.
          Class p4signature[] = { ((Class)p4_replicateWithStreams(p4inputStream, p4outputStream, ((array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo != null) ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo : (array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;"))))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((Class)p4_replicateWithStreams(p4inputStream, p4outputStream, ((class$java$util$Properties != null) ? class$java$util$Properties : (class$java$util$Properties = class$("java.util.Properties"))))) };
          p4_invokeReflect(p4delegate, "singleFileUpdate", p4real, p4signature);
          return;
        } catch (NoSuchMethodException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4ex);
        } catch (IllegalAccessException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4ex);
        } catch (InvocationTargetException p4ex) {
          Throwable p4exception = p4ex.getTargetException();
          // The target exception is replicated before it is rethrown. A RemoteException keeps its
          // type, and anything else is wrapped as p4_0026.
          p4exception = (Throwable)p4_replicate(p4exception);
          if (p4exception instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exception;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4exception);
        }
      } catch (RuntimeException p4exception) {
        // Runtime exceptions are logged at debug level and rethrown as they are. RemoteExceptions
        // below are also replicated before they are rethrown.
        broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        throw p4exception;
      } catch (RemoteException p4exception) {
        broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        p4exception = (RemoteException)p4_replicate(p4exception);
        throw p4exception;
      }
    }
    Call p4call = null;
    try {
      // Operation number 7 and the order of the writeObject calls below must match the server-side
      // dispatch for singleFileUpdate. listContainers uses 8, listApplications 9 and listElements
      // 10.
      p4call = p4_newCall(7);
      P4ObjectOutput p4out = p4call.getOutputStream();
      p4out.writeObject(in0);
      p4out.writeObject(in1);
      p4out.writeObject(in2);
      p4out.writeObject(in3);
      p4_invoke(p4call);
      // The call is void, but the result stream is still requested so that a failure reported by
      // the server surfaces here instead of being dropped.
      p4call.getResultStream();
    } catch (RemoteException p4ex) {
      throw p4ex;
    } catch (Exception p4e) {
      // Unchecked exceptions are rethrown unchanged. Any other checked exception is wrapped as
      // p4_0011, so callers only ever see RemoteException or a RuntimeException.
      if (((class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4e.getClass()))
        throw (RuntimeException)p4e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4e);
    } finally {
      // This runs on every path, including failures, so the call is always handed back and its
      // input stream released.
      p4_done(p4call);
      if (p4call != null) p4call.releaseInputStream();
    } 
  }



  /**
   * Lists containers filtered by the given array. It is local-direct, reflective or remote
   * depending on where the target lives and which interface type it implements.
   */
  public java.lang.String[] listContainers(java.lang.String[] in0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote p4delegate = p4remote.delegate();
      try {
        DeployService delegate = (DeployService)p4delegate;
        {
          // The direct path returns the delegate's array without replication, unlike the
          // reflective path below.
          return delegate.listContainers(in0);
        }
      } catch (ClassCastException cce) {
        try {
          Object p4real[] = { in0 };
          Class p4signature[] = { ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))) };
          // The reflective result is replicated and then narrowed to String[], because its class
          // may come from the delegate's loader.
          return (java.lang.String[])broker.narrow(p4_replicate(p4_invokeReflect(p4delegate, "listContainers", p4real, p4signature)), ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))));
        } catch (NoSuchMethodException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4ex);
        } catch (IllegalAccessException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4ex);
        } catch (InvocationTargetException p4ex) {
          Throwable p4exception = p4ex.getTargetException();
          p4exception = (Throwable)p4_replicate(p4exception);
          if (p4exception instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exception;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4exception);
        }
      } catch (RuntimeException p4exception) {
        broker.log("P4 Call exception: Exception in execute <listContainers>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        throw p4exception;
      } catch (RemoteException p4exception) {
        broker.log("P4 Call exception: Exception in execute <listContainers>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        p4exception = (RemoteException)p4_replicate(p4exception);
        throw p4exception;
      }
    }
    Call p4call = null;
    try {
      p4call = p4_newCall(8);
      P4ObjectOutput p4out = p4call.getOutputStream();
      p4out.writeObject(in0);
      p4_invoke(p4call);
      P4ObjectInput p4in = p4call.getResultStream();
      Object p4result = p4in.readObject();
      try {
        // The plain cast covers the usual case. If the array class was resolved by another loader,
        // the broker narrows the result instead.
        return (java.lang.String[])p4result;
      } catch (ClassCastException cce) {
        return (java.lang.String[])broker.narrow(p4result, ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))));
      } 
    } catch (RemoteException p4ex) {
      throw p4ex;
    } catch (Exception p4e) {
      if (((class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4e.getClass()))
        throw (RuntimeException)p4e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4e);
    } finally {
      p4_done(p4call);
      if (p4call != null) p4call.releaseInputStream();
    } 
  }



  /**
   * Lists applications for the first argument, filtered by the array, using the same three-way
   * dispatch as listContainers.
   */
  public java.lang.String[] listApplications(java.lang.String in0, java.lang.String[] in1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote p4delegate = p4remote.delegate();
      try {
        DeployService delegate = (DeployService)p4delegate;
        {
          return delegate.listApplications(in0, in1);
        }
      } catch (ClassCastException cce) {
        try {
          Object p4real[] = { in0, in1 };
          Class p4signature[] = { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))) };
          return (java.lang.String[])broker.narrow(p4_replicate(p4_invokeReflect(p4delegate, "listApplications", p4real, p4signature)), ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))));
        } catch (NoSuchMethodException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4ex);
        } catch (IllegalAccessException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4ex);
        } catch (InvocationTargetException p4ex) {
          Throwable p4exception = p4ex.getTargetException();
          p4exception = (Throwable)p4_replicate(p4exception);
          if (p4exception instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exception;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4exception);
        }
      } catch (RuntimeException p4exception) {
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        throw p4exception;
      } catch (RemoteException p4exception) {
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        p4exception = (RemoteException)p4_replicate(p4exception);
        throw p4exception;
      }
    }
    Call p4call = null;
    try {
      p4call = p4_newCall(9);
      P4ObjectOutput p4out = p4call.getOutputStream();
      p4out.writeObject(in0);
      p4out.writeObject(in1);
      p4_invoke(p4call);
      P4ObjectInput p4in = p4call.getResultStream();
      Object p4result = p4in.readObject();
      try {
        return (java.lang.String[])p4result;
      } catch (ClassCastException cce) {
        return (java.lang.String[])broker.narrow(p4result, ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))));
      } 
    } catch (RemoteException p4ex) {
      throw p4ex;
    } catch (Exception p4e) {
      if (((class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4e.getClass()))
        throw (RuntimeException)p4e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4e);
    } finally {
      p4_done(p4call);
      if (p4call != null) p4call.releaseInputStream();
    } 
  }



  /**
   * Lists elements selected by three strings and a filter array. Arguments are written in
   * declaration order for operation 10.
   */
  public java.lang.String[] listElements(java.lang.String in0, java.lang.String in1, java.lang.String in2, java.lang.String[] in3) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote p4delegate = p4remote.delegate();
      try {
        DeployService delegate = (DeployService)p4delegate;
        {
          return delegate.listElements(in0, in1, in2, in3);
        }
      } catch (ClassCastException cce) {
        try {
          Object p4real[] = { in0, in1, in2, in3 };
          Class p4signature[] = { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))) };
          return (java.lang.String[])broker.narrow(p4_replicate(p4_invokeReflect(p4delegate, "listElements", p4real, p4signature)), ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))));
        } catch (NoSuchMethodException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4ex);
        } catch (IllegalAccessException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4ex);
        } catch (InvocationTargetException p4ex) {
          Throwable p4exception = p4ex.getTargetException();
          p4exception = (Throwable)p4_replicate(p4exception);
          if (p4exception instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exception;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4exception);
        }
      } catch (RuntimeException p4exception) {
        broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        throw p4exception;
      } catch (RemoteException p4exception) {
        broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        p4exception = (RemoteException)p4_replicate(p4exception);
        throw p4exception;
      }
    }
    Call p4call = null;
    try {
      p4call = p4_newCall(10);
      P4ObjectOutput p4out = p4call.getOutputStream();
      p4out.writeObject(in0);
      p4out.writeObject(in1);
      p4out.writeObject(in2);
      p4out.writeObject(in3);
      p4_invoke(p4call);
      P4ObjectInput p4in = p4call.getResultStream();
      Object p4result = p4in.readObject();
      try {
        return (java.lang.String[])p4result;
      } catch (ClassCastException cce) {
        return (java.lang.String[])broker.narrow(p4result, ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))));
      } 
    } catch (RemoteException p4ex) {
      throw p4ex;
    } catch (Exception p4e) {
      if (((class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4e.getClass()))
        throw (RuntimeException)p4e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4e);
    } finally {
      p4_done(p4call);
      if (p4call != null) p4call.releaseInputStream();
    } 
  }



	public String[] listElements(java.lang.String arg0, java.lang.String arg1, java.lang.String[] arg2) throws java.rmi.RemoteException {
		// When the stub and the implementation are in the same VM, the call goes straight to the
		// delegate and skips the P4 wire protocol.
		if (super.isLocal == true) {
			Remote l_source = null;
			if (super.p4remote == null) {
				// A local stub with no remote reference means the exported object is gone, so the
				// call fails as with a dead remote object.
				throw new NoSuchObjectException("");
			} else {
				l_source = super.p4remote.delegate();
			}
			try {
				com.sap.engine.services.deploy.DeployService l_target = (com.sap.engine.services.deploy.DeployService) l_source;
				// The delegate's result is returned as is, without replicate or narrow, unlike the
				// getClientJar methods, so the caller and the delegate share the same array.
				return l_target.listElements(arg0, arg1, arg2);
			} catch (ClassCastException cce_6) {
				// the delegate does not implement the interface: invoke by reflection
				Object[] p4_params_0 = new Object[3];
				p4_params_0[0] = arg0;
				p4_params_0[1] = arg1;
				p4_params_0[2] = arg2;
				Class[] p4_signature_0 = new Class[3];
				// The signature must list the exact declared parameter types; reflection lookup
				// fails with NoSuchMethodException (p4_0022) if these differ from the
				// implementation's method.
				p4_signature_0[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				p4_signature_0[1] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				// The array class is looked up by its JVM descriptor name, and the result is
				// cached in the static field after the first use.
				p4_signature_0[2] = array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String ;
				try {
					// The result is replicated before narrowing, so the caller gets its own copy
					// and not the object held by the local delegate.
					return (String[]) super.broker.narrow(p4_replicate(p4_invokeReflect(l_source, "listElements", p4_params_0, p4_signature_0)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String );
				} catch (NoSuchMethodException nsme_6) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme_6);
				} catch (IllegalAccessException iae_6) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae_6);
				} catch (InvocationTargetException ite_6) {
					// The target exception is replicated like a return value, so the caller never
					// holds the delegate's own exception object.
					Throwable t_7 = (Throwable) p4_replicate(ite_6.getTargetException());
					// Only RemoteException can pass through unchanged, because it is the only
					// checked exception the interface declares; anything else is wrapped as
					// P4RuntimeException p4_0026.
					if (t_7 instanceof RemoteException) {
						throw (RemoteException) t_7;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t_7);
					}
				}
			} catch (RuntimeException re_3) {
				// Exceptions are logged at debug level and then rethrown, so logging does not
				// change what the caller sees.
				super.broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
				super.broker.log(re_3, P4ObjectBroker.debug);
				throw re_3;
			} catch (RemoteException re_4) {
				super.broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
				super.broker.log(re_4, P4ObjectBroker.debug);
				// The rethrown RemoteException is a replicated copy, which matches how return
				// values and target exceptions are handed back on this path.
				throw (RemoteException) p4_replicate(re_4);
			}
		} else {
			Call p4_call_0 = null;
			try {
				try {
					// Operation number 11 picks the remote method on the other side; it must match
					// the server's numbering, and each method of this stub uses its own number (11
					// to 14).
					p4_call_0 = p4_newCall(11);
					P4ObjectOutput p4_out_0 = p4_call_0.getOutputStream();
					// Arguments are written in declaration order, and the receiving side reads
					// them in the same order, so reordering these writes breaks the call.
					p4_out_0.writeObject(arg0);
					p4_out_0.writeObject(arg1);
					p4_out_0.writeObject(arg2);
					p4_invoke(p4_call_0);
					P4ObjectInput p4_in_0 = p4_call_0.getResultStream();
					Object p4_obj_0 = p4_in_0.readObject();
					String[] p4_return_0 = null;
					try {
						// A plain cast is tried first; only if the object arrives as some other
						// representation does the broker narrow it to String[].
						p4_return_0 = (String[]) p4_obj_0;
					} catch (ClassCastException cce1_9) {
						p4_return_0 = (String[]) super.broker.narrow(p4_obj_0, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String );
					}
					return p4_return_0;
				} catch (RemoteException re2_7) {
					throw re2_7;
				} catch (Exception e_8) {
					// Runtime exceptions pass through unchanged; any other checked exception, such
					// as an I/O or class-not-found error while reading the result, is wrapped as
					// P4RuntimeException p4_0011.
					if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e_8.getClass())) {
						throw (RuntimeException) e_8;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e_8);
					}
				}
			} finally {
				p4_done(p4_call_0);
				// p4_done runs first so the call is finished even if releasing the input stream
				// throws; if p4_newCall failed, p4_call_0 is still null here and this line is
				// skipped, so the original exception propagates.
				if (p4_call_0 != null) p4_call_0.releaseInputStream();
			}
		}
	}



	public SerializableFile getClientJar(java.lang.String arg0) throws java.rmi.RemoteException {
		if (super.isLocal == true) {
			Remote l_source = null;
			if (super.p4remote == null) {
				throw new NoSuchObjectException("");
			} else {
				l_source = super.p4remote.delegate();
			}
			try {
				com.sap.engine.services.deploy.DeployService l_target = (com.sap.engine.services.deploy.DeployService) l_source;
				// Local results go through replicate and narrow, so callers get their own copy
				// with the same type whether the call was local or remote.
				return (SerializableFile) super.broker.narrow(p4_replicate(l_target.getClientJar(arg0)), class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile );
			} catch (ClassCastException cce_7) {
				// the delegate does not implement the interface: invoke by reflection
				Object[] p4_params_0 = new Object[1];
				p4_params_0[0] = arg0;
				Class[] p4_signature_0 = new Class[1];
				p4_signature_0[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				try {
					return (SerializableFile) super.broker.narrow(p4_replicate(p4_invokeReflect(l_source, "getClientJar", p4_params_0, p4_signature_0)), class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile );
				} catch (NoSuchMethodException nsme_7) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme_7);
				} catch (IllegalAccessException iae_7) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae_7);
				} catch (InvocationTargetException ite_7) {
					Throwable t_8 = (Throwable) p4_replicate(ite_7.getTargetException());
					if (t_8 instanceof RemoteException) {
						throw (RemoteException) t_8;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t_8);
					}
				}
			} catch (RuntimeException re_4) {
				super.broker.log("P4 Call exception: Exception in execute <getClientJar>", P4ObjectBroker.debug);
				super.broker.log(re_4, P4ObjectBroker.debug);
				throw re_4;
			} catch (RemoteException re_5) {
				super.broker.log("P4 Call exception: Exception in execute <getClientJar>", P4ObjectBroker.debug);
				super.broker.log(re_5, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(re_5);
			}
		} else {
			Call p4_call_1 = null;
			try {
				try {
					// Operation 12 is the one-argument getClientJar; the two-argument overload
					// uses 13, so overloads are told apart by number and not by name.
					p4_call_1 = p4_newCall(12);
					P4ObjectOutput p4_out_1 = p4_call_1.getOutputStream();
					p4_out_1.writeObject(arg0);
					p4_invoke(p4_call_1);
					P4ObjectInput p4_in_1 = p4_call_1.getResultStream();
					Object p4_obj_1 = p4_in_1.readObject();
					SerializableFile p4_return_1 = null;
					try {
						p4_return_1 = (SerializableFile) p4_obj_1;
					} catch (ClassCastException cce1_10) {
						p4_return_1 = (SerializableFile) super.broker.narrow(p4_obj_1, class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile );
					}
					return p4_return_1;
				} catch (RemoteException re2_8) {
					throw re2_8;
				} catch (Exception e_9) {
					if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e_9.getClass())) {
						throw (RuntimeException) e_9;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e_9);
					}
				}
			} finally {
				p4_done(p4_call_1);
				if (p4_call_1 != null) p4_call_1.releaseInputStream();
			}
		}
	}



	public SerializableFile getClientJar(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException {
		if (super.isLocal == true) {
			Remote l_source = null;
			if (super.p4remote == null) {
				throw new NoSuchObjectException("");
			} else {
				l_source = super.p4remote.delegate();
			}
			try {
				com.sap.engine.services.deploy.DeployService l_target = (com.sap.engine.services.deploy.DeployService) l_source;
				return (SerializableFile) super.broker.narrow(p4_replicate(l_target.getClientJar(arg0, arg1)), class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile );
			} catch (ClassCastException cce_8) {
				// the delegate does not implement the interface: invoke by reflection
				Object[] p4_params_1 = new Object[2];
				p4_params_1[0] = arg0;
				p4_params_1[1] = arg1;
				Class[] p4_signature_1 = new Class[2];
				p4_signature_1[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				p4_signature_1[1] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				try {
					return (SerializableFile) super.broker.narrow(p4_replicate(p4_invokeReflect(l_source, "getClientJar", p4_params_1, p4_signature_1)), class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile );
				} catch (NoSuchMethodException nsme_8) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme_8);
				} catch (IllegalAccessException iae_8) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae_8);
				} catch (InvocationTargetException ite_8) {
					Throwable t_9 = (Throwable) p4_replicate(ite_8.getTargetException());
					if (t_9 instanceof RemoteException) {
						throw (RemoteException) t_9;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t_9);
					}
				}
			} catch (RuntimeException re_5) {
				super.broker.log("P4 Call exception: Exception in execute <getClientJar>", P4ObjectBroker.debug);
				super.broker.log(re_5, P4ObjectBroker.debug);
				throw re_5;
			} catch (RemoteException re_6) {
				super.broker.log("P4 Call exception: Exception in execute <getClientJar>", P4ObjectBroker.debug);
				super.broker.log(re_6, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(re_6);
			}
		} else {
			Call p4_call_2 = null;
			try {
				try {
					// Operation 13 must stay different from 12 even though the method name is the
					// same.
					p4_call_2 = p4_newCall(13);
					P4ObjectOutput p4_out_2 = p4_call_2.getOutputStream();
					p4_out_2.writeObject(arg0);
					p4_out_2.writeObject(arg1);
					p4_invoke(p4_call_2);
					P4ObjectInput p4_in_2 = p4_call_2.getResultStream();
					Object p4_obj_2 = p4_in_2.readObject();
					SerializableFile p4_return_2 = null;
					try {
						p4_return_2 = (SerializableFile) p4_obj_2;
					} catch (ClassCastException cce1_11) {
						p4_return_2 = (SerializableFile) super.broker.narrow(p4_obj_2, class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile );
					}
					return p4_return_2;
				} catch (RemoteException re2_9) {
					throw re2_9;
				} catch (Exception e_10) {
					if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e_10.getClass())) {
						throw (RuntimeException) e_10;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e_10);
					}
				}
			} finally {
				p4_done(p4_call_2);
				if (p4_call_2 != null) p4_call_2.releaseInputStream();
			}
		}
	}



	/**
	 * The call is void, so on both paths success is only the absence of an exception.
	 */
	public void stopApplication(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException {
		if (super.isLocal == true) {
			Remote l_source = null;
			if (super.p4remote == null) {
				throw new NoSuchObjectException("");
			} else {
				l_source = super.p4remote.delegate();
			}
			try {
				com.sap.engine.services.deploy.DeployService l_target = (com.sap.engine.services.deploy.DeployService) l_source;
				l_target.stopApplication(arg0, arg1);
				return;
			} catch (ClassCastException cce_9) {
				// the delegate does not implement the interface: invoke by reflection
				Object[] p4_params_2 = new Object[2];
				p4_params_2[0] = arg0;
				p4_params_2[1] = arg1;
				Class[] p4_signature_2 = new Class[2];
				p4_signature_2[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				p4_signature_2[1] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				try {
					p4_invokeReflect(l_source, "stopApplication", p4_params_2, p4_signature_2);
					return;
				} catch (NoSuchMethodException nsme_9) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme_9);
				} catch (IllegalAccessException iae_9) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae_9);
				} catch (InvocationTargetException ite_9) {
					Throwable t_10 = (Throwable) p4_replicate(ite_9.getTargetException());
					if (t_10 instanceof RemoteException) {
						throw (RemoteException) t_10;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t_10);
					}
				}
			} catch (RuntimeException re_6) {
				super.broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
				super.broker.log(re_6, P4ObjectBroker.debug);
				throw re_6;
			} catch (RemoteException re_7) {
				super.broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
				super.broker.log(re_7, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(re_7);
			}
		} else {
			Call p4_call_3 = null;
			try {
				// stopApplication returns nothing, but the result stream is still fetched so that
				// a failure reported by the server can surface before the call is finished.
				p4_call_3 = p4_newCall(14);
				P4ObjectOutput p4_out_3 = p4_call_3.getOutputStream();
				p4_out_3.writeObject(arg0);
				p4_out_3.writeObject(arg1);
				p4_invoke(p4_call_3);
				// The stream is read only for its side effects; no value is read from it.
				p4_call_3.getResultStream();
				return;
			} catch (RemoteException re2_10) {
				throw re2_10;
			} catch (Exception e_11) {
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e_11.getClass())) {
					throw (RuntimeException) e_11;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e_11);
				}
			} finally {
				// There is no inner try here, because there is no return value to convert; cleanup
				// runs the same way as in the other methods.
				p4_done(p4_call_3);
				if (p4_call_3 != null) p4_call_3.releaseInputStream();
			}
		}
	}



  /**
   * The stub tries the in-process delegate first and uses the P4 wire call only when isLocal is
   * false. Every overload follows this pattern, and each sends its arguments in declaration order
   * under its own call number.
   */
  public void stopApplication(String appName, Properties properties) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          ReplicateOutputStream replicateOut = p4_getReplicateOutput();
          ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
          // Properties is a mutable object, so the local delegate gets a copy made through the
          // replicate streams rather than the caller's instance, the same as a remote callee would
          // see; the broker then narrows the copy back to Properties before the call.
          p4_remote.stopApplication(appName,(Properties) broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, properties),Properties.class));
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          // the delegate comes from another class loader: copy the arguments and call it by reflection
          ReplicateOutputStream replicateOut = p4_getReplicateOutput();
          ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
          Object p4_params[] = {
            appName,
            p4_replicateWithStreams(replicateIn, replicateOut, properties)
          };
          Class p4_cl[] = {
            String.class,
            (Class) p4_replicateWithStreams(replicateIn, replicateOut, Properties.class),
          };
          try {
            p4_invokeReflect(p4_cls, "stopApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            // The target exception is replicated before it is rethrown, so the caller never
            // receives an object from the delegate's class loader; only a RemoteException keeps
            // its declared type, and anything else comes back wrapped in a P4RuntimeException.
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          // Runtime exceptions from the local path are logged at debug level and rethrown
          // unchanged, without replication, unlike remote exceptions.
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          // The RemoteException is logged first and then rethrown as a replicated copy, so the
          // caller gets an exception built from its own view of the classes.
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        // A local stub whose delegate is null has no object to call, so the call fails here and is
        // never sent over the wire.
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      // The call number selects the remote method. Numbers 15 to 21 each belong to one overload in
      // this class, so changing a number or the order of the writeObject calls breaks the match
      // with the receiving side.
      call = p4_newCall(15);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_out.writeObject(properties);
      p4_invoke(call);
      // The result stream is read even though the method returns void, because an exception thrown
      // by the remote method is only reported when the reply is read.
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      // Runtime exceptions pass through unchanged. Any other checked exception is wrapped in a
      // P4RuntimeException, so the method only ever throws RemoteException or unchecked
      // exceptions.
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      // p4_done runs in all cases, including when p4_newCall failed and call is still null. The
      // input stream is released only if a call was created.
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }



  /**
   * String arguments are passed to the delegate directly, with no replication. Only the Properties
   * overloads copy their argument before a local call.
   */
  public void stopApplication(String appName) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          p4_remote.stopApplication(appName);
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          // On a class-loader mismatch the array and its types go to reflection unchanged; only
          // Properties is replicated.
          Object p4_params[] = {
            appName
          };
          Class p4_cl[] = {
            String.class,
          };
          try {
            p4_invokeReflect(p4_cls, "stopApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      call = p4_newCall(16);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_invoke(call);
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }



  public void stopApplication(String appName, String[] appServices) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          // The appServices array is handed to the delegate as the same instance, so changes the
          // delegate makes to its elements are visible to the caller on the local path, but not on
          // the remote path.
          p4_remote.stopApplication(appName,appServices);
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          Object p4_params[] = {
            appName,
            appServices
          };
          // Reflection needs the exact parameter types; String[].class selects this overload over
          // the one that takes Properties or a single String.
          Class p4_cl[] = {
            String.class,
            String[].class,
          };
          try {
            p4_invokeReflect(p4_cls, "stopApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      call = p4_newCall(17);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_out.writeObject(appServices);
      p4_invoke(call);
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }



  /**
   * Call number 18 is the only overload that sends three arguments: the application, one service
   * name, and component names.
   */
  public void stopApplication(String appName, String appServiceName, String[] componentNames) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          // componentNames is not copied on the local path, the same as in the other array
          // overloads.
          p4_remote.stopApplication(appName,appServiceName,componentNames);
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          Object p4_params[] = {
            appName,
            appServiceName,
            componentNames
          };
          Class p4_cl[] = {
            String.class,
            String.class,
            String[].class,
          };
          try {
            p4_invokeReflect(p4_cls, "stopApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      call = p4_newCall(18);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_out.writeObject(appServiceName);
      p4_out.writeObject(componentNames);
      p4_invoke(call);
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }



  /**
   * The start overloads follow the same structure and error mapping as the stop overloads, using
   * call numbers 19 to 21.
   */
  public void startApplication(String appName, String appServiceName) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          p4_remote.startApplication(appName,appServiceName);
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          Object p4_params[] = {
            appName,
            appServiceName
          };
          // Two String.class entries keep this lookup separate from the startApplication(String,
          // String[]) overload, which uses the same method name.
          Class p4_cl[] = {
            String.class,
            String.class,
          };
          try {
            p4_invokeReflect(p4_cls, "startApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <startApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <startApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      call = p4_newCall(19);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_out.writeObject(appServiceName);
      p4_invoke(call);
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }



  /**
   * The parameter is named like a single service but holds an array. Call number 20 separates it
   * from the single-String version.
   */
  public void startApplication(String appName, String[] appServiceName) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          p4_remote.startApplication(appName,appServiceName);
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          Object p4_params[] = {
            appName,
            appServiceName
          };
          Class p4_cl[] = {
            String.class,
            String[].class,
          };
          try {
            p4_invokeReflect(p4_cls, "startApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <startApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <startApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      call = p4_newCall(20);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_out.writeObject(appServiceName);
      p4_invoke(call);
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }



  /**
   * Properties is replicated twice here: once on the normal local path, and again inside the
   * reflective fallback, because the first copy may already have failed with the
   * ClassCastException.
   */
  public void startApplication(String appName, Properties properties) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          ReplicateOutputStream replicateOut = p4_getReplicateOutput();
          ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
          // The narrow call casts the replicated object back to Properties for the typed interface
          // method. A failure there is a ClassCastException and leads to the reflective fallback.
          p4_remote.startApplication(appName,(Properties) broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, properties),Properties.class));
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          // the delegate comes from another class loader: copy the arguments and call it by reflection
          ReplicateOutputStream replicateOut = p4_getReplicateOutput();
          ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
          Object p4_params[] = {
            appName,
            p4_replicateWithStreams(replicateIn, replicateOut, properties)
          };
          Class p4_cl[] = {
            String.class,
            (Class) p4_replicateWithStreams(replicateIn, replicateOut, Properties.class),
          };
          try {
            p4_invokeReflect(p4_cls, "startApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <startApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <startApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      // Remote calls send the caller's Properties object through the call stream without making a
      // separate copy first.
      call = p4_newCall(21);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_out.writeObject(properties);
      p4_invoke(call);
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }



 /**
  * Single-argument startApplication. It returns nothing and reports failure only through
  * exceptions.
  */
 public void startApplication(java.lang.String param0) throws java.rmi.RemoteException
 {
  // isLocal picks the in-process path, so no serialization takes place on this branch.
  if( isLocal ) {
   // With no local object left to delegate to, the call fails with NoSuchObjectException, as RMI
   // does for a missing remote object.
   if (p4remote == null) {
    throw new NoSuchObjectException("");
   }
   // On the local path, the object behind p4remote is called directly instead of being serialized
   // over a call.
   Remote remote = p4remote.delegate();
   try {
    ((DeployService) remote).startApplication(param0);
    return;
   } catch (ClassCastException e) {
    // The delegate is loaded by another class loader: call it by reflection
    Object[] params = new Object[1];
    params[0] = param0;
    Class[] p = new Class[1];
    // The parameter types must match the interface signature exactly, or the reflective lookup
    // throws NoSuchMethodException.
    p[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    try {
     p4_invokeReflect(remote, "startApplication", params, p);
     return;
    } catch (java.lang.NoSuchMethodException e1) {
     // A missing method or an access failure on the delegate becomes an unchecked
     // P4RuntimeException. These cases are not declared by the interface.
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", (Throwable)e1);
    } catch (java.lang.IllegalAccessException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", (Throwable)e1);
    } catch (java.lang.reflect.InvocationTargetException e1) {
     // The target exception goes through p4_replicate before it is thrown, so the caller gets the
     // replicated object rather than the delegate's own instance.
     Throwable target = (Throwable) p4_replicate(e1.getTargetException());
     // Only a RemoteException can leave as a checked exception, because it is the only one this
     // method declares. Everything else is wrapped as a P4RuntimeException under "p4_0026".
     if ( target instanceof java.rmi.RemoteException) {
      throw (RemoteException) target;
     } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
     }
    }
   } catch (java.lang.RuntimeException e) {
    // A runtime failure from the delegate is logged at debug level and rethrown unchanged.
    broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw e;
   } catch (java.rmi.RemoteException e) {
    broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    // A RemoteException from the direct call is logged and replicated before it is thrown. This
    // matches the reflective path's handling of RemoteException.
    throw (RemoteException) p4_replicate(e);
   }
  } else {
   Call call = null;
   try {
    // The number passed to p4_newCall picks the remote method, and each overload has its own
    // number (22 to 26). It has to match what the receiving side expects for this exact signature.
    call = p4_newCall(22);
    P4ObjectOutput out = call.getOutputStream();
    // Arguments go out in declaration order, and the receiving side reads them back in that order.
    // Reordering these writes would swap the parameters remotely.
    out.writeObject(param0);
    p4_invoke(call);
    // The result stream is fetched even though nothing is read from it. A void method gets no
    // return value, but the reply still has to be taken before the call is finished.
    call.getResultStream();
    return;
   } catch (RemoteException e) {
    // A RemoteException is already a declared failure of this method, so it is rethrown as is,
    // without wrapping.
    throw e;
   } catch (Exception e) {
    // The class is resolved lazily and cached in a static field. Any subclass of RuntimeException
    // passes through unchanged, and every other checked exception is wrapped under "p4_0011".
    Class c = class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
    if ( c.isAssignableFrom(e.getClass()) ) {
     throw (RuntimeException) e;
    }
    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
   } finally {
    // The finally block runs on every outcome, including a thrown exception, so the call is always
    // handed back and its input stream released after each invocation.
    p4_done(call);
    if (call != null) call.releaseInputStream();
   }
  }
 }



 /**
  * Three-argument startApplication overload. The third argument is an array of strings.
  */
 public void startApplication(java.lang.String param0, java.lang.String param1, java.lang.String[] param2) throws java.rmi.RemoteException
 {
  if( isLocal ) {
   if (p4remote == null) {
    throw new NoSuchObjectException("");
   }
   Remote remote = p4remote.delegate();
   try {
    ((DeployService) remote).startApplication(param0, param1, param2);
    return;
   } catch (ClassCastException e) {
    Object[] params = new Object[3];
    params[0] = param0;
    params[1] = param1;
    params[2] = param2;
    Class[] p = new Class[3];
    p[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    p[1] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    // The array type is looked up by its JVM name, so the reflective lookup matches a String[]
    // parameter rather than a single String.
    p[2] = array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"));
    try {
     p4_invokeReflect(remote, "startApplication", params, p);
     return;
    } catch (java.lang.NoSuchMethodException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", (Throwable)e1);
    } catch (java.lang.IllegalAccessException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", (Throwable)e1);
    } catch (java.lang.reflect.InvocationTargetException e1) {
     Throwable target = (Throwable) p4_replicate(e1.getTargetException());
     if ( target instanceof java.rmi.RemoteException) {
      throw (RemoteException) target;
     } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
     }
    }
   } catch (java.lang.RuntimeException e) {
    broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw e;
   } catch (java.rmi.RemoteException e) {
    broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw (RemoteException) p4_replicate(e);
   }
  } else {
   Call call = null;
   try {
    call = p4_newCall(23);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    out.writeObject(param1);
    // The array is written as one object, so the receiving side reads it back as one value.
    out.writeObject(param2);
    p4_invoke(call);
    call.getResultStream();
    return;
   } catch (RemoteException e) {
    throw e;
   } catch (Exception e) {
    Class c = class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
    if ( c.isAssignableFrom(e.getClass()) ) {
     throw (RuntimeException) e;
    }
    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
   } finally {
    p4_done(call);
    if (call != null) call.releaseInputStream();
   }
  }
 }



 /**
  * Status lookup taking one string argument. The return value is the status string produced by the
  * target.
  */
 public java.lang.String getApplicationStatus(java.lang.String param0) throws java.rmi.RemoteException
 {
  if( isLocal ) {
   if (p4remote == null) {
    throw new NoSuchObjectException("");
   }
   Remote remote = p4remote.delegate();
   try {
    return ((DeployService) remote).getApplicationStatus(param0);
   } catch (ClassCastException e) {
    Object[] params = new Object[1];
    params[0] = param0;
    Class[] p = new Class[1];
    p[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    try {
     return (java.lang.String) p4_invokeReflect(remote, "getApplicationStatus", params, p);
    } catch (java.lang.NoSuchMethodException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", (Throwable)e1);
    } catch (java.lang.IllegalAccessException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", (Throwable)e1);
    } catch (java.lang.reflect.InvocationTargetException e1) {
     Throwable target = (Throwable) p4_replicate(e1.getTargetException());
     if ( target instanceof java.rmi.RemoteException) {
      throw (RemoteException) target;
     } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
     }
    }
   } catch (java.lang.RuntimeException e) {
    broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw e;
   } catch (java.rmi.RemoteException e) {
    broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw (RemoteException) p4_replicate(e);
   }
  } else {
   Call call = null;
   try {
    call = p4_newCall(24);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    p4_invoke(call);
    // The reply stream carries the single return value, which is read as one object.
    P4ObjectInput in = call.getResultStream();
    Object o = in.readObject();
    try {
     // A plain cast covers the usual case. If the object does not cast directly, broker.narrow is
     // asked to convert it to String instead.
     return (java.lang.String) o;
    } catch (ClassCastException e1) {
     return (java.lang.String) broker.narrow(o, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
    }
   } catch (RemoteException e) {
    throw e;
   } catch (Exception e) {
    Class c = class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
    if ( c.isAssignableFrom(e.getClass()) ) {
     throw (RuntimeException) e;
    }
    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
   } finally {
    p4_done(call);
    if (call != null) call.releaseInputStream();
   }
  }
 }



 /**
  * Three-argument status lookup. All three parameters are strings, so the reflective lookup uses
  * String three times.
  */
 public java.lang.String getApplicationStatus(java.lang.String param0, java.lang.String param1, java.lang.String param2) throws java.rmi.RemoteException
 {
  if( isLocal ) {
   if (p4remote == null) {
    throw new NoSuchObjectException("");
   }
   Remote remote = p4remote.delegate();
   try {
    return ((DeployService) remote).getApplicationStatus(param0, param1, param2);
   } catch (ClassCastException e) {
    Object[] params = new Object[3];
    params[0] = param0;
    params[1] = param1;
    params[2] = param2;
    Class[] p = new Class[3];
    p[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    p[1] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    p[2] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    try {
     return (java.lang.String) p4_invokeReflect(remote, "getApplicationStatus", params, p);
    } catch (java.lang.NoSuchMethodException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", (Throwable)e1);
    } catch (java.lang.IllegalAccessException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", (Throwable)e1);
    } catch (java.lang.reflect.InvocationTargetException e1) {
     Throwable target = (Throwable) p4_replicate(e1.getTargetException());
     if ( target instanceof java.rmi.RemoteException) {
      throw (RemoteException) target;
     } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
     }
    }
   } catch (java.lang.RuntimeException e) {
    broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw e;
   } catch (java.rmi.RemoteException e) {
    broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw (RemoteException) p4_replicate(e);
   }
  } else {
   Call call = null;
   try {
    call = p4_newCall(25);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    out.writeObject(param1);
    out.writeObject(param2);
    p4_invoke(call);
    P4ObjectInput in = call.getResultStream();
    Object o = in.readObject();
    try {
     return (java.lang.String) o;
    } catch (ClassCastException e1) {
     return (java.lang.String) broker.narrow(o, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
    }
   } catch (RemoteException e) {
    throw e;
   } catch (Exception e) {
    Class c = class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
    if ( c.isAssignableFrom(e.getClass()) ) {
     throw (RuntimeException) e;
    }
    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
   } finally {
    p4_done(call);
    if (call != null) call.releaseInputStream();
   }
  }
 }



 /**
  * Two-argument status lookup. It sits between the one- and three-argument overloads, each of
  * which uses a different call number.
  */
 public java.lang.String getApplicationStatus(java.lang.String param0, java.lang.String param1) throws java.rmi.RemoteException
 {
  if( isLocal ) {
   if (p4remote == null) {
    throw new NoSuchObjectException("");
   }
   Remote remote = p4remote.delegate();
   try {
    return ((DeployService) remote).getApplicationStatus(param0, param1);
   } catch (ClassCastException e) {
    Object[] params = new Object[2];
    params[0] = param0;
    params[1] = param1;
    Class[] p = new Class[2];
    p[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    p[1] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    try {
     return (java.lang.String) p4_invokeReflect(remote, "getApplicationStatus", params, p);
    } catch (java.lang.NoSuchMethodException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", (Throwable)e1);
    } catch (java.lang.IllegalAccessException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", (Throwable)e1);
    } catch (java.lang.reflect.InvocationTargetException e1) {
     Throwable target = (Throwable) p4_replicate(e1.getTargetException());
     if ( target instanceof java.rmi.RemoteException) {
      throw (RemoteException) target;
     } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
     }
    }
   } catch (java.lang.RuntimeException e) {
    broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw e;
   } catch (java.rmi.RemoteException e) {
    broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw (RemoteException) p4_replicate(e);
   }
  } else {
   Call call = null;
   try {
    call = p4_newCall(26);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    out.writeObject(param1);
    p4_invoke(call);
    P4ObjectInput in = call.getResultStream();
    Object o = in.readObject();
    try {
     return (java.lang.String) o;
    } catch (ClassCastException e1) {
     return (java.lang.String) broker.narrow(o, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
    }
   } catch (RemoteException e) {
    throw e;
   } catch (Exception e) {
    Class c = class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
    if ( c.isAssignableFrom(e.getClass()) ) {
     throw (RuntimeException) e;
    }
    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
   } finally {
    p4_done(call);
    if (call != null) call.releaseInputStream();
   }
  }
 }


	
	/**
	 * Returns ExportInfo entries for the two strings, either through a local delegate or through a
	 * P4 remote call with operation number 27.
	 */
	public com.sap.engine.services.deploy.container.ExportInfo[] getCurrentStatus(java.lang.String str, java.lang.String str1) throws java.rmi.RemoteException {
		// In local mode the stub calls the server object in the same process and never serializes
		// the arguments.
		if (super.isLocal) {
			// A local stub with no remote reference has nothing to delegate to, so the call fails
			// at once.
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Object o = p4remote.delegate();  
			try {
				com.sap.engine.services.deploy.DeployService r = (com.sap.engine.services.deploy.DeployService)o;
				// The result goes through p4_replicate before narrowing, so the caller does not
				// get back the same array the local delegate holds.
				return (com.sap.engine.services.deploy.container.ExportInfo[])broker.narrow(p4_replicate(r.getCurrentStatus(str, str1)),(array$Lcom$sap$engine$services$deploy$container$ExportInfo==null?(array$Lcom$sap$engine$services$deploy$container$ExportInfo=class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")):array$Lcom$sap$engine$services$deploy$container$ExportInfo));
			}
			catch (java.lang.ClassCastException e) {
				Object[] params = new Object[] {str, str1};
				// Parameter types must match the interface signature exactly, here two Strings, or
				// the reflective lookup fails with NoSuchMethodException.
				Class[] classes = new Class[] {(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String), (class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					return (com.sap.engine.services.deploy.container.ExportInfo[])broker.narrow(p4_replicate(p4_invokeReflect(o, "getCurrentStatus", params, classes)),(array$Lcom$sap$engine$services$deploy$container$ExportInfo==null?(array$Lcom$sap$engine$services$deploy$container$ExportInfo=class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")):array$Lcom$sap$engine$services$deploy$container$ExportInfo));
				} 
				catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} 
				catch (java.lang.IllegalAccessException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e1);
				}
				catch (java.lang.reflect.InvocationTargetException e1) {
					// The target's exception is replicated before it is inspected. A
					// RemoteException is rethrown as declared, and anything else is wrapped under
					// key p4_0026.
					Throwable t = (Throwable)p4_replicate(e1.getTargetException());
					if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				} 
			} 
			catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getCurrentStatus>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} 
			catch (java.rmi.RemoteException e1) {
        broker.log("P4 Call exception: Exception in execute <getCurrentStatus>", P4ObjectBroker.debug);
        broker.log(e1, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(e1);
      }
		}
		else {
      	Call call = null;
      	try {
	      	// The operation number picks the remote method and must match the server-side
	      	// dispatch. This overload uses 27, and the other methods use 28 to 31 in the order
	      	// they appear in this file.
	      	call = p4_newCall(27);
	      	P4ObjectOutput buf = call.getOutputStream();
	        // The arguments are written in declaration order, and the receiver must read them back
	        // in the same order.
	        buf.writeObject(str);
	        buf.writeObject(str1);
	        p4_invoke(call);
	        P4ObjectInput buf2 = call.getResultStream();
	        java.lang.Object ret = buf2.readObject();
	        // A plain cast is tried first. Only when the deserialized object is not already an
	        // ExportInfo array does the broker narrow it to that array type.
	        try {
	        	return (com.sap.engine.services.deploy.container.ExportInfo[])ret;
	        }
	        catch (ClassCastException e) {
	        	return (com.sap.engine.services.deploy.container.ExportInfo[])broker.narrow(ret,(array$Lcom$sap$engine$services$deploy$container$ExportInfo==null?(array$Lcom$sap$engine$services$deploy$container$ExportInfo=class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")):array$Lcom$sap$engine$services$deploy$container$ExportInfo));
	        }
	    } 
	    catch (java.rmi.RemoteException e) {
		    // A RemoteException raised by p4_invoke or the stream calls passes through unwrapped,
		    // so the caller sees the declared checked type.
		    throw e;
		} 
		catch (Exception e) {
			// Unchecked exceptions from marshalling or the result cast are rethrown unchanged. Any
			// other checked exception is wrapped as a P4RuntimeException under key p4_0011,
			// because the interface declares only RemoteException.
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException)e;
				
			}
		    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		}
        finally {
            // If p4_newCall throws, call is still null here; the input stream is then not
            // released and the original exception propagates.
            p4_done(call);
		    // The result stream is released only after p4_done has run, and on every path,
		    // including failures while the arguments are written.
		    if (call != null) call.releaseInputStream();
		}
    }
	}



	/**
	 * Single-argument overload of getCurrentStatus. It follows the same local and remote paths and
	 * uses remote operation number 28.
	 */
	public com.sap.engine.services.deploy.container.ExportInfo[] getCurrentStatus(java.lang.String str) throws java.rmi.RemoteException {
		if (super.isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Object o = p4remote.delegate();  
			try {
				com.sap.engine.services.deploy.DeployService r = (com.sap.engine.services.deploy.DeployService)o;
				return (com.sap.engine.services.deploy.container.ExportInfo[])broker.narrow(p4_replicate(r.getCurrentStatus(str)),(array$Lcom$sap$engine$services$deploy$container$ExportInfo==null?(array$Lcom$sap$engine$services$deploy$container$ExportInfo=class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")):array$Lcom$sap$engine$services$deploy$container$ExportInfo));
			}
			catch (java.lang.ClassCastException e) {
				Object[] params = new Object[] {str};
				// The reflective lookup must use exactly one String parameter so it finds this
				// overload and not the two-argument one.
				Class[] classes = new Class[] {(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					return (com.sap.engine.services.deploy.container.ExportInfo[])broker.narrow(p4_replicate(p4_invokeReflect(o, "getCurrentStatus", params, classes)),(array$Lcom$sap$engine$services$deploy$container$ExportInfo==null?(array$Lcom$sap$engine$services$deploy$container$ExportInfo=class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")):array$Lcom$sap$engine$services$deploy$container$ExportInfo));
				} 
				catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} 
				catch (java.lang.IllegalAccessException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e1);
				}
				catch (java.lang.reflect.InvocationTargetException e1) {
					Throwable t = (Throwable)p4_replicate(e1.getTargetException());
					if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				} 
			} 
			catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getCurrentStatus>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} 
			catch (java.rmi.RemoteException e1) {
        broker.log("P4 Call exception: Exception in execute <getCurrentStatus>", P4ObjectBroker.debug);
        broker.log(e1, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(e1);
      }
		}
		else {
      	Call call = null;
      	try {
	      	call = p4_newCall(28);
	      	P4ObjectOutput buf = call.getOutputStream();
	        buf.writeObject(str);
	        p4_invoke(call);
	        P4ObjectInput buf2 = call.getResultStream();
	        java.lang.Object ret = buf2.readObject();
	        try {
	        	return (com.sap.engine.services.deploy.container.ExportInfo[])ret;
	        }
	        catch (ClassCastException e) {
	        	return (com.sap.engine.services.deploy.container.ExportInfo[])broker.narrow(ret,(array$Lcom$sap$engine$services$deploy$container$ExportInfo==null?(array$Lcom$sap$engine$services$deploy$container$ExportInfo=class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")):array$Lcom$sap$engine$services$deploy$container$ExportInfo));
	        }
	    } 
	    catch (java.rmi.RemoteException e) {
		    throw e;
		} 
		catch (Exception e) {
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException)e;
			}
		    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		}
        finally {
            // When p4_newCall fails, call is null here as well.
            p4_done(call);
		    if (call != null) call.releaseInputStream();
		}
    }
	}



	/**
	 * Deploys a library named by one string. It returns nothing, and uses operation 29 remotely.
	 */
	public void deployLibrary(java.lang.String str) throws java.rmi.RemoteException {
		if (super.isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Object o = p4remote.delegate();  
			try {
				com.sap.engine.services.deploy.DeployService r = (com.sap.engine.services.deploy.DeployService)o;
				r.deployLibrary(str);
				return;
			}
			catch (java.lang.ClassCastException e) {
				Object[] params = new Object[] {str};
				Class[] classes = new Class[] {(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					// The reflective invocation result is ignored because the method is void.
					p4_invokeReflect(o, "deployLibrary", params, classes);
					return;
				} 
				catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} 
				catch (java.lang.IllegalAccessException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e1);
				}
				catch (java.lang.reflect.InvocationTargetException e1) {
					Throwable t = (Throwable)p4_replicate(e1.getTargetException());
					if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				} 
			} 
			catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} 
			catch (java.rmi.RemoteException e1) {
        broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
        broker.log(e1, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(e1);
      }
		}
		else {
      	Call call = null;
      	try {
	      	call = p4_newCall(29);
	      	P4ObjectOutput buf = call.getOutputStream();
	        buf.writeObject(str);
	        p4_invoke(call);
	        // The result stream is still fetched even though nothing is read from it, so a failure
	        // reported by the server surfaces here as an exception.
	        call.getResultStream();
	      return;
	    } 
	    catch (java.rmi.RemoteException e) {
		    throw e;
		} 
		catch (Exception e) {
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException)e;
			}
		    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		}
        finally {
            p4_done(call);
		    if (call != null) call.releaseInputStream();
		}
    }
	}



	/**
	 * Two-argument form of deployLibrary. It uses remote operation 30.
	 */
	public void deployLibrary(java.lang.String str, java.lang.String str1) throws java.rmi.RemoteException {
		if (super.isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Object o = p4remote.delegate();  
			try {
				com.sap.engine.services.deploy.DeployService r = (com.sap.engine.services.deploy.DeployService)o;
				r.deployLibrary(str, str1);
				return;
			}
			catch (java.lang.ClassCastException e) {
				Object[] params = new Object[] {str, str1};
				Class[] classes = new Class[] {(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String), (class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					p4_invokeReflect(o, "deployLibrary", params, classes);
					return;
				} 
				catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} 
				catch (java.lang.IllegalAccessException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e1);
				}
				catch (java.lang.reflect.InvocationTargetException e1) {
					Throwable t = (Throwable)p4_replicate(e1.getTargetException());
					if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				} 
			} 
			catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} 
			catch (java.rmi.RemoteException e1) {
        broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
        broker.log(e1, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(e1);
      }
		}
		else {
      	Call call = null;
      	try {
	      	call = p4_newCall(30);
	      	P4ObjectOutput buf = call.getOutputStream();
	        buf.writeObject(str);
	        buf.writeObject(str1);
	        p4_invoke(call);
	        call.getResultStream();
	      return;
	    } 
	    catch (java.rmi.RemoteException e) {
		    throw e;
		} 
		catch (Exception e) {
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException)e;
			}
		    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		}
        finally {
            p4_done(call);
		    if (call != null) call.releaseInputStream();
		}
    }
	}



	/**
	 * Removes a library identified by two strings. It uses remote operation 31, and its error
	 * handling matches the other methods.
	 */
	public void removeLibrary(java.lang.String str, java.lang.String str1) throws java.rmi.RemoteException {
		if (super.isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Object o = p4remote.delegate();  
			try {
				com.sap.engine.services.deploy.DeployService r = (com.sap.engine.services.deploy.DeployService)o;
				r.removeLibrary(str, str1);
				return;
			}
			catch (java.lang.ClassCastException e) {
				Object[] params = new Object[] {str, str1};
				Class[] classes = new Class[] {(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String), (class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					p4_invokeReflect(o, "removeLibrary", params, classes);
					return;
				} 
				catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} 
				catch (java.lang.IllegalAccessException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e1);
				}
				catch (java.lang.reflect.InvocationTargetException e1) {
					Throwable t = (Throwable)p4_replicate(e1.getTargetException());
					if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				} 
			} 
			catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} 
			catch (java.rmi.RemoteException e1) {
        broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
        broker.log(e1, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(e1);
      }
		}
		else {
      	Call call = null;
      	try {
	      	call = p4_newCall(31);
	      	P4ObjectOutput buf = call.getOutputStream();
	        buf.writeObject(str);
	        buf.writeObject(str1);
	        p4_invoke(call);
	        // Nothing is read from the stream, but fetching it still lets a server-side failure
	        // show up as an exception.
	        call.getResultStream();
	      return;
	    } 
	    catch (java.rmi.RemoteException e) {
		    throw e;
		} 
		catch (Exception e) {
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException)e;
			}
		    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		}
        finally {
            p4_done(call);
		    if (call != null) call.releaseInputStream();
		}
    }
	}



  /**
   * Removes a library given its name string. Local calls bypass serialization, and remote calls
   * use call number 32.
   */
  public void removeLibrary(java.lang.String firstline) throws java.rmi.RemoteException {

    // Local shortcut: the call goes to the delegate object held by p4remote, with no
    // serialization.
    if (isLocal) {
      // A local stub with no remote reference has nothing to call, so the call fails as if the
      // object were gone.
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        // Direct call when the delegate implements this interface. Any ClassCastException raised
        // inside the delegate's own removeLibrary is also caught by the handler below and leads to
        // a second, reflective attempt.
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.removeLibrary(firstline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[1];
        _parameters[0] = firstline;

        Class[] _types = new Class[1];
        // The cached Class is filled on first use. The parameter types must match the declared
        // signature, here one String, or the lookup fails with NoSuchMethodException.
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          // On success the local path returns here, and the stream-based call below is never
          // built.
          p4_invokeReflect(delegate, "removeLibrary", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          // A missing method and an inaccessible method each become a P4RuntimeException with its
          // own message key, so callers need not declare reflection exceptions.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // The target's exception is passed through p4_replicate before the type check, so the
          // caller gets that copy rather than the object the delegate threw.
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          // A RemoteException thrown by the target keeps its type and passes through the
          // RemoteException handler below, which logs it and replicates it again. Any other
          // checked or unchecked failure of the target becomes a P4RuntimeException.
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        // Every unchecked failure of the local path is logged at debug level and rethrown
        // unchanged. This includes the P4RuntimeExceptions built above.
        broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        // Remote failures are logged, then passed through p4_replicate before they reach the
        // caller.
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      // The call number identifies the operation. The numbers 32 to 38 are used, one per method
      // and one per overload, so each stub method must keep its own number.
      _c = p4_newCall(32);

      // Arguments are written in declaration order. The receiving side must read them in the same
      // order.
      P4ObjectOutput _os = _c.getOutputStream();
      ((ObjectOutput) _os).writeObject(firstline);

      // Sends the request and waits for the outcome of the call.
      p4_invoke(_c);

      // The method returns void, so the result stream is opened but nothing is read from it.
      _c.getResultStream();

    } catch (RemoteException e) {
      // RemoteExceptions keep their type, unlike other checked exceptions.
      throw e;
    } catch (Exception ex) {
      // Unchecked exceptions pass through unchanged. Any other checked exception, such as an I/O
      // failure while writing, is wrapped as a P4RuntimeException with key p4_0011.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      // Always runs, so the call is completed and its input stream released whether the invocation
      // succeeded or failed.
      p4_done(_c);
      if (_c != null) _c.releaseInputStream();
    }
  }



  /**
   * One-argument deployInterface. Its remote call number is 33, distinct from the two-argument
   * overload.
   */
  public void deployInterface(java.lang.String firstline) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.deployInterface(firstline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[1];
        _parameters[0] = firstline;

        Class[] _types = new Class[1];
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          p4_invokeReflect(delegate, "deployInterface", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <deployInterface>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <deployInterface>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      _c = p4_newCall(33);

      P4ObjectOutput _os = _c.getOutputStream();
      ((ObjectOutput) _os).writeObject(firstline);

      p4_invoke(_c);

      _c.getResultStream();

    } catch (RemoteException e) {
      throw e;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      p4_done(_c);
      if (_c != null) _c.releaseInputStream();
    }
  }



  /**
   * Two-argument deployInterface, call number 34. Both the reflective lookup and the stream rely
   * on the order firstline, then secondline.
   */
  public void deployInterface(java.lang.String firstline, java.lang.String secondline) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.deployInterface(firstline, secondline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[2];
        _parameters[0] = firstline;
        _parameters[1] = secondline;

        Class[] _types = new Class[2];
        // Both entries must be String for the reflective lookup to find this two-argument overload
        // rather than the one-argument one.
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
        _types[1] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          p4_invokeReflect(delegate, "deployInterface", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <deployInterface>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <deployInterface>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      _c = p4_newCall(34);

      P4ObjectOutput _os = _c.getOutputStream();
      ((ObjectOutput) _os).writeObject(firstline);
      ((ObjectOutput) _os).writeObject(secondline);

      p4_invoke(_c);

      _c.getResultStream();

    } catch (RemoteException e) {
      throw e;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      p4_done(_c);
      if (_c != null) _c.releaseInputStream();
    }
  }



  /**
   * Removes an interface given one string, using call number 35.
   */
  public void removeInterface(java.lang.String firstline) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.removeInterface(firstline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[1];
        _parameters[0] = firstline;

        Class[] _types = new Class[1];
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          p4_invokeReflect(delegate, "removeInterface", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <removeInterface>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <removeInterface>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      _c = p4_newCall(35);

      P4ObjectOutput _os = _c.getOutputStream();
      ((ObjectOutput) _os).writeObject(firstline);

      p4_invoke(_c);

      _c.getResultStream();

    } catch (RemoteException e) {
      throw e;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      p4_done(_c);
      if (_c != null) _c.releaseInputStream();
    }
  }



  /**
   * Two-argument deployService, call number 36. Argument order matters on both paths.
   */
  public void deployService(java.lang.String firstline, java.lang.String secondline) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.deployService(firstline, secondline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[2];
        _parameters[0] = firstline;
        _parameters[1] = secondline;

        Class[] _types = new Class[2];
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
        _types[1] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          p4_invokeReflect(delegate, "deployService", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <deployService>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <deployService>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      _c = p4_newCall(36);

      P4ObjectOutput _os = _c.getOutputStream();
      ((ObjectOutput) _os).writeObject(firstline);
      ((ObjectOutput) _os).writeObject(secondline);

      p4_invoke(_c);

      _c.getResultStream();

    } catch (RemoteException e) {
      throw e;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      p4_done(_c);
      if (_c != null) _c.releaseInputStream();
    }
  }



  /**
   * One-argument deployService, call number 37. It must stay distinct from the two-argument
   * overload's 36.
   */
  public void deployService(java.lang.String firstline) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.deployService(firstline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[1];
        _parameters[0] = firstline;

        Class[] _types = new Class[1];
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          p4_invokeReflect(delegate, "deployService", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <deployService>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <deployService>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      _c = p4_newCall(37);

      P4ObjectOutput _os = _c.getOutputStream();
      ((ObjectOutput) _os).writeObject(firstline);

      p4_invoke(_c);

      _c.getResultStream();

    } catch (RemoteException e) {
      throw e;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      p4_done(_c);
      if (_c != null) _c.releaseInputStream();
    }
  }



  /**
   * Removes a service given one string, using call number 38.
   */
  public void removeService(java.lang.String firstline) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.removeService(firstline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[1];
        _parameters[0] = firstline;

        Class[] _types = new Class[1];
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          p4_invokeReflect(delegate, "removeService", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <removeService>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <removeService>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      _c = p4_newCall(38);

      P4ObjectOutput _os = _c.getOutputStream(); 
      ((ObjectOutput) _os).writeObject(firstline);

      p4_invoke(_c); 

      _c.getResultStream();

    } catch (RemoteException e) {
      throw e;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      p4_done(_c);
      if (_c != null) _c.releaseInputStream();
    }
  }



  public void makeReferences(String p0, Properties p1) throws RemoteException {
    if (isLocal) {
      // A local stub with no remote object has nothing to delegate to. This is reported as a
      // missing remote object before any argument is touched.
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote theServer = p4remote.delegate();

      try {
        DeployService theInterface = (DeployService) theServer;
        // A fresh output/input pair is taken for this call. The input is bound to this output, so
        // the two must be used together.
        ReplicateOutputStream lclOut = p4_getReplicateOutput();
        ReplicateInputStream lclIn = p4_getReplicateInput(lclOut);
        // The Properties argument goes through the replicate stream pair before the call, and is
        // narrowed back to Properties. The delegate therefore receives what the replication
        // produces rather than the caller's reference. The String argument is passed as is.
        theInterface.makeReferences(p0, (Properties) broker.narrow(p4_replicateWithStreams(lclIn, lclOut, p1), class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties));
        return;
      } catch (ClassCastException ex) {
        // The delegate is not visible as DeployService here; call it by reflection instead
        ReplicateOutputStream lclOut = p4_getReplicateOutput();
        ReplicateInputStream lclIn = p4_getReplicateInput(lclOut);
        Object[] lclOperands = new Object[]{ p0, p4_replicateWithStreams(lclIn, lclOut, p1) };
        // The Properties Class is replicated with the same stream pair as the argument. This keeps
        // the parameter type and the operand resolved in one stream context, so the reflective
        // lookup matches the replicated value.
        Class[] lclParameterTypes = new Class[]{ class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, (Class) p4_replicateWithStreams(lclIn, lclOut, class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties) };
        try {
          p4_invokeReflect(theServer, "makeReferences", lclOperands, lclParameterTypes);
          return;
        } catch (NoSuchMethodException exx) {
          // The delegate has no makeReferences(String, Properties) reachable by reflection. This
          // is reported as P4 error p4_0022.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", exx);
        } catch (IllegalAccessException exx) {
          // The method exists but is not accessible. This is reported as p4_0024.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", exx);
        } catch (InvocationTargetException exx) {
          // The exception thrown by the delegate is unwrapped from the reflection wrapper and
          // replicated before it is examined. A RemoteException is rethrown unchanged. Anything
          // else is wrapped as a P4RuntimeException with code p4_0026.
          Throwable exe = (Throwable) p4_replicate(exx.getTargetException());

          if (exe instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) exe);
          } else {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", exe);
          }
        }
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ((RemoteException) p4_replicate(ex));
      }
    } else {
      Call call = null;

      try {
        // Operation number 39 selects this overload on the call. Each overload uses its own number
        // (39 to 43), so the numbers must stay distinct and stable.
        call = p4_newCall(39);
        P4ObjectOutput out = call.getOutputStream();
        // Arguments are written in parameter order, one writeObject per parameter.
        out.writeObject(p0);
        out.writeObject(p1);
        p4_invoke(call);

        // The result stream is fetched even though the method returns nothing. Its content is
        // discarded.
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        // Unchecked exceptions are rethrown as they are. Any other checked exception is wrapped as
        // a P4RuntimeException with code p4_0011, so the method throws only RemoteException or
        // unchecked exceptions.
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }

        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }



  public void makeReferences(String p0, String[] p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote theServer = p4remote.delegate();

      try {
        DeployService theInterface = (DeployService) theServer;
        // The String[] argument is handed to the delegate directly. Unlike the Properties and
        // ReferenceObject[] overloads, it is not sent through the replicate streams.
        theInterface.makeReferences(p0, p1);
        return;
      } catch (ClassCastException ex) {
        Object[] lclOperands = new Object[]{ p0, p1 };
        // The parameter types are String and String[], resolved from the cached Class objects
        // without replication, matching the unreplicated operands.
        Class[] lclParameterTypes = new Class[]{ class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String };
        try {
          p4_invokeReflect(theServer, "makeReferences", lclOperands, lclParameterTypes);
          return;
        } catch (NoSuchMethodException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", exx);
        } catch (IllegalAccessException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", exx);
        } catch (InvocationTargetException exx) {
          Throwable exe = (Throwable) p4_replicate(exx.getTargetException());

          if (exe instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) exe);
          } else {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", exe);
          }
        }
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ((RemoteException) p4_replicate(ex));
      }
    } else {
      Call call = null;

      try {
        // Operation number 40 identifies makeReferences(String, String[]).
        call = p4_newCall(40);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(p0);
        out.writeObject(p1);
        p4_invoke(call);

        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }

        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }



  public void makeReferences(String p0, ReferenceObject[] p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote theServer = p4remote.delegate();

      try {
        DeployService theInterface = (DeployService) theServer;
        ReplicateOutputStream lclOut = p4_getReplicateOutput();
        ReplicateInputStream lclIn = p4_getReplicateInput(lclOut);
        // The ReferenceObject[] argument is replicated and narrowed back to the array type. The
        // delegate therefore gets the replicated array, not the caller's reference.
        theInterface.makeReferences(p0, (ReferenceObject[]) broker.narrow(p4_replicateWithStreams(lclIn, lclOut, p1), array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject));
        return;
      } catch (ClassCastException ex) {
        ReplicateOutputStream lclOut = p4_getReplicateOutput();
        ReplicateInputStream lclIn = p4_getReplicateInput(lclOut);
        Object[] lclOperands = new Object[]{ p0, p4_replicateWithStreams(lclIn, lclOut, p1) };
        // The array Class is replicated with the same stream pair as the operand, so the
        // reflective lookup matches the replicated array's type.
        Class[] lclParameterTypes = new Class[]{ class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, (Class) p4_replicateWithStreams(lclIn, lclOut, array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject) };
        try {
          p4_invokeReflect(theServer, "makeReferences", lclOperands, lclParameterTypes);
          return;
        } catch (NoSuchMethodException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", exx);
        } catch (IllegalAccessException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", exx);
        } catch (InvocationTargetException exx) {
          Throwable exe = (Throwable) p4_replicate(exx.getTargetException());

          if (exe instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) exe);
          } else {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", exe);
          }
        }
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ((RemoteException) p4_replicate(ex));
      }
    } else {
      Call call = null;

      try {
        // Operation number 41 identifies makeReferences(String, ReferenceObject[]).
        call = p4_newCall(41);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(p0);
        out.writeObject(p1);
        p4_invoke(call);

        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }

        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }



  public void makeReferences(String p0, String p1, ReferenceObject[] p2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote theServer = p4remote.delegate();

      try {
        DeployService theInterface = (DeployService) theServer;
        ReplicateOutputStream lclOut = p4_getReplicateOutput();
        ReplicateInputStream lclIn = p4_getReplicateInput(lclOut);
        // Only the ReferenceObject[] argument is replicated. The two String arguments are passed
        // directly.
        theInterface.makeReferences(p0, p1, (ReferenceObject[]) broker.narrow(p4_replicateWithStreams(lclIn, lclOut, p2), array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject));
        return;
      } catch (ClassCastException ex) {
        ReplicateOutputStream lclOut = p4_getReplicateOutput();
        ReplicateInputStream lclIn = p4_getReplicateInput(lclOut);
        Object[] lclOperands = new Object[]{ p0, p1, p4_replicateWithStreams(lclIn, lclOut, p2) };
        // The parameter types must be String, String, ReferenceObject[], in the same order as the
        // operands. A mismatch makes the lookup fail with p4_0022.
        Class[] lclParameterTypes = new Class[]{ class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, (Class) p4_replicateWithStreams(lclIn, lclOut, array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject) };
        try {
          p4_invokeReflect(theServer, "makeReferences", lclOperands, lclParameterTypes);
          return;
        } catch (NoSuchMethodException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", exx);
        } catch (IllegalAccessException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", exx);
        } catch (InvocationTargetException exx) {
          Throwable exe = (Throwable) p4_replicate(exx.getTargetException());

          if (exe instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) exe);
          } else {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", exe);
          }
        }
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ((RemoteException) p4_replicate(ex));
      }
    } else {
      Call call = null;

      try {
        // Operation number 42 identifies makeReferences(String, String, ReferenceObject[]).
        call = p4_newCall(42);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(p0);
        out.writeObject(p1);
        // The third argument is written last, matching the parameter order.
        out.writeObject(p2);
        p4_invoke(call);

        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }

        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }



  public void removeReferences(String p0, ReferenceObject[] p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote theServer = p4remote.delegate();

      try {
        DeployService theInterface = (DeployService) theServer;
        ReplicateOutputStream lclOut = p4_getReplicateOutput();
        ReplicateInputStream lclIn = p4_getReplicateInput(lclOut);
        // The ReferenceObject[] argument is replicated and narrowed exactly as in the
        // makeReferences overloads.
        theInterface.removeReferences(p0, (ReferenceObject[]) broker.narrow(p4_replicateWithStreams(lclIn, lclOut, p1), array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject));
        return;
      } catch (ClassCastException ex) {
        ReplicateOutputStream lclOut = p4_getReplicateOutput();
        ReplicateInputStream lclIn = p4_getReplicateInput(lclOut);
        Object[] lclOperands = new Object[]{ p0, p4_replicateWithStreams(lclIn, lclOut, p1) };
        Class[] lclParameterTypes = new Class[]{ class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, (Class) p4_replicateWithStreams(lclIn, lclOut, array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject) };
        try {
          // The method is looked up by the name removeReferences, so the string must match the
          // interface method.
          p4_invokeReflect(theServer, "removeReferences", lclOperands, lclParameterTypes);
          return;
        } catch (NoSuchMethodException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", exx);
        } catch (IllegalAccessException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", exx);
        } catch (InvocationTargetException exx) {
          Throwable exe = (Throwable) p4_replicate(exx.getTargetException());

          if (exe instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) exe);
          } else {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", exe);
          }
        }
      } catch (RuntimeException ex) {
        // The log text names removeReferences, so failures can be told apart from makeReferences
        // in the debug log.
        broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ((RemoteException) p4_replicate(ex));
      }
    } else {
      Call call = null;

      try {
        // Operation number 43 identifies removeReferences(String, ReferenceObject[]).
        call = p4_newCall(43);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(p0);
        out.writeObject(p1);
        p4_invoke(call);

        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }

        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }



  public void removeReferences(java.lang.String arg0, java.lang.String arg1, com.sap.engine.services.deploy.ReferenceObject[] arg2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // The stub is marked local but has no target object, so the call fails as a missing remote
        // object instead of going over the wire.
        throw new NoSuchObjectException("");
      }
      Remote remoteObj = p4remote.delegate();

        try {
          com.sap.engine.services.deploy.DeployService remote = (com.sap.engine.services.deploy.DeployService) remoteObj;
          ReplicateOutputStream reOutput = p4_getReplicateOutput();
          ReplicateInputStream reInput = p4_getReplicateInput(reOutput);

          // Even in-process, the reference array is replicated through a paired output/input
          // stream before the call, so the callee gets its own copy and cannot change the caller's
          // array. Only arg2 is replicated; the two strings are passed as they are.
          remote.removeReferences(arg0, arg1, (ReferenceObject[]) broker.narrow(p4_replicateWithStreams(reInput, reOutput, arg2), array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject));
          return;
        } catch (ClassCastException ex) {
          ReplicateOutputStream reOutput = p4_getReplicateOutput();
          ReplicateInputStream reInput = p4_getReplicateInput(reOutput);

          Object[] params = new Object[]{arg0, arg1, p4_replicateWithStreams(reInput, reOutput, arg2)};
          // The third parameter type is also sent through the replicate streams, so the reflective
          // lookup uses the array class as seen on the callee's side. The two String entries must
          // stay in declaration order for the lookup to match.
          Class[] params_types = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, ((Class) p4_replicateWithStreams(reInput, reOutput, array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject))};
          try {
            p4_invokeReflect(remoteObj, "removeReferences", params, params_types);
            return;
          } catch (NoSuchMethodException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
          } catch (IllegalAccessException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
          } catch (InvocationTargetException e) {
            // The target's exception is replicated before it is rethrown, so the caller sees a
            // copy rather than the callee's own instance. Only RemoteException keeps its type;
            // anything else is wrapped with code p4_0026.
            Throwable cause = (Throwable) p4_replicate(e.getTargetException());
            if (cause instanceof RemoteException) {
              throw (RemoteException) cause;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          // A RemoteException raised in-process is replicated too, matching how the exception
          // would arrive on the remote path.
          throw (RemoteException) p4_replicate(ex);
        }
    }
      Call call = null;
      try {
      // The number selects the remote method on the server. The write order below must match the
      // parameter order that method reads, or the server will misread the arguments.
      call = p4_newCall(44);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg0);
        out.writeObject(arg1);
        out.writeObject(arg2);
      p4_invoke(call);
        // The result stream is read even for a void method, because the server's reply, including
        // any exception it threw, comes back on this stream.
        call.getResultStream();
      } catch (RemoteException rme) {
        throw rme;
            } catch (Exception tr) {
      // Runtime exceptions from the call pass through unchanged. Any other checked exception is
      // wrapped as a P4RuntimeException with code p4_0011.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
              throw (RuntimeException) tr;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
      // The call is always finished and its input stream released, whether the call succeeded or
      // failed, so the call's resources are not left held.
      p4_done(call);
      if (call != null) call.releaseInputStream();
            }
          }


  public void removeReferences(java.lang.String arg0, java.lang.String[] arg1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteObj = p4remote.delegate();

        try {
          com.sap.engine.services.deploy.DeployService remote = (com.sap.engine.services.deploy.DeployService) remoteObj;

          // String and String[] arguments are passed directly, with no replication.
          remote.removeReferences(arg0, arg1);
          return;
        } catch (ClassCastException ex) {

          Object[] params = new Object[]{arg0, arg1};
          Class[] params_types = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String};
          try {
            p4_invokeReflect(remoteObj, "removeReferences", params, params_types);
            return;
          } catch (NoSuchMethodException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
          } catch (IllegalAccessException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
          } catch (InvocationTargetException e) {
            Throwable cause = (Throwable) p4_replicate(e.getTargetException());
            if (cause instanceof RemoteException) {
              throw (RemoteException) cause;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(ex);
        }
    }
      Call call = null;
      try {
      // The number selects the remote method. arg0 and then arg1 must be written in parameter
      // order.
      call = p4_newCall(45);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg0);
        out.writeObject(arg1);
      p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException rme) {
        throw rme;
            } catch (Exception tr) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
              throw (RuntimeException) tr;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
            }
          }


  public void deployLanguageLib(java.lang.String arg0, java.lang.String[] arg1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteObj = p4remote.delegate();

        try {
          com.sap.engine.services.deploy.DeployService remote = (com.sap.engine.services.deploy.DeployService) remoteObj;

          remote.deployLanguageLib(arg0, arg1);
          return;
        } catch (ClassCastException ex) {

          Object[] params = new Object[]{arg0, arg1};
          Class[] params_types = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String};
          try {
            p4_invokeReflect(remoteObj, "deployLanguageLib", params, params_types);
            return;
          } catch (NoSuchMethodException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
          } catch (IllegalAccessException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
          } catch (InvocationTargetException e) {
            Throwable cause = (Throwable) p4_replicate(e.getTargetException());
            if (cause instanceof RemoteException) {
              throw (RemoteException) cause;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <deployLanguageLib>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <deployLanguageLib>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(ex);
        }
    }
      Call call = null;
      try {
      // The number selects the remote method. arg0 and then arg1 must be written in parameter
      // order.
      call = p4_newCall(46);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg0);
        out.writeObject(arg1);
      p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException rme) {
        throw rme;
            } catch (Exception tr) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
              throw (RuntimeException) tr;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
            }
          }


  public java.lang.String[] getSupports() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteObj = p4remote.delegate();

        try {
          com.sap.engine.services.deploy.DeployService remote = (com.sap.engine.services.deploy.DeployService) remoteObj;

          return remote.getSupports();
        } catch (ClassCastException ex) {

          // There are no parameters, so the reflective lookup uses empty argument and type arrays.
          Object[] params = new Object[]{};
          Class[] params_types = new Class[]{};
          try {
            // The reflective result is replicated and narrowed to String[], so an array built by
            // another class loader is still returned as this loader's type.
            return (String[]) broker.narrow(p4_replicate(p4_invokeReflect(remoteObj, "getSupports", params, params_types)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          } catch (NoSuchMethodException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
          } catch (IllegalAccessException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
          } catch (InvocationTargetException e) {
            Throwable cause = (Throwable) p4_replicate(e.getTargetException());
            if (cause instanceof RemoteException) {
              throw (RemoteException) cause;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <getSupports>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <getSupports>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(ex);
        }
    }
      Call call = null;
      try {
      // The number selects the remote method on the server.
      call = p4_newCall(47);
        // There are no arguments, but the output stream is still obtained before invoking, as on
        // every call.
        call.getOutputStream();
      p4_invoke(call);
        P4ObjectInput pin = call.getResultStream();
        Object retVal = pin.readObject();
            try {
                    // The plain cast covers the usual case. If it fails, narrow converts a value
                    // whose type comes from another loader.
                    return (java.lang.String[]) retVal;
                  } catch (ClassCastException clce) {
              return (String[]) broker.narrow(retVal, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
                  }
                } catch (RemoteException rme) {
                  throw rme;
              } catch (Exception tr) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
                  throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
                }
              }


  public java.util.Hashtable getServerLibraries() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteObj = p4remote.delegate();

        try {
          com.sap.engine.services.deploy.DeployService remote = (com.sap.engine.services.deploy.DeployService) remoteObj;

          // Unlike getSupports, the direct local path also replicates its result. The caller gets
          // a copy of the table and never shares the server's own instance.
          return (Hashtable) broker.narrow(p4_replicate(remote.getServerLibraries()), class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable);
        } catch (ClassCastException ex) {

          Object[] params = new Object[]{};
          Class[] params_types = new Class[]{};
          try {
            return (Hashtable) broker.narrow(p4_replicate(p4_invokeReflect(remoteObj, "getServerLibraries", params, params_types)), class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable);
          } catch (NoSuchMethodException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
          } catch (IllegalAccessException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
          } catch (InvocationTargetException e) {
            Throwable cause = (Throwable) p4_replicate(e.getTargetException());
            if (cause instanceof RemoteException) {
              throw (RemoteException) cause;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <getServerLibraries>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <getServerLibraries>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(ex);
        }
    }
      Call call = null;
      try {
      // The number selects the remote method; it must match the server's numbering.
      call = p4_newCall(48);
        call.getOutputStream();
      p4_invoke(call);
        P4ObjectInput pin = call.getResultStream();
        Object retVal = pin.readObject();
            try {
                    return (java.util.Hashtable) retVal;
                  } catch (ClassCastException clce) {
              // This is reached only when the deserialized table is not a java.util.Hashtable
              // visible to this loader.
              return (Hashtable) broker.narrow(retVal, class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable);
                  }
                } catch (RemoteException rme) {
                  throw rme;
              } catch (Exception tr) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
                  throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
                }
              }




  public String[] getServerReferences() throws RemoteException {
    String[] result;
    if (isLocal) {
      if (p4remote == null) {
        // Local mode with no remote object means the target is gone, so the call fails the same
        // way a remote call to a missing object would.
        throw new NoSuchObjectException("");
      }
      //perform local invocation
      Remote actualObj = p4remote.delegate();
      try {
        // Casting fails when the delegate's DeployService type differs from the stub's; the
        // ClassCastException handler then falls back to reflection by method name and parameter
        // types.
        DeployService obj = (DeployService) actualObj;
        result = obj.getServerReferences();
      } catch (ClassCastException remoteClassCastException) {
        //the delegate can't be cast to the interface here, so the callee method is invoked directly by reflection
        final Object[] arguments = new Object[0];
        // Empty arrays select the no-argument overload of getServerReferences.
        final Class[] parameters = new Class[0];
        final Object _result;
        try {
          _result = p4_invokeReflect(actualObj, "getServerReferences", arguments, parameters);
          //for local invocation the external serializable result has to replicated
          result = (String[]) broker.narrow(p4_replicate(_result), (array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String));
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          // The callee's own exception is unwrapped and replicated. A RemoteException is rethrown
          // as declared; any other throwable is wrapped as a P4RuntimeException.
          Throwable tmp = (Throwable) p4_replicate(e.getTargetException());
          if (tmp instanceof RemoteException) {
            throw (RemoteException) tmp;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tmp);
          }
        }
      } catch (RuntimeException e) {
        // Unchecked exceptions are logged at debug level and rethrown as they are, without
        // replication.
        broker.log("P4 Call exception: Exception in execute <getServerReferences>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getServerReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        // The RemoteException is replicated before rethrowing, so the caller gets a copy rather
        // than the callee's instance.
        throw (RemoteException) p4_replicate(ex);
      }
      return result;
    }
    //perform the usual remote invocation
    Call call = null;
    P4ObjectInput in;
    try {
      // Each method uses its own call number (49 to 52). Changing it changes which operation the
      // receiving side is asked to run.
      call = p4_newCall(49);
      // The output stream is still obtained even with no arguments, before p4_invoke is called.
      call.getOutputStream();
      p4_invoke(call);
      in = call.getResultStream();
      Object object1 = in.readObject();
      try {
        // A plain cast is tried first. If the received object is not directly of the expected
        // type, broker.narrow converts it.
        result = (String[]) object1;
      } catch (ClassCastException cce) {
        result = (String[]) broker.narrow(object1, (array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String));
      }
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      // Unchecked exceptions pass through unchanged. Every other non-remote failure, such as
      // stream or class errors, is wrapped as a P4RuntimeException.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      // Runs on success and on every failure path, releasing the call and its result stream.
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
    return result;
  }



  public ContainerInfo getContainerInfo(String name, String serverRef) throws RemoteException {
    ContainerInfo result;
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      //perform local invocation
      Remote actualObj = p4remote.delegate();
      try {
        DeployService obj = (DeployService) actualObj;
        // On the direct path the returned ContainerInfo is replicated and narrowed too, so the
        // caller never holds the callee's instance.
        result = (ContainerInfo) broker.narrow(p4_replicate(obj.getContainerInfo(name, serverRef)), (class$com$sap$engine$services$deploy$container$ContainerInfo == null ? (class$com$sap$engine$services$deploy$container$ContainerInfo = class$("com.sap.engine.services.deploy.container.ContainerInfo")) : class$com$sap$engine$services$deploy$container$ContainerInfo));
      } catch (ClassCastException remoteClassCastException) {
        //the delegate can't be cast to the interface here, so the callee method is invoked directly by reflection
        final Object[] arguments = new Object[]{name, serverRef};
        // Both parameters are String, matching getContainerInfo(String, String) for the reflective
        // lookup.
        final Class[] parameters = new Class[]{(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)};
        final Object _result;
        try {
          _result = p4_invokeReflect(actualObj, "getContainerInfo", arguments, parameters);
          //for local invocation the external serializable result has to replicated
          result = (ContainerInfo) broker.narrow(p4_replicate(_result), (class$com$sap$engine$services$deploy$container$ContainerInfo == null ? (class$com$sap$engine$services$deploy$container$ContainerInfo = class$("com.sap.engine.services.deploy.container.ContainerInfo")) : class$com$sap$engine$services$deploy$container$ContainerInfo));
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tmp = (Throwable) p4_replicate(e.getTargetException());
          if (tmp instanceof RemoteException) {
            throw (RemoteException) tmp;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tmp);
          }
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getContainerInfo>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getContainerInfo>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
      return result;
    }
    //perform the usual remote invocation
    Call call = null;
    P4ObjectOutput out;
    P4ObjectInput in;
    try {
      call = p4_newCall(50);
      out = call.getOutputStream();
      // Arguments are written in declaration order. The reading side depends on this order, so it
      // must not be swapped.
      out.writeObject(name);
      out.writeObject(serverRef);
      p4_invoke(call);
      in = call.getResultStream();
      Object object1 = in.readObject();
      try {
        result = (ContainerInfo) object1;
      } catch (ClassCastException cce) {
        result = (ContainerInfo) broker.narrow(object1, (class$com$sap$engine$services$deploy$container$ContainerInfo == null ? (class$com$sap$engine$services$deploy$container$ContainerInfo = class$("com.sap.engine.services.deploy.container.ContainerInfo")) : class$com$sap$engine$services$deploy$container$ContainerInfo));
      }
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
    return result;
  }



  public void registerDeployCallback(DeployCallback callback, String[] container_names) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      //perform local invocation
      Remote actualObj = p4remote.delegate();
      try {
        DeployService obj = (DeployService) actualObj;
        // One output/input stream pair is shared by everything replicated for this call, so all
        // copies are made through the same pair.
        ReplicateOutputStream replOut = p4_getReplicateOutput();
        ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        // Only the callback is replicated and narrowed; container_names is handed to the callee as
        // the caller's own array.
        obj.registerDeployCallback((DeployCallback) broker.narrow(p4_replicateWithStreams(replIn, replOut, callback), (class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback)), container_names);
      } catch (ClassCastException remoteClassCastException) {
        //the delegate can't be cast to the interface here, so the callee method is invoked directly by reflection
        ReplicateOutputStream replOut = p4_getReplicateOutput();
        ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        // The callback is replicated here, before the reflective call, just as on the direct-cast
        // path.
        final Object[] arguments = new Object[]{p4_replicateWithStreams(replIn, replOut, callback), container_names};
        // The parameter type for DeployCallback goes through the same replicate streams as the
        // callback argument. This keeps the declared type consistent with the replicated
        // argument's type; if they differed, the reflective lookup would fail with
        // NoSuchMethodException.
        final Class[] parameters = new Class[]{(Class) p4_replicateWithStreams(replIn, replOut, (class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback)), (array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String)};
        try {
          p4_invokeReflect(actualObj, "registerDeployCallback", arguments, parameters);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tmp = (Throwable) p4_replicate(e.getTargetException());
          if (tmp instanceof RemoteException) {
            throw (RemoteException) tmp;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tmp);
          }
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <registerDeployCallback>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <registerDeployCallback>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
      return;
    }
    //perform the usual remote invocation
    Call call = null;
    P4ObjectOutput out;
    try {
      call = p4_newCall(51);
      out = call.getOutputStream();
      out.writeObject(callback);
      out.writeObject(container_names);
      p4_invoke(call);
      // The method returns void, but the result stream is still fetched after invoking; nothing is
      // read from it.
      call.getResultStream();
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }



  public void unregisterDeployCallback(DeployCallback callback, String[] container_names) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      //perform local invocation
      Remote actualObj = p4remote.delegate();
      try {
        DeployService obj = (DeployService) actualObj;
        ReplicateOutputStream replOut = p4_getReplicateOutput();
        ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        // Only the callback is replicated; container_names is passed as the caller's array.
        obj.unregisterDeployCallback((DeployCallback) broker.narrow(p4_replicateWithStreams(replIn, replOut, callback), (class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback)), container_names);
      } catch (ClassCastException remoteClassCastException) {
        //the delegate can't be cast to the interface here, so the callee method is invoked directly by reflection
        ReplicateOutputStream replOut = p4_getReplicateOutput();
        ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        final Object[] arguments = new Object[]{p4_replicateWithStreams(replIn, replOut, callback), container_names};
        // Same as registerDeployCallback: the parameter type is replicated through the same
        // streams as the callback argument.
        final Class[] parameters = new Class[]{(Class) p4_replicateWithStreams(replIn, replOut, (class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback)), (array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String)};
        try {
          p4_invokeReflect(actualObj, "unregisterDeployCallback", arguments, parameters);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tmp = (Throwable) p4_replicate(e.getTargetException());
          if (tmp instanceof RemoteException) {
            throw (RemoteException) tmp;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tmp);
          }
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <unregisterDeployCallback>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <unregisterDeployCallback>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
      return;
    }
    //perform the usual remote invocation
    Call call = null;
    P4ObjectOutput out;
    try {
      // Each method uses its own call number, and arguments are written in parameter order.
      call = p4_newCall(52);
      out = call.getOutputStream();
      out.writeObject(callback);
      out.writeObject(container_names);
      p4_invoke(call);
      call.getResultStream();
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }



  public com.sap.engine.gui.UserNode getTree() throws java.rmi.RemoteException {
    // In-process path. The remote protocol is skipped, but objects are still passed through
    // p4_replicate, so the caller and the callee do not share state the way a remote call would
    // not.
    if (isLocal) {
      // A null delegate means the exported object is gone. This is reported the same way a remote
      // call to a removed object would be.
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote local = p4remote.delegate();
      try {
        // The return value is replicated before narrowing, so the caller gets its own copy rather
        // than the server's instance.
        return (com.sap.engine.gui.UserNode) broker.narrow(p4_replicate(((DeployService)local).getTree()), class$com$sap$engine$gui$UserNode == null ? (class$com$sap$engine$gui$UserNode = class$("com.sap.engine.gui.UserNode")) : class$com$sap$engine$gui$UserNode);
      } catch (ClassCastException e) {
        // Reached when the delegate does not implement this DeployService, for example because it
        // was loaded by a different class loader. The method is then found by name and parameter
        // types through reflection instead.
        Object[] parameters = new Object[0];
        Class[] types = new Class[0];
        try {
          return (com.sap.engine.gui.UserNode)broker.narrow(p4_replicate(p4_invokeReflect(local, "getTree", parameters, types)), class$com$sap$engine$gui$UserNode == null ? (class$com$sap$engine$gui$UserNode = class$("com.sap.engine.gui.UserNode")) : class$com$sap$engine$gui$UserNode);
        } catch (NoSuchMethodException nsme) {
          // The delegate has no matching public method.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // Unwraps the exception thrown by the target method and replicates it. A RemoteException
          // keeps its type, and anything else is wrapped in a P4RuntimeException.
          Throwable real = (Throwable) p4_replicate(ite.getTargetException());
          if (real instanceof RemoteException)
            throw (RemoteException) real;
          else
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", real);
        }
      } catch (RuntimeException e) {
        // Logs at debug level and rethrows unchanged, so unchecked exceptions from the local call
        // reach the caller as they are.
        broker.log("P4 Call exception: Exception in execute <getTree>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getTree>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        // A checked RemoteException is replicated before it is rethrown, like a return value, so
        // the caller never holds the server's exception instance.
        throw (RemoteException) p4_replicate(e);
      }
    }
    Call cl = null;
    try {
      // Each remote method has its own number here. The matching server skeleton must use the same
      // number, so it must not change unless both sides change together.
      cl = p4_newCall(53);
      // Opens the output stream even though there are no arguments. The call is then sent with an
      // empty argument list.
      cl.getOutputStream();
      p4_invoke(cl);
      // The result comes from the reply stream. The read must match what the server side writes
      // for this method number.
      ObjectInput in = (ObjectInput) cl.getResultStream();
      Object obj = in.readObject();
      com.sap.engine.gui.UserNode result = null;
      // A direct cast handles a plain deserialized object. If the reply is a remote reference or a
      // stub, the cast fails and narrow turns it into the expected interface.
      try {
        result = (com.sap.engine.gui.UserNode) obj;
      } catch (ClassCastException cce) {
        result = (com.sap.engine.gui.UserNode)broker.narrow(obj, class$com$sap$engine$gui$UserNode == null ? (class$com$sap$engine$gui$UserNode = class$("com.sap.engine.gui.UserNode")) : class$com$sap$engine$gui$UserNode);
      }
      return result;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e0) {
      // RuntimeExceptions pass through unchanged. Other checked failures, such as stream or class
      // resolution errors, become a P4RuntimeException, because this method may only declare
      // RemoteException.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e0.getClass()))
        throw (RuntimeException) e0;
      else
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e0);
    } finally {
      // Runs on every exit path, including exceptions. Ending the call before releasing its input
      // stream keeps this the same order used by every other method in this stub.
      p4_done(cl);
      if (cl != null) cl.releaseInputStream();
    }
  }



  public void startApplicationAndWait(java.lang.String str) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote local = p4remote.delegate();
      try {
        ((DeployService)local).startApplicationAndWait(str);
        return;
      } catch (ClassCastException e) {
        Object[] parameters = new Object[]{str};
        // The parameter types must match the declared signature exactly for the reflective lookup
        // to find the method.
        Class[] types = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try {
        p4_invokeReflect(local, "startApplicationAndWait", parameters, types);
        return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable real = (Throwable) p4_replicate(ite.getTargetException());
          if (real instanceof RemoteException)
            throw (RemoteException) real;
          else
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", real);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <startApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <startApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(e);
      }
    }
    Call cl = null;
    try {
      // Arguments must be written in declaration order. The receiving side reads them back in the
      // same order.
      cl = p4_newCall(54);
      P4ObjectOutput out = cl.getOutputStream();
      ((ObjectOutput) out).writeObject(str);
      p4_invoke(cl);
      // The reply is read even though there is no return value. This waits for completion and
      // surfaces any server side exception before the method returns.
      cl.getResultStream();
      return;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e0) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e0.getClass()))
        throw (RuntimeException) e0;
      else
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e0);
    } finally {
      p4_done(cl);
      if (cl != null) cl.releaseInputStream();
    }
  }



  /**
   * Same as the one-argument form, with the array sent as a second argument. A null array is
   * passed on as null.
   */
  public void startApplicationAndWait(java.lang.String str, java.lang.String[] str_array) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote local = p4remote.delegate();
      try {
        ((DeployService)local).startApplicationAndWait(str, str_array);
        return;
      } catch (ClassCastException e) {
        Object[] parameters = new Object[]{str, str_array};
        // The array type is resolved by its JVM descriptor name, so that reflection can tell this
        // overload apart from the single String form.
        Class[] types = new Class[]{
          class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
          array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
        };
        try {
        p4_invokeReflect(local, "startApplicationAndWait", parameters, types);
        return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable real = (Throwable) p4_replicate(ite.getTargetException());
          if (real instanceof RemoteException)
            throw (RemoteException) real;
          else
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", real);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <startApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <startApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(e);
      }
    }
    Call cl = null;
    try {
      // This overload has its own call number, separate from the single-argument form.
      cl = p4_newCall(55);
      P4ObjectOutput out = cl.getOutputStream();
      ((ObjectOutput) out).writeObject(str);
      ((ObjectOutput) out).writeObject(str_array);
      p4_invoke(cl);
      cl.getResultStream();
      return;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e0) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e0.getClass()))
        throw (RuntimeException) e0;
      else
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e0);
    } finally {
      p4_done(cl);
      if (cl != null) cl.releaseInputStream();
    }
  }



  /**
   * Mirror of startApplicationAndWait with its own call numbers. It follows the same local and
   * remote paths and handles exceptions the same way.
   */
  public void stopApplicationAndWait(java.lang.String str) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote local = p4remote.delegate();
      try {
        ((DeployService)local).stopApplicationAndWait(str);
        return;
      } catch (ClassCastException e) {
        Object[] parameters = new Object[]{str};
        Class[] types = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try {
        p4_invokeReflect(local, "stopApplicationAndWait", parameters, types);
        return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable real = (Throwable) p4_replicate(ite.getTargetException());
          if (real instanceof RemoteException)
            throw (RemoteException) real;
          else
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", real);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <stopApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <stopApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(e);
      }
    }
    Call cl = null;
    try {
      cl = p4_newCall(56);
      P4ObjectOutput out = cl.getOutputStream();
      ((ObjectOutput) out).writeObject(str);
      p4_invoke(cl);
      cl.getResultStream();
      return;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e0) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e0.getClass()))
        throw (RuntimeException) e0;
      else
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e0);
    } finally {
      p4_done(cl);
      if (cl != null) cl.releaseInputStream();
    }
  }



  public void stopApplicationAndWait(java.lang.String str, java.lang.String[] str_array) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote local = p4remote.delegate();
      try {
        ((DeployService)local).stopApplicationAndWait(str, str_array);
        return;
      } catch (ClassCastException e) {
        Object[] parameters = new Object[]{str, str_array};
        Class[] types = new Class[]{
          class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
          array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
        };
        try {
        p4_invokeReflect(local, "stopApplicationAndWait", parameters, types);
        return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable real = (Throwable) p4_replicate(ite.getTargetException());
          if (real instanceof RemoteException)
            throw (RemoteException) real;
          else
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", real);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <stopApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <stopApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(e);
      }
    }
    Call cl = null;
    try {
      cl = p4_newCall(57);
      P4ObjectOutput out = cl.getOutputStream();
      ((ObjectOutput) out).writeObject(str);
      ((ObjectOutput) out).writeObject(str_array);
      p4_invoke(cl);
      cl.getResultStream();
      return;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e0) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e0.getClass()))
        throw (RuntimeException) e0;
      else
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e0);
    } finally {
      p4_done(cl);
      if (cl != null) cl.releaseInputStream();
    }
  }



  /**
   * Returns the delegate's ApplicationInformation for the given name. A null reply is returned as
   * null, because the cast of null succeeds.
   */
  public com.sap.engine.services.deploy.ApplicationInformation getApplicationInformation(java.lang.String str) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote local = p4remote.delegate();
      try {
        return (com.sap.engine.services.deploy.ApplicationInformation) broker.narrow(p4_replicate(((DeployService)local).getApplicationInformation(str)), class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
      } catch (ClassCastException e) {
        Object[] parameters = new Object[]{str};
        Class[] types = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try {
          return (com.sap.engine.services.deploy.ApplicationInformation)broker.narrow(p4_replicate(p4_invokeReflect(local, "getApplicationInformation", parameters, types)), class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable real = (Throwable) p4_replicate(ite.getTargetException());
          if (real instanceof RemoteException)
            throw (RemoteException) real;
          else
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", real);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getApplicationInformation>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getApplicationInformation>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(e);
      }
    }
    Call cl = null;
    try {
      // The name is the only argument sent. The reply holds a single object read back as the
      // result.
      cl = p4_newCall(58);
      P4ObjectOutput out = cl.getOutputStream();
      ((ObjectOutput) out).writeObject(str);
      p4_invoke(cl);
      ObjectInput in = (ObjectInput) cl.getResultStream();
      Object obj = in.readObject();
      com.sap.engine.services.deploy.ApplicationInformation result = null;
      try {
        // A failed cast falls back to narrow, which handles a reply that arrives as a remote
        // reference.
        result = (com.sap.engine.services.deploy.ApplicationInformation) obj;
      } catch (ClassCastException cce) {
        result = (com.sap.engine.services.deploy.ApplicationInformation)broker.narrow(obj, class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
      }
      return result;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e0) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e0.getClass()))
        throw (RuntimeException) e0;
      else
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e0);
    } finally {
      p4_done(cl);
      if (cl != null) cl.releaseInputStream();
    }
  }



  /**
   * Resolves a class by name for the lazily filled Class fields. A missing class is rethrown as
   * NoClassDefFoundError, so callers need no checked exception handling.
   */
  static Class class$(String str) {
    try {
      return Class.forName(str);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }



  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
