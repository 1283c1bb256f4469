/*
 * Implements MMTestAPI as a P4 client stub, where each of the four operations runs along one of
 * two paths. When isLocal is set, it takes the delegate from p4remote and calls it directly,
 * falling back to p4_invokeReflect by method name and parameter types if the delegate cannot be
 * cast to MMTestAPI. Otherwise it opens a call with p4_newCall, writes any argument to the call's
 * object output, runs p4_invoke, reads one result object and casts or narrows it to the return
 * type, while the finally block hands the call to p4_done. The index given to p4_newCall equals
 * the position of the method's signature in operations, and the static Class fields are filled
 * lazily through classForName and shared by all instances.
 */
package com.brabelia.sap.test;

public class MMTestAPI_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements MMTestAPI {

  public MMTestAPI_Stub() {}

  /**
   * Lazily filled Class caches: each use site tests for null, calls classForName once and stores
   * the result, so later calls reuse the stored Class.
   */
  static Class class$java$lang$RuntimeException;
  static Class class$java$lang$String;
  static Class class$com$brabelia$platform$admin$api$SubSystemAdminAPI;
  /**
   * Holds the Class for String[], looked up by the array binary name "[Ljava.lang.String;".
   */
  static Class class$_3Ljava$lang$String;

  /**
   * Signatures in index order: getTestNames is 0, executeAllTests 1, executeTests 2 and
   * getAdminAPI 3, matching the numbers passed to p4_newCall in the methods below.
   */
  private static final String[] operations = {
          "getTestNames()",
          "executeAllTests()",
          "executeTests(java.lang.String[])",
          "getAdminAPI(java.lang.String)"
  };

