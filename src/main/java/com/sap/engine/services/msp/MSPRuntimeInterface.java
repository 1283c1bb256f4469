package com.sap.engine.services.msp;

import com.sap.engine.frame.state.ManagementInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.TreeMap;

/**
 * The message service provider's runtime, as the web administration's MSP pages use it: its
 * information, parameters, service info and (client) statistics as maps, the statistics switched
 * on, off and reset, the trace level raised, lowered and reset, and the local cluster repository
 * updated.
 */
public interface MSPRuntimeInterface extends ManagementInterface, Remote {

  public TreeMap getInformation() throws RemoteException;

  public TreeMap getParameters() throws RemoteException;

  public TreeMap getStatistic() throws RemoteException;

  public void activateStatistic() throws RemoteException;

  public void deactivateStatistic() throws RemoteException;

  public void resetStatistic() throws RemoteException;

  public void incrementTraceLevel() throws RemoteException;

  public void decrementTraceLevel() throws RemoteException;

  public void resetTraceLevel() throws RemoteException;

  public String getHardwareId() throws RemoteException;

  public String getSystemId() throws RemoteException;

  public void updateLocalClusterRepository() throws RemoteException;

  public TreeMap getClientStatistic() throws RemoteException;

  public void activateClientStatistic() throws RemoteException;

  public void deactivateClientStatistic() throws RemoteException;

  public void resetClientStatistic() throws RemoteException;

  public TreeMap getServiceInfo() throws RemoteException;

}
