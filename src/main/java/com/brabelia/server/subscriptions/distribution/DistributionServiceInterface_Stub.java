/*
 * Client-side P4 stub for DistributionServiceInterface that carries out each of the twenty
 * operations either on a target in the same VM or as a numbered remote call. When the inherited
 * isLocal flag is set, a method takes the delegate from p4remote and tries a direct typed call. If
 * the delegate cannot be cast to the interface, it calls the method by name through
 * p4_invokeReflect instead; arguments, results and exceptions pass through the replicate helpers
 * and broker.narrow on the way. Otherwise the method opens a call with p4_newCall, using the
 * operation's position in the operations array as its index, writes the arguments, invokes, reads
 * the result stream, and finishes any opened call in a finally block. The static Class fields form
 * a lazily filled cache, shared by all methods and instances and loaded through classForName.
 */
package com.brabelia.server.subscriptions.distribution;

import com.brabelia.api.server.Message;
import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.service.api.ServiceInterface;
import com.brabelia.platform.vm.controller.VMControllerID;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.util.Collection;
import java.util.Properties;

/**
 * Extends StubImpl and implements the service interface; isLocal, p4remote, broker and the p4_*
 * helpers used throughout are inherited, and the class declares no instance fields of its own, so
 * all per-call state lives in locals.
 */
public class DistributionServiceInterface_Stub extends StubImpl implements DistributionServiceInterface {

    /**
     * Signatures of the twenty remote operations. The position of each entry is the index the
     * matching method passes to p4_newCall: init is 0, getQueueStatistics() is 6, the String
     * overload is 7 and deliverMessage is 19. Inserting or reordering an entry without renumbering
     * those calls breaks the pairing.
     */
    private static final String[] operations =
        new String[] {
            "init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)",
            "isAlive()",
            "suspend()",
            "resume()",
            "getProperties()",
            "getID()",
            "getQueueStatistics()",
            "getQueueStatistics(java.lang.String)",
            "getServiceType()",
            "getCurrentState()",
            "getStateChangeTime()",
            "die()",
            "dieNow()",
            "getStartTime()",
            "getVMID()",
            "getHostname()",
            "registerSubscription(com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping)",
            "cancelSubscription(com.brabelia.server.serverapi.RequestID)",
            "deliverResponse(com.brabelia.server.serverapi.Response)",
            "deliverMessage(com.brabelia.api.server.Message,com.brabelia.server.serverapi.RequestID)" };

    /**
     * Lazily filled Class cache. Each field starts null, is set through classForName the first
     * time a ternary needs it, and is then reused by every method of every stub instance. This one
     * serves init's first parameter and the getID result.
     */
    static Class serviceIDClass;
    /**
     * Cached Properties class, used both for init's second parameter and for narrowing the
     * getProperties result on the local and remote paths.
     */
    static Class propertiesClass;
    /**
     * Cached class of init's third parameter; no other method refers to it.
     */
    static Class serviceBusInterfaceClass;
    /**
     * Used only in the remote-path catch blocks, where isAssignableFrom tests whether a caught
     * Exception is a RuntimeException before deciding between rethrowing it and wrapping it.
     */
    static Class runtimeExceptionClass;
    /**
     * Target type for narrowing the result of the no-argument getQueueStatistics, on both the
     * local and remote paths.
     */
    static Class collectionClass;
    /**
     * Target type for narrowing the result of getQueueStatistics(String).
     */
    static Class workerPoolStatsClass;
    /**
     * Shared by getServiceType and getHostname for narrowing a remote result, and by
     * getQueueStatistics(String) as the reflective parameter type.
     */
    static Class stringClass;
    /**
     * Shared by getStateChangeTime and getStartTime, the two methods returning a Date.
     */
    static Class dateClass;
    /**
     * Target type for the getVMID result.
     */
    static Class vmControllerIDClass;
    /**
     * Parameter type for registerSubscription, used both for narrowing the replicated argument and
     * as the reflective signature.
     */
    static Class subscriptionDeliveryMappingClass;
    /**
     * Shared by cancelSubscription (its only parameter) and deliverMessage (its second parameter).
     */
    static Class requestIDClass;
    /**
     * Parameter type for deliverResponse.
     */
    static Class responseClass;
    /**
     * Parameter type for deliverMessage's first argument.
     */
    static Class messageClass;

    /**
     * Returns the same static array for every instance. Its order defines the operation indices
     * hard-coded in the p4_newCall calls below.
     */
    public String[] p4_getOperations() {
        return operations;
    }

    /**
     * Does no setup of its own; each method reads isLocal, p4remote and broker from the inherited
     * state at the moment it runs.
     */
    public DistributionServiceInterface_Stub() {
    }

