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

/**
 * Stub for ServerContextInface
 * 
 * @see com.sap.engine.services.jndi.implserver.ServerContextInface
 */

public class ServerContextInface_Stub extends StubBase implements ServerContextInface {

  /**
   * Cached Class objects, each filled lazily on first use by the class$ helper and reused after
   * that; null means not resolved yet.
   */
  static Class class$java$lang$RuntimeException;
  static Class class$javax$naming$Name;
  static Class class$com$sap$engine$services$jndi$implserver$ServerNamingEnum;
  static Class class$javax$naming$directory$Attributes;
  static Class array$Ljavax$naming$directory$ModificationItem;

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
        P4ObjectOutput p4_out = (P4ObjectOutput)call.getOutputStream();
        // The write order must match the order in which the server reads: the name, then the
        // short, then the boolean.
        p4_out.writeObject(arg0);
        p4_out.writeShort(arg1);
        p4_out.writeBoolean(arg2);
        invoke(call);
        P4ObjectInput p4_in = (P4ObjectInput) call.getResultStream();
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
        call.releaseInputStream();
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
        P4ObjectOutput p4_out = (P4ObjectOutput)call.getOutputStream();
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
        call.releaseInputStream();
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
        P4ObjectOutput p4_out = (P4ObjectOutput)call.getOutputStream();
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
        call.releaseInputStream();
      }
    }
  }

}
