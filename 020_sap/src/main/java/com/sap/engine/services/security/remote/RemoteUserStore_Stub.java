/*
 * Client-side proxy for RemoteUserStore that carries each interface method either as a direct
 * local call or as a P4 remote call. When isLocal is set, a method fetches the delegate from
 * p4remote, checks permission for its signature string and calls the delegate directly. Returned
 * objects and the Properties argument go through replicate and broker.narrow on this path. If a
 * ClassCastException surfaces there, it is only logged and the method falls through to the remote
 * path: newCall with the method's index into operations, write the arguments, invoke, read the
 * result stream, then done and release in finally. The Class objects used for narrowing and
 * exception checks are looked up once and cached in static fields.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.server.Operation;

/**
 * Fields isLocal, p4remote and broker are not declared here, so they come from StubBase, and every
 * method below reads them.
 */
@SuppressWarnings({"unused", "unchecked"})
public class RemoteUserStore_Stub extends StubBase
                                  implements com.sap.engine.services.security.remote.RemoteUserStore {
  // Each method passes its own position in this table to newCall: isActive is 0, getConfiguration
  // 1, getGroupContext 2, getUserContext 3, setActive 4, setUserStoreProperties 5. Reordering
  // entries without changing those indexes sends calls to the wrong operation. The strings also
  // match the ones passed to checkPermission.
  private static final Operation[] operations = {
    new Operation("isActive()"),
    new Operation("getConfiguration()"),
    new Operation("getGroupContext()"),
    new Operation("getUserContext()"),
    new Operation("setActive(boolean)"),
    new Operation("setUserStoreProperties(java.util.Properties)"),
  };

  // Lazily filled caches, null until first use, each set inside a conditional expression through
  // classForName; no lock guards them, so a concurrent first use can at most repeat the same
  // lookup.
  static Class runtimeExceptionClass;
  static Class userStoreConfigurationClass;
  static Class remoteGroupContextClass;
  static Class remoteUserContextClass;
  static Class propertiesClass;

  // Returns the static array itself, so every stub instance and every caller sees the same six
  // entries.
  public Operation[] getOperations() {
    return operations;
  }


  // The boolean result needs no replicate or narrow step, unlike the object-returning methods
  // below.
  public  boolean isActive()
    throws java.rmi.RemoteException {
    // Declarations
    Call x;

    if (isLocal) {
      try {
        // Try fast call
        com.sap.engine.services.security.remote.RemoteUserStore delegate = (com.sap.engine.services.security.remote.RemoteUserStore) p4remote.getDelegate();
        try {
          p4remote.checkPermission("isActive()");
        } catch (SecurityException e) {
          broker.log("P4 Call exception: Exception in execute <isActive>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          // This RemoteException is thrown inside the outer try, so the RemoteException handler
          // below logs it a second time and rethrows it through replicate.
          throw new java.rmi.RemoteException("Security Exception", e);
        }
        return delegate.isActive();
      } catch (ClassCastException e) {
        broker.log("P4 Call exception: Exception in execute <isActive>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <isActive>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <isActive>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        // The caller gets the value returned by replicate(e), cast back to RemoteException, rather
        // than e itself.
        throw (java.rmi.RemoteException) replicate(e);
      }
    }

    // Set to null before the try so the finally block can tell whether newCall got far enough to
    // create a call.
    x = null;
    try {
      // Index 0 is "isActive()" in operations.
      x = newCall(0);
      // The output stream is requested even though there are no arguments to write.
      x.getOutputStream();

      invoke(x);

      // The reply is read only after invoke has returned; the single boolean is the whole result.
      P4ObjectInput stream = x.getResultStream();
      boolean result;
      result = stream.readBoolean();
      return result;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (Exception e) {
      // isAssignableFrom here acts as an instanceof RuntimeException test; unchecked exceptions
      // are rethrown as is, and any other checked exception is wrapped in P4RuntimeException.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      } else {
        throw new P4RuntimeException("Unexpected exception.", e);
      }
    } finally {
      done(x);
      // x is still null here if newCall threw, so the input stream is released only when a call
      // was created.
      if (x != null) x.releaseInputStream();
    }
  }


  public  com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration getConfiguration()
    throws java.rmi.RemoteException {
    // Declarations
    Call x;

    if (isLocal) {
      try {
        // Try fast call
        com.sap.engine.services.security.remote.RemoteUserStore delegate = (com.sap.engine.services.security.remote.RemoteUserStore) p4remote.getDelegate();
        try {
          p4remote.checkPermission("getConfiguration()");
        } catch (SecurityException e) {
          broker.log("P4 Call exception: Exception in execute <getConfiguration>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", e);
        }
        // The delegate's result is passed through replicate and then narrowed to
        // UserStoreConfiguration before it reaches the caller; classForName's NoClassDefFoundError
        // is an Error, so none of the catches below intercept it.
        return (com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration) broker.narrow(replicate(delegate.getConfiguration()), userStoreConfigurationClass == null ? (userStoreConfigurationClass = classForName("com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration")) : userStoreConfigurationClass);
      } catch (ClassCastException e) {
        broker.log("P4 Call exception: Exception in execute <getConfiguration>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getConfiguration>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getConfiguration>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(e);
      }
    }

    x = null;
    try {
      // Index 1 is "getConfiguration()".
      x = newCall(1);
      x.getOutputStream();

      invoke(x);

      P4ObjectInput stream = x.getResultStream();
      UserStoreConfiguration result;
      // The reply is read as a plain Object; a direct cast is tried first, and broker.narrow to
      // the interface type is used only when that cast fails.
      Object obj = stream.readObject();
      try {
        result = (UserStoreConfiguration) obj;
      } catch (ClassCastException e) {
        result = (UserStoreConfiguration) broker.narrow(obj, userStoreConfigurationClass == null ? (userStoreConfigurationClass = classForName("com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration")) : userStoreConfigurationClass);
      }
      return result;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (Exception e) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      } else {
        throw new P4RuntimeException("Unexpected exception.", e);
      }
    } finally {
      // done runs on every exit, including when x is still null.
      done(x);
      if (x != null) x.releaseInputStream();
    }
  }


  public  com.sap.engine.services.security.remote.RemoteGroupContext getGroupContext()
    throws java.rmi.RemoteException {
    // Declarations
    Call x;

    if (isLocal) {
      try {
        // Try fast call
        com.sap.engine.services.security.remote.RemoteUserStore delegate = (com.sap.engine.services.security.remote.RemoteUserStore) p4remote.getDelegate();
        try {
          p4remote.checkPermission("getGroupContext()");
        } catch (SecurityException e) {
          broker.log("P4 Call exception: Exception in execute <getGroupContext>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", e);
        }
        // Same local pattern as getConfiguration: replicate the delegate's result, then narrow it
        // to RemoteGroupContext using the cached class.
        return (com.sap.engine.services.security.remote.RemoteGroupContext) broker.narrow(replicate(delegate.getGroupContext()), remoteGroupContextClass == null ? (remoteGroupContextClass = classForName("com.sap.engine.services.security.remote.RemoteGroupContext")) : remoteGroupContextClass);
      } catch (ClassCastException e) {
        broker.log("P4 Call exception: Exception in execute <getGroupContext>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getGroupContext>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getGroupContext>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(e);
      }
    }

    x = null;
    try {
      // Index 2 is "getGroupContext()".
      x = newCall(2);
      x.getOutputStream();

      invoke(x);

      P4ObjectInput stream = x.getResultStream();
      RemoteGroupContext result;
      Object obj = stream.readObject();
      try {
        // Falls back to broker.narrow only if the deserialized object is not already a
        // RemoteGroupContext.
        result = (RemoteGroupContext) obj;
      } catch (ClassCastException e) {
        result = (RemoteGroupContext) broker.narrow(obj, remoteGroupContextClass == null ? (remoteGroupContextClass = classForName("com.sap.engine.services.security.remote.RemoteGroupContext")) : remoteGroupContextClass);
      }
      return result;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (Exception e) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      } else {
        throw new P4RuntimeException("Unexpected exception.", e);
      }
    } finally {
      done(x);
      if (x != null) x.releaseInputStream();
    }
  }


  public  com.sap.engine.services.security.remote.RemoteUserContext getUserContext()
    throws java.rmi.RemoteException {
    // Declarations
    Call x;

    if (isLocal) {
      try {
        // Try fast call
        com.sap.engine.services.security.remote.RemoteUserStore delegate = (com.sap.engine.services.security.remote.RemoteUserStore) p4remote.getDelegate();
        try {
          p4remote.checkPermission("getUserContext()");
        } catch (SecurityException e) {
          broker.log("P4 Call exception: Exception in execute <getUserContext>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", e);
        }
        // The delegate's result is replicated and narrowed to RemoteUserContext, the class being
        // cached after the first lookup.
        return (com.sap.engine.services.security.remote.RemoteUserContext) broker.narrow(replicate(delegate.getUserContext()), remoteUserContextClass == null ? (remoteUserContextClass = classForName("com.sap.engine.services.security.remote.RemoteUserContext")) : remoteUserContextClass);
      } catch (ClassCastException e) {
        broker.log("P4 Call exception: Exception in execute <getUserContext>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getUserContext>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getUserContext>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(e);
      }
    }

    x = null;
    try {
      // Index 3 is "getUserContext()".
      x = newCall(3);
      x.getOutputStream();

      invoke(x);

      P4ObjectInput stream = x.getResultStream();
      RemoteUserContext result;
      Object obj = stream.readObject();
      try {
        // The direct cast succeeds when the reply is already a RemoteUserContext; otherwise narrow
        // converts it.
        result = (RemoteUserContext) obj;
      } catch (ClassCastException e) {
        result = (RemoteUserContext) broker.narrow(obj, remoteUserContextClass == null ? (remoteUserContextClass = classForName("com.sap.engine.services.security.remote.RemoteUserContext")) : remoteUserContextClass);
      }
      return result;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (Exception e) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      } else {
        throw new P4RuntimeException("Unexpected exception.", e);
      }
    } finally {
      done(x);
      if (x != null) x.releaseInputStream();
    }
  }


  public  void setActive(boolean arg1)
    throws java.rmi.RemoteException {
    // Declarations
    Call x;

    if (isLocal) {
      try {
        // Try fast call
        com.sap.engine.services.security.remote.RemoteUserStore delegate = (com.sap.engine.services.security.remote.RemoteUserStore) p4remote.getDelegate();
        try {
          p4remote.checkPermission("setActive(boolean)");
        } catch (SecurityException e) {
          broker.log("P4 Call exception: Exception in execute <setActive>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", e);
        }
        // The primitive argument is handed to the delegate unchanged; only object arguments are
        // replicated.
        delegate.setActive(arg1);
        return;
      } catch (ClassCastException e) {
        broker.log("P4 Call exception: Exception in execute <setActive>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <setActive>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <setActive>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(e);
      }
    }

    x = null;
    try {
      // Index 4 is "setActive(boolean)"; the single argument is written as a boolean, so the
      // receiving side must read the same primitive in that position.
      x = newCall(4);
      P4ObjectOutput stream = x.getOutputStream();
      stream.writeBoolean(arg1);

      invoke(x);

      // The result stream is obtained after invoke although nothing is read from it for this void
      // method.
      x.getResultStream();
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (Exception e) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      } else {
        throw new P4RuntimeException("Unexpected exception.", e);
      }
    } finally {
      done(x);
      if (x != null) x.releaseInputStream();
    }
  }


  public  void setUserStoreProperties(java.util.Properties arg1)
    throws java.rmi.RemoteException {
    // Declarations
    Call x;

    if (isLocal) {
      try {
        // Try fast call
        com.sap.engine.services.security.remote.RemoteUserStore delegate = (com.sap.engine.services.security.remote.RemoteUserStore) p4remote.getDelegate();
        try {
          p4remote.checkPermission("setUserStoreProperties(java.util.Properties)");
        } catch (SecurityException e) {
          broker.log("P4 Call exception: Exception in execute <setUserStoreProperties>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", e);
        }
        // The caller's Properties object is not handed over directly: the delegate receives
        // replicate(arg1) narrowed to Properties. A ClassCastException from this narrowing also
        // leads to the remote fallback.
        delegate.setUserStoreProperties((java.util.Properties) broker.narrow(replicate(arg1), propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass));
        return;
      } catch (ClassCastException e) {
        broker.log("P4 Call exception: Exception in execute <setUserStoreProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <setUserStoreProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <setUserStoreProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(e);
      }
    }

    x = null;
    try {
      // Index 5 is "setUserStoreProperties(java.util.Properties)".
      x = newCall(5);
      P4ObjectOutput stream = x.getOutputStream();
      // The Properties argument is written as an object, including when arg1 is null.
      stream.writeObject(arg1);

      invoke(x);

      // As with setActive, the reply carries no value.
      x.getResultStream();
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (Exception e) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      } else {
        throw new P4RuntimeException("Unexpected exception.", e);
      }
    } finally {
      done(x);
      if (x != null) x.releaseInputStream();
    }
  }


  // Resolves a class by name for the static caches above, turning the checked
  // ClassNotFoundException into NoClassDefFoundError.
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // NoClassDefFoundError is an Error, so it passes through the catch (Exception) handlers of
      // the callers instead of being wrapped in P4RuntimeException.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
