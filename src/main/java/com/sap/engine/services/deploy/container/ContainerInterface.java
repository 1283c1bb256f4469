package com.sap.engine.services.deploy.container;

import com.sap.engine.frame.core.configuration.Configuration;

import java.io.File;
import java.util.Properties;

/**
 * Connection point of container that allows serving of the container call. All
 * containers should implement this interface. They will receive the necessary
 * calls from the Deploy Service.
 */
public interface ContainerInterface {

  /**
   * Contains general Container information.
   * 
   * @return ContainerInfo instance
   * @see ContainerInfo
   */
  public ContainerInfo getContainerInfo();

  /**
   * Returns the name of application for the given file. If the file is not
   * its own it should just return null.
   * 
   * @param file
   *          the file
   * @return name of application. Returns null if cannot recognize the file
   *         type.
   * @throws DeploymentException
   *           if the application name cannot be determined
   */
  public String getApplicationName(File file) throws DeploymentException;

  /**
   * This method is called when an incoming distributed is received and there is
   * a need to create application name and deployed resources name.
   * 
   * @param files
   *          List of the files that are deployed.
   * @param dInfo
   *          Additional container information such as archive Loader Name
   * @param parameters
   *          deployment parameters
   * @return Information connected with application and its deployment.
   * @throws DeploymentException
   *           if there is any problem during deployment
   */
  public ApplicationDeployInfo deploy(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException;

  /**
   * This method is called after the deployment method finishes.
   *
   * @param applicationName The application name.
   * @param parameters The deployment parameters.
   * @throws WarningException
   */
  public void notifyDeployedComponents(String applicationName, Properties parameters) throws WarningException;

  /**
   * Container must lock all resources which will be further changed and provide
   * all neccessary information for running global transaction as:<br> - which
   * parts of application will be changed<br> - which parts of application will
   * be stopped during updates<br> - eventual timeout(based on nature of update
   * operations).<br> During some time container must be closed for any
   * application related operation even for user defind content.<br>
   * Multithreaded containers should provide some synchronization method to lock
   * this part and stop it when rollback or commit is called.
   * 
   * @param appName
   *          application name
   * @param conf
   *          configuration of the application
   * @throws DeploymentException
   *           during prepare rollback shall be called to rollback changes.
   * @throws WarningException
   */
  public void prepareDeploy(String appName, Configuration conf) throws DeploymentException, WarningException;

  /**
   * Commits deploy operation for application. All timeouts that has been set by
   * prepare() method will be dismissed.
   * 
   * @param appName
   *          application name
   * @throws WarningException
   */
  public void commitDeploy(String appName) throws WarningException;

  /**
   * Rollback deploy operation for application. All timeouts that has been set by prepare()
   * method will be dismissed.
   * 
   * @param appName
   *          application name
   * @throws WarningException
   */
  public void rollbackDeploy(String appName) throws WarningException;

  /**
   * Returns boolean value whenever new file was modified and should be
   * redeployed.
   * 
   * @param newFiles
   *          array of new files
   * @param dInfo
   *          info about deploy
   * @param parameters
   *          update parameters
   * @return <code>true</code> if the container needs update
   * @throws DeploymentException
   *           if an exception occurs during checking
   * @throws WarningException
   */
  public boolean needUpdate(File[] newFiles, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException, WarningException;

  /**
   * Returns true if the current container needs to be stopped during the update.
   * Depending on the nature of the update operation it may be necessary to stop
   * the container instances of the affected applications in order to perform
   * the update operation securely.
   * 
   * @param newFiles
   *          Array of new files.
   * @param dInfo
   *          info about all provided containers
   * @param parameters
   *          update parameters
   * @return <code>true</code> if the container will stop
   * @throws DeploymentException
   *           if an exception occurs during checking
   * @throws WarningException
   */
  public boolean needStopOnUpdate(File[] newFiles, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException, WarningException;

  /**
   * @param files
   *          File that are changed and will be used for new applications
   *          without stopping the server.
   * @param dInfo
   *          info about svcs this container depends on
   * @param parameters
   *          update parameters
   * @return information about the deployment with new resources.
   * @throws DeploymentException
   *           - if any problem occured during update preparation
   */
  public ApplicationDeployInfo makeUpdate(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException;

  /**
   * This method is called after the update method finishes.
   *
   * @param applicationName The application name.
   * @param changes The configuration with the changes.
   * @param details The update details.
   * @throws WarningException
   */
  public void notifyUpdatedComponents(String applicationName, Configuration changes, Properties details) throws WarningException;

  /**
   * Container must lock all resources which will be further changed and provide
   * all neccessary information for running global transaction as:<br> - which
   * parts of application will be changed<br> - which parts of application will
   * be stopped during updates<br> - eventual timeout(based on nature of update
   * operations).<br> During some time container must be closed for any
   * application related operation even for user defind content. Multithreaded
   * containers should provide some synchronization method to lock this part and
   * stop it when rollback or commit is called.
   * 
   * @param appName
   *          application name
   * @throws DeploymentException
   *           during prepare rollback shall be called to rollback changes.
   * @throws WarningException
   */
  public void prepareUpdate(String appName) throws DeploymentException, WarningException;

  /**
   * Commit update operation for application. All timeouts that has been set by prepare
   * method will be dismissed.
   * 
   * @param appName
   *          application name
   * @return information about the updated deployment
   * @throws WarningException
   */
  public ApplicationDeployInfo commitUpdate(String appName) throws WarningException;

  /**
   * Rollback update operation for application. All timeouts that has been set by prepare
   * method will be dismissed.
   * 
   * @param appName
   *          application name
   * @param conf
   *          configuration of the application
   * @param parameters
   *          update parameters
   * @throws WarningException
   */
  public void rollbackUpdate(String appName, Configuration conf, Properties parameters) throws WarningException;

  /**
   * removes all resources furher used from container.
   * 
   * @param appName
   *          application name
   * @throws DeploymentException
   *           if could not remove application
   * @throws WarningException
   */
  public void remove(String appName) throws DeploymentException, WarningException;

  /**
   * Called during start of an application to load the files which are needed
   * during start.
   *
   * @param appName  application name
   * @param parameters configuration of the current application start
   * @throws DeploymentException  if an exception occures
   * @throws WarningException  if an warning occures
   */
  public void downloadApplicationFiles(String appName, Configuration parameters) throws DeploymentException, WarningException;

  /**
   * Prepares container for application start. If relevant, inner container
   * operation prepareStart() might lock some resources and provide necessary
   * information.
   *
   * @param appName
   *          application name
   * @param parameters configuration of the current application start
   * @throws DeploymentException
   *           if timeout was exceded
   * @throws WarningException
   */
  public void prepareStart(String appName, Configuration parameters) throws DeploymentException, WarningException;

  /**
   * Commits start operation for application. All timeouts which have
   * been set by prepareStart() will be dismmissed.
   * 
   * @param appName
   *          application name
   * @throws WarningException
   */
  public void commitStart(String appName) throws WarningException;

  /**
   * Rollback start operation for application. All timeouts that has been set by
   * prepareStart() method will be dismissed. After rollback application must stay stopped,
   * with all its resources released.
   * 
   * @param appName
   *          application name
   * @throws WarningException
   */
  public void rollbackStart(String appName) throws WarningException;

  /**
   * Prepares container for application stop. If relevant, inner container
   * operation prepareStop() might lock some resources and provide necessary
   * information.
   *
   * @param appName  application name
   * @param parameters configuration of the current application stop
   * @throws DeploymentException if timeout was exceded
   * @throws WarningException if an warning occures
   */
  public void prepareStop(String appName, Configuration parameters) throws DeploymentException,
  WarningException;

  /**
   * Commits stop operation for application. All timeouts which have
   * been set by prepareStop() will be dismissed.
   * 
   * @param appName
   *          application name
   * @throws WarningException
   */
  public void commitStop(String appName) throws WarningException;

  /**
   * Rollbacks stop operation for application. All timeouts that has been set by
   * prepareStop() method will be dismissed. After rollback application must stay running
   * in full operational mode.
   * 
   * @param appName
   *          application name
   * @throws WarningException
   */
  public void rollbackStop(String appName) throws WarningException;

  /**
   * Notifies the container about runtime changes of the application.
   * 
   * @param appName
   * @param c configuration with the runtime changes
   * @throws WarningException
   */
  public void notifyRuntimeChanges(String appName, Configuration c) throws WarningException;

  /**
   * Container must lock all resources which will be further changed and provide
   * all neccessary information for running global transaction as:<br> - which
   * parts of application will be changed<br> - which parts of application will
   * be stopped during updates<br> - eventual timeout(based on nature of update
   * operations).<br> During some time container must be closed for any
   * application related operation even for user defind content. Multithreaded
   * containers should provide some synchronization method to lock this part and
   * stop it when rollback or commit is called.
   * 
   * @param appName
   *          application name
   * @throws DeploymentException
   *           during prepare rollback shall be called to rollback changes.
   * @throws WarningException
   */
  public void prepareRuntimeChanges(String appName) throws DeploymentException, WarningException;

  /**
   * Commit runtime changes operation for application. All timeouts that has been set by prepare
   * method will be dismissed.
   * 
   * @param appName
   *          application name
   * @return ApplicationDeployInfo containing passed back changes
   * @throws WarningException
   */
  public ApplicationDeployInfo commitRuntimeChanges(String appName) throws WarningException;

  /**
   * Rollback runtime changes operation for application. All timeouts that has been set by prepare
   * method will be dismissed.
   * 
   * @param appName
   *          application name
   * @throws WarningException
   */
  public void rollbackRuntimeChanges(String appName) throws WarningException;

  /**
   * @param appName
   *          The name that can be used to identify the application in the
   *          container
   * @return Array with all the temporary files generated for the needs of
   *         Client.
   */
  public File[] getClientJar(String appName);

  /**
   * Registers an instance of interface ProgressListener as a progress listener
   * for notificatioin various information durring deploy operation.
   * 
   * @see ProgressListener
   * @param listener
   *          the new listener
   */
  public void addProgressListener(ProgressListener listener);

  /**
   * Removes an instance of interface ProgressListener as a progress listener
   * for notificatioin various information durring deploy operation.
   * 
   * @see ProgressListener
   * @param listener
   *          the listener to remove
   */
  public void removeProgressListener(ProgressListener listener);

  /**
   * Determines whether the container must be stopped during single file update.
   * 
   * @param newFiles all changed files
   * @param deploymentInfo deployed components describing this ont.
   * @param properties passed update properties.
   * @return will this container be stopped during single file update.
   * 
   * @throws DeploymentException
   * @throws WarningException
   * 
   * @see ContainerInfo#isSupportingSingleFileUpdate() 
   * @see ContainerInterface#makeSingleFileUpdate(FileUpdateInfo[], ContainerDeploymentInfo, Properties)  
   */
  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] newFiles, ContainerDeploymentInfo deploymentInfo, Properties properties) throws DeploymentException, WarningException;

  /**
   * Performs non atomic update.
   * 
   * @param newFiles all changed files
   * @param deploymentInfo deployed components describing this ont.
   * @param properties passed update properties.
   * 
   * @throws DeploymentException
   * 
   * @see ContainerInfo#isSupportingSingleFileUpdate()
   * @see ContainerInterface#needStopOnSingleFileUpdate(FileUpdateInfo[], ContainerDeploymentInfo, Properties)
   */
  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] newFiles, ContainerDeploymentInfo deploymentInfo, Properties properties) throws DeploymentException;

