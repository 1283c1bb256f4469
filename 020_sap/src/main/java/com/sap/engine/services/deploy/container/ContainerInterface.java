package com.sap.engine.services.deploy.container;

import com.sap.engine.frame.core.configuration.Configuration;

import java.io.File;
import java.util.Properties;

/**
 * Provides methods for the basic operations with application modules.
 * These methods should provide minimum functionality to these, which
 * writes applications' containers.
 */
public interface ContainerInterface {

  /**
   * Container uses this info to identify itself. It contains some general info
   * about container.
   * @return container information.
   */
  public ContainerInfo getContainerInfo();


  /**
   * Returns application name if such is specified inside the archive file.
   * Deployment framework uses this method to determine Application name.
   * The method should extract Application name from deployment descriptors
   * if such specified. This method is called only for stand-alone module files.
   * What happens with folder-deployable applications and NULL return value from
   * this method - DeploymentException is thrown. 
   * @param baseFile - I/O File of the deployment module (normal file, not folder)
   * @return String name of the application
   * @throws DeploymentException in case of an error while reading names
   */
  public String getApplicationName(File baseFile) throws DeploymentException;


  /**
   * Deploys a module contained in File. The File could represent a folder,
   * a jar file (name.jar), war file (name.war), ear file (name.ear)
   * or something else, but this logic should be known by the
   * concrete Container implementation.
   *
   * Container should check correctness of base file, for example
   * in case of ear, subModules names and hash values.
   *
   * Container receives file as parameter and should not to care about
   * that this is one of the files to be deployed.
   * @param baseFiles - I/O Files of the deployment module (either normal file or folder)
   * @param contDepInfo - additional info about the application for the container.
   * @param props - sometimes when some operation is performed some additional
   * information is given in Properties. The parameter should not be null.
   * @return structure containing some info about deployment,
   * for example list of warnings.
   * @throws DeploymentException in case of a fatal error occured.
   */
  public ApplicationDeployInfo deploy(File[] baseFiles, ContainerDeploymentInfo contDepInfo, Properties props)
      throws DeploymentException;


  /**
   * This method is to be called after the deployment of the components is finished.
   * At this point the components are registered in the configuration and it is possible
   * to use ConfigurationHandler.getComponent to take the references to the components.
   *
   * @param appName - name of the application, whos components are deployed.
   * @param props properties to perform the updated components notification.
   * @throws WarningException - warnings occured during notifying deployed operation.
   */
  public void notifyDeployedComponents(String appName, Properties props) throws WarningException;


  /**
   * This method is called before the commit nor rollback occurs.
   * Can occur error in the wizardStep, which leads to error in the wizard or cancel in
   * the middle of the wizard. In this case deployment should not be committed even if
   * there aren't errors or exceptions.
   *
   * @param appName - name of the application, whos compoents are updated.
   * @param props - configuration of the application.
   * @throws DeploymentException could be thrown by the container, informing
   * that the deployment can't be committed.
   * @throws WarningException warnings occurred during notifying about
   * successfull deployment.
   */
  public void prepareDeploy(String appName, Configuration props) throws DeploymentException, WarningException;


  /**
   * Commits the deployment after the previous pepareDeploy performed.
   *
   * @param appName - name of the application, whos compoents are updated.
   * @throws WarningException warnings occurred during notifying about successfull deployment.
   */
  public void commitDeploy(String appName) throws WarningException;


