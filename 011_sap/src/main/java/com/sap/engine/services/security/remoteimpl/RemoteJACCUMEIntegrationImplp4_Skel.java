/*
 * Dispatches remote calls on the JACC/UME integration object. dispatch takes an operation number
 * and reads that operation's arguments from the call's input stream. It then invokes the matching
 * method on the delegate, cast to RemoteJACCUMEIntegrationImpl, and writes a return value only for
 * getRunAsIdentity. The index of each entry in operations is the opnum that selects the same
 * method in dispatch, so the array and the switch must change together. readByteArray is a
 * separate helper that fills a fixed-length buffer from a stream.
 */
package com.sap.engine.services.security.remoteimpl;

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

public class RemoteJACCUMEIntegrationImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {
	
	/**
	 * In dispatch this broker is used only to narrow an argument whose direct cast fails.
	 */
	@SuppressWarnings("unused")
	public P4ObjectBroker broker = P4ObjectBroker.init();
	
	/**
	 * Order is the call contract: index 0 is removeUMERole and index 5 is addUMERoleToJACCRole,
	 * matching the case numbers in dispatch, so reordering or inserting entries would route calls
	 * to the wrong method.
	 */
	private static final Operation[] operations = {
		new Operation("removeUMERole(java.lang.String)"),
		new Operation("addUsersAndGroupsToJACCRole(java.lang.String,java.lang.String,java.lang.String[],java.lang.String[])"),
		new Operation("setRunAsIdentity(java.lang.String,java.lang.String,java.lang.String)"),
		new Operation("getRunAsIdentity(java.lang.String,java.lang.String)"),
		new Operation("addUMERoleToServiceRole(java.lang.String,java.lang.String,java.lang.String)"),
		new Operation("addUMERoleToJACCRole(java.lang.String,java.lang.String,java.lang.String)")
	};
	
	public Operation[] getOperations() {
		return operations;
	}
	
	/**
	 * Fully qualified name of the remote interface this dispatcher serves, returned as is by
	 * getImplemntsObjects.
	 */
	private static final String[] _implements = new String[] { "com.sap.engine.services.security.remote.RemoteJACCUMEIntegration" };
	public String[] getImplemntsObjects() {
		return _implements;
	}
	
