/*
 * Client-side proxy for a remote naming enumeration, where each of next, close and hasMore either
 * calls a target in the same process or sends a P4 call and reads the reply. When isLocal is set,
 * the method checks permission on p4remote and calls the delegate directly. If the delegate cannot
 * be cast to ServerNamingEnum, it falls back to reflection, and results and exceptions pass
 * through replicate. Otherwise it opens a call by operation index, invokes it and reads the result
 * stream. Once a call exists, it always finishes with done and releaseInputStream. Checked
 * exceptions beyond the declared ones become P4RuntimeException.
 */
package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

import javax.naming.NamingException;

/**
 * Implementation of Stub .
 */
public class ServerNamingEnum_Stub extends StubBase implements com.sap.engine.services.jndi.implserver.ServerNamingEnum{

  
  /**
   * The index in this array is the number each method passes to newCall: 0 for next, 1 for close
   * and 2 for hasMore.
   */
  private static final Operation operations[] = {
    
    new Operation("next()") ,
    
    new Operation("close()") ,
    
    new Operation("hasMore()") };

  
  /**
   * Resolved through classForName on first use and then reused as the narrow target for next
   * results. Concurrent first calls just resolve the same name twice.
   */
  static Class objectClass = null;
  
  /**
   * Cached like objectClass. It separates runtime exceptions, which are rethrown unchanged, from
   * other exceptions, which get wrapped.
   */
  static Class runtimeExceptionClass = null;


  public ServerNamingEnum_Stub() {
  }


  public Operation[] getOperations() {
    return operations;
  }


