/*
 * Client-side P4 stub for LibraryAdministrator that forwards getDescriptor and changeDescriptor
 * either over a P4 call or to an in-process delegate. Each method first checks isLocal: when it is
 * false, it opens a Call by operation index, writes the arguments, invokes and reads the result.
 * Otherwise, if p4remote is set, it checks permission and calls the delegate directly, falling
 * back to reflection when the interface cast fails. On that local path, results and thrown
 * exceptions pass through replicate, and results also through broker.narrow. The static Class
 * fields hold class$ lookups, made on first use.
 */
package com.sap.engine.services.adminadapter.interfaces;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

public class LibraryAdministrator_Stub extends com.sap.engine.services.rmi_p4.StubBase implements com.sap.engine.services.adminadapter.interfaces.LibraryAdministrator {

  /**
   * Each entry's position matches the index passed to newCall, 0 for getDescriptor and 1 for
   * changeDescriptor, so reordering the array must be matched by changing those calls.
   */
  private final static Operation[] operations = {
    new Operation("getDescriptor(int,java.lang.String)"),
    new Operation("changeDescriptor(int,java.lang.String,com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor)")
  };

  public Operation[] getOperations() {
    // Returns the static array itself, not a copy, so every caller shares the same Operation
    // objects.
    return operations;
  }

