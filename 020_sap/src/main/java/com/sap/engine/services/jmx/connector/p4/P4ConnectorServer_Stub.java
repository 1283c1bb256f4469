/*
 * Client-side proxy for P4ConnectorServer that forwards invokeMbs and invokeMbsAsync to the server
 * object. Each method takes one of two paths. When the target lives in the same process (isLocal),
 * it checks permission and calls the delegate directly, passing the argument and the result
 * through the replicate helpers and the broker's narrow. Otherwise it opens a P4 call for the
 * operation's index, writes the argument, invokes the call and reads the result from the result
 * stream. Runtime exceptions reach the caller unchanged, other failures are wrapped in
 * P4RuntimeException by the broker, and invokeMbsAsync also lets its declared
 * JmxConnectorException through.
 */
package com.sap.engine.services.jmx.connector.p4;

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

public class P4ConnectorServer_Stub extends StubImpl implements com.sap.engine.services.jmx.connector.p4.P4ConnectorServer {

  /**
   * The order matches the operation numbers used by p4_newCall below and by the server-side
   * dispatcher. The strings also match the names passed to checkPermission.
   */
  private static final String[] operations = new String[]{
    "invokeMbs(com.sap.engine.services.jmx.RequestMessage)",
    "invokeMbsAsync(com.sap.engine.services.jmx.RequestMessage)"
  };

  public java.lang.String[] p4_getOperations(){
    return operations;
  }

