/*
 * Client-side proxy for the user-store context operations: each interface method either runs
 * in-process on the exported object or travels as a numbered P4 call whose reply is decoded here.
 * The inherited isLocal flag picks the branch. The local branch reaches the object through
 * p4remote.delegate(), passes object arguments and results through the broker's replication
 * helpers and narrows results to the expected interface. When the direct interface cast fails, it
 * looks the method up reflectively instead. The remote branch opens a call numbered by the
 * method's position in operations, writes arguments in parameter order, invokes, reads the result
 * and ends the call in a finally block. The static Class fields are a lazily filled cache shared
 * by every instance.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.interfaces.security.userstore.context.SearchFilter;
import com.sap.engine.interfaces.security.userstore.spi.FilterPassword;
import com.sap.engine.interfaces.security.userstore.spi.FilterUsername;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.security.auth.Subject;

/**
 * P4 client stub for {@link RemoteUserContext}. Local calls go straight to the delegate,
 * remote calls are marshalled through a P4 call.
 */
public class RemoteUserContext_Stub extends StubImpl implements RemoteUserContext {
  /**
   * Signatures of the remote operations, filled once in the static initializer. A method's
   * position here equals the number it passes to p4_newCall; for example, index 11 is the
   * fillSubject signature and fillSubject opens p4_newCall(11).
   */
  private static final String[] operations;
  /**
   * Cached Class objects: each starts null and is set through loadClass by the inline
   * null-check-and-assign expressions the first time a method needs it, then reused by all
   * instances. If loadClass throws, the assignment never happens and the field stays null, so the
   * next use tries again.
   */
  static Class remoteUserStoreInfoClass;
  /**
   * Parameter type for the reflective lookup of the five single-String methods (getUserInfo,
   * createUser, deleteUser, isEmergencyUser, refresh). Unlike the other parameter classes, it is
   * handed to the lookup without replication.
   */
  static Class stringClass;
  /**
   * Used only by the remote branches' generic exception handler, to test whether a caught
   * exception is unchecked and may be rethrown unchanged.
   */
  static Class runtimeExceptionClass;
  /**
   * Narrowing target shared by listUsers, searchUsers and listRootUsers.
   */
  static Class remoteIteratorClass;
  /**
   * Serves both as the parameter type of searchUsers and as the narrowing target of
   * getSearchFilter results.
   */
  static Class searchFilterClass;
  /**
   * Narrowing target for getFilterUsername results; setFilterUsername uses filterUsernameClass
   * instead, because its parameter type differs.
   */
  static Class remoteFilterUsernameClass;
  static Class filterUsernameClass;
  /**
   * Narrowing target for getFilterPassword results; setFilterPassword uses filterPasswordClass for
   * its parameter.
   */
  static Class remoteFilterPasswordClass;
  static Class filterPasswordClass;
  /**
   * Used only by fillSubject, both for narrowing the replicated userInfo and as its first
   * reflective parameter type.
   */
  static Class remoteUserInfoClass;
  /**
   * Used only by fillSubject, for narrowing the replicated Subject and as its second reflective
   * parameter type.
   */
  static Class subjectClass;
  
  /**
   * Returns the static array itself rather than a fresh one, so all stubs and callers share one
   * instance; writing into it would change the signature list for every one of them.
   */
  public String[] p4_getOperations() {
    return operations;
  }
  
