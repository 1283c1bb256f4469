package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Client stub for DeployService over P4. Each method either calls a target in this VM directly, or
 * sends the call through the transport, first trying the optimized operation name and then falling
 * back to the plain one.
 */
public class DeployService_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployService {

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void registerDeployCallback(com.sap.engine.services.deploy.DeployCallback listener, java.lang.String[] additionalServices) throws java.rmi.RemoteException {
        // When the target lives in this VM, the call runs on the delegate and never reaches the
        // transport code below.
        if (isLocal) {
            if (p4remote == null) {
                // A local stub without a remote holder has no target to call, so it reports the
                // object as missing.
                throw new NoSuchObjectException("");
            }
            Remote r = p4remote.delegate();
            try {
                DeployService p4impl = null;
                ReplicateOutputStream reps = p4_getReplicateOutput();
                ReplicateInputStream repis = p4_getReplicateInput(reps);
                try {
                    // The cast fails when the local implementation sees DeployService through a
                    // different class loader. That case goes to the reflective path below, which
                    // passes replicated arguments instead of the caller's own objects.
                    p4impl = (DeployService) r;
                } catch (java.lang.ClassCastException ccexp) {
                    // Fresh replicate streams are taken here so the argument and its parameter
                    // type are replicated through one matching pair.
                    reps = p4_getReplicateOutput();
                    repis = p4_getReplicateInput(reps);
                    Object[] params = new Object[2];
                    params[0] = p4_replicateWithStreams(repis, reps, listener);
                    // The String array is passed as is. Only the callback is replicated across
                    // class loaders.
                    params[1] = additionalServices;
                    Class[] paramTypes = new Class[2];
                    // The parameter type is replicated through the same streams as the listener.
                    // Reflection then looks up the method with the DeployCallback class that
                    // matches the replicated argument, not the caller's class.
                    paramTypes[0] = (Class) p4_replicateWithStreams(repis, reps, com.sap.engine.services.deploy.DeployCallback.class);
                    paramTypes[1] = java.lang.String[].class;
                    try {
                        p4_invokeReflect(r, "registerDeployCallback", params, paramTypes);
                        return;
                    } catch (java.lang.NoSuchMethodException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", exception);
                    } catch (java.lang.IllegalAccessException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", exception);
                    } catch (java.lang.reflect.InvocationTargetException exception) {
                        // The target's exception is replicated before it is rethrown, so the
                        // caller gets it in its own classes. A RemoteException keeps its type;
                        // anything else is wrapped in a P4RuntimeException.
                        java.lang.Throwable t = (java.lang.Throwable) p4_replicate(exception.getTargetException());
                        if (t instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) t;
                        } else {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                }

                // The listener is replicated and narrowed to DeployCallback before the direct
                // call, so the implementation never receives the caller's object.
                // additionalServices is handed over by reference.
                p4impl.registerDeployCallback((com.sap.engine.services.deploy.DeployCallback) P4ObjectBroker.init().narrow(p4_replicateWithStreams(repis, reps, listener), com.sap.engine.services.deploy.DeployCallback.class), additionalServices);
                return;
            } catch (RuntimeException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerDeployCallback>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <registerDeployCallback>" + exception.getMessage());
                throw exception;
            } catch (java.rmi.RemoteException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerDeployCallback>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<registerDeployCallback>" + exception.getMessage());
                // A RemoteException from the local target is replicated before rethrow, the same
                // as on the reflective path.
                throw (java.rmi.RemoteException) p4_replicate(exception);
            }
        }
        Call call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // With optimization on, the "2_p4_" name is tried first. An endpoint that
                    // lacks it raises NoSuchOperationException, which the catch below handles by
                    // retrying with the plain name.
                    call = p4_newCall("2_p4_registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])", false);

                } else {

                    call = p4_newCall("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
                }
                P4ObjectOutput __os = call.getOutputStream();
                // The write order must follow the parameter order in the operation name: listener
                // first, then additionalServices.
                __os.writeObject(listener);
                {
                    __os.writeObject(additionalServices);
                }


                p4_invoke(call);
                DataOptInputStream __is_dt = null;
                P4ObjectInput __is = null;
                // The kind of result stream follows the same optimization check as the call name.
                // The method returns void, so nothing is read from either stream.
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    __is_dt = call.getDataResultStream();


                } else {
                    __is = call.getResultStream();

                }
            } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException exception) {
                // The retry happens only when the first attempt used the optimized name. Without
                // optimization the plain name has already failed, so the exception is rethrown.
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    call = p4_newCall("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
                } else {
                    throw exception;
                }
                // The new call has its own output stream, so the arguments are written again in
                // the same order as in the first attempt.
                P4ObjectOutput __os = call.getOutputStream();
                __os.writeObject(listener);
                {
                    __os.writeObject(additionalServices);
                }


                p4_invoke(call);
                P4ObjectInput __is = null;
                __is = call.getResultStream();
            }

        } catch (java.rmi.RemoteException remoteException) {

            // A RemoteException passes through unchanged, which the method's throws clause allows.
            throw remoteException;
        } catch (Exception exception) {
            com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <registerDeployCallback> " + exception.getMessage());
            // Runtime exceptions keep their type. Checked ones are wrapped in P4RuntimeException
            // because RemoteException is the only checked exception this method may declare.
            if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
                throw (RuntimeException) exception;
            } else {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }
        } finally {
            // p4_done runs on every exit, including when p4_newCall threw and call is still null.
            p4_done(call);
        }
    }
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback listener, java.lang.String[] additionalServices) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote r = p4remote.delegate();
            try {
                DeployService p4impl = null;
                ReplicateOutputStream reps = p4_getReplicateOutput();
                ReplicateInputStream repis = p4_getReplicateInput(reps);
                try {
                    // The cast fails when the implementation sees DeployService through another
                    // class loader; the reflective call below is used in that case.
                    p4impl = (DeployService) r;
                } catch (java.lang.ClassCastException ccexp) {
                    reps = p4_getReplicateOutput();
                    repis = p4_getReplicateInput(reps);
                    Object[] params = new Object[2];
                    params[0] = p4_replicateWithStreams(repis, reps, listener);
                    params[1] = additionalServices;
                    Class[] paramTypes = new Class[2];
                    // The callback type is replicated alongside the argument so the reflective
                    // lookup matches the replicated listener.
                    paramTypes[0] = (Class) p4_replicateWithStreams(repis, reps, com.sap.engine.services.deploy.DeployCallback.class);
                    paramTypes[1] = java.lang.String[].class;
                    try {
                        p4_invokeReflect(r, "unregisterDeployCallback", params, paramTypes);
                        return;
                    } catch (java.lang.NoSuchMethodException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", exception);
                    } catch (java.lang.IllegalAccessException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", exception);
                    } catch (java.lang.reflect.InvocationTargetException exception) {
                        java.lang.Throwable t = (java.lang.Throwable) p4_replicate(exception.getTargetException());
                        if (t instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) t;
                        } else {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                }

                // As in registration, the listener is replicated and narrowed first, and
                // additionalServices goes by reference.
                p4impl.unregisterDeployCallback((com.sap.engine.services.deploy.DeployCallback) P4ObjectBroker.init().narrow(p4_replicateWithStreams(repis, reps, listener), com.sap.engine.services.deploy.DeployCallback.class), additionalServices);
                return;
            } catch (RuntimeException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterDeployCallback>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <unregisterDeployCallback>" + exception.getMessage());
                throw exception;
            } catch (java.rmi.RemoteException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterDeployCallback>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<unregisterDeployCallback>" + exception.getMessage());
                throw (java.rmi.RemoteException) p4_replicate(exception);
            }
        }
        Call call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // The optimized name is tried first; NoSuchOperationException falls back to
                    // the plain name below.
                    call = p4_newCall("2_p4_unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])", false);

                } else {

                    call = p4_newCall("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
                }
                P4ObjectOutput __os = call.getOutputStream();
                __os.writeObject(listener);
                {
                    __os.writeObject(additionalServices);
                }


                p4_invoke(call);
                DataOptInputStream __is_dt = null;
                P4ObjectInput __is = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    __is_dt = call.getDataResultStream();


                } else {
                    __is = call.getResultStream();

                }
            } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException exception) {
                // The retry is made only after an optimized attempt; otherwise the plain name has
                // already failed.
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    call = p4_newCall("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
                } else {
                    throw exception;
                }
                P4ObjectOutput __os = call.getOutputStream();
                __os.writeObject(listener);
                {
                    __os.writeObject(additionalServices);
                }


                p4_invoke(call);
                P4ObjectInput __is = null;
                __is = call.getResultStream();
            }

        } catch (java.rmi.RemoteException remoteException) {

            throw remoteException;
        } catch (Exception exception) {
            com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <unregisterDeployCallback> " + exception.getMessage());
            if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
                throw (RuntimeException) exception;
            } else {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }
        } finally {
            // The call is released on every path, even when it was never created.
            p4_done(call);
        }
    }
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void makeReferences(java.lang.String referenceName, com.sap.engine.services.deploy.ReferenceObject[] references) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote r = p4remote.delegate();
            try {
                DeployService p4impl = null;
                ReplicateOutputStream reps = p4_getReplicateOutput();
                ReplicateInputStream repis = p4_getReplicateInput(reps);
                try {
                    // On a class loader mismatch the cast fails and the method is called by
                    // reflection instead.
                    p4impl = (DeployService) r;
                } catch (java.lang.ClassCastException ccexp) {
                    reps = p4_getReplicateOutput();
                    repis = p4_getReplicateInput(reps);
                    Object[] params = new Object[2];
                    params[0] = referenceName;
                    // Only the ReferenceObject array is replicated; the String name is passed as
                    // is.
                    params[1] = p4_replicateWithStreams(repis, reps, references);
                    Class[] paramTypes = new Class[2];
                    paramTypes[0] = java.lang.String.class;
                    // The array type is replicated with the same streams so reflection finds
                    // makeReferences with the matching ReferenceObject[] class.
                    paramTypes[1] = (Class) p4_replicateWithStreams(repis, reps, com.sap.engine.services.deploy.ReferenceObject[].class);
                    try {
                        p4_invokeReflect(r, "makeReferences", params, paramTypes);
                        return;
                    } catch (java.lang.NoSuchMethodException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", exception);
                    } catch (java.lang.IllegalAccessException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", exception);
                    } catch (java.lang.reflect.InvocationTargetException exception) {
                        java.lang.Throwable t = (java.lang.Throwable) p4_replicate(exception.getTargetException());
                        if (t instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) t;
                        } else {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                }

                // The references are replicated and narrowed to ReferenceObject[] before the
                // direct call, so the implementation does not work on the caller's array.
                p4impl.makeReferences(referenceName, (com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(repis, reps, references), com.sap.engine.services.deploy.ReferenceObject[].class));
                return;
            } catch (RuntimeException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <makeReferences>" + exception.getMessage());
                throw exception;
            } catch (java.rmi.RemoteException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<makeReferences>" + exception.getMessage());
                throw (java.rmi.RemoteException) p4_replicate(exception);
            }
        }
        Call call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // The optimized operation name comes first; NoSuchOperationException falls
                    // back to the plain name below.
                    call = p4_newCall("2_p4_makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);

                } else {

                    call = p4_newCall("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
                }
                P4ObjectOutput __os = call.getOutputStream();
                {
                    // referenceName is written before references, following the parameter order in
                    // the operation name.
                    __os.writeObject(referenceName);
                }
                {
                    __os.writeObject(references);
                }


                p4_invoke(call);
                DataOptInputStream __is_dt = null;
                P4ObjectInput __is = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    __is_dt = call.getDataResultStream();


                } else {
                    __is = call.getResultStream();

                }
            } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException exception) {
                // Only an optimized first attempt is retried with the plain name.
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    call = p4_newCall("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
                } else {
                    throw exception;
                }
                P4ObjectOutput __os = call.getOutputStream();
                {
                    __os.writeObject(referenceName);
                }
                {
                    __os.writeObject(references);
                }


                p4_invoke(call);
                P4ObjectInput __is = null;
                __is = call.getResultStream();
            }

        } catch (java.rmi.RemoteException remoteException) {

            throw remoteException;
        } catch (Exception exception) {
            com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <makeReferences> " + exception.getMessage());
            if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
                throw (RuntimeException) exception;
            } else {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }
        } finally {
            // The call is released on every path, including when call is null.
            p4_done(call);
        }
    }
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void removeReferences(java.lang.String referenceName, ReferenceObject[] references) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote r = p4remote.delegate();
            try {
                DeployService p4impl = null;
                ReplicateOutputStream reps = p4_getReplicateOutput();
                ReplicateInputStream repis = p4_getReplicateInput(reps);
                try {
                    // On a class loader mismatch the cast fails and removeReferences is called by
                    // reflection.
                    p4impl = (DeployService) r;
                } catch (java.lang.ClassCastException ccexp) {
                    reps = p4_getReplicateOutput();
                    repis = p4_getReplicateInput(reps);
                    Object[] params = new Object[2];
                    params[0] = referenceName;
                    params[1] = p4_replicateWithStreams(repis, reps, references);
                    Class[] paramTypes = new Class[2];
                    paramTypes[0] = java.lang.String.class;
                    // The array type is replicated with the arguments so the reflective lookup
                    // matches the replicated references.
                    paramTypes[1] = (Class) p4_replicateWithStreams(repis, reps, com.sap.engine.services.deploy.ReferenceObject[].class);
                    try {
                        p4_invokeReflect(r, "removeReferences", params, paramTypes);
                        return;
                    } catch (java.lang.NoSuchMethodException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", exception);
                    } catch (java.lang.IllegalAccessException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", exception);
                    } catch (java.lang.reflect.InvocationTargetException exception) {
                        java.lang.Throwable t = (java.lang.Throwable) p4_replicate(exception.getTargetException());
                        if (t instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) t;
                        } else {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                }

                // The references are replicated and narrowed before the direct call; referenceName
                // is passed unchanged.
                p4impl.removeReferences(referenceName, (com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(repis, reps, references), com.sap.engine.services.deploy.ReferenceObject[].class));
                return;
            } catch (RuntimeException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <removeReferences>" + exception.getMessage());
                throw exception;
            } catch (java.rmi.RemoteException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<removeReferences>" + exception.getMessage());
                throw (java.rmi.RemoteException) p4_replicate(exception);
            }
        }
        Call call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // The optimized name is tried first, with the plain name as the fallback
                    // below.
                    call = p4_newCall("2_p4_removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);

                } else {

                    call = p4_newCall("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
                }
                P4ObjectOutput __os = call.getOutputStream();
                {
                    __os.writeObject(referenceName);
                }
                {
                    __os.writeObject(references);
                }


                p4_invoke(call);
                DataOptInputStream __is_dt = null;
                P4ObjectInput __is = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    __is_dt = call.getDataResultStream();


                } else {
                    __is = call.getResultStream();

                }
            } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException exception) {
                // The retry uses the plain name only after an optimized attempt; otherwise the
                // exception propagates.
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    call = p4_newCall("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
                } else {
                    throw exception;
                }
                P4ObjectOutput __os = call.getOutputStream();
                {
                    __os.writeObject(referenceName);
                }
                {
                    __os.writeObject(references);
                }


                p4_invoke(call);
                P4ObjectInput __is = null;
                __is = call.getResultStream();
            }

        } catch (java.rmi.RemoteException remoteException) {

            throw remoteException;
        } catch (Exception exception) {
            com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <removeReferences> " + exception.getMessage());
            // Runtime exceptions keep their type; checked ones are wrapped in P4RuntimeException.
            if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
                throw (RuntimeException) exception;
            } else {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }
        } finally {
            // The call is released on every exit.
            p4_done(call);
        }
    }

}
