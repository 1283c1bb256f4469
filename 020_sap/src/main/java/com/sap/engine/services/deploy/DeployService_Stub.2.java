/*
 * Forwards DeployService calls over the P4 protocol for two deploy overloads and two
 * singleFileUpdate overloads, each following the same two-path pattern. When the inherited isLocal
 * flag is set, the call goes straight to the delegate behind p4remote, with Properties and
 * FileUpdateInfo[] arguments first passed through p4_replicateWithStreams. If that direct call
 * raises a ClassCastException, the same method is looked up by name and invoked by reflection
 * instead. Otherwise a Call is opened with a per-method operation number (0x04 to 0x07), the
 * arguments are written in signature order, the call is invoked, and any result is read back
 * before p4_done and releaseInputStream close it out. The static Class fields are lazily filled
 * caches shared by all four methods.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side stub of the remote interface.
 * Used in the P4 Protocol.
 * @see com.sap.engine.services.deploy.DeployService
 */
public class DeployService_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements DeployService
{
  /**
   * Cached Class for String, null until the first method that needs it stores what
   * class$("java.lang.String") returns; later uses read the field instead of looking the class up
   * again. The four fields below follow the same check-then-store pattern.
   */
  static Class class$java$lang$String;
  /**
   * Used only in the remote-path catch blocks, where isAssignableFrom on it decides whether an
   * exception is rethrown unchanged or wrapped.
   */
  static Class class$java$lang$RuntimeException;
  static Class class$java$util$Properties;
  /**
   * The String[] class, looked up by its JVM descriptor name "[Ljava.lang.String;"; it is the
   * target type for narrowing deploy results and describes String[] parameters for the reflective
   * call.
   */
  static Class array$Ljava$lang$String;
  /**
   * The FileUpdateInfo[] class, used only by the singleFileUpdate overloads.
   */
  static Class array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo;

/**
 * Stub for the four-argument deploy; returns the String[] produced by the target, whether it is
 * reached in-process or through a Call.
 */
public String[ ] deploy(String p0, String p1, String[ ] p2, java.util.Properties p3) throws java.rmi.RemoteException	{
    // In-process path: no Call object is created, and the method always returns or throws from
    // inside this block.
    if (isLocal) {
      if (p4remote != null) {
        // The delegate is only typed as Remote, so it must be cast to DeployService before it can
        // be called directly.
        Remote remoteRef = p4remote.delegate();
        try {
          DeployService currentServer = (DeployService)remoteRef;
          // The input replicate stream is built from the output one, and the pair is handed to
          // p4_replicateWithStreams for the Properties argument.
          ReplicateOutputStream replOut = p4_getReplicateOutput();
          ReplicateInputStream replIn = p4_getReplicateInput(replOut);
          // Only p3 is replicated and narrowed back to Properties; p0, p1 and the String[] p2 are
          // passed as given, and the target's result is returned without conversion.
          return currentServer.deploy(
            p0,
            p1,
            p2,
            (java.util.Properties)broker.narrow(p4_replicateWithStreams(
              replIn,
              replOut,
              p3),
            class$java$util$Properties == null ? ( class$java$util$Properties = class$("java.util.Properties") ) : class$java$util$Properties));
        }
        catch (java.lang.ClassCastException cce) {
          // Reached on a ClassCastException from the try body, such as when remoteRef cannot be
          // cast to DeployService. A fresh stream pair is needed because the pair from the try
          // block is out of scope here.
          ReplicateOutputStream replOut = p4_getReplicateOutput();
          ReplicateInputStream replIn = p4_getReplicateInput(replOut);
          // Argument values in signature order; as on the direct path, only the Properties value
          // is replicated.
          Object[ ] parameters = new Object[ ]{
            p0,
            p1,
            p2,
            p4_replicateWithStreams(
              replIn,
              replOut,
              p3)};
          // p4_invokeReflect receives the name "deploy" and these types, in the order String,
          // String, String[], Properties; if no such method is found it surfaces as the
          // NoSuchMethodException handled below. The Properties class entry is itself passed
          // through p4_replicateWithStreams and cast back to Class.
          Class[ ] parameterTypes = new Class[ ]{
            class$java$lang$String == null ? ( class$java$lang$String = class$("java.lang.String") ) : class$java$lang$String,
            class$java$lang$String == null ? ( class$java$lang$String = class$("java.lang.String") ) : class$java$lang$String,
            array$Ljava$lang$String == null ? ( array$Ljava$lang$String = class$("[Ljava.lang.String;") ) : array$Ljava$lang$String,
            (java.lang.Class)p4_replicateWithStreams(
              replIn,
              replOut,
            class$java$util$Properties == null ? ( class$java$util$Properties = class$("java.util.Properties") ) : class$java$util$Properties)};
          try {
            // The reflective result is replicated and then narrowed to String[] before being
            // returned.
            return (String[ ])broker.narrow(p4_replicate(
              p4_invokeReflect(
                remoteRef,
                "deploy",
                parameters,
                parameterTypes)),
              array$Ljava$lang$String == null ? ( array$Ljava$lang$String = class$("[Ljava.lang.String;") ) : array$Ljava$lang$String);
          }
          catch (java.lang.NoSuchMethodException nsme) {
            // A missing method and an access failure each become a P4RuntimeException built by the
            // broker, with a different code for each case.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(
              1,
              "p4_0022",
              nsme));
          }
          catch (java.lang.IllegalAccessException iae) {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(
              1,
              "p4_0024",
              iae));
          }
          catch (java.lang.reflect.InvocationTargetException ite) {
            // The target's own exception is unwrapped from InvocationTargetException and
            // replicated; a RemoteException is rethrown as such, anything else is wrapped with
            // code "p4_0026". For example, an IllegalStateException thrown by deploy leaves here
            // as a P4RuntimeException, not as itself.
            java.lang.Throwable targetException = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (targetException instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)targetException;
            }
            else {
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(
                1,
                "p4_0026",
                targetException));
            }
          }
        } // try ends
        catch (RuntimeException rme) {
          // These two handlers see only what the direct call in the try body throws: exceptions
          // thrown inside the ClassCastException handler, including the RemoteException rethrown
          // there, pass them by, since a catch clause never catches what a sibling clause throws.
          // Runtime exceptions are logged at debug level and rethrown unchanged.
          broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
          broker.log(rme, P4ObjectBroker.debug);
          throw rme;
        }
        catch (RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          // The RemoteException is logged, and a replicated copy is thrown in place of the
          // original instance.
          throw (java.rmi.RemoteException)p4_replicate(re);
        }
      } // if (p4remote != null)
      else {
        // isLocal is set but there is no p4remote to delegate to, so the call fails with an
        // empty-message NoSuchObjectException and does not fall back to the Call path below.
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    // Call path. call starts as null so the finally block can tell whether p4_newCall produced a
    // call before releasing it.
    Call call = null;
    try {
      // 0x04 is this overload's operation number; the other three methods pass 0x05, 0x06 and
      // 0x07.
      call = p4_newCall(0x04);
      P4ObjectOutput javaxrmicall_out  = call.getOutputStream();
      // One writeObject per argument in signature order; unlike the in-process path, nothing is
      // replicated before writing.
      javaxrmicall_out.writeObject(p0);
      javaxrmicall_out.writeObject(p1);
      javaxrmicall_out.writeObject(p2);
      javaxrmicall_out.writeObject(p3);
      // The call is sent first; the result stream is requested only after p4_invoke returns.
      p4_invoke(call);
      P4ObjectInput in  = call.getResultStream();
      Object result = in.readObject();
      String[ ] returnValue = null;
      try {
        // A null result passes this cast and is returned as null; any non-null object that is not
        // a String[] falls through to broker.narrow below.
        returnValue = (String[ ])result;
        return returnValue;
      }
      catch (java.lang.ClassCastException cce) {
        return (String[ ])
          broker.narrow(result,
            array$Ljava$lang$String == null ? ( array$Ljava$lang$String = class$("[Ljava.lang.String;") ) : array$Ljava$lang$String);
      }
    }
    catch (java.rmi.RemoteException re) {
      // Caught ahead of the Exception clause below, which would otherwise wrap this
      // RemoteException as a P4RuntimeException.
      throw (RemoteException)re;
    }
    catch (Exception tr) {
      // Works as an instanceof RuntimeException test on tr: a runtime exception, such as a
      // ClassCastException from the cast of narrow's result, is rethrown as-is, while a checked
      // exception is wrapped by the broker with code "p4_0011".
      if ((class$java$lang$RuntimeException == null ? ( class$java$lang$RuntimeException = class$("java.lang.RuntimeException") ) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()) ){
          throw (RuntimeException)tr;
        }
      else {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(
          1,
          "p4_0011",
          (java.lang.Throwable)tr));
      }
    }
    finally {
      // Runs on every exit, including the returns inside the try; the cleanup is skipped only when
      // p4_newCall never produced a call.
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

/**
 * Three-argument deploy; same flow as the four-argument overload with one String fewer, operation
 * number 0x05, and the Properties in third position.
 */
public String[ ] deploy(String p0, String[ ] p1, java.util.Properties p2) throws java.rmi.RemoteException	{
    if (isLocal) {
      if (p4remote != null) {
        Remote remoteRef = p4remote.delegate();
        try {
          DeployService currentServer = (DeployService)remoteRef;
          ReplicateOutputStream replOut = p4_getReplicateOutput();
          ReplicateInputStream replIn = p4_getReplicateInput(replOut);
          // Here p2 is the Properties that gets replicated; p0 and the String[] p1 are passed
          // unchanged.
          return currentServer.deploy(
            p0,
            p1,
            (java.util.Properties)broker.narrow(p4_replicateWithStreams(
              replIn,
              replOut,
              p2),
            class$java$util$Properties == null ? ( class$java$util$Properties = class$("java.util.Properties") ) : class$java$util$Properties));
        }
        catch (java.lang.ClassCastException cce) {
          ReplicateOutputStream replOut = p4_getReplicateOutput();
          ReplicateInputStream replIn = p4_getReplicateInput(replOut);
          Object[ ] parameters = new Object[ ]{
            p0,
            p1,
            p4_replicateWithStreams(
              replIn,
              replOut,
              p2)};
          // Types in the order String, String[], Properties, matching the parameters array entry
          // by entry.
          Class[ ] parameterTypes = new Class[ ]{
            class$java$lang$String == null ? ( class$java$lang$String = class$("java.lang.String") ) : class$java$lang$String,
            array$Ljava$lang$String == null ? ( array$Ljava$lang$String = class$("[Ljava.lang.String;") ) : array$Ljava$lang$String,
            (java.lang.Class)p4_replicateWithStreams(
              replIn,
              replOut,
            class$java$util$Properties == null ? ( class$java$util$Properties = class$("java.util.Properties") ) : class$java$util$Properties)};
          try {
            return (String[ ])broker.narrow(p4_replicate(
              p4_invokeReflect(
                remoteRef,
                "deploy",
                parameters,
                parameterTypes)),
              array$Ljava$lang$String == null ? ( array$Ljava$lang$String = class$("[Ljava.lang.String;") ) : array$Ljava$lang$String);
          }
          catch (java.lang.NoSuchMethodException nsme) {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(
              1,
              "p4_0022",
              nsme));
          }
          catch (java.lang.IllegalAccessException iae) {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(
              1,
              "p4_0024",
              iae));
          }
          catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable targetException = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (targetException instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)targetException;
            }
            else {
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(
                1,
                "p4_0026",
                targetException));
            }
          }
        } // try ends
        catch (RuntimeException rme) {
          // As in the other overload, these handlers catch only exceptions from the direct call,
          // not those thrown from the ClassCastException handler.
          broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
          broker.log(rme, P4ObjectBroker.debug);
          throw rme;
        }
        catch (RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)p4_replicate(re);
        }
      } // if (p4remote != null)
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    Call call = null;
    try {
      // Operation number 0x05, followed by the three arguments in signature order.
      call = p4_newCall(0x05);
      P4ObjectOutput javaxrmicall_out  = call.getOutputStream();
      javaxrmicall_out.writeObject(p0);
      javaxrmicall_out.writeObject(p1);
      javaxrmicall_out.writeObject(p2);
      p4_invoke(call);
      P4ObjectInput in  = call.getResultStream();
      Object result = in.readObject();
      String[ ] returnValue = null;
      try {
        returnValue = (String[ ])result;
        return returnValue;
      }
      catch (java.lang.ClassCastException cce) {
        return (String[ ])
          broker.narrow(result,
            array$Ljava$lang$String == null ? ( array$Ljava$lang$String = class$("[Ljava.lang.String;") ) : array$Ljava$lang$String);
      }
    }
    catch (java.rmi.RemoteException re) {
      throw (RemoteException)re;
    }
    catch (Exception tr) {
      if ((class$java$lang$RuntimeException == null ? ( class$java$lang$RuntimeException = class$("java.lang.RuntimeException") ) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()) ){
          throw (RuntimeException)tr;
        }
      else {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(
          1,
          "p4_0011",
          (java.lang.Throwable)tr));
      }
    }
    finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

