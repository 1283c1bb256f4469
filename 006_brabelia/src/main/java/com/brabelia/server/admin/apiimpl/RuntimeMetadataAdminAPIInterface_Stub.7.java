/*
 * A client proxy for RuntimeMetadataAdminAPIInterface that runs each of its two methods either
 * against an object in the same VM or through a P4 remote call. Each method first tests isLocal.
 * If it is set, the method takes the delegate from p4remote, passes the arguments through a pair
 * of replicate streams, calls the target directly (or by reflection when the cast fails) and
 * passes the result and declared exceptions through p4_replicate. Otherwise it opens a call,
 * writes the arguments in parameter order, invokes the call, reads one result object and narrows
 * it to Collection, then finishes the call in finally. The static Class fields are caches shared
 * by both methods.
 */
package com.brabelia.server.admin.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.metadata.runtime.api.VirtualDatabaseID;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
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
import java.util.Collection;

/**
 * P4 client stub for {@link RuntimeMetadataAdminAPIInterface}: calls the local object directly when it lives
 * in the same VM, otherwise sends the call over P4.
 */
public class RuntimeMetadataAdminAPIInterface_Stub extends StubImpl implements com.brabelia.server.admin.apiimpl.RuntimeMetadataAdminAPIInterface {

	// Cached Class objects, loaded lazily through class$
	static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
	/**
	 * Read only in the generic catch of each remote path, to test whether a caught exception is a
	 * RuntimeException.
	 */
	static Class class$java$lang$RuntimeException;
	/**
	 * Read only by getVDBModels, to narrow and describe its second argument.
	 */
	static Class class$com$brabelia$metadata$runtime$api$VirtualDatabaseID;
	/**
	 * Every return value in both paths is narrowed to this type.
	 */
	static Class class$java$util$Collection;

