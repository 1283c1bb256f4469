/*
 * Brings a local installation up to date from a configuration database when the JVM starts. main
 * picks a mode from its single argument. The constructor reads the properties file, sets the
 * resync level and element ID, and opens the database through Synchronizer. makeUpdate then either
 * refreshes instance-wide files (instance properties, native libraries and the bootstrap folder
 * itself) or, through getElementData and synchronize, one element's kernel configuration,
 * binaries, additional files and DTDs. Each local home keeps a version.bin record of versions and
 * folder indexes. That record is compared with the database copy in dbVersionFile to decide what
 * to download, delete or skip.
 */
package com.sap.engine.bootstrap;

import com.sap.engine.bootstrap.ntv.HandlerExecutor;
import com.sap.engine.bootstrap.ntv.ISeriesNativeHandler;
import com.sap.engine.bootstrap.ntv.LinuxNativeHandler;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.io.hash.FolderCompareResult;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.version.Version;
import com.sap.engine.lib.io.version.VersionFile;
import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.lib.util.iterators.ArrayEnumeration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Properties;

public class Bootstrap {

  /**
   * Modes returned by getNodeFromParameter; they decide how the constructor forms clusterElementID
   * and whether makeUpdate takes the instance-wide path or the single-element path.
   */
  private static final byte MODE_BETA2 = 0;
  private static final byte MODE_NATIVE_FILES = 1;
  private static final byte MODE_INSTANCE = 2;
  private static final byte MODE_SINGLE_NODE = 3;

  private final char separator = File.separatorChar;

  /**
   * Set by the constructor to "ID" plus the numeric tail of the parameter, to "ID" plus
   * element.clusterID, or to the raw instance prefix, depending on mode; instance-level database
   * lookups append "00" to it.
   */
  private String clusterElementID = null;

  // resynch level: 0 - skip, 1 - force, 2 - default
  private byte elementResynch = 1;

  /**
   * Indexes into downloadStatus used when a step's result is logged, not return codes of any
   * method.
   */
  private static final byte OK = 0;
  private static final byte FAILED = 1;

  /**
   * Root name handed to the Synchronizer constructor; being protected static, it is reachable from
   * other classes of this package.
   */
  protected static final String DBrootPath = "cluster_data";
  /**
   * Resolved against the working directory two levels up; .hotspot_compiler is copied there only
   * when this folder already exists.
   */
  private final String SDMRootPath = ".." + separator + ".." + separator + "SDM" + separator + "program";

  private final String localCfgTempDirName = "cfg";
  private final String cfgElementInfoName = "element-info";

  /**
   * Entry names passed to Synchronizer.getBinariesVersion when dbVersionFile is loaded in
   * initDatabaseConnection.
   */
  private final String dbBinVersionEntryName = "binVersion";
  private final String dbNativeVersionEntryName = "os_libVersion";

  /**
   * File name of the local version record, placed directly inside whichever local home
   * loadLocalVersionFile is given.
   */
  private final String localVersionFileName = "version.bin";

  private final String propertyLocalHome = "local.home";

  // internal constants
  private final String nativeDescriptorName = "native.descriptor";

  /**
   * Status words indexed by the OK and FAILED constants in the log lines of synchronize.
   */
  private final String []downloadStatus = {"Ok!", "Failed!", "Not found!", "Ignored!"};

  /**
   * Appended to the element type and to the bootstrap key to name the index entries, e.g. type
   * "server" gives "serverIndex" and the bootstrap key gives "bootstrapIndex".
   */
  private final String indexSuffix = "Index";

  private final String propertyClusterIDName = "element.clusterID";

  /**
   * Read once by the constructor: "force", "skip" or anything else map to resync levels 1, 0 and
   * 2.
   */
  private final String propertyForceResynchName = "element.resynch";

  /**
   * Must be present in native-files and instance modes; in native-files mode its value itself
   * becomes the element ID.
   */
  protected static final String propertyInstancePrefixName = "instance.prefix";

  /**
   * Set by the constructor to bootstrap_log_folder before the properties reach Synchronizer,
   * replacing any value from the file.
   */
  private final String propertyOfflineCfgManagerLogFolder = "offlineconfig.log.location";

  // key words in the DB - element info properties file
  private final String dbPropertyOSName = "os.name";
  private final String dbPropertyOSUnicode = "os.unicode";
  private final String dbPropertyOSBitLength = "os.bit.length";
  private final String dbPropertyLocalFolder = "directory";

  /**
   * Created once in initDatabaseConnection and used for every database read and local write
   * afterwards.
   */
  private Synchronizer synch = null;

  /**
   * Database view of versions and indexes, loaded once at connection time and only read
   * afterwards, as the target every local version.bin is compared with and copied from.
   */
  private Version dbVersionFile = null;

  /**
   * Keys shared by the local and database version records; BOOTSTRAP_VERSION_KEY also names the
   * bootstrap index entry.
   */
  public static final String BINARIES_VERSION_KEY = "bin";
  public static final String NATIVE_VERSION_KEY = "os_libs";
  public static final String BOOTSTRAP_VERSION_KEY = "bootstrap";

  /**
   * Permission string passed to LinuxNativeHandler for each downloaded native file, and the wait
   * in milliseconds for all those handler threads to finish.
   */
  private final String nativeFilesMode = "755";
  private final int nativeChmodTimeout = 10000; // msec

  /**
   * First file name tried by getPropsFileInstance; when no file of this name exists, the two
   * bootstrap.properties locations are tried next.
   */
  private final String bootstrap_properties_file_name = "boostrap.properties";
  private final String bootstrap_log_folder = "./bootstrap";

  /**
   * Copied from the constructor argument; getElementData and synchInstanceGlobals branch on it.
   */
  private byte mode = -1;

  private static final String START_DELIMITER_LINE = "--------------------------------------------------";

