package com.sap.engine.deploy.manager;
import com.sap.engine.deploy.ToolBundle;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Vector;
import java.util.zip.ZipFile;

public class DeployManagerImpl implements DeployManager {
  private StringWriter strWr = new StringWriter();
  private String tempEarDir = null;

  /**
   * Replaces every character that is illegal in Windows file names with an underscore, e.g.
   * "a/b:c" becomes "a_b_c".
   */
  private String replaceForbidenSimbols(String path) {
    path = path.replace('/', '_');
    path = path.replace('\\', '_');
    path = path.replace(':', '_');
    path = path.replace('*', '_');
    path = path.replace('?', '_');
    path = path.replace('"', '_');
    path = path.replace('<', '_');
    path = path.replace('>', '_');
    path = path.replace('|', '_');
    return path;
  }

  private static String getHelpMessage() {
    return "\nUsage: java com.sap.engine.deploy.manager.DeployManagerImpl " +
        " <XML-file> [<Log-file>] [-remove] \n\r";
  }

  /**
   * Returns array of deployment dependencies of specified J2EE archive.
   *
   * @param j2eeArchive Archive to be checked.
   * @exception IncorrectJ2EEException Throws if archive is not valid
   */
  public ReferenceObjectIntf[] getDeployTimeDependencies(File j2eeArchive) throws IncorrectJ2EEException {

    EnvironmentXMLHelper env = new EnvironmentXMLHelper();

    try{
      return env.getLibraryReferences(j2eeArchive);
    }catch (Exception ex){
      // A new StringWriter is made on each failure so the logged trace holds only this exception,
      // not earlier ones.
      strWr = new StringWriter();
      ex.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0072", strWr.toString());
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_msg_0072", strWr.toString()));
    }
  }

  /**
   * Returns array of runtime dependencies of specified J2EE archive.
   *
   * @param j2eeArchive Archive to be checked.
   * @exception IncorrectJ2EEException Throws if archive is not valid
   */
  public ReferenceObjectIntf[] getRunTimeDependencies(File j2eeArchive) throws IncorrectJ2EEException{

    EnvironmentXMLHelper env = new EnvironmentXMLHelper();

    try{
      return env.getLibraryReferences(j2eeArchive);
    }catch (Exception ex){
      strWr = new StringWriter();
      ex.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0073", strWr.toString());
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_msg_0073", strWr.toString()));
    }
  }

  /**
  * Returns directory for temporary purpose used to unzip EAR and extract
  * some libraries used by another modules.
  * The project directory is preferred, then the temporary EAR directory.
  */
  private String getTempLibDir(boolean deleteOld) {
    // The project directory takes precedence, then the temporary EAR directory; only when both are
    // null is the shared SDM directory used, and only that one can be wiped by deleteOld.
    if (getProjectDirectory() != null) return getProjectDirectory();
    if (tempEarDir != null) return tempEarDir;
    return getSDMDirectory(deleteOld).getAbsolutePath();
  }

  /**
  * В случае проблем - метод кидает RuntimeException
  */
  private void checkApplicationXML(String earToExtract){
    ZipFile zipFile = null;
    try{
      zipFile = new ZipFile(earToExtract);
    }catch (IOException ex){
      strWr = new StringWriter();
      ex.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0078", new String[] { earToExtract, strWr.toString() });
      toLogFinish();

      throw new RuntimeException(ToolBundle.getResourceString(
          "dm_msg_0078", new String[] { earToExtract, strWr.toString() }));
    }

    // Entry names in a ZIP always use forward slashes, so this lookup does not depend on the
    // platform separator.
    if (zipFile.getEntry("META-INF/application.xml") == null){
      toLog("dm_msg_0079", earToExtract);
      toLogFinish();

      throw new RuntimeException(ToolBundle.getResourceString("dm_msg_0079", earToExtract));
    }
  }

  /**
   * The path is relative, so it resolves against the current working directory; with deleteOld
   * set, any existing contents are removed and the directory is created again empty.
   */
  private File getSDMDirectory(boolean deleteOld) {
    String tempPath = "./temp/temp_dm";
    tempPath = replaceSeparator(tempPath);

    File sdmDirectory = new File(tempPath);
    if (sdmDirectory.exists()) {
      if (deleteOld) {
        FileUtils.deleteDirectory(sdmDirectory);
        sdmDirectory.mkdirs();
      }
    } else {
      sdmDirectory.mkdirs();
    }

    return sdmDirectory;
  }

