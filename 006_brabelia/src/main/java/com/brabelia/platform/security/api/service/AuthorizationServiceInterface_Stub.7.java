package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.platform.security.api.AuthorizationResourceResolverPool;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * P4 stub for the authorization service, dispatching either to a local delegate
 * or through a remote call.
 */
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface {

    /**
     * Each Class field stays null until first use, when the use site looks it up by fully
     * qualified name through class$ and stores it for later calls.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$java$lang$String;
    static Class class$java$util$Collection;
    static Class class$com$brabelia$platform$security$api$SessionToken;
    static Class class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool;

    public AuthorizationResourceResolverPool getResourceResolverPool() 
        throws AuthorizationMgmtException, ServiceException, java.rmi.RemoteException{
        // In the local path the delegate is called directly, but arguments, results and exceptions
        // pass through p4_replicate, as they would when crossing the wire.
        if (isLocal) {
            // Local call (same address space).
            if (p4remote == null) {
                // A RemoteException subtype thrown before the try block, so it is neither logged
                // nor passed through p4_replicate.
                throw new NoSuchObjectException("");
            }
            Remote remotePart = p4remote.delegate();
            try {
                return (AuthorizationResourceResolverPool)broker.narrow(p4_replicate(
                    ((AuthorizationServiceInterface)remotePart).getResourceResolverPool()),class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool == null ? class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool = class$("com.brabelia.platform.security.api.AuthorizationResourceResolverPool") : class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool);
            } catch (ClassCastException classCastException) {
                // No arguments and no parameter types, matching the no-argument signature.
                Object[] parametersReflect = {};
                Class[] parameterTypes = {};
                try {
                    return (AuthorizationResourceResolverPool)broker.narrow(p4_replicate(p4_invokeReflect(remotePart,"getResourceResolverPool",parametersReflect,parameterTypes)),class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool == null ? class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool = class$("com.brabelia.platform.security.api.AuthorizationResourceResolverPool") : class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool);
                } catch (NoSuchMethodException noSuchMethodException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",noSuchMethodException);
                } catch (IllegalAccessException illegalAccessException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",illegalAccessException);
                } catch (InvocationTargetException invocationTargetException) {
                    // The exception thrown by the delegate is unwrapped and rethrown only if it is
                    // a declared checked type. Anything else becomes a P4RuntimeException.
                    Throwable throwableReflect = (Throwable) p4_replicate(invocationTargetException.getTargetException());
                    if (throwableReflect instanceof AuthorizationMgmtException) throw (AuthorizationMgmtException)throwableReflect;
                    if (throwableReflect instanceof ServiceException) throw (ServiceException)throwableReflect;
                    if (throwableReflect instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)throwableReflect;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",throwableReflect);
                }
            } catch (RuntimeException p4Exception_1) {
                // Failures are logged at debug level and rethrown. Checked exceptions go through
                // p4_replicate again, and runtime exceptions are rethrown unchanged.
                broker.log("P4 Call exception: Exception in execute <getResourceResolverPool>",P4ObjectBroker.debug);
                broker.log(p4Exception_1,P4ObjectBroker.debug);
                throw p4Exception_1;
            } catch (AuthorizationMgmtException p4Exception_2) {
                broker.log("P4 Call exception: Exception in execute <getResourceResolverPool>",P4ObjectBroker.debug);
                broker.log(p4Exception_2,P4ObjectBroker.debug);
                throw (AuthorizationMgmtException)p4_replicate(p4Exception_2);
            } catch (ServiceException p4Exception_3) {
                broker.log("P4 Call exception: Exception in execute <getResourceResolverPool>",P4ObjectBroker.debug);
                broker.log(p4Exception_3,P4ObjectBroker.debug);
                throw (ServiceException)p4_replicate(p4Exception_3);
            } catch (java.rmi.RemoteException p4Exception_4) {
                broker.log("P4 Call exception: Exception in execute <getResourceResolverPool>",P4ObjectBroker.debug);
                broker.log(p4Exception_4,P4ObjectBroker.debug);
                throw (java.rmi.RemoteException)p4_replicate(p4Exception_4);
            }
        }// end of local
        Call call = null;
            try {
                call = p4_newCall(20);
                // The output stream is requested even though nothing is written, keeping the same
                // call sequence as methods that take arguments.
                call.getOutputStream();
                p4_invoke(call);
                ObjectInput input = (ObjectInput)call.getResultStream();
                Object object=input.readObject();
                try {
                    // A plain cast is tried first, and broker.narrow is used only when it fails.
                    return (AuthorizationResourceResolverPool)object;
                } catch (ClassCastException classCastException_1) {
                    return (AuthorizationResourceResolverPool)broker.narrow(object,class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool == null ? class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool = class$("com.brabelia.platform.security.api.AuthorizationResourceResolverPool") : class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool);
                }
            }  catch(AuthorizationMgmtException exception_1) {
                throw exception_1;
            } catch(ServiceException exception_2) {
                throw exception_2;
            } catch(java.rmi.RemoteException exception_3) {
                throw exception_3;
            } catch (Exception exception_4) {
                // Runtime exceptions are rethrown as they are. Other checked exceptions, such as
                // the IOException or ClassNotFoundException from readObject, are wrapped in a
                // P4RuntimeException.
                if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exception_4.getClass())) throw (RuntimeException) exception_4;
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",exception_4);
            } finally {
                // Runs on every exit, including successful returns, so the call is finished and
                // its input stream released.
                p4_done(call);
                call.releaseInputStream();
            }


    }

    /**
     * Same dispatch as getResourceResolverPool, with three arguments and InvalidSessionException
     * added to the declared exceptions.
     */
    public java.util.Collection getAccessibleResources(SessionToken token, String s, java.util.Collection collection)
        throws InvalidSessionException, AuthorizationMgmtException, ServiceException, java.rmi.RemoteException{
        if (isLocal) {
            // Local call (same address space).
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remotePart = p4remote.delegate();
            try {
                // One stream pair is shared by every argument replicated for this call.
                ReplicateOutputStream p4out=p4_getReplicateOutput();
                ReplicateInputStream p4in=p4_getReplicateInput(p4out);
                // The String argument is passed without replication. The token and the collection
                // are replicated and narrowed to their declared types before the delegate sees
                // them.
                return (java.util.Collection)broker.narrow(p4_replicate(
                    ((AuthorizationServiceInterface)remotePart).getAccessibleResources((SessionToken)broker.narrow(p4_replicateWithStreams(p4in,p4out,token),class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken),s,(java.util.Collection)broker.narrow(p4_replicateWithStreams(p4in,p4out,collection),class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection))),class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
            } catch (ClassCastException classCastException) {
                ReplicateOutputStream p4out=p4_getReplicateOutput();
                ReplicateInputStream p4in=p4_getReplicateInput(p4out);
                // Array order must follow the method signature: token, s, collection.
                Object[] parametersReflect = {
                    p4_replicateWithStreams(p4in,p4out,token),
                    s,p4_replicateWithStreams(p4in,p4out,
                    collection)};
                // Parameter types in the same order as the arguments. The String class is used
                // directly, while the other two Class objects go through the shared streams.
                Class[] parameterTypes = {
                    (Class)p4_replicateWithStreams(p4in,p4out,class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken),
                    class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String, (Class)p4_replicateWithStreams(p4in,p4out,
                    class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection)};
                try {
                    return (java.util.Collection)broker.narrow(p4_replicate(p4_invokeReflect(remotePart,"getAccessibleResources",parametersReflect,parameterTypes)),class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                } catch (NoSuchMethodException noSuchMethodException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",noSuchMethodException);
                } catch (IllegalAccessException illegalAccessException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",illegalAccessException);
                } catch (InvocationTargetException invocationTargetException) {
                    Throwable throwableReflect = (Throwable) p4_replicate(invocationTargetException.getTargetException());
                    // The checks run in order and the first match wins, so InvalidSessionException
                    // is tested before the broader checks below.
                    if (throwableReflect instanceof InvalidSessionException) throw (InvalidSessionException)throwableReflect;
                    if (throwableReflect instanceof AuthorizationMgmtException) throw (AuthorizationMgmtException)throwableReflect;
                    if (throwableReflect instanceof ServiceException) throw (ServiceException)throwableReflect;
                    if (throwableReflect instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)throwableReflect;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",throwableReflect);
                }
            } catch (RuntimeException p4Exception_1) {
                broker.log("P4 Call exception: Exception in execute <getAccessibleResources>",P4ObjectBroker.debug);
                broker.log(p4Exception_1,P4ObjectBroker.debug);
                throw p4Exception_1;
            } catch (InvalidSessionException p4Exception_2) {
                broker.log("P4 Call exception: Exception in execute <getAccessibleResources>",P4ObjectBroker.debug);
                broker.log(p4Exception_2,P4ObjectBroker.debug);
                throw (InvalidSessionException)p4_replicate(p4Exception_2);
            } catch (AuthorizationMgmtException p4Exception_3) {
                broker.log("P4 Call exception: Exception in execute <getAccessibleResources>",P4ObjectBroker.debug);
                broker.log(p4Exception_3,P4ObjectBroker.debug);
                throw (AuthorizationMgmtException)p4_replicate(p4Exception_3);
            } catch (ServiceException p4Exception_4) {
                broker.log("P4 Call exception: Exception in execute <getAccessibleResources>",P4ObjectBroker.debug);
                broker.log(p4Exception_4,P4ObjectBroker.debug);
                throw (ServiceException)p4_replicate(p4Exception_4);
            } catch (java.rmi.RemoteException p4Exception_5) {
                broker.log("P4 Call exception: Exception in execute <getAccessibleResources>",P4ObjectBroker.debug);
                broker.log(p4Exception_5,P4ObjectBroker.debug);
                throw (java.rmi.RemoteException)p4_replicate(p4Exception_5);
            }
        }// end of local
        Call call = null;
            try {
                call = p4_newCall(21);
                // Arguments are written in parameter order; the receiving side reads them back in
                // the same sequence.
                java.io.ObjectOutput output=call.getOutputStream();
                output.writeObject(token);
                output.writeObject(s);
                output.writeObject(collection);
                p4_invoke(call);
                ObjectInput input = (ObjectInput)call.getResultStream();
                Object object=input.readObject();
                try {
                    return (java.util.Collection)object;
                } catch (ClassCastException classCastException_1) {
                    return (java.util.Collection)broker.narrow(object,class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                }
            }  catch(InvalidSessionException exception_1) {
                throw exception_1;
            } catch(AuthorizationMgmtException exception_2) {
                throw exception_2;
            } catch(ServiceException exception_3) {
                throw exception_3;
            } catch(java.rmi.RemoteException exception_4) {
                throw exception_4;
            } catch (Exception exception_5) {
                if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exception_5.getClass())) throw (RuntimeException) exception_5;
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",exception_5);
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }

    }

}
