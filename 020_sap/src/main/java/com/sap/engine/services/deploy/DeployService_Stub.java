/*
 * Client-side proxy for the deploy service that sends each call either straight to an object in
 * the same process or across the network through the rmi_p4 broker. Each method checks the
 * inherited isLocal flag. In the local case it takes the delegate from p4remote and calls it
 * directly when it implements DeployService, and otherwise looks up the method by name and
 * parameter classes and invokes it reflectively. In the remote case it opens a Call by operation
 * number, writes the arguments in order, invokes it, reads any result and releases the Call. The
 * operations table ties those numbers to signatures, and static Class fields cache class lookups
 * shared by every method.
 */
package com.sap.engine.services.deploy;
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
import java.util.Properties;

/**
 * Inherits isLocal, p4remote, broker and the p4_ helper calls from StubImpl, and implements
 * DeployService so that callers can hold it where the real service is expected.
 */
public class DeployService_Stub  extends StubImpl implements DeployService {

  /**
   * Returns the static table itself, not a copy. The position of each entry is the number a method
   * passes to p4_newCall, so index 2 is update(String,Properties). Reordering or inserting entries
   * would shift every later number.
   */
  public String[] p4_getOperations() {return operations;}

  // method signatures, indexed by operation number
  private static final String[] operations = {
    "remove(java.lang.String)",
    "remove(java.lang.String,java.lang.String)",
    "update(java.lang.String,java.util.Properties)",
    "update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)",
    "deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)",
    "deploy(java.lang.String,java.lang.String[],java.util.Properties)",
    "singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)",
    "singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)",
    "listContainers(java.lang.String[])",
    "listApplications(java.lang.String,java.lang.String[])",
    "listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])",
    "listElements(java.lang.String,java.lang.String,java.lang.String[])",
    "getClientJar(java.lang.String)",
    "getClientJar(java.lang.String,java.lang.String)",
    "stopApplication(java.lang.String,java.lang.String)",
    "stopApplication(java.lang.String,java.util.Properties)",
    "stopApplication(java.lang.String)",
    "stopApplication(java.lang.String,java.lang.String[])",
    "stopApplication(java.lang.String,java.lang.String,java.lang.String[])",
    "startApplication(java.lang.String,java.lang.String)",
    "startApplication(java.lang.String,java.lang.String[])",
    "startApplication(java.lang.String,java.util.Properties)",
    "startApplication(java.lang.String)",
    "startApplication(java.lang.String,java.lang.String,java.lang.String[])",
    "getApplicationStatus(java.lang.String)",
    "getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)",
    "getApplicationStatus(java.lang.String,java.lang.String)",
    "getCurrentStatus(java.lang.String,java.lang.String)",
    "getCurrentStatus(java.lang.String)",
    "deployLibrary(java.lang.String)",
    "deployLibrary(java.lang.String,java.lang.String)",
    "removeLibrary(java.lang.String,java.lang.String)",
    "removeLibrary(java.lang.String)",
    "deployInterface(java.lang.String)",
    "deployInterface(java.lang.String,java.lang.String)",
    "removeInterface(java.lang.String)",
    "deployService(java.lang.String,java.lang.String)",
    "deployService(java.lang.String)",
    "removeService(java.lang.String)",
    "makeReferences(java.lang.String,java.util.Properties)",
    "makeReferences(java.lang.String,java.lang.String[])",
    "makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "removeReferences(java.lang.String,java.lang.String[])",
    "deployLanguageLib(java.lang.String,java.lang.String[])",
    "getSupports()",
    "getServerLibraries()",
    "getServerReferences()",
    "getContainerInfo(java.lang.String,java.lang.String)",
    "registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "getTree()",
    "startApplicationAndWait(java.lang.String)",
    "startApplicationAndWait(java.lang.String,java.lang.String[])",
    "stopApplicationAndWait(java.lang.String)",
    "stopApplicationAndWait(java.lang.String,java.lang.String[])",
    "getApplicationInformation(java.lang.String)",
  };

