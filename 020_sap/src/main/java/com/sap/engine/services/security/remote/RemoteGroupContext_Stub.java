/*
 * Implements each RemoteGroupContext operation as a client-side stub that either reaches the
 * target object in the same process or sends a P4 call. When the inherited isLocal flag is set, a
 * method gets the target from p4remote.delegate() and tries a typed call. If the cast fails, it
 * calls the method by name and parameter types through p4_invokeReflect, and passes results and
 * exceptions through p4_replicate and broker.narrow. Otherwise it opens a call with p4_newCall,
 * using the method's position in operations, writes the arguments in order, invokes, reads at most
 * one result object, and releases the call in a finally block once one exists. The Class objects
 * used for narrowing and for reflective lookup are cached in static fields that loadClass fills
 * lazily on first use.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

/**
 * P4 stub for RemoteGroupContext. Calls go directly to the local implementation when possible,
 * otherwise they are sent as P4 calls indexed by position in the operations list.
 */
public class RemoteGroupContext_Stub extends StubImpl implements RemoteGroupContext {

  /**
   * Each signature's position here is the number its stub method passes to p4_newCall:
   * listGroups() is 0, searchGroups is 1, getGroupInfo is 2, and so on up to refresh at 15.
   * Inserting, removing or reordering an entry without changing those literal numbers sends calls
   * under the wrong index. Parameter types are written fully qualified and comma-separated with no
   * spaces, for example "addGroupToParent(java.lang.String,java.lang.String)".
   */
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
   * Returns the static array itself rather than building a new one, so the order the caller sees
   * is the same order that backs the literal indexes in the methods below.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Returns a RemoteIterator. It takes no arguments on either path and uses index 0 when the call
   * goes remote.
   */
  public com.sap.engine.services.security.remote.RemoteIterator listGroups() throws java.rmi.RemoteException {
    // isLocal and p4remote come from StubImpl. When isLocal is true no Call is ever created, and
    // every exit of the method, return or throw, happens inside this block.
    if (isLocal) {
      // With no p4remote there is nothing to delegate to. The method reports this as a
      // NoSuchObjectException with an empty message, a subtype of the RemoteException it declares.
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      // delegate() can itself throw NoSuchObjectException, as the explicit catch in
      // getSearchFilter shows. Here that exception simply propagates because the method declares
      // RemoteException.
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        // The catch order matters: ClassCastException is listed before RuntimeException. Any
        // ClassCastException raised anywhere in this try block, whether from this cast, from the
        // call or from narrowing, goes to the reflective block below and is not logged and
        // rethrown.
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // The delegate's iterator first goes through p4_replicate and then through broker.narrow
        // against the RemoteIterator class. That class is loaded by name on first use and then
        // reused from remoteIteratorClass.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(directObj.listGroups()), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        // Unchecked exceptions from the delegate are written to the broker log at debug level,
        // together with the exception object, and then rethrown as the same object, so the caller
        // sees the callee's own runtime type.
        broker.log("P4 Call exception: Exception in execute <listGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <listGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        // A checked RemoteException is logged the same way but then passed through p4_replicate,
        // and the result is rethrown. The cast requires that p4_replicate returns a
        // RemoteException for a RemoteException input.
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        // Empty argument and type arrays make p4_invokeReflect look up the no-argument method with
        // the given name on the delegate.
        java.lang.Object[] args = new Object[0];
        java.lang.Class[] types = new Class[0];
        // Gets the same treatment as the direct path: the reflective result goes through
        // p4_replicate and then through narrowing to RemoteIterator.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(p4_invokeReflect(object, "listGroups", args, types)), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.NoSuchMethodException ex) {
        // Each reflection failure becomes a P4RuntimeException built by the broker's getException,
        // with one code per kind. A missing method maps to p4_0022, an access failure to p4_0024,
        // and an exception thrown by the target to p4_0026.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        // Unwraps the InvocationTargetException so that the target's own exception passes through
        // p4_replicate. A replicated RemoteException is rethrown with its type kept, because the
        // method declares it. Any other exception is wrapped under p4_0026.
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    // Starts the remote path. call stays null until p4_newCall returns, so the finally block only
    // releases a call that was actually created.
    Call call = null;
    try {
      // 0 is the position of "listGroups()" in operations.
      call = p4_newCall(0);
      // The output stream is requested even though nothing is written to it, which keeps the step
      // order of the no-argument methods the same as in the methods that write arguments.
      call.getOutputStream();
      // The result stream is read only after p4_invoke has returned. Any RemoteException from
      // sending goes to the first catch below.
      p4_invoke(call);
      P4ObjectInput inputStream = call.getResultStream();
      // Reads exactly one object from the result stream, and that object is the method's return
      // value.
      java.lang.Object returnValue = inputStream.readObject();
      try {
        // A plain cast is tried first. broker.narrow runs only when the received object is not
        // already a RemoteIterator, for example when it is some other remote reference object.
        return (com.sap.engine.services.security.remote.RemoteIterator) returnValue;
      } catch (java.lang.ClassCastException ccex) {
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(returnValue, remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      }
    } catch (java.rmi.RemoteException rex) {
      // Listed before the general catch so that RemoteExceptions from p4_newCall, p4_invoke or
      // reading the result reach the caller unchanged instead of being wrapped.
      throw rex;
    } catch (Exception mex) {
      // The RuntimeException class is loaded once by name and cached. isAssignableFrom on it
      // behaves like an instanceof RuntimeException test, so unchecked exceptions keep their type.
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      // Any remaining checked exception cannot be declared by this method, so it is wrapped in a
      // P4RuntimeException with code p4_0011, and the original is passed as the cause argument.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      // Runs after success and after every exception. It calls p4_done before releaseInputStream,
      // and every method in this class keeps that same order.
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Takes a SearchFilter and returns a RemoteIterator; it uses index 1 on the remote path. It is
   * the only method here that runs its argument through the replicate streams before a direct
   * local call.
   */
  public com.sap.engine.services.security.remote.RemoteIterator searchGroups(com.sap.engine.interfaces.security.userstore.context.SearchFilter arg0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // Creates a new pair of replicate streams for this single call. The input side is built
        // from the output side, so the output must be created first.
        ReplicateOutputStream repOutputStream1 = p4_getReplicateOutput();
        ReplicateInputStream repInputStream1 = p4_getReplicateInput(repOutputStream1);
        // The filter goes through p4_replicateWithStreams and is narrowed to SearchFilter before
        // the delegate receives it. The delegate's result then goes through p4_replicate and
        // narrowing to RemoteIterator. Both target classes are loaded lazily and cached.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(directObj.searchGroups((com.sap.engine.interfaces.security.userstore.context.SearchFilter) broker.narrow(p4_replicateWithStreams(repInputStream1, repOutputStream1, arg0), searchFilterClass == null ? searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter") : searchFilterClass))), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        // Only unchecked exceptions reach this point, because ClassCastException was caught just
        // above. They are logged and rethrown unchanged.
        broker.log("P4 Call exception: Exception in execute <searchGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <searchGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        // A RemoteException from the delegate's searchGroups is rethrown only after passing
        // through p4_replicate, the same as in the other RemoteException-declaring methods.
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        // The stream pair from the direct attempt is out of scope here, so the reflective path
        // creates its own pair in the same output-then-input order.
        ReplicateOutputStream repOutputStream1 = p4_getReplicateOutput();
        ReplicateInputStream repInputStream1 = p4_getReplicateInput(repOutputStream1);
        // The argument again goes through p4_replicateWithStreams, but unlike the direct call it
        // is not narrowed to SearchFilter before being passed.
        java.lang.Object[] args = new Object[] { p4_replicateWithStreams(repInputStream1, repOutputStream1, arg0) };
        // The SearchFilter Class object used for the method lookup also goes through the same
        // replicate streams and is cast back to Class before p4_invokeReflect uses it.
        java.lang.Class[] types = new Class[] { (java.lang.Class)p4_replicateWithStreams(repInputStream1, repOutputStream1, searchFilterClass == null ? searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter") : searchFilterClass) };
        // The reflective result gets the same replicate-then-narrow step as the direct call, with
        // RemoteIterator as the target type.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(p4_invokeReflect(object, "searchGroups", args, types)), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 1 is the position of the searchGroups signature in operations.
      call = p4_newCall(1);
      P4ObjectOutput outputStream = call.getOutputStream();
      // The filter is written as received; no null check comes before this write. The same applies
      // to every argument written in this class.
      outputStream.writeObject(arg0);
      p4_invoke(call);
      P4ObjectInput inputStream = call.getResultStream();
      java.lang.Object returnValue = inputStream.readObject();
      try {
        // As in listGroups, a received object that is already a RemoteIterator is returned without
        // narrowing.
        return (com.sap.engine.services.security.remote.RemoteIterator) returnValue;
      } catch (java.lang.ClassCastException ccex) {
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(returnValue, remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      }
    } catch (java.rmi.RemoteException rex) {
      throw rex;
    } catch (Exception mex) {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Returns a RemoteGroupInfo for one group name and uses index 2 on the remote path.
   * RemoteGroupInfo is the only return type here that is narrowed through remoteGroupInfoClass.
   */
  public com.sap.engine.services.security.remote.RemoteGroupInfo getGroupInfo(java.lang.String arg0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // The String argument is passed to the delegate directly, with no replicate step. Only the
        // returned info goes through p4_replicate and narrowing to RemoteGroupInfo.
        return (com.sap.engine.services.security.remote.RemoteGroupInfo) broker.narrow(p4_replicate(directObj.getGroupInfo(arg0)), remoteGroupInfoClass == null ? remoteGroupInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteGroupInfo") : remoteGroupInfoClass);
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getGroupInfo>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <getGroupInfo>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        java.lang.Object[] args = new Object[] { arg0 };
        // The single parameter type is String. stringClass is loaded on first use and then shared
        // by every method that takes String arguments.
        java.lang.Class[] types = new Class[] { stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass };
        // The reflective result is narrowed to RemoteGroupInfo, the same as on the direct path.
        return (com.sap.engine.services.security.remote.RemoteGroupInfo) broker.narrow(p4_replicate(p4_invokeReflect(object, "getGroupInfo", args, types)), remoteGroupInfoClass == null ? remoteGroupInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteGroupInfo") : remoteGroupInfoClass);
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 2 is the position of "getGroupInfo(java.lang.String)" in operations.
      call = p4_newCall(2);
      P4ObjectOutput outputStream = call.getOutputStream();
      // The group name is the only object written before invoking.
      outputStream.writeObject(arg0);
      p4_invoke(call);
      P4ObjectInput inputStream = call.getResultStream();
      java.lang.Object returnValue = inputStream.readObject();
      try {
        return (com.sap.engine.services.security.remote.RemoteGroupInfo) returnValue;
      } catch (java.lang.ClassCastException ccex) {
        // Falls back to narrowing with the cached RemoteGroupInfo class when the plain cast fails.
        return (com.sap.engine.services.security.remote.RemoteGroupInfo) broker.narrow(returnValue, remoteGroupInfoClass == null ? remoteGroupInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteGroupInfo") : remoteGroupInfoClass);
      }
    } catch (java.rmi.RemoteException rex) {
      throw rex;
    } catch (Exception mex) {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * A void operation that uses index 3 on the remote path. No value is replicated or read back on
   * any path.
   */
  public void createGroup(java.lang.String arg0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // Nothing comes back on success, so there is no replicate or narrow step. The return that
        // follows skips the reflective block.
        directObj.createGroup(arg0);
        return;
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <createGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <createGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        // A RemoteException from createGroup is replicated before being rethrown, as in the
        // value-returning methods.
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        java.lang.Object[] args = new Object[] { arg0 };
        java.lang.Class[] types = new Class[] { stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass };
        // Whatever p4_invokeReflect returns is discarded, because the target method is void.
        p4_invokeReflect(object, "createGroup", args, types);
        return;
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        // A RemoteException thrown by the target keeps its type after replication; anything else
        // becomes a p4_0026 P4RuntimeException.
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 3 is the position of "createGroup(java.lang.String)" in operations.
      call = p4_newCall(3);
      P4ObjectOutput outputStream = call.getOutputStream();
      outputStream.writeObject(arg0);
      p4_invoke(call);
      // For a void call the result stream is fetched but nothing is read from it. It is still
      // fetched after p4_invoke and inside the try, so any exception it raises goes through the
      // same catches.
      call.getResultStream();
    } catch (java.rmi.RemoteException rex) {
      throw rex;
    } catch (Exception mex) {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        // p4_done and releaseInputStream run even though no result object was read.
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * A void operation on one group name that uses index 4 on the remote path. Its flow matches
   * createGroup step for step.
   */
  public void deleteGroup(java.lang.String arg0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // On a direct call the name goes to the delegate as is, and the method returns without
        // touching the reflective block.
        directObj.deleteGroup(arg0);
        return;
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <deleteGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <deleteGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        java.lang.Object[] args = new Object[] { arg0 };
        java.lang.Class[] types = new Class[] { stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass };
        // Looked up by name with a single String parameter. A delegate without such a method leads
        // to the p4_0022 branch.
        p4_invokeReflect(object, "deleteGroup", args, types);
        return;
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 4 is the position of "deleteGroup(java.lang.String)" in operations.
      call = p4_newCall(4);
      P4ObjectOutput outputStream = call.getOutputStream();
      outputStream.writeObject(arg0);
      p4_invoke(call);
      // Fetched but not read, as in the other void methods.
      call.getResultStream();
    } catch (java.rmi.RemoteException rex) {
      throw rex;
    } catch (Exception mex) {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Takes two group names and uses index 5 on the remote path. It is the first of four methods
   * here whose two String arguments must keep their order on every path.
   */
  public void addGroupToParent(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // Passes the arguments in the order they arrived, arg0 first and arg1 second. The same
        // order is used in the reflective args array and in the writes below.
        directObj.addGroupToParent(arg0, arg1);
        return;
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <addGroupToParent>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <addGroupToParent>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        java.lang.Object[] args = new Object[] { arg0, arg1 };
        // Both entries are the String class. Within the same initializer the first conditional
        // stores stringClass, so the second one reads the cached value.
        java.lang.Class[] types = new Class[] { stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass };
        p4_invokeReflect(object, "addGroupToParent", args, types);
        return;
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 5 is the position of "addGroupToParent(java.lang.String,java.lang.String)" in operations.
      call = p4_newCall(5);
      P4ObjectOutput outputStream = call.getOutputStream();
      // arg0 is written before arg1. Swapping these two writes changes which value comes first in
      // the call's output stream.
      outputStream.writeObject(arg0);
      outputStream.writeObject(arg1);
      p4_invoke(call);
      call.getResultStream();
    } catch (java.rmi.RemoteException rex) {
      throw rex;
    } catch (Exception mex) {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * The counterpart of addGroupToParent, with the same two-String shape; it uses index 6 on the
   * remote path.
   */
  public void removeGroupFromParent(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // Arguments keep their order, arg0 then arg1, as on every path of this method.
        directObj.removeGroupFromParent(arg0, arg1);
        return;
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <removeGroupFromParent>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <removeGroupFromParent>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        java.lang.Object[] args = new Object[] { arg0, arg1 };
        // Two String parameter types, sharing the cached stringClass as in addGroupToParent.
        java.lang.Class[] types = new Class[] { stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass };
        p4_invokeReflect(object, "removeGroupFromParent", args, types);
        return;
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 6 is the position of "removeGroupFromParent(java.lang.String,java.lang.String)" in
      // operations.
      call = p4_newCall(6);
      P4ObjectOutput outputStream = call.getOutputStream();
      // Written in parameter order, arg0 followed by arg1.
      outputStream.writeObject(arg0);
      outputStream.writeObject(arg1);
      p4_invoke(call);
      call.getResultStream();
    } catch (java.rmi.RemoteException rex) {
      throw rex;
    } catch (Exception mex) {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Returns a RemoteIterator for one group name and uses index 7 on the remote path.
   */
  public com.sap.engine.services.security.remote.RemoteIterator getChildGroups(java.lang.String arg0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // The iterator from the delegate goes through p4_replicate and narrowing to
        // RemoteIterator, the same as in listGroups.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(directObj.getChildGroups(arg0)), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getChildGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <getChildGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        java.lang.Object[] args = new Object[] { arg0 };
        java.lang.Class[] types = new Class[] { stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass };
        // The reflective lookup uses one String parameter, and the result is narrowed to
        // RemoteIterator.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(p4_invokeReflect(object, "getChildGroups", args, types)), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 7 is the position of "getChildGroups(java.lang.String)" in operations.
      call = p4_newCall(7);
      P4ObjectOutput outputStream = call.getOutputStream();
      outputStream.writeObject(arg0);
      p4_invoke(call);
      P4ObjectInput inputStream = call.getResultStream();
      java.lang.Object returnValue = inputStream.readObject();
      try {
        return (com.sap.engine.services.security.remote.RemoteIterator) returnValue;
      } catch (java.lang.ClassCastException ccex) {
        // Narrowing is used only when the received object is not already a RemoteIterator.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(returnValue, remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      }
    } catch (java.rmi.RemoteException rex) {
      throw rex;
    } catch (Exception mex) {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Same shape as getChildGroups, with index 8 on the remote path.
   */
  public com.sap.engine.services.security.remote.RemoteIterator getParentGroups(java.lang.String arg0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // The result goes through p4_replicate and then narrowing. An exception from the delegate
        // goes to the catches below, and a ClassCastException goes to the reflective block.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(directObj.getParentGroups(arg0)), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getParentGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <getParentGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        java.lang.Object[] args = new Object[] { arg0 };
        java.lang.Class[] types = new Class[] { stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass };
        // The reflective call uses the method name getParentGroups with one String parameter.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(p4_invokeReflect(object, "getParentGroups", args, types)), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 8 is the position of "getParentGroups(java.lang.String)" in operations.
      call = p4_newCall(8);
      P4ObjectOutput outputStream = call.getOutputStream();
      outputStream.writeObject(arg0);
      p4_invoke(call);
      P4ObjectInput inputStream = call.getResultStream();
      java.lang.Object returnValue = inputStream.readObject();
      try {
        return (com.sap.engine.services.security.remote.RemoteIterator) returnValue;
      } catch (java.lang.ClassCastException ccex) {
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(returnValue, remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      }
    } catch (java.rmi.RemoteException rex) {
      throw rex;
    } catch (Exception mex) {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Takes two Strings and uses index 9 on the remote path. Its flow matches addGroupToParent.
   */
  public void addUserToGroup(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // The direct call passes arg0 then arg1 unchanged, without replication.
        directObj.addUserToGroup(arg0, arg1);
        return;
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <addUserToGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <addUserToGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        java.lang.Object[] args = new Object[] { arg0, arg1 };
        // Two String parameter types for the lookup, in the same order as the args array above.
        java.lang.Class[] types = new Class[] { stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass };
        p4_invokeReflect(object, "addUserToGroup", args, types);
        return;
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 9 is the position of "addUserToGroup(java.lang.String,java.lang.String)" in operations.
      call = p4_newCall(9);
      P4ObjectOutput outputStream = call.getOutputStream();
      // arg0 is written before arg1, matching the parameter order.
      outputStream.writeObject(arg0);
      outputStream.writeObject(arg1);
      p4_invoke(call);
      call.getResultStream();
    } catch (java.rmi.RemoteException rex) {
      throw rex;
    } catch (Exception mex) {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * The counterpart of addUserToGroup, with the same two-String shape; it uses index 10 on the
   * remote path.
   */
  public void removeUserFromGroup(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // Arguments are passed in arrival order, and the method returns at once on success.
        directObj.removeUserFromGroup(arg0, arg1);
        return;
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <removeUserFromGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <removeUserFromGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        java.lang.Object[] args = new Object[] { arg0, arg1 };
        // The same two String parameter types as the other two-argument methods.
        java.lang.Class[] types = new Class[] { stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass };
        p4_invokeReflect(object, "removeUserFromGroup", args, types);
        return;
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 10 is the position of "removeUserFromGroup(java.lang.String,java.lang.String)" in
      // operations.
      call = p4_newCall(10);
      P4ObjectOutput outputStream = call.getOutputStream();
      // The two arguments are written in parameter order before p4_invoke.
      outputStream.writeObject(arg0);
      outputStream.writeObject(arg1);
      p4_invoke(call);
      call.getResultStream();
    } catch (java.rmi.RemoteException rex) {
      throw rex;
    } catch (Exception mex) {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Returns a RemoteIterator for one group name and uses index 11 on the remote path.
   */
  public com.sap.engine.services.security.remote.RemoteIterator getUsersOfGroup(java.lang.String arg0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // The delegate's iterator is replicated and then narrowed, as in the other
        // iterator-returning methods.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(directObj.getUsersOfGroup(arg0)), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getUsersOfGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <getUsersOfGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        java.lang.Object[] args = new Object[] { arg0 };
        java.lang.Class[] types = new Class[] { stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass };
        // The reflective path goes by the name getUsersOfGroup and a single String parameter type.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(p4_invokeReflect(object, "getUsersOfGroup", args, types)), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 11 is the position of "getUsersOfGroup(java.lang.String)" in operations.
      call = p4_newCall(11);
      P4ObjectOutput outputStream = call.getOutputStream();
      outputStream.writeObject(arg0);
      p4_invoke(call);
      P4ObjectInput inputStream = call.getResultStream();
      java.lang.Object returnValue = inputStream.readObject();
      try {
        return (com.sap.engine.services.security.remote.RemoteIterator) returnValue;
      } catch (java.lang.ClassCastException ccex) {
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(returnValue, remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      }
    } catch (java.rmi.RemoteException rex) {
      throw rex;
    } catch (Exception mex) {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Returns a RemoteIterator for one user name and uses index 12 on the remote path.
   */
  public com.sap.engine.services.security.remote.RemoteIterator getGroupsOfUser(java.lang.String arg0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // The same replicate-then-narrow step applies to the direct result.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(directObj.getGroupsOfUser(arg0)), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getGroupsOfUser>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <getGroupsOfUser>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        java.lang.Object[] args = new Object[] { arg0 };
        java.lang.Class[] types = new Class[] { stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass };
        // The reflective lookup uses one String parameter, and the result is narrowed to
        // RemoteIterator.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(p4_invokeReflect(object, "getGroupsOfUser", args, types)), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 12 is the position of "getGroupsOfUser(java.lang.String)" in operations.
      call = p4_newCall(12);
      P4ObjectOutput outputStream = call.getOutputStream();
      outputStream.writeObject(arg0);
      p4_invoke(call);
      P4ObjectInput inputStream = call.getResultStream();
      java.lang.Object returnValue = inputStream.readObject();
      try {
        return (com.sap.engine.services.security.remote.RemoteIterator) returnValue;
      } catch (java.lang.ClassCastException ccex) {
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(returnValue, remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      }
    } catch (java.rmi.RemoteException rex) {
      throw rex;
    } catch (Exception mex) {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * A no-argument iterator method with the same flow as listGroups; it uses index 13 on the remote
   * path.
   */
  public com.sap.engine.services.security.remote.RemoteIterator listRootGroups() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException(""); 
      java.rmi.Remote object = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(directObj.listRootGroups()), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <listRootGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <listRootGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(rex);
      }
      try {
        // Empty arrays select the no-argument listRootGroups on the delegate.
        java.lang.Object[] args = new Object[0];
        java.lang.Class[] types = new Class[0];
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(p4_replicate(p4_invokeReflect(object, "listRootGroups", args, types)), remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        if (exception instanceof java.rmi.RemoteException)
          throw (RemoteException)exception;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 13 is the position of "listRootGroups()" in operations.
      call = p4_newCall(13);
      // The output stream is fetched but left empty, since there are no arguments.
      call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput inputStream = call.getResultStream();
      java.lang.Object returnValue = inputStream.readObject();
      try {
        return (com.sap.engine.services.security.remote.RemoteIterator) returnValue;
      } catch (java.lang.ClassCastException ccex) {
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(returnValue, remoteIteratorClass == null ? remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
      }
    } catch (java.rmi.RemoteException rex) {
      throw rex;
    } catch (Exception mex) {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Declares no checked exceptions, so every failure here reaches the caller as an unchecked
   * exception. The remote path uses index 14.
   */
  public com.sap.engine.interfaces.security.userstore.context.SearchFilter getSearchFilter() {
    if (isLocal) {
      if (p4remote == null)
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null); 
      java.rmi.Remote object = null;
      try {
        // delegate() may throw NoSuchObjectException, which this method cannot declare, so it is
        // caught and wrapped under the same p4_0020 code.
        object = p4remote.delegate();
      } catch (NoSuchObjectException noEx) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", noEx);
      }
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // The returned filter goes through p4_replicate and is narrowed to SearchFilter.
        return (com.sap.engine.interfaces.security.userstore.context.SearchFilter) broker.narrow(p4_replicate(directObj.getSearchFilter()), searchFilterClass == null ? searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter") : searchFilterClass);
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        // Only unchecked exceptions need handling here. There is no RemoteException catch because
        // the direct call to getSearchFilter declares none.
        broker.log("P4 Call exception: Exception in execute <getSearchFilter>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      try {
        java.lang.Object[] args = new Object[0];
        java.lang.Class[] types = new Class[0];
        return (com.sap.engine.interfaces.security.userstore.context.SearchFilter) broker.narrow(p4_replicate(p4_invokeReflect(object, "getSearchFilter", args, types)), searchFilterClass == null ? searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter") : searchFilterClass);
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        // The replicated target exception is always wrapped under p4_0026, even a RemoteException,
        // because this method cannot rethrow checked exceptions.
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 14 is the position of "getSearchFilter()" in operations.
      call = p4_newCall(14);
      call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput inputStream = call.getResultStream();
      java.lang.Object returnValue = inputStream.readObject();
      try {
        // A plain cast is tried first, and the cached SearchFilter class is used for narrowing
        // only when that cast fails.
        return (com.sap.engine.interfaces.security.userstore.context.SearchFilter) returnValue;
      } catch (java.lang.ClassCastException ccex) {
        return (com.sap.engine.interfaces.security.userstore.context.SearchFilter) broker.narrow(returnValue, searchFilterClass == null ? searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter") : searchFilterClass);
      }
    } catch (Exception mex) {
      // With no separate RemoteException catch, a RemoteException from p4_invoke fails this check
      // and is wrapped under p4_0011.
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * A void method that declares no checked exceptions and uses index 15 on the remote path. Its
   * error handling follows getSearchFilter, not createGroup.
   */
  public void refresh(java.lang.String arg0) {
    if (isLocal) {
      // A missing p4remote becomes a p4_0020 P4RuntimeException, as in getSearchFilter.
      if (p4remote == null)
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null); 
      java.rmi.Remote object = null;
      try {
        object = p4remote.delegate();
      } catch (NoSuchObjectException noEx) {
        // NoSuchObjectException from delegate() is wrapped under p4_0020 because refresh cannot
        // declare it.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", noEx);
      }
      com.sap.engine.services.security.remote.RemoteGroupContext directObj = null;
      try {
        directObj = (com.sap.engine.services.security.remote.RemoteGroupContext) object;
        // The argument is passed to the delegate unchanged, and the method returns at once on
        // success.
        directObj.refresh(arg0);
        return;
      } catch (java.lang.ClassCastException cce) {
        // not directly castable; fall back to reflective invocation below
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <refresh>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        // Unchecked exceptions from the delegate are logged at debug level and rethrown unchanged.
        throw rex;
      }
      try {
        java.lang.Object[] args = new Object[] { arg0 };
        java.lang.Class[] types = new Class[] { stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass };
        // The result is discarded because refresh is void.
        p4_invokeReflect(object, "refresh", args, types);
        return;
      } catch (java.lang.NoSuchMethodException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
      } catch (java.lang.IllegalAccessException ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
      } catch (java.lang.reflect.InvocationTargetException invEx) {
        java.lang.Throwable exception = (java.lang.Throwable)p4_replicate(invEx.getTargetException()); 
        // Every exception thrown by the target, checked or not, ends up wrapped under p4_0026.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception);
      }
    }
    Call call = null;
    try {
      // 15 is the last position in operations, "refresh(java.lang.String)".
      call = p4_newCall(15);
      P4ObjectOutput outputStream = call.getOutputStream();
      outputStream.writeObject(arg0);
      p4_invoke(call);
      // The result stream is fetched and not read. Any exception from this step or from p4_invoke
      // goes to the single catch below.
      call.getResultStream();
    } catch (Exception mex) {
      // Unchecked exceptions are rethrown unchanged; everything else, including a RemoteException,
      // is wrapped under p4_0011.
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(mex.getClass()))
        throw (java.lang.RuntimeException) mex;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", mex);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Class.forName(String) resolves the name through the class loader that defined this stub class.
   * A ClassNotFoundException becomes a NoClassDefFoundError carrying the same message. That is an
   * Error, so it passes through every catch (Exception) block in the methods above.
   */
  static java.lang.Class loadClass(java.lang.String name) {
    try {
      return java.lang.Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Each of these fields is null until the first expression of the form `x == null ? x =
   * loadClass(...) : x` runs and stores the loaded class. The check is not synchronized, so two
   * threads may both call loadClass, and each then stores the Class that Class.forName returns for
   * the same name and loader.
   */
  static java.lang.Class remoteIteratorClass;
  /**
   * Loaded only when an exception reaches a catch (Exception) block on a remote path, and used
   * there to tell unchecked exceptions from checked ones.
   */
  static java.lang.Class runtimeExceptionClass;
  /**
   * Used both as the narrow target for getSearchFilter and searchGroups and as the reflective
   * parameter type for searchGroups.
   */
  static java.lang.Class searchFilterClass;
  /**
   * Used only by getGroupInfo, as the narrow target for its result on all three paths.
   */
  static java.lang.Class remoteGroupInfoClass;
  /**
   * The parameter type for every reflective lookup of a method that takes String arguments, shared
   * by all of them once it is loaded.
   */
  static java.lang.Class stringClass;
}
