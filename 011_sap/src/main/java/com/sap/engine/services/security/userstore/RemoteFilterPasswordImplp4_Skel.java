/*
 * Server-side P4 dispatcher for a RemoteFilterPasswordImpl delegate. dispatch maps an operation
 * number to one of eight password filter methods, reads the arguments from the call's input stream
 * in signature order, invokes the delegate and writes any return value to the output stream before
 * flushing. Indices in the operations array line up with the switch cases, so both must change
 * together. Object arguments are cast directly and narrowed through the broker only when the cast
 * fails. readByteArray is a separate helper that fills a fixed-size buffer from a P4 input stream.
 */
package com.sap.engine.services.security.userstore;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class RemoteFilterPasswordImplp4_Skel extends P4RemoteObject implements Skeleton,
		Remote {

	public P4ObjectBroker broker = P4ObjectBroker.init();

	/**
	 * There are two overloads each of generatePassword and filterPassword, and they are told apart
	 * only by position; for example, opnum 2 is the no-argument generatePassword and opnum 6 is
	 * the one taking a String.
	 */
	private static final Operation[] operations = new Operation[] {
			new Operation(
					"getRestrictionsInfo()"),
			new Operation(
					"getUsageInfo()"),
			new Operation("generatePassword()"),
			new Operation(
					"setRestriction(int,int)"),
			new Operation(
					"filterPassword(char[])"),
			new Operation(
					"getRestriction(int)"),
			new Operation(
					"generatePassword(java.lang.String)"),
			new Operation(
					"filterPassword(char[],java.lang.String)") };

	public Operation[] getOperations() {
		return operations;
	}

	private static final String[] implementsObjects = new String[] { "com.sap.engine.services.security.remote.RemoteFilterPassword" };

	public String[] getImplemntsObjects() {
		return implementsObjects;
	}

	public void dispatch(Remote obj, Dispatch dispatch, int opnum) throws Exception {
		RemoteFilterPasswordImpl impl = (RemoteFilterPasswordImpl) delegate();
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
				String usageInfo[] = impl.getUsageInfo();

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
				char[] generated = impl.generatePassword();

				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeObject(generated);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		}
		case 3: {
			try {
				// The two ints are read in parameter order, restriction first and then its value,
				// matching setRestriction(int,int).
				int restriction = in.readInt();
				int value = in.readInt();
				impl.setRestriction(restriction, value);

				dispatch.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		}
		case 4: {
			try {
				Object passwordArg = in.readObject();
				char password[];
				// A direct cast succeeds when the stream already yields a char array; otherwise
				// the broker's narrow converts the object.
				try {
					password = (char[]) (char[]) passwordArg;
				} catch (ClassCastException cce) {
					password = (char[]) (char[]) broker
							.narrow(passwordArg, char[].class);
				}
				boolean accepted = impl.filterPassword(password);

				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeBoolean(accepted);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		}
		case 5: {
			try {
				int restriction = in.readInt();
				int value = impl.getRestriction(restriction);

				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeInt(value);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		}
		case 6: {
			try {
				Object stringArg = in.readObject();
				String stringParam;
				try {
					stringParam = (String) stringArg;
				} catch (ClassCastException cce) {
					stringParam = (String) broker.narrow(stringArg, String.class);
				}
				char generated[] = impl.generatePassword(stringParam);

				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeObject(generated);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		}
		case 7: {
			try {
				Object passwordArg = in.readObject();
				char password[];
				try {
					password = (char[]) (char[]) passwordArg;
				} catch (ClassCastException cce) {
					password = (char[]) (char[]) broker
							.narrow(passwordArg, char[].class);
				}
				// The String argument follows the password in the stream, so it must be read
				// second.
				Object stringArg = in.readObject();
				String stringParam;
				try {
					stringParam = (String) stringArg;
				} catch (ClassCastException cce) {
					stringParam = (String) broker.narrow(stringArg, String.class);
				}
				boolean accepted = impl.filterPassword(password, stringParam);

				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeBoolean(accepted);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		}
		}
	}

	/**
	 * Reads exactly clength bytes by looping, since one read may return fewer bytes than
	 * requested; for clength 10 and a first read of 6, counter becomes 6 and the next read asks
	 * for the remaining 4 at offset 6. The loop also stops when read returns -1. An IOException is
	 * logged and rethrown wrapped in a RuntimeException.
	 */
	public byte[] readByteArray(P4ObjectInput in, int clength) {
		byte[] buffer = new byte[clength];
		int readed = 0;
		int counter = 0;
		try {
			while (!(readed == -1 || counter >= clength)) {
				readed = in.read(buffer, counter, clength - counter);
				counter = counter + readed;
			}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(
					this
							+ ". Problem while read byte[] from the stream : "
							+ ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw new RuntimeException(ioe);
		}
		return buffer;
	}
}
