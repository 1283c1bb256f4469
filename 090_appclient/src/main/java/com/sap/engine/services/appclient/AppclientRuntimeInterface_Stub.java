/*
 * Client-side proxy for AppclientRuntimeInterface that sends each of the nine interface methods
 * either straight to an in-process delegate or over a P4 remote call. When the inherited isLocal
 * flag is set, a method checks that p4remote exists, takes its delegate and runs checkPermission
 * with the method's signature string. It then calls the delegate through the interface, or by
 * reflection if the cast fails, and passes Properties arguments and some results through the
 * replicate helpers. Otherwise it opens a Call with the index of its signature in operations,
 * writes the arguments in declaration order, invokes it and reads any result, then calls done and
 * releaseInputStream in finally. The only state this class owns is the static operations table and
 * five lazily filled Class caches shared by all instances.
 */
package com.sap.engine.services.appclient;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;

/**
 * The fields and helpers isLocal, p4remote, broker, newCall, invoke, done, replicate,
 * replicateWithStreams, getReplicateOutput, getReplicateInput and invokeReflect are used here but
 * not declared, so they come from StubBase or its ancestors. Each interface method below follows
 * the same two-path shape.
 */
public class AppclientRuntimeInterface_Stub extends StubBase implements AppclientRuntimeInterface {

