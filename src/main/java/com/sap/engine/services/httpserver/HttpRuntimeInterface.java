package com.sap.engine.services.httpserver;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The HTTP provider's runtime, reached remotely: counts of requests and responses (by host, by
 * response code, from the cache) and their total time, the request methods, the virtual hosts
 * (created, removed, their caches cleared) and the zones.
 */
public interface HttpRuntimeInterface extends ManagementInterface, Remote {

  public long getAllRequestsCount() throws RemoteException;

  public long getAllResponsesCount() throws RemoteException;

  public long getTotalResponseTime() throws RemoteException;

  public String[] getMethodNames() throws RemoteException;

  public long getRequestsCount(String host) throws RemoteException;

  public int[] getResponseCodes() throws RemoteException;

  public long getResponsesCount(int code) throws RemoteException;

  public long getResponsesFromCacheCount() throws RemoteException;

  public HostPropertiesRuntimeInterface[] getAllHostsTemp() throws RemoteException;

  public HostPropertiesRuntimeInterface createHost(String pFQDN) throws ConfigurationException, IllegalHostArgumentsException, RemoteException;

  public void removeHost(String pFQDN) throws IllegalHostArgumentsException, RemoteException;

  public void clearCache(String pFQDN) throws RemoteException;

  public void clearCache() throws RemoteException;

  public void clearCacheByAlias(String pAlias) throws RemoteException;

  public ZoneManagementInterface getZoneManagementInterface() throws RemoteException;
}
