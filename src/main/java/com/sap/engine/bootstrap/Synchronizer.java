package com.sap.engine.bootstrap;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.version.Version;
import com.sap.engine.lib.io.version.VersionFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Bootstraps a local instance from the configuration database: it copies files and property sheets
 * to disk and reads or writes the running mode entries kept on the root configuration.
 */
public class Synchronizer {
  public static final byte ACTION_DO_NOTHING = -1;
  public static final byte ACTION_DOWNLOAD   = 0;
  public static final byte ACTION_UPLOAD     = 1;

  public static final byte NO_RESYNCH     = 0;
  public static final byte FORCE_RESYNCH  = 1;
  public static final byte DETECT_RESYNCH = 2;

  private final String propertyRunningMode = "runMode";
  private final String propertyRunningAction = "runAction";
  private final String propertySafeModePerformer = "performerID";
  Configuration rootCfg = null;
  ConfigurationHandler handler = null;
  ConfigurationHandlerFactory factory = null;

  protected Synchronizer(Properties p, String DBrootPath, boolean readOnly) throws ConfigurationException {
    ConfigurationHandlerFactory factory = new ConfigurationManagerBootstrapImpl(p);
    handler = factory.getConfigurationHandler();
    // access mode: 0 = read, 1 = write
    if (readOnly) {
      rootCfg = handler.openConfiguration(DBrootPath, 0);
    } else {
      rootCfg = handler.openConfiguration(DBrootPath, 1);
    }
  }

  /**
   * This public constructor always opens the root configuration read-only.
   */
  public Synchronizer(Properties p, String DBrootPath) throws ConfigurationException {
    ConfigurationHandlerFactory factory = new ConfigurationManagerBootstrapImpl(p);
    handler = factory.getConfigurationHandler();
    rootCfg = handler.openConfiguration(DBrootPath, 0);
  }

  /**
   * This method resolves into which parent container (dispatcher/server)
   * a dialog node (via its cluster_id) is contained.
   *
   * @param cid The cluster_id of the dialog node
   * @return <code>String</code> - "dispatcher"/"server" - representing the type of parent
   * @throws SynchronizationException if the cluster_id is not referenced in Configuration DB
   */
  public String getElementType(String cid) throws SynchronizationException {
    String type = null;
    // A cluster ID ending in "00" is a dispatcher and anything else is a server. For example,
    // "1200" resolves to dispatcher/1200 and "1250" to server/1250.
    if (cid.endsWith("00")) {
      type = "dispatcher";
    } else {
      type = "server";
    }
    // The type is returned only if that path exists. getConfiguration returns null for a missing
    // path rather than throwing.
    if (getConfiguration(rootCfg,(new StringBuffer(type).append(File.separatorChar)).append(cid).toString()) != null) {
      return type;
    } else {
      throw new SynchronizationException((new StringBuilder(
          "No such Dialog Instance (")).append(cid).append(
          ") in the database! Check database consistency or local Bootstrap properties!").toString());
    }
  }

  public Version getBinariesVersion(String binariesVersionEntryName, String nativesVersionEntryName, String indexEntryName, String bootstrapEntryName) throws SynchronizationException {
    try {
      Version ver = new VersionFile();
      Integer i = null;
      i = (Integer)rootCfg.getConfigEntry(binariesVersionEntryName);
      ver.setVersion("bin", i);
      // A missing natives version entry is not an error; it is recorded as -1. A missing binaries
      // version entry or index file goes to the outer handler instead.
      try {
        i = (Integer)rootCfg.getConfigEntry(nativesVersionEntryName);
        ver.setVersion("os_libs", i);
      } catch (NameNotFoundException nnfe) {
        ver.setVersion("os_libs", -1);
      }
      // Both the binaries index file and the bootstrap file are hashed into ver.
      InputStream indexStream = rootCfg.getFile(indexEntryName);
      try {
        ver.setIndex(HashUtils.getIndex(indexStream));
      } finally {
        indexStream.close();
      }
      indexStream = rootCfg.getFile(bootstrapEntryName);
      try {
        ver.setIndex(HashUtils.getIndex(indexStream));
      } finally {
        indexStream.close();
      }
      return ver;
    } catch (NameNotFoundException nnfe) {
      throw new SynchronizationException("Probably an outdated or empty database. Unable to det the index and version information!", nnfe);
    } catch (IOException ioe) {
      throw new SynchronizationException("Unable to read database binaries index! Check database consistency!", ioe);
    } catch (ConfigurationException e) {
      throw new SynchronizationException("Unable to read database binaries version! Check database consistency!", e);
    }
  }

