package com.brabelia.server.serverapi;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 * Client stub for ClientAPI. Each method has two paths: when isLocal is set it calls the
 * in-process delegate directly, otherwise it sends a numbered call through the P4 broker and waits
 * for the reply.
 */
public class ClientAPI_Stub extends StubImpl implements ClientAPI {

    /**
     * Forwards commitTransaction. The session ID and Xid go through the replicate streams on the
     * local path and are serialized on the remote path. The boolean and the String are passed as
     * they are on the local path.
     */
    public void commitTransaction(BrabeLiaSessionID p1,Xid p2,boolean p3,String p4) 
    throws InvalidSessionException, BrabeLiaComponentException, java.rmi.RemoteException, XAException {
    
        if (isLocal) {  // start: local optimized call
            // A local stub with no remote reference cannot reach any target, so it fails with an
            // empty-message NoSuchObjectException before any stream is opened.
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote impl = p4remote.delegate();
            
            try {
                // If the delegate cannot be cast to this ClientAPI type, the ClassCastException
                // handler below retries the call by reflection, looking the method up by name and
                // parameter types.
                ClientAPI api = (ClientAPI) impl;
                // One output/input stream pair serves every argument of this call, and each
                // argument is narrowed back to its declared type afterwards.
                ReplicateOutputStream p4_t = p4_getReplicateOutput();
                ReplicateInputStream p4_t1 = p4_getReplicateInput(p4_t);
                api.commitTransaction(
                (BrabeLiaSessionID) broker.narrow(
                p4_replicateWithStreams(p4_t1,p4_t, p1),
                class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : 
                    (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))),
                (Xid) broker.narrow(
                p4_replicateWithStreams(p4_t1,p4_t, p2),
                class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : 
                    (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))),
                        p3,
                        p4);
                
            } catch (ClassCastException e11) {

                // Reflective fallback. Exceptions thrown from inside this handler are not seen by
                // the sibling catch clauses below, so they propagate without the debug logging
                // those clauses do.
                Object res[] = null;
                Class arglist[] = null;

                ReplicateOutputStream p4_t = p4_getReplicateOutput();
                ReplicateInputStream p4_t1 = p4_getReplicateInput(p4_t);

                res = new Object[4];
                res[0] = p4_replicateWithStreams(p4_t1,p4_t, p1);
                res[1] = p4_replicateWithStreams(p4_t1,p4_t, p2);
                // Method.invoke unwraps a Boolean for a boolean parameter, so the canonical
                // Boolean constants are enough here.
                res[2] = p3?Boolean.TRUE:Boolean.FALSE;
                res[3] = p4;
                
                arglist = new Class[4];
                // Parameter types must match the delegate's declared signature exactly, or the
                // lookup raises NoSuchMethodException. The two library types go through the same
                // replicate streams as the arguments; String and the primitive type do not.
                arglist[0] = (Class)p4_replicateWithStreams(p4_t1,p4_t, 
                                    class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : 
                                    (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));
                arglist[1] = (Class)p4_replicateWithStreams(p4_t1,p4_t, 
                                    class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : 
                                    (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid")));
                // The parameter is declared as a primitive, so boolean.class is required;
                // Boolean.class would not match the method.
                arglist[2] = boolean.class;
                arglist[3] = class$java$lang$String != null ? class$java$lang$String : 
                                    (class$java$lang$String = class$("java.lang.String"));
               
                try {
                    // NoSuchMethodException and IllegalAccessException are wrapped as
                    // P4RuntimeException with codes p4_0022 and p4_0024.
                    p4_invokeReflect(impl, "commitTransaction", res, arglist);
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);                      
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);                      
                } catch (InvocationTargetException ite) {
                    // The callee's own exception is unwrapped from the reflection wrapper, passed
                    // through p4_replicate, and rethrown only if it is one of the four declared
                    // checked types.
                    Throwable thr = (Throwable)p4_replicate(ite.getTargetException());
                    if (thr instanceof InvalidSessionException) {
                        throw (InvalidSessionException)thr;
                    } else       
                    if (thr instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException)thr;
                    } else       
                    if (thr instanceof RemoteException) {
                        throw (RemoteException)thr;
                    } else       
                    if (thr instanceof XAException) {
                        throw (XAException)thr;
                    } else {
                        // Everything else, including RuntimeException and Error from the callee,
                        // is wrapped as P4RuntimeException. On the direct path above, a
                        // RuntimeException passes through unwrapped.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", thr);                      
                    }
                }    
                   
            } catch (RuntimeException re) {
                // This clause must stay after the ClassCastException clause, its subclass, or the
                // code will not compile. Runtime exceptions are logged and rethrown as the same
                // object.
                broker.log("P4 Call exception: Exception in execute <commitTransaction>",P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;

            } catch (InvalidSessionException e1) {
                broker.log("P4 Call exception: Exception in execute <commitTransaction>",P4ObjectBroker.debug);
                broker.log(e1, P4ObjectBroker.debug);
                // Declared checked exceptions are logged, then rethrown as the result of
                // p4_replicate rather than as the caught object.
                throw (InvalidSessionException)p4_replicate(e1);       

            } catch (BrabeLiaComponentException e2) {
                broker.log("P4 Call exception: Exception in execute <commitTransaction>",P4ObjectBroker.debug);
                broker.log(e2, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(e2);       

            } catch (RemoteException e3) {
                broker.log("P4 Call exception: Exception in execute <commitTransaction>",P4ObjectBroker.debug);
                broker.log(e3, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(e3);       

            } catch (XAException e4) {
                broker.log("P4 Call exception: Exception in execute <commitTransaction>",P4ObjectBroker.debug);
                broker.log(e4, P4ObjectBroker.debug);
                throw (XAException)p4_replicate(e4);       
            }      
            
            // The local path never falls through to the remote call.
            return;
        } // finish: local optimized call            


        Call call = null;
    
        try {
    
            // Each method uses its own call number: 16 here, 17 for endTransaction, 18 for
            // forgetTransaction.
            call = p4_newCall(16);
            
            P4ObjectOutput p4out = call.getOutputStream();
            // Arguments are written in declaration order. The receiver reads the stream in
            // sequence, so reordering these writes, or changing the primitive write method,
            // changes what it reads.
            p4out.writeObject(p1);
            p4out.writeObject(p2);
            p4out.writeBoolean(p3);
            p4out.writeObject(p4);
            

            p4_invoke(call);
            call.getResultStream();
            
            return;

        }

        catch (InvalidSessionException e1x) {
            // The four declared checked exceptions propagate unchanged, so they are not wrapped by
            // the generic clause below.
            throw e1x;
        }

        catch (BrabeLiaComponentException e2x) {
            throw e2x;
        }

        catch (RemoteException e3x) {
            throw e3x;
        }

        catch (XAException e4x) {
            throw e4x;
        }
    
    
        catch (Exception e) {
            // This test is equivalent to instanceof RuntimeException. Unchecked exceptions,
            // including P4RuntimeException, are rethrown as they are.
            if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : 
                (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
                throw (RuntimeException) e;
            }
            // Any other checked exception is wrapped in P4RuntimeException with code p4_0011,
            // because the method may not declare it.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
        }

        finally {
            // Runs on both success and failure, so the call is finished and its input stream
            // released whether or not p4_invoke returned.
            p4_done(call);
            call.releaseInputStream();
        }
    }

    /**
     * Forwards endTransaction. It works like commitTransaction, but the third argument is an int,
     * written with writeInt remotely, and the call number is 17.
     */
    public void endTransaction(BrabeLiaSessionID p1,Xid p2,int p3,String p4) 
    throws InvalidSessionException, BrabeLiaComponentException, java.rmi.RemoteException, XAException {
    
        if (isLocal) {  // start: local optimized call
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote impl = p4remote.delegate();
            
            try {
                ClientAPI api = (ClientAPI) impl;
                ReplicateOutputStream p4_t = p4_getReplicateOutput();
                ReplicateInputStream p4_t1 = p4_getReplicateInput(p4_t);
                api.endTransaction(
                (BrabeLiaSessionID) broker.narrow(
                p4_replicateWithStreams(p4_t1,p4_t, p1),
                class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : 
                    (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))),
                (Xid) broker.narrow(
                p4_replicateWithStreams(p4_t1,p4_t, p2),
                class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : 
                    (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))),
                        p3,
                        p4);
                
            } catch (ClassCastException e11) {

                Object res[] = null;
                Class arglist[] = null;

                ReplicateOutputStream p4_t = p4_getReplicateOutput();
                ReplicateInputStream p4_t1 = p4_getReplicateInput(p4_t);

                res = new Object[4];
                res[0] = p4_replicateWithStreams(p4_t1,p4_t, p1);
                res[1] = p4_replicateWithStreams(p4_t1,p4_t, p2);
                // Boxed for reflection; Method.invoke unwraps it because arglist[2] is int.class.
                // Passing Integer.class instead would fail the method lookup.
                res[2] = new Integer(p3);
                res[3] = p4;
                
                arglist = new Class[4];
                arglist[0] = (Class)p4_replicateWithStreams(p4_t1,p4_t, 
                                    class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : 
                                    (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));
                arglist[1] = (Class)p4_replicateWithStreams(p4_t1,p4_t, 
                                    class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : 
                                    (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid")));
                arglist[2] = int.class;
                arglist[3] = class$java$lang$String != null ? class$java$lang$String : 
                                    (class$java$lang$String = class$("java.lang.String"));
               
                try {
                    p4_invokeReflect(impl, "endTransaction", res, arglist);
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);                      
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);                      
                } catch (InvocationTargetException ite) {
                    Throwable thr = (Throwable)p4_replicate(ite.getTargetException());
                    if (thr instanceof InvalidSessionException) {
                        throw (InvalidSessionException)thr;
                    } else       
                    if (thr instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException)thr;
                    } else       
                    if (thr instanceof RemoteException) {
                        throw (RemoteException)thr;
                    } else       
                    if (thr instanceof XAException) {
                        throw (XAException)thr;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", thr);                      
                    }
                }    
                   
            } catch (RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <endTransaction>",P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;

            } catch (InvalidSessionException e1) {
                broker.log("P4 Call exception: Exception in execute <endTransaction>",P4ObjectBroker.debug);
                broker.log(e1, P4ObjectBroker.debug);
                throw (InvalidSessionException)p4_replicate(e1);       

            } catch (BrabeLiaComponentException e2) {
                broker.log("P4 Call exception: Exception in execute <endTransaction>",P4ObjectBroker.debug);
                broker.log(e2, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(e2);       

            } catch (RemoteException e3) {
                broker.log("P4 Call exception: Exception in execute <endTransaction>",P4ObjectBroker.debug);
                broker.log(e3, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(e3);       

            } catch (XAException e4) {
                broker.log("P4 Call exception: Exception in execute <endTransaction>",P4ObjectBroker.debug);
                broker.log(e4, P4ObjectBroker.debug);
                throw (XAException)p4_replicate(e4);       
            }      
            
            return;
        } // finish: local optimized call            


        Call call = null;
    
        try {
    
            // Call number for endTransaction; it must differ from those of the other methods.
            call = p4_newCall(17);
            
            P4ObjectOutput p4out = call.getOutputStream();
            p4out.writeObject(p1);
            p4out.writeObject(p2);
            // An int must be written with writeInt to match the primitive parameter; writeObject
            // would send a boxed Integer instead.
            p4out.writeInt(p3);
            p4out.writeObject(p4);
            

            p4_invoke(call);
            call.getResultStream();
            
            return;

        }

        catch (InvalidSessionException e1x) {
            throw e1x;
        }

        catch (BrabeLiaComponentException e2x) {
            throw e2x;
        }

        catch (RemoteException e3x) {
            throw e3x;
        }

        catch (XAException e4x) {
            throw e4x;
        }
    
    
        catch (Exception e) {
            if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : 
                (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
                throw (RuntimeException) e;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
        }

        finally {
            p4_done(call);
            call.releaseInputStream();
        }
    }

    /**
     * Forwards forgetTransaction with three arguments: session ID, Xid and String. There is no
     * primitive argument, so the arrays have three entries and call number 18 is used.
     */
    public void forgetTransaction(BrabeLiaSessionID p1,Xid p2,String p3) 
    throws InvalidSessionException, BrabeLiaComponentException, java.rmi.RemoteException, XAException {
    
        if (isLocal) {  // start: local optimized call
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote impl = p4remote.delegate();
            
            try {
                ClientAPI api = (ClientAPI) impl;
                ReplicateOutputStream p4_t = p4_getReplicateOutput();
                ReplicateInputStream p4_t1 = p4_getReplicateInput(p4_t);
                api.forgetTransaction(
                (BrabeLiaSessionID) broker.narrow(
                p4_replicateWithStreams(p4_t1,p4_t, p1),
                class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : 
                    (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))),
                (Xid) broker.narrow(
                p4_replicateWithStreams(p4_t1,p4_t, p2),
                class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : 
                    (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))),
                        p3);
                
            } catch (ClassCastException e11) {

                Object res[] = null;
                Class arglist[] = null;

                ReplicateOutputStream p4_t = p4_getReplicateOutput();
                ReplicateInputStream p4_t1 = p4_getReplicateInput(p4_t);

                res = new Object[3];
                res[0] = p4_replicateWithStreams(p4_t1,p4_t, p1);
                res[1] = p4_replicateWithStreams(p4_t1,p4_t, p2);
                // The String is placed in the argument array as it is, without passing through the
                // replicate streams, as in the other two methods.
                res[2] = p3;
                
                arglist = new Class[3];
                arglist[0] = (Class)p4_replicateWithStreams(p4_t1,p4_t, 
                                    class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : 
                                    (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));
                arglist[1] = (Class)p4_replicateWithStreams(p4_t1,p4_t, 
                                    class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : 
                                    (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid")));
                // Only three parameter types here. A length mismatch with res would make the
                // reflective invocation fail.
                arglist[2] = class$java$lang$String != null ? class$java$lang$String : 
                                    (class$java$lang$String = class$("java.lang.String"));
               
                try {
                    p4_invokeReflect(impl, "forgetTransaction", res, arglist);
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);                      
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);                      
                } catch (InvocationTargetException ite) {
                    Throwable thr = (Throwable)p4_replicate(ite.getTargetException());
                    if (thr instanceof InvalidSessionException) {
                        throw (InvalidSessionException)thr;
                    } else       
                    if (thr instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException)thr;
                    } else       
                    if (thr instanceof RemoteException) {
                        throw (RemoteException)thr;
                    } else       
                    if (thr instanceof XAException) {
                        throw (XAException)thr;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", thr);                      
                    }
                }    
                   
            } catch (RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <forgetTransaction>",P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;

            } catch (InvalidSessionException e1) {
                broker.log("P4 Call exception: Exception in execute <forgetTransaction>",P4ObjectBroker.debug);
                broker.log(e1, P4ObjectBroker.debug);
                throw (InvalidSessionException)p4_replicate(e1);       

            } catch (BrabeLiaComponentException e2) {
                broker.log("P4 Call exception: Exception in execute <forgetTransaction>",P4ObjectBroker.debug);
                broker.log(e2, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(e2);       

            } catch (RemoteException e3) {
                broker.log("P4 Call exception: Exception in execute <forgetTransaction>",P4ObjectBroker.debug);
                broker.log(e3, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(e3);       

            } catch (XAException e4) {
                broker.log("P4 Call exception: Exception in execute <forgetTransaction>",P4ObjectBroker.debug);
                broker.log(e4, P4ObjectBroker.debug);
                throw (XAException)p4_replicate(e4);       
            }      
            
            return;
        } // finish: local optimized call            


        Call call = null;
    
        try {
    
            // Call number for forgetTransaction.
            call = p4_newCall(18);
            
            P4ObjectOutput p4out = call.getOutputStream();
            p4out.writeObject(p1);
            p4out.writeObject(p2);
            p4out.writeObject(p3);
            

            p4_invoke(call);
            call.getResultStream();
            
            return;

        }

        catch (InvalidSessionException e1x) {
            throw e1x;
        }

        catch (BrabeLiaComponentException e2x) {
            throw e2x;
        }

        catch (RemoteException e3x) {
            throw e3x;
        }

        catch (XAException e4x) {
            throw e4x;
        }
    
    
        catch (Exception e) {
            if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : 
                (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
                throw (RuntimeException) e;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
        }

        finally {
            p4_done(call);
            call.releaseInputStream();
        }
    }


    /**
     * Class objects shared by all stub instances. Each one is resolved by name on first use and
     * reused afterwards.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
    static Class class$java$lang$String;

    static Class class$javax$transaction$xa$Xid;
}
