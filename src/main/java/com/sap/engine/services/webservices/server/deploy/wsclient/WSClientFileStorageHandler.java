/*
 * Writes a web service client's deployment files into that client's own directory during
 * deployment. saveWSClientsDeployFiles drives the path in a fixed order. It first writes the
 * directory-name mappings properties file, then serializes the deployment and runtime descriptors.
 * After that it extracts WSDL/XSD, logical port, URI mapping and package mapping files from the
 * module archive. Every source entry and target path comes from the WSClientDeploymentInfo and its
 * directory handler, and the class has no fields, so instances keep nothing between calls.
 * Failures are logged to the deploy location and rethrown as WSDeploymentException, while stream
 * and jar close failures are only logged as warnings.
 */
package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.jaxrpc.exceptions.LogicalPortException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortFactory;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientIdentifier;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwsclients.WSClientsParser;
import com.sap.engine.services.webservices.server.deploy.descriptors.wsclientsruntime.WSClientsRuntimeDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.wsclientsruntime.WSClientsRuntimeParser;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.server.deploy.util.jar.JarUtil;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.jar.JarFile;

/**
 * Used to save ws clients deployment files.
 */

public class WSClientFileStorageHandler implements WSClientsConstants {

  /**
   * Holds no state, so any instance behaves like any other and may be reused for several clients.
   */
  public WSClientFileStorageHandler() {
  }

