package com.sap.engine.services.httpserver;

import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A zone of the HTTP provider, reached remotely: its name, the instances and server processes
 * that belong to it and its aliases (exact or prefix), changed in the configuration.
 */
public interface Zone extends Remote {

  public String getZoneName() throws RemoteException;

  public int[] getInstances() throws RemoteException;

  public int[] getServers() throws RemoteException;

  public String[] getAliases() throws RemoteException;

  public String[] getExactAliases() throws RemoteException;

  public void addServer(int serverId) throws RemoteException, ConfigurationException;

  public void addInstance(int instanceId) throws RemoteException, ConfigurationException;

  public void removeServer(int serverId) throws RemoteException, ConfigurationException;

  public void removeInstance(int instanceId) throws RemoteException, ConfigurationException;

  public void addServers(int[] serverIds) throws RemoteException, ConfigurationException;

  public void addInstances(int[] instanceIds) throws RemoteException, ConfigurationException;

  public void clearAllServers() throws RemoteException, ConfigurationException;

  public void clearAllInstances() throws RemoteException, ConfigurationException;

  public void addAlias(String alias) throws RemoteException, ConfigurationException;

  public void addExactAlias(String exactAlias) throws RemoteException, ConfigurationException;

  public void removeAlias(String alias) throws RemoteException, ConfigurationException;

  public void removeExactAlias(String exactAlias) throws RemoteException, ConfigurationException;

  public void addAliases(String[] aliases) throws RemoteException, ConfigurationException;

  public void addExactAliases(String[] exactAliases) throws RemoteException, ConfigurationException;

  public void clearAllAliases() throws RemoteException, ConfigurationException;
}
