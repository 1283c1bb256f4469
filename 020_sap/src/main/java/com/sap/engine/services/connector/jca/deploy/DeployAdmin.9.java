package com.sap.engine.services.connector.jca.deploy;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class DeployAdmin {
  private char sepChar = File.separatorChar;

  /**
   * Update all JAR files in connectors subconfiguration of application.<br>
   *
   * Steps:<ul>
   *   <li>Extract all jars outside META-INF from the rar into the output dir,
   *       preserving the directory structure, and collect their paths.</li>
   *   <li>Fill custom JAR files set with all file entries from config.</li>
   *   <li>Put new jars in config and take from custom jar files set the ones
   *       updated.</li>
   *   <li>Remove from config JAR files from custom jar files set, that were not
   *       updated, together with the configurations left empty.</li>
   * </ul><br>
   *
   * @param appName - application name
   * @param myContainerConfig - root configuration
   * @param workAppDir - application dir under container work dir
   * @param realApp - real application flag
   * @param absolutePath - application abs path
   * @param relativePath - path relative to work dir
   * @param warnings - vector with warnings
   * @exception DeploymentException if error occurs
   * @return Array of deployed jars
   */

  public String[] updateConnectorJars(String appName, Configuration myContainerConfig, String workAppDir,
    boolean realApp, String absolutePath, String relativePath, Vector warnings) throws DeploymentException {

    String logPrefix = "DeployAdmin.updateConnectorJars(), Application: " + appName;
    // Jars are extracted under the connectors dir of the work dir, in a folder that mirrors
    // relativePath with platform separators.
    String outputDir = makeConnectorsDir(workAppDir) + sepChar + relativePath.replace('/', sepChar);

    Configuration connectorsConfig = null;
    try {

      // All of this application's jar configurations live under "connectors/" plus relativePath.
      // If that configuration cannot be created, the deployment fails before the archive is
      // opened.
      connectorsConfig = createConfiguration(myContainerConfig, "connectors/" + relativePath, 0);
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0000",
        new String[] {"connectors/" + relativePath, myContainerConfig.getPath()}, confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }

      throw bdExc;
    }

    int count;
    byte[] buff;
    String entryName;
    boolean update;

    // Step 1 - Collects the paths of all extracted jars.
    Vector allJars = new Vector();

    // Step 2 - Extract all jars outside META-INF from the rar.
    // Total structure preserved!
    JarFile rarFile = null;

    try {
      rarFile = new JarFile(absolutePath);
      Enumeration enumeration = rarFile.entries();
      JarEntry entry = null;
      entryName = null;
      String replacedEntryName = null;
      while (enumeration.hasMoreElements()) {
        entry = (JarEntry) enumeration.nextElement();
        entryName = entry.getName();
        if (ConnectorResourceAccessor.location.beDebug()) {
          ConnectorResourceAccessor.location.logT(100, logPrefix 
            + ", ZipEntryName: " + entryName + ", Dir: " + entry.isDirectory());
        }
        replacedEntryName = entryName.replace('/', sepChar);
        // A stream is opened for every entry, directories included. The finally block below closes
        // it on every path.
        InputStream in = new BufferedInputStream(rarFile.getInputStream(entry));
        File file = null;
        FileOutputStream fos = null;
        try {
          if (entry.isDirectory()) {
            if (!entryName.startsWith("META-INF/") && ! entryName.startsWith("meta-inf/")) {
              mkDirs(resolveInOutputDir(outputDir, replacedEntryName), false);
            }
          } else {
            // Jars at the archive root are extracted. Nested jars are extracted only outside
            // "META-INF/" or "meta-inf/"; other casings pass the check.
            int index = entryName.lastIndexOf("/");
            if (index != -1) {
              if (!entryName.startsWith("META-INF/") && !entryName.startsWith("meta-inf/")) {
                if (entryName.endsWith(".jar")) {
                  file = resolveInOutputDir(outputDir, replacedEntryName);
                }
                // Only the simple name is kept for the ".jar" test below. The path used for the
                // file was already taken from replacedEntryName.
                entryName = entryName.substring(index + 1);
              }
            } else {
              if (entryName.endsWith(".jar")) {
                file = resolveInOutputDir(outputDir, replacedEntryName);
              }
            }

            // Jars inside META-INF get no output file and are skipped.
            if (file != null && entryName.endsWith(".jar")) {

              // The path is recorded before writing. If the write fails, the IOException aborts
              // the whole method, so the partial list is never used.
              allJars.add(file.getPath());

              try {
                // The parent folders are created first, because the archive may lack separate
                // directory entries for them.
                mkDirs(file, true);
                fos = new FileOutputStream(file);
              } catch (FileNotFoundException fnfExc) {
                if (ConnectorResourceAccessor.location.beLogged(500)) {
                  ConnectorResourceAccessor.location.logT(500, logPrefix 
                    + ", Error: " + Log.getStackTrace(fnfExc));
                }

                throw fnfExc;
              }
              count = 1024;
              buff = new byte[count];
              try {
                // Copies in chunks of up to 1024 bytes until end of stream.
                while ((count = in.read(buff)) != -1) {
                  fos.write(buff, 0, count);
                }
                fos.flush();
              } catch (EOFException eofExc) {
                if (ConnectorResourceAccessor.location.beLogged(300)) {
                  ConnectorResourceAccessor.location.logT(300, logPrefix 
                    + ", Error: " + Log.getStackTrace(eofExc));
                }

                buff = new byte[(int) entry.getSize()];
                in.read(buff);
                in.close();
                fos.flush();
              } finally {
                // The output stream is closed even when the copy fails, so the file handle is not
                // leaked before the exception propagates.
                fos.close();
              }
            }
          }
        } finally {
          try {
            // A failure to close is only reported as a warning and does not stop extraction of the
            // remaining entries.
            in.close();
          } catch (IOException ioExc) {
            if (ConnectorResourceAccessor.location.beLogged(300)) {
              ConnectorResourceAccessor.location.logT(300, logPrefix 
                + ", Error: " + Log.getStackTrace(ioExc));
            }

            warnings.add(logPrefix + ", Cannot close stream, reason: " + Log.getStackTrace(ioExc));
            ConnectorResourceAccessor.location.logT(300, logPrefix 
              + ", Cannot close stream, reason: " + Log.getStackTrace(ioExc));
          }
        }
      }
    } catch (IOException ioexc) {
      // Any IOException from opening, reading, writing or path resolution becomes a deployment
      // failure for the whole archive.
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0010", absolutePath, ioexc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix 
          + ", Error: " + bdExc.getStackTraceString());
      }

      throw bdExc;
    } finally {
      if (rarFile != null) {
        try {
          // The archive is closed on success and on failure. A close error is added to warnings
          // without replacing any exception already thrown.
          rarFile.close();
        } catch (IOException ioExc) {
          if (ConnectorResourceAccessor.location.beLogged(500)) {
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + Log.getStackTrace(ioExc));
          }

          warnings.add("Cannot close rar file '" + absolutePath + "', reason : "
            + Log.getStackTrace(ioExc));
          ConnectorResourceAccessor.location.logT(300, "Cannot close rar file '"
            + absolutePath + "', reason : " + Log.getStackTrace(ioExc));
        }
      }
    }

    // Step 3 - Fill custom JAR files set with all file entries from config.
    HashSet customJarFiles = new HashSet();
    // The set is filled with '/'-separated paths relative to connectorsConfig, the same form that
    // is built from allJars below.
    getAllFileEntryNames("", connectorsConfig, customJarFiles);

    // Step 4 - Put new jars in config and take from custom jar files set the
    // ones updated.
    Iterator deployJarFileNames = allJars.iterator();

    // The extracted paths in allJars all start with outputDir plus one separator. Adding 1 drops
    // that separator, so "/w/r" and "/w/r/lib/a.jar" give "lib/a.jar". This relies on outputDir
    // being the same string used when the files were built.
    int prefixIndex = (outputDir).length();
    while (deployJarFileNames.hasNext()) {
      String deployJarFileName = (String) deployJarFileNames.next();
      String replacedDeployJarFileName
        = deployJarFileName.substring(prefixIndex + 1).replace(sepChar, '/');

      // Take from custom jar files set
      update = customJarFiles.remove(replacedDeployJarFileName);
      int index = replacedDeployJarFileName.lastIndexOf("/");
      Configuration fileConfig = null;
      if (index != -1) {
        // There is full path.
        try {
          // Any file stored under the full path in connectorsConfig is removed before the folder
          // configuration with that path prefix is created.
          if (connectorsConfig.existsFile(replacedDeployJarFileName)) {
            connectorsConfig.deleteFile(replacedDeployJarFileName);
          }
        } catch (ConfigurationException confExc) {
          throw new BaseDeploymentException("connector_0058", new String[] {replacedDeployJarFileName, connectorsConfig.getPath()}, confExc);
        }

        try {
          fileConfig = createConfiguration(connectorsConfig, replacedDeployJarFileName.substring(0, index),
            0);
        } catch (ConfigurationException confExc) {
          BaseDeploymentException bdExc = new BaseDeploymentException("connector_0000",
            new String[] {replacedDeployJarFileName.substring(0, index),
            connectorsConfig.getPath()}, confExc);
          if (ConnectorResourceAccessor.location.beLogged(500)) {
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + bdExc.getStackTraceString());
          }

          throw bdExc;
        }
      } else {
        // A root-level jar is stored directly in connectorsConfig, and index is -1, so
        // substring(index + 1) is the whole name.
        fileConfig = connectorsConfig; // no folders - use current connector
      }

      // The configuration entry is filled from the file extracted in Step 2, and update tells
      // whether it replaces an existing one.
      addFileAsStreamToConfig(replacedDeployJarFileName.substring(index + 1), fileConfig,
        new File(deployJarFileName), update);
    }

    // Step 5 - Remove from config JAR files from custom jar files set that were
    // not updated.
    Iterator customJarFileNames = customJarFiles.iterator();
    // Only jars present in the config but absent from this archive are left here.
    while (customJarFileNames.hasNext()) {
      Configuration fileConfig = null;
      String fileName = null;
      String customJarFileName = (String) customJarFileNames.next();
      int index = customJarFileName.lastIndexOf("/");
      if (index != -1) {
        // The file lies in a subconfiguration.
        try {
          if (connectorsConfig.existsFile(customJarFileName)) {
            connectorsConfig.deleteFile(customJarFileName);
          }
        } catch (ConfigurationException confExc) {
          throw new BaseDeploymentException("connector_0058",
            new String[] {customJarFileName, connectorsConfig.getPath()}, confExc);
        }

        fileName = customJarFileName.substring(index + 1);
        customJarFileName = customJarFileName.substring(0, index);
        try {
          fileConfig = getConfigurationIfExists(connectorsConfig, customJarFileName);
        } catch (ConfigurationException confExc) {
          BaseDeploymentException bdExc = new BaseDeploymentException("connector_0001",
            new String[] {customJarFileName, connectorsConfig.getPath()}, confExc);
          if (ConnectorResourceAccessor.location.beLogged(500)) {
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + bdExc.getStackTraceString());
          }

          throw bdExc;
        }

        try {
          // A missing folder or file skips both the delete and the empty-folder cleanup for this
          // entry.
          if (fileConfig == null || !fileConfig.existsFile(fileName)) {
            continue;
          }
        } catch (ConfigurationException confExc) {
          BaseDeploymentException bdExc = new BaseDeploymentException("connector_0003",
            new String[] {fileName, fileConfig.getPath()}, confExc);
          if (ConnectorResourceAccessor.location.beLogged(500)) {
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + bdExc.getStackTraceString());
          }

          throw bdExc;
        }

      } else {
        // A root-level name has no folder to clean up. index stays -1, so the walk-up loop below
        // is skipped.
        fileConfig = connectorsConfig;
        fileName = customJarFileName;
      }

      try {
        fileConfig.deleteFile(fileName);
      } catch (ConfigurationException confExc) {
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0058",
          new String[] {fileName, fileConfig.getPath()}, confExc);
        if (ConnectorResourceAccessor.location.beLogged(500)) {
          ConnectorResourceAccessor.location.logT(500, logPrefix 
            + ", Error: " + bdExc.getStackTraceString());
        }

        throw bdExc;
      }

      // Remove the configurations left empty, walking up the path.
      while (index != -1) {
        String[] fileEntryNames = null;
        String[] subConfigNames;
        try {
          fileEntryNames = fileConfig.getAllFileEntryNames();
          subConfigNames = null;
        } catch (ConfigurationException confExc) {
          BaseDeploymentException bdExc
            = new BaseDeploymentException("connector_0004", fileConfig.getPath(), confExc);
          if (ConnectorResourceAccessor.location.beLogged(500)) {
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + bdExc.getStackTraceString());
          }

          throw bdExc;
        }

        try {
          subConfigNames = fileConfig.getAllSubConfigurationNames();
        } catch (ConfigurationException confExc) {
          BaseDeploymentException bdExc
            = new BaseDeploymentException("connector_0064", fileConfig.getPath(), confExc);
          if (ConnectorResourceAccessor.location.beLogged(500)) {
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + bdExc.getStackTraceString());
          }

          throw bdExc;
        }

        // A configuration is deleted only when it has no files and no subconfigurations.
        if ((fileEntryNames.length == 0) && (subConfigNames.length == 0)) {
          try {
            fileConfig.deleteConfiguration();
          } catch (ConfigurationException confExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0054",
              fileConfig.getPath(), confExc);
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + bdExc.getStackTraceString());

            throw bdExc;
          }
        }

        // customJarFileName now holds the folder path of the current level, so its last '/' points
        // at the parent.
        index = customJarFileName.lastIndexOf("/");
        if (index != -1) {
          // Move up to the parent configuration.
          customJarFileName = customJarFileName.substring(0, index);
          try {
            // The parent is fetched by its path from connectorsConfig, because the configuration
            // just deleted cannot be used to navigate upward.
            fileConfig = getConfiguration(connectorsConfig, customJarFileName);
          } catch (ConfigurationException confExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0001",
              new String[] {customJarFileName, connectorsConfig.getPath()}, confExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
              ConnectorResourceAccessor.location.logT(500, logPrefix 
                + ", Error: " + bdExc.getStackTraceString());
            }

            throw bdExc;
          }
        }
      }
    }

    // Returns the absolute paths of the extracted jars in archive order. The array is empty when
    // the archive holds no qualifying jars.
    return (String[]) allJars.toArray(new String[allJars.size()]);
  }

  /**
   * Canonical paths collapse ".." and links, so an entry such as "../x.jar" that leaves the output
   * dir is rejected with an IOException. The base gets a trailing separator so that "/out2/a.jar"
   * is not accepted for base "/out". A target equal to the base itself is allowed.
   */
  private File resolveInOutputDir(String outputDir, String replacedEntryName) throws IOException {
    File file = new File(outputDir + sepChar + replacedEntryName);
    String basePath = new File(outputDir).getCanonicalPath();
    String targetPath = file.getCanonicalPath();
    String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
      throw new IOException("Entry '" + replacedEntryName + "' resolves outside of directory '" + outputDir + "'");
    }
    return file;
  }

}