	/**
	 * The delegate is cast before any argument is read, so a delegate of another class fails with
	 * ClassCastException up front. Exceptions from reading or from the implementation are rethrown
	 * unchanged to the caller.
	 */
	@SuppressWarnings("unused")
	public void dispatch(Remote remote,Dispatch call,int opnum) throws Exception {
		Object _result;
		RemoteJACCUMEIntegrationImpl impl = (RemoteJACCUMEIntegrationImpl)delegate();
		P4ObjectInput in  = call.getInputStream();
		P4ObjectOutput out;
		// An opnum outside 0 to 5 falls to default, which reads nothing, calls nothing and never
		// fetches the output stream.
		switch (opnum) {
			case 0: {
				try {
					Object obj0 = in.readObject();
					String param0 = null;
					try {
						// A direct cast is tried first; if the stream yields an object of another
						// class, broker.narrow is asked to convert it to String. A null argument
						// passes the cast as null.
						param0 = (String) obj0;
					} catch (ClassCastException ex ) {
						param0 = (String) (String) broker.narrow(obj0,String.class);
					}
					impl.removeUMERole(param0);
				} catch (Exception ex) {
					throw ex;
				}
				// Void operations fetch the output stream but write nothing to it.
				out = call.getOutputStream();
				break;
			}
			case 1: {
				try {
					Object obj0 = in.readObject();
					String param0 = null;
					try {
						param0 = (String) obj0;
					} catch (ClassCastException ex ) {
						param0 = (String) (String) broker.narrow(obj0,String.class);
					}
					Object obj1 = in.readObject();
					String param1 = null;
					try {
						param1 = (String) obj1;
					} catch (ClassCastException ex ) {
						param1 = (String) (String) broker.narrow(obj1,String.class);
					}
					// Arguments must be read in declared order, two Strings then two String
					// arrays, because they are taken from the stream one after another.
					Object obj2 = in.readObject();
					String[] param2 = null;
					try {
						param2 = (String[]) (String[]) obj2;
					} catch (ClassCastException ex ) {
						param2 = (String[]) (String[]) broker.narrow(obj2,String[].class);
					}
					Object obj3 = in.readObject();
					String[] param3 = null;
					try {
						param3 = (String[]) (String[]) obj3;
					} catch (ClassCastException ex ) {
						param3 = (String[]) (String[]) broker.narrow(obj3,String[].class);
					}
					impl.addUsersAndGroupsToJACCRole(param0,param1,param2,param3);
				} catch (Exception ex) {
					throw ex;
				}
				out = call.getOutputStream();
				break;
			}
			case 2: {
				try {
					Object obj0 = in.readObject();
					String param0 = null;
					try {
						param0 = (String) obj0;
					} catch (ClassCastException ex ) {
						param0 = (String) (String) broker.narrow(obj0,String.class);
					}
					Object obj1 = in.readObject();
					String param1 = null;
					try {
						param1 = (String) obj1;
					} catch (ClassCastException ex ) {
						param1 = (String) (String) broker.narrow(obj1,String.class);
					}
					Object obj2 = in.readObject();
					String param2 = null;
					try {
						param2 = (String) obj2;
					} catch (ClassCastException ex ) {
						param2 = (String) (String) broker.narrow(obj2,String.class);
					}
					impl.setRunAsIdentity(param0,param1,param2);
				} catch (Exception ex) {
					throw ex;
				}
				out = call.getOutputStream();
				break;
			}
			case 3: {
				try {
					Object obj0 = in.readObject();
					String param0 = null;
					try {
						param0 = (String) obj0;
					} catch (ClassCastException ex ) {
						param0 = (String) (String) broker.narrow(obj0,String.class);
					}
					Object obj1 = in.readObject();
					String param1 = null;
					try {
						param1 = (String) obj1;
					} catch (ClassCastException ex ) {
						param1 = (String) (String) broker.narrow(obj1,String.class);
					}
					// getRunAsIdentity is the one operation here with a result; it is written as
					// an object and flushed so the caller receives it.
					_result = impl.getRunAsIdentity(param0,param1);
				} catch (Exception ex) {
					throw ex;
				}
				out = call.getOutputStream();
				out.writeObject(_result);
				out.flush();
				break;
			}
			case 4: {
				try {
					Object obj0 = in.readObject();
					String param0 = null;
					try {
						param0 = (String) obj0;
					} catch (ClassCastException ex ) {
						param0 = (String) (String) broker.narrow(obj0,String.class);
					}
					Object obj1 = in.readObject();
					String param1 = null;
					try {
						param1 = (String) obj1;
					} catch (ClassCastException ex ) {
						param1 = (String) (String) broker.narrow(obj1,String.class);
					}
					Object obj2 = in.readObject();
					String param2 = null;
					try {
						param2 = (String) obj2;
					} catch (ClassCastException ex ) {
						param2 = (String) (String) broker.narrow(obj2,String.class);
					}
					impl.addUMERoleToServiceRole(param0,param1,param2);
				} catch (Exception ex) {
					throw ex;
				}
				out = call.getOutputStream();
				break;
			}
			case 5: {
				try {
					Object obj0 = in.readObject();
					String param0 = null;
					try {
						param0 = (String) obj0;
					} catch (ClassCastException ex ) {
						param0 = (String) (String) broker.narrow(obj0,String.class);
					}
					Object obj1 = in.readObject();
					String param1 = null;
					try {
						param1 = (String) obj1;
					} catch (ClassCastException ex ) {
						param1 = (String) (String) broker.narrow(obj1,String.class);
					}
					Object obj2 = in.readObject();
					String param2 = null;
					try {
						param2 = (String) obj2;
					} catch (ClassCastException ex ) {
						param2 = (String) (String) broker.narrow(obj2,String.class);
					}
					impl.addUMERoleToJACCRole(param0,param1,param2);
				} catch (Exception ex) {
					throw ex;
				}
				out = call.getOutputStream();
				break;
			}
			default: {
				break;
			}
		}
	}
	
	/**
	 * Loops because a single read may return fewer bytes than asked; it stops once offset reaches
	 * length or read returns -1. Example: length 8 with reads of 5 then 3 bytes ends at offset 8.
	 * On IOException the error is logged and the buffer is returned instead of throwing, with any
	 * unread tail left as zeros.
	 */
	public byte[] readByteArray(P4ObjectInput in,int length) {
		byte[] buffer = new byte[length];
		int readed = 0;
		int offset = 0;
		try {
			while ( readed != -1 && offset < buffer.length ) {
				readed = in.read(buffer,offset,buffer.length-offset);
				offset += readed;
			}
		} catch( IOException ioe ) {
			P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
		}
		return buffer;
	}
	
}
