/*
 * Client-side proxy for the runtime metadata admin interface that forwards getDTCs either to an
 * in-process servant or over a P4 remote call. When isLocal holds, arguments and results go
 * through p4_replicate helpers, and the servant is called directly or, if the delegate cannot be
 * cast, through reflection. Otherwise the session is serialized into a new call, the call is
 * invoked and the TreeNode result is read back. The operations table and the lazily filled Class
 * fields are shared by every call on the stub.
 */
package com.brabelia.server.admin.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.common.tree.TreeNode;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class RuntimeMetadataAdminAPIInterface_Stub extends StubImpl implements RuntimeMetadataAdminAPIInterface {

	/**
	 * Operation signatures as text, in a fixed order; getDTCs is entry 0, the same number passed
	 * to p4_newCall for the remote path.
	 */
	private static final String[] operations = new String[] {
		"getDTCs(com.brabelia.platform.security.api.BrabeLiaSessionID)",
		"createVirtualDatabase(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,com.brabelia.metadata.server.api.dtc.DTCInfo,java.lang.String)",
		"createVirtualDatabaseVersion(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabase,com.brabelia.metadata.server.api.dtc.DTCInfo,java.lang.String)",
		"updateVirtualDatabase(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabase)",
		"markVDBForDelete(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID)",
		"migrateConnectorBindingNames(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabase,com.brabelia.metadata.server.api.dtc.DTCInfo)",
		"setConnectorBindingNames(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID,java.util.Map)",
		"getConnectorBindingNames(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID)",
		"getVDBsForConnectorBinding(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String)",
		"getVirtualDatabase(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID)",
		"getVirtualDatabases(com.brabelia.platform.security.api.BrabeLiaSessionID)",
		"getVDBModels(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID)",
		"setVDBState(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID,short)",
		"migrateEntitlements(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabase,com.brabelia.metadata.runtime.api.VirtualDatabase)",
		"getEntitlementTree(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,java.lang.String,com.brabelia.platform.security.api.AuthorizationPolicyID)",
		"getDataNodes(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,java.lang.String)",
		"getAllDataNodeNames(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,java.lang.String)",
		"setModelVisibilityLevels(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID,java.util.Map)",
		"getVDBDefn(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID)",
		"importVDB(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.server.admin.vdb.VDBDefn)",
		"getModelVisibilityLevels(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID)"
	};
	/**
	 * Each field caches a Class object, starts null and is filled the first time the expression
	 * "field != null ? field : (field = class$(name))" runs, so later uses skip the lookup by
	 * name.
	 */
	static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
	static Class class$com$brabelia$common$tree$TreeNode;
	static Class class$java$lang$RuntimeException;
	static Class class$com$brabelia$metadata$server$api$dtc$DTCInfo;
	static Class class$com$brabelia$metadata$runtime$api$VirtualDatabase;
	static Class class$java$lang$String;
	static Class class$com$brabelia$metadata$runtime$api$VirtualDatabaseID;
	static Class class$java$util$Map;
	static Class class$java$util$Collection;
	static Class class$com$brabelia$platform$admin$api$EntitlementMigrationReport;
	static Class class$com$brabelia$platform$security$api$AuthorizationPolicyID;
	static Class class$com$brabelia$platform$admin$api$PermissionDataNode;
	static Class class$java$util$Set;
	static Class class$com$brabelia$server$admin$vdb$VDBDefn;
	
	/**
	 * Hands back the static array itself, so every caller sees, and could alter, the same table.
	 */
	public String[] p4_getOperations() {
		return operations;
	}
	
	public TreeNode getDTCs(BrabeLiaSessionID session1) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException {
		// Any checked exception is rethrown unchanged.
		try {
		Call p4_call = null;
		// Pointer for servant object.
		RuntimeMetadataAdminAPIInterface servant = null;
		// Two paths: an in-process delegate reached through p4remote, or a serialized remote call.
		if (isLocal) {
			// A local stub without a delegate cannot serve the call; the NoSuchObjectException
			// leaves through the outer Throwable handler.
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote delegate = p4remote.delegate();
			try {
				servant = (RuntimeMetadataAdminAPIInterface) delegate;
				// The input stream is built from the output stream, so out must exist first; both
				// are reused for every argument of this call.
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				// Call copy.
				BrabeLiaSessionID session1_copy1 = (BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(in, out, session1), (class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
				// Call remote method.
				TreeNode _returnValue_copy1_inner = servant.getDTCs(session1_copy1);
				// The result is not handed back as is but goes through p4_replicate and
				// broker.narrow before reaching the caller.
				TreeNode _returnValue_copy2 = _returnValue_copy1_inner;
				// Return result.
				return (TreeNode) broker.narrow(p4_replicate(_returnValue_copy2), (class$com$brabelia$common$tree$TreeNode != null ? class$com$brabelia$common$tree$TreeNode : (class$com$brabelia$common$tree$TreeNode = class$("com.brabelia.common.tree.TreeNode"))));
			} catch(ClassCastException cce) {
			} catch(RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getDTCs>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// Unchecked exceptions from the servant pass through as is, while the checked ones
				// below are passed through p4_replicate first, like arguments and results.
				throw(e);
			} catch(InvalidSessionException e) {
				broker.log("P4 Call exception: Exception in execute <getDTCs>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (InvalidSessionException) p4_replicate(e);
			} catch(AuthorizationException e) {
				broker.log("P4 Call exception: Exception in execute <getDTCs>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (AuthorizationException) p4_replicate(e);
			} catch(VirtualDatabaseException e) {
				broker.log("P4 Call exception: Exception in execute <getDTCs>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (VirtualDatabaseException) p4_replicate(e);
			} catch(BrabeLiaComponentException e) {
				broker.log("P4 Call exception: Exception in execute <getDTCs>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (BrabeLiaComponentException) p4_replicate(e);
			} catch(RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getDTCs>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(e);
			}
			// The cast failed, so fall back to a reflective call.
			try {
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				// Call remote method via java.lang.reflect.
				Object[] args = {p4_replicateWithStreams(in, out, session1)};
				// The parameter type goes through the same streams as the argument; with args it
				// gives p4_invokeReflect the signature getDTCs(BrabeLiaSessionID) to look up on
				// the delegate.
				Class[] argClasses = {(Class) p4_replicateWithStreams(in, out, (class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))))};
				Object _p4_returnValue = p4_invokeReflect(delegate, "getDTCs", args, argClasses);
				Object _returnValue_copy = p4_replicate(_p4_returnValue);
				return (TreeNode) broker.narrow(_returnValue_copy, (class$com$brabelia$common$tree$TreeNode != null ? class$com$brabelia$common$tree$TreeNode : (class$com$brabelia$common$tree$TreeNode = class$("com.brabelia.common.tree.TreeNode"))));
			} catch (NoSuchMethodException e) {
				// Reflection failures are mapped to P4RuntimeException through getException with a
				// message key and the cause.
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			} catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			} catch (InvocationTargetException e) {
				// The servant's own exception is unwrapped, replicated, then matched against the
				// throws clause in order; anything unmatched becomes a P4RuntimeException.
				java.lang.Throwable t = e.getTargetException();
				Throwable t_ = (Throwable) p4_replicate(t);
				if ( t_ instanceof InvalidSessionException)
					throw (InvalidSessionException) t_;
				if ( t_ instanceof AuthorizationException)
					throw (AuthorizationException) t_;
				if ( t_ instanceof VirtualDatabaseException)
					throw (VirtualDatabaseException) t_;
				if ( t_ instanceof BrabeLiaComponentException)
					throw (BrabeLiaComponentException) t_;
				if ( t_ instanceof RemoteException)
					throw (RemoteException) t_;
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t_);
			}
		} else {
		try {
		// p4_newCall runs inside the try, so if it fails p4_call stays null and the finally block
		// skips cleanup.
		p4_call = p4_newCall(0);
		ObjectOutput out = (ObjectOutput) p4_call.getOutputStream();
		// Arguments are written in parameter order; getDTCs has only the session.
		out.writeObject(session1);
		// Invoke the call.
		p4_invoke(p4_call);
		// Receive result.
		ObjectInput p4_in_value = (ObjectInput) p4_call.getResultStream();
		Object p4_value;
		p4_value = p4_in_value.readObject();
		TreeNode p4_return = null;
		// A direct cast is tried first; broker.narrow is used only when the read object is not
		// already a TreeNode.
		try {
			p4_return = (TreeNode) p4_value;
		} catch(java.lang.ClassCastException e) {
			p4_return = (TreeNode) broker.narrow(p4_value, (class$com$brabelia$common$tree$TreeNode != null ? class$com$brabelia$common$tree$TreeNode : (class$com$brabelia$common$tree$TreeNode = class$("com.brabelia.common.tree.TreeNode"))));
		}
		TreeNode _p4_returnValue = p4_return;
		// Handle result.
		return _p4_returnValue;
		} catch (InvalidSessionException e) {
			throw e;
		} catch (AuthorizationException e) {
			throw e;
		} catch (VirtualDatabaseException e) {
			throw e;
		} catch (BrabeLiaComponentException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			// Exceptions not caught above are split: any RuntimeException subclass, such as
			// ClassCastException, is rethrown unchanged, and any other exception, for example
			// ClassNotFoundException from readObject, is wrapped.
			if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			// Runs on success and on every exception once a call exists, ending the call and
			// releasing its input stream.
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		}
		} catch (Throwable thrown) {
			// Every Throwable from either path, including the NoSuchObjectException above, finally
			// passes through rethrow$.
			throw rethrow$(thrown);
		}
	}
	
}
