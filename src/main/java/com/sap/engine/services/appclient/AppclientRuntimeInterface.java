/*
 * Remote RMI contract for running, processing and stopping application clients, listing
 * applications and their elements, reading and saving client settings, and fetching client models.
 * Every method can throw RemoteException. The runClient and processClient overloads that take
 * Properties add extra settings to the same call.
 */
package com.sap.engine.services.appclient;

import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;

public interface AppclientRuntimeInterface extends Remote {
  public int runClient(String clientPath, String distName) throws RemoteException;

  public int processClient(String clientName, String clientPath, String commandName) throws RemoteException;

  public int stopClient(int timeoutMillis, String clientName, boolean fromOS, int timeoutToStop) throws RemoteException;

  public int runClient(String clientPath, String distName, Properties props) throws RemoteException;

  public int processClient(String clientName, String clientPath, String commandName, Properties props) throws RemoteException;

  public String[] listApplications() throws RemoteException;

  public String[] listElements(String clientPath) throws RemoteException;

  public ApplicationClientDescriptor getRuntimeDescriptor(String path, String elementName) throws RemoteException;

  public void save(String clientPath, Properties props) throws RemoteException;

  /**
   * Returns a TinyClientData list for a whole application, while getClientModelForSingleClient
   * returns one entry for a named client.
   */
  public List<TinyClientData> getClientModel(String application) throws RemoteException;

  public TinyClientData getClientModelForSingleClient(String application, String appclient) throws RemoteException;
}
