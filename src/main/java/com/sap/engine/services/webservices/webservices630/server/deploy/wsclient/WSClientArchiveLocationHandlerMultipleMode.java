/*
 * Variant of the archive handler for modules that ship several numbered clients descriptors in a
 * descriptors directory instead of one descriptor file. Its getMetaInfValue override runs from the
 * inherited constructor and returns the chosen meta-inf candidate with "/ws-clients-descriptors"
 * appended. getMetaInfDir, and with it every inherited WSDL, mapping and log ports path, therefore
 * resolves inside that directory. The multiple-mode methods list the descriptor entries by name
 * prefix, then open streams or build messages for them in the same order.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.services.webservices.webservices630.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.jar.JarUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WebServicesConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

public class WSClientArchiveLocationHandlerMultipleMode extends WSClientArchiveFilesLocationHandler {


  public WSClientArchiveLocationHandlerMultipleMode(File moduleArchive) throws IOException {
    super(moduleArchive);
  }

  /**
   * Same value as getMetaInfDir, which in this class already ends in "/ws-clients-descriptors".
   */
  public String getWSClientsDescriptorsDir() {
    return getMetaInfDir();
  }


  /**
   * Lists every archive entry whose name starts with "<dir>/" plus the descriptor file name
   * without its extension, which matches the numbered files. The dir need not have an entry of its
   * own in the jar.
   */
  public String[] getWSClientsDeploymentDescriptorPathsMultipleMode() throws IOException {
    String wsClientsDDescriptorsDirEntryPath = getWSClientsDescriptorsDir();
    String wsClientsDDescriptorPathPrefix = wsClientsDDescriptorsDirEntryPath + '/'
    + IOUtil.getFileNameWithoutExt(WSClientDirsHandler.getWSClientsDeploymentDescriptorFileName());

    return JarUtil.getEntryNames(wsClientsDDescriptorPathPrefix, getModuleJarArchive());
  }


  /**
   * Streams come from the shared JarFile in the order of the listed paths, so stream i matches
   * message i of getWSClientsDeploymentDescriptorLocationMsgMultipleMode.
   */
  public InputStream[] getWSClientsDeploymentDescriptorInputStreamMultipleMode() throws IOException {
    String[] wsClientsDDescriptorPathsMultipleMode = getWSClientsDeploymentDescriptorPathsMultipleMode();
    if (wsClientsDDescriptorPathsMultipleMode == null) {
      return new InputStream[0];
    }

    InputStream[] wsClientsDDescriptorInputStreams = new InputStream[wsClientsDDescriptorPathsMultipleMode.length];
    for (int i = 0; i < wsClientsDDescriptorPathsMultipleMode.length; i++) {
      ZipEntry zipEntry = getModuleJarArchive().getEntry(wsClientsDDescriptorPathsMultipleMode[i]);
      wsClientsDDescriptorInputStreams[i] = getModuleJarArchive().getInputStream(zipEntry);
    }

    return wsClientsDDescriptorInputStreams;
  }

  /**
   * Checks that the directory entry exists or, when the jar has none, that a numbered descriptor
   * is inside it.
   */
  public boolean existsWSClientsDeploymentDescriptorMultipleMode() throws IOException {
    ZipEntry zipEntry = getModuleJarArchive().getEntry(getWSClientsDescriptorsDir());
    return (zipEntry != null) || getWSClientsDeploymentDescriptorPathsMultipleMode().length != 0;
  }


  /**
   * Each message follows the single-descriptor format: the zip-entry type, the jar message, then
   * the entry name.
   */
  public String[] getWSClientsDeploymentDescriptorLocationMsgMultipleMode() throws IOException {
    String[] wsClientsDDescriptorPathsMultipleMode = getWSClientsDeploymentDescriptorPathsMultipleMode();
    if (wsClientsDDescriptorPathsMultipleMode == null) {
      return new String[0];
    }

    String[] wsClientsDDescriptorLocationMsgsMultipleMode = new String[wsClientsDDescriptorPathsMultipleMode.length];
    for (int i = 0; i < wsClientsDDescriptorPathsMultipleMode.length; i++) {
      String locationMsg = "type: zip entry, ";
      locationMsg += getLocationMsg() + ", ";
      locationMsg += "entry: " + wsClientsDDescriptorPathsMultipleMode[i] + " ";
      wsClientsDDescriptorLocationMsgsMultipleMode[i] = locationMsg;
    }

    return wsClientsDDescriptorLocationMsgsMultipleMode;
  }


  // When no candidate matches, the last META-INF candidate is used.
  @Override
  protected String getMetaInfValue() throws IOException {
    // Starting from null means the result is null only when META_INF has no candidates. A
    // candidate matches if it has the descriptors directory entry or, for jars without directory
    // entries, the first numbered descriptor inside it.
    String metaInfValue = null;
    for (int i = 0; i < WebServicesConstants.META_INF.length; i++) {
      metaInfValue = WebServicesConstants.META_INF[i];
      if ((getModuleJarArchive().getEntry(metaInfValue + '/' + "ws-clients-descriptors") != null)
          || (getModuleJarArchive().getEntry(metaInfValue + '/' + "ws-clients-descriptors" + '/'
          + "ws-clients-deployment-descriptor_1.xml") != null)) {
        break;
      }
    }
    // Because the directory is appended here, callers never add the descriptors directory
    // themselves.
    if (metaInfValue != null) {
      metaInfValue = metaInfValue + "/ws-clients-descriptors";
    }
    return metaInfValue;
  }

}
