package com.sap.engine.services.deploy.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.services.deploy.container.migration.CMigrationInterface;
import com.sap.engine.services.deploy.container.migration.exceptions.CMigrationException;

import java.util.List;

/**
 * This interface is used by the containers to get information from Deploy Service,
 * such as applications' names, components names etc. and to get some actions performed
 * by the Deploy Service.
 *
 * Interface:
 * Provides methods for making different operations on the containers.
 * This interface expects no user authorization. All needed user rights
 * should already exist in the current session. This interface
 * provides some kind of standard operations, which should be implemented
 * by the different containers.
 */
public interface DeployCommunicator {
  /**
   * Status codes returned by getStatus; applicationStatusChanged receives the same byte type.
   */
  public final static byte STOPPED = 0;
  public final static byte STARTED = 1;
  public final static byte UPGRADING = 2;
  public final static byte STARTING = 3;
  public final static byte STOPPING = 4;
  public final static byte UNKNOWN = 5;
  /**
   * Listed separately from STOPPED, so code that checks only for STOPPED will not match an
   * implicitly stopped application.
   */
  public final static byte IMPLICIT_STOPPED = 6;

  /**
   * This method gets the status of the server application.
   *
   * @param applicationName the name of the application.
   *
   * @return status of the application - STOPPED, STARTED, UPGRADING, STARTING, STOPPING, UNKNOWN or IMPLICIT_STOPPED.
   */
  public byte getStatus(String applicationName);

  /**
   * Gets exception for an application
   * @param applicationName - application name
   * @return exception for an application, or null if not existing
   */
  public ExceptionInfo getExceptionInfo(String applicationName);


  /**
   * This method gets list of all deployed application names.
   *
   * @return An array with deployed application names.
   */
  public String[] getDeployedApplications();

  /**
   * Gets applications, which contains an resource reference for a give component.
   * For example if rs_res1 is to be resolved into jdbc/Pool1Ds,
   * all applications, which access jdbc/Pool1Ds must be returned.
   *
   * @param componentName - the name of the component.
   * @return applications, which use an reference for this given component.
   */
  public String[] getAppNamesWithReference(String componentName);


  /**
   * Acts on applications of the calling container, as returned by getMyApplications.
   */
  public void stopMyApplications(String[] applicationNames) throws java.rmi.RemoteException;

  public void startMyApplications(String[] applicationNames) throws java.rmi.RemoteException;

  /**
   * @return the names of all stop-able applications deployed by this container
   */
  public String[] getMyApplications();


  /**
     * Prepare application for a single runtime modtficaion, for example -
* changing web descriptors or changing application server properties file.
   * @param applicationName - name of the application.
   */
  public Configuration startRuntimeChanges(String applicationName) throws DeploymentException;

   /**
     * Prepate the application for a single runtime modtficaion, for example -
* changing web descriptors or changing application server properties file.
* @param restart If the application should be restarted
   */
  public Configuration startRuntimeChanges(String applicationName, boolean restart) throws DeploymentException;


  /**
   * Perofrmes some action on runtime change. For example - if there is a postInstall script to be run on a system
   * property changes, or a listener to be called etc. Before the method is called,
   * the configuration for the application has already been updated.
   * @param applicationName - name of the application.
   */
  public void makeRuntimeChanges(String applicationName, boolean restart) throws java.rmi.RemoteException;

  /**
   * Does after runtime changes actions in the container.
   * @param applicationName - name of the application.
   */
  public void rollbackRuntimeChanges(String applicationName) throws java.rmi.RemoteException;

  /**
   * IOException signals that the work directory cannot be obtained.
   */
  public String getMyWorkDirectory(String applicationName) throws java.io.IOException;

  /**
   * Gets the aliases of all applications currently registered for this container.
   * For example when the servlet invoker is registered, the aliases of the servlet containers
   * are got.
   *
   * @return the aliases of all installed applications.
   */
  public String[] getAllAliases() throws DeploymentException;


  /**
   * Aliases for one application; getAllAliases covers all applications of this container.
   */
  public String[] getAliases(String applicationName) throws DeploymentException;

  /**
   * Returns the war name for the application.
   */
  public String getWarName(String applicationName);


  /**
   * Gets the alias of an application and fixup to a given path. For example
   * when 'portal' is to be found for starting portal application and
   * /portal/servlet is the URL to be accessed. When starting portal,
   * 'portal/servlet' is to be return.
   *
   * @param applicationName - the name of the application.
   * @param path - the fixup for which alias is to be found.
   * @return the alias or null if none.
   */
  public String getAlias(String applicationName, String path);

