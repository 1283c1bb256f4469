/*
 * Server-side skeleton that maps P4 calls onto a RemoteUserStoreFactoryImpl: listing and looking
 * up user stores, registering, updating and unregistering them, choosing the active store, and
 * adding or removing listener callbacks. A call arrives as an operation number. dispatch uses it
 * to pick a case, reads the arguments in parameter order from the input stream and invokes the
 * servant. Return values are written and flushed to the output stream, and void calls write
 * nothing. Object arguments are cast directly, and the broker's narrow is the fallback when that
 * cast fails.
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

public class RemoteUserStoreFactoryImplp4_Skel extends P4RemoteObject implements Skeleton, Remote
{
	/**
	 * Each skeleton instance gets its own broker from P4ObjectBroker.init(). It is used only to
	 * convert received arguments whose direct cast fails.
	 */
	public P4ObjectBroker broker = P4ObjectBroker.init();
	/**
	 * The index in this array is the operation number, for example 0 for listUserStores and 8 for
	 * unregisterListener. The switch in dispatch uses the same numbering, so both must be changed
	 * together.
	 */
	private static final Operation[] operations = {
		new Operation("listUserStores()"),
		new Operation("registerListener(com.sap.engine.services.security.remote.UserStoreListenerCallback)"),
		new Operation("registerUserStore(com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)"),
		new Operation("updateUserStore(com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)"),
		new Operation("getActiveUserStore()"),
		new Operation("getUserStore(java.lang.String)"),
		new Operation("unregisterUserStore(java.lang.String)"),
		new Operation("setActiveUserStore(java.lang.String)"),
		new Operation("unregisterListener(com.sap.engine.services.security.remote.UserStoreListenerCallback)")
	};

	@Override
	public Operation[] getOperations() {
		return this.operations;
	}

	/**
	 * Lists the one remote interface served here, by fully qualified name.
	 */
	private static final String[] _implements =
	{
		"com.sap.engine.services.security.remote.RemoteUserStoreFactory"
	};

	@Override
	public String[] getImplemntsObjects() {
		return this._implements;
	}

	@Override
	public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception 
	{
		// Unlike the other skeletons, this one obtains the servant through getDelegate(). The
		// result must be a RemoteUserStoreFactoryImpl, or the cast throws before any argument is
		// read.
		RemoteUserStoreFactoryImpl servant = (RemoteUserStoreFactoryImpl) getDelegate();
		// The input stream is taken up front for every operation, including the no-argument ones
		// that never read from it.
		P4ObjectInput input = call.getInputStream();
		
		// No default case exists, so an operation number outside 0 to 8 returns silently without
		// touching either stream.
		switch (opnum)
		{
			case 0: // listUserStores()
				try {
					com.sap.engine.services.security.remote.RemoteUserStore[] result = servant.listUserStores();
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 1: // registerListener(com.sap.engine.services.security.remote.UserStoreListenerCallback)
				try {
					// The callback object is read, cast to UserStoreListenerCallback or narrowed
					// by the broker if the cast fails, and then handed to the servant. Opnum 8
					// unregisters a callback through the same steps.
					Object read0 = input.readObject();
					com.sap.engine.services.security.remote.UserStoreListenerCallback arg0;
					try {
						arg0 = (com.sap.engine.services.security.remote.UserStoreListenerCallback)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (com.sap.engine.services.security.remote.UserStoreListenerCallback)broker.narrow(read0, com.sap.engine.services.security.remote.UserStoreListenerCallback.class);
					}
					servant.registerListener(arg0);
					// The output stream is fetched but left empty, since registerListener returns
					// nothing.
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 2: // registerUserStore(com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)
				try {
					// The configuration arrives as one serialized object. registerUserStore (opnum
					// 2) and updateUserStore (opnum 3) read it identically and differ only in the
					// servant method they call.
					Object read0 = input.readObject();
					com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration arg0;
					try {
						arg0 = (com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)broker.narrow(read0, com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration.class);
					}
					servant.registerUserStore(arg0);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 3: // updateUserStore(com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)
				try {
					Object read0 = input.readObject();
					com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration arg0;
					try {
						arg0 = (com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)broker.narrow(read0, com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration.class);
					}
					servant.updateUserStore(arg0);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 4: // getActiveUserStore()
				try {
					// The result is written only after the servant returns, so an exception from
					// getActiveUserStore leaves the output stream untouched.
					com.sap.engine.services.security.remote.RemoteUserStore result = servant.getActiveUserStore();
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 5: // getUserStore(java.lang.String)
				try {
					// The store name is read as an object and cast to String, with the broker's
					// narrow as the fallback. The cases for unregisterUserStore and
					// setActiveUserStore read their name the same way.
					Object read0 = input.readObject();
					String arg0;
					try {
						arg0 = (String)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (String)broker.narrow(read0, String.class);
					}
					com.sap.engine.services.security.remote.RemoteUserStore result = servant.getUserStore(arg0);
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 6: // unregisterUserStore(java.lang.String)
				try {
					Object read0 = input.readObject();
					String arg0;
					try {
						arg0 = (String)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (String)broker.narrow(read0, String.class);
					}
					servant.unregisterUserStore(arg0);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 7: // setActiveUserStore(java.lang.String)
				try {
					Object read0 = input.readObject();
					String arg0;
					try {
						arg0 = (String)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (String)broker.narrow(read0, String.class);
					}
					// Like the other void cases, this one fetches the output stream but writes
					// nothing, so the reply carries no result value.
					servant.setActiveUserStore(arg0);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 8: // unregisterListener(com.sap.engine.services.security.remote.UserStoreListenerCallback)
				try {
					Object read0 = input.readObject();
					com.sap.engine.services.security.remote.UserStoreListenerCallback arg0;
					try {
						arg0 = (com.sap.engine.services.security.remote.UserStoreListenerCallback)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (com.sap.engine.services.security.remote.UserStoreListenerCallback)broker.narrow(read0, com.sap.engine.services.security.remote.UserStoreListenerCallback.class);
					}
					servant.unregisterListener(arg0);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
		}
	}
	
}
