/*
 * Deploys and redeploys resource adapter archives for the connector container. Nested .jar entries
 * go into a "bin" configuration and into two work-directory trees, while ra.xml and
 * connector-j2ee-engine.xml are converted, parameter-substituted and parsed into
 * ConnectorDescriptor objects. On redeploy, updateFiles loads the stored "base" (as shipped) and
 * "applied" (as administered) descriptors from the "cfg" configuration. The merge* methods then
 * merge them three-way into the new descriptor, keeping administrator changes made since base.
 * Merging also moves security contexts, user stores, login modules and caller mappings through
 * SecurityUtils. A "ModificationFlag" entry is advanced on every deploy and checked for optimistic
 * locking.
 */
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
import com.sap.engine.services.connector.deploy.descriptor.MessageListenerDescriptor;
import com.sap.engine.services.deploy.container.AppConfigurationHandler;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import java.util.HashSet;
import java.util.Iterator;
import com.sap.engine.services.connector.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.ExtendedConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.RequiredConfigPropertyDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.parser.DescriptorParser;
import com.sap.engine.services.connector.deploy.util.security.SecurityUtils;
import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.services.connector.LogUtil;
import com.sap.engine.services.connector.deploy.descriptor.IdentitySubject;
import com.sap.engine.interfaces.security.auth.CallerImpersonationConfiguration;
import com.sap.engine.interfaces.security.auth.ConfiguredIdentityConfiguration;
import com.sap.engine.interfaces.security.auth.CredentialsMappingConfiguration;
import com.sap.engine.interfaces.security.auth.PrincipalMappingConfiguration;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.services.connector.deploy.descriptor.AuthenticationMechanismDescriptor;
import java.util.Map;
import javax.security.auth.login.AppConfigurationEntry;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;
import com.sap.engine.services.connector.deploy.descriptor.Description;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.connector.exceptions.ConnectorException;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.deploy.descriptor.Adminobject;
import com.sap.engine.services.connector.deploy.descriptor.AdminobjectInstance;
import com.sap.engine.services.connector.deploy.descriptor.ApplicationDescriptor;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Helpers for deploying connector archives: unpacking them, rewriting their descriptor XML,
 * copying configuration trees, and serializing and collecting descriptors and references.
 */
public class DeployUtils {

  public static final int DEPLOY = 1;
  public static final int LOAD = 2;

