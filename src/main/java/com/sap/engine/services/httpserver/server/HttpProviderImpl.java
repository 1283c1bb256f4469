package com.sap.engine.services.httpserver.server;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.lib.lang.ConvertTools;
import com.sap.engine.services.httpserver.interfaces.HttpHandler;
import com.sap.engine.services.httpserver.interfaces.HttpProvider;
import com.sap.engine.services.httpserver.server.hosts.HostProperties;
import com.sap.engine.services.httpserver.server.properties.HttpProperties;

/**
 * The HTTP provider's service interface on a server node: the default host with its aliases, the
 * handler of the application aliases, and the dispatchers told of the applications of this node
 * (message 3 registers an application's aliases for load balancing, 4 takes it away) and of the
 * aliases whose cached responses are dropped (message 1).
 */
public class HttpProviderImpl implements HttpProvider {
  private final HttpProperties httpProperties;
  private final HostProperties defaultHost;
  private final MessageContext messageContext;
  private final ConvertTools convert = new ConvertTools(false);
  private HttpHandler httpHandler = null;

  public HttpProviderImpl(HttpProperties httpProperties, HostProperties defaultHost, MessageContext messageContext) {
    this.httpProperties = httpProperties;
    this.defaultHost = defaultHost;
    this.messageContext = messageContext;
  }

  /** The host of a request's host name: the default host. */
  public HostProperties getHost(String hostName) {
    return defaultHost;
  }

  public HttpProperties getHttpProperties() {
    return httpProperties;
  }

  public HttpHandler getHttpHandler() {
    return httpHandler;
  }

  public boolean containsHttpAlias(String alias) {
    return defaultHost.getAliasValue(alias) != null || defaultHost.isApplicationAlias(alias);
  }

  public void addHttpAlias(String alias, String path) {
    defaultHost.addHttpAlias(alias, path);
  }

  public void clearCacheByAlias(String alias) {
    sendToDispatchers(1, alias.getBytes());
  }

  public void registerHttpHandler(HttpHandler handler) {
    this.httpHandler = handler;
  }

  public void addApplicationAlias(String alias) {
    defaultHost.addApplicationAlias(alias);
    byte[] name = alias.getBytes();
    byte[] msg = new byte[4 + name.length + 4 + 4 + name.length];
    convert.intToArr(name.length, msg, 0);
    System.arraycopy(name, 0, msg, 4, name.length);
    convert.intToArr(1, msg, 4 + name.length);
    convert.intToArr(name.length, msg, 8 + name.length);
    System.arraycopy(name, 0, msg, 12 + name.length, name.length);
    sendToDispatchers(3, msg);
  }

  public void removeApplicationAlias(String alias) {
    defaultHost.removeApplicationAlias(alias);
    sendToDispatchers(4, alias.getBytes());
  }

  private void sendToDispatchers(int messageType, byte[] msg) {
    try {
      messageContext.send(-1, ClusterElement.DISPATCHER, messageType, msg, 0, msg.length);
    } catch (Exception e) {
      Log.logWarning("Cannot send message " + messageType + " of the HTTP provider to the dispatchers.", e, null);
    }
  }
}
