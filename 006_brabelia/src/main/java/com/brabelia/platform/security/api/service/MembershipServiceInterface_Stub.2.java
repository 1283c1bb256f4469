package com.brabelia.platform.security.api.service;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Properties;

/**
 * Client-side stub for MembershipServiceInterface over P4. When isLocal is set, every method calls
 * the delegate directly, falling back to reflection if the interface cast fails. Otherwise it
 * sends a numbered P4 call and reads the reply from the result stream.
 */
public class MembershipServiceInterface_Stub extends StubImpl implements MembershipServiceInterface {

    /**
     * Each of these Class fields stays null until its first use, when class$ fills it from the
     * class name; later calls reuse the stored value.
     */
    static Class class$com$brabelia$platform$service$api$ServiceID;

    static Class class$java$util$Properties;

    static Class class$java$lang$RuntimeException;

    static Class class$java$lang$String;

    static Class class$java$util$Date;

    /**
     * @see com.brabelia.platform.service.api.ServiceInterface#getID()
     */
    public com.brabelia.platform.service.api.ServiceID getID() throws java.rmi.RemoteException {
        // any throwable, checked ones included, leaves the method unchanged
        try {
            // When isLocal is set, the call goes straight to the object returned by
            // p4remote.delegate() instead of through a P4 call.
            if (isLocal == true) {
                // An unset p4remote leaves nothing to delegate to. It is reported as
                // NoSuchObjectException, which is a RemoteException the caller already has to
                // handle.
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote localobj = p4remote.delegate();
                try {
                    // If the delegate does not implement MembershipServiceInterface as seen by
                    // this class, the cast fails and the method is looked up by name through
                    // reflection instead.
                    MembershipServiceInterface _p4_local = (MembershipServiceInterface) localobj;
                    // The local result goes through p4_replicate and broker.narrow before the
                    // cast, and the reflective fallback below does the same.
                    return (com.brabelia.platform.service.api.ServiceID) broker.narrow(p4_replicate(_p4_local.getID()),
                            class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID"))
                                    : class$com$brabelia$platform$service$api$ServiceID);
                } catch (ClassCastException cce) {
                    // This fallback also receives a ClassCastException raised inside the target's
                    // own getID or by the cast of its result. In that case the method is invoked a
                    // second time, through reflection.
                    java.lang.Object[] _p4_arguments = new java.lang.Object[0];
                    // getID takes no arguments, so both the argument values and the parameter
                    // types used for the reflective lookup are empty.
                    java.lang.Class[] _p4_parameters = new java.lang.Class[0];
                    try {
                        Object _p4__tmp = p4_invokeReflect(localobj, "getID", _p4_arguments, _p4_parameters);
                        return (com.brabelia.platform.service.api.ServiceID) broker.narrow(p4_replicate(_p4__tmp),
                                class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID"))
                                        : class$com$brabelia$platform$service$api$ServiceID);
                    } catch (java.lang.NoSuchMethodException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _p4_ee);
                    } catch (java.lang.IllegalAccessException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _p4_ee);
                    } catch (InvocationTargetException _p4_ee) {
                        // The target's exception is unwrapped from InvocationTargetException. A
                        // RemoteException reaches the caller as itself, while any other, runtime
                        // ones included, is wrapped in a P4RuntimeException. The direct call
                        // instead lets runtime exceptions through unchanged.
                        java.lang.Throwable _p4_target = (java.lang.Throwable) p4_replicate(_p4_ee.getTargetException());
                        if (_p4_target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) _p4_target;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _p4_target);
                    }
                } catch (RuntimeException _p4_ex6) {
                    broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
                    broker.log(_p4_ex6, P4ObjectBroker.debug);
                    throw _p4_ex6;
                } catch (java.rmi.RemoteException _p4_ex5) {
                    broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
                    broker.log(_p4_ex5, P4ObjectBroker.debug);
                    // A RemoteException from the direct call goes through p4_replicate before it
                    // is rethrown.
                    throw (java.rmi.RemoteException) p4_replicate(_p4_ex5);
                }
            }
            com.sap.engine.services.rmi_p4.Call _p4_call = null;
            try {
                java.io.ObjectInput _p4_input;
                try {
                    // Each method passes its own number to p4_newCall: getProperties 4, getID 5,
                    // getServiceType 6, getCurrentState 7, getStateChangeTime 8.
                    _p4_call = p4_newCall(5);
                    // Nothing is written to the output stream because the method takes no
                    // arguments, so the returned stream is not used.
                    _p4_call.getOutputStream();
                    p4_invoke(_p4_call);
                    _p4_input = (java.io.ObjectInput) _p4_call.getResultStream();
                    Object _p4_result = _p4_input.readObject();
                    try {
                        // A plain cast is tried first, and broker.narrow is used only when the
                        // received object is not directly a ServiceID.
                        return (com.brabelia.platform.service.api.ServiceID) _p4_result;
                    } catch (ClassCastException _p4_old_runtime) {
                        return (com.brabelia.platform.service.api.ServiceID) broker.narrow(_p4_result,
                                class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID"))
                                        : class$com$brabelia$platform$service$api$ServiceID);
                    }
                } catch (java.rmi.RemoteException _p4_ee) {
                    // RemoteException has to be caught before the general Exception handler, which
                    // would otherwise wrap it in a P4RuntimeException.
                    throw _p4_ee;
                } catch (java.lang.Exception _p4_e) {
                    // Runtime exceptions pass through unchanged. Checked ones, such as the
                    // IOException or ClassNotFoundException that readObject can throw, are handed
                    // to getException and rethrown as a P4RuntimeException.
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(_p4_e.getClass())) {
                        throw (java.lang.RuntimeException) _p4_e;
                    }
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _p4_e);
                }
            } finally {
                // Runs on every exit from the call, normal returns included, and p4_done is always
                // called before the input stream is released.
                p4_done(_p4_call);
                _p4_call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public String getServiceType() throws java.rmi.RemoteException {
        // any throwable, checked ones included, leaves the method unchanged
        try {
            if (isLocal == true) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote localobj = p4remote.delegate();
                try {
                    MembershipServiceInterface _p4_local = (MembershipServiceInterface) localobj;
                    // The String is returned directly, without the p4_replicate and broker.narrow
                    // steps the other object results go through.
                    return ((String) _p4_local.getServiceType());
                } catch (ClassCastException cce) {
                    java.lang.Object[] _p4_arguments = new java.lang.Object[0];
                    java.lang.Class[] _p4_parameters = new java.lang.Class[0];
                    try {
                        Object _p4__tmp = p4_invokeReflect(localobj, "getServiceType", _p4_arguments, _p4_parameters);
                        return ((String) _p4__tmp);
                    } catch (java.lang.NoSuchMethodException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _p4_ee);
                    } catch (java.lang.IllegalAccessException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _p4_ee);
                    } catch (InvocationTargetException _p4_ee) {
                        java.lang.Throwable _p4_target = (java.lang.Throwable) p4_replicate(_p4_ee.getTargetException());
                        if (_p4_target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) _p4_target;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _p4_target);
                    }
                } catch (RuntimeException _p4_ex6) {
                    broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
                    broker.log(_p4_ex6, P4ObjectBroker.debug);
                    throw _p4_ex6;
                } catch (java.rmi.RemoteException _p4_ex5) {
                    broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
                    broker.log(_p4_ex5, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException) p4_replicate(_p4_ex5);
                }
            }
            com.sap.engine.services.rmi_p4.Call _p4_call = null;
            try {
                java.io.ObjectInput _p4_input;
                try {
                    _p4_call = p4_newCall(6);
                    _p4_call.getOutputStream();
                    p4_invoke(_p4_call);
                    _p4_input = (java.io.ObjectInput) _p4_call.getResultStream();
                    Object _p4_result = _p4_input.readObject();
                    try {
                        return ((java.lang.String) _p4_result);
                    } catch (ClassCastException _p4_old_runtime) {
                        return (String) broker.narrow(_p4_result,
                                class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                    }
                } catch (java.rmi.RemoteException _p4_ee) {
                    throw _p4_ee;
                } catch (java.lang.Exception _p4_e) {
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(_p4_e.getClass())) {
                        throw (java.lang.RuntimeException) _p4_e;
                    }
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _p4_e);
                }
            } finally {
                p4_done(_p4_call);
                _p4_call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public int getCurrentState() throws java.rmi.RemoteException {
        // any throwable, checked ones included, leaves the method unchanged
        try {
            if (isLocal == true) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote localobj = p4remote.delegate();
                try {
                    MembershipServiceInterface _p4_local = (MembershipServiceInterface) localobj;
                    // The direct call returns the int as is; only the reflective path below has to
                    // unbox it.
                    return ((int) _p4_local.getCurrentState());
                } catch (ClassCastException cce) {
                    java.lang.Object[] _p4_arguments = new java.lang.Object[0];
                    java.lang.Class[] _p4_parameters = new java.lang.Class[0];
                    try {
                        Object _p4__tmp = p4_invokeReflect(localobj, "getCurrentState", _p4_arguments, _p4_parameters);
                        // The reflective result arrives boxed. A null or non-Integer value fails
                        // here with NullPointerException or ClassCastException rather than with a
                        // RemoteException.
                        return ((java.lang.Integer) _p4__tmp).intValue();
                    } catch (java.lang.NoSuchMethodException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _p4_ee);
                    } catch (java.lang.IllegalAccessException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _p4_ee);
                    } catch (InvocationTargetException _p4_ee) {
                        java.lang.Throwable _p4_target = (java.lang.Throwable) p4_replicate(_p4_ee.getTargetException());
                        if (_p4_target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) _p4_target;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _p4_target);
                    }
                } catch (RuntimeException _p4_ex6) {
                    broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
                    broker.log(_p4_ex6, P4ObjectBroker.debug);
                    throw _p4_ex6;
                } catch (java.rmi.RemoteException _p4_ex5) {
                    broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
                    broker.log(_p4_ex5, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException) p4_replicate(_p4_ex5);
                }
            }
            com.sap.engine.services.rmi_p4.Call _p4_call = null;
            try {
                java.io.DataInput _p4_input;
                try {
                    _p4_call = p4_newCall(7);
                    _p4_call.getOutputStream();
                    p4_invoke(_p4_call);
                    // The int comes back as raw data, not as a serialized object, so the result
                    // stream is read as DataInput. A stream that ends early makes readInt throw an
                    // IOException, which is wrapped below.
                    _p4_input = (java.io.DataInput) _p4_call.getResultStream();
                    return ((int) _p4_input.readInt());
                } catch (java.rmi.RemoteException _p4_ee) {
                    throw _p4_ee;
                } catch (java.lang.Exception _p4_e) {
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(_p4_e.getClass())) {
                        throw (java.lang.RuntimeException) _p4_e;
                    }
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _p4_e);
                }
            } finally {
                p4_done(_p4_call);
                _p4_call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * @see com.brabelia.platform.service.api.ServiceInterface#getStateChangeTime()
     */
    public java.util.Date getStateChangeTime() throws java.rmi.RemoteException {
        // any throwable, checked ones included, leaves the method unchanged
        try {
            if (isLocal == true) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote localobj = p4remote.delegate();
                try {
                    MembershipServiceInterface _p4_local = (MembershipServiceInterface) localobj;
                    return (Date) broker.narrow(p4_replicate(_p4_local.getStateChangeTime()),
                            class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date);
                } catch (ClassCastException cce) {
                    java.lang.Object[] _p4_arguments = new java.lang.Object[0];
                    java.lang.Class[] _p4_parameters = new java.lang.Class[0];
                    try {
                        Object _p4__tmp = p4_invokeReflect(localobj, "getStateChangeTime", _p4_arguments, _p4_parameters);
                        return (Date) broker.narrow(p4_replicate(_p4__tmp),
                                class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date);
                    } catch (java.lang.NoSuchMethodException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _p4_ee);
                    } catch (java.lang.IllegalAccessException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _p4_ee);
                    } catch (InvocationTargetException _p4_ee) {
                        java.lang.Throwable _p4_target = (java.lang.Throwable) p4_replicate(_p4_ee.getTargetException());
                        if (_p4_target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) _p4_target;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _p4_target);
                    }
                } catch (RuntimeException _p4_ex6) {
                    broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
                    broker.log(_p4_ex6, P4ObjectBroker.debug);
                    throw _p4_ex6;
                } catch (java.rmi.RemoteException _p4_ex5) {
                    broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
                    broker.log(_p4_ex5, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException) p4_replicate(_p4_ex5);
                }
            }
            com.sap.engine.services.rmi_p4.Call _p4_call = null;
            try {
                java.io.ObjectInput _p4_input;
                try {
                    _p4_call = p4_newCall(8);
                    _p4_call.getOutputStream();
                    p4_invoke(_p4_call);
                    _p4_input = (java.io.ObjectInput) _p4_call.getResultStream();
                    Object _p4_result = _p4_input.readObject();
                    try {
                        return (java.util.Date) _p4_result;
                    } catch (ClassCastException _p4_old_runtime) {
                        return (java.util.Date) broker.narrow(_p4_result,
                                class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date);
                    }
                } catch (java.rmi.RemoteException _p4_ee) {
                    throw _p4_ee;
                } catch (java.lang.Exception _p4_e) {
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(_p4_e.getClass())) {
                        throw (java.lang.RuntimeException) _p4_e;
                    }
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _p4_e);
                }
            } finally {
                p4_done(_p4_call);
                _p4_call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * @see com.brabelia.platform.service.api.ServiceInterface#getProperties()
     */
    public java.util.Properties getProperties() throws java.rmi.RemoteException {
        // any throwable, checked ones included, leaves the method unchanged
        try {
            if (isLocal == true) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote localobj = p4remote.delegate();
                try {
                    MembershipServiceInterface _p4_local = (MembershipServiceInterface) localobj;
                    return (Properties) broker.narrow(p4_replicate(_p4_local.getProperties()),
                            class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
                } catch (ClassCastException cce) {
                    java.lang.Object[] _p4_arguments = new java.lang.Object[0];
                    java.lang.Class[] _p4_parameters = new java.lang.Class[0];
                    try {
                        Object _p4__tmp = p4_invokeReflect(localobj, "getProperties", _p4_arguments, _p4_parameters);
                        return (Properties) broker.narrow(p4_replicate(_p4__tmp),
                                class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
                    } catch (java.lang.NoSuchMethodException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _p4_ee);
                    } catch (java.lang.IllegalAccessException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _p4_ee);
                    } catch (InvocationTargetException _p4_ee) {
                        java.lang.Throwable _p4_target = (java.lang.Throwable) p4_replicate(_p4_ee.getTargetException());
                        if (_p4_target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) _p4_target;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _p4_target);
                    }
                } catch (RuntimeException _p4_ex6) {
                    broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
                    broker.log(_p4_ex6, P4ObjectBroker.debug);
                    throw _p4_ex6;
                } catch (java.rmi.RemoteException _p4_ex5) {
                    broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
                    broker.log(_p4_ex5, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException) p4_replicate(_p4_ex5);
                }
            }
            com.sap.engine.services.rmi_p4.Call _p4_call = null;
            try {
                java.io.ObjectInput _p4_input;
                try {
                    _p4_call = p4_newCall(4);
                    _p4_call.getOutputStream();
                    p4_invoke(_p4_call);
                    _p4_input = (java.io.ObjectInput) _p4_call.getResultStream();
                    Object _p4_result = _p4_input.readObject();
                    try {
                        return (java.util.Properties) _p4_result;
                    } catch (ClassCastException _p4_old_runtime) {
                        return (java.util.Properties) broker.narrow(_p4_result,
                                class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
                    }
                } catch (java.rmi.RemoteException _p4_ee) {
                    throw _p4_ee;
                } catch (java.lang.Exception _p4_e) {
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(_p4_e.getClass())) {
                        throw (java.lang.RuntimeException) _p4_e;
                    }
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _p4_e);
                }
            } finally {
                p4_done(_p4_call);
                _p4_call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

}
