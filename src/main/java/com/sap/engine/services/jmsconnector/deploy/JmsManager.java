package com.sap.engine.services.jmsconnector.deploy;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Remote management interface. Every method can throw RemoteException, which callers such as
 * DeployHelper catch and only trace.
 */
public interface JmsManager extends ManagementInterface, Remote {

	public void deployJmsLibrary(String appName, SerializableFile[] libraries) throws RemoteException, JMSConnectorException; 

	public void undeployJmsLibrary(String appName) throws RemoteException, JMSConnectorException; 

	public void defineJmsLibrary(String appName) throws RemoteException, JMSConnectorException; 

	public void undefineJmsLibrary(String appName) throws RemoteException, JMSConnectorException; 

	public ArrayList getAllJmsLibraries() throws RemoteException,JMSConnectorException;

	public Hashtable getServerLibraries() throws RemoteException;

	public void deployJmsResource(SerializableFile resourceFile) throws RemoteException,JMSConnectorException;
	
	public void undeployJmsResource(String appName) throws RemoteException;

	/**
	 * Returns ApplicationInfo entries for deployed applications. DeployHelper scans these for name
	 * conflicts and tolerates a null result.
	 */
	public ArrayList getAllApplications() throws RemoteException,JMSConnectorException;

	public void createAndDeployDestination(String destinationName, String factoryName, String serverURL, String queue, String connectorIconPath) throws RemoteException,JMSConnectorException;

	/**
	 * Starts the application with the specified name.
	 * @param name - the application name
	 * @param waitForCompletion
	 * @throws RemoteException
	 */	
	public void startApplication(String name, boolean waitForCompletion) throws RemoteException;

	/**
	 * Stops the application with the specified name.
	 * @param name - the application name
	 * @param waitForCompletion
	 * @throws RemoteException
	 */
	public void stopApplication(String name, boolean waitForCompletion) throws RemoteException;

	/**
	 * Updates application in the cluster.
	 * @param app - information about the application
	 * @param cookie
	 * @throws RemoteException
	 * @throws JMSConnectorException
	 */
	public void updateComponent(ApplicationInfo app, Object cookie) throws RemoteException, JMSConnectorException;

	/**
	 * Removes application from cluster.
	 * @param applicationInfo - information about the application
	 * @param cookie
	 */
	public void removeComponent(ApplicationInfo applicationInfo, Object cookie) throws RemoteException, JMSConnectorException;

	/**
	 * Adds application to cluster.
	 * @param applicationInfo - information about the application
	 * @param cookie
	 */
	public void addComponent(ApplicationInfo applicationInfo, Object cookie) throws RemoteException, JMSConnectorException;

	/**
	 * Deploys component. 
	 * @param applicationName - the application name
	 * @param cookie
	 */
	public void deployComponent(String applicationName, Object cookie)  throws RemoteException, JMSConnectorException;

}
