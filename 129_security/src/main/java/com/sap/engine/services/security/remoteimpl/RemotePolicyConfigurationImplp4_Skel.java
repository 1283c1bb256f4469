/*
 * Server-side dispatcher for the remote policy configuration interface. Operation 0 registers a
 * management listener read from the call's input stream, and operations 1 and 2 return the
 * authorization and authentication objects. Each operation number is an index into operations and
 * must match its switch case. Results are written to the output stream and flushed, while the void
 * registration writes nothing.
 */
package com.sap.engine.services.security.remoteimpl;

public class RemotePolicyConfigurationImplp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote {

	public com.sap.engine.services.rmi_p4.P4ObjectBroker broker = com.sap.engine.services.rmi_p4.P4ObjectBroker.init();

	/**
	 * Position gives the operation number: registerManagementListener is 0, getAuthorization is 1
	 * and getAuthentication is 2.
	 */
	private static final java.rmi.server.Operation operations[] = { new java.rmi.server.Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"), new java.rmi.server.Operation("getAuthorization()"), new java.rmi.server.Operation("getAuthentication()") };

	public java.rmi.server.Operation[] getOperations() {
		return operations;
	}

	private static final java.lang.String _implements[] = { "com.sap.engine.services.security.remote.RemotePolicyConfiguration" };

	public java.lang.String[] getImplemntsObjects() {
		return _implements;
	}


	public void dispatch(java.rmi.Remote remote, com.sap.engine.services.rmi_p4.Dispatch call, int opnum) throws java.lang.Exception {
		// The delegate must be the policy configuration implementation; otherwise the cast throws
		// before the operation runs.
		com.sap.engine.services.security.remoteimpl.RemotePolicyConfigurationImpl impl = ( com.sap.engine.services.security.remoteimpl.RemotePolicyConfigurationImpl ) this.delegate();
		com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
		switch (opnum) {
		case 0:
		{
			try {
				java.lang.Object obj0 = in.readObject();
				com.sap.engine.frame.state.ManagementListener p0;
				try {
					p0 = ( com.sap.engine.frame.state.ManagementListener ) obj0;
				} catch (java.lang.ClassCastException ex) {
					// Narrowing is the fallback for a received listener that does not cast
					// directly; the target class is cached in managementListenerClass after the
					// first lookup.
					p0 = ( com.sap.engine.frame.state.ManagementListener ) broker.narrow(obj0, ( managementListenerClass == null ? ( managementListenerClass = class$("com.sap.engine.frame.state.ManagementListener") ) : managementListenerClass ));
				}
				impl.registerManagementListener(p0);
				call.getOutputStream();
				break;
			} catch (java.lang.Exception ex) {				
				throw ex;
			}
		}
		case 1:
		{
			try {
				// This operation reads no arguments; the result is written as an object and
				// flushed.
				com.sap.engine.services.security.remote.RemoteAuthorization ret = impl.getAuthorization();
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
				com.sap.engine.services.security.remote.RemoteAuthentication ret = impl.getAuthentication();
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

	/**
	 * Stays null until a listener argument first needs narrowing.
	 */
	static java.lang.Class managementListenerClass;

	static java.lang.Class class$(java.lang.String s) {
		try {
			return java.lang.Class.forName(s);
		} catch (java.lang.ClassNotFoundException _ex) {
			throw new java.lang.NoClassDefFoundError(_ex.getMessage());
		}
	}

}
