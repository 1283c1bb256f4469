/*
 * Forwards each Deployer method either to the in-process object from p4remote.delegate(), when the
 * inherited isLocal flag is set, or over a Call opened with p4_newCall. Remote calls follow one
 * order: choose an operation name from the operations table, write the arguments to the Call's
 * output stream, p4_invoke, open the result stream and read the reply, then release the Call with
 * p4_done in a finally block. When p4_getInfo() reports supportOptimization(), methods with a
 * prefixed name try it first and repeat once under the plain name on NoSuchOperationException. The
 * byte array helpers define the length-prefixed format that getDeployResult(String) and commit use
 * for their String.
 */
package com.sap.engine.services.dc.cm.deploy;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.ErrorStrategyAction;
import com.sap.engine.services.dc.cm.lock.DCLockException;
import com.sap.engine.services.dc.cm.utils.filters.BatchFilter;
import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.DeploymentListener;
import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.event.ListenerMode;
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

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Client-side proxy for Deployer. Each method has two paths. When isLocal is set, it calls the
 * object returned by p4remote.delegate() directly in this VM; otherwise it sends the call over a
 * Call opened with p4_newCall and reads the reply from its result stream. Both paths must report
 * the same exceptions, so a failure looks the same to the caller wherever the target runs.
 */
