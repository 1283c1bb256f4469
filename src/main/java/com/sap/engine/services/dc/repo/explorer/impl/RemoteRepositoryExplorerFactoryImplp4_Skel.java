/*
 * Turns incoming P4 remote calls into calls on the repository explorer factory. The operation
 * number passed to dispatch matches the index of its signature in the operations table. Dispatch
 * reads the arguments from the call's streams, invokes the matching factory method on the
 * delegate, then writes the single return value to the output stream and flushes it. Entries
 * prefixed 1_p4_ are variants of the same methods, and one of them receives its strings as
 * length-prefixed UTF-8 byte arrays rather than serialized objects. The byte array helpers read
 * and write that length-prefixed form.
 */
package com.sap.engine.services.dc.repo.explorer.impl;

import com.sap.engine.services.dc.repo.explorer.RepositoryExplorer;
import com.sap.engine.services.dc.repo.explorer.SearchClause;
import com.sap.engine.services.dc.repo.explorer.SearchClauseTarget;
import com.sap.engine.services.dc.repo.explorer.SearchCriteria;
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
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.logging.Logger;

public class RemoteRepositoryExplorerFactoryImplp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote{

	Logger stubLogger =Logger.getLogger(getClass().getName());

	/**
	 * Order matters: each entry's position is the opnum handled by the same-numbered case in
	 * dispatch. Inserting or reordering entries changes which method a client call reaches.
	 */
	private static final Operation[] operations =  new Operation[] {

		new Operation("createSearchCriteria()"),
		new Operation("1_p4_createSearchCriteria()"),
		new Operation("createSearchClause(java.lang.String,java.lang.String,com.sap.engine.services.dc.repo.explorer.SearchClauseTarget)"),
		new Operation("createSearchClause(java.lang.String,java.lang.String)"),
		new Operation("1_p4_createSearchClause(java.lang.String,java.lang.String)"),
		new Operation("createRepositoryExplorer()"),
		new Operation("1_p4_createRepositoryExplorer()"),
	};

	public Operation[] getOperations() {
		return operations;
	}

	/**
	 * Names of the remote interfaces this object reports as implemented; here only the factory
	 * interface.
	 */
	private static final String[] _implements = new String[]{

			"com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory",
	};

	public String[] getImplemntsObjects(){
		return _implements;
	}

