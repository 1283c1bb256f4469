/*
 * Server-side dispatcher for the remote login context helper: operation 0 reads a callback handler
 * argument and passes it to login, operation 1 calls logout with no arguments. Neither operation
 * writes a reply; each only obtains the call's output stream after the implementation returns.
 */
package com.sap.engine.services.security.remoteimpl.login;

public class RemoteLoginContextHelperImplp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote {
	public com.sap.engine.services.rmi_p4.P4ObjectBroker broker = com.sap.engine.services.rmi_p4.P4ObjectBroker.init();

	private static final java.rmi.server.Operation [] operations = {
		new java.rmi.server.Operation("login(com.sap.engine.services.security.remote.login.RemoteCallbackHandler)"),
		new java.rmi.server.Operation("logout()"),		
	};

	public java.rmi.server.Operation[] getOperations() {
		return operations;
	}

	private static final java.lang.String [] _implements = {
		"com.sap.engine.services.security.remote.login.RemoteLoginContextHelper",
			};

	public java.lang.String[] getImplemntsObjects() {
		return _implements;
	}

	public void dispatch(java.rmi.Remote remote, com.sap.engine.services.rmi_p4.Dispatch call, int opnum)
			throws java.lang.Exception {
		// The implementation comes from the inherited getDelegate() and must be a
		// RemoteLoginContextHelperImpl.
		RemoteLoginContextHelperImpl impl = (RemoteLoginContextHelperImpl)getDelegate();
		com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
		
		switch(opnum) {
			
			
				
			case 0: {	
					try {    
							com.sap.engine.services.security.remote.login.RemoteCallbackHandler param0;
							java.lang.Object obj0 = in.readObject();
							try {
								// If the deserialized object does not implement
								// RemoteCallbackHandler directly, broker.narrow is asked for an
								// object of that interface type.
								param0 = (com.sap.engine.services.security.remote.login.RemoteCallbackHandler) obj0;

							} catch (ClassCastException ex) {
								param0 = (com.sap.engine.services.security.remote.login.RemoteCallbackHandler) broker.narrow(obj0, com.sap.engine.services.security.remote.login.RemoteCallbackHandler.class);
							}
							// An exception thrown by login propagates to the caller of dispatch
							// before the output stream is requested.
							impl.login(param0);
							call.getOutputStream();
				
						} catch (Exception ex) {
							throw ex;
						}
				}
			
				break;
			
				
			case 1: {	
					try {    
							impl.logout();
							call.getOutputStream();
				
						} catch (Exception ex) {
							throw ex;
						}
				}
			
				break;
			
				
			default:
				break;
		}
	}
}
