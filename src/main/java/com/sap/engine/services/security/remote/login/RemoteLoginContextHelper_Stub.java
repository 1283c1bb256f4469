/*
 * Client-side P4 stub for RemoteLoginContextHelper: each call either runs directly on the local
 * delegate after a permission check, or is sent to the remote object as a numbered operation. The
 * operations array fixes that numbering, so logout is call 0 and login is call 1, and the indices
 * passed to newCall must stay in step with that order. Class objects used for narrowing and
 * exception checks are loaded by name once and then cached in static fields.
 */
package com.sap.engine.services.security.remote.login;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.io.ObjectOutput;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

import javax.security.auth.login.LoginException;

public class RemoteLoginContextHelper_Stub extends StubBase implements RemoteLoginContextHelper {

  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Position matters: each signature's index is the number passed to newCall, and the strings
   * match the ones given to checkPermission.
   */
  private static final Operation[] operations = {
    new Operation("logout()"),
    new Operation("login(com.sap.engine.services.security.remote.login.RemoteCallbackHandler)"),
  };

  public void logout() throws LoginException, RemoteException {
    // In-process path: the delegate is called directly without building a call, and a denied
    // permission surfaces as a RemoteException wrapping the SecurityException.
    if(isLocal) {
      try {
        RemoteLoginContextHelper delegate = (RemoteLoginContextHelper) p4remote.getDelegate();
        try {
          p4remote.checkPermission("logout()");
        } catch(SecurityException _ex) {
          broker.log("P4 Call exception: Exception in execute <logout>", P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", _ex);
        }
        delegate.logout();
        return;
      } catch(ClassCastException _ex) {
        // fall through to the remote call
        broker.log("P4 Call exception: Exception in execute <logout>", P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
      } catch(RuntimeException _ex) {
        broker.log("P4 Call exception: Exception in execute <logout>", P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        // Runtime exceptions other than ClassCastException are logged and rethrown unchanged,
        // while checked exceptions below are passed through replicate before being thrown.
        throw _ex;
      } catch(LoginException _ex) {
        broker.log("P4 Call exception: Exception in execute <logout>", P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        throw (LoginException) replicate(_ex);
      } catch(RemoteException _ex) {
        broker.log("P4 Call exception: Exception in execute <logout>", P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(_ex);
      }
    }

    try {
      // Remote path: open operation 0 and take the output stream even though logout has no
      // arguments, then invoke and read the result stream before done and releasing the input
      // stream.
      Call call = newCall(0);
      call.getOutputStream();
      invoke(call);
      call.getResultStream();
      done(call);
      call.releaseInputStream();
      return;
    } catch(LoginException ex) {
      throw ex;
    } catch(RemoteException ex) {
      throw ex;
    } catch(Exception ex) {
      // Reached for anything that is neither a LoginException nor a RemoteException: unchecked
      // exceptions propagate as they are, and any other checked exception is wrapped in
      // P4RuntimeException.
      if((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      throw new P4RuntimeException(ex.toString(), ex);
    }
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an Error that none of the callers' catch
   * blocks intercept.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  static Class runtimeExceptionClass;

  public void login(RemoteCallbackHandler callbackHandler)
                throws LoginException, RemoteException {
    if(isLocal) {
      try {
        RemoteLoginContextHelper delegate = (RemoteLoginContextHelper) p4remote.getDelegate();
        try {
          p4remote.checkPermission("login(com.sap.engine.services.security.remote.login.RemoteCallbackHandler)");
        } catch(SecurityException _ex) {
          broker.log("P4 Call exception: Exception in execute <login>", P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", _ex);
        }
        // The handler is passed through replicate and narrowed to RemoteCallbackHandler before the
        // local delegate receives it.
        delegate.login((RemoteCallbackHandler) broker.narrow(replicate(callbackHandler),
                remoteCallbackHandlerClass == null ? (remoteCallbackHandlerClass = loadClass("com.sap.engine.services.security.remote.login.RemoteCallbackHandler")) : remoteCallbackHandlerClass));
        return;
      } catch(ClassCastException _ex) {
        // fall through to the remote call
        broker.log("P4 Call exception: Exception in execute <login>", P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
      } catch(RuntimeException _ex) {
        broker.log("P4 Call exception: Exception in execute <login>", P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        throw _ex;
      } catch(LoginException _ex) {
        broker.log("P4 Call exception: Exception in execute <login>", P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        throw (LoginException) replicate(_ex);
      } catch(RemoteException _ex) {
        broker.log("P4 Call exception: Exception in execute <login>", P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(_ex);
      }
    }

    try {
      Call call = newCall(1);
      ObjectOutput _out = call.getOutputStream();
      // The handler is the single argument and must be written to the call before invoke sends it.
      _out.writeObject(callbackHandler);
      invoke(call);
      call.getResultStream();
      done(call);
      call.releaseInputStream();
      return;
    } catch(LoginException ex) {
      throw ex;
    } catch(RemoteException ex) {
      throw ex;
    } catch(Exception ex) {
      // Here a checked exception such as an IOException from writeObject ends up wrapped in
      // P4RuntimeException.
      if((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      throw new P4RuntimeException(ex.toString(), ex);
    }
  }

  /**
   * Filled on first use by the login local path and reused afterwards.
   */
  static Class remoteCallbackHandlerClass;

}
