package com.sap.engine.deploy.manager;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentStorageProperties;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.AuthenticationException;

/**
 * Interface to the DeployManager. The tool has methods to get and set
 * information about application.
 */

public interface DeployManager {
  /**
   * Codes passed as the byte compType argument of the component methods below, such as
   * getEnvironmentEntries and getComponents. They are interface fields, so each is implicitly
   * public, static and final, and callers may inline the values at compile time; changing a number
   * therefore requires recompiling every caller.
   */
  public static byte EJB_JAR = 1;
  /**
   * Web module code, kept distinct from the other three codes so a compType value maps to exactly
   * one kind of module.
   */
  public static byte WEB_WAR = 2;
  /**
   * Application client module code.
   */
  public static byte CLIENT_JAR = 3;
  /**
   * Resource adapter module code. Values 1 to 4 are the only ones defined here.
   */
  public static byte CONNECTOR_RAR = 4;

  /**
   * Set the name of the ear
   * @param ear String, the name of the ear
   */
  public void setEar(String ear);

  /**
   * Set the name of the module.
   * @param module String, the full name of the module
   * @param moduleType String, the type of the module
   */
  public void setModule(String module, String moduleType);

  /**
   * Set the suport protocols as an array.
   * @param protoArr String[], array with the suported protocols.
   */
  public void setSupport(String[] protoArr);

 /**
  * Set persistent storage properties for a component. This is used only for EJB modules.
  * Set PersistentStorageProperties for the EJB modules.
  * @param psp PersistentStorageProperties, PersistentStorageProperties for the EJB module
  * @param moduleName name of the module (only for multimodule archives)
  * @param compName name of component
  * @throws IllegalArgumentException
  * @throws IncorrectJ2EEException
  */
  public void setStorageProperties(PersistentStorageProperties psp,
                                      String moduleName, String compName)
                        throws IllegalArgumentException, IncorrectJ2EEException;

  /**
  * Set role name to principal name map for an copmonent.
  * @param roleName String, name of the role.
  * @param principalName String, nem of the principal.
  * @param add boolean, if is true the user is added, if is false user is removed
  */
  public void setUserRoleMapping(String roleName, String principalName, boolean add);

  /**
   * Set the user login information
   * @param login LoginInfo, user login information
   */
  public void setLoginInfo(LoginInfo login);

  /**
   * Set the log file. At this file the tool will write it's output.
   * @param file String, log file
   */
  public void setLog(String file);

  /**
   * Set the version of the deployer. Must be set as a String:
   * For example: 6.30
   * @param version String, version of the deployer
   */
  public void setDeployerVersion(String version);

  /**
   * Get the version of the deployer. This method returns a String
   * For example: 6.30
   * @return the version of the deployer as String.
   */
  public String getDeployerVersion();

  /**
   * Get the name of ear.
   * @return the name of ear
   */
  public String getEar();

  /**
   * Get the supported protocols as String array.
   * @return String[] of protocols
   */
  public String[] getSupport();

 /**
  * Get deploy properties for a particular component.
  * @param moduleName name of the module (only for multimodule archives)
  * @param compName name of component
  * @throws IllegalArgumentException
  * @throws IncorrectJ2EEException
  */
  public PersistentStorageProperties getStorageProperties(String moduleName,
                                          String compName)
                    throws IllegalArgumentException, IncorrectJ2EEException;

  /**
  * Get the user mapping information.
  * @return user mapping hash table
  */
  public Hashtable getUserRoleMappings();

  /**
   * Get the login information
   * @return LoginInfo, user login information
   */
  public LoginInfo getLoginInfo();

  /**
   * Get name of the log file.
   * @return String, the name of the log file.
   */
  public String getLog();

  /**
   * This method loads properties from file. This file must have the
   * structure of a dm.xml file generated by the properties of DeployManager.
   * @param dmXml File, file with saved information
   * @throws DeployManagerException
   */
  public void loadProperties(File dmXml) throws DeployManagerException;

  /**
   * This method saves properties to a file. Those properties will have the
   * structure of a dm.xml file generated by the tool.
   * @param dmXml File, file where the information will be saved.
   * @throws DeployManagerException
   */
  public void storeProperties(File dmXml) throws DeployManagerException;

  /**
  * Get environment entries for a component.
  * @return Entries for the component
  * @param moduleName name of the module (only for multimodule archives)
  * @param compType type of the component
  * @throws IllegalArgumentException
  * @throws IncorrectJ2EEException
  */
  public EnvironmentEntry[] getEnvironmentEntries(String moduleName, byte compType)
                      throws IllegalArgumentException, IncorrectJ2EEException;

