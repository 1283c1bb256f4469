/*
 * Resolves and reads web service deployment files stored as entries of a module jar archive,
 * turning paths relative to per-kind directories into archive entry names. A Properties map holds
 * the base directory for each file kind: descriptors, vi, wsd, doc and out_in. Each getXxxRelDir
 * reads and caches one entry, each getXxxPath joins that directory and a relative path with '/',
 * and the input stream methods open the resolved entry. The vi, wsd, doc and outside-in stream
 * methods also extract the entry under the working directory and record paths in the
 * WSDeploymentInfo, so both must be set before those calls. The archive is opened lazily on first
 * use and released by close.
 */
package com.sap.engine.services.webservices.server.deploy.ws;

import com.sap.engine.lib.jar.JarExtractor;
import com.sap.engine.services.webservices.server.deploy.common.WSBaseConstants;
import com.sap.engine.services.webservices.server.deploy.util.jar.JarUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class WSArchiveFilesLocationHandler implements WSFilesLocationHandler {

  private File moduleArchive = null;

  private String workingDir = null;
  /**
   * Maps each file kind key to its directory inside the archive; an empty or missing value means
   * the archive root.
   */
  private Properties mappings = null;

  /**
   * Cached copies of the mapping values, filled on the first call to the matching getter; a key
   * absent from mappings stays null and is looked up again on each call.
   */
  private String descriptorsRelDir = null;
  private String viRelDir = null;
  private String wsdRelDir = null;
  private String docRelDir = null;
  private String outsideInRelDir = null;


  /**
   * Opened on first use by getModuleArchiveJarFile and shared by all reads; close sets it back to
   * null so a later read reopens the archive.
   */
  private JarFile moduleArchiveJarFile = null;

  /**
   * The vi, wsd, doc and outside-in stream methods write entry names and extracted locations into
   * it, so it must be set before they are called.
   */
  private WSDeploymentInfo wsDeploymentInfo = null;

  private JarUtil jarUtil = null;

  public WSArchiveFilesLocationHandler(File moduleArchive) throws IOException {
    this(moduleArchive, null);
  }

  public WSArchiveFilesLocationHandler(File moduleArchive, String workingDir) throws IOException {
    this(moduleArchive, workingDir, null);
  }

  /**
   * Opens the archive at once to find which candidate META-INF directory holds the deployment
   * descriptor; when none does, descriptors resolve at the archive root, as all other kinds do by
   * default.
   */
  public WSArchiveFilesLocationHandler(File moduleArchive, String workingDir, WSDeploymentInfo wsDeploymentInfo) throws IOException {
    this.moduleArchive = moduleArchive;
    this.workingDir = workingDir;
    String metaInfValue = getMetaInfValue();
    if(metaInfValue == null) {
      metaInfValue = "";
    }
    this.mappings = initMappings(metaInfValue);
    this.wsDeploymentInfo = wsDeploymentInfo;
  }

  /**
   * Takes the mappings as given and does not touch the archive, which is opened only on the first
   * read.
   */
  public WSArchiveFilesLocationHandler(File moduleArchive, Properties mappings,
    String workingDir, WSDeploymentInfo wsDeploymentInfo)
  {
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
    return WebServicesConstants.WS_DEPLOYMENT_DESCRIPTOR;
  }

  public String getDescriptorsRelDir() {
    if(descriptorsRelDir == null) {
      descriptorsRelDir = mappings.getProperty("descriptors");
    }
    return descriptorsRelDir;
  }

  /**
   * True only when the resolved descriptor entry exists; getWSDeploymentDescriptorInputStream
   * looks up the same entry, so this can be checked first.
   */
  public boolean hasWSDeploymentDesctiptor() throws IOException {
    return (getModuleArchiveJarFile().getEntry(getWSDeploymentDescriptorPath()) != null);
  }

  /**
   * With descriptors mapped to a directory d, this yields d/ws-deployment-descriptor.xml; with a
   * null or empty mapping it yields the bare file name.
   */
  public String getWSDeploymentDescriptorPath() {
    String wsDeploymentDescriptorPath = getWSDeploymentDescriptorFileName();
    String descriptorsRelDir = getDescriptorsRelDir();
    if(descriptorsRelDir != null && !descriptorsRelDir.equals("")) {
      wsDeploymentDescriptorPath = new StringBuffer(getDescriptorsRelDir()).
          append('/').append(getWSDeploymentDescriptorFileName()).toString();
    }
    return wsDeploymentDescriptorPath;
  }

  /**
   * Reads straight from the archive without extracting anything or recording anything in the
   * deployment info.
   */
  public InputStream getWSDeploymentDescriptorInputStream() throws IOException {
    ZipEntry wsDeploymentDescriptorEntry = getModuleArchiveJarFile().getEntry(getWSDeploymentDescriptorPath());
    return getModuleArchiveJarFile().getInputStream(wsDeploymentDescriptorEntry);
  }

  /**
   * Builds text of the form "type: zip entry, zip file location: <absolute archive path>, entry:
   * <resolved path> " for messages; the other per-entry location methods use the same shape with
   * their own resolved path.
   */
  public String getWSDeploymentDescriptorLocationMsg() {
    String locationMsg = "type: zip entry, ";

    locationMsg = new StringBuffer(locationMsg).
      append("zip file location: ").
      append(getBaseLocationMsg()).
      append(", ").toString();

    locationMsg = new StringBuffer(locationMsg).
      append("entry: ").
      append(getWSDeploymentDescriptorPath()).
      append(" ").toString();

    return locationMsg;
  }



  public String getViRelDir() {
    if(viRelDir == null) {
      viRelDir = mappings.getProperty(WebServicesConstants.VI_NAME);
    }
    return viRelDir;
  }


  /**
   * For example, with vi mapped to "vi", viRelPath "a/b.vi" becomes "vi/a/b.vi"; the default empty
   * mapping returns viRelPath unchanged.
   */
  public String getViPath(String viRelPath) {
    String viPath = viRelPath;
    String viRelDir = getViRelDir();
    if(viRelDir != null && !viRelDir.equals("")) {
      viPath = new StringBuffer(viRelDir).append('/').append(viRelPath).toString();
    }
    return viPath;
  }

  /**
   * Extracts the resolved entry under workingDir, records the entry name and the path
   * workingDir/entry as a virtual interface in the deployment info, then returns a stream read
   * from the archive itself rather than from the extracted copy.
   */
  public InputStream getViInputStream(String viRelPath) throws IOException {
    String viEntryPath = getViPath(viRelPath);

    ((JarExtractor) getJarUtil()).extractFile(getModuleArchiveJarFile(), viEntryPath, this.workingDir);

    this.wsDeploymentInfo.addVirtualInterfaceEntry(viEntryPath);
    this.wsDeploymentInfo.addVirtualInterface(new StringBuffer().append(this.workingDir).append('/').append(viEntryPath).toString());

    return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(viEntryPath));
  }

  public String getViLocationMsg(String viRelPath) {
    String locationMsg = "type: zip entry, ";
    locationMsg = new StringBuffer(locationMsg).
        append("zip file location: ").
        append(getBaseLocationMsg()).
        append(", ").toString();
    locationMsg = new StringBuffer(locationMsg).
        append("entry: ").
        append(getViPath(viRelPath)).
        append(" ").toString();

    return locationMsg;
  }



  public String getWsdRelDir() {
    if(wsdRelDir == null) {
      wsdRelDir = mappings.getProperty(WebServicesConstants.WSD_NAME);
    }
    return wsdRelDir;
  }


  public String getWsdPath(String wsdRelPath) {
    String wsdPath = wsdRelPath;

    String wsdRelDir = getWsdRelDir();
    if(wsdRelDir != null && !wsdRelDir.equals("")) {
      wsdPath = new StringBuffer(wsdRelDir).append('/').append(wsdRelPath).toString();
    }
    return wsdPath;
  }

  /**
   * Same steps as getViInputStream, except that the wsd entry and location are passed to setters
   * instead of being added.
   */
  public InputStream getWsdInputStream(String wsdRelPath) throws IOException {
    String wsdEntryPath = getWsdPath(wsdRelPath);

    ((JarExtractor)getJarUtil()).extractFile(getModuleArchiveJarFile(), wsdEntryPath, this.workingDir);

    this.wsDeploymentInfo.setWsdRefEntry(wsdEntryPath);
    this.wsDeploymentInfo.setWsdRef(new StringBuffer().append(this.workingDir).append('/').append(wsdEntryPath).toString());

    return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(wsdEntryPath));
  }

  public String getWsdLocationMsg(String wsdRelPath) {
    String locationMsg = "type: zip entry, ";

    locationMsg = new StringBuffer(locationMsg).
      append("zip file location: ").
      append(getBaseLocationMsg()).
      append(", ").toString();

    locationMsg = new StringBuffer(locationMsg).
      append("entry: ").
      append(getWsdPath(wsdRelPath)).
      append(" ").toString();

    return locationMsg;
  }

  public String getDocRelDir() {
    if(docRelDir == null) {
      docRelDir = mappings.getProperty("doc");
    }
    return docRelDir;
  }



  /**
   * Tries each template in order and returns the first one whose resolved doc path exists in the
   * archive; the template itself is returned, not the resolved path. Returns null for a null or
   * empty array, or when no entry matches.
   */
  public String findDocRelPath(String[] docRelPathTemplates) throws IOException {
    if(docRelPathTemplates == null) {
      return null;
    }
    for(int i = 0; i < docRelPathTemplates.length; i++) {
      String docRelPathTemplate = docRelPathTemplates[i];
      String docEntryPath = getDocPath(docRelPathTemplate);
      if(getModuleArchiveJarFile().getEntry(docEntryPath) != null) {
        return docRelPathTemplate;
      }
    }
    return null;
  }

  public String getDocPath(String docRelPath) {
    String docPath = docRelPath;

    String docRelDir = getDocRelDir();
    if(docRelDir != null && !docRelDir.equals("")) {
      docPath = new StringBuffer(docRelDir).append('/').append(docRelPath).toString();
    }
    return docPath;
  }

  public String getDocLocationMsg(String docRelPath) {
    String locationMsg = "type: zip entry, ";

    locationMsg = new StringBuffer(locationMsg).
      append("zip file location: ").
      append(getBaseLocationMsg()).
      append(", ").toString();

    locationMsg = new StringBuffer(locationMsg).
      append("entry: ").
      append(getDocPath(docRelPath)).
      append(" ").toString();

    return locationMsg;
  }

  /**
   * Extracts the entry, records the doc entry and its extracted location, then streams from the
   * archive, as the vi and wsd methods do.
   */
  public InputStream getDocInputStream(String docRelPath) throws IOException {
    String docEntryPath = getDocPath(docRelPath);

    ((JarExtractor)getJarUtil()).extractFile(getModuleArchiveJarFile(), docEntryPath, this.workingDir);

    this.wsDeploymentInfo.setWsDocEntry(docEntryPath);
    this.wsDeploymentInfo.setWsDocPath(new StringBuffer().append(this.workingDir).append('/').append(docEntryPath).toString());

    return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(docEntryPath));
  }

  public String getOutSideInRelDir() {
    if(outsideInRelDir == null) {
      outsideInRelDir = mappings.getProperty(WebServicesConstants.OUTSIDE_IN_NAME);
    }
    return outsideInRelDir;
  }

  public String getOutsideInWsdlPath(String wsdlRelPath) {
    String wsdlPath = wsdlRelPath;
    String outsideInRelDir = getOutSideInRelDir();
    if(outsideInRelDir != null && !outsideInRelDir.equals("")) {
      wsdlPath = new StringBuffer(outsideInRelDir).append('/').append(wsdlRelPath).toString();
    }
    return wsdlPath;
  }

  /**
   * Unlike the other kinds, the WSDL is extracted under workingDir/wsdl and only that extracted
   * path is recorded, not the entry name; for example, workingDir "w" and entry "x.wsdl" record
   * "w/wsdl/x.wsdl".
   */
  public InputStream getOutsideInWsdlInputStream(String wsdlRelPath) throws IOException {
    String wsdlWorkingDir = new StringBuffer().append(this.workingDir).append('/').append("wsdl").toString();
    String wsdlEntryPath = getOutsideInWsdlPath(wsdlRelPath);

    ((JarExtractor)getJarUtil()).extractFile(getModuleArchiveJarFile(), wsdlEntryPath, wsdlWorkingDir);

    this.wsDeploymentInfo.setWsdlRefPath(new StringBuffer(wsdlWorkingDir).append('/').append(wsdlEntryPath).toString());

    return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(wsdlEntryPath));
  }

  public String getOutsideInWsdlLocationMsg(String wsdlrelPath) {
    String locationMsg = "type: zip entry, ";

    locationMsg = new StringBuffer(locationMsg).
      append("zip file location: ").
      append(getBaseLocationMsg()).
      append(", ").toString();

    locationMsg = new StringBuffer(locationMsg).
      append("entry: ").
      append(getOutsideInWsdlPath(wsdlrelPath)).
      append(" ").toString();

    return locationMsg;
  }

  /**
   * Resolves against the same out_in directory as the outside-in WSDL.
   */
  public String getOutsideInJavaToQNameMapppingPath(String javaToQNameMappingRelPath) {
    String javaToQNameMappingPath = javaToQNameMappingRelPath;

    String outsideInRelDir = this.getOutSideInRelDir();
    if(outsideInRelDir != null && !outsideInRelDir.equals("")) {
      javaToQNameMappingPath =
        new StringBuffer(outsideInRelDir).append('/').append(javaToQNameMappingRelPath).toString();
    }
    return javaToQNameMappingPath;
  }

  /**
   * Extracted directly under workingDir rather than its wsdl subdirectory, and only the extracted
   * location is recorded.
   */
  public InputStream getOutsideInJavaToQNameMappingStream(String javaToQNameMappingRelPath) throws IOException {
    String javaToQNameMappingEntryPath = getOutsideInJavaToQNameMapppingPath(javaToQNameMappingRelPath);

    ((JarExtractor)getJarUtil()).extractFile(getModuleArchiveJarFile(), javaToQNameMappingEntryPath, this.workingDir);

    this.wsDeploymentInfo.setJavaQNameMappingRefPath(new StringBuffer().append(this.workingDir).append('/').append(javaToQNameMappingEntryPath).toString());

    return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(javaToQNameMappingEntryPath));
  }

  public String getOutsideInJavaToQNameMappingLocationMsg(String javaToQNameMappingRelPath) {
    String locationMsg = "type: zip entry, ";

    locationMsg = new StringBuffer(locationMsg).
      append("zip file location: ").
      append(getBaseLocationMsg()).
      append(", ").toString();

    locationMsg = new StringBuffer(locationMsg).
      append("entry: ").
      append(getOutsideInJavaToQNameMapppingPath(javaToQNameMappingRelPath)).
      append(" ").toString();

    return locationMsg;
  }


  /**
   * Describes the whole archive rather than one entry.
   */
  public String getLocationMsg() {
    String locationMsg = "type: jar file, ";

    locationMsg = new StringBuffer(locationMsg).
      append("location: ").
      append(getBaseLocationMsg()).
      append(" ").toString();

    return locationMsg;
  }

  /**
   * Calling it again, or before any read, does nothing because the field is then null.
   */
  public void close() throws IOException {
    if(this.moduleArchiveJarFile != null) {
      this.moduleArchiveJarFile.close();
      this.moduleArchiveJarFile = null;
    }
  }

  /**
   * Created on the first extraction and reused for later ones.
   */
  private JarUtil getJarUtil() {
    if(jarUtil == null) {
      jarUtil = new JarUtil();
    }
    return jarUtil;
  }

  /**
   * Extracts the entry path exactly as given, without applying any mapping directory, and records
   * nothing in the deployment info.
   */
  public void extractEntry(String parentDir, String entryPath) throws IOException {
    ((JarExtractor)getJarUtil()).extractFile(getModuleArchiveJarFile(), entryPath, parentDir);
  }

  private JarFile getModuleArchiveJarFile() throws IOException {
    if(moduleArchiveJarFile == null) {
      moduleArchiveJarFile = new JarFile(moduleArchive);
    }
    return moduleArchiveJarFile;
  }

  /**
   * Checks each candidate directory from WSBaseConstants.META_INF in array order and returns the
   * first whose <dir>/ws-deployment-descriptor.xml entry exists, or null when none does; opening
   * the archive here is a side effect.
   */
  private String getMetaInfValue() throws IOException {
    JarFile moduleJarFile = getModuleArchiveJarFile();
    for(int i = 0; i < WSBaseConstants.META_INF.length; i++) {
      String metaInfValue = WSBaseConstants.META_INF[i];
      String metaInfPath = new StringBuffer(metaInfValue).
        append('/').
        append(getWSDeploymentDescriptorFileName()).toString();
      if(moduleJarFile.getEntry(metaInfPath) != null) {
        return metaInfValue;
      }
    }
    return null;
  }


  /**
   * Only the descriptors key gets a directory; vi, wsd, doc and out_in are set to empty strings,
   * so their paths resolve from the archive root.
   */
  private Properties initMappings(String baseRelDir) {
    Properties mappings = new Properties();
    mappings.setProperty("descriptors", baseRelDir);
    mappings.setProperty(WebServicesConstants.VI_NAME, "");
    mappings.setProperty(WebServicesConstants.WSD_NAME, "");
    mappings.setProperty("doc", "");
    mappings.setProperty(WebServicesConstants.OUTSIDE_IN_NAME, "");

    return mappings;
  }

}
