/*
 * Implements the Undeployer interface on the client side of P4 calls: each interface method either
 * forwards to a delegate object in the same VM or marshals its arguments into a P4 Call and reads
 * back the reply. The inherited isLocal flag picks the path on each call. On the remote path,
 * p4_getInfo().supportOptimization() decides whether a prefixed operation name or the plain
 * signature from the operations table is sent, and a rejected prefixed name is retried once under
 * the plain one. Local calls copy arguments, results and declared exceptions through replicate
 * streams, and use reflection when the delegate cannot be cast to Undeployer. The byte-array
 * helpers at the end frame data as an int length followed by raw bytes, and getUndeployResult uses
 * them to send its transaction ID on the optimized path.
 */
package com.sap.engine.services.dc.cm.undeploy;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.ErrorStrategyAction;
import com.sap.engine.services.dc.cm.lock.DCLockException;
import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.event.ListenerMode;
import com.sap.engine.services.dc.event.UndeploymentListener;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Client stub for Undeployer. When isLocal is set, every call goes to the delegate object in this
 * VM, and arguments and results are passed through p4_replicate so the two sides never share
 * instances. Otherwise every call is sent as a P4 Call under an operation name from the operations
 * table.
 */
public class Undeployer_Stub extends StubImpl implements Undeployer {

  /**
   * Every name passed to p4_newCall must appear here exactly as written. A plain signature and its
   * "N_p4_" form are two separate entries, and a server that lacks the prefixed one answers with
   * NoSuchOperationException.
   */
  private final static String[] operations = {
    "addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)",
    "2_p4_addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)",
    "removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)",
    "2_p4_removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)",
    "getErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction)",
    "setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)",
    "2_p4_setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)",
    "addObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)",
    "2_p4_addObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)",
    "removeObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)",
    "2_p4_removeObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)",
    "setOnlineDeployemtOfCoreComponents(boolean)",
    "4_p4_setOnlineDeployemtOfCoreComponents(boolean)",
    "undeploy(com.sap.engine.services.dc.cm.undeploy.UndeployItem[],java.lang.String)",
    "undeploy(com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem[],java.lang.String)",
    "setUndeploymentStrategy(com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy)",
    "2_p4_setUndeploymentStrategy(com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy)",
    "getUndeploymentStrategy()",
    "1_p4_getUndeploymentStrategy()",
    "setUndeployWorkflowStrategy(com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy)",
    "2_p4_setUndeployWorkflowStrategy(com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy)",
    "getUndeployWorkflowStrategy()",
    "1_p4_getUndeployWorkflowStrategy()",
    "getOfflineUndeployTransactionIDs()",
    "1_p4_getOfflineUndeployTransactionIDs()",
    "getUndeployResult(java.lang.String)",
    "1_p4_getUndeployResult(java.lang.String)",
    "addUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)",
    "2_p4_addUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)",
    "removeUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener)",
    "2_p4_removeUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener)"
  };

  /**
   * Returns the shared table itself, not a copy.
   */
  public String[] p4_getOperations() {
    // The array holds 31 names for 17 interface methods. Each method has its plain signature, and
    // all but getErrorStrategy and the two undeploy overloads also have a prefixed form. The
    // leading digit of that prefix is 1, 2 or 4 depending on the entry. The methods below pass
    // literal strings to p4_newCall rather than reading from this array, so an edit in one place
    // must be repeated in the other.
    return operations;
  }

