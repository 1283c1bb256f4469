/*
 * Client-side proxy for the RemoteSecurity interface that sends each call either straight to a
 * delegate object or across the P4 remote-call channel. Each method first tests the isLocal flag.
 * When it is set, the method gets the target from p4remote.delegate() and calls it through the
 * RemoteSecurity type, falling back to a reflective call by method name and parameter types when
 * that cast fails. Otherwise it opens a Call with the operation's index into the operations table,
 * writes any argument, invokes, reads the result and ends the call in a finally block. Returned
 * remote objects pass through broker.narrow against interface classes that are loaded lazily and
 * cached in static fields. Checked failures are rethrown as RemoteException where the signature
 * allows it, and are otherwise wrapped in a P4RuntimeException built by the broker.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.security.remote.crypt.RemoteCryptography;
import com.sap.engine.services.security.remote.domains.RemoteProtectionDomains;
import com.sap.engine.services.security.remote.login.RemoteLoginContextHelper;
import com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * isLocal, p4remote, broker and the p4_* helpers are not declared in this class and are reached as
 * inherited members; implementing RemoteSecurity lets callers hold this proxy wherever the
 * interface is expected.
 */
public class RemoteSecurity_Stub extends StubImpl implements RemoteSecurity {

  /**
   * Returns the shared static table itself rather than a copy, so every stub instance hands out
   * the same array.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * The number each method passes to p4_newCall is the position of its signature in this table.
   * For example, getLoggedUsersCount(java.lang.String) is entry 14 and is sent as p4_newCall(14).
   * Inserting or reordering entries shifts every later position, so the literal numbers in the
   * methods must be changed with it. Overloads share a name and differ only by the parameter list
   * in the string, and their order is not uniform: the String form of getActiveSessionsCount comes
   * first (12, 13), while the no-argument getTotalSessionsCount comes first (16, 17).
   */
  private static final String [] operations = new String [] {
    "getCryptography()", /* 0 */
    "getPolicyConfiguration(java.lang.String)", /* 1 */
    "getProtectionDomains()", /* 2 */
    "getSecuritySessions()", /* 3 */
    "listPolicyConfigurations()", /* 4 */
    "registerPolicyConfiguration(java.lang.String)", /* 5 */
    "unregisterPolicyConfiguration(java.lang.String)", /* 6 */
    "getRemoteLoginContext()", /* 7 */
    "getRemoteLoginContext(java.lang.String)", /* 8 */
    "getRemoteUserStoreFactory()", /* 9 */
    "getUserStoreAccessCount()", /* 10 */
    "getAuthenticationStacks()", /* 11 */
    "getActiveSessionsCount(java.lang.String)", /* 12 */
    "getActiveSessionsCount()", /* 13 */
    "getLoggedUsersCount(java.lang.String)", /* 14 */
    "getLoggedUsersCount()", /* 15 */
    "getTotalSessionsCount()", /* 16 */
    "getTotalSessionsCount(java.lang.String)", /* 17 */
    "getTimedOutSessionsCount()", /* 18 */
    "getTimedOutSessionsCount(java.lang.String)", /* 19 */
    "getLoggedOffSessionsCount(java.lang.String)", /* 20 */
    "getLoggedOffSessionsCount()", /* 21 */
    "getUnsuccessfullLogonAttemptsCount()", /* 22 */
    "getUnsuccessfullLogonAttemptsCount(java.lang.String)", /* 23 */
    "getInvalidSessionsCount()", /* 24 */
    "getInvalidSessionsCount(java.lang.String)", /* 25 */
    "registerManagementListener(com.sap.engine.frame.state.ManagementListener)", /* 26 */
  };

