package com.brabelia.platform.security.api.service;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * P4 stub for {@link MembershipServiceInterface}.
 */
public class MembershipServiceInterface_Stub extends StubImpl implements MembershipServiceInterface {

	// cached class lookups
	static Class class$java$lang$RuntimeException, class$java$lang$String, class$com$brabelia$platform$security$api$BrabeLiaPrincipal;


    /** Get the Principal of the given user.
     @param userName the username of the principal to
    * be found
     @throws BrabeLiaSecurityException
     @throws ServiceException
     @throws RemoteException
    */
    public com.brabelia.platform.security.api.BrabeLiaPrincipal getPrincipalForUser(java.lang.String userName) throws com.brabelia.api.exception.security.BrabeLiaSecurityException,com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException{
        try {
                if(this.isLocal){
                    if(p4remote == null){
                        // This is thrown before the inner try, so the NoSuchObjectException skips
                        // the debug logging and goes directly to rethrow$ through the outermost
                        // handler.
                        throw new NoSuchObjectException("");
                    }
                    Remote obj = p4remote.delegate();

                    try {
                        // When the delegate is not an instance of this MembershipServiceInterface
                        // type, for example because its interface came from another class loader,
                        // the cast fails. The call then falls back to reflection by method name.
                        MembershipServiceInterface impl = (MembershipServiceInterface)obj;
                        
                        // The typed call is made directly, and its result is then passed through
                        // p4_replicate and narrowed before being returned.
                        com.brabelia.platform.security.api.BrabeLiaPrincipal result__ = impl.getPrincipalForUser(userName);

                        // replicate the result object for local call
                        result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(
                                p4_replicate(result__),
                                class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipal = class$("com.brabelia.platform.security.api.BrabeLiaPrincipal") : class$com$brabelia$platform$security$api$BrabeLiaPrincipal
                            );
                        return result__;
                    }catch(ClassCastException ce__){
                        Object args__[] = { userName  };
                        // The signature must list exactly the declared parameter types, here a
                        // single String. Otherwise the lookup fails with NoSuchMethodException and
                        // code "p4_0022". The Class is looked up once and cached in the static
                        // field, and a concurrent first use only repeats the same lookup.
                        Class sig__[] = { class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String,  };

			try{
                            com.brabelia.platform.security.api.BrabeLiaPrincipal result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(
                                p4_replicate(p4_invokeReflect(obj,"getPrincipalForUser",args__,sig__)),
                                class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipal = class$("com.brabelia.platform.security.api.BrabeLiaPrincipal") : class$com$brabelia$platform$security$api$BrabeLiaPrincipal
                            );
                            return result__;
                        }catch(NoSuchMethodException nsme__){
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme__);
                        }catch(IllegalAccessException iae__){
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae__);
                        }catch(InvocationTargetException ite__){
                            // After unwrapping, only the three declared exception types surface as
                            // themselves. A RuntimeException or Error raised by the target is
                            // wrapped as a P4RuntimeException with code "p4_0026".
                            Throwable e__ = (Throwable)p4_replicate(ite__.getTargetException());
                            if (e__ instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException){
                                // These throws leave from a catch clause of the try opened above,
                                // so its sibling handlers that log and replicate never see them.
                                // They go straight to the outermost Throwable handler and
                                // rethrow$.
                                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)e__;
                            }
                            else if (e__ instanceof com.brabelia.platform.service.api.exception.ServiceException){
                                throw (com.brabelia.platform.service.api.exception.ServiceException)e__;
                            }
                            else if (e__ instanceof java.rmi.RemoteException){
                                throw (java.rmi.RemoteException)e__;
                            }
                            else throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",e__);
                        }
                    }catch(RuntimeException e_){
                        // Logging happens only at the debug level, and only for exceptions from
                        // the direct typed call or from narrowing its result.
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForUser>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        // Runtime exceptions are rethrown unchanged, while the checked types below
                        // are first passed through p4_replicate.
                        throw e_;
                    }catch(com.brabelia.api.exception.security.BrabeLiaSecurityException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForUser>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_replicate(e_);
                    }catch(com.brabelia.platform.service.api.exception.ServiceException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForUser>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e_);
                    }catch(java.rmi.RemoteException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForUser>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (java.rmi.RemoteException)p4_replicate(e_);
                    }
                }
                // Declared outside the try so that the finally block can reach it.
                Call call = null;
                try{
                    com.brabelia.platform.security.api.BrabeLiaPrincipal result__ = null;

                    // Each method of this stub passes its own number: 20 here, 21 for
                    // hasPrincipalForGroup and 22 for getPrincipalForGroup.
                    call = p4_newCall(20);
                            
                    ObjectOutput out__ = (ObjectOutput)call.getOutputStream();
                    
                    // The argument is written as an object, so a null user name is sent as null
                    // rather than rejected here.
                    out__.writeObject(userName);
                    

                    // All arguments must be written before the invoke, and the result stream is
                    // read only after it returns.
                    p4_invoke(call);
                    ObjectInput in__ = (ObjectInput)call.getResultStream();
                    Object read__ = in__.readObject();
                    
                    try{
                        // A plain cast is tried first, and broker.narrow is used only when it
                        // fails. A null result passes the cast and is returned as null.
                        result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)read__;

                            
                    }catch(ClassCastException ce__){
                        result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(
                                read__,
                                class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipal = class$("com.brabelia.platform.security.api.BrabeLiaPrincipal") : class$com$brabelia$platform$security$api$BrabeLiaPrincipal
                            );
                    }
                    
                    return result__;
                }catch(com.brabelia.api.exception.security.BrabeLiaSecurityException e__){
                    // Declared exceptions are rethrown as they are, so the generic Exception
                    // handler below does not wrap them.
                    throw e__;
                }catch(com.brabelia.platform.service.api.exception.ServiceException e__){
                    throw e__;
                }catch(java.rmi.RemoteException e__){
                    throw e__;
                }catch(Exception e__){
                    // Reaching here means an exception other than the declared types, such as the
                    // IOException or ClassNotFoundException that readObject can raise. Runtime
                    // exceptions pass through unchanged, and everything else becomes a
                    // P4RuntimeException with code "p4_0011".
                    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e__.getClass())) throw (RuntimeException)e__;
                    else throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e__);
                }finally{
                	// Runs on success and on every failure path, so the call is finished and its
                	// input stream released even when reading the result throws.
                	p4_done(call);
                    call.releaseInputStream();
                }
        } catch (Throwable undeclared$) {
            // Every throwable leaving the body, declared ones included, goes through rethrow$, and
            // whatever it returns is what the caller receives.
            throw rethrow$(undeclared$);
        }
    }

    
    	/** Determine if there is a principal for the given group.
     
    @param groupName
    * @return true if there is one
     @throws BrabeLiaSecurityException
     @throws ServiceException
     @throws RemoteException
    */
    public boolean hasPrincipalForGroup(java.lang.String groupName) throws com.brabelia.api.exception.security.BrabeLiaSecurityException,com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException{
        try {
                if(this.isLocal){
                    // As in getPrincipalForUser, a null p4remote is reported before the inner try
                    // and so skips the logging handlers.
                    if(p4remote == null){
                        throw new NoSuchObjectException("");
                    }
                    Remote obj = p4remote.delegate();

                    try {
                        MembershipServiceInterface impl = (MembershipServiceInterface)obj;
                        
                        // Unlike the methods that return a principal, this returns the boolean
                        // result without p4_replicate.
                        boolean result__ = impl.hasPrincipalForGroup(groupName);

                        return result__;
                    }catch(ClassCastException ce__){
                        Object args__[] = { groupName  };
                        Class sig__[] = { class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String,  };

			try{
				
                            // The reflective invocation returns the result boxed as a Boolean,
                            // which is unboxed here.
                            return ((Boolean)p4_invokeReflect(obj,"hasPrincipalForGroup",args__,sig__)).booleanValue();
 
                        }catch(NoSuchMethodException nsme__){
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme__);
                        }catch(IllegalAccessException iae__){
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae__);
                        }catch(InvocationTargetException ite__){
                            // Same unwrapping as in getPrincipalForUser: only the three declared
                            // types surface as themselves, and anything else becomes "p4_0026".
                            Throwable e__ = (Throwable)p4_replicate(ite__.getTargetException());
                            if (e__ instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException){
                                // As in getPrincipalForUser, throws from this catch clause bypass
                                // the logging handlers below and reach rethrow$ directly.
                                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)e__;
                            }
                            else if (e__ instanceof com.brabelia.platform.service.api.exception.ServiceException){
                                throw (com.brabelia.platform.service.api.exception.ServiceException)e__;
                            }
                            else if (e__ instanceof java.rmi.RemoteException){
                                throw (java.rmi.RemoteException)e__;
                            }
                            else throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",e__);
                        }
                    }catch(RuntimeException e_){
                        broker.log("P4 Call exception: Exception in execute <hasPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw e_;
                    }catch(com.brabelia.api.exception.security.BrabeLiaSecurityException e_){
                        broker.log("P4 Call exception: Exception in execute <hasPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_replicate(e_);
                    }catch(com.brabelia.platform.service.api.exception.ServiceException e_){
                        broker.log("P4 Call exception: Exception in execute <hasPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e_);
                    }catch(java.rmi.RemoteException e_){
                        broker.log("P4 Call exception: Exception in execute <hasPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (java.rmi.RemoteException)p4_replicate(e_);
                    }
                }
                Call call = null;
                try{
                    boolean result__;

                    call = p4_newCall(21);
                            
                    ObjectOutput out__ = (ObjectOutput)call.getOutputStream();
                    
                    out__.writeObject(groupName);
                    

                    p4_invoke(call);
                    // The boolean comes back as a primitive, so the result stream is read through
                    // DataInput with readBoolean instead of readObject.
                    DataInput in__ = (DataInput)call.getResultStream();
                    
                    result__ = in__.readBoolean();    
                    return result__;
                }catch(com.brabelia.api.exception.security.BrabeLiaSecurityException e__){
                    throw e__;
                }catch(com.brabelia.platform.service.api.exception.ServiceException e__){
                    throw e__;
                }catch(java.rmi.RemoteException e__){
                    throw e__;
                }catch(Exception e__){
                    // Same rule as in getPrincipalForUser: only runtime exceptions pass through
                    // unchanged, and other undeclared exceptions become "p4_0011".
                    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e__.getClass())) throw (RuntimeException)e__;
                    else throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e__);
                }finally{
                	p4_done(call);
                    call.releaseInputStream();
                }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    
    	/** Get the Principal of the given group.
     
     @param groupName
     @throws BrabeLiaSecurityException
     @throws ServiceException
     @throws RemoteException
    */
    public com.brabelia.platform.security.api.BrabeLiaPrincipal getPrincipalForGroup(java.lang.String groupName) throws com.brabelia.api.exception.security.BrabeLiaSecurityException,com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException{
        try {
                if(this.isLocal){
                    if(p4remote == null){
                        throw new NoSuchObjectException("");
                    }
                    Remote obj = p4remote.delegate();

                    try {
                        MembershipServiceInterface impl = (MembershipServiceInterface)obj;
                        
                        com.brabelia.platform.security.api.BrabeLiaPrincipal result__ = impl.getPrincipalForGroup(groupName);

                        // replicate the result object for local call
                        result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(
                                p4_replicate(result__),
                                class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipal = class$("com.brabelia.platform.security.api.BrabeLiaPrincipal") : class$com$brabelia$platform$security$api$BrabeLiaPrincipal
                            );
                        return result__;
                    }catch(ClassCastException ce__){
                        Object args__[] = { groupName  };
                        Class sig__[] = { class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String,  };

			try{
                            com.brabelia.platform.security.api.BrabeLiaPrincipal result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(
                                p4_replicate(p4_invokeReflect(obj,"getPrincipalForGroup",args__,sig__)),
                                class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipal = class$("com.brabelia.platform.security.api.BrabeLiaPrincipal") : class$com$brabelia$platform$security$api$BrabeLiaPrincipal
                            );
                            return result__;
                        }catch(NoSuchMethodException nsme__){
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme__);
                        }catch(IllegalAccessException iae__){
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae__);
                        }catch(InvocationTargetException ite__){
                            Throwable e__ = (Throwable)p4_replicate(ite__.getTargetException());
                            if (e__ instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException){
                                // As above, these throws escape the sibling handlers and reach
                                // rethrow$ without logging.
                                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)e__;
                            }
                            else if (e__ instanceof com.brabelia.platform.service.api.exception.ServiceException){
                                throw (com.brabelia.platform.service.api.exception.ServiceException)e__;
                            }
                            else if (e__ instanceof java.rmi.RemoteException){
                                throw (java.rmi.RemoteException)e__;
                            }
                            else throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",e__);
                        }
                    }catch(RuntimeException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw e_;
                    }catch(com.brabelia.api.exception.security.BrabeLiaSecurityException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_replicate(e_);
                    }catch(com.brabelia.platform.service.api.exception.ServiceException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e_);
                    }catch(java.rmi.RemoteException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (java.rmi.RemoteException)p4_replicate(e_);
                    }
                }
                Call call = null;
                try{
                    com.brabelia.platform.security.api.BrabeLiaPrincipal result__ = null;

                    // This method passes 22, next to the 20 and 21 used by the other two methods.
                    call = p4_newCall(22);
                            
                    ObjectOutput out__ = (ObjectOutput)call.getOutputStream();
                    
                    out__.writeObject(groupName);
                    

                    p4_invoke(call);
                    ObjectInput in__ = (ObjectInput)call.getResultStream();
                    Object read__ = in__.readObject();
                    
                    try{
                        // As in getPrincipalForUser, narrow is used only if the plain cast fails,
                        // and a null result is returned as is.
                        result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)read__;

                            
                    }catch(ClassCastException ce__){
                        result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(
                                read__,
                                class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipal = class$("com.brabelia.platform.security.api.BrabeLiaPrincipal") : class$com$brabelia$platform$security$api$BrabeLiaPrincipal
                            );
                    }
                    
                    return result__;
                }catch(com.brabelia.api.exception.security.BrabeLiaSecurityException e__){
                    throw e__;
                }catch(com.brabelia.platform.service.api.exception.ServiceException e__){
                    throw e__;
                }catch(java.rmi.RemoteException e__){
                    throw e__;
                }catch(Exception e__){
                    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e__.getClass())) throw (RuntimeException)e__;
                    else throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e__);
                }finally{
                	p4_done(call);
                    call.releaseInputStream();
                }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