  /**
   * Constructor.
   */
  public Bootstrap(String parameter, byte mode)
  throws SynchronizationException {
    // The mode is logged before anything else, so the log shows it even when reading properties or
    // opening the database fails below.
    printMode(parameter, mode);
    BootstrapLogger.log(START_DELIMITER_LINE);
    Properties properties = readPropertiesFile(bootstrap_properties_file_name);
    properties.setProperty(propertyOfflineCfgManagerLogFolder, bootstrap_log_folder);

    this.mode = mode;
    // Every branch assigns the level, so the initial field value of 1 never survives construction:
    // "force" gives 1, "skip" gives 0, any other value or a missing property gives 2.
    String value = properties.getProperty(propertyForceResynchName);
    if(value != null) {
      if(value.equalsIgnoreCase("force"))
        elementResynch = 1;
      else if(value.equalsIgnoreCase("skip"))
          elementResynch = 0;
        else
          elementResynch = 2;
    } else
        elementResynch = 2;
    switch(mode) {
      case MODE_BETA2 : {
        // Beta2 mode takes the ID from element.clusterID, e.g. value "5" gives "ID5", and connects
        // with that ID unchanged; a missing property fails construction.
        value = properties.getProperty(propertyClusterIDName);
        if(value != null) {
          clusterElementID = "ID" + value;
          initDatabaseConnection(properties,clusterElementID);
        } else {
          throw new SynchronizationException("Property [" + propertyClusterIDName + "] not set in the properties file. ");
        }
        break;
      }
      case MODE_NATIVE_FILES : {
        // Native-files mode uses the prefix as it stands for the element ID and connects as prefix
        // + "00".
        value = properties.getProperty(propertyInstancePrefixName);
        if(value != null) {
          clusterElementID = value;
          initDatabaseConnection(properties,clusterElementID + "00");
        } else {
          throw new SynchronizationException("Property [" + propertyInstancePrefixName + "] not set in the properties file.");
        }
        break;
      }
      case MODE_INSTANCE : {
        // The prefix property is only checked for presence; the ID comes from the parameter. For
        // the 9-character parameter "ID0001234", substring(2) parses to 1234, so the ID is
        // "ID1234" and the connection uses "ID123400". A non-numeric tail throws
        // NumberFormatException, which main catches.
        value = properties.getProperty(propertyInstancePrefixName);
        if(value != null) {
          clusterElementID = "ID" + (Integer.parseInt(parameter.substring(2)));
          initDatabaseConnection(properties,clusterElementID + "00");
        } else {
          throw new SynchronizationException("Property [" + propertyInstancePrefixName + "] not set in the properties file.");
        }
        break;
      }
      case MODE_SINGLE_NODE : {
        // Same numeric ID as instance mode, but the connection uses the ID without the "00" suffix
        // and no properties entry is required.
        clusterElementID = "ID" + (Integer.parseInt(parameter.substring(2)));
        initDatabaseConnection(properties,clusterElementID);
      }
    }
  }

