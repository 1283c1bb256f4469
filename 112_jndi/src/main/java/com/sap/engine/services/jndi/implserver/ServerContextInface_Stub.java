package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.DataOutput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

import javax.naming.Name;
import javax.naming.NamingException;

/**
 * Client-side stub for ServerContextInface: each method either runs against an in-process delegate
 * when isLocal is set, or marshals its arguments into a numbered P4 call and reads the result
 * back.
 */
public class ServerContextInface_Stub extends StubBase implements ServerContextInface {

  /**
   * The position of each entry is the operation number passed to newCall, so print is 0, list is 1
   * and lookup is 2; reordering or inserting entries changes which remote method a call reaches.
   */
  private static final Operation[] operations = {

    new Operation("print(java.io.PrintStream)"),

    new Operation("list(javax.naming.Name,short,boolean)"),

    new Operation("lookup(javax.naming.Name,short)"),

    new Operation("search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)"),

    new Operation("search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)"),

    new Operation("close()"),

    new Operation("getAttributes(javax.naming.Name,short)"),

    new Operation("getAttributes(javax.naming.Name,java.lang.String[],short)"),

    new Operation("rename(javax.naming.Name,javax.naming.Name,short)"),

    new Operation("getCtxName()"),

    new Operation("bind(javax.naming.Name,byte[],short,boolean)"),

    new Operation("rebind(javax.naming.Name,byte[],short,boolean)"),

    new Operation("unbind(javax.naming.Name,short)"),

    new Operation("createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)"),

    new Operation("destroySubcontext(javax.naming.Name,short)"),

    new Operation("listBindings(javax.naming.Name,short,boolean)"),

    new Operation("modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)"),

    new Operation("modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)"),

    new Operation("getEnvironment(short)"),

    new Operation("removeFromEnvironment(java.lang.String,short)"),

    new Operation("addToEnvironment(java.lang.String,java.lang.String,short)"),

    new Operation("targetMustExist()"),

    new Operation("allowOperation(java.lang.String,java.lang.String,boolean)"),

    new Operation("denyOperation(java.lang.String,java.lang.String,boolean)")
  };

  /**
   * Lazily filled Class caches, each set on first use through class$ so the lookup by name happens
   * once per type.
   */
  static java.lang.Class class$java$io$PrintStream;

  static java.lang.Class class$java$lang$RuntimeException;

  static java.lang.Class class$javax$naming$Name;

  static java.lang.Class class$com$sap$engine$services$jndi$implserver$ServerNamingEnum;

  static java.lang.Class class$java$lang$Object;

  static java.lang.Class array$Ljava$lang$Object;

  static java.lang.Class class$javax$naming$directory$SearchControls;

  static java.lang.Class class$java$lang$String;

  static java.lang.Class class$javax$naming$directory$Attributes;

  static java.lang.Class array$Ljava$lang$String;

  static java.lang.Class array$B;

  static java.lang.Class class$com$sap$engine$services$jndi$implserver$ServerContextInface;

  static java.lang.Class array$Ljavax$naming$directory$ModificationItem;

