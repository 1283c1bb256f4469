/*
 * Serves the server side of P4 remote calls for a CMImpl. The broker calls dispatch with an
 * operation number, which is an index into the operations table. The matching case reads any
 * argument from the call, invokes the delegate and writes the result back on the same call. Every
 * CM method appears twice in the table. For String and boolean traffic, the second (prefixed) form
 * uses the call's data streams and sends strings as length-prefixed UTF-8 byte arrays through
 * readByteArray and writeByteArray, while the first form uses object serialization. Getters that
 * return other objects use the object stream in both forms.
 */
package com.sap.engine.services.dc.cm.impl;

import com.sap.engine.services.dc.cm.SupportedFunction;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.logging.Logger;

public class CMImplp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {
	Logger stubLogger = Logger.getLogger(getClass().getName());
	/**
	 * The position of each entry is the opnum that dispatch switches on, so this order must match
	 * the case labels: entry 4 is getUploadDirName over object streams, entry 5 is its data-stream
	 * form, and so on in pairs. Inserting or reordering entries without shifting the cases would
	 * send calls to the wrong method.
	 */
	private static final Operation[] operations = {
		new Operation("getValidator()"),
			new Operation("1_p4_getValidator()"),
			new Operation("getUndeployFactory()"),
			new Operation("1_p4_getUndeployFactory()"),
			new Operation("getUploadDirName(java.lang.String)"),
			new Operation("4_p4_getUploadDirName(java.lang.String)"),
			new Operation("checkForBatchValidation()"),
			new Operation("4_p4_checkForBatchValidation()"),
			new Operation("getRemoteParamsFactory()"),
			new Operation("1_p4_getRemoteParamsFactory()"),
			new Operation("getState()"),
			new Operation("1_p4_getState()"),
			new Operation("generateSessionId()"),
			new Operation("4_p4_generateSessionId()"),
			new Operation("isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction)"),
			new Operation("2_p4_isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction)"),
			new Operation("getSelfChecker()"),
			new Operation("1_p4_getSelfChecker()"),
			new Operation("getArchiveManager()"),
			new Operation("1_p4_getArchiveManager()"),
			new Operation("getRemoteRepositoryExplorerFactory()"),
			new Operation("1_p4_getRemoteRepositoryExplorerFactory()"),
			new Operation("getRemoteBatchFilterFactory()"),
			new Operation("1_p4_getRemoteBatchFilterFactory()"),
			new Operation("isFunctionSupported(java.lang.String)"),
			new Operation("4_p4_isFunctionSupported(java.lang.String)"),
			new Operation("getLifeCycleManager()"),
			new Operation("1_p4_getLifeCycleManager()"),
			new Operation("getLockManager()"),
			new Operation("1_p4_getLockManager()"),
			new Operation("getDeployer()"),
			new Operation("1_p4_getDeployer()"),
	};

	/**
	 * Returns the static table itself, so every caller shares one array whose indexes are the
	 * dispatch opnums.
	 */
	public Operation[] getOperations() {
		return operations;
	}

	/**
	 * Interface names reported to the P4 layer as implemented by this skeleton; the only entry is
	 * the CM remote interface.
	 */
	private static final String[] implementedNames = {
		"com.sap.engine.services.dc.cm.CM",
	};
	public String[] getImplemntsObjects() {
		return implementedNames;
	}

