package com.sap.engine.services.deploy.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.services.deploy.container.migration.CMigrationInterface;
import com.sap.engine.services.deploy.container.migration.exceptions.CMigrationException;
import com.sap.engine.services.deploy.container.op.util.FailOver;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This is the interface that provides communication between a container that is
 * responsible for deploy and the containers that are managed from it.
 *
 */
public interface DeployCommunicator {

  /**
   * Constants defining possible application statuses
   */
  public static final byte STOPPED = 0;
  /**
   * Status codes are plain bytes, not an enum, so callers compare against these constants; each
   * value must stay distinct and stable because it is what getStatus returns.
   */
  public static final byte STARTED = 1;
  public static final byte UPGRADING = 2;
  public static final byte STARTING = 3;
  public static final byte STOPPING = 4;
  /**
   * UNKNOWN is 5 and IMPLICIT_STOPPED is 6, so a range check of 0 to 5 on a status would reject an
   * implicitly stopped application.
   */
  public static final byte UNKNOWN = 5;

  // Status of an application that was stopped implicitly.
  public static final byte IMPLICIT_STOPPED = 6;

  /**
   * Gets the status of the application specified by its name
   *
   * @param name application name
   * @return application status (STARTED, STARTING, UPGRADING, STOPPING, STOPPED, UNKNOWN)
   */
  public byte getStatus(String name);

  /**
   * Get the exception info of the application specified by its name
   *
   * @param name application name
   * @return application exception info
   */
  public ExceptionInfo getExceptionInfo(String name);

  /**
   * Gets the application names
   *
   * @return the list of applications
   */
  public String[] getDeployedApplications();

  /**
   * Gets component names which are deployed for application
   *
   * @param appName application name
   * @return component names
   */
  public Set<String> getDeployedFileNames(String appName);
  
  /**
   * Gets the application name providing the given resource
   *
   * @param resourceName resource name
   * @param resourceType resource type
   * @return the name of the application providing the resource
   */
  public String getApplicationProvidingResource(String resourceName, String resourceType);

  /**
   * Gets the application names referencing the given resource
   *
   * @param resourceType resource name
   * @return names of the applications referencing the resource
   */
  public String[] getAppNamesWithReference(String resourceType);

  /**
   * Stops the given applications and all that overlap with them.
   *
   * @param applications the applications that will be stopped
   */
  public void stopMyApplications(String[] applications) throws RemoteException;

  /**
   * Starts the given applications and all that overlap with them.
   *
   * @param applications the applications that will be started
   */
  public void startMyApplications(String[] applications) throws RemoteException;

  /**
   * Gets all manually deployed applications.
   *
   * @return the manually deployed applications
   */
  public String[] getMyApplications();

  /**
   * Starts common modifiaction operation with an opened transaction
   *
   * @param appName application name
   * @return memorized runtime configuration
   */
  public Configuration startRuntimeChanges(String appName) throws DeploymentException;

  /**
   * Starts common modifiaction operation with an opened transaction, optionally
   * copy memory archive to application runtime directory.
   *
   *
   * @param appName application name
   * @param doCopyArch true if memory archive has to be copied to application
   *    runtime directory
   * @return memorized runtime configuration
   */
  public Configuration startRuntimeChanges(String appName, boolean doCopyArch) throws DeploymentException;

  /**
   * Makes application runtime changes in the server caching space and sends
   * them to other server nodes in cluster.
   * 
   * @param name application name
   * @param doEar is application is descriptorless component
   */
  public void makeRuntimeChanges(String name, boolean doEar) throws RemoteException;

  /**
   * Rollbacks application runtime changes in the server caching space.
   * 
   * @param name application name
   */
  public void rollbackRuntimeChanges(String name) throws RemoteException;

  /**
   * creates new or gets existing working directory for the given application.
   * @param applicationName application name
   * @return a String representing the application working directory.
   */
  public String getMyWorkDirectory(String applicationName) throws IOException;

  /**
   * Gets the deployed aliases
   *
   * @return aliases
   */
  public String[] getAllAliases() throws DeploymentException;

  /**
   * Gets the deployed aliases of an application.
   *
   * @param appName application name
   * @return aliases
   */
  public String[] getAliases(String appName) throws DeploymentException;

