/*
 * Receives remote calls for the repository explorer factory and routes each one, by operation
 * number, to the factory returned by delegate(). dispatch reads the arguments from the call, calls
 * the matching factory method and writes the returned object to the call's output stream, then
 * flushes it. Most operations take their arguments from the object stream. The "1_p4_" string
 * variant instead reads from the data stream, where each string arrives as a length-prefixed UTF-8
 * byte array. The helper methods read and write that byte-array format, in which a length of -1
 * stands for null and 0 for an empty array.
 */
package com.sap.engine.services.dc.repo.explorer;

import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.rmi.Remote;
import java.util.logging.Logger;

public class AbstractRemoteRepositoryExplorerFactoryp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {

	Logger stubLogger = Logger.getLogger(this.getClass().getName());

	/**
	 * Each entry's position is the opnum that dispatch switches on, so reordering or inserting
	 * entries shifts every case. Each "1_p4_" entry calls the same factory method as the plain
	 * entry before it.
	 */
	private final static java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("createSearchCriteria()")
		,new java.rmi.server.Operation("1_p4_createSearchCriteria()")
		,new java.rmi.server.Operation("createSearchClause(java.lang.String,java.lang.String,com.sap.engine.services.dc.repo.explorer.SearchClauseTarget)")
		,new java.rmi.server.Operation("createSearchClause(java.lang.String,java.lang.String)")
		,new java.rmi.server.Operation("1_p4_createSearchClause(java.lang.String,java.lang.String)")
		,new java.rmi.server.Operation("createRepositoryExplorer()")
		,new java.rmi.server.Operation("1_p4_createRepositoryExplorer()")
	};

	public java.rmi.server.Operation[] getOperations() {
		return operations;
	}

	/**
	 * Remote interface name reported by getImplemntsObjects for this skeleton.
	 */
	private static final String[] _implements = {
	"com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory"
	};

	public String[] getImplemntsObjects() {
		return _implements;
	}

	/**
	 * An opnum outside 0 to 6 matches no case, so nothing is read or written and the method
	 * returns normally.
	 */
	public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
		AbstractRemoteRepositoryExplorerFactory impl = (AbstractRemoteRepositoryExplorerFactory)delegate();
		P4ObjectInput in = call.getInputStream();
		DataOptInputStream din = call.getDataInputStream();
		switch (opnum) {
		// This operation takes no arguments. The break leaves the switch after the flush, and the
		// catch rethrows unchanged, so any exception from the factory reaches the caller of
		// dispatch.
		case 0: //createSearchCriteria()
		{
			try {
				SearchCriteria result = impl.createSearchCriteria();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
				out.flush();
				break;
			} catch (Exception ex) {
				throw ex;
			}
		}
		// Same work as case 0; only the operation entry differs.
		case 1: //1_p4_createSearchCriteria()
		{
			try {
				SearchCriteria result = impl.createSearchCriteria();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
				out.flush();
				break;
			} catch (Exception ex) {
				throw ex;
			}
		}
		// Arguments are read in declaration order. Each raw object is first cast directly; only if
		// that cast fails is it narrowed through the object broker to the expected class. A null
		// raw value casts without error and stays null.
		case 2: //createSearchClause(java.lang.String,java.lang.String,com.sap.engine.services.dc.repo.explorer.SearchClauseTarget)
		{
			try {
				java.lang.Object raw0 = in.readObject();
				String  param0 = null;
				try {
					param0 = (String) raw0;
				} catch (ClassCastException ex) {
					param0 = (String) P4ObjectBroker.init().narrow(raw0, java.lang.String.class);
				}

				java.lang.Object raw1 = in.readObject();
				String  param1 = null;
				try {
					param1 = (String) raw1;
				} catch (ClassCastException ex) {
					param1 = (String) P4ObjectBroker.init().narrow(raw1, java.lang.String.class);
				}

				// The third argument, the search clause target, goes through the same
				// cast-or-narrow step as the two strings.
				java.lang.Object raw2 = in.readObject();
				com.sap.engine.services.dc.repo.explorer.SearchClauseTarget  param2 = null;
				try {
					param2 = (com.sap.engine.services.dc.repo.explorer.SearchClauseTarget) raw2;
				} catch (ClassCastException ex) {
					param2 = (com.sap.engine.services.dc.repo.explorer.SearchClauseTarget) P4ObjectBroker.init().narrow(raw2, com.sap.engine.services.dc.repo.explorer.SearchClauseTarget.class);
				}

				SearchClause result = impl.createSearchClause(param0,param1,param2);
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
				out.flush();
				break;
			} catch (Exception ex) {
				throw ex;
			}
		}
		// Two-argument overload, read from the object stream just like case 2.
		case 3: //createSearchClause(java.lang.String,java.lang.String)
		{
			try {
				java.lang.Object raw0 = in.readObject();
				String  param0 = null;
				try {
					param0 = (String) raw0;
				} catch (ClassCastException ex) {
					param0 = (String) P4ObjectBroker.init().narrow(raw0, java.lang.String.class);
				}

				java.lang.Object raw1 = in.readObject();
				String  param1 = null;
				try {
					param1 = (String) raw1;
				} catch (ClassCastException ex) {
					param1 = (String) P4ObjectBroker.init().narrow(raw1, java.lang.String.class);
				}

				SearchClause result = impl.createSearchClause(param0,param1);
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
				out.flush();
				break;
			} catch (Exception ex) {
				throw ex;
			}
		}
		// Both strings come from the data stream rather than the object stream. For example, "ab"
		// arrives as the int 2 followed by two bytes, which are decoded as UTF-8. A length of -1
		// gives null and 0 gives an empty string.
		case 4: //1_p4_createSearchClause(java.lang.String,java.lang.String)
		{
			try {
				java.lang.String param0 = null;
				byte[] bytes0 = readByteArray(din);
				if (bytes0 == null) {
					param0 = null;
				} else {
					try {
					param0 = new java.lang.String(bytes0, "UTF-8");
					} catch(java.io.UnsupportedEncodingException e) {
					throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
					}
				}

				java.lang.String param1 = null;
				byte[] bytes1 = readByteArray(din);
				if (bytes1 == null) {
					param1 = null;
				} else {
					try {
					param1 = new java.lang.String(bytes1, "UTF-8");
					} catch(java.io.UnsupportedEncodingException e) {
					throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
					}
				}

				SearchClause result = impl.createSearchClause(param0,param1);
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
				out.flush();
				break;
			} catch (Exception ex) {
				throw ex;
			}
		}
		// Neither createRepositoryExplorer operation reads any arguments.
		case 5: //createRepositoryExplorer()
		{
			try {
				RepositoryExplorer result = impl.createRepositoryExplorer();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
				out.flush();
				break;
			} catch (Exception ex) {
				throw ex;
			}
		}
		// Same work as case 5.
		case 6: //1_p4_createRepositoryExplorer()
		{
			try {
				RepositoryExplorer result = impl.createRepositoryExplorer();
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(result);
				out.flush();
				break;
			} catch (Exception ex) {
				throw ex;
			}
		}

		}
	}
	/**
	 * This method reads a byte[] from the stream.
	 * @param in - the stream
	 * @param length - int
	 * @return byte[] 
	 * @throws java.io.IOException 
	 */	
	
	public  byte[] readByteArray(P4ObjectInput in, int length) throws IOException{
		byte[] buffer = null;
		int byteArrayLength;
		try {
			// The byte count comes from the stream. -1 returns null and 0 returns an empty array.
			// Any other negative count skips the read loop and returns the still-null buffer.
			byteArrayLength = in.readInt();
			if ( byteArrayLength == -1 ) {
				return null;
			} else if ( byteArrayLength == 0 ) {
				return new byte[0];
			}
			if ( byteArrayLength > 0 ) {
				buffer = new byte[byteArrayLength];		
				int offset=0;
				int readed = 0;
				// The loop is needed because a read may return fewer bytes than requested. For
				// example, with a count of 10 and a first read of 4, the offset becomes 4 and the
				// next read asks for 6. If the stream ends early, an EOFException reports how many
				// bytes arrived.
				while ((readed !=-1) && (offset<byteArrayLength)){
					readed = in.read( buffer, offset, byteArrayLength-offset);
					if (readed == -1) throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
					offset=offset+readed;
				}
			}
			return buffer;
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " +ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}	
		
	}
	/**
	 * This method reads a byte[] from the stream.
	 * @param in - the stream
	 * @return byte[]
	 * @throws java.io.IOException
	 */	
	
	public  byte[] readByteArray(DataOptInputStream in) throws IOException{
		// Same format and rules as the other reader, but it reads from the data stream; case 4
		// uses this overload for its strings.
		byte[] buffer = null;
		int byteArrayLength;
		try {
			byteArrayLength = in.readInt();
			if ( byteArrayLength == -1 ) {
				return null;
			} else if ( byteArrayLength == 0 ) {
				return new byte[0];
			}
			if ( byteArrayLength > 0 ) {
				buffer = new byte[byteArrayLength];		
				int offset=0;
				int readed = 0;
				while ((readed !=-1) && (offset<byteArrayLength)){
					readed = in.read( buffer, offset, byteArrayLength-offset);
					if (readed == -1) throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
					offset=offset+readed;
				}
			}
			return buffer;
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " +ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}	
				
	}
	
	/**
	 * This method write a byte[] to the stream.
	 * @param out - the stream
	 * @param data the object that will be written in the stream
	 * @throws java.io.IOException 
	 */	
	public  void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException{
			
		// Mirror of readByteArray: null writes -1, an empty array writes 0, and anything else
		// writes the length followed by the bytes. Whatever this writes, the matching reader
		// decodes back to the same null, empty or filled array.
		try {
			if (data == null) {
				out.writeInt(-1); 
			} else if (data != null && data.length == 0) {
				out.writeInt(0); 
			} else {
				out.writeInt( data.length );
				out.write(data, 0, data.length);
			}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " +ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
				
	}
	
	/**
	 * This method write a byte[] to the stream.
	 * @param out - the stream
	 * @param data the object that will be written in the stream
	 * @throws java.io.IOException 
	 */	
	public  void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException{
			
		// Same encoding as the data-stream writer, except that the bytes go out through
		// write(data) on the object output.
		try {
			if (data == null) {
				out.writeInt(-1); 
			} else if (data != null && data.length == 0) {
				out.writeInt(0); 
			} else {
				out.writeInt( data.length );
				out.write(data);
			}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " +ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
				
	}	
	
}
