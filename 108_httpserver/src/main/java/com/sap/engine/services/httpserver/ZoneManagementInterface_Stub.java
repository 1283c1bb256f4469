/*
 * Client-side proxy for ZoneManagementInterface over the P4 remote protocol: each of the four zone
 * operations either calls a server object in the same process or sends a numbered call over the
 * connection. When isLocal is set, the inherited p4remote delegate is called directly, and a
 * reflective call is used when the delegate cannot be cast to the interface. Results and
 * exceptions on that path go through p4_replicate, and results also go through broker.narrow. When
 * isLocal is not set, arguments are written to the call's output stream, p4_invoke sends the call,
 * and the result is read back and cast or narrowed. The static Class fields are filled lazily by
 * loadClass and shared by every method and instance.
 */
package com.sap.engine.services.httpserver;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

/**
 * isLocal, p4remote, broker and the p4_ helpers are not declared here and come from StubImpl or
 * its supertypes; each method adds only its own argument packing, result typing and exception
 * mapping.
 */
public class ZoneManagementInterface_Stub extends StubImpl
    implements ZoneManagementInterface {
  
  /**
   * P4 Operations
   */
  private static final String[] operations = {
     "getAllZones()",
     "getZone(java.lang.String)",
     "registerZone(java.lang.String)",
     "unregisterZone(java.lang.String)"
  };
  
  
  /**
   * This method returns an array with the operations that
   * the server side supports.
   *
   * @return an array of strings. Every string represents one operation.
   *         inside the string is written the operation name, and in
   *         parentheses the parameter types arranged by types respectively.
   */
  public String[] p4_getOperations() {
    // The shared static array is returned itself, not a copy, so a caller that changes it changes
    // the list for every stub.
    return operations;
  }
  
  
  
  /**
   * cached class objects
   */
  static Class zoneArrayClass;
  /**
   * Set on first use to java.lang.RuntimeException and used by the isAssignableFrom test in every
   * remote-path catch block.
   */
  static Class runtimeExceptionClass;
  static Class zoneClass;
  /**
   * String's Class, used as the argument type when getZone, registerZone or unregisterZone fall
   * back to a reflective call.
   */
  static Class stringClass;
  
  
  
  /**
   * Invokes getAllZones on the local delegate or through a P4 call.
   * 
   * @return the zone array
   */
  public Zone[] getAllZones()  throws RemoteException {
    // A local stub works in this process without writing arguments to a stream; the call-based
    // path further down runs only when isLocal is false.
    if (isLocal) {
      if (p4remote == null) {
        // Thrown before the try, so it is neither logged nor passed through p4_replicate.
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote s = p4remote.delegate();
      try {
        // If the delegate cannot be cast to this interface, the ClassCastException sends control
        // to the reflective fallback below.
        ZoneManagementInterface p4server = (ZoneManagementInterface) s;
        // The returned array goes through p4_replicate and is then narrowed to the Zone array
        // class, which is named in the JVM array form "[L...;".
        return (Zone[]) broker.narrow(
                      p4_replicate(p4server.getAllZones()), 
                      zoneArrayClass == null ? (zoneArrayClass = loadClass("[Lcom.sap.engine.services.httpserver.Zone;")) : zoneArrayClass
                    );
      }
      catch (ClassCastException p4_ex0) {
        // Both arrays are empty because getAllZones takes no arguments; p4_invokeReflect finds the
        // method on the delegate by this name and these types.
        Object[] p4_params = new Object[0];
        Class[] p4_argType = new Class[0];
        try {
          return (Zone[]) broker.narrow(
                      p4_replicate(p4_invokeReflect(s, "getAllZones", p4_params ,p4_argType)), 
                      zoneArrayClass == null ? (zoneArrayClass = loadClass("[Lcom.sap.engine.services.httpserver.Zone;")) : zoneArrayClass
                    );
        }
        // p4_convertException --- Start ---
        // Throwable to RemoteException and P4RuntimeException 
        catch (NoSuchMethodException p4_ex1) {
          // A missing method becomes a P4RuntimeException built by the broker. It is thrown from a
          // catch clause, so the RuntimeException catch of the same try further down does not log
          // it.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_ex1);
        }
        catch (IllegalAccessException p4_ex2) {
          // An inaccessible method is converted the same way as a missing one, with its own
          // message key.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_ex2);
        }
        catch (java.lang.reflect.InvocationTargetException p4_ex3) {
          // The exception thrown inside the target method is unwrapped and passed through
          // p4_replicate before it is sorted.
          Throwable p4_ex4 = (Throwable) p4_replicate(p4_ex3.getTargetException());
          // Only the declared RemoteException keeps its type; any other exception, including a
          // RuntimeException, is wrapped in a P4RuntimeException.
          if (p4_ex4 instanceof RemoteException) {
            throw (RemoteException) p4_ex4;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_ex4);
        }
        // p4_convertException --- End ---
        // p4_exception: Throwable->RuntimeException,RemoteException  
      }
      // p4_exception: RuntimeException,RemoteException  
      catch (RuntimeException p4_ex) {
        // This handler covers only failures of the direct call above, not of the reflective
        // fallback. Runtime exceptions are logged at debug level and rethrown unchanged.
        broker.log("P4 Call exception: Exception in execute <getAllZones>", P4ObjectBroker.debug);
        broker.log(p4_ex, P4ObjectBroker.debug);
        throw p4_ex;
      }
      catch (RemoteException p4_ex) {
        broker.log("P4 Call exception: Exception in execute <getAllZones>", P4ObjectBroker.debug);
        broker.log(p4_ex, P4ObjectBroker.debug);
        // Unlike runtime exceptions, a RemoteException is passed through p4_replicate before it is
        // rethrown.
        throw (RemoteException) p4_replicate(p4_ex);
      }
    }
    
    Call call = null;
    P4ObjectInput inputStream = null;
    try {
      // Index 0 is the position of "getAllZones()" in operations; the index passed to p4_newCall
      // and that array order must stay aligned.
      call = p4_newCall(0);
      // The output stream is fetched even though no argument is written.
      call.getOutputStream();
      // nothing to be done
      p4_invoke(call);
      inputStream = call.getResultStream();
      // The returned value is read as a plain Object and typed in the next step.
      Object result = inputStream.readObject();
      Zone[] _result;
      try {
        // A plain cast is tried first; broker.narrow is used only when that cast fails.
        _result = (Zone[])result;
      }
      catch (ClassCastException cce) {
        _result = (Zone[])broker.narrow(
                                  result, 
                                  zoneArrayClass == null ? (zoneArrayClass = loadClass("[Lcom.sap.engine.services.httpserver.Zone;")) : zoneArrayClass
                                );
      }
      return _result;
    }
    catch (RemoteException p4_ex0) {
      // Must come before the catch for Exception, which would otherwise wrap a RemoteException in
      // a P4RuntimeException.
      throw p4_ex0;
    }
    catch (Exception p4_ex1) {
      // This is the same test as instanceof RuntimeException. Runtime exceptions are rethrown
      // unchanged, and any other checked exception from the call is wrapped under key p4_0011.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex1.getClass())) {
        throw (RuntimeException) p4_ex1;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex1);
    }
    finally {
      // p4_done runs even when p4_newCall itself threw. In that case call is still null, and
      // releaseInputStream is skipped so the original exception reaches the caller.
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }
  
  
  /**
   * Invokes getZone on the local delegate or through a P4 call.
   * 
   * @return the requested zone
   */
  public Zone getZone( String _param0 )  throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote s = p4remote.delegate();
      try {
        ZoneManagementInterface p4server = (ZoneManagementInterface) s;
        return (Zone) broker.narrow(
                      p4_replicate(p4server.getZone( _param0 )), 
                      zoneClass == null ? (zoneClass = loadClass("com.sap.engine.services.httpserver.Zone")) : zoneClass
                    );
      }
      catch (ClassCastException p4_ex0) {
        Object[] p4_params = new Object[1];
        Class[] p4_argType = new Class[1];
        p4_params[0] = _param0;
        // Giving String's Class as the argument type makes the reflective lookup match
        // getZone(String) by its exact signature.
        p4_argType[0] = stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass;
        try {
          return (Zone) broker.narrow(
                      p4_replicate(p4_invokeReflect(s, "getZone", p4_params ,p4_argType)), 
                      zoneClass == null ? (zoneClass = loadClass("com.sap.engine.services.httpserver.Zone")) : zoneClass
                    );
        }
        // p4_convertException --- Start ---
        // Throwable to RemoteException and P4RuntimeException 
        catch (NoSuchMethodException p4_ex1) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_ex1);
        }
        catch (IllegalAccessException p4_ex2) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_ex2);
        }
        catch (java.lang.reflect.InvocationTargetException p4_ex3) {
          // Same unwrapping as getAllZones: only RemoteException keeps its type.
          Throwable p4_ex4 = (Throwable) p4_replicate(p4_ex3.getTargetException());
          if (p4_ex4 instanceof RemoteException) {
            throw (RemoteException) p4_ex4;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_ex4);
        }
        // p4_convertException --- End ---
        // p4_exception: Throwable->RuntimeException,RemoteException  
      }
      // p4_exception: RuntimeException,RemoteException  
      catch (RuntimeException p4_ex) {
        // Logs only exceptions from the direct call; reflective-path exceptions leave through
        // their own catch clauses.
        broker.log("P4 Call exception: Exception in execute <getZone>", P4ObjectBroker.debug);
        broker.log(p4_ex, P4ObjectBroker.debug);
        throw p4_ex;
      }
      catch (RemoteException p4_ex) {
        broker.log("P4 Call exception: Exception in execute <getZone>", P4ObjectBroker.debug);
        broker.log(p4_ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(p4_ex);
      }
    }
    
    Call call = null;
    P4ObjectInput inputStream = null;
    try {
      // Index 1 matches "getZone(java.lang.String)" in operations.
      call = p4_newCall(1);
      P4ObjectOutput outputStream = call.getOutputStream();
      // Arguments are written in declaration order; getZone has only the zone name.
      outputStream.writeObject( _param0 );
      p4_invoke(call);
      inputStream = call.getResultStream();
      Object result = inputStream.readObject();
      Zone _result;
      try {
        _result = (Zone)result;
      }
      catch (ClassCastException cce) {
        // Narrowing is the fallback when the deserialised object cannot be cast directly to Zone.
        _result = (Zone)broker.narrow(
                                  result, 
                                  zoneClass == null ? (zoneClass = loadClass("com.sap.engine.services.httpserver.Zone")) : zoneClass
                                );
      }
      return _result;
    }
    catch (RemoteException p4_ex0) {
      throw p4_ex0;
    }
    catch (Exception p4_ex1) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex1.getClass())) {
        throw (RuntimeException) p4_ex1;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex1);
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }
  
  
  /**
   * Invokes registerZone on the local delegate or through a P4 call.
   */
  public void registerZone( String _param0 )  throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote s = p4remote.delegate();
      try {
        ZoneManagementInterface p4server = (ZoneManagementInterface) s;
        // A void operation returns nothing, so there is no replicate or narrow step on this path.
        p4server.registerZone( _param0 );
        return;
      }
      catch (ClassCastException p4_ex0) {
        Object[] p4_params = new Object[1];
        Class[] p4_argType = new Class[1];
        p4_params[0] = _param0;
        p4_argType[0] = stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass;
        try {
          p4_invokeReflect(s, "registerZone", p4_params ,p4_argType);
          return;
        }
        // p4_convertException --- Start ---
        // Throwable to ConfigurationException and RemoteException and P4RuntimeException 
        catch (NoSuchMethodException p4_ex1) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_ex1);
        }
        catch (IllegalAccessException p4_ex2) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_ex2);
        }
        catch (java.lang.reflect.InvocationTargetException p4_ex3) {
          Throwable p4_ex4 = (Throwable) p4_replicate(p4_ex3.getTargetException());
          // ConfigurationException is checked before RemoteException so that both declared types
          // reach the caller with their own type; anything else is wrapped.
          if (p4_ex4 instanceof ConfigurationException) {
            throw (ConfigurationException) p4_ex4;
          }
          if (p4_ex4 instanceof RemoteException) {
            throw (RemoteException) p4_ex4;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_ex4);
        }
        // p4_convertException --- End ---
        // p4_exception: Throwable->RuntimeException,ConfigurationException,RemoteException  
      }
      // p4_exception: RuntimeException,ConfigurationException,RemoteException  
      catch (RuntimeException p4_ex) {
        broker.log("P4 Call exception: Exception in execute <registerZone>", P4ObjectBroker.debug);
        broker.log(p4_ex, P4ObjectBroker.debug);
        throw p4_ex;
      }
      catch (ConfigurationException p4_ex) {
        broker.log("P4 Call exception: Exception in execute <registerZone>", P4ObjectBroker.debug);
        broker.log(p4_ex, P4ObjectBroker.debug);
        // A ConfigurationException goes through p4_replicate like a RemoteException, while runtime
        // exceptions are rethrown as they are.
        throw (ConfigurationException) p4_replicate(p4_ex);
      }
      catch (RemoteException p4_ex) {
        broker.log("P4 Call exception: Exception in execute <registerZone>", P4ObjectBroker.debug);
        broker.log(p4_ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(p4_ex);
      }
    }
    
    Call call = null;
    try {
      // Index 2 matches "registerZone(java.lang.String)" in operations.
      call = p4_newCall(2);
      P4ObjectOutput outputStream = call.getOutputStream();
      outputStream.writeObject( _param0 );
      p4_invoke(call);
      // The result stream is requested to complete the call, but nothing is read from it because
      // the operation is void.
      call.getResultStream();
    }
    catch (ConfigurationException p4_ex0) {
      // Both declared checked exceptions are caught first and rethrown unchanged; only the
      // remaining ones reach the wrapping branch.
      throw p4_ex0;
    }
    catch (RemoteException p4_ex1) {
      throw p4_ex1;
    }
    catch (Exception p4_ex2) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex2.getClass())) {
        throw (RuntimeException) p4_ex2;
      }
      // For example, an IOException from writing the argument is not a RuntimeException, so it
      // becomes a P4RuntimeException here.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex2);
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }
  
  
  /**
   * Invokes unregisterZone on the local delegate or through a P4 call.
   */
  public void unregisterZone( String _param0 )  throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote s = p4remote.delegate();
      try {
        ZoneManagementInterface p4server = (ZoneManagementInterface) s;
        // Same local dispatch as registerZone: a direct call first, with reflection only when the
        // cast fails.
        p4server.unregisterZone( _param0 );
        return;
      }
      catch (ClassCastException p4_ex0) {
        Object[] p4_params = new Object[1];
        Class[] p4_argType = new Class[1];
        p4_params[0] = _param0;
        p4_argType[0] = stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass;
        try {
          p4_invokeReflect(s, "unregisterZone", p4_params ,p4_argType);
          return;
        }
        // p4_convertException --- Start ---
        // Throwable to ConfigurationException and RemoteException and P4RuntimeException 
        catch (NoSuchMethodException p4_ex1) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_ex1);
        }
        catch (IllegalAccessException p4_ex2) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_ex2);
        }
        catch (java.lang.reflect.InvocationTargetException p4_ex3) {
          Throwable p4_ex4 = (Throwable) p4_replicate(p4_ex3.getTargetException());
          // Declared ConfigurationException and RemoteException are rethrown with their own types;
          // other target exceptions are wrapped.
          if (p4_ex4 instanceof ConfigurationException) {
            throw (ConfigurationException) p4_ex4;
          }
          if (p4_ex4 instanceof RemoteException) {
            throw (RemoteException) p4_ex4;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_ex4);
        }
        // p4_convertException --- End ---
        // p4_exception: Throwable->RuntimeException,ConfigurationException,RemoteException  
      }
      // p4_exception: RuntimeException,ConfigurationException,RemoteException  
      catch (RuntimeException p4_ex) {
        broker.log("P4 Call exception: Exception in execute <unregisterZone>", P4ObjectBroker.debug);
        broker.log(p4_ex, P4ObjectBroker.debug);
        throw p4_ex;
      }
      catch (ConfigurationException p4_ex) {
        broker.log("P4 Call exception: Exception in execute <unregisterZone>", P4ObjectBroker.debug);
        broker.log(p4_ex, P4ObjectBroker.debug);
        throw (ConfigurationException) p4_replicate(p4_ex);
      }
      catch (RemoteException p4_ex) {
        broker.log("P4 Call exception: Exception in execute <unregisterZone>", P4ObjectBroker.debug);
        broker.log(p4_ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(p4_ex);
      }
    }
    
    Call call = null;
    try {
      // Index 3 matches "unregisterZone(java.lang.String)" in operations.
      call = p4_newCall(3);
      P4ObjectOutput outputStream = call.getOutputStream();
      outputStream.writeObject( _param0 );
      p4_invoke(call);
      // Completes the void call without reading a result.
      call.getResultStream();
    }
    catch (ConfigurationException p4_ex0) {
      throw p4_ex0;
    }
    catch (RemoteException p4_ex1) {
      throw p4_ex1;
    }
    catch (Exception p4_ex2) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex2.getClass())) {
        throw (RuntimeException) p4_ex2;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex2);
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }
  
  
  
  /**
   * @param className
   * @return the loaded Class
   */
  static Class loadClass(String className) {
    try {
      // Class.forName(String) resolves the name through the class loader that defined this stub
      // class.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // The checked ClassNotFoundException becomes an unchecked Error that keeps the message, so
      // the inline lazy-cache expressions in every method need no try block of their own.
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
  
}