  /**
  * Set environment entries for a component.
  * @param moduleName name of the module (only for multimodule archives)
  * @param compType type of component
  * @param ee Entries for the component to be configured
  * @throws IllegalArgumentException
  * @throws WarningException
  * @throws IncorrectJ2EEException
  */
  public void setEnvironmentEntries(String moduleName, byte compType,
                            EnvironmentEntry[] ee)
                        throws IllegalArgumentException, WarningException,
                          IncorrectJ2EEException;

  /**
  * Get resource references for a component.
  * @param moduleName name of the module (only for multimodule archives)
  * @param compType type of component
  * @return ResourceReference[]
  * @throws IllegalArgumentException
  * @throws IncorrectJ2EEException
  */
  public ResourceReference[] getResourceReferences(String moduleName,
                                        byte compType)
                      throws IllegalArgumentException, IncorrectJ2EEException;

  /**
  * Set resource references for a component.
  * @param moduleName name of the module (only for multimodule archives)
  * @param compType type of the module
  * @param resRef Table contains ResourceReference instances for a modules that add resource referenceses to ear-module qualifiers
  * @throws IllegalArgumentException
  * @throws WarningException
  * @throws IncorrectJ2EEException
  */
  public void setResourceReferences(String moduleName, byte compType,
                            ResourceReference[] resRef)
                        throws IllegalArgumentException, WarningException,
                          IncorrectJ2EEException;

  /**
   * Get EJB references for a component. The moduleName is needed only for multimodule archives,
   * and compType is one of the byte codes declared above. Throws IllegalArgumentException or
   * IncorrectJ2EEException in the same cases as the other component getters.
   */
  public EJBeanReference[] getEJBeanReferences(String moduleName,
                                        byte compType)
                      throws IllegalArgumentException, IncorrectJ2EEException;
  /**
   * Set EJB references for a component, following the same moduleName and compType rules as the
   * getter. It may also raise WarningException, like the other reference setters.
   */
  public void setEJBeanReferences(String moduleName, byte compType,
                            EJBeanReference[] ejbRef)
                        throws IllegalArgumentException, WarningException,
                          IncorrectJ2EEException;

  /**
  * Get array of context params for a module.
  * @param moduleName String, name of the module (only for multimodule archives)
  * @return array of context params for the module
  * @throws IllegalArgumentException
  * @throws IncorrectJ2EEException
  */
  public ContextParam[] getContextParams(String moduleName)
                      throws IllegalArgumentException, IncorrectJ2EEException;

  /**
  * Set application context parameters.
  * @param moduleName String, name of the module (only for multimodule archives)
  * @param ctxParams Table contains ContextParam instances for web modules
  * @throws IllegalArgumentException
  * @throws WarningException
  * @throws IncorrectJ2EEException
  */
  public void setContextParams(String moduleName, ContextParam[] ctxParams)
                        throws IllegalArgumentException, WarningException,
                          IncorrectJ2EEException;

  /**
  * Set library qualifiers for component.
  * @param libList array of library qualifier
  */
  public void registerLibraryReference(String[] libList);

  /**
  * Set library for application.
  * @param appName String, name of the application
  * @param libsNames String[], names of all libraries must be available
  * @param compTypes String[] of the component types that will have access to the library. Allowed types: web, ejb, clientj
  */
  public void registerApplicationLibrary(String appName,
                                      String[] libsNames, String[] compTypes);

  /**
  * Set library dependencies of application.
  * @param libs Table contains aplication names as keys and array of library names as vlues
  */
  public void registerApplicationLibrary(Hashtable libs);

  /**
  * Deploys ear application.
  * This method try to obtain resources only from one ear. Further the deploy
  * functionality must be implemented in DeployManagerImpl.
  * @throws DeployManagerException
  * @throws RemoteException
  */
  public void deploy() throws DeployManagerException, RemoteException;

  /**
  * Updates ear application.
  * @throws DeployManagerException
  * @throws RemoteException
  */
  public void update() throws DeployManagerException, RemoteException;

  /**
  * Undeploys single ear or application deployed in one container.
  * @param appName String, name of application to be undeployed. If ear is not undeployed all application its modules will be undeployed
  * @throws DeployManagerException
  * @throws RemoteException
  */
  public void undeploy(String appName) throws DeployManagerException, RemoteException;

  /**
  * Start ear application. The application must be registered.
  * @param appName String, name of the application
  * @throws DeployManagerException
  * @throws RemoteException
  */
  public void startApplication(String appName)
            throws DeployManagerException, RemoteException;