  /**
   * Instance-wide update run in instance and native-files modes. It reads the instance entry (ID +
   * "00") without resolving a local home and uses the working directory as local home instead. It
   * then refreshes instance files, native libraries and finally the bootstrap folder. Required
   * steps are wrapped in a SynchronizationException naming the instance, while the
   * .hotspot_compiler copies only log their failures.
   */
  private void synchInstanceGlobals(String instanceID) throws SynchronizationException {
    NodeData node;
    try {
      // skipAdditionalData is true, so getElementData neither resolves nor creates a local home;
      // the next line sets "." with its version.bin.
      node = getElementData(instanceID + "00", true);
      node.setAdditionalData(".", loadLocalVersionFile("."));
    } catch(Exception e) {
      throw new SynchronizationException("Error getting data for instance [" + instanceID + "]!", e);
    }
    // Only instance mode loads instance.properties.<ID> and the .hotspot_compiler files;
    // native-files mode goes straight to the native libraries.
    if(mode == MODE_INSTANCE) {
      try {
        synch.loadSinglePropertiesFile("instance.properties." + instanceID, node.elementLocalHome + separator + "instance.properties", node, true);
      } catch(Exception e) {
        throw new SynchronizationException("Unable to synchronize instance.properties for instance [" + instanceID + "]!", e);
      }
      try {
        synch.synchronizeFile("", ".hotspot_compiler", node.elementLocalHome);
      } catch(Exception e) {
        BootstrapLogger.logThrowable("No [.hotspot_compiler] file found in the database or error writing " + node.elementLocalHome + "/.hotspot_compiler file!", e);
      }
      try {
        if(new File(SDMRootPath).exists())
          synch.synchronizeFile("", ".hotspot_compiler", SDMRootPath);
      } catch(Exception e) {
        BootstrapLogger.logThrowable("No [.hotspot_compiler] file found in the database or error writing " + SDMRootPath + "/.hotspot_compiler file!", e);
      }
    }
    try {
      // Natives are fetched only when the local native version is lower than the database one;
      // e.g. local 3 and database 4 downloads, local 4 and database 4 does nothing. After success
      // the database version is written to version.bin, so the next start skips this step.
      if(node.localVersionFile.getVersion(NATIVE_VERSION_KEY)
          < dbVersionFile.getVersion(NATIVE_VERSION_KEY)) {
    				// should synch the natives!
    				BootstrapLogger.log(" * Synchronizing native files... ");
            // With local home "." this gives "./../os_libs", a sibling of the local home.
            String localOSLibsHome = node.elementLocalHome + separator + ".." + separator + "os_libs";
    				getOSDependentFiles(node.elementOSname, 
                                  node.elementOSbitlength, 
                                  node.elementOSunicode, 
          										                localOSLibsHome);
          // Reached only when getOSDependentFiles returned; if it threw, the version stays old and
          // the natives are retried on the next start.
          try {
            node.localVersionFile.setVersion(NATIVE_VERSION_KEY,
                dbVersionFile.getVersion(NATIVE_VERSION_KEY));
            node.localVersionFile.writeData();
          } catch(IOException e) {
            throw new SynchronizationException("Error writing local instance version.bin file... Check permitions!", e);
          }
    				BootstrapLogger.log(" Done!");
      }
    } catch(Exception e) {
      throw new SynchronizationException("Unable to synchronize native files for instance [" + instanceID + "]!", e);
    }

    // The bootstrap folder is compared when the level is force or the local binaries version is
    // behind; the comparison itself uses the bootstrap index, but the trigger is the binaries
    // version.
    if((elementResynch == 1) ||
      (node.localVersionFile.getVersion(BINARIES_VERSION_KEY)
        < dbVersionFile.getVersion(BINARIES_VERSION_KEY))) {
      FolderCompareResult bootstrapFCR = getBinariesResynchOperations(new File("bootstrap"),
                                                                        BOOTSTRAP_VERSION_KEY,
                                                                        node.localVersionFile);
      ArrayEnumeration downloadEnum = bootstrapFCR.getFilesForDownload();
      ArrayEnumeration deleteEnum = bootstrapFCR.getDeletedEntries();
      // Deletions alone start an update only beyond two entries, matching the two subtracted in
      // the deleted-files log line below.
      if((downloadEnum.size() > 0) || 
          (deleteEnum.size() > 2)) { // .properties & .log

        BootstrapLogger.log(" * Synchronizing bootstrap files... ");

        FileUtils fUtils = new FileUtils();
        // The timestamp gives each run its own temp folder name; an existing folder of that name
        // is removed first.
        File tmpFolder = new File("bootstrap_update" + System.currentTimeMillis());
        String tmpFolderAsString = tmpFolder.getAbsolutePath();
        SynchronizationException syncException = new SynchronizationException("Error updating the bootstrap files...");

        try {
          // A failed delete is only logged; mkdir below then fails and the IOException ends the
          // update.
          if(tmpFolder.exists()) {
            if(!FileUtils.deleteDirectory(tmpFolder))
              BootstrapLogger.log("Error deleting temp [" + tmpFolderAsString + "] folder from a previous session. Check priviledges!");
          }
          // New folders are created in the live bootstrap folder, while files are downloaded into
          // the temp folder (createFolders true builds subfolders there), so a failed download
          // does not touch the live folder.
          createIndexFolders(bootstrapFCR.getNewFolders(), "bootstrap");

          if(!tmpFolder.mkdir())
            throw new IOException("Unable to create folder [" + tmpFolderAsString +
                                "] for the update files. Check priviledges!");
          int synchCount = synchIndexChangedFiles(downloadEnum, "bootstrap", tmpFolderAsString, true);
          BootstrapLogger.log(" " + synchCount + " temp files succesfully downloaded...");
          // Version and bootstrap index are recorded only when every listed file arrived;
          // otherwise version.bin keeps its older values and the update runs again on the next
          // start.
          if(downloadEnum.size() == synchCount) {
            try {
              node.localVersionFile.setVersion(BINARIES_VERSION_KEY,
                                  dbVersionFile.getVersion(BINARIES_VERSION_KEY));
              node.localVersionFile.setIndex(dbVersionFile.getIndex(BOOTSTRAP_VERSION_KEY));
              node.localVersionFile.writeData();
            } catch(IOException e) {
              throw new SynchronizationException("Error writing local instance version.bin file... Check permitions!", e);
            }
          }
            // Called before the move so the class loader of this process can release the files it
            // holds open in the bootstrap folder; a failed release is only logged.
            invokeClassloaderRelease();
            int updateCount = moveFolderContentAndRemoveIt(tmpFolder, 
                                                           new File("bootstrap"),
                                                           fUtils);
            // do not delete the bootstrap properties file
            int deleteCount = deleteBootstrapEntries(deleteEnum, "bootstrap");

            BootstrapLogger.log(" " + updateCount + " files succesfully updated...");
            // deleteCount includes the skipped properties and log entries, so 2 is subtracted for
            // this log line only.
            BootstrapLogger.log(" " + (deleteCount - 2) + " files succesfully deleted...");
          // Success needs every downloaded file moved and every deletion entry counted. Otherwise
          // version.bin is deleted, discarding the version just written, and the temp folder stays
          // in place for a manual move.
          if((synchCount == updateCount) &&
            (deleteCount == deleteEnum.size())) {
            BootstrapLogger.log(" Done!");
          } else {
            node.localVersionFile.delete();
            BootstrapLogger.log(" Update Failed! Please, move all the content of folder [" + tmpFolderAsString +
                                "] to " +  "cluster" + separator + "bootstrap folder manually! ");
          }
        } catch(Exception e) {
          // Deleting version.bin here discards any version written above, so the next start
          // repeats the whole bootstrap update.
          node.localVersionFile.delete();
          BootstrapLogger.logThrowable(e);
          syncException.attachException(e);
          throw syncException;
        } catch(NoClassDefFoundError error) {
          BootstrapLogger.log("Error loading class. Please report this!");
          BootstrapLogger.logThrowable(error);
        }
      }
    }
  }

  /**
   * This method uses the java reflection mechanism to invoke the
   * <code>com.sap.engine.offline.FileClassLoader</code> class
   * <code>releaseFiles</code> method. This reflection API is used so that
   * this would be backward compatible with any older version of the
   * File Class Loader.
   */
  private void invokeClassloaderRelease() {
    // Loads the loader class by name and calls releaseFiles only when this class was loaded by an
    // instance of it; every failure is logged and the caller carries on with the move regardless.
    try {
      Class fileClassLoaderClass = Class.forName("com.sap.engine.offline.FileClassLoader");
      ClassLoader currentLoader = getClass().getClassLoader();
      if (fileClassLoaderClass.isInstance(currentLoader)) {
        Method releaseFiles = fileClassLoaderClass.getMethod("releaseFiles");
        releaseFiles.invoke(currentLoader);
        BootstrapLogger.log(" Released all the files, helf by the File Class Loader.");
      } else {
        BootstrapLogger.log("ERROR: Current class loader is not of type FileClassLoader - Unable to release the opened files.");
      }
    } catch (ClassNotFoundException cnfe) {
      BootstrapLogger.logThrowable("ERROR: Unable to load class FileClassLoader - Unable to release the opened files.",
          cnfe);
    } catch (IllegalAccessException iae) {
      BootstrapLogger.logThrowable("ERROR: Access is denied - Unable to release the class loader opened files.",
          iae);
    } catch (InvocationTargetException ite) {
      BootstrapLogger.logThrowable("ERROR: Mishmatched version - current class loader is not of type FileClassLoader - Unable to release the opened files.",
          ite);
    } catch (NoSuchMethodException nsme) {
      // older versions of the class loader have no <code>releaseFiles</code> method
      BootstrapLogger.logThrowable("ERROR: Mishmatched version - current class loader is older version - Unable to release the opened files.",
          nsme);
    }
  }