  /**
   * Gets the name of the WAR file of an application for a given alias
   *
   * @param appName application name
   * @param alias the alias
   * @return the full name of the WAR file
   */
  public String getWarName(String appName, String alias);

  /**
   * Return the name of the WAR file component in the application's EAP file that
   * is or may be deployed in a web container to serve the specified URI
   *
   * @param appName application name
   * @param uri request uri
   * @return name of component that is or may be deployed in a web container to serve the specified URI
   */
  public String getAlias(String appName, String uri);

  /**
   * Gets the path of a file of a deployed application
   *
   * @param appName application name
   * @param path the path of the file relative to the application
   * @return the full path of the file, or null if the application has no such file
   */
  public String getFilePath(String appName, String path);

  /**
   * Check if applicationComponentName is stand-alone application or it is
   * component of another application
   *
   * @param applicationComponentName - name of either component or application
   * @return true if applicationComponentName is standalone application and false
   *   in other occasions
   */
  public boolean isStandAloneApplication(String applicationComponentName) throws DeploymentException;

  /**
   * Starts the given application and waits process to be finished
   * 
   * @param name application name
   * @throws RemoteException e
   */
  public void startApplicationLocalAndWait(String name) throws RemoteException;

  /**
   * Stops the application and waits process to be finished
   * 
   * @param name application name
   * @throws RemoteException e
   */
  public void stopApplicationLocalAndWait(String name) throws RemoteException;

  /**
   * Starts the given application on all server nodes in cluster and waits this
   * process to be finished
   * 
   * @param name application name
   * @throws RemoteException e
   */
  public void startApplicationAndWait(String name) throws RemoteException;

  /**
   * Starts the given applications on all server nodes in cluster and waits this
   * process to be finished
   * 
   * @param name application name
   * @param originalComponents original components names
   * @throws RemoteException e
   */
  public void startApplicationAndWait(String name, String[] originalComponents) throws RemoteException;

  /**
   * Stops the given applications on all server nodes in cluster and waits
   * process to be finished
   * 
   * @param name application name
   * @throws RemoteException e
   */
  public void stopApplicationAndWait(String name) throws RemoteException;

  /**
   * Stops the given applications on all server nodes in cluster and waits
   * process to be finished
   * 
   * @param name application name
   * @param originalComponents original components names
   * @throws RemoteException e
   */
  public void stopApplicationAndWait(String name, String[] originalComponents) throws RemoteException;

  /**
   * Starts the given application in sync mode
   * 
   * @param name application name
   * @throws RemoteException e
   */
  public void startApplicationLocal(String name) throws RemoteException;

  /**
   * Stops the application in sync mode
   * 
   * @param name application name
   * @throws RemoteException e
   */
  public void stopApplicationLocal(String name) throws RemoteException;

  /**
   * Starts the given application on all server nodes in cluster and waits this
   * process to be finished
   * 
   * @param name application name
   * @throws RemoteException e
   */
  public void startApplication(String name) throws RemoteException;

  /**
   * Stops the given applications on all server nodes in cluster and waits
   * process to be finished
   * 
   * @param name application name
   * @throws RemoteException e
   */
  public void stopApplication(String name) throws RemoteException;

  /**
   * Helps for creating alone components in the old deployment model
   * 
   * @param appName application name
   * @param containerName name of the container for which application should be
   *  created
   * @param fileName name of the file for which application should be created
   * @throws DeploymentException if some error occurs
   */
  public void addAloneComponent(String appName, String containerName, String fileName) throws DeploymentException;

  /**
   * Helps for creating alone component from resource in the old deployment model
   * 
   * @param appName application name
   * @param fileName name of the file for which application should be created
   * @throws DeploymentException if some error occurs
   */
  public void addAloneResource(String appName, String fileName) throws DeploymentException;

  /**
   * Removes alone component in the old deployment model
   * 
   * @param appName application name
   * @param fileName name of the file for which application should be created
   * @throws DeploymentException if some error occurs
   */
  public void removeAloneComponent(String appName, String fileName) throws DeploymentException;

  /**
   * Removes alone component from resource in the old deployment model
   * 
   * @param appName application name
   * @param fileName name of the file for which application should be created
   * @throws DeploymentException if some error occurs
   */
  public void removeAloneResource(String appName, String fileName) throws DeploymentException;

