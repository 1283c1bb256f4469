package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.services.webservices.server.deploy.common.WSBaseConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Implementation of WSClientFilesLocationHandler for jar archive (EAR/WAR/JAR).
 *
 */
public class WSClientArchiveFilesLocationHandler implements WSClientFilesLocationHandler {

  private File moduleArchive = null;
  private JarFile moduleJarArchive = null;
  private String metaInfValue = null;


  /**
   * The constructor already opens the archive, because getMetaInfValue reads entries through
   * getModuleJarArchive; the caller must call close to release it.
   */
  public WSClientArchiveFilesLocationHandler(File moduleArchive)
    throws IOException {
    this.moduleArchive = moduleArchive;
    // getMetaInfValue is overridable, so a subclass's version runs here before that subclass's own
    // fields are initialised.
    metaInfValue = getMetaInfValue();
  }


  /**
   * Opens the jar lazily on first use and reuses it until close; after close the next call opens
   * it again.
   */
  protected JarFile getModuleJarArchive()
    throws IOException {
    if (moduleJarArchive == null) {
      moduleJarArchive = new JarFile(moduleArchive);
    }
    return moduleJarArchive;
  }


  public File getModuleArchive() {
    return moduleArchive;
  }


  /**
   * Returns "META-INF" value.
   *
   * @return
   */
  public String getMetaInfDir() {
    return metaInfValue;
  }


  /**
   * Returns path to ws-clients-deployment-descriptor.xml.
   *
   * @return
   */
  public String getWSClientsDeploymentDescriptorPath() {
    // When no META-INF variant held the descriptor, metaInfValue is null and this yields "null/"
    // followed by the file name, an entry that does not exist.
    return new StringBuffer()
      .append(getMetaInfDir()).append('/').append(WSClientDirsHandler.getWSClientsDeploymentDescriptorFileName()).toString();
  }


  /**
   * Returns InputStream to ws-clients-deployment-descriptor.xml.
   *
   * @return
   * @throws java.io.IOException
   */
  public InputStream getWSClientsDeploymentDescriptorInputStream()
    throws IOException {
    // If the entry is absent, zipEntry is null and getInputStream fails with an exception rather
    // than returning null; check existsWSClientsDeploymentDescriptor first.
    ZipEntry zipEntry = getModuleJarArchive().getEntry(getWSClientsDeploymentDescriptorPath());
    return getModuleJarArchive().getInputStream(zipEntry);
  }


  /**
   * Checks existing of ws-clients deployment descriptor.
   *
   * @return
   * @throws java.io.IOException
   */
  public boolean existsWSClientsDeploymentDescriptor()
    throws IOException {
    // This is the same lookup the stream getter uses, so a true result means that getter will find
    // the entry.
    return getModuleJarArchive().getEntry(getWSClientsDeploymentDescriptorPath()) != null;
  }


  /**
   * Returns ws-clients-deployment-descriptor.xml location message.
   *
   * @return
   */
  public String getWSClientsDeploymentDescriptorLocationMsg() {
    // Produces, for example, "type: zip entry, type: jar file, location: /a/b.ear , entry:
    // META-INF/x.xml " with a trailing space.
    String locationMsg = "type: zip entry, ";
    locationMsg += getLocationMsg() + ", ";
    locationMsg += "entry: " + getWSClientsDeploymentDescriptorPath() + " ";
    return locationMsg;
  }


  /**
   * Returns path of logical ports info file.
   *
   * @param logPortsRelPath
   * @return
   */
  public String getLogPortsPath(String logPortsRelPath) {
    return new StringBuffer()
      .append(getMetaInfDir())
      .append('/')
      .append(logPortsRelPath)
      .toString();
  }


  /**
   * Returns InputStream to logical ports info file.
   *
   * @param logPortsRelPath
   * @return
   * @throws java.io.IOException
   */
  public InputStream getLogPortsInputStream(String logPortsRelPath)
    throws IOException {
    // A missing logical ports entry leaves zipEntry null, so the next call throws instead of
    // returning null.
    ZipEntry zipEntry = getModuleJarArchive().getEntry(getLogPortsPath(logPortsRelPath));
    return getModuleJarArchive().getInputStream(zipEntry);
  }


  /**
   * Returns logical ports info location message.
   *
   * @param logPortsRelPath
   * @return
   */
  public String getLogPortsLocationMsg(String logPortsRelPath) {
    String locationMsg = "type: zip entry, ";
    locationMsg += getLocationMsg() + ", ";
    locationMsg += "entry: " + getLogPortsPath(logPortsRelPath) + " ";
    return locationMsg;
  }


  /**
   * Returns relative paths to exists WSDL files in wsdl directory.
   *
   * @param wsdlRelPaths relative paths from "META-INF" dir
   * @return
   */
  public String[] getWsdlPaths(String[] wsdlRelPaths) {
    // A null input gives an empty array, so callers can loop without a null check.
    if (wsdlRelPaths == null) {
      return new String[0];
    }
    //map wsdl relative entries to absolute entries
    String metaInfDir = getMetaInfDir();
    // Output keeps input order and length, with each element being metaInfDir + "/" + relPath, for
    // example "META-INF/wsdl/a.wsdl". Existence is not checked here.
    String[] wsdlEntryPaths = new String[wsdlRelPaths.length];
    for (int i = 0; i < wsdlRelPaths.length; i++) {
      wsdlEntryPaths[i] = new StringBuffer().append(metaInfDir).append('/').append(wsdlRelPaths[i]).toString();
    }
    return wsdlEntryPaths;
  }


