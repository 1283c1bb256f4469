/*
 * Server-side skeleton that forwards P4 calls to a RemoteUserInfoImpl, which per its result types
 * serves name, principal, certificates, parent groups, password state and indexed user properties.
 * An operation is picked by its index in the operations table. dispatch reads the arguments in
 * parameter order, calls the servant returned by delegate(), then writes and flushes any result.
 * Object arguments are cast directly, with the broker's narrow used when that cast fails.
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

public class RemoteUserInfoImplp4_Skel extends P4RemoteObject implements Skeleton, Remote
{
	public P4ObjectBroker broker = P4ObjectBroker.init();
	/**
	 * The array index is the operation number used by the switch in dispatch, for example 6 for
	 * getName and 10 for setPassword. Both must change together.
	 */
	private static final Operation[] operations = {
		new Operation("getCertificates()"),
		new Operation("checkUserProperty(int,java.lang.Object)"),
		new Operation("readUserProperty(int)"),
		new Operation("setPasswordDisabled()"),
		new Operation("setCertificates(java.security.cert.X509Certificate[])"),
		new Operation("getParentGroups()"),
		new Operation("getName()"),
		new Operation("writeUserProperty(int,java.lang.Object)"),
		new Operation("getPrincipal()"),
		new Operation("isPasswordDisabled()"),
		new Operation("setPassword(char[],char[])")
	};

	@Override
	public Operation[] getOperations() {
		return this.operations;
	}

	/**
	 * Declares the one remote interface this skeleton serves.
	 */
	private static final String[] _implements =
	{
		"com.sap.engine.services.security.remote.RemoteUserStoreInfo"
	};

	@Override
	public String[] getImplemntsObjects() {
		return this._implements;
	}

	@Override
	public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception 
	{
		// The delegate is cast to RemoteUserInfoImpl before the input stream is touched, so a
		// wrong delegate type fails with ClassCastException and consumes no input.
		RemoteUserInfoImpl servant = (RemoteUserInfoImpl) delegate();
		P4ObjectInput input = call.getInputStream();
		
		// An operation number outside 0 to 10 matches no case and returns without reading or
		// writing anything.
		switch (opnum)
		{
			case 0: // getCertificates()
				try {
					java.security.cert.X509Certificate[] result = servant.getCertificates();
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 1: // checkUserProperty(int,java.lang.Object)
				try {
					// The property key is read as a primitive int first, and the value object
					// second, matching the parameter order.
					int arg0 = input.readInt();
					Object read1 = input.readObject();
					java.lang.Object arg1;
					try {
						arg1 = (java.lang.Object)read1;
					} catch (java.lang.ClassCastException e) {
						arg1 = (java.lang.Object)broker.narrow(read1, java.lang.Object.class);
					}
					boolean result = servant.checkUserProperty(arg0,arg1);
					P4ObjectOutput output = call.getOutputStream();
					output.writeBoolean(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 2: // readUserProperty(int)
				try {
					int arg0 = input.readInt();
					// The result is sent with writeObject whatever its runtime type, so the
					// servant's return value must be writable by the P4 object stream.
					java.lang.Object result = servant.readUserProperty(arg0);
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 3: // setPasswordDisabled()
				try {
					servant.setPasswordDisabled();
					// For a void call the output stream is obtained but nothing is written, so no
					// value is returned to the caller.
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 4: // setCertificates(java.security.cert.X509Certificate[])
				try {
					Object read0 = input.readObject();
					java.security.cert.X509Certificate[] arg0;
					try {
						arg0 = (java.security.cert.X509Certificate[])read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (java.security.cert.X509Certificate[])broker.narrow(read0, java.security.cert.X509Certificate[].class);
					}
					servant.setCertificates(arg0);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 5: // getParentGroups()
				try {
					com.sap.engine.services.security.remote.RemoteIterator result = servant.getParentGroups();
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 6: // getName()
				try {
					java.lang.String result = servant.getName();
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 7: // writeUserProperty(int,java.lang.Object)
				try {
					int arg0 = input.readInt();
					Object read1 = input.readObject();
					java.lang.Object arg1;
					try {
						arg1 = (java.lang.Object)read1;
					} catch (java.lang.ClassCastException e) {
						arg1 = (java.lang.Object)broker.narrow(read1, java.lang.Object.class);
					}
					servant.writeUserProperty(arg0,arg1);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 8: // getPrincipal()
				try {
					java.security.Principal result = servant.getPrincipal();
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 9: // isPasswordDisabled()
				try {
					boolean result = servant.isPasswordDisabled();
					P4ObjectOutput output = call.getOutputStream();
					output.writeBoolean(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 10: // setPassword(char[],char[])
				try {
					// The two char arrays are read in order, and each goes through the
					// cast-then-narrow fallback on its own before both are passed to setPassword.
					Object read0 = input.readObject();
					char[] arg0;
					try {
						arg0 = (char[])read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (char[])broker.narrow(read0, char[].class);
					}
					Object read1 = input.readObject();
					char[] arg1;
					try {
						arg1 = (char[])read1;
					} catch (java.lang.ClassCastException e) {
						arg1 = (char[])broker.narrow(read1, char[].class);
					}
					servant.setPassword(arg0,arg1);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
		}
	}
	
}
