/*
 * Client-side P4 proxy for RemoteSelfChecker: doCheck either calls the target object in the same
 * process or sends a remote call through the P4 broker. The local path, taken when isLocal is set,
 * casts the delegate or falls back to reflection, and passes the result through p4_replicate. The
 * remote path prefers the optimized operation name and retries with the plain one if the peer
 * reports it unknown. The byte-array helpers share one length-prefixed encoding for reading and
 * writing.
 */
package com.sap.engine.services.dc.selfcheck;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

public class RemoteSelfChecker_Stub extends StubImpl implements RemoteSelfChecker {

	/**
	 * Operation names this stub can send; index 0 is the plain signature, index 1 the optimized
	 * form chosen when the peer info supports optimization.
	 */
	private static final String[] operations = {
		"doCheck()",
		"1_p4_doCheck()"
	};

	public String[] p4_getOperations(){
		return operations;
	}


	public SelfCheckerResult doCheck() throws SelfCheckerException {
		if(isLocal){
			// Without a local remote reference there is nothing to delegate to, so the call fails
			// at once with p4_0020.
			if (p4remote == null ) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0020",null);
			}
			Remote remote;
			try {
				remote = p4remote.delegate();
			} catch(NoSuchObjectException nso){
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0020",nso);
			}
			try {
			RemoteSelfChecker remoteInterface;
			boolean tryInvokeReflect = false;
			// When the delegate does not implement RemoteSelfChecker, the cast fails and the call
			// switches to reflection by method name with no parameters.
			try{
				remoteInterface = (RemoteSelfChecker)remote;
			}catch(ClassCastException rex){
				remoteInterface = null;
				tryInvokeReflect = true;
			}
			if(!tryInvokeReflect){
				// The result is passed through p4_replicate and then narrowed to SelfCheckerResult
				// before it is returned.
				return (SelfCheckerResult) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.doCheck()),SelfCheckerResult.class);
			}
			else {
				Object [] params = {};
				Class [] paramTypes = {};
				try{
					Object retVal = p4_invokeReflect(remote,"doCheck",params, paramTypes);
					return (SelfCheckerResult) P4ObjectBroker.init().narrow(p4_replicate(retVal),SelfCheckerResult.class);
				}catch(NoSuchMethodException nsme){
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
				}catch(IllegalAccessException iae){
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
				}catch(InvocationTargetException ite){
					 // The exception thrown inside the target is replicated first; a
					 // SelfCheckerException is rethrown as declared, anything else is wrapped as
					 // P4RuntimeException with key p4_0026.
					 Throwable target = (Throwable)p4_replicate(ite.getTargetException());
					 if(target instanceof SelfCheckerException) throw (SelfCheckerException) target;
					 else throw(P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",target);
				}
			}
			}catch(java.lang.RuntimeException rex){
				P4Logger.getCategory().logT(
					Severity.DEBUG,P4Logger.getLocation(),
					"P4 Call exception: Exception in execute <doCheck>"
					);
				P4Logger.getLocation().debugT( new StringBuffer().append(this.getClass()).append(" method <doCheck>").append(rex.getMessage()).toString());
				throw rex;
			}catch(com.sap.engine.services.dc.selfcheck.SelfCheckerException ex){
				P4Logger.getCategory().logT(
					Severity.DEBUG,P4Logger.getLocation(),
					"P4 Call exception: Exception in execute <doCheck>"
					);
				P4Logger.getLocation().debugT( new StringBuffer().append(this.getClass()).append(" method<doCheck>").append(ex.getMessage()).toString());
				throw (com.sap.engine.services.dc.selfcheck.SelfCheckerException) p4_replicate(ex);
			}
		}
		Call call = null;
		try{
			try{
				String methodName;
				// With optimization support the call uses the 1_p4_doCheck() name and a data
				// stream, otherwise the plain doCheck() name and an object stream; doCheck takes
				// no arguments, so only the stream is opened and nothing is written.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()){
					methodName="1_p4_doCheck()";
					call = p4_newCall(methodName,true);
				}
				else{
					methodName="doCheck()";
					call = p4_newCall(methodName);
				}
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					call.getDataOutputStream();
				else call.getOutputStream();
				// p4_invoke sends the request; the single result object is then read from the
				// result stream.
				p4_invoke(call);
				P4ObjectInput in = null;
				in = call.getResultStream();
				com.sap.engine.services.dc.selfcheck.SelfCheckerResult _result = null;
				Object obj = in.readObject();

				// A direct cast is tried first; when the object is not a SelfCheckerResult
				// instance, the broker's narrow converts it.
				try{
					_result = (com.sap.engine.services.dc.selfcheck.SelfCheckerResult)obj;
				}catch(java.lang.ClassCastException ex){
				 _result = (com.sap.engine.services.dc.selfcheck.SelfCheckerResult) P4ObjectBroker.init().narrow(obj,SelfCheckerResult.class);
				}
				return _result;
			}catch(NoSuchOperationException notSupportedOptimizations){
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()){
					call = p4_newCall("doCheck()");
					call.getOutputStream();
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					com.sap.engine.services.dc.selfcheck.SelfCheckerResult _result = null;
					Object obj = in.readObject();
					try{
						_result = (com.sap.engine.services.dc.selfcheck.SelfCheckerResult)obj;
					}catch(java.lang.ClassCastException ex){
				 		_result = (com.sap.engine.services.dc.selfcheck.SelfCheckerResult) P4ObjectBroker.init().narrow(obj,SelfCheckerResult.class);
					}
					return _result;
				} else throw notSupportedOptimizations;
			}
		}catch(com.sap.engine.services.dc.selfcheck.SelfCheckerException ex){
				throw ex;
		}catch(Exception tr){
			P4Logger.getLocation().debugT( new StringBuffer().append(this.getClass()).append("method <doCheck> ").append(tr.getMessage()).toString());
			if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
				throw (java.lang.RuntimeException) tr;
			} else {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",tr);
			}
		} finally{
			// p4_done runs on every exit, including failures, and receives null when no call was
			// created.
			p4_done(call);
		}
	}

	/**
	 * Reads a length-prefixed byte array: a length of -1 gives null, 0 gives an empty array, and a
	 * positive length is filled by repeated reads.
	 */
	public byte[] readByteArray(P4ObjectInput in, int length)
	throws IOException{
			int byteArrayLength = 0;
			int offset= 0;
			int readed = 0;
			byte[] buffer = null;
			try{
				byteArrayLength = in.readInt();
				if (byteArrayLength == -1) return null;
				if (byteArrayLength == 0) return new byte[0];
				// A negative length other than -1 skips this block and leaves buffer null, so null
				// is returned as well.
				if(byteArrayLength > 0){
					buffer = new byte[byteArrayLength];
					// read may return fewer bytes than asked for, so offset advances by each count
					// until the buffer is full.
					while (readed != -1 && offset < byteArrayLength) {
						readed = in.read(buffer,offset,byteArrayLength-offset);
						offset =  offset + readed ;
					}

				}
			}catch(IOException ioe){
				P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while read byte[] from the stream : ").append(ioe.getMessage()).toString());
				P4Logger.getLocation().throwing(ioe);
				throw ioe;
			}
			return buffer;
		}

	/**
	 * Same length-prefixed decoding as the P4ObjectInput variant, read from a DataOptInputStream.
	 */
	public byte[] readByteArray(DataOptInputStream in)
	throws IOException{
			int byteArrayLength = 0;
			int offset=0;
			int readed = 0;
			byte[] buffer=null;
			try{
				byteArrayLength = in.readInt();
				if (byteArrayLength==-1)return null;
				if (byteArrayLength==0)return new byte[0];
				if(byteArrayLength > 0){
					buffer = new byte[byteArrayLength];
					while (readed != -1 && offset < byteArrayLength) {
						readed = in.read(buffer,offset,byteArrayLength-offset);
						offset= offset + readed;
					}
				}
			}catch(IOException ioe){
				P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while read byte[] from the stream : ").append(ioe.getMessage()).toString());
				P4Logger.getLocation().throwing(ioe);
				throw ioe;
			}
			return buffer;
		}

	/**
	 * Writes the form the readers expect: -1 for null, 0 for an empty array, otherwise the length
	 * followed by every byte; for example a 3-byte array is sent as the int 3 and then the 3
	 * bytes.
	 */
	public void writeByteArray(DataOptOutputStream out,byte[] data)throws IOException{
			try{
				if (data==null)out.writeInt(-1);
				else if (data!= null && data.length == 0)out.writeInt(0);
				else{
					out.writeInt(data.length);
					out.write(data,0,data.length);
				}
			}catch(IOException ioe){
				P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while write byte[] in the stream : ").append(ioe.getMessage()).toString());
				P4Logger.getLocation().throwing(ioe);
				throw ioe;
			}
		}

	/**
	 * Object-stream counterpart of the writer above, producing the same length-prefixed form.
	 */
	public void writeByteArray(P4ObjectOutput out,byte[] data)throws IOException{
			try{
				if (data==null)out.writeInt(-1);
				else if (data!= null && data.length == 0)out.writeInt(0);
				else{
					out.writeInt(data.length);
					out.write(data);
				}

			}catch(IOException ioe){
				P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while write byte[] in the stream : ").append(ioe.getMessage()).toString());
				P4Logger.getLocation().throwing(ioe);
				throw ioe;
			}
		}


}