  /**
   * Synchronizes a single file from the Configuration DB
   *
   * @param cfgPath The path in the Configuration DB of the configuration holding the file
   * @param filename  the name of the file
   * @param localPath the path in the local file system where it should be stored,
   *  NOTE: that there WILL NOT be creation of the 'localPath' structure on disk
   *  <br/> ('\' and '/' can be mixed in <i>cfgPath</i>.)<br>
   * @throws Exception
   */
    public void synchronizeFile(String cfgPath,String filename,String localPath) throws Exception {
      Configuration cfg = getConfiguration(rootCfg,cfgPath);
      getFile(cfg,filename,localPath);
    }

    /**
     * Copies a single file from the Configuration DB
     *
     * @param cfgPath The path in the Configuration DB where the file is stored
     * @param localPath The path in the local file system where it should be stored
     * @param createFolders In case some of the parent folders of 'localPath' are missing,
     *  they will be created ONLY if this paramether is set to <i>true</i>.
     * @throws Exception
     */
    public void synchronizeFile(String cfgPath, String localPath, boolean createFolders) throws Exception {

      //detect the last occurrence of a file separator to take the folder path
      int cfgIndex = cfgPath.lastIndexOf('/');
      if (cfgIndex == -1) {
        cfgIndex = cfgPath.lastIndexOf('\\');
        if (cfgIndex == -1)
          cfgIndex = -1;
      }
      Configuration cfg = getConfiguration(rootCfg,cfgPath.substring(0, Math.max(cfgIndex, 0)));
      BootstrapLogger.log("Synchronizing file [" + localPath + "].");
      InputStream in = null;
      FileOutputStream fileout = null;
      try {
      	in = cfg.getFile(cfgPath.substring(cfgIndex+1));
        // The parent directory is taken with the same last-separator rule on localPath. Without
        // createFolders, a missing parent makes the FileOutputStream fail.
        if (createFolders) { //create the missing parent folders of the local file
          int fileIndex = localPath.lastIndexOf('/');
          if (fileIndex == -1) {
            fileIndex = localPath.lastIndexOf('\\');
            if (fileIndex == -1)
              fileIndex = 0;
          }
          (new File(localPath.substring(0,fileIndex))).mkdirs();
        }

        fileout = new FileOutputStream(localPath);
        getFile(in,fileout);
      } finally {
        // The output is closed before the input. Both are closed even if the copy throws.
        if (fileout != null)
          fileout.close();
        if (in != null)
          in.close();
      }
      BootstrapLogger.log("...Done!");
    }

    /**
     * Downloads a file from configuration manager and saves the data in a specified local folder.
     */
    private void getFile(Configuration cfg, String filename, String localPath) throws IOException, ConfigurationException {
      InputStream in = null;
      FileOutputStream fileout = null;
      try {
    	in = cfg.getFile(filename);
        // The target is localPath plus the platform separator plus filename. The localPath
        // directory must already exist.
        fileout = new FileOutputStream(localPath + File.separatorChar + filename);
        BootstrapLogger.log("Synchronizing file [" + localPath + File.separatorChar + filename + "].");
        getFile(in,fileout);
      } finally {
        if (fileout != null)
          fileout.close();
        if (in != null)
          in.close();
      }
      BootstrapLogger.log("...Done!");
    }

