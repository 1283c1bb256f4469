package com.brabelia.platform.security.api.service;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.platform.security.api.AuthorizationRealm;
import com.brabelia.platform.service.api.exception.ServiceException;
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
import java.util.List;

/**
 * Client stub for AuthorizationServiceInterface over SAP P4. Each method has two paths. When
 * isLocal is set, it calls the delegate in the same process and passes the realm and the result
 * through replication. Otherwise it writes the arguments into a Call and reads the reply from the
 * result stream.
 */
public class AuthorizationServiceInterface_Stub
        extends StubImpl
        implements AuthorizationServiceInterface {

    /**
     * Class objects are looked up by name on first use and kept in these fields, so later calls
     * skip the lookup.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$java$lang$String;
    static Class class$com$brabelia$platform$security$api$AuthorizationRealm;
    static Class class$java$util$List;

    public List getGroupEntitlements(AuthorizationRealm realm, String name) throws AuthorizationMgmtException, ServiceException, RemoteException {
        try {
            if (super.isLocal) {
                if (super.p4remote == null) {
                    // A local stub with no p4remote has no target, so it fails here before any
                    // replication.
                    throw new NoSuchObjectException("");
                }

                Remote remote = super.p4remote.delegate();

                try {
                    AuthorizationServiceInterface ai = (AuthorizationServiceInterface) remote;

                    // The input stream is built from this output stream, so
                    // p4_replicateWithStreams sends realm through the pair. The name argument is a
                    // String and is passed as is.
                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);

                    Object result = ai.getGroupEntitlements(
                           (AuthorizationRealm)super.broker.narrow(p4_replicateWithStreams(in, out, realm), (class$com$brabelia$platform$security$api$AuthorizationRealm == null) ? (class$com$brabelia$platform$security$api$AuthorizationRealm  = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm),
                            name
                    );

                    // The local result goes through p4_replicate and narrow, as a remote reply
                    // would.
                    result = p4_replicate(result);

                    return (List) super.broker.narrow(result, (class$java$util$List == null) ? (class$java$util$List  = class$("java.util.List")) : class$java$util$List);
                } catch (ClassCastException e) {
                    // the delegate cannot be called directly, so invoke it by reflection
                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);

                    // This branch gets its own stream pair, because the one opened in the try
                    // block is out of scope here.
                    Object realmCopy = p4_replicateWithStreams(in, out, realm);

                    Object[] params = {
                            realmCopy
                            ,
                            name
                        };

                    // The realm parameter type goes through the same stream pair as realmCopy, so
                    // the reflective lookup uses that type. String is passed unreplicated.
                    Class[] classes = {
                            (Class) p4_replicateWithStreams(in, out, (class$com$brabelia$platform$security$api$AuthorizationRealm == null) ? (class$com$brabelia$platform$security$api$AuthorizationRealm  = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm),
                            (class$java$lang$String == null) ? (class$java$lang$String  = class$("java.lang.String")) : class$java$lang$String
                        };

                    try {
                        return (List) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getGroupEntitlements", params, classes)), (class$java$util$List == null) ? (class$java$util$List  = class$("java.util.List")) : class$java$util$List);
                    } catch (NoSuchMethodException ee) {
                        // Reflection failures become unchecked P4RuntimeExceptions: p4_0022 for a
                        // missing method, p4_0024 for no access.
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        // The callee's own exception is unwrapped and replicated. The three
                        // declared checked types are rethrown as themselves, so callers see the
                        // same exceptions as on the direct path. Anything else, including runtime
                        // exceptions, is wrapped as p4_0026.
                        Throwable ex = (Throwable) p4_replicate(ee.getTargetException());
                        if (ex instanceof AuthorizationMgmtException) {
                            throw (AuthorizationMgmtException) ex;
                        }
                        if (ex instanceof ServiceException) {
                            throw (ServiceException) ex;
                        }
                        if (ex instanceof RemoteException) {
                            throw (RemoteException) ex;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                } catch (RuntimeException e) {
                    // These handlers cover both the direct and the reflective call. Runtime
                    // exceptions, including the P4RuntimeExceptions built above, are logged at
                    // debug level and rethrown unchanged.
                    super.broker.log("P4 Call exception: Exception in execute <" + "getGroupEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw e;
                } catch (AuthorizationMgmtException e) {
                    // Checked exceptions are logged, then replicated before being rethrown.
                    super.broker.log("P4 Call exception: Exception in execute <" + "getGroupEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    e = (AuthorizationMgmtException) p4_replicate(e);
                    throw e;
                } catch (ServiceException e) {
                    super.broker.log("P4 Call exception: Exception in execute <" + "getGroupEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    e = (ServiceException) p4_replicate(e);
                    throw e;
                } catch (RemoteException e) {
                    super.broker.log("P4 Call exception: Exception in execute <" + "getGroupEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    e = (RemoteException) p4_replicate(e);
                    throw e;
                }
            }

            Call call = null;

            try {

                // Each method passes its own fixed number to p4_newCall: 24 here, 25 in
                // getElementEntitlements. Keep the two distinct and unchanged.
                call = p4_newCall(24);

                ObjectOutput os = call.getOutputStream();

                // Arguments are written in parameter order, realm then name. Swapping them changes
                // what the call sends.
                os.writeObject(realm);

                os.writeObject(name);

                p4_invoke(call);

                // The reply is the first object on the result stream.
                Object response = ((ObjectInput)call.getResultStream()).readObject();
                try {
                    // A plain cast is tried first. narrow is used only when the cast fails.
                    return (List) response;
                } catch (ClassCastException e) {
                    return (List) super.broker.narrow(response, (class$java$util$List == null) ? (class$java$util$List  = class$("java.util.List")) : class$java$util$List);
                }
            } catch (AuthorizationMgmtException e) {
                // Declared checked exceptions pass through without wrapping.
                throw e;
            } catch (ServiceException e) {
                throw e;
            } catch (RemoteException e) {
                throw e;
            } catch (Exception e) {
                // Runtime exceptions are rethrown as they are. Any other checked exception, such
                // as the IOException or ClassNotFoundException that readObject may throw, is
                // wrapped as p4_0011.
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException  = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException) e;
                }

                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                // Runs on every exit from the remote path, on success or on exception.
                p4_done(call);
                call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Same two paths as getGroupEntitlements. Only the method name and the p4_newCall number
     * differ.
     */
    public java.util.List getElementEntitlements(AuthorizationRealm realm, String name) throws AuthorizationMgmtException, ServiceException, RemoteException {
        try {
            if (super.isLocal) {
                if (super.p4remote == null) {
                    throw new NoSuchObjectException("");
                }

                Remote remote = super.p4remote.delegate();

                try {
                    AuthorizationServiceInterface ai = (AuthorizationServiceInterface) remote;

                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);

                    Object result = ai.getElementEntitlements(
                           (AuthorizationRealm)super.broker.narrow(p4_replicateWithStreams(in, out, realm), (class$com$brabelia$platform$security$api$AuthorizationRealm == null) ? (class$com$brabelia$platform$security$api$AuthorizationRealm  = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm),
                            name
                    );

                    result = p4_replicate(result);

                    return (List) super.broker.narrow(result, (class$java$util$List == null) ? (class$java$util$List  = class$("java.util.List")) : class$java$util$List);
                } catch (ClassCastException e) {
                    // the delegate cannot be called directly, so invoke it by reflection
                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);

                    Object realmCopy = p4_replicateWithStreams(in, out, realm);

                    Object[] params = {
                            realmCopy
                            ,
                            name
                        };

                    Class[] classes = {
                            (Class) p4_replicateWithStreams(in, out, (class$com$brabelia$platform$security$api$AuthorizationRealm == null) ? (class$com$brabelia$platform$security$api$AuthorizationRealm  = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm),
                            (class$java$lang$String == null) ? (class$java$lang$String  = class$("java.lang.String")) : class$java$lang$String
                        };

                    try {
                        return (List) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getElementEntitlements", params, classes)), (class$java$util$List == null) ? (class$java$util$List  = class$("java.util.List")) : class$java$util$List);
                    } catch (NoSuchMethodException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        Throwable ex = (Throwable) p4_replicate(ee.getTargetException());
                        if (ex instanceof AuthorizationMgmtException) {
                            throw (AuthorizationMgmtException) ex;
                        }
                        if (ex instanceof ServiceException) {
                            throw (ServiceException) ex;
                        }
                        if (ex instanceof RemoteException) {
                            throw (RemoteException) ex;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                } catch (RuntimeException e) {
                    super.broker.log("P4 Call exception: Exception in execute <" + "getElementEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw e;
                } catch (AuthorizationMgmtException e) {
                    super.broker.log("P4 Call exception: Exception in execute <" + "getElementEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    e = (AuthorizationMgmtException) p4_replicate(e);
                    throw e;
                } catch (ServiceException e) {
                    super.broker.log("P4 Call exception: Exception in execute <" + "getElementEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    e = (ServiceException) p4_replicate(e);
                    throw e;
                } catch (RemoteException e) {
                    super.broker.log("P4 Call exception: Exception in execute <" + "getElementEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    e = (RemoteException) p4_replicate(e);
                    throw e;
                }
            }

            Call call = null;

            try {

                // 25 belongs to this method. It must stay different from the 24 used by
                // getGroupEntitlements.
                call = p4_newCall(25);

                ObjectOutput os = call.getOutputStream();

                os.writeObject(realm);

                os.writeObject(name);

                p4_invoke(call);

                Object response = ((ObjectInput)call.getResultStream()).readObject();
                try {
                    return (List) response;
                } catch (ClassCastException e) {
                    return (List) super.broker.narrow(response, (class$java$util$List == null) ? (class$java$util$List  = class$("java.util.List")) : class$java$util$List);
                }
            } catch (AuthorizationMgmtException e) {
                throw e;
            } catch (ServiceException e) {
                throw e;
            } catch (RemoteException e) {
                throw e;
            } catch (Exception e) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException  = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException) e;
                }

                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

}
