/*
 * Implements RFCRuntimeInterface as a P4 stub, so that each interface call reaches an object that
 * may sit in this VM or on another node. Every method first checks the inherited isLocal flag.
 * When it is set, the method calls the delegate behind p4remote directly, or by reflection when
 * the delegate cannot be cast to this interface type. Otherwise it builds a Call, marshals the
 * arguments, invokes it and reads the typed result. The operation index given to p4_newCall is the
 * position of the matching signature in the operations array. The lazily cached Class fields are
 * shared by all methods.
 */
package com.sap.engine.services.rfcengine;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side proxy: isLocal, p4remote and broker are not declared here and come from the StubImpl
 * superclass.
 */
public class RFCRuntimeInterface_Stub extends StubImpl implements RFCRuntimeInterface {
  /**
   * Signatures of the remote operations; startBundle passes 0 to p4_newCall, stopBundle 1, and so
   * on up to registerManagementListener at 11, so entries must not be reordered or inserted
   * without changing those indices.
   */
  private static final String[] operations = {
  "startBundle(java.lang.String)", 
  "stopBundle(java.lang.String)", 
  "addBundle(com.sap.engine.services.rfcengine.BundleConfiguration)", 
  "removeBundle(java.lang.String)", 
  "changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration)", 
  "getConfiguration(java.lang.String)", 
  "getConfigurations()", 
  "getMaxProcesses()", 
  "getMaxConnections()", 
  "registerFunction(java.lang.String,java.lang.String)", 
  "unregisterFunction(java.lang.String)", 
  "registerManagementListener(com.sap.engine.frame.state.ManagementListener)"
  };

  /**
   * Cached String class, filled on first use by classForName and used to build reflective
   * parameter type arrays; unsynchronized, so two threads may both resolve it and each store the
   * result of the same lookup.
   */
  static Class stringClass;

  /**
   * Cached RuntimeException class; the remote-path catch blocks test isAssignableFrom on it, which
   * gives the same answer as instanceof RuntimeException.
   */
  static Class runtimeExceptionClass;

  /**
   * Cached BundleConfiguration class, the target type for broker.narrow on arguments and results
   * of that type and the reflective parameter type for addBundle and changeBundleConfiguration.
   */
  static Class bundleConfigurationClass;

  /**
   * Cached array class, resolved from the JVM array descriptor form "[L...;" because Class.forName
   * needs that form to load an array type by name.
   */
  static Class bundleConfigurationArrayClass;

  /**
   * Cached ManagementListener class used only by registerManagementListener, both for narrowing
   * and as the reflective parameter type.
   */
  static Class managementListenerClass;



  /**
   * Holds no state of its own; a usable instance still depends on the inherited fields being set
   * before any interface method runs.
   */
  public RFCRuntimeInterface_Stub() {
  }

   /**
    * Returns the shared static array itself, so a caller that writes into it changes the table for
    * every instance of this stub.
    */
   public String[] p4_getOperations() {
    return operations;
  }