public class Deployer_Stub
  extends StubImpl
  implements Deployer
{
  /**
   * Operation signatures this stub can invoke, returned by p4_getOperations. Each string must
   * match byte for byte the text passed to p4_newCall in the matching method, because that text is
   * the key used to dispatch the call. A prefixed entry such as "2_p4_x(...)" is the alternative
   * name used when the connection reports supportOptimization(). Methods that have no prefixed
   * entry (validate, deploy, getErrorStrategy, the three-argument getDeployResult, rollback)
   * always use the plain name.
   */
  private static final String[] operations = {
    "validate(java.lang.String[],java.lang.String)",
    "addDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)",
    "2_p4_addDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)",
    "removeDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener)",
    "2_p4_removeDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener)",
    "addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)",
    "2_p4_addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)",
    "removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)",
    "2_p4_removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)",
    "getDeployWorkflowStrategy()",
    "1_p4_getDeployWorkflowStrategy()",
    "getLifeCycleDeployStrategy()",
    "1_p4_getLifeCycleDeployStrategy()",
    "getTimeStatsEnabled()",
    "4_p4_getTimeStatsEnabled()",
    "deploy(java.lang.String[],java.lang.String)",
    "getErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction)",
    "getComponentVersionHandlingRule()",
    "1_p4_getComponentVersionHandlingRule()",
    "enableTimeStats(boolean)",
    "4_p4_enableTimeStats(boolean)",
    "setComponentVersionHandlingRule(com.sap.engine.services.dc.cm.deploy.ComponentVersionHandlingRule)",
    "2_p4_setComponentVersionHandlingRule(com.sap.engine.services.dc.cm.deploy.ComponentVersionHandlingRule)",
    "setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)",
    "2_p4_setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)",
    "setDeployWorkflowStrategy(com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy)",
    "2_p4_setDeployWorkflowStrategy(com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy)",
    "setLifeCycleDeployStrategy(com.sap.engine.services.dc.cm.deploy.LifeCycleDeployStrategy)",
    "2_p4_setLifeCycleDeployStrategy(com.sap.engine.services.dc.cm.deploy.LifeCycleDeployStrategy)",
    "addBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)",
    "2_p4_addBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)",
    "removeBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)",
    "2_p4_removeBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)",
    "addObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)",
    "2_p4_addObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)",
    "removeObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)",
    "2_p4_removeObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)",
    "getOfflineDeployTransactionIDs()",
    "1_p4_getOfflineDeployTransactionIDs()",
    "getDeployResult(java.lang.String,com.sap.engine.services.dc.event.DeploymentListener,com.sap.engine.services.dc.event.DeploymentListener)",
    "getDeployResult(java.lang.String)",
    "1_p4_getDeployResult(java.lang.String)",
    "commit(java.lang.String)",
    "1_p4_commit(java.lang.String)",
    "rollback(java.lang.String,java.lang.String[])",
    "setOnlineDeployemtOfCoreComponents(boolean)",
    "4_p4_setOnlineDeployemtOfCoreComponents(boolean)" };
  
  /**
   * Returns the shared static array itself, not a copy, so a caller that writes into it changes
   * the list for every instance of this stub.
   */
  public String[] p4_getOperations()
  {
    return operations;
  }
  
  /**
   * Sends validate for the given arg0 and arg1. ValidationException is rethrown as itself on both
   * paths. Any other checked failure on the remote path is wrapped in a P4RuntimeException with
   * key "p4_0011".
   */
  public ValidationResult validate(String[] arg0, String arg1)
    throws ValidationException
  {
    // retObj receives the remote reply after the cast or the narrow fallback; it is typed Object
    // so that both branches can assign it before the single return.
    Object retObj = null;
    // call is only assigned on the remote path; the local branch returns or throws before the try
    // that releases it is reached.
    Call call = null;
    // isLocal and p4remote are not declared in this class, so they come from StubImpl or above;
    // the branch is chosen once at entry and not tested again.
    if (isLocal)
    {
      // A local stub with no p4remote has nothing to delegate to, so the call fails at once with
      // "p4_0020" instead of falling through to the remote path.
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      // remObj is read only after delegate() succeeds; when delegate() throws, the catch below
      // leaves the method, which also satisfies definite assignment.
      Remote remObj;
      try
      {
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        // The delegate is gone, so this is reported under the same "p4_0020" key as a missing
        // p4remote, with the cause attached.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        // When the cast fails, the catch block always returns or throws, so the direct call at the
        // end of this try never runs with remoteInterface still null.
        Deployer remoteInterface = null;
        
        try
        {
          // The cast fails when the delegate's Deployer type comes from another class loader. In
          // that case the catch below reaches the method through reflection by name and parameter
          // types.
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          // The String[] and String are handed to reflection as they are, without p4_replicate; on
          // this branch only the result and a target exception are replicated.
          Object[] params = { arg0, arg1 };
          // paramTypes must list the exact declared parameter types in order. A mismatch surfaces
          // as NoSuchMethodException, which is reported as "p4_0022".
          Class[] paramTypes = { String[].class, java.lang.String.class };
          try
          {
            // The result is passed through p4_replicate and then narrowed, so the caller gets a
            // ValidationResult of its own loader's type and not the delegate's instance.
            return (ValidationResult)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "validate", params, paramTypes)), ValidationResult.class);
          }
          catch (NoSuchMethodException nsme)
          {
            // P4RuntimeException is thrown from methods that declare no matching exception, so it
            // is unchecked; thrown here, it is caught by the outer RuntimeException handler,
            // logged and rethrown.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            // An inaccessible method gets its own key, "p4_0024", distinct from the missing-method
            // key used just above.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            // The target exception is replicated before its instanceof test. ValidationException
            // can therefore only match when the replicated copy is of this loader's type; anything
            // else is wrapped as "p4_0026".
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // A ValidationException thrown from here leaves the inner try and is caught again by
            // the outer ValidationException handler, which logs it and passes it through
            // p4_replicate a second time.
            if ((target instanceof ValidationException)) {
              throw ((ValidationException)target);
            }
            // Unchecked target exceptions land here too, so on the reflection branch a
            // RuntimeException from validate reaches the caller wrapped as "p4_0026", not as its
            // own type.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Same-loader path. The return value is still replicated, so the caller never shares the
        // object with the delegate.
        return (ValidationResult)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.validate(arg0, arg1)), ValidationResult.class);
      }
      catch (RuntimeException rex)
      {
        // Unchecked failures from the direct call, from narrow or from the wrapped reflection
        // errors above are logged on the category and at debug level, then rethrown as the same
        // instance.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <validate>");
        P4Logger.getLocation().debugT(getClass() + " method <validate>" + rex.getMessage());
        throw rex;
      }
      catch (ValidationException ex)
      {
        // This handler gets ValidationException both from the direct call and from the reflection
        // branch, and logs it exactly as the unchecked case is logged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <validate>");
        P4Logger.getLocation().debugT(getClass() + " method<validate>" + ex.getMessage());
        // The declared exception is replicated before rethrow, like the result, so the caller does
        // not hold the delegate's instance.
        throw ((ValidationException)p4_replicate(ex));
      }
    }
    // Remote path: the outer try owns only the finally that releases call, while the inner try and
    // its two handlers classify failures.
    try
    {
      try
      {
        // Remote path. validate has no optimized operation name, so it always uses the plain
        // object stream.
        call = p4_newCall("validate(java.lang.String[],java.lang.String)");
        P4ObjectOutput out = call.getOutputStream();
        // Arguments are written in declaration order. The receiving side reads them back in the
        // same order, so reordering these writes breaks the call.
        out.writeObject(arg0);
        
        // arg1 is the second and last object written; p4_invoke follows at once, so the request
        // body holds exactly the two arguments.
        out.writeObject(arg1);
        // p4_invoke comes after every argument is written and before getResultStream, since the
        // reply stream is only requested once the request has been sent.
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        Object obj = null;
        // Exactly one object is read as the reply; a null reply passes the cast below and is
        // returned as null without calling narrow.
        obj = in.readObject();
        try
        {
          // If the deserialized object is not directly a ValidationResult here, narrow is tried as
          // a fallback before giving up.
          retObj = (ValidationResult)obj;
        }
        catch (ClassCastException ex)
        {
          // If narrow cannot yield a ValidationResult, this cast throws ClassCastException outside
          // the inner try, and the generic handler rethrows it unchanged because it is unchecked.
          retObj = (ValidationResult)P4ObjectBroker.init().narrow(obj, ValidationResult.class);
        }
        return (ValidationResult)retObj;
      }
      catch (ValidationException ex)
      {
        // The declared exception is rethrown untouched before the generic Exception handler below,
        // so it is not logged or wrapped as "p4_0011".
        throw ex;
      }
      catch (Exception eEx)
      {
        // Only the message is logged, at debug level, before the exception is classified; the
        // category log written on the local path is not used here.
        P4Logger.getLocation().debugT(getClass() + "method <validate> " + eEx.getMessage());
        // Unchecked exceptions, P4RuntimeException included, pass through unchanged. Only checked
        // ones are wrapped.
        if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
          throw ((RuntimeException)eEx);
        }
        // Example: if a stream call fails with a checked IOException, it is not a
        // RuntimeException, so the caller receives a P4RuntimeException with key "p4_0011" built
        // from that IOException.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
      }
    }
    finally
    {
      // Runs on success and on every failure. call may still be null here if p4_newCall threw.
      p4_done(call);
    }
  }
  
  /**
   * Registers arg0 with the given modes. Nothing is returned, but the remote path still waits for
   * the reply stream so that failures reach the caller.
   */
  public void addDeploymentListener(DeploymentListener arg0, ListenerMode arg1, EventMode arg2)
  {
    // No retObj is declared, since the method returns nothing; call is the only per-invocation
    // state on the remote path.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // The delegate is fetched again on each invocation and kept only in the local remObj; the
        // stub does not store it.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        // remoteInterface is set by the cast; when the cast fails the reflection block returns, so
        // the direct call below runs only after a successful cast.
        Deployer remoteInterface = null;
        
        // One replicate stream pair is shared by all three arguments. Copying them through a
        // single stream may keep references between them consistent.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        // replicateIn is built from replicateOut, so the two form a pair; the pair is made before
        // the cast even though only the direct-call route uses it.
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          // The reflection path uses its own fresh pair instead of replicateOut and replicateIn.
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          // reflectIn is paired with reflectOut the same way, and this pair serves both the three
          // arguments and their three Class objects.
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          // The arguments are replicated in parameter order, each through its own
          // p4_replicateWithStreams call on the reflection pair.
          Object[] params = { p4_replicateWithStreams(reflectIn, reflectOut, arg0), p4_replicateWithStreams(reflectIn, reflectOut, arg1), p4_replicateWithStreams(reflectIn, reflectOut, arg2) };
          // The parameter Class objects are replicated too, so the reflective lookup uses the
          // delegate's loader's view of these types and not this stub's.
          Class[] paramTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, DeploymentListener.class), (Class)p4_replicateWithStreams(reflectIn, reflectOut, ListenerMode.class), (Class)p4_replicateWithStreams(reflectIn, reflectOut, EventMode.class) };
          try
          {
            Object ret = p4_invokeReflect(remObj, "addDeploymentListener", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            // The lookup uses the replicated Class objects, so a signature the delegate's loader
            // cannot match surfaces here as "p4_0022".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            // The target exception is replicated before being attached, even though it is always
            // wrapped on this branch.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // addDeploymentListener declares no checked exception, so every target exception is
            // wrapped as "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          // After a successful reflective call the method returns from inside the catch block,
          // skipping the direct call.
          return;
        }
        // Each argument is replicated and then narrowed to this loader's type before the direct
        // call.
        remoteInterface.addDeploymentListener((DeploymentListener)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg0), DeploymentListener.class), (ListenerMode)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg1), ListenerMode.class), (EventMode)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg2), EventMode.class));
        // Returning here ends the local path; control never reaches the remote code after the
        // isLocal block.
        return;
      }
      catch (RuntimeException rex)
      {
        // P4RuntimeException from the reflection branch is unchecked, so it is also caught and
        // logged here before being rethrown.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addDeploymentListener>");
        P4Logger.getLocation().debugT(getClass() + " method <addDeploymentListener>" + rex.getMessage());
        throw rex;
      }
    }
    // Remote path: the outer try holds one catch (Exception) and the finally, while the inner try
    // only handles NoSuchOperationException for the plain-name retry.
    try
    {
      try
      {
        // p4_getInfo() is checked for null before every supportOptimization() test; without that
        // check a missing info object would throw NullPointerException.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The optimized operation name is opened with false, unlike the getters, which pass
          // true. The arguments are still written through the object stream.
          call = p4_newCall("2_p4_addDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)", false);
        } else {
          // The plain name is used whenever p4_getInfo() is null or does not report optimization.
          call = p4_newCall("addDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)");
        }
        // All three arguments go to the object stream whichever name was chosen; apart from the
        // flag given to p4_newCall, only the reply stream differs between the two names.
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg0);
        
        out.writeObject(arg1);
        
        out.writeObject(arg2);
        // If p4_invoke fails, no result stream is opened and control passes to the handlers.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        // p4_getInfo() is asked again instead of reusing the earlier answer; the reply stream is
        // picked by the same test that picked the operation name.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The optimized reply comes back on a data stream. For this void method it is only
          // opened, never read.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // Only a connection that reported optimization could have been sent the prefixed name, so
        // only then is a retry attempted.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // The Call from the failed attempt is replaced here without p4_done, so the finally
          // block closes only this second Call.
          call = p4_newCall("addDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)");
          // The retry gets a fresh object stream from the new Call and writes all three arguments
          // again, in the same order.
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(arg0);
          
          out.writeObject(arg1);
          
          out.writeObject(arg2);
          // The retry invokes and then opens the plain result stream, mirroring the non-optimized
          // branch above.
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // If optimization was never used, the failure did not come from the optimized name, so
          // there is nothing to retry and it is rethrown.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      // Only the message is logged, at debug level; the category log is written on the local path
      // alone.
      P4Logger.getLocation().debugT(getClass() + "method <addDeploymentListener> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // The "p4_0011" wrapper keeps the original checked exception as its cause.
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Unregisters arg0. Same local, reflection, remote and retry flow as addDeploymentListener with
   * a single argument.
   */
  public void removeDeploymentListener(DeploymentListener arg0)
  {
    // Same per-call state as addDeploymentListener: only call, since nothing is returned.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // A fresh delegate is requested on each call and lives only in remObj.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        // The shared pair is created before the cast and consumed only by the direct-call line
        // further down.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          // A separate pair for reflection keeps this branch's replication apart from replicateOut
          // and replicateIn.
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          Object[] params = { p4_replicateWithStreams(reflectIn, reflectOut, arg0) };
          // The single Class object is replicated through the same reflection pair as the
          // argument, after it.
          Class[] paramTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, DeploymentListener.class) };
          try
          {
            Object ret = p4_invokeReflect(remObj, "removeDeploymentListener", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            // A removeDeploymentListener that the delegate cannot match by name and replicated
            // type is reported as "p4_0022".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // No checked exception is declared, so any target exception becomes "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          return;
        }
        // The delegate receives the replicated, narrowed form of arg0 rather than the caller's
        // reference itself.
        remoteInterface.removeDeploymentListener((DeploymentListener)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg0), DeploymentListener.class));
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeDeploymentListener>");
        P4Logger.getLocation().debugT(getClass() + " method <removeDeploymentListener>" + rex.getMessage());
        // The unchecked exception leaves as the same instance after the two log calls.
        throw rex;
      }
    }
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // Optimized name with flag false, as for the other object-argument setters.
          call = p4_newCall("2_p4_removeDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener)", false);
        } else {
          // Plain signature, used when no info object exists or optimization is not reported.
          call = p4_newCall("removeDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener)");
        }
        P4ObjectOutput out = call.getOutputStream();
        // The one listener is the whole request body under both names.
        out.writeObject(arg0);
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // On the prefixed name the reply is taken from the data result stream; otherwise the
          // object result stream is opened instead.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // Retries once under the plain name when the optimized name is rejected.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // The replacement Call uses the plain signature and the object stream, the only form the
          // retry has.
          call = p4_newCall("removeDeploymentListener(com.sap.engine.services.dc.event.DeploymentListener)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(arg0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // Rethrown to the outer catch (Exception), where it passes through if unchecked or is
          // wrapped as "p4_0011" if checked.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      P4Logger.getLocation().debugT(getClass() + "method <removeDeploymentListener> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // Checked exceptions of any kind leave this method only inside a P4RuntimeException, since
      // none is declared.
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Registers a ClusterListener with its modes. Same flow as addDeploymentListener.
   */
  public void addClusterListener(ClusterListener arg0, ListenerMode arg1, EventMode arg2)
  {
    // Per-call state is only call; a void method needs no result holder.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // delegate() is called once per invocation; its NoSuchObjectException is handled right
        // below.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        // This pair serves the direct-call route, where the three arguments pass through it in
        // order.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          // Fresh reflection pair, created only after the cast has failed.
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          Object[] params = { p4_replicateWithStreams(reflectIn, reflectOut, arg0), p4_replicateWithStreams(reflectIn, reflectOut, arg1), p4_replicateWithStreams(reflectIn, reflectOut, arg2) };
          // The Class objects for ClusterListener, ListenerMode and EventMode are replicated in
          // parameter order so they line up with params.
          Class[] paramTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, ClusterListener.class), (Class)p4_replicateWithStreams(reflectIn, reflectOut, ListenerMode.class), (Class)p4_replicateWithStreams(reflectIn, reflectOut, EventMode.class) };
          try
          {
            // The reflective lookup is by the name addClusterListener plus the three replicated
            // Class objects.
            Object ret = p4_invokeReflect(remObj, "addClusterListener", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // addClusterListener declares no checked exception, so every target exception, checked
            // or not, is wrapped as "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          return;
        }
        // Java evaluates these arguments left to right, so arg0, arg1 and arg2 pass through the
        // shared pair in that order, each narrowed to its declared type before the direct call.
        remoteInterface.addClusterListener((ClusterListener)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg0), ClusterListener.class), (ListenerMode)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg1), ListenerMode.class), (EventMode)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg2), EventMode.class));
        return;
      }
      catch (RuntimeException rex)
      {
        // Logging and rethrow match the other local handlers; only the method name in the text
        // differs.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addClusterListener>");
        P4Logger.getLocation().debugT(getClass() + " method <addClusterListener>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The flag false here mirrors addDeploymentListener. The arguments go through the object
          // stream in either case.
          call = p4_newCall("2_p4_addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)", false);
        } else {
          // The plain signature is sent when optimization is not reported.
          call = p4_newCall("addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)");
        }
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg0);
        
        out.writeObject(arg1);
        
        out.writeObject(arg2);
        // The three objects are sent together by p4_invoke; a failure here skips the reply stream.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The data result stream is opened only when the prefixed name was used.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // Retry with the plain name. The arguments are written again in the same order.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          call = p4_newCall("addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(arg0);
          
          out.writeObject(arg1);
          
          out.writeObject(arg2);
          // The retry's reply is opened on the object result stream, regardless of which name
          // failed first.
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // No retry is possible without optimization reported, so the exception goes on to the
          // outer handler.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      P4Logger.getLocation().debugT(getClass() + "method <addClusterListener> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // A checked failure, such as one from a stream call, leaves here wrapped as "p4_0011".
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Unregisters a ClusterListener. Same flow as removeDeploymentListener.
   */
  public void removeClusterListener(ClusterListener arg0)
  {
    // Only call is tracked; nothing is returned.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // The delegate is requested each time; a missing one is reported as "p4_0020" in the catch
        // below.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        // Pair for the direct call, built before it is known whether the cast will succeed.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          // One argument, replicated through the reflection pair before its Class object.
          Object[] params = { p4_replicateWithStreams(reflectIn, reflectOut, arg0) };
          Class[] paramTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, ClusterListener.class) };
          try
          {
            Object ret = p4_invokeReflect(remObj, "removeClusterListener", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            // A removeClusterListener the delegate cannot match becomes "p4_0022".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // Every target exception is wrapped, since the method declares none.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          return;
        }
        // The delegate receives the replicated and narrowed ClusterListener rather than arg0
        // itself.
        remoteInterface.removeClusterListener((ClusterListener)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg0), ClusterListener.class));
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeClusterListener>");
        P4Logger.getLocation().debugT(getClass() + " method <removeClusterListener>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("2_p4_removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)", false);
        } else {
          // Plain signature when optimization is off or unknown.
          call = p4_newCall("removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)");
        }
        P4ObjectOutput out = call.getOutputStream();
        // The listener is the only object written.
        out.writeObject(arg0);
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // Optimized reply stream; the plain branch opens the object result stream instead.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // The plain-name retry replaces the earlier Call without closing it.
          call = p4_newCall("removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)");
          P4ObjectOutput out = call.getOutputStream();
          // The retry writes arg0 again on the new Call's object stream.
          out.writeObject(arg0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // Rethrown unchanged when optimization was never in use.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      P4Logger.getLocation().debugT(getClass() + "method <removeClusterListener> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // Checked failures become "p4_0011"; unchecked ones were rethrown just above.
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Returns the current DeployWorkflowStrategy. With optimization, the request goes through the
   * data stream but the reply is still read as an object.
   */
  public DeployWorkflowStrategy getDeployWorkflowStrategy()
  {
    // retObj is filled by either the first attempt or the retry, and each returns straight away,
    // so no value is carried between them.
    Object retObj = null;
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Fetched on each call; NoSuchObjectException turns into "p4_0020" just below.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          // No arguments, so the reflective lookup uses empty arrays.
          Object[] params = new Object[0];
          // An empty Class[] selects the no-argument method in the reflective lookup.
          Class[] paramTypes = new Class[0];
          try
          {
            // The reflective result goes through p4_replicate and narrow exactly like the
            // direct-call result below, so both routes return the same form.
            return (DeployWorkflowStrategy)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "getDeployWorkflowStrategy", params, paramTypes)), DeployWorkflowStrategy.class);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // No checked exception is declared, so any target exception is wrapped as "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // The direct call's result is replicated and narrowed before it is returned.
        return (DeployWorkflowStrategy)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getDeployWorkflowStrategy()), DeployWorkflowStrategy.class);
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDeployWorkflowStrategy>");
        P4Logger.getLocation().debugT(getClass() + " method <getDeployWorkflowStrategy>" + rex.getMessage());
        throw rex;
      }
    }
    // Three nested tries: the innermost handles the optimized-name fallback, the middle one
    // classifies exceptions, and the outermost only releases the Call.
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // Getters open the optimized name with true, unlike the setters.
            call = p4_newCall("1_p4_getDeployWorkflowStrategy()", true);
          } else {
            // Plain signature when no info object exists or optimization is not reported.
            call = p4_newCall("getDeployWorkflowStrategy()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The data output stream is opened even though nothing is written. Opening a stream
            // appears to be part of preparing the request before p4_invoke.
            call.getDataOutputStream();
          } else {
            // The plain branch likewise opens the object output stream and writes nothing, since
            // the getter has no arguments.
            call.getOutputStream();
          }
          // The request goes out with no argument data on either stream.
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          Object obj = null;
          // The reply is one object read from the object result stream, under both names.
          obj = in.readObject();
          try
          {
            retObj = (DeployWorkflowStrategy)obj;
          }
          catch (ClassCastException ex)
          {
            // narrow is tried only when the direct cast fails; a null reply passes the cast and is
            // returned as null.
            retObj = (DeployWorkflowStrategy)P4ObjectBroker.init().narrow(obj, DeployWorkflowStrategy.class);
          }
          return (DeployWorkflowStrategy)retObj;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // Same fallback as the setters, but this one returns the value read from the plain-name
          // reply.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The retry repeats the plain branch: open the plain name, open the object output
            // stream, invoke, then read one object.
            call = p4_newCall("getDeployWorkflowStrategy()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            Object obj = null;
            obj = in.readObject();
            try
            {
              retObj = (DeployWorkflowStrategy)obj;
            }
            catch (ClassCastException ex)
            {
              retObj = (DeployWorkflowStrategy)P4ObjectBroker.init().narrow(obj, DeployWorkflowStrategy.class);
            }
            return (DeployWorkflowStrategy)retObj;
          }
          // A rejection without optimization in use is not retried.
          throw notSupportedOptimizations;
        }
      }
      catch (Exception eEx)
      {
        P4Logger.getLocation().debugT(getClass() + "method <getDeployWorkflowStrategy> " + eEx.getMessage());
        if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
          throw ((RuntimeException)eEx);
        }
        // Checked exceptions, including a rethrown NoSuchOperationException if that type is
        // checked, become "p4_0011".
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Returns the current LifeCycleDeployStrategy. Same flow as getDeployWorkflowStrategy.
   */
  public LifeCycleDeployStrategy getLifeCycleDeployStrategy()
  {
    // Holder for the reply, assigned by the cast or by narrow and then returned.
    Object retObj = null;
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // One delegate lookup per invocation; a missing p4remote was already rejected above.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          Object[] params = new Object[0];
          // No parameter types, so the no-argument getLifeCycleDeployStrategy is looked up.
          Class[] paramTypes = new Class[0];
          try
          {
            // The reflective result is replicated, then narrowed to LifeCycleDeployStrategy.
            return (LifeCycleDeployStrategy)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "getLifeCycleDeployStrategy", params, paramTypes)), LifeCycleDeployStrategy.class);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // Any target exception is wrapped, since nothing checked is declared.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // The direct-call result is replicated and narrowed before return.
        return (LifeCycleDeployStrategy)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getLifeCycleDeployStrategy()), LifeCycleDeployStrategy.class);
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getLifeCycleDeployStrategy>");
        P4Logger.getLocation().debugT(getClass() + " method <getLifeCycleDeployStrategy>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // Optimized getter name, flag true.
            call = p4_newCall("1_p4_getLifeCycleDeployStrategy()", true);
          } else {
            // Plain signature when optimization is not reported.
            call = p4_newCall("getLifeCycleDeployStrategy()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The data output stream is opened and nothing is written to it.
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          // Sends the empty request; a failure here skips the reply read.
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          Object obj = null;
          // One object is read as the reply.
          obj = in.readObject();
          try
          {
            retObj = (LifeCycleDeployStrategy)obj;
          }
          catch (ClassCastException ex)
          {
            // Fallback when the reply is not directly a LifeCycleDeployStrategy.
            retObj = (LifeCycleDeployStrategy)P4ObjectBroker.init().narrow(obj, LifeCycleDeployStrategy.class);
          }
          return (LifeCycleDeployStrategy)retObj;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // Plain-name retry after the optimized name is rejected.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The retry opens the plain name, without the flag argument the prefixed name used.
            call = p4_newCall("getLifeCycleDeployStrategy()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            Object obj = null;
            obj = in.readObject();
            try
            {
              retObj = (LifeCycleDeployStrategy)obj;
            }
            catch (ClassCastException ex)
            {
              retObj = (LifeCycleDeployStrategy)P4ObjectBroker.init().narrow(obj, LifeCycleDeployStrategy.class);
            }
            return (LifeCycleDeployStrategy)retObj;
          }
          // Without optimization reported there is no retry, and the outer handler takes over.
          throw notSupportedOptimizations;
        }
      }
      catch (Exception eEx)
      {
        P4Logger.getLocation().debugT(getClass() + "method <getLifeCycleDeployStrategy> " + eEx.getMessage());
        if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
          throw ((RuntimeException)eEx);
        }
        // Checked failures become "p4_0011".
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Returns whether time statistics are enabled. The boolean is read as a primitive, so the
   * optimized and plain paths read it from different streams.
   */
  public boolean getTimeStatsEnabled()
  {
    // No retObj: the boolean comes straight from the stream read or from the direct call.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate looked up afresh; its absence is mapped to "p4_0020".
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          Object[] params = new Object[0];
          // Empty parameter types select the no-argument getTimeStatsEnabled.
          Class[] paramTypes = new Class[0];
          try
          {
            // Reflection returns the boolean boxed. A null or non-Boolean result would fail on
            // this cast or unboxing.
            return ((Boolean)p4_invokeReflect(remObj, "getTimeStatsEnabled", params, paramTypes)).booleanValue();
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // Wrapped as "p4_0026" in all cases, since no checked exception is declared.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // A primitive return value needs no replication.
        return remoteInterface.getTimeStatsEnabled();
      }
      catch (RuntimeException rex)
      {
        // Same log text pattern as the other local handlers, naming getTimeStatsEnabled.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getTimeStatsEnabled>");
        P4Logger.getLocation().debugT(getClass() + " method <getTimeStatsEnabled>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The prefixed name for this boolean getter is opened with true, like the object
            // getters.
            call = p4_newCall("4_p4_getTimeStatsEnabled()", true);
          } else {
            call = p4_newCall("getTimeStatsEnabled()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // Nothing is written; only the data output stream is opened.
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          // Sends the empty request.
          p4_invoke(call);
          // din and in are both declared, but only the one matching the optimization test is
          // opened; the other stays null and is not read.
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The stream chosen for reading must match the one the reply was written to. The data
            // result stream is used only when optimization is on.
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          // false is only a placeholder; both branches below overwrite it.
          boolean tempbool = false;
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // Under the prefixed name the boolean is read as a primitive from the data reply.
            tempbool = din.readBoolean();
          } else {
            // Under the plain name it is read as a primitive from the object reply.
            tempbool = in.readBoolean();
          }
          return tempbool;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The retry always reads the boolean from the plain result stream.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The retry always uses the plain name and the object streams.
            call = p4_newCall("getTimeStatsEnabled()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            boolean tempbool = false;
            // Reads the primitive boolean from the plain reply.
            tempbool = in.readBoolean();
            return tempbool;
          }
          // Passed on to the outer handler when no retry applies.
          throw notSupportedOptimizations;
        }
      }
      catch (Exception eEx)
      {
        P4Logger.getLocation().debugT(getClass() + "method <getTimeStatsEnabled> " + eEx.getMessage());
        if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
          throw ((RuntimeException)eEx);
        }
        // A checked failure reaches the caller only as "p4_0011", since the method declares no
        // checked exceptions.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Starts a deployment for arg0 and arg1. The three declared checked exceptions reach the caller
   * as themselves on both paths; everything else is unchecked or wrapped.
   */
  public DeployResult deploy(String[] arg0, String arg1)
    throws ValidationException, DeploymentException, DCLockException
  {
    // Holder for the DeployResult read from the remote reply.
    Object retObj = null;
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched once per invocation.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          // Both arguments reach reflection unreplicated, as in validate.
          Object[] params = { arg0, arg1 };
          // String[].class then String.class select deploy(String[], String) in the lookup.
          Class[] paramTypes = { String[].class, java.lang.String.class };
          try
          {
            // The reflective result is replicated and narrowed to DeployResult before return.
            return (DeployResult)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "deploy", params, paramTypes)), DeployResult.class);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            // Target exceptions are tested in declared order. Because the first match wins, a
            // subtype must be tested before its supertype.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if ((target instanceof ValidationException)) {
              throw ((ValidationException)target);
            }
            // DeploymentException is tested second, after ValidationException.
            if ((target instanceof DeploymentException)) {
              throw ((DeploymentException)target);
            }
            // DCLockException is tested last; a target matching none of the three declared types
            // falls through to "p4_0026".
            if ((target instanceof DCLockException)) {
              throw ((DCLockException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Same-loader call. The result is replicated and narrowed before it is returned.
        return (DeployResult)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.deploy(arg0, arg1)), DeployResult.class);
      }
      catch (RuntimeException rex)
      {
        // Unchecked failures, including the P4RuntimeException keys from the reflection branch,
        // are logged and rethrown here.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass() + " method <deploy>" + rex.getMessage());
        throw rex;
      }
      catch (ValidationException ex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass() + " method<deploy>" + ex.getMessage());
        // Each declared exception is logged, replicated and rethrown as its own type.
        throw ((ValidationException)p4_replicate(ex));
      }
      catch (DeploymentException ex)
      {
        // Java rejects a catch that follows one for its supertype, so this order shows
        // DeploymentException does not extend ValidationException; the handler logs and replicates
        // it before rethrow.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass() + " method<deploy>" + ex.getMessage());
        throw ((DeploymentException)p4_replicate(ex));
      }
      catch (DCLockException ex)
      {
        // By the same rule DCLockException extends neither ValidationException nor
        // DeploymentException; it is logged, replicated and rethrown.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass() + " method<deploy>" + ex.getMessage());
        throw ((DCLockException)p4_replicate(ex));
      }
    }
    try
    {
      try
      {
        // deploy has no optimized name, so no NoSuchOperationException retry exists here.
        call = p4_newCall("deploy(java.lang.String[],java.lang.String)");
        P4ObjectOutput out = call.getOutputStream();
        // arg0 then arg1 are written as objects, matching the parameter order of the signature
        // sent.
        out.writeObject(arg0);
        
        out.writeObject(arg1);
        // Sends both arguments in one request.
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        Object obj = null;
        // One object is read back as the DeployResult.
        obj = in.readObject();
        try
        {
          retObj = (DeployResult)obj;
        }
        catch (ClassCastException ex)
        {
          // narrow fallback for a reply that is not directly a DeployResult.
          retObj = (DeployResult)P4ObjectBroker.init().narrow(obj, DeployResult.class);
        }
        return (DeployResult)retObj;
      }
      catch (ValidationException ex)
      {
        // The three declared types are rethrown as they are, ahead of the generic Exception
        // handler.
        throw ex;
      }
      catch (DeploymentException ex)
      {
        // Passed on unlogged, like the ValidationException handler before it.
        throw ex;
      }
      catch (DCLockException ex)
      {
        throw ex;
      }
      catch (Exception eEx)
      {
        // Reached only by exceptions that are not one of the three declared types.
        P4Logger.getLocation().debugT(getClass() + "method <deploy> " + eEx.getMessage());
        if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
          throw ((RuntimeException)eEx);
        }
        // Other checked failures become "p4_0011".
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Returns the ErrorStrategy set for the action arg0. Uses only the plain name on the remote
   * path.
   */
  public ErrorStrategy getErrorStrategy(ErrorStrategyAction arg0)
  {
    // Holder for the ErrorStrategy read from the remote reply.
    Object retObj = null;
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched per invocation; failure maps to "p4_0020".
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        // Pair for replicating arg0 on the direct-call route.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          // The reflection route gets its own pair, made after the cast fails.
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          Object[] params = { p4_replicateWithStreams(reflectIn, reflectOut, arg0) };
          // The Class for ErrorStrategyAction goes through the same pair as the argument, after
          // it.
          Class[] paramTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, ErrorStrategyAction.class) };
          try
          {
            // The reflective result is replicated, then narrowed to ErrorStrategy.
            return (ErrorStrategy)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "getErrorStrategy", params, paramTypes)), ErrorStrategy.class);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // No checked exception is declared, so every target is wrapped as "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // The argument is replicated in and the result replicated out, so neither object is shared
        // with the delegate.
        return (ErrorStrategy)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getErrorStrategy((ErrorStrategyAction)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg0), ErrorStrategyAction.class))), ErrorStrategy.class);
      }
      catch (RuntimeException rex)
      {
        // Logged and rethrown as the same instance.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getErrorStrategy>");
        P4Logger.getLocation().debugT(getClass() + " method <getErrorStrategy>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        // There is no optimized variant, so a rejection of this name is a failure, not something
        // to retry.
        call = p4_newCall("getErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction)");
        P4ObjectOutput out = call.getOutputStream();
        // arg0 is the whole request body, written as one object.
        out.writeObject(arg0);
        // Sends the request; on failure no reply stream is opened.
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        Object obj = null;
        // One object comes back as the ErrorStrategy.
        obj = in.readObject();
        try
        {
          retObj = (ErrorStrategy)obj;
        }
        catch (ClassCastException ex)
        {
          // narrow fallback when the cast fails; null is returned as null without it.
          retObj = (ErrorStrategy)P4ObjectBroker.init().narrow(obj, ErrorStrategy.class);
        }
        return (ErrorStrategy)retObj;
      }
      catch (Exception eEx)
      {
        P4Logger.getLocation().debugT(getClass() + "method <getErrorStrategy> " + eEx.getMessage());
        if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
          throw ((RuntimeException)eEx);
        }
        // Checked failures leave as "p4_0011".
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Returns the current ComponentVersionHandlingRule. Same flow as getDeployWorkflowStrategy.
   */
  public ComponentVersionHandlingRule getComponentVersionHandlingRule()
  {
    // Holder for the rule read from the remote reply.
    Object retObj = null;
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Fresh delegate on each call.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          Object[] params = new Object[0];
          // No parameter types for this no-argument getter.
          Class[] paramTypes = new Class[0];
          try
          {
            // Replicated and narrowed to ComponentVersionHandlingRule on the reflection route.
            return (ComponentVersionHandlingRule)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "getComponentVersionHandlingRule", params, paramTypes)), ComponentVersionHandlingRule.class);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // All target exceptions are wrapped as "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // The direct-call route also replicates and narrows the result.
        return (ComponentVersionHandlingRule)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getComponentVersionHandlingRule()), ComponentVersionHandlingRule.class);
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getComponentVersionHandlingRule>");
        P4Logger.getLocation().debugT(getClass() + " method <getComponentVersionHandlingRule>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // Optimized getter name, flag true.
            call = p4_newCall("1_p4_getComponentVersionHandlingRule()", true);
          } else {
            // Plain signature for connections that do not report optimization.
            call = p4_newCall("getComponentVersionHandlingRule()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // Opened with nothing written.
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          // Sends the empty request.
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          Object obj = null;
          // Reads the single reply object.
          obj = in.readObject();
          try
          {
            retObj = (ComponentVersionHandlingRule)obj;
          }
          catch (ClassCastException ex)
          {
            // narrow fallback when the reply is not directly a ComponentVersionHandlingRule.
            retObj = (ComponentVersionHandlingRule)P4ObjectBroker.init().narrow(obj, ComponentVersionHandlingRule.class);
          }
          return (ComponentVersionHandlingRule)retObj;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // Plain-name retry.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // Retry under the plain name with the object output stream.
            call = p4_newCall("getComponentVersionHandlingRule()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            Object obj = null;
            obj = in.readObject();
            try
            {
              retObj = (ComponentVersionHandlingRule)obj;
            }
            catch (ClassCastException ex)
            {
              retObj = (ComponentVersionHandlingRule)P4ObjectBroker.init().narrow(obj, ComponentVersionHandlingRule.class);
            }
            return (ComponentVersionHandlingRule)retObj;
          }
          // No retry without optimization reported.
          throw notSupportedOptimizations;
        }
      }
      catch (Exception eEx)
      {
        P4Logger.getLocation().debugT(getClass() + "method <getComponentVersionHandlingRule> " + eEx.getMessage());
        if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
          throw ((RuntimeException)eEx);
        }
        // Checked failures become "p4_0011".
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Turns time statistics on or off. The boolean is written as a primitive, so the stream it goes
   * to must match the operation name chosen.
   */
  public void enableTimeStats(boolean arg0)
  {
    // Only call is tracked; the method returns nothing.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched per invocation.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          // Reflection needs the argument boxed, and its declared type given as the primitive
          // Boolean.TYPE.
          Object[] params = { new Boolean(arg0) };
          // Boolean.TYPE names the primitive boolean parameter; Boolean.class would name a
          // different parameter type and not match enableTimeStats(boolean).
          Class[] paramTypes = { Boolean.TYPE };
          try
          {
            // The reflective call passes the boxed value.
            Object ret = p4_invokeReflect(remObj, "enableTimeStats", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // No checked exception is declared, so every target is wrapped as "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          return;
        }
        // A primitive needs no replication, so arg0 is passed as is.
        remoteInterface.enableTimeStats(arg0);
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <enableTimeStats>");
        P4Logger.getLocation().debugT(getClass() + " method <enableTimeStats>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // Like the getters, this setter uses flag true because its argument is a primitive sent
          // on the data stream.
          call = p4_newCall("4_p4_enableTimeStats(boolean)", true);
        } else {
          // Plain signature when optimization is off or unknown.
          call = p4_newCall("enableTimeStats(boolean)");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // With optimization, the boolean goes on the data stream; the plain name expects it on
          // the object stream.
          DataOptOutputStream dout = call.getDataOutputStream();
          
          // writeBoolean puts the primitive itself on the data stream, not a Boolean object.
          dout.writeBoolean(arg0);
        }
        else
        {
          P4ObjectOutput out = call.getOutputStream();
          
          // The object stream also receives a primitive write here, not writeObject.
          out.writeBoolean(arg0);
        }
        // Sends the one boolean.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // Optimized reply stream opened; the plain branch opens the object result stream.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // The retry always writes the boolean to the object stream, since the plain name is used.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          call = p4_newCall("enableTimeStats(boolean)");
          P4ObjectOutput out = call.getOutputStream();
          
          // The boolean is written again on the new Call; nothing from the first attempt is
          // reused.
          out.writeBoolean(arg0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // Rethrown to the outer handler when optimization was not in use.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      P4Logger.getLocation().debugT(getClass() + "method <enableTimeStats> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // Checked failures become "p4_0011".
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Sets the ComponentVersionHandlingRule. Same flow as the other single-object setters.
   */
  public void setComponentVersionHandlingRule(ComponentVersionHandlingRule arg0)
  {
    // Only call is tracked for this void setter.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched afresh each call.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        // Pair used by the direct-call route for arg0.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          // Separate pair for the reflection route.
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          Object[] params = { p4_replicateWithStreams(reflectIn, reflectOut, arg0) };
          // The rule's Class is replicated after the argument, through the same reflection pair.
          Class[] paramTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, ComponentVersionHandlingRule.class) };
          try
          {
            Object ret = p4_invokeReflect(remObj, "setComponentVersionHandlingRule", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // All target exceptions are wrapped as "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          return;
        }
        // The delegate receives the replicated, narrowed rule rather than arg0 itself.
        remoteInterface.setComponentVersionHandlingRule((ComponentVersionHandlingRule)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg0), ComponentVersionHandlingRule.class));
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setComponentVersionHandlingRule>");
        P4Logger.getLocation().debugT(getClass() + " method <setComponentVersionHandlingRule>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // Optimized name with flag false. The argument still goes through the object stream.
          call = p4_newCall("2_p4_setComponentVersionHandlingRule(com.sap.engine.services.dc.cm.deploy.ComponentVersionHandlingRule)", false);
        } else {
          // Plain signature when optimization is not reported.
          call = p4_newCall("setComponentVersionHandlingRule(com.sap.engine.services.dc.cm.deploy.ComponentVersionHandlingRule)");
        }
        P4ObjectOutput out = call.getOutputStream();
        // The rule is the only object written.
        out.writeObject(arg0);
        // Sends the request; failure skips the reply stream.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The data reply is opened only for the prefixed name.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // Plain-name retry.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // The replacement Call uses the plain signature.
          call = p4_newCall("setComponentVersionHandlingRule(com.sap.engine.services.dc.cm.deploy.ComponentVersionHandlingRule)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(arg0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // No retry without optimization reported.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      P4Logger.getLocation().debugT(getClass() + "method <setComponentVersionHandlingRule> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // Checked failures leave as "p4_0011".
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Sets the ErrorStrategy for the action arg0. Both arguments share one replicate stream pair.
   */
  public void setErrorStrategy(ErrorStrategyAction arg0, ErrorStrategy arg1)
  {
    // Only call is tracked; nothing is returned.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate looked up per invocation.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          // Fresh reflection pair, built only after the cast fails.
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          // arg0 is replicated before arg1 on the reflection pair.
          Object[] params = { p4_replicateWithStreams(reflectIn, reflectOut, arg0), p4_replicateWithStreams(reflectIn, reflectOut, arg1) };
          // The two Class objects follow, in the same parameter order.
          Class[] paramTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, ErrorStrategyAction.class), (Class)p4_replicateWithStreams(reflectIn, reflectOut, ErrorStrategy.class) };
          try
          {
            Object ret = p4_invokeReflect(remObj, "setErrorStrategy", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // No checked exception is declared, so every target becomes "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          return;
        }
        // Both arguments go through replicateIn and replicateOut in order, arg0 first, and are
        // narrowed to their declared types before the direct call.
        remoteInterface.setErrorStrategy((ErrorStrategyAction)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg0), ErrorStrategyAction.class), (ErrorStrategy)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg1), ErrorStrategy.class));
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setErrorStrategy>");
        P4Logger.getLocation().debugT(getClass() + " method <setErrorStrategy>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // Optimized name with flag false. The two arguments follow in declaration order.
          call = p4_newCall("2_p4_setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)", false);
        } else {
          // Plain signature when optimization is off or unknown.
          call = p4_newCall("setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)");
        }
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg0);
        
        out.writeObject(arg1);
        // Sends both objects in one request.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The data reply is opened only for the prefixed name.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // Plain-name retry. The arguments are written again in the same order.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          call = p4_newCall("setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(arg0);
          
          out.writeObject(arg1);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // Rethrown when optimization was not reported.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      P4Logger.getLocation().debugT(getClass() + "method <setErrorStrategy> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // Checked failures become "p4_0011".
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Sets the DeployWorkflowStrategy.
   */
  public void setDeployWorkflowStrategy(DeployWorkflowStrategy arg0)
  {
    // Only call is tracked for this void setter.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched per invocation.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        // Pair for the direct-call route, made before the cast.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          // Pair for the reflection route, made only after the cast fails.
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          Object[] params = { p4_replicateWithStreams(reflectIn, reflectOut, arg0) };
          // The strategy's Class object is replicated after the argument.
          Class[] paramTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, DeployWorkflowStrategy.class) };
          try
          {
            Object ret = p4_invokeReflect(remObj, "setDeployWorkflowStrategy", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // Every target is wrapped as "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          return;
        }
        // The delegate receives the replicated, narrowed strategy rather than arg0 itself.
        remoteInterface.setDeployWorkflowStrategy((DeployWorkflowStrategy)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg0), DeployWorkflowStrategy.class));
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setDeployWorkflowStrategy>");
        P4Logger.getLocation().debugT(getClass() + " method <setDeployWorkflowStrategy>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("2_p4_setDeployWorkflowStrategy(com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy)", false);
        } else {
          // Plain signature when optimization is off or unknown.
          call = p4_newCall("setDeployWorkflowStrategy(com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy)");
        }
        P4ObjectOutput out = call.getOutputStream();
        // The strategy is the whole request body.
        out.writeObject(arg0);
        // Sends the request; failure skips the reply stream.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The data reply is opened for the prefixed name only.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // Plain-name retry after the optimized name is rejected.
          call = p4_newCall("setDeployWorkflowStrategy(com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(arg0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // No retry without optimization; rethrown to the outer handler.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      P4Logger.getLocation().debugT(getClass() + "method <setDeployWorkflowStrategy> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // Checked failures become "p4_0011".
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Sets the LifeCycleDeployStrategy.
   */
  public void setLifeCycleDeployStrategy(LifeCycleDeployStrategy arg0)
  {
    // Only call is tracked; the setter returns nothing.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate requested afresh on each invocation.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        // Replicate pair for the direct-call route, created before the cast.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          // Reflection pair, made only when the cast has failed.
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          Object[] params = { p4_replicateWithStreams(reflectIn, reflectOut, arg0) };
          // The LifeCycleDeployStrategy Class object is replicated after the argument, on the same
          // pair.
          Class[] paramTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, LifeCycleDeployStrategy.class) };
          try
          {
            Object ret = p4_invokeReflect(remObj, "setLifeCycleDeployStrategy", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // No checked exception is declared, so the target is always wrapped as "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          return;
        }
        // The delegate gets the replicated, narrowed strategy rather than arg0 itself.
        remoteInterface.setLifeCycleDeployStrategy((LifeCycleDeployStrategy)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg0), LifeCycleDeployStrategy.class));
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setLifeCycleDeployStrategy>");
        P4Logger.getLocation().debugT(getClass() + " method <setLifeCycleDeployStrategy>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("2_p4_setLifeCycleDeployStrategy(com.sap.engine.services.dc.cm.deploy.LifeCycleDeployStrategy)", false);
        } else {
          // Plain signature when p4_getInfo() is null or optimization is not reported.
          call = p4_newCall("setLifeCycleDeployStrategy(com.sap.engine.services.dc.cm.deploy.LifeCycleDeployStrategy)");
        }
        P4ObjectOutput out = call.getOutputStream();
        // The strategy is the only object written.
        out.writeObject(arg0);
        // Sends the request; a failure here goes straight to the handlers.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The data reply is opened only for the prefixed name.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // Plain-name retry.
          call = p4_newCall("setLifeCycleDeployStrategy(com.sap.engine.services.dc.cm.deploy.LifeCycleDeployStrategy)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(arg0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // Rethrown when the prefixed name was never sent.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      P4Logger.getLocation().debugT(getClass() + "method <setLifeCycleDeployStrategy> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // Checked failures become "p4_0011".
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Adds a BatchFilter.
   */
  public void addBatchFilter(BatchFilter arg0)
  {
    // Only call is tracked; nothing is returned.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched on each invocation and kept only in remObj.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        // Pair for the direct-call route, created before the cast.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          // Reflection pair, used only after the cast fails.
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          Object[] params = { p4_replicateWithStreams(reflectIn, reflectOut, arg0) };
          // The BatchFilter Class object is replicated after the filter itself.
          Class[] paramTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, BatchFilter.class) };
          try
          {
            Object ret = p4_invokeReflect(remObj, "addBatchFilter", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // Every target exception is wrapped as "p4_0026", since none is declared.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          return;
        }
        // The delegate is handed the replicated, narrowed filter rather than arg0 itself.
        remoteInterface.addBatchFilter((BatchFilter)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg0), BatchFilter.class));
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addBatchFilter>");
        P4Logger.getLocation().debugT(getClass() + " method <addBatchFilter>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("2_p4_addBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)", false);
        } else {
          // Plain signature when optimization is off or unknown.
          call = p4_newCall("addBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)");
        }
        P4ObjectOutput out = call.getOutputStream();
        // The filter is the only object written.
        out.writeObject(arg0);
        // Sends the request; on failure no reply stream is opened.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The data reply is opened only for the prefixed name.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // Plain-name retry.
          call = p4_newCall("addBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(arg0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // No retry without optimization reported.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      P4Logger.getLocation().debugT(getClass() + "method <addBatchFilter> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // Checked failures become "p4_0011".
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Removes a BatchFilter.
   */
  public void removeBatchFilter(BatchFilter arg0)
  {
    // Only call is tracked for this void method.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched afresh for each call.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        // Pair for the direct-call route, made up front.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          // Separate pair for the reflection route.
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          Object[] params = { p4_replicateWithStreams(reflectIn, reflectOut, arg0) };
          // The filter's Class object follows the filter on the same pair.
          Class[] paramTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, BatchFilter.class) };
          try
          {
            Object ret = p4_invokeReflect(remObj, "removeBatchFilter", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // All target exceptions are wrapped as "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          return;
        }
        // The delegate receives the replicated, narrowed filter rather than arg0 itself.
        remoteInterface.removeBatchFilter((BatchFilter)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg0), BatchFilter.class));
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeBatchFilter>");
        P4Logger.getLocation().debugT(getClass() + " method <removeBatchFilter>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("2_p4_removeBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)", false);
        } else {
          // Plain signature when optimization is not reported.
          call = p4_newCall("removeBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)");
        }
        P4ObjectOutput out = call.getOutputStream();
        // The filter is the whole request body.
        out.writeObject(arg0);
        // Sends the request.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The data reply is opened for the prefixed name only.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // Plain-name retry.
          call = p4_newCall("removeBatchFilter(com.sap.engine.services.dc.cm.utils.filters.BatchFilter)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(arg0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // Rethrown to the outer handler when no retry applies.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      P4Logger.getLocation().debugT(getClass() + "method <removeBatchFilter> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // Checked failures become "p4_0011".
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Adds a DeploymentObserver.
   */
  public void addObserver(DeploymentObserver arg0)
  {
    // Only call is tracked; nothing is returned.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate requested on each invocation.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        // Pair for the direct-call route, created before the cast.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          // Reflection pair, made only after the cast fails.
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          Object[] params = { p4_replicateWithStreams(reflectIn, reflectOut, arg0) };
          // The DeploymentObserver Class object is replicated after the observer.
          Class[] paramTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, DeploymentObserver.class) };
          try
          {
            Object ret = p4_invokeReflect(remObj, "addObserver", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // No checked exception is declared, so every target becomes "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          return;
        }
        // The delegate gets the replicated, narrowed observer rather than arg0 itself.
        remoteInterface.addObserver((DeploymentObserver)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg0), DeploymentObserver.class));
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addObserver>");
        P4Logger.getLocation().debugT(getClass() + " method <addObserver>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("2_p4_addObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)", false);
        } else {
          // Plain signature when optimization is off or unknown.
          call = p4_newCall("addObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)");
        }
        P4ObjectOutput out = call.getOutputStream();
        // The observer is the only object written.
        out.writeObject(arg0);
        // Sends the request; failure skips the reply stream.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The data reply is opened only for the prefixed name.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // Plain-name retry.
          call = p4_newCall("addObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(arg0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // No retry without optimization reported.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      P4Logger.getLocation().debugT(getClass() + "method <addObserver> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // Checked failures become "p4_0011".
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Removes a DeploymentObserver.
   */
  public void removeObserver(DeploymentObserver arg0)
  {
    // Only call is tracked for this void method.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched per invocation.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        // Pair for the direct-call route.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          // Separate pair for the reflection route.
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          Object[] params = { p4_replicateWithStreams(reflectIn, reflectOut, arg0) };
          // The observer's Class object follows it on the reflection pair.
          Class[] paramTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, DeploymentObserver.class) };
          try
          {
            Object ret = p4_invokeReflect(remObj, "removeObserver", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // All target exceptions are wrapped as "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          return;
        }
        // The delegate is handed the replicated, narrowed observer rather than arg0 itself.
        remoteInterface.removeObserver((DeploymentObserver)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg0), DeploymentObserver.class));
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeObserver>");
        P4Logger.getLocation().debugT(getClass() + " method <removeObserver>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("2_p4_removeObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)", false);
        } else {
          // Plain signature when optimization is not reported.
          call = p4_newCall("removeObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)");
        }
        P4ObjectOutput out = call.getOutputStream();
        // The observer is the whole request body.
        out.writeObject(arg0);
        // Sends the request.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The data reply is opened for the prefixed name only.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // Plain-name retry.
          call = p4_newCall("removeObserver(com.sap.engine.services.dc.cm.deploy.DeploymentObserver)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(arg0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // Rethrown when optimization was not in use.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      P4Logger.getLocation().debugT(getClass() + "method <removeObserver> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // Checked failures become "p4_0011".
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Returns the offline deploy transaction IDs. DeploymentException passes through as itself.
   */
  public String[] getOfflineDeployTransactionIDs()
    throws DeploymentException
  {
    // Holder for the String[] read from the remote reply.
    Object retObj = null;
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched per invocation.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          Object[] params = new Object[0];
          // No parameter types for this no-argument method.
          Class[] paramTypes = new Class[0];
          try
          {
            // The array is replicated and narrowed on the reflection path.
            return (String[])P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "getOfflineDeployTransactionIDs", params, paramTypes)), String[].class);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // Only DeploymentException is declared, so it is the one target type rethrown as
            // itself.
            if ((target instanceof DeploymentException)) {
              throw ((DeploymentException)target);
            }
            // Any other target exception is wrapped as "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Unlike the other object returns in this class, the array from the same-loader direct
        // call is returned without p4_replicate, so the caller receives the delegate's own
        // instance.
        return remoteInterface.getOfflineDeployTransactionIDs();
      }
      catch (RuntimeException rex)
      {
        // Unchecked failures are logged and rethrown unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getOfflineDeployTransactionIDs>");
        P4Logger.getLocation().debugT(getClass() + " method <getOfflineDeployTransactionIDs>" + rex.getMessage());
        throw rex;
      }
      catch (DeploymentException ex)
      {
        // Receives DeploymentException from the direct call and from the reflection branch, so one
        // that came through reflection is replicated a second time here.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getOfflineDeployTransactionIDs>");
        P4Logger.getLocation().debugT(getClass() + " method<getOfflineDeployTransactionIDs>" + ex.getMessage());
        throw ((DeploymentException)p4_replicate(ex));
      }
    }
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // Optimized getter name, flag true.
            call = p4_newCall("1_p4_getOfflineDeployTransactionIDs()", true);
          } else {
            call = p4_newCall("getOfflineDeployTransactionIDs()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // Data output stream opened with nothing written, as the method takes no arguments.
            call.getDataOutputStream();
          } else {
            // The plain branch opens the object output stream, likewise left empty.
            call.getOutputStream();
          }
          // Sends the empty request.
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          Object obj = null;
          // One object is read as the reply.
          obj = in.readObject();
          try
          {
            retObj = (String[])obj;
          }
          catch (ClassCastException ex)
          {
            // narrow is given String[].class as the target when the reply is not directly a
            // String[].
            retObj = (String[])P4ObjectBroker.init().narrow(obj, String[].class);
          }
          return (String[])retObj;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // Plain-name retry.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // Retry under the plain name.
            call = p4_newCall("getOfflineDeployTransactionIDs()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            Object obj = null;
            obj = in.readObject();
            try
            {
              retObj = (String[])obj;
            }
            catch (ClassCastException ex)
            {
              retObj = (String[])P4ObjectBroker.init().narrow(obj, String[].class);
            }
            return (String[])retObj;
          }
          // No retry without optimization reported.
          throw notSupportedOptimizations;
        }
      }
      catch (DeploymentException ex)
      {
        // DeploymentException is rethrown ahead of the generic handler so it is not wrapped.
        throw ex;
      }
      catch (Exception eEx)
      {
        // Reached by any exception except DeploymentException.
        P4Logger.getLocation().debugT(getClass() + "method <getOfflineDeployTransactionIDs> " + eEx.getMessage());
        if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
          throw ((RuntimeException)eEx);
        }
        // Checked failures become "p4_0011".
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Returns the result of transaction arg0 while passing two listeners. arg0 is a String and is
   * passed without replication; only the listeners are replicated.
   */
  public DeployResult getDeployResult(String arg0, DeploymentListener arg1, DeploymentListener arg2)
    throws DeploymentException, DeployResultNotFoundException
  {
    // Holder for the DeployResult read from the remote reply.
    Object retObj = null;
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched per invocation.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        // Pair for the two listeners on the direct-call route; arg0 never goes through it.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          // Reflection pair created only after the cast fails; it carries both listeners and both
          // listener Class objects.
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          
          // The String goes through unreplicated because java.lang.String is shared across class
          // loaders.
          Object[] params = { arg0, p4_replicateWithStreams(reflectIn, reflectOut, arg1), p4_replicateWithStreams(reflectIn, reflectOut, arg2) };
          // String.class is given directly while the two listener classes are replicated, matching
          // how params treats the values.
          Class[] paramTypes = { java.lang.String.class, (Class)p4_replicateWithStreams(reflectIn, reflectOut, DeploymentListener.class), (Class)p4_replicateWithStreams(reflectIn, reflectOut, DeploymentListener.class) };
          try
          {
            // The reflective result is replicated and narrowed to DeployResult.
            return (DeployResult)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "getDeployResult", params, paramTypes)), DeployResult.class);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // DeploymentException is tested before DeployResultNotFoundException, the order of the
            // throws clause.
            if ((target instanceof DeploymentException)) {
              throw ((DeploymentException)target);
            }
            if ((target instanceof DeployResultNotFoundException)) {
              throw ((DeployResultNotFoundException)target);
            }
            // Any other target, unchecked ones included, becomes "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Java evaluates these arguments left to right, so arg1 passes through the shared pair
        // before arg2; the result is then replicated and narrowed.
        return (DeployResult)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getDeployResult(arg0, (DeploymentListener)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg1), DeploymentListener.class), (DeploymentListener)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, arg2), DeploymentListener.class))), DeployResult.class);
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDeployResult>");
        P4Logger.getLocation().debugT(getClass() + " method <getDeployResult>" + rex.getMessage());
        throw rex;
      }
      catch (DeploymentException ex)
      {
        // Receives DeploymentException from the direct call and from the reflection branch; it is
        // logged, replicated and rethrown.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDeployResult>");
        P4Logger.getLocation().debugT(getClass() + " method<getDeployResult>" + ex.getMessage());
        throw ((DeploymentException)p4_replicate(ex));
      }
      catch (DeployResultNotFoundException ex)
      {
        // This catch order also shows DeployResultNotFoundException does not extend
        // DeploymentException, since Java would reject the handler as unreachable.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDeployResult>");
        P4Logger.getLocation().debugT(getClass() + " method<getDeployResult>" + ex.getMessage());
        throw ((DeployResultNotFoundException)p4_replicate(ex));
      }
    }
    try
    {
      try
      {
        // There is no optimized variant of this three-argument overload.
        call = p4_newCall("getDeployResult(java.lang.String,com.sap.engine.services.dc.event.DeploymentListener,com.sap.engine.services.dc.event.DeploymentListener)");
        P4ObjectOutput out = call.getOutputStream();
        // arg0 is written as a serialized String here, not in the byte form the one-argument
        // overload uses with optimization.
        out.writeObject(arg0);
        
        out.writeObject(arg1);
        
        // arg2 is the third and last object written before the request is sent.
        out.writeObject(arg2);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        Object obj = null;
        // One object comes back as the DeployResult.
        obj = in.readObject();
        try
        {
          retObj = (DeployResult)obj;
        }
        catch (ClassCastException ex)
        {
          // narrow fallback when the reply is not directly a DeployResult.
          retObj = (DeployResult)P4ObjectBroker.init().narrow(obj, DeployResult.class);
        }
        return (DeployResult)retObj;
      }
      catch (DeploymentException ex)
      {
        // Both declared exceptions pass through unlogged; only the generic handler logs.
        throw ex;
      }
      catch (DeployResultNotFoundException ex)
      {
        throw ex;
      }
      catch (Exception eEx)
      {
        P4Logger.getLocation().debugT(getClass() + "method <getDeployResult> " + eEx.getMessage());
        if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
          throw ((RuntimeException)eEx);
        }
        // Other checked failures become "p4_0011".
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Returns the result of transaction arg0. With optimization, arg0 is sent as length-prefixed
   * UTF-8 bytes instead of a serialized String.
   */
  public DeployResult getDeployResult(String arg0)
    throws DeploymentException, DeployResultNotFoundException
  {
    // Holder for the DeployResult read from the remote reply.
    Object retObj = null;
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched per invocation.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          // arg0 reaches reflection unreplicated, with String.class as its type; this lookup
          // selects the one-argument overload rather than the three-argument one.
          Object[] params = { arg0 };
          Class[] paramTypes = { java.lang.String.class };
          try
          {
            // Replicated and narrowed to DeployResult before return.
            return (DeployResult)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "getDeployResult", params, paramTypes)), DeployResult.class);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // Tested in the throws-clause order.
            if ((target instanceof DeploymentException)) {
              throw ((DeploymentException)target);
            }
            if ((target instanceof DeployResultNotFoundException)) {
              throw ((DeployResultNotFoundException)target);
            }
            // Any other target becomes "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // The String is passed directly; only the result is replicated and narrowed.
        return (DeployResult)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getDeployResult(arg0)), DeployResult.class);
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDeployResult>");
        P4Logger.getLocation().debugT(getClass() + " method <getDeployResult>" + rex.getMessage());
        throw rex;
      }
      catch (DeploymentException ex)
      {
        // Handles the declared DeploymentException from either local route.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDeployResult>");
        P4Logger.getLocation().debugT(getClass() + " method<getDeployResult>" + ex.getMessage());
        throw ((DeploymentException)p4_replicate(ex));
      }
      catch (DeployResultNotFoundException ex)
      {
        // Handles DeployResultNotFoundException the same way.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDeployResult>");
        P4Logger.getLocation().debugT(getClass() + " method<getDeployResult>" + ex.getMessage());
        throw ((DeployResultNotFoundException)p4_replicate(ex));
      }
    }
    try
    {
      try
      {
        try
        {
          // Like the getters, the prefixed name is opened with true, though this method does send
          // an argument.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call = p4_newCall("1_p4_getDeployResult(java.lang.String)", true);
          } else {
            call = p4_newCall("getDeployResult(java.lang.String)");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            DataOptOutputStream dout = call.getDataOutputStream();
            // null is sent as length -1, so the receiver can tell it apart from an empty string,
            // which is sent as length 0.
            if (arg0 == null) {
              writeByteArray(dout, null);
            } else {
              try
              {
                // Example: "ab" is written as the int 2 followed by two bytes. Non-ASCII
                // characters take more than one byte each, so the length counts bytes, not chars.
                writeByteArray(dout, arg0.getBytes("UTF-8"));
              }
              catch (UnsupportedEncodingException e)
              {
                // UTF-8 support is required on every Java platform, so this branch should not be
                // reached in practice.
                throw new UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + ". Enable " + "UTF-8" + " encoding and try scenario again");
              }
            }
          }
          else
          {
            // Without optimization, arg0 goes through writeObject, so the plain name receives a
            // String object rather than bytes.
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
          }
          // Sends arg0 in whichever form was chosen.
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          Object obj = null;
          // The reply is always read as one object from the object result stream, even when arg0
          // was sent as bytes.
          obj = in.readObject();
          try
          {
            retObj = (DeployResult)obj;
          }
          catch (ClassCastException ex)
          {
            retObj = (DeployResult)P4ObjectBroker.init().narrow(obj, DeployResult.class);
          }
          return (DeployResult)retObj;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The retry sends arg0 as a serialized object under the plain name.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            call = p4_newCall("getDeployResult(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            Object obj = null;
            // The retry reads its reply the same way as the first attempt.
            obj = in.readObject();
            try
            {
              retObj = (DeployResult)obj;
            }
            catch (ClassCastException ex)
            {
              retObj = (DeployResult)P4ObjectBroker.init().narrow(obj, DeployResult.class);
            }
            return (DeployResult)retObj;
          }
          // No retry without optimization reported.
          throw notSupportedOptimizations;
        }
      }
      catch (DeploymentException ex)
      {
        // Declared exceptions bypass the generic handler, so they are neither logged nor wrapped.
        throw ex;
      }
      catch (DeployResultNotFoundException ex)
      {
        throw ex;
      }
      catch (Exception eEx)
      {
        P4Logger.getLocation().debugT(getClass() + "method <getDeployResult> " + eEx.getMessage());
        if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
          throw ((RuntimeException)eEx);
        }
        // Other checked failures, an IOException from writeByteArray among them, become "p4_0011".
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Commits transaction arg0. Encodes the String the same way as getDeployResult(String).
   */
  public DeployResult commit(String arg0)
    throws RollingDeployException, DeploymentException, DCLockException
  {
    // Holder for the DeployResult read from the remote reply.
    Object retObj = null;
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched per invocation.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          // arg0 is passed to reflection unreplicated.
          Object[] params = { arg0 };
          // String.class selects commit(String) in the lookup.
          Class[] paramTypes = { java.lang.String.class };
          try
          {
            // The reflective result is replicated and narrowed to DeployResult.
            return (DeployResult)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "commit", params, paramTypes)), DeployResult.class);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // RollingDeployException is checked first, in declared order. This matters if it
            // extends one of the later types.
            if ((target instanceof RollingDeployException)) {
              throw ((RollingDeployException)target);
            }
            // DeploymentException is tested second, as in the throws clause.
            if ((target instanceof DeploymentException)) {
              throw ((DeploymentException)target);
            }
            // DCLockException is tested last; anything unmatched becomes "p4_0026".
            if ((target instanceof DCLockException)) {
              throw ((DCLockException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Direct call with the String as is; the result is replicated and narrowed.
        return (DeployResult)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.commit(arg0)), DeployResult.class);
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <commit>");
        P4Logger.getLocation().debugT(getClass() + " method <commit>" + rex.getMessage());
        throw rex;
      }
      catch (RollingDeployException ex)
      {
        // Java rejects a catch placed after one for its supertype, so this order shows
        // DeploymentException and DCLockException do not extend RollingDeployException.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <commit>");
        P4Logger.getLocation().debugT(getClass() + " method<commit>" + ex.getMessage());
        throw ((RollingDeployException)p4_replicate(ex));
      }
      catch (DeploymentException ex)
      {
        // The order also shows DCLockException does not extend DeploymentException; each declared
        // type is logged and replicated before rethrow.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <commit>");
        P4Logger.getLocation().debugT(getClass() + " method<commit>" + ex.getMessage());
        throw ((DeploymentException)p4_replicate(ex));
      }
      catch (DCLockException ex)
      {
        // Same handling for DCLockException from either local route.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <commit>");
        P4Logger.getLocation().debugT(getClass() + " method<commit>" + ex.getMessage());
        throw ((DCLockException)p4_replicate(ex));
      }
    }
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The prefixed commit name is opened with true, as is the one-argument
            // getDeployResult.
            call = p4_newCall("1_p4_commit(java.lang.String)", true);
          } else {
            call = p4_newCall("commit(java.lang.String)");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The data output stream is taken only when the same test picked the prefixed name.
            DataOptOutputStream dout = call.getDataOutputStream();
            // null is encoded as length -1, just as in getDeployResult.
            if (arg0 == null) {
              writeByteArray(dout, null);
            } else {
              try
              {
                // Example: "né" has two characters but three UTF-8 bytes, so the length written
                // before them is 3.
                writeByteArray(dout, arg0.getBytes("UTF-8"));
              }
              catch (UnsupportedEncodingException e)
              {
                // UnsupportedCharsetException is an IllegalArgumentException, so it is unchecked
                // and the generic handler below rethrows it unwrapped.
                throw new UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + ". Enable " + "UTF-8" + " encoding and try scenario again");
              }
            }
          }
          else
          {
            // Plain name: arg0 goes through writeObject as a String.
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
          }
          // Sends arg0 in the chosen form.
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          Object obj = null;
          // The reply is one object from the object result stream under both names.
          obj = in.readObject();
          try
          {
            retObj = (DeployResult)obj;
          }
          catch (ClassCastException ex)
          {
            // narrow fallback when the reply is not directly a DeployResult.
            retObj = (DeployResult)P4ObjectBroker.init().narrow(obj, DeployResult.class);
          }
          return (DeployResult)retObj;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The retry writes arg0 as a serialized object.
            call = p4_newCall("commit(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            Object obj = null;
            // The retry's reply is read the same way.
            obj = in.readObject();
            try
            {
              retObj = (DeployResult)obj;
            }
            catch (ClassCastException ex)
            {
              retObj = (DeployResult)P4ObjectBroker.init().narrow(obj, DeployResult.class);
            }
            return (DeployResult)retObj;
          }
          // No retry without optimization reported.
          throw notSupportedOptimizations;
        }
      }
      catch (RollingDeployException ex)
      {
        // The three declared types are rethrown untouched.
        throw ex;
      }
      catch (DeploymentException ex)
      {
        // Declared types leave unlogged and unwrapped.
        throw ex;
      }
      catch (DCLockException ex)
      {
        throw ex;
      }
      catch (Exception eEx)
      {
        P4Logger.getLocation().debugT(getClass() + "method <commit> " + eEx.getMessage());
        if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
          throw ((RuntimeException)eEx);
        }
        // Other checked failures, such as an IOException from writeByteArray, become "p4_0011".
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Rolls back transaction arg0 for the names in arg1. There is no optimized name, and four
   * declared exceptions pass through.
   */
  public DeployResult rollback(String arg0, String[] arg1)
    throws ValidationException, RollingDeployException, DeploymentException, DCLockException
  {
    // Holder for the DeployResult read from the remote reply.
    Object retObj = null;
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched per invocation.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          // arg0 and arg1 reach reflection unreplicated.
          Object[] params = { arg0, arg1 };
          // paramTypes must list the declared parameter types exactly, with the String first and
          // the String[] second.
          Class[] paramTypes = { java.lang.String.class, String[].class };
          try
          {
            // Replicated and narrowed to DeployResult before return.
            return (DeployResult)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "rollback", params, paramTypes)), DeployResult.class);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            // Tested in declared order. The first type that matches is the one rethrown.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if ((target instanceof ValidationException)) {
              throw ((ValidationException)target);
            }
            // RollingDeployException comes second, as in the throws clause.
            if ((target instanceof RollingDeployException)) {
              throw ((RollingDeployException)target);
            }
            // DeploymentException is tested third.
            if ((target instanceof DeploymentException)) {
              throw ((DeploymentException)target);
            }
            // DCLockException is tested last; unmatched targets become "p4_0026".
            if ((target instanceof DCLockException)) {
              throw ((DCLockException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Direct call with the original arguments; only the DeployResult is replicated and
        // narrowed.
        return (DeployResult)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.rollback(arg0, arg1)), DeployResult.class);
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <rollback>");
        P4Logger.getLocation().debugT(getClass() + " method <rollback>" + rex.getMessage());
        throw rex;
      }
      catch (ValidationException ex)
      {
        // One handler per declared type follows, each logging and replicating before rethrow; the
        // catch order shows none of the later three extends ValidationException.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <rollback>");
        P4Logger.getLocation().debugT(getClass() + " method<rollback>" + ex.getMessage());
        throw ((ValidationException)p4_replicate(ex));
      }
      catch (RollingDeployException ex)
      {
        // RollingDeployException from either local route is handled here.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <rollback>");
        P4Logger.getLocation().debugT(getClass() + " method<rollback>" + ex.getMessage());
        throw ((RollingDeployException)p4_replicate(ex));
      }
      catch (DeploymentException ex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <rollback>");
        P4Logger.getLocation().debugT(getClass() + " method<rollback>" + ex.getMessage());
        throw ((DeploymentException)p4_replicate(ex));
      }
      catch (DCLockException ex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <rollback>");
        P4Logger.getLocation().debugT(getClass() + " method<rollback>" + ex.getMessage());
        throw ((DCLockException)p4_replicate(ex));
      }
    }
    try
    {
      try
      {
        // Plain name only, so there is no retry on NoSuchOperationException.
        call = p4_newCall("rollback(java.lang.String,java.lang.String[])");
        P4ObjectOutput out = call.getOutputStream();
        // arg0 is written first, then arg1, matching rollback(String, String[]).
        out.writeObject(arg0);
        
        out.writeObject(arg1);
        // Sends both arguments in one request.
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        Object obj = null;
        // One object comes back as the DeployResult.
        obj = in.readObject();
        try
        {
          retObj = (DeployResult)obj;
        }
        catch (ClassCastException ex)
        {
          // narrow fallback when the direct cast fails.
          retObj = (DeployResult)P4ObjectBroker.init().narrow(obj, DeployResult.class);
        }
        return (DeployResult)retObj;
      }
      catch (ValidationException ex)
      {
        // The four declared types are rethrown unchanged and unlogged on the remote path.
        throw ex;
      }
      catch (RollingDeployException ex)
      {
        throw ex;
      }
      catch (DeploymentException ex)
      {
        throw ex;
      }
      catch (DCLockException ex)
      {
        throw ex;
      }
      catch (Exception eEx)
      {
        // Reached only by types other than the four declared ones.
        P4Logger.getLocation().debugT(getClass() + "method <rollback> " + eEx.getMessage());
        if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
          throw ((RuntimeException)eEx);
        }
        // Checked failures become "p4_0011".
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Sets the boolean named by this method. It mirrors enableTimeStats; the method name stays as
   * spelled because it has to match the operation key.
   */
  public void setOnlineDeployemtOfCoreComponents(boolean arg0)
  {
    // Only call is tracked for this void setter.
    Call call = null;
    if (isLocal)
    {
      if (p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remObj;
      try
      {
        // Delegate fetched per invocation.
        remObj = p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        Deployer remoteInterface = null;
        
        try
        {
          remoteInterface = (Deployer)remObj;
        }
        catch (ClassCastException rex)
        {
          // The boolean is boxed for the params array.
          Object[] params = { new Boolean(arg0) };
          // Boolean.TYPE names the primitive parameter of
          // setOnlineDeployemtOfCoreComponents(boolean).
          Class[] paramTypes = { Boolean.TYPE };
          try
          {
            Object ret = p4_invokeReflect(remObj, "setOnlineDeployemtOfCoreComponents", params, paramTypes);
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // All target exceptions are wrapped as "p4_0026".
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
          return;
        }
        // The primitive is passed as is, with no replication.
        remoteInterface.setOnlineDeployemtOfCoreComponents(arg0);
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setOnlineDeployemtOfCoreComponents>");
        P4Logger.getLocation().debugT(getClass() + " method <setOnlineDeployemtOfCoreComponents>" + rex.getMessage());
        throw rex;
      }
    }
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // Optimized name with flag true, and the boolean on the data stream.
          call = p4_newCall("4_p4_setOnlineDeployemtOfCoreComponents(boolean)", true);
        } else {
          // Plain signature when optimization is off or unknown.
          call = p4_newCall("setOnlineDeployemtOfCoreComponents(boolean)");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          DataOptOutputStream dout = call.getDataOutputStream();
          
          // The boolean is the only thing written to the data stream.
          dout.writeBoolean(arg0);
        }
        else
        {
          P4ObjectOutput out = call.getOutputStream();
          
          // Under the plain name it is written as a primitive on the object stream.
          out.writeBoolean(arg0);
        }
        // Sends the one boolean.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // Optimized reply stream, opened only for the prefixed name.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // The retry writes the boolean to the object stream.
          call = p4_newCall("setOnlineDeployemtOfCoreComponents(boolean)");
          P4ObjectOutput out = call.getOutputStream();
          
          // The retry writes the boolean again on the replacement Call.
          out.writeBoolean(arg0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          // No retry without optimization reported.
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception eEx)
    {
      P4Logger.getLocation().debugT(getClass() + "method <setOnlineDeployemtOfCoreComponents> " + eEx.getMessage());
      if (RuntimeException.class.isAssignableFrom(eEx.getClass())) {
        throw ((RuntimeException)eEx);
      }
      // Checked failures become "p4_0011".
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", eEx));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Reads a byte array in the same length-prefixed format that writeByteArray produces: -1 means
   * null, 0 means empty, and n means n bytes follow. jversion is unused.
   */
  public byte[] readByteArray(P4ObjectInput in, int jversion)
    throws IOException
  {
    // buffer stays null unless a positive length is read, which is why a negative length other
    // than -1 yields null.
    byte[] buffer = null;
    int byteArrayLength = 0;
    try
    {
      // The length comes first and decides everything that follows.
      byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      // A negative length other than -1 skips this block and returns null.
      if (byteArrayLength > 0)
      {
        // The buffer is sized from the length alone, before any data byte has been read.
        buffer = new byte[byteArrayLength];
        int offset = 0;
        // read may return fewer bytes than asked for, so reading repeats until the buffer is full.
        // If read returns -1 before the buffer is full, an EOFException is thrown.
        for (int readed = 0; (readed != -1) && (offset < byteArrayLength);)
        {
          // Example: for length 5, a first read of 3 moves offset to 3 and asks for 2 more; a
          // second read of 2 brings offset to 5 and the loop stops.
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new EOFException("Stream ended after " + offset + " of " + byteArrayLength + " bytes");
          }
          offset += readed;
        }
      }
      // Returns the filled buffer, or null when the length was negative and not -1.
      return buffer;
    }
    catch (IOException ioe)
    {
      // Any IOException, the EOFException above included, is logged with this stub's toString and
      // rethrown as the same instance.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      
      throw ioe;
    }
  }
  
  /**
   * Same format as the P4ObjectInput overload, read from a data stream.
   */
  public byte[] readByteArray(DataOptInputStream in)
    throws IOException
  {
    // Same state as the other reader: buffer is set only for a positive length.
    byte[] buffer = null;
    int byteArrayLength = 0;
    try
    {
      // The length is read from the data stream first.
      byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      if (byteArrayLength > 0)
      {
        // Allocated from the length before any data is read.
        buffer = new byte[byteArrayLength];
        int offset = 0;
        // Reads repeatedly until the declared length is filled; a -1 before that is an EOFException.
        for (int readed = 0; (readed != -1) && (offset < byteArrayLength);)
        {
          // Example: for length 4, reads of 1 and then 3 fill the buffer, with offset going 0, 1,
          // 4.
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new EOFException("Stream ended after " + offset + " of " + byteArrayLength + " bytes");
          }
          offset += readed;
        }
      }
      // Null for a negative length other than -1, otherwise the filled buffer.
      return buffer;
    }
    catch (IOException ioe)
    {
      // Logged and rethrown unchanged, as in the other reader.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      
      throw ioe;
    }
  }
  
  /**
   * Writes the length, then the bytes. Example: {7,8,9} becomes the int 3 followed by three bytes;
   * null becomes -1 and an empty array becomes 0 with no bytes after it.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data)
    throws IOException
  {
    try
    {
      // null is tested first, so the later branches can read data.length without a null check of
      // their own.
      if (data == null) {
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
        // The length must be written before the bytes, because the reader sizes its buffer from
        // it.
        out.writeInt(data.length);out.write(data, 0, data.length);
      }
    }
    catch (IOException ioe)
    {
      // In getDeployResult(String) and commit this IOException is checked and not declared there,
      // so it ends up wrapped as "p4_0011".
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      
      throw ioe;
    }
  }
  
  /**
   * Same format for an object stream, so either reader above can decode it.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data)
    throws IOException
  {
    try
    {
      if (data == null) {
        // null is written as -1, the marker both readers check for.
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
        // write(data) sends the whole array, the same bytes the three-argument write sends in the
        // other overload.
        out.writeInt(data.length);out.write(data);
      }
    }
    catch (IOException ioe)
    {
      // Logged and rethrown as the same instance.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      
      throw ioe;
    }
  }
}
