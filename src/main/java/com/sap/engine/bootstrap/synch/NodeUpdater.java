package com.sap.engine.bootstrap.synch;

import com.sap.engine.bootstrap.StorageAccess;
import com.sap.engine.bootstrap.SynchronizationException;
import com.sap.engine.bootstrap.SynchronizationInfo;
import com.sap.engine.bootstrap.SynchronizationInfoImpl;
import com.sap.engine.bootstrap.descriptors.InstanceData;
import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.core.configuration.impl.addons.processors.CacheConfigurationProcessor;
import com.sap.engine.core.configuration.impl.addons.processors.LogConfigurationProcessor;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.io.HashOutputStream;
import com.sap.engine.lib.io.hash.Entry;
import com.sap.engine.lib.io.hash.FolderCompareResult;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.hash.PathNotFoundException;
import com.sap.engine.lib.util.iterators.ArrayEnumeration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Manager for updating node filesystem. Download files from DB to instance.
 * Saves updated properties. For each node performs synch actions: - check if
 * root dir exists, if not create it - delete old cfg folder - synch binaries
 * of dtd/ and the node root dir, ignoring the filters file - compare local and
 * DB indexes, delete removed entries, create new folders and download changed
 * files - if no local index exists, synchronize the whole folder
 */
public class NodeUpdater extends Updater
{
    public static final int INT_BYTES_SIZE = 4;
    public static final int LONG_BYTES_SIZE = 8;
    
    private static final String LOCAL_CFG_TEMP = "cfg";
    
    private static boolean saveLocationsData = false;
    
    /**
     * Creates NodeUpdater with the given information
     * 
     * @param synchInfo
     *                Information needed for a successful synchronization
     */
    public NodeUpdater(SynchronizationInfoImpl synchInfo)
    {
        super(synchInfo, "dtd");
        setLogString("Starting to synchronize instance file system");
    }
    
    @Override
    protected boolean saveLocations() {
        return saveLocationsData;
    }
    
    /**
     * Synchronize server folder with DB
     * 
     * @throws SynchronizationException
     *                 if fail to synchronize
     * @see com.sap.engine.bootstrap.synch.Updater#synch()
     */
    @Override
    public void synch() throws SynchronizationException {
        
        // Instance and kernel properties are written once per instance, before any node folder is
        // synchronized.
        synchGlobalData(synchronizationInfo);
        // Both regular and debug nodes get directories named server0 through server(n-1), with
        // debug nodes numbered after the regular ones.
        int nodes = synchronizationInfo.instanceData.numberOfNodes + synchronizationInfo.instanceData.numberOfDebugNodes;
        String nodeRootDir = null;
        for (int i = 0; i < nodes; i++) {
            nodeRootDir = "server" + i;
            File nextNodeRoot = new File(nodeRootDir);
            if (!nextNodeRoot.exists()) {
                // A failed mkdirs is ignored here; getBinaries creates the folder again and
                // reports failures through its own exceptions.
                if (!nextNodeRoot.mkdirs()) {}
            }
            synchServerNode(nodeRootDir, synchronizationInfo);
            synchNodeProperties(nodeRootDir, "server", synchronizationInfo.instanceData.instanceID + (50 + i));
        }
        synchDispatcher(synchronizationInfo);
    }

    /**
     * The dispatcher process of the instance (ID<instance>00, Type dispatcher), when it has one:
     * its folder, synchronized as a server node's, with the manager properties of its own there,
     * which its node reads before the instance's: the ClusterManager's of the instance as element
     * of type dispatcher, cluster ID <instance>00, named dispatcher, and the connections
     * manipulator's.
     */
    private void synchDispatcher(SynchronizationInfoImpl synchronizationInfo) throws SynchronizationException {
        String id = synchronizationInfo.instanceData.instanceID + "00";
        Properties instance = synchronizationInfo.instanceData.instanceProperties;
        if (!"dispatcher".equals(instance.getProperty("ID" + id + ".Type"))) {
            return;
        }
        String root = instance.getProperty("ID" + id + ".RootPath");
        new File(root).mkdirs();
        synchServerNode(root, synchronizationInfo);
        try {
            Properties properties = getKernelProperties();
            Properties cluster = new Properties();
            Object instanceCluster = properties.get("ClusterManager");
            if (instanceCluster instanceof Properties) {
                cluster.putAll((Properties) instanceCluster);
            }
            cluster.put("element.type", "dispatcher");
            cluster.put("element.clusterId", id);
            cluster.put("element.name", "dispatcher");
            properties.put("ClusterManager", cluster);
            // the connections manipulator of the dispatcher's managers, whose name (no "Manager" at
            // its end) names no sheet of the database's cfg/kernel: its defaults
            if (!properties.containsKey("ConnectionsManipulator")) {
                properties.put("ConnectionsManipulator", new Properties());
            }
            putNodeProperties(properties, "dispatcher", id);
            saveProperties(root + File.separatorChar + "kernelProperties.bin", properties, 4);
        } catch (ConfigurationException ce) {
            throw new SynchronizationException("Error while reading manager properties from the database", ce, 546);
        } catch (IOException ioe) {
            throw new SynchronizationException("Error while writing [" + root + File.separatorChar + "kernelProperties.bin]", ioe, 547);
        }
    }
    
