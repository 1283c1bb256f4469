/*
 * The runtime contract that GeneralRuntimeControl.show requires from the host's
 * ManagementInterface. It combines management and connector monitoring with lookups of connector
 * descriptors, application names, listener registration, updating, cloning and removal of
 * connectors, and starting and stopping applications. The lookups come in pairs, one over all
 * applications and one for a single named application.
 */
package com.sap.engine.services.connector.jca15.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.connector.exceptions.ConnectorException;
import com.sap.engine.services.connector.jca.deploy.ConnectorMonitoringInterface;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.deploy.container.DeployCommunicator;

import java.rmi.RemoteException;
import java.util.Vector;

public interface RuntimeControls extends ManagementInterface, ConnectorMonitoringInterface  {
  public ConnectorDescriptor[] getAllConnectorDescriptors() throws RemoteException;
  public ConnectorDescriptor[] getAllConnectorDescriptors(String connectorApplicationName) throws RemoteException;
  public JCDescriptor[] getAllJCDescriptors() throws RemoteException;
  public JCDescriptor[] getAllJCDescriptors(String connectorApplicationName) throws RemoteException;
  public ConnectorDescriptor getConnectorDescriptor(String appName, String connectorName) throws RemoteException;
  /**
   * Unlike the other descriptor lookups, this one declares no RemoteException.
   */
  public JCDescriptor getJCDescriptor(String appName, String connectorName);
  public Vector getAllAppNames15() throws RemoteException;
  public Vector getAllAppNames() throws RemoteException;
  public void registerManagementListener(ManagementListener listener);
  public boolean isStartedApplication(String appName);
  public void setDeployCommunicator(DeployCommunicator deployCommunicator);
  /**
   * These variants report their outcome as a boolean and declare no checked exceptions.
   */
  public boolean updateConnector(String connectorName, JCDescriptor descriptor);
  public boolean cloneConnector(String connectorName, String newConnectorName, JCDescriptor d);

  /**
   * The SP10-named operations declare ConnectorException as well as RemoteException, and update
   * and clone return nothing, so failure arrives only as an exception.
   */
  public JCDescriptor[][] getAllJCDescriptorsSP10() throws RemoteException, ConnectorException;
  public void updateConnectorSP10(String connectorName, JCDescriptor dr) throws RemoteException, ConnectorException;
  public void cloneConnectorSP10(String connectorName, String newConnectorName, JCDescriptor d) throws RemoteException, ConnectorException;
  public void removeConnector(String connectorName, String newConnectorName) throws RemoteException, ConnectorException;

  /**
   * Each takes an application name and a forced flag, and declares only RemoteException.
   */
  public void startApplication(String appName, boolean forced) throws RemoteException;
  public void stopApplication(String appName, boolean forced) throws RemoteException;

}
