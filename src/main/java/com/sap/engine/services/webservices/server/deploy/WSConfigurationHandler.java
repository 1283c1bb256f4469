package com.sap.engine.services.webservices.server.deploy;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.webservices.exceptions.WSConfigurationException;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDirsHandler;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.ws.WSDirsHandler;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientDirsHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Keeps the files of an application's web services and ws clients in its configuration, so that
 * every server node can rebuild them: a folder is stored as a sub-configuration of the same name
 * with its files as file entries, below the "webservices_container" sub-configuration of the
 * application's configuration ("webservices/<index>" for a web service, "wsclients/<index>" for a
 * ws client, "app_jars" beside them for the module jars, whose CRC table is kept in the config
 * entries of "app_jars"). Configuration paths are relative, their names separated by '/'.
 */
public class WSConfigurationHandler {

  public static final String WS_CONTAINER_CONFIG_NAME = "webservices_container";

  private static final String SEPARATOR = "/";

  public static boolean existsSubConfiguration(Configuration configuration, String configPath) throws ConfigurationException {
    Configuration current = configuration;
    StringTokenizer names = new StringTokenizer(configPath, SEPARATOR);
    while (names.hasMoreTokens()) {
      String name = names.nextToken();
      if (!current.existsSubConfiguration(name)) {
        return false;
      }
      current = current.getSubConfiguration(name);
    }
    return true;
  }

  /**
   * The sub-configuration at the path, made with the ones above it where missing.
   */
  public static Configuration getAndMakeConfiguration(Configuration configuration, String configPath) throws ConfigurationException {
    Configuration current = configuration;
    StringTokenizer names = new StringTokenizer(configPath, SEPARATOR);
    while (names.hasMoreTokens()) {
      String name = names.nextToken();
      if (current.existsSubConfiguration(name)) {
        current = current.getSubConfiguration(name);
      } else {
        current = current.createSubConfiguration(name);
      }
    }
    return current;
  }

  /**
   * Deletes the sub-configuration at the path (its names separated by the separator); a path that
   * does not exist is left as it is.
   */
  public static void deleteConfiguration(Configuration configuration, String configPath, String separator) throws ConfigurationException {
    Configuration current = configuration;
    StringTokenizer names = new StringTokenizer(configPath, separator);
    while (names.hasMoreTokens()) {
      String name = names.nextToken();
      if (!current.existsSubConfiguration(name)) {
        return;
      }
      if (!names.hasMoreTokens()) {
        current.deleteConfiguration(name);
        return;
      }
      current = current.getSubConfiguration(name);
    }
  }

  public static boolean existsWSClientsConfiguration(Configuration appConfiguration) throws ConfigurationException {
    return existsSubConfiguration(appConfiguration, WSClientDirsHandler.getWSClientsConfigName(WS_CONTAINER_CONFIG_NAME));
  }

  public static void deleteWSConfiguration(Configuration appConfiguration, String wsConfigName) throws ConfigurationException {
    deleteConfiguration(appConfiguration, WSDirsHandler.getWebServicesConfigName(WS_CONTAINER_CONFIG_NAME) + SEPARATOR + wsConfigName, SEPARATOR);
  }

  public static void deleteWSClientConfiguration(Configuration appConfiguration, String wsClientConfigName) throws ConfigurationException {
    deleteConfiguration(appConfiguration, WSClientDirsHandler.getWSClientsConfigName(WS_CONTAINER_CONFIG_NAME) + SEPARATOR + wsClientConfigName, SEPARATOR);
  }

  /**
   * Stores each web service folder, in place of what was stored for it before, under the
   * sub-configuration named by the folder's name (its index).
   */
  public static void makeWSConfigurations(String[] wsDirs, Configuration appConfiguration) throws WSConfigurationException {
    makeConfigurations(wsDirs, WSDirsHandler.getWebServicesConfigName(WS_CONTAINER_CONFIG_NAME), appConfiguration);
  }

  /**
   * Stores each ws client folder, in place of what was stored for it before, under the
   * sub-configuration named by the folder's name (its index).
   */
  public static void makeWSClientConfigurations(String[] wsClientDirs, Configuration appConfiguration) throws WSConfigurationException {
    makeConfigurations(wsClientDirs, WSClientDirsHandler.getWSClientsConfigName(WS_CONTAINER_CONFIG_NAME), appConfiguration);
  }

