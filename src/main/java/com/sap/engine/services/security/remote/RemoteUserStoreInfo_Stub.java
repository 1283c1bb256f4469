/*
 * Client-side proxy for RemoteUserStoreInfo, covering nine interface methods. Each method either
 * calls the target object in the same process or sends a numbered call through the broker. When
 * the inherited isLocal flag is set, a method fetches the delegate from p4remote and checks
 * permission by method signature. It then calls the delegate through the interface or, if that
 * cast fails, by reflection, passing most results and object arguments through replicate.
 * Otherwise it opens a call with newCall(n), writes the arguments, invokes, reads and narrows the
 * result, and always ends with done and releaseInputStream. Class objects used for narrowing are
 * looked up once and cached in static fields.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * The stub implementation of the remote object. The implementation of the interface for performing
 * actions over UserStoreInfo objects such as getting member's name, certificates, etc.
 */
public class RemoteUserStoreInfo_Stub extends StubBase implements RemoteUserStoreInfo {
  /**
   * Signature table for the operations. Each entry's position is the number the matching method
   * passes to newCall, from getName at 0 to setCertificates at 8. Adding or reordering entries
   * therefore means renumbering those calls in step. The same strings are the names given to
   * checkPermission on the local path.
   */
  private static final Operation[] operations =
    new Operation[] {new Operation("getName()"),
                     new Operation("getCertificates()"),
                     new Operation("getPrincipal()"),
                     new Operation("getParentGroups()"),
                     new Operation("readUserProperty(int)"),
                     new Operation("writeUserProperty(int,java.lang.Object)"),
                     new Operation("checkUserProperty(int,java.lang.Object)"),
                     new Operation("setPassword(char[],char[])"),
                     new Operation("setCertificates(java.security.cert.X509Certificate[])")};
  /**
   * Returns the shared static array itself, so a caller that writes into it changes the table for
   * every instance of this stub.
   */
  public Operation[] getOperations() { return operations; }