    private void getFile(InputStream in, FileOutputStream fileout) throws IOException {
      byte[] buf = new byte[1024];
      int received = 0;
      // The copy runs in 1024-byte chunks and writes only the count actually read, until end of
      // stream.
      while ( (received = in.read(buf)) != -1) {
        fileout.write(buf, 0, received);
      }
    }

    public void synchronizeBinaries(String cfgPath, File localFolder, boolean recursive) throws IOException, ConfigurationException {
      Configuration c = getConfiguration(rootCfg,cfgPath);
      // Subfolders are resolved against the canonical path of localFolder.
      getBinaries(c,localFolder.getCanonicalPath(),recursive);
    }

    public void synchronizeProperties(String global, String local, File localFolder) throws IOException, ConfigurationException,SynchronizationException {
      Configuration globalCfg = getConfiguration(rootCfg,global);
      Configuration localCfg = null;
      if (local != null) {
        localCfg = getConfiguration(rootCfg,local);
      }
      loadProperties(globalCfg,localCfg,localFolder.getCanonicalPath());
    }

    public void loadSinglePropertiesFile(String cfgPath, String localFilePath, NodeData node, boolean sort) throws ConfigurationException, IOException {
      Configuration cfg = getConfiguration(rootCfg,cfgPath);
      PropertySheet ps = cfg.getPropertySheetInterface();
      Properties p = ps.getProperties();

      //put DISPATCHER/SERVER GLOBAL properties and OS-SPECIFIC properties
      p.setProperty("instance.runMode",node.runningMode);
      p.setProperty("instance.enabled","yes"); //*MUST* be here if we start in safe mode - the dispatcher usually has instance.enabled=no !
      p.setProperty("instance.runAction",node.runningAction);
      // keySet is a live view of p, so iter.remove() below deletes the entry from p itself. The
      // sorted key array is built after that loop, so it holds only the keys that survive.
      Set keySet = p.keySet();

      BootstrapLogger.log("Instance [" + node.instanceID + "] will run in [" + node.runningMode + "] mode, performing action [" + node.runningAction + "]");
      if ("safe".equalsIgnoreCase(node.runningMode)) {
        // Safe mode is matched case-insensitively. Only the instance whose ID equals the performer
        // keeps running; every other instance gets instance.enabled=no.
        if (node.instanceID.equalsIgnoreCase(node.performerID)) { //local instance is to enter safe mode
          p.setProperty("instance.enabled","yes");
          Iterator iter = keySet.iterator();
          // The performer's server and dispatcher IDs are its instance ID plus "50" and "00". For
          // example, performer "01" gives server "0150" and dispatcher "0100", which matches the
          // "00" dispatcher rule in getElementType.
          String performerS = new StringBuffer(node.performerID).append("50").toString();
          String performerD = new StringBuffer(node.performerID).append("00").toString();

          BootstrapLogger.log("Safe mode lock is imposed by instance [" + node.performerID + "] - only server [" + performerS + "] and dispatcher [" + performerD +"] will be started locally.");

          while (iter.hasNext()) {
            String key = (String)iter.next();
            // instance.* and bootstrap.* keys always stay. Any other key stays only if it contains
            // the performer's server or dispatcher ID.
            if (!key.startsWith("instance.") && !key.startsWith("bootstrap.")) { //skip these entries - they should stay!
              if (key.indexOf(performerS) == -1 && key.indexOf(performerD) == -1) { //to be removed
                iter.remove();
              } //else key has to stay
            } //else key starts with instance. or bootstrap.
          } //while

          // This appends the safe mode flags to the existing JavaParameters value. If that key is
          // absent, the flags are appended to an empty value.
          p.setProperty(new StringBuffer(performerS).append(".JavaParameters").toString(),
              new StringBuffer(p.getProperty(new StringBuffer(performerS).append(".JavaParameters").toString(), "")).append(" -Dstartup.mode=SAFE -Dstartup.action=").append(node.runningAction).toString());
          p.setProperty(new StringBuffer(performerD).append(".JavaParameters").toString(),
              new StringBuffer(p.getProperty(new StringBuffer(performerD).append(".JavaParameters").toString(), "")).append(" -Dstartup.mode=SAFE -Dstartup.action=").append(node.runningAction).toString());
        } else { //the instance has to be locked
          p.setProperty("instance.enabled","no");
          BootstrapLogger.log("Safe mode lock is imposed by instance [" + node.performerID + "] - local instance will be disabled.");
        }
      }

      String[] keys = new String[keySet.size()];
      keySet.toArray(keys);
      Arrays.sort(keys);
      String worker = null;
      String workerValue = null;

      // The old file is renamed to a backup named path.<currentTimeMillis> before writing. A write
      // is never attempted unless the rename succeeds or there was no old file.
      File originalFile = new File(localFilePath);
      File backupFile = new File(localFilePath + "." + System.currentTimeMillis());
      boolean renameResult = true;
      if (originalFile.exists()) {
        renameResult = originalFile.renameTo(backupFile);
      }
      if (renameResult) {
        FileOutputStream fos = new FileOutputStream(localFilePath);
        try {
          // Keys are written in sorted order as raw key=value lines separated by "\n", not through
          // Properties.store, so values are not escaped.
          for (int i = 0; i < keys.length; i++) {
            worker = keys[i];
            workerValue = p.getProperty(worker);
             fos.write(worker.getBytes());
             fos.write("=".getBytes());
             fos.write(workerValue.getBytes());
             fos.write("\n".getBytes());
          }
          fos.close();
          // The backup is removed only after every line has been written and the stream closed.
          backupFile.delete();
        } catch (IOException e) {
          fos.close();
          // If the write fails, the partial file is deleted and the backup is renamed back. If
          // that rename fails, the backup is left on disk and its path is logged before the
          // exception is rethrown.
          originalFile.delete();
          boolean restore = backupFile.renameTo(originalFile);
          if (restore) {
            BootstrapLogger.log("File: " + localFilePath + " restored from backup due to IOException: " + e.getMessage());
            backupFile.delete();
          } else {
            BootstrapLogger.log("File: " + localFilePath + " restore FAILED! Please find the content in [" + backupFile.getAbsolutePath() + "].");
          }
          throw e;
        } finally {
          fos.close();
        }
      } else {
        throw new IOException("Unable to backup instance.properties before synchronization - please check permitions and local free disk space.");
      }
    }