  /**
   * Moves a tree by copying each file and then deleting its source, recursing into subfolders;
   * returns the number of files copied. The source folder is removed only when no copy failed and
   * no subfolder survived its own move, so anything left behind can still be moved by hand.
   */
  private int moveFolderContentAndRemoveIt(File source,
                                           File dest,
                                           FileUtils fUtils)
  throws IOException {
    int count = 0;
    // listFiles gives null when source is not a readable folder; nothing is copied, failed stays
    // false and deleteDirectory is still attempted.
    File files[] = source.listFiles();
    boolean failed = false;
    if(files != null) {
      for(int i=0; i<files.length; i++) {
        File tempFile = new File(dest, files[i].getName());
        if(files[i].isFile()) { // copy to the new bootstrap
          BootstrapLogger.log("Copying [" + tempFile + "] ...");
          try {
            FileUtils.copyFile(files[i], tempFile);
            BootstrapLogger.log(" Done!");
            count++;
            files[i].delete();
          } catch(IOException e) {
            failed = true;
            BootstrapLogger.log(" Failed! (" + e.getMessage() + ") copying file (" + 
                                                               tempFile.getName() + ")");
          }
        } else { // create a folder
          tempFile.mkdirs();
          count += moveFolderContentAndRemoveIt(files[i], tempFile, fUtils);
          // A subfolder that still exists after the recursive call held a file that failed to
          // copy, which blocks deletion of this level too.
          if(files[i].exists())
            failed = true;
        }
      }
    }
    if(!failed) {
      FileUtils.deleteDirectory(source);
    }
    return count;
  }

  /**
   * Get the global element information during the synchronization process.
   * @param   elementID the element ID used in the database
   * @return  NodeData object filled with information
   * @throws  SynchronizationException
   */
  private NodeData getElementData(String elementID,
                                  boolean skipAdditionalData)
  throws SynchronizationException {
    NodeData node = new NodeData();
    // Drops the two-character suffix, e.g. "ID123400" gives instance "ID1234"; an ID shorter than
    // two characters throws.
    node.instanceID = elementID.substring(0, elementID.length() - 2);
    // The element type is read from the database first because it leads every element path below.
    synch.getRunningModeInfo(node);
    node.elementType = synch.getElementType(elementID);
    Properties elementProperties = new Properties();

    try {
       // The element's own file is at <type>/<elementID>/element-info.
       elementProperties = synch.updateProperties(node.elementType + separator + elementID + separator + 
                                                  cfgElementInfoName, elementProperties);
      // When any of the three OS properties is missing, the instance-wide file
      // <type>/cfg/element-info.<instance> is read with the current properties passed in, and its
      // result replaces them.
      if((elementProperties.getProperty(dbPropertyOSName) == null)
        || (elementProperties.getProperty(dbPropertyOSBitLength) == null)
        || (elementProperties.getProperty(dbPropertyOSUnicode) == null)) {
        try {
          elementProperties = synch.updateProperties(node.elementType + separator + "cfg" +
                                                   separator + cfgElementInfoName + "." +
                                                   elementID.substring(0, elementID.length() - 2),
                                                   elementProperties);
        } catch(ConfigurationException e) {
          throw new SynchronizationException("Incomplete element local element info for ID [" + elementID + "]," +
              " but unable to read global info for the instance due to: ", e);
        }
      }
    } catch(ConfigurationException e) {
      throw new SynchronizationException("Unable to initialize [" + elementID + "] element properties from the Database.", e);
    }

    node.elementOSname = elementProperties.getProperty(dbPropertyOSName);
    // sun.arch.data.model gives the JVM data model, e.g. "64"; a different non-null os.bit.length
    // fails the run, while a missing JVM property skips the check.
    String JVMReport = System.getProperty("sun.arch.data.model");
    node.elementOSbitlength = elementProperties.getProperty(dbPropertyOSBitLength);
    if((JVMReport != null)
      && (node.elementOSbitlength != null)
      && (!JVMReport.equals(node.elementOSbitlength)))
      throw new SynchronizationException("os.bit.length property not set correctly [" + node.elementOSbitlength + "]" +
          " ! Check database consistency! JVM reported [" + JVMReport + "]");
    node.elementOSunicode = elementProperties.getProperty(dbPropertyOSUnicode);
    // All three OS properties are required; "yes" in any case becomes "uc" and any other value
    // "nuc", matching the form used in the native descriptor.
    if((node.elementOSname != null)
      && (node.elementOSbitlength != null)
      && (node.elementOSunicode != null)) {
      if(node.elementOSunicode.equalsIgnoreCase("yes"))
        node.elementOSunicode = "uc";
      else
        node.elementOSunicode = "nuc";
    } else {
      throw new SynchronizationException("os.name or os.bit.length or os.unicode properties not set in the database!" +
          " Check database consistency!");
    }
    // With directory "node5" the home is "./node5"; Beta2 mode or a missing directory uses ".".
    // The folder is created if needed and must end up readable and writable.
    if(!skipAdditionalData) {
      String localTemporaryHome = elementProperties.getProperty(dbPropertyLocalFolder);
      if(localTemporaryHome != null)
        localTemporaryHome = new StringBuffer().append(".").append(separator).
                                  append(localTemporaryHome).toString();
      if((localTemporaryHome == null) ||
        (mode == MODE_BETA2))
        localTemporaryHome = "."; // Beta2bootstrap
      if(!checkFolder(localTemporaryHome)) {
        new File(localTemporaryHome).mkdirs();
        if(!checkFolder(localTemporaryHome)) {
          throw new SynchronizationException(propertyLocalHome + " (" + localTemporaryHome + ")" +
                                             " not set correctly, or the pointed folder is not" +
                                             " writable. Check permitions!");
        }
      }
      // The local version.bin is opened from the resolved home, so each element keeps its own
      // record.
      node.setAdditionalData(localTemporaryHome, loadLocalVersionFile(localTemporaryHome));
    }
    return node;
  }

