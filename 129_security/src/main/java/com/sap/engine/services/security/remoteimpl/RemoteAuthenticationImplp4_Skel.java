/*
 * Server-side dispatcher for the remote authentication interface. The transport hands dispatch a
 * call object and an operation number. Dispatch reads that operation's arguments from the call's
 * input stream, invokes the matching method on the object returned by delegate(), and writes any
 * return value to the call's output stream. The operation number is the index into the operations
 * table, so the table order, the switch cases and the order in which callers write arguments must
 * stay in step. An argument that fails a plain cast is converted through the broker's narrow
 * method; its target class is loaded once, on first need, and kept in a static field.
 */
package com.sap.engine.services.security.remoteimpl;

public class RemoteAuthenticationImplp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote {

	/**
	 * Broker obtained for each skeleton instance; dispatch uses it only to narrow arguments whose
	 * received object does not cast directly to the parameter type.
	 */
	public com.sap.engine.services.rmi_p4.P4ObjectBroker broker = com.sap.engine.services.rmi_p4.P4ObjectBroker.init();

	/**
	 * Each entry's position is its operation number: entry 0, setLoginModules(String,
	 * RemoteAppConfigurationEntry[]), is served by case 0 of dispatch, and entry 9,
	 * setProperty(String, String), by case 9. The overloads of setLoginModules and of
	 * getLoginModules are told apart only by this index, so inserting or reordering entries sends
	 * calls to the wrong method.
	 */
	private static final java.rmi.server.Operation operations[] = { new java.rmi.server.Operation("setLoginModules(java.lang.String,com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])"), new java.rmi.server.Operation("getLoginModules()"), new java.rmi.server.Operation("getTemplate()"), new java.rmi.server.Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"), new java.rmi.server.Operation("setTemplate(java.lang.String)"), new java.rmi.server.Operation("getAuthenticationUserStore()"), new java.rmi.server.Operation("getLoginModules(java.lang.String)"), new java.rmi.server.Operation("setLoginModules(com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])"), new java.rmi.server.Operation("getProperty(java.lang.String)"), new java.rmi.server.Operation("setProperty(java.lang.String,java.lang.String)") };

	public java.rmi.server.Operation[] getOperations() {
		return operations;
	}

	/**
	 * Names the remote interface this skeleton serves, as returned by getImplemntsObjects.
	 */
	private static final java.lang.String _implements[] = { "com.sap.engine.services.security.remote.RemoteAuthentication" };

	public java.lang.String[] getImplemntsObjects() {
		return _implements;
	}


