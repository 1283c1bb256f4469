/*
 * Acts as the client-side proxy for P4MonitorInterface, and each of its eight methods takes one of
 * two paths chosen by the inherited isLocal flag. On the local path it fetches the delegate from
 * p4remote, checks the permission for the method's signature, then calls the delegate directly or,
 * when the cast to the interface fails, through invokeReflect. On the remote path it opens a Call
 * by operation index, writes any argument, invokes it, reads the result from the result stream,
 * and hands the call to done and releases its input stream in finally. Class objects needed for
 * narrowing are loaded once into static fields by classForName and shared by every instance.
 */
package com.sap.engine.services.rmi_p4.monitor;

import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;

@SuppressWarnings("all")
public class P4MonitorInterface_Stub extends com.sap.engine.services.rmi_p4.StubBase implements com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface {

    /**
     * Signatures listed by position. Each method passes its own position to newCall (isClient 0,
     * isClient2 1, and so on up to pingObject 7), and its local permission check uses the same
     * string. Reordering, inserting or removing an entry here without changing those calls breaks
     * the match between a method and its index.
     */
    private static final java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("isClient()"),
        new java.rmi.server.Operation("isClient2()"),
        new java.rmi.server.Operation("listRemoteObjects()"),
        new java.rmi.server.Operation("listConnections()"),
        new java.rmi.server.Operation("getORBHost()"),
        new java.rmi.server.Operation("getORBPort()"),
        new java.rmi.server.Operation("pingConnection(java.lang.Object)"),
        new java.rmi.server.Operation("pingObject(java.lang.Object)"),
    };

    /**
     * Returns the static array itself, so every stub instance hands out the same Operation
     * objects.
     */
    public java.rmi.server.Operation[] getOperations() {
          return operations;
    }

    /**
     * Loaded on first need, in the catch (Exception) clause of any remote path that has to decide
     * whether an exception is unchecked.
     */
    static Class runtimeExceptionClass;
    /**
     * Class of MonitorObject[], null until listRemoteObjects first narrows a result with it.
     */
    static Class monitorObjectArrayClass;
    /**
     * Class of ConnectionObject[], null until listConnections first narrows a result with it.
     */
    static Class connectionObjectArrayClass;
    /**
     * Class of String, loaded only when a remote getORBHost result fails the plain cast.
     */
    static Class stringClass;
    /**
     * Class of Object, used by both ping methods as the narrowing target for the argument and, on
     * the reflective path, as the declared parameter type.
     */
    static Class objectClass;

    /**
     * Sets up nothing itself; isLocal, p4remote and broker are inherited from StubBase.
     */
    public P4MonitorInterface_Stub() {
    }

    /**
     * Returns the boolean reported by the target, either from the local delegate or read from the
     * result stream of operation 0.
     */
    public boolean isClient() throws java.rmi.RemoteException {
      Object state = null;
      // Local path: no Call is opened and nothing is written to a stream.
      if (isLocal) {
        // With no local reference bound, the call fails at once with a NoSuchObjectException that
        // carries an empty message.
        if (p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }

        java.rmi.Remote delegate = p4remote.delegate();
        // Runs after delegate() and before any call on it, with the same signature string listed
        // in operations.
        p4remote.checkPermission("isClient()");

        try {
          // The direct cast succeeds only when the delegate implements this interface as loaded by
          // this stub's class loader; otherwise the ClassCastException sends control to the
          // reflective branch.
          com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface temp = ((com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface) delegate);
          return temp.isClient();

        } catch (ClassCastException ccex) {
          // delegate comes from another class loader: call it through reflection
          Object[] iutest = new Object[0];
          // Zero-length arrays because isClient takes no parameters; the name and this empty type
          // list identify the method for invokeReflect.
          Class[] peter = new Class[0];

          try {
            // The reflective result comes back as an Object; the cast to Boolean unboxes it for
            // the primitive return type.
            return (Boolean) invokeReflect(delegate, "isClient", iutest, peter);
          } catch (NoSuchMethodException nex) {
            // Each reflective failure becomes a P4RuntimeException built by the broker, with its
            // own message key for a missing method, an inaccessible method, or an exception thrown
            // by the target.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nex);
          } catch (IllegalAccessException iex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iex);
          } catch (java.lang.reflect.InvocationTargetException itex) {
            // The target's exception goes through replicate first, so the caller sees the
            // replicated throwable; a RemoteException is rethrown as declared, and anything else
            // is wrapped under p4_0026.
            Throwable ttt = (Throwable)replicate(itex.getTargetException());
            if (ttt instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) ttt;
            }
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ttt);
          }
        } catch (java.lang.RuntimeException re) {
          // Covers RuntimeExceptions from the direct call only: exceptions raised inside the
          // ClassCastException branch are not caught by this sibling clause and pass straight out.
          // These are logged at debug level and rethrown unchanged.
          broker.log("P4 Call exception: Exception in execute <isClient>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw re;
        } catch (java.rmi.RemoteException re) {
          // A RemoteException from the direct call is logged, then its replicated form is thrown
          // in its place.
          broker.log("P4 Call exception: Exception in execute <isClient>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(re);
        }
      }

      // Remote path, reached only when isLocal is false.
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Index 0 selects "isClient()" in operations.
        call = newCall(0);

        // Nothing is written to the output stream, since isClient has no arguments.
        com.sap.engine.services.rmi_p4.P4ObjectOutput __output = call.getOutputStream();

        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput __input = call.getResultStream();
        boolean __result;
        // The result is a single primitive boolean read straight from the result stream, with no
        // narrowing.
        __result = __input.readBoolean();
        return __result;
      } catch (java.rmi.RemoteException remote) {
         // Caught ahead of the broader Exception clause so remote failures reach the caller
         // unwrapped.
         throw remote;
      } catch (java.lang.Exception exception) {

            // Loads the RuntimeException class on first use; the assignability test below then
            // acts as an instanceof check on the caught exception.
            if(runtimeExceptionClass == null) {
                runtimeExceptionClass = classForName("java.lang.RuntimeException");
            }

            // Unchecked exceptions are rethrown as they are; any other checked exception is
            // wrapped in a P4RuntimeException under key p4_0011.
            if(runtimeExceptionClass.isAssignableFrom(exception.getClass())) {
              throw(RuntimeException)exception;
            } else {
              throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }

      } finally {
        // Runs on every exit from the remote path: the call is passed to done first, then its
        // input stream is released.
        done(call);
        call.releaseInputStream();
      }
    }

    /**
     * Same two-path flow as isClient, with the signature "isClient2()" and operation index 1.
     */
    public boolean isClient2() throws java.rmi.RemoteException {
      Object state = null;
      if (isLocal) {
        if (p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }

        java.rmi.Remote delegate = p4remote.delegate();
        // The permission string differs from isClient's, so the two methods are checked
        // separately.
        p4remote.checkPermission("isClient2()");

        try {
          com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface temp = ((com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface) delegate);
          // A direct call on the delegate; its RuntimeExceptions and RemoteExceptions are handled
          // by the outer clauses below.
          return temp.isClient2();

        } catch (ClassCastException ccex) {
          Object[] iutest = new Object[0];
          Class[] peter = new Class[0];

          try {
            // As in isClient, the boxed Boolean is unboxed for the primitive return.
            return (Boolean) invokeReflect(delegate, "isClient2", iutest, peter);
          } catch (NoSuchMethodException nex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nex);
          } catch (IllegalAccessException iex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iex);
          } catch (java.lang.reflect.InvocationTargetException itex) {
            // Replicated before the RemoteException test, as in isClient.
            Throwable ttt = (Throwable)replicate(itex.getTargetException());
            if (ttt instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) ttt;
            }
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ttt);
          }
        } catch (java.lang.RuntimeException re) {
          broker.log("P4 Call exception: Exception in execute <isClient2>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw re;
        } catch (java.rmi.RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <isClient2>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // The replicated exception, not the delegate's original, is what the caller receives.
          throw (java.rmi.RemoteException) replicate(re);
        }
      }

      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Index 1 selects "isClient2()" in operations.
        call = newCall(1);

        com.sap.engine.services.rmi_p4.P4ObjectOutput __output = call.getOutputStream();

        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput __input = call.getResultStream();
        boolean __result;
        // Read as a primitive boolean, the same encoding isClient uses.
        __result = __input.readBoolean();
        return __result;
      } catch (java.rmi.RemoteException remote) {
         throw remote;
      } catch (java.lang.Exception exception) {

            if(runtimeExceptionClass == null) {
                runtimeExceptionClass = classForName("java.lang.RuntimeException");
            }

            if(runtimeExceptionClass.isAssignableFrom(exception.getClass())) {
              throw(RuntimeException)exception;
            } else {
              // Checked exceptions other than RemoteException are wrapped under p4_0011, the key
              // shared by every remote path here.
              throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }

      } finally {
        // Same cleanup order as in isClient: done, then releaseInputStream.
        done(call);
        call.releaseInputStream();
      }
    }

    /**
     * Returns the target's MonitorObject array; unlike the boolean methods, both paths narrow the
     * result to the array class.
     */
    public com.sap.engine.services.rmi_p4.monitor.MonitorObject[] listRemoteObjects() throws java.rmi.RemoteException {
      Object state = null;
      if (isLocal) {
        if (p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }

        java.rmi.Remote delegate = p4remote.delegate();
        // Checked under "listRemoteObjects()", matching position 2 of operations.
        p4remote.checkPermission("listRemoteObjects()");

        try {
          com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface temp = ((com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface) delegate);
          // The delegate's array goes through replicate and then broker.narrow to MonitorObject[];
          // the class name uses the JVM array form "[L...;", which Class.forName accepts for array
          // types.
          return  (com.sap.engine.services.rmi_p4.monitor.MonitorObject[]) broker.narrow(replicate(temp.listRemoteObjects()), monitorObjectArrayClass == null ? (monitorObjectArrayClass = classForName("[Lcom.sap.engine.services.rmi_p4.monitor.MonitorObject;")) : monitorObjectArrayClass);

        } catch (ClassCastException ccex) {
          Object[] iutest = new Object[0];
          Class[] peter = new Class[0];

          try {
            // The reflective result takes the same replicate-then-narrow route as the direct call,
            // so both local branches return the same kind of value.
            return  (com.sap.engine.services.rmi_p4.monitor.MonitorObject[]) broker.narrow(replicate(invokeReflect(delegate, "listRemoteObjects", iutest, peter)), monitorObjectArrayClass == null ? (monitorObjectArrayClass = classForName("[Lcom.sap.engine.services.rmi_p4.monitor.MonitorObject;")) : monitorObjectArrayClass);
          } catch (NoSuchMethodException nex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nex);
          } catch (IllegalAccessException iex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iex);
          } catch (java.lang.reflect.InvocationTargetException itex) {
            Throwable ttt = (Throwable)replicate(itex.getTargetException());
            if (ttt instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) ttt;
            }
            // Non-remote target exceptions are wrapped under p4_0026, as in the boolean methods.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ttt);
          }
        } catch (java.lang.RuntimeException re) {
          broker.log("P4 Call exception: Exception in execute <listRemoteObjects>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw re;
        } catch (java.rmi.RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <listRemoteObjects>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // A RemoteException from the direct call is logged and thrown in replicated form.
          throw (java.rmi.RemoteException) replicate(re);
        }
      }

      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Index 2 selects "listRemoteObjects()" in operations.
        call = newCall(2);

        com.sap.engine.services.rmi_p4.P4ObjectOutput __output = call.getOutputStream();

        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput __input = call.getResultStream();
        Object __result;
        // The array arrives as a deserialized object, so its static type is only Object at this
        // point.
        __result = __input.readObject();
        try {
    		    // A plain cast is tried first; only if the object is not a MonitorObject[] as seen
    		    // by this loader does the broker narrow it.
    		    return (com.sap.engine.services.rmi_p4.monitor.MonitorObject[])__result;
    		    
    		  } catch (ClassCastException ccex) {
    		  	 // Uses the same cached array class as the local path, loading it here if no
    		  	 // earlier call has.
    		  	 return (com.sap.engine.services.rmi_p4.monitor.MonitorObject[]) broker.narrow(__result, monitorObjectArrayClass == null ? (monitorObjectArrayClass = classForName("[Lcom.sap.engine.services.rmi_p4.monitor.MonitorObject;")) : monitorObjectArrayClass);
    		  }
      } catch (java.rmi.RemoteException remote) {
         throw remote;
      } catch (java.lang.Exception exception) {

            if(runtimeExceptionClass == null) {
                runtimeExceptionClass = classForName("java.lang.RuntimeException");
            }

            if(runtimeExceptionClass.isAssignableFrom(exception.getClass())) {
              throw(RuntimeException)exception;
            } else {
              throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }

      } finally {
        done(call);
        // Same cleanup order as in isClient: done, then releaseInputStream.
        call.releaseInputStream();
      }
    }

    /**
     * Mirrors listRemoteObjects for ConnectionObject arrays, with operation index 3.
     */
    public com.sap.engine.services.rmi_p4.monitor.ConnectionObject[] listConnections() throws java.rmi.RemoteException {
      Object state = null;
      if (isLocal) {
        if (p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }

        java.rmi.Remote delegate = p4remote.delegate();
        // Checked under "listConnections()", matching position 3 of operations.
        p4remote.checkPermission("listConnections()");

        try {
          com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface temp = ((com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface) delegate);
          // Replicated, then narrowed to the cached ConnectionObject[] class loaded from its JVM
          // array name.
          return  (com.sap.engine.services.rmi_p4.monitor.ConnectionObject[]) broker.narrow(replicate(temp.listConnections()), connectionObjectArrayClass == null ? (connectionObjectArrayClass = classForName("[Lcom.sap.engine.services.rmi_p4.monitor.ConnectionObject;")) : connectionObjectArrayClass);

        } catch (ClassCastException ccex) {
          Object[] iutest = new Object[0];
          Class[] peter = new Class[0];

          try {
            // The reflective result is replicated and narrowed the same way as the direct one.
            return  (com.sap.engine.services.rmi_p4.monitor.ConnectionObject[]) broker.narrow(replicate(invokeReflect(delegate, "listConnections", iutest, peter)), connectionObjectArrayClass == null ? (connectionObjectArrayClass = classForName("[Lcom.sap.engine.services.rmi_p4.monitor.ConnectionObject;")) : connectionObjectArrayClass);
          } catch (NoSuchMethodException nex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nex);
          } catch (IllegalAccessException iex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iex);
          } catch (java.lang.reflect.InvocationTargetException itex) {
            Throwable ttt = (Throwable)replicate(itex.getTargetException());
            if (ttt instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) ttt;
            }
            // Non-remote target exceptions are wrapped under p4_0026.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ttt);
          }
        } catch (java.lang.RuntimeException re) {
          broker.log("P4 Call exception: Exception in execute <listConnections>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw re;
        } catch (java.rmi.RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <listConnections>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // A RemoteException from the direct call is logged and thrown in replicated form.
          throw (java.rmi.RemoteException) replicate(re);
        }
      }

      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Index 3 selects "listConnections()" in operations.
        call = newCall(3);

        com.sap.engine.services.rmi_p4.P4ObjectOutput __output = call.getOutputStream();

        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput __input = call.getResultStream();
        Object __result;
        __result = __input.readObject();
        try {
    		    // Cast first; the narrow below runs only when the cast throws.
    		    return (com.sap.engine.services.rmi_p4.monitor.ConnectionObject[])__result;
    		    
    		  } catch (ClassCastException ccex) {
    		  	 // Narrowing fallback against the same cached ConnectionObject[] class as the
    		  	 // local path.
    		  	 return (com.sap.engine.services.rmi_p4.monitor.ConnectionObject[]) broker.narrow(__result, connectionObjectArrayClass == null ? (connectionObjectArrayClass = classForName("[Lcom.sap.engine.services.rmi_p4.monitor.ConnectionObject;")) : connectionObjectArrayClass);
    		  }
      } catch (java.rmi.RemoteException remote) {
         throw remote;
      } catch (java.lang.Exception exception) {

            if(runtimeExceptionClass == null) {
                runtimeExceptionClass = classForName("java.lang.RuntimeException");
            }

            if(runtimeExceptionClass.isAssignableFrom(exception.getClass())) {
              throw(RuntimeException)exception;
            } else {
              throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }

      } finally {
        done(call);
        // Same cleanup order as in isClient: done, then releaseInputStream.
        call.releaseInputStream();
      }
    }

    /**
     * Returns the String from the target, via operation index 4 on the remote path.
     */
    public java.lang.String getORBHost() throws java.rmi.RemoteException {
      Object state = null;
      if (isLocal) {
        if (p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }

        java.rmi.Remote delegate = p4remote.delegate();
        // Checked under "getORBHost()", matching position 4 of operations.
        p4remote.checkPermission("getORBHost()");

        try {
          com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface temp = ((com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface) delegate);
          // The String from the delegate is returned as it is, with no replicate or narrow, unlike
          // the array methods.
          return temp.getORBHost();

        } catch (ClassCastException ccex) {
          Object[] iutest = new Object[0];
          Class[] peter = new Class[0];

          try {
            // The reflective result is cast to String without replicate; a result of another type
            // raises ClassCastException here.
            return (String) invokeReflect(delegate, "getORBHost", iutest, peter);
          } catch (NoSuchMethodException nex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nex);
          } catch (IllegalAccessException iex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iex);
          } catch (java.lang.reflect.InvocationTargetException itex) {
            Throwable ttt = (Throwable)replicate(itex.getTargetException());
            if (ttt instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) ttt;
            }
            // Non-remote target exceptions are wrapped under p4_0026.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ttt);
          }
        } catch (java.lang.RuntimeException re) {
          broker.log("P4 Call exception: Exception in execute <getORBHost>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw re;
        } catch (java.rmi.RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <getORBHost>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // A RemoteException from the direct call is logged and thrown in replicated form.
          throw (java.rmi.RemoteException) replicate(re);
        }
      }

      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Index 4 selects "getORBHost()" in operations.
        call = newCall(4);

        com.sap.engine.services.rmi_p4.P4ObjectOutput __output = call.getOutputStream();

        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput __input = call.getResultStream();
        Object __result;
        // The host value is read as an object rather than as a primitive, so a null result reaches
        // the cast below and is returned as null.
        __result = __input.readObject();
        try {
    		    return (java.lang.String)__result;
    		    
    		  } catch (ClassCastException ccex) {
    		  	 // Fallback narrowing to String, with the String class loaded on first need.
    		  	 return (java.lang.String) broker.narrow(__result, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
    		  }
      } catch (java.rmi.RemoteException remote) {
         throw remote;
      } catch (java.lang.Exception exception) {

            if(runtimeExceptionClass == null) {
                runtimeExceptionClass = classForName("java.lang.RuntimeException");
            }

            if(runtimeExceptionClass.isAssignableFrom(exception.getClass())) {
              throw(RuntimeException)exception;
            } else {
              throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }

      } finally {
        done(call);
        // Same cleanup order as in isClient: done, then releaseInputStream.
        call.releaseInputStream();
      }
    }

    /**
     * Returns the int from the target, via operation index 5 on the remote path.
     */
    public int getORBPort() throws java.rmi.RemoteException {
      Object state = null;
      if (isLocal) {
        if (p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }

        java.rmi.Remote delegate = p4remote.delegate();
        // Checked under "getORBPort()", matching position 5 of operations.
        p4remote.checkPermission("getORBPort()");

        try {
          com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface temp = ((com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface) delegate);
          // A direct call; the int is returned with no replicate step.
          return temp.getORBPort();

        } catch (ClassCastException ccex) {
          Object[] iutest = new Object[0];
          Class[] peter = new Class[0];

          try {
            // The boxed Integer from reflection is unboxed for the primitive return.
            return (Integer) invokeReflect(delegate, "getORBPort", iutest, peter);
          } catch (NoSuchMethodException nex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nex);
          } catch (IllegalAccessException iex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iex);
          } catch (java.lang.reflect.InvocationTargetException itex) {
            Throwable ttt = (Throwable)replicate(itex.getTargetException());
            if (ttt instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) ttt;
            }
            // Non-remote target exceptions are wrapped under p4_0026.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ttt);
          }
        } catch (java.lang.RuntimeException re) {
          broker.log("P4 Call exception: Exception in execute <getORBPort>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw re;
        } catch (java.rmi.RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <getORBPort>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // A RemoteException from the direct call is logged and thrown in replicated form.
          throw (java.rmi.RemoteException) replicate(re);
        }
      }

      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Index 5 selects "getORBPort()" in operations.
        call = newCall(5);

        com.sap.engine.services.rmi_p4.P4ObjectOutput __output = call.getOutputStream();

        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput __input = call.getResultStream();
        int __result;
        // Read as a primitive int, so no cast or narrowing fallback is needed.
        __result = __input.readInt();
        return __result;
      } catch (java.rmi.RemoteException remote) {
         throw remote;
      } catch (java.lang.Exception exception) {

            if(runtimeExceptionClass == null) {
                runtimeExceptionClass = classForName("java.lang.RuntimeException");
            }

            if(runtimeExceptionClass.isAssignableFrom(exception.getClass())) {
              throw(RuntimeException)exception;
            } else {
              throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }

      } finally {
        done(call);
        // Same cleanup order as in isClient: done, then releaseInputStream.
        call.releaseInputStream();
      }
    }

    /**
     * Declares no RemoteException, so every failure leaves as an unchecked exception: a missing
     * local reference gives p4_0020 instead of NoSuchObjectException, and on the remote path a
     * RemoteException falls into the generic Exception clause.
     */
    public boolean pingConnection(java.lang.Object arg) {
      Object state = null;
      if (isLocal) {
        if (p4remote == null) {
          // No cause is attached here because no exception has occurred yet; the same key is used
          // below when delegate() fails.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", null);
        }

        java.rmi.Remote delegate;
        try {
          // A NoSuchObjectException from either of these two calls is wrapped under p4_0020, which
          // keeps the signature free of checked exceptions.
          delegate = p4remote.delegate();
          p4remote.checkPermission("pingConnection(java.lang.Object)");
        } catch(java.rmi.NoSuchObjectException nsoex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nsoex);
        }

        try {
          com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface temp = ((com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface) delegate);
          // Each local call creates an output stream and the input stream paired with it; the
          // argument is replicated through this pair and narrowed to Object before it reaches the
          // delegate.
          ReplicateOutputStream ros = getReplicateOutput();
          ReplicateInputStream ris = getReplicateInput(ros);
          return temp.pingConnection(broker.narrow(replicateWithStreams(ris, ros, arg), objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass));
        } catch (ClassCastException ccex) {
          // The reflective branch builds its own stream pair because the pair from the try block
          // is out of scope here.
          ReplicateOutputStream ros = getReplicateOutput();
          ReplicateInputStream ris = getReplicateInput(ros);
          Object[] iutest = new Object[] {
                                (java.lang.Object)replicateWithStreams(ris, ros, arg)};
          // The parameter type array holds Object.class, which is also passed through
          // replicateWithStreams on the same pair as the argument.
          Class[] peter = new Class[] {
                                (Class)replicateWithStreams(ris, ros, (Class)(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass))};

          try {
            return (Boolean) invokeReflect(delegate, "pingConnection", iutest, peter);
          } catch (NoSuchMethodException nex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nex);
          } catch (IllegalAccessException iex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iex);
          } catch (java.lang.reflect.InvocationTargetException itex) {
            Throwable ttt = (Throwable)replicate(itex.getTargetException());
            // No RemoteException test here, unlike the methods that declare it; every target
            // exception is wrapped under p4_0026.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ttt);
          }
        } catch (java.lang.RuntimeException re) {
          // Only RuntimeException is caught, since the direct call can throw nothing checked.
          broker.log("P4 Call exception: Exception in execute <pingConnection>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw re;
        }
      }

      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Index 6 selects "pingConnection(java.lang.Object)" in operations.
        call = newCall(6);

        com.sap.engine.services.rmi_p4.P4ObjectOutput __output = call.getOutputStream();

        // The argument is the only value written to the request, and it must be written before
        // invoke sends the call.
        __output.writeObject(arg);

        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput __input = call.getResultStream();
        boolean __result;
        __result = __input.readBoolean();
        return __result;
      } catch (java.lang.Exception exception) {

            // With no RemoteException clause, a RemoteException from newCall, invoke or the
            // streams is wrapped under p4_0011 here.
            if(runtimeExceptionClass == null) {
                runtimeExceptionClass = classForName("java.lang.RuntimeException");
            }

            if(runtimeExceptionClass.isAssignableFrom(exception.getClass())) {
              throw(RuntimeException)exception;
            } else {
              throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }

      } finally {
        done(call);
        // Same cleanup order as in isClient: done, then releaseInputStream.
        call.releaseInputStream();
      }
    }

    /**
     * Same flow as pingConnection, with the signature "pingObject(java.lang.Object)" and operation
     * index 7; it too declares no RemoteException.
     */
    public boolean pingObject(java.lang.Object arg) {
      Object state = null;
      if (isLocal) {
        if (p4remote == null) {
          // The key and the null cause match pingConnection's handling of a missing local
          // reference.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", null);
        }

        java.rmi.Remote delegate;
        try {
          delegate = p4remote.delegate();
          // Checked under the full signature, including the parameter type, as listed at position
          // 7 of operations.
          p4remote.checkPermission("pingObject(java.lang.Object)");
        } catch(java.rmi.NoSuchObjectException nsoex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nsoex);
        }

        try {
          com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface temp = ((com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface) delegate);
          // A fresh stream pair per call replicates the argument before narrowing, as in
          // pingConnection.
          ReplicateOutputStream ros = getReplicateOutput();
          ReplicateInputStream ris = getReplicateInput(ros);
          return temp.pingObject( (java.lang.Object)broker.narrow(replicateWithStreams(ris, ros, arg), objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass));
        } catch (ClassCastException ccex) {
          ReplicateOutputStream ros = getReplicateOutput();
          ReplicateInputStream ris = getReplicateInput(ros);
          // The argument array and the type array are filled through the same stream pair, in that
          // order.
          Object[] iutest = new Object[] {
                                (java.lang.Object)replicateWithStreams(ris, ros, arg)};
          Class[] peter = new Class[] {
                                (Class)replicateWithStreams(ris, ros, (Class)(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass))};

          try {
            return (Boolean) invokeReflect(delegate, "pingObject", iutest, peter);
          } catch (NoSuchMethodException nex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nex);
          } catch (IllegalAccessException iex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iex);
          } catch (java.lang.reflect.InvocationTargetException itex) {
            Throwable ttt = (Throwable)replicate(itex.getTargetException());
            // Every target exception is wrapped under p4_0026, since no checked exception may
            // leave this method.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ttt);
          }
        } catch (java.lang.RuntimeException re) {
          broker.log("P4 Call exception: Exception in execute <pingObject>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // Logged at debug level and rethrown unchanged.
          throw re;
        }
      }

      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Index 7 selects "pingObject(java.lang.Object)" in operations.
        call = newCall(7);

        com.sap.engine.services.rmi_p4.P4ObjectOutput __output = call.getOutputStream();

        // Written with writeObject, so the argument travels as an object, not as a primitive.
        __output.writeObject(arg);

        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput __input = call.getResultStream();
        boolean __result;
        __result = __input.readBoolean();
        return __result;
      } catch (java.lang.Exception exception) {

            // Any RemoteException lands in this clause and is wrapped under p4_0011, keeping the
            // unchecked-only contract.
            if(runtimeExceptionClass == null) {
                runtimeExceptionClass = classForName("java.lang.RuntimeException");
            }

            if(runtimeExceptionClass.isAssignableFrom(exception.getClass())) {
              throw(RuntimeException)exception;
            } else {
              throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }

      } finally {
        done(call);
        // Same cleanup order as in isClient: done, then releaseInputStream.
        call.releaseInputStream();
      }
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. Being an Error, it escapes every
     * catch (Exception) clause above, even when thrown from inside one of them.
     */
    private static Class classForName(String className) {
    try {
      // Class.forName(String) resolves against the class loader of this stub class, so every
      // cached Class belongs to that loader.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