  /**
   * Returns the cryptography object of the security service. It is operation 0 and takes no
   * arguments. Its direct, reflective and remote branches set the pattern that the other
   * object-returning methods repeat with a different index and result interface.
   */
  public RemoteCryptography getCryptography () throws RemoteException {
    // When isLocal is set the call goes to the delegate from p4remote.delegate() and no Call is
    // ever built.
    if (isLocal) {
      // With no p4remote there is nothing to delegate to. NoSuchObjectException is a
      // RemoteException, so this method can throw it under its declared throws clause.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // delegate() may itself throw NoSuchObjectException. Here that call sits outside the inner
      // try, so the exception reaches the caller unchanged; the methods without a throws clause
      // catch it and convert it instead.
      Remote remote = p4remote.delegate();
      try {
        // The cast fails with ClassCastException when the delegate is not an instance of the
        // RemoteSecurity type this stub uses, and that case drops into the reflective retry below.
        // Any ClassCastException from this block takes the same route, including one raised inside
        // the delegate's own method or by the narrow. In that case the delegate's method is
        // invoked a second time, reflectively.
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // The result goes through p4_replicate and then broker.narrow against RemoteCryptography.
        // The class is loaded on first use and kept in cryptographyClass, so later calls skip
        // Class.forName.
        return (RemoteCryptography) broker.narrow(p4_replicate(remoteInterface.getCryptography()), cryptographyClass == null ? 
          (cryptographyClass = loadClass("com.sap.engine.services.security.remote.crypt.RemoteCryptography")) : cryptographyClass);
      } catch (ClassCastException rex) {
        // Empty argument and parameter-type arrays select the no-argument getCryptography on the
        // delegate. params and p are read side by side, so they must keep the same length and
        // order.
        Object[] params = new Object[] {
        };
        Class[] p = new Class[] {
        };
        try {
          // Reflective retry: whatever the invoked method returns gets the same
          // replicate-then-narrow step as on the direct path.
          return (RemoteCryptography) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getCryptography", params, p)), cryptographyClass == null ? 
            (cryptographyClass = loadClass("com.sap.engine.services.security.remote.crypt.RemoteCryptography")) : cryptographyClass);
        } catch (NoSuchMethodException nsme) {
          // Each reflection failure has its own broker code. A missing method maps to p4_0022, an
          // inaccessible one to p4_0024, and an exception thrown by the target to p4_0026 unless
          // it is a RemoteException.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The caller sees the target's own exception after p4_replicate, not the reflective
          // wrapper. A RemoteException is rethrown as such; anything else is wrapped.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if ((target instanceof RemoteException))
            throw (RemoteException) target;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        // Only exceptions from the direct-call block reach this handler and the RemoteException
        // one below. Anything thrown inside the ClassCastException handler above, such as the
        // P4RuntimeException codes, leaves the method without being logged, because sibling catch
        // clauses do not catch each other's exceptions.
        broker.log("P4 Call exception: Exception in execute <getCryptography>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getCryptography>", broker.debug);
        broker.log(ex, broker.debug);
        // A RemoteException from the delegate is logged at debug level and rethrown through
        // p4_replicate, not as the original object.
        throw (RemoteException) p4_replicate(ex);
      }
    }
    // Remote branch. Operation 0 is getCryptography() in the operations table.
    Call call = null;
    try {
      call = p4_newCall(0);
      P4ObjectOutput out = call.getOutputStream();
      // Nothing is written to the output stream before p4_invoke, since the operation takes no
      // arguments.
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      final Object obj;
      // The whole result arrives as one object on the result stream.
      obj = in.readObject();
      try {
        // A plain cast is tried first. Only if the received object is not already a
        // RemoteCryptography is broker.narrow asked to produce one for the interface class.
        return (RemoteCryptography) obj;
      } catch (ClassCastException cce) {
        return (RemoteCryptography) broker.narrow(obj, cryptographyClass == null ? 
          (cryptographyClass = loadClass("com.sap.engine.services.security.remote.crypt.RemoteCryptography")) : cryptographyClass);
      }
    } catch (RemoteException ex) {
      // Catching RemoteException first keeps it out of the generic handler below, which would
      // otherwise wrap it in a P4RuntimeException.
      throw ex;
    } catch (Exception tr) {
      // isAssignableFrom on the thrown object's class works as an instanceof RuntimeException
      // test. Unchecked exceptions pass through unchanged, and every other Exception becomes a
      // P4RuntimeException with code p4_0011. Errors, including the NoClassDefFoundError that
      // loadClass may throw, are not Exceptions and bypass both handlers.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Ends the call and releases its result stream on every exit path. If p4_newCall threw, call
      // is still null here and there is nothing to end or release.
      if (call != null) {
        p4_done(call);
        // The stream is released after p4_done; every method in this class ends its call with
        // these two steps in this order.
        call.releaseInputStream();
      }
    }
  }

