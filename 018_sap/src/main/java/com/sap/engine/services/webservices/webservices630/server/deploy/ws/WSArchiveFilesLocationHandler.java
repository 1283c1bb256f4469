/*
 * Locates a web service's descriptor, virtual interface, web-service definition, documentation and
 * outside-in WSDL and mapping files as entries of a module jar. Each entry path joins a per-kind
 * directory from the mappings table ("descriptors", "vi", "wsd", "doc", "out_in") to the given
 * relative path with '/', and an empty or missing directory leaves the path unchanged. The jar is
 * opened on first use and stays open until close(). The stream getters for vi, wsd, doc and
 * outside-in files also extract the entry under workingDir and record the paths in the
 * WSDeploymentInfo, so a working directory and a deployment info must be set before calling them.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.ws;

import com.sap.engine.services.webservices.webservices630.server.deploy.util.jar.JarUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class WSArchiveFilesLocationHandler implements WSFilesLocationHandler {

  private File moduleArchive = null;
  private String workingDir = null;
  private Properties mappings = null;
  /**
   * These per-kind directories are read from mappings on first use and cached; a null mapping is
   * read again on each call.
   */
  private String descriptorsRelDir = null;
  private String viRelDir = null;
  private String wsdRelDir = null;
  private String docRelDir = null;
  private String outsideInRelDir = null;
  /**
   * Opened lazily by getModuleArchiveJarFile and shared by every lookup until close().
   */
  private JarFile moduleArchiveJarFile = null;
  private WSDeploymentInfo wsDeploymentInfo = null;
  private JarUtil jarUtil = null;


  /**
   * No working directory and no deployment info; both must be set through the setters before a
   * stream getter that extracts is used.
   */
  public WSArchiveFilesLocationHandler(File moduleArchive) throws IOException {
    this(moduleArchive, null);
  }

  public WSArchiveFilesLocationHandler(File moduleArchive, String workingDir) throws IOException {
    this(moduleArchive, workingDir, null);
  }

  /**
   * Opens the jar at once to probe for the descriptor, so an unreadable archive throws IOException
   * here. The descriptors directory becomes the first META_INF candidate that holds the
   * descriptor, or "" (the jar root) when none does.
   */
  public WSArchiveFilesLocationHandler(File moduleArchive, String workingDir, WSDeploymentInfo wsDeploymentInfo) throws IOException {
    this.moduleArchive = moduleArchive;
    this.workingDir = workingDir;

    String metaInfValue = getMetaInfValue();

    if (metaInfValue == null) {
      metaInfValue = "";
    }
    mappings = initMappings(metaInfValue);
    this.wsDeploymentInfo = wsDeploymentInfo;
  }

  /**
   * Takes the caller's directory table as is and does not open the jar.
   */
  public WSArchiveFilesLocationHandler(File moduleArchive, Properties mappings, String workingDir, WSDeploymentInfo wsDeploymentInfo) {
    this.moduleArchive = moduleArchive;
    this.workingDir = workingDir;
    this.mappings = mappings;
    this.wsDeploymentInfo = wsDeploymentInfo;
  }

  public File getModuleArchive() {
    return moduleArchive;
  }

  public String getBaseLocationMsg() {
    return moduleArchive.getAbsolutePath();
  }

  public WSDeploymentInfo getWsDeploymentInfo() {
    return wsDeploymentInfo;
  }

  public void setWsDeploymentInfo(WSDeploymentInfo wsDeploymentInfo) {
    this.wsDeploymentInfo = wsDeploymentInfo;
  }

  public String getWorkingDir() {
    return workingDir;
  }

  public void setWorkingDir(String workingDir) {
    this.workingDir = workingDir;
  }

  public static String getWSDeploymentDescriptorFileName() {
    return "ws-deployment-descriptor.xml";
  }

  public String getDescriptorsRelDir() {
    if (descriptorsRelDir == null) {
      descriptorsRelDir = mappings.getProperty("descriptors");
    }

    return descriptorsRelDir;
  }

  /**
   * Opens the jar if needed and checks for the descriptor entry at its mapped path.
   */
  public boolean hasWSDeploymentDesctiptor() throws IOException {
    return getModuleArchiveJarFile().getEntry(getWSDeploymentDescriptorPath()) != null;
  }

  public String getWSDeploymentDescriptorPath() {
    String wsDeploymentDescriptorPath = getWSDeploymentDescriptorFileName();
    String descriptorsRelDir = getDescriptorsRelDir();

    // Example: a descriptors directory "d" gives "d/ws-deployment-descriptor.xml"; an empty or
    // missing one gives the bare file name at the jar root.
    if (descriptorsRelDir != null && !descriptorsRelDir.equals("")) {
      wsDeploymentDescriptorPath = getDescriptorsRelDir() + '/' + getWSDeploymentDescriptorFileName();
    }
    return wsDeploymentDescriptorPath;
  }

  public InputStream getWSDeploymentDescriptorInputStream() throws IOException {
    ZipEntry wsDeploymentDescriptorEntry = getModuleArchiveJarFile().getEntry(getWSDeploymentDescriptorPath());
    return getModuleArchiveJarFile().getInputStream(wsDeploymentDescriptorEntry);
  }

  public String getWSDeploymentDescriptorLocationMsg() {
    String locationMsg = "type: zip entry, ";

    locationMsg += "zip file location: " + getBaseLocationMsg() + ", ";
    locationMsg += "entry: " + getWSDeploymentDescriptorPath() + " ";

    return locationMsg;
  }

  public String getViRelDir() {
    if (viRelDir == null) {
      viRelDir = mappings.getProperty("vi");
    }

    return viRelDir;
  }

  public String getViPath(String viRelPath) {
    String viPath = viRelPath;
    String viRelDir = getViRelDir();

    if (viRelDir != null && !viRelDir.equals("")) {
      viPath = viRelDir + '/' + viRelPath;
    }
    return viPath;
  }

  /**
   * Extracts the entry to workingDir, then adds both the entry path and the extracted file path to
   * the deployment info, so several virtual interfaces accumulate there. The returned stream reads
   * the jar entry itself, not the extracted copy, and the caller must close it.
   */
  public InputStream getViInputStream(String viRelPath) throws IOException {
    String viEntryPath = getViPath(viRelPath);

    getJarUtil().extractFile(getModuleArchiveJarFile(), viEntryPath, workingDir);
    wsDeploymentInfo.addVirtualInterfaceEntry(viEntryPath);
    wsDeploymentInfo.addVirtualInterface(workingDir + '/' + viEntryPath);

    return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(viEntryPath));
  }

  public String getViLocationMsg(String viRelPath) {
    String locationMsg = "type: zip entry, ";

    locationMsg += "zip file location: " + getBaseLocationMsg() + ", ";
    locationMsg += "entry: " + getViPath(viRelPath) + " ";

    return locationMsg;
  }

  public String getWsdRelDir() {
    if (wsdRelDir == null) {
      wsdRelDir = mappings.getProperty("wsd");
    }

    return wsdRelDir;
  }

  public String getWsdPath(String wsdRelPath) {
    String wsdPath = wsdRelPath;
    String wsdRelDir = getWsdRelDir();

    if (wsdRelDir != null && !wsdRelDir.equals("")) {
      wsdPath = wsdRelDir + '/' + wsdRelPath;
    }
    return wsdPath;
  }

  /**
   * Unlike the virtual interface case, the wsd entry and its extracted path replace any earlier
   * value in the deployment info.
   */
  public InputStream getWsdInputStream(String wsdRelPath) throws IOException {
    String wsdEntryPath = getWsdPath(wsdRelPath);

    getJarUtil().extractFile(getModuleArchiveJarFile(), wsdEntryPath, workingDir);
    wsDeploymentInfo.setWsdRefEntry(wsdEntryPath);
    wsDeploymentInfo.setWsdRef(workingDir + '/' + wsdEntryPath);

    return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(wsdEntryPath)) ;
  }

  public String getWsdLocationMsg(String wsdRelPath) {
    String locationMsg = "type: zip entry, ";

    locationMsg += "zip file location: " + getBaseLocationMsg() + ", ";
    locationMsg += "entry: " + getWsdPath(wsdRelPath) + " ";

    return locationMsg;
  }

  public String getDocRelDir() {
    if (docRelDir == null) {
      docRelDir = mappings.getProperty("doc");
    }

    return docRelDir;
  }

  /**
   * Returns the first template whose mapped entry exists in the jar, as the relative template and
   * not the full entry path; returns null for a null array, an empty array or no match.
   */
  public String findDocRelPath(String[] docRelPathTemplates) throws IOException {
    if (docRelPathTemplates == null) {
      return null;
    }

    for (int i = 0; i < docRelPathTemplates.length; i++) {
      String docRelPathTemplate = docRelPathTemplates[i];
      String docEntryPath = getDocPath(docRelPathTemplate);

      if (getModuleArchiveJarFile().getEntry(docEntryPath) != null) {
        return docRelPathTemplate;
      }
    }
    return null;
  }

  public String getDocPath(String docRelPath) {
    String docPath = docRelPath;
    String docRelDir = getDocRelDir();

    if (docRelDir != null && !docRelDir.equals("")) {
      docPath = docRelDir + '/' + docRelPath;
    }
    return docPath;
  }

  public String getDocLocationMsg(String docRelPath) {
    String locationMsg = "type: zip entry, ";

    locationMsg += "zip file location: " + getBaseLocationMsg() + ", ";
    locationMsg += "entry: " + getDocPath(docRelPath) + " ";

    return locationMsg;
  }

  /**
   * Records the doc entry and its extracted path, replacing earlier values, then streams the entry
   * from the jar.
   */
  public InputStream getDocInputStream(String docRelPath) throws IOException {
    String docEntryPath = getDocPath(docRelPath);

    getJarUtil().extractFile(getModuleArchiveJarFile(), docEntryPath, workingDir);
    wsDeploymentInfo.setWsDocEntry(docEntryPath);
    wsDeploymentInfo.setWsDocPath(workingDir + '/' + docEntryPath);

    return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(docEntryPath));
  }

  public String getOutSideInRelDir() {
    if (outsideInRelDir == null) {
      outsideInRelDir = mappings.getProperty("out_in");
    }

    return outsideInRelDir;
  }

  public String getOutsideInWsdlPath(String wsdlRelPath) {
    String wsdlPath = wsdlRelPath;
    String outsideInRelDir = getOutSideInRelDir();

    if (outsideInRelDir != null && !outsideInRelDir.equals("")) {
      wsdlPath = outsideInRelDir + '/' + wsdlRelPath;
    }
    return wsdlPath;
  }

  /**
   * Extracts into a "wsdl" subdirectory of workingDir and records only the extracted path.
   * Example: workingDir "w", relative path "a.wsdl" and an empty out_in directory record
   * "w/wsdl/a.wsdl".
   */
  public InputStream getOutsideInWsdlInputStream(String wsdlRelPath) throws IOException {
    String wsdlWorkingDir = workingDir + '/' + "wsdl";
    String wsdlEntryPath = getOutsideInWsdlPath(wsdlRelPath);

    getJarUtil().extractFile(getModuleArchiveJarFile(), wsdlEntryPath, wsdlWorkingDir);
    wsDeploymentInfo.setWsdlRefPath(wsdlWorkingDir + '/' + wsdlEntryPath);

    return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(wsdlEntryPath));
  }

  public String getOutsideInWsdlLocationMsg(String wsdlrelPath) {
    String locationMsg = "type: zip entry, ";

    locationMsg += "zip file location: " + getBaseLocationMsg() + ", ";
    locationMsg += "entry: " + getOutsideInWsdlPath(wsdlrelPath) + " ";

    return locationMsg;
  }

  public String getOutsideInJavaToQNameMapppingPath(String javaToQNameMappingRelPath) {
    String javaToQNameMappingPath = javaToQNameMappingRelPath;
    String outsideInRelDir = getOutSideInRelDir();

    if (outsideInRelDir != null && !outsideInRelDir.equals("")) {
      javaToQNameMappingPath = outsideInRelDir + '/' + javaToQNameMappingRelPath;
    }
    return javaToQNameMappingPath;
  }

  /**
   * Outside-in mappings share the out_in directory with the WSDL but are extracted directly under
   * workingDir; only the extracted path is recorded.
   */
  public InputStream getOutsideInJavaToQNameMappingStream(String javaToQNameMappingRelPath) throws IOException {
    String javaToQNameMappingEntryPath = getOutsideInJavaToQNameMapppingPath(javaToQNameMappingRelPath);
    
    getJarUtil().extractFile(getModuleArchiveJarFile(), javaToQNameMappingEntryPath, workingDir);
    wsDeploymentInfo.setJavaQNameMappingRefPath(workingDir + '/' + javaToQNameMappingEntryPath);
  
    return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(javaToQNameMappingEntryPath));
  }
  
  public String getOutsideInJavaToQNameMappingLocationMsg(String javaToQNameMappingRelPath) {
    String locationMsg = "type: zip entry, ";

    locationMsg += "zip file location: " + getBaseLocationMsg() + ", ";
    locationMsg += "entry: " + getOutsideInJavaToQNameMapppingPath(javaToQNameMappingRelPath) + " ";
  
    return locationMsg;
  }
  
  public String getLocationMsg() {
    String locationMsg = "type: jar file, ";

    locationMsg += "location: " + getBaseLocationMsg() + " ";

    return locationMsg;
  }

  /**
   * Resetting the field lets a later lookup reopen the jar instead of using a closed file.
   */
  public void close() throws IOException {
    if (moduleArchiveJarFile != null) {
      moduleArchiveJarFile.close();
      moduleArchiveJarFile = null;
    }
  }

  private JarUtil getJarUtil() {
    if (jarUtil == null) {
      jarUtil = new JarUtil();
    }

    return jarUtil;
  }

  /**
   * Extracts any entry under parentDir without touching the deployment info.
   */
  public void extractEntry(String parentDir, String entryPath) throws IOException {
    getJarUtil().extractFile(getModuleArchiveJarFile(), entryPath, parentDir);
  }
  
  private JarFile getModuleArchiveJarFile() throws IOException {
    if (moduleArchiveJarFile == null) {
      moduleArchiveJarFile = new JarFile(moduleArchive);
    }

    return moduleArchiveJarFile;
  }

  /**
   * Checks the META_INF candidates in order and returns the first whose directory holds
   * ws-deployment-descriptor.xml, or null when none does.
   */
  private String getMetaInfValue() throws IOException {
    JarFile moduleJarFile = getModuleArchiveJarFile();

    for (int i = 0; i < WebServicesConstants.META_INF.length; i++) {
      String metaInfValue = WebServicesConstants.META_INF[i];

      if (moduleJarFile.getEntry(metaInfValue + '/' + "ws-deployment-descriptor.xml") != null) {
        return metaInfValue;
      }
    }
    return null;
  }

  /**
   * Only the descriptors directory takes baseRelDir; every other kind is looked up at the jar
   * root.
   */
  private Properties initMappings(String baseRelDir) {
    Properties mappings = new Properties();

    mappings.setProperty("descriptors", baseRelDir);
    mappings.setProperty("vi", "");
    mappings.setProperty("wsd", "");
    mappings.setProperty("doc", "");
    mappings.setProperty("out_in", "");

    return mappings;
  }
}
