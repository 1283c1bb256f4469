/*
 * Client-side stub that carries out the four Validator operations for a caller, choosing a path
 * from the inherited isLocal flag. On the local path it obtains the in-process delegate from
 * p4remote and calls it directly, passing arguments through p4_replicateWithStreams and the return
 * value through p4_replicate. If the delegate cannot be cast to Validator, it invokes the method
 * by name through reflection instead. On the remote path it opens a P4 Call, writes the arguments
 * in parameter order, invokes, reads one result object and narrows it, and it always releases the
 * call in a finally block. Static Class fields cache lookups that every method makes through
 * classForName, and the byte-array helpers share one length-prefixed format.
 */
package com.sap.engine.services.dc.cm.validate;

import com.sap.engine.services.dc.cm.deploy.ValidationException;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.utils.filters.BatchFilter;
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
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Each operation repeats the same local and remote template, so a change to one method's error
 * handling or argument order usually has to be made in all four.
 */
public class Validator_Stub extends StubImpl implements Validator {

    /**
     * Each p4_newCall below passes exactly the text of one entry here, and the reflective paths
     * pass the bare method name, so a renamed or re-typed parameter must be changed in both
     * places.
     */
    private final static String[] operations = { "validate(com.sap.engine.services.dc.cm.validate.ValidationBatch[],java.lang.String)", "createUndeployBatch(com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem[])", "createUndeployBatch(com.sap.engine.services.dc.cm.undeploy.UndeployItem[])", "createDeployBatch(java.lang.String[],com.sap.engine.services.dc.cm.utils.filters.BatchFilter[])" };

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the list for
     * every instance.
     */
    @Override
    public String[] p4_getOperations() {
        return operations;
    }

