/*
 * Reads the WS-client deployment files of a module from inside its jar archive instead of from a
 * directory. The constructor opens the jar and picks the META-INF directory as the first candidate
 * from WebServicesConstants.META_INF that holds "ws-clients-deployment-descriptor.xml". All later
 * paths are built as that directory plus "/" plus a relative path. Streams come from one shared
 * JarFile, which stays open until close() is called. Each stream method has a matching path method
 * and a matching message method that describes the entry and the jar for logs.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WebServicesConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class WSClientArchiveFilesLocationHandler implements WSClientFilesLocationHandler {
  private File moduleArchive = null;
  /**
   * Created on first use by getModuleJarArchive and shared by every read; close() sets it back to
   * null, so a later read opens the archive again.
   */
  private JarFile moduleJarArchive = null;
  /**
   * Fixed once in the constructor; if no candidate held the descriptor it is null, and string
   * concatenation then makes every built path start with "null/".
   */
  private String metaInfValue = null;

  /**
   * The jar is already open when the constructor returns, because getMetaInfValue probes its
   * entries; an IOException from opening it reaches the caller, and the caller must call close()
   * afterwards.
   */
  public WSClientArchiveFilesLocationHandler(File moduleArchive) throws IOException {
    this.moduleArchive = moduleArchive;
    metaInfValue = getMetaInfValue();
  }

  protected JarFile getModuleJarArchive() throws IOException {
    if (moduleJarArchive == null) {
      moduleJarArchive = new JarFile(moduleArchive);
    }
    return moduleJarArchive;
  }

  public File getModuleArchive() {
    return moduleArchive;
  }

  public String getMetaInfDir() {
    return metaInfValue;
  }

  public String getWSClientsDeploymentDescriptorPath() {
    return getMetaInfDir() + '/' + WSClientDirsHandler.getWSClientsDeploymentDescriptorFileName();
  }

  public InputStream getWSClientsDeploymentDescriptorInputStream() throws IOException {
    // Uses the same entry path as existsWSClientsDeploymentDescriptor, so callers can check that
    // the entry exists before opening it.
    ZipEntry zipEntry = getModuleJarArchive().getEntry(getWSClientsDeploymentDescriptorPath());
    return getModuleJarArchive().getInputStream(zipEntry);
  }

  public boolean existsWSClientsDeploymentDescriptor() throws IOException {
    return (getModuleJarArchive().getEntry(getWSClientsDeploymentDescriptorPath()) != null);
  }

  /**
   * Example: for a jar at /d/app.jar and a META-INF directory M, the result is "type: zip entry,
   * type: jar file, location: /d/app.jar , entry: M/<descriptor name> ".
   */
  public String getWSClientsDeploymentDescriptorLocationMsg() {
    String locationMsg = "type: zip entry, ";

    locationMsg = locationMsg + getLocationMsg() + ", ";
    locationMsg = locationMsg + "entry: " + getWSClientsDeploymentDescriptorPath() + " ";

    return locationMsg;
  }

  public String getLogPortsPath(String logPortsRelPath) {
    return getMetaInfDir() + '/' + logPortsRelPath;
  }

  public InputStream getLogPortsInputStream(String logPortsRelPath) throws IOException {
    ZipEntry zipEntry = getModuleJarArchive().getEntry(getLogPortsPath(logPortsRelPath));
    return getModuleJarArchive().getInputStream(zipEntry);
  }

  public String getLogPortsLocationMsg(String logPortsRelPath) {
    String locationMsg = "type: zip entry, ";

    locationMsg = locationMsg + getLocationMsg() + ", ";
    locationMsg = locationMsg + "entry: " + getLogPortsPath(logPortsRelPath) + " ";

    return locationMsg;
  }

  /**
   * A null array gives an empty array; otherwise each relative path p becomes M + "/" + p in the
   * same order, so {"a.wsdl"} becomes {"M/a.wsdl"}.
   */
  public String[] getWsdlPaths(String[] wsdlRelPaths) {
    if (wsdlRelPaths == null) {
      return (new String[0]);
    }

    String metaInfDir = getMetaInfDir();
    String[] wsdlEntryPaths = new String[wsdlRelPaths.length];

    for (int i = 0; i < wsdlRelPaths.length; i++) {
      wsdlEntryPaths[i] = metaInfDir + '/' + wsdlRelPaths[i];
    }

    return wsdlEntryPaths;
  }

  public InputStream[] getWsdlInputStream(String wsdlRelPaths) throws IOException {
    return (new InputStream[0]);
  }

  /**
   * Opens one stream per path, in input order, from the shared JarFile; the caller owns the
   * returned streams and must close them before close() releases the jar.
   */
  public InputStream[] getWsdlInputStream(String[] wsdlRelPaths) throws IOException {
    String[] wsdlPaths = getWsdlPaths(wsdlRelPaths);

    if (wsdlPaths == null) {
      return (new InputStream[0]);
    }

    InputStream[] wsdlInputStreams = new InputStream[wsdlPaths.length];
    ZipEntry zipEntry = null;

    for (int i = 0; i < wsdlPaths.length; i++) {
      zipEntry = getModuleJarArchive().getEntry(wsdlPaths[i]);

      wsdlInputStreams[i] = getModuleJarArchive().getInputStream(zipEntry);
    }

    return wsdlInputStreams;
  }

  /**
   * Builds one message per WSDL path, in the same format as
   * getWSClientsDeploymentDescriptorLocationMsg.
   */
  public String[] getWsdlLocationMsg(String[] wsdlRelPaths) {
    String[] wsdlPaths = getWsdlPaths(wsdlRelPaths);

    if (wsdlPaths == null) {
      return (new String[0]);
    }

    String[] wsdlLocationMsgs = new String[wsdlPaths.length];

    for (int i = 0; i < wsdlPaths.length; i++) {
      String locationMsg = "type: zip entry, ";

      locationMsg = locationMsg + getLocationMsg() + ", ";
      locationMsg = locationMsg + "entry: " + wsdlPaths[i] + " ";

      wsdlLocationMsgs[i] = locationMsg;
    }

    return wsdlLocationMsgs;
  }

  public String[] getUriMappingPaths(String[] uriMappingsRelPaths) {
    if (uriMappingsRelPaths == null) {
      return (new String[0]);
    }

    String metaInfDir = getMetaInfDir();

    String[] uriMappingsEntryPaths = new String[uriMappingsRelPaths.length];

    for (int i = 0; i < uriMappingsEntryPaths.length; i++) {
      uriMappingsEntryPaths[i] = metaInfDir + '/' + uriMappingsRelPaths[i];
    }

    return uriMappingsEntryPaths;
  }

  public InputStream[] getUriMappingInputStream(String[] uriMappingRelPaths) throws IOException {
    String[] uriMappingPaths = getUriMappingPaths(uriMappingRelPaths);

    if (uriMappingPaths == null) {
      return (new InputStream[0]);
    }

    InputStream[] uriMappingInputStreams = new InputStream[uriMappingPaths.length];
    ZipEntry zipEntry = null;

    for (int i = 0; i < uriMappingPaths.length; i++) {
      zipEntry = getModuleJarArchive().getEntry(uriMappingPaths[i]);

      uriMappingInputStreams[i] = getModuleJarArchive().getInputStream(zipEntry);
    }

    return uriMappingInputStreams;
  }

  public String[] getUriMappingLocationMsg(String[] uriMappingRelPaths) {
    // getWsdlPaths adds the same prefix that getUriMappingPaths adds, so these messages name the
    // same entries that getUriMappingInputStream opens.
    String[] uriMappingPaths = getWsdlPaths(uriMappingRelPaths);

    if (uriMappingPaths == null) {
      return (new String[0]);
    }

    String[] uriMappingLocationMsgs = new String[uriMappingPaths.length];

    for (int i = 0; i < uriMappingPaths.length; i++) {
      String locationMsg = "type: zip entry, ";

      locationMsg = locationMsg + getLocationMsg() + ", ";
      locationMsg = locationMsg + "entry: " + uriMappingPaths[i] + " ";

      uriMappingLocationMsgs[i] = locationMsg;
    }

    return uriMappingLocationMsgs;
  }

  public String getPackageMappingPath(String packageMappingRelPath) {
    return getMetaInfDir() + '/' + packageMappingRelPath;
  }

  public InputStream getPackageMappingInputStream(String packageMappingRelPath) throws IOException {
    ZipEntry zipEntry = getModuleJarArchive().getEntry(getPackageMappingPath(packageMappingRelPath));
    return getModuleJarArchive().getInputStream(zipEntry);
  }

  public String getPackageMappingLocationMsg(String packageMappingRelPath) {
    String locationMsg = "type: zip entry, ";

    locationMsg = locationMsg + getLocationMsg() + ", ";
    locationMsg = locationMsg + "entry: " + getPackageMappingPath(packageMappingRelPath) + " ";

    return locationMsg;
  }

  /**
   * Example: a module at /d/app.jar yields "type: jar file, location: /d/app.jar "; the
   * entry-level messages embed this text.
   */
  public String getLocationMsg() {
    String locationMsg = "type: jar file, ";

    locationMsg = locationMsg + "location: " + moduleArchive.getAbsolutePath() + " ";

    return locationMsg;
  }

  /**
   * Takes a full entry name as given and adds no META-INF prefix, unlike the other stream methods.
   */
  public InputStream getInputStream(String entryName) throws IOException {
    return getModuleJarArchive().getInputStream(getModuleJarArchive().getEntry(entryName));
  }

  /**
   * Tries the candidates in array order and returns the first that contains the descriptor, so the
   * earlier candidate wins when several match.
   */
  protected String getMetaInfValue() throws IOException {
    String metaInfEntryCandidate;

    for (int i = 0; i < WebServicesConstants.META_INF.length; i++) {
      metaInfEntryCandidate = WebServicesConstants.META_INF[i];

      if (getModuleJarArchive().getEntry(metaInfEntryCandidate + '/' + "ws-clients-deployment-descriptor.xml") != null) {
        return metaInfEntryCandidate;
      }
    }

    return null;
  }

  /**
   * Can be called more than once; the null check skips a second close, and resetting the field
   * lets later reads reopen the jar.
   */
  public void close() throws IOException {
    if (moduleJarArchive != null) {
      moduleJarArchive.close();
      moduleJarArchive = null;
    }
  }
}
