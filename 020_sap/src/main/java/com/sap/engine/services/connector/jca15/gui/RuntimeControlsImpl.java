package com.sap.engine.services.connector.jca15.gui;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.connector.exceptions.ConnectorException;
import com.sap.engine.services.connector.jca.deploy.ContainerImpl;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca15.deploy.Container15Impl;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.deploy.container.DeployCommunicator;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.resource.ResourceException;

/**
 * Facade that forwards every runtime query and control call to one of two containers: JCA 1.5
 * descriptors and listeners go to container15Impl, all other calls go to containerImpl.
 */
public class RuntimeControlsImpl implements RuntimeControls {
  
  private Container15Impl container15Impl = null;
  private ContainerImpl containerImpl = null;
  private DeployCommunicator deployCommunicator = null;
  
  /**
   * Both containers are stored as given; a null one makes each method that forwards to it fail
   * when called.
   */
  public RuntimeControlsImpl(Container15Impl container15Impl, ContainerImpl containerImpl) throws RemoteException {
    this.container15Impl = container15Impl;
    this.containerImpl = containerImpl;
    
  }

  public ConnectorDescriptor[] getAllConnectorDescriptors() throws RemoteException {
    return container15Impl.getAllConnectorDescriptors();
  }
  
  public ConnectorDescriptor[] getAllConnectorDescriptors(String appName) 
    throws RemoteException {
    return container15Impl.getAllConnectorDescriptors(appName);
  }
  
  public JCDescriptor[] getAllJCDescriptors() throws RemoteException {
    return containerImpl.getAllJCDescriptors();
  }
  
  public JCDescriptor[] getAllJCDescriptors(String appName) throws RemoteException {
    return containerImpl.getAllJCDescriptors(appName);
  }
  
  public ConnectorDescriptor getConnectorDescriptor(String appName, String displayName) 
    throws RemoteException {
    return container15Impl.getConnectorDescriptor(appName, displayName);
  }
  
  public JCDescriptor getJCDescriptor(String appName, String jndiName) {
    return containerImpl.getJCDescriptor(appName, jndiName);
  }
  
  /**
   * Lists only applications known to the JCA 1.5 container; getAllAppNames lists those of the
   * other container.
   */
  public Vector getAllAppNames15() throws RemoteException {
    return container15Impl.getAllAppNames();
  }  
   
  public Vector getAllAppNames() throws RemoteException {
    return containerImpl.getAllAppNames();
  }  
  
  /**
   * Hands the listener to the 1.5 container, which keeps whatever was passed last.
   */
  public void registerManagementListener(ManagementListener managementListener) {
    container15Impl.setManagementListener(managementListener);
  }

  // status 1 means the application is started
  public boolean isStartedApplication(String applicationName) {
    // Throws NullPointerException if setDeployCommunicator has not been called yet; any status
    // other than 1 counts as not started.
    return deployCommunicator.getStatus(applicationName) == 1;
  }  

  /**
   * Required before isStartedApplication; may be replaced at any time.
   */
  public void setDeployCommunicator(DeployCommunicator deployCommunicator) {
    this.deployCommunicator = deployCommunicator;
  }  
 
  /**
   * Provides a list of all standalone (deployed independently) resource adapters (RAs).
   *
   * @return  a two-dimensional String array containing the names of all
   *          existing RAs deployed in separate applications. Each element of the
   *          array contains two Strings: the first one is the name of the application
   *          where the RA is deployed and the second is the RA jndiName string used
   *          for identification of the RA.
   *
   */
  public String[][] getStandaloneAdapters() throws ResourceException {
    return containerImpl.getStandaloneAdapters();
  }

  /**
   * Provides a list of all resources and their usage info.
   * It is used to present information about the usage info of resources (map on resources and their usage info)
   *
   * @return  a two-dimensional String array containing information about all
   *          resources used by each application.
   *
   * This method returns the resources for all applications
   */
  public String[][] getAdaptersBelongToApplication() throws ResourceException {
    return containerImpl.getAdaptersBelongToApplication();
  }

  /**
   * Returns information about the opened managed connections for the given RA
   *
   * @param raName Name of the raName
   * @return String array containing information about the managed connections for the
   *         raName. Each row of the array contains two Strings: name of the
   *         application where the resource is deployed and the total number of open
   *         connections for the raName
   */
  public String[][] getOpenedManagedConnectionsCount(String raName) throws ResourceException {
    return containerImpl.getOpenedManagedConnectionsCount(raName);
  }
   
