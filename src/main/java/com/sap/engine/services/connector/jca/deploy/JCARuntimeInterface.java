package com.sap.engine.services.connector.jca.deploy;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.connector.exceptions.JCAException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Remote management interface for deploying and controlling connector applications.
 */
public interface JCARuntimeInterface extends ManagementInterface, Remote {

  /**
   * Deploys an archive to the system.
   * @return String the name of the deployed application
   * @throws RemoteException in case of problems with deploying of the application to the system
   */
  public String deploy(SerializableFile action_file) throws RemoteException;

  /**
   * Removes the application from the system. The application with the specified name should be
   * already deployed on the system.
   * @param applicationName a name of an application
   * @throws RemoteException in case of problems with removing of the application from the system
   */
  public void removeApplication(String applicationName) throws RemoteException;

  /**
   * Starts all the module in a specified application.
   * The application with the specified name should be
   * already deployed on the system and all of its modules should be stopped
   * @param applicationName a name of an application
   * @param logAsInfo true the method is invoked from the UI; false - from deploying/updating
   * @throws RemoteException in case of problems with starting the application
   */
  public void startApplication(String applicationName, boolean logAsInfo) throws RemoteException;

  /**
   * Stops all the module in a specified application.
   * The application with the specified name should be
   * already deployed on the system and all of its modules should be started
   * @param applicationName a name of an application
   * @param logAsInfo true the method is invoked from the UI; false - from deploying/updating
   * @throws RemoteException in case of problems with stopping the application
   */
  public void stopApplication(String applicationName, boolean logAsInfo) throws RemoteException;

  /**
   * Updates an application in the system.
   * @param appInfo an ApplicationInfo object wrapping the data of the new application
   * @throws RemoteException in case of problems with updating the application
   */
  public void updateApplication(ApplicationInfo appInfo) throws RemoteException;

  /**
   * Finds out whether an application with the specified name has been started.
   * @param appName a name of an application
   * @return boolean true if the application is started; otherwise - false
   * @throws RemoteException in case of problems with obtaining information about the application state
   */
  public boolean isApplicationStarted(String appName) throws RemoteException;

  /**
   * Returns a list with the names of all applications represented in the JCA service.
   * @throws JCAException in case of problems with obtaining the applications' names
   * @throws RemoteException in case of problems with obtaining the applications' names
   */
  public ArrayList getAllApplications() throws JCAException ,RemoteException;

  /**
   * Defines whether an application with the specified name contains connector modules - standalone or in the application.
   * @param applicationName the name of the application
   * @return boolean true if the application contains connector applications; otherwise - false
   * @throws RemoteException in case of problems with obtaining information whether an application contains connector modules
   */
  public boolean isStandAloneApplication(String applicationName) throws RemoteException;

  /**
   * Obtains monitoring information about resource adapters.
   * @throws RemoteException in case of problems with obtaining information about the resource adapters
   * @return Hashtable monitoring information for all resource adapters
   */
  public Hashtable getConnectors() throws RemoteException;
}
