package com.sap.engine.services.security.remote.login;

import com.sap.engine.interfaces.cross.RemoteBroker;
import com.sap.engine.interfaces.security.auth.RemoteLoginContextInterface;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.StubBaseInfo;
import com.sap.engine.services.security.exceptions.BaseLoginException;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remoteimpl.login.RemoteCallbackHandlerImpl;

import java.rmi.RemoteException;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

public class RemoteLoginContext implements RemoteLoginContextInterface {

  private int serverId;

  private RemoteCallbackHandler handler = null;
  private RemoteLoginContextHelper login = null;

  /**
   * Creates a new RemoteLoginContext.
   *
   * @exception LoginException if the remote login context cannot be obtained.
   */
  public RemoteLoginContext(
    CallbackHandler callbackHandler, String jndiProviderURLSchema, String server_Host, int server_PortNumber) throws LoginException {

    try {
      P4ObjectBroker broker = P4ObjectBroker.init();

      StubBaseInfo rObjInfo = (StubBaseInfo)broker.resolveInitialReference(jndiProviderURLSchema, "security", server_Host, server_PortNumber);
      // The server id is taken from the resolved reference, so it names the node that actually
      // answered, not necessarily the one asked for.
      serverId = rObjInfo.server_id;
      // The RemoteSecurity class is resolved once and cached in a static field. Concurrent first
      // calls may each load it, which only repeats the same lookup.
      RemoteSecurity rs = (RemoteSecurity)broker.narrow(rObjInfo,
          remoteSecurityClass == null ? (remoteSecurityClass = loadClass("com.sap.engine.services.security.remote.RemoteSecurity")) : remoteSecurityClass, P4ObjectBroker.transportType);

      login = rs.getRemoteLoginContext();
      // The local handler is wrapped so the remote login can call back into it. It is created only
      // after the remote context is obtained, so a failed lookup leaves no handler.
      handler = new RemoteCallbackHandlerImpl(callbackHandler);

    } catch(Exception _ex) {
      // Any failure (lookup, narrowing, class loading, handler creation) is wrapped with a
      // per-constructor key, so the key tells which constructor failed.
      throw new BaseLoginException("security_9000",_ex);
    }

  }

  /**
   * Creates a new RemoteLoginContext.
   *
   * @exception LoginException if the remote login context cannot be obtained.
   */
  public RemoteLoginContext(
    CallbackHandler callbackHandler, String loginConfigName, String jndiProviderURLSchema, String server_Host, int server_PortNumber) throws LoginException {

    try {
      P4ObjectBroker broker = P4ObjectBroker.init();

      StubBaseInfo rObjInfo = (StubBaseInfo)broker.resolveInitialReference(jndiProviderURLSchema, "security", server_Host, server_PortNumber);
      serverId = rObjInfo.server_id;
      RemoteSecurity rs = (RemoteSecurity)broker.narrow(rObjInfo,
          remoteSecurityClass == null ? (remoteSecurityClass = loadClass("com.sap.engine.services.security.remote.RemoteSecurity")) : remoteSecurityClass, P4ObjectBroker.transportType);

      login = rs.getRemoteLoginContext(loginConfigName);
      handler = new RemoteCallbackHandlerImpl(callbackHandler);

    } catch(Exception _ex) {
      throw new BaseLoginException("security_9001",_ex);
    }

  }

  /**
   * Creates a new RemoteLoginContext.
   *
   * @exception LoginException if the remote login context cannot be obtained.
   */
  public RemoteLoginContext(
    CallbackHandler callbackHandler, String loginConfigName, String jndiProviderURLSchema, String server_Host, int server_PortNumber, int server_id) throws LoginException {

    try {
      P4ObjectBroker broker = P4ObjectBroker.init();

      // This overload asks the broker for the service on a specific server id. The stored id still
      // comes from the returned reference.
      StubBaseInfo rObjInfo = (StubBaseInfo)broker.resolveInitialReference(jndiProviderURLSchema, "security", server_Host, server_PortNumber, server_id);
      serverId = rObjInfo.server_id;
      RemoteSecurity rs = (RemoteSecurity)broker.narrow(rObjInfo,
          remoteSecurityClass == null ? (remoteSecurityClass = loadClass("com.sap.engine.services.security.remote.RemoteSecurity")) : remoteSecurityClass, P4ObjectBroker.transportType);

      login = rs.getRemoteLoginContext(loginConfigName);
      handler = new RemoteCallbackHandlerImpl(callbackHandler);

    } catch(Exception _ex) {
      throw new BaseLoginException("security_9002",_ex);
    }

  }

  /**
   * Creates a new RemoteLoginContext of the login configuration, with the security service of the
   * server whose broker a cross destination gave.
   *
   * @exception LoginException if the remote login context cannot be obtained.
   */
  public RemoteLoginContext(CallbackHandler callbackHandler, String loginConfigName, RemoteBroker broker) throws LoginException {

    try {
      P4ObjectBroker p4 = P4ObjectBroker.init();

      StubBaseInfo rObjInfo = (StubBaseInfo)p4.resolveInitialReference("security", broker);
      serverId = rObjInfo.server_id;
      RemoteSecurity rs = (RemoteSecurity)p4.narrow(rObjInfo,
          remoteSecurityClass == null ? (remoteSecurityClass = loadClass("com.sap.engine.services.security.remote.RemoteSecurity")) : remoteSecurityClass, P4ObjectBroker.transportType);

      login = rs.getRemoteLoginContext(loginConfigName);
      handler = new RemoteCallbackHandlerImpl(callbackHandler);

    } catch(Exception _ex) {
      throw new BaseLoginException("security_9001",_ex);
    }

  }

  /**
   * Performs the login operation
   */
  public void login() throws LoginException {

    try {
      // If a constructor threw, no instance exists, so login is never null here for a constructed
      // object.
      login.login(handler);
    } catch(RemoteException _ex) {
      throw new BaseLoginException("security_9003",_ex);
    }

  }

  /**
   * Performs the logout operation
   */
  public void logout() throws LoginException {

    try {
      login.logout();
    } catch(RemoteException _ex) {
      throw new BaseLoginException("security_9004", _ex);
    }

  }

  /**
   * Returns the id of the server the security service was resolved on.
   */
  public int getServerId() {
    return serverId;
  }

  /**
   * A missing class is turned into an Error rather than a checked exception, so it escapes the
   * constructors' catch of Exception.
   */
  static Class loadClass(String className) {
	    try {
	      return Class.forName(className);
	    } catch(ClassNotFoundException ex) {
	      throw new NoClassDefFoundError(ex.getMessage());
	    }
	}

  static Class remoteSecurityClass;

}
