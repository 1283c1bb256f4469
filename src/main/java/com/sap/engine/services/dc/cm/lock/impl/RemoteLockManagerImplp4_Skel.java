/*
 * Receives remote P4 calls for the lock manager and routes them to the RemoteLockManagerImpl held
 * as its delegate. dispatch reads one LockAction argument from the call's object input, narrows it
 * when a plain cast fails, and then invokes lock or unlock. getOperations and getImplemntsObjects
 * describe the callable methods and the remote interface to the P4 runtime. The byte-array helpers
 * read and write a length-prefixed encoding in which -1 means null and 0 means an empty array.
 */
package com.sap.engine.services.dc.cm.lock.impl;

import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.rmi.server.Operation;
import java.util.logging.Logger;

public class RemoteLockManagerImplp4_Skel extends P4RemoteObject implements SkeletonOpt, java.rmi.Remote {
	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	Logger stubLogger = Logger.getLogger(((Object) this).getClass().getName());
	/**
	 * The case numbers in dispatch match positions in this array: 0 and 1 are unlock, and 2 and 3
	 * are lock, with the 2_p4_ entries second in each pair, so reordering entries would send calls
	 * to the wrong method.
	 */
	private static final Operation[] operations = {
			new Operation("unlock(com.sap.engine.services.dc.cm.lock.LockAction)"),
			new Operation("2_p4_unlock(com.sap.engine.services.dc.cm.lock.LockAction)"),
			new Operation("lock(com.sap.engine.services.dc.cm.lock.LockAction)"),
			new Operation("2_p4_lock(com.sap.engine.services.dc.cm.lock.LockAction)") };

	public Operation[] getOperations() {

		return operations;

	}

	/**
	 * Names the single remote interface this skeleton serves, as returned by getImplemntsObjects.
	 */
	private static final String[] _implements = new String[] { "com.sap.engine.services.dc.cm.lock.RemoteLockManager" };

	public String[] getImplemntsObjects() {
		return _implements;
	}

	/**
	 * An opnum outside 0 to 3 matches no case and returns without reading input or calling the
	 * implementation. Exceptions from reading the argument or from lock and unlock, such as an
	 * already-locked or lock-not-found exception, are rethrown to the caller of dispatch.
	 */
	public void dispatch(java.rmi.Remote __obj, Dispatch __call, int opnum) throws java.lang.Exception {

		// Throws ClassCastException if the delegate is not a RemoteLockManagerImpl.
		RemoteLockManagerImpl impl = (RemoteLockManagerImpl) this.delegate();

		P4ObjectInput in = __call.getInputStream();

		DataOptInputStream dataIn = __call.getDataInputStream();

		com.sap.engine.services.dc.cm.lock.LockAction $param_LockAction_0;

		switch (opnum) {

		// Method unlock(LockAction)

		case 0:

			try {

				java.lang.Object obj0 = in.readObject();

				try {

					$param_LockAction_0 = (com.sap.engine.services.dc.cm.lock.LockAction) obj0;

				} catch (java.lang.ClassCastException ex) {

					// When the received object cannot be cast directly, the broker's narrow
					// converts it to LockAction before the call.
					$param_LockAction_0 = (com.sap.engine.services.dc.cm.lock.LockAction) com.sap.engine.services.rmi_p4.P4ObjectBroker
							.init().narrow(obj0, com.sap.engine.services.dc.cm.lock.LockAction.class);

				}

				impl.unlock($param_LockAction_0);

				P4ObjectOutput out = __call.getOutputStream();

			} catch (Exception ex) {
				throw ex;
			}

			break;

		// The 2_p4_ variant of unlock, handled like case 0 except that it fetches the data output
		// stream instead of the object output stream.
		case 1:

			try {

				java.lang.Object obj0 = in.readObject();

				try {

					$param_LockAction_0 = (com.sap.engine.services.dc.cm.lock.LockAction) obj0;

				} catch (java.lang.ClassCastException ex) {

					$param_LockAction_0 = (com.sap.engine.services.dc.cm.lock.LockAction) com.sap.engine.services.rmi_p4.P4ObjectBroker
							.init().narrow(obj0, com.sap.engine.services.dc.cm.lock.LockAction.class);

				}

				impl.unlock($param_LockAction_0);

				DataOptOutputStream dataOut = __call.getDataOutputStream();

			} catch (Exception ex) {
				throw ex;
			}

			break;

		// Method lock(LockAction)

		case 2:

			try {

				java.lang.Object obj0 = in.readObject();

				try {

					$param_LockAction_0 = (com.sap.engine.services.dc.cm.lock.LockAction) obj0;

				} catch (java.lang.ClassCastException ex) {

					$param_LockAction_0 = (com.sap.engine.services.dc.cm.lock.LockAction) com.sap.engine.services.rmi_p4.P4ObjectBroker
							.init().narrow(obj0, com.sap.engine.services.dc.cm.lock.LockAction.class);

				}

				impl.lock($param_LockAction_0);

				P4ObjectOutput out = __call.getOutputStream();

			} catch (Exception ex) {
				throw ex;
			}

			break;

		// The 2_p4_ variant of lock, handled like case 2 except that it fetches the data output
		// stream.
		case 3:

			try {

				java.lang.Object obj0 = in.readObject();

				try {

					$param_LockAction_0 = (com.sap.engine.services.dc.cm.lock.LockAction) obj0;

				} catch (java.lang.ClassCastException ex) {

					$param_LockAction_0 = (com.sap.engine.services.dc.cm.lock.LockAction) com.sap.engine.services.rmi_p4.P4ObjectBroker
							.init().narrow(obj0, com.sap.engine.services.dc.cm.lock.LockAction.class);

				}

				impl.lock($param_LockAction_0);

				DataOptOutputStream dataOut = __call.getDataOutputStream();

			} catch (Exception ex) {
				throw ex;
			}

			break;
		}

	}