  /*
   * Returns true, if application is a standalone PAR/WAR/whatewer
   *
   * @param - applicationName the name of the application
   */
  public boolean isStandAloneApplication(String applicationName) throws DeploymentException;


  /**
   * Starts the application synchronously.
   * @param applicationName
   * @throws java.rmi.RemoteException
   */
  public void startApplicationLocalAndWait(String applicationName) throws java.rmi.RemoteException;

  /**
   * Stops the application synchronously.
   * @param applicationName
   * @throws java.rmi.RemoteException
   */
  public void stopApplicationLocalAndWait(String applicationName) throws java.rmi.RemoteException;

  /**
   * Unlike the Local variants, these are not limited to the local node and wait for completion.
   */
  public void startApplicationAndWait(String applicationName) throws java.rmi.RemoteException;

  /**
   * The component names restrict the start to those components.
   */
  public void startApplicationAndWait(String applicationName, String[] componentNames) throws java.rmi.RemoteException;

  /**
   * Waits until the stop completes.
   */
  public void stopApplicationAndWait(String applicationName) throws java.rmi.RemoteException;

  /**
   * The component names restrict the stop to those components.
   */
  public void stopApplicationAndWait(String applicationName, String[] componentNames) throws java.rmi.RemoteException;


  /**
   * Local and without waiting for completion.
   */
  public void startApplicationLocal(String applicationName) throws java.rmi.RemoteException;

  public void stopApplicationLocal(String applicationName) throws java.rmi.RemoteException;

  /**
   * Starts without waiting, with no local restriction.
   */
  public void startApplication(String applicationName) throws java.rmi.RemoteException;

  public void stopApplication(String applicationName) throws java.rmi.RemoteException;

  /**
     * Add standalone component to application deployed by DeployService, registered in such and this
* registered in Deploy service.
   */
  public void addAloneComponent(String applicationName, String componentPath, String componentType) throws DeploymentException;

  /**
     * Removes standalone component from application deployed by DeployService, registered in such and this
     * is registered in Deploy service.
   */
  public void removeAloneComponent(String applicationName, String componentType) throws DeploymentException;


  /**
   * Adds application info to application without saving it in application file.
   * To prevent dirtying up application descriptor files,
   * the descriptor added only in the application registry.
   */
  public void addNonPersistentApplicationInfo(String applicationName, boolean remove, ApplicationDeployInfo appInfo) throws DeploymentException;


  /**
   * Undoes addNonPersistentApplicationInfo.
   */
  public void removeNonPersistentApplicationInfo(String applicationName) throws DeploymentException;

  /**
   * Gets the start-up mode of the application.
   * @param applicationName name of the application
   * @return manual, lazy or always, see const-s declared in AdditionalAppInfo
   * @exception java.rmi.RemoteException
   */
  public int getStartUpMode(String applicationName) throws java.rmi.RemoteException;

  /**
   * Sets the start-up mode of the application. It is not possible to set start-up mode
   * if an application is running.
   * @param applicationName name of the application
   * @param mode - manual, lazy or always, see const-s declared in AdditionalAppInfo
   * @exception java.rmi.RemoteException
   */
  public void setStartUpMode(String applicationName, int mode) throws java.rmi.RemoteException;



  /**
   * Paired with unregisterAsExternalContainer.
   */
  public void registerAsExternalContainer();


  public void unregisterAsExternalContainer();



  /**
* Through the DeployCommunicator the container could get the components, which uses a reference
* and are used by an app.
   */
  public String[] getAppsReferencedComponent(String applicationName);


  /**
   * Registers a reference from the application to a resource of the given type.
   */
  public void addReference(String application, String resource, String resourceType);

  /**
   * Lists the components of the application.
   */
  public String[] getApplicationComponents(String applicationName) throws DeploymentException;


  /**
   * Gets the configuration path of the application.
   * The path is of the type: subdomain_id/components|tmp/app_name, minus the 'components' or 'tmp',
   * according to be the app_name in the config or temp branch of the configuration.
   * @param applicationName
   * @return path
   */
  public String getAppConfigPath(String applicationName);


  /*
   * Triggers modification mode on the modification framework ensuring
   * there is no running deployment within the same cluster and if so
   * waits for deployment or container might be notified that
   * migration is running and be stopped.
   *
   */
	public void startModification(String appName) throws LockException;

  /*
   * Ends the modification mode on the modification framework.
   */
	public void modificationDone(String appName);

  /*
   * Registers the migrator with the modification framework.
   *
   * @throws CMigrationException
   */
	public void setMigrator(CMigrationInterface migrator) throws CMigrationException;

  /*
   * Collects files that must be deleted before a migration on the current host.
   *
   */
	public List getFilesMustBeDeleted(List appNames);

}