    /**
     * A server node with manager properties of its own gets its kernelProperties.bin in its folder
     * (read before the instance's): the instance's with its own values over them.
     */
    private void synchNodeProperties(String root, String type, String id) throws SynchronizationException {
        File file = new File(root, "kernelProperties.bin");
        try {
            Properties properties = getKernelProperties();
            if (putNodeProperties(properties, type, id)) {
                saveProperties(file.getPath(), properties, 4);
            } else {
                file.delete();
            }
        } catch (ConfigurationException ce) {
            throw new SynchronizationException("Error while reading manager properties from the database", ce, 546);
        } catch (IOException ioe) {
            throw new SynchronizationException("Error while writing [" + file + "]", ioe, 547);
        }
    }

    /**
     * Puts the values a node stored as its own (cluster_data/<type>/ID<id>/kernel/<manager>, where
     * its kernel keeps what is set at runtime) over the managers' properties of the same names;
     * true when there were any.
     */
    private boolean putNodeProperties(Properties properties, String type, String id) throws ConfigurationException {
        Configuration kernel;
        try {
            kernel = synchronizationInfo.clusterData.getConfigurationFromRoot(type, "ID" + id, "kernel");
        } catch (NameNotFoundException nnfe) {
            return false;
        }
        boolean found = false;
        try {
            for (String manager : kernel.getAllSubConfigurationNames()) {
                Properties merged = new Properties();
                if (properties.get(manager) instanceof Properties) {
                    merged.putAll((Properties) properties.get(manager));
                }
                Properties own = kernel.getSubConfiguration(manager).getPropertySheetInterface().getProperties();
                for (String key : own.stringPropertyNames()) {
                    // a value is [value, type, flags], as the instance's are
                    List value = (merged.get(key) instanceof List) ? new ArrayList((List) merged.get(key))
                        : new ArrayList(Arrays.asList(null, Byte.valueOf((byte) 0), Integer.valueOf(-1)));
                    value.set(0, own.getProperty(key));
                    merged.put(key, value);
                    found = true;
                }
                properties.put(manager, merged);
            }
        } finally {
            kernel.getOpenRoot().close();
        }
        return found;
    }

    private void synchGlobalData(SynchronizationInfoImpl synchronizationInfo) throws SynchronizationException {
        
        try {
            long t = System.currentTimeMillis();
            saveInstanceProperties(synchronizationInfo.instanceData, "instance.properties");
            Logger.log(300, "ASJ.boostrp.000176", "      Synchronization of instance metadata in [{0}]] finished for [{1}] ms",
                    new Object[]{"instance.properties", System.currentTimeMillis() - t});
        } catch (IOException e) {
            throw new SynchronizationException("Error while updating file [instance.properties]", e,
                    538);
        }
        Logger.log(300, "ASJ.boostrp.000177", "      Starting to synchronize manager properties");
        
        long t = System.currentTimeMillis();
        try {
            Properties properties = getKernelProperties();
            Logger.log(100, "         Manager properties to save: " + properties);
            
            // The number 4 is written as the version field in the file header.
            saveProperties("kernelProperties.bin", properties, 4);
        } catch (ConfigurationException ce) {
            throw new SynchronizationException("Error while reading manager properties from the database", ce,
                    546);
        } catch (IOException ioe) {
            throw new SynchronizationException("Error while writing [kernelProperties.bin]", ioe,
                    547);
        }
        Logger.log(300, "ASJ.boostrp.000178", "      Manager properties synchronized for [{0}] ms",
                new Object[]{(System.currentTimeMillis() - t)});
    }
    