  /**
   * Returns the maximum number of managed connections for the given RA connection factory
   *
   * @param raName the name of the RA as it is used in the structure of the map
   * @return        the maximum number of the managed connections
   */
  public int getMaximumManagedConnectionsNumber(String raName) throws ResourceException {
    return containerImpl.getMaximumManagedConnectionsNumber(raName); 
  }
     
  /**
   * Returns the count of all free managed connections for the given RA connection factory
   *
   * @param raName the name of the RA as it is used in the structure of the map
   * @return        the count of all free managed connections
   */
public int getFreeManagedConnectionsCount(String raName) throws ResourceException {
    return containerImpl.getFreeManagedConnectionsCount(raName);
  }

  /**
   * Returns the count of all used managed connections for the given RA connection factory
   *
   * @param raName the name of the RA as it is used in the structure of the map
   * @return        the count of all used managed connections
   */
  public int getUsedManagedConnectionsCount(String raName) throws ResourceException {
    return containerImpl.getUsedManagedConnectionsCount(raName);
  }

  /**
   * Returns the count of waiting to obtain a managed connections for the given RA connection factory
   *
   * @param raName the name of the RA as it is used in the structure of the map
   * @return        the count of waiting to obtain a managed connections
   */
  public int getWaitingForManagedConnectionCount(String raName) throws ResourceException {
    return containerImpl.getWaitingForManagedConnectionCount(raName);
  }
  
  /**
   * Returns the RA connection factory usage rate.
   * Usage rate is counted as: total number of managed connections requests/total number of  managed connections created
   * If there is no any created managed connections the usage is 0
   * If the total number of requests is 0 and there is some managed connections the usage is presented
   * as the number of created managed connections
   * 
   * @param raName the name of the RA as it is used in the structure of the map
   * @return  the used percent or number of connections when used numb is 0
   */
  public int getManagedConnectionsUsageRate(String raName) throws ResourceException {
    return containerImpl.getManagedConnectionsUsageRate(raName);
  }	
	
  
  /**
   * Returns the count of timed out to obtain a managed connections request for the given RA connection factory
   *
   * @param raName the name of the RA as it is used in the structure of the map
   * @return        the count of timed out to obtain a managed connections requests
   */
  
  public int getTimedOutGetConnectionRequests(String raName) throws ResourceException {
    return containerImpl.getTimedOutGetConnectionRequests(raName);
  }

  //Methods used from Update/Clone functionality
  public boolean updateConnector(String appName, JCDescriptor descriptor) {
  	return containerImpl.updateConnector(appName, descriptor);
  }

  
  public boolean cloneConnector(String appName, String newAppName, JCDescriptor descriptor) {
  	return containerImpl.cloneConnector(appName, newAppName, descriptor);
  }

  /**
   * SP10 variants report failures as ConnectorException rather than a boolean result.
   */
  public JCDescriptor[][] getAllJCDescriptorsSP10() throws RemoteException, ConnectorException {
    return containerImpl.getAllJCDescriptorsSP10();
  }
  
  public void updateConnectorSP10(String appName, JCDescriptor descriptor) throws RemoteException, ConnectorException {
    containerImpl.updateConnectorSP10(appName, descriptor);
  }
  
  public void cloneConnectorSP10(String appName, String newAppName, JCDescriptor descriptor) throws RemoteException, ConnectorException {
    containerImpl.cloneConnectorSP10(appName, newAppName, descriptor);
  }
  
  public void removeConnector(String appName, String jndiName)
    throws RemoteException, ConnectorException {
    containerImpl.removeConnector(appName, jndiName);
  } 
  
  /**
   * The flag is passed straight to the container, which decides whether dependent applications are
   * started too; stopApplication treats its flag the same way.
   */
  public void startApplication(String applicationName, boolean invokeIndirectStart) throws RemoteException {
    containerImpl.startApplication(applicationName, invokeIndirectStart);
  }
  
  public void stopApplication(String applicationName, boolean invokeIndirectStop) throws RemoteException {
    containerImpl.stopApplication(applicationName, invokeIndirectStop);
  }
  

}
