/*
 * Client-side proxy for the RemoteProtectionDomains interface. Each of its ten methods takes one
 * of two routes, chosen by the inherited isLocal flag. On the local route the method takes the
 * object from p4remote.delegate(), checks the caller with p4remote.checkPermission against the
 * operation's signature string, and calls the method directly; if a ClassCastException occurs, it
 * calls the method by name through invokeReflect instead. On the remote route it opens a Call with
 * newCall, writes the arguments in declaration order, runs invoke and reads back any result.
 * Failures become RemoteException or P4RuntimeException, and four lazily filled static Class
 * fields serve narrowing and type tests.
 */
package com.sap.engine.services.security.remote.domains;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.RemoteException;
import java.rmi.server.Operation;

/**
 * Extends StubBase, which supplies the isLocal flag, p4remote, broker and the helpers newCall,
 * invoke, done, replicate and invokeReflect that every method here relies on. Each interface
 * method follows the same local-or-remote template and differs only in its operation index, its
 * argument list and its return handling.
 */
public class RemoteProtectionDomains_Stub extends StubBase implements RemoteProtectionDomains {

  /**
   * The order of this table matters: the index each method passes to newCall is its position here.
   * For example, getDomainsNames is the third entry and calls newCall(2), and getDeniedPermissions
   * is the tenth and calls newCall(9). Each string also matches, character for character, the text
   * that method passes to p4remote.checkPermission, so a signature change must be made in all
   * three places.
   */
  private static final Operation[] operations = new Operation[]{
    new Operation("getPermissions(java.lang.String)"),
    new Operation("clearPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"),
    new Operation("getDomainsNames()"),
    new Operation("getAllKnownPermissions()"),
    new Operation("addKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])"),
    new Operation("removeKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])"),
    new Operation("grantPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"),
    new Operation("getInheritedPermissions(java.lang.String)"),
    new Operation("getGrantedPermissions(java.lang.String)"),
    new Operation("getDeniedPermissions(java.lang.String)")
  };

  /**
   * Returns the shared static array itself, not a copy, so whatever a caller writes into it is
   * seen by every instance of the stub.
   */
  public Operation[] getOperations() {
    return operations;
  }

