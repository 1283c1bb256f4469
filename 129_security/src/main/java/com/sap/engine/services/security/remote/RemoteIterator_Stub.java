/*
 * Client-side proxy that carries out four iterator operations (remove, next, hasNext, getState)
 * either directly on a delegate object or as calls over the P4 transport, with the inherited
 * isLocal flag choosing the path. In the local path the delegate comes from p4remote and is called
 * through the interface; if that cast fails, it is called by reflection, and returned objects pass
 * through p4_replicate and broker.narrow. In the remote path p4_newCall, given the operation's
 * index in the operations table, opens a call, p4_invoke sends it, and the result is read from the
 * result stream, while a finally block closes any opened call. Checked failures in both paths are
 * rethrown as unchecked P4RuntimeException values built by the broker.
 */
package com.sap.engine.services.security.remote;

/**
 * Each public method follows the same two-branch shape, so a change to error handling or call
 * cleanup usually has to be repeated in all four methods.
 */
public class RemoteIterator_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.security.remote.RemoteIterator {
    
    /**
     * The position of each name is the operation number sent on the remote path: remove is 0, next
     * is 1, hasNext is 2 and getState is 3, matching the literals passed to p4_newCall, so
     * reordering this array breaks that mapping.
     */
    private static final java.lang.String[] operations = new java.lang.String[] {
            "remove()",
            "next()",
            "hasNext()",
            "getState()"
    };
    /**
     * Static caches filled on first use through classForName and then shared by every instance of
     * this stub.
     */
    static Class runtimeExceptionClass;
    static Class objectClass;
    