  /**
   * Stores the ws clients folder of a deployment: each client's folder and the app jars folder
   * with the CRC table of the module archives.
   */
  public static void makeWSClientsConfiguration(String wsClientsDir, Hashtable moduleCrcTable, Configuration appConfiguration) throws WSConfigurationException {
    String configPath = WSClientDirsHandler.getWSClientsConfigName(WS_CONTAINER_CONFIG_NAME);
    try {
      Configuration wsClientsConfiguration = getAndMakeConfiguration(appConfiguration, configPath);
      File[] files = new File(wsClientsDir).listFiles();
      if (files != null) {
        for (int i = 0; i < files.length; i++) {
          if (files[i].isDirectory() && !files[i].getName().equals(ModuleDirsHandler.getAppJarsRelDir())) {
            Configuration wsClientConfiguration = getAndMakeConfiguration(wsClientsConfiguration, files[i].getName());
            clearConfiguration(wsClientConfiguration);
            uploadDir(files[i], wsClientConfiguration);
          } else if (files[i].isFile()) {
            wsClientsConfiguration.updateFile(files[i], true);
          }
        }
      }
      uploadModuleJarsDir(new File(ModuleDirsHandler.getAppJarsDir(wsClientsDir)), moduleCrcTable, wsClientsConfiguration);
    } catch (Exception e) {
      throw configurationException("Unable to store " + wsClientsDir + " in configuration " + configPath + ". ", e);
    }
  }

  /**
   * Stores the app jars folder under the "app_jars" sub-configuration of a ws component's
   * configuration, in place of what was stored there, and the CRC table of the module archives
   * (module archive name to its CRC) as its config entries.
   */
  public static void uploadModuleJarsDir(File appJarsDir, Hashtable moduleCrcTable, Configuration wsComponentConfiguration) throws ConfigurationException, IOException {
    Configuration appJarsConfiguration = getAndMakeConfiguration(wsComponentConfiguration, ModuleDirsHandler.getAppJarsRelDir());
    clearConfiguration(appJarsConfiguration);
    if (appJarsDir.isDirectory()) {
      uploadDir(appJarsDir, appJarsConfiguration);
    }
    if (moduleCrcTable != null) {
      Enumeration moduleNames = moduleCrcTable.keys();
      while (moduleNames.hasMoreElements()) {
        String moduleName = (String) moduleNames.nextElement();
        appJarsConfiguration.addConfigEntry(moduleName, moduleCrcTable.get(moduleName));
      }
    }
  }

  /**
   * The CRC table stored with the ws clients' app jars; empty when none is stored.
   */
  public static Hashtable loadWSClientsModuleCrcTable(Configuration appConfiguration) throws ConfigurationException {
    String configPath = WSClientDirsHandler.getWSClientsConfigName(WS_CONTAINER_CONFIG_NAME) + SEPARATOR + ModuleDirsHandler.getAppJarsRelDir();
    Hashtable moduleCrcTable = new Hashtable();
    if (!existsSubConfiguration(appConfiguration, configPath)) {
      return moduleCrcTable;
    }
    Map entries = appConfiguration.getSubConfiguration(configPath).getAllConfigEntries();
    if (entries != null) {
      moduleCrcTable.putAll(entries);
    }
    return moduleCrcTable;
  }

  /**
   * Writes the stored ws clients (each client's folder and the app jars) into the ws clients
   * folder.
   */
  public static void downloadWSClientsBaseConfiguration(String wsClientsDir, Configuration appConfiguration) throws WSConfigurationException {
    downloadConfiguration(wsClientsDir, WSClientDirsHandler.getWSClientsConfigName(WS_CONTAINER_CONFIG_NAME), appConfiguration, new HashSet());
  }

  /**
   * Writes the stored ws clients into the ws clients folder and gives each client's configuration
   * name mapped to its folder, relative to the ws clients folder (the app jars are no client).
   */
  public static Hashtable downloadWSClientsConfiguration(String wsClientsDir, Configuration appConfiguration) throws WSConfigurationException {
    String configPath = WSClientDirsHandler.getWSClientsConfigName(WS_CONTAINER_CONFIG_NAME);
    downloadConfiguration(wsClientsDir, configPath, appConfiguration, new HashSet());
    Hashtable configsToDirs = new Hashtable();
    try {
      String[] names = appConfiguration.getSubConfiguration(configPath).getAllSubConfigurationNames();
      for (int i = 0; i < names.length; i++) {
        if (!names[i].equals(ModuleDirsHandler.getAppJarsRelDir())) {
          configsToDirs.put(names[i], names[i]);
        }
      }
    } catch (ConfigurationException e) {
      throw configurationException("Unable to read configuration " + configPath + ". ", e);
    }
    return configsToDirs;
  }

