/*
 * Acts as the client-side proxy for DeployService, forwarding each interface method either to an
 * object in the same VM or over a P4 call. Every public method first checks the inherited isLocal
 * flag. When it is set, the method takes the delegate from p4remote and tries a direct typed call;
 * if that throws ClassCastException, it falls back to a reflective call by method name and
 * parameter types. Otherwise it opens a Call with a method-specific number, writes the arguments
 * in parameter order, invokes it and reads any result back from the result stream. Class objects
 * used for narrowing, reflection and exception checks are looked up once and cached in static
 * fields.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.gui.UserNode;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Relies on the inherited isLocal, p4remote and broker state, none of which is assigned in this
 * class; each method repeats the same two-path pattern with its own arguments and call number.
 */
public class DeployService_Stub extends StubImpl implements DeployService {

  /**
   * Cached String class, null until first use and then filled through class$; it is the declared
   * parameter type for every reflective lookup below.
   */
  static Class class$java$lang$String = null;
  
  /**
   * Cached RuntimeException class; the remote paths use it to decide whether a caught exception is
   * rethrown unchanged or wrapped.
   */
  static Class class$java$lang$RuntimeException = null;

  /**
   * Cached String[] class, resolved by its binary array name so the two-argument overloads can be
   * matched exactly in reflective lookups.
   */
  static Class array$Ljava$lang$String = null;

  /**
   * Cached UserNode class, the target type when getTree narrows its result through the broker.
   */
  static Class class$com$sap$engine$gui$UserNode = null;

  /**
   * Cached ApplicationInformation class, the target type when getApplicationInformation narrows
   * its result.
   */
  static Class class$com$sap$engine$services$deploy$ApplicationInformation = null;
  
