package com.sap.engine.services.jndi;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.ConfigurationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.naming.spi.InitialContextFactory;

import com.sap.engine.services.jndi.implclient.ClientContext;
import com.sap.engine.services.jndi.implserver.ServerContextInface;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

/**
 * The initial context factory of the naming service (the default of the node's initial contexts,
 * see DefaultInitialContext): a client context on the root of the naming tree of the naming
 * service running in this process. Where none runs (a client in another process), or the
 * environment sets force_remote, the provider URL ([scheme://]host:port) names the P4 port of the node whose
 * naming service is used: its proxy, published there as the P4 initial object "naming", gives the
 * server context, for the user of the security principal and credentials when they are set (the
 * node's security service logs the user on). The scheme P4HTTP, or the environment's
 * TransportLayerQueue httptunneling, reaches a dispatcher's HTTP tunnelling port. Each context gets
 * its own client id.
 */
public class InitialContextFactoryImpl implements InitialContextFactory {

  private static short clientIds = 0;

  public Context getInitialContext(Hashtable environment) throws NamingException {
    Object url = environment == null ? null : environment.get(Context.PROVIDER_URL);
    JNDIProxy proxy = JNDIFrame.getProxy();
    if (url != null && (proxy == null || "true".equals(String.valueOf(environment.get("force_remote"))))) {
      return remoteContext(environment, url.toString().trim());
    }
    if (proxy == null) {
      throw new NoInitialContextException("The naming service does not run in this process and no provider URL ("
          + Context.PROVIDER_URL + ") names the node of one");
    }
    return context(environment, proxy.getNewServerContext());
  }

  /** The URL may name the node behind the port too (host:port#cluster id): the broker reaches the node at host:port. */
  private static Context remoteContext(Hashtable environment, String url) throws NamingException {
    Object transport = environment.get("TransportLayerQueue");
    String scheme = transport == null ? "P4" : transport.toString();
    if (url.indexOf("://") >= 0) {
      scheme = url.substring(0, url.indexOf("://"));
      url = url.substring(url.indexOf("://") + 3);
    }
    int colon = url.lastIndexOf(':');
    String host = url.substring(0, Math.max(colon, 0));
    int port;
    try {
      port = Integer.parseInt(url.substring(colon + 1).replaceFirst("#\\d+$", ""));
    } catch (NumberFormatException e) {
      throw new ConfigurationException("The provider URL " + url + " is not host:port");
    }
    Object user = environment.get(Context.SECURITY_PRINCIPAL);
    Object password = environment.get(Context.SECURITY_CREDENTIALS);
    ServerContextInface server;
    try {
      P4ObjectBroker broker = P4ObjectBroker.init();
      JNDIProxy remote = (JNDIProxy) broker.narrow(broker.resolveInitialReference(scheme, "naming", host, port), JNDIProxy.class);
      server = user == null ? remote.getNewServerContext()
          : remote.getNewServerContext(true, user.toString(), password == null ? null : password.toString(), false);
    } catch (SecurityException e) {
      AuthenticationException ae = new AuthenticationException(e.getMessage());
      ae.setRootCause(e);
      throw ae;
    } catch (Exception e) {
      CommunicationException ce = new CommunicationException("No naming service at " + url + ": " + e.getMessage());
      ce.setRootCause(e);
      throw ce;
    }
    return context(environment, server);
  }

  private static Context context(Hashtable environment, ServerContextInface server) throws NamingException {
    if (server == null) {
      throw new NoInitialContextException("The naming service gave no server context");
    }
    return new ClientContext(environment, server, nextClientId());
  }

  private static synchronized short nextClientId() {
    return clientIds++;
  }
}
