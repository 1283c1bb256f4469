/*
 * Reads and writes a database-backed configuration tree under rootPath and copies files stored
 * there onto the local file system. Reads go through getConfigurationFromRoot, which opens the
 * root and retries every 50 ms while it is locked or a read is inconsistent. The caller closes the
 * returned configuration through getOpenRoot, and most read loops also retry on
 * InconsistentReadException. Storage steps bump operationsPerformed and notify the watchdog, and
 * copied bytes add up in synchronizedBytes. Kernel properties resolve into nested Properties whose
 * leaves are lists of value, type and flags, and the instance ID and configuration level are
 * cached after first use.
 */
package com.sap.engine.bootstrap;

import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.bootstrap.online.PropertiesHandler;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.CustomParameterMappings;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.lib.config.api.ClusterConfiguration;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.component.ManagerHandler;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.io.version.Version;
import com.sap.engine.lib.time.Watchdog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;

/**
 * Construct StorageAccess object. It collects probably
 * needed methods from the first storage access methods.
 *
 */
public class StorageAccess {

	public static final String STARTUP_MODE = "runMode";
	public static final String STARTUP_ACTION = "runAction";
	public static final String STARTUP_PERFORMER_ID = "performerID";
	
	/**
	 * Handler for all tree reads except storeElementInfo; either supplied by the caller or fetched
	 * from the factory in the constructor.
	 */
	private ConfigurationHandler handler = null;
    /**
     * Source of handlers; it also backs the cluster factory in getConfigurationLevel and is shut
     * down in closeAllConnections when it is a ConfigurationManagerBootstrapImpl.
     */
    ConfigurationHandlerFactory factory = null;
	/**
	 * Parameter mappings taken from the handler, used to substitute parameters in file streams,
	 * single values and the instance ID.
	 */
	private CustomParameterMappings mappings = null;
	/**
	 * Name of the root configuration that every relative path is opened under; it also appears in
	 * error messages.
	 */
	public final String rootPath;
	/**
	 * Running total of bytes written by the synchronizeFile variants; nothing in this class resets
	 * it.
	 */
	private long synchronizedBytes = 0;
	/**
	 * Count of storage operations, raised through increaseOperationsPerformed.
	 */
	private int operationsPerformed = 0;
	/**
	 * Cached by getInstanceID after the first substitution.
	 */
	private String instanceID = null;
	/**
	 * Cached by getConfigurationLevel after the first open.
	 */
	private ConfigurationLevel instanceConfigurationLevel = null;
	/** watchdog, passed from bootstrap. Notified on each storage operation */
	public Watchdog watchdog = null;
	
	/**
	 * Reuses h when it is non-null, otherwise fetches a handler from chFactory; either way it then
	 * loads that handler's custom parameter mappings. The count therefore ends at 2 when a handler
	 * is fetched and at 1 when one is given. Any ConfigurationException becomes a
	 * SynchronizationException with exit code 503.
	 */
	public StorageAccess(ConfigurationHandlerFactory chFactory, ConfigurationHandler h, String dbRootPath, Watchdog wd) throws SynchronizationException	{
        rootPath = dbRootPath;
        watchdog = wd;
        factory = chFactory;
        handler = h;
		try	{
            if (h == null) {
                handler = factory.getConfigurationHandler();
                increaseOperationsPerformed();
            }
			mappings = handler.getCustomParameterMappings();
			increaseOperationsPerformed();
		} catch (ConfigurationException ce) {
			throw new SynchronizationException("Storage access initialization failed." +
					"Check if the database is running and the database connection properties", ce, 503);
		}
	}
	