    private void synchServerNode(String nextNodeRoot, SynchronizationInfoImpl synchInfo)
            throws SynchronizationException {
        
        // Cleanup old settings
        String localKernelCfgPath = nextNodeRoot + File.separatorChar + LOCAL_CFG_TEMP;
        File file = new File(localKernelCfgPath);
        if (file.exists()) {
            FileUtils.deleteDirectory(file);
        }
        
        // cfg/dtd
        String path = LOCAL_CFG_TEMP + File.separatorChar + "dtd";
        try {
            // The dtd folder is synchronized recursively. The node root below is synchronized
            // non-recursively, skipping filters.txt so the local copy of that file is kept.
            getBinaries(path, nextNodeRoot + File.separatorChar + "dtd", true, synchInfo.storageAccessor,
                    null);
        } catch (Exception e) {
            throw new SynchronizationException("Error while writing local file [" + path + "]. Check permissions", e,
                    539);
        }
        
        // cfg/Server ({nextNodeRoot})
        path = LOCAL_CFG_TEMP;
        try {
            HashSet<String> filesToIgnore = new HashSet<String>();
            // The ignored file is stored as a full path so it can be compared with the full paths
            // checked during download.
            filesToIgnore.add(FileUtils.getFullPath(new File(nextNodeRoot + File.separatorChar
                    + "filters.txt")));
            getBinaries(path, nextNodeRoot, false, synchInfo.storageAccessor, filesToIgnore);
        } catch (Exception e) {
            throw new SynchronizationException("Error while writing local file [" + path + "]. Check permissions", e,
                    540);
        }
    }

    private boolean checkFolder(String absolutePath) {
        File f = null;
        if (absolutePath != null) {
            f = new File(absolutePath);
        }
        return checkFolder(f);
    }

    private boolean checkFolder(File f) {
        // A folder counts as usable only if it exists, is a directory, and is both readable and
        // writable; otherwise getBinaries calls mkdirs.
        return ((f != null) && (f.exists()) && (f.isDirectory()) && (f.canWrite())
                && (f.canRead()));
    }
    
