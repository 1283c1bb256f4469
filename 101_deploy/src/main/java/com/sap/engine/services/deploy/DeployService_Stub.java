/*
 * A client-side proxy for DeployService that forwards each call either to an object in the same
 * process or to a peer over a call channel, depending on isLocal. On the local path it takes
 * p4remote's delegate and calls it through the interface, falling back to reflection by method
 * name when the delegate is not a DeployService; update also passes its Properties argument
 * through replicate streams. On the remote path it builds a Call named after one of the operations
 * signatures, writes the arguments, invokes it, reads any result and releases the Call with
 * p4_done in a finally block. For remove, an optimized request sends strings as UTF-8 byte arrays
 * under a prefixed operation name, and if the peer raises NoSuchOperationException it retries once
 * with plain object serialization.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.RemoteException;

public class DeployService_Stub
	extends com.sap.engine.services.rmi_p4.StubImpl
  	implements com.sap.engine.services.deploy.DeployService
{
	/**
	 * Operation signatures, in plain form and in variants carrying a numeric "_p4_" prefix; every
	 * name this class passes to p4_newCall, such as
	 * "4_p4_remove(java.lang.String,java.lang.String)" or
	 * "update(java.lang.String,java.util.Properties)", appears here verbatim.
	 */
	private static final String[] operations = {"remove(java.lang.String,java.lang.String)", "4_p4_remove(java.lang.String,java.lang.String)", "remove(java.lang.String)", "4_p4_remove(java.lang.String)",
 "update(java.lang.String,java.util.Properties)", "update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)", "deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)",
 "deploy(java.lang.String,java.lang.String[],java.util.Properties)", "makeReferences(java.lang.String,java.lang.String[])", "2_p4_makeReferences(java.lang.String,java.lang.String[])", "makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
 "2_p4_makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", "makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", "2_p4_makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
 "makeReferences(java.lang.String,java.util.Properties)", "2_p4_makeReferences(java.lang.String,java.util.Properties)", "removeReferences(java.lang.String,java.lang.String[])", "2_p4_removeReferences(java.lang.String,java.lang.String[])",
 "removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", "2_p4_removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", "removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
 "2_p4_removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", "getApplicationStatus(java.lang.String,java.lang.String)", "4_p4_getApplicationStatus(java.lang.String,java.lang.String)", "getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)",
 "4_p4_getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)", "getApplicationStatus(java.lang.String)", "4_p4_getApplicationStatus(java.lang.String)", "listContainers(java.lang.String[])",
 "getContainerInfo(java.lang.String,java.lang.String)", "1_p4_getContainerInfo(java.lang.String,java.lang.String)", "listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])", "listElements(java.lang.String,java.lang.String,java.lang.String[])",
 "listJ2EEApplications(java.lang.String,java.lang.String[])", "singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)", "2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)", "singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)",
 "2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)", "stopApplication(java.lang.String,java.lang.String[])", "2_p4_stopApplication(java.lang.String,java.lang.String[])", "stopApplication(java.lang.String)",
 "4_p4_stopApplication(java.lang.String)", "stopApplicationAndWait(java.lang.String,java.lang.String[])", "2_p4_stopApplicationAndWait(java.lang.String,java.lang.String[])", "stopApplicationAndWait(java.lang.String)",
 "4_p4_stopApplicationAndWait(java.lang.String)", "startApplication(java.lang.String)", "4_p4_startApplication(java.lang.String)", "startApplication(java.lang.String,java.lang.String[])",
 "2_p4_startApplication(java.lang.String,java.lang.String[])", "startApplicationAndWait(java.lang.String,java.lang.String[])", "2_p4_startApplicationAndWait(java.lang.String,java.lang.String[])", "startApplicationAndWait(java.lang.String)",
 "4_p4_startApplicationAndWait(java.lang.String)", "getApplicationStatusDescription(java.lang.String)", "1_p4_getApplicationStatusDescription(java.lang.String)", "getApplicationStatusDescription(java.lang.String,java.lang.String)",
 "1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String)", "getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)", "1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)", "listApplications(java.lang.String,java.lang.String[])",
 "getClientJar(java.lang.String,java.lang.String)", "1_p4_getClientJar(java.lang.String,java.lang.String)", "getClientJar(java.lang.String)", "1_p4_getClientJar(java.lang.String)",
 "getSupports()", "1_p4_getSupports()", "deployLibrary(java.lang.String)", "4_p4_deployLibrary(java.lang.String)",
 "removeLibrary(java.lang.String,java.lang.String)", "4_p4_removeLibrary(java.lang.String,java.lang.String)", "removeLibrary(java.lang.String)", "4_p4_removeLibrary(java.lang.String)",
 "getServerLibraries()", "1_p4_getServerLibraries()", "getServerReferences()", "1_p4_getServerReferences()",
 "registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])", "2_p4_registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])", "unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])", "2_p4_unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
 "getApplicationInformation(java.lang.String)", "1_p4_getApplicationInformation(java.lang.String)", "getCMigrationStatistic()", "1_p4_getCMigrationStatistic()"};

  	/**
  	 * Hands out the static array itself, so a caller that writes into it changes the table for
  	 * every instance of this stub.
  	 */
  	public java.lang.String[] p4_getOperations() { return operations; }

	/*---------------------------------------------------
	Delegation model implementation.
	  ---------------------------------------------------*/

