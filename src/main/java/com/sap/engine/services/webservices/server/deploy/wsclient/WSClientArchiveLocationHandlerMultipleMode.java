/*
 * Reads ws-client descriptors from a module archive whose descriptors sit in a
 * ws-clients-descriptors folder as several files. The parent constructor calls the overridden
 * getMetaInfValue, so getMetaInfDir and the inherited path helpers resolve inside that folder. The
 * stream and message methods both start from the list of matching paths and share the parent's
 * lazily opened jar.
 */
package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.services.webservices.server.deploy.common.WSBaseConstants;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.util.jar.JarUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * Implementation of WSClientFilesLocationHandler for jar archive (EAR/WAR/JAR).
 * Multiple mode : META-INF /ws-clients-descriptors/ws-clients-deployment-descriptor-*
 *
 */
public class WSClientArchiveLocationHandlerMultipleMode extends WSClientArchiveFilesLocationHandler {


  /**
   * The parent constructor runs the override of getMetaInfValue before this body, so that override
   * must not depend on subclass fields.
   */
  public WSClientArchiveLocationHandlerMultipleMode(File moduleArchive)
    throws IOException {
    super(moduleArchive);
  }


  /**
   * Returns ws-clients-descriptors dir entry.
   *
   * @return
   */
  public String getWSClientsDescriptorsDir() {
    // Equal to getMetaInfDir, because the stored value already ends with the
    // ws-clients-descriptors segment.
    return getMetaInfDir();
  }


  /**
   * Returns pathes of ws-clients-deployment-descriptor-* files.
   *
   * @return
   */
  public String[] getWSClientsDeploymentDescriptorPathsMultipleMode()
    throws IOException {
    String wsClientsDDescriptorsDirEntryPath = getWSClientsDescriptorsDir();
    ZipEntry wsClientsDDescriptorDirEntry = getModuleJarArchive().getEntry(wsClientsDDescriptorsDirEntryPath);
    // If the folder has no directory entry, an empty array is returned and no entries are scanned.
    if (wsClientsDDescriptorDirEntry == null) {
      return new String[0];
    }
    // The prefix is the folder, a slash and the descriptor file name without its extension, so
    // suffixed descriptor names can match.
    String wsClientsDDescriptorPathPrefix = new StringBuffer()//ws-clients-deployment-descriptor
      .append(wsClientsDDescriptorsDirEntryPath).append('/')
      .append(IOUtil.getFileNameWithoutExt(WSClientDirsHandler.getWSClientsDeploymentDescriptorFileName()))
      .toString();
    return JarUtil.getEntryNames(wsClientsDDescriptorPathPrefix, getModuleJarArchive());
  }


  /**
   * Returns InputStreams of ws-clients-deployment-descriptor-* files.
   *
   * @return
   */
  public InputStream[] getWSClientsDeploymentDescriptorInputStreamMultipleMode()
    throws IOException {
    String[] wsClientsDDescriptorPathsMultipleMode = getWSClientsDeploymentDescriptorPathsMultipleMode();
    if (wsClientsDDescriptorPathsMultipleMode == null) {
      return new InputStream[0];
    }
    // Streams keep the order of the paths, so index i matches index i of the location messages.
    // All come from the shared JarFile, and closing the handler closes them.
    InputStream[] wsClientsDDescriptorInputStreams = new InputStream[wsClientsDDescriptorPathsMultipleMode.length];
    for (int i = 0; i < wsClientsDDescriptorPathsMultipleMode.length; i++) {
      ZipEntry zipEntry = getModuleJarArchive().getEntry(wsClientsDDescriptorPathsMultipleMode[i]);
      wsClientsDDescriptorInputStreams[i] = getModuleJarArchive().getInputStream(zipEntry);
    }
    return wsClientsDDescriptorInputStreams;
  }


  /**
   * Checks existing of ws-clients-descriptors dir.
   *
   * @return
   * @throws java.io.IOException
   */
  public boolean existsWSClientsDeploymentDescriptorMultipleMode()
    throws IOException {
    // Only the folder entry is checked, so the path list can still be empty when this returns
    // true.
    ZipEntry zipEntry = getModuleJarArchive().getEntry(getWSClientsDescriptorsDir());
    return zipEntry != null;
  }


  /**
   * Returns ws-clients-deployment-descriptors location messages.
   *
   * @return
   */
  public String[] getWSClientsDeploymentDescriptorLocationMsgMultipleMode()
    throws IOException {
    String[] wsClientsDDescriptorPathsMultipleMode = getWSClientsDeploymentDescriptorPathsMultipleMode();
    if (wsClientsDDescriptorPathsMultipleMode == null) {
      return new String[0];
    }
    String[] wsClientsDDescriptorLocationMsgsMultipleMode = new String[wsClientsDDescriptorPathsMultipleMode.length];
    for (int i = 0; i < wsClientsDDescriptorPathsMultipleMode.length; i++) {
      // Each message reads "type: zip entry, type: jar file, location: <absolute path> , entry:
      // <path> ".
      String locationMsg = "type: zip entry, ";
      locationMsg += getLocationMsg() + ", ";
      locationMsg += "entry: " + wsClientsDDescriptorPathsMultipleMode[i] + " ";
      wsClientsDDescriptorLocationMsgsMultipleMode[i] = locationMsg;
    }
    return wsClientsDDescriptorLocationMsgsMultipleMode;
  }


  /**
   * Detects and returns "META-INF" value.
   *
   * @return
   * @throws java.io.IOException
   */
  protected String getMetaInfValue()
    throws IOException {
    String metaInfValue = null;
    // The loop stops at the first candidate whose ws-clients-descriptors entry exists.
    for (int i = 0; i < WSBaseConstants.META_INF.length; i++) {
      metaInfValue = WSBaseConstants.META_INF[i];
      if (getModuleJarArchive().getEntry(
        new StringBuffer().append(metaInfValue).append('/').append("ws-clients-descriptors").toString()
      ) != null) {
        break;
      }
    }
    if (metaInfValue != null) {
      // The folder segment is appended, so every path built from the meta-inf value points inside
      // it.
      metaInfValue = new StringBuffer().append(metaInfValue).append("/ws-clients-descriptors").toString();
    }
    return metaInfValue;
  }


}