    /**
     * Copy directory
     * 
     * @param dbCfg
     *                folder in repository from where we copy
     * @param path
     *                path to local folder
     * @param recursive
     *                do we get whole subtree(through folders)
     * @param storageAccessor
     *                storage accessor
     * @param ignoredFiles
     *                set of files that will be ignored
     * @throws IOException
     *                 if fail to write
     * @throws ConfigurationException
     *                 if fail to read from DB
     */
    private void getBinaries(String dbCfg, String path, boolean recursive, StorageAccess storageAccessor,
            HashSet<String> ignoredFiles) throws IOException, ConfigurationException {
        
        Logger.log(300, "ASJ.boostrp.000179", "      Synchronizing folder [{0}]", new Object[]{path});
        
        File localFile = new File(path);
        if (!checkFolder(path)) {
            localFile.mkdirs();
        }
        String folder = localFile.getName();
        String serverName = localFile.getParent();

        // The local index is looked up by the parent directory (the node root), and then narrowed
        // to the child folder whose name matches the last path element. If no child matches, the
        // parent-level index is used as it is.
        Index localIndex = synchronizationInfo.localVersions.getIndex(serverName);
        if (localIndex != null) {
            Index[] folders = localIndex.getFolders();
            for (Index workFolder : folders) {
                if (workFolder.getName().equals(folder)) {
                    localIndex = workFolder;
                }
            }
        }
        Index dbIndex = null;
        if (folder != null) {
            dbIndex = synchronizationInfo.dbVersions.getIndex(folder);
        }

        // An incremental sync runs only when both a local and a DB index exist; otherwise the
        // whole folder is downloaded and a local index is rebuilt from the DB index.
        if ((localIndex != null) && (dbIndex != null)) {
            FolderCompareResult fcr = localIndex.compare(dbIndex, true);
            
            // Delete files from local
            ArrayEnumeration filesToDelete = fcr.getDeletedEntries();
            // Any deletion, new folder or download marks the location data as changed, which
            // saveLocations reports. The flag is static, so once set it stays true for every later
            // updater in the same JVM.
            if (filesToDelete.size() != 0) {
                saveLocationsData = true;
            }
            File work = null;
            String filename = null;
            boolean isFolder = false;
            boolean state = false;
            while (filesToDelete.hasNext()) {
                filename = (String) filesToDelete.next();
                // Entry names are normalized to forward slashes without a leading slash so they
                // resolve under path and match the keys used by the index.
                filename = filename.replace('\\', '/');
                while (filename.startsWith("/")) {
                    filename = filename.substring(1);
                }
                work = new File(path + File.separator + filename);
                // Whether the entry is a folder must be read before deletion, because afterwards
                // the file no longer exists and isDirectory returns false.
                isFolder = work.isDirectory();
                // An entry already missing on disk counts as deleted, so its index record is still
                // removed.
                if (!work.exists() || FileUtils.deleteFile(work)) {
                    Logger.log(300, "ASJ.boostrp.000180", "      Deleted {0} [{1}]", new Object[]{isFolder ? "folder"
                            : "file", FileUtils.getFullPath(work)});
                    try {
                        if (isFolder) {
                            state = localIndex.deleteFolder(filename);
                        } else {
                            state = localIndex.deleteFile(filename);
                        }
                        if (!state) {
                            Logger.log(400, "ASJ.boostrp.000039", "      Could not delete [{0}] from indexes",
                                    new Object[]{filename});
                        }
                    }
                    catch (PathNotFoundException pnfe) {
                        Logger.log(400, "      " + pnfe.getMessage());
                    }
                    synchronizationInfo.localVersions.setIndex(localIndex);
                } else {
                    Logger.log(300, "ASJ.boostrp.000181", "      Cannot delete entry [{0}]", new Object[]{FileUtils
                            .getFullPath(work)});
                }
            }

            // Create new folders
            ArrayEnumeration newFolders = fcr.getNewFolders();
            if (newFolders.size() != 0) {
                saveLocationsData = true;
            }
            String name = null;
            while (newFolders.hasNext()) {
                name = (String) newFolders.next();
                work = new File(path, name);
                Logger.log(300, "ASJ.boostrp.000182", "      Creating folder [{0}]", new Object[]{FileUtils.getFullPath(work)});
                work.mkdirs();
                if (!work.exists()) {
                    Logger.log(400, "ASJ.boostrp.000040", "      Cannot create folder [{0}]", new Object[]{FileUtils.getFullPath(work)});
                } else {
                    localIndex.addEmptyFolder(name);
                }
                synchronizationInfo.localVersions.setIndex(localIndex);
            }

            // Get changed files
            ArrayEnumeration changedFiles = fcr.getFilesForDownload();
            if (changedFiles.size() != 0) {
                saveLocationsData = true;
            }
            while (changedFiles.hasNext()) {
                String entry = (String) changedFiles.next();
                // The ignore set holds full paths, while this check builds path plus separator
                // plus the raw entry. An entry therefore matches only if both strings come out
                // identical.
                if ((ignoredFiles == null) || (!ignoredFiles.contains(path + File.separatorChar + entry))) {
                    entry = entry.replace('\\', '/');
                    while (entry.startsWith("/")) {
                        entry = entry.substring(1);
                    }
                    storageAccessor.synchronizeFile(dbCfg, entry, new File(path));
                    try {
                        // With no parent directory, the folder itself is the index root and files
                        // are added directly; otherwise they go under the folder inside the
                        // node-level index.
                        if (serverName == null) {
                            localIndex.addFile(entry, dbIndex.getFileHash(entry), true);
                        } else {
                            localIndex.addFileTo(folder, entry, dbIndex.getFileHash(entry), true, true);
                        }
                    }
                    catch (PathNotFoundException pnfe) {
                        Logger.log(400, "      " + pnfe.getMessage());
                    }
                } else {
                    Logger.log(300, "ASJ.boostrp.000183", "      Skipping file [{0}]", new Object[]{entry});
                }
            }
        } else {
            // The full download goes ahead even when the DB has no index for this folder; in that
            // case no local index is created or stored.
            storageAccessor.synchronizeBinaries(dbCfg, localFile, recursive, ignoredFiles);
            if (dbIndex != null) {
                saveLocationsData = true;
                
                try {
                    if (serverName != null) {
                        localIndex = HashUtils.createIndex(serverName);
                    } else {
                        localIndex = HashUtils.createIndex(folder);
                    }
                    // A fresh index is rooted at the node directory, or at the folder when there
                    // is no parent, and the folder is registered before the DB folders and files
                    // are copied into it.
                    localIndex.addEmptyFolder(folder);
                    Index[] folders = dbIndex.getFolders();
                    Entry[] files = dbIndex.getFiles();
                    for (Index workFolder : folders) {
                        if (serverName == null) {
                            localIndex.addFolder(workFolder.toByteArr());
                        } else {
                            localIndex.addFolderTo(folder, workFolder.toByteArr(), true);
                        }
                    }
                    for (Entry workFile : files) {
                        if (serverName == null) {
                            localIndex.addFile(workFile.getName(), workFile.toByteArr(), true);
                        } else {
                            localIndex.addFileTo(folder, workFile.toByteArr(), true, true);
                        }
                    }
                    synchronizationInfo.localVersions.setIndex(localIndex);
                }
                catch (PathNotFoundException pnfe) {
                    Logger.log(400, "      " + pnfe.getMessage());
                }
            }
        }
    }
    
