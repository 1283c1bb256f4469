package com.sap.engine.services.webservices.server.deploy.common;

import com.sap.engine.services.webservices.server.deploy.util.IOUtil;

import java.io.File;
import java.util.Properties;

/**
 * The file layout of the modules of a web service (or web service client) component: the jars
 * made from the application's module archives lie in the component's app jars folder, beside the
 * module mappings file (original module archive name to the generated jar's name) and the file of
 * the deployed components per module; the folder is uploaded to the configuration as a whole.
 * A module gets its own working folder, where the classes of a war are extracted into a jar.
 */
public class ModuleDirsHandler {

  private static final String APP_JARS_REL_DIR = "app_jars";
  private static final String MODULE_MAPPINGS_FILE_NAME = "module_mappings.properties";
  private static final String DEPLOYED_COMPONENTS_PER_MODULE_FILE_NAME = "deployed_components_per_module.properties";
  private static final String JAR_EXTENSION = ".jar";

  public static String getAppJarsRelDir() {
    return APP_JARS_REL_DIR;
  }

  public static String getAppJarsDir(String wsComponentDir) {
    return IOUtil.getFilePath(wsComponentDir, APP_JARS_REL_DIR);
  }

  public static String getModuleMappingsFileName() {
    return MODULE_MAPPINGS_FILE_NAME;
  }

  public static String getModuleMappingsPath(String wsComponentDir) {
    return IOUtil.getFilePath(getAppJarsDir(wsComponentDir), MODULE_MAPPINGS_FILE_NAME);
  }

  public static String getDeployedComponestPerModuleFileName() {
    return DEPLOYED_COMPONENTS_PER_MODULE_FILE_NAME;
  }

  public static String getDeployedComponentsPerModuleParentDir(String wsComponentDir) {
    return getAppJarsDir(wsComponentDir);
  }

  public static String getDeployedComponentsPerModulePath(String wsComponentDir) {
    return IOUtil.getFilePath(getDeployedComponentsPerModuleParentDir(wsComponentDir), DEPLOYED_COMPONENTS_PER_MODULE_FILE_NAME);
  }

  /**
   * The name of the jar made from a module archive: its name without extension, with ".jar"
   * (a jar keeps its name); two archives that differ only in their extension get the same jar name.
   */
  public static String getModuleJarName(String moduleArchiveName) {
    return IOUtil.getFileNameWithoutExt(moduleArchiveName) + JAR_EXTENSION;
  }

  public static String getModuleJarPath(String wsComponentDir, String moduleArchiveName) {
    return IOUtil.getFilePath(getAppJarsDir(wsComponentDir), getModuleJarName(moduleArchiveName));
  }

  public static String getModuleWorkingDir(String workingDir, String moduleArchiveName) {
    return IOUtil.getFilePath(workingDir, IOUtil.getFileNameWithoutExt(moduleArchiveName));
  }

  /**
   * The jar into which the classes of a module archive are extracted, in the module's working
   * folder.
   */
  public static String getModuleExtractPath(String moduleWorkingDir, String moduleArchiveName) {
    return IOUtil.getFilePath(moduleWorkingDir, getModuleJarName(moduleArchiveName));
  }

  /**
   * The module mappings read off the jars in an app jars folder, each jar mapped to itself, when
   * no mappings file tells the original archive names; the folder's own files are left out. No
   * files (null, a folder that does not exist) give no mappings.
   */
  public static Properties generateDefaultModuleMappings(File[] appJars) {
    Properties moduleMappings = new Properties();
    if (appJars == null) {
      return moduleMappings;
    }
    for (int i = 0; i < appJars.length; i++) {
      String name = appJars[i].getName();
      if (appJars[i].isFile() && !name.equals(MODULE_MAPPINGS_FILE_NAME) && !name.equals(DEPLOYED_COMPONENTS_PER_MODULE_FILE_NAME)) {
        moduleMappings.setProperty(name, name);
      }
    }
    return moduleMappings;
  }
}