  /**
   * Rollback the deployment. The changes applied to the system resources
   * while deploying the application should be undone.
   *
   * @param appName - name of the application, whose components are updated.
   * @throws WarningException warnings occurred during notifying about cancel of successful deployment.
   */
  public void rollbackDeploy(String appName) throws WarningException;


// Update Methods
  /**
   * Checks if the update should be performed. The container could check
   * in case of ear-deployment if there have really been changes in the respective module.
   * In case of a module there could be some check of the module name and hash values
   * and etc.
   *
   * Container receives file as parameter and should not to care about that this is one of the
   * files to be deployed.
   * @param baseFiles - I/O File of the deployment module (either normal file or folder)
   * @param contDepInfo - additional info about the application for the container.
   * @param props - sometimes when some operation is performed some additional
   * information is given in Properties. The parameter should not be null.
   * @return boolean whether the update is necessary.
   * @throws DeploymentException whether the force deplyoment option is not OK
   * in case of serious error during some check.
   * If it can not be say whether the application must be updated or not or
   * the base file contains some defect data there should be thrown a DeploymentException with
   * corresponding text.
   * If the application does not need update or update specified and possible,
   * but this would run to data loss, WarningException should be thrown.
   * WarningException should not be instance of DeploymentException.
   */
  public boolean needUpdate(File[] baseFiles, ContainerDeploymentInfo contDepInfo, Properties props)
      throws DeploymentException, WarningException;


  /**
   * Checks if the new module with this name is already registered in the system, and if it is requires to stop applications
   *
   * @param baseFiles - I/O File of the deployment module (either normal file or folder)
   * @param contDepInfo - additional info about the application for the container.
   * @param props - sometimes when some operation is performed some additional
   * information is given in Properties. The parameter should not be null.
   * @return boolean if needed to stop apps
   * @throws DeploymentException if not enough information for updating exist.
   */
  public boolean needStopOnUpdate(File[] baseFiles, ContainerDeploymentInfo contDepInfo, Properties props)
      throws DeploymentException, WarningException;


  /**
   * If needUpdate returns true, while updating, makeUpdate is called.
   * NotifyUpdateComponents should not re-update the same. For example the
   * deployed resources should not be changed, the resources references are received from
   * the container and the Web/EJB container should not to change the information
   * about the servlets. If this information has been changed, the references
   * configuration must be rewritten, the resources should not to be changed.
   *
   * @param baseFiles - I/O File of the deployment module (either normal file or folder)
   * @param contDepInfo - additional info about the application for the container.
   * @param props - additional information for the operation.
   * @return structure containing some info about deployment,
   * for example list of warnings.
   * @throws DeploymentException in case of serious error during update.
   */
  public ApplicationDeployInfo makeUpdate(File[] baseFiles, ContainerDeploymentInfo contDepInfo, Properties props)
      throws DeploymentException;


  /**
   * This method is to be called after the update of the components is finished.
   * At this point the components are registered in the configuration and it is possible
   * to use ConfigurationHandler.getComponent to take the references to the components.
   *
   * @param appName - name of the application, whos components are updated.
   * @param props - configuration of the updated application
   * @param allProps - properties passed during the update
   * @throws WarningException warnings occurred during notifying about successfull update.
   * In case there are some warnings, UI Layer must decide to Commit or Rollback the operation.
   * If no warnings the operation is not through this step.
   */
  public void notifyUpdatedComponents(String appName, Configuration props, Properties allProps) throws WarningException;


  /**
   * This method is called before the commit nor rollback occurs.
   * Can occur error in the wizardStep and then the deployment is canceled and the UpdateProgress
   * is shown again.
   *
   * @param appName - name of the application, whos compoents are updated.
   * @throws DeploymentException could be thrown by the container, informing
   * that the update can't be committed.
   * @throws WarningException warnings occurred during notifying about
   * successfull update.
   */
  public void prepareUpdate(String appName) throws DeploymentException, WarningException;


  /**
   * Commits the update after the previous pepareUpdate performed.
   * The update is performed without remove of the files or maybe it is done by Deploy Service,
   * instead of the container.
   *
   * @param appName - name of the application, whos compoents are updated.
   * @return - info about the deployment action. The method could return null.
   * @throws WarningException warnings occurred during notifying about successfull update.
   */
  public ApplicationDeployInfo commitUpdate(String appName) throws WarningException;