    /**
     * Synchronizes the "local" version Property file from the ConfigurationDB
     * into the target
     * @param cfg Configuration whose property file we have synchronized and now is
     * accessible in the Configuration db.
     * @param localFile OutputStream to the file we create
     * @throws ConfigurationException
     */
    public void synchronizePropertyFile(Configuration cfg, OutputStream localFile) throws ConfigurationException,IOException {
      PropertySheet ps = cfg.getPropertySheetInterface();
      Properties p = ps.getProperties();
      // Unlike loadSinglePropertiesFile, this writes through Properties.store, which escapes keys
      // and values and adds a timestamp comment.
      p.store(localFile,null);
    }

    /**
     * Copies all properties from the property sheet of <i>cfg</i> into <i>props</i>.
     * If a property exists with that name it is overwritten!
     * If <i>props</i> is null, a new one wil be created.
     *
     * @param cfg Configuration whose property sheet we need
     * @param props the properties to update, may be null
     * @return the updated properties
     * @throws ConfigurationException
     */
    public Properties updateProperties(Configuration cfg, Properties props) throws ConfigurationException {
      if (props == null) props = new Properties();
      Properties p = cfg.getPropertySheetInterface().getProperties();

      // Copying name by name means the values from cfg replace any existing value in props under
      // the same key.
      Enumeration enumeration = p.propertyNames();
      while (enumeration.hasMoreElements()) {
        String name = (String)enumeration.nextElement();
        props.put(name,p.getProperty(name));
      }
      return props;
    }

