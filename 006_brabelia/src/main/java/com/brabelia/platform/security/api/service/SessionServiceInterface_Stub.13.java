package com.brabelia.platform.security.api.service;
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
 * Client stub for SessionServiceInterface over P4. Each method takes one of two paths: when
 * isLocal is set it calls the delegate in this VM, otherwise it sends a numbered call and reads
 * the result back. On the local path, every value that passes between caller and delegate goes
 * through replication in both directions: arguments, results and thrown checked exceptions.
 */
public class SessionServiceInterface_Stub extends StubImpl
                                           implements SessionServiceInterface
{
    /**
     * These Class fields start as null. Each is filled from its class name through class$ the
     * first time it is needed, and the cached value is reused after that.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$com$brabelia$platform$security$api$SessionToken;
    static Class class$com$brabelia$platform$security$api$BrabeLiaPrincipal;
    static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;

    public com.brabelia.platform.security.api.BrabeLiaPrincipal getPrincipal(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID)
                                                                                  throws com.brabelia.api.exception.security.InvalidSessionException,
                                                                                         com.brabelia.api.exception.security.SessionServiceException,
                                                                                         com.brabelia.platform.service.api.exception.ServiceException, RemoteException
    {
        // The local branch needs a live delegate. Without one it fails the way a remote object
        // that has gone away would fail.
        if(this.isLocal)
        {
            if(this.p4remote != null)
            {
                Remote _remote = p4remote.delegate();
                try
                {
                    // If the delegate cannot be cast to the interface as this class sees it, the
                    // cast throws ClassCastException. That sends the call to the reflective path
                    // below instead of failing.
                    SessionServiceInterface local$ = (SessionServiceInterface)_remote;
                    ReplicateOutputStream _out = this.p4_getReplicateOutput();
                    ReplicateInputStream _in = this.p4_getReplicateInput(_out);
                    // The argument is replicated and narrowed before the delegate sees it, so the
                    // delegate does not receive the caller's own instance.
                    com.brabelia.platform.security.api.BrabeLiaSessionID sessionID$ = (com.brabelia.platform.security.api.BrabeLiaSessionID)this.broker.narrow(p4_replicateWithStreams(_in, _out, sessionID), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
                    com.brabelia.platform.security.api.BrabeLiaPrincipal _result$ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)local$.getPrincipal(sessionID$);
                    // The result is replicated on the way back as well, then narrowed to the
                    // declared return type.
                    return (com.brabelia.platform.security.api.BrabeLiaPrincipal)this.broker.narrow(p4_replicate(_result$), class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipal = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaPrincipal")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipal);
                }
                catch(ClassCastException ex$)
                {
                    // This is the reflective path. Exceptions thrown inside this catch block are
                    // not caught by the later catch clauses of the same try. So they are not
                    // logged there, and they are not replicated a second time.
                    ReplicateOutputStream _out = this.p4_getReplicateOutput();
                    ReplicateInputStream _in = this.p4_getReplicateInput(_out);
                    Object arg[] = new Object[1];
                    Class types[] = new Class[1];
                    arg[0] = p4_replicateWithStreams(_in, _out, sessionID);
                    // The parameter type goes through the same stream pair as the argument. Keep
                    // arg and types paired so the lookup by name and type finds getPrincipal.
                    types[0] = (Class)p4_replicateWithStreams(_in, _out, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
                    try
                    {
                        java.lang.Object _result$ = this.p4_invokeReflect(_remote, "getPrincipal", arg, types);
                        return (com.brabelia.platform.security.api.BrabeLiaPrincipal)this.broker.narrow(p4_replicate(_result$), class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipal = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaPrincipal")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipal);
                    }
                    catch(NoSuchMethodException nsmex$)
                    {
                        // Reflection failures are not declared by the interface, so they are
                        // rethrown unchecked.
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", nsmex$);
                    }
                    catch(IllegalAccessException iaex$)
                    {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", iaex$);
                    }
                    catch(InvocationTargetException itex$)
                    {
                        // The exception the delegate threw is replicated once here. It is then
                        // rethrown as the first declared type it matches, so keep the more
                        // specific types ahead of the broader ones.
                        Throwable _ex = (Throwable)p4_replicate(itex$.getTargetException());
                        if(_ex instanceof com.brabelia.api.exception.security.InvalidSessionException)
                            throw (com.brabelia.api.exception.security.InvalidSessionException)_ex;
                        if(_ex instanceof com.brabelia.api.exception.security.SessionServiceException)
                            throw (com.brabelia.api.exception.security.SessionServiceException)_ex;
                        if(_ex instanceof com.brabelia.platform.service.api.exception.ServiceException)
                            throw (com.brabelia.platform.service.api.exception.ServiceException)_ex;
                        if(_ex instanceof RemoteException)
                            throw (RemoteException)_ex;
                        else
                            throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", _ex);
                    }
                }
                catch(RuntimeException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw _ex;
                }
                catch(com.brabelia.api.exception.security.InvalidSessionException _ex)
                {
                    // Declared checked exceptions from the direct call are logged, then replicated
                    // before they reach the caller, the same way results are.
                    broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(_ex);
                }
                catch(com.brabelia.api.exception.security.SessionServiceException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(_ex);
                }
                catch(com.brabelia.platform.service.api.exception.ServiceException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(_ex);
                }
                catch(RemoteException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(_ex);
                }
            }
            else
            {
                // No delegate is bound to this stub.
                throw new NoSuchObjectException("");
            }
        }
        else
        {
            // Stays null if p4_newCall throws. The finally block runs in that case too.
            Call _call = null;
            try
            {
                // The call number selects getPrincipal. The single argument is written before
                // p4_invoke, and the result is read only after it returns.
                _call = p4_newCall(38);
                ObjectOutput _stream = (ObjectOutput)_call.getOutputStream();
                _stream.writeObject(sessionID);
                p4_invoke(_call);
                ObjectInput istream = (ObjectInput)_call.getResultStream();
                Object obj;
                // readObject may throw IOException or ClassNotFoundException. Neither is declared,
                // so both fall through to the generic catch below.
                obj = istream.readObject();
                com.brabelia.platform.security.api.BrabeLiaPrincipal metamatrixprincipal;
                try
                {
                    // A plain cast is tried first. broker.narrow is used only when the object read
                    // back is not already a BrabeLiaPrincipal.
                    metamatrixprincipal = (com.brabelia.platform.security.api.BrabeLiaPrincipal)obj;
                }
                catch(ClassCastException cce)
                {
                    metamatrixprincipal = (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(obj, class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipal = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaPrincipal")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipal);
                }
                com.brabelia.platform.security.api.BrabeLiaPrincipal _result$ = metamatrixprincipal;
                return _result$;
            }
            catch(com.brabelia.api.exception.security.InvalidSessionException _ex)
            {
                // Declared checked exceptions pass through unchanged. These catches must stay
                // ahead of catch(Exception), or the generic handler would wrap them.
                throw _ex;
            }
            catch(com.brabelia.api.exception.security.SessionServiceException _ex)
            {
                throw _ex;
            }
            catch(com.brabelia.platform.service.api.exception.ServiceException _ex)
            {
                throw _ex;
            }
            catch(RemoteException _ex)
            {
                throw _ex;
            }
            catch(Exception _ex)
            {
                // Same test as instanceof RuntimeException. Runtime exceptions are rethrown as
                // they are, and any other checked exception is wrapped unchecked.
                if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = SessionServiceInterface_Stub.class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(_ex.getClass()))
                    throw (RuntimeException)_ex;
                else
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", _ex);
            }
            finally
            {
                // This runs on every exit. The result has already been read, so releasing the
                // input stream here does not affect the returned value.
                p4_done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Same structure as getPrincipal, with SessionToken as the result type and validateSession as
     * the target.
     */
    public com.brabelia.platform.security.api.SessionToken validateSession(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID)
                                                                             throws com.brabelia.api.exception.security.InvalidSessionException,
                                                                                    com.brabelia.api.exception.security.SessionServiceException,
                                                                                    com.brabelia.platform.service.api.exception.ServiceException, RemoteException
    {
        if(this.isLocal)
        {
            if(this.p4remote != null)
            {
                Remote _remote = p4remote.delegate();
                try
                {
                    // A ClassCastException from this cast, or from narrowing below, switches to
                    // the reflective call.
                    SessionServiceInterface local$ = (SessionServiceInterface)_remote;
                    ReplicateOutputStream _out = this.p4_getReplicateOutput();
                    ReplicateInputStream _in = this.p4_getReplicateInput(_out);
                    // The argument is replicated before the delegate sees it.
                    com.brabelia.platform.security.api.BrabeLiaSessionID sessionID$ = (com.brabelia.platform.security.api.BrabeLiaSessionID)this.broker.narrow(p4_replicateWithStreams(_in, _out, sessionID), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
                    com.brabelia.platform.security.api.SessionToken _result$ = (com.brabelia.platform.security.api.SessionToken)local$.validateSession(sessionID$);
                    // The token is replicated on the way back, then narrowed to SessionToken.
                    return (com.brabelia.platform.security.api.SessionToken)this.broker.narrow(p4_replicate(_result$), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
                }
                catch(ClassCastException ex$)
                {
                    // Exceptions thrown in this block bypass the later catch clauses of this try,
                    // so they are neither logged there nor replicated again.
                    ReplicateOutputStream _out = this.p4_getReplicateOutput();
                    ReplicateInputStream _in = this.p4_getReplicateInput(_out);
                    Object arg[] = new Object[1];
                    Class types[] = new Class[1];
                    arg[0] = p4_replicateWithStreams(_in, _out, sessionID);
                    // Keep types[0] paired with arg[0] so the lookup by name and type finds
                    // validateSession.
                    types[0] = (Class)p4_replicateWithStreams(_in, _out, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
                    try
                    {
                        java.lang.Object _result$ = this.p4_invokeReflect(_remote, "validateSession", arg, types);
                        return (com.brabelia.platform.security.api.SessionToken)this.broker.narrow(p4_replicate(_result$), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
                    }
                    catch(NoSuchMethodException nsmex$)
                    {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", nsmex$);
                    }
                    catch(IllegalAccessException iaex$)
                    {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", iaex$);
                    }
                    catch(InvocationTargetException itex$)
                    {
                        // Already replicated here, then rethrown as the first declared type it
                        // matches. Anything else is wrapped unchecked.
                        Throwable _ex = (Throwable)p4_replicate(itex$.getTargetException());
                        if(_ex instanceof com.brabelia.api.exception.security.InvalidSessionException)
                            throw (com.brabelia.api.exception.security.InvalidSessionException)_ex;
                        if(_ex instanceof com.brabelia.api.exception.security.SessionServiceException)
                            throw (com.brabelia.api.exception.security.SessionServiceException)_ex;
                        if(_ex instanceof com.brabelia.platform.service.api.exception.ServiceException)
                            throw (com.brabelia.platform.service.api.exception.ServiceException)_ex;
                        if(_ex instanceof RemoteException)
                            throw (RemoteException)_ex;
                        else
                            throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", _ex);
                    }
                }
                catch(RuntimeException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <validateSession>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw _ex;
                }
                catch(com.brabelia.api.exception.security.InvalidSessionException _ex)
                {
                    // Declared checked exceptions from the direct call are logged, then replicated
                    // before rethrowing.
                    broker.log("P4 Call exception: Exception in execute <validateSession>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(_ex);
                }
                catch(com.brabelia.api.exception.security.SessionServiceException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <validateSession>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(_ex);
                }
                catch(com.brabelia.platform.service.api.exception.ServiceException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <validateSession>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(_ex);
                }
                catch(RemoteException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <validateSession>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(_ex);
                }
            }
            else
            {
                // No delegate is bound to this stub.
                throw new NoSuchObjectException("");
            }
        }
        else
        {
            Call _call = null;
            try
            {
                // The call number selects validateSession. The argument is written before
                // p4_invoke, and the result is read after it.
                _call = p4_newCall(39);
                ObjectOutput _stream = (ObjectOutput)_call.getOutputStream();
                _stream.writeObject(sessionID);
                p4_invoke(_call);
                ObjectInput istream = (ObjectInput)_call.getResultStream();
                Object obj;
                obj = istream.readObject();
                com.brabelia.platform.security.api.SessionToken sessiontoken;
                try
                {
                    // A plain cast is tried first. Narrowing is used only when the object is not
                    // already a SessionToken.
                    sessiontoken = (com.brabelia.platform.security.api.SessionToken)obj;
                }
                catch(ClassCastException cce)
                {
                    sessiontoken = (com.brabelia.platform.security.api.SessionToken)broker.narrow(obj, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
                }
                com.brabelia.platform.security.api.SessionToken _result$ = sessiontoken;
                return _result$;
            }
            catch(com.brabelia.api.exception.security.InvalidSessionException _ex)
            {
                // Declared checked exceptions pass through unchanged. They must be caught before
                // catch(Exception).
                throw _ex;
            }
            catch(com.brabelia.api.exception.security.SessionServiceException _ex)
            {
                throw _ex;
            }
            catch(com.brabelia.platform.service.api.exception.ServiceException _ex)
            {
                throw _ex;
            }
            catch(RemoteException _ex)
            {
                throw _ex;
            }
            catch(Exception _ex)
            {
                // Runtime exceptions are rethrown as they are. Other checked exceptions, such as
                // stream or class-loading errors, are wrapped unchecked.
                if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = SessionServiceInterface_Stub.class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(_ex.getClass()))
                    throw (RuntimeException)_ex;
                else
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", _ex);
            }
            finally
            {
                // The call is finished and its input stream released on every exit, after the
                // result has been read.
                p4_done(_call);
                _call.releaseInputStream();
            }
        }
    }
}