  /**
  * Stop ear application. The application must be registered.
  * @param appName String, name of the application
  * @throws DeployManagerException
  * @throws RemoteException
  */
  public void stopApplication(String appName)
            throws DeployManagerException, RemoteException;

  /**
  * Deploy single Library.
  * @param libName String, name of the library
  * @param libModules String[], array with modules of library
  * @param types String[], array with types of library modules
  * @throws RemoteException
  */
  public void deployLibrary(String libName, String[] libModules, String[] types)
         throws RemoteException;

  /**
  * Deploy single Library.
  * @param libName String, name of the library
  * @param libModules String[], array with modules of library
  * @throws RemoteException
  */
  public void deployLibrary(String libName, String[] libModules)
         throws RemoteException;

  /**
  * Deploy single Library of a specified version.
  * @param libName String, name of the library
  * @param libVer String, version of the library
  * @param libModules String[], array with modules of library
  * @param types String[], array with types of library modules
  * @throws RemoteException
  */
  public void deployLibrary(String libName, String[] libModules, String libVer,
                               String[] types)
                        throws RemoteException;

  /**
  * Deploy single Library. Obsolete
  * @param libName String, name of the library
  * @param libVer String, version of the library
  * @param libModule String, the library
  * @throws RemoteException
  */
  public void deployLibrary(String libName, String libModule, String libVer)
         throws RemoteException;


  /**
  * Deploy single Library. Obsolete
  * @param libName String, name of the library
  * @throws RemoteException
  */
  public void deployLibrary(String libName)
         throws RemoteException;

  /**
  * Remove single library from application server.
  * @param libName String, the library
  * @throws RemoteException
  */
  public void removeLibrary(String libName) throws RemoteException;

  /**
  * Remove single library from application server.
  * @param libName String, the library
  * @param libVer String, version of the library
  * @throws RemoteException
  */
  public void removeLibrary(String libName, String libVer) throws RemoteException;

  /**
  * Update jars of a deployed library and installes the new one.
  * @param libName String, library name
  * @param libMdules String[], array of library modules
  * @param types String[], array with types of library modules
  * @throws RemoteException
  */
  public void updateLibrary(String libName, String[] libMdules, String[] types)
         throws RemoteException;
  /**
  * Update jars of a deployed library and installes the new one.
  * @param libName String, library name
  * @param libMdules String[], array of library modules
  * @throws RemoteException
  */
  public void updateLibrary(String libName, String[] libMdules)
         throws RemoteException;

  /**
  * Make application references used only by single module.
  * @param appName String, name of the application
  * @param modName String, name of the module
  * @param compRefs Table contains ApplicationReference for component
  * @throws RemoteException
  */
  public void makeReferences(String appName, String modName, ReferenceObject[]  compRefs)
          throws RemoteException;

  /**
  * Make ear application references
  * @param appName String, name of the application
  * @param earApps String[], array of the names of applications
  * @throws RemoteException
  */
  public void makeReferences(String appName, String[] earApps)
          throws RemoteException;

  /**
  * Mark application references to be removed. The references are for ear application.
  * @param appName String, name of the application
  * @param earApps String[], names of applications
  * @throws RemoteException
  */
  public void removeReferences(String appName, String[] earApps)
          throws RemoteException;

  /**
  * Get the current status of an ear application. The method produce simple but not protable Blaze XML file.
  * @param projName String, name of the application
  * @return File contains the xml file with the status of the application
  * @throws DeployManagerException
  * @throws RemoteException
  */
  public File getCurrentStatusXML(String projName)
               throws DeployManagerException, RemoteException;

  /**
  * Get application status.
  * @param projName String, name of the application
  * @return ExportInfo[]
  * @throws DeployManagerException
  * @throws RemoteException
  */
  public ExportInfo[] getCurrentStatus(String projName)
           throws DeployManagerException, RemoteException;

  /**
  * Set project directory. Its a workout for the tool, do not use it if not needed.
  * @param projectDir dir to set
  */
  public void setProjectDirectory(String projectDir);

  /**
  * Get project directory
  */
  public String getProjectDirectory();

  /**
  * Get component of a particular type.
  * @param compType type of the component
  * @return array of component types
  * @throws IllegalArgumentException
  * @throws IncorrectJ2EEException
  */
  public String[] getComponents(byte compType)
                      throws IllegalArgumentException, IncorrectJ2EEException;

  /**
  * Set deploy properties
  * @param props deploy properties
  */
  public void setDeployProperties(Properties props);

