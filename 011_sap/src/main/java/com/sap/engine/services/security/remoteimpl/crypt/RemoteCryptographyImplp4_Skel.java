/*
 * Server-side dispatcher for the remote cryptography interface. Given an operation number and a
 * call, dispatch reads that operation's arguments from the call's input stream, invokes the
 * matching method on the delegate implementation, and writes any return value to the call's output
 * stream. The operations table and the switch share one numbering, so entry N of operations is
 * handled by case N, and the two must be reordered together.
 */
package com.sap.engine.services.security.remoteimpl.crypt;

public class RemoteCryptographyImplp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote {
	public com.sap.engine.services.rmi_p4.P4ObjectBroker broker = com.sap.engine.services.rmi_p4.P4ObjectBroker.init();

	private static final java.rmi.server.Operation [] operations = {
		new java.rmi.server.Operation("getInstalledProviders()"),
		new java.rmi.server.Operation("setInstalledProviders(java.util.Vector)"),
		new java.rmi.server.Operation("getProviderInfo(java.lang.String)"),		
	};

	public java.rmi.server.Operation[] getOperations() {
		return operations;
	}

	private static final java.lang.String [] _implements = {
		"com.sap.engine.services.security.remote.crypt.RemoteCryptography",
			};

	public java.lang.String[] getImplemntsObjects() {
		return _implements;
	}

	public void dispatch(java.rmi.Remote remote, com.sap.engine.services.rmi_p4.Dispatch call, int opnum)
			throws java.lang.Exception {
		// The implementation comes from the inherited delegate, not from the remote argument; a
		// delegate of another class fails here with ClassCastException before any argument is
		// read.
		RemoteCryptographyImpl impl = (RemoteCryptographyImpl)getDelegate();
		com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
		
		switch(opnum) {
			
			
				
			case 0: {	
					try {    
							java.util.Vector _result = impl.getInstalledProviders();
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					
							out.writeObject(_result);
					
							out.flush();
				
						} catch (Exception ex) {
							throw ex;
						}
				}
			
				break;
			
				
			case 1: {	
					try {    
							@SuppressWarnings("unchecked")
                            java.util.Vector param0;
							// An argument that is not already a Vector is passed to broker.narrow
							// for conversion to one; the element types of the raw Vector are not
							// checked here.
							java.lang.Object obj0 = in.readObject();
							try {
								param0 = (java.util.Vector) obj0;

							} catch (ClassCastException ex) {
								param0 = (java.util.Vector) broker.narrow(obj0, java.util.Vector.class);
							}
							impl.setInstalledProviders(param0);
							// Void operation: the output stream is obtained but nothing is written
							// or flushed.
							call.getOutputStream();
				
						} catch (Exception ex) {
							throw ex;
						}
				}
			
				break;
			
				
			case 2: {	
					try {    
							java.lang.String param0;
							java.lang.Object obj0 = in.readObject();
							try {
								param0 = (java.lang.String) obj0;

							} catch (ClassCastException ex) {
								param0 = (java.lang.String) broker.narrow(obj0, java.lang.String.class);
							}
							java.lang.String _result = impl.getProviderInfo(param0);
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					
							out.writeObject(_result);
					
							out.flush();
				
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
