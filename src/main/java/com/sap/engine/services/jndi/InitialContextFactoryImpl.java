package com.sap.engine.services.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.naming.spi.InitialContextFactory;

import com.sap.engine.services.jndi.implclient.ClientContext;
import com.sap.engine.services.jndi.implserver.ServerContextInface;

/**
 * The initial context factory of the naming service (the default of the node's initial contexts,
 * see DefaultInitialContext): a client context on the root of the naming tree of the naming
 * service running in this process. Each context gets its own client id.
 */
public class InitialContextFactoryImpl implements InitialContextFactory {

  private static short clientIds = 0;

  public Context getInitialContext(Hashtable environment) throws NamingException {
    JNDIProxy proxy = JNDIFrame.getProxy();
    if (proxy == null) {
      throw new NoInitialContextException("The naming service does not run in this process; connections to a naming service"
          + " of another process (" + (environment == null ? null : environment.get(Context.PROVIDER_URL)) + ") are not supported");
    }
    ServerContextInface server = proxy.getNewServerContext();
    if (server == null) {
      throw new NoInitialContextException("The naming service gave no server context");
    }
    return new ClientContext(environment, server, nextClientId());
  }

  private static synchronized short nextClientId() {
    return clientIds++;
  }
}