/**
 * Void update taking a FileUpdateInfo[], a String and Properties; there is no result, so the
 * in-process paths end in a bare return and the Call path reads no value.
 */
public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[ ] p0, String p1, java.util.Properties p2) throws java.rmi.RemoteException	{
    if (isLocal) {
      if (p4remote != null) {
        Remote remoteRef = p4remote.delegate();
        try {
          DeployService currentServer = (DeployService)remoteRef;
          ReplicateOutputStream replOut = p4_getReplicateOutput();
          ReplicateInputStream replIn = p4_getReplicateInput(replOut);
          // Both the FileUpdateInfo[] and the Properties are replicated through the same stream
          // pair and narrowed back to their types; the String p1 is passed as is.
          currentServer.singleFileUpdate(
            (com.sap.engine.services.deploy.container.FileUpdateInfo[ ])broker.narrow(p4_replicateWithStreams(
              replIn,
              replOut,
              p0),
            array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ?
            ( array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") ) : 
            array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo),
            p1,
            (java.util.Properties)broker.narrow(p4_replicateWithStreams(
              replIn,
              replOut,
              p2),
            class$java$util$Properties == null ? ( class$java$util$Properties = class$("java.util.Properties") ) : class$java$util$Properties));
          // Without this return, control would leave the isLocal block after the call and run the
          // Call path below as well.
          return;
        }
        catch (java.lang.ClassCastException cce) {
          ReplicateOutputStream replOut = p4_getReplicateOutput();
          ReplicateInputStream replIn = p4_getReplicateInput(replOut);
          Object[ ] parameters = new Object[ ]{
            p4_replicateWithStreams(
              replIn,
              replOut,
              p0),
            p1,
            p4_replicateWithStreams(
              replIn,
              replOut,
              p2)};
          // The first type entry is the FileUpdateInfo[] class, which, like the Properties class,
          // is passed through p4_replicateWithStreams and cast back to Class.
          Class[ ] parameterTypes = new Class[ ]{
            (java.lang.Class)p4_replicateWithStreams(
              replIn,
              replOut,
            array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ?
            ( array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") ) : 
            array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo),
            class$java$lang$String == null ? ( class$java$lang$String = class$("java.lang.String") ) : class$java$lang$String,
            (java.lang.Class)p4_replicateWithStreams(
              replIn,
              replOut,
            class$java$util$Properties == null ? ( class$java$util$Properties = class$("java.util.Properties") ) : class$java$util$Properties)};
          try {
            // Any value p4_invokeReflect returns is discarded, since the operation is void.
            p4_invokeReflect(
                remoteRef,
                "singleFileUpdate",
                parameters,
                parameterTypes);
            // As on the direct path, this return keeps control from falling through to the Call
            // path.
            return;
          }
          catch (java.lang.NoSuchMethodException nsme) {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(
              1,
              "p4_0022",
              nsme));
          }
          catch (java.lang.IllegalAccessException iae) {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(
              1,
              "p4_0024",
              iae));
          }
          catch (java.lang.reflect.InvocationTargetException ite) {
            // Same unwrapping rule as in deploy: only a RemoteException from the target keeps its
            // type.
            java.lang.Throwable targetException = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (targetException instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)targetException;
            }
            else {
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(
                1,
                "p4_0026",
                targetException));
            }
          }
        } // try ends
        catch (RuntimeException rme) {
          broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
          broker.log(rme, P4ObjectBroker.debug);
          throw rme;
        }
        catch (RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)p4_replicate(re);
        }
      } // if (p4remote != null)
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    Call call = null;
    try {
      // Operation number 0x06; the three arguments are written in signature order.
      call = p4_newCall(0x06);
      P4ObjectOutput javaxrmicall_out  = call.getOutputStream();
      javaxrmicall_out.writeObject(p0);
      javaxrmicall_out.writeObject(p1);
      javaxrmicall_out.writeObject(p2);
      p4_invoke(call);
      // The result stream is obtained but nothing is read from it.
      call.getResultStream();
    }
    catch (java.rmi.RemoteException re) {
      throw (RemoteException)re;
    }
    catch (Exception tr) {
      if ((class$java$lang$RuntimeException == null ? ( class$java$lang$RuntimeException = class$("java.lang.RuntimeException") ) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()) ){
          throw (RuntimeException)tr;
        }
      else {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(
          1,
          "p4_0011",
          (java.lang.Throwable)tr));
      }
    }
    finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