  public com.sap.engine.services.jmx.ResponseMessage invokeMbs(com.sap.engine.services.jmx.RequestMessage par0) {
    if (isLocal) {
      // A local call with no remote object to delegate to fails at once with a broker-built
      // P4RuntimeException.
      if (p4remote == null) {
        throw (P4RuntimeException)
        broker.getException(1, "p4_0020", null);
      }
      Remote myremote = null;

      try {
        myremote = p4remote.delegate();
        // Permission is checked per operation signature before the delegate is called, and a
        // missing object is reported with the same exception code as above.
        p4remote.checkPermission("invokeMbs(com.sap.engine.services.jmx.RequestMessage)");
      } catch(NoSuchObjectException nsoe) {
        throw (P4RuntimeException)
        broker.getException(1, "p4_0020", nsoe);
      }
      try {
        // The cast fails with ClassCastException when the delegate does not pass as this
        // interface, and control then moves to the reflective path below.
        com.sap.engine.services.jmx.connector.p4.P4ConnectorServer remoteInterface = (com.sap.engine.services.jmx.connector.p4.P4ConnectorServer)myremote;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        // The argument is replicated through a paired output and input stream and narrowed to
        // RequestMessage. The delegate's result is then replicated and narrowed to ResponseMessage
        // before it is returned.
        return (com.sap.engine.services.jmx.ResponseMessage) broker.narrow(p4_replicate(remoteInterface.invokeMbs((com.sap.engine.services.jmx.RequestMessage)
          broker.narrow(p4_replicateWithStreams(inn1, out1, par0), 
            requestMessageClass == null ? (requestMessageClass = classForName("com.sap.engine.services.jmx.RequestMessage")): 
            requestMessageClass))), 
          responseMessageClass == null ? (responseMessageClass = classForName("com.sap.engine.services.jmx.ResponseMessage")): 
          responseMessageClass);
      } catch (ClassCastException classex) {
        // This is the reflective fallback. A fresh stream pair replicates both the argument and
        // its parameter class, and the method is then invoked by name on the delegate.
        ReplicateOutputStream outt = p4_getReplicateOutput();
        ReplicateInputStream inn = p4_getReplicateInput(outt);
        Object[] params = new Object[1];
        params[0] = p4_replicateWithStreams(inn, outt, par0);
        Class[] p = new Class[1];
        p[0] = (Class) p4_replicateWithStreams(inn, outt, 
          requestMessageClass == null ? (requestMessageClass = classForName("com.sap.engine.services.jmx.RequestMessage")): 
          requestMessageClass);
        try {
          return (com.sap.engine.services.jmx.ResponseMessage) broker.narrow(p4_replicate(p4_invokeReflect(myremote, "invokeMbs", 
            params, p)), 
            responseMessageClass == null ? (responseMessageClass = classForName("com.sap.engine.services.jmx.ResponseMessage")): 
            responseMessageClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", nsme);
        } catch (InvocationTargetException ite) {
          // The exception thrown by the target is replicated and then wrapped. In invokeMbs every
          // target exception is reported this way.
          Throwable exc = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
        }
      } catch (RuntimeException rex) {
        // Runtime exceptions from the local path are logged at debug level and then rethrown
        // unchanged.
        broker.log("P4 Call exception: Exception in execute <" + "invokeMbs" + ">", P4ObjectBroker.debug);;
        broker.log(rex, P4ObjectBroker.debug);;
        throw rex;
      }
    }

    Call call = null;
    try {
      // Operation number 0 selects invokeMbs on the server side.
      call = p4_newCall(0);
      P4ObjectOutput out = call.getOutputStream();
      out.writeObject(par0);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = null;
      obj = in.readObject();
      com.sap.engine.services.jmx.ResponseMessage returnobj = null;
      try {
        // A plain cast is tried first; if it fails, the broker's narrow converts the object to the
        // ResponseMessage class.
        returnobj = (com.sap.engine.services.jmx.ResponseMessage) obj;
      } catch (ClassCastException cex) {
        returnobj = (com.sap.engine.services.jmx.ResponseMessage) broker.narrow(obj, 
          responseMessageClass == null ? (responseMessageClass = classForName("com.sap.engine.services.jmx.ResponseMessage")): 
          responseMessageClass);
      }
      return returnobj;
    } catch (Exception tr) {
      // Runtime exceptions, including any P4RuntimeException raised inside the try block, are
      // rethrown unchanged. Any other exception is wrapped.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")): 
        runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // The call is completed and its input stream released on every exit, whether it succeeds or
      // fails. The null check covers a failure in p4_newCall itself.
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  public void invokeMbsAsync(com.sap.engine.services.jmx.RequestMessage par0) throws com.sap.engine.services.jmx.exception.JmxConnectorException {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException)
        broker.getException(1, "p4_0020", null);
      }
      Remote myremote = null;

      try {
        myremote = p4remote.delegate();
        p4remote.checkPermission("invokeMbsAsync(com.sap.engine.services.jmx.RequestMessage)");
      } catch(NoSuchObjectException nsoe) {
        throw (P4RuntimeException)
        broker.getException(1, "p4_0020", nsoe);
      }
      try {
        com.sap.engine.services.jmx.connector.p4.P4ConnectorServer remoteInterface = (com.sap.engine.services.jmx.connector.p4.P4ConnectorServer)myremote;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        // The void call returns right away; only the argument needs replicating and narrowing.
        remoteInterface.invokeMbsAsync((com.sap.engine.services.jmx.RequestMessage)
          broker.narrow(p4_replicateWithStreams(inn1, out1, par0), 
            requestMessageClass == null ? (requestMessageClass = classForName("com.sap.engine.services.jmx.RequestMessage")): 
            requestMessageClass));
        return;
      } catch (ClassCastException classex) {
        ReplicateOutputStream outt = p4_getReplicateOutput();
        ReplicateInputStream inn = p4_getReplicateInput(outt);
        Object[] params = new Object[1];
        params[0] = p4_replicateWithStreams(inn, outt, par0);
        Class[] p = new Class[1];
        p[0] = (Class) p4_replicateWithStreams(inn, outt, 
          requestMessageClass == null ? (requestMessageClass = classForName("com.sap.engine.services.jmx.RequestMessage")): 
          requestMessageClass);
        try {
          p4_invokeReflect(myremote, "invokeMbsAsync", 
            params, p);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", nsme);
        } catch (InvocationTargetException ite) {
          Throwable exc = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          // Because the interface declares JmxConnectorException, the target's
          // JmxConnectorException is rethrown as that type instead of being wrapped.
          if (exc instanceof com.sap.engine.services.jmx.exception.JmxConnectorException) {
            throw (com.sap.engine.services.jmx.exception.JmxConnectorException) exc;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "invokeMbsAsync" + ">", P4ObjectBroker.debug);;
        broker.log(rex, P4ObjectBroker.debug);;
        throw rex;
      } catch (com.sap.engine.services.jmx.exception.JmxConnectorException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "invokeMbsAsync" + ">", P4ObjectBroker.debug);;
        broker.log(ex, P4ObjectBroker.debug);;
        // A JmxConnectorException from the direct call is logged and then passed through
        // p4_replicate before it is rethrown to the caller.
        throw (com.sap.engine.services.jmx.exception.JmxConnectorException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      // Operation number 1 selects invokeMbsAsync on the server side.
      call = p4_newCall(1);
      P4ObjectOutput out = call.getOutputStream();
      out.writeObject(par0);
      p4_invoke(call);
      // The result stream is obtained, but nothing is read from it because the method returns
      // void.
      call.getResultStream();
    } catch (com.sap.engine.services.jmx.exception.JmxConnectorException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")): 
        runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }
  /**
   * These class handles are resolved by name on first use and cached in static fields for the
   * narrow calls and the runtime-exception check.
   */
  static Class responseMessageClass;
  static Class requestMessageClass;
  static Class runtimeExceptionClass;
  static Class classForName(String param) {
    try {
      return Class.forName(param);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
