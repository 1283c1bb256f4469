package com.sap.engine.services.security.remoteimpl.login;

import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.security.remote.login.RemoteCallbackHandler;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * The remote client's side of a remote login: the server's login modules call it back with their
 * callbacks in serializable form, and it hands them to the client's own callback handler and sends
 * them back filled. A callback the client's handler does not support comes back as null.
 */
public class RemoteCallbackHandlerImpl extends P4RemoteObject implements RemoteCallbackHandler {

  private CallbackHandler handler;

  public RemoteCallbackHandlerImpl(CallbackHandler handler) {
    this.handler = handler;
  }

  public Object handle(Object callback) throws RemoteException {
    try {
      handler.handle(new Callback[] {(Callback) callback});
      return callback;
    } catch (UnsupportedCallbackException e) {
      return null;
    } catch (IOException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  public Object[] handle(Object[] callbacks) throws RemoteException {
    Callback[] local = new Callback[callbacks.length];
    System.arraycopy(callbacks, 0, local, 0, callbacks.length);
    try {
      handler.handle(local);
      return callbacks;
    } catch (UnsupportedCallbackException e) {
      // asked one by one, the supported callbacks are still answered
      Object[] result = new Object[callbacks.length];
      for (int i = 0; i < callbacks.length; i++) {
        result[i] = handle(callbacks[i]);
      }
      return result;
    } catch (IOException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }
}
