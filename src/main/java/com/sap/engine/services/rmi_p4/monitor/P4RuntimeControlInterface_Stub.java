/*
 * Client-side proxy for the P4 runtime control interface: each of the seven interface methods
 * either calls the target object in the same process or sends a numbered call to a remote one.
 * When the inherited isLocal flag is set, a method takes the target from p4remote.delegate() and
 * casts it to P4RuntimeControlInterface to call it directly; in most methods a failed cast falls
 * back to a reflective call by method name, and object arguments and results pass through the
 * replicate helpers. Otherwise it opens a call with p4_newCall using the method's position in
 * operations, invokes it and reads the typed result from the result stream, with p4_done and
 * releaseInputStream in a finally block. Checked failures that a method cannot declare are wrapped
 * by the broker into P4RuntimeException under a key such as p4_0011.
 */
package com.sap.engine.services.rmi_p4.monitor;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

/**
 * The fields isLocal, p4remote and broker and the p4_ helpers used below are inherited, not
 * declared here; every interface method reads isLocal first to choose between the in-process and
 * the remote path.
 */
public class P4RuntimeControlInterface_Stub extends StubImpl implements com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface {

  /**
   * Positions match the numbers passed to p4_newCall, so getRemoteMonitor sends 0 and
   * getP4ThreadUsageRate sends 6; reordering this array without changing those numbers would pair
   * each signature with a different call number.
   */
  private static final String[] operations = {
    "getRemoteMonitor()",
    "getExportedRemoteObjectsCount()",
    "getRequestCount()",
    "getErrorRequestCount()",
    "getEstablishedConnectionsCount()",
    "registerManagementListener(com.sap.engine.frame.state.ManagementListener)",
    "getP4ThreadUsageRate()"
  };
  // lazily resolved class objects
  static java.lang.Class monitorInterfaceClass;
  /**
   * Read by every catch (Exception) handler except the one in getP4ThreadUsageRate, to test
   * whether a failure is already unchecked and can be rethrown as it is.
   */
  static java.lang.Class runtimeExceptionClass;
  /**
   * Resolved on the first in-process registerManagementListener call; the remote path writes the
   * listener without needing it.
   */
  static java.lang.Class managementListenerClass;
  /**
   * Returns the shared static array itself, so a caller that writes into it changes the signatures
   * every instance reports.
   */
  public String[] p4_getOperations() {
    return operations;
  }
  /**
   * On both paths the value is passed to broker.narrow against the lazily resolved
   * P4MonitorInterface class before the cast; in-process results are first run through
   * p4_replicate.
   */
  public P4MonitorInterface getRemoteMonitor() throws java.rmi.RemoteException {
    // Stays null on the in-process path, which returns or throws in every branch before the call
    // block is reached.
    com.sap.engine.services.rmi_p4.Call call = null;
    if (isLocal) {
      if (p4remote == null){
        // Thrown before the try below, so a missing target is not logged by the handlers there.
        throw new NoSuchObjectException("");
      }
      // delegate() sits outside the try, so a NoSuchObjectException from it propagates unlogged,
      // which the declared RemoteException allows.
      java.rmi.Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface local = (com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface) remote;
        return (P4MonitorInterface) broker.narrow(
                  p4_replicate(local.getRemoteMonitor()), 
                  monitorInterfaceClass == null ? (monitorInterfaceClass = classForName("com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface")) : monitorInterfaceClass);
      } 
      catch (java.lang.ClassCastException cce) {
        // the delegate does not implement this interface here, so call it through reflection
        Object local_return = null;
        // Empty argument and type arrays make the reflective lookup select the no-argument method
        // by name.
        Object[] objs = new Object[ 0  ];
        Class[]  types = new Class[ 0  ];
        try {
          local_return = p4_invokeReflect(remote, "getRemoteMonitor", objs, types);
          return (P4MonitorInterface) broker.narrow(p4_replicate(local_return), 
                 monitorInterfaceClass == null ? (monitorInterfaceClass = classForName("com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface")) : monitorInterfaceClass);
        }
        catch (java.lang.NoSuchMethodException nsme) {
          // Reflective failures map to three broker keys: a missing method to p4_0022, denied
          // access to p4_0024 and an exception from the target to p4_0026; every method with a
          // reflective fallback uses these same keys.
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0022", nsme));
        }
        catch (java.lang.IllegalAccessException iae) {
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0024", iae));
        }
        catch (java.lang.reflect.InvocationTargetException ite)
        {
          // The target's exception is replicated before it is inspected; a RemoteException is
          // rethrown as declared, anything else is wrapped under p4_0026.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;

          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0026", target));
        }
      } 
      catch (RuntimeException ex) {
        // Only failures from the direct call reach this handler and the next; exceptions thrown
        // inside the reflective fallback leave without this logging, because Java does not pass an
        // exception thrown in one catch clause to a sibling catch.
        broker.log("P4 Call exception: Exception in execute <getRemoteMonitor>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } 
      catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getRemoteMonitor>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        // The exception is logged in its received form, but the caller gets the result of
        // p4_replicate.
        throw (RemoteException) p4_replicate(ex);
      } 
    } 
    try {
      // Remote path: call number 0 matches operations[0]; the output stream is requested even with
      // no argument to write, then the call is invoked and the answer read from the result stream.
      call = p4_newCall(0);
      call.getOutputStream();
      p4_invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput istream = call.getResultStream();
      Object ret = istream.readObject();
      com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface result;
      try {
        // A direct cast covers a result that already implements the interface; broker.narrow is
        // asked to convert it only when the cast fails.
        result = (com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface) ret;
      } 
      catch (java.lang.ClassCastException cce) {
        result = (com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface) 
             broker.narrow(ret, monitorInterfaceClass == null ? (monitorInterfaceClass = classForName("com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface")) : monitorInterfaceClass);
      }
      return result;
    } 
    catch (RemoteException ex) {
      // Caught ahead of the generic handler so declared remote failures reach the caller
      // unwrapped.
      throw ex;
    } 
    catch (Exception ex) {
      // RuntimeExceptions pass through unchanged; any other checked exception from the call or
      // from readObject becomes a P4RuntimeException under key p4_0011.
      throw ((java.lang.RuntimeException) ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass()) ? ex
          : (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex)));
    } 
    finally {
      // Runs on the normal return and on every exception from the call block above.
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Declares no checked exceptions, so every failure, including a missing target or a
   * RemoteException from the target, must leave as an unchecked exception.
   */
  public int getExportedRemoteObjectsCount() {
    com.sap.engine.services.rmi_p4.Call call = null;
    if (isLocal) {
      // A null target here and a NoSuchObjectException from delegate() below both become
      // P4RuntimeException under the same key p4_0020.
      if (p4remote == null)
        throw ((P4RuntimeException) broker.getException(1, "p4_0020", null));
      java.rmi.Remote remote = null;
      try {
        remote = p4remote.delegate();
      } 
      catch (java.rmi.NoSuchObjectException nso) {
        throw ((P4RuntimeException) broker.getException(1, "p4_0020", nso));
      }
      try {
        com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface local = (com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface) remote;
        return local.getExportedRemoteObjectsCount();
      } 
      catch (java.lang.ClassCastException cce) {
        Object local_return = null;
 
        Object[] objs = new Object[ 0  ];
        Class[]  types = new Class[ 0  ];
        try {
          // The reflective call returns its result boxed, so the int is taken back out of the
          // Integer.
          local_return = (Integer) p4_invokeReflect(remote, "getExportedRemoteObjectsCount", objs, types);
          return ((java.lang.Integer) local_return).intValue();
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0022", nsme));
        }
        catch (java.lang.IllegalAccessException iae) {
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0024", iae));
        }
        catch (java.lang.reflect.InvocationTargetException ite)
        {
          // Unlike the methods that declare RemoteException, no RemoteException case is split out:
          // every target exception is wrapped under p4_0026.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
 
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0026", target));
        }
      } 
      catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <getExportedRemoteObjectsCount>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } 
    } 
    try {
      // Operation 1, read back with readInt; since the method declares nothing checked, any
      // RemoteException from these steps is wrapped under p4_0011 by the handler below.
      call = p4_newCall(1);
      call.getOutputStream();
      p4_invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput istream = call.getResultStream();
      return istream.readInt();
    } 
    catch (Exception ex) {
      throw ((java.lang.RuntimeException) ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass()) ? ex
          : (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex)));
    } 
    finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Same two paths as getRemoteMonitor, but the long result is primitive, so the value itself is
   * neither narrowed nor replicated.
   */
  public long getRequestCount() throws java.rmi.RemoteException {
    com.sap.engine.services.rmi_p4.Call call = null;
    if (isLocal) {
      if (p4remote == null){
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface local = (com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface) remote;
        return local.getRequestCount();
      } 
      catch (java.lang.ClassCastException cce) {
        Object local_return = null;
 
        Object[] objs = new Object[ 0  ];
        Class[]  types = new Class[ 0  ];
        try {
          local_return = (Long) p4_invokeReflect(remote,
                "getRequestCount", objs, types);
          // The reflective result arrives as a Long and is unboxed to the declared long.
          return ((java.lang.Long) local_return).longValue();
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0022", nsme));
        }
        catch (java.lang.IllegalAccessException iae) {
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0024", iae));
        }
        catch (java.lang.reflect.InvocationTargetException ite)
        {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
 
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0026", target));
        }
      } 
      catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <getRequestCount>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } 
      catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getRequestCount>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        // As in getRemoteMonitor, the caller receives the result of p4_replicate, while the log
        // shows the exception as caught.
        throw (RemoteException) p4_replicate(ex);
      } 
    } 
    try {
      // Operation 2, read with readLong to match the declared long.
      call = p4_newCall(2);
      call.getOutputStream();
      p4_invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput istream = call.getResultStream();
      return istream.readLong();
    } 
    catch (RemoteException ex) {
      throw ex;
    } 
    catch (Exception ex) {
      throw ((java.lang.RuntimeException) ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass()) ? ex
          : (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex)));
    } 
    finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Follows getRequestCount step for step; only the method name and the operation number 3 differ.
   */
  public long getErrorRequestCount() throws java.rmi.RemoteException {
    com.sap.engine.services.rmi_p4.Call call = null;
    if (isLocal) {
      if (p4remote == null){
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface local = (com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface) remote;
        return local.getErrorRequestCount();
      } 
      catch (java.lang.ClassCastException cce) {
        Object local_return = null;
 
        Object[] objs = new Object[ 0  ];
        Class[]  types = new Class[ 0  ];
        try {
          local_return = (Long) p4_invokeReflect(remote,
                "getErrorRequestCount", objs, types);
          return ((java.lang.Long) local_return).longValue();
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0022", nsme));
        }
        catch (java.lang.IllegalAccessException iae) {
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0024", iae));
        }
        catch (java.lang.reflect.InvocationTargetException ite)
        {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
 
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0026", target));
        }
      } 
      catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <getErrorRequestCount>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } 
      catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getErrorRequestCount>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      } 
    } 
    try {
      // Operation 3, matching operations[3].
      call = p4_newCall(3);
      call.getOutputStream();
      p4_invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput istream = call.getResultStream();
      return istream.readLong();
    } 
    catch (RemoteException ex) {
      throw ex;
    } 
    catch (Exception ex) {
      throw ((java.lang.RuntimeException) ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass()) ? ex
          : (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex)));
    } 
    finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Follows getRequestCount step for step with operation number 4.
   */
  public long getEstablishedConnectionsCount() throws java.rmi.RemoteException {
    com.sap.engine.services.rmi_p4.Call call = null;
    if (isLocal) {
      if (p4remote == null){
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface local = (com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface) remote;
        return local.getEstablishedConnectionsCount();
      } 
      catch (java.lang.ClassCastException cce) {
        Object local_return = null;
 
        Object[] objs = new Object[ 0  ];
        Class[]  types = new Class[ 0  ];
        try {
          local_return = (Long) p4_invokeReflect(remote,
                "getEstablishedConnectionsCount", objs, types);
          return ((java.lang.Long) local_return).longValue();
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0022", nsme));
        }
        catch (java.lang.IllegalAccessException iae) {
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0024", iae));
        }
        catch (java.lang.reflect.InvocationTargetException ite)
        {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
 
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0026", target));
        }
      } 
      catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <getEstablishedConnectionsCount>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } 
      catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getEstablishedConnectionsCount>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      } 
    } 
    try {
      // Operation 4, matching operations[4].
      call = p4_newCall(4);
      call.getOutputStream();
      p4_invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput istream = call.getResultStream();
      return istream.readLong();
    } 
    catch (RemoteException ex) {
      throw ex;
    } 
    catch (Exception ex) {
      throw ((java.lang.RuntimeException) ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass()) ? ex
          : (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex)));
    } 
    finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * In-process, the listener is handed to the target after replication and narrowing; remotely, it
   * is written to the output stream. No checked exceptions are declared, so failures leave as
   * P4RuntimeException.
   */
  public void registerManagementListener(com.sap.engine.frame.state.ManagementListener p1) {
    com.sap.engine.services.rmi_p4.Call call = null;
    if (isLocal) {
      if (p4remote == null)
        throw ((P4RuntimeException) broker.getException(1, "p4_0020", null));
      java.rmi.Remote remote = null;
      try {
        remote = p4remote.delegate();
      } 
      catch (java.rmi.NoSuchObjectException nso) {
        throw ((P4RuntimeException) broker.getException(1, "p4_0020", nso));
      }
      try {
        com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface local = (com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface) remote;
        // The replicate streams are created as a linked pair, the input built from the output, and
        // p1 passes through that pair before being narrowed to ManagementListener.
        ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
        ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
        local.registerManagementListener((ManagementListener) broker.narrow(
                  p4_replicateWithStreams(replicateInputStream, replicateOutputStream, p1), 
                  managementListenerClass == null ? (managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass));
        return;
      } 
      catch (java.lang.ClassCastException cce) {
        // A new stream pair is created because the pair from the direct attempt is scoped to that
        // try block.
        ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
        ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
        Object[] objs = new Object[ 1  ];
        objs[0] = p4_replicateWithStreams(replicateInputStream, replicateOutputStream, p1);
        Class[]  types = new Class[ 1  ];
        // The parameter type passes through the same stream pair as p1 before the one-argument
        // method is looked up by name.
        types[0] = (Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, managementListenerClass == null ? (managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass);
        try {
          p4_invokeReflect(remote, "registerManagementListener", objs, types);
          return;
        }
        catch (java.lang.NoSuchMethodException nsme) {
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0022", nsme));
        }
        catch (java.lang.IllegalAccessException iae) {
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0024", iae));
        }
        catch (java.lang.reflect.InvocationTargetException ite)
        {
          // Every target exception is wrapped under p4_0026, since the method declares no checked
          // exception.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw ((P4RuntimeException) P4ObjectBroker.init().
                getException(1, "p4_0026", target));
        }
      } 
      catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <registerManagementListener>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } 
    } 
    try {
      // Operation 5 writes p1 as its single argument before p4_invoke; the result stream is then
      // fetched but nothing is read, as the method returns void.
      call = p4_newCall(5);
      com.sap.engine.services.rmi_p4.P4ObjectOutput ostream = call.getOutputStream();
      ostream.writeObject(p1);
      p4_invoke(call);
      call.getResultStream();
    } 
    catch (Exception ex) {
      throw ((java.lang.RuntimeException) ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass()) ? ex
          : (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex)));
    } 
    finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }
  /**
   * Operation 6; like getExportedRemoteObjectsCount it declares no checked exception.
   */
  public int getP4ThreadUsageRate() {
    com.sap.engine.services.rmi_p4.Call call = null;
    if (isLocal) {
      // A shorter form of the in-process path: the delegate is cast directly with no reflective
      // fallback and no logging, so a ClassCastException from a delegate of another type reaches
      // the caller.
      if (p4remote == null)
        throw ((P4RuntimeException) broker.getException(1, "p4_0020", null));
      try {
        return ((com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface) p4remote.delegate()).getP4ThreadUsageRate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw ((P4RuntimeException) broker.getException(1, "p4_0020", nso));
      }
    }
    try {
      // Operation 6, matching the last entry of operations, read back with readInt.
      call = p4_newCall(6);
      call.getOutputStream();
      p4_invoke(call);
      return call.getResultStream().readInt();
    } catch (Exception ex) {
      // The instanceof test gives the same result as the isAssignableFrom check in the other
      // methods, without resolving RuntimeException by name.
      throw (ex instanceof RuntimeException) ? (RuntimeException) ex : (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError; as an Error it is not caught by any
   * catch (Exception) or catch (RuntimeException) handler and leaves the calling stub method
   * directly.
   */
  static java.lang.Class classForName(java.lang.String className) {
    try {
      return java.lang.Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException cnfe) {
      throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
