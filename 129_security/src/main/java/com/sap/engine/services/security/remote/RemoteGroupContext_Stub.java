/*
 * Forwards each RemoteGroupContext operation, which covers group lookup, creation, hierarchy and
 * user membership, either to an in-process delegate or across a P4 Call. When the inherited
 * isLocal flag is set, a method gets the delegate from p4remote and calls it directly. If the
 * delegate cannot be cast to RemoteGroupContext, it calls the same method by name through
 * p4_invokeReflect, and results pass through p4_replicate and broker.narrow. Otherwise it opens a
 * Call numbered by the method's position in the operations array, writes the arguments in
 * declaration order, invokes it, reads at most one result object, and ends any created call in a
 * finally block. The static Class fields are shared by every instance and resolved on first use
 * through classForName.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.interfaces.security.userstore.context.SearchFilter;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Relies on members inherited from StubImpl: isLocal picks the branch, p4remote supplies the local
 * delegate, broker narrows and logs, and the p4_ helpers create, run and finish calls. Every
 * method follows one of two templates: one for methods that declare RemoteException, and one for
 * getSearchFilter and refresh, which declare none.
 */
public class RemoteGroupContext_Stub extends StubImpl implements RemoteGroupContext {

  /** operations array */
  private static final String[] operations = new String[] {
    "listGroups()",
    "searchGroups(com.sap.engine.interfaces.security.userstore.context.SearchFilter)",
    "getGroupInfo(java.lang.String)",
    "createGroup(java.lang.String)",
    "deleteGroup(java.lang.String)",
    "addGroupToParent(java.lang.String,java.lang.String)",
    "removeGroupFromParent(java.lang.String,java.lang.String)",
    "getChildGroups(java.lang.String)",
    "getParentGroups(java.lang.String)",
    "addUserToGroup(java.lang.String,java.lang.String)",
    "removeUserFromGroup(java.lang.String,java.lang.String)",
    "getUsersOfGroup(java.lang.String)",
    "getGroupsOfUser(java.lang.String)",
    "listRootGroups()",
    "getSearchFilter()",
    "refresh(java.lang.String)"
  };

