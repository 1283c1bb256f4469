/*
 * Implements the remote admin call that creates a virtual database as a P4 stub, picking one of
 * two paths per call. When the target object lives in the same process (isLocal), the arguments
 * are replicated through a paired output and input stream and the delegate is called directly, or
 * by reflection if the cast to the interface fails. Otherwise the arguments are serialized into a
 * new P4 call, the call is invoked, and the result is read back and narrowed to VirtualDatabase.
 * In both paths the declared exceptions are passed on and any other failure becomes a
 * P4RuntimeException.
 */
package com.brabelia.server.admin.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.metadata.runtime.api.VirtualDatabase;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.brabelia.metadata.server.api.dtc.DTCInfo;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Every method follows the same pattern, and the static Class fields are filled on first use by
 * class$ and then reused by later calls.
 */
public class RuntimeMetadataAdminAPIInterface_Stub extends StubImpl implements RuntimeMetadataAdminAPIInterface 
{
  // lazily resolved class literals
  static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
  /**
   * Used only when mapping failures in the remote path, to tell unchecked exceptions apart from
   * checked ones.
   */
  static Class class$java$lang$RuntimeException;
  static Class class$com$brabelia$metadata$server$api$dtc$DTCInfo;
  static Class class$com$brabelia$metadata$runtime$api$VirtualDatabase;
  static Class class$java$lang$String;