    /**
     * Operation 0. Locally, the three arguments are replicated on one shared stream pair and
     * narrowed to ServiceID, Properties and ServiceBusInterface before the delegate gets them;
     * remotely they are written in declaration order. ServiceException and RemoteException reach
     * the caller; other checked failures are wrapped as P4RuntimeException.
     */
    public void init(
        com.brabelia.platform.service.api.ServiceID arg1,
        java.util.Properties arg2,
        com.brabelia.platform.service.api.ServiceBusInterface arg3)
        throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {

        // Declared here but assigned only on the remote path below; the local branch returns or
        // throws before reaching it.
        Call call;
        // isLocal selects the in-VM route; when it is false, control skips straight to the
        // numbered remote call.
        if (isLocal) {
            // A local stub with no remote holder has no target to call, so it fails at once with a
            // NoSuchObjectException carrying an empty message.
            if (this.p4remote == null) { 
                throw new java.rmi.NoSuchObjectException("");
            }
            // delegate() yields the target as a java.rmi.Remote; whether it can be cast to
            // DistributionServiceInterface decides between the direct call and the reflective
            // fallback.
            Remote object = this.p4remote.delegate();

            DistributionServiceInterface castedObject;
            try {
                // If this cast fails, control jumps to the ClassCastException handler, which
                // reaches the same method by name instead.
                castedObject = (DistributionServiceInterface) object; 
                // One output/input pair is made per invocation and reused for all three arguments,
                // so the replications of arg1, arg2 and arg3 share the same streams.
                ReplicateOutputStream replOut = this.p4_getReplicateOutput();
                // The input stream is built from the output stream just obtained, so
                // p4_getReplicateOutput has to come first.
                ReplicateInputStream replIn = this.p4_getReplicateInput(replOut);
                // Each argument is replicated and then narrowed to its declared parameter type
                // before the delegate's init runs; the ternaries fill the Class cache on first
                // use.
                castedObject.init(
                    (com.brabelia.platform.service.api.ServiceID) this.broker.narrow(this.p4_replicateWithStreams(replIn, replOut, arg1),
                        (serviceIDClass == null) ? (serviceIDClass = classForName("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass),
                    (java.util.Properties) this.broker.narrow(this.p4_replicateWithStreams(replIn, replOut, arg2),
                        (propertiesClass == null) ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass),
                    (com.brabelia.platform.service.api.ServiceBusInterface) this.broker.narrow(this.p4_replicateWithStreams(replIn, replOut, arg3),
                        (serviceBusInterfaceClass == null) ? (serviceBusInterfaceClass = classForName("com.brabelia.platform.service.api.ServiceBusInterface")) : serviceBusInterfaceClass));
                return;
            } catch (ClassCastException e) { 
                ReplicateOutputStream replOut = this.p4_getReplicateOutput();
                ReplicateInputStream replIn = this.p4_getReplicateInput(replOut);
                // Parallel arrays: arguments[i] pairs with classes[i], and the method name plus
                // the Class array identify which init overload p4_invokeReflect should call.
                Object[] arguments = new Object[3];
                Class[] classes = new Class[3];

                // Argument values are replicated first, in parameter order, all on the same stream
                // pair.
                arguments[0] = this.p4_replicateWithStreams(replIn, replOut, arg1);
                arguments[1] = this.p4_replicateWithStreams(replIn, replOut, arg2);
                arguments[2] = this.p4_replicateWithStreams(replIn, replOut, arg3);
                // The parameter Class objects also pass through p4_replicateWithStreams, after the
                // values and on the same streams.
                classes[0] = (Class) this.p4_replicateWithStreams(replIn, replOut, (serviceIDClass == null) ? (serviceIDClass = classForName("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass);
                classes[1] = (Class) this.p4_replicateWithStreams(replIn, replOut, (propertiesClass == null) ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass);
                classes[2] = (Class) this.p4_replicateWithStreams(replIn, replOut, (serviceBusInterfaceClass == null) ? (serviceBusInterfaceClass = classForName("com.brabelia.platform.service.api.ServiceBusInterface")) : serviceBusInterfaceClass);

                // The three handlers below cover the reflective outcomes: no matching method, no
                // access to it, or an exception thrown by init itself.
                try {
                    this.p4_invokeReflect(object, "init", arguments, classes);
                } catch (java.lang.NoSuchMethodException e2) { 
                    // The broker turns a missing method into a P4RuntimeException under its own
                    // code, with e2 passed along.
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) 
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2); 
                } catch (java.lang.IllegalAccessException e3) { 
                    // An access failure is wrapped the same way under a separate code.
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3); 
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    // The exception thrown inside init is unwrapped and passed through
                    // p4_replicate. It is then matched against the declared checked types in
                    // throws-clause order; anything else, runtime exceptions included, is wrapped
                    // as P4RuntimeException.
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    if (target instanceof com.brabelia.platform.service.api.exception.ServiceException) { 
                        throw (com.brabelia.platform.service.api.exception.ServiceException) target; 
                    }
                    if (target instanceof java.rmi.RemoteException) { 
                        throw (java.rmi.RemoteException) target; 
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) 
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target); 
                }
                return;

            } catch (RuntimeException exception1) {
                // These handlers cover only the direct-call branch. Java does not pass exceptions
                // thrown from the ClassCastException handler to its sibling catch clauses, so
                // failures on the reflective branch skip this logging.
                this.broker.log("P4 Call exception: Exception in execute <init>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                // Runtime exceptions from the direct call are rethrown unchanged after the two
                // debug log entries.
                throw exception1;
            } catch (com.brabelia.platform.service.api.exception.ServiceException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <init>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                // Checked exceptions, unlike runtime ones, go through p4_replicate before being
                // rethrown, and the result is cast back to the declared type.
                throw (com.brabelia.platform.service.api.exception.ServiceException) this.p4_replicate(exception2);
            } catch (java.rmi.RemoteException exception3) {
                this.broker.log("P4 Call exception: Exception in execute <init>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception3, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception3);
            }
        }

        // Starting from null lets the finally block tell whether p4_newCall succeeded; if it
        // threw, there is no call to finish or release.
        call = null;
        try {
            // Index 0 is init's position in the operations array.
            call = this.p4_newCall(0);

            ObjectOutput out = (ObjectOutput) call.getOutputStream();
            // The three arguments go onto the call's object stream in parameter order, one
            // writeObject each.
            out.writeObject(arg1);
            out.writeObject(arg2);
            out.writeObject(arg3);

            // init returns nothing, yet getResultStream is still called after p4_invoke, as in
            // each void method here, and its value is discarded.
            this.p4_invoke(call);
            call.getResultStream();
        } catch (com.brabelia.platform.service.api.exception.ServiceException exception1) {
            // On the remote path the declared checked exceptions pass through unchanged, without
            // the p4_replicate step the local path applies.
            throw exception1;
        } catch (java.rmi.RemoteException exception2) {
            throw exception2;
        } catch (Exception exception3) {
            // isAssignableFrom against the cached RuntimeException class works as an instanceof
            // test, so runtime exceptions are rethrown as they are. An Error, such as
            // NoClassDefFoundError from classForName, is not an Exception and escapes these
            // handlers entirely.
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception3.getClass())) {
                throw (RuntimeException) exception3;
            }
            // Any other checked exception, for example an IOException from writeObject, becomes a
            // P4RuntimeException that the broker builds from exception3.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception3);
        } finally {
            // Runs on every exit, normal or exceptional: once a call has been opened, it finishes
            // the call and then releases its input stream.
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 1, returning a primitive. The direct local call returns the delegate's boolean
     * with no replication; the reflective fallback unboxes the Boolean it gets back; the remote
     * path reads one boolean from the result stream. Only RemoteException is declared, so every
     * other checked failure is wrapped.
     */
    public boolean isAlive() throws java.rmi.RemoteException {
        Call call;
        // Same local/remote split as init, but with no arguments there is nothing to replicate
        // before the call.
        if (isLocal) {
            if (this.p4remote == null) { 
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            DistributionServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object; 
                // A primitive result needs neither p4_replicate nor narrowing, so it is returned
                // straight from the delegate.
                return castedObject.isAlive();
            } catch (ClassCastException e) { 
                // Empty arrays make the reflective lookup match the no-argument isAlive.
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    Object ret = this.p4_invokeReflect(object, "isAlive", arguments, classes);
                    // Reflection delivers the boolean boxed as a Boolean, so it is unboxed before
                    // returning.
                    return ((java.lang.Boolean) ret).booleanValue();
                } catch (java.lang.NoSuchMethodException e2) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) 
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2); 
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3); 
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    // RemoteException is the only declared checked type, so it is the only target
                    // rethrown as is; everything else is wrapped.
                    if (target instanceof java.rmi.RemoteException) { 
                        throw (java.rmi.RemoteException) target; 
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target); 
                }

            } catch (RuntimeException exception1) {
                // Only the direct isAlive call's exceptions reach here. A RuntimeException from
                // the delegate leaves unchanged on this branch, whereas the reflective branch
                // wraps it.
                this.broker.log("P4 Call exception: Exception in execute <isAlive>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (java.rmi.RemoteException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <isAlive>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                // The RemoteException is passed through p4_replicate and cast back before it
                // reaches the caller.
                throw (java.rmi.RemoteException) this.p4_replicate(exception2);
            }
        }

        // Null until p4_newCall returns, so a failure to open the call skips the cleanup in
        // finally.
        call = null;
        try {
            // Index 1 matches isAlive() in operations.
            call = this.p4_newCall(1);
            
            // Nothing is written, but the output stream is still requested before p4_invoke, the
            // same sequence every remote call here follows.
            call.getOutputStream();

            this.p4_invoke(call);
            // The reply is read as raw data rather than as an object because the return type is a
            // primitive boolean.
            DataInput in = (DataInput) call.getResultStream();
            return in.readBoolean();
        } catch (java.rmi.RemoteException exception1) {
            throw exception1;
        } catch (Exception exception2) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception2.getClass())) {
                throw (RuntimeException) exception2;
            }
            // A checked failure other than RemoteException, for example an IOException from
            // readBoolean, is wrapped by the broker.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception2);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 2, void, with no arguments and declaring ServiceException and RemoteException. It
     * follows the same three routes as init, but no replicate streams are needed since nothing is
     * passed in.
     */
    public void suspend()
        throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {

        Call call;
        // When local, the delegate is called in this VM and the method returns without touching
        // the remote call.
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            DistributionServiceInterface castedObject;
            try {
                // A failed cast sends control to the reflective branch, which calls suspend by
                // name.
                castedObject = (DistributionServiceInterface) object;
                castedObject.suspend();
                
                return;
            } catch (ClassCastException e) {
                // Zero-length arrays pick the no-argument suspend for the reflective lookup.
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    this.p4_invokeReflect(object, "suspend", arguments, classes);
                } catch (java.lang.NoSuchMethodException e2) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    // ServiceException is tested before RemoteException, following the throws
                    // clause; a target matching neither is wrapped as P4RuntimeException.
                    if (target instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) target;
                    }
                    if (target instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
                return;

            } catch (RuntimeException exception1) {
                // Logged at debug level and rethrown; only exceptions from the direct suspend call
                // reach these handlers.
                this.broker.log("P4 Call exception: Exception in execute <suspend>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (com.brabelia.platform.service.api.exception.ServiceException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <suspend>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                // The checked ServiceException is replicated before rethrowing, as in init.
                throw (com.brabelia.platform.service.api.exception.ServiceException) this.p4_replicate(exception2);
            } catch (java.rmi.RemoteException exception3) {
                this.broker.log("P4 Call exception: Exception in execute <suspend>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception3, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception3);
            }
        }

        // Null until the call is opened, so the finally block knows whether there is anything to
        // finish.
        call = null;

        try {
            // Index 2 is suspend() in the operations array.
            call = this.p4_newCall(2);
            call.getOutputStream();

            this.p4_invoke(call);
            // The result stream is fetched and discarded, since suspend has no return value.
            call.getResultStream();
        } catch (com.brabelia.platform.service.api.exception.ServiceException exception1) {
            throw exception1;
        } catch (java.rmi.RemoteException exception2) {
            throw exception2;
        } catch (Exception exception3) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception3.getClass())) {
                throw (RuntimeException) exception3;
            }
            // Checked failures other than the two declared ones are wrapped by the broker.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception3);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 3, the no-argument void counterpart of suspend, with the same exception handling:
     * ServiceException and RemoteException propagate, and any other checked failure is wrapped.
     */
    public void resume()
        throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {

        Call call;
        // Local route first; it always returns or throws, so the remote code below runs only when
        // isLocal is false.
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            DistributionServiceInterface castedObject;
            try {
                // Direct call when the delegate implements the interface; otherwise the
                // ClassCastException handler takes over.
                castedObject = (DistributionServiceInterface) object;
                castedObject.resume();
                return;

            } catch (ClassCastException e) { 
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    // The method is looked up by the name resume with an empty signature.
                    this.p4_invokeReflect(object, "resume", arguments, classes);
                } catch (java.lang.NoSuchMethodException e2) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2); 
                } catch (java.lang.IllegalAccessException e3) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3); 
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    // Declared checked types are tried in the order ServiceException, then
                    // RemoteException.
                    if (target instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) target;
                    }
                    if (target instanceof java.rmi.RemoteException) { 
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target); 
                }
                return;

            } catch (RuntimeException exception1) {
                // Handlers for the direct call only; each writes the same debug message naming
                // resume before rethrowing.
                this.broker.log("P4 Call exception: Exception in execute <resume>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (com.brabelia.platform.service.api.exception.ServiceException exception2) { 
                this.broker.log("P4 Call exception: Exception in execute <resume>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                // Replicated, then cast back to ServiceException for the caller.
                throw (com.brabelia.platform.service.api.exception.ServiceException) this.p4_replicate(exception2);
            } catch (java.rmi.RemoteException exception3) { 
                this.broker.log("P4 Call exception: Exception in execute <resume>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception3, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception3);
            }
        } 

        call = null;

        try {
            // Index 3 for resume().
            call = this.p4_newCall(3);
            call.getOutputStream();

            this.p4_invoke(call);
            // Nothing to read for a void method; the stream is obtained and ignored.
            call.getResultStream();
        } catch (com.brabelia.platform.service.api.exception.ServiceException exception1) { 
            throw exception1;
        } catch (java.rmi.RemoteException exception2) { 
            throw exception2;
        } catch (Exception exception3) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception3.getClass())) {
                throw (RuntimeException) exception3;
            }
            // Any non-runtime, undeclared failure becomes a P4RuntimeException.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception3);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 4. Whichever route is taken, the Properties result may be narrowed through the
     * broker: locally always, after p4_replicate; remotely only when a plain cast of the read
     * object fails. Only RemoteException is declared.
     */
    public Properties getProperties() throws java.rmi.RemoteException {
        Call call;
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            // The variable is typed ServiceInterface, but the cast is to
            // DistributionServiceInterface, so a delegate implementing only ServiceInterface still
            // takes the reflective branch.
            ServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object; 
                // The delegate's result goes through p4_replicate and is then narrowed to the
                // cached Properties class, and that narrowed object is what the caller receives.
                return (Properties) this.broker.narrow(this.p4_replicate(castedObject.getProperties()),
                    (propertiesClass == null) ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass);
            } catch (ClassCastException e) { 
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    // The reflective result arrives as a plain Object and gets the same
                    // replicate-then-narrow treatment as the direct result.
                    Object ret = this.p4_invokeReflect(object, "getProperties", arguments, classes);
                    return (Properties) this.broker.narrow(this.p4_replicate(ret), 
                        (propertiesClass == null) ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass);
                } catch (java.lang.NoSuchMethodException e2) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    // Only RemoteException is rethrown as is; any other exception from the
                    // delegate's getProperties is wrapped.
                    if (target instanceof java.rmi.RemoteException) { 
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }

            } catch (RuntimeException exception1) {
                // These log entries cover the direct-call branch only.
                this.broker.log("P4 Call exception: Exception in execute <getProperties>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (java.rmi.RemoteException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <getProperties>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception2);
            }
        }

        call = null;
        try {
            // Index 4 is getProperties() in operations.
            call = this.p4_newCall(4);
            call.getOutputStream();

            this.p4_invoke(call);
            // The reply holds one serialized object. A null read passes the cast and is returned
            // as null.
            Object o = ((ObjectInput) call.getResultStream()).readObject();
            try {
                // A plain cast is tried first. Only when the object is not a Properties instance
                // is it handed to broker.narrow with the cached class, and the narrowed result is
                // cast instead.
                return (Properties) o;
            } catch (ClassCastException exception) {
                return (Properties) this.broker.narrow(o,
                    (propertiesClass == null) ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass);
            }

        } catch (java.rmi.RemoteException exception1) {
            throw exception1;
        } catch (Exception exception2) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception2.getClass())) {
                throw (RuntimeException) exception2;
            }
            // Reading the object can raise IOException or ClassNotFoundException; both are checked
            // and so end up wrapped here.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception2);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 5, returning the ServiceID. It uses the same cast-then-narrow pattern as
     * getProperties, with serviceIDClass as the target; init uses that cached class for its first
     * parameter too.
     */
    public com.brabelia.platform.service.api.ServiceID getID() throws java.rmi.RemoteException {
        Call call;
        // As elsewhere, the local route is tried only when isLocal is set; a null p4remote then
        // ends the call with NoSuchObjectException.
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            // Declared as ServiceInterface but cast to DistributionServiceInterface, so the direct
            // call needs the full interface.
            ServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object;
                // The ServiceID from the delegate is replicated, then narrowed to the cached
                // ServiceID class.
                return (com.brabelia.platform.service.api.ServiceID) this.broker.narrow(this.p4_replicate(castedObject.getID()), 
                    (serviceIDClass == null) ? (serviceIDClass = classForName("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass);

            } catch (ClassCastException e) {
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    // Reflective lookup of getID with no parameters; its result takes the same
                    // replicate-and-narrow step.
                    Object ret = this.p4_invokeReflect(object, "getID", arguments, classes);
                    return (com.brabelia.platform.service.api.ServiceID) this.broker.narrow(this.p4_replicate(ret), 
                        (serviceIDClass == null) ? (serviceIDClass = classForName("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass);

                } catch (java.lang.NoSuchMethodException e2) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    // The delegate's exception is replicated before the type test, so the rethrown
                    // RemoteException is the replicated object.
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    if (target instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }

            } catch (RuntimeException exception1) {
                // Reached only from the direct getID call; runtime exceptions are logged and
                // rethrown unchanged.
                this.broker.log("P4 Call exception: Exception in execute <getID>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (java.rmi.RemoteException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <getID>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception2);
            }
        }

        call = null;
        try {
            // Index 5 is getID() in operations.
            call = this.p4_newCall(5);
            call.getOutputStream();

            this.p4_invoke(call);
            ObjectInput in = (ObjectInput) call.getResultStream();
            // One object is read from the reply and then cast, or narrowed if the cast fails.
            Object o = in.readObject();
            try {
                return (com.brabelia.platform.service.api.ServiceID) o;
            } catch (ClassCastException exception) {
                return (com.brabelia.platform.service.api.ServiceID) this.broker.narrow(o,
                     (serviceIDClass == null) ? (serviceIDClass = classForName("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass);
            }

        } catch (java.rmi.RemoteException exception1) {
            throw exception1;
        } catch (Exception exception2) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception2.getClass())) {
                throw (RuntimeException) exception2;
            }
            // Undeclared checked failures, such as stream errors while reading, are wrapped.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception2);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 6, the no-argument overload returning a Collection. The result is narrowed to the
     * raw java.util.Collection type, so its element types are not checked here.
     */
    public Collection getQueueStatistics() throws java.rmi.RemoteException {
        Call call;
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            // The delegate is fetched once and used for both the direct and reflective attempts.
            Remote object = this.p4remote.delegate();

            ServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object;
                // The Collection from the delegate is passed through p4_replicate and narrowed
                // before it is returned.
                return (Collection) this.broker.narrow(this.p4_replicate(castedObject.getQueueStatistics()),
                    (collectionClass == null) ? (collectionClass = classForName("java.util.Collection")) : collectionClass);

            } catch (ClassCastException e) {
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    // Empty parameter arrays pick the no-argument getQueueStatistics, not the
                    // String overload, when the method is found by name.
                    Object ret = this.p4_invokeReflect(object, "getQueueStatistics", arguments, classes);
                    return (Collection) this.broker.narrow(this.p4_replicate(ret), 
                        (collectionClass == null) ? (collectionClass = classForName("java.util.Collection")) : collectionClass);

                } catch (java.lang.NoSuchMethodException e2) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    // Exceptions from the reflective call are replicated; RemoteException
                    // propagates and the rest are wrapped.
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    if (target instanceof java.rmi.RemoteException) { 
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }

            } catch (RuntimeException exception1) {
                // Both getQueueStatistics overloads log under the same method name.
                this.broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (java.rmi.RemoteException exception2) { 
                this.broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception2);
            }
        }

        call = null;
        try {
            // Index 6. The String overload uses 7, so the index is what keeps the two same-named
            // operations apart in the remote call.
            call = this.p4_newCall(6);
            call.getOutputStream();

            this.p4_invoke(call);
            ObjectInput in = (ObjectInput) call.getResultStream();
            // The reply is read as one object, then cast, or narrowed with collectionClass if the
            // cast fails.
            Object o = in.readObject();
            try {
                return (Collection) o;
            } catch (ClassCastException exception) {
                return (Collection) this.broker.narrow(o, 
                    (collectionClass == null) ? (collectionClass = classForName("java.util.Collection")) : collectionClass);
            }

        } catch (java.rmi.RemoteException exception1) {
            throw exception1;
        } catch (Exception exception2) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception2.getClass())) {
                throw (RuntimeException) exception2;
            }
            // Checked failures other than RemoteException become P4RuntimeException.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception2);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 7. Unlike the other methods that take arguments, its String goes to the delegate
     * and to the reflective call without replicate streams. The remote path writes it with
     * writeObject, and the result is a WorkerPoolStats narrowed the usual way.
     */
    public WorkerPoolStats getQueueStatistics(java.lang.String arg1) throws java.rmi.RemoteException {
        // There is no Call declaration at the top of this method; it is declared just before the
        // remote route instead.
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            ServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object;
                // arg1 is handed to the delegate unreplicated; only the returned WorkerPoolStats
                // goes through p4_replicate and narrowing.
                return (WorkerPoolStats) this.broker.narrow(this.p4_replicate(castedObject.getQueueStatistics(arg1)),
                    (workerPoolStatsClass == null) ? (workerPoolStatsClass = classForName("com.brabelia.common.queue.WorkerPoolStats")) : workerPoolStatsClass);

            } catch (ClassCastException e) {
                // One-element arrays holding the argument and String.class select this overload
                // rather than the no-argument one.
                Object[] arguments = new Object[1];
                Class[] classes = new Class[1];

                arguments[0] = arg1;
                // The Class entry is used as is here, not passed through p4_replicateWithStreams
                // as in the other argument-taking methods.
                classes[0] = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;

                try {
                    // Found by the name getQueueStatistics together with the one-String signature.
                    Object ret = this.p4_invokeReflect(object, "getQueueStatistics", arguments, classes);
                    return (WorkerPoolStats) this.broker.narrow(this.p4_replicate(ret), 
                        (workerPoolStatsClass == null) ? (workerPoolStatsClass = classForName("com.brabelia.common.queue.WorkerPoolStats")) : workerPoolStatsClass);

                } catch (java.lang.NoSuchMethodException e2) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    // Replicated target exception; RemoteException is the only declared type
                    // rethrown directly.
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    if (target instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }

            } catch (RuntimeException exception1) {
                // Direct-call failures only; the message names getQueueStatistics, as the
                // no-argument overload's does.
                this.broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (java.rmi.RemoteException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception2);
            }
        }

        // Declared only here, after the local branch, which returns or throws on every path.
        Call call = null;
        try {
            // Index 7 is the String overload of getQueueStatistics.
            call = this.p4_newCall(7);
            ObjectOutput out = (ObjectOutput) call.getOutputStream();

            // The single argument is written before p4_invoke; a method with more arguments writes
            // them one after another.
            out.writeObject(arg1);
            this.p4_invoke(call);
            ObjectInput in = (ObjectInput) call.getResultStream();
            Object o = in.readObject();
            try {
                // Cast first, and fall back to broker.narrow with workerPoolStatsClass only when
                // the object read is not already a WorkerPoolStats.
                return (WorkerPoolStats) o;
            } catch (ClassCastException exception) {
                return (WorkerPoolStats) this.broker.narrow(o, 
                    (workerPoolStatsClass == null) ? (workerPoolStatsClass = classForName("com.brabelia.common.queue.WorkerPoolStats")) : workerPoolStatsClass);
            }

        } catch (java.rmi.RemoteException exception1) {
            throw exception1;
        } catch (Exception exception2) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception2.getClass())) {
                throw (RuntimeException) exception2;
            }
            // Any other checked failure is wrapped by the broker.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception2);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 8, returning a String. Locally the delegate's String is returned with no
     * replication or narrowing. Only the remote path falls back to broker.narrow with
     * String.class, when the object read is not a String.
     */
    public java.lang.String getServiceType() throws java.rmi.RemoteException {
        Call call;
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            ServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object;
                // The String result from the direct call is returned as is, unlike the object
                // results of getProperties or getID.
                return castedObject.getServiceType();

            } catch (ClassCastException e) {
                // Empty arrays select the no-argument getServiceType.
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    Object ret = this.p4_invokeReflect(object, "getServiceType", arguments, classes);
                    // The reflective result is cast straight to String. A ClassCastException here
                    // is thrown from inside the outer handler, so it goes to the caller unlogged.
                    return (java.lang.String) ret;

                } catch (java.lang.NoSuchMethodException e2) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    // The replicated target is rethrown only if it is a RemoteException; other
                    // types are wrapped.
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    if (target instanceof java.rmi.RemoteException) { 
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }

            } catch (RuntimeException exception1) {
                // Covers failures of the direct getServiceType call.
                this.broker.log("P4 Call exception: Exception in execute <getServiceType>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (java.rmi.RemoteException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <getServiceType>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception2);
            }
        }

        call = null;
        try {
            // Index 8 for getServiceType() in operations.
            call = this.p4_newCall(8);
            call.getOutputStream();

            this.p4_invoke(call);
            ObjectInput in = (ObjectInput) call.getResultStream();
            // A null reply passes the cast and is returned as null; a non-String object is
            // narrowed with stringClass.
            Object o = in.readObject();
            try {
                return (java.lang.String) o;
            } catch (ClassCastException exception) {
                return (java.lang.String) this.broker.narrow(o, 
                    (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
            }

        } catch (java.rmi.RemoteException exception1) {
            throw exception1;
        } catch (Exception exception2) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception2.getClass())) {
                throw (RuntimeException) exception2;
            }
            // Undeclared checked exceptions from the call are wrapped.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception2);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 9, returning an int. It is unboxed from an Integer on the reflective path and read
     * with readInt on the remote path; the direct local call returns it with no further step.
     */
    public int getCurrentState() throws java.rmi.RemoteException {
        Call call;
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            ServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object; 
                // A primitive result needs no replication or narrowing.
                return castedObject.getCurrentState();

            } catch (ClassCastException e) {
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    Object ret = this.p4_invokeReflect(object, "getCurrentState", arguments, classes);
                    // Reflection boxes the int, so the Integer is unboxed here.
                    return ((Integer) ret).intValue();

                } catch (java.lang.NoSuchMethodException e2) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    // The exception from the delegate is replicated; a RemoteException is
                    // rethrown, anything else wrapped.
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    if (target instanceof java.rmi.RemoteException) { 
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target); 
                }
 
            } catch (RuntimeException exception1) {
                // Log entries for the direct getCurrentState call only.
                this.broker.log("P4 Call exception: Exception in execute <getCurrentState>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (java.rmi.RemoteException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <getCurrentState>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception2);
            }
        }

        call = null;
        try {
            // Index 9 is getCurrentState() in operations.
            call = this.p4_newCall(9);
            call.getOutputStream();

            this.p4_invoke(call);
            DataInput in = (DataInput) call.getResultStream();
            // Exactly one int is read from the result stream as raw data; an IOException here
            // would be wrapped by the handler below.
            return in.readInt();

        } catch (java.rmi.RemoteException exception1) {
            throw exception1;
        } catch (Exception exception2) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception2.getClass())) {
                throw (RuntimeException) exception2;
            }
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception2);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 10, returning a java.util.Date. The local result is replicated and narrowed to
     * Date; the remote result is cast or narrowed the same way getStartTime does it.
     */
    public java.util.Date getStateChangeTime() throws java.rmi.RemoteException {
        Call call;
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            ServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object;
                // The Date from the delegate is passed through p4_replicate and narrowed with the
                // cached dateClass.
                return (java.util.Date) this.broker.narrow(this.p4_replicate(castedObject.getStateChangeTime()), 
                    (dateClass == null) ? (dateClass = classForName("java.util.Date")) : dateClass);

            } catch (ClassCastException e) {
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    // The reflective result takes the same replicate-then-narrow path as the
                    // direct one.
                    Object ret = this.p4_invokeReflect(object, "getStateChangeTime", arguments, classes);
                    return (java.util.Date) this.broker.narrow(this.p4_replicate(ret), 
                        (dateClass == null) ? (dateClass = classForName("java.util.Date")) : dateClass);

                } catch (java.lang.NoSuchMethodException e2) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    // Declared checked type here is RemoteException only; any other target
                    // exception is wrapped.
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    if (target instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }

            } catch (RuntimeException exception1) {
                // Logged and rethrown; these handlers see only exceptions from the direct call.
                this.broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (java.rmi.RemoteException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception2);
            }
        }

        call = null;
        try {
            // Index 10 for getStateChangeTime().
            call = this.p4_newCall(10);
            call.getOutputStream();

            this.p4_invoke(call);
            ObjectInput in = (ObjectInput) call.getResultStream();
            // One object is read, then cast to Date, or narrowed if the cast fails.
            Object o = in.readObject();
            try {
                return (java.util.Date) o; 
            } catch (ClassCastException exception) {
                return (java.util.Date) this.broker.narrow(o, 
                    (dateClass == null) ? (dateClass = classForName("java.util.Date")) : dateClass);
            }

        } catch (java.rmi.RemoteException exception1) {
            throw exception1;
        } catch (Exception exception2) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception2.getClass())) {
                throw (RuntimeException) exception2;
            }
            // Wrapped when the failure is neither a RemoteException nor a runtime exception.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception2);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 11, void with no arguments, declaring ServiceException and RemoteException. Its
     * handling matches suspend and resume; only the logged and reflected name and the call index
     * differ.
     */
    public void die()
        throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {

        Call call;
        // Local route: direct call on the delegate, with a reflective fallback if the cast fails.
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            ServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object; 
                // Returns right after the delegate's die completes; nothing is replicated because
                // there is no result.
                castedObject.die();
                return;

            } catch (ClassCastException e) {
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    // Called by name with an empty signature.
                    this.p4_invokeReflect(object, "die", arguments, classes);
                } catch (java.lang.NoSuchMethodException e2) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    // ServiceException first, then RemoteException; any other target is wrapped.
                    if (target instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) target;
                    }
                    if (target instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
                return;

            } catch (RuntimeException exception1) {
                // Only failures of the direct die call are logged here.
                this.broker.log("P4 Call exception: Exception in execute <die>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (com.brabelia.platform.service.api.exception.ServiceException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <die>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                // The ServiceException is replicated and cast back before rethrowing.
                throw (com.brabelia.platform.service.api.exception.ServiceException) this.p4_replicate(exception2);
            } catch (java.rmi.RemoteException exception3) {
                this.broker.log("P4 Call exception: Exception in execute <die>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception3, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception3);
            }
        }

        call = null;
        try {
            // Index 11 is die() in operations.
            call = this.p4_newCall(11);
            call.getOutputStream();

            this.p4_invoke(call);
            // The result stream is fetched and ignored for this void operation.
            call.getResultStream();
        } catch (com.brabelia.platform.service.api.exception.ServiceException exception1) {
            throw exception1;
        } catch (java.rmi.RemoteException exception2) {
            throw exception2;
        } catch (Exception exception3) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception3.getClass())) {
                throw (RuntimeException) exception3;
            }
            // Other checked failures are wrapped by the broker.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception3);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 12, the same shape as die. The remote call writes no arguments, so its index of 12
     * is the only thing that separates it from die's index of 11.
     */
    public void dieNow()
        throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {

        Call call;
        // When local, the delegate is reached directly or by reflection, exactly as in die.
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            ServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object;
                // Direct call; success returns at once with nothing to replicate.
                castedObject.dieNow();
                return;

            } catch (ClassCastException e) {
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    // Reflective call by the name dieNow with no parameters.
                    this.p4_invokeReflect(object, "dieNow", arguments, classes);
                } catch (java.lang.NoSuchMethodException e2) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    // ServiceException is tested first, then RemoteException, then everything else
                    // is wrapped.
                    if (target instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) target;
                    }
                    if (target instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
                return;

            } catch (RuntimeException exception1) {
                // Debug logging for the direct dieNow call, then rethrow.
                this.broker.log("P4 Call exception: Exception in execute <dieNow>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (com.brabelia.platform.service.api.exception.ServiceException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <dieNow>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                // Replicated before it reaches the caller.
                throw (com.brabelia.platform.service.api.exception.ServiceException) this.p4_replicate(exception2);
            } catch (java.rmi.RemoteException exception3) {
                this.broker.log("P4 Call exception: Exception in execute <dieNow>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception3, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception3);
            }
        }

        call = null;
        try {
            // Index 12 for dieNow().
            call = this.p4_newCall(12);
            call.getOutputStream();

            this.p4_invoke(call);
            // Void operation: the result stream is obtained and dropped.
            call.getResultStream();
        } catch (com.brabelia.platform.service.api.exception.ServiceException exception1) {
            throw exception1;
        } catch (java.rmi.RemoteException exception2) {
            throw exception2;
        } catch (Exception exception3) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception3.getClass())) {
                throw (RuntimeException) exception3;
            }
            // Undeclared checked failures are wrapped.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception3);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 13, returning a Date through the same route as getStateChangeTime and sharing the
     * cached dateClass with it.
     */
    public java.util.Date getStartTime() throws java.rmi.RemoteException {
        Call call;
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            ServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object; 
                // The delegate's Date is replicated and narrowed to the cached Date class.
                return (java.util.Date) this.broker.narrow(this.p4_replicate(castedObject.getStartTime()), 
                    (dateClass == null) ? (dateClass = classForName("java.util.Date")) : dateClass);

            } catch (ClassCastException e) { 
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    // Reflective result, handled like the direct one.
                    Object ret = this.p4_invokeReflect(object, "getStartTime", arguments, classes);
                    return (java.util.Date) this.broker.narrow(this.p4_replicate(ret), 
                        (dateClass == null) ? (dateClass = classForName("java.util.Date")) : dateClass);
                } catch (java.lang.NoSuchMethodException e2) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    // Only RemoteException is rethrown from the replicated target.
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    if (target instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }

            } catch (RuntimeException exception1) {
                // Covers the direct getStartTime call only.
                this.broker.log("P4 Call exception: Exception in execute <getStartTime>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (java.rmi.RemoteException exception2) { 
                this.broker.log("P4 Call exception: Exception in execute <getStartTime>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception2);
            }
        }

        call = null;
        try {
            // Index 13 for getStartTime().
            call = this.p4_newCall(13);
            call.getOutputStream();

            this.p4_invoke(call);
            ObjectInput in = (ObjectInput) call.getResultStream();
            Object o = in.readObject();
            try { 
                // Cast first, narrowed with dateClass only if the object read is not a Date.
                return (java.util.Date) o; 
            } catch (ClassCastException exception) { 
                return (java.util.Date) this.broker.narrow(o, 
                    (dateClass == null) ? (dateClass = classForName("java.util.Date")) : dateClass);
            }

        } catch (java.rmi.RemoteException exception1) {
            throw exception1;
        } catch (Exception exception2) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception2.getClass())) {
                throw (RuntimeException) exception2;
            }
            // Any other checked failure becomes P4RuntimeException.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception2);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 14, returning a VMControllerID. Unlike the other object getters it also declares
     * ServiceException, so that type is replicated and rethrown on the local path and passed
     * through unchanged on the remote path.
     */
    public VMControllerID getVMID() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        Call call;
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            ServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object; 
                // The VMControllerID from the delegate is replicated and narrowed to the cached
                // class.
                return (VMControllerID) this.broker.narrow(this.p4_replicate(castedObject.getVMID()), 
                    (vmControllerIDClass == null) ? (vmControllerIDClass = classForName("com.brabelia.platform.vm.controller.VMControllerID")) : vmControllerIDClass);
            } catch (ClassCastException exception) { 
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    // Reflective call by name; the result is replicated and narrowed like the
                    // direct one.
                    Object ret = this.p4_invokeReflect(object, "getVMID", arguments, classes);
                    return (VMControllerID) this.broker.narrow(this.p4_replicate(ret), 
                        (vmControllerIDClass == null) ? (vmControllerIDClass = classForName("com.brabelia.platform.vm.controller.VMControllerID")) : vmControllerIDClass);
                } catch (java.lang.NoSuchMethodException e2) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    // ServiceException, then RemoteException; any other target is wrapped.
                    if (target instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) target;
                    }
                    if (target instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }

            } catch (RuntimeException exception1) { 
                // Direct-call failures only, logged under getVMID.
                this.broker.log("P4 Call exception: Exception in execute <getVMID>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (com.brabelia.platform.service.api.exception.ServiceException exception2) { 
                this.broker.log("P4 Call exception: Exception in execute <getVMID>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                // The ServiceException is replicated before being rethrown.
                throw (com.brabelia.platform.service.api.exception.ServiceException) this.p4_replicate(exception2);
            } catch (java.rmi.RemoteException exception3) { 
                this.broker.log("P4 Call exception: Exception in execute <getVMID>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception3, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception3);
            }
        }

        call = null;
        try {
            // Index 14 for getVMID() in operations.
            call = this.p4_newCall(14);
            call.getOutputStream();

            this.p4_invoke(call);
            ObjectInput in = (ObjectInput) call.getResultStream();
            Object o = in.readObject();
            try {
                // Cast first, with broker.narrow and vmControllerIDClass as the fallback.
                return (VMControllerID) o; 
            } catch (ClassCastException exception) {
                return (VMControllerID) this.broker.narrow(o, 
                    (vmControllerIDClass == null) ? (vmControllerIDClass = classForName("com.brabelia.platform.vm.controller.VMControllerID")) : vmControllerIDClass);
            }

        } catch (com.brabelia.platform.service.api.exception.ServiceException exception1) {
            // Declared ServiceException from the remote call is rethrown unchanged.
            throw exception1;
        } catch (java.rmi.RemoteException exception2) {
            throw exception2;
        } catch (Exception exception3) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception3.getClass())) {
                throw (RuntimeException) exception3;
            }
            // Undeclared checked failures are wrapped.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception3);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 15, returning a String and declaring ServiceException. Locally the delegate's
     * String is returned as is; remotely the object read is cast, or narrowed to String.
     */
    public java.lang.String getHostname()
        throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {

        Call call;
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            DistributionServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object;
                // The String result is returned without replication or narrowing.
                return castedObject.getHostname();

            } catch (ClassCastException e) { 
                Object[] arguments = new Object[0];
                Class[] classes = new Class[0];

                try {
                    // Reflective call with an empty signature; the result is cast straight to
                    // String.
                    Object ret = this.p4_invokeReflect(object, "getHostname", arguments, classes);
                    return (java.lang.String) ret;

                } catch (java.lang.NoSuchMethodException e2) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    // Three outcomes for the replicated target: ServiceException, RemoteException,
                    // or wrapping.
                    if (target instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) target;
                    }
                    if (target instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }

            } catch (RuntimeException exception1) { 
                // Logging for failures of the direct getHostname call.
                this.broker.log("P4 Call exception: Exception in execute <getHostname>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (com.brabelia.platform.service.api.exception.ServiceException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <getHostname>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                // Replicated and cast back to ServiceException.
                throw (com.brabelia.platform.service.api.exception.ServiceException) this.p4_replicate(exception2);
            } catch (java.rmi.RemoteException exception3) {
                this.broker.log("P4 Call exception: Exception in execute <getHostname>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception3, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception3);
            }
        }

        call = null;
        try {
            // Index 15 for getHostname().
            call = this.p4_newCall(15);
            call.getOutputStream();

            this.p4_invoke(call);
            ObjectInput in = (ObjectInput) call.getResultStream();
            Object o = in.readObject();
            try {
                // Cast to String, or narrow with stringClass if the object is some other type;
                // null passes the cast.
                return (java.lang.String) o; 
            } catch (ClassCastException exception) {
                return (java.lang.String) this.broker.narrow(o, 
                    (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
            }

        } catch (com.brabelia.platform.service.api.exception.ServiceException exception1) {
            throw exception1;
        } catch (java.rmi.RemoteException exception2) {
            throw exception2;
        } catch (Exception exception3) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception3.getClass())) {
                throw (RuntimeException) exception3;
            }
            // Other checked failures are wrapped.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception3);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 16. The single SubscriptionDeliveryMapping is replicated and narrowed before a
     * direct local call, replicated together with its Class for the reflective call, or written as
     * one object remotely. Its declared checked exception is ServiceStateException rather than
     * ServiceException, so that is the type each handler matches.
     */
    public void registerSubscription(com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping arg1)
        throws com.brabelia.platform.service.api.exception.ServiceStateException, java.rmi.RemoteException {

        Call call;
        if (isLocal) {
            // Without a remote holder there is no local target, so the call ends with
            // NoSuchObjectException.
            if (this.p4remote == null) { 
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            DistributionServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object;
                // Streams are created before the argument is replicated; the input side is derived
                // from the output side.
                ReplicateOutputStream replOut = this.p4_getReplicateOutput();
                ReplicateInputStream replIn = this.p4_getReplicateInput(replOut);
                // The replicated argument is narrowed to the cached SubscriptionDeliveryMapping
                // class before the delegate receives it.
                castedObject.registerSubscription(
                    (SubscriptionDeliveryMapping) this.broker.narrow(this.p4_replicateWithStreams(replIn, replOut, arg1), 
                        (subscriptionDeliveryMappingClass == null) ? (subscriptionDeliveryMappingClass = classForName("com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping")) : subscriptionDeliveryMappingClass));
                return;
            } catch (ClassCastException e) {
                // A new stream pair for the reflective attempt, since the try block's pair is out
                // of scope.
                ReplicateOutputStream replOut = this.p4_getReplicateOutput();
                ReplicateInputStream replIn = this.p4_getReplicateInput(replOut);
                Object[] arguments = new Object[1];
                Class[] classes = new Class[1];

                // The value is replicated first, then its Class, both on the same streams.
                arguments[0] = this.p4_replicateWithStreams(replIn, replOut, arg1);
                classes[0] = (Class) this.p4_replicateWithStreams(replIn, replOut, (subscriptionDeliveryMappingClass == null) ? (subscriptionDeliveryMappingClass = classForName("com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping")) : subscriptionDeliveryMappingClass);

                try { 
                    // Looked up by the name registerSubscription with the one-parameter signature.
                    this.p4_invokeReflect(object, "registerSubscription", arguments, classes);
                } catch (java.lang.NoSuchMethodException e2) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    // ServiceStateException is tested before RemoteException; anything else is
                    // wrapped.
                    if (target instanceof com.brabelia.platform.service.api.exception.ServiceStateException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceStateException) target;
                    }
                    if (target instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
                return;

            } catch (RuntimeException exception1) {
                // Only exceptions from the direct registerSubscription call are logged here.
                this.broker.log("P4 Call exception: Exception in execute <registerSubscription>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (com.brabelia.platform.service.api.exception.ServiceStateException exception2) { 
                this.broker.log("P4 Call exception: Exception in execute <registerSubscription>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                // The ServiceStateException is replicated and cast back before rethrowing.
                throw (com.brabelia.platform.service.api.exception.ServiceStateException) this.p4_replicate(exception2);
            } catch (java.rmi.RemoteException exception3) {
                this.broker.log("P4 Call exception: Exception in execute <registerSubscription>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception3, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception3);
            }
        }

        call = null;
        try {
            // Index 16 for registerSubscription in operations.
            call = this.p4_newCall(16);
            ObjectOutput out = (ObjectOutput) call.getOutputStream();

            // The mapping is written as a single object before the call is invoked.
            out.writeObject(arg1);

            this.p4_invoke(call);
            // Void: the result stream is fetched and not read.
            call.getResultStream();
        } catch (com.brabelia.platform.service.api.exception.ServiceStateException exception1) {
            throw exception1;
        } catch (java.rmi.RemoteException exception2) { 
            throw exception2;
        } catch (Exception exception3) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception3.getClass())) {
                throw (RuntimeException) exception3;
            }
            // Other checked failures are wrapped by the broker.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception3);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 17, taking a RequestID and declaring three checked exceptions:
     * ServiceStateException, RemoteException and QueueSuspendedException. Each handler list
     * matches them in that order before rethrowing runtime exceptions or wrapping anything else.
     */
    public void cancelSubscription(com.brabelia.server.serverapi.RequestID arg1) throws com.brabelia.platform.service.api.exception.ServiceStateException, java.rmi.RemoteException, com.brabelia.common.queue.QueueSuspendedException {
        Call call;
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            DistributionServiceInterface castedObject;
            try {
                // A failed cast routes to the reflective branch, which replicates the argument
                // afresh.
                castedObject = (DistributionServiceInterface) object;

                ReplicateOutputStream replOut = this.p4_getReplicateOutput();
                ReplicateInputStream replIn = this.p4_getReplicateInput(replOut);

                // The RequestID is replicated and narrowed with the cached requestIDClass, which
                // deliverMessage also uses for its second argument.
                castedObject.cancelSubscription((RequestID) this.broker.narrow(this.p4_replicateWithStreams(replIn, replOut, arg1),
                    (requestIDClass == null) ? (requestIDClass = classForName("com.brabelia.server.serverapi.RequestID")) : requestIDClass));
                return;
            } catch (ClassCastException e) {
                ReplicateOutputStream replOut = this.p4_getReplicateOutput();
                ReplicateInputStream replIn = this.p4_getReplicateInput(replOut);
                Object[] arguments = new Object[1];
                Class[] classes = new Class[1];

                // Value first, then the RequestID Class, on one stream pair.
                arguments[0] = this.p4_replicateWithStreams(replIn, replOut, arg1);
                classes[0] = (Class) this.p4_replicateWithStreams(replIn, replOut, (requestIDClass == null) ? (requestIDClass = classForName("com.brabelia.server.serverapi.RequestID")) : requestIDClass);

                try {
                    // Found by the name cancelSubscription with a single RequestID parameter.
                    this.p4_invokeReflect(object, "cancelSubscription", arguments, classes);
                } catch (java.lang.NoSuchMethodException e2) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    if (target instanceof com.brabelia.platform.service.api.exception.ServiceStateException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceStateException) target;
                    }
                    if (target instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) target;
                    }
                    // QueueSuspendedException is the third declared type; a target matching none
                    // of the three is wrapped.
                    if (target instanceof com.brabelia.common.queue.QueueSuspendedException) {
                        throw (com.brabelia.common.queue.QueueSuspendedException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
                return;

            } catch (RuntimeException exception1) {
                // Runtime failures of the direct call are logged and rethrown unchanged.
                this.broker.log("P4 Call exception: Exception in execute <cancelSubscription>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (com.brabelia.platform.service.api.exception.ServiceStateException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <cancelSubscription>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceStateException) this.p4_replicate(exception2);
            } catch (java.rmi.RemoteException exception3) {
                this.broker.log("P4 Call exception: Exception in execute <cancelSubscription>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception3, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception3);
            } catch (com.brabelia.common.queue.QueueSuspendedException exception4) {
                // A QueueSuspendedException from the direct call is logged and replicated like the
                // other checked types.
                this.broker.log("P4 Call exception: Exception in execute <cancelSubscription>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception4, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (com.brabelia.common.queue.QueueSuspendedException) this.p4_replicate(exception4);
            }
        }

        call = null;
        try {
            // Index 17 for cancelSubscription.
            call = this.p4_newCall(17);
            ObjectOutput out = (ObjectOutput) call.getOutputStream();

            // The RequestID is written as the call's only argument.
            out.writeObject(arg1);

            this.p4_invoke(call);
            call.getResultStream();
        } catch (com.brabelia.platform.service.api.exception.ServiceStateException exception1) {
            throw exception1;
        } catch (java.rmi.RemoteException exception2) { 
            throw exception2;
        } catch (com.brabelia.common.queue.QueueSuspendedException exception3) {
            // The three declared exceptions are rethrown unchanged before the generic Exception
            // handler can wrap them; that handler has to stay last or it would make these clauses
            // unreachable.
            throw exception3;
        } catch (Exception exception4) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception4.getClass())) {
                throw (RuntimeException) exception4;
            }
            // Anything else that is checked is wrapped.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception4);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 18, delivering one Response and declaring only RemoteException and
     * QueueSuspendedException. The argument is replicated and narrowed locally, or written as one
     * object remotely.
     */
    public void deliverResponse(com.brabelia.server.serverapi.Response arg1) throws java.rmi.RemoteException, com.brabelia.common.queue.QueueSuspendedException {
        if (isLocal) {
            if (this.p4remote == null) { 
                throw new java.rmi.NoSuchObjectException("");
            }
            // Delegate for the direct attempt; the reflective fallback reuses it.
            Remote object = this.p4remote.delegate();

            DistributionServiceInterface castedObject;
            try {
                castedObject = (DistributionServiceInterface) object;
                
                // Streams for replicating the Response; the input side is built from the output
                // side.
                ReplicateOutputStream replOut = this.p4_getReplicateOutput();
                ReplicateInputStream replIn = this.p4_getReplicateInput(replOut);
                // The Response is replicated and narrowed to the cached class before the
                // delegate's deliverResponse runs.
                castedObject.deliverResponse((Response) this.broker.narrow(this.p4_replicateWithStreams(replIn, replOut, arg1),
                    (responseClass == null) ? (responseClass = classForName("com.brabelia.server.serverapi.Response")) : responseClass));
                return;
            } catch (ClassCastException e) {
                ReplicateOutputStream replOut = this.p4_getReplicateOutput();
                ReplicateInputStream replIn = this.p4_getReplicateInput(replOut);
                Object[] arguments = new Object[1];
                Class[] classes = new Class[1];

                // The argument value is replicated before its Class, on the same pair of streams.
                arguments[0] = this.p4_replicateWithStreams(replIn, replOut, arg1);
                classes[0] = (Class) this.p4_replicateWithStreams(replIn, replOut, (responseClass == null) ? (responseClass = classForName("com.brabelia.server.serverapi.Response")) : responseClass);

                try {
                    // Reflective call by the name deliverResponse with one Response parameter.
                    this.p4_invokeReflect(object, "deliverResponse", arguments, classes);
                } catch (java.lang.NoSuchMethodException e2) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) { 
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    // RemoteException first, then QueueSuspendedException; any other target is
                    // wrapped.
                    if (target instanceof java.rmi.RemoteException) { 
                        throw (java.rmi.RemoteException) target;
                    }
                    if (target instanceof com.brabelia.common.queue.QueueSuspendedException) { 
                        throw (com.brabelia.common.queue.QueueSuspendedException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target); 
                }
                return;

            } catch (RuntimeException exception1) {
                // Debug logging for the direct deliverResponse call only.
                this.broker.log("P4 Call exception: Exception in execute <deliverResponse>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (java.rmi.RemoteException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <deliverResponse>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception2);
            } catch (com.brabelia.common.queue.QueueSuspendedException exception3) {
                this.broker.log("P4 Call exception: Exception in execute <deliverResponse>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception3, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                // The QueueSuspendedException is replicated before it reaches the caller.
                throw (com.brabelia.common.queue.QueueSuspendedException) this.p4_replicate(exception3);
            }
        }

        // Declared here rather than at the top, since the local branch above returns or throws on
        // every path.
        Call call = null;
        try {
            // Index 18 for deliverResponse in operations.
            call = this.p4_newCall(18);
            ObjectOutput out = (ObjectOutput) call.getOutputStream();
            // The Response is the only object written.
            out.writeObject(arg1);

            this.p4_invoke(call);
            call.getResultStream();
        } catch (java.rmi.RemoteException exception1) {
            throw exception1;
        } catch (com.brabelia.common.queue.QueueSuspendedException exception2) {
            // Both declared checked exceptions are rethrown unchanged before the generic wrapper.
            throw exception2;
        } catch (Exception exception3) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception3.getClass())) {
                throw (RuntimeException) exception3;
            }
            // Other checked failures are wrapped.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception3);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 19, which takes a Message and a RequestID and, with init, is one of only two
     * methods with more than one argument. Locally both values share one pair of replicate
     * streams; remotely they are written Message first, then RequestID.
     */
    public void deliverMessage(com.brabelia.api.server.Message arg1, com.brabelia.server.serverapi.RequestID arg2) throws java.rmi.RemoteException, com.brabelia.common.queue.QueueSuspendedException {
        if (isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            Remote object = this.p4remote.delegate();

            DistributionServiceInterface castedObject;
            try {
                // A failed cast leads to the reflective branch, which rebuilds the streams and
                // replicates both arguments again.
                castedObject = (DistributionServiceInterface) object;
                ReplicateOutputStream replOut = this.p4_getReplicateOutput();
                ReplicateInputStream replIn = this.p4_getReplicateInput(replOut);

                // The Message is narrowed with messageClass and the RequestID with requestIDClass;
                // both replications use the same replIn/replOut pair, in argument order.
                castedObject.deliverMessage((Message) this.broker.narrow(this.p4_replicateWithStreams(replIn, replOut, arg1),
                    (messageClass == null) ? (messageClass = classForName("com.brabelia.api.server.Message")) : messageClass),
                    (RequestID) this.broker.narrow(this.p4_replicateWithStreams(replIn, replOut, arg2),
                    (requestIDClass == null) ? (requestIDClass = classForName("com.brabelia.server.serverapi.RequestID")) : requestIDClass));
                return;
            } catch (ClassCastException e) {
                ReplicateOutputStream replOut = this.p4_getReplicateOutput();
                ReplicateInputStream replIn = this.p4_getReplicateInput(replOut);
                // Two-element parallel arrays: the values and their parameter Class objects.
                Object[] arguments = new Object[2];
                Class[] classes = new Class[2];

                // Values are replicated first, then their Class objects, all on one stream pair,
                // as in init.
                arguments[0] = this.p4_replicateWithStreams(replIn, replOut, arg1);
                arguments[1] = this.p4_replicateWithStreams(replIn, replOut, arg2);
                classes[0] = (Class) this.p4_replicateWithStreams(replIn, replOut, (messageClass == null) ? (messageClass = classForName("com.brabelia.api.server.Message")) : messageClass);
                classes[1] = (Class) this.p4_replicateWithStreams(replIn, replOut, (requestIDClass == null) ? (requestIDClass = classForName("com.brabelia.server.serverapi.RequestID")) : requestIDClass);

                try {
                    // Looked up by the name deliverMessage with the Message, RequestID signature.
                    this.p4_invokeReflect(object, "deliverMessage", arguments, classes);
                } catch (java.lang.NoSuchMethodException e2) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
                } catch (java.lang.IllegalAccessException e3) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e3);
                } catch (java.lang.reflect.InvocationTargetException invocationException) {
                    Throwable target = (Throwable) this.p4_replicate(invocationException.getTargetException());
                    // RemoteException, then QueueSuspendedException; any other target is wrapped.
                    if (target instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) target;
                    }
                    if (target instanceof com.brabelia.common.queue.QueueSuspendedException) {
                        throw (com.brabelia.common.queue.QueueSuspendedException) target;
                    }
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
                        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
                return;

            } catch (RuntimeException exception1) {
                // Only failures from the direct deliverMessage call are logged here.
                this.broker.log("P4 Call exception: Exception in execute <deliverMessage>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw exception1;
            } catch (java.rmi.RemoteException exception2) {
                this.broker.log("P4 Call exception: Exception in execute <deliverMessage>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception2, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) this.p4_replicate(exception2);
            } catch (com.brabelia.common.queue.QueueSuspendedException exception3) {
                this.broker.log("P4 Call exception: Exception in execute <deliverMessage>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                this.broker.log(exception3, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                // Replicated and cast back to QueueSuspendedException.
                throw (com.brabelia.common.queue.QueueSuspendedException) this.p4_replicate(exception3);
            }
        }

        // Opened only on the remote route; null lets the finally block skip cleanup if p4_newCall
        // fails.
        Call call = null;
        try {
            // Index 19, the last entry in operations.
            call = this.p4_newCall(19);
            ObjectOutput out = (ObjectOutput) call.getOutputStream();
            // Message first, then RequestID, one writeObject each.
            out.writeObject(arg1);
            out.writeObject(arg2);

            this.p4_invoke(call);
            call.getResultStream();
        } catch (java.rmi.RemoteException exception1) {
            throw exception1;
        } catch (com.brabelia.common.queue.QueueSuspendedException exception2) {
            // Declared exceptions pass through unchanged.
            throw exception2;
        } catch (Exception exception3) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception3.getClass())) {
                throw (RuntimeException) exception3;
            }
            // Any other checked failure is wrapped by the broker.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception3);
        } finally {
            if (call != null) {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Loads a class by name with Class.forName and turns a ClassNotFoundException into a
     * NoClassDefFoundError carrying the same message. Because that is an Error, the catch
     * (Exception) blocks in the methods above do not intercept it.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