    /**
     * Saves properties of instance
     * 
     * @throws IOException
     *                 if fail to write
     */
    private void saveInstanceProperties(InstanceData instanceData, String localFilePath) throws IOException {
        
        Properties p = instanceData.instanceProperties;

        Set keySet = p.keySet();
        String[] keys = new String[keySet.size()];
        keySet.toArray(keys);
        // Keys are sorted so the written file has a stable order no matter how the Properties
        // table is hashed.
        Arrays.sort(keys);
        File originalFile = new File(localFilePath);
        // The backup name gets the current millisecond time as a suffix, so repeated runs do not
        // collide with an older leftover backup.
        File backupFile = new File(localFilePath + "." + System.currentTimeMillis());

        boolean renameResult = true;
        // When no file exists yet there is nothing to back up and writing proceeds; a failed
        // rename stops the update before the existing file is touched.
        if (originalFile.exists()) {
            renameResult = originalFile.renameTo(backupFile);
        }
        if (renameResult) {
            StringBuffer fileContent = new StringBuffer();

            FileChannel channel = (new FileOutputStream(localFilePath)).getChannel();
            try {
                for (String workKey : keys) {
                    fileContent.append(workKey).append("=").append(p.getProperty(workKey)).append(Logger.lineSeparator);
                }
                ByteBuffer buffer = ByteBuffer.wrap(fileContent.toString().getBytes(SynchronizationInfo.CHARSET));
                channel.write(buffer);
                channel.close();
                backupFile.delete();
            }
            catch (IOException e) {
                channel.close();
                originalFile.delete();
                boolean restore = backupFile.renameTo(originalFile);
                if (restore) {
                    Logger.log(300, "ASJ.boostrp.000184", "      File: [{0}] restored from backup due to IOException: {1}", new Object[]{localFilePath, e.getMessage()});
                    backupFile.delete();
                } else {
                    Logger.log(400, "ASJ.boostrp.000041", "      File [{0}] restore failed. Find the content in [{1}]", new Object[]{localFilePath, FileUtils.getFullPath(backupFile)});
                }
                throw e;
            }
            finally {
                channel.close();
            }
        } else {
            throw new IOException("Unable to backup [instance.properties] before synchronization; possible reasons: file permissions or free disk space");
        }
    }

