/*
 * Forwards each DeployService call either to an object in the same process or over a P4 remote
 * call, chosen by the inherited isLocal flag. In the local branch it takes the delegate from
 * p4remote and calls it through the DeployService interface; if the cast fails, it calls the
 * method reflectively with p4_invokeReflect. ReferenceObject arrays in the local branch go through
 * a stream pair from p4_getReplicateOutput and p4_getReplicateInput before use. In the remote
 * branch it opens a numbered call, writes the arguments, invokes it, reads any result and ends
 * with p4_done. Errors come out as RemoteException, RuntimeException or a P4RuntimeException
 * obtained from the broker.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Apart from the four cached Class objects below, the class keeps no state of its own; it uses
 * isLocal, p4remote, broker and the p4_ helpers inherited from StubImpl.
 */
public class DeployService_Stub extends StubImpl implements DeployService {
    /**
     * Each of these Class fields is filled on first use: every use site checks for null, loads the
     * class through class$ with its name and stores it, and later uses read the stored value.
     */
    static Class class$java$lang$String;
    /**
     * Used only by the remote branches, to test whether a caught exception is unchecked and can be
     * rethrown unchanged.
     */
    static Class class$java$lang$RuntimeException;
    /**
     * Class of String[], used as a reflective parameter type and as the narrow target for the
     * getSupports result.
     */
    static Class array$Ljava$lang$String;
    /**
     * Class of ReferenceObject[], used to narrow replicated reference arrays and, after being
     * replicated itself, as a reflective parameter type.
     */
    static Class array$Lcom$sap$engine$services$deploy$ReferenceObject;