    /**
     * Returns the ValidateResult from the delegate or from the remote call. ValidationException is
     * the only checked exception that reaches the caller unwrapped. Other non-runtime failures
     * become P4RuntimeException.
     */
    @Override
    public ValidateResult validate(ValidationBatch[] validationBatches, String sessionId) throws ValidationException {
        // isLocal and p4remote are inherited from StubImpl. When isLocal is false, control skips
        // this whole block and goes to the remote call below.
        if (isLocal) {
            // These two p4_0020 exceptions are thrown before the logging try block, so they are
            // not logged here.
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            Remote p4delegate;
            try {
                // A NoSuchObjectException here is not passed on as it is; it becomes the cause of
                // a P4RuntimeException.
                p4delegate = p4remote.delegate();
            } catch (NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                Validator p4obj = null;
                // This stream pair is used only for the direct call below; the reflective branch
                // opens its own pair.
                ReplicateOutputStream p4os = p4_getReplicateOutput();
                ReplicateInputStream p4is = p4_getReplicateInput(p4os);
                try {
                    // The cast fails when the delegate does not implement Validator as this class
                    // sees it, and the catch then reaches the method through reflection instead.
                    p4obj = (Validator) p4delegate;
                } catch (ClassCastException ccex) {
                    ReplicateOutputStream p4_os = p4_getReplicateOutput();
                    ReplicateInputStream p4_is = p4_getReplicateInput(p4_os);
                    try {
                        // The batches array goes through the stream pair, while sessionId is
                        // placed in the argument array as it stands.
                        Object[] p4_p = new Object[] { p4_replicateWithStreams(p4_is, p4_os, validationBatches), sessionId };
                        // The parameter types must match the target's declared signature exactly,
                        // or p4_invokeReflect raises NoSuchMethodException, which becomes p4_0022.
                        // The ValidationBatch[] Class object is itself passed through the stream
                        // pair; String.class is not.
                        Class p4_c[] = new Class[] { (Class) p4_replicateWithStreams(p4_is, p4_os, validationBatchArrayClass == null ? validationBatchArrayClass = classForName("[Lcom.sap.engine.services.dc.cm.validate.ValidationBatch;") : validationBatchArrayClass), stringClass == null ? stringClass = classForName("java.lang.String") : stringClass };
                        Object p4_o = p4_invokeReflect(p4delegate, "validate", p4_p, p4_c);
                        // The reflective result is passed through p4_replicate and then narrowed
                        // to ValidateResult, just as the direct path does.
                        return (ValidateResult) P4ObjectBroker.init().narrow(p4_replicate(p4_o), validateResultClass == null ? validateResultClass = classForName("com.sap.engine.services.dc.cm.validate.ValidateResult") : validateResultClass);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        // The target's own exception is passed through p4_replicate first. It is
                        // rethrown unchanged only if it is a ValidationException; anything else,
                        // runtime exceptions included, is wrapped as p4_0026.
                        Throwable wrappedEx = (Throwable) p4_replicate(ite.getTargetException());
                        if (wrappedEx instanceof com.sap.engine.services.dc.cm.deploy.ValidationException) {
                            throw (ValidationException) wrappedEx;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", wrappedEx);
                    }
                }
                // Direct path: the batches are replicated and narrowed to ValidationBatch[] before
                // the call, and the returned ValidateResult is replicated and narrowed before it
                // reaches the caller.
                return (ValidateResult) P4ObjectBroker.init().narrow(p4_replicate(p4obj.validate((ValidationBatch[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4is, p4os, validationBatches), validationBatchArrayClass == null ? validationBatchArrayClass = classForName("[Lcom.sap.engine.services.dc.cm.validate.ValidationBatch;") : validationBatchArrayClass), sessionId)), validateResultClass == null ? validateResultClass = classForName("com.sap.engine.services.dc.cm.validate.ValidateResult") : validateResultClass);
            } catch (RuntimeException rex) {
                // This catch also sees the P4RuntimeExceptions built in the reflective branch,
                // since they are thrown inside the same outer try; each is logged at level 100 and
                // rethrown unchanged.
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <validate>");
                P4Logger.getLocation().debugT(getClass() + " method <validate>" + rex.getMessage());
                throw rex;
            } catch (ValidationException ex) {
                // A ValidationException thrown by the delegate on the direct path is logged the
                // same way as a runtime failure.
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <validate>");
                P4Logger.getLocation().debugT(getClass() + " method<validate>" + ex.getMessage());
                // The rethrown exception is the object returned by p4_replicate, not the one the
                // delegate threw.
                throw (ValidationException) p4_replicate(ex);
            }
        }
        // Remote path. p4$Call stays null until p4_newCall succeeds, so if that call fails, the
        // finally block hands p4_done a null.
        Call p4$Call = null;
        try {
            try {
                // The signature text selects the remote operation and equals the first entry of
                // operations.
                p4$Call = p4_newCall("validate(com.sap.engine.services.dc.cm.validate.ValidationBatch[],java.lang.String)");
                P4ObjectOutput p4$output = p4$Call.getOutputStream();
                // Arguments are written in parameter order: the batches array first, then the
                // session id.
                p4$output.writeObject(validationBatches);
                p4$output.writeObject(sessionId);
                // The invocation is done before getResultStream is asked for the reply, so the
                // result stream is read only after the call has completed.
                p4_invoke(p4$Call);
                P4ObjectInput p4$input = null;
                p4$input = p4$Call.getResultStream();
                ValidateResult result = null;
                // Exactly one object is read as the return value.
                Object p4$obj = p4$input.readObject();
                try {
                    result = (ValidateResult) p4$obj;
                } catch (ClassCastException p4$ex) {
                    // A direct cast is tried first. Only if the read object is of another class is
                    // it narrowed through the broker to ValidateResult.
                    result = (ValidateResult) P4ObjectBroker.init().narrow(p4$obj, (validateResultClass == null ? validateResultClass = classForName("com.sap.engine.services.dc.cm.validate.ValidateResult") : validateResultClass));
                }
                return result;
            } catch (com.sap.engine.services.dc.cm.deploy.ValidationException ex) {
                // This catch comes before the generic one, so a ValidationException from the call
                // passes through without logging or wrapping.
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(getClass() + "method <validate> " + tr.getMessage());
                // The RuntimeException Class object is looked up once and cached. For example, an
                // IllegalStateException is rethrown as it is, while an IOException from the
                // streams fails this test.
                if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                }
                // Every checked failure other than ValidationException, such as an IOException,
                // ends here as a P4RuntimeException with the exception as its cause.
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            }
        } finally {
            // Runs on success and on every failure path, so each call opened by p4_newCall is
            // handed back to p4_done.
            p4_done(p4$Call);
        }
    }

