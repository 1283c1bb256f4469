/*
 * Receives P4 remote calls for a single user store and forwards them to the delegate, a
 * RemoteUserStoreImpl, using the same read, convert, invoke and reply sequence as the factory
 * dispatcher. The operation number chosen by the caller selects one of six cases. Boolean
 * arguments and results travel as primitives through readBoolean and writeBoolean, while other
 * values go through readObject or writeObject.
 */
package com.sap.engine.services.security.userstore;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.security.remote.RemoteGroupContext;
import com.sap.engine.services.security.remote.RemoteUserContext;

import java.io.ObjectInput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Properties;

public class RemoteUserStoreImplp4_Skel extends P4RemoteObject implements Skeleton, Remote{


  public P4ObjectBroker broker = P4ObjectBroker.init();
  /**
   * Order defines the operation numbers: isActive is 0 and getUserContext is 5, matching the
   * switch cases in dispatch.
   */
  private static final Operation[] operations = {
    new Operation("isActive()"),
    new Operation("setUserStoreProperties(java.util.Properties)"),
    new Operation("getConfiguration()"),
    new Operation("setActive(boolean)"),
    new Operation("getGroupContext()"),
    new Operation("getUserContext()")};
  private static final String[] _implements = {
    "com.sap.engine.services.security.remote.RemoteUserStore"};

  public Operation[] getOperations() {
    return operations;
  }

  public String[] getImplemntsObjects() {
    return _implements;
  }public void dispatch(Remote obj, Dispatch call, int opnum)
			throws Exception {
		RemoteUserStoreImpl impl = (RemoteUserStoreImpl) this
				.getDelegate();
		P4ObjectInput in = call.getInputStream();
		Object value;

		// An opnum outside 0 to 5 matches no case and has no effect.
		switch (opnum) {

			// isActive()
			case 0:
				try {
				boolean ret$$ = impl.isActive(); 
				P4ObjectOutput out = call.getOutputStream();
				// The result is written as a primitive boolean, so the caller must read it with a
				// matching boolean read rather than as an object.
				out.writeBoolean(ret$$);
				out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			// setUserStoreProperties(java.util.Properties)
			case 1:
				try {
							 value = ((ObjectInput)in).readObject();

							Properties arg$0;
							try {
								 arg$0 = (java.util.Properties) value;
							} catch( ClassCastException cce ){
							   // Values that are not Properties instances are narrowed by the
							   // broker using the Properties Class, which is cached in
							   // propertiesClass after the first lookup.
							   arg$0 = (Properties) broker.narrow(
								value,
								  propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass);
							}


					impl.setUserStoreProperties(arg$0);
					call.getOutputStream();
			         } catch (Exception ex) {
					throw ex;
				}
				break;
			// getConfiguration()
			case 2:
				try {
					UserStoreConfiguration ret$$ =impl.getConfiguration();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject((Object)ret$$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			// setActive(boolean)
			case 3:
				try {
							// setActive takes its flag as a raw boolean, so no cast or narrowing
							// step is needed.
							boolean arg$0 = ((ObjectInput)in).readBoolean();


					impl.setActive(arg$0);
					call.getOutputStream();
			         } catch (Exception ex) {
					throw ex;
				}
				break;
			// getGroupContext()
			case 4:
				try {
					RemoteGroupContext ret$$ =impl.getGroupContext();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject((Object)ret$$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;
			// getUserContext()
			case 5:
				try {
					RemoteUserContext ret$$ =impl.getUserContext();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject((Object)ret$$);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;		}
	}


  /**
   * Stays null until case 1 first needs to narrow an argument, then holds the Properties Class for
   * all instances.
   */
  static Class propertiesClass;


static Class classForName( String clazz ) {
    try {
      return Class.forName( clazz );
    } catch( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
  }
