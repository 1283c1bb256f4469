/*
 * Client-side P4 stub for DeployServiceExt that forwards deploy and four makeReferences overloads
 * either to an object in the same process or over a P4 call. Every method first checks the
 * inherited isLocal flag. The local path takes the delegate from p4remote and casts it to the
 * interface, or invokes the method by reflection when the cast fails. On that path, Properties and
 * ReferenceObject[] arguments and any thrown RemoteException are replicated before they cross
 * over. The remote path opens a Call named after the Java method signature, writes the arguments
 * in parameter order, invokes it and hands the call to p4_done in a finally block. The
 * makeReferences overloads first try an optimized operation name when the peer info allows it and
 * fall back to the plain name on NoSuchOperationException.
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
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * P4 stub for the deploy service. Calls go straight to the local object when it
 * lives in the same process, and over a P4 call otherwise.
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt {

  /**
   * The result comes from one of three places. On the local direct path it is whatever the
   * target's deploy returns, with no replication. On the reflective path it is a replicated copy
   * narrowed to String[]. On the remote path it is the single object read from the result stream.
   */
  public String[] deploy(String name, String[] values, Properties props) throws RemoteException {
    if (isLocal) {
      // A local stub with no bound remote object has nothing to delegate to, so it fails with
      // NoSuchObjectException before any replicate stream is created.
      if (p4remote == null) throw new NoSuchObjectException("");
      // remote is the object behind p4remote; the cast below decides whether it is called through
      // the interface or by reflection.
      Remote remote = p4remote.delegate();
      try {
        DeployServiceExt remoteInterface = null;
        { ReplicateOutputStream out1 = p4_getReplicateOutput();
          // out1 and inn1 are a linked replicate pair created before the cast. Only the direct
          // path uses them, to copy props for the call below.
          ReplicateInputStream inn1 = p4_getReplicateInput(out1);
          try {
            // Only this cast is guarded. A ClassCastException thrown later by the target itself
            // does not switch to reflection; it reaches the RuntimeException handler below.
            remoteInterface = (DeployServiceExt) remote;
          } catch (java.lang.ClassCastException rex) {
            // The local object does not implement the interface here; call it by reflection.
            ReplicateOutputStream outt = p4_getReplicateOutput();
            // The reflective path gets a fresh stream pair of its own, separate from out1 and
            // inn1.
            ReplicateInputStream inn = p4_getReplicateInput(outt);
            // name and values go to the target as given; only props is copied through the streams.
            Object[] params = {name, values, p4_replicateWithStreams(inn, outt, props)};
            // The Properties class is passed through the same streams as the props value, so the
            // type used for the method lookup comes from the same replication as the argument.
            Class[] types = {String.class, String[].class, (Class) p4_replicateWithStreams(inn, outt, Properties.class)};
            try {
              // The target's return value is replicated back, then narrowed by the broker to
              // String[] before the cast.
              return (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "deploy", params, types)), String[].class);
            } catch (java.lang.NoSuchMethodException nsme) {
              // Reflection failures become broker exceptions with fixed codes: p4_0022 when no
              // matching method is found, p4_0024 when it cannot be accessed.
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (java.lang.IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              // The target's own exception is unwrapped from InvocationTargetException and
              // replicated. A RemoteException keeps its type; anything else is wrapped under
              // p4_0026.
              Throwable exc = (Throwable) p4_replicate(ite.getTargetException());
              if (exc instanceof RemoteException) throw (RemoteException) exc;
              else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
            }
          }
          // Direct path: props is replicated through out1 and inn1 and narrowed back to Properties
          // before the target is called.
          return remoteInterface.deploy(name, values, (Properties) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, props), Properties.class));
        }
      } catch (RuntimeException rex) {
        // Runtime exceptions from either local path are logged with the method name and rethrown
        // unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "deploy" + ">");
        P4Logger.getLocation().debugT(getClass() + " method <" + "deploy" + ">" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "deploy" + ">");
        P4Logger.getLocation().debugT(getClass() + " method<" + "deploy" + ">" + ex.getMessage());
        // A RemoteException is logged and replicated before it reaches the caller. This includes
        // one already replicated in the reflective handler.
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      // call stays null until p4_newCall returns; the finally block passes whatever it holds to
      // p4_done.
      Call call = null;
      try {
        try {
          // The operation name is the Java signature with fully qualified parameter types and must
          // match the order of the writes below. Unlike the makeReferences overloads, deploy has
          // no optimized name and no fallback.
          call = p4_newCall("deploy(java.lang.String,java.lang.String[],java.util.Properties)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeObject(values);
          out.writeObject(props);
          // The result stream is read only after p4_invoke has sent the three arguments.
          p4_invoke(call);
          P4ObjectInput in = null;
          { in = call.getResultStream();
            String[] result = null;
            Object obj = in.readObject();
            try {
              // The object is cast first. Only if that cast fails is it narrowed by the broker to
              // String[] and cast again.
              result = (String[]) obj;
            } catch (ClassCastException ex) {
              result = (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
            }
            return result;
          }
        } catch (RemoteException ex) {
          // RemoteExceptions from the call pass through without logging.
          throw ex;
        } catch (Exception tr) {
          // Other exceptions are logged. Runtime ones are rethrown as they are, and checked ones
          // are wrapped by the broker under p4_0011.
          P4Logger.getLocation().debugT(getClass() + "method <" + "deploy" + "> " + tr.getMessage());
          if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException) tr;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
          }
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Both arguments are a String and a String[], and this overload creates no replicate streams on
   * its local path. The caller's values reach the target on both the direct and the reflective
   * route.
   */
  public void makeReferences(String name, String[] referenceNames) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DeployServiceExt remoteInterface = null;
        try {
          remoteInterface = (DeployServiceExt) remote;
        } catch (java.lang.ClassCastException rex) {
          // The local object does not implement the interface here; call it by reflection.
          Object[] params = {name, referenceNames};
          // The lookup uses the plain String and String[] classes, with no replication of types or
          // values.
          Class[] types = {String.class, String[].class};
          try {
            // The reflective call's return value is discarded, since the operation returns
            // nothing.
            p4_invokeReflect(remote, "makeReferences", params, types);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable exc = (Throwable) p4_replicate(ite.getTargetException());
            if (exc instanceof RemoteException) throw (RemoteException) exc;
            else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
          }
        }
        // Direct call on the delegate with the caller's own arguments.
        remoteInterface.makeReferences(name, referenceNames);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "makeReferences" + ">");
        P4Logger.getLocation().debugT(getClass() + " method <" + "makeReferences" + ">" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "makeReferences" + ">");
        P4Logger.getLocation().debugT(getClass() + " method<" + "makeReferences" + ">" + ex.getMessage());
        // The exception is replicated before being thrown, so the caller gets a copy, not the
        // target's instance.
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          // With a non-null peer info that reports optimization support, the call uses the
          // prefixed name 2_p4_makeReferences(java.lang.String,java.lang.String[]); otherwise it
          // uses makeReferences(java.lang.String,java.lang.String[]).
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("2_p4_" + "makeReferences" + "(java.lang.String,java.lang.String[])", false);
          } else {
            call = p4_newCall("makeReferences(java.lang.String,java.lang.String[])");
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeObject(referenceNames);
          // Nothing is read back for this void operation. The kind of result stream fetched
          // follows the same optimization check as the call name.
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          { if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              din = call.getDataResultStream();
            } else {
              in = call.getResultStream();
            }
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // The peer does not know the optimized operation; retry with the plain one.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // A retry happens only when the optimized name was chosen. The peer rejects
            // 2_p4_makeReferences(...) with NoSuchOperationException, so a new call named
            // makeReferences(java.lang.String,java.lang.String[]) is built and the arguments are
            // written again in the same order.
            call = p4_newCall("makeReferences(java.lang.String,java.lang.String[])");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeObject(referenceNames);
            p4_invoke(call);
            P4ObjectInput in = null;
            { in = call.getResultStream();
            }
          } else {
            // If the plain name was already in use, the exception goes on to the outer handlers
            // below.
            throw notSupportedOptimizations;
          }
        }
      } catch (RemoteException ex) {
        // Remote failures, from either the first call or the retry, reach the caller unchanged.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <" + "makeReferences" + "> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          // Checked exceptions other than RemoteException are logged above and then wrapped under
          // p4_0011.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // p4_done receives the call held at this point, which after a fallback is the retry call.
        p4_done(call);
      }
    }
  }

  /**
   * Same flow as the String[] overload, except the ReferenceObject[] argument is replicated on the
   * local path and narrowed back before the delegate sees it.
   */
  public void makeReferences(String name, ReferenceObject[] references) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DeployServiceExt remoteInterface = null;
        { ReplicateOutputStream out1 = p4_getReplicateOutput();
          // The direct-path stream pair is created before the cast and used only for the call
          // after it.
          ReplicateInputStream inn1 = p4_getReplicateInput(out1);
          try {
            remoteInterface = (DeployServiceExt) remote;
          } catch (java.lang.ClassCastException rex) {
            // The local object does not implement the interface here; call it by reflection.
            ReplicateOutputStream outt = p4_getReplicateOutput();
            ReplicateInputStream inn = p4_getReplicateInput(outt);
            // name passes unchanged; only references is copied through the reflective stream pair.
            Object[] params = {name, p4_replicateWithStreams(inn, outt, references)};
            // ReferenceObject[].class goes through the same streams as the array, so the lookup
            // type and the passed value come from one replication.
            Class[] types = {String.class, (Class) p4_replicateWithStreams(inn, outt, ReferenceObject[].class)};
            try {
              p4_invokeReflect(remote, "makeReferences", params, types);
              return;
            } catch (java.lang.NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (java.lang.IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              Throwable exc = (Throwable) p4_replicate(ite.getTargetException());
              if (exc instanceof RemoteException) throw (RemoteException) exc;
              else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
            }
          }
          // The replicated array is narrowed to ReferenceObject[]; the target receives the copy,
          // not the caller's array.
          remoteInterface.makeReferences(name, (ReferenceObject[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, references), ReferenceObject[].class));
          return;
        }
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "makeReferences" + ">");
        P4Logger.getLocation().debugT(getClass() + " method <" + "makeReferences" + ">" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "makeReferences" + ">");
        P4Logger.getLocation().debugT(getClass() + " method<" + "makeReferences" + ">" + ex.getMessage());
        // A RemoteException from the direct call or the reflective handler is logged and
        // replicated once more here.
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The optimized name carries the same fully qualified signature as the plain one; both
            // must stay in step with the two writes below.
            call = p4_newCall("2_p4_" + "makeReferences" + "(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
          } else {
            call = p4_newCall("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeObject(references);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          { if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // The result stream is fetched but not read, matching the optimization choice made
              // for the call name.
              din = call.getDataResultStream();
            } else {
              in = call.getResultStream();
            }
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // The peer does not know the optimized operation; retry with the plain one.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Fallback rebuilds the whole call under the plain name and rewrites name and
            // references, since the first call's output cannot be reused.
            call = p4_newCall("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeObject(references);
            p4_invoke(call);
            P4ObjectInput in = null;
            { in = call.getResultStream();
            }
          } else {
            // Without optimization the plain name itself was rejected, so there is nothing to fall
            // back to.
            throw notSupportedOptimizations;
          }
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <" + "makeReferences" + "> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          // Non-runtime, non-remote failures, including a rethrown NoSuchOperationException if it
          // is checked, end up wrapped under p4_0011.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Three-argument overload: the two Strings are passed as they are and only the ReferenceObject[]
   * is replicated locally. Remotely, the three values are written in declared order.
   */
  public void makeReferences(String name, String otherName, ReferenceObject[] references) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DeployServiceExt remoteInterface = null;
        { ReplicateOutputStream out1 = p4_getReplicateOutput();
          ReplicateInputStream inn1 = p4_getReplicateInput(out1);
          try {
            remoteInterface = (DeployServiceExt) remote;
          } catch (java.lang.ClassCastException rex) {
            // The local object does not implement the interface here; call it by reflection.
            ReplicateOutputStream outt = p4_getReplicateOutput();
            ReplicateInputStream inn = p4_getReplicateInput(outt);
            // name and otherName pass unchanged; only references goes through the reflective
            // streams.
            Object[] params = {name, otherName, p4_replicateWithStreams(inn, outt, references)};
            // The types array must list String twice before the replicated array class, mirroring
            // the parameter order of the target method.
            Class[] types = {String.class, String.class, (Class) p4_replicateWithStreams(inn, outt, ReferenceObject[].class)};
            try {
              p4_invokeReflect(remote, "makeReferences", params, types);
              return;
            } catch (java.lang.NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (java.lang.IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              Throwable exc = (Throwable) p4_replicate(ite.getTargetException());
              if (exc instanceof RemoteException) throw (RemoteException) exc;
              else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
            }
          }
          // The target receives a replicated, narrowed copy of references together with the
          // caller's two Strings.
          remoteInterface.makeReferences(name, otherName, (ReferenceObject[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, references), ReferenceObject[].class));
          return;
        }
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "makeReferences" + ">");
        P4Logger.getLocation().debugT(getClass() + " method <" + "makeReferences" + ">" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "makeReferences" + ">");
        P4Logger.getLocation().debugT(getClass() + " method<" + "makeReferences" + ">" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The peer decodes the arguments by this signature, so the three writes below must
            // follow its order: name, otherName, references.
            call = p4_newCall("2_p4_" + "makeReferences" + "(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
          } else {
            call = p4_newCall("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeObject(otherName);
          out.writeObject(references);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          { if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // As in the other overloads, the result stream kind depends on the optimization
              // check and nothing is read from it.
              din = call.getDataResultStream();
            } else {
              in = call.getResultStream();
            }
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // The peer does not know the optimized operation; retry with the plain one.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The retry repeats all three writes under the plain name after the optimized one is
            // rejected.
            call = p4_newCall("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeObject(otherName);
            out.writeObject(references);
            p4_invoke(call);
            P4ObjectInput in = null;
            { in = call.getResultStream();
            }
          } else {
            // With optimization off, the rejection of the plain name is passed on to the outer
            // handlers.
            throw notSupportedOptimizations;
          }
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <" + "makeReferences" + "> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // The call is handed to p4_done on success and on every exception path.
        p4_done(call);
      }
    }
  }

  /**
   * Properties overload: locally, props is replicated and narrowed back to Properties; remotely,
   * it is written after name. As with the other makeReferences overloads, the remote path uses an
   * optimized name with a plain-name fallback.
   */
  public void makeReferences(String name, Properties props) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DeployServiceExt remoteInterface = null;
        { ReplicateOutputStream out1 = p4_getReplicateOutput();
          ReplicateInputStream inn1 = p4_getReplicateInput(out1);
          try {
            remoteInterface = (DeployServiceExt) remote;
          } catch (java.lang.ClassCastException rex) {
            // The local object does not implement the interface here; call it by reflection.
            ReplicateOutputStream outt = p4_getReplicateOutput();
            ReplicateInputStream inn = p4_getReplicateInput(outt);
            // name passes unchanged; props is copied through the reflective stream pair.
            Object[] params = {name, p4_replicateWithStreams(inn, outt, props)};
            Class[] types = {String.class, (Class) p4_replicateWithStreams(inn, outt, Properties.class)};
            try {
              p4_invokeReflect(remote, "makeReferences", params, types);
              return;
            } catch (java.lang.NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (java.lang.IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              Throwable exc = (Throwable) p4_replicate(ite.getTargetException());
              if (exc instanceof RemoteException) throw (RemoteException) exc;
              else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
            }
          }
          // The delegate gets a narrowed Properties copy made through out1 and inn1, so changes it
          // makes do not reach the caller's object.
          remoteInterface.makeReferences(name, (Properties) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, props), Properties.class));
          return;
        }
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "makeReferences" + ">");
        P4Logger.getLocation().debugT(getClass() + " method <" + "makeReferences" + ">" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "makeReferences" + ">");
        P4Logger.getLocation().debugT(getClass() + " method<" + "makeReferences" + ">" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Example: with optimization, the call is
            // 2_p4_makeReferences(java.lang.String,java.util.Properties); with a null info or no
            // support, it is makeReferences(java.lang.String,java.util.Properties).
            call = p4_newCall("2_p4_" + "makeReferences" + "(java.lang.String,java.util.Properties)", false);
          } else {
            call = p4_newCall("makeReferences(java.lang.String,java.util.Properties)");
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeObject(props);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          { if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              din = call.getDataResultStream();
            } else {
              in = call.getResultStream();
            }
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // The peer does not know the optimized operation; retry with the plain one.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Fallback to the plain name, with name and props written again in the same order.
            call = p4_newCall("makeReferences(java.lang.String,java.util.Properties)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeObject(props);
            p4_invoke(call);
            P4ObjectInput in = null;
            { in = call.getResultStream();
            }
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <" + "makeReferences" + "> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // p4_done gets the last call assigned, so after a fallback it is the retry call.
        p4_done(call);
      }
    }
  }
}