	/**
	 * Runs one incoming call, with opnum selecting the case. A value outside 0 to 9 matches no
	 * case, so no argument is read, no method is invoked and nothing is written.
	 */
	public void dispatch(java.rmi.Remote remote, com.sap.engine.services.rmi_p4.Dispatch call, int opnum) throws java.lang.Exception {
		// The target is whatever delegate() returns, cast to the implementation class; a delegate
		// of any other type fails here with ClassCastException before any argument is read.
		com.sap.engine.services.security.remoteimpl.RemoteAuthenticationImpl impl = ( com.sap.engine.services.security.remoteimpl.RemoteAuthenticationImpl ) this.delegate();
		com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
		switch (opnum) {
		case 0:
		{
			try {
				// Arguments are read in parameter order, so the caller must have written the
				// String first and the array second.
				java.lang.Object obj0 = in.readObject();
				java.lang.String p0;
				try {
					p0 = ( java.lang.String ) obj0;
				} catch (java.lang.ClassCastException ex) {
					// Fallback when the received object is not already a String: narrow converts
					// it to the requested class, which class$ loads on first use and caches in
					// stringClass.
					p0 = ( java.lang.String ) broker.narrow(obj0, ( stringClass == null ? ( stringClass = class$("java.lang.String") ) : stringClass ));
				}
				java.lang.Object obj1 = in.readObject();
				com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] p1;
				try {
					p1 = ( com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] ) obj1;
				} catch (java.lang.ClassCastException ex) {
					// The array type is named in the binary form Class.forName expects for arrays,
					// with a leading [L and a trailing semicolon.
					p1 = ( com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] ) broker.narrow(obj1, ( remoteAppConfigurationEntryArrayClass == null ? ( remoteAppConfigurationEntryArrayClass = class$("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;") ) : remoteAppConfigurationEntryArrayClass ));
				}
				impl.setLoginModules(p0, p1);
				// A void operation still requests the output stream but writes nothing to it; the
				// value-returning cases write their result and flush.
				call.getOutputStream();
				break;
			} catch (java.lang.Exception ex) {				
				throw ex;
			}
		}
		case 1:
		{
			try {
				// This operation reads no arguments; the result is written straight to the output
				// stream.
				com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] ret = impl.getLoginModules();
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
				java.lang.String ret = impl.getTemplate();
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(ret);
				out.flush();
				break;
			} catch (java.lang.Exception ex) {				
				throw ex;
			}
		}
		case 3:
		{
			try {
				java.lang.Object obj0 = in.readObject();
				com.sap.engine.frame.state.ManagementListener p0;
				try {
					p0 = ( com.sap.engine.frame.state.ManagementListener ) obj0;
				} catch (java.lang.ClassCastException ex) {
					// When the received listener is not directly a ManagementListener, narrow
					// converts it, using the class cached in managementListenerClass after the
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
		case 4:
		{
			try {
				java.lang.Object obj0 = in.readObject();
				java.lang.String p0;
				try {
					p0 = ( java.lang.String ) obj0;
				} catch (java.lang.ClassCastException ex) {
					p0 = ( java.lang.String ) broker.narrow(obj0, ( stringClass == null ? ( stringClass = class$("java.lang.String") ) : stringClass ));
				}
				impl.setTemplate(p0);
				call.getOutputStream();
				break;
			} catch (java.lang.Exception ex) {				
				throw ex;
			}
		}
		case 5:
		{
			try {
				com.sap.engine.services.security.remote.RemoteUserStore ret = impl.getAuthenticationUserStore();
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(ret);
				out.flush();
				break;
			} catch (java.lang.Exception ex) {				
				throw ex;
			}
		}
		case 6:
		{
			try {
				java.lang.Object obj0 = in.readObject();
				java.lang.String p0;
				try {
					p0 = ( java.lang.String ) obj0;
				} catch (java.lang.ClassCastException ex) {
					p0 = ( java.lang.String ) broker.narrow(obj0, ( stringClass == null ? ( stringClass = class$("java.lang.String") ) : stringClass ));
				}
				// Case 6 differs from case 1 only by its String argument, which selects this
				// overload of getLoginModules.
				com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] ret = impl.getLoginModules(p0);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(ret);
				out.flush();
				break;
			} catch (java.lang.Exception ex) {				
				throw ex;
			}
		}
		case 7:
		{
			try {
				java.lang.Object obj0 = in.readObject();
				com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] p0;
				try {
					p0 = ( com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] ) obj0;
				} catch (java.lang.ClassCastException ex) {
					p0 = ( com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] ) broker.narrow(obj0, ( remoteAppConfigurationEntryArrayClass == null ? ( remoteAppConfigurationEntryArrayClass = class$("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;") ) : remoteAppConfigurationEntryArrayClass ));
				}
				// Single-argument overload of setLoginModules; the two-argument overload is
				// reached through case 0.
				impl.setLoginModules(p0);
				call.getOutputStream();
				break;
			} catch (java.lang.Exception ex) {				
				throw ex;
			}
		}
		case 8:
		{
			try {
				java.lang.Object obj0 = in.readObject();
				java.lang.String p0;
				try {
					p0 = ( java.lang.String ) obj0;
				} catch (java.lang.ClassCastException ex) {
					p0 = ( java.lang.String ) broker.narrow(obj0, ( stringClass == null ? ( stringClass = class$("java.lang.String") ) : stringClass ));
				}
				java.lang.String ret = impl.getProperty(p0);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(ret);
				out.flush();
				break;
			} catch (java.lang.Exception ex) {				
				throw ex;
			}
		}
		case 9:
		{
			try {
				java.lang.Object obj0 = in.readObject();
				java.lang.String p0;
				try {
					p0 = ( java.lang.String ) obj0;
				} catch (java.lang.ClassCastException ex) {
					p0 = ( java.lang.String ) broker.narrow(obj0, ( stringClass == null ? ( stringClass = class$("java.lang.String") ) : stringClass ));
				}
				// The value follows the key in the stream, so the caller must write the key first
				// and then the value.
				java.lang.Object obj1 = in.readObject();
				java.lang.String p1;
				try {
					p1 = ( java.lang.String ) obj1;
				} catch (java.lang.ClassCastException ex) {
					p1 = ( java.lang.String ) broker.narrow(obj1, ( stringClass == null ? ( stringClass = class$("java.lang.String") ) : stringClass ));
				}
				impl.setProperty(p0, p1);
				call.getOutputStream();
				break;
			} catch (java.lang.Exception ex) {				
				throw ex;
			}
		}
		}
	}

	/**
	 * Caches for the classes handed to narrow; each stays null until an argument of that type
	 * first needs conversion.
	 */
	static java.lang.Class stringClass;
	static java.lang.Class remoteAppConfigurationEntryArrayClass;
	static java.lang.Class managementListenerClass;

	/**
	 * Loads a class by name with Class.forName and turns a ClassNotFoundException into a
	 * NoClassDefFoundError carrying the same message, so callers need not handle a checked
	 * exception.
	 */
	static java.lang.Class class$(java.lang.String s) {
		try {
			return java.lang.Class.forName(s);
		} catch (java.lang.ClassNotFoundException _ex) {
			throw new java.lang.NoClassDefFoundError(_ex.getMessage());
		}
	}

}
