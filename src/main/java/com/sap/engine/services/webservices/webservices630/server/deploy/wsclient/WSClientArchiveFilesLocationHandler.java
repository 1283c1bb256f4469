/*
 * Resolves and opens the files a web service client deployment reads from one module jar: the
 * clients deployment descriptor, log ports, WSDL, URI mapping and package mapping files. The
 * constructor picks the meta-inf directory once by probing the jar. Each path method prefixes its
 * relative name with that directory and a slash. Stream methods look the resulting entry up in one
 * lazily opened JarFile that they all share, and the location-message methods build readable
 * strings naming the jar and the entry. The constructor already opens the jar, so callers should
 * call close() when done.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WebServicesConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class WSClientArchiveFilesLocationHandler implements WSClientFilesLocationHandler {

  /**
   * The module jar on disk; its absolute path appears in every location message.
   */
  private File moduleArchive = null; //jar

  /**
   * Opened on first use by getModuleJarArchive and cleared by close, so it is null before the
   * first lookup and again after closing.
   */
  private JarFile moduleJarArchive = null; //jar

  /**
   * Meta-inf directory chosen at construction and not changed afterwards; every derived entry path
   * starts with it.
   */
  private String metaInfValue = null;


  /**
   * The archive must be stored before getMetaInfValue runs, because that probe opens the jar
   * through getModuleJarArchive; a subclass override of getMetaInfValue is also called from here,
   * before the subclass constructor body runs.
   */
  public WSClientArchiveFilesLocationHandler(File moduleArchive) throws IOException {
    this.moduleArchive = moduleArchive;
    metaInfValue = getMetaInfValue();
  }

  /**
   * Opens the jar only once and reuses it, so every stream handed out comes from the same JarFile;
   * after close() the next call opens a fresh one.
   */
  protected JarFile getModuleJarArchive() throws IOException {
    if (moduleJarArchive == null) {
      moduleJarArchive = new JarFile(moduleArchive);
    }
    return moduleJarArchive;
  }

  public File getModuleArchive() {
    return moduleArchive;
  }

  public String getMetaInfDir(){
    return metaInfValue;
  }

  /**
   * With meta-inf dir D, the path is D, a slash, and the file name supplied by
   * WSClientDirsHandler.
   */
  public String getWSClientsDeploymentDescriptorPath() {
    return getMetaInfDir() + '/'
          + WSClientDirsHandler.getWSClientsDeploymentDescriptorFileName();
  }

  public InputStream getWSClientsDeploymentDescriptorInputStream() throws IOException {
    ZipEntry zipEntry = getModuleJarArchive().getEntry(getWSClientsDeploymentDescriptorPath());
    return getModuleJarArchive().getInputStream(zipEntry);
  }

  /**
   * True only when the jar holds an entry at exactly that path; no stream is opened.
   */
  public boolean existsWSClientsDeploymentDescriptor() throws IOException {
    return (getModuleJarArchive().getEntry(getWSClientsDeploymentDescriptorPath()) != null);
  }

  public String getWSClientsDeploymentDescriptorLocationMsg() {
    String locationMsg = "type: zip entry, ";
    locationMsg += getLocationMsg() + ", ";
    locationMsg += "entry: " + getWSClientsDeploymentDescriptorPath() + " ";
    return locationMsg;
  }


  public String getLogPortsPath(String logPortsRelPath) {
    return getMetaInfDir() + '/' + logPortsRelPath;
  }

  public InputStream getLogPortsInputStream(String logPortsRelPath) throws IOException {
    ZipEntry zipEntry = getModuleJarArchive().getEntry(getLogPortsPath(logPortsRelPath));
    return getModuleJarArchive().getInputStream(zipEntry);
  }

  /**
   * Example: relative path "ports.xml", meta-inf dir D and jar /apps/m.jar give "type: zip entry,
   * type: jar file, location: /apps/m.jar , entry: D/ports.xml "; the space before the comma is
   * the trailing space of getLocationMsg.
   */
  public String getLogPortsLocationMsg(String logPortsRelPath) {
    String locationMsg = "type: zip entry, ";
    locationMsg += getLocationMsg() + ", ";
    locationMsg += "entry: " + getLogPortsPath(logPortsRelPath) + " ";
    return locationMsg;
  }


  /**
   * Null input gives an empty array; otherwise the result keeps the input length and order, e.g.
   * {"a.wsdl", "x/b.wsdl"} with dir D becomes {"D/a.wsdl", "D/x/b.wsdl"}.
   */
  public String[] getWsdlPaths(String[] wsdlRelPaths) {
    if (wsdlRelPaths==null) {
      return new String[0];
    }
    String metaInfDir = getMetaInfDir();
    String[] wsdlEntryPaths = new String[wsdlRelPaths.length];
    for (int i = 0; i < wsdlRelPaths.length; i++)
    {
      wsdlEntryPaths[i] = metaInfDir + '/' + wsdlRelPaths[i];
    }
    return wsdlEntryPaths;
  }


  public InputStream[] getWsdlInputStream(String wsdlRelPaths) throws IOException {
    return new InputStream[0];
  }

  /**
   * Opens one stream per WSDL entry, in the order of the relative paths; the streams come from the
   * shared JarFile, so they must be read before close() is called on this handler.
   */
  public InputStream[] getWsdlInputStream(String[] wsdlRelPaths)
    throws IOException {

    String[] wsdlPaths = getWsdlPaths(wsdlRelPaths);
    if (wsdlPaths == null) {
      return new InputStream[0];
    }

    InputStream[] wsdlInputStreams = new InputStream[wsdlPaths.length];
    for (int i = 0; i < wsdlPaths.length; i++) {
      ZipEntry zipEntry = getModuleJarArchive().getEntry(wsdlPaths[i]);
      wsdlInputStreams[i] = getModuleJarArchive().getInputStream(zipEntry);
    }

    return wsdlInputStreams;
  }

  public String[] getWsdlLocationMsg(String[] wsdlRelPaths) {
    String[] wsdlPaths = getWsdlPaths(wsdlRelPaths);
    if (wsdlPaths == null) {
      return new String[0];
    }

    String[] wsdlLocationMsgs = new String[wsdlPaths.length];
    for (int i = 0; i < wsdlPaths.length; i++) {
      String locationMsg = "type: zip entry, ";
      locationMsg += getLocationMsg() + ", ";
      locationMsg += "entry: " + wsdlPaths[i] + " ";
      wsdlLocationMsgs[i] = locationMsg;
    }

    return wsdlLocationMsgs;
  }


  /**
   * Same prefixing rule as getWsdlPaths: null gives an empty array, and each element becomes the
   * meta-inf dir, a slash and the relative path.
   */
  public String[] getUriMappingPaths(String[] uriMappingsRelPaths) {
    if (uriMappingsRelPaths==null) {
      return new String[0];
    }
    String metaInfDir = getMetaInfDir();
    String[] uriMappingsEntryPaths = new String[uriMappingsRelPaths.length];
    for (int i = 0; i < uriMappingsEntryPaths.length; i++)
    {
      uriMappingsEntryPaths[i] = metaInfDir + '/' + uriMappingsRelPaths[i];
    }
    return uriMappingsEntryPaths;
  }

  /**
   * Element i of the returned array reads the entry built from element i of the input.
   */
  public InputStream[] getUriMappingInputStream(String[] uriMappingRelPaths) throws IOException {

    String[] uriMappingPaths = getUriMappingPaths(uriMappingRelPaths);
    if (uriMappingPaths == null) {
      return new InputStream[0];
    }

    InputStream[] uriMappingInputStreams = new InputStream[uriMappingPaths.length];
    for (int i = 0; i < uriMappingPaths.length; i++) {
      ZipEntry zipEntry = getModuleJarArchive().getEntry(uriMappingPaths[i]);
      uriMappingInputStreams[i] = getModuleJarArchive().getInputStream(zipEntry);
    }

    return uriMappingInputStreams;
  }

  public String[] getUriMappingLocationMsg(String[] uriMappingRelPaths) {
    // getWsdlPaths prefixes exactly as getUriMappingPaths does, so the entries named here match
    // those opened by getUriMappingInputStream.
    String[] uriMappingPaths = getWsdlPaths(uriMappingRelPaths);
    if (uriMappingPaths == null) {
      return new String[0];
    }

    String[] uriMappingLocationMsgs = new String[uriMappingPaths.length];
    for (int i = 0; i < uriMappingPaths.length; i++) {
      String locationMsg = "type: zip entry, ";
      locationMsg += getLocationMsg() + ", ";
      locationMsg += "entry: " + uriMappingPaths[i] + " ";
      uriMappingLocationMsgs[i] = locationMsg;
    }

    return uriMappingLocationMsgs;
  }

  public String getPackageMappingPath(String packageMappingRelPath) {
    return getMetaInfDir() + '/' + packageMappingRelPath;
  }


  public InputStream getPackageMappingInputStream(String packageMappingRelPath)
    throws IOException {

    ZipEntry zipEntry = getModuleJarArchive().getEntry(getPackageMappingPath(packageMappingRelPath));
    return getModuleJarArchive().getInputStream(zipEntry);
  }

  public String getPackageMappingLocationMsg(String packageMappingRelPath) {
    String locationMsg = "type: zip entry, ";
    locationMsg += getLocationMsg() + ", ";
    locationMsg += "entry: " + getPackageMappingPath(packageMappingRelPath) + " ";
    return locationMsg;
  }


  /**
   * Names only the jar, not an entry; the entry messages embed this string, which ends with a
   * space.
   */
  public String getLocationMsg() {

    String locationMsg = "type: jar file, ";
    locationMsg += "location: " + moduleArchive.getAbsolutePath() + " ";

    return locationMsg;
  }

  /**
   * Unlike the other stream methods, this uses the entry name as given, without the meta-inf
   * prefix.
   */
  public InputStream getInputStream(String entryName)
    throws IOException {

    return getModuleJarArchive().getInputStream(getModuleJarArchive().getEntry(entryName));
  }

  /**
   * Tries each candidate in WebServicesConstants.META_INF in order and returns the first one that
   * directly holds "ws-clients-deployment-descriptor.xml"; returns null when none does.
   */
  protected String getMetaInfValue() throws IOException {
    String metaInfValue;
    for (int i = 0; i < WebServicesConstants.META_INF.length; i++) {
      metaInfValue = WebServicesConstants.META_INF[i];
      if (getModuleJarArchive().getEntry(metaInfValue + '/' + "ws-clients-deployment-descriptor.xml") != null) {
        return metaInfValue;
      }
    }
    return null;
  }

  /**
   * Closing the JarFile also closes every stream obtained from it; setting the field to null turns
   * a second close into a no-op and lets a later lookup reopen the jar.
   */
  public void close() throws IOException {
    if (moduleJarArchive != null) {
      moduleJarArchive.close();
      moduleJarArchive = null;
    }
  }


}
