package com.sap.engine.services.deploy;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic;
import com.sap.engine.services.deploy.container.op.util.StatusDescription;
import com.sap.engine.services.deploy.zdm.DSRollingException;
import com.sap.engine.services.deploy.zdm.DSRollingResult;
import com.sap.engine.services.deploy.zdm.utils.ApplicationComponent;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * The deploy service's remote interface as its P4 stub ({@link DeployServiceExt_Stub}) carries it:
 * deploying, updating (also atomically) and removing applications, libraries, interfaces and
 * services, starting and stopping applications, their references, status and status
 * descriptions, the callbacks told of these operations, the container migration statistic and
 * the rolling (zero downtime) update of an instance and the database.
 */
public interface DeployServiceExt extends Remote {

  public void deployService(String serviceJarFile) throws RemoteException;

  public void removeService(String serviceName, String serviceVendor) throws RemoteException;

  public void deployInterface(String interfaceJarFile) throws RemoteException;

  public void removeInterface(String param0, String param1) throws RemoteException;

  public Map getReferencesFrom(String param0, String param1) throws RemoteException;

  public Map getReferencesTo(String param0) throws RemoteException;

  public boolean isDeployed(String param0) throws RemoteException;

  public String[] deploy(String name, String[] paths, Properties properties) throws RemoteException;

  public String[] deploy(String name, String alias, String[] paths, Properties properties) throws RemoteException;

  public String[] update(String name, String description, String[] paths, Properties properties) throws RemoteException;

  public String[] update(String name, Properties properties) throws RemoteException;

  public String[] atomicUpdate(String name, Properties properties, boolean skipReplicate) throws RemoteException, DeploymentException;

  public void singleFileUpdate(FileUpdateInfo[] p0, String p1, Properties p2) throws RemoteException;

  public void remove(String p0) throws RemoteException;

  public void stopApplication(String p0) throws RemoteException;

  public void stopApplicationAndWait(String p0) throws RemoteException;

  public void stopApplicationAndWait(String p0, String[] p1) throws RemoteException;

  public void stopApplication(String _param0, String[] _param1) throws RemoteException;

  public void startApplication(String _param0) throws RemoteException;

  public void startApplicationAndWait(String _param0) throws RemoteException;

  public void startApplicationAndWait(String _param0, String[] _param1) throws RemoteException;

  public void startApplication(String _param0, String[] _param1) throws RemoteException;

  public String getApplicationStatus(String _param0) throws RemoteException;

  public String getApplicationStatus(String _param0, String _param1) throws RemoteException;

  public StatusDescription getApplicationStatusDescription(String _param0) throws RemoteException;

  public StatusDescription getApplicationStatusDescription(String _param0, String _param1) throws RemoteException;

  public StatusDescription getApplicationStatusDescription(String appName, String containerName, String timestamp) throws RemoteException;

  public String[] listContainers(String[] containerNames) throws RemoteException;

  public String[] listApplications(String containerName, String[] appNames) throws RemoteException;

  public String[] listJ2EEApplications(String containerName, String[] appNames) throws RemoteException;

  public String[] listElements(String containerName, String applicationName, String[] elementType) throws RemoteException;

  public SerializableFile getClientJar(String name0) throws RemoteException;

  public String[] getSupports() throws RemoteException;

  public void deployLibrary(String name0) throws RemoteException;

  public void removeLibrary(String name0) throws RemoteException;

  public void makeReferences(String name0, String[] list1) throws RemoteException;

  public void makeReferences(String AppName, Properties references) throws RemoteException;

  public void removeReferences(String AppName, String[] references) throws RemoteException;

  public Hashtable getServerLibraries() throws RemoteException;

  public String[] getServerReferences() throws RemoteException;

  public void registerDeployCallback(DeployCallback callback, String[] appNames) throws RemoteException;

  public void unregisterDeployCallback(DeployCallback p4_param_1, String[] p4_param_2) throws RemoteException;

  public void makeReferences(String p4_param_1, ReferenceObject[] p4_param_2) throws RemoteException;

  public void removeReferences(String p4_param_1, ReferenceObject[] p4_param_2) throws RemoteException;

  public void makeReferences(String p4_param_1, String p4_param_2, ReferenceObject[] p4_param_3) throws RemoteException;

  public void removeReferences(String p4_param_1, String p4_param_2, ReferenceObject[] p4_param_3) throws RemoteException;

  public String getApplicationStatus(String _param0, String _param1, String _param2) throws RemoteException;

  public SerializableFile getClientJar(String _param0, String _param1) throws RemoteException;

  public String[] listElements(String _param0, String _param1, String _param2, String[] _param3) throws RemoteException;

  public void remove(String _param0, String _param1) throws RemoteException;

  public void removeLibrary(String _param0, String _param1) throws RemoteException;

  public void singleFileUpdate(FileUpdateInfo[] _param0, String _param1, String _param2, Properties _param3) throws RemoteException;

  public ApplicationInformation getApplicationInformation(String _param0) throws RemoteException;

  public ContainerInfo getContainerInfo(String _param0, String _param1) throws RemoteException;

  public CMigrationStatistic getCMigrationStatistic() throws RemoteException;

  public DSRollingResult updateInstanceAndDB(ApplicationComponent aComponent) throws DSRollingException;

  public DSRollingResult syncInstanceWithDB(String instanceSynonym) throws DSRollingException;
}