   /**
   * Encapsulates a call to startBundle
   */
   public boolean startBundle(String aClientName) throws java.rmi.RemoteException {
     // Stays null on the local path; on the remote path it is assigned by p4_newCall before any
     // stream is used.
     Call call = null;

     // Local path: the target object lives in this VM, so no Call is built and nothing is
     // marshalled over the wire.
     if (isLocal) {
       if (p4remote == null)
      {
        // Declared RemoteException type used when no remote object reference is present, with an
        // empty message.
        throw new java.rmi.NoSuchObjectException("");
      }

      // Lies outside the try below, so a NoSuchObjectException from delegate() propagates straight
      // to the caller as the declared RemoteException without logging.
      Remote del = p4remote.delegate();

      try {
        // A ClassCastException here means the delegate does not implement this RFCRuntimeInterface
        // type, and the catch below falls back to calling the method by name through reflection.
        RFCRuntimeInterface lStub = (RFCRuntimeInterface) del;
        return lStub.startBundle(aClientName);
      } catch (java.lang.ClassCastException e) {
        Object[] args = new Object[1];
        args[0] = aClientName;
        Class[] paramTypes = new Class[1];
        // Reflection finds startBundle by name plus this one-element type array, so the array must
        // list the interface method's exact parameter types.
        paramTypes[0] = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;

        try {
          // p4_invokeReflect returns Object; the cast to Boolean is then auto-unboxed into the
          // boolean return value.
          return (Boolean)p4_invokeReflect(del, "startBundle", args, paramTypes);
        } catch (java.lang.NoSuchMethodException ex) {
          // Reflection failures are turned into P4RuntimeException through the broker's message
          // keys; these throws leave the catch clause and are not seen by the sibling
          // RuntimeException handler below, so they propagate without the debug log.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch(java.lang.IllegalAccessException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch(InvocationTargetException ex) {
          // The exception thrown inside the delegate is unwrapped from InvocationTargetException
          // and passed through p4_replicate; only a RemoteException keeps its own type, anything
          // else is wrapped.
          Throwable l = (Throwable)p4_replicate(ex.getTargetException());
          if (l instanceof java.rmi.RemoteException) {
            throw (RemoteException)l;
          }
          else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", l);
          }
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <startBundle>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch(java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <startBundle>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        // A RemoteException from the delegate is logged and then passed through p4_replicate, and
        // the returned object is what the caller receives.
        throw (RemoteException)p4_replicate(e);
      }
    }
    // Remote path, reached only when isLocal is false.
    boolean result;
    try {
      // Index 0 selects operations[0], the startBundle signature.
      call = p4_newCall(0);
      P4ObjectOutput out = call.getOutputStream();

      // Arguments are written in declaration order; the receiving side must read them in the same
      // order.
      out.writeObject(aClientName);

      p4_invoke(call);

      P4ObjectInput in = call.getResultStream();
      // Read as a primitive boolean, matching the interface's boolean return type.
      result = in.readBoolean();
    } catch(java.rmi.RemoteException o) {
      // RemoteException is checked and declared, so it leaves unchanged instead of being wrapped
      // by the generic handler below.
      throw o;
    } catch (java.lang.Exception e) {
      // Unchecked exceptions, including P4RuntimeException raised inside the call machinery, pass
      // through as they are; only remaining checked exceptions get wrapped.
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) :
       runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      }
      // A checked exception that is not a RemoteException, such as a failure inside the streams,
      // is reported as a P4RuntimeException that keeps the original as its cause argument.
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      // Runs on success and failure alike, ending the call and releasing its result stream so the
      // Call is not left open.
      p4_done(call);
      call.releaseInputStream();
    }