  /**
   * Notifies container for new files. 
   * 
   * @param applicationName name of application
   * @param changes configuration that manage update.
   * @param details properties passed during update operation.
   * 
   * @throws WarningException in case something is wrong, but not big problem
   */
  public void notifySingleFileUpdate(String applicationName, Configuration changes, Properties details) throws WarningException;

  /**
   * Prepares container for single file update.
   * 
   * @param applicationName
   * @throws DeploymentException
   * @throws WarningException
   */
  public void prepareSingleFileUpdate(String applicationName) throws DeploymentException, WarningException;

  /**
   * Commits successful single file update.
   * 
   * @param applicationName
   * @throws WarningException
   */
  public ApplicationDeployInfo commitSingleFileUpdate(String applicationName) throws WarningException;

  /**
   * Rollbacks single file update.
   *  
   * @param applicationName
   * @param parameters
   * @throws WarningException
   */
  public void rollbackSingleFileUpdate(String applicationName, Configuration parameters) throws WarningException;

  /**
   * Notifies the container that the status of the application has changed.
   * @param applicationName
   * @param appStatus
   */
  public void applicationStatusChanged(String applicationName, byte appStatus);

  /**
   * Returns the list of the files that will be used for creation of
   * the temporary application loader.
   * 
   * @param applicationName application name that identify the application.
   * @return the list of files <b>absolute path</b>.
   * @throws DeploymentException if any.
   */
  public String [] getResourcesForTempLoader(String applicationName) throws DeploymentException;