  /**
   * Returns the static array itself, so every stub instance hands out the same array object.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  public java.lang.String[] getTestNames() throws java.rmi.RemoteException {
    // Local path: the target object is reached through p4remote instead of a network call.
    if (this.isLocal) {
      if (p4remote == null) {
        // With no remote reference to delegate to, the call fails at once with a
        // NoSuchObjectException carrying an empty message.
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote remoteObject = p4remote.delegate();
      try {
        // A direct call; any RuntimeException or RemoteException it throws skips the reflective
        // fallback and reaches the logging catches further down.
        return ((MMTestAPI) remoteObject).getTestNames();
      } catch (ClassCastException ccex) {
        // the delegate does not implement this interface here, so call it reflectively
        java.lang.Object[] arguments = new java.lang.Object[0];
        java.lang.Class[] argumentsTypes = new java.lang.Class[0];

        try {
          // The reflective result goes through p4_replicate and is then narrowed to the String[]
          // class before the cast.
          return (java.lang.String[]) broker.narrow(p4_replicate(p4_invokeReflect(remoteObject, "getTestNames", arguments, argumentsTypes)), class$_3Ljava$lang$String == null ? class$_3Ljava$lang$String = classForName("[Ljava.lang.String;") : class$_3Ljava$lang$String);
        } catch (NoSuchMethodException e) {
          // Reflection failures are reported with fixed codes: p4_0022 when no matching method is
          // found, p4_0024 when access is refused.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
          // The target's own exception is replicated; a RemoteException is rethrown as such,
          // anything else is wrapped with code p4_0026.
          java.lang.Throwable targetException = (java.lang.Throwable) p4_replicate(e.getTargetException());
          if (targetException instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) targetException;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (java.lang.RuntimeException e) {
        // Exceptions escaping the direct or reflective call are logged at debug level, message
        // first, then the exception, before leaving the method.
        broker.log("P4 Call exception: Exception in execute <getTestNames>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw e;
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getTestNames>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // The caller receives a replica made by p4_replicate, not the caught instance.
        throw (java.rmi.RemoteException) p4_replicate(e);
      }
    }

    // Starts as null so the finally block can tell whether p4_newCall succeeded before releasing
    // anything.
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      call = p4_newCall(0);
      // getTestNames takes no arguments, so nothing is written to the output stream before
      // p4_invoke sends the call.
      call.getOutputStream();
      p4_invoke(call);
      java.io.InputStream resultStream = call.getResultStream();
      // The result stream is used as an ObjectInput and exactly one object is read as the return
      // value.
      java.lang.Object result = ((java.io.ObjectInput) resultStream).readObject();
      try {
        return (java.lang.String[]) result;
      } catch (java.lang.ClassCastException e) {
        // Reached only when the plain cast fails; broker.narrow converts the object to the
        // String[] class instead.
        return (java.lang.String[]) broker.narrow(result, class$_3Ljava$lang$String == null ? class$_3Ljava$lang$String = classForName("[Ljava.lang.String;") : class$_3Ljava$lang$String);
      }
    } catch (java.rmi.RemoteException e) {
      // Remote and runtime exceptions pass through unchanged, so only other checked exceptions
      // reach the wrapping clause.
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    } catch (java.lang.Exception e) {
      // Checked exceptions such as ClassNotFoundException, or an IOException that is not a
      // RemoteException from readObject, end up wrapped with code p4_0011.
      Class logClass = class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = classForName("java.lang.RuntimeException") : class$java$lang$RuntimeException;
      if (logClass.isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException) e;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      // Runs on success and on every failure, so a created call is always handed to p4_done and
      // its input stream released.
      if (call != null) {
        // p4_done is called before the input stream is released.
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Same two-path layout as getTestNames, using operation index 1 and String as the result type.
   */
  public java.lang.String executeAllTests() throws java.rmi.RemoteException {
    if (this.isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote remoteObject = p4remote.delegate();
      try {
        return ((MMTestAPI) remoteObject).executeAllTests();
      } catch (ClassCastException ccex) {
        // the delegate does not implement this interface here, so call it reflectively
        java.lang.Object[] arguments = new java.lang.Object[0];
        java.lang.Class[] argumentsTypes = new java.lang.Class[0];

        try {
          // Unlike getTestNames, the reflective result is cast to String directly, without
          // p4_replicate or narrow.
          return (java.lang.String) p4_invokeReflect(remoteObject, "executeAllTests", arguments, argumentsTypes);
        } catch (NoSuchMethodException e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
          java.lang.Throwable targetException = (java.lang.Throwable) p4_replicate(e.getTargetException());
          if (targetException instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) targetException;
          }
          // Non-remote target exceptions are wrapped with p4_0026, the same as in getTestNames.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (java.lang.RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <executeAllTests>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw e;
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <executeAllTests>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(e);
      }
    }

    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 1 selects "executeAllTests()" in operations; like getTestNames, no argument is
      // written.
      call = p4_newCall(1);
      call.getOutputStream();
      p4_invoke(call);
      java.io.InputStream resultStream = call.getResultStream();
      java.lang.Object result = ((java.io.ObjectInput) resultStream).readObject();
      try {
        return (java.lang.String) result;
      } catch (java.lang.ClassCastException e) {
        // Fallback narrowing to String when the object read from the stream is not already a
        // String.
        return (java.lang.String) broker.narrow(result, class$java$lang$String == null ? class$java$lang$String = classForName("java.lang.String") : class$java$lang$String);
      }
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    } catch (java.lang.Exception e) {
      Class logClass = class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = classForName("java.lang.RuntimeException") : class$java$lang$RuntimeException;
      if (logClass.isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException) e;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Same layout with one argument, which is passed on as is on the local path and serialized on
   * the remote path.
   */
  public java.lang.String executeTests(java.lang.String[] tests) throws java.rmi.RemoteException {
    if (this.isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote remoteObject = p4remote.delegate();
      try {
        return ((MMTestAPI) remoteObject).executeTests(tests);
      } catch (ClassCastException ccex) {
        // the delegate does not implement this interface here, so call it reflectively
        java.lang.Object[] arguments = new java.lang.Object[1];
        arguments[0] = tests;
        java.lang.Class[] argumentsTypes = new java.lang.Class[1];
        // The parameter type is given as String[] so that p4_invokeReflect can find the
        // one-argument executeTests method by its exact signature.
        argumentsTypes[0] = class$_3Ljava$lang$String == null ? class$_3Ljava$lang$String = classForName("[Ljava.lang.String;") : class$_3Ljava$lang$String;

        try {
          // The reflective result is cast straight to String, as in executeAllTests.
          return (java.lang.String) p4_invokeReflect(remoteObject, "executeTests", arguments, argumentsTypes);
        } catch (NoSuchMethodException e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
          java.lang.Throwable targetException = (java.lang.Throwable) p4_replicate(e.getTargetException());
          if (targetException instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) targetException;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (java.lang.RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <executeTests>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw e;
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <executeTests>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(e);
      }
    }

    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 2 selects "executeTests(java.lang.String[])" in operations.
      call = p4_newCall(2);
      java.io.OutputStream outStream = call.getOutputStream();
      java.io.ObjectOutput objectOutput = (java.io.ObjectOutput) outStream;
      // The whole array is written as a single object before p4_invoke; the reply is then read
      // from the result stream.
      objectOutput.writeObject(tests);
      p4_invoke(call);
      java.io.InputStream resultStream = call.getResultStream();
      java.lang.Object result = ((java.io.ObjectInput) resultStream).readObject();
      try {
        // A plain cast first; if it fails, the ClassCastException handler narrows to String.
        return (java.lang.String) result;
      } catch (java.lang.ClassCastException e) {
        return (java.lang.String) broker.narrow(result, class$java$lang$String == null ? class$java$lang$String = classForName("java.lang.String") : class$java$lang$String);
      }
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    } catch (java.lang.Exception e) {
      Class logClass = class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = classForName("java.lang.RuntimeException") : class$java$lang$RuntimeException;
      if (logClass.isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException) e;
      }
      // Any remaining checked exception is wrapped with p4_0011, as in the other remote paths.
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Declares BrabeLiaException instead of RemoteException, so a missing remote reference cannot
   * surface as NoSuchObjectException. Both a null p4remote and a failing delegate() are reported
   * as p4_0020.
   */
  public com.brabelia.platform.admin.api.SubSystemAdminAPI getAdminAPI(java.lang.String name) throws com.brabelia.api.exception.BrabeLiaException {
    if (this.isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) broker.getException(1, "p4_0020", null);
      }
      java.rmi.Remote remoteObject;

      try {
        // Only this method catches a failing delegate() separately, turning a
        // NoSuchObjectException into the p4_0020 exception.
        remoteObject = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException ex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) broker.getException(1, "p4_0020", ex);
      }

      try {
        // The direct result is replicated and narrowed to SubSystemAdminAPI before it is returned,
        // the same treatment the reflective path gives it.
        return (com.brabelia.platform.admin.api.SubSystemAdminAPI) broker.narrow(p4_replicate(((MMTestAPI) remoteObject).getAdminAPI(name)), class$com$brabelia$platform$admin$api$SubSystemAdminAPI == null ? class$com$brabelia$platform$admin$api$SubSystemAdminAPI = classForName("com.brabelia.platform.admin.api.SubSystemAdminAPI") : class$com$brabelia$platform$admin$api$SubSystemAdminAPI);
      } catch (ClassCastException ccex) {
        // the delegate does not implement this interface here, so call it reflectively
        java.lang.Object[] arguments = new java.lang.Object[1];
        arguments[0] = name;
        java.lang.Class[] argumentsTypes = new java.lang.Class[1];
        // The parameter type String is needed to look up the one-argument getAdminAPI method.
        argumentsTypes[0] = class$java$lang$String == null ? class$java$lang$String = classForName("java.lang.String") : class$java$lang$String;

        try {
          return (com.brabelia.platform.admin.api.SubSystemAdminAPI) broker.narrow(p4_replicate(p4_invokeReflect(remoteObject, "getAdminAPI", arguments, argumentsTypes)), class$com$brabelia$platform$admin$api$SubSystemAdminAPI == null ? class$com$brabelia$platform$admin$api$SubSystemAdminAPI = classForName("com.brabelia.platform.admin.api.SubSystemAdminAPI") : class$com$brabelia$platform$admin$api$SubSystemAdminAPI);
        } catch (NoSuchMethodException e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
          java.lang.Throwable targetException = (java.lang.Throwable) p4_replicate(e.getTargetException());
          // Only BrabeLiaException is let through unwrapped here, matching the declared throws
          // clause. Any other target exception, including a RemoteException, becomes p4_0026.
          if (targetException instanceof com.brabelia.api.exception.BrabeLiaException) {
            throw (com.brabelia.api.exception.BrabeLiaException) targetException;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (java.lang.RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getAdminAPI>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw e;
      } catch (com.brabelia.api.exception.BrabeLiaException e) {
        broker.log("P4 Call exception: Exception in execute <getAdminAPI>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // The declared checked exception is logged and then rethrown as a replica made by
        // p4_replicate.
        throw (com.brabelia.api.exception.BrabeLiaException) p4_replicate(e);
      }
    }

    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 3 selects "getAdminAPI(java.lang.String)" in operations; the name is written as the
      // single argument.
      call = p4_newCall(3);
      java.io.OutputStream outStream = call.getOutputStream();
      java.io.ObjectOutput objectOutput = (java.io.ObjectOutput) outStream;
      objectOutput.writeObject(name);
      p4_invoke(call);
      java.io.InputStream resultStream = call.getResultStream();
      java.lang.Object result = ((java.io.ObjectInput) resultStream).readObject();
      try {
        return (com.brabelia.platform.admin.api.SubSystemAdminAPI) result;
      } catch (java.lang.ClassCastException e) {
        // Narrowing is attempted only when the object read cannot be cast directly to
        // SubSystemAdminAPI.
        return (com.brabelia.platform.admin.api.SubSystemAdminAPI) broker.narrow(result, class$com$brabelia$platform$admin$api$SubSystemAdminAPI == null ? class$com$brabelia$platform$admin$api$SubSystemAdminAPI = classForName("com.brabelia.platform.admin.api.SubSystemAdminAPI") : class$com$brabelia$platform$admin$api$SubSystemAdminAPI);
      }
    } catch (com.brabelia.api.exception.BrabeLiaException e) {
      // Only the declared exception is let through here; a RemoteException is not listed, so it
      // falls to the generic clause below and is wrapped with p4_0011.
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    } catch (java.lang.Exception e) {
      Class logClass = class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = classForName("java.lang.RuntimeException") : class$java$lang$RuntimeException;
      if (logClass.isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException) e;
      }
      // Every other checked exception becomes a p4_0011 exception.
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      if (call != null) {
        // Cleanup runs the same way whether the call succeeded or failed.
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Turns a ClassNotFoundException into NoClassDefFoundError so the lazy cache lookups need no
   * checked handling; for example, "[Ljava.lang.String;" yields the String[] class.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

}