/**
 *		Removes application with specified id.
 *
 *		@exception  RemoteException
 */
public void remove(java.lang.String p0,java.lang.String p1) throws java.rmi.RemoteException
 {
// In-process path: with no delegate holder, the call fails at once with NoSuchObjectException.
if(isLocal){	if(p4remote == null)
			throw new java.rmi.NoSuchObjectException("");
	// This cast sits outside the try below, so a ClassCastException here escapes without the
	// logging done by the handlers further down.
	java.rmi.Remote remote = (java.rmi.Remote)p4remote.delegate(); 
	try { 
  	com.sap.engine.services.deploy.DeployService remoteInterface = null;
  try {
				// A successful cast leads to a direct interface call; a ClassCastException means
				// the delegate does not implement this DeployService, and the method is then
				// looked up by name and parameter types.
				remoteInterface = (DeployService) remote;

  } catch (ClassCastException rex) { 
  	Object[] params = {p0,p1};
  			Class[] paramTypes = {java.lang.String.class,java.lang.String.class};
  			try {
  				// The parameter types must list String twice so that the two-argument remove is
  				// selected rather than remove(String).
  				p4_invokeReflect(remote, "remove", params, paramTypes);
				 } catch (java.lang.NoSuchMethodException nsme) {
				// Reflection failures map to distinct codes: a missing method gives p4_0022, an
				// inaccessible one gives p4_0024, and an exception thrown by the target gives
				// p4_0026 unless it is a RemoteException.
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				 } catch (java.lang.IllegalAccessException iae) {
  				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				 } catch (java.lang.reflect.InvocationTargetException ite) {
				 // The target's exception passes through p4_replicate before the type test, so the
				 // instanceof check and the rethrow act on the replicated object.
				 Throwable target = (Throwable)p4_replicate(ite.getTargetException());
					if (target instanceof RemoteException)
					 throw(java.rmi.RemoteException) target;
				 throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
  		}

 		// Returning here keeps execution from reaching the direct call below, where
 		// remoteInterface is still null after the failed cast.
 		return;
				}
  				remoteInterface.remove(p0,p1);
  				return;
	} catch(RuntimeException rex) {
  		P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <remove>");
 		P4Logger.getLocation().debugT(getClass() + " method <remove>" + rex.getMessage());
 		throw rex;
 	} catch(java.rmi.RemoteException ex) {
  		P4Logger.getCategory().logT(100,
  			P4Logger.getLocation(),
  			"P4 Call exception: Exception in execute <remove>");
 		P4Logger.getLocation().debugT(getClass() + " method<remove>" + ex.getMessage());
 		// Unlike runtime exceptions, a RemoteException is passed through p4_replicate before it is
 		// rethrown.
 		throw (java.rmi.RemoteException)p4_replicate(ex);
 	} 
}
// Declared outside the try so the finally block can release it; it stays null if p4_newCall
// throws, and p4_done then receives null.
Call call = null;
try {
					try {
					    // The optimized name, with the extra true argument, is used only when
					    // connection info exists and reports supportOptimization; otherwise the
					    // plain signature is used.
					    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
           				  call = p4_newCall("4_p4_remove(java.lang.String,java.lang.String)", true);
           			} else
					call = p4_newCall("remove(java.lang.String,java.lang.String)");
			// The same test is repeated so the output stream matches the operation name chosen
			// above: a data stream for the prefixed name, an object stream for the plain one.
			if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						DataOptOutputStream dout = call.getDataOutputStream();
				// A null string is written as a null byte array; other strings are written as
				// their UTF-8 bytes, so "ab" becomes 2 bytes and "é" also becomes 2 bytes.
				if (p0 == null)
        			writeByteArray(dout, null);
   				else {
    		    	try {
        				writeByteArray(dout, p0.getBytes("UTF-8"));
    		    	} catch (UnsupportedEncodingException e) {
  		    		// UTF-8 is a charset every Java platform must support, so this unchecked
  		    		// exception would only arise on a nonconforming runtime.
  		    		throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
    		    	}
				}
				if (p1 == null)
        			writeByteArray(dout, null);
   				else {
    		    	try {
        				writeByteArray(dout, p1.getBytes("UTF-8"));
    		    	} catch (UnsupportedEncodingException e) {
  		    		throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
    		    	}
				}
        } else {
				    // On the plain path both strings are written as objects in parameter order, p0
				    // then p1.
				    P4ObjectOutput out = call.getOutputStream();

				    out.writeObject(p0);
				    out.writeObject(p1);

        }
			// After the invocation the result stream is fetched in the form that matches the
			// request encoding; remove returns nothing, so no value is read from it.
			p4_invoke(call);
			com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
			P4ObjectInput in = null;
            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
         		din = call.getDataResultStream();
      		} else 
      		in = call.getResultStream();
	} catch (NoSuchOperationException notSupportedOptimizations) {
      	// Only a request sent in optimized form is retried; a NoSuchOperationException from a
      	// plain request is rethrown, because there is nothing to fall back to.
      	if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
      	 // The retry replaces call with a fresh plain request whose arguments are serialized as
      	 // objects, as on the non-optimized path.
      	 call = p4_newCall("remove(java.lang.String,java.lang.String)");
				
			P4ObjectOutput out = call.getOutputStream();

				out.writeObject(p0);
				out.writeObject(p1);

			p4_invoke(call);
			P4ObjectInput in = null;
   	     in = call.getResultStream();
	} else
				throw notSupportedOptimizations;
      } 
} catch(java.rmi.RemoteException ex) {
							// A RemoteException from the invocation reaches the caller unchanged,
							// without logging.
							throw ex;
				} catch (Exception tr) {
							P4Logger.getLocation().debugT(getClass() + "method <remove> " + tr.getMessage());
							// Runtime exceptions are rethrown as they are; any other checked
							// exception is wrapped in a P4RuntimeException with code p4_0011.
							if (RuntimeException.class.isAssignableFrom(tr.getClass()))
							throw (RuntimeException)tr;
					  throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
				} finally {
					// Runs on success and on every failure, including the case where call is still
					// null.
					p4_done(call);
				}
}
/**
 *		Removes application with specified id.
 *
 *		@exception  RemoteException
 */
