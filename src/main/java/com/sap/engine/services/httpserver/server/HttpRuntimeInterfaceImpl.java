package com.sap.engine.services.httpserver.server;

import java.rmi.RemoteException;
import java.util.Hashtable;


import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;
import com.sap.engine.services.httpserver.HttpRuntimeInterface;
import com.sap.engine.services.httpserver.ZoneManagementInterface;
import com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException;
import com.sap.engine.services.httpserver.server.hosts.HostProperties;
import com.sap.engine.services.httpserver.server.hosts.impl.HostPropertiesRuntimeInterfaceImpl;

/**
 * The HTTP provider's management interface on a server node: the counts of the requests it
 * answered (by method, host and response code, and their total time), its hosts, and the
 * dropping of the dispatchers' cached responses. The provider keeps no cache of its own, so no
 * response comes from one.
 */
public class HttpRuntimeInterfaceImpl implements HttpRuntimeInterface {
  private final HttpProviderImpl provider;
  private ZoneManagementInterface zoneManagement = null;
  private long requests = 0;
  private long responses = 0;
  private long totalResponseTime = 0;
  private final Hashtable byMethod = new Hashtable();
  private final Hashtable byHost = new Hashtable();
  private final Hashtable byCode = new Hashtable();

  public HttpRuntimeInterfaceImpl(HttpProviderImpl provider) throws RemoteException {
    this.provider = provider;
  }

  void setZoneManagementInterface(ZoneManagementInterface zoneManagement) {
    this.zoneManagement = zoneManagement;
  }

  /** Counts a request answered with the code in the time (ms). */
  synchronized void requestAnswered(String method, String host, int code, long time) {
    requests++;
    responses++;
    totalResponseTime += time;
    count(byMethod, method);
    count(byHost, host);
    count(byCode, Integer.valueOf(code));
  }

  private static void count(Hashtable counts, Object key) {
    if (key != null) {
      Long count = (Long) counts.get(key);
      counts.put(key, Long.valueOf(count == null ? 1 : count.longValue() + 1));
    }
  }

  private static long get(Hashtable counts, Object key) {
    Long count = key == null ? null : (Long) counts.get(key);
    return count == null ? 0 : count.longValue();
  }

  public synchronized long getAllRequestsCount() {
    return requests;
  }

  public synchronized long getAllResponsesCount() {
    return responses;
  }

  public synchronized long getTotalResponseTime() {
    return totalResponseTime;
  }

  public synchronized String[] getMethodNames() {
    return (String[]) byMethod.keySet().toArray(new String[0]);
  }

  public synchronized long getRequestsCount(String host) {
    return get(byHost, host);
  }

  public synchronized int[] getResponseCodes() {
    Object[] codes = byCode.keySet().toArray();
    int[] result = new int[codes.length];
    for (int i = 0; i < codes.length; i++) {
      result[i] = ((Integer) codes[i]).intValue();
    }
    java.util.Arrays.sort(result);
    return result;
  }

  public synchronized long getResponsesCount(int code) {
    return get(byCode, Integer.valueOf(code));
  }

  public long getResponsesFromCacheCount() {
    return 0;
  }

  public HostPropertiesRuntimeInterface[] getAllHostsTemp() throws RemoteException {
    HostProperties[] hosts = provider.getHosts();
    HostPropertiesRuntimeInterface[] result = new HostPropertiesRuntimeInterface[hosts.length];
    for (int i = 0; i < hosts.length; i++) {
      result[i] = new HostPropertiesRuntimeInterfaceImpl(hosts[i]);
    }
    return result;
  }

  public HostPropertiesRuntimeInterface createHost(String pFQDN) throws IllegalHostArgumentsException, RemoteException {
    if (provider.getHost(pFQDN).getHostName().equalsIgnoreCase(pFQDN) || "default".equalsIgnoreCase(pFQDN)) {
      throw new IllegalHostArgumentsException(IllegalHostArgumentsException.HOST_WITH_NAME_ALREADY_EXISTS, new Object[] {pFQDN});
    }
    return new HostPropertiesRuntimeInterfaceImpl(provider.createHost(pFQDN));
  }

  public void removeHost(String pFQDN) throws IllegalHostArgumentsException {
    if ("default".equalsIgnoreCase(pFQDN)) {
      throw new IllegalHostArgumentsException(IllegalHostArgumentsException.ILLEGAL_TO_REMOVE_DEFAULT_VIRTUAL_HOST);
    }
    if (!provider.removeHost(pFQDN)) {
      throw new IllegalHostArgumentsException(IllegalHostArgumentsException.HOST_NOT_FOUND, new Object[] {pFQDN});
    }
  }

  /** Drops the dispatchers' cached responses of the host's aliases. */
  public void clearCache(String pFQDN) {
    HostProperties host = provider.getHost(pFQDN);
    String[] aliases = host.getAliasNames();
    for (int i = 0; i < aliases.length; i++) {
      provider.clearCacheByAlias(aliases[i]);
    }
    aliases = host.getApplicationAliasNames();
    for (int i = 0; i < aliases.length; i++) {
      provider.clearCacheByAlias(aliases[i]);
    }
  }

  public void clearCache() {
    HostProperties[] hosts = provider.getHosts();
    for (int i = 0; i < hosts.length; i++) {
      clearCache(hosts[i].getHostName());
    }
  }

  public void clearCacheByAlias(String pAlias) {
    provider.clearCacheByAlias(pAlias);
  }

  public ZoneManagementInterface getZoneManagementInterface() {
    return zoneManagement;
  }

  public void registerManagementListener(ManagementListener managementListener) {
  }
}
