/*
 * Acts as a client-side proxy that implements DeployCallback by forwarding each of its nine
 * callback methods either to an object in the same process or across the P4 remote-call layer.
 * Every method first tests the isLocal flag. When it is set, the method resolves the target
 * through p4remote.delegate(), checks permission using the method's signature text, passes the
 * argument through replicate streams and calls the target directly, using reflection if the target
 * cannot be cast to DeployCallback. Otherwise the method opens a call numbered by its index in the
 * operations table, writes its single argument, invokes the call and releases it in a finally
 * block. Class objects used for narrowing and reflection are looked up lazily through classForName
 * and cached in static fields.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.ProgressEvent;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * Holds no instance state of its own: isLocal, p4remote and broker, along with newCall, invoke,
 * done, replicate, replicateWithStreams and invokeReflect, are not declared here and come from
 * StubBase. All nine public methods share the same two-path shape. A change to one path, such as
 * an error key or the cleanup order, has to be repeated in every method to keep them consistent.
 */
public class DeployCallback_Stub extends StubBase
        implements DeployCallback
{

    /**
     * Assigns no fields, so isLocal, p4remote and broker hold whatever the superclass provides;
     * this class never sets them.
     */
    public DeployCallback_Stub()
    {
    }

    /**
     * Returns the shared static array itself, not a copy, so writing into the returned array
     * changes it for every instance of this stub.
     */
    public Operation[] getOperations()
    {
        return operations;
    }

    public void processContainerEvent(ProgressEvent progressevent)
    {
        // Stays null until the delegate is resolved, and the reflective fallback reuses it because
        // that fallback must reach the same target object.
        Remote remote = null;
        // When true, every branch inside this block returns or throws. The remote-call code after
        // the block therefore runs only when isLocal is false.
        if(isLocal)
        {
            // No local target is bound, so the method fails at once with a broker exception under
            // key p4_0020 and no cause.
            if(p4remote == null)
                throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
            try
            {
                // delegate() runs before checkPermission. A delegate that no longer exists is
                // therefore reported under the same p4_0020 key as a null p4remote, and no
                // permission check happens.
                remote = p4remote.delegate();
                // The permission name is the exact text of operations[0]; keep the two in step if
                // the signature ever changes.
                p4remote.checkPermission("processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)");
            }
            catch(NoSuchObjectException nsoexception)
            {
                throw (P4RuntimeException)broker.getException(1, "p4_0020", nsoexception);
            }
            try
            {
                // A failed cast here is not treated as an error; it routes control to the
                // reflective path in the ClassCastException handler.
                DeployCallback deploycallback = (DeployCallback)remote;
                ReplicateOutputStream replicateoutputstream = getReplicateOutput();
                // getReplicateInput takes the output stream just created, so the pair is built
                // together for one replicateWithStreams call.
                ReplicateInputStream replicateinputstream = getReplicateInput(replicateoutputstream);
                // The delegate receives the object returned by replicateWithStreams, narrowed to
                // ProgressEvent, not the caller's argument reference. The ProgressEvent Class is
                // looked up on first use and cached in its static field.
                deploycallback.processContainerEvent((ProgressEvent)broker.narrow(replicateWithStreams(replicateinputstream, replicateoutputstream, progressevent), class$com$sap$engine$services$deploy$container$ProgressEvent != null ? class$com$sap$engine$services$deploy$container$ProgressEvent : (class$com$sap$engine$services$deploy$container$ProgressEvent = classForName("com.sap.engine.services.deploy.container.ProgressEvent"))));
                return;
            }
            catch(ClassCastException classcastexception)
            {
                // This handler is entered for any ClassCastException raised in the try block
                // above, not only one from the cast of remote. It obtains a fresh stream pair
                // instead of reusing the pair from the direct attempt.
                ReplicateOutputStream replicateoutputstream1 = getReplicateOutput();
                ReplicateInputStream replicateinputstream1 = getReplicateInput(replicateoutputstream1);
                Object params[] = new Object[1];
                Class paramTypes[] = new Class[1];
                // The argument and then its declared Class both go through the same stream pair
                // before reflection looks the method up by name and that one parameter type.
                params[0] = replicateWithStreams(replicateinputstream1, replicateoutputstream1, progressevent);
                paramTypes[0] = (Class)replicateWithStreams(replicateinputstream1, replicateoutputstream1, class$com$sap$engine$services$deploy$container$ProgressEvent != null ? class$com$sap$engine$services$deploy$container$ProgressEvent : (class$com$sap$engine$services$deploy$container$ProgressEvent = classForName("com.sap.engine.services.deploy.container.ProgressEvent")));
                try
                {
                    // The delegate, the method name and the one-element argument and type arrays
                    // are handed to invokeReflect. The catches below map each reflection failure
                    // to its own broker key.
                    invokeReflect(remote, "processContainerEvent", params, paramTypes);
                    return;
                }
                catch(NoSuchMethodException nsmexception)
                {
                    // Key p4_0022 covers a missing method, p4_0024 covers denied access and
                    // p4_0026 covers an exception thrown by the target. These three use
                    // P4ObjectBroker.init() rather than the inherited broker field.
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsmexception);
                }
                catch(IllegalAccessException illegalaccessexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                }
                catch(InvocationTargetException invocationtargetexception)
                {
                    // The target's own exception is unwrapped from InvocationTargetException and
                    // passed through replicate before it becomes the cause, so the caller sees
                    // that throwable rather than the reflection wrapper.
                    Throwable throwable = (Throwable)replicate(invocationtargetexception.getTargetException());
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch(RuntimeException runtimeexception)
            {
                // Only runtime exceptions from the direct-call attempt reach this handler, because
                // exceptions thrown inside the sibling ClassCastException handler are not caught
                // here. They are logged with the P4ObjectBroker.debug setting and then rethrown
                // unchanged.
                broker.log("P4 Call exception: Exception in execute <processContainerEvent>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            }
        }
        // Remote path. call starts as null so the finally block can tell whether newCall produced
        // a Call that needs cleanup.
        Call call = null;
        try
        {
            // The number 0 matches this method's position in the operations array, where
            // processContainerEvent is the first entry.
            call = newCall(0);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            // The single argument is the whole request payload; nothing else is written into the
            // call.
            p4objectoutput.writeObject(progressevent);
            invoke(call);
            // The method returns void, yet the result stream is still fetched after invoke, and
            // its value is discarded.
            call.getResultStream();
        }
        catch(Exception exception)
        {
            // Acts as an instanceof RuntimeException test, using a lazily cached RuntimeException
            // Class. Unchecked exceptions pass through unchanged, while any checked exception from
            // newCall, writeObject, invoke or getResultStream is wrapped under broker key p4_0011.
            if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass()))
                throw (RuntimeException)exception;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally
        {
            // Runs on both success and failure, so a call that was created is always finished and
            // its input stream released before the method exits.
            if(call != null) done(call);
            if(call != null) call.releaseInputStream();
        }
    }

    /**
     * Forwards an application-level DeployEvent through the same local-or-remote dispatch. The
     * cached DeployEvent Class is shared with the five other DeployEvent methods, so whichever
     * method runs first performs the classForName lookup.
     */
    public void processApplicationEvent(DeployEvent deployevent)
    {
        Remote remote = null;
        if(isLocal)
        {
            // p4remote is tested before any delegate lookup. The null case and a vanished delegate
            // share key p4_0020, and only the second carries a cause.
            if(p4remote == null)
                throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
            try
            {
                remote = p4remote.delegate();
                // This signature text is identical to operations[1], the entry that index 1
                // selects on the remote path.
                p4remote.checkPermission("processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)");
            }
            catch(NoSuchObjectException nsoexception)
            {
                throw (P4RuntimeException)broker.getException(1, "p4_0020", nsoexception);
            }
            try
            {
                DeployCallback deploycallback = (DeployCallback)remote;
                ReplicateOutputStream replicateoutputstream = getReplicateOutput();
                ReplicateInputStream replicateinputstream = getReplicateInput(replicateoutputstream);
                // The replicated event is narrowed to DeployEvent, not ProgressEvent, before the
                // direct call.
                deploycallback.processApplicationEvent((DeployEvent)broker.narrow(replicateWithStreams(replicateinputstream, replicateoutputstream, deployevent), class$com$sap$engine$services$deploy$DeployEvent != null ? class$com$sap$engine$services$deploy$DeployEvent : (class$com$sap$engine$services$deploy$DeployEvent = classForName("com.sap.engine.services.deploy.DeployEvent"))));
                return;
            }
            catch(ClassCastException classcastexception)
            {
                ReplicateOutputStream replicateoutputstream1 = getReplicateOutput();
                ReplicateInputStream replicateinputstream1 = getReplicateInput(replicateoutputstream1);
                Object params[] = new Object[1];
                Class paramTypes[] = new Class[1];
                params[0] = replicateWithStreams(replicateinputstream1, replicateoutputstream1, deployevent);
                // The DeployEvent Class is also sent through replicateWithStreams, so reflection
                // searches with whatever Class that step returns.
                paramTypes[0] = (Class)replicateWithStreams(replicateinputstream1, replicateoutputstream1, class$com$sap$engine$services$deploy$DeployEvent != null ? class$com$sap$engine$services$deploy$DeployEvent : (class$com$sap$engine$services$deploy$DeployEvent = classForName("com.sap.engine.services.deploy.DeployEvent")));
                try
                {
                    invokeReflect(remote, "processApplicationEvent", params, paramTypes);
                    return;
                }
                catch(NoSuchMethodException nsmexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsmexception);
                }
                catch(IllegalAccessException illegalaccessexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                }
                catch(InvocationTargetException invocationtargetexception)
                {
                    Throwable throwable = (Throwable)replicate(invocationtargetexception.getTargetException());
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch(RuntimeException runtimeexception)
            {
                // The log text names the method between angle brackets, so each of the nine
                // methods writes a distinct message before rethrowing.
                broker.log("P4 Call exception: Exception in execute <processApplicationEvent>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            }
        }
        Call call = null;
        try
        {
            // Index 1 selects the second operations entry, processApplicationEvent(DeployEvent).
            call = newCall(1);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(deployevent);
            invoke(call);
            call.getResultStream();
        }
        catch(Exception exception)
        {
            // Uses the same split as every other method: runtime exceptions are rethrown as they
            // are, and checked ones are wrapped under p4_0011.
            if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass()))
                throw (RuntimeException)exception;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally
        {
            // Cleanup runs only if newCall returned a Call; if newCall itself fails, there is
            // nothing to release.
            if(call != null) done(call);
            if(call != null) call.releaseInputStream();
        }
    }

    /**
     * Forwards a service-level DeployEvent with the identical flow, its own permission and log
     * text, and operation index 2.
     */
    public void processServiceEvent(DeployEvent deployevent)
    {
        Remote remote = null;
        if(isLocal)
        {
            if(p4remote == null)
                throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
            try
            {
                remote = p4remote.delegate();
                // This signature text must stay equal to operations[2].
                p4remote.checkPermission("processServiceEvent(com.sap.engine.services.deploy.DeployEvent)");
            }
            catch(NoSuchObjectException nsoexception)
            {
                throw (P4RuntimeException)broker.getException(1, "p4_0020", nsoexception);
            }
            try
            {
                DeployCallback deploycallback = (DeployCallback)remote;
                ReplicateOutputStream replicateoutputstream = getReplicateOutput();
                ReplicateInputStream replicateinputstream = getReplicateInput(replicateoutputstream);
                // The caller's deployevent reference goes only to replicateWithStreams, and the
                // delegate receives that step's narrowed result.
                deploycallback.processServiceEvent((DeployEvent)broker.narrow(replicateWithStreams(replicateinputstream, replicateoutputstream, deployevent), class$com$sap$engine$services$deploy$DeployEvent != null ? class$com$sap$engine$services$deploy$DeployEvent : (class$com$sap$engine$services$deploy$DeployEvent = classForName("com.sap.engine.services.deploy.DeployEvent"))));
                return;
            }
            catch(ClassCastException classcastexception)
            {
                ReplicateOutputStream replicateoutputstream1 = getReplicateOutput();
                ReplicateInputStream replicateinputstream1 = getReplicateInput(replicateoutputstream1);
                Object params[] = new Object[1];
                Class paramTypes[] = new Class[1];
                params[0] = replicateWithStreams(replicateinputstream1, replicateoutputstream1, deployevent);
                // The type array holds the replicated DeployEvent Class, so the reflective lookup
                // uses one parameter of that type.
                paramTypes[0] = (Class)replicateWithStreams(replicateinputstream1, replicateoutputstream1, class$com$sap$engine$services$deploy$DeployEvent != null ? class$com$sap$engine$services$deploy$DeployEvent : (class$com$sap$engine$services$deploy$DeployEvent = classForName("com.sap.engine.services.deploy.DeployEvent")));
                try
                {
                    invokeReflect(remote, "processServiceEvent", params, paramTypes);
                    return;
                }
                catch(NoSuchMethodException nsmexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsmexception);
                }
                catch(IllegalAccessException illegalaccessexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                }
                catch(InvocationTargetException invocationtargetexception)
                {
                    Throwable throwable = (Throwable)replicate(invocationtargetexception.getTargetException());
                    // An exception thrown inside the target's processServiceEvent arrives here and
                    // is reported under p4_0026 with the replicated throwable as cause.
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch(RuntimeException runtimeexception)
            {
                broker.log("P4 Call exception: Exception in execute <processServiceEvent>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            }
        }
        Call call = null;
        try
        {
            // Index 2 is the third operations entry, processServiceEvent(DeployEvent).
            call = newCall(2);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            // No null check is made on the event in this method, on either path, before it is
            // written.
            p4objectoutput.writeObject(deployevent);
            invoke(call);
            call.getResultStream();
        }
        catch(Exception exception)
        {
            if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass()))
                throw (RuntimeException)exception;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally
        {
            // done runs before releaseInputStream, the same order used by every method.
            if(call != null) done(call);
            if(call != null) call.releaseInputStream();
        }
    }

    /**
     * Forwards a library-level DeployEvent; it differs from the other DeployEvent methods only in
     * its method name, permission text, log text and operation index 3.
     */
    public void processLibraryEvent(DeployEvent deployevent)
    {
        Remote remote = null;
        if(isLocal)
        {
            if(p4remote == null)
                throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
            try
            {
                remote = p4remote.delegate();
                // The permission text equals operations[3].
                p4remote.checkPermission("processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)");
            }
            catch(NoSuchObjectException nsoexception)
            {
                throw (P4RuntimeException)broker.getException(1, "p4_0020", nsoexception);
            }
            try
            {
                DeployCallback deploycallback = (DeployCallback)remote;
                ReplicateOutputStream replicateoutputstream = getReplicateOutput();
                ReplicateInputStream replicateinputstream = getReplicateInput(replicateoutputstream);
                // A successful direct call returns immediately, and the remote block below is
                // never reached.
                deploycallback.processLibraryEvent((DeployEvent)broker.narrow(replicateWithStreams(replicateinputstream, replicateoutputstream, deployevent), class$com$sap$engine$services$deploy$DeployEvent != null ? class$com$sap$engine$services$deploy$DeployEvent : (class$com$sap$engine$services$deploy$DeployEvent = classForName("com.sap.engine.services.deploy.DeployEvent"))));
                return;
            }
            catch(ClassCastException classcastexception)
            {
                ReplicateOutputStream replicateoutputstream1 = getReplicateOutput();
                ReplicateInputStream replicateinputstream1 = getReplicateInput(replicateoutputstream1);
                Object params[] = new Object[1];
                Class paramTypes[] = new Class[1];
                params[0] = replicateWithStreams(replicateinputstream1, replicateoutputstream1, deployevent);
                paramTypes[0] = (Class)replicateWithStreams(replicateinputstream1, replicateoutputstream1, class$com$sap$engine$services$deploy$DeployEvent != null ? class$com$sap$engine$services$deploy$DeployEvent : (class$com$sap$engine$services$deploy$DeployEvent = classForName("com.sap.engine.services.deploy.DeployEvent")));
                try
                {
                    // Reflection looks up processLibraryEvent by name, so renaming the interface
                    // method also requires changing this string.
                    invokeReflect(remote, "processLibraryEvent", params, paramTypes);
                    return;
                }
                catch(NoSuchMethodException nsmexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsmexception);
                }
                catch(IllegalAccessException illegalaccessexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                }
                catch(InvocationTargetException invocationtargetexception)
                {
                    Throwable throwable = (Throwable)replicate(invocationtargetexception.getTargetException());
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch(RuntimeException runtimeexception)
            {
                broker.log("P4 Call exception: Exception in execute <processLibraryEvent>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            }
        }
        Call call = null;
        try
        {
            // Index 3 is the fourth operations entry, processLibraryEvent(DeployEvent).
            call = newCall(3);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(deployevent);
            invoke(call);
            call.getResultStream();
        }
        catch(Exception exception)
        {
            // A runtime exception from invoke keeps its own type, while checked exceptions become
            // P4RuntimeException under p4_0011.
            if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass()))
                throw (RuntimeException)exception;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally
        {
            if(call != null) done(call);
            if(call != null) call.releaseInputStream();
        }
    }

    /**
     * Forwards an interface-level DeployEvent through the same two paths, using operation index 4.
     */
    public void processInterfaceEvent(DeployEvent deployevent)
    {
        Remote remote = null;
        if(isLocal)
        {
            if(p4remote == null)
                throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
            try
            {
                remote = p4remote.delegate();
                // The permission text equals operations[4].
                p4remote.checkPermission("processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)");
            }
            catch(NoSuchObjectException nsoexception)
            {
                throw (P4RuntimeException)broker.getException(1, "p4_0020", nsoexception);
            }
            try
            {
                DeployCallback deploycallback = (DeployCallback)remote;
                ReplicateOutputStream replicateoutputstream = getReplicateOutput();
                ReplicateInputStream replicateinputstream = getReplicateInput(replicateoutputstream);
                // A ClassCastException from this call, or from the narrowing cast, also diverts
                // control to the reflective handler.
                deploycallback.processInterfaceEvent((DeployEvent)broker.narrow(replicateWithStreams(replicateinputstream, replicateoutputstream, deployevent), class$com$sap$engine$services$deploy$DeployEvent != null ? class$com$sap$engine$services$deploy$DeployEvent : (class$com$sap$engine$services$deploy$DeployEvent = classForName("com.sap.engine.services.deploy.DeployEvent"))));
                return;
            }
            catch(ClassCastException classcastexception)
            {
                ReplicateOutputStream replicateoutputstream1 = getReplicateOutput();
                ReplicateInputStream replicateinputstream1 = getReplicateInput(replicateoutputstream1);
                Object params[] = new Object[1];
                Class paramTypes[] = new Class[1];
                params[0] = replicateWithStreams(replicateinputstream1, replicateoutputstream1, deployevent);
                paramTypes[0] = (Class)replicateWithStreams(replicateinputstream1, replicateoutputstream1, class$com$sap$engine$services$deploy$DeployEvent != null ? class$com$sap$engine$services$deploy$DeployEvent : (class$com$sap$engine$services$deploy$DeployEvent = classForName("com.sap.engine.services.deploy.DeployEvent")));
                try
                {
                    // The method name passed to invokeReflect must match the DeployEvent method
                    // name on the delegate's class.
                    invokeReflect(remote, "processInterfaceEvent", params, paramTypes);
                    return;
                }
                catch(NoSuchMethodException nsmexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsmexception);
                }
                catch(IllegalAccessException illegalaccessexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                }
                catch(InvocationTargetException invocationtargetexception)
                {
                    // replicate is applied to the target's exception before it is wrapped, as in
                    // every reflective path.
                    Throwable throwable = (Throwable)replicate(invocationtargetexception.getTargetException());
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch(RuntimeException runtimeexception)
            {
                broker.log("P4 Call exception: Exception in execute <processInterfaceEvent>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            }
        }
        Call call = null;
        try
        {
            // Index 4 is the fifth operations entry, processInterfaceEvent(DeployEvent).
            call = newCall(4);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(deployevent);
            invoke(call);
            call.getResultStream();
        }
        catch(Exception exception)
        {
            if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass()))
                throw (RuntimeException)exception;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally
        {
            // Both cleanup steps are guarded by the same null test, so a failed newCall skips
            // both.
            if(call != null) done(call);
            if(call != null) call.releaseInputStream();
        }
    }

    /**
     * Forwards a reference-level DeployEvent through the same dispatch, using operation index 5.
     */
    public void processReferenceEvent(DeployEvent deployevent)
    {
        Remote remote = null;
        if(isLocal)
        {
            if(p4remote == null)
                throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
            try
            {
                remote = p4remote.delegate();
                // The permission text equals operations[5].
                p4remote.checkPermission("processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)");
            }
            catch(NoSuchObjectException nsoexception)
            {
                throw (P4RuntimeException)broker.getException(1, "p4_0020", nsoexception);
            }
            try
            {
                DeployCallback deploycallback = (DeployCallback)remote;
                ReplicateOutputStream replicateoutputstream = getReplicateOutput();
                ReplicateInputStream replicateinputstream = getReplicateInput(replicateoutputstream);
                deploycallback.processReferenceEvent((DeployEvent)broker.narrow(replicateWithStreams(replicateinputstream, replicateoutputstream, deployevent), class$com$sap$engine$services$deploy$DeployEvent != null ? class$com$sap$engine$services$deploy$DeployEvent : (class$com$sap$engine$services$deploy$DeployEvent = classForName("com.sap.engine.services.deploy.DeployEvent"))));
                return;
            }
            catch(ClassCastException classcastexception)
            {
                ReplicateOutputStream replicateoutputstream1 = getReplicateOutput();
                ReplicateInputStream replicateinputstream1 = getReplicateInput(replicateoutputstream1);
                Object params[] = new Object[1];
                Class paramTypes[] = new Class[1];
                params[0] = replicateWithStreams(replicateinputstream1, replicateoutputstream1, deployevent);
                paramTypes[0] = (Class)replicateWithStreams(replicateinputstream1, replicateoutputstream1, class$com$sap$engine$services$deploy$DeployEvent != null ? class$com$sap$engine$services$deploy$DeployEvent : (class$com$sap$engine$services$deploy$DeployEvent = classForName("com.sap.engine.services.deploy.DeployEvent")));
                try
                {
                    // The reflective call reuses the delegate obtained earlier, so it targets the
                    // same object as the failed direct cast.
                    invokeReflect(remote, "processReferenceEvent", params, paramTypes);
                    return;
                }
                catch(NoSuchMethodException nsmexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsmexception);
                }
                catch(IllegalAccessException illegalaccessexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                }
                catch(InvocationTargetException invocationtargetexception)
                {
                    Throwable throwable = (Throwable)replicate(invocationtargetexception.getTargetException());
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch(RuntimeException runtimeexception)
            {
                // The runtime exception is logged in two calls, first the message and then the
                // exception object, before it propagates.
                broker.log("P4 Call exception: Exception in execute <processReferenceEvent>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            }
        }
        Call call = null;
        try
        {
            // Index 5 is the sixth operations entry, processReferenceEvent(DeployEvent).
            call = newCall(5);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(deployevent);
            invoke(call);
            call.getResultStream();
        }
        catch(Exception exception)
        {
            if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass()))
                throw (RuntimeException)exception;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally
        {
            // Cleanup runs whether invoke succeeds or throws.
            if(call != null) done(call);
            if(call != null) call.releaseInputStream();
        }
    }

    /**
     * Forwards a standalone-module DeployEvent through the same dispatch, using operation index 6.
     */
    public void processStandaloneModuleEvent(DeployEvent deployevent)
    {
        Remote remote = null;
        if(isLocal)
        {
            if(p4remote == null)
                throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
            try
            {
                remote = p4remote.delegate();
                // The permission text equals operations[6].
                p4remote.checkPermission("processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)");
            }
            catch(NoSuchObjectException nsoexception)
            {
                throw (P4RuntimeException)broker.getException(1, "p4_0020", nsoexception);
            }
            try
            {
                DeployCallback deploycallback = (DeployCallback)remote;
                ReplicateOutputStream replicateoutputstream = getReplicateOutput();
                ReplicateInputStream replicateinputstream = getReplicateInput(replicateoutputstream);
                // Like the other DeployEvent methods, the argument is replicated and narrowed
                // before the delegate sees it.
                deploycallback.processStandaloneModuleEvent((DeployEvent)broker.narrow(replicateWithStreams(replicateinputstream, replicateoutputstream, deployevent), class$com$sap$engine$services$deploy$DeployEvent != null ? class$com$sap$engine$services$deploy$DeployEvent : (class$com$sap$engine$services$deploy$DeployEvent = classForName("com.sap.engine.services.deploy.DeployEvent"))));
                return;
            }
            catch(ClassCastException classcastexception)
            {
                ReplicateOutputStream replicateoutputstream1 = getReplicateOutput();
                ReplicateInputStream replicateinputstream1 = getReplicateInput(replicateoutputstream1);
                Object params[] = new Object[1];
                Class paramTypes[] = new Class[1];
                params[0] = replicateWithStreams(replicateinputstream1, replicateoutputstream1, deployevent);
                paramTypes[0] = (Class)replicateWithStreams(replicateinputstream1, replicateoutputstream1, class$com$sap$engine$services$deploy$DeployEvent != null ? class$com$sap$engine$services$deploy$DeployEvent : (class$com$sap$engine$services$deploy$DeployEvent = classForName("com.sap.engine.services.deploy.DeployEvent")));
                try
                {
                    invokeReflect(remote, "processStandaloneModuleEvent", params, paramTypes);
                    return;
                }
                catch(NoSuchMethodException nsmexception)
                {
                    // p4_0022 is used when the delegate's class has no
                    // processStandaloneModuleEvent method taking the replicated DeployEvent type.
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsmexception);
                }
                catch(IllegalAccessException illegalaccessexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                }
                catch(InvocationTargetException invocationtargetexception)
                {
                    Throwable throwable = (Throwable)replicate(invocationtargetexception.getTargetException());
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch(RuntimeException runtimeexception)
            {
                broker.log("P4 Call exception: Exception in execute <processStandaloneModuleEvent>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            }
        }
        Call call = null;
        try
        {
            // Index 6 is the seventh operations entry, processStandaloneModuleEvent(DeployEvent).
            call = newCall(6);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(deployevent);
            invoke(call);
            call.getResultStream();
        }
        catch(Exception exception)
        {
            if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass()))
                throw (RuntimeException)exception;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally
        {
            // The call is finished and its input stream released even when the catch above
            // rethrows.
            if(call != null) done(call);
            if(call != null) call.releaseInputStream();
        }
    }

    /**
     * Forwards a String name through the same two paths, using operation index 7. Unlike the event
     * methods, the local path passes the name without any replicate step.
     */
    public void callbackLost(String name)
    {
        Remote remote = null;
        if(isLocal)
        {
            if(p4remote == null)
                throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
            try
            {
                remote = p4remote.delegate();
                p4remote.checkPermission("callbackLost(java.lang.String)");
            }
            catch(NoSuchObjectException nsoexception)
            {
                throw (P4RuntimeException)broker.getException(1, "p4_0020", nsoexception);
            }
            try
            {
                DeployCallback deploycallback = (DeployCallback)remote;
                // The name reference goes straight to the delegate; a String cannot be modified by
                // the callee.
                deploycallback.callbackLost(name);
                return;
            }
            catch(ClassCastException classcastexception)
            {
                // The reflective fallback needs no stream pair here, because neither the argument
                // nor its type is replicated.
                Object params[] = new Object[1];
                Class paramTypes[] = new Class[1];
                params[0] = name;
                // The String Class is cached lazily and shared with serverAdded.
                paramTypes[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"));
                try
                {
                    invokeReflect(remote, "callbackLost", params, paramTypes);
                    return;
                }
                catch(NoSuchMethodException nsmexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsmexception);
                }
                catch(IllegalAccessException illegalaccessexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                }
                catch(InvocationTargetException invocationtargetexception)
                {
                    Throwable throwable = (Throwable)replicate(invocationtargetexception.getTargetException());
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch(RuntimeException runtimeexception)
            {
                broker.log("P4 Call exception: Exception in execute <callbackLost>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            }
        }
        Call call = null;
        try
        {
            call = newCall(7);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            // Only the name is written; a null name is sent without any check.
            p4objectoutput.writeObject(name);
            invoke(call);
            call.getResultStream();
        }
        catch(Exception exception)
        {
            // Checked exceptions become P4RuntimeException under p4_0011, matching the event
            // methods.
            if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass()))
                throw (RuntimeException)exception;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally
        {
            if(call != null) done(call);
            if(call != null) call.releaseInputStream();
        }
    }

    /**
     * Forwards a String name through the same dispatch as callbackLost, using operation index 8
     * and the last entry of operations.
     */
    public void serverAdded(String name)
    {
        Remote remote = null;
        if(isLocal)
        {
            if(p4remote == null)
                throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
            try
            {
                remote = p4remote.delegate();
                // The permission text equals operations[8].
                p4remote.checkPermission("serverAdded(java.lang.String)");
            }
            catch(NoSuchObjectException nsoexception)
            {
                throw (P4RuntimeException)broker.getException(1, "p4_0020", nsoexception);
            }
            try
            {
                DeployCallback deploycallback = (DeployCallback)remote;
                // Like callbackLost, the name reaches the delegate directly, without replication.
                deploycallback.serverAdded(name);
                return;
            }
            catch(ClassCastException classcastexception)
            {
                Object params[] = new Object[1];
                Class paramTypes[] = new Class[1];
                params[0] = name;
                // The parameter type is the cached String Class, used as it is rather than
                // replicated.
                paramTypes[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"));
                try
                {
                    invokeReflect(remote, "serverAdded", params, paramTypes);
                    return;
                }
                catch(NoSuchMethodException nsmexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsmexception);
                }
                catch(IllegalAccessException illegalaccessexception)
                {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                }
                catch(InvocationTargetException invocationtargetexception)
                {
                    Throwable throwable = (Throwable)replicate(invocationtargetexception.getTargetException());
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch(RuntimeException runtimeexception)
            {
                broker.log("P4 Call exception: Exception in execute <serverAdded>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            }
        }
        Call call = null;
        try
        {
            // Index 8 is the ninth and last operations entry, serverAdded(String).
            call = newCall(8);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(name);
            invoke(call);
            call.getResultStream();
        }
        catch(Exception exception)
        {
            if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(exception.getClass()))
                throw (RuntimeException)exception;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally
        {
            // Same cleanup as every method: finish the call, then release its input stream.
            if(call != null) done(call);
            if(call != null) call.releaseInputStream();
        }
    }

    /**
     * Backs every lazily cached Class field. It turns a missing class into an Error so that
     * callers have no checked exception to handle.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Only the message of the ClassNotFoundException is carried over; the original
            // exception is not attached as a cause.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * The order of this array is the wire numbering: the index passed to newCall in each method is
     * that method's position here, from 0 for processContainerEvent to 8 for serverAdded. Each
     * string also matches that method's checkPermission text.
     */
    private static final Operation operations[] = {
        new Operation("processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)"), new Operation("processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)"), new Operation("processServiceEvent(com.sap.engine.services.deploy.DeployEvent)"), new Operation("processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)"), new Operation("processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)"), new Operation("processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)"), new Operation("processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)"), new Operation("callbackLost(java.lang.String)"), new Operation("serverAdded(java.lang.String)")
    };
    /**
     * Starts as null and is filled by classForName on first use; the ternary at each use site then
     * returns the cached value.
     */
    static Class class$com$sap$engine$services$deploy$container$ProgressEvent;
    /**
     * Cached RuntimeException Class for the isAssignableFrom test in every remote-path catch,
     * filled on first use.
     */
    static Class class$java$lang$RuntimeException;
    /**
     * Cached DeployEvent Class shared by all six DeployEvent methods for narrowing and reflective
     * lookup.
     */
    static Class class$com$sap$engine$services$deploy$DeployEvent;
    /**
     * Cached String Class used only as the reflective parameter type in callbackLost and
     * serverAdded.
     */
    static Class class$java$lang$String;

}