  /**
   * Gets the member's name.
   *
   * @return        member's name.
   */
  public java.lang.String getName(){

    // When isLocal is set, the target is reached through p4remote.delegate() and called as a plain
    // Java object, without newCall or invoke.
    if (isLocal) {
      // getName declares no checked exceptions. A missing p4remote is therefore reported as the
      // unchecked P4RuntimeException built from code p4_0020, not as the NoSuchObjectException the
      // methods declaring RemoteException throw.
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote = null;
      // Delegate lookup and permission check share one try. A NoSuchObjectException from either
      // becomes the same p4_0020 runtime exception, with the original as cause. The delegate is
      // only called once checkPermission has returned normally.
      try {
          remote = p4remote.delegate();
          p4remote.checkPermission("getName()");
      } catch (java.rmi.NoSuchObjectException nso) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
            // If the delegate does not implement this interface, the cast throws
            // ClassCastException and control moves to the reflective fallback below. Unlike the
            // other getters, the String result is returned as is, without replicate or narrow.
            RemoteUserStoreInfo remoteInterface = (RemoteUserStoreInfo) remote;
            return remoteInterface.getName();
        } catch (java.lang.ClassCastException rex){
        // the delegate does not implement this interface, so the method is called by reflection
        java.lang.Object[] arguments = new java.lang.Object[0];
        // No parameters, so empty argument and type arrays make invokeReflect look up the
        // no-argument getName.
        java.lang.Class[] parameterTypes = new java.lang.Class[0];
        try {
            return (java.lang.String) invokeReflect(remote, "getName", arguments, parameterTypes);
        } catch (java.lang.NoSuchMethodException nsme) {
            // Reflection failures map to fixed codes: no such method to p4_0022, no access to
            // p4_0024, and an exception thrown by the target to p4_0026.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target's own exception is unwrapped from InvocationTargetException and passed
            // through replicate before being attached as the cause. Because getName declares
            // nothing, even a checked exception ends up inside the runtime exception.
            java.lang.Throwable tex = (java.lang.Throwable) replicate(ite.getTargetException());
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
        }
        }
        catch (java.lang.RuntimeException ex) {
          // Only runtime exceptions raised in the try body reach this handler, such as one thrown
          // by the delegate's getName. They are logged at debug level, message then exception, and
          // rethrown unchanged. Exceptions thrown from the ClassCastException handler above bypass
          // it.
          broker.log("P4 Call exception: Exception in execute <getName>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        }
    }
    // Remote path. call stays null until newCall succeeds, which the finally block relies on.
    com.sap.engine.services.rmi_p4.Call call = null;
    java.lang.Object obj;
    java.lang.String ret;
    try {
      // 0 is the index of getName() in operations.
      call = newCall(0);
      // The output stream is requested even though no arguments follow. This keeps the same
      // newCall, getOutputStream, invoke, getResultStream sequence used by every method.
      call.getOutputStream();
      invoke(call);
      // The reply is read only after invoke has returned, and it holds a single object.
      com.sap.engine.services.rmi_p4.P4ObjectInput cis = call.getResultStream();
      obj = cis.readObject();
      try {
        // A plain cast covers the usual case, and a null reply passes the cast and is returned as
        // null. If the object is not a String, broker.narrow converts it using the lazily cached
        // String class.
        ret = (java.lang.String) obj;
      } catch (ClassCastException _e_) {
        ret = (java.lang.String) broker.narrow(obj, (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass));
      }
      return ret;
    } catch (java.lang.Exception ex) {
      // isAssignableFrom on the cached RuntimeException class acts as an instanceof test.
      // Unchecked exceptions pass through unchanged, while any checked exception is wrapped under
      // code p4_0011 because getName cannot declare it.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException) ex;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      // Runs on success and failure alike. done receives the call even when newCall failed and
      // call is still null, while releaseInputStream needs a real call and is guarded.
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }


  /**
   * Obtains user's certificates.
   *
   * @return        user's certificates.
   *
   * @throws        RemoteException if the remote operation fails
   */
  public java.security.cert.X509Certificate[] getCertificates() throws java.rmi.RemoteException{

    // getCertificates declares RemoteException, so a missing p4remote is reported directly as
    // NoSuchObjectException, a RemoteException subclass, instead of the runtime wrapper getName
    // uses.
    if (isLocal) {
      if (p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }
      Remote remote = null;
        // Here delegate and checkPermission sit outside any try. A RemoteException from either
        // propagates to the caller without the debug logging below.
        remote = p4remote.delegate();
        p4remote.checkPermission("getCertificates()");
        
      try {
            RemoteUserStoreInfo remoteInterface = (RemoteUserStoreInfo) remote;
            // The certificate array goes through replicate and then broker.narrow against the
            // cached X509Certificate[] class, found by its JVM binary name
            // "[Ljava.security.cert.X509Certificate;". The outer cast relies on narrow returning
            // an object of that array type.
            return (java.security.cert.X509Certificate[]) broker.narrow(replicate(remoteInterface.getCertificates()),x509CertificateArrayClass == null ? (x509CertificateArrayClass = lookupClass("[Ljava.security.cert.X509Certificate;")) : x509CertificateArrayClass);
        } catch (java.lang.ClassCastException rex){
        java.lang.Object[] arguments = new java.lang.Object[0];
        java.lang.Class[] parameterTypes = new java.lang.Class[0];
        try {
            // The reflective result gets the same replicate-then-narrow treatment, so both local
            // routes produce their return value the same way.
            return (java.security.cert.X509Certificate[]) broker.narrow(replicate(invokeReflect(remote, "getCertificates", arguments, parameterTypes)),x509CertificateArrayClass == null ? (x509CertificateArrayClass = lookupClass("[Ljava.security.cert.X509Certificate;")) : x509CertificateArrayClass);
        } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable tex = (java.lang.Throwable) replicate(ite.getTargetException());
            // Unlike getName, a RemoteException thrown by the target is rethrown as itself after
            // replicate, since this method declares it. Any other target exception is wrapped
            // under p4_0026.
            if (tex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) tex;else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
        }
        }
        catch (java.lang.RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <getCertificates>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (java.rmi.RemoteException rex) {
          // This handler cannot overlap the RuntimeException one, because RemoteException is a
          // checked IOException subtype. The exception is logged, then thrown as the value
          // replicate returns for it, cast back to RemoteException.
          broker.log("P4 Call exception: Exception in execute <getCertificates>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(rex);
        }
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    java.lang.Object obj;
    java.security.cert.X509Certificate[] ret;
    try {
      // 1 is the index of getCertificates() in operations.
      call = newCall(1);
      call.getOutputStream();
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput cis = call.getResultStream();
      obj = cis.readObject();
      try {
        ret = (java.security.cert.X509Certificate[]) obj;
      } catch (ClassCastException _e_) {
        // The fallback narrowing reuses the same cached array class as the local path.
        ret = (java.security.cert.X509Certificate[]) broker.narrow(obj, (x509CertificateArrayClass == null ? (x509CertificateArrayClass = lookupClass("[Ljava.security.cert.X509Certificate;")) : x509CertificateArrayClass));
      }
      return ret;
    } catch (java.rmi.RemoteException ex) {
       // This method declares remote failures from newCall, invoke or the streams. They leave here
       // unwrapped instead of falling into the p4_0011 branch below.
       throw ex;
    } catch (java.lang.Exception ex) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException) ex;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }


  /**
   * Gets the user's Principal.
   *
   * @return        user's Principal.
   */
  public java.security.Principal getPrincipal(){

    if (isLocal) {
      // Like getName, getPrincipal declares no checked exceptions. The missing-object case and a
      // NoSuchObjectException from the delegate both become the unchecked p4_0020 exception.
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote = null;
      try {
          remote = p4remote.delegate();
          p4remote.checkPermission("getPrincipal()");
      } catch (java.rmi.NoSuchObjectException nso) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
            RemoteUserStoreInfo remoteInterface = (RemoteUserStoreInfo) remote;
            // The Principal is passed through replicate and narrowed to the cached
            // java.security.Principal class before it is returned.
            return (java.security.Principal) broker.narrow(replicate(remoteInterface.getPrincipal()),principalClass == null ? (principalClass = lookupClass("java.security.Principal")) : principalClass);
        } catch (java.lang.ClassCastException rex){
        java.lang.Object[] arguments = new java.lang.Object[0];
        java.lang.Class[] parameterTypes = new java.lang.Class[0];
        try {
            return (java.security.Principal) broker.narrow(replicate(invokeReflect(remote, "getPrincipal", arguments, parameterTypes)),principalClass == null ? (principalClass = lookupClass("java.security.Principal")) : principalClass);
        } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable tex = (java.lang.Throwable) replicate(ite.getTargetException());
            // The target's exception, after replicate, is always wrapped under p4_0026, whatever
            // its type, because this method has no RemoteException clause.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
        }
        }
        catch (java.lang.RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        }
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    java.lang.Object obj;
    java.security.Principal ret;
    try {
      // 2 is the index of getPrincipal() in operations.
      call = newCall(2);
      call.getOutputStream();
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput cis = call.getResultStream();
      obj = cis.readObject();
      try {
        ret = (java.security.Principal) obj;
      } catch (ClassCastException _e_) {
        ret = (java.security.Principal) broker.narrow(obj, (principalClass == null ? (principalClass = lookupClass("java.security.Principal")) : principalClass));
      }
      return ret;
    } catch (java.lang.Exception ex) {
      // Same rule as getName: runtime exceptions pass through, and every other exception, remote
      // ones included, is wrapped under p4_0011.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException) ex;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }


  /**
   * Gets parent groups (groups, that this member is included within) as iterator.
   *
   * @return        collection of parent groups as iterator.
   *
   * @throws        RemoteException if the remote operation fails
   */
  public com.sap.engine.services.security.remote.RemoteIterator getParentGroups() throws java.rmi.RemoteException{

    if (isLocal) {
      // Follows the getCertificates pattern. A missing p4remote gives NoSuchObjectException, and
      // failures from delegate or checkPermission surface unlogged.
      if (p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }
      Remote remote = null;
        remote = p4remote.delegate();
        p4remote.checkPermission("getParentGroups()");
        
      try {
            RemoteUserStoreInfo remoteInterface = (RemoteUserStoreInfo) remote;
            // The iterator result goes through replicate and is narrowed to the RemoteIterator
            // interface, cached under remoteIteratorClass.
            return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(replicate(remoteInterface.getParentGroups()),remoteIteratorClass == null ? (remoteIteratorClass = lookupClass("com.sap.engine.services.security.remote.RemoteIterator")) : remoteIteratorClass);
        } catch (java.lang.ClassCastException rex){
        java.lang.Object[] arguments = new java.lang.Object[0];
        java.lang.Class[] parameterTypes = new java.lang.Class[0];
        try {
            return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(replicate(invokeReflect(remote, "getParentGroups", arguments, parameterTypes)),remoteIteratorClass == null ? (remoteIteratorClass = lookupClass("com.sap.engine.services.security.remote.RemoteIterator")) : remoteIteratorClass);
        } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable tex = (java.lang.Throwable) replicate(ite.getTargetException());
            // A RemoteException from the target keeps its type, while other target exceptions are
            // wrapped as p4_0026.
            if (tex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) tex;else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
        }
        }
        catch (java.lang.RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <getParentGroups>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <getParentGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(rex);
        }
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    java.lang.Object obj;
    com.sap.engine.services.security.remote.RemoteIterator ret;
    try {
      // 3 is the index of getParentGroups() in operations.
      call = newCall(3);
      call.getOutputStream();
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput cis = call.getResultStream();
      obj = cis.readObject();
      try {
        ret = (com.sap.engine.services.security.remote.RemoteIterator) obj;
      } catch (ClassCastException _e_) {
        ret = (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(obj, (remoteIteratorClass == null ? (remoteIteratorClass = lookupClass("com.sap.engine.services.security.remote.RemoteIterator")) : remoteIteratorClass));
      }
      return ret;
    } catch (java.rmi.RemoteException ex) {
       // Declared remote failures are rethrown as they are, ahead of the generic wrapping branch.
       throw ex;
    } catch (java.lang.Exception ex) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException) ex;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }


  /**
   * Reads specific property from the UserStoreInfo.
   *
   * @param         propID  ID for the requested property
   *
   * @return        the object representing the property value.
   *
   * @throws        RemoteException if the remote operation fails
   */
  public java.lang.Object readUserProperty(int propID) throws java.rmi.RemoteException{

    if (isLocal) {
      if (p4remote == null) {
          // readUserProperty declares RemoteException, so the missing-object case is a plain
          // NoSuchObjectException as in getCertificates.
          throw new java.rmi.NoSuchObjectException("");
        }
      Remote remote = null;
        remote = p4remote.delegate();
        p4remote.checkPermission("readUserProperty(int)");
        
      try {
            RemoteUserStoreInfo remoteInterface = (RemoteUserStoreInfo) remote;
            // propID is passed straight through as a primitive. Only the result goes through
            // replicate and is narrowed to Object, which any reference value satisfies.
            return broker.narrow(replicate(remoteInterface.readUserProperty(propID)),objectClass == null ? (objectClass = lookupClass("java.lang.Object")) : objectClass);
        } catch (java.lang.ClassCastException rex){
        java.lang.Object[] arguments = new java.lang.Object[1];
        // The reflective argument array holds propID boxed as an Integer, while the parameter type
        // stays int.class. This is how the int signature is named for the lookup; for example, 7
        // is stored as Integer 7 and described as int.
        arguments[0] = new java.lang.Integer(propID);
        java.lang.Class[] parameterTypes = new java.lang.Class[1];
        parameterTypes[0] = int.class;
        try {
            return broker.narrow(replicate(invokeReflect(remote, "readUserProperty", arguments, parameterTypes)),objectClass == null ? (objectClass = lookupClass("java.lang.Object")) : objectClass);
        } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable tex = (java.lang.Throwable) replicate(ite.getTargetException());
            if (tex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) tex;else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
        }
        }
        catch (java.lang.RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <readUserProperty>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <readUserProperty>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(rex);
        }
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    java.lang.Object obj;
    java.lang.Object ret;
    try {
      // 4 is the index of readUserProperty(int) in operations.
      call = newCall(4);
      com.sap.engine.services.rmi_p4.P4ObjectOutput cos = call.getOutputStream();
      // Arguments are written in declared order before invoke. Here the single one is written with
      // writeInt as a primitive int.
      cos.writeInt(propID);
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput cis = call.getResultStream();
      obj = cis.readObject();
      try {
        ret = obj;
      } catch (ClassCastException _e_) {
        ret = broker.narrow(obj, (objectClass == null ? (objectClass = lookupClass("java.lang.Object")) : objectClass));
      }
      return ret;
    } catch (java.rmi.RemoteException ex) {
       throw ex;
    } catch (java.lang.Exception ex) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException) ex;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }


  /**
   * Writes specific property to the UserStoreInfo.
   *
   * @param         propID  ID for the requested property
   *
   * @param         prop    the value of the property
   *
   * @throws        RemoteException if the remote operation fails
   */
  public void writeUserProperty(int propID, java.lang.Object prop) throws java.rmi.RemoteException{

    if (isLocal) {
      if (p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }
      Remote remote = null;
        remote = p4remote.delegate();
        p4remote.checkPermission("writeUserProperty(int,java.lang.Object)");
        
      try {
            RemoteUserStoreInfo remoteInterface = (RemoteUserStoreInfo) remote;
            // A new replicate output stream, and an input stream built on it, are created for this
            // call. prop passes through replicateWithStreams with this pair and is narrowed to
            // Object before it reaches the delegate. propID, a primitive, needs no such step.
            com.sap.engine.services.rmi_p4.ReplicateOutputStream _rros_ = getReplicateOutput();
            com.sap.engine.services.rmi_p4.ReplicateInputStream _rris_ = getReplicateInput(_rros_);
            remoteInterface.writeUserProperty(propID,broker.narrow(replicateWithStreams(_rris_, _rros_, prop),objectClass == null ? (objectClass = lookupClass("java.lang.Object")) : objectClass));
        } catch (java.lang.ClassCastException rex){
          com.sap.engine.services.rmi_p4.ReplicateOutputStream _rros_ = getReplicateOutput();
          com.sap.engine.services.rmi_p4.ReplicateInputStream _rris_ = getReplicateInput(_rros_);
        // The reflective route creates its own stream pair. It then fills the argument array with
        // the boxed propID and the replicated prop.
        java.lang.Object[] arguments = new java.lang.Object[2];
        arguments[0] = new java.lang.Integer(propID);
        arguments[1] = replicateWithStreams(_rris_, _rros_, prop);
        java.lang.Class[] parameterTypes = new java.lang.Class[2];
        parameterTypes[0] = int.class;
        // The second parameter type, the Object class, goes through replicateWithStreams with the
        // same pair as the argument. The result is cast back to Class for the lookup of
        // writeUserProperty(int, Object).
        parameterTypes[1] = (java.lang.Class) replicateWithStreams(_rris_, _rros_, objectClass == null ? (objectClass = lookupClass("java.lang.Object")) : objectClass);
        try {
            invokeReflect(remote, "writeUserProperty", arguments, parameterTypes);
        } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable tex = (java.lang.Throwable) replicate(ite.getTargetException());
            if (tex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) tex;else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
        }
        }
        catch (java.lang.RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <writeUserProperty>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <writeUserProperty>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(rex);
        }
      // Ends the local path. Without this return the method would fall through and also send the
      // write as a remote call.
      return;
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // 5 is the index of writeUserProperty(int,java.lang.Object) in operations.
      call = newCall(5);
      com.sap.engine.services.rmi_p4.P4ObjectOutput cos = call.getOutputStream();
      // propID is written as a primitive int, then prop as an object, matching the declared
      // parameter order.
      cos.writeInt(propID);
      cos.writeObject(prop);
      invoke(call);
      // There is no return value, but the result stream is still requested after invoke, and the
      // finally block releases it.
      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
       throw ex;
    } catch (java.lang.Exception ex) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException) ex;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }


  /**
   * Checks for specific property if it is set with the specified value in the UserStoreInfo
   *
   * @param         propID  ID for the requested property
   *
   * @param         val   the value of the property
   *
   * @return        true if the property is set with the specified value
   *
   * @throws        RemoteException if the remote operation fails
   */
  public boolean checkUserProperty(int propID, java.lang.Object val) throws java.rmi.RemoteException{

    if (isLocal) {
      if (p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }
      Remote remote = null;
        remote = p4remote.delegate();
        p4remote.checkPermission("checkUserProperty(int,java.lang.Object)");
        
      try {
            RemoteUserStoreInfo remoteInterface = (RemoteUserStoreInfo) remote;
            com.sap.engine.services.rmi_p4.ReplicateOutputStream _rros_ = getReplicateOutput();
            com.sap.engine.services.rmi_p4.ReplicateInputStream _rris_ = getReplicateInput(_rros_);
            // val receives the same stream-pair replicate and Object narrowing as prop in
            // writeUserProperty. The boolean result is returned without any replicate.
            return remoteInterface.checkUserProperty(propID,broker.narrow(replicateWithStreams(_rris_, _rros_, val),objectClass == null ? (objectClass = lookupClass("java.lang.Object")) : objectClass));
        } catch (java.lang.ClassCastException rex){
          com.sap.engine.services.rmi_p4.ReplicateOutputStream _rros_ = getReplicateOutput();
          com.sap.engine.services.rmi_p4.ReplicateInputStream _rris_ = getReplicateInput(_rros_);
        java.lang.Object[] arguments = new java.lang.Object[2];
        arguments[0] = new java.lang.Integer(propID);
        arguments[1] = replicateWithStreams(_rris_, _rros_, val);
        java.lang.Class[] parameterTypes = new java.lang.Class[2];
        parameterTypes[0] = int.class;
        parameterTypes[1] = (java.lang.Class) replicateWithStreams(_rris_, _rros_, objectClass == null ? (objectClass = lookupClass("java.lang.Object")) : objectClass);
        try {
            // The reflective result is cast to Boolean and auto-unboxed into the boolean return
            // value.
            return (java.lang.Boolean) invokeReflect(remote, "checkUserProperty", arguments, parameterTypes);
        } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable tex = (java.lang.Throwable) replicate(ite.getTargetException());
            if (tex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) tex;else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
        }
        }
        catch (java.lang.RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <checkUserProperty>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <checkUserProperty>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(rex);
        }
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    boolean ret;
    try {
      // 6 is the index of checkUserProperty(int,java.lang.Object) in operations.
      call = newCall(6);
      com.sap.engine.services.rmi_p4.P4ObjectOutput cos = call.getOutputStream();
      cos.writeInt(propID);
      cos.writeObject(val);
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput cis = call.getResultStream();
      // A primitive boolean is read directly, so no cast or narrow fallback is needed.
      ret = cis.readBoolean();
      return ret;
    } catch (java.rmi.RemoteException ex) {
       throw ex;
    } catch (java.lang.Exception ex) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException) ex;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }


