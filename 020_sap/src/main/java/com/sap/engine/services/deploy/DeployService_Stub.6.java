/*
 * Client-side stub for DeployService that answers two application-status queries and two
 * current-status queries, each through the same two-way dispatch. When the inherited isLocal flag
 * is set, a method calls the delegate held by p4remote and either returns its result or throws, so
 * it never continues to the wire path. Otherwise it opens a numbered Call, writes the arguments in
 * order, invokes it, reads one result object and converts it to the declared return type. The
 * three static Class fields are caches shared by all methods and filled on first use, and every
 * exception leaving a method passes through rethrow$.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.StubImpl;

// Remote call stubs for application status and current export status. Each method tries a
// local delegate first, then falls back to a P4 call.
public class DeployService_Stub extends StubImpl implements com.sap.engine.services.deploy.DeployService {

  /**
   * Cached Class for String, used to build reflective parameter-type arrays and to narrow results.
   * It stays null until a method first needs it, then class$ loads it and stores it for all later
   * calls.
   */
  static Class class$java$lang$String = null; // java.lang.String

  /**
   * Cached Class for RuntimeException, filled lazily the same way. The wire-call error handlers
   * test caught exceptions against it with isAssignableFrom so that unchecked ones are rethrown
   * unchanged.
   */
  static Class class$java$lang$RuntimeException = null; // java.lang.RuntimeException

  /**
   * Cached Class for the ExportInfo array type, loaded lazily by its binary array name; both
   * getCurrentStatus methods pass it to broker.narrow.
   */
  static Class array$Lcom$sap$engine$services$deploy$container$ExportInfo = null; // [Lcom.sap.engine.services.deploy.container.ExportInfo;

    /**
     * Returns the status string for three string arguments. In local mode a delegate that
     * implements DeployService is called directly, and any other delegate is called by reflection
     * on a method named getApplicationStatus with three String parameters. In remote mode the
     * arguments go out as _param0, _param1, _param2 on call number 25.
     */
    public java.lang.String getApplicationStatus(java.lang.String _param0, java.lang.String _param1, java.lang.String _param2) throws java.rmi.RemoteException {
        try {
            // isLocal and p4remote come from StubImpl. When isLocal is set, every path inside this
            // block returns or throws, so the wire call below runs only when isLocal is false.
            if (isLocal) {
                if (p4remote == null) {
                    // A local stub without a remote object cannot dispatch. This exception, like
                    // every throw in the method, reaches the outer catch and goes through
                    // rethrow$.
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote theDelegate = p4remote.delegate();

                try {
                    // The cast selects the path: if the delegate is not a DeployService, the
                    // ClassCastException sends control to the reflective call below.
                    com.sap.engine.services.deploy.DeployService origDelegate = (com.sap.engine.services.deploy.DeployService) theDelegate;
                    return origDelegate.getApplicationStatus(_param0, _param1, _param2);
                } catch (ClassCastException __cce) {
                    java.lang.Object[] __params = {_param0, _param1, _param2};
                    // One String Class per argument, in parameter order, so the reflective lookup
                    // matches the three-argument signature; each element reads or fills the shared
                    // cache.
                    java.lang.Class[] paramClasses = {(class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ,(class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
                    try {
                        return (java.lang.String) this.p4_invokeReflect(theDelegate, "getApplicationStatus", __params, paramClasses);
                    } catch (NoSuchMethodException nsme) {
                        // The delegate has no public method with this name and signature, so the
                        // failure becomes a P4RuntimeException under key p4_0022.
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        // The delegate's own method threw. Its exception is unwrapped and passed
                        // through p4_replicate, then rethrown as-is if it is remote, otherwise
                        // wrapped under p4_0026.
                        java.lang.Throwable cause = ite.getTargetException();
                        cause = (java.lang.Throwable) this.p4_replicate(cause);
                        if (cause instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) cause;
                        } else {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
                        }
                    }

                } catch (java.lang.RuntimeException re) {
                    // These two handlers only see exceptions from the direct delegate call,
                    // because exceptions raised inside the ClassCastException handler are not
                    // caught by its sibling catch clauses. Runtime exceptions are logged at debug
                    // level and rethrown unchanged.
                    broker.log("P4 Call exception: Exception in execute <" + "getApplicationStatus" + ">", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw re;
                } catch (java.rmi.RemoteException _ex) {
                    broker.log("P4 Call exception: Exception in execute <" + "getApplicationStatus" + ">", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    broker.log(_ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    // Remote exceptions are logged, then passed through p4_replicate before being
                    // thrown.
                    throw (java.rmi.RemoteException) this.p4_replicate(_ex); 
                
                }
            } //end of local call
            // Declared outside the try so the finally block can tell whether a call was ever
            // created.
            com.sap.engine.services.rmi_p4.Call __call = null;
            try {
                // Each method in this class passes its own number here: 25, 26, 27 and 28.
                __call = p4_newCall(25);
                com.sap.engine.services.rmi_p4.P4ObjectOutput __out = __call.getOutputStream();
                // Arguments are written in parameter order, all of them before p4_invoke sends the
                // call.
                __out.writeObject(_param0);
                __out.writeObject(_param1);
                __out.writeObject(_param2);   
                p4_invoke(__call);
                com.sap.engine.services.rmi_p4.P4ObjectInput __result = __call.getResultStream();
                // Exactly one object is read back as the result.
                java.lang.Object _tmpRes = __result.readObject();
                try {  
                    // A plain cast is tried first. A null result passes it and is returned as
                    // null.
                    return (java.lang.String) _tmpRes; 
                } catch (java.lang.ClassCastException cce) {
                    // If the object is not a String, broker.narrow is asked to convert it to the
                    // String class instead.
                    return (java.lang.String) broker.narrow(_tmpRes, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                } 
                

            } catch (java.rmi.RemoteException _ex) {
                // Remote exceptions from creating, sending or reading the call leave this block
                // unchanged.
                throw _ex; 
            } catch (java.lang.Exception tr) {
                // Other exceptions are split using the cached RuntimeException class. Unchecked
                // ones are rethrown as they are, and checked ones are wrapped under p4_0011.
                // Errors are not Exceptions, so they skip this handler and go straight to the
                // outer catch.
                if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
                    throw (java.lang.RuntimeException) tr;
                } else { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // If p4_newCall failed, __call is still null and there is nothing to finish.
                // Otherwise p4_done runs before the input stream is released, on success and
                // failure alike.
                if (__call != null) {
                    this.p4_done(__call);
                    __call.releaseInputStream();
                }
            }
        } catch (java.lang.Throwable undeclared$) {
            // Every Throwable from either path, including the exceptions thrown on purpose above,
            // is handed to rethrow$, and whatever it returns is thrown to the caller.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Two-argument form of the status query. It follows the same local and remote steps as the
     * three-argument method, with a two-element reflective signature and call number 26.
     */
    public java.lang.String getApplicationStatus(java.lang.String _param0, java.lang.String _param1) throws java.rmi.RemoteException {
        try {
            if (isLocal) {
                if (p4remote == null) {
                    // With no remote object there is no delegate to call; the exception still goes
                    // through rethrow$.
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote theDelegate = p4remote.delegate();

                try {
                    // Same path choice as before: a delegate that implements DeployService is
                    // called directly, and any other delegate is reached by reflection.
                    com.sap.engine.services.deploy.DeployService origDelegate = (com.sap.engine.services.deploy.DeployService) theDelegate;
                    return origDelegate.getApplicationStatus(_param0, _param1);
                } catch (ClassCastException __cce) {
                    java.lang.Object[] __params = {_param0, _param1};
                    // Two String classes, one per argument, in parameter order.
                    java.lang.Class[] paramClasses = {(class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String };
                    try {
                        return (java.lang.String) this.p4_invokeReflect(theDelegate, "getApplicationStatus", __params, paramClasses);
                    } catch (NoSuchMethodException nsme) {
                        // A missing method on the delegate maps to p4_0022, and an inaccessible
                        // one maps to p4_0024 below.
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        // As in the three-argument method, a non-remote target exception is
                        // wrapped under p4_0026 after p4_replicate.
                        java.lang.Throwable cause = ite.getTargetException();
                        cause = (java.lang.Throwable) this.p4_replicate(cause);
                        if (cause instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) cause;
                        } else {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
                        }
                    }

                } catch (java.lang.RuntimeException re) {
                    // Only failures from the direct call reach this handler and the next one; they
                    // are logged before being rethrown.
                    broker.log("P4 Call exception: Exception in execute <" + "getApplicationStatus" + ">", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw re;
                } catch (java.rmi.RemoteException _ex) {
                    broker.log("P4 Call exception: Exception in execute <" + "getApplicationStatus" + ">", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    broker.log(_ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException) this.p4_replicate(_ex); 
                
                }
            } //end of local call
            com.sap.engine.services.rmi_p4.Call __call = null;
            try {
                // Call number 26, followed by the two arguments.
                __call = p4_newCall(26);
                com.sap.engine.services.rmi_p4.P4ObjectOutput __out = __call.getOutputStream();
                __out.writeObject(_param0);
                __out.writeObject(_param1); 
                p4_invoke(__call);
                com.sap.engine.services.rmi_p4.P4ObjectInput __result = __call.getResultStream();
                // The single result object either passes the String cast, with null returned as
                // null, or is handed to broker.narrow.
                java.lang.Object _tmpRes = __result.readObject();
                try {  
                    return (java.lang.String) _tmpRes; 
                } catch (java.lang.ClassCastException cce) {
                    return (java.lang.String) broker.narrow(_tmpRes, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                } 
                

            } catch (java.rmi.RemoteException _ex) {
                throw _ex; 
            } catch (java.lang.Exception tr) {
                // Unchecked exceptions are rethrown, and checked non-remote ones are wrapped under
                // p4_0011.
                if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
                    throw (java.lang.RuntimeException) tr;
                } else { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // Finishes and releases the call only if one was created.
                if (__call != null) {
                    this.p4_done(__call);
                    __call.releaseInputStream();
                }
            }
        } catch (java.lang.Throwable undeclared$) {
            // All failures, including the mapped ones above, leave through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns an ExportInfo array for two string arguments. Unlike the status methods, the local
     * result is passed through p4_replicate and then broker.narrow to the ExportInfo array class,
     * whether it came from a direct call or from reflection. The remote path uses call number 27.
     */
    public com.sap.engine.services.deploy.container.ExportInfo[] getCurrentStatus(java.lang.String _param0, java.lang.String _param1) throws java.rmi.RemoteException {
        try {
            if (isLocal) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote theDelegate = p4remote.delegate();

                try {
                    com.sap.engine.services.deploy.DeployService origDelegate = (com.sap.engine.services.deploy.DeployService) theDelegate;
                    // For example, an array returned by the delegate goes to p4_replicate first,
                    // and whatever comes back is narrowed and cast to ExportInfo[].
                    return (com.sap.engine.services.deploy.container.ExportInfo[]) broker.narrow(p4_replicate(origDelegate.getCurrentStatus(_param0, _param1)), (array$Lcom$sap$engine$services$deploy$container$ExportInfo == null) ? (array$Lcom$sap$engine$services$deploy$container$ExportInfo = class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")) : array$Lcom$sap$engine$services$deploy$container$ExportInfo);
                } catch (ClassCastException __cce) {
                    java.lang.Object[] __params = {_param0, _param1};
                    java.lang.Class[] paramClasses = {(class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String };
                    try {
                        // The reflective result gets the same p4_replicate and narrow treatment as
                        // the direct one.
                        return (com.sap.engine.services.deploy.container.ExportInfo[]) broker.narrow(p4_replicate(this.p4_invokeReflect(theDelegate, "getCurrentStatus", __params, paramClasses)), (array$Lcom$sap$engine$services$deploy$container$ExportInfo == null) ? (array$Lcom$sap$engine$services$deploy$container$ExportInfo = class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")) : array$Lcom$sap$engine$services$deploy$container$ExportInfo);
                    } catch (NoSuchMethodException nsme) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        // The target exception is replicated, then rethrown if it is remote or
                        // wrapped under p4_0026 otherwise.
                        java.lang.Throwable cause = ite.getTargetException();
                        cause = (java.lang.Throwable) this.p4_replicate(cause);
                        if (cause instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) cause;
                        } else {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
                        }
                    }

                } catch (java.lang.RuntimeException re) {
                    broker.log("P4 Call exception: Exception in execute <" + "getCurrentStatus" + ">", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw re;
                } catch (java.rmi.RemoteException _ex) {
                    broker.log("P4 Call exception: Exception in execute <" + "getCurrentStatus" + ">", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    broker.log(_ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException) this.p4_replicate(_ex); 
                
                }
            } //end of local call
            com.sap.engine.services.rmi_p4.Call __call = null;
            try {
                // Call number 27, followed by the two arguments in order.
                __call = p4_newCall(27);
                com.sap.engine.services.rmi_p4.P4ObjectOutput __out = __call.getOutputStream();
                __out.writeObject(_param0);
                __out.writeObject(_param1); 
                p4_invoke(__call);
                com.sap.engine.services.rmi_p4.P4ObjectInput __result = __call.getResultStream();
                java.lang.Object _tmpRes = __result.readObject();
                try {  
                    // The direct cast succeeds for null or for an array whose component type is
                    // ExportInfo or a subtype of it. Anything else fails the cast and goes to
                    // broker.narrow.
                    return (com.sap.engine.services.deploy.container.ExportInfo[]) _tmpRes; 
                } catch (java.lang.ClassCastException cce) {
                    return (com.sap.engine.services.deploy.container.ExportInfo[]) broker.narrow(_tmpRes, (array$Lcom$sap$engine$services$deploy$container$ExportInfo == null) ? (array$Lcom$sap$engine$services$deploy$container$ExportInfo = class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")) : array$Lcom$sap$engine$services$deploy$container$ExportInfo);
                } 
                

            } catch (java.rmi.RemoteException _ex) {
                throw _ex; 
            } catch (java.lang.Exception tr) {
                // Same split as the other methods: unchecked exceptions are rethrown, and checked
                // non-remote ones are wrapped under p4_0011.
                if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
                    throw (java.lang.RuntimeException) tr;
                } else { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // Runs after a return as well as after a throw, so each created call is finished
                // and released exactly once.
                if (__call != null) {
                    this.p4_done(__call);
                    __call.releaseInputStream();
                }
            }
        } catch (java.lang.Throwable undeclared$) {
            // Final exit for every failure of this method, through rethrow$.
            throw rethrow$(undeclared$);
        }
    }
    
    /**
     * One-argument form of the current-status query, with a one-element reflective signature and
     * call number 28. Its result handling matches the two-argument form.
     */
    public com.sap.engine.services.deploy.container.ExportInfo[] getCurrentStatus(java.lang.String _param0) throws java.rmi.RemoteException {
        try {
            if (isLocal) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote theDelegate = p4remote.delegate();

                try {
                    com.sap.engine.services.deploy.DeployService origDelegate = (com.sap.engine.services.deploy.DeployService) theDelegate;
                    // The delegate's array goes through p4_replicate and broker.narrow before it
                    // is returned, just as in the two-argument form.
                    return (com.sap.engine.services.deploy.container.ExportInfo[]) broker.narrow(p4_replicate(origDelegate.getCurrentStatus(_param0)), (array$Lcom$sap$engine$services$deploy$container$ExportInfo == null) ? (array$Lcom$sap$engine$services$deploy$container$ExportInfo = class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")) : array$Lcom$sap$engine$services$deploy$container$ExportInfo);
                } catch (ClassCastException __cce) {
                    java.lang.Object[] __params = {_param0};
                    // A single String class, matching the single argument.
                    java.lang.Class[] paramClasses = {(class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
                    try {
                        return (com.sap.engine.services.deploy.container.ExportInfo[]) broker.narrow(p4_replicate(this.p4_invokeReflect(theDelegate, "getCurrentStatus", __params, paramClasses)), (array$Lcom$sap$engine$services$deploy$container$ExportInfo == null) ? (array$Lcom$sap$engine$services$deploy$container$ExportInfo = class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")) : array$Lcom$sap$engine$services$deploy$container$ExportInfo);
                    } catch (NoSuchMethodException nsme) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        java.lang.Throwable cause = ite.getTargetException();
                        // The unwrapped target exception is replicated before its type decides
                        // whether it is rethrown or wrapped under p4_0026.
                        cause = (java.lang.Throwable) this.p4_replicate(cause);
                        if (cause instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) cause;
                        } else {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
                        }
                    }

                } catch (java.lang.RuntimeException re) {
                    // Logs and rethrows runtime failures of the direct call; reflective-path
                    // failures bypass this handler.
                    broker.log("P4 Call exception: Exception in execute <" + "getCurrentStatus" + ">", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw re;
                } catch (java.rmi.RemoteException _ex) {
                    broker.log("P4 Call exception: Exception in execute <" + "getCurrentStatus" + ">", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    broker.log(_ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException) this.p4_replicate(_ex); 
                
                }
            } //end of local call
            com.sap.engine.services.rmi_p4.Call __call = null;
            try {
                // Call number 28, followed by one argument.
                __call = p4_newCall(28);
                com.sap.engine.services.rmi_p4.P4ObjectOutput __out = __call.getOutputStream();
                __out.writeObject(_param0); 
                p4_invoke(__call);
                com.sap.engine.services.rmi_p4.P4ObjectInput __result = __call.getResultStream();
                java.lang.Object _tmpRes = __result.readObject();
                try {  
                    // Null or an ExportInfo array returns here, and any other object is narrowed
                    // on the next path.
                    return (com.sap.engine.services.deploy.container.ExportInfo[]) _tmpRes; 
                } catch (java.lang.ClassCastException cce) {
                    return (com.sap.engine.services.deploy.container.ExportInfo[]) broker.narrow(_tmpRes, (array$Lcom$sap$engine$services$deploy$container$ExportInfo == null) ? (array$Lcom$sap$engine$services$deploy$container$ExportInfo = class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")) : array$Lcom$sap$engine$services$deploy$container$ExportInfo);
                } 
                

            } catch (java.rmi.RemoteException _ex) {
                throw _ex; 
            } catch (java.lang.Exception tr) {
                // A RuntimeException subclass is rethrown unchanged, and any other checked
                // exception is wrapped under p4_0011.
                if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
                    throw (java.lang.RuntimeException) tr;
                } else { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // Skipped when p4_newCall itself failed and left __call null.
                if (__call != null) {
                    this.p4_done(__call);
                    __call.releaseInputStream();
                }
            }
        } catch (java.lang.Throwable undeclared$) {
            // Every Throwable, including Errors, ends here and is rethrown through rethrow$.
            throw rethrow$(undeclared$);
        }
    }
    
}
