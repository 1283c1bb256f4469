/*
 * Client-side proxy that serves getVDBDefn either by calling an in-process delegate or by making a
 * P4 remote call. On the local path, each argument goes through p4_replicateWithStreams over a
 * paired replicate output/input stream. The result then goes through p4_replicate and is narrowed
 * back to VDBDefn. If the delegate cannot be cast to the interface, the same call is made by
 * reflection. On the remote path, the two arguments are written to a new Call, the call is
 * invoked, and the single result object is read back. The static Class fields at the bottom cache
 * type lookups that both paths share.
 */
package com.brabelia.server.admin.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.metadata.runtime.api.VirtualDatabaseID;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.server.admin.vdb.VDBDefn;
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

/**
 * Relies on isLocal, p4remote, broker and the p4_ helper methods, none of which is declared in
 * this class, to choose and carry out each call.
 */
public class RuntimeMetadataAdminAPIInterface_Stub extends StubImpl
    implements RuntimeMetadataAdminAPIInterface
{

    /**
     * Passes the session ID first and the database ID second on every path, the same order as the
     * interface's parameter list.
     */
    public VDBDefn getVDBDefn(BrabeLiaSessionID metamatrixsessionid, VirtualDatabaseID virtualdatabaseid)
        throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException
    {
        // Anything that escapes either path, whether declared or not, reaches the catch at the end
        // and goes through rethrow$.
        try
        {
            // Local call: invoke the delegate directly with replicated arguments
            if(isLocal)
            {
                // This throw sits outside the try below, so none of the logging handlers see it;
                // it goes straight to the outer catch.
                if(p4remote == null)
                    throw new NoSuchObjectException("");
                // The delegate is fetched once and reused by both the direct attempt and the
                // reflective fallback.
                Remote remote = p4remote.delegate();
                try
                {
                    // The cast is the first step, so if it fails no argument has been replicated
                    // yet before control moves to the reflective branch.
                    RuntimeMetadataAdminAPIInterface runtimemetadataadminapiinterface = (RuntimeMetadataAdminAPIInterface)remote;
                    ReplicateOutputStream replicateoutputstream = p4_getReplicateOutput();
                    // The input stream is built from the output stream, so both argument
                    // replications in this call share one stream pair.
                    ReplicateInputStream replicateinputstream = p4_getReplicateInput(replicateoutputstream);
                    // Works inside out: the session ID is replicated and narrowed, then the
                    // database ID, then the delegate is called, and its result is replicated and
                    // narrowed to VDBDefn. Each class$ field is filled by class$ on its first use
                    // and read from the field after that.
                    return(VDBDefn)broker.narrow(p4_replicate(runtimemetadataadminapiinterface.getVDBDefn((BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(replicateinputstream, replicateoutputstream, ((Object) (metamatrixsessionid))), (class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")))), (VirtualDatabaseID)broker.narrow(p4_replicateWithStreams(replicateinputstream, replicateoutputstream, ((Object) (virtualdatabaseid))), (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID != null ? class$com$brabelia$metadata$runtime$api$VirtualDatabaseID : (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID")))))), (class$com$brabelia$server$admin$vdb$VDBDefn != null ? class$com$brabelia$server$admin$vdb$VDBDefn : (class$com$brabelia$server$admin$vdb$VDBDefn = class$("com.brabelia.server.admin.vdb.VDBDefn"))));
                }
                catch(ClassCastException classcastexception)
                {
                    // Delegate is not visible as the interface here; invoke it reflectively
                    ReplicateOutputStream replicateoutputstream1 = p4_getReplicateOutput();
                    // The reflective attempt gets its own fresh stream pair instead of reusing the
                    // one from the direct attempt.
                    ReplicateInputStream replicateinputstream1 = p4_getReplicateInput(replicateoutputstream1);
                    // Array positions follow the parameter order: index 0 is the session ID and
                    // index 1 is the database ID.
                    Object aobj1[] = new Object[2];
                    aobj1[0] = p4_replicateWithStreams(replicateinputstream1, replicateoutputstream1, ((Object) (metamatrixsessionid)));
                    aobj1[1] = p4_replicateWithStreams(replicateinputstream1, replicateoutputstream1, ((Object) (virtualdatabaseid)));
                    Class aclass1[] = new Class[2];
                    // The parameter types also go through the same replicate streams before the
                    // method lookup uses them.
                    aclass1[0] = (Class)p4_replicateWithStreams(replicateinputstream1, replicateoutputstream1, ((Object) (class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")))));
                    aclass1[1] = (Class)p4_replicateWithStreams(replicateinputstream1, replicateoutputstream1, ((Object) (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID != null ? class$com$brabelia$metadata$runtime$api$VirtualDatabaseID : (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID")))));
                    try
                    {
                        // The lookup matches both the name getVDBDefn and the two parameter types,
                        // so changing the interface signature breaks this lookup at runtime, not
                        // at compile time.
                        return(VDBDefn)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getVDBDefn", aobj1, aclass1)), (class$com$brabelia$server$admin$vdb$VDBDefn != null ? class$com$brabelia$server$admin$vdb$VDBDefn : (class$com$brabelia$server$admin$vdb$VDBDefn = class$("com.brabelia.server.admin.vdb.VDBDefn"))));
                    }
                    catch(NoSuchMethodException nosuchmethodexception)
                    {
                        // A missing or inaccessible method is reported as an unchecked
                        // P4RuntimeException built by the broker's exception factory, not as a
                        // declared exception.
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                    }
                    catch(IllegalAccessException illegalaccessexception)
                    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                    }
                    catch(InvocationTargetException invocationtargetexception)
                    {
                        // Unwraps the delegate's own exception and replicates it. It is then
                        // rethrown as the first declared type it matches, tested in the order
                        // written here. Any other throwable is wrapped as a P4RuntimeException.
                        Throwable throwable3 = (Throwable)p4_replicate(invocationtargetexception.getTargetException());
                        if(throwable3 instanceof InvalidSessionException)
                            throw (InvalidSessionException)throwable3;
                        if(throwable3 instanceof AuthorizationException)
                            throw (AuthorizationException)throwable3;
                        if(throwable3 instanceof VirtualDatabaseException)
                            throw (VirtualDatabaseException)throwable3;
                        if(throwable3 instanceof BrabeLiaComponentException)
                            throw (BrabeLiaComponentException)throwable3;
                        if(throwable3 instanceof RemoteException)
                            throw (RemoteException)throwable3;
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", throwable3);
                    }
                }
                catch(RuntimeException runtimeexception1)
                {
                    // These sibling handlers cover only the direct call. Exceptions thrown from
                    // inside the ClassCastException branch skip them and reach the outer catch
                    // unlogged. Runtime exceptions are logged at debug level and rethrown as they
                    // are, without replication.
                    broker.log("P4 Call exception: Exception in execute <" + "getVDBDefn" + ">", P4ObjectBroker.debug);
                    broker.log(runtimeexception1, P4ObjectBroker.debug);
                    throw runtimeexception1;
                }
                catch(InvalidSessionException invalidsessionexception)
                {
                    broker.log("P4 Call exception: Exception in execute <" + "getVDBDefn" + ">", P4ObjectBroker.debug);
                    broker.log(invalidsessionexception, P4ObjectBroker.debug);
                    // Declared checked exceptions from the direct call are logged and then
                    // replicated before they are rethrown; the handlers below follow the same
                    // pattern.
                    throw (InvalidSessionException)p4_replicate(invalidsessionexception);
                }
                catch(AuthorizationException authorizationexception)
                {
                    broker.log("P4 Call exception: Exception in execute <" + "getVDBDefn" + ">", P4ObjectBroker.debug);
                    broker.log(authorizationexception, P4ObjectBroker.debug);
                    throw (AuthorizationException)p4_replicate(authorizationexception);
                }
                catch(VirtualDatabaseException virtualdatabaseexception)
                {
                    broker.log("P4 Call exception: Exception in execute <" + "getVDBDefn" + ">", P4ObjectBroker.debug);
                    broker.log(virtualdatabaseexception, P4ObjectBroker.debug);
                    throw (VirtualDatabaseException)p4_replicate(virtualdatabaseexception);
                }
                catch(BrabeLiaComponentException metamatrixcomponentexception)
                {
                    broker.log("P4 Call exception: Exception in execute <" + "getVDBDefn" + ">", P4ObjectBroker.debug);
                    broker.log(metamatrixcomponentexception, P4ObjectBroker.debug);
                    throw (BrabeLiaComponentException)p4_replicate(metamatrixcomponentexception);
                }
                catch(RemoteException remoteexception)
                {
                    broker.log("P4 Call exception: Exception in execute <" + "getVDBDefn" + ">", P4ObjectBroker.debug);
                    broker.log(remoteexception, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(remoteexception);
                }
            }
            // Remote call over P4
            Call call = null;
            // Declared outside the try and assigned only when the whole exchange succeeds, so the
            // return at the end never sees a partial result.
            VDBDefn vdbdefn;
            try
            {
                try
                {
                    // If p4_newCall itself throws, call stays null and the cleanup in the
                    // Throwable handler is skipped.
                    call = p4_newCall(18);
                    ObjectOutput objectsender = call.getOutputStream();
                    // Arguments are written in parameter order, matching the local path.
                    objectsender.writeObject(((Object) (metamatrixsessionid)));
                    objectsender.writeObject(((Object) (virtualdatabaseid)));
                    p4_invoke(call);
                    // The result stream is read only after p4_invoke returns, and it carries
                    // exactly one object.
                    ObjectInput objectreceiver = (ObjectInput)call.getResultStream();
                    Object obj = objectreceiver.readObject();
                    try
                    {
                        // A plain cast is tried first. The broker's narrow is used only when that
                        // cast fails.
                        vdbdefn = (VDBDefn)obj;
                    }
                    catch(ClassCastException classcastexception1)
                    {
                        vdbdefn = (VDBDefn)broker.narrow(obj, (class$com$brabelia$server$admin$vdb$VDBDefn != null ? class$com$brabelia$server$admin$vdb$VDBDefn : (class$com$brabelia$server$admin$vdb$VDBDefn = class$("com.brabelia.server.admin.vdb.VDBDefn"))));
                    }
                }
                catch(InvalidSessionException invalidsessionexception1)
                {
                    // On the remote path, declared exceptions pass through unchanged, with no
                    // logging or replication, unlike the local path.
                    throw invalidsessionexception1;
                }
                catch(AuthorizationException authorizationexception1)
                {
                    throw authorizationexception1;
                }
                catch(VirtualDatabaseException virtualdatabaseexception1)
                {
                    throw virtualdatabaseexception1;
                }
                catch(BrabeLiaComponentException metamatrixcomponentexception1)
                {
                    throw metamatrixcomponentexception1;
                }
                catch(RemoteException remoteexception1)
                {
                    throw remoteexception1;
                }
                catch(Exception exception2)
                {
                    // Tests whether the exception is a RuntimeException using the cached Class; if
                    // so, it passes through. Checked failures such as the IOException or
                    // ClassNotFoundException that ObjectInput.readObject can throw are wrapped as
                    // P4RuntimeException.
                    if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(exception2.getClass()))
                        throw (RuntimeException)exception2;
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception2);
                }
            }
            catch(Throwable throwable1)
            {
                // On any failure, the call is marked done and its input stream is released before
                // the original throwable is rethrown, in the same order as the success path.
                if(call != null)
                {
                    p4_done(call);
                    call.releaseInputStream();
                }
                throw throwable1;
            }
            // Cleanup on success runs after the result has been read and converted, so the
            // released stream is no longer needed.
            p4_done(call);
            call.releaseInputStream();
            return vdbdefn;
        }
        catch(Throwable undeclared)
        {
            // What the caller finally receives is whatever rethrow$ throws or returns for the
            // caught throwable.
            throw rethrow$(undeclared);
        }
    }

    /**
     * These static caches are shared by all instances. Each stays null until its first use fills
     * it through class$.
     */
    static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
    static Class class$java$lang$RuntimeException;
    static Class class$com$brabelia$metadata$runtime$api$VirtualDatabaseID;
    static Class class$com$brabelia$server$admin$vdb$VDBDefn;
}
