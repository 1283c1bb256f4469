/*
 * Forwards each HttpRuntimeInterface operation (host listing and creation, cache clearing, request
 * and response counters, thread figures, listener registration) either to an in-process object or
 * to a peer over P4 calls. Each interface method first checks the inherited isLocal flag. Locally
 * it takes the delegate from p4remote and calls it directly, or through p4_invokeReflect when the
 * delegate cannot be cast to HttpRuntimeInterface, and passes returned objects and exceptions
 * through p4_replicate. Otherwise it opens a Call named from the operations table: the odd-index
 * optimized name with a data stream when p4_getInfo() reports optimization support, the even-index
 * plain name with an object stream otherwise. A NoSuchOperationException on the optimized name
 * triggers one retry under the plain name, and the last Call always reaches p4_done in a finally
 * block.
 */
package com.sap.engine.services.httpserver;

import com.sap.engine.frame.state.ManagementListener;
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
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Implements HttpRuntimeInterface on top of StubImpl, which supplies isLocal, p4remote,
 * p4_getInfo, p4_newCall, p4_invoke, p4_replicate and p4_done; the only field of its own is the
 * static operations table, and the byte array helpers at the end carry String arguments on
 * optimized calls.
 */
public class HttpRuntimeInterface_Stub extends StubImpl implements HttpRuntimeInterface {

  /**
   * Twenty signature pairs, one per interface method in the order the methods appear below: the
   * even index holds the plain signature used with object streams, the odd index the prefixed form
   * sent when the peer supports optimization. Methods address entries by fixed index, so the n-th
   * method uses 2n and 2n+1 (createHost, the third, uses 4 and 5); inserting or reordering entries
   * would send calls under another operation's name.
   */
  private static final String[] operations = {
    "getAllHostsTemp()",
        "1_p4_getAllHostsTemp()",
    "getAllHosts()",
        "1_p4_getAllHosts()",
    "createHost(java.lang.String)",
        "1_p4_createHost(java.lang.String)",
    "removeHost(java.lang.String)",
        "4_p4_removeHost(java.lang.String)",
    "clearCache()",
        "4_p4_clearCache()",
    "clearCache(java.lang.String)",
        "4_p4_clearCache(java.lang.String)",
    "clearCacheByAlias(java.lang.String)",
        "4_p4_clearCacheByAlias(java.lang.String)",
    "getZoneManagementInterface()",
        "1_p4_getZoneManagementInterface()",
    "getAllRequestsCount()",
        "4_p4_getAllRequestsCount()",
    "getAllResponsesCount()",
        "4_p4_getAllResponsesCount()",
    "getTotalResponseTime()",
        "4_p4_getTotalResponseTime()",
    "getMethodNames()",
        "1_p4_getMethodNames()",
    "getRequestsCount(java.lang.String)",
        "4_p4_getRequestsCount(java.lang.String)",
    "getResponseCodes()",
        "1_p4_getResponseCodes()",
    "getResponsesCount(int)",
        "4_p4_getResponsesCount(int)",
    "getResponsesFromCacheCount()",
        "4_p4_getResponsesFromCacheCount()",
    "getActiveThreadsCount()",
        "4_p4_getActiveThreadsCount()",
    "getThreadPoolSize()",
        "4_p4_getThreadPoolSize()",
    "getThreadsInProcessRate()",
        "4_p4_getThreadsInProcessRate()",
    "registerManagementListener(com.sap.engine.frame.state.ManagementListener)",
        "2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)"
  };

