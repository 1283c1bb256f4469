/*
 * Client proxy that fetches a VirtualDatabase for a session and database ID over P4 RMI.
 * getVirtualDatabase takes one of two paths. If the target lives in this process (isLocal), it
 * passes the arguments through replicate streams and calls the delegate directly, or by reflection
 * when the delegate cannot be cast to the interface. Otherwise it opens P4 call number 9, writes
 * both arguments and reads back the result. The static Class fields are looked up on first use and
 * shared by both paths for narrowing and reflection.
 */
package com.brabelia.server.admin.apiimpl;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * P4 RMI stub for the runtime metadata admin API.
 */
public class RuntimeMetadataAdminAPIInterface_Stub extends StubImpl implements RuntimeMetadataAdminAPIInterface {

	/**
	 * Each Class field starts null and is filled the first time the conditional expressions in
	 * getVirtualDatabase need it, then reused on later calls.
	 */
	static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
	/**
	 * Used only by the remote path's generic handler, to test whether a caught exception is
	 * unchecked.
	 */
	static Class class$java$lang$RuntimeException;
	static Class class$com$brabelia$metadata$runtime$api$VirtualDatabase;
	static Class class$com$brabelia$metadata$runtime$api$VirtualDatabaseID;

	// ======== Interfaces implemented by this stub ========
    // ======== public com.brabelia.server.admin.apiimpl.RuntimeMetadataAdminAPIInterface ========

	

