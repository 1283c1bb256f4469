package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.Remote;
import java.rmi.RemoteException;
import javax.naming.NamingException;

/*
 * Stub for ServerContextInface. When the remote object lives in this VM the
 * call goes straight to it (or through reflection if the interface was loaded
 * by another class loader), otherwise it is sent over P4.
 */
public class ServerContextInface_Stub extends StubBase implements ServerContextInface{

  /**
   * Returns the target's answer; locally by direct call or reflection, remotely as one boolean
   * read back from the P4 result stream of operation 21.
   */
  public boolean targetMustExist() throws RemoteException, NamingException {
    Object o = null;
    if(isLocal){
      // A local stub whose p4remote is null has no object behind it, so the call fails at once
      // with NoSuchObjectException instead of going over P4.
      if(p4remote == null){
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote srcObject = p4remote.delegate();
      // The permission check runs before the direct call and before the reflective fallback, so
      // both local paths pass through it.
      p4remote.checkPermission("targetMustExist()");
      try{
        ServerContextInface Delegate = (ServerContextInface)srcObject;
        // A ClassCastException here means the delegate implements a ServerContextInface loaded by
        // another class loader; the call is then retried by name through reflection.
        return Delegate.targetMustExist();}catch(ClassCastException ex){
        Object params[] = {};
        Class ParamTypes[] = {};
        try{
          // With no parameters both arrays are empty; the reflective result comes back boxed, so
          // it is unboxed to match the boolean return type.
          return ((Boolean)invokeReflect(srcObject, "targetMustExist", params, ParamTypes)).booleanValue();}catch(java.lang.NoSuchMethodException ex1){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        }catch(java.lang.IllegalAccessException ex2){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        }catch(java.lang.reflect.InvocationTargetException ex3){
          // The target's own exception is replicated before rethrowing, so checked RemoteException
          // and NamingException reach the caller unwrapped and anything else becomes a
          // P4RuntimeException.
          Throwable rException = (Throwable) replicate(ex3.getTargetException());
          if(rException instanceof java.rmi.RemoteException){throw (java.rmi.RemoteException) rException;}
          if(rException instanceof javax.naming.NamingException){throw (javax.naming.NamingException) rException;}
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", rException);
        }
      }catch(RuntimeException exc){
        broker.log("P4 Call exception: Exception in execute <targetMustExist>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw exc;
      }catch(java.rmi.RemoteException exc){
        broker.log("P4 Call exception: Exception in execute <targetMustExist>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // Checked exceptions from the direct call are replicated before rethrowing, as on the
        // reflective path; runtime exceptions are rethrown as they are.
        throw (java.rmi.RemoteException) replicate(exc);
      }catch(javax.naming.NamingException exc){
        broker.log("P4 Call exception: Exception in execute <targetMustExist>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (javax.naming.NamingException) replicate(exc);
      }
    }// end of is local
    // Remote path: the operation number passed to newCall selects the server-side method, so 21,
    // 22 and 23 must stay matched with the skeleton's numbering.
    Call c = null;
    try {
      boolean _result;
      c = newCall(21);
      c.getOutputStream();
      invoke(c);
      P4ObjectInput in = c.getResultStream();
      _result = in.readBoolean();
      return _result;
    }catch(java.rmi.RemoteException rrex){
      throw rrex;
    }catch(javax.naming.NamingException rrex){
      throw rrex;
    }catch(Exception ex){
      // RuntimeExceptions pass through unchanged; any other checked exception not declared by the
      // method is wrapped so the signature holds.
      if(RuntimeException.class.isAssignableFrom(ex.getClass())){
        throw (RuntimeException) ex;
      }else{
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    }finally{
      // This runs on every exit; if newCall itself threw, c is still null here.
      done(c);
      c.releaseInputStream();
    }
  }

  /**
   * Sends context, operation and add to the target; the call returns nothing.
   */
  public void allowOperation(String context, String operation, boolean add) throws RemoteException, NamingException {
    Object o = null;
    if(isLocal){
      if(p4remote == null){
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote srcObject = p4remote.delegate();
      p4remote.checkPermission("allowOperation(java.lang.String,java.lang.String,boolean)");
      try{
        ServerContextInface Delegate = (ServerContextInface)srcObject;
        Delegate.allowOperation(context, operation, add);
        return;
      }catch(ClassCastException ex){
        // The boolean is boxed for reflection while the type array keeps the primitive
        // boolean.class, so the method is looked up by its declared signature.
        Object params[] = {context, operation, new Boolean(add)};
        Class ParamTypes[] = {String.class, String.class, boolean.class};
        try{
          invokeReflect(srcObject, "allowOperation", params, ParamTypes);
          return;}catch(java.lang.NoSuchMethodException ex1){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        }catch(java.lang.IllegalAccessException ex2){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        }catch(java.lang.reflect.InvocationTargetException ex3){
          Throwable rException = (Throwable) replicate(ex3.getTargetException());
          if(rException instanceof java.rmi.RemoteException){throw (java.rmi.RemoteException) rException;}
          if(rException instanceof javax.naming.NamingException){throw (javax.naming.NamingException) rException;}
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", rException);
        }
      }catch(RuntimeException exc){
        broker.log("P4 Call exception: Exception in execute <allowOperation>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw exc;
      }catch(java.rmi.RemoteException exc){
        broker.log("P4 Call exception: Exception in execute <allowOperation>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(exc);
      }catch(javax.naming.NamingException exc){
        broker.log("P4 Call exception: Exception in execute <allowOperation>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (javax.naming.NamingException) replicate(exc);
      }
    }// end of is local
    Call c = null;
    try {
      c = newCall(22);
      P4ObjectOutput io = c.getOutputStream();
      // The write order context, operation, add is the wire format; the server reads the arguments
      // back in this same order.
      io.writeObject(context);
      io.writeObject(operation);
      io.writeBoolean(add);
      invoke(c);
      // The result stream is opened even though nothing is read, so the call's reply is received
      // and any remote exception is raised before returning.
      c.getResultStream();
    }catch(java.rmi.RemoteException rrex){
      throw rrex;
    }catch(javax.naming.NamingException rrex){
      throw rrex;
    }catch(Exception ex){
      if(RuntimeException.class.isAssignableFrom(ex.getClass())){
        throw (RuntimeException) ex;
      }else{
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    }finally{
      done(c);
      c.releaseInputStream();
    }
  }

  /**
   * Same shape as allowOperation, under its own operation number and permission string.
   */
  public void denyOperation(String context, String operation, boolean add) throws RemoteException, NamingException {
    Object o = null;
    if(isLocal){
      if(p4remote == null){
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote srcObject = p4remote.delegate();
      p4remote.checkPermission("denyOperation(java.lang.String,java.lang.String,boolean)");
      try{
        ServerContextInface Delegate = (ServerContextInface)srcObject;
        Delegate.denyOperation(context, operation, add);
        return;
      }catch(ClassCastException ex){
        Object params[] = {context, operation, new Boolean(add)};
        Class ParamTypes[] = {String.class, String.class, boolean.class};
        try{
          invokeReflect(srcObject, "denyOperation", params, ParamTypes);
          return;}catch(java.lang.NoSuchMethodException ex1){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        }catch(java.lang.IllegalAccessException ex2){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        }catch(java.lang.reflect.InvocationTargetException ex3){
          Throwable rException = (Throwable) replicate(ex3.getTargetException());
          if(rException instanceof java.rmi.RemoteException){throw (java.rmi.RemoteException) rException;}
          if(rException instanceof javax.naming.NamingException){throw (javax.naming.NamingException) rException;}
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", rException);
        }
      }catch(RuntimeException exc){
        broker.log("P4 Call exception: Exception in execute <denyOperation>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw exc;
      }catch(java.rmi.RemoteException exc){
        broker.log("P4 Call exception: Exception in execute <denyOperation>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(exc);
      }catch(javax.naming.NamingException exc){
        broker.log("P4 Call exception: Exception in execute <denyOperation>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (javax.naming.NamingException) replicate(exc);
      }
    }// end of is local
    Call c = null;
    try {
      c = newCall(23);
      P4ObjectOutput io = c.getOutputStream();
      io.writeObject(context);
      io.writeObject(operation);
      io.writeBoolean(add);
      invoke(c);
      c.getResultStream();
    }catch(java.rmi.RemoteException rrex){
      throw rrex;
    }catch(javax.naming.NamingException rrex){
      throw rrex;
    }catch(Exception ex){
      if(RuntimeException.class.isAssignableFrom(ex.getClass())){
        throw (RuntimeException) ex;
      }else{
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    }finally{
      done(c);
      c.releaseInputStream();
    }
  }

}