  /**
   * Every jar entry is written to both work-directory trees: bin mirrors the zip layout,
   * connectors gets the jars flat per rar (see copyFile(File, File)). downloadBinaryFiles falls
   * back to a stored configuration named connectors when bin is missing.
   */
  private static final String BINARY_DIR = "bin";
  private static final String OLD_BINARY_DIR = "connectors";
  private static final String RAR_EXTENSION = ".rar";
  /**
   * Chunk size for transferBytes; streams of any length are copied by looping over chunks of this
   * size.
   */
  private static final int COPY_BUFFER_SIZE = 1024;
  /**
   * Zip entry names separate directories with '/' on every platform, so paths built from entry
   * names or rar names replace it with File.separatorChar before touching the file system.
   */
  private static final char ZIP_SEPARATOR_CHAR = '/';
  public static final String RA_XML = "ra.xml";
  /**
   * Matched exactly and case-sensitively against entry names; an ra.xml stored anywhere else in
   * the archive is not taken as the descriptor.
   */
  private static final String RA_XML_ENTRY = "META-INF/ra.xml";
  public static final String SAP_XML = "connector-j2ee-engine.xml";
  private static final String SAP_XML_ENTRY = "META-INF/connector-j2ee-engine.xml";
  private static final String JAR_EXTENSION = ".jar";
  private static final String OLD_BINARY_SUBCONFIGURATION = "connectors";
  /**
   * Name of the virtual config property read by ignoreNZDMMode and created by
   * createVirtualNZDMProperty; the exact value "false" on a resource adapter or connection
   * definition exempts it in isNZDMModeDisabledForRA.
   */
  public static String SAP_NZDM = "sap_nzdmEnabled";
  /**
   * Trace location for skipped entries, debug output and traced errors of this class.
   */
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
    // Produces one descriptor per archive in archive order, which extractFiles depends on: it
    // pairs archiveFiles[i] with connectorDescriptors.get(i), so indexes only line up if the list
    // was empty before this call.
    for (int i = 0; i < archiveFiles.length; i++) {
      // A mapped name takes precedence over the file's own name; the map is keyed by the archive's
      // path string, so keys must be in the same form as File.getPath().
      String rarName = (String) fileMappings.get(archiveFiles[i].getPath());
      if (rarName == null) {
        rarName = archiveFiles[i].getName();
      }
      // Any extension is accepted and rewritten to .rar: a mapped name "adapters/my.ra.zip" has
      // its last dot before "zip" and becomes "adapters/my.ra.rar". A name with no dot at all is
      // rejected.
      int index = rarName.lastIndexOf(".");
      if (index == -1) {
        throw new BaseDeploymentException("The resource adapter deployment archive should have an extension: " + archiveFiles[i].getPath());
      }
      if (!rarName.endsWith(RAR_EXTENSION)) {
        rarName = rarName.substring(0, index) + RAR_EXTENSION;
      }
      // Only the rar file name is set now; DescriptorParser.parseXmls later fills descriptors in
      // place from the XMLs collected by extractFiles, as loadConnectorDescriptor relies on too.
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

    // Creates the container's bin and cfg sub-configurations; bin receives each rar's jar entries,
    // while cfg is used here only for the modification flag.
    binaryConfiguration = ConfigurationUtils.createConfiguration(myContainerCfg, "bin");
    configConfiguration = ConfigurationUtils.createConfiguration(myContainerCfg, "cfg");

    // The flag is advanced once per call, so every archive in this batch shares the same flag
    // value.
    String modificationFlag = updateModificationFlag(configConfiguration, type);

    // Both trees receive the same jars: the new one mirrors the zip layout, the old one receives
    // every jar of a rar directly in that rar's directory.
    File oldBinaryDir = new File(workDir, OLD_BINARY_DIR);
    File newBinaryDir = new File(workDir, BINARY_DIR);
    byte[] raXmlData;
    byte[] sapXmlData;

    // Index i must address the same archive in archiveFiles and connectorDescriptors, as
    // setRarNames produced them.
    for (int i = 0; i < archiveFiles.length; i++) {
      ConnectorDescriptor deployedDescriptor = (ConnectorDescriptor) connectorDescriptors.get(i);
      // Every descriptor of the batch carries the flag computed above.
      deployedDescriptor.setModificationFlag(modificationFlag);
      String rarName = deployedDescriptor.getRarFileName();
      try {
        // A rar name containing '/' yields nested sub-configurations, one level per path segment.
        Configuration localBinaryConfigruation = binaryConfiguration.createSubConfigurationHierachy(rarName);
        String relativePath = rarName.replace(ZIP_SEPARATOR_CHAR, File.separatorChar);
        File oldLocalBinaryDir = new File(oldBinaryDir, relativePath);
        File newLocalBinaryDir = new File(newBinaryDir, relativePath);

        // The archive is closed in the finally block below, also when ra.xml is missing and the
        // exception is thrown.
        ZipFile sourceFile = new ZipFile(archiveFiles[i]);
        raXmlData = null;
        sapXmlData = null;
        // Stays true unless the archive lacks connector-j2ee-engine.xml; then the converter
        // receives the library's default XML together with false.
        boolean convertSapXml = true;
        try {
          ZipEntry raXmlEntry = null;
          ZipEntry additionalXmlEntry = null;

          Enumeration e = sourceFile.entries();
          // Single pass over all entries: the two descriptor XMLs are only remembered and read
          // after the loop, jars are copied as they are met, and everything else is traced and
          // skipped.
          while (e.hasMoreElements()) {
            ZipEntry entry = (ZipEntry)e.nextElement();
            String name = entry.getName();
            if (RA_XML_ENTRY.equals(name)) {
              raXmlEntry = entry;
            } else if (SAP_XML_ENTRY.equals(name)) {
              additionalXmlEntry = entry;
            } else if (name.endsWith(JAR_EXTENSION)) {
              // A jar at any depth, e.g. "lib/x.jar", goes into the bin configuration under
              // sub-configuration "lib" and to newLocalBinaryDir/lib/x.jar; the returned file is
              // then copied flat into oldLocalBinaryDir/x.jar.
              File newFile = copyFile(name, sourceFile, entry, localBinaryConfigruation, newLocalBinaryDir);
              // Only the new-tree path is recorded in jarFiles.
              jarFiles.add(newFile.getPath());
              copyFile(newFile, oldLocalBinaryDir);
            } else {
              location.logT(300, "Archive file '" + rarName + "', skip entry: " + name);
            }
          }

          // read ra.xml
          if (raXmlEntry == null) {
            // A missing ra.xml is fatal for the archive: the exception is traced here, then
            // wrapped by the catch block below into connector_4001 carrying the rar name.
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0020");
            SimpleLogger.traceThrowable(500, location, bdExc, "ASJ.conn.000087", "Archive file '{0}', Exception: ", new Object[]{rarName});
            throw bdExc;
          }
          // Each XML stream is closed right after being read, before the zip file itself is
          // closed.
          InputStream is = sourceFile.getInputStream(raXmlEntry);
          try {
            raXmlData = readInputStream(is);
          } finally {
            is.close();
          }
          // read sap.xml
          if (additionalXmlEntry == null) {
            // Without an engine XML the library default is used, so the later steps always work
            // with two byte arrays.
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
          sourceFile.close();
        }

        // The returned map is keyed by full entry names, which is why RA_XML_ENTRY and
        // SAP_XML_ENTRY are used to read the results instead of the short file names.
        HashMap xmlBytes = Converter.convertXmls(raXmlData, sapXmlData, convertSapXml);

        raXmlData = (byte[]) xmlBytes.get(RA_XML_ENTRY);
        sapXmlData = (byte[]) xmlBytes.get(SAP_XML_ENTRY);

        // substitute parameters
        raXmlData = substituteParamData(deployedDescriptor, customParamMappings, raXmlData);
        // Both converted XMLs go through parameter substitution; a substitution in either one
        // marks the descriptor as zero-administration.
        sapXmlData = substituteParamData(deployedDescriptor, customParamMappings, sapXmlData);

        // raXmls and sapXmls grow in step with connectorDescriptors, so index i of each list
        // describes the same archive.
        raXmls.add(raXmlData);
        sapXmls.add(sapXmlData);
      } catch (Exception exc) {
        // Any failure for one archive, whether zip, configuration, conversion or substitution,
        // ends the whole loop with connector_4001 naming that rar.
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
    // The vectors receive the names of parameters that were replaced; only whether they are empty
    // matters here.
    Vector substitutedCustomParams = new Vector();
    Vector substitutedSystemParams = new Vector();
    InputStream substStream = customParamMappings.substituteParamStream(new ByteArrayInputStream(paramData), substitutedCustomParams, substitutedSystemParams);

    if ((substitutedCustomParams.size() != 0) || (substitutedSystemParams.size() != 0)) {
      // The flag is only set here, never cleared; updateFiles later skips the merge for a stored
      // base descriptor that has it.
      descriptor.setZeroAdministration(true);
    }
    // The substituted stream is read to its end into a new array, which callers keep in place of
    // the original XML bytes.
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
    // Splits the entry name at its last '/', e.g. "lib/ext/a.jar" into path "lib/ext" and name
    // "a.jar".
    ZipNameTokanizer zipName = new ZipNameTokanizer(sourceName);
    File targetDir = new File(destinationDir, zipName.getPath().replace(ZIP_SEPARATOR_CHAR, File.separatorChar));
    // Rejects entry names whose canonical target lies outside destinationDir, such as
    // "../../x.jar", before anything is written to the configuration or the disk.
    if (!isWithinDirectory(new File(targetDir, zipName.getName()), destinationDir)) {
      throw new IOException("Archive entry is outside of the target directory: " + sourceName);
    }
    // Only nested entries get sub-configurations; a root-level jar is stored directly in the rar's
    // own configuration.
    if (zipName.getPath().length() != 0) {
      destinationConfigruation = destinationConfigruation.createSubConfigurationHierachy(zipName.getPath());
    }
    // From here on destinationDir names the entry's own directory, which is created on demand.
    destinationDir = targetDir;
    if (!destinationDir.exists() && !destinationDir.mkdirs()) {
      throw new IOException("Can not create: " + destinationDir);
    }
    // The entry is read twice from the zip: once fully into memory for the configuration, once
    // streamed into the file, and each stream is closed on its own.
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
    // The file is returned so the caller can record its path and copy it into the old tree.
    return destionationFile;
  }

  private static boolean isWithinDirectory(File file, File dir) throws IOException {
    // Canonical paths resolve ".." and symbolic links; the appended separator keeps a sibling such
    // as /work/bin2/x from passing as inside /work/bin.
    String dirPath = dir.getCanonicalPath();
    if (!dirPath.endsWith(File.separator)) {
      dirPath = dirPath + File.separator;
    }
    return file.getCanonicalPath().startsWith(dirPath);
  }

  private static void copyFile(File sourceFile, File destinationDir) throws IOException {
    // The target is destinationDir plus the source's file name only, so any intermediate
    // directories of the source are not reproduced.
    if (!destinationDir.exists() && !destinationDir.mkdirs()) {
      throw new IOException("Can not create: " + destinationDir);
    }
    // copy bytes
    FileInputStream fis = new FileInputStream(sourceFile);
    try {
      // The whole source is read into memory before the target is opened; the output is flushed
      // and closed even when writing fails.
      byte[] data = readInputStream(fis);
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
    // Sub-configurations are visited first, each adding one directory level, named like the
    // sub-configuration, to both the old and the new destination.
    String[] subConfigurations = sourceConfiguration.getAllSubConfigurationNames();
    for (int i = 0; i < subConfigurations.length; i++) {
      String subConfigurationName = subConfigurations[i];
      readFiles(sourceConfiguration.getSubConfiguration(subConfigurationName), fileNames, new File(oldDestinationDir, subConfigurationName),
          new File(newDestinationDir, subConfigurationName), copyFiles);
    }
    String[] files = sourceConfiguration.getAllFileEntryNames();
    // Directories are created only in copy mode and only for levels that actually hold files.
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
        // Each file's parent directory is created if it is not a directory yet.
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
        // The content is read from the configuration once and written to both trees from the same
        // buffer.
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
        // Listing mode touches no files and returns only new-tree paths, which
        // setFilesForClassloader uses.
        fileNames.add(newF.getPath());
      }
    }
  }

  public static void setXmlFilesAndRarNames(int prefixLength, Configuration currentConfiguration, CustomParameterMappings customParamMappings, ArrayList connectorDescriptors,
      ArrayList raXmls, ArrayList sapXmls, Configuration cfgConfig) throws ConfigurationException, DeploymentException, IOException {
    // No override streams; descriptors and XMLs are collected for applied configurations only.
    setXmlFilesAndRarNames(null, prefixLength, currentConfiguration, customParamMappings, connectorDescriptors, raXmls, sapXmls, cfgConfig);
  }

  public static void setXmlFilesAndRarNames(Hashtable fileStreams, int prefixLength, Configuration currentConfiguration, CustomParameterMappings customParamMappings,
    ArrayList connectorDescriptors, ArrayList raXmls, ArrayList sapXmls, Configuration cfgConfig)
    throws ConfigurationException, DeploymentException, IOException {
    // Passes null as the base descriptor list, so base configurations are visited but produce
    // nothing, and only applied XMLs are collected.
    setXmlFilesAndRarNames(fileStreams, prefixLength, currentConfiguration, customParamMappings, null,
      connectorDescriptors, null, null, raXmls, sapXmls, cfgConfig);
  }

  public static void setXmlFilesAndRarNames(int prefixLength, Configuration currentConfiguration, CustomParameterMappings customParamMappings, ArrayList baseConnectorDescriptors,
      ArrayList appliedConnectorDescriptors, ArrayList baseRaXmls, ArrayList baseSapXmls, ArrayList appliedRaXmls, ArrayList appliedSapXmls, Configuration cfgConfig)
      throws ConfigurationException, DeploymentException, IOException {
    // Variant without override streams that collects both base and applied, as setDescriptors uses
    // it.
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
    // Walks the tree below currentConfiguration until it reaches configurations named base or
    // applied; every other name on the way becomes one more segment of the rar name.
    String configName = currentConfiguration.getMetaData().getName();
    if (!(configName.equals("base") || configName.equals("applied"))) {
      String[] subConnfigurations = currentConfiguration.getAllSubConfigurationNames();
      for (int i = 0; i < subConnfigurations.length; i++) {
        setXmlFilesAndRarNames(fileStreams, prefixLength, currentConfiguration.getSubConfiguration(subConnfigurations[i]), customParamMappings, baseConnectorDescriptors,
            appliedConnectorDescriptors, baseRaXmls, baseSapXmls, appliedRaXmls, appliedSapXmls, cfgConfig);
      }
    } else {
      // A base or applied configuration may hold at most two files, ra.xml and
      // connector-j2ee-engine.xml; more are reported as connector_0068.
      if (currentConfiguration.getAllFileEntryNames().length > 2) {
        throw new BaseDeploymentException("connector_0068");
      }
      String path = currentConfiguration.getPath();
      // The rar name is the path between the prefix and the last segment: with prefixLength 5 for
      // "x/cfg" and path "x/cfg/my.rar/base" (length 17), substring(6, 12) gives "my.rar". A
      // nested rar name keeps its '/'.
      String rarName = path.substring(prefixLength + 1, path.length() - configName.length() - 1);
      ConnectorDescriptor connectorDescriptor = new ConnectorDescriptor();
      connectorDescriptor.setRarFileName(rarName);
      String mFlag = null;
      // Every descriptor found gets the one modification flag stored in cfgConfig.
      if (cfgConfig.existsConfigEntry("ModificationFlag")) {
        mFlag = (String) cfgConfig.getConfigEntry("ModificationFlag");
      }
      // A missing flag entry leaves null on the descriptor.
      connectorDescriptor.setModificationFlag(mFlag);

      if (configName.equals("base")) {
        if (baseConnectorDescriptors != null) {
          // Descriptor and XML lists are appended together, keeping index i aligned across
          // baseConnectorDescriptors, baseRaXmls and baseSapXmls.
          baseConnectorDescriptors.add(connectorDescriptor);
          // An override stream is looked up by "base/ra.xml" without the rar name, so when several
          // rars are visited, the same override is offered to each base configuration.
          InputStream is = fileStreams != null ? (InputStream) fileStreams.get("base/" + RA_XML) : null;
          if (is == null) {
            is = currentConfiguration.getFile(RA_XML);
          }
          is = ConfigPropertyCryptoUtils.decryptXmlPropertyValues(currentConfiguration, is);
          // Values written through ConfigPropertyCryptoUtils.encryptConnectorDescriptor are
          // decrypted first, so parameter substitution runs on the plain XML.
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
          // Same steps as for base, with override streams keyed "applied/...".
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
    // Overwrites the flag of each descriptor; every element must be a ConnectorDescriptor.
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
    // Copies until end of stream; neither stream is flushed or closed here, the caller owns both.
    while ((read = source.read(buffer)) != -1) {
      destination.write(buffer, 0, read);
    }
  }

  public final static byte[] readInputStream(InputStream source) throws IOException {
    // Reads source to its end into a new array; an empty stream gives a zero-length array, and
    // source stays open.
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
   * Same serialization copy as cloneObject, but failures propagate; mergeConnectionDefinitions
   * uses it so that one updated connection definition can be merged with several applied ones
   * independently.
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
    // Checks against every entry of connDefs.
    return generateConnectionFactorySufix(connFactoryInterface, connDefs, 0, connDefs.size());
  }

  public static boolean containsConnectionFactory(String connFactoryInterface, ArrayList connDefs) {
    return containsConnectionFactory(connFactoryInterface, connDefs, 0, connDefs.size());
  }

  /**
   * Appends "#conn_def#" and a counter to the original name until no entry in [startIndex,
   * endIndex) uses it: if "X" and "X#conn_def#1" are taken, the result is "X#conn_def#2". The
   * counter is appended to the original name, never to an already suffixed one.
   */
  public static String generateConnectionFactorySufix(String connFactoryInterface, ArrayList connDefs, int startIndex, int endIndex) {
    String tempConnFactoryInterface = connFactoryInterface;
    int index = 1;
    while (DeployUtils.containsConnectionFactory(tempConnFactoryInterface, connDefs, startIndex, endIndex)) {
      tempConnFactoryInterface = connFactoryInterface + "#conn_def#" + index;
      index++;
    }
    return tempConnFactoryInterface;
  }

  /**
   * Compares system names, so every entry in the range must already have one assigned by
   * addConnectionDefinition; endIndex is exclusive.
   */
  public static boolean containsConnectionFactory(String connFactoryInterface, ArrayList connDefs, int startIndex, int endIndex) {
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
    // Flattens the loader references of all descriptors in list order; duplicates across
    // descriptors are kept.
    ArrayList<ReferenceObject> allReferences = new ArrayList<ReferenceObject>();
    for (int i = 0; i < descriptors.size(); i++) {
      ArrayList references = ((ConnectorDescriptor) descriptors.get(i)).getLoaderReferences();
      addReferences(allReferences, references);
    }

    return allReferences.toArray(new ReferenceObject[allReferences.size()]);
  }

  /**
   * Same flattening for the references each descriptor lists for removal.
   */
  public static ReferenceObject[] getReferencesToRemove(ArrayList descriptors) {
    ArrayList<ReferenceObject> allReferences = new ArrayList<ReferenceObject>();
    for (int i = 0; i < descriptors.size(); i++) {
      ArrayList references = ((ConnectorDescriptor) descriptors.get(i)).getLoaderReferencesToRemove();
      addReferences(allReferences, references);
    }
    return allReferences.toArray(new ReferenceObject[allReferences.size()]);
  }

  public static void addReferences(ArrayList<ReferenceObject> allReferences, ArrayList references) {
    for (int j = 0; j < references.size(); j++) {
      LoaderReferencesDescriptor loaderReferencesDescriptor = (LoaderReferencesDescriptor) references.get(j);
      // A reference without a strength becomes "weak".
      String strength = loaderReferencesDescriptor.getStrength() != null ? loaderReferencesDescriptor.getStrength() : "weak";
      ReferenceObject refObject = new ReferenceObject(loaderReferencesDescriptor.getLoaderName(), strength);
      allReferences.add(refObject);
    }
  }

  /**
   * Splits a zip entry name at its last '/' into directory path and file name; a name without '/'
   * gets an empty path, which copyFile checks before creating a sub-configuration.
   */
  private static class ZipNameTokanizer {
    private String name;
    private String path;

    private ZipNameTokanizer (String zipName) {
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

	
	public static void downloadBinaryFiles(Configuration configuration, File workDir) throws ConfigurationException, IOException {
		// Prefers the bin sub-configuration and falls back to connectors; whichever is used is
		// written to both workDir/connectors and workDir/bin. Without either one an exception is
		// thrown.
		if (configuration.existsSubConfiguration("bin")) {
			readBinaryFiles(configuration.getSubConfiguration("bin"), null, workDir, true);
		} else if (configuration.existsSubConfiguration("connectors")) {
			readBinaryFiles(configuration.getSubConfiguration("connectors"), null, workDir, true);
		} else {
            throw new ConfigurationException("None of the connector's subconfigurations (bin or connectors)" +
          		  " is available!");
        }				
	}
	
	
	private static void readBinaryFiles(Configuration configuration, ArrayList fileNames, File workDir, boolean copyFiles) throws ConfigurationException, IOException {
        // The configuration root maps to these two directories, so its sub-configurations, one per
        // rar name, become subdirectories under both.
        File oldDestWorkDir = new File(workDir, "connectors");
        File newDestWorkDir = new File(workDir, "bin");

		if (copyFiles) {
	        oldDestWorkDir.mkdirs();
	        newDestWorkDir.mkdirs();			
		} 
		readFiles(configuration, fileNames, oldDestWorkDir, newDestWorkDir, copyFiles);
	}
	
	public static void copyFiles(Configuration sourceConfiguration, Configuration destinactionConfiguration) throws ConfigurationException {
		// Files of each level are added before that level's sub-configurations are created and
		// copied recursively, keeping all names.
		String [] fileNames = sourceConfiguration.getAllFileEntryNames();
		for (int i = 0; i < fileNames.length; i++) {
	        String fileName = fileNames[i];
	        destinactionConfiguration.addFileAsStream(fileName, sourceConfiguration.getFile(fileName));
        }
		String [] subConfigurations = sourceConfiguration.getAllSubConfigurationNames();
		for (int i = 0; i < subConfigurations.length; i++) {
	        String subConfigurationName = subConfigurations[i];
	        copyFiles(sourceConfiguration.getSubConfiguration(subConfigurationName), destinactionConfiguration.createSubConfiguration(subConfigurationName));
        }
	}
	
//Sets default jndi names (the rar file name without its extension) for resource adapters and connection definitions
//that have none, and checks that the names are not empty and not duplicated. At most one connection definition per
//resource adapter may rely on the default jndi name.
	public static void setJndiNames(ArrayList connectorDescriptors) throws DeploymentException {
		// Connection definition names must be unique across all descriptors; resource adapter
		// names are mapped to the rar that claimed them, so the same rar may repeat its name but
		// two different rars may not share one.
		HashSet connDefJndiNames = new HashSet();
		HashMap resAdapterJndiNames = new HashMap();
		
        for (int i = 0; i < connectorDescriptors.size(); i++) {
            ConnectorDescriptor connectorDescriptor = (ConnectorDescriptor) connectorDescriptors.get(i);
            String resAdapterJNDIName = connectorDescriptor.getResourceAdapterJndiName(); 
            if (resAdapterJNDIName == null) {
            	// A missing name is derived by cutting the last four characters, "my.rar" giving
            	// "my"; this relies on the rar name ending in .rar, as setRarNames ensures.
            	resAdapterJNDIName = connectorDescriptor.getRarFileName();
            	resAdapterJNDIName = resAdapterJNDIName.substring(0, resAdapterJNDIName.length() - ".rar".length());
            	connectorDescriptor.setResourceAdapterJndiName(resAdapterJNDIName);
            } else if (resAdapterJNDIName.equals("")) {
                throw new DeploymentException("It is not allowed to use empty string for resource adapter jndi name.");            	
            }
            // Only a clash with a different rar file name counts as a duplicate; a second
            // descriptor for the same rar file may reuse the name.
            if (resAdapterJndiNames.containsKey(resAdapterJNDIName) && !resAdapterJndiNames.get(resAdapterJNDIName).equals(connectorDescriptor.getRarFileName())) {
                throw new DeploymentException("Duplicate resource adapter jndi name: " + resAdapterJNDIName);            						
            } else {
            	resAdapterJndiNames.put(resAdapterJNDIName, connectorDescriptor.getRarFileName());
            }
            ArrayList connectionDefinitions = connectorDescriptor.getConnectionDefinitions();
            // This first pass only counts missing names, so the error for two defaults is raised
            // before any default name is assigned.
            int defaultJndiNamesCount = 0;
            for (int j = 0; j < connectionDefinitions.size(); j++) {
				ConnectionDefinitionDescriptor descriptor = (ConnectionDefinitionDescriptor) connectionDefinitions.get(j);
				String jndiName = descriptor.getJndiName();
				if (jndiName == null && ++defaultJndiNamesCount > 1) {
					throw new BaseDeploymentException("connector_0069");
				}
			}
            for (int j = 0; j < connectionDefinitions.size(); j++) {
                ConnectionDefinitionDescriptor descriptor = (ConnectionDefinitionDescriptor) connectionDefinitions.get(j);
                String jndiName = descriptor.getJndiName();
                if (jndiName == null) {
                	jndiName = connectorDescriptor.getRarFileName();
            		jndiName = jndiName.substring(0, jndiName.length() - ".rar".length());
                	descriptor.setJndiName(jndiName);
                } else if (jndiName.equals("")) {
                    throw new DeploymentException("It is not allowed to use empty string for connection definition jndi name.");
                }
                // Derived names take part in the uniqueness check: a connection definition of
                // "my.rar" that defaults to "my" clashes with another adapter's definition
                // explicitly named "my".
                if (!connDefJndiNames.add(jndiName)) {
                	throw new DeploymentException("Duplicate connection definition jndi name: " + jndiName);
                }
            }
        }
	}
	
	
	public static void checkResAdapterJndiNames(ArrayList connDescrs) throws DeploymentException {
		// Unlike setJndiNames, any repeat is rejected, also for the same rar, and null counts as a
		// value, so two descriptors without a name clash too.
		HashSet resAdapterJndiNames = new HashSet();
        for (int i = 0; i < connDescrs.size(); i++) {
			ConnectorDescriptor connDescr = (ConnectorDescriptor) connDescrs.get(i);
            String resAdapterJNDIName = connDescr.getResourceAdapterJndiName(); 
			if (resAdapterJndiNames.contains(connDescr.getResourceAdapterJndiName())) {
				throw new DeploymentException("Duplicate resource adapter jndi name: " + resAdapterJNDIName);            						
			}
			resAdapterJndiNames.add(resAdapterJNDIName);
        }		
	}
	
	
	public static void checkConnDefJndiNames(ArrayList connDefs) throws DeploymentException {
		// Checks one flat list of connection definitions; null names are compared like any other
		// value.
		HashSet connDefJndiNames = new HashSet();
		for (int i = 0; i < connDefs.size(); i++) {
			String jndiName = ((ConnectionDefinitionDescriptor) connDefs.get(i)).getJndiName();
            if (connDefJndiNames.contains(jndiName)) {
            	throw new DeploymentException("Duplicate connection definition jndi name: " + jndiName);
            }
            connDefJndiNames.add(jndiName);
        }
	}
	
	public static void checkJndiNames(ArrayList connDescrs) throws DeploymentException {
		// Combines both checks over all descriptors; connection definition names must be unique
		// across adapters, not only within one.
		HashSet connDefJndiNames = new HashSet();
		HashSet resAdapterJndiNames = new HashSet();
        for (int i = 0; i < connDescrs.size(); i++) {
			ConnectorDescriptor connDescr = (ConnectorDescriptor) connDescrs.get(i);
            String resAdapterJNDIName = connDescr.getResourceAdapterJndiName(); 
			if (resAdapterJndiNames.contains(connDescr.getResourceAdapterJndiName())) {
				throw new DeploymentException("Duplicate resource adapter jndi name: " + resAdapterJNDIName);            						
			}
			resAdapterJndiNames.add(resAdapterJNDIName);
			ArrayList connDefs = connDescr.getConnectionDefinitions();
			for (int j = 0; j < connDefs.size(); j++) {
				String jndiName = ((ConnectionDefinitionDescriptor) connDefs.get(j)).getJndiName();
	            if (connDefJndiNames.contains(jndiName)) {
	            	throw new DeploymentException("Duplicate connection definition jndi name: " + jndiName);
	            }
	            connDefJndiNames.add(jndiName);
			}
        }
	}
	
	
    public static void setDeployedResources(ApplicationDeployInfo applicationDeployInfo, ArrayList connectorDescriptors) {
        // Collects component names: each connection definition's JNDI name plus one entry per
        // message listener.
        ArrayList connectorsNames = new ArrayList();
        for (int i = 0; i < connectorDescriptors.size(); i++) {
            ConnectorDescriptor connectorDescriptor = (ConnectorDescriptor) connectorDescriptors.get(i);
            ArrayList connectionDefinitions = connectorDescriptor.getConnectionDefinitions();
            for (int j = 0; j < connectionDefinitions.size(); j++) {
                ConnectionDefinitionDescriptor descriptor = (ConnectionDefinitionDescriptor) connectionDefinitions.get(j);
                String jndiName = descriptor.getJndiName();
                String connectionFactoryInterface = descriptor.getForbiddenConnectionFactoryInterfaceName();
                ArrayList aliases = descriptor.getAliases();
                connectorsNames.add(jndiName);
                // Registers the JNDI name and every alias under the connection factory interface
                // as type; aliases become resources but not component names.
                applicationDeployInfo.addDeployedResource_Type(jndiName, connectionFactoryInterface);
                for (int aliasIndex = 0; aliasIndex < aliases.size(); aliasIndex++) {
                    applicationDeployInfo.addDeployedResource_Type((String) aliases.get(aliasIndex), connectionFactoryInterface);
                }
            }
            ArrayList messageListeners = connectorDescriptor.getMessageListeners();
            for (int j = 0; j < messageListeners.size(); j++) {
                MessageListenerDescriptor descriptor = (MessageListenerDescriptor) messageListeners.get(j);
                // message listeners are registered under the resource adapter jndi name
                connectorsNames.add(connectorDescriptor.getResourceAdapterJndiName() + "/" + descriptor.getMessagelistenerType());
                // For an adapter "myRA" and listener type "javax.jms.MessageListener" the resource
                // is "myRA/javax.jms.MessageListener", and its type is the listener type itself.
                applicationDeployInfo.addDeployedResource_Type(connectorDescriptor.getResourceAdapterJndiName() + "/" + descriptor.getMessagelistenerType(), descriptor.getMessagelistenerType());
            }
        }
        // Component names are set in one call, ordered by adapter, with connection definitions
        // before message listeners.
        applicationDeployInfo.setDeployedComponentNames((String[]) connectorsNames.toArray(new String[connectorsNames.size()]));
    }
		
	
	public static void setFilesForClassloader(Configuration containerCfg, ArrayList fileNames, File workDir) throws ConfigurationException, IOException {
		// Lists the new-tree paths of all stored binaries without writing files; unlike
		// downloadBinaryFiles it reads only the bin sub-configuration.
		readBinaryFiles(containerCfg.getSubConfiguration("bin"), fileNames, workDir, false);
	}
	
	public static void getAllFiles(File rootDir, ArrayList files) throws Exception {
		// A plain file is added itself; directories are walked depth-first in listFiles order, and
		// an unreadable directory raises an exception instead of being skipped.
		if (rootDir.isFile()) {
			files.add(rootDir.getPath());
		} else {
			File[] list = rootDir.listFiles();
			if (list == null) {
				throw new Exception("Cannot list directory '" + rootDir.getAbsolutePath() + 
					"', possible reason: pathname does not denote a directory, or an I/O error has occured.");
			}
			for(int i=0; i < list.length; i++) {
				getAllFiles(list[i], files);
			}
		}	
	}
		
	
	public static void updateXMLFiles(Configuration containerCfg, ConnectorDescriptor connectorDescr) throws Exception {
		// Navigates cfg, then the rar name, then applied, and saves the encrypted descriptor
		// there, so an administrator edit becomes the applied state that later redeploys merge
		// against.
		String rarName = connectorDescr.getRarFileName();
		Configuration cfgConfiguration = containerCfg.getSubConfiguration("cfg");
		Configuration rarConfiguration = cfgConfiguration.getSubConfiguration(rarName);
		Configuration appliedConfiguration = rarConfiguration.getSubConfiguration("applied");
		
		ConnectorDescriptor encryptedConnectorDescr = ConfigPropertyCryptoUtils.encryptConnectorDescriptor(null, appliedConfiguration, connectorDescr);
		ConfigurationUtils.saveConnectorDescriptor(appliedConfiguration, encryptedConnectorDescr, true);
	}
	
	
    public static void updateFiles(String appName, File[] archiveFiles, ArrayList updatedConnDescrs, ArrayList deployedConnDescrs, ArrayList removedConnDescrs, 
    		                       AppConfigurationHandler configHandler, Configuration myContainerCfg, File workDir, ArrayList jarFiles, 
    		                       CustomParameterMappings customParamMappings, String type, Vector warnings) throws DeploymentException {
    	// These lists are filled in step for adapters that need a merge: base, applied and updated
    	// descriptor plus the applied configuration; the two NotSubst lists keep the converted XML
    	// before parameter substitution.
    	ArrayList baseConnDescrsForMerge = new ArrayList();
    	ArrayList appliedConnDescrsForMerge = new ArrayList();
    	ArrayList updatedConnDescrsForMerge = new ArrayList();
    	ArrayList updatedNotSubstRaXmls = new ArrayList(); 
    	ArrayList updatedNotSubstSapXmls = new ArrayList();
    	ArrayList updatedRaXmls = new ArrayList();
    	ArrayList updatedSapXmls = new ArrayList();
        // Existing descriptors keyed by rar name; applied entries are removed as their rars are
        // redeployed, so what remains at the end was not redeployed.
        Hashtable baseConnectorDescriptors = new Hashtable();
        Hashtable appliedConnectorDescriptors = new Hashtable();
        ArrayList localAppliedConfigs = new ArrayList();
        //0. load the base and applied descriptors of the currently deployed connectors
        Configuration configConfiguration = ConfigurationUtils.getConfiguration(myContainerCfg, "cfg", false);
        // The stored state must be read before any configuration is deleted below.
        try {
            setDescriptors(appName, customParamMappings, myContainerCfg, configConfiguration, 
            		       baseConnectorDescriptors, appliedConnectorDescriptors, warnings);
        } catch (Exception exc) {
            throw new BaseDeploymentException("connector_4002", exc);
        }             
        // With no archives nothing is redeployed and every currently applied adapter is reported
        // as removed.
        if (archiveFiles.length != 0) {
            //container binary configuration should be deleted
            ConfigurationUtils.deleteConfiguration(myContainerCfg, "bin");
            // bin is deleted and recreated empty, so afterwards it holds only jars from the new
            // archives.
            Configuration binaryConfiguration = ConfigurationUtils.createConfiguration(myContainerCfg, "bin");
            // The old flag is read before cfg is deleted, since deletion would lose it; the new
            // modification type is derived from it.
            String oldModificationFlag = getModificationFlag(configConfiguration);                    
            //container cfg configuration should be deleted 
            ConfigurationUtils.deleteConfiguration(configConfiguration);
            // cfg is recreated; base and applied XMLs of every redeployed adapter are written anew
            // below.
            configConfiguration = ConfigurationUtils.createConfiguration(myContainerCfg, "cfg");
            String newType = oldModificationFlag != null ? ModificationFlagGenerator.getType(oldModificationFlag, type) : type;
            updateModificationFlag(configConfiguration, newType);
            File oldBinaryDir = new File(workDir, "connectors");
            File newBinaryDir = new File(workDir, "bin");              
            //1. process each resource
            for (int i = 0; i < archiveFiles.length; i++) {
            	ConnectorDescriptor updatedConnectorDescriptor = (ConnectorDescriptor) updatedConnDescrs.get(i);
                String rarName = updatedConnectorDescriptor.getRarFileName();
                try {   
                	Configuration localBinaryConfigruation = ConfigurationUtils.createConfiguration(binaryConfiguration, rarName);
                	Configuration localConfigConfigruation = ConfigurationUtils.createConfiguration(configConfiguration, rarName);
                    String relativePath = rarName.replace('/', File.separatorChar);
            		File oldLocalBinaryDir = new File(oldBinaryDir, relativePath);
            		File newLocalBinaryDir = new File(newBinaryDir, relativePath);
                    // Same extraction as extractFiles: jars go to the configuration and both
                    // trees, and the two XMLs are read and converted.
                    ZipFile sourceFile = new ZipFile(archiveFiles[i]);
                    byte[] raXmlData = null;
                    byte[] sapXmlData = null;
                    boolean convertSapXml = true;
                    try {
                        ZipEntry raXmlEntry = null;
                        ZipEntry sapXmlEntry = null;
                        Enumeration zipEntries = sourceFile.entries();
                        while (zipEntries.hasMoreElements()) { 
                            ZipEntry entry = (ZipEntry) zipEntries.nextElement();
                            String name = entry.getName();
                            if ("META-INF/ra.xml".equals(name)) {
                            	raXmlEntry = entry;
                            } else if ("META-INF/connector-j2ee-engine.xml".equals(name)) {
                            	sapXmlEntry = entry;
                            } else if (name.endsWith(".jar")) {//for *.rar files
                                File newFile = copyFile(name, sourceFile, entry, localBinaryConfigruation, newLocalBinaryDir);
                                jarFiles.add(newFile.getPath());    
                                copyFile(newFile, oldLocalBinaryDir);
                            } else {
                            	location.logT(300, "Archive file '" + rarName + "', skip entry: " + name);
                            }
                        }
                        if (raXmlEntry == null) {
                        	BaseDeploymentException bdExc = new BaseDeploymentException("connector_0020");
							SimpleLogger.traceThrowable(
									500, location, bdExc, "ASJ.conn.000088", "Archive file '{0}', Exception: ", new Object[] {rarName});
                        	throw bdExc;
                        }
                        InputStream is = sourceFile.getInputStream(raXmlEntry);
                        try {
                        	raXmlData = readInputStream(is);
                        } finally {
                        	is.close();
                        }
                        if (sapXmlEntry == null) {
                        	sapXmlData = ConnectorConverter.DEFAULT_ADDITIONAL_XML;
                        	convertSapXml = false;
                        } else {
                            is = sourceFile.getInputStream(sapXmlEntry);
                            try {
                            	sapXmlData = readInputStream(is);
                            } finally {
                            	is.close();
                            }                        
                        }
                    } finally {
                        sourceFile.close();
                    }
                    HashMap xmlBytes = Converter.convertXmls(raXmlData, sapXmlData, convertSapXml);
                    raXmlData = (byte[]) xmlBytes.get("META-INF/ra.xml");
                    sapXmlData = (byte[]) xmlBytes.get("META-INF/connector-j2ee-engine.xml");
                	// Each adapter's cfg entry gets two children: base, always the freshly shipped
                	// descriptor, and applied, filled below depending on the case.
                	Configuration baseConfiguration = ConfigurationUtils.createConfiguration(localConfigConfigruation, "base");
                    Configuration appliedConfiguration = ConfigurationUtils.createConfiguration(localConfigConfigruation, "applied");                    
                	// Parsed without validation only to store the base; the updated descriptor
                	// itself is parsed later by loadDescriptors.
                	ConnectorDescriptor tmpBaseConnectorDescriptor = loadConnectorDescriptor(raXmlData, sapXmlData, false);
                    // The base is encrypted before saving; setXmlFilesAndRarNames decrypts it
                    // again when it is read back.
                    ConnectorDescriptor encryptedTmpBaseConnectorDescriptor = ConfigPropertyCryptoUtils.encryptConnectorDescriptor(baseConfiguration, null, tmpBaseConnectorDescriptor);
                    ConfigurationUtils.saveConnectorDescriptor(baseConfiguration, encryptedTmpBaseConnectorDescriptor, false);
                    // get for base but remove for applied, so appliedConnectorDescriptors ends up
                    // holding only adapters absent from the new archives.
                    ConnectorDescriptor baseConnectorDescriptor = (ConnectorDescriptor) baseConnectorDescriptors.get(rarName);
                    ConnectorDescriptor appliedConnectorDescriptor = (ConnectorDescriptor) appliedConnectorDescriptors.remove(rarName);
                    // A rar not deployed before is new: it is reported as deployed, and its
                    // applied state starts as a copy of the shipped base.
                    if (baseConnectorDescriptor == null) {
                    	deployedConnDescrs.add(updatedConnectorDescriptor);
                        ConnectorDescriptor encryptedAppliedConnectorDescriptor = ConfigPropertyCryptoUtils.encryptConnectorDescriptor(null, appliedConfiguration, tmpBaseConnectorDescriptor);
                        ConfigurationUtils.saveConnectorDescriptor(appliedConfiguration, encryptedAppliedConnectorDescriptor, false);
                    } else if (!baseConnectorDescriptor.hasZeroAdministration()) {
                    	baseConnDescrsForMerge.add(baseConnectorDescriptor);
                    	appliedConnDescrsForMerge.add(appliedConnectorDescriptor);
                    	updatedConnDescrsForMerge.add(updatedConnectorDescriptor);
                    	localAppliedConfigs.add(appliedConfiguration);
            			updatedNotSubstRaXmls.add(raXmlData);
            			updatedNotSubstSapXmls.add(sapXmlData);
                    } else {
						// An existing adapter whose stored base used substitution variables is not
						// merged, and nothing is written into its applied configuration here.
						location.logT(100, "Application: " + appName + ", merge won't be performed for resource adapter '" + rarName + 
							"', due to the currently deployed version contains substitution variables.");
                    }
                    // Substitution happens after queuing, so the queued XML keeps its parameters
                    // while the substituted copy is what gets parsed.
                    raXmlData = substituteParamData(updatedConnectorDescriptor, customParamMappings, raXmlData);
                    sapXmlData = substituteParamData(updatedConnectorDescriptor, customParamMappings, sapXmlData);
                    updatedRaXmls.add(raXmlData);
                    updatedSapXmls.add(sapXmlData);
                } catch (Exception exc) {
                    throw new BaseDeploymentException("connector_4001", rarName, exc);
                }
            }
            // Parses all updated XMLs with validation into updatedConnDescrs in place; the merge
            // lists hold the same descriptor objects, so the merge below sees fully parsed
            // descriptors.
            loadDescriptors(null, myContainerCfg, updatedConnDescrs, updatedRaXmls, updatedSapXmls, warnings, true, 1);
            // Rejects adapters created from templates, then any adapter whose resource adapter
            // type differs between applied and new version.
            checkForClonedResAdapters(appName, updatedConnDescrs);
            checkForChangedResAdapterTypes(appName, appliedConnDescrsForMerge, updatedConnDescrsForMerge);
            for (int i = 0; i < baseConnDescrsForMerge.size(); i++) {
            	Configuration localAppliedConfig = (Configuration) localAppliedConfigs.get(i);
            	ConnectorDescriptor baseConnectorDescriptor = (ConnectorDescriptor) baseConnDescrsForMerge.get(i);
            	ConnectorDescriptor appliedConnectorDescriptor = (ConnectorDescriptor) appliedConnDescrsForMerge.get(i);
            	ConnectorDescriptor updatedConnectorDescriptor = (ConnectorDescriptor) updatedConnDescrsForMerge.get(i);
                String rarName = updatedConnectorDescriptor.getRarFileName();
            	try {
            		// Type 4 adapters, which isNZDMModeDisabledForRA treats as templates, are not
            		// merged: their applied configuration simply receives the new unsubstituted
            		// XML files.
            		if (updatedConnectorDescriptor.getResourceAdapterType() == 4) {
            			byte[] templateRaXml = (byte[]) updatedNotSubstRaXmls.get(i);
                    	byte[] templateSapXml = (byte[]) updatedNotSubstSapXmls.get(i);            			
                        ConfigurationUtils.addFileAsStream(localAppliedConfig, "ra.xml", new ByteArrayInputStream(templateRaXml));                        
                        ConfigurationUtils.addFileAsStream(localAppliedConfig, "connector-j2ee-engine.xml", new ByteArrayInputStream(templateSapXml));
            		} else {
            			// Otherwise the updated descriptor absorbs the administrator changes in
            			// place, and the result is encrypted and saved as the new applied state.
            			mergeDescriptors(configHandler, myContainerCfg, updatedConnDescrs, baseConnectorDescriptor, appliedConnectorDescriptor, updatedConnectorDescriptor);
	                    ConnectorDescriptor encryptedUpdatedConnectorDescriptor = ConfigPropertyCryptoUtils.encryptConnectorDescriptor(null, localAppliedConfig, updatedConnectorDescriptor);
	                    ConfigurationUtils.saveConnectorDescriptor(localAppliedConfig, encryptedUpdatedConnectorDescriptor, false);
            		}
            	} catch (Exception exc) {
                    throw new BaseDeploymentException("connector_4001", rarName, exc);
                }
            }
        }   	
    	//2. connectors that are not in archiveFiles are reported as removed
        for (Iterator deletedConnectorsIter = appliedConnectorDescriptors.values().iterator(); deletedConnectorsIter.hasNext(); ) {
            // Remaining applied entries belong to rars absent from archiveFiles; when archives
            // were given, the redeployed ones were removed above.
            removedConnDescrs.add(deletedConnectorsIter.next());
        }    	
    }

  // Loads ConnectorDescriptor and for each connection definition
  // loads its ConnectionDefinitionDescriptor.
  public static ConnectorDescriptor loadConnectorDescriptor(byte[] raXml, byte[] sapXml, boolean validateXMLs)
                                                       throws DeploymentException {
    // Load array of ConnectorDescriptor with one element.
    ArrayList<ConnectorDescriptor> connectorDescriptors = new ArrayList<ConnectorDescriptor>();
    ConnectorDescriptor tmpConnectorDescriptor = new ConnectorDescriptor();
    connectorDescriptors.add(tmpConnectorDescriptor);

    // Load array of descriptor raXml elements with one element.
    ArrayList<byte[]> raXmls = new ArrayList<byte[]>();
    raXmls.add(raXml);

    // Load array of descriptor sapXml elements with one element.
    ArrayList<byte[]> sapXmls = new ArrayList<byte[]>();
    sapXmls.add(sapXml);

    // Parse only one ConnectorDescriptor and its ConnectionDefinitionDescriptors.
    DescriptorParser.parseXmls(connectorDescriptors, raXmls, sapXmls, validateXMLs);
    // parseXmls fills the descriptor object in place, so the instance placed in the list is the
    // one returned.
    return tmpConnectorDescriptor;
  }
 // loadConnectorDescriptor

  // Delete connector security records.
  public static void deleteConnector(String applicationName, ConnectorDescriptor deletedConnector,
                                     AppConfigurationHandler configHandler,
                                     Configuration myContainerCfg) throws Exception {
    // Removes security records regarding the deleted connector instance.
    SecurityUtils.removeSecurityTransactional(applicationName, deletedConnector.getRarFileName(),
                                              deletedConnector, configHandler, myContainerCfg);
  }
 // deleteConnector

  // Removes security records of a given connection definition.
  private static void deleteConnectionDefinition(String applicationName, String rarName,
                                  ConnectionDefinitionDescriptor connDefDescr,
                                  AppConfigurationHandler configHandler,
                                  Configuration myContainerCfg) throws Exception {
      SecurityUtils.removeSecurityTransactional(applicationName, rarName, connDefDescr, configHandler, myContainerCfg);
  }
 // deleteConnectionDefinition

  public static boolean mergeDescriptors(AppConfigurationHandler configHandler,
		                  Configuration myContainerCfg,
		                  ArrayList updatedConnectorDescriptors,
                          ConnectorDescriptor baseConnectorDescriptor,
                          ConnectorDescriptor appliedConnectorDescriptor,
                          ConnectorDescriptor updatedConnectorDescriptor) throws Exception {

    // Every part is merged even after an earlier one reported true, each mutating
    // updatedConnectorDescriptor in place. The RA JNDI name is settled before connection
    // definitions, whose checks run over all updated descriptors; the outbound step also deploys
    // or removes security records as a side effect.
    boolean isMerged = false;

    // Merge descriptions.
    if (mergeDescriptions(baseConnectorDescriptor.getDescriptions(),
    		appliedConnectorDescriptor.getDescriptions(),
    		updatedConnectorDescriptor.getDescriptions())) {
    	isMerged = true;
    }

    // Merge display names.
    if (mergeDisplayNames(baseConnectorDescriptor.getDisplayNames(),
    		appliedConnectorDescriptor.getDisplayNames(),
    		updatedConnectorDescriptor.getDisplayNames())) {
      isMerged = true;
    }

    // Merge RA JNDI names.
    if (mergeRaJndiName(updatedConnectorDescriptors, baseConnectorDescriptor, appliedConnectorDescriptor, updatedConnectorDescriptor)) {
    	isMerged = true;
    }

    // Merge resource adapter class name and its configuration properties.
    if (mergeResourceAdapterConfigProperties(baseConnectorDescriptor, appliedConnectorDescriptor, updatedConnectorDescriptor)) {
    	isMerged = true;
    }

    // Merge loader references.
    if (mergeLoaderReferences(baseConnectorDescriptor.getLoaderReferences(),
    		appliedConnectorDescriptor.getLoaderReferences(),
    		updatedConnectorDescriptor.getLoaderReferences())) {
    	isMerged = true;
    }

    // Merge desired WorkManager Settings.
    if (mergeWorkManagerSettings(baseConnectorDescriptor, appliedConnectorDescriptor, updatedConnectorDescriptor)) {
    	isMerged = true;
    }

    // Merge outbound resource adapters.
    if (mergeOutboundResourceAdapters(configHandler, myContainerCfg, updatedConnectorDescriptors, baseConnectorDescriptor, appliedConnectorDescriptor, updatedConnectorDescriptor)) {
    	isMerged = true;
    }

    // Merge message listeners.
    if (mergeMessageListeners(baseConnectorDescriptor.getMessageListeners(),
    		appliedConnectorDescriptor.getMessageListeners(),
    		updatedConnectorDescriptor.getMessageListeners())) {
    	isMerged = true;
    }

    // Merge extended properties.
    if (mergeExtendedProperties(baseConnectorDescriptor.getExtendedProperties(),
    		appliedConnectorDescriptor.getExtendedProperties(),
    		updatedConnectorDescriptor.getExtendedProperties())) {
    	isMerged = true;
    }

    return isMerged;
  }
 // mergeDescriptors

  /**
   * Merge the deployed max thread count. Updated descriptor has merged value after this operation.
   */
  private static boolean mergeWorkManagerSettings(ConnectorDescriptor baseConnDescr, ConnectorDescriptor appliedConnDescr, ConnectorDescriptor updatedConnDescr) {
	  boolean isMerged = true;

	  // Get all three values.
	  int baseMaxThreadCount = baseConnDescr.getDeployedMaxThreadCount();
	  // The administrator's value wins only if it differs from the shipped base: base 5, applied
	  // 10, updated 8 gives 10; base 5, applied 5, updated 8 keeps 8.
	  int appliedMaxThreadCount = appliedConnDescr.getDeployedMaxThreadCount();
	  int updatedMaxThreadCount = updatedConnDescr.getDeployedMaxThreadCount();
	  
	  // Value changed in applied descriptor -> take the applied one.
	  if (baseMaxThreadCount != appliedMaxThreadCount) {
		  updatedConnDescr.setDeployedMaxThreadCount(appliedMaxThreadCount);
		}

	  // Compare values of updated descriptor with its applied predecessor one.
	  if (appliedMaxThreadCount != updatedConnDescr.getDeployedMaxThreadCount()) {
		// Updated value differs from applied one -> report merge.
		isMerged = true;
	  }

	  return isMerged;
  }
 // mergeWorkManagerSettings

  /**
   * Merge resource adapter class name and its config properties.
   *
   */
  private static boolean mergeResourceAdapterConfigProperties(ConnectorDescriptor baseConnectorDescriptor,
		                                                      ConnectorDescriptor appliedConnectorDescriptor,
		                                                      ConnectorDescriptor updatedConnectorDescriptor) {
    // Get all three resource adapter class names.
    String baseRAClassName = baseConnectorDescriptor.getResourceAdapterClassName();
    // Decided first by resource adapter class name: with base "A", applied "B", updated "C", the
    // updated descriptor takes class "B" and all applied properties, and false is returned without
    // a property merge.
    String appliedRAClassName = appliedConnectorDescriptor.getResourceAdapterClassName();
    String updatedRAClassName = updatedConnectorDescriptor.getResourceAdapterClassName();

    // If base and applied RAClassNames are different, updated one is
    // also set to applied one together with the applied properties.
    if (!EqualUtils.equalObjects(baseRAClassName, appliedRAClassName)) {
      // Copy only resource adapter class name and its properties, even if updated ones are different.
      if (!EqualUtils.equalObjects(appliedRAClassName, updatedRAClassName)) {
        updatedConnectorDescriptor.setResourceAdapterClassName(appliedRAClassName);
        updatedConnectorDescriptor.setConfigProperties(appliedConnectorDescriptor.getConfigProperties());
        return false;
      }

      // Base descriptors must not be considered anymore if RA class name are different.
      baseConnectorDescriptor = null;
    // If base and applied RAClassNames are the same but updated one is different.
    } else if (!EqualUtils.equalObjects(appliedRAClassName, updatedRAClassName)) {
      // Base and applied agree but the new version ships another class: its class and properties
      // stay untouched and a change is reported. Reaching the property merge with base and applied
      // differing means applied and updated share a class; base is then disregarded and an empty
      // base list makes every applied value replace the updated one.
      return true;
    }

    // Merge configuration properties of resource adapter.
    return mergeConfigProperties(baseConnectorDescriptor != null ? baseConnectorDescriptor.getConfigProperties() : new ArrayList(),
                                 appliedConnectorDescriptor.getConfigProperties(),
                                 updatedConnectorDescriptor.getConfigProperties());
  }
 // mergeResourceAdapterConfigProperties

  /**
  * Merge outbound resource adapter and all of its connection definitions.
  */
 private static boolean mergeOutboundResourceAdapters(AppConfigurationHandler configHandler,
		 	             Configuration myContainerCfg,
		 	             ArrayList updatedConnectorDescriptors,
		 	             ConnectorDescriptor baseConnectorDescriptor,
            ConnectorDescriptor appliedConnectorDescriptor,
            ConnectorDescriptor updatedConnectorDescriptor) throws Exception {
   boolean isMerged = false;

   // Merge transaction support.
   int baseTrSupport = baseConnectorDescriptor.getTransactionSupport();
   // Transaction support: an administrator change, where applied differs from base, is copied into
   // the updated descriptor; otherwise the new version's value stays and a difference from applied
   // is reported. Reauthentication support follows the same rule.
   int appliedTrSupport = appliedConnectorDescriptor.getTransactionSupport();
   int updatedTrSupport = updatedConnectorDescriptor.getTransactionSupport();
   if (appliedTrSupport != baseTrSupport) {
     updatedConnectorDescriptor.setTransactionSupport(appliedTrSupport);
   } else if (updatedTrSupport != appliedTrSupport) {
     isMerged = true;
   }

   // Merge reauthentication support.
   boolean baseReauthSupport = baseConnectorDescriptor.isReauthenticationSupport();
   boolean appliedReauthSupport = appliedConnectorDescriptor.isReauthenticationSupport();
   boolean updatedReauthSupport = updatedConnectorDescriptor.isReauthenticationSupport();
   if (appliedReauthSupport != baseReauthSupport) {
     updatedConnectorDescriptor.setReauthenticationSupport(appliedReauthSupport);
   } else if (updatedReauthSupport != appliedReauthSupport) {
     isMerged = true;
   }

   // Merge authentication mechanisms.
   if (mergeAuthenticationMechanisms(baseConnectorDescriptor.getAuthenticationMechanisms(),
		                             appliedConnectorDescriptor.getAuthenticationMechanisms(),
		                             updatedConnectorDescriptor.getAuthenticationMechanisms())) {
     // mergeAuthenticationMechanisms leaves the lists as shipped and returns true, so isMerged is
     // true from here on.
     isMerged = true;
   }
  
   // Connection definitions are merged last, after the adapter-level settings above are settled.
   if (mergeConnectionDefinitions(updatedConnectorDescriptor.getRarFileName(),
		                          updatedConnectorDescriptor.getRarFileName(),
		   							configHandler, myContainerCfg, updatedConnectorDescriptors,
		   							baseConnectorDescriptor.getConnectionDefinitions(),
				                   appliedConnectorDescriptor.getConnectionDefinitions(),
			                       appliedConnectorDescriptor,
			                       updatedConnectorDescriptor)) {
     isMerged = true;
    }

   return isMerged;
 }
 // mergeOutboundResourceAdapters
  
  
  private static boolean mergeMessageListeners(ArrayList baseMsgListeners,
                                ArrayList appliedMsgListeners, ArrayList updatedMsgListeners) {
    // Listeners are matched by type; sameType also requires the same activation spec class, so a
    // listener whose class changed counts as unmatched on that side.
    boolean isMerged = false;

    // Group base message listeners by Messagelistener type.
    HashMap baseMsgListenersByType = new HashMap();
    groupMsgListenersByType(baseMsgListeners, baseMsgListenersByType);
    // Group applied message listeners by Messagelistener type.
    HashMap appliedMsgListenersByType = new HashMap();
    groupMsgListenersByType(appliedMsgListeners, appliedMsgListenersByType);

    // Merge message listeners.
    int i = 0;
    MessageListenerDescriptor updatedMsgListener;
    MessageListenerDescriptor baseMsgListener;
    MessageListenerDescriptor appliedMsgListener;
    while (i < updatedMsgListeners.size()) {
      updatedMsgListener = (MessageListenerDescriptor)updatedMsgListeners.get(i);
      String updatedMsgListenerType = updatedMsgListener.getMessagelistenerType();
      baseMsgListener = (MessageListenerDescriptor)baseMsgListenersByType.get(updatedMsgListenerType);
      // Check base and updated messagelistener types for consistency. A base message listener
      // of a different type is not considered.
      if (!sameType(updatedMsgListener, baseMsgListener)) {
        baseMsgListener = null;
      } else {
        // Base message listener must be considered for one updated message listener.
        baseMsgListenersByType.remove(updatedMsgListenerType);
      }
      // Matched base and applied listeners are removed from their maps, so after the loop the maps
      // hold only listeners without an updated counterpart.
      appliedMsgListener = (MessageListenerDescriptor)appliedMsgListenersByType.get(updatedMsgListenerType);
      // Check updated and applied messagelistener types for consistency.
      if (!sameType(updatedMsgListener, appliedMsgListener)) {
        appliedMsgListener = null;
      } else {
        // Applied message listener must be considered for one updated message listener.
        appliedMsgListenersByType.remove(updatedMsgListenerType);
      }
      
      // Base message listener exists.
      if (baseMsgListener != null) {
        // Removed in applied one -> delete message listener from updated list.
        if (appliedMsgListener == null) {
          // The administrator removed a shipped listener, so it stays removed; i is not advanced
          // because the next element moved into slot i.
          updatedMsgListeners.remove(i);
          continue;
        }
      // No base and no applied listener -> keep updated one and report merge.
      } else if (appliedMsgListener == null) {
        isMerged = true;
        ++i;
        continue;
      }
      
      String baseActivationSpecClass = null;
      if (baseMsgListener != null) {
        baseActivationSpecClass = baseMsgListener.getActivationspecClassName();
      }
      String appliedActivationSpecClass = appliedMsgListener.getActivationspecClassName();
      String updatedActivationSpecClass = updatedMsgListener.getActivationspecClassName();
      // Applied and base activation spec classes are different
      if (!appliedActivationSpecClass.equals(baseActivationSpecClass)) {
        if (!appliedActivationSpecClass.equals(updatedActivationSpecClass)) {
          updatedMsgListeners.set(i, appliedMsgListener);
          i++;
          continue;
        }
      } else if (!appliedActivationSpecClass.equals(updatedActivationSpecClass)) {
        isMerged = true;
        i++;
        continue;
      }
      
      // Merge message listener name.
      String baseMsgListenerName = null;
      if (baseMsgListener != null) {
        baseMsgListenerName = baseMsgListener.getMessageListenerName();
      }
      String appliedMsgListenerName = appliedMsgListener.getMessageListenerName();
      // With the name unchanged between base and applied the updated name stays, and a difference
      // from applied is only reported; otherwise the applied name, possibly null, is copied.
      if (baseMsgListener != null && EqualUtils.equalObjects(appliedMsgListenerName, baseMsgListenerName)) {
        // MessageListener name differ in updated and applied.
        if(!EqualUtils.equalObjects(updatedMsgListener.getMessageListenerName(),appliedMsgListenerName)){
          isMerged = true;
        }
      // No base listener or name changed in applied one -> take applied name.
      } else {
        // Covers both an administrator rename and a listener without base.
        updatedMsgListener.setMessageListenerName(appliedMsgListenerName);
      }
      
      // Merge required config properties of message listener.
      // If base descriptor doesn't contain message listener of applied message
      // listener type, ignore base required config properties.
      ArrayList baseMsgListenerRequiredConfProps = null;
      if (baseMsgListener != null) {
        baseMsgListenerRequiredConfProps = baseMsgListener.getRequiredConfigProperties();
      }
      // Merge updated required config props list against base and applied required config props lists.
      if (mergeRequiredConfigProperties(baseMsgListenerRequiredConfProps,
                          appliedMsgListener.getRequiredConfigProperties(),
                          updatedMsgListener.getRequiredConfigProperties())) {
        isMerged = true;
      }
      
      i++;
    } // while (i < updatedMsgListeners.size())
    
    // Leftover applied listeners: one whose type and class still match a leftover base listener
    // was dropped by the new version and is not re-added; any other was added by the administrator
    // and is appended.
    Iterator addedMsgListenersIter = appliedMsgListenersByType.values().iterator();
    while (addedMsgListenersIter.hasNext()) {
      appliedMsgListener = (MessageListenerDescriptor)addedMsgListenersIter.next();
      baseMsgListener = (MessageListenerDescriptor)baseMsgListenersByType.get(appliedMsgListener.getMessagelistenerType());
      // Applied listener also in base but not in updated list -> it was removed there,
      // don't add it back and report merge.
      if (sameType(appliedMsgListener, baseMsgListener)) {
        isMerged = true;
        continue;
      }
      updatedMsgListeners.add(appliedMsgListener);
    } // while
    
    return isMerged;
  }
 // mergeMessageListeners

  /**
   * Merge list of message listener required config properties.
   */
  private static boolean mergeRequiredConfigProperties(ArrayList baseRequiredConfProps,
                   ArrayList appliedRequiredConfProps, ArrayList updatedRequiredConfProps) {
    // Same three-way scheme as mergeMessageListeners, matched by property name only; a null base
    // list, used when no base listener exists, makes every applied property count as
    // administrator-added.
    boolean isMerged = false;

    // Group base required config properties by name.
    HashMap baseConfPropsByName = new HashMap();
    HashMap appliedConfPropsByName = new HashMap();
    if (baseRequiredConfProps != null) {
      groupRequiredConfPropsByName(baseRequiredConfProps, baseConfPropsByName);
    }
    // Group applied required config properties by name.
    groupRequiredConfPropsByName(appliedRequiredConfProps, appliedConfPropsByName);

    // Merge properties.
    RequiredConfigPropertyDescriptor updatedConfProp;
    String updatedPropName;
    RequiredConfigPropertyDescriptor baseConfProp;
    ArrayList basePropDescrs;
    RequiredConfigPropertyDescriptor appliedConfProp;
    ArrayList appliedPropDescrs;
    ArrayList updatedPropDescrs;
    int i = 0;
    while (i < updatedRequiredConfProps.size()) {
      updatedConfProp = (RequiredConfigPropertyDescriptor)updatedRequiredConfProps.get(i);
      updatedPropName = updatedConfProp.getRequiredConfigPropertyName();
      basePropDescrs = null;
      appliedPropDescrs = null;
      updatedPropDescrs = updatedConfProp.getDescriptions();
      
      // Remove base required config property by name.
      baseConfProp = (RequiredConfigPropertyDescriptor)baseConfPropsByName.remove(updatedPropName);
      if (baseConfProp != null) {
        basePropDescrs = baseConfProp.getDescriptions();
      }
      // Remove applied required config property by name.
      appliedConfProp = (RequiredConfigPropertyDescriptor)appliedConfPropsByName.remove(updatedPropName);
      if (appliedConfProp != null) {
        appliedPropDescrs = appliedConfProp.getDescriptions();
      }

      // Base required config property exists.
      if (baseConfProp != null) {
        // Applied required config property removed -> remove it also from updated one.
        if (appliedConfProp == null) {
          // Dropped by the administrator: removed from updated without advancing i.
          updatedRequiredConfProps.remove(i);
          continue;
        }
      // Base required config property not found.
      } else if (appliedConfProp == null) {
        // Property exists only in updated one -> keep it and set Merged.
        isMerged = true;
        ++i;
        continue;
      }

      // Applied required config property is found.
      // Merge descriptions.
      if (mergeDescriptions(basePropDescrs, appliedPropDescrs, updatedPropDescrs)) {
        isMerged = true;
      }
      ++i;
    } // while

    // Copy addedRequiredConfProps to updated group, but only those
    // not in updated group and not in base group.
    Iterator addedConfigPropsIter = appliedConfPropsByName.values().iterator();
    // Applied leftovers have no updated counterpart: if base still holds the name, the new version
    // removed it and it is not re-added; otherwise it is appended.
    RequiredConfigPropertyDescriptor appliedConfigProp;
    while (addedConfigPropsIter.hasNext()) {
      appliedConfigProp = (RequiredConfigPropertyDescriptor)addedConfigPropsIter.next();
      if (baseConfPropsByName.get(appliedConfigProp.getRequiredConfigPropertyName()) != null) {
        isMerged = true;
        continue;
      }
      updatedRequiredConfProps.add(appliedConfigProp);
    }
    
    return isMerged;
  }
 // mergeRequiredConfigProperties

  /**
   * Merge list of config properties (extended properties).
   */
  private static boolean mergeExtendedProperties(ArrayList baseConfigProps, ArrayList appliedConfigProps, ArrayList updatedConfigProps) {
    // Three-way merge by property name over values and descriptions: base a=1, applied a=2,
    // updated a=3 gives 2; base a=1, applied a=1, updated a=3 keeps 3 and reports a merge.
    boolean isMerged = false;

    // Group base extended properties by name.
    HashMap baseConfigPropsByName = new HashMap();
    HashMap appliedConfigPropsByName = new HashMap();
    groupExtendedPropsByName(baseConfigProps, baseConfigPropsByName);
    // Group applied extended properties by name.
    groupExtendedPropsByName(appliedConfigProps, appliedConfigPropsByName);

    // Merge extended properties.
    ExtendedConfigProperty updatedConfigProp;
    String updatedPropName;
    ExtendedConfigProperty baseConfProp;
    String basePropValue;
    ArrayList basePropDescrs;
    ExtendedConfigProperty appliedConfProp;
    String appliedPropValue;
    ArrayList appliedPropDescrs;
    ArrayList updatedPropDescrs;
    int i = 0;
    while (i < updatedConfigProps.size()) {
      updatedConfigProp = (ExtendedConfigProperty)updatedConfigProps.get(i);
      basePropValue = null;
      appliedPropValue = null;
      updatedPropName = updatedConfigProp.getConfigPropertyName();
      basePropDescrs = null;
      appliedPropDescrs = null;
      updatedPropDescrs = updatedConfigProp.getDescriptions();

      // Remove base configuration property by name.
      baseConfProp = (ExtendedConfigProperty)baseConfigPropsByName.remove(updatedPropName);
      if (baseConfProp != null) {
        basePropValue = baseConfProp.getConfigPropertyValue();
        basePropDescrs = baseConfProp.getDescriptions();
      }
      // Remove applied configuration property by name.
      appliedConfProp = (ExtendedConfigProperty)appliedConfigPropsByName.remove(updatedPropName);
      if (appliedConfProp != null) {
        appliedPropValue = appliedConfProp.getConfigPropertyValue();
        appliedPropDescrs = appliedConfProp.getDescriptions();
      }

      // Base extended property exists.
      if (baseConfProp != null) {
        // Applied extended property removed -> remove it also from updated one.
        if (appliedConfProp == null) {
          // Removed by the administrator; the list shrinks, so i stays.
          updatedConfigProps.remove(i);
          continue;
        }
      // Base extended property not found.
      } else if (appliedConfProp == null) {
        // Property exists only in updated one -> keep it and set Merged.
        isMerged = true;
        ++i;
        continue;
      }

      // Applied extended property is found -> merge its value.

      // Applied value unchanged against base -> keep updated value.
      if (baseConfProp != null && EqualUtils.equalObjects(appliedPropValue, basePropValue)) {
        // Updated value differs from applied one -> set Merged.
        if (!EqualUtils.equalObjects(updatedConfigProp.getConfigPropertyValue(),appliedPropValue)){
          isMerged = true;
        }
      // No base property or value changed in applied one -> take applied value.
      } else {
        // Without base the property was added by the administrator, so its applied value replaces
        // the shipped one, null included.
        updatedConfigProp.setConfigPropertyValue(appliedPropValue);
      }

      // Merge descriptions.
      if (mergeDescriptions(basePropDescrs, appliedPropDescrs, updatedPropDescrs)) {
        isMerged = true;
      }
      ++i;
    } // while (i < updatedConfigProps.size())

    // Copy addedConfigProps to updated group, but only those
    // not in updated group and not in base group.
    Iterator addedConfigPropsIter = appliedConfigPropsByName.values().iterator();
    ConfigProperty appliedConfigProp;
    while (addedConfigPropsIter.hasNext()) {
      // Applied-only leftovers are appended unless base still lists the name, meaning the new
      // version dropped it.
      appliedConfigProp = (ConfigProperty)addedConfigPropsIter.next();
      if (baseConfigPropsByName.get(appliedConfigProp.getConfigPropertyName()) != null) {
        isMerged = true;
        continue;
      }
      updatedConfigProps.add(appliedConfigProp);
    }

    return isMerged;
  }
 // mergeExtendedProperties

  /**
   * Merge list of authentication mechanisms. Always reports a merge.
   */
  private static boolean mergeAuthenticationMechanisms(ArrayList baseAuthMechs,
                                         ArrayList appliedAuthMechs, ArrayList updatedAuthMechs) {
    boolean isMerged = true;
    
    return isMerged;
  }

	private static boolean mergeConnectionDefinitions(String appName, String rarName, AppConfigurationHandler configHandler, Configuration myContainerCfg, ArrayList updatedConnectorDescriptors, ArrayList baseConnDefs, ArrayList appliedConnDefs, ConnectorDescriptor appliedConnDescr, ConnectorDescriptor updatedConnDescr) throws Exception {
		// Rebuilds the connection definition list of updatedConnDescr in place: each definition is
		// taken out at index i and reinserted there zero, one or several times, once per applied
		// definition it merges with.
		boolean isMerged = false;
		ArrayList updatedConnDefs = updatedConnDescr.getConnectionDefinitions();
		// Base definitions are keyed one per interface, the last winning; applied ones are kept as
		// lists because several applied definitions may share one interface.
		HashMap baseConnDefsByInterface = new HashMap();
		groupConnDefsByInterface(baseConnDefs, baseConnDefsByInterface);
		HashMap appliedConnDefsByInterface = new HashMap();
		groupConnDefsArrayByInterface(appliedConnDefs, appliedConnDefsByInterface);
		ArrayList newUpdatedConnDefs = new ArrayList();
		// In switch migration sameType treats a particular managed connection factory class as
		// matching anything, and security records are left untouched.
		boolean switchMigration = ModificationFlagGenerator.isSwitchMigration(appliedConnDescr.getModificationFlag());

		ConnectionDefinitionDescriptor updatedConnDef;
		ConnectionDefinitionDescriptor baseConnDef;
		ArrayList appliedConnDefsArray;
		ConnectionDefinitionDescriptor appliedConnDef;
		ConnectionDefinitionDescriptor baseConnDefForCompare;
		ConnectionDefinitionDescriptor myAppliedConnDef;
		ConnectionDefinitionDescriptor myUpdatedConnDef;
		for (int i = 0; i < updatedConnDefs.size(); ) {
			// Removing at i before reinserting lets addConnectionDefinition give the definition a
			// system interface name that is unique against the rest of the list.
			updatedConnDef = (ConnectionDefinitionDescriptor) updatedConnDefs.remove(i);
			// check if exist in list with base connection definitions - by 'Forbidden-Connection-Factory-Interface' element 
			String updatedConnFactoryInterface = updatedConnDef.getForbiddenConnectionFactoryInterfaceName();
			baseConnDef = (ConnectionDefinitionDescriptor) baseConnDefsByInterface.get(updatedConnFactoryInterface);
			baseConnDefForCompare = baseConnDef;
			// A base definition counts only if its type matches; matched ones are consumed from
			// the map, so leftovers afterwards are base definitions without an updated version.
			if (!sameType(updatedConnDef, baseConnDef, switchMigration)) {
				// updated connection definition has no base connection definition of the same type
				baseConnDef = null;
			} else {
				baseConnDefsByInterface.remove(updatedConnFactoryInterface);
			}
			// The whole applied group for this interface is consumed at once and each member is
			// handled below.
			appliedConnDefsArray = (ArrayList) appliedConnDefsByInterface.remove(updatedConnFactoryInterface);
			// check if exist in list with applied connection definitions - by 'Forbidden-Connection-Factory-Interface' element 
			myAppliedConnDef = null;
			// With no applied group the loop is skipped; an updated definition that matched a base
			// is then not reinserted, because the administrator deleted it and the deletion is
			// kept.
			for (int j = 0; appliedConnDefsArray != null && j < appliedConnDefsArray.size(); j++) {
				appliedConnDef = (ConnectionDefinitionDescriptor) appliedConnDefsArray.get(j);
				// An applied definition that matches neither base nor updated type was added by
				// the administrator and is inserted unchanged.
				if (sameType(appliedConnDef, baseConnDefForCompare, switchMigration) == false) {
					// connection definition without base connection definition
					if (sameType(appliedConnDef, updatedConnDef, switchMigration) == false) {
						// connection definition is added into merge base and has no updated version
						addConnectionDefinition(updatedConnDefs, i, appliedConnDef);
						i++;
						continue;
					}
				} else {		
					// Applied matched base but not the updated type, so it is discarded; its
					// security records are deleted unless this is a switch migration.
					if (sameType(appliedConnDef, updatedConnDef, switchMigration) == false) {
						// applied connection definition with base is removed in the next version of RA
						if (location.beDebug()) {
							location.logT(100, "DeployUtils.mergeConnectionDefinitions(1), Applied Connection definition '" + appliedConnDef.getSystemJndiName() + "' is removed in the next version of RA and will not be added.");
						}
						if (!switchMigration) {
							deleteConnectionDefinition(appName, rarName, appliedConnDef, configHandler, myContainerCfg);
						}
						isMerged = true;
						continue;
					}
				}
				myAppliedConnDef = appliedConnDef; // signal, that there is applied connection factory interface name with same value too
				// Each matching applied definition merges into its own clone of the updated one,
				// so one shipped definition can yield several merged ones, e.g. two administrator
				// copies sharing the interface.
				myUpdatedConnDef = (ConnectionDefinitionDescriptor) cloneObjectWithException(updatedConnDef);
				// merge JNDI names and add it in updated connection definitions array list
				if (mergeConnectionDefinitionJndiName(updatedConnectorDescriptors, baseConnDef, appliedConnDef, myUpdatedConnDef) == true) {
					isMerged = true;
				}
				// merge other connection definition parameters from applied and updated connection definitions based on base one
				if (mergeConnectionDefinitions(appName, rarName, baseConnDef, appliedConnDef, myUpdatedConnDef, appliedConnDescr, updatedConnDescr, configHandler, myContainerCfg) == true) {
					isMerged = true;
				}
				// add the merged connection definition
				addConnectionDefinition(updatedConnDefs, i, myUpdatedConnDef);
				// The index moves past the inserted definition, so the loop goes on with the next
				// original entry.
				i++;
			}
			// check if it is found before in list with applied connection definitions - by 'Forbidden-Connection-Factory-Interface' element 
			if (baseConnDef == null && myAppliedConnDef == null) {	
				// new connection definition without base or applied version, keep it as is
				addConnectionDefinition(updatedConnDefs, i, updatedConnDef);
				// Neither a base nor an applied version exists, so the definition is new and kept
				// as shipped.
				newUpdatedConnDefs.add(updatedConnDef); // collect for security - security can be created only when all connection definition info is inserted
				i++;
			}
		}
		// remaining applied connection definitions have no updated version
		Iterator addedConnDefsIter = appliedConnDefsByInterface.values().iterator();
		while (addedConnDefsIter.hasNext()) {
			ArrayList connDefsArray = (ArrayList) addedConnDefsIter.next();
			for (int j = 0; j < connDefsArray.size(); j++) {
				appliedConnDef = (ConnectionDefinitionDescriptor) connDefsArray.get(j);
				baseConnDef = (ConnectionDefinitionDescriptor) baseConnDefsByInterface.get(appliedConnDef.getForbiddenConnectionFactoryInterfaceName());
				// A leftover applied definition matching a leftover base one was dropped by the
				// new version; otherwise it was added by the administrator and is appended with a
				// fresh system name.
				if (sameType(appliedConnDef, baseConnDef, switchMigration) == true) {
					// applied connection definition with base is removed in the next version of RA
					if (location.beDebug()) {
						location.logT(100, "DeployUtils.mergeConnectionDefinitions(2), Applied Connection definition '" + appliedConnDef.getSystemJndiName() + "' is removed in the next version of RA and will not be added.");
					}
					isMerged = true;
					if (!switchMigration) {
						deleteConnectionDefinition(appName, rarName, appliedConnDef, configHandler, myContainerCfg);
					}
				} else {
					addConnectionDefinition(updatedConnDefs, appliedConnDef);
				}
			}
		}
		// JNDI uniqueness is checked across all updated adapters once this list is complete.
		checkJndiNames(updatedConnectorDescriptors);
		//create security for newly added connection definitions
		for (int j = 0; j < newUpdatedConnDefs.size(); j++) {
			// Security is created only now, when every connection definition of the adapter has
			// been placed.
			ConnectionDefinitionDescriptor newUpdatedConnDef = (ConnectionDefinitionDescriptor) newUpdatedConnDefs.get(j);
			if (!switchMigration) {
				// Switch migration keeps existing security records, so none are created.
				SecurityUtils.deploySecurity(appName, updatedConnDescr, newUpdatedConnDef, configHandler, myContainerCfg, false, null);
			}
		}
		return isMerged;
	}

	private static boolean mergeConnectionDefinitions(String appName, String rarName,
		ConnectionDefinitionDescriptor baseConnDefDescriptor, ConnectionDefinitionDescriptor appliedConnDefDescriptor,
		ConnectionDefinitionDescriptor updatedConnDefDescriptor, ConnectorDescriptor appliedConnDescr,
		ConnectorDescriptor updatedConnDescr, AppConfigurationHandler configHandler, Configuration myContainerConfig
	) throws Exception {
		boolean isMerged = false; // true when updated version is overwritten with applied one
		// Runs all five merges unconditionally; base may be null for an administrator-added
		// definition, which each helper treats as "applied wins". Security comes last because it
		// uses the JNDI name the caller merged before.
		if (mergeConnectivityClasses(baseConnDefDescriptor, appliedConnDefDescriptor, updatedConnDefDescriptor) == true) {	
			isMerged = true;
		}
		// A null base list makes every matched applied property value replace the updated one.
		if (mergeConfigProperties(baseConnDefDescriptor != null ? baseConnDefDescriptor.getConfigProperties() : null,
				appliedConnDefDescriptor.getConfigProperties(), updatedConnDefDescriptor.getConfigProperties()) == true)
		{
			isMerged = true;
		}
		// A null base set makes every applied alias count as administrator-added.
		if (mergeAliases(baseConnDefDescriptor != null ? baseConnDefDescriptor.getAliases() : null,
				appliedConnDefDescriptor.getAliases(), updatedConnDefDescriptor.getAliases()) == true)
		{
			isMerged = true;
		}
		// Pooling values fall back to -1 for a missing base.
		if (mergePoolingProps(baseConnDefDescriptor, appliedConnDefDescriptor, updatedConnDefDescriptor) == true) {
			isMerged = true;
		}
		// Security reads the merged JNDI name and, in switch migration, only checks and reports.
		if (mergeSecurity(appName, rarName, baseConnDefDescriptor, appliedConnDefDescriptor, updatedConnDefDescriptor,
				appliedConnDescr, updatedConnDescr, configHandler, myContainerConfig) == true)
		{
			isMerged = true;
		}
		return isMerged;
	}

	/**
	 *
	 * @return
	 * <code>true</code> - if merge made changes in 'updatedConnDefDescriptor'.<br>
	 * <code>false</code> - if merge does not change 'updatedConnDefDescriptor'
	 */
	private static boolean mergeSecurity(String appName, String rarName,
		ConnectionDefinitionDescriptor baseConnDefDescriptor, ConnectionDefinitionDescriptor appliedConnDefDescriptor,
		ConnectionDefinitionDescriptor updatedConnDefDescriptor, ConnectorDescriptor appliedDescriptor,
		ConnectorDescriptor updatedDescriptor, AppConfigurationHandler configHandler, Configuration myContainerCfg
	) throws Exception {
		boolean isMerged = false; // true when updated version is overwritten with applied one
		ArrayList appliedIdentitySubjs = appliedConnDefDescriptor.getIdentitySubjects();
		ArrayList updatedIdentitySubjs = updatedConnDefDescriptor.getIdentitySubjects();
		SecurityContext mySecurityContext = null;
		AuthenticationContext myAuthenticationContext = null;
		// merge destinations from Security-Destinations element
		if (mergeSecurityDestinations(baseConnDefDescriptor, appliedConnDefDescriptor, updatedConnDefDescriptor) == true) {
			isMerged = true;
		}
		boolean mergeAuthMechData = false;
		boolean mergeAuthTypeData = false;
		boolean acceptUpdatedAuthMechData = false;
		boolean acceptUpdatedAuthTypeData = false;
		// merge selected Auth-Mech id and default auth mechanism 
		if (mergeSelectedAuthMechAndSetDefaultAuthMech(baseConnDefDescriptor, appliedConnDefDescriptor,
				updatedConnDefDescriptor, updatedDescriptor) == true)
		{
			// True means the mechanism now differs from applied, so the new version's choice
			// prevails; false means the applied data still fits.
			isMerged = true;
			acceptUpdatedAuthMechData = true;
		} else {
			mergeAuthMechData = true;
		}
		// merge authentication types
		if (mergeAuthenticationTypes(baseConnDefDescriptor, appliedConnDefDescriptor, updatedConnDefDescriptor) == true) {
			// Same meaning for the authentication type.
			isMerged = true;
			acceptUpdatedAuthTypeData = true;
		} else {
			mergeAuthTypeData = true;
		}
		// The security context counts as changed when mechanism or type differs from applied.
		boolean secCtxChanged = !mergeAuthMechData || !mergeAuthTypeData;
		// It is replaced wholesale only when both differ.
		boolean acceptUpdatedSecCtx = acceptUpdatedAuthMechData && acceptUpdatedAuthTypeData;
		if (secCtxChanged == false) {
			// merge UserStore
			if (mergeUserStores(baseConnDefDescriptor, appliedConnDefDescriptor, updatedConnDefDescriptor) == true) {
				// With neither changed, user store settings are merged three-way.
				isMerged = true;
			}
			// merge users
			if (EqualUtils.equalUnOrderedArrays(appliedIdentitySubjs, updatedIdentitySubjs) == false) {
				// Identity subjects are only compared, order ignored; the lists stay as they are.
				isMerged = true;
			}
		} else {
			if (acceptUpdatedSecCtx == false) { // overwrite updated data with applied if only one is changed and other is left intact
				// With only one of the two changed, user store settings and identity subjects are
				// taken from applied, so the existing security data stays usable.
				updatedConnDefDescriptor.setUserStore(appliedConnDefDescriptor.getUserStore());
				updatedConnDefDescriptor.setInternalUserStore(appliedConnDefDescriptor.isInternalUserStore());
				updatedConnDefDescriptor.setIdentitySubjects(appliedConnDefDescriptor.getIdentitySubjects());
			}
		}
		// check security settings of the updated connection definition
		SecurityUtils.checkSecurity(appName, updatedDescriptor, updatedConnDefDescriptor, myContainerCfg, null, 1);
		// During switch migration the descriptor is merged, but no security context, user store or
		// login module is touched.
		if (ModificationFlagGenerator.isSwitchMigration(appliedDescriptor.getModificationFlag())) {
			return true;
		}

		String appliedAuthType = appliedConnDefDescriptor.getAuthenticationType();
		String updatedAuthType = updatedConnDefDescriptor.getAuthenticationType();
		if (appliedAuthType == null) {
			// No authentication before but one now: a new security context is deployed and nothing
			// else is merged.
			if (updatedAuthType != null) {
				// create security context for new connection definitions
				SecurityUtils.deploySecurity(appName, updatedDescriptor,
							updatedConnDefDescriptor, configHandler, myContainerCfg, false, null);
				return isMerged;
			}
		} else if (updatedAuthType == null) {
			// remove security context when the authentication type is removed
			SecurityUtils.removeSecurityTransactional(appName, rarName, appliedConnDefDescriptor, configHandler, myContainerCfg);
			return isMerged;
		}
		if (appliedAuthType != null) {
			// update security context for existing connection definitions
			mySecurityContext = SecurityUtils.getMySecurityContext(appName, appliedConnDefDescriptor, configHandler, myContainerCfg);
			// The existing context is kept and renamed to the new JNDI name when the merge changed
			// it.
			if (updatedConnDefDescriptor.getJndiName().equals(mySecurityContext.getPolicyConfigurationName()) == false) {
				mySecurityContext.setPolicyConfigurationName(updatedConnDefDescriptor.getJndiName());
			}

			myAuthenticationContext = SecurityUtils.getMyAuthenticationContext(appName,
					updatedConnDefDescriptor.getJndiName(),
					mySecurityContext);

			// The mapping record moves from the applied JNDI name to the updated one, keeping
			// applied's security configuration name.
			SecurityUtils.updateSecurityMapping(appName, rarName, myContainerCfg,
					appliedConnDefDescriptor.getJndiName(),
					updatedConnDefDescriptor.getJndiName(),
					appliedConnDefDescriptor.getSecurityCfg());
			// The updated descriptor is aligned with the context it now shares with applied.
			updatedConnDefDescriptor.setPolicyConfigurationName(updatedConnDefDescriptor.getJndiName());
			updatedConnDefDescriptor.setSecurityCfg(appliedConnDefDescriptor.getSecurityCfg());

			UserStore raUserStore = null;
			String oldUS = appliedConnDefDescriptor.getUserStore();
			String newUS = updatedConnDefDescriptor.getUserStore();
			boolean isOldInternalUS = appliedConnDefDescriptor.isInternalUserStore();
			boolean isNewInternalUS = updatedConnDefDescriptor.isInternalUserStore();
			// User store transitions: becoming internal registers a new store, leaving internal
			// unregisters the old one and looks up the external one, and staying external looks up
			// the named store.
			if (isNewInternalUS != isOldInternalUS) {
				if (isNewInternalUS) {
					// create new internal user store
					raUserStore = SecurityUtils.registerRAUserStore(appName,
							updatedConnDefDescriptor, mySecurityContext);
				} else {
					// remove old internal user store and set new or existing user store
					SecurityUtils.unregisterRAUserStore(appName,
							appliedConnDefDescriptor.getJndiName(), oldUS, mySecurityContext);
					if (newUS != null) {
						raUserStore = SecurityUtils.getRAUserStore(appName,
								updatedConnDefDescriptor, mySecurityContext);
					}
				}
			} else {
				if (isNewInternalUS == false) {
					// just set new or existing user store in updated data
					if (newUS != null) {
						raUserStore = SecurityUtils.getRAUserStore(appName,
								updatedConnDefDescriptor, mySecurityContext);
					}
				} else {
					// Both internal and the applied data kept.
					if (acceptUpdatedSecCtx == false) {
						// The internal store is renamed when the merged JNDI name gave it a new
						// name, then looked up under that name.
						if (newUS.equals(oldUS) == false) {
							// rename the internal user store
							mySecurityContext.getUserStoreContext().renameUserStore(oldUS, newUS);
						}
						// Lookup by the updated descriptor, which now carries the store name.
						raUserStore = SecurityUtils.getRAUserStore(null, updatedConnDefDescriptor, mySecurityContext);
					}
				}
			}

			if (acceptUpdatedSecCtx) { // update user store secure storage
				// Accepting the new version with internal stores on both sides: the old store is
				// replaced by a fresh one filled with the updated identity subjects.
				if (isOldInternalUS && isNewInternalUS) {
					SecurityUtils.unregisterRAUserStore(appName,
							appliedConnDefDescriptor.getJndiName(), oldUS, mySecurityContext);
					// The new store is registered before users are written into it.
					raUserStore = SecurityUtils.registerRAUserStore(appName,
							updatedConnDefDescriptor, mySecurityContext);
					// write users in secure storage
					ArrayList subjects = updatedConnDefDescriptor.getIdentitySubjects();
					for (int j = 0; j < subjects.size(); j++) {
						IdentitySubject subject = (IdentitySubject) subjects.get(j);
						String resPrnplName = subject.getResourcePrincipalUserName();
						SecurityUtils.createUser(appName, updatedConnDefDescriptor.getJndiName(),
								raUserStore, resPrnplName,
								subject.getResourcePrincipalUserPassword());
					}
				}
			} else { // merge security data
				// Otherwise users in the live store are reconciled one by one against base and
				// updated.
				mergeUsers(appName, mySecurityContext.getPolicyConfigurationName(),
						myAuthenticationContext.getAuthenticationUserStore(), baseConnDefDescriptor,
						appliedConnDefDescriptor, updatedConnDefDescriptor);
			}

			// raUserStore may still be null here if no case above assigned one, and is passed as
			// is; the login module stack is rebuilt right after.
			try {
				// set the right user store
				myAuthenticationContext.setAuthenticationUserStore(raUserStore);
			} catch (SecurityException secExc) {
				DeploymentException bdExc = new DeploymentException(
						LogUtil.getFailedInComponent(mySecurityContext)
						+ "Cannot set user store \""
						+ updatedConnDefDescriptor.getUserStore()
						+ "\" for authentication context \""
						+ updatedConnDefDescriptor.getJndiName() + "\"."
						, secExc);
				// The failure is traced with the component names of the security context before it
				// is thrown.
				SimpleLogger.trace(500, location,
						LogUtil.getDCName(mySecurityContext),
						LogUtil.getCSNComponent(mySecurityContext),
						"ASJ.conn.000089", "Error: {0}", new Object[]{bdExc.getStackTraceString()});
				throw bdExc;
			}
			// update of authentication stack
			setAuthenticationStack(myAuthenticationContext, appliedConnDefDescriptor,
					updatedConnDefDescriptor, acceptUpdatedSecCtx);
		}
		return isMerged;
	}

	public static void updateSecurity(String appName, String rarName,
		ConnectionDefinitionDescriptor oldAppliedConnDefDescriptor,
		ConnectionDefinitionDescriptor newAppliedConnDefDescriptor, ConnectorDescriptor newAppliedDescriptor,
		AppConfigurationHandler configHandler, Configuration myContainerCfg
	) throws Exception {
		// Applies an administrator edit: oldApplied is the stored state, newApplied the edited
		// one. Security is deployed when authentication appears, removed when it disappears, and
		// otherwise updated in place.
		String oldAppliedAuthType = oldAppliedConnDefDescriptor.getAuthenticationType();
		String newAppliedAuthType = newAppliedConnDefDescriptor.getAuthenticationType();
		if (EqualUtils.equalObjects(oldAppliedAuthType, newAppliedAuthType) == false) {
			if (oldAppliedAuthType == null) {
				if (newAppliedAuthType != null) {
					// create security context for new connection definitions
					SecurityUtils.deploySecurity(appName, newAppliedDescriptor,
							newAppliedConnDefDescriptor, configHandler, myContainerCfg, true, null);
					return;
				}
			} else {
				if (newAppliedAuthType == null) {
					// remove security context when the authentication type is removed
					SecurityUtils.removeSecurityTransactional(appName, rarName,
							oldAppliedConnDefDescriptor, configHandler, myContainerCfg);
					return;
				}
			}
		}
		// Only existing contexts are updated; a definition without authentication before and after
		// needs nothing.
		if (oldAppliedAuthType != null) {
			// update security context only for already existing connection definitions
			String secCfgName = oldAppliedConnDefDescriptor.getSecurityCfg();
			// prepare value for policy configuration name
			newAppliedConnDefDescriptor.setPolicyConfigurationName(newAppliedConnDefDescriptor.getJndiName());
			// prepare value for security configuration
			newAppliedConnDefDescriptor.setSecurityCfg(secCfgName);
			// prepare value for user store 
			if (newAppliedConnDefDescriptor.isInternalUserStore()) {
				// An internal user store is named after the JNDI name, so a JNDI rename also
				// renames the expected store.
				newAppliedConnDefDescriptor.setUserStore(newAppliedConnDefDescriptor.getJndiName());
			}

			SecurityContext mySecurityContext = SecurityUtils.getMySecurityContext(appName,
					oldAppliedConnDefDescriptor, configHandler, myContainerCfg);
			AuthenticationContext myAuthenticationContext = mySecurityContext.getAuthenticationContext();
			// Without an authentication context nothing can be updated, so the edit fails with a
			// traced exception.
			if (myAuthenticationContext == null) {
				DeploymentException bdExc = new DeploymentException(LogUtil.getFailedInComponent(mySecurityContext)
						+ "Authentication context does not exist in security context \""
						+ mySecurityContext.getPolicyConfigurationName()
						+ "\" for connector \"" + newAppliedConnDefDescriptor.getJndiName()
						+ "\" in application \"" + appName + "\".");
				SimpleLogger.trace(500, location,
						LogUtil.getDCName(mySecurityContext),
						LogUtil.getCSNComponent(mySecurityContext),
						"ASJ.conn.000090", "Application: {0}, Error: {1}", new Object[]{appName, bdExc.getStackTraceString()});
				throw bdExc;
			}
			// The context follows the new JNDI name, and the mapping record moves from the old
			// name to the new one.
			mySecurityContext.setPolicyConfigurationName(newAppliedConnDefDescriptor.getJndiName());
			SecurityUtils.updateSecurityMapping(appName, rarName, myContainerCfg,
					oldAppliedConnDefDescriptor.getJndiName(),
					newAppliedConnDefDescriptor.getJndiName(), secCfgName);
			// update of authentication stack
			setAuthenticationStack(myAuthenticationContext, oldAppliedConnDefDescriptor,
					newAppliedConnDefDescriptor, true);

			UserStore raUserStore = null;
			boolean isOldAppliedInternalUS = oldAppliedConnDefDescriptor.isInternalUserStore();
			boolean isNewAppliedInternalUS = newAppliedConnDefDescriptor.isInternalUserStore();
			String oldAppliedUS = oldAppliedConnDefDescriptor.getUserStore();
			String newAppliedUS = newAppliedConnDefDescriptor.getUserStore();
			// Becoming internal registers a store only if none was named before; becoming external
			// unregisters the old internal store and looks up the new one if named.
			if (isNewAppliedInternalUS != isOldAppliedInternalUS) {
				if (isNewAppliedInternalUS) {
					if (oldAppliedUS == null) {
						// create new internal user store
						raUserStore = SecurityUtils.registerRAUserStore(null,
								newAppliedConnDefDescriptor, mySecurityContext);
					}
				} else {
					// remove old internal user store
					SecurityUtils.unregisterRAUserStore(null,
							oldAppliedConnDefDescriptor.getJndiName(), oldAppliedUS, mySecurityContext);
					if (newAppliedUS != null) {
						raUserStore = SecurityUtils.getRAUserStore(null,
								newAppliedConnDefDescriptor, mySecurityContext);
					}
				}
			} else {
				// Both external: the store is looked up only when its name changed, otherwise
				// raUserStore stays null. Both internal: the store is looked up via the old
				// descriptor.
				if (isNewAppliedInternalUS == false) {
					// just set user store to authentication context of the updated connection definition
					if (EqualUtils.equalObjects(newAppliedUS, oldAppliedUS) == false) {
						if (newAppliedUS != null) {
							raUserStore = SecurityUtils.getRAUserStore(null,
									newAppliedConnDefDescriptor, mySecurityContext);
						}
					}
				} else {
					// reset user store
					raUserStore = SecurityUtils.getRAUserStore(null,
							oldAppliedConnDefDescriptor, mySecurityContext);
					if (newAppliedUS.equals(oldAppliedUS) == false) {
					}
				}
			}
			// set the right user store
			myAuthenticationContext.setAuthenticationUserStore(raUserStore);
		}
	}

	private static void setAuthenticationStack(AuthenticationContext myAuthCtx, ConnectionDefinitionDescriptor appliedConnDefDescr, ConnectionDefinitionDescriptor updatedConnDefDescr, boolean acceptUpdated) {
		// preparing for usersMapping operation
		HashMap baseMapping = new HashMap();
		// Subjects of the applied descriptor act as the base for caller mappings; the returned
		// name is the resource principal of the last subject, used for Configured Identity.
		ArrayList baseSubjects = appliedConnDefDescr.getIdentitySubjects();
		String baseResPrnplName = groupSubjectsByResourcePrincipal(baseSubjects, baseMapping);
		String appliedAuthType = appliedConnDefDescr.getAuthenticationType();

		HashMap updatedMapping = new HashMap();
		HashMap usersAndGroupsSet = new HashMap();
		ArrayList updatedSubjects = updatedConnDefDescr.getIdentitySubjects();
		// usersAndGroupsSet receives caller-to-principal maps under Users_Mapping and
		// Groups_Mapping built from the updated subjects.
		String updatedResPrnplName = groupSubjects(updatedSubjects, updatedMapping, usersAndGroupsSet);

		String updatedAuthMech = updatedConnDefDescr.getSystemAuthenticationMechanism();
		String updatedAuthType = updatedConnDefDescr.getAuthenticationType();
		String updatedUserStore = updatedConnDefDescr.getUserStore();
		// Decides below whether the assertion ticket login module becomes the second entry.
		boolean isSapLogon = AuthenticationMechanismDescriptor.isSAPLogon(updatedAuthMech);

		AppConfigurationEntry[] oldLoginModules = myAuthCtx.getLoginModules();
		ArrayList newLoginModules = new ArrayList();

		AppConfigurationEntry loginModule = null;
		// The first existing module is reused only if the authentication type is unchanged,
		// compared case-insensitively; updatedAuthType is never null here, since both callers
		// return earlier when it is.
		if (oldLoginModules != null && oldLoginModules.length > 0 && updatedAuthType.equalsIgnoreCase(appliedAuthType)) {
			loginModule = oldLoginModules[0];
		}
		// Each branch keeps the reused module if it has the matching configuration class,
		// refreshing its options in place; otherwise a new module is created.
		if (updatedAuthType.equalsIgnoreCase("Caller Impersonation")) {
			if (!(loginModule instanceof CallerImpersonationConfiguration)) {
				// A new Caller Impersonation module starts with empty options.
				newLoginModules.add(new CallerImpersonationConfiguration(new HashMap()));
			} else {
				updateOptions(loginModule.getOptions(), updatedUserStore);
				newLoginModules.add(loginModule);
			}
		} else if (updatedAuthType.equalsIgnoreCase("Credentials Mapping")) {
			if (!(loginModule instanceof CredentialsMappingConfiguration)) {
				HashMap options = new HashMap();
				if (updatedUserStore != null) {
					options.put("User_Store", updatedUserStore);
				}
				// A new Credentials Mapping module gets User_Store only when a store is set.
				newLoginModules.add(new CredentialsMappingConfiguration(options));
			} else {
				updateOptions(loginModule.getOptions(), updatedUserStore);
				newLoginModules.add(loginModule);
			}
		} else if (updatedAuthType.equalsIgnoreCase("Configured Identity")) {
			if (!(loginModule instanceof ConfiguredIdentityConfiguration)) {
				HashMap options = new HashMap();
				options.put("Configured_Identity", updatedResPrnplName);
				options.put("User_Store", updatedUserStore);
				// A new Configured Identity module carries the last updated subject's principal
				// and the user store.
				newLoginModules.add(new ConfiguredIdentityConfiguration(options));
			} else {
				Map appliedOptions = loginModule.getOptions();
				updateOptions(appliedOptions, updatedUserStore);
				newLoginModules.add(loginModule);
				// While applied data is kept, the identity is replaced only if it still equals the
				// principal of the applied descriptor's subjects; accepting the new version always
				// replaces it.
				if (!acceptUpdated) {
					String appliedResPrnplName = (String) appliedOptions.get("Configured_Identity");
					if (EqualUtils.equalObjects(appliedResPrnplName, baseResPrnplName)) {
						appliedOptions.put("Configured_Identity", updatedResPrnplName);
					}
				} else {
					appliedOptions.put("Configured_Identity", updatedResPrnplName);
				}
			}
		} else if (updatedAuthType.equalsIgnoreCase("Principal Mapping")) {
			if (!(loginModule instanceof PrincipalMappingConfiguration)) {
				HashMap options = new HashMap();
				options.put("User_Store", updatedUserStore);
				options.put("Users_Mapping", updatedMapping.get("Users_Mapping"));
				options.put("Groups_Mapping", updatedMapping.get("Groups_Mapping"));
				// A new Principal Mapping module gets its options from the grouped updated
				// subjects.
				newLoginModules.add(new PrincipalMappingConfiguration(options));
			} else {
				Map appliedOptions = loginModule.getOptions();
				updateOptions(appliedOptions, updatedUserStore);
				newLoginModules.add(loginModule);

				// The live user and group maps, created if absent, are turned into per-principal
				// subjects and merged three-way against applied and updated subjects, changing the
				// maps in place.
				if (!acceptUpdated) {
					HashMapObjectObject appliedUserMapping = (HashMapObjectObject) appliedOptions.get("Users_Mapping");
					HashMapObjectObject appliedGroupMapping = (HashMapObjectObject) appliedOptions.get("Groups_Mapping");
					if (appliedUserMapping == null) {
						appliedUserMapping = new HashMapObjectObject();
						appliedOptions.put("Users_Mapping", appliedUserMapping);
					}
					if (appliedGroupMapping == null) {
						appliedGroupMapping = new HashMapObjectObject();
						appliedOptions.put("Groups_Mapping", appliedGroupMapping);
					}
					HashMap appliedFakeMapping = new HashMap();
					setMappingAsFakeSubjectsByResourcePrincipal(appliedUserMapping, appliedGroupMapping, appliedFakeMapping);
					mergeMapping(baseMapping, appliedFakeMapping, appliedUserMapping, appliedGroupMapping, updatedSubjects);
				} else {
					// Accepting the new version replaces both maps with those built from the
					// updated subjects.
					appliedOptions.put("Users_Mapping", usersAndGroupsSet.get("Users_Mapping"));
					appliedOptions.put("Groups_Mapping", usersAndGroupsSet.get("Groups_Mapping"));
				}
			}
		}

		// The second existing module is reused only when it is already the assertion ticket
		// module.
		loginModule = null;
		if (oldLoginModules != null && oldLoginModules.length > 1) {
			loginModule = oldLoginModules[1];
		}

		// The assertion ticket module is added for a mechanism accepted by isSAPLogon, unless the
		// type is Caller Impersonation or Credentials Mapping with a user store.
		if (isSapLogon && !updatedAuthType.equalsIgnoreCase("Caller Impersonation") &&
				(!updatedAuthType.equalsIgnoreCase("Credentials Mapping") ||
						updatedUserStore == null)) {
			if (loginModule != null
				&& loginModule.getLoginModuleName().equals("com.sap.security.core.server.jaas.CreateAssertionTicketLoginModule")) {
				newLoginModules.add(loginModule);
			} else {
				Hashtable options = new Hashtable();
				options.put("ume.configuration.active", "true");
				newLoginModules.add(new AppConfigurationEntry("com.sap.security.core.server.jaas.CreateAssertionTicketLoginModule", AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options));
			}
		}

		// The stack is replaced as a whole and holds at most two modules.
		myAuthCtx.setLoginModules((AppConfigurationEntry[]) newLoginModules.toArray(new AppConfigurationEntry[newLoginModules.size()]));
	}

	private static void updateOptions(Map appliedOptions, String updatedUserStore) {
		// User_Store mirrors the updated store and is removed when there is none; a
		// Managed_Connection_Factory option is always dropped from reused modules.
		if (updatedUserStore != null) {
			appliedOptions.put("User_Store", updatedUserStore);
		} else if (appliedOptions.containsKey("User_Store")) {
			appliedOptions.remove("User_Store");
		}
		if (appliedOptions.containsKey("Managed_Connection_Factory")) {
			appliedOptions.remove("Managed_Connection_Factory");
		}
	}

	private static void mergeMapping(HashMap baseSubjects,
	                                 HashMap appliedFakeSubjects,
	                                 HashMapObjectObject appliedRealUsersMapping,
	                                 HashMapObjectObject appliedRealGroupsMapping,
	                                 ArrayList updatedSubjects) {

		// Three-way merge over resource principals: baseSubjects from the applied descriptor,
		// appliedFakeSubjects from the live maps, updatedSubjects from the new version; matched
		// entries are removed from both maps.
		int i = 0;
		while (i < updatedSubjects.size()) {
			IdentitySubject updatedSubject = (IdentitySubject) updatedSubjects.get(i);
			String updatedResPrnpl = updatedSubject.getResourcePrincipalUserName();
			ArrayList updatedUsers = updatedSubject.getCallerPrincipalUserNames();
			ArrayList updatedGroups = updatedSubject.getCallerPrincipalGroupNames();

			// Removing here leaves only unmatched principals in both maps for the leftover pass
			// below.
			IdentitySubject baseSubject = (IdentitySubject) baseSubjects.remove(updatedResPrnpl);
			IdentitySubject appliedSubject = (IdentitySubject) appliedFakeSubjects.remove(updatedResPrnpl);

			// A principal known to base but missing live was removed by the administrator, so its
			// updated subject is dropped and no mapping added.
			if (baseSubject != null && appliedSubject == null) {
				updatedSubjects.remove(i);
				continue;
			}

			// A principal new in the updated version gets all its callers mapped to it in the live
			// maps.
			if (appliedSubject == null) {
				addMapping(updatedResPrnpl, updatedSubject.getCallerPrincipalUserNames(), appliedRealUsersMapping);
				addMapping(updatedResPrnpl, updatedSubject.getCallerPrincipalGroupNames(), appliedRealGroupsMapping);
				i++;
				continue;
			}

			ArrayList baseUsers = baseSubject != null ? baseSubject.getCallerPrincipalUserNames() : null;
			ArrayList baseGroups = baseSubject != null ? baseSubject.getCallerPrincipalGroupNames() : null;
			// A principal present on both sides has its callers merged one by one.
			mergeCallers(updatedResPrnpl, baseUsers, baseGroups, appliedRealUsersMapping, appliedRealGroupsMapping, updatedUsers, updatedGroups);
			i++;
		}

		Iterator addedFakeSubjectsIter = appliedFakeSubjects.values().iterator();
		while (addedFakeSubjectsIter.hasNext()) {
			IdentitySubject addedSubject = (IdentitySubject) addedFakeSubjectsIter.next();
			// A leftover live principal that base also knows, and that updated no longer has,
			// loses all its callers from the live maps.
			if (baseSubjects.get(addedSubject.getResourcePrincipalUserName()) != null) {
				ArrayList users = addedSubject.getCallerPrincipalUserNames();
				for (int j = 0; j < users.size(); j++) {
					appliedRealUsersMapping.remove(users.get(j));
				}
				ArrayList groups = addedSubject.getCallerPrincipalGroupNames();
				for (int j = 0; j < groups.size(); j++) {
					appliedRealGroupsMapping.remove(groups.get(j));
				}
			}
		}
	}

	private static void addMapping(String resPrnpl, ArrayList callers, HashMapObjectObject mapping) {
		// A caller already mapped is remapped to resPrnpl, so the last mapping wins.
		for (int i = 0; i < callers.size(); i++) {
			String caller = (String) callers.get(i);
			mapping.put(caller, resPrnpl);
		}
	}

	private static void mergeCallers(String resPrnpl,
	                                 ArrayList baseUsers,
	                                 ArrayList baseGroups,
	                                 HashMapObjectObject appliedRealUserMapping,
	                                 HashMapObjectObject appliedRealGroupMapping,
	                                 ArrayList updatedUsers,
	                                 ArrayList updatedGroups) {
		// Per-caller three-way merge into the live maps: with base {u1,u2}, live {u1,u3} and
		// updated {u1,u2,u4}, u4 is added, u2 stays absent as it is in base only, and u3 is kept,
		// giving live {u1,u3,u4}.
		HashSet baseUsersByName = new HashSet();
		HashSet baseGroupsByName = new HashSet();

		groupByValue(baseUsers, baseUsersByName);
		groupByValue(baseGroups, baseGroupsByName);

		HashSet appliedUsersByName = new HashSet();
		HashSet appliedGroupsByName = new HashSet();

		groupByKey(appliedRealUserMapping, appliedUsersByName);
		groupByKey(appliedRealGroupMapping, appliedGroupsByName);

		for (int i = 0; i < updatedUsers.size(); i++) {
			String updatedUserCaller = (String) updatedUsers.get(i);
			// Both sets are consumed, so leftovers afterwards are callers absent from updated.
			boolean existsBaseUserCaller = baseUsersByName.remove(updatedUserCaller);
			boolean existsAppliedUserCaller = appliedUsersByName.remove(updatedUserCaller);

			// Added only when neither base nor live knows the caller; a caller in base but not
			// live was removed by the administrator and stays removed.
			if (!existsBaseUserCaller && !existsAppliedUserCaller) {
				appliedRealUserMapping.put(updatedUserCaller, resPrnpl);
			}
		}

		Iterator usersIter = appliedUsersByName.iterator();
		while (usersIter.hasNext()) {
			String user = (String) usersIter.next();
			// Live callers absent from updated are removed only if base had them, meaning the new
			// version dropped them.
			if (baseUsersByName.contains(user)) {
				appliedRealUserMapping.remove(user);
			}
		}

		// Groups follow the same rules as users.
		for (int i = 0; i < updatedGroups.size(); i++) {
			String updatedGroupCaller = (String) updatedGroups.get(i);
			boolean existsBaseGroupCaller = baseGroupsByName.remove(updatedGroupCaller);
			boolean existsAppliedGroupCaller = appliedGroupsByName.remove(updatedGroupCaller);

			if (!existsBaseGroupCaller && !existsAppliedGroupCaller) {
				appliedRealGroupMapping.put(updatedGroupCaller, resPrnpl);
			}
		}

		Iterator groupsIter = appliedGroupsByName.iterator();
		while (groupsIter.hasNext()) {
			String group = (String) groupsIter.next();
			if (baseGroupsByName.contains(group)) {
				appliedRealGroupMapping.remove(group);
			}
		}
	}

	private static void mergeUsers(String appName,
	                               String policyConfig,
	                               UserStore userStore,
	                               ConnectionDefinitionDescriptor baseConnDefDescr,
	                               ConnectionDefinitionDescriptor appliedConnDefDescr,
	                               ConnectionDefinitionDescriptor updatedConnDefDescr) throws DeploymentException{
		// Users are reconciled only when applied and updated both use an internal store; otherwise
		// the store content is left alone.
		if (!(updatedConnDefDescr.isInternalUserStore() && appliedConnDefDescr.isInternalUserStore())) {
			return;
		}

		ArrayList updatedSubjects = updatedConnDefDescr.getIdentitySubjects();

		HashMap baseSubjectsByResPrnpl = new HashMap();
		// Base subjects count only if base also used an internal store; otherwise every principal
		// is treated as new or kept by the administrator.
		if (baseConnDefDescr != null && baseConnDefDescr.isInternalUserStore()) {
			groupSubjectsByResourcePrincipal(baseConnDefDescr.getIdentitySubjects(), baseSubjectsByResPrnpl);
		}

		int i = 0;
		while(i < updatedSubjects.size()) {
			IdentitySubject updatedSubject = (IdentitySubject) updatedSubjects.get(i);
			String updatedResPrnpl = updatedSubject.getResourcePrincipalUserName();
			String updatedResPrnplPswd = updatedSubject.getResourcePrincipalUserPassword();

			IdentitySubject baseSubject = (IdentitySubject) baseSubjectsByResPrnpl.remove(updatedResPrnpl);

			// The live store, not the applied descriptor, tells whether the principal currently
			// exists.
			UserInfo appliedUserInfo = userStore.getUserContext().getUserInfo(updatedResPrnpl);

			// A base principal missing from the store was deleted by the administrator and is not
			// recreated.
			if (baseSubject != null && appliedUserInfo == null) {
				i++;
				continue;
			}

			if (appliedUserInfo == null) {
				// A principal missing from both store and base is new and is created with the
				// updated password.
				SecurityUtils.createUser(null, updatedConnDefDescr.getJndiName(), userStore, updatedResPrnpl, updatedResPrnplPswd);
				i++;
				continue;
			}

			String baseResPrnplPswd = baseSubject != null ? baseSubject.getResourcePrincipalUserPassword() : null;
			// property 9 holds the user's password
			Object appliedProperty = appliedUserInfo.readUserProperty(9);
			String appliedResPrnplPswd = null;
			if (appliedProperty != null) {
				// The stored password is a char array; turning it into a String allows comparing
				// it with the descriptor's password.
				appliedResPrnplPswd = new String((char[]) appliedProperty);
			}
			// The password is overwritten only when the stored one still equals the base one, so
			// administrator changes survive; a null updated password is written as null.
			if (EqualUtils.equalObjects(appliedResPrnplPswd, baseResPrnplPswd)) {
				try {
					if (updatedResPrnplPswd != null) {
						appliedUserInfo.writeUserProperty(9, updatedResPrnplPswd.toCharArray());
					} else {
						appliedUserInfo.writeUserProperty(9, updatedResPrnplPswd);
					}
				} catch (SecurityException secExc) {
					throw new DeploymentException(LogUtil.getFailedInComponent(appliedUserInfo) + "Cannot update user \"" + updatedResPrnpl +
						"\" in user store \"" + updatedConnDefDescr.getUserStore() + "\" from security context \"" + policyConfig + "\" for connector \"" + updatedConnDefDescr.getJndiName() +
						"\" in application \"" + appName + "\".", secExc);
				}
			}

			i++;
		}

		// Base principals left over are absent from the updated version, so they are deleted from
		// the store if still present.
		Iterator iter = baseSubjectsByResPrnpl.values().iterator();
		while (iter.hasNext()) {
			IdentitySubject subject = (IdentitySubject) iter.next();
			String resPrnplName = subject.getResourcePrincipalUserName();
			if (userStore.getUserContext().getUserInfo(resPrnplName) != null) {
				userStore.getUserContext().deleteUser(resPrnplName);
			}
		}
	}

	private static boolean mergeConnectivityClasses(ConnectionDefinitionDescriptor baseConnDefDescriptor,
	                                                ConnectionDefinitionDescriptor appliedConnDefDescriptor,
	                                                ConnectionDefinitionDescriptor updatedConnDefDescriptor) {
		// Factory and connection implementation classes each follow the same rule: applied wins if
		// it differs from base, which is always the case without base; otherwise a differing
		// updated value is reported. Applied values must be non-null.
		boolean isMerged = false;
		String baseFactoryClass = null;
		String baseConnectionClass = null;
		if (baseConnDefDescriptor != null) {
			baseFactoryClass = baseConnDefDescriptor.getConnectionFactoryImplClassName();
			baseConnectionClass = baseConnDefDescriptor.getConnectionImplClass();
		}
		String appliedFactoryClass = appliedConnDefDescriptor.getConnectionFactoryImplClassName();
		String appliedConnectionClass = appliedConnDefDescriptor.getConnectionImplClass();
		String updatedFactoryClass = updatedConnDefDescriptor.getConnectionFactoryImplClassName();
		String updatedConnectionClass = updatedConnDefDescriptor.getConnectionImplClass();

		// With no base, baseFactoryClass is null and the applied class is taken.
		if (!appliedFactoryClass.equals(baseFactoryClass)) {
			updatedConnDefDescriptor.setConnectionFactoryImplClassName(appliedFactoryClass);
		} else if (!updatedFactoryClass.equals(appliedFactoryClass)) {
			isMerged = true;
		}

		if (!appliedConnectionClass.equals(baseConnectionClass)) {
			updatedConnDefDescriptor.setConnectionImplClass(appliedConnectionClass);
		} else if (!updatedConnectionClass.equals(appliedConnectionClass)) {
			isMerged = true;
		}

		return isMerged;
	}

	private static boolean mergeConfigProperties(ArrayList baseConfigProps,
	                                             ArrayList appliedConfigProps,
	                                             ArrayList updatedConfigProps) {
		// Three-way merge like mergeExtendedProperties, but a property matches only if name and
		// Java type agree, so a property whose type changed counts as absent on that side; a null
		// base makes applied values win.
		boolean isMerged = false;
		HashMap baseConfigPropsByName = new HashMap();
		HashMap appliedConfigPropsByName = new HashMap();

		if (baseConfigProps != null) {
			groupConfigPropsByName(baseConfigProps, baseConfigPropsByName);
		}

		groupConfigPropsByName(appliedConfigProps, appliedConfigPropsByName);

		int i = 0;
		while (i < updatedConfigProps.size()) {
			ConfigProperty updatedConfigProp = (ConfigProperty) updatedConfigProps.get(i);
			String updatedPropName = updatedConfigProp.getConfigPropertyName();
			ArrayList updatedPropDescrs = updatedConfigProp.getDescriptions();

			ConfigProperty baseConfProp = (ConfigProperty) baseConfigPropsByName.get(updatedPropName);
			if (!sameType(updatedConfigProp, baseConfProp)) {
				baseConfProp = null;
			} else {
				baseConfigPropsByName.remove(updatedPropName);
			}

			ConfigProperty appliedConfProp = (ConfigProperty) appliedConfigPropsByName.get(updatedPropName);
			// Applied is consumed only when its type matches, so a type-changed applied property
			// stays for the leftover pass.
			if (!sameType(updatedConfigProp, appliedConfProp)) {
				appliedConfProp = null;
			} else {
				appliedConfigPropsByName.remove(updatedPropName);
			}

			if (baseConfProp != null) {
				if (appliedConfProp == null) {
					// The administrator removed the shipped property, so it is removed from
					// updated and i stays.
					updatedConfigProps.remove(i);
					continue;
				}
			} else {
				if (appliedConfProp == null) {
					isMerged = true;
					i++;
					continue;
				}
			}

			String basePropValue = baseConfProp != null ? baseConfProp.getConfigPropertyValue() : null;
			ArrayList basePropDescrs = baseConfProp != null ? baseConfProp.getDescriptions() : null;
			String appliedPropValue = appliedConfProp.getConfigPropertyValue();
			ArrayList appliedPropDescrs = appliedConfProp.getDescriptions();
			// Example: base port=80, applied 8080, updated 81 gives 8080; base 80, applied 80,
			// updated 81 keeps 81 and reports a merge.
			if (baseConfProp != null && EqualUtils.equalObjects(appliedPropValue, basePropValue)) {
				if (!EqualUtils.equalObjects(updatedConfigProp.getConfigPropertyValue(), appliedPropValue)) {
					isMerged = true;
				}
			} else {
				updatedConfigProp.setConfigPropertyValue(appliedPropValue);
			}
			if (mergeDescriptions(basePropDescrs, appliedPropDescrs, updatedPropDescrs)) {
				isMerged = true;
			}

			i++;
		}

		Iterator addedConfigPropsIter = appliedConfigPropsByName.values().iterator();
		while (addedConfigPropsIter.hasNext()) {
			ConfigProperty appliedConfigProp = (ConfigProperty) addedConfigPropsIter.next();
			ConfigProperty baseConfigProp = (ConfigProperty) baseConfigPropsByName.get(appliedConfigProp.getConfigPropertyName());
			// A leftover applied property whose type matches a leftover base one was dropped by
			// the new version; any other is appended.
			if (sameType(appliedConfigProp, baseConfigProp)) {
				isMerged = true;
			} else {
				updatedConfigProps.add(appliedConfigProp);
			}
		}

		return isMerged;
	}

  private static boolean mergeDescriptions(
    ArrayList basePropDescrs,
    ArrayList appliedPropDescrs,
    ArrayList updatedPropDescrs) {

    // Descriptions are matched by language, else by id, else as the single one with neither key;
    // matches are consumed on each side and leftovers are decided afterwards.
    boolean isMerged = false;

    HashMap baseDescrsByLanguage = new HashMap();
    HashMap baseDescrsById = new HashMap();
    Description baseDescrByValue = null;
    HashMap appliedDescrsByLanguage = new HashMap();
    HashMap appliedDescrsById = new HashMap();
    Description appliedDescrByValue = null;

    if (basePropDescrs != null) {
      // groupDescrs returns the first description lacking both language and id, and its grouping
      // ends at that element.
      baseDescrByValue = groupDescrs(basePropDescrs, baseDescrsByLanguage, baseDescrsById);
    }
    appliedDescrByValue = groupDescrs(appliedPropDescrs, appliedDescrsByLanguage, appliedDescrsById);    

    for (int i=0; (i < updatedPropDescrs.size());) {
      
      Description updatedDescr = (Description) updatedPropDescrs.get(i);
      Description baseDescr = null;
      Description appliedDescr = null;

      String language = updatedDescr.getLanguage();
      String id = updatedDescr.getId();

      if (language != null) {
        // Matching by language takes precedence even when an id is also set.
        baseDescr = (Description) baseDescrsByLanguage.remove(language);
        appliedDescr = (Description) appliedDescrsByLanguage.remove(language);
      } else if (id != null) {
        baseDescr = (Description) baseDescrsById.remove(id);
        appliedDescr = (Description) appliedDescrsById.remove(id);
      } else {
        // The value-only slot is consumed by the first updated description lacking both keys.
        baseDescr = baseDescrByValue;
        appliedDescr = appliedDescrByValue;
        baseDescrByValue = null;
        appliedDescrByValue = null;
      }      

      if (baseDescr != null) {
        if (appliedDescr == null) {
          // Base had it but applied not: removed by the administrator, so i stays.
          updatedPropDescrs.remove(i);
          continue;
        }
      } else {
        if (appliedDescr == null) {
          isMerged = true;
          i++;
          continue;
        }  
      }     

      String baseId = baseDescr != null ? baseDescr.getId() : null;
      String baseLanguage = baseDescr != null ? baseDescr.getLanguage() : null;
      String baseDescription = baseDescr != null ? baseDescr.getDescription() : null;
      String appliedId = appliedDescr.getId();
      String appliedLanguage = appliedDescr.getLanguage();
      String appliedDescription = appliedDescr.getDescription();

      // Language and id follow applied when there is no base or the administrator changed them.
      if ((baseDescr == null) ||
          (!EqualUtils.equalObjects(appliedLanguage, baseLanguage))) {
        updatedDescr.setLanguage(appliedLanguage);
      }

      if ((baseDescr == null) ||
          (!EqualUtils.equalObjects(appliedId, baseId))) {
        updatedDescr.setId(appliedId);
      }

      // The text follows applied unless it equals base; without base, the base text is null, so
      // applied text is always taken.
      if (!appliedDescription.equals(baseDescription)) {
        updatedDescr.setDescription(appliedDescription);
      }     

      language = updatedDescr.getLanguage();
      id = updatedDescr.getId();
      String description = updatedDescr.getDescription();

      // Reports a merge when the result differs from applied in any of the three fields.
      if (!EqualUtils.equalObjects(language, appliedLanguage) ||
          !EqualUtils.equalObjects(id, appliedId) || 
          !description.equals(appliedDescription)) {
        isMerged = true;
      }

      i++;

    }

    // Leftover applied descriptions are appended unless base has one with the same key, meaning
    // the new version dropped it; the by-language, by-id and value-only leftovers are handled in
    // turn.
    Iterator addedDescrsIter = appliedDescrsByLanguage.values().iterator();
    while (addedDescrsIter.hasNext()) {
      Description descr = (Description) addedDescrsIter.next();
      if (baseDescrsByLanguage.get(descr.getLanguage()) != null) {
        isMerged = true;
      } else {
        updatedPropDescrs.add(descr);
      }
    }

    addedDescrsIter = appliedDescrsById.values().iterator();
    while (addedDescrsIter.hasNext()) {
      Description descr = (Description) addedDescrsIter.next();
      if (baseDescrsById.get(descr.getId()) != null) {
        isMerged = true;
      } else {
        updatedPropDescrs.add(descr);
      }
    }

    // The value-only applied description is re-added only when base had none.
    if (appliedDescrByValue != null) {
      if (baseDescrByValue == null) {
        updatedPropDescrs.add(appliedDescrByValue);
      } else {
        isMerged = true;
      }
    }

    return isMerged;

  }

  private static boolean mergeDisplayNames(
    ArrayList baseDisplayNames,
    ArrayList appliedDisplayNames,
    ArrayList updatedDisplayNames) {

    // Same three-way scheme as mergeDescriptions for display names, keyed by lang, then id, then
    // the single value-only entry.
    boolean isMerged = false;

    HashMap baseDisplayNamesByLanguage = new HashMap();
    HashMap baseDisplayNamesById = new HashMap();
    DisplayNameType baseDisplayNameByValue = null;
    HashMap appliedDisplayNamesByLanguage = new HashMap();
    HashMap appliedDisplayNamesById = new HashMap();
    DisplayNameType appliedDisplayNameByValue = null;
    
    if (baseDisplayNames != null) {
      baseDisplayNameByValue = groupDisplayNames(baseDisplayNames, baseDisplayNamesByLanguage, baseDisplayNamesById);
    }
    appliedDisplayNameByValue = groupDisplayNames(appliedDisplayNames, appliedDisplayNamesByLanguage, appliedDisplayNamesById);    

    for (int i=0; (i < updatedDisplayNames.size());) {
      
      DisplayNameType updatedDisplayName = (DisplayNameType) updatedDisplayNames.get(i);
      DisplayNameType baseDisplayName = null;
      DisplayNameType appliedDisplayName = null;

      String language = updatedDisplayName.getLang();
      String id = updatedDisplayName.getId();

      if (language != null) {
        baseDisplayName = (DisplayNameType) baseDisplayNamesByLanguage.remove(language);
        appliedDisplayName = (DisplayNameType) appliedDisplayNamesByLanguage.remove(language);
      } else if (id != null) {
        baseDisplayName = (DisplayNameType) baseDisplayNamesById.remove(id);
        appliedDisplayName = (DisplayNameType) appliedDisplayNamesById.remove(id);
      } else {
        // The value-only slot is consumed by the first updated display name lacking both keys.
        baseDisplayName = baseDisplayNameByValue;
        appliedDisplayName = appliedDisplayNameByValue;
        baseDisplayNameByValue = null;
        appliedDisplayNameByValue = null;
      }      

      if (baseDisplayName != null) {
        if (appliedDisplayName == null) {
          updatedDisplayNames.remove(i);
          continue;
        }
      } else {
        if (appliedDisplayName == null) {
          isMerged = true;
          i++;
          continue;
        }  
      }     

      String baseId = baseDisplayName != null ? baseDisplayName.getId() : null;
      String baseLanguage = baseDisplayName != null ? baseDisplayName.getLang() : null;
      String baseName = baseDisplayName != null ? baseDisplayName.get_value() : null;
      String appliedId = appliedDisplayName.getId();
      String appliedLanguage = appliedDisplayName.getLang();
      String appliedName = appliedDisplayName.get_value();

      if ((baseDisplayName == null) ||
          (!EqualUtils.equalObjects(appliedLanguage, baseLanguage))) {
        updatedDisplayName.setLang(appliedLanguage);
      }

      if ((baseDisplayName == null) ||
          (!EqualUtils.equalObjects(appliedId, baseId))) {
        updatedDisplayName.setId(appliedId);
      }

      // Without base the base name is null, so the applied name is taken.
      if (!appliedName.equals(baseName)) {
        updatedDisplayName.set_value(appliedName);
      }

      language = updatedDisplayName.getLang();
      id = updatedDisplayName.getId();
      String name = updatedDisplayName.get_value();

      if (!EqualUtils.equalObjects(language, appliedLanguage) ||
          !EqualUtils.equalObjects(id, appliedId) || 
          !name.equals(appliedName)) {
        isMerged = true;
      }

      i++;

    }

    Iterator addedDisplayNamesIter = appliedDisplayNamesByLanguage.values().iterator();
    while (addedDisplayNamesIter.hasNext()) {
      DisplayNameType displayName = (DisplayNameType) addedDisplayNamesIter.next();
      if (baseDisplayNamesByLanguage.get(displayName.getLang()) != null) {
        isMerged = true;
      } else {
        updatedDisplayNames.add(displayName);
      }
    }

    addedDisplayNamesIter = appliedDisplayNamesById.values().iterator();
    while (addedDisplayNamesIter.hasNext()) {
      DisplayNameType displayName = (DisplayNameType) addedDisplayNamesIter.next();
      if (baseDisplayNamesById.get(displayName.getId()) != null) {
        isMerged = true;
      } else {
        updatedDisplayNames.add(displayName);
      }
    }

    if (appliedDisplayNameByValue != null) {
      if (baseDisplayNameByValue == null) {
        updatedDisplayNames.add(appliedDisplayNameByValue);
      } else {
        isMerged = true;
      }
    }

    return isMerged;

  }

  private static boolean mergeRaJndiName(
    ArrayList updatedConnectorDescriptors,
    ConnectorDescriptor baseConnectorDescr,
    ConnectorDescriptor appliedConnectorDescr,
    ConnectorDescriptor updatedConnectorDescr) throws DeploymentException {  
    
    // The applied name wins if the administrator changed it from base; applied must be non-null,
    // which setJndiNames ensures when descriptors are loaded.
    String baseRaJndiName = baseConnectorDescr.getResourceAdapterJndiName();
    String appliedRaJndiName = appliedConnectorDescr.getResourceAdapterJndiName();    
    
    if (!appliedRaJndiName.equals(baseRaJndiName)) {
      updatedConnectorDescr.setResourceAdapterJndiName(appliedRaJndiName);
    }
    
    // Checks all updated descriptors, including this one's new name, and throws on a duplicate.
    checkResAdapterJndiNames(updatedConnectorDescriptors);
    
    // Reports a merge when the new version's own name survives and differs from applied.
    if (!appliedRaJndiName.equals(updatedConnectorDescr.getResourceAdapterJndiName())) {
      return true;
    }
    
    return false;
    
  }
  
  
  private static boolean mergeAliases(
    ArrayList baseAliases, 
    ArrayList appliedAliases, 
    ArrayList updatedAliases) {

    // Set-based three-way merge: base {a,b}, applied {a,c}, updated {a,b,d} gives [a,d,c]; b was
    // removed by the administrator, d is new and reported, c was added by the administrator and is
    // appended.
    boolean isMerged = false;

    HashSet baseAliasesSet = new HashSet();
    HashSet appliedAliasesSet = new HashSet();
    if (baseAliases != null) {
      groupAliases(baseAliases, baseAliasesSet);
    }
    groupAliases(appliedAliases, appliedAliasesSet);    

    for (int i=0; (i < updatedAliases.size());) {
      
      String updatedAlias = (String) updatedAliases.get(i);
      boolean baseAliasExist = baseAliasesSet.remove(updatedAlias);
      // Removing from both sets leaves only unmatched aliases for the leftover pass.
      boolean appliedAliasExist = appliedAliasesSet.remove(updatedAlias);

      if (baseAliasExist) {
        if (!appliedAliasExist) {
          updatedAliases.remove(i);
          continue;
        }
      } else {
        // Only in updated: kept and reported.
        if (!appliedAliasExist) {
          isMerged = true;
        }          
      }     

      i++;

    }

    Iterator addedAliasesIter = appliedAliasesSet.iterator();
    while (addedAliasesIter.hasNext()) {
      String appliedAlias = (String) addedAliasesIter.next();
      // An applied-only alias still in base was dropped by the new version, so it is not re-added.
      if (baseAliasesSet.contains(appliedAlias)) {
        isMerged = true;
      } else {
        updatedAliases.add(appliedAlias);
      }
    }

    return isMerged;

  }
   

  private static boolean mergePoolingProps(
    ConnectionDefinitionDescriptor baseConnDefDescriptor,
    ConnectionDefinitionDescriptor appliedConnDefDescriptor,
    ConnectionDefinitionDescriptor updatedConnDefDescriptor) {

    // Without base every value is -1, so an applied value other than -1 replaces the updated one.
    int baseMaxConnsNumber = baseConnDefDescriptor != null ? baseConnDefDescriptor.getMaxConnectionsNumber() : -1;
    int baseMaxTimeToWait = baseConnDefDescriptor != null ? baseConnDefDescriptor.getMaxTimeToWaitConnection() : -1;
    int baseConnLifeTime = baseConnDefDescriptor != null ? baseConnDefDescriptor.getConnectionLifetime() : -1;
    int baseRunCleanupThread = baseConnDefDescriptor != null ? baseConnDefDescriptor.getRunCleanupThreadInterval() : -1;
    
    int appliedMaxConnsNumber = appliedConnDefDescriptor.getMaxConnectionsNumber();
    int appliedMaxTimeToWait = appliedConnDefDescriptor.getMaxTimeToWaitConnection();
    int appliedConnLifeTime = appliedConnDefDescriptor.getConnectionLifetime();
    int appliedRunCleanupThread = appliedConnDefDescriptor.getRunCleanupThreadInterval();    
     
    // Each of the four values follows applied when it differs from base: base max connections 10,
    // applied 20, updated 15 gives 20.
    if (appliedMaxConnsNumber != baseMaxConnsNumber) {              
      updatedConnDefDescriptor.setMaxConnectionsNumber(appliedMaxConnsNumber);
    }
    
    if (appliedMaxTimeToWait != baseMaxTimeToWait) {
      updatedConnDefDescriptor.setMaxTimeToWaitConnection(appliedMaxTimeToWait);
    }      
      
    if (appliedConnLifeTime != baseConnLifeTime) {
      updatedConnDefDescriptor.setConnectionLifetime(appliedConnLifeTime);
    }
      
    if (appliedRunCleanupThread != baseRunCleanupThread) {
      updatedConnDefDescriptor.setRunCleanupThreadInterval(appliedRunCleanupThread);
    }    
    
    int updatedMaxConnsNumber = updatedConnDefDescriptor.getMaxConnectionsNumber();
    int updatedMaxTimeToWait = updatedConnDefDescriptor.getMaxTimeToWaitConnection();
    int updatedConnLifeTime = updatedConnDefDescriptor.getConnectionLifetime();
    int updatedRunCleanupThread = updatedConnDefDescriptor.getRunCleanupThreadInterval();  
    
    // Reports a merge when any value still differs from applied after copying.
    if ((updatedMaxConnsNumber == appliedMaxConnsNumber) &&
        (updatedMaxTimeToWait == appliedMaxTimeToWait) &&
        (updatedConnLifeTime == appliedConnLifeTime) &&
        (updatedRunCleanupThread == appliedRunCleanupThread)) {        
      return false;
    }
    
    return true;
  }
  
  private static boolean mergeLoaderReferences(
      ArrayList baseLoaderRefs, 
      ArrayList appliedLoaderRefs, 
      ArrayList updatedLoaderRefs) {

      // Three-way merge keyed by loader name; base and applied entries are consumed as the updated
      // list is walked.
      boolean isMerged = false;

      Map<String, LoaderReferencesDescriptor> baseLoaderRefsMap = new HashMap<String, LoaderReferencesDescriptor>();
      Map<String, LoaderReferencesDescriptor> appliedLoaderRefsMap = new HashMap<String, LoaderReferencesDescriptor>();

      groupLoaderReferences(baseLoaderRefs, baseLoaderRefsMap);
      groupLoaderReferences(appliedLoaderRefs, appliedLoaderRefsMap);      

      for (int i=0; (i < updatedLoaderRefs.size());) {
        
        LoaderReferencesDescriptor updatedLoaderRefDescr = (LoaderReferencesDescriptor) updatedLoaderRefs.get(i);
        
        // Lookups remove entries, so the maps afterwards hold only references without an updated
        // counterpart.
        LoaderReferencesDescriptor baseLoaderRefDescr = getLoaderReferencesDescriptor(updatedLoaderRefDescr, baseLoaderRefsMap, true);
        LoaderReferencesDescriptor appliedLoaderRefDescr = getLoaderReferencesDescriptor(updatedLoaderRefDescr, appliedLoaderRefsMap, true);

        if (baseLoaderRefDescr != null) { // Loader Reference exists in base
          if (appliedLoaderRefDescr == null) {// Loader Reference doesn't exist in applied
            updatedLoaderRefs.remove(i);
            continue;
          } else {
            // Loader Reference exists in both base, applied plans and updated 
            String baseStrength = LoaderReferencesDescriptor.getRealStrength(baseLoaderRefDescr);
            String appliedStrength = LoaderReferencesDescriptor.getRealStrength(appliedLoaderRefDescr);
            String updatedStrength = LoaderReferencesDescriptor.getRealStrength(updatedLoaderRefDescr);

            // Strength follows applied when applied differs from base; a differing updated
            // strength is reported first and then overwritten.
            if (!appliedStrength.equals(baseStrength)) { // Strength in applied plan differs from the one in base plan 
              if (!updatedStrength.equals(appliedStrength)) {
                isMerged = true;
              }
              updatedLoaderRefDescr.setStrength(appliedStrength);
            }            
          }          
        } else {          
          // Only in updated: a new reference, kept and reported.
          if (appliedLoaderRefDescr == null) { // Loader Reference exists only in updated, not in base or applied plans
            isMerged = true;
          }
        }

        i++;

      }

      Iterator addedLoaderRefsIter = appliedLoaderRefsMap.values().iterator();
      while (addedLoaderRefsIter.hasNext()) {
        LoaderReferencesDescriptor appliedLoaderRefDescr = (LoaderReferencesDescriptor) addedLoaderRefsIter.next();
        // A leftover applied reference still in base was dropped by the new version; otherwise it
        // is appended.
        if (getLoaderReferencesDescriptor(appliedLoaderRefDescr, baseLoaderRefsMap, false) != null) { // Loader Reference exists in base and applied plans and doesn't exist in updated
          isMerged = true;
        } else {
          updatedLoaderRefs.add(appliedLoaderRefDescr);
        }
      }

      return isMerged;

    }
  
    
   
    private static boolean mergeSecurityDestinations(
        ConnectionDefinitionDescriptor baseConnDef,
        ConnectionDefinitionDescriptor appliedConnDef,
        ConnectionDefinitionDescriptor updatedConnDef) throws DeploymentException {
      
      // The applied destination wins when there is no base or it differs from base; the result
      // then differs from applied only when base and applied agree and the new version changed it.
      String baseSecDest = baseConnDef != null ? baseConnDef.getOutboundRASecurityDestinationName() : null;
      String appliedSecDest = appliedConnDef.getOutboundRASecurityDestinationName();
      String updatedSecDest = updatedConnDef.getOutboundRASecurityDestinationName();

      if ((baseConnDef == null) ||
         (!EqualUtils.equalObjects(appliedSecDest, baseSecDest))) {
        if (!EqualUtils.equalObjects(appliedSecDest, updatedSecDest)) {
          updatedConnDef.setOutboundRASecurityDestinationName(appliedSecDest);
        }  
      }
      
      if (!EqualUtils.equalObjects(appliedSecDest, updatedConnDef.getOutboundRASecurityDestinationName())) {
        return true;
      }
      
      return false;
    }
    
    private static boolean mergeSelectedAuthMechAndSetDefaultAuthMech(
        ConnectionDefinitionDescriptor baseConnDef,
        ConnectionDefinitionDescriptor appliedConnDef,
        ConnectionDefinitionDescriptor updatedConnDef,
        ConnectorDescriptor updatedDescr) throws DeploymentException {
      
      // The deployed mechanism follows applied when there is no base or the administrator changed
      // it.
      String baseAuthMechType = baseConnDef != null ? baseConnDef.getDeployedAuthenticationMechanism() : null;
      String appliedAuthMechType = appliedConnDef.getDeployedAuthenticationMechanism();

      updatedConnDef.getDeployedAuthenticationMechanism();
      appliedConnDef.getSystemAuthenticationMechanism();

      if ((baseConnDef == null) ||
          (!EqualUtils.equalObjects(appliedAuthMechType, baseAuthMechType))) {
         updatedConnDef.setDeployedAuthenticationMechanism(appliedAuthMechType);
      }

      if (updatedConnDef.getDeployedAuthenticationMechanism() == null) {
        // A null deployed mechanism makes the system mechanism fall back to the choice of
        // findAuthenticationMechanismToBeUsed from the adapter's mechanism list.
        AuthenticationMechanismDescriptor firstSupported = AuthenticationMechanismDescriptor.findAuthenticationMechanismToBeUsed(updatedDescr.getAuthenticationMechanisms());
        updatedConnDef.setSystemAuthenticationMechanism(firstSupported.getAuthenticationMechanismType());
      }

      // Only the deployed mechanism is compared; the fallback system mechanism does not affect the
      // result.
      if (!EqualUtils.equalObjects(appliedAuthMechType, updatedConnDef.getDeployedAuthenticationMechanism())) {
        return true;
      }

      return false;

    }
  
  
  private static boolean mergeAuthenticationTypes(
    ConnectionDefinitionDescriptor baseConnDefDescriptor,
    ConnectionDefinitionDescriptor appliedConnDefDescriptor,
    ConnectionDefinitionDescriptor updatedConnDefDescriptor) {

    // The applied type wins when there is no base or it differs from base. The result compares
    // applied with the updated type as it was on entry, before any overwrite here.
    String baseAuthType = baseConnDefDescriptor != null ? baseConnDefDescriptor.getAuthenticationType() : null;
    String appliedAuthType = appliedConnDefDescriptor.getAuthenticationType();   
    String updatedAuthType = updatedConnDefDescriptor.getAuthenticationType();     

    if ((baseConnDefDescriptor == null) ||
      (!EqualUtils.equalObjects(appliedAuthType, baseAuthType))) {
      if (!EqualUtils.equalObjects(appliedAuthType, updatedAuthType)) {
        updatedConnDefDescriptor.setAuthenticationType(appliedAuthType);
      }  
    }  

    if (!EqualUtils.equalObjects(appliedAuthType, updatedAuthType)) {     
      return true;
    }
    
    return false;
  }
  
  
  private static boolean mergeUserStores(
      ConnectionDefinitionDescriptor baseConnDef,
      ConnectionDefinitionDescriptor appliedConnDef,
      ConnectionDefinitionDescriptor updatedConnDef) {
    
    // Internal stores are named after the updated JNDI name.
    String updatedJndiName = updatedConnDef.getJndiName();
    
    String baseUS = baseConnDef != null ? baseConnDef.getUserStore() : null;
    String appliedUS = appliedConnDef.getUserStore();
    
    boolean isBaseInternalUS = baseConnDef != null ? baseConnDef.isInternalUserStore() : false;
    boolean isAppliedInternalUS = appliedConnDef.isInternalUserStore();

    if ((baseConnDef == null) || (isAppliedInternalUS != isBaseInternalUS)) { 
      // Updated user store settings are set to match the applied ones
      if (isAppliedInternalUS) {          
        // With no base or a changed internal flag, updated takes the applied kind of store; an
        // updated definition already internal keeps its store name.
        if (!updatedConnDef.isInternalUserStore()) {
          updatedConnDef.setUserStore(updatedJndiName);
          updatedConnDef.setInternalUserStore(true);
        }          
      } else {
        // Applied uses an external store, so updated switches to that store.
        updatedConnDef.setUserStore(appliedUS);
        updatedConnDef.setInternalUserStore(false);
      }      
    } else { // internal user store flags are the same in base and applied plans
      // With equal flags, a changed external store name is copied only when applied and updated
      // are both external.
      if (!EqualUtils.equalObjects(appliedUS, baseUS) && (!isAppliedInternalUS) && (!updatedConnDef.isInternalUserStore())) {
          updatedConnDef.setUserStore(appliedUS);
      }
    }
    
    // Reports a merge when kind or name differs from applied.
    if ((appliedConnDef.isInternalUserStore() != updatedConnDef.isInternalUserStore()) ||
        !EqualUtils.equalObjects(appliedConnDef.getUserStore(), updatedConnDef.getUserStore())) {
      return true;
    }
    
    return false;
  }
  
  private static void groupConnDefsByInterface(ArrayList connDefs, HashMap connDefsByInterface) {
    // One entry per interface; with duplicates the last definition wins.
    for (int i=0; i < connDefs.size(); i++) {
      ConnectionDefinitionDescriptor connDefDescr = (ConnectionDefinitionDescriptor) connDefs.get(i);
      connDefsByInterface.put(connDefDescr.getForbiddenConnectionFactoryInterfaceName(), connDefDescr);
    }
  }
  
  
  private static void groupConnDefsArrayByInterface(ArrayList connDefs, HashMap connDefsByInterface) {
    // Keeps every definition, grouped in list order under its interface.
    for (int i=0; i < connDefs.size(); i++) {
      ConnectionDefinitionDescriptor connDefDescr = (ConnectionDefinitionDescriptor) connDefs.get(i);
      ArrayList connDefsArray = (ArrayList) connDefsByInterface.get(connDefDescr.getForbiddenConnectionFactoryInterfaceName());
      if (connDefsArray == null) {
        connDefsArray = new ArrayList();
        connDefsByInterface.put(connDefDescr.getForbiddenConnectionFactoryInterfaceName(), connDefsArray);
      }
      connDefsArray.add(connDefDescr);
    }
  }
  
  private static void groupConfigPropsByName(ArrayList configProps, HashMap configPropsByName){
    // The last property with a given name wins.
    for (int i = 0; i < configProps.size(); i++) {
      ConfigProperty configProperty = (ConfigProperty) configProps.get(i);
      configPropsByName.put(configProperty.getConfigPropertyName(), configProperty);
    }    
  }

  private static Description groupDescrs(ArrayList descrs, HashMap descrsByLanguage, HashMap descrsById){
    // Returns at the first description with neither language nor id, leaving later elements
    // ungrouped; returns null when there is no such description.
    for (int i = 0; i < descrs.size(); i++) {
      Description descr = (Description) descrs.get(i);
      String language = descr.getLanguage();
      String id = descr.getId();
      if (language != null) {
        descrsByLanguage.put(language, descr);
      } else if (id != null) {
        descrsById.put(id, descr);
      } else {
        return descr;
      } 
    }
    return null;
  }
  
  private static DisplayNameType groupDisplayNames(ArrayList displayNames, HashMap displayNamesByLanguage, HashMap displayNamesById){
    // Same grouping as groupDescrs for display names.
    for (int i = 0; i < displayNames.size(); i++) {
      DisplayNameType displayName = (DisplayNameType) displayNames.get(i);
      String language = displayName.getLang();
      String id = displayName.getId();
      if (language != null) {
        displayNamesByLanguage.put(language, displayName);
      } else if (id != null) {
        displayNamesById.put(id, displayName);
      } else {
        return displayName;
      }
    }
    return null;
  }

  private static void groupAliases(ArrayList aliases, HashSet aliasesMap){
    for (int i = 0; i < aliases.size(); i++) {
      aliasesMap.add(aliases.get(i));
    }
  }

  private static void groupLoaderReferences(ArrayList loaderRefs
      , Map<String, LoaderReferencesDescriptor> loadersPerNameMap) {
    // Keyed by loader name; the last wins.
    for (int i = 0; i < loaderRefs.size(); i++) {
      LoaderReferencesDescriptor loaderRefDescr
          = (LoaderReferencesDescriptor) loaderRefs.get(i);

      String loaderName = loaderRefDescr.getLoaderName();
      loadersPerNameMap.put(loaderName, loaderRefDescr);
    }
  }

  private static LoaderReferencesDescriptor getLoaderReferencesDescriptor(
      LoaderReferencesDescriptor loaderRefDescr
      , Map<String, LoaderReferencesDescriptor> loaderRefsMap
      , boolean remove) {
    String loaderName = loaderRefDescr.getLoaderName();
    // With remove true the entry is consumed, so the caller can later treat whatever remains as
    // unmatched.
    if (remove) {
      return loaderRefsMap.remove(loaderName);
    } else {
      return loaderRefsMap.get(loaderName);
    }
  }

  private static void groupAuthenticationMechanismsByType(ArrayList authMechs, HashMap authMechsByType){
    // Keyed by mechanism type; the last wins.
    for (int i = 0; i < authMechs.size(); i++) {
      AuthenticationMechanismDescriptor authMechDescr = (AuthenticationMechanismDescriptor) authMechs.get(i);
      authMechsByType.put(authMechDescr.getAuthenticationMechanismType(), authMechDescr);
    }
  }

  private static void groupMsgListenersByType(ArrayList msgListeners, HashMap msgListenersByType){
    // Keyed by listener type; the last wins.
    for (int i = 0; i < msgListeners.size(); i++) {
      MessageListenerDescriptor msgListenerDescr = (MessageListenerDescriptor) msgListeners.get(i);
      msgListenersByType.put(msgListenerDescr.getMessagelistenerType(), msgListenerDescr);
    }
  }

  private static void groupRequiredConfPropsByName(ArrayList requiredConfProps, HashMap requiredConfPropsByName){
    for (int i = 0; i < requiredConfProps.size(); i++) {
      RequiredConfigPropertyDescriptor requiredConfPropDescr = (RequiredConfigPropertyDescriptor) requiredConfProps.get(i);
      requiredConfPropsByName.put(requiredConfPropDescr.getRequiredConfigPropertyName(), requiredConfPropDescr);
    }
  }

  private static void groupExtendedPropsByName(ArrayList extendedConfProps, HashMap extendedConfPropsByName){
    for (int i = 0; i < extendedConfProps.size(); i++) {
      ExtendedConfigProperty extendedConfProp = (ExtendedConfigProperty) extendedConfProps.get(i);
      extendedConfPropsByName.put(extendedConfProp.getConfigPropertyName(), extendedConfProp);
    }
  }

  private static String groupSubjectsByResourcePrincipal(ArrayList identitySubjects
                              , HashMap subjectsByResourcePrincipal) {
    String resPrnplName = null;
    // Returns the principal of the last subject, or null for an empty list; a later subject with
    // the same principal replaces an earlier one.
    for (int i = 0; i < identitySubjects.size(); i++) {
      IdentitySubject subject = (IdentitySubject) identitySubjects.get(i);
      resPrnplName = subject.getResourcePrincipalUserName();
      subjectsByResourcePrincipal.put(resPrnplName, subject);
    }
    return resPrnplName;
  }

  private static String groupSubjects(ArrayList identitySubjects
                              , HashMap subjectsByResourcePrincipal
                              , HashMap usersAndGroupsSet) {
    HashMap usersMapping = new HashMap();
    HashMap groupsMapping = new HashMap();
    String resPrnplName = null;
    // Besides keying subjects, builds caller-to-principal maps; a caller listed under two subjects
    // ends up mapped to the later one.
    for (int i = 0; i < identitySubjects.size(); i++) {
      IdentitySubject subject = (IdentitySubject) identitySubjects.get(i);
      resPrnplName = subject.getResourcePrincipalUserName();
      subjectsByResourcePrincipal.put(resPrnplName, subject);
      groupByCaller(usersMapping, subject.getCallerPrincipalUserNames(), resPrnplName);
      groupByCaller(groupsMapping, subject.getCallerPrincipalGroupNames(), resPrnplName);
    }
    usersAndGroupsSet.put("Users_Mapping", usersMapping);
    usersAndGroupsSet.put("Groups_Mapping", groupsMapping);
    return resPrnplName;
  }

  private static void groupByCaller(HashMap mapping, ArrayList callerPrnpls, String resPrnpl) {

    for (int i = 0; i < callerPrnpls.size(); i++) {
      mapping.put(callerPrnpls.get(i), resPrnpl);
    }
  }

  private static void groupByValue(ArrayList values, HashSet valuesSet) {
    for (int i = 0; i < values.size(); i++) {
      String value = (String) values.get(i);
      valuesSet.add(value);
    }
  }

  private static void groupByKey(HashMapObjectObject map, HashSet set) {
    // Collects the callers currently present in a live option map.
    Enumeration enumeration = map.keys();
    while (enumeration.hasMoreElements()){
      set.add(enumeration.nextElement());
    }
  }

  private static void setMappingAsFakeSubjectsByResourcePrincipal(HashMapObjectObject userMapping
                                , HashMapObjectObject groupMapping, HashMap fakeSubjectsByResPrnpl) {
    // Inverts caller-to-principal maps into one IdentitySubject per principal, holding its user
    // and group callers, so live options can be compared with descriptor subjects; the subjects
    // are keyed by principal, while their own principal field is not set.
    Enumeration mappingEnum = userMapping.keys();
    String caller, resPrnpl;
    IdentitySubject subject;
    while (mappingEnum.hasMoreElements()) {
      caller = (String) mappingEnum.nextElement();
      resPrnpl = (String) userMapping.get(caller);
      subject = (IdentitySubject) fakeSubjectsByResPrnpl.get(resPrnpl);
      if (subject == null) {
        subject = new IdentitySubject();
        fakeSubjectsByResPrnpl.put(resPrnpl, subject);
      }
      subject.getCallerPrincipalUserNames().add(caller);
    }

    mappingEnum = groupMapping.keys();
    while (mappingEnum.hasMoreElements()) {
      caller = (String) mappingEnum.nextElement();
      resPrnpl = (String) groupMapping.get(caller);
      subject = (IdentitySubject) fakeSubjectsByResPrnpl.get(resPrnpl);
      if (subject == null) {
        subject = new IdentitySubject();
        fakeSubjectsByResPrnpl.put(resPrnpl, subject);
      }
      subject.getCallerPrincipalGroupNames().add(caller);
    }
  }

  private static void setDescriptors(String appName, CustomParameterMappings customParamMappings, Configuration myContainerCfg
                   , Configuration configConfiguration, Hashtable baseConnectorDescriptors
                   , Hashtable appliedConnectorDescriptors, Vector warnings) throws Exception {
    // Reads all stored base and applied XMLs below the cfg configuration, using its path length as
    // prefix for rar names, then parses each set without validation.
    ArrayList baseRaXmls = new ArrayList();
    ArrayList baseSapXmls = new ArrayList();
    ArrayList appliedRaXmls = new ArrayList();
    ArrayList appliedSapXmls = new ArrayList();

    ArrayList _baseConnectorDescriptors = new ArrayList();
    ArrayList _appliedConnectorDescriptors = new ArrayList();
    setXmlFilesAndRarNames(configConfiguration.getPath().length(), configConfiguration
                        ,customParamMappings, _baseConnectorDescriptors, _appliedConnectorDescriptors
                        ,baseRaXmls, baseSapXmls, appliedRaXmls, appliedSapXmls, configConfiguration);    

    loadDescriptors(appName, myContainerCfg, _baseConnectorDescriptors, baseRaXmls, baseSapXmls, warnings, false, 2);
    for (int i = 0; i < _baseConnectorDescriptors.size(); i++) {
      ConnectorDescriptor connDescr = (ConnectorDescriptor) _baseConnectorDescriptors.get(i);

      // Keyed by rar name for lookup in updateFiles; a rar appearing twice keeps the later
      // descriptor.
      baseConnectorDescriptors.put(connDescr.getRarFileName(), connDescr);
    }

    loadDescriptors(appName, myContainerCfg, _appliedConnectorDescriptors, appliedRaXmls, appliedSapXmls, warnings, false, 2);
    for (int i = 0; i < _appliedConnectorDescriptors.size(); i++) {
      ConnectorDescriptor connDescr = (ConnectorDescriptor) _appliedConnectorDescriptors.get(i);

    appliedConnectorDescriptors.put(connDescr.getRarFileName(), connDescr);
    }
  }

  /**
   * @param updatedConnectorDescriptors  The descriptors to be updated.
   * @param baseConnDefDescriptor        The base ConnectionDefinition.
   * @param appliedConnDefDescriptor     The applied ConnectionDefinition.
   * @param updatedConnDefDescriptor     The updated ConnectionDefinition.
   * @return True if the resulting JNDI name differs from the applied one. Otherwise - false.
   */
  private static boolean mergeConnectionDefinitionJndiName(ArrayList updatedConnectorDescriptors
                                  , ConnectionDefinitionDescriptor baseConnDefDescriptor
                                  , ConnectionDefinitionDescriptor appliedConnDefDescriptor
                                  , ConnectionDefinitionDescriptor updatedConnDefDescriptor)
                                throws DeploymentException {
    //get JNDI names for ConnectionDefinitions.
    String baseJndiName    = baseConnDefDescriptor != null ? baseConnDefDescriptor.getJndiName() : null;
    // Captured before any change, so a rename can be detected below.
    String appliedJndiName = appliedConnDefDescriptor.getJndiName();
    String updatedJndiName = updatedConnDefDescriptor.getJndiName();

    //the applied JNDI name is taken when it differs from the base one or when there is no base
    if (baseConnDefDescriptor != null) {
      // The applied name wins if the administrator changed it from base, and always for an
      // administrator-added definition.
      if (!appliedJndiName.equals(baseJndiName)) {
        updatedConnDefDescriptor.setJndiName(appliedJndiName);
      }
    } else { //it's new connection-definition
      updatedConnDefDescriptor.setJndiName(appliedJndiName);
    }
    // A renamed definition with an internal user store gets a store name equal to its new JNDI
    // name, the naming that mergeUserStores and updateSecurity also use.
    if (!updatedJndiName.equals(updatedConnDefDescriptor.getJndiName()) && updatedConnDefDescriptor.isInternalUserStore()) {
      updatedConnDefDescriptor.setUserStore(updatedConnDefDescriptor.getJndiName());
    }

    //checking for unique JNDI names
    checkJndiNames(updatedConnectorDescriptors);
    // True means the new version's name survived and differs from applied.
    if (!appliedJndiName.equals(updatedConnDefDescriptor.getJndiName())) {
      return true;
    } else {
      return false;
    }
  }

 /**
  * Regenerates the system connection factory interface names of the ConnectionDefinitions.
  *
  * @param connDefs connectionDefinitions descriptors
  */
  public static void fixConnectionDefinitions(ArrayList connDefs) {
    // Reassigns all system names in list order: three definitions with interface X become X,
    // X#conn_def#1 and X#conn_def#2.
    ArrayList result = new ArrayList();
    for (int i = 0; i < connDefs.size(); i++) {
      ConnectionDefinitionDescriptor connDefDescr = (ConnectionDefinitionDescriptor) connDefs.get(i);
      addConnectionDefinition(result, connDefDescr);
    }
    connDefs.clear();
    connDefs.addAll(result);
  }

  /**
   * Adds ConnectionDefinition to the end of the list after setting its system connection factory interface name.
   *
   * @param connDefs connectionDefinitions descriptors
   * @param connDef  the ConnectionDefinition to add
   */
  public static void addConnectionDefinition(ArrayList connDefs, ConnectionDefinitionDescriptor connDef) {
    // Appends at the end of the list.
    addConnectionDefinition(connDefs, connDefs.size(), connDef);
  }

  private static void addConnectionDefinition(ArrayList connDefs, int index, ConnectionDefinitionDescriptor connDef) {
    String connFactoryInterface = connDef.getForbiddenConnectionFactoryInterfaceName();
    // Uniqueness is checked against the whole list, entries after index included, so an inserted
    // definition never takes a name already used further on.
    connFactoryInterface = generateConnectionFactorySufix(connFactoryInterface, connDefs);

    connDef.setSystemConnectionFactoryInterfaceName(connFactoryInterface);
    // The system name is set before insertion, so later checks on this list see it.
    connDefs.add(index, connDef);
  }

  /**
   * Returns the CustomParameterMappings from where are resolved the entry levels for creation and loading of depended data.
   *
   * @param configHandlerFactory Configuration Handler Factory to receive the Custom Parameter Mappings.
   * @return CustomParameterMappings containing Entry Levels for depended entities.
   * @throws DeploymentException if Exception thrown during reading of Entry Level, wrapped in DeploymentException. 
   */
  public static CustomParameterMappings getCustomParamMappings(ConfigurationHandlerFactory configHandlerFactory) throws DeploymentException {
    try {
      return configHandlerFactory.getConfigurationHandler().getCustomParameterMappings();
    } catch (ConfigurationException confExc) {
      // Configuration failures become connector_0064.
      BaseDeploymentException bd = new BaseDeploymentException("connector_0064", confExc);
      bd.setMsgConstant("connector_0064");
      throw bd;
    }
  }

  /**
   * Compares type of two ConnectionDefinitions.
   *
   * @param firstConnDef      First ConnectionDefinition.
   * @param secondConnDef     Second ConnectionDefinition.
   * @param switchMigration   True if a JRA managed connection factory on either side counts as the same type.
   *
   * @return True if have the same type, otherwise false.
   */
  public static boolean sameType(ConnectionDefinitionDescriptor firstConnDef, ConnectionDefinitionDescriptor secondConnDef
      , boolean switchMigration) {
    // Two definitions match when managed connection factory class, connection factory interface
    // and connection interface are all equal; a null second definition never matches outside
    // switch migration.
    String firstMcfClassName     = firstConnDef.getManagedConnectionFactoryClassName();
    String firstConnFactoryInterface = firstConnDef.getForbiddenConnectionFactoryInterfaceName();
    String firstConnectionInterface  = firstConnDef.getConnectionInterfaceName();
    String secondMcfClassName      = secondConnDef != null ? secondConnDef.getManagedConnectionFactoryClassName() : null;
    String secondConnFactoryInterface  = secondConnDef != null ? secondConnDef.getForbiddenConnectionFactoryInterfaceName() : null;
    String secondConnectionInterface = secondConnDef != null ? secondConnDef.getConnectionInterfaceName() : null;

    if (location.beDebug()) {
      location.logT(100, "DeployUtils.sameType(), SwitchMigration: " + switchMigration
          + ", ConnectionDefinition '" + firstConnDef.getSystemJndiName() + "', "
          + "MCFs: " + firstMcfClassName + ", " + secondMcfClassName
          + ", CFs: " + firstConnFactoryInterface + ", " + secondConnFactoryInterface
          + ", CIs: " + firstConnectionInterface + ", " + secondConnectionInterface);
    }

    if (switchMigration) {
      // In switch migration, if either side uses this specific managed connection factory class,
      // the pair matches regardless of the other fields, so administrator changes carry over.
      if ("com.sap.mw.jco.jra.JRA$ManagedConnectionFactory15Impl".equals(firstMcfClassName)
          || "com.sap.mw.jco.jra.JRA$ManagedConnectionFactory15Impl".equals(secondMcfClassName)) {
        if (location.beDebug()) {
          location.logT(100, "DeployUtils.sameType(), Connectivity Type for ConnectionDefinition '" + firstConnDef.getSystemJndiName() + "' has been changed. "
              + "However due to backward compatibility will keep the custom changes if any.");
        }
        return true;
      }
    }

    // Any single difference counts as a changed type.
    if (!firstMcfClassName.equals(secondMcfClassName)
        || !firstConnFactoryInterface.equals(secondConnFactoryInterface)
        || !firstConnectionInterface.equals(secondConnectionInterface)) {
      if (location.beDebug()) {
        location.logT(100, "DeployUtils.sameType(), Connectivity Type for ConnectionDefinition '" + firstConnDef.getSystemJndiName() + "' has been changed. "
            + "ConnectionDefinitom custom changes(if any) will be ignored.");
      }
      return false;
    }
    
    return true;
  }

  /**
   * Compares type of two ConfigProperties.
   *
   * @param firstConfProp      First ConfigProperty.
   * @param secondConfProp     Second ConfigProperty.
   *
   * @return True if have the same type, otherwise false.
   */
  private static boolean sameType(ConfigProperty firstConfProp, ConfigProperty secondConfProp) {
    // The types must be equal classes; a null second property never matches, and the first must
    // have a type.
    Class firstType = firstConfProp.getConfigPropertyType();
    Class secondType = secondConfProp != null ? secondConfProp.getConfigPropertyType() : null;

    if (!firstType.equals(secondType)) {
      return false;
    }
    return true;
  }

  /**
   * Compares type of two MessageListeners.
   *
   * @param firstMsgListener    First MessageListener.
   * @param secondMsgListener   Second MessageListener.
   *
   * @return True if have the same type, otherwise false.
   */
  private static boolean sameType(MessageListenerDescriptor firstMsgListener, MessageListenerDescriptor secondMsgListener) {
    // Both the listener type and the activation spec class must match; a null second listener
    // never matches.
    String firstType = firstMsgListener.getMessagelistenerType();
    String firstSpecClass = firstMsgListener.getActivationspecClassName();
    String secondType = secondMsgListener != null ? secondMsgListener.getMessagelistenerType() : null;
    String secondSpecClass = secondMsgListener != null ? secondMsgListener.getActivationspecClassName() : null;

    if (!firstType.equals(secondType) || !firstSpecClass.equals(secondSpecClass)) {
      return false;
    }
    return true;
  }

  /**
   * Compares type of two AuthenticationMechanisms.
   *
   * @param firstAuthMech      First AuthenticationMechanism.
   * @param secondAuthMech     Second AuthenticationMechanism.
   *
   * @return True if have the same type, otherwise false.
   */
  private static boolean sameType(AuthenticationMechanismDescriptor firstAuthMech
                  , AuthenticationMechanismDescriptor secondAuthMech) {
    String firstMech = firstAuthMech.getAuthenticationMechanismType();
    String firstInterface = firstAuthMech.getAuthenticationMechanismType();
    String secondMech = secondAuthMech != null ? secondAuthMech.getAuthenticationMechanismType() : null;
    String secondInterface = secondAuthMech != null ? secondAuthMech.getAuthenticationMechanismType() : null;
    if (!firstMech.equals(secondMech) || !firstInterface.equals(secondInterface)) {
      return false;
    }
    return true;
  }

   /**
    * Gets the modification flag from configuration.
    *
    * @param connectorCfgConfig       The configruation of the Connectors service.
    * @return modification flag.
    */
   public static String getModificationFlag(Configuration connectorCfgConfig) throws DeploymentException{
     try {
       // Returns null when no flag has been stored yet.
       if (!connectorCfgConfig.existsConfigEntry("ModificationFlag")) {
         return null;
       }
       return (String) connectorCfgConfig.getConfigEntry("ModificationFlag");
     } catch (ConfigurationException cfgExc) {
       throw new BaseDeploymentException("Cannot read modificatrion flag.", cfgExc);
     }
   }

  /**
   * Updates the modification flag in the configuration, creating it if it does not exist.
   *
   * @param connectorCfgConfig       The configruation of the Connectors service.
   * @param type                     Type of the modification.
   * @return The updated modification flag.
   */
  public static String updateModificationFlag(Configuration connectorCfgConfig, String type) throws DeploymentException {
    String newFlag = null;
    try {
      // Advances an existing flag from its old value or creates a first one from the type; both
      // paths return what was stored.
      if (connectorCfgConfig.existsConfigEntry("ModificationFlag")) {
        String oldFlag = (String) connectorCfgConfig.getConfigEntry("ModificationFlag");
        newFlag = ModificationFlagGenerator.createModificationFlag(oldFlag, type);
        connectorCfgConfig.modifyConfigEntry("ModificationFlag", newFlag);
      } else {
        newFlag = ModificationFlagGenerator.createModificationFlag(type);
        connectorCfgConfig.addConfigEntry("ModificationFlag", newFlag);
      }
    } catch (ConfigurationException cfgExc) {
      BaseDeploymentException bd = new BaseDeploymentException("connector_4000", cfgExc);
      bd.setMsgConstant("connector_4000");
      throw bd;
    }
    return newFlag;
  }

  /**
   * Compares the two modification flags of the model and the application.
   * If they aren't equal an Exception is thrown (optimistic locking).
   *
   * @param connDescr         The ConnectorDescriptor.
   * @param connectorCfgConfig     The Configuration of the Connectors service.
   * @param type               The modification type.
   * @param overwrite          Overwrite mode; not supported.
   */
  public static void checkModificationFlag(ConnectorDescriptor connDescr, Configuration connectorCfgConfig, String type, boolean overwrite) throws Exception {
    // Optimistic locking: the descriptor's flag must equal the stored one, otherwise another edit
    // happened since the descriptor was loaded.
    if (overwrite) {
      throw new ConnectorException("The model doesn't support overwrite mode.");
    }
    if (connectorCfgConfig.existsConfigEntry("ModificationFlag")) {
      String dbFlag = (String) connectorCfgConfig.getConfigEntry("ModificationFlag");
      String modelFlag = connDescr.getModificationFlag();
      // On success the stored flag is advanced, so a second save with the same descriptor fails
      // this comparison.
      if (!dbFlag.equals(modelFlag)) {
        throw new ConnectorException("The model is already changed by other administrator! Your model version: " + modelFlag + ", Current model version: " + dbFlag);
      }
      String newFlag = ModificationFlagGenerator.createModificationFlag(dbFlag, type);
      connectorCfgConfig.modifyConfigEntry("ModificationFlag", newFlag);
    } else {
      // Without a stored flag no comparison is possible, so one is created and the save proceeds.
      String newFlag = ModificationFlagGenerator.createModificationFlag(type);
      connectorCfgConfig.addConfigEntry("ModificationFlag", newFlag);      
    }
  }

  /**
   * Loads the ConectorDescriptor equivalents of the specified sets of XMLs.
   *
   * @param  connectorDescriptors   The list to be filled with the loaded descriptors
   * @param  raXmls                 All application ra.xmls
   * @param  sapXmls                All application ra-sap-deployment.xmls.
   */
  public static void loadDescriptors(String appName, Configuration myContainerCfg, ArrayList connectorDescriptors, ArrayList raXmls, ArrayList sapXmls
                    , Vector warnings, boolean validateXML, int phase) throws DeploymentException {
    // Delegates without online migration.
    loadDescriptors(appName, myContainerCfg, connectorDescriptors, raXmls, sapXmls, warnings, validateXML, false, phase);
  }

  /**
   * Loads the ConectorDescriptor equivalents of the specified sets of XMLs.
   *
   * @param  connectorDescriptors   The list to be filled with the loaded descriptors
   * @param  raXmls                 All application ra.xmls
   * @param  sapXmls                All application ra-sap-deployment.xmls.
   * @param  onlineMigrate          True if loaded descriptor should be online migrated, otherwise false.
   */
  public static void loadDescriptors(String appName, Configuration myContainerCfg, ArrayList connectorDescriptors, ArrayList raXmls, ArrayList sapXmls
                    , Vector warnings, boolean validateXML, boolean onlineMigrate, int phase) throws DeploymentException {
    // Validation is also switched on while debug tracing is active.
    boolean debug = location.beDebug();
    boolean error = false;
    try {
      // Parsing fills connectorDescriptors in place, index-aligned with raXmls and sapXmls.
      DescriptorParser.parseXmls(connectorDescriptors, raXmls, sapXmls, debug || validateXML);
    } catch (DeploymentException bdExc) {
      SimpleLogger.trace(500, location, "ASJ.conn.000091"
                                         , "Application: {0}, Error: {1}", new Object[]{appName, bdExc.getStackTraceString()});
      // A failure is rethrown unless validation was enabled only by debug tracing; then it is
      // logged and parsing is repeated without validation below.
      if (!debug || validateXML) {
        throw bdExc;
      }
      error = true;
    }

    //in debug mode a validation failure is retried without validation
    if (error) {
      // The retry runs without validation, so debug tracing alone never makes a deployment fail on
      // validation.
      DescriptorParser.parseXmls(connectorDescriptors, raXmls, sapXmls, false);
    }
    
    if (onlineMigrate) {
      // Online migration marks each descriptor's flag as "online" and skips the security check
      // below.
      setModificationFlag("online", connectorDescriptors);
    }
    
    // JNDI names are defaulted and checked on every path.
    setJndiNames(connectorDescriptors);
    
    if (!onlineMigrate) {
      SecurityUtils.checkSecurity(appName, connectorDescriptors, myContainerCfg, warnings, phase);
    }
  }

  public static void loadDescriptorsForMigrate(String sarFileName,
      Configuration containerCfg,
      ArrayList descriptors,
      ArrayList raXmls,
      ArrayList sapXmls,
      ArrayList jndiNames,
      String modificationFalg) throws Exception {
    // Explicit JNDI names from the list are set first; setJndiNames then fills remaining gaps and
    // checks all names.
    DescriptorParser.parseXmls(descriptors, raXmls, sapXmls, false);
    setModificationFlag(modificationFalg, descriptors);
    setJndiNames(descriptors, jndiNames);
    setJndiNames(descriptors);
    SecurityUtils.checkSecurity(sarFileName, descriptors, containerCfg, null, 2);
  }

  private static void setJndiNames(ArrayList descriptors, ArrayList jndiNames) throws Exception {
    // jndiNames is index-aligned with descriptors, and each adapter must have exactly one
    // connection definition.
    for (int i = 0; i < descriptors.size(); i++) {
      ConnectorDescriptor descriptor = (ConnectorDescriptor) descriptors.get(i);
      String jndiName = (String) jndiNames.get(i);

      ArrayList connDefs = descriptor.getConnectionDefinitions();
      if (connDefs.size() != 1) {
        throw new Exception("Resource adapter's connection definitions number is incorrect. " +
            "Found " + connDefs.size() + ", but required 1.");
      }
      ConnectionDefinitionDescriptor connDefDescriptor =
          (ConnectionDefinitionDescriptor) descriptor.getConnectionDefinitions().get(0);
      // An empty string keeps the definition's own name, deriving one from the rar name only if it
      // has none; any other value replaces it.
      if ("".equals(jndiName)) {
        // if the jndi name is missing it is derived from the rar file name
        if (connDefDescriptor.getJndiName() == null) {
          String rarName = descriptor.getRarFileName();
          connDefDescriptor.setJndiName(rarName.substring(0, rarName.length() - ".rar".length()));
        }
      } else {
        connDefDescriptor.setJndiName(jndiName);
      }
    }
  }

  /**
   * The method checks for "Resource adapters from templates"
   *
   * If such are found an exception is thrown.
   *
   * @param connectorDescriptors the descriptors of the connectors appearing in the application (including from templates)
   */
  public static void checkForClonedResAdapters(String applicationName,
      ArrayList connectorDescriptors) throws DeploymentException {
    for (int i = 0; i < connectorDescriptors.size(); ++i) {
      ConnectorDescriptor connDescr = (ConnectorDescriptor) connectorDescriptors.get(i);
      // Type 5 marks an adapter created from a template; its template application and RA names go
      // into the message.
      if (connDescr.getResourceAdapterType() == 5) {
        throw new BaseDeploymentException("connector_0075", new String[]{applicationName,
                connDescr.getResourceAdapterJndiName(), connDescr.getTemplateApplicationName(),
                connDescr.getTemplateRAName()});
      }
    }
  }

  public static void checkForChangedResAdapterTypes(String applicationName,
      ArrayList appliedConnDescrsForMerge,  ArrayList updatedConnDescrsForMerge) throws DeploymentException {
    // The lists are index-aligned pairs as built by updateFiles.
    for (int i = 0; i < appliedConnDescrsForMerge.size(); i++) {
      ConnectorDescriptor appliedConnDescr = (ConnectorDescriptor) appliedConnDescrsForMerge.get(i);
      ConnectorDescriptor updatedConnDescr = (ConnectorDescriptor) updatedConnDescrsForMerge.get(i);

      int appliedResAdapterType = appliedConnDescr.getResourceAdapterType();
      int updatedResAdapterType = updatedConnDescr.getResourceAdapterType();
      // Any change of type between applied and new version rejects the whole update.
      if (appliedResAdapterType != updatedResAdapterType) {
        throw new BaseDeploymentException("connector_0076", new String[]{applicationName,
                updatedConnDescr.getResourceAdapterJndiName(),
                applicationName,
                ConnectorDescriptor.deployTypeToString(appliedResAdapterType),
                ConnectorDescriptor.deployTypeToString(updatedResAdapterType)});
      }
    }
  }

  public static void reportWarningsForTemplate(ConnectorDescriptor template,
      Vector warnings, String logTraceMethodMessage) {
    // Every message here is reported with warn false, so it is traced only and warnings receives
    // nothing.
    String logPrefix = "RA '" + template.getResourceAdapterJndiName() + "'";
    // the template of this RA also will not create any resources
    reportMessage(warnings, logTraceMethodMessage, logPrefix,
        "no resources will be provided, because it is a template.", false);

    // One message for each connection definition, message listener and admin object instance the
    // template would otherwise create.
    ArrayList connDefs = template.getConnectionDefinitions();
    ArrayList msgListeners = template.getMessageListeners();
    ArrayList adminObjects = template.getAdminObjects();

    for (int i = 0; i < connDefs.size(); i++) {
      ConnectionDefinitionDescriptor connDef = (ConnectionDefinitionDescriptor) connDefs.get(i);
      String message = "ConnDef '" + connDef.getJndiName() + "' not created.";
      reportMessage(warnings, logTraceMethodMessage, logPrefix, message, false);
    }
    for (int i = 0; i < msgListeners.size(); i++) {
      MessageListenerDescriptor msgListener = (MessageListenerDescriptor) msgListeners.get(i);
      String message = "MsgLstnr '" +
          msgListener.getMessagelistenerType() + "(" + msgListener.getMessageListenerName() + ")' not activated.";
      reportMessage(warnings, logTraceMethodMessage, logPrefix, message, false);
    }
    for (int i = 0; i < adminObjects.size(); i++) {
      Adminobject admObject = (Adminobject) adminObjects.get(i);
      // One message per admin object instance, naming its interface and JNDI name.
      ArrayList admObjectInstances = admObject.getAdminobjectInstances();
      for (int j = 0; j < admObjectInstances.size(); j++) {
        AdminobjectInstance admObjectInstance = (AdminobjectInstance) admObjectInstances.get(j);
        String message = "AdmObjInstance '" + admObject.getAdminObjectInterface() +
            "(" + admObjectInstance.getJNDIName() + ")' not created.";
        reportMessage(warnings, logTraceMethodMessage, logPrefix, message, false);
      }
    }
  }

  private static void reportMessage(Vector warnings, String methodMeassage,
      String moduleName, String message, boolean warn) {
    // Only warnings go into the vector, when one is given, and are traced at the higher level;
    // other messages are only traced.
    if (warn) {
      if (warnings != null) {
        warnings.add(moduleName + " -> " + message);
      }
      // Messages go to the ConnectorResourceAccessor trace location, not this class's own
      // location.
      ConnectorResourceAccessor.location.logT(400, methodMeassage + " -> " + moduleName + " -> " + message);
    } else {
      ConnectorResourceAccessor.location.logT(300, methodMeassage + " -> " + moduleName + " -> " + message);
    }
  }

  /**
   * Tries to created the full directory hierarchy if it does not
   * exists, else it checks if is the current "file" is a directory
   * @param dir -  must be the absolute path
   * @throws com.sap.engine.services.connector.exceptions.BaseDeploymentException
   *          - if  the full directory hierarchy
   *          can not be created or it is not a directory
   */
  public static void createHierarchy(File dir) throws DeploymentException {
    BaseDeploymentException bde;
    // An existing directory is accepted; an existing plain file and a failed mkdirs both raise
    // connector_0015 with the absolute path.
    if (dir.exists()) {
      if (dir.isFile()) {
        bde = new BaseDeploymentException("connector_0015", new String[]{dir.getAbsolutePath()});
        bde.setMsgConstant("connector_0015");
        bde.setMsgParameters(new String[]{dir.getAbsolutePath()});
        throw bde;
      }
    } else {
      // mkdirs creates all missing parents too.
      if (!dir.mkdirs()) {
        bde = new BaseDeploymentException("connector_0015", new String[]{dir.getAbsolutePath()});
        bde.setMsgConstant("connector_0015");
        bde.setMsgParameters(new String[]{dir.getAbsolutePath()});
        throw bde;
      }
    }
  }

  public static void deleteHierarchy(File dir) throws DeploymentException {
    BaseDeploymentException bde;
    // A missing directory is not an error; only a failed deletion raises connector_0072.
    if (dir.exists()) {
      if (!FileUtils.deleteDirectory(dir)) {
        bde = new BaseDeploymentException("connector_0072", new String[]{dir.getAbsolutePath()});
        bde.setMsgConstant("connector_0072");
        bde.setMsgParameters(new String[]{dir.getAbsolutePath()});
        throw bde;
      }
    }
  }

  /**
   * Checks security configuration for specified connector descriptor
   */
  public static void checkConfiguredInstanceSecurity(String serviceName, ConnectorDescriptor connDescr) throws ConnectorException {
    try {
      SecurityUtils.checkSecurity(serviceName, connDescr, null, null, 1);
    } catch (DeploymentException dExc) {
      if (dExc.getClass() == BaseDeploymentException.class) {
        BaseDeploymentException bde = (BaseDeploymentException) dExc;
        if (bde.getMsgConstant() == null) {
          throw new ConnectorException("connector_3000", dExc);
        } else {
          // The message constant and parameters are copied so the caller can still resolve the
          // localized text.
          ConnectorException ce = new ConnectorException(dExc.getMessage());
          ce.setMsgConstant(bde.getMsgConstant());
          if (bde.getMsgParameters() != null) {
            ce.setMsgParameters(bde.getMsgParameters());
          }
          throw ce;
        }
      } else {
        throw new ConnectorException("connector_3000", dExc);
      }
    }
    ArrayList connDefs = connDescr.getConnectionDefinitions();
    for (int i = 0; i < connDefs.size(); i++) {
      ConnectionDefinitionDescriptor connDefDescr = (ConnectionDefinitionDescriptor) connDefs.get(i);
      String auType = connDefDescr.getAuthenticationType();
      if (auType != null) {
        // After the general check, adapters created from templates may only use Caller
        // Impersonation or Credentials Mapping, compared case-insensitively; having no
        // authentication type is allowed.
        if (!(auType.equalsIgnoreCase("Caller Impersonation") ||
            auType.equalsIgnoreCase("Credentials Mapping"))) {
          ConnectorException ce = new ConnectorException("The specified authentication type is not supported " +
              "for the adapters created from template: {0}. " +
              "Supported authentication types are: {1}, {2}.",
              new Object[]{auType, "Caller Impersonation", "Credentials Mapping"});
          ce.setMsgConstant("Not_supported_authentication_type");
          ce.setMsgParameters(new String[]{auType, "Caller Impersonation", "Credentials Mapping"});
          throw ce;
        }
      }
    }
  }


  /*
   * Returns the properties of javabean calss
   */
  public static ArrayList<ConfigProperty> getAllBeanProperties(Class beanClass) {
    ArrayList<ConfigProperty> result = new ArrayList<ConfigProperty>();
    // Scans public methods, inherited ones included, for setters with exactly one parameter.
    Method[] methods = beanClass.getMethods();
    for (Method method : methods) {
      String methodName = method.getName();
      if (!methodName.startsWith("set") || methodName.length() <= 3)
        continue;
      Class[] params = method.getParameterTypes();
      // Setters with other parameter counts are skipped.
      if (params.length != 1)
        continue;

      ConfigProperty p = new ConfigProperty();
      Class param = params[0];
      if (param.isPrimitive() ||
          param.equals(String.class) ||
          param.equals(Boolean.class) ||
          param.equals(Character.class) ||
          param.equals(Byte.class) ||
          param.equals(Short.class) ||
          param.equals(Integer.class) ||
          param.equals(Long.class) ||
          param.equals(Float.class) ||
          param.equals(Double.class)) {
        // Primitive types are replaced by their wrapper class, so int and Integer setters yield
        // the same property type.
        if (param.isPrimitive()) {
          String paramTypeName = param.getName();
          if (paramTypeName.equals("int")) {
            param = Integer.class;
          } else if (paramTypeName.equals("long")) {
            param = Long.class;
          } else if (paramTypeName.equals("byte")) {
            param = Byte.class;
          } else if (paramTypeName.equals("short")) {
            param = Short.class;
          } else if (paramTypeName.equals("char")) {
            param = Character.class;
          } else if (paramTypeName.equals("boolean")) {
            param = Boolean.class;
          } else if (paramTypeName.equals("float")) {
            param = Float.class;
          } else if (paramTypeName.equals("double")) {
            param = Double.class;
          }
        }

        // The name drops "set" and lowercases only its first letter: setServerName gives
        // serverName, setURL gives uRL.
        String propertyName = methodName.substring(3, 4).toLowerCase(Locale.ENGLISH) + methodName.substring(4);
        p.setConfigPropertyName(propertyName);
        p.setConfigPropertyType(param);
        // Duplicates, such as overloaded setters, are filtered via ConfigProperty.equals;
        // sAPMDBFailoverActivation is never reported, compared case-insensitively.
        if (!result.contains(p) && !propertyName.equalsIgnoreCase("sAPMDBFailoverActivation")) {
          result.add(p);
        }
      } // if
    } // for

    // In nZDM mode the result always ends with the virtual property.
    if (ConnectorServiceFrame.isNZDMMode()) {

      // in nZDM mode the virtual nZDM property is added although the bean class has no setter for it
      result.add(createVirtualNZDMProperty());

      if (location.beDebug()) {
        location.logT(100, "Returns all bean properties for bean class: " + beanClass + " plus the additional virtual property '" + SAP_NZDM + "'");
      }

    }

    return result;
  }

  /*
   * Compares two lists and returns the difference.
   */
  public static ArrayList<ConfigProperty> getInactiveProps(ArrayList<ConfigProperty> allProps, ArrayList<ConfigProperty> activeProps) {
    ArrayList<ConfigProperty> inactiveProps = new ArrayList<ConfigProperty>();
    // A bean property is inactive unless some active property's name matches after lowercasing the
    // active name's first letter: active "ServerName" covers bean "serverName".
    for (ConfigProperty p : allProps) {
      boolean found = false;
      for (ConfigProperty activeProp : activeProps) {
        // The normalization matches the names produced by getAllBeanProperties.
        String activePropName = activeProp.getConfigPropertyName().substring(0, 1).toLowerCase(Locale.ENGLISH) +
            activeProp.getConfigPropertyName().substring(1);
        if (p.getConfigPropertyName().equals(activePropName)) {
          found = true;
          break;
        }
      }
      if (!found) {
        inactiveProps.add(p);
      }
    }
    return inactiveProps;
  }

  /*
   * Checks whether the property is among the active properties.
   */
  public static boolean isActiveProperty(String propName, ArrayList<ConfigProperty> activeProps) {
    boolean found = false;
    // Same first-letter normalization as getInactiveProps, applied to a single name.
    for (ConfigProperty activeProp : activeProps) {
      String activePropName = activeProp.getConfigPropertyName().substring(0, 1).toLowerCase(Locale.ENGLISH) +
          activeProp.getConfigPropertyName().substring(1);
      if (propName.equals(activePropName)) {
        found = true;
        break;
      }
    }
    return found;
  }

  public static boolean isNZDMModeDisabledForRA(ApplicationDescriptor appDescr) {

    // The following code excutes only in the case when nZDM is generally ENABLED.
    // We need to check whether the nZDM mode is EXCLUDED for some of the RA-s.
    // See SAP note #2361383 regarding this.
    // First the new property is checked on the level of each RAs (if exist)
    // After this the property is checked on the level of each ManagedConnectionFactory

    ArrayList connDescrs = appDescr.getConnectorDescritptors();
    // Returns false at the first non-template adapter or connection definition lacking the
    // exemption; an adapter without class name skips only its own check, not its connection
    // definitions, and an empty list gives true.
    for (int i = 0; i < connDescrs.size(); i++) {
      ConnectorDescriptor descr = (ConnectorDescriptor) connDescrs.get(i);
      //check if the RA is from type 4 then don't block the applications
      if (descr.getResourceAdapterType() == 4) {
        if (location.beDebug()) {
          location.logT(100, "The global nZDm mode is enabled. However this is Template ResourceAdapter "
                     + "and it is safe to be started, because it doesn't perform any business operations."
                     + ", ResourceAdapter: " + descr
                     + ", Application: " + appDescr);
        }
        continue;
      }

      String resourceAdapterClassName = descr.getResourceAdapterClassName();
      if (resourceAdapterClassName != null && resourceAdapterClassName.length() != 0) {

        // The adapter-level exemption is read from the adapter's own config properties.
        if (!ignoreNZDMMode(descr.getConfigProperties())) {
          if (location.beDebug()) {
            location.logT(100, "The global nZDM mode is enabled and it is not disabled for this ResourceAdapter. "
                     + "Thus the ResourceAdapter will not be started."
                     + " For more details check SAP Note 2361383."
                     + ", ResourceAdapter: " + descr
                     + ", Application: " + appDescr);
          }
          return false;
        } else {
          if (location.beDebug()) {
            location.logT(100, "The global nZDM mode is enabled and it is disabled for this ResourceAdapter."
                     + " For more details check SAP Note 2361383."
                     + ", ResourceAdapter: " + descr
                     + ", Application: " + appDescr);
          }
        }
      }

      // Every connection definition needs its own exemption as well.
      ArrayList connDefinitions = descr.getConnectionDefinitions();
      for (int j = 0; j < connDefinitions.size(); j++) {
        ConnectionDefinitionDescriptor connDefinition = (ConnectionDefinitionDescriptor) connDefinitions.get(j);
        if (!ignoreNZDMMode(connDefinition.getConfigProperties())) {
          if (location.beDebug()) {
            location.logT(100, "The global nZDM mode is enabled and it is not disabled for connection factory. "
                     + "Thus the ResourceAdapter will not be started."
                     + " For more details check SAP Note 2361383."
                     + ", ConnDefinition: " + connDefinition
                     + ", ResourceAdapter: " + descr
                     + ", Application: " + appDescr);
          }
          return false;
        } else {
          if (location.beDebug()) {
            location.logT(100, "The global nZDM mode is enabled and it is disabled for connection factory"
                     + ", ConnDefinition: " + connDefinition
                     + ", ResourceAdapter: " + descr
                     + ", Application: " + appDescr);
          }
        }
      }
    }
    if (location.beDebug()) {
      location.logT(100, "The global nZDM mode is enabled however it is overriden in all ResourceAdapter-s."
                     + "Thus the application will be started."
                     + ", Application: " + appDescr);
    }

    return true;
  }

  private static boolean ignoreNZDMMode(ArrayList configProperties) {

    // Only the exact value "false" exempts; "False" or a missing property does not.
    for (int i = 0; i < configProperties.size(); i++) {
      ConfigProperty configProperty = (ConfigProperty) configProperties.get(i);
      if (configProperty.getConfigPropertyName().equals(SAP_NZDM)
          && configProperty.getConfigPropertyValue().equals("false")) {
        return true;
      }
    }
    return false;
  }

  public static ConfigProperty createVirtualNZDMProperty() {

    if (location.beDebug()) {
      location.logT(100, SAP_NZDM + " is a 'virtual' property provided by us which is not part of the ResourceAdapter's properties. "
               + "Yet it will be stored in the configuration XMLs of the Reource Adapter however it will not be given to the "
               + "ResourceAdapter and/or ManagedConnectionFactory classes as there is no setter/getter method for it. ");
    }

    // Typed Boolean with no value set; ignoreNZDMMode reads its value once it has been configured.
    ConfigProperty prop = new ConfigProperty();
    prop.setConfigPropertyName(SAP_NZDM);
    prop.setConfigPropertyType(Boolean.class);

    return prop;
  }
}
