/*
 * Acts as the client-side proxy for the DeployService operations update, two deploy overloads and
 * two makeReferences overloads, and each method picks one of two routes from the isLocal field. On
 * the local route it takes the delegate from p4remote and calls it directly after a cast, or by
 * reflection by method name with matching argument and class arrays if the cast fails. On the
 * remote route it opens a Call named by the operation's full signature string, writes the
 * arguments in declaration order, invokes it, reads any result and hands the call to p4_done in a
 * finally block. Both makeReferences methods try an optimized operation name first when the peer
 * info reports supportOptimization, and retry the plain name on NoSuchOperationException. The
 * exception handling lets callers see only RemoteException or unchecked exceptions.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.rmi.RemoteException;

/**
 * Each public method mirrors one DeployService operation with the same layout, so a change to the
 * local or remote route of one method has a matching place in the other four.
 */
public class DeployService_Stub extends StubImpl implements DeployService {
  /**
   * Returns the String[] produced by the target's update. On the local route only settings goes
   * through replication; the names and the paths array are passed as they are.
   */
  public String[] update(String applicationName, String componentName, String[] paths, java.util.Properties settings) throws java.rmi.RemoteException{
    // Local route: no Call is built, and every path in this block returns or throws, so the remote
    // code below runs only when isLocal is false.
    if (isLocal) {
      if (p4remote == null) {
        // Fails before any delegate lookup when no remote reference is held. The exception message
        // is left empty.
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote _local = p4remote.delegate();
      try {
        DeployService _object = null;
        // Only the direct call below uses this stream pair. The input stream is built from the
        // output stream, so the output must be created first.
        ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
        ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
        try {
          // The cast fails when the delegate is not an instance of this DeployService type. The
          // catch then switches to a reflective call instead of failing.
          _object =  (com.sap.engine.services.deploy.DeployService)_local;
        } catch (ClassCastException cce) {
          // The reflective path uses its own second stream pair, again created output first with
          // the input built from it. It carries both the settings value and its parameter class.
          ReplicateOutputStream replicateOutput1 = p4_getReplicateOutput();
          ReplicateInputStream replicateInput1 = p4_getReplicateInput(replicateOutput1);
          // Positions follow update's parameter order: applicationName, componentName, paths, then
          // the replicated settings.
          Object[] objArray =  {
            applicationName,
            componentName,
            paths,
            p4_replicateWithStreams(replicateInput1, replicateOutput1, settings),
          };
          // Classes line up with objArray index by index and choose the update overload by
          // reflection. The Properties class is obtained through the same stream pair as settings,
          // not used directly.
          Class[] clasArray =  {
            java.lang.String.class,
            java.lang.String.class,
            java.lang.String[].class,
            (java.lang.Class)(p4_replicateWithStreams(replicateInput1, replicateOutput1, java.util.Properties.class)),
          };
          try {
            // The reflective result passes through p4_replicate and is then narrowed to String[].
            // In contrast, the direct call's result at the end of this block is returned without
            // either step.
            Object _call = p4_replicate(p4_invokeReflect(_local, "update", objArray, clasArray));
            return (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(_call, java.lang.String[].class));
          } catch (java.lang.NoSuchMethodException nsme) {
            // A missing or inaccessible update method on the delegate becomes a P4RuntimeException
            // that the broker builds from a message key and the original cause.
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The exception thrown inside the target is unwrapped from the reflection wrapper and
            // passed through p4_replicate. A RemoteException keeps its type; anything else is
            // wrapped as a P4RuntimeException.
            Throwable targetException = (Throwable)p4_replicate(ite.getTargetException());
            if (targetException instanceof RemoteException) {
              // This throw is still inside the outer try, so the RemoteException is also logged,
              // and it goes through p4_replicate again in the RemoteException handler below.
              throw (RemoteException)targetException;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
        }
        // Direct call: settings goes through the first stream pair and is narrowed back to
        // Properties before use, while the strings and the paths array go in unchanged.
        java.lang.String[] _result = _object.update(applicationName, componentName, paths, (java.util.Properties)(P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateInput, replicateOutput, settings),java.util.Properties.class)));
        return _result;
      } catch (java.lang.RuntimeException re) {
        // Unchecked failures are logged twice, once to the category with a fixed text and once as
        // debug output with the message, and the same object is rethrown.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <update>");
        P4Logger.getLocation().debugT(this.getClass() + " method <update>" + re.getMessage());
        throw re;
      } catch (java.rmi.RemoteException re) {
        // A RemoteException is logged the same way, but the method throws the object that
        // p4_replicate returns, not the caught one.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <update>");
        P4Logger.getLocation().debugT(this.getClass() + " method<update>" + re.getMessage());
        throw (RemoteException)p4_replicate(re);
      }
    }

    // Remote route: call stays null until p4_newCall succeeds. The finally block passes it to
    // p4_done on every exit.
    Call call = null;
    try {
      // The operation is named by its full parameter-type signature. For the overloaded deploy
      // methods below, this string is what tells them apart.
      call = p4_newCall("update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)");
      P4ObjectOutput outStream = call.getOutputStream();
      // Arguments are written in declaration order: applicationName, componentName, paths,
      // settings. Changing this order changes what each position carries for the receiver.
      outStream.writeObject(applicationName);
      outStream.writeObject(componentName);
      outStream.writeObject(paths);
      outStream.writeObject(settings);
      p4_invoke(call);
      P4ObjectInput result = null;
      // The result stream is fetched only after p4_invoke returns, and exactly one object, the
      // String[] result, is read from it.
      result = call.getResultStream();
      java.lang.String[] _result = null;
      Object _obj = result.readObject();
      try {
        // A plain cast is tried first. Only if the object read is not a String[] here is the
        // broker's narrow asked to produce one.
        _result = (java.lang.String[])_obj;
      } catch (java.lang.ClassCastException cce) {
        _result = (java.lang.String[])P4ObjectBroker.init().narrow(_obj, java.lang.String[].class);
      }
      return _result;
    } catch (java.rmi.RemoteException re) {
      // RemoteException is rethrown untouched. It has to be caught before the general Exception
      // handler, or it would be wrapped.
      throw re;
    } catch (java.lang.Exception e) {
      // Any other exception is logged. Unchecked ones keep their type, and checked ones are
      // wrapped into a P4RuntimeException from the p4_0011 key, so the method declares only
      // RemoteException.
      P4Logger.getLocation().debugT(this.getClass() + "method <update> " + e.getMessage());
      if (RuntimeException.class.isAssignableFrom(e.getClass())) {
        throw (RuntimeException)e;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
      }
    } finally {
      // Runs after success and after every failure, including the case where p4_newCall threw and
      // call is still null.
      p4_done(call);
    }
  }

  /**
   * Works the same way as update, against the four-parameter deploy operation. The target's
   * String[] is returned, and only settings is replicated on the local route.
   */
  public String[] deploy(String applicationName, String componentName, String[] paths, java.util.Properties settings) throws java.rmi.RemoteException{
    if (isLocal) {
      if (p4remote == null) {
        // Same guard as in update: a stub with no remote reference fails at once.
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote _local = p4remote.delegate();
      try {
        DeployService _object = null;
        ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
        ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
        try {
          // After a failed cast, deploy is found by name plus the four-entry class array, which
          // keeps this overload from matching the three-parameter deploy.
          _object =  (com.sap.engine.services.deploy.DeployService)_local;
        } catch (ClassCastException cce) {
          ReplicateOutputStream replicateOutput1 = p4_getReplicateOutput();
          ReplicateInputStream replicateInput1 = p4_getReplicateInput(replicateOutput1);
          Object[] objArray =  {
            applicationName,
            componentName,
            paths,
            p4_replicateWithStreams(replicateInput1, replicateOutput1, settings),
          };
          Class[] clasArray =  {
            java.lang.String.class,
            java.lang.String.class,
            java.lang.String[].class,
            (java.lang.Class)(p4_replicateWithStreams(replicateInput1, replicateOutput1, java.util.Properties.class)),
          };
          try {
            // The reflective result is replicated and narrowed to String[]. The direct call's
            // result at the end of the block is returned as is.
            Object _call = p4_replicate(p4_invokeReflect(_local, "deploy", objArray, clasArray));
            return (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(_call, java.lang.String[].class));
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable targetException = (Throwable)p4_replicate(ite.getTargetException());
            if (targetException instanceof RemoteException) {
              throw (RemoteException)targetException;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
        }
        // Only settings passes through replication and narrowing. The other three arguments reach
        // the target unchanged.
        java.lang.String[] _result = _object.deploy(applicationName, componentName, paths, (java.util.Properties)(P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateInput, replicateOutput, settings),java.util.Properties.class)));
        return _result;
      } catch (java.lang.RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(this.getClass() + " method <deploy>" + re.getMessage());
        throw re;
      } catch (java.rmi.RemoteException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(this.getClass() + " method<deploy>" + re.getMessage());
        throw (RemoteException)p4_replicate(re);
      }
    }

    Call call = null;
    try {
      // The signature string is the only part that separates this operation from the
      // three-parameter deploy on the remote route.
      call = p4_newCall("deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)");
      P4ObjectOutput outStream = call.getOutputStream();
      // Four objects are written in declaration order, and one object is read back after the
      // invoke.
      outStream.writeObject(applicationName);
      outStream.writeObject(componentName);
      outStream.writeObject(paths);
      outStream.writeObject(settings);
      p4_invoke(call);
      P4ObjectInput result = null;
      result = call.getResultStream();
      java.lang.String[] _result = null;
      Object _obj = result.readObject();
      try {
        // Cast first, narrow only if the cast fails, as in update.
        _result = (java.lang.String[])_obj;
      } catch (java.lang.ClassCastException cce) {
        _result = (java.lang.String[])P4ObjectBroker.init().narrow(_obj, java.lang.String[].class);
      }
      return _result;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (java.lang.Exception e) {
      P4Logger.getLocation().debugT(this.getClass() + "method <deploy> " + e.getMessage());
      if (RuntimeException.class.isAssignableFrom(e.getClass())) {
        throw (RuntimeException)e;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
      }
    } finally {
      p4_done(call);
    }
  }

  /**
   * Three-parameter deploy: path and components pass unchanged, and only jDBCParameters is
   * replicated on the local route. The result is the target's String[].
   */
  public String[] deploy(String path, String[] components, java.util.Properties jDBCParameters) throws java.rmi.RemoteException{
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote _local = p4remote.delegate();
      try {
        DeployService _object = null;
        ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
        ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
        try {
          _object =  (com.sap.engine.services.deploy.DeployService)_local;
        } catch (ClassCastException cce) {
          ReplicateOutputStream replicateOutput1 = p4_getReplicateOutput();
          ReplicateInputStream replicateInput1 = p4_getReplicateInput(replicateOutput1);
          // With three entries here and three classes below, reflection selects this deploy
          // overload rather than the four-parameter one.
          Object[] objArray =  {
            path,
            components,
            p4_replicateWithStreams(replicateInput1, replicateOutput1, jDBCParameters),
          };
          // The Properties class for jDBCParameters comes through the same stream pair as the
          // value itself.
          Class[] clasArray =  {
            java.lang.String.class,
            java.lang.String[].class,
            (java.lang.Class)(p4_replicateWithStreams(replicateInput1, replicateOutput1, java.util.Properties.class)),
          };
          try {
            Object _call = p4_replicate(p4_invokeReflect(_local, "deploy", objArray, clasArray));
            return (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(_call, java.lang.String[].class));
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable targetException = (Throwable)p4_replicate(ite.getTargetException());
            if (targetException instanceof RemoteException) {
              throw (RemoteException)targetException;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
        }
        // Direct call with jDBCParameters replicated through the first stream pair and narrowed
        // back to Properties.
        java.lang.String[] _result = _object.deploy(path, components, (java.util.Properties)(P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateInput, replicateOutput, jDBCParameters),java.util.Properties.class)));
        return _result;
      } catch (java.lang.RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(this.getClass() + " method <deploy>" + re.getMessage());
        throw re;
      } catch (java.rmi.RemoteException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(this.getClass() + " method<deploy>" + re.getMessage());
        throw (RemoteException)p4_replicate(re);
      }
    }

    Call call = null;
    try {
      // The signature differs from the four-parameter deploy only in its parameter list.
      call = p4_newCall("deploy(java.lang.String,java.lang.String[],java.util.Properties)");
      P4ObjectOutput outStream = call.getOutputStream();
      outStream.writeObject(path);
      outStream.writeObject(components);
      // jDBCParameters is written last, matching its place in the signature string.
      outStream.writeObject(jDBCParameters);
      p4_invoke(call);
      P4ObjectInput result = null;
      result = call.getResultStream();
      java.lang.String[] _result = null;
      Object _obj = result.readObject();
      try {
        _result = (java.lang.String[])_obj;
      } catch (java.lang.ClassCastException cce) {
        _result = (java.lang.String[])P4ObjectBroker.init().narrow(_obj, java.lang.String[].class);
      }
      return _result;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (java.lang.Exception e) {
      P4Logger.getLocation().debugT(this.getClass() + "method <deploy> " + e.getMessage());
      if (RuntimeException.class.isAssignableFrom(e.getClass())) {
        throw (RuntimeException)e;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
      }
    } finally {
      p4_done(call);
    }
  }

  /**
   * Void operation with two plain values. Unlike the other methods, neither local path creates
   * replicate streams here, so both arguments reach the target unchanged.
   */
  public void makeReferences(String deploymentDescription, java.lang.String[] jARNames) throws java.rmi.RemoteException{
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote _local = p4remote.delegate();
      try {
        DeployService _object = null;
        try {
          _object =  (com.sap.engine.services.deploy.DeployService)_local;
        } catch (java.lang.ClassCastException cce) {
          // Both arguments go in directly, and the classes below select the String[] overload of
          // makeReferences rather than the ReferenceObject[] one.
          Object[] objArray =  {
            deploymentDescription,
            jARNames,
          };
          Class[] clasArray =  {
            java.lang.String.class,
            java.lang.String[].class,
          };
          try {
            // Any value the reflective call returns is discarded because the operation is void.
            p4_invokeReflect(_local, "makeReferences", objArray, clasArray);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable targetException = (Throwable)p4_replicate(ite.getTargetException());
            if (targetException instanceof RemoteException) {
              throw (RemoteException)targetException;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
        }
        // The direct call passes both arguments as they are and returns with no result.
        _object.makeReferences(deploymentDescription, jARNames);
        return;
      } catch (java.lang.RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(this.getClass() + " method <makeReferences>" + re.getMessage());
        throw re;
      } catch (java.rmi.RemoteException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(this.getClass() + " method<makeReferences>" + re.getMessage());
        throw (RemoteException)p4_replicate(re);
      }
    }

    Call call = null;
    try {
      try {
        // The optimized name is used only when peer info exists and reports supportOptimization.
        // For example, a null info, or info answering false, gives the plain makeReferences call.
        if ((this.p4_getInfo() == null) || (!this.p4_getInfo().supportOptimization())) {
          call = p4_newCall("makeReferences(java.lang.String,java.lang.String[])");
        } else {
          // The optimized operation uses the same signature with a 2_p4_ prefix and is opened
          // through the two-argument p4_newCall with false.
          call = this.p4_newCall("2_p4_makeReferences(java.lang.String,java.lang.String[])", false);
        }

        P4ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(deploymentDescription);
        outStream.writeObject(jARNames);
        p4_invoke(call);
        // The stream fetched matches the kind of call opened above: getResultStream for the plain
        // name, getDataResultStream for the optimized one. Neither is read.
        DataOptInputStream allResultStreams = null;
        P4ObjectInput result = null;
        // void method: the result stream carries no value
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization())) {
          result = call.getResultStream();
        } else {
          allResultStreams = call.getDataResultStream();
        }
      } catch (NoSuchOperationException e) {
        // the optimized operation is not known on the other side: repeat as a plain call
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization())) {
          // If the plain name was already in use, there is nothing to fall back to, so the
          // NoSuchOperationException goes on to the outer handlers.
          throw e;
        }
        // The retry opens a new call under the plain name, writes both arguments again in the same
        // order, invokes it and fetches the plain result stream.
        call = p4_newCall("makeReferences(java.lang.String,java.lang.String[])");
        P4ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(deploymentDescription);
        outStream.writeObject(jARNames);
        p4_invoke(call);
        P4ObjectInput result = null;
        result = call.getResultStream();
      }
    } catch (java.rmi.RemoteException re) {
      // Caught ahead of Exception, so RemoteException is never wrapped.
      throw re;
    } catch (java.lang.Exception e) {
      P4Logger.getLocation().debugT(this.getClass() + "method <makeReferences> " + e.getMessage());
      if (RuntimeException.class.isAssignableFrom(e.getClass())) {
        throw (RuntimeException)e;
      } else {
        // Checked exceptions other than RemoteException are wrapped so the method's throws clause
        // stays RemoteException only.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
      }
    } finally {
      // p4_done receives whichever call the variable holds when the remote route ends.
      p4_done(call);
    }
  }

