/*
 * Implements the client side of LogonAPI as a stub, where each of the fifteen interface methods
 * either calls a delegate in the same process or sends a numbered P4 call and reads back the
 * result. The inherited isLocal flag picks the path on every call. The local path takes the
 * delegate from p4remote and tries a direct typed call. When that cast fails, it calls the method
 * by name and parameter Classes through reflection instead. The remote path numbers each call by
 * the method's index in the static operations table, writes arguments in parameter order, invokes,
 * reads any result, and once a call exists finishes with p4_done and releaseInputStream. Static
 * Class fields, loaded lazily and shared by all instances, supply the types used for narrowing and
 * for reflective lookup.
 */
package com.brabelia.platform.security.api;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.RemoveException;

/**
 * P4 stub for {@link LogonAPI}; calls a local delegate directly when possible, otherwise goes through a P4 call.
 */
public class LogonAPI_Stub extends StubImpl implements LogonAPI {
    /**
     * This returns the static array itself, not a copy. A caller that writes into it changes the
     * table for every instance of this stub.
     */
    public String[] p4_getOperations() {
        // The returned strings are full signatures, so entry 5 is the five-parameter logon with
        // its complete parameter list and not just logon. That keeps the three overloads distinct
        // for anything reading this table.
        return operations;
    }

