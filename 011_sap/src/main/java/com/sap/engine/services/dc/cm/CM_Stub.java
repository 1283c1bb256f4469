/*
 * Client-side P4 proxy for the CM remote interface: each interface method either calls the server
 * object in the same VM through its delegate or sends a request over a P4 Call. On the in-process
 * path the result is passed through p4_replicate and narrowed to the declared return type, and
 * reflection is used when the delegate is not a CM as seen by this stub. On the remote path each
 * method first sends the prefixed operation name from the operations table when the connection
 * reports optimization support, retries once under the plain name if the peer throws
 * NoSuchOperationException, and releases the call in a finally block. On the optimized path
 * strings travel as length-prefixed UTF-8 byte arrays, while interface-typed results always come
 * back as serialized objects. The lazily filled static Class fields and loadClass supply the types
 * used for narrowing and reflective lookup.
 */
package com.sap.engine.services.dc.cm;

import com.sap.engine.services.dc.cm.archive_mng.ArchiveManager;
import com.sap.engine.services.dc.cm.deploy.Deployer;
import com.sap.engine.services.dc.cm.lock.RemoteLockManager;
import com.sap.engine.services.dc.cm.params.RemoteParamsFactory;
import com.sap.engine.services.dc.cm.security.authorize.AuthorizationException;
import com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory;
import com.sap.engine.services.dc.cm.validate.Validator;
import com.sap.engine.services.dc.lcm.RemoteLCM;
import com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory;
import com.sap.engine.services.dc.selfcheck.RemoteSelfChecker;
import com.sap.engine.services.dc.selfcheck.SelfCheckerException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

/**
 * P4 client stub for the <code>CM</code> remote interface. Local calls go
 * straight to the delegate, remote calls are sent over P4.
 */

public class CM_Stub extends StubImpl implements CM {
    /**
     * Operation names handed to the P4 runtime through p4_getOperations: sixteen pairs, each
     * holding a method's plain Java signature followed by a prefixed variant. The methods below
     * pass the prefixed string to p4_newCall when optimization is supported and the plain one
     * otherwise or on fallback, so every literal used in a method body must match an entry here
     * exactly. For example getState first sends "1_p4_getState()" and retries with "getState()".
     */
    private static final String[] operations = {
                "getState()"
                , "1_p4_getState()"
                , "getDeployer()"
                , "1_p4_getDeployer()"
                , "getUndeployFactory()"
                , "1_p4_getUndeployFactory()"
                , "getRemoteBatchFilterFactory()"
                , "1_p4_getRemoteBatchFilterFactory()"
                , "getRemoteParamsFactory()"
                , "1_p4_getRemoteParamsFactory()"
                , "getRemoteRepositoryExplorerFactory()"
                , "1_p4_getRemoteRepositoryExplorerFactory()"
                , "generateSessionId()"
                , "4_p4_generateSessionId()"
                , "getUploadDirName(java.lang.String)"
                , "4_p4_getUploadDirName(java.lang.String)"
                , "getSelfChecker()"
                , "1_p4_getSelfChecker()"
                , "getArchiveManager()"
                , "1_p4_getArchiveManager()"
                , "getLifeCycleManager()"
                , "1_p4_getLifeCycleManager()"
                , "getLockManager()"
                , "1_p4_getLockManager()"
                , "getValidator()"
                , "1_p4_getValidator()"
                , "checkForBatchValidation()"
                , "4_p4_checkForBatchValidation()"
                , "isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction)"
                , "2_p4_isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction)"
                , "isFunctionSupported(java.lang.String)"
                , "4_p4_isFunctionSupported(java.lang.String)"
            };

    /**
     * Returns the shared static array itself rather than a copy, so any change a caller made to it
     * would be seen by every instance of this stub.
     */
    public String[] p4_getOperations() {
        return (String[]) operations;
    }

    /**
     * Class for DCState, null until the first narrowing in getState needs it. Every use goes
     * through the "null == field ? field = loadClass(name) : field" idiom, which loads once and
     * reuses the stored value afterwards.
     */
    static Class dcStateClass = null;

    /**
     * Used only in the remote error handlers, where isAssignableFrom decides whether a caught
     * exception may be rethrown as it is or must be wrapped.
     */
    static Class runtimeExceptionClass = null;

    /**
     * Narrowing target for getDeployer results, filled on first use.
     */
    static Class deployerClass = null;

    /**
     * Narrowing target for getUndeployFactory results, filled on first use.
     */
    static Class undeployFactoryClass = null;

    /**
     * Narrowing target for getRemoteBatchFilterFactory results, filled on first use.
     */
    static Class remoteBatchFilterFactoryClass = null;

    /**
     * Narrowing target for getRemoteParamsFactory results, filled on first use.
     */
    static Class remoteParamsFactoryClass = null;

    /**
     * Narrowing target for getRemoteRepositoryExplorerFactory results, filled on first use.
     */
    static Class remoteRepositoryExplorerFactoryClass = null;

    /**
     * Serves two roles: the narrowing target for String results read as objects, and the single
     * parameter type in the reflective lookups of getUploadDirName and
     * isFunctionSupported(String).
     */
    static Class stringClass = null;

    /**
     * Narrowing target for getSelfChecker results, filled on first use.
     */
    static Class remoteSelfCheckerClass = null;

    /**
     * Narrowing target for getArchiveManager results, filled on first use.
     */
    static Class archiveManagerClass = null;

    /**
     * Narrowing target for getLifeCycleManager results, filled on first use.
     */
    static Class remoteLcmClass = null;

    /**
     * Narrowing target for getLockManager results, filled on first use.
     */
    static Class remoteLockManagerClass = null;

    /**
     * Narrowing target for getValidator results, filled on first use.
     */
    static Class validatorClass = null;

    /**
     * Used by isFunctionSupported(SupportedFunction) both to narrow the argument before the
     * in-process call and as the parameter type for its reflective lookup.
     */
    static Class supportedFunctionClass = null;