	/**
	 * Builds its own bootstrap configuration manager from the connection properties p, which
	 * closeAllConnections later shuts down. A failure whose cause is an SQLException maps to exit
	 * code 558, pointing at the driver file or its permissions. Any other ConfigurationException
	 * maps to 503.
	 */
	public StorageAccess(Properties p, String dbRootPath, Watchdog wd) throws SynchronizationException	{
		rootPath = dbRootPath;
		watchdog = wd;
		try	{
			factory = new ConfigurationManagerBootstrapImpl(p);
			increaseOperationsPerformed();
			handler = factory.getConfigurationHandler();
			increaseOperationsPerformed();
			mappings = handler.getCustomParameterMappings();
			increaseOperationsPerformed();
		} catch (ConfigurationException ce) {
			if (ce.getCause() instanceof SQLException) {
				throw new SynchronizationException("Storage access initialization failed due to OpenSQL error." +
						"Check if your db driver file is available on the file system or if the user has correct permissions for that file", ce, 558);
			} else {
				throw new SynchronizationException("Storage access initialization failed." +
					"Check if the database is running and the database connection properties", ce, 503);
			}
		}
	}
	
	

	/**
	 * Closes the handler's open configurations, then shuts down the factory only when it is a
	 * ConfigurationManagerBootstrapImpl. This is counted as two operations either way.
	 */
	public void closeAllConnections() throws ConfigurationException	{
		handler.closeAllConfigurations();
        if (factory instanceof ConfigurationManagerBootstrapImpl) {
            ((ConfigurationManagerBootstrapImpl) factory).shutdown();
        }
		increaseOperationsPerformed(2);
	}

	/**
	 * Writes a node's element info, cluster_data/&lt;type&gt;/&lt;node id&gt;/element-info, with
	 * its directory under the cluster directory (the flight recorder finds the node's files by it),
	 * through a handler of its own, committed at once.
	 */
	public void storeElementInfo(String type, String nodeID, String directory) throws ConfigurationException {
		// The separate handler keeps this commit or rollback apart from configurations open on the
		// shared handler, and the finally block closes it.
		ConfigurationHandler writer = factory.getConfigurationHandler();
		try {
			Configuration cfg;
			try {
				cfg = writer.openConfiguration("cluster_data", ConfigurationHandler.WRITE_ACCESS);
			} catch (NameNotFoundException e) {
				// an instance with nothing deployed yet
				cfg = writer.createRootConfiguration("cluster_data");
			}
			// Walks cluster_data/type/nodeID one level at a time and creates each level that is
			// missing.
			for (String name : new String[] {type, nodeID}) {
				cfg = cfg.existsSubConfiguration(name) ? cfg.getSubConfiguration(name) : cfg.createSubConfiguration(name);
			}
			// When element-info already exists, its old directory entry is deleted so the entry
			// below can be recreated with the new value; otherwise element-info is created with
			// type flag 1.
			if (cfg.existsSubConfiguration("element-info")) {
				cfg.getSubConfiguration("element-info").getPropertySheetInterface().deletePropertyEntry("directory");
			} else {
				cfg.createSubConfiguration("element-info", 1);
			}
			cfg.getSubConfiguration("element-info").getPropertySheetInterface().createPropertyEntry("directory", directory, "");
			writer.commit();
		} catch (ConfigurationException e) {
			writer.rollback();
			throw e;
		} finally {
			writer.closeAllConfigurations();
		}
	}
	
