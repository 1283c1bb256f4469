package com.sap.engine.services.httpserver.server;

import java.util.Hashtable;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.lib.lang.ConvertTools;
import com.sap.engine.services.httpserver.Zone;
import com.sap.engine.services.httpserver.interfaces.HttpHandler;
import com.sap.engine.services.httpserver.interfaces.HttpProvider;
import com.sap.engine.services.httpserver.server.hosts.HostProperties;
import com.sap.engine.services.httpserver.server.properties.HttpProperties;
import com.sap.engine.services.httpserver.server.zones.ZoneManagementImpl;

/**
 * The HTTP provider's service interface on a server node: the hosts (a request goes to the host
 * of its Host header, else to the default host) and the default host's aliases, the
 * handler of the application aliases, and the dispatchers told of the applications of this node
 * (message 3 registers an application's aliases for load balancing, with the alias of each zone
 * that holds it and this node's group, "alias" + zone separator + zone; 4 takes it away) and of
 * the aliases whose cached responses are dropped (message 1).
 */
public class HttpProviderImpl implements HttpProvider {
  private final HttpProperties httpProperties;
  private final Log log;
  private final HostProperties defaultHost;
  /** The hosts other than the default host, by lower case name. */
  private final Hashtable hosts = new Hashtable();
  private final MessageContext messageContext;
  private final ClusterMonitor clusterMonitor;
  private ZoneManagementImpl zoneManagement = null;
  /** The aliases of the started web applications, as they were added. */
  private final java.util.Vector applicationAliases = new java.util.Vector();
  private final ConvertTools convert = new ConvertTools(false);
  private HttpHandler httpHandler = null;

  public HttpProviderImpl(HttpProperties httpProperties, Log log, HostProperties defaultHost, MessageContext messageContext, ClusterMonitor clusterMonitor) {
    this.httpProperties = httpProperties;
    this.log = log;
    this.defaultHost = defaultHost;
    this.messageContext = messageContext;
    this.clusterMonitor = clusterMonitor;
  }

  public void setZoneManagement(ZoneManagementImpl zoneManagement) {
    this.zoneManagement = zoneManagement;
  }

  /** The server nodes of the group (instance). */
  public int[] getServers(int groupId) {
    ClusterElement[] nodes = clusterMonitor.getParticipants();
    int[] servers = new int[nodes.length];
    int count = 0;
    for (int i = 0; i < nodes.length; i++) {
      if (nodes[i].getType() == ClusterElement.SERVER && nodes[i].getGroupId() == groupId) {
        servers[count++] = nodes[i].getClusterId();
      }
    }
    int[] result = new int[count];
    System.arraycopy(servers, 0, result, 0, count);
    return result;
  }

  /** The group (instance) of a node; -1 for one not in the cluster. */
  public int getGroup(int clusterId) {
    ClusterElement node = clusterMonitor.getParticipant(clusterId);
    return node == null ? -1 : node.getGroupId();
  }

  public ClusterElement[] getAllNodes() {
    return clusterMonitor.getParticipants();
  }

  /** Registers the applications with the dispatchers again, with the aliases of their zones. */
  public void zonesChanged() {
    Object[] aliases = applicationAliases.toArray();
    for (int i = 0; i < aliases.length; i++) {
      registerApplication((String) aliases[i]);
    }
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

  /** The provider's log, with its access log. */
  public Log getLog() {
    return log;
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
    if (!applicationAliases.contains(alias)) {
      applicationAliases.add(alias);
    }
    registerApplication(alias);
  }

  private void registerApplication(String alias) {
    java.util.Vector webs = new java.util.Vector();
    webs.add(alias);
    Zone[] zones = zoneManagement == null ? null : zoneManagement.getAllZones();
    int group = getGroup(clusterMonitor.getCurrentParticipant().getClusterId());
    for (int i = 0; zones != null && i < zones.length; i++) {
      try {
        if (java.util.Arrays.asList(zones[i].getAliases()).contains(alias)
            && java.util.Arrays.stream(zones[i].getInstances()).anyMatch(instance -> instance == group)) {
          webs.add(alias + httpProperties.getZoneSeparator() + zones[i].getZoneName());
        }
      } catch (java.rmi.RemoteException e) {
        Log.logWarning("Cannot read zone of application alias [" + alias + "].", e, null);
      }
    }
    java.io.ByteArrayOutputStream msg = new java.io.ByteArrayOutputStream();
    byte[] name = alias.getBytes();
    msg.write(convert.intToArr(name.length), 0, 4);
    msg.write(name, 0, name.length);
    msg.write(convert.intToArr(webs.size()), 0, 4);
    for (int i = 0; i < webs.size(); i++) {
      byte[] web = ((String) webs.get(i)).getBytes();
      msg.write(convert.intToArr(web.length), 0, 4);
      msg.write(web, 0, web.length);
    }
    sendToDispatchers(3, msg.toByteArray());
  }

  /** Tells the dispatchers the zone separator of the aliases of zones (message 9). */
  public void sendZoneSeparator() {
    String separator = httpProperties.getZoneSeparator();
    sendToDispatchers(9, separator == null ? new byte[0] : separator.getBytes());
  }

  public void removeApplicationAlias(String alias) {
    applicationAliases.remove(alias);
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
