/*
 * Client stub for the single remote operation getClassByName. When the target lives in the same
 * process, the stub calls the delegate directly after a permission check and replicates the
 * result. Otherwise it serializes the name into a P4 call and reads the class back. Failures on
 * either path are mapped to RemoteException or to P4RuntimeException codes.
 */
package com.sap.engine.services.rmi_p4;

import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

public class ContextObjectClassReceiver_Stub extends StubBase implements
		ContextObjectClassReceiver {

	/**
	 * Index 0 in this array is the operation number that newCall(0) sends on the remote path.
	 */
	private static final Operation[] operations = { new Operation(
			"getClassByName(java.lang.String)") };

	public Operation[] getOperations() {
		return operations;
	}

	public Class getClassByName(String name) throws java.rmi.RemoteException {
		Object ret = null;
		if (isLocal == true) {
			// A local stub with no remote object to delegate to reports the target as gone.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			// The permission is checked before any call reaches the delegate.
			p4remote
					.checkPermission("getClassByName(java.lang.String)");
			try {
				// The cast fails when the delegate does not implement this interface as loaded
				// here; the catch below then falls back to reflection by method name and parameter
				// type.
				ContextObjectClassReceiver srv = (ContextObjectClassReceiver) obj;
				Class rrr = srv.getClassByName(name);
				return (Class) broker.narrow(replicate(rrr), Class.class);
			} catch (java.lang.ClassCastException cce) {
				Object[] args = { name };
				Class[] types = { String.class };
				try {
					// A RemoteException thrown by the target is replicated and rethrown as it is.
					// Any other target exception, and any lookup or access failure, becomes a
					// P4RuntimeException with its own code.
					Object rres = invokeReflect(obj, "getClassByName", args,
							types);
					return (Class) broker.narrow(replicate(rres),
							Class.class);
				} catch (NoSuchMethodException nse) {
					P4RuntimeException rte = (P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0022", nse);
					throw rte;
				} catch (IllegalAccessException ille) {
					P4RuntimeException rte = (P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0024", ille);
					throw rte;
				} catch (InvocationTargetException ite) {
					Throwable ttt = (Throwable) replicate(ite
							.getTargetException());
					if (ttt instanceof RemoteException) {
						throw (RemoteException) ttt;
					}
					P4RuntimeException rte = (P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0026", ttt);
					throw rte;
				}
			} catch (RuntimeException rex) {
				// This handler only sees runtime exceptions from the direct call, because
				// exceptions thrown inside the ClassCastException handler are not caught by a
				// sibling catch clause.
				broker.log(
						"P4 Call exception: Exception in execute <getClassByName>",
						P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException re) {
				broker.log(
						"P4 Call exception: Exception in execute <getClassByName>",
						P4ObjectBroker.debug);
				broker.log(re, P4ObjectBroker.debug);
				// The RemoteException is replicated before it is thrown, in the same way as
				// returned values.
				throw (RemoteException) replicate(re);
			}
		} else {
			Call call = null;
			P4ObjectOutput out = null;
			P4ObjectInput in = null;
			try {
				call = newCall(0);
				out = call.getOutputStream();
				out.writeObject(name);
				invoke(call);
				in = call.getResultStream();
				ret = in.readObject();
				if (ret == null) {
					return null;
				}
				// A wrapped class gets this stub attached before the carried class is unwrapped.
				if (ret instanceof P4ClassWrapper) {
					((P4ClassWrapper) ret).setStub(this);
					return ((P4ClassWrapper) ret).getCarriedClass();
				}
				return (Class) ret;
			} catch (RemoteException re) {
				throw re;
			} catch (Exception tr) {
				// Runtime exceptions pass through unchanged, while checked exceptions are wrapped
				// under code p4_0011.
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				} else {
					P4RuntimeException rte = (P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0011", tr);
					throw rte;
				}
			} finally {
				// The call is released on every exit path, including returns and throws.
				done(call);
			}
		}
	}

}