public void remove(java.lang.String p0) throws java.rmi.RemoteException
 {
// Same local dispatch as the two-argument remove, with a single String parameter type for the
// reflective lookup.
if(isLocal){	if(p4remote == null)
			throw new java.rmi.NoSuchObjectException("");
	java.rmi.Remote remote = (java.rmi.Remote)p4remote.delegate(); 
	try { 
  	com.sap.engine.services.deploy.DeployService remoteInterface = null;
  try {
				remoteInterface = (DeployService) remote;

  } catch (ClassCastException rex) { 
  	Object[] params = {p0};
  			Class[] paramTypes = {java.lang.String.class};
  			try {
  				// The one-element parameter type array selects remove(String) and not the
  				// two-argument overload.
  				p4_invokeReflect(remote, "remove", params, paramTypes);
				 } catch (java.lang.NoSuchMethodException nsme) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				 } catch (java.lang.IllegalAccessException iae) {
  				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				 } catch (java.lang.reflect.InvocationTargetException ite) {
				 Throwable target = (Throwable)p4_replicate(ite.getTargetException());
					if (target instanceof RemoteException)
					 throw(java.rmi.RemoteException) target;
				 throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
  		}

 		return;
				}
  				remoteInterface.remove(p0);
  				return;
	} catch(RuntimeException rex) {
  		P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <remove>");
 		P4Logger.getLocation().debugT(getClass() + " method <remove>" + rex.getMessage());
 		throw rex;
 	} catch(java.rmi.RemoteException ex) {
  		P4Logger.getCategory().logT(100,
  			P4Logger.getLocation(),
  			"P4 Call exception: Exception in execute <remove>");
 		P4Logger.getLocation().debugT(getClass() + " method<remove>" + ex.getMessage());
 		throw (java.rmi.RemoteException)p4_replicate(ex);
 	} 
}
Call call = null;
try {
					try {
					    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
           				  // Optimized form of the single-argument remove; its fallback below
           				  // switches to "remove(java.lang.String)".
           				  call = p4_newCall("4_p4_remove(java.lang.String)", true);
           			} else
					call = p4_newCall("remove(java.lang.String)");
			if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						DataOptOutputStream dout = call.getDataOutputStream();
				if (p0 == null)
        			writeByteArray(dout, null);
   				else {
    		    	try {
        				// A null p0 is sent as a null byte array, otherwise as UTF-8 bytes, in the
        				// same way as the two-argument form.
        				writeByteArray(dout, p0.getBytes("UTF-8"));
    		    	} catch (UnsupportedEncodingException e) {
  		    		throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
    		    	}
				}
        } else {
				    P4ObjectOutput out = call.getOutputStream();

				    out.writeObject(p0);

        }
			p4_invoke(call);
			com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
			P4ObjectInput in = null;
            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
         		din = call.getDataResultStream();
      		} else 
      		in = call.getResultStream();
	} catch (NoSuchOperationException notSupportedOptimizations) {
      	if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
      	 // The retry serializes p0 as an object under the plain signature, just as the
      	 // non-optimized path does.
      	 call = p4_newCall("remove(java.lang.String)");
				
			P4ObjectOutput out = call.getOutputStream();

				out.writeObject(p0);

			p4_invoke(call);
			P4ObjectInput in = null;
   	     in = call.getResultStream();
	} else
				throw notSupportedOptimizations;
      } 
} catch(java.rmi.RemoteException ex) {
							throw ex;
				} catch (Exception tr) {
							P4Logger.getLocation().debugT(getClass() + "method <remove> " + tr.getMessage());
							if (RuntimeException.class.isAssignableFrom(tr.getClass()))
							throw (RuntimeException)tr;
					  throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
				} finally {
					p4_done(call);
				}
}
/**
 *		Updates application with specified id and parameters.
 *
 *		@return String[] returned by the update
 *
 *		@exception  RemoteException
 */