  /**
   * Allows some container to throw exception if it realize that some of the changes in changes param can 
   * not be used for change application attributes. 
   *  
   * @param applicationName
   * @param changes
   * @return whether the changes are accepted
   * @throws DeploymentException
   */
  public boolean acceptedAppInfoChange(String applicationName, AdditionalAppInfo changes) throws DeploymentException;

  /**
   * Checks if any of the of applications belonging to Container instance need to be stopped in order this container to accept changes.
   * Container can compare parameters of the passed <code>AdditionalAppInfo</code> object with the parameters 
   * of the application and according to changed values and the container implementation,
   * decide whenever the application would be stopped and started.
   * @param appName application name.
   * @param changes passed <code>AdditionalAppInfo</code> object containing deployed applications parameters.
   * 
   * @return true if the application will stop, false otherwise. 
   */
  public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo changes);

  /**
   * In case container can process some of the changes made to the application runtime parameters at runtime,
   * this method will be called.  
   * @param appName application name.
   * @param changes a {@link AdditionalAppInfo bean} with all additional application(s) (for <code>appName</code>) parameters.
   * @param properties configuration associated with current appInfo change operation.
   * @throws WarningException container related non fatal error.
   * @throws DeploymentException container related fatal error.
   */
  public void makeAppInfoChange(String appName, AdditionalAppInfo changes, Configuration properties) throws WarningException, DeploymentException;

  /**
   * Commits changes to the application additional attributes on the local node.
   * If application does not need data from additional application info, the container can ignore this method.
   * 
   * @param applicationName
   * @throws WarningException
   */
  public void appInfoChangedCommit(String applicationName) throws WarningException;

  /**
   * Rollbacks updates done to the application additional information.
   * Depending on the way the application treats additional application info 
   * this method might be empty.  
   * 
   * @param applicationName
   * @throws WarningException
   * 
   * @see ContainerInterface#appInfoChangedCommit(String)
   */
  public void appInfoChangedRollback(String applicationName) throws WarningException;

  /**
   * Notifies container that additional application info is updated.
   * 
   * @param applicationName
   * @throws WarningException
   */
  public void notifyAppInfoChanged(String applicationName) throws WarningException;

}