  /**
   * Rollback the update. The changes applied to the system resources
   * while updating the application should be undone.
   *
   * @param appName - name of the rolled back application
   * @param config application configuration containing the backuped data. If null, error while doing notify.
   * @param appData - name information about the container in concrete deployment action.
   * @throws WarningException warnings occurred during notifying about cancel of successful update.
   */
  public void rollbackUpdate(String appName, Configuration config, Properties appData) throws WarningException;

  /**
   * Removes the application. If the application is currently running, it is stopped.
   * The method should let the application to die properly. Invoked by Deploy Service,
   * when deploy service receives request to remove the application.
   * The container should not remove the application files. This is done by the
   * deploy service, except when there are files generated during deployment time.
   * @param appName - name of the application
   * @throws DeploymentException in case of fatal error during removing the application.
   * @throws WarningException in case of some warnings or unaccessible resources,
   * but the application could be removed.
   */
  public void remove(String appName) throws DeploymentException, WarningException;

  /**
   * Download the application files for the container from any reference container,
   * which all ready has downloaded files.
   * @param appName of the application.
   * @param config - Configuration for the application.
   * @throws DeploymentException in case of a fatal error while downloading the application or files.
   * @throws WarningException in case of warnings while downloading the application or files.
   */
  public void downloadApplicationFiles(String appName, Configuration config)
        throws DeploymentException, WarningException;


  /**
   * Starts the application. This operation should let the application to start
   * with all it's modules, if possible. If the application is started, it should
   * not to be started again. If the application can not be started,
   * an exception should be thrown. Could be thrown warning in the case the application is
   * already started or some of the resources are not accessible - see warning message.
   * @param appName - name of the started application.
   * @param config container's app configurations after deploy
   * @throws DeploymentException in case of fatal error during starting the application.
   * @throws WarningException in case of not accessible resources for the application.
   */
  public void prepareStart(String appName, Configuration config) throws DeploymentException, WarningException;

  /**
   * Starts the application. This operation should let the application to start
   * with all it's modules, if possible. If the application is started, it should
   * not to be started again. Could be thrown warning in the case the application is
   * already started or some of the resources are not accessible - see warning message.
   * @param appName - name of the started application.
   * @throws WarningException in case of not accessible resources for the application.
   */
  public void commitStart(String appName) throws WarningException;

  /**
   * Stops the application. If the application is not started, an WarningException is thrown.
   * @param appName - name of the stopped application.
   * @throws WarningException in case of warning.
   */
  public void rollbackStart(String appName) throws WarningException;


  /**
   * Stops the application, if it is running. If not - does nothing.
   * @param appName - name of the stopped application.
   * @param config - configuration of the application.
   * @throws DeploymentException in case of fatal error during stopping the application.
   */
  public void prepareStop(String appName, Configuration config) throws DeploymentException, WarningException;


  /**
   * Stops the application, if it is running. If not - does nothing.
   * @param appName - name of the stopped application.
   * @throws WarningException in case of warning.
   */
  public void commitStop(String appName) throws WarningException;

  /**
   * Ends a stop sequence after prepareStop, undoing the stop.
   */
  public void rollbackStop(String appName) throws WarningException;

  /**
   * Runtime-change sequence: notify, then prepare, then commit or rollback, in the same pattern as
   * deploy and update.
   */
  public void notifyRuntimeChanges(String appName, Configuration config) throws WarningException;

  /**
   * Throwing DeploymentException here refuses the commit of the runtime changes.
   */
  public void prepareRuntimeChanges(String appName) throws DeploymentException, WarningException;

  /**
   * May return info about the change, as commitUpdate does.
   */
  public ApplicationDeployInfo commitRuntimeChanges(String appName) throws WarningException;

  public void rollbackRuntimeChanges(String appName) throws WarningException;

  /**
   * Returns Java client access enabling jar files, or null, if the application
   * hasn't.
   * @param appName - name of the deployed application
   * @return jar files, which have to be loaded in java client classloader
   * or null if hasn't.
   */
  public File[] getClientJar(String appName);


  /**
   * Add ProgressListener to be notified about progress of different operations,
   * performed by the container.
   * @param progreeListener - listener, which gets notifications about progress.
   */
  public void addProgressListener(ProgressListener progreeListener);