	/**
	 * Both strings are passed through unchanged in both paths; only the session ID, the DTC info
	 * and the result are replicated and narrowed.
	 */
	public VirtualDatabase createVirtualDatabase(BrabeLiaSessionID sessionId, String firstString, DTCInfo dtcInfo, String secondString) throws InvalidSessionException,
			AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException {
		// The local path skips serialization but still replicates the arguments and the result, so
		// the caller and the delegate never share the same object instances.
		if(isLocal) 
		{
			Remote remotelocal = null;
			// With no local remote object there is nothing to delegate to, so the call fails at
			// once with NoSuchObjectException and an empty message.
			if (p4remote == null)
				throw new NoSuchObjectException("");
			remotelocal = p4remote.delegate();
			try 
			{
				// If this cast, or any narrow cast in the direct call below, throws
				// ClassCastException, the handler below reaches the same method by name through
				// reflection.
				RuntimeMetadataAdminAPIInterface remoteApi = (RuntimeMetadataAdminAPIInterface) remotelocal;

        // The input stream is built from this output stream, and the pair is shared by every
        // argument replicated during this one call.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);

				// Traced out: sessionId and dtcInfo are each replicated and narrowed to their
				// class, the two strings are passed as they are, the delegate is called, and its
				// result is replicated and narrowed to VirtualDatabase.
				VirtualDatabase retobjlocal = (VirtualDatabase)broker.narrow(p4_replicate(remoteApi.createVirtualDatabase((BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, sessionId), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID), firstString, (DTCInfo)broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, dtcInfo), class$com$brabelia$metadata$server$api$dtc$DTCInfo == null ? class$com$brabelia$metadata$server$api$dtc$DTCInfo = class$("com.brabelia.metadata.server.api.dtc.DTCInfo") : class$com$brabelia$metadata$server$api$dtc$DTCInfo), secondString)), class$com$brabelia$metadata$runtime$api$VirtualDatabase == null ? class$com$brabelia$metadata$runtime$api$VirtualDatabase = class$("com.brabelia.metadata.runtime.api.VirtualDatabase") : class$com$brabelia$metadata$runtime$api$VirtualDatabase);
				return retobjlocal; 
			}
			catch(ClassCastException classcastexception) 
			{
        // A new stream pair is made here rather than reusing the pair from the direct attempt.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
				// fill parameter array
				Object params[] = { p4_replicateWithStreams(replicateIn, replicateOut, sessionId), firstString, p4_replicateWithStreams(replicateIn, replicateOut, dtcInfo), secondString};
				// fill parameter class array
				Class paramTypes[] = { (Class)p4_replicateWithStreams(replicateIn, replicateOut, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID), (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), (Class)p4_replicateWithStreams(replicateIn, replicateOut, class$com$brabelia$metadata$server$api$dtc$DTCInfo == null ? class$com$brabelia$metadata$server$api$dtc$DTCInfo = class$("com.brabelia.metadata.server.api.dtc.DTCInfo") : class$com$brabelia$metadata$server$api$dtc$DTCInfo), (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)};
				try	
				{
					// perform reflection call
					Object retobj = p4_replicate(p4_invokeReflect(remotelocal, "createVirtualDatabase", params, paramTypes));
           return (VirtualDatabase)broker.narrow(retobj, class$com$brabelia$metadata$runtime$api$VirtualDatabase == null ? class$com$brabelia$metadata$runtime$api$VirtualDatabase = class$("com.brabelia.metadata.runtime.api.VirtualDatabase") : class$com$brabelia$metadata$runtime$api$VirtualDatabase);
				}
        catch(NoSuchMethodException exc) 
				{
         // A method that is missing or not accessible is reported as a P4RuntimeException built
         // from a broker message code rather than as a checked exception.
         throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", exc);
				}
				catch(IllegalAccessException exc) 
				{
				 throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", exc);
				}
				catch(InvocationTargetException exc) 
				{
          // The exception thrown by the target is replicated first, then rethrown as whichever
          // declared type it matches, checked in the order below; anything else is wrapped.
          Throwable nested_exception = (Throwable)p4_replicate(exc.getTargetException());
				  if(nested_exception instanceof InvalidSessionException)
				   	throw (InvalidSessionException) nested_exception; 
				  if(nested_exception instanceof AuthorizationException)
				   	throw (AuthorizationException) nested_exception; 
				  if(nested_exception instanceof VirtualDatabaseException)
				   	throw (VirtualDatabaseException) nested_exception; 
				  if(nested_exception instanceof BrabeLiaComponentException)
				   	throw (BrabeLiaComponentException) nested_exception; 
				  if(nested_exception instanceof RemoteException)
				   	throw (RemoteException) nested_exception; 
				  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", nested_exception);
				}
      }
      catch(InvalidSessionException exc)
			{
				// Every handler in this chain logs at debug level, then rethrows a replicated copy
				// of the same exception; a RuntimeException is rethrown without replication.
				broker.log("P4 Call exception: Exception in execute <createVirtualDatabase>", P4ObjectBroker.debug);
        broker.log(exc, P4ObjectBroker.debug);
				throw (InvalidSessionException) p4_replicate(exc);
      }
      catch(AuthorizationException exc)
			{
				broker.log("P4 Call exception: Exception in execute <createVirtualDatabase>", P4ObjectBroker.debug);
        broker.log(exc, P4ObjectBroker.debug);
				throw (AuthorizationException) p4_replicate(exc);
      }
      catch(VirtualDatabaseException exc)
			{
				broker.log("P4 Call exception: Exception in execute <createVirtualDatabase>", P4ObjectBroker.debug);
        broker.log(exc, P4ObjectBroker.debug);
				throw (VirtualDatabaseException) p4_replicate(exc);
      }
      catch(BrabeLiaComponentException exc)
			{
				broker.log("P4 Call exception: Exception in execute <createVirtualDatabase>", P4ObjectBroker.debug);
        broker.log(exc, P4ObjectBroker.debug);
				throw (BrabeLiaComponentException) p4_replicate(exc);
      }
      catch(RemoteException exc)
			{
				broker.log("P4 Call exception: Exception in execute <createVirtualDatabase>", P4ObjectBroker.debug);
        broker.log(exc, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(exc);
      }
			catch(RuntimeException exc)
			{
				broker.log("P4 Call exception: Exception in execute <createVirtualDatabase>", P4ObjectBroker.debug);
        broker.log(exc, P4ObjectBroker.debug);
				throw exc;
			}
 		}
		// Remote path, reached only when isLocal is false.
		Call call = null;
		try 
		{
			call = p4_newCall(1);
			ObjectOutput objectoutput = call.getOutputStream();
			// The arguments are written in parameter order, so reordering these writes changes the
			// layout of the request stream.
			objectoutput.writeObject(sessionId);
			objectoutput.writeObject(firstString);
			objectoutput.writeObject(dtcInfo);
			objectoutput.writeObject(secondString);
			// After p4_invoke returns, the reply is read from the call's result stream as a single
			// object.
			p4_invoke(call);
			Object retobj = ((ObjectInput)call.getResultStream()).readObject();
			try {
       // A plain cast is tried first; if the object is not already a VirtualDatabase, the broker
       // narrows it to that type instead.
       VirtualDatabase retobjlocal = (VirtualDatabase)retobj;
			  return retobjlocal; }
			catch(ClassCastException classcastexception) 
			{
       return (VirtualDatabase)broker.narrow(retobj, class$com$brabelia$metadata$runtime$api$VirtualDatabase == null ? class$com$brabelia$metadata$runtime$api$VirtualDatabase = class$("com.brabelia.metadata.runtime.api.VirtualDatabase") : class$com$brabelia$metadata$runtime$api$VirtualDatabase);
			}
    }
    catch(InvalidSessionException exc) { throw exc; }
    catch(AuthorizationException exc) { throw exc; }
    catch(VirtualDatabaseException exc) { throw exc; }
    catch(BrabeLiaComponentException exc) { throw exc; }
    catch(RemoteException exc) { throw exc; }
    catch(Exception exc)
    { 
     // Example: a ClassNotFoundException from readObject is not a RuntimeException, so it is
     // wrapped with code p4_0011, whereas an IllegalStateException would be rethrown as is.
     if(!(class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) 
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
      else 
      throw (RuntimeException) exc;
    }
    finally
		{
			// This runs on every exit, normal or exceptional, so a created call is always completed and
			// its input stream released.
			if (call != null) {
				// The call is completed before its input stream is released.
				p4_done(call);
				call.releaseInputStream();
			}
		}
    
	}
}
