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
import java.util.Properties;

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
      // Runs even when newCall fails, in which case call is still null and nothing is released.
      done(call);
      if (call != null) call.releaseInputStream();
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
        if (call != null) call.releaseInputStream();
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
        if (call != null) call.releaseInputStream();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }



  public com.sap.engine.services.jndi.implserver.ServerNamingEnum search(javax.naming.Name _jacc_a_name, java.lang.String _jacc_a_str, java.lang.Object[] _jacc_a_object_array, javax.naming.directory.SearchControls _jacc_a_search_controls, short _jacc_a_short) throws java.rmi.RemoteException , javax.naming.NamingException { 
    try {
      if (this.isLocal) {
        java.rmi.Remote delegate = null;
        if (this.p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }
        delegate = this.p4remote.delegate();
        // The permission check runs before any argument is replicated, so a refused caller costs
        // no copying. A null p4remote means the local target is gone, and that is reported as
        // NoSuchObjectException.
        this.p4remote.checkPermission("search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)");
        try {
          try {
            ServerContextInface www = null;
            // In-process path. Arguments are replicated before the delegate sees them and the
            // result is replicated before the caller sees it, so neither side shares mutable
            // objects with the other. A ClassCastException here means the delegate does not
            // implement this interface as loaded by this class loader, so the call falls back to
            // reflection below.
            www = (ServerContextInface) delegate;
            ReplicateOutputStream btto1 = getReplicateOutput();
            ReplicateInputStream btti1= getReplicateInput(btto1);
            return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(
              replicate(
                www.search(
                  ((javax.naming.Name) broker.narrow(replicateWithStreams(btti1,btto1,_jacc_a_name),class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")):class$javax$naming$Name)),
                  _jacc_a_str, 
                  ((java.lang.Object[]) broker.narrow(replicateWithStreams(btti1,btto1,_jacc_a_object_array),array$Ljava$lang$Object == null ? (array$Ljava$lang$Object = class$("[Ljava.lang.Object;")):array$Ljava$lang$Object)),
                  ((javax.naming.directory.SearchControls) broker.narrow(replicateWithStreams(btti1,btto1,_jacc_a_search_controls),class$javax$naming$directory$SearchControls == null ? (class$javax$naming$directory$SearchControls = class$("javax.naming.directory.SearchControls")):class$javax$naming$directory$SearchControls)),
                  _jacc_a_short)),                    
              class$com$sap$engine$services$jndi$implserver$ServerNamingEnum == null ? (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum = class$("com.sap.engine.services.jndi.implserver.ServerNamingEnum")):class$com$sap$engine$services$jndi$implserver$ServerNamingEnum);
          } catch (java.lang.ClassCastException zzex) {
            // Reflective fallback. Each argument and each parameter class is replicated through
            // the same stream pair, so the types line up with the delegate's class loader. The
            // String and the short are passed as they are, and Short.TYPE selects the primitive
            // parameter rather than java.lang.Short.
            ReplicateOutputStream btto = getReplicateOutput();
            ReplicateInputStream btti= getReplicateInput(btto);
            java.lang.Object[] btt1 = new java.lang.Object[] { 
              replicateWithStreams(btti,btto,_jacc_a_name),
              _jacc_a_str,
              replicateWithStreams(btti,btto,_jacc_a_object_array),
              replicateWithStreams(btti,btto,_jacc_a_search_controls),
              new java.lang.Short(_jacc_a_short)
            };
            // Parameter types must follow the same order as btt1. Otherwise invokeReflect finds no
            // method and the call fails with p4_0022.
            java.lang.Class[] btt = new java.lang.Class[] { 
              (java.lang.Class) replicateWithStreams(btti,btto,class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")):class$javax$naming$Name),
              class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")):class$java$lang$String,
              (java.lang.Class) replicateWithStreams(btti,btto,array$Ljava$lang$Object == null ? (array$Ljava$lang$Object = class$("[Ljava.lang.Object;")):array$Ljava$lang$Object),
              (java.lang.Class) replicateWithStreams(btti,btto,class$javax$naming$directory$SearchControls == null ? (class$javax$naming$directory$SearchControls = class$("javax.naming.directory.SearchControls")):class$javax$naming$directory$SearchControls),
              Short.TYPE
            };
            try {
              return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(
                replicate(
                  invokeReflect(delegate,
                    "search",
                    btt1,
                    btt)),
                class$com$sap$engine$services$jndi$implserver$ServerNamingEnum == null ? (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum = class$("com.sap.engine.services.jndi.implserver.ServerNamingEnum")):class$com$sap$engine$services$jndi$implserver$ServerNamingEnum);
            } catch (java.lang.NoSuchMethodException zex) {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", zex);
            } catch (java.lang.IllegalAccessException aex) {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", aex);
            } catch (java.lang.reflect.InvocationTargetException iex) {
              // The target exception is replicated back into the caller's class space before its
              // type is tested. Only RemoteException and NamingException pass through as declared
              // exceptions; any other throwable is wrapped as p4_0026.
              java.lang.Throwable zzx = (java.lang.Throwable) replicate(iex.getTargetException());
              if (zzx instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException)zzx;
              }
              if (zzx instanceof javax.naming.NamingException) {
                throw (javax.naming.NamingException)zzx;
              }
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", zzx);
            }
          }
        } catch (java.lang.RuntimeException rex) {
          // Failures on the local path are logged at debug level and rethrown. The checked
          // exceptions are replicated first so the caller receives instances from its own class
          // space.
          broker.log("P4 Call exception: Exception in execute <" + "search" + ">",P4ObjectBroker.debug);
          broker.log(rex,P4ObjectBroker.debug);
          throw rex;
        } catch (java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <" + "search" + ">",P4ObjectBroker.debug);
          broker.log(ex,P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)replicate(ex);
        } catch (javax.naming.NamingException ex) {
          broker.log("P4 Call exception: Exception in execute <" + "search" + ">",P4ObjectBroker.debug);
          broker.log(ex,P4ObjectBroker.debug);
          throw (javax.naming.NamingException)replicate(ex);
        }
      }
      Call p4call = null;
      try {
        p4call = newCall(3);
        // Stream order is the wire contract with the skeleton for call number 3: name, string,
        // object array, search controls, then the short. Reordering or changing a write type
        // breaks decoding on the other side.
        P4ObjectOutput out = p4call.getOutputStream();
        out.writeObject(_jacc_a_name);
        out.writeObject(_jacc_a_str);
        out.writeObject(_jacc_a_object_array);
        out.writeObject(_jacc_a_search_controls);
        out.writeShort(_jacc_a_short);
        invoke(p4call);
        P4ObjectInput in = p4call.getResultStream();
        java.lang.Object ret = in.readObject();
        com.sap.engine.services.jndi.implserver.ServerNamingEnum retcasted = null;
        try {
          // A plain cast works when the result class comes from the caller's loader. Otherwise
          // broker.narrow converts it, for example for a remote reference.
          retcasted = (com.sap.engine.services.jndi.implserver.ServerNamingEnum)ret;
        } catch (java.lang.ClassCastException zzex) {
          retcasted = (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(
            ret,
            class$com$sap$engine$services$jndi$implserver$ServerNamingEnum == null ? (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum = class$("com.sap.engine.services.jndi.implserver.ServerNamingEnum")):class$com$sap$engine$services$jndi$implserver$ServerNamingEnum);
        }
        return retcasted;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (javax.naming.NamingException ex) {
        throw ex;
      } catch (java.lang.Exception tr) {
        // Runtime exceptions are rethrown unchanged. Any other checked exception from marshalling
        // or the transport, such as an IOException, is wrapped as p4_0011.
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException)tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        // The finally block runs even when newCall threw and p4call is still null. In that case
        // there is no input stream to release.
        done(p4call);
        if (p4call != null) p4call.releaseInputStream();
      }
    } catch (java.lang.Throwable undeclared$) {
      // Anything that escapes, including errors, goes through rethrow$. This keeps the method's
      // throws clause limited to RemoteException and NamingException.
      throw rethrow$(undeclared$);
    }
  }

  
  /**
   * Attribute-based search. It follows the same local and remote protocol as the filter search
   * above, but uses call number 4. Only the name and the attributes are replicated; the string
   * array is passed to the delegate as is.
   */
  public com.sap.engine.services.jndi.implserver.ServerNamingEnum search(javax.naming.Name _jacc_a_name, javax.naming.directory.Attributes _jacc_a_attribute, java.lang.String [] _jacc_a_str_array, short _jacc_a_short) throws java.rmi.RemoteException , javax.naming.NamingException { 
    try {
      if (this.isLocal) {
        java.rmi.Remote delegate = null;
        if (this.p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }
        delegate = this.p4remote.delegate();
        this.p4remote.checkPermission("search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)");
        try {
          try {
            ServerContextInface www = null;
            www = (ServerContextInface) delegate;
            ReplicateOutputStream btto1 = getReplicateOutput();
            ReplicateInputStream btti1= getReplicateInput(btto1);
            return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(
              replicate(
                www.search(
                  ((javax.naming.Name) broker.narrow(replicateWithStreams(btti1,btto1,_jacc_a_name),class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")):class$javax$naming$Name)),
                  ((javax.naming.directory.Attributes) broker.narrow(replicateWithStreams(btti1,btto1,_jacc_a_attribute),class$javax$naming$directory$Attributes == null ? (class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes")):class$javax$naming$directory$Attributes)),
                  _jacc_a_str_array, 
                  _jacc_a_short)),                    
              class$com$sap$engine$services$jndi$implserver$ServerNamingEnum == null ? (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum = class$("com.sap.engine.services.jndi.implserver.ServerNamingEnum")):class$com$sap$engine$services$jndi$implserver$ServerNamingEnum);
          } catch (java.lang.ClassCastException zzex) {
            ReplicateOutputStream btto = getReplicateOutput();
            ReplicateInputStream btti= getReplicateInput(btto);
            java.lang.Object[] btt1 = new java.lang.Object[] { 
              replicateWithStreams(btti,btto,_jacc_a_name),
              replicateWithStreams(btti,btto,_jacc_a_attribute),
              _jacc_a_str_array,
              new java.lang.Short(_jacc_a_short)
            };
            // The String[] class is not replicated, because it is resolved by the bootstrap loader
            // and is identical on both sides.
            java.lang.Class[] btt = new java.lang.Class[] { 
              (java.lang.Class) replicateWithStreams(btti,btto,class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")):class$javax$naming$Name),
              (java.lang.Class) replicateWithStreams(btti,btto,class$javax$naming$directory$Attributes == null ? (class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes")):class$javax$naming$directory$Attributes),
              array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")):array$Ljava$lang$String,
              Short.TYPE
            };
            try {
              return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(
                replicate(
                  invokeReflect(delegate,
                    "search",
                    btt1,
                    btt)),
                class$com$sap$engine$services$jndi$implserver$ServerNamingEnum == null ? (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum = class$("com.sap.engine.services.jndi.implserver.ServerNamingEnum")):class$com$sap$engine$services$jndi$implserver$ServerNamingEnum);
            } catch (java.lang.NoSuchMethodException zex) {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", zex);
            } catch (java.lang.IllegalAccessException aex) {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", aex);
            } catch (java.lang.reflect.InvocationTargetException iex) {
              java.lang.Throwable zzx = (java.lang.Throwable) replicate(iex.getTargetException());
              if (zzx instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException)zzx;
              }
              if (zzx instanceof javax.naming.NamingException) {
                throw (javax.naming.NamingException)zzx;
              }
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", zzx);
            }
          }
        } catch (java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <" + "search" + ">",P4ObjectBroker.debug);
          broker.log(rex,P4ObjectBroker.debug);
          throw rex;
        } catch (java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <" + "search" + ">",P4ObjectBroker.debug);
          broker.log(ex,P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)replicate(ex);
        } catch (javax.naming.NamingException ex) {
          broker.log("P4 Call exception: Exception in execute <" + "search" + ">",P4ObjectBroker.debug);
          broker.log(ex,P4ObjectBroker.debug);
          throw (javax.naming.NamingException)replicate(ex);
        }
      }
      Call p4call = null;
      try {
        p4call = newCall(4);
        // Wire order for call number 4 is name, attributes, string array, then the short. It must
        // match the skeleton's read order exactly, and the number 4 must keep naming this overload
        // and not the other search.
        P4ObjectOutput out = p4call.getOutputStream();
        out.writeObject(_jacc_a_name);
        out.writeObject(_jacc_a_attribute);
        out.writeObject(_jacc_a_str_array);
        out.writeShort(_jacc_a_short);
        invoke(p4call);
        P4ObjectInput in = p4call.getResultStream();
        java.lang.Object ret = in.readObject();
        com.sap.engine.services.jndi.implserver.ServerNamingEnum retcasted = null;
        try {
          retcasted = (com.sap.engine.services.jndi.implserver.ServerNamingEnum)ret;
        } catch (java.lang.ClassCastException zzex) {
          retcasted = (com.sap.engine.services.jndi.implserver.ServerNamingEnum) broker.narrow(
            ret,
            class$com$sap$engine$services$jndi$implserver$ServerNamingEnum == null ? (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum = class$("com.sap.engine.services.jndi.implserver.ServerNamingEnum")):class$com$sap$engine$services$jndi$implserver$ServerNamingEnum);
        }
        return retcasted;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (javax.naming.NamingException ex) {
        throw ex;
      } catch (java.lang.Exception tr) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException)tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        done(p4call);
        if (p4call != null) p4call.releaseInputStream();
      }
    } catch (java.lang.Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }


  @Override
  public void close()
    throws
      java.rmi.RemoteException,
      javax.naming.NamingException
    {
      boolean local = isLocal;
      if (local) {
        // A local stub whose p4remote is null has no live target, so the call fails with
        // NoSuchObjectException before the permission check.
        if (this.p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote delegate = this.p4remote.delegate();
        // The permission check runs on every local call with the exact method signature string. It
        // happens before the delegate is touched, so a denied call has no side effects.
        this.p4remote.checkPermission("close()");
      
        try {
          try {
            ServerContextInface dele_Cast = (ServerContextInface) delegate;
            dele_Cast.close
              (
              );
            return;
          }
          catch (final ClassCastException cce) {
            final Object[] params = {
              
              };
            
            final Class<?>[] params_type = {
              
              };
            
              // Invoke delegate
              try {
                invokeReflect(delegate, "close", params, params_type);
                    
                return;
              } 
              catch (final NoSuchMethodException nsme) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
              }
              catch(final IllegalAccessException iae) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              }
              catch(final InvocationTargetException ite) {
                    // Exception inside user code
                    final Throwable kernelException = (Throwable) replicate(ite.getTargetException());
                    if (kernelException instanceof RemoteException) {
                      throw (RemoteException) kernelException;
                    } 
                    else if (kernelException instanceof NamingException) {
                      throw (NamingException) kernelException;
                    } 
                    else {
                      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", kernelException);
                    }
              }
          }
          catch (final RuntimeException re) {
            broker.log("P4 Call exception: Exception in execute <close>", P4ObjectBroker.debug);
            broker.log(re, P4ObjectBroker.debug);
            throw re;
          }
          catch (final RemoteException rex) {
            broker.log("P4 Call exception: Exception in execute <close>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
            throw (RemoteException) replicate(rex);
          }
          catch (final NamingException nex) {
            broker.log("P4 Call exception: Exception in execute <close>", P4ObjectBroker.debug);
            broker.log(nex, P4ObjectBroker.debug);
            throw (NamingException) replicate(nex);
          }
        } 
        finally {}
      }
      else {
      Call _conn_call = null;

      
      try {
        
        // Operation number 5 picks close on the remote side; the numbers 5, 6 and 7 must match the
        // skeleton's dispatch order, and changing one breaks the wire protocol.
        _conn_call = this.newCall(5);

        // The output stream is requested even though close sends no arguments. This call is part
        // of preparing the request before invoke.
        _conn_call.getOutputStream();

        invoke(_conn_call);
        _conn_call.getResultStream();

      } catch (final RemoteException rex) {
        throw rex;
      
      } catch (final NamingException nex) {
        throw nex;
      
      } catch (final Exception tr) {
        // The RuntimeException class is looked up lazily and cached in a static field. Runtime
        // exceptions pass through unchanged, while other checked failures, such as I/O errors,
        // become P4RuntimeException.
        final Class runtimeExceptionClass = (class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException);
        if (runtimeExceptionClass.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } 
        else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // done() always runs, whether the call succeeded or failed, so the connection is given
        // back before the input stream is released.
        done(_conn_call);
        // When newCall throws, _conn_call is still null here and there is nothing to release.
        if (_conn_call != null) _conn_call.releaseInputStream();
      }
    }      
  }


  @Override
  public javax.naming.directory.Attributes getAttributes(final javax.naming.Name name,final short short1)
    throws
      java.rmi.RemoteException,
      javax.naming.NamingException
    {
      boolean local = isLocal;
      if (local) {
        if (this.p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote delegate = this.p4remote.delegate();
        this.p4remote.checkPermission("getAttributes(javax.naming.Name,short)");
      
        try {
          try {
            ServerContextInface dele_Cast = (ServerContextInface) delegate;
            // The Name argument is copied through a replicate stream pair before it reaches the
            // delegate, so a local call keeps by-value semantics and the delegate cannot change
            // the caller's object.
            ReplicateOutputStream replicateOutputStream  =  getReplicateOutput();
            ReplicateInputStream  replicateInputStream   =  getReplicateInput(replicateOutputStream);
        
            // The result is also replicated and then narrowed to Attributes, so the caller gets
            // its own copy, just as a remote caller would.
            return (javax.naming.directory.Attributes) broker.narrow
              (
              replicate(dele_Cast.getAttributes((javax.naming.Name)broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name),short1)),class$javax$naming$directory$Attributes == null ? class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes);
          }
          catch (final ClassCastException cce) {
            // A ClassCastException here means the delegate was loaded by a different class loader.
            // Fresh streams are taken because the cast attempt may have used the earlier ones.
            final ReplicateOutputStream replicateOutputStream  =  getReplicateOutput();
            final ReplicateInputStream  replicateInputStream   =  getReplicateInput(replicateOutputStream);
            // The short is boxed because reflection takes Object arguments. Its declared type
            // stays short.class so the primitive overload is found.
            final Object[] params = {
              replicateWithStreams(replicateInputStream,replicateOutputStream,name),new Short(short1)
              };
            
            // The parameter type for Name is replicated with the same streams as the argument, so
            // the method lookup uses the Name class that is visible to the delegate's loader.
            final Class<?>[] params_type = {
              (Class<?>) replicateWithStreams(replicateInputStream,replicateOutputStream,class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name),short.class
              };
            
              // Invoke delegate
              try {
                return (javax.naming.directory.Attributes) broker.narrow
                  (
                  replicate(invokeReflect(delegate, "getAttributes", params, params_type)),class$javax$naming$directory$Attributes == null ? class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes);
              
              } 
              catch (final NoSuchMethodException nsme) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
              }
              catch(final IllegalAccessException iae) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              }
              catch(final InvocationTargetException ite) {
                    // Exception inside user code
                    final Throwable kernelException = (Throwable) replicate(ite.getTargetException());
                    if (kernelException instanceof RemoteException) {
                      throw (RemoteException) kernelException;
                    } 
                    else if (kernelException instanceof NamingException) {
                      throw (NamingException) kernelException;
                    } 
                    else {
                      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", kernelException);
                    }
              }
          }
          catch (final RuntimeException re) {
            broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
            broker.log(re, P4ObjectBroker.debug);
            throw re;
          }
          catch (final RemoteException rex) {
            broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
            throw (RemoteException) replicate(rex);
          }
          catch (final NamingException nex) {
            broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
            broker.log(nex, P4ObjectBroker.debug);
            throw (NamingException) replicate(nex);
          }
        } 
        finally {}
      }
      else {
      Call _conn_call = null;

      
      try {
        
        _conn_call = this.newCall(6);

        P4ObjectOutput _conn_ostream = _conn_call.getOutputStream();

        
        
        // Arguments are written in declaration order and must be read back in the same order by
        // the skeleton: first the Name object, then the short.
        _conn_ostream.writeObject(name);
        _conn_ostream.writeShort(short1);
        
        invoke(_conn_call);
        P4ObjectInput _conn_istream = _conn_call.getResultStream();

        
        
        Object _conn_invoke_result = _conn_istream.readObject();
        // A plain cast covers the common case. If the result came through another class loader,
        // narrow converts it to this loader's Attributes.
        try  {
          return (javax.naming.directory.Attributes) _conn_invoke_result;
        } catch (ClassCastException e) {
          return (javax.naming.directory.Attributes) broker.narrow(_conn_invoke_result,class$javax$naming$directory$Attributes == null ? class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes);
        }
      } catch (final RemoteException rex) {
        throw rex;
      
      } catch (final NamingException nex) {
        throw nex;
      
      } catch (final Exception tr) {
        final Class runtimeExceptionClass = (class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException);
        if (runtimeExceptionClass.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } 
        else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        done(_conn_call);
        if (_conn_call != null) _conn_call.releaseInputStream();
      }
    }      
  }


  @Override
  public javax.naming.directory.Attributes getAttributes(final javax.naming.Name name,final java.lang.String[] s,final short short2)
    throws
      java.rmi.RemoteException,
      javax.naming.NamingException
    {
      boolean local = isLocal;
      if (local) {
        if (this.p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote delegate = this.p4remote.delegate();
        this.p4remote.checkPermission("getAttributes(javax.naming.Name,java.lang.String[],short)");
      
        try {
          try {
            ServerContextInface dele_Cast = (ServerContextInface) delegate;
            // The String array is passed to the delegate without replication, unlike name, so the
            // delegate and caller share the same array on the local path.
            ReplicateOutputStream replicateOutputStream  =  getReplicateOutput();
            ReplicateInputStream  replicateInputStream   =  getReplicateInput(replicateOutputStream);
        
            return (javax.naming.directory.Attributes) broker.narrow
              (
              replicate(dele_Cast.getAttributes((javax.naming.Name)broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name),s,short2)),class$javax$naming$directory$Attributes == null ? class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes);
          }
          catch (final ClassCastException cce) {
            final ReplicateOutputStream replicateOutputStream  =  getReplicateOutput();
            final ReplicateInputStream  replicateInputStream   =  getReplicateInput(replicateOutputStream);
            final Object[] params = {
              replicateWithStreams(replicateInputStream,replicateOutputStream,name),s,new Short(short2)
              };
            
            // The String[] class is resolved once by its descriptor name and cached in
            // array$Ljava$lang$String. Both this and Name go into the lookup together with
            // short.class.
            final Class<?>[] params_type = {
              (Class<?>) replicateWithStreams(replicateInputStream,replicateOutputStream,class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name),array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;"):array$Ljava$lang$String,short.class
              };
            
              // Invoke delegate
              try {
                return (javax.naming.directory.Attributes) broker.narrow
                  (
                  replicate(invokeReflect(delegate, "getAttributes", params, params_type)),class$javax$naming$directory$Attributes == null ? class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes);
              
              } 
              catch (final NoSuchMethodException nsme) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
              }
              catch(final IllegalAccessException iae) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              }
              catch(final InvocationTargetException ite) {
                    // Exception inside user code
                    final Throwable kernelException = (Throwable) replicate(ite.getTargetException());
                    if (kernelException instanceof RemoteException) {
                      throw (RemoteException) kernelException;
                    } 
                    else if (kernelException instanceof NamingException) {
                      throw (NamingException) kernelException;
                    } 
                    else {
                      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", kernelException);
                    }
              }
          }
          catch (final RuntimeException re) {
            broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
            broker.log(re, P4ObjectBroker.debug);
            throw re;
          }
          catch (final RemoteException rex) {
            broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
            throw (RemoteException) replicate(rex);
          }
          catch (final NamingException nex) {
            broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
            broker.log(nex, P4ObjectBroker.debug);
            throw (NamingException) replicate(nex);
          }
        } 
        finally {}
      }
      else {
      Call _conn_call = null;

      
      try {
        
        _conn_call = this.newCall(7);

        P4ObjectOutput _conn_ostream = _conn_call.getOutputStream();

        
        
        // The write order of Name, then the String array, then the short must match the skeleton;
        // swapping two writeObject calls would still compile but misread the arguments.
        _conn_ostream.writeObject(name);
        _conn_ostream.writeObject(s);
        _conn_ostream.writeShort(short2);
        
        invoke(_conn_call);
        P4ObjectInput _conn_istream = _conn_call.getResultStream();

        
        
        Object _conn_invoke_result = _conn_istream.readObject();
        try  {
          return (javax.naming.directory.Attributes) _conn_invoke_result;
        } catch (ClassCastException e) {
          return (javax.naming.directory.Attributes) broker.narrow(_conn_invoke_result,class$javax$naming$directory$Attributes == null ? class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes);
        }
      } catch (final RemoteException rex) {
        throw rex;
      
      } catch (final NamingException nex) {
        throw nex;
      
      } catch (final Exception tr) {
        final Class runtimeExceptionClass = (class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException);
        if (runtimeExceptionClass.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } 
        else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        done(_conn_call);
        if (_conn_call != null) _conn_call.releaseInputStream();
      }
    }      
  }


   /**
    * Renames name to newName. When the target lives in this VM the delegate is called directly;
    * otherwise the call goes out as operation 8.
    */
   public void rename(Name name, Name newName, short overwrite) throws RemoteException, NamingException {
      if (isLocal) {
         if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
         }
         // The permission check comes after fetching the delegate but before any argument is
         // copied or the delegate is called.
         Remote delegate = p4remote.delegate();
         p4remote.checkPermission("rename(javax.naming.Name,javax.naming.Name,short)");
         try {
            try {
               ServerContextInface ___P4___i = (ServerContextInface) delegate;
               // Both names are copied through one shared output/input stream pair, so the
               // delegate works on copies and never sees the caller's Name objects.
               ReplicateOutputStream ___P4___rpout = getReplicateOutput();
               ReplicateInputStream ___P4___rpin = getReplicateInput(___P4___rpout);
               ___P4___i.rename((javax.naming.Name) broker.narrow(replicateWithStreams(___P4___rpin, ___P4___rpout, name), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name),
                     (javax.naming.Name) broker.narrow(replicateWithStreams(___P4___rpin, ___P4___rpout, newName), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), overwrite);
               return;
            } catch (ClassCastException cce) {
               ReplicateOutputStream ___P4___rpout = getReplicateOutput();
               ReplicateInputStream ___P4___rpin = getReplicateInput(___P4___rpout);
               Object ___P4___args[] = {replicateWithStreams(___P4___rpin, ___P4___rpout, name), replicateWithStreams(___P4___rpin, ___P4___rpout, newName), new Short(overwrite)};
               // The parameter Class objects are copied through the same streams as the arguments,
               // so the lookup uses the Name type from the delegate's side.
               Class ___P4___argTypes[] = {(Class) replicateWithStreams(___P4___rpin, ___P4___rpout, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name),
                     (Class) replicateWithStreams(___P4___rpin, ___P4___rpout, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), Short.TYPE};
               try {
                  invokeReflect(delegate, "rename", ___P4___args, ___P4___argTypes);
                  return;
               } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
               } catch (IllegalAccessException e) {
                  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
               } catch (InvocationTargetException e) {
                  // The target's exception is copied before it is inspected, so the caller gets
                  // its own copy. Only RemoteException and NamingException keep their type;
                  // anything else is wrapped.
                  Throwable ___P4___targetException = (Throwable) replicate(e.getTargetException());
                  if (___P4___targetException instanceof RemoteException) {
                     throw (RemoteException) ___P4___targetException;
                  } else if (___P4___targetException instanceof NamingException) {
                     throw (NamingException) ___P4___targetException;
                  } else {
                     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ___P4___targetException);
                  }
               }
            }
         } catch (RuntimeException e) {
            broker.log("P4 Call exception: Exception in execute <rename>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw e;
         } catch (RemoteException e) {
            broker.log("P4 Call exception: Exception in execute <rename>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw (RemoteException) replicate(e);
         } catch (NamingException e) {
            broker.log("P4 Call exception: Exception in execute <rename>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw (NamingException) replicate(e);
         }
      }
      Call ___P4___call = null;
      try {
         // The operation number and the write order below must match what the remote side reads:
         // name, newName, then overwrite as a short.
         ___P4___call = newCall(8);
         P4ObjectOutput ___P4___out = ___P4___call.getOutputStream();
         ___P4___out.writeObject(name);
         ___P4___out.writeObject(newName);
         ___P4___out.writeShort(overwrite);
         invoke(___P4___call);
         // The result stream is fetched even though nothing is returned.
         ___P4___call.getResultStream();
      } catch (RemoteException e) {
         throw e;
      } catch (NamingException e) {
         throw e;
      } catch (Exception e) {
         // Runtime exceptions from the call pass through unchanged. Any other checked exception is
         // wrapped in a P4RuntimeException.
         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
            throw (RuntimeException) e;
         }
         throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
         done(___P4___call);
         if (___P4___call != null) ___P4___call.releaseInputStream();
      }
   }


   /**
    * Returns the context's name. The local result is copied and narrowed to Name; the remote path
    * uses operation 9 with no arguments.
    */
   public Name getCtxName() throws RemoteException, NamingException {
      try {
         if (isLocal) {
            if (p4remote == null) {
               throw new java.rmi.NoSuchObjectException("");
            }
            Remote delegate = p4remote.delegate();
            p4remote.checkPermission("getCtxName()");
            try {
               try {
                  ServerContextInface ___P4___i = (ServerContextInface) delegate;
                  // The return value is copied so the caller never holds the delegate's own Name
                  // instance.
                  return (javax.naming.Name) broker.narrow(replicate(___P4___i.getCtxName()), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name);
               } catch (ClassCastException cce) {
                  // With no parameters, the reflective lookup needs no copying of Class objects.
                  Object ___P4___args[] = {};
                  Class ___P4___argTypes[] = {};
                  try {
                     return (javax.naming.Name) broker.narrow(replicate(invokeReflect(delegate, "getCtxName", ___P4___args, ___P4___argTypes)), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name);
                  } catch (NoSuchMethodException e) {
                     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                  } catch (IllegalAccessException e) {
                     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
                  } catch (InvocationTargetException e) {
                     Throwable ___P4___targetException = (Throwable) replicate(e.getTargetException());
                     if (___P4___targetException instanceof RemoteException) {
                        throw (RemoteException) ___P4___targetException;
                     } else if (___P4___targetException instanceof NamingException) {
                        throw (NamingException) ___P4___targetException;
                     } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ___P4___targetException);
                     }
                  }
               }
            } catch (RuntimeException e) {
               broker.log("P4 Call exception: Exception in execute <getCtxName>", P4ObjectBroker.debug);
               broker.log(e, P4ObjectBroker.debug);
               throw e;
            } catch (RemoteException e) {
               broker.log("P4 Call exception: Exception in execute <getCtxName>", P4ObjectBroker.debug);
               broker.log(e, P4ObjectBroker.debug);
               throw (RemoteException) replicate(e);
            } catch (NamingException e) {
               broker.log("P4 Call exception: Exception in execute <getCtxName>", P4ObjectBroker.debug);
               broker.log(e, P4ObjectBroker.debug);
               throw (NamingException) replicate(e);
            }
         }
         Call ___P4___call = null;
         try {
            ___P4___call = newCall(9);
            // No arguments are written, but the output stream is still obtained before invoking.
            ___P4___call.getOutputStream();
            invoke(___P4___call);
            P4ObjectInput ___P4___in = ___P4___call.getResultStream();
            Object ___P4___returnValue = ___P4___in.readObject();
            Name ___P4_retr;
            // A plain cast is tried first. Narrowing through the broker is used only when the read
            // object is not directly a Name here.
            try {
               ___P4_retr = (javax.naming.Name) ___P4___returnValue;
            } catch (ClassCastException cce) {
               ___P4_retr = (javax.naming.Name) broker.narrow(___P4___returnValue, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name);
            }
            return ___P4_retr;
         } catch (RemoteException e) {
            throw e;
         } catch (NamingException e) {
            throw e;
         } catch (Exception e) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
               throw (RuntimeException) e;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
         } finally {
            done(___P4___call);
            if (___P4___call != null) ___P4___call.releaseInputStream();
         }
      } catch (Throwable thrown) {
         // passes any throwable on unchanged
         throw rethrow$(thrown);
      }
   }


   /**
    * Binds the serialized object under name. overwrite and checkContext are passed through
    * unchanged; the remote path uses operation 10.
    */
   public void bind(Name name, byte[] anObject, short overwrite, boolean checkContext) throws RemoteException, NamingException {
      if (isLocal) {
         if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
         }
         Remote delegate = p4remote.delegate();
         p4remote.checkPermission("bind(javax.naming.Name,byte[],short,boolean)");
         try {
            try {
               ServerContextInface ___P4___i = (ServerContextInface) delegate;
               ReplicateOutputStream ___P4___rpout = getReplicateOutput();
               ReplicateInputStream ___P4___rpin = getReplicateInput(___P4___rpout);
               // Only the Name is copied. The byte array is handed to the delegate as the same
               // array instance the caller passed.
               ___P4___i.bind((javax.naming.Name) broker.narrow(replicateWithStreams(___P4___rpin, ___P4___rpout, name), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), anObject,
                     overwrite, checkContext);
               return;
            } catch (ClassCastException cce) {
               ReplicateOutputStream ___P4___rpout = getReplicateOutput();
               ReplicateInputStream ___P4___rpin = getReplicateInput(___P4___rpout);
               // Primitives are boxed for reflection. Their Class entries use Short.TYPE and
               // Boolean.TYPE so they match the primitive parameters.
               Object ___P4___args[] = {replicateWithStreams(___P4___rpin, ___P4___rpout, name), anObject, new Short(overwrite), new Boolean(checkContext)};
               // The byte[] parameter type is resolved by its binary name "[B" and is not copied
               // through the streams.
               Class ___P4___argTypes[] = {(Class) replicateWithStreams(___P4___rpin, ___P4___rpout, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name),
                     array$B == null ? (array$B = class$("[B")) : array$B, Short.TYPE, Boolean.TYPE};
               try {
                  invokeReflect(delegate, "bind", ___P4___args, ___P4___argTypes);
                  return;
               } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
               } catch (IllegalAccessException e) {
                  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
               } catch (InvocationTargetException e) {
                  Throwable ___P4___targetException = (Throwable) replicate(e.getTargetException());
                  if (___P4___targetException instanceof RemoteException) {
                     throw (RemoteException) ___P4___targetException;
                  } else if (___P4___targetException instanceof NamingException) {
                     throw (NamingException) ___P4___targetException;
                  } else {
                     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ___P4___targetException);
                  }
               }
            }
         } catch (RuntimeException e) {
            broker.log("P4 Call exception: Exception in execute <bind>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw e;
         } catch (RemoteException e) {
            broker.log("P4 Call exception: Exception in execute <bind>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw (RemoteException) replicate(e);
         } catch (NamingException e) {
            broker.log("P4 Call exception: Exception in execute <bind>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw (NamingException) replicate(e);
         }
      }
      Call ___P4___call = null;
      try {
         // Write order: name, anObject, overwrite as a short, checkContext as a boolean.
         ___P4___call = newCall(10);
         P4ObjectOutput ___P4___out = ___P4___call.getOutputStream();
         ___P4___out.writeObject(name);
         ___P4___out.writeObject(anObject);
         ___P4___out.writeShort(overwrite);
         ___P4___out.writeBoolean(checkContext);
         invoke(___P4___call);
         ___P4___call.getResultStream();
      } catch (RemoteException e) {
         throw e;
      } catch (NamingException e) {
         throw e;
      } catch (Exception e) {
         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
            throw (RuntimeException) e;
         }
         throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
         done(___P4___call);
         if (___P4___call != null) ___P4___call.releaseInputStream();
      }
   }


   /**
    * Same shape as bind, but calls rebind locally and uses operation 11 remotely. The byte array
    * is likewise passed uncopied on the local path.
    */
   public void rebind(Name name, byte[] anObject, short overwrite, boolean checkContext) throws RemoteException, NamingException {
      if (isLocal) {
         if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
         }
         Remote delegate = p4remote.delegate();
         p4remote.checkPermission("rebind(javax.naming.Name,byte[],short,boolean)");
         try {
            try {
               ServerContextInface ___P4___i = (ServerContextInface) delegate;
               ReplicateOutputStream ___P4___rpout = getReplicateOutput();
               ReplicateInputStream ___P4___rpin = getReplicateInput(___P4___rpout);
               ___P4___i.rebind((javax.naming.Name) broker.narrow(replicateWithStreams(___P4___rpin, ___P4___rpout, name), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), anObject,
                     overwrite, checkContext);
               return;
            } catch (ClassCastException cce) {
               ReplicateOutputStream ___P4___rpout = getReplicateOutput();
               ReplicateInputStream ___P4___rpin = getReplicateInput(___P4___rpout);
               Object ___P4___args[] = {replicateWithStreams(___P4___rpin, ___P4___rpout, name), anObject, new Short(overwrite), new Boolean(checkContext)};
               Class ___P4___argTypes[] = {(Class) replicateWithStreams(___P4___rpin, ___P4___rpout, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name),
                     array$B == null ? (array$B = class$("[B")) : array$B, Short.TYPE, Boolean.TYPE};
               try {
                  invokeReflect(delegate, "rebind", ___P4___args, ___P4___argTypes);
                  return;
               } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
               } catch (IllegalAccessException e) {
                  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
               } catch (InvocationTargetException e) {
                  Throwable ___P4___targetException = (Throwable) replicate(e.getTargetException());
                  if (___P4___targetException instanceof RemoteException) {
                     throw (RemoteException) ___P4___targetException;
                  } else if (___P4___targetException instanceof NamingException) {
                     throw (NamingException) ___P4___targetException;
                  } else {
                     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ___P4___targetException);
                  }
               }
            }
         } catch (RuntimeException e) {
            broker.log("P4 Call exception: Exception in execute <rebind>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw e;
         } catch (RemoteException e) {
            broker.log("P4 Call exception: Exception in execute <rebind>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw (RemoteException) replicate(e);
         } catch (NamingException e) {
            broker.log("P4 Call exception: Exception in execute <rebind>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw (NamingException) replicate(e);
         }
      }
      Call ___P4___call = null;
      try {
         // The operation number and argument order must stay in step with the remote side, just as
         // for bind.
         ___P4___call = newCall(11);
         P4ObjectOutput ___P4___out = ___P4___call.getOutputStream();
         ___P4___out.writeObject(name);
         ___P4___out.writeObject(anObject);
         ___P4___out.writeShort(overwrite);
         ___P4___out.writeBoolean(checkContext);
         invoke(___P4___call);
         ___P4___call.getResultStream();
      } catch (RemoteException e) {
         throw e;
      } catch (NamingException e) {
         throw e;
      } catch (Exception e) {
         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
            throw (RuntimeException) e;
         }
         throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
         done(___P4___call);
         if (___P4___call != null) ___P4___call.releaseInputStream();
      }
   }


	public void unbind(javax.naming.Name arg, short flag) throws java.rmi.RemoteException, javax.naming.NamingException {
		// Local part ...
		StubImpl th = this;
		if (th.isLocal) {
			if (th.p4remote != null) {
				Remote remote = th.p4remote.delegate();
				th.p4remote.checkPermission("unbind(javax.naming.Name,short)");
				try {
					try {
						com.sap.engine.services.jndi.implserver.ServerContextInface op = (com.sap.engine.services.jndi.implserver.ServerContextInface) remote;
						ReplicateOutputStream out = getReplicateOutput();
						ReplicateInputStream in = super.getReplicateInput(out);
						// The argument is copied through a fresh replicate output/input pair
						// before the local call, so the callee never shares the caller's Name
						// instance; narrow casts the copy back to javax.naming.Name.
						op.unbind((javax.naming.Name) th.broker.narrow(super.replicateWithStreams(in, out, arg), class$javax$naming$Name == null?class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name), flag);
						return;
				   	} catch (ClassCastException e) {
						ReplicateOutputStream out = getReplicateOutput();
						ReplicateInputStream in = super.getReplicateInput(out);
						Object[] args = new Object[] {super.replicateWithStreams(in, out, arg), new Short(flag)};
						// The parameter Class objects are themselves passed through the same
						// replicate streams, so the lookup uses the types as seen on the
						// delegate's side; short is primitive and needs no copy.
						Class[] par = new Class[] {(Class) super.replicateWithStreams(in, out, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), short.class};
						try {
							super.invokeReflect(remote, "unbind", args, par);
							return;
						} catch(NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				  		} catch(IllegalAccessException iae) {
				  			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				  		} catch(java.lang.reflect.InvocationTargetException ite) {
				  			// The target's exception is replicated before rethrow; only
				  			// RemoteException and NamingException keep their type, anything else
				  			// is wrapped as a P4RuntimeException.
				  			Throwable thr = (Throwable) super.replicate(ite.getTargetException());
				  			if (thr instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)thr;
					else if (thr instanceof  javax.naming.NamingException) throw ( javax.naming.NamingException)thr;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", thr);
				  		}
					}
				} catch (RuntimeException e) {
					th.broker.log("P4 Call exception: Exception in execute <unbind>", P4ObjectBroker.debug);
					th.broker.log(e, P4ObjectBroker.debug);
					throw e;
				} catch (java.rmi.RemoteException e) {
					th.broker.log("P4 Call exception: Exception in execute <unbind>", P4ObjectBroker.debug);
					th.broker.log(e, P4ObjectBroker.debug);
					throw (java.rmi.RemoteException) super.replicate(e);
				} catch (javax.naming.NamingException e) {
					th.broker.log("P4 Call exception: Exception in execute <unbind>", P4ObjectBroker.debug);
					th.broker.log(e, P4ObjectBroker.debug);
					throw (javax.naming.NamingException) super.replicate(e);
				}
			} else throw new java.rmi.NoSuchObjectException("");
		}
		// Marshalling part ...
		Call call = null;
		try {
			// 12 identifies unbind on the remote side; createSubcontext uses 13 and
			// destroySubcontext 14, and these numbers must match the server skeleton.
			call = super.newCall(12);
			P4ObjectOutput out = call.getOutputStream();
			// The write order (name, then flag) must match the order the server reads the
			// arguments.
			out.writeObject(arg);
			out.writeShort(flag);
			super.invoke(call);
			// unbind returns nothing, but the result stream is still fetched to complete the call.
			call.getResultStream();
		} catch (java.rmi.RemoteException e1) { throw e1; 
		} catch (javax.naming.NamingException e2) { throw e2; 
		} catch (Exception ex) {
			// Runtime exceptions pass through unchanged; any other checked exception not declared
			// by the method is wrapped as a P4RuntimeException.
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
		} finally {
			super.done(call);
			// Runs even when newCall threw, so call can still be null here and is then not released.
			if (call != null) call.releaseInputStream();
		}
	}


	// Returns a context stub for the new subcontext; both local and remote results are narrowed to
	// ServerContextInface.
	public com.sap.engine.services.jndi.implserver.ServerContextInface createSubcontext(javax.naming.Name arg, javax.naming.directory.Attributes attrs, short flag) throws java.rmi.RemoteException, javax.naming.NamingException {
		try {
			// Local part ...
			StubImpl th = this;
			if (th.isLocal) {
				if (th.p4remote != null) {
					Remote remote = th.p4remote.delegate();
					th.p4remote.checkPermission("createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)");
					try {
						try {
							com.sap.engine.services.jndi.implserver.ServerContextInface op = (com.sap.engine.services.jndi.implserver.ServerContextInface) remote;
							ReplicateOutputStream out = getReplicateOutput();
							ReplicateInputStream in = super.getReplicateInput(out);
							// The argument copies are made before the call and the returned
							// context is replicated and narrowed, so the caller gets its own
							// reference.
							return (com.sap.engine.services.jndi.implserver.ServerContextInface) th.broker.narrow(super.replicate(op.createSubcontext((javax.naming.Name) th.broker.narrow(super.replicateWithStreams(in, out, arg), class$javax$naming$Name == null?class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name), (javax.naming.directory.Attributes) th.broker.narrow(super.replicateWithStreams(in, out, attrs), class$javax$naming$directory$Attributes == null?class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes), flag)), class$com$sap$engine$services$jndi$implserver$ServerContextInface == null?class$com$sap$engine$services$jndi$implserver$ServerContextInface = class$("com.sap.engine.services.jndi.implserver.ServerContextInface"):class$com$sap$engine$services$jndi$implserver$ServerContextInface);
					   	} catch (ClassCastException e) {
							ReplicateOutputStream out = getReplicateOutput();
							ReplicateInputStream in = super.getReplicateInput(out);
							Object[] args = new Object[] {super.replicateWithStreams(in, out, arg), super.replicateWithStreams(in, out, attrs), new Short(flag)};
							// Parameter types are replicated in the same order as the argument
							// array: Name, Attributes, then the primitive short.
							Class[] par = new Class[] {(Class) super.replicateWithStreams(in, out, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), (Class) super.replicateWithStreams(in, out, class$javax$naming$directory$Attributes == null ? (class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes")) : class$javax$naming$directory$Attributes), short.class};
							try {
								return (com.sap.engine.services.jndi.implserver.ServerContextInface) th.broker.narrow(super.replicate(super.invokeReflect(remote, "createSubcontext", args, par)), class$com$sap$engine$services$jndi$implserver$ServerContextInface == null?class$com$sap$engine$services$jndi$implserver$ServerContextInface = class$("com.sap.engine.services.jndi.implserver.ServerContextInface"):class$com$sap$engine$services$jndi$implserver$ServerContextInface);
							} catch(NoSuchMethodException nsme) {
								throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					  		} catch(IllegalAccessException iae) {
					  			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					  		} catch(java.lang.reflect.InvocationTargetException ite) {
					  			Throwable thr = (Throwable) super.replicate(ite.getTargetException());
					  			if (thr instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)thr;
						else if (thr instanceof  javax.naming.NamingException) throw ( javax.naming.NamingException)thr;
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", thr);
					  		}
						}
					} catch (RuntimeException e) {
						th.broker.log("P4 Call exception: Exception in execute <createSubcontext>", P4ObjectBroker.debug);
						th.broker.log(e, P4ObjectBroker.debug);
						throw e;
					} catch (java.rmi.RemoteException e) {
						th.broker.log("P4 Call exception: Exception in execute <createSubcontext>", P4ObjectBroker.debug);
						th.broker.log(e, P4ObjectBroker.debug);
						throw (java.rmi.RemoteException) super.replicate(e);
					} catch (javax.naming.NamingException e) {
						th.broker.log("P4 Call exception: Exception in execute <createSubcontext>", P4ObjectBroker.debug);
						th.broker.log(e, P4ObjectBroker.debug);
						throw (javax.naming.NamingException) super.replicate(e);
					}
				} else throw new java.rmi.NoSuchObjectException("");
			}
			// Marshalling part ...
			Call call = null;
			try {
				// Arguments are written as name, attributes, then flag, matching operation 13 on
				// the server.
				call = super.newCall(13);
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(arg);
				out.writeObject(attrs);
				out.writeShort(flag);
				super.invoke(call);
				P4ObjectInput in = call.getResultStream();
				Object obj = in.readObject();
				try {
					// A direct cast works when the stream already yields the interface type;
					// otherwise narrow builds a stub for it.
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) obj;
				} catch (ClassCastException e3) {
					// the result may need narrowing to the interface
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) th.broker.narrow(obj, class$com$sap$engine$services$jndi$implserver$ServerContextInface == null ? (class$com$sap$engine$services$jndi$implserver$ServerContextInface = class$("com.sap.engine.services.jndi.implserver.ServerContextInface")) : class$com$sap$engine$services$jndi$implserver$ServerContextInface);
				}
			} catch (java.rmi.RemoteException e1) { throw e1; 
			} catch (javax.naming.NamingException e2) { throw e2; 
			} catch (Exception ex) {
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
			} finally {
				super.done(call);
				if (call != null) call.releaseInputStream();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}


	// Same flow as unbind, with operation number 14.
	public void destroySubcontext(javax.naming.Name arg, short flag) throws java.rmi.RemoteException, javax.naming.NamingException {
		// Local part ...
		StubImpl th = this;
		if (th.isLocal) {
			if (th.p4remote != null) {
				Remote remote = th.p4remote.delegate();
				th.p4remote.checkPermission("destroySubcontext(javax.naming.Name,short)");
				try {
					try {
						com.sap.engine.services.jndi.implserver.ServerContextInface op = (com.sap.engine.services.jndi.implserver.ServerContextInface) remote;
						ReplicateOutputStream out = getReplicateOutput();
						ReplicateInputStream in = super.getReplicateInput(out);
						op.destroySubcontext((javax.naming.Name) th.broker.narrow(super.replicateWithStreams(in, out, arg), class$javax$naming$Name == null?class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name), flag);
						return;
				   	} catch (ClassCastException e) {
						ReplicateOutputStream out = getReplicateOutput();
						ReplicateInputStream in = super.getReplicateInput(out);
						Object[] args = new Object[] {super.replicateWithStreams(in, out, arg), new Short(flag)};
						Class[] par = new Class[] {(Class) super.replicateWithStreams(in, out, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), short.class};
						try {
							super.invokeReflect(remote, "destroySubcontext", args, par);
							return;
						} catch(NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				  		} catch(IllegalAccessException iae) {
				  			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				  		} catch(java.lang.reflect.InvocationTargetException ite) {
				  			Throwable thr = (Throwable) super.replicate(ite.getTargetException());
				  			if (thr instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)thr;
					else if (thr instanceof  javax.naming.NamingException) throw ( javax.naming.NamingException)thr;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", thr);
				  		}
					}
				} catch (RuntimeException e) {
					th.broker.log("P4 Call exception: Exception in execute <destroySubcontext>", P4ObjectBroker.debug);
					th.broker.log(e, P4ObjectBroker.debug);
					throw e;
				} catch (java.rmi.RemoteException e) {
					th.broker.log("P4 Call exception: Exception in execute <destroySubcontext>", P4ObjectBroker.debug);
					th.broker.log(e, P4ObjectBroker.debug);
					throw (java.rmi.RemoteException) super.replicate(e);
				} catch (javax.naming.NamingException e) {
					th.broker.log("P4 Call exception: Exception in execute <destroySubcontext>", P4ObjectBroker.debug);
					th.broker.log(e, P4ObjectBroker.debug);
					throw (javax.naming.NamingException) super.replicate(e);
				}
			} else throw new java.rmi.NoSuchObjectException("");
		}
		// Marshalling part ...
		Call call = null;
		try {
			call = super.newCall(14);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(arg);
			out.writeShort(flag);
			super.invoke(call);
			call.getResultStream();
		} catch (java.rmi.RemoteException e1) { throw e1; 
		} catch (javax.naming.NamingException e2) { throw e2; 
		} catch (Exception ex) {
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
		} finally {
			super.done(call);
			if (call != null) call.releaseInputStream();
		}
	}


  // Stub methods

  public ServerNamingEnum listBindings(    javax.naming.Name arg0, short arg1, boolean arg2) 
    throws java.rmi.RemoteException, javax.naming.NamingException {
    if (isLocal) {
      // A local stub whose remote object is gone behaves like a remote call to an object that no
      // longer exists.
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote rem = ((StubImpl)this).p4remote.delegate();
      ((StubImpl)this).p4remote.checkPermission("listBindings(javax.naming.Name,short,boolean)");
      try {
        try {
          // Fast path: call the delegate directly through the interface. The cast fails when the
          // delegate's ServerContextInface was loaded by a different class loader, which sends
          // control to the reflective path below.
          ServerContextInface remote = (ServerContextInface)rem;           ReplicateOutputStream out0 = getReplicateOutput();
          ReplicateInputStream in0 = getReplicateInput(out0);
          // Arguments and the result are passed through replicate, so the caller and the delegate
          // never share the same mutable object. The result is narrowed to ServerNamingEnum so it
          // matches the caller's view of the type.
          return (ServerNamingEnum) broker.narrow(replicate(remote.listBindings((javax.naming.Name)broker.narrow(replicateWithStreams(in0, out0, arg0), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), arg1, arg2)), class$com$sap$engine$services$jndi$implserver$ServerNamingEnum == null ? (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum = class$("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : class$com$sap$engine$services$jndi$implserver$ServerNamingEnum);
        } catch (ClassCastException miscc) {
          // Reflective fallback, which does not depend on the caller's interface type. It uses a
          // fresh pair of replicate streams rather than out0 and in0.
          ReplicateOutputStream out1 = getReplicateOutput();
          // The parameter Class objects for non-primitive types are also replicated so they
          // resolve on the delegate's side. The primitives short and boolean are boxed and use
          // their primitive class literals.
          ReplicateInputStream in1 = getReplicateInput(out1);           Object[] params = new Object[3];           params[0] = replicateWithStreams(in1, out1, arg0);           params[1] = new Short(arg1);           params[2] = new Boolean(arg2);           Class[] classes = new Class[3];           classes[0] = (Class)replicateWithStreams(in1, out1, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name);           classes[1] = short.class;           classes[2] = boolean.class;           try {
            return (ServerNamingEnum) broker.narrow(replicate(invokeReflect(rem, "listBindings", params, classes)), class$com$sap$engine$services$jndi$implserver$ServerNamingEnum == null ? (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum = class$("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : class$com$sap$engine$services$jndi$implserver$ServerNamingEnum);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The callee's own exception is unwrapped from InvocationTargetException and
            // replicated. Declared checked types are rethrown as they are, and anything else is
            // wrapped in a P4RuntimeException.
            Throwable exc = (Throwable)replicate(ite.getTargetException());
            if (exc instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)exc;
            if (exc instanceof javax.naming.NamingException)
              throw (javax.naming.NamingException)exc;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
          }
        } catch (RuntimeException e) {
          // Failures are logged at debug level and then rethrown. Checked exceptions are
          // replicated first so the caller gets its own copy.
          broker.log("P4 Call exception: Exception in execute <listBindings>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw e;
        } catch (java.rmi.RemoteException e) {
          broker.log("P4 Call exception: Exception in execute <listBindings>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(e);
        } catch (javax.naming.NamingException e) {
          broker.log("P4 Call exception: Exception in execute <listBindings>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw (javax.naming.NamingException) replicate(e);
        }
      } catch (Throwable ppp) {
        // Rethrows everything unchanged; the declared throws clause of the method still limits
        // what callers see.
        throw ppp;
      }
    } else {
      Call call = null;
      try {
        // Remote path. The operation number 15 identifies listBindings on the wire, and the server
        // side must map the same number to the same method.
        call = newCall(15);
        P4ObjectOutput p4_out = call.getOutputStream();
        // The write order must match the order in which the server reads: the name, then the
        // short, then the boolean.
        p4_out.writeObject(arg0);
        p4_out.writeShort(arg1);
        p4_out.writeBoolean(arg2);
        invoke(call);
        P4ObjectInput p4_in = call.getResultStream();
        Object obj = p4_in.readObject();
        try {
          // A plain cast is tried first. If the deserialized object is not directly a
          // ServerNamingEnum, the broker narrows it instead.
          return (ServerNamingEnum) obj;
        } catch(java.lang.ClassCastException exc) {
          return (ServerNamingEnum) (broker.narrow(obj, class$com$sap$engine$services$jndi$implserver$ServerNamingEnum == null ? (class$com$sap$engine$services$jndi$implserver$ServerNamingEnum = class$("com.sap.engine.services.jndi.implserver.ServerNamingEnum")) : class$com$sap$engine$services$jndi$implserver$ServerNamingEnum));
        }
      } catch (java.rmi.RemoteException wex) {
        throw wex;
      } catch (javax.naming.NamingException wex) {
        throw wex;
      } catch (Exception ex) {
        // Unchecked exceptions pass through unchanged. Any other checked exception that is not
        // declared is wrapped in a P4RuntimeException with code p4_0011.
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
          throw (RuntimeException)ex;
        else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        // Always ends the call and releases the result stream, whether the call returned normally
        // or threw.
        done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Applies a list of modifications to the entry at the given name. Uses the same local and remote
   * dispatch as listBindings.
   */
  public void modifyAttributes(    javax.naming.Name arg0, javax.naming.directory.ModificationItem[] arg1, short arg2) 
    throws java.rmi.RemoteException, javax.naming.directory.AttributeModificationException, javax.naming.NamingException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote rem = ((StubImpl)this).p4remote.delegate();
      ((StubImpl)this).p4remote.checkPermission("modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)");
      try {
        try {
          // Fast path with replicated arguments. The ModificationItem array is narrowed against
          // the array class so the array type is kept.
          ServerContextInface remote = (ServerContextInface)rem;           ReplicateOutputStream out0 = getReplicateOutput();
          ReplicateInputStream in0 = getReplicateInput(out0);
          remote.modifyAttributes((javax.naming.Name)broker.narrow(replicateWithStreams(in0, out0, arg0), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), (javax.naming.directory.ModificationItem[])broker.narrow(replicateWithStreams(in0, out0, arg1), array$Ljavax$naming$directory$ModificationItem == null ? (array$Ljavax$naming$directory$ModificationItem = class$("[Ljavax.naming.directory.ModificationItem;")) : array$Ljavax$naming$directory$ModificationItem), arg2);
        } catch (ClassCastException miscc) {
          ReplicateOutputStream out1 = getReplicateOutput();
          // For the reflective lookup, the array class is replicated together with the Name class.
          ReplicateInputStream in1 = getReplicateInput(out1);           Object[] params = new Object[3];           params[0] = replicateWithStreams(in1, out1, arg0);           params[1] = replicateWithStreams(in1, out1, arg1);           params[2] = new Short(arg2);           Class[] classes = new Class[3];           classes[0] = (Class)replicateWithStreams(in1, out1, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name);           classes[1] = (Class)replicateWithStreams(in1, out1, array$Ljavax$naming$directory$ModificationItem == null ? (array$Ljavax$naming$directory$ModificationItem = class$("[Ljavax.naming.directory.ModificationItem;")) : array$Ljavax$naming$directory$ModificationItem);           classes[2] = short.class;           try {
            invokeReflect(rem, "modifyAttributes", params, classes);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable exc = (Throwable)replicate(ite.getTargetException());
            if (exc instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)exc;
            // AttributeModificationException is tested before NamingException because it is a
            // subclass of NamingException; reversing the order would lose the more specific type.
            if (exc instanceof javax.naming.directory.AttributeModificationException)
              throw (javax.naming.directory.AttributeModificationException)exc;
            if (exc instanceof javax.naming.NamingException)
              throw (javax.naming.NamingException)exc;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
          }
        } catch (RuntimeException e) {
          broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw e;
        } catch (java.rmi.RemoteException e) {
          broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(e);
        } catch (javax.naming.directory.AttributeModificationException e) {
          broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw (javax.naming.directory.AttributeModificationException) replicate(e);
        } catch (javax.naming.NamingException e) {
          broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw (javax.naming.NamingException) replicate(e);
        }
      } catch (Throwable ppp) {
        throw ppp;
      }
    } else {
      Call call = null;
      try {
        // Operation number 16 must match the server's mapping for this overload.
        call = newCall(16);
        P4ObjectOutput p4_out = call.getOutputStream();
        p4_out.writeObject(arg0);
        // Arguments are written in declaration order: the name, the modification array, then the
        // short.
        p4_out.writeObject(arg1);
        p4_out.writeShort(arg2);
        invoke(call);
        // There is no return value. The result stream is still obtained so that a server-side
        // exception can surface before done is called.
        call.getResultStream();
      } catch (java.rmi.RemoteException wex) {
        throw wex;
      } catch (javax.naming.directory.AttributeModificationException wex) {
        throw wex;
      } catch (javax.naming.NamingException wex) {
        throw wex;
      } catch (Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
          throw (RuntimeException)ex;
        else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Applies a single modification operation, given as an int, to a whole Attributes set at the
   * name. This is a separate overload from the array form, with its own operation number.
   */
  public void modifyAttributes(    javax.naming.Name arg0, int arg1, javax.naming.directory.Attributes arg2, short arg3) 
    throws java.rmi.RemoteException, javax.naming.directory.AttributeModificationException, javax.naming.NamingException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote rem = ((StubImpl)this).p4remote.delegate();
      ((StubImpl)this).p4remote.checkPermission("modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)");
      try {
        try {
          ServerContextInface remote = (ServerContextInface)rem;           ReplicateOutputStream out0 = getReplicateOutput();
          ReplicateInputStream in0 = getReplicateInput(out0);
          // The int operation code and the short flag are primitives and need no replication. Only
          // the Name and the Attributes are copied.
          remote.modifyAttributes((javax.naming.Name)broker.narrow(replicateWithStreams(in0, out0, arg0), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), arg1, (javax.naming.directory.Attributes)broker.narrow(replicateWithStreams(in0, out0, arg2), class$javax$naming$directory$Attributes == null ? (class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes")) : class$javax$naming$directory$Attributes), arg3);
        } catch (ClassCastException miscc) {
          ReplicateOutputStream out1 = getReplicateOutput();
          // params and classes must line up index by index with the overload's signature: Name,
          // int, Attributes, short.
          ReplicateInputStream in1 = getReplicateInput(out1);           Object[] params = new Object[4];           params[0] = replicateWithStreams(in1, out1, arg0);           params[1] = new Integer(arg1);           params[2] = replicateWithStreams(in1, out1, arg2);           params[3] = new Short(arg3);           Class[] classes = new Class[4];           classes[0] = (Class)replicateWithStreams(in1, out1, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name);           classes[1] = int.class;           classes[2] = (Class)replicateWithStreams(in1, out1, class$javax$naming$directory$Attributes == null ? (class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes")) : class$javax$naming$directory$Attributes);           classes[3] = short.class;           try {
            invokeReflect(rem, "modifyAttributes", params, classes);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable exc = (Throwable)replicate(ite.getTargetException());
            if (exc instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)exc;
            if (exc instanceof javax.naming.directory.AttributeModificationException)
              throw (javax.naming.directory.AttributeModificationException)exc;
            if (exc instanceof javax.naming.NamingException)
              throw (javax.naming.NamingException)exc;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
          }
        } catch (RuntimeException e) {
          broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw e;
        } catch (java.rmi.RemoteException e) {
          broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(e);
        } catch (javax.naming.directory.AttributeModificationException e) {
          broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw (javax.naming.directory.AttributeModificationException) replicate(e);
        } catch (javax.naming.NamingException e) {
          broker.log("P4 Call exception: Exception in execute <modifyAttributes>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw (javax.naming.NamingException) replicate(e);
        }
      } catch (Throwable ppp) {
        throw ppp;
      }
    } else {
      Call call = null;
      try {
        // Operation number 17 must match the server's mapping for this overload.
        call = newCall(17);
        P4ObjectOutput p4_out = call.getOutputStream();
        p4_out.writeObject(arg0);
        // The int is written between the two objects, matching the server's read order.
        p4_out.writeInt(arg1);
        p4_out.writeObject(arg2);
        p4_out.writeShort(arg3);
        invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException wex) {
        throw wex;
      } catch (javax.naming.directory.AttributeModificationException wex) {
        throw wex;
      } catch (javax.naming.NamingException wex) {
        throw wex;
      } catch (Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
          throw (RuntimeException)ex;
        else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }

	
	/**
	 * Returns the environment Properties for the given short argument. It follows the same
	 * local-then-remote pattern as the other methods here.
	 */
	public Properties getEnvironment(short pass0) throws java.rmi.RemoteException,javax.naming.NamingException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			} else {
				Remote mye0 = p4remote.delegate();
				// The permission check runs before any call to the delegate. A denied check
				// therefore stops the call before the delegate runs.
				p4remote.checkPermission("getEnvironment(short)");
				try {
					ServerContextInface myinst = (ServerContextInface) mye0;
					// On the local path the result goes through replicate and then narrow, so the
					// caller gets the value handled the same way as a value read off the wire.
					return (Properties) broker.narrow(replicate(myinst.getEnvironment(pass0)), class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
				} catch (ClassCastException myexc) {
					// the delegate does not implement the interface here, so call it by reflection
					Object[] args = { new Short(pass0)};
					// short.class, not Short.class, so that reflection finds the method taking a
					// primitive short. The Short in args is unwrapped when invoked.
					Class[] myclss = { short.class};
					try {
						return (Properties) broker.narrow(replicate(invokeReflect(mye0, "getEnvironment", args, myclss)), class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
					} catch (NoSuchMethodException myexc1) {
						// A missing method is reported as p4_0022 and an inaccessible one as
						// p4_0024. Both are unchecked P4RuntimeException.
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", myexc1);
						throw myinternal;
					} catch (IllegalAccessException myexc2) {
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", myexc2);
						throw myinternal;
					} catch (java.lang.reflect.InvocationTargetException myexc3) {
						// The delegate's own exception is unwrapped and replicated.
						// RemoteException and NamingException are rethrown as declared; anything
						// else is wrapped as p4_0026.
						Throwable mycontainException = (Throwable) replicate(myexc3.getTargetException());
						if (mycontainException instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) mycontainException;
						}
						if (mycontainException instanceof javax.naming.NamingException) {
							throw (javax.naming.NamingException) mycontainException;
						}
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", mycontainException);
						throw myinternal;
					}
				} catch (java.lang.RuntimeException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <getEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw myresumeExc;
				} catch (RemoteException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <getEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					// Checked exceptions from the delegate are replicated before being rethrown.
					// RuntimeExceptions are rethrown unchanged.
					throw (RemoteException) replicate(myresumeExc);
				} catch (NamingException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <getEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw (NamingException) replicate(myresumeExc);
				}
			}
		}	
				
		// Remote path. mycall stays null until newCall succeeds.
		Call mycall = null;
		try {
			// Each method uses its own number: 18 here, 19 and 20 below. Changing a number or
			// reusing one would send the call to a different method.
			mycall = newCall(18);
			P4ObjectOutput myobjectOut = mycall.getOutputStream();
			// Arguments are written in parameter order. For this method that is just the one
			// short.
			myobjectOut.writeShort(pass0);
			invoke(mycall);
			P4ObjectInput myobjectIn = mycall.getResultStream();
			Object myresult = myobjectIn.readObject();
			try {
				// A direct cast is tried first. narrow runs only when the object read back is not
				// already a Properties.
				return (Properties) myresult;
			} catch (ClassCastException myexc) {
				return (Properties) broker.narrow(myresult, class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
			}

		} catch (RemoteException myexc) {
			throw myexc;
		} catch (NamingException myexc) {
			throw myexc;
		} catch (Exception myexc) {
			// A checked exception that is not RemoteException or NamingException is wrapped as
			// p4_0011. A RuntimeException passes through unchanged.
			if (!(class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(myexc.getClass())) {
				P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", myexc);
				throw myinternal;
			} 
			throw (RuntimeException) myexc;			
		} finally {
			// The call is finished and its input stream released on every exit, including a normal
			// return.
			done(mycall);
			if (mycall != null) mycall.releaseInputStream();
		}
	}

	
	/**
	 * Removes the named entry, selected by the short argument, and returns a String result.
	 */
	public String removeFromEnvironment(String pass0, short pass1) throws RemoteException ,NamingException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			} else {
				Remote mye0 = p4remote.delegate();
				p4remote.checkPermission("removeFromEnvironment(java.lang.String,short)");
				try {
					ServerContextInface myinst = (ServerContextInface) mye0;
					// Unlike getEnvironment, the local result is returned as is, without replicate
					// or narrow.
					return myinst.removeFromEnvironment(pass0, pass1);
				} catch (java.lang.ClassCastException myexc) {
					Object[] args = { pass0, new Short(pass1)};
					// The parameter types must match the target signature exactly (String, short),
					// or invokeReflect fails with p4_0022.
					Class[] myclss = { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, short.class};
					try {
						return (String) invokeReflect(mye0, "removeFromEnvironment", args, myclss);
					} catch (NoSuchMethodException myexc1) {
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", myexc1);
						throw myinternal;
					} catch (IllegalAccessException myexc2) {
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", myexc2);
						throw myinternal;
					} catch (java.lang.reflect.InvocationTargetException myexc3) {
						Throwable mycontainException = (Throwable) replicate(myexc3.getTargetException());
						if (mycontainException instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) mycontainException;
						}
						if (mycontainException instanceof javax.naming.NamingException) {
							throw (javax.naming.NamingException) mycontainException;
						}
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", mycontainException);
						throw myinternal;
					}
				} catch (java.lang.RuntimeException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <removeFromEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw myresumeExc;
				} catch (java.rmi.RemoteException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <removeFromEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw (RemoteException) replicate(myresumeExc);
				} catch (javax.naming.NamingException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <removeFromEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw (NamingException) replicate(myresumeExc);
				}
			}
		}	
				
		Call mycall = null;
		try {
			// Call number 19 identifies removeFromEnvironment on the remote side.
			mycall = newCall(19);
			P4ObjectOutput myobjectOut = mycall.getOutputStream();
			// The String is written before the short. The order must stay the same as the
			// parameter order.
			myobjectOut.writeObject(pass0);
			myobjectOut.writeShort(pass1);
			invoke(mycall);
			P4ObjectInput myobjectIn = mycall.getResultStream();
			Object myresult = myobjectIn.readObject();
			try {
				// Falls back to narrow only when the result is not a String. A null result casts
				// directly and is returned as null.
				return (String) myresult;
			} catch (ClassCastException myexc) {
				return (String) broker.narrow(myresult, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
			}
		} catch (RemoteException myexc) {
			throw myexc;
		} catch (NamingException myexc) {
			throw myexc;
		} catch (Exception myexc) {
			if (!(class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(myexc.getClass())) {
				P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", myexc);
				throw myinternal;
			} 
			throw (RuntimeException) myexc;			
		} finally {
			done(mycall);
			if (mycall != null) mycall.releaseInputStream();
		}
	}

	
	/**
	 * Adds a name/value pair, selected by the short argument, and returns a String result.
	 */
	public String addToEnvironment(String pass0, String pass1, short pass2) throws java.rmi.RemoteException,javax.naming.NamingException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			} else {
				Remote mye0 = p4remote.delegate();
				p4remote.checkPermission("addToEnvironment(java.lang.String,java.lang.String,short)");
				try {
					ServerContextInface myinst = (ServerContextInface) mye0;
					// As in removeFromEnvironment, the local result is not replicated.
					return myinst.addToEnvironment(pass0, pass1, pass2);
				} catch (java.lang.ClassCastException myexc) {
					Object[] args = { pass0, pass1, new Short(pass2)};
					// Two String entries and then short.class, matching the (String, String,
					// short) signature looked up by reflection.
					Class[] myclss = { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, short.class};
					try {
						return (String) invokeReflect(mye0, "addToEnvironment", args, myclss);
					} catch (NoSuchMethodException myexc1) {
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", myexc1);
						throw myinternal;
					} catch (IllegalAccessException myexc2) {
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", myexc2);
						throw myinternal;
					} catch (java.lang.reflect.InvocationTargetException myexc3) {
						Throwable mycontainException = (Throwable) replicate(myexc3.getTargetException());
						if (mycontainException instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) mycontainException;
						}
						if (mycontainException instanceof javax.naming.NamingException) {
							throw (javax.naming.NamingException) mycontainException;
						}
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", mycontainException);
						throw myinternal;
					}
				} catch (java.lang.RuntimeException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <addToEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw myresumeExc;
				} catch (RemoteException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <addToEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw (RemoteException) replicate(myresumeExc);
				} catch (NamingException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <addToEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw (NamingException) replicate(myresumeExc);
				}
			}
		}	
				
		Call mycall = null;
		try {
			// Call number 20 identifies addToEnvironment on the remote side.
			mycall = newCall(20);
			P4ObjectOutput myobjectOut = mycall.getOutputStream();
			// The arguments are written as name, value, then the short. The order must stay the
			// same as the parameter order.
			myobjectOut.writeObject(pass0);
			myobjectOut.writeObject(pass1);
			myobjectOut.writeShort(pass2);
			invoke(mycall);
			P4ObjectInput myobjectIn = mycall.getResultStream();
			Object myresult = myobjectIn.readObject();
			try {
				return (String) myresult;
			} catch (ClassCastException myexc) {
				return (String) broker.narrow(myresult, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
			}
		} catch (RemoteException myexc) {
			throw myexc;
		} catch (NamingException myexc) {
			throw myexc;
		} catch (Exception myexc) {
			if (!(class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(myexc.getClass())) {
				P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", myexc);
				throw myinternal;
			} 
			throw (RuntimeException) myexc;			
		} finally {
			done(mycall);
			if (mycall != null) mycall.releaseInputStream();
		}
	}


  /**
   * Returns the target's answer; locally by direct call or reflection, remotely as one boolean
   * read back from the P4 result stream of operation 21.
   */
  public boolean targetMustExist() throws RemoteException, NamingException {
    Object o = null;
    if(isLocal){
      // A local stub whose p4remote is null has no object behind it, so the call fails at once
      // with NoSuchObjectException instead of going over P4.
      if(p4remote == null){
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote srcObject = p4remote.delegate();
      // The permission check runs before the direct call and before the reflective fallback, so
      // both local paths pass through it.
      p4remote.checkPermission("targetMustExist()");
      try{
        ServerContextInface Delegate = (ServerContextInface)srcObject;
        // A ClassCastException here means the delegate implements a ServerContextInface loaded by
        // another class loader; the call is then retried by name through reflection.
        return Delegate.targetMustExist();}catch(ClassCastException ex){
        Object params[] = {};
        Class ParamTypes[] = {};
        try{
          // With no parameters both arrays are empty; the reflective result comes back boxed, so
          // it is unboxed to match the boolean return type.
          return ((Boolean)invokeReflect(srcObject, "targetMustExist", params, ParamTypes)).booleanValue();}catch(java.lang.NoSuchMethodException ex1){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        }catch(java.lang.IllegalAccessException ex2){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        }catch(java.lang.reflect.InvocationTargetException ex3){
          // The target's own exception is replicated before rethrowing, so checked RemoteException
          // and NamingException reach the caller unwrapped and anything else becomes a
          // P4RuntimeException.
          Throwable rException = (Throwable) replicate(ex3.getTargetException());
          if(rException instanceof java.rmi.RemoteException){throw (java.rmi.RemoteException) rException;}
          if(rException instanceof javax.naming.NamingException){throw (javax.naming.NamingException) rException;}
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", rException);
        }
      }catch(RuntimeException exc){
        broker.log("P4 Call exception: Exception in execute <targetMustExist>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw exc;
      }catch(java.rmi.RemoteException exc){
        broker.log("P4 Call exception: Exception in execute <targetMustExist>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // Checked exceptions from the direct call are replicated before rethrowing, as on the
        // reflective path; runtime exceptions are rethrown as they are.
        throw (java.rmi.RemoteException) replicate(exc);
      }catch(javax.naming.NamingException exc){
        broker.log("P4 Call exception: Exception in execute <targetMustExist>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (javax.naming.NamingException) replicate(exc);
      }
    }// end of is local
    // Remote path: the operation number passed to newCall selects the server-side method, so 21,
    // 22 and 23 must stay matched with the skeleton's numbering.
    Call c = null;
    try {
      boolean _result;
      c = newCall(21);
      c.getOutputStream();
      invoke(c);
      P4ObjectInput in = c.getResultStream();
      _result = in.readBoolean();
      return _result;
    }catch(java.rmi.RemoteException rrex){
      throw rrex;
    }catch(javax.naming.NamingException rrex){
      throw rrex;
    }catch(Exception ex){
      // RuntimeExceptions pass through unchanged; any other checked exception not declared by the
      // method is wrapped so the signature holds.
      if(RuntimeException.class.isAssignableFrom(ex.getClass())){
        throw (RuntimeException) ex;
      }else{
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    }finally{
      // This runs on every exit; if newCall itself threw, c is still null here.
      done(c);
      if (c != null) c.releaseInputStream();
    }
  }


  /**
   * Sends context, operation and add to the target; the call returns nothing.
   */
  public void allowOperation(String context, String operation, boolean add) throws RemoteException, NamingException {
    Object o = null;
    if(isLocal){
      if(p4remote == null){
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote srcObject = p4remote.delegate();
      p4remote.checkPermission("allowOperation(java.lang.String,java.lang.String,boolean)");
      try{
        ServerContextInface Delegate = (ServerContextInface)srcObject;
        Delegate.allowOperation(context, operation, add);
        return;
      }catch(ClassCastException ex){
        // The boolean is boxed for reflection while the type array keeps the primitive
        // boolean.class, so the method is looked up by its declared signature.
        Object params[] = {context, operation, new Boolean(add)};
        Class ParamTypes[] = {String.class, String.class, boolean.class};
        try{
          invokeReflect(srcObject, "allowOperation", params, ParamTypes);
          return;}catch(java.lang.NoSuchMethodException ex1){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        }catch(java.lang.IllegalAccessException ex2){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        }catch(java.lang.reflect.InvocationTargetException ex3){
          Throwable rException = (Throwable) replicate(ex3.getTargetException());
          if(rException instanceof java.rmi.RemoteException){throw (java.rmi.RemoteException) rException;}
          if(rException instanceof javax.naming.NamingException){throw (javax.naming.NamingException) rException;}
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", rException);
        }
      }catch(RuntimeException exc){
        broker.log("P4 Call exception: Exception in execute <allowOperation>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw exc;
      }catch(java.rmi.RemoteException exc){
        broker.log("P4 Call exception: Exception in execute <allowOperation>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(exc);
      }catch(javax.naming.NamingException exc){
        broker.log("P4 Call exception: Exception in execute <allowOperation>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (javax.naming.NamingException) replicate(exc);
      }
    }// end of is local
    Call c = null;
    try {
      c = newCall(22);
      P4ObjectOutput io = c.getOutputStream();
      // The write order context, operation, add is the wire format; the server reads the arguments
      // back in this same order.
      io.writeObject(context);
      io.writeObject(operation);
      io.writeBoolean(add);
      invoke(c);
      // The result stream is opened even though nothing is read, so the call's reply is received
      // and any remote exception is raised before returning.
      c.getResultStream();
    }catch(java.rmi.RemoteException rrex){
      throw rrex;
    }catch(javax.naming.NamingException rrex){
      throw rrex;
    }catch(Exception ex){
      if(RuntimeException.class.isAssignableFrom(ex.getClass())){
        throw (RuntimeException) ex;
      }else{
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    }finally{
      done(c);
      if (c != null) c.releaseInputStream();
    }
  }


  /**
   * Same shape as allowOperation, under its own operation number and permission string.
   */
  public void denyOperation(String context, String operation, boolean add) throws RemoteException, NamingException {
    Object o = null;
    if(isLocal){
      if(p4remote == null){
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote srcObject = p4remote.delegate();
      p4remote.checkPermission("denyOperation(java.lang.String,java.lang.String,boolean)");
      try{
        ServerContextInface Delegate = (ServerContextInface)srcObject;
        Delegate.denyOperation(context, operation, add);
        return;
      }catch(ClassCastException ex){
        Object params[] = {context, operation, new Boolean(add)};
        Class ParamTypes[] = {String.class, String.class, boolean.class};
        try{
          invokeReflect(srcObject, "denyOperation", params, ParamTypes);
          return;}catch(java.lang.NoSuchMethodException ex1){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        }catch(java.lang.IllegalAccessException ex2){
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        }catch(java.lang.reflect.InvocationTargetException ex3){
          Throwable rException = (Throwable) replicate(ex3.getTargetException());
          if(rException instanceof java.rmi.RemoteException){throw (java.rmi.RemoteException) rException;}
          if(rException instanceof javax.naming.NamingException){throw (javax.naming.NamingException) rException;}
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", rException);
        }
      }catch(RuntimeException exc){
        broker.log("P4 Call exception: Exception in execute <denyOperation>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw exc;
      }catch(java.rmi.RemoteException exc){
        broker.log("P4 Call exception: Exception in execute <denyOperation>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(exc);
      }catch(javax.naming.NamingException exc){
        broker.log("P4 Call exception: Exception in execute <denyOperation>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(exc, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (javax.naming.NamingException) replicate(exc);
      }
    }// end of is local
    Call c = null;
    try {
      c = newCall(23);
      P4ObjectOutput io = c.getOutputStream();
      io.writeObject(context);
      io.writeObject(operation);
      io.writeBoolean(add);
      invoke(c);
      c.getResultStream();
    }catch(java.rmi.RemoteException rrex){
      throw rrex;
    }catch(javax.naming.NamingException rrex){
      throw rrex;
    }catch(Exception ex){
      if(RuntimeException.class.isAssignableFrom(ex.getClass())){
        throw (RuntimeException) ex;
      }else{
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    }finally{
      done(c);
      if (c != null) c.releaseInputStream();
    }
  }

  /**
   * The class of the name, for the class fields above.
   */
  static Class class$(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Throws the throwable as it is, so that a method's declared exceptions reach its caller
   * unwrapped; the return type only lets the callers write "throw rethrow$(t)".
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
    throw (T) t;
  }
}
