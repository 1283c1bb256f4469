package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Stub for DeployRuntimeControlInterface that tries in-process dispatch when the target is local
 * and otherwise sends the call over a P4 Call. Every method follows the same three stages: a
 * direct cast, reflection, then the stream call.
 */
public class DeployRuntimeControlInterface_Stub extends StubImpl implements DeployRuntimeControlInterface {

    /**
     * Class objects resolved by name on first use and kept for later calls. They are filled lazily
     * and without locking, so two threads may resolve the same class; both get the same result.
     */
    static Class class$java$lang$String;
    static Class array$Ljava$lang$String;
    static Class class$java$lang$RuntimeException;
    static Class class$java$util$Hashtable;

    /**
     * Sends the library name and its string array to the deploy runtime, either in-process or
     * remotely.
     */
    public void deployLibrary(String s, String[] ss) throws RemoteException {
        if (super.isLocal) {
            if (super.p4remote == null) {
                // The stub is marked local but has no target object, so the call fails as if the
                // remote object were gone.
                throw new NoSuchObjectException("");
            } else {
                Remote delegate = super.p4remote.delegate();
                try {
                    // A ClassCastException here is expected when the delegate comes from another
                    // class loader or does not implement the interface. It falls through to the
                    // reflective path rather than failing.
                    DeployRuntimeControlInterface _remote = (DeployRuntimeControlInterface) delegate;
                    _remote.deployLibrary(s, ss);
                    return;
                } catch (java.lang.ClassCastException ex) {
                    // delegate not castable: invoke it by reflection below
                } catch (java.rmi.RemoteException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    // The exception is passed through p4_replicate before it is rethrown, so the
                    // caller gets the object that p4_replicate returns rather than the delegate's
                    // own instance.
                    throw (RemoteException) super.p4_replicate(ex);
                } catch (java.lang.RuntimeException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                // Reached only after the cast failed. The parameter types must match
                // deployLibrary(String, String[]) exactly, or lookup fails with
                // NoSuchMethodException, which becomes p4_0022.
                Object[] args = null;
                Class[] para = null;
                args = new Object[]{s, ss};
                para = new Class[]{
                        (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
                        (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
                };
                try {
                    super.p4_invokeReflect(delegate, "deployLibrary", args, para);
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    // An exception thrown by the target arrives wrapped in
                    // InvocationTargetException. A RemoteException is unwrapped and rethrown as
                    // declared. Any other exception, including a runtime one, is turned into a
                    // P4RuntimeException with code p4_0026.
                    Throwable ex = (Throwable) super.p4_replicate(ite.getTargetException());
                    if (ex instanceof RemoteException)
                        throw (RemoteException) ex;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                }
            }
        }
        // Remote path, also used when isLocal is false. The arguments are written in declaration
        // order (s, then ss), so that order must not change.
        Call call = null;
        try {
            // Each method in this stub passes its own number to p4_newCall: 22 through 27. Two
            // methods must never share a number.
            call = super.p4_newCall(22);
            P4ObjectOutput stub_out = call.getOutputStream();
            stub_out.writeObject(s);
            stub_out.writeObject(ss);
            super.p4_invoke(call);
            // No value is returned, but getResultStream is still called after p4_invoke so the
            // call completes before the method returns.
            call.getResultStream();
            return;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            // A runtime exception passes through unchanged. Any other checked exception is wrapped
            // as p4_0011, because the interface only declares RemoteException.
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
                throw (RuntimeException) ex;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            // The call is released on every exit, normal or exceptional. p4_done runs before the
            // input stream is released.
            super.p4_done(call);
            call.releaseInputStream();
        }
    }

    /**
     * Same dispatch as deployLibrary, with a different method name and call number 23.
     */
    public void updateLibrary(String s, String[] ss) throws RemoteException {
        if (super.isLocal) {
            if (super.p4remote == null) {
                throw new NoSuchObjectException("");
            } else {
                Remote delegate = super.p4remote.delegate();
                try {
                    DeployRuntimeControlInterface _remote = (DeployRuntimeControlInterface) delegate;
                    _remote.updateLibrary(s, ss);
                    return;
                } catch (java.lang.ClassCastException ex) {
                    // delegate not castable: invoke it by reflection below
                } catch (java.rmi.RemoteException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <updateLibrary>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) super.p4_replicate(ex);
                } catch (java.lang.RuntimeException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <updateLibrary>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                Object[] args = null;
                Class[] para = null;
                args = new Object[]{s, ss};
                // The parameter types must match updateLibrary(String, String[]) for the
                // reflective lookup to succeed.
                para = new Class[]{
                        (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
                        (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
                };
                try {
                    super.p4_invokeReflect(delegate, "updateLibrary", args, para);
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) super.p4_replicate(ite.getTargetException());
                    if (ex instanceof RemoteException)
                        throw (RemoteException) ex;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                }
            }
        }
        Call call = null;
        try {
            call = super.p4_newCall(23);
            P4ObjectOutput stub_out = call.getOutputStream();
            stub_out.writeObject(s);
            stub_out.writeObject(ss);
            super.p4_invoke(call);
            call.getResultStream();
            return;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
                throw (RuntimeException) ex;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            super.p4_done(call);
            call.releaseInputStream();
        }
    }

    /**
     * Single-argument variant. Both the reflective type list and the stream writes contain only
     * the String.
     */
    public void removeLibrary(String s) throws RemoteException {
        if (super.isLocal) {
            if (super.p4remote == null) {
                throw new NoSuchObjectException("");
            } else {
                Remote delegate = super.p4remote.delegate();
                try {
                    DeployRuntimeControlInterface _remote = (DeployRuntimeControlInterface) delegate;
                    _remote.removeLibrary(s);
                    return;
                } catch (java.lang.ClassCastException ex) {
                    // delegate not castable: invoke it by reflection below
                } catch (java.rmi.RemoteException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) super.p4_replicate(ex);
                } catch (java.lang.RuntimeException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                Object[] args = null;
                Class[] para = null;
                args = new Object[]{s};
                // A one-element type list that matches removeLibrary(String).
                para = new Class[]{
                        (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String
                };
                try {
                    super.p4_invokeReflect(delegate, "removeLibrary", args, para);
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) super.p4_replicate(ite.getTargetException());
                    if (ex instanceof RemoteException)
                        throw (RemoteException) ex;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                }
            }
        }
        Call call = null;
        try {
            // Only s is written. The number of writes must match the method's parameters.
            call = super.p4_newCall(24);
            P4ObjectOutput stub_out = call.getOutputStream();
            stub_out.writeObject(s);
            super.p4_invoke(call);
            call.getResultStream();
            return;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
                throw (RuntimeException) ex;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            super.p4_done(call);
            call.releaseInputStream();
        }
    }

    /**
     * Same dispatch pattern, using call number 25.
     */
    public void makeReferences(String s, String[] ss) throws RemoteException {
        if (super.isLocal) {
            if (super.p4remote == null) {
                throw new NoSuchObjectException("");
            } else {
                Remote delegate = super.p4remote.delegate();
                try {
                    DeployRuntimeControlInterface _remote = (DeployRuntimeControlInterface) delegate;
                    _remote.makeReferences(s, ss);
                    return;
                } catch (java.lang.ClassCastException ex) {
                    // delegate not castable: invoke it by reflection below
                } catch (java.rmi.RemoteException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) super.p4_replicate(ex);
                } catch (java.lang.RuntimeException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                Object[] args = null;
                Class[] para = null;
                args = new Object[]{s, ss};
                para = new Class[]{
                        (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
                        (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
                };
                try {
                    super.p4_invokeReflect(delegate, "makeReferences", args, para);
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) super.p4_replicate(ite.getTargetException());
                    if (ex instanceof RemoteException)
                        throw (RemoteException) ex;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                }
            }
        }
        Call call = null;
        try {
            call = super.p4_newCall(25);
            P4ObjectOutput stub_out = call.getOutputStream();
            stub_out.writeObject(s);
            stub_out.writeObject(ss);
            super.p4_invoke(call);
            call.getResultStream();
            return;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
                throw (RuntimeException) ex;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            super.p4_done(call);
            call.releaseInputStream();
        }
    }

    /**
     * Same dispatch pattern, using call number 26.
     */
    public void removeReferences(String s, String[] ss) throws RemoteException {
        if (super.isLocal) {
            if (super.p4remote == null) {
                throw new NoSuchObjectException("");
            } else {
                Remote delegate = super.p4remote.delegate();
                try {
                    DeployRuntimeControlInterface _remote = (DeployRuntimeControlInterface) delegate;
                    _remote.removeReferences(s, ss);
                    return;
                } catch (java.lang.ClassCastException ex) {
                    // delegate not castable: invoke it by reflection below
                } catch (java.rmi.RemoteException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) super.p4_replicate(ex);
                } catch (java.lang.RuntimeException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                Object[] args = null;
                Class[] para = null;
                args = new Object[]{s, ss};
                para = new Class[]{
                        (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
                        (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
                };
                try {
                    super.p4_invokeReflect(delegate, "removeReferences", args, para);
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) super.p4_replicate(ite.getTargetException());
                    if (ex instanceof RemoteException)
                        throw (RemoteException) ex;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                }
            }
        }
        Call call = null;
        try {
            call = super.p4_newCall(26);
            P4ObjectOutput stub_out = call.getOutputStream();
            stub_out.writeObject(s);
            stub_out.writeObject(ss);
            super.p4_invoke(call);
            call.getResultStream();
            return;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
                throw (RuntimeException) ex;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            super.p4_done(call);
            call.releaseInputStream();
        }
    }

    /**
     * The only method here with a result. Each path converts that result to a Hashtable through
     * broker.narrow or a direct cast.
     */
    public Hashtable getServerLibraries() throws RemoteException {
        if (super.isLocal) {
            if (super.p4remote == null) {
                throw new NoSuchObjectException("");
            } else {
                Remote delegate = super.p4remote.delegate();
                try {
                    DeployRuntimeControlInterface _remote = (DeployRuntimeControlInterface) delegate;
                    // The local result is passed through p4_replicate and then narrowed, so the
                    // caller receives what those two calls return rather than the delegate's
                    // object as-is.
                    return (Hashtable) super.broker.narrow(super.p4_replicate(_remote.getServerLibraries()), (class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable));
                } catch (java.lang.ClassCastException ex) {
                    // delegate not castable: invoke it by reflection below
                } catch (java.rmi.RemoteException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <getServerLibraries>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) super.p4_replicate(ex);
                } catch (java.lang.RuntimeException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <getServerLibraries>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                Object[] args = null;
                Class[] para = null;
                // Empty argument and type arrays, matching the no-argument getServerLibraries().
                args = new Object[]{
                };
                para = new Class[]{
                };
                try {
                    // The reflective result is replicated and narrowed the same way as the
                    // direct-call result.
                    Object obj = super.p4_invokeReflect(delegate, "getServerLibraries", args, para);
                    return (Hashtable) super.broker.narrow(super.p4_replicate(obj), (class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable));
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) super.p4_replicate(ite.getTargetException());
                    if (ex instanceof RemoteException)
                        throw (RemoteException) ex;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                }
            }
        }
        Call call = null;
        try {
            call = super.p4_newCall(27);
            // No arguments to write, but the output stream is still obtained before p4_invoke, as
            // in the other methods.
            call.getOutputStream();
            super.p4_invoke(call);
            P4ObjectInput stub_in = call.getResultStream();
            // Exactly one object is read as the result.
            Object obj = stub_in.readObject();
            try {
                // A plain cast is tried first. broker.narrow is used only when the object read is
                // not already a Hashtable.
                return (Hashtable) obj;
            } catch (ClassCastException ex) {
                return (Hashtable) super.broker.narrow(obj, (class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable));
            }
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
                throw (RuntimeException) ex;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            super.p4_done(call);
            call.releaseInputStream();
        }
    }
}