  /**
   * Hands out the static table itself rather than a copy, so anything written into the returned
   * array changes the names every later call sends.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Returns the host array either straight from an in-process delegate or over a P4 call named by
   * table entries 0 and 1; both routes end in the same cast-then-narrow step on a
   * HostPropertiesRuntimeInterface array.
   */
  public HostPropertiesRuntimeInterface[] getAllHostsTemp() throws RemoteException {
    if (isLocal) {
      // A local stub with no p4remote has nothing to delegate to; an empty-message
      // NoSuchObjectException fits the declared RemoteException.
      if (null == p4remote)
        throw new NoSuchObjectException("");
      // delegate() sits outside the try below, so a RemoteException it raises reaches the caller
      // without the logging done in the catch blocks.
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          // The cast throws ClassCastException when the delegate does not implement
          // HttpRuntimeInterface as this class sees it; the catch then calls the method by name
          // through p4_invokeReflect with an empty argument list.
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflective result goes through p4_replicate before narrow, in the same order as
            // the direct call below, so both local routes hand back an object prepared the same
            // way.
            return (HostPropertiesRuntimeInterface[]) P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getAllHostsTemp", params, paramTypes)),
              (Class<HostPropertiesRuntimeInterface[]>) new HostPropertiesRuntimeInterface[0].getClass()
            );
          } catch (NoSuchMethodException nsme) {
            // Reflection failures are turned into P4RuntimeException by the broker, each kind with
            // its own code, so the caller sees one unchecked type whatever went wrong in the
            // lookup.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The exception thrown inside the delegate is replicated first; a RemoteException fits
            // the throws clause and is rethrown as itself, anything else is wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Normal local route: call the interface method directly, then replicate the array and
        // narrow it to the declared element type.
        return (HostPropertiesRuntimeInterface[]) P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getAllHostsTemp()),
          (Class<HostPropertiesRuntimeInterface[]>) new HostPropertiesRuntimeInterface[0].getClass());
      } catch (RuntimeException rex) {
        // A RuntimeException from either local route is logged to both the category and the
        // location, then rethrown unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllHostsTemp>");
        P4Logger.getLocation().debugT(getClass() + " method <getAllHostsTemp>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllHostsTemp>");
        P4Logger.getLocation().debugT(getClass() + " method<getAllHostsTemp>" + ex.getMessage());
        // A RemoteException is passed through p4_replicate before being rethrown, the same
        // treatment the normal results get.
        throw (RemoteException) p4_replicate(ex);
      }
    }
    // Declared before the try so the finally block can pass whichever Call was created last to
    // p4_done; it is still null if p4_newCall itself fails.
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          // Peers reporting optimization support get the odd-index name [1] with a data output
          // stream; all others get the plain name [0] with an object stream. With no arguments the
          // stream is only requested and nothing is written to it.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall(operations[1], true);
            call.getDataOutputStream();
          } else {
            call = p4_newCall(operations[0]);
            call.getOutputStream();
          }
          // Unlike the long and int methods, this one reads its array from getResultStream even
          // when the optimized name was used, because the reply is an object.
          p4_invoke(call);
          in = call.getResultStream();
          HostPropertiesRuntimeInterface[] result = null;
          Object obj = in.readObject();
          try {
            // A plain cast is tried first; only when the received object is not already of the
            // array type does narrow convert it.
            result = (HostPropertiesRuntimeInterface[]) obj;
          } catch (java.lang.ClassCastException ex) {
            result = (HostPropertiesRuntimeInterface[]) P4ObjectBroker.init().narrow(obj, (Class<HostPropertiesRuntimeInterface[]>) new HostPropertiesRuntimeInterface[0].getClass());
          }
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // NoSuchOperationException means the peer rejected the optimized name: if optimization
          // had been claimed the call is redone under plain name [0] with an object stream,
          // otherwise the exception goes on to the outer handler.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall(operations[0]);
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            HostPropertiesRuntimeInterface[] result = null;
            Object obj = in.readObject();
            try {
              result = (HostPropertiesRuntimeInterface[]) obj;
            } catch (java.lang.ClassCastException ex) {
              result = (HostPropertiesRuntimeInterface[]) P4ObjectBroker.init().narrow(obj, (Class<HostPropertiesRuntimeInterface[]>) new HostPropertiesRuntimeInterface[0].getClass());
            }
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        // RemoteException leaves untouched here, before the generic catch below could wrap it.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getAllHostsTemp> " + tr.getMessage());
        // Unchecked exceptions, ClassCastException from a failed conversion among them, are
        // rethrown as they are; checked ones such as stream I/O failures are wrapped in
        // P4RuntimeException with code p4_0011.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // p4_done runs on success and on failure; after a retry, call refers to the second Call, so
      // that is the one passed.
      p4_done(call);
    }
  }

  /**
   * Same two-route shape as getAllHostsTemp but for getAllHosts, addressed by table entries 2
   * (plain) and 3 (optimized).
   */
  public HostPropertiesRuntimeInterface[] getAllHosts() throws RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      // The delegate is fetched anew on each call rather than kept in a field, as in every
      // interface method of this class.
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          // Empty Object and Class arrays make the reflective lookup match the no-argument
          // getAllHosts signature exactly.
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The target class for narrow is taken from an empty HostPropertiesRuntimeInterface
            // array instance, which gives the array type as a Class value.
            return (HostPropertiesRuntimeInterface[]) P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getAllHosts", params, paramTypes)),
              (Class<HostPropertiesRuntimeInterface[]>) new HostPropertiesRuntimeInterface[0].getClass()
            );
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            // Only RemoteException is declared, so it is the one checked type that can be rethrown
            // from the reflective target; every other target is wrapped with code p4_0026.
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The direct result passes through p4_replicate and narrow, so the caller receives the
        // array in the same prepared form as on the reflective route.
        return (HostPropertiesRuntimeInterface[]) P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getAllHosts()),
          (Class<HostPropertiesRuntimeInterface[]>) new HostPropertiesRuntimeInterface[0].getClass());
      } catch (RuntimeException rex) {
        // Logging happens before the rethrow so the failure is recorded even if the caller
        // swallows it.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllHosts>");
        P4Logger.getLocation().debugT(getClass() + " method <getAllHosts>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllHosts>");
        P4Logger.getLocation().debugT(getClass() + " method<getAllHosts>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          // Optimized name [3] is paired with p4_newCall's second argument set to true; the plain
          // name [2] uses the single-argument form.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall(operations[3], true);
            call.getDataOutputStream();
          } else {
            call = p4_newCall(operations[2]);
            call.getOutputStream();
          }
          // p4_invoke sends the request; the reply is read only afterwards from the Call's result
          // stream.
          p4_invoke(call);
          in = call.getResultStream();
          HostPropertiesRuntimeInterface[] result = null;
          // readObject yields whatever the peer serialized; a null reply passes the cast and is
          // returned as null.
          Object obj = in.readObject();
          try {
            result = (HostPropertiesRuntimeInterface[]) obj;
          } catch (java.lang.ClassCastException ex) {
            result = (HostPropertiesRuntimeInterface[]) P4ObjectBroker.init().narrow(obj, (Class<HostPropertiesRuntimeInterface[]>) new HostPropertiesRuntimeInterface[0].getClass());
          }
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // The retry under plain name [2] happens only when the first attempt used the optimized
          // name; a NoSuchOperationException from a plain call is rethrown.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall(operations[2]);
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            HostPropertiesRuntimeInterface[] result = null;
            Object obj = in.readObject();
            try {
              result = (HostPropertiesRuntimeInterface[]) obj;
            } catch (java.lang.ClassCastException ex) {
              result = (HostPropertiesRuntimeInterface[]) P4ObjectBroker.init().narrow(obj, (Class<HostPropertiesRuntimeInterface[]>) new HostPropertiesRuntimeInterface[0].getClass());
            }
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        // Only failures other than RemoteException reach this debug line; the method name is part
        // of the text so the failing call can be told apart.
        P4Logger.getLocation().debugT(getClass() + "method <getAllHosts> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Runs after the return value is computed or the exception chosen, so the Call is released
      // in every outcome.
      p4_done(call);
    }
  }

  /**
   * Creates a host from one String and returns its HostPropertiesRuntimeInterface; besides
   * RemoteException it lets IllegalHostArgumentsException and ConfigurationException through, and
   * every handler is arranged so those reach the caller unwrapped. Table entries 4 and 5 name the
   * operation.
   */
  public HostPropertiesRuntimeInterface createHost(java.lang.String p0) throws com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException, com.sap.engine.frame.core.configuration.ConfigurationException, RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          // The argument goes into the reflective call as given; String.class in the type array
          // makes the lookup match createHost(String) exactly.
          Object[] params = new Object[]{p0};
          Class[] paramTypes = new Class[]{String.class};
          try {
            return (HostPropertiesRuntimeInterface) P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "createHost", params, paramTypes)),
              HostPropertiesRuntimeInterface.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            // The replicated target is tested against each declared checked type in turn; only a
            // type outside the throws clause is wrapped as P4RuntimeException, since Java accepts
            // no other checked exception here.
            if (target instanceof com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException) throw (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException) target;
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call; the single returned host object is replicated and narrowed to
        // HostPropertiesRuntimeInterface.class instead of an array class.
        return (HostPropertiesRuntimeInterface) P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.createHost(p0)),
          HostPropertiesRuntimeInterface.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createHost>");
        P4Logger.getLocation().debugT(getClass() + " method <createHost>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createHost>");
        P4Logger.getLocation().debugT(getClass() + " method<createHost>" + ex.getMessage());
        // Each declared checked exception has its own catch so it can be logged, replicated and
        // rethrown with its static type; one catch of Exception could not rethrow them under this
        // throws clause.
        throw (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException) p4_replicate(ex);
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createHost>");
        P4Logger.getLocation().debugT(getClass() + " method<createHost>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createHost>");
        P4Logger.getLocation().debugT(getClass() + " method<createHost>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          // Optimized branch: the String is turned into bytes and written with writeByteArray on
          // the data stream instead of being serialized as an object.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall(operations[5], true);
            DataOptOutputStream dout = call.getDataOutputStream();
            // writeByteArray(dout, null) writes the -1 marker, keeping a null name distinct from
            // the empty string, which becomes length 0.
            if (p0 == null)
              writeByteArray(dout, null);
            else {
              try {
                // For p0 "web" this writes the length 3 followed by three bytes; characters
                // outside ASCII take more than one byte in UTF-8, so the prefix counts bytes, not
                // characters.
                writeByteArray(dout, p0.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                // The checked UnsupportedEncodingException is replaced by the unchecked
                // UnsupportedCharsetException, which the outer generic catch then rethrows
                // unchanged as a RuntimeException.
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // Plain branch: entry 4 with the String written whole through writeObject.
            call = p4_newCall(operations[4]);
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
          }
          // The request is sent only after the argument has been fully written to the chosen
          // stream.
          p4_invoke(call);
          in = call.getResultStream();
          HostPropertiesRuntimeInterface result = null;
          // The created host arrives as an object in both branches; a null reply is returned as
          // null because the cast accepts it.
          Object obj = in.readObject();
          try {
            result = (HostPropertiesRuntimeInterface) obj;
          } catch (java.lang.ClassCastException ex) {
            result = (HostPropertiesRuntimeInterface) P4ObjectBroker.init().narrow(obj, HostPropertiesRuntimeInterface.class);
          }
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The fallback writes p0 again into the new Call's object stream; nothing from the
            // rejected optimized call is reused.
            call = p4_newCall(operations[4]);
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            HostPropertiesRuntimeInterface result = null;
            Object obj = in.readObject();
            try {
              result = (HostPropertiesRuntimeInterface) obj;
            } catch (java.lang.ClassCastException ex) {
              result = (HostPropertiesRuntimeInterface) P4ObjectBroker.init().narrow(obj, HostPropertiesRuntimeInterface.class);
            }
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException ex) {
        // Java requires these subtype catches to come before catch (Exception); they rethrow the
        // two declared host and configuration exceptions and RemoteException unchanged so they are
        // not wrapped below.
        throw ex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        throw ex;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <createHost> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        // A checked exception not in the throws clause, such as a stream failure, becomes
        // P4RuntimeException with code p4_0011.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
    }
  }

  /**
   * Removes a host by name and returns nothing; it shares createHost's String encoding and uses
   * entries 6 and 7, but its remote part has one try level less because no result is read.
   */
  public void removeHost(java.lang.String p0) throws com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException, RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[]{p0};
          Class[] paramTypes = new Class[]{String.class};
          try {
            // The reflective return value is ignored since removeHost is void; the immediate
            // return keeps control from falling through to the direct call below with a null
            // remoteInterface.
            p4_invokeReflect(remote, "removeHost", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            // Only IllegalHostArgumentsException and RemoteException may leave as checked types
            // here; ConfigurationException is not declared, so a target of that type is wrapped
            // like any other.
            if (target instanceof com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException) throw (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException) target;
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call; with no result, nothing is replicated or narrowed.
        remoteInterface.removeHost(p0);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeHost>");
        P4Logger.getLocation().debugT(getClass() + " method <removeHost>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeHost>");
        P4Logger.getLocation().debugT(getClass() + " method<removeHost>" + ex.getMessage());
        // The declared host exception is replicated before the rethrow, then cast back to its own
        // type for the throws clause.
        throw (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException) p4_replicate(ex);
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeHost>");
        P4Logger.getLocation().debugT(getClass() + " method<removeHost>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        P4ObjectInput in = null;
        DataOptInputStream din = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Entry 7 with true selects the optimized call; the host name follows as a
          // length-prefixed UTF-8 array exactly as in createHost.
          call = p4_newCall(operations[7], true);
          DataOptOutputStream dout = call.getDataOutputStream();
          if (p0 == null)
            writeByteArray(dout, null);
          else {
            try {
              writeByteArray(dout, p0.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          // Plain branch on entry 6, the name serialized with writeObject.
          call = p4_newCall(operations[6]);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(p0);
        }
        p4_invoke(call);
        // After p4_invoke the result stream of the matching kind is fetched, the data stream for
        // the optimized call and the object stream for the plain one; nothing is read from it
        // since removeHost returns void.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // Fallback to entry 6 after the peer rejects entry 7; p0 is resent with writeObject on a
        // fresh Call.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall(operations[6]);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(p0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    } catch (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException ex) {
      // The catches and the finally share one try here, unlike the value methods, but the effect
      // is the same: declared exceptions pass through and p4_done still runs last.
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass() + "method <removeHost> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Passes the last Call created, including the fallback Call after a retry.
      p4_done(call);
    }
  }

  /**
   * Clears the cache with no argument through entries 8 and 9; locally and remotely it follows
   * removeHost's void pattern without any argument handling.
   */
  public void clearCache() throws RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          // Empty parameter arrays pick the no-argument clearCache, not the clearCache(String)
          // overload that shares the name.
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // Returns right after the reflective call so the direct call below is not reached with
            // a null remoteInterface.
            p4_invokeReflect(remote, "clearCache", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            // With only RemoteException declared, any other checked target is wrapped as
            // P4RuntimeException.
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call on the delegate; any exception falls into the logging catches below.
        remoteInterface.clearCache();
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearCache>");
        P4Logger.getLocation().debugT(getClass() + " method <clearCache>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearCache>");
        P4Logger.getLocation().debugT(getClass() + " method<clearCache>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        P4ObjectInput in = null;
        DataOptInputStream din = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Optimized call on entry 9; no bytes are written because there is no argument.
          call = p4_newCall(operations[9], true);
          call.getDataOutputStream();
        } else {
          call = p4_newCall(operations[8]);
          call.getOutputStream();
        }
        p4_invoke(call);
        // The result stream is still fetched after p4_invoke, matching the stream kind of the
        // request, even though clearCache has no return value.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // A rejected optimized name leads to one retry on entry 8 with an object stream.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall(operations[8]);
          call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass() + "method <clearCache> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      // Checked failures other than RemoteException are wrapped with code p4_0011 so they fit the
      // throws clause.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Releases the Call whether the clearing succeeded or threw.
      p4_done(call);
    }
  }

  /**
   * Overload of clearCache taking a String; the remote side tells the two apart by operation name,
   * entries 10 and 11 here against 8 and 9, not by looking at arguments.
   */
  public void clearCache(java.lang.String p0) throws RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[]{p0};
          // String.class in the type array steers the reflective lookup to this overload rather
          // than the no-argument one.
          Class[] paramTypes = new Class[]{String.class};
          try {
            p4_invokeReflect(remote, "clearCache", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct call resolved at compile time to the String overload on the delegate.
        remoteInterface.clearCache(p0);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearCache>");
        P4Logger.getLocation().debugT(getClass() + " method <clearCache>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearCache>");
        P4Logger.getLocation().debugT(getClass() + " method<clearCache>" + ex.getMessage());
        // The replicated RemoteException is rethrown under its declared type after logging.
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        P4ObjectInput in = null;
        DataOptInputStream din = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Entry 11 selects the optimized String overload, followed by the length-prefixed UTF-8
          // bytes of p0.
          call = p4_newCall(operations[11], true);
          DataOptOutputStream dout = call.getDataOutputStream();
          // A null p0 is sent as the -1 marker, so the peer can tell null apart from an empty
          // string.
          if (p0 == null)
            writeByteArray(dout, null);
          else {
            try {
              writeByteArray(dout, p0.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              // Same conversion of the encoding failure into an unchecked exception as in
              // createHost, carrying the same message text.
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          // Plain branch on entry 10 with p0 serialized as an object.
          call = p4_newCall(operations[10]);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(p0);
        }
        p4_invoke(call);
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Retry on entry 10 after the optimized name was refused; the String is written again
          // with writeObject.
          call = p4_newCall(operations[10]);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(p0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    } catch (RemoteException ex) {
      // RemoteException passes through untouched ahead of the generic handler.
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass() + "method <clearCache> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // p4_done receives the retry Call if one was made, otherwise the first.
      p4_done(call);
    }
  }

  /**
   * Clears cache entries for an alias string; same String encoding and void result handling as
   * clearCache(String), on entries 12 and 13.
   */
  public void clearCacheByAlias(java.lang.String p0) throws RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[]{p0};
          // One String parameter type for the reflective lookup of clearCacheByAlias.
          Class[] paramTypes = new Class[]{String.class};
          try {
            // The reflective call's result is discarded and the method returns, skipping the
            // direct call that would otherwise run on a null remoteInterface.
            p4_invokeReflect(remote, "clearCacheByAlias", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call on the delegate.
        remoteInterface.clearCacheByAlias(p0);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearCacheByAlias>");
        P4Logger.getLocation().debugT(getClass() + " method <clearCacheByAlias>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearCacheByAlias>");
        P4Logger.getLocation().debugT(getClass() + " method<clearCacheByAlias>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        P4ObjectInput in = null;
        DataOptInputStream din = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Optimized entry 13; the alias follows as bytes.
          call = p4_newCall(operations[13], true);
          DataOptOutputStream dout = call.getDataOutputStream();
          if (p0 == null)
            writeByteArray(dout, null);
          else {
            try {
              // An alias of 5 ASCII characters gives the prefix 5 followed by 5 bytes; getBytes is
              // computed once and passed whole to writeByteArray.
              writeByteArray(dout, p0.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          // Plain entry 12; the alias is serialized as a String object.
          call = p4_newCall(operations[12]);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(p0);
        }
        p4_invoke(call);
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Fallback on entry 12 after the peer refused entry 13.
          call = p4_newCall(operations[12]);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(p0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass() + "method <clearCacheByAlias> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      // Wrapping with p4_0011 gives callers a single unchecked type for transport failures.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Runs after the success path, a rethrow or a wrap alike.
      p4_done(call);
    }
  }

  /**
   * Returns the zone management object through entries 14 and 15; like the host methods it returns
   * an object, so the reply is read with readObject even on the optimized path.
   */
  public ZoneManagementInterface getZoneManagementInterface() throws RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflective result is replicated and then narrowed to
            // ZoneManagementInterface.class.
            return (ZoneManagementInterface) P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getZoneManagementInterface", params, paramTypes)),
              ZoneManagementInterface.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call; the returned interface is replicated and narrowed the same way as the
        // reflective result.
        return (ZoneManagementInterface) P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getZoneManagementInterface()),
          ZoneManagementInterface.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getZoneManagementInterface>");
        P4Logger.getLocation().debugT(getClass() + " method <getZoneManagementInterface>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getZoneManagementInterface>");
        P4Logger.getLocation().debugT(getClass() + " method<getZoneManagementInterface>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized entry 15; the data output stream is requested but nothing is written,
            // since there are no arguments.
            call = p4_newCall(operations[15], true);
            call.getDataOutputStream();
          } else {
            call = p4_newCall(operations[14]);
            call.getOutputStream();
          }
          // After the request is sent, the object reply is taken from getResultStream regardless
          // of which name was used.
          p4_invoke(call);
          in = call.getResultStream();
          ZoneManagementInterface result = null;
          Object obj = in.readObject();
          try {
            // A reply that is not already a ZoneManagementInterface is passed to narrow with that
            // interface class, and the narrowed value is returned.
            result = (ZoneManagementInterface) obj;
          } catch (java.lang.ClassCastException ex) {
            result = (ZoneManagementInterface) P4ObjectBroker.init().narrow(obj, ZoneManagementInterface.class);
          }
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Retry on entry 14 with the same object-stream read as the first attempt.
            call = p4_newCall(operations[14]);
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            ZoneManagementInterface result = null;
            Object obj = in.readObject();
            try {
              result = (ZoneManagementInterface) obj;
            } catch (java.lang.ClassCastException ex) {
              result = (ZoneManagementInterface) P4ObjectBroker.init().narrow(obj, ZoneManagementInterface.class);
            }
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getZoneManagementInterface> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        // Checked failures, for example from readObject, become P4RuntimeException with code
        // p4_0011.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // The Call is released once the result or the exception has been decided.
      p4_done(call);
    }
  }

  /**
   * Returns a long counter through entries 16 and 17; it is the first method here whose result is
   * a primitive, read with readLong from the result stream that matches the call type.
   */
  public long getAllRequestsCount() throws RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflective call returns the long boxed as Long, which is cast and unboxed; a
            // null there would fail with NullPointerException at longValue.
            return ((Long) p4_invokeReflect(remote, "getAllRequestsCount", params, paramTypes)).longValue();
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The direct local result is a primitive, so neither replicate nor narrow applies.
        return remoteInterface.getAllRequestsCount();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllRequestsCount>");
        P4Logger.getLocation().debugT(getClass() + " method <getAllRequestsCount>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllRequestsCount>");
        P4Logger.getLocation().debugT(getClass() + " method<getAllRequestsCount>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          // Two input references are kept because the optimized call answers on a data result
          // stream and the plain call on an object result stream.
          DataOptInputStream din = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall(operations[17], true);
            call.getDataOutputStream();
          } else {
            call = p4_newCall(operations[16]);
            call.getOutputStream();
          }
          p4_invoke(call);
          // The kind of result stream follows the same test as the request: getDataResultStream
          // for the optimized call, getResultStream otherwise.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          // result starts at 0 only for definite assignment; one of the two branches below always
          // overwrites it.
          long result = 0;
          // din is set only on the optimized path and in only on the plain one, so this test has
          // to pick the same branch as the one above.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            result = din.readLong();
          } else
            result = in.readLong();
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Fallback on plain entry 16 uses object streams both ways, so the counter is read
            // with in.readLong.
            call = p4_newCall(operations[16]);
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            long result = 0;
            result = in.readLong();
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        // A RemoteException from the call is rethrown as declared, before the generic catch.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getAllRequestsCount> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call after the counter has been read or an exception chosen.
      p4_done(call);
    }
  }

  /**
   * Long counter of responses on entries 18 and 19, with the same request, read and retry steps as
   * getAllRequestsCount.
   */
  public long getAllResponsesCount() throws RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The Long from the reflective call is unboxed; a non-Long return would end in
            // ClassCastException, which the RuntimeException catch logs and rethrows.
            return ((Long) p4_invokeReflect(remote, "getAllResponsesCount", params, paramTypes)).longValue();
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The primitive from the delegate is returned without conversion.
        return remoteInterface.getAllResponsesCount();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllResponsesCount>");
        P4Logger.getLocation().debugT(getClass() + " method <getAllResponsesCount>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllResponsesCount>");
        P4Logger.getLocation().debugT(getClass() + " method<getAllResponsesCount>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          DataOptInputStream din = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized entry 19 with an empty data output stream.
            call = p4_newCall(operations[19], true);
            call.getDataOutputStream();
          } else {
            call = p4_newCall(operations[18]);
            call.getOutputStream();
          }
          p4_invoke(call);
          // The stream kind chosen after p4_invoke must match the request kind, data for entry 19
          // and object for entry 18.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          long result = 0;
          // readLong on the data stream for optimized calls, on the object stream otherwise.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            result = din.readLong();
          } else
            result = in.readLong();
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Plain retry on entry 18 when the peer does not know the optimized name.
            call = p4_newCall(operations[18]);
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            long result = 0;
            result = in.readLong();
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        // Declared RemoteException passes unchanged.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getAllResponsesCount> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Runs last on every path out of the method.
      p4_done(call);
    }
  }

  /**
   * Returns the long total response time through entries 20 and 21, read like the other long
   * counters.
   */
  public long getTotalResponseTime() throws RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The boxed Long from the reflective call is converted back with longValue.
            return ((Long) p4_invokeReflect(remote, "getTotalResponseTime", params, paramTypes)).longValue();
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call returns the primitive as is.
        return remoteInterface.getTotalResponseTime();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getTotalResponseTime>");
        P4Logger.getLocation().debugT(getClass() + " method <getTotalResponseTime>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getTotalResponseTime>");
        P4Logger.getLocation().debugT(getClass() + " method<getTotalResponseTime>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          DataOptInputStream din = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized entry 21; no argument bytes follow.
            call = p4_newCall(operations[21], true);
            call.getDataOutputStream();
          } else {
            call = p4_newCall(operations[20]);
            call.getOutputStream();
          }
          p4_invoke(call);
          // Picks the result stream kind to match the request made above.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          // Initial 0 only satisfies definite assignment; the read below always replaces it.
          long result = 0;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            result = din.readLong();
          } else
            result = in.readLong();
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Plain retry on entry 20 with an object result stream read by readLong.
            call = p4_newCall(operations[20]);
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            long result = 0;
            result = in.readLong();
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        // RemoteException is rethrown before the generic catch can wrap it.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getTotalResponseTime> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // The Call of the last attempt is released here.
      p4_done(call);
    }
  }

  /**
   * Returns a String array of method names through entries 22 and 23; the reply is an object, read
   * with readObject on both paths.
   */
  public String[] getMethodNames() throws RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflective result is replicated and narrowed to the String array class taken
            // from an empty instance.
            return (String[]) P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getMethodNames", params, paramTypes)),
              (Class<String[]>) new String[0].getClass()
            );
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The direct call returns the delegate's array without p4_replicate or narrow, unlike the
        // reflective route above.
        return remoteInterface.getMethodNames();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMethodNames>");
        P4Logger.getLocation().debugT(getClass() + " method <getMethodNames>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMethodNames>");
        P4Logger.getLocation().debugT(getClass() + " method<getMethodNames>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized entry 23; the data output stream is requested with nothing written.
            call = p4_newCall(operations[23], true);
            call.getDataOutputStream();
          } else {
            call = p4_newCall(operations[22]);
            call.getOutputStream();
          }
          // The array reply comes from the object result stream even on the optimized name.
          p4_invoke(call);
          in = call.getResultStream();
          String[] result = null;
          Object obj = in.readObject();
          try {
            // A String array reply is cast directly; only another runtime type goes to narrow with
            // the String array class.
            result = (String[]) obj;
          } catch (java.lang.ClassCastException ex) {
            result = (String[]) P4ObjectBroker.init().narrow(obj, (Class<String[]>) new String[0].getClass());
          }
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Plain retry on entry 22 with the same cast-then-narrow handling.
            call = p4_newCall(operations[22]);
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            String[] result = null;
            Object obj = in.readObject();
            try {
              result = (String[]) obj;
            } catch (java.lang.ClassCastException ex) {
              result = (String[]) P4ObjectBroker.init().narrow(obj, (Class<String[]>) new String[0].getClass());
            }
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        // The declared RemoteException is rethrown unchanged.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getMethodNames> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases whichever Call was created last.
      p4_done(call);
    }
  }

  /**
   * Takes a String key and returns a long count through entries 24 and 25, combining the String
   * encoding of createHost with the long read of the counter methods.
   */
  public long getRequestsCount(java.lang.String p0) throws RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[]{p0};
          // String.class selects getRequestsCount(String) for the reflective lookup.
          Class[] paramTypes = new Class[]{String.class};
          try {
            // The Long returned by reflection is unboxed with longValue.
            return ((Long) p4_invokeReflect(remote, "getRequestsCount", params, paramTypes)).longValue();
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call; the primitive result needs no replication.
        return remoteInterface.getRequestsCount(p0);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getRequestsCount>");
        P4Logger.getLocation().debugT(getClass() + " method <getRequestsCount>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getRequestsCount>");
        P4Logger.getLocation().debugT(getClass() + " method<getRequestsCount>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          DataOptInputStream din = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized entry 25 with the key following as a length-prefixed byte array.
            call = p4_newCall(operations[25], true);
            DataOptOutputStream dout = call.getDataOutputStream();
            // A null key becomes the -1 marker rather than an empty array.
            if (p0 == null)
              writeByteArray(dout, null);
            else {
              try {
                // The key is encoded as UTF-8; a 4-character ASCII key writes the prefix 4 and 4
                // bytes.
                writeByteArray(dout, p0.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                // Encoding failure becomes an unchecked UnsupportedCharsetException, which the
                // generic catch rethrows as is.
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // Plain entry 24 with the key serialized as an object.
            call = p4_newCall(operations[24]);
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
          }
          p4_invoke(call);
          // The result stream kind follows the request kind chosen above.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          long result = 0;
          // The count is read as eight bytes with readLong from the stream fetched above.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            result = din.readLong();
          } else
            result = in.readLong();
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Plain retry on entry 24; the key is written again with writeObject.
            call = p4_newCall(operations[24]);
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            long result = 0;
            result = in.readLong();
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        // Declared RemoteException passes through.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getRequestsCount> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the last Call.
      p4_done(call);
    }
  }

  /**
   * Returns an int array of response codes through entries 26 and 27; the array travels as an
   * object, so readObject is used on both paths.
   */
  public int[] getResponseCodes() throws RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflective result is replicated and narrowed to the int array class taken from
            // an empty instance.
            return (int[]) P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getResponseCodes", params, paramTypes)),
              (Class<int[]>) new int[0].getClass()
            );
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The direct call returns the delegate's array without replicate or narrow.
        return remoteInterface.getResponseCodes();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getResponseCodes>");
        P4Logger.getLocation().debugT(getClass() + " method <getResponseCodes>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getResponseCodes>");
        P4Logger.getLocation().debugT(getClass() + " method<getResponseCodes>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized entry 27; nothing is written to the data stream.
            call = p4_newCall(operations[27], true);
            call.getDataOutputStream();
          } else {
            call = p4_newCall(operations[26]);
            call.getOutputStream();
          }
          // The reply is read from the object result stream after the call is sent.
          p4_invoke(call);
          in = call.getResultStream();
          int[] result = null;
          Object obj = in.readObject();
          try {
            // Cast first; a reply of another runtime type goes to narrow with the int array class.
            result = (int[]) obj;
          } catch (java.lang.ClassCastException ex) {
            result = (int[]) P4ObjectBroker.init().narrow(obj, (Class<int[]>) new int[0].getClass());
          }
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Plain retry on entry 26 after the optimized name was refused.
            call = p4_newCall(operations[26]);
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            int[] result = null;
            Object obj = in.readObject();
            try {
              result = (int[]) obj;
            } catch (java.lang.ClassCastException ex) {
              result = (int[]) P4ObjectBroker.init().narrow(obj, (Class<int[]>) new int[0].getClass());
            }
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        // RemoteException is rethrown unchanged.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getResponseCodes> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // The finally releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Takes an int and returns a long count through entries 28 and 29; the int is the only primitive
   * argument in this class.
   */
  public long getResponsesCount(int p0) throws RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          // The int is boxed as Integer for the Object array while the type array holds int.class,
          // so the lookup finds getResponsesCount(int) rather than a method taking Integer.
          Object[] params = new Object[]{new Integer(p0)};
          Class[] paramTypes = new Class[]{int.class};
          try {
            // The Long result of the reflective call is unboxed.
            return ((Long) p4_invokeReflect(remote, "getResponsesCount", params, paramTypes)).longValue();
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call with the primitive passed straight through.
        return remoteInterface.getResponsesCount(p0);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getResponsesCount>");
        P4Logger.getLocation().debugT(getClass() + " method <getResponsesCount>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getResponsesCount>");
        P4Logger.getLocation().debugT(getClass() + " method<getResponsesCount>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          DataOptInputStream din = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized entry 29 with the argument written on the data stream.
            call = p4_newCall(operations[29], true);
            DataOptOutputStream dout = call.getDataOutputStream();
            // The int goes as four bytes, 404 for instance as a single int; unlike the String
            // methods there is no length prefix or null marker, since a primitive cannot be null.
            dout.writeInt(p0);
          } else {
            call = p4_newCall(operations[28]);
            P4ObjectOutput out = call.getOutputStream();
            // The plain path also uses writeInt rather than writeObject, so no Integer wrapper is
            // serialized.
            out.writeInt(p0);
          }
          // The request is sent after the int has been written.
          p4_invoke(call);
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          long result = 0;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // readLong on the stream whose kind matches the request.
            result = din.readLong();
          } else
            result = in.readLong();
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall(operations[28]);
            P4ObjectOutput out = call.getOutputStream();
            // The retry on entry 28 writes the int again with writeInt on the new Call.
            out.writeInt(p0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            long result = 0;
            result = in.readLong();
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        // Declared RemoteException is rethrown.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getResponsesCount> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call of the last attempt.
      p4_done(call);
    }
  }

  /**
   * Returns a long count through entries 30 and 31 with the same request and read steps as the
   * other no-argument long counters.
   */
  public long getResponsesFromCacheCount() throws RemoteException {
    if (isLocal) {
      if (null == p4remote)
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // Reflective fallback; the boxed Long is unboxed to the return type.
            return ((Long) p4_invokeReflect(remote, "getResponsesFromCacheCount", params, paramTypes)).longValue();
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call returning the primitive.
        return remoteInterface.getResponsesFromCacheCount();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getResponsesFromCacheCount>");
        P4Logger.getLocation().debugT(getClass() + " method <getResponsesFromCacheCount>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getResponsesFromCacheCount>");
        P4Logger.getLocation().debugT(getClass() + " method<getResponsesFromCacheCount>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          DataOptInputStream din = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized entry 31, with an empty data output stream.
            call = p4_newCall(operations[31], true);
            call.getDataOutputStream();
          } else {
            call = p4_newCall(operations[30]);
            call.getOutputStream();
          }
          p4_invoke(call);
          // Data result stream for the optimized call, object result stream for the plain one.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          long result = 0;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The counter is read as a long from the stream chosen above.
            result = din.readLong();
          } else
            result = in.readLong();
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Plain retry on entry 30 when the optimized name is unknown to the peer.
            call = p4_newCall(operations[30]);
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            long result = 0;
            result = in.readLong();
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        // RemoteException leaves unchanged.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getResponsesFromCacheCount> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call in all outcomes.
      p4_done(call);
    }
  }

  /**
   * Returns an int through entries 32 and 33, but declares no checked exceptions, so every failure
   * has to leave as an unchecked exception.
   */
  public int getActiveThreadsCount() {
    if (isLocal) {
      // Without a throws clause the missing p4remote cannot surface as NoSuchObjectException, so
      // the broker builds a P4RuntimeException with code p4_0020 and no cause.
      if (null == p4remote)
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        // delegate() is wrapped here, unlike in the RemoteException-declaring methods, because its
        // NoSuchObjectException is checked and must become the same P4RuntimeException code, this
        // time with the cause.
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      HttpRuntimeInterface remoteInterface = null;
      try {
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflective call returns an Integer, which is unboxed with intValue.
            return ((Integer) p4_invokeReflect(remote, "getActiveThreadsCount", params, paramTypes)).intValue();
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // Every reflective target is wrapped with p4_0026, as no checked exception may leave
            // this method.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call returning the int as is.
        return remoteInterface.getActiveThreadsCount();
      } catch (RuntimeException rex) {
        // Only RuntimeException needs catching on the local route; nothing checked can come from
        // the direct call.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getActiveThreadsCount>");
        P4Logger.getLocation().debugT(getClass() + " method <getActiveThreadsCount>" + rex.getMessage());
        throw rex;
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          DataOptInputStream din = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized entry 33 with no argument data.
            call = p4_newCall(operations[33], true);
            call.getDataOutputStream();
          } else {
            call = p4_newCall(operations[32]);
            call.getOutputStream();
          }
          p4_invoke(call);
          // The result stream kind has to match the request kind chosen above.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          int result = 0;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The int result is read with readInt, four bytes, from the data stream on the
            // optimized path.
            result = din.readInt();
          } else
            result = in.readInt();
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Plain retry on entry 32 reads the int from the object stream.
            call = p4_newCall(operations[32]);
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            int result = 0;
            result = in.readInt();
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (Exception tr) {
        // With no RemoteException catch in front, any checked exception from the call or the
        // streams, a RemoteException included, lands here and is wrapped with p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getActiveThreadsCount> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // The Call is released even though only unchecked exceptions can leave the method.
      p4_done(call);
    }
  }

  /**
   * Returns the thread pool size as an int through entries 34 and 35, with the same unchecked-only
   * error handling as getActiveThreadsCount.
   */
  public int getThreadPoolSize() {
    if (isLocal) {
      if (null == p4remote)
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        // The checked NoSuchObjectException from delegate() is converted with the same code,
        // keeping the cause.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      HttpRuntimeInterface remoteInterface = null;
      try {
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // Integer result of reflection unboxed to int.
            return ((Integer) p4_invokeReflect(remote, "getThreadPoolSize", params, paramTypes)).intValue();
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            // No checked type may be rethrown, so the replicated target is always wrapped.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call returning the int.
        return remoteInterface.getThreadPoolSize();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getThreadPoolSize>");
        P4Logger.getLocation().debugT(getClass() + " method <getThreadPoolSize>" + rex.getMessage());
        throw rex;
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          DataOptInputStream din = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized entry 35; no argument bytes.
            call = p4_newCall(operations[35], true);
            call.getDataOutputStream();
          } else {
            call = p4_newCall(operations[34]);
            call.getOutputStream();
          }
          p4_invoke(call);
          // The data result stream belongs to the optimized call, the object result stream to the
          // plain one.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          int result = 0;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // readInt on the stream selected above.
            result = din.readInt();
          } else
            result = in.readInt();
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Retry on plain entry 34 after NoSuchOperationException.
            call = p4_newCall(operations[34]);
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            int result = 0;
            result = in.readInt();
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (Exception tr) {
        // Checked failures, RemoteException among them, become P4RuntimeException with code
        // p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getThreadPoolSize> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the last Call.
      p4_done(call);
    }
  }

  /**
   * Returns an int rate through entries 36 and 37, again declaring no checked exceptions.
   */
  public int getThreadsInProcessRate() {
    if (isLocal) {
      if (null == p4remote)
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        // NoSuchObjectException from delegate() is converted the same way, with the cause
        // attached.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      HttpRuntimeInterface remoteInterface = null;
      try {
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The Integer from reflection is unboxed to the int return value.
            return ((Integer) p4_invokeReflect(remote, "getThreadsInProcessRate", params, paramTypes)).intValue();
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            // Any exception thrown inside the delegate ends up wrapped, since nothing checked is
            // declared.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call; the int needs no replication.
        return remoteInterface.getThreadsInProcessRate();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getThreadsInProcessRate>");
        P4Logger.getLocation().debugT(getClass() + " method <getThreadsInProcessRate>" + rex.getMessage());
        throw rex;
      }
    }
    Call call = null;
    try {
      try {
        try {
          P4ObjectInput in = null;
          DataOptInputStream din = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized entry 37 with an empty data output stream.
            call = p4_newCall(operations[37], true);
            call.getDataOutputStream();
          } else {
            call = p4_newCall(operations[36]);
            call.getOutputStream();
          }
          p4_invoke(call);
          // The result stream is fetched in the form matching the request.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          int result = 0;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The int is read with readInt from whichever stream was fetched.
            result = din.readInt();
          } else
            result = in.readInt();
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Plain retry on entry 36, reading the int from the object stream.
            call = p4_newCall(operations[36]);
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            int result = 0;
            result = in.readInt();
            return result;
          } else throw notSupportedOptimizations;
        }
      } catch (Exception tr) {
        // Every checked failure becomes P4RuntimeException with code p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getThreadsInProcessRate> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // The finally releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Registers a ManagementListener through entries 38 and 39; it is the only method here whose
   * argument is an arbitrary object, and it declares no checked exceptions.
   */
  public void registerManagementListener(com.sap.engine.frame.state.ManagementListener p0) {
    if (isLocal) {
      if (null == p4remote)
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        // The checked NoSuchObjectException from delegate() is converted to the same code with its
        // cause.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        HttpRuntimeInterface remoteInterface = null;
        // A replicate stream pair is prepared before the cast so the direct call can pass the
        // listener through p4_replicateWithStreams; no other method in this class uses that call.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          remoteInterface = (HttpRuntimeInterface) remote;
        } catch (java.lang.ClassCastException rex) {
          // The reflective route gets its own fresh stream pair, and both the listener and the
          // ManagementListener class object go through it, so the parameter type given to the
          // lookup is the replicated one.
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          Object[] params = new Object[]{p4_replicateWithStreams(reflectIn, reflectOut, p0)};
          Class[] paramTypes = new Class[]{(Class) p4_replicateWithStreams(reflectIn, reflectOut, ManagementListener.class)};
          try {
            // Returns right after the reflective registration so the direct call is not reached
            // with a null remoteInterface.
            p4_invokeReflect(remote, "registerManagementListener", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            // All reflective targets are wrapped with p4_0026 since the method declares nothing.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct call: the listener, replicated through the first stream pair, is narrowed back to
        // ManagementListener before the delegate receives it.
        remoteInterface.registerManagementListener(
          (com.sap.engine.frame.state.ManagementListener) P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(replicateIn, replicateOut, p0),
            com.sap.engine.frame.state.ManagementListener.class
          )
        );
        return;
      } catch (RuntimeException rex) {
        // Runtime failures of either local route are logged and rethrown as they are.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerManagementListener>");
        P4Logger.getLocation().debugT(getClass() + " method <registerManagementListener>" + rex.getMessage());
        throw rex;
      }
    }
    Call call = null;
    try {
      try {
        P4ObjectInput in = null;
        DataOptInputStream din = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Even optimized entry 39 is created with false and uses an object output stream,
          // because the listener has to be serialized as an object; only the operation name
          // differs from the plain branch.
          call = p4_newCall(operations[39], false);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(p0);
        } else {
          // Plain entry 38 writes the listener the same way.
          call = p4_newCall(operations[38]);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(p0);
        }
        p4_invoke(call);
        // After the call the result stream of the matching kind is fetched; nothing is read from
        // it since the method is void.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Retry on entry 38 with the listener serialized again into the new Call.
          call = p4_newCall(operations[38]);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(p0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    } catch (Exception tr) {
      // As the method declares nothing, every checked failure, RemoteException included, ends up
      // as P4RuntimeException with code p4_0011.
      P4Logger.getLocation().debugT(getClass() + "method <registerManagementListener> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Releases the last Call, the retry Call if there was one.
      p4_done(call);
    }
  }

  /**
   * Reads the format produced by writeByteArray: an int prefix, then that many bytes; the prefix
   * read from the stream sets the array size.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      // -1 stands for null and 0 for an empty array, mirroring the writer; the empty case returns
      // a new zero-length array.
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) {
        return new byte[0];
      } else if (byteArrayLength > 0) {
        // A positive prefix allocates exactly that many bytes. Any other negative prefix leaves
        // buffer null and the loop below ends at once, so null is returned.
        buffer = new byte[byteArrayLength];
      }

      int offset = 0;
      int readed = 0;
      // read may deliver fewer bytes than asked, so the loop asks for the remainder until offset
      // reaches the length; a prefix of 6 with a first read of 4 leads to a second read of the
      // last 2.
      while ((readed != -1) && (offset < byteArrayLength)) {
        readed = in.read(buffer, offset, byteArrayLength - offset);
        offset += readed;
      }
      return buffer;
    } catch (IOException ioe) {
      // Failures are logged with this stub's description and the stack through throwing, then
      // rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same decoding as the P4ObjectInput variant, for the data input stream used by optimized calls.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      // The -1 prefix gives null and 0 gives a new empty array, as in the other reader.
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) {
        return new byte[0];
      } else if (byteArrayLength > 0) {
        // Exactly the prefixed number of bytes is allocated; other negative prefixes leave buffer
        // null.
        buffer = new byte[byteArrayLength];
      }

      int offset = 0;
      int readed = 0;
      // Reads in a loop until all prefixed bytes are in or read reports end of stream.
      while ((readed != -1) && (offset < byteArrayLength)) {
        readed = in.read(buffer, offset, byteArrayLength - offset);
        offset += readed;
      }
      return buffer;
    } catch (IOException ioe) {
      // The I/O failure is logged and then rethrown as it came.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Writes the null, empty or length-prefixed form on the data output stream of optimized calls; a
   * 3-byte array produces the int 3 followed by the bytes at offsets 0 to 2.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
    try {
      // null maps to -1 so the reader can return null rather than an empty array.
      if (data == null) {
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
        // An empty array writes only the 0 prefix with no body.
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        // Writes the whole array after its length, so the reader's prefix matches the byte count
        // exactly.
        out.write(data, 0, data.length);
      }
    } catch (IOException ioe) {
      // A failed write is logged, the stack recorded, and the IOException rethrown.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Object-stream counterpart with the same encoding, writing the bytes with write(data) instead
   * of the offset form.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
    try {
      if (data == null) {
        // The -1 marker for a null array, matching what both readers return as null.
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
        // The length prefix comes first so the reader knows how many bytes to collect.
        out.writeInt(data.length);
        out.write(data);
      }
    } catch (IOException ioe) {
      // I/O failures are logged and rethrown unchanged to the caller.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

}