  static java.lang.Class class$java$util$Properties;

  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Sends a PrintStream to the server-side print; the remote path writes only the argument and
   * discards the result stream.
   */
  public void print(java.io.PrintStream arg0) throws RemoteException, NamingException {
    Call call = null;
    // Local path: the argument is copied through the replicate streams so the callee never shares
    // the caller's object, matching what a remote call would see.
    if (isLocal) {
      // A local stub whose target has gone away reports it the way RMI reports an unexported
      // object.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteObj = p4remote.delegate();
      // Permission is checked under the exact signature string used in the operations table,
      // before any argument is copied.
      p4remote.checkPermission("print(java.io.PrintStream)");
      try {
        ServerContextInface remoteInterface = (ServerContextInface) remoteObj;
        ReplicateOutputStream replicateOut = getReplicateOutput();
        // The copy is narrowed back to PrintStream because replication may return an object of a
        // different but compatible class.
        java.io.PrintStream arg = (java.io.PrintStream) broker.narrow(replicateWithStreams(getReplicateInput(replicateOut), replicateOut, arg0), (class$java$io$PrintStream == null ? (class$java$io$PrintStream = class$("java.io.PrintStream")) : class$java$io$PrintStream));
        remoteInterface.print(arg);
        // A ClassCastException here means the delegate or the copied argument does not match this
        // interface as loaded by this stub's class loader, so the call is retried by reflection.
        return;
      } catch (ClassCastException cce) {
        // fall back to the reflective invocation below
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <print>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <print>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        // Checked exceptions are replicated before rethrowing so the caller gets its own copy, as
        // it would over the wire; runtime exceptions above are rethrown as they are.
        throw (RemoteException) replicate(re);
      } catch (NamingException ne) {
        broker.log("P4 Call exception: Exception in execute <print>", P4ObjectBroker.debug);
        broker.log(ne, P4ObjectBroker.debug);
        throw (NamingException) replicate(ne);
      }
      ReplicateOutputStream replicateoutputstream = getReplicateOutput();
      ReplicateInputStream replicateinputstream = getReplicateInput(replicateoutputstream);
      Object[] params = new Object[1];
      Class[] paramsClasses = new Class[1];
      params[0] = replicateWithStreams(replicateinputstream, replicateoutputstream, arg0);
      // The parameter type is replicated too, so reflection resolves it in the same class space as
      // the copied argument.
      paramsClasses[0] = (Class) replicateWithStreams(replicateinputstream, replicateoutputstream, (class$java$io$PrintStream == null ? (class$java$io$PrintStream = class$("java.io.PrintStream")) : class$java$io$PrintStream));
      try {
        // Reflection looks the method up by name and parameter classes, so it does not depend on
        // the delegate's class implementing this stub's copy of the interface.
        invokeReflect(remoteObj, "print", params, paramsClasses);
      } catch (NoSuchMethodException e) {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e));
      } catch (IllegalAccessException e) {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e));
      } catch (java.lang.reflect.InvocationTargetException e) {
        // The target's exception is unwrapped and replicated; only RemoteException and
        // NamingException pass through unchanged, and anything else is wrapped as a
        // P4RuntimeException.
        Throwable ex = (Throwable) replicate(e.getTargetException());
        if (ex instanceof RemoteException) {
          throw ((RemoteException) ex);
        }
        if (ex instanceof NamingException) {
          throw ((NamingException) ex);
        }
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex));
      }
      return;
    }
    try {
      // Operation number 0 matches print(java.io.PrintStream) in the operations table.
      call = newCall(0);
      P4ObjectOutput out = call.getOutputStream();
      ((ObjectOutput) out).writeObject(arg0);
      // Arguments must be written before invoke, in the same order the server-side skeleton reads
      // them.
      invoke(call);
      call.getResultStream();
      return;
    } catch (RemoteException re) {
      throw re;
    } catch (NamingException ne) {
      throw ne;
    } catch (Exception e) {
      // Runtime exceptions pass through unchanged; any other checked exception is wrapped, so
      // callers only ever see RemoteException, NamingException or an unchecked exception.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
        throw ((RuntimeException) e);
      }
      throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e));
    } finally {
      // Runs even when newCall fails, in which case call is still null and releaseInputStream
      // below throws NullPointerException, which replaces the original exception.
      done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Lists the context named by arg0; the result is copied locally or deserialized remotely and
   * narrowed to ServerNamingEnum.
   */
  public ServerNamingEnum list(javax.naming.Name arg0, short arg1, boolean arg2) throws RemoteException, NamingException {
    try {
      Call call = null;
      P4ObjectInput in;
      if (isLocal) {
        if (p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote remoteObj = p4remote.delegate();
        p4remote.checkPermission("list(javax.naming.Name,short,boolean)");
        try {
          ServerContextInface remoteInterface = (ServerContextInface) remoteObj;
          ReplicateOutputStream replicateOut = getReplicateOutput();
          javax.naming.Name arg = (javax.naming.Name) broker.narrow(replicateWithStreams(getReplicateInput(replicateOut), replicateOut, arg0), (class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name));
          // The returned enumeration is replicated so the caller does not hold a reference to the
          // server's own object.
          return (ServerNamingEnum) broker.narrow(replicate(remoteInterface.list(arg, arg1, arg2)), (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum == null ? (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum = class$("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : class$com$sap$engine$services$jndi$implserver$ServerNamingEnum));
        } catch (ClassCastException cce) {
          // fall back to the reflective invocation below
        } catch (RuntimeException re) {
          broker.log("P4 Call exception: Exception in execute <list>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw re;
        } catch (RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <list>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw (RemoteException) replicate(re);
        } catch (NamingException ne) {
          broker.log("P4 Call exception: Exception in execute <list>", P4ObjectBroker.debug);
          broker.log(ne, P4ObjectBroker.debug);
          throw (NamingException) replicate(ne);
        }
        ReplicateOutputStream replicateoutputstream = getReplicateOutput();
        ReplicateInputStream replicateinputstream = getReplicateInput(replicateoutputstream);
        Object[] params = new Object[3];
        Class[] paramsClasses = new Class[3];
        params[0] = replicateWithStreams(replicateinputstream, replicateoutputstream, arg0);
        // Primitives are boxed for reflection and paired with short.class and boolean.class so the
        // lookup matches the primitive signature rather than the wrapper types.
        params[1] = new Short(arg1);
        params[2] = new Boolean(arg2);
        paramsClasses[0] = (Class) replicateWithStreams(replicateinputstream, replicateoutputstream, (class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name));
        paramsClasses[1] = (short.class);
        paramsClasses[2] = (boolean.class);
        try {
          return (ServerNamingEnum) broker.narrow(replicate(invokeReflect(remoteObj, "list", params, paramsClasses)), (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum == null ? (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum = class$("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : class$com$sap$engine$services$jndi$implserver$ServerNamingEnum));
        } catch (NoSuchMethodException e) {
          throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e));
        } catch (IllegalAccessException e) {
          throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e));
        } catch (java.lang.reflect.InvocationTargetException e) {
          Throwable ex = (Throwable) replicate(e.getTargetException());
          if (ex instanceof RemoteException) {
            throw ((RemoteException) ex);
          }
          if (ex instanceof NamingException) {
            throw ((NamingException) ex);
          }
          throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex));
        }
      }
      try {
        // Operation number 1 matches list(javax.naming.Name,short,boolean).
        call = newCall(1);
        P4ObjectOutput out = call.getOutputStream();
        ((ObjectOutput) out).writeObject(arg0);
        ((DataOutput) out).writeShort(arg1);
        ((DataOutput) out).writeBoolean(arg2);
        invoke(call);
        in = call.getResultStream();
        Object obj = ((ObjectInput) in).readObject();
        try {
          // A plain cast is tried first; narrow is used only when the deserialized object is not
          // directly an instance, for example a stub that must be converted.
          return (ServerNamingEnum) obj;
        } catch (ClassCastException cce) {
          return (ServerNamingEnum) broker.narrow(obj, (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum == null ? (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum = class$("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : class$com$sap$engine$services$jndi$implserver$ServerNamingEnum));
        }
      } catch (RemoteException re) {
        throw re;
      } catch (NamingException ne) {
        throw ne;
      } catch (Exception e) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
          throw ((RuntimeException) e);
        }
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e));
      } finally {
        done(call);
        call.releaseInputStream();
      }
    } catch (Throwable thrown) {
      // The outer catch sends every throwable through rethrow$, so the declared exception types
      // reach the caller without checked wrapping here.
      throw rethrow$(thrown);
    }
  }

  /**
   * Resolves arg0 in this context; the result is narrowed only to Object, so any bound value may
   * come back, including null.
   */
  public Object lookup(javax.naming.Name arg0, short arg1) throws RemoteException, NamingException {
    try {
      Call call = null;
      P4ObjectInput in;
      if (isLocal) {
        if (p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote remoteObj = p4remote.delegate();
        p4remote.checkPermission("lookup(javax.naming.Name,short)");
        try {
          ServerContextInface remoteInterface = (ServerContextInface) remoteObj;
          ReplicateOutputStream replicateOut = getReplicateOutput();
          javax.naming.Name arg = (javax.naming.Name) broker.narrow(replicateWithStreams(getReplicateInput(replicateOut), replicateOut, arg0), (class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name));
          // Narrowing to Object still lets the broker turn a remote reference into a usable stub,
          // even though no cast is needed.
          return broker.narrow(replicate(remoteInterface.lookup(arg, arg1)), (class$java$lang$Object == null ? (class$java$lang$Object = class$("java.lang.Object")) : class$java$lang$Object));
        } catch (ClassCastException cce) {
          // fall back to the reflective invocation below
        } catch (RuntimeException re) {
          broker.log("P4 Call exception: Exception in execute <lookup>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw re;
        } catch (RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <lookup>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw (RemoteException) replicate(re);
        } catch (NamingException ne) {
          broker.log("P4 Call exception: Exception in execute <lookup>", P4ObjectBroker.debug);
          broker.log(ne, P4ObjectBroker.debug);
          throw (NamingException) replicate(ne);
        }
        ReplicateOutputStream replicateoutputstream = getReplicateOutput();
        ReplicateInputStream replicateinputstream = getReplicateInput(replicateoutputstream);
        Object[] params = new Object[2];
        Class[] paramsClasses = new Class[2];
        params[0] = replicateWithStreams(replicateinputstream, replicateoutputstream, arg0);
        params[1] = new Short(arg1);
        paramsClasses[0] = (Class) replicateWithStreams(replicateinputstream, replicateoutputstream, (class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name));
        paramsClasses[1] = (short.class);
        try {
          return broker.narrow(replicate(invokeReflect(remoteObj, "lookup", params, paramsClasses)), (class$java$lang$Object == null ? (class$java$lang$Object = class$("java.lang.Object")) : class$java$lang$Object));
        } catch (NoSuchMethodException e) {
          throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e));
        } catch (IllegalAccessException e) {
          throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e));
        } catch (java.lang.reflect.InvocationTargetException e) {
          Throwable ex = (Throwable) replicate(e.getTargetException());
          if (ex instanceof RemoteException) {
            throw ((RemoteException) ex);
          }
          if (ex instanceof NamingException) {
            throw ((NamingException) ex);
          }
          throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex));
        }
      }
      try {
        // Operation number 2 matches lookup(javax.naming.Name,short).
        call = newCall(2);
        P4ObjectOutput out = call.getOutputStream();
        ((ObjectOutput) out).writeObject(arg0);
        ((DataOutput) out).writeShort(arg1);
        invoke(call);
        in = call.getResultStream();
        Object obj = ((ObjectInput) in).readObject();
        try {
          // Returning Object cannot raise ClassCastException, so the narrow below is never reached
          // on this path.
          return obj;
        } catch (ClassCastException cce) {
          return broker.narrow(obj, (class$java$lang$Object == null ? (class$java$lang$Object = class$("java.lang.Object")) : class$java$lang$Object));
        }
      } catch (RemoteException re) {
        throw re;
      } catch (NamingException ne) {
        throw ne;
      } catch (Exception e) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
          throw ((RuntimeException) e);
        }
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e));
      } finally {
        done(call);
        call.releaseInputStream();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

}
