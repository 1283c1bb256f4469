/*
 * Client-side proxy for the ResourcePoolMgr interface, built on the SAP P4 remote-invocation
 * runtime. Each interface method either calls an in-process target or makes a numbered remote
 * call. When the inherited isLocal flag is set, arguments and results pass through replicate
 * streams and p4_replicate, and the method is called on p4remote's delegate, with reflection as a
 * fallback when a cast fails. Otherwise p4_newCall opens a call whose number is the method's index
 * in operations, the arguments are written in declared order, and p4_invoke runs the call. The
 * result is then read back and narrowed to the declared type. Static Class caches are filled on
 * demand by classForName and shared by every method.
 */
package com.brabelia.common.pooling.api;

import com.brabelia.common.config.api.ResourceDescriptor;
import com.brabelia.common.config.api.ResourceDescriptorID;
import com.brabelia.common.pooling.api.exception.ResourcePoolException;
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
import java.util.Collection;
import java.util.Properties;

/**
 * isLocal, p4remote and broker are inherited from StubImpl and used but not declared here. Every
 * method tests isLocal first and touches p4remote only when isLocal is set. The same two-branch
 * layout repeats in all ten interface methods, so a change to one branch usually has to be made
 * ten times.
 */
public class ResourcePoolMgr_Stub extends StubImpl implements ResourcePoolMgr {
    /**
     * The position in this array is the operation number: getResource is entry 0, matching
     * p4_newCall(0), and shutDown(ResourceDescriptorID) is entry 9. Overloads share a name and
     * differ only by the parameter list in the string. Inserting, removing or reordering an entry
     * shifts every later index away from the literal number its method passes to p4_newCall.
     */
    private static final String[] operations = {
            "getResource(com.brabelia.common.config.api.ResourceDescriptor,java.lang.String)",
            "getAllResourceDescriptorIDs()",
            "getAllResourceDescriptors()",
            "getResourceDescriptor(com.brabelia.common.config.api.ResourceDescriptorID)",
            "updateResourcePool(com.brabelia.common.config.api.ResourceDescriptorID,java.util.Properties)",
            "getResourcePoolStatistics()",
            "getResourcePoolStatistics(com.brabelia.common.config.api.ResourceDescriptorID)",
            "getResourcesStatisticsForPool(com.brabelia.common.config.api.ResourceDescriptorID)",
            "shutDown()",
            "shutDown(com.brabelia.common.config.api.ResourceDescriptorID)"};
    /**
     * Each cache stays null until the first method that needs it calls classForName through the
     * inline ternary, which then stores the result. There is no locking, so two threads may both
     * load a class on first use; both store the same Class object, because Class.forName resolves
     * through the same loader.
     */
    static Class resourceDescriptorClass;
    static Class resourceClass;
    static Class stringClass;
    /**
     * Used only in the remote branches' catch-all. isAssignableFrom on this class gives the same
     * answer as an instanceof RuntimeException test on the caught exception.
     */
    static Class runtimeExceptionClass;
    static Class collectionClass;
    static Class resourceDescriptorIdClass;
    static Class propertiesClass;
    static Class resourcePoolStatisticsClass;

    /**
     * Returns the static operations array itself, not a copy. Index i of this array names the
     * operation that p4_newCall(i) requests.
     */
    public String[] p4_getOperations() {
        return operations;        
    }