    /**
     * Builds an UndeployValidationBatch from GenericUndeployItem values. It declares no checked
     * exception, so every checked failure reaches the caller wrapped in P4RuntimeException.
     */
    @Override
    public UndeployValidationBatch createUndeployBatch(GenericUndeployItem[] undeployItems) {
        // The local branch follows the same steps as validate but has only a RuntimeException
        // catch, since no checked exception can come out of it.
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            Remote p4delegate;
            try {
                p4delegate = p4remote.delegate();
            } catch (NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                Validator p4obj = null;
                ReplicateOutputStream p4os = p4_getReplicateOutput();
                ReplicateInputStream p4is = p4_getReplicateInput(p4os);
                try {
                    p4obj = (Validator) p4delegate;
                } catch (ClassCastException ccex) {
                    ReplicateOutputStream p4_os = p4_getReplicateOutput();
                    ReplicateInputStream p4_is = p4_getReplicateInput(p4_os);
                    try {
                        // The single argument array goes through the stream pair, and the next
                        // line does the same for its Class object.
                        Object[] p4_p = new Object[] { p4_replicateWithStreams(p4_is, p4_os, undeployItems) };
                        Class p4_c[] = new Class[] { (Class) p4_replicateWithStreams(p4_is, p4_os, genericUndeployItemArrayClass == null ? genericUndeployItemArrayClass = classForName("[Lcom.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;") : genericUndeployItemArrayClass) };
                        Object p4_o = p4_invokeReflect(p4delegate, "createUndeployBatch", p4_p, p4_c);
                        return (UndeployValidationBatch) P4ObjectBroker.init().narrow(p4_replicate(p4_o), undeployValidationBatchClass == null ? undeployValidationBatchClass = classForName("com.sap.engine.services.dc.cm.validate.UndeployValidationBatch") : undeployValidationBatchClass);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        // Unlike validate, no exception type is singled out here, so every
                        // exception the target throws reaches the caller wrapped as p4_0026.
                        Throwable wrappedEx = (Throwable) p4_replicate(ite.getTargetException());
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", wrappedEx);
                    }
                }
                // The items are replicated and narrowed to GenericUndeployItem[] before the direct
                // call, and the returned batch is replicated and narrowed to
                // UndeployValidationBatch.
                return (UndeployValidationBatch) P4ObjectBroker.init().narrow(p4_replicate(p4obj.createUndeployBatch((GenericUndeployItem[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4is, p4os, undeployItems), genericUndeployItemArrayClass == null ? genericUndeployItemArrayClass = classForName("[Lcom.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;") : genericUndeployItemArrayClass))), undeployValidationBatchClass == null ? undeployValidationBatchClass = classForName("com.sap.engine.services.dc.cm.validate.UndeployValidationBatch") : undeployValidationBatchClass);
            } catch (RuntimeException rex) {
                // Logs with the same text as the other createUndeployBatch overload, so the log
                // does not show which overload failed.
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createUndeployBatch>");
                P4Logger.getLocation().debugT(getClass() + " method <createUndeployBatch>" + rex.getMessage());
                throw rex;
            }
        }
        Call p4$Call = null;
        try {
            try {
                // The parameter type in this text tells the remote side which overload to run,
                // since both overloads share the name createUndeployBatch.
                p4$Call = p4_newCall("createUndeployBatch(com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem[])");
                P4ObjectOutput p4$output = p4$Call.getOutputStream();
                p4$output.writeObject(undeployItems);
                p4_invoke(p4$Call);
                P4ObjectInput p4$input = null;
                p4$input = p4$Call.getResultStream();
                UndeployValidationBatch result = null;
                Object p4$obj = p4$input.readObject();
                try {
                    result = (UndeployValidationBatch) p4$obj;
                } catch (ClassCastException p4$ex) {
                    result = (UndeployValidationBatch) P4ObjectBroker.init().narrow(p4$obj, (undeployValidationBatchClass == null ? undeployValidationBatchClass = classForName("com.sap.engine.services.dc.cm.validate.UndeployValidationBatch") : undeployValidationBatchClass));
                }
                return result;
            } catch (Exception tr) {
                // With no checked exception declared, only runtime exceptions pass through
                // unchanged; everything else is wrapped as p4_0011.
                P4Logger.getLocation().debugT(getClass() + "method <createUndeployBatch> " + tr.getMessage());
                if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            }
        } finally {
            // The call is released here whether the read succeeded or not.
            p4_done(p4$Call);
        }
    }

    /**
     * Same flow as the GenericUndeployItem overload, differing only in the element type and the
     * cached UndeployItem[] Class used for narrowing and for the reflective signature.
     */
    @Override
    public UndeployValidationBatch createUndeployBatch(UndeployItem[] undeployItems) {
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            Remote p4delegate;
            try {
                p4delegate = p4remote.delegate();
            } catch (NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                Validator p4obj = null;
                ReplicateOutputStream p4os = p4_getReplicateOutput();
                ReplicateInputStream p4is = p4_getReplicateInput(p4os);
                try {
                    p4obj = (Validator) p4delegate;
                } catch (ClassCastException ccex) {
                    ReplicateOutputStream p4_os = p4_getReplicateOutput();
                    ReplicateInputStream p4_is = p4_getReplicateInput(p4_os);
                    try {
                        Object[] p4_p = new Object[] { p4_replicateWithStreams(p4_is, p4_os, undeployItems) };
                        // This parameter type must be UndeployItem[], not GenericUndeployItem[],
                        // or the reflective lookup would find the other overload or none.
                        Class p4_c[] = new Class[] { (Class) p4_replicateWithStreams(p4_is, p4_os, undeployItemArrayClass == null ? undeployItemArrayClass = classForName("[Lcom.sap.engine.services.dc.cm.undeploy.UndeployItem;") : undeployItemArrayClass) };
                        Object p4_o = p4_invokeReflect(p4delegate, "createUndeployBatch", p4_p, p4_c);
                        return (UndeployValidationBatch) P4ObjectBroker.init().narrow(p4_replicate(p4_o), undeployValidationBatchClass == null ? undeployValidationBatchClass = classForName("com.sap.engine.services.dc.cm.validate.UndeployValidationBatch") : undeployValidationBatchClass);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable wrappedEx = (Throwable) p4_replicate(ite.getTargetException());
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", wrappedEx);
                    }
                }
                // The items are narrowed to UndeployItem[] before the call; the result is narrowed
                // to UndeployValidationBatch as in the other overload.
                return (UndeployValidationBatch) P4ObjectBroker.init().narrow(p4_replicate(p4obj.createUndeployBatch((UndeployItem[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4is, p4os, undeployItems), undeployItemArrayClass == null ? undeployItemArrayClass = classForName("[Lcom.sap.engine.services.dc.cm.undeploy.UndeployItem;") : undeployItemArrayClass))), undeployValidationBatchClass == null ? undeployValidationBatchClass = classForName("com.sap.engine.services.dc.cm.validate.UndeployValidationBatch") : undeployValidationBatchClass);
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createUndeployBatch>");
                P4Logger.getLocation().debugT(getClass() + " method <createUndeployBatch>" + rex.getMessage());
                throw rex;
            }
        }
        Call p4$Call = null;
        try {
            try {
                // This text differs from the other overload's only in the parameter type, and that
                // difference is what tells the two remote operations apart.
                p4$Call = p4_newCall("createUndeployBatch(com.sap.engine.services.dc.cm.undeploy.UndeployItem[])");
                P4ObjectOutput p4$output = p4$Call.getOutputStream();
                p4$output.writeObject(undeployItems);
                p4_invoke(p4$Call);
                P4ObjectInput p4$input = null;
                p4$input = p4$Call.getResultStream();
                UndeployValidationBatch result = null;
                Object p4$obj = p4$input.readObject();
                try {
                    result = (UndeployValidationBatch) p4$obj;
                } catch (ClassCastException p4$ex) {
                    result = (UndeployValidationBatch) P4ObjectBroker.init().narrow(p4$obj, (undeployValidationBatchClass == null ? undeployValidationBatchClass = classForName("com.sap.engine.services.dc.cm.validate.UndeployValidationBatch") : undeployValidationBatchClass));
                }
                return result;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(getClass() + "method <createUndeployBatch> " + tr.getMessage());
                if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            }
        } finally {
            p4_done(p4$Call);
        }
    }

    /**
     * Builds a DeployValidationBatch from archive paths and batch filters. The two arrays are
     * handled differently on the local path, as noted below.
     */
    @Override
    public DeployValidationBatch createDeployBatch(String[] archivePaths, BatchFilter[] batchFilters) {
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
            }
            Remote p4delegate;
            try {
                p4delegate = p4remote.delegate();
            } catch (NoSuchObjectException nso) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
            }
            try {
                Validator p4obj = null;
                ReplicateOutputStream p4os = p4_getReplicateOutput();
                ReplicateInputStream p4is = p4_getReplicateInput(p4os);
                try {
                    p4obj = (Validator) p4delegate;
                } catch (ClassCastException ccex) {
                    ReplicateOutputStream p4_os = p4_getReplicateOutput();
                    ReplicateInputStream p4_is = p4_getReplicateInput(p4_os);
                    try {
                        // archivePaths is passed to the target as it stands; only the filters go
                        // through the stream pair.
                        Object[] p4_p = new Object[] { archivePaths, p4_replicateWithStreams(p4_is, p4_os, batchFilters) };
                        // The String[] Class object is used directly, while the BatchFilter[]
                        // Class object is passed through the stream pair, matching how the two
                        // arguments are handled.
                        Class p4_c[] = new Class[] { stringArrayClass == null ? stringArrayClass = classForName("[Ljava.lang.String;") : stringArrayClass, (Class) p4_replicateWithStreams(p4_is, p4_os, batchFilterArrayClass == null ? batchFilterArrayClass = classForName("[Lcom.sap.engine.services.dc.cm.utils.filters.BatchFilter;") : batchFilterArrayClass) };
                        Object p4_o = p4_invokeReflect(p4delegate, "createDeployBatch", p4_p, p4_c);
                        return (DeployValidationBatch) P4ObjectBroker.init().narrow(p4_replicate(p4_o), deployValidationBatchClass == null ? deployValidationBatchClass = classForName("com.sap.engine.services.dc.cm.validate.DeployValidationBatch") : deployValidationBatchClass);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable wrappedEx = (Throwable) p4_replicate(ite.getTargetException());
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", wrappedEx);
                    }
                }
                // On the direct path too, only the filters are replicated and narrowed; the same
                // archivePaths array is handed to the delegate.
                return (DeployValidationBatch) P4ObjectBroker.init().narrow(p4_replicate(p4obj.createDeployBatch(archivePaths, (BatchFilter[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4is, p4os, batchFilters), batchFilterArrayClass == null ? batchFilterArrayClass = classForName("[Lcom.sap.engine.services.dc.cm.utils.filters.BatchFilter;") : batchFilterArrayClass))), deployValidationBatchClass == null ? deployValidationBatchClass = classForName("com.sap.engine.services.dc.cm.validate.DeployValidationBatch") : deployValidationBatchClass);
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createDeployBatch>");
                P4Logger.getLocation().debugT(getClass() + " method <createDeployBatch>" + rex.getMessage());
                throw rex;
            }
        }
        Call p4$Call = null;
        try {
            try {
                // Matches the fourth entry of operations.
                p4$Call = p4_newCall("createDeployBatch(java.lang.String[],com.sap.engine.services.dc.cm.utils.filters.BatchFilter[])");
                P4ObjectOutput p4$output = p4$Call.getOutputStream();
                // The paths are written first and the filters second, in parameter order.
                p4$output.writeObject(archivePaths);
                p4$output.writeObject(batchFilters);
                p4_invoke(p4$Call);
                P4ObjectInput p4$input = null;
                p4$input = p4$Call.getResultStream();
                DeployValidationBatch result = null;
                Object p4$obj = p4$input.readObject();
                try {
                    result = (DeployValidationBatch) p4$obj;
                } catch (ClassCastException p4$ex) {
                    result = (DeployValidationBatch) P4ObjectBroker.init().narrow(p4$obj, (deployValidationBatchClass == null ? deployValidationBatchClass = classForName("com.sap.engine.services.dc.cm.validate.DeployValidationBatch") : deployValidationBatchClass));
                }
                return result;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(getClass() + "method <createDeployBatch> " + tr.getMessage());
                if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            }
        } finally {
            // The call is released after the result is read or the failure is wrapped.
            p4_done(p4$Call);
        }
    }

    // Length prefix: -1 stands for null, 0 for an empty array.
    public byte[] readByteArray(P4ObjectInput in, int len) throws IOException {
        // The len parameter is not read; the length always comes from the stream's own int prefix.
        byte[] buf = null;
        try {
            int length = in.readInt();
            if (length == -1) {
                return null;
            }
            if (length == 0) {
                return new byte[0];
            }
            // A length below -1 matches no branch, so buf stays null and null is returned, as for
            // -1.
            if (length > 0) {
                buf = new byte[length];
                int transferred = 0;
                int bytesRead = 0;
                do {
                    // Fails when the previous read reported end of stream.
                    if (bytesRead == -1) {
                        throw new EOFException("Stream ended before " + length + " bytes were read");
                    }
                    // Reads can return fewer bytes than asked for. For length 5, a first read of 3
                    // and a second of 2 bring transferred to 3 and then 5, and the loop ends. A
                    // read of -1 drops transferred by one and makes the next pass throw
                    // EOFException.
                    bytesRead = in.read(buf, transferred, length - transferred);
                    transferred += bytesRead;
                } while (transferred < length);
            }
            // Any IOException, including the EOFException above, is logged twice, once as a debug
            // message and once with throwing, and then rethrown as it is.
            return buf;
        } catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    /**
     * Same format and loop as the P4ObjectInput overload, but without the unused length argument.
     */
    public byte[] readByteArray(DataOptInputStream in) throws IOException {
        byte[] buf = null;
        try {
            int length = in.readInt();
            if (length == -1) {
                return null;
            }
            if (length == 0) {
                return new byte[0];
            }
            // As in the other reader, a negative prefix other than -1 returns null.
            if (length > 0) {
                buf = new byte[length];
                int transferred = 0;
                int bytesRead = 0;
                do {
                    if (bytesRead == -1) {
                        throw new EOFException("Stream ended before " + length + " bytes were read");
                    }
                    // Each read is asked only for the bytes still missing, so the buffer is filled
                    // in order without overwriting earlier data.
                    bytesRead = in.read(buf, transferred, length - transferred);
                    transferred += bytesRead;
                } while (transferred < length);
            }
            return buf;
        } catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    /**
     * Writes the format the readers expect. For example, null writes only -1, an empty array
     * writes only 0, and {7, 8} writes the int 2 followed by those two bytes.
     */
    public void writeByteArray(DataOptOutputStream out, byte[] buf) throws IOException {
        try {
            if (buf == null) {
                out.writeInt(-1);
            } else if (buf != null && buf.length == 0) {
                out.writeInt(0);
            } else {
                out.writeInt(buf.length);
                // Writes the whole array after its length, so the reader's loop stops once exactly
                // buf.length bytes have arrived.
                out.write(buf, 0, buf.length);
            }
        } catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    /**
     * Same encoding as the DataOptOutputStream version, written to a P4ObjectOutput instead.
     */
    public void writeByteArray(P4ObjectOutput out, byte[] buf) throws IOException {
        try {
            if (buf == null) {
                out.writeInt(-1);
            } else if (buf != null && buf.length == 0) {
                out.writeInt(0);
            } else {
                out.writeInt(buf.length);
                // Uses the one-argument write, which sends the whole array, the same as the
                // offset-and-length form in the other overload.
                out.write(buf);
            }
        } catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    /**
     * Holder for java.lang.Class.forName("[Lcom.sap.engine.services.dc.cm.validate.ValidationBatch;").
     */
    static Class validationBatchArrayClass;

    /**
     * Holder for java.lang.Class.forName("java.lang.String").
     */
    static Class stringClass;

    /**
     * Holder for java.lang.Class.forName("com.sap.engine.services.dc.cm.validate.ValidateResult").
     */
    static Class validateResultClass;

    /**
     * Holder for java.lang.Class.forName("java.lang.RuntimeException").
     */
    static Class runtimeExceptionClass;

    /**
     * Holder for java.lang.Class.forName("[Lcom.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;").
     */
    static Class genericUndeployItemArrayClass;

    /**
     * Holder for java.lang.Class.forName("com.sap.engine.services.dc.cm.validate.UndeployValidationBatch").
     */
    static Class undeployValidationBatchClass;

    /**
     * Holder for java.lang.Class.forName("[Lcom.sap.engine.services.dc.cm.undeploy.UndeployItem;").
     */
    static Class undeployItemArrayClass;

    /**
     * Holder for java.lang.Class.forName("[Ljava.lang.String;").
     */
    static Class stringArrayClass;

    /**
     * Holder for java.lang.Class.forName("[Lcom.sap.engine.services.dc.cm.utils.filters.BatchFilter;").
     */
    static Class batchFilterArrayClass;

    /**
     * Holder for java.lang.Class.forName("com.sap.engine.services.dc.cm.validate.DeployValidationBatch").
     */
    static Class deployValidationBatchClass;

    /**
     * Every cached Class field above is filled on first use through this method, in the ternary
     * expressions at each call site. A missing class surfaces as an unchecked
     * NoClassDefFoundError, so those expressions need no checked exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfex) {
            // The ClassNotFoundException is kept as the cause through initCause, so the class name
            // that failed stays visible in the stack trace.
            NoClassDefFoundError cdfe = new NoClassDefFoundError();
            throw (NoClassDefFoundError) cdfe.initCause(cnfex);
        }
    }
}