  /**
   * Second makeReferences overload. On the local route the ReferenceObject array is replicated and
   * narrowed, while the application name passes unchanged.
   */
  public void makeReferences(String application, ReferenceObject[] references) throws java.rmi.RemoteException{
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote _local = p4remote.delegate();
      try {
        DeployService _object = null;
        ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
        ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
        try {
          _object =  (com.sap.engine.services.deploy.DeployService)_local;
        } catch (ClassCastException cce) {
          ReplicateOutputStream replicateOutput1 = p4_getReplicateOutput();
          ReplicateInputStream replicateInput1 = p4_getReplicateInput(replicateOutput1);
          Object[] objArray =  {
            application,
            p4_replicateWithStreams(replicateInput1, replicateOutput1, references),
          };
          // The parameter class for the array comes through the same stream pair as the references
          // value. It selects this overload over the String[] one.
          Class[] clasArray =  {
            java.lang.String.class,
            (java.lang.Class)(p4_replicateWithStreams(replicateInput1, replicateOutput1, com.sap.engine.services.deploy.ReferenceObject[].class)),
          };
          try {
            p4_invokeReflect(_local, "makeReferences", objArray, clasArray);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable targetException = (Throwable)p4_replicate(ite.getTargetException());
            if (targetException instanceof RemoteException) {
              throw (RemoteException)targetException;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
        }
        // Direct call with references narrowed back to ReferenceObject[] after replication through
        // the first stream pair.
        _object.makeReferences(application, (com.sap.engine.services.deploy.ReferenceObject[])(P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateInput, replicateOutput, references),com.sap.engine.services.deploy.ReferenceObject[].class)));
        return;
      } catch (java.lang.RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(this.getClass() + " method <makeReferences>" + re.getMessage());
        throw re;
      } catch (java.rmi.RemoteException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(this.getClass() + " method<makeReferences>" + re.getMessage());
        throw (RemoteException)p4_replicate(re);
      }
    }

