/*
 * Dispatches incoming remote calls for the deploy callback on the server side. It maps an
 * operation number to one of nine callback methods, reads that method's single argument from the
 * call's input stream, and invokes the method on a DeployCallbackImpl. The operations array fixes
 * the numbering, so its order must match the case labels in dispatch, not the declaration order of
 * the callback interface. Every callback method returns void, and dispatch writes nothing to the
 * output stream.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.ProgressEvent;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.ObjectInput;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class DeployCallbackImpl_Skel implements Skeleton {

  
  /**
   * The index in this array is the opnum handled by dispatch: for example, index 4 is callbackLost
   * and index 8 is serverAdded, matching cases 4 and 8. Reordering or inserting entries without
   * renumbering the switch would route calls to the wrong method.
   */
  private static final Operation[] operations = {
	new Operation("processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)"),
	new Operation("processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)"),
	new Operation("processServiceEvent(com.sap.engine.services.deploy.DeployEvent)"),
	new Operation("processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)"),
	new Operation("callbackLost(java.lang.String)"),
	new Operation("processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)"),
	new Operation("processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)"),
	new Operation("processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)"),
	new Operation("serverAdded(java.lang.String)")
  };
  
  /**
   * Instance broker obtained from P4ObjectBroker.init() when the skeleton is created; dispatch
   * uses it only to narrow an argument that fails a direct cast.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();
  
  
  /**
   * Returns the shared static array itself rather than a copy, so replacing an element changes it
   * for every skeleton instance.
   */
  public Operation[] getOperations() {
	return operations;
  }
  
  /**
   * Lists the one remote interface this skeleton serves; getImplemntsObjects returns this same
   * array.
   */
  private static final String _implements[] = {
   "com.sap.engine.services.deploy.DeployCallback"
  };
  
  public String[] getImplemntsObjects() {
	return _implements;
  }
  
  /**
   * Precondition: remote must be a DeployCallbackImpl, otherwise the cast below throws
   * ClassCastException before any input is read. An opnum outside 0 to 8 matches no case, so the
   * method returns without reading the stream or calling the server.
   */
  public void dispatch(Remote remote, Dispatch call, int opnum)
	  throws Exception {
	DeployCallbackImpl _server = (DeployCallbackImpl) remote;
	// Every case reads exactly one argument object from this stream.
	P4ObjectInput _in = call.getInputStream();
	switch (opnum) {
	case 0: // processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)
	  try {
		
		com.sap.engine.services.deploy.DeployEvent _arg0 = null;
		// deserialize arguments
		Object obj = ((ObjectInput) _in).readObject();		
		// A direct cast is tried first; on ClassCastException the object is handed to
		// broker.narrow with the expected class and that result is cast instead, which can itself
		// throw if narrowing yields another type.
		try {
		  _arg0 = (com.sap.engine.services.deploy.DeployEvent) obj;
		} catch (ClassCastException cce) {
		  _arg0 = (com.sap.engine.services.deploy.DeployEvent) broker
			  .narrow(obj, com.sap.engine.services.deploy.DeployEvent.class);
		}
		
		// Runs only after the argument is converted, so a read or cast failure means the callback
		// never runs.
		_server.processLibraryEvent(_arg0);
		
		// marshal outgoing values
		call.getOutputStream();
		// The output stream is fetched but nothing is written, since the callback returns void;
		// break leaves the switch from inside the try, so no case falls through to the next.
		break;
		
	  } catch (Exception e) {
		// Rethrows the same exception unchanged, so failures from reading, narrowing or the
		// callback itself reach the caller of dispatch.
		throw e;
	  }
	// Identical to case 0 except for the server method called.
	case 1: // processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)
	  try {
		
		com.sap.engine.services.deploy.DeployEvent _arg0 = null;
		// deserialize arguments
		Object obj = ((ObjectInput) _in).readObject();		
		try {
		  _arg0 = (com.sap.engine.services.deploy.DeployEvent) obj;
		} catch (ClassCastException cce) {
		  _arg0 = (com.sap.engine.services.deploy.DeployEvent) broker
			  .narrow(obj, com.sap.engine.services.deploy.DeployEvent.class);
		}
		
		_server.processReferenceEvent(_arg0);
		
		// marshal outgoing values
		call.getOutputStream();
		break;
		
	  } catch (Exception e) {
		throw e;
	  }
	// Identical to case 0 except for the server method called.
	case 2: // processServiceEvent(com.sap.engine.services.deploy.DeployEvent)
	  try {
		
		com.sap.engine.services.deploy.DeployEvent _arg0 = null;
		// deserialize arguments
		Object obj = ((ObjectInput) _in).readObject();		
		try {
		  _arg0 = (com.sap.engine.services.deploy.DeployEvent) obj;
		} catch (ClassCastException cce) {
		  _arg0 = (com.sap.engine.services.deploy.DeployEvent) broker
			  .narrow(obj, com.sap.engine.services.deploy.DeployEvent.class);
		}
		
		_server.processServiceEvent(_arg0);
		
		// marshal outgoing values
		call.getOutputStream();
		break;
		
	  } catch (Exception e) {
		throw e;
	  }
	// Same pattern as case 0, but the argument is a ProgressEvent from the container package.
	case 3: // processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)
	  try {
		
		com.sap.engine.services.deploy.container.ProgressEvent _arg0 = null;
		// deserialize arguments
		Object obj = ((ObjectInput) _in).readObject();		
		try {
		  _arg0 = (com.sap.engine.services.deploy.container.ProgressEvent) obj;
		} catch (ClassCastException cce) {
		  _arg0 = (com.sap.engine.services.deploy.container.ProgressEvent) broker
			  .narrow(
				  obj,
				  com.sap.engine.services.deploy.container.ProgressEvent.class);
		}
		
		_server.processContainerEvent(_arg0);
		
		// marshal outgoing values
		call.getOutputStream();
		break;
		
	  } catch (Exception e) {
		throw e;
	  }
	// Worked case: opnum 4 reads one object, expects a String target name, and passes it to
	// callbackLost; case 8 does the same for serverAdded.
	case 4: // callbackLost(java.lang.String)
	  try {
		
		java.lang.String _arg0 = null;
		// deserialize arguments
		Object obj = ((ObjectInput) _in).readObject();		
		try {
		  _arg0 = (java.lang.String) obj;
		} catch (ClassCastException cce) {
		  _arg0 = (java.lang.String) broker.narrow(obj, java.lang.String.class);
		}
		
		_server.callbackLost(_arg0);
		
		// marshal outgoing values
		call.getOutputStream();
		break;
		
	  } catch (Exception e) {
		throw e;
	  }
	// Identical to case 0 except for the server method called.
	case 5: // processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)
	  try {
		
		com.sap.engine.services.deploy.DeployEvent _arg0 = null;
		// deserialize arguments
		Object obj = ((ObjectInput) _in).readObject();		
		try {
		  _arg0 = (com.sap.engine.services.deploy.DeployEvent) obj;
		} catch (ClassCastException cce) {
		  _arg0 = (com.sap.engine.services.deploy.DeployEvent) broker
			  .narrow(obj, com.sap.engine.services.deploy.DeployEvent.class);
		}
		
		_server.processApplicationEvent(_arg0);
		
		// marshal outgoing values
		call.getOutputStream();
		break;
		
	  } catch (Exception e) {
		throw e;
	  }
	case 6: // processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)
	  try {
		
		com.sap.engine.services.deploy.DeployEvent _arg0 = null;
		// deserialize arguments
		Object obj = ((ObjectInput) _in).readObject();		
		try {
		  _arg0 = (com.sap.engine.services.deploy.DeployEvent) obj;
		} catch (ClassCastException cce) {
		  _arg0 = (com.sap.engine.services.deploy.DeployEvent) broker
			  .narrow(obj, com.sap.engine.services.deploy.DeployEvent.class);
		}
		
		_server.processInterfaceEvent(_arg0);
		
		// marshal outgoing values
		call.getOutputStream();
		break;
		
	  } catch (Exception e) {
		throw e;
	  }
	// Last DeployEvent case; like case 0, it converts the argument before invoking the server.
	case 7: // processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)
	  try {
		
		com.sap.engine.services.deploy.DeployEvent _arg0 = null;
		// deserialize arguments
		Object obj = ((ObjectInput) _in).readObject();		
		try {
		  _arg0 = (com.sap.engine.services.deploy.DeployEvent) obj;
		} catch (ClassCastException cce) {
		  _arg0 = (com.sap.engine.services.deploy.DeployEvent) broker
			  .narrow(obj, com.sap.engine.services.deploy.DeployEvent.class);
		}
		
		_server.processStandaloneModuleEvent(_arg0);
		
		// marshal outgoing values
		call.getOutputStream();
		break;
		
	  } catch (Exception e) {
		throw e;
	  }
	case 8: // serverAdded(java.lang.String)
	  try {
		
		java.lang.String _arg0 = null;
		// deserialize arguments
		Object obj = ((ObjectInput) _in).readObject();		
		try {
		  _arg0 = (java.lang.String) obj;
		} catch (ClassCastException cce) {
		  // The String narrow fallback mirrors case 4.
		  _arg0 = (java.lang.String) broker.narrow(obj, java.lang.String.class);
		}
		
		_server.serverAdded(_arg0);
		
		// marshal outgoing values
		call.getOutputStream();
		break;
		
	  } catch (Exception e) {
		throw e;
	  }
	}
  }
}
