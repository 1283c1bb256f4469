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
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Properties;

/**
 * Client stub for SessionServiceInterface. Each method either calls the object in the same process
 * (isLocal) or sends a numbered call through the P4 broker and reads the reply from the result
 * stream.
 */
public class SessionServiceInterface_Stub extends StubImpl implements SessionServiceInterface {
    /**
     * These Class fields start null. Each is filled on first need by the "field == null ? (field =
     * class$(...)) : field" pattern below and reused after that.
     */
    static Class class$com$brabelia$platform$service$api$ServiceID;
    static Class class$java$util$Properties;
    static Class class$java$lang$RuntimeException;
    static Class class$java$lang$String;
    static Class class$java$util$Date;

    /**
     * Returns the properties of this service.
     * @return the service properties
     * @throws RemoteException if error occurs
     */
    public Properties getProperties() throws RemoteException {
        // In-process path. The result and any RemoteException go through p4_replicate before
        // reaching the caller, so the caller gets what p4_replicate yields, not necessarily the
        // delegate's own object.
        if (this.isLocal) {
            // A local stub with no p4remote has no object to call, so it throws
            // NoSuchObjectException with an empty message.
            if (this.p4remote != null) {
                java.rmi.Remote delegate = this.p4remote.delegate();
                try {
                    // Any ClassCastException raised in this statement leads to the reflective
                    // retry below, calling getProperties again. That includes one thrown by the
                    // cast, by narrow, or by the delegate's getProperties itself.
                    return (Properties) this.broker.narrow(this
                            .p4_replicate(((SessionServiceInterface) delegate).getProperties()),
                            class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
                } catch (ClassCastException ex) {
                    // delegate cannot be cast here, so invoke it reflectively
                    Object[] params = new Object[]{};
                    // An empty parameter list matches the no-argument getProperties when the
                    // method is looked up reflectively.
                    Class[] params_type = new Class[]{};
                    try {
                        return (Properties) this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(delegate, "getProperties",
                                params, params_type)), class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties"))
                                : class$java$util$Properties);
                    } catch (NoSuchMethodException ee) {
                        // Exceptions thrown in these nested catch clauses skip the sibling
                        // RuntimeException and RemoteException catches below, so they are not
                        // logged.
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        // A RemoteException from the target is rethrown with its type kept. Any
                        // other target exception, runtime ones included, is wrapped in a
                        // P4RuntimeException. By contrast, the direct call's runtime exceptions
                        // are rethrown unchanged.
                        Throwable tex = (Throwable) this.p4_replicate(ee.getTargetException());
                        if (tex instanceof RemoteException) {
                            throw (RemoteException) tex;
                        } else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tex);
                        }
                    }
                } catch (RuntimeException re) {
                    // Only exceptions from the direct call reach these two catches. They are
                    // logged at debug level before being rethrown.
                    this.broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
                    this.broker.log(re, P4ObjectBroker.debug);
                    // Runtime exceptions are rethrown as they are, without p4_replicate.
                    throw re;
                } catch (RemoteException ce) {
                    this.broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
                    this.broker.log(ce, P4ObjectBroker.debug);
                    // Unlike runtime exceptions, a RemoteException is replicated before it is
                    // rethrown.
                    throw (RemoteException) this.p4_replicate(ce);
                }
            } else {
                throw new NoSuchObjectException("");
            }
        } else {
            Call call = null;
            try {
                // Remote path. Each method here uses its own call number, from 4 for getProperties
                // to 8 for getStateChangeTime.
                call = this.p4_newCall(4);
                // getProperties takes no arguments, so nothing is written to the output stream.
                call.getOutputStream();
                this.p4_invoke(call);
                java.lang.Object tmp_ret___ = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    // The plain cast is tried first. broker.narrow is used only when the
                    // deserialized object is not directly a Properties.
                    return (Properties) tmp_ret___;
                } catch (ClassCastException ex) {
                    return (Properties) this.broker.narrow(tmp_ret___,
                            class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
                }
            } catch (RemoteException ex) {
                // RemoteException passes through as is. It must be caught before the general
                // Exception handler below, or it would be wrapped.
                throw ex;
            } catch (Exception ex) {
                // Runtime exceptions are rethrown unchanged. Other checked exceptions, such as
                // those readObject can throw, are wrapped in a P4RuntimeException, since this
                // method declares only RemoteException.
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                        : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
                }
            } finally {
                // Runs whether the call returned or threw, so p4_done is called and the input
                // stream released on every outcome.
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the ServiceID that uniquely identifies this service.
     * @return the identifier that identifies this service
     * @throws RemoteException if error occurs
     */
    public ServiceID getID() throws RemoteException {
        if (this.isLocal) {
            if (this.p4remote != null) {
                java.rmi.Remote delegate = this.p4remote.delegate();
                try {
                    // Same flow as getProperties. Any ClassCastException here, including one from
                    // the delegate's getID, triggers the reflective retry.
                    return (ServiceID) this.broker.narrow(this.p4_replicate(((SessionServiceInterface) delegate).getID()),
                            class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID"))
                                    : class$com$brabelia$platform$service$api$ServiceID);
                } catch (ClassCastException ex) {
                    // delegate cannot be cast here, so invoke it reflectively
                    Object[] params = new Object[]{};
                    Class[] params_type = new Class[]{};
                    try {
                        return (ServiceID) this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(delegate, "getID", params,
                                params_type)), class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID"))
                                : class$com$brabelia$platform$service$api$ServiceID);
                    } catch (NoSuchMethodException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        // A RemoteException from the target keeps its type. Everything else is
                        // wrapped in a P4RuntimeException.
                        Throwable tex = (Throwable) this.p4_replicate(ee.getTargetException());
                        if (tex instanceof RemoteException) {
                            throw (RemoteException) tex;
                        } else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tex);
                        }
                    }
                } catch (RuntimeException re) {
                    this.broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
                    this.broker.log(re, P4ObjectBroker.debug);
                    throw re;
                } catch (RemoteException ce) {
                    this.broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
                    this.broker.log(ce, P4ObjectBroker.debug);
                    throw (RemoteException) this.p4_replicate(ce);
                }
            } else {
                throw new NoSuchObjectException("");
            }
        } else {
            Call call = null;
            try {
                // Call number 5 is used only by getID in this stub.
                call = this.p4_newCall(5);
                call.getOutputStream();
                this.p4_invoke(call);
                java.lang.Object tmp_ret___ = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    // The plain cast is tried first. narrow is used only when the object is not
                    // directly a ServiceID.
                    return (ServiceID) tmp_ret___;
                } catch (ClassCastException ex) {
                    return (ServiceID) this.broker
                            .narrow(tmp_ret___, class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID"))
                                    : class$com$brabelia$platform$service$api$ServiceID);
                }
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception ex) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                        : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
                }
            } finally {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the type of this service.
     * @return name of this type
     * @throws RemoteException if error occurs
     */
    public String getServiceType() throws RemoteException {
        if (this.isLocal) {
            if (this.p4remote != null) {
                java.rmi.Remote delegate = this.p4remote.delegate();
                try {
                    // Unlike the object-returning methods, the String is returned as is, with no
                    // p4_replicate or narrow, on both the direct and the reflective path.
                    return ((SessionServiceInterface) delegate).getServiceType();
                } catch (ClassCastException ex) {
                    // delegate cannot be cast here, so invoke it reflectively
                    Object[] params = new Object[]{};
                    Class[] params_type = new Class[]{};
                    try {
                        return (String) this.p4_invokeReflect(delegate, "getServiceType", params, params_type);
                    } catch (NoSuchMethodException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        // A RemoteException from the target keeps its type. Everything else is
                        // wrapped in a P4RuntimeException.
                        Throwable tex = (Throwable) this.p4_replicate(ee.getTargetException());
                        if (tex instanceof RemoteException) {
                            throw (RemoteException) tex;
                        } else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tex);
                        }
                    }
                } catch (RuntimeException re) {
                    this.broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
                    this.broker.log(re, P4ObjectBroker.debug);
                    throw re;
                } catch (RemoteException ce) {
                    this.broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
                    this.broker.log(ce, P4ObjectBroker.debug);
                    throw (RemoteException) this.p4_replicate(ce);
                }
            } else {
                throw new NoSuchObjectException("");
            }
        } else {
            Call call = null;
            try {
                // Call number 6 is used only by getServiceType in this stub.
                call = this.p4_newCall(6);
                call.getOutputStream();
                this.p4_invoke(call);
                java.lang.Object tmp_ret___ = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    // A null reply casts to String without error and is returned as null.
                    return (String) tmp_ret___;
                } catch (ClassCastException ex) {
                    return (String) this.broker.narrow(tmp_ret___, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
                            : class$java$lang$String);
                }
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception ex) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                        : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
                }
            } finally {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the current state of this service.
     * @return current state
     * @throws RemoteException if error occurs
     */
    public int getCurrentState() throws RemoteException {
        if (this.isLocal) {
            if (this.p4remote != null) {
                java.rmi.Remote delegate = this.p4remote.delegate();
                try {
                    // The int result needs no replicate or narrow.
                    return ((SessionServiceInterface) delegate).getCurrentState();
                } catch (ClassCastException ex) {
                    // delegate cannot be cast here, so invoke it reflectively
                    Object[] params = new Object[]{};
                    Class[] params_type = new Class[]{};
                    try {
                        // The reflective call returns the int boxed, so it is unboxed here. A null
                        // result would throw NullPointerException, and that is not caught by the
                        // catch clauses of this inner try.
                        return ((Integer) this.p4_invokeReflect(delegate, "getCurrentState", params, params_type)).intValue();
                    } catch (NoSuchMethodException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        Throwable tex = (Throwable) this.p4_replicate(ee.getTargetException());
                        if (tex instanceof RemoteException) {
                            throw (RemoteException) tex;
                        } else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tex);
                        }
                    }
                } catch (RuntimeException re) {
                    this.broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
                    this.broker.log(re, P4ObjectBroker.debug);
                    throw re;
                } catch (RemoteException ce) {
                    this.broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
                    this.broker.log(ce, P4ObjectBroker.debug);
                    throw (RemoteException) this.p4_replicate(ce);
                }
            } else {
                throw new NoSuchObjectException("");
            }
        } else {
            Call call = null;
            try {
                // Call number 7 is used only by getCurrentState in this stub.
                call = this.p4_newCall(7);
                call.getOutputStream();
                this.p4_invoke(call);
                // The primitive reply is read with readInt, not readObject, so no cast or narrow
                // is needed.
                int tmp_ret___ = ((DataInput) call.getResultStream()).readInt();
                return tmp_ret___;
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception ex) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                        : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
                }
            } finally {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the timestamp of when this service's state was last changed.
     * @return time of last state change
     * @throws RemoteException if error occurs
     */
    public Date getStateChangeTime() throws RemoteException {
        if (this.isLocal) {
            if (this.p4remote != null) {
                java.rmi.Remote delegate = this.p4remote.delegate();
                try {
                    // Same flow as getProperties. The Date goes through p4_replicate and then
                    // narrow before it is returned.
                    return (Date) this.broker.narrow(this.p4_replicate(((SessionServiceInterface) delegate).getStateChangeTime()),
                            class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date);
                } catch (ClassCastException ex) {
                    // delegate cannot be cast here, so invoke it reflectively
                    Object[] params = new Object[]{};
                    Class[] params_type = new Class[]{};
                    try {
                        return (Date) this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(delegate, "getStateChangeTime",
                                params, params_type)), class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date);
                    } catch (NoSuchMethodException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        // A RemoteException from the target keeps its type. Everything else is
                        // wrapped in a P4RuntimeException.
                        Throwable tex = (Throwable) this.p4_replicate(ee.getTargetException());
                        if (tex instanceof RemoteException) {
                            throw (RemoteException) tex;
                        } else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tex);
                        }
                    }
                } catch (RuntimeException re) {
                    this.broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
                    this.broker.log(re, P4ObjectBroker.debug);
                    throw re;
                } catch (RemoteException ce) {
                    this.broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
                    this.broker.log(ce, P4ObjectBroker.debug);
                    throw (RemoteException) this.p4_replicate(ce);
                }
            } else {
                throw new NoSuchObjectException("");
            }
        } else {
            Call call = null;
            try {
                // Call number 8 is used only by getStateChangeTime in this stub.
                call = this.p4_newCall(8);
                call.getOutputStream();
                this.p4_invoke(call);
                java.lang.Object tmp_ret___ = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    // The plain cast is tried first. narrow is used only when the object is not
                    // directly a Date.
                    return (Date) tmp_ret___;
                } catch (ClassCastException ex) {
                    return (Date) this.broker.narrow(tmp_ret___, class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date"))
                            : class$java$util$Date);
                }
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception ex) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                        : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
                }
            } finally {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }
}
