/*
 * Server-side dispatcher for the remote authorization interface, which has three operations.
 * Dispatch takes the operation number, which is the index into operations, calls the matching
 * method on the delegate cast to the implementation class, and writes the result to the call's
 * output stream. Only operation 2 reads an argument: a String that is narrowed through the broker
 * when a direct cast fails.
 */
package com.sap.engine.services.security.remoteimpl;

public class RemoteAuthorizationImplp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote {

	public com.sap.engine.services.rmi_p4.P4ObjectBroker broker = com.sap.engine.services.rmi_p4.P4ObjectBroker.init();

	/**
	 * Index order matters: getSecurityRoles() is operation 1 and its String overload is operation
	 * 2, matching the switch below.
	 */
	private static final java.rmi.server.Operation operations[] = { new java.rmi.server.Operation("getResources()"), new java.rmi.server.Operation("getSecurityRoles()"), new java.rmi.server.Operation("getSecurityRoles(java.lang.String)") };

	public java.rmi.server.Operation[] getOperations() {
		return operations;
	}

	private static final java.lang.String _implements[] = { "com.sap.engine.services.security.remote.RemoteAuthorization" };

	public java.lang.String[] getImplemntsObjects() {
		return _implements;
	}


	public void dispatch(java.rmi.Remote remote, com.sap.engine.services.rmi_p4.Dispatch call, int opnum) throws java.lang.Exception {
		// A delegate that is not the implementation class fails here with ClassCastException.
		com.sap.engine.services.security.remoteimpl.RemoteAuthorizationImpl impl = ( com.sap.engine.services.security.remoteimpl.RemoteAuthorizationImpl ) this.delegate();
		com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
		switch (opnum) {
		case 0:
		{
			try {
				// Operations 0 and 1 take no arguments, so the input stream is not read.
				com.sap.engine.services.security.remote.resource.RemoteSecurityResources ret = impl.getResources();
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(ret);
				out.flush();
				break;
			} catch (java.lang.Exception ex) {				
				throw ex;
			}
		}
		case 1:
		{
			try {
				com.sap.engine.services.security.remote.roles.RemoteSecurityRoles ret = impl.getSecurityRoles();
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(ret);
				out.flush();
				break;
			} catch (java.lang.Exception ex) {				
				throw ex;
			}
		}
		case 2:
		{
			try {
				java.lang.Object obj0 = in.readObject();
				java.lang.String p0;
				try {
					p0 = ( java.lang.String ) obj0;
				} catch (java.lang.ClassCastException ex) {
					// class$ loads stringClass only the first time a received argument is not
					// already a String.
					p0 = ( java.lang.String ) broker.narrow(obj0, ( stringClass == null ? ( stringClass = class$("java.lang.String") ) : stringClass ));
				}
				com.sap.engine.services.security.remote.roles.RemoteSecurityRoles ret = impl.getSecurityRoles(p0);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(ret);
				out.flush();
				break;
			} catch (java.lang.Exception ex) {				
				throw ex;
			}
		}
		}
	}

	static java.lang.Class stringClass;

	/**
	 * Loads the class with Class.forName and rethrows a ClassNotFoundException as a
	 * NoClassDefFoundError with the same message.
	 */
	static java.lang.Class class$(java.lang.String s) {
		try {
			return java.lang.Class.forName(s);
		} catch (java.lang.ClassNotFoundException _ex) {
			throw new java.lang.NoClassDefFoundError(_ex.getMessage());
		}
	}

}