  /**
   * The file is found by getPropsFileInstance; a missing or unreadable file fails construction,
   * and the stream is closed in every case.
   */
  private Properties readPropertiesFile(String propsFile)
  throws SynchronizationException {
    Properties properties = new Properties();
    FileInputStream in = null;
    try {
      in = new FileInputStream(getPropsFileInstance(propsFile));
      properties.load(in);
    } catch(IOException e) {
      throw new SynchronizationException("Properties file not found, or can't be read. Check permitions!", e);
    } finally {
      if(in != null) {
        try {
          in.close();
        } catch(IOException e) {
          // nothing more to do
        }
      }
    }
    return properties;
  }

  /**
   * At resync level 1 the file is deleted, so a forced run does not reuse stored versions or
   * indexes; other levels keep it.
   */
  private Version loadLocalVersionFile(String localHome) {
    Version localVersionFile = new VersionFile(localHome + separator + localVersionFileName);
    if(elementResynch == 1)
      localVersionFile.delete(); // will create a new file!!!
    return localVersionFile;
  }

  /**
   * Gets the Folder Index Comparison Result between the local folder and
   * the database <code>Index</code> for the given key.
   * @param f the local folder to compare; created if missing.
   * @param key the version and index key.
   * @param localVersionFile the local version file, updated with the
   * database index and version.
   * @return an object containing the necessary operations for
   * synchronizing the given folder.
   */
  private FolderCompareResult getBinariesResynchOperations(File f, 
                                                          String key, 
                                                          Version localVersionFile)
  throws SynchronizationException {
    // Callers reach this only at level 1 or 2. The folder is created first so hashing works on a
    // fresh install.
    if(!f.exists())
      f.mkdirs();
    FolderCompareResult result = null;
    Index localIndex = null;
    // Level 2 trusts the index stored in version.bin and rehashes the folder only when none is
    // stored; level 1 always rehashes.
    if(elementResynch == 2)
      localIndex = localVersionFile.getIndex(key);
    if((elementResynch == 1) ||
       ((elementResynch == 2) && 
            (localIndex == null)))
        try {
          localIndex = HashUtils.getIndex(f);
        } catch(IOException e1) {
          throw new SynchronizationException("Error reading local folder [" + f.getAbsolutePath() + "]! Check permitions!", e1);
        }
    // Without a database index there is nothing to compare with, so the run fails here.
    Index dbIndex = dbVersionFile.getIndex(key);
    if(dbIndex == null) {
      throw new SynchronizationException("No Index found for [" + key + "] in the database! Check database" +
                                         " consistency or offline deploy version.");
    }
    result = localIndex.compare(dbIndex, true);
    // The new index and version are set in memory only; callers write version.bin, and synchronize
    // removes the index again when a download or deletion fails.
    if(result.isChanged())
      localVersionFile.setIndex(dbIndex);
    if(localVersionFile.getVersion(key) != dbVersionFile.getVersion(key)) {
      localVersionFile.setVersion(key, dbVersionFile.getVersion(key));
    }
    return result;
  }

  /**
   * Opens the database and loads dbVersionFile with the element-type index and the bootstrap
   * index, e.g. "serverIndex" and "bootstrapIndex"; any failure is wrapped in one
   * SynchronizationException.
   */
  private void initDatabaseConnection(Properties properties, String elementID) 
  throws SynchronizationException {
    try {
      synch = new Synchronizer(properties, DBrootPath);
      dbVersionFile = synch.getBinariesVersion(dbBinVersionEntryName, 
                                               dbNativeVersionEntryName,
                                               synch.getElementType(elementID) + indexSuffix,
                                               BOOTSTRAP_VERSION_KEY + indexSuffix);
    } catch(Exception e) {
      throw new SynchronizationException("Database initialization failed! Check database properties!", e);
    }
  }

  /**
   * Lookup order: the given name, then ./bootstrap.properties, then
   * ./bootstrap/bootstrap.properties; the first existing file wins.
   */
  private File getPropsFileInstance(String name) throws IOException {
    File f = new File(name);
    if(f.exists())
      return f;
    f = new File("." + separator + "bootstrap.properties");
    if(f.exists())
      return f;
    f = new File("." + separator + "bootstrap" + separator + "bootstrap.properties");
    if(f.exists())
      return f;
    throw new IOException("Unable to find bootstrap property file.");
  }

  /* It checks that the given path is an existing folder
   * that has writable and readable rights.
   */
  private boolean checkFolder(String absolutePath) {
    // A null path gives false, as does any path that is not an existing readable and writable
    // folder.
    File f = null;
    if(absolutePath != null)
      f = new File(absolutePath);
    if((f == null) ||
      (!f.exists()) ||
      (!f.isDirectory()) ||
      (!f.canWrite()) ||
      (!f.canRead()))
      return false;
    return true;
  }

  /**
   * Logs the mode name followed by the parameter it came from; an unknown mode logs no name.
   */
  private void printMode(String parameter, byte mode) {
    BootstrapLogger.log("Bootstrap MODE: ");
    switch(mode) {
      case MODE_BETA2 : BootstrapLogger.log("<BETA2> "); break;
      case MODE_NATIVE_FILES : BootstrapLogger.log("<NATIVE FILES> "); break;
      case MODE_INSTANCE : BootstrapLogger.log("<INSTANCE GLOBALS> "); break;
      case MODE_SINGLE_NODE : BootstrapLogger.log("<SINGLE INSTANCE> "); break;
    }
    BootstrapLogger.log(" determined by parameter [" + parameter + "].");
  }

  /**
   * Logs the database view of the element, with the resync level as its number 0, 1 or 2.
   */
  private void printElementInfo(NodeData node) {
    BootstrapLogger.log("+----------------[ DB info ]----------------");
    BootstrapLogger.log("| Cluster ID in DB        : " + clusterElementID);
    BootstrapLogger.log("| Type                    : " + node.elementType);
    BootstrapLogger.log("| Installation Local Home : " + node.elementLocalHome);
    BootstrapLogger.log("| OS                      : " + node.elementOSname);
    BootstrapLogger.log("| Unicode support         : " + node.elementOSunicode);
    BootstrapLogger.log("| Bit-length              : " + node.elementOSbitlength);
    BootstrapLogger.log("| Binaries Synch Status   : " + elementResynch);
    BootstrapLogger.log("| Database bin version    : " + dbVersionFile.getVersion(BINARIES_VERSION_KEY));
    BootstrapLogger.log("| Local bin version       : " + node.localVersionFile.getVersion(BINARIES_VERSION_KEY));
    BootstrapLogger.log("+--------------------------------------------");
  }