  /**
   * Returns an empty array.
   *
   * @param wsdlRelPaths
   * @return
   */
  public InputStream[] getWsdlInputStream(String wsdlRelPaths)
    throws IOException {
    // This single-path overload ignores its argument and always returns an empty array.
    return new InputStream[0];
  }


  /**
   * Returns InputStream to WSDL files.
   *
   * @param wsdlRelPaths
   * @return
   */
  public InputStream[] getWsdlInputStream(String[] wsdlRelPaths)
    throws IOException {
    String[] wsdlPaths = getWsdlPaths(wsdlRelPaths);
    // getWsdlPaths never returns null, so this branch does not run.
    if (wsdlPaths == null) {
      return new InputStream[0];
    }
    InputStream[] wsdlInputStreams = new InputStream[wsdlPaths.length];
    for (int i = 0; i < wsdlPaths.length; i++) {
      // Every stream opened here shares the one JarFile, so closing the handler affects all of
      // them. A missing path makes the loop throw part-way through.
      ZipEntry zipEntry = getModuleJarArchive().getEntry(wsdlPaths[i]);
      wsdlInputStreams[i] = getModuleJarArchive().getInputStream(zipEntry);
    }
    return wsdlInputStreams;
  }


  /**
   * Returns WSDL files location message.
   *
   * @param wsdlRelPaths
   * @return
   */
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
   * Returns relative paths to exists URI mappings files in mappings directory.
   *
   * @param uriMappingsRelPaths relative paths from "META-INF" dir
   * @return
   */
  public String[] getUriMappingPaths(String[] uriMappingsRelPaths) {
    if (uriMappingsRelPaths == null) {
      return new String[0];
    }
    //map uri mapping relative entries to absolute entries
    String metaInfDir = getMetaInfDir();
    String[] uriMappingsEntryPaths = new String[uriMappingsRelPaths.length];
    for (int i = 0; i < uriMappingsEntryPaths.length; i++) {
      uriMappingsEntryPaths[i] = new StringBuffer().append(metaInfDir).append('/').append(uriMappingsRelPaths[i]).toString();
    }
    return uriMappingsEntryPaths;
  }


  /**
   * Returns InputStreams to URI mappings files.
   *
   * @param uriMappingRelPaths
   * @return
   */
  public InputStream[] getUriMappingInputStream(String[] uriMappingRelPaths)
    throws IOException {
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


  /**
   * Returns URI mappings files location message.
   *
   * @param uriMappingRelPaths
   * @return
   */
  public String[] getUriMappingLocationMsg(String[] uriMappingRelPaths) {
    // Building these paths with getWsdlPaths gives the same result as getUriMappingPaths, because
    // both prefix with the META-INF value.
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


  /**
   * Returns path of package mapping info file.
   *
   * @param packageMappingRelPath
   * @return
   */
  public String getPackageMappingPath(String packageMappingRelPath) {
    return new StringBuffer()
      .append(getMetaInfDir())
      .append('/')
      .append(packageMappingRelPath)
      .toString();
  }


  /**
   * Returns InputStream to package mapping info file.
   *
   * @param packageMappingRelPath
   * @return
   * @throws java.io.IOException
   */
  public InputStream getPackageMappingInputStream(String packageMappingRelPath)
    throws IOException {
    ZipEntry zipEntry = getModuleJarArchive().getEntry(getPackageMappingPath(packageMappingRelPath));
    return getModuleJarArchive().getInputStream(zipEntry);
  }


  /**
   * Returns package mapping info location message.
   *
   * @param packageMappingRelPath
   * @return
   */
  public String getPackageMappingLocationMsg(String packageMappingRelPath) {
    String locationMsg = "type: zip entry, ";
    locationMsg += getLocationMsg() + ", ";
    locationMsg += "entry: " + getPackageMappingPath(packageMappingRelPath) + " ";
    return locationMsg;
  }


  /**
   * Returns location message of ws-client deployment.
   *
   * @return
   */
  public String getLocationMsg() {
    String locationMsg = "type: jar file, ";
    locationMsg += "location: " + moduleArchive.getAbsolutePath() + " ";
    return locationMsg;
  }
  
  
  /**
   * Returns InputStream by entry name.
   * 
   * @param entryName
   * @return
   * @throws IOException
   */
  public InputStream getInputStream(String entryName) 
    throws IOException {
    // A name with no matching entry passes null into getInputStream, which throws.
    return getModuleJarArchive().getInputStream(getModuleJarArchive().getEntry(entryName));    
  }  


  /**
   * Detects and returns "META-INF" value.
   *
   * @return
   * @throws java.io.IOException
   */
  protected String getMetaInfValue()
    throws IOException {
    // The first META_INF variant that contains ws-clients-deployment-descriptor.xml wins, so the
    // order of that array sets the priority.
    for (int i = 0; i < WSBaseConstants.META_INF.length; i++) {
      String metaInfValue = WSBaseConstants.META_INF[i];
      if (getModuleJarArchive().getEntry(
        new StringBuffer().append(metaInfValue).append('/').append("ws-clients-deployment-descriptor.xml").toString()
      ) != null) {
        return metaInfValue;
      }
    }
    // A null result carries through to every path built from getMetaInfDir.
    return null;
  }

  
  public void close()
    throws IOException {
    // Resetting the field lets getModuleJarArchive reopen the archive, and makes a repeated close
    // do nothing.
    if (moduleJarArchive != null) {
      moduleJarArchive.close();
      moduleJarArchive = null;
    }  
  }  
  
  
}
