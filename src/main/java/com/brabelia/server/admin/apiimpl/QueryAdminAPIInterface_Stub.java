/*
 * Implements QueryAdminAPIInterface as a P4 client stub: each of its four methods either calls an
 * in-process server object or sends a remote call, depending on the inherited isLocal flag. On the
 * local branch, arguments go through p4_replicateWithStreams, are narrowed with broker.narrow to
 * their parameter types and are passed to p4remote.delegate(), first through a direct interface
 * cast and, if a ClassCastException occurs, by reflection. On the remote branch, each method opens
 * a numbered Call, writes its arguments in parameter order, invokes, and for the two query methods
 * reads back a Collection. Class objects needed for narrowing are kept in static fields that
 * loadClass fills on first use. Each method maps failures onto its declared exceptions or a
 * P4RuntimeException.
 */
package com.brabelia.server.admin.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.server.InvalidRequestIDException;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.server.serverapi.RequestID;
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

/**
 * Uses the isLocal, p4remote and broker members inherited from StubImpl. Every method follows the
 * same layout, so a change to one branch usually has to be repeated in the other three methods.
 */
public class QueryAdminAPIInterface_Stub extends StubImpl implements QueryAdminAPIInterface 
{
    
//Constructors
    public QueryAdminAPIInterface_Stub()
    {
    }

    
//Public methods
    
    public String[] p4_getOperations()
    {
        // Returns the static signature array built in the static initializer. Its entries follow
        // the same order as the call numbers 0 to 3 that the methods pass to p4_newCall.
        return operations;
    }
    
    
//Implemented methods
    
