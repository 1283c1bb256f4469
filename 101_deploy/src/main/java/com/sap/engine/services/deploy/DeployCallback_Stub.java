/*
 * Client-side proxy for DeployCallback. Each of its nine callback methods either hands its
 * argument to an object in the same process or sends it as a P4 remote call. When isLocal is set,
 * the method takes the target from p4remote.delegate() and calls it directly, or through
 * p4_invokeReflect if the target cannot be cast to DeployCallback. Otherwise it opens a Call named
 * by an entry of operations, writes the argument, runs p4_invoke and releases the Call with
 * p4_done in a finally block. A NoSuchOperationException on the optimized name triggers one retry
 * under the plain name, and writeByteArray frames the String arguments as a length followed by
 * bytes, which the readByteArray overloads decode.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.ProgressEvent;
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

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Relies on the inherited isLocal flag, the p4remote field and the p4_* helpers of StubImpl. Apart
 * from the static operation table, no state is kept between calls; every method works only with
 * local variables.
 */
public class DeployCallback_Stub extends StubImpl
  implements DeployCallback {
  /**
   * Operation names in pairs, plain signature first and prefixed variant second: 18 entries for 9
   * methods. The literals passed to p4_newCall below repeat these entries exactly, so a changed
   * signature has to be edited in both places.
   */
  private static final String[] operations = {"processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)",  "2_p4_processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)",  "processServiceEvent(com.sap.engine.services.deploy.DeployEvent)",  "2_p4_processServiceEvent(com.sap.engine.services.deploy.DeployEvent)",  "processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)",  "2_p4_processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)",  "processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)",  "2_p4_processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)",  "processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)",  "2_p4_processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)", "processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)", "2_p4_processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)", "processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)",  "2_p4_processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)",   "callbackLost(java.lang.String)",  "4_p4_callbackLost(java.lang.String)",   "serverAdded(java.lang.String)",  "4_p4_serverAdded(java.lang.String)",
};

  /**
   * Returns the static array itself, not a copy, so a caller that writes into it changes the table
   * for every instance of this stub.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Delivers an application DeployEvent and returns nothing. Failures reach the caller as
   * RuntimeExceptions, either rethrown as they are or wrapped in a P4RuntimeException built by
   * P4ObjectBroker.init().getException.
   */
  public void processApplicationEvent(DeployEvent deplyEvent) {
    // Local branch. No Call is opened on this path, and every way out of it is a return or a
    // throw, so p4_done in the finally block further down is never reached from here.
    if (isLocal) {
      Remote remote;
      // Without a p4remote there is nothing to delegate to, so the call fails at once with the
      // same code used when the delegate has vanished.
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try { //$JL-EXC$
        // delegate() reports a target that no longer exists with NoSuchObjectException, which is
        // rethrown as a P4RuntimeException with that exception as its cause.
        remote = p4remote.delegate();
      }
      catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        DeployCallback remoteInterface = null;
        // The input stream is built from the output stream. p4_replicateWithStreams uses this pair
        // to pass the event on before the typed call below.
        ReplicateOutputStream p4OptimizedOutput = p4_getReplicateOutput();
        ReplicateInputStream p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
        // The cast fails when the delegate is not an instance of the DeployCallback type this stub
        // sees. The catch then looks the method up by name and calls it reflectively.
        try { //$JL-EXC$
          remoteInterface = ((DeployCallback)remote);
        }
        catch (ClassCastException rex) {
          // The reflective path opens a second stream pair in place of the one from above, and
          // runs both the event and its parameter type through it before handing them to
          // p4_invokeReflect.
          p4OptimizedOutput = p4_getReplicateOutput();
          p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
          Object [] parameters = {p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, deplyEvent)};
          Class [] paramTypes = { (Class)p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, DeployEvent.class)};
          try {
            p4_invokeReflect(remote, "processApplicationEvent", parameters, paramTypes);
          }
          catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {
            Throwable exception = (Throwable)p4_replicate(ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exception);
          }
          // Returning here keeps the typed call below from running a second time after a
          // successful reflective call.
          return;
        }
        // Usual local case. The event passes through the stream pair and is narrowed back to
        // DeployEvent before the typed call.
        remoteInterface.processApplicationEvent((DeployEvent)P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, deplyEvent),DeployEvent.class) );
        return;
      }
      catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"processApplicationEvent>");
        P4Logger.getLocation().debugT(this.getClass()+ " method <processApplicationEvent>"+ rex.getMessage());
        throw rex;
      }
    }
    // Remote branch. p4Call starts as null so that the finally block can pass p4_done whatever
    // Call exists when an exception cuts the setup short.
    Call p4Call = null;
    try {
      try {
        // A null p4_getInfo() counts as no optimization support. For example, info present with
        // supportOptimization() true selects the name starting with 2_p4_; a null info or false
        // selects the plain signature.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4Call = p4_newCall("2_p4_processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)", false);
        }
        else {
          p4Call = p4_newCall("processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)");
        }
        P4ObjectOutput out = p4Call.getOutputStream();
            // On both naming paths the event is written as a single object; only the String
            // methods further down switch to byte framing.
            out.writeObject(deplyEvent);
        p4_invoke(p4Call);
        DataOptInputStream in = null;
        P4ObjectInput result = null;
        // The result stream is read in the form that matches the call just opened: the data result
        // stream for the optimized name, the object result stream otherwise.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                in = p4Call.getDataResultStream();
        } else {
        result = p4Call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        } else {
        p4Call = p4_newCall("processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)");
        P4ObjectOutput out =p4Call.getOutputStream();
            out.writeObject(deplyEvent);
        p4_invoke(p4Call);
        P4ObjectInput result = null;
       result = p4Call.getResultStream();
        }
      }
      
    }
    catch (Exception ex) {
      P4Logger.getLocation().debugT(this.getClass()+ "method <processApplicationEvent> "+ ex.getMessage());
      if (RuntimeException.class.isAssignableFrom(ex.getClass())) {
        throw (RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      p4_done(p4Call);
    }
  }

  /**
   * Follows the same local and remote protocol as processApplicationEvent. Only the method name
   * differs, in the typed call, in the reflective lookup and in the two operation strings.
   */
  public void processServiceEvent(DeployEvent deplyEvent) {
    if (isLocal) {
      Remote remote;
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try { //$JL-EXC$
        remote = p4remote.delegate();
      }
      catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        DeployCallback remoteInterface = null;
        ReplicateOutputStream p4OptimizedOutput = p4_getReplicateOutput();
        ReplicateInputStream p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
        try { //$JL-EXC$
          remoteInterface = ((DeployCallback)remote);
        }
        catch (ClassCastException rex) {
          p4OptimizedOutput = p4_getReplicateOutput();
          p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
          Object [] parameters = {p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, deplyEvent)};
          Class [] paramTypes = { (Class)p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, DeployEvent.class)};
          try {
            // The name given to p4_invokeReflect must exist on the delegate's class with a
            // DeployEvent parameter; otherwise NoSuchMethodException is mapped to the p4_0022
            // error.
            p4_invokeReflect(remote, "processServiceEvent", parameters, paramTypes);
          }
          catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {
            Throwable exception = (Throwable)p4_replicate(ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exception);
          }
          return;
        }
        // When the cast succeeds, the event goes through the same stream pair and narrow step as
        // in processApplicationEvent.
        remoteInterface.processServiceEvent((DeployEvent)P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, deplyEvent),DeployEvent.class) );
        return;
      }
      catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"processServiceEvent>");
        P4Logger.getLocation().debugT(this.getClass()+ " method <processServiceEvent>"+ rex.getMessage());
        throw rex;
      }
    }
    Call p4Call = null;
    try {
      try {
        // Uses entries 3 and 2 of operations (counting from 0), the optimized name first and the
        // plain one as the fallback.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4Call = p4_newCall("2_p4_processServiceEvent(com.sap.engine.services.deploy.DeployEvent)", false);
        }
        else {
          p4Call = p4_newCall("processServiceEvent(com.sap.engine.services.deploy.DeployEvent)");
        }
        P4ObjectOutput out = p4Call.getOutputStream();
            out.writeObject(deplyEvent);
        p4_invoke(p4Call);
        DataOptInputStream in = null;
        P4ObjectInput result = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                in = p4Call.getDataResultStream();
        } else {
        result = p4Call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        } else {
        p4Call = p4_newCall("processServiceEvent(com.sap.engine.services.deploy.DeployEvent)");
        P4ObjectOutput out =p4Call.getOutputStream();
            out.writeObject(deplyEvent);
        p4_invoke(p4Call);
        P4ObjectInput result = null;
       result = p4Call.getResultStream();
        }
      }
      
    }
    catch (Exception ex) {
      P4Logger.getLocation().debugT(this.getClass()+ "method <processServiceEvent> "+ ex.getMessage());
      if (RuntimeException.class.isAssignableFrom(ex.getClass())) {
        throw (RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      p4_done(p4Call);
    }
  }

  /**
   * Library variant of the event protocol above. Nothing changes except the method name used
   * locally and remotely.
   */
  public void processLibraryEvent(DeployEvent deplyEvent) {
    if (isLocal) {
      Remote remote;
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try { //$JL-EXC$
        remote = p4remote.delegate();
      }
      catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        DeployCallback remoteInterface = null;
        ReplicateOutputStream p4OptimizedOutput = p4_getReplicateOutput();
        ReplicateInputStream p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
        try { //$JL-EXC$
          remoteInterface = ((DeployCallback)remote);
        }
        catch (ClassCastException rex) {
          p4OptimizedOutput = p4_getReplicateOutput();
          p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
          Object [] parameters = {p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, deplyEvent)};
          Class [] paramTypes = { (Class)p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, DeployEvent.class)};
          try {
            p4_invokeReflect(remote, "processLibraryEvent", parameters, paramTypes);
          }
          catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {
            Throwable exception = (Throwable)p4_replicate(ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exception);
          }
          return;
        }
        // Typed local delivery. Any RuntimeException from inside the delegate is caught by the
        // handler below and logged before it propagates.
        remoteInterface.processLibraryEvent((DeployEvent)P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, deplyEvent),DeployEvent.class) );
        return;
      }
      catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"processLibraryEvent>");
        P4Logger.getLocation().debugT(this.getClass()+ " method <processLibraryEvent>"+ rex.getMessage());
        throw rex;
      }
    }
    Call p4Call = null;
    try {
      try {
        // Uses entries 5 and 4 of operations for the optimized and plain names.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4Call = p4_newCall("2_p4_processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)", false);
        }
        else {
          p4Call = p4_newCall("processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)");
        }
        P4ObjectOutput out = p4Call.getOutputStream();
            out.writeObject(deplyEvent);
        p4_invoke(p4Call);
        DataOptInputStream in = null;
        P4ObjectInput result = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                in = p4Call.getDataResultStream();
        } else {
        result = p4Call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        } else {
        p4Call = p4_newCall("processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)");
        P4ObjectOutput out =p4Call.getOutputStream();
            out.writeObject(deplyEvent);
        p4_invoke(p4Call);
        P4ObjectInput result = null;
       result = p4Call.getResultStream();
        }
      }
      
    }
    catch (Exception ex) {
      P4Logger.getLocation().debugT(this.getClass()+ "method <processLibraryEvent> "+ ex.getMessage());
      if (RuntimeException.class.isAssignableFrom(ex.getClass())) {
        throw (RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      p4_done(p4Call);
    }
  }

  /**
   * Interface variant of the event protocol. Like the other event methods, it opens stream pairs
   * only on the local path.
   */
  public void processInterfaceEvent(DeployEvent deplyEvent) {
    if (isLocal) {
      Remote remote;
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try { //$JL-EXC$
        remote = p4remote.delegate();
      }
      catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        DeployCallback remoteInterface = null;
        ReplicateOutputStream p4OptimizedOutput = p4_getReplicateOutput();
        ReplicateInputStream p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
        try { //$JL-EXC$
          remoteInterface = ((DeployCallback)remote);
        }
        catch (ClassCastException rex) {
          p4OptimizedOutput = p4_getReplicateOutput();
          p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
          Object [] parameters = {p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, deplyEvent)};
          Class [] paramTypes = { (Class)p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, DeployEvent.class)};
          try {
            p4_invokeReflect(remote, "processInterfaceEvent", parameters, paramTypes);
          }
          catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {
            Throwable exception = (Throwable)p4_replicate(ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exception);
          }
          return;
        }
        // Typed local delivery of the event after it has passed through the stream pair and been
        // narrowed.
        remoteInterface.processInterfaceEvent((DeployEvent)P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, deplyEvent),DeployEvent.class) );
        return;
      }
      catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"processInterfaceEvent>");
        P4Logger.getLocation().debugT(this.getClass()+ " method <processInterfaceEvent>"+ rex.getMessage());
        throw rex;
      }
    }
    Call p4Call = null;
    try {
      try {
        // Uses entries 7 and 6 of operations for the two names.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4Call = p4_newCall("2_p4_processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)", false);
        }
        else {
          p4Call = p4_newCall("processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)");
        }
        P4ObjectOutput out = p4Call.getOutputStream();
            out.writeObject(deplyEvent);
        p4_invoke(p4Call);
        DataOptInputStream in = null;
        P4ObjectInput result = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                in = p4Call.getDataResultStream();
        } else {
        result = p4Call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        } else {
        p4Call = p4_newCall("processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)");
        P4ObjectOutput out =p4Call.getOutputStream();
            out.writeObject(deplyEvent);
        p4_invoke(p4Call);
        P4ObjectInput result = null;
       result = p4Call.getResultStream();
        }
      }
      
    }
    catch (Exception ex) {
      P4Logger.getLocation().debugT(this.getClass()+ "method <processInterfaceEvent> "+ ex.getMessage());
      if (RuntimeException.class.isAssignableFrom(ex.getClass())) {
        throw (RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      p4_done(p4Call);
    }
  }

  /**
   * The only method whose argument is a ProgressEvent rather than a DeployEvent. The reflective
   * lookup therefore uses ProgressEvent.class as the parameter type, and the typed path narrows to
   * ProgressEvent.
   */
  public void processContainerEvent(ProgressEvent progrEv) {
    if (isLocal) {
      Remote remote;
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try { //$JL-EXC$
        remote = p4remote.delegate();
      }
      catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        DeployCallback remoteInterface = null;
        ReplicateOutputStream p4OptimizedOutput = p4_getReplicateOutput();
        ReplicateInputStream p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
        try { //$JL-EXC$
          remoteInterface = ((DeployCallback)remote);
        }
        catch (ClassCastException rex) {
          p4OptimizedOutput = p4_getReplicateOutput();
          p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
          Object [] parameters = {p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, progrEv)};
          Class [] paramTypes = { (Class)p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, ProgressEvent.class)};
          try {
            p4_invokeReflect(remote, "processContainerEvent", parameters, paramTypes);
          }
          catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {
            Throwable exception = (Throwable)p4_replicate(ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exception);
          }
          return;
        }
        // Narrowing to ProgressEvent here must stay in step with the declared parameter type of
        // processContainerEvent.
        remoteInterface.processContainerEvent((ProgressEvent)P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, progrEv),ProgressEvent.class) );
        return;
      }
      catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"processContainerEvent>");
        P4Logger.getLocation().debugT(this.getClass()+ " method <processContainerEvent>"+ rex.getMessage());
        throw rex;
      }
    }
    Call p4Call = null;
    try {
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Uses entries 9 and 8 of operations. Both names carry the ProgressEvent package path,
          // not the DeployEvent one.
          p4Call = p4_newCall("2_p4_processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)", false);
        }
        else {
          p4Call = p4_newCall("processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)");
        }
        P4ObjectOutput out = p4Call.getOutputStream();
            out.writeObject(progrEv);
        p4_invoke(p4Call);
        DataOptInputStream in = null;
        P4ObjectInput result = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                in = p4Call.getDataResultStream();
        } else {
        result = p4Call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        } else {
        p4Call = p4_newCall("processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)");
        P4ObjectOutput out =p4Call.getOutputStream();
            out.writeObject(progrEv);
        p4_invoke(p4Call);
        P4ObjectInput result = null;
       result = p4Call.getResultStream();
        }
      }
      
    }
    catch (Exception ex) {
      P4Logger.getLocation().debugT(this.getClass()+ "method <processContainerEvent> "+ ex.getMessage());
      if (RuntimeException.class.isAssignableFrom(ex.getClass())) {
        throw (RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      p4_done(p4Call);
    }
  }

  /**
   * Reference variant of the DeployEvent protocol, with the same local, reflective and remote
   * paths as processApplicationEvent.
   */
  public void processReferenceEvent(DeployEvent deplyEvent) {
    if (isLocal) {
      Remote remote;
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try { //$JL-EXC$
        remote = p4remote.delegate();
      }
      catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        DeployCallback remoteInterface = null;
        ReplicateOutputStream p4OptimizedOutput = p4_getReplicateOutput();
        ReplicateInputStream p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
        try { //$JL-EXC$
          remoteInterface = ((DeployCallback)remote);
        }
        catch (ClassCastException rex) {
          p4OptimizedOutput = p4_getReplicateOutput();
          p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
          Object [] parameters = {p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, deplyEvent)};
          Class [] paramTypes = { (Class)p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, DeployEvent.class)};
          try {
            p4_invokeReflect(remote, "processReferenceEvent", parameters, paramTypes);
          }
          catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {
            Throwable exception = (Throwable)p4_replicate(ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exception);
          }
          return;
        }
        // Typed local delivery. A failure here is logged with the processReferenceEvent tag before
        // it is rethrown.
        remoteInterface.processReferenceEvent((DeployEvent)P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, deplyEvent),DeployEvent.class) );
        return;
      }
      catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"processReferenceEvent>");
        P4Logger.getLocation().debugT(this.getClass()+ " method <processReferenceEvent>"+ rex.getMessage());
        throw rex;
      }
    }
    Call p4Call = null;
    try {
      try {
        // Uses entries 11 and 10 of operations.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4Call = p4_newCall("2_p4_processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)", false);
        }
        else {
          p4Call = p4_newCall("processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)");
        }
        P4ObjectOutput out = p4Call.getOutputStream();
            out.writeObject(deplyEvent);
        p4_invoke(p4Call);
        DataOptInputStream in = null;
        P4ObjectInput result = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                in = p4Call.getDataResultStream();
        } else {
        result = p4Call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        } else {
        p4Call = p4_newCall("processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)");
        P4ObjectOutput out =p4Call.getOutputStream();
            out.writeObject(deplyEvent);
        p4_invoke(p4Call);
        P4ObjectInput result = null;
       result = p4Call.getResultStream();
        }
      }
      
    }
    catch (Exception ex) {
      P4Logger.getLocation().debugT(this.getClass()+ "method <processReferenceEvent> "+ ex.getMessage());
      if (RuntimeException.class.isAssignableFrom(ex.getClass())) {
        throw (RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      p4_done(p4Call);
    }
  }

   /**
    * Standalone-module variant of the DeployEvent protocol, with the same structure as the methods
    * above.
    */
   public void processStandaloneModuleEvent(DeployEvent deplyEvent) {
    if (isLocal) {
      Remote remote;
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try { //$JL-EXC$
        remote = p4remote.delegate();
      }
      catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        DeployCallback remoteInterface = null;
        ReplicateOutputStream p4OptimizedOutput = p4_getReplicateOutput();
        ReplicateInputStream p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
        try { //$JL-EXC$
          remoteInterface = ((DeployCallback)remote);
        }
        catch (ClassCastException rex) {
          p4OptimizedOutput = p4_getReplicateOutput();
          p4OptimizedInput = p4_getReplicateInput(p4OptimizedOutput);
          Object [] parameters = {p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, deplyEvent)};
          Class [] paramTypes = { (Class)p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, DeployEvent.class)};
          try {
            p4_invokeReflect(remote, "processStandaloneModuleEvent", parameters, paramTypes);
          }
          catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {
            Throwable exception = (Throwable)p4_replicate(ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exception);
          }
          return;
        }
        // Typed local delivery of the narrowed event.
        remoteInterface.processStandaloneModuleEvent((DeployEvent)P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4OptimizedInput, p4OptimizedOutput, deplyEvent),DeployEvent.class) );
        return;
      }
      catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"processStandaloneModuleEvent>");
        P4Logger.getLocation().debugT(this.getClass()+ " method <processStandaloneModuleEvent>"+ rex.getMessage());
        throw rex;
      }
    }
    Call p4Call = null;
    try {
      try {
        // Uses entries 13 and 12 of operations.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4Call = p4_newCall("2_p4_processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)", false);
        }
        else {
          p4Call = p4_newCall("processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)");
        }
        P4ObjectOutput out = p4Call.getOutputStream();
            out.writeObject(deplyEvent);
        p4_invoke(p4Call);
        DataOptInputStream in = null;
        P4ObjectInput result = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                in = p4Call.getDataResultStream();
        } else {
        result = p4Call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        } else {
        p4Call = p4_newCall("processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)");
        P4ObjectOutput out =p4Call.getOutputStream();
            out.writeObject(deplyEvent);
        p4_invoke(p4Call);
        P4ObjectInput result = null;
       result = p4Call.getResultStream();
        }
      }
      
    }
    catch (Exception ex) {
      P4Logger.getLocation().debugT(this.getClass()+ "method <processStandaloneModuleEvent> "+ ex.getMessage());
      if (RuntimeException.class.isAssignableFrom(ex.getClass())) {
        throw (RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      p4_done(p4Call);
    }
  }

  /**
   * Sends a single String. Unlike the event methods, the local path passes appName straight to the
   * delegate without any stream pair, and the optimized remote path writes it as framed UTF-8
   * bytes instead of as an object.
   */
  public void callbackLost(String appName) {
    if (isLocal) {
      Remote remote;
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try { //$JL-EXC$
        remote = p4remote.delegate();
      }
      catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      // No p4_replicateWithStreams call is made here; the same appName reference goes into both
      // the typed call and the reflective parameter array.
      try {
        DeployCallback remoteInterface = null;
        try { //$JL-EXC$
          remoteInterface = ((DeployCallback)remote);
        }
        catch (ClassCastException rex) {
          Object [] parameters = {appName};
          Class [] paramTypes = { String.class};
          try {
            p4_invokeReflect(remote, "callbackLost", parameters, paramTypes);
          }
          catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {
            Throwable exception = (Throwable)p4_replicate(ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exception);
          }
          return;
        }
        remoteInterface.callbackLost(appName);
        return;
      }
      catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"callbackLost>");
        P4Logger.getLocation().debugT(this.getClass()+ " method <callbackLost>"+ rex.getMessage());
        throw rex;
      }
    }
    Call p4Call = null;
    try {
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Entry 15 of operations. The second argument is true here, where the event methods pass
          // false.
          p4Call = p4_newCall("4_p4_callbackLost(java.lang.String)", true);
        }
        else {
          p4Call = p4_newCall("callbackLost(java.lang.String)");
        }
        // Optimization is checked a second time to choose the writer. Both checks read
        // p4_getInfo(), so the writer matches the operation name chosen above.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream out = p4Call.getDataOutputStream();
          // Null is framed as length -1, so the reader can tell it apart from an empty name, which
          // getBytes turns into a zero-length array framed as 0. For example, "ab" goes out as the
          // int 2 followed by its two UTF-8 bytes.
          if (appName == null) {
            writeByteArray(out, null);
          }
          else {
            try {
              writeByteArray(out, appName.getBytes("UTF-8"));
            }
            catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          // Without optimization the name is written as a plain object, matching the plain
          // operation name chosen for this case.
          P4ObjectOutput out =p4Call.getOutputStream();
              out.writeObject(appName);
        }
        p4_invoke(p4Call);
        DataOptInputStream result = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                  result = p4Call.getDataResultStream();
        } else {
        in = p4Call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        } else {
        p4Call = p4_newCall("callbackLost(java.lang.String)");
        P4ObjectOutput out =p4Call.getOutputStream();
            out.writeObject(appName);
        p4_invoke(p4Call);
        P4ObjectInput in = null;
       in = p4Call.getResultStream();
        }
      }
      
    }
    catch (Exception ex) {
      P4Logger.getLocation().debugT(this.getClass()+ "method <callbackLost> "+ ex.getMessage());
      if (RuntimeException.class.isAssignableFrom(ex.getClass())) {
        throw (RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      p4_done(p4Call);
    }
  }

 /**
  * Same shape as callbackLost, using serverName and entries 17 and 16 of operations for the
  * optimized and plain names.
  */
 public void serverAdded(String serverName) {
    if (isLocal) {
      Remote remote;
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try { //$JL-EXC$
        remote = p4remote.delegate();
      }
      catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        DeployCallback remoteInterface = null;
        try { //$JL-EXC$
          remoteInterface = ((DeployCallback)remote);
        }
        catch (ClassCastException rex) {
          Object [] parameters = {serverName};
          Class [] paramTypes = { String.class};
          try {
            p4_invokeReflect(remote, "serverAdded", parameters, paramTypes);
          }
          catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {
            Throwable exception = (Throwable)p4_replicate(ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", exception);
          }
          return;
        }
        // Local typed call with the same String reference the caller passed in.
        remoteInterface.serverAdded(serverName);
        return;
      }
      catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"serverAdded>");
        P4Logger.getLocation().debugT(this.getClass()+ " method <serverAdded>"+ rex.getMessage());
        throw rex;
      }
    }
    Call p4Call = null;
    try {
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4Call = p4_newCall("4_p4_serverAdded(java.lang.String)", true);
        }
        else {
          p4Call = p4_newCall("serverAdded(java.lang.String)");
        }
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream out = p4Call.getDataOutputStream();
          // Same framing as in callbackLost: -1 for null, 0 for an empty name, otherwise the UTF-8
          // byte count followed by the bytes.
          if (serverName == null) {
            writeByteArray(out, null);
          }
          else {
            try {
              writeByteArray(out, serverName.getBytes("UTF-8"));
            }
            catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          P4ObjectOutput out =p4Call.getOutputStream();
              out.writeObject(serverName);
        }
        p4_invoke(p4Call);
        DataOptInputStream result = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                  result = p4Call.getDataResultStream();
        } else {
        in = p4Call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        } else {
        p4Call = p4_newCall("serverAdded(java.lang.String)");
        P4ObjectOutput out =p4Call.getOutputStream();
            out.writeObject(serverName);
        p4_invoke(p4Call);
        P4ObjectInput in = null;
       in = p4Call.getResultStream();
        }
      }
      
    }
    catch (Exception ex) {
      P4Logger.getLocation().debugT(this.getClass()+ "method <serverAdded> "+ ex.getMessage());
      if (RuntimeException.class.isAssignableFrom(ex.getClass())) {
        throw (RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
    } finally {
      p4_done(p4Call);
    }
  }

 /**
  * Decodes one block in the form writeByteArray produces: an int length followed by that many
  * bytes.
  */
 public byte[] readByteArray(P4ObjectInput in, int count) throws java.io.IOException {
    byte[] buffer = null;
    try {
      int length = in.readInt();
      // -1 stands for null and 0 for an empty array, matching the writer. Any other negative
      // length skips the branch below, leaves buffer null and so also returns null.
      if (length == -1) {return null;}
      if (length == 0) {return new byte[0];}
      if (length > 0) {
        buffer = new byte[length];
        int lengthCheck =0;
        int position =0;
        // read may return fewer bytes than requested, so the loop keeps asking for the remainder
        // at the current offset. For example, with length 10 and a first read of 6, position
        // becomes 6 and the next request is for 4 bytes at offset 6.
        while(lengthCheck != -1 && position < length) {
          lengthCheck = in.read(buffer,position,length-position);
          position+=lengthCheck;
        }
      }
      return buffer;
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

 /**
  * Same decoding as the P4ObjectInput overload, for the data stream used by optimized calls.
  */
 public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException {
    byte[] buffer = null;
    try {
      int length = in.readInt();
      if (length == -1) {return null;}
      if (length == 0) {return new byte[0];}
      if (length > 0) {
        buffer = new byte[length];
        //$JL-WHILE_LOOP$
        int lengthCheck =0;
        int position =0;
        while(lengthCheck != -1 && position < length) {
          lengthCheck = in.read(buffer,position,length-position);
          position+=lengthCheck;
        }
      }
      return buffer;
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Writes the framing that readByteArray expects: int -1 for null, int 0 for an empty array,
   * otherwise the length followed by the bytes. For example, a 3-byte array becomes the int 3
   * followed by those 3 bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws java.io.IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same framing on the object stream. The bytes are written with write(data) instead of the
   * offset-and-length form used in the overload above.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws java.io.IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data);
      }
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
