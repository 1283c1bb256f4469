/*
 * Declares a remote management contract, extending both ManagementInterface and java.rmi.Remote.
 * It covers listing servers, containers and applications, deploying and removing archives,
 * starting and stopping applications, handling libraries and references, registering deploy
 * callbacks, updating single files and reading per-application statistics. Every method except
 * getServerName declares RemoteException, so callers of the rest must handle remote failure.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.file.FileTransfer;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

public interface DeployRuntimeControlInterface extends ManagementInterface, Remote{

  public String[] getServerNames() throws RemoteException;
  /**
   * Unlike its neighbours, declares no RemoteException, so an implementation cannot throw that
   * checked exception from it.
   */
  public String getServerName();
  
  public String[] getSelected() throws RemoteException;  
  
  public String[] getSupport() throws RemoteException;
  public String[] getContainers(String containerName) throws RemoteException;
  public String[] getContainersSupportingSingleFileUpdate(String serverName) throws RemoteException;
  /**
   * One of three listApplications overloads: this one takes a server and a service name, the
   * others take nothing or a container name.
   */
  public String[] listApplications(String serverName, String serviceName) throws RemoteException;
  public String[] listElements(String serverName, String serviceName, String applicationName) throws RemoteException;
  public String[] getClusterNames() throws RemoteException;  
  /**
   * Takes targets as an array, whereas remove, stopApplication, startApplication and
   * getApplicationStatus take targets as a single String.
   */
  public String[] deploy(String archiveName, String[] targets, String[] containerNames, byte operation, boolean skipStart, boolean addToInitialDeploy) throws RemoteException;
  public void remove(String targets, String[] containerNames, String[] elementNames) throws RemoteException;
  public SerializableFile getClientJar(String applicationName, String containerName, String[] moduleNames) throws RemoteException;
  public FileTransfer getFileTransferer() throws RemoteException;
  public void stopApplication(String targets) throws RemoteException;
  public void startApplication(String targets) throws RemoteException;
  /**
   * Overloads of the one-argument stop and start calls that add an array of container names.
   */
  public void stopApplication(String targets, String[] containerNames) throws RemoteException;
  public void startApplication(String targets, String[] containerNames) throws RemoteException;
  public String getApplicationStatus(String targets) throws RemoteException;
  public String getApplicationStatus(String targets, String containerName) throws RemoteException;
  public void deployLibrary(String versionID, String[] targets) throws RemoteException;
  public void updateLibrary(String versionID, String[] targets) throws RemoteException;
  public void removeLibrary(String versionID) throws RemoteException;
  public void makeReferences(String libName, String[] targets) throws RemoteException;
  public void removeReferences(String libName, String[] targets) throws RemoteException;
  public Hashtable getServerLibraries() throws RemoteException;
  public String[] getServerReferences() throws RemoteException;
  /**
   * Registers a DeployCallback, passed in the parameter named targets, together with a filter
   * array; unregisterDeployCallback below takes the same parameter types.
   */
  public void registerDeployCallback(DeployCallback targets, String[] filters) throws RemoteException;
  public void unregisterDeployCallback(DeployCallback targets, String[] filters) throws RemoteException;
  public AdditionalAppInfo getAdditionalAppInfo(String applicationName) throws RemoteException;
  public void setAdditionalAppInfo(String applicationName, AdditionalAppInfo info) throws RemoteException;
  public String[] listApplications() throws RemoteException;
  /**
   * Returns a two-dimensional array instead of the flat String array of listApplications().
   */
  public String[][] listApplicationsAs2Parts() throws RemoteException;
  
  public String[] listApplications(String containerName) throws RemoteException;
  /**
   * Takes the application name first and the service name second, while the three-argument
   * listElements takes server, service, then application.
   */
  public String[] listElements(String applicationName, String serviceName) throws RemoteException;
  public boolean isApplicationStarted(String applicationName) throws RemoteException;
  public String[] getServerReferences(String applicationName) throws RemoteException;  
  // Single file update
  public void singleFileUpdate(FileUpdateInfo[] updateInfo, String serviceName, Properties props) throws RemoteException;
  /**
   * Same as the previous overload plus a targets String between the service name and the
   * properties.
   */
  public void singleFileUpdate(FileUpdateInfo[] updateInfo, String serviceName, String targets, Properties props) throws RemoteException;
  // Get info methods
  public long getAppArchiveSize(String applicationName, String containerName) throws RemoteException;
  public long getDeploymentDuration(String applicationName, String containerName) throws RemoteException;
  public int getNumberOfRedeploys(String applicationName, String containerName) throws RemoteException;
  public String getTimeOfLastRedeployment(String applicationName, String containerName) throws RemoteException;
  /**
   * Unlike the getters above, which take an application and a container name, this one takes only
   * an application name and returns an ApplicationInformation object.
   */
  public ApplicationInformation getApplicationInformation(String applicationName) throws RemoteException;
  public String[] getModuleEntries(String applicationName, String containerName, String moduleName) throws RemoteException;
  
  /**
   * Both info methods return rows as two-dimensional String arrays.
   */
  public String[][] getApplicationsInfo() throws RemoteException;
  public String[][] getContainersInfo() throws RemoteException;
  
  public Properties[] getComponentHash() throws RemoteException;
}
