package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.CustomParameterMappings;
import com.sap.engine.lib.converter.impl.ConnectorConverter;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.LoaderReferencesDescriptor;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.jca.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Helpers for deploying connector archives: unpacking them, rewriting their descriptor XML,
 * copying configuration trees, and serializing and collecting descriptors and references.
 */
public class DeployUtils {

  public static final int DEPLOY = 1;
  public static final int LOAD = 2;

  private static final String BINARY_DIR = "bin";
  private static final String OLD_BINARY_DIR = "connectors";
  private static final String RAR_EXTENSION = ".rar";
  private static final int COPY_BUFFER_SIZE = 1024;
  private static final char ZIP_SEPARATOR_CHAR = '/';
  public static final String RA_XML = "ra.xml";
  private static final String RA_XML_ENTRY = "META-INF/ra.xml";
  public static final String SAP_XML = "connector-j2ee-engine.xml";
  private static final String SAP_XML_ENTRY = "META-INF/connector-j2ee-engine.xml";
  private static final String JAR_EXTENSION = ".jar";
  private static final String OLD_BINARY_SUBCONFIGURATION = "connectors";
  public static String SAP_NZDM = "sap_nzdmEnabled";
  private static Location location = Location.getLocation(DeployUtils.class);

  /**
   * Sets rar file names to descriptors.
   *
   * @param   archiveFiles    array with archive files
   * @param   fileMappings    mappings from archive file paths to rar names
   * @param   connectorDescriptors    descriptors
   * @exception   DeploymentException
   */
  public static void setRarNames(File[] archiveFiles, Hashtable fileMappings, ArrayList connectorDescriptors) throws DeploymentException {
    for (int i = 0; i < archiveFiles.length; i++) {
      // The mapped name is looked up by the archive's path, and the file name is used only when no
      // mapping exists.
      String rarName = (String) fileMappings.get(archiveFiles[i].getPath());
      if (rarName == null) {
        rarName = archiveFiles[i].getName();
      }
      // Only the part after the last dot is treated as the extension. For example, "a.b.zip"
      // becomes "a.b.rar", while a name with no dot at all is rejected.
      int index = rarName.lastIndexOf(".");
      if (index == -1) {
        throw new BaseDeploymentException("The resource adapter deployment archive should have an extension: " + archiveFiles[i].getPath());
      }
      if (!rarName.endsWith(RAR_EXTENSION)) {
        rarName = rarName.substring(0, index) + RAR_EXTENSION;
      }
      ConnectorDescriptor connectorDescriptor = new ConnectorDescriptor();
      connectorDescriptor.setRarFileName(rarName);
      connectorDescriptors.add(connectorDescriptor);
    }
  }