    /**
     * Forwards removeReferences for an sdu name and a ReferenceObject array; the local branch
     * replicates the array before handing it over, and the remote branch sends sdu and then the
     * array as one call with no result.
     */
    public void removeReferences(String sdu, ReferenceObject[] references) throws RemoteException {
        if (this.isLocal) {
            if (this.p4remote == null) {
                // Without a remote reference there is no delegate, so the call fails at once with
                // a RemoteException subtype instead of a null dereference further on.
                throw new NoSuchObjectException("");
            }
            Remote replicatedObject = this.p4remote.delegate();

            try {
                DeployService _casted = (DeployService)replicatedObject;
                // The input stream is obtained from this output stream, and the two are then
                // passed together to p4_replicateWithStreams.
                ReplicateOutputStream stream = this.p4_getReplicateOutput();
                ReplicateInputStream inputstream = this.p4_getReplicateInput(stream);
                // Only the array goes through replication; sdu is passed as it is. The replicated
                // value comes back typed as Object and is narrowed to ReferenceObject[] before the
                // typed call.
                _casted.removeReferences(sdu, (ReferenceObject[])broker.narrow(this.p4_replicateWithStreams(inputstream, stream, references), array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject));
            } catch (ClassCastException castException) {
                // The delegate does not implement this interface here: call it reflectively.
                Object[] params = new Object[] {sdu, null};
                // The second slot of each array stays null until the replicated array and its
                // replicated Class are stored there below.
                Class[] paramTypes = new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, null};
                ReplicateOutputStream output = this.p4_getReplicateOutput();
                ReplicateInputStream input = this.p4_getReplicateInput(output);
                // The value and its Class go through the same stream pair, so the parameter type
                // given to p4_invokeReflect is the one that came out of replication next to the
                // value.
                params[1] = this.p4_replicateWithStreams(input, output, references);
                paramTypes[1] = (Class)this.p4_replicateWithStreams(input, output, array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject);

                try {
                    this.p4_invokeReflect(replicatedObject, "removeReferences", params, paramTypes);
                    return;
                } catch (NoSuchMethodException noSuchMethod) {
                    // A missing or inaccessible target method is turned into a P4RuntimeException
                    // built by the broker, each case with its own code string.
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
                } catch (IllegalAccessException illegalAccess) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
                } catch (InvocationTargetException invocationTarget) {
                    // The delegate's exception is replicated before it is tested: a
                    // RemoteException is rethrown as declared, and anything else is wrapped in a
                    // P4RuntimeException.
                    Throwable t = (Throwable)this.p4_replicate(invocationTarget.getTargetException());
                    if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    }

                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                }
            } catch (RuntimeException runtimeException) {
                broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
                broker.log(runtimeException, P4ObjectBroker.debug);
                throw runtimeException;
            } catch (RemoteException remoteException) {
                broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
                broker.log(remoteException, P4ObjectBroker.debug);
                throw (RemoteException)this.p4_replicate(remoteException);
            }
        } else {
            // Declared outside the try so the finally block can use it; it stays null if
            // p4_newCall throws, and the null check in finally allows for that.
            Call call = null;

            try {
                // Each method here passes its own number to p4_newCall: 43 for this overload, and
                // 44, 45, 46 and 47 for the others in the order they appear.
                call = this.p4_newCall(43);
                P4ObjectOutput output = call.getOutputStream();
                // Arguments are written in parameter order, sdu first and the array second.
                output.writeObject(sdu);
                output.writeObject(references);
                this.p4_invoke(call);
                // The result stream is requested but nothing is read from it; the method returns
                // nothing.
                call.getResultStream();
            } catch (RemoteException remoteException) {
                // RemoteException is caught before the general Exception handler, so it reaches
                // the caller unchanged and unwrapped.
                throw remoteException;
            } catch (Exception exc) {
                // An unchecked exception is rethrown as it is; any other checked exception is
                // wrapped in a P4RuntimeException, so the caller only sees RemoteException or
                // unchecked exceptions.
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) {
                    throw (RuntimeException)exc;
                }

                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exc);
            } finally {
                // This runs on success and on failure, so the call is finished and, if it was
                // created, its input stream released whatever the outcome.
                this.p4_done(call);
                if (call != null) call.releaseInputStream();
            }

        }
    }

    /**
     * Same pattern as the sdu overload, for an application and a resource name plus a
     * ReferenceObject array: both strings are passed as they are, only the array is replicated
     * locally, and the remote call writes all three.
     */
    public void removeReferences(String application, String resource, ReferenceObject[] references) throws RemoteException {
        if (this.isLocal) {
            if (this.p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote replicatedObject = this.p4remote.delegate();

            try {
                DeployService _casted = (DeployService)replicatedObject;
                ReplicateOutputStream stream = this.p4_getReplicateOutput();
                ReplicateInputStream inputstream = this.p4_getReplicateInput(stream);
                _casted.removeReferences(application, resource, (ReferenceObject[])broker.narrow(this.p4_replicateWithStreams(inputstream, stream, references), array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject));
            } catch (ClassCastException castException) {
                // The delegate does not implement this interface here: call it reflectively.
                Object[] params = new Object[] {application, resource, null};
                // Both String slots use the same cached field; the first expression fills it if
                // needed, so the second reads the stored value.
                Class[] paramTypes = new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, null};
                ReplicateOutputStream output = this.p4_getReplicateOutput();
                ReplicateInputStream input = this.p4_getReplicateInput(output);
                // The third slot receives the replicated array and its replicated Class, through
                // one stream pair as in the first overload.
                params[2] = this.p4_replicateWithStreams(input, output, references);
                paramTypes[2] = (Class)this.p4_replicateWithStreams(input, output, array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject);

                try {
                    this.p4_invokeReflect(replicatedObject, "removeReferences", params, paramTypes);
                    return;
                } catch (NoSuchMethodException noSuchMethod) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
                } catch (IllegalAccessException illegalAccess) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
                } catch (InvocationTargetException invocationTarget) {
                    Throwable t = (Throwable)this.p4_replicate(invocationTarget.getTargetException());
                    if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    }

                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                }
            } catch (RuntimeException runtimeException) {
                broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
                broker.log(runtimeException, P4ObjectBroker.debug);
                throw runtimeException;
            } catch (RemoteException remoteException) {
                broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
                broker.log(remoteException, P4ObjectBroker.debug);
                // As in the other methods, the replica of the delegate's RemoteException is
                // thrown, not the original.
                throw (RemoteException)this.p4_replicate(remoteException);
            }
        } else {
            Call call = null;

            try {
                call = this.p4_newCall(44);
                P4ObjectOutput output = call.getOutputStream();
                // Three objects are written, in parameter order: application, resource, then the
                // array.
                output.writeObject(application);
                output.writeObject(resource);
                output.writeObject(references);
                this.p4_invoke(call);
                call.getResultStream();
            } catch (RemoteException remoteException) {
                throw remoteException;
            } catch (Exception exc) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) {
                    throw (RuntimeException)exc;
                }

                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exc);
            } finally {
                this.p4_done(call);
                if (call != null) call.releaseInputStream();
            }

        }
    }

    /**
     * Unlike the two ReferenceObject overloads, this one hands application and the String[] to the
     * delegate without replication, in the typed and the reflective path alike.
     */
    public void removeReferences(String application, String[] references) throws RemoteException {
        if (this.isLocal) {
            if (this.p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote replicatedObject = this.p4remote.delegate();

            try {
                DeployService _casted = (DeployService)replicatedObject;
                _casted.removeReferences(application, references);
            } catch (ClassCastException castException) {
                // The delegate does not implement this interface here: call it reflectively.
                Object[] params = new Object[] {application, references};
                // The parameter types are fixed here, String and String[] from the cached fields,
                // and are not replicated.
                Class[] paramTypes = new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String};

                try {
                    // There is no return after this call, but nothing follows in the method, so
                    // the reflective and typed paths both end the method here.
                    this.p4_invokeReflect(replicatedObject, "removeReferences", params, paramTypes);
                } catch (NoSuchMethodException noSuchMethod) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
                } catch (IllegalAccessException illegalAccess) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
                } catch (InvocationTargetException invocationTarget) {
                    Throwable t = (Throwable)this.p4_replicate(invocationTarget.getTargetException());
                    if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    }

                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                }
            } catch (RuntimeException runtimeException) {
                broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
                broker.log(runtimeException, P4ObjectBroker.debug);
                throw runtimeException;
            } catch (RemoteException remoteException) {
                broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
                broker.log(remoteException, P4ObjectBroker.debug);
                throw (RemoteException)this.p4_replicate(remoteException);
            }
        } else {
            Call call = null;

            try {
                call = this.p4_newCall(45);
                P4ObjectOutput output = call.getOutputStream();
                output.writeObject(application);
                // The array is written as a single object after the application name.
                output.writeObject(references);
                this.p4_invoke(call);
                call.getResultStream();
            } catch (RemoteException remoteException) {
                throw remoteException;
            } catch (Exception exc) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) {
                    throw (RuntimeException)exc;
                }

                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exc);
            } finally {
                this.p4_done(call);
                if (call != null) call.releaseInputStream();
            }

        }
    }

    /**
     * Forwards deployLanguageLib with a library name and a languages array; neither argument is
     * replicated in the local branch, and the remote branch writes them in parameter order.
     */
    public void deployLanguageLib(String libName, String[] languages) throws RemoteException {
        if (this.isLocal) {
            if (this.p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote replicatedObject = this.p4remote.delegate();

            try {
                DeployService _casted = (DeployService)replicatedObject;
                _casted.deployLanguageLib(libName, languages);
            } catch (ClassCastException castException) {
                // The delegate does not implement this interface here: call it reflectively.
                Object[] params = new Object[] {libName, languages};
                // String and String[] select the two-argument deployLanguageLib method on the
                // delegate.
                Class[] paramTypes = new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String};

                try {
                    this.p4_invokeReflect(replicatedObject, "deployLanguageLib", params, paramTypes);
                } catch (NoSuchMethodException noSuchMethod) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
                } catch (IllegalAccessException illegalAccess) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
                } catch (InvocationTargetException invocationTarget) {
                    Throwable t = (Throwable)this.p4_replicate(invocationTarget.getTargetException());
                    if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    }

                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                }
            } catch (RuntimeException runtimeException) {
                broker.log("P4 Call exception: Exception in execute <deployLanguageLib>", P4ObjectBroker.debug);
                broker.log(runtimeException, P4ObjectBroker.debug);
                throw runtimeException;
            } catch (RemoteException remoteException) {
                broker.log("P4 Call exception: Exception in execute <deployLanguageLib>", P4ObjectBroker.debug);
                broker.log(remoteException, P4ObjectBroker.debug);
                throw (RemoteException)this.p4_replicate(remoteException);
            }
        } else {
            Call call = null;

            try {
                // As in the other remote branches, the call is finished in finally whether or not
                // writing or invoking fails.
                call = this.p4_newCall(46);
                P4ObjectOutput output = call.getOutputStream();
                output.writeObject(libName);
                output.writeObject(languages);
                this.p4_invoke(call);
                call.getResultStream();
            } catch (RemoteException remoteException) {
                throw remoteException;
            } catch (Exception exc) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) {
                    throw (RuntimeException)exc;
                }

                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exc);
            } finally {
                this.p4_done(call);
                if (call != null) call.releaseInputStream();
            }

        }
    }

    /**
     * The only method here that returns a value, and the only one whose whole body sits in an
     * outer try that catches Throwable and throws whatever rethrow$ returns.
     */
    public String[] getSupports() throws RemoteException {
        try {
            if (this.isLocal) {
                if (this.p4remote == null) {
                    throw new NoSuchObjectException("");
                }
                Remote replicatedObject = this.p4remote.delegate();

                try {
                    DeployService _casted = (DeployService)replicatedObject;
                    // The typed path returns the delegate's array directly, with no replication or
                    // narrowing.
                    return _casted.getSupports();
                } catch (ClassCastException castException) {
                    // The delegate does not implement this interface here: call it reflectively.
                    Object[] params = new Object[0];
                    // Empty arrays select the no-argument getSupports method.
                    Class[] paramTypes = new Class[0];

                    try {
                        // Unlike the typed path, the reflective result is replicated and then
                        // narrowed to String[].
                        return (String[])broker.narrow(this.p4_replicate(this.p4_invokeReflect(replicatedObject, "getSupports", params, paramTypes)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
                    } catch (NoSuchMethodException noSuchMethod) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
                    } catch (IllegalAccessException illegalAccess) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
                    } catch (InvocationTargetException invocationTarget) {
                        Throwable t = (Throwable)this.p4_replicate(invocationTarget.getTargetException());
                        if (t instanceof RemoteException) {
                            throw (RemoteException)t;
                        }

                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                    }
                } catch (RuntimeException runtimeException) {
                    broker.log("P4 Call exception: Exception in execute <getSupports>", P4ObjectBroker.debug);
                    broker.log(runtimeException, P4ObjectBroker.debug);
                    throw runtimeException;
                } catch (RemoteException remoteException) {
                    broker.log("P4 Call exception: Exception in execute <getSupports>", P4ObjectBroker.debug);
                    broker.log(remoteException, P4ObjectBroker.debug);
                    throw (RemoteException)this.p4_replicate(remoteException);
                }
            } else {
                Call call = null;

                try {
                    call = this.p4_newCall(47);
                    // No arguments are written, but the output stream is still requested before
                    // invoking.
                    call.getOutputStream();
                    this.p4_invoke(call);
                    P4ObjectInput input = call.getResultStream();
                    // The single result object is read from the result stream.
                    Object obj = input.readObject();
                    String[] result;
                    try {
                        // A plain cast is tried first; only if the object is not already a
                        // String[] is it narrowed through the broker. A null result passes the
                        // cast and is returned as null.
                        result = (String[])obj;
                    } catch (ClassCastException castException) {
                        result = (String[])broker.narrow(obj, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
                    }
                    return result;
                } catch (RemoteException remoteException) {
                    throw remoteException;
                } catch (Exception exc) {
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) {
                        throw (RuntimeException)exc;
                    }

                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exc);
                } finally {
                    this.p4_done(call);
                    if (call != null) call.releaseInputStream();
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }
}