  /**
   * Returns the static array itself, not a copy, so a caller that writes into it changes what
   * every instance of this class reports.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * The zero-argument template returning a RemoteIterator. Locally, the delegate's result goes
   * through p4_replicate and is narrowed to RemoteIterator. Remotely, operation 0 is invoked with
   * no arguments and the single object read back is returned.
   */
  public com.sap.engine.services.security.remote.RemoteIterator listGroups() throws java.rmi.RemoteException {
    if (isLocal) {
      // Checked before any delegate lookup. A missing p4remote becomes a NoSuchObjectException
      // with an empty message, which fits this method's throws clause.
      if (p4remote == null)
        throw new NoSuchObjectException("");
      // delegate() is called outside the try below, so any exception it throws goes straight to
      // the caller without the debug logging that the catch clauses add.
      Remote remote = p4remote.delegate();
      try {
        // This cast picks the path. When it succeeds the delegate is called as a typed object, and
        // when it fails control moves to the ClassCastException clause. A ClassCastException
        // raised anywhere else in this try block, including by the final cast, also ends up in
        // that clause.
        RemoteGroupContext r = (RemoteGroupContext)remote;
        // The conditional expression fills the cached remoteIteratorClass field the first time it
        // is null and reuses the field after that, so the name lookup happens once per class
        // rather than once per call.
        return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(r.listGroups()), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (ClassCastException e) { 
        // the delegate comes from another class loader: invoke it by reflection
        Object[] params = new Object[0];
        // Empty argument and parameter-type arrays make the reflective lookup match listGroups by
        // name with no parameters.
        java.lang.Class[] paramClasses = new java.lang.Class[0];
        try {
          // The reflective result goes through the same p4_replicate and narrow steps as the
          // direct result, so both paths hand back an object prepared the same way.
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "listGroups", params, paramClasses)), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        } catch (NoSuchMethodException ex) { 
          // Reflection failures map to fixed codes: a missing method gives p4_0022, an access
          // failure gives p4_0024, and an exception thrown by the target gives p4_0026. An
          // exception thrown from inside a catch clause is not caught by the sibling clauses of
          // the same try, so none of these pass through the logging clauses below.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          // The target's own exception is unwrapped and passed through p4_replicate. A
          // RemoteException is rethrown as that declared type, and anything else is wrapped as
          // p4_0026 with the replicated exception as its cause.
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        // The earlier clause handles ClassCastException, so this clause gets every other unchecked
        // failure of the direct call or of narrowing. It logs a message and the exception at debug
        // level, then rethrows the same object unchanged.
        broker.log("P4 Call exception: Exception in execute <listGroups>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <listGroups>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // A RemoteException from the direct call is passed through p4_replicate before it is
        // rethrown. A RuntimeException, by contrast, is rethrown as it was caught.
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      // The call starts as null so the finally block can tell whether p4_newCall succeeded. If it
      // threw, there is nothing to finish or release.
      Call call = null;
      try {
        // Call number 0 is the index of "listGroups()" in the operations array.
        call = p4_newCall(0);
        // The output stream is obtained but nothing is written, because the operation takes no
        // arguments.
        call.getOutputStream();
        // The request is sent only after all arguments are on the output stream. The result stream
        // is read only after p4_invoke returns.
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        // readObject can throw checked exceptions. These reach the catch (Exception) clause below
        // and are wrapped as p4_0011.
        Object result = _in.readObject();
        try {
          // A plain cast is tried first, and a null result passes it and is returned as null.
          // broker.narrow is used only when the object read back is not directly a RemoteIterator.
          return (com.sap.engine.services.security.remote.RemoteIterator)result;
        } catch (ClassCastException e) {
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(result, remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        }
      } catch (java.rmi.RemoteException e1) {
        // This clause comes before catch (Exception), so a RemoteException raised by the transport
        // reaches the caller unchanged and unwrapped.
        throw e1;
      } catch (Exception e2) {
        // The lazily resolved runtimeExceptionClass makes this test equal to an instanceof
        // RuntimeException check. Unchecked exceptions, P4RuntimeException included, are rethrown
        // as they are, and any other checked exception is wrapped as p4_0011.
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          // Runs on both the normal return and the error path. p4_done is called before
          // releaseInputStream, and neither runs when no call was created.
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * The only method whose argument is not a String. In the local branch the SearchFilter argument
   * is itself passed through the replicate helpers before the delegate sees it. Remotely,
   * operation 1 writes it as one object.
   */
  public com.sap.engine.services.security.remote.RemoteIterator searchGroups(com.sap.engine.interfaces.security.userstore.context.SearchFilter param1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        // A fresh output stream and an input stream built from it form the pair that
        // p4_replicateWithStreams uses for the argument. The pair is local to this attempt.
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream _in = p4_getReplicateInput(out);
        // The SearchFilter argument is replicated with the stream pair and narrowed to
        // searchFilterClass before the delegate is called. The delegate's RemoteIterator result is
        // then replicated and narrowed as in listGroups.
        return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(r.searchGroups((com.sap.engine.interfaces.security.userstore.context.SearchFilter)broker.narrow(p4_replicateWithStreams(_in, out, param1), searchFilterClass == null ? searchFilterClass = classForName("com.sap.engine.interfaces.security.userstore.context.SearchFilter") : searchFilterClass))), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (ClassCastException e) { 
        // The reflective path builds its own stream pair, because variables declared inside the
        // try block are out of scope in the catch clause.
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream _in = p4_getReplicateInput(out);
        Object[] params = new Object[1];
        // Here the replicated argument is stored without a narrow step, unlike the direct path
        // above.
        params[0] = p4_replicateWithStreams(_in, out, param1);
        java.lang.Class[] paramClasses = new java.lang.Class[1];
        // The SearchFilter Class object is also passed through p4_replicateWithStreams with the
        // same stream pair as the argument and cast back to Class. It then serves as the single
        // parameter type for the reflective lookup.
        paramClasses[0] = (java.lang.Class)p4_replicateWithStreams(_in, out, searchFilterClass == null ? searchFilterClass = classForName("com.sap.engine.interfaces.security.userstore.context.SearchFilter") : searchFilterClass);
        try {
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "searchGroups", params, paramClasses)), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        broker.log("P4 Call exception: Exception in execute <searchGroups>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <searchGroups>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 1 is the index of the searchGroups signature in the operations array.
        call = p4_newCall(1);
        P4ObjectOutput out = call.getOutputStream();
        // The filter is written as a single object. The receiving side of operation 1 reads
        // exactly one argument.
        out.writeObject(param1);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object result = _in.readObject();
        try {
          return (com.sap.engine.services.security.remote.RemoteIterator)result;
        } catch (ClassCastException e) {
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(result, remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        }
      } catch (java.rmi.RemoteException e1) {
        throw e1;
      } catch (Exception e2) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Returns a RemoteGroupInfo rather than an iterator. Both branches narrow to
   * remoteGroupInfoClass, which is resolved on first use like the other cached classes.
   */
  public com.sap.engine.services.security.remote.RemoteGroupInfo getGroupInfo(java.lang.String param1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        // The String argument is passed to the delegate as it is. Only the returned group info
        // goes through p4_replicate and narrow.
        return (com.sap.engine.services.security.remote.RemoteGroupInfo)broker.narrow(p4_replicate(r.getGroupInfo(param1)), remoteGroupInfoClass == null ? remoteGroupInfoClass = classForName("com.sap.engine.services.security.remote.RemoteGroupInfo") : remoteGroupInfoClass);
      } catch (ClassCastException e) { 
        Object[] params = new Object[1];
        // For String parameters the reflective path stores the argument directly, with no
        // replicate step.
        params[0] = param1;
        java.lang.Class[] paramClasses = new java.lang.Class[1];
        // The String Class object is cached in stringClass and names the parameter type for the
        // reflective lookup of getGroupInfo(String).
        paramClasses[0] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        try {
          return (com.sap.engine.services.security.remote.RemoteGroupInfo)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getGroupInfo", params, paramClasses)), remoteGroupInfoClass == null ? remoteGroupInfoClass = classForName("com.sap.engine.services.security.remote.RemoteGroupInfo") : remoteGroupInfoClass);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        broker.log("P4 Call exception: Exception in execute <getGroupInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <getGroupInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 2 is the index of "getGroupInfo(java.lang.String)" in the operations array.
        call = p4_newCall(2);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(param1);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object result = _in.readObject();
        try {
          return (com.sap.engine.services.security.remote.RemoteGroupInfo)result;
        } catch (ClassCastException e) {
          // A result that is not already a RemoteGroupInfo is narrowed to that class. A null
          // result is returned by the plain cast above without reaching this step.
          return (com.sap.engine.services.security.remote.RemoteGroupInfo)broker.narrow(result, remoteGroupInfoClass == null ? remoteGroupInfoClass = classForName("com.sap.engine.services.security.remote.RemoteGroupInfo") : remoteGroupInfoClass);
        }
      } catch (java.rmi.RemoteException e1) {
        throw e1;
      } catch (Exception e2) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * A void operation with one String argument. The local path returns once the delegate call
   * completes, and the remote path sends operation 3 and ignores any result content.
   */
  public void createGroup(java.lang.String param1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        // Nothing is returned or replicated here. A normal completion falls through to the end of
        // the method.
        r.createGroup(param1);
      } catch (ClassCastException e) { 
        Object[] params = new Object[1];
        params[0] = param1;
        java.lang.Class[] paramClasses = new java.lang.Class[1];
        paramClasses[0] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        try {
          // The reflective call's return value is discarded, because the operation yields nothing.
          p4_invokeReflect(remote, "createGroup", params, paramClasses);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          // As in every method declaring RemoteException, a replicated RemoteException from the
          // target keeps its type and any other cause is wrapped as p4_0026.
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        broker.log("P4 Call exception: Exception in execute <createGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <createGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 3 is the index of "createGroup(java.lang.String)".
        call = p4_newCall(3);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(param1);
        p4_invoke(call);
        // The result stream is fetched but no object is read from it, since the method returns
        // nothing. The finally block still releases it.
        call.getResultStream();
      } catch (java.rmi.RemoteException e1) {
        throw e1;
      } catch (Exception e2) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Same shape as createGroup, with operation number 4 and a String argument passed unchanged on
   * both local paths.
   */
  public void deleteGroup(java.lang.String param1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        r.deleteGroup(param1);
      } catch (ClassCastException e) { 
        Object[] params = new Object[1];
        params[0] = param1;
        java.lang.Class[] paramClasses = new java.lang.Class[1];
        paramClasses[0] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        try {
          // Only the method name differs from the createGroup reflective call. The parameter types
          // are again a single String.
          p4_invokeReflect(remote, "deleteGroup", params, paramClasses);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        broker.log("P4 Call exception: Exception in execute <deleteGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <deleteGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 4 is the index of "deleteGroup(java.lang.String)".
        call = p4_newCall(4);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(param1);
        p4_invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException e1) {
        throw e1;
      } catch (Exception e2) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * A void operation with two String arguments. Their order, param1 then param2, is the same in
   * the direct call, the reflective arrays and the stream writes, and the receiving side relies on
   * that order.
   */
  public void addGroupToParent(java.lang.String param1, java.lang.String param2) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        r.addGroupToParent(param1, param2);
      } catch (ClassCastException e) { 
        // The arguments array and the parameter-type array are filled at matching positions, so
        // index 0 always describes param1 and index 1 describes param2.
        Object[] params = new Object[2];
        params[0] = param1;
        params[1] = param2;
        java.lang.Class[] paramClasses = new java.lang.Class[2];
        paramClasses[0] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        // The first assignment fills stringClass when it is null, so this second lookup always
        // finds the cached value.
        paramClasses[1] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        try {
          p4_invokeReflect(remote, "addGroupToParent", params, paramClasses);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        broker.log("P4 Call exception: Exception in execute <addGroupToParent>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <addGroupToParent>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 5 is the index of the addGroupToParent signature in the operations array.
        call = p4_newCall(5);
        P4ObjectOutput out = call.getOutputStream();
        // The two arguments are written one after the other. Swapping these writes would swap the
        // meaning of the two names on the receiving side.
        out.writeObject(param1);
        out.writeObject(param2);
        p4_invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException e1) {
        throw e1;
      } catch (Exception e2) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Mirrors addGroupToParent with operation number 6. Two String arguments go in the same order
   * through every path.
   */
  public void removeGroupFromParent(java.lang.String param1, java.lang.String param2) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        r.removeGroupFromParent(param1, param2);
      } catch (ClassCastException e) { 
        Object[] params = new Object[2];
        params[0] = param1;
        params[1] = param2;
        java.lang.Class[] paramClasses = new java.lang.Class[2];
        paramClasses[0] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        paramClasses[1] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        try {
          // The reflective lookup uses the name removeGroupFromParent with two String parameter
          // types, so it matches only a method of that exact signature on the delegate.
          p4_invokeReflect(remote, "removeGroupFromParent", params, paramClasses);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        broker.log("P4 Call exception: Exception in execute <removeGroupFromParent>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <removeGroupFromParent>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 6 is the index of
        // "removeGroupFromParent(java.lang.String,java.lang.String)".
        call = p4_newCall(6);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(param1);
        out.writeObject(param2);
        p4_invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException e1) {
        throw e1;
      } catch (Exception e2) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Takes one String and returns a RemoteIterator. It follows the getGroupInfo template but
   * narrows to remoteIteratorClass and uses operation 7.
   */
  public com.sap.engine.services.security.remote.RemoteIterator getChildGroups(java.lang.String param1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        // The delegate's iterator goes through p4_replicate and is narrowed to RemoteIterator
        // before it is returned.
        return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(r.getChildGroups(param1)), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (ClassCastException e) { 
        Object[] params = new Object[1];
        params[0] = param1;
        java.lang.Class[] paramClasses = new java.lang.Class[1];
        paramClasses[0] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        try {
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getChildGroups", params, paramClasses)), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        broker.log("P4 Call exception: Exception in execute <getChildGroups>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <getChildGroups>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 7 is the index of "getChildGroups(java.lang.String)".
        call = p4_newCall(7);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(param1);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object result = _in.readObject();
        try {
          return (com.sap.engine.services.security.remote.RemoteIterator)result;
        } catch (ClassCastException e) {
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(result, remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        }
      } catch (java.rmi.RemoteException e1) {
        throw e1;
      } catch (Exception e2) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Same template as getChildGroups with operation number 8. Only the delegate method name and the
   * call number differ.
   */
  public com.sap.engine.services.security.remote.RemoteIterator getParentGroups(java.lang.String param1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(r.getParentGroups(param1)), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (ClassCastException e) { 
        Object[] params = new Object[1];
        params[0] = param1;
        java.lang.Class[] paramClasses = new java.lang.Class[1];
        paramClasses[0] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        try {
          // The name passed to p4_invokeReflect must match the delegate's method name exactly,
          // because the lookup is done by string.
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getParentGroups", params, paramClasses)), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        broker.log("P4 Call exception: Exception in execute <getParentGroups>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <getParentGroups>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 8 is the index of "getParentGroups(java.lang.String)".
        call = p4_newCall(8);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(param1);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object result = _in.readObject();
        try {
          return (com.sap.engine.services.security.remote.RemoteIterator)result;
        } catch (ClassCastException e) {
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(result, remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        }
      } catch (java.rmi.RemoteException e1) {
        throw e1;
      } catch (Exception e2) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * A void operation with two String arguments, built like addGroupToParent and using operation
   * number 9.
   */
  public void addUserToGroup(java.lang.String param1, java.lang.String param2) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        r.addUserToGroup(param1, param2);
      } catch (ClassCastException e) { 
        Object[] params = new Object[2];
        params[0] = param1;
        params[1] = param2;
        java.lang.Class[] paramClasses = new java.lang.Class[2];
        paramClasses[0] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        paramClasses[1] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        try {
          // The return value of the reflective call is ignored. Only its exceptions matter, and
          // they are handled by the clauses below.
          p4_invokeReflect(remote, "addUserToGroup", params, paramClasses);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        broker.log("P4 Call exception: Exception in execute <addUserToGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <addUserToGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 9 is the index of "addUserToGroup(java.lang.String,java.lang.String)".
        call = p4_newCall(9);
        P4ObjectOutput out = call.getOutputStream();
        // param1 is written before param2, in the same order as the operations entry lists its two
        // String parameters.
        out.writeObject(param1);
        out.writeObject(param2);
        p4_invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException e1) {
        throw e1;
      } catch (Exception e2) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Counterpart of addUserToGroup with operation number 10. The argument order and the exception
   * handling are identical.
   */
  public void removeUserFromGroup(java.lang.String param1, java.lang.String param2) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        r.removeUserFromGroup(param1, param2);
      } catch (ClassCastException e) { 
        Object[] params = new Object[2];
        params[0] = param1;
        params[1] = param2;
        java.lang.Class[] paramClasses = new java.lang.Class[2];
        paramClasses[0] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        paramClasses[1] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        try {
          p4_invokeReflect(remote, "removeUserFromGroup", params, paramClasses);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        broker.log("P4 Call exception: Exception in execute <removeUserFromGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <removeUserFromGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 10 is the index of "removeUserFromGroup(java.lang.String,java.lang.String)".
        call = p4_newCall(10);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(param1);
        out.writeObject(param2);
        p4_invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException e1) {
        throw e1;
      } catch (Exception e2) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Takes one String and returns a RemoteIterator, using operation number 11. The local result is
   * replicated and narrowed, and the remote result is cast or narrowed.
   */
  public com.sap.engine.services.security.remote.RemoteIterator getUsersOfGroup(java.lang.String param1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(r.getUsersOfGroup(param1)), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (ClassCastException e) { 
        Object[] params = new Object[1];
        params[0] = param1;
        java.lang.Class[] paramClasses = new java.lang.Class[1];
        paramClasses[0] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        try {
          // The reflective fallback returns its result through the same replicate and narrow chain
          // as the direct call.
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getUsersOfGroup", params, paramClasses)), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        broker.log("P4 Call exception: Exception in execute <getUsersOfGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <getUsersOfGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 11 is the index of "getUsersOfGroup(java.lang.String)".
        call = p4_newCall(11);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(param1);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object result = _in.readObject();
        try {
          return (com.sap.engine.services.security.remote.RemoteIterator)result;
        } catch (ClassCastException e) {
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(result, remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        }
      } catch (java.rmi.RemoteException e1) {
        throw e1;
      } catch (Exception e2) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Same template as getUsersOfGroup with operation number 12. Only the delegate method name and
   * the call number change.
   */
  public com.sap.engine.services.security.remote.RemoteIterator getGroupsOfUser(java.lang.String param1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(r.getGroupsOfUser(param1)), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (ClassCastException e) { 
        Object[] params = new Object[1];
        params[0] = param1;
        java.lang.Class[] paramClasses = new java.lang.Class[1];
        paramClasses[0] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        try {
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getGroupsOfUser", params, paramClasses)), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        broker.log("P4 Call exception: Exception in execute <getGroupsOfUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <getGroupsOfUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 12 is the index of "getGroupsOfUser(java.lang.String)".
        call = p4_newCall(12);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(param1);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object result = _in.readObject();
        try {
          return (com.sap.engine.services.security.remote.RemoteIterator)result;
        } catch (ClassCastException e) {
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(result, remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        }
      } catch (java.rmi.RemoteException e1) {
        throw e1;
      } catch (Exception e2) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * A zero-argument method returning a RemoteIterator, built exactly like listGroups apart from
   * the name and operation number 13.
   */
  public com.sap.engine.services.security.remote.RemoteIterator listRootGroups() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(r.listRootGroups()), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (ClassCastException e) { 
        Object[] params = new Object[0];
        java.lang.Class[] paramClasses = new java.lang.Class[0];
        try {
          // With empty argument and type arrays, the reflective lookup matches listRootGroups with
          // no parameters.
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "listRootGroups", params, paramClasses)), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException)cause;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        broker.log("P4 Call exception: Exception in execute <listRootGroups>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (RemoteException ex) { 
        broker.log("P4 Call exception: Exception in execute <listRootGroups>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 13 is the index of "listRootGroups()". As in listGroups, the output stream
        // is opened but nothing is written.
        call = p4_newCall(13);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object result = _in.readObject();
        try {
          return (com.sap.engine.services.security.remote.RemoteIterator)result;
        } catch (ClassCastException e) {
          return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(result, remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
        }
      } catch (java.rmi.RemoteException e1) {
        throw e1;
      } catch (Exception e2) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Declares no checked exceptions, so every failure reaches the caller as an unchecked exception.
   * Remote-style errors are converted into P4RuntimeException codes, not thrown as
   * RemoteException.
   */
  public com.sap.engine.interfaces.security.userstore.context.SearchFilter getSearchFilter() {
    if (isLocal) {
      if (p4remote == null)
        throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
      Remote remote;
      try {
        // Here delegate() has its own try. Its NoSuchObjectException is wrapped as p4_0020 with
        // the original as the cause, because the method cannot let a checked exception escape.
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException ex) {
        throw (P4RuntimeException)broker.getException(1, "p4_0020", ex);
      }
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        // The returned filter is replicated and narrowed to searchFilterClass, the same cached
        // class that searchGroups uses for its argument.
        return (com.sap.engine.interfaces.security.userstore.context.SearchFilter)broker.narrow(p4_replicate(r.getSearchFilter()), searchFilterClass == null ? searchFilterClass = classForName("com.sap.engine.interfaces.security.userstore.context.SearchFilter") : searchFilterClass);
      } catch (ClassCastException e) { 
        Object[] params = new Object[0];
        java.lang.Class[] paramClasses = new java.lang.Class[0];
        try {
          return (com.sap.engine.interfaces.security.userstore.context.SearchFilter)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getSearchFilter", params, paramClasses)), searchFilterClass == null ? searchFilterClass = classForName("com.sap.engine.interfaces.security.userstore.context.SearchFilter") : searchFilterClass);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          // The target's replicated exception is always wrapped as p4_0026, even when it is a
          // RemoteException, since this method cannot rethrow it as a checked exception.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        // The only clause after ClassCastException, because the method has no checked exception to
        // catch here. Unchecked failures are logged at debug level and rethrown unchanged.
        broker.log("P4 Call exception: Exception in execute <getSearchFilter>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      }
    } else {
      Call call = null;
      try {
        // Call number 14 is the index of "getSearchFilter()". Nothing is written because there are
        // no arguments.
        call = p4_newCall(14);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object result = _in.readObject();
        try {
          return (com.sap.engine.interfaces.security.userstore.context.SearchFilter)result;
        } catch (ClassCastException e) {
          // A result that is not directly a SearchFilter is narrowed to searchFilterClass. A null
          // result is returned by the plain cast above.
          return (com.sap.engine.interfaces.security.userstore.context.SearchFilter)broker.narrow(result, searchFilterClass == null ? searchFilterClass = classForName("com.sap.engine.interfaces.security.userstore.context.SearchFilter") : searchFilterClass);
        }
      } catch (Exception e2) {
        // There is no separate RemoteException clause, so a RemoteException from p4_invoke fails
        // this RuntimeException test and is wrapped as p4_0011. For example, a transport
        // RemoteException reaches the caller as a P4RuntimeException with that RemoteException as
        // its cause.
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * A void operation with one String argument and no throws clause. It combines the createGroup
   * body with the getSearchFilter error conventions and uses operation number 15.
   */
  public void refresh(java.lang.String param1) {
    if (isLocal) {
      if (p4remote == null)
        throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException ex) {
        // NoSuchObjectException from delegate() is wrapped, not rethrown, so the method keeps its
        // empty throws clause.
        throw (P4RuntimeException)broker.getException(1, "p4_0020", ex);
      }
      try {
        RemoteGroupContext r = (RemoteGroupContext)remote;
        r.refresh(param1);
      } catch (ClassCastException e) { 
        Object[] params = new Object[1];
        params[0] = param1;
        java.lang.Class[] paramClasses = new java.lang.Class[1];
        paramClasses[0] = (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        try {
          p4_invokeReflect(remote, "refresh", params, paramClasses);
        } catch (NoSuchMethodException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) { 
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (InvocationTargetException ex) { 
          Throwable cause = (Throwable)p4_replicate(ex.getTargetException());
          // Every exception thrown by the target is wrapped as p4_0026 after replication, with no
          // RemoteException branch.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException ex1) { 
        // Logs the message and the exception at debug level and rethrows the unchecked exception
        // as it was caught. Exceptions thrown by the reflective clause above bypass this logging.
        broker.log("P4 Call exception: Exception in execute <refresh>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      }
    } else {
      Call call = null;
      try {
        // Call number 15 is the last index of the operations array, which belongs to
        // "refresh(java.lang.String)".
        call = p4_newCall(15);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(param1);
        p4_invoke(call);
        // The result stream is fetched but not read, as in the other void methods. The finally
        // block still runs p4_done and releases it.
        call.getResultStream();
      } catch (Exception e2) {
        // Any checked exception, a RemoteException from the transport included, is wrapped as
        // p4_0011. Unchecked ones pass through unchanged.
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e2.getClass()))
          throw (RuntimeException)e2;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e2);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  // lazily resolved class objects
  static Class remoteIteratorClass;
  /**
   * Used only by the remote branches, where it stands in for an instanceof RuntimeException test
   * when deciding between rethrowing and wrapping.
   */
  static Class runtimeExceptionClass;
  /**
   * Shared by searchGroups, which narrows its argument to it and uses it as the reflective
   * parameter type, and getSearchFilter, which narrows its result to it.
   */
  static Class searchFilterClass;
  /**
   * Used only by getGroupInfo, to narrow both the local and the remote result.
   */
  static Class remoteGroupInfoClass;
  /**
   * Serves as the parameter type in every reflective lookup for a method that takes String
   * arguments.
   */
  static Class stringClass;

  /**
   * Resolves a class by name with the one-argument Class.forName, which uses the class loader that
   * defined this class. The fields above call it only while they are null. Fields are written
   * without synchronization, so concurrent first calls may each resolve the name, and each stores
   * the result of Class.forName for the same name.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      // A missing class becomes NoClassDefFoundError carrying the original message. Being an
      // Error, it is not caught by the catch (RuntimeException) or catch (Exception) clauses, and
      // it propagates straight to the method's caller.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
