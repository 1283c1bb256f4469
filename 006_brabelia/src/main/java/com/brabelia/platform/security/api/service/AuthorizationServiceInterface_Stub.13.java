package com.brabelia.platform.security.api.service;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Set;

/**
 * Client-side P4 stub for AuthorizationServiceInterface. Each call takes one of two paths. If
 * isLocal is set, the stub calls the delegate in this VM with replicated arguments. Otherwise it
 * marshals the arguments into a numbered Call and reads back a primitive boolean.
 */
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface {

    /**
     * These Class fields stay null until first use. Each use site fills its field and then reuses
     * it.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$java$lang$String;
    static Class class$com$brabelia$platform$security$api$SessionToken;
    static Class class$java$util$Set;

    @SuppressWarnings("unchecked")
    public boolean isCallerInRole( SessionToken sessionToken, Set groups ) throws AuthorizationMgmtException, ServiceException, RemoteException {
        try {
            // Local path. The delegate must be present, or the call fails with
            // NoSuchObjectException before any argument is touched.
            if ( isLocal ) {
                if ( p4remote == null ) {
                    throw new NoSuchObjectException( "" );
                }
                else {
                    Remote re = p4remote.delegate();

                    try {
                        // If the delegate is not an AuthorizationServiceInterface here, the cast
                        // throws ClassCastException. The empty catch below then falls through to
                        // the reflective call. A ClassCastException thrown from inside the
                        // delegate call takes the same route, so the method then runs a second
                        // time reflectively.
                        AuthorizationServiceInterface service_object = (AuthorizationServiceInterface) re;

                        // Both arguments go through the same output/input stream pair. Each is
                        // then narrowed back to its declared parameter type before the call.
                        ReplicateOutputStream p4OutStream = p4_getReplicateOutput();
                        ReplicateInputStream p4InStream = p4_getReplicateInput( p4OutStream );
                        return service_object.isCallerInRole( (SessionToken) broker.narrow( p4_replicateWithStreams( p4InStream, p4OutStream, sessionToken ), class$com$brabelia$platform$security$api$SessionToken == null ? ( class$com$brabelia$platform$security$api$SessionToken = class$( "com.brabelia.platform.security.api.SessionToken" ) ) : class$com$brabelia$platform$security$api$SessionToken ),
                                                              (Set) broker.narrow( p4_replicateWithStreams( p4InStream, p4OutStream, groups ), class$java$util$Set == null ? ( class$java$util$Set = class$( "java.util.Set" ) ) : class$java$util$Set ) );
                    }
                    catch ( ClassCastException e ) {}
                    catch ( RuntimeException e ) {
                        // Unchecked exceptions are logged and rethrown unchanged, without passing
                        // through p4_replicate.
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw e;
                    }
                    catch ( AuthorizationMgmtException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        // Declared checked exceptions pass through p4_replicate before they reach
                        // the caller.
                        throw (AuthorizationMgmtException) p4_replicate( e );
                    }
                    catch ( ServiceException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw (ServiceException) p4_replicate( e );
                    }
                    catch ( RemoteException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw (RemoteException) p4_replicate( e );
                    }

                    // The delegate could not be called directly: invoke it reflectively instead
                    ReplicateOutputStream p4OutStream = p4_getReplicateOutput();
                    ReplicateInputStream p4InStream = p4_getReplicateInput( p4OutStream );
                    Object result;

                    try {
                        // Both the argument values and the parameter types pass through the same
                        // replicate stream pair. So the lookup matches
                        // isCallerInRole(SessionToken, Set) on the delegate's side.
                        result = p4_invokeReflect( re ,
                                                   "isCallerInRole" ,
                                                   new Object[] {
                                                       p4_replicateWithStreams( p4InStream, p4OutStream, sessionToken ) ,
                                                       p4_replicateWithStreams( p4InStream, p4OutStream, groups )
                                                   } ,
                                                   new Class[] {
                                                       (Class) p4_replicateWithStreams( p4InStream, p4OutStream, class$com$brabelia$platform$security$api$SessionToken == null ? ( class$com$brabelia$platform$security$api$SessionToken = class$( "com.brabelia.platform.security.api.SessionToken" ) ) : class$com$brabelia$platform$security$api$SessionToken ) ,
                                                       (Class) p4_replicateWithStreams( p4InStream, p4OutStream, class$java$util$Set == null ? ( class$java$util$Set = class$( "java.util.Set" ) ) : class$java$util$Set )
                                                   } );
                    }
                    catch ( NoSuchMethodException e1 ) {
                        // Failures to find or access the method become a P4RuntimeException, not
                        // one of the declared exceptions.
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0022" , e1 );
                    }
                    catch ( IllegalAccessException e2 ) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0024" , e2 );
                    }
                    catch ( InvocationTargetException e3 ) {
                        // The exception the delegate threw is unwrapped from
                        // InvocationTargetException and replicated. Declared types are rethrown as
                        // themselves, and anything else is wrapped in a P4RuntimeException.
                        Throwable finalEx = (Throwable) p4_replicate( e3.getTargetException() );

                        if ( finalEx instanceof AuthorizationMgmtException ) {
                            throw (AuthorizationMgmtException) finalEx;
                        }
                        else if ( finalEx instanceof ServiceException ) {
                            throw (ServiceException) finalEx;
                        }
                        else if ( finalEx instanceof RemoteException ) {
                            throw (RemoteException) finalEx;
                        }
                        else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0026" , finalEx );
                        }
                    }

                    // The reflective call returns the boolean boxed, so it is unboxed here.
                    return ( (Boolean) result ).booleanValue();
                }
            }
            else {
                // Remote path. call stays null until p4_newCall returns.
                Call call = null;

                try {
                    // This overload passes 33 and the String overload passes 34, so the two stay
                    // distinguishable.
                    call = p4_newCall( 33 );

                    ObjectOutput p4_out = call.getOutputStream();

                    // Arguments are written in parameter order. The receiving side must read them
                    // in the same order.
                    p4_out.writeObject( sessionToken );
                    p4_out.writeObject( groups );
                    p4_invoke( call );
                    return ( (DataInput) call.getResultStream() ).readBoolean();
                }
                catch ( AuthorizationMgmtException e ) {
                    throw e;
                }
                catch ( ServiceException e ) {
                    throw e;
                }
                catch ( RemoteException e ) {
                    throw e;
                }
                catch ( Exception e ) {
                    // RuntimeExceptions, including those raised by the P4 layer, are rethrown
                    // unchanged. Other checked exceptions, such as an IOException from
                    // writeObject, are wrapped as P4RuntimeException.
                    if ( ( class$java$lang$RuntimeException == null ? ( class$java$lang$RuntimeException = class$( "java.lang.RuntimeException" ) ) : class$java$lang$RuntimeException ).isAssignableFrom( e.getClass() ) ) {
                        throw (RuntimeException) e;
                    }
                    else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0011" , e );
                    }
                }
                finally {
                    // The call is finished and its input stream released on every exit: normal
                    // return, declared exception or wrapped exception.
                    p4_done( call );
                    call.releaseInputStream();
                }
            }
        }
        catch ( Throwable undeclared$ ) {
            // Every Throwable escaping the method goes through rethrow$, including the declared
            // exceptions rethrown above.
            throw rethrow$( undeclared$ );
        }
    }

    /**
     * Overload taking a single group name. It has the same structure as the Set overload.
     */
    public boolean isCallerInRole( SessionToken sessionToken, String group ) throws AuthorizationMgmtException, ServiceException, RemoteException {
        try {
            if ( isLocal ) {
                if ( p4remote == null ) {
                    throw new NoSuchObjectException( "" );
                }
                else {
                    Remote re = p4remote.delegate();

                    try {
                        AuthorizationServiceInterface service_object = (AuthorizationServiceInterface) re;

                        ReplicateOutputStream p4OutStream = p4_getReplicateOutput();
                        ReplicateInputStream p4InStream = p4_getReplicateInput( p4OutStream );
                        // Only the token is replicated and narrowed. group is passed to the
                        // delegate as is.
                        return service_object.isCallerInRole( (SessionToken) broker.narrow( p4_replicateWithStreams( p4InStream, p4OutStream, sessionToken ), class$com$brabelia$platform$security$api$SessionToken == null ? ( class$com$brabelia$platform$security$api$SessionToken = class$( "com.brabelia.platform.security.api.SessionToken" ) ) : class$com$brabelia$platform$security$api$SessionToken ), group );
                    }
                    catch ( ClassCastException e ) {}
                    catch ( RuntimeException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw e;
                    }
                    catch ( AuthorizationMgmtException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw (AuthorizationMgmtException) p4_replicate( e );
                    }
                    catch ( ServiceException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw (ServiceException) p4_replicate( e );
                    }
                    catch ( RemoteException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw (RemoteException) p4_replicate( e );
                    }

                    // The delegate could not be called directly: invoke it reflectively instead
                    ReplicateOutputStream p4OutStream = p4_getReplicateOutput();
                    ReplicateInputStream p4InStream = p4_getReplicateInput( p4OutStream );
                    Object result;

                    try {
                        // The String parameter type is not replicated, unlike the SessionToken
                        // type. It must still match the delegate's isCallerInRole(SessionToken,
                        // String).
                        result = p4_invokeReflect( re ,
                                                   "isCallerInRole" ,
                                                   new Object[] {
                                                       p4_replicateWithStreams( p4InStream, p4OutStream, sessionToken ) ,
                                                       group
                                                   } ,
                                                   new Class[] {
                                                       (Class) p4_replicateWithStreams( p4InStream, p4OutStream, class$com$brabelia$platform$security$api$SessionToken == null ? ( class$com$brabelia$platform$security$api$SessionToken = class$( "com.brabelia.platform.security.api.SessionToken" ) ) : class$com$brabelia$platform$security$api$SessionToken ) ,
                                                       class$java$lang$String == null ? ( class$java$lang$String = class$( "java.lang.String" ) ) : class$java$lang$String
                                                   } );
                    }
                    catch ( NoSuchMethodException e1 ) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0022" , e1 );
                    }
                    catch ( IllegalAccessException e2 ) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0024" , e2 );
                    }
                    catch ( InvocationTargetException e3 ) {
                        Throwable finalEx = (Throwable) p4_replicate( e3.getTargetException() );

                        if ( finalEx instanceof AuthorizationMgmtException ) {
                            throw (AuthorizationMgmtException) finalEx;
                        }
                        else if ( finalEx instanceof ServiceException ) {
                            throw (ServiceException) finalEx;
                        }
                        else if ( finalEx instanceof RemoteException ) {
                            throw (RemoteException) finalEx;
                        }
                        else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0026" , finalEx );
                        }
                    }

                    return ( (Boolean) result ).booleanValue();
                }
            }
            else {
                Call call = null;

                try {
                    // This number differs from the Set overload's 33. Swapping them would send
                    // each overload's arguments to the other.
                    call = p4_newCall( 34 );

                    ObjectOutput p4_out = call.getOutputStream();

                    // The write order, token then group name, must match the receiving side's read
                    // order.
                    p4_out.writeObject( sessionToken );
                    p4_out.writeObject( group );
                    p4_invoke( call );
                    return ( (DataInput) call.getResultStream() ).readBoolean();
                }
                catch ( AuthorizationMgmtException e ) {
                    throw e;
                }
                catch ( ServiceException e ) {
                    throw e;
                }
                catch ( RemoteException e ) {
                    throw e;
                }
                catch ( Exception e ) {
                    if ( ( class$java$lang$RuntimeException == null ? ( class$java$lang$RuntimeException = class$( "java.lang.RuntimeException" ) ) : class$java$lang$RuntimeException ).isAssignableFrom( e.getClass() ) ) {
                        throw (RuntimeException) e;
                    }
                    else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0011" , e );
                    }
                }
                finally {
                    // Runs whether p4_invoke returned or threw, so each Call is released once per
                    // invocation.
                    p4_done( call );
                    call.releaseInputStream();
                }
            }
        }
        catch ( Throwable undeclared$ ) {
            throw rethrow$( undeclared$ );
        }
    }

}