	/**
	 * Sets ver under key to the Integer entry versionEntryName at path, or to -1 when that path or
	 * entry is missing. Unless skipIndex is set, it also sets the index of the configuration at
	 * path/key when its type has the indexed bit. Any other NameNotFoundException becomes exit
	 * code 520, and other configuration errors become 521.
	 */
	public void getDBVersion(String path, String versionEntryName, String key, Version ver, boolean skipIndex) throws SynchronizationException	{
		try	{
			if (versionEntryName != null) {
				Integer i = null;
                
                try {
                    // Loops until the entry is read; an inconsistent read leaves i null, so the
                    // root is reopened after a 50 ms pause.
                    while (i == null) {
                        Configuration cfg = getConfigurationFromRoot(path);
                        try {
                            i = (Integer) cfg.getConfigEntry(versionEntryName);
                            increaseOperationsPerformed();
                        } catch (InconsistentReadException ire) {
                            cfg.getOpenRoot().close();
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException ie) {
                                ;
                            }
                        } finally {
                            cfg.getOpenRoot().close();
                        }
                    }
                    ver.setVersion(key, i.intValue());
                } catch (NameNotFoundException nnfe) {
                    // A missing configuration or entry reports version -1 instead of failing the
                    // call.
                    ver.setVersion(key, -1L);
                }
			}
			
			if (!skipIndex)	{
				// The two segments are joined, so path "bin" with key "kernel" opens "bin/kernel"
				// under rootPath.
				Configuration cfg = getConfigurationFromRoot(path, key);
				// indexed configuration type flag
				if ((cfg.getConfigurationType() & 4) == 4) {
					ver.setIndex(cfg.getIndex());
                }
				cfg.getOpenRoot().close();
			}
		} catch (NameNotFoundException nnfe) {
			throw new SynchronizationException("Cannot get index or version information for [" +
				versionEntryName + ", " + rootPath + "/" + path + "]. Database may be outdated or empty", nnfe, 520);
		} catch (ConfigurationException e) {
			throw new SynchronizationException("Cannot read database binaries version. " +
					"Check database consistency", e, 521);
		}
	}
	
	/**
	 * Uses the local file's own name as the stored file name inside cfgPath.
	 */
	public long synchronizeFile(String cfgPath, File pathToLocalFile)	
		throws ConfigurationException, IOException	{
		
		return synchronizeFile(cfgPath, null, pathToLocalFile);
	}
	
	/**
	 * Delegates with substitution mode NO, so the bytes are copied unchanged.
	 */
	public long synchronizeFile(String cfgPath, File pathToLocalFile, boolean createFolders)	
		throws ConfigurationException, IOException	{
		
		return synchronizeFile(cfgPath, pathToLocalFile, createFolders, SynchronizationInfo.SUBSTITUTE.NO);
	}
	
	/**
	 * Splits cfgPath into a configuration path and a file name and reads that file, retrying
	 * inconsistent reads. It can create the local parent folders, applies substitution by mode and
	 * writes the result to localFile. It returns the number of bytes written and adds it to
	 * synchronizedBytes.
	 */
	public long synchronizeFile(String cfgPath, File localFile,	boolean createFolders,
		SynchronizationInfo.SUBSTITUTE substituteVariables) throws ConfigurationException, IOException {
		// Backslashes become slashes first, so the backslash search that follows finds none and
		// the last slash alone decides the split.
		cfgPath = cfgPath.replace('\\', '/');
		int lastSlash = cfgPath.lastIndexOf('/');
		int lastBackslash = cfgPath.lastIndexOf('\\');
		long fileSize = 0;
		if (lastSlash == -1) {
			if (lastBackslash == -1) {
				// With no separator, offsetName is empty and fileName is the whole path.
				lastSlash = -1;
			} else {
				lastSlash = lastBackslash;
			}
		} else if (lastBackslash > lastSlash) {
			lastSlash = lastBackslash;
		}
		
		// Example: "bin/system/boot.jar" has its last slash at index 10, giving offsetName
		// "bin/system" and fileName "boot.jar". With no slash, Math.max makes offsetName empty.
		String offsetName = cfgPath.substring(0, Math.max(lastSlash, 0));
		String fileName = cfgPath.substring(lastSlash + 1);	
		StringBuffer synchLog = new StringBuffer("      Synchronization of file ["
		    + FileUtils.getFullPath(localFile) + "]");
		StringBuffer substitutionStatus = new StringBuffer();
		InputStream in = null;
		FileChannel fileout = null;
		Configuration cfg = null;
		try {
            // Retries until a stream is obtained. cfg keeps the last opened configuration so that
            // the finally block can close its root.
            while (in == null) {
                cfg = getConfigurationFromRoot(offsetName);
                try {
                    in = cfg.getFile(fileName);
                    increaseOperationsPerformed();
                } catch (InconsistentReadException e) {
                    cfg.getOpenRoot().close();
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException ie) {
                        ;
                    }
                }
            }
			
			// A failed mkdirs is only logged; opening the output stream below then throws if the
			// folder is still missing.
			if (createFolders) {
			    File dir = localFile.getParentFile();
				if (dir != null) {
                    if (!dir.exists()) {
                    boolean result = dir.mkdirs();
                    if (!result) {
                        Logger.log(400, "ASJ.boostrp.000084",
                                "      Cannot create folder [{0}]", new Object[] {FileUtils.getFullPath(dir)} );
                        }
                    }
                }
			}

			// TOOLS substitutes only .properties files, local.bat and local.sh, matched on the
			// name lowercased in English. YES substitutes every file, and ESCAPE calls the
			// two-argument form with true. Any other mode copies the stream as is.
			if (substituteVariables == SynchronizationInfo.SUBSTITUTE.TOOLS) {
				fileName = fileName.toLowerCase(Locale.ENGLISH);
				if (fileName.endsWith(".properties") ||
					fileName.equals("local.bat") || fileName.equals("local.sh")) {

					in = mappings.substituteParamStream(in);
					substitutionStatus.append(" Substituted [tool].");
				}
            } else if (substituteVariables == SynchronizationInfo.SUBSTITUTE.YES) {
                in = mappings.substituteParamStream(in);
				substitutionStatus.append(" Substituted [list].");
			} else if (substituteVariables == SynchronizationInfo.SUBSTITUTE.ESCAPE) {
                in = mappings.substituteParamStream(in, true);
				substitutionStatus.append(" Substituted [escape].");
			}
			// Opening the FileOutputStream creates localFile or truncates it; the watchdog is
			// passed into writeToFile as well.
			fileout = new FileOutputStream(localFile).getChannel();
			fileSize = FileUtils.writeToFile(in, fileout, watchdog);
			increaseOperationsPerformed();
			synchLog.append(" finished.");
			synchLog.append(substitutionStatus);
			synchLog.append(" Size: ");
			synchLog.append(FileUtils.normalizeFileSize(fileSize));
			Logger.log(300, synchLog.toString());
		} finally	{
			if (fileout != null) {
				fileout.close();
            }
			if (in != null) {
				in.close();
            }
			if (cfg != null) {
				cfg.getOpenRoot().close();
            }
		}
		// Reached only after a successful copy, so failed transfers never add to the total.
		synchronizedBytes += fileSize;
		return fileSize;
	}

    /**
     * Reads db_name, or the local file's name when db_name is null, from the configuration at
     * cfgPath and writes it to pathToLocalFile. It creates no folders and does no substitution,
     * but retries and closes resources the same way as the four-argument variant.
     */
    public long synchronizeFile(String cfgPath, String db_name,
		    File pathToLocalFile) throws ConfigurationException, IOException {
		InputStream in = null;
		FileChannel fileout = null;
		long fileSizeTransferred = 0;
		Configuration cfg = null;
        if (db_name == null) {
            db_name = pathToLocalFile.getName();
        }
        try {
            while (in == null) {
                cfg = getConfigurationFromRoot(cfgPath);
				try {
					in = cfg.getFile(db_name);
					increaseOperationsPerformed();
				} catch (InconsistentReadException ice) {
					cfg.getOpenRoot().close();
					try {
						Thread.sleep(50);
					} catch (InterruptedException ie) {
					    ;
					}
				}
            }

            fileout = new FileOutputStream(pathToLocalFile).getChannel();
            StringBuffer synchLog = new StringBuffer("      Synchronization of file [" + FileUtils.getFullPath(pathToLocalFile) + "] ");
            fileSizeTransferred = FileUtils.writeToFile(in, fileout, watchdog);
            increaseOperationsPerformed();
            synchLog.append(" finished. Size: ");
            synchLog.append(FileUtils.normalizeFileSize(fileSizeTransferred));
			Logger.log(300, synchLog.toString());
        } finally {
            if (fileout != null) {
                fileout.close();
            }
            if (in != null) {
                in.close();
            }
			if (cfg != null) {
				cfg.getOpenRoot().close();
            }
		}
        synchronizedBytes += fileSizeTransferred;
        return fileSizeTransferred;
    }

	/**
	 * Lists the child configurations of cfgPath, retrying inconsistent reads. When recursive, it
	 * creates a local folder for each child and recurses into it. Children are handled before this
	 * configuration's own files are copied into localFolder.
	 */
	public void synchronizeBinaries(String cfgPath, File localFolder, boolean recursive, HashSet ignoreFiles) throws IOException, ConfigurationException {
		String[] subConfigs = null;
		cfgPath = cfgPath.replace('\\', '/');
		
		while (subConfigs == null) {
			Configuration cfg = getConfigurationFromRoot(cfgPath);
			try {
				subConfigs = cfg.getAllSubConfigurationNames();
				increaseOperationsPerformed();
			} catch (InconsistentReadException ire) {
				cfg.getOpenRoot().close();
				try {
					Thread.sleep(50);
				} catch (InterruptedException ie) {
				    ;
				}
			} finally {
				cfg.getOpenRoot().close();
			}
		}
		
		// With no children, or when recursive is false, only the files of this configuration are
		// copied.
		if (recursive && subConfigs.length != 0) {
			
			for (String subConfiguration : subConfigs) {
				File subDir = new File(localFolder, subConfiguration);
				// The result of mkdirs is not checked, so a folder that already exists does not
				// stop the copy.
				subDir.mkdirs();
				synchronizeBinaries(subConfiguration, subDir, recursive, ignoreFiles);
			}
		}
		getFiles(cfgPath, FileUtils.getFullPath(localFolder), ignoreFiles);
	}
	
	/**
	 * Lists the file entries at path, retrying inconsistent reads, and copies each one into
	 * localPath under its stored name unless it is in ignoreFiles.
	 */
	private void getFiles(String path, String localPath, HashSet ignoreFiles)
	 throws IOException, ConfigurationException {
		String[] fileEntries = null;
		while (fileEntries == null) {
			Configuration cfg = getConfigurationFromRoot(path);
			try	{
				fileEntries = cfg.getAllFileEntryNames();
				increaseOperationsPerformed();
			} catch (InconsistentReadException ire)	{
				cfg.getOpenRoot().close();
				try {
					Thread.sleep(50);
				} catch (InterruptedException ie) {
				    ;
				}
			} finally {
				cfg.getOpenRoot().close();
			}
		}
		
		if (fileEntries.length != 0) {
			for (String fileEntry : fileEntries) {
				File f = new File(localPath, fileEntry);
                // ignoreFiles is matched against File.getPath of localPath joined with the entry
                // name, so its paths must take that same form. For example, localPath "/usr/app"
                // and entry "a.jar" give "/usr/app/a.jar".
                if ((ignoreFiles != null) && ignoreFiles.contains(f.getPath())) {
                    Logger.log(300, "ASJ.boostrp.000245", "      Skipping file [{0}]", new Object[] {FileUtils.getFullPath(f)});
				} else {
					synchronizeFile(path, null, f);
                }
			}
		}
	}
	
	/**
	 * Joins the path segments and opens that sub-configuration under rootPath. It retries every 50
	 * ms, with no limit, while the root is locked or a read is inconsistent. Other configuration
	 * errors close the root and propagate, and a null or empty argument throws
	 * IllegalArgumentException. The caller owns the result and must close it through getOpenRoot.
	 */
	public Configuration getConfigurationFromRoot(String... paths) throws ConfigurationException {
		Configuration worker = null;
		Configuration rootCfg = null;
		if (paths == null || paths.length == 0) {
			throw new IllegalArgumentException("No path specified");    
		}
		
		String relativePath = "";
		
		// may be of 1 length
		for (String path : paths) {
			// Segments are joined by slashes, so ("a", "b") becomes "a/b" (a plain root takes no
			// leading slash).
			relativePath += (relativePath.length() == 0 ? "" : "/") + path;
		}
				
		while (worker == null) {
			try {
				rootCfg = handler.openConfiguration(rootPath, 0);
				increaseOperationsPerformed();
				worker = rootCfg.getSubConfiguration(relativePath);
				increaseOperationsPerformed();
			} catch (ConfigurationLockedException cle) {
				//  sleep to avoid busy waiting
				try {
					//  wait for some time before each new try
					Thread.sleep(50);
				} catch(InterruptedException ie) {
				    ;
				}
			} catch (InconsistentReadException ire) {
				//  close the root configuration and reopen it again
				if (rootCfg != null) {
					rootCfg.close();
				}
				try {
					//  wait for some time before each new try
					Thread.sleep(50);
				} catch (InterruptedException ie) {
				    ;
				}
			} catch (ConfigurationException ce) {
				if (rootCfg != null) {
					rootCfg.close();
				}
				throw ce;
			}
		}	
		return worker;
	}
	
	/**
	 * Returns null when fileName does not exist in the joined configuration, otherwise a stream
	 * from getFileFromCopy. The root is closed in both cases before the method returns.
	 */
	public InputStream getStreamToFile(String fileName, String... cfgPaths) throws ConfigurationException {
		Configuration c = getConfigurationFromRoot(cfgPaths);
		try {
			if (!c.existsFile(fileName)) {
				return null;
            }
			increaseOperationsPerformed();
			return c.getFileFromCopy(fileName);
		} finally {
			c.getOpenRoot().close();
		}
	}
	
	/**
	 * Counts one operation before delegating to the parameter mappings.
	 */
	public String getSubstitutedValue(Configuration cfg, String valueName) throws ConfigurationException {
		increaseOperationsPerformed();
		return mappings.getSubstitutedValue(cfg, valueName);
	}
	
	/**
	 * Maps each manager name at level to a nested Properties built by resolveNestedProperties.
	 * Listing the managers counts two operations and each manager one more.
	 */
	public Properties getKernelProperties(ConfigurationLevel level)
		throws ConfigurationException,
		ClusterConfigurationException {
        Properties kernelProperties = new Properties();
        // This local variable shadows the handler field; it holds the level's manager access, not
        // the configuration handler.
        ManagerHandler handler = level.getManagerAccess();
        String[] managerNames = handler.listManagerNames();
        increaseOperationsPerformed(2);

        for (String name : managerNames) {
            ComponentProperties props = handler.getProperties(name, true);
            increaseOperationsPerformed();
            Properties nestedProperties = new Properties();
            nestedProperties = resolveNestedProperties(props, nestedProperties);
            kernelProperties.put(name, nestedProperties);
        }
        return kernelProperties;
	}
	
	/**
	 * Returns nestedProps unchanged when componentProperties is null. Otherwise it starts from
	 * this component's resolved entries and adds, under each nested name, a Properties resolved
	 * the same way through recursion, so levels nest as Properties inside Properties.
	 */
	private Properties resolveNestedProperties(ComponentProperties componentProperties, Properties nestedProps) throws ConfigurationException, ClusterConfigurationException {
		if (componentProperties != null) {
			nestedProps = resolveProperties(componentProperties);
			String[] names = componentProperties.getAllNestedPropertiesNames();
			increaseOperationsPerformed();
			if (names != null && names.length != 0) {
				for (String name : names) {
					nestedProps.put(name, resolveProperties(componentProperties.getNestedProperties(name)));
					
					Properties workProperties = resolveNestedProperties(componentProperties.getNestedProperties(name), (Properties) nestedProps.get(name));
					nestedProps.put(name, workProperties);
				}
			}
		}
		return nestedProps;
	}
	
	/**
	 * Turns each property entry into a list keyed by the entry's name. Values that
	 * PropertiesHandler marks as needing more work are partially resolved, after their links are
	 * resolved first when the flags contain a link.
	 */
	private Properties resolveProperties(ComponentProperties props) throws ConfigurationException, ClusterConfigurationException {
		Properties result = new Properties();
        PropertyEntry[] entries = props.getPropertySheet().getAllPropertyEntries();
		increaseOperationsPerformed(2);
		
		for (PropertyEntry entry : entries) {
			int flags = entry.getCustomFlags();
			increaseOperationsPerformed();
			// A custom flag value of -1 is treated as unset, so the entry's default flags are used
			// instead.
			if (flags == -1) {
				flags = entry.getDefaultFlags();
				increaseOperationsPerformed();
			}
			
			// determine if substitution necessary,
			// value and its type
			byte type = entry.getType();
			// The DB value is cast to String, so a non-string value throws ClassCastException.
			String propertyValue = (String) entry.getDBValue();
			increaseOperationsPerformed(2);
			
			if(PropertiesHandler.needsAdditionalAction(propertyValue, type, flags, false)) {
				if(PropertiesHandler.containsLink(flags)) {
					propertyValue = props.resolveValueLinks(entry.getName(), (String)entry.getDBValue(), flags);
					propertyValue = props.partialResolveValue(propertyValue, flags);
					increaseOperationsPerformed(2);
				} else {
					propertyValue = props.partialResolveValue(propertyValue, flags);
					increaseOperationsPerformed();
				}
			}
			// Each entry is stored as a three-element list: the value at 0, the type as a Byte at
			// 1 and the flags as an Integer at 2.
			java.util.List valueTypeFlags = new ArrayList();
			valueTypeFlags.add(propertyValue);
			valueTypeFlags.add(Byte.valueOf(type));
            valueTypeFlags.add(Integer.valueOf(flags));
			result.put(entry.getName(), valueTypeFlags);
		}
		return result;
	}
	
	/**
	 * Built once by substituting ${INSTANCE_ID} and adding an "ID" prefix, so a substitution
	 * result of 42 gives "ID42"; later calls return the cached string.
	 */
	public String getInstanceID() throws ConfigurationException,
		ClusterConfigurationException {
		if (instanceID == null)	{
			instanceID = "ID" + mappings.substituteParamString("${INSTANCE_ID}");
			increaseOperationsPerformed();
		}
		return instanceID;
	}

	/**
	 * Opens the level for this instance's ID once and caches it, so later calls return the same
	 * object.
	 */
	public ConfigurationLevel getConfigurationLevel()
		throws ConfigurationException,
		ClusterConfigurationException	{
		
		if (instanceConfigurationLevel == null) {
			CommonClusterFactory clusterFactory = ClusterConfiguration.getClusterFactory(factory);
			// 40 is the instance configuration level
			instanceConfigurationLevel = clusterFactory.openConfigurationLevel(40, this.getInstanceID());
			increaseOperationsPerformed(2);
		}
		return instanceConfigurationLevel;
	}
		
	public long getSynchronizedBytes() {
		return synchronizedBytes;
	}
	
	public int getOperationsPerformed() {
		return operationsPerformed;
	}
	
	/**
	 * Besides counting, each call notifies the watchdog when one is set, so storage progress also
	 * signals liveness.
	 */
	public void increaseOperationsPerformed() {
		operationsPerformed++;
		if (watchdog != null) {
			watchdog.notifyAlive();
		}
	}

	/**
	 * Adds number in a single step and sends only one watchdog notification.
	 */
	public void increaseOperationsPerformed(int number) {
		operationsPerformed += number;
		if (watchdog != null) {
			watchdog.notifyAlive();
		}
	}

	/**
	 * Reads the property sheet at the joined path, retrying inconsistent reads every 50 ms. When
	 * the path does not exist it logs the last segment and returns null instead of throwing.
	 */
	Properties readPropertySheet(String... configurations) throws ConfigurationException {
		Properties result = null;
		Configuration propertySheetCfg = null;
		while (result == null) {
			try {
				propertySheetCfg = getConfigurationFromRoot(configurations);
				result = propertySheetCfg.getPropertySheetInterface().getProperties();
				increaseOperationsPerformed();
			} catch (InconsistentReadException ire) {
				propertySheetCfg.getOpenRoot().close();
				try {
					Thread.sleep(50);
				} catch (InterruptedException ie) {
				 	;
				}	
			} catch (NameNotFoundException e) {
				//  no error is thrown if properties do not exist
				Logger.log(100, "Configuration for property sheet [{0}] does not yet exist and will not be used.", new Object[] {configurations[configurations.length - 1]});
				return null;
			} finally {
				if (propertySheetCfg != null) {
					propertySheetCfg.getOpenRoot().close();
				}
			}
		}	
		return result;
	}
}