  /**
   * Synchronization implementation.
   * @throws  SynchronizationException the catlled method has invoked that exception.
   */
  public void synchronize(NodeData node)
  throws SynchronizationException {

    // Binaries go to <home>/bin and kernel configuration to <home>/cfg/kernel.
    String localBinPath = node.elementLocalHome + separator + "bin";
    String localKernelCfgPath = node.elementLocalHome + separator + "cfg" + separator + "kernel";
    printElementInfo(node);
    FolderCompareResult binFCR = null;

    // The binaries comparison is taken before the kernel configuration is replaced; makeUpdate
    // returns before calling this method at level 0, where binFCR stays null.
    if(elementResynch != 0)
      binFCR = getBinariesResynchOperations(new File(localBinPath), BINARIES_VERSION_KEY, node.localVersionFile);
    long startTime, endTime;

    try { // get and synch the kernel configuration files
      BootstrapLogger.log(" * Synchronizing configuration... ");
      startTime = System.currentTimeMillis();
      // Local cfg/kernel is deleted and rebuilt from the type-wide cfg/kernel entry and the
      // element's own kernel entry; any failure aborts the whole run.
      getProperties(node.elementType + separator + "cfg" + separator + "kernel",
                    node.elementType + separator + clusterElementID + separator + "kernel",
                    localKernelCfgPath, true);
      endTime = System.currentTimeMillis();
      BootstrapLogger.log(downloadStatus[OK] + " (" + (endTime - startTime) + " ms)");
    } catch(Exception e) {
      BootstrapLogger.log(downloadStatus[FAILED]);
      throw new SynchronizationException("Problem occured, during synchronization process." +
                                        " Check Database Consistency and local file priviledges.", e);
    }

    try {
      BootstrapLogger.log(" * Synchronizing binaries... ");

      int downloadCount = 0;
      int deleteCount = 0;

      startTime = System.currentTimeMillis();
      // Only a changed comparison downloads, creates folders or deletes; counts stay 0 otherwise.
      if(binFCR.isChanged()) {
        ArrayEnumeration downloadEnum = binFCR.getFilesForDownload();
        createIndexFolders(binFCR.getNewFolders(), localBinPath);
        downloadCount = synchIndexChangedFiles(downloadEnum, node.elementType + separator + "bin", 
                                               localBinPath, false);
        ArrayEnumeration deleteEnum = binFCR.getDeletedEntries();
        deleteCount = deleteIndexEntries(deleteEnum, localBinPath);

        // The new binaries index is kept only when every download and deletion succeeded;
        // otherwise it is removed, so the next start indexes the local folder and the failed
        // entries show up again on the comparison.
        if(downloadEnum.size() == downloadCount && deleteEnum.size() == deleteCount)
          node.localVersionFile.setIndex(dbVersionFile.getIndex(BINARIES_VERSION_KEY));
        else
          node.localVersionFile.removeIndex(BINARIES_VERSION_KEY);
      }
      endTime = System.currentTimeMillis();

      BootstrapLogger.log(downloadStatus[OK] + " synched: " + downloadCount + " file(s); " + "deleted: " + deleteCount + " file(s) (" + (endTime - startTime) + " ms)");
      // version.bin is written only when the comparison or the index handling changed it.
      if(node.localVersionFile.isChanged())
        try {
          node.localVersionFile.writeData();
        } catch(IOException e) {
          throw new SynchronizationException("Error writing local version file. Check priviledges!", e);
        }
    } catch(Exception e) {
      BootstrapLogger.log(downloadStatus[FAILED]);
      throw new SynchronizationException("Unable to synchronize binaries from the Database! Check consistency!", e);
    }

    // Failures in this block are logged as Failed! but never abort the run.
    try {
      BootstrapLogger.log(" * Synchronizing additional files... ");
      boolean hadError = false;
      startTime = System.currentTimeMillis();

      try {
        // A missing version.txt logs its exception; a missing .hotspot_compiler below only sets
        // the error flag.
        synch.synchronizeFile("", "version.txt", node.elementLocalHome);
      } catch(Exception e) {
        BootstrapLogger.logThrowable(e);
        hadError =  true;
      }

      try {
        synch.synchronizeFile("", ".hotspot_compiler", node.elementLocalHome);
      } catch(Exception e) {
        hadError =  true;
      }

      {
        // Only elements of type "server" have META-INF replaced, non-recursively, after the old
        // folder is deleted.
        if(node.elementType.equalsIgnoreCase("server")) {
          try {
            getBinaries(node.elementType + separator + "META-INF", 
                        node.elementLocalHome + separator + "META-INF", false, true);
          } catch(Exception e) {
            hadError =  true;
          }
        }
      }

      // Copies the type's top-level entries into the home without deleting anything; an exception
      // here skips the status line and goes to the outer catch.
      getBinaries(node.elementType, node.elementLocalHome, false, false);
      endTime = System.currentTimeMillis();
      if(!hadError)
        BootstrapLogger.log(downloadStatus[OK] + " (" + (endTime - startTime) + " ms)");
      else
        BootstrapLogger.log(downloadStatus[FAILED]);
    } catch(Exception e) {
      BootstrapLogger.logThrowable(e);
      BootstrapLogger.log(downloadStatus[FAILED]);
    }

    try {
      BootstrapLogger.log(" * Synchronizing DTD files... ");
      startTime = System.currentTimeMillis();
      // The DTD folder is deleted and rebuilt recursively; a failure is logged and the run still
      // ends with Done.
      getBinaries(node.elementType + separator + "dtd", 
                  node.elementLocalHome + separator + "dtd", true, true);
      endTime = System.currentTimeMillis();
      BootstrapLogger.log(downloadStatus[OK] + " (" + (endTime - startTime) + " ms)");
    } catch(Exception e) {
      BootstrapLogger.logThrowable(downloadStatus[FAILED], e);
    }

    BootstrapLogger.log("Done!");
  }