	public com.brabelia.metadata.runtime.api.VirtualDatabase getVirtualDatabase(com.brabelia.platform.security.api.BrabeLiaSessionID p0, com.brabelia.metadata.runtime.api.VirtualDatabaseID p1) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.metadata.runtime.exception.VirtualDatabaseException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException {
		// Local object: invoke the delegate directly on replicated arguments
		if (super.isLocal) {
			// Without the p4remote holder a local stub has no delegate to call, so the call fails
			// with a NoSuchObjectException carrying an empty message.
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote obj = super.p4remote.delegate();
			try {
				com.brabelia.server.admin.apiimpl.RuntimeMetadataAdminAPIInterface remoter = (com.brabelia.server.admin.apiimpl.RuntimeMetadataAdminAPIInterface) obj;
				// The output and input streams are created as a pair and used for every argument
				// of this call, so each argument goes through the same replication step before
				// reaching the delegate.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream rOutput = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream rInput = p4_getReplicateInput(rOutput);
				// Working inside out: each argument is replicated and narrowed to its declared
				// parameter type, the delegate runs, and its result is replicated and then
				// narrowed to VirtualDatabase.
				return (com.brabelia.metadata.runtime.api.VirtualDatabase) super.broker.narrow(p4_replicate(remoter.getVirtualDatabase((com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(p4_replicateWithStreams(rInput, rOutput, p0), (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID)), (com.brabelia.metadata.runtime.api.VirtualDatabaseID) super.broker.narrow(p4_replicateWithStreams(rInput, rOutput, p1), (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID == null ? class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID") : class$com$brabelia$metadata$runtime$api$VirtualDatabaseID)))), (class$com$brabelia$metadata$runtime$api$VirtualDatabase == null ? class$com$brabelia$metadata$runtime$api$VirtualDatabase = class$("com.brabelia.metadata.runtime.api.VirtualDatabase") : class$com$brabelia$metadata$runtime$api$VirtualDatabase));
			} catch (java.lang.ClassCastException cce) {
				// Delegate loaded by another class loader: fall back to reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream rOutput = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream rInput = p4_getReplicateInput(rOutput);
				// The reflective path builds parallel value and type arrays. The parameter Class
				// objects also pass through the replicate streams, so the method lookup uses the
				// types as seen after replication.
				Object[] p = new Object[2];
				Class[] pt = new Class[2];
				p[0] = p4_replicateWithStreams(rInput, rOutput, p0);
				p[1] = p4_replicateWithStreams(rInput, rOutput, p1);
				pt[0] = (Class) p4_replicateWithStreams(rInput, rOutput, (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID));
				pt[1] = (Class) p4_replicateWithStreams(rInput, rOutput, (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID == null ? class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID") : class$com$brabelia$metadata$runtime$api$VirtualDatabaseID));
				try {
					return (com.brabelia.metadata.runtime.api.VirtualDatabase) super.broker.narrow(p4_replicate(p4_invokeReflect(obj, "getVirtualDatabase", p, pt)), (class$com$brabelia$metadata$runtime$api$VirtualDatabase == null ? class$com$brabelia$metadata$runtime$api$VirtualDatabase = class$("com.brabelia.metadata.runtime.api.VirtualDatabase") : class$com$brabelia$metadata$runtime$api$VirtualDatabase));
				} catch (java.lang.NoSuchMethodException nsme) {
					// Reflection failures become a P4RuntimeException that the broker builds from
					// a message key and the cause. The cast through Object lets the returned value
					// be thrown as that type.
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
				// The delegate's own exception is unwrapped and replicated. It is then rethrown as
				// the first declared type it matches, checked in throws-clause order. Anything
				// that matches none of them is wrapped as a P4RuntimeException.
				Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					if (t instanceof com.brabelia.api.exception.security.InvalidSessionException) {
						throw (com.brabelia.api.exception.security.InvalidSessionException) t;
					}
					if (t instanceof com.brabelia.api.exception.security.AuthorizationException) {
						throw (com.brabelia.api.exception.security.AuthorizationException) t;
					}
					if (t instanceof com.brabelia.metadata.runtime.exception.VirtualDatabaseException) {
						throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException) t;
					}
					if (t instanceof com.brabelia.api.exception.BrabeLiaComponentException) {
						throw (com.brabelia.api.exception.BrabeLiaComponentException) t;
					}
					if (t instanceof RemoteException) {
						throw (RemoteException) t;
					}
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Unchecked exceptions, including the P4RuntimeExceptions raised on the reflective
				// path, are logged at debug level and rethrown unchanged, without replication.
				super.broker.log("P4 Call exception: Exception in execute <getVirtualDatabase>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				super.broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.api.exception.security.InvalidSessionException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getVirtualDatabase>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				super.broker.log(e1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				// Declared checked exceptions from the direct call are logged, then passed through
				// p4_replicate before rethrow, the same step applied to the result.
				throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(e1);
			} catch (com.brabelia.api.exception.security.AuthorizationException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getVirtualDatabase>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				super.broker.log(e1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.AuthorizationException) p4_replicate(e1);
			} catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getVirtualDatabase>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				super.broker.log(e1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException) p4_replicate(e1);
			} catch (com.brabelia.api.exception.BrabeLiaComponentException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getVirtualDatabase>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				super.broker.log(e1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaComponentException) p4_replicate(e1);
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getVirtualDatabase>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				super.broker.log(e1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(e1);
			}
		}
		// Remote object: marshal the arguments through a P4 call (method number 9)
		Call call = null;
		try {
			// Method number 9 selects the remote operation, and the arguments are written in
			// declaration order, p0 then p1. p4_invoke must finish before the result stream is
			// read.
			call = p4_newCall(9);
			java.io.ObjectOutput out = call.getOutputStream();
			out.writeObject(p0);
			out.writeObject(p1);
			p4_invoke(call);
			java.io.ObjectInput in = (java.io.ObjectInput) call.getResultStream();
			java.lang.Object obj;
			obj = in.readObject();
			com.brabelia.metadata.runtime.api.VirtualDatabase objTemp;
			try {
				// A plain cast is tried first. If the deserialized object is not directly a
				// VirtualDatabase, the broker's narrow converts it instead.
				objTemp = (com.brabelia.metadata.runtime.api.VirtualDatabase) obj;
			} catch (java.lang.ClassCastException cce) {
				objTemp = (com.brabelia.metadata.runtime.api.VirtualDatabase) super.broker.narrow(obj, (class$com$brabelia$metadata$runtime$api$VirtualDatabase == null ? class$com$brabelia$metadata$runtime$api$VirtualDatabase = class$("com.brabelia.metadata.runtime.api.VirtualDatabase") : class$com$brabelia$metadata$runtime$api$VirtualDatabase));
			}
			return objTemp;
		} catch (com.brabelia.api.exception.security.InvalidSessionException e1) {
			throw e1;
		} catch (com.brabelia.api.exception.security.AuthorizationException e2) {
			throw e2;
		} catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException e3) {
			throw e3;
		} catch (com.brabelia.api.exception.BrabeLiaComponentException e4) {
			throw e4;
		} catch (java.rmi.RemoteException e5) {
			throw e5;
		} catch (java.lang.Exception e) {
			// Unchecked exceptions are rethrown unchanged. Any other checked exception, such as an
			// IOException or ClassNotFoundException from the stream calls, is wrapped under the
			// p4_0011 key.
			if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			// This runs after a normal return as well as after a throw. call stays null only when
			// p4_newCall itself failed, and then there is nothing to finish or release.
			if (call != null) {
				p4_done(call);
				call.releaseInputStream();
			}
		}
	}

}
