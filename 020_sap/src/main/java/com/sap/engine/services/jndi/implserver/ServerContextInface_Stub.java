package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;

import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

import javax.naming.NamingException;
import javax.naming.directory.AttributeModificationException;

/**
 * P4 stub for {@link ServerContextInface}. Local calls go straight to the delegate, falling back to
 * reflection when the delegate cannot be cast to the interface; remote calls are sent through a P4 call.
 */
public class ServerContextInface_Stub extends StubBase implements ServerContextInface {

  /**
   * Each entry's position is the operation number passed to newCall in the matching method, from
   * print at 0 to denyOperation at 23. Reordering, inserting or removing an entry shifts every
   * later number, so this array and every newCall argument must change together.
   */
  private static final Operation[] operations = {new Operation("print(java.io.PrintStream)"), new Operation("list(javax.naming.Name,short,boolean)"), new Operation("lookup(javax.naming.Name,short)"), new Operation("search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)"), new Operation("search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)"), new Operation("close()"), new Operation("getAttributes(javax.naming.Name,short)"), new Operation("getAttributes(javax.naming.Name,java.lang.String[],short)"), new Operation("rename(javax.naming.Name,javax.naming.Name,short)"), new Operation("getCtxName()"), new Operation("bind(javax.naming.Name,byte[],short,boolean)"), new Operation("rebind(javax.naming.Name,byte[],short,boolean)"), new Operation("unbind(javax.naming.Name,short)"), new Operation("createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)"), new Operation("destroySubcontext(javax.naming.Name,short)"), new Operation("listBindings(javax.naming.Name,short,boolean)"), new Operation("modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)"), new Operation("modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)"), new Operation("getEnvironment(short)"), new Operation("removeFromEnvironment(java.lang.String,short)"), new Operation("addToEnvironment(java.lang.String,java.lang.String,short)"), new Operation("targetMustExist()"), new Operation("allowOperation(java.lang.String,java.lang.String,boolean)"), new Operation("denyOperation(java.lang.String,java.lang.String,boolean)")};

  /**
   * Returns the shared static array itself, so every stub instance and caller sees the same
   * Operation objects.
   */
  public Operation[] getOperations() {
    return operations;
  }

