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
import java.util.Hashtable;

/**
 * Client-side proxy for DeployService. Each method calls the target in-process when the stub is
 * local. Otherwise it marshals the arguments into a numbered P4 call and reads the reply.
 */
public class DeployService_Stub extends StubImpl implements DeployService {

	/**
	 * These fields cache Class objects. Each one is resolved by name the first time it is used and
	 * then reused.
	 */
	static Class class$java$lang$String;
	static Class class$java$lang$RuntimeException;
	static Class array$Ljava$lang$String;
	static Class array$Lcom$sap$engine$services$deploy$ReferenceObject;
	static Class class$java$util$Hashtable;

  public void removeReferences(java.lang.String arg0, java.lang.String arg1, com.sap.engine.services.deploy.ReferenceObject[] arg2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // The stub is marked local but has no target object, so the call fails as a missing remote
        // object instead of going over the wire.
        throw new NoSuchObjectException("");
      }
      Remote remoteObj = p4remote.delegate();

        try {
          com.sap.engine.services.deploy.DeployService remote = (com.sap.engine.services.deploy.DeployService) remoteObj;
          ReplicateOutputStream reOutput = p4_getReplicateOutput();
          ReplicateInputStream reInput = p4_getReplicateInput(reOutput);

          // Even in-process, the reference array is replicated through a paired output/input
          // stream before the call, so the callee gets its own copy and cannot change the caller's
          // array. Only arg2 is replicated; the two strings are passed as they are.
          remote.removeReferences(arg0, arg1, (ReferenceObject[]) broker.narrow(p4_replicateWithStreams(reInput, reOutput, arg2), array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject));
          return;
        } catch (ClassCastException ex) {
          ReplicateOutputStream reOutput = p4_getReplicateOutput();
          ReplicateInputStream reInput = p4_getReplicateInput(reOutput);

          Object[] params = new Object[]{arg0, arg1, p4_replicateWithStreams(reInput, reOutput, arg2)};
          // The third parameter type is also sent through the replicate streams, so the reflective
          // lookup uses the array class as seen on the callee's side. The two String entries must
          // stay in declaration order for the lookup to match.
          Class[] params_types = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, ((Class) p4_replicateWithStreams(reInput, reOutput, array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject))};
          try {
            p4_invokeReflect(remoteObj, "removeReferences", params, params_types);
            return;
          } catch (NoSuchMethodException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
          } catch (IllegalAccessException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
          } catch (InvocationTargetException e) {
            // The target's exception is replicated before it is rethrown, so the caller sees a
            // copy rather than the callee's own instance. Only RemoteException keeps its type;
            // anything else is wrapped with code p4_0026.
            Throwable cause = (Throwable) p4_replicate(e.getTargetException());
            if (cause instanceof RemoteException) {
              throw (RemoteException) cause;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          // A RemoteException raised in-process is replicated too, matching how the exception
          // would arrive on the remote path.
          throw (RemoteException) p4_replicate(ex);
        }
    }
      Call call = null;
      try {
      // The number selects the remote method on the server. The write order below must match the
      // parameter order that method reads, or the server will misread the arguments.
      call = p4_newCall(44);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg0);
        out.writeObject(arg1);
        out.writeObject(arg2);
      p4_invoke(call);
        // The result stream is read even for a void method, because the server's reply, including
        // any exception it threw, comes back on this stream.
        call.getResultStream();
      } catch (RemoteException rme) {
        throw (RemoteException) rme;
            } catch (Exception tr) {
      // Runtime exceptions from the call pass through unchanged. Any other checked exception is
      // wrapped as a P4RuntimeException with code p4_0011.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
              throw (RuntimeException) tr;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
      // The call is always finished and its input stream released, whether the call succeeded or
      // failed, so the call's resources are not left held.
      p4_done(call);
      call.releaseInputStream();
            }
          }
  public void removeReferences(java.lang.String arg0, java.lang.String[] arg1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteObj = p4remote.delegate();

        try {
          com.sap.engine.services.deploy.DeployService remote = (com.sap.engine.services.deploy.DeployService) remoteObj;

          // String and String[] arguments are passed directly, with no replication.
          remote.removeReferences(arg0, arg1);
          return;
        } catch (ClassCastException ex) {

          Object[] params = new Object[]{arg0, arg1};
          Class[] params_types = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String};
          try {
            p4_invokeReflect(remoteObj, "removeReferences", params, params_types);
            return;
          } catch (NoSuchMethodException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
          } catch (IllegalAccessException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
          } catch (InvocationTargetException e) {
            Throwable cause = (Throwable) p4_replicate(e.getTargetException());
            if (cause instanceof RemoteException) {
              throw (RemoteException) cause;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(ex);
        }
    }
      Call call = null;
      try {
      // The number selects the remote method. arg0 and then arg1 must be written in parameter
      // order.
      call = p4_newCall(45);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg0);
        out.writeObject(arg1);
      p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException rme) {
        throw (RemoteException) rme;
            } catch (Exception tr) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
              throw (RuntimeException) tr;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
      p4_done(call);
      call.releaseInputStream();
            }
          }
  public void deployLanguageLib(java.lang.String arg0, java.lang.String[] arg1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteObj = p4remote.delegate();

        try {
          com.sap.engine.services.deploy.DeployService remote = (com.sap.engine.services.deploy.DeployService) remoteObj;

          remote.deployLanguageLib(arg0, arg1);
          return;
        } catch (ClassCastException ex) {

          Object[] params = new Object[]{arg0, arg1};
          Class[] params_types = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String};
          try {
            p4_invokeReflect(remoteObj, "deployLanguageLib", params, params_types);
            return;
          } catch (NoSuchMethodException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
          } catch (IllegalAccessException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
          } catch (InvocationTargetException e) {
            Throwable cause = (Throwable) p4_replicate(e.getTargetException());
            if (cause instanceof RemoteException) {
              throw (RemoteException) cause;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <deployLanguageLib>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <deployLanguageLib>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(ex);
        }
    }
      Call call = null;
      try {
      // The number selects the remote method. arg0 and then arg1 must be written in parameter
      // order.
      call = p4_newCall(46);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg0);
        out.writeObject(arg1);
      p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException rme) {
        throw (RemoteException) rme;
            } catch (Exception tr) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
              throw (RuntimeException) tr;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
      p4_done(call);
      call.releaseInputStream();
            }
          }
  public java.lang.String[] getSupports() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteObj = p4remote.delegate();

        try {
          com.sap.engine.services.deploy.DeployService remote = (com.sap.engine.services.deploy.DeployService) remoteObj;

          return remote.getSupports();
        } catch (ClassCastException ex) {

          // There are no parameters, so the reflective lookup uses empty argument and type arrays.
          Object[] params = new Object[]{};
          Class[] params_types = new Class[]{};
          try {
            // The reflective result is replicated and narrowed to String[], so an array built by
            // another class loader is still returned as this loader's type.
            return (String[]) broker.narrow(p4_replicate(p4_invokeReflect(remoteObj, "getSupports", params, params_types)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          } catch (NoSuchMethodException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
          } catch (IllegalAccessException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
          } catch (InvocationTargetException e) {
            Throwable cause = (Throwable) p4_replicate(e.getTargetException());
            if (cause instanceof RemoteException) {
              throw (RemoteException) cause;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <getSupports>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <getSupports>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(ex);
        }
    }
      Call call = null;
      try {
      // The number selects the remote method on the server.
      call = p4_newCall(47);
        // There are no arguments, but the output stream is still obtained before invoking, as on
        // every call.
        call.getOutputStream();
      p4_invoke(call);
        P4ObjectInput pin = call.getResultStream();
        Object retVal = pin.readObject();
            try {
                    // The plain cast covers the usual case. If it fails, narrow converts a value
                    // whose type comes from another loader.
                    return (java.lang.String[]) retVal;
                  } catch (ClassCastException clce) {
              return (String[]) broker.narrow(retVal, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
                  }
                } catch (RemoteException rme) {
                  throw (RemoteException) rme;
              } catch (Exception tr) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
                  throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                } finally {
        p4_done(call);
        call.releaseInputStream();
                }
              }
  public java.util.Hashtable getServerLibraries() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteObj = p4remote.delegate();

        try {
          com.sap.engine.services.deploy.DeployService remote = (com.sap.engine.services.deploy.DeployService) remoteObj;

          // Unlike getSupports, the direct local path also replicates its result. The caller gets
          // a copy of the table and never shares the server's own instance.
          return (Hashtable) broker.narrow(p4_replicate(remote.getServerLibraries()), class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable);
        } catch (ClassCastException ex) {

          Object[] params = new Object[]{};
          Class[] params_types = new Class[]{};
          try {
            return (Hashtable) broker.narrow(p4_replicate(p4_invokeReflect(remoteObj, "getServerLibraries", params, params_types)), class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable);
          } catch (NoSuchMethodException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
          } catch (IllegalAccessException e) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
          } catch (InvocationTargetException e) {
            Throwable cause = (Throwable) p4_replicate(e.getTargetException());
            if (cause instanceof RemoteException) {
              throw (RemoteException) cause;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <getServerLibraries>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <getServerLibraries>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(ex);
        }
    }
      Call call = null;
      try {
      // The number selects the remote method; it must match the server's numbering.
      call = p4_newCall(48);
        call.getOutputStream();
      p4_invoke(call);
        P4ObjectInput pin = call.getResultStream();
        Object retVal = pin.readObject();
            try {
                    return (java.util.Hashtable) retVal;
                  } catch (ClassCastException clce) {
              // This is reached only when the deserialized table is not a java.util.Hashtable
              // visible to this loader.
              return (Hashtable) broker.narrow(retVal, class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable);
                  }
                } catch (RemoteException rme) {
                  throw (RemoteException) rme;
              } catch (Exception tr) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
                  throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                } finally {
        p4_done(call);
        call.releaseInputStream();
                }
              }
}