	/**
	 * Reads an int length, then that many bytes. A length of -1 gives null and 0 gives an empty
	 * array. Any other negative length also returns null, because b is never allocated.
	 * IOExceptions are logged and rethrown.
	 */
	public byte[] readByteArray(P4ObjectInput p4in, int length) throws java.io.IOException {

		byte[] b = null;
		int Lr = 0;
		int Ln = 0;
		int len = -1;

		try {

			len = p4in.readInt();

			if (len == -1) {
				return null;
			}

			if (len == 0) {
				return new byte[0];
			}

			if (len > 0) {
				b = new byte[len];
				// Keeps reading until the array is full, because one read may return fewer bytes.
				// For example, with len 10, a first read of 6 sets Ln to 6 and the next read asks
				// for the remaining 4.
				while (Lr != -1 && Ln < len) {
					Lr = p4in.read(b, Ln, len - Ln);
					if (Lr == -1) {
						throw new java.io.EOFException("Unexpected end of stream while reading byte[]");
					}
					Ln += Lr;
				}

			}

		} catch (java.io.IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}

		return b;

	}

	/**
	 * Decodes the same length-prefixed format from a DataOptInputStream.
	 */
	public byte[] readByteArray(DataOptInputStream p4in) throws java.io.IOException {

		byte[] b = null;
		int Lr = 0;
		int Ln = 0;
		int len = -1;

		try {

			len = p4in.readInt();

			if (len == -1) {
				return null;
			}

			if (len == 0) {
				return new byte[0];
			}

			if (len > 0) {
				b = new byte[len];
				while (Lr != -1 && Ln < len) {
					Lr = p4in.read(b, Ln, len - Ln);
					if (Lr == -1) {
						throw new java.io.EOFException("Unexpected end of stream while reading byte[]");
					}
					Ln += Lr;
				}

			}

		} catch (java.io.IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}

		return b;

	}

	/**
	 * Writes -1 for null, 0 for an empty array, and otherwise the length followed by the bytes.
	 * For example, a 3-byte array becomes the int 3 followed by 3 bytes, which readByteArray turns
	 * back into 3 bytes.
	 */
	public void writeByteArray(DataOptOutputStream p4out, byte[] b) throws java.io.IOException {

		try {

			if (b == null) {
				p4out.writeInt(-1);
			} else if (b != null && b.length == 0) {
				p4out.writeInt(0);
			} else {
				p4out.writeInt(b.length);
				p4out.write(b, 0, b.length);
			}

		} catch (java.io.IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}

	}

	/**
	 * Writes the same encoding to a P4ObjectOutput, sending the whole array in one write(b).
	 */
	public void writeByteArray(P4ObjectOutput p4o, byte[] b) throws java.io.IOException {

		try {

			if (b == null) {
				p4o.writeInt(-1);
			} else if (b != null && b.length == 0) {
				p4o.writeInt(0);
			} else {
				p4o.writeInt(b.length);
				p4o.write(b);
			}

		} catch (java.io.IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}

	}

}
