package com.sap.engine.services.webservices.server.deploy.ws;

import com.sap.engine.services.webservices.server.deploy.util.IOUtil;

import java.util.Properties;

/**
 * The file layout of an application's deployed web services, the counterpart of
 * WSArchiveFilesLocationHandler for a web service already deployed: the web services lie in the
 * "webservices" folder of the web services container folder (and of its working folder), under the
 * "webservices" sub-configuration of the container's configuration; each web service has its own
 * folder named by its index, with its descriptors (ws-deployment-descriptor.xml,
 * ws-runtime-descriptor.xml) in its "descriptors" folder, kept in the "descriptors" sub-configuration
 * of its configuration, and the jar of its generated classes. The virtual interfaces, web service
 * definition, documentation and outside-in files lie below the descriptors folder in the
 * directories the web service's mappings give (the keys of WebServicesConstants, as in the
 * archive), directly in it when a mapping is missing or empty. Index -1 marks a web service of the
 * 6.30 layout.
 */
public class WSDirsHandler implements WSFilesLocationHandler {

  private static final String DESCRIPTORS_REL_DIR = "descriptors";
  private static final String DOC_NAME = "doc";
  private static final String JARS_REL_DIR = "jars";
  private static final String WS_JAR_NAME = "ws.jar";

  private String webServicesDir = null;

  private int index = 0;

  private Properties mappings = new Properties();

  public WSDirsHandler(String webServicesDir, int index) {
    this.webServicesDir = webServicesDir;
    this.index = index;
  }

  public static String getWebServicesDir(String webServicesContainerDir) {
    return IOUtil.getFilePath(webServicesContainerDir, WebServicesConstants.WEBSERVICES_CONFIG_NAME);
  }

  public static String getWebServicesWorkingDir(String webServicesContainerWorkingDir) {
    return IOUtil.getFilePath(webServicesContainerWorkingDir, WebServicesConstants.WEBSERVICES_CONFIG_NAME);
  }

  public static String getWebServicesConfigName(String webServicesContainerConfigName) {
    return webServicesContainerConfigName + '/' + WebServicesConstants.WEBSERVICES_CONFIG_NAME;
  }

  /**
   * The working folder of the web service with the index, below the web services (working) folder.
   */
  public static String getWSWorkingDir(String webServicesWorkingDir, int index) {
    return IOUtil.getFilePath(webServicesWorkingDir, String.valueOf(index));
  }

  public static String getWSDeploymentDescriptorFileName() {
    return WebServicesConstants.WS_DEPLOYMENT_DESCRIPTOR;
  }

  public static String getWSRuntimeDescriptorFileName() {
    return WebServicesConstants.WS_RUNTIME_DESCRIPTOR;
  }

  public int getIndex() {
    return index;
  }

  public String getWsDirectory() {
    return IOUtil.getFilePath(webServicesDir, String.valueOf(index));
  }

  public String getWSConfigName() {
    return String.valueOf(index);
  }

  public String getWSConfigPath(String webServicesContainerConfigName) {
    return getWebServicesConfigName(webServicesContainerConfigName) + '/' + getWSConfigName();
  }

  public String getDescriptorsRelDir() {
    return DESCRIPTORS_REL_DIR;
  }

  public String getDescriptorsDir() {
    return IOUtil.getFilePath(getWsDirectory(), DESCRIPTORS_REL_DIR);
  }

  public String getWSDeploymentDescriptorPath() {
    return IOUtil.getFilePath(getDescriptorsDir(), WebServicesConstants.WS_DEPLOYMENT_DESCRIPTOR);
  }

  public String getWSRuntimeDescriptorPath() {
    return IOUtil.getFilePath(getWSRuntimeDescriptorBaseParentDir(), WebServicesConstants.WS_RUNTIME_DESCRIPTOR);
  }

  /**
   * The folder the runtime descriptor lies in, which is downloaded from and uploaded to the
   * "descriptors" sub-configuration.
   */
  public String getWSRuntimeDescriptorBaseParentDir() {
    return getDescriptorsDir();
  }

  public String getViPath(String viRelPath) {
    return getDescriptorPath(WebServicesConstants.VI_NAME, viRelPath);
  }

  public String getWsdPath(String wsdRelPath) {
    return getDescriptorPath(WebServicesConstants.WSD_NAME, wsdRelPath);
  }

  public String getDocPath(String docRelPath) {
    return getDescriptorPath(DOC_NAME, docRelPath);
  }

  public String getOutsideInWsdlPath(String wsdlRelPath) {
    return getDescriptorPath(WebServicesConstants.OUTSIDE_IN_NAME, wsdlRelPath);
  }

  /**
   * Lies beside the outside-in WSDL, in the same outside-in directory.
   */
  public String getOutsideInJavaToQNameMapppingPath(String javaToQNameMappingRelPath) {
    return getDescriptorPath(WebServicesConstants.OUTSIDE_IN_NAME, javaToQNameMappingRelPath);
  }

  /** The jar of the web service's generated classes. */
  public String getJarPath() {
    return IOUtil.getFilePath(IOUtil.getFilePath(getWsDirectory(), JARS_REL_DIR), WS_JAR_NAME);
  }

  public String getLocationMsg() {
    return new StringBuffer("type: directory, location: ").append(getWsDirectory()).append(" ").toString();
  }

  public Properties getMappings() {
    return mappings;
  }

  public void setMappings(Properties mappings) {
    this.mappings = mappings == null ? new Properties() : mappings;
  }

  /**
   * A relative path "a/b.xml" with the vi directory "vi" becomes "<descriptors>/vi/a/b.xml".
   */
  private String getDescriptorPath(String mappingKey, String relPath) {
    String relDir = mappings.getProperty(mappingKey);
    if (relDir != null && !relDir.equals("")) {
      relPath = relDir + '/' + relPath;
    }
    return IOUtil.getFilePath(getDescriptorsDir(), relPath);
  }
}
