package com.sap.engine.services.jndi;

import javax.security.auth.login.LoginException;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.lib.security.BasicPasswordCallbackHandler;
import com.sap.engine.services.jndi.implserver.ServerContextImpl;
import com.sap.engine.services.jndi.implserver.ServerContextInface;
import com.sap.engine.services.jndi.persistent.JNDIHandle;
import com.sap.engine.services.jndi.persistent.JNDIPersistentRepository;

/**
 * The naming service's JNDIProxy: server contexts on the node's naming tree, on the part created
 * through the remote API or on that of the network-server-api clients. A context asked for a
 * user is given once the security service's login of the user with the password succeeds.
 */
public class JNDIProxyImpl implements JNDIProxy {

  private final JNDIPersistentRepository db;
  private final JNDIHandle rootObject;
  private final JNDIHandle rootContainer;

  public JNDIProxyImpl(JNDIPersistentRepository db, JNDIHandle rootObject, JNDIHandle rootContainer) {
    this.db = db;
    this.rootObject = rootObject;
    this.rootContainer = rootContainer;
  }

  public ServerContextInface getNewServerContext() {
    return getNewServerContext(true);
  }

  public ServerContextInface getNewServerContext(boolean remoteAccess, boolean raFirstInDomain) {
    return getNewServerContext(remoteAccess);
  }

  public ServerContextInface getNewServerContext(boolean remoteAccess) {
    try {
      return new ServerContextImpl(db.getNewConnection(), rootObject, rootContainer, remoteAccess, false);
    } catch (Exception e) {
      JNDIFrame.log.logCatching(e);
      return null;
    }
  }

  /**
   * @throws SecurityException when the login is refused or no security service runs to make it
   */
  public ServerContextInface getNewServerContext(boolean remoteAccess, String userName, String password, boolean beaLoggedIn) {
    SecurityContext security = (SecurityContext) JNDIFrame.getContainerInterface("security", false);
    if (security == null) {
      throw new SecurityException("No security service runs to log " + userName + " on");
    }
    try {
      security.getAuthenticationContext().getLoginContext(null, new BasicPasswordCallbackHandler(userName, password)).login();
    } catch (LoginException e) {
      throw new SecurityException("The login of " + userName + " is refused: " + e.getMessage(), e);
    }
    return getNewServerContext(remoteAccess);
  }
}
