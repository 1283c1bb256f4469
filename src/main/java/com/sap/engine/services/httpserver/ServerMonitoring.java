/*
 * Request and response statistics whose methods all declare RemoteException. Beside the overall
 * counts, getRequestsCount and getResponsesCount take a key from the lists returned by
 * getMethodNames and getResponseCodes.
 */
package com.sap.engine.services.httpserver;

import java.rmi.RemoteException;

public interface ServerMonitoring {

  public long getAllRequestsCount() throws RemoteException;

  public long getAllResponsesCount() throws RemoteException;

  public long getTotalResponseTime() throws RemoteException;

  public String[] getMethodNames() throws RemoteException;

  public long getRequestsCount(String method) throws RemoteException;

  public int[] getResponseCodes() throws RemoteException;

  public long getResponsesCount(int responseCode) throws RemoteException;

  public long getResponsesFromCacheCount() throws RemoteException;

}