  /**
   * Downloads the OS dependable binaries.
   * @param   elementOSname
   * @param   elementOSbitlength
   * @param   elementOSunicode
   * @param   localOSLibsHome
   * @return  the number of synchronized native files
   * @throws  Exception some problem occuned
   */
   private int getOSDependentFiles(String elementOSname, String elementOSbitlength,
                                   String elementOSunicode, String localOSLibsHome)
  throws Exception {

    // The descriptor is read as entries of six values in order: OS name, bit length, unicode form,
    // usage count, database path and file name. The first three are matched against this element
    // and the rest are read only on a match.
    DescriptorParser parser = new DescriptorParser(synch.getStreamToFile(NATIVE_VERSION_KEY, nativeDescriptorName), 6);
    DescriptorEntry nextEntry;
    ArrayList natives = new ArrayList();
    int counter = 0;
    Exception toThrow = null;

    new File(localOSLibsHome).mkdirs(); // just in case

    while((nextEntry = parser.getNextEntry()) != null) {
      try {
        // && short-circuits, so a mismatch leaves later values unread; the entry is released in
        // finally either way.
        if((elementOSname.equalsIgnoreCase(nextEntry.getNextValue()))
          && elementOSbitlength.equalsIgnoreCase(nextEntry.getNextValue())
            && elementOSunicode.equalsIgnoreCase(nextEntry.getNextValue())) {
          int usages = Integer.parseInt(nextEntry.getNextValue());
          String path = nextEntry.getNextValue();
          String filename = nextEntry.getNextValue();
          // A usage count of 0 or less means the file is removed locally instead of downloaded.
          if(usages > 0) {
            try {
              synch.synchronizeFile(path, filename, localOSLibsHome);
              counter++;
              natives.add(new File(localOSLibsHome + File.separatorChar + filename));
            } catch(NameNotFoundException nnfe) {
              BootstrapLogger.log("Native file is missing [" + filename + "].");
            } catch(Exception e) {
              toThrow = e;
            }
          } else {
            if(new File(localOSLibsHome + separator + filename).delete())
              BootstrapLogger.log("Deleted native file [" + filename + "].");
            else
              BootstrapLogger.log("Error deleting native file [" + filename + "].");
          }
        }
      } finally {
        parser.releaseEntry(nextEntry);
      }
    }

    // Handlers run only for downloaded files, as counter equals the size of natives. as400_
    // systems use ISeriesNativeHandler, systems whose name does not start with NT get chmod 755,
    // and NT gets nothing.
    if(counter > 0) {
      if(elementOSname.startsWith("as400_")) {
        File f = null;
        // The countdown starts at counter and is released once per file, either by its handler
        // thread or directly when the file is missing, so it can reach zero.
        CountDown countDown = new CountDown(counter);
        for(int i = 0; i < counter; i++) {
          f = (File)natives.get(i);
          if(f.exists()) {
            Thread chmod = new HandlerExecutor(new ISeriesNativeHandler(localOSLibsHome, f.getAbsolutePath()), countDown);
            chmod.start();
          } else
            countDown.release();
        }
        try {
          // Waits up to nativeChmodTimeout ms; a timeout or interrupt is only logged and the
          // method goes on.
          if(!countDown.attempt(nativeChmodTimeout))
            BootstrapLogger.log("Warning: Some external processes did not finish after " +
                                  nativeChmodTimeout + " msecs...");
          else
            BootstrapLogger.log("All external processes finished successfully...");
        } catch(InterruptedException e) {
          BootstrapLogger.log("Warning: Waiting for external processes interrupted...");
        }
      } else {
        if(!elementOSname.toUpperCase().startsWith("NT")) {
          File f = null;
          CountDown countDown = new CountDown(counter);
          for(int i = 0; i < counter; i++) {
            f = (File)natives.get(i);
            if(f.exists()) {
              Thread chmod = new HandlerExecutor(new LinuxNativeHandler(f, nativeFilesMode), countDown);
              chmod.start();
            } else
              countDown.release();
          }
          try {
            if(!countDown.attempt(nativeChmodTimeout))
              BootstrapLogger.log("Warning: Some CHMOD processes did not finish after " +
                                    nativeChmodTimeout + " msecs...");
            else
              BootstrapLogger.log("All CHMOD commands finished successfully...");
          } catch(InterruptedException e) {
            BootstrapLogger.log("Warning: Waiting for the CHMOD processes interrupted...");
          }
        }
      }
    }
    // Returns the number of downloaded files, or throws the last non-missing-file error kept
    // above.
    if(toThrow == null)
      return counter;
    else
      throw toThrow;
  }

  /**
   * Deletes the local folder first when delete is set, creates it again and requires it writable
   * before Synchronizer writes the merged properties there.
   */
  private void getProperties(String dbCfg1, String dbCfg2, String path, boolean delete)
  throws Exception {
    File localFile = new File(path);
    if(delete && localFile.exists()) {
      if(!FileUtils.deleteDirectory(localFile))
        BootstrapLogger.log("Warning: Folder [" + path + "] can't be deleted! Check sharing violation.");
    }
    if(!checkFolder(path)) { // it's not existing folder!
      localFile.mkdirs();
      if(!checkFolder(path))
        throw new IOException("Error crating folder [" + path + "]. Check permitions!");
    }
    synch.synchronizeProperties(dbCfg1, dbCfg2, localFile);
  }

  /**
   * Returns the number of files written. Entry names are appended to both prefixes without adding
   * a separator.
   */
  private int synchIndexChangedFiles(ArrayEnumeration enumeration, 
                                     String dbCfg,
                                     String localPath,
                                     boolean createFolders) {
    int count = 0; // return all the synch files! Good for hanling of the operation
    while(enumeration.hasNext()) {
      String entry = (String)enumeration.next();
      try {
        synch.synchronizeFile(dbCfg + entry, localPath + entry, createFolders);
        count++;
      } catch(IOException ioe) {
        // A write failure deletes the partial local file, so it cannot pass as complete; any other
        // failure is a warning that the database lacks a file its index lists.
        BootstrapLogger.logThrowable("ERROR: Writing file [" + localPath + entry + "]!", ioe);
        (new File(localPath + entry)).delete();
      } catch(Exception e) {
        BootstrapLogger.logThrowable("Warning: File [" + entry + "] not found in [" + dbCfg + entry + "]," +
                                     " but present in the DB Index!", e);
      }
    }
    return count;
  }

