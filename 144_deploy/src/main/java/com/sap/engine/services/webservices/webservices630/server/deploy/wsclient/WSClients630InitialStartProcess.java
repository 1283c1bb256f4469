/*
 * Runs the first start of an application's WS clients, in three steps called in order by
 * makeProcess. init reads one runtime descriptor from each client subdirectory of the clients
 * directory. execute generates proxy classes for each client from its module jar in the backup
 * directory, working in a scratch directory. finish uploads each client's implementation jar and
 * logical-ports file to the application configuration, builds the ApplicationStartInfo that lists
 * those jars for the class loader, creates service instances, stores them in lcmContext under the
 * application name and notifies the protocol notificator. commitProcess and rollbackProcess end
 * the start, delete the working directories and report gathered problems as one
 * WSWarningException.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.services.deploy.container.op.start.ApplicationStartInfo;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBaseServer;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.deploy.WebServicesDInterface;
import com.sap.engine.services.webservices.webservices630.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.WSUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.rpc.Service;

public class WSClients630InitialStartProcess extends WSClientsRuntimeActivator implements WebServicesDInterface {
  private String applicationName;
  private String webServicesContainerDir;
  private String wsClientsDir;
  private String wsClientsTempDir;

  private Configuration appConfiguration;
  private ClassLoader appLoader;
  /**
   * Filled by init and read by every later step; an empty array makes execute and the upload do
   * nothing.
   */
  private WSClientRuntimeInfo[] wsClientDescriptors;
  private WSClientsFactory wsClientsFactory;
  private WSClientProxyGenerator wsClientProxyGenerator;
  private ServiceFactory serviceFactory;
  private ApplicationStartInfo applicationStartInfo;

  public WSClients630InitialStartProcess(String applicationName, String webServicesContainerDir, String webServicesContainerTempDir, Configuration appConfiguration, ClassLoader appLoader) {
    this.applicationName = applicationName;
    this.webServicesContainerDir = webServicesContainerDir;
    this.wsClientsDir = WSClientDirsHandler.getWSClientsDir(webServicesContainerDir);
    this.wsClientsTempDir = WSClientDirsHandler.getWSClientsWorkingDir(webServicesContainerTempDir);

    this.appConfiguration = appConfiguration;
    this.appLoader = appLoader;

    wsClientsFactory = new WSClientsFactory();
    wsClientProxyGenerator = new WSClientProxyGenerator();
    serviceFactory = new ServiceFactory();
  }

  public ApplicationStartInfo getApplicationStartInfo() {
    return applicationStartInfo;
  }

  public void preProcess() throws WSDeploymentException, WSWarningException {
  }

  public void init() throws WSDeploymentException {
    loadWSClientDescriptors();
  }

  public void execute() throws WSDeploymentException {
    generateImplementationFramework();
  }

  /**
   * setApplicationDeployInfo must run before the notification, because the catch below writes
   * warnings into getApplicationStartInfo(), which would still be null otherwise.
   */
  public void finish() throws WSDeploymentException {
    uploadImplArchiveFiles();
    setApplicationDeployInfo();
    
    try {
      notifyOnMakeStartInitially();
    } catch(WSWarningException e) {
      // A warning from the notification does not fail the start; its messages go into the start
      // info instead.
      getApplicationStartInfo().addWarnings(e.getWarnings());
    }
  }

  /**
   * init must run first, since execute and finish work on the descriptors it loads.
   */
  public void makeProcess() throws WSDeploymentException {
    init();
    execute();
    finish();
  }

  public void postProcess() throws WSDeploymentException, WSWarningException {
  }

  public void notifyProcess() throws WSWarningException {
  }

  /**
   * Commits the start and removes the scratch directory, keeping the generated clients directory.
   */
  public void commitProcess() throws WSWarningException {
    Vector<String> warnings = new Vector<String>();

    try {
      super.commitStart(applicationName);
    } catch(WSWarningException e) {
      WSUtil.addStrings(e.getWarnings(), warnings);
    }

    // Failing to delete the directory is ignored, so that cleanup never hides the commit warnings.
    try {
      IOUtil.deleteDir(wsClientsTempDir);
    } catch(Exception e) {}

    // Warnings from commitStart are thrown only after cleanup has run, gathered into one
    // exception.
    if ((warnings != null) && (warnings.size() != 0)) {
      WSWarningException e = new WSWarningException();
      e.setWarning(warnings.toArray(new String[warnings.size()]));
      throw e;
    }
  }

  /**
   * Unlike commit, this deletes both the clients directory and the scratch directory; deletion
   * errors are ignored and warnings are rethrown at the end.
   */
  public void rollbackProcess() throws WSWarningException {
    Vector<String> warnings = new Vector<String>();
    
    try {
      super.rollbackStart(applicationName);
    } catch(WSWarningException e) {
      WSUtil.addStrings(e.getWarnings(), warnings);
    }

    try {
      IOUtil.deleteDir(wsClientsDir);
    } catch(Exception e) {}
    
    try {
      IOUtil.deleteDir(wsClientsTempDir);
    } catch(Exception e) {}

    if ((warnings != null) && (warnings.size() != 0)) {
      WSWarningException e = new WSWarningException();
      e.setWarning(warnings.toArray(new String[warnings.size()]));
      throw e;
    }
  }

  private void loadWSClientDescriptors() throws WSDeploymentException {
    File wsClientsDirObj = new File(wsClientsDir);
    // listFiles returns null when the directory does not exist, which leaves an empty descriptor
    // array.
    File[] wsClientDirs = wsClientsDirObj.listFiles();

    Vector<WSClientRuntimeInfo> wsClientDescriptors = new Vector<WSClientRuntimeInfo>();
    WSClientRuntimeInfo wsClientDescriptor = null;
    File wsClientDir = null;

    try {
      if ((wsClientDirs != null) && (wsClientDirs.length != 0)) {
        for (int i = 0; i < wsClientDirs.length; i++) {
          wsClientDir = wsClientDirs[i];

          // The directory that holds the application jars is not a client, so it is skipped.
          if (wsClientDir.getAbsolutePath().endsWith(WSClientDirsHandler.getAppJarsRelDir())) {
            continue;
          }

          wsClientDescriptor = wsClientsFactory.loadWSClientRuntimeInfo(wsClientDir.getAbsolutePath());
          wsClientDescriptors.add(wsClientDescriptor);
        }
      }
    } catch(Exception e) {
      throw new WSDeploymentException("webservices_5000", new Object[]{"Exception occurred during ws clients 630 initial start. Unable to load ws clients data for application " + applicationName + "."}, e);
    }

    WSClientRuntimeInfo[] wsClientDescriptorsArr = new WSClientRuntimeInfo[wsClientDescriptors.size()];
    wsClientDescriptors.toArray(wsClientDescriptorsArr);
    this.wsClientDescriptors = wsClientDescriptorsArr;
  }

  private void generateImplementationFramework() throws WSDeploymentException {
    if ((wsClientDescriptors == null) || (wsClientDescriptors.length == 0)) {
      return;
    }

    WSClientRuntimeInfo wsClientDescriptor = null;
    String wsClientTempDir = null;
    File moduleFile = null;
    String moduleFilePath = null;

    try {
      for (int i = 0; i < wsClientDescriptors.length; i++) {
        wsClientDescriptor = wsClientDescriptors[i];
        // Each client gets its own scratch subdirectory named after the current time in
        // milliseconds.
        wsClientTempDir = wsClientsTempDir + "/tmp_" + System.currentTimeMillis();

        // The module jar is read from "<container dir>/backup/<jar name>" taken from the client's
        // id.
        moduleFilePath = webServicesContainerDir + "/" + "backup" + "/" + wsClientDescriptor.getWsClientId().getJarName();
        moduleFile = new File(moduleFilePath);

        wsClientProxyGenerator.generateAndPackageProxyFiles(wsClientsTempDir, wsClientDescriptor, wsClientTempDir, moduleFile, appLoader);
      }
    } catch(Exception e) {
      throw new WSDeploymentException("webservices_5000", new Object[]{"Exception occurred during ws clients 630 initial start. Unable to generate service and service endpoint implementation framework for application " + applicationName + "."}, e);
    }
  }

  private void setApplicationDeployInfo() {
    applicationStartInfo = makeApplicationStartInfo();
  }

  /**
   * Both branches mark the start info with true; with clients, the class loader files are their
   * jar paths in descriptor order.
   */
  private ApplicationStartInfo makeApplicationStartInfo() {
    if ((wsClientDescriptors == null) || (wsClientDescriptors.length == 0)) {
      return new ApplicationStartInfo(true);
    }

    ApplicationStartInfo applicationStartInfo = new ApplicationStartInfo(true);
    applicationStartInfo.setFilesForClassloader(getImplArchiveFiles(wsClientDescriptors));

    return applicationStartInfo;
  }

  private void uploadImplArchiveFiles() throws WSDeploymentException {
    if ((wsClientDescriptors == null) || (wsClientDescriptors.length == 0)) {
      return;
    }

    try {
      WSClientRuntimeInfo wsClientDescriptor = null;
      String wsClientDir = null;
      String implArchiveFile = null;
      String logPortsFile = null;
      // All uploads go under the clients sub-configuration of the application configuration.
      Configuration wsClientsConfig = appConfiguration.getSubConfiguration(WSClientDirsHandler.getWSClientsConfigName("webservices_container"));
      Configuration wsClientConfig = null;

      for (int i = 0; i < wsClientDescriptors.length; i++) {
        wsClientDescriptor = wsClientDescriptors[i];

        wsClientDir = wsClientDescriptor.getWsClientDirsHandler().getWsClientDirectory();
        // Backslashes become slashes and one trailing slash is dropped; for example "C:\ws\c1\"
        // becomes "C:/ws/c1".
        wsClientDir = wsClientDir.replace('\\', '/');

        if (wsClientDir.endsWith("/")) {
          wsClientDir = wsClientDir.substring(0, wsClientDir.length() - 1);
        }

        implArchiveFile = wsClientDescriptor.getWsClientDirsHandler().getJarPath();
        implArchiveFile = implArchiveFile.replace('\\', '/');

        logPortsFile = wsClientDescriptor.getLogicalPortsFullFileName();
        logPortsFile = logPortsFile.replace('\\', '/');

        // The sub-configuration is named after the last path segment; "C:/ws/c1" uses "c1".
        wsClientConfig = wsClientsConfig.getSubConfiguration(wsClientDir.substring(wsClientDir.lastIndexOf('/') + 1));

        // The relative name is what follows the last occurrence of the client directory; a jar
        // "C:/ws/c1/jars/impl.jar" uploads "/jars/impl.jar" relative to "C:/ws/c1".
        WSConfigurationHandler.uploadFile(wsClientDir, implArchiveFile.substring(implArchiveFile.lastIndexOf(wsClientDir) + wsClientDir.length()), wsClientConfig);
        WSConfigurationHandler.uploadFile(wsClientDir, logPortsFile.substring(logPortsFile.lastIndexOf(wsClientDir) + wsClientDir.length()), wsClientConfig);
      }
    } catch(Exception e) {
      throw new WSDeploymentException("webservices_5000", new Object[]{"Exception occurred during ws clients 630 initial start. Unable to upload ws clients deployment data into database for application " + applicationName + "."}, e);
    }
  }

  private String[] getImplArchiveFiles(WSClientRuntimeInfo[] wsClientDescriptors) {
    if ((wsClientDescriptors == null) || (wsClientDescriptors.length == 0)) {
      return new String[0];
    }

    String[] implArchiveFiles = new String[wsClientDescriptors.length];

    for (int i = 0; i < wsClientDescriptors.length; i++ ) {
      implArchiveFiles[i] = wsClientDescriptors[i].getWsClientDirsHandler().getJarPath();
    }

    return implArchiveFiles;
  }

  /**
   * Builds the service instances, saves them with the descriptors and configuration in lcmContext
   * keyed by application name, then passes them to the notificator.
   */
  private void notifyOnMakeStartInitially() throws WSDeploymentException, WSWarningException {
    try {
      Service[] services = getServiceImlInstances(wsClientDescriptors, appLoader);

      // save service interfaces
      WSClientsDeployContext wsClientsDeployContext = new WSClientsDeployContext();
      wsClientsDeployContext.setWsClientRuntimeInfos(wsClientDescriptors);
      wsClientsDeployContext.setServices(services);

      wsClientsDeployContext.setAppConfiguration(appConfiguration);

      lcmContext.put(applicationName, wsClientsDeployContext);

      // The array cast succeeds because getServiceImlInstances creates its array as
      // ServiceBaseServer[].
      wsClientProtocolNotificator.onMakeStartInitially(wsClientDescriptors, (ServiceBaseServer[])services, appConfiguration);
    } catch(WSWarningException e) {
      // Warnings pass through unwrapped so that finish can turn them into start-info warnings.
      throw e;
    } catch(Exception e) {
      throw new WSDeploymentException("webservices_5000", new Object[]{"Exception occurred during ws clients 630 initial start. Unable to upload ws clients deployment data into database for application " + applicationName + "."}, e);
    }
  }

  private Service[] getServiceImlInstances(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ClassLoader appLoader) throws WSDeploymentException {
    if (wsClientRuntimeInfoes == null) {
      return (new ServiceBaseServer[0]);
    }

    ServiceBaseServer[] serviceImplInstances = new ServiceBaseServer[wsClientRuntimeInfoes.length];
    WSClientRuntimeInfo wsClientRuntimeInfo = null;
    ServiceBaseServer serviceImplInstance = null;

    for (int i = 0; i < wsClientRuntimeInfoes.length; i++) {
      wsClientRuntimeInfo = wsClientRuntimeInfoes[i];
      // Each element is cast to ServiceBaseServer; the result array keeps the order of the
      // descriptors.
      serviceImplInstance = (ServiceBaseServer)serviceFactory.getServiceInstance(wsClientRuntimeInfo, appLoader, true);

      serviceImplInstances[i] = serviceImplInstance;
    }

    return serviceImplInstances;
  }
}