    Call call = null;
    try {
      try {
        // Uses the same optimization test as the String[] overload; only the signature strings
        // differ.
        if ((this.p4_getInfo() == null) || (!this.p4_getInfo().supportOptimization())) {
          call = p4_newCall("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        } else {
          call = this.p4_newCall("2_p4_makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
        }

        P4ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(application);
        outStream.writeObject(references);
        p4_invoke(call);
        DataOptInputStream allResultStreams = null;
        P4ObjectInput result = null;
        // void method: the result stream carries no value
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization())) {
          result = call.getResultStream();
        } else {
          allResultStreams = call.getDataResultStream();
        }
      } catch (NoSuchOperationException e) {
        // the optimized operation is not known on the other side: repeat as a plain call
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization())) {
          throw e;
        }
        // Falls back to the plain signature when the optimized one was not recognised, writing
        // application and references again.
        call = p4_newCall("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        P4ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(application);
        outStream.writeObject(references);
        p4_invoke(call);
        P4ObjectInput result = null;
        result = call.getResultStream();
      }
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (java.lang.Exception e) {
      P4Logger.getLocation().debugT(this.getClass() + "method <makeReferences> " + e.getMessage());
      if (RuntimeException.class.isAssignableFrom(e.getClass())) {
        throw (RuntimeException)e;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
      }
    } finally {
      // Runs on every exit from the remote route, as in the other methods.
      p4_done(call);
    }
  }

}
