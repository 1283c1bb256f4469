package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;

public class ServerContextInface_Stub extends com.sap.engine.services.rmi_p4.StubBase implements ServerContextInface {

  /**
   * Class constants are resolved lazily through class$ on first use and cached in these fields. A
   * repeated lookup only re-resolves the same class, which is harmless.
   */
  static java.lang.Class class$java$lang$RuntimeException = null;
  
  static java.lang.Class class$javax$naming$Name = null;
  static java.lang.Class class$com$sap$engine$services$jndi$implserver$ServerNamingEnum = null;
  static java.lang.Class array$Ljava$lang$Object = null;
  static java.lang.Class class$javax$naming$directory$SearchControls = null;
  static java.lang.Class class$java$lang$String = null;
  static java.lang.Class class$javax$naming$directory$Attributes = null;
  static java.lang.Class array$Ljava$lang$String = null;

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
        // releaseInputStream on the next line throws a NullPointerException that replaces the
        // original exception.
        done(p4call);
        p4call.releaseInputStream();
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
        p4call.releaseInputStream();
      }
    } catch (java.lang.Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }
  
}