  /**
   * Takes the configuration named <i>cfgName</i> and updates the <i>props</i> object
   * with its properties. If <i>props</i> is null, a new one will be created.
   *
   * @param cfgName relative path of the configuration
   * @param props the properties to update, may be null
   * @return the updated properties
   * @throws ConfigurationException
   * */
  public Properties updateProperties(String cfgName, Properties props) throws ConfigurationException {
    Configuration cfg = null;
    cfg = getConfiguration(rootCfg,cfgName);

    //first get the persistent properties
    return updateProperties(cfg,props);
  }

    private void getBinaries(Configuration config, String localPath, boolean recursive) throws IOException, ConfigurationException {
      Map subConfigs = config.getAllSubConfigurations();
      // Subconfigurations are copied depth-first into same-named subdirectories before the files
      // of this level. Without recursive, only this level's files are copied.
      if (recursive && (subConfigs != null) && !subConfigs.isEmpty()) {
          Set keySet = subConfigs.keySet();
          Iterator iter = keySet.iterator();
          while (iter.hasNext()) {
            String nextSubName = (String)iter.next();
            Configuration subConfig = (Configuration)subConfigs.get(nextSubName);
            //now the folder has to be created!
            String subDir = (new StringBuffer(localPath).append(File.separatorChar).append(nextSubName)).toString();
            (new File(subDir)).mkdirs();
            //1. get all files for the subFolder
            getBinaries(subConfig,subDir,recursive);
          }
        }

      getFiles(config,localPath);
    }


    private void loadProperties(Configuration globalCfg, Configuration localCfg, String folder) throws IOException, ConfigurationException {
      Map globalSubConfigs = globalCfg.getAllSubConfigurations();

      // Each global subconfiguration becomes one <name>.properties file. Local values for the same
      // name are laid over the global ones, so a local value wins a key clash.
      if (!globalSubConfigs.isEmpty()) {
        //the idea: overwrite the global values from the GLOBAL config database
        //with the local values of the local Configuration DB
        //in the end we should be with ALL needed values for ALL props in one and the same folder
        Set keySet = globalSubConfigs.keySet();
        Iterator iter = keySet.iterator();
        Configuration globalSubConfig = null;
        Configuration localSubConfig = null;
        Properties p = null;
        while (iter.hasNext()) {
          String nextSubName = (String)iter.next();
          globalSubConfig = (Configuration)globalSubConfigs.get(nextSubName);
          p = updateProperties(globalSubConfig,null);
          if (localCfg != null) {
            try {
              // A subconfiguration missing from the local side only gets logged. The file is then
              // written from the global values alone.
              localSubConfig = localCfg.getSubConfiguration(nextSubName);
              p = updateProperties(localSubConfig,p);
            } catch (ConfigurationException e) {
              //just in case such a folder type does NOT have a "local" version of the folder for some reason.
              BootstrapLogger.log(300,"No local properties available for [" + nextSubName + "].");
            }
          }
          //now p is the in-memory properties object for one "type" of entities.
          String propFile = new StringBuffer(folder).append(File.separatorChar).append(nextSubName).append(".properties").toString();
          File f = new File(propFile);
          // Any existing file is deleted before the new one is written, so the result has no stale
          // keys.
          if (f.exists()) {
            f.delete();
          }
          FileOutputStream propOut = new FileOutputStream(propFile);
          try {
            p.store(propOut,null);
          } finally {
            propOut.close();
          }
        }
      }

      // Global file entries are copied first and local ones second, so a local file with the same
      // name replaces the global copy. getFiles ignores a null localCfg.
      getFiles(globalCfg,folder);
      getFiles(localCfg,folder);
    }

    private void getFiles(Configuration cfg, String localPath) throws IOException, ConfigurationException {
      if (cfg != null) {
				Map fileEntries = cfg.getAllFileEntries();
				if (!fileEntries.isEmpty()) {
					Set keySet = fileEntries.keySet();
					Iterator iter = keySet.iterator();
					while (iter.hasNext()) {
						String nextFileName = (String)iter.next();
						getFile(cfg,nextFileName,localPath);
					}
				}
			}
    }


