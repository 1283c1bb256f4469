/*
 * Client-side proxy for the remote authentication interface. Each interface method either calls a
 * delegate object in the same process or sends a numbered call through the P4 runtime, and the
 * isLocal flag inherited from StubImpl decides which. On the local path the stub gets p4remote's
 * delegate, casts it to the interface and calls it directly; if the cast fails, it falls back to a
 * reflective call by method name and parameter types. On the remote path it opens a call with the
 * operation number, writes the arguments in declaration order, invokes, and reads back any result,
 * and a finally block always finishes the call. Non-String local results, and the array and
 * listener arguments, pass through the inherited replicate and narrow helpers; readByteArray is a
 * separate stream-reading helper.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * RMI/P4 Stub implementation.
 */
public class RemoteAuthentication_Stub extends StubImpl
    implements com.sap.engine.services.security.remote.RemoteAuthentication
{

  /**
   * Contains all the operations from the correspondent interface.
   */
  private static final String[] operations = {
     "setProperty(java.lang.String,java.lang.String)",
     "getProperty(java.lang.String)",
     "getProperties()",
     "getAuthenticationUserStore()",
     "getLoginModules(java.lang.String)",
     "getLoginModules()",
     "getTemplate()",
     "setLoginModules(com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])",
     "setLoginModules(java.lang.String,com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])",
     "setTemplate(java.lang.String)",
     "registerManagementListener(com.sap.engine.frame.state.ManagementListener)",
  };

  /**
   * Returns operations of this remote interface.
   */
  @Override
  public String[] p4_getOperations() {
    // Each signature's position in this table is the operation number that the matching method
    // passes to p4_newCall: setProperty uses 0, getTemplate uses 6 and registerManagementListener
    // uses 10. The two getLoginModules and two setLoginModules overloads differ here only by their
    // full signatures. Reordering or inserting an entry shifts the link between table positions
    // and the hard-coded numbers in every later method.
    return operations;
  }

  /**
   * Implements {@link com.sap.engine.services.security.remote.RemoteAuthentication#setProperty(String key, String newValue)}
   */
  @Override
  public void setProperty(String key, String newValue) throws RemoteException {
    // When isLocal, inherited from StubImpl, is true, the target lives in this process and is
    // reached through p4remote; when it is false, the arguments are marshalled into a P4 call.
    if (isLocal) {
      // perform invocation on local case
      if (p4remote == null) throw new NoSuchObjectException("");
      // delegate() can throw NoSuchObjectException. This line sits outside the try, so that
      // exception reaches the caller as a RemoteException without the debug logging or replication
      // applied below.
      Remote remote = p4remote.delegate();
      // Declared before the try but used only inside it.
      com.sap.engine.services.security.remote.RemoteAuthentication remoteInterface = null;
      // The direct cast is tried first. A ClassCastException means the delegate's class is not
      // assignable to this interface type, and control moves to the reflective call by name and
      // parameter types.
      try {
        // try to cast the remote object
        remoteInterface = (com.sap.engine.services.security.remote.RemoteAuthentication) remote;
        // perform the call
        remoteInterface.setProperty(key, newValue);
      } catch (ClassCastException rex) {
        // Exceptions thrown from inside this handler are not matched by the RuntimeException and
        // RemoteException clauses of the same try, because Java checks sibling catch clauses only
        // against the try block itself. Reflective failures therefore leave without the debug
        // logging done there.
        try {
          // use reflection invocation
          Object[] params = new Object[] { key,newValue};
          // These types must match the target's declared parameters exactly, here two Strings. A
          // mismatch surfaces from p4_invokeReflect as the NoSuchMethodException handled below.
          Class[] paramTypes = new Class[] { java.lang.String.class,java.lang.String.class};
          // The reflective result is ignored because setProperty is void.
          p4_invokeReflect(remote, "setProperty", params, paramTypes);
        } catch (NoSuchMethodException nsme) {
          // A missing method becomes an unchecked P4RuntimeException, built by the broker under
          // code p4_0022 with the original exception attached. The method's throws clause
          // therefore stays limited to RemoteException.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          // An access failure gets the same conversion, under code p4_0024.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // the target server exception is of type Throwable
          Throwable exceptionToThrow = (Throwable) p4_replicate(ite.getTargetException());
          // examine the exception. if it is ok - throw it
          if (exceptionToThrow instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) exceptionToThrow;
          else {
            // Any target exception that is not a RemoteException, checked or unchecked, is wrapped
            // as P4RuntimeException p4_0026 around the replicated throwable, so no other checked
            // type escapes the declared throws clause.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exceptionToThrow);
          }
        }
      } catch (RuntimeException rex) {
        // Runtime exceptions from the direct call end up here, apart from ClassCastException,
        // which the earlier clause takes. They are logged at debug level and traced with the
        // method name.
        P4Logger.logDebug("P4 Call exception: Exception in execute <setProperty>");
        P4Logger.traceDebug(getClass(), "setProperty", rex);
        // Rethrown unchanged, keeping the original type and stack trace.
        throw rex;
      } catch (RemoteException ex) {
        // A RemoteException thrown by the direct call on the delegate ends up here.
        P4Logger.logDebug("P4 Call exception: Exception in execute <setProperty>");
        P4Logger.traceDebug(getClass(), "setProperty", ex);
        // The exception passes through p4_replicate and is cast back before being thrown; if
        // p4_replicate returned anything other than a RemoteException, this cast would throw
        // ClassCastException instead.
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      // perform invocation on remote case
      Call call = null;
      // call starts as null so the finally block can tell whether p4_newCall ever produced a call.
      try {
        // Operation number 0 selects setProperty(java.lang.String,java.lang.String) in the
        // operations table.
        call = p4_newCall(0);
        // build arguments
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        // key is written first, then newValue. Both are Strings, so swapping these two lines would
        // swap the values on arrival without any error.
        out.writeObject(key);
        out.writeObject(newValue);
        // perform the call
        p4_invoke(call);
        // The result stream is still fetched even though the method is void. This keeps the same
        // invoke-then-getResultStream order as the value-returning methods, but nothing is read
        // from it.
        call.getResultStream();
      } catch (RemoteException ex) {
        // This clause comes before catch (Exception) so that a RemoteException, itself a checked
        // Exception, is rethrown as is rather than wrapped as p4_0011.
        throw ex;  // in case of remote, do not replicate instance.
                   // instead, throw it.
      } catch (Exception ex) {
        // Every other exception, checked or runtime, is traced before it is classified.
        P4Logger.traceDebug(getClass(), "setProperty", ex);
        // check if the exception is a runtime one
        if (RuntimeException.class.isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
        // Any checked exception other than RemoteException becomes an unchecked P4RuntimeException
        // with code p4_0011 carrying the cause.
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        // p4_done runs on every outcome. If p4_newCall threw, call is still null and p4_done
        // receives null.
        p4_done(call);
        // releaseInputStream needs a real call, hence the null check; it always runs after
        // p4_done.
        if (call != null) call.releaseInputStream();
      }
    }
  }

  /**
   * Implements {@link com.sap.engine.services.security.remote.RemoteAuthentication#getProperty(String key)}
   */
  @Override
  public String getProperty(String key) throws RemoteException {
    // Same two-branch structure as setProperty, with operation number 1. Unlike the
    // object-returning getters, the String result goes back on both local paths without replicate
    // or narrow.
    if (isLocal) {
      // perform invocation on local case
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteAuthentication remoteInterface = null;
      try {
        // try to cast the remote object
        remoteInterface = (com.sap.engine.services.security.remote.RemoteAuthentication) remote;
        // perform the call
        String retValue = remoteInterface.getProperty(key);
        // do not replicate return value for local calls
        return retValue;
      } catch (ClassCastException rex) {
        try {
          // use reflection invocation
          Object[] params = new Object[] { key};
          Class[] paramTypes = new Class[] { java.lang.String.class};
          // The reflective result is cast straight to String, and a null return stays null. A
          // non-String result raises ClassCastException inside this handler, which escapes without
          // the outer RuntimeException clause's logging.
          return (String) p4_invokeReflect(remote, "getProperty", params, paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // the target server exception is of type Throwable
          Throwable exceptionToThrow = (Throwable) p4_replicate(ite.getTargetException());
          // examine the exception. if it is ok - throw it
          if (exceptionToThrow instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) exceptionToThrow;
          else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exceptionToThrow);
          }
        }
      } catch (RuntimeException rex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <getProperty>");
        P4Logger.traceDebug(getClass(), "getProperty", rex);
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <getProperty>");
        P4Logger.traceDebug(getClass(), "getProperty", ex);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      // perform invocation on remote case
      Call call = null;
      try {
        // Operation number 1 in the operations table is getProperty(java.lang.String).
        call = p4_newCall(1);
        // build arguments
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        out.writeObject(key);
        // perform the call
        p4_invoke(call);
        // The reply stream is read once, for the single return value.
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        // read return value
        Object tmpObject = in.readObject();
        // Initialised to null so the variable is definitely assigned before the cast attempts
        // below.
        String retValue = null;
        try {
          // A null reply passes this cast and is returned as null. A value that is not a String
          // raises ClassCastException, and control moves to broker.narrow.
          retValue = (String) tmpObject;
        } catch (ClassCastException ex) {
          // If narrow returns something that still is not a String, this cast throws again. That
          // exception is not caught here; it reaches the outer catch (Exception), which traces it
          // and rethrows it as the runtime exception it is.
          retValue = (String) broker.narrow(tmpObject, String.class);
        }
        // The return happens inside the try, so the finally block still ends the call and releases
        // the input stream after the value has been read.
        return retValue;
      } catch (RemoteException ex) {
        throw ex;  // in case of remote, do not replicate instance.
                   // instead, throw it.
      } catch (Exception ex) {
        P4Logger.traceDebug(getClass(), "getProperty", ex);
        // check if the exception is a runtime one
        if (RuntimeException.class.isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }

  /**
   * Implements {@link com.sap.engine.services.security.remote.RemoteAuthentication#getProperties()}
   */
  @Override
  public Map getProperties() throws RemoteException {
    // Follows getProperty's pattern with operation number 2. On the local paths, however, the Map
    // from the delegate passes through p4_replicate and then broker.narrow to Map before it is
    // returned.
    if (isLocal) {
      // perform invocation on local case
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteAuthentication remoteInterface = null;
      try {
        // try to cast the remote object
        remoteInterface = (com.sap.engine.services.security.remote.RemoteAuthentication) remote;
        // perform the call
        Map retValue = remoteInterface.getProperties();
        // replicate return value for local calls
        retValue = (Map) broker.narrow(p4_replicate(retValue), Map.class);
        // On the direct path the narrowed result replaces the delegate's value before it is
        // returned.
        return retValue;
      } catch (ClassCastException rex) {
        try {
          // use reflection invocation
          Object[] params = new Object[] {};
          // Empty parameter and type arrays select the no-argument getProperties.
          Class[] paramTypes = new Class[] {};
          // The reflective result goes through the same replicate-then-narrow chain as the direct
          // call, so both local paths prepare the returned Map the same way.
          java.util.Map retValue = (Map) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getProperties", params, paramTypes)), Map.class);
          // return value is replicated
          return retValue;
        } catch (NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // the target server exception is of type Throwable
          Throwable exceptionToThrow = (Throwable) p4_replicate(ite.getTargetException());
          // examine the exception. if it is ok - throw it
          if (exceptionToThrow instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) exceptionToThrow;
          else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exceptionToThrow);
          }
        }
      } catch (RuntimeException rex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <getProperties>");
        P4Logger.traceDebug(getClass(), "getProperties", rex);
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <getProperties>");
        P4Logger.traceDebug(getClass(), "getProperties", ex);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      // perform invocation on remote case
      Call call = null;
      try {
        // Operation number 2, getProperties(). With no arguments, the output stream is still
        // requested before p4_invoke, keeping the same call sequence as methods that write
        // arguments.
        call = p4_newCall(2);
        // build arguments
        call.getOutputStream();
        // perform the call
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        // read return value
        Object tmpObject = in.readObject();
        Map retValue = null;
        try {
          // On this remote path the reply is only cast or narrowed, never passed to p4_replicate.
          // A null reply returns null; a reply that is not a Map is handed to broker.narrow for
          // the Map type.
          retValue = (Map) tmpObject;
        } catch (ClassCastException ex) {
          retValue = (Map) broker.narrow(tmpObject, Map.class);
        }
        return retValue;
      } catch (RemoteException ex) {
        throw ex;  // in case of remote, do not replicate instance.
                   // instead, throw it.
      } catch (Exception ex) {
        P4Logger.traceDebug(getClass(), "getProperties", ex);
        // check if the exception is a runtime one
        if (RuntimeException.class.isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }

  /**
   * Implements {@link com.sap.engine.services.security.remote.RemoteAuthentication#getAuthenticationUserStore()}
   */
  @Override
  public com.sap.engine.services.security.remote.RemoteUserStore getAuthenticationUserStore() throws RemoteException {
    // Same pattern as getProperties with operation number 3. The locally returned store goes
    // through replicate and narrow with RemoteUserStore as the target type.
    if (isLocal) {
      // perform invocation on local case
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteAuthentication remoteInterface = null;
      try {
        // try to cast the remote object
        remoteInterface = (com.sap.engine.services.security.remote.RemoteAuthentication) remote;
        // perform the call
        com.sap.engine.services.security.remote.RemoteUserStore retValue = remoteInterface.getAuthenticationUserStore();
        // replicate return value for local calls
        retValue = (com.sap.engine.services.security.remote.RemoteUserStore) broker.narrow(p4_replicate(retValue), com.sap.engine.services.security.remote.RemoteUserStore.class);
        return retValue;
      } catch (ClassCastException rex) {
        try {
          // use reflection invocation
          Object[] params = new Object[] {};
          Class[] paramTypes = new Class[] {};
          // The target type is passed to broker.narrow explicitly, because p4_invokeReflect
          // returns a plain Object.
          com.sap.engine.services.security.remote.RemoteUserStore retValue = (com.sap.engine.services.security.remote.RemoteUserStore) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getAuthenticationUserStore", params, paramTypes)), com.sap.engine.services.security.remote.RemoteUserStore.class);
          // return value is replicated
          return retValue;
        } catch (NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // the target server exception is of type Throwable
          Throwable exceptionToThrow = (Throwable) p4_replicate(ite.getTargetException());
          // examine the exception. if it is ok - throw it
          if (exceptionToThrow instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) exceptionToThrow;
          else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exceptionToThrow);
          }
        }
      } catch (RuntimeException rex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <getAuthenticationUserStore>");
        P4Logger.traceDebug(getClass(), "getAuthenticationUserStore", rex);
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <getAuthenticationUserStore>");
        P4Logger.traceDebug(getClass(), "getAuthenticationUserStore", ex);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      // perform invocation on remote case
      Call call = null;
      try {
        // Operation number 3, getAuthenticationUserStore().
        call = p4_newCall(3);
        // build arguments
        call.getOutputStream();
        // perform the call
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        // read return value
        Object tmpObject = in.readObject();
        com.sap.engine.services.security.remote.RemoteUserStore retValue = null;
        try {
          retValue = (com.sap.engine.services.security.remote.RemoteUserStore) tmpObject;
        } catch (ClassCastException ex) {
          // Same fallback as the other getters: if the plain cast fails, narrow is asked for a
          // RemoteUserStore.
          retValue = (com.sap.engine.services.security.remote.RemoteUserStore) broker.narrow(tmpObject, com.sap.engine.services.security.remote.RemoteUserStore.class);
        }
        return retValue;
      } catch (RemoteException ex) {
        throw ex;  // in case of remote, do not replicate instance.
                   // instead, throw it.
      } catch (Exception ex) {
        P4Logger.traceDebug(getClass(), "getAuthenticationUserStore", ex);
        // check if the exception is a runtime one
        if (RuntimeException.class.isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }

  /**
   * Implements {@link com.sap.engine.services.security.remote.RemoteAuthentication#getLoginModules(String applicationName)}
   */
  @Override
  public com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] getLoginModules(String applicationName) throws RemoteException {
    // Operation number 4. The array result passes through replicate and narrow with
    // RemoteAppConfigurationEntry[].class as the target type.
    if (isLocal) {
      // perform invocation on local case
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteAuthentication remoteInterface = null;
      try {
        // try to cast the remote object
        remoteInterface = (com.sap.engine.services.security.remote.RemoteAuthentication) remote;
        // perform the call
        com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] retValue = remoteInterface.getLoginModules(applicationName);
        // replicate return value for local calls
        retValue = (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[]) broker.narrow(p4_replicate(retValue), com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[].class);
        return retValue;
      } catch (ClassCastException rex) {
        try {
          // use reflection invocation
          Object[] params = new Object[] { applicationName};
          // A single String parameter type separates this overload from the no-argument
          // getLoginModules(), which has the same method name.
          Class[] paramTypes = new Class[] { java.lang.String.class};
          com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] retValue = (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[]) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getLoginModules", params, paramTypes)), com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[].class);
          // return value is replicated
          return retValue;
        } catch (NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // the target server exception is of type Throwable
          Throwable exceptionToThrow = (Throwable) p4_replicate(ite.getTargetException());
          // examine the exception. if it is ok - throw it
          if (exceptionToThrow instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) exceptionToThrow;
          else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exceptionToThrow);
          }
        }
      } catch (RuntimeException rex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <getLoginModules>");
        P4Logger.traceDebug(getClass(), "getLoginModules", rex);
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <getLoginModules>");
        P4Logger.traceDebug(getClass(), "getLoginModules", ex);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      // perform invocation on remote case
      Call call = null;
      try {
        // Operation number 4 is the one-argument overload and number 5 the no-argument one, so
        // exchanging them would select the other overload's signature.
        call = p4_newCall(4);
        // build arguments
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        // applicationName is written as given, null included; the stub does not check it.
        out.writeObject(applicationName);
        // perform the call
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        // read return value
        Object tmpObject = in.readObject();
        com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] retValue = null;
        try {
          // The array cast succeeds only when the reply's runtime type is
          // RemoteAppConfigurationEntry[] or an array of a subtype; otherwise narrow is tried with
          // the array class.
          retValue = (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[]) tmpObject;
        } catch (ClassCastException ex) {
          retValue = (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[]) broker.narrow(tmpObject, com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[].class);
        }
        return retValue;
      } catch (RemoteException ex) {
        throw ex;  // in case of remote, do not replicate instance.
                   // instead, throw it.
      } catch (Exception ex) {
        P4Logger.traceDebug(getClass(), "getLoginModules", ex);
        // check if the exception is a runtime one
        if (RuntimeException.class.isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }

  /**
   * Implements {@link com.sap.engine.services.security.remote.RemoteAuthentication#getLoginModules()}
   */
  @Override
  public com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] getLoginModules() throws RemoteException {
    // The no-argument overload with operation number 5, otherwise the same as the one-argument
    // form, including replication of the local result.
    if (isLocal) {
      // perform invocation on local case
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteAuthentication remoteInterface = null;
      try {
        // try to cast the remote object
        remoteInterface = (com.sap.engine.services.security.remote.RemoteAuthentication) remote;
        // perform the call
        com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] retValue = remoteInterface.getLoginModules();
        // replicate return value for local calls
        retValue = (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[]) broker.narrow(p4_replicate(retValue), com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[].class);
        return retValue;
      } catch (ClassCastException rex) {
        try {
          // use reflection invocation
          Object[] params = new Object[] {};
          // An empty type array picks the no-argument overload by reflection; a String type here
          // would find getLoginModules(String) instead.
          Class[] paramTypes = new Class[] {};
          com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] retValue = (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[]) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getLoginModules", params, paramTypes)), com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[].class);
          // return value is replicated
          return retValue;
        } catch (NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // the target server exception is of type Throwable
          Throwable exceptionToThrow = (Throwable) p4_replicate(ite.getTargetException());
          // examine the exception. if it is ok - throw it
          if (exceptionToThrow instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) exceptionToThrow;
          else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exceptionToThrow);
          }
        }
      } catch (RuntimeException rex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <getLoginModules>");
        P4Logger.traceDebug(getClass(), "getLoginModules", rex);
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <getLoginModules>");
        P4Logger.traceDebug(getClass(), "getLoginModules", ex);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      // perform invocation on remote case
      Call call = null;
      try {
        // Operation number 5, getLoginModules().
        call = p4_newCall(5);
        // build arguments
        call.getOutputStream();
        // perform the call
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        // read return value
        Object tmpObject = in.readObject();
        com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] retValue = null;
        try {
          retValue = (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[]) tmpObject;
        } catch (ClassCastException ex) {
          // Same narrow fallback as the one-argument overload, with the same array class.
          retValue = (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[]) broker.narrow(tmpObject, com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[].class);
        }
        return retValue;
      } catch (RemoteException ex) {
        throw ex;  // in case of remote, do not replicate instance.
                   // instead, throw it.
      } catch (Exception ex) {
        P4Logger.traceDebug(getClass(), "getLoginModules", ex);
        // check if the exception is a runtime one
        if (RuntimeException.class.isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }

  /**
   * Implements {@link com.sap.engine.services.security.remote.RemoteAuthentication#getTemplate()}
   */
  @Override
  public String getTemplate() throws RemoteException {
    // Mirrors getProperty with operation number 6. The String result is returned on the local
    // paths without replicate or narrow.
    if (isLocal) {
      // perform invocation on local case
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteAuthentication remoteInterface = null;
      try {
        // try to cast the remote object
        remoteInterface = (com.sap.engine.services.security.remote.RemoteAuthentication) remote;
        // perform the call
        String retValue = remoteInterface.getTemplate();
        // do not replicate return value for local calls
        return retValue;
      } catch (ClassCastException rex) {
        try {
          // use reflection invocation
          Object[] params = new Object[] {};
          Class[] paramTypes = new Class[] {};
          // As in getProperty, a non-String reflective result fails this cast inside the handler
          // and escapes without the debug logging.
          return (String) p4_invokeReflect(remote, "getTemplate", params, paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // the target server exception is of type Throwable
          Throwable exceptionToThrow = (Throwable) p4_replicate(ite.getTargetException());
          // examine the exception. if it is ok - throw it
          if (exceptionToThrow instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) exceptionToThrow;
          else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exceptionToThrow);
          }
        }
      } catch (RuntimeException rex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <getTemplate>");
        P4Logger.traceDebug(getClass(), "getTemplate", rex);
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <getTemplate>");
        P4Logger.traceDebug(getClass(), "getTemplate", ex);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      // perform invocation on remote case
      Call call = null;
      try {
        // Operation number 6, getTemplate().
        call = p4_newCall(6);
        // build arguments
        call.getOutputStream();
        // perform the call
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        // read return value
        Object tmpObject = in.readObject();
        String retValue = null;
        try {
          retValue = (String) tmpObject;
        } catch (ClassCastException ex) {
          // Narrow fallback for a reply that is not a String; a failing outer cast is rethrown by
          // the catch (Exception) clause.
          retValue = (String) broker.narrow(tmpObject, String.class);
        }
        return retValue;
      } catch (RemoteException ex) {
        throw ex;  // in case of remote, do not replicate instance.
                   // instead, throw it.
      } catch (Exception ex) {
        P4Logger.traceDebug(getClass(), "getTemplate", ex);
        // check if the exception is a runtime one
        if (RuntimeException.class.isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }

  /**
   * Implements {@link com.sap.engine.services.security.remote.RemoteAuthentication#setLoginModules(com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] loginModules)}
   */
  @Override
  public void setLoginModules(com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] loginModules) throws RemoteException {
    // Unlike the String setters, this one sends its array argument through p4_replicateWithStreams
    // on the local path, using a fresh output stream and an input stream built from it.
    if (isLocal) {
      // perform invocation on local case
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteAuthentication remoteInterface = null;
      try {
        // try to cast the remote object
        remoteInterface = (com.sap.engine.services.security.remote.RemoteAuthentication) remote;
        // perform the call
        ReplicateOutputStream out = p4_getReplicateOutput();
        // The input stream is made from the output stream just created, so the two are created in
        // this order and always passed together.
        ReplicateInputStream in = p4_getReplicateInput(out);
        // If the narrowed value is not a RemoteAppConfigurationEntry[], this cast fails before the
        // delegate is called. The next clause then treats that as a reason to try reflection.
        remoteInterface.setLoginModules((com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[]) broker.narrow(p4_replicateWithStreams(in, out, loginModules), com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[].class));
      } catch (ClassCastException rex) {
        // use reflection invocation
        ReplicateOutputStream out = p4_getReplicateOutput();
        // The reflective path builds its own stream pair, because the pair from the try block is
        // out of scope here.
        ReplicateInputStream in = p4_getReplicateInput(out);
        // Replication here runs outside the inner try, so an exception from
        // p4_replicateWithStreams leaves without the conversions below.
        Object[] params = new Object[] { p4_replicateWithStreams(in, out, loginModules)};
        // The parameter type itself, the Class object for the array type, also passes through the
        // same streams and is cast back to Class before the reflective lookup.
        Class[] paramTypes = new Class[] { (Class) p4_replicateWithStreams(in, out, com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[].class)};
        try {
          // The lookup uses the replicated Class object, so the delegate must declare
          // setLoginModules with a parameter of exactly that array type.
          p4_invokeReflect(remote, "setLoginModules", params, paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // the target server exception is of type Throwable
          Throwable exceptionToThrow = (Throwable) p4_replicate(ite.getTargetException());
          // examine the exception. if it is ok - throw it
          if (exceptionToThrow instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) exceptionToThrow;
          else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exceptionToThrow);
          }
        }
      } catch (RuntimeException rex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <setLoginModules>");
        P4Logger.traceDebug(getClass(), "setLoginModules", rex);
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <setLoginModules>");
        P4Logger.traceDebug(getClass(), "setLoginModules", ex);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      // perform invocation on remote case
      Call call = null;
      try {
        // Operation number 7, the one-argument setLoginModules.
        call = p4_newCall(7);
        // build arguments
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        // The whole array is written as one object; the remote path has no separate replication
        // step.
        out.writeObject(loginModules);
        // perform the call
        p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;  // in case of remote, do not replicate instance.
                   // instead, throw it.
      } catch (Exception ex) {
        P4Logger.traceDebug(getClass(), "setLoginModules", ex);
        // check if the exception is a runtime one
        if (RuntimeException.class.isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }

  /**
   * Implements {@link com.sap.engine.services.security.remote.RemoteAuthentication#setLoginModules(String applicationName, com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] loginModules)}
   */
  @Override
  public void setLoginModules(String applicationName, com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[] loginModules) throws RemoteException {
    // The two-argument overload with operation number 8. On the local path, only the array is
    // replicated.
    if (isLocal) {
      // perform invocation on local case
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteAuthentication remoteInterface = null;
      try {
        // try to cast the remote object
        remoteInterface = (com.sap.engine.services.security.remote.RemoteAuthentication) remote;
        // perform the call
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        // applicationName goes to the delegate as is, while the array passes through the stream
        // pair and narrow.
        remoteInterface.setLoginModules(applicationName, (com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[]) broker.narrow(p4_replicateWithStreams(in, out, loginModules), com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[].class));
      } catch (ClassCastException rex) {
        // use reflection invocation
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        // params must line up with paramTypes position by position: the String first, then the
        // replicated array.
        Object[] params = new Object[] { applicationName,p4_replicateWithStreams(in, out, loginModules)};
        // String.class is used directly while the array class goes through the stream pair,
        // matching how the two arguments themselves are treated.
        Class[] paramTypes = new Class[] { java.lang.String.class,(Class) p4_replicateWithStreams(in, out, com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[].class)};
        try {
          p4_invokeReflect(remote, "setLoginModules", params, paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // the target server exception is of type Throwable
          Throwable exceptionToThrow = (Throwable) p4_replicate(ite.getTargetException());
          // examine the exception. if it is ok - throw it
          if (exceptionToThrow instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) exceptionToThrow;
          else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exceptionToThrow);
          }
        }
      } catch (RuntimeException rex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <setLoginModules>");
        P4Logger.traceDebug(getClass(), "setLoginModules", rex);
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <setLoginModules>");
        P4Logger.traceDebug(getClass(), "setLoginModules", ex);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      // perform invocation on remote case
      Call call = null;
      try {
        // Operation number 8, setLoginModules(String, RemoteAppConfigurationEntry[]).
        call = p4_newCall(8);
        // build arguments
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        // applicationName is written before loginModules, in declaration order.
        out.writeObject(applicationName);
        out.writeObject(loginModules);
        // perform the call
        p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;  // in case of remote, do not replicate instance.
                   // instead, throw it.
      } catch (Exception ex) {
        P4Logger.traceDebug(getClass(), "setLoginModules", ex);
        // check if the exception is a runtime one
        if (RuntimeException.class.isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }

  /**
   * Implements {@link com.sap.engine.services.security.remote.RemoteAuthentication#setTemplate(String name)}
   */
  @Override
  public void setTemplate(String name) throws RemoteException {
    // Like setProperty with a single String argument and operation number 9; nothing is replicated
    // on either path.
    if (isLocal) {
      // perform invocation on local case
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      com.sap.engine.services.security.remote.RemoteAuthentication remoteInterface = null;
      try {
        // try to cast the remote object
        remoteInterface = (com.sap.engine.services.security.remote.RemoteAuthentication) remote;
        // perform the call
        remoteInterface.setTemplate(name);
      } catch (ClassCastException rex) {
        try {
          // use reflection invocation
          Object[] params = new Object[] { name};
          Class[] paramTypes = new Class[] { java.lang.String.class};
          // The void result of the reflective call is ignored.
          p4_invokeReflect(remote, "setTemplate", params, paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // the target server exception is of type Throwable
          Throwable exceptionToThrow = (Throwable) p4_replicate(ite.getTargetException());
          // examine the exception. if it is ok - throw it
          if (exceptionToThrow instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) exceptionToThrow;
          else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exceptionToThrow);
          }
        }
      } catch (RuntimeException rex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <setTemplate>");
        P4Logger.traceDebug(getClass(), "setTemplate", rex);
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.logDebug("P4 Call exception: Exception in execute <setTemplate>");
        P4Logger.traceDebug(getClass(), "setTemplate", ex);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      // perform invocation on remote case
      Call call = null;
      try {
        // Operation number 9, setTemplate(java.lang.String).
        call = p4_newCall(9);
        // build arguments
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        out.writeObject(name);
        // perform the call
        p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;  // in case of remote, do not replicate instance.
                   // instead, throw it.
      } catch (Exception ex) {
        P4Logger.traceDebug(getClass(), "setTemplate", ex);
        // check if the exception is a runtime one
        if (RuntimeException.class.isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }

  /**
   * Implements {@link com.sap.engine.services.security.remote.RemoteAuthentication#registerManagementListener(com.sap.engine.frame.state.ManagementListener listener)}
   */
  @Override
  public void registerManagementListener(com.sap.engine.frame.state.ManagementListener listener) {
    // This method declares no RemoteException, so every failure must leave as an unchecked
    // exception. The local path reports a missing p4remote as P4RuntimeException p4_0020 rather
    // than NoSuchObjectException.
    if (isLocal) {
      // perform invocation on local case
      if (p4remote == null) throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      // Initialised to null because it is assigned inside the try below and used after it.
      Remote remote = null;
      try {
        // delegate() is wrapped here, unlike in the other methods, because its checked
        // NoSuchObjectException cannot propagate from this method; it is converted to p4_0020 as
        // well.
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      com.sap.engine.services.security.remote.RemoteAuthentication remoteInterface = null;
      try {
        // try to cast the remote object
        remoteInterface = (com.sap.engine.services.security.remote.RemoteAuthentication) remote;
        // perform the call
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        // The listener goes through the same replicate-and-narrow chain as the setLoginModules
        // arrays, with ManagementListener as the target type.
        remoteInterface.registerManagementListener((com.sap.engine.frame.state.ManagementListener) broker.narrow(p4_replicateWithStreams(in, out, listener), com.sap.engine.frame.state.ManagementListener.class));
      } catch (ClassCastException rex) {
        // use reflection invocation
        ReplicateOutputStream out = p4_getReplicateOutput();
        // A fresh stream pair for the reflective path, made in the same output-then-input order.
        ReplicateInputStream in = p4_getReplicateInput(out);
        Object[] params = new Object[] { p4_replicateWithStreams(in, out, listener)};
        // The ManagementListener Class object is replicated through the same streams and cast back
        // to Class for the lookup.
        Class[] paramTypes = new Class[] { (Class) p4_replicateWithStreams(in, out, com.sap.engine.frame.state.ManagementListener.class)};
        try {
          p4_invokeReflect(remote, "registerManagementListener", params, paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // the target server exception is of type Throwable
          Throwable exceptionToThrow = (Throwable) p4_replicate(ite.getTargetException());
          // With no RemoteException in the signature, the target exception is always wrapped as
          // p4_0026, even when it is a RemoteException.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exceptionToThrow);
        }
      } catch (RuntimeException rex) {
        // Only runtime exceptions from the direct call reach this clause. The direct call throws
        // no checked RemoteException here, so there is no such clause.
        P4Logger.logDebug("P4 Call exception: Exception in execute <registerManagementListener>");
        P4Logger.traceDebug(getClass(), "registerManagementListener", rex);
        throw rex;
      }
    } else {
      // perform invocation on remote case
      Call call = null;
      try {
        // Operation number 10, registerManagementListener.
        call = p4_newCall(10);
        // build arguments
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        out.writeObject(listener);
        // perform the call
        p4_invoke(call);
        call.getResultStream();
      } catch (Exception ex) {
        P4Logger.traceDebug(getClass(), "registerManagementListener", ex);
        // check if the exception is a runtime one
        if (RuntimeException.class.isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
        // There is no RemoteException clause on this path, so a RemoteException from p4_invoke
        // counts as a checked exception and is wrapped as p4_0011 here.
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }

  /**
   * Reads up to size bytes from the stream until it ends; read errors are only traced.
   */
  public byte[] readByteArray(P4ObjectInput in, int size){
    // The array is allocated at full size up front. A negative size throws
    // NegativeArraySizeException before any read, and size 0 returns an empty array without
    // touching the stream.
    byte[] data = new byte[size];
    int numBytesRead = 0;
    int current = 0;
    try{
      // The loop stops once read reports -1 or the array is full. For example, with size 10, reads
      // returning 6 and then 4 leave current at 10 and end the loop after two calls.
      while((numBytesRead != -1) && (current < size)){
        // Each read asks only for the space still free, size - current, starting at offset
        // current, so partial reads are appended after earlier bytes instead of overwriting them.
        numBytesRead = in.read(data, current, size - current);
        current += numBytesRead;
      }
    }catch(IOException ex){
      // An IOException ends the loop. The error is logged at debug level with this stub's string
      // form and the message, then recorded as thrown on the trace location.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ex.getMessage());
      P4Logger.getLocation().throwing(ex);
    }
    // After an IOException the array is still returned, holding the bytes read before the failure
    // with the remaining slots left at zero.
    return data;
  }

}