  /**
   * The order of this table matters: each method passes newCall the position of its own entry,
   * from 0 for save to 8 for getRuntimeDescriptor, and gives the same string to checkPermission on
   * the local path. Inserting or reordering an entry without changing the matching newCall
   * argument breaks the match between a method's index and its signature here.
   */
  private static final java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation("save(java.lang.String,java.util.Properties)"),
    new java.rmi.server.Operation("runClient(java.lang.String,java.lang.String,java.util.Properties)"),
    new java.rmi.server.Operation("runClient(java.lang.String,java.lang.String)"),
    new java.rmi.server.Operation("processClient(java.lang.String,java.lang.String,java.lang.String)"),
    new java.rmi.server.Operation("processClient(java.lang.String,java.lang.String,java.lang.String,java.util.Properties)"),
    new java.rmi.server.Operation("stopClient(int,java.lang.String,boolean,int)"),
    new java.rmi.server.Operation("listApplications()"),
    new java.rmi.server.Operation("listElements(java.lang.String)"),
    new java.rmi.server.Operation("getRuntimeDescriptor(java.lang.String,java.lang.String)")
  };

  /* ------------------ Method: getOperations ---------------------------- */
  public java.rmi.server.Operation[] getOperations() {
    // Returns the shared static array itself rather than a copy, so a caller that writes into it
    // changes the table seen by every instance of this stub.
    return operations;
  }


  /* ------------------ Method: save ---------------------------- */
  public void save(java.lang.String param_java_lang_String_id0, java.util.Properties param_java_util_Properties_id1) 
    throws java.rmi.RemoteException {
    // Kept null until newCall succeeds. If newCall throws, the finally block skips the cleanup
    // so the original exception propagates. The same holds in every method below.
    Call call0 = null;

    // in case that we have local stub
    if (isLocal) {
      // A local stub without a p4remote has no target to call, so the method fails at once with a
      // NoSuchObjectException carrying an empty message. This happens before the permission check
      // or any argument handling.
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      // The delegate is fetched before checkPermission runs. Both calls sit outside the try block
      // below, so an exception from either leaves the method unchanged, without logging or
      // replication.
      Remote rem0 = p4remote.delegate();
      // The permission name is the exact signature string of entry 0 in operations, and the other
      // methods likewise pass their own entry. Changing a parameter type means updating the table,
      // this string and the reflection type array together.
      p4remote.checkPermission("save(java.lang.String,java.util.Properties)");

      try {
        // This cast decides the path. It fails, for instance, when the delegate implements a
        // same-named interface loaded by another class loader, and the ClassCastException then
        // switches to the reflective call. A ClassCastException raised anywhere else in this try
        // block takes the same route.
        AppclientRuntimeInterface obj = (AppclientRuntimeInterface)rem0;
        // The Properties argument goes through replicateWithStreams on a freshly obtained
        // output/input pair and is then narrowed to java.util.Properties before it reaches the
        // delegate. The String argument is handed over as it is.
        ReplicateOutputStream sout = getReplicateOutput();
        ReplicateInputStream sin = getReplicateInput(sout);
        obj.save((java.lang.String)param_java_lang_String_id0,
             (java.util.Properties)broker.narrow(replicateWithStreams(sin, sout, param_java_util_Properties_id1), propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass));
        // Returning here keeps control from falling through to the remote-call block, which runs
        // only when isLocal is false.
        return;
      }
      catch (ClassCastException cce) {
        // reflection is needed
        ReplicateOutputStream sout = getReplicateOutput();
        // The stream pair created in the try block is out of scope here, so a new pair is made for
        // the reflective call.
        ReplicateInputStream sin = getReplicateInput(sout);
        // Argument values for invokeReflect, in declaration order. The Properties value goes
        // through replicateWithStreams as on the direct path, but it is not narrowed.
        Object p4_p4param0[] = new Object[] {
                (java.lang.String)param_java_lang_String_id0, 
                replicateWithStreams(sin, sout, param_java_util_Properties_id1)
                        };
        // Parameter types used to look the method up by name. String comes from the stringClass
        // cache. The Properties Class object is itself sent through replicateWithStreams, on the
        // same pair as the argument, and cast back to Class, so the argument and its lookup type
        // come from one replication pass.
        Class p4_p4param_types0[] = new Class[] {
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                (Class)replicateWithStreams(sin, sout, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass)
                                                        };
        try {
          // Looks up save on the delegate by name and by the two types above, then calls it. The
          // returned value is ignored because save is void.
          invokeReflect(rem0, "save", p4_p4param0, p4_p4param_types0);
          return;
        }
        catch (NoSuchMethodException nsme0) {
          // Each reflective failure becomes a P4RuntimeException built by the broker with a fixed
          // code: p4_0022 when no matching method exists, p4_0024 when access is refused, and
          // p4_0026 for other exceptions from the target. These throws leave the method without
          // the debug logging below, because Java never routes an exception thrown in one catch
          // clause into its sibling clauses.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme0);
        }
        catch (IllegalAccessException iae0) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae0);
        }
        catch (InvocationTargetException ite0) {
          // exception is thrown through reflection
          Throwable exc0 = (Throwable)replicate(ite0.getTargetException());
          // The target's own exception is unwrapped from the InvocationTargetException and passed
          // through replicate. A RemoteException keeps its type, so callers see the same checked
          // exception as on the direct path; anything else is wrapped under code p4_0026.
          if (exc0 instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)exc0;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exc0);
        }
      }
      catch(java.lang.RuntimeException rex){
        // Runtime exceptions from the direct call or from narrowing are logged at debug level,
        // first a message naming the method and then the exception itself, and are rethrown
        // unchanged.
        broker.log("P4 Call exception: Exception in execute <save>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <save>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        // A RemoteException from the delegate is logged, then the method throws whatever replicate
        // returns for it, cast back to RemoteException.
        throw (java.rmi.RemoteException)replicate(e);
      }
    }
    // create the remote call in other case
    try {
      // Remote path: opens a call for operation 0, the position of save in operations.
      call0 = newCall(0);
      P4ObjectOutput out0 = call0.getOutputStream();
      // Arguments are written in declaration order, String then Properties. Changing this order or
      // a write method changes the layout of the request.
      out0.writeObject((java.lang.String)param_java_lang_String_id0);
      out0.writeObject((java.util.Properties)param_java_util_Properties_id1);

      // invoke sends what was written. Only after it returns is the result stream requested.
      invoke(call0);
      // save returns nothing, so the result stream is fetched but nothing is read from it.
      call0.getResultStream();
    }
    catch(java.rmi.RemoteException p4ex0){
      // RemoteException and its subclasses are rethrown as they are. Java requires this clause to
      // come before the broader Exception catch, which would otherwise take them too.
      throw p4ex0;
    }
    catch(java.lang.Exception p4ex1){
      // The test is equivalent to p4ex1 instanceof RuntimeException, using the cached
      // runtimeExceptionClass. Unchecked exceptions pass through unchanged, while any other
      // checked exception falls to the next line.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4ex1.getClass())) {
        throw (java.lang.RuntimeException)p4ex1;
      }
      // A remaining checked exception is wrapped in a P4RuntimeException with code p4_0011, so
      // callers only ever get a RemoteException or an unchecked exception from this block. Errors
      // are not Exceptions, so they skip both clauses.
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4ex1);
    }
    finally {
      // Runs on success and on every exception once newCall has returned. done is called before
      // releaseInputStream, and both are skipped when newCall itself threw.
      if (call0 != null) {
        done(call0);
        call0.releaseInputStream();
      }
    }
  }

  /* ------------------ Method: runClient ---------------------------- */
  public int runClient(java.lang.String param_java_lang_String_id2, java.lang.String param_java_lang_String_id3, java.util.Properties param_java_util_Properties_id4) 
    throws java.rmi.RemoteException {
    Call call1 = null;

    // in case that we have local stub
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote rem1 = p4remote.delegate();
      // Checked against the three-argument runClient signature; the two-argument overload passes
      // its own, different string.
      p4remote.checkPermission("runClient(java.lang.String,java.lang.String,java.util.Properties)");

      try {
        AppclientRuntimeInterface obj = (AppclientRuntimeInterface)rem1;
        ReplicateOutputStream sout = getReplicateOutput();
        ReplicateInputStream sin = getReplicateInput(sout);
        // The local sequence is the same as in save. The delegate's int result is returned
        // directly, and only the Properties argument is replicated and narrowed.
        return obj.runClient((java.lang.String)param_java_lang_String_id2,
             (java.lang.String)param_java_lang_String_id3,
             (java.util.Properties)broker.narrow(replicateWithStreams(sin, sout, param_java_util_Properties_id4), propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass));
      }
      catch (ClassCastException cce) {
        // reflection is needed
        ReplicateOutputStream sout = getReplicateOutput();
        ReplicateInputStream sin = getReplicateInput(sout);
        Object p4_p4param1[] = new Object[] {
                (java.lang.String)param_java_lang_String_id2, 
                (java.lang.String)param_java_lang_String_id3, 
                replicateWithStreams(sin, sout, param_java_util_Properties_id4)
                        };
        Class p4_p4param_types1[] = new Class[] {
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                (Class)replicateWithStreams(sin, sout, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass)
                                                        };
        try {
          // invokeReflect yields the boxed result as an Object, which is cast to Integer and
          // unboxed with intValue. A delegate result of 7 therefore comes back as Integer 7 and is
          // returned as int 7.
          return ((Integer)invokeReflect(rem1, "runClient", p4_p4param1, p4_p4param_types1)).intValue();
        }
        catch (NoSuchMethodException nsme1) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme1);
        }
        catch (IllegalAccessException iae1) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae1);
        }
        catch (InvocationTargetException ite1) {
          // exception is thrown through reflection
          Throwable exc1 = (Throwable)replicate(ite1.getTargetException());
          if (exc1 instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)exc1;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exc1);
        }
      }
      catch(java.lang.RuntimeException rex){
        // Both runClient overloads log under the same name <runClient>, so the log line alone does
        // not show which overload failed.
        broker.log("P4 Call exception: Exception in execute <runClient>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <runClient>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(e);
      }
    }
    // create the remote call in other case
    try {
      // Index 1 is the three-argument runClient entry and the two-argument overload uses 2, so the
      // two overloads are told apart by index rather than by name.
      call1 = newCall(1);
      P4ObjectOutput out1 = call1.getOutputStream();
      out1.writeObject((java.lang.String)param_java_lang_String_id2);
      out1.writeObject((java.lang.String)param_java_lang_String_id3);
      out1.writeObject((java.util.Properties)param_java_util_Properties_id4);

      invoke(call1);
      P4ObjectInput in1 = call1.getResultStream();
      // readInt is evaluated inside the try block, before finally calls done and
      // releaseInputStream on this call.
      int resLocal0 = in1.readInt();
      return resLocal0;
    }
    catch(java.rmi.RemoteException p4ex2){
      throw p4ex2;
    }
    catch(java.lang.Exception p4ex3){
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4ex3.getClass())) {
        throw (java.lang.RuntimeException)p4ex3;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4ex3);
    }
    finally {
      if (call1 != null) {
        done(call1);
        call1.releaseInputStream();
      }
    }
  }

  /* ------------------ Method: runClient ---------------------------- */
  public int runClient(java.lang.String param_java_lang_String_id5, java.lang.String param_java_lang_String_id6) 
    throws java.rmi.RemoteException {
    Call call2 = null;

    // in case that we have local stub
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote rem2 = p4remote.delegate();
      p4remote.checkPermission("runClient(java.lang.String,java.lang.String)");

      try {
        AppclientRuntimeInterface obj = (AppclientRuntimeInterface)rem2;
        // With no Properties argument, this overload creates no replication streams; both Strings
        // go to the delegate as they are.
        return obj.runClient((java.lang.String)param_java_lang_String_id5,
             (java.lang.String)param_java_lang_String_id6);
      }
      catch (ClassCastException cce) {
        // reflection is needed
        Object p4_p4param2[] = new Object[] {
                (java.lang.String)param_java_lang_String_id5, 
                (java.lang.String)param_java_lang_String_id6
                        };
        // Two String types make the reflective lookup find runClient(String,String) rather than
        // the three-argument overload.
        Class p4_p4param_types2[] = new Class[] {
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
                                                        };
        try {
          return ((Integer)invokeReflect(rem2, "runClient", p4_p4param2, p4_p4param_types2)).intValue();
        }
        catch (NoSuchMethodException nsme2) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme2);
        }
        catch (IllegalAccessException iae2) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae2);
        }
        catch (InvocationTargetException ite2) {
          // exception is thrown through reflection
          Throwable exc2 = (Throwable)replicate(ite2.getTargetException());
          if (exc2 instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)exc2;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exc2);
        }
      }
      catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <runClient>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <runClient>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(e);
      }
    }
    // create the remote call in other case
    try {
      // Index 2 is the two-argument runClient entry. Exactly two String objects are written before
      // invoke, and one int is read back.
      call2 = newCall(2);
      P4ObjectOutput out2 = call2.getOutputStream();
      out2.writeObject((java.lang.String)param_java_lang_String_id5);
      out2.writeObject((java.lang.String)param_java_lang_String_id6);

      invoke(call2);
      P4ObjectInput in2 = call2.getResultStream();
      int resLocal1 = in2.readInt();
      return resLocal1;
    }
    catch(java.rmi.RemoteException p4ex4){
      throw p4ex4;
    }
    catch(java.lang.Exception p4ex5){
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4ex5.getClass())) {
        throw (java.lang.RuntimeException)p4ex5;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4ex5);
    }
    finally {
      if (call2 != null) {
        done(call2);
        call2.releaseInputStream();
      }
    }
  }

  /* ------------------ Method: processClient ---------------------------- */
  public int processClient(java.lang.String param_java_lang_String_id7, java.lang.String param_java_lang_String_id8, java.lang.String param_java_lang_String_id9) 
    throws java.rmi.RemoteException {
    Call call3 = null;

    // in case that we have local stub
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote rem3 = p4remote.delegate();
      p4remote.checkPermission("processClient(java.lang.String,java.lang.String,java.lang.String)");

      try {
        AppclientRuntimeInterface obj = (AppclientRuntimeInterface)rem3;
        // Three Strings pass to the delegate unchanged. As in the two-argument runClient, no
        // replication streams are created on this path.
        return obj.processClient((java.lang.String)param_java_lang_String_id7,
             (java.lang.String)param_java_lang_String_id8,
             (java.lang.String)param_java_lang_String_id9);
      }
      catch (ClassCastException cce) {
        // reflection is needed
        Object p4_p4param3[] = new Object[] {
                (java.lang.String)param_java_lang_String_id7, 
                (java.lang.String)param_java_lang_String_id8, 
                (java.lang.String)param_java_lang_String_id9
                        };
        Class p4_p4param_types3[] = new Class[] {
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
                                                        };
        try {
          // Matching by name and three String types picks this overload over the four-argument one
          // that ends in Properties.
          return ((Integer)invokeReflect(rem3, "processClient", p4_p4param3, p4_p4param_types3)).intValue();
        }
        catch (NoSuchMethodException nsme3) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme3);
        }
        catch (IllegalAccessException iae3) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae3);
        }
        catch (InvocationTargetException ite3) {
          // exception is thrown through reflection
          Throwable exc3 = (Throwable)replicate(ite3.getTargetException());
          if (exc3 instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)exc3;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exc3);
        }
      }
      catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <processClient>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <processClient>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(e);
      }
    }
    // create the remote call in other case
    try {
      // Index 3 is the three-String processClient entry. After invoke, the int result is read from
      // the result stream.
      call3 = newCall(3);
      P4ObjectOutput out3 = call3.getOutputStream();
      out3.writeObject((java.lang.String)param_java_lang_String_id7);
      out3.writeObject((java.lang.String)param_java_lang_String_id8);
      out3.writeObject((java.lang.String)param_java_lang_String_id9);

      invoke(call3);
      P4ObjectInput in3 = call3.getResultStream();
      int resLocal2 = in3.readInt();
      return resLocal2;
    }
    catch(java.rmi.RemoteException p4ex6){
      throw p4ex6;
    }
    catch(java.lang.Exception p4ex7){
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4ex7.getClass())) {
        throw (java.lang.RuntimeException)p4ex7;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4ex7);
    }
    finally {
      if (call3 != null) {
        done(call3);
        call3.releaseInputStream();
      }
    }
  }

  /* ------------------ Method: processClient ---------------------------- */
  public int processClient(java.lang.String param_java_lang_String_id10, java.lang.String param_java_lang_String_id11, java.lang.String param_java_lang_String_id12, java.util.Properties param_java_util_Properties_id13) 
    throws java.rmi.RemoteException {
    Call call4 = null;

    // in case that we have local stub
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote rem4 = p4remote.delegate();
      p4remote.checkPermission("processClient(java.lang.String,java.lang.String,java.lang.String,java.util.Properties)");

      try {
        AppclientRuntimeInterface obj = (AppclientRuntimeInterface)rem4;
        // Only the fourth argument, the Properties, goes through replicateWithStreams and narrow;
        // the three Strings are passed as they are.
        ReplicateOutputStream sout = getReplicateOutput();
        ReplicateInputStream sin = getReplicateInput(sout);
        return obj.processClient((java.lang.String)param_java_lang_String_id10,
             (java.lang.String)param_java_lang_String_id11,
             (java.lang.String)param_java_lang_String_id12,
             (java.util.Properties)broker.narrow(replicateWithStreams(sin, sout, param_java_util_Properties_id13), propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass));
      }
      catch (ClassCastException cce) {
        // reflection is needed
        ReplicateOutputStream sout = getReplicateOutput();
        ReplicateInputStream sin = getReplicateInput(sout);
        Object p4_p4param4[] = new Object[] {
                (java.lang.String)param_java_lang_String_id10, 
                (java.lang.String)param_java_lang_String_id11, 
                (java.lang.String)param_java_lang_String_id12, 
                replicateWithStreams(sin, sout, param_java_util_Properties_id13)
                        };
        // Three String types plus the replicated Properties Class object, matching the argument
        // array above element for element.
        Class p4_p4param_types4[] = new Class[] {
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                (Class)replicateWithStreams(sin, sout, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass)
                                                        };
        try {
          return ((Integer)invokeReflect(rem4, "processClient", p4_p4param4, p4_p4param_types4)).intValue();
        }
        catch (NoSuchMethodException nsme4) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme4);
        }
        catch (IllegalAccessException iae4) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae4);
        }
        catch (InvocationTargetException ite4) {
          // exception is thrown through reflection
          Throwable exc4 = (Throwable)replicate(ite4.getTargetException());
          if (exc4 instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)exc4;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exc4);
        }
      }
      catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <processClient>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <processClient>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(e);
      }
    }
    // create the remote call in other case
    try {
      // Index 4 is the four-argument processClient entry. The three Strings and then the
      // Properties are written in that order.
      call4 = newCall(4);
      P4ObjectOutput out4 = call4.getOutputStream();
      out4.writeObject((java.lang.String)param_java_lang_String_id10);
      out4.writeObject((java.lang.String)param_java_lang_String_id11);
      out4.writeObject((java.lang.String)param_java_lang_String_id12);
      out4.writeObject((java.util.Properties)param_java_util_Properties_id13);

      invoke(call4);
      P4ObjectInput in4 = call4.getResultStream();
      int resLocal3 = in4.readInt();
      return resLocal3;
    }
    catch(java.rmi.RemoteException p4ex8){
      throw p4ex8;
    }
    catch(java.lang.Exception p4ex9){
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4ex9.getClass())) {
        throw (java.lang.RuntimeException)p4ex9;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4ex9);
    }
    finally {
      if (call4 != null) {
        done(call4);
        call4.releaseInputStream();
      }
    }
  }

  /* ------------------ Method: stopClient ---------------------------- */
  public int stopClient(int param_int_id14, java.lang.String param_java_lang_String_id15, boolean param_boolean_id16, int param_int_id17) 
    throws java.rmi.RemoteException {
    Call call5 = null;

    // in case that we have local stub
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote rem5 = p4remote.delegate();
      // The permission string uses the primitive type names int and boolean, exactly as the
      // operations entry does.
      p4remote.checkPermission("stopClient(int,java.lang.String,boolean,int)");

      try {
        AppclientRuntimeInterface obj = (AppclientRuntimeInterface)rem5;
        // The casts on the primitive parameters have no effect; the values reach the delegate as
        // received.
        return obj.stopClient((int)param_int_id14,
             (java.lang.String)param_java_lang_String_id15,
             (boolean)param_boolean_id16,
             (int)param_int_id17);
      }
      catch (ClassCastException cce) {
        // reflection is needed
        Object p4_p4param5[] = new Object[] {
                new Integer(param_int_id14), 
                (java.lang.String)param_java_lang_String_id15, 
                new Boolean(param_boolean_id16), 
                new Integer(param_int_id17)
                        };
        // Reflection needs the primitive parameter types, so Integer.TYPE and Boolean.TYPE stand
        // for int and boolean while the values above are boxed. Using Integer.class here would
        // look up a different signature and raise NoSuchMethodException.
        Class p4_p4param_types5[] = new Class[] {
                Integer.TYPE, 
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                Boolean.TYPE, 
                Integer.TYPE
                                                        };
        try {
          return ((Integer)invokeReflect(rem5, "stopClient", p4_p4param5, p4_p4param_types5)).intValue();
        }
        catch (NoSuchMethodException nsme5) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme5);
        }
        catch (IllegalAccessException iae5) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae5);
        }
        catch (InvocationTargetException ite5) {
          // exception is thrown through reflection
          Throwable exc5 = (Throwable)replicate(ite5.getTargetException());
          if (exc5 instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)exc5;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exc5);
        }
      }
      catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <stopClient>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <stopClient>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(e);
      }
    }
    // create the remote call in other case
    try {
      // Index 5 is stopClient.
      call5 = newCall(5);
      P4ObjectOutput out5 = call5.getOutputStream();
      // Primitives are written with writeInt and writeBoolean, not writeObject. A call
      // stopClient(3, "x", true, 0) writes int 3, object "x", boolean true and int 0, in that
      // sequence.
      out5.writeInt((int)param_int_id14);
      out5.writeObject((java.lang.String)param_java_lang_String_id15);
      out5.writeBoolean((boolean)param_boolean_id16);
      out5.writeInt((int)param_int_id17);

      invoke(call5);
      P4ObjectInput in5 = call5.getResultStream();
      int resLocal4 = in5.readInt();
      return resLocal4;
    }
    catch(java.rmi.RemoteException p4ex10){
      throw p4ex10;
    }
    catch(java.lang.Exception p4ex11){
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4ex11.getClass())) {
        throw (java.lang.RuntimeException)p4ex11;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4ex11);
    }
    finally {
      if (call5 != null) {
        done(call5);
        call5.releaseInputStream();
      }
    }
  }

  /* ------------------ Method: listApplications ---------------------------- */
  public java.lang.String[] listApplications() 
    throws java.rmi.RemoteException {
    Call call6 = null;

    // in case that we have local stub
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote rem6 = p4remote.delegate();
      p4remote.checkPermission("listApplications()");

      try {
        AppclientRuntimeInterface obj = (AppclientRuntimeInterface)rem6;
        // On the direct path the delegate's array is returned as it is, without replicate. Only
        // the reflective path below replicates and narrows the result.
        return obj.listApplications();
      }
      catch (ClassCastException cce) {
        // reflection is needed
        Object p4_p4param6[] = new Object[] {
                        };
        // With no parameters, both reflection arrays are empty, and the lookup matches
        // listApplications().
        Class p4_p4param_types6[] = new Class[] {
                                                        };
        try {
          // The reflective result is passed through replicate and then narrowed to String[]. The
          // name "[Ljava.lang.String;" is the form Class.forName accepts for the String array
          // type.
          return (java.lang.String[])broker.narrow(replicate(invokeReflect(rem6, "listApplications", p4_p4param6, p4_p4param_types6)), stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
        }
        catch (NoSuchMethodException nsme6) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme6);
        }
        catch (IllegalAccessException iae6) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae6);
        }
        catch (InvocationTargetException ite6) {
          // exception is thrown through reflection
          Throwable exc6 = (Throwable)replicate(ite6.getTargetException());
          if (exc6 instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)exc6;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exc6);
        }
      }
      catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(e);
      }
    }
    // create the remote call in other case
    try {
      // Index 6 is listApplications.
      call6 = newCall(6);
      // The output stream is requested even though no arguments are written, so the sequence
      // newCall, getOutputStream, invoke, getResultStream matches the other methods.
      call6.getOutputStream();

      invoke(call6);
      P4ObjectInput in6 = call6.getResultStream();
      // The result is read as a plain object. A direct cast is tried first and, if it fails,
      // broker.narrow converts it to String[]. If that second cast also fails, its
      // ClassCastException reaches the outer Exception catch and is rethrown unchanged. A null
      // result is returned as null, since casting null never throws.
      java.lang.Object obj0 = in6.readObject();
      try {
        return (java.lang.String[])obj0;
      }
      catch (ClassCastException cce) {
        return (java.lang.String[])broker.narrow(obj0, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
      }
    }
    catch(java.rmi.RemoteException p4ex12){
      throw p4ex12;
    }
    catch(java.lang.Exception p4ex13){
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4ex13.getClass())) {
        throw (java.lang.RuntimeException)p4ex13;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4ex13);
    }
    finally {
      if (call6 != null) {
        done(call6);
        call6.releaseInputStream();
      }
    }
  }

  /* ------------------ Method: listElements ---------------------------- */
  public java.lang.String[] listElements(java.lang.String param_java_lang_String_id18) 
    throws java.rmi.RemoteException {
    Call call7 = null;

    // in case that we have local stub
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote rem7 = p4remote.delegate();
      p4remote.checkPermission("listElements(java.lang.String)");

      try {
        AppclientRuntimeInterface obj = (AppclientRuntimeInterface)rem7;
        // The direct path hands the single String through and returns the delegate's array
        // unchanged.
        return obj.listElements((java.lang.String)param_java_lang_String_id18);
      }
      catch (ClassCastException cce) {
        // reflection is needed
        Object p4_p4param7[] = new Object[] {
                (java.lang.String)param_java_lang_String_id18
                        };
        Class p4_p4param_types7[] = new Class[] {
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
                                                        };
        try {
          // Handles the reflective result as listApplications does: replicate, then narrow to the
          // cached String[] class.
          return (java.lang.String[])broker.narrow(replicate(invokeReflect(rem7, "listElements", p4_p4param7, p4_p4param_types7)), stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
        }
        catch (NoSuchMethodException nsme7) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme7);
        }
        catch (IllegalAccessException iae7) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae7);
        }
        catch (InvocationTargetException ite7) {
          // exception is thrown through reflection
          Throwable exc7 = (Throwable)replicate(ite7.getTargetException());
          if (exc7 instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)exc7;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exc7);
        }
      }
      catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(e);
      }
    }
    // create the remote call in other case
    try {
      // Index 7 is listElements. Its one String argument is written before invoke.
      call7 = newCall(7);
      P4ObjectOutput out7 = call7.getOutputStream();
      out7.writeObject((java.lang.String)param_java_lang_String_id18);

      invoke(call7);
      P4ObjectInput in7 = call7.getResultStream();
      // Same two-step conversion as in listApplications: a direct cast first, then broker.narrow
      // on ClassCastException. A null result comes back as null.
      java.lang.Object obj1 = in7.readObject();
      try {
        return (java.lang.String[])obj1;
      }
      catch (ClassCastException cce) {
        return (java.lang.String[])broker.narrow(obj1, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
      }
    }
    catch(java.rmi.RemoteException p4ex14){
      throw p4ex14;
    }
    catch(java.lang.Exception p4ex15){
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4ex15.getClass())) {
        throw (java.lang.RuntimeException)p4ex15;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4ex15);
    }
    finally {
      if (call7 != null) {
        done(call7);
        call7.releaseInputStream();
      }
    }
  }

  /* ------------------ Method: getRuntimeDescriptor ---------------------------- */
  public com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor getRuntimeDescriptor(java.lang.String param_java_lang_String_id19, java.lang.String param_java_lang_String_id20) 
    throws java.rmi.RemoteException {
    Call call8 = null;

    // in case that we have local stub
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote rem8 = p4remote.delegate();
      p4remote.checkPermission("getRuntimeDescriptor(java.lang.String,java.lang.String)");

      try {
        AppclientRuntimeInterface obj = (AppclientRuntimeInterface)rem8;
        // Unlike the other direct calls, this one passes the delegate's result through replicate
        // and narrows it to ApplicationClientDescriptor before returning it. A ClassCastException
        // from this narrowing also lands in the handler below, which then calls the delegate again
        // by reflection.
        return (com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor)broker.narrow(replicate(obj.getRuntimeDescriptor((java.lang.String)param_java_lang_String_id19,
             (java.lang.String)param_java_lang_String_id20)), applicationClientDescriptorClass == null ? (applicationClientDescriptorClass = classForName("com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor")) : applicationClientDescriptorClass);
      }
      catch (ClassCastException cce) {
        // reflection is needed
        Object p4_p4param8[] = new Object[] {
                (java.lang.String)param_java_lang_String_id19, 
                (java.lang.String)param_java_lang_String_id20
                        };
        // Two String types select getRuntimeDescriptor(String,String) for the reflective lookup.
        Class p4_p4param_types8[] = new Class[] {
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
                                                        };
        try {
          // The reflective result gets the same replicate-then-narrow handling as the direct
          // result, using the lazily loaded ApplicationClientDescriptor class.
          return (com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor)broker.narrow(replicate(invokeReflect(rem8, "getRuntimeDescriptor", p4_p4param8, p4_p4param_types8)), applicationClientDescriptorClass == null ? (applicationClientDescriptorClass = classForName("com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor")) : applicationClientDescriptorClass);
        }
        catch (NoSuchMethodException nsme8) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme8);
        }
        catch (IllegalAccessException iae8) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae8);
        }
        catch (InvocationTargetException ite8) {
          // exception is thrown through reflection
          Throwable exc8 = (Throwable)replicate(ite8.getTargetException());
          if (exc8 instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)exc8;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exc8);
        }
      }
      catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <getRuntimeDescriptor>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getRuntimeDescriptor>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(e);
      }
    }
    // create the remote call in other case
    try {
      // Index 8, the last entry in operations.
      call8 = newCall(8);
      P4ObjectOutput out8 = call8.getOutputStream();
      out8.writeObject((java.lang.String)param_java_lang_String_id19);
      out8.writeObject((java.lang.String)param_java_lang_String_id20);

      invoke(call8);
      P4ObjectInput in8 = call8.getResultStream();
      // Read as an object and converted like the String[] results: a direct cast, then
      // broker.narrow to the descriptor class if the cast fails.
      java.lang.Object obj2 = in8.readObject();
      try {
        return (com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor)obj2;
      }
      catch (ClassCastException cce) {
        return (com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor)broker.narrow(obj2, applicationClientDescriptorClass == null ? (applicationClientDescriptorClass = classForName("com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor")) : applicationClientDescriptorClass);
      }
    }
    catch(java.rmi.RemoteException p4ex16){
      throw p4ex16;
    }
    catch(java.lang.Exception p4ex17){
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4ex17.getClass())) {
        throw (java.lang.RuntimeException)p4ex17;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4ex17);
    }
    finally {
      if (call8 != null) {
        done(call8);
        call8.releaseInputStream();
      }
    }
  }

  /**
   * used to retrieve the Class information for requested class
   *
   */
  static java.lang.Class classForName(java.lang.String className) {
    try {
      // Resolves a class by name with Class.forName; the methods above call it to fill the static
      // caches on first use.
      return java.lang.Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException cnfe) {
      // The checked ClassNotFoundException becomes a NoClassDefFoundError with the same message.
      // As an Error it is caught by neither the catch(Exception) nor the catch(RuntimeException)
      // clauses above, so it leaves those methods unwrapped.
      throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
    }
  }

  /**
   * These Class caches are filled lazily by the null-check-then-assign expressions in the methods.
   * They are static and unsynchronized, so concurrent first calls may each run classForName, and
   * the last assignment simply replaces the reference.
   */
  private static Class propertiesClass;
  private static Class stringClass;
  private static Class runtimeExceptionClass;
  /**
   * Holds the String[] class, resolved from its array descriptor name the first time a String[]
   * result has to be narrowed.
   */
  private static Class stringArrayClass;
  /**
   * Only getRuntimeDescriptor fills this cache, on whichever path first needs to narrow a
   * descriptor.
   */
  private static Class applicationClientDescriptorClass;
}
