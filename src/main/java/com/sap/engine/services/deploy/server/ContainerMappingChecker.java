/*
 * Builds a diagnostic message naming the deployment containers that would normally handle an
 * archive's files. A static table of 21 container entries maps each container to a service, to
 * file extensions, to specific file paths, or to both. Callers first fill the shared static file
 * list, either by walking an extracted directory with collectFileNamesInArchive or with one name
 * through checkContainersForFileName. They then call getContainerMappingMessage, which matches
 * each listed file against the table by path suffix first and by extension only as a fallback.
 * Each fill replaces whatever the previous caller left in the list.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.services.deploy.container.ContainerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ContainerMappingChecker {
  /**
   * Holds forward-slash absolute paths from a directory walk, or a single given name.
   * collectFileNamesInArchive replaces the list, checkContainersForFileName clears and refills it,
   * and getContainerMappingMessage only reads it.
   */
  private static ArrayList filesInArchive = new ArrayList();
  /**
   * Entries with null extensions can match only by file name. Several entries share an extension
   * (.rar appears in entries 1, 2 and 11), so one file can yield several container labels.
   */
  private static ContainerInfo[] containerMapping = new ContainerInfo[21];
  static {
    containerMapping[0] = new ContainerInfo();
    containerMapping[0].setName("webdynpro");
    containerMapping[0].setServiceName("webdynpro");
    containerMapping[0].setFileExtensions(new String[] {".wda"});
    containerMapping[0].setFileNames(null);
    containerMapping[1] = new ContainerInfo();
    containerMapping[1].setName("connector");
    containerMapping[1].setServiceName("connector");
    containerMapping[1].setFileExtensions(new String[] {".rar"});
    containerMapping[1].setFileNames(null);
    containerMapping[2] = new ContainerInfo();
    containerMapping[2].setName("Monitoring Configurator");
    containerMapping[2].setServiceName("monitor");
    containerMapping[2].setFileExtensions(new String[] {".rar"});
    // This entry has both extensions and names. A plain .rar file still reaches it through the
    // extension fallback, while the two XML paths reach it by name.
    containerMapping[2].setFileNames(new String[] {"META-INF/monitor-configuration.xml", "META-INF/grmg-customizing.xml"});
    containerMapping[3] = new ContainerInfo();
    containerMapping[3].setName("MigrationContainer");
    containerMapping[3].setServiceName("MigrationService");
    containerMapping[3].setFileExtensions(new String[] {".mar"});
    containerMapping[3].setFileNames(null);
    containerMapping[4] = new ContainerInfo();
    containerMapping[4].setName("JMSConnector");
    containerMapping[4].setServiceName("jmsconnector");
    containerMapping[4].setFileExtensions(null);
    containerMapping[4].setFileNames(new String[] {"jms-factories.xml", "jms-destinations.xml", "META-INF/jms-factories.xml", "META-INF/jms-destinations.xml"});
    containerMapping[5] = new ContainerInfo();
    containerMapping[5].setName("SAP-EU-GP");
    containerMapping[5].setServiceName("caf~eu~gp~model");
    containerMapping[5].setFileExtensions(new String[] {".gpa"});
    containerMapping[5].setFileNames(null);
    containerMapping[6] = new ContainerInfo();
    containerMapping[6].setName("UTContainer");
    containerMapping[6].setServiceName("UT");
    containerMapping[6].setFileExtensions(new String[] {".utc"});
    containerMapping[6].setFileNames(null);
    containerMapping[7] = new ContainerInfo();
    containerMapping[7].setName("CTCContainer");
    containerMapping[7].setServiceName("CUL");
    containerMapping[7].setFileExtensions(new String[] {".ctc"});
    containerMapping[7].setFileNames(null);
    containerMapping[8] = new ContainerInfo();
    containerMapping[8].setName("JDBCConnector");
    containerMapping[8].setServiceName("dbpool");
    containerMapping[8].setFileExtensions(null);    
    // Both upper- and lower-case META-INF variants are listed because isPathSuffix compares
    // case-sensitively, unlike extensions, which are compared ignoring case.
    containerMapping[8].setFileNames(new String[] {"META-INF/data-sources.xml", "META-INF/data-source-aliases.xml", "data-sources.xml", "data-source-aliases.xml", "meta-inf/data-sources.xml", "meta-inf/data-source-aliases.xml"});
    containerMapping[9] = new ContainerInfo();
    containerMapping[9].setName("appclient");
    containerMapping[9].setServiceName("appclient");
    containerMapping[9].setFileExtensions(new String[] {".jar"});
    containerMapping[9].setFileNames(null);
    containerMapping[10] = new ContainerInfo();
    containerMapping[10].setName("servlet_jsp");
    containerMapping[10].setServiceName("servlet_jsp");
    containerMapping[10].setFileExtensions(new String[] {".war"});
    containerMapping[10].setFileNames(null);
    containerMapping[11] = new ContainerInfo();
    containerMapping[11].setName("connector15");
    containerMapping[11].setServiceName("connector");
    containerMapping[11].setFileExtensions(new String[] {".rar"});
    containerMapping[11].setFileNames(null);
    containerMapping[12] = new ContainerInfo();
    containerMapping[12].setName("com.sap.security.ume");
    containerMapping[12].setServiceName("com.sap.security.core.ume.service");
    containerMapping[12].setFileExtensions(new String[] {".ump"});
    containerMapping[12].setFileNames(null);
    containerMapping[13] = new ContainerInfo();
    containerMapping[13].setName("EJBContainer");
    containerMapping[13].setServiceName("ejb");
    containerMapping[13].setFileExtensions(new String[] {".ejb"});
    containerMapping[13].setFileNames(null);
    containerMapping[14] = new ContainerInfo();
    containerMapping[14].setName("metamodelrepository");
    containerMapping[14].setServiceName("metamodelrepository");
    containerMapping[14].setFileExtensions(new String[] {".jar"});
    containerMapping[14].setFileNames(null);
    containerMapping[15] = new ContainerInfo();
    containerMapping[15].setName("webservices_container");
    containerMapping[15].setServiceName("webservices");
    containerMapping[15].setFileExtensions(new String[] {".war", ".par", ".jar", ".wsar"});
    containerMapping[15].setFileNames(null);
    containerMapping[16] = new ContainerInfo();
    containerMapping[16].setName("PortalRuntimeContainer");
    containerMapping[16].setServiceName("com.sap.portal.prt.sapj2ee");
    containerMapping[16].setFileExtensions(new String[] {".par", ".epa"});
    containerMapping[16].setFileNames(null);
    containerMapping[17] = new ContainerInfo();
    containerMapping[17].setName("developmentserver");
    containerMapping[17].setServiceName("developmentserver");
    containerMapping[17].setFileExtensions(new String[] {".war", ".jar", ".vca", ".var"});
    containerMapping[17].setFileNames(null);
    containerMapping[18] = new ContainerInfo();
    containerMapping[18].setName("com.sap.caf.um.metadata");
    containerMapping[18].setServiceName("caf~um~metadata~imp");
    containerMapping[18].setFileExtensions(new String[] {".uma"});
    containerMapping[18].setFileNames(null);
    containerMapping[19] = new ContainerInfo();
    containerMapping[19].setName("Log Configurator");
    containerMapping[19].setServiceName("log_configurator");
    containerMapping[19].setFileExtensions(null);
    containerMapping[19].setFileNames(new String[] {"META-INF/log-configuration.xml", "log-configuration.xml"});
    containerMapping[20] = new ContainerInfo();
    containerMapping[20].setName("Test Container");
    containerMapping[20].setServiceName("test_cont_srv");
    containerMapping[20].setFileExtensions(null);
    containerMapping[20].setFileNames(new String[] {"META-INF/test.xml", "test.xml"});
  }

  /**
   * Appends one line per file that matched any container. If no file matched, the whole text,
   * header included, is replaced by a generic notice.
   */
  public static String getContainerMappingMessage() {
    String infoMessage = "Additional info:\r\n" +
            "The archive contains files normally handled by containers that are not currently operational on the server: ";
    ArrayList concernedContainers = new ArrayList();
    String file;
    ArrayList containersForFile;
    String containerMatchInfoMessage;
    for (Iterator iter = filesInArchive.iterator(); iter.hasNext();) {
      file = (String) iter.next();
      containersForFile = getContainersForFile(file);
      // getContainersForFile returns null rather than an empty list when nothing matches, so
      // unmatched files add no line.
      if ((containersForFile != null) && (containersForFile.size() > 0)) {
        concernedContainers.addAll(containersForFile);
        Object[] containers = containersForFile.toArray();
        // Only the last path segment is shown. Each label already ends in a space, so "x/ra.rar"
        // yields "ra.rar is normally handled by the following container(s) [connector provided by
        // connector service] , [Monitoring Configurator provided by monitor service] ,
        // [connector15 provided by connector service] ".
        containerMatchInfoMessage = "\r\n" + (new File(file)).getName()
                + " is normally handled by the following container(s) "
                + containers[0].toString();
        for (int i = 1; i < containers.length; i++) {
          containerMatchInfoMessage += ", " + containers[i].toString();
        }
        infoMessage += containerMatchInfoMessage;
      }
    }
    // Only emptiness matters here. Duplicate labels from different files are harmless because the
    // list is not printed.
    if ((concernedContainers != null) && (concernedContainers.size() > 0)) {
      infoMessage += ("\r\nMake sure the services that provide the required containers are deployed and started.");
    } else {
      // Assigns instead of appending, so the "Additional info" header is discarded and the result
      // starts with a space.
      infoMessage = " Most commonly used containers do not recognize the content of the application. Please contact the application vendor for details.";
    }
    return infoMessage;
  }

  /**
   * If outputDir is not a directory or cannot be listed, File.list returns null and the walk
   * throws NullPointerException.
   */
  public static void collectFileNamesInArchive(File outputDir) {
    filesInArchive = getFileNamesInArchiveFromDirectory(outputDir);
  }

  /**
   * Clears whichever list is current, including one returned by an earlier directory walk, and
   * leaves exactly one entry.
   */
  public static void checkContainersForFileName(String fileName) {
    filesInArchive.clear();
    filesInArchive.add(fileName);
  }

  /**
   * The extension keeps its leading dot and is compared ignoring case. For example, ".JAR" matches
   * appclient, metamodelrepository, webservices_container and developmentserver, in table order.
   * Returns null both for a null extension and for no match, never an empty list.
   */
  private static ArrayList getContainersSuportingExtension(String extension) {
    ArrayList matchingContainers;
    if (extension != null) {
      matchingContainers = new ArrayList();
      for (int i = 0; i < containerMapping.length; i++) {
        String[] extensionsHandledByContainer = containerMapping[i].getFileExtensions();
        if ((extensionsHandledByContainer != null) && isOneOfExtensions(extension, extensionsHandledByContainer)) {
          matchingContainers.add("[" + containerMapping[i].getName() + " provided by " + containerMapping[i].getServiceName() + " service] ");
        }
      }
      if (matchingContainers.size() > 0) {
        return matchingContainers;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Adds at most one label per container, because the inner loop stops at that container's first
   * matching name. For "/tmp/x/META-INF/data-sources.xml", JDBCConnector matches on
   * "META-INF/data-sources.xml", and its shorter "data-sources.xml" entry is never reached.
   * Returns null when no container claims the path.
   */
  private static ArrayList getContainersForCpecificFileName(String containerSpecificFileName) {
    ArrayList matchingContainers = null;
    if (containerSpecificFileName != null) {
      matchingContainers = new ArrayList();
      for (int i = 0; i < containerMapping.length; i++) {
        String[] filesHandledByContainer = containerMapping[i].getFileNames();
        if (filesHandledByContainer != null) {
          for (int j = 0; j < filesHandledByContainer.length; j++) {
            if (isPathSuffix(containerSpecificFileName, filesHandledByContainer[j])) {
              matchingContainers.add("[" + containerMapping[i].getName() + " provided by " + containerMapping[i].getServiceName() + " service] ");
              break;
            }
          }
        }
      }
    }
    if ((matchingContainers != null) && (matchingContainers.size() > 0)) {
      return matchingContainers;
    } else {
      return null;
    }
  }

  /**
   * A name match wins outright: the extension lookup runs only when no container claims the exact
   * path. So a file under META-INF with a listed name reports only its named containers, even if
   * its extension would match others.
   */
  private static ArrayList getContainersForFile(String fileName) {
    ArrayList matchingContainers = null;
    if (fileName != null) {
      matchingContainers = getContainersForCpecificFileName(fileName);
      if (matchingContainers == null) {
        matchingContainers = getContainersSuportingExtension(getExtension(fileName));
      }
    }
    return matchingContainers;
  }

  /**
   * The suffix must begin a path segment: it must be preceded by '/' or the platform separator, or
   * equal the whole path. "x/mydata-sources.xml" (length 20) ends with "data-sources.xml" (length
   * 16), but boundary 20-16-1=3 points at 'y', so it fails. An exact match gives boundary -1 and
   * succeeds.
   */
  private static boolean isPathSuffix(String path, String suffix) {
    if (!path.endsWith(suffix)) {
      return false;
    }
    int boundary = path.length() - suffix.length() - 1;
    return (boundary < 0) || (path.charAt(boundary) == '/') || (path.charAt(boundary) == File.separatorChar);
  }

  private static boolean isOneOfExtensions(String ext, String[] extensions) {
    for (int i = 0; i < extensions.length; i++) {
      if (ext.equalsIgnoreCase(extensions[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Takes everything from the last dot, dot included: "app.ear" gives ".ear" and "a.tar.gz" gives
   * ".gz". A dot in a directory name with none in the file name, as in "dir.v1/file", gives
   * ".v1/file", which matches no table extension.
   */
  private static String getExtension(String fileName) {
    int indexOfLastPoint = fileName.lastIndexOf('.');
    if (indexOfLastPoint != -1) {
      return fileName.substring(indexOfLastPoint, fileName.length());
    } else {
      return null;
    }
  }

  /**
   * Recurses depth-first and records only regular files, not directories. Absolute paths are
   * normalised to '/', so the "META-INF/..." table names match on any platform. The exists check
   * skips entries that disappear between list and lookup.
   */
  private static ArrayList getFileNamesInArchiveFromDirectory(File parentDir) {
    ArrayList filesOfArchive = new ArrayList();
    String[] files = parentDir.list();
    File file;
    for (int i = 0; i < files.length; i++) {
      file = new File(parentDir, files[i]);
      if (file.exists()) {
        if (file.isDirectory()) {
          filesOfArchive.addAll(getFileNamesInArchiveFromDirectory(file));
        } else {
          filesOfArchive.add(file.getAbsolutePath().replace(File.separatorChar, '/'));
        }
      }
    }
    return filesOfArchive;
  }
}