	/**
	 * Runs one incoming call. An opnum outside 0 to 31 matches no case, so nothing is read,
	 * invoked or written. Exceptions from the implementation or from the streams leave dispatch
	 * unchanged through each case's catch-and-rethrow.
	 */
	public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
		// The delegate must be a CMImpl; otherwise this cast throws before any argument is read.
		CMImpl impl = (CMImpl)delegate();
		// Both input views are taken up front: object-form cases read from in, and data-form cases
		// that carry a String argument read from din.
		P4ObjectInput in = call.getInputStream();
		DataOptInputStream din = call.getDataInputStream();
		switch(opnum) {
		case 0:
			try {
				// Object-form getter: the returned object, even null, is serialized onto the
				// object stream and flushed before the case ends.
				com.sap.engine.services.dc.cm.validate.Validator result = impl.getValidator();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 1:
			try {
				// The prefixed entry for this getter behaves exactly like case 0 and still uses
				// the object stream, not the data stream.
				com.sap.engine.services.dc.cm.validate.Validator result = impl.getValidator();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 2:
			try {
				com.sap.engine.services.dc.cm.undeploy.UndeployFactory result = impl.getUndeployFactory();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 3:
			try {
				com.sap.engine.services.dc.cm.undeploy.UndeployFactory result = impl.getUndeployFactory();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 4:
			try {
				Object obj = null;
				// The argument arrives as a serialized object. When it is not already a String,
				// the cast fails and the broker's narrow is asked to convert it to String instead.
				obj = in.readObject();
				java.lang.String dirName;
				try { dirName = (java.lang.String)obj; }
				catch (ClassCastException ex) { dirName = (java.lang.String) P4ObjectBroker.init().narrow(obj, String.class);}
				String result = impl.getUploadDirName(dirName);
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 5:
			try {
				java.lang.String dirName = null;
				// The argument arrives as a length-prefixed byte array. A length of -1 yields
				// null, which reaches getUploadDirName as null rather than as an empty string; a
				// length of 0 yields "".
				byte[] dirNameArray = readByteArray(din);
				if (dirNameArray == null) dirName = null;
				else try { dirName = new java.lang.String(dirNameArray,"UTF-8"); }
				catch (UnsupportedEncodingException e) { throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); }
				String result = impl.getUploadDirName(dirName);
				DataOptOutputStream dout = call.getDataOutputStream();
				// A null result goes out as length -1, so the caller can tell it apart from an
				// empty name, which goes out as length 0 with no bytes after it.
				if (result == null) writeByteArray(dout, null);
				else try { writeByteArray(dout, result.getBytes("UTF-8")); }
				catch (UnsupportedEncodingException e) { throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); }
dout.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 6:
			try {
				 // There is no return value, so nothing is written to the stream; only an
				 // exception thrown by checkForBatchValidation leaves dispatch.
				 impl.checkForBatchValidation();
				/* void */
				P4ObjectOutput out = call.getOutputStream();
			} catch (Exception ex) { throw ex; }
			break;
		case 7:
			try {
				 impl.checkForBatchValidation();
				/* void */
				DataOptOutputStream dout = call.getDataOutputStream();
			} catch (Exception ex) { throw ex; }
			break;
		case 8:
			try {
				com.sap.engine.services.dc.cm.params.RemoteParamsFactory result = impl.getRemoteParamsFactory();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 9:
			try {
				com.sap.engine.services.dc.cm.params.RemoteParamsFactory result = impl.getRemoteParamsFactory();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 10:
			try {
				com.sap.engine.services.dc.manage.DCState result = impl.getState();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 11:
			try {
				com.sap.engine.services.dc.manage.DCState result = impl.getState();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 12:
			try {
				// The object form sends the session id as a serialized String.
				String result = impl.generateSessionId();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
				out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 13:
			try {
				String result = impl.generateSessionId();
				DataOptOutputStream dout = call.getDataOutputStream();
				// The data form sends the same id as UTF-8 bytes; for example, an id "ab" is
				// written as int 2 followed by two bytes.
				if (result == null) writeByteArray(dout, null);
				else try { writeByteArray(dout, result.getBytes("UTF-8")); }
				catch (UnsupportedEncodingException e) { throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); }
				dout.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 14:
			try {
				Object obj = null;
				obj = in.readObject();
				com.sap.engine.services.dc.cm.SupportedFunction function;
				try { function = (com.sap.engine.services.dc.cm.SupportedFunction)obj; }
				catch (ClassCastException ex) { function = (com.sap.engine.services.dc.cm.SupportedFunction) P4ObjectBroker.init().narrow(obj, SupportedFunction.class);}
				// The argument is narrowed through the broker the same way as in case 4, but to
				// SupportedFunction.
				boolean result = impl.isFunctionSupported(function);
				P4ObjectOutput out = call.getOutputStream();
				// The answer is written as a primitive boolean, not as a wrapped object.
				out.writeBoolean(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 15:
			try {
				Object obj = null;
				// Unlike the String-argument data forms, this one still reads its
				// SupportedFunction argument as an object from in; only the boolean reply goes
				// over the data stream.
				obj = in.readObject();
				com.sap.engine.services.dc.cm.SupportedFunction function;
				try { function = (com.sap.engine.services.dc.cm.SupportedFunction)obj; }
				catch (ClassCastException ex) { function = (com.sap.engine.services.dc.cm.SupportedFunction) P4ObjectBroker.init().narrow(obj, SupportedFunction.class);}
				boolean result = impl.isFunctionSupported(function);
				DataOptOutputStream dout = call.getDataOutputStream();
				dout.writeBoolean(result);
dout.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 16:
			try {
				com.sap.engine.services.dc.selfcheck.RemoteSelfChecker result = impl.getSelfChecker();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 17:
			try {
				com.sap.engine.services.dc.selfcheck.RemoteSelfChecker result = impl.getSelfChecker();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 18:
			try {
				com.sap.engine.services.dc.cm.archive_mng.ArchiveManager result = impl.getArchiveManager();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 19:
			try {
				com.sap.engine.services.dc.cm.archive_mng.ArchiveManager result = impl.getArchiveManager();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 20:
			try {
				com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory result = impl.getRemoteRepositoryExplorerFactory();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 21:
			try {
				com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory result = impl.getRemoteRepositoryExplorerFactory();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 22:
			try {
				com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory result = impl.getRemoteBatchFilterFactory();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 23:
			try {
				com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory result = impl.getRemoteBatchFilterFactory();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 24:
			try {
				Object obj = null;
				obj = in.readObject();
				java.lang.String functionName;
				try { functionName = (java.lang.String)obj; }
				catch (ClassCastException ex) { functionName = (java.lang.String) P4ObjectBroker.init().narrow(obj, String.class);}
				boolean result = impl.isFunctionSupported(functionName);
				P4ObjectOutput out = call.getOutputStream();
				out.writeBoolean(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 25:
			try {
				java.lang.String functionName = null;
				// Decoded as in case 5: a length of -1 gives a null function name, and a length of
				// 0 gives an empty string that is passed on as is.
				byte[] functionNameArray = readByteArray(din);
				if (functionNameArray == null) functionName = null;
				else try { functionName = new java.lang.String(functionNameArray,"UTF-8"); }
				catch (UnsupportedEncodingException e) { throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); }
				boolean result = impl.isFunctionSupported(functionName);
				DataOptOutputStream dout = call.getDataOutputStream();
				dout.writeBoolean(result);
		dout.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 26:
			try {
				com.sap.engine.services.dc.lcm.RemoteLCM result = impl.getLifeCycleManager();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 27:
			try {
				com.sap.engine.services.dc.lcm.RemoteLCM result = impl.getLifeCycleManager();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 28:
			try {
				com.sap.engine.services.dc.cm.lock.RemoteLockManager result = impl.getLockManager();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 29:
			try {
				com.sap.engine.services.dc.cm.lock.RemoteLockManager result = impl.getLockManager();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 30:
			try {
				com.sap.engine.services.dc.cm.deploy.Deployer result = impl.getDeployer();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		case 31:
			try {
				com.sap.engine.services.dc.cm.deploy.Deployer result = impl.getDeployer();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
out.flush();
			} catch (Exception ex) { throw ex; }
			break;
		}
		
	}
	/**
	 * Reads an int length, then that many bytes. A length of -1 returns null, 0 returns an empty
	 * array, and a positive length fills a new buffer by repeated reads until the offset reaches
	 * the length or read reports end of stream. Any IOException is logged through P4Logger and
	 * rethrown.
	 */
	public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
		byte[] buffer = null;
		try {
			int byteArrayLength = in.readInt();
			if (byteArrayLength == -1) return null;			
			if (byteArrayLength == 0) return new byte[0];
			if (byteArrayLength > 0) {
				buffer = new byte[byteArrayLength];
				int readed = 0;
				int offset = 0;
				while (readed != -1 && offset < byteArrayLength) {
					readed = in.read(buffer, offset, byteArrayLength-offset);
					offset = offset + readed;
				}
			}
			return buffer;
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}
	/**
	 * Data-stream reader paired with writeByteArray. For example, a header of 10 followed by reads
	 * returning 4 and then 6 bytes moves the offset to 4, then to 10, which ends the loop. A
	 * negative length other than -1 matches no branch and returns null.
	 */
	public byte[] readByteArray(DataOptInputStream in) throws IOException {
		byte[] buffer = null;
		try {
			int byteArrayLength = in.readInt();
			if (byteArrayLength == -1) return null;			
			if (byteArrayLength == 0) return new byte[0];
			if (byteArrayLength > 0) {
				buffer = new byte[byteArrayLength];
				int readed = 0;
				int offset = 0;
				while (readed != -1 && offset < byteArrayLength) {
					readed = in.read(buffer, offset, byteArrayLength-offset);
					// Stops on a truncated stream with a message giving bytes received against
					// bytes expected, instead of returning a partly filled buffer.
					if (readed == -1) throw new EOFException("Stream ended after " + offset + " of " + byteArrayLength + " bytes");
					offset = offset + readed;
				}
			}
			return buffer;
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}
	/**
	 * Writes the format readByteArray expects: -1 for null, 0 for an empty array with nothing
	 * after it, otherwise the length followed by the bytes. For example, a 3-byte array becomes
	 * int 3 and then 3 bytes. Failures are logged and rethrown.
	 */
	public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
		try {
			if (data == null) out.writeInt(-1);
			else if (data != null && data.length == 0) out.writeInt(0);
			else {out.writeInt(data.length); out.write(data, 0, data.length);}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}
	/**
	 * Writes the same encoding on an object output stream, sending the whole array in one write
	 * call.
	 */
	public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
		try {
			if (data == null) out.writeInt(-1);
			else if (data != null && data.length == 0) out.writeInt(0);
			else {out.writeInt(data.length); out.write(data);}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}
}
