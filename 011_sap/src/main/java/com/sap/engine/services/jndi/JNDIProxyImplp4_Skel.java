/*
 * Serves incoming P4 remote calls for a JNDI proxy object: dispatch maps an operation number to
 * one of four getNewServerContext overloads on the delegate JNDIProxyImpl, unmarshals the
 * arguments, makes the call and writes the returned ServerContextInface back to the caller. Each
 * overload has two operation numbers. One reads its arguments from the object input stream and the
 * other from the optimized data input stream. The byte-array helpers share one length-prefixed
 * wire format, which carries strings on the optimized path. Every handled call writes its result
 * through the object output stream and flushes it before dispatch returns.
 */
package com.sap.engine.services.jndi;

import com.sap.engine.services.jndi.implserver.ServerContextInface;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class JNDIProxyImplp4_Skel extends P4RemoteObject implements SkeletonOpt,
		Remote {
	/**
	 * Position in this array is the operation number that dispatch switches on: 0 and 1 are the
	 * one-boolean overload, 2 and 3 the no-argument one, 4 and 5 the two-boolean one, and 6 and 7
	 * the four-argument one. Reordering entries would send calls to the wrong case.
	 */
	private static final Operation[] operations = {
			new Operation("getNewServerContext(boolean)"),
			new Operation("1_p4_getNewServerContext(boolean)"),
			new Operation("getNewServerContext()"),
			new Operation("1_p4_getNewServerContext()"),
			new Operation("getNewServerContext(boolean,boolean)"),
			new Operation("1_p4_getNewServerContext(boolean,boolean)"),
			new Operation(
					"getNewServerContext(boolean,java.lang.String,java.lang.String,boolean)"),
			new Operation(
					"1_p4_getNewServerContext(boolean,java.lang.String,java.lang.String,boolean)") };

	public Operation[] getOperations() {
		return operations;
	}

	/**
	 * Name of the remote interface this skeleton reports as implemented; getImplemntsObjects
	 * returns this same shared array each time.
	 */
	private static final String[] _implements = { "com.sap.engine.services.jndi.JNDIProxy" };

	public String[] getImplemntsObjects() {
		return _implements;
	}

	// Even operation numbers read from the object stream, odd ones from the optimized data stream.
	public void dispatch(Remote remoteObj, Dispatch dispatch, int opnum)
			throws Exception {
		// The call target is the delegate held by P4RemoteObject, not the remoteObj parameter, and
		// the cast fails if a different implementation is attached.
		final JNDIProxyImpl implobj = (JNDIProxyImpl) delegate();
		final P4ObjectInput in = dispatch.getInputStream();
		final DataOptInputStream din = dispatch.getDataInputStream();
		// An opnum outside 0 to 7 matches no case, so nothing is read and no reply is written.
		switch (opnum) {
		case 0:
			try {
				boolean arg0 = in.readBoolean();
				ServerContextInface ret = null;
				ret = implobj.getNewServerContext(arg0);
				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeObject(ret);
				// Flushing pushes the reply out before dispatch returns instead of leaving it
				// buffered.
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		case 1:
			try {
				boolean arg0d = din.readBoolean();
				ServerContextInface ret = null;
				ret = implobj.getNewServerContext(arg0d);
				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeObject(ret);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		case 2:
			try {
				ServerContextInface ret = null;
				ret = implobj.getNewServerContext();
				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeObject(ret);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// This optimized variant has no arguments, so it reads nothing from din and behaves like
		// case 2.
		case 3:
			try {
				ServerContextInface ret = null;
				ret = implobj.getNewServerContext();
				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeObject(ret);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		case 4:
			try {
				// The booleans are read in parameter order, which must match the order in which
				// the caller wrote them.
				boolean arg0 = in.readBoolean();
				boolean arg1 = in.readBoolean();
				ServerContextInface ret = null;
				ret = implobj.getNewServerContext(arg0, arg1);
				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeObject(ret);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		case 5:
			try {
				boolean arg0d = din.readBoolean();
				boolean arg1d = din.readBoolean();
				ServerContextInface ret = null;
				ret = implobj.getNewServerContext(arg0d, arg1d);
				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeObject(ret);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		case 6:
			try {
				boolean arg0 = in.readBoolean();
				String arg1 = null;
				// Each string arrives as a serialized object; when a plain cast fails, the broker
				// narrows the object to String instead.
				Object arg1obj = in.readObject();
				try {
					arg1 = (java.lang.String) arg1obj;
				} catch (ClassCastException e) {
					arg1 = (java.lang.String) P4ObjectBroker.init().narrow(
							arg1obj, java.lang.String.class);
				}
				String arg2 = null;
				Object arg2obj = in.readObject();
				try {
					arg2 = (java.lang.String) arg2obj;
				} catch (ClassCastException e) {
					arg2 = (java.lang.String) P4ObjectBroker.init().narrow(
							arg2obj, java.lang.String.class);
				}
				boolean arg3 = in.readBoolean();
				ServerContextInface ret = null;
				ret = implobj.getNewServerContext(arg0, arg1, arg2, arg3);
				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeObject(ret);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		case 7:
			try {
				boolean arg0d = din.readBoolean();
				String arg1dstring = null;
				// Here each string travels as a length-prefixed byte array decoded as UTF-8. For
				// example, length 2 followed by the bytes of "ab" gives "ab", and length -1 gives
				// a null string.
				byte[] arg1d = readByteArray(din);
				if (arg1d == null) {
					arg1dstring = null;
				} else {
					try {
						arg1dstring = new String(arg1d, "UTF-8");
					} catch (java.io.UnsupportedEncodingException e) {
						arg1dstring = new String(arg1d);
					}
				}
				String arg2dstring = null;
				byte[] arg2d = readByteArray(din);
				if (arg2d == null) {
					arg2dstring = null;
				} else {
					try {
						arg2dstring = new String(arg2d, "UTF-8");
					} catch (java.io.UnsupportedEncodingException e) {
						arg2dstring = new String(arg2d);
					}
				}
				// The trailing boolean follows both strings in the stream, so both strings must be
				// consumed before it is read.
				boolean arg3d = din.readBoolean();
				ServerContextInface ret = null;
				ret = implobj.getNewServerContext(arg0d, arg1dstring,
						arg2dstring, arg3d);
				P4ObjectOutput out = dispatch.getOutputStream();
				out.writeObject(ret);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		}
	}

	// Arrays are length-prefixed: -1 stands for null, 0 for an empty array.
	public byte[] readByteArray(P4ObjectInput in, int size) throws IOException {
		byte[] value = null;
		try {
			int length = in.readInt();
			// Lengths below -1 match no branch, so value stays null and the method returns null,
			// the same as for -1.
			if (length == -1) {
				return null;
			} else if (length == 0) {
				return new byte[0];
			} else if (length > 0) {
				value = new byte[length];

				int count = 0;
				int i = 0;
				// A single read may fill fewer bytes than asked, so the loop keeps reading into
				// the rest of the buffer until count reaches length. For length 10 and reads of 6
				// and then 4 bytes, count goes 0, 6, 10.
				while ((i != -1) && (count < length)) {
					i = in.read(value, count, (length - count));
					count += i;
				}
			}
			return value;
		} catch (IOException e) {
			// The failure is logged at debug level and traced as thrown, and then the same
			// exception is rethrown to the caller.
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.debugT(
							this
									+ ". Problem while read byte[] from the stream : "
									+ e.getMessage());
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.throwing(e);
			throw e;
		}
	}

	/**
	 * Same format and loop as the P4ObjectInput version, but it reads from the optimized data
	 * stream; operation 7 uses this overload for both of its strings.
	 */
	public byte[] readByteArray(DataOptInputStream in) throws IOException {
		byte[] value = null;
		try {
			int length = in.readInt();
			if (length == -1) {
				return null;
			} else if (length == 0) {
				return new byte[0];
			} else if (length > 0) {
				value = new byte[length];

				int count = 0;
				int i = 0;
				while ((i != -1) && (count < length)) {
					i = in.read(value, count, (length - count));
					count += i;
				}
			}
			return value;
		} catch (IOException e) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.debugT(
							this
									+ ". Problem while read byte[] from the stream : "
									+ e.getMessage());
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.throwing(e);
			throw e;
		}
	}

	/**
	 * Counterpart of readByteArray: null becomes -1, an empty array becomes 0 with no bytes, and
	 * any other array becomes its length followed by all of its bytes.
	 */
	public void writeByteArray(DataOptOutputStream out, byte[] arr)
			throws IOException {
		try {
			if (arr == null) {
				out.writeInt(-1);
			} else if ((arr != null) && (arr.length == 0)) {
				out.writeInt(0);
			} else {
				out.writeInt(arr.length);
				out.write(arr, 0, arr.length);
			}
		} catch (IOException e) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.debugT(
							this
									+ ". Problem while write byte[] in the stream : "
									+ e.getMessage());
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.throwing(e);
			throw e;
		}
	}

	/**
	 * Same encoding as the DataOptOutputStream version, written to the object output stream
	 * instead; errors are logged and rethrown in the same way.
	 */
	public void writeByteArray(P4ObjectOutput out, byte[] arr)
			throws IOException {
		try {
			if (arr == null) {
				out.writeInt(-1);
			} else if ((arr != null) && (arr.length == 0)) {
				out.writeInt(0);
			} else {
				out.writeInt(arr.length);
				out.write(arr);
			}
		} catch (IOException e) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.debugT(
							this
									+ ". Problem while write byte[] in the stream : "
									+ e.getMessage());
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation()
					.throwing(e);
			throw e;
		}
	}

}