  /**
   * Sets the password for the given user.
   *
   * @param         oldPass the old password
   *
   * @param         newPass the new password
   *
   * @throws        RemoteException if the remote operation fails
   */
  public void setPassword(char[] oldPass, char[] newPass) throws java.rmi.RemoteException{

    if (isLocal) {
      if (p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }
      Remote remote = null;
        remote = p4remote.delegate();
        p4remote.checkPermission("setPassword(char[],char[])");
        
      try {
            RemoteUserStoreInfo remoteInterface = (RemoteUserStoreInfo) remote;
            // Both char arrays reach the delegate as the caller's own references, with no
            // replicate step. The object arguments of writeUserProperty and setCertificates do get
            // that step.
            remoteInterface.setPassword(oldPass,newPass);
        } catch (java.lang.ClassCastException rex){
        java.lang.Object[] arguments = new java.lang.Object[2];
        arguments[0] = oldPass;
        arguments[1] = newPass;
        java.lang.Class[] parameterTypes = new java.lang.Class[2];
        // Both parameter types are char[], looked up once by the JVM name "[C" and cached in
        // charArrayClass. The second line reads the cache the first one filled.
        parameterTypes[0] = charArrayClass == null ? (charArrayClass = lookupClass("[C")) : charArrayClass;
        parameterTypes[1] = charArrayClass == null ? (charArrayClass = lookupClass("[C")) : charArrayClass;
        try {
            invokeReflect(remote, "setPassword", arguments, parameterTypes);
        } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable tex = (java.lang.Throwable) replicate(ite.getTargetException());
            if (tex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) tex;else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
        }
        }
        catch (java.lang.RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <setPassword>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <setPassword>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(rex);
        }
      // Returns so the local call is not also sent through newCall.
      return;
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // 7 is the index of setPassword(char[],char[]) in operations.
      call = newCall(7);
      com.sap.engine.services.rmi_p4.P4ObjectOutput cos = call.getOutputStream();
      // The old password is written first, then the new one, each as one object.
      cos.writeObject(oldPass);
      cos.writeObject(newPass);
      invoke(call);
      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
       throw ex;
    } catch (java.lang.Exception ex) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException) ex;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }


  /**
   * Sets the new certificates for the user.
   *
   * @param         certs   new user's certificates.
   *
   * @throws        RemoteException if the remote operation fails
   */
  public void setCertificates(java.security.cert.X509Certificate[] certs) throws java.rmi.RemoteException{

    if (isLocal) {
      if (p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }
      Remote remote = null;
        remote = p4remote.delegate();
        p4remote.checkPermission("setCertificates(java.security.cert.X509Certificate[])");
        
      try {
            RemoteUserStoreInfo remoteInterface = (RemoteUserStoreInfo) remote;
            com.sap.engine.services.rmi_p4.ReplicateOutputStream _rros_ = getReplicateOutput();
            com.sap.engine.services.rmi_p4.ReplicateInputStream _rris_ = getReplicateInput(_rros_);
            // The array goes through replicateWithStreams with a new stream pair. It is narrowed
            // to the cached X509Certificate[] class before the delegate sees it.
            remoteInterface.setCertificates((java.security.cert.X509Certificate[]) broker.narrow(replicateWithStreams(_rris_, _rros_, certs),x509CertificateArrayClass == null ? (x509CertificateArrayClass = lookupClass("[Ljava.security.cert.X509Certificate;")) : x509CertificateArrayClass));
        } catch (java.lang.ClassCastException rex){
          com.sap.engine.services.rmi_p4.ReplicateOutputStream _rros_ = getReplicateOutput();
          com.sap.engine.services.rmi_p4.ReplicateInputStream _rris_ = getReplicateInput(_rros_);
        java.lang.Object[] arguments = new java.lang.Object[1];
        arguments[0] = replicateWithStreams(_rris_, _rros_, certs);
        java.lang.Class[] parameterTypes = new java.lang.Class[1];
        // As in writeUserProperty, the parameter type itself passes through the same stream pair
        // as the argument before the reflective lookup.
        parameterTypes[0] = (java.lang.Class) replicateWithStreams(_rris_, _rros_, x509CertificateArrayClass == null ? (x509CertificateArrayClass = lookupClass("[Ljava.security.cert.X509Certificate;")) : x509CertificateArrayClass);
        try {
            invokeReflect(remote, "setCertificates", arguments, parameterTypes);
        } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable tex = (java.lang.Throwable) replicate(ite.getTargetException());
            if (tex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) tex;else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
        }
        }
        catch (java.lang.RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <setCertificates>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <setCertificates>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) replicate(rex);
        }
      // Ends the local path so the certificates are not also sent through newCall.
      return;
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // 8 is the index of setCertificates, the last entry of operations.
      call = newCall(8);
      com.sap.engine.services.rmi_p4.P4ObjectOutput cos = call.getOutputStream();
      // The whole array is written as a single object.
      cos.writeObject(certs);
      invoke(call);
      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
       throw ex;
    } catch (java.lang.Exception ex) {
      // Same split as the other declaring methods: runtime exceptions rethrown, remaining checked
      // ones wrapped under p4_0011.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException) ex;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }


  /**
   * Loads the class with the given name, turning a missing class into an error.
   */
  static java.lang.Class lookupClass(java.lang.String className) {
    try {
      // Class.forName with one argument resolves the name through the class loader that defined
      // this stub. Both plain names and array names such as "[C" therefore resolve as seen from
      // here.
      return java.lang.Class.forName(className);
    } catch (java.lang.ClassNotFoundException cnfe) {
      // ClassNotFoundException becomes NoClassDefFoundError with the same message. Because that is
      // an Error, the lazy cache expressions that call this method need no checked-exception
      // handling.
      throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
    }
  }


  /**
   * Lazily filled class caches shared by all instances: each use site tests for null, calls
   * lookupClass and stores the result. Concurrent first uses can each run the lookup, and each
   * stores the Class that Class.forName returns for that name.
   */
  static java.lang.Class runtimeExceptionClass;
  static java.lang.Class remoteIteratorClass;
  /**
   * objectClass is the narrowing target in readUserProperty, writeUserProperty and
   * checkUserProperty. The last two also use it as the reflective parameter type.
   */
  static java.lang.Class objectClass;
  static java.lang.Class x509CertificateArrayClass;
  static java.lang.Class charArrayClass;
  static java.lang.Class principalClass;
  /**
   * stringClass is only needed by the narrow fallback of the remote path in getName.
   */
  static java.lang.Class stringClass;
}