  /**
  * Get deploy properties
  */
  public Properties getDeployProperties();

  /**
  * Get the status of the application
  * @param applName name of the application
  * @return String contains informtaion about the status.
  * @throws RemoteException
  */
  public String getApplicationStatus(String applName)
          throws RemoteException;

  /**
  * This method returns ejb 2.1 client jar.
  * @param file String, the path where the jar will be produced.
  * @param app String, application which client must be produced
  * @throws RemoteException
  */
  public File getClientJar(String file, String app)
             throws RemoteException;

  /**
  * This method deploys language library at server.
  * @param langName String, name of the library
  * @param libs String[], the jars which the lib will contain.
  */
  public void deployLanguageLib(String langName, String[] libs);

  /**
  * Sets alternative xml files which will be attach to the currect DDHandler.
  * @param moduleName name of the module (only for multimodule archives)
  * @param altXml alternative descriptors
  * @throws IncorrectJ2EEException
  * @throws IllegalArgumentException
  */
  public void setAltXml(String moduleName, InfoObject[] altXml)
                      throws IncorrectJ2EEException, IllegalArgumentException;
  /**
  * Gets alternative xml files which is attached to the currect DDHandler.
  * @param moduleName name of the module (only for multimodule archives)
  * @return alternative descriptors
  * @throws IncorrectJ2EEException
  */
  public InfoObject[] getAltXml(String moduleName)
                      throws IncorrectJ2EEException;
  /**
  * Gets the name of the application (meaningfull for ear file only)
  * @throws IncorrectJ2EEException
  */
  public String getApplicationName()
                      throws IncorrectJ2EEException;

  /**
  * Sets the name of the application (meaningfull for ear file only)
  * @param appName String, the name of the application
  * @throws IncorrectJ2EEException
  */
  public void setApplicationName(String appName)
                      throws IncorrectJ2EEException;

  /**
  * Set the list of parameters with values which must be substitute in the application.
  * @param params substitutable parameters
  */
  public void setSubstitutableVariables(Properties params);

  /**
  * this method updates single file in deployed application
  * @throws DeployManagerException
  */
  public void singleFileUpdate(FileUpdateInfo[] infos, String containerName) throws DeployManagerException;

  /**
  * Sets the provider name.
  */
  public void setProviderName(String providerName);

  /**
  * Gets the provider name.
  */
  public String getProviderName();

    /**
   * Starts more applications in sequence or parallelly id the update policy is set on manual.
   * The apllications state changes
   * sequentially if the update policy of one of the containers is set on manual. There is no way to
   * synchronize the order of processing those applications in the belonging containers if not all
   * containers use auto update policy.
   *
   * @param applicationNames
   *            - application names
   * @param maxWaitTime
   *            - the maximal time to wait
   * @throws RemoteException
   *             if communication failed
   */
  public void startApplicationsAndWait(String[] applicationNames, long maxWaitTime) throws RemoteException, DeployManagerException;
  
  /**
   * Stops more applications in sequence or parallelly if the update policy is set on manual.
   *
   * @param applicationNames
   *            - application names
   * @param maxWaitTime
   *            - the maximal time to wait
   * @throws RemoteException
   *             if communication failed
   */
  public void stopApplicationsAndWait(String[] applicationNames, long maxWaitTime) throws RemoteException, DeployManagerException;

    /**
   * Remove application references
   *
   * @param applicationName
   *            String, name of the application
   * @param moduleName
   *            String, name of the module
   * @param referenceObjects
   *            ReferenceObject[], references to be removed
   * @throws RemoteException
   */
  public void removeReferences(String applicationName, String moduleName, ReferenceObject[] referenceObjects) throws RemoteException;

  /**
   * Return the deploy dependencies at deploy time.
   *
   * @param appFile the application archive
   * @return the deploy time dependencies
   * @throws com.sap.engine.deploy.manager.IncorrectJ2EEException
   */
  public ReferenceObjectIntf[] getDeployTimeDependencies(File appFile) throws IncorrectJ2EEException;

  /**
   * Returns the runtime dependencies of the application.
   *
   * @param appFile the application archive
   * @return the runtime dependencies
   * @throws com.sap.engine.deploy.manager.IncorrectJ2EEException
   */
  public ReferenceObjectIntf[] getRunTimeDependencies(File appFile) throws IncorrectJ2EEException;
  /**
   * Check the given login information. A failed authentication surfaces as
   * AuthenticationException, and other problems as DeployManagerException.
   */
  public void checkCredentials(LoginInfo loginInfo) throws DeployManagerException, AuthenticationException;
}