    /**
     * Returns the shared static array itself, so a caller that writes into it changes the
     * operation table for every instance.
     */
    public java.lang.String[] p4_getOperations() {
        return operations;
    }
    
    
    /**
     * No result is returned, but the remote branch still fetches the result stream after the
     * invoke, like the methods that do read a value.
     */
    public void remove() {
        if (isLocal) {
            // A missing remote reference is reported through the broker before any delegate lookup
            // is tried, with no cause attached.
            if (p4remote == null) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(
                    1, "p4_0020", null);
                }
            java.rmi.Remote p4delegate;
            try {
                // NoSuchObjectException from the delegate lookup is rethrown with the same code as
                // the null case, but keeps the original exception as its cause.
                p4delegate = p4remote.delegate();
                } catch (java.rmi.NoSuchObjectException p4ex) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(
                        1, "p4_0020", p4ex);
                    }
            // The delegate is cast first to RemoteIterator; a delegate that does not implement it
            // raises ClassCastException and falls through to the reflective call below.
            try {
                ((java.util.Iterator) (com.sap.engine.services.security.remote.RemoteIterator) p4delegate).remove();
                } catch (java.lang.ClassCastException p4methodNotFoundException) {
                    // The delegate does not implement the interface here; invoke the method reflectively.
                    java.lang.Object[] p4parameters = new java.lang.Object[0];
                    java.lang.Class[] p4types = new java.lang.Class[0];
                    try {
                        // The empty parameter and type arrays select the no-argument remove method
                        // by name on the delegate's class.
                        p4_invokeReflect(p4delegate, "remove", p4parameters, p4types);
                    } catch (java.lang.NoSuchMethodException p4ex) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                            1, "p4_0022", p4ex);
                        } catch (java.lang.IllegalAccessException p4ex) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                                1, "p4_0024", p4ex);
                            } catch (java.lang.reflect.InvocationTargetException p4ex) {
                                // The exception thrown inside the delegate's method is unwrapped
                                // from InvocationTargetException and passed through p4_replicate
                                // before it becomes the cause of the rethrown exception.
                                Throwable p4tex = (java.lang.Throwable) p4_replicate(p4ex.getTargetException());
                                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                                    1, "p4_0026", p4tex);
                                }
                } catch (java.lang.RuntimeException rex) {
                    // This handler sees only runtime exceptions from the direct interface call,
                    // because exceptions thrown inside the sibling ClassCastException handler are
                    // not caught by it; it logs at debug level and rethrows the exception
                    // unchanged.
                    broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw rex;
                    }
            }
        else {
            // The call starts as null so the finally block can tell whether p4_newCall succeeded
            // and a call needs closing.
            com.sap.engine.services.rmi_p4.Call p4call = null;
            try {
                p4call = p4_newCall(0);
                // The output stream is requested but nothing is written to it, since the operation
                // takes no arguments.
                p4call.getOutputStream();
                
                p4_invoke(p4call);
                ((com.sap.engine.services.rmi_p4.Call) p4call).getResultStream();
                return;
            } catch (java.lang.Exception ex) {
                // The RuntimeException class is resolved once and cached, and is then used to
                // split caught exceptions into those rethrown unchanged and those wrapped.
                if (runtimeExceptionClass == null) {
                    runtimeExceptionClass = classForName("java.lang.RuntimeException");
                }
                // A runtime exception such as one from the transport passes through as is; a
                // checked exception, for example an I/O failure, is wrapped with the broker code
                // and kept as the cause.
                if (runtimeExceptionClass.isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                    1, 
                    "p4_0011", ex);
                }
            } 
            finally {
                // Cleanup runs on success and on failure alike, first p4_done and then releasing
                // the input stream, and is skipped only when no call was created.
                if (p4call != null) {
                    p4_done(p4call);
                    p4call.releaseInputStream();
                }
            }
        }
    }
    
    
    /**
     * Returns the next element as a plain Object; the value is narrowed by the broker on the local
     * path and read directly from the stream on the remote path.
     */
    public Object next() {
        if (isLocal) {
            if (p4remote == null) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(
                        1, "p4_0020", null);
            }
            java.rmi.Remote p4delegate;
            try {
                p4delegate = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException p4ex) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(
                    1, "p4_0020", p4ex);
            }
            try {
                // The element from the delegate is replicated and narrowed to Object before it is
                // returned, with objectClass resolved on first use.
                Object p4_obj = ((java.util.Iterator) (com.sap.engine.services.security.remote.RemoteIterator) p4delegate).next();
                return broker.narrow(p4_replicate(p4_obj), objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
            } catch (java.lang.ClassCastException p4methodNotFoundException) {
                // The delegate does not implement the interface here; invoke the method reflectively.
                java.lang.Object[] p4parameters = new java.lang.Object[0];
                java.lang.Class[] p4types = new java.lang.Class[0];
                try {
                    // The reflective result goes through the same replicate and narrow steps as
                    // the direct call, so callers get the same kind of value from either local
                    // route.
                    return broker.narrow(p4_replicate(p4_invokeReflect(p4delegate, "next", p4parameters, p4types)), objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
                } catch (java.lang.NoSuchMethodException p4ex) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                        1, "p4_0022", p4ex);
                } catch (java.lang.IllegalAccessException p4ex) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                        1, "p4_0024", p4ex);
                } catch (java.lang.reflect.InvocationTargetException p4ex) {
                    Throwable p4tex = (java.lang.Throwable) p4_replicate(p4ex.getTargetException());
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                        1, "p4_0026", p4tex);
                }
            } catch (java.lang.RuntimeException rex) {
                broker.log("P4 Call exception: Exception in execute <next>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw rex;
            }
        } else {
            com.sap.engine.services.rmi_p4.Call p4call = null;
            try {
                p4call = p4_newCall(1);
                p4call.getOutputStream();

                p4_invoke(p4call);
                // The index 1 passed to p4_newCall above selects next in the operations table, and
                // the element comes back as one serialized object.
                java.io.ObjectInput p4streamIn = ((com.sap.engine.services.rmi_p4.Call) p4call).getResultStream();
                // readObject may throw ClassNotFoundException or an I/O exception; both are
                // checked and end up wrapped by the handler below.
                Object p4_obj = p4streamIn.readObject();
                try {
                    return p4_obj;
                } catch (java.lang.ClassCastException p4ex) { 
                    return broker.narrow(p4_obj, objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
                }
            } catch (java.lang.Exception ex) {
                if (runtimeExceptionClass == null) {
                    runtimeExceptionClass = classForName("java.lang.RuntimeException");
                }
                if (runtimeExceptionClass.isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                    1, 
                    "p4_0011", ex);
                }
            } 
            finally {
                if (p4call != null) {
                    p4_done(p4call);
                    p4call.releaseInputStream();
                }
            }
        }
    }
    
    
    /**
     * Reports whether more elements remain, either from the delegate or as a boolean read back
     * from the remote side.
     */
    public boolean hasNext() {
        if (isLocal) {
            if (p4remote == null) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(
                        1, "p4_0020", null);
            }
            java.rmi.Remote p4delegate;
            try {
                p4delegate = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException p4ex) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(
                    1, "p4_0020", p4ex);
            }
            try {
                return ((java.util.Iterator) (com.sap.engine.services.security.remote.RemoteIterator) p4delegate).hasNext();
            } catch (java.lang.ClassCastException p4methodNotFoundException) {
                // The delegate does not implement the interface here; invoke the method reflectively.
                java.lang.Object[] p4parameters = new java.lang.Object[0];
                java.lang.Class[] p4types = new java.lang.Class[0];
                try {
                    // Reflection returns the primitive result boxed, so it is cast to Boolean and
                    // unboxed; a null result would fail here with NullPointerException.
                    return ((java.lang.Boolean) p4_invokeReflect(p4delegate, "hasNext", p4parameters, p4types)).booleanValue();
                } catch (java.lang.NoSuchMethodException p4ex) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                        1, "p4_0022", p4ex);
                } catch (java.lang.IllegalAccessException p4ex) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                        1, "p4_0024", p4ex);
                } catch (java.lang.reflect.InvocationTargetException p4ex) {
                    Throwable p4tex = (java.lang.Throwable) p4_replicate(p4ex.getTargetException());
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                        1, "p4_0026", p4tex);
                }
            } catch (java.lang.RuntimeException rex) {
                broker.log("P4 Call exception: Exception in execute <hasNext>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw rex;
            }
        } else {
            com.sap.engine.services.rmi_p4.Call p4call = null;
            try {
                p4call = p4_newCall(2);
                p4call.getOutputStream();

                p4_invoke(p4call);
                java.io.ObjectInput p4streamIn = ((com.sap.engine.services.rmi_p4.Call) p4call).getResultStream();
                // The remote side answers with a single boolean, read directly from the result
                // stream with no object deserialization.
                return p4streamIn.readBoolean();
            } catch (java.lang.Exception ex) {
                if (runtimeExceptionClass == null) {
                    runtimeExceptionClass = classForName("java.lang.RuntimeException");
                }
                if (runtimeExceptionClass.isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                    1, 
                    "p4_0011", ex);
                }
            } 
            finally {
                if (p4call != null) {
                    p4_done(p4call);
                    p4call.releaseInputStream();
                }
            }
        }
    }
    
    
    /**
     * Returns the state as an int; the local path calls it through the SearchResult interface, and
     * the remote path reads one int from the stream.
     */
    public int getState() {
        if (isLocal) {
            if (p4remote == null) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(
                        1, "p4_0020", null);
            }
            java.rmi.Remote p4delegate;
            try {
                p4delegate = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException p4ex) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(
                    1, "p4_0020", p4ex);
            }
            try {
                // The delegate is cast through RemoteIterator to SearchResult, so a delegate
                // lacking either type takes the reflective path instead.
                return ((com.sap.engine.interfaces.security.userstore.context.SearchResult) (com.sap.engine.services.security.remote.RemoteIterator) p4delegate).getState();
            } catch (java.lang.ClassCastException p4methodNotFoundException) {
                // The delegate does not implement the interface here; invoke the method reflectively.
                java.lang.Object[] p4parameters = new java.lang.Object[0];
                java.lang.Class[] p4types = new java.lang.Class[0];
                try {
                    // The boxed Integer from reflection is unboxed here; as in hasNext, a null
                    // return would raise NullPointerException.
                    return ((java.lang.Integer) p4_invokeReflect(p4delegate, "getState", p4parameters, p4types)).intValue();
                } catch (java.lang.NoSuchMethodException p4ex) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                        1, "p4_0022", p4ex);
                } catch (java.lang.IllegalAccessException p4ex) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                        1, "p4_0024", p4ex);
                } catch (java.lang.reflect.InvocationTargetException p4ex) {
                    Throwable p4tex = (java.lang.Throwable) p4_replicate(p4ex.getTargetException());
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                        1, "p4_0026", p4tex);
                }
            } catch (java.lang.RuntimeException rex) {
                broker.log("P4 Call exception: Exception in execute <getState>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw rex;
            }
        } else {
            com.sap.engine.services.rmi_p4.Call p4call = null;
            try {
                p4call = p4_newCall(3);
                p4call.getOutputStream();

                p4_invoke(p4call);
                java.io.ObjectInput p4streamIn = ((com.sap.engine.services.rmi_p4.Call) p4call).getResultStream();
                // Operation index 3 was sent for getState, and its reply is exactly one int on the
                // result stream.
                return p4streamIn.readInt();
            } catch (java.lang.Exception ex) {
                if (runtimeExceptionClass == null) {
                    runtimeExceptionClass = classForName("java.lang.RuntimeException");
                }
                if (runtimeExceptionClass.isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                    1, 
                    "p4_0011", ex);
                }
            } 
            finally {
                if (p4call != null) {
                    p4_done(p4call);
                    p4call.releaseInputStream();
                }
            }
        }
    }
    
    
    /**
     * Turns a missing class into NoClassDefFoundError, which is an Error rather than an Exception,
     * so it escapes the catch blocks for Exception in the callers and reaches the caller
     * unwrapped.
     */
    static Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
}