  /**
   * Local path: replicates the three arguments and calls the delegate. Remote path: tries the
   * "2_p4_" operation first, then falls back to the plain signature.
   */
  public void addClusterListener(ClusterListener listener, ListenerMode listenerMode, EventMode eventMode) {

    // Without a p4remote there is no delegate to call, so this fails with p4_0020 before any
    // stream is opened.
    if (isLocal) {
      // isLocal and p4remote are inherited fields, checked at the start of each call. The p4_0020
      // exceptions thrown here and after delegate() sit outside the try below, so its
      // RuntimeException handler never logs them.
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;

      try {
        // A NoSuchObjectException from delegate() is reported under the same code as a missing
        // p4remote, with the original exception handed to getException. Callers therefore cannot
        // tell the two cases apart by the code alone.
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        // This stays null only on the reflective branch, and that branch ends in a return or a
        // throw in every case. The direct call after the catch block therefore never dereferences
        // null.
        Undeployer remoteInterface = null;
        // This replicate stream pair is built before the cast so the direct call below can copy
        // its arguments with it.
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        // inn1 is created from out1, so the two form one pair that p4_replicateWithStreams is
        // given together for every argument of the direct call.
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        // If the delegate does not implement the Undeployer type this stub sees, the cast fails
        // and the call goes through reflection instead.
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {
          // The reflective path takes a second, separate stream pair. out1 and inn1 stay unused on
          // this branch because it returns or throws before the direct call.
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);

          // Arguments are copied through a separate stream pair so the delegate gets instances it
          // can resolve on its own side.
          Object params[] = {
            p4_replicateWithStreams(inn, outt, listener),
            p4_replicateWithStreams(inn, outt, listenerMode),
            p4_replicateWithStreams(inn, outt, eventMode)
          };
          // The parameter classes are replicated too, so that method lookup on the delegate
          // matches its own view of these types.
          Class p[] = {
            (Class) p4_replicateWithStreams(inn, outt, ClusterListener.class),
            (Class) p4_replicateWithStreams(inn, outt, ListenerMode.class),
            (Class) p4_replicateWithStreams(inn, outt, EventMode.class)
          };

          try {
            // The delegate's method is found by name and by the replicated Class objects. If the
            // delegate's method has another name or other parameter types, the call ends in
            // NoSuchMethodException and the p4_0022 code below.
            p4_invokeReflect(remote, "addClusterListener", params, p);
            return;
          } catch (NoSuchMethodException nsme) {
            // Each reflection failure gets its own code passed to getException: p4_0022 for a
            // missing method, p4_0024 for an inaccessible one, and p4_0026 for an exception thrown
            // inside the delegate. The original exception is passed along each time.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The target exception is replicated before wrapping, so the caller never holds the
            // delegate's instance. This method declares no checked exceptions, so every failure is
            // wrapped as p4_0026.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // Each replicated argument is narrowed back to its declared type before the direct call.
        remoteInterface.addClusterListener(
          (ClusterListener) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, listener), ClusterListener.class),
          (ListenerMode) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, listenerMode), ListenerMode.class),
          (EventMode) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, eventMode), EventMode.class));
        // Returning here keeps a successful call out of the handler below. Only a RuntimeException
        // from the replication, the narrowing or the delegate call reaches it.
        return;
      } catch (RuntimeException rex) {
        // The handler logs at category level with the fixed text and then at location level with
        // the message. It rethrows the same object, so the caller sees the original runtime type,
        // including the P4RuntimeExceptions built in the reflective branch.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <addClusterListener>");
        P4Logger.getLocation().debugT(getClass() + " method <addClusterListener>" + rex.getMessage());
        throw rex;
      }
    } else {
      // The Call is declared before the try so the finally block can reach it. It stays null if
      // p4_newCall throws, and the fallback path assigns a second Call to the same variable.
      Call call = null;
      try {
        // The nested try separates NoSuchOperationException, which triggers the single retry, from
        // every other failure. An exception thrown during the retry is not caught by this inner
        // handler and goes to the outer catch.
        try {
          // The optimized operation is only tried when the connection info exists and reports that
          // it supports optimization.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The false flag goes with operations whose arguments are still written as objects.
            // Operations that write through the data stream pass true.
            call = p4_newCall("2_p4_addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)", false);
          } else {
            // Plain signatures use the one-argument p4_newCall, while the prefixed names also pass
            // a boolean flag.
            call = p4_newCall("addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)");
          }

          P4ObjectOutput out = call.getOutputStream();

          // The write order must match the parameter order in the signature.
          out.writeObject(listener);
          out.writeObject(listenerMode);
          out.writeObject(eventMode);
          // p4_invoke runs only after all three arguments are written, and the result stream is
          // requested only after it. The reply of this void method carries no value, so nothing is
          // read from it.
          p4_invoke(call);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // The result stream is opened even though there is no return value, so the reply is
          // consumed before p4_done.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The optimization test is the same one that chose the operation name. The prefixed
            // name is paired with the data result stream and the plain name with the object result
            // stream.
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
          // The peer rejected the optimized name. The call is retried once under the plain
          // signature, with the arguments written again into a new Call.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // This retry branch runs only when the optimization test passes again, which is the
            // case in which the prefixed name was sent. The new Call replaces the first one in the
            // call variable.
            call = p4_newCall("addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)");
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(listener);
            out.writeObject(listenerMode);
            out.writeObject(eventMode);
            // After the retry only the object result stream is opened, because the plain operation
            // was used.
            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            // If optimization was never in use, the plain operation itself is unknown, so there is
            // nothing to fall back to.
            throw notSupportedOptimizations;
          }
        }
      } catch (Exception tr) {
        // This debug message is written for every exception that leaves the remote path, before
        // the exception is split into runtime and checked cases.
        P4Logger.getLocation().debugT(getClass() + "method <addClusterListener> " + tr.getMessage());
        // Runtime exceptions pass through unchanged. Checked ones are wrapped as p4_0011.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        // This runs on every exit, including when call is still null because p4_newCall failed.
        p4_done(call);
      }
    }
  }

  /**
   * Same pattern as addClusterListener, with a single listener argument.
   */
  public void removeClusterListener(ClusterListener listener) {
    // The local branch follows addClusterListener step by step, with one replicated argument and
    // one replicated Class. The reflective lookup therefore targets a single-parameter
    // removeClusterListener.
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        Undeployer remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);

          // The listener is replicated through the outt/inn pair before its Class object, the same
          // order used in the two-array setup of the other methods.
          Object params[] = {
            p4_replicateWithStreams(inn, outt, listener)
          };
          Class p[] = {
            (Class) p4_replicateWithStreams(inn, outt, ClusterListener.class)
          };

          try {
            p4_invokeReflect(remote, "removeClusterListener", params, p);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The delegate receives a narrowed copy of the listener. That copy is a separate object
        // from the one the delegate received when the listener was added.
        remoteInterface.removeClusterListener(
          (ClusterListener) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, listener), ClusterListener.class));
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <removeClusterListener>");
        P4Logger.getLocation().debugT(getClass() + " method <removeClusterListener>" + rex.getMessage());
        throw rex;
      }
    } else {
      Call call = null;
      try {
        try {
          // Uses the "2_p4_" form of the operation when optimization is supported.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The prefixed name is paired with false because the listener is still sent with
            // writeObject on the object stream.
            call = p4_newCall("2_p4_removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)", false);
          } else {
            call = p4_newCall("removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)");
          }

          P4ObjectOutput out = call.getOutputStream();

          out.writeObject(listener);
          p4_invoke(call);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
          // Retries once under the plain signature when the peer lacks the optimized operation.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The fallback writes the listener again, into the output stream of the new Call,
            // before invoking it.
            call = p4_newCall("removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)");
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(listener);
            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <removeClusterListener> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        // p4_done runs after a normal return, after a rethrow and after a wrapped exception alike.
        p4_done(call);
      }
    }
  }

  /**
   * Returns the strategy for the given action. This operation has no optimized name, so the remote
   * path always sends the plain signature.
   */
  public ErrorStrategy getErrorStrategy(ErrorStrategyAction action) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        Undeployer remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);

          // The action is replicated even though it only selects which strategy comes back. Every
          // argument in this stub other than Strings and the boolean is copied on the local path.
          Object params[] = {
            p4_replicateWithStreams(inn, outt, action)
          };
          Class p[] = {
            (Class) p4_replicateWithStreams(inn, outt, ErrorStrategyAction.class)
          };

          try {
            // The reflective result is replicated and then narrowed, so the caller gets its own
            // ErrorStrategy instance.
            return (ErrorStrategy) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(
              remote, "getErrorStrategy", params, p)), ErrorStrategy.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The result of the direct call is also replicated before it is returned, so the
        // delegate's object never leaks to the caller.
        return (ErrorStrategy) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getErrorStrategy(
          (ErrorStrategyAction) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, action), ErrorStrategyAction.class))), ErrorStrategy.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <getErrorStrategy>");
        P4Logger.getLocation().debugT(getClass() + " method <getErrorStrategy>" + rex.getMessage());
        throw rex;
      }
    } else {
      // Here the catch sits inside the try and the finally outside it, unlike the void methods.
      // p4_done still runs once, after the result is read or the exception is mapped.
      Call call = null;
      try {
        try {
          // A NoSuchOperationException at this point is not retried. It reaches the generic
          // handler below and is rethrown or wrapped there like any other failure.
          call = p4_newCall("getErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction)");
          P4ObjectOutput out = call.getOutputStream();

          out.writeObject(action);
          p4_invoke(call);

          P4ObjectInput in = null;
          in = call.getResultStream();
          ErrorStrategy _result = null;
          // If the object read back is not directly castable, it is narrowed. This covers remote
          // references that arrive as stubs.
          Object obj = in.readObject();
          try {
            _result = (ErrorStrategy) obj;
          } catch (ClassCastException ex) {
            _result = (ErrorStrategy) P4ObjectBroker.init().narrow(obj, ErrorStrategy.class);
          }
          // The return value is computed before finally runs p4_done, so the Call is released only
          // after the reply object has been read.
          return _result;
        } catch (Exception tr) {
          P4Logger.getLocation().debugT(getClass() + "method <getErrorStrategy> " + tr.getMessage());
          if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException) tr;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Sends the action and the strategy in that order. The "2_p4_" form is used when optimization is
   * supported.
   */
  public void setErrorStrategy(ErrorStrategyAction action, ErrorStrategy strategy) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        Undeployer remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);

          // Both arguments go through the same stream pair, in signature order.
          Object params[] = {
            p4_replicateWithStreams(inn, outt, action),
            p4_replicateWithStreams(inn, outt, strategy)
          };
          Class p[] = {
            (Class) p4_replicateWithStreams(inn, outt, ErrorStrategyAction.class),
            (Class) p4_replicateWithStreams(inn, outt, ErrorStrategy.class)
          };

          try {
            p4_invokeReflect(remote, "setErrorStrategy", params, p);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The direct call narrows each copy to its declared type. action is replicated before
        // strategy over out1 and inn1, the same order as in the reflective branch.
        remoteInterface.setErrorStrategy(
          (ErrorStrategyAction) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, action), ErrorStrategyAction.class),
          (ErrorStrategy) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, strategy), ErrorStrategy.class));
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <setErrorStrategy>");
        P4Logger.getLocation().debugT(getClass() + " method <setErrorStrategy>" + rex.getMessage());
        throw rex;
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The prefixed setter name still uses false, because both parameters are written as
            // objects rather than through the data stream.
            call = p4_newCall("2_p4_setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)", false);
          } else {
            call = p4_newCall("setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)");
          }

          P4ObjectOutput out = call.getOutputStream();

          out.writeObject(action);
          out.writeObject(strategy);
          p4_invoke(call);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
          // Fallback to the plain signature, with both objects written again.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The retry writes both objects again, action then strategy, into the fresh Call's
            // output stream.
            call = p4_newCall("setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)");
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(action);
            out.writeObject(strategy);
            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <setErrorStrategy> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Registers an observer. The observer is replicated locally and serialized remotely.
   */
  public void addObserver(UndeploymentObserver observer) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        Undeployer remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);

          Object params[] = {
            p4_replicateWithStreams(inn, outt, observer)
          };
          Class p[] = {
            (Class) p4_replicateWithStreams(inn, outt, UndeploymentObserver.class)
          };

          try {
            p4_invokeReflect(remote, "addObserver", params, p);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // narrow is applied with UndeploymentObserver.class so the replicated copy is typed as
        // that interface before it is handed to the delegate.
        remoteInterface.addObserver(
          (UndeploymentObserver) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, observer), UndeploymentObserver.class));
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <addObserver>");
        P4Logger.getLocation().debugT(getClass() + " method <addObserver>" + rex.getMessage());
        throw rex;
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Observer registration uses the 2_p4_ name with false, the same flag as the listener
            // and strategy setters.
            call = p4_newCall("2_p4_addObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)", false);
          } else {
            call = p4_newCall("addObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)");
          }

          P4ObjectOutput out = call.getOutputStream();

          out.writeObject(observer);
          p4_invoke(call);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // On a NoSuchOperationException the observer is written a second time, into a Call
            // under the plain addObserver signature.
            call = p4_newCall("addObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)");
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(observer);
            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <addObserver> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Mirror of addObserver, using the remove operation.
   */
  public void removeObserver(UndeploymentObserver observer) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        Undeployer remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);

          Object params[] = {
            p4_replicateWithStreams(inn, outt, observer)
          };
          Class p[] = {
            (Class) p4_replicateWithStreams(inn, outt, UndeploymentObserver.class)
          };

          try {
            p4_invokeReflect(remote, "removeObserver", params, p);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The delegate receives its own copy of the observer, which is a separate object from the
        // one it received in addObserver.
        remoteInterface.removeObserver(
          (UndeploymentObserver) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, observer), UndeploymentObserver.class));
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <removeObserver>");
        P4Logger.getLocation().debugT(getClass() + " method <removeObserver>" + rex.getMessage());
        throw rex;
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // This is the removal counterpart of the addObserver operation and has the same
            // single-object, false-flag shape.
            call = p4_newCall("2_p4_removeObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)", false);
          } else {
            call = p4_newCall("removeObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)");
          }

          P4ObjectOutput out = call.getOutputStream();

          out.writeObject(observer);
          p4_invoke(call);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The retry resends the observer under the plain removeObserver signature in a new
            // Call.
            call = p4_newCall("removeObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)");
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(observer);
            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <removeObserver> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Takes a primitive argument, so the local path needs no replicate streams at all.
   */
  public void setOnlineDeployemtOfCoreComponents(boolean online) {
    // This is the only method whose argument is a primitive. Neither the local nor the remote path
    // serializes an object for it.
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      // remoteInterface is declared next to remote here because no replicate streams are created
      // before the cast.
      Undeployer remoteInterface;
      try {
        remote = p4remote.delegate();
        remoteInterface = null;
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {

          // A boolean cannot be shared by reference, so it is boxed directly. The lookup uses
          // boolean.class because the method takes a primitive.
          Object params[] = {
            new Boolean(online)
          };
          Class p[] = {
            boolean.class
          };

          try {
            p4_invokeReflect(remote, "setOnlineDeployemtOfCoreComponents", params, p);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The primitive value is passed to the delegate as is.
        remoteInterface.setOnlineDeployemtOfCoreComponents(online);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <setOnlineDeployemtOfCoreComponents>");
        P4Logger.getLocation().debugT(getClass() + " method <setOnlineDeployemtOfCoreComponents>" + rex.getMessage());
        throw rex;
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The "4_p4_" form writes the boolean through the data stream, which is why this call
            // passes true instead of false.
            call = p4_newCall("4_p4_setOnlineDeployemtOfCoreComponents(boolean)", true);
          } else {
            call = p4_newCall("setOnlineDeployemtOfCoreComponents(boolean)");
          }

          // The stream used for writing must match the kind of operation chosen above.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
            // For example, with optimization on and online true, the Call carries one boolean on
            // the data stream. With optimization off it carries one boolean on the object stream.
            dout.writeBoolean(online);
          } else {
            P4ObjectOutput out = call.getOutputStream();

            out.writeBoolean(online);
          }
          p4_invoke(call);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The void reply is opened on the data result stream after the 4_p4_ name and on the
            // object result stream after the plain name.
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The plain signature expects the boolean on the object stream, so the fallback writes
            // it there.
            call = p4_newCall("setOnlineDeployemtOfCoreComponents(boolean)");
            P4ObjectOutput out = call.getOutputStream();

            out.writeBoolean(online);
            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <setOnlineDeployemtOfCoreComponents> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Undeploys the given items with a comment. UndeploymentException and DCLockException reach the
   * caller as themselves, and any other checked failure is wrapped.
   */
  public UndeployResult undeploy(UndeployItem[] items, String comment) throws UndeploymentException, DCLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        Undeployer remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);

          // The comment is a String and is passed without replication. Only the item array is
          // copied.
          Object params[] = {
            p4_replicateWithStreams(inn, outt, items),
            comment
          };
          // The array class is replicated while String.class is used as is, which matches how the
          // two arguments themselves are treated.
          Class p[] = {
            (Class) p4_replicateWithStreams(inn, outt, UndeployItem[].class), String.class
          };

          try {
            // The reflective result is replicated and then narrowed to UndeployResult, so the
            // caller receives a copy separate from the delegate's object.
            return (UndeployResult) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(
              remote, "undeploy", params, p)), UndeployResult.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            // The two declared checked exceptions are rethrown directly. Only undeclared ones are
            // wrapped as p4_0026.
            if (target instanceof UndeploymentException) {
              throw (UndeploymentException) target;
            }
            if (target instanceof DCLockException) {
              throw (DCLockException) target;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The item array is copied through out1 and inn1 and narrowed to UndeployItem[] before the
        // call. The returned result is copied again with p4_replicate, which takes no stream
        // arguments.
        return (UndeployResult) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.undeploy(
          (UndeployItem[]) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, items), UndeployItem[].class), comment)), UndeployResult.class);
      } catch (RuntimeException rex) {
        // Runtime failures keep their type here. Each declared exception has its own handler
        // below.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <undeploy>");
        P4Logger.getLocation().debugT(getClass() + " method <undeploy>" + rex.getMessage());
        throw rex;
      } catch (UndeploymentException ex) {
        // A declared exception from the direct call arrives as the delegate's instance, so it is
        // logged and copied with p4_replicate before it reaches the caller. One rethrown from the
        // reflective branch also lands here and is copied a second time.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <undeploy>");
        P4Logger.getLocation().debugT(getClass() + " method<undeploy>" + ex.getMessage());
        throw (UndeploymentException) p4_replicate(ex);
      } catch (DCLockException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <undeploy>");
        P4Logger.getLocation().debugT(getClass() + " method<undeploy>" + ex.getMessage());
        throw (DCLockException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // There is no optimized name for undeploy, so the remote path has no
        // NoSuchOperationException fallback.
        call = p4_newCall("undeploy(com.sap.engine.services.dc.cm.undeploy.UndeployItem[],java.lang.String)");
        P4ObjectOutput out = call.getOutputStream();

        // The whole item array is written as a single object, followed by the comment string.
        out.writeObject(items);
        out.writeObject(comment);
        p4_invoke(call);

        P4ObjectInput in = null;
        in = call.getResultStream();
        UndeployResult _result = null;
        // One object is read back as the result. If the cast fails, the object goes through
        // narrow, the same handling the getters use.
        Object obj = in.readObject();
        try {
          _result = (UndeployResult) obj;
        } catch (ClassCastException ex) {
          _result = (UndeployResult) P4ObjectBroker.init().narrow(obj, UndeployResult.class);
        }
        return _result;
      } catch (UndeploymentException ex) {
        // Java requires these handlers to come before catch (Exception), and they let both
        // declared exceptions leave without being wrapped as p4_0011.
        throw ex;
      } catch (DCLockException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <undeploy> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Overload for GenericUndeployItem arrays. It behaves the same as the UndeployItem form and maps
   * to its own signature.
   */
  public UndeployResult undeploy(GenericUndeployItem[] items, String comment) throws UndeploymentException, DCLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        Undeployer remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);

          Object params[] = {
            p4_replicateWithStreams(inn, outt, items),
            comment
          };
          // GenericUndeployItem[].class selects this overload during reflective lookup instead of
          // the UndeployItem one.
          Class p[] = {
            (Class) p4_replicateWithStreams(inn, outt, GenericUndeployItem[].class), String.class
          };

          try {
            return (UndeployResult) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(
              remote, "undeploy", params, p)), UndeployResult.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof UndeploymentException) {
              throw (UndeploymentException) target;
            }
            if (target instanceof DCLockException) {
              throw (DCLockException) target;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The copy is cast to GenericUndeployItem[] so that this direct call binds to the
        // GenericUndeployItem overload at compile time rather than the UndeployItem[] one.
        return (UndeployResult) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.undeploy(
          (GenericUndeployItem[]) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, items), GenericUndeployItem[].class), comment)), UndeployResult.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <undeploy>");
        P4Logger.getLocation().debugT(getClass() + " method <undeploy>" + rex.getMessage());
        throw rex;
      } catch (UndeploymentException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <undeploy>");
        P4Logger.getLocation().debugT(getClass() + " method<undeploy>" + ex.getMessage());
        throw (UndeploymentException) p4_replicate(ex);
      } catch (DCLockException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <undeploy>");
        P4Logger.getLocation().debugT(getClass() + " method<undeploy>" + ex.getMessage());
        throw (DCLockException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // The two undeploy signatures in the operations table differ only in the array element
        // type. This string must name GenericUndeployItem[] to reach this overload.
        call = p4_newCall("undeploy(com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem[],java.lang.String)");
        P4ObjectOutput out = call.getOutputStream();

        out.writeObject(items);
        out.writeObject(comment);
        p4_invoke(call);

        P4ObjectInput in = null;
        in = call.getResultStream();
        UndeployResult _result = null;
        Object obj = in.readObject();
        try {
          _result = (UndeployResult) obj;
        } catch (ClassCastException ex) {
          _result = (UndeployResult) P4ObjectBroker.init().narrow(obj, UndeployResult.class);
        }
        return _result;
      } catch (UndeploymentException ex) {
        // The handlers are in the same order as in the UndeployItem overload, so the same two
        // declared exceptions pass through unwrapped.
        throw ex;
      } catch (DCLockException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <undeploy> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Sets the undeployment strategy. The "2_p4_" form is used when optimization is supported.
   */
  public void setUndeploymentStrategy(UndeploymentStrategy strategy) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        Undeployer remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);

          Object params[] = {
            p4_replicateWithStreams(inn, outt, strategy)
          };
          Class p[] = {
            (Class) p4_replicateWithStreams(inn, outt, UndeploymentStrategy.class)
          };

          try {
            p4_invokeReflect(remote, "setUndeploymentStrategy", params, p);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.setUndeploymentStrategy(
          (UndeploymentStrategy) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, strategy), UndeploymentStrategy.class));
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <setUndeploymentStrategy>");
        P4Logger.getLocation().debugT(getClass() + " method <setUndeploymentStrategy>" + rex.getMessage());
        throw rex;
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("2_p4_setUndeploymentStrategy(com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy)", false);
          } else {
            call = p4_newCall("setUndeploymentStrategy(com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy)");
          }

          P4ObjectOutput out = call.getOutputStream();

          // The strategy is written with writeObject under either name. Only the operation name
          // and the result stream differ between the two branches.
          out.writeObject(strategy);
          p4_invoke(call);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("setUndeploymentStrategy(com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy)");
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(strategy);
            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <setUndeploymentStrategy> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Has no arguments, so the reflective call uses empty parameter and type arrays.
   */
  public UndeploymentStrategy getUndeploymentStrategy() {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      // remoteInterface is declared before the try here. This getter creates no replicate streams
      // because it has no arguments to copy.
      Undeployer remoteInterface;
      try {
        remote = p4remote.delegate();
        remoteInterface = null;
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {

          // Empty arrays select the no-argument getUndeploymentStrategy.
          Object params[] = {
          };
          Class p[] = {
          };

          try {
            return (UndeploymentStrategy) P4ObjectBroker.init().narrow(p4_replicate(
              p4_invokeReflect(remote, "getUndeploymentStrategy", params, p)), UndeploymentStrategy.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        return (UndeploymentStrategy) P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getUndeploymentStrategy()), UndeploymentStrategy.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <getUndeploymentStrategy>");
        P4Logger.getLocation().debugT(getClass() + " method <getUndeploymentStrategy>" + rex.getMessage());
        throw rex;
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The "1_p4_" form takes the data output stream and passes true. Nothing is written
            // because there are no arguments.
            call = p4_newCall("1_p4_getUndeploymentStrategy()", true);
          } else {
            call = p4_newCall("getUndeploymentStrategy()");
          }

          // Only the matching output stream is requested. It stays empty because there are no
          // arguments.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            P4ObjectOutput out = call.getOutputStream();
          }
          // Nothing is written between opening the output stream and p4_invoke, so the request
          // carries only the operation name.
          p4_invoke(call);

          // Unlike the void methods, the result is read from the object result stream whichever
          // name was used.
          P4ObjectInput in = null;
          in = call.getResultStream();
          UndeploymentStrategy _result = null;
          Object obj = in.readObject();
          try {
            _result = (UndeploymentStrategy) obj;
          } catch (ClassCastException ex) {
            _result = (UndeploymentStrategy) P4ObjectBroker.init().narrow(obj, UndeploymentStrategy.class);
          }
          return _result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // The fallback repeats the whole request and read under the plain name. It returns both
          // from the cast and from its ClassCastException handler.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("getUndeploymentStrategy()");
            // The object output stream is opened even though no argument follows, as in the plain
            // branch above.
            P4ObjectOutput out = call.getOutputStream();

            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
            UndeploymentStrategy _result = null;
            Object obj = in.readObject();
            try {
              _result = (UndeploymentStrategy) obj;
              return _result;
            } catch (ClassCastException ex) {
              _result = (UndeploymentStrategy) P4ObjectBroker.init().narrow(obj, UndeploymentStrategy.class);
              return _result;
            }
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getUndeploymentStrategy> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Sets the workflow strategy. The "2_p4_" form is used when optimization is supported.
   */
  public void setUndeployWorkflowStrategy(UndeployWorkflowStrategy workflowStrategy) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        Undeployer remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);

          Object params[] = {
            p4_replicateWithStreams(inn, outt, workflowStrategy)
          };
          Class p[] = {
            (Class) p4_replicateWithStreams(inn, outt, UndeployWorkflowStrategy.class)
          };

          try {
            p4_invokeReflect(remote, "setUndeployWorkflowStrategy", params, p);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.setUndeployWorkflowStrategy(
          (UndeployWorkflowStrategy) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, workflowStrategy), UndeployWorkflowStrategy.class));
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <setUndeployWorkflowStrategy>");
        P4Logger.getLocation().debugT(getClass() + " method <setUndeployWorkflowStrategy>" + rex.getMessage());
        throw rex;
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // This has the same shape as setUndeploymentStrategy: a 2_p4_ name with false, and the
            // argument written with writeObject in both branches.
            call = p4_newCall("2_p4_setUndeployWorkflowStrategy(com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy)", false);
          } else {
            call = p4_newCall("setUndeployWorkflowStrategy(com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy)");
          }

          P4ObjectOutput out = call.getOutputStream();

          out.writeObject(workflowStrategy);
          p4_invoke(call);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("setUndeployWorkflowStrategy(com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy)");
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(workflowStrategy);
            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <setUndeployWorkflowStrategy> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Has no arguments and follows the same structure as getUndeploymentStrategy.
   */
  public UndeployWorkflowStrategy getUndeployWorkflowStrategy() {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      Undeployer remoteInterface;
      try {
        remote = p4remote.delegate();
        remoteInterface = null;
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {

          Object params[] = {
          };
          Class p[] = {
          };

          try {
            return (UndeployWorkflowStrategy) P4ObjectBroker.init().narrow(p4_replicate(
              p4_invokeReflect(remote, "getUndeployWorkflowStrategy", params, p)),
              UndeployWorkflowStrategy.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        return (UndeployWorkflowStrategy) P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getUndeployWorkflowStrategy()), UndeployWorkflowStrategy.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <getUndeployWorkflowStrategy>");
        P4Logger.getLocation().debugT(getClass() + " method <getUndeployWorkflowStrategy>" + rex.getMessage());
        throw rex;
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The prefixed name with true and an empty data output stream gives the same request
            // shape as getUndeploymentStrategy.
            call = p4_newCall("1_p4_getUndeployWorkflowStrategy()", true);
          } else {
            call = p4_newCall("getUndeployWorkflowStrategy()");
          }

          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            P4ObjectOutput out = call.getOutputStream();
          }
          p4_invoke(call);

          P4ObjectInput in = null;
          in = call.getResultStream();
          UndeployWorkflowStrategy _result = null;
          Object obj = in.readObject();
          try {
            _result = (UndeployWorkflowStrategy) obj;
          } catch (ClassCastException ex) {
            _result = (UndeployWorkflowStrategy) P4ObjectBroker.init().narrow(obj, UndeployWorkflowStrategy.class);
          }
          return _result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("getUndeployWorkflowStrategy()");
            P4ObjectOutput out = call.getOutputStream();

            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
            UndeployWorkflowStrategy _result = null;
            Object obj = in.readObject();
            try {
              _result = (UndeployWorkflowStrategy) obj;
              return _result;
            } catch (ClassCastException ex) {
              _result = (UndeployWorkflowStrategy) P4ObjectBroker.init().narrow(obj, UndeployWorkflowStrategy.class);
              return _result;
            }
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getUndeployWorkflowStrategy> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Returns the offline transaction IDs. UndeploymentException reaches the caller as itself, on
   * both the local and remote paths.
   */
  public String[] getOfflineUndeployTransactionIDs() throws UndeploymentException {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        // No replicate streams are created before the cast because the method has no arguments.
        // Only the result and any exception are copied.
        Undeployer remoteInterface = null;
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {

          // Empty parameter arrays select the no-argument method.
          Object params[] = {
          };
          Class p[] = {
          };

          try {
            // Even a String[] result goes through p4_replicate and is narrowed to String[].class,
            // the same treatment object results get.
            return (String[]) P4ObjectBroker.init().narrow(p4_replicate(
              p4_invokeReflect(remote, "getOfflineUndeployTransactionIDs", params, p)),
              String[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            // The declared exception is rethrown directly. Anything else is wrapped as p4_0026.
            if (target instanceof UndeploymentException) {
              throw (UndeploymentException) target;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        return (String[]) P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getOfflineUndeployTransactionIDs()), String[].class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <getOfflineUndeployTransactionIDs>");
        P4Logger.getLocation().debugT(getClass() + " method <getOfflineUndeployTransactionIDs>" + rex.getMessage());
        throw rex;
      } catch (UndeploymentException ex) {
        // An UndeploymentException from the direct call, or one rethrown from the reflective
        // branch, is logged here and copied before it leaves.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <getOfflineUndeployTransactionIDs>");
        P4Logger.getLocation().debugT(getClass() + " method<getOfflineUndeployTransactionIDs>" + ex.getMessage());
        throw (UndeploymentException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The "1_p4_" form takes the data stream. There are no arguments to write.
            call = p4_newCall("1_p4_getOfflineUndeployTransactionIDs()", true);
          } else {
            call = p4_newCall("getOfflineUndeployTransactionIDs()");
          }

          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            P4ObjectOutput out = call.getOutputStream();
          }
          p4_invoke(call);

          P4ObjectInput in = null;
          in = call.getResultStream();
          String[] _result = null;
          Object obj = in.readObject();
          try {
            _result = (String[]) obj;
          } catch (ClassCastException ex) {
            _result = (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
          }
          return _result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("getOfflineUndeployTransactionIDs()");
            P4ObjectOutput out = call.getOutputStream();

            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
            String[] _result = null;
            Object obj = in.readObject();
            try {
              _result = (String[]) obj;
              return _result;
            } catch (ClassCastException ex) {
              _result = (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
              return _result;
            }
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (UndeploymentException ex) {
        // The declared exception is caught first so it leaves unwrapped. Any other checked failure
        // still becomes p4_0011.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getOfflineUndeployTransactionIDs> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Looks up the result for one transaction ID. UndeploymentException and
   * UndeployResultNotFoundException are both passed through.
   */
  public UndeployResult getUndeployResult(String transactionId) throws UndeploymentException, UndeployResultNotFoundException {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        // Only a String argument and the result are involved, so no replicate streams are created
        // before the cast.
        Undeployer remoteInterface = null;
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {

          // A String argument is passed without replication.
          Object params[] = {
            transactionId
          };
          Class p[] = {
            String.class
          };

          try {
            return (UndeployResult) P4ObjectBroker.init().narrow(p4_replicate(
              p4_invokeReflect(remote, "getUndeployResult", params, p)), UndeployResult.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            // Both declared exceptions are tested with instanceof after replication and rethrown
            // as their own types. Any other target becomes p4_0026.
            if (target instanceof UndeploymentException) {
              throw (UndeploymentException) target;
            }
            if (target instanceof UndeployResultNotFoundException) {
              throw (UndeployResultNotFoundException) target;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // transactionId goes to the delegate as the caller's own String, while the result is
        // replicated and narrowed.
        return (UndeployResult) P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getUndeployResult(transactionId)), UndeployResult.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <getUndeployResult>");
        P4Logger.getLocation().debugT(getClass() + " method <getUndeployResult>" + rex.getMessage());
        throw rex;
      } catch (UndeploymentException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <getUndeployResult>");
        P4Logger.getLocation().debugT(getClass() + " method<getUndeployResult>" + ex.getMessage());
        throw (UndeploymentException) p4_replicate(ex);
      } catch (UndeployResultNotFoundException ex) {
        // Each declared exception has its own handler so it keeps its type. Both handlers log the
        // same text and copy the exception before rethrowing.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <getUndeployResult>");
        P4Logger.getLocation().debugT(getClass() + " method<getUndeployResult>" + ex.getMessage());
        throw (UndeployResultNotFoundException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // This is the only 1_p4_ operation that writes an argument. The ID is framed by
            // writeByteArray on the data stream instead of being serialized.
            call = p4_newCall("1_p4_getUndeployResult(java.lang.String)", true);
          } else {
            call = p4_newCall("getUndeployResult(java.lang.String)");
          }

          // On the optimized operation the ID is sent as raw bytes through writeByteArray rather
          // than as an object. For example, "tx1" becomes int 3 followed by its 3 UTF-8 bytes, and
          // null becomes int -1.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
            // Null is passed on rather than converted, so it is framed differently from an empty
            // ID. An empty ID's zero-length byte array is written as int 0.
            if (transactionId == null) {
              writeByteArray(dout, null);
            } else {
              try {
                // UTF-8 is used explicitly so the bytes do not depend on the platform default
                // charset.
                writeByteArray(dout, transactionId.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                // The checked UnsupportedEncodingException becomes UnsupportedCharsetException,
                // which is a RuntimeException. The generic handler below therefore rethrows it as
                // is instead of wrapping it as p4_0011.
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            P4ObjectOutput out = call.getOutputStream();

            // Under the plain name the ID is sent as a serialized object, null included.
            out.writeObject(transactionId);
          }
          p4_invoke(call);

          P4ObjectInput in = null;
          in = call.getResultStream();
          UndeployResult _result = null;
          // The reply is read as an object under both names. Only the request side differs.
          Object obj = in.readObject();
          try {
            _result = (UndeployResult) obj;
          } catch (ClassCastException ex) {
            _result = (UndeployResult) P4ObjectBroker.init().narrow(obj, UndeployResult.class);
          }
          return _result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The plain signature expects the ID as a serialized object, so the fallback writes it
            // with writeObject.
            call = p4_newCall("getUndeployResult(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(transactionId);
            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
            UndeployResult _result = null;
            Object obj = in.readObject();
            try {
              _result = (UndeployResult) obj;
              return _result;
            } catch (ClassCastException ex) {
              _result = (UndeployResult) P4ObjectBroker.init().narrow(obj, UndeployResult.class);
              return _result;
            }
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (UndeploymentException ex) {
        // Both declared exceptions are caught ahead of the generic handler so they leave
        // unwrapped.
        throw ex;
      } catch (UndeployResultNotFoundException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getUndeployResult> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Same pattern as addClusterListener, but for UndeploymentListener, with its own operation
   * names.
   */
  public void addUndeploymentListener(UndeploymentListener listener, ListenerMode listenerMode, EventMode eventMode) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        Undeployer remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);

          Object params[] = {
            p4_replicateWithStreams(inn, outt, listener),
            p4_replicateWithStreams(inn, outt, listenerMode),
            p4_replicateWithStreams(inn, outt, eventMode)
          };
          // UndeploymentListener.class must be first in this array, since it selects the
          // reflective overload by type.
          Class p[] = {
            (Class) p4_replicateWithStreams(inn, outt, UndeploymentListener.class),
            (Class) p4_replicateWithStreams(inn, outt, ListenerMode.class),
            (Class) p4_replicateWithStreams(inn, outt, EventMode.class)
          };

          try {
            p4_invokeReflect(remote, "addUndeploymentListener", params, p);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The three copies are made in signature order through out1 and inn1, and each is narrowed
        // to its parameter type before the delegate call.
        remoteInterface.addUndeploymentListener(
          (UndeploymentListener) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, listener), UndeploymentListener.class),
          (ListenerMode) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, listenerMode), ListenerMode.class),
          (EventMode) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, eventMode), EventMode.class));
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <addUndeploymentListener>");
        P4Logger.getLocation().debugT(getClass() + " method <addUndeploymentListener>" + rex.getMessage());
        throw rex;
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The 2_p4_ name is paired with false because the listener and both modes are written
            // as objects.
            call = p4_newCall("2_p4_addUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)", false);
          } else {
            call = p4_newCall("addUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)");
          }

          P4ObjectOutput out = call.getOutputStream();

          out.writeObject(listener);
          out.writeObject(listenerMode);
          out.writeObject(eventMode);
          p4_invoke(call);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("addUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)");
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(listener);
            out.writeObject(listenerMode);
            out.writeObject(eventMode);
            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <addUndeploymentListener> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Mirror of addUndeploymentListener, using the remove operation.
   */
  public void removeUndeploymentListener(UndeploymentListener listener) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,
            "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(
            1, "p4_0020", nso);
      }

      try {
        Undeployer remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try {
          remoteInterface = (Undeployer) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);

          Object params[] = {
            p4_replicateWithStreams(inn, outt, listener)
          };
          Class p[] = {
            (Class) p4_replicateWithStreams(inn, outt, UndeploymentListener.class)
          };

          try {
            p4_invokeReflect(remote, "removeUndeploymentListener", params, p);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The delegate receives its own copy of the listener, separate from the copy it received
        // in addUndeploymentListener.
        remoteInterface.removeUndeploymentListener(
          (UndeploymentListener) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(inn1, out1, listener), UndeploymentListener.class));
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
          "P4 Call exception: Exception in execute <removeUndeploymentListener>");
        P4Logger.getLocation().debugT(getClass() + " method <removeUndeploymentListener>" + rex.getMessage());
        throw rex;
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The single listener argument goes through writeObject under either name.
            call = p4_newCall("2_p4_removeUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener)", false);
          } else {
            call = p4_newCall("removeUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener)");
          }

          P4ObjectOutput out = call.getOutputStream();

          out.writeObject(listener);
          p4_invoke(call);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The retry resends the listener under the plain removeUndeploymentListener signature
            // in a new Call.
            call = p4_newCall("removeUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener)");
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(listener);
            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <removeUndeploymentListener> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Reads an int length followed by that many bytes. A length of -1 gives null and 0 gives an
   * empty array. Any other negative length returns null, because the buffer is never allocated.
   * The length parameter is not read.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
    // buffer stays null unless a positive length is read.
    byte[] buffer = null;
    try {
      // The first int on the stream is the length, and the bytes follow it directly.
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) {
        return new byte[0];
      } else if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int readed = 0;
        int offset = 0;
        // A single read may return fewer bytes than asked for, so the loop continues until the
        // buffer is full or read reports -1.
        while (((readed != -1)) && (offset < byteArrayLength)) {
          // Each pass asks for the remaining count. For a length of 3 with bytes arriving as 2
          // then 1, the first read fills offsets 0 and 1 and sets offset to 2. The second read
          // asks for 1 byte and sets offset to 3, which ends the loop.
          readed = in.read(buffer, offset, byteArrayLength - offset);
          // End of stream before the buffer is full raises EOFException, which the handler below
          // logs and rethrows.
          if (readed == -1) {
            throw new java.io.EOFException();
          }
          offset += readed;
        }
      }

      return buffer;
    } catch (IOException ioe) {
      // Logged and rethrown unchanged, so the caller still sees the original IOException.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      // throwing records the exception at the logging location before it is rethrown.
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same framing as the P4ObjectInput version, read from the data stream.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) {
        return new byte[0];
      } else if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int readed = 0;
        int offset = 0;
        // Partial reads from the data stream are combined into one buffer, in the same way as in
        // the P4ObjectInput version.
        while (((readed != -1)) && (offset < byteArrayLength)) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new java.io.EOFException();
          }
          offset += readed;
        }
      }

      return buffer;
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Writes the framing that readByteArray expects: -1 for null, 0 for empty, otherwise the length
   * followed by the bytes. For example, a 3-byte array is written as int 3 and then 3 bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
    try {
      // For null, only the int is written and no bytes follow, so a reader returns null after that
      // one int.
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        // The offset form writes all data.length bytes starting at index 0.
        out.write(data, 0, data.length);
      }
    } catch (IOException ioe) {
      // The IOException is logged with this stub's string form and rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same framing as the data-stream version, written to an object stream.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        // write(data) sends the whole array in one call after the length.
        out.write(data);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