  /**
   * Looks up the store entry for userName. Both branches hand back a RemoteUserStoreInfo,
   * narrowing it through the broker when a plain cast is not enough.
   */
  public RemoteUserStoreInfo getUserInfo(String userName) throws RemoteException {
    if (isLocal) {
      // A local stub with no p4remote has nothing to call, so it fails with an empty-message
      // NoSuchObjectException instead of falling back to the remote branch.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // Sits outside the try below, so a RemoteException thrown by delegate() reaches the caller
      // directly, without the debug logging of the handlers.
      Remote remote = p4remote.delegate();
      try {
        // The direct interface cast is tried first; a ClassCastException from it sends control to
        // the reflective branch. The delegate's result goes through p4_replicate, and the replica
        // is narrowed to RemoteUserStoreInfo.
        return (RemoteUserStoreInfo) broker.narrow(p4_replicate(((RemoteUserContext) remote).getUserInfo(userName)), remoteUserStoreInfoClass == null ? (remoteUserStoreInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreInfo")) : remoteUserStoreInfoClass);
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = { userName };
        // The parameter types select the method by signature, here getUserInfo(String), matching
        // operations[0]; a delegate without that exact signature ends in the NoSuchMethodException
        // handler.
        Class[] p = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
        try {
          return (RemoteUserStoreInfo) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getUserInfo", params, p)), remoteUserStoreInfoClass == null ? (remoteUserStoreInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreInfo")) : remoteUserStoreInfoClass);
        } catch (NoSuchMethodException NSME) {
          // No matching method on the delegate: the broker builds a P4RuntimeException under key
          // p4_0022, wrapping the reflection exception as its cause.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          // The method exists but reflection may not call it; this is wrapped under p4_0024.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          // The delegate's own exception is unwrapped from InvocationTargetException and
          // replicated. A RemoteException is rethrown as it is, since this method declares it;
          // anything else is wrapped under p4_0026.
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          if (targetException instanceof RemoteException) {
            throw (RemoteException) targetException;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        // Only exceptions from the try body land here. Exceptions thrown inside the
        // ClassCastException handler above are not caught by this sibling handler, so the
        // reflective branch's P4RuntimeExceptions leave without this log entry.
        broker.log("P4 Call exception: Exception in execute <getUserInfo>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      } catch (RemoteException RE) {
        broker.log("P4 Call exception: Exception in execute <getUserInfo>", P4ObjectBroker.debug);
        broker.log(RE, P4ObjectBroker.debug);
        // The RemoteException is logged at debug level and replicated, and the replica is what the
        // caller receives.
        throw (RemoteException) p4_replicate(RE);
      }
    }
    // Remote branch: c stays null until p4_newCall returns, and the finally block below runs on
    // every exit from this try, normal or exceptional.
    Call c = null;
    try {
      // Call number 0 is this method's index in operations; the two must stay paired.
      c = p4_newCall(0);
      // The single argument is written as one object, the only thing this call sends.
      P4ObjectOutput ds = c.getOutputStream();
      ((ObjectOutput) ds).writeObject(userName);
      // Sends the call; the result stream is read only after this returns.
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      // The reply is a serialized object, not a primitive, so it is read with readObject and typed
      // below.
      Object retVal = ((ObjectInput) di).readObject();
      try {
        // A plain cast succeeds when the deserialized object already implements this stub's
        // RemoteUserStoreInfo; otherwise the broker narrows it to that class.
        return (RemoteUserStoreInfo) retVal;
      } catch (ClassCastException CCE) {
        return (RemoteUserStoreInfo) broker.narrow(retVal, remoteUserStoreInfoClass == null ? (remoteUserStoreInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreInfo")) : remoteUserStoreInfoClass);
      }
    } catch (RemoteException RE) {
      // A RemoteException passes through unchanged, ahead of the generic handler that would
      // otherwise wrap it.
      throw RE;
    } catch (Exception tr) {
      // Unchecked exceptions are rethrown as they are. A checked exception, such as the
      // IOException or ClassNotFoundException that readObject may throw, is wrapped in a
      // P4RuntimeException under p4_0011.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // p4_done runs before releaseInputStream, on success and on failure alike, so every call
      // opened above is finished before the method returns or throws.
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Lists the store's users as a RemoteIterator. It takes no arguments, so the reflective lookup
   * uses empty arrays and the remote call writes nothing.
   */
  public RemoteIterator listUsers() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        // The delegate's iterator is replicated and narrowed to RemoteIterator, the same target
        // class searchUsers and listRootUsers use.
        return (RemoteIterator) broker.narrow(p4_replicate(((RemoteUserContext) remote).listUsers()), remoteIteratorClass == null ? (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")) : remoteIteratorClass);
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = new Object[0];
        // Empty parameter types select the no-argument listUsers() overload.
        Class[] p = new Class[0];
        try {
          return (RemoteIterator) broker.narrow(p4_replicate(p4_invokeReflect(remote, "listUsers", params, p)), remoteIteratorClass == null ? (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")) : remoteIteratorClass);
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          if (targetException instanceof RemoteException) {
            throw (RemoteException) targetException;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <listUsers>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      } catch (RemoteException RE) {
        broker.log("P4 Call exception: Exception in execute <listUsers>", P4ObjectBroker.debug);
        broker.log(RE, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(RE);
      }
    }
    Call c = null;
    try {
      // Call 1 pairs with listUsers() in operations.
      c = p4_newCall(1);
      // The output stream is requested even with nothing to write, so the call keeps the
      // get-output, invoke, get-result order every remote branch in this class follows.
      c.getOutputStream();
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      // Even an empty user list arrives as an iterator object read with readObject.
      Object retVal = ((ObjectInput) di).readObject();
      try {
        return (RemoteIterator) retVal;
      } catch (ClassCastException CCE) {
        return (RemoteIterator) broker.narrow(retVal, remoteIteratorClass == null ? (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")) : remoteIteratorClass);
      }
    } catch (RemoteException RE) {
      throw RE;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Runs a filtered user search. Unlike listUsers, its SearchFilter argument is an object, so it
   * is passed through replication before the delegate sees it.
   */
  public RemoteIterator searchUsers(SearchFilter searchFilter) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        // Cast first and bound to a local so the ClassCastException, if any, occurs before any
        // replication streams are created.
        RemoteUserContext remoteInterface = (RemoteUserContext) remote;
        // A new replicate output stream and an input stream built on it form the pair that carries
        // the filter across. The input side is obtained from the output side, so the output must
        // be created first.
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        // The order of work is: replicate the filter through the pair, narrow it to SearchFilter,
        // call searchUsers, then replicate and narrow the returned iterator.
        return (RemoteIterator) broker.narrow(p4_replicate(remoteInterface.searchUsers((SearchFilter) broker.narrow(this.p4_replicateWithStreams(inn1, out1, searchFilter), searchFilterClass == null ? (searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter")) : searchFilterClass))), remoteIteratorClass == null ? (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")) : remoteIteratorClass);
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        ReplicateOutputStream outt = p4_getReplicateOutput();
        // The reflective branch builds its own stream pair rather than reusing out1 and inn1,
        // which are scoped to the try body.
        ReplicateInputStream inn = p4_getReplicateInput(outt);
        Object[] params = { this.p4_replicateWithStreams(inn, outt, searchFilter) };
        // The parameter type is itself replicated through the same pair, so the Class given to the
        // lookup is the replica, not the cached searchFilterClass directly.
        Class[] p = { (Class) this.p4_replicateWithStreams(inn, outt, searchFilterClass == null ? (searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter")) : searchFilterClass) };
        try {
          return (RemoteIterator) broker.narrow(p4_replicate(p4_invokeReflect(remote, "searchUsers", params, p)), remoteIteratorClass == null ? (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")) : remoteIteratorClass);
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          if (targetException instanceof RemoteException) {
            throw (RemoteException) targetException;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <searchUsers>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      } catch (RemoteException RE) {
        broker.log("P4 Call exception: Exception in execute <searchUsers>", P4ObjectBroker.debug);
        broker.log(RE, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(RE);
      }
    }
    Call c = null;
    try {
      // Call 2; the filter is written as a single object and an iterator object is read back.
      c = p4_newCall(2);
      P4ObjectOutput ds = c.getOutputStream();
      ((ObjectOutput) ds).writeObject(searchFilter);
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      Object retVal = ((ObjectInput) di).readObject();
      try {
        return (RemoteIterator) retVal;
      } catch (ClassCastException CCE) {
        // Same narrowing fallback as the local branch, against remoteIteratorClass.
        return (RemoteIterator) broker.narrow(retVal, remoteIteratorClass == null ? (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")) : remoteIteratorClass);
      }
    } catch (RemoteException RE) {
      throw RE;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Creates a store entry for userName and returns it. Apart from call number 3 and the delegate
   * method invoked, the flow matches getUserInfo.
   */
  public RemoteUserStoreInfo createUser(String userName) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        // A failure in the delegate's own creation logic surfaces here as a RuntimeException or
        // RemoteException and is logged at debug level by the handlers below before being
        // rethrown.
        return (RemoteUserStoreInfo) broker.narrow(p4_replicate(((RemoteUserContext) remote).createUser(userName)), remoteUserStoreInfoClass == null ? (remoteUserStoreInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreInfo")) : remoteUserStoreInfoClass);
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = { userName };
        // Selects createUser(String), the signature of operations[3].
        Class[] p = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
        try {
          return (RemoteUserStoreInfo) broker.narrow(p4_replicate(p4_invokeReflect(remote, "createUser", params, p)), remoteUserStoreInfoClass == null ? (remoteUserStoreInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreInfo")) : remoteUserStoreInfoClass);
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          if (targetException instanceof RemoteException) {
            throw (RemoteException) targetException;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <createUser>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      } catch (RemoteException RE) {
        broker.log("P4 Call exception: Exception in execute <createUser>", P4ObjectBroker.debug);
        broker.log(RE, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(RE);
      }
    }
    Call c = null;
    try {
      // Call 3 must stay paired with createUser(java.lang.String) in operations.
      c = p4_newCall(3);
      P4ObjectOutput ds = c.getOutputStream();
      ((ObjectOutput) ds).writeObject(userName);
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      Object retVal = ((ObjectInput) di).readObject();
      try {
        // A successful call yields a new entry object; narrowing is attempted only if the plain
        // cast throws.
        return (RemoteUserStoreInfo) retVal;
      } catch (ClassCastException CCE) {
        return (RemoteUserStoreInfo) broker.narrow(retVal, remoteUserStoreInfoClass == null ? (remoteUserStoreInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreInfo")) : remoteUserStoreInfoClass);
      }
    } catch (RemoteException RE) {
      throw RE;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Removes the entry for userName. It returns nothing, so neither branch replicates or narrows a
   * result.
   */
  public void deleteUser(String userName) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        ((RemoteUserContext) remote).deleteUser(userName);
        // Returning here stops a successful local call from falling through into the remote branch
        // below.
        return;
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = { userName };
        Class[] p = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
        try {
          // The reflective result is discarded because the operation is void.
          p4_invokeReflect(remote, "deleteUser", params, p);
          return;
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          if (targetException instanceof RemoteException) {
            throw (RemoteException) targetException;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <deleteUser>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      } catch (RemoteException RE) {
        broker.log("P4 Call exception: Exception in execute <deleteUser>", P4ObjectBroker.debug);
        broker.log(RE, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(RE);
      }
    }
    Call c = null;
    try {
      // Call 4, one object argument.
      c = p4_newCall(4);
      P4ObjectOutput ds = c.getOutputStream();
      ((ObjectOutput) ds).writeObject(userName);
      p4_invoke(c);
      // The result stream is fetched, but nothing is read from it, since a void operation has no
      // value to return.
      c.getResultStream();
    } catch (RemoteException RE) {
      throw RE;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Returns the username filter held by the delegate or server, narrowed to RemoteFilterUsername.
   */
  public RemoteFilterUsername getFilterUsername() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        // The filter object is replicated before narrowing, as every object result of the local
        // branch is.
        return (RemoteFilterUsername) broker.narrow(p4_replicate(((RemoteUserContext) remote).getFilterUsername()), remoteFilterUsernameClass == null ? (remoteFilterUsernameClass = loadClass("com.sap.engine.services.security.remote.RemoteFilterUsername")) : remoteFilterUsernameClass);
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = new Object[0];
        Class[] p = new Class[0];
        try {
          return (RemoteFilterUsername) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getFilterUsername", params, p)), remoteFilterUsernameClass == null ? (remoteFilterUsernameClass = loadClass("com.sap.engine.services.security.remote.RemoteFilterUsername")) : remoteFilterUsernameClass);
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          if (targetException instanceof RemoteException) {
            throw (RemoteException) targetException;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <getFilterUsername>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      } catch (RemoteException RE) {
        broker.log("P4 Call exception: Exception in execute <getFilterUsername>", P4ObjectBroker.debug);
        broker.log(RE, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(RE);
      }
    }
    Call c = null;
    try {
      // Call 5, no arguments; an object is read back.
      c = p4_newCall(5);
      c.getOutputStream();
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      Object retVal = ((ObjectInput) di).readObject();
      try {
        return (RemoteFilterUsername) retVal;
      } catch (ClassCastException CCE) {
        return (RemoteFilterUsername) broker.narrow(retVal, remoteFilterUsernameClass == null ? (remoteFilterUsernameClass = loadClass("com.sap.engine.services.security.remote.RemoteFilterUsername")) : remoteFilterUsernameClass);
      }
    } catch (RemoteException RE) {
      throw RE;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Installs a FilterUsername. The setter takes FilterUsername while the getter returns
   * RemoteFilterUsername, so the two use different cached classes.
   */
  public void setFilterUsername(FilterUsername filterUsername) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        RemoteUserContext remoteInterface = (RemoteUserContext) remote;
        // One stream pair per local call carries the filter argument across, as in searchUsers.
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        // The replicated argument is narrowed to FilterUsername, the parameter type, not to
        // RemoteFilterUsername.
        remoteInterface.setFilterUsername((FilterUsername) broker.narrow(this.p4_replicateWithStreams(inn1, out1, filterUsername), filterUsernameClass == null ? (filterUsernameClass = loadClass("com.sap.engine.interfaces.security.userstore.spi.FilterUsername")) : filterUsernameClass));
        return;
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        ReplicateOutputStream outt = p4_getReplicateOutput();
        ReplicateInputStream inn = p4_getReplicateInput(outt);
        Object[] params = { this.p4_replicateWithStreams(inn, outt, filterUsername) };
        // Replicating the parameter class through the same pair as the value keeps both in the
        // form the reflective lookup receives.
        Class[] p = { (Class) this.p4_replicateWithStreams(inn, outt, filterUsernameClass == null ? (filterUsernameClass = loadClass("com.sap.engine.interfaces.security.userstore.spi.FilterUsername")) : filterUsernameClass) };
        try {
          p4_invokeReflect(remote, "setFilterUsername", params, p);
          return;
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          if (targetException instanceof RemoteException) {
            throw (RemoteException) targetException;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <setFilterUsername>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      } catch (RemoteException RE) {
        broker.log("P4 Call exception: Exception in execute <setFilterUsername>", P4ObjectBroker.debug);
        broker.log(RE, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(RE);
      }
    }
    Call c = null;
    try {
      // Call 6; the filter is serialized as one object and nothing is read back.
      c = p4_newCall(6);
      P4ObjectOutput ds = c.getOutputStream();
      ((ObjectOutput) ds).writeObject(filterUsername);
      p4_invoke(c);
      c.getResultStream();
    } catch (RemoteException RE) {
      throw RE;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Counterpart of getFilterUsername for the password filter: call 7, result narrowed to
   * RemoteFilterPassword.
   */
  public RemoteFilterPassword getFilterPassword() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        // The delegate's password filter is replicated, then narrowed with the cached
        // remoteFilterPasswordClass.
        return (RemoteFilterPassword) broker.narrow(p4_replicate(((RemoteUserContext) remote).getFilterPassword()), remoteFilterPasswordClass == null ? (remoteFilterPasswordClass = loadClass("com.sap.engine.services.security.remote.RemoteFilterPassword")) : remoteFilterPasswordClass);
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = new Object[0];
        Class[] p = new Class[0];
        try {
          return (RemoteFilterPassword) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getFilterPassword", params, p)), remoteFilterPasswordClass == null ? (remoteFilterPasswordClass = loadClass("com.sap.engine.services.security.remote.RemoteFilterPassword")) : remoteFilterPasswordClass);
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          if (targetException instanceof RemoteException) {
            throw (RemoteException) targetException;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <getFilterPassword>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      } catch (RemoteException RE) {
        broker.log("P4 Call exception: Exception in execute <getFilterPassword>", P4ObjectBroker.debug);
        broker.log(RE, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(RE);
      }
    }
    Call c = null;
    try {
      // Call 7, nothing written; the reply is read as an object.
      c = p4_newCall(7);
      c.getOutputStream();
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      Object retVal = ((ObjectInput) di).readObject();
      try {
        return (RemoteFilterPassword) retVal;
      } catch (ClassCastException CCE) {
        return (RemoteFilterPassword) broker.narrow(retVal, remoteFilterPasswordClass == null ? (remoteFilterPasswordClass = loadClass("com.sap.engine.services.security.remote.RemoteFilterPassword")) : remoteFilterPasswordClass);
      }
    } catch (RemoteException RE) {
      throw RE;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Installs a FilterPassword through call 8, shaped like setFilterUsername but with the password
   * types.
   */
  public void setFilterPassword(FilterPassword filterPassword) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        RemoteUserContext remoteInterface = (RemoteUserContext) remote;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        // The argument is replicated and narrowed to FilterPassword before the delegate's setter
        // runs; no result comes back.
        remoteInterface.setFilterPassword((FilterPassword) broker.narrow(this.p4_replicateWithStreams(inn1, out1, filterPassword), filterPasswordClass == null ? (filterPasswordClass = loadClass("com.sap.engine.interfaces.security.userstore.spi.FilterPassword")) : filterPasswordClass));
        return;
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        ReplicateOutputStream outt = p4_getReplicateOutput();
        ReplicateInputStream inn = p4_getReplicateInput(outt);
        Object[] params = { this.p4_replicateWithStreams(inn, outt, filterPassword) };
        // The parameter class goes through the same outt/inn pair as the argument value, after it.
        Class[] p = { (Class) this.p4_replicateWithStreams(inn, outt, filterPasswordClass == null ? (filterPasswordClass = loadClass("com.sap.engine.interfaces.security.userstore.spi.FilterPassword")) : filterPasswordClass) };
        try {
          p4_invokeReflect(remote, "setFilterPassword", params, p);
          return;
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          if (targetException instanceof RemoteException) {
            throw (RemoteException) targetException;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <setFilterPassword>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      } catch (RemoteException RE) {
        broker.log("P4 Call exception: Exception in execute <setFilterPassword>", P4ObjectBroker.debug);
        broker.log(RE, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(RE);
      }
    }
    Call c = null;
    try {
      // Call 8; one object argument, and the result stream is fetched without reading.
      c = p4_newCall(8);
      P4ObjectOutput ds = c.getOutputStream();
      ((ObjectOutput) ds).writeObject(filterPassword);
      p4_invoke(c);
      c.getResultStream();
    } catch (RemoteException RE) {
      throw RE;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Asks whether a property type and value pair is supported. Both arguments and the result are
   * primitives, so nothing is replicated or narrowed.
   */
  public boolean isUserPropertySupported(int propertyType, int propertyValue) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        // Primitive ints go straight to the delegate, and its boolean is returned directly.
        return ((RemoteUserContext) remote).isUserPropertySupported(propertyType, propertyValue);
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = { new Integer(propertyType), new Integer(propertyValue) };
        // The values are boxed in Integer objects while the parameter types are Integer.TYPE, so
        // reflection finds isUserPropertySupported(int,int) and unboxes them. For example,
        // propertyType 3 and propertyValue 1 reach the delegate as ints 3 and 1.
        Class[] p = { Integer.TYPE, Integer.TYPE };
        try {
          // Reflection returns a Boolean, which is unboxed on return.
          return (Boolean) p4_invokeReflect(remote, "isUserPropertySupported", params, p);
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          if (targetException instanceof RemoteException) {
            throw (RemoteException) targetException;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <isUserPropertySupported>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      } catch (RemoteException RE) {
        broker.log("P4 Call exception: Exception in execute <isUserPropertySupported>", P4ObjectBroker.debug);
        broker.log(RE, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(RE);
      }
    }
    Call c = null;
    try {
      // Call 9 pairs with isUserPropertySupported(int,int).
      c = p4_newCall(9);
      // Writes propertyType and then propertyValue as two 4-byte ints, 8 bytes of arguments in
      // signature order; the reply is a single boolean read with readBoolean, not an object.
      P4ObjectOutput ds = c.getOutputStream();
      ((DataOutput) ds).writeInt(propertyType);
      ((DataOutput) ds).writeInt(propertyValue);
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      return ((DataInput) di).readBoolean();
    } catch (RemoteException RE) {
      throw RE;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Boolean query with no arguments under call 10; like isUserPropertySupported, it needs no
   * replication in either direction.
   */
  public boolean isSubjectRetrievalSupported() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        // Returned directly; a primitive result needs no narrowing.
        return ((RemoteUserContext) remote).isSubjectRetrievalSupported();
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = new Object[0];
        Class[] p = new Class[0];
        try {
          // Reflection returns a Boolean, unboxed on return.
          return (Boolean) p4_invokeReflect(remote, "isSubjectRetrievalSupported", params, p);
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          if (targetException instanceof RemoteException) {
            throw (RemoteException) targetException;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <isSubjectRetrievalSupported>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      } catch (RemoteException RE) {
        broker.log("P4 Call exception: Exception in execute <isSubjectRetrievalSupported>", P4ObjectBroker.debug);
        broker.log(RE, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(RE);
      }
    }
    Call c = null;
    try {
      // Call 10; nothing written, and one boolean read back.
      c = p4_newCall(10);
      c.getOutputStream();
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      return ((DataInput) di).readBoolean();
    } catch (RemoteException RE) {
      throw RE;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Fills a Subject for the given user and returns a long. It is the only operation with two
   * object arguments, and both arguments share one replication stream pair in each local branch.
   */
  public long fillSubject(RemoteUserInfo userInfo, Subject subject) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        RemoteUserContext remoteInterface = (RemoteUserContext) remote;
        // One pair serves both arguments; userInfo is replicated before subject.
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        // Each replicated argument is narrowed to its own parameter type before the delegate call;
        // the long result needs no replication.
        return remoteInterface.fillSubject((RemoteUserInfo) broker.narrow(this.p4_replicateWithStreams(inn1, out1, userInfo), remoteUserInfoClass == null ? (remoteUserInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserInfo")) : remoteUserInfoClass), (Subject) broker.narrow(this.p4_replicateWithStreams(inn1, out1, subject), subjectClass == null ? (subjectClass = loadClass("javax.security.auth.Subject")) : subjectClass));
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        ReplicateOutputStream outt = p4_getReplicateOutput();
        ReplicateInputStream inn = p4_getReplicateInput(outt);
        // Values and their parameter classes all go through the same outt/inn pair, in the order
        // userInfo, subject, then the two classes.
        Object[] params = { this.p4_replicateWithStreams(inn, outt, userInfo), this.p4_replicateWithStreams(inn, outt, subject) };
        Class[] p = { (Class) this.p4_replicateWithStreams(inn, outt, remoteUserInfoClass == null ? (remoteUserInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserInfo")) : remoteUserInfoClass), (Class) this.p4_replicateWithStreams(inn, outt, subjectClass == null ? (subjectClass = loadClass("javax.security.auth.Subject")) : subjectClass) };
        try {
          // The boxed Long from reflection is unboxed to the long return type.
          return (Long) p4_invokeReflect(remote, "fillSubject", params, p);
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          if (targetException instanceof RemoteException) {
            throw (RemoteException) targetException;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <fillSubject>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      } catch (RemoteException RE) {
        broker.log("P4 Call exception: Exception in execute <fillSubject>", P4ObjectBroker.debug);
        broker.log(RE, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(RE);
      }
    }
    Call c = null;
    try {
      // Call 11 pairs with fillSubject(RemoteUserInfo,Subject).
      c = p4_newCall(11);
      // Writes userInfo and then subject, matching the parameter order in operations[11]. The
      // reply is read with readLong, an 8-byte value, and nothing here writes back into the
      // caller's Subject object.
      P4ObjectOutput ds = c.getOutputStream();
      ((ObjectOutput) ds).writeObject(userInfo);
      ((ObjectOutput) ds).writeObject(subject);
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      return ((DataInput) di).readLong();
    } catch (RemoteException RE) {
      throw RE;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Same shape as listUsers, but it calls listRootUsers on the delegate and uses call 12.
   */
  public RemoteIterator listRootUsers() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        // The returned iterator is replicated and narrowed to RemoteIterator.
        return (RemoteIterator) broker.narrow(p4_replicate(((RemoteUserContext) remote).listRootUsers()), remoteIteratorClass == null ? (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")) : remoteIteratorClass);
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = new Object[0];
        Class[] p = new Class[0];
        try {
          return (RemoteIterator) broker.narrow(p4_replicate(p4_invokeReflect(remote, "listRootUsers", params, p)), remoteIteratorClass == null ? (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")) : remoteIteratorClass);
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          if (targetException instanceof RemoteException) {
            throw (RemoteException) targetException;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <listRootUsers>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      } catch (RemoteException RE) {
        broker.log("P4 Call exception: Exception in execute <listRootUsers>", P4ObjectBroker.debug);
        broker.log(RE, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(RE);
      }
    }
    Call c = null;
    try {
      // Call 12, no arguments; an iterator object is read back.
      c = p4_newCall(12);
      c.getOutputStream();
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      Object retVal = ((ObjectInput) di).readObject();
      try {
        return (RemoteIterator) retVal;
      } catch (ClassCastException CCE) {
        return (RemoteIterator) broker.narrow(retVal, remoteIteratorClass == null ? (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")) : remoteIteratorClass);
      }
    } catch (RemoteException RE) {
      throw RE;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Returns an int setting. Unlike the methods above, it declares no RemoteException, so every
   * failure must leave as an unchecked exception.
   */
  public int getLockAfterInvalidAttempts() {
    if (isLocal) {
      if (p4remote == null) {
        // A missing p4remote is reported as a P4RuntimeException under p4_0020 rather than
        // NoSuchObjectException, which is checked and cannot be thrown from this method.
        throw (P4RuntimeException) (Object) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        // delegate() gets its own try, so its NoSuchObjectException is also converted, under
        // p4_0020, with the original as cause.
        remote = p4remote.delegate();
      } catch (NoSuchObjectException NSOE) {
        throw (P4RuntimeException) (Object) broker.getException(1, "p4_0020", NSOE);
      }
      try {
        return ((RemoteUserContext) remote).getLockAfterInvalidAttempts();
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = new Object[0];
        Class[] p = new Class[0];
        try {
          // Reflection returns an Integer, unboxed to the int result.
          return (Integer) p4_invokeReflect(remote, "getLockAfterInvalidAttempts", params, p);
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          // With no RemoteException in the signature, the delegate's replicated exception is
          // wrapped under p4_0026 even when it is a RemoteException.
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        // This local branch has no RemoteException handler, since nothing in its try body can
        // throw one.
        broker.log("P4 Call exception: Exception in execute <getLockAfterInvalidAttempts>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      }
    }
    Call c = null;
    try {
      // Call 13; nothing written, and a 4-byte int is read back with readInt.
      c = p4_newCall(13);
      c.getOutputStream();
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      return ((DataInput) di).readInt();
    } catch (Exception tr) {
      // There is no RemoteException handler in this remote branch, so a RemoteException reaching
      // here is checked and ends up wrapped under p4_0011 like any other checked exception.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Returns the current SearchFilter: replicated and narrowed locally, read as an object under
   * call 14 remotely. Failures follow the unchecked-only rules of getLockAfterInvalidAttempts.
   */
  public SearchFilter getSearchFilter() {
    if (isLocal) {
      if (p4remote == null) {
        // Same p4_0020 conversion as the other methods without a throws clause.
        throw (P4RuntimeException) (Object) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException NSOE) {
        throw (P4RuntimeException) (Object) broker.getException(1, "p4_0020", NSOE);
      }
      try {
        // The result is narrowed to the SearchFilter class that searchUsers also uses as its
        // parameter type.
        return (SearchFilter) broker.narrow(p4_replicate(((RemoteUserContext) remote).getSearchFilter()), searchFilterClass == null ? (searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter")) : searchFilterClass);
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = new Object[0];
        Class[] p = new Class[0];
        try {
          return (SearchFilter) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getSearchFilter", params, p)), searchFilterClass == null ? (searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter")) : searchFilterClass);
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          // Wrapped under p4_0026 whatever the delegate threw, since nothing checked may escape.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <getSearchFilter>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      }
    }
    Call c = null;
    try {
      // Call 14; the filter arrives as a serialized object.
      c = p4_newCall(14);
      c.getOutputStream();
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      Object retVal = ((ObjectInput) di).readObject();
      try {
        return (SearchFilter) retVal;
      } catch (ClassCastException CCE) {
        // Narrowing is used only when the deserialized filter does not cast directly.
        return (SearchFilter) broker.narrow(retVal, searchFilterClass == null ? (searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter")) : searchFilterClass);
      }
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Boolean status query with no arguments under call 15, with unchecked failures only.
   */
  public boolean isInEmergencyMode() {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) (Object) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException NSOE) {
        throw (P4RuntimeException) (Object) broker.getException(1, "p4_0020", NSOE);
      }
      try {
        // A boolean comes straight back from the delegate, with no replication.
        return ((RemoteUserContext) remote).isInEmergencyMode();
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = new Object[0];
        Class[] p = new Class[0];
        try {
          // Reflection returns a Boolean, unboxed on return.
          return (Boolean) p4_invokeReflect(remote, "isInEmergencyMode", params, p);
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <isInEmergencyMode>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      }
    }
    Call c = null;
    try {
      // Call 15; nothing written, and a boolean is read back with readBoolean.
      c = p4_newCall(15);
      c.getOutputStream();
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      return ((DataInput) di).readBoolean();
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      // A checked exception from the call or the read, a RemoteException included, is wrapped
      // under p4_0011.
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Checks a single user name. Locally the String reaches the delegate without replication;
   * remotely it is written as one object under call 16, with a boolean read back.
   */
  public boolean isEmergencyUser(String userName) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) (Object) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException NSOE) {
        throw (P4RuntimeException) (Object) broker.getException(1, "p4_0020", NSOE);
      }
      try {
        // Boolean result returned directly from the delegate.
        return ((RemoteUserContext) remote).isEmergencyUser(userName);
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = { userName };
        // Selects isEmergencyUser(String), matching operations[16].
        Class[] p = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
        try {
          return (Boolean) p4_invokeReflect(remote, "isEmergencyUser", params, p);
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          // Any target exception is wrapped under p4_0026, because this method declares no checked
          // exceptions.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <isEmergencyUser>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      }
    }
    Call c = null;
    try {
      // Call 16; a String object is written, and a primitive boolean is read back.
      c = p4_newCall(16);
      P4ObjectOutput ds = c.getOutputStream();
      ((ObjectOutput) ds).writeObject(userName);
      p4_invoke(c);
      P4ObjectInput di = c.getResultStream();
      return ((DataInput) di).readBoolean();
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Void operation on userName under call 17, the last index in operations. Like deleteUser, it
   * returns straight after a local call and reads nothing from the result stream.
   */
  public void refresh(String userName) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) (Object) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException NSOE) {
        throw (P4RuntimeException) (Object) broker.getException(1, "p4_0020", NSOE);
      }
      try {
        ((RemoteUserContext) remote).refresh(userName);
        // Returning here keeps a successful local refresh from also running the remote branch.
        return;
      } catch (ClassCastException CCE) {
        // delegate comes from another class loader, so it is invoked reflectively
        Object[] params = { userName };
        Class[] p = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
        try {
          p4_invokeReflect(remote, "refresh", params, p);
          return;
        } catch (NoSuchMethodException NSME) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", NSME);
        } catch (IllegalAccessException IAE) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", IAE);
        } catch (InvocationTargetException ITE) {
          Throwable targetException = (Throwable) p4_replicate(ITE.getTargetException());
          // Wrapped under p4_0026 for any target exception, as refresh declares no
          // RemoteException.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
        }
      } catch (RuntimeException RTE) {
        broker.log("P4 Call exception: Exception in execute <refresh>", P4ObjectBroker.debug);
        broker.log(RTE, P4ObjectBroker.debug);
        throw RTE;
      }
    }
    Call c = null;
    try {
      // Call 17 pairs with refresh(java.lang.String), the final entry in operations.
      c = p4_newCall(17);
      P4ObjectOutput ds = c.getOutputStream();
      ((ObjectOutput) ds).writeObject(userName);
      p4_invoke(c);
      // Fetched only to complete the call sequence; there is no value to read.
      c.getResultStream();
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (RuntimeException) tr;
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // As in every remote branch, the call is finished and its input released whether refresh
      // succeeded or threw.
      p4_done(c);
      c.releaseInputStream();
    }
  }
  
  /**
   * Resolves a class by name with Class.forName, that is, through the loader of this stub's class
   * and with initialization. A ClassNotFoundException becomes a NoClassDefFoundError carrying the
   * same message, an Error that none of the Exception handlers in this class intercept.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  static {
    // Entries appear in call-number order from 0 to 17. Adding or reordering entries must keep
    // each method's p4_newCall number equal to the index of its signature here.
    operations = new String[] { "getUserInfo(java.lang.String)", "listUsers()", "searchUsers(com.sap.engine.interfaces.security.userstore.context.SearchFilter)", "createUser(java.lang.String)", "deleteUser(java.lang.String)", "getFilterUsername()", "setFilterUsername(com.sap.engine.interfaces.security.userstore.spi.FilterUsername)", "getFilterPassword()", "setFilterPassword(com.sap.engine.interfaces.security.userstore.spi.FilterPassword)", "isUserPropertySupported(int,int)", "isSubjectRetrievalSupported()", "fillSubject(com.sap.engine.services.security.remote.RemoteUserInfo,javax.security.auth.Subject)", "listRootUsers()", "getLockAfterInvalidAttempts()", "getSearchFilter()", "isInEmergencyMode()", "isEmergencyUser(java.lang.String)", "refresh(java.lang.String)" };
  }
}
