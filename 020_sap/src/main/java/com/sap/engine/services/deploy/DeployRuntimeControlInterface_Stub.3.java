/*
 * Provides a client-side proxy for a deploy runtime control interface. All four methods return a
 * String[] and share one two-path pattern. When isLocal is set, the call goes to the in-process
 * delegate from p4remote, either directly through the interface or reflectively when the delegate
 * is not of that type. Otherwise a Call is built with p4_newCall, the arguments are written,
 * p4_invoke runs, and one result object is read back and turned into a String[]. The paths share
 * the inherited isLocal, p4remote and broker fields and the static Class fields below, which are
 * filled lazily.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

public class DeployRuntimeControlInterface_Stub extends
		com.sap.engine.services.rmi_p4.StubImpl implements
		com.sap.engine.services.deploy.DeployRuntimeControlInterface {

    /**
     * Null until a method first needs the String class; the first use stores the result of class$
     * here, and later uses in any method or instance read the stored value.
     */
    static Class class$java$lang$String;
    /**
     * Holds the String[] class once it has been looked up. It is the target type passed to
     * broker.narrow in both the reflective path and the remote path.
     */
    static Class array$Ljava$lang$String;
    /**
     * Used only by the isAssignableFrom test in the remote path's catch block, to tell runtime
     * exceptions apart from checked ones.
     */
    static Class class$java$lang$RuntimeException;

    /**
     * Takes one String argument and returns a String[] from either the local delegate or a remote
     * call. No argument check is made here, so a null _p0 is passed on unchanged.
     */
    public String[] listApplications(java.lang.String _p0)
            throws java.rmi.RemoteException {
        try {
            // When isLocal is false, the whole block is skipped and control goes straight to the
            // remote call below.
            if (isLocal) {
                if (p4remote == null) {
                    // The empty-message NoSuchObjectException is not thrown directly to the
                    // caller; it is caught by the outer Throwable handler and passed through
                    // rethrow$.
                    throw new java.rmi.NoSuchObjectException("");
                } else {
                    java.rmi.Remote delegate = p4remote.delegate();
                    try {
                        // When the cast succeeds, the delegate's own result is returned as is,
                        // without p4_replicate or broker.narrow, unlike the reflective branch.
                        DeployRuntimeControlInterface local = (DeployRuntimeControlInterface) delegate;
                        return local.listApplications(_p0);
                    } catch (ClassCastException ex) {
                        // delegate is not castable to the interface; it is invoked reflectively below
                    } catch (RuntimeException ex) {
                        // A RuntimeException from the delegate is logged twice at debug level,
                        // first as a message naming the method and then as the exception itself,
                        // and is rethrown unchanged.
                        broker.log("P4 Call exception: Exception in execute <"
                                + "listApplications" + ">",
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        broker.log(ex,
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        throw ex;
                    } catch (java.rmi.RemoteException ex) {
                        broker.log("P4 Call exception: Exception in execute <"
                                + "listApplications" + ">",
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        broker.log(ex,
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        // Unlike the RuntimeException branch, a RemoteException is first passed
                        // through p4_replicate, and that result is cast back to RemoteException
                        // and thrown.
                        throw (java.rmi.RemoteException) p4_replicate(ex);
                    }
                    // Reached only after the cast failed. The params and types arrays must line up
                    // index by index: here one String value matches one String class.
                    Object[] params = { _p0 };
                    Class[] types = { class$java$lang$String == null
                            ? (class$java$lang$String = class$("java.lang.String"))
                            : class$java$lang$String };
                    try {
                        // The reflective result goes through p4_replicate, then through
                        // broker.narrow with the String[] class, and is then cast to String[].
                        return (String[]) broker.narrow(
                                p4_replicate(p4_invokeReflect(delegate,
                                        "listApplications", params, types)),
                                array$Ljava$lang$String == null
                                ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
                                : array$Ljava$lang$String);
                    } catch (NoSuchMethodException ex) {
                        // Each of the three reflective failures is mapped to a P4RuntimeException
                        // from P4ObjectBroker.init().getException, and only the code string
                        // differs: p4_0022 here, p4_0024 for illegal access, p4_0026 for a failure
                        // inside the target.
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                                .init().getException(1, "p4_0022", ex);
                    } catch (IllegalAccessException ex) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                                .init().getException(1, "p4_0024", ex);
                    } catch (java.lang.reflect.InvocationTargetException ex) {
                        // The target exception is passed through p4_replicate first. Only a
                        // RemoteException passes through unwrapped; anything else, including a
                        // RuntimeException or an Error, is wrapped under p4_0026.
                        Throwable e = (Throwable) p4_replicate(ex
                                .getTargetException());
                        if (e instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) e;
                        }
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                                .init().getException(1, "p4_0026", e);
                    }
                }
            }
            // Starts as null so that the finally block can tell whether p4_newCall got as far as
            // creating a call.
            com.sap.engine.services.rmi_p4.Call p4_call_obj = null;
            try {
                try {
                    // The number given to p4_newCall is different in each method: 8, 9, 10 and 11
                    // in the order they appear.
                    p4_call_obj = p4_newCall(8);
                    com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4_call_obj
                            .getOutputStream();
                    // The single argument goes into the call's output stream before p4_invoke;
                    // nothing is written after the invoke.
                    out.writeObject(_p0);
                    String[] _ret = null;
                    // The result stream is read only after p4_invoke returns.
                    p4_invoke(p4_call_obj);
                    com.sap.engine.services.rmi_p4.P4ObjectInput in = p4_call_obj
                            .getResultStream();
                    // Exactly one object is read from the result stream, and it becomes the return
                    // value.
                    Object obj = in.readObject();
                    try {
                        // A null result passes the cast and is returned as null. Any object that
                        // is not a String[] raises a ClassCastException, which sends it to
                        // broker.narrow instead.
                        _ret = (String[]) obj;
                    } catch (ClassCastException exc) {
                        // If the narrowed object is still not a String[], this second cast throws
                        // a ClassCastException. The Exception handler below rethrows it as a
                        // runtime exception.
                        _ret = (String[]) broker.narrow(obj,
                                array$Ljava$lang$String == null
                                ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
                                : array$Ljava$lang$String);
                    }
                    return _ret;
                } catch (java.rmi.RemoteException ex) {
                    // This catch comes before the general Exception catch, so a RemoteException
                    // from p4_newCall, p4_invoke or the streams is rethrown without being wrapped.
                    throw ex;
                } catch (Exception ex) {
                    // The test holds for RuntimeException and any subclass, which are rethrown as
                    // they are. Every other checked exception, such as one thrown by readObject,
                    // is wrapped as a P4RuntimeException with code p4_0011.
                    if ((class$java$lang$RuntimeException == null
                            ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                        throw (RuntimeException) ex;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                            .init().getException(1, "p4_0011", ex);
                }
            } finally {
                // This runs on success and on every exception path, so the call is finished and
                // its input stream released after each attempt that created a call.
                if (p4_call_obj != null) {
                    // p4_done is called on the call before its input stream is released.
                    p4_done(p4_call_obj);
                    p4_call_obj.releaseInputStream();
                }
            }
        } catch (Throwable undeclared$) {
            // Every Throwable from the body reaches this handler, including the
            // NoSuchObjectException and the exceptions rethrown above. The value returned by
            // rethrow$ is what the caller finally receives.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Three-String overload of listElements. It follows the same local-or-remote steps as
     * listApplications, and its arguments travel in the order _p0, _p1, _p2.
     */
    public String[] listElements(java.lang.String _p0, java.lang.String _p1,
            java.lang.String _p2) throws java.rmi.RemoteException {
        try {
            if (isLocal) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                } else {
                    java.rmi.Remote delegate = p4remote.delegate();
                    try {
                        // The direct call picks the three-argument overload on the delegate, so
                        // the two listElements overloads never cross paths here.
                        DeployRuntimeControlInterface local = (DeployRuntimeControlInterface) delegate;
                        return local.listElements(_p0, _p1, _p2);
                    } catch (ClassCastException ex) {
                        // delegate is not castable to the interface; it is invoked reflectively below
                    } catch (RuntimeException ex) {
                        broker.log("P4 Call exception: Exception in execute <"
                                + "listElements" + ">",
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        broker.log(ex,
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        throw ex;
                    } catch (java.rmi.RemoteException ex) {
                        broker.log("P4 Call exception: Exception in execute <"
                                + "listElements" + ">",
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        broker.log(ex,
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        throw (java.rmi.RemoteException) p4_replicate(ex);
                    }
                    Object[] params = { _p0, _p1, _p2 };
                    // Three entries, all String. For example, if the field is still null, the
                    // first entry calls class$ and stores the result, and the second and third
                    // entries then read that stored value.
                    Class[] types = {
                            class$java$lang$String == null
                            ? (class$java$lang$String = class$("java.lang.String"))
                            : class$java$lang$String,
                            class$java$lang$String == null
                            ? (class$java$lang$String = class$("java.lang.String"))
                            : class$java$lang$String,
                            class$java$lang$String == null
                            ? (class$java$lang$String = class$("java.lang.String"))
                            : class$java$lang$String };
                    try {
                        // Reflection looks up listElements by name together with the three String
                        // parameter types, so it selects this overload and not the two-argument
                        // one.
                        return (String[]) broker.narrow(
                                p4_replicate(p4_invokeReflect(delegate,
                                        "listElements", params, types)),
                                array$Ljava$lang$String == null
                                ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
                                : array$Ljava$lang$String);
                    } catch (NoSuchMethodException ex) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                                .init().getException(1, "p4_0022", ex);
                    } catch (IllegalAccessException ex) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                                .init().getException(1, "p4_0024", ex);
                    } catch (java.lang.reflect.InvocationTargetException ex) {
                        // A RemoteException thrown by the target comes back out unchanged. Any
                        // other target failure becomes a P4RuntimeException under p4_0026.
                        Throwable e = (Throwable) p4_replicate(ex
                                .getTargetException());
                        if (e instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) e;
                        }
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                                .init().getException(1, "p4_0026", e);
                    }
                }
            }
            com.sap.engine.services.rmi_p4.Call p4_call_obj = null;
            try {
                try {
                    // This overload passes 9, which keeps it apart from the two-argument
                    // listElements below, which passes 10.
                    p4_call_obj = p4_newCall(9);
                    com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4_call_obj
                            .getOutputStream();
                    // The three arguments are written one after another in parameter order before
                    // the invoke.
                    out.writeObject(_p0);
                    out.writeObject(_p1);
                    out.writeObject(_p2);
                    String[] _ret = null;
                    p4_invoke(p4_call_obj);
                    com.sap.engine.services.rmi_p4.P4ObjectInput in = p4_call_obj
                            .getResultStream();
                    // As in the other methods, a single object is read back. A null passes the
                    // cast, and any other type goes to broker.narrow.
                    Object obj = in.readObject();
                    try {
                        _ret = (String[]) obj;
                    } catch (ClassCastException exc) {
                        _ret = (String[]) broker.narrow(obj,
                                array$Ljava$lang$String == null
                                ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
                                : array$Ljava$lang$String);
                    }
                    return _ret;
                } catch (java.rmi.RemoteException ex) {
                    // Rethrown before the general handler so that it is not wrapped under p4_0011.
                    throw ex;
                } catch (Exception ex) {
                    if ((class$java$lang$RuntimeException == null
                            ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                        throw (RuntimeException) ex;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                            .init().getException(1, "p4_0011", ex);
                }
            } finally {
                // Skipped when p4_newCall itself failed, because p4_call_obj is then still null
                // and there is no call to finish.
                if (p4_call_obj != null) {
                    p4_done(p4_call_obj);
                    p4_call_obj.releaseInputStream();
                }
            }
        } catch (Throwable undeclared$) {
            // The outer handler routes all failures of this overload through rethrow$, in the same
            // way as listApplications.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Two-String overload of listElements. It differs from the three-argument one only in its
     * argument count, its types array and the number passed to p4_newCall.
     */
    public String[] listElements(java.lang.String _p0, java.lang.String _p1)
            throws java.rmi.RemoteException {
        try {
            if (isLocal) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                } else {
                    java.rmi.Remote delegate = p4remote.delegate();
                    try {
                        DeployRuntimeControlInterface local = (DeployRuntimeControlInterface) delegate;
                        // On the direct path the compiler chooses the two-argument overload from
                        // the static types of _p0 and _p1.
                        return local.listElements(_p0, _p1);
                    } catch (ClassCastException ex) {
                        // delegate is not castable to the interface; it is invoked reflectively below
                    } catch (RuntimeException ex) {
                        broker.log("P4 Call exception: Exception in execute <"
                                + "listElements" + ">",
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        broker.log(ex,
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        throw ex;
                    } catch (java.rmi.RemoteException ex) {
                        broker.log("P4 Call exception: Exception in execute <"
                                + "listElements" + ">",
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        broker.log(ex,
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        throw (java.rmi.RemoteException) p4_replicate(ex);
                    }
                    Object[] params = { _p0, _p1 };
                    // With exactly two String classes, the reflective lookup finds the
                    // two-parameter listElements. Adding or removing an entry would make the
                    // lookup look for a different overload.
                    Class[] types = {
                            class$java$lang$String == null
                            ? (class$java$lang$String = class$("java.lang.String"))
                            : class$java$lang$String,
                            class$java$lang$String == null
                            ? (class$java$lang$String = class$("java.lang.String"))
                            : class$java$lang$String };
                    try {
                        return (String[]) broker.narrow(
                                p4_replicate(p4_invokeReflect(delegate,
                                        "listElements", params, types)),
                                array$Ljava$lang$String == null
                                ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
                                : array$Ljava$lang$String);
                    } catch (NoSuchMethodException ex) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                                .init().getException(1, "p4_0022", ex);
                    } catch (IllegalAccessException ex) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                                .init().getException(1, "p4_0024", ex);
                    } catch (java.lang.reflect.InvocationTargetException ex) {
                        // The target exception is replicated before the instanceof test, so the
                        // test is made on the replicated object and not on the original.
                        Throwable e = (Throwable) p4_replicate(ex
                                .getTargetException());
                        if (e instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) e;
                        }
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                                .init().getException(1, "p4_0026", e);
                    }
                }
            }
            com.sap.engine.services.rmi_p4.Call p4_call_obj = null;
            try {
                try {
                    // Passes 10, the number used for the two-argument listElements.
                    p4_call_obj = p4_newCall(10);
                    com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4_call_obj
                            .getOutputStream();
                    // Only _p0 and _p1 are written, in that order, before p4_invoke.
                    out.writeObject(_p0);
                    out.writeObject(_p1);
                    String[] _ret = null;
                    p4_invoke(p4_call_obj);
                    com.sap.engine.services.rmi_p4.P4ObjectInput in = p4_call_obj
                            .getResultStream();
                    Object obj = in.readObject();
                    try {
                        _ret = (String[]) obj;
                    } catch (ClassCastException exc) {
                        // The fallback used when the result read back is not already a String[].
                        _ret = (String[]) broker.narrow(obj,
                                array$Ljava$lang$String == null
                                ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
                                : array$Ljava$lang$String);
                    }
                    return _ret;
                } catch (java.rmi.RemoteException ex) {
                    throw ex;
                } catch (Exception ex) {
                    if ((class$java$lang$RuntimeException == null
                            ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                        // A RuntimeException, including a ClassCastException from the narrow
                        // fallback above, is thrown as it is.
                        throw (RuntimeException) ex;
                    }
                    // Checked exceptions other than RemoteException are wrapped under p4_0011.
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                            .init().getException(1, "p4_0011", ex);
                }
            } finally {
                if (p4_call_obj != null) {
                    // The same cleanup as the other methods: p4_done first, then the input stream
                    // is released.
                    p4_done(p4_call_obj);
                    p4_call_obj.releaseInputStream();
                }
            }
        } catch (Throwable undeclared$) {
            // A NoSuchObjectException or a RemoteException still reaches rethrow$ from here.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Takes no arguments and returns a String[]. Its steps match the other methods, except that
     * nothing is written to the output stream.
     */
    public String[] getSelected() throws java.rmi.RemoteException {
        try {
            if (isLocal) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                } else {
                    java.rmi.Remote delegate = p4remote.delegate();
                    try {
                        DeployRuntimeControlInterface local = (DeployRuntimeControlInterface) delegate;
                        // Returns the delegate's array directly when the delegate implements the
                        // interface.
                        return local.getSelected();
                    } catch (ClassCastException ex) {
                        // delegate is not castable to the interface; it is invoked reflectively below
                    } catch (RuntimeException ex) {
                        broker.log("P4 Call exception: Exception in execute <"
                                + "getSelected" + ">",
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        broker.log(ex,
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        // A RuntimeException is rethrown unchanged after being logged under the
                        // method name.
                        throw ex;
                    } catch (java.rmi.RemoteException ex) {
                        broker.log("P4 Call exception: Exception in execute <"
                                + "getSelected" + ">",
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        broker.log(ex,
                                com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                        // A RemoteException from the local delegate is replicated before it is
                        // thrown.
                        throw (java.rmi.RemoteException) p4_replicate(ex);
                    }
                    // Both arrays are empty, so the reflective lookup searches for a getSelected
                    // that takes no parameters.
                    Object[] params = {};
                    Class[] types = {};
                    try {
                        // The same String[] narrowing is applied to the reflective result as in
                        // the other methods.
                        return (String[]) broker.narrow(
                                p4_replicate(p4_invokeReflect(delegate,
                                        "getSelected", params, types)),
                                array$Ljava$lang$String == null
                                ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
                                : array$Ljava$lang$String);
                    } catch (NoSuchMethodException ex) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                                .init().getException(1, "p4_0022", ex);
                    } catch (IllegalAccessException ex) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                                .init().getException(1, "p4_0024", ex);
                    } catch (java.lang.reflect.InvocationTargetException ex) {
                        // A non-remote failure from the target, including a RuntimeException, ends
                        // up wrapped under p4_0026.
                        Throwable e = (Throwable) p4_replicate(ex
                                .getTargetException());
                        if (e instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) e;
                        }
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                                .init().getException(1, "p4_0026", e);
                    }
                }
            }
            com.sap.engine.services.rmi_p4.Call p4_call_obj = null;
            try {
                try {
                    // Passes 11, the number used by this method.
                    p4_call_obj = p4_newCall(11);
                    // The output stream is obtained and its value discarded, and no argument is
                    // written before p4_invoke.
                    p4_call_obj.getOutputStream();
                    String[] _ret = null;
                    p4_invoke(p4_call_obj);
                    com.sap.engine.services.rmi_p4.P4ObjectInput in = p4_call_obj
                            .getResultStream();
                    // Reads the single result object. A null result is returned as null without
                    // calling broker.narrow.
                    Object obj = in.readObject();
                    try {
                        _ret = (String[]) obj;
                    } catch (ClassCastException exc) {
                        // If the object is not a String[] even after narrowing, the cast failure
                        // reaches the Exception handler below.
                        _ret = (String[]) broker.narrow(obj,
                                array$Ljava$lang$String == null
                                ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
                                : array$Ljava$lang$String);
                    }
                    return _ret;
                } catch (java.rmi.RemoteException ex) {
                    throw ex;
                } catch (Exception ex) {
                    // Any RuntimeException is rethrown as is; any other checked exception is
                    // wrapped under p4_0011.
                    if ((class$java$lang$RuntimeException == null
                            ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                        throw (RuntimeException) ex;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
                            .init().getException(1, "p4_0011", ex);
                }
            } finally {
                // Guarded by the null check, so a failure inside p4_newCall skips p4_done and the
                // release.
                if (p4_call_obj != null) {
                    p4_done(p4_call_obj);
                    p4_call_obj.releaseInputStream();
                }
            }
        } catch (Throwable undeclared$) {
            // The final exit for every failure in getSelected. The caller receives whatever
            // rethrow$ returns for the caught Throwable.
            throw rethrow$(undeclared$);
        }
    }
}
