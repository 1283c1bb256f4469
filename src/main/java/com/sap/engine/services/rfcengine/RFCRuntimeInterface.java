package com.sap.engine.services.rfcengine;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote runtime interface of the RFC engine service: the bundles (the RFC server programs
 * the engine registers at a gateway, each with its {@link BundleConfiguration}) are added,
 * changed, removed, started and stopped through it, and the functions the engine serves are
 * registered with it. Its P4 stub is {@link RFCRuntimeInterface_Stub}.
 */
public interface RFCRuntimeInterface extends Remote, ManagementInterface {

  public boolean startBundle(String name) throws RemoteException;

  public boolean stopBundle(String name) throws RemoteException;

  public boolean addBundle(BundleConfiguration configuration) throws RemoteException;

  public boolean removeBundle(String name) throws RemoteException;

  public boolean changeBundleConfiguration(BundleConfiguration configuration) throws RemoteException;

  public BundleConfiguration getConfiguration(String name) throws RemoteException;

  public BundleConfiguration[] getConfigurations() throws RemoteException;

  public int getMaxProcesses();

  public int getMaxConnections();

  public void registerFunction(String functionName, String functionCode);

  public void unregisterFunction(String functionName);

  public void registerManagementListener(ManagementListener listener);
}
