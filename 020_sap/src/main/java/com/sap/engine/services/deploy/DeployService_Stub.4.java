/*
 * Forwards each DeployService call either to an object in the same process or over a P4 remote
 * call. Every method first checks the inherited isLocal flag. When it is set, the method takes the
 * delegate from p4remote and calls it through the interface or, if the cast fails, by reflection,
 * passing results and exceptions through p4_replicate. Otherwise it opens a Call with its own
 * short value, writes the arguments in parameter order, invokes the call, reads any result and
 * releases the call in finally. The static Class fields are lazy caches that all methods share.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

public class DeployService_Stub extends StubImpl implements DeployService{

  /**
   * Each of these Class caches is filled on first use by a class$ lookup inside a conditional
   * expression and reused afterwards. The fields are unsynchronized, so two threads may both
   * perform the lookup and store the result.
   */
  static Class class$java$lang$String = null;
  static Class class$java$lang$RuntimeException = null;
  static Class class$java$util$Properties = null;
  /**
   * Holds the Class for String[], which stopApplication(String, String[]) looks up by the JVM
   * binary name "[Ljava.lang.String;".
   */
  static Class array$Ljava$lang$String = null;
  static Class class$com$sap$engine$lib$io$SerializableFile = null;

  /**
   * Fetches a SerializableFile for one String argument. The local path returns the delegate's
   * result after p4_replicate and broker.narrow. The remote path sends p0 under call value 12 and
   * casts or narrows whatever object is read back.
   */
  public SerializableFile getClientJar(java.lang.String p0) throws java.rmi.RemoteException
  {
    // isLocal and p4remote come from StubImpl. When the flag is set, the remote path below is
    // never reached, because every branch of this block returns or throws.
    if(isLocal){
      // A local stub with no target has nothing to delegate to, so it reports the object as
      // missing instead of falling back to a remote call.
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote o = p4remote.delegate();
      try{
        // This cast throws ClassCastException when the delegate does not implement this
        // DeployService type, which sends control to the reflective branch below.
        DeployService localStub = (DeployService) o;
        // The caller gets the object that p4_replicate returns, narrowed to SerializableFile
        // through the cached Class, rather than the delegate's own return value.
        return (com.sap.engine.lib.io.SerializableFile)broker.narrow(p4_replicate(localStub.getClientJar(p0)),class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile);
      }catch(java.lang.ClassCastException cce){
        // In the reflective fallback the method is found by name and by the exact parameter types
        // below. parTypes must list the declared parameter classes in order, or the lookup fails
        // with NoSuchMethodException.
        Object[] args = {p0};
        Class[] parTypes = {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try{
          return (com.sap.engine.lib.io.SerializableFile)broker.narrow(p4_replicate(p4_invokeReflect(o,"getClientJar",args,parTypes)),class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")):class$com$sap$engine$lib$io$SerializableFile);
        }catch(java.lang.NoSuchMethodException nsme){
          // Exceptions thrown inside this catch handler leave the method directly. The sibling
          // RuntimeException and RemoteException handlers of the outer try do not see them, so
          // they are not logged.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        }catch(java.lang.IllegalAccessException iae){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        }catch(java.lang.reflect.InvocationTargetException ire){
          // The target's own exception is unwrapped from InvocationTargetException and replicated.
          // A RemoteException is rethrown as it is, and anything else, including a
          // RuntimeException, is wrapped in a P4RuntimeException under its own key.
          Throwable t = (Throwable)p4_replicate(ire.getTargetException());
          if(t instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)t;
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",t);
        }
      }catch(java.lang.RuntimeException rex){
        // This handler is reached when the direct interface call, the replication or the narrowing
        // throws an unchecked exception. The exception is logged at debug level and rethrown
        // unchanged.
        broker.log("P4 Call exception: Exception in execute <"+"getClientJar"+">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      }catch (java.rmi.RemoteException rmie){
        // A RemoteException from the delegate is logged, then passed through p4_replicate before
        // being thrown, just as results are on the success path.
        broker.log("P4 Call exception: Exception in execute <"+"getClientJar"+">",P4ObjectBroker.debug);
        broker.log(rmie,P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(rmie);
      }
    }
    // The call is declared outside the try so that finally can tell whether a call was created. If
    // p4_newCall itself fails, remoteCall stays null and cleanup is skipped.
    Call remoteCall = null;
    try{
    // Each method in this class passes its own value here, 12 through 17 in declaration order, and
    // then writes its arguments in parameter order.
    remoteCall = p4_newCall((short)12);
      P4ObjectOutput out = remoteCall.getOutputStream();
      out.writeObject(p0);
      p4_invoke(remoteCall);
      P4ObjectInput in = remoteCall.getResultStream();
      // The reply is read as a plain Object. A null reply casts to null without error.
      Object ret = in.readObject();
      try{
        // A direct cast is tried first. broker.narrow is asked to convert the object to
        // SerializableFile only when that cast fails.
        return (com.sap.engine.lib.io.SerializableFile)ret;
      }catch(java.lang.ClassCastException cce2){
        return (com.sap.engine.lib.io.SerializableFile)broker.narrow(ret,class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile);
      }
    }catch (java.rmi.RemoteException rmie){
      // RemoteException is caught before Exception so that it propagates unwrapped. Without this
      // handler the next one would wrap it as a P4RuntimeException.
      throw rmie;
    }catch(java.lang.Exception e){
      // The cached RuntimeException Class decides the case: unchecked exceptions are rethrown
      // unchanged, and only checked exceptions other than RemoteException reach the wrapping
      // below.
      Class excClass = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")): class$java$lang$RuntimeException;
      if(excClass.isAssignableFrom(e.getClass()))
        throw (java.lang.RuntimeException)e;
      // Checked failures are turned into a P4RuntimeException, which the broker builds from key
      // p4_0011 and the original exception.
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
    }finally{
      if(remoteCall != null){
        // Once a call exists, p4_done runs before the input stream is released, on success and on
        // failure alike.
        p4_done(remoteCall);
        remoteCall.releaseInputStream();
      }
    }
  }

  /**
   * Works the same way as the one-argument getClientJar. Here p0 and p1 are written in that order
   * under call value 13, and the reflective lookup uses two String parameter types.
   */
  public SerializableFile getClientJar(java.lang.String p0, java.lang.String p1) throws java.rmi.RemoteException
  {
    if(isLocal){
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote o = p4remote.delegate();
      try{
        DeployService localStub = (DeployService) o;
        return (com.sap.engine.lib.io.SerializableFile)broker.narrow(p4_replicate(localStub.getClientJar(p0,p1)),class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile);
      }catch(java.lang.ClassCastException cce){
        Object[] args = {p0,p1};
        // Both entries are String. The second expression finds the Class already cached by the
        // first one.
        Class[] parTypes = {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try{
          return (com.sap.engine.lib.io.SerializableFile)broker.narrow(p4_replicate(p4_invokeReflect(o,"getClientJar",args,parTypes)),class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")):class$com$sap$engine$lib$io$SerializableFile);
        }catch(java.lang.NoSuchMethodException nsme){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        }catch(java.lang.IllegalAccessException iae){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        }catch(java.lang.reflect.InvocationTargetException ire){
          Throwable t = (Throwable)p4_replicate(ire.getTargetException());
          if(t instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)t;
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",t);
        }
      }catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <"+"getClientJar"+">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      }catch (java.rmi.RemoteException rmie){
        broker.log("P4 Call exception: Exception in execute <"+"getClientJar"+">",P4ObjectBroker.debug);
        broker.log(rmie,P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(rmie);
      }
    }
    Call remoteCall = null;
    try{
    remoteCall = p4_newCall((short)13);
      P4ObjectOutput out = remoteCall.getOutputStream();
      out.writeObject(p0);
      out.writeObject(p1);
      p4_invoke(remoteCall);
      P4ObjectInput in = remoteCall.getResultStream();
      Object ret = in.readObject();
      try{
        return (com.sap.engine.lib.io.SerializableFile)ret;
      }catch(java.lang.ClassCastException cce2){
        return (com.sap.engine.lib.io.SerializableFile)broker.narrow(ret,class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile);
      }
    }catch (java.rmi.RemoteException rmie){
      throw rmie;
    }catch(java.lang.Exception e){
      Class excClass = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")): class$java$lang$RuntimeException;
      if(excClass.isAssignableFrom(e.getClass()))
        throw (java.lang.RuntimeException)e;
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
    }finally{
      if(remoteCall != null){
        p4_done(remoteCall);
        remoteCall.releaseInputStream();
      }
    }
  }

  /**
   * A void operation with two Strings. The local path calls the delegate directly and has no
   * result to replicate, and the remote path uses call value 14.
   */
  public void stopApplication(java.lang.String p0, java.lang.String p1) throws java.rmi.RemoteException
  {
    if(isLocal){
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote o = p4remote.delegate();
      try{
        DeployService localStub = (DeployService) o;
        // No result is replicated here, but a RemoteException from the delegate is still logged
        // and replicated by the handlers below.
        localStub.stopApplication(p0,p1);
        return;
      }catch(java.lang.ClassCastException cce){
        Object[] args = {p0,p1};
        Class[] parTypes = {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try{
          p4_invokeReflect(o,"stopApplication",args,parTypes);
          return;
        }catch(java.lang.NoSuchMethodException nsme){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        }catch(java.lang.IllegalAccessException iae){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        }catch(java.lang.reflect.InvocationTargetException ire){
          Throwable t = (Throwable)p4_replicate(ire.getTargetException());
          if(t instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)t;
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",t);
        }
      }catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <"+"stopApplication"+">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      }catch (java.rmi.RemoteException rmie){
        broker.log("P4 Call exception: Exception in execute <"+"stopApplication"+">",P4ObjectBroker.debug);
        broker.log(rmie,P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(rmie);
      }
    }
    Call remoteCall = null;
    try{
    remoteCall = p4_newCall((short)14);
      P4ObjectOutput out = remoteCall.getOutputStream();
      out.writeObject(p0);
      out.writeObject(p1);
      p4_invoke(remoteCall);
      // The result stream is fetched, but nothing is read from it because the method returns void.
      // The finally block still calls releaseInputStream.
      remoteCall.getResultStream();
    }catch (java.rmi.RemoteException rmie){
      throw rmie;
    }catch(java.lang.Exception e){
      Class excClass = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")): class$java$lang$RuntimeException;
      if(excClass.isAssignableFrom(e.getClass()))
        throw (java.lang.RuntimeException)e;
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
    }finally{
      if(remoteCall != null){
        p4_done(remoteCall);
        remoteCall.releaseInputStream();
      }
    }
  }

  /**
   * Stops by name with a Properties argument. Unlike the String overloads, the local path does not
   * hand p1 to the delegate directly; it passes p1 through a replicate stream pair first. The
   * remote path uses call value 15.
   */
  public void stopApplication(java.lang.String p0, java.util.Properties p1) throws java.rmi.RemoteException
  {
    if(isLocal){
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote o = p4remote.delegate();
      try{
        DeployService localStub = (DeployService) o;
        // A fresh output stream and an input stream built from it form the pair that
        // p4_replicateWithStreams uses. The input stream is created from this output stream.
        ReplicateOutputStream rout_p1 = p4_getReplicateOutput();
        ReplicateInputStream rin_p1 = p4_getReplicateInput(rout_p1);
        // The delegate receives the object returned by p4_replicateWithStreams, narrowed to
        // Properties, and not the caller's p1.
        localStub.stopApplication(p0,(java.util.Properties)broker.narrow(p4_replicateWithStreams(rin_p1, rout_p1, p1),class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties));
        return;
      }catch(java.lang.ClassCastException cce){
        ReplicateOutputStream rout_par1 = p4_getReplicateOutput();
        ReplicateInputStream rin_par1 = p4_getReplicateInput(rout_par1);
        // In the reflective branch a second stream pair replicates the argument, and the same pair
        // is used again for the parameter type below.
        Object[] args = {p0,p4_replicateWithStreams(rin_par1,rout_par1,p1)};
        // The Properties Class object also goes through p4_replicateWithStreams, with the same
        // streams as the argument, and is cast back to Class. The argument and its parameter type
        // therefore come from one replication pair.
        Class[] parTypes = {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,(java.lang.Class)p4_replicateWithStreams(rin_par1,rout_par1,class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties)};
        try{
          p4_invokeReflect(o,"stopApplication",args,parTypes);
          return;
        }catch(java.lang.NoSuchMethodException nsme){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        }catch(java.lang.IllegalAccessException iae){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        }catch(java.lang.reflect.InvocationTargetException ire){
          Throwable t = (Throwable)p4_replicate(ire.getTargetException());
          if(t instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)t;
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",t);
        }
      }catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <"+"stopApplication"+">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      }catch (java.rmi.RemoteException rmie){
        broker.log("P4 Call exception: Exception in execute <"+"stopApplication"+">",P4ObjectBroker.debug);
        broker.log(rmie,P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(rmie);
      }
    }
    Call remoteCall = null;
    try{
    remoteCall = p4_newCall((short)15);
      P4ObjectOutput out = remoteCall.getOutputStream();
      out.writeObject(p0);
      // On the remote path p1 is written as an ordinary object. Stream-pair replication is applied
      // only on the local path.
      out.writeObject(p1);
      p4_invoke(remoteCall);
      remoteCall.getResultStream();
    }catch (java.rmi.RemoteException rmie){
      throw rmie;
    }catch(java.lang.Exception e){
      Class excClass = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")): class$java$lang$RuntimeException;
      if(excClass.isAssignableFrom(e.getClass()))
        throw (java.lang.RuntimeException)e;
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
    }finally{
      if(remoteCall != null){
        p4_done(remoteCall);
        remoteCall.releaseInputStream();
      }
    }
  }

  /**
   * A one-argument stop by name. The local path calls the delegate or reflects with one String
   * parameter type, and the remote path writes p0 under call value 16.
   */
  public void stopApplication(java.lang.String p0) throws java.rmi.RemoteException
  {
    if(isLocal){
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote o = p4remote.delegate();
      try{
        DeployService localStub = (DeployService) o;
        localStub.stopApplication(p0);
        return;
      }catch(java.lang.ClassCastException cce){
        Object[] args = {p0};
        Class[] parTypes = {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try{
          p4_invokeReflect(o,"stopApplication",args,parTypes);
          return;
        }catch(java.lang.NoSuchMethodException nsme){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        }catch(java.lang.IllegalAccessException iae){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        }catch(java.lang.reflect.InvocationTargetException ire){
          Throwable t = (Throwable)p4_replicate(ire.getTargetException());
          if(t instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)t;
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",t);
        }
      }catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <"+"stopApplication"+">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      }catch (java.rmi.RemoteException rmie){
        broker.log("P4 Call exception: Exception in execute <"+"stopApplication"+">",P4ObjectBroker.debug);
        broker.log(rmie,P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(rmie);
      }
    }
    Call remoteCall = null;
    try{
    remoteCall = p4_newCall((short)16);
      P4ObjectOutput out = remoteCall.getOutputStream();
      out.writeObject(p0);
      p4_invoke(remoteCall);
      remoteCall.getResultStream();
    }catch (java.rmi.RemoteException rmie){
      throw rmie;
    }catch(java.lang.Exception e){
      Class excClass = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")): class$java$lang$RuntimeException;
      if(excClass.isAssignableFrom(e.getClass()))
        throw (java.lang.RuntimeException)e;
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
    }finally{
      if(remoteCall != null){
        p4_done(remoteCall);
        remoteCall.releaseInputStream();
      }
    }
  }

  /**
   * Stops by name with a String array. Reflection uses the cached String[] Class, and the remote
   * call uses value 17, writing p0 and then p1.
   */
  public void stopApplication(java.lang.String p0, java.lang.String[] p1) throws java.rmi.RemoteException
  {
    if(isLocal){
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote o = p4remote.delegate();
      try{
        DeployService localStub = (DeployService) o;
        localStub.stopApplication(p0,p1);
        return;
      }catch(java.lang.ClassCastException cce){
        Object[] args = {p0,p1};
        // The second parameter type must be the array class String[], not String, or the
        // reflective lookup finds no matching method.
        Class[] parTypes = {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String};
        try{
          p4_invokeReflect(o,"stopApplication",args,parTypes);
          return;
        }catch(java.lang.NoSuchMethodException nsme){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        }catch(java.lang.IllegalAccessException iae){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        }catch(java.lang.reflect.InvocationTargetException ire){
          Throwable t = (Throwable)p4_replicate(ire.getTargetException());
          if(t instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)t;
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",t);
        }
      }catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <"+"stopApplication"+">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      }catch (java.rmi.RemoteException rmie){
        broker.log("P4 Call exception: Exception in execute <"+"stopApplication"+">",P4ObjectBroker.debug);
        broker.log(rmie,P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(rmie);
      }
    }
    Call remoteCall = null;
    try{
    remoteCall = p4_newCall((short)17);
      P4ObjectOutput out = remoteCall.getOutputStream();
      out.writeObject(p0);
      // The array is written as a single object, not element by element.
      out.writeObject(p1);
      p4_invoke(remoteCall);
      remoteCall.getResultStream();
    }catch (java.rmi.RemoteException rmie){
      throw rmie;
    }catch(java.lang.Exception e){
      Class excClass = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")): class$java$lang$RuntimeException;
      if(excClass.isAssignableFrom(e.getClass()))
        throw (java.lang.RuntimeException)e;
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
    }finally{
      if(remoteCall != null){
        p4_done(remoteCall);
        remoteCall.releaseInputStream();
      }
    }
  }

}