  /**
   * Extracts ra.xml, sap.xml and jar files from archive files.
   *
   * @param   archiveFiles    array with archive files
   * @param   connectorDescriptors    descriptors
   * @param   myContainerCfg  container configuration holding the binary and cfg sub-configurations
   * @param   workDir directory where the binary files are deployed.
   * @param   jarFiles    array list wich holds the paths to all jar files
   * @param   customParamMappings holds all custom parameters
   * @param   raXmls  array list with ra.xml files
   * @param   sapXmls array list with sap.xml files
   * @param type  deploy or load (update)
   * @exception   DeploymentException
   */
  public static void extractFiles(File[] archiveFiles,
      ArrayList connectorDescriptors,
      Configuration myContainerCfg,
      File workDir,
      ArrayList jarFiles,
      CustomParameterMappings customParamMappings,
      ArrayList raXmls,
      ArrayList sapXmls,
      String type) throws DeploymentException {


    Configuration binaryConfiguration;
    Configuration configConfiguration;

    binaryConfiguration = ConfigurationUtils.createConfiguration(myContainerCfg, "bin");
    configConfiguration = ConfigurationUtils.createConfiguration(myContainerCfg, "cfg");

    String modificationFlag = updateModificationFlag(configConfiguration, type);

    File oldBinaryDir = new File(workDir, OLD_BINARY_DIR);
    File newBinaryDir = new File(workDir, BINARY_DIR);
    byte[] raXmlData;
    byte[] sapXmlData;

    for (int i = 0; i < archiveFiles.length; i++) {
      // Descriptors are matched to archives by position, so connectorDescriptors must hold one
      // entry per archive in the same order, as setRarNames produces.
      ConnectorDescriptor deployedDescriptor = (ConnectorDescriptor) connectorDescriptors.get(i);
      deployedDescriptor.setModificationFlag(modificationFlag);
      String rarName = deployedDescriptor.getRarFileName();
      try {
        // The binary sub-configuration hierarchy is keyed by the rar name, so a rar name
        // containing '/' creates nested configurations and nested directories alike.
        Configuration localBinaryConfigruation = binaryConfiguration.createSubConfigurationHierachy(rarName);
        String relativePath = rarName.replace(ZIP_SEPARATOR_CHAR, File.separatorChar);
        File oldLocalBinaryDir = new File(oldBinaryDir, relativePath);
        File newLocalBinaryDir = new File(newBinaryDir, relativePath);

        ZipFile sourceFile = new ZipFile(archiveFiles[i]);
        raXmlData = null;
        sapXmlData = null;
        boolean convertSapXml = true;
        try {
          ZipEntry raXmlEntry = null;
          ZipEntry additionalXmlEntry = null;

          Enumeration e = sourceFile.entries();
          while (e.hasMoreElements()) {
            ZipEntry entry = (ZipEntry)e.nextElement();
            String name = entry.getName();
            if (RA_XML_ENTRY.equals(name)) {
              raXmlEntry = entry;
            } else if (SAP_XML_ENTRY.equals(name)) {
              additionalXmlEntry = entry;
            } else if (name.endsWith(JAR_EXTENSION)) {
              // Each jar is stored in the configuration and written under the new "bin" directory
              // first; the file written there is then copied to the old "connectors" directory, so
              // both trees hold the same bytes.
              File newFile = copyFile(name, sourceFile, entry, localBinaryConfigruation, newLocalBinaryDir);
              jarFiles.add(newFile.getPath());
              copyFile(newFile, oldLocalBinaryDir);
            } else {
              location.logT(300, "Archive file '" + rarName + "', skip entry: " + name);
            }
          }

          // read ra.xml
          if (raXmlEntry == null) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0020");
            SimpleLogger.traceThrowable(500, location, bdExc, "ASJ.conn.000087", "Archive file '{0}', Exception: ", new Object[]{rarName});
            throw bdExc;
          }
          InputStream is = sourceFile.getInputStream(raXmlEntry);
          try {
            raXmlData = readInputStream(is);
          } finally {
            is.close();
          }
          // read sap.xml
          if (additionalXmlEntry == null) {
            // Without an additional XML entry, a built-in default is used and marked as needing no
            // conversion.
            sapXmlData = ConnectorConverter.DEFAULT_ADDITIONAL_XML;
            convertSapXml = false;
          } else {
            is = sourceFile.getInputStream(additionalXmlEntry);
            try {
              sapXmlData = readInputStream(is);
            } finally {
              is.close();
            }
          }
        } finally {
          // The archive is closed before conversion, so every byte needed later must already have
          // been read into memory.
          sourceFile.close();
        }

        // The converted result is looked up by entry path, so the map keys must match RA_XML_ENTRY
        // and SAP_XML_ENTRY exactly.
        HashMap xmlBytes = Converter.convertXmls(raXmlData, sapXmlData, convertSapXml);

        raXmlData = (byte[]) xmlBytes.get(RA_XML_ENTRY);
        sapXmlData = (byte[]) xmlBytes.get(SAP_XML_ENTRY);

        // substitute parameters
        raXmlData = substituteParamData(deployedDescriptor, customParamMappings, raXmlData);
        sapXmlData = substituteParamData(deployedDescriptor, customParamMappings, sapXmlData);

        raXmls.add(raXmlData);
        sapXmls.add(sapXmlData);
      } catch (Exception exc) {
        throw new BaseDeploymentException("connector_4001", rarName, exc);
      }
    }
  }

  /**
   * Substitute custom or system parameters in configurable XMLs (ra.xml and sap.xml).
   *
   * @param   descriptor  connector descriptor
   * @param   customParamMappings custom parameter mappings
   * @param   paramData   information about the XML
   * @return  byte[]  configurable XML with custom or system parameters
   * @exception   ConfigurationException
   * @exception   IOException
   */
  public static byte[] substituteParamData(ConnectorDescriptor descriptor,
      CustomParameterMappings customParamMappings, byte[] paramData)
      throws ConfigurationException, IOException {
    Vector substitutedCustomParams = new Vector();
    Vector substitutedSystemParams = new Vector();
    InputStream substStream = customParamMappings.substituteParamStream(new ByteArrayInputStream(paramData), substitutedCustomParams, substitutedSystemParams);

    // Any substitution, whether custom or system, marks the descriptor as zero-administration; an
    // input with no placeholders leaves the flag as it was.
    if ((substitutedCustomParams.size() != 0) || (substitutedSystemParams.size() != 0)) {
      descriptor.setZeroAdministration(true);
    }
    return readInputStream(substStream);
  }

  /**
   * Copies a zip entry both into a configuration and into a directory.
   *
   * @param   sourceName  name of the zip entry
   * @param   source  the archive to copy from
   * @param   zipEntry    source archive entry
   * @param   destinationConfigruation    configuration wherein the file will be stored
   * @param   destinationDir  directory wherein the binaries will be deployed
   * @return  File    new file in destinationDir
   * @exception   ConfigurationException
   * @exception   IOException
   */
  private static File copyFile(String sourceName, ZipFile source, ZipEntry zipEntry, Configuration destinationConfigruation,
      File destinationDir) throws ConfigurationException, IOException {
    ZipNameTokanizer zipName = new ZipNameTokanizer(sourceName);
    File targetDir = new File(destinationDir, zipName.getPath().replace(ZIP_SEPARATOR_CHAR, File.separatorChar));
    // Canonical paths resolve ".." segments and links, so an entry such as "../x.jar" is rejected
    // here before any directory is created or any byte is written outside destinationDir.
    if (!isWithinDirectory(new File(targetDir, zipName.getName()), destinationDir)) {
      throw new IOException("Archive entry is outside of the target directory: " + sourceName);
    }
    // Entries at the archive root have an empty path and are stored directly in the rar's
    // configuration; no sub-configuration is created for them.
    if (zipName.getPath().length() != 0) {
      destinationConfigruation = destinationConfigruation.createSubConfigurationHierachy(zipName.getPath());
    }
    destinationDir = targetDir;
    if (!destinationDir.exists() && !destinationDir.mkdirs()) {
      throw new IOException("Can not create: " + destinationDir);
    }
    // The entry is opened twice, once for the configuration copy and once for the file, because
    // each stream is consumed completely by its reader.
    InputStream sourceInputStream = source.getInputStream(zipEntry);
    try {
      destinationConfigruation.addFileAsStream(zipName.getName(), new ByteArrayInputStream(readInputStream(sourceInputStream)));
    } finally {
      sourceInputStream.close();
    }
    File destionationFile = new File(destinationDir, zipName.getName());
    FileOutputStream fileOutputStream = new FileOutputStream(destionationFile);
    try {
      sourceInputStream = source.getInputStream(zipEntry);
      try {
        transferBytes(sourceInputStream, fileOutputStream);
      } finally {
        sourceInputStream.close();
      }
    } finally {
      fileOutputStream.close();
    }
    return destionationFile;
  }

  private static boolean isWithinDirectory(File file, File dir) throws IOException {
    String dirPath = dir.getCanonicalPath();
    // The trailing separator keeps a sibling such as "/work/bin2" from passing the prefix test
    // against "/work/bin"; without it the check would accept any path that merely starts with the
    // same characters.
    if (!dirPath.endsWith(File.separator)) {
      dirPath = dirPath + File.separator;
    }
    return file.getCanonicalPath().startsWith(dirPath);
  }

  private static void copyFile(File sourceFile, File destinationDir) throws IOException {
    if (!destinationDir.exists() && !destinationDir.mkdirs()) {
      throw new IOException("Can not create: " + destinationDir);
    }
    // copy bytes
    FileInputStream fis = new FileInputStream(sourceFile);
    try {
      byte[] data = readInputStream(fis);
      // The target name keeps the source file's name, and any existing file of that name is
      // overwritten.
      FileOutputStream fos = new FileOutputStream(destinationDir + File.separator + sourceFile.getName());
      try {
        transferBytes(new ByteArrayInputStream(data), fos);
      } finally {
        try {
          fos.flush();
        } finally {
          fos.close();
        }
      }
    } finally {
      fis.close();
    }

  }

  /**
   * Reads files from sourceConfiguration and copies them to the destination
   * directories. It searches recursively for all files, stored in sourceConfiguration.
   *
   * @param   sourceConfiguration the configuration to read from
   * @param   fileNames   list with the paths of all files
   * @param   oldDestinationDir  old directory wherein the binaries will be deployed
   * @param   newDestinationDir  new directory wherein the binaries will be deployed
   * @param   copyFiles   whether to copy the files to the destination directories or to return list with paths
   * @exception   ConfigurationException
   * @exception   IOException
   */
  private static void readFiles(Configuration sourceConfiguration, ArrayList fileNames, File oldDestinationDir, File newDestinationDir,
      boolean copyFiles) throws ConfigurationException, IOException {
    String[] subConfigurations = sourceConfiguration.getAllSubConfigurationNames();
    for (int i = 0; i < subConfigurations.length; i++) {
      String subConfigurationName = subConfigurations[i];
      // Sub-configurations are handled before the files at this level, and their names become
      // directory names under both destinations.
      readFiles(sourceConfiguration.getSubConfiguration(subConfigurationName), fileNames, new File(oldDestinationDir, subConfigurationName),
          new File(newDestinationDir, subConfigurationName), copyFiles);
    }
    String[] files = sourceConfiguration.getAllFileEntryNames();
    // Directories are created only when there is something to copy, so empty configurations leave
    // no empty directories behind.
    if (copyFiles && (files.length > 0)) {
      if (!oldDestinationDir.exists() && !oldDestinationDir.mkdirs()) {
        throw new IOException("Can not create: " + oldDestinationDir);
      }
      if (!newDestinationDir.exists() && !newDestinationDir.mkdirs()) {
        throw new IOException("Can not create: " + newDestinationDir);
      }
    }
    for (int i = 0; i < files.length; i++) {
      String fileName = files[i];
      File oldF = new File(oldDestinationDir, fileName);
      File newF = new File(newDestinationDir, fileName);

      if (copyFiles) {
        if (oldF.getParentFile() != null) {
          if (!oldF.getParentFile().isDirectory()) {
            oldF.getParentFile().mkdirs();
          }
        }
        if (newF.getParentFile() != null) {
          if (!newF.getParentFile().isDirectory()) {
            newF.getParentFile().mkdirs();
          }
        }

        FileOutputStream fileOutputStream = new FileOutputStream(oldF);
        // The file is read once and written to both destinations from the same bytes.
        byte[] data = readInputStream(sourceConfiguration.getFile(fileName));
        try {
          transferBytes(new ByteArrayInputStream(data), fileOutputStream);
        } finally {
          fileOutputStream.close();
        }

        fileOutputStream = new FileOutputStream(newF);
        try {
          transferBytes(new ByteArrayInputStream(data), fileOutputStream);
        } finally {
          fileOutputStream.close();
        }
      } else {
        // In listing mode, only the path in the new destination is reported, and nothing is
        // written to disk.
        fileNames.add(newF.getPath());
      }
    }
  }

  public static void setXmlFilesAndRarNames(int prefixLength, Configuration currentConfiguration, CustomParameterMappings customParamMappings, ArrayList connectorDescriptors,
      ArrayList raXmls, ArrayList sapXmls, Configuration cfgConfig) throws ConfigurationException, DeploymentException, IOException {
    setXmlFilesAndRarNames(null, prefixLength, currentConfiguration, customParamMappings, connectorDescriptors, raXmls, sapXmls, cfgConfig);
  }

  public static void setXmlFilesAndRarNames(Hashtable fileStreams, int prefixLength, Configuration currentConfiguration, CustomParameterMappings customParamMappings,
    ArrayList connectorDescriptors, ArrayList raXmls, ArrayList sapXmls, Configuration cfgConfig)
    throws ConfigurationException, DeploymentException, IOException {
    setXmlFilesAndRarNames(fileStreams, prefixLength, currentConfiguration, customParamMappings, null,
      connectorDescriptors, null, null, raXmls, sapXmls, cfgConfig);
  }

  public static void setXmlFilesAndRarNames(int prefixLength, Configuration currentConfiguration, CustomParameterMappings customParamMappings, ArrayList baseConnectorDescriptors,
      ArrayList appliedConnectorDescriptors, ArrayList baseRaXmls, ArrayList baseSapXmls, ArrayList appliedRaXmls, ArrayList appliedSapXmls, Configuration cfgConfig)
      throws ConfigurationException, DeploymentException, IOException {
    setXmlFilesAndRarNames(null, prefixLength, currentConfiguration, customParamMappings, baseConnectorDescriptors, appliedConnectorDescriptors,
          baseRaXmls, baseSapXmls, appliedRaXmls, appliedSapXmls, cfgConfig);
  }

  /**
   * This method searches recursively for xml files (ra.xml, sap.xml).
   *
   * @param   fileStreams optional streams that take precedence over the stored files
   * @param   prefixLength    length of the path prefix before the rar name
   * @param   currentConfiguration
   * @param   customParamMappings
   * @param   baseConnectorDescriptors
   * @param   appliedConnectorDescriptors
   * @param   baseRaXmls  list wich stores ra.xmls from base configuration
   * @param   baseSapXmls list wich stores sap.xmls from base configuration
   * @param   appliedRaXmls   list wich stores ra.xmls from appliedsub-configuration
   * @param   appliedSapXmls  list wich stores sap.xmls from applied sub-configuration
   * @param   cfgConfig   directory containing configuration storing modification flag
   * @exception   ConfigurationException
   * @exception   DeploymentException
   * @exception   IOException
   */
  public static void setXmlFilesAndRarNames(Hashtable fileStreams, int prefixLength, Configuration currentConfiguration, CustomParameterMappings customParamMappings, ArrayList baseConnectorDescriptors,
      ArrayList appliedConnectorDescriptors, ArrayList baseRaXmls, ArrayList baseSapXmls, ArrayList appliedRaXmls, ArrayList appliedSapXmls, Configuration cfgConfig)
      throws ConfigurationException, DeploymentException, IOException {
    String configName = currentConfiguration.getMetaData().getName();
    // Recursion stops at the first configuration named "base" or "applied"; every other node is
    // treated as part of the rar path and only its children are visited.
    if (!(configName.equals("base") || configName.equals("applied"))) {
      String[] subConnfigurations = currentConfiguration.getAllSubConfigurationNames();
      for (int i = 0; i < subConnfigurations.length; i++) {
        setXmlFilesAndRarNames(fileStreams, prefixLength, currentConfiguration.getSubConfiguration(subConnfigurations[i]), customParamMappings, baseConnectorDescriptors,
            appliedConnectorDescriptors, baseRaXmls, baseSapXmls, appliedRaXmls, appliedSapXmls, cfgConfig);
      }
    } else {
      // A base or applied configuration is expected to hold at most the two descriptor files,
      // ra.xml and connector-j2ee-engine.xml; any extra file entry aborts the whole scan.
      if (currentConfiguration.getAllFileEntryNames().length > 2) {
        throw new BaseDeploymentException("connector_0068");
      }
      String path = currentConfiguration.getPath();
      // The rar name is the path between the prefix and the trailing "/base" or "/applied"
      // segment. For example, with prefixLength 10 and path "0123456789/my.rar/base", this yields
      // "my.rar"; the +1 and -1 drop the separators on each side.
      String rarName = path.substring(prefixLength + 1, path.length() - configName.length() - 1);
      ConnectorDescriptor connectorDescriptor = new ConnectorDescriptor();
      connectorDescriptor.setRarFileName(rarName);
      String mFlag = null;
      if (cfgConfig.existsConfigEntry("ModificationFlag")) {
        mFlag = (String) cfgConfig.getConfigEntry("ModificationFlag");
      }
      connectorDescriptor.setModificationFlag(mFlag);

      if (configName.equals("base")) {
        // When the caller passes no list for this kind, the descriptor is neither collected nor
        // read, so base or applied entries can be skipped selectively.
        if (baseConnectorDescriptors != null) {
          baseConnectorDescriptors.add(connectorDescriptor);
          // A stream supplied under "base/ra.xml" wins over the stored file; the stored file is
          // read only when no such stream is present, including when fileStreams is null.
          InputStream is = fileStreams != null ? (InputStream) fileStreams.get("base/" + RA_XML) : null;
          if (is == null) {
            is = currentConfiguration.getFile(RA_XML);
          }
          is = ConfigPropertyCryptoUtils.decryptXmlPropertyValues(currentConfiguration, is);
          byte[] data = substituteParamData(connectorDescriptor, customParamMappings, readInputStream(is));
          baseRaXmls.add(data);

          is = fileStreams != null ? (InputStream) fileStreams.get("base/" + SAP_XML) : null;
          if (is == null) {
            is = currentConfiguration.getFile(SAP_XML);
          }
          is = ConfigPropertyCryptoUtils.decryptXmlPropertyValues(currentConfiguration, is);
          data = substituteParamData(connectorDescriptor, customParamMappings, readInputStream(is));
          baseSapXmls.add(data);
        }
      } else {
        if (appliedConnectorDescriptors != null) {
          appliedConnectorDescriptors.add(connectorDescriptor);
          InputStream is = fileStreams != null ? (InputStream) fileStreams.get("applied/" + RA_XML) : null;
          if (is == null) {
            is = currentConfiguration.getFile(RA_XML);
          }
          is = ConfigPropertyCryptoUtils.decryptXmlPropertyValues(currentConfiguration, is);
          byte[] data = substituteParamData(connectorDescriptor, customParamMappings, readInputStream(is));
          appliedRaXmls.add(data);

          is = fileStreams != null ? (InputStream) fileStreams.get("applied/" + SAP_XML) : null;
          if (is == null) {
            is = currentConfiguration.getFile(SAP_XML);
          }
          is = ConfigPropertyCryptoUtils.decryptXmlPropertyValues(currentConfiguration, is);
          data = substituteParamData(connectorDescriptor, customParamMappings, readInputStream(is));
          appliedSapXmls.add(data);
        }
      }
    }
  }

  /**
   * Sets modification flag to descriptors.
   *
   * @param   modificationFalg    modification flag
   * @param   descriptors array list with the descriptors
   */
  public static void setModificationFlag(String modificationFalg, ArrayList descriptors) {
    for (int i = 0; i < descriptors.size(); i++) {
      ConnectorDescriptor connDescr = (ConnectorDescriptor) descriptors.get(i);
      connDescr.setModificationFlag(modificationFalg);
    }
  }

  /**
   * Reads bytes from source and write to destination.
   *
   * @param   source  input stream to read from
   * @param   destination output stream to write to
   * @exception   IOException
   */
  public final static void transferBytes(InputStream source, OutputStream destination) throws IOException {
    byte[] buffer = new byte[COPY_BUFFER_SIZE];
    int read;
    while ((read = source.read(buffer)) != -1) {
      destination.write(buffer, 0, read);
    }
  }

  /**
   * The entire stream is buffered in memory, and the stream is left open; callers close it
   * themselves.
   */
  public final static byte[] readInputStream(InputStream source) throws IOException {
    ByteArrayOutputStream storage = new ByteArrayOutputStream();
    transferBytes(source, storage);
    return storage.toByteArray();
  }

  /**
   * Clones a given object by first serializing it and than deserializing it.
   *
   * @param   descr   object to clone
   * @return  clone   of object
   */
  public static Object cloneObject(Object descr) {
    try {
      // store to memory
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      oos.writeObject(descr);
      // read from memory
      ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(baos.toByteArray()));
      return ois.readObject();
    } catch (Exception exc) {
      return null;
    }
  }

  /**
   * This does the same as cloneObject but passes serialization failures on to the caller.
   */
  public static Object cloneObjectWithException(Object descr) throws Exception {
    // store to memory
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(baos);
    oos.writeObject(descr);
    // read from memory
    ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(baos.toByteArray()));
    return ois.readObject();
  }

  /**
   * Generates a unique name for a given connection factory interface.
   *
   * @param   connFactoryInterface    name of a connection factory interface
   * @param   connDefs    connection definition descriptors
   * @return  unique name (in the scope of connDefs) for the connection factory interface
   */
  public static String generateConnectionFactorySufix(String connFactoryInterface, ArrayList connDefs) {
    return generateConnectionFactorySufix(connFactoryInterface, connDefs, 0, connDefs.size());
  }

  public static boolean containsConnectionFactory(String connFactoryInterface, ArrayList connDefs) {
    return containsConnectionFactory(connFactoryInterface, connDefs, 0, connDefs.size());
  }

  public static String generateConnectionFactorySufix(String connFactoryInterface, ArrayList connDefs, int startIndex, int endIndex) {
    String tempConnFactoryInterface = connFactoryInterface;
    int index = 1;
    while (DeployUtils.containsConnectionFactory(tempConnFactoryInterface, connDefs, startIndex, endIndex)) {
      // Candidates are tried as name, name#conn_def#1, name#conn_def#2 and so on, so the first
      // free name is returned. For example, if the name and name#conn_def#1 are both taken, the
      // result is name#conn_def#2.
      tempConnFactoryInterface = connFactoryInterface + "#conn_def#" + index;
      index++;
    }
    return tempConnFactoryInterface;
  }

  public static boolean containsConnectionFactory(String connFactoryInterface, ArrayList connDefs, int startIndex, int endIndex) {
    // Only indexes from startIndex up to, but not including, endIndex are checked, so the
    // uniqueness is limited to that range.
    for (int i = startIndex; i < endIndex; i++) {
      ConnectionDefinitionDescriptor connDefDescr = (ConnectionDefinitionDescriptor) connDefs.get(i);
      if (connDefDescr.getSystemConnectionFactoryInterfaceName().equals(connFactoryInterface)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Collects all ReferenceObject-s for all connector descriptors.
   *
   * @param   descriptors array with the connector descriptors
   * @return  all references from all connector descriptors
   */
  public static ReferenceObject[] getReferences(ArrayList descriptors) {
    ArrayList<ReferenceObject> allReferences = new ArrayList<ReferenceObject>();
    for (int i = 0; i < descriptors.size(); i++) {
      ArrayList references = ((ConnectorDescriptor) descriptors.get(i)).getLoaderReferences();
      addReferences(allReferences, references);
    }

    return (ReferenceObject[]) allReferences.toArray(new ReferenceObject[allReferences.size()]);
  }

  public static ReferenceObject[] getReferencesToRemove(ArrayList descriptors) {
    ArrayList<ReferenceObject> allReferences = new ArrayList<ReferenceObject>();
    for (int i = 0; i < descriptors.size(); i++) {
      ArrayList references = ((ConnectorDescriptor) descriptors.get(i)).getLoaderReferencesToRemove();
      addReferences(allReferences, references);
    }
    return (ReferenceObject[]) allReferences.toArray(new ReferenceObject[allReferences.size()]);
  }

  public static void addReferences(ArrayList<ReferenceObject> allReferences, ArrayList references) {
    for (int j = 0; j < references.size(); j++) {
      LoaderReferencesDescriptor loaderReferencesDescriptor = (LoaderReferencesDescriptor) references.get(j);
      // A loader reference with no strength is treated as "weak".
      String strength = loaderReferencesDescriptor.getStrength() != null ? loaderReferencesDescriptor.getStrength() : "weak";
      ReferenceObject refObject = new ReferenceObject(loaderReferencesDescriptor.getLoaderName(), strength);
      allReferences.add(refObject);
    }
  }

  private static class ZipNameTokanizer {
    private String name;
    private String path;

    private ZipNameTokanizer (String zipName) {
      // The split happens at the last '/', so "lib/x/a.jar" gives the path "lib/x" and the name
      // "a.jar", while "a.jar" gives an empty path.
      int index = zipName.lastIndexOf(ZIP_SEPARATOR_CHAR);
      if (index != -1) {
        name = zipName.substring(index + 1);
        path = zipName.substring(0, index);
      } else {
        name = zipName;
        path = "";
      }
    }

    private String getName() {
      return name;
    }

    private String getPath() {
      return path;
    }
  }

}
