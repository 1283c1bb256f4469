/*
 * Client side of getStub. If the inherited isLocal flag is set, it calls the delegate of p4remote
 * directly, as the interface or, when that cast fails, by reflection; otherwise it sends P4 call 0
 * with the argument and reads back the result. Results are narrowed to Remote where a plain cast
 * does not apply.
 */
package com.brabelia.platform.registry.util;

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

public class RemoteRemoteStubUtilInterface_Stub extends StubImpl implements RemoteRemoteStubUtilInterface {

	/**
	 * Operation names in index order; getStub is index 0, matching p4_newCall(0) below and case 0
	 * in the skeleton's dispatch.
	 */
	private final static String[] operations = {"getStub(java.rmi.Remote)"
};

	static Class remoteClass;

	static Class runtimeExceptionClass;

	public String[] p4_getOperations() {
		return operations;
	}

	public Remote getStub(Remote inputObject) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				// This cast fails when the delegate does not implement the interface as seen by
				// this class, which sends control to the reflective path below.
				RemoteRemoteStubUtilInterface tmpRemoteObject = (RemoteRemoteStubUtilInterface) remote;
				ReplicateOutputStream ros = p4_getReplicateOutput();
				ReplicateInputStream ris = p4_getReplicateInput(ros);

				// The argument and the result each pass through the replicate calls and are
				// narrowed to Remote, on the way in and on the way out.
				return (Remote) broker.narrow(p4_replicate(tmpRemoteObject.getStub((Remote) broker.narrow(p4_replicateWithStreams(ris, ros, inputObject),remoteClass == null ? remoteClass = loadClass("java.rmi.Remote") : remoteClass))), remoteClass == null ? remoteClass = loadClass("java.rmi.Remote") : remoteClass);
			} catch (ClassCastException exc) {
				ReplicateOutputStream ros1 = p4_getReplicateOutput();
				ReplicateInputStream ris1 = p4_getReplicateInput(ros1);

				// Reflective fallback: the argument and the Remote parameter type pass through one
				// stream pair, then getStub is found by that name and parameter type.
				Object[] arg = { p4_replicateWithStreams(ris1, ros1, inputObject)};

				Class[] cls = { (Class) p4_replicateWithStreams(ris1, ros1, remoteClass == null ? remoteClass = loadClass("java.rmi.Remote") : remoteClass)};

				try {
					return (Remote) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getStub", arg, cls)), remoteClass == null ? remoteClass = loadClass("java.rmi.Remote") : remoteClass);
				} catch (NoSuchMethodException exc1) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", exc1);
				} catch (IllegalAccessException exc1) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", exc1);
				} catch (InvocationTargetException exc1) {
					// The target exception is passed through p4_replicate; a RemoteException is
					// rethrown as is, and anything else is wrapped in a P4RuntimeException.
					Throwable exc2 = (Throwable) p4_replicate(exc1.getTargetException());

					if (exc2 instanceof RemoteException) {
						throw (RemoteException) exc2;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc2);
				}
			} catch (RuntimeException e) {
				// Runtime failures are logged at debug level and rethrown unchanged; remote
				// failures below are logged the same way but rethrown after p4_replicate.
				broker.log("P4 Call exception: Exception in execute <getStub>", P4ObjectBroker.debug);

				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getStub>", P4ObjectBroker.debug);

				broker.log(e, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(e);
			}
		}
		Call ____$$p4call = null;
		try {
			// Remote path: writes the single argument to call 0, sends it, and reads one object
			// back as the result.
			____$$p4call = p4_newCall(0);
			((ObjectOutput) ____$$p4call.getOutputStream()).writeObject(inputObject);
			p4_invoke(____$$p4call);
			Object result = ((ObjectInput) ____$$p4call.getResultStream()).readObject();
			Remote ret;
			try {
				ret = (Remote) result;
			} catch (ClassCastException exc) {
				ret = (Remote) broker.narrow(result,remoteClass == null ? remoteClass = loadClass("java.rmi.Remote") : remoteClass);
			}
			return ret;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception exc) {
			// RemoteExceptions were already rethrown above; runtime exceptions pass through
			// unchanged, and any other checked exception, such as an IO failure while writing or
			// reading, is wrapped in a P4RuntimeException.
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(exc.getClass())) {
				throw (RuntimeException) exc;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
		} finally {
			// Ends the call and releases its input stream on every exit path where a call was created.
			if (____$$p4call != null) {
				p4_done(____$$p4call);
				____$$p4call.releaseInputStream();
			}
		}
	}

	static Class loadClass(String str) {
		try {
			return Class.forName(str);
		} catch (ClassNotFoundException exc) {
			throw new NoClassDefFoundError(exc.getMessage());
		}
	}
}