  public void print(java.io.PrintStream printStream) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    // Local path: the call goes to the delegate in this process after a permission check, with no
    // network round trip. p4remote must be non-null, otherwise NoSuchObjectException is thrown
    // before any permission check or call.
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      // The permission check runs before any argument is replicated or the delegate is invoked. A
      // denial therefore never reaches the delegate.
      p4remote.checkPermission("print(java.io.PrintStream)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        // One output/input stream pair is created per call and shared by all arguments of that
        // call.
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        serverContextInface.print((java.io.PrintStream) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,printStream),printStreamClass==null ? (printStreamClass = classForName("java.io.PrintStream")) : printStreamClass));
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,printStream)};
        // The parameter Class objects are passed through the same replicate streams as the
        // arguments. The lookup then matches the types as the delegate side resolves them, not as
        // this stub's loader does.
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,printStreamClass==null ? (printStreamClass = classForName("java.io.PrintStream")) : printStreamClass)};
        try{
          invokeReflect(remote,"print",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          // Exceptions thrown from inside this catch block are not caught by the sibling catch
          // clauses below. These P4RuntimeExceptions and the rethrows after
          // InvocationTargetException therefore leave the method without being logged or
          // replicated again.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          // The delegate's real exception is unwrapped from the reflection wrapper and replicated
          // before it is rethrown. Only the checked types this method declares are rethrown as
          // they are; anything else, including unchecked exceptions, is wrapped as a
          // P4RuntimeException.
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <print>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <print>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <print>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
      // Without this return, a successful local call would fall through and also run the remote
      // call path below.
      return;
    }
    // Remote path: the operation number and argument writes must match what the server side reads,
    // in both order and type.
    Call call = null;
    try{
      // 0 is the index of "print(java.io.PrintStream)" in the operations array.
      call = newCall(0);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(printStream);
      // invoke sends the call and waits for the reply. Server-side RemoteException and
      // NamingException arrive as those types and are rethrown by the catches below.
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * list: on the local path, the name is replicated and the returned enumeration is replicated and
   * narrowed to ServerNamingEnum. On the remote path, name, scope and complete are written in that
   * order and one object is read back.
   */
  public com.sap.engine.services.jndi.implserver.ServerNamingEnum list(javax.naming.Name name,short scope,boolean complete) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("list(javax.naming.Name,short,boolean)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(replicate(serverContextInface.list((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),scope,complete)),serverNamingEnumClass==null ? (serverNamingEnumClass = classForName("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : serverNamingEnumClass);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        // The primitive arguments are boxed for reflective invocation, with Short.TYPE and
        // Boolean.TYPE selecting the primitive-parameter overload.
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),new Short(scope),new Boolean(complete)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),Short.TYPE,Boolean.TYPE};
        try{
          return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(replicate(invokeReflect(remote,"list",obj,classes)),serverNamingEnumClass==null ? (serverNamingEnumClass = classForName("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : serverNamingEnumClass);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <list>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <list>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <list>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
    }
    Call call = null;
    try{
      // 1 is the index of the list entry in the operations array.
      call = newCall(1);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeShort(scope);
      inOut.writeBoolean(complete);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
      Object obj = inIn.readObject();
      // A plain cast is tried first; narrow runs only when the deserialized object is not directly
      // a ServerNamingEnum.
      try{
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum)obj;
      }
      catch (ClassCastException cccex){
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(obj,serverNamingEnumClass==null ? (serverNamingEnumClass = classForName("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : serverNamingEnumClass);
      }
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * lookup: the result type is Object, so narrowing to objectClass only matters for what narrow
   * does with the value. Any bound value can come back.
   */
  public java.lang.Object lookup(javax.naming.Name name,short scope) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("lookup(javax.naming.Name,short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        return (java.lang.Object) broker.narrow(replicate(serverContextInface.lookup((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),scope)),objectClass==null ? (objectClass = classForName("java.lang.Object")) : objectClass);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),new Short(scope)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),Short.TYPE};
        try{
          return (java.lang.Object) broker.narrow(replicate(invokeReflect(remote,"lookup",obj,classes)),objectClass==null ? (objectClass = classForName("java.lang.Object")) : objectClass);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <lookup>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <lookup>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <lookup>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
    }
    Call call = null;
    try{
      // 2 is the index of "lookup(javax.naming.Name,short)".
      call = newCall(2);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
      Object obj = inIn.readObject();
      try{
        return (java.lang.Object)obj;
      }
      catch (ClassCastException cccex){
        return (java.lang.Object) broker.narrow(obj,objectClass==null ? (objectClass = classForName("java.lang.Object")) : objectClass);
      }
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * search by filter: name, filterArgs and searchControls are replicated on the local path, while
   * filter, a String, is passed as is.
   */
  public com.sap.engine.services.jndi.implserver.ServerNamingEnum search(javax.naming.Name name,java.lang.String filter,java.lang.Object[] filterArgs,javax.naming.directory.SearchControls searchControls,short scope) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(replicate(serverContextInface.search((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),filter,(java.lang.Object[]) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,filterArgs),objectArrayClass==null ? (objectArrayClass = classForName("[Ljava.lang.Object;")) : objectArrayClass),(javax.naming.directory.SearchControls) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,searchControls),searchControlsClass==null ? (searchControlsClass = classForName("javax.naming.directory.SearchControls")) : searchControlsClass),scope)),serverNamingEnumClass==null ? (serverNamingEnumClass = classForName("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : serverNamingEnumClass);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),filter,replicateWithStreams(replicateInputStream,replicateOutputStream,filterArgs),replicateWithStreams(replicateInputStream,replicateOutputStream,searchControls),new Short(scope)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass,(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,objectArrayClass==null ? (objectArrayClass = classForName("[Ljava.lang.Object;")) : objectArrayClass),(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,searchControlsClass==null ? (searchControlsClass = classForName("javax.naming.directory.SearchControls")) : searchControlsClass),Short.TYPE};
        try{
          return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(replicate(invokeReflect(remote,"search",obj,classes)),serverNamingEnumClass==null ? (serverNamingEnumClass = classForName("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : serverNamingEnumClass);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <search>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <search>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <search>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
    }
    Call call = null;
    try{
      // 3 is the index of the filter-based search. The write order is name, filter, filterArgs,
      // searchControls, scope.
      call = newCall(3);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeObject(filter);
      inOut.writeObject(filterArgs);
      inOut.writeObject(searchControls);
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
      Object obj = inIn.readObject();
      try{
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum)obj;
      }
      catch (ClassCastException cccex){
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(obj,serverNamingEnumClass==null ? (serverNamingEnumClass = classForName("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : serverNamingEnumClass);
      }
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * search by attributes: attributesToReturn, a String[], is passed to the delegate without
   * replication, so the delegate sees the caller's array.
   */
  public com.sap.engine.services.jndi.implserver.ServerNamingEnum search(javax.naming.Name name,javax.naming.directory.Attributes attributes,java.lang.String[] attributesToReturn,short scope) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(replicate(serverContextInface.search((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),(javax.naming.directory.Attributes) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,attributes),attributesClass==null ? (attributesClass = classForName("javax.naming.directory.Attributes")) : attributesClass),attributesToReturn,scope)),serverNamingEnumClass==null ? (serverNamingEnumClass = classForName("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : serverNamingEnumClass);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),replicateWithStreams(replicateInputStream,replicateOutputStream,attributes),attributesToReturn,new Short(scope)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,attributesClass==null ? (attributesClass = classForName("javax.naming.directory.Attributes")) : attributesClass),stringArrayClass==null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass,Short.TYPE};
        try{
          return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(replicate(invokeReflect(remote,"search",obj,classes)),serverNamingEnumClass==null ? (serverNamingEnumClass = classForName("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : serverNamingEnumClass);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <search>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <search>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <search>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
    }
    Call call = null;
    try{
      // 4 is the index of the attributes-based search.
      call = newCall(4);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeObject(attributes);
      inOut.writeObject(attributesToReturn);
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
      Object obj = inIn.readObject();
      try{
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum)obj;
      }
      catch (ClassCastException cccex){
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(obj,serverNamingEnumClass==null ? (serverNamingEnumClass = classForName("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : serverNamingEnumClass);
      }
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * close takes no arguments, so no replicate streams are created.
   */
  public void close() throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("close()");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        serverContextInface.close();
      }
      catch(ClassCastException ex){
        Object[] obj = new Object[]{};
        Class[] classes = new Class[]{};
        try{
          invokeReflect(remote,"close",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <close>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <close>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <close>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
      return;
    }
    Call call = null;
    try{
      // 5 is the index of "close()". Only the operation number is sent, and no result is read.
      call = newCall(5);
      P4ObjectOutput inOut = call.getOutputStream();
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * getAttributes(name, scope): the returned Attributes is replicated before it reaches the local
   * caller.
   */
  public javax.naming.directory.Attributes getAttributes(javax.naming.Name name,short scope) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("getAttributes(javax.naming.Name,short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        return (javax.naming.directory.Attributes) broker.narrow(replicate(serverContextInface.getAttributes((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),scope)),attributesClass==null ? (attributesClass = classForName("javax.naming.directory.Attributes")) : attributesClass);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),new Short(scope)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),Short.TYPE};
        try{
          return (javax.naming.directory.Attributes) broker.narrow(replicate(invokeReflect(remote,"getAttributes",obj,classes)),attributesClass==null ? (attributesClass = classForName("javax.naming.directory.Attributes")) : attributesClass);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
    }
    Call call = null;
    try{
      // 6 is the index of "getAttributes(javax.naming.Name,short)".
      call = newCall(6);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
      Object obj = inIn.readObject();
      try{
        return (javax.naming.directory.Attributes)obj;
      }
      catch (ClassCastException cccex){
        return (javax.naming.directory.Attributes) broker.narrow(obj,attributesClass==null ? (attributesClass = classForName("javax.naming.directory.Attributes")) : attributesClass);
      }
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * getAttributes with ids: attrIds is passed to the local delegate without replication.
   */
  public javax.naming.directory.Attributes getAttributes(javax.naming.Name name,java.lang.String[] attrIds,short scope) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("getAttributes(javax.naming.Name,java.lang.String[],short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        return (javax.naming.directory.Attributes) broker.narrow(replicate(serverContextInface.getAttributes((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),attrIds,scope)),attributesClass==null ? (attributesClass = classForName("javax.naming.directory.Attributes")) : attributesClass);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),attrIds,new Short(scope)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),stringArrayClass==null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass,Short.TYPE};
        try{
          return (javax.naming.directory.Attributes) broker.narrow(replicate(invokeReflect(remote,"getAttributes",obj,classes)),attributesClass==null ? (attributesClass = classForName("javax.naming.directory.Attributes")) : attributesClass);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
    }
    Call call = null;
    try{
      // 7 is the index of "getAttributes(javax.naming.Name,java.lang.String[],short)".
      call = newCall(7);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeObject(attrIds);
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
      Object obj = inIn.readObject();
      try{
        return (javax.naming.directory.Attributes)obj;
      }
      catch (ClassCastException cccex){
        return (javax.naming.directory.Attributes) broker.narrow(obj,attributesClass==null ? (attributesClass = classForName("javax.naming.directory.Attributes")) : attributesClass);
      }
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * rename: both names go through the same stream pair for the local call.
   */
  public void rename(javax.naming.Name name,javax.naming.Name newName,short scope) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("rename(javax.naming.Name,javax.naming.Name,short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        serverContextInface.rename((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),(javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,newName),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),scope);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),replicateWithStreams(replicateInputStream,replicateOutputStream,newName),new Short(scope)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),Short.TYPE};
        try{
          invokeReflect(remote,"rename",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <rename>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <rename>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <rename>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
      return;
    }
    Call call = null;
    try{
      // 8 is the index of the rename entry. name is written before newName, and the server reads
      // them in that order.
      call = newCall(8);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeObject(newName);
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * getCtxName has no arguments, so only the result is replicated on the local path.
   */
  public javax.naming.Name getCtxName() throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("getCtxName()");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        return (javax.naming.Name) broker.narrow(replicate(serverContextInface.getCtxName()),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass);
      }
      catch(ClassCastException ex){
        Object[] obj = new Object[]{};
        Class[] classes = new Class[]{};
        try{
          return (javax.naming.Name) broker.narrow(replicate(invokeReflect(remote,"getCtxName",obj,classes)),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <getCtxName>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <getCtxName>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <getCtxName>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
    }
    Call call = null;
    try{
      // 9 is the index of "getCtxName()".
      call = newCall(9);
      P4ObjectOutput inOut = call.getOutputStream();
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
      Object obj = inIn.readObject();
      try{
        return (javax.naming.Name)obj;
      }
      catch (ClassCastException cccex){
        return (javax.naming.Name) broker.narrow(obj,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass);
      }
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * bind: the byte[] payload is handed to the local delegate without replication, so the caller
   * and the delegate share the array.
   */
  public void bind(javax.naming.Name name,byte[] bytes,short scope,boolean flag) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("bind(javax.naming.Name,byte[],short,boolean)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        serverContextInface.bind((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),bytes,scope,flag);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),bytes,new Short(scope),new Boolean(flag)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),byteArrayClass==null ? (byteArrayClass = classForName("[B")) : byteArrayClass,Short.TYPE,Boolean.TYPE};
        try{
          invokeReflect(remote,"bind",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <bind>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <bind>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <bind>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
      return;
    }
    Call call = null;
    try{
      // 10 is the index of the bind entry; 11 belongs to rebind. The two have identical signatures
      // and differ only by this number.
      call = newCall(10);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeObject(bytes);
      inOut.writeShort(scope);
      inOut.writeBoolean(flag);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * rebind mirrors bind, with the same argument handling. Only the operation number and the
   * delegate method name differ.
   */
  public void rebind(javax.naming.Name name,byte[] bytes,short scope,boolean flag) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("rebind(javax.naming.Name,byte[],short,boolean)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        serverContextInface.rebind((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),bytes,scope,flag);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),bytes,new Short(scope),new Boolean(flag)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),byteArrayClass==null ? (byteArrayClass = classForName("[B")) : byteArrayClass,Short.TYPE,Boolean.TYPE};
        try{
          invokeReflect(remote,"rebind",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <rebind>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <rebind>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <rebind>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
      return;
    }
    Call call = null;
    try{
      // 11 is the index of "rebind(javax.naming.Name,byte[],short,boolean)".
      call = newCall(11);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeObject(bytes);
      inOut.writeShort(scope);
      inOut.writeBoolean(flag);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * unbind: the only object argument is the name.
   */
  public void unbind(javax.naming.Name name,short scope) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("unbind(javax.naming.Name,short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        serverContextInface.unbind((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),scope);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),new Short(scope)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),Short.TYPE};
        try{
          invokeReflect(remote,"unbind",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <unbind>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <unbind>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <unbind>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
      return;
    }
    Call call = null;
    try{
      // 12 is the index of "unbind(javax.naming.Name,short)".
      call = newCall(12);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * createSubcontext: the returned context is replicated and narrowed to ServerContextInface, so
   * the caller can get a stub rather than the delegate's own object.
   */
  public com.sap.engine.services.jndi.implserver.ServerContextInface createSubcontext(javax.naming.Name name,javax.naming.directory.Attributes attributes,short scope) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(replicate(serverContextInface.createSubcontext((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),(javax.naming.directory.Attributes) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,attributes),attributesClass==null ? (attributesClass = classForName("javax.naming.directory.Attributes")) : attributesClass),scope)),serverContextInfaceClass==null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),replicateWithStreams(replicateInputStream,replicateOutputStream,attributes),new Short(scope)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,attributesClass==null ? (attributesClass = classForName("javax.naming.directory.Attributes")) : attributesClass),Short.TYPE};
        try{
          return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(replicate(invokeReflect(remote,"createSubcontext",obj,classes)),serverContextInfaceClass==null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <createSubcontext>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <createSubcontext>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <createSubcontext>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
    }
    Call call = null;
    try{
      // 13 is the index of the createSubcontext entry.
      call = newCall(13);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeObject(attributes);
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
      Object obj = inIn.readObject();
      try{
        return (com.sap.engine.services.jndi.implserver.ServerContextInface)obj;
      }
      catch (ClassCastException cccex){
        return (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(obj,serverContextInfaceClass==null ? (serverContextInfaceClass = classForName("com.sap.engine.services.jndi.implserver.ServerContextInface")) : serverContextInfaceClass);
      }
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * destroySubcontext: only the name is replicated.
   */
  public void destroySubcontext(javax.naming.Name name,short scope) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("destroySubcontext(javax.naming.Name,short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        serverContextInface.destroySubcontext((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),scope);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),new Short(scope)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),Short.TYPE};
        try{
          invokeReflect(remote,"destroySubcontext",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <destroySubcontext>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <destroySubcontext>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <destroySubcontext>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
      return;
    }
    Call call = null;
    try{
      // 14 is the index of "destroySubcontext(javax.naming.Name,short)".
      call = newCall(14);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * listBindings has the same argument shape as list but a distinct operation number and delegate
   * method.
   */
  public com.sap.engine.services.jndi.implserver.ServerNamingEnum listBindings(javax.naming.Name name,short scope,boolean complete) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("listBindings(javax.naming.Name,short,boolean)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(replicate(serverContextInface.listBindings((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),scope,complete)),serverNamingEnumClass==null ? (serverNamingEnumClass = classForName("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : serverNamingEnumClass);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),new Short(scope),new Boolean(complete)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),Short.TYPE,Boolean.TYPE};
        try{
          return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(replicate(invokeReflect(remote,"listBindings",obj,classes)),serverNamingEnumClass==null ? (serverNamingEnumClass = classForName("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : serverNamingEnumClass);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <listBindings>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <listBindings>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <listBindings>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
    }
    Call call = null;
    try{
      // 15 is the index of the listBindings entry; 1 is list. Swapping the two would silently call
      // the other operation.
      call = newCall(15);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeShort(scope);
      inOut.writeBoolean(complete);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
      Object obj = inIn.readObject();
      try{
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum)obj;
      }
      catch (ClassCastException cccex){
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(obj,serverNamingEnumClass==null ? (serverNamingEnumClass = classForName("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : serverNamingEnumClass);
      }
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * modifyAttributes with ModificationItem[]: this overload shares its method name with the next
   * one. The reflective fallback tells them apart only by the Class array.
   */
  public void modifyAttributes(javax.naming.Name name,javax.naming.directory.ModificationItem[] modificationItems,short scope) throws java.rmi.RemoteException, javax.naming.directory.AttributeModificationException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        serverContextInface.modifyAttributes((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),(javax.naming.directory.ModificationItem[]) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,modificationItems),modificationItemArrayClass==null ? (modificationItemArrayClass = classForName("[Ljavax.naming.directory.ModificationItem;")) : modificationItemArrayClass),scope);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),replicateWithStreams(replicateInputStream,replicateOutputStream,modificationItems),new Short(scope)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,modificationItemArrayClass==null ? (modificationItemArrayClass = classForName("[Ljavax.naming.directory.ModificationItem;")) : modificationItemArrayClass),Short.TYPE};
        try{
          invokeReflect(remote,"modifyAttributes",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          // Checked before NamingException so the narrower declared type is the one cast and
          // thrown. The thrown object is the same either way.
          if (th1 instanceof AttributeModificationException) throw (AttributeModificationException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(AttributeModificationException ex){
        broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (AttributeModificationException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
      return;
    }
    Call call = null;
    try{
      // 16 is the index of the ModificationItem[] overload.
      call = newCall(16);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeObject(modificationItems);
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(AttributeModificationException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * modifyAttributes with modOp: modOp is an int and is sent with writeInt, unlike the short
   * scope.
   */
  public void modifyAttributes(javax.naming.Name name,int modOp,javax.naming.directory.Attributes attributes,short scope) throws java.rmi.RemoteException, javax.naming.directory.AttributeModificationException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        serverContextInface.modifyAttributes((javax.naming.Name) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),modOp,(javax.naming.directory.Attributes) broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,attributes),attributesClass==null ? (attributesClass = classForName("javax.naming.directory.Attributes")) : attributesClass),scope);
      }
      catch(ClassCastException ex){
        ReplicateOutputStream replicateOutputStream = getReplicateOutput();
        ReplicateInputStream replicateInputStream   = getReplicateInput(replicateOutputStream);
        // Integer.TYPE in the Class array selects the int overload; a boxed Integer class would
        // not match.
        Object[] obj = new Object[]{ replicateWithStreams(replicateInputStream,replicateOutputStream,name),new Integer(modOp),replicateWithStreams(replicateInputStream,replicateOutputStream,attributes),new Short(scope)};
        Class[] classes = new Class[]{(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,nameClass==null ? (nameClass = classForName("javax.naming.Name")) : nameClass),Integer.TYPE,(Class) replicateWithStreams(replicateInputStream,replicateOutputStream,attributesClass==null ? (attributesClass = classForName("javax.naming.directory.Attributes")) : attributesClass),Short.TYPE};
        try{
          invokeReflect(remote,"modifyAttributes",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof AttributeModificationException) throw (AttributeModificationException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(AttributeModificationException ex){
        broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (AttributeModificationException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
      return;
    }
    Call call = null;
    try{
      // 17 is the index of
      // "modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)".
      call = newCall(17);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(name);
      inOut.writeInt(modOp);
      inOut.writeObject(attributes);
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(AttributeModificationException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * getEnvironment: scope is the only argument and is a primitive, so no replicate streams are
   * needed. The returned Properties is replicated.
   */
  public java.util.Properties getEnvironment(short scope) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("getEnvironment(short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        return (java.util.Properties) broker.narrow(replicate(serverContextInface.getEnvironment(scope)),propertiesClass==null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass);
      }
      catch(ClassCastException ex){
        Object[] obj = new Object[]{new Short(scope)};
        Class[] classes = new Class[]{Short.TYPE};
        try{
          return (java.util.Properties) broker.narrow(replicate(invokeReflect(remote,"getEnvironment",obj,classes)),propertiesClass==null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <getEnvironment>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <getEnvironment>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <getEnvironment>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
    }
    Call call = null;
    try{
      // 18 is the index of "getEnvironment(short)".
      call = newCall(18);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
      Object obj = inIn.readObject();
      try{
        return (java.util.Properties)obj;
      }
      catch (ClassCastException cccex){
        return (java.util.Properties) broker.narrow(obj,propertiesClass==null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass);
      }
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * removeFromEnvironment: the String argument and result are passed without replication on the
   * local path.
   */
  public java.lang.String removeFromEnvironment(java.lang.String propName,short scope) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("removeFromEnvironment(java.lang.String,short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        return (java.lang.String) serverContextInface.removeFromEnvironment(propName,scope);
      }
      catch(ClassCastException ex){
        Object[] obj = new Object[]{propName,new Short(scope)};
        Class[] classes = new Class[]{stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass,Short.TYPE};
        try{
          return (java.lang.String) invokeReflect(remote,"removeFromEnvironment",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <removeFromEnvironment>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <removeFromEnvironment>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <removeFromEnvironment>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
    }
    Call call = null;
    try{
      // 19 is the index of the removeFromEnvironment entry.
      call = newCall(19);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(propName);
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
      Object obj = inIn.readObject();
      try{
        return (java.lang.String)obj;
      }
      catch (ClassCastException cccex){
        return (java.lang.String) broker.narrow(obj,stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);
      }
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * addToEnvironment: both Strings go to the delegate as they are, and its String result is
   * returned unreplicated.
   */
  public java.lang.String addToEnvironment(java.lang.String propName,java.lang.String propVal,short scope) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("addToEnvironment(java.lang.String,java.lang.String,short)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        return (java.lang.String) serverContextInface.addToEnvironment(propName,propVal,scope);
      }
      catch(ClassCastException ex){
        Object[] obj = new Object[]{propName,propVal,new Short(scope)};
        Class[] classes = new Class[]{stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass,stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass,Short.TYPE};
        try{
          return (java.lang.String) invokeReflect(remote,"addToEnvironment",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <addToEnvironment>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <addToEnvironment>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <addToEnvironment>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
    }
    Call call = null;
    try{
      // 20 is the index of the addToEnvironment entry.
      call = newCall(20);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(propName);
      inOut.writeObject(propVal);
      inOut.writeShort(scope);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
      Object obj = inIn.readObject();
      try{
        return (java.lang.String)obj;
      }
      catch (ClassCastException cccex){
        return (java.lang.String) broker.narrow(obj,stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);
      }
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * targetMustExist returns a primitive. The remote path reads it with readBoolean, not
   * readObject, so the server must write a raw boolean.
   */
  public boolean targetMustExist() throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("targetMustExist()");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        return (boolean) serverContextInface.targetMustExist();
      }
      catch(ClassCastException ex){
        Object[] obj = new Object[]{};
        Class[] classes = new Class[]{};
        try{
          // The reflective result is unboxed from Boolean, so a null return from invokeReflect
          // would raise NullPointerException here.
          return (Boolean) invokeReflect(remote,"targetMustExist",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <targetMustExist>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <targetMustExist>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <targetMustExist>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
    }
    Call call = null;
    try{
      // 21 is the index of "targetMustExist()".
      call = newCall(21);
      P4ObjectOutput inOut = call.getOutputStream();
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
      boolean result = inIn.readBoolean();
      return result;
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * allowOperation: all arguments are Strings or a boolean, so nothing is replicated on the local
   * path.
   */
  public void allowOperation(java.lang.String operation,java.lang.String principal,boolean flag) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("allowOperation(java.lang.String,java.lang.String,boolean)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        serverContextInface.allowOperation(operation,principal,flag);
      }
      catch(ClassCastException ex){
        Object[] obj = new Object[]{operation,principal,new Boolean(flag)};
        Class[] classes = new Class[]{stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass,stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass,Boolean.TYPE};
        try{
          invokeReflect(remote,"allowOperation",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <allowOperation>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <allowOperation>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <allowOperation>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
      return;
    }
    Call call = null;
    try{
      // 22 is the index of the allowOperation entry.
      call = newCall(22);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(operation);
      inOut.writeObject(principal);
      inOut.writeBoolean(flag);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * denyOperation has the same signature as allowOperation and differs only in the delegate method
   * name and operation number.
   */
  public void denyOperation(java.lang.String operation,java.lang.String principal,boolean flag) throws java.rmi.RemoteException, javax.naming.NamingException{
    Remote remote = null;
    if (isLocal){
      if (this.p4remote == null) throw new java.rmi.NoSuchObjectException("");
      remote = p4remote.delegate();
      p4remote.checkPermission("denyOperation(java.lang.String,java.lang.String,boolean)");
      
      try{
        ServerContextInface serverContextInface = (ServerContextInface) remote;
        serverContextInface.denyOperation(operation,principal,flag);
      }
      catch(ClassCastException ex){
        Object[] obj = new Object[]{operation,principal,new Boolean(flag)};
        Class[] classes = new Class[]{stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass,stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass,Boolean.TYPE};
        try{
          invokeReflect(remote,"denyOperation",obj,classes);
        }
        catch(NoSuchMethodException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", ex2);
        }
        catch(IllegalAccessException ex2){
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", ex2);
        }
        catch(InvocationTargetException ex2){
          Throwable th1   = (Throwable) replicate(ex2.getTargetException());
          if (th1 instanceof RemoteException) throw (RemoteException) th1;
          if (th1 instanceof NamingException) throw (NamingException) th1;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", th1);        }
      }
      catch(RuntimeException ex){
        broker.log("P4 Call exception: Exception in execute <denyOperation>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      }
      catch(RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <denyOperation>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
      catch(NamingException ex){
        broker.log("P4 Call exception: Exception in execute <denyOperation>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException) replicate(ex);
      }
      return;
    }
    Call call = null;
    try{
      // 23 is the index of "denyOperation(java.lang.String,java.lang.String,boolean)", the last
      // entry in the operations array.
      call = newCall(23);
      P4ObjectOutput inOut = call.getOutputStream();
      inOut.writeObject(operation);
      inOut.writeObject(principal);
      inOut.writeBoolean(flag);
      invoke(call);
      P4ObjectInput inIn = call.getResultStream();
    }
    catch(RemoteException ex){
      throw ex;
    }
    catch(NamingException ex){
      throw ex;
    }
    catch(Exception ex){
      Exception tmpEx = ex;
      if ((runtimeExceptionClass==null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom( tmpEx.getClass()))
        throw (RuntimeException) ex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", ex);
    }
    finally{
      if (call != null){
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Each Class field is filled on first use by the `x==null ? (x = classForName(...)) : x` pattern
   * and never reset. Two threads may both resolve it at once, but both get the class from the same
   * loader, so whichever assignment lands last changes nothing.
   */
  static Class printStreamClass;

  static Class runtimeExceptionClass;

  static Class nameClass;
  
  static Class serverNamingEnumClass;
  
  static Class objectClass;

  static Class objectArrayClass;

  static Class searchControlsClass;

  static Class stringClass;

  static Class attributesClass;

  static Class stringArrayClass;

  static Class byteArrayClass;

  static Class serverContextInfaceClass;

  static Class modificationItemArrayClass;

  static Class propertiesClass;

  /**
   * Resolves a class name for the lazy static caches below. A ClassNotFoundException becomes a
   * NoClassDefFoundError, so a missing class surfaces as an Error rather than as one of the
   * checked exceptions the interface methods declare.
   */
  static Class classForName(String name){
    try{
      return Class.forName(name);
    }
    catch(ClassNotFoundException ex){
      // Only the message is carried over; the ClassNotFoundException itself is not attached as a
      // cause.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
