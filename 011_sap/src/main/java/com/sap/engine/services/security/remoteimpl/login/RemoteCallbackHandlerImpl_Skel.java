/*
 * Server-side dispatcher for the remote callback handler, with two overloaded handle operations:
 * number 0 takes a single object, number 1 an object array. dispatch reads the one argument from
 * the call's input stream, calls the matching handle overload on the target, and writes its return
 * value back before flushing.
 */
package com.sap.engine.services.security.remoteimpl.login;

public class RemoteCallbackHandlerImpl_Skel implements com.sap.engine.services.rmi_p4.Skeleton {
	public com.sap.engine.services.rmi_p4.P4ObjectBroker broker = com.sap.engine.services.rmi_p4.P4ObjectBroker.init();

	private static final java.rmi.server.Operation [] operations = {
		new java.rmi.server.Operation("handle(java.lang.Object)"),
		new java.rmi.server.Operation("handle(java.lang.Object[])"),		
	};

	public java.rmi.server.Operation[] getOperations() {
		return operations;
	}

	private static final java.lang.String [] _implements = {
		"com.sap.engine.services.security.remote.login.RemoteCallbackHandler",
			};

	public java.lang.String[] getImplemntsObjects() {
		return _implements;
	}

	public void dispatch(java.rmi.Remote remote, com.sap.engine.services.rmi_p4.Dispatch call, int opnum)
			throws java.lang.Exception {
		// This skeleton does not extend P4RemoteObject, so the target is the remote argument
		// itself, cast to RemoteCallbackHandlerImpl.
		RemoteCallbackHandlerImpl impl = (RemoteCallbackHandlerImpl)remote;
		com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
		
		switch(opnum) {
			
			
				
			case 0: {	
					try {    
							java.lang.Object param0;
							java.lang.Object obj0 = in.readObject();
							try {
								param0 = (java.lang.Object) obj0;

							} catch (ClassCastException ex) {
								param0 = (java.lang.Object) broker.narrow(obj0, java.lang.Object.class);
							}
							java.lang.Object _result = impl.handle(param0);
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
							// Declaring param0 as Object[] is what makes the call below bind to
							// handle(Object[]) rather than handle(Object); a read value that is
							// not an array is narrowed to Object[].class.
							java.lang.Object[] param0;
							java.lang.Object obj0 = in.readObject();
							try {
								param0 = (java.lang.Object []) (java.lang.Object []) obj0;

							} catch (ClassCastException ex) {
								param0 = (java.lang.Object []) (java.lang.Object []) broker.narrow(obj0, java.lang.Object[].class);
							}
							java.lang.Object[] _result = impl.handle(param0);
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					
							// The array result is written as one object and then flushed.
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
