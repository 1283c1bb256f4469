package com.sap.engine.services.httpserver.server;

import java.util.Hashtable;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.lib.lang.ConvertTools;
import com.sap.engine.services.httpserver.interfaces.HttpHandler;
import com.sap.engine.services.httpserver.interfaces.HttpProvider;
import com.sap.engine.services.httpserver.server.hosts.HostProperties;
import com.sap.engine.services.httpserver.server.properties.HttpProperties;

/**
 * The HTTP provider's service interface on a server node: the hosts (a request goes to the host
 * of its Host header, else to the default host) and the default host's aliases, the
 * handler of the application aliases, and the dispatchers told of the applications of this node
 * (message 3 registers an application's aliases for load balancing, 4 takes it away) and of the
 * aliases whose cached responses are dropped (message 1).
 */
public class HttpProviderImpl implements HttpProvider {
  private final HttpProperties httpProperties;
  private final HostProperties defaultHost;
  /** The hosts other than the default host, by lower case name. */
  private final Hashtable hosts = new Hashtable();
  private final MessageContext messageContext;
  private final ConvertTools convert = new ConvertTools(false);
  private HttpHandler httpHandler = null;

  public HttpProviderImpl(HttpProperties httpProperties, HostProperties defaultHost, MessageContext messageContext) {
    this.httpProperties = httpProperties;
    this.defaultHost = defaultHost;
    this.messageContext = messageContext;
  }

  /** The host of a request's host name: the host of that name, else the default host. */
  public HostProperties getHost(String hostName) {
    HostProperties host = hostName == null ? null : (HostProperties) hosts.get(hostName.toLowerCase());
    return host != null ? host : defaultHost;
  }

  /** The default host first, then the others. */
  public HostProperties[] getHosts() {
    HostProperties[] result = new HostProperties[hosts.size() + 1];
    result[0] = defaultHost;
    System.arraycopy(hosts.values().toArray(), 0, result, 1, hosts.size());
    return result;
  }

  /**
   * A new host of the name with the default host's root directory and the application aliases;
   * the one of that name if there is one already.
   */
  public synchronized HostProperties createHost(String hostName) {
    HostProperties host = (HostProperties) hosts.get(hostName.toLowerCase());
    if (host == null) {
      host = new HostProperties(hostName, defaultHost.getRootDir());
      String[] aliases = defaultHost.getApplicationAliasNames();
      for (int i = 0; i < aliases.length; i++) {
        host.addApplicationAlias(aliases[i]);
      }
      hosts.put(hostName.toLowerCase(), host);
    }
    return host;
  }

  /** Takes away a host other than the default host; false when there is none of the name. */
  public synchronized boolean removeHost(String hostName) {
    return hosts.remove(hostName.toLowerCase()) != null;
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
    HostProperties[] all = getHosts();
    for (int i = 0; i < all.length; i++) {
      all[i].addApplicationAlias(alias);
    }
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
    HostProperties[] all = getHosts();
    for (int i = 0; i < all.length; i++) {
      all[i].removeApplicationAlias(alias);
    }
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
