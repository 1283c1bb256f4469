/*
 * Client-side proxy that forwards the two ResponseReceiver operations through the P4 remote
 * protocol. Each method takes one of two paths. If the inherited isLocal flag is set, it passes
 * the argument through replicate streams and calls the in-process delegate, directly or by
 * reflection. Otherwise it writes the argument into a numbered remote call. Both methods share the
 * lazily filled Class caches below, and both convert failures into RemoteException,
 * RuntimeException or P4RuntimeException.
 */
package com.brabelia.server.serverapi;

import com.brabelia.api.server.Message;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

@SuppressWarnings({"unchecked", "nls"})
public class ResponseReceiver_Stub
extends StubImpl
implements ResponseReceiver
{

	/** 
	 * Signatures of the remote operations; the index is the call number.
	 */    
  	private static final String[] operations = {
	"receive(com.brabelia.server.serverapi.Response)",
	"receiveMessage(com.brabelia.api.server.Message)"};
	/** Stores a reference to avoid loading each time.
	 */
	static Class responseClass;
		
	// Loaded on first use by either method's remote branch, when a non-RemoteException reaches its
	// catch.
	static Class runtimeExceptionClass;
		
	// Cached Message class, used both as the narrow target and as the reflective parameter type in
	// receiveMessage.
	static Class messageClass;


	// Returns the shared static array, so position i names the operation sent as call number i.
	public String[] p4_getOperations()
	  {
		return operations;
	  }


/** 
  * Method signature="receive(com.brabelia.server.serverapi.Response)"
  */
 public void	receive(Response response)
 throws	java.rmi.RemoteException{
	
		
		// Local path: a null p4remote means there is no live target in this JVM, which is reported
		// as NoSuchObjectException with an empty message.
		if (isLocal) { 
			if (p4remote == null){
				throw new NoSuchObjectException("");
			}
			Remote p4del = p4remote.delegate(); 
			try {
				ResponseReceiver l_delegate = (ResponseReceiver) p4del;
				ReplicateOutputStream p4_out = p4_getReplicateOutput();
				// The input stream is obtained from the output stream, pairing them for
				// p4_replicateWithStreams. The replicated argument is then narrowed to Response,
				// whose class is cached on first use, before the direct call.
				ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
				( l_delegate).receive((Response) broker.narrow(
						p4_replicateWithStreams(p4_in, p4_out, response), responseClass == null ? (responseClass = loadClass("com.brabelia.server.serverapi.Response")) : responseClass));
			} catch ( ClassCastException classcastexception) {
				// the delegate still could be Dynamic Proxy
				ReplicateOutputStream p4_out = p4_getReplicateOutput();
				// Reached when the delegate cannot be cast to ResponseReceiver. The method is then
				// invoked reflectively by the name "receive", with the parameter type sent through
				// the same replicate streams as the argument.
				ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
				Object[] p4_arg = new Object[]{
					p4_replicateWithStreams(p4_in, p4_out,response)};
				Class[] p4_sig = new Class[]{(Class) p4_replicateWithStreams(p4_in, p4_out,
					responseClass == null ? (responseClass = loadClass("com.brabelia.server.serverapi.Response")) : responseClass)};
				try {
					p4_invokeReflect(p4del, "receive",p4_arg, p4_sig);
				} catch ( NoSuchMethodException nosuchmethodexception) {
					// Reflection failures become P4RuntimeException, with a distinct message code
					// for a missing method and for an inaccessible one.
					throw (P4RuntimeException) broker.init().getException(1, "p4_0022", nosuchmethodexception);
				} catch ( IllegalAccessException illegalaccessexception) {
					throw (P4RuntimeException) broker.init().getException(1, "p4_0024", illegalaccessexception);
				} catch ( InvocationTargetException invocationtargetexception) {
					// The exception thrown by the delegate is unwrapped and replicated. A
					// RemoteException is rethrown as-is; anything else is wrapped, so callers
					// never see InvocationTargetException.
					java.lang.Throwable p4_e = (java.lang.Throwable) p4_replicate(invocationtargetexception.getTargetException());
					if (p4_e instanceof RemoteException) {
						throw (RemoteException) p4_e;
					}
					throw (P4RuntimeException) broker.init().getException(1, "p4_0026", p4_e);
				}
			} catch ( RuntimeException p4_re) {
				// receive declares only RemoteException, so the P4RuntimeException thrown above is
				// unchecked and is also logged here at debug level before being rethrown
				// unchanged.
				broker.log("P4 Call exception: Exception in execute <receive>", P4ObjectBroker.debug);
				broker.log(p4_re, P4ObjectBroker.debug);
				throw p4_re;
			} catch ( java.rmi.RemoteException p4_rem_ex) {
				broker.log("P4 Call exception: Exception in execute <receive>", P4ObjectBroker.debug);
				broker.log(p4_rem_ex, P4ObjectBroker.debug);
				// Remote exceptions are logged, then replicated before being rethrown.
				throw (java.rmi.RemoteException) p4_replicate(p4_rem_ex);
			}	
		} else { 
			Call p4_call = null;
			try { 
				// Remote path: call number 0 matches operations[0]; the argument is the only
				// object written to the call stream.
				p4_call = p4_newCall(0);
				((ObjectOutput) p4_call.getOutputStream()).writeObject(response);
				p4_invoke(p4_call);
				// The operation is void, so nothing is read from the result stream.
				p4_call.getResultStream();
			} catch (RemoteException p4_remote_exception) { 
				throw p4_remote_exception;
			} catch (Exception p4_exception) { 
				// isAssignableFrom acts as instanceof here. Runtime exceptions propagate
				// unchanged, while checked ones other than RemoteException, such as an IOException
				// from writeObject, are wrapped with code p4_0011.
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_exception.getClass())) { 
					throw (RuntimeException) p4_exception;
				} else { 
					throw (P4RuntimeException) broker.init().getException(1, "p4_0011", p4_exception);
				}
				
			} finally { 
				// p4_call stays null if p4_newCall threw; otherwise the call is finished and its
				// input stream released on success and failure alike.
				if (p4_call != null) {
					p4_done(p4_call);
					p4_call.releaseInputStream();
				}
			} //Finally

		} //Else
	//end method

	} // receive