    /**
     * Removes the bean through the local delegate when isLocal is set, and otherwise as remote
     * operation 0. On the local path, RemoteException and RemoveException pass through
     * p4_replicate before being thrown. On the remote path they are rethrown as received.
     */
    public void remove() throws RemoteException, RemoveException {
        // When isLocal is set, every branch of this block returns or throws. The remote path below
        // runs only when isLocal is false.
        if(isLocal) {
            // A null p4remote in local mode leaves nothing to delegate to. NoSuchObjectException
            // is a RemoteException, so it fits the declared throws clause. It is thrown before the
            // try, so it is not logged.
            if(p4remote == null)
                throw new NoSuchObjectException("");
            // delegate() is read once, and the same reference serves the direct cast and the
            // reflective fallback, so both attempts in one call target the same object.
            Remote delegate = p4remote.delegate();
            // The direct call is tried first. A ClassCastException anywhere in this block, such as
            // from casting a delegate that does not implement the LogonAPI type this stub sees,
            // switches to a reflective call by method name.
            try {
                ((LogonAPI)delegate).remove();
            }
            catch(ClassCastException cce) {
                // Empty arrays select the no-argument remove by name.
                Object args[] = new Object[0];
                // args and argTypes must have equal length. Here both are empty, so the lookup can
                // only match a remove that takes no parameters.
                Class argTypes[] = new Class[0];
                // A RuntimeException raised by p4_invokeReflect itself is not among the types
                // handled below, so it leaves the method unwrapped and unlogged.
                try {
                    // The reflective result is ignored because remove is void.
                    p4_invokeReflect(delegate, "remove", args, argTypes);
                }
                catch(NoSuchMethodException e1) {
                    // P4RuntimeException must be unchecked, since these methods throw it without
                    // declaring it. A missing or inaccessible method on the delegate therefore
                    // reaches the caller outside the throws clause.
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e1);
                }
                catch(IllegalAccessException e1) {
                    // IllegalAccessException is wrapped under a different key than
                    // NoSuchMethodException, so the two reflection failures stay distinguishable
                    // in the resulting P4RuntimeException.
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e1);
                }
                catch(InvocationTargetException ite) {
                    // The delegate's own exception is unwrapped from InvocationTargetException and
                    // passed through p4_replicate before its type is tested. Only the checked
                    // types that remove declares are rethrown as themselves. Anything else,
                    // including a RuntimeException or Error from the delegate, is wrapped in a
                    // P4RuntimeException.
                    Throwable e1 = (Throwable)p4_replicate(ite.getTargetException());
                    // Example: a NoSuchObjectException thrown by the delegate's remove is a
                    // RemoteException, so it passes this test and is rethrown after replication.
                    if(e1 instanceof RemoteException)
                        throw (RemoteException)e1;
                    // RemoveException is a checked type outside RemoteException, so it needs its
                    // own test. Without it, a RemoveException from the delegate would be wrapped
                    // as an unchecked exception.
                    if(e1 instanceof RemoveException)
                        throw (RemoveException)e1;
                    // Example: an IllegalStateException from the delegate matches neither test
                    // above. It leaves here inside a P4RuntimeException built from it, not as
                    // itself.
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e1);
                }
            }
            catch(RuntimeException re) {
                // These handlers see only exceptions raised in the try body above. An exception
                // thrown from inside the ClassCastException handler is not caught by a sibling
                // catch clause of the same try, so failures on the reflective path leave without
                // this logging. The RuntimeException is rethrown unchanged.
                broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
                // The message naming the method is logged first and the exception itself second,
                // both with P4ObjectBroker.debug.
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(RemoteException re) {
                // RuntimeException and RemoteException are unrelated types, so the order of these
                // two handlers does not change which one catches a given exception.
                broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                // Checked exceptions from the direct call are logged and then passed through
                // p4_replicate before being thrown. Runtime exceptions are thrown as they are.
                throw (RemoteException)p4_replicate(re);
            }
            catch(RemoveException re) {
                // A RemoveException from the direct call is logged with the same message text as
                // the other handlers. Only the exception logged next tells the cases apart.
                broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                // The cast requires p4_replicate to hand back an object of type RemoveException.
                throw (RemoveException)p4_replicate(re);
            }
            // This return is what keeps a successful local call from also running the remote call
            // below. remove is void, so without it control would fall through and perform the
            // remove a second time as operation 0.
            return;
        }
        // Remote path: the exceptions remove declares are rethrown as received. Unchecked ones
        // pass through, and any other checked exception is wrapped.
        Call call = null;
        // call is still null if p4_newCall fails, so in that case the finally block skips p4_done
        // and releaseInputStream.
        try {
                // 0 is the position of "remove()" in operations.
                call = p4_newCall(0);
                // Nothing is written, but the output stream is still obtained before p4_invoke.
                // Every method follows the same getOutputStream, p4_invoke, getResultStream
                // sequence, whether or not it sends arguments.
                call.getOutputStream();
            // The result stream is requested only after p4_invoke returns normally.
            p4_invoke(call);
                // The result stream is fetched even though remove returns nothing.
                call.getResultStream();
        }
        catch(RemoteException re) {
            // Unlike the local path, declared exceptions here are neither logged nor passed
            // through p4_replicate.
            throw re;
        }
        catch(RemoveException re) {
            // RemoveException must be caught ahead of catch(Exception). Otherwise it would fall
            // into the wrapping branch and reach the caller as a P4RuntimeException.
            throw re;
        }
        catch(Exception exception) {
            // exc0 holds the wrapper only until it is cast and thrown two lines below.
            Throwable exc0;
            // This is the same test as exception instanceof RuntimeException, made through a
            // lazily loaded Class. Runtime exceptions, including a P4RuntimeException raised
            // during the call, are rethrown unchanged and not wrapped a second time.
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            // Any other checked exception, such as an IOException from the call streams, is
            // wrapped in an unchecked P4RuntimeException. The caller never sees it as a declared
            // exception.
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            // Example: a checked exception from these steps that is neither RemoteException nor
            // RemoveException lands here and is wrapped. p4_done still runs if call was already
            // assigned.
            throw (P4RuntimeException)exc0;
        }
        finally {
            // Once a call has been created, p4_done runs on every exit, normal or exceptional,
            // and always before the input stream is released.
            if(call != null) {
                p4_done(call);
                // If p4_done throws, releaseInputStream does not run, and that exception replaces
                // whatever was already leaving the method.
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the bean's home as operation 1. Both paths end by narrowing to EJBHome, so the
     * caller receives that type or an exception.
     */
    public javax.ejb.EJBHome getEJBHome() throws RemoteException {
        // Unlike remove, no return follows this block. Every branch inside it returns or throws,
        // so the remote code below never runs when isLocal is set.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            // This delegate reference is shared by the direct call and the reflective fallback.
            Remote delegate = p4remote.delegate();
            try {
                // The LogonAPI cast is the check that fails for a delegate of another type. After
                // it, the value is used only through EJBObject.
                EJBObject ejbObj = (LogonAPI)delegate;
                // The delegate's result goes through p4_replicate and is then narrowed. Unlike the
                // remote path, no plain cast is tried first.
                return (javax.ejb.EJBHome)broker.narrow(p4_replicate(ejbObj.getEJBHome()), (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"))));
            }
            catch(ClassCastException cce) {
                // Empty arrays select the no-argument getEJBHome by name.
                Object args[] = new Object[0];
                Class argTypes[] = new Class[0];
                try {
                    // The reflective result gets the same p4_replicate and narrow steps as the
                    // direct result, followed by the same EJBHome cast.
                    return (javax.ejb.EJBHome)broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getEJBHome", args, argTypes)), (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"))));
                }
                catch(NoSuchMethodException e0) {
                    // A delegate without a matching getEJBHome ends here as a P4RuntimeException,
                    // not as a RemoteException.
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    // getEJBHome declares only RemoteException, so that is the one type rethrown
                    // as itself. Every other exception from the delegate is wrapped on the next
                    // line.
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getEJBHome>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(RemoteException re) {
                // Logging happens before p4_replicate, so the log shows the exception as the
                // delegate threw it.
                broker.log("P4 Call exception: Exception in execute <getEJBHome>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        // This point is reached only when isLocal is false.
        Call call = null;
        try {
                // 1 is the position of "getEJBHome()" in operations.
                call = p4_newCall(1);
                call.getOutputStream();
            p4_invoke(call);
                // The result stream is cast to ObjectInput so the home can be read with
                // readObject.
                ObjectInput o1 = (ObjectInput)call.getResultStream();
            // readObject can throw IOException or ClassNotFoundException. Both fall to the
            // catch(Exception) below and are wrapped.
            Object result = o1.readObject();
            // exc0 receives the home that is returned below.
            javax.ejb.EJBHome exc0;
            try {
                // A plain cast is tried first, and broker.narrow is used only when the cast fails.
                // A null result passes the cast and is returned as null.
                exc0 = (javax.ejb.EJBHome)result;
            }
            catch(ClassCastException cce) {
                // The narrow result is cast again. If it is still not an EJBHome, the
                // ClassCastException reaches the outer catch(Exception), which rethrows it
                // unchanged as a RuntimeException.
                exc0 = (javax.ejb.EJBHome)broker.narrow(result, (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"))));
            }
            return exc0;
        }
        catch(RemoteException re) {
            // A RemoteException from any of the call steps is rethrown as received.
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            // Example: a ClassNotFoundException from readObject is not a RuntimeException, so it
            // skips this branch and is wrapped below.
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the primary key as operation 2. Narrowing to Object places no limit on the result,
     * so whatever the delegate or the stream yields is returned.
     */
    public java.lang.Object getPrimaryKey() throws RemoteException {
        // Follows the same local and remote layout as getEJBHome, with java.lang.Object as the
        // narrowing target.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                // The primary key is fetched through the EJBObject view of the delegate once the
                // LogonAPI cast succeeds.
                EJBObject ejbObj = (LogonAPI)delegate;
                // The narrow result is returned with no further cast, since the declared return
                // type is Object.
                return broker.narrow(p4_replicate(ejbObj.getPrimaryKey()), (objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))));
            }
            catch(ClassCastException cce) {
                Object args[] = new Object[0];
                Class argTypes[] = new Class[0];
                try {
                    // Reflection by name with empty arrays targets the no-argument getPrimaryKey.
                    return broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getPrimaryKey", args, argTypes)), (objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))));
                }
                catch(NoSuchMethodException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    // Only RemoteException is declared, so any other exception from the delegate's
                    // getPrimaryKey becomes a P4RuntimeException.
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getPrimaryKey>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getPrimaryKey>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        Call call = null;
        try {
                // 2 is the position of "getPrimaryKey()" in operations.
                call = p4_newCall(2);
                call.getOutputStream();
            p4_invoke(call);
                ObjectInput o1 = (ObjectInput)call.getResultStream();
            // A null key read from the stream is returned as null.
            Object result = o1.readObject();
            java.lang.Object exc0;
            try {
                // A cast to Object can never fail, so the narrow in the handler below is never
                // reached on this path.
                exc0 = result;
            }
            catch(ClassCastException cce) {
                exc0 = broker.narrow(result, (objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))));
            }
            return exc0;
        }
        catch(RemoteException re) {
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the handle as operation 3. The result is narrowed to javax.ejb.Handle on both paths.
     */
    public javax.ejb.Handle getHandle() throws RemoteException {
        // Same layout as getEJBHome. Only the method name, the operation number and the Handle
        // target type differ.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                EJBObject ejbObj = (LogonAPI)delegate;
                // handleClass is loaded on first use, here or in the reflective or remote branch,
                // whichever runs first, and then reused.
                return (javax.ejb.Handle)broker.narrow(p4_replicate(ejbObj.getHandle()), (handleClass != null ? handleClass : (handleClass = classForName("javax.ejb.Handle"))));
            }
            catch(ClassCastException cce) {
                Object args[] = new Object[0];
                Class argTypes[] = new Class[0];
                try {
                    return (javax.ejb.Handle)broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getHandle", args, argTypes)), (handleClass != null ? handleClass : (handleClass = classForName("javax.ejb.Handle"))));
                }
                catch(NoSuchMethodException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    // Only RemoteException is rethrown as itself, since getHandle declares nothing
                    // else.
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getHandle>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getHandle>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        Call call = null;
        try {
                // 3 is the position of "getHandle()" in operations.
                call = p4_newCall(3);
                call.getOutputStream();
            p4_invoke(call);
                ObjectInput o1 = (ObjectInput)call.getResultStream();
            Object result = o1.readObject();
            javax.ejb.Handle exc0;
            try {
                // A null handle passes the cast and is returned as null. A non-null object of
                // another class goes to narrow in the handler.
                exc0 = (javax.ejb.Handle)result;
            }
            catch(ClassCastException cce) {
                exc0 = (javax.ejb.Handle)broker.narrow(result, (handleClass != null ? handleClass : (handleClass = classForName("javax.ejb.Handle"))));
            }
            return exc0;
        }
        catch(RemoteException re) {
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Compares with another bean as operation 4. Locally, other is passed through
     * p4_replicateWithStreams and narrowed to EJBObject before the delegate sees it. Remotely,
     * other is written with writeObject and the answer is read as a primitive boolean.
     */
    public boolean isIdentical(javax.ejb.EJBObject other) throws RemoteException {
        // other is the only argument here. Locally it is replicated before the delegate sees it,
        // and remotely it is written to the call stream.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            // A delegate that is not a LogonAPI fails this cast before any replicate streams are
            // created, so the fallback builds its own pair.
            try {
                EJBObject ejbObj = (LogonAPI)delegate;
                    // One output and input stream pair is made per call. Every replicated argument
                    // goes through that same pair, and in the reflective branch each parameter
                    // Class does too.
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // The delegate receives whatever narrow returns for other, typed as EJBObject.
                return ejbObj.isIdentical((javax.ejb.EJBObject)broker.narrow(p4_replicateWithStreams(rIn, rOut, other), (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject")))));
            }
            catch(ClassCastException cce) {
                // One argument needs one-element arrays. argTypes[0] must name EJBObject for the
                // lookup to find isIdentical(EJBObject).
                Object args[] = new Object[1];
                Class argTypes[] = new Class[1];
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // args[0] is the replicated other without narrowing, unlike the direct path, which
                // narrows it to EJBObject first.
                args[0] = p4_replicateWithStreams(rIn, rOut, other);
                // The parameter Class is also passed through the stream pair, just like the
                // argument.
                argTypes[0] = (Class)p4_replicateWithStreams(rIn, rOut, (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject"))));
                try {
                    // Method.invoke returns the primitive result boxed as a Boolean.
                    return ((Boolean)p4_invokeReflect(delegate, "isIdentical", args, argTypes)).booleanValue();
                }
                catch(NoSuchMethodException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    // isIdentical declares only RemoteException, so that alone is rethrown as
                    // itself.
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <isIdentical>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <isIdentical>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        Call call = null;
        try {
                // 4 is the position of "isIdentical(javax.ejb.EJBObject)" in operations.
                call = p4_newCall(4);
                // other goes out through writeObject, so it must be something the call's object
                // stream can write.
                ObjectOutput o0 = call.getOutputStream();
                o0.writeObject(other);
            p4_invoke(call);
                // The answer is a single primitive, read with readBoolean rather than readObject.
                // ObjectInput extends DataInput, so this cast holds wherever the ObjectInput casts
                // in the other methods hold.
                DataInput o1 = (DataInput)call.getResultStream();
            // The boolean is returned directly, since no narrowing step applies to a primitive
            // result.
            return o1.readBoolean();
        }
        catch(RemoteException re) {
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            // Example: an EOFException from readBoolean is an IOException, not a RuntimeException,
            // so it is wrapped below instead of rethrown.
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Logs on with user name, credentials and token as operation 5. LogonException and
     * ComponentNotFoundException reach the caller as their own types on both paths, as does
     * RemoteException.
     */
    public com.brabelia.platform.security.api.BrabeLiaSessionID logon(java.lang.String userName, com.brabelia.platform.security.api.Credentials credentials, java.io.Serializable token, java.lang.String applicationName, boolean flag) throws com.brabelia.api.exception.security.LogonException, com.brabelia.api.exception.ComponentNotFoundException, RemoteException {
        // Each of the three logon overloads repeats this layout with its own set of replicated
        // arguments and its own operation number.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                // Only credentials and token pass through p4_replicateWithStreams. userName,
                // applicationName and flag reach the delegate as given.
                LogonAPI serverObj = (LogonAPI)delegate;
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    // The replicate stream pair is created only after the LogonAPI cast, so when
                    // the cast fails the fallback builds a fresh pair.
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // The session ID from the delegate goes through p4_replicate and is then narrowed
                // to BrabeLiaSessionID.
                return (com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicate(serverObj.logon(userName, (com.brabelia.platform.security.api.Credentials)broker.narrow(p4_replicateWithStreams(rIn, rOut, credentials), (credentialsClass != null ? credentialsClass : (credentialsClass = classForName("com.brabelia.platform.security.api.Credentials")))), (java.io.Serializable)broker.narrow(p4_replicateWithStreams(rIn, rOut, token), (serializableClass != null ? serializableClass : (serializableClass = classForName("java.io.Serializable")))), applicationName, flag)), (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
            }
            catch(ClassCastException cce) {
                // Five slots follow logon's parameter order. argTypes is what makes the reflective
                // lookup pick this overload out of the three logon methods.
                Object args[] = new Object[5];
                // argTypes for the String parameters use stringClass directly, while the
                // Credentials and Serializable Classes go through p4_replicateWithStreams.
                Class argTypes[] = new Class[5];
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // userName and applicationName enter args as given, the same as on the direct
                // path.
                args[0] = userName;
                // credentials and token are replicated but not narrowed here, unlike the direct
                // call, where each is narrowed to its parameter type.
                args[1] = p4_replicateWithStreams(rIn, rOut, credentials);
                args[2] = p4_replicateWithStreams(rIn, rOut, token);
                args[3] = applicationName;
                // Method.invoke takes the boolean as a boxed object and unboxes it for the
                // primitive parameter.
                args[4] = new Boolean(flag);
                argTypes[0] = (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                argTypes[1] = (Class)p4_replicateWithStreams(rIn, rOut, (credentialsClass != null ? credentialsClass : (credentialsClass = classForName("com.brabelia.platform.security.api.Credentials"))));
                // The parameter Class is Serializable, the declared type, and not the runtime
                // class of token. The lookup therefore matches the declared signature whatever
                // object token is.
                argTypes[2] = (Class)p4_replicateWithStreams(rIn, rOut, (serializableClass != null ? serializableClass : (serializableClass = classForName("java.io.Serializable"))));
                argTypes[3] = (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                // Boolean.TYPE is the primitive boolean class. The lookup therefore matches
                // logon(..., boolean) and would not match a parameter of type Boolean.
                argTypes[4] = Boolean.TYPE;
                try {
                    // The returned session ID gets p4_replicate and narrowing, the same two steps
                    // as on the direct path.
                    return (com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicate(p4_invokeReflect(delegate, "logon", args, argTypes)), (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
                }
                catch(NoSuchMethodException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    // The declared exceptions are tested in this order. Anything not among them
                    // becomes a P4RuntimeException.
                    if(e0 instanceof com.brabelia.api.exception.security.LogonException)
                        throw (com.brabelia.api.exception.security.LogonException)e0;
                    if(e0 instanceof com.brabelia.api.exception.ComponentNotFoundException)
                        throw (com.brabelia.api.exception.ComponentNotFoundException)e0;
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    // Example: an IllegalStateException thrown by the delegate's logon fails all
                    // three tests and is wrapped here.
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <logon>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(com.brabelia.api.exception.security.LogonException re) {
                broker.log("P4 Call exception: Exception in execute <logon>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                // A LogonException from serverObj.logon reaches the caller as a LogonException,
                // after logging and replication.
                throw (com.brabelia.api.exception.security.LogonException)p4_replicate(re);
            }
            catch(com.brabelia.api.exception.ComponentNotFoundException re) {
                broker.log("P4 Call exception: Exception in execute <logon>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.ComponentNotFoundException)p4_replicate(re);
            }
            catch(RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <logon>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        // This point is reached only when isLocal is false.
        Call call = null;
        try {
                // 5 is the position of the five-parameter logon signature in operations.
                call = p4_newCall(5);
                // Arguments are written in parameter order, with flag written as a primitive
                // through writeBoolean. The receiving side has to read them in this same order and
                // form.
                ObjectOutput o0 = call.getOutputStream();
                o0.writeObject(userName);
                o0.writeObject(credentials);
                o0.writeObject(token);
                o0.writeObject(applicationName);
                o0.writeBoolean(flag);
            p4_invoke(call);
                ObjectInput o1 = (ObjectInput)call.getResultStream();
            // The session ID is the one object read back from the result stream.
            Object result = o1.readObject();
            com.brabelia.platform.security.api.BrabeLiaSessionID exc0;
            try {
                // A null session ID passes the cast and is returned as null.
                exc0 = (com.brabelia.platform.security.api.BrabeLiaSessionID)result;
            }
            catch(ClassCastException cce) {
                exc0 = (com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(result, (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
            }
            return exc0;
        }
        catch(com.brabelia.api.exception.security.LogonException re) {
            // The three declared exceptions are caught ahead of catch(Exception), so none of them
            // is wrapped on this path.
            throw re;
        }
        catch(com.brabelia.api.exception.ComponentNotFoundException re) {
            throw re;
        }
        catch(RemoteException re) {
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            // Example: an IOException while writing credentials is not a RuntimeException, so it
            // is wrapped below. p4_done still runs, since call is already set.
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Logs on with a token alone as operation 6, without a user name or credentials. The exception
     * handling is the same as in the other logon methods.
     */
    public com.brabelia.platform.security.api.BrabeLiaSessionID logon(java.io.Serializable token, java.lang.String applicationName, boolean flag) throws com.brabelia.api.exception.security.LogonException, com.brabelia.api.exception.ComponentNotFoundException, RemoteException {
        // Same layout as the five-parameter logon, with token as the only replicated argument and
        // operation 6.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                // Only token is replicated. applicationName and flag reach the delegate as given.
                LogonAPI serverObj = (LogonAPI)delegate;
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // The replicated token is narrowed to Serializable before the delegate sees it.
                // The returned session ID is replicated and narrowed afterwards.
                return (com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicate(serverObj.logon((java.io.Serializable)broker.narrow(p4_replicateWithStreams(rIn, rOut, token), (serializableClass != null ? serializableClass : (serializableClass = classForName("java.io.Serializable")))), applicationName, flag)), (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
            }
            catch(ClassCastException cce) {
                // Three slots for logon(Serializable, String, boolean). This parameter list is
                // what separates this call from the other two overloads.
                Object args[] = new Object[3];
                Class argTypes[] = new Class[3];
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // Slots follow the parameter order: token, then applicationName, then flag.
                args[0] = p4_replicateWithStreams(rIn, rOut, token);
                args[1] = applicationName;
                // flag is boxed because args holds objects. argTypes[2] below still names the
                // primitive type.
                args[2] = new Boolean(flag);
                // The Serializable Class goes through the same stream pair as token, right after
                // it.
                argTypes[0] = (Class)p4_replicateWithStreams(rIn, rOut, (serializableClass != null ? serializableClass : (serializableClass = classForName("java.io.Serializable"))));
                argTypes[1] = (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                argTypes[2] = Boolean.TYPE;
                try {
                    return (com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicate(p4_invokeReflect(delegate, "logon", args, argTypes)), (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
                }
                catch(NoSuchMethodException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    // LogonException is tested before ComponentNotFoundException, in the same
                    // order as in the five-parameter logon.
                    if(e0 instanceof com.brabelia.api.exception.security.LogonException)
                        throw (com.brabelia.api.exception.security.LogonException)e0;
                    if(e0 instanceof com.brabelia.api.exception.ComponentNotFoundException)
                        throw (com.brabelia.api.exception.ComponentNotFoundException)e0;
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <logon>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(com.brabelia.api.exception.security.LogonException re) {
                broker.log("P4 Call exception: Exception in execute <logon>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.LogonException)p4_replicate(re);
            }
            catch(com.brabelia.api.exception.ComponentNotFoundException re) {
                broker.log("P4 Call exception: Exception in execute <logon>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.ComponentNotFoundException)p4_replicate(re);
            }
            catch(RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <logon>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        // This point is reached only when isLocal is false.
        Call call = null;
        try {
                // 6 is the position of the three-parameter logon signature in operations.
                call = p4_newCall(6);
                // The write order is token, then applicationName, then flag as a primitive.
                ObjectOutput o0 = call.getOutputStream();
                o0.writeObject(token);
                o0.writeObject(applicationName);
                o0.writeBoolean(flag);
            p4_invoke(call);
                ObjectInput o1 = (ObjectInput)call.getResultStream();
            // One object is read back, and it is cast to the session ID type below.
            Object result = o1.readObject();
            com.brabelia.platform.security.api.BrabeLiaSessionID exc0;
            try {
                exc0 = (com.brabelia.platform.security.api.BrabeLiaSessionID)result;
            }
            catch(ClassCastException cce) {
                exc0 = (com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(result, (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
            }
            return exc0;
        }
        catch(com.brabelia.api.exception.security.LogonException re) {
            // Declared exceptions pass through unwrapped and unlogged on the remote path.
            throw re;
        }
        catch(com.brabelia.api.exception.ComponentNotFoundException re) {
            throw re;
        }
        catch(RemoteException re) {
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            // Example: a ClassNotFoundException while reading the session ID is checked, so it is
            // wrapped below.
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Logs on with a user name and credentials but no token, as operation 7.
     */
    public com.brabelia.platform.security.api.BrabeLiaSessionID logon(java.lang.String userName, com.brabelia.platform.security.api.Credentials credentials, java.lang.String applicationName, boolean flag) throws com.brabelia.api.exception.security.LogonException, com.brabelia.api.exception.ComponentNotFoundException, RemoteException {
        // Same layout as the five-parameter logon without the token, using operation 7.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                // Only credentials is replicated. userName, applicationName and flag go as given.
                LogonAPI serverObj = (LogonAPI)delegate;
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // credentials is narrowed to Credentials after replication, while userName and
                // applicationName reach the delegate unchanged.
                return (com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicate(serverObj.logon(userName, (com.brabelia.platform.security.api.Credentials)broker.narrow(p4_replicateWithStreams(rIn, rOut, credentials), (credentialsClass != null ? credentialsClass : (credentialsClass = classForName("com.brabelia.platform.security.api.Credentials")))), applicationName, flag)), (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
            }
            catch(ClassCastException cce) {
                // Four slots for logon(String, Credentials, String, boolean).
                Object args[] = new Object[4];
                Class argTypes[] = new Class[4];
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // The slot layout is the five-parameter one minus the token slot: userName,
                // credentials, applicationName, flag.
                args[0] = userName;
                args[1] = p4_replicateWithStreams(rIn, rOut, credentials);
                args[2] = applicationName;
                args[3] = new Boolean(flag);
                argTypes[0] = (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                argTypes[1] = (Class)p4_replicateWithStreams(rIn, rOut, (credentialsClass != null ? credentialsClass : (credentialsClass = classForName("com.brabelia.platform.security.api.Credentials"))));
                argTypes[2] = (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                // Boolean.TYPE keeps the match on the primitive boolean parameter, as in the other
                // logon overloads.
                argTypes[3] = Boolean.TYPE;
                try {
                    return (com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicate(p4_invokeReflect(delegate, "logon", args, argTypes)), (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
                }
                catch(NoSuchMethodException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    // These are the same three tests as in the other logon methods, in the same
                    // order.
                    if(e0 instanceof com.brabelia.api.exception.security.LogonException)
                        throw (com.brabelia.api.exception.security.LogonException)e0;
                    if(e0 instanceof com.brabelia.api.exception.ComponentNotFoundException)
                        throw (com.brabelia.api.exception.ComponentNotFoundException)e0;
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <logon>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(com.brabelia.api.exception.security.LogonException re) {
                broker.log("P4 Call exception: Exception in execute <logon>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.LogonException)p4_replicate(re);
            }
            catch(com.brabelia.api.exception.ComponentNotFoundException re) {
                broker.log("P4 Call exception: Exception in execute <logon>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.ComponentNotFoundException)p4_replicate(re);
            }
            catch(RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <logon>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        Call call = null;
        try {
                // 7 is the position of the four-parameter logon signature in operations.
                call = p4_newCall(7);
                // The write order is userName, credentials, applicationName, then flag as a
                // primitive.
                ObjectOutput o0 = call.getOutputStream();
                // Four values are written, one fewer than for operation 5, since there is no
                // token.
                o0.writeObject(userName);
                o0.writeObject(credentials);
                o0.writeObject(applicationName);
                o0.writeBoolean(flag);
            p4_invoke(call);
                ObjectInput o1 = (ObjectInput)call.getResultStream();
            // The single object read back is the session ID.
            Object result = o1.readObject();
            com.brabelia.platform.security.api.BrabeLiaSessionID exc0;
            try {
                // A null result passes the cast and is returned as null.
                exc0 = (com.brabelia.platform.security.api.BrabeLiaSessionID)result;
            }
            catch(ClassCastException cce) {
                exc0 = (com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(result, (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
            }
            return exc0;
        }
        catch(com.brabelia.api.exception.security.LogonException re) {
            throw re;
        }
        catch(com.brabelia.api.exception.ComponentNotFoundException re) {
            throw re;
        }
        catch(RemoteException re) {
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Ends a session as operation 8. InvalidSessionException and ComponentNotFoundException reach
     * the caller as their own types.
     */
    public void logoff(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.ComponentNotFoundException, RemoteException {
        // logoff is void, so the direct and reflective branches each return explicitly. That keeps
        // the remote path from running as well.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                LogonAPI serverObj = (LogonAPI)delegate;
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // The replicated session ID is narrowed to BrabeLiaSessionID before the delegate
                // sees it.
                serverObj.logoff((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(rIn, rOut, sessionID), (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")))));
                // Returning here keeps the local call from also running the remote path.
                return;
            }
            catch(ClassCastException cce) {
                Object args[] = new Object[1];
                Class argTypes[] = new Class[1];
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // args[0] carries the replicated session ID without narrowing, unlike the direct
                // call.
                args[0] = p4_replicateWithStreams(rIn, rOut, sessionID);
                argTypes[0] = (Class)p4_replicateWithStreams(rIn, rOut, (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
                try {
                    // The reflective result is discarded because logoff is void.
                    p4_invokeReflect(delegate, "logoff", args, argTypes);
                    // Returning here keeps the reflective call from also running the remote path.
                    return;
                }
                catch(NoSuchMethodException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    // InvalidSessionException is tested first, then ComponentNotFoundException,
                    // then RemoteException. Anything else is wrapped.
                    if(e0 instanceof com.brabelia.api.exception.security.InvalidSessionException)
                        throw (com.brabelia.api.exception.security.InvalidSessionException)e0;
                    if(e0 instanceof com.brabelia.api.exception.ComponentNotFoundException)
                        throw (com.brabelia.api.exception.ComponentNotFoundException)e0;
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <logoff>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(com.brabelia.api.exception.security.InvalidSessionException re) {
                // An InvalidSessionException from the direct call is logged and replicated before
                // it is thrown.
                broker.log("P4 Call exception: Exception in execute <logoff>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(re);
            }
            catch(com.brabelia.api.exception.ComponentNotFoundException re) {
                broker.log("P4 Call exception: Exception in execute <logoff>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.ComponentNotFoundException)p4_replicate(re);
            }
            catch(RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <logoff>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        // This point is reached only when isLocal is false.
        Call call = null;
        try {
                // 8 is the position of the logoff signature in operations.
                call = p4_newCall(8);
                ObjectOutput o0 = call.getOutputStream();
                // The session ID is the only argument written.
                o0.writeObject(sessionID);
            p4_invoke(call);
                // The result stream is fetched even though logoff returns nothing.
                call.getResultStream();
        }
        catch(com.brabelia.api.exception.security.InvalidSessionException re) {
            // Declared exceptions are rethrown as received, with no logging on this path.
            throw re;
        }
        catch(com.brabelia.api.exception.ComponentNotFoundException re) {
            throw re;
        }
        catch(RemoteException re) {
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            // Example: an IOException from writeObject(sessionID) is checked and not declared, so
            // it is wrapped below.
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Ends a session for one product as operation 9. sessionID is replicated, and productName goes
     * as given.
     */
    public void logoffProduct(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID, java.lang.String productName) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.ComponentNotFoundException, RemoteException {
        // Same layout as logoff, with a second String parameter.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                LogonAPI serverObj = (LogonAPI)delegate;
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                serverObj.logoffProduct((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(rIn, rOut, sessionID), (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")))), productName);
                // Returning here keeps the local call from also running the remote path.
                return;
            }
            catch(ClassCastException cce) {
                // Two slots in parameter order: sessionID, then productName.
                Object args[] = new Object[2];
                Class argTypes[] = new Class[2];
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                args[0] = p4_replicateWithStreams(rIn, rOut, sessionID);
                args[1] = productName;
                argTypes[0] = (Class)p4_replicateWithStreams(rIn, rOut, (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
                // The String Class for productName is used directly and not replicated, as for the
                // String slots in logon.
                argTypes[1] = (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                try {
                    // The reflective result is discarded because logoffProduct is void. The return
                    // below keeps the remote path from also running.
                    p4_invokeReflect(delegate, "logoffProduct", args, argTypes);
                    return;
                }
                catch(NoSuchMethodException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    // These are the same three tests as in logoff, in the same order.
                    if(e0 instanceof com.brabelia.api.exception.security.InvalidSessionException)
                        throw (com.brabelia.api.exception.security.InvalidSessionException)e0;
                    if(e0 instanceof com.brabelia.api.exception.ComponentNotFoundException)
                        throw (com.brabelia.api.exception.ComponentNotFoundException)e0;
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <logoffProduct>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(com.brabelia.api.exception.security.InvalidSessionException re) {
                broker.log("P4 Call exception: Exception in execute <logoffProduct>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(re);
            }
            catch(com.brabelia.api.exception.ComponentNotFoundException re) {
                broker.log("P4 Call exception: Exception in execute <logoffProduct>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.ComponentNotFoundException)p4_replicate(re);
            }
            catch(RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <logoffProduct>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        Call call = null;
        try {
                // 9 is the position of "logoffProduct" in operations. sessionID is written first,
                // then productName.
                call = p4_newCall(9);
                ObjectOutput o0 = call.getOutputStream();
                o0.writeObject(sessionID);
                o0.writeObject(productName);
            p4_invoke(call);
                // The result stream is fetched even though logoffProduct returns nothing, as in
                // logoff.
                call.getResultStream();
        }
        catch(com.brabelia.api.exception.security.InvalidSessionException re) {
            throw re;
        }
        catch(com.brabelia.api.exception.ComponentNotFoundException re) {
            throw re;
        }
        catch(RemoteException re) {
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns session details as operation 10. On both paths the result is narrowed to
     * BrabeLiaSessionInfo.
     */
    public com.brabelia.platform.security.api.BrabeLiaSessionInfo getSessionInfo(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.ComponentNotFoundException, RemoteException {
        // Same layout as logoff, but a value is returned, and it is replicated and narrowed to
        // BrabeLiaSessionInfo.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                LogonAPI serverObj = (LogonAPI)delegate;
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // The session ID is narrowed before the call and the result is replicated and
                // narrowed after it, so both values pass a type step.
                return (com.brabelia.platform.security.api.BrabeLiaSessionInfo)broker.narrow(p4_replicate(serverObj.getSessionInfo((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(rIn, rOut, sessionID), (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")))))), (sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionInfo"))));
            }
            catch(ClassCastException cce) {
                Object args[] = new Object[1];
                Class argTypes[] = new Class[1];
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // The reflective branch replicates the session ID but does not narrow it.
                args[0] = p4_replicateWithStreams(rIn, rOut, sessionID);
                argTypes[0] = (Class)p4_replicateWithStreams(rIn, rOut, (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
                try {
                    return (com.brabelia.platform.security.api.BrabeLiaSessionInfo)broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getSessionInfo", args, argTypes)), (sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionInfo"))));
                }
                catch(NoSuchMethodException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    // These are the same three tests as in logoff.
                    if(e0 instanceof com.brabelia.api.exception.security.InvalidSessionException)
                        throw (com.brabelia.api.exception.security.InvalidSessionException)e0;
                    if(e0 instanceof com.brabelia.api.exception.ComponentNotFoundException)
                        throw (com.brabelia.api.exception.ComponentNotFoundException)e0;
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getSessionInfo>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(com.brabelia.api.exception.security.InvalidSessionException re) {
                broker.log("P4 Call exception: Exception in execute <getSessionInfo>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(re);
            }
            catch(com.brabelia.api.exception.ComponentNotFoundException re) {
                broker.log("P4 Call exception: Exception in execute <getSessionInfo>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.ComponentNotFoundException)p4_replicate(re);
            }
            catch(RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getSessionInfo>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        Call call = null;
        try {
                // 10 is the position of "getSessionInfo" in operations.
                call = p4_newCall(10);
                ObjectOutput o0 = call.getOutputStream();
                // The session ID is the only argument written.
                o0.writeObject(sessionID);
            p4_invoke(call);
                ObjectInput o1 = (ObjectInput)call.getResultStream();
            Object result = o1.readObject();
            com.brabelia.platform.security.api.BrabeLiaSessionInfo exc0;
            try {
                // A null result passes the cast and is returned as null. Any object of another
                // type goes to narrow.
                exc0 = (com.brabelia.platform.security.api.BrabeLiaSessionInfo)result;
            }
            catch(ClassCastException cce) {
                exc0 = (com.brabelia.platform.security.api.BrabeLiaSessionInfo)broker.narrow(result, (sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionInfo"))));
            }
            return exc0;
        }
        catch(com.brabelia.api.exception.security.InvalidSessionException re) {
            throw re;
        }
        catch(com.brabelia.api.exception.ComponentNotFoundException re) {
            throw re;
        }
        catch(RemoteException re) {
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the principal for a session as operation 11. On both paths the result is narrowed to
     * BrabeLiaPrincipal.
     */
    public com.brabelia.platform.security.api.BrabeLiaPrincipal getPrincipal(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.ComponentNotFoundException, RemoteException {
        // Same shape as getSessionInfo. Only the method name, operation 11 and the principalClass
        // target differ.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                LogonAPI serverObj = (LogonAPI)delegate;
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                return (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(p4_replicate(serverObj.getPrincipal((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(rIn, rOut, sessionID), (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")))))), (principalClass != null ? principalClass : (principalClass = classForName("com.brabelia.platform.security.api.BrabeLiaPrincipal"))));
            }
            catch(ClassCastException cce) {
                Object args[] = new Object[1];
                Class argTypes[] = new Class[1];
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                args[0] = p4_replicateWithStreams(rIn, rOut, sessionID);
                argTypes[0] = (Class)p4_replicateWithStreams(rIn, rOut, (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
                try {
                    // The reflective result is replicated and then narrowed to BrabeLiaPrincipal.
                    return (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getPrincipal", args, argTypes)), (principalClass != null ? principalClass : (principalClass = classForName("com.brabelia.platform.security.api.BrabeLiaPrincipal"))));
                }
                catch(NoSuchMethodException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    // These are the same three tests as in getSessionInfo.
                    if(e0 instanceof com.brabelia.api.exception.security.InvalidSessionException)
                        throw (com.brabelia.api.exception.security.InvalidSessionException)e0;
                    if(e0 instanceof com.brabelia.api.exception.ComponentNotFoundException)
                        throw (com.brabelia.api.exception.ComponentNotFoundException)e0;
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(com.brabelia.api.exception.security.InvalidSessionException re) {
                broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(re);
            }
            catch(com.brabelia.api.exception.ComponentNotFoundException re) {
                broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.ComponentNotFoundException)p4_replicate(re);
            }
            catch(RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        Call call = null;
        try {
                // 11 is the position of "getPrincipal" in operations.
                call = p4_newCall(11);
                ObjectOutput o0 = call.getOutputStream();
                // The session ID is the only argument written.
                o0.writeObject(sessionID);
            p4_invoke(call);
                ObjectInput o1 = (ObjectInput)call.getResultStream();
            Object result = o1.readObject();
            com.brabelia.platform.security.api.BrabeLiaPrincipal exc0;
            try {
                // A null result passes the cast and is returned as null.
                exc0 = (com.brabelia.platform.security.api.BrabeLiaPrincipal)result;
            }
            catch(ClassCastException cce) {
                exc0 = (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(result, (principalClass != null ? principalClass : (principalClass = classForName("com.brabelia.platform.security.api.BrabeLiaPrincipal"))));
            }
            return exc0;
        }
        catch(com.brabelia.api.exception.security.InvalidSessionException re) {
            throw re;
        }
        catch(com.brabelia.api.exception.ComponentNotFoundException re) {
            throw re;
        }
        catch(RemoteException re) {
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns an Encryptor as operation 12. It declares CryptoException in place of the session
     * exceptions. With no arguments, the local path makes no replicate streams.
     */
    public com.brabelia.common.util.crypto.Encryptor getEncryptor() throws com.brabelia.common.util.crypto.CryptoException, RemoteException {
        // Same layout as getEJBHome with no arguments, except that CryptoException is passed
        // through as a declared type.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                LogonAPI serverObj = (LogonAPI)delegate;
                // Only the returned Encryptor passes through p4_replicate and narrow.
                return (com.brabelia.common.util.crypto.Encryptor)broker.narrow(p4_replicate(serverObj.getEncryptor()), (encryptorClass != null ? encryptorClass : (encryptorClass = classForName("com.brabelia.common.util.crypto.Encryptor"))));
            }
            catch(ClassCastException cce) {
                // Empty arrays select the no-argument getEncryptor by name.
                Object args[] = new Object[0];
                Class argTypes[] = new Class[0];
                try {
                    return (com.brabelia.common.util.crypto.Encryptor)broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getEncryptor", args, argTypes)), (encryptorClass != null ? encryptorClass : (encryptorClass = classForName("com.brabelia.common.util.crypto.Encryptor"))));
                }
                catch(NoSuchMethodException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    // CryptoException is tested before RemoteException, and any other exception
                    // from the delegate is wrapped.
                    if(e0 instanceof com.brabelia.common.util.crypto.CryptoException)
                        throw (com.brabelia.common.util.crypto.CryptoException)e0;
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getEncryptor>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(com.brabelia.common.util.crypto.CryptoException re) {
                // A CryptoException from the direct call is logged and replicated before it is
                // thrown.
                broker.log("P4 Call exception: Exception in execute <getEncryptor>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.common.util.crypto.CryptoException)p4_replicate(re);
            }
            catch(RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getEncryptor>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        Call call = null;
        try {
                // 12 is the position of "getEncryptor()" in operations. Nothing is written.
                call = p4_newCall(12);
                call.getOutputStream();
            p4_invoke(call);
                ObjectInput o1 = (ObjectInput)call.getResultStream();
            // The single object read back is the Encryptor.
            Object result = o1.readObject();
            com.brabelia.common.util.crypto.Encryptor exc0;
            try {
                exc0 = (com.brabelia.common.util.crypto.Encryptor)result;
            }
            catch(ClassCastException cce) {
                exc0 = (com.brabelia.common.util.crypto.Encryptor)broker.narrow(result, (encryptorClass != null ? encryptorClass : (encryptorClass = classForName("com.brabelia.common.util.crypto.Encryptor"))));
            }
            return exc0;
        }
        catch(com.brabelia.common.util.crypto.CryptoException re) {
            // CryptoException is caught ahead of catch(Exception), so it is not wrapped.
            throw re;
        }
        catch(RemoteException re) {
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Checks a session as operation 13. Since it is void, a failure reaches the caller only as an
     * exception.
     */
    public void ping(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.ComponentNotFoundException, RemoteException {
        // Same layout as logoff: one replicated session ID and no result.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                LogonAPI serverObj = (LogonAPI)delegate;
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // The session ID is narrowed after replication, and the direct call returns
                // nothing.
                serverObj.ping((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(rIn, rOut, sessionID), (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")))));
                // Returning here keeps the local call from also running the remote path.
                return;
            }
            catch(ClassCastException cce) {
                Object args[] = new Object[1];
                Class argTypes[] = new Class[1];
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                args[0] = p4_replicateWithStreams(rIn, rOut, sessionID);
                argTypes[0] = (Class)p4_replicateWithStreams(rIn, rOut, (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
                try {
                    // The reflective result is discarded because ping is void.
                    p4_invokeReflect(delegate, "ping", args, argTypes);
                    return;
                }
                catch(NoSuchMethodException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    // These are the same three tests as in logoff.
                    if(e0 instanceof com.brabelia.api.exception.security.InvalidSessionException)
                        throw (com.brabelia.api.exception.security.InvalidSessionException)e0;
                    if(e0 instanceof com.brabelia.api.exception.ComponentNotFoundException)
                        throw (com.brabelia.api.exception.ComponentNotFoundException)e0;
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <ping>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(com.brabelia.api.exception.security.InvalidSessionException re) {
                broker.log("P4 Call exception: Exception in execute <ping>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(re);
            }
            catch(com.brabelia.api.exception.ComponentNotFoundException re) {
                broker.log("P4 Call exception: Exception in execute <ping>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.ComponentNotFoundException)p4_replicate(re);
            }
            catch(RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <ping>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        Call call = null;
        try {
                // 13 is the position of "ping" in operations.
                call = p4_newCall(13);
                ObjectOutput o0 = call.getOutputStream();
                o0.writeObject(sessionID);
            p4_invoke(call);
                // The call succeeds only if p4_invoke and this fetch both complete without an
                // exception.
                call.getResultStream();
        }
        catch(com.brabelia.api.exception.security.InvalidSessionException re) {
            throw re;
        }
        catch(com.brabelia.api.exception.ComponentNotFoundException re) {
            throw re;
        }
        catch(RemoteException re) {
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns release information as operation 14. It declares ComponentCommunicationException in
     * place of ComponentNotFoundException, and the handlers on both paths pass through exactly
     * that set.
     */
    public java.util.Collection getReleaseInfos(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.ComponentCommunicationException, RemoteException {
        // Same layout as getSessionInfo, with java.util.Collection as the result type.
        if(isLocal) {
            if(p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                LogonAPI serverObj = (LogonAPI)delegate;
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // The session ID is narrowed before the call, and the returned Collection is
                // replicated and narrowed to Collection after it.
                return (java.util.Collection)broker.narrow(p4_replicate(serverObj.getReleaseInfos((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(rIn, rOut, sessionID), (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")))))), (collectionClass != null ? collectionClass : (collectionClass = classForName("java.util.Collection"))));
            }
            catch(ClassCastException cce) {
                Object args[] = new Object[1];
                Class argTypes[] = new Class[1];
                    ReplicateOutputStream rOut = p4_getReplicateOutput();
                    ReplicateInputStream rIn = p4_getReplicateInput(rOut);
                // args[0] carries the replicated session ID without narrowing, unlike the direct
                // call.
                args[0] = p4_replicateWithStreams(rIn, rOut, sessionID);
                argTypes[0] = (Class)p4_replicateWithStreams(rIn, rOut, (sessionIdClass != null ? sessionIdClass : (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
                try {
                    return (java.util.Collection)broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getReleaseInfos", args, argTypes)), (collectionClass != null ? collectionClass : (collectionClass = classForName("java.util.Collection"))));
                }
                catch(NoSuchMethodException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e0);
                }
                catch(IllegalAccessException e0) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e0);
                }
                catch(InvocationTargetException ite) {
                    Throwable e0 = (Throwable)p4_replicate(ite.getTargetException());
                    if(e0 instanceof com.brabelia.api.exception.security.InvalidSessionException)
                        throw (com.brabelia.api.exception.security.InvalidSessionException)e0;
                    // ComponentCommunicationException takes the place that
                    // ComponentNotFoundException has in the other session methods.
                    if(e0 instanceof com.brabelia.api.exception.ComponentCommunicationException)
                        throw (com.brabelia.api.exception.ComponentCommunicationException)e0;
                    if(e0 instanceof RemoteException)
                        throw (RemoteException)e0;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e0);
                }
            }
            catch(RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getReleaseInfos>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            }
            catch(com.brabelia.api.exception.security.InvalidSessionException re) {
                broker.log("P4 Call exception: Exception in execute <getReleaseInfos>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(re);
            }
            catch(com.brabelia.api.exception.ComponentCommunicationException re) {
                // A ComponentCommunicationException from the direct call is logged and replicated
                // before it is thrown.
                broker.log("P4 Call exception: Exception in execute <getReleaseInfos>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.ComponentCommunicationException)p4_replicate(re);
            }
            catch(RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getReleaseInfos>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(re);
            }
        }
        Call call = null;
        try {
                // 14 is the position of "getReleaseInfos" in operations, the last entry.
                call = p4_newCall(14);
                ObjectOutput o0 = call.getOutputStream();
                // The session ID is the only argument written.
                o0.writeObject(sessionID);
            p4_invoke(call);
                ObjectInput o1 = (ObjectInput)call.getResultStream();
            Object result = o1.readObject();
            java.util.Collection exc0;
            try {
                // The cast checks only that the result is a Collection. Its elements are not
                // checked.
                exc0 = (java.util.Collection)result;
            }
            catch(ClassCastException cce) {
                exc0 = (java.util.Collection)broker.narrow(result, (collectionClass != null ? collectionClass : (collectionClass = classForName("java.util.Collection"))));
            }
            return exc0;
        }
        catch(com.brabelia.api.exception.security.InvalidSessionException re) {
            throw re;
        }
        catch(com.brabelia.api.exception.ComponentCommunicationException re) {
            // ComponentCommunicationException is caught ahead of catch(Exception), so it is not
            // wrapped.
            throw re;
        }
        catch(RemoteException re) {
            throw re;
        }
        catch(Exception exception) {
            Throwable exc0;
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException)exception;
            }
            exc0 = (Throwable) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            throw (P4RuntimeException)exc0;
        }
        finally {
            if(call != null) {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * The position of each signature in this array is the number its method passes to p4_newCall:
     * remove is 0, getEJBHome is 1, and so on up to getReleaseInfos at 14. Adding, removing or
     * reordering an entry without changing those numbers makes a method run under another method's
     * entry. The three logon overloads share a name, so only the full parameter list tells entries
     * 5, 6 and 7 apart.
     */
    private static final String operations[] = {
        "remove()",
        "getEJBHome()",
        "getPrimaryKey()",
        "getHandle()",
        "isIdentical(javax.ejb.EJBObject)",
        "logon(java.lang.String,com.brabelia.platform.security.api.Credentials,java.io.Serializable,java.lang.String,boolean)",
        "logon(java.io.Serializable,java.lang.String,boolean)",
        "logon(java.lang.String,com.brabelia.platform.security.api.Credentials,java.lang.String,boolean)",
        "logoff(com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "logoffProduct(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String)",
        "getSessionInfo(com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "getPrincipal(com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "getEncryptor()",
        "ping(com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "getReleaseInfos(com.brabelia.platform.security.api.BrabeLiaSessionID)"
    };

    /**
     * These Class objects are loaded lazily by classForName on first use and then reused. Each use
     * site reads the field, loads the class if the field is null, and stores it. Two threads
     * racing on a first use each call Class.forName, and both store the Class resolved through
     * this stub's loader.
     */
    static Class runtimeExceptionClass;
    /**
     * Narrowing target for getEJBHome results on both paths.
     */
    static Class ejbHomeClass;
    /**
     * Used only by getPrimaryKey.
     */
    static Class objectClass;
    /**
     * Narrowing target for getHandle results.
     */
    static Class handleClass;
    /**
     * Used only by isIdentical, both as a narrowing target and, after replication, as the
     * reflective parameter type.
     */
    static Class ejbObjectClass;
    /**
     * Used by the logon overloads that take credentials, both as a narrowing target and, after
     * replication, as a parameter type.
     */
    static Class credentialsClass;
    /**
     * Used for the token parameter in operations 5 and 6.
     */
    static Class serializableClass;
    /**
     * The most widely shared field: the narrowing target for logon results and the parameter type
     * for every method that takes a session ID.
     */
    static Class sessionIdClass;
    /**
     * Used only as a reflective parameter type for String arguments, and never replicated.
     */
    static Class stringClass;
    /**
     * Used only by getSessionInfo.
     */
    static Class sessionInfoClass;
    /**
     * Used only by getPrincipal.
     */
    static Class principalClass;
    /**
     * Used only by getEncryptor.
     */
    static Class encryptorClass;
    /**
     * Used only by getReleaseInfos.
     */
    static Class collectionClass;

    /**
     * Class.forName(String) resolves the name through the loader that defined this stub. A missing
     * class becomes NoClassDefFoundError, which is an Error. It therefore passes through every
     * catch(Exception) and catch(RuntimeException) in the methods above instead of being wrapped
     * or logged.
     */
    static Class classForName(String s) {
        // Only ClassNotFoundException is caught. Other failures from Class.forName, such as a
        // LinkageError, propagate unchanged.
        try {
            // Every name passed here is a fixed literal in this class. For example,
            // java.lang.String resolves to String.class.
            return Class.forName(s);
        }
        catch(ClassNotFoundException e) {
            // Only the message survives, because the ClassNotFoundException is not attached as a
            // cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