  public java.lang.Object next() throws java.rmi.RemoteException ,
      javax.naming.NamingException {


    Object       state = null;
    
    // A null p4remote means there is no local target left, and this is reported as
    // NoSuchObjectException rather than as a failed call.
    if(isLocal){
      // is local object so do not use invocation on server
      if (p4remote == null) throw new NoSuchObjectException("");

      Remote server = p4remote.delegate();

      // The check uses the operation signature, the same string as in operations, and runs before
      // the delegate is invoked.
      p4remote.checkPermission("next()");

      try{
        ServerNamingEnum rserver = (ServerNamingEnum)server;

        // The element goes through replicate and is then narrowed to Object through the broker,
        // which is the same treatment the reflective path gives it.
        return broker.narrow(replicate(rserver.next()),
(objectClass==null)?( objectClass  = classForName("java.lang.Object")):objectClass);

      }catch(ClassCastException rex){
        //try to reflect
        Object[] _params = new Object[]{};
        Class[] _paramsClass = new Class[]{};


        // Reached when the delegate is not an instance of the ServerNamingEnum type seen by this
        // class, so the method is looked up by name with an empty parameter list. Exceptions
        // thrown in this fallback leave the method directly, because the logging catch clauses
        // below belong to the same try and do not cover its catch blocks.
        try {
          return  broker.narrow(replicate(invokeReflect(server,"next",_params,_paramsClass)),
                           (objectClass==null)?( objectClass  = classForName("java.lang.Object")):objectClass);


        }catch(NoSuchMethodException nsme){
           throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        }catch(IllegalAccessException iae){
           throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        }catch(InvocationTargetException ite){
           // The target's own exception is unwrapped and replicated. A declared RemoteException or
           // NamingException is rethrown as it is, and anything else is wrapped.
           Throwable tt = (Throwable)replicate(ite.getTargetException());
           if(tt instanceof RemoteException) throw (RemoteException)tt;
           
           if(tt instanceof NamingException) throw (NamingException)tt;
          
           throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",tt);
        }

      }catch(java.lang.RuntimeException rex){
        // This clause has to come after the ClassCastException clause, because that type is a
        // subclass of RuntimeException. It logs at debug level and rethrows the same object.
        broker.log("P4 Call exception: Exception in execute <next>",
        P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      }catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <next>",
        P4ObjectBroker.debug);
        broker.log(ex ,P4ObjectBroker.debug);
        // Checked exceptions from the direct call are logged and then replicated before they are
        // rethrown.
        throw (RemoteException)replicate(ex);
      }catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <next>",
        P4ObjectBroker.debug);
        broker.log(ex,P4ObjectBroker.debug);
        throw (NamingException)replicate(ex); 
      }
    }else{
      Call call = null;
      java.lang.Object _result = null;

      try{
  call = newCall(0);
  // No arguments are written; the output stream is only opened before invoke.
  call.getOutputStream(); 

      
  invoke( call);

  // The reply holds one serialized object, which is read back as the element.
  P4ObjectInput in = (P4ObjectInput)call.getResultStream();
  java.lang.Object obj = in.readObject();
  try{
      _result = obj;
  }catch(java.lang.ClassCastException e) {
      _result = broker.narrow(obj,
(objectClass==null)?( objectClass  = 
classForName("java.lang.Object")):objectClass);}

  return _result;
  }catch(RemoteException ex){
    throw ex;
  }catch(NamingException ex){
    throw ex; 
  }catch(Exception e){
    // Runtime exceptions pass through unchanged. Any other exception, such as an IOException or
    // ClassNotFoundException from readObject, is wrapped in P4RuntimeException.
    if ((runtimeExceptionClass!=null?runtimeExceptionClass:(runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass()))
       throw(java.lang.RuntimeException)e;
    else
       throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
  } finally {
    // If newCall itself throws, call is still null here and there is nothing to release.
    if (call != null) {
    done(call);
    call.releaseInputStream();}}
   }
  }


  /**
   * Follows the same two paths as next, but has no result to replicate, read or narrow.
   */
  public void close() throws java.rmi.RemoteException {


    Object       state = null;
    
    if(isLocal){
      // is local object so do not use invocation on server
      if (p4remote == null) throw new NoSuchObjectException("");

      Remote server = p4remote.delegate();

      p4remote.checkPermission("close()");

      try{
        ServerNamingEnum rserver = (ServerNamingEnum)server;

        rserver.close();
        return;

      }catch(ClassCastException rex){
        //try to reflect
        
        Object[] _params = new Object[]{};
        Class[] _paramsClass = new Class[]{};


        try {
          invokeReflect(server,"close",_params,_paramsClass);
          return;


        }catch(NoSuchMethodException nsme){
           throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        }catch(IllegalAccessException iae){
           throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        }catch(InvocationTargetException ite){
           // close declares only RemoteException, so a NamingException from the target is wrapped
           // here like any other throwable.
           Throwable tt = (Throwable)replicate(ite.getTargetException());
           if(tt instanceof RemoteException) throw (RemoteException)tt;
           
           throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",tt);
        }

      }catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <close>",
        P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      }catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <close>",
        P4ObjectBroker.debug);
        broker.log(ex ,P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      }
    }else{
      Call call = null;

      try{
  call = newCall(1);
  call.getOutputStream(); 

      
  invoke( call);

  // The result stream is fetched to complete the exchange, but nothing is read from it.
  call.getResultStream();

  return ;
  }catch(RemoteException ex){
    throw ex;
  }catch(Exception e){
    if ((runtimeExceptionClass!=null?runtimeExceptionClass:(runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass()))
       throw(java.lang.RuntimeException)e;
    else
       throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
  } finally {
    if (call != null) {
    done(call);
    call.releaseInputStream();}}
   }
  }


  /**
   * In the remote case the reply is one boolean read with readBoolean. In the local reflective
   * case the boxed result is unboxed.
   */
  public boolean hasMore() throws java.rmi.RemoteException ,
      javax.naming.NamingException {


    Object       state = null;
    
    if(isLocal){
      // is local object so do not use invocation on server
      if (p4remote == null) throw new NoSuchObjectException("");

      Remote server = p4remote.delegate();

      p4remote.checkPermission("hasMore()");

      try{
        ServerNamingEnum rserver = (ServerNamingEnum)server;

        return rserver.hasMore();

      }catch(ClassCastException rex){
        //try to reflect
        Object[] _params = new Object[]{};
        Class[] _paramsClass = new Class[]{};


        try {
          // invokeReflect hands back an Object, so the result is cast to Boolean and unboxed.
          return  ((Boolean)invokeReflect(server,"hasMore",_params,_paramsClass)).booleanValue();


        }catch(NoSuchMethodException nsme){
           throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        }catch(IllegalAccessException iae){
           throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        }catch(InvocationTargetException ite){
           Throwable tt = (Throwable)replicate(ite.getTargetException());
           if(tt instanceof RemoteException) throw (RemoteException)tt;
           
           if(tt instanceof NamingException) throw (NamingException)tt;
          
           throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",tt);
        }

      }catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <hasMore>",
        P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      }catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <hasMore>",
        P4ObjectBroker.debug);
        broker.log(ex ,P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      }catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <hasMore>",
        P4ObjectBroker.debug);
        broker.log(ex,P4ObjectBroker.debug);
        throw (NamingException)replicate(ex); 
      }
    }else{
      Call call = null;
      boolean _result = false;

      try{
  call = newCall(2);
  call.getOutputStream(); 

      
  invoke( call);

  P4ObjectInput in = (P4ObjectInput)call.getResultStream();
  // _result keeps its false start value only until this read. If the read fails, the exception
  // leaves the method before any return.
  _result = in.readBoolean();

  return _result;
  }catch(RemoteException ex){
    throw ex;
  }catch(NamingException ex){
    throw ex; 
  }catch(Exception e){
    if ((runtimeExceptionClass!=null?runtimeExceptionClass:(runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass()))
       throw(java.lang.RuntimeException)e;
    else
       throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
  } finally {
    if (call != null) {
    done(call);
    call.releaseInputStream();}}
   }
  }

  /**
   * ClassNotFoundException becomes NoClassDefFoundError, an Error, so it passes through the
   * callers' catch (Exception) clauses instead of being wrapped.
   */
  static  Class classForName(String name){
    try{
       return Class.forName(name);
    }catch(java.lang.ClassNotFoundException ce){throw new java.lang.NoClassDefFoundError( ce.getMessage());}
  }
}
