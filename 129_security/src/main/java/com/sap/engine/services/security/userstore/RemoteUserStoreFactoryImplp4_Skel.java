/*
 * Receives P4 remote calls for the user store factory and forwards them to the delegate, a
 * RemoteUserStoreFactoryImpl. The caller passes an operation number. For that number, dispatch
 * reads any argument from the call's input stream, converts it to the parameter type and invokes
 * the matching delegate method. For methods with a result, it then writes that result to the
 * call's output stream and flushes it. Argument conversion first tries a plain cast and falls back
 * to the broker's narrow, using a Class object that is looked up once and kept in a static field
 * shared by all instances.
 */
package com.sap.engine.services.security.userstore;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.security.remote.RemoteUserStore;
import com.sap.engine.services.security.remote.UserStoreListenerCallback;

import java.io.ObjectInput;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class RemoteUserStoreFactoryImplp4_Skel extends P4RemoteObject implements Skeleton, Remote{


  public P4ObjectBroker broker = P4ObjectBroker.init();
  /**
   * The index in this array is the operation number used by dispatch: entry 0 is listUserStores
   * and case 0 calls it, and entry 8 is unregisterListener and case 8 calls it, so entries and
   * cases must be reordered together.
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
    new Operation("unregisterListener(com.sap.engine.services.security.remote.UserStoreListenerCallback)")};
  /**
   * Fully qualified name of the remote interface whose operations this class serves, returned by
   * getImplemntsObjects.
   */
  private static final String[] _implements = {
    "com.sap.engine.services.security.remote.RemoteUserStoreFactory"};

  public Operation[] getOperations() {
    return operations;
  }

  public String[] getImplemntsObjects() {
    return _implements;
  }public void dispatch(Remote obj, Dispatch call, int opnum)
			throws Exception {
		// The delegate must be a RemoteUserStoreFactoryImpl, otherwise this cast throws
		// ClassCastException before any argument is read.
		RemoteUserStoreFactoryImpl impl = (RemoteUserStoreFactoryImpl) this
				.getDelegate();
		P4ObjectInput in = call.getInputStream();
		Object value;

		// Operation numbers outside 0 to 8 match no case, so nothing is read, invoked or written
		// and the method returns normally.
		switch (opnum) {

			// listUserStores()
			case 0:
				try {
					RemoteUserStore[] ret$$ =impl.listUserStores();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject((Object)ret$$);
					// Every case that returns a value follows the same write-then-flush sequence
					// on the output stream.
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			// registerListener(com.sap.engine.services.security.remote.UserStoreListenerCallback)
			case 1:
				try {
							 value = ((ObjectInput)in).readObject();

							UserStoreListenerCallback arg$0;
							try {
								 arg$0 = (UserStoreListenerCallback) value;
							} catch( ClassCastException cce ){
							   // A value that is not already a UserStoreListenerCallback is handed
							   // to broker.narrow with the interface's Class. That Class is looked
							   // up by name only while the static cache is still null, then reused
							   // here and in case 8.
							   arg$0 = (UserStoreListenerCallback) broker.narrow(
								value,
								  userStoreListenerCallbackClass == null ? (userStoreListenerCallbackClass = classForName("com.sap.engine.services.security.remote.UserStoreListenerCallback")) : userStoreListenerCallbackClass);
							}


					impl.registerListener(arg$0);
					// registerListener returns nothing, so the output stream is fetched but no
					// result is written or flushed.
					call.getOutputStream();
			         } catch (Exception ex) {
					throw ex;
				}
				break;
			// registerUserStore(com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)
			case 2:
				try {
							 value = ((ObjectInput)in).readObject();

							UserStoreConfiguration arg$0;
							try {
								 arg$0 = (UserStoreConfiguration) value;
							} catch( ClassCastException cce ){
							   // Same cast-then-narrow conversion as case 1, using the
							   // UserStoreConfiguration Class cached in
							   // userStoreConfigurationClass and shared with case 3.
							   arg$0 = (UserStoreConfiguration) broker.narrow(
								value,
								  userStoreConfigurationClass == null ? (userStoreConfigurationClass = classForName("com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration")) : userStoreConfigurationClass);
							}


					impl.registerUserStore(arg$0);
					call.getOutputStream();
			         } catch (Exception ex) {
					throw ex;
				}
				break;
			// updateUserStore(com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)
			case 3:
				try {
							 value = ((ObjectInput)in).readObject();

							UserStoreConfiguration arg$0;
							try {
								 arg$0 = (UserStoreConfiguration) value;
							} catch( ClassCastException cce ){
							   arg$0 = (UserStoreConfiguration) broker.narrow(
								value,
								  userStoreConfigurationClass == null ? (userStoreConfigurationClass = classForName("com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration")) : userStoreConfigurationClass);
							}


					impl.updateUserStore(arg$0);
					call.getOutputStream();
			         } catch (Exception ex) {
					throw ex;
				}
				break;
			// getActiveUserStore()
			case 4:
				try {
					RemoteUserStore ret$$ =impl.getActiveUserStore();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject((Object)ret$$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			// getUserStore(java.lang.String)
			case 5:
				try {
							 // A String argument goes through the same path; a null read from the
							 // stream casts without error and reaches the delegate as null.
							 value = ((ObjectInput)in).readObject();

							String arg$0;
							try {
								 arg$0 = (java.lang.String) value;
							} catch( ClassCastException cce ){
							   arg$0 = (String) broker.narrow(
								value,
								  stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
							}


					RemoteUserStore ret$$ =impl.getUserStore(arg$0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject((Object)ret$$);
					out.flush();
			         } catch (Exception ex) {
					throw ex;
				}
				break;
			// unregisterUserStore(java.lang.String)
			case 6:
				try {
							 value = ((ObjectInput)in).readObject();

							String arg$0;
							try {
								 arg$0 = (java.lang.String) value;
							} catch( ClassCastException cce ){
							   arg$0 = (String) broker.narrow(
								value,
								  stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
							}


					impl.unregisterUserStore(arg$0);
					call.getOutputStream();
			         } catch (Exception ex) {
					throw ex;
				}
				break;
			// setActiveUserStore(java.lang.String)
			case 7:
				try {
							 value = ((ObjectInput)in).readObject();

							String arg$0;
							try {
								 arg$0 = (java.lang.String) value;
							} catch( ClassCastException cce ){
							   arg$0 = (String) broker.narrow(
								value,
								  stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
							}


					impl.setActiveUserStore(arg$0);
					call.getOutputStream();
			         } catch (Exception ex) {
					throw ex;
				}
				break;
			// unregisterListener(com.sap.engine.services.security.remote.UserStoreListenerCallback)
			case 8:
				try {
							 value = ((ObjectInput)in).readObject();

							UserStoreListenerCallback arg$0;
							try {
								 arg$0 = (UserStoreListenerCallback) value;
							} catch( ClassCastException cce ){
							   arg$0 = (UserStoreListenerCallback) broker.narrow(
								value,
								  userStoreListenerCallbackClass == null ? (userStoreListenerCallbackClass = classForName("com.sap.engine.services.security.remote.UserStoreListenerCallback")) : userStoreListenerCallbackClass);
							}


					impl.unregisterListener(arg$0);
					call.getOutputStream();
			         } catch (Exception ex) {
					throw ex;
				}
				break;		}
	}


  /**
   * Class objects used for narrowing, filled on first use by dispatch and shared by all instances.
   * They are set without synchronization, so concurrent first calls may each perform the lookup.
   */
  static Class userStoreListenerCallbackClass;
  static Class userStoreConfigurationClass;
  static Class stringClass;


/**
 * Loads a class by name with Class.forName and turns a missing class into NoClassDefFoundError, an
 * unchecked error, so the lookups inside dispatch need no handling for ClassNotFoundException.
 */
static Class classForName( String clazz ) {
    try {
      return Class.forName( clazz );
    } catch( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
  }