  /**
   * Resolves a class with Class.forName and turns the checked ClassNotFoundException into
   * NoClassDefFoundError, so the lazy cache expressions can be written inline without their own
   * try blocks.
   */
  static Class class$(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Returns a UserNode; since it takes no arguments, its remote request carries nothing but its
   * call number.
   */
  public UserNode getTree() throws RemoteException {

    // In-process path: the target is reached through p4remote, and no call stream is opened.
    if (isLocal) {
      if (p4remote == null) {
        // A local stub with no p4remote has nothing to delegate to, so the call fails as a missing
        // remote object before any delegation is tried.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        // The delegate's result goes through p4_replicate and is then narrowed by the broker to
        // UserNode; a ClassCastException here, from the DeployService cast or the UserNode cast,
        // is caught and ignored so control moves on to the reflective call.
        return (UserNode) broker.narrow(p4_replicate(((DeployService) remote).getTree()), class$com$sap$engine$gui$UserNode == null ? (class$com$sap$engine$gui$UserNode = class$("com.sap.engine.gui.UserNode")) : class$com$sap$engine$gui$UserNode);
      } catch (ClassCastException p4cce) {
      } catch (RuntimeException p4rte) {
        // Runtime failures from the delegate are logged at debug level and rethrown unchanged.
        broker.log("P4 Call exception: Exception in execute <getTree>", P4ObjectBroker.debug);
        broker.log(p4rte, P4ObjectBroker.debug);
        throw p4rte;
      } catch (RemoteException p4re) {
        // A RemoteException is logged the same way but rethrown after passing through
        // p4_replicate, keeping its declared type.
        broker.log("P4 Call exception: Exception in execute <getTree>", P4ObjectBroker.debug);
        broker.log(p4re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(p4re);
      }
      // Reached only after a ClassCastException in the direct call: the method is looked up by
      // name with an empty parameter list and invoked reflectively on the same delegate.
      Object[] p4arguments = new Object[0];
      Class[] p4types = new Class[0];
      try {
        return (UserNode) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getTree", p4arguments, p4types)), class$com$sap$engine$gui$UserNode == null ? (class$com$sap$engine$gui$UserNode = class$("com.sap.engine.gui.UserNode")) : class$com$sap$engine$gui$UserNode);
      } catch (NoSuchMethodException p4nsme) {
        // Lookup and access failures are turned into P4RuntimeException objects built by the
        // broker from a message key and the cause.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4nsme);
      } catch (IllegalAccessException p4iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4iae);
      } catch (InvocationTargetException p4ite) {
        // The exception thrown inside the target is unwrapped and passed through p4_replicate; a
        // RemoteException keeps its type, while anything else is wrapped in a P4RuntimeException.
        Throwable p4tt = (Throwable) p4_replicate(p4ite.getTargetException());
        if (p4tt instanceof RemoteException) {
          throw (RemoteException) p4tt;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4tt);
        }
      }
    }

    // Remote path. p4call stays null until p4_newCall succeeds, and the finally block tests for
    // that before cleaning up.
    Call p4call = null;
    try {
      // Each method passes its own fixed number to p4_newCall: 53 here, then 54 through 58 in the
      // methods below, in source order.
      p4call = p4_newCall(53);
      // The output stream is obtained but nothing is written to it, matching the empty parameter
      // list.
      p4call.getOutputStream();
      p4_invoke(p4call);
      P4ObjectInput p4inputstream = p4call.getResultStream();
      // Exactly one object, the return value, is read from the result stream after p4_invoke
      // returns.
      Object userNode = p4inputstream.readObject();
      try {
        // A plain cast is tried first; if the object is not a UserNode, the broker is asked to
        // narrow it to that type instead.
        return (UserNode) userNode;
      } catch (ClassCastException p4cce) {
        return (UserNode) broker.narrow(userNode, class$com$sap$engine$gui$UserNode == null ? (class$com$sap$engine$gui$UserNode = class$("com.sap.engine.gui.UserNode")) : class$com$sap$engine$gui$UserNode);
      }
    } catch (RemoteException p4re) {
      // RemoteException is passed through as is, so callers see the transport's own failure.
      throw p4re;
    } catch (Exception p4t) {
      // Other exceptions are tested against the cached RuntimeException class: unchecked ones are
      // rethrown as they are, and checked ones are wrapped in a P4RuntimeException, since this
      // method may declare only RemoteException.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4t.getClass())) {
        throw (RuntimeException) p4t;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4t);
      }
    } finally {
      // Runs on success and on failure alike; p4_done is called first and the input stream is
      // released after it, both only when a call was created.
      if (p4call != null) {
        p4_done(p4call);
        p4call.releaseInputStream();
      }
    }
  }

  /**
   * Starts one application by name; neither path returns a value, and the remote path never reads
   * the result stream.
   */
  public void startApplicationAndWait(String applicationName) throws RemoteException {

    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        ((DeployService) remote).startApplicationAndWait(applicationName);
        // A direct call that completes returns at once, so the reflective fallback below runs only
        // after a ClassCastException.
        return;
      } catch (ClassCastException p4cce) {
      } catch (RuntimeException p4rte) {
        broker.log("P4 Call exception: Exception in execute <startApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(p4rte, P4ObjectBroker.debug);
        throw p4rte;
      } catch (RemoteException p4re) {
        broker.log("P4 Call exception: Exception in execute <startApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(p4re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(p4re);
      }
      // Arguments and their declared types are built as parallel arrays, so p4_invokeReflect can
      // pick the one-String overload rather than the two-argument one with the same name.
      Object[] p4arguments = new Object[1];
      p4arguments[0] = applicationName;
      Class[] p4types = new Class[1];
      p4types[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
      try {
        p4_invokeReflect(remote, "startApplicationAndWait", p4arguments, p4types);
      } catch (NoSuchMethodException p4nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4nsme);
      } catch (IllegalAccessException p4iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4iae);
      } catch (InvocationTargetException p4ite) {
        Throwable p4tt = (Throwable) p4_replicate(p4ite.getTargetException());
        if (p4tt instanceof RemoteException) {
          throw (RemoteException) p4tt;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4tt);
        }
      }
      return;
    }

    Call p4call = null;
    try {
      // Call number 54; the application name is written as the only object on the output stream.
      p4call = p4_newCall(54);
      P4ObjectOutput p4output = p4call.getOutputStream();
      p4output.writeObject(applicationName);
      p4_invoke(p4call);
      // The result stream is requested but not read, because the method is void.
      p4call.getResultStream();
    } catch (RemoteException p4re) {
      throw p4re;
    } catch (Exception p4t) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4t.getClass())) {
        throw (RuntimeException) p4t;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4t);
      }
    } finally {
      p4_done(p4call);
      if (p4call != null) p4call.releaseInputStream();
    }
  }

  /**
   * Overload that also takes dependent application names; the array travels as a single object on
   * both paths.
   */
  public void startApplicationAndWait(String applicationName, String[] dependentApplications) throws RemoteException {

    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        ((DeployService) remote).startApplicationAndWait(applicationName, dependentApplications);
        return;
      } catch (ClassCastException p4cce) {
      } catch (RuntimeException p4rte) {
        broker.log("P4 Call exception: Exception in execute <startApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(p4rte, P4ObjectBroker.debug);
        throw p4rte;
      } catch (RemoteException p4re) {
        broker.log("P4 Call exception: Exception in execute <startApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(p4re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(p4re);
      }
      Object[] p4arguments = new Object[2];
      p4arguments[0] = applicationName;
      // Index 1 holds the array itself, not its elements, so reflection sees two arguments.
      p4arguments[1] = dependentApplications;
      Class[] p4types = new Class[2];
      p4types[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
      // Declaring String[] rather than Object keeps the reflective lookup bound to exactly this
      // two-argument signature.
      p4types[1] = array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String;
      try {
        p4_invokeReflect(remote, "startApplicationAndWait", p4arguments, p4types);
      } catch (NoSuchMethodException p4nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4nsme);
      } catch (IllegalAccessException p4iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4iae);
      } catch (InvocationTargetException p4ite) {
        Throwable p4tt = (Throwable) p4_replicate(p4ite.getTargetException());
        if (p4tt instanceof RemoteException) {
          throw (RemoteException) p4tt;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4tt);
        }
      }
      return;
    }

    Call p4call = null;
    try {
      // Call number 55; the name and then the array are written in parameter order, so the
      // receiving side reads them in that same order.
      p4call = p4_newCall(55);
      P4ObjectOutput p4output = p4call.getOutputStream();
      p4output.writeObject(applicationName);
      p4output.writeObject(dependentApplications);
      p4_invoke(p4call);
      p4call.getResultStream();
    } catch (RemoteException p4re) {
      throw p4re;
    } catch (Exception p4t) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4t.getClass())) {
        throw (RuntimeException) p4t;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4t);
      }
    } finally {
      p4_done(p4call);
      if (p4call != null) p4call.releaseInputStream();
    }
  }

  /**
   * Stop counterpart of the one-argument start method, built the same way but calling the stop
   * method on the delegate, with call number 56 remotely.
   */
  public void stopApplicationAndWait(String applicationName) throws RemoteException {

    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        ((DeployService) remote).stopApplicationAndWait(applicationName);
        return;
      } catch (ClassCastException p4cce) {
      } catch (RuntimeException p4rte) {
        broker.log("P4 Call exception: Exception in execute <stopApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(p4rte, P4ObjectBroker.debug);
        throw p4rte;
      } catch (RemoteException p4re) {
        broker.log("P4 Call exception: Exception in execute <stopApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(p4re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(p4re);
      }
      Object[] p4arguments = new Object[1];
      p4arguments[0] = applicationName;
      Class[] p4types = new Class[1];
      p4types[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
      try {
        // Resolves stopApplicationAndWait with a single String parameter, keeping it apart from
        // the two-argument stop overload.
        p4_invokeReflect(remote, "stopApplicationAndWait", p4arguments, p4types);
      } catch (NoSuchMethodException p4nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4nsme);
      } catch (IllegalAccessException p4iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4iae);
      } catch (InvocationTargetException p4ite) {
        Throwable p4tt = (Throwable) p4_replicate(p4ite.getTargetException());
        if (p4tt instanceof RemoteException) {
          throw (RemoteException) p4tt;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4tt);
        }
      }
      return;
    }

    Call p4call = null;
    try {
      // Call number 56, with the application name as its only argument.
      p4call = p4_newCall(56);
      P4ObjectOutput p4output = p4call.getOutputStream();
      p4output.writeObject(applicationName);
      p4_invoke(p4call);
      p4call.getResultStream();
    } catch (RemoteException p4re) {
      throw p4re;
    } catch (Exception p4t) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4t.getClass())) {
        throw (RuntimeException) p4t;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4t);
      }
    } finally {
      p4_done(p4call);
      if (p4call != null) p4call.releaseInputStream();
    }
  }

  /**
   * Stop counterpart of the two-argument start method; it passes the name and the dependent-name
   * array in the same order, and uses call number 57 remotely.
   */
  public void stopApplicationAndWait(String applicationName, String[] dependentApplications) throws RemoteException {

    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        ((DeployService) remote).stopApplicationAndWait(applicationName, dependentApplications);
        return;
      } catch (ClassCastException p4cce) {
      } catch (RuntimeException p4rte) {
        broker.log("P4 Call exception: Exception in execute <stopApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(p4rte, P4ObjectBroker.debug);
        throw p4rte;
      } catch (RemoteException p4re) {
        broker.log("P4 Call exception: Exception in execute <stopApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(p4re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(p4re);
      }
      Object[] p4arguments = new Object[2];
      p4arguments[0] = applicationName;
      p4arguments[1] = dependentApplications;
      Class[] p4types = new Class[2];
      p4types[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
      p4types[1] = array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String;
      try {
        p4_invokeReflect(remote, "stopApplicationAndWait", p4arguments, p4types);
      } catch (NoSuchMethodException p4nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4nsme);
      } catch (IllegalAccessException p4iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4iae);
      } catch (InvocationTargetException p4ite) {
        Throwable p4tt = (Throwable) p4_replicate(p4ite.getTargetException());
        if (p4tt instanceof RemoteException) {
          throw (RemoteException) p4tt;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4tt);
        }
      }
      return;
    }

    Call p4call = null;
    try {
      // Call number 57; the name is written before the array.
      p4call = p4_newCall(57);
      P4ObjectOutput p4output = p4call.getOutputStream();
      p4output.writeObject(applicationName);
      p4output.writeObject(dependentApplications);
      p4_invoke(p4call);
      p4call.getResultStream();
    } catch (RemoteException p4re) {
      throw p4re;
    } catch (Exception p4t) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4t.getClass())) {
        throw (RuntimeException) p4t;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4t);
      }
    } finally {
      p4_done(p4call);
      if (p4call != null) p4call.releaseInputStream();
    }
  }

  /**
   * Returns information about one named application; on both paths the result is brought to
   * ApplicationInformation the same way getTree brings its result to UserNode.
   */
  public ApplicationInformation getApplicationInformation(String applicationName) throws RemoteException {

    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        // The delegate's answer goes through p4_replicate before the broker narrows it; a
        // ClassCastException falls through to the reflective call.
        return (ApplicationInformation) broker.narrow(p4_replicate(((DeployService) remote).getApplicationInformation(applicationName)), class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
      } catch (ClassCastException p4cce) {
      } catch (RuntimeException p4rte) {
        broker.log("P4 Call exception: Exception in execute <getApplicationInformation>", P4ObjectBroker.debug);
        broker.log(p4rte, P4ObjectBroker.debug);
        throw p4rte;
      } catch (RemoteException p4re) {
        broker.log("P4 Call exception: Exception in execute <getApplicationInformation>", P4ObjectBroker.debug);
        broker.log(p4re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(p4re);
      }
      Object[] p4arguments = new Object[1];
      p4arguments[0] = applicationName;
      Class[] p4types = new Class[1];
      p4types[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
      try {
        // The reflective result gets the same replicate-then-narrow treatment as the direct call.
        return (ApplicationInformation) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getApplicationInformation", p4arguments, p4types)), class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
      } catch (NoSuchMethodException p4nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4nsme);
      } catch (IllegalAccessException p4iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4iae);
      } catch (InvocationTargetException p4ite) {
        Throwable p4tt = (Throwable) p4_replicate(p4ite.getTargetException());
        if (p4tt instanceof RemoteException) {
          throw (RemoteException) p4tt;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4tt);
        }
      }
    }

    Call p4call = null;
    try {
      // Call number 58; the application name is the single argument written before invoking.
      p4call = p4_newCall(58);
      P4ObjectOutput p4output = p4call.getOutputStream();
      p4output.writeObject(applicationName);
      p4_invoke(p4call);
      P4ObjectInput p4inputstream = p4call.getResultStream();
      // One object is read as the return value once the call has completed.
      Object applicationInformation = p4inputstream.readObject();
      try {
        // The cast is tried first, with broker narrowing used only when the plain cast throws
        // ClassCastException.
        return (ApplicationInformation) applicationInformation;
      } catch (ClassCastException p4cce) {
        return (ApplicationInformation) broker.narrow(applicationInformation, class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
      }
    } catch (RemoteException p4re) {
      throw p4re;
    } catch (Exception p4t) {
      // As in the other methods, unchecked exceptions pass through unchanged and checked ones are
      // wrapped in a P4RuntimeException.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4t.getClass())) {
        throw (RuntimeException) p4t;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4t);
      }
    } finally {
      p4_done(p4call);
      if (p4call != null) p4call.releaseInputStream();
    }
  }

  // Rethrows any throwable without declaring it as a checked exception.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