  /**
   * A folder that cannot be created fails the run, while one that already exists only logs a
   * warning.
   */
  private void createIndexFolders(ArrayEnumeration enumeration, String localPath)
  throws IOException {
    while(enumeration.hasNext()) {
      String filename = (String)enumeration.next();
      File f = new File(localPath + filename);
      if(!f.mkdirs()) { // check if not exists
        if(!f.exists())
          throw new IOException("Error creating folder [" + localPath + filename + "]." +
                                " Check permitions!");
        else
          BootstrapLogger.log("Warning: Folder [" + localPath + filename + "] already exists," +
                              " but not present in the local Index.");
      }
    }
  }

  /**
   * Returns how many entries are gone afterwards: a file already missing counts as deleted, and a
   * failed delete is not counted, so callers can compare the result with the enumeration size.
   */
  private int deleteIndexEntries(ArrayEnumeration enumeration, String localPath) {
    int count = 0; // return all the deleted files!
    while(enumeration.hasNext()) {
      String filename = (String)enumeration.next();
      BootstrapLogger.log("Deleting file [" + localPath + filename + "] ... ");
      File victim = new File(localPath + filename);
      if(victim.exists()) {
        if(!victim.delete()) {
          BootstrapLogger.log("Failed! (ACCESS DENIED!)");
          continue;
        }
      }
      count++;
      BootstrapLogger.log("Done!");
    }
    return count;
  }

  /**
   * Same as deleteIndexEntries, except that properties files and logs are never deleted yet still
   * counted, so a full count still equals the enumeration size.
   */
  private int deleteBootstrapEntries(ArrayEnumeration enumeration, String localPath) {
    int count = 0; // return all the deleted files!
    while(enumeration.hasNext()) {
      String filename = (String)enumeration.next();
      BootstrapLogger.log("Deleting file [" + localPath + filename + "] ... ");
      if(filename.endsWith("bootstrap.properties") || // do not delete this file!
          filename.endsWith(".log")) { // do not delete the logs for the current session (maybe folder)
        count++;
        BootstrapLogger.log("Skipped!");
      } else {
        File victim = new File(localPath + filename);
        if(victim.exists()) {
          if(!victim.delete()) {
            BootstrapLogger.log("Failed! (ACCESS DENIED!)");
            continue;
          }
        }
        count++;
        BootstrapLogger.log("Done!");
      }
    }
    return count;
  }

  /**
   * Like getProperties, but a folder that cannot be created is not checked again; Synchronizer
   * reports that case itself.
   */
  private void getBinaries(String dbCfg, String path, boolean recursive, boolean deleteLocal)
  throws Exception {
    File localFile = new File(path);
    if(deleteLocal && localFile.exists()) {
      if(!FileUtils.deleteDirectory(localFile))
        BootstrapLogger.log("Warning: Folder [" + path + "] can't be deleted! Check sharing violation.");
    }
    if(!checkFolder(path)) { // it's not existing folder!
      localFile.mkdirs();
    }
    synch.synchronizeBinaries(dbCfg, localFile, recursive);
  }

  /**
   * Logs the given message.
   * @param message the message to log
   */
  public static void log(String message) {
    BootstrapLogger.log("[Bootstrap module]> " + message);
  }

  /**
   * Logs the message and ends the VM with status 66 instead of returning.
   */
  public static void halt(String message) {
    BootstrapLogger.log("[Bootstrap module]> " + message);
    System.exit(66); // shutdown this VM
  }

  /**
   * Main method.
   */
  public static void main(String[] args) {
    // Exactly one argument is accepted. Any Throwable from construction or update ends in halt, so
    // status 0 is reached only after success.
    if(args.length != 1)
      halt("Bootstrap must be called through the Startup Framework with the appropriate parameters!!!");
    else {
      try {
        BootstrapLogger.init(args[0]);
        BootstrapLogger.log(START_DELIMITER_LINE);
        // The mode is taken from the raw argument before construction, and the same value is
        // passed to both the constructor and makeUpdate.
        byte bootstrapMode = getNodeFromParameter(args[0]);
        long startTime = System.currentTimeMillis();
        Bootstrap module = new Bootstrap(args[0],bootstrapMode);
        module.makeUpdate(bootstrapMode);
        long endTime = System.currentTimeMillis();
        BootstrapLogger.log("Synch time: " + (endTime - startTime) + " ms");
      } catch(Throwable e) {
        BootstrapLogger.logThrowable(e);
        halt("Problem occured while performing synchronization.");
      }
      System.exit(0); // gracefull shutdown. Must kill all other threads!
    }
  }

  /**
   * Level 0 logs that synchronization was skipped and does nothing else; instance and native-files
   * modes run synchInstanceGlobals, and the other modes resolve the element with its local home
   * and run synchronize.
   */
  private void makeUpdate(byte bootstrapMode) throws SynchronizationException {
    if(elementResynch == 0)
      BootstrapLogger.log("* Synchronization aborted (check [" + propertyForceResynchName + "] property in" +
                          " the bootstrap.properties file");
    else {
      if(bootstrapMode == MODE_INSTANCE
          || bootstrapMode == MODE_NATIVE_FILES) {
        synchInstanceGlobals(clusterElementID);
      } else {
        NodeData node = getElementData(clusterElementID, false);
        synchronize(node);
      }
    }
  }

  /**
   * Length 9 gives instance mode and length 11 single-node mode. Otherwise "NATIVE" in any case
   * gives native-files mode, and every other argument gives Beta2.
   */
  private static byte getNodeFromParameter(String param) {
    if((param.length() == 9))
      return MODE_INSTANCE;
    if((param.length() == 11))
      return MODE_SINGLE_NODE;
    if((param.compareToIgnoreCase("NATIVE") == 0))
      return MODE_NATIVE_FILES;
    return MODE_BETA2; // BETA 2
  }
}
