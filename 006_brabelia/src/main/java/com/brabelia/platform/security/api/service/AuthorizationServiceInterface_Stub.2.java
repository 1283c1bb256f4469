package com.brabelia.platform.security.api.service;
import com.brabelia.platform.service.api.ServiceID;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectInput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/** 
 * <p>P4 stub for the AuthorizationServiceInterface. Calls go to the local
 * delegate when there is one, and over P4 otherwise.</p>
 */
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface
{
    /**
     * These Class fields start null, are filled on first use by the ternary expressions below, and
     * are then reused. They are the narrowing targets for broker.narrow and the type used in the
     * RuntimeException test.
     */
    static Class class$com$brabelia$platform$service$api$ServiceID;
    static Class class$java$util$Properties;
    static Class class$java$lang$RuntimeException;
    static Class class$java$lang$String;

    /**
     * <p>Gets the properties associated with this service.</p>
     * @return Properties service properties.
     * @throws RemoteException if the process of calling this method fails in the interface runtime.
     */
    public Properties getProperties() throws RemoteException {
        // A local stub with no remote object has no delegate to call, so it fails with
        // NoSuchObjectException and never falls back to a P4 call.
        if (isLocal) {
            if (p4remote != null) {
                Remote delegate = p4remote.delegate();
                try {
                    // Casting the delegate throws ClassCastException when it is not an
                    // AuthorizationServiceInterface; that case takes the reflective call below. On
                    // either path the result goes through p4_replicate and broker.narrow before it
                    // is returned.
                    return (Properties) broker.narrow(
                             p4_replicate(((AuthorizationServiceInterface)delegate).getProperties()), 
                             (class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties)
                           );
                } catch (ClassCastException e) {
                    // ClassCastException is a subclass of RuntimeException, so this catch must
                    // stay ahead of the RuntimeException catch below; Java rejects a catch block
                    // that an earlier one already covers. Reflection looks up getProperties by
                    // name with no parameters.
                    Object[] params = new Object[0]; 
                    Class[] paramTypes = new Class[0]; 
                    // Exceptions thrown from this reflective handler skip the sibling catch blocks
                    // below, so failures on this path are never logged.
                    try {
                        return (Properties) broker.narrow(
                                 p4_replicate(p4_invokeReflect((Remote)delegate, "getProperties", params, paramTypes)), 
                                 (class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties)
                               );
                    } catch (NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch (IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch (InvocationTargetException ex) {
                        // Only a RemoteException thrown by the delegate keeps its type. Any other
                        // exception, including a RuntimeException, is wrapped as p4_0026, whereas
                        // the same RuntimeException from the direct call propagates unchanged.
                        Throwable t = (Throwable) p4_replicate(ex.getTargetException());
                        if (t instanceof RemoteException) {
                            throw (RemoteException)t;
                        } else {
                            // else we don't know what to do with it
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                } catch (RuntimeException ex) {
                    // Runtime failures of the direct call are logged at debug level and rethrown
                    // unchanged. A RemoteException is logged the same way, but what gets thrown is
                    // the result of p4_replicate.
                    broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                } catch (RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(ex);
                }
            }
            // else we have to throw an exception
            throw new NoSuchObjectException("");
        }
        // else we have to make a normal RMI/P4 interaction
        Call call = null;
        try {
            // The number given here is all that tells this call apart from the other methods'
            // calls; each method in this stub uses its own, 4 to 7. No arguments are written to
            // the output stream.
            call = p4_newCall(4);
            call.getOutputStream();
            p4_invoke(call);
            ObjectInput in = ((ObjectInput)call.getResultStream());
            Object result = in.readObject();
            try {
            // A plain cast is tried first, and broker.narrow is used only when the decoded object
            // is not directly a Properties.
            return (Properties) result;
            } catch (ClassCastException e) {
                return (Properties) broker.narrow(
                             result, 
                             (class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties)
                         );
            }
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            // Same test as instanceof RuntimeException. Unchecked exceptions leave unchanged,
            // while checked ones, such as the IOException or ClassNotFoundException that
            // readObject can throw, are wrapped as p4_0011.
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex); 
        } finally {
            // This runs on return and on every exception, so the call is always ended and its
            // result stream released after the result has been read.
            p4_done(call);
            call.releaseInputStream();
        }
    }

    /**
     * <p>Returns the unique ID for this service.</p>
     * @return ServiceID
     * @throws RemoteException if the process of calling this method fails in the interface runtime.
     */
    public ServiceID getID() throws RemoteException {
        // Same flow as getProperties, with ServiceID as the narrowing target and call number 5.
        if (isLocal) {
            if (p4remote != null) {
                Remote delegate = p4remote.delegate();
                try {
                    return (ServiceID) broker.narrow(
                             p4_replicate(((AuthorizationServiceInterface)delegate).getID()), 
                             (class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID")) : class$com$brabelia$platform$service$api$ServiceID)
                           );
                } catch (ClassCastException e) {
                    Object[] params = new Object[0]; 
                    Class[] paramTypes = new Class[0]; 
                    try {
                        return (ServiceID) broker.narrow(
                                 p4_replicate(p4_invokeReflect((Remote)delegate, "getID", params, paramTypes)), 
                                 (class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID")) : class$com$brabelia$platform$service$api$ServiceID)
                               );
                    } catch (NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch (IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch (InvocationTargetException ex) {
                        Throwable t = (Throwable) p4_replicate(ex.getTargetException());
                        if (t instanceof RemoteException) {
                            throw (RemoteException)t;
                        } else {
                            // else we don't know what to do with it
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                } catch (RuntimeException ex) {
                    broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                } catch (RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(ex);
                }
            }
            // else we have to throw an exception
            throw new NoSuchObjectException("");
        }
        // else we have to make a normal RMI/P4 interaction
        Call call = null;
        try {
            call = p4_newCall(5);
            call.getOutputStream();
            p4_invoke(call);
            ObjectInput in = ((ObjectInput)call.getResultStream());
            Object result = in.readObject();
            try {
            return (ServiceID) result;
            } catch (ClassCastException e) {
                return (ServiceID) broker.narrow(
                             result, 
                             (class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID")) : class$com$brabelia$platform$service$api$ServiceID)
                         );
            }
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex); 
        } finally {
            p4_done(call);
            call.releaseInputStream();
        }
    }

    /** 
     * Returns the type of service.
     * @return String service type
     * @throws RemoteException if the process of calling this method fails in the
     * interface runtime.
     */
    public String getServiceType() throws RemoteException {
        // Same flow as getProperties, except that the local result is neither replicated nor
        // narrowed; call number 6.
        if (isLocal) {
            if (p4remote != null) {
                Remote delegate = p4remote.delegate();
                try {
                    // The String from the local call is returned as it is, without p4_replicate or
                    // broker.narrow, unlike getProperties and getID.
                    return ((AuthorizationServiceInterface)delegate).getServiceType();
                } catch (ClassCastException e) {
                    Object[] params = new Object[0]; 
                    Class[] paramTypes = new Class[0]; 
                    try {
                        return (String)p4_invokeReflect((Remote)delegate, "getServiceType", params, paramTypes);
                    } catch (NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch (IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch (InvocationTargetException ex) {
                        Throwable t = (Throwable) p4_replicate(ex.getTargetException());
                        if (t instanceof RemoteException) {
                            throw (RemoteException)t;
                        } else {
                            // else we don't know what to do with it
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                } catch (RuntimeException ex) {
                    broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                } catch (RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(ex);
                }
            }
            // else we have to throw an exception
            throw new NoSuchObjectException("");
        }
        // else we have to make a normal RMI/P4 interaction
        Call call = null;
        try {
            call = p4_newCall(6);
            call.getOutputStream();
            p4_invoke(call);
            ObjectInput in = ((ObjectInput)call.getResultStream());
            Object result = in.readObject();
            try {
            return (String) result;
            } catch (ClassCastException e) {
                return (String) broker.narrow(
                             result, 
                             (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)
                         );
            }
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex); 
        } finally {
            p4_done(call);
            call.releaseInputStream();
        }
    }

    /** 
     * Returns the current state of the service.
     * @return int current state
     * @throws RemoteException if the process of calling this method fails in the
     * interface runtime.
     */
    public int getCurrentState() throws RemoteException {
        // Same flow as getProperties, except that the int result needs no replication or
        // narrowing; call number 7.
        if (isLocal) {
            if (p4remote != null) {
                Remote delegate = p4remote.delegate();
                try {
                    return ((AuthorizationServiceInterface)delegate).getCurrentState();
                } catch (ClassCastException e) {
                    Object[] params = new Object[0]; 
                    Class[] paramTypes = new Class[0]; 
                    try {
                        // The reflective call returns the int boxed as an Integer, so it is
                        // unboxed with intValue.
                        return ((Integer)p4_invokeReflect((Remote)delegate, "getCurrentState", params, paramTypes)).intValue();
                    } catch (NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch (IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch (InvocationTargetException ex) {
                        Throwable t = (Throwable) p4_replicate(ex.getTargetException());
                        if (t instanceof RemoteException) {
                            throw (RemoteException)t;
                        } else {
                            // else we don't know what to do with it
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                } catch (RuntimeException ex) {
                    broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                } catch (RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(ex);
                }
            }
            // else we have to throw an exception
            throw new NoSuchObjectException("");
        }
        // else we have to make a normal RMI/P4 interaction
        Call call = null;
        try {
            call = p4_newCall(7);
            call.getOutputStream();
            p4_invoke(call);
            // The int is read as a primitive from the result stream, so there is no object to cast
            // or narrow, unlike the other three methods.
            DataInput in = ((DataInput)call.getResultStream());
            return in.readInt();
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex); 
        } finally {
            p4_done(call);
            call.releaseInputStream();
        }
    }

}
