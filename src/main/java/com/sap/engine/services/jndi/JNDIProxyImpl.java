package com.sap.engine.services.jndi;

import java.rmi.RemoteException;

import com.sap.engine.services.jndi.implserver.ServerContextImpl;
import com.sap.engine.services.jndi.implserver.ServerContextInface;
import com.sap.engine.services.jndi.persistent.JNDIHandle;
import com.sap.engine.services.jndi.persistent.JNDIPersistentRepository;

/**
 * The naming service's JNDIProxy: server contexts on the node's naming tree, on the part created
 * through the remote API or on that of the network-server-api clients. No logon is made.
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

  public ServerContextInface getNewServerContext(boolean remoteAccess, String userName, String password, boolean beaLoggedIn) {
    return getNewServerContext(remoteAccess);
  }
}
