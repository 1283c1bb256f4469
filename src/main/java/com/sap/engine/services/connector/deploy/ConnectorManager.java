/*
 * Management contract of the connector service. It joins the platform management and connector
 * monitoring interfaces with operations that list, start, stop, update and remove connector
 * applications and their components. Every operation can throw RemoteException, so callers may
 * reach it across processes.
 */
package com.sap.engine.services.connector.deploy;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.connector.deploy.descriptor.ApplicationDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.exceptions.ConnectorException;
import com.sap.engine.services.connector.jca.deploy.ConnectorMonitoringInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;

public interface ConnectorManager extends ManagementInterface, ConnectorMonitoringInterface {
  public ArrayList getAllApplications() throws RemoteException, ConnectorException;
  /**
   * The rolling flags pick a rolling start or stop as opposed to a plain one; how each is carried
   * out is left to the implementation.
   */
  public void startApplication(String applicationName, boolean rollingStart) throws RemoteException;
  public void stopApplication(String applicationName, boolean rollingStop) throws RemoteException;

  public void updateConnector(ApplicationDescriptor newAppDescriptor, ConnectorDescriptor newConnDescriptor) throws RemoteException, ConnectorException;
  /**
   * Adding and removing a component both take the application descriptor, the connector descriptor
   * and a deploy context typed only as Object.
   */
  public void addComponent(ApplicationDescriptor appDescriptor, ConnectorDescriptor newConnDescriptor, Object deployContext) throws RemoteException, ConnectorException;
  public void removeComponent(ApplicationDescriptor appDescriptor, ConnectorDescriptor newConnDescriptor, Object deployContext) throws RemoteException, ConnectorException;
  public void removeApplication(String applicationName) throws RemoteException, ConnectorException;
  /**
   * Builds a resource adapter instance under the given device name from the supplied connector
   * descriptor used as a template.
   */
  public void createRAInstanceFromTemplate(String deviceName, ConnectorDescriptor sapDescriptor) throws RemoteException, ConnectorException;

}