	public void dispatch(Remote object, Dispatch call, int opnum) throws Exception {

		// The delegate is the real factory object, and this cast fails if it is any other type.
		RemoteRepositoryExplorerFactoryImpl sc = (RemoteRepositoryExplorerFactoryImpl)delegate();
			
		// in carries serialized objects for the plain overloads, and din is the raw data stream
		// used by the byte-array variant in case 4.
		P4ObjectInput in = call.getInputStream();
		DataOptInputStream din = call.getDataInputStream();

		switch(opnum){

			// Cases 0 and 1 both take no arguments and return new search criteria; only the
			// operation name differs.
			case 0: {
				try {
					com.sap.engine.services.dc.repo.explorer.SearchCriteria ret_opt = sc.createSearchCriteria();					
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(ret_opt);
					out.flush();
			    }catch(Exception ex){
				   throw ex;
			    }
				break;
			}
			case 1: {
				try {
					com.sap.engine.services.dc.repo.explorer.SearchCriteria ret_opt = sc.createSearchCriteria();					
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(ret_opt);
					out.flush();
			    }catch(Exception ex){
				   throw ex;
			    }
				break;
			}
			// Arguments are read in declaration order: key, value, target. Reading them in any
			// other order would assign them to the wrong parameters.
			case 2: {
				try {
					java.lang.String arg_opt_a = null;
					java.lang.String arg_opt_b = null;
					com.sap.engine.services.dc.repo.explorer.SearchClauseTarget arg_opt_c = null;
					// A direct cast is tried first. If the deserialized object is not of the
					// expected class, the broker's narrow is asked to convert it to that class.
					Object _tmp_arg_opt_a = in.readObject();
					try{
						arg_opt_a = (java.lang.String)_tmp_arg_opt_a;
					}catch(ClassCastException ccex){
						arg_opt_a = (java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_tmp_arg_opt_a, java.lang.String.class);
					}
					Object _tmp_arg_opt_b = in.readObject();
					try{
						arg_opt_b = (java.lang.String)_tmp_arg_opt_b;
					}catch(ClassCastException ccex){
						arg_opt_b = (java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_tmp_arg_opt_b, java.lang.String.class);
					}
					Object _tmp_arg_opt_c = in.readObject();
					try{
						arg_opt_c = (com.sap.engine.services.dc.repo.explorer.SearchClauseTarget)_tmp_arg_opt_c;
					}catch(ClassCastException ccex){
						arg_opt_c = (com.sap.engine.services.dc.repo.explorer.SearchClauseTarget)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_tmp_arg_opt_c, com.sap.engine.services.dc.repo.explorer.SearchClauseTarget.class);
					}
					// Exceptions from the factory propagate out of dispatch unchanged, and nothing
					// is written to the output in that case.
					com.sap.engine.services.dc.repo.explorer.SearchClause ret_opt = sc.createSearchClause(arg_opt_a,arg_opt_b,arg_opt_c);					
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(ret_opt);
					out.flush();
			    }catch(Exception ex){
				   throw ex;
			    }
				break;
			}
			case 3: {
				try {
					java.lang.String arg_opt_a = null;
					java.lang.String arg_opt_b = null;
					Object _tmp_arg_opt_a = in.readObject();
					try{
						arg_opt_a = (java.lang.String)_tmp_arg_opt_a;
					}catch(ClassCastException ccex){
						arg_opt_a = (java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_tmp_arg_opt_a, java.lang.String.class);
					}
					Object _tmp_arg_opt_b = in.readObject();
					try{
						arg_opt_b = (java.lang.String)_tmp_arg_opt_b;
					}catch(ClassCastException ccex){
						arg_opt_b = (java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_tmp_arg_opt_b, java.lang.String.class);
					}
					com.sap.engine.services.dc.repo.explorer.SearchClause ret_opt = sc.createSearchClause(arg_opt_a,arg_opt_b);					
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(ret_opt);
					out.flush();
			    }catch(Exception ex){
				   throw ex;
			    }
				break;
			}
			// This variant reads each string as a byte array from din and decodes it as UTF-8. A
			// -1 length yields a null string and 0 yields an empty string, so null and empty stay
			// distinct across the call.
			case 4: {
				try {
					java.lang.String arg_opt_a = null;
					byte[] tmparray_arg_opt_a = readByteArray(din);
					if (tmparray_arg_opt_a == null)
						arg_opt_a = null;
					else
						try {
							arg_opt_a = new String(tmparray_arg_opt_a, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							// UTF-8 support is required on the server; if it is missing, the call
							// fails with an unchecked UnsupportedCharsetException.
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					java.lang.String arg_opt_b = null;
					byte[] tmparray_arg_opt_b = readByteArray(din);
					if (tmparray_arg_opt_b == null)
						arg_opt_b = null;
					else
						try {
							arg_opt_b = new String(tmparray_arg_opt_b, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					com.sap.engine.services.dc.repo.explorer.SearchClause ret_opt = sc.createSearchClause(arg_opt_a,arg_opt_b);					
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(ret_opt);
					out.flush();
			    }catch(Exception ex){
				   throw ex;
			    }
				break;
			}
			// Cases 5 and 6 both create a new explorer, and a RepositoryExploringException from
			// the factory propagates out of dispatch.
			case 5: {
				try {
					com.sap.engine.services.dc.repo.explorer.RepositoryExplorer ret_opt = sc.createRepositoryExplorer();					
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(ret_opt);
					out.flush();
			    }catch(Exception ex){
				   throw ex;
			    }
				break;
			}
			case 6: {
				try {
					com.sap.engine.services.dc.repo.explorer.RepositoryExplorer ret_opt = sc.createRepositoryExplorer();					
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(ret_opt);
					out.flush();
			    }catch(Exception ex){
				   throw ex;
			    }
				break;
			}
		}
	}

	/**
	 * Reads an int length prefix followed by that many bytes: -1 gives null and 0 gives an empty
	 * array. For a prefix of 5, a 5-byte buffer is filled by repeated reads, because a single read
	 * may return fewer bytes than asked. If the stream ends before all bytes arrive, an
	 * EOFException is raised.
	 */
	public byte[] readByteArray(P4ObjectInput in,  int length) throws IOException {
	    byte[] buffer = null;
		try {
			int byteArrayLength = in.readInt();

			if (byteArrayLength == -1)
	    		return null;
	    	else if (byteArrayLength == 0)
	    		return new byte[0];
	    	else if (byteArrayLength > 0){

				buffer = new byte[byteArrayLength];
				int offset = 0;
				int readed = 0;

			    // offset counts the bytes already stored, and each read asks only for the
			    // remainder; for example, reads of 3 then 2 fill a 5-byte buffer.
			    while ((readed != -1) && (offset < byteArrayLength)) {
					readed = in.read(buffer, offset, byteArrayLength - offset);
					if (readed == -1) throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
					offset +=readed;
				}
	    	}
	    	return buffer;
		} catch (IOException ioe) {
			// Failures are logged at debug level and rethrown unchanged.
			P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
		    throw ioe;
		}
  	}

	/**
	 * Same length-prefixed format as the other overload, read from the raw data stream; case 4
	 * uses this one for its string arguments.
	 */
	public byte[] readByteArray(DataOptInputStream in) throws IOException {
	    byte[] buffer = null;
		try {
			int byteArrayLength = in.readInt();

			if (byteArrayLength == -1)
	    		return null;
	    	else if (byteArrayLength == 0)
	    		return new byte[0];
	    	else if (byteArrayLength > 0){

				buffer = new byte[byteArrayLength];
				int offset = 0;
				int readed = 0;

			    while ((readed != -1) && (offset < byteArrayLength)) {
					readed = in.read(buffer, offset, byteArrayLength - offset);
					if (readed == -1) throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
					offset +=readed;
				}
	    	}
	    	return buffer;
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
		    throw ioe;
		}
    }

    /**
     * Writes the inverse of readByteArray: -1 for null, 0 for an empty array, and otherwise the
     * length followed by the bytes. A round trip therefore keeps null and empty apart.
     */
    public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
		try {

			if (data == null)
				out.writeInt(-1);
			else if (data != null && data.length==0)
				out.writeInt(0);
			else{
				out.writeInt(data.length);
				out.write(data, 0, data.length);
			}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
		    throw ioe;
		}
	}

	/**
	 * Same encoding written to the object stream, with the whole array written in one call.
	 */
	public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
		try {

			if (data == null)
				out.writeInt(-1);
			else if (data != null && data.length==0)
				out.writeInt(0);
			else{
				out.writeInt(data.length);
				out.write(data);
			}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
		    throw ioe;
		}
	}

}