    return result;
  }

   /**
   * Encapsulates a call to stopBundle
   */
   public boolean stopBundle(String aClientName) throws java.rmi.RemoteException {
     // Same pattern as startBundle; only the method name and the operation index differ.
     Call call = null;

     if (isLocal) {
       if (p4remote == null)
      {
        throw new java.rmi.NoSuchObjectException("");
      }

      // As in startBundle, a NoSuchObjectException here propagates unlogged as the declared
      // RemoteException.
      Remote del = p4remote.delegate();

      try {
        RFCRuntimeInterface lStub = (RFCRuntimeInterface) del;
        return lStub.stopBundle(aClientName);
      } catch (java.lang.ClassCastException e) {
        Object[] args = new Object[1];
        args[0] = aClientName;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;

        try {
          // Reflective fallback for a delegate that cannot be cast; the Boolean result is unboxed
          // on return.
          return (Boolean)p4_invokeReflect(del, "stopBundle", args, paramTypes);
        } catch (java.lang.NoSuchMethodException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch(java.lang.IllegalAccessException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch(InvocationTargetException ex) {
          Throwable l = (Throwable)p4_replicate(ex.getTargetException());
          if (l instanceof java.rmi.RemoteException) {
            throw (RemoteException)l;
          }
          else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", l);
          }
        }
      } catch (RuntimeException e) {
        // The log text names the operation, which is the only way to tell these messages apart
        // from the other methods' logs.
        broker.log("P4 Call exception: Exception in execute <stopBundle>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch(java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <stopBundle>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(e);
      }
    }
    boolean result;
    try {
      // Index 1 matches operations[1], the stopBundle signature.
      call = p4_newCall(1);
      P4ObjectOutput out = call.getOutputStream();

      out.writeObject(aClientName);

      p4_invoke(call);

      P4ObjectInput in = call.getResultStream();
      // A primitive boolean is read back, so the remote side must write the result as a boolean,
      // not as an object.
      result = in.readBoolean();
    } catch(java.rmi.RemoteException o) {
      throw o;
    } catch (java.lang.Exception e) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) :
       runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }

    return result;
  }

   /**
   * Encapsulates a call to addBundle
   */
   public boolean addBundle(com.sap.engine.services.rfcengine.BundleConfiguration aClientName) throws java.rmi.RemoteException {
     // Unlike the String-argument methods, this one does not hand its argument to a local delegate
     // as it is.
     Call call = null;

     if (isLocal) {
       if (p4remote == null)
      {
        throw new java.rmi.NoSuchObjectException("");
      }

      Remote del = p4remote.delegate();

      try {
        RFCRuntimeInterface lStub = (RFCRuntimeInterface) del;
        // A fresh replicate stream pair is created per call; the input stream is built from the
        // output stream, so they form one channel.
        ReplicateOutputStream _repOut = p4_getReplicateOutput();
        ReplicateInputStream _repIn = p4_getReplicateInput(_repOut);
        // The configuration is passed through p4_replicateWithStreams and then narrowed to
        // BundleConfiguration, so the delegate receives the object those calls return, not
        // necessarily the caller's reference.
        return lStub.addBundle((com.sap.engine.services.rfcengine.BundleConfiguration)broker.narrow(p4_replicateWithStreams(_repIn, _repOut, aClientName), (bundleConfigurationClass == null) ? (bundleConfigurationClass = classForName("com.sap.engine.services.rfcengine.BundleConfiguration")) : bundleConfigurationClass));
      } catch (java.lang.ClassCastException e) {
        ReplicateOutputStream _repOut = p4_getReplicateOutput();
        ReplicateInputStream _repIn = p4_getReplicateInput(_repOut);
        Object[] args = new Object[1];
        // On the reflective fallback the argument goes through the same replicate streams, with a
        // new pair created in this catch block.
        args[0] = p4_replicateWithStreams(_repIn, _repOut, aClientName);
        Class[] paramTypes = new Class[1];
        // The parameter type is sent through the same stream pair as the argument, so the Class
        // used to look up addBundle is the one the streams return.
        paramTypes[0] = (Class)p4_replicateWithStreams(_repIn, _repOut, (bundleConfigurationClass == null) ? (bundleConfigurationClass = classForName("com.sap.engine.services.rfcengine.BundleConfiguration")) : bundleConfigurationClass);

        try {
          return (Boolean)p4_invokeReflect(del, "addBundle", args, paramTypes);
        } catch (java.lang.NoSuchMethodException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch(java.lang.IllegalAccessException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch(InvocationTargetException ex) {
          Throwable l = (Throwable)p4_replicate(ex.getTargetException());
          if (l instanceof java.rmi.RemoteException) {
            throw (RemoteException)l;
          }
          else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", l);
          }
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <addBundle>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch(java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <addBundle>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(e);
      }
    }
    boolean result;
    try {
      // Index 2 selects the addBundle signature; the configuration object is written with
      // writeObject and so must be serializable by the P4 output stream.
      call = p4_newCall(2);
      P4ObjectOutput out = call.getOutputStream();

      out.writeObject(aClientName);

      p4_invoke(call);

      P4ObjectInput in = call.getResultStream();
      result = in.readBoolean();
    } catch(java.rmi.RemoteException o) {
      throw o;
    } catch (java.lang.Exception e) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) :
       runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      // The same cleanup pair runs for every remote operation here, whether the call succeeded or
      // threw.
      p4_done(call);
      call.releaseInputStream();
    }

    return result;
  }

   /**
   * Encapsulates a call to removeBundle
   */
   public boolean removeBundle(String aClientName) throws java.rmi.RemoteException {
     Call call = null;

     if (isLocal) {
       if (p4remote == null)
      {
        throw new java.rmi.NoSuchObjectException("");
      }

      Remote del = p4remote.delegate();

      try {
        RFCRuntimeInterface lStub = (RFCRuntimeInterface) del;
        // String arguments are passed to the delegate as they are, with no replication step.
        return lStub.removeBundle(aClientName);
      } catch (java.lang.ClassCastException e) {
        Object[] args = new Object[1];
        args[0] = aClientName;
        Class[] paramTypes = new Class[1];
        // The single parameter type array must match removeBundle(String) exactly for the
        // reflective lookup to succeed.
        paramTypes[0] = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;

        try {
          return (Boolean)p4_invokeReflect(del, "removeBundle", args, paramTypes);
        } catch (java.lang.NoSuchMethodException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch(java.lang.IllegalAccessException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch(InvocationTargetException ex) {
          Throwable l = (Throwable)p4_replicate(ex.getTargetException());
          if (l instanceof java.rmi.RemoteException) {
            throw (RemoteException)l;
          }
          else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", l);
          }
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <removeBundle>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch(java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <removeBundle>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(e);
      }
    }
    boolean result;
    try {
      // Index 3 selects the removeBundle signature.
      call = p4_newCall(3);
      P4ObjectOutput out = call.getOutputStream();

      out.writeObject(aClientName);

      p4_invoke(call);

      P4ObjectInput in = call.getResultStream();
      result = in.readBoolean();
    } catch(java.rmi.RemoteException o) {
      throw o;
    } catch (java.lang.Exception e) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) :
       runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }

    return result;
  }

   /**
   * Encapsulates a call to changeBundleConfiguration
   */
   public boolean changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration aService) throws java.rmi.RemoteException {
     Call call = null;

     if (isLocal) {
       if (p4remote == null)
      {
        throw new java.rmi.NoSuchObjectException("");
      }

      // Same structure as addBundle, with the argument renamed aService.
      Remote del = p4remote.delegate();

      try {
        RFCRuntimeInterface lStub = (RFCRuntimeInterface) del;
        ReplicateOutputStream _repOut = p4_getReplicateOutput();
        ReplicateInputStream _repIn = p4_getReplicateInput(_repOut);
        // The configuration is replicated through a fresh stream pair and narrowed before the
        // local delegate sees it, as in addBundle.
        return lStub.changeBundleConfiguration((com.sap.engine.services.rfcengine.BundleConfiguration)broker.narrow(p4_replicateWithStreams(_repIn, _repOut, aService), (bundleConfigurationClass == null) ? (bundleConfigurationClass = classForName("com.sap.engine.services.rfcengine.BundleConfiguration")) : bundleConfigurationClass));
      } catch (java.lang.ClassCastException e) {
        ReplicateOutputStream _repOut = p4_getReplicateOutput();
        ReplicateInputStream _repIn = p4_getReplicateInput(_repOut);
        Object[] args = new Object[1];
        args[0] = p4_replicateWithStreams(_repIn, _repOut, aService);
        Class[] paramTypes = new Class[1];
        // The reflective parameter type travels through the same stream pair as the argument.
        paramTypes[0] = (Class)p4_replicateWithStreams(_repIn, _repOut, (bundleConfigurationClass == null) ? (bundleConfigurationClass = classForName("com.sap.engine.services.rfcengine.BundleConfiguration")) : bundleConfigurationClass);

        try {
          return (Boolean)p4_invokeReflect(del, "changeBundleConfiguration", args, paramTypes);
        } catch (java.lang.NoSuchMethodException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch(java.lang.IllegalAccessException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch(InvocationTargetException ex) {
          Throwable l = (Throwable)p4_replicate(ex.getTargetException());
          if (l instanceof java.rmi.RemoteException) {
            throw (RemoteException)l;
          }
          else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", l);
          }
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <changeBundleConfiguration>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch(java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <changeBundleConfiguration>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(e);
      }
    }
    boolean result;
    try {
      // Index 4 selects the changeBundleConfiguration signature.
      call = p4_newCall(4);
      P4ObjectOutput out = call.getOutputStream();

      out.writeObject(aService);

      p4_invoke(call);

      P4ObjectInput in = call.getResultStream();
      result = in.readBoolean();
    } catch(java.rmi.RemoteException o) {
      throw o;
    } catch (java.lang.Exception e) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) :
       runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }

    return result;
  }

   /**
   * Encapsulates a call to getConfiguration
   */
   public com.sap.engine.services.rfcengine.BundleConfiguration getConfiguration(String aClientName) throws java.rmi.RemoteException {
     Call call = null;

     if (isLocal) {
       if (p4remote == null)
      {
        throw new java.rmi.NoSuchObjectException("");
      }

      Remote del = p4remote.delegate();

      try {
        RFCRuntimeInterface lStub = (RFCRuntimeInterface) del;
        // On the local path it is the return value that is passed through p4_replicate and
        // narrowed, not the String argument.
        return (com.sap.engine.services.rfcengine.BundleConfiguration)broker.narrow(p4_replicate(lStub.getConfiguration(aClientName)), (bundleConfigurationClass == null) ? (bundleConfigurationClass = classForName("com.sap.engine.services.rfcengine.BundleConfiguration")) : bundleConfigurationClass);
      } catch (java.lang.ClassCastException e) {
        Object[] args = new Object[1];
        args[0] = aClientName;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;

        try {
          // The reflective result gets the same replicate-and-narrow treatment, so both local
          // routes return an object of the same form.
          return (com.sap.engine.services.rfcengine.BundleConfiguration)broker.narrow(p4_replicate(p4_invokeReflect(del, "getConfiguration", args, paramTypes)), (bundleConfigurationClass == null) ? (bundleConfigurationClass = classForName("com.sap.engine.services.rfcengine.BundleConfiguration")) : bundleConfigurationClass);
        } catch (java.lang.NoSuchMethodException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch(java.lang.IllegalAccessException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch(InvocationTargetException ex) {
          Throwable l = (Throwable)p4_replicate(ex.getTargetException());
          if (l instanceof java.rmi.RemoteException) {
            throw (RemoteException)l;
          }
          else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", l);
          }
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getConfiguration>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch(java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getConfiguration>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(e);
      }
    }
    com.sap.engine.services.rfcengine.BundleConfiguration result;
    try {
      // Index 5 selects the getConfiguration signature.
      call = p4_newCall(5);
      P4ObjectOutput out = call.getOutputStream();

      out.writeObject(aClientName);

      p4_invoke(call);

      P4ObjectInput in = call.getResultStream();
      // The result arrives as a plain Object and must be converted to the interface's return type
      // below.
      Object __result = in.readObject();
      try {
        // A direct cast is tried first; a ClassCastException means the object is not a
        // BundleConfiguration of this class, so broker.narrow is asked to adapt it instead.
        result = (com.sap.engine.services.rfcengine.BundleConfiguration)__result;
      }
      catch (java.lang.ClassCastException _ex) {
        result = (com.sap.engine.services.rfcengine.BundleConfiguration)broker.narrow(__result, (bundleConfigurationClass == null) ? (bundleConfigurationClass = classForName("com.sap.engine.services.rfcengine.BundleConfiguration")) : bundleConfigurationClass);
      }
    } catch(java.rmi.RemoteException o) {
      throw o;
    } catch (java.lang.Exception e) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) :
       runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }

    return result;
  }

   /**
   * Encapsulates a call to getConfigurations
   */
   public com.sap.engine.services.rfcengine.BundleConfiguration[] getConfigurations() throws java.rmi.RemoteException {
     Call call = null;

     if (isLocal) {
       if (p4remote == null)
      {
        throw new java.rmi.NoSuchObjectException("");
      }

      Remote del = p4remote.delegate();

      try {
        RFCRuntimeInterface lStub = (RFCRuntimeInterface) del;
        // No arguments; the returned array is replicated and narrowed to the cached
        // BundleConfiguration array class.
        return (com.sap.engine.services.rfcengine.BundleConfiguration[])broker.narrow(p4_replicate(lStub.getConfigurations()), (bundleConfigurationArrayClass == null) ? (bundleConfigurationArrayClass = classForName("[Lcom.sap.engine.services.rfcengine.BundleConfiguration;")) : bundleConfigurationArrayClass);
      } catch (java.lang.ClassCastException e) {
        // Empty arrays are enough for reflection to find the no-argument getConfigurations method.
        Object[] args = new Object[0];
        Class[] paramTypes = new Class[0];

        try {
          return (com.sap.engine.services.rfcengine.BundleConfiguration[])broker.narrow(p4_replicate(p4_invokeReflect(del, "getConfigurations", args, paramTypes)), (bundleConfigurationArrayClass == null) ? (bundleConfigurationArrayClass = classForName("[Lcom.sap.engine.services.rfcengine.BundleConfiguration;")) : bundleConfigurationArrayClass);
        } catch (java.lang.NoSuchMethodException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch(java.lang.IllegalAccessException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch(InvocationTargetException ex) {
          Throwable l = (Throwable)p4_replicate(ex.getTargetException());
          if (l instanceof java.rmi.RemoteException) {
            throw (RemoteException)l;
          }
          else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", l);
          }
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getConfigurations>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch(java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getConfigurations>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(e);
      }
    }
    com.sap.engine.services.rfcengine.BundleConfiguration[] result;
    try {
      // Index 6 selects getConfigurations().
      call = p4_newCall(6);
      // No arguments are written, but the output stream is still requested before p4_invoke, as in
      // every other operation.
      call.getOutputStream();

      p4_invoke(call);

      P4ObjectInput in = call.getResultStream();
      Object __result = in.readObject();
      try {
        // Same two-step conversion as getConfiguration, applied to the array type, with narrowing
        // used only if the direct cast fails.
        result = (com.sap.engine.services.rfcengine.BundleConfiguration[])__result;
      }
      catch (java.lang.ClassCastException _ex) {
        result = (com.sap.engine.services.rfcengine.BundleConfiguration[])broker.narrow(__result, (bundleConfigurationArrayClass == null) ? (bundleConfigurationArrayClass = classForName("[Lcom.sap.engine.services.rfcengine.BundleConfiguration;")) : bundleConfigurationArrayClass);
      }
    } catch(java.rmi.RemoteException o) {
      throw o;
    } catch (java.lang.Exception e) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) :
       runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }

    return result;
  }

   /**
   * Encapsulates a call to getMaxProcesses
   */
   public int getMaxProcesses() {
     // This method declares no RemoteException, so every failure must reach the caller as an
     // unchecked exception.
     Call call = null;

     if (isLocal) {
       if (p4remote == null)
      {
        // With no remote reference, P4RuntimeException is thrown under a broker message key
        // instead of NoSuchObjectException.
        throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
      }

      Remote del;

      try {
        // delegate() is wrapped here because its checked NoSuchObjectException cannot escape a
        // method without a throws clause.
        del = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException e) {
        throw (P4RuntimeException)broker.getException(1, "p4_0020", e);
      }
      try {
        RFCRuntimeInterface lStub = (RFCRuntimeInterface) del;
        // Unlike the boolean methods, there is no RemoteException catch on this local call.
        return lStub.getMaxProcesses();
      } catch (java.lang.ClassCastException e) {
        Object[] args = new Object[0];
        Class[] paramTypes = new Class[0];

        try {
          // The reflective result is cast to Integer and unboxed to int.
          return (Integer)p4_invokeReflect(del, "getMaxProcesses", args, paramTypes);
        } catch (java.lang.NoSuchMethodException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch(java.lang.IllegalAccessException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch(InvocationTargetException ex) {
          Throwable l = (Throwable)p4_replicate(ex.getTargetException());
          // Any exception from the delegate, a RemoteException included, is wrapped as
          // P4RuntimeException, because this method cannot throw checked exceptions.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", l);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getMaxProcesses>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      }
    }
    int result;
    try {
      // Index 7 selects getMaxProcesses().
      call = p4_newCall(7);
      call.getOutputStream();

      p4_invoke(call);

      P4ObjectInput in = call.getResultStream();
      // Read as a primitive int, matching the int return type.
      result = in.readInt();
    } catch (java.lang.Exception e) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) :
       runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }

    return result;
  }

   /**
   * Encapsulates a call to getMaxConnections
   */
   public int getMaxConnections() {
     // Same structure as getMaxProcesses, including unchecked-only failure reporting.
     Call call = null;

     if (isLocal) {
       if (p4remote == null)
      {
        throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
      }

      Remote del;

      try {
        // NoSuchObjectException is converted to P4RuntimeException under the same key used when no
        // remote reference is present.
        del = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException e) {
        throw (P4RuntimeException)broker.getException(1, "p4_0020", e);
      }
      try {
        RFCRuntimeInterface lStub = (RFCRuntimeInterface) del;
        return lStub.getMaxConnections();
      } catch (java.lang.ClassCastException e) {
        Object[] args = new Object[0];
        Class[] paramTypes = new Class[0];

        try {
          // Integer from reflection unboxes to the int result.
          return (Integer)p4_invokeReflect(del, "getMaxConnections", args, paramTypes);
        } catch (java.lang.NoSuchMethodException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch(java.lang.IllegalAccessException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch(InvocationTargetException ex) {
          Throwable l = (Throwable)p4_replicate(ex.getTargetException());
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", l);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getMaxConnections>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      }
    }
    int result;
    try {
      // Index 8 selects getMaxConnections().
      call = p4_newCall(8);
      call.getOutputStream();

      p4_invoke(call);

      P4ObjectInput in = call.getResultStream();
      // Read as a primitive int.
      result = in.readInt();
    } catch (java.lang.Exception e) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) :
       runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }

    return result;
  }

   /**
   * Encapsulates a call to registerFunction
   */
   public void registerFunction(String functionName, String functionCode) {
     // A void operation with two String arguments; it declares no RemoteException, so failures
     // reach the caller unchecked.
     Call call = null;

     if (isLocal) {
       if (p4remote == null)
      {
        throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
      }

      Remote del;

      try {
        del = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException e) {
        throw (P4RuntimeException)broker.getException(1, "p4_0020", e);
      }
      try {
        RFCRuntimeInterface lStub = (RFCRuntimeInterface) del;
        // The direct call returns nothing, so the explicit return ends the local path before the
        // remote code below.
        lStub.registerFunction(functionName, functionCode);

        return;
      } catch (java.lang.ClassCastException e) {
        Object[] args = new Object[2];
        args[0] = functionName;
        args[1] = functionCode;
        Class[] paramTypes = new Class[2];
        // Both parameters are Strings, so the cached String class is used twice; the first use
        // fills the cache and the second reads it.
        paramTypes[0] = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
        paramTypes[1] = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;

        try {
          // Any value returned by the reflective call is ignored because the operation is void.
          p4_invokeReflect(del, "registerFunction", args, paramTypes);

          return;
        } catch (java.lang.NoSuchMethodException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch(java.lang.IllegalAccessException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch(InvocationTargetException ex) {
          Throwable l = (Throwable)p4_replicate(ex.getTargetException());
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", l);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <registerFunction>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      }
    }
    try {
      // Index 9 selects registerFunction(String,String).
      call = p4_newCall(9);
      P4ObjectOutput out = call.getOutputStream();

      // The name is written before the code, matching the parameter order in the signature.
      out.writeObject(functionName);
      out.writeObject(functionCode);

      p4_invoke(call);

      // The result stream is fetched and its content discarded; only the exceptions raised during
      // the call reach the caller.
      call.getResultStream();
    } catch (java.lang.Exception e) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) :
       runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

   /**
   * Encapsulates a call to unregisterFunction
   */
   public void unregisterFunction(String functionName) {
     // Single-String void operation with the same unchecked failure handling as registerFunction.
     Call call = null;

     if (isLocal) {
       if (p4remote == null)
      {
        throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
      }

      Remote del;

      try {
        del = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException e) {
        throw (P4RuntimeException)broker.getException(1, "p4_0020", e);
      }
      try {
        RFCRuntimeInterface lStub = (RFCRuntimeInterface) del;
        // On success the local path returns at once and never builds a Call.
        lStub.unregisterFunction(functionName);

        return;
      } catch (java.lang.ClassCastException e) {
        Object[] args = new Object[1];
        args[0] = functionName;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;

        try {
          // Reflective fallback; there is no return value to convert.
          p4_invokeReflect(del, "unregisterFunction", args, paramTypes);

          return;
        } catch (java.lang.NoSuchMethodException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch(java.lang.IllegalAccessException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch(InvocationTargetException ex) {
          Throwable l = (Throwable)p4_replicate(ex.getTargetException());
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", l);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <unregisterFunction>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      }
    }
    try {
      // Index 10 selects unregisterFunction(String).
      call = p4_newCall(10);
      P4ObjectOutput out = call.getOutputStream();

      out.writeObject(functionName);

      p4_invoke(call);

      // Fetched and not read, as for the other void operations.
      call.getResultStream();
    } catch (java.lang.Exception e) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) :
       runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

   /**
   * Encapsulates a call to registerManagementListener
   */
   public void registerManagementListener(com.sap.engine.frame.state.ManagementListener lsnr) {
     // Void operation taking a listener object; like the other void methods, it declares no
     // RemoteException.
     Call call = null;

     if (isLocal) {
       if (p4remote == null)
      {
        throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
      }

      Remote del;

      try {
        del = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException e) {
        throw (P4RuntimeException)broker.getException(1, "p4_0020", e);
      }
      try {
        RFCRuntimeInterface lStub = (RFCRuntimeInterface) del;
        ReplicateOutputStream _repOut = p4_getReplicateOutput();
        ReplicateInputStream _repIn = p4_getReplicateInput(_repOut);
        // The listener is replicated through a fresh stream pair and narrowed to
        // ManagementListener before the delegate registers it.
        lStub.registerManagementListener((com.sap.engine.frame.state.ManagementListener)broker.narrow(p4_replicateWithStreams(_repIn, _repOut, lsnr), (managementListenerClass == null) ? (managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass));

        return;
      } catch (java.lang.ClassCastException e) {
        ReplicateOutputStream _repOut = p4_getReplicateOutput();
        ReplicateInputStream _repIn = p4_getReplicateInput(_repOut);
        Object[] args = new Object[1];
        // On the reflective fallback, the listener and its parameter type go through one shared
        // stream pair.
        args[0] = p4_replicateWithStreams(_repIn, _repOut, lsnr);
        Class[] paramTypes = new Class[1];
        paramTypes[0] = (Class)p4_replicateWithStreams(_repIn, _repOut, (managementListenerClass == null) ? (managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass);

        try {
          // The listener is looked up by name and the replicated parameter type, and the call's
          // result is ignored.
          p4_invokeReflect(del, "registerManagementListener", args, paramTypes);

          return;
        } catch (java.lang.NoSuchMethodException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch(java.lang.IllegalAccessException ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch(InvocationTargetException ex) {
          Throwable l = (Throwable)p4_replicate(ex.getTargetException());
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", l);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <registerManagementListener>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      }
    }
    try {
      // Index 11 selects registerManagementListener.
      call = p4_newCall(11);
      P4ObjectOutput out = call.getOutputStream();

      // The listener is written with writeObject, so the P4 output stream must be able to marshal
      // it.
      out.writeObject(lsnr);

      p4_invoke(call);

      // Fetched and not read; only failures matter for this void call.
      call.getResultStream();
    } catch (java.lang.Exception e) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) :
       runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

 /**
  * Resolves a class with Class.forName and turns ClassNotFoundException into NoClassDefFoundError.
  * That Error is not caught by any of the catch (Exception) or catch (RuntimeException) clauses
  * above, so a missing class reaches the caller directly.
  */
 static Class classForName(String className) {
 	try {
 		return Class.forName(className);
 	} catch (ClassNotFoundException ex) {
 		// Only the message of the original exception is kept; its stack trace is not attached to
 		// the Error.
 		throw new NoClassDefFoundError(ex.getMessage());
 	}
 }
}
