package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.services.webservices.server.deploy.util.IOUtil;

import java.util.Properties;

/**
 * The file layout of an application's ws clients: they lie in the "wsclients" folder of the web
 * services container folder (and of its working folder), under the "wsclients" sub-configuration
 * of the container's configuration; each client has its own folder named by its index (its
 * descriptors, its wsdl files, the jar of its generated proxies), and the module jars lie in the
 * app jars folder beside them, in the layout of ModuleDirsHandler. A client's mappings are the
 * names of its files relative to its own folder, saved in its mappings file.
 */
public class WSClientDirsHandler {

  private static final String WS_CLIENTS_REL_DIR = "wsclients";
  private static final String APP_JARS_REL_DIR = "app_jars";
  private static final String DESCRIPTORS_REL_DIR = "descriptors";
  private static final String WSDL_REL_DIR = "wsdl";
  private static final String JARS_REL_DIR = "jars";
  private static final String GENERATED_REL_DIR = "generated";
  private static final String WS_CLIENT_JAR_NAME = "wsclient.jar";
  private static final String MAPPINGS_FILE_NAME = "mappings.properties";
  private static final String WS_CLIENTS_DEPLOYMENT_DESCRIPTOR = "ws-clients-deployment-descriptor.xml";
  private static final String WS_CLIENTS_RUNTIME_DESCRIPTOR = "ws-clients-runtime-descriptor.xml";
  private static final String JAR_EXTENSION = ".jar";

  private String wsClientsDir = null;

  private int index = 0;

  private Properties mappings = new Properties();

  public WSClientDirsHandler(String wsClientsDir, int index) {
    this.wsClientsDir = wsClientsDir;
    this.index = index;
  }

  public static String getWSClientsDir(String webServicesContainerDir) {
    return IOUtil.getFilePath(webServicesContainerDir, WS_CLIENTS_REL_DIR);
  }

  public static String getWSClientsWorkingDir(String webServicesContainerWorkingDir) {
    return IOUtil.getFilePath(webServicesContainerWorkingDir, WS_CLIENTS_REL_DIR);
  }

  public static String getWSClientsConfigName(String webServicesContainerConfigName) {
    return webServicesContainerConfigName + '/' + WS_CLIENTS_REL_DIR;
  }

  public static String getWSClientsDeploymentDescriptorFileName() {
    return WS_CLIENTS_DEPLOYMENT_DESCRIPTOR;
  }

  /** The folder the proxies of a client are generated in, in its working folder. */
  public static String getWSClientGeneratedDir(String wsClientWorkingDir) {
    return IOUtil.getFilePath(wsClientWorkingDir, GENERATED_REL_DIR);
  }

  public static String getMappingsPath(String wsClientDir) {
    return IOUtil.getFilePath(wsClientDir, MAPPINGS_FILE_NAME);
  }

  public static String getAppJarsRelDir() {
    return APP_JARS_REL_DIR;
  }

  public static String getModuleJarPath(String wsClientsDir, String moduleArchiveName) {
    return IOUtil.getFilePath(IOUtil.getFilePath(wsClientsDir, APP_JARS_REL_DIR), IOUtil.getFileNameWithoutExt(moduleArchiveName) + JAR_EXTENSION);
  }

  public static String getModuleWorkingDir(String wsClientsWorkingDir, String moduleArchiveName) {
    return IOUtil.getFilePath(wsClientsWorkingDir, IOUtil.getFileNameWithoutExt(moduleArchiveName));
  }

  /** The jar the classes of a module archive are extracted into, in the module's working folder. */
  public static String getModuleExtractPath(String moduleWorkingDir, String moduleArchiveName) {
    return IOUtil.getFilePath(moduleWorkingDir, IOUtil.getFileNameWithoutExt(moduleArchiveName) + JAR_EXTENSION);
  }

  public int getIndex() {
    return index;
  }

  public String getWsClientDirectory() {
    return IOUtil.getFilePath(wsClientsDir, String.valueOf(index));
  }

  public String getWsClientConfigName() {
    return String.valueOf(index);
  }

  public String getWsClientConfigPath(String webServicesContainerConfigName) {
    return getWSClientsConfigName(webServicesContainerConfigName) + '/' + getWsClientConfigName();
  }

  public String getDescriptorsRelDir() {
    return DESCRIPTORS_REL_DIR;
  }

  public String getDescriptorsDir() {
    return IOUtil.getFilePath(getWsClientDirectory(), DESCRIPTORS_REL_DIR);
  }

  public String getWSClientsDeploymentDescriptorPath() {
    return IOUtil.getFilePath(getDescriptorsDir(), WS_CLIENTS_DEPLOYMENT_DESCRIPTOR);
  }

  public String getWSClientsRuntimeDescriptorPath() {
    return IOUtil.getFilePath(getDescriptorsDir(), WS_CLIENTS_RUNTIME_DESCRIPTOR);
  }

  public String getWsdlDir() {
    return IOUtil.getFilePath(getWsClientDirectory(), WSDL_REL_DIR);
  }

  /** The jar of the client's generated proxies. */
  public String getJarPath() {
    return IOUtil.getFilePath(IOUtil.getFilePath(getWsClientDirectory(), JARS_REL_DIR), WS_CLIENT_JAR_NAME);
  }

  public Properties getMappings() {
    return mappings;
  }

  public void setMappings(Properties mappings) {
    this.mappings = mappings;
  }
}