/**
 * Four-argument singleFileUpdate with an extra String; same flow as the three-argument overload,
 * using operation number 0x07.
 */
public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[ ] p0, String p1, String p2, java.util.Properties p3) throws java.rmi.RemoteException	{
    if (isLocal) {
      if (p4remote != null) {
        Remote remoteRef = p4remote.delegate();
        try {
          DeployService currentServer = (DeployService)remoteRef;
          ReplicateOutputStream replOut = p4_getReplicateOutput();
          ReplicateInputStream replIn = p4_getReplicateInput(replOut);
          // p1 and p2 go through unchanged; only p0 and p3 are replicated and narrowed.
          currentServer.singleFileUpdate(
            (com.sap.engine.services.deploy.container.FileUpdateInfo[ ])broker.narrow(p4_replicateWithStreams(
              replIn,
              replOut,
              p0),
            array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ?
            ( array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") ) : 
            array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo),
            p1,
            p2,
            (java.util.Properties)broker.narrow(p4_replicateWithStreams(
              replIn,
              replOut,
              p3),
            class$java$util$Properties == null ? ( class$java$util$Properties = class$("java.util.Properties") ) : class$java$util$Properties));
          // Ends the in-process path so the Call code below is not also run.
          return;
        }
        catch (java.lang.ClassCastException cce) {
          ReplicateOutputStream replOut = p4_getReplicateOutput();
          ReplicateInputStream replIn = p4_getReplicateInput(replOut);
          Object[ ] parameters = new Object[ ]{
            p4_replicateWithStreams(
              replIn,
              replOut,
              p0),
            p1,
            p2,
            p4_replicateWithStreams(
              replIn,
              replOut,
              p3)};
          // Types in the order FileUpdateInfo[], String, String, Properties, matching the
          // parameters array.
          Class[ ] parameterTypes = new Class[ ]{
            (java.lang.Class)p4_replicateWithStreams(
              replIn,
              replOut,
            array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ?
            ( array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") ) : 
            array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo),
            class$java$lang$String == null ? ( class$java$lang$String = class$("java.lang.String") ) : class$java$lang$String,
            class$java$lang$String == null ? ( class$java$lang$String = class$("java.lang.String") ) : class$java$lang$String,
            (java.lang.Class)p4_replicateWithStreams(
              replIn,
              replOut,
            class$java$util$Properties == null ? ( class$java$util$Properties = class$("java.util.Properties") ) : class$java$util$Properties)};
          try {
            p4_invokeReflect(
                remoteRef,
                "singleFileUpdate",
                parameters,
                parameterTypes);
            return;
          }
          catch (java.lang.NoSuchMethodException nsme) {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(
              1,
              "p4_0022",
              nsme));
          }
          catch (java.lang.IllegalAccessException iae) {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(
              1,
              "p4_0024",
              iae));
          }
          catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable targetException = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (targetException instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)targetException;
            }
            else {
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(
                1,
                "p4_0026",
                targetException));
            }
          }
        } // try ends
        catch (RuntimeException rme) {
          // Logged under the method name singleFileUpdate, shared with the other overload, so the
          // log does not show which overload failed.
          broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
          broker.log(rme, P4ObjectBroker.debug);
          throw rme;
        }
        catch (RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)p4_replicate(re);
        }
      } // if (p4remote != null)
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    Call call = null;
    try {
      // Operation number 0x07, followed by the four arguments in signature order.
      call = p4_newCall(0x07);
      P4ObjectOutput javaxrmicall_out  = call.getOutputStream();
      javaxrmicall_out.writeObject(p0);
      javaxrmicall_out.writeObject(p1);
      javaxrmicall_out.writeObject(p2);
      javaxrmicall_out.writeObject(p3);
      p4_invoke(call);
      // As in the three-argument overload, the result stream is fetched but not read.
      call.getResultStream();
    }
    catch (java.rmi.RemoteException re) {
      throw (RemoteException)re;
    }
    catch (Exception tr) {
      // Runtime exceptions pass through unchanged; checked ones are wrapped with code "p4_0011",
      // the same code every method in this class uses on its Call path.
      if ((class$java$lang$RuntimeException == null ? ( class$java$lang$RuntimeException = class$("java.lang.RuntimeException") ) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()) ){
          throw (RuntimeException)tr;
        }
      else {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(
          1,
          "p4_0011",
          (java.lang.Throwable)tr));
      }
    }
    finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

}
