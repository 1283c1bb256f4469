/*
 * Server-side P4 dispatcher for a RemoteFilterUsernameImpl delegate, built like the password
 * skeleton but with six username operations. dispatch reads arguments from the call's input stream
 * in signature order, invokes the delegate method chosen by the operation number and writes any
 * result to the output stream, flushing it afterwards. The position of each entry in operations
 * equals its case number, so the two must stay in step.
 */
package com.sap.engine.services.security.userstore;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class RemoteFilterUsernameImplp4_Skel extends P4RemoteObject implements Skeleton,
		Remote {

	public P4ObjectBroker broker = P4ObjectBroker.init();

	private static final Operation[] operations = new Operation[] {
			new Operation(
					"getRestrictionsInfo()"),
			new Operation(
					"getUsageInfo()"),
			new Operation(
					"filterUsername(java.lang.String)"),
			new Operation(
					"setRestriction(int,int)"),
			new Operation(
					"getRestriction(int)"),
			new Operation("generateUsername()") };

	public Operation[] getOperations() {
		return operations;
	}

	private static final String[] implementsObjects = new String[] { "com.sap.engine.services.security.remote.RemoteFilterUsername" };

	public String[] getImplemntsObjects() {
		return implementsObjects;
	}

	public void dispatch(Remote obj, Dispatch dispatch, int opnum) throws Exception {
		RemoteFilterUsernameImpl impl = (RemoteFilterUsernameImpl) delegate();
		P4ObjectInput in = dispatch.getInputStream();
		switch (opnum) {
		case 0: {
			try {
				String restrictionsInfo[] = impl.getRestrictionsInfo();

				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeObject(restrictionsInfo);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		}
		case 1: {
			try {
				String[] usageInfo = impl.getUsageInfo();

				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeObject(usageInfo);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		}
		case 2: {
			try {
				// The username is cast directly to String and narrowed through the broker only if
				// that cast throws ClassCastException.
				Object usernameArg = in.readObject();
				java.lang.String username;
				try {
					username = (java.lang.String) usernameArg;
				} catch (ClassCastException cce) {
					username = (java.lang.String) broker.narrow(usernameArg,
							java.lang.String.class);
				}
				boolean accepted = impl.filterUsername(username);

				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeBoolean(accepted);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		}
		case 3: {
			try {
				// Restriction key and value are read in that order, as declared in
				// setRestriction(int,int).
				int restriction = in.readInt();
				int value = in.readInt();
				impl.setRestriction(restriction, value);

				// setRestriction returns void, so the output stream is obtained but nothing is
				// written or flushed.
				dispatch.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		}
		case 4: {
			try {
				int restriction = in.readInt();
				// The restriction key is the only argument; the delegate's int result goes back
				// with writeInt.
				int value = impl.getRestriction(restriction);

				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeInt(value);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		}
		case 5: {
			try {
				// Unlike the password skeleton's generators, this one returns a String, which is
				// sent with writeObject.
				String generated = impl.generateUsername();

				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeObject(generated);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		}
		}
	}

}