  // Method getPermissions
  public java.util.Vector getPermissions(String methodParam_1)
    throws java.rmi.RemoteException {
    // Only the remote route below assigns call; on the local route it stays null and is never
    // used.
    Call call = null;
    // When isLocal is true, every path through this block either returns or throws, except the
    // reflective fallback of the void methods; for getPermissions control never reaches the Call
    // code below.
    if (isLocal) {
      try {
        // This cast is the expected source of ClassCastException. That exception, whether it comes
        // from here or from anywhere else in this try block, sends control to the reflective
        // fallback instead of the RuntimeException handler, because the more specific catch comes
        // first.
        RemoteProtectionDomains localStub = (RemoteProtectionDomains) p4remote.delegate();
        try {
          // The permission is checked after the delegate is obtained but before any call on it, so
          // a denied caller never reaches the delegate.
          p4remote.checkPermission("getPermissions(java.lang.String)");
        } catch (SecurityException _void) {
          broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          // The RemoteException built here is thrown inside the outer try, so the outer
          // RemoteException handler catches it too. It is logged a second time there and rethrown
          // through replicate.
          throw new java.rmi.RemoteException("Security Exception", _void);
        }
        // The direct result goes through replicate and then through broker.narrow to the Vector
        // class before the cast. On first use, the ternary fills vectorClass through classForName.
        return (java.util.Vector) broker.narrow(replicate(localStub.getPermissions(methodParam_1)), vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass);
      } catch(ClassCastException exception) {
               // frozenparams and composedClassHash must line up one to one: values and parameter
               // types in the same order and of the same length (one here). invokeReflect uses
               // them to find getPermissions(String) on the delegate by name.
               Object frozenparams[] = new Object[]{methodParam_1};
            Class composedClassHash[]= new Class[]{stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass};
          try {
          // The reflective result passes through the same replicate and narrow steps as the direct
          // call, so both local variants hand back a value of the same shape.
          return (java.util.Vector) broker.narrow(
          replicate(invokeReflect(p4remote.delegate(), "getPermissions",
          frozenparams, composedClassHash)),
          vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass );
        } catch(java.lang.NoSuchMethodException oReflectError) {
        // Exceptions thrown inside this ClassCastException handler are not caught by its sibling
        // handlers for RuntimeException and RemoteException. Failures of the reflective call
        // therefore reach the caller without the debug logging. A method that cannot be found is
        // reported under key p4_0022.
        throw (P4RuntimeException) P4ObjectBroker.init().
        getException(1, "p4_0022", (oReflectError));
       } catch(java.lang.IllegalAccessException oReflectError) {
      // A method that is found but cannot be accessed is reported under key p4_0024.
      throw (P4RuntimeException) P4ObjectBroker.init().
      getException(1, "p4_0024", (oReflectError));
      } catch(java.lang.reflect.InvocationTargetException oserviceError) {
        // The exception that the delegate method itself threw is taken out of the reflection
        // wrapper and passed through replicate before its type is tested.
        Throwable object = (Throwable) replicate(oserviceError.getTargetException());
      if (object instanceof RemoteException) {
        throw (RemoteException) object;
      } else {
        // Any target exception that is not a RemoteException, checked or unchecked, is reported
        // under key p4_0026. The cause attached is the target exception as received, not the
        // replicated object tested just above.
        throw (P4RuntimeException) P4ObjectBroker.init().
               getException(1, "p4_0026", ((java.lang.reflect.InvocationTargetException)oserviceError).
               getTargetException());
              }
          }
        } catch (RuntimeException serviceError) {
          // Runtime failures of the direct call, including a P4RuntimeException raised by narrow,
          // are logged at debug level and rethrown unchanged.
          broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
          broker.log(serviceError, P4ObjectBroker.debug);
          throw serviceError;
        } catch (java.rmi.RemoteException _void) {
          broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          // RemoteExceptions from the direct call, the wrapped security failure included, are
          // logged and rethrown after passing through replicate.
          throw (java.rmi.RemoteException) replicate(_void);
        }
      }
      try {
          // Index 0 is the getPermissions entry in operations.
          call = newCall(0);
        P4ObjectOutput out = call.getOutputStream();
        // The single String argument is the whole request body; the remote side must read exactly
        // the same sequence of objects.
        out.writeObject(methodParam_1);
        invoke(call);
        P4ObjectInput in = (P4ObjectInput) call.getResultStream();
        // Exactly one object is read back as the return value, after invoke has completed.
        Object returned = in.readObject();
        try {
           // A plain cast is tried first. Only if it fails is the object handed to broker.narrow
           // with the Vector class, filling vectorClass if no earlier call has done so.
           return (java.util.Vector) returned;
        } catch(ClassCastException _void) {
              return (java.util.Vector) broker.narrow(returned, vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass);
        }
      } catch (java.rmi.RemoteException _void) {
        // Listed before the general handler so that a RemoteException reaches the caller as it is
        // and is not wrapped.
        throw _void;
      } catch (java.lang.Exception serviceError) {
        // This is an instanceof RuntimeException test through the cached class. A
        // NullPointerException, for example, is rethrown unchanged, while a checked exception
        // other than RemoteException, say from readObject, is wrapped under key p4_0011.
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(serviceError.getClass())) {
          throw (RuntimeException) serviceError;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", serviceError);
        }
      } finally {
        // Runs on every exit from the remote route, after a value is returned or after any
        // exception: done is called for the call first, and then the call's input stream is
        // released.
        done(call);
        call.releaseInputStream();
      }
    }

  // Method clearPermission
  public void clearPermission(String methodParam_1, String methodParam_2, String methodParam_3, String methodParam_4)
    throws java.rmi.RemoteException {
    Call call = null;
    // Same two-route template as getPermissions, but with four String parameters and no return
    // value.
    if (isLocal) {
      try {
        RemoteProtectionDomains localStub = (RemoteProtectionDomains) p4remote.delegate();
        try {
          // The string checked here is the same text as entry 1 of operations.
          p4remote.checkPermission("clearPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
        } catch (SecurityException _void) {
          broker.log("P4 Call exception: Exception in execute <clearPermission>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          // As in every method, a SecurityException from the check is logged at debug level and
          // resurfaces as a RemoteException with the message "Security Exception" and the original
          // as cause.
          throw new java.rmi.RemoteException("Security Exception", _void);
        }
        // The four arguments go to the delegate as given; only the Vector-returning methods pass a
        // result through replicate.
        localStub.clearPermission(methodParam_1, methodParam_2, methodParam_3, methodParam_4);
        return;
      } catch(ClassCastException exception) {
               // The four argument values are wrapped in order, without passing through replicate.
               Object frozenparams[] = new Object[]{methodParam_1, methodParam_2, methodParam_3, methodParam_4};
            // String is listed four times, once per parameter of
            // clearPermission(String,String,String,String). The first ternary fills stringClass if
            // it is still null, and the other three reuse it.
            Class composedClassHash[]= new Class[]{stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass,stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass,stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass,stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass};
          try {
                invokeReflect(p4remote.delegate(), "clearPermission",
          frozenparams, composedClassHash);
        } catch(java.lang.NoSuchMethodException oReflectError) {
        throw (P4RuntimeException) P4ObjectBroker.init().
        getException(1, "p4_0022", (oReflectError));
       } catch(java.lang.IllegalAccessException oReflectError) {
      throw (P4RuntimeException) P4ObjectBroker.init().
      getException(1, "p4_0024", (oReflectError));
      } catch(java.lang.reflect.InvocationTargetException oserviceError) {
        Throwable object = (Throwable) replicate(oserviceError.getTargetException());
      if (object instanceof RemoteException) {
        throw (RemoteException) object;
      } else {
        // Same reporting as the other methods: key p4_0026 with the original target exception as
        // cause.
        throw (P4RuntimeException) P4ObjectBroker.init().
               getException(1, "p4_0026", ((java.lang.reflect.InvocationTargetException)oserviceError).
               getTargetException());
              }
          }
        } catch (RuntimeException serviceError) {
          // Logged at debug level and rethrown unchanged; this covers runtime failures of the
          // direct call only, not of the reflective call.
          broker.log("P4 Call exception: Exception in execute <clearPermission>", P4ObjectBroker.debug);
          broker.log(serviceError, P4ObjectBroker.debug);
          throw serviceError;
        } catch (java.rmi.RemoteException _void) {
          broker.log("P4 Call exception: Exception in execute <clearPermission>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(_void);
        }
      }
      try {
          // Index 1 is the clearPermission entry in operations.
          call = newCall(1);
        P4ObjectOutput out = call.getOutputStream();
        // Four writes, one per parameter in declaration order; changing this order changes what
        // the receiving side reads into each parameter.
        out.writeObject(methodParam_1);
        out.writeObject(methodParam_2);
        out.writeObject(methodParam_3);
        out.writeObject(methodParam_4);
        invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException _void) {
        throw _void;
      } catch (java.lang.Exception serviceError) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(serviceError.getClass())) {
          throw (RuntimeException) serviceError;
        } else {
          // Checked failures on the remote route, other than RemoteException, end up as
          // P4RuntimeException under key p4_0011, which the throws clause of the interface method
          // does not need to declare.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", serviceError);
        }
      } finally {
        // Releases the call on every exit, including a normal completion of this void method.
        done(call);
        call.releaseInputStream();
      }
    }

  // Method getDomainsNames
  public String[] getDomainsNames()
    throws java.rmi.RemoteException {
    Call call = null;
    // Same template as the other methods, for a method with no parameters that returns a String
    // array.
    if (isLocal) {
      try {
        RemoteProtectionDomains localStub = (RemoteProtectionDomains) p4remote.delegate();
        try {
          p4remote.checkPermission("getDomainsNames()");
        } catch (SecurityException _void) {
          broker.log("P4 Call exception: Exception in execute <getDomainsNames>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", _void);
        }
        // Unlike the Vector-returning methods, the direct result is returned as the delegate gives
        // it, without going through replicate or narrow.
        return localStub.getDomainsNames();
      } catch(ClassCastException exception) {
               // With no parameters both arrays are empty, so invokeReflect looks up the
               // no-argument getDomainsNames on the delegate.
               Object frozenparams[] = new Object[]{};
            Class composedClassHash[]= new Class[]{};
          try {
          // Only the reflective variant narrows; it uses stringArrayClass, which is resolved from
          // the JVM binary name of String[].
          return (String[]) broker.narrow(
          replicate(invokeReflect(p4remote.delegate(), "getDomainsNames",
          frozenparams, composedClassHash)),
          stringArrayClass == null ? stringArrayClass = classForName("[Ljava.lang.String;") : stringArrayClass );
        } catch(java.lang.NoSuchMethodException oReflectError) {
        throw (P4RuntimeException) P4ObjectBroker.init().
        getException(1, "p4_0022", (oReflectError));
       } catch(java.lang.IllegalAccessException oReflectError) {
      throw (P4RuntimeException) P4ObjectBroker.init().
      getException(1, "p4_0024", (oReflectError));
      } catch(java.lang.reflect.InvocationTargetException oserviceError) {
        Throwable object = (Throwable) replicate(oserviceError.getTargetException());
      if (object instanceof RemoteException) {
        throw (RemoteException) object;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().
               getException(1, "p4_0026", ((java.lang.reflect.InvocationTargetException)oserviceError).
               getTargetException());
              }
          }
        } catch (RuntimeException serviceError) {
          broker.log("P4 Call exception: Exception in execute <getDomainsNames>", P4ObjectBroker.debug);
          broker.log(serviceError, P4ObjectBroker.debug);
          throw serviceError;
        } catch (java.rmi.RemoteException _void) {
          broker.log("P4 Call exception: Exception in execute <getDomainsNames>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          // The wrapped security failure from the permission check also arrives here.
          throw (java.rmi.RemoteException) replicate(_void);
        }
      }
      try {
          // Index 2 is getDomainsNames. No argument is written, but the output stream is still
          // obtained before invoke, in the same order as the methods that do write arguments.
          call = newCall(2);
        call.getOutputStream();
        invoke(call);
        P4ObjectInput in = (P4ObjectInput) call.getResultStream();
        Object returned = in.readObject();
        try {
           // A plain cast to String[] is tried first; the broker narrows the object only when that
           // cast fails.
           return (String[]) returned;
        } catch(ClassCastException _void) {
              return (String[]) broker.narrow(returned, stringArrayClass == null ? stringArrayClass = classForName("[Ljava.lang.String;") : stringArrayClass);
        }
      } catch (java.rmi.RemoteException _void) {
        throw _void;
      } catch (java.lang.Exception serviceError) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(serviceError.getClass())) {
          throw (RuntimeException) serviceError;
        } else {
          // Wrapped under key p4_0011, like every remote method's checked failures.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", serviceError);
        }
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }

  // Method getAllKnownPermissions
  public java.util.Vector getAllKnownPermissions()
    throws java.rmi.RemoteException {
    Call call = null;
    // Same template as getDomainsNames, but the result is a Vector and the local direct call
    // narrows its result.
    if (isLocal) {
      try {
        RemoteProtectionDomains localStub = (RemoteProtectionDomains) p4remote.delegate();
        try {
          p4remote.checkPermission("getAllKnownPermissions()");
        } catch (SecurityException _void) {
          broker.log("P4 Call exception: Exception in execute <getAllKnownPermissions>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", _void);
        }
        // Here, unlike getDomainsNames, the direct result passes through replicate and narrow
        // before it is returned.
        return (java.util.Vector) broker.narrow(replicate(localStub.getAllKnownPermissions()), vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass);
      } catch(ClassCastException exception) {
               // Empty argument and type arrays, because getAllKnownPermissions takes no
               // parameters.
               Object frozenparams[] = new Object[]{};
            Class composedClassHash[]= new Class[]{};
          try {
          return (java.util.Vector) broker.narrow(
          replicate(invokeReflect(p4remote.delegate(), "getAllKnownPermissions",
          frozenparams, composedClassHash)),
          vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass );
        } catch(java.lang.NoSuchMethodException oReflectError) {
        throw (P4RuntimeException) P4ObjectBroker.init().
        getException(1, "p4_0022", (oReflectError));
       } catch(java.lang.IllegalAccessException oReflectError) {
      throw (P4RuntimeException) P4ObjectBroker.init().
      getException(1, "p4_0024", (oReflectError));
      } catch(java.lang.reflect.InvocationTargetException oserviceError) {
        Throwable object = (Throwable) replicate(oserviceError.getTargetException());
      if (object instanceof RemoteException) {
        throw (RemoteException) object;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().
               getException(1, "p4_0026", ((java.lang.reflect.InvocationTargetException)oserviceError).
               getTargetException());
              }
          }
        } catch (RuntimeException serviceError) {
          broker.log("P4 Call exception: Exception in execute <getAllKnownPermissions>", P4ObjectBroker.debug);
          broker.log(serviceError, P4ObjectBroker.debug);
          throw serviceError;
        } catch (java.rmi.RemoteException _void) {
          broker.log("P4 Call exception: Exception in execute <getAllKnownPermissions>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(_void);
        }
      }
      try {
          // Index 3 is getAllKnownPermissions; like index 2, it sends no arguments.
          call = newCall(3);
        call.getOutputStream();
        invoke(call);
        P4ObjectInput in = (P4ObjectInput) call.getResultStream();
        Object returned = in.readObject();
        try {
           // The plain cast succeeds when readObject already produced a Vector; otherwise narrow
           // is tried with the Vector class.
           return (java.util.Vector) returned;
        } catch(ClassCastException _void) {
              return (java.util.Vector) broker.narrow(returned, vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass);
        }
      } catch (java.rmi.RemoteException _void) {
        throw _void;
      } catch (java.lang.Exception serviceError) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(serviceError.getClass())) {
          throw (RuntimeException) serviceError;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", serviceError);
        }
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }

  // Method addKnownPermission
  public void addKnownPermission(String methodParam_1, String[] methodParam_2, String[] methodParam_3)
    throws java.rmi.RemoteException {
    Call call = null;
    // Same template, for a void method with one String and two String array parameters.
    if (isLocal) {
      try {
        RemoteProtectionDomains localStub = (RemoteProtectionDomains) p4remote.delegate();
        try {
          // The signature text names the array types as java.lang.String[], exactly as entry 4 of
          // operations does.
          p4remote.checkPermission("addKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])");
        } catch (SecurityException _void) {
          broker.log("P4 Call exception: Exception in execute <addKnownPermission>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", _void);
        }
        // On the direct call both arrays are handed to the delegate as received from the caller.
        localStub.addKnownPermission(methodParam_1, methodParam_2, methodParam_3);
        return;
      } catch(ClassCastException exception) {
               // On the reflective route the two arrays pass through replicate before the call,
               // while the String goes in as given. This differs from the direct call, where
               // nothing passes through replicate.
               Object frozenparams[] = new Object[]{methodParam_1, replicate(methodParam_2), replicate(methodParam_3)};
            // The types are String, String[] and String[], matching the declared signature. The
            // second entry resolves stringArrayClass if it is still null, and the third reuses it.
            Class composedClassHash[]= new Class[]{stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass,stringArrayClass == null ? stringArrayClass = classForName("[Ljava.lang.String;")  : stringArrayClass,stringArrayClass == null ? stringArrayClass = classForName("[Ljava.lang.String;")  : stringArrayClass};
          try {
                invokeReflect(p4remote.delegate(), "addKnownPermission",
          frozenparams, composedClassHash);
        } catch(java.lang.NoSuchMethodException oReflectError) {
        throw (P4RuntimeException) P4ObjectBroker.init().
        getException(1, "p4_0022", (oReflectError));
       } catch(java.lang.IllegalAccessException oReflectError) {
      throw (P4RuntimeException) P4ObjectBroker.init().
      getException(1, "p4_0024", (oReflectError));
      } catch(java.lang.reflect.InvocationTargetException oserviceError) {
        // The delegate's own exception is replicated and then tested: a RemoteException is thrown
        // as is, anything else is reported under key p4_0026.
        Throwable object = (Throwable) replicate(oserviceError.getTargetException());
      if (object instanceof RemoteException) {
        throw (RemoteException) object;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().
               getException(1, "p4_0026", ((java.lang.reflect.InvocationTargetException)oserviceError).
               getTargetException());
              }
          }
        } catch (RuntimeException serviceError) {
          broker.log("P4 Call exception: Exception in execute <addKnownPermission>", P4ObjectBroker.debug);
          broker.log(serviceError, P4ObjectBroker.debug);
          throw serviceError;
        } catch (java.rmi.RemoteException _void) {
          broker.log("P4 Call exception: Exception in execute <addKnownPermission>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(_void);
        }
      }
      try {
          // Index 4 is addKnownPermission.
          call = newCall(4);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(methodParam_1);
        // Each array is written as a single object, so one writeObject per parameter keeps the
        // count at three.
        out.writeObject(methodParam_2);
        out.writeObject(methodParam_3);
        invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException _void) {
        throw _void;
      } catch (java.lang.Exception serviceError) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(serviceError.getClass())) {
          throw (RuntimeException) serviceError;
        } else {
          // Wrapped under key p4_0011.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", serviceError);
        }
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }

  // Method removeKnownPermission
  public void removeKnownPermission(String methodParam_1, String[] methodParam_2, String[] methodParam_3)
    throws java.rmi.RemoteException {
    Call call = null;
    // Identical in shape to addKnownPermission; only the target method, the checked signature and
    // the operation index differ.
    if (isLocal) {
      try {
        RemoteProtectionDomains localStub = (RemoteProtectionDomains) p4remote.delegate();
        try {
          p4remote.checkPermission("removeKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])");
        } catch (SecurityException _void) {
          broker.log("P4 Call exception: Exception in execute <removeKnownPermission>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", _void);
        }
        // Direct call with the arrays as received.
        localStub.removeKnownPermission(methodParam_1, methodParam_2, methodParam_3);
        return;
      } catch(ClassCastException exception) {
               // As in addKnownPermission, only the array arguments pass through replicate on the
               // reflective route.
               Object frozenparams[] = new Object[]{methodParam_1, replicate(methodParam_2), replicate(methodParam_3)};
            // Parameter types String, String[], String[], in the same order as the values in
            // frozenparams.
            Class composedClassHash[]= new Class[]{stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass,stringArrayClass == null ? stringArrayClass = classForName("[Ljava.lang.String;")  : stringArrayClass,stringArrayClass == null ? stringArrayClass = classForName("[Ljava.lang.String;")  : stringArrayClass};
          try {
                invokeReflect(p4remote.delegate(), "removeKnownPermission",
          frozenparams, composedClassHash);
        } catch(java.lang.NoSuchMethodException oReflectError) {
        throw (P4RuntimeException) P4ObjectBroker.init().
        getException(1, "p4_0022", (oReflectError));
       } catch(java.lang.IllegalAccessException oReflectError) {
      throw (P4RuntimeException) P4ObjectBroker.init().
      getException(1, "p4_0024", (oReflectError));
      } catch(java.lang.reflect.InvocationTargetException oserviceError) {
        Throwable object = (Throwable) replicate(oserviceError.getTargetException());
      if (object instanceof RemoteException) {
        throw (RemoteException) object;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().
               getException(1, "p4_0026", ((java.lang.reflect.InvocationTargetException)oserviceError).
               getTargetException());
              }
          }
        } catch (RuntimeException serviceError) {
          broker.log("P4 Call exception: Exception in execute <removeKnownPermission>", P4ObjectBroker.debug);
          broker.log(serviceError, P4ObjectBroker.debug);
          throw serviceError;
        } catch (java.rmi.RemoteException _void) {
          broker.log("P4 Call exception: Exception in execute <removeKnownPermission>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(_void);
        }
      }
      try {
          // Index 5 is removeKnownPermission.
          call = newCall(5);
        P4ObjectOutput out = call.getOutputStream();
        // The same three objects in the same order as addKnownPermission writes them; the two
        // calls differ only by operation index.
        out.writeObject(methodParam_1);
        out.writeObject(methodParam_2);
        out.writeObject(methodParam_3);
        invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException _void) {
        throw _void;
      } catch (java.lang.Exception serviceError) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(serviceError.getClass())) {
          throw (RuntimeException) serviceError;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", serviceError);
        }
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }

  // Method grantPermission
  public void grantPermission(String methodParam_1, String methodParam_2, String methodParam_3, String methodParam_4)
    throws java.rmi.RemoteException {
    Call call = null;
    // Same shape as clearPermission: four String parameters, no return value.
    if (isLocal) {
      try {
        RemoteProtectionDomains localStub = (RemoteProtectionDomains) p4remote.delegate();
        try {
          p4remote.checkPermission("grantPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
        } catch (SecurityException _void) {
          broker.log("P4 Call exception: Exception in execute <grantPermission>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", _void);
        }
        // Direct call with the four Strings in the order received.
        localStub.grantPermission(methodParam_1, methodParam_2, methodParam_3, methodParam_4);
        return;
      } catch(ClassCastException exception) {
               Object frozenparams[] = new Object[]{methodParam_1, methodParam_2, methodParam_3, methodParam_4};
            // Four String entries, one for each parameter of grantPermission.
            Class composedClassHash[]= new Class[]{stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass,stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass,stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass,stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass};
          try {
                invokeReflect(p4remote.delegate(), "grantPermission",
          frozenparams, composedClassHash);
        } catch(java.lang.NoSuchMethodException oReflectError) {
        throw (P4RuntimeException) P4ObjectBroker.init().
        getException(1, "p4_0022", (oReflectError));
       } catch(java.lang.IllegalAccessException oReflectError) {
      throw (P4RuntimeException) P4ObjectBroker.init().
      getException(1, "p4_0024", (oReflectError));
      } catch(java.lang.reflect.InvocationTargetException oserviceError) {
        Throwable object = (Throwable) replicate(oserviceError.getTargetException());
      if (object instanceof RemoteException) {
        throw (RemoteException) object;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().
               getException(1, "p4_0026", ((java.lang.reflect.InvocationTargetException)oserviceError).
               getTargetException());
              }
          }
        } catch (RuntimeException serviceError) {
          broker.log("P4 Call exception: Exception in execute <grantPermission>", P4ObjectBroker.debug);
          broker.log(serviceError, P4ObjectBroker.debug);
          throw serviceError;
        } catch (java.rmi.RemoteException _void) {
          broker.log("P4 Call exception: Exception in execute <grantPermission>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(_void);
        }
      }
      try {
          // Index 6 is grantPermission.
          call = newCall(6);
        P4ObjectOutput out = call.getOutputStream();
        // Written in declaration order; a mismatch with the receiving side's read order would swap
        // the meaning of the arguments, since all four share one type.
        out.writeObject(methodParam_1);
        out.writeObject(methodParam_2);
        out.writeObject(methodParam_3);
        out.writeObject(methodParam_4);
        invoke(call);
        // The result stream is obtained even though no value is read from it.
        call.getResultStream();
      } catch (java.rmi.RemoteException _void) {
        throw _void;
      } catch (java.lang.Exception serviceError) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(serviceError.getClass())) {
          throw (RuntimeException) serviceError;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", serviceError);
        }
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }

  // Method getInheritedPermissions
  public java.util.Vector getInheritedPermissions(String methodParam_1)
    throws java.rmi.RemoteException {
    Call call = null;
    // Same template as getPermissions, with one String parameter and a Vector result.
    if (isLocal) {
      try {
        RemoteProtectionDomains localStub = (RemoteProtectionDomains) p4remote.delegate();
        try {
          p4remote.checkPermission("getInheritedPermissions(java.lang.String)");
        } catch (SecurityException _void) {
          broker.log("P4 Call exception: Exception in execute <getInheritedPermissions>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", _void);
        }
        // The result goes through replicate and then narrow to Vector, filling vectorClass on
        // first use.
        return (java.util.Vector) broker.narrow(replicate(localStub.getInheritedPermissions(methodParam_1)), vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass);
      } catch(ClassCastException exception) {
               // One value and one String type, matching getInheritedPermissions(String).
               Object frozenparams[] = new Object[]{methodParam_1};
            Class composedClassHash[]= new Class[]{stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass};
          try {
          return (java.util.Vector) broker.narrow(
          replicate(invokeReflect(p4remote.delegate(), "getInheritedPermissions",
          frozenparams, composedClassHash)),
          vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass );
        } catch(java.lang.NoSuchMethodException oReflectError) {
        throw (P4RuntimeException) P4ObjectBroker.init().
        getException(1, "p4_0022", (oReflectError));
       } catch(java.lang.IllegalAccessException oReflectError) {
      throw (P4RuntimeException) P4ObjectBroker.init().
      getException(1, "p4_0024", (oReflectError));
      } catch(java.lang.reflect.InvocationTargetException oserviceError) {
        Throwable object = (Throwable) replicate(oserviceError.getTargetException());
      if (object instanceof RemoteException) {
        throw (RemoteException) object;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().
               getException(1, "p4_0026", ((java.lang.reflect.InvocationTargetException)oserviceError).
               getTargetException());
              }
          }
        } catch (RuntimeException serviceError) {
          broker.log("P4 Call exception: Exception in execute <getInheritedPermissions>", P4ObjectBroker.debug);
          broker.log(serviceError, P4ObjectBroker.debug);
          throw serviceError;
        } catch (java.rmi.RemoteException _void) {
          broker.log("P4 Call exception: Exception in execute <getInheritedPermissions>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(_void);
        }
      }
      try {
          // Index 7 is getInheritedPermissions.
          call = newCall(7);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(methodParam_1);
        invoke(call);
        P4ObjectInput in = (P4ObjectInput) call.getResultStream();
        Object returned = in.readObject();
        try {
           // A plain cast first; narrow with the Vector class only if it fails.
           return (java.util.Vector) returned;
        } catch(ClassCastException _void) {
              return (java.util.Vector) broker.narrow(returned, vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass);
        }
      } catch (java.rmi.RemoteException _void) {
        throw _void;
      } catch (java.lang.Exception serviceError) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(serviceError.getClass())) {
          throw (RuntimeException) serviceError;
        } else {
          // Wrapped under key p4_0011.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", serviceError);
        }
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }

  // Method getGrantedPermissions
  public java.util.Vector getGrantedPermissions(String methodParam_1)
    throws java.rmi.RemoteException {
    Call call = null;
    // Same template as getPermissions, for getGrantedPermissions.
    if (isLocal) {
      try {
        RemoteProtectionDomains localStub = (RemoteProtectionDomains) p4remote.delegate();
        try {
          p4remote.checkPermission("getGrantedPermissions(java.lang.String)");
        } catch (SecurityException _void) {
          broker.log("P4 Call exception: Exception in execute <getGrantedPermissions>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", _void);
        }
        // Replicate, narrow to Vector, then cast, as in the other Vector-returning methods.
        return (java.util.Vector) broker.narrow(replicate(localStub.getGrantedPermissions(methodParam_1)), vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass);
      } catch(ClassCastException exception) {
               Object frozenparams[] = new Object[]{methodParam_1};
            // String is the single parameter type looked up by invokeReflect.
            Class composedClassHash[]= new Class[]{stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass};
          try {
          return (java.util.Vector) broker.narrow(
          replicate(invokeReflect(p4remote.delegate(), "getGrantedPermissions",
          frozenparams, composedClassHash)),
          vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass );
        } catch(java.lang.NoSuchMethodException oReflectError) {
        throw (P4RuntimeException) P4ObjectBroker.init().
        getException(1, "p4_0022", (oReflectError));
       } catch(java.lang.IllegalAccessException oReflectError) {
      throw (P4RuntimeException) P4ObjectBroker.init().
      getException(1, "p4_0024", (oReflectError));
      } catch(java.lang.reflect.InvocationTargetException oserviceError) {
        Throwable object = (Throwable) replicate(oserviceError.getTargetException());
      if (object instanceof RemoteException) {
        throw (RemoteException) object;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().
               getException(1, "p4_0026", ((java.lang.reflect.InvocationTargetException)oserviceError).
               getTargetException());
              }
          }
        } catch (RuntimeException serviceError) {
          broker.log("P4 Call exception: Exception in execute <getGrantedPermissions>", P4ObjectBroker.debug);
          broker.log(serviceError, P4ObjectBroker.debug);
          throw serviceError;
        } catch (java.rmi.RemoteException _void) {
          broker.log("P4 Call exception: Exception in execute <getGrantedPermissions>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(_void);
        }
      }
      try {
          // Index 8 is getGrantedPermissions.
          call = newCall(8);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(methodParam_1);
        invoke(call);
        P4ObjectInput in = (P4ObjectInput) call.getResultStream();
        Object returned = in.readObject();
        try {
           // A Vector from readObject is returned directly; any other object is passed to
           // broker.narrow.
           return (java.util.Vector) returned;
        } catch(ClassCastException _void) {
              return (java.util.Vector) broker.narrow(returned, vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass);
        }
      } catch (java.rmi.RemoteException _void) {
        throw _void;
      } catch (java.lang.Exception serviceError) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(serviceError.getClass())) {
          throw (RuntimeException) serviceError;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", serviceError);
        }
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }

  // Method getDeniedPermissions
  public java.util.Vector getDeniedPermissions(String methodParam_1)
    throws java.rmi.RemoteException {
    Call call = null;
    // Same template as getPermissions, for getDeniedPermissions, the last entry in the table.
    if (isLocal) {
      try {
        RemoteProtectionDomains localStub = (RemoteProtectionDomains) p4remote.delegate();
        try {
          p4remote.checkPermission("getDeniedPermissions(java.lang.String)");
        } catch (SecurityException _void) {
          broker.log("P4 Call exception: Exception in execute <getDeniedPermissions>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", _void);
        }
        // Replicate, narrow to Vector, then cast.
        return (java.util.Vector) broker.narrow(replicate(localStub.getDeniedPermissions(methodParam_1)), vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass);
      } catch(ClassCastException exception) {
               Object frozenparams[] = new Object[]{methodParam_1};
            // One String parameter type, matching the single value in frozenparams.
            Class composedClassHash[]= new Class[]{stringClass == null ? stringClass = classForName("java.lang.String")  : stringClass};
          try {
          return (java.util.Vector) broker.narrow(
          replicate(invokeReflect(p4remote.delegate(), "getDeniedPermissions",
          frozenparams, composedClassHash)),
          vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass );
        } catch(java.lang.NoSuchMethodException oReflectError) {
        throw (P4RuntimeException) P4ObjectBroker.init().
        getException(1, "p4_0022", (oReflectError));
       } catch(java.lang.IllegalAccessException oReflectError) {
      throw (P4RuntimeException) P4ObjectBroker.init().
      getException(1, "p4_0024", (oReflectError));
      } catch(java.lang.reflect.InvocationTargetException oserviceError) {
        Throwable object = (Throwable) replicate(oserviceError.getTargetException());
      if (object instanceof RemoteException) {
        throw (RemoteException) object;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().
               getException(1, "p4_0026", ((java.lang.reflect.InvocationTargetException)oserviceError).
               getTargetException());
              }
          }
        } catch (RuntimeException serviceError) {
          broker.log("P4 Call exception: Exception in execute <getDeniedPermissions>", P4ObjectBroker.debug);
          broker.log(serviceError, P4ObjectBroker.debug);
          throw serviceError;
        } catch (java.rmi.RemoteException _void) {
          broker.log("P4 Call exception: Exception in execute <getDeniedPermissions>", P4ObjectBroker.debug);
          broker.log(_void, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(_void);
        }
      }
      try {
          // Index 9 is getDeniedPermissions, the last position in operations.
          call = newCall(9);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(methodParam_1);
        invoke(call);
        P4ObjectInput in = (P4ObjectInput) call.getResultStream();
        Object returned = in.readObject();
        try {
           // A plain cast first, with narrow as the fallback.
           return (java.util.Vector) returned;
        } catch(ClassCastException _void) {
              return (java.util.Vector) broker.narrow(returned, vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass);
        }
      } catch (java.rmi.RemoteException _void) {
        throw _void;
      } catch (java.lang.Exception serviceError) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(serviceError.getClass())) {
          throw (RuntimeException) serviceError;
        } else {
          // Wrapped under key p4_0011.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", serviceError);
        }
      } finally {
        // Runs on every exit of the remote route, as in all the other methods.
        done(call);
        call.releaseInputStream();
      }
    }

  /**
   * These four fields are shared by every instance and every method. Each stays null until the
   * first ternary that needs it calls classForName, and later calls reuse the stored class.
   */
  static Class vectorClass;
  static Class stringClass;
  static Class runtimeExceptionClass;
  static Class stringArrayClass;
  /**
   * Resolves a class by name through Class.forName and turns a ClassNotFoundException into
   * NoClassDefFoundError. Because that is an Error, it escapes every catch (Exception) and catch
   * (RuntimeException) handler in the stub methods and reaches the caller directly.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException _void) {
      throw new NoClassDefFoundError(_void.getMessage());
    }
  }
}