    public Collection getAllRequests(BrabeLiaSessionID arg1) 
        throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, java.rmi.RemoteException
    {
        // Local branch: the target runs in this process, so no Call is opened and the method
        // returns or throws from inside this block.
        if( isLocal )
        {
            // This check and the delegate() lookup sit outside the try below, so a
            // NoSuchObjectException here, which carries an empty message, is thrown without the
            // debug logging the catch blocks add.
            if( p4remote == null ) throw new NoSuchObjectException("");
            Remote r = p4remote.delegate();
            try
            {
                // If the delegate does not implement this interface, the cast throws
                // ClassCastException and control moves to the reflective path below.
                QueryAdminAPIInterface _server = (QueryAdminAPIInterface)r;
                // The input stream is built from this output stream, and the pair is handed to
                // every p4_replicateWithStreams call of this invocation.
                ReplicateOutputStream os = p4_getReplicateOutput();
                ReplicateInputStream is = p4_getReplicateInput(os);
                // The argument is narrowed to BrabeLiaSessionID. On the first call
                // brabeLiaSessionIdClass is null, so loadClass sets it; later calls reuse the
                // cached Class.
                Collection _ret = _server.getAllRequests((BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(is, os, arg1), brabeLiaSessionIdClass != null ? brabeLiaSessionIdClass : (brabeLiaSessionIdClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
                // The server's result goes through p4_replicate and is then narrowed to Collection
                // before being returned to the caller.
                return (Collection)broker.narrow(p4_replicate(_ret), collectionClass != null ? collectionClass : (collectionClass = loadClass("java.util.Collection")));
            }
            catch(ClassCastException _cause)
            {
                // The delegate is not usable through this interface: invoke it reflectively
                ReplicateOutputStream os = p4_getReplicateOutput();
                ReplicateInputStream is = p4_getReplicateInput(os);
                // Arguments are replicated in parameter order, because p4_invokeReflect receives
                // them positionally alongside _types.
                Object[] _args = {p4_replicateWithStreams(is, os, arg1)};
                // The parameter Class objects also pass through p4_replicateWithStreams before
                // they are used to find the method by name and types.
                Class[] _types = {(Class)p4_replicateWithStreams(is, os, brabeLiaSessionIdClass != null ? brabeLiaSessionIdClass : (brabeLiaSessionIdClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID")))};
                try
                {
                    // The method is located by the name string and the _types array, so renaming
                    // the interface method or changing its parameters means changing both here as
                    // well.
                    return (Collection)broker.narrow(p4_replicate(p4_invokeReflect(r, "getAllRequests", _args, _types)), collectionClass != null ? collectionClass : (collectionClass = loadClass("java.util.Collection")));
                }
                catch(NoSuchMethodException _error)
                {
                    // A reflective lookup failure is turned into a P4RuntimeException using the
                    // key p4_0022; access failures use p4_0024 and unmatched target exceptions use
                    // p4_0026.
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", _error);
                }
                catch(IllegalAccessException _error)
                {
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", _error);
                }
                catch(InvocationTargetException _error)
                {
                    // The exception the server method threw is unwrapped from
                    // InvocationTargetException and replicated before its type is tested.
                    Throwable _inner = (Throwable)p4_replicate(_error.getTargetException());
                    // The declared exception types are tested in throws-clause order, and the
                    // first match is rethrown. Anything else, including runtime exceptions, is
                    // wrapped as a P4RuntimeException.
                    if(_inner instanceof InvalidSessionException)
                        throw (InvalidSessionException)_inner;
                    if(_inner instanceof AuthorizationException)
                        throw (AuthorizationException)_inner;
                    if(_inner instanceof BrabeLiaComponentException)
                        throw (BrabeLiaComponentException)_inner;
                    if(_inner instanceof RemoteException)
                        throw (RemoteException)_inner;
                    else
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", _inner);
                }
            }
            catch(RuntimeException _cause)
            {
                // These logging handlers only cover exceptions from the direct-call path. An
                // exception thrown inside the ClassCastException handler above is not caught by
                // its sibling catch clauses, so it propagates unlogged.
                broker.log("P4 Call exception: Exception in execute <getAllRequests>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                // A runtime exception is logged and rethrown as the same object, without
                // p4_replicate, unlike the checked exceptions below.
                throw _cause;
            }
            catch(InvalidSessionException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <getAllRequests>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                // The checked exception is passed through p4_replicate and cast back to its own
                // type, so the caller still sees InvalidSessionException.
                throw (InvalidSessionException)p4_replicate(_cause);
            }
            catch(AuthorizationException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <getAllRequests>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (AuthorizationException)p4_replicate(_cause);
            }
            catch(BrabeLiaComponentException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <getAllRequests>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(_cause);
            }
            catch(RemoteException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <getAllRequests>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(_cause);
            }
        }
        // Remote branch: _call is declared outside the try so that the finally block can release
        // it even when a step fails.
        Call _call = null;
        try
        {
            // Call number 0 lines up with the first entry of operations, the getAllRequests
            // signature.
            _call = p4_newCall(0);
            ObjectOutput _out = _call.getOutputStream();
            // Writes the single session argument; the remote side receives exactly what is written
            // here, in this order.
            _out.writeObject(arg1);
            p4_invoke(_call);
            ObjectInput _in = _call.getResultStream();
            // Reads the single return value. A null result passes the cast on the next line and is
            // returned as null.
            Object _ret = _in.readObject();
            Collection _res;
            try
            {
                // The plain cast is tried first. broker.narrow is used only when the object read
                // is not directly a Collection.
                _res = (Collection)_ret;
            }
            catch(ClassCastException _cause)
            {
                _res = (Collection)broker.narrow(_ret, collectionClass != null ? collectionClass : (collectionClass = loadClass("java.util.Collection")));
            }
            return _res;
        }
        catch(InvalidSessionException _cause)
        {
            // Declared exceptions raised during the call are rethrown unchanged. Unlike the local
            // branch, nothing is logged here.
            throw _cause;
        }
        catch(AuthorizationException _cause)
        {
            throw _cause;
        }
        catch(BrabeLiaComponentException _cause)
        {
            throw _cause;
        }
        catch(RemoteException _cause)
        {
            throw _cause;
        }
        catch(Exception _cause)
        {
            // Exceptions that are not declared end up here. For example, a ClassNotFoundException
            // from readObject is not a RuntimeException, so it is wrapped with the key p4_0011,
            // while an IllegalStateException would be rethrown as is.
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_cause.getClass()))
                throw (RuntimeException)_cause;
            else
                throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", _cause);
        }
        finally
        {
            // p4_done receives _call even when p4_newCall failed and _call is still null. Only
            // releaseInputStream is guarded, because it needs an instance.
            p4_done(_call);
            if(_call != null)
                _call.releaseInputStream();
        }
    }

    /**
     * Takes two session IDs and returns a Collection, using the same local and remote paths as
     * getAllRequests. Here the remote call number is 1, and both arguments are narrowed with the
     * one cached BrabeLiaSessionID class.
     */
    public Collection getRequestsForSession(BrabeLiaSessionID arg1, BrabeLiaSessionID arg2) 
        throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, java.rmi.RemoteException
    {
        if( isLocal )
        {
            if( p4remote == null ) throw new NoSuchObjectException("");
            Remote r = p4remote.delegate();
            try
            {
                QueryAdminAPIInterface _server = (QueryAdminAPIInterface)r;
                ReplicateOutputStream os = p4_getReplicateOutput();
                ReplicateInputStream is = p4_getReplicateInput(os);
                // Both parameters have type BrabeLiaSessionID, so the same cached class is used
                // to narrow each replicated argument.
                Collection _ret = _server.getRequestsForSession((BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(is, os, arg1), brabeLiaSessionIdClass != null ? brabeLiaSessionIdClass : (brabeLiaSessionIdClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID"))), (BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(is, os, arg2), brabeLiaSessionIdClass != null ? brabeLiaSessionIdClass : (brabeLiaSessionIdClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
                // The returned value is replicated and narrowed to Collection, as in
                // getAllRequests.
                return (Collection)broker.narrow(p4_replicate(_ret), collectionClass != null ? collectionClass : (collectionClass = loadClass("java.util.Collection")));
            }
            catch(ClassCastException _cause)
            {
                // The delegate is not usable through this interface: invoke it reflectively
                ReplicateOutputStream os = p4_getReplicateOutput();
                ReplicateInputStream is = p4_getReplicateInput(os);
                // Both replicated arguments are placed in parameter order for the positional
                // reflective call.
                Object[] _args = {p4_replicateWithStreams(is, os, arg1), p4_replicateWithStreams(is, os, arg2)};
                // Both parameter types are BrabeLiaSessionID, so the same cached Class is
                // replicated twice to build the two-entry types array.
                Class[] _types = {(Class)p4_replicateWithStreams(is, os, brabeLiaSessionIdClass != null ? brabeLiaSessionIdClass : (brabeLiaSessionIdClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID"))), (Class)p4_replicateWithStreams(is, os, brabeLiaSessionIdClass != null ? brabeLiaSessionIdClass : (brabeLiaSessionIdClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID")))};
                try
                {
                    // Reflection looks up getRequestsForSession with two BrabeLiaSessionID
                    // parameters. A mismatch ends in the p4_0022 branch.
                    return (Collection)broker.narrow(p4_replicate(p4_invokeReflect(r, "getRequestsForSession", _args, _types)), collectionClass != null ? collectionClass : (collectionClass = loadClass("java.util.Collection")));
                }
                catch(NoSuchMethodException _error)
                {
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", _error);
                }
                catch(IllegalAccessException _error)
                {
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", _error);
                }
                catch(InvocationTargetException _error)
                {
                    Throwable _inner = (Throwable)p4_replicate(_error.getTargetException());
                    if(_inner instanceof InvalidSessionException)
                        throw (InvalidSessionException)_inner;
                    if(_inner instanceof AuthorizationException)
                        throw (AuthorizationException)_inner;
                    if(_inner instanceof BrabeLiaComponentException)
                        throw (BrabeLiaComponentException)_inner;
                    if(_inner instanceof RemoteException)
                        throw (RemoteException)_inner;
                    else
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", _inner);
                }
            }
            catch(RuntimeException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <getRequestsForSession>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw _cause;
            }
            catch(InvalidSessionException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <getRequestsForSession>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (InvalidSessionException)p4_replicate(_cause);
            }
            catch(AuthorizationException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <getRequestsForSession>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (AuthorizationException)p4_replicate(_cause);
            }
            catch(BrabeLiaComponentException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <getRequestsForSession>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(_cause);
            }
            catch(RemoteException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <getRequestsForSession>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(_cause);
            }
        }
        Call _call = null;
        try
        {
            // Call number 1 matches the second entry of operations.
            _call = p4_newCall(1);
            ObjectOutput _out = _call.getOutputStream();
            _out.writeObject(arg1);
            // arg2 must follow arg1. Both are BrabeLiaSessionID, so swapping them would still
            // deserialize but pass the values into the wrong parameters.
            _out.writeObject(arg2);
            p4_invoke(_call);
            ObjectInput _in = _call.getResultStream();
            // A single object is read back whatever the argument count, and the next step narrows
            // it to Collection.
            Object _ret = _in.readObject();
            Collection _res;
            try
            {
                _res = (Collection)_ret;
            }
            catch(ClassCastException _cause)
            {
                _res = (Collection)broker.narrow(_ret, collectionClass != null ? collectionClass : (collectionClass = loadClass("java.util.Collection")));
            }
            return _res;
        }
        catch(InvalidSessionException _cause)
        {
            throw _cause;
        }
        catch(AuthorizationException _cause)
        {
            throw _cause;
        }
        catch(BrabeLiaComponentException _cause)
        {
            throw _cause;
        }
        catch(RemoteException _cause)
        {
            throw _cause;
        }
        catch(Exception _cause)
        {
            // Undeclared checked exceptions from writeObject, invoke or readObject are wrapped
            // with the key p4_0011. Runtime exceptions are rethrown unchanged.
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_cause.getClass()))
                throw (RuntimeException)_cause;
            else
                throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", _cause);
        }
        finally
        {
            // Cleanup runs on success and on every exception path, including the early throws
            // above.
            p4_done(_call);
            if(_call != null)
                _call.releaseInputStream();
        }
    }

    /**
     * Cancels by session and RequestID and returns nothing. It declares InvalidRequestIDException
     * in addition to the exceptions of the other methods, and every exception mapping below
     * handles that extra type.
     */
    public void cancelRequest(BrabeLiaSessionID arg1, RequestID arg2) 
        throws InvalidSessionException, AuthorizationException, InvalidRequestIDException, BrabeLiaComponentException, java.rmi.RemoteException
    {
        if( isLocal )
        {
            // As in the other methods, this check comes before the try, so its exception is not
            // logged.
            if( p4remote == null ) throw new NoSuchObjectException("");
            Remote r = p4remote.delegate();
            try
            {
                QueryAdminAPIInterface _server = (QueryAdminAPIInterface)r;
                ReplicateOutputStream os = p4_getReplicateOutput();
                ReplicateInputStream is = p4_getReplicateInput(os);
                // The session ID and the request ID are narrowed to their own classes. Those
                // classes are cached separately in brabeLiaSessionIdClass and requestIdClass.
                _server.cancelRequest((BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(is, os, arg1), brabeLiaSessionIdClass != null ? brabeLiaSessionIdClass : (brabeLiaSessionIdClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID"))), (RequestID)broker.narrow(p4_replicateWithStreams(is, os, arg2), requestIdClass != null ? requestIdClass : (requestIdClass = loadClass("com.brabelia.server.serverapi.RequestID"))));
                // A void call has no result to replicate or narrow, so the local path simply
                // returns.
                return;
            }
            catch(ClassCastException _cause)
            {
                // The delegate is not usable through this interface: invoke it reflectively
                ReplicateOutputStream os = p4_getReplicateOutput();
                ReplicateInputStream is = p4_getReplicateInput(os);
                // The first argument is a session ID and the second a RequestID; their order must
                // match _types.
                Object[] _args = {p4_replicateWithStreams(is, os, arg1), p4_replicateWithStreams(is, os, arg2)};
                // The types are listed in parameter order, BrabeLiaSessionID then RequestID,
                // because the reflective lookup is positional.
                Class[] _types = {(Class)p4_replicateWithStreams(is, os, brabeLiaSessionIdClass != null ? brabeLiaSessionIdClass : (brabeLiaSessionIdClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID"))), (Class)p4_replicateWithStreams(is, os, requestIdClass != null ? requestIdClass : (requestIdClass = loadClass("com.brabelia.server.serverapi.RequestID")))};
                try
                {
                    // The reflective call's return value is ignored because the method is void.
                    p4_invokeReflect(r, "cancelRequest", _args, _types);
                    return;
                }
                catch(NoSuchMethodException _error)
                {
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", _error);
                }
                catch(IllegalAccessException _error)
                {
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", _error);
                }
                catch(InvocationTargetException _error)
                {
                    Throwable _inner = (Throwable)p4_replicate(_error.getTargetException());
                    if(_inner instanceof InvalidSessionException)
                        throw (InvalidSessionException)_inner;
                    if(_inner instanceof AuthorizationException)
                        throw (AuthorizationException)_inner;
                    // InvalidRequestIDException is tested before BrabeLiaComponentException, so it
                    // stays the more specific match if it is a subtype of the latter.
                    if(_inner instanceof InvalidRequestIDException)
                        throw (InvalidRequestIDException)_inner;
                    if(_inner instanceof BrabeLiaComponentException)
                        throw (BrabeLiaComponentException)_inner;
                    if(_inner instanceof RemoteException)
                        throw (RemoteException)_inner;
                    else
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", _inner);
                }
            }
            catch(RuntimeException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw _cause;
            }
            catch(InvalidSessionException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (InvalidSessionException)p4_replicate(_cause);
            }
            catch(AuthorizationException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (AuthorizationException)p4_replicate(_cause);
            }
            catch(InvalidRequestIDException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                // The request-ID failure is replicated and rethrown as its own type, like the
                // other declared exceptions.
                throw (InvalidRequestIDException)p4_replicate(_cause);
            }
            catch(BrabeLiaComponentException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(_cause);
            }
            catch(RemoteException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(_cause);
            }
        }
        Call _call = null;
        try
        {
            // Call number 2 matches the cancelRequest entry of operations.
            _call = p4_newCall(2);
            ObjectOutput _out = _call.getOutputStream();
            _out.writeObject(arg1);
            // The RequestID is written after the session ID, matching the parameter order of the
            // signature.
            _out.writeObject(arg2);
            p4_invoke(_call);
            // The result stream is fetched but nothing is read from it; finally releases it after
            // p4_done.
            _call.getResultStream();
        }
        catch(InvalidSessionException _cause)
        {
            throw _cause;
        }
        catch(AuthorizationException _cause)
        {
            throw _cause;
        }
        catch(InvalidRequestIDException _cause)
        {
            // The extra declared exception passes through unchanged, like the others in this
            // method.
            throw _cause;
        }
        catch(BrabeLiaComponentException _cause)
        {
            throw _cause;
        }
        catch(RemoteException _cause)
        {
            throw _cause;
        }
        catch(Exception _cause)
        {
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_cause.getClass()))
                throw (RuntimeException)_cause;
            else
                throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", _cause);
        }
        finally
        {
            // This cleanup is the same as in the value-returning methods, even though no result
            // object was read.
            p4_done(_call);
            if(_call != null)
                _call.releaseInputStream();
        }
    }

    /**
     * Takes two session IDs and returns nothing, combining the argument handling of
     * getRequestsForSession with the void handling of cancelRequest. Its remote call number is 3.
     */
    public void cancelRequests(BrabeLiaSessionID arg1, BrabeLiaSessionID arg2) 
        throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, java.rmi.RemoteException
    {
        if( isLocal )
        {
            if( p4remote == null ) throw new NoSuchObjectException("");
            Remote r = p4remote.delegate();
            try
            {
                QueryAdminAPIInterface _server = (QueryAdminAPIInterface)r;
                ReplicateOutputStream os = p4_getReplicateOutput();
                ReplicateInputStream is = p4_getReplicateInput(os);
                _server.cancelRequests((BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(is, os, arg1), brabeLiaSessionIdClass != null ? brabeLiaSessionIdClass : (brabeLiaSessionIdClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID"))), (BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(is, os, arg2), brabeLiaSessionIdClass != null ? brabeLiaSessionIdClass : (brabeLiaSessionIdClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID"))));
                // As in cancelRequest, the void local call returns without replicating anything.
                return;
            }
            catch(ClassCastException _cause)
            {
                // The delegate is not usable through this interface: invoke it reflectively
                ReplicateOutputStream os = p4_getReplicateOutput();
                ReplicateInputStream is = p4_getReplicateInput(os);
                Object[] _args = {p4_replicateWithStreams(is, os, arg1), p4_replicateWithStreams(is, os, arg2)};
                // Both parameter types come from the single cached BrabeLiaSessionID class.
                Class[] _types = {(Class)p4_replicateWithStreams(is, os, brabeLiaSessionIdClass != null ? brabeLiaSessionIdClass : (brabeLiaSessionIdClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID"))), (Class)p4_replicateWithStreams(is, os, brabeLiaSessionIdClass != null ? brabeLiaSessionIdClass : (brabeLiaSessionIdClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID")))};
                try
                {
                    // The return value is discarded, matching the void signature.
                    p4_invokeReflect(r, "cancelRequests", _args, _types);
                    return;
                }
                catch(NoSuchMethodException _error)
                {
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", _error);
                }
                catch(IllegalAccessException _error)
                {
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", _error);
                }
                catch(InvocationTargetException _error)
                {
                    Throwable _inner = (Throwable)p4_replicate(_error.getTargetException());
                    if(_inner instanceof InvalidSessionException)
                        throw (InvalidSessionException)_inner;
                    if(_inner instanceof AuthorizationException)
                        throw (AuthorizationException)_inner;
                    if(_inner instanceof BrabeLiaComponentException)
                        throw (BrabeLiaComponentException)_inner;
                    if(_inner instanceof RemoteException)
                        throw (RemoteException)_inner;
                    else
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", _inner);
                }
            }
            catch(RuntimeException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <cancelRequests>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw _cause;
            }
            catch(InvalidSessionException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <cancelRequests>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (InvalidSessionException)p4_replicate(_cause);
            }
            catch(AuthorizationException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <cancelRequests>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (AuthorizationException)p4_replicate(_cause);
            }
            catch(BrabeLiaComponentException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <cancelRequests>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(_cause);
            }
            catch(RemoteException _cause)
            {
                broker.log("P4 Call exception: Exception in execute <cancelRequests>", P4ObjectBroker.debug);
                broker.log(_cause, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(_cause);
            }
        }
        Call _call = null;
        try
        {
            // Call number 3 matches the last entry of operations.
            _call = p4_newCall(3);
            ObjectOutput _out = _call.getOutputStream();
            _out.writeObject(arg1);
            _out.writeObject(arg2);
            p4_invoke(_call);
            // The result stream is obtained without reading a value, then released in finally.
            _call.getResultStream();
        }
        catch(InvalidSessionException _cause)
        {
            throw _cause;
        }
        catch(AuthorizationException _cause)
        {
            throw _cause;
        }
        catch(BrabeLiaComponentException _cause)
        {
            throw _cause;
        }
        catch(RemoteException _cause)
        {
            throw _cause;
        }
        catch(Exception _cause)
        {
            // This is the same runtime-or-wrap decision used by the other three methods, again
            // with the key p4_0011.
            if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_cause.getClass()))
                throw (RuntimeException)_cause;
            else
                throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", _cause);
        }
        finally
        {
            // This cleanup releases the input stream of the call only when the call was created.
            p4_done(_call);
            if(_call != null)
                _call.releaseInputStream();
        }
    }

//Helpers
    
    static Class loadClass(String s)
    {
        // Every Class cache field is filled through this helper, using Class.forName with the
        // fully qualified name in the calling expression.
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            // The checked ClassNotFoundException is turned into NoClassDefFoundError, an Error.
            // The methods' catch(Exception) and catch(RuntimeException) blocks therefore do not
            // catch it, and it propagates to the caller.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

//Static data
    
    static Class brabeLiaSessionIdClass; // Cached java.lang.Class object for com.brabelia.platform.security.api.BrabeLiaSessionID
    /**
     * Each cache field starts null and is set through the expression x != null ? x : (x =
     * loadClass(...)), so loadClass runs only while the field is still null.
     */
    static Class collectionClass; // Cached java.lang.Class object for java.util.Collection
    static Class runtimeExceptionClass; // Cached java.lang.Class object for java.lang.RuntimeException
    static Class requestIdClass; // Cached java.lang.Class object for com.brabelia.server.serverapi.RequestID
    /**
     * Holds one signature string per interface method, listed in the order of the call numbers the
     * methods use.
     */
    private static final String operations[];

    static 
    {
        // The signatures use fully qualified parameter types separated by commas without spaces.
        // They follow the order getAllRequests, getRequestsForSession, cancelRequest,
        // cancelRequests.
        operations = (new String[]{
            "getAllRequests(com.brabelia.platform.security.api.BrabeLiaSessionID)"
            , "getRequestsForSession(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.platform.security.api.BrabeLiaSessionID)"
            , "cancelRequest(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.server.serverapi.RequestID)"
            , "cancelRequests(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.platform.security.api.BrabeLiaSessionID)"
       });
    }
}