    /**
     * @return com.sap.engine.services.dc.manage.DCState
     * @throws CMException
     *    If some error occurs.
     */
    public com.sap.engine.services.dc.manage.DCState getState() throws CMException {
        // In-process path, chosen by the inherited isLocal flag: no P4 Call is created and the
        // work goes to the server object obtained from the inherited p4remote.
        if (isLocal) {
            // A stub marked local but without p4remote has no delegate to reach, so it fails at
            // once with a broker-built P4RuntimeException that carries no cause.
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                // The delegate is fetched on every call rather than kept in the stub.
                // NoSuchObjectException is turned into the same P4RuntimeException key as the
                // missing-p4remote case, this time with the original exception as cause.
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    // A ClassCastException here means the delegate does not implement the CM type
                    // visible to this stub; instead of failing, the catch block looks the method
                    // up by name and invokes it through p4_invokeReflect.
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    // getState takes no arguments, so both the argument array and the
                    // parameter-type array for the reflective lookup are empty.
                    java.lang.Object[] args = new java.lang.Object[0];
                    Class[] paramTypes = new Class[0];

                    try {
                        // The reflective result goes through p4_replicate and is then narrowed to
                        // DCState, loading and caching dcStateClass on first use.
                        return (com.sap.engine.services.dc.manage.DCState) P4ObjectBroker.init().narrow((java.lang.Object) p4_replicate(p4_invokeReflect(remote, "getState", args, paramTypes)), null == dcStateClass ? dcStateClass = loadClass("com.sap.engine.services.dc.manage.DCState") : dcStateClass);
                    } catch (java.lang.NoSuchMethodException nsme) {
                        // Each reflection failure maps to its own broker exception key: no
                        // matching method, an inaccessible method, and an exception thrown by the
                        // invoked method.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        // The target's exception is passed through p4_replicate first. A
                        // CMException is rethrown as declared, and the outer CMException handler
                        // then logs it and replicates it again; any other target exception,
                        // unchecked ones included, is wrapped in a P4RuntimeException.
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof CMException) throw (CMException) target;

                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // Normal in-process case: the delegate is called directly and its value replicated
                // and narrowed exactly as on the reflective branch, so both branches return the
                // result the same way.
                return (com.sap.engine.services.dc.manage.DCState) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getState()), null == dcStateClass ? dcStateClass = loadClass("com.sap.engine.services.dc.manage.DCState") : dcStateClass);

            } catch (RuntimeException rex) {
                // Unchecked failures, including the P4RuntimeExceptions raised in the reflective
                // branch, are logged at category and trace level and then rethrown unchanged.
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getState" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "getState" + ">" + rex.getMessage());
                throw rex;
            } catch (com.sap.engine.services.dc.cm.CMException ex) {
                // A CMException from the delegate is logged and rethrown after p4_replicate, cast
                // back to CMException so the declared throws clause still holds.
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getState" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "getState" + ">" + ex.getMessage());
                throw (CMException) p4_replicate(ex);
            }
        } else {

            // Remote path. call stays null until p4_newCall succeeds, and the finally block passes
            // whatever value it holds to p4_done, including null when creating the call itself
            // failed.
            Call call = null;

            try {
                try {
                    try {

                        // Optimization is used only when connection info exists and reports
                        // support. In that case the prefixed operation name and the extra boolean
                        // flag are passed; otherwise the plain signature string from the
                        // operations table is used.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call = p4_newCall("1_p4_getState()", true);
                        } else {
                            call = p4_newCall("getState()");
                        }

                        // The request stream is opened in the matching mode before p4_invoke, even
                        // though getState writes no arguments to it.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }

                        p4_invoke(call);

                        // Interface-typed results are always read as a serialized object from
                        // getResultStream, even on the optimized path. For this method,
                        // optimization changes only the operation name and the request stream
                        // type.
                        P4ObjectInput in = null;
                        in = call.getResultStream();

                        com.sap.engine.services.dc.manage.DCState result = null;
                        Object obj = (java.lang.Object) in.readObject();
                        try {
                            // A direct cast covers the usual case. The broker's narrow is used
                            // only when the deserialized object is not a DCState as seen by this
                            // stub.
                            result = (com.sap.engine.services.dc.manage.DCState) obj;
                        } catch (ClassCastException ex) {
                            result = (com.sap.engine.services.dc.manage.DCState) P4ObjectBroker.init().narrow(obj, null == dcStateClass ? dcStateClass = loadClass("com.sap.engine.services.dc.manage.DCState") : dcStateClass);

                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Reassigning call here means the finally block releases this second
                            // call object.
                            call = p4_newCall("getState()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            com.sap.engine.services.dc.manage.DCState result = null;
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (com.sap.engine.services.dc.manage.DCState) obj;
                            } catch (ClassCastException ex) {
                                result = (com.sap.engine.services.dc.manage.DCState) P4ObjectBroker.init().narrow(obj, null == dcStateClass ? dcStateClass = loadClass("com.sap.engine.services.dc.manage.DCState") : dcStateClass);

                            }

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (com.sap.engine.services.dc.cm.CMException ex) {
                    // A remote CMException leaves untouched, so the generic handler below never
                    // wraps it.
                    throw ex;
                } catch (java.lang.Exception tr) {
                    // Any other exception is logged first. RuntimeExceptions are then rethrown as
                    // they are, and checked ones, such as I/O failures while reading the reply,
                    // are wrapped in a P4RuntimeException with the original as cause.
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "getState" + "> " + tr.getMessage());
                    // The test uses the cached runtimeExceptionClass with isAssignableFrom, so
                    // every subclass of RuntimeException counts as well.
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // Runs on every exit from the remote branch: normal return, fallback return, or
                // exception.
                p4_done(call);
            }
        }
    }

    /**
     * @return com.sap.engine.services.dc.cm.deploy.Deployer
     * @throws CMException
     *    If some error occurs.
     */
    public Deployer getDeployer() throws CMException {
        // Same two-path structure as getState, with Deployer as the narrowed return type and
        // deployerClass as its lazily loaded Class. Only the operation names, the reflective
        // method name and the log text differ.
        if (isLocal) {
            if (p4remote == null) {
                // Raised before delegate() is reached, because calling a method on a null p4remote
                // would fail with a plain NullPointerException instead of the broker's exception.
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    java.lang.Object[] args = new java.lang.Object[0];
                    Class[] paramTypes = new Class[0];

                    try {
                        // Reflective branch for a delegate that is not this stub's CM: the
                        // no-argument method getDeployer is found by name, and its result is
                        // replicated and narrowed to Deployer.
                        return (Deployer) P4ObjectBroker.init().narrow((java.lang.Object) p4_replicate(p4_invokeReflect(remote, "getDeployer", args, paramTypes)), null == deployerClass ? deployerClass = loadClass("com.sap.engine.services.dc.cm.deploy.Deployer") : deployerClass);
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // Only CMException is let through from the target, because it is the one
                        // checked exception getDeployer declares; any other target exception ends
                        // up as a P4RuntimeException.
                        if (target instanceof CMException) throw (CMException) target;

                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // The Deployer returned by the delegate goes through p4_replicate and narrow, just
                // like the reflective result.
                return (Deployer) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getDeployer()), null == deployerClass ? deployerClass = loadClass("com.sap.engine.services.dc.cm.deploy.Deployer") : deployerClass);

            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getDeployer" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "getDeployer" + ">" + rex.getMessage());
                throw rex;
            } catch (com.sap.engine.services.dc.cm.CMException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getDeployer" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "getDeployer" + ">" + ex.getMessage());
                // The CMException is replicated before being rethrown, as results are on the
                // in-process path.
                throw (CMException) p4_replicate(ex);
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        // "1_p4_getDeployer()" is tried first when supported. Both strings must
                        // match entries in the operations table.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call = p4_newCall("1_p4_getDeployer()", true);
                        } else {
                            call = p4_newCall("getDeployer()");
                        }

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }

                        p4_invoke(call);

                        // As for every interface-typed result in this stub, the Deployer arrives
                        // through readObject and not through the data result stream.
                        P4ObjectInput in = null;
                        in = call.getResultStream();

                        com.sap.engine.services.dc.cm.deploy.Deployer result = null;
                        Object obj = (java.lang.Object) in.readObject();
                        try {
                            result = (com.sap.engine.services.dc.cm.deploy.Deployer) obj;
                        } catch (ClassCastException ex) {
                            // Broker narrowing is the fallback when the deserialized reference
                            // cannot be cast to Deployer directly; deployerClass is loaded here
                            // only if no earlier call has filled it.
                            result = (com.sap.engine.services.dc.cm.deploy.Deployer) P4ObjectBroker.init().narrow(obj, null == deployerClass ? deployerClass = loadClass("com.sap.engine.services.dc.cm.deploy.Deployer") : deployerClass);

                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Fallback after NoSuchOperationException: plain name, object output
                            // stream, and no optimization flag.
                            call = p4_newCall("getDeployer()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            com.sap.engine.services.dc.cm.deploy.Deployer result = null;
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (com.sap.engine.services.dc.cm.deploy.Deployer) obj;
                            } catch (ClassCastException ex) {
                                result = (com.sap.engine.services.dc.cm.deploy.Deployer) P4ObjectBroker.init().narrow(obj, null == deployerClass ? deployerClass = loadClass("com.sap.engine.services.dc.cm.deploy.Deployer") : deployerClass);

                            }

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (com.sap.engine.services.dc.cm.CMException ex) {
                    // A declared CMException reaches the caller exactly as received from the call.
                    throw ex;
                } catch (java.lang.Exception tr) {
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "getDeployer" + "> " + tr.getMessage());
                    // Checked exceptions other than CMException are not declared by getDeployer,
                    // so they can only leave the method wrapped in the unchecked
                    // P4RuntimeException.
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // Releases whichever call was used last, including the one created for the
                // fallback.
                p4_done(call);
            }
        }
    }

    /**
     * @return com.sap.engine.services.dc.cm.undeploy.UndeployFactory
     * @throws CMException
     *    If some error occurs.
     */
    public com.sap.engine.services.dc.cm.undeploy.UndeployFactory getUndeployFactory() throws CMException {
        // Mirrors getState for an UndeployFactory result. The type is written fully qualified
        // because it is not imported, and undeployFactoryClass caches its Class.
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                // Each invocation asks p4remote for its delegate again, so an unexported server
                // object surfaces as the NoSuchObjectException handled just below.
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    // Empty arrays describe the no-argument signature for the reflective lookup of
                    // getUndeployFactory.
                    java.lang.Object[] args = new java.lang.Object[0];
                    Class[] paramTypes = new Class[0];

                    try {
                        return (com.sap.engine.services.dc.cm.undeploy.UndeployFactory) P4ObjectBroker.init().narrow((java.lang.Object) p4_replicate(p4_invokeReflect(remote, "getUndeployFactory", args, paramTypes)), null == undeployFactoryClass ? undeployFactoryClass = loadClass("com.sap.engine.services.dc.cm.undeploy.UndeployFactory") : undeployFactoryClass);
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // A CMException thrown by the delegate survives the reflective call
                        // unwrapped. Any other cause is wrapped with the target as cause.
                        if (target instanceof CMException) throw (CMException) target;

                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // The direct result is replicated and narrowed to UndeployFactory, so it has the
                // same form as the reflective result.
                return (com.sap.engine.services.dc.cm.undeploy.UndeployFactory) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getUndeployFactory()), null == undeployFactoryClass ? undeployFactoryClass = loadClass("com.sap.engine.services.dc.cm.undeploy.UndeployFactory") : undeployFactoryClass);

            } catch (RuntimeException rex) {
                // The log call records only the method name; the message of the failure goes to
                // the trace location on the next line.
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getUndeployFactory" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "getUndeployFactory" + ">" + rex.getMessage());
                throw rex;
            } catch (com.sap.engine.services.dc.cm.CMException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getUndeployFactory" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "getUndeployFactory" + ">" + ex.getMessage());
                throw (CMException) p4_replicate(ex);
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        // The optimization test is evaluated again for the stream choice instead
                        // of being kept in a local variable. Each evaluation calls p4_getInfo
                        // afresh, with the same null check.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call = p4_newCall("1_p4_getUndeployFactory()", true);
                        } else {
                            call = p4_newCall("getUndeployFactory()");
                        }

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }

                        // After p4_invoke returns, the reply is read from the call's object result
                        // stream.
                        p4_invoke(call);

                        P4ObjectInput in = null;
                        in = call.getResultStream();

                        com.sap.engine.services.dc.cm.undeploy.UndeployFactory result = null;
                        Object obj = (java.lang.Object) in.readObject();
                        try {
                            // A direct cast to UndeployFactory is tried first; narrow through the
                            // broker handles references that are not directly castable.
                            result = (com.sap.engine.services.dc.cm.undeploy.UndeployFactory) obj;
                        } catch (ClassCastException ex) {
                            result = (com.sap.engine.services.dc.cm.undeploy.UndeployFactory) P4ObjectBroker.init().narrow(obj, null == undeployFactoryClass ? undeployFactoryClass = loadClass("com.sap.engine.services.dc.cm.undeploy.UndeployFactory") : undeployFactoryClass);

                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Retry under the plain signature after the prefixed name was
                            // rejected; the reply is then read exactly as in the first attempt.
                            call = p4_newCall("getUndeployFactory()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            com.sap.engine.services.dc.cm.undeploy.UndeployFactory result = null;
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (com.sap.engine.services.dc.cm.undeploy.UndeployFactory) obj;
                            } catch (ClassCastException ex) {
                                result = (com.sap.engine.services.dc.cm.undeploy.UndeployFactory) P4ObjectBroker.init().narrow(obj, null == undeployFactoryClass ? undeployFactoryClass = loadClass("com.sap.engine.services.dc.cm.undeploy.UndeployFactory") : undeployFactoryClass);

                            }

                            return result;
                        } else {
                            // Without optimization the plain name was already used, so a rejection
                            // is final and reaches the generic handler below.
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (com.sap.engine.services.dc.cm.CMException ex) {
                    throw ex;
                } catch (java.lang.Exception tr) {
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "getUndeployFactory" + "> " + tr.getMessage());
                    // Unchecked exceptions, the NullPointerException case included, leave as they
                    // are; checked ones are wrapped in a P4RuntimeException.
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // p4_done always runs, whether the method returned a result or threw.
                p4_done(call);
            }
        }
    }

    /**
     * @return com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory
     * @throws CMException
     *    If some error occurs.
     */
    public RemoteBatchFilterFactory getRemoteBatchFilterFactory() throws CMException {
        // Mirrors getState for a RemoteBatchFilterFactory result, cached in
        // remoteBatchFilterFactoryClass. Log messages and reflective lookup use the literal method
        // name, so renaming the interface method requires changing these strings too.
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    // The cast decides the branch: success leads to the direct call below, and
                    // failure leads to the by-name invocation.
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    java.lang.Object[] args = new java.lang.Object[0];
                    Class[] paramTypes = new Class[0];

                    try {
                        // No-argument reflective call; the result is replicated, then narrowed to
                        // RemoteBatchFilterFactory, loading its Class if needed.
                        return (RemoteBatchFilterFactory) P4ObjectBroker.init().narrow((java.lang.Object) p4_replicate(p4_invokeReflect(remote, "getRemoteBatchFilterFactory", args, paramTypes)), null == remoteBatchFilterFactoryClass ? remoteBatchFilterFactoryClass = loadClass("com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory") : remoteBatchFilterFactoryClass);
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // Only the declared CMException is rethrown as itself; other target
                        // exceptions become P4RuntimeExceptions.
                        if (target instanceof CMException) throw (CMException) target;

                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // Direct delegate call, with the same replicate-and-narrow handling of the return
                // value as the reflective branch.
                return (RemoteBatchFilterFactory) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getRemoteBatchFilterFactory()), null == remoteBatchFilterFactoryClass ? remoteBatchFilterFactoryClass = loadClass("com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory") : remoteBatchFilterFactoryClass);

            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getRemoteBatchFilterFactory" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "getRemoteBatchFilterFactory" + ">" + rex.getMessage());
                throw rex;
            } catch (com.sap.engine.services.dc.cm.CMException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getRemoteBatchFilterFactory" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "getRemoteBatchFilterFactory" + ">" + ex.getMessage());
                // Rethrown as a replicated CMException after logging at category and trace level.
                throw (CMException) p4_replicate(ex);
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The prefixed name is paired with the flag value true here; the same
                            // pattern holds for every no-argument getter in this stub.
                            call = p4_newCall("1_p4_getRemoteBatchFilterFactory()", true);
                        } else {
                            call = p4_newCall("getRemoteBatchFilterFactory()");
                        }

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The optimized request goes on the data output stream; nothing is
                            // written because the method has no parameters.
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }

                        p4_invoke(call);

                        // The result is read with readObject from the object result stream in both
                        // modes.
                        P4ObjectInput in = null;
                        in = call.getResultStream();

                        com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory result = null;
                        Object obj = (java.lang.Object) in.readObject();
                        try {
                            // If the object read back is not castable, it is narrowed against
                            // remoteBatchFilterFactoryClass.
                            result = (com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory) obj;
                        } catch (ClassCastException ex) {
                            result = (com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory) P4ObjectBroker.init().narrow(obj, null == remoteBatchFilterFactoryClass ? remoteBatchFilterFactoryClass = loadClass("com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory") : remoteBatchFilterFactoryClass);

                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The fallback uses the plain name "getRemoteBatchFilterFactory()"
                            // with the object output stream.
                            call = p4_newCall("getRemoteBatchFilterFactory()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory result = null;
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory) obj;
                            } catch (ClassCastException ex) {
                                result = (com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory) P4ObjectBroker.init().narrow(obj, null == remoteBatchFilterFactoryClass ? remoteBatchFilterFactoryClass = loadClass("com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory") : remoteBatchFilterFactoryClass);

                            }

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (com.sap.engine.services.dc.cm.CMException ex) {
                    // A CMException from either attempt is passed through, not wrapped.
                    throw ex;
                } catch (java.lang.Exception tr) {
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "getRemoteBatchFilterFactory" + "> " + tr.getMessage());
                    // The RuntimeException check covers an UnsupportedCharsetException or
                    // ClassCastException as well, so such exceptions reach the caller unwrapped.
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // Releases the current call on every exit.
                p4_done(call);
            }
        }
    }

    /**
     * @return com.sap.engine.services.dc.cm.params.RemoteParamsFactory
     * @throws CMException
     *    If some error occurs.
     */
    public RemoteParamsFactory getRemoteParamsFactory() throws CMException {
        // Mirrors getState for a RemoteParamsFactory result, cached in remoteParamsFactoryClass.
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                // The delegate is looked up fresh on each call; NoSuchObjectException becomes a
                // P4RuntimeException with that exception as cause.
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    java.lang.Object[] args = new java.lang.Object[0];
                    Class[] paramTypes = new Class[0];

                    try {
                        // Reflective no-argument call. Its result passes through p4_replicate
                        // before narrow to RemoteParamsFactory.
                        return (RemoteParamsFactory) P4ObjectBroker.init().narrow((java.lang.Object) p4_replicate(p4_invokeReflect(remote, "getRemoteParamsFactory", args, paramTypes)), null == remoteParamsFactoryClass ? remoteParamsFactoryClass = loadClass("com.sap.engine.services.dc.cm.params.RemoteParamsFactory") : remoteParamsFactoryClass);
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // A CMException from the target is rethrown; anything else is wrapped in a
                        // P4RuntimeException.
                        if (target instanceof CMException) throw (CMException) target;

                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // Direct call on the delegate, followed by replication and narrowing of the
                // returned factory.
                return (RemoteParamsFactory) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getRemoteParamsFactory()), null == remoteParamsFactoryClass ? remoteParamsFactoryClass = loadClass("com.sap.engine.services.dc.cm.params.RemoteParamsFactory") : remoteParamsFactoryClass);

            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getRemoteParamsFactory" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "getRemoteParamsFactory" + ">" + rex.getMessage());
                throw rex;
            } catch (com.sap.engine.services.dc.cm.CMException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getRemoteParamsFactory" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "getRemoteParamsFactory" + ">" + ex.getMessage());
                // A declared CMException from the delegate is logged and replicated before it
                // leaves.
                throw (CMException) p4_replicate(ex);
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The prefixed operation is chosen when the connection supports
                            // optimization, the plain signature otherwise.
                            call = p4_newCall("1_p4_getRemoteParamsFactory()", true);
                        } else {
                            call = p4_newCall("getRemoteParamsFactory()");
                        }

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }

                        // The request carries no arguments; p4_invoke sends it, and the reply is
                        // read afterwards.
                        p4_invoke(call);

                        P4ObjectInput in = null;
                        in = call.getResultStream();

                        com.sap.engine.services.dc.cm.params.RemoteParamsFactory result = null;
                        Object obj = (java.lang.Object) in.readObject();
                        try {
                            // The direct cast is attempted first, and broker narrowing is used
                            // only on ClassCastException.
                            result = (com.sap.engine.services.dc.cm.params.RemoteParamsFactory) obj;
                        } catch (ClassCastException ex) {
                            result = (com.sap.engine.services.dc.cm.params.RemoteParamsFactory) P4ObjectBroker.init().narrow(obj, null == remoteParamsFactoryClass ? remoteParamsFactoryClass = loadClass("com.sap.engine.services.dc.cm.params.RemoteParamsFactory") : remoteParamsFactoryClass);

                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // One retry under the plain name, only when the prefixed name had been
                            // tried.
                            call = p4_newCall("getRemoteParamsFactory()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            com.sap.engine.services.dc.cm.params.RemoteParamsFactory result = null;
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (com.sap.engine.services.dc.cm.params.RemoteParamsFactory) obj;
                            } catch (ClassCastException ex) {
                                result = (com.sap.engine.services.dc.cm.params.RemoteParamsFactory) P4ObjectBroker.init().narrow(obj, null == remoteParamsFactoryClass ? remoteParamsFactoryClass = loadClass("com.sap.engine.services.dc.cm.params.RemoteParamsFactory") : remoteParamsFactoryClass);

                            }

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (com.sap.engine.services.dc.cm.CMException ex) {
                    // A remote CMException passes through unchanged.
                    throw ex;
                } catch (java.lang.Exception tr) {
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "getRemoteParamsFactory" + "> " + tr.getMessage());
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    // Checked failures that are not CMException leave wrapped in a
                    // P4RuntimeException with the original as cause.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // The call is always released, even if reading the result failed.
                p4_done(call);
            }
        }
    }

    /**
     * @return com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory
     * @throws CMException
     */
    public RemoteRepositoryExplorerFactory getRemoteRepositoryExplorerFactory() throws CMException {
        // Mirrors getState for a RemoteRepositoryExplorerFactory result, cached in
        // remoteRepositoryExplorerFactoryClass.
        if (isLocal) {
            if (p4remote == null) {
                // Fails before any work when the local stub has no p4remote.
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    java.lang.Object[] args = new java.lang.Object[0];
                    Class[] paramTypes = new Class[0];

                    try {
                        // Invoked by name when the delegate is not this stub's CM type; the result
                        // is replicated and narrowed.
                        return (RemoteRepositoryExplorerFactory) P4ObjectBroker.init().narrow((java.lang.Object) p4_replicate(p4_invokeReflect(remote, "getRemoteRepositoryExplorerFactory", args, paramTypes)), null == remoteRepositoryExplorerFactoryClass ? remoteRepositoryExplorerFactoryClass = loadClass("com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory") : remoteRepositoryExplorerFactoryClass);
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // Target exceptions: a CMException is rethrown as declared, and the rest
                        // are wrapped in a P4RuntimeException.
                        if (target instanceof CMException) throw (CMException) target;

                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // Direct call on the delegate; the returned factory is replicated and narrowed to
                // RemoteRepositoryExplorerFactory.
                return (RemoteRepositoryExplorerFactory) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getRemoteRepositoryExplorerFactory()), null == remoteRepositoryExplorerFactoryClass ? remoteRepositoryExplorerFactoryClass = loadClass("com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory") : remoteRepositoryExplorerFactoryClass);

            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getRemoteRepositoryExplorerFactory" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "getRemoteRepositoryExplorerFactory" + ">" + rex.getMessage());
                // Runtime failures are rethrown without replication, unlike CMException in the
                // next handler.
                throw rex;
            } catch (com.sap.engine.services.dc.cm.CMException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getRemoteRepositoryExplorerFactory" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "getRemoteRepositoryExplorerFactory" + ">" + ex.getMessage());
                throw (CMException) p4_replicate(ex);
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Prefixed name with the optimization flag when supported.
                            call = p4_newCall("1_p4_getRemoteRepositoryExplorerFactory()", true);
                        } else {
                            call = p4_newCall("getRemoteRepositoryExplorerFactory()");
                        }

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The request stream type follows the same optimization test as the
                            // operation name.
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }

                        p4_invoke(call);

                        P4ObjectInput in = null;
                        in = call.getResultStream();

                        com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory result = null;
                        // Interface-typed result, so it is read as an object regardless of
                        // optimization.
                        Object obj = (java.lang.Object) in.readObject();
                        try {
                            result = (com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory) obj;
                        } catch (ClassCastException ex) {
                            // Narrowing fallback when the deserialized object does not cast
                            // directly.
                            result = (com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory) P4ObjectBroker.init().narrow(obj, null == remoteRepositoryExplorerFactoryClass ? remoteRepositoryExplorerFactoryClass = loadClass("com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory") : remoteRepositoryExplorerFactoryClass);

                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Fallback call under the plain signature after
                            // NoSuchOperationException.
                            call = p4_newCall("getRemoteRepositoryExplorerFactory()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory result = null;
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory) obj;
                            } catch (ClassCastException ex) {
                                result = (com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory) P4ObjectBroker.init().narrow(obj, null == remoteRepositoryExplorerFactoryClass ? remoteRepositoryExplorerFactoryClass = loadClass("com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory") : remoteRepositoryExplorerFactoryClass);

                            }

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (com.sap.engine.services.dc.cm.CMException ex) {
                    // A remote CMException is rethrown as received.
                    throw ex;
                } catch (java.lang.Exception tr) {
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "getRemoteRepositoryExplorerFactory" + "> " + tr.getMessage());
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    // Other checked exceptions are wrapped, because the method declares only
                    // CMException.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // Always releases the most recent call.
                p4_done(call);
            }
        }
    }

    /**
     * @return java.lang.String
     * @throws CMException
     */
    public java.lang.String generateSessionId() throws CMException {
        // Session ids come back as a String, which changes two things compared with getState: the
        // in-process result is returned without p4_replicate or narrow, and the optimized remote
        // path reads a length-prefixed UTF-8 byte array instead of an object.
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    java.lang.Object[] args = new java.lang.Object[0];
                    Class[] paramTypes = new Class[0];

                    try {
                        // The reflective result is cast straight to String, with no replication or
                        // narrowing.
                        return (java.lang.String) p4_invokeReflect(remote, "generateSessionId", args, paramTypes);
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // CMException from the target is rethrown; other target exceptions are
                        // wrapped in a P4RuntimeException.
                        if (target instanceof CMException) throw (CMException) target;

                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // The direct call also returns the delegate's String as it is.
                return remoteInterface.generateSessionId();

            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "generateSessionId" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "generateSessionId" + ">" + rex.getMessage());
                throw rex;
            } catch (com.sap.engine.services.dc.cm.CMException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "generateSessionId" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "generateSessionId" + ">" + ex.getMessage());
                // The CMException is replicated and rethrown after logging.
                throw (CMException) p4_replicate(ex);
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // This pair of operation names uses the "4_p4_" prefix, the one also
                            // used by getUploadDirName, checkForBatchValidation and
                            // isFunctionSupported(String).
                            call = p4_newCall("4_p4_generateSessionId()", true);
                        } else {
                            call = p4_newCall("generateSessionId()");
                        }

                        // No arguments are written, but the request stream is still opened in the
                        // chosen mode before the call is sent.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }

                        p4_invoke(call);

                        DataOptInputStream din = null;
                        P4ObjectInput in = null;
                        // The reply stream must match the request mode: the data result stream for
                        // the optimized call, the object result stream otherwise.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            din = call.getDataResultStream();
                        } else {
                            in = call.getResultStream();
                        }

                        java.lang.String result = null;
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // readByteArray reads an int length and then that many bytes. A length
                            // of -1 gives null, which is passed on as a null session id; any other
                            // array is decoded as UTF-8. For example a length of 3 followed by the
                            // bytes of "abc" yields "abc".
                            byte[] bytes = readByteArray(din);
                            if (bytes == null) {
                                result = null;
                            } else {
                                try {
                                    result = new java.lang.String(bytes, "UTF-8");
                                } catch (java.io.UnsupportedEncodingException e) {
                                    // The checked UnsupportedEncodingException is turned into the
                                    // unchecked UnsupportedCharsetException. The Java platform
                                    // requires UTF-8 support, so this branch is not expected to
                                    // run.
                                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                                }
                            }
                        } else {
                            // In non-optimized mode the String arrives as a serialized object and
                            // is cast, or narrowed against stringClass if the cast fails.
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (java.lang.String) obj;
                            } catch (ClassCastException ex) {
                                result = (java.lang.String) P4ObjectBroker.init().narrow(obj, null == stringClass ? stringClass = loadClass("java.lang.String") : stringClass);

                            }

                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The fallback always uses object streams, so the String is read with
                            // readObject here even though the connection reported optimization
                            // support.
                            call = p4_newCall("generateSessionId()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            java.lang.String result = null;
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (java.lang.String) obj;
                            } catch (ClassCastException ex) {
                                result = (java.lang.String) P4ObjectBroker.init().narrow(obj, null == stringClass ? stringClass = loadClass("java.lang.String") : stringClass);

                            }

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (com.sap.engine.services.dc.cm.CMException ex) {
                    // A CMException from the remote side is rethrown unchanged.
                    throw ex;
                } catch (java.lang.Exception tr) {
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "generateSessionId" + "> " + tr.getMessage());
                    // The UnsupportedCharsetException raised above is a RuntimeException, so it
                    // passes through this check unwrapped.
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // The call is released on every exit.
                p4_done(call);
            }
        }
    }

    /**
     * @param dataName java.lang.String
     * @return java.lang.String
     * @throws CMException
     */
    public java.lang.String getUploadDirName(java.lang.String dataName) throws CMException {
        // Takes one String argument and returns a String; like generateSessionId, neither value
        // goes through p4_replicate on the in-process path, and both are sent as length-prefixed
        // UTF-8 on the optimized remote path.
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    // The reflective argument array holds dataName as it is, null included.
                    java.lang.Object[] args = new java.lang.Object[] {
                        ((java.lang.Object) dataName)
                    };
                    // The parameter type for the by-name lookup is String, taken from the cached
                    // stringClass.
                    Class[] paramTypes = new Class[] {
                        null == stringClass ? stringClass = loadClass("java.lang.String") : stringClass
                    };

                    try {
                        // The reflective result is cast to String without narrowing.
                        return (java.lang.String) p4_invokeReflect(remote, "getUploadDirName", args, paramTypes);
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // A CMException from the target passes through as declared; other target
                        // exceptions are wrapped.
                        if (target instanceof CMException) throw (CMException) target;

                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // In-process calls hand dataName to the delegate unchanged and return its String
                // directly.
                return remoteInterface.getUploadDirName(dataName);

            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getUploadDirName" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "getUploadDirName" + ">" + rex.getMessage());
                throw rex;
            } catch (com.sap.engine.services.dc.cm.CMException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getUploadDirName" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "getUploadDirName" + ">" + ex.getMessage());
                // Logged, then rethrown as a replicated CMException.
                throw (CMException) p4_replicate(ex);
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The optimized request carries the argument in the byte format
                            // written by writeByteArray.
                            call = p4_newCall("4_p4_getUploadDirName(java.lang.String)", true);
                        } else {
                            call = p4_newCall("getUploadDirName(java.lang.String)");
                        }

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            DataOptOutputStream dout = call.getDataOutputStream();
                            // A null argument is encoded as length -1 with no payload, so the peer
                            // can tell null from the empty string, which is sent as length 0.
                            if (dataName == null) {
                                writeByteArray(dout, null);
                            } else {
                                try {
                                    // Example: "ab" is sent as the int 2 followed by its two UTF-8
                                    // bytes. Characters outside ASCII take more than one byte, so
                                    // the prefix counts bytes, not characters.
                                    writeByteArray(dout, dataName.getBytes("UTF-8"));
                                } catch (java.io.UnsupportedEncodingException e) {
                                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                                }
                            }
                        } else {
                            P4ObjectOutput out = call.getOutputStream();
                            // In non-optimized mode the argument is written as a serialized
                            // object.
                            out.writeObject((java.lang.Object) dataName);
                        }

                        p4_invoke(call);

                        DataOptInputStream din = null;
                        P4ObjectInput in = null;
                        // The reply stream type follows the same optimization test as the request
                        // stream.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            din = call.getDataResultStream();
                        } else {
                            in = call.getResultStream();
                        }

                        java.lang.String result = null;
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // A length of -1 in the reply maps to a null result; other lengths are
                            // decoded as UTF-8.
                            byte[] bytes = readByteArray(din);
                            if (bytes == null) {
                                result = null;
                            } else {
                                try {
                                    result = new java.lang.String(bytes, "UTF-8");
                                } catch (java.io.UnsupportedEncodingException e) {
                                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                                }
                            }
                        } else {
                            // In object mode the reply is read with readObject, cast to String, or
                            // narrowed when the cast fails.
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (java.lang.String) obj;
                            } catch (ClassCastException ex) {
                                result = (java.lang.String) P4ObjectBroker.init().narrow(obj, null == stringClass ? stringClass = loadClass("java.lang.String") : stringClass);

                            }

                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The fallback re-sends dataName as a serialized object under the
                            // plain name, because the object stream is the only encoding used on
                            // retry.
                            call = p4_newCall("getUploadDirName(java.lang.String)");
                            P4ObjectOutput out = call.getOutputStream();
                            out.writeObject((java.lang.Object) dataName);
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            java.lang.String result = null;
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (java.lang.String) obj;
                            } catch (ClassCastException ex) {
                                result = (java.lang.String) P4ObjectBroker.init().narrow(obj, null == stringClass ? stringClass = loadClass("java.lang.String") : stringClass);

                            }

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (com.sap.engine.services.dc.cm.CMException ex) {
                    // A remote CMException is rethrown as received.
                    throw ex;
                } catch (java.lang.Exception tr) {
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "getUploadDirName" + "> " + tr.getMessage());
                    // Unchecked exceptions leave unchanged; checked ones are wrapped in a
                    // P4RuntimeException.
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // The call is released whether the method returned or threw.
                p4_done(call);
            }
        }
    }

    /**
     * @return com.sap.engine.services.dc.selfcheck.RemoteSelfChecker
     * @throws AuthorizationException
     * @throws SelfCheckerException
     */
    public RemoteSelfChecker getSelfChecker() throws com.sap.engine.services.dc.cm.security.authorize.AuthorizationException, com.sap.engine.services.dc.selfcheck.SelfCheckerException {
        // Declares two checked exceptions, AuthorizationException and SelfCheckerException,
        // instead of CMException, so each exception handler below exists in two copies, one per
        // declared type.
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                // The delegate is obtained from p4remote for this call only.
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    java.lang.Object[] args = new java.lang.Object[0];
                    Class[] paramTypes = new Class[0];

                    try {
                        // The reflective result is replicated and narrowed to RemoteSelfChecker,
                        // with remoteSelfCheckerClass loaded if still null.
                        return (RemoteSelfChecker) P4ObjectBroker.init().narrow((java.lang.Object) p4_replicate(p4_invokeReflect(remote, "getSelfChecker", args, paramTypes)), null == remoteSelfCheckerClass ? remoteSelfCheckerClass = loadClass("com.sap.engine.services.dc.selfcheck.RemoteSelfChecker") : remoteSelfCheckerClass);
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // The target exception is tested against both declared types in turn, and
                        // only those two are rethrown as themselves; every other target exception
                        // is wrapped.
                        if (target instanceof com.sap.engine.services.dc.cm.security.authorize.AuthorizationException) throw (com.sap.engine.services.dc.cm.security.authorize.AuthorizationException) target;
                        if (target instanceof com.sap.engine.services.dc.selfcheck.SelfCheckerException) throw (com.sap.engine.services.dc.selfcheck.SelfCheckerException) target;

                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // Direct delegate call, followed by replication and narrowing of the returned self
                // checker.
                return (RemoteSelfChecker) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getSelfChecker()), null == remoteSelfCheckerClass ? remoteSelfCheckerClass = loadClass("com.sap.engine.services.dc.selfcheck.RemoteSelfChecker") : remoteSelfCheckerClass);

            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getSelfChecker" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "getSelfChecker" + ">" + rex.getMessage());
                // Unchecked exceptions are rethrown unchanged after logging.
                throw rex;
            } catch (com.sap.engine.services.dc.cm.security.authorize.AuthorizationException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getSelfChecker" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "getSelfChecker" + ">" + ex.getMessage());
                // An AuthorizationException from the delegate is logged and rethrown in replicated
                // form.
                throw (AuthorizationException) p4_replicate(ex);
            } catch (com.sap.engine.services.dc.selfcheck.SelfCheckerException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getSelfChecker" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "getSelfChecker" + ">" + ex.getMessage());
                // A SelfCheckerException gets the same log-and-replicate treatment.
                throw (SelfCheckerException) p4_replicate(ex);
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The prefixed operation is used when optimization is supported.
                            call = p4_newCall("1_p4_getSelfChecker()", true);
                        } else {
                            call = p4_newCall("getSelfChecker()");
                        }

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // No arguments are written; only the stream type follows the
                            // optimization test.
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }

                        p4_invoke(call);

                        // The RemoteSelfChecker comes back as a serialized object in both modes.
                        P4ObjectInput in = null;
                        in = call.getResultStream();

                        com.sap.engine.services.dc.selfcheck.RemoteSelfChecker result = null;
                        Object obj = (java.lang.Object) in.readObject();
                        try {
                            // Cast first, narrow only when the cast fails.
                            result = (com.sap.engine.services.dc.selfcheck.RemoteSelfChecker) obj;
                        } catch (ClassCastException ex) {
                            result = (com.sap.engine.services.dc.selfcheck.RemoteSelfChecker) P4ObjectBroker.init().narrow(obj, null == remoteSelfCheckerClass ? remoteSelfCheckerClass = loadClass("com.sap.engine.services.dc.selfcheck.RemoteSelfChecker") : remoteSelfCheckerClass);

                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Retry under the plain name when the prefixed name was rejected.
                            call = p4_newCall("getSelfChecker()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            com.sap.engine.services.dc.selfcheck.RemoteSelfChecker result = null;
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (com.sap.engine.services.dc.selfcheck.RemoteSelfChecker) obj;
                            } catch (ClassCastException ex) {
                                result = (com.sap.engine.services.dc.selfcheck.RemoteSelfChecker) P4ObjectBroker.init().narrow(obj, null == remoteSelfCheckerClass ? remoteSelfCheckerClass = loadClass("com.sap.engine.services.dc.selfcheck.RemoteSelfChecker") : remoteSelfCheckerClass);

                            }

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (com.sap.engine.services.dc.cm.security.authorize.AuthorizationException ex) {
                    // Both declared exception types are passed to the caller unchanged, so neither
                    // of them is wrapped below.
                    throw ex;
                } catch (com.sap.engine.services.dc.selfcheck.SelfCheckerException ex) {
                    throw ex;
                } catch (java.lang.Exception tr) {
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "getSelfChecker" + "> " + tr.getMessage());
                    // Everything else that is not a RuntimeException gets wrapped, because this
                    // method declares only the two types above.
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // The call is released on every exit.
                p4_done(call);
            }
        }
    }

    /**
     * @return com.sap.engine.services.dc.cm.archive_mng.ArchiveManager
     * @throws CMException
     */
    public ArchiveManager getArchiveManager() throws CMException {
        // Mirrors getState for an ArchiveManager result, cached in archiveManagerClass.
        if (isLocal) {
            if (p4remote == null) {
                // A local stub without p4remote fails before the delegate is requested.
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    java.lang.Object[] args = new java.lang.Object[0];
                    Class[] paramTypes = new Class[0];

                    try {
                        // Invoked by name when the cast to CM fails; the result is replicated and
                        // narrowed to ArchiveManager.
                        return (ArchiveManager) P4ObjectBroker.init().narrow((java.lang.Object) p4_replicate(p4_invokeReflect(remote, "getArchiveManager", args, paramTypes)), null == archiveManagerClass ? archiveManagerClass = loadClass("com.sap.engine.services.dc.cm.archive_mng.ArchiveManager") : archiveManagerClass);
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // CMException from the target is rethrown as declared; other causes are
                        // wrapped.
                        if (target instanceof CMException) throw (CMException) target;

                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // Direct call path with the same replicate-and-narrow treatment of the result.
                return (ArchiveManager) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getArchiveManager()), null == archiveManagerClass ? archiveManagerClass = loadClass("com.sap.engine.services.dc.cm.archive_mng.ArchiveManager") : archiveManagerClass);

            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getArchiveManager" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "getArchiveManager" + ">" + rex.getMessage());
                throw rex;
            } catch (com.sap.engine.services.dc.cm.CMException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getArchiveManager" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "getArchiveManager" + ">" + ex.getMessage());
                // The CMException is replicated before it leaves the in-process path.
                throw (CMException) p4_replicate(ex);
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The prefixed name is sent only when the connection reports
                            // optimization support.
                            call = p4_newCall("1_p4_getArchiveManager()", true);
                        } else {
                            call = p4_newCall("getArchiveManager()");
                        }

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The data output stream is opened for the optimized call, with
                            // nothing written to it.
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }

                        p4_invoke(call);

                        // The reply is read from the object result stream.
                        P4ObjectInput in = null;
                        in = call.getResultStream();

                        com.sap.engine.services.dc.cm.archive_mng.ArchiveManager result = null;
                        Object obj = (java.lang.Object) in.readObject();
                        try {
                            // The deserialized ArchiveManager is cast, or narrowed via
                            // archiveManagerClass if the cast fails.
                            result = (com.sap.engine.services.dc.cm.archive_mng.ArchiveManager) obj;
                        } catch (ClassCastException ex) {
                            result = (com.sap.engine.services.dc.cm.archive_mng.ArchiveManager) P4ObjectBroker.init().narrow(obj, null == archiveManagerClass ? archiveManagerClass = loadClass("com.sap.engine.services.dc.cm.archive_mng.ArchiveManager") : archiveManagerClass);

                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The fallback repeats the request under the plain name.
                            call = p4_newCall("getArchiveManager()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            com.sap.engine.services.dc.cm.archive_mng.ArchiveManager result = null;
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (com.sap.engine.services.dc.cm.archive_mng.ArchiveManager) obj;
                            } catch (ClassCastException ex) {
                                result = (com.sap.engine.services.dc.cm.archive_mng.ArchiveManager) P4ObjectBroker.init().narrow(obj, null == archiveManagerClass ? archiveManagerClass = loadClass("com.sap.engine.services.dc.cm.archive_mng.ArchiveManager") : archiveManagerClass);

                            }

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (com.sap.engine.services.dc.cm.CMException ex) {
                    // A remote CMException is passed through.
                    throw ex;
                } catch (java.lang.Exception tr) {
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "getArchiveManager" + "> " + tr.getMessage());
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    // Checked failures are wrapped with the original as cause.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // The last call used is released.
                p4_done(call);
            }
        }
    }

    /**
     * @return com.sap.engine.services.dc.lcm.RemoteLCM
     * @throws CMException
     */
    public RemoteLCM getLifeCycleManager() throws CMException {
        // Mirrors getState for a RemoteLCM result, cached in remoteLcmClass.
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                // The delegate is requested per call; its NoSuchObjectException becomes a
                // P4RuntimeException.
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    java.lang.Object[] args = new java.lang.Object[0];
                    Class[] paramTypes = new Class[0];

                    try {
                        // Reflective no-argument call; the result is replicated and narrowed to
                        // RemoteLCM.
                        return (RemoteLCM) P4ObjectBroker.init().narrow((java.lang.Object) p4_replicate(p4_invokeReflect(remote, "getLifeCycleManager", args, paramTypes)), null == remoteLcmClass ? remoteLcmClass = loadClass("com.sap.engine.services.dc.lcm.RemoteLCM") : remoteLcmClass);
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // Only CMException passes through from the target.
                        if (target instanceof CMException) throw (CMException) target;

                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // The value returned by the delegate gets the same replicate-and-narrow handling.
                return (RemoteLCM) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getLifeCycleManager()), null == remoteLcmClass ? remoteLcmClass = loadClass("com.sap.engine.services.dc.lcm.RemoteLCM") : remoteLcmClass);

            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getLifeCycleManager" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "getLifeCycleManager" + ">" + rex.getMessage());
                throw rex;
            } catch (com.sap.engine.services.dc.cm.CMException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getLifeCycleManager" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "getLifeCycleManager" + ">" + ex.getMessage());
                // Logged and rethrown as a replicated CMException.
                throw (CMException) p4_replicate(ex);
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Prefixed operation for optimizing peers, plain signature otherwise.
                            call = p4_newCall("1_p4_getLifeCycleManager()", true);
                        } else {
                            call = p4_newCall("getLifeCycleManager()");
                        }

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }

                        // The request has no payload; the result is read only after p4_invoke
                        // returns.
                        p4_invoke(call);

                        P4ObjectInput in = null;
                        in = call.getResultStream();

                        com.sap.engine.services.dc.lcm.RemoteLCM result = null;
                        Object obj = (java.lang.Object) in.readObject();
                        try {
                            // Cast to RemoteLCM, with broker narrowing as the fallback.
                            result = (com.sap.engine.services.dc.lcm.RemoteLCM) obj;
                        } catch (ClassCastException ex) {
                            result = (com.sap.engine.services.dc.lcm.RemoteLCM) P4ObjectBroker.init().narrow(obj, null == remoteLcmClass ? remoteLcmClass = loadClass("com.sap.engine.services.dc.lcm.RemoteLCM") : remoteLcmClass);

                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Plain-name retry after NoSuchOperationException.
                            call = p4_newCall("getLifeCycleManager()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            com.sap.engine.services.dc.lcm.RemoteLCM result = null;
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (com.sap.engine.services.dc.lcm.RemoteLCM) obj;
                            } catch (ClassCastException ex) {
                                result = (com.sap.engine.services.dc.lcm.RemoteLCM) P4ObjectBroker.init().narrow(obj, null == remoteLcmClass ? remoteLcmClass = loadClass("com.sap.engine.services.dc.lcm.RemoteLCM") : remoteLcmClass);

                            }

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (com.sap.engine.services.dc.cm.CMException ex) {
                    // A remote CMException is rethrown as received.
                    throw ex;
                } catch (java.lang.Exception tr) {
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "getLifeCycleManager" + "> " + tr.getMessage());
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    // Non-runtime exceptions leave wrapped in a P4RuntimeException.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // The call is released on every exit.
                p4_done(call);
            }
        }
    }

    /**
     * @return com.sap.engine.services.dc.cm.lock.RemoteLockManager
     * @throws CMException
     */
    public RemoteLockManager getLockManager() throws CMException {
        // Mirrors getState for a RemoteLockManager result, cached in remoteLockManagerClass.
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                // Fresh delegate lookup for this call.
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    java.lang.Object[] args = new java.lang.Object[0];
                    Class[] paramTypes = new Class[0];

                    try {
                        // By-name invocation when the delegate is not this stub's CM, followed by
                        // replication and narrowing.
                        return (RemoteLockManager) P4ObjectBroker.init().narrow((java.lang.Object) p4_replicate(p4_invokeReflect(remote, "getLockManager", args, paramTypes)), null == remoteLockManagerClass ? remoteLockManagerClass = loadClass("com.sap.engine.services.dc.cm.lock.RemoteLockManager") : remoteLockManagerClass);
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // The declared CMException is rethrown; all other target exceptions are
                        // wrapped.
                        if (target instanceof CMException) throw (CMException) target;

                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // Direct call; the lock manager returned is replicated and narrowed.
                return (RemoteLockManager) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getLockManager()), null == remoteLockManagerClass ? remoteLockManagerClass = loadClass("com.sap.engine.services.dc.cm.lock.RemoteLockManager") : remoteLockManagerClass);

            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getLockManager" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "getLockManager" + ">" + rex.getMessage());
                throw rex;
            } catch (com.sap.engine.services.dc.cm.CMException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getLockManager" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "getLockManager" + ">" + ex.getMessage());
                // The CMException is replicated after logging.
                throw (CMException) p4_replicate(ex);
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Chooses the prefixed operation when optimization is supported.
                            call = p4_newCall("1_p4_getLockManager()", true);
                        } else {
                            call = p4_newCall("getLockManager()");
                        }

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }

                        // p4_invoke sends the argument-free request.
                        p4_invoke(call);

                        P4ObjectInput in = null;
                        in = call.getResultStream();

                        com.sap.engine.services.dc.cm.lock.RemoteLockManager result = null;
                        Object obj = (java.lang.Object) in.readObject();
                        try {
                            // Cast first, narrow against remoteLockManagerClass on failure.
                            result = (com.sap.engine.services.dc.cm.lock.RemoteLockManager) obj;
                        } catch (ClassCastException ex) {
                            result = (com.sap.engine.services.dc.cm.lock.RemoteLockManager) P4ObjectBroker.init().narrow(obj, null == remoteLockManagerClass ? remoteLockManagerClass = loadClass("com.sap.engine.services.dc.cm.lock.RemoteLockManager") : remoteLockManagerClass);

                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // One retry under the plain name.
                            call = p4_newCall("getLockManager()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            com.sap.engine.services.dc.cm.lock.RemoteLockManager result = null;
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (com.sap.engine.services.dc.cm.lock.RemoteLockManager) obj;
                            } catch (ClassCastException ex) {
                                result = (com.sap.engine.services.dc.cm.lock.RemoteLockManager) P4ObjectBroker.init().narrow(obj, null == remoteLockManagerClass ? remoteLockManagerClass = loadClass("com.sap.engine.services.dc.cm.lock.RemoteLockManager") : remoteLockManagerClass);

                            }

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (com.sap.engine.services.dc.cm.CMException ex) {
                    // A remote CMException is passed through.
                    throw ex;
                } catch (java.lang.Exception tr) {
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "getLockManager" + "> " + tr.getMessage());
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    // Checked exceptions other than CMException are wrapped.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // Always releases the call.
                p4_done(call);
            }
        }
    }

    /**
     * @return com.sap.engine.services.dc.cm.validate.Validator
     * @throws CMException
     */
    public Validator getValidator() throws CMException {
        // Mirrors getState for a Validator result, cached in validatorClass.
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                // The delegate is obtained for this call only.
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    java.lang.Object[] args = new java.lang.Object[0];
                    Class[] paramTypes = new Class[0];

                    try {
                        // By-name call with empty argument arrays; the result is replicated and
                        // narrowed to Validator.
                        return (Validator) P4ObjectBroker.init().narrow((java.lang.Object) p4_replicate(p4_invokeReflect(remote, "getValidator", args, paramTypes)), null == validatorClass ? validatorClass = loadClass("com.sap.engine.services.dc.cm.validate.Validator") : validatorClass);
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // CMException is rethrown as declared; everything else is wrapped.
                        if (target instanceof CMException) throw (CMException) target;

                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // Direct delegate call, result replicated and narrowed.
                return (Validator) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getValidator()), null == validatorClass ? validatorClass = loadClass("com.sap.engine.services.dc.cm.validate.Validator") : validatorClass);

            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getValidator" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "getValidator" + ">" + rex.getMessage());
                throw rex;
            } catch (com.sap.engine.services.dc.cm.CMException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getValidator" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method<" + "getValidator" + ">" + ex.getMessage());
                // Logged, then rethrown as a replicated CMException.
                throw (CMException) p4_replicate(ex);
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Prefixed operation when the connection supports optimization.
                            call = p4_newCall("1_p4_getValidator()", true);
                        } else {
                            call = p4_newCall("getValidator()");
                        }

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }

                        // The empty request is sent, and the Validator is read from the reply
                        // below.
                        p4_invoke(call);

                        P4ObjectInput in = null;
                        in = call.getResultStream();

                        com.sap.engine.services.dc.cm.validate.Validator result = null;
                        Object obj = (java.lang.Object) in.readObject();
                        try {
                            // Cast to Validator, or narrow through the broker on
                            // ClassCastException.
                            result = (com.sap.engine.services.dc.cm.validate.Validator) obj;
                        } catch (ClassCastException ex) {
                            result = (com.sap.engine.services.dc.cm.validate.Validator) P4ObjectBroker.init().narrow(obj, null == validatorClass ? validatorClass = loadClass("com.sap.engine.services.dc.cm.validate.Validator") : validatorClass);

                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Plain-name retry after the prefixed operation was rejected.
                            call = p4_newCall("getValidator()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            com.sap.engine.services.dc.cm.validate.Validator result = null;
                            Object obj = (java.lang.Object) in.readObject();
                            try {
                                result = (com.sap.engine.services.dc.cm.validate.Validator) obj;
                            } catch (ClassCastException ex) {
                                result = (com.sap.engine.services.dc.cm.validate.Validator) P4ObjectBroker.init().narrow(obj, null == validatorClass ? validatorClass = loadClass("com.sap.engine.services.dc.cm.validate.Validator") : validatorClass);

                            }

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (com.sap.engine.services.dc.cm.CMException ex) {
                    // A remote CMException is rethrown unchanged.
                    throw ex;
                } catch (java.lang.Exception tr) {
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "getValidator" + "> " + tr.getMessage());
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    // Other checked exceptions are wrapped in a P4RuntimeException.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // The call is released on every exit.
                p4_done(call);
            }
        }
    }

    /**
     * Void and without a throws clause: the in-process path has only a RuntimeException handler,
     * and the remote path has one try level fewer than the getters because there is no checked
     * exception to pass through.
     */
    public void checkForBatchValidation() {
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                // The delegate is looked up fresh; a missing or unexported one fails with a
                // P4RuntimeException.
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    java.lang.Object[] args = new java.lang.Object[0];
                    Class[] paramTypes = new Class[0];

                    try {
                        // The reflective return value is discarded, since the method is void.
                        p4_invokeReflect(remote, "checkForBatchValidation", args, paramTypes);
                        return;
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // With no checked exception declared, every target exception, CMException
                        // included, is wrapped in a P4RuntimeException.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // Direct call; nothing is returned or replicated.
                remoteInterface.checkForBatchValidation();
                return;
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "checkForBatchValidation" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "checkForBatchValidation" + ">" + rex.getMessage());
                // Unchecked failures are logged and rethrown unchanged.
                throw rex;
            }
        } else {

            Call call = null;

            try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // Shares the "4_p4_" prefix with the other methods whose optimized form
                        // uses the data streams.
                        call = p4_newCall("4_p4_checkForBatchValidation()", true);
                    } else {
                        call = p4_newCall("checkForBatchValidation()");
                    }

                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // Nothing is written; only the stream type follows the optimization test.
                        call.getDataOutputStream();
                    } else {
                        call.getOutputStream();
                    }

                    p4_invoke(call);

                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    // The reply stream is opened in the mode matching the request, and nothing is
                    // read from it because the method returns no value.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }

                    return;

                } catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // Fallback to the plain name with object streams; the object result stream
                        // is opened and nothing is read.
                        call = p4_newCall("checkForBatchValidation()");
                        call.getOutputStream();
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                        return;
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
            } catch (java.lang.Exception tr) {
                // All exceptions, including a rethrown NoSuchOperationException, are logged here
                // and then either rethrown as runtime exceptions or wrapped.
                P4Logger.getLocation().debugT(this.getClass() + "method <" + "checkForBatchValidation" + "> " + tr.getMessage());
                if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                    throw (java.lang.RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
                // The call is released on every exit.
                p4_done(call);
            }
        }
    }

    /**
     * @param function com.sap.engine.services.dc.cm.SupportedFunction
     * @return boolean
     */
    public boolean isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction function) {
        // The only method whose in-process call passes its argument through the replicate streams,
        // because SupportedFunction is an object type rather than a String. The remote request
        // writes the argument as an object in both modes, while the boolean reply uses the data
        // stream when optimized.
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                // This output/input pair is created before the cast and is used only by the direct
                // call at the end of the try block.
                ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    // The reflective branch makes its own separate pair of replicate streams for
                    // the argument and the parameter type.
                    ReplicateOutputStream copyOut = p4_getReplicateOutput();
                    ReplicateInputStream copyIn = p4_getReplicateInput(copyOut);

                    // The argument is replicated through the copy streams before the reflective
                    // invocation.
                    java.lang.Object[] args = new java.lang.Object[] {
                        p4_replicateWithStreams(copyIn, copyOut, (java.lang.Object) function)
                    };
                    // The parameter type is also routed through p4_replicateWithStreams; it
                    // resolves to supportedFunctionClass, which is loaded if still null.
                    Class[] paramTypes = new Class[] {
                        (Class) p4_replicateWithStreams(copyIn, copyOut, (java.lang.Object) null == supportedFunctionClass ? supportedFunctionClass = loadClass("com.sap.engine.services.dc.cm.SupportedFunction") : supportedFunctionClass)
                    };

                    try {
                        // The reflective result comes back boxed and is unwrapped with
                        // booleanValue.
                        return ((Boolean) p4_invokeReflect(remote, "isFunctionSupported", args, paramTypes)).booleanValue();
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // No checked exceptions are declared, so every target exception is
                        // wrapped.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // The argument is replicated through the first stream pair and narrowed to
                // SupportedFunction before the delegate sees it, so the delegate receives what
                // p4_replicateWithStreams produces rather than the caller's reference.
                return remoteInterface.isFunctionSupported((com.sap.engine.services.dc.cm.SupportedFunction) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, (java.lang.Object) function), null == supportedFunctionClass ? supportedFunctionClass = loadClass("com.sap.engine.services.dc.cm.SupportedFunction") : supportedFunctionClass));

            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "isFunctionSupported" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "isFunctionSupported" + ">" + rex.getMessage());
                // Unchecked exceptions are logged and rethrown unchanged.
                throw rex;
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Unlike the other optimized calls, this one passes false as the
                            // second argument to p4_newCall together with the prefixed name.
                            call = p4_newCall("2_p4_isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction)", false);
                        } else {
                            call = p4_newCall("isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction)");
                        }

                        // The argument is written with writeObject on the object output stream in
                        // both modes; only the reply side switches to the data stream.
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject((java.lang.Object) function);
                        p4_invoke(call);

                        DataOptInputStream din = null;
                        P4ObjectInput in = null;
                        // The reply is a primitive boolean, so in optimized mode it is read from
                        // the data result stream with no byte-array framing.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            din = call.getDataResultStream();
                        } else {
                            in = call.getResultStream();
                        }

                        boolean result = false;
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The cast to boolean has no effect; the same readBoolean call appears
                            // in both branches.
                            result = (boolean) din.readBoolean();
                        } else {
                            result = (boolean) in.readBoolean();
                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The fallback re-sends the argument object under the plain name and
                            // reads the boolean from the object stream.
                            call = p4_newCall("isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction)");
                            P4ObjectOutput out = call.getOutputStream();
                            out.writeObject((java.lang.Object) function);
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            boolean result = false;
                            result = (boolean) in.readBoolean();

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (java.lang.Exception tr) {
                    // Failures are logged, then rethrown if unchecked or wrapped otherwise.
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "isFunctionSupported" + "> " + tr.getMessage());
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // The call is released on every exit.
                p4_done(call);
            }
        }
    }

    /**
     * @param functionName java.lang.String
     * @return boolean
     */
    public boolean isFunctionSupported(java.lang.String functionName) {
        // String overload: the argument is handled like getUploadDirName's, and the reply is
        // handled like the other isFunctionSupported overload's boolean.
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            java.rmi.Remote remote;
            try {
                remote = p4remote.delegate();
            } catch (java.rmi.NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                CM remoteInterface = null;
                try {
                    remoteInterface = (CM) remote;
                } catch (ClassCastException rex) {

                    // The reflective argument array holds functionName as it is, null included.
                    java.lang.Object[] args = new java.lang.Object[] {
                        ((java.lang.Object) functionName)
                    };
                    // The lookup selects the String overload through the cached stringClass, which
                    // keeps it apart from the SupportedFunction overload of the same name.
                    Class[] paramTypes = new Class[] {
                        null == stringClass ? stringClass = loadClass("java.lang.String") : stringClass
                    };

                    try {
                        // The boxed Boolean result is unwrapped.
                        return ((Boolean) p4_invokeReflect(remote, "isFunctionSupported", args, paramTypes)).booleanValue();
                    } catch (java.lang.NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        // Every target exception is wrapped, since none are declared.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // In-process calls pass functionName straight to the delegate, without
                // replication.
                return remoteInterface.isFunctionSupported(functionName);

            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "isFunctionSupported" + ">");
                P4Logger.getLocation().debugT(this.getClass() + " method <" + "isFunctionSupported" + ">" + rex.getMessage());
                // Unchecked exceptions are logged and rethrown unchanged.
                throw rex;
            }
        } else {

            Call call = null;

            try {
                try {
                    try {

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Prefixed operation with the data streams when optimization is
                            // supported.
                            call = p4_newCall("4_p4_isFunctionSupported(java.lang.String)", true);
                        } else {
                            call = p4_newCall("isFunctionSupported(java.lang.String)");
                        }

                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            DataOptOutputStream dout = call.getDataOutputStream();
                            // A null name is sent as length -1, so the peer can tell it apart from
                            // "" (length 0).
                            if (functionName == null) {
                                writeByteArray(dout, null);
                            } else {
                                try {
                                    // Example: "abc" is sent as the int 3 followed by its three
                                    // UTF-8 bytes.
                                    writeByteArray(dout, functionName.getBytes("UTF-8"));
                                } catch (java.io.UnsupportedEncodingException e) {
                                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                                }
                            }
                        } else {
                            P4ObjectOutput out = call.getOutputStream();
                            // In non-optimized mode the name is written as a serialized object.
                            out.writeObject((java.lang.Object) functionName);
                        }

                        p4_invoke(call);

                        DataOptInputStream din = null;
                        P4ObjectInput in = null;
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The reply stream type matches the request mode.
                            din = call.getDataResultStream();
                        } else {
                            in = call.getResultStream();
                        }

                        boolean result = false;
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The optimized reply is a bare boolean on the data stream.
                            result = (boolean) din.readBoolean();
                        } else {
                            result = (boolean) in.readBoolean();
                        }

                        return result;
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The fallback sends the name as an object under the plain signature
                            // and reads the boolean from the object stream.
                            call = p4_newCall("isFunctionSupported(java.lang.String)");
                            P4ObjectOutput out = call.getOutputStream();
                            out.writeObject((java.lang.Object) functionName);
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            boolean result = false;
                            result = (boolean) in.readBoolean();

                            return result;
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (java.lang.Exception tr) {
                    // Logged; runtime exceptions are rethrown and checked ones are wrapped in a
                    // P4RuntimeException.
                    P4Logger.getLocation().debugT(this.getClass() + "method <" + "isFunctionSupported" + "> " + tr.getMessage());
                    if ((null == runtimeExceptionClass ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // The call is released on every exit.
                p4_done(call);
            }
        }
    }

    /**
     * Reads the framing written by writeByteArray: an int length, then that many bytes. -1 yields
     * null, 0 yields a new empty array, and a positive length yields a filled buffer; a length
     * below -1 matches no branch and also returns null.
     */
    public byte[] readByteArray(P4ObjectInput in, int length) throws java.io.IOException {
        int readed = 0;
        int offset = 0;

        byte[] buffer = null;

        try {
            int byteArrayLength = (int) in.readInt();
            if (byteArrayLength == -1) {
                return null;
            }

            if (byteArrayLength == 0) {
                return new byte[0];
            }

            if (byteArrayLength > 0) {
                buffer = new byte[byteArrayLength];

                // A single read may return fewer bytes than requested, so reads repeat with an
                // advancing offset. Example: for length 10, a first read of 6 bytes moves the
                // offset to 6, and the next read asks for the remaining 4.
                for (; readed != -1 && offset < byteArrayLength; offset += readed) {
                    readed = (int) in.read(buffer, offset, byteArrayLength - offset);
                }
            }

            return buffer;
        } catch (java.io.IOException ioe) {
            // The IOException is logged to trace with its message, recorded with throwing, and
            // rethrown to the caller.
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    /**
     * The same framing and loop as the P4ObjectInput overload, for the data result stream;
     * generateSessionId, getUploadDirName and isFunctionSupported(String) read their optimized
     * String replies with it.
     */
    public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException {
        int readed = 0;
        int offset = 0;

        byte[] buffer = null;

        try {
            // -1 is the null marker written by writeByteArray, so null arrays round-trip as null
            // instead of as empty arrays.
            int byteArrayLength = (int) in.readInt();
            if (byteArrayLength == -1) {
                return null;
            }

            if (byteArrayLength == 0) {
                return new byte[0];
            }

            if (byteArrayLength > 0) {
                buffer = new byte[byteArrayLength];

                // Repeats reads until the buffer is full, or until read reports -1 and ends the
                // loop.
                for (; readed != -1 && offset < byteArrayLength; offset += readed) {
                    readed = (int) in.read(buffer, offset, byteArrayLength - offset);
                }
            }

            return buffer;
        } catch (java.io.IOException ioe) {
            // The failure is logged and the original IOException rethrown, which the calling stub
            // method then wraps as a checked exception.
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    /**
     * Writes the framing that readByteArray expects: -1 for null, 0 for an empty array with no
     * payload, otherwise the length followed by the bytes. getUploadDirName and
     * isFunctionSupported(String) use it for their optimized String arguments.
     */
    public void writeByteArray(DataOptOutputStream out, byte[] data) throws java.io.IOException {
        try {
            if (data == null) {
                out.writeInt(-1);
            } else if ((data != null) && (data.length == 0)) {
                out.writeInt(0);
            } else {
                out.writeInt(data.length);
                // The whole array is written in one call after its length, so the reader knows
                // exactly how many bytes follow.
                out.write(data, 0, data.length);
            }
        } catch (java.io.IOException ioe) {
            // Logged and rethrown, so the calling method's generic handler wraps it.
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    /**
     * The same framing as the DataOptOutputStream overload, written to an object output stream
     * with write(data) for the payload.
     */
    public void writeByteArray(P4ObjectOutput out, byte[] data) throws java.io.IOException {
        try {
            if (data == null) {
                // A null array is marked with -1, which readByteArray turns back into null.
                out.writeInt(-1);
            } else if ((data != null) && (data.length == 0)) {
                out.writeInt(0);
            } else {
                out.writeInt(data.length);
                out.write(data);
            }
        } catch (java.io.IOException ioe) {
            // The IOException is logged with its message and rethrown unchanged.
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    /**
     * Resolves the type names used by the Class caches with Class.forName. A
     * ClassNotFoundException becomes a NoClassDefFoundError with the original as cause; the outer
     * catch passes that error, or any other throwable, through rethrow, so it propagates unchanged
     * even though the method declares no checked exceptions.
     */
    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (final ClassNotFoundException e) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
            }

        } catch (Throwable __p4_exception_) {
            throw rethrow(__p4_exception_);
        }
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // it is whatever its type; the RuntimeException return type only lets callers write "throw
        // rethrow(e)".
        throw (T) thrown;
    }
}