    /**
     * Retrieves kernel properties together with the log and cache
     * configuration read from the DB
     * 
     * @return <code>Properties</code> object that containts kernel properties
     * @throws SynchronizationException
     *                 if fail to synchronize properties
     * @throws ConfigurationException
     *                 if fail to read from DB
     * @throws IOException
     *                 if fail to write
     */
    public Properties getKernelProperties() throws SynchronizationException, ConfigurationException, IOException {
        Properties properties = new Properties();
        // Properties start from a copy of the kernel properties; the log and cache configurations
        // are then added under each processor's object name.
        properties.putAll(synchronizationInfo.kernelProperties);

        long time = System.currentTimeMillis();
        Logger.log(300, "ASJ.boostrp.000185", "         Starting the Log Configuration Processor");
        
        Configuration logCfg = null;
        
        try {
            logCfg = synchronizationInfo.storageAccessor.getConfigurationFromRoot("cfg/kernel", "Log",
                    "log-configuration.xml");
            
            if (logCfg != null) {
                LogConfigurationProcessor c = new LogConfigurationProcessor();
                properties.put(c.getObjectName(), c.read(logCfg));
            } else {
                Logger.log(500, "ASJ.boostrp.000042", "      Configuration entry [{0}] not found in [{1}]",
                        new Object[]{"log-configuration.xml",
                                synchronizationInfo.storageAccessor.rootPath + "/" + "Log"});
            }
            
        } catch (Exception e) {
            Logger.logThrowable("Log Configuration Processor", 3, 500, "ASJ.boostrp.000140",
                    "Error while executing the Log Configuration Processor for component [{0}] of type [{1}]", e, null);
        }
        finally {
            if (logCfg != null) {
                // The opened configuration root is closed in every outcome whenever a
                // configuration was obtained.
                logCfg.getOpenRoot().close();
            }
            Logger.log(300, "ASJ.boostrp.000186", "         Log Configuration Processor finished for [{0}] ms",
                    new Object[]{System.currentTimeMillis() - time});
        }
        
        time = System.currentTimeMillis();
        Logger.log(300, "ASJ.boostrp.000187", "         Starting the Cache Configuration Processor");
        
        Configuration cacheCfg = null;
        try {
            cacheCfg = synchronizationInfo.storageAccessor.getConfigurationFromRoot("cfg/kernel", "Cache",
                    "cache-configuration.xml");
            
            if (cacheCfg != null) {
                CacheConfigurationProcessor c = new CacheConfigurationProcessor();
                properties.put(c.getObjectName(), c.read(cacheCfg));
            } else {
                Logger.log(500, "ASJ.boostrp.000043", "      Configuration entry [{0}] not found in [{1}]",
                        new Object[]{"cache-configuration.xml",
                                synchronizationInfo.storageAccessor.rootPath + "/" + "Cache"});
            }
        } catch (Exception e) {
            Logger.logThrowable("Cache Configuration Processor", 3, 500, "ASJ.boostrp.000141",
                    "Error while executing the Cache Configuration Processor for component [{0}] of type [{1}]", e,
                    null);
            // On a cache processor failure the properties collected so far are returned and the
            // finally block still closes and logs.
            return properties;
        }
        finally {
            if (cacheCfg != null) {
                cacheCfg.getOpenRoot().close();
            }
            Logger.log(300, "ASJ.boostrp.000188", "         Cache Configuration Processor finished for [{0}] ms",
                    new Object[]{System.currentTimeMillis() - time});
        }
        return properties;
    }

    private void saveProperties(String fileName, Properties props, int version) throws IOException {

        long t = System.currentTimeMillis();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        HashOutputStream hashStream = new HashOutputStream(baos);
        ObjectOutputStream oos = new ObjectOutputStream(hashStream);
        oos.writeObject(props);
        // Flush before taking the array, otherwise the object stream may still hold buffered bytes
        // that would be missing from both the payload and the hash.
        oos.flush();
        byte[] serializedObjects = baos.toByteArray();
        // The hash covers exactly the bytes that passed through the hash stream, which are the
        // same bytes captured in baos, so it matches the serialized payload stored after it.
        byte[] calculatedHash = hashStream.hash();
        
        oos.close();
        hashStream.close();
        baos.close();
        
        Logger.log(300, "ASJ.boostrp.000189", "         Properties serialized for [{0}] ms",
                new Object[]{System.currentTimeMillis() - t});
        t = System.currentTimeMillis();
        
        // Layout written: int version, int payload length, serialized bytes, int hash length, hash
        // bytes. That uses 12 fixed bytes, so the 20-byte allowance leaves 8 spare; e.g. 100
        // payload bytes and a 20-byte hash give a 140-byte buffer of which 132 are written. "rwd"
        // mode makes each content write reach the device before write returns.
        FileChannel channel = (new RandomAccessFile(fileName, "rwd")).getChannel();
        ByteBuffer buffer = ByteBuffer.allocateDirect(20 + serializedObjects.length + calculatedHash.length);
        buffer.putInt(version);
        buffer.putInt(serializedObjects.length);
        buffer.put(serializedObjects);
        buffer.putInt(calculatedHash.length);
        buffer.put(calculatedHash);
        buffer.flip();
        
        // A single channel write may be partial, so writing repeats until the buffer is drained.
        do {
            channel.write(buffer);
        } while (buffer.hasRemaining());
        
        channel.close();
        
        Logger.log(300, "ASJ.boostrp.000190", "         Properties stored in [{0}] for [{1}] ms",
                new Object[]{fileName, System.currentTimeMillis() - t});
    }
}
