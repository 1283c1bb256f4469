/*
 * Server side of getStub: dispatch takes the operation index, reads the argument from the call's
 * input stream, passes it to the RemoteRemoteStubUtil delegate, and writes the returned object to
 * the output stream.
 */
package com.brabelia.platform.registry.util;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class RemoteRemoteStubUtilp4_Skel extends P4RemoteObject implements Skeleton, Remote {

	public P4ObjectBroker broker = P4ObjectBroker.init();

	/**
	 * Index order here must match the stub's operations list; position 0 is the only case dispatch
	 * handles.
	 */
	private static final Operation[] operations = {
		new Operation("getStub(java.rmi.Remote)")
	};
	private static final String[] _implements = {
		"com.brabelia.platform.registry.util.RemoteRemoteStubUtilInterface"
	};

	static Class remoteClass;

	public Operation[] getOperations() {
		return operations;
	}

	public String[] getImplemntsObjects() {
		return _implements;
	}

	public void dispatch(Remote unusedRemote, Dispatch dispatch, int methodIndex)
		throws Exception {
		// The delegate must be a RemoteRemoteStubUtil, or this cast throws before anything is
		// read.
		RemoteRemoteStubUtil remoteObject = (RemoteRemoteStubUtil) delegate();
		ObjectInput in = dispatch.getInputStream();

		// An index other than 0 falls out of the switch without reading or writing anything.
		switch (methodIndex) {
			case 0 :
				try {
					Object arg = in.readObject();
					Remote param;
                    try {
                        param = (Remote) arg;
					} catch (ClassCastException exc) {
                        param = (Remote) broker.narrow(arg,remoteClass == null ? remoteClass = loadClass("java.rmi.Remote") : remoteClass);
					}
					Remote ret = remoteObject.getStub(param);
					ObjectOutput out = dispatch.getOutputStream();
					out.writeObject(ret);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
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