/** 
  * Method signature="receiveMessage(com.brabelia.api.server.Message)"
  */
 public void	receiveMessage(Message message)
 throws	java.rmi.RemoteException{
	
		
		// Same local/remote structure as receive, with Message as the argument type and call
		// number 1.
		if (isLocal) { 
			if (p4remote == null){
				throw new NoSuchObjectException("");
			}
			Remote p4del = p4remote.delegate(); 
			try {
				ResponseReceiver l_delegate = (ResponseReceiver) p4del;
				ReplicateOutputStream p4_out = p4_getReplicateOutput();
				ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
				( l_delegate).receiveMessage((Message) broker.narrow(
						p4_replicateWithStreams(p4_in, p4_out, message), messageClass == null ? (messageClass = loadClass("com.brabelia.api.server.Message")) : messageClass));
			} catch ( ClassCastException classcastexception) {
				// the delegate still could be Dynamic Proxy
				ReplicateOutputStream p4_out = p4_getReplicateOutput();
				ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
				Object[] p4_arg = new Object[]{
					p4_replicateWithStreams(p4_in, p4_out,message)};
				Class[] p4_sig = new Class[]{(Class) p4_replicateWithStreams(p4_in, p4_out,
					messageClass == null ? (messageClass = loadClass("com.brabelia.api.server.Message")) : messageClass)};
				try {
					p4_invokeReflect(p4del, "receiveMessage",p4_arg, p4_sig);
				} catch ( NoSuchMethodException nosuchmethodexception) {
					throw (P4RuntimeException) broker.init().getException(1, "p4_0022", nosuchmethodexception);
				} catch ( IllegalAccessException illegalaccessexception) {
					throw (P4RuntimeException) broker.init().getException(1, "p4_0024", illegalaccessexception);
				} catch ( InvocationTargetException invocationtargetexception) {
					java.lang.Throwable p4_e = (java.lang.Throwable) p4_replicate(invocationtargetexception.getTargetException());
					if (p4_e instanceof RemoteException) {
						throw (RemoteException) p4_e;
					}
					throw (P4RuntimeException) broker.init().getException(1, "p4_0026", p4_e);
				}
			} catch ( RuntimeException p4_re) {
				broker.log("P4 Call exception: Exception in execute <receiveMessage>", P4ObjectBroker.debug);
				broker.log(p4_re, P4ObjectBroker.debug);
				throw p4_re;
			} catch ( java.rmi.RemoteException p4_rem_ex) {
				broker.log("P4 Call exception: Exception in execute <receiveMessage>", P4ObjectBroker.debug);
				broker.log(p4_rem_ex, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(p4_rem_ex);
			}	
		} else { 
			Call p4_call = null;
			try { 
				// Call number 1 matches operations[1], receiveMessage.
				p4_call = p4_newCall(1);
				((ObjectOutput) p4_call.getOutputStream()).writeObject(message);
				p4_invoke(p4_call);
				p4_call.getResultStream();
			} catch (RemoteException p4_remote_exception) { 
				throw p4_remote_exception;
			} catch (Exception p4_exception) { 
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_exception.getClass())) { 
					throw (RuntimeException) p4_exception;
				} else { 
					throw (P4RuntimeException) broker.init().getException(1, "p4_0011", p4_exception);
				}
				
			} finally { 
				if (p4_call != null) {
					p4_done(p4_call);
					p4_call.releaseInputStream();
				}
			} //Finally

		} //Else
	//end method

	} // receiveMessage



	// Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the lazy cache
	// expressions inside the methods need no try block. Class.forName resolves the name with this
	// class's own loader.
	static Class loadClass(String clName) { 
		Class result = null;
		try { 
			result = Class.forName(clName);
		} catch (java.lang.ClassNotFoundException cnfex) { 
			throw new NoClassDefFoundError(cnfex.getMessage());
		}
		return result;
	}



}
