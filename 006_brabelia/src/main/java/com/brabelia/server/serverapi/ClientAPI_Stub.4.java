package com.brabelia.server.serverapi;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.server.InvalidCursorException;
import com.brabelia.api.exception.server.InvalidRequestIDException;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side stub for ClientAPI. When isLocal is set, each method calls the delegate object
 * directly, passing its arguments through the replicate streams. Otherwise it writes them to a P4
 * call and reads the reply. Each method maps failures onto its own declared exceptions, so callers
 * see the same exception types on both paths.
 */
public class ClientAPI_Stub extends StubImpl implements ClientAPI 
{
    /**
     * These Class fields start null. The inline null checks below fill each one by name on first
     * use and reuse it afterwards.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
    static Class class$com$brabelia$server$serverapi$RequestID;
    static Class class$com$brabelia$server$serverapi$Response;
    static Class class$java$lang$String;
   
    /**
     * Asks for rows beginRow to endRow of the cursor named by cursorId in the given session. The
     * answer comes back as a Response, on the local path and the remote path alike.
     */
    public Response getCursorBatch(BrabeLiaSessionID sessionId, String cursorId, int beginRow, int endRow) throws InvalidSessionException, InvalidCursorException, BrabeLiaComponentException, RemoteException {
        // Any throwable escaping the call is rethrown unchanged
        try {
        if (isLocal) {
            // A local stub with no target still fails as a RemoteException subtype, so callers
            // need no extra case for it.
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                // This cast can fail with ClassCastException even though the delegate is local.
                // The catch below handles that by calling the method by reflection instead of
                // through the interface.
                ClientAPI delegateObject = (ClientAPI) delegate;
                // The output and input streams are made as a pair. Every argument in this call
                // goes through the same pair.
                ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream replicateInputStream  = p4_getReplicateInput(replicateOutputStream);
                // The result goes through p4_replicate and is narrowed to Response, just as the
                // arguments were handled on the way in.
                return (Response) broker.narrow(
                       p4_replicate(delegateObject.getCursorBatch(
                       (BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionId), (class$com$brabelia$platform$security$api$BrabeLiaSessionID==null)?(class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID), 
                       cursorId, 
                       beginRow, 
                       endRow)),(class$com$brabelia$server$serverapi$Response==null)?(class$com$brabelia$server$serverapi$Response=class$("com.brabelia.server.serverapi.Response")):class$com$brabelia$server$serverapi$Response);
            }
            catch (ClassCastException castException) {
                // This is a fresh stream pair for the reflective call; the pair from the failed
                // typed attempt is not reused.
                ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
                // The ints are boxed to fit the Object array. The types array below still names
                // int.class, so the lookup finds the method taking primitive ints.
                Object[] arguments = new Object[] { p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionId), cursorId, new Integer(beginRow), new Integer(endRow) };
                // The BrabeLiaSessionID class goes through the same streams as the session
                // argument, so the lookup type and the argument value are handled alike. String
                // and int are passed as they are.
                Class[] types = new Class[] { (Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, (class$com$brabelia$platform$security$api$BrabeLiaSessionID==null)?(class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID), (class$java$lang$String==null)?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String, int.class, int.class };
                try {
                    return (Response) broker.narrow(
                           p4_replicate(p4_invokeReflect(delegate, "getCursorBatch", arguments, types)),(class$com$brabelia$server$serverapi$Response==null)?(class$com$brabelia$server$serverapi$Response=class$("com.brabelia.server.serverapi.Response")):class$com$brabelia$server$serverapi$Response);
                }
                catch (NoSuchMethodException noSuchMethodException) {
                    // Each reflection failure is wrapped in an unchecked P4RuntimeException. The
                    // key that goes with it differs per failure kind: p4_0022, p4_0024 or p4_0026.
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
                }
                catch (IllegalAccessException illegalAccessException) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
                }
                catch (InvocationTargetException invocationTargetException) {
                    // The exception thrown inside the delegate is unwrapped and replicated.
                    // Declared types are rethrown as themselves; anything else is wrapped, so no
                    // undeclared checked exception escapes.
                    Throwable throwable = (Throwable) p4_replicate(invocationTargetException.getTargetException());
                    if (throwable instanceof InvalidSessionException) throw (InvalidSessionException) throwable;
                    if (throwable instanceof InvalidCursorException) throw (InvalidCursorException) throwable;
                    if (throwable instanceof BrabeLiaComponentException) throw (BrabeLiaComponentException) throwable;
                    if (throwable instanceof RemoteException) throw (RemoteException) throwable;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch (RuntimeException runtimeException) {
                broker.log("P4 Call exception: Exception in execute <getCursorBatch>", P4ObjectBroker.debug);
                broker.log(runtimeException, P4ObjectBroker.debug);
                throw runtimeException;
            }
            catch (InvalidSessionException invalidSessionException) {
                broker.log("P4 Call exception: Exception in execute <getCursorBatch>", P4ObjectBroker.debug);
                broker.log(invalidSessionException, P4ObjectBroker.debug);
                throw (InvalidSessionException) p4_replicate(invalidSessionException);
            }
            catch (InvalidCursorException invalidCursorException) {
                broker.log("P4 Call exception: Exception in execute <getCursorBatch>", P4ObjectBroker.debug);
                broker.log(invalidCursorException, P4ObjectBroker.debug);
                throw (InvalidCursorException) p4_replicate(invalidCursorException);
            }
            catch (BrabeLiaComponentException brabeLiaComponentException) {
                broker.log("P4 Call exception: Exception in execute <getCursorBatch>", P4ObjectBroker.debug);
                broker.log(brabeLiaComponentException, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException) p4_replicate(brabeLiaComponentException);
            }
            catch (RemoteException remoteException) {
                broker.log("P4 Call exception: Exception in execute <getCursorBatch>", P4ObjectBroker.debug);
                broker.log(remoteException, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(remoteException);
            }
        }
        // Remote path. The call is created inside the try so that the finally block runs for every
        // outcome after this point.
        Call call = null;
        try {
            // Each method passes its own number here: 7 for getCursorBatch, 8 for cancelRequest, 9
            // for cancelRequests.
            call = p4_newCall(7);
            P4ObjectOutput objectOutputStream = (P4ObjectOutput) call.getOutputStream();
            // The arguments are written in parameter order, with the ints written as primitives.
            // The reading side has to consume them in the same order and with the same types.
            objectOutputStream.writeObject(sessionId);
            objectOutputStream.writeObject(cursorId);
            objectOutputStream.writeInt(beginRow);
            objectOutputStream.writeInt(endRow);
            p4_invoke(call);
            ObjectInput objectInputStream = (ObjectInput) call.getResultStream();
            // readObject can throw IOException or ClassNotFoundException. Both end up in the
            // generic catch below and are wrapped with key p4_0011.
            Object obj = objectInputStream.readObject();
            try {
                // A plain cast is tried first; broker.narrow is used only when that cast fails.
                return (Response) obj;
            }
            catch (ClassCastException classCastException) {
                return (Response) broker.narrow(obj, (class$com$brabelia$server$serverapi$Response==null)?(class$com$brabelia$server$serverapi$Response=class$("com.brabelia.server.serverapi.Response")):class$com$brabelia$server$serverapi$Response);
            }
        }
        catch (InvalidSessionException invalidSessionException) {
            throw invalidSessionException;
        }
        catch (InvalidCursorException invalidCursorException) {
            throw invalidCursorException;
        }
        catch (BrabeLiaComponentException brabeLiaComponentException) {
            throw brabeLiaComponentException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            // RuntimeException subtypes are rethrown as they are. Any other checked exception is
            // wrapped, so the method never throws a checked type it does not declare.
            if (((class$java$lang$RuntimeException==null)?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) throw (RuntimeException) exception;
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally {
            // The call is finished and its input stream released on success and on failure alike.
            p4_done(call);
            call.releaseInputStream();
        }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    /**
     * Cancels one request in the session. terminateTransaction is passed through unchanged on both
     * paths.
     */
    public void cancelRequest(BrabeLiaSessionID sessionId, RequestID requestId, boolean terminateTransaction) throws InvalidSessionException, InvalidRequestIDException, BrabeLiaComponentException, RemoteException {
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                ClientAPI delegateObject = (ClientAPI) delegate;
                ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream replicateInputStream  = p4_getReplicateInput(replicateOutputStream);
                delegateObject.cancelRequest(
                       (BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionId), (class$com$brabelia$platform$security$api$BrabeLiaSessionID==null)?(class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID), 
                       (RequestID) broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, requestId), (class$com$brabelia$server$serverapi$RequestID==null)?(class$com$brabelia$server$serverapi$RequestID=class$("com.brabelia.server.serverapi.RequestID")):class$com$brabelia$server$serverapi$RequestID), 
                       terminateTransaction);
                return;
            }
            catch (ClassCastException castException) {
                ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
                // The boolean is boxed here, while boolean.class in the types array keeps the
                // reflective lookup on the primitive signature.
                Object[] arguments = new Object[] { p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionId), p4_replicateWithStreams(replicateInputStream, replicateOutputStream, requestId), new Boolean(terminateTransaction) };
                // Both object parameter classes go through the same stream pair as their argument
                // values. boolean.class is used as it is.
                Class[] types = new Class[] { (Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, (class$com$brabelia$platform$security$api$BrabeLiaSessionID==null)?(class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID), (Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, (class$com$brabelia$server$serverapi$RequestID==null)?(class$com$brabelia$server$serverapi$RequestID=class$("com.brabelia.server.serverapi.RequestID")):class$com$brabelia$server$serverapi$RequestID), boolean.class };
                try {
                    p4_invokeReflect(delegate, "cancelRequest", arguments, types);
                    return;
                }
                catch (NoSuchMethodException noSuchMethodException) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
                }
                catch (IllegalAccessException illegalAccessException) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
                }
                catch (InvocationTargetException invocationTargetException) {
                    Throwable throwable = (Throwable) p4_replicate(invocationTargetException.getTargetException());
                    if (throwable instanceof InvalidSessionException) throw (InvalidSessionException) throwable;
                    // This list of checked types must match the throws clause of cancelRequest,
                    // which differs from getCursorBatch's list. InvalidRequestIDException takes
                    // the place of InvalidCursorException.
                    if (throwable instanceof InvalidRequestIDException) throw (InvalidRequestIDException) throwable;
                    if (throwable instanceof BrabeLiaComponentException) throw (BrabeLiaComponentException) throwable;
                    if (throwable instanceof RemoteException) throw (RemoteException) throwable;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch (RuntimeException runtimeException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(runtimeException, P4ObjectBroker.debug);
                throw runtimeException;
            }
            catch (InvalidSessionException invalidSessionException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(invalidSessionException, P4ObjectBroker.debug);
                throw (InvalidSessionException) p4_replicate(invalidSessionException);
            }
            catch (InvalidRequestIDException invalidRequestIDException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(invalidRequestIDException, P4ObjectBroker.debug);
                throw (InvalidRequestIDException) p4_replicate(invalidRequestIDException);
            }
            catch (BrabeLiaComponentException brabeLiaComponentException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(brabeLiaComponentException, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException) p4_replicate(brabeLiaComponentException);
            }
            catch (RemoteException remoteException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(remoteException, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(remoteException);
            }
        }
        Call call = null;
        try {
            call = p4_newCall(8);
            P4ObjectOutput objectOutputStream = (P4ObjectOutput) call.getOutputStream();
            objectOutputStream.writeObject(sessionId);
            objectOutputStream.writeObject(requestId);
            // sessionId, then requestId, then the flag. This order must not change without
            // changing the reader too.
            objectOutputStream.writeBoolean(terminateTransaction);
            p4_invoke(call);
            // The method returns nothing, so the result stream is fetched but never read.
            call.getResultStream();
        }
        catch (InvalidSessionException invalidSessionException) {
            throw invalidSessionException;
        }
        catch (InvalidRequestIDException invalidRequestIDException) {
            throw invalidRequestIDException;
        }
        catch (BrabeLiaComponentException brabeLiaComponentException) {
            throw brabeLiaComponentException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            if (((class$java$lang$RuntimeException==null)?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) throw (RuntimeException) exception;
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally {
            p4_done(call);
            call.releaseInputStream();
        }
    }
    
    /**
     * Cancels every request of the session. This follows the same local and remote pattern, with a
     * single argument.
     */
    public void cancelRequests(BrabeLiaSessionID sessionId) throws InvalidSessionException, BrabeLiaComponentException, RemoteException {
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                ClientAPI delegateObject = (ClientAPI) delegate;
                ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream replicateInputStream  = p4_getReplicateInput(replicateOutputStream);
                delegateObject.cancelRequests(
                       (BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionId), (class$com$brabelia$platform$security$api$BrabeLiaSessionID==null)?(class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID));
                return;
            }
            catch (ClassCastException castException) {
                ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
                // Only one argument goes to the reflective call, so the arguments and types arrays
                // each hold one entry.
                Object[] arguments = new Object[] { p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionId) };
                Class[] types = new Class[] { (Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, (class$com$brabelia$platform$security$api$BrabeLiaSessionID==null)?(class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID) };
                try {
                    p4_invokeReflect(delegate, "cancelRequests", arguments, types);
                    return;
                }
                catch (NoSuchMethodException noSuchMethodException) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
                }
                catch (IllegalAccessException illegalAccessException) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
                }
                catch (InvocationTargetException invocationTargetException) {
                    Throwable throwable = (Throwable) p4_replicate(invocationTargetException.getTargetException());
                    if (throwable instanceof InvalidSessionException) throw (InvalidSessionException) throwable;
                    if (throwable instanceof BrabeLiaComponentException) throw (BrabeLiaComponentException) throwable;
                    if (throwable instanceof RemoteException) throw (RemoteException) throwable;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch (RuntimeException runtimeException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequests>", P4ObjectBroker.debug);
                broker.log(runtimeException, P4ObjectBroker.debug);
                throw runtimeException;
            }
            catch (InvalidSessionException invalidSessionException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequests>", P4ObjectBroker.debug);
                broker.log(invalidSessionException, P4ObjectBroker.debug);
                throw (InvalidSessionException) p4_replicate(invalidSessionException);
            }
            catch (BrabeLiaComponentException brabeLiaComponentException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequests>", P4ObjectBroker.debug);
                broker.log(brabeLiaComponentException, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException) p4_replicate(brabeLiaComponentException);
            }
            catch (RemoteException remoteException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequests>", P4ObjectBroker.debug);
                broker.log(remoteException, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(remoteException);
            }
        }
        Call call = null;
        try {
            call = p4_newCall(9);
            P4ObjectOutput objectOutputStream = (P4ObjectOutput) call.getOutputStream();
            objectOutputStream.writeObject(sessionId);
            p4_invoke(call);
            // As in cancelRequest, the result stream is fetched but not read.
            call.getResultStream();
        }
        catch (InvalidSessionException invalidSessionException) {
            throw invalidSessionException;
        }
        catch (BrabeLiaComponentException brabeLiaComponentException) {
            throw brabeLiaComponentException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            if (((class$java$lang$RuntimeException==null)?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) throw (RuntimeException) exception;
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally {
            p4_done(call);
            call.releaseInputStream();
        }
    }
}
