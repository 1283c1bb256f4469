/*
 * Server-side P4 skeleton that turns an incoming remote call into a method call on a
 * DeployCallbackImpl. getOperations and getImplemntsObjects expose the operation list and the
 * interface name, and dispatch uses the operation number, the index into operations, to pick the
 * method. Each branch reads one argument from the call's input stream and casts it to the
 * parameter type, falling back to broker.narrow when the plain cast fails. It then invokes the
 * callback and fetches the output stream, since none of the methods return a value.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.ProgressEvent;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class DeployCallbackImpl_Skel implements Skeleton{

	 /**
	  * Used only to narrow arguments that fail the plain cast.
	  */
	 public P4ObjectBroker broker = P4ObjectBroker.init();

	/**
	 * Order matters: an operation's index here is the opnum that dispatch switches on, for example
	 * opnum 4 maps to callbackLost.
	 */
	private static final Operation [] operations = {
		 new Operation("processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)"),
		 new Operation("processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)"),
		 new Operation("processServiceEvent(com.sap.engine.services.deploy.DeployEvent)"),
		 new Operation("processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)"),
		 new Operation("callbackLost(java.lang.String)"),
		 new Operation("processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)"),
		 new Operation("processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)"),
		 new Operation("processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)"),
		 new Operation("serverAdded(java.lang.String)"),
	};

	/**
	 * Fully qualified name of the remote interface this skeleton serves.
	 */
	private static final String[] _implements = {
		 "com.sap.engine.services.deploy.DeployCallback",
	};


	public Operation[] getOperations() {
		 return operations;
	}


	public String[] getImplemntsObjects() {
		 return _implements;
	}


	/**
	 * obj must be a DeployCallbackImpl or the first cast throws ClassCastException; an opnum
	 * outside 0 to 8 matches no case, and the call returns without reading the stream.
	 */
	public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
		 DeployCallbackImpl _obj = (DeployCallbackImpl) obj;
		 P4ObjectInput in = call.getInputStream();

		switch(opnum) {
			 // Every case follows the same steps; only the parameter type and the target method
			 // differ.
			 case 0:
				try {
				Object param0 = in.readObject();
		        DeployEvent e0;
		        try {
		          e0 = (DeployEvent)param0;
		        } catch (ClassCastException ex) {
		          // Looks up the DeployEvent class once and keeps it in deployEventClass for later
		          // calls.
		          e0 = (DeployEvent)broker.narrow(param0, deployEventClass == null ? (deployEventClass = classForName("com.sap.engine.services.deploy.DeployEvent")) : deployEventClass);
		        }
		_obj.processLibraryEvent( e0  );

	        	// Taken without writing anything, since processLibraryEvent returns void; the
	        	// surrounding catch rethrows any exception unchanged.
	        	call.getOutputStream();
				} catch (Exception e) { throw e; };
			break;
			 case 1:
				try {
				Object param0 = in.readObject();
		        DeployEvent e0;
		        try {
		          e0 = (DeployEvent)param0;
		        } catch (ClassCastException ex) {
		          e0 = (DeployEvent)broker.narrow(param0, deployEventClass == null ? (deployEventClass = classForName("com.sap.engine.services.deploy.DeployEvent")) : deployEventClass);
		        }
		_obj.processReferenceEvent( e0  );

	        	call.getOutputStream();
				} catch (Exception e) { throw e; };
			break;
			 case 2:
				try {
				Object param0 = in.readObject();
		        DeployEvent e0;
		        try {
		          e0 = (DeployEvent)param0;
		        } catch (ClassCastException ex) {
		          e0 = (DeployEvent)broker.narrow(param0, deployEventClass == null ? (deployEventClass = classForName("com.sap.engine.services.deploy.DeployEvent")) : deployEventClass);
		        }
		_obj.processServiceEvent( e0  );

	        	call.getOutputStream();
				} catch (Exception e) { throw e; };
			break;
			 case 3:
				try {
				Object param0 = in.readObject();
		        ProgressEvent e0;
		        try {
		          e0 = (ProgressEvent)param0;
		        } catch (ClassCastException ex) {
		          // ProgressEvent comes from the container package and has its own cached class.
		          e0 = (ProgressEvent)broker.narrow(param0, progressEventClass == null ? (progressEventClass = classForName("com.sap.engine.services.deploy.container.ProgressEvent")) : progressEventClass);
		        }
		_obj.processContainerEvent( e0  );

	        	call.getOutputStream();
				} catch (Exception e) { throw e; };
			break;
			 case 4:
				try {
				Object param0 = in.readObject();
		        String e0;
		        try {
		          e0 = (String)param0;
		        } catch (ClassCastException ex) {
		          // callbackLost receives a String; a value that is not one goes through narrow
		          // with the cached String class.
		          e0 = (String)broker.narrow(param0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
		        }
		_obj.callbackLost( e0  );

	        	call.getOutputStream();
				} catch (Exception e) { throw e; };
			break;
			 case 5:
				try {
				Object param0 = in.readObject();
		        DeployEvent e0;
		        try {
		          e0 = (DeployEvent)param0;
		        } catch (ClassCastException ex) {
		          e0 = (DeployEvent)broker.narrow(param0, deployEventClass == null ? (deployEventClass = classForName("com.sap.engine.services.deploy.DeployEvent")) : deployEventClass);
		        }
		_obj.processApplicationEvent( e0  );

	        	call.getOutputStream();
				} catch (Exception e) { throw e; };
			break;
			 case 6:
				try {
				Object param0 = in.readObject();
		        DeployEvent e0;
		        try {
		          e0 = (DeployEvent)param0;
		        } catch (ClassCastException ex) {
		          e0 = (DeployEvent)broker.narrow(param0, deployEventClass == null ? (deployEventClass = classForName("com.sap.engine.services.deploy.DeployEvent")) : deployEventClass);
		        }
		_obj.processInterfaceEvent( e0  );

	        	call.getOutputStream();
				} catch (Exception e) { throw e; };
			break;
			 case 7:
				try {
				Object param0 = in.readObject();
		        DeployEvent e0;
		        try {
		          e0 = (DeployEvent)param0;
		        } catch (ClassCastException ex) {
		          e0 = (DeployEvent)broker.narrow(param0, deployEventClass == null ? (deployEventClass = classForName("com.sap.engine.services.deploy.DeployEvent")) : deployEventClass);
		        }
		_obj.processStandaloneModuleEvent( e0  );

	        	call.getOutputStream();
				} catch (Exception e) { throw e; };
			break;
			 case 8:
				try {
				Object param0 = in.readObject();
		        String e0;
		        try {
		          e0 = (String)param0;
		        } catch (ClassCastException ex) {
		          e0 = (String)broker.narrow(param0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
		        }
		// serverAdded likewise takes a String and reuses the stringClass cache shared with case 4.
		_obj.serverAdded( e0  );

	        	call.getOutputStream();
				} catch (Exception e) { throw e; };
			break;
		}
	}


	 /**
	  * Reports a missing class as NoClassDefFoundError instead of the checked
	  * ClassNotFoundException.
	  */
	 static Class classForName(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
	 }

		/**
		 * Class caches filled lazily by the narrow fallbacks in dispatch, each only on the first
		 * failed cast for its type.
		 */
		static Class deployEventClass;
	
		static Class progressEventClass;

		static Class stringClass;
	}