  /**
   * Writes the files stored at the configuration path into the folder, the sub-configurations
   * into sub-folders of the same name; the names in skippedNames (files or sub-configurations of
   * the path itself) are not written.
   */
  public static void downloadConfiguration(String dir, String configPath, Configuration appConfiguration, Set skippedNames) throws WSConfigurationException {
    try {
      downloadDir(appConfiguration.getSubConfiguration(configPath), new File(dir), skippedNames);
    } catch (Exception e) {
      throw configurationException("Unable to write configuration " + configPath + " into " + dir + ". ", e);
    }
  }

  /**
   * Stores the file at the relative path below the folder into the configuration, in the
   * sub-configurations that the path's folders name.
   */
  public static void uploadFile(String dir, String relPath, Configuration configuration) throws ConfigurationException {
    File file = new File(dir, relPath);
    getAndMakeConfiguration(configuration, getParentPath(relPath)).updateFile(file, true);
  }

  public static void uploadFile(String dir, String relPath, Configuration appConfiguration, String configPath) throws ConfigurationException {
    uploadFile(dir, relPath, getAndMakeConfiguration(appConfiguration, configPath));
  }

  /**
   * Writes the file stored at the relative path into the folder, at the same relative path.
   */
  public static void downloadFile(String dir, String relPath, Configuration configuration) throws ConfigurationException, IOException {
    String parentPath = getParentPath(relPath);
    Configuration parentConfiguration = parentPath.length() == 0 ? configuration : configuration.getSubConfiguration(parentPath);
    File file = new File(dir, relPath);
    writeFile(parentConfiguration.getFile(file.getName()), file);
  }

  protected static void uploadDir(File dir, Configuration configuration) throws ConfigurationException {
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        uploadDir(files[i], getAndMakeConfiguration(configuration, files[i].getName()));
      } else {
        configuration.updateFile(files[i], true);
      }
    }
  }

  private static void makeConfigurations(String[] dirs, String configPath, Configuration appConfiguration) throws WSConfigurationException {
    if (dirs == null) {
      return;
    }
    for (int i = 0; i < dirs.length; i++) {
      File dir = new File(dirs[i]);
      try {
        Configuration configuration = getAndMakeConfiguration(appConfiguration, configPath + SEPARATOR + dir.getName());
        clearConfiguration(configuration);
        uploadDir(dir, configuration);
      } catch (ConfigurationException e) {
        throw configurationException("Unable to store " + dirs[i] + " in configuration " + configPath + ". ", e);
      }
    }
  }

  private static void clearConfiguration(Configuration configuration) throws ConfigurationException {
    configuration.deleteAllSubConfigurations();
    configuration.deleteAllFiles();
    configuration.deleteAllConfigEntries();
  }

  private static void downloadDir(Configuration configuration, File dir, Set skippedNames) throws ConfigurationException, IOException {
    dir.mkdirs();
    String[] fileNames = configuration.getAllFileEntryNames();
    for (int i = 0; i < fileNames.length; i++) {
      if (!skippedNames.contains(fileNames[i])) {
        writeFile(configuration.getFile(fileNames[i]), new File(dir, fileNames[i]));
      }
    }
    Map subConfigurations = configuration.getAllSubConfigurations();
    Iterator names = subConfigurations.keySet().iterator();
    while (names.hasNext()) {
      String name = (String) names.next();
      if (!skippedNames.contains(name)) {
        downloadDir((Configuration) subConfigurations.get(name), new File(dir, name), new HashSet());
      }
    }
  }

  private static void writeFile(InputStream in, File file) throws IOException {
    IOUtil.createParentDir(new String[]{file.getAbsolutePath()});
    OutputStream out = null;
    try {
      out = new FileOutputStream(file);
      byte[] buffer = new byte[4096];
      int read;
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
    } finally {
      in.close();
      if (out != null) {
        out.close();
      }
    }
  }

  /**
   * The folders of a relative path ('/' or '\' separated, a leading one allowed), as a
   * configuration path; empty for a file right in the folder.
   */
  private static String getParentPath(String relPath) {
    String path = relPath.replace('\\', '/');
    int last = path.lastIndexOf('/');
    if (last <= 0) {
      return "";
    }
    return path.substring(path.charAt(0) == '/' ? 1 : 0, last);
  }

  private static WSConfigurationException configurationException(String msg, Exception cause) {
    return new WSConfigurationException("webservices_5040", new Object[]{msg, "none"}, cause);
  }
}
