/*
 * Gives callers a RemoteGroupContext whose sixteen group and membership operations run either on
 * an object in the same process or over a P4 connection, chosen by the inherited isLocal flag.
 * In-process, each call goes to the object from p4remote.delegate(), and results and thrown errors
 * are passed through p4_replicate and, for object results, narrowed through the inherited broker.
 * Over the connection, each call follows one fixed order: p4_newCall with the operation's index,
 * getOutputStream, one writeObject per argument in declared order, p4_invoke, getResultStream, one
 * readObject for non-void operations, then p4_done and releaseInputStream. The static operations
 * table and the number literal in each method must agree, since nothing else links a method to its
 * entry.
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

/**
 * Client stub for RemoteGroupContext. Every method takes one of two paths. When isLocal is set, it
 * calls the in-process delegate held by p4remote. Otherwise it sends a P4 call whose operation
 * number is the index of the method in operations.
 */
public class RemoteGroupContext_Stub extends StubImpl implements RemoteGroupContext {
  

  /**
   * The position of each signature is the operation number passed to p4_newCall, from listGroups
   * at 0 to refresh at 15. Reordering, inserting or removing an entry shifts every later number,
   * so each method must then be changed to match.
   */
  private static final String[] operations = {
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
   * Returns the shared array itself, so a caller that writes into it changes the operation table
   * for every instance.
   */
  public String[] p4_getOperations() {
    // No copy is made and nothing guards the array, so code that needs its own list of signatures
    // should clone the returned value before changing it.
    return operations;
  }


  /**
   * Operation 0. It takes no arguments and returns the iterator, narrowed to RemoteIterator.
   */
  public RemoteIterator listGroups() throws java.rmi.RemoteException {
    // The local path avoids the P4 call. Results and thrown RemoteExceptions still pass through
    // p4_replicate before they reach the caller.
    if (isLocal) {
      // A stub with no delegate fails at once with NoSuchObjectException, before any call is
      // attempted.
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      // delegate() itself may throw a RemoteException. That exception is declared by this method
      // and propagates unchanged, because it is thrown outside the try below.
      java.rmi.Remote remote = (p4remote.delegate());
      // Exceptions thrown inside the ClassCastException handler below leave the method directly,
      // because Java does not pass them on to the sibling RuntimeException and RemoteException
      // clauses of the same try. So the reflective path is neither logged nor replicated a second
      // time by those clauses. The ClassCastException clause must also stay first:
      // ClassCastException is itself a RuntimeException, and placing it after the broader clause
      // would not compile.
      try {
        // If the delegate cannot be cast to RemoteGroupContext, the same method is called by name
        // through reflection instead. Any ClassCastException raised inside this try block leads to
        // that reflective call, including one thrown while the operation itself runs.
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        // The returned iterator is replicated and then narrowed, so the caller always gets a
        // RemoteIterator view rather than the delegate's own object.
        return (RemoteIterator)broker.narrow(p4_replicate(remoteInterface.listGroups()), RemoteIterator.class);
      }
      catch (ClassCastException rex) {
        // The empty args and paramTypes arrays must agree with the no-argument signature, or the
        // reflective lookup fails with NoSuchMethodException.
        Object[] args = new Object[] {};
        // Both arrays are built fresh on each fallback call. Their lengths, zero here, must match
        // the arity of the method being looked up.
        Class[] paramTypes = new Class[] {};
        try {
          // The method name is a string literal, so it has to be kept in step with the interface
          // by hand. The compiler checks the direct call above but cannot check this name, and a
          // mismatch surfaces only at run time as p4_0022.
          return (RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "listGroups", args, paramTypes)), RemoteIterator.class);
        }
        catch (java.lang.NoSuchMethodException nsme) {
          // A missing or inaccessible method is reported as an unchecked P4RuntimeException, not
          // as a RemoteException.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          // Access failures get their own code, p4_0024, separate from the missing-method code
          // p4_0022, so the two causes stay distinguishable in the resulting P4RuntimeException.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          // Only the exception thrown by the target is unwrapped. It is replicated, and then a
          // RemoteException is rethrown as is, while any other exception is wrapped as a
          // P4RuntimeException.
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          // This throw happens inside the ClassCastException handler, so the RemoteException
          // clause further down never sees it. The exception is replicated once, just above, and
          // is not logged.
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        // Runtime failures are logged at debug level and rethrown unchanged, so callers see the
        // original exception type.
        broker.log("P4 Call exception: Exception in execute <listGroups>", P4ObjectBroker.debug);
        // Besides failures of the delegate's own method, this clause also receives runtime
        // exceptions raised by p4_replicate or broker.narrow on the direct path, because those
        // calls sit in the same try.
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        // Only a RemoteException from the direct path arrives here. One raised by the reflective
        // fallback has already left the method through the handler above.
        broker.log("P4 Call exception: Exception in execute <listGroups>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         // A RemoteException from the direct call is replicated before it is rethrown, as results
         // are.
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      // Remote path. The call stays null only if p4_newCall throws, and the finally block below
      // still runs in that case.
      Call call = null;
      // Creating the call, writing, sending and reading all sit in one try, so each failure is
      // mapped by the same two catch clauses below.
      try {
        // The literal 0 is the only link between this method and operations[0], "listGroups()".
        // Nothing in the method reads the table itself, so the two must be kept in step by hand.
        call = p4_newCall(0);
        // The output stream is opened even though there is nothing to write, so the request is
        // formed before p4_invoke sends it.
        call.getOutputStream();
        // A RemoteException from p4_invoke skips the reading steps and is passed on by the first
        // catch below. The finally block still completes the call.
        p4_invoke(call);
        // Checked failures while getting the result stream or reading from it, other than
        // RemoteException, end up wrapped as p4_0011 by the second catch.
        P4ObjectInput in = call.getResultStream();
        // Exactly one object is read back, the return value.
        Object obj = in.readObject();

        RemoteIterator _result;
        // A null result passes the plain cast, so null is returned as is and narrow is never
        // called for it.
        try{
          // A plain cast is tried first. Narrowing is used only when the received object is not
          // already a RemoteIterator.
          _result = (RemoteIterator)obj;
        } catch (ClassCastException ex) {
          // If narrow hands back something that is still not a RemoteIterator, this cast throws
          // ClassCastException. That exception reaches the second catch below and is rethrown
          // there as a RuntimeException.
          _result = (RemoteIterator)broker.narrow(obj, RemoteIterator.class); 
        }
        // Returning from inside the try still runs the finally block, so p4_done and
        // releaseInputStream run before the value reaches the caller.
        return _result;
      } catch (java.rmi.RemoteException ex) {
        // This clause must precede the catch for Exception, because Java rejects a catch clause
        // made unreachable by a broader one above it. Its place is what keeps RemoteException out
        // of the p4_0011 wrapping.
        throw ex;
      } catch (Exception tr) {
        // Unchecked exceptions are rethrown as they are. Any other checked exception is wrapped in
        // a P4RuntimeException, because this method declares only RemoteException.
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        // p4_done runs before the input stream is released, on success and on failure alike.
        p4_done(call);
        // p4_done is handed the call even when it is null. Only releaseInputStream is guarded by
        // the null check.
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 1. The filter is the only argument.
   */
  public RemoteIterator searchGroups(SearchFilter filter) throws java.rmi.RemoteException {
    // The structure matches listGroups. What differs is that the filter argument is itself
    // replicated before the delegate sees it, both on the direct call and on the reflective
    // fallback.
    if (isLocal) {
      // Every method here that declares RemoteException reports a missing delegate as
      // NoSuchObjectException. Only getSearchFilter and refresh, which declare no checked
      // exception, use p4_0020 instead.
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      java.rmi.Remote remote = (p4remote.delegate());
      try {
        // The cast is checked before any replication, so a delegate of another type goes to the
        // reflective path without the filter having been copied on this branch.
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        // The filter is replicated through a fresh output/input stream pair, and the delegate
        // receives the replicated filter narrowed to SearchFilter rather than the caller's
        // instance.
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        // The input stream is created from out1, so out1 has to exist first. The pair serves only
        // this one argument and is not reused by the fallback.
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        // The filter is replicated and narrowed before searchGroups is called. A
        // ClassCastException from narrowing the filter therefore also lands in the reflective
        // fallback, and any other runtime failure in that step is logged and rethrown by the
        // RuntimeException clause below.
        return (RemoteIterator)broker.narrow(p4_replicate(remoteInterface.searchGroups((SearchFilter)broker.narrow(p4_replicateWithStreams(inn1, out1, filter), SearchFilter.class))), RemoteIterator.class);
      }
      catch (ClassCastException rex) {
        // The reflective fallback uses its own stream pair. Both the filter and the SearchFilter
        // class token go through that same pair, so the parameter type is resolved from the same
        // streams as the argument.
        ReplicateOutputStream outt = p4_getReplicateOutput();
        ReplicateInputStream inn = p4_getReplicateInput(outt);
        // The filter is replicated again from the caller's instance, not from a copy the direct
        // path may have made before it failed.
        Object[] args = new Object[] {p4_replicateWithStreams(inn, outt, filter)};
        // The parameter type is replicated too, not taken directly from SearchFilter.class as it
        // is on the direct path.
        Class[] paramTypes = new Class[] {(Class)p4_replicateWithStreams(inn, outt, SearchFilter.class)};
        try {
          // As on the direct path, the result is replicated and then narrowed to RemoteIterator
          // before it is returned.
          return (RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "searchGroups", args, paramTypes)), RemoteIterator.class);
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          // The RemoteException rethrown next is the value returned by p4_replicate, not
          // necessarily the object the delegate threw.
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          // Any target that is not a RemoteException, checked or unchecked, is wrapped under
          // p4_0026. So a runtime exception from the delegate keeps its own type on the direct
          // path but reaches the caller as P4RuntimeException through this reflective path.
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        // The tag in angle brackets names this method, so debug output shows which operation
        // failed.
        broker.log("P4 Call exception: Exception in execute <searchGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <searchGroups>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         // Unlike the RuntimeException clause above, the exception rethrown here is the one
         // returned by p4_replicate, not the one caught.
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      Call call = null;
      try {
        call = p4_newCall(1);
        P4ObjectOutput out = call.getOutputStream();
        // The filter is written as the single argument. The receiving side reads it back in this
        // order, so the argument order here must match the signature in operations.
        out.writeObject(filter);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();

        RemoteIterator _result;
        try{
          _result = (RemoteIterator)obj;
        } catch (ClassCastException ex) {
          _result = (RemoteIterator)broker.narrow(obj, RemoteIterator.class); 
        }
        return _result;
      } catch (java.rmi.RemoteException ex) {
        // The transport's RemoteException passes through untouched, without the p4_replicate step
        // that the local path applies.
        throw ex;
      } catch (Exception tr) {
        // Testing the runtime class with isAssignableFrom gives the same answer as instanceof
        // RuntimeException, including for subclasses such as ClassCastException.
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 2. It returns the group's info narrowed to RemoteGroupInfo.
   */
  public RemoteGroupInfo getGroupInfo(String groupName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      java.rmi.Remote remote = (p4remote.delegate());
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        return (RemoteGroupInfo)broker.narrow(p4_replicate(remoteInterface.getGroupInfo(groupName)), RemoteGroupInfo.class);
      }
      catch (ClassCastException rex) {
        // The group name is passed unchanged on the local path. Only the result is replicated,
        // unlike the filter in searchGroups.
        Object[] args = new Object[] {groupName};
        // String.class mirrors the (java.lang.String) part of operations[2], so the reflective
        // signature and the signature sent over the connection describe the same method.
        Class[] paramTypes = new Class[] {String.class};
        try {
          return (RemoteGroupInfo)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getGroupInfo", args, paramTypes)), RemoteGroupInfo.class);
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getGroupInfo>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getGroupInfo>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      Call call = null;
      try {
        // 2 selects operations[2], and the request then carries one String, matching that entry's
        // single parameter.
        call = p4_newCall(2);
        P4ObjectOutput out = call.getOutputStream();
        // The single String argument for operation 2.
        out.writeObject(groupName);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();

        RemoteGroupInfo _result;
        try{
          // Narrowing to RemoteGroupInfo is used only when the plain cast fails.
          _result = (RemoteGroupInfo)obj;
        } catch (ClassCastException ex) {
          _result = (RemoteGroupInfo)broker.narrow(obj, RemoteGroupInfo.class); 
        }
        return _result;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 3. It returns nothing, so no result passes through p4_replicate.
   */
  public void createGroup(String groupName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      java.rmi.Remote remote = (p4remote.delegate());
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        // The direct call has no result to replicate, so the try holds only this call. A
        // RemoteException from it is logged and replicated by the clause below.
        remoteInterface.createGroup(groupName);
        return;
      }
      catch (ClassCastException rex) {
        Object[] args = new Object[] {groupName};
        Class[] paramTypes = new Class[] {String.class};
        try {
          // The value returned by p4_invokeReflect is ignored, since createGroup declares no
          // result.
          p4_invokeReflect(remote, "createGroup", args, paramTypes);
          return;
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <createGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <createGroup>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      Call call = null;
      try {
        // 3 selects "createGroup(java.lang.String)". deleteGroup at 4 writes the same single
        // String, so in what this stub sends the two differ only in this number.
        call = p4_newCall(3);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(groupName);
        p4_invoke(call);
        // The result stream is still fetched for a void call, so the reply is received before
        // p4_done. No object is read from it.
        call.getResultStream();
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 4. It has the same structure as createGroup and differs only in the operation number
   * and method name.
   */
  public void deleteGroup(String groupName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      java.rmi.Remote remote = (p4remote.delegate());
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        // The raw name is forwarded. This stub performs no existence check of its own before the
        // delete.
        remoteInterface.deleteGroup(groupName);
        return;
      }
      catch (ClassCastException rex) {
        Object[] args = new Object[] {groupName};
        Class[] paramTypes = new Class[] {String.class};
        try {
          p4_invokeReflect(remote, "deleteGroup", args, paramTypes);
          return;
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <deleteGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <deleteGroup>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      Call call = null;
      try {
        // If this literal were 3 instead of 4, the request would name
        // createGroup(java.lang.String) and still be well formed, since both take one String.
        // Nothing on this side would reject it.
        call = p4_newCall(4);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(groupName);
        p4_invoke(call);
        // The reply is still awaited through getResultStream even though no value is read, as in
        // createGroup.
        call.getResultStream();
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 5. The arguments are the group and then its parent.
   */
  public void addGroupToParent(String groupName, String parentName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      java.rmi.Remote remote = (p4remote.delegate());
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        remoteInterface.addGroupToParent(groupName,parentName);
        return;
      }
      catch (ClassCastException rex) {
        // The reflective arguments keep the declared order, group first and parent second.
        Object[] args = new Object[] {groupName, parentName};
        // The two String.class entries cannot tell the arguments apart, so only their positions in
        // args keep the group and the parent in the right slots.
        Class[] paramTypes = new Class[] {String.class, String.class};
        try {
          p4_invokeReflect(remote, "addGroupToParent", args, paramTypes);
          return;
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <addGroupToParent>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <addGroupToParent>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      Call call = null;
      try {
        call = p4_newCall(5);
        P4ObjectOutput out = call.getOutputStream();
        // The group is written first and the parent second. Swapping them would reverse the
        // relation on the receiving side.
        out.writeObject(groupName);
        out.writeObject(parentName);
        p4_invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 6. It is the inverse of addGroupToParent and takes its arguments in the same order.
   */
  public void removeGroupFromParent(String groupName, String parentName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      java.rmi.Remote remote = (p4remote.delegate());
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        remoteInterface.removeGroupFromParent(groupName,parentName);
        return;
      }
      catch (ClassCastException rex) {
        // As in addGroupToParent, the group is at index 0 of args and the parent at index 1.
        Object[] args = new Object[] {groupName, parentName};
        Class[] paramTypes = new Class[] {String.class, String.class};
        try {
          p4_invokeReflect(remote, "removeGroupFromParent", args, paramTypes);
          return;
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <removeGroupFromParent>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <removeGroupFromParent>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      Call call = null;
      try {
        // 6 is the only thing that distinguishes this request from the one sent by
        // addGroupToParent, because both write the same two strings in the same order.
        call = p4_newCall(6);
        P4ObjectOutput out = call.getOutputStream();
        // Same argument order as operation 5, group first and then parent.
        out.writeObject(groupName);
        out.writeObject(parentName);
        p4_invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 7. It returns the children of the named group as a RemoteIterator.
   */
  public RemoteIterator getChildGroups(String groupName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      java.rmi.Remote remote = (p4remote.delegate());
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        return (RemoteIterator)broker.narrow(p4_replicate(remoteInterface.getChildGroups(groupName)), RemoteIterator.class);
      }
      catch (ClassCastException rex) {
        Object[] args = new Object[] {groupName};
        Class[] paramTypes = new Class[] {String.class};
        try {
          return (RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getChildGroups", args, paramTypes)), RemoteIterator.class);
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getChildGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getChildGroups>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      Call call = null;
      try {
        // 7 selects getChildGroups(java.lang.String). getParentGroups at 8 has the same request
        // and reply form, one String sent and one RemoteIterator read back.
        call = p4_newCall(7);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(groupName);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();

        RemoteIterator _result;
        try{
          _result = (RemoteIterator)obj;
        } catch (ClassCastException ex) {
          _result = (RemoteIterator)broker.narrow(obj, RemoteIterator.class); 
        }
        return _result;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 8. It returns the parents of the named group as a RemoteIterator.
   */
  public RemoteIterator getParentGroups(String groupName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      java.rmi.Remote remote = (p4remote.delegate());
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        return (RemoteIterator)broker.narrow(p4_replicate(remoteInterface.getParentGroups(groupName)), RemoteIterator.class);
      }
      catch (ClassCastException rex) {
        Object[] args = new Object[] {groupName};
        Class[] paramTypes = new Class[] {String.class};
        try {
          return (RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getParentGroups", args, paramTypes)), RemoteIterator.class);
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getParentGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getParentGroups>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      Call call = null;
      try {
        // Swapping 7 and 8 between this method and getChildGroups would not be caught on this
        // side, because the request and the reply have the same form in both.
        call = p4_newCall(8);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(groupName);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();

        RemoteIterator _result;
        try{
          _result = (RemoteIterator)obj;
        } catch (ClassCastException ex) {
          _result = (RemoteIterator)broker.narrow(obj, RemoteIterator.class); 
        }
        return _result;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 9. Here the user name comes first and the group name second, the reverse of the
   * group/parent methods.
   */
  public void addUserToGroup(String userName, String groupName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      java.rmi.Remote remote = (p4remote.delegate());
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        remoteInterface.addUserToGroup(userName,groupName);
        return;
      }
      catch (ClassCastException rex) {
        // args follows the declared order, with userName at index 0 and groupName at index 1.
        Object[] args = new Object[] {userName, groupName};
        Class[] paramTypes = new Class[] {String.class, String.class};
        try {
          p4_invokeReflect(remote, "addUserToGroup", args, paramTypes);
          return;
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <addUserToGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <addUserToGroup>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      Call call = null;
      try {
        // 9 selects "addUserToGroup(java.lang.String,java.lang.String)". Both parameters are
        // Strings, so swapping the two writes below would still produce a request of valid form.
        call = p4_newCall(9);
        P4ObjectOutput out = call.getOutputStream();
        // The user is written before the group, matching
        // addUserToGroup(java.lang.String,java.lang.String) in operations.
        out.writeObject(userName);
        out.writeObject(groupName);
        p4_invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 10. It takes the same argument order as addUserToGroup: user first, then group.
   */
  public void removeUserFromGroup(String userName, String groupName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      java.rmi.Remote remote = (p4remote.delegate());
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        remoteInterface.removeUserFromGroup(userName,groupName);
        return;
      }
      catch (ClassCastException rex) {
        Object[] args = new Object[] {userName, groupName};
        Class[] paramTypes = new Class[] {String.class, String.class};
        try {
          p4_invokeReflect(remote, "removeUserFromGroup", args, paramTypes);
          return;
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <removeUserFromGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <removeUserFromGroup>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      Call call = null;
      try {
        // 10 and 9 differ only in this number, because removeUserFromGroup and addUserToGroup
        // write their two strings in the same order.
        call = p4_newCall(10);
        P4ObjectOutput out = call.getOutputStream();
        // User first, then group.
        out.writeObject(userName);
        out.writeObject(groupName);
        p4_invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 11. It returns the members of the named group.
   */
  public RemoteIterator getUsersOfGroup(String groupName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      java.rmi.Remote remote = (p4remote.delegate());
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        return (RemoteIterator)broker.narrow(p4_replicate(remoteInterface.getUsersOfGroup(groupName)), RemoteIterator.class);
      }
      catch (ClassCastException rex) {
        Object[] args = new Object[] {groupName};
        Class[] paramTypes = new Class[] {String.class};
        try {
          return (RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getUsersOfGroup", args, paramTypes)), RemoteIterator.class);
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getUsersOfGroup>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getUsersOfGroup>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      Call call = null;
      try {
        // 11 selects getUsersOfGroup. getGroupsOfUser at 12 also writes one String, but for that
        // operation the String is a user name.
        call = p4_newCall(11);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(groupName);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();

        RemoteIterator _result;
        try{
          _result = (RemoteIterator)obj;
        } catch (ClassCastException ex) {
          _result = (RemoteIterator)broker.narrow(obj, RemoteIterator.class); 
        }
        return _result;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 12. Its single argument is a user name, not a group name.
   */
  public RemoteIterator getGroupsOfUser(String userName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      java.rmi.Remote remote = (p4remote.delegate());
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        // The user name goes to the delegate unchanged, as the group names do in the other
        // single-argument methods, and only the returned iterator is replicated.
        return (RemoteIterator)broker.narrow(p4_replicate(remoteInterface.getGroupsOfUser(userName)), RemoteIterator.class);
      }
      catch (ClassCastException rex) {
        Object[] args = new Object[] {userName};
        Class[] paramTypes = new Class[] {String.class};
        try {
          return (RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getGroupsOfUser", args, paramTypes)), RemoteIterator.class);
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getGroupsOfUser>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getGroupsOfUser>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      Call call = null;
      try {
        call = p4_newCall(12);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(userName);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();

        RemoteIterator _result;
        try{
          _result = (RemoteIterator)obj;
        } catch (ClassCastException ex) {
          _result = (RemoteIterator)broker.narrow(obj, RemoteIterator.class); 
        }
        return _result;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 13. It takes no arguments, like listGroups.
   */
  public RemoteIterator listRootGroups() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
      throw new java.rmi.NoSuchObjectException("");

      java.rmi.Remote remote = (p4remote.delegate());
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        return (RemoteIterator)broker.narrow(p4_replicate(remoteInterface.listRootGroups()), RemoteIterator.class);
      }
      catch (ClassCastException rex) {
        Object[] args = new Object[] {};
        Class[] paramTypes = new Class[] {};
        try {
          return (RemoteIterator)broker.narrow(p4_replicate(p4_invokeReflect(remote, "listRootGroups", args, paramTypes)), RemoteIterator.class);
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
             throw (java.rmi.RemoteException)target;
          else
             throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <listRootGroups>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <listRootGroups>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
         throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    else {
      Call call = null;
      try {
        // 13 selects "listRootGroups()". The request has the same empty form as listGroups at 0,
        // so only the number tells the two apart.
        call = p4_newCall(13);
        // The request is formed with no arguments before it is sent.
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();

        RemoteIterator _result;
        try{
          _result = (RemoteIterator)obj;
        } catch (ClassCastException ex) {
          _result = (RemoteIterator)broker.narrow(obj, RemoteIterator.class); 
        }
        return _result;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 14. This method declares no checked exception, so every failure reaches the caller
   * as an unchecked exception.
   */
  public SearchFilter getSearchFilter() {
    if (isLocal) {
      // With no delegate, this method throws a P4RuntimeException with code p4_0020 rather than
      // NoSuchObjectException, because it cannot throw a checked exception.
      if (p4remote == null)
      throw (P4RuntimeException)broker.getException(1, "p4_0020",null);

      // remote is declared before the try so that it stays in scope both for the direct call and
      // for the reflective fallback below.
      java.rmi.Remote remote;
      try {
        // NoSuchObjectException from delegate() is caught here for the same reason and rethrown
        // under p4_0020.
        remote = (p4remote.delegate());
      } catch(java.rmi.NoSuchObjectException nso) {
        // The caught exception is passed to getException along with the code. Both p4_0020 cases
        // use the instance field broker, while the other failures in this method go through
        // P4ObjectBroker.init().
        throw (P4RuntimeException)broker.getException(1, "p4_0020",nso);
      }
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        return (SearchFilter)broker.narrow(p4_replicate(remoteInterface.getSearchFilter()), SearchFilter.class);
      }
      catch (ClassCastException rex) {
        Object[] args = new Object[] {};
        Class[] paramTypes = new Class[] {};
        try {
          return (SearchFilter)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getSearchFilter", args, paramTypes)), SearchFilter.class);
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          // A RemoteException thrown by the target is not rethrown as such here. Every target
          // exception is wrapped as p4_0026.
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        // There is no RemoteException catch on this local path. Only runtime failures are logged
        // and rethrown.
        broker.log("P4 Call exception: Exception in execute <getSearchFilter>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
    }
    else {
      Call call = null;
      try {
        // 14 selects "getSearchFilter()". Together with refresh at 15, it is one of the two
        // operations whose stub methods declare no checked exception.
        call = p4_newCall(14);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();

        SearchFilter _result;
        try{
          _result = (SearchFilter)obj;
        } catch (ClassCastException ex) {
          _result = (SearchFilter)broker.narrow(obj, SearchFilter.class); 
        }
        return _result;
      } catch (Exception tr) {
        // This method has no separate RemoteException clause. A RemoteException raised by
        // p4_invoke or while reading is checked, not runtime, so it fails this test and is wrapped
        // as p4_0011 like any other checked failure.
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 15. Like getSearchFilter, it declares no checked exception, so all failures become
   * unchecked.
   */
  public void refresh(String name) {
    if (isLocal) {
      // A missing delegate is reported as p4_0020 instead of NoSuchObjectException.
      if (p4remote == null)
      throw (P4RuntimeException)broker.getException(1, "p4_0020",null);

      // remote is declared outside the try for the same reason as in getSearchFilter, so the
      // fallback below can use it.
      java.rmi.Remote remote;
      try {
        remote = (p4remote.delegate());
      } catch(java.rmi.NoSuchObjectException nso) {
        // A NoSuchObjectException from delegate() is converted to p4_0020 as well.
        throw (P4RuntimeException)broker.getException(1, "p4_0020",nso);
      }
      try {
        RemoteGroupContext remoteInterface = (RemoteGroupContext)remote;
        remoteInterface.refresh(name);
        return;
      }
      catch (ClassCastException rex) {
        // The single argument is typed String, matching refresh(java.lang.String) in operations.
        Object[] args = new Object[] {name};
        Class[] paramTypes = new Class[] {String.class};
        try {
          // The reflective result is discarded, as refresh returns nothing.
          p4_invokeReflect(remote, "refresh", args, paramTypes);
          return;
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        }
        catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
        }
        catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          // Every exception thrown by the target, including a RemoteException, is wrapped as
          // p4_0026.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
        }
      }
      catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <refresh>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
    }
    else {
      Call call = null;
      try {
        // 15 is the last index of operations. A new entry appended after refresh would take 16 and
        // leave every existing number unchanged.
        call = p4_newCall(15);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(name);
        p4_invoke(call);
        // The result stream is fetched for this void call so the reply arrives before p4_done.
        call.getResultStream();
      } catch (Exception tr) {
        // As in getSearchFilter, a RemoteException from the transport is not declared by this
        // method, so it takes the p4_0011 branch instead of passing through.
        if (RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
      finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }

}