  /**
   * Looks up one policy configuration by name. It is operation 1 with a single String argument,
   * and the name is carried on both the direct and the remote branch.
   */
  public RemotePolicyConfiguration getPolicyConfiguration (String name) throws RemoteException {
    if (isLocal) {
      // A missing p4remote is reported as NoSuchObjectException, which fits the declared
      // RemoteException.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // The delegate's result is replicated and narrowed to RemotePolicyConfiguration, with the
        // class cached in policyConfigurationClass.
        return (RemotePolicyConfiguration) broker.narrow(p4_replicate(remoteInterface.getPolicyConfiguration(name)), policyConfigurationClass == null ? 
          (policyConfigurationClass = loadClass("com.sap.engine.services.security.remote.RemotePolicyConfiguration")) : policyConfigurationClass);
      } catch (ClassCastException rex) {
        // params holds the name and p its declared type java.lang.String. The lookup is therefore
        // driven by the explicit type, and a null name still selects
        // getPolicyConfiguration(String).
        Object[] params = new Object[] {
          name,
        };
        Class[] p = new Class[] {
          stringClass == null ? 
          (stringClass = loadClass("java.lang.String"))
          : stringClass,
        };
        try {
          // The reflectively returned object gets the same replicate-and-narrow treatment as on
          // the direct path.
          return (RemotePolicyConfiguration) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getPolicyConfiguration", params, p)), policyConfigurationClass == null ? 
            (policyConfigurationClass = loadClass("com.sap.engine.services.security.remote.RemotePolicyConfiguration")) : policyConfigurationClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // A RemoteException thrown by the delegate keeps its type after p4_replicate; any other
          // target exception becomes p4_0026.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if ((target instanceof RemoteException))
            throw (RemoteException) target;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        // Reached only for unchecked exceptions from the direct call; they are logged with the
        // method name and rethrown unchanged.
        broker.log("P4 Call exception: Exception in execute <getPolicyConfiguration>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getPolicyConfiguration>", broker.debug);
        broker.log(ex, broker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // Index 1 must stay aligned with getPolicyConfiguration(java.lang.String) in operations.
      call = p4_newCall(1);
      P4ObjectOutput out = call.getOutputStream();
      // The name is the only argument written, before p4_invoke. This method does not check it for
      // null.
      out.writeObject(name);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      final Object obj;
      obj = in.readObject();
      try {
        // The cast comes first and narrow is used only when the cast fails.
        return (RemotePolicyConfiguration) obj;
      } catch (ClassCastException cce) {
        return (RemotePolicyConfiguration) broker.narrow(obj, policyConfigurationClass == null ? 
          (policyConfigurationClass = loadClass("com.sap.engine.services.security.remote.RemotePolicyConfiguration")) : policyConfigurationClass);
      }
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      // Unchecked exceptions are rethrown as they are; other checked ones are wrapped with
      // p4_0011.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the protection domains object. It is operation 2, takes no arguments, and its result
   * is narrowed against protectionDomainsClass.
   */
  public RemoteProtectionDomains getProtectionDomains () throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // With no p4remote there is no delegate; NoSuchObjectException reaches the caller as a
        // RemoteException.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Replicate and narrow as in getCryptography; a ClassCastException here, from the cast or
        // later, switches to the reflective call.
        return (RemoteProtectionDomains) broker.narrow(p4_replicate(remoteInterface.getProtectionDomains()), protectionDomainsClass == null ? 
          (protectionDomainsClass = loadClass("com.sap.engine.services.security.remote.domains.RemoteProtectionDomains")) : protectionDomainsClass);
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        Class[] p = new Class[] {
        };
        try {
          // The reflective call uses empty argument and type arrays because getProtectionDomains
          // takes none.
          return (RemoteProtectionDomains) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getProtectionDomains", params, p)), protectionDomainsClass == null ? 
            (protectionDomainsClass = loadClass("com.sap.engine.services.security.remote.domains.RemoteProtectionDomains")) : protectionDomainsClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // Target exceptions are replicated first, so the type test below runs on the replicated
          // object.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if ((target instanceof RemoteException))
            throw (RemoteException) target;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getProtectionDomains>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      } catch (RemoteException ex) {
        // RemoteExceptions from the direct call are logged at debug level before being rethrown in
        // replicated form.
        broker.log("P4 Call exception: Exception in execute <getProtectionDomains>", broker.debug);
        broker.log(ex, broker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // Index 2 must match getProtectionDomains() in operations.
      call = p4_newCall(2);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      final Object obj;
      obj = in.readObject();
      try {
        // The returned object is cast directly when possible, otherwise narrowed.
        return (RemoteProtectionDomains) obj;
      } catch (ClassCastException cce) {
        return (RemoteProtectionDomains) broker.narrow(obj, protectionDomainsClass == null ? 
          (protectionDomainsClass = loadClass("com.sap.engine.services.security.remote.domains.RemoteProtectionDomains")) : protectionDomainsClass);
      }
    } catch (RemoteException ex) {
      // Kept separate so a RemoteException is not wrapped by the Exception handler that follows.
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the security sessions object. It is operation 3, takes no arguments, and its result is
   * narrowed against securitySessionsClass.
   */
  public RemoteSecuritySessions getSecuritySessions () throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call through the RemoteSecurity type; the result is replicated and then narrowed
        // to RemoteSecuritySessions.
        return (RemoteSecuritySessions) broker.narrow(p4_replicate(remoteInterface.getSecuritySessions()), securitySessionsClass == null ? 
          (securitySessionsClass = loadClass("com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions")) : securitySessionsClass);
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        Class[] p = new Class[] {
        };
        try {
          // On the reflective path the method name string must match the delegate's method
          // exactly, or p4_0022 is raised.
          return (RemoteSecuritySessions) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getSecuritySessions", params, p)), securitySessionsClass == null ? 
            (securitySessionsClass = loadClass("com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions")) : securitySessionsClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // A RemoteException from the target is rethrown as checked; any other exception is
          // wrapped with p4_0026.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if ((target instanceof RemoteException))
            throw (RemoteException) target;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getSecuritySessions>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getSecuritySessions>", broker.debug);
        broker.log(ex, broker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // Index 3 must match getSecuritySessions() in operations.
      call = p4_newCall(3);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      final Object obj;
      obj = in.readObject();
      try {
        // narrow is reached only when the read object is not already a RemoteSecuritySessions.
        return (RemoteSecuritySessions) obj;
      } catch (ClassCastException cce) {
        return (RemoteSecuritySessions) broker.narrow(obj, securitySessionsClass == null ? 
          (securitySessionsClass = loadClass("com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions")) : securitySessionsClass);
      }
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the names of the registered policy configurations as a String array. It is operation 4
   * and takes no arguments.
   */
  public String[] listPolicyConfigurations () throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // On the direct path the array is returned as the delegate gave it, with neither
        // p4_replicate nor narrow; only the reflective path below applies them.
        return (String[]) remoteInterface.listPolicyConfigurations();
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        Class[] p = new Class[] {
        };
        try {
          // "[Ljava.lang.String;" is the JVM binary name of String[], which Class.forName accepts
          // for array types; the class is cached in stringArrayClass.
          return (String[]) broker.narrow(p4_replicate(p4_invokeReflect(remote, "listPolicyConfigurations", params, p)), stringArrayClass == null ? 
            (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // Only a RemoteException target stays checked; every other target exception becomes
          // p4_0026.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if ((target instanceof RemoteException))
            throw (RemoteException) target;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <listPolicyConfigurations>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <listPolicyConfigurations>", broker.debug);
        broker.log(ex, broker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // Index 4 must match listPolicyConfigurations() in operations.
      call = p4_newCall(4);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      final Object obj;
      obj = in.readObject();
      try {
        // A String[] read from the stream is cast directly; narrow runs only when that cast fails.
        return (String[]) obj;
      } catch (ClassCastException cce) {
        return (String[]) broker.narrow(obj, stringArrayClass == null ? 
          (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
      }
    } catch (RemoteException ex) {
      // Passed through untouched so the generic handler does not wrap it.
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Registers a policy configuration under the given name. It is operation 5 and returns nothing,
   * so no class is narrowed on any path.
   */
  public void registerPolicyConfiguration (String name) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // The void call needs no result handling, so the method returns right after the delegate
        // finishes.
        remoteInterface.registerPolicyConfiguration(name);
        return;
      } catch (ClassCastException rex) {
        // The name and its String type drive the reflective lookup of
        // registerPolicyConfiguration(String).
        Object[] params = new Object[] {
          name,
        };
        Class[] p = new Class[] {
          stringClass == null ? 
          (stringClass = loadClass("java.lang.String"))
          : stringClass,
        };
        try {
          // The reflective return value is discarded because the method is void; failures map to
          // the same codes as elsewhere.
          p4_invokeReflect(remote, "registerPolicyConfiguration", params, p);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // A RemoteException raised by the delegate stays a RemoteException for the caller.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if ((target instanceof RemoteException))
            throw (RemoteException) target;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <registerPolicyConfiguration>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <registerPolicyConfiguration>", broker.debug);
        broker.log(ex, broker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // Index 5 must match registerPolicyConfiguration(java.lang.String) in operations.
      call = p4_newCall(5);
      P4ObjectOutput out = call.getOutputStream();
      // The name is written before p4_invoke, since arguments must be on the output stream when
      // the call is invoked.
      out.writeObject(name);
      p4_invoke(call);
      // The result stream is fetched but nothing is read from it. Any exception raised while
      // fetching it still goes to the handlers below.
      call.getResultStream();
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Removes the policy configuration registered under the given name. It is operation 6 and
   * mirrors registerPolicyConfiguration step for step.
   */
  public void unregisterPolicyConfiguration (String name) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct void call; the method returns as soon as the delegate returns.
        remoteInterface.unregisterPolicyConfiguration(name);
        return;
      } catch (ClassCastException rex) {
        // The same one-String argument layout as registration selects
        // unregisterPolicyConfiguration(String) reflectively.
        Object[] params = new Object[] {
          name,
        };
        Class[] p = new Class[] {
          stringClass == null ? 
          (stringClass = loadClass("java.lang.String"))
          : stringClass,
        };
        try {
          // The return value of the reflective call is ignored.
          p4_invokeReflect(remote, "unregisterPolicyConfiguration", params, p);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // Target exceptions are replicated before the RemoteException test.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if ((target instanceof RemoteException))
            throw (RemoteException) target;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <unregisterPolicyConfiguration>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <unregisterPolicyConfiguration>", broker.debug);
        broker.log(ex, broker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // Index 6 must match unregisterPolicyConfiguration(java.lang.String) in operations.
      call = p4_newCall(6);
      P4ObjectOutput out = call.getOutputStream();
      out.writeObject(name);
      p4_invoke(call);
      // Fetched without reading, as in registerPolicyConfiguration.
      call.getResultStream();
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns a login context helper without a name. It is operation 7, and both overloads share
   * loginContextHelperClass for the narrow.
   */
  public RemoteLoginContextHelper getRemoteLoginContext () throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // The delegate's helper object is replicated and narrowed to RemoteLoginContextHelper.
        return (RemoteLoginContextHelper) broker.narrow(p4_replicate(remoteInterface.getRemoteLoginContext()), loginContextHelperClass == null ? 
          (loginContextHelperClass = loadClass("com.sap.engine.services.security.remote.login.RemoteLoginContextHelper")) : loginContextHelperClass);
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        // getRemoteLoginContext is overloaded, and this empty type array is what selects the
        // no-argument form rather than getRemoteLoginContext(String).
        Class[] p = new Class[] {
        };
        try {
          return (RemoteLoginContextHelper) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getRemoteLoginContext", params, p)), loginContextHelperClass == null ? 
            (loginContextHelperClass = loadClass("com.sap.engine.services.security.remote.login.RemoteLoginContextHelper")) : loginContextHelperClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // A RemoteException target is rethrown; others become p4_0026.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if ((target instanceof RemoteException))
            throw (RemoteException) target;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        // The log text names only the method, so both overloads write the same message.
        broker.log("P4 Call exception: Exception in execute <getRemoteLoginContext>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getRemoteLoginContext>", broker.debug);
        broker.log(ex, broker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // Index 7 is the no-argument overload; index 8 is the String one, so swapping them would
      // call the other method.
      call = p4_newCall(7);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      final Object obj;
      obj = in.readObject();
      try {
        // Direct cast first; narrow is the fallback.
        return (RemoteLoginContextHelper) obj;
      } catch (ClassCastException cce) {
        return (RemoteLoginContextHelper) broker.narrow(obj, loginContextHelperClass == null ? 
          (loginContextHelperClass = loadClass("com.sap.engine.services.security.remote.login.RemoteLoginContextHelper")) : loginContextHelperClass);
      }
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns a login context helper for the given name. It is operation 8 with one String argument.
   */
  public RemoteLoginContextHelper getRemoteLoginContext (String name) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // The name goes to the delegate's one-argument overload, and the result is replicated and
        // narrowed.
        return (RemoteLoginContextHelper) broker.narrow(p4_replicate(remoteInterface.getRemoteLoginContext(name)), loginContextHelperClass == null ? 
          (loginContextHelperClass = loadClass("com.sap.engine.services.security.remote.login.RemoteLoginContextHelper")) : loginContextHelperClass);
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
          name,
        };
        // The String entry in p is what picks the one-argument overload in the reflective lookup.
        Class[] p = new Class[] {
          stringClass == null ? 
          (stringClass = loadClass("java.lang.String"))
          : stringClass,
        };
        try {
          return (RemoteLoginContextHelper) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getRemoteLoginContext", params, p)), loginContextHelperClass == null ? 
            (loginContextHelperClass = loadClass("com.sap.engine.services.security.remote.login.RemoteLoginContextHelper")) : loginContextHelperClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The replicated target exception keeps its RemoteException type when it has one.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if ((target instanceof RemoteException))
            throw (RemoteException) target;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getRemoteLoginContext>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getRemoteLoginContext>", broker.debug);
        broker.log(ex, broker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // Index 8 must match getRemoteLoginContext(java.lang.String) in operations.
      call = p4_newCall(8);
      P4ObjectOutput out = call.getOutputStream();
      // The name is the single argument on the wire.
      out.writeObject(name);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      final Object obj;
      obj = in.readObject();
      try {
        // Cast, or narrow when the cast fails.
        return (RemoteLoginContextHelper) obj;
      } catch (ClassCastException cce) {
        return (RemoteLoginContextHelper) broker.narrow(obj, loginContextHelperClass == null ? 
          (loginContextHelperClass = loadClass("com.sap.engine.services.security.remote.login.RemoteLoginContextHelper")) : loginContextHelperClass);
      }
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the remote user store factory. It is operation 9, takes no arguments, and its result
   * is narrowed against userStoreFactoryClass.
   */
  public RemoteUserStoreFactory getRemoteUserStoreFactory () throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Replicate and narrow to RemoteUserStoreFactory on the direct path.
        return (RemoteUserStoreFactory) broker.narrow(p4_replicate(remoteInterface.getRemoteUserStoreFactory()), userStoreFactoryClass == null ? 
          (userStoreFactoryClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreFactory")) : userStoreFactoryClass);
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        Class[] p = new Class[] {
        };
        try {
          // The reflective fallback uses empty argument and type arrays.
          return (RemoteUserStoreFactory) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getRemoteUserStoreFactory", params, p)), userStoreFactoryClass == null ? 
            (userStoreFactoryClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreFactory")) : userStoreFactoryClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // Only RemoteException targets stay checked.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if ((target instanceof RemoteException))
            throw (RemoteException) target;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getRemoteUserStoreFactory>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getRemoteUserStoreFactory>", broker.debug);
        broker.log(ex, broker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // Index 9 must match getRemoteUserStoreFactory() in operations.
      call = p4_newCall(9);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      final Object obj;
      obj = in.readObject();
      try {
        // Direct cast first, narrow on failure.
        return (RemoteUserStoreFactory) obj;
      } catch (ClassCastException cce) {
        return (RemoteUserStoreFactory) broker.narrow(obj, userStoreFactoryClass == null ? 
          (userStoreFactoryClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreFactory")) : userStoreFactoryClass);
      }
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the user store access count as a long. It is operation 10. This method declares no
   * RemoteException, so every failure, including a missing delegate, reaches the caller as an
   * unchecked exception.
   */
  public long getUserStoreAccessCount () {
    if (isLocal) {
      if (p4remote == null) {
        // p4_0020 covers both a null p4remote, passed here with no cause, and a
        // NoSuchObjectException from delegate(), passed below as the cause. This signature cannot
        // throw the checked type.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // The result is a primitive, so neither p4_replicate nor narrow applies.
        return remoteInterface.getUserStoreAccessCount();
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        Class[] p = new Class[] {
        };
        try {
          // The reflective result is cast to Long and unboxed; a null result would throw
          // NullPointerException here.
          return ((Long) p4_invokeReflect(remote, "getUserStoreAccessCount", params, p)).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // Unlike the methods that declare RemoteException, this one turns every exception thrown
          // by the target, RemoteException included, into p4_0026.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        // There is no RemoteException handler here because the RemoteSecurity method called above
        // declares none, so only unchecked exceptions are logged and rethrown.
        broker.log("P4 Call exception: Exception in execute <getUserStoreAccessCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 10 must match getUserStoreAccessCount() in operations.
      call = p4_newCall(10);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // The result is read as a primitive long, and the read width must match the operation's
      // return type; the int counters below use readInt.
      long _result = in.readLong();
      return _result;
    } catch (Exception tr) {
      // With no separate RemoteException clause, any checked exception, RemoteException included,
      // is wrapped with p4_0011.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the names of the authentication stacks as a String array. It is operation 11 and
   * declares no RemoteException.
   */
  public String[] getAuthenticationStacks () {
    if (isLocal) {
      if (p4remote == null) {
        // Both a missing p4remote and a failed delegate() become p4_0020, because a checked
        // exception cannot be thrown here.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // As in listPolicyConfigurations, the direct path returns the array without replicate or
        // narrow.
        return (String[]) remoteInterface.getAuthenticationStacks();
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        Class[] p = new Class[] {
        };
        try {
          // The reflective path replicates the array and narrows it against the cached String[]
          // class.
          return (String[]) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getAuthenticationStacks", params, p)), stringArrayClass == null ? 
            (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // Every target exception is replicated and wrapped with p4_0026, since this method has
          // no checked exceptions to rethrow.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getAuthenticationStacks>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 11 must match getAuthenticationStacks() in operations.
      call = p4_newCall(11);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      final Object obj;
      obj = in.readObject();
      try {
        // The received array is cast directly, with narrow as the fallback.
        return (String[]) obj;
      } catch (ClassCastException cce) {
        return (String[]) broker.narrow(obj, stringArrayClass == null ? 
          (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
      }
    } catch (Exception tr) {
      // Unchecked exceptions pass through; all checked ones become p4_0011.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the active session count for the given name as an int. It is operation 12, and it has
   * no checked exceptions.
   */
  public int getActiveSessionsCount (String name) {
    if (isLocal) {
      if (p4remote == null) {
        // A null p4remote produces p4_0020 with no cause.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // The int comes straight back from the delegate; nothing is replicated.
        return remoteInterface.getActiveSessionsCount(name);
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
          name,
        };
        // java.lang.String as the only parameter type picks this overload over the no-argument
        // getActiveSessionsCount.
        Class[] p = new Class[] {
          stringClass == null ? 
          (stringClass = loadClass("java.lang.String"))
          : stringClass,
        };
        try {
          // The reflective result is cast to Integer, matching the int return, and unboxed.
          return ((Integer) p4_invokeReflect(remote, "getActiveSessionsCount", params, p)).intValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          // The exception thrown by the target is replicated and wrapped with p4_0026 whatever its
          // type.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getActiveSessionsCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 12 is the String overload; the no-argument one is 13.
      call = p4_newCall(12);
      P4ObjectOutput out = call.getOutputStream();
      // The name is written as the single argument before invoking.
      out.writeObject(name);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // Read with readInt to match the int return type.
      int _result = in.readInt();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the active session count without a name filter. It is operation 13 and returns an int.
   */
  public int getActiveSessionsCount () {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        // A NoSuchObjectException from delegate() becomes the cause of a p4_0020 exception.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call to the no-argument overload.
        return remoteInterface.getActiveSessionsCount();
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        // The empty type array is what separates this call from getActiveSessionsCount(String) in
        // the reflective lookup.
        Class[] p = new Class[] {
        };
        try {
          // Unboxed from Integer because the method returns int.
          return ((Integer) p4_invokeReflect(remote, "getActiveSessionsCount", params, p)).intValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getActiveSessionsCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 13 must stay one past the String overload at 12.
      call = p4_newCall(13);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // An int result, read with readInt.
      int _result = in.readInt();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the count of logged-in users for the given name. It is operation 14 and returns an
   * int.
   */
  public int getLoggedUsersCount (String name) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call with the name; the primitive result needs no narrowing.
        return remoteInterface.getLoggedUsersCount(name);
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
          name,
        };
        // The String type selects the one-argument getLoggedUsersCount.
        Class[] p = new Class[] {
          stringClass == null ? 
          (stringClass = loadClass("java.lang.String"))
          : stringClass,
        };
        try {
          // Integer cast and unbox, matching the int return.
          return ((Integer) p4_invokeReflect(remote, "getLoggedUsersCount", params, p)).intValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getLoggedUsersCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 14 is the String overload of getLoggedUsersCount.
      call = p4_newCall(14);
      P4ObjectOutput out = call.getOutputStream();
      // The name is the only value written.
      out.writeObject(name);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // readInt matches the int return type.
      int _result = in.readInt();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the count of logged-in users without a name. It is operation 15 and returns an int.
   */
  public int getLoggedUsersCount () {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call to the no-argument overload.
        return remoteInterface.getLoggedUsersCount();
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        Class[] p = new Class[] {
        };
        try {
          // Empty arrays select the no-argument method; the result is unboxed from Integer.
          return ((Integer) p4_invokeReflect(remote, "getLoggedUsersCount", params, p)).intValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getLoggedUsersCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 15 follows the String overload at 14.
      call = p4_newCall(15);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // Read as an int.
      int _result = in.readInt();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the total session count as a long. It is operation 16. Here the no-argument overload
   * precedes the String one in operations, the reverse of the active session and logged-in user
   * counters.
   */
  public long getTotalSessionsCount () {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call; the long is returned as is.
        return remoteInterface.getTotalSessionsCount();
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        Class[] p = new Class[] {
        };
        try {
          // Unboxed from Long, matching the long return; an Integer here would fail the cast.
          return ((Long) p4_invokeReflect(remote, "getTotalSessionsCount", params, p)).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getTotalSessionsCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 16 is the no-argument overload; the String overload is 17.
      call = p4_newCall(16);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // readLong, matching the long return type.
      long _result = in.readLong();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the total session count for the given name as a long. It is operation 17.
   */
  public long getTotalSessionsCount (String name) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call with the name.
        return remoteInterface.getTotalSessionsCount(name);
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
          name,
        };
        // The String type picks the one-argument overload reflectively.
        Class[] p = new Class[] {
          stringClass == null ? 
          (stringClass = loadClass("java.lang.String"))
          : stringClass,
        };
        try {
          // Cast to Long and unboxed.
          return ((Long) p4_invokeReflect(remote, "getTotalSessionsCount", params, p)).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getTotalSessionsCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 17 must match getTotalSessionsCount(java.lang.String).
      call = p4_newCall(17);
      P4ObjectOutput out = call.getOutputStream();
      // The name is written before invoking.
      out.writeObject(name);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // Read as a long.
      long _result = in.readLong();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the timed-out session count as a long. It is operation 18 and takes no name.
   */
  public long getTimedOutSessionsCount () {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call; no replicate step for a primitive.
        return remoteInterface.getTimedOutSessionsCount();
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        Class[] p = new Class[] {
        };
        try {
          // Empty arrays select the no-argument overload; the result is unboxed from Long.
          return ((Long) p4_invokeReflect(remote, "getTimedOutSessionsCount", params, p)).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getTimedOutSessionsCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 18 must match getTimedOutSessionsCount() in operations.
      call = p4_newCall(18);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // Read as a long.
      long _result = in.readLong();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the timed-out session count for the given name. It is operation 19.
   */
  public long getTimedOutSessionsCount (String name) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call with the name.
        return remoteInterface.getTimedOutSessionsCount(name);
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
          name,
        };
        // The String parameter type selects this overload.
        Class[] p = new Class[] {
          stringClass == null ? 
          (stringClass = loadClass("java.lang.String"))
          : stringClass,
        };
        try {
          // Unboxed from Long.
          return ((Long) p4_invokeReflect(remote, "getTimedOutSessionsCount", params, p)).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getTimedOutSessionsCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 19 is the String overload.
      call = p4_newCall(19);
      P4ObjectOutput out = call.getOutputStream();
      // The name is the single argument.
      out.writeObject(name);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // Read as a long.
      long _result = in.readLong();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the logged-off session count for the given name. It is operation 20; here the String
   * overload comes first again, before the no-argument one at 21.
   */
  public long getLoggedOffSessionsCount (String name) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call with the name.
        return remoteInterface.getLoggedOffSessionsCount(name);
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
          name,
        };
        // String type for the one-argument lookup.
        Class[] p = new Class[] {
          stringClass == null ? 
          (stringClass = loadClass("java.lang.String"))
          : stringClass,
        };
        try {
          // Cast to Long and unboxed.
          return ((Long) p4_invokeReflect(remote, "getLoggedOffSessionsCount", params, p)).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getLoggedOffSessionsCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 20 must match getLoggedOffSessionsCount(java.lang.String).
      call = p4_newCall(20);
      P4ObjectOutput out = call.getOutputStream();
      // The name is written before p4_invoke.
      out.writeObject(name);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // Read as a long.
      long _result = in.readLong();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the logged-off session count without a name. It is operation 21.
   */
  public long getLoggedOffSessionsCount () {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call to the no-argument overload.
        return remoteInterface.getLoggedOffSessionsCount();
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        Class[] p = new Class[] {
        };
        try {
          // Empty arrays select it reflectively; the result is unboxed from Long.
          return ((Long) p4_invokeReflect(remote, "getLoggedOffSessionsCount", params, p)).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getLoggedOffSessionsCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 21 follows the String overload at 20.
      call = p4_newCall(21);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // Read as a long.
      long _result = in.readLong();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the count of failed logon attempts as a long. It is operation 22 and takes no name.
   */
  public long getUnsuccessfullLogonAttemptsCount () {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call; the method name here must match the interface spelling exactly, and the
        // reflective string below must match it too.
        return remoteInterface.getUnsuccessfullLogonAttemptsCount();
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        Class[] p = new Class[] {
        };
        try {
          // The name string must equal the delegate's method name, or p4_0022 follows.
          return ((Long) p4_invokeReflect(remote, "getUnsuccessfullLogonAttemptsCount", params, p)).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getUnsuccessfullLogonAttemptsCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 22 must match getUnsuccessfullLogonAttemptsCount() in operations.
      call = p4_newCall(22);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // Read as a long.
      long _result = in.readLong();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the count of failed logon attempts for the given name. It is operation 23.
   */
  public long getUnsuccessfullLogonAttemptsCount (String name) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call with the name.
        return remoteInterface.getUnsuccessfullLogonAttemptsCount(name);
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
          name,
        };
        // String type for the one-argument overload.
        Class[] p = new Class[] {
          stringClass == null ? 
          (stringClass = loadClass("java.lang.String"))
          : stringClass,
        };
        try {
          // Unboxed from Long.
          return ((Long) p4_invokeReflect(remote, "getUnsuccessfullLogonAttemptsCount", params, p)).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getUnsuccessfullLogonAttemptsCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 23 is the String overload.
      call = p4_newCall(23);
      P4ObjectOutput out = call.getOutputStream();
      // The name is the single argument.
      out.writeObject(name);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // Read as a long.
      long _result = in.readLong();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the invalid session count as a long. It is operation 24 and takes no name.
   */
  public long getInvalidSessionsCount () {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call; the primitive is returned unchanged.
        return remoteInterface.getInvalidSessionsCount();
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
        };
        Class[] p = new Class[] {
        };
        try {
          // Empty arrays select the no-argument overload; the result is unboxed from Long.
          return ((Long) p4_invokeReflect(remote, "getInvalidSessionsCount", params, p)).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getInvalidSessionsCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 24 must match getInvalidSessionsCount() in operations.
      call = p4_newCall(24);
      P4ObjectOutput out = call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // Read as a long.
      long _result = in.readLong();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Returns the invalid session count for the given name. It is operation 25.
   */
  public long getInvalidSessionsCount (String name) {
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // Direct call with the name.
        return remoteInterface.getInvalidSessionsCount(name);
      } catch (ClassCastException rex) {
        Object[] params = new Object[] {
          name,
        };
        // The String type selects the one-argument overload.
        Class[] p = new Class[] {
          stringClass == null ? 
          (stringClass = loadClass("java.lang.String"))
          : stringClass,
        };
        try {
          // Cast to Long and unboxed.
          return ((Long) p4_invokeReflect(remote, "getInvalidSessionsCount", params, p)).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getInvalidSessionsCount>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 25 must match getInvalidSessionsCount(java.lang.String).
      call = p4_newCall(25);
      P4ObjectOutput out = call.getOutputStream();
      // The name is written before invoking.
      out.writeObject(name);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // Read as a long.
      long _result = in.readLong();
      return _result;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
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
   * Registers a management listener with the service. It is operation 26, the last entry in
   * operations, and it returns nothing and declares no checked exceptions.
   */
  public void registerManagementListener (ManagementListener listener) {
    if (isLocal) {
      if (p4remote == null) {
        // p4_0020 for a missing p4remote, as in the other methods without a throws clause.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        // A failure of this cast, or of the ManagementInterface cast that follows, leads to the
        // reflective path.
        RemoteSecurity remoteInterface = (RemoteSecurity) remote;
        // The input replicate stream is obtained from the output one. The listener then goes
        // through p4_replicateWithStreams with this pair and is narrowed to ManagementListener
        // before the delegate, called through ManagementInterface, receives it.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        ((ManagementInterface) remoteInterface).registerManagementListener((ManagementListener) broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, listener), managementListenerClass == null ? (managementListenerClass = loadClass("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass));
        // The void call returns as soon as the delegate has accepted the listener.
        return;
      } catch (ClassCastException rex) {
        // The reflective path builds its own stream pair and pushes both the listener and the
        // ManagementListener class through it. The parameter type passed to the lookup is
        // therefore the Class that comes back from p4_replicateWithStreams.
        ReplicateOutputStream _p4_replicateOutputStream = p4_getReplicateOutput();
        ReplicateInputStream _p4_replicateInputStream = p4_getReplicateInput(_p4_replicateOutputStream);
        Object[] params = new Object[] {
          p4_replicateWithStreams(_p4_replicateInputStream, _p4_replicateOutputStream, listener),
        };
        Class[] p = new Class[] {
          (Class) p4_replicateWithStreams(_p4_replicateInputStream, _p4_replicateOutputStream, managementListenerClass == null ? (managementListenerClass = loadClass("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass),
        };
        try {
          // The reflective return value is discarded.
          p4_invokeReflect(remote, "registerManagementListener", params, p);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          // Every target exception becomes p4_0026, since this method has no checked exceptions to
          // rethrow.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        // Reached only for unchecked exceptions from the direct-call block.
        broker.log("P4 Call exception: Exception in execute <registerManagementListener>", broker.debug);
        broker.log(rex, broker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      // Index 26 must match the registerManagementListener entry in operations.
      call = p4_newCall(26);
      P4ObjectOutput out = call.getOutputStream();
      // On the remote path the listener object itself is written to the call, with no replicate or
      // narrow step by the stub.
      out.writeObject(listener);
      p4_invoke(call);
      // The result stream is fetched but not read, as in the other void methods.
      call.getResultStream();
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          // Unchecked exceptions are rethrown; checked ones become p4_0011.
          throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  // Resolves a class by name; a missing class is reported as a linkage error.
  static Class loadClass(String className) {
    // The one-argument Class.forName resolves through the class loader that defined this stub and
    // initializes the class it finds.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      // NoClassDefFoundError is an Error, so it escapes the catch (Exception) handlers on the
      // remote paths. It is also not a RuntimeException, so the local handlers do not log it. Only
      // the message of the ClassNotFoundException is kept, not the exception as a cause.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  /**
   * These cache fields stay null until the first method that needs the class assigns it through
   * loadClass. Being static, one load serves every stub instance. There is no locking, so
   * concurrent first calls may each run loadClass and assign the result.
   */
  static Class cryptographyClass;
  /**
   * Used only in the remote handlers to test whether a caught exception is unchecked.
   */
  static Class runtimeExceptionClass;
  static Class policyConfigurationClass;
  /**
   * Parameter type for each reflective call that passes a name.
   */
  static Class stringClass;
  static Class protectionDomainsClass;
  static Class securitySessionsClass;
  /**
   * Shared by listPolicyConfigurations and getAuthenticationStacks for their reflective and remote
   * narrows.
   */
  static Class stringArrayClass;
  /**
   * Shared by both getRemoteLoginContext overloads.
   */
  static Class loginContextHelperClass;
  static Class userStoreFactoryClass;
  /**
   * Serves both as the narrow target on the direct path and as the replicated parameter type on
   * the reflective path of registerManagementListener.
   */
  static Class managementListenerClass;
}
