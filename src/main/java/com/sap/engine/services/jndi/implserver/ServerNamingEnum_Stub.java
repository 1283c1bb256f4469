/*
 * Client-side proxy for a remote naming enumeration. Each of next, hasMore and close takes one of
 * two paths. When the stub is marked local, it calls the target object directly. Otherwise it
 * sends a P4 call whose operation number is the method's index in the operations table (0 next, 1
 * close, 2 hasMore) and reads the reply. In the local path the delegate is first cast to
 * ServerNamingEnum, and if that cast fails the same method is invoked by reflection instead. Each
 * remote call passes through done and then releases the input stream. Checked exceptions other
 * than the declared ones are wrapped in a P4RuntimeException.
 */
package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectInput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

import javax.naming.NamingException;

public class ServerNamingEnum_Stub extends StubBase implements ServerNamingEnum {
  
  /**
   * An entry's index in this table matches the number its method passes to newCall, so the order
   * here has to stay in step with those calls.
   */
  private static final Operation[] operations = {
    new Operation("next()"),
    new Operation("close()"),
    new Operation("hasMore()"),
  };
  /**
   * Filled lazily by classForName on first use and reused afterwards; objectClass is the narrowing
   * target for next results.
   */
  static Class objectClass;
  /**
   * Also filled on first use; it decides whether an unexpected exception is rethrown unchanged or
   * wrapped.
   */
  static Class runtimeExceptionClass;
  public ServerNamingEnum_Stub() {
    super();
  }
  
  public Operation[] getOperations() {
    return operations;
  }

  public Object next() throws RemoteException, NamingException {
    Object o = null;
    if (this.isLocal) {
      // A local stub with no p4remote has no object to call, so it reports the object as gone.
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      // The permission is checked by operation name before anything runs on the target.
      p4remote.checkPermission("next()");
      try {
        ServerNamingEnum remoteInterface = ((ServerNamingEnum)remote);
        // The result is passed through replicate and then narrowed to Object before it reaches the
        // caller.
        return broker.narrow(replicate(remoteInterface.next()), objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
      } catch (ClassCastException ex) {
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <next>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <next>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      } catch (NamingException ex) {
        broker.log("P4 Call exception: Exception in execute <next>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException)replicate(ex);
      }
      // Reached only when the cast above threw ClassCastException; the call is then retried by
      // reflection with empty argument and type arrays, matching the no-argument signature.
      Object[] objectArray = {
      };
      Class[] classArray = {
      };
      try {
        return broker.narrow(replicate(invokeReflect(remote, "next", objectArray, classArray)), objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
      } catch (NoSuchMethodException ex) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (IllegalAccessException ex) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (InvocationTargetException ex) {
        // The exception thrown inside the target is unwrapped and replicated; declared types are
        // rethrown as themselves, anything else is wrapped with its own code.
        Throwable exc = (Throwable)replicate(ex.getTargetException());
        if (exc instanceof RemoteException) {
          throw (RemoteException)exc;
        }
        if (exc instanceof NamingException) {
          throw (NamingException)exc;
        } 
        else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exc);
        }
      }
    }
    Call call = null;
    try {
      // Remote path: operation 0 is next. No arguments are written, but the output stream is still
      // opened before invoke.
      call = this.newCall(0);
      call.getOutputStream();
      this.invoke(call);
      P4ObjectInput in = call.getResultStream();
      // The reply carries the enumerated element as a serialized object.
      Object obj = ((ObjectInput)in).readObject();
      try {
        o = obj;
      } catch (ClassCastException ex) {
        o = broker.narrow(obj, objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
      }
    } catch (RemoteException ex) {
      throw ex;
    } catch (NamingException ex) {
      throw ex;
    } catch (Exception ex) {
      // Runtime exceptions escape unchanged; any other checked exception, such as one thrown while
      // deserializing the reply, becomes a P4RuntimeException.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      // Runs even when newCall throws; call is then still null and there is nothing to release.
      this.done(call);
      if (call != null) call.releaseInputStream();
    }
    return o;
  }

  public void close() throws RemoteException {
    if (this.isLocal) {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      p4remote.checkPermission("close()");
      try {
        ServerNamingEnum remoteInterface = ((ServerNamingEnum)remote);
        remoteInterface.close();
        return;
      } catch (ClassCastException ex) {
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <close>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <close>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      }
      Object[] objectArray = {
      };
      Class[] classArray = {
      };
      try {
        // close has no result, so a successful reflective call simply returns.
        invokeReflect(remote, "close", objectArray, classArray);
        return;
      } catch (NoSuchMethodException ex) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (IllegalAccessException ex) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (InvocationTargetException ex) {
        Throwable exc = (Throwable)replicate(ex.getTargetException());
        if (exc instanceof RemoteException) {
          throw (RemoteException)exc;
        } 
        else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exc);
        }
      }
    }
    Call call = null;
    try {
      // Operation 1 is close; the result stream is fetched even though nothing is read from it.
      call = this.newCall(1);
      call.getOutputStream();
      this.invoke(call);
      call.getResultStream();
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      this.done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  public boolean hasMore() throws RemoteException, NamingException {
    boolean o = false;
    if (this.isLocal) {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      p4remote.checkPermission("hasMore()");
      try {
        ServerNamingEnum remoteInterface = ((ServerNamingEnum)remote);
        return remoteInterface.hasMore();
      } catch (ClassCastException ex) {
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <hasMore>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <hasMore>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      } catch (NamingException ex) {
        broker.log("P4 Call exception: Exception in execute <hasMore>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (NamingException)replicate(ex);
      }
      Object[] objectArray = {
      };
      Class[] classArray = {
      };
      try {
        // Reflection returns the primitive boxed as a Boolean, so it is unwrapped here.
        return ((Boolean)invokeReflect(remote, "hasMore", objectArray, classArray)).booleanValue();
      } catch (NoSuchMethodException ex) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (IllegalAccessException ex) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (InvocationTargetException ex) {
        Throwable exc = (Throwable)replicate(ex.getTargetException());
        if (exc instanceof RemoteException) {
          throw (RemoteException)exc;
        }
        if (exc instanceof NamingException) {
          throw (NamingException)exc;
        } 
        else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exc);
        }
      }
    }
    Call call = null;
    try {
      // Operation 2 is hasMore; the reply is a single boolean read through the DataInput view of
      // the result stream.
      call = this.newCall(2);
      call.getOutputStream();
      this.invoke(call);
      P4ObjectInput in = call.getResultStream();
      o = ((DataInput)in).readBoolean();
    } catch (RemoteException ex) {
      throw ex;
    } catch (NamingException ex) {
      throw ex;
    } catch (Exception ex) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      this.done(call);
      if (call != null) call.releaseInputStream();
    }
    return o;
  }
  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so callers need not declare
   * ClassNotFoundException; only core java.lang class names are passed here.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