  /**
   * Adds the secure store jars to the running class loader by reflection, so no compile-time
   * dependency on FileClassLoader is needed; when that class or method is not available, the jars
   * are assumed to be on the classpath already.
   */
  private static void updateClassPath() {
        String smDeployPath = "../../../SYS/global/security/lib/tools";

        File fDeployPath = new File(smDeployPath);
        if (fDeployPath.exists() && fDeployPath.isDirectory()) {
            File[] libsToDeploy = getAllFilesToAdd(fDeployPath);

            // All files to add into current classpath
            String[] uris = new String[libsToDeploy.length];
            for (int ai = 0; ai < libsToDeploy.length; ai++) {
                uris[ai] = libsToDeploy[ai].getAbsolutePath();
                System.out.println("ConfigurationManager: found jar for secure store " + uris[ai]);
            }

            try {
                Class filesClassLoader = Class.forName("com.sap.engine.offline.FileClassLoader");
                ClassLoader mcl = DeployManagerImpl.class.getClassLoader();
                // The jars can only be added when this class was loaded by a FileClassLoader; any
                // other loader falls through to the message below.
                if (filesClassLoader.isInstance(mcl)) {
                    try {

                        Method addJar = filesClassLoader.getMethod("addJars", new Class[]{String[].class});
                        addJar.invoke(mcl, new Object[]{uris});
                    } catch (Throwable th) {
                        System.out.println("Current class loader is not of type FileClassLoader - Secure Store libraries can not be dynamically added. " +
                                "Assume libraries are already available");
                    }
                } else {
                    System.out.println("Current class loader is not of type FileClassLoader - Secure Store libraries can not be dynamically added. " +
                            "Assume libraries are already available");
                }
            } catch (ClassNotFoundException e) {
                System.out.println("FileClassLoader not available - Secure Store libraries can not be dynamically added. " +
                        "Assume libraries are already available\n" + e);
            }
        } else {
            System.out.println("Secure Store lib Dir does not exist " + smDeployPath);
        }
    }

  private static File[] getAllLibDirFiles(File libDir) {
        // extract all non-directory files from libDir
        File[] libsFiles = libDir.listFiles();
        // listFiles returns null if libDir cannot be read, so callers must pass an existing,
        // readable directory.
        Vector filesToAdd = new Vector(libsFiles.length);
        for (int fii = 0; fii < libsFiles.length; fii++) {
            if (!libsFiles[fii].isDirectory()) {
                filesToAdd.add(libsFiles[fii]);
            }
        }
        return (File[]) filesToAdd.toArray(new File[filesToAdd.size()]);
  }

  /**
   * Picks the jars to add from a lib directory: if an "info" subdirectory holds .lst files, only
   * the files those lists name are used; otherwise every plain file in the lib directory is used.
   */
  private static File[] getAllFilesToAdd(File libDir) {
        String libDirAbsPath = libDir.getAbsolutePath();
        File infoDir = new File(libDirAbsPath + System.getProperty("file.separator") + "info");
        if (infoDir.exists() && infoDir.isDirectory()) {
            // get all .lst files
            File[] infoFiles = infoDir.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    if (new File(dir, name).isDirectory()) {
                        return false;
                    }

                    if (name.toLowerCase().endsWith(".lst")) {
                        return true;
                    }
                    return false;
                }
            });

            // An info directory with no .lst files behaves the same as having no info directory at
            // all.
            if (infoFiles.length == 0) {
                // no info file - hence no need to change - get all files from lib
                return getAllLibDirFiles(libDir);
            }

            // loop over all files; each non-empty line names a file in the lib dir
            HashSet filesToAdd = new HashSet();
            for (int ii = 0; ii < infoFiles.length; ii++) {
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new InputStreamReader(new FileInputStream(infoFiles[ii])));
                    String l = null;
                    while ((l = br.readLine()) != null) {
                        l = l.trim();
                        if (l.equals("")) {
                            continue;
                        }
                        // Each trimmed line is taken as a path relative to the lib directory;
                        // entries that do not exist are reported and skipped, so a bad list never
                        // fails the whole run.
                        File fileToAdd = new File(libDirAbsPath + System.getProperty("file.separator") + l);
                        if (fileToAdd.exists()) {
                            filesToAdd.add(fileToAdd);
                        } else {
                            System.out.println(infoFiles[ii].getName() + " contains entry " + l + " which does not exist in " + libDirAbsPath);
                        }
                    }
                    br.close();
                } catch (IOException ioe) {
                    System.out.println("Error occurs while reading " + infoFiles[ii].getName() + "file.\n" + ioe);
                }
            }
            return (File[]) filesToAdd.toArray(new File[0]);
        } else {
            // no info dir - hence no need to change - get all files from lib
            return getAllLibDirFiles(libDir);
        }
  }
}