  /**
   * Saves deployment files for the specified ws client.
   * @param WSClientDeploymentInfo wsClientDeploymentInfo
   * @throws WSDeploymentException
   */
  public void saveWSClientsDeployFiles(WSClientDeploymentInfo wsClientDeploymentInfo)
  throws WSDeploymentException {
    // Serves both as the logged message and as the first parameter of the wrapping exception.
    String excMessage = "Error occurred saving ws clients deploy files. ";
    WSClientIdentifier wsClientId = wsClientDeploymentInfo.getWsClientId();
    // Read once and handed to every extraction step below, so all of them read from the same
    // archive.
    File        moduleArchive = wsClientDeploymentInfo.getModuleArchive();
    try {
      // Steps run in sequence and the first failure skips the rest. The catch only logs and
      // rethrows, so files already written by earlier steps stay on disk.
      saveMappings(wsClientDeploymentInfo);
      saveWSClientDeploymentDescriptor(wsClientDeploymentInfo);
      // Receives the deployment info where a WSClientRuntimeInfo is declared, so
      // WSClientDeploymentInfo must be a WSClientRuntimeInfo type.
      saveWSClientsRuntimeDescritor(wsClientDeploymentInfo);
      saveWsdlFiles(moduleArchive, wsClientDeploymentInfo);
      saveLogicalPortFile(moduleArchive, wsClientDeploymentInfo);
      saveUriMappingFiles(moduleArchive, wsClientDeploymentInfo);
      savePackageMappingFile(moduleArchive, wsClientDeploymentInfo);
    } catch (WSDeploymentException wse) {
      // Only WSDeploymentException is caught here; a runtime exception such as
      // NullPointerException from a step passes through unwrapped and unlogged at this level.
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMessage, wse);
      Object params[] = new String[] { excMessage, wsClientId.getApplicationName(),
                       wsClientId.getJarName(), wsClientId.getServiceRefName()};
      // Each step already throws its own WSDeploymentException (code 5042 or 5040), so this one
      // nests it as the cause, adding the application, jar and service reference names.
      throw new WSDeploymentException("webservices_5042", params, wse);
    }
  }

  /**
   * Saving mappings for the specified ws client
   * @param WSClientDeploymentInfo wsClientDeploymentInfo
   * @throws WSDeploymentException
   */
  public void saveMappings(WSClientDeploymentInfo wsClientDeploymentInfo)
  throws WSDeploymentException {
    WSClientIdentifier wsClientId = wsClientDeploymentInfo.getWsClientId();
    // Built up front because both the wrapping exception and the close-failure warning reuse it.
    String excMsg = new StringBuffer("Error occurred, trying to save mappings for application ")
                       .append(wsClientId.getApplicationName()).append(", ws client ")
                       .append(wsClientId.getServiceRefName()).append(". ").toString();

    // A null Properties here makes store throw NullPointerException, which the IOException catch
    // below does not handle.
    Properties mappings = wsClientDeploymentInfo.getWsClientDirsHandler().getMappings();
    String mappingsPath = WSClientDirsHandler.getMappingsPath(wsClientDeploymentInfo.getWsClientDirsHandler().getWsClientDirectory());
    // Runs on the target path before the stream opens, since FileOutputStream creates or truncates
    // the file but not missing directories.
    IOUtil.createParentDir(new String[] { mappingsPath });
    OutputStream out = null;
    try {
      out = new FileOutputStream(mappingsPath);
      // Properties.store writes the given text as a comment line, then a timestamp comment, then
      // every key=value entry.
      mappings.store(out, "Properties file, specifying the mapping for the ws client directory names.");
    } catch (IOException ioe) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(ioe);
      Object params[] = new String[] { excMsg };
      // Uses code webservices_5040 with a single message parameter, unlike the four-part
      // parameters sent with webservices_5042.
      throw new WSDeploymentException("webservices_5040", params, ioe);  
    } finally {
      // out stays null when the FileOutputStream constructor itself failed, so only an opened
      // stream is closed.
      if(out != null) {
        try {
          out.close();
        } catch (IOException iExc) {
          Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
          String msg = new StringBuffer("Warning! ").append(excMsg)
                             .append("Unable to close output stream for file  ").append(mappingsPath).append(". ").toString();
          // A close failure is logged and swallowed, so it neither fails a successful store nor
          // replaces an exception already thrown from the try.
          wsDeployLocation.catching(msg, iExc);
        }
      }
    }
  }

  /**
   * Saves the ws-clients-deployment-descriptor for the appropriate ws client
   * @param WSClientDeploymentInfo wsClientDeploymentInfo
   * @throws WSDeploymentException
   */
  public void saveWSClientDeploymentDescriptor(WSClientDeploymentInfo wsClientDeploymentInfo)
  throws WSDeploymentException {
    String excMsg = "Error occurred trying to save ws-clients-deployment-descriptor.xml. ";
    WSClientIdentifier wsClientId = wsClientDeploymentInfo.getWsClientId();
    // The target path comes from the directory handler, while the descriptor written is the
    // client's single descriptor held by the deployment info.
    String wsClientDDescriptorFileName =
      wsClientDeploymentInfo.getWsClientDirsHandler().getWSClientsDeploymentDescriptorPath();
    IOUtil.createParentDir(new String[] { wsClientDDescriptorFileName });
    try {
      WSClientsParser.saveWSClientsDeploymentDescriptor(wsClientDeploymentInfo
                              .getWsClientSingleDescriptor(), wsClientDDescriptorFileName);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
        Object params[] = new String[] { excMsg, wsClientId.getApplicationName(),
                            wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException("webservices_5042", params, e);
    }
  }

  /**
   * Saves the ws-clients-runtime-descriptor for the appropriate ws client.
   * @param WSClientRuntimeInfo wsClientRuntimeInfo
   * @throws WSDeploymentException
   */
  public void saveWSClientsRuntimeDescritor(WSClientRuntimeInfo wsClientRuntimeInfo)
  throws WSDeploymentException {
    String excMsg = "Error occurred trying to save ws-clients-runtime-descriptor.xml. ";
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String wsClientRDescriptorFileName =
      wsClientRuntimeInfo.getWsClientDirsHandler().getWSClientsRuntimeDescriptorPath();
    IOUtil.createParentDir(new String[] { wsClientRDescriptorFileName });
    // Built before the try, so anything the factory throws is not wrapped by the catch below.
    // Because this method declares only WSDeploymentException, a checked exception from that call
    // can only be of that type.
    WSClientsRuntimeDescriptor wsClientsRuntimeDescriptor =
            new WSClientsFactory().loadWSClientsRuntimeDescriptor(wsClientRuntimeInfo);
    try {
      WSClientsRuntimeParser.saveWSClientsRuntimeDescriptor(wsClientsRuntimeDescriptor,
                                                        wsClientRDescriptorFileName);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
        Object params[] = new String[] { excMsg, wsClientId.getApplicationName(),
                            wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException("webservices_5042", params, e);
    }
  }
  
  /**
   * Saves the wsdl and included files for the specified ws client
   * @param File moduleFile
   * @param WSClientDeploymentInfo wsClientDeploymentInfo
   * @throws WSDeploymentException
   */
  public void saveWsdlFiles(File moduleFile, WSClientDeploymentInfo wsClientDeploymentInfo)
  throws WSDeploymentException {
    String excMsg = "Error occurred trying to extract ws clients wsdl files. ";
    // Appends a slash to form an entry-name prefix, so a base entry META-INF/wsdl gives
    // META-INF/wsdl/. A null base entry would give the text null/, because StringBuffer.append
    // writes a null String that way.
    String baseRelDirEntryPrefix =
      new StringBuffer().append(wsClientDeploymentInfo.getBaseRelativeDirEntry()).append('/').toString();
    // Matching files go into the handler's wsdl directory, not into the client's own directory
    // used by the other extraction methods.
    String wsdlDir = wsClientDeploymentInfo.getWsClientDirsHandler().getWsdlDir();
    try {
      // Selects archive entries under the prefix that end in .wsdl or .xsd. The empty arrays and
      // the final true flag are passed to JarUtil as given.
      new JarUtil().extractFiles(moduleFile,
                                    new String[] { baseRelDirEntryPrefix },
                                    new String[0],
                                    new String[] { ".wsdl", ".xsd" }, new String[0],
                                    wsdlDir, true);
    } catch (IOException ioe) {
      // Only IOException is wrapped here, with code webservices_5040; a runtime exception from
      // JarUtil leaves the method unwrapped.
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, ioe);
      Object params[] = new String[] { excMsg };
      throw new WSDeploymentException("webservices_5040", params, ioe);  
    }
  }
  
  /**
   * Saves the wsdl root files for the specified ws clients
   * @param String wsClientsDir
   * @param File moduleFile
   * @param WSClientDeploymentInfo wsClientDeploymentInfo
   * @throws WSDeploymentException
   */
  public void saveWsdlRootFiles(String wsClientsDir, File moduleFile, WSClientDeploymentInfo wsClientDeploymentInfo)
  throws WSDeploymentException {
    String excMsg = "Error occurred trying to extract ws client wsdl files. ";
    WSClientIdentifier wsClientId = wsClientDeploymentInfo.getWsClientId();
    // Each extracted file is written under this directory, using the target names the deployment
    // info already gives relative to it.
    String wsClientOwnDir = wsClientDeploymentInfo.getWsClientDirsHandler().getWsClientDirectory();
    String[] wsdlRelFileNames = wsClientDeploymentInfo.getWsdlFileNames();
    String baseRelDirEntryPrefix =
      new StringBuffer().append(wsClientDeploymentInfo.getBaseRelativeDirEntry()).append('/').toString();
    // Prefixes each relative name to build its archive entry, so a.wsdl under base META-INF/wsdl
    // becomes META-INF/wsdl/a.wsdl.
    String[] wsdlFileEntries = WSUtil.addPrefixToStrings(baseRelDirEntryPrefix, wsdlRelFileNames);
    String[] wsdlFileNamesRelToWSClientOwnDir =
      wsClientDeploymentInfo.getWsdlFileNamesRelToWSClientOwnDir();
    // Parent directories are prepared from the full target names before the jar is opened.
    IOUtil.createParentDir(wsClientDeploymentInfo.getWsdlFullFileNames());
    JarFile moduleJarFile = null;
    try {
      // One JarFile is opened and reused for every entry, then closed once in finally.
      moduleJarFile = new JarFile(moduleFile);
      // Three parallel arrays share the index i: relative names, archive entries and target names.
      // If the target array is shorter, the resulting ArrayIndexOutOfBoundsException is wrapped by
      // the catch below like any other failure.
      for (int i = 0; i < wsdlRelFileNames.length; i++) {
        new JarUtil().extractFile(moduleJarFile, wsdlFileEntries[i], wsClientOwnDir, wsdlFileNamesRelToWSClientOwnDir[i]);
      }
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
        Object params[] = new String[] { excMsg, wsClientId.getApplicationName(),
                            wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException("webservices_5042", params, e);
    } finally {
      try {
        // moduleJarFile is null when the JarFile constructor failed, so there is nothing to close.
        if(moduleJarFile != null) {
          moduleJarFile.close();
        }
      } catch (IOException ioe) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        String msg = new StringBuffer("Warning! ").append(excMsg)
                             .append("Unable to close jarFile for file: ").append(moduleFile.getAbsolutePath()).toString();
        // The close failure is only logged, so a completed extraction still returns normally.
        wsDeployLocation.catching(msg, ioe);
      }
    }
  }
  
  /**
   * Saves the logical file for the specified ws client
   * @param File moduleFile
   * @param WSClientDeploymentInfo wsClientDeploymentInfo
   * @throws WSDeploymentException
   */
  public void saveLogicalPortFile(File moduleFile, WSClientDeploymentInfo wsClientDeploymentInfo)
  throws WSDeploymentException {
    String excMsg = "Error occurred trying to extract ws client logical port file. ";
    WSClientIdentifier wsClientId = wsClientDeploymentInfo.getWsClientId();
    // The logical ports file is extracted into the client's own directory, under the target name
    // the deployment info gives relative to it.
    String wsClientOwnDir = wsClientDeploymentInfo.getWsClientDirsHandler().getWsClientDirectory();
    String logPortsRelFileName = wsClientDeploymentInfo.getLogicalPortsFileName();
    String baseRelDirEntryPrefix =
      new StringBuffer().append(wsClientDeploymentInfo.getBaseRelativeDirEntry()).append('/').toString();
    // The single name is wrapped in a one-element array so the same prefixing helper applies, and
    // element 0 is taken back out.
    String logPortsFileEntry = WSUtil.addPrefixToStrings(baseRelDirEntryPrefix, new String[] { logPortsRelFileName })[0];
    String logPortsFileNameRelToWSClientOwnDir =
      wsClientDeploymentInfo.getLogicalPortsFileNameRelToWSClientOwnDir();
    IOUtil.createParentDir(new String[] { wsClientDeploymentInfo.getLogicalPortsFullFileName() });
    JarFile moduleJarFile = null;
    try {
      // Failure to open the archive, or to find or copy the entry, is wrapped under
      // webservices_5042 with the client's application, jar and service reference names.
      moduleJarFile = new JarFile(moduleFile);
      new JarUtil().extractFile(moduleJarFile,
                                 logPortsFileEntry,
                                 wsClientOwnDir,
                                 logPortsFileNameRelToWSClientOwnDir);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
        Object params[] = new String[] { excMsg, wsClientId.getApplicationName(),
                            wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException("webservices_5042", params, e);
    } finally {
      try {
        // Skipped when opening the jar failed, since no JarFile exists then.
        if(moduleJarFile != null) {
          moduleJarFile.close();
        }
      } catch (IOException ioe) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        String msg = new StringBuffer("Warning! ").append(excMsg)
                             .append("Unable to close jarFile for file: ").append(moduleFile.getAbsolutePath()).toString();
        wsDeployLocation.catching(msg, ioe);
      }
    }
  }

  /**
   * Saves a new logical ports file for the specified ws client.
   * @param WSClientRuntimeInfo wsClientRuntimeInfo
   * @param LogicalPorts logicalPorts
   * @throws WSDeploymentException
   */
  public void saveLogicalPortsFile(WSClientRuntimeInfo wsClientRuntimeInfo,
                                   LogicalPorts logicalPorts) throws WSDeploymentException {
    String excMsg = "Error occurred trying to save new logical ports structure. ";
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    // Nothing is read from the archive here: the given LogicalPorts structure is serialized to the
    // client's full logical ports path, replacing what extraction placed there.
    String logPortsFileName = wsClientRuntimeInfo.getLogicalPortsFullFileName();
    IOUtil.createParentDir(new String[] { logPortsFileName });
    try {
      // Only LogicalPortException is wrapped; any runtime exception from the factory passes
      // through unwrapped.
      new LogicalPortFactory().saveLogicalPorts(logicalPorts, logPortsFileName);
    } catch (LogicalPortException lpe) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, lpe);
        Object params[] = new String[] { excMsg, wsClientId.getApplicationName(),
                            wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException("webservices_5042", params, lpe);
    }
  }
  
  /**
   * Saves the URI mapping files for the specified ws client
   * @param File moduleFile
   * @param WSClientDeploymentInfo wsClientDeploymentInfo
   * @throws WSDeploymentException
   */
  public void saveUriMappingFiles(File moduleFile, WSClientDeploymentInfo wsClientDeploymentInfo)
  throws WSDeploymentException {
    String excMsg = "Error occurred trying to extract ws client urimapping files. ";
    WSClientIdentifier wsClientId = wsClientDeploymentInfo.getWsClientId();
    String wsClientOwnDir = wsClientDeploymentInfo.getWsClientDirsHandler().getWsClientDirectory();
    // An empty array makes the loop below run zero times, so the jar is only opened and closed.
    String[] uriMappingsRelFileNames = wsClientDeploymentInfo.getUriMappingFiles();
    String baseRelDirEntryPrefix =
      new StringBuffer().append(wsClientDeploymentInfo.getBaseRelativeDirEntry()).append('/').toString();
    String[] uriMappingFileEntries = WSUtil.addPrefixToStrings(baseRelDirEntryPrefix, uriMappingsRelFileNames);
    String[] uriMappingFileNamesRelToWSClientOwnDir =
      wsClientDeploymentInfo.getUriMappingFileNamesRelToWSClientOwnDir();
    // Parent directories for all targets are prepared in one call before any entry is copied.
    IOUtil.createParentDir(wsClientDeploymentInfo.getUriMappingFullFileNames());
    JarFile moduleJarFile = null;
    try {
      moduleJarFile = new JarFile(moduleFile);
      // As in the WSDL root loop, the entry and target arrays must be at least as long as the
      // relative-name array.
      for (int i = 0; i < uriMappingsRelFileNames.length; i++) {
        new JarUtil().extractFile(moduleJarFile,
                                   uriMappingFileEntries[i],
                                   wsClientOwnDir,
                                   uriMappingFileNamesRelToWSClientOwnDir[i]);
      }
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
        Object params[] = new String[] { excMsg, wsClientId.getApplicationName(),
                            wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException("webservices_5042", params, e);
    } finally {
      try {
        // Close runs whether or not extraction succeeded, and its failure is only logged.
        if(moduleJarFile != null) {
          moduleJarFile.close();
        }
      } catch (IOException ioe) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        String msg = new StringBuffer("Warning! ").append(excMsg)
                             .append("Unable to close jarFile for file: ").append(moduleFile.getAbsolutePath()).toString();
        wsDeployLocation.catching(msg, ioe);
      }
    }
  }

  /**
   * Saves package mapping file for the specified ws client
   * @param File moduleFile
   * @param WSClientDeploymentInfo wsClientDeploymentInfo
   * @throws WSDeploymentException
   */
  public void savePackageMappingFile(File moduleFile,
                                     WSClientDeploymentInfo wsClientDeploymentInfo) throws WSDeploymentException {
    String excMsg = "Error occurred trying to extract ws client package mapping file. ";
    WSClientIdentifier wsClientId = wsClientDeploymentInfo.getWsClientId();
    String wsClientOwnDir = wsClientDeploymentInfo.getWsClientDirsHandler().getWsClientDirectory();
    String packageMappingRelFileNames = wsClientDeploymentInfo.getPackageMappingFile();
    String baseRelDirEntryPrefix =
      new StringBuffer().append(wsClientDeploymentInfo.getBaseRelativeDirEntry()).append('/').toString();
    String packageMappingFileEntry = WSUtil.addPrefixToStrings(baseRelDirEntryPrefix,
                                                        new String[] { packageMappingRelFileNames })[0];
    String packageMappingFileNamesRelToWSClientOwnDir =
      wsClientDeploymentInfo.getPackageMappingFileRelToWSClientOwnDir();
    IOUtil.createParentDir(new String[] { wsClientDeploymentInfo.getPackageMappingFullFileName() });
    JarFile moduleJarFile = null;
    try {
      moduleJarFile = new JarFile(moduleFile);
        // The file is written into the client's own directory under its name relative to that
        // directory.
        new JarUtil().extractFile(moduleJarFile,
                               packageMappingFileEntry,
                               wsClientOwnDir,
                               packageMappingFileNamesRelToWSClientOwnDir);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
        Object params[] = new String[] { excMsg, wsClientId.getApplicationName(),
                            wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException("webservices_5042", params, e);
    } finally {
      // Close failure is only logged, so it neither replaces an exception from the try nor fails a
      // successful extraction.
      try {
        if(moduleJarFile != null) {
          moduleJarFile.close();
        }
      } catch (IOException ioe) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        String msg = new StringBuffer("Warning! ").append(excMsg)
                             .append("Unable to close jarFile for file: ").append(moduleFile.getAbsolutePath()).toString();
        wsDeployLocation.catching(msg, ioe);
      }
    }
  }

}
