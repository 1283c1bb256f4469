/*
 * Remote interface for reading and changing one host's runtime settings: keep-alive, directory
 * listing, logging, caching, start page, root directory and aliases. Every method declares
 * RemoteException, which Java RMI requires for methods of a java.rmi.Remote interface. Every
 * setter and alias change also declares ConfigurationException.
 */
package com.sap.engine.services.httpserver;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface HostPropertiesRuntimeInterface extends Remote {

  public String      getHostName() throws RemoteException;

  public boolean     isKeepAliveEnabled() throws RemoteException;

  public boolean     isList() throws RemoteException;

  public boolean     isLogEnabled() throws RemoteException;

  public boolean     isUseCache() throws RemoteException;

  public String      getStartPage() throws RemoteException;

  public String      getRootDir() throws RemoteException;

  public String[]    getAliasNames() throws RemoteException;

  /**
   * Takes a name such as those returned by getAliasNames.
   */
  public String      getAliasValue(String alias) throws RemoteException;

  public boolean     isApplicationAlias(String alias) throws RemoteException;

  /**
   * Reports the state changed by enableApplicationAlias and disableApplicationAlias.
   */
  public boolean     isApplicationAliasEnabled(String alias) throws RemoteException;

  public void    setKeepAliveEnabled(boolean b) throws ConfigurationException, RemoteException;

  public void    setList(boolean b) throws ConfigurationException, RemoteException;

  public void    setLogEnabled(boolean b) throws ConfigurationException, RemoteException;

  public void    setUseCache(boolean b) throws ConfigurationException, RemoteException;

  public void    setStartPage(String startPage) throws ConfigurationException, RemoteException;

  public void    setRootDir(String rootDir) throws ConfigurationException, RemoteException;

  /**
   * Only this method declares IllegalHostArgumentsException, so a rejected alias or value is
   * reported when an alias is added, not when it is changed.
   */
  public void    addHttpAlias(String alias, String value) throws ConfigurationException, IllegalHostArgumentsException, RemoteException;

  public void    removeHttpAlias(String alias) throws ConfigurationException, RemoteException;

  public void    changeHttpAlias(String alias, String newValue) throws ConfigurationException, RemoteException;

  public void    enableApplicationAlias(String alias) throws ConfigurationException, RemoteException;

  public void    disableApplicationAlias(String alias) throws ConfigurationException, RemoteException;

}