	/**
	 * Gets a Collection of the VirtualDatabases objects.
	 * @param session User session.
	 *
	 * @return A Collection of VirtualDatabase objects.
	 */
	public Collection getVirtualDatabases(BrabeLiaSessionID session) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException {
		// Local path: the call goes to the object held by p4remote, and no network call is opened.
		if ( isLocal ) {
			// Fails with an empty-message NoSuchObjectException before any stream is created when
			// there is no local object to call.
			if ( p4remote == null )
				throw new NoSuchObjectException("");

					// The delegate is fetched outside the try, so the reflection path in the
					// ClassCastException handler can reuse it.
					Remote remoteObj = p4remote.delegate();
			try {

        	        	        	// This cast sits inside the try so that its failure moves
        	        	        	// control to the reflection path. Any other ClassCastException
        	        	        	// raised in this try also lands there, including one from the
        	        	        	// target method or from the return cast, and the call is then
        	        	        	// made again.
        	        	        	com.brabelia.server.admin.apiimpl.RuntimeMetadataAdminAPIInterface                                        cast = (com.brabelia.server.admin.apiimpl.RuntimeMetadataAdminAPIInterface)remoteObj;
				ReplicateOutputStream                         localstreamOut = p4_getReplicateOutput();
				// The input stream is built from the output stream, so the two form a pair that
				// every argument is passed through.
				ReplicateInputStream                          localstreamIn = p4_getReplicateInput(localstreamOut);
				// The session is passed through the stream pair and narrowed to BrabeLiaSessionID
				// before the direct call. The returned value goes through p4_replicate and is then
				// narrowed to Collection. Checked exceptions from the target reach the catch
				// clauses below.
				return (java.util.Collection) broker.narrow(p4_replicate(cast.getVirtualDatabases( (com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(localstreamIn,localstreamOut,session) , ( (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null)
					? ( class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") )
					: class$com$brabelia$platform$security$api$BrabeLiaSessionID )  ) ) ), ( (class$java$util$Collection == null)
					? ( class$java$util$Collection = class$("java.util.Collection") )
					: class$java$util$Collection )  ) ;
			} catch (ClassCastException cce) {
				// The local object is of another class loader: call it through reflection instead
		              ReplicateOutputStream localstreamOut = p4_getReplicateOutput();
			      // Exceptions thrown anywhere in this handler skip the sibling catch clauses
			      // below, so failures on the reflection path propagate without the debug logging.
			      ReplicateInputStream localstreamIn = p4_getReplicateInput(localstreamOut);
		              // The params and types arrays follow the method signature, one slot for the
		              // single session parameter.
		              Object[] params = new Object[1];
			      params[0] = p4_replicateWithStreams(localstreamIn,localstreamOut,(Object)session);
			      Class[] types = new Class[1];
			      // The Class used for the method lookup goes through the same stream pair as the
			      // argument.
			      types[0] = (Class) p4_replicateWithStreams(localstreamIn,localstreamOut,(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID));
			      try {
				   // p4_invokeReflect finds the method by name and parameter types on the
				   // delegate, which need not share this stub's copy of the interface.
				   return (java.util.Collection) broker.narrow(p4_replicate(p4_invokeReflect(remoteObj,"getVirtualDatabases",params,types)),(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")):class$java$util$Collection));
			      }	catch (NoSuchMethodException nsme) {
				   // A missing method is turned into a P4RuntimeException built by the broker
				   // around the original exception.
				   throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
			      } catch (IllegalAccessException iae) {
				   // An inaccessible method is wrapped the same way, with its own message key.
				   throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0024",iae);
			      } catch (InvocationTargetException ite) {
				   // The exception the target itself threw is unwrapped from the reflection
				   // wrapper.
				   Throwable cause = ite.getTargetException();
				   // The cause goes through p4_replicate before its type is tested.
				   cause = (Throwable) p4_replicate(cause);
				   // The cause is rethrown under the first declared type it matches, in the order
				   // of the throws clause. Anything not declared is wrapped in a
				   // P4RuntimeException.
				   if (cause instanceof InvalidSessionException)
				        throw (InvalidSessionException) cause;
				   else if (cause instanceof AuthorizationException)
				        throw (AuthorizationException) cause;
				   else if (cause instanceof VirtualDatabaseException)
				        throw (VirtualDatabaseException) cause;
				   else if (cause instanceof BrabeLiaComponentException)
				        throw (BrabeLiaComponentException) cause;
				   else if (cause instanceof RemoteException)
				        throw (RemoteException) cause;
				   else throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0026",cause);
			      }
			}   catch (RuntimeException ex) {
         		       // Unchecked exceptions from the direct call are logged at debug level and
         		       // rethrown as they are, without going through p4_replicate.
         		       broker.log("P4 Call exception: Exception in execute <getVirtualDatabases>", P4ObjectBroker.debug);
         		       broker.log(ex, P4ObjectBroker.debug);
				throw ex;
			}   catch (InvalidSessionException ex) {
         		       broker.log("P4 Call exception: Exception in execute <getVirtualDatabases>", P4ObjectBroker.debug);
         		       broker.log(ex, P4ObjectBroker.debug);
				// The declared checked exceptions are logged, then passed through p4_replicate
				// before they are rethrown under their own type.
				throw (InvalidSessionException) p4_replicate(ex);
			}   catch (AuthorizationException ex) {
         		       broker.log("P4 Call exception: Exception in execute <getVirtualDatabases>", P4ObjectBroker.debug);
         		       broker.log(ex, P4ObjectBroker.debug);
				throw (AuthorizationException) p4_replicate(ex);
			}   catch (VirtualDatabaseException ex) {
         		       broker.log("P4 Call exception: Exception in execute <getVirtualDatabases>", P4ObjectBroker.debug);
         		       broker.log(ex, P4ObjectBroker.debug);
				throw (VirtualDatabaseException) p4_replicate(ex);
			}   catch (BrabeLiaComponentException ex) {
         		       broker.log("P4 Call exception: Exception in execute <getVirtualDatabases>", P4ObjectBroker.debug);
         		       broker.log(ex, P4ObjectBroker.debug);
				throw (BrabeLiaComponentException) p4_replicate(ex);
			}   catch (RemoteException ex) {
         		       broker.log("P4 Call exception: Exception in execute <getVirtualDatabases>", P4ObjectBroker.debug);
         		       broker.log(ex, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(ex);
			}
		}
        	// Remote path. The variable starts as null so that finally can tell whether a call was
        	// created.
        	com.sap.engine.services.rmi_p4.Call localCall = null;
		try


      		{


                	    // Opens a new P4 call with argument 10. getVDBModels passes 11, so the two
                	    // methods use different arguments here.
                	    localCall = p4_newCall(10);

			    ((ObjectOutput) localCall.getOutputStream()).writeObject(session);

			    // The argument must be fully written before invoking, and the result stream is
			    // read only after this returns.
			    p4_invoke(localCall);

                	    // The whole result is read as one object, with no further reads from the
                	    // stream.
                	    java.lang.Object result = ((ObjectInput) localCall.getResultStream()).readObject();

			    java.util.Collection p4_result;
		            try
			    {
		              // A plain cast is tried first. Narrowing through the broker happens only
		              // when the cast throws.
		              p4_result = (java.util.Collection) result;
			    }   catch (ClassCastException cce) {
		              p4_result = (java.util.Collection) broker.narrow(result,( (class$java$util$Collection == null) ? (class$java$util$Collection = class$("java.util.Collection")):class$java$util$Collection));
			    }
		            	return p4_result;
		}    catch (InvalidSessionException ex) {
                // On the remote path the declared exceptions are rethrown unchanged and without
                // logging, unlike the local path.
                throw ex;
        }   catch (AuthorizationException ex) {
                throw ex;
        }   catch (VirtualDatabaseException ex) {
                throw ex;
        }   catch (BrabeLiaComponentException ex) {
                throw ex;
        }   catch (RemoteException ex) {
                throw ex;
        }    catch (Exception ex) {
		        	// Other failures are handled here. RuntimeExceptions pass through as they are,
		        	// while checked ones outside the throws clause are wrapped. For example, a
		        	// ClassNotFoundException from readObject, or an IOException that is not a
		        	// RemoteException, is wrapped.
		        	if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
        		        	throw (RuntimeException) ex;
		        	} else {
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0011", ex);
			}
        }
  	finally
  	{
            // p4_done runs even when p4_newCall failed and localCall is still null. The input
            // stream is released only for a call that exists.
            p4_done(localCall);
	    if (localCall != null)
	        localCall.releaseInputStream();
	}
        }

	/**
	 * Gets a Collection describing the models of a specific VirtualDatabase.
	 * @param session User session.
	 * @param vdb The ID of the VirtualDatabase object with the models the caller wants.
	 *
	 * @return A Collection describing the models.
	 */
	public Collection getVDBModels(BrabeLiaSessionID session, VirtualDatabaseID vdb) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException {
		// Same local-or-remote split as getVirtualDatabases, with a second argument.
		if ( isLocal ) {
			if ( p4remote == null )
				throw new NoSuchObjectException("");

					// Fetched before the try so the reflection handler can use it.
					Remote remoteObj = p4remote.delegate();
			try {

        	        	        	// A failed cast, or any ClassCastException in this try, moves
        	        	        	// to the reflection path below.
        	        	        	com.brabelia.server.admin.apiimpl.RuntimeMetadataAdminAPIInterface                                        cast = (com.brabelia.server.admin.apiimpl.RuntimeMetadataAdminAPIInterface)remoteObj;
				ReplicateOutputStream                         localstreamOut = p4_getReplicateOutput();
				ReplicateInputStream                          localstreamIn = p4_getReplicateInput(localstreamOut);
				// Both arguments pass through the same stream pair in parameter order, session
				// then vdb, and each is narrowed to its declared type before the direct call.
				return (java.util.Collection) broker.narrow(p4_replicate(cast.getVDBModels( (com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(localstreamIn,localstreamOut,session) , ( (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null)
					? ( class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") )
					: class$com$brabelia$platform$security$api$BrabeLiaSessionID )  ) ,(com.brabelia.metadata.runtime.api.VirtualDatabaseID)broker.narrow(p4_replicateWithStreams(localstreamIn,localstreamOut,vdb) , ( (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID == null)
					? ( class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID") )
					: class$com$brabelia$metadata$runtime$api$VirtualDatabaseID )  )  ) ) , ( (class$java$util$Collection == null)
					? ( class$java$util$Collection = class$("java.util.Collection") )
					: class$java$util$Collection )  ) ;
			} catch (ClassCastException cce) {
				// The local object is of another class loader: call it through reflection instead
		              ReplicateOutputStream localstreamOut = p4_getReplicateOutput();
			      ReplicateInputStream localstreamIn = p4_getReplicateInput(localstreamOut);
		              // Two slots, in the order of the method's parameters. params and types must
		              // stay aligned index for index.
		              Object[] params = new Object[2];
			      params[0] = p4_replicateWithStreams(localstreamIn,localstreamOut,(Object)session);
			      params[1] = p4_replicateWithStreams(localstreamIn,localstreamOut,(Object)vdb);
			      Class[] types = new Class[2];
			      types[0] = (Class) p4_replicateWithStreams(localstreamIn,localstreamOut,(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID));
			      // The second parameter type must match VirtualDatabaseID, or the lookup fails
			      // with NoSuchMethodException.
			      types[1] = (Class) p4_replicateWithStreams(localstreamIn,localstreamOut,(class$com$brabelia$metadata$runtime$api$VirtualDatabaseID == null ? (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID")):class$com$brabelia$metadata$runtime$api$VirtualDatabaseID));
			      try {
				   // The result comes back through p4_replicate and is narrowed to Collection.
				   return (java.util.Collection) broker.narrow(p4_replicate(p4_invokeReflect(remoteObj,"getVDBModels",params,types)),(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")):class$java$util$Collection));
			      }	catch (NoSuchMethodException nsme) {
				   throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
			      } catch (IllegalAccessException iae) {
				   throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0024",iae);
			      } catch (InvocationTargetException ite) {
				   Throwable cause = ite.getTargetException();
				   // The target's own exception is passed through p4_replicate, then mapped onto
				   // the declared types below.
				   cause = (Throwable) p4_replicate(cause);
				   if (cause instanceof InvalidSessionException)
				        throw (InvalidSessionException) cause;
				   else if (cause instanceof AuthorizationException)
				        throw (AuthorizationException) cause;
				   else if (cause instanceof VirtualDatabaseException)
				        throw (VirtualDatabaseException) cause;
				   else if (cause instanceof BrabeLiaComponentException)
				        throw (BrabeLiaComponentException) cause;
				   else if (cause instanceof RemoteException)
				        throw (RemoteException) cause;
				   else throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0026",cause);
			      }
			}   catch (RuntimeException ex) {
         		       // Unchecked exceptions are logged and rethrown unchanged.
         		       broker.log("P4 Call exception: Exception in execute <getVDBModels>", P4ObjectBroker.debug);
         		       broker.log(ex, P4ObjectBroker.debug);
				throw ex;
			}   catch (InvalidSessionException ex) {
         		       broker.log("P4 Call exception: Exception in execute <getVDBModels>", P4ObjectBroker.debug);
         		       broker.log(ex, P4ObjectBroker.debug);
				// The declared checked exceptions are logged, then passed through p4_replicate
				// before they are rethrown.
				throw (InvalidSessionException) p4_replicate(ex);
			}   catch (AuthorizationException ex) {
         		       broker.log("P4 Call exception: Exception in execute <getVDBModels>", P4ObjectBroker.debug);
         		       broker.log(ex, P4ObjectBroker.debug);
				throw (AuthorizationException) p4_replicate(ex);
			}   catch (VirtualDatabaseException ex) {
         		       broker.log("P4 Call exception: Exception in execute <getVDBModels>", P4ObjectBroker.debug);
         		       broker.log(ex, P4ObjectBroker.debug);
				throw (VirtualDatabaseException) p4_replicate(ex);
			}   catch (BrabeLiaComponentException ex) {
         		       broker.log("P4 Call exception: Exception in execute <getVDBModels>", P4ObjectBroker.debug);
         		       broker.log(ex, P4ObjectBroker.debug);
				throw (BrabeLiaComponentException) p4_replicate(ex);
			}   catch (RemoteException ex) {
         		       broker.log("P4 Call exception: Exception in execute <getVDBModels>", P4ObjectBroker.debug);
         		       broker.log(ex, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(ex);
			}
		}
        	com.sap.engine.services.rmi_p4.Call localCall = null;
		try


      		{


                	    // Argument 11 differs from the 10 used by getVirtualDatabases.
                	    localCall = p4_newCall(11);

			    // The output stream is fetched once and both arguments are written to it.
			    java.io.ObjectOutput localOutputStream = localCall.getOutputStream();
		    	    localOutputStream.writeObject(session);
		    	    // The write order, session then vdb, follows the parameter order.
		    	    localOutputStream.writeObject(vdb);

			    // Sends the written arguments, and only then is the result stream read.
			    p4_invoke(localCall);

                	    java.lang.Object result = ((ObjectInput) localCall.getResultStream()).readObject();

			    java.util.Collection p4_result;
		            try
			    {
		              // A plain cast is tried first, with broker narrowing as the fallback.
		              p4_result = (java.util.Collection) result;
			    }   catch (ClassCastException cce) {
		              p4_result = (java.util.Collection) broker.narrow(result,( (class$java$util$Collection == null) ? (class$java$util$Collection = class$("java.util.Collection")):class$java$util$Collection));
			    }
		            	return p4_result;
		}    catch (InvalidSessionException ex) {
                // Declared exceptions pass through unchanged.
                throw ex;
        }   catch (AuthorizationException ex) {
                throw ex;
        }   catch (VirtualDatabaseException ex) {
                throw ex;
        }   catch (BrabeLiaComponentException ex) {
                throw ex;
        }   catch (RemoteException ex) {
                throw ex;
        }    catch (Exception ex) {
		        	// Checked exceptions outside the throws clause are wrapped in a
		        	// P4RuntimeException, and RuntimeExceptions are rethrown.
		        	if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
        		        	throw (RuntimeException) ex;
		        	} else {
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0011", ex);
			}
        }
  	finally
  	{
            // Runs on every exit, including when localCall is null.
            p4_done(localCall);
	    if (localCall != null)
	        localCall.releaseInputStream();
	}
        }

}