  /**
   * Counterpart of addProgressListener.
   */
  public void removeProgressListener(ProgressListener progreeListener);

  /**
   * Reports the current status of the application's exports.
   */
  public ExportInfo[] getCurrentStatus(String appName) throws WarningException;


  /**
   * Single file update follows the same stop check, make, notify, prepare, commit-or-rollback
   * order as a full update.
   */
  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] fileUpdates, ContainerDeploymentInfo contDepInfo, Properties props)
      throws DeploymentException, WarningException;

  /**
   * Only called for containers whose ContainerInfo reports single file update support.
   */
  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] fileUpdates, ContainerDeploymentInfo contDepInfo, Properties props)
      throws DeploymentException;

  public void notifySingleFileUpdate(String appName, Configuration config, Properties props) throws WarningException;

  public void prepareSingleFileUpdate(String appName) throws DeploymentException, WarningException;

  public ApplicationDeployInfo commitSingleFileUpdate(String appName) throws WarningException;

  /**
   * Receives the configuration needed to undo the single file update.
   */
  public void rollbackSingleFileUpdate(String appName, Configuration config) throws WarningException;


  /**
   * Notifies the container, that application status has been changed and the
   * notification about new status is not from the container itself. For example
   * the application is stopped by the administrator. This method could set the
   * new status of the application and should not start or stop it's modules.
   * The deploy service itself unregisters the corresponding services in the
   * Service Registry.
   * @param appName - name of the application, whos status changed.
   * @param newStatus - new application status
   */
  public void applicationStatusChanged(String appName, byte newStatus);

  /**
   * Get resources for creating temp classloader
   * @param appName - name of the application
   * @return String array of resources
   * @throws DeploymentException
   */
  public String[] getResourcesForTempLoader(String appName) throws DeploymentException;

  /**
   * Allowing or not on app info changed, old start-up mode, fail-over etc.
   *
   * @param appName of the application which starup mode is going to be changed
   * @param appInfo contain new start-up mode for the application
   * @return true if is possible to change new start-up mode, false otherwise
   * @throws DeploymentException could be thrown, by the container
   */
  public boolean acceptedAppInfoChange(String appName, AdditionalAppInfo appInfo) throws DeploymentException;

  /**
   * Checks whether the application has to be stopped to apply the new app info.
   *
   * @param appName of the application which start-up mode is going to be changed
   * @param appInfo the new app info
   * @return true if the application has to be stopped
   */
  public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo appInfo);

  /**
   * This method does the appInfo change for the specified container.
   * After that a notifyAppInfoChanged() method on the ContainerInterface is called,
   * to notify about the appinfo change. That is made for all registered containers
   * in the deploy server.
   *
   * Note:
   * With this change it there is an extra phase added which deploy service has to commit or rollback.
   * Until the commit or rolback on the deploy service is called the different containers should not
   * apply the new configuration, although the properties are written in the configuration.
   *
   * @param appName the application to apply the appInfo for
   * @param appInfo the appInfo
   * @param config the configuration where the new configuration should go
   * @throws WarningException
   * @throws DeploymentException

   */
  public void makeAppInfoChange(String appName, AdditionalAppInfo appInfo, Configuration config)
         throws WarningException, DeploymentException;

  /**
   * The deploy service has called commit. The appInfo must be applied.
   * @param appName
   * @throws WarningException
   */
  public void appInfoChangedCommit(String appName) throws WarningException;

  /**
   * The deploy service has called rollback. The container must not change the previous appinfo.
   * @param appName
   * @throws WarningException
   */
  public void appInfoChangedRollback(String appName) throws WarningException;

  /**
   * This method is to be called after the appInfo has changed and commited.
   * The different containers could apply the new appInfo or do something with
   * the already applied appInfo.
   *
   * @param applicationName of the application which starup mode is going to be changed
   * @exception WarningException
   */
  public void notifyAppInfoChanged(String applicationName) throws WarningException;
}