public java.lang.String[] update(java.lang.String p0,java.util.Properties p1) throws java.rmi.RemoteException
 {
// The local path of update returns a value, so both the direct and the reflective branch return
// the String[] from the delegate.
if(isLocal){	if(p4remote == null)
			throw new java.rmi.NoSuchObjectException("");
	java.rmi.Remote remote = (java.rmi.Remote)p4remote.delegate(); 
	try { 
  	java.lang.String[] result; 
 com.sap.engine.services.deploy.DeployService remoteInterface = null;
 // This stream pair is created before the cast and is used only by the direct call further down.
 com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
 com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
  try {
				remoteInterface = (DeployService) remote;

  } catch (ClassCastException rex) { 
  	// The reflective branch creates its own stream pair and passes both the Properties argument
  	// and its class token through it.
  	com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
 						com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
  	Object[] params = {p0,p4_replicateWithStreams(in,out,p1)};
  			// The class token goes through the same streams as the argument, so the parameter type
  			// used for the lookup is whatever p4_replicateWithStreams yields for Properties.class.
  			Class[] paramTypes = {java.lang.String.class,(Class)p4_replicateWithStreams(in,out,java.util.Properties.class)};
      try {
      	// The reflective result is replicated and then narrowed to String[]; a null result is
      	// passed straight to narrow.
      	return (java.lang.String[]) (java.lang.String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "update", params, paramTypes)), java.lang.String[].class);
      			 } catch (java.lang.NoSuchMethodException nsme) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				 } catch (java.lang.IllegalAccessException iae) {
  				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				 } catch (java.lang.reflect.InvocationTargetException ite) {
				 Throwable target = (Throwable)p4_replicate(ite.getTargetException());
					if (target instanceof RemoteException)
					 throw(java.rmi.RemoteException) target;
				 throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
  						}

				}
  				
  			// Only the Properties argument is replicated and narrowed before the direct call; p0
  			// is passed as is, and the result is returned without replication.
  			result = remoteInterface.update(p0,(java.util.Properties) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn,replicateOut,p1), java.util.Properties.class));
  return result;
	} catch(RuntimeException rex) {
  		P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <update>");
 		P4Logger.getLocation().debugT(getClass() + " method <update>" + rex.getMessage());
 		throw rex;
 	} catch(java.rmi.RemoteException ex) {
  		P4Logger.getCategory().logT(100,
  			P4Logger.getLocation(),
  			"P4 Call exception: Exception in execute <update>");
 		P4Logger.getLocation().debugT(getClass() + " method<update>" + ex.getMessage());
 		throw (java.rmi.RemoteException)p4_replicate(ex);
 	} 
}
Call call = null;
try {
					try {
					// update has no optimized form, so it always uses the plain signature and
					// object streams and never retries on NoSuchOperationException.
					call = p4_newCall("update(java.lang.String,java.util.Properties)");
 
				P4ObjectOutput out = call.getOutputStream();

				out.writeObject(p0);

				// Arguments are written in parameter order, the String first and then the
				// Properties.
				out.writeObject(p1);

			p4_invoke(call);
 
			java.lang.String[] result = null; 
				
			P4ObjectInput in = null;

				   in = call.getResultStream();

					 // Exactly one object is read as the result; a plain cast is tried first and
					 // narrow is used only when that cast fails, while a null object casts to a
					 // null array.
					 Object obj = in.readObject();
					 try {
						result = (java.lang.String[]) obj;
                    } catch (ClassCastException ex) {
					    result = (java.lang.String[]) P4ObjectBroker.init().narrow(obj,java.lang.String[].class);
					 }						

			return result;
} catch(java.rmi.RemoteException ex) {
							throw ex;
				} catch (Exception tr) {
							P4Logger.getLocation().debugT(getClass() + "method <update> " + tr.getMessage());
							if (RuntimeException.class.isAssignableFrom(tr.getClass()))
							throw (RuntimeException)tr;
					  throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
} finally {
					p4_done(call);
				}
}
}
