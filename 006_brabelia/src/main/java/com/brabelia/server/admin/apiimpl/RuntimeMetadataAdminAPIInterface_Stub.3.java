/*
 * A stub that makes two admin operations on a RuntimeMetadataAdminAPIInterface reachable through
 * one object: creating a virtual database version and updating a virtual database. Each method
 * branches on isLocal. The local branch takes the delegate from p4remote, passes each argument
 * through p4_replicateWithStreams and broker.narrow, and calls the delegate directly; if the cast
 * fails it falls back to a reflective call. The other branch opens a numbered call, writes the
 * arguments in parameter order, invokes it and reads the result. Declared checked exceptions are
 * rethrown with their own type, and other checked exceptions are wrapped in a P4RuntimeException
 * chosen by a code string.
 */
package com.brabelia.server.admin.apiimpl;

import com.brabelia.metadata.runtime.api.VirtualDatabase;
import com.brabelia.metadata.server.api.dtc.DTCInfo;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.sap.engine.services.rmi_p4.StubImpl;

/**
 * isLocal, p4remote and broker are used here but not declared in this class, so they come from
 * StubImpl.
 */
public class RuntimeMetadataAdminAPIInterface_Stub extends StubImpl implements RuntimeMetadataAdminAPIInterface {

    /**
     * Returns the VirtualDatabase produced by the target. The String value is passed as is on
     * every path, while sessionId, database and dtcInfo are replicated and narrowed on the local
     * path.
     */
    public VirtualDatabase createVirtualDatabaseVersion(com.brabelia.platform.security.api.BrabeLiaSessionID sessionId, VirtualDatabase database, com.brabelia.metadata.server.api.dtc.DTCInfo dtcInfo, java.lang.String value) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.metadata.runtime.exception.VirtualDatabaseException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException {
		if (isLocal) {
			// With no remote object to delegate to, the call fails with a NoSuchObjectException
			// with an empty message instead of a NullPointerException on delegate().
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote delegate = p4remote.delegate();
			try {
				// If the delegate does not implement this interface type, this cast throws
				// ClassCastException and the reflective fallback below runs. A ClassCastException
				// from any narrow in this block also lands there.
				RuntimeMetadataAdminAPIInterface stub = (RuntimeMetadataAdminAPIInterface) delegate;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream rsout = p4_getReplicateOutput();
				// The input stream is built from the output stream, and this one pair is shared by
				// every argument replicated for this call.
				com.sap.engine.services.rmi_p4.ReplicateInputStream rsin = p4_getReplicateInput(rsout);
				// The arguments are replicated in parameter order, and the delegate's result goes
				// through p4_replicate and a narrow to VirtualDatabase before it is returned.
				return (VirtualDatabase) broker.narrow(p4_replicate(stub.createVirtualDatabaseVersion((com.brabelia.platform.security.api.BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(rsin, rsout, sessionId), BrabeLiaSessionID.class), (VirtualDatabase) broker.narrow(p4_replicateWithStreams(rsin, rsout, database), VirtualDatabase.class), (com.brabelia.metadata.server.api.dtc.DTCInfo) broker.narrow(p4_replicateWithStreams(rsin, rsout, dtcInfo), DTCInfo.class), value)), VirtualDatabase.class);
			} catch (java.lang.ClassCastException cce) {
				com.sap.engine.services.rmi_p4.ReplicateOutputStream rsout = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream rsin = p4_getReplicateInput(rsout);
				// targs and tclasses must line up index by index, because the reflective lookup
				// matches parameter types by position. The String argument and String.class are
				// used without replication.
				Object targs[] = new Object[] { p4_replicateWithStreams(rsin, rsout, sessionId), p4_replicateWithStreams(rsin, rsout, database), p4_replicateWithStreams(rsin, rsout, dtcInfo), value };
				Class tclasses[] = new Class[] { (java.lang.Class) p4_replicateWithStreams(rsin, rsout, BrabeLiaSessionID.class), (java.lang.Class) p4_replicateWithStreams(rsin, rsout, VirtualDatabase.class), (java.lang.Class) p4_replicateWithStreams(rsin, rsout, DTCInfo.class), String.class };
				try {
					// The method is found by the literal name, so renaming the interface method
					// also means changing this string.
					return (VirtualDatabase) broker.narrow(p4_replicate(p4_invokeReflect(delegate, "createVirtualDatabaseVersion", targs, tclasses)), VirtualDatabase.class);
				} catch (java.lang.NoSuchMethodException nsme) {
					// A missing method becomes a P4RuntimeException with code p4_0022, and an
					// access failure one with p4_0024.
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// The exception thrown inside the delegate is unwrapped and replicated, then
					// tested against the declared exceptions in throws-clause order, so it is
					// rethrown with its own type. Any other cause, including an unchecked one, is
					// wrapped with code p4_0026.
					java.lang.Throwable cause = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (cause instanceof com.brabelia.api.exception.security.InvalidSessionException) {
						throw (com.brabelia.api.exception.security.InvalidSessionException) cause;
					} else if (cause instanceof com.brabelia.api.exception.security.AuthorizationException) {
						throw (com.brabelia.api.exception.security.AuthorizationException) cause;
					} else if (cause instanceof com.brabelia.metadata.runtime.exception.VirtualDatabaseException) {
						throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException) cause;
					} else if (cause instanceof com.brabelia.api.exception.BrabeLiaComponentException) {
						throw (com.brabelia.api.exception.BrabeLiaComponentException) cause;
					} else if (cause instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) cause;
					} else {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
					}
				}
			} catch (java.lang.RuntimeException rtex) {
				// These handlers cover exceptions from the direct call only. Anything thrown from
				// inside the ClassCastException handler skips them, so fallback exceptions are
				// neither logged here nor replicated again. Runtime exceptions are logged at debug
				// level and rethrown unchanged.
				broker.log("P4 Call exception: Exception in execute <createVirtualDatabaseVersion>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rtex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rtex;
			} catch (com.brabelia.api.exception.security.InvalidSessionException e) {
				// Each declared checked exception is logged, passed through p4_replicate, and cast
				// back to its declared type before it is rethrown.
				broker.log("P4 Call exception: Exception in execute <createVirtualDatabaseVersion>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(e);
			} catch (com.brabelia.api.exception.security.AuthorizationException e) {
				broker.log("P4 Call exception: Exception in execute <createVirtualDatabaseVersion>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.AuthorizationException) p4_replicate(e);
			} catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException e) {
				broker.log("P4 Call exception: Exception in execute <createVirtualDatabaseVersion>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException) p4_replicate(e);
			} catch (com.brabelia.api.exception.BrabeLiaComponentException e) {
				broker.log("P4 Call exception: Exception in execute <createVirtualDatabaseVersion>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaComponentException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <createVirtualDatabaseVersion>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}
		} else {
			// call starts as null so that the finally block cleans up only when p4_newCall has
			// returned a call.
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// The number selects the operation on the call. This stub uses 2 here and 3 for
				// updateVirtualDatabase.
				call = p4_newCall(2);
				java.io.ObjectOutput out = call.getOutputStream();
				// The arguments are written one object each, in parameter order, with the String
				// last.
				out.writeObject(sessionId);
				out.writeObject(database);
				out.writeObject(dtcInfo);
				out.writeObject(value);
				p4_invoke(call);
				java.io.ObjectInput in = (java.io.ObjectInput) call.getResultStream();
				// The result is read as a plain Object. A null result passes the cast below and is
				// returned as null.
				java.lang.Object o = in.readObject();
				try {
					// A direct cast is tried first. If the object is not a VirtualDatabase here,
					// broker.narrow is asked to convert it instead.
					return (VirtualDatabase) o;
				} catch (java.lang.ClassCastException cce) {
					return (VirtualDatabase) broker.narrow(o, VirtualDatabase.class);
				}
			} catch (com.brabelia.api.exception.security.InvalidSessionException e) {
				// On this path declared exceptions are rethrown as caught, with no logging and no
				// replication.
				throw e;
			} catch (com.brabelia.api.exception.security.AuthorizationException e) {
				throw e;
			} catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException e) {
				throw e;
			} catch (com.brabelia.api.exception.BrabeLiaComponentException e) {
				throw e;
			} catch (java.rmi.RemoteException e) {
				throw e;
			} catch (java.lang.Exception e) {
				// Unchecked exceptions pass through unchanged. Any remaining checked exception,
				// such as an IOException or a ClassNotFoundException from readObject, is wrapped
				// with code p4_0011.
				if (RuntimeException.class.isAssignableFrom(e.getClass())) {
					throw (java.lang.RuntimeException) e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				// The finally block runs on success and on failure alike, finishing the call with
				// p4_done before its input stream is released.
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}
    /**
     * Follows the same two paths as createVirtualDatabaseVersion, with two arguments and no
     * result.
     */
    public void updateVirtualDatabase(com.brabelia.platform.security.api.BrabeLiaSessionID sessionId, VirtualDatabase database) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.metadata.runtime.exception.VirtualDatabaseException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote delegate = p4remote.delegate();
			try {
				// A failed cast here, or in either narrow, sends control to the reflective
				// fallback.
				RuntimeMetadataAdminAPIInterface stub = (RuntimeMetadataAdminAPIInterface) delegate;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream rsout = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream rsin = p4_getReplicateInput(rsout);
				// The method returns void, so nothing comes back to replicate or narrow.
				stub.updateVirtualDatabase((com.brabelia.platform.security.api.BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(rsin, rsout, sessionId), BrabeLiaSessionID.class), (VirtualDatabase) broker.narrow(p4_replicateWithStreams(rsin, rsout, database), VirtualDatabase.class));
			} catch (java.lang.ClassCastException cce) {
				com.sap.engine.services.rmi_p4.ReplicateOutputStream rsout = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream rsin = p4_getReplicateInput(rsout);
				// Only the session and the database are sent, and their classes are passed in the
				// same order for the lookup.
				Object targs[] = new Object[] { p4_replicateWithStreams(rsin, rsout, sessionId), p4_replicateWithStreams(rsin, rsout, database) };
				Class tclasses[] = new Class[] { (java.lang.Class) p4_replicateWithStreams(rsin, rsout, BrabeLiaSessionID.class), (java.lang.Class) p4_replicateWithStreams(rsin, rsout, VirtualDatabase.class) };
				try {
					// The value returned by the reflective call is ignored.
					p4_invokeReflect(delegate, "updateVirtualDatabase", targs, tclasses);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// The unwrapped cause is matched against the declared exceptions in the same
					// order as in createVirtualDatabaseVersion. Anything else is wrapped with code
					// p4_0026.
					java.lang.Throwable cause = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (cause instanceof com.brabelia.api.exception.security.InvalidSessionException) {
						throw (com.brabelia.api.exception.security.InvalidSessionException) cause;
					} else if (cause instanceof com.brabelia.api.exception.security.AuthorizationException) {
						throw (com.brabelia.api.exception.security.AuthorizationException) cause;
					} else if (cause instanceof com.brabelia.metadata.runtime.exception.VirtualDatabaseException) {
						throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException) cause;
					} else if (cause instanceof com.brabelia.api.exception.BrabeLiaComponentException) {
						throw (com.brabelia.api.exception.BrabeLiaComponentException) cause;
					} else if (cause instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) cause;
					} else {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
					}
				}
			} catch (java.lang.RuntimeException rtex) {
				// As in createVirtualDatabaseVersion, exceptions raised in the reflective fallback
				// above are not caught here.
				broker.log("P4 Call exception: Exception in execute <updateVirtualDatabase>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rtex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rtex;
			} catch (com.brabelia.api.exception.security.InvalidSessionException e) {
				broker.log("P4 Call exception: Exception in execute <updateVirtualDatabase>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(e);
			} catch (com.brabelia.api.exception.security.AuthorizationException e) {
				broker.log("P4 Call exception: Exception in execute <updateVirtualDatabase>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.AuthorizationException) p4_replicate(e);
			} catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException e) {
				broker.log("P4 Call exception: Exception in execute <updateVirtualDatabase>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException) p4_replicate(e);
			} catch (com.brabelia.api.exception.BrabeLiaComponentException e) {
				broker.log("P4 Call exception: Exception in execute <updateVirtualDatabase>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaComponentException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <updateVirtualDatabase>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 3 selects the update operation.
				call = p4_newCall(3);
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(sessionId);
				out.writeObject(database);
				p4_invoke(call);
				// The result stream is fetched but nothing is read from it, since there is no
				// return value.
				call.getResultStream();
			} catch (com.brabelia.api.exception.security.InvalidSessionException e) {
				throw e;
			} catch (com.brabelia.api.exception.security.AuthorizationException e) {
				throw e;
			} catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException e) {
				throw e;
			} catch (com.brabelia.api.exception.BrabeLiaComponentException e) {
				throw e;
			} catch (java.rmi.RemoteException e) {
				throw e;
			} catch (java.lang.Exception e) {
				// Runtime exceptions are rethrown as they are, and other checked exceptions are
				// wrapped with code p4_0011.
				if (RuntimeException.class.isAssignableFrom(e.getClass())) {
					throw (java.lang.RuntimeException) e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				// Cleanup runs only if p4_newCall returned a call, first p4_done and then the
				// stream release.
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

}