  public com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor getDescriptor(int param0, java.lang.String param1) throws java.rmi.RemoteException {
    if(isLocal == false) {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Index 0 selects getDescriptor; arguments are written in declaration order, the int as a
        // primitive and the String as an object.
        call = newCall(0);
        com.sap.engine.services.rmi_p4.P4ObjectOutput _param = call.getOutputStream();
        _param.writeInt(param0);
        _param.writeObject(param1);
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput _out = call.getResultStream();
        Object _result = _out.readObject();
        // If this plain cast fails, the catch replaces _result with the broker's narrowed form and
        // the cast after the block is tried again on that value.
        try {
          return (com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor) _result;
        } catch (ClassCastException e) {
        // narrow as object that may be a stub
          _result = broker.narrow(_result, component_descriptor_class != null ? component_descriptor_class : (component_descriptor_class = class$("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")));
        }
        return (com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor) _result;
      } catch(RemoteException ex) {
        throw ex;
      } catch(Exception e) {
        // Unchecked exceptions are rethrown unchanged; any other checked exception is wrapped in a
        // P4RuntimeException from the broker, because the method may declare only RemoteException.
        if((runtime_ex_class != null ? runtime_ex_class : (runtime_ex_class = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
          throw (RuntimeException) e;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        // call stays null if newCall throws, so cleanup runs only when a call was opened.
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    } else if (p4remote != null) {
      Remote _remote = p4remote.delegate();
      // The check uses the same signature string as operations[0] and runs before any method is
      // called on the delegate.
      p4remote.checkPermission("getDescriptor(int,java.lang.String)");
      LibraryAdministrator p4 = null;
      try {
        p4 = (LibraryAdministrator) _remote;
        // A ClassCastException from either the interface cast or the narrowed result sends control
        // to the reflective fallback below.
        return (com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor) broker.narrow(replicate(p4.getDescriptor(param0,param1)),component_descriptor_class != null ? component_descriptor_class : (component_descriptor_class = class$("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")));
      } catch(ClassCastException e) {
        // Arguments are boxed and paired with the exact parameter types, int and String, so
        // invokeReflect can find getDescriptor on the delegate by name and signature.
        Object[] params = new Object[2];
        params[0] = new Integer(param0);
        params[1] = param1;
        Class[] pmtt = new Class[2];
        pmtt[0] = Integer.TYPE;
        pmtt[1] = string_class != null ? string_class : (string_class = class$("java.lang.String"));
        Object result = null;
        try {
          result = invokeReflect(_remote, "getDescriptor", params, pmtt);
          return (com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor) broker.narrow(replicate(result), component_descriptor_class != null ? component_descriptor_class : (component_descriptor_class = class$("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")));
        } catch(NoSuchMethodException e2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
        } catch (IllegalAccessException e1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e1);
        } catch(InvocationTargetException itex) {
          // The delegate's own exception is replicated first; a RemoteException is thrown as is,
          // and anything else is wrapped in a P4RuntimeException.
          java.lang.Throwable _ex = ((java.lang.Throwable) replicate(itex.getTargetException()));
          if(_ex instanceof RemoteException) {
            throw (RemoteException) _ex;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", _ex);
          }
        }
      } catch(RuntimeException ex) {
        // Reached only for exceptions from the direct call; exceptions thrown inside the
        // ClassCastException handler above bypass these handlers and are not logged.
        broker.log("P4 Call exception: Exception in execute <getDescriptor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch(RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getDescriptor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // The RemoteException is replicated before rethrow, just as results are on this path.
        throw (RemoteException) replicate(ex);
      }
    } else {
      // Reached when the stub is local but has no delegate to call.
      throw new NoSuchObjectException("");
    }
  }

  public boolean changeDescriptor(int param0, java.lang.String param1, com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor param2) throws java.rmi.RemoteException {
    if(isLocal == false) {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Index 1 selects changeDescriptor; the descriptor is written after the int and String,
        // and the reply is read as a primitive boolean.
        call = newCall(1);
        com.sap.engine.services.rmi_p4.P4ObjectOutput _param = call.getOutputStream();
        _param.writeInt(param0);
        _param.writeObject(param1);
        _param.writeObject(param2);
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput _out = call.getResultStream();
        boolean _result;
        _result = _out.readBoolean();
        return _result;
      } catch(RemoteException ex) {
        throw ex;
      } catch(Exception e) {
        if((runtime_ex_class != null ? runtime_ex_class : (runtime_ex_class = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
          throw (RuntimeException) e;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    } else if (p4remote != null) {
      Remote _remote = p4remote.delegate();
      p4remote.checkPermission("changeDescriptor(int,java.lang.String,com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor)");
      LibraryAdministrator p4 = null;
      try {
        p4 = (LibraryAdministrator) _remote;
        // Stream Replication
        com.sap.engine.services.rmi_p4.ReplicateOutputStream oout0 = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream oin0 = getReplicateInput(oout0);
        // Only the descriptor argument goes through replicateWithStreams with this fresh stream
        // pair and is narrowed before the delegate receives it; the int and String are passed
        // unchanged.
        return p4.changeDescriptor(param0,param1,(com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor) broker.narrow(replicateWithStreams(oin0, oout0, param2),component_descriptor_class != null ? component_descriptor_class : (component_descriptor_class = class$("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor"))));
      } catch(ClassCastException e) {
        // Stream Replication
        com.sap.engine.services.rmi_p4.ReplicateOutputStream oout1 = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream oin1 = getReplicateInput(oout1);
        Object[] params = new Object[3];
        params[0] = new Integer(param0);
        params[1] = param1;
        // The fallback builds its own stream pair; both the descriptor argument and, at pmtt[2],
        // its Class object go through it, while the int and String types are set directly.
        params[2] = replicateWithStreams(oin1, oout1,param2);
        Class[] pmtt = new Class[3];
        pmtt[0] = Integer.TYPE;
        pmtt[1] = string_class != null ? string_class : (string_class = class$("java.lang.String"));
        pmtt[2] = (Class) replicateWithStreams(oin1, oout1, component_descriptor_class != null ? component_descriptor_class : (component_descriptor_class = class$("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")));
        Object result = null;
        try {
          result = invokeReflect(_remote, "changeDescriptor", params, pmtt);
          // The reflective result arrives boxed as a Boolean and is unboxed here.
          return ((Boolean) result).booleanValue();
        } catch(NoSuchMethodException e2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
        } catch (IllegalAccessException e1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e1);
        } catch(InvocationTargetException itex) {
          java.lang.Throwable _ex = ((java.lang.Throwable) replicate(itex.getTargetException()));
          if(_ex instanceof RemoteException) {
            throw (RemoteException) _ex;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", _ex);
          }
        }
      } catch(RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <changeDescriptor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch(RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <changeDescriptor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
    } else {
      throw new NoSuchObjectException("");
    }
  }

//--Utility method---------------------------

  static Class class$(String className) {
    // A ClassNotFoundException becomes a NoClassDefFoundError with the same message, so the
    // lazy-cache expressions above need no checked handler.
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

//--Class fields-----------------------------

  static Class component_descriptor_class;
  /**
   * These caches, like component_descriptor_class, start null and are filled on first use by the x
   * != null ? x : (x = class$(...)) expressions in the methods above.
   */
  static Class string_class;
  static Class runtime_ex_class;


} //end of LibraryAdministrator_Stub
