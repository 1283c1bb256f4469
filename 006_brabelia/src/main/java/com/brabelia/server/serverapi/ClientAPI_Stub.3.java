package com.brabelia.server.serverapi;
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

public class ClientAPI_Stub extends StubImpl implements ClientAPI 
 {

  // cached Class objects, loaded on first use
  static Class class$java$lang$RuntimeException;
  static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
  static Class class$com$brabelia$server$serverapi$Request;
  static Class class$com$brabelia$server$serverapi$RequestID;

  public com.brabelia.server.serverapi.RequestID submitRequest( com.brabelia.platform.security.api.BrabeLiaSessionID id,  com.brabelia.server.serverapi.Request request ) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.query.QueryParserException, com.brabelia.api.exception.query.QueryValidatorException, com.brabelia.api.exception.query.QueryResolverException, com.brabelia.api.exception.query.QueryPlannerException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException  {
   try {
    // When the target lives in this process, submitRequest is called on its delegate rather than
    // sent as a P4 call, but every argument and the result still pass through replicate and
    // narrow.
    if (isLocal) {
      // A missing p4remote means there is no object to call, which is reported as
      // NoSuchObjectException.
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote p4delegate = p4remote.delegate();
      try {
        // If the delegate is not this ClientAPI type, the cast throws and the ClassCastException
        // handler calls submitRequest by name through reflection instead.
        com.brabelia.server.serverapi.ClientAPI delegate = (com.brabelia.server.serverapi.ClientAPI) p4delegate;
      	
      	
	  
	      // <submitRequest>(Lcom/brabelia/platform/security/api/BrabeLiaSessionID;Lcom/brabelia/server/serverapi/Request;)Lcom/brabelia/server/serverapi/RequestID;
	      
    	  ReplicateOutputStream out = p4_getReplicateOutput();
    	  // The input stream is built from this output stream, and both arguments are replicated
    	  // through the same pair.
    	  ReplicateInputStream in = p4_getReplicateInput(out);
    	  return (com.brabelia.server.serverapi.RequestID) broker.narrow(p4_replicate(delegate.submitRequest( (com.brabelia.platform.security.api.BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(in, out, id), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? ( class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$( "com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID ) , (com.brabelia.server.serverapi.Request) broker.narrow(p4_replicateWithStreams(in, out, request), class$com$brabelia$server$serverapi$Request == null ? ( class$com$brabelia$server$serverapi$Request = class$( "com.brabelia.server.serverapi.Request")) : class$com$brabelia$server$serverapi$Request ) )), class$com$brabelia$server$serverapi$RequestID == null ? ( class$com$brabelia$server$serverapi$RequestID = class$( "com.brabelia.server.serverapi.RequestID")) : class$com$brabelia$server$serverapi$RequestID );
      	} catch (ClassCastException cce) {
      	  ReplicateOutputStream out = p4_getReplicateOutput();
      	  ReplicateInputStream in = p4_getReplicateInput(out);
      	  // The argument order, id then request, must match the parameter types in argumentsType.
      	  Object[] arguments = new Object[] { p4_replicateWithStreams(in, out, id), p4_replicateWithStreams(in, out, request)};
      	  Class[] argumentsType = new Class[] { (Class) p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID)
, (Class) p4_replicateWithStreams(in, out, class$com$brabelia$server$serverapi$Request == null ? class$com$brabelia$server$serverapi$Request = class$("com.brabelia.server.serverapi.Request") : class$com$brabelia$server$serverapi$Request)};
		  try {
		    return (com.brabelia.server.serverapi.RequestID) broker.narrow(p4_replicate( p4_invokeReflect(p4delegate, "submitRequest", arguments, argumentsType)), class$com$brabelia$server$serverapi$RequestID == null ? ( class$com$brabelia$server$serverapi$RequestID = class$( "com.brabelia.server.serverapi.RequestID")) : class$com$brabelia$server$serverapi$RequestID );
		  } catch(NoSuchMethodException nsme) {
			// Exceptions thrown from this catch block bypass the logging handlers below, which
			// only see exceptions from the direct call.
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
		  } catch (IllegalAccessException iae) {
			 throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);		   
		  } catch (InvocationTargetException ite) {
			// The target's exception is replicated and rethrown as its own type only if
			// submitRequest declares it. Any other exception, runtime exceptions included, is
			// wrapped as P4RuntimeException "p4_0026".
			Throwable t = (Throwable) p4_replicate(ite.getTargetException());
			if (t instanceof com.brabelia.api.exception.security.InvalidSessionException) {
			  throw (com.brabelia.api.exception.security.InvalidSessionException) t;  
			} else if (t instanceof com.brabelia.api.exception.query.QueryParserException) {
			  throw (com.brabelia.api.exception.query.QueryParserException) t;  
			} else if (t instanceof com.brabelia.api.exception.query.QueryValidatorException) {
			  throw (com.brabelia.api.exception.query.QueryValidatorException) t;  
			} else if (t instanceof com.brabelia.api.exception.query.QueryResolverException) {
			  throw (com.brabelia.api.exception.query.QueryResolverException) t;  
			} else if (t instanceof com.brabelia.api.exception.query.QueryPlannerException) {
			  throw (com.brabelia.api.exception.query.QueryPlannerException) t;  
			} else if (t instanceof com.brabelia.api.exception.BrabeLiaComponentException) {
			  throw (com.brabelia.api.exception.BrabeLiaComponentException) t;  
			} else if (t instanceof java.rmi.RemoteException) {
			  throw (java.rmi.RemoteException) t;  
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", t);		   
		  }			      
      	} catch (java.lang.RuntimeException re) {
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw re;		
      	} catch (com.brabelia.api.exception.security.InvalidSessionException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(p4_e);
      	} catch (com.brabelia.api.exception.query.QueryParserException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (com.brabelia.api.exception.query.QueryParserException) p4_replicate(p4_e);
      	} catch (com.brabelia.api.exception.query.QueryValidatorException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (com.brabelia.api.exception.query.QueryValidatorException) p4_replicate(p4_e);
      	} catch (com.brabelia.api.exception.query.QueryResolverException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (com.brabelia.api.exception.query.QueryResolverException) p4_replicate(p4_e);
      	} catch (com.brabelia.api.exception.query.QueryPlannerException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (com.brabelia.api.exception.query.QueryPlannerException) p4_replicate(p4_e);
      	} catch (com.brabelia.api.exception.BrabeLiaComponentException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (com.brabelia.api.exception.BrabeLiaComponentException) p4_replicate(p4_e);
      	} catch (java.rmi.RemoteException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (java.rmi.RemoteException) p4_replicate(p4_e);
      	}	  
    } else { 

      // This is declared before the try so the finally block can reach the call.
      Call p4_c = null;
      try {
	
	// <submitRequest>(Lcom/brabelia/platform/security/api/BrabeLiaSessionID;Lcom/brabelia/server/serverapi/Request;)Lcom/brabelia/server/serverapi/RequestID;
	p4_c = p4_newCall(6);
	ObjectOutput p4_out = p4_c.getOutputStream();
	// The remote side reads the values in this order, so id must be written before request.
	p4_out.writeObject( id);
	p4_out.writeObject( request);
	
	p4_invoke(p4_c);
	ObjectInput p4_in = (ObjectInput) p4_c.getResultStream();
	Object p4local=p4_in.readObject();
	// A plain cast is tried first, and narrow is used only when the returned object is not
	// directly a RequestID.
	try {
		 return (com.brabelia.server.serverapi.RequestID) p4local;
	} catch (ClassCastException e) {
		return (com.brabelia.server.serverapi.RequestID) broker.narrow(p4local, com.brabelia.server.serverapi.ClientAPI_Stub.class$com$brabelia$server$serverapi$RequestID == null ? com.brabelia.server.serverapi.ClientAPI_Stub.class$com$brabelia$server$serverapi$RequestID = com.brabelia.server.serverapi.ClientAPI_Stub.class$("com.brabelia.server.serverapi.RequestID") : com.brabelia.server.serverapi.ClientAPI_Stub.class$com$brabelia$server$serverapi$RequestID); 
	}
	
      } catch (com.brabelia.api.exception.security.InvalidSessionException p4_t6) { 
	// Declared exceptions pass to the caller unchanged. These handlers must stay ahead of the
	// Exception handler, or it would wrap them.
	throw p4_t6;
      } catch (com.brabelia.api.exception.query.QueryParserException p4_t5) { 
	throw p4_t5;
      } catch (com.brabelia.api.exception.query.QueryValidatorException p4_t4) { 
	throw p4_t4;
      } catch (com.brabelia.api.exception.query.QueryResolverException p4_t3) { 
	throw p4_t3;
      } catch (com.brabelia.api.exception.query.QueryPlannerException p4_t2) { 
	throw p4_t2;
      } catch (com.brabelia.api.exception.BrabeLiaComponentException p4_t1) { 
	throw p4_t1;
      } catch (java.rmi.RemoteException p4_t0) { 
	throw p4_t0;
      } catch (java.lang.Exception ex) { 
          // Unchecked exceptions are rethrown unchanged. Any other checked failure, such as one
          // from stream I/O or readObject, becomes P4RuntimeException "p4_0011".
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
              throw (java.lang.RuntimeException)ex;

          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", 
                                                                              ex); 
      } finally {
	// This runs on success and on failure, so the call is always finished and its result stream
	// released.
	p4_done(p4_c);
        p4_c.releaseInputStream();
      }
    }
   } catch (Throwable undeclared$) {
    // passes any throwable on unchanged
    throw rethrow$(undeclared$);
   }
  }

 }