  /**
   * Operation 0. It returns nothing, so neither path reads a value back.
   */
  public void remove(String p0) throws RemoteException
  {
    // P4 call declarations
    Call p4_Call = null;
    P4ObjectOutput p4_out = null;
    P4ObjectInput p4_in = null;
    // isLocal picks the in-process path. Every other case goes through p4_newCall and the network.
    if (isLocal) {
      if (this.p4remote == null) {
        // Raised with an empty message when the stub is marked local but has no local target
        // bound.
        throw new NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          // If the delegate's class does not implement this DeployService type, the cast throws
          // ClassCastException and control moves to the reflective branch below.
          DeployService p4_local_ref = (DeployService) remote;
          p4_local_ref.remove(p0);
        } catch (ClassCastException p4_cce) {
          // Arguments and their declared classes go into two parallel arrays, one slot per
          // parameter, so that p4_invokeReflect can find remove(String) by name and exact
          // signature.
          Object[] p4_params = new Object[1];
          Class[] p4_paramClasses = new Class[1];
          p4_params[0] = p0;
          // The class is looked up through class$ only while the static cache is null. The result
          // is stored there, and later calls reuse it.
          p4_paramClasses[0] = class$java$lang$String == null ? class$java$lang$String = class$(
            "java.lang.String") : class$java$lang$String;
          try {
            // On success nothing is returned, because the method is void.
            p4_invokeReflect(remote, "remove", p4_params, p4_paramClasses);
          } catch (NoSuchMethodException nsme) {
            // Each reflective failure is turned by the broker into a P4RuntimeException under its
            // own message key. A missing method and a denied access get different keys.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
              "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
              "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The exception the target threw is passed through p4_replicate before it is rethrown.
            // A RemoteException keeps its type, and anything else is wrapped under another key.
            Throwable p4_exception = (Throwable) this.p4_replicate(ite.getTargetException());
            if (p4_exception instanceof RemoteException) {
              throw (RemoteException) p4_exception;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0026", p4_exception);
            }

          }
        } catch (RuntimeException p4_r_ex) {
          // Catch clauses of one try do not cover exceptions thrown from a sibling handler. So
          // only runtime errors from the direct call reach this logging, and errors raised in the
          // reflective fallback above leave without it.
          broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
          broker.log(p4_r_ex, P4ObjectBroker.debug);
          throw p4_r_ex;
        } catch (RemoteException p4_e_ex) {
          // A RemoteException from the direct call is logged at debug level and then rethrown
          // after passing through p4_replicate, not as the original object.
          broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
          broker.log(p4_e_ex, P4ObjectBroker.debug);
          throw (RemoteException) this.p4_replicate(p4_e_ex);
        }
      }
    } else { // call through the net
      // Remote path. The number passed to p4_newCall is 0, which is the index of
      // "remove(java.lang.String)" in the operations table.
      try {
        // get a call object from super (StubImpl)  parameter is the number of the operation to be invoke
        p4_Call = p4_newCall(0);

        // get the output stream
        p4_out = p4_Call.getOutputStream();

        // Arguments are written in declaration order. The receiving side must read them in that
        // same order.
        p4_out.writeObject(p0);
        
        // invoke method
        p4_invoke(p4_Call);

        // get result
        p4_in = p4_Call.getResultStream();
      } catch (RemoteException e) {
        // A RemoteException from setup or invoke goes out unchanged. This clause comes before the
        // general Exception clause so it is not wrapped.
        throw e;
      } catch (Exception e) {
        // The cached Class check is the same as testing instanceof RuntimeException. Unchecked
        // exceptions are rethrown as they are, and other checked exceptions are wrapped so they
        // fit the throws clause.
        if ((class$java$lang$RuntimeException == null
            ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
            : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().
            getException(1, "p4_0011", e);
        }
      } finally {
        // release this call object
        if (p4_Call != null) {
          // This runs whether the invocation succeeded or threw. If p4_newCall itself failed,
          // p4_Call is still null and there is nothing to release.
          p4_done(p4_Call);
          // release input stream
          p4_Call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Operation 1. It has the same structure as the one-argument remove, with a second String
   * argument carried in every path.
   */
  public void remove(String p0, String p1) throws RemoteException
  {
    // P4 call declarations
    Call p4_Call = null;
    P4ObjectOutput p4_out = null;
    P4ObjectInput p4_in = null;
    if (isLocal) {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          DeployService p4_local_ref = (DeployService) remote;
          p4_local_ref.remove(p0, p1);
        } catch (ClassCastException p4_cce) {
          // There are two slots here, and both parameter classes are String, so the reflective
          // lookup resolves the two-argument overload rather than remove(String).
          Object[] p4_params = new Object[2];
          Class[] p4_paramClasses = new Class[2];
          p4_params[0] = p0;
          p4_params[1] = p1;
          p4_paramClasses[0] = class$java$lang$String == null ? class$java$lang$String = class$(
            "java.lang.String") : class$java$lang$String;
          p4_paramClasses[1] = class$java$lang$String == null ? class$java$lang$String = class$(
            "java.lang.String") : class$java$lang$String;
          try {
            p4_invokeReflect(remote, "remove", p4_params, p4_paramClasses);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
              "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
              "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable p4_exception = (Throwable) this.p4_replicate(ite.getTargetException());
            if (p4_exception instanceof RemoteException) {
              throw (RemoteException) p4_exception;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0026", p4_exception);
            }

          }
        } catch (RuntimeException p4_r_ex) {
          broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
          broker.log(p4_r_ex, P4ObjectBroker.debug);
          throw p4_r_ex;
        } catch (RemoteException p4_e_ex) {
          broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
          broker.log(p4_e_ex, P4ObjectBroker.debug);
          throw (RemoteException) this.p4_replicate(p4_e_ex);
        }
      }
    } else { // call through the net
      // The remote call uses number 1, which matches "remove(java.lang.String,java.lang.String)"
      // at index 1 of the operations table.
      try {
        // get a call object from super (StubImpl)  parameter is the number of the operation to be invoke
        p4_Call = p4_newCall(1);

        // get the output stream
        p4_out = p4_Call.getOutputStream();

        // p0 must be written before p1, matching the parameter order of the signature.
        p4_out.writeObject(p0);
        p4_out.writeObject(p1);
        
        // invoke method
        p4_invoke(p4_Call);

        // get result
        p4_in = p4_Call.getResultStream();
      } catch (RemoteException e) {
        throw e;
      } catch (Exception e) {
        if ((class$java$lang$RuntimeException == null
            ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
            : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().
            getException(1, "p4_0011", e);
        }
      } finally {
        // release this call object
        if (p4_Call != null) {
          // The Call is released in finally, just as for operation 0, so a failure after the Call
          // exists does not leave it held.
          p4_done(p4_Call);
          // release input stream
          p4_Call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Operation 2. It returns the String[] produced by the target. Unlike remove, the whole body
   * sits inside a catch-all that passes any Throwable to rethrow$.
   */
  public String[] update(String p0, Properties p1) throws RemoteException
  {
    // This outer try also catches exceptions that the inner clauses rethrow. Whatever rethrow$
    // returns is what finally propagates from the method.
    try {
    // P4 call declarations
    Call p4_Call = null;
    P4ObjectOutput p4_out = null;
    P4ObjectInput p4_in = null;
    if (isLocal) {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          DeployService p4_local_ref = (DeployService) remote;
          // The Properties argument is not handed over as it is. It goes through
          // p4_replicateWithStreams using this output stream and the input stream built from it.
          ReplicateOutputStream p4_out_1 = this.p4_getReplicateOutput();
          // The input stream is created from the output stream just obtained, so the two form the
          // pair that p4_replicateWithStreams uses.
          ReplicateInputStream p4_in_2 = this.p4_getReplicateInput(p4_out_1);
          // Only the Properties argument is replicated and narrowed to Properties through the
          // broker. The String p0 is passed directly.
          return p4_local_ref.update(p0,
              (Properties) this.broker.narrow(this.p4_replicateWithStreams(
                p4_in_2, p4_out_1, p1),
              class$java$util$Properties == null ? class$java$util$Properties = class$(
            "java.util.Properties") : class$java$util$Properties));
        } catch (ClassCastException p4_cce) {
          // The reflective fallback opens a fresh stream pair instead of reusing the pair from the
          // direct attempt.
          ReplicateOutputStream p4_out_3 = this.p4_getReplicateOutput();
          ReplicateInputStream p4_in_4 = this.p4_getReplicateInput(p4_out_3);
          Object[] p4_params = new Object[2];
          Class[] p4_paramClasses = new Class[2];
          p4_params[0] = p0;
          // Slot 1 holds the replicated Properties, not the caller's object, just as in the direct
          // call.
          p4_params[1] = this.p4_replicateWithStreams(p4_in_4, p4_out_3, p1);
          p4_paramClasses[0] = class$java$lang$String == null ? class$java$lang$String = class$(
            "java.lang.String") : class$java$lang$String;
          // The Class used as the second parameter type is also passed through
          // p4_replicateWithStreams with the same pair, then cast back to Class.
          p4_paramClasses[1] = (Class) this.p4_replicateWithStreams(p4_in_4,
            p4_out_3,
            class$java$util$Properties == null ? class$java$util$Properties = class$(
            "java.util.Properties") : class$java$util$Properties);
          try {
            // The reflective result goes through p4_replicate and is then narrowed by the broker
            // to String[]. It is never returned as the raw Object.
            return (String[]) this.broker.narrow(this.p4_replicate(
              p4_invokeReflect(remote, "update", p4_params, p4_paramClasses)),
              array$Ljava$lang$String == null ? array$Ljava$lang$String = class$(
              "[Ljava.lang.String;") : array$Ljava$lang$String);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
              "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
              "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable p4_exception = (Throwable) this.p4_replicate(ite.getTargetException());
            if (p4_exception instanceof RemoteException) {
              throw (RemoteException) p4_exception;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0026", p4_exception);
            }

          }
        } catch (RuntimeException p4_r_ex) {
          // As in remove, runtime errors from the direct call are logged with the method name in
          // the message and rethrown unchanged.
          broker.log("P4 Call exception: Exception in execute <update>", P4ObjectBroker.debug);
          broker.log(p4_r_ex, P4ObjectBroker.debug);
          throw p4_r_ex;
        } catch (RemoteException p4_e_ex) {
          broker.log("P4 Call exception: Exception in execute <update>", P4ObjectBroker.debug);
          broker.log(p4_e_ex, P4ObjectBroker.debug);
          throw (RemoteException) this.p4_replicate(p4_e_ex);
        }
      }
    } else { // call through the net
      // The remote call uses number 2, matching "update(java.lang.String,java.util.Properties)" at
      // index 2 of the operations table.
      try {
        // get a call object from super (StubImpl)  parameter is the number of the operation to be invoke
        p4_Call = p4_newCall(2);

        // get the output stream
        p4_out = p4_Call.getOutputStream();

        p4_out.writeObject(p0);
        p4_out.writeObject(p1);
        
        // invoke method
        p4_invoke(p4_Call);

        // get result and return it
        p4_in = p4_Call.getResultStream();
        // Exactly one object is read from the result stream as the return value.
        Object p4_o_0 = p4_in.readObject();
        try {
          // A plain cast is tried first. A null result casts without error, so the caller receives
          // null.
          return (String[]) p4_o_0;
        } catch (ClassCastException p4_cce) {
          // If the plain cast fails, broker.narrow is asked to convert the object to String[]
          // before it is returned.
          return (String[]) broker.narrow(p4_o_0, array$Ljava$lang$String == null ?
                                          array$Ljava$lang$String =
                                          class$("[Ljava.lang.String;") : array$Ljava$lang$String);
        }
      } catch (RemoteException e) {
        throw e;
      } catch (Exception e) {
        if ((class$java$lang$RuntimeException == null
            ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
            : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().
            getException(1, "p4_0011", e);
        }
      } finally {
        // release this call object
        if (p4_Call != null) {
          // The Call is released here after the return value has been read, because finally runs
          // after the return expression is evaluated.
          p4_done(p4_Call);
          // release input stream
          p4_Call.releaseInputStream();
        }
      }
    }
    } catch (Throwable undeclared$) {
      // Every Throwable, declared or not, leaves the method through rethrow$.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Operation 3. It follows update(String,Properties), but p0, p1 and the String[] p2 pass to the
   * target directly. Only the Properties p3 is replicated in the local paths.
   */
  public String[] update(String p0, String p1, String[] p2, Properties p3) throws RemoteException
  {
    try {
    // P4 call declarations
    Call p4_Call = null;
    P4ObjectOutput p4_out = null;
    P4ObjectInput p4_in = null;
    if (isLocal) {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          DeployService p4_local_ref = (DeployService) remote;
          ReplicateOutputStream p4_out_1 = this.p4_getReplicateOutput();
          ReplicateInputStream p4_in_2 = this.p4_getReplicateInput(p4_out_1);
          // The first three arguments pass as they are. Only p3 goes through the stream pair and
          // is narrowed to Properties.
          return p4_local_ref.update(p0, p1, p2,
              (Properties) this.broker.narrow(this.p4_replicateWithStreams(
                p4_in_2, p4_out_1, p3),
              class$java$util$Properties == null ? class$java$util$Properties = class$(
                "java.util.Properties") : class$java$util$Properties));
        } catch (ClassCastException p4_cce) {
          ReplicateOutputStream p4_out_3 = this.p4_getReplicateOutput();
          ReplicateInputStream p4_in_4 = this.p4_getReplicateInput(p4_out_3);
          Object[] p4_params = new Object[4];
          Class[] p4_paramClasses = new Class[4];
          p4_params[0] = p0;
          p4_params[1] = p1;
          p4_params[2] = p2;
          // Slot 3 holds the replicated Properties. Slots 0 to 2 keep the caller's own references.
          p4_params[3] = this.p4_replicateWithStreams(p4_in_4, p4_out_3, p3);
          p4_paramClasses[0] = class$java$lang$String == null ? class$java$lang$String = class$(
            "java.lang.String") : class$java$lang$String;
          p4_paramClasses[1] = class$java$lang$String == null ? class$java$lang$String = class$(
            "java.lang.String") : class$java$lang$String;
          // "[Ljava.lang.String;" is the JVM binary name for String[]. It is cached separately
          // from the String class.
          p4_paramClasses[2] = array$Ljava$lang$String == null ? array$Ljava$lang$String =
            class$("[Ljava.lang.String;") : array$Ljava$lang$String;
          // As in the two-argument update, the Properties parameter class is sent through the same
          // stream pair before it is used.
          p4_paramClasses[3] = (Class) this.p4_replicateWithStreams(p4_in_4,
            p4_out_3,
            class$java$util$Properties == null ? class$java$util$Properties = class$(
              "java.util.Properties") : class$java$util$Properties);
          try {
            // The reflective result is replicated and narrowed to String[], as in operation 2.
            return (String[]) this.broker.narrow(this.p4_replicate(
              p4_invokeReflect(remote, "update", p4_params, p4_paramClasses)),
              array$Ljava$lang$String == null ? array$Ljava$lang$String = class$(
                "[Ljava.lang.String;") : array$Ljava$lang$String);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
              "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
              "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable p4_exception = (Throwable) this.p4_replicate(ite.getTargetException());
            if (p4_exception instanceof RemoteException) {
              throw (RemoteException) p4_exception;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0026", p4_exception);
            }

          }
        } catch (RuntimeException p4_r_ex) {
          broker.log("P4 Call exception: Exception in execute <update>", P4ObjectBroker.debug);
          broker.log(p4_r_ex, P4ObjectBroker.debug);
          throw p4_r_ex;
        } catch (RemoteException p4_e_ex) {
          broker.log("P4 Call exception: Exception in execute <update>", P4ObjectBroker.debug);
          broker.log(p4_e_ex, P4ObjectBroker.debug);
          throw (RemoteException) this.p4_replicate(p4_e_ex);
        }
      }
    } else { // call through the net
      // The remote call uses number 3, matching the four-argument update signature at index 3 of
      // the operations table.
      try {
        // get a call object from super (StubImpl)  parameter is the number of the operation to be invoke
        p4_Call = p4_newCall(3);

        // get the output stream
        p4_out = p4_Call.getOutputStream();

        // Four writes happen in parameter order, p0 through p3. Changing the order or the count
        // would make the receiver misread the call.
        p4_out.writeObject(p0);
        p4_out.writeObject(p1);
        p4_out.writeObject(p2);
        p4_out.writeObject(p3);
        
        // invoke method
        p4_invoke(p4_Call);

        // get result and return it
        p4_in = p4_Call.getResultStream();
        // A single object is read back, then cast or narrowed to String[] as in operation 2.
        Object p4_o_0 = p4_in.readObject();
        try {
          return (String[]) p4_o_0;
        } catch (ClassCastException p4_cce) {
          return (String[]) broker.narrow(p4_o_0, array$Ljava$lang$String == null ?
                                          array$Ljava$lang$String =
                                          class$("[Ljava.lang.String;") : array$Ljava$lang$String);
        }
      } catch (RemoteException e) {
        throw e;
      } catch (Exception e) {
        if ((class$java$lang$RuntimeException == null
            ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
            : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().
            getException(1, "p4_0011", e);
        }
      } finally {
        // release this call object
        if (p4_Call != null) {
          // The Call is released after the result has been read or after a failure, whichever
          // comes first.
          p4_done(p4_Call);
          // release input stream
          p4_Call.releaseInputStream();
        }
      }
    }
    } catch (Throwable undeclared$) {
      // The same catch-all exit as the other update overload.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Each static Class cache starts null and is filled on its first use, through class$ with the
   * class name. The value is shared by all methods and all stub instances.
   */
  static Class class$java$lang$String;
  static Class class$java$lang$RuntimeException;
  static Class class$java$util$Properties;
  /**
   * This holds the array class for String[], used both as a parameter type and as the narrowing
   * target for update results.
   */
  static Class array$Ljava$lang$String;
  /**
   * This holds the FileUpdateInfo[] class that appears in the singleFileUpdate signatures.
   */
  static Class array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo;
  static Class class$com$sap$engine$lib$io$SerializableFile;
  static Class array$Lcom$sap$engine$services$deploy$container$ExportInfo;
  /**
   * This holds the ReferenceObject[] class that appears in several makeReferences and
   * removeReferences signatures.
   */
  static Class array$Lcom$sap$engine$services$deploy$ReferenceObject;
  static Class class$java$util$Hashtable;
  static Class class$com$sap$engine$services$deploy$container$ContainerInfo;
  /**
   * This holds the DeployCallback class, the first parameter of registerDeployCallback and
   * unregisterDeployCallback.
   */
  static Class class$com$sap$engine$services$deploy$DeployCallback;
  static Class class$com$sap$engine$gui$UserNode;
  static Class class$com$sap$engine$services$deploy$ApplicationInformation;

}
