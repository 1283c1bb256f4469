/*
 * Remote management contract for authentication settings. Callers can read the authentication user
 * store, get and set a template, read and replace login module entries for the whole configuration
 * or for one context id, and read or write string properties. Every method declares
 * RemoteException.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

public interface RemoteAuthentication extends ManagementInterface, Remote {
  RemoteUserStore getAuthenticationUserStore() throws RemoteException;

  String getTemplate() throws RemoteException;

  void setTemplate(String template) throws RemoteException;

  RemoteAppConfigurationEntry[] getLoginModules() throws RemoteException;

  void setLoginModules(RemoteAppConfigurationEntry[] entries) throws RemoteException;

  String getProperty(String key) throws RemoteException;

  Map getProperties() throws RemoteException;

  void setProperty(String key, String value) throws RemoteException;

  /**
   * These overloads apply the login module read and replace to the entries of one context id.
   */
  public abstract RemoteAppConfigurationEntry[] getLoginModules(String contextId) throws RemoteException;

  public abstract void setLoginModules(String contextId,
                                       RemoteAppConfigurationEntry[] loginModules) throws RemoteException;
}