  /**
   * @param root Configuration element taken as a base
   * @param relativePath path relative to the root where the target Configuration is stored in the DB
   * @return The Configuration element pointed by the <i>relativePath</i> from the <i>root</i>,
   *   or null if it cannot be obtained
   */
  private Configuration getConfiguration(Configuration root, String relativePath) {
    // '/' and '\' are both separators, and empty tokens are skipped. An empty path returns root
    // itself. Any failed step is logged and turns the whole lookup into null.
    StringTokenizer st = new StringTokenizer(relativePath,"/\\");
    Configuration worker = root;
    while (st.hasMoreTokens()) {
      try {
        worker = worker.getSubConfiguration(st.nextToken());
      } catch (Exception e) {
        BootstrapLogger.logThrowable(e);
        return null;
      }
    } //while
    return worker;
  }

  /**
   * Locates the needed Configuration, identified by <i>cfgPath</i>
   * and then opens (gets) the stream to its file.
   * @param cfgPath <code>String</code> relative path
   * @param fileName filename for which we need a stream.
   */
  public InputStream getStreamToFile(String cfgPath, String fileName) throws ConfigurationException, NameNotFoundException {
    Configuration c = getConfiguration(rootCfg,cfgPath);
    // A path that cannot be resolved gives a null configuration here, so getFile is called on
    // null.
    return c.getFile(fileName);
  }


  /**
   * Reads the running mode, action and safe mode performer from the root configuration
   * and stores them into <i>node</i>.
   *
   * @param node the node data to update
   * @throws SynchronizationException
   */
  public void getRunningModeInfo(NodeData node) throws SynchronizationException {
    try {
      Object value = rootCfg.getConfigEntry(propertyRunningMode);
      // A null runMode means NORMAL. The method returns early, leaving runningAction and
      // performerID as they were.
      if (value == null) {
        node.runningMode = "NORMAL";
        return;
      } else {
        node.runningMode = (String)value;
      }

      if ("SAFE".equalsIgnoreCase(node.runningMode)) {
        try {
          value = rootCfg.getConfigEntry(propertySafeModePerformer);
          // A null performer entry becomes "". Failing to read it resets all three fields and
          // throws.
          if (value != null) {
            node.performerID = (String)value;
          } else {
            node.performerID = "";
          }
        } catch (ConfigurationException e) {
          node.runningMode = "NORMAL";
          node.runningAction = "NONE";
          node.performerID = "";
          throw new SynchronizationException("Missing Performer property when running in SAFE mode",e);
        }
      }

      // The action is read for every non-null mode, not only SAFE. A null action becomes "NONE".
      try {
        value = rootCfg.getConfigEntry(propertyRunningAction);
        if (value != null) {
          node.runningAction = (String)value;
        } else {
          node.runningAction = "NONE";
        }
      } catch (ConfigurationException e) {
        node.runningMode = "NORMAL";
        node.runningAction = "NONE";
        node.performerID = "";
        throw new SynchronizationException("Missing RunningAction property when running in SAFE mode",e);
      }

    } catch (ConfigurationException e) {
      node.runningMode = "NORMAL";
      node.runningAction = "NONE";
      node.performerID = "";
      //in such case we will run in NORMAL mode
      BootstrapLogger.log("Missing RunningMode property - runningin NORMAL mode.");
      return;
    }
  }

  public void setRunningModeData(String mode, String action, String performer) throws ConfigurationException, InvalidValueException, NoWriteAccessException {
    // The three entries are written one after another, so a failure partway leaves the earlier
    // ones already changed.
    rootCfg.modifyConfigEntry(propertyRunningMode,mode,true);
    rootCfg.modifyConfigEntry(propertyRunningAction,action,true);
    rootCfg.modifyConfigEntry(propertySafeModePerformer,performer,true);
  }

}
