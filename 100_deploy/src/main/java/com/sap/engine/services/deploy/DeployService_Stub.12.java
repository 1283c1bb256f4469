package com.sap.engine.services.deploy;

import com.sap.engine.gui.UserNode;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client proxy for DeployService over P4. Each method goes down one of two paths. If the target
 * lives in the same process (isLocal), it calls the delegate directly. Otherwise it marshals the
 * arguments into a numbered Call and reads the reply.
 */
public class DeployService_Stub extends StubImpl implements DeployService {

  /**
   * Class objects looked up by name on first use and then cached in these fields. A null field
   * means the class has not been looked up yet.
   */
  static Class class$java$lang$String;
  static Class class$java$lang$RuntimeException;
  static Class array$Ljava$lang$String;
  static Class class$com$sap$engine$gui$UserNode;
  static Class class$com$sap$engine$services$deploy$ApplicationInformation;

  public com.sap.engine.gui.UserNode getTree() throws java.rmi.RemoteException {
    // In-process path. The remote protocol is skipped, but objects are still passed through
    // p4_replicate, so the caller and the callee do not share state the way a remote call would
    // not.
    if (isLocal) {
      // A null delegate means the exported object is gone. This is reported the same way a remote
      // call to a removed object would be.
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote local = p4remote.delegate();
      try {
        // The return value is replicated before narrowing, so the caller gets its own copy rather
        // than the server's instance.
        return (com.sap.engine.gui.UserNode) broker.narrow(p4_replicate(((DeployService)local).getTree()), class$com$sap$engine$gui$UserNode == null ? (class$com$sap$engine$gui$UserNode = class$("com.sap.engine.gui.UserNode")) : class$com$sap$engine$gui$UserNode);
      } catch (ClassCastException e) {
        // Reached when the delegate does not implement this DeployService, for example because it
        // was loaded by a different class loader. The method is then found by name and parameter
        // types through reflection instead.
        Object[] parameters = new Object[0];
        Class[] types = new Class[0];
        try {
          return (com.sap.engine.gui.UserNode)broker.narrow(p4_replicate(p4_invokeReflect(local, "getTree", parameters, types)), class$com$sap$engine$gui$UserNode == null ? (class$com$sap$engine$gui$UserNode = class$("com.sap.engine.gui.UserNode")) : class$com$sap$engine$gui$UserNode);
        } catch (NoSuchMethodException nsme) {
          // The delegate has no matching public method.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // Unwraps the exception thrown by the target method and replicates it. A RemoteException
          // keeps its type, and anything else is wrapped in a P4RuntimeException.
          Throwable real = (Throwable) p4_replicate(ite.getTargetException());
          if (real instanceof RemoteException)
            throw (RemoteException) real;
          else
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", real);
        }
      } catch (RuntimeException e) {
        // Logs at debug level and rethrows unchanged, so unchecked exceptions from the local call
        // reach the caller as they are.
        broker.log("P4 Call exception: Exception in execute <getTree>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getTree>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        // A checked RemoteException is replicated before it is rethrown, like a return value, so
        // the caller never holds the server's exception instance.
        throw (RemoteException) p4_replicate(e);
      }
    }
    Call cl = null;
    try {
      // Each remote method has its own number here. The matching server skeleton must use the same
      // number, so it must not change unless both sides change together.
      cl = p4_newCall(53);
      // Opens the output stream even though there are no arguments. The call is then sent with an
      // empty argument list.
      cl.getOutputStream();
      p4_invoke(cl);
      // The result comes from the reply stream. The read must match what the server side writes
      // for this method number.
      ObjectInput in = (ObjectInput) cl.getResultStream();
      Object obj = in.readObject();
      com.sap.engine.gui.UserNode result = null;
      // A direct cast handles a plain deserialized object. If the reply is a remote reference or a
      // stub, the cast fails and narrow turns it into the expected interface.
      try {
        result = (com.sap.engine.gui.UserNode) obj;
      } catch (ClassCastException cce) {
        result = (com.sap.engine.gui.UserNode)broker.narrow(obj, class$com$sap$engine$gui$UserNode == null ? (class$com$sap$engine$gui$UserNode = class$("com.sap.engine.gui.UserNode")) : class$com$sap$engine$gui$UserNode);
      }
      return result;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e0) {
      // RuntimeExceptions pass through unchanged. Other checked failures, such as stream or class
      // resolution errors, become a P4RuntimeException, because this method may only declare
      // RemoteException.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e0.getClass()))
        throw (RuntimeException) e0;
      else
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e0);
    } finally {
      // Runs on every exit path, including exceptions. Ending the call before releasing its input
      // stream keeps this the same order used by every other method in this stub.
      p4_done(cl);
      cl.releaseInputStream();
    }
  }

