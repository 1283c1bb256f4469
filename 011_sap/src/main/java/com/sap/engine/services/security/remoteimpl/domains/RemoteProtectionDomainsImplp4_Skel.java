/*
 * Server-side dispatcher for the remote protection-domains interface, covering ten operations over
 * domain permissions and the list of known permissions. dispatch takes an operation number, reads
 * that operation's arguments in declaration order from the call's input stream, runs the matching
 * method on the delegate implementation and, for methods that return a value, writes it to the
 * output stream and flushes. Position N in operations corresponds to case N in dispatch, so the
 * two must be reordered together. Each argument is first cast directly and only handed to the
 * broker's narrow on ClassCastException.
 */
package com.sap.engine.services.security.remoteimpl.domains;

public class RemoteProtectionDomainsImplp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote {
	/**
	 * Per-instance broker used only to convert arguments whose deserialized type does not match
	 * the parameter type directly.
	 */
	public com.sap.engine.services.rmi_p4.P4ObjectBroker broker = com.sap.engine.services.rmi_p4.P4ObjectBroker.init();

	/**
	 * Signatures in dispatch order, from index 0 getInheritedPermissions through index 9
	 * getGrantedPermissions; a new operation needs both an entry here and a case with the same
	 * index in dispatch.
	 */
	private static final java.rmi.server.Operation [] operations = {
		new java.rmi.server.Operation("getInheritedPermissions(java.lang.String)"),
		new java.rmi.server.Operation("clearPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"),
		new java.rmi.server.Operation("getPermissions(java.lang.String)"),
		new java.rmi.server.Operation("getDeniedPermissions(java.lang.String)"),
		new java.rmi.server.Operation("addKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])"),		
		new java.rmi.server.Operation("grantPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"),
		new java.rmi.server.Operation("getDomainsNames()"),
		new java.rmi.server.Operation("removeKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])"),
		new java.rmi.server.Operation("getAllKnownPermissions()"),
		new java.rmi.server.Operation("getGrantedPermissions(java.lang.String)"),		
	};

	public java.rmi.server.Operation[] getOperations() {
		return operations;
	}

	private static final java.lang.String [] _implements = {
		"com.sap.engine.services.security.remote.domains.RemoteProtectionDomains",
			};

	/**
	 * Names the single remote interface this skeleton serves; the returned array is the static
	 * field itself.
	 */
	public java.lang.String[] getImplemntsObjects() {
		return _implements;
	}

