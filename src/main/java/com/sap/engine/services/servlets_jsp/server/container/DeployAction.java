package com.sap.engine.services.servlets_jsp.server.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebDeploymentException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Deploys web archives: each archive's alias is the context root its application gives it, else
 * its name without the extension; the archive is stored in the application's configuration
 * servlet_jsp (a file entry of its name, a config entry of its name with its MD5 hash, which the
 * update compares, and one alias:&lt;name&gt; with its alias), and copied and extracted in
 * the work folder of its alias, whose WEB-INF/classes and WEB-INF/lib/*.jar the application's
 * class loader takes.
 */
public class DeployAction extends ActionBase {

  public DeployAction(ContainerInfo containerInfo) {
    super(containerInfo);
  }

  public ApplicationDeployInfo deploy(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException {
    String applicationName = dInfo.getApplicationName();
    List<String> aliases = new ArrayList<String>();
    List<String> loaderFiles = new ArrayList<String>();
    Configuration servletJspConfig;
    try {
      Configuration appConfig = dInfo.getConfiguration();
      servletJspConfig = appConfig.existsSubConfiguration(containerInfo.getName())
          ? appConfig.getSubConfiguration(containerInfo.getName()) : appConfig.createSubConfiguration(containerInfo.getName());
    } catch (ConfigurationException e) {
      throw new WebDeploymentException(WebDeploymentException.CANNOT_GET_CONFIGURATION_FOR_APPLICATION, new Object[] {containerInfo.getName(), applicationName}, e);
    }
    for (File war : archiveFiles) {
      String alias = aliasOf(war.getName(), props);
      if (alias.trim().equals("")) {
        throw new WebDeploymentException(WebDeploymentException.EMPTY_CONTEXT_ROOT_FOR_ARCHIVE_IN_APPLICATION, new Object[] {war.getName(), applicationName});
      }
      String[] apps = SBasic.deployCommunicator.getMyApplications();
      for (int i = 0; apps != null && i < apps.length; i++) {
        if (!apps[i].equals(applicationName) && java.util.Arrays.asList(getAliases(apps[i])).contains(alias)) {
          throw new WebDeploymentException(WebDeploymentException.APP_CONTEXT_ALREADY_EXISTS, new Object[] {alias});
        }
      }
      File root = extract(applicationName, alias, war);
      try {
        StartAction.descriptor(alias, root);
      } catch (DeploymentException e) {
        throw e;
      } catch (Exception e) {
        throw new WebDeploymentException(WebDeploymentException.CANNOT_READ_XML_OR_ERROR_IN_XML_FOR_WEB_APPLICATION, new Object[] {war.getName(), applicationName, e.getMessage()}, e);
      }
      try {
        // the copy in the alias's folder, which the configuration reads when the deploy commits
        servletJspConfig.addFileEntry(new File(root.getParentFile(), war.getName()));
        servletJspConfig.addConfigEntry(war.getName(), md5(war));
        servletJspConfig.addConfigEntry("alias:" + war.getName(), alias);
      } catch (ConfigurationException | IOException e) {
        throw new WebDeploymentException(WebDeploymentException.CANNOT_STORE_FILE_FROM_APPLICATION_IN_DATABASE, new Object[] {war.getPath(), applicationName}, e);
      }
      aliases.add(alias);
      loaderFiles.addAll(loaderFiles(root));
    }
    ApplicationDeployInfo info = new ApplicationDeployInfo();
    info.setDeployedComponentNames(aliases.toArray(new String[aliases.size()]));
    info.setFilesForClassloader(loaderFiles.toArray(new String[loaderFiles.size()]));
    return info;
  }

  /**
   * Copies the archive into the folder of its alias in the application's work folder and extracts
   * it into root there, where the files of the web application are served from.
   */
  File extract(String applicationName, String alias, File war) throws DeploymentException {
    File aliasDir = getAliasDir(applicationName, alias);
    File root = new File(aliasDir, "root");
    try {
      root.mkdirs();
      Files.copy(war.toPath(), new File(aliasDir, war.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
      try (ZipFile zip = new ZipFile(war)) {
        for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
          ZipEntry entry = entries.nextElement();
          File file = new File(root, entry.getName());
          if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            continue;
          }
          if (entry.isDirectory()) {
            file.mkdirs();
            continue;
          }
          file.getParentFile().mkdirs();
          try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
          }
        }
      }
    } catch (IOException e) {
      throw new WebDeploymentException(WebDeploymentException.CANNOT_COPY_FILE_IN_WORK_FOLDER_OF_APPLICATION, new Object[] {war.getName(), applicationName}, e);
    }
    return root;
  }

  /** WEB-INF/classes and the jars in WEB-INF/lib of an extracted web application. */
  public static List<String> loaderFiles(File root) {
    List<String> files = new ArrayList<String>();
    File classes = new File(root, "WEB-INF/classes");
    if (classes.isDirectory()) {
      files.add(classes.getPath());
    }
    File[] jars = new File(root, "WEB-INF/lib").listFiles();
    for (int i = 0; jars != null && i < jars.length; i++) {
      if (jars[i].getName().toLowerCase().endsWith(".jar")) {
        files.add(jars[i].getPath());
      }
    }
    return files;
  }

  private static byte[] md5(File file) throws IOException {
    try {
      return MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
    } catch (NoSuchAlgorithmException e) {
      throw new IOException(e);
    }
  }
}