    /**
     * Example of the local path: inputDescriptor goes through a new replicate stream pair and is
     * narrowed to ResourceDescriptor. The delegate is called with it and inputUser, and the
     * returned Resource is passed through p4_replicate and narrowed before it is returned. The
     * remote path uses operation 0 instead.
     */
    public Resource getResource(ResourceDescriptor inputDescriptor, String inputUser) throws ResourcePoolException, RemoteException {
        // A false isLocal skips this whole block and falls through to the remote call further
        // down.
        if(isLocal) {
            // A local stub without p4remote has no target to call, so it ends with a
            // NoSuchObjectException carrying an empty message.
            if(p4remote != null) {
                // delegate() is typed only as Remote, so it is cast to ResourcePoolMgr below. A
                // ClassCastException from that cast, or from a narrow, is what sends control into
                // the reflective retry.
                Remote objectCopy = p4remote.delegate();
                try {
                    // The input stream is built from the output stream, and each argument of one
                    // call is replicated through this same pair.
                    ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
                    ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
                    // The nested expression evaluates in this order: the descriptor is replicated
                    // and narrowed, the delegate runs, then its result is replicated and narrowed
                    // to Resource. inputUser is passed without replication; a String is immutable,
                    // so the callee cannot change the caller's value.
                    return (Resource)broker.narrow(
                        p4_replicate(((ResourcePoolMgr)objectCopy).getResource((ResourceDescriptor)broker.narrow(p4_replicateWithStreams(replicateInput, replicateOutput, inputDescriptor), (resourceDescriptorClass == null ? (resourceDescriptorClass = classForName("com.brabelia.common.config.api.ResourceDescriptor")) : resourceDescriptorClass)), inputUser)),
                        (resourceClass == null ? (resourceClass = classForName("com.brabelia.common.pooling.api.Resource")) : resourceClass));
                } catch(ClassCastException e) {
                    // Reflective retry: the method is looked up by name and parameter types and
                    // invoked on the delegate without casting it to ResourcePoolMgr. A new stream
                    // pair is obtained instead of reusing the one from the failed direct attempt.
                    try {
                        ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
                        ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
                        // The argument order must match the type order in P4Class below:
                        // descriptor first, then user. The String is again passed unchanged.
                        Object parameters[] = {
                            p4_replicateWithStreams(replicateInput, replicateOutput, inputDescriptor),
                            inputUser
                        };
                        // The descriptor's parameter type goes through the same stream pair as the
                        // descriptor itself, while String's Class is used as is. Together the two
                        // types select the two-parameter getResource on the delegate.
                        Class P4Class[] = {
                            (Class)p4_replicateWithStreams(replicateInput, replicateOutput, (resourceDescriptorClass == null ? (resourceDescriptorClass = classForName("com.brabelia.common.config.api.ResourceDescriptor")) : resourceDescriptorClass)),
                            (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)
                        };
                        // The reflective result is replicated and narrowed to Resource in the same
                        // way as the direct call's result.
                        return (Resource)broker.narrow(
                            p4_replicate(p4_invokeReflect(objectCopy, "getResource", parameters, P4Class)),
                            (resourceClass == null ? (resourceClass = classForName("com.brabelia.common.pooling.api.Resource")) : resourceClass));
                    } catch(NoSuchMethodException ex) {
                        // A delegate without a matching public method yields an unchecked
                        // P4RuntimeException that the broker builds from code p4_0022, with the
                        // reflection failure attached.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch(IllegalAccessException ex) {
                        // Refused reflective access is reported the same way, under code p4_0024.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch(InvocationTargetException ex) {
                        // The exception thrown by the target is unwrapped and replicated before it
                        // is examined, so the caller receives the replicated instance. The
                        // declared ResourcePoolException and RemoteException keep their types;
                        // anything else, unchecked exceptions included, is wrapped under p4_0026.
                        Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());
                        if(targetException instanceof ResourcePoolException)
                            throw (ResourcePoolException)targetException;
                        if(targetException instanceof RemoteException)
                            throw (RemoteException)targetException;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                }
                catch(RuntimeException ex) {
                    // These handlers belong to the same try as the ClassCastException handler, so
                    // they see only failures of the direct attempt, never failures of the
                    // reflective retry. An unchecked exception other than ClassCastException is
                    // logged at debug level and rethrown unchanged.
                    broker.log("P4 Call exception: Exception in execute <getResource>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                catch(ResourcePoolException ex) {
                    // A ResourcePoolException from the direct call is logged, then replicated, and
                    // the replica is what propagates.
                    broker.log("P4 Call exception: Exception in execute <getResource>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (ResourcePoolException)p4_replicate(ex);
                }
                catch(RemoteException ex) {
                    // RemoteException follows the same log, replicate and rethrow steps as
                    // ResourcePoolException.
                    broker.log("P4 Call exception: Exception in execute <getResource>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(ex);
                }
            } else
            {
                throw new NoSuchObjectException("");
            }
        }
        // Declared outside the try so that the finally block can end the call on every exit path.
        Call _call = null;
        try {
            // 0 is getResource's index in operations; changing either the array or this literal
            // alone requests a different operation.
            _call = p4_newCall(0);
            ObjectOutput _stream = _call.getOutputStream();
            // Arguments are written in declared parameter order: descriptor first, then user.
            _stream.writeObject(inputDescriptor);
            _stream.writeObject(inputUser);
            p4_invoke(_call);
            ObjectInput _in = (ObjectInput)_call.getResultStream();
            // Exactly one object, the return value, is read back from the result stream.
            Object result = _in.readObject();
            Object ret;
            // A plain cast is tried first. Only when it fails is the object handed to
            // broker.narrow with the Resource class, and the narrowed object is cast again.
            try {
                ret = (Resource)result;
            }
            catch(ClassCastException ex) {
                ret = (Resource)broker.narrow(result, (resourceClass == null ? (resourceClass = classForName("com.brabelia.common.pooling.api.Resource")) : resourceClass));
            }
            return (Resource)ret;
        } catch(ResourcePoolException ex) {
            // The declared checked exceptions pass through unchanged, without the logging and
            // replication the local branch applies.
            throw ex;
        }
        catch(RemoteException ex) {
            throw ex;
        }
        catch(Exception ex) {
            // Any other exception: unchecked ones are rethrown as they are. Checked ones, such as
            // the IOException or ClassNotFoundException that readObject can throw, become a
            // P4RuntimeException under code p4_0011.
            Class exceptionClass = (runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass);
            if(exceptionClass.isAssignableFrom(ex.getClass()))
                throw (RuntimeException)ex;
            else
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            // Runs after both success and failure: the call is ended with p4_done, then its input
            // stream is released, in that order.
            p4_done(_call);
            _call.releaseInputStream();
        }
    }

    /**
     * Takes no arguments, so the local branch needs no replicate streams and the reflective retry
     * passes empty parameter and type arrays. The remote branch uses operation 1.
     */
    public Collection getAllResourceDescriptorIDs() throws ResourcePoolException, RemoteException {
        if(isLocal) {
            if(p4remote != null) {
                Remote objectCopy = p4remote.delegate();
                try {
                    // Only the returned Collection passes through p4_replicate and narrow. The
                    // element type of the raw Collection is not checked anywhere in this method.
                    return (Collection)broker.narrow(
                        p4_replicate(((ResourcePoolMgr)objectCopy).getAllResourceDescriptorIDs()),
                        (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass));
                } catch(ClassCastException e) {
                    try {
                        // Empty parameter and type arrays select the no-argument method of this
                        // name.
                        Object parameters[] = new Object[0];
                        Class P4Class[] = new Class[0];
                        return (Collection)broker.narrow(
                            p4_replicate(p4_invokeReflect(objectCopy, "getAllResourceDescriptorIDs", parameters, P4Class)),
                            (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass));
                    } catch(NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch(IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch(InvocationTargetException ex) {
                        // Same unwrapping as in getResource: the target exception is replicated,
                        // then rethrown if it is a declared type, or wrapped under p4_0026 if not.
                        Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());
                        if(targetException instanceof ResourcePoolException)
                            throw (ResourcePoolException)targetException;
                        if(targetException instanceof RemoteException)
                            throw (RemoteException)targetException;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                }
                catch(RuntimeException ex) {
                    // The method name appears in angle brackets in the debug log. Only failures of
                    // the direct attempt reach this handler.
                    broker.log("P4 Call exception: Exception in execute <getAllResourceDescriptorIDs>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                catch(ResourcePoolException ex) {
                    broker.log("P4 Call exception: Exception in execute <getAllResourceDescriptorIDs>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (ResourcePoolException)p4_replicate(ex);
                }
                catch(RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getAllResourceDescriptorIDs>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(ex);
                }
            } else
            {
                throw new NoSuchObjectException("");
            }
        }
        Call _call = null;
        try {
            // Operation 1 is getAllResourceDescriptorIDs() in operations.
            _call = p4_newCall(1);
            // The output stream is requested even though nothing is written to it, keeping the
            // same newCall, getOutputStream, invoke, getResultStream sequence as methods with
            // arguments.
            _call.getOutputStream();
            p4_invoke(_call);
            ObjectInput _in = (ObjectInput)_call.getResultStream();
            // The value read here is handled as a raw Collection; the type of its elements is
            // never checked.
            Object result = _in.readObject();
            Object ret;
            try {
                ret = (Collection)result;
            }
            catch(ClassCastException ex) {
                ret = (Collection)broker.narrow(result, (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass));
            }
            return (Collection)ret;
        } catch(ResourcePoolException ex) {
            throw ex;
        }
        catch(RemoteException ex) {
            throw ex;
        }
        catch(Exception ex) {
            // Wrapping rule as elsewhere: unchecked exceptions are rethrown as they are, and
            // checked ones are wrapped with p4_0011.
            Class exceptionClass = (runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass);
            if(exceptionClass.isAssignableFrom(ex.getClass()))
                throw (RuntimeException)ex;
            else
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            // p4_done comes before releaseInputStream on every exit, including after a readObject
            // failure.
            p4_done(_call);
            _call.releaseInputStream();
        }
    }

    /**
     * Same shape as getAllResourceDescriptorIDs but with operation 2. Only the name string in the
     * reflective retry and the literal passed to p4_newCall tell the two methods apart.
     */
    public Collection getAllResourceDescriptors() throws ResourcePoolException, RemoteException {
        if(isLocal) {
            if(p4remote != null) {
                Remote objectCopy = p4remote.delegate();
                try {
                    // Direct call on the cast delegate; its Collection result is replicated and
                    // narrowed.
                    return (Collection)broker.narrow(
                        p4_replicate(((ResourcePoolMgr)objectCopy).getAllResourceDescriptors()),
                        (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass));
                } catch(ClassCastException e) {
                    try {
                        Object parameters[] = new Object[0];
                        Class P4Class[] = new Class[0];
                        // The name string must match the interface method exactly, because the
                        // reflective lookup uses it together with the empty type array.
                        return (Collection)broker.narrow(
                            p4_replicate(p4_invokeReflect(objectCopy, "getAllResourceDescriptors", parameters, P4Class)),
                            (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass));
                    } catch(NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch(IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch(InvocationTargetException ex) {
                        // The replicated target exception is sorted into declared types, which are
                        // rethrown, and others, which are wrapped under p4_0026.
                        Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());
                        if(targetException instanceof ResourcePoolException)
                            throw (ResourcePoolException)targetException;
                        if(targetException instanceof RemoteException)
                            throw (RemoteException)targetException;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                }
                catch(RuntimeException ex) {
                    // Debug logging of the direct attempt's failure before the same exception is
                    // rethrown.
                    broker.log("P4 Call exception: Exception in execute <getAllResourceDescriptors>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                catch(ResourcePoolException ex) {
                    broker.log("P4 Call exception: Exception in execute <getAllResourceDescriptors>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (ResourcePoolException)p4_replicate(ex);
                }
                catch(RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getAllResourceDescriptors>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(ex);
                }
            } else
            {
                throw new NoSuchObjectException("");
            }
        }
        Call _call = null;
        try {
            // Operation 2 is getAllResourceDescriptors() in operations.
            _call = p4_newCall(2);
            _call.getOutputStream();
            p4_invoke(_call);
            ObjectInput _in = (ObjectInput)_call.getResultStream();
            // One object is read: the returned Collection.
            Object result = _in.readObject();
            Object ret;
            try {
                ret = (Collection)result;
            }
            catch(ClassCastException ex) {
                ret = (Collection)broker.narrow(result, (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass));
            }
            return (Collection)ret;
        } catch(ResourcePoolException ex) {
            throw ex;
        }
        catch(RemoteException ex) {
            throw ex;
        }
        catch(Exception ex) {
            // A caught exception that is a RuntimeException is rethrown; any other is wrapped with
            // p4_0011.
            Class exceptionClass = (runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass);
            if(exceptionClass.isAssignableFrom(ex.getClass()))
                throw (RuntimeException)ex;
            else
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            // Ends the call and releases the input stream, whether or not an exception is in
            // flight.
            p4_done(_call);
            _call.releaseInputStream();
        }
    }

    /**
     * Looks up one descriptor by ID. Locally, the ID is replicated and narrowed to
     * ResourceDescriptorID before the call, and the returned descriptor is replicated and narrowed
     * to ResourceDescriptor. The remote branch uses operation 3.
     */
    public ResourceDescriptor getResourceDescriptor(ResourceDescriptorID inputID) throws ResourcePoolException, RemoteException {
        if(isLocal) {
            if(p4remote != null) {
                Remote objectCopy = p4remote.delegate();
                try {
                    // A fresh stream pair for this call's single argument.
                    ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
                    ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
                    // The nested expression runs in this order: ID replicated, ID narrowed,
                    // delegate called, result replicated, result narrowed.
                    return (ResourceDescriptor)broker.narrow(
                        p4_replicate(((ResourcePoolMgr)objectCopy).getResourceDescriptor((ResourceDescriptorID)broker.narrow(p4_replicateWithStreams(replicateInput, replicateOutput, inputID), (resourceDescriptorIdClass == null ? (resourceDescriptorIdClass = classForName("com.brabelia.common.config.api.ResourceDescriptorID")) : resourceDescriptorIdClass)))),
                        (resourceDescriptorClass == null ? (resourceDescriptorClass = classForName("com.brabelia.common.config.api.ResourceDescriptor")) : resourceDescriptorClass));
                } catch(ClassCastException e) {
                    // A reflective retry after a ClassCastException, using a new stream pair.
                    try {
                        ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
                        ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
                        Object parameters[] = {
                            p4_replicateWithStreams(replicateInput, replicateOutput, inputID)
                        };
                        // The single parameter type, ResourceDescriptorID, is replicated through
                        // the same pair as the ID argument.
                        Class P4Class[] = {
                            (Class)p4_replicateWithStreams(replicateInput, replicateOutput, (resourceDescriptorIdClass == null ? (resourceDescriptorIdClass = classForName("com.brabelia.common.config.api.ResourceDescriptorID")) : resourceDescriptorIdClass))
                        };
                        return (ResourceDescriptor)broker.narrow(
                            p4_replicate(p4_invokeReflect(objectCopy, "getResourceDescriptor", parameters, P4Class)),
                            (resourceDescriptorClass == null ? (resourceDescriptorClass = classForName("com.brabelia.common.config.api.ResourceDescriptor")) : resourceDescriptorClass));
                    } catch(NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch(IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch(InvocationTargetException ex) {
                        // The target exception is replicated before its type is tested, so the
                        // caller sees the replica.
                        Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());
                        if(targetException instanceof ResourcePoolException)
                            throw (ResourcePoolException)targetException;
                        if(targetException instanceof RemoteException)
                            throw (RemoteException)targetException;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                }
                catch(RuntimeException ex) {
                    // Logging covers only the direct attempt; exceptions from the retry above
                    // propagate without this log entry.
                    broker.log("P4 Call exception: Exception in execute <getResourceDescriptor>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                catch(ResourcePoolException ex) {
                    broker.log("P4 Call exception: Exception in execute <getResourceDescriptor>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (ResourcePoolException)p4_replicate(ex);
                }
                catch(RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getResourceDescriptor>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(ex);
                }
            } else
            {
                throw new NoSuchObjectException("");
            }
        }
        Call _call = null;
        try {
            // Operation 3 matches getResourceDescriptor(ResourceDescriptorID) in operations.
            _call = p4_newCall(3);
            ObjectOutput _stream = (ObjectOutput)_call.getOutputStream();
            // Only the ID is written, as the single argument.
            _stream.writeObject(inputID);
            p4_invoke(_call);
            ObjectInput _in = (ObjectInput)_call.getResultStream();
            Object result = _in.readObject();
            Object ret;
            try {
                // A plain cast first; narrowing to ResourceDescriptor happens only if the cast
                // fails.
                ret = (ResourceDescriptor)result;
            }
            catch(ClassCastException ex) {
                ret = (ResourceDescriptor)broker.narrow(result, (resourceDescriptorClass == null ? (resourceDescriptorClass = classForName("com.brabelia.common.config.api.ResourceDescriptor")) : resourceDescriptorClass));
            }
            return (ResourceDescriptor)ret;
        } catch(ResourcePoolException ex) {
            throw ex;
        }
        catch(RemoteException ex) {
            throw ex;
        }
        catch(Exception ex) {
            // Checked failures from writing, invoking or reading are wrapped with p4_0011;
            // unchecked ones are rethrown unchanged.
            Class exceptionClass = (runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass);
            if(exceptionClass.isAssignableFrom(ex.getClass()))
                throw (RuntimeException)ex;
            else
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            // The cleanup order is p4_done, then releaseInputStream.
            p4_done(_call);
            _call.releaseInputStream();
        }
    }

    /**
     * Applies Properties to the pool named by an ID. The method returns nothing, so neither branch
     * reads or replicates a result. The remote branch uses operation 4.
     */
    public void updateResourcePool(ResourceDescriptorID inputID, Properties properties) throws ResourcePoolException, RemoteException {
        if(isLocal) {
            if(p4remote != null) {
                Remote objectCopy = p4remote.delegate();
                try {
                    // Both arguments go through this one stream pair, the ID first and then the
                    // properties.
                    ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
                    ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
                    ((ResourcePoolMgr)objectCopy).updateResourcePool((ResourceDescriptorID)broker.narrow(p4_replicateWithStreams(replicateInput, replicateOutput, inputID), (resourceDescriptorIdClass == null ? (resourceDescriptorIdClass = classForName("com.brabelia.common.config.api.ResourceDescriptorID")) : resourceDescriptorIdClass)), (Properties)broker.narrow(p4_replicateWithStreams(replicateInput, replicateOutput, properties), (propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass)));
                    // Returns right after the direct call; a void result needs no replication.
                    return;
                } catch(ClassCastException e) {
                    try {
                        // The retry obtains its own stream pair for the two arguments.
                        ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
                        ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
                        // The argument order matches the type order in P4Class: ID, then
                        // Properties.
                        Object parameters[] = {
                            p4_replicateWithStreams(replicateInput, replicateOutput, inputID),
                            p4_replicateWithStreams(replicateInput, replicateOutput, properties)
                        };
                        // Both parameter types also pass through the pair, which selects the
                        // two-argument updateResourcePool.
                        Class P4Class[] = {
                            (Class)p4_replicateWithStreams(replicateInput, replicateOutput, (resourceDescriptorIdClass == null ? (resourceDescriptorIdClass = classForName("com.brabelia.common.config.api.ResourceDescriptorID")) : resourceDescriptorIdClass)), (Class)p4_replicateWithStreams(replicateInput, replicateOutput, (propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass))
                        };
                        // The value returned by the reflective invoke is ignored, because the
                        // method is void.
                        p4_invokeReflect(objectCopy, "updateResourcePool", parameters, P4Class);
                        return;
                    } catch(NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch(IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch(InvocationTargetException ex) {
                        // Declared exceptions from the target keep their types; any other
                        // exception is wrapped under p4_0026.
                        Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());
                        if(targetException instanceof ResourcePoolException)
                            throw (ResourcePoolException)targetException;
                        if(targetException instanceof RemoteException)
                            throw (RemoteException)targetException;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                }
                catch(RuntimeException ex) {
                    // Only exceptions raised by the direct attempt reach these handlers.
                    broker.log("P4 Call exception: Exception in execute <updateResourcePool>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                catch(ResourcePoolException ex) {
                    broker.log("P4 Call exception: Exception in execute <updateResourcePool>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (ResourcePoolException)p4_replicate(ex);
                }
                catch(RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <updateResourcePool>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(ex);
                }
            } else
            {
                throw new NoSuchObjectException("");
            }
        }
        Call _call = null;
        try {
            // Operation 4 is updateResourcePool in operations.
            _call = p4_newCall(4);
            ObjectOutput _stream = _call.getOutputStream();
            // The ID is written first, then the properties, as declared.
            _stream.writeObject(inputID);
            _stream.writeObject(properties);
            p4_invoke(_call);
            // The result stream is fetched but not read, since there is no return value.
            _call.getResultStream();
        } catch(ResourcePoolException ex) {
            throw ex;
        }
        catch(RemoteException ex) {
            throw ex;
        }
        catch(Exception ex) {
            // Unchecked exceptions are rethrown as they are; checked ones are wrapped with
            // p4_0011.
            Class exceptionClass = (runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass);
            if(exceptionClass.isAssignableFrom(ex.getClass()))
                throw (RuntimeException)ex;
            else
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            // The call is ended and its input stream released on every exit.
            p4_done(_call);
            _call.releaseInputStream();
        }
    }

    /**
     * No-argument overload with operation 5, returning a raw Collection. The one-argument overload
     * below has the same name and is told apart by its parameter list, both in the operations
     * string and in the reflective type array.
     */
    public Collection getResourcePoolStatistics() throws ResourcePoolException, RemoteException {
        if(isLocal) {
            if(p4remote != null) {
                Remote objectCopy = p4remote.delegate();
                try {
                    // Direct call; the returned Collection is replicated and narrowed.
                    return (Collection)broker.narrow(
                        p4_replicate(((ResourcePoolMgr)objectCopy).getResourcePoolStatistics()),
                        (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass));
                } catch(ClassCastException e) {
                    try {
                        // The empty type array selects this overload rather than the one taking a
                        // ResourceDescriptorID.
                        Object parameters[] = new Object[0];
                        Class P4Class[] = new Class[0];
                        return (Collection)broker.narrow(
                            p4_replicate(p4_invokeReflect(objectCopy, "getResourcePoolStatistics", parameters, P4Class)),
                            (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass));
                    } catch(NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch(IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch(InvocationTargetException ex) {
                        // The replicated target exception is rethrown as a declared type or
                        // wrapped under p4_0026.
                        Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());
                        if(targetException instanceof ResourcePoolException)
                            throw (ResourcePoolException)targetException;
                        if(targetException instanceof RemoteException)
                            throw (RemoteException)targetException;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                }
                catch(RuntimeException ex) {
                    // The log text is identical for both getResourcePoolStatistics overloads, so
                    // the log line alone does not show which one failed.
                    broker.log("P4 Call exception: Exception in execute <getResourcePoolStatistics>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                catch(ResourcePoolException ex) {
                    broker.log("P4 Call exception: Exception in execute <getResourcePoolStatistics>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (ResourcePoolException)p4_replicate(ex);
                }
                catch(RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getResourcePoolStatistics>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(ex);
                }
            } else
            {
                throw new NoSuchObjectException("");
            }
        }
        Call _call = null;
        try {
            // Operation 5 is the no-argument getResourcePoolStatistics in operations; 6 is the
            // overload with an ID.
            _call = p4_newCall(5);
            // The output stream is requested even though there is no argument to write.
            _call.getOutputStream();
            p4_invoke(_call);
            ObjectInput _in = (ObjectInput)_call.getResultStream();
            // The value read is a raw Collection.
            Object result = _in.readObject();
            Object ret;
            try {
                ret = (Collection)result;
            }
            catch(ClassCastException ex) {
                ret = (Collection)broker.narrow(result, (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass));
            }
            return (Collection)ret;
        } catch(ResourcePoolException ex) {
            throw ex;
        }
        catch(RemoteException ex) {
            throw ex;
        }
        catch(Exception ex) {
            // The p4_0011 wrapping applies only to checked exceptions.
            Class exceptionClass = (runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass);
            if(exceptionClass.isAssignableFrom(ex.getClass()))
                throw (RuntimeException)ex;
            else
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            // p4_done runs first, then releaseInputStream.
            p4_done(_call);
            _call.releaseInputStream();
        }
    }

    /**
     * Statistics for a single pool. The result is a ResourcePoolStatistics rather than a
     * Collection, so every narrow uses that class. The remote branch uses operation 6.
     */
    public ResourcePoolStatistics getResourcePoolStatistics(ResourceDescriptorID inputID) throws ResourcePoolException, RemoteException {
        if(isLocal) {
            if(p4remote != null) {
                Remote objectCopy = p4remote.delegate();
                try {
                    // A stream pair for the single ID argument.
                    ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
                    ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
                    // The ID is replicated and narrowed, the delegate is called, and its result is
                    // replicated and narrowed to ResourcePoolStatistics.
                    return (ResourcePoolStatistics)broker.narrow(
                        p4_replicate(((ResourcePoolMgr)objectCopy).getResourcePoolStatistics((ResourceDescriptorID)broker.narrow(p4_replicateWithStreams(replicateInput, replicateOutput, inputID), (resourceDescriptorIdClass == null ? (resourceDescriptorIdClass = classForName("com.brabelia.common.config.api.ResourceDescriptorID")) : resourceDescriptorIdClass)))),
                        (resourcePoolStatisticsClass == null ? (resourcePoolStatisticsClass = classForName("com.brabelia.common.pooling.api.ResourcePoolStatistics")) : resourcePoolStatisticsClass));
                } catch(ClassCastException e) {
                    // The retry invokes by reflection when a ClassCastException left the direct
                    // attempt.
                    try {
                        ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
                        ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
                        Object parameters[] = {
                            p4_replicateWithStreams(replicateInput, replicateOutput, inputID)
                        };
                        // A one-element type array holding ResourceDescriptorID picks this
                        // overload over the no-argument one of the same name.
                        Class P4Class[] = {
                            (Class)p4_replicateWithStreams(replicateInput, replicateOutput, (resourceDescriptorIdClass == null ? (resourceDescriptorIdClass = classForName("com.brabelia.common.config.api.ResourceDescriptorID")) : resourceDescriptorIdClass))
                        };
                        return (ResourcePoolStatistics)broker.narrow(
                            p4_replicate(p4_invokeReflect(objectCopy, "getResourcePoolStatistics", parameters, P4Class)),
                            (resourcePoolStatisticsClass == null ? (resourcePoolStatisticsClass = classForName("com.brabelia.common.pooling.api.ResourcePoolStatistics")) : resourcePoolStatisticsClass));
                    } catch(NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch(IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch(InvocationTargetException ex) {
                        // The target exception is unwrapped, replicated, then rethrown or wrapped
                        // under p4_0026.
                        Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());
                        if(targetException instanceof ResourcePoolException)
                            throw (ResourcePoolException)targetException;
                        if(targetException instanceof RemoteException)
                            throw (RemoteException)targetException;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                }
                catch(RuntimeException ex) {
                    // Logging applies to direct-attempt failures only.
                    broker.log("P4 Call exception: Exception in execute <getResourcePoolStatistics>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                catch(ResourcePoolException ex) {
                    broker.log("P4 Call exception: Exception in execute <getResourcePoolStatistics>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (ResourcePoolException)p4_replicate(ex);
                }
                catch(RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getResourcePoolStatistics>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(ex);
                }
            } else
            {
                throw new NoSuchObjectException("");
            }
        }
        Call _call = null;
        try {
            // Operation 6 is the entry with the ResourceDescriptorID parameter; 5 is the
            // no-argument overload.
            _call = p4_newCall(6);
            ObjectOutput _stream = (ObjectOutput)_call.getOutputStream();
            // The ID is the only argument written.
            _stream.writeObject(inputID);
            p4_invoke(_call);
            ObjectInput _in = (ObjectInput)_call.getResultStream();
            Object result = _in.readObject();
            Object ret;
            try {
                // A plain cast is tried first, and the result is narrowed to
                // ResourcePoolStatistics only if that cast fails.
                ret = (ResourcePoolStatistics)result;
            }
            catch(ClassCastException ex) {
                ret = (ResourcePoolStatistics)broker.narrow(result, (resourcePoolStatisticsClass == null ? (resourcePoolStatisticsClass = classForName("com.brabelia.common.pooling.api.ResourcePoolStatistics")) : resourcePoolStatisticsClass));
            }
            return (ResourcePoolStatistics)ret;
        } catch(ResourcePoolException ex) {
            throw ex;
        }
        catch(RemoteException ex) {
            throw ex;
        }
        catch(Exception ex) {
            // Unchecked exceptions pass through unchanged, and checked ones are wrapped with
            // p4_0011.
            Class exceptionClass = (runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass);
            if(exceptionClass.isAssignableFrom(ex.getClass()))
                throw (RuntimeException)ex;
            else
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            // The call is ended and its input stream released, in that order.
            p4_done(_call);
            _call.releaseInputStream();
        }
    }

    /**
     * Per-resource statistics for one pool, returned as a raw Collection. The argument handling
     * matches getResourcePoolStatistics(ResourceDescriptorID). The remote branch uses operation 7.
     */
    public Collection getResourcesStatisticsForPool(ResourceDescriptorID inputID) throws ResourcePoolException, RemoteException {
        if(isLocal) {
            if(p4remote != null) {
                Remote objectCopy = p4remote.delegate();
                try {
                    // A stream pair for the ID argument.
                    ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
                    ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
                    // The ID is replicated and narrowed before the call, and the returned
                    // Collection is replicated and narrowed after it.
                    return (Collection)broker.narrow(
                        p4_replicate(((ResourcePoolMgr)objectCopy).getResourcesStatisticsForPool((ResourceDescriptorID)broker.narrow(p4_replicateWithStreams(replicateInput, replicateOutput, inputID), (resourceDescriptorIdClass == null ? (resourceDescriptorIdClass = classForName("com.brabelia.common.config.api.ResourceDescriptorID")) : resourceDescriptorIdClass)))),
                        (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass));
                } catch(ClassCastException e) {
                    // A reflective retry with its own stream pair.
                    try {
                        ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
                        ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
                        Object parameters[] = {
                            p4_replicateWithStreams(replicateInput, replicateOutput, inputID)
                        };
                        // The single parameter type is replicated alongside the ID argument.
                        Class P4Class[] = {
                            (Class)p4_replicateWithStreams(replicateInput, replicateOutput, (resourceDescriptorIdClass == null ? (resourceDescriptorIdClass = classForName("com.brabelia.common.config.api.ResourceDescriptorID")) : resourceDescriptorIdClass))
                        };
                        return (Collection)broker.narrow(
                            p4_replicate(p4_invokeReflect(objectCopy, "getResourcesStatisticsForPool", parameters, P4Class)),
                            (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass));
                    } catch(NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch(IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch(InvocationTargetException ex) {
                        // Declared exceptions are rethrown with their types; others are wrapped
                        // under p4_0026.
                        Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());
                        if(targetException instanceof ResourcePoolException)
                            throw (ResourcePoolException)targetException;
                        if(targetException instanceof RemoteException)
                            throw (RemoteException)targetException;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                }
                catch(RuntimeException ex) {
                    // Debug log, then rethrow, for failures of the direct call.
                    broker.log("P4 Call exception: Exception in execute <getResourcesStatisticsForPool>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                catch(ResourcePoolException ex) {
                    broker.log("P4 Call exception: Exception in execute <getResourcesStatisticsForPool>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (ResourcePoolException)p4_replicate(ex);
                }
                catch(RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getResourcesStatisticsForPool>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(ex);
                }
            } else
            {
                throw new NoSuchObjectException("");
            }
        }
        Call _call = null;
        try {
            // Operation 7 matches getResourcesStatisticsForPool in operations.
            _call = p4_newCall(7);
            ObjectOutput _stream = (ObjectOutput)_call.getOutputStream();
            // A single argument: the pool's ID.
            _stream.writeObject(inputID);
            p4_invoke(_call);
            ObjectInput _in = (ObjectInput)_call.getResultStream();
            Object result = _in.readObject();
            Object ret;
            try {
                // The value is cast to a raw Collection, with narrow used only as a fallback.
                ret = (Collection)result;
            }
            catch(ClassCastException ex) {
                ret = (Collection)broker.narrow(result, (collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass));
            }
            return (Collection)ret;
        } catch(ResourcePoolException ex) {
            throw ex;
        }
        catch(RemoteException ex) {
            throw ex;
        }
        catch(Exception ex) {
            // The same wrapping rule as the other remote branches.
            Class exceptionClass = (runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass);
            if(exceptionClass.isAssignableFrom(ex.getClass()))
                throw (RuntimeException)ex;
            else
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            // Cleanup runs on every exit.
            p4_done(_call);
            _call.releaseInputStream();
        }
    }

    /**
     * No-argument, void shutdown. The local branch calls the delegate with nothing to replicate,
     * and the remote branch uses operation 8.
     */
    public void shutDown() throws ResourcePoolException, RemoteException {
        if(isLocal) {
            if(p4remote != null) {
                Remote objectCopy = p4remote.delegate();
                try {
                    ((ResourcePoolMgr)objectCopy).shutDown();
                    // Returns directly after the delegate call; there is no result to replicate.
                    return;
                } catch(ClassCastException e) {
                    try {
                        // Empty arrays select the no-argument shutDown;
                        // shutDown(ResourceDescriptorID) shares the name.
                        Object parameters[] = new Object[0];
                        Class P4Class[] = new Class[0];
                        // The reflective invoke's return value is discarded.
                        p4_invokeReflect(objectCopy, "shutDown", parameters, P4Class);
                        return;
                    } catch(NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch(IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch(InvocationTargetException ex) {
                        // The replicated target exception is rethrown if declared, otherwise
                        // wrapped under p4_0026.
                        Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());
                        if(targetException instanceof ResourcePoolException)
                            throw (ResourcePoolException)targetException;
                        if(targetException instanceof RemoteException)
                            throw (RemoteException)targetException;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                }
                catch(RuntimeException ex) {
                    // The log text is shared with shutDown(ResourceDescriptorID), so the log does
                    // not tell the two apart.
                    broker.log("P4 Call exception: Exception in execute <shutDown>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                catch(ResourcePoolException ex) {
                    broker.log("P4 Call exception: Exception in execute <shutDown>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (ResourcePoolException)p4_replicate(ex);
                }
                catch(RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <shutDown>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(ex);
                }
            } else
            {
                throw new NoSuchObjectException("");
            }
        }
        Call _call = null;
        try {
            // Operation 8 is shutDown(); 9 is the overload with an ID.
            _call = p4_newCall(8);
            // The output stream is obtained even though nothing is written to it.
            _call.getOutputStream();
            p4_invoke(_call);
            // The result stream is fetched but not read; shutDown returns nothing.
            _call.getResultStream();
        } catch(ResourcePoolException ex) {
            throw ex;
        }
        catch(RemoteException ex) {
            throw ex;
        }
        catch(Exception ex) {
            // Checked exceptions are wrapped with p4_0011; unchecked ones are rethrown.
            Class exceptionClass = (runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass);
            if(exceptionClass.isAssignableFrom(ex.getClass()))
                throw (RuntimeException)ex;
            else
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            // p4_done runs before releaseInputStream.
            p4_done(_call);
            _call.releaseInputStream();
        }
    }

    /**
     * Shutdown for the single pool named by the ID. The method is void, and the remote branch uses
     * operation 9.
     */
    public void shutDown(ResourceDescriptorID inputID) throws ResourcePoolException, RemoteException {
        if(isLocal) {
            if(p4remote != null) {
                Remote objectCopy = p4remote.delegate();
                try {
                    // A stream pair for the ID argument.
                    ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
                    ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
                    ((ResourcePoolMgr)objectCopy).shutDown((ResourceDescriptorID)broker.narrow(p4_replicateWithStreams(replicateInput, replicateOutput, inputID), (resourceDescriptorIdClass == null ? (resourceDescriptorIdClass = classForName("com.brabelia.common.config.api.ResourceDescriptorID")) : resourceDescriptorIdClass)));
                    // Returns right after the direct call; there is no result.
                    return;
                } catch(ClassCastException e) {
                    try {
                        // The retry replicates the ID through its own new pair.
                        ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
                        ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
                        Object parameters[] = {
                            p4_replicateWithStreams(replicateInput, replicateOutput, inputID)
                        };
                        // The parameter type goes through the same pair as the ID argument.
                        Class P4Class[] = {
                            (Class)p4_replicateWithStreams(replicateInput, replicateOutput, (resourceDescriptorIdClass == null ? (resourceDescriptorIdClass = classForName("com.brabelia.common.config.api.ResourceDescriptorID")) : resourceDescriptorIdClass))
                        };
                        // It has the same method name as the no-argument version; the one-element
                        // type array is what selects this overload.
                        p4_invokeReflect(objectCopy, "shutDown", parameters, P4Class);
                        return;
                    } catch(NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch(IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch(InvocationTargetException ex) {
                        // The target exception is replicated before its type is tested.
                        Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());
                        if(targetException instanceof ResourcePoolException)
                            throw (ResourcePoolException)targetException;
                        if(targetException instanceof RemoteException)
                            throw (RemoteException)targetException;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                }
                catch(RuntimeException ex) {
                    // Only failures of the direct attempt are logged here.
                    broker.log("P4 Call exception: Exception in execute <shutDown>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                catch(ResourcePoolException ex) {
                    broker.log("P4 Call exception: Exception in execute <shutDown>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (ResourcePoolException)p4_replicate(ex);
                }
                catch(RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <shutDown>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(ex);
                }
            } else
            {
                throw new NoSuchObjectException("");
            }
        }
        Call _call = null;
        try {
            // Operation 9 is the last entry in operations.
            _call = p4_newCall(9);
            ObjectOutput _stream = (ObjectOutput)_call.getOutputStream();
            // The ID is the only argument.
            _stream.writeObject(inputID);
            p4_invoke(_call);
            // The result stream is obtained but not read, since the method is void.
            _call.getResultStream();
        } catch(ResourcePoolException ex) {
            throw ex;
        }
        catch(RemoteException ex) {
            throw ex;
        }
        catch(Exception ex) {
            // Checked failures are wrapped with p4_0011; unchecked ones pass through.
            Class exceptionClass = (runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass);
            if(exceptionClass.isAssignableFrom(ex.getClass()))
                throw (RuntimeException)ex;
            else
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            // The call is ended, then its input stream released.
            p4_done(_call);
            _call.releaseInputStream();
        }
    }

    /**
     * Loads a class by name with Class.forName, which uses the class loader of this stub class. A
     * missing class becomes a NoClassDefFoundError with the same message. Because that is an
     * Error, neither the catch (Exception) blocks in the remote branches nor any handler in the
     * local branches intercepts it.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