	/**
	 * Any exception from reading arguments, from the implementation or from writing the result
	 * propagates unchanged to the caller; the per-case catch blocks only rethrow.
	 */
	public void dispatch(java.rmi.Remote remote, com.sap.engine.services.rmi_p4.Dispatch call, int opnum)
			throws java.lang.Exception {
		// The implementation is obtained through the inherited delegate() and must be a
		// RemoteProtectionDomainsImpl, otherwise the cast throws before anything is read.
		RemoteProtectionDomainsImpl impl = (RemoteProtectionDomainsImpl)delegate();
		com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
		
		switch(opnum) {
			
			
				
			case 0: {	
					try {    
							java.lang.String param0;
							// The argument is read before the implementation is called, so a
							// failed read leaves the implementation untouched and writes no reply.
							java.lang.Object obj0 = in.readObject();
							try {
								param0 = (java.lang.String) obj0;

							} catch (ClassCastException ex) {
								param0 = (java.lang.String) broker.narrow(obj0, java.lang.String.class);
							}
							@SuppressWarnings("unchecked")
                            java.util.Vector _result = impl.getInheritedPermissions(param0);
							// The output stream is requested only after the call returns; if
							// getInheritedPermissions throws, no result is written.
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
							// Four strings are read in the same order as clearPermission's
							// parameters; the stream carries no names, so swapping two reads would
							// silently pass values to the wrong parameters.
							java.lang.String param0;
							java.lang.Object obj0 = in.readObject();
							try {
								param0 = (java.lang.String) obj0;

							} catch (ClassCastException ex) {
								param0 = (java.lang.String) broker.narrow(obj0, java.lang.String.class);
							}
							java.lang.String param1;
							java.lang.Object obj1 = in.readObject();
							try {
								param1 = (java.lang.String) obj1;

							} catch (ClassCastException ex) {
								param1 = (java.lang.String) broker.narrow(obj1, java.lang.String.class);
							}
							java.lang.String param2;
							java.lang.Object obj2 = in.readObject();
							try {
								param2 = (java.lang.String) obj2;

							} catch (ClassCastException ex) {
								param2 = (java.lang.String) broker.narrow(obj2, java.lang.String.class);
							}
							java.lang.String param3;
							java.lang.Object obj3 = in.readObject();
							try {
								param3 = (java.lang.String) obj3;

							} catch (ClassCastException ex) {
								param3 = (java.lang.String) broker.narrow(obj3, java.lang.String.class);
							}
							impl.clearPermission(param0, param1, param2, param3);
							// clearPermission returns nothing, so the output stream is fetched
							// without writing or flushing.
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
							// The raw Vector from getPermissions is written as one object; its
							// element types are not checked here.
							@SuppressWarnings("unchecked")
                            java.util.Vector _result = impl.getPermissions(param0);
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					
							out.writeObject(_result);
					
							out.flush();
				
						} catch (Exception ex) {
							throw ex;
						}
				}
			
				break;
			
				
			// getDeniedPermissions uses the same single-string read and Vector reply as case 0.
			case 3: {	
					try {    
							java.lang.String param0;
							java.lang.Object obj0 = in.readObject();
							try {
								param0 = (java.lang.String) obj0;

							} catch (ClassCastException ex) {
								param0 = (java.lang.String) broker.narrow(obj0, java.lang.String.class);
							}
							@SuppressWarnings("unchecked")
                            java.util.Vector _result = impl.getDeniedPermissions(param0);
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					
							out.writeObject(_result);
					
							out.flush();
				
						} catch (Exception ex) {
							throw ex;
						}
				}
			
				break;
			
				
			case 4: {	
					try {    
							java.lang.String param0;
							java.lang.Object obj0 = in.readObject();
							try {
								param0 = (java.lang.String) obj0;

							} catch (ClassCastException ex) {
								param0 = (java.lang.String) broker.narrow(obj0, java.lang.String.class);
							}
							// The second and third arguments are string arrays; a value that is
							// not already a String[] is narrowed to String[].class.
							java.lang.String[] param1;
							java.lang.Object obj1 = in.readObject();
							try {
								param1 = (java.lang.String []) (java.lang.String []) obj1;

							} catch (ClassCastException ex) {
								param1 = (java.lang.String []) (java.lang.String []) broker.narrow(obj1, java.lang.String[].class);
							}
							java.lang.String[] param2;
							java.lang.Object obj2 = in.readObject();
							try {
								param2 = (java.lang.String []) (java.lang.String []) obj2;

							} catch (ClassCastException ex) {
								param2 = (java.lang.String []) (java.lang.String []) broker.narrow(obj2, java.lang.String[].class);
							}
							// addKnownPermission receives param1 and param2 in read order, each
							// array having arrived as a single object.
							impl.addKnownPermission(param0, param1, param2);
							call.getOutputStream();
				
						} catch (Exception ex) {
							throw ex;
						}
				}
			
				break;
			
				
			case 5: {	
					try {    
							java.lang.String param0;
							java.lang.Object obj0 = in.readObject();
							try {
								param0 = (java.lang.String) obj0;

							} catch (ClassCastException ex) {
								param0 = (java.lang.String) broker.narrow(obj0, java.lang.String.class);
							}
							java.lang.String param1;
							java.lang.Object obj1 = in.readObject();
							try {
								param1 = (java.lang.String) obj1;

							} catch (ClassCastException ex) {
								param1 = (java.lang.String) broker.narrow(obj1, java.lang.String.class);
							}
							java.lang.String param2;
							java.lang.Object obj2 = in.readObject();
							try {
								param2 = (java.lang.String) obj2;

							} catch (ClassCastException ex) {
								param2 = (java.lang.String) broker.narrow(obj2, java.lang.String.class);
							}
							java.lang.String param3;
							java.lang.Object obj3 = in.readObject();
							try {
								param3 = (java.lang.String) obj3;

							} catch (ClassCastException ex) {
								param3 = (java.lang.String) broker.narrow(obj3, java.lang.String.class);
							}
							// grantPermission takes the same four-string layout as case 1 and,
							// like it, sends no return value.
							impl.grantPermission(param0, param1, param2, param3);
							call.getOutputStream();
				
						} catch (Exception ex) {
							throw ex;
						}
				}
			
				break;
			
				
			// getDomainsNames takes no arguments, so nothing is read from the input stream before
			// the call.
			case 6: {	
					try {    
							java.lang.String[] _result = impl.getDomainsNames();
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					
							out.writeObject(_result);
					
							out.flush();
				
						} catch (Exception ex) {
							throw ex;
						}
				}
			
				break;
			
				
			case 7: {	
					try {    
							java.lang.String param0;
							java.lang.Object obj0 = in.readObject();
							try {
								param0 = (java.lang.String) obj0;

							} catch (ClassCastException ex) {
								param0 = (java.lang.String) broker.narrow(obj0, java.lang.String.class);
							}
							java.lang.String[] param1;
							java.lang.Object obj1 = in.readObject();
							try {
								param1 = (java.lang.String []) (java.lang.String []) obj1;

							} catch (ClassCastException ex) {
								param1 = (java.lang.String []) (java.lang.String []) broker.narrow(obj1, java.lang.String[].class);
							}
							java.lang.String[] param2;
							java.lang.Object obj2 = in.readObject();
							try {
								param2 = (java.lang.String []) (java.lang.String []) obj2;

							} catch (ClassCastException ex) {
								param2 = (java.lang.String []) (java.lang.String []) broker.narrow(obj2, java.lang.String[].class);
							}
							// removeKnownPermission mirrors case 4: one string, then two string
							// arrays, read in that order.
							impl.removeKnownPermission(param0, param1, param2);
							call.getOutputStream();
				
						} catch (Exception ex) {
							throw ex;
						}
				}
			
				break;
			
				
			// No arguments are read; the whole Vector returned by getAllKnownPermissions is
			// written and then flushed.
			case 8: {	
					try {    
							@SuppressWarnings("unchecked")
                            java.util.Vector _result = impl.getAllKnownPermissions();
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					
							out.writeObject(_result);
					
							out.flush();
				
						} catch (Exception ex) {
							throw ex;
						}
				}
			
				break;
			
				
			case 9: {	
					try {    
							java.lang.String param0;
							java.lang.Object obj0 = in.readObject();
							try {
								param0 = (java.lang.String) obj0;

							} catch (ClassCastException ex) {
								param0 = (java.lang.String) broker.narrow(obj0, java.lang.String.class);
							}
							// Same shape as cases 0, 2 and 3: one string in, one Vector written
							// back.
							@SuppressWarnings("unchecked")
                            java.util.Vector _result = impl.getGrantedPermissions(param0);
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					
							out.writeObject(_result);
					
							out.flush();
				
						} catch (Exception ex) {
							throw ex;
						}
				}
			
				break;
			
				
			// An operation number outside 0 to 9 reads nothing, calls nothing and writes nothing,
			// and dispatch returns normally.
			default:
				break;
		}
	}
}
