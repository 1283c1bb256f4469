/*
 * Dispatches remote calls on a policy configuration object. dispatch maps an operation number to a
 * method on the delegate, cast to RemotePolicyConfigurationImpl. It reads a ManagementListener
 * argument for registerManagementListener and writes back the results of the three getter
 * operations. Each entry's index in operations is the opnum its case handles. readByteArray fills
 * a fixed-length buffer from a stream and logs rather than throws on I/O failure.
 */
package com.sap.engine.services.security.remoteimpl;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import com.sap.engine.services.security.remote.RemoteAuthentication;
import com.sap.engine.services.security.remote.RemoteAuthorization;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class RemotePolicyConfigurationImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {
	
	/**
	 * In dispatch this broker is used only to narrow a listener argument whose direct cast fails.
	 */
	@SuppressWarnings("unused")
	public P4ObjectBroker broker = P4ObjectBroker.init();
	
	/**
	 * Index is opnum: 0 getPolicyConfigurationType, 1 registerManagementListener, 2
	 * getAuthorization, 3 getAuthentication; the switch in dispatch depends on this order.
	 */
	private static final Operation[] operations = {
		new Operation("getPolicyConfigurationType()"),
		new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
		new Operation("getAuthorization()"),
		new Operation("getAuthentication()")
	};
	
	public Operation[] getOperations() {
		return operations;
	}
	
	private static final String[] _implements = new String[] { "com.sap.engine.services.security.remote.RemotePolicyConfiguration" };
	public String[] getImplemntsObjects() {
		return _implements;
	}
	
	@SuppressWarnings("unused")
	public void dispatch(Remote remote,Dispatch call,int opnum) throws Exception {
		Object _result;
		RemotePolicyConfigurationImpl impl = (RemotePolicyConfigurationImpl)delegate();
		P4ObjectInput in  = call.getInputStream();
		P4ObjectOutput out;
		switch (opnum) {
			case 0: {
				try {
					_result = impl.getPolicyConfigurationType();
				} catch (Exception ex) {
					throw ex;
				}
				out = call.getOutputStream();
				// The type is sent as one raw byte, so _result must hold a Byte; a null or another
				// boxed type would fail here after the implementation has already run.
				out.writeByte(((Byte)_result).byteValue());
				out.flush();
				break;
			}
			case 1: {
				try {
					Object obj0 = in.readObject();
					ManagementListener param0 = null;
					try {
						param0 = (ManagementListener) obj0;
					} catch (ClassCastException ex ) {
						// If the received object is not directly a ManagementListener,
						// broker.narrow converts it before registration.
						param0 = (ManagementListener) (ManagementListener) broker.narrow(obj0,ManagementListener.class);
					}
					impl.registerManagementListener(param0);
				} catch (Exception ex) {
					throw ex;
				}
				out = call.getOutputStream();
				break;
			}
			case 2: {
				try {
					_result = impl.getAuthorization();
				} catch (Exception ex) {
					throw ex;
				}
				out = call.getOutputStream();
				// Casting to the remote interface before writing makes a result of another class
				// fail with ClassCastException instead of being sent.
				out.writeObject((RemoteAuthorization)_result);
				out.flush();
				break;
			}
			case 3: {
				try {
					_result = impl.getAuthentication();
				} catch (Exception ex) {
					throw ex;
				}
				out = call.getOutputStream();
				out.writeObject((RemoteAuthentication)_result);
				out.flush();
				break;
			}
			// Unknown opnum values are ignored, with nothing read or written.
			default: {
				break;
			}
		}
	}
	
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
