package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Client stub for DeployService. When the target lives in the same process (isLocal), each method
 * calls the delegate directly. Otherwise it sends the arguments as a numbered P4 call. Each
 * overload repeats the same local and remote pattern. Only the operation number and the argument
 * handling differ.
 */
public class DeployService_Stub extends StubImpl
  implements DeployService {
  /**
   * Class objects are looked up lazily on first use and cached here. Every use checks for null
   * first. If two threads race on first use, both assign the same Class, so the cache stays
   * consistent.
   */
  static Class class$java$lang$String;
  static Class class$java$lang$RuntimeException;
  static Class class$java$util$Properties;
  static Class array$Ljava$lang$String;
  static Class array$Lcom$sap$engine$services$deploy$ReferenceObject;

  public void makeReferences(String p0, Properties p1) throws RemoteException {
    if (isLocal) {
      // A local stub with no remote object has nothing to delegate to. This is reported as a
      // missing remote object before any argument is touched.
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote theServer = (Remote) p4remote.delegate();

      try {
        DeployService theInterface = (DeployService) theServer;
        // A fresh output/input pair is taken for this call. The input is bound to this output, so
        // the two must be used together.
        ReplicateOutputStream lclOut = (ReplicateOutputStream) p4_getReplicateOutput();
        ReplicateInputStream lclIn = (ReplicateInputStream) p4_getReplicateInput(lclOut);
        // The Properties argument goes through the replicate stream pair before the call, and is
        // narrowed back to Properties. The delegate therefore receives what the replication
        // produces rather than the caller's reference. The String argument is passed as is.
        theInterface.makeReferences(p0, (Properties) broker.narrow(p4_replicateWithStreams(lclIn, lclOut, p1), class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties));
        return;
      } catch (ClassCastException ex) {
        // The delegate is not visible as DeployService here; call it by reflection instead
        ReplicateOutputStream lclOut = (ReplicateOutputStream) p4_getReplicateOutput();
        ReplicateInputStream lclIn = (ReplicateInputStream) p4_getReplicateInput(lclOut);
        Object[] lclOperands = new Object[]{ p0, p4_replicateWithStreams(lclIn, lclOut, p1) };
        // The Properties Class is replicated with the same stream pair as the argument. This keeps
        // the parameter type and the operand resolved in one stream context, so the reflective
        // lookup matches the replicated value.
        Class[] lclParameterTypes = new Class[]{ class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, (Class) p4_replicateWithStreams(lclIn, lclOut, class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties) };
        try {
          p4_invokeReflect(theServer, "makeReferences", lclOperands, lclParameterTypes);
          return;
        } catch (NoSuchMethodException exx) {
          // The delegate has no makeReferences(String, Properties) reachable by reflection. This
          // is reported as P4 error p4_0022.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", exx);
        } catch (IllegalAccessException exx) {
          // The method exists but is not accessible. This is reported as p4_0024.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", exx);
        } catch (InvocationTargetException exx) {
          // The exception thrown by the delegate is unwrapped from the reflection wrapper and
          // replicated before it is examined. A RemoteException is rethrown unchanged. Anything
          // else is wrapped as a P4RuntimeException with code p4_0026.
          Throwable exe = (Throwable) p4_replicate(exx.getTargetException());

          if (exe instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) exe);
          } else {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", exe);
          }
        }
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ((RemoteException) p4_replicate(ex));
      }
    } else {
      Call call = null;

      try {
        // Operation number 39 selects this overload on the call. Each overload uses its own number
        // (39 to 43), so the numbers must stay distinct and stable.
        call = p4_newCall(39);
        P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
        // Arguments are written in parameter order, one writeObject per parameter.
        out.writeObject(p0);
        out.writeObject(p1);
        p4_invoke(call);

        // The result stream is fetched even though the method returns nothing. Its content is
        // discarded.
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        // Unchecked exceptions are rethrown as they are. Any other checked exception is wrapped as
        // a P4RuntimeException with code p4_0011, so the method throws only RemoteException or
        // unchecked exceptions.
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }

        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  public void makeReferences(String p0, String[] p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote theServer = (Remote) p4remote.delegate();

      try {
        DeployService theInterface = (DeployService) theServer;
        // The String[] argument is handed to the delegate directly. Unlike the Properties and
        // ReferenceObject[] overloads, it is not sent through the replicate streams.
        theInterface.makeReferences(p0, (String[]) p1);
        return;
      } catch (ClassCastException ex) {
        Object[] lclOperands = new Object[]{ p0, p1 };
        // The parameter types are String and String[], resolved from the cached Class objects
        // without replication, matching the unreplicated operands.
        Class[] lclParameterTypes = new Class[]{ class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String };
        try {
          p4_invokeReflect(theServer, "makeReferences", lclOperands, lclParameterTypes);
          return;
        } catch (NoSuchMethodException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", exx);
        } catch (IllegalAccessException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", exx);
        } catch (InvocationTargetException exx) {
          Throwable exe = (Throwable) p4_replicate(exx.getTargetException());

          if (exe instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) exe);
          } else {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", exe);
          }
        }
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ((RemoteException) p4_replicate(ex));
      }
    } else {
      Call call = null;

      try {
        // Operation number 40 identifies makeReferences(String, String[]).
        call = p4_newCall(40);
        P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
        out.writeObject(p0);
        out.writeObject(p1);
        p4_invoke(call);

        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }

        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  public void makeReferences(String p0, ReferenceObject[] p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote theServer = (Remote) p4remote.delegate();

      try {
        DeployService theInterface = (DeployService) theServer;
        ReplicateOutputStream lclOut = (ReplicateOutputStream) p4_getReplicateOutput();
        ReplicateInputStream lclIn = (ReplicateInputStream) p4_getReplicateInput(lclOut);
        // The ReferenceObject[] argument is replicated and narrowed back to the array type. The
        // delegate therefore gets the replicated array, not the caller's reference.
        theInterface.makeReferences(p0, (ReferenceObject[]) broker.narrow(p4_replicateWithStreams(lclIn, lclOut, p1), array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject));
        return;
      } catch (ClassCastException ex) {
        ReplicateOutputStream lclOut = (ReplicateOutputStream) p4_getReplicateOutput();
        ReplicateInputStream lclIn = (ReplicateInputStream) p4_getReplicateInput(lclOut);
        Object[] lclOperands = new Object[]{ p0, p4_replicateWithStreams(lclIn, lclOut, p1) };
        // The array Class is replicated with the same stream pair as the operand, so the
        // reflective lookup matches the replicated array's type.
        Class[] lclParameterTypes = new Class[]{ class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, (Class) p4_replicateWithStreams(lclIn, lclOut, array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject) };
        try {
          p4_invokeReflect(theServer, "makeReferences", lclOperands, lclParameterTypes);
          return;
        } catch (NoSuchMethodException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", exx);
        } catch (IllegalAccessException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", exx);
        } catch (InvocationTargetException exx) {
          Throwable exe = (Throwable) p4_replicate(exx.getTargetException());

          if (exe instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) exe);
          } else {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", exe);
          }
        }
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ((RemoteException) p4_replicate(ex));
      }
    } else {
      Call call = null;

      try {
        // Operation number 41 identifies makeReferences(String, ReferenceObject[]).
        call = p4_newCall(41);
        P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
        out.writeObject(p0);
        out.writeObject(p1);
        p4_invoke(call);

        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }

        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  public void makeReferences(String p0, String p1, ReferenceObject[] p2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote theServer = (Remote) p4remote.delegate();

      try {
        DeployService theInterface = (DeployService) theServer;
        ReplicateOutputStream lclOut = (ReplicateOutputStream) p4_getReplicateOutput();
        ReplicateInputStream lclIn = (ReplicateInputStream) p4_getReplicateInput(lclOut);
        // Only the ReferenceObject[] argument is replicated. The two String arguments are passed
        // directly.
        theInterface.makeReferences(p0, p1, (ReferenceObject[]) broker.narrow(p4_replicateWithStreams(lclIn, lclOut, p2), array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject));
        return;
      } catch (ClassCastException ex) {
        ReplicateOutputStream lclOut = (ReplicateOutputStream) p4_getReplicateOutput();
        ReplicateInputStream lclIn = (ReplicateInputStream) p4_getReplicateInput(lclOut);
        Object[] lclOperands = new Object[]{ p0, p1, p4_replicateWithStreams(lclIn, lclOut, p2) };
        // The parameter types must be String, String, ReferenceObject[], in the same order as the
        // operands. A mismatch makes the lookup fail with p4_0022.
        Class[] lclParameterTypes = new Class[]{ class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, (Class) p4_replicateWithStreams(lclIn, lclOut, array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject) };
        try {
          p4_invokeReflect(theServer, "makeReferences", lclOperands, lclParameterTypes);
          return;
        } catch (NoSuchMethodException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", exx);
        } catch (IllegalAccessException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", exx);
        } catch (InvocationTargetException exx) {
          Throwable exe = (Throwable) p4_replicate(exx.getTargetException());

          if (exe instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) exe);
          } else {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", exe);
          }
        }
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ((RemoteException) p4_replicate(ex));
      }
    } else {
      Call call = null;

      try {
        // Operation number 42 identifies makeReferences(String, String, ReferenceObject[]).
        call = p4_newCall(42);
        P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
        out.writeObject(p0);
        out.writeObject(p1);
        // The third argument is written last, matching the parameter order.
        out.writeObject(p2);
        p4_invoke(call);

        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }

        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  public void removeReferences(String p0, ReferenceObject[] p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote theServer = (Remote) p4remote.delegate();

      try {
        DeployService theInterface = (DeployService) theServer;
        ReplicateOutputStream lclOut = (ReplicateOutputStream) p4_getReplicateOutput();
        ReplicateInputStream lclIn = (ReplicateInputStream) p4_getReplicateInput(lclOut);
        // The ReferenceObject[] argument is replicated and narrowed exactly as in the
        // makeReferences overloads.
        theInterface.removeReferences(p0, (ReferenceObject[]) broker.narrow(p4_replicateWithStreams(lclIn, lclOut, p1), array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject));
        return;
      } catch (ClassCastException ex) {
        ReplicateOutputStream lclOut = (ReplicateOutputStream) p4_getReplicateOutput();
        ReplicateInputStream lclIn = (ReplicateInputStream) p4_getReplicateInput(lclOut);
        Object[] lclOperands = new Object[]{ p0, p4_replicateWithStreams(lclIn, lclOut, p1) };
        Class[] lclParameterTypes = new Class[]{ class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, (Class) p4_replicateWithStreams(lclIn, lclOut, array$Lcom$sap$engine$services$deploy$ReferenceObject == null ? (array$Lcom$sap$engine$services$deploy$ReferenceObject = class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : array$Lcom$sap$engine$services$deploy$ReferenceObject) };
        try {
          // The method is looked up by the name removeReferences, so the string must match the
          // interface method.
          p4_invokeReflect(theServer, "removeReferences", lclOperands, lclParameterTypes);
          return;
        } catch (NoSuchMethodException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", exx);
        } catch (IllegalAccessException exx) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", exx);
        } catch (InvocationTargetException exx) {
          Throwable exe = (Throwable) p4_replicate(exx.getTargetException());

          if (exe instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) exe);
          } else {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", exe);
          }
        }
      } catch (RuntimeException ex) {
        // The log text names removeReferences, so failures can be told apart from makeReferences
        // in the debug log.
        broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ((RemoteException) p4_replicate(ex));
      }
    } else {
      Call call = null;

      try {
        // Operation number 43 identifies removeReferences(String, ReferenceObject[]).
        call = p4_newCall(43);
        P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
        out.writeObject(p0);
        out.writeObject(p1);
        p4_invoke(call);

        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }

        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

}