  public void startApplicationAndWait(java.lang.String str) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote local = p4remote.delegate();
      try {
        ((DeployService)local).startApplicationAndWait(str);
        return;
      } catch (ClassCastException e) {
        Object[] parameters = new Object[]{str};
        // The parameter types must match the declared signature exactly for the reflective lookup
        // to find the method.
        Class[] types = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try {
        p4_invokeReflect(local, "startApplicationAndWait", parameters, types);
        return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable real = (Throwable) p4_replicate(ite.getTargetException());
          if (real instanceof RemoteException)
            throw (RemoteException) real;
          else
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", real);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <startApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <startApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(e);
      }
    }
    Call cl = null;
    try {
      // Arguments must be written in declaration order. The receiving side reads them back in the
      // same order.
      cl = p4_newCall(54);
      P4ObjectOutput out = cl.getOutputStream();
      ((ObjectOutput) out).writeObject(str);
      p4_invoke(cl);
      // The reply is read even though there is no return value. This waits for completion and
      // surfaces any server side exception before the method returns.
      cl.getResultStream();
      return;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e0) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e0.getClass()))
        throw (RuntimeException) e0;
      else
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e0);
    } finally {
      p4_done(cl);
      cl.releaseInputStream();
    }
  }

  /**
   * Same as the one-argument form, with the array sent as a second argument. A null array is
   * passed on as null.
   */
  public void startApplicationAndWait(java.lang.String str, java.lang.String[] str_array) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote local = p4remote.delegate();
      try {
        ((DeployService)local).startApplicationAndWait(str, str_array);
        return;
      } catch (ClassCastException e) {
        Object[] parameters = new Object[]{str, str_array};
        // The array type is resolved by its JVM descriptor name, so that reflection can tell this
        // overload apart from the single String form.
        Class[] types = new Class[]{
          class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
          array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
        };
        try {
        p4_invokeReflect(local, "startApplicationAndWait", parameters, types);
        return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable real = (Throwable) p4_replicate(ite.getTargetException());
          if (real instanceof RemoteException)
            throw (RemoteException) real;
          else
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", real);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <startApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <startApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(e);
      }
    }
    Call cl = null;
    try {
      // This overload has its own call number, separate from the single-argument form.
      cl = p4_newCall(55);
      P4ObjectOutput out = cl.getOutputStream();
      ((ObjectOutput) out).writeObject(str);
      ((ObjectOutput) out).writeObject(str_array);
      p4_invoke(cl);
      cl.getResultStream();
      return;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e0) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e0.getClass()))
        throw (RuntimeException) e0;
      else
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e0);
    } finally {
      p4_done(cl);
      cl.releaseInputStream();
    }
  }

  /**
   * Mirror of startApplicationAndWait with its own call numbers. It follows the same local and
   * remote paths and handles exceptions the same way.
   */
  public void stopApplicationAndWait(java.lang.String str) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote local = p4remote.delegate();
      try {
        ((DeployService)local).stopApplicationAndWait(str);
        return;
      } catch (ClassCastException e) {
        Object[] parameters = new Object[]{str};
        Class[] types = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try {
        p4_invokeReflect(local, "stopApplicationAndWait", parameters, types);
        return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable real = (Throwable) p4_replicate(ite.getTargetException());
          if (real instanceof RemoteException)
            throw (RemoteException) real;
          else
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", real);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <stopApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <stopApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(e);
      }
    }
    Call cl = null;
    try {
      cl = p4_newCall(56);
      P4ObjectOutput out = cl.getOutputStream();
      ((ObjectOutput) out).writeObject(str);
      p4_invoke(cl);
      cl.getResultStream();
      return;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e0) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e0.getClass()))
        throw (RuntimeException) e0;
      else
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e0);
    } finally {
      p4_done(cl);
      cl.releaseInputStream();
    }
  }

  public void stopApplicationAndWait(java.lang.String str, java.lang.String[] str_array) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote local = p4remote.delegate();
      try {
        ((DeployService)local).stopApplicationAndWait(str, str_array);
        return;
      } catch (ClassCastException e) {
        Object[] parameters = new Object[]{str, str_array};
        Class[] types = new Class[]{
          class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
          array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
        };
        try {
        p4_invokeReflect(local, "stopApplicationAndWait", parameters, types);
        return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable real = (Throwable) p4_replicate(ite.getTargetException());
          if (real instanceof RemoteException)
            throw (RemoteException) real;
          else
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", real);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <stopApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <stopApplicationAndWait>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(e);
      }
    }
    Call cl = null;
    try {
      cl = p4_newCall(57);
      P4ObjectOutput out = cl.getOutputStream();
      ((ObjectOutput) out).writeObject(str);
      ((ObjectOutput) out).writeObject(str_array);
      p4_invoke(cl);
      cl.getResultStream();
      return;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e0) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e0.getClass()))
        throw (RuntimeException) e0;
      else
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e0);
    } finally {
      p4_done(cl);
      cl.releaseInputStream();
    }
  }

  /**
   * Returns the delegate's ApplicationInformation for the given name. A null reply is returned as
   * null, because the cast of null succeeds.
   */
  public com.sap.engine.services.deploy.ApplicationInformation getApplicationInformation(java.lang.String str) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote local = p4remote.delegate();
      try {
        return (com.sap.engine.services.deploy.ApplicationInformation) broker.narrow(p4_replicate(((DeployService)local).getApplicationInformation(str)), class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
      } catch (ClassCastException e) {
        Object[] parameters = new Object[]{str};
        Class[] types = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try {
          return (com.sap.engine.services.deploy.ApplicationInformation)broker.narrow(p4_replicate(p4_invokeReflect(local, "getApplicationInformation", parameters, types)), class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable real = (Throwable) p4_replicate(ite.getTargetException());
          if (real instanceof RemoteException)
            throw (RemoteException) real;
          else
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", real);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getApplicationInformation>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getApplicationInformation>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(e);
      }
    }
    Call cl = null;
    try {
      // The name is the only argument sent. The reply holds a single object read back as the
      // result.
      cl = p4_newCall(58);
      P4ObjectOutput out = cl.getOutputStream();
      ((ObjectOutput) out).writeObject(str);
      p4_invoke(cl);
      ObjectInput in = (ObjectInput) cl.getResultStream();
      Object obj = in.readObject();
      com.sap.engine.services.deploy.ApplicationInformation result = null;
      try {
        // A failed cast falls back to narrow, which handles a reply that arrives as a remote
        // reference.
        result = (com.sap.engine.services.deploy.ApplicationInformation) obj;
      } catch (ClassCastException cce) {
        result = (com.sap.engine.services.deploy.ApplicationInformation)broker.narrow(obj, class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
      }
      return result;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e0) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e0.getClass()))
        throw (RuntimeException) e0;
      else
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e0);
    } finally {
      p4_done(cl);
      cl.releaseInputStream();
    }
  }

  /**
   * Resolves a class by name for the lazily filled Class fields. A missing class is rethrown as
   * NoClassDefFoundError, so callers need no checked exception handling.
   */
  static Class class$(String str) {
    try {
      return Class.forName(str);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