  /**
   * Just adds help informations for application.
   * Needed for container which has no application configuration.
   *
   * @param appName application name
   * @param isForApplication True if information is for application
   * @param appInfo Application additional info
   */
  public void addNonPersistentApplicationInfo(String appName, boolean isForApplication, ApplicationDeployInfo appInfo) throws DeploymentException;

  /**
   * Removes add help informations.
   *
   * @param appName - add info for this application
   */
  public void removeNonPersistentApplicationInfo(String appName) throws DeploymentException;
  
  /**
   * return 1 for automatic , 0 for manual startup mode
   *
   * @param appName - needed application
   */
  public int getStartUpMode(String appName) throws RemoteException;
  
  /**
   * set application startup mode, automatic or manual
   *
   * @param appName - needed application
   * @param startupMode
   */
  public void setStartUpMode(String appName, int startupMode) throws RemoteException;
  
  /**
   * Registers caller container as external.
   */
  public void registerAsExternalContainer();
  
  /**
   * Unregisters caller container from deploy service.
   */
  public void unregisterAsExternalContainer();

  /**
   * Gets all component names which references thr given component
   * 
   * @param componentName component name
   * @return application names of the applications which reference the given component
   */
  public String[] getAppsReferencedComponent(String componentName);
  
  /**
   * Adds application resource reference.
   *
   * @param appName Resource container name
   * @param resName The name of the resource
   * @param refConst - reference type.
   */
  public void addReference(String appName, String resName, String refConst);

  /**
   * Adds application resource reference.
   *
   * @param appName Resource container name
   * @param refObjects reference objects
   * @param enabledTypes - references types
   */
  public void addReferences(String appName, ReferenceObjectIntf[] refObjects, ReferenceType[] enabledTypes) throws DeploymentException, CyclicReferencesException, UnsupportedOperationException;

  /**
   * Gets all components names of an application
   * 
   * @param name application name
   * @return component names
   */
  public String[] getApplicationComponents(String name) throws DeploymentException;

  /**
   * Gets the path to dynamic configuration (currently global config) for
   * specific application.
   *
   * @param app_name - name of application
   * @return Relative path to dynamic configuration
   */
  public String getAppConfigPath(String app_name);
  
  /**
   * from this time no changes of the application are allowed until modificationDone is called
   */
  public void startModification(String appName) throws LockException;
  
  /**
   * all changes to the application are done now.
   */
  public void modificationDone(String appName);
  
  /**
   * Gets Configuration of specific application by opening it for read access
   *
   * @param appName application name
   * @return application configuration
   */
  public Configuration getAppConfigurationForReadAccess(String appName) throws ConfigurationException;
  
  /**
   * Registers the migration implementation the deploy side calls for this container; failure to
   * accept it is reported as CMigrationException.
   */
  public void setMigrator(CMigrationInterface migrationInf) throws CMigrationException;
  
  
  /**
   * Returns the handler for the runtime-changes configuration of the named application, to be used
   * between startRuntimeChanges and makeRuntimeChanges or rollbackRuntimeChanges.
   */
  public AppConfigurationHandler getRuntimeChangesConfigHandler(String name);  
  /**
   * Gets the fail-over setting for the named application; a lookup problem surfaces as
   * DeploymentException.
   */
  public FailOver getFailOver(String name) throws DeploymentException;
  /**
   * The map is raw-typed, so callers must cast keys and values themselves.
   */
  public Map getContainerDeployedComponents(String name) throws DeploymentException;
  /**
   * Extra properties stored for the application besides its standard deploy info.
   */
  public Properties getAdditionalAppProps(String name) throws DeploymentException;
  /**
   * Tells whether timing statistics are being collected, so callers can skip the cost of measuring
   * when they are not.
   */
  public boolean isTimeStatisticSwitchedOn();
  
  /*Tells if application has reference to desired object*/
  public boolean hasReference(String userName, String componentName);
  /**
   * Returns the reference names for the given container id and component reference; a set means
   * the result holds no duplicates.
   */
  public Set<String> getReferences(String containerId, ComponentReference cRef);
  /**
   * Gives the file-system index of the named application as an Index from the engine's hash
   * library.
   */
  public Index getIndexFS(String name);
  
  /**
   * Runs the task through the deploy side; the caller must handle an interruption while it is
   * being submitted or waited on.
   */
  public void execute(Runnable task) throws InterruptedException;
}
