package com.sap.engine.bootstrap;

import com.sap.engine.bootstrap.descriptors.CFSDescriptor;
import com.sap.engine.bootstrap.descriptors.DescriptorParser;
import com.sap.engine.bootstrap.descriptors.InstanceData;
import com.sap.engine.bootstrap.descriptors.WorkingMode;
import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.bootstrap.online.ThrowableEntry;
import com.sap.engine.bootstrap.synch.CFSUpdater;
import com.sap.engine.bootstrap.synch.NativeUpdater;
import com.sap.engine.bootstrap.synch.NodeUpdater;
import com.sap.engine.bootstrap.synch.RuntimeUpdater;
import com.sap.engine.bootstrap.synch.Updater;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.ConfigurationLibraryUtility;
import com.sap.engine.lib.config.api.ProcessEnvironment;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.jvm.JVMParametersHandler;
import com.sap.engine.lib.config.api.shm.ShmConfiguration;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.io.hash.Entry;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.hash.PathNotFoundException;
import com.sap.engine.lib.io.version.Version;
import com.sap.engine.lib.io.version.VersionFile;
import com.sap.engine.lib.util.HashMapIntObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * <p>
 * This class encapsulates the information needed for the synchronization of the elements.
 * </p>
 * 
 */
public class SynchronizationInfoImpl implements SynchronizationInfo {

	// cluster folder
	public File clusterFolder = null;
	// local versions
	public Version localVersions = null;
	// database versions
	public Version dbVersions = null;
	// Global instance data
	public InstanceData instanceData = null;
	// information about the native files
	public DescriptorParser nativeFilesDescriptor = null;
	// properties from the DB
	public Properties kernelProperties = null;
	// configuration access
	public StorageAccess storageAccessor = null;
	// access to cluster_data: what a deploy and the nodes store
	public StorageAccess clusterData = null;

	// working mode
	private WorkingMode mode = null;
	// bootstrap properties
	private BootstrapProperties bootstrapProperties = null;

	/**
	 * <p>
	 * Constructs the object, passing the database access and the working mode to it.
	 * </p>
	 */
	public SynchronizationInfoImpl(StorageAccess accessor, WorkingMode workingMode, BootstrapProperties props) {
		storageAccessor = accessor;
		mode = workingMode;
		bootstrapProperties = props;
	}

	/**
	 * <p>
	 * Collects the information for the synchronization of the elements. It collects the appropriate metadata
	 * according to the working mode.
	 * </p>
	 * <p>
	 * It reads the local version file and the database versions, compares them and returns the updaters
	 * for the elements that need synchronization.
	 * </p>
	 * @throws SynchronizationException
	 */
	public Updater[] collectSynchronizationData(File clusterDir) throws SynchronizationException {
		clusterFolder = clusterDir;
		clusterData = new StorageAccess(storageAccessor.factory, null, "cluster_data", storageAccessor.watchdog);
		long startTime = System.currentTimeMillis();
		if (bootstrapProperties.getElementResynchMode() != 2) {
			Logger.log(300, "ASJ.boostrp.000217", "Starting to collect synchronization info [DETECT]");
		} else {
			Logger.log(300, "ASJ.boostrp.000218", "Starting to collect synchronization info [FORCE]");
		}
		Vector<Updater> result = new Vector<Updater>();
		
		long t = System.currentTimeMillis();
		// read local versions
		localVersions = getLocalVersionFile(clusterFolder);
		storageAccessor.increaseOperationsPerformed();
		Logger.log(300, "ASJ.boostrp.000219", "      Local version information read for [{0}] ms",
				new Object[] {Long.valueOf(System.currentTimeMillis() - t)});

		// read the versions from the database
		dbVersions = new VersionFile();
		storageAccessor.getDBVersion("bin", "binVersion", "runtime", dbVersions, true);
		storageAccessor.getDBVersion("bin", "os_libVersion", "native", dbVersions, true);
		
		// fill in the local and DB versions for natives
		if (mode.isNativeFilesWorkingMode() == true){
			t = System.currentTimeMillis();
			if (loadNativeFilesIndexes(dbVersions, localVersions)){
				result.add(new NativeUpdater(this));
				Logger.log(300, "ASJ.boostrp.000220", "      Native files information collected for [{0}] ms",
						new Object[] {Long.valueOf(System.currentTimeMillis() - t)});
			} else {
				Logger.log(300, "ASJ.boostrp.000221", "      Native files will not be synchronized");
			}
		}
				
		// Collect instance-specific information (IDs etc)
		Logger.log(300, "ASJ.boostrp.000222", "      Starting to collect instance metadata");
		t = System.currentTimeMillis();
		getInstanceData(); // get the data about the instance itself
		Logger.log(300, "ASJ.boostrp.000223", "      Instance metadata collected for [{0}] ms",
				new Object[] {Long.valueOf(System.currentTimeMillis() - t)});
		
		if (mode.isRuntimeBinariesWorkingMode() == true) {// read runtime version and refill localVersions/dbVersion
			t = System.currentTimeMillis();
			Logger.log(300, "ASJ.boostrp.000224", "      Starting to collect runtime binaries metadata");
			if (loadBinariesIndexes(dbVersions, localVersions)) {
				result.add(new RuntimeUpdater(this));
				Logger.log(300, "ASJ.boostrp.000225", "      Runtime binaries metadata collected for {0} ms",
						new Object[] {Long.valueOf(System.currentTimeMillis() - t)});
			} else { // nothing to be done
				Logger.log(300, "ASJ.boostrp.000226", "      Runtime binaries will not be synchronized");
			}
		}
		
		// the interfaces, libraries and services that a deploy stores in cluster_data/<type>/bin (indexed
		// in cluster_data's <type>Index, versioned by its binVersion) go to the cluster's bin, which both
		// node types read
		if (mode.isRuntimeBinariesWorkingMode() == true) {
			for (String type : new String[] {"server", "dispatcher"}) {
				if (loadDeployedIndexes(clusterData, type + "Index", type)) {
					result.add(new RuntimeUpdater(this, type + "Index", type + "/bin", clusterData));
				}
			}
		}

		// read the node configuration from the database, if not in online mode
		if (mode.isOnlineWorkingMode() != true)	{
			t = System.currentTimeMillis();
			Logger.log(300, "ASJ.boostrp.000227", "      Starting to read server processes metadata");
			storageAccessor.getDBVersion("cfg", 
					null, "dtd", dbVersions, false);
			loadKernelProperties();
			result.add(new NodeUpdater(this));
			Logger.log(300, "ASJ.boostrp.000228", "      Server processes metadata collected for [{0}] ms",
					new Object[] {Long.valueOf(System.currentTimeMillis() - t)});
		}

		if (mode.isClusterFileSystemWorkingMode() == true) {
			t = System.currentTimeMillis();
			Logger.log(300, "ASJ.boostrp.000229", "      Starting to collect cluster file system metadata");
			HashMapIntObject components = loadClusterFileSystemInfo(dbVersions, localVersions);
			if (components != null) {
				result.add(new CFSUpdater(this, components, mode));
				Logger.log(300, "ASJ.boostrp.000230", "      Cluster file system info collected for [{0}] ms",
						new Object[] {Long.valueOf(System.currentTimeMillis() - t)});
			} else {
				Logger.log(300, "ASJ.boostrp.000231", "      Cluster file system components will not be synchronized");
			}
		}
		
		// Adding 1 ms keeps the divisor above zero when the whole run takes under a millisecond;
		// e.g. 0 ms elapsed with 12 operations gives 12 / 0.001 = 12000.00 ops/sec instead of a
		// division by zero.
		long dummyTime = System.currentTimeMillis() - startTime + 1;
		int operations = storageAccessor.getOperationsPerformed();
		// The double is converted to BigDecimal only so it can be rounded to two decimals for the
		// log line.
		BigDecimal speed = new BigDecimal(operations / (dummyTime / 1000.0));
		speed = speed.setScale(2, RoundingMode.HALF_UP);
		Logger.log(300, "ASJ.boostrp.000235", "Finished for [{0}] ms with [{1}] operations; [{2}] ops/sec{3}",
				new Object[] {Long.valueOf(dummyTime), Integer.valueOf(operations), speed, Logger.lineSeparator});
		return result.toArray(new Updater[result.size()]);
	}

	/**
	 * <p>
	 * Loads the engine's properties (the Manager's properties) into a Properties object.
	 * </p>
	 */
	private void loadKernelProperties() throws SynchronizationException {
		try {
			long t = System.currentTimeMillis();
			kernelProperties = storageAccessor.getKernelProperties(storageAccessor.getConfigurationLevel());
			Logger.log(300, "ASJ.boostrp.000236", "         Manager properties loaded for [{0}] ms",
					new Object[] {Long.valueOf(System.currentTimeMillis() - t)});
		} catch  (ConfigurationException ce) {
			throw new SynchronizationException("Cannot read manager properties from database. Check database consistency", ce, 548);
		} catch (ClusterConfigurationException cce) {
			throw new SynchronizationException("Cannot read manager  properties from database. Check database consistency", cce, 549);
		}
	}

	/**
	 * <p>
	 * Create a version object pointing to the version file in the given directory.
	 * </p>
	 */
	public static VersionFile getLocalVersionFile(File clusterDir) {
		return new VersionFile(FileUtils.getFullPath(new File(clusterDir, "version.bin")));
	}
	
	/**
	 * <p>
	 * Loads the instances data for the binaries. The method compares the runtime versions of two <code>Version</code>s,
	 * one from the database and one from the local file.<br>
	 * It regenerates the index information, if needed.<br>
	 * If this method returned <CODE>true</CODE>, the appropriate <code>Updater</code> takes the updating information
	 * from the <code>Version</code> data of the database (passed as argument).
	 * </p>
	 *
	 * @return <CODE>true</CODE> if the runtime indexes are loaded and 
	 * updating is necessary; <CODE>false</CODE> if there is no need to perform the operation. 
	 * @throws SynchronizationException if the operation cannot be properly performed
	 */
	private boolean loadBinariesIndexes(Version dbVer, Version locVer) throws SynchronizationException { // indexes
		// check for the existence of the local runtime index
		com.sap.engine.lib.io.hash.Index idx = locVer.getIndex("runtime");
		// A local version file without a runtime index gets an empty one so later regeneration and
		// comparison have an index to work on.
		if (idx == null){
			idx = com.sap.engine.lib.io.hash.HashUtils.createIndex("runtime");
			locVer.setIndex(idx);
		}
		
		// Resynch mode 2 is the FORCE mode logged at the start: the local index is rebuilt from
		// disk and the local version is reset so the comparison below always asks for an update.
		if (bootstrapProperties.getElementResynchMode() == 2){
			int operations = regenerateLocalIndex("runtime", LOCAL_BINARIES_ROOT, locVer);
			storageAccessor.increaseOperationsPerformed(operations);		
			locVer.setVersion("runtime", -100L);
		} else { // if index file is missing, force re-generation
			// In DETECT mode a missing or non-file index.list invalidates the local version in the
			// same way, so the runtime binaries are resynchronized rather than trusted.
			File packageIndexFile = new File(clusterFolder, LOCAL_BINARIES_ROOT + File.separator + "index.list");
			if (!packageIndexFile.exists() || !packageIndexFile.isFile())
			{
				Logger.log(400, "ASJ.boostrp.000071", "         Cannot find package index [{0}]. Forcing regeneration",
						new Object[] {FileUtils.getFullPath(packageIndexFile)});
				locVer.setVersion("runtime", -100L);
			}
		}

		// Versions are compared by equality, not order, so any difference triggers an update; the
		// -100 set above for forced or missing-index cases cannot match a database version unless
		// the database also holds -100.
		if (dbVer.getVersion("runtime") == locVer.getVersion("runtime")) {
			return false; // no updating is needed
		}
		// The full runtime data is read from the database only after a difference is detected, so
		// the equal-version path costs no extra database access.
		storageAccessor.getDBVersion("bin", null, "runtime", dbVer, false);
		return true;
	}

	/**
	 * Reads the deployed binaries' index of the key, renamed to the key, and cluster_data's binVersion
	 * as its version; true when that version is not the local one (a missing local index is empty).
	 */
	private boolean loadDeployedIndexes(StorageAccess deployed, String key, String type) throws SynchronizationException {
		try {
			Configuration root = deployed.getConfigurationFromRoot(type).getOpenRoot();
			try {
				long version = ((Integer) root.getConfigEntry("binVersion")).intValue();
				if ((localVersions.getIndex(key) != null && localVersions.getVersion(key) == version) || !root.existsFile(key)) {
					return false;
				}
				Index stored = HashUtils.getIndex(root.getFile(key));
				Index index = HashUtils.createIndex(key);
				for (Index folder : stored.getFolders()) {
					index.addFolder(folder.toByteArr());
				}
				for (Entry file : stored.getFiles()) {
					index.addFile(file.toByteArr(), true);
				}
				dbVersions.setIndex(index);
				dbVersions.setVersion(key, version);
			} finally {
				root.close();
			}
		} catch (NameNotFoundException nnfe) {
			return false; // nothing deployed for the type
		} catch (Exception e) {
			throw new SynchronizationException("Cannot read the index [" + key + "] of the deployed binaries", e, 520);
		}
		if (localVersions.getIndex(key) == null) {
			localVersions.setIndex(HashUtils.createIndex(key));
		}
		return true;
	}

	/**
	 * <p>
	 * Loads the instances data for the cluster file system components. The method reads the global counter from the
	 * database and uses its value as a version. The local version is read from the local version file and the
	 * function determines what to do. 
	 * </p>
	 * @param dbVer the database versions.
	 * @param locVer the local versions.
	 * @return the list of <CODE>CFSDescriptor</CODE>s describing the components obtained from the database
	 * and chained if several components have the same version; <CODE>null</CODE> if nothing has to be done.
	 * @throws SynchronizationException
	 */
	private HashMapIntObject loadClusterFileSystemInfo(Version dbVer, Version locVer) throws SynchronizationException { // prepare update for cluster file system components
		// In FORCE mode the local cfs version is reset and the descriptor is told to rebuild its
		// index, so every component is treated as outdated.
		if (bootstrapProperties.getElementResynchMode() == 2) {
			locVer.setVersion("cfs", -100L);
			CFSDescriptor.setRegenerateIndex();
		}
		long localVersionInt = locVer.getVersion("cfs");
		long dbVersionInt = 0;
		// find the highest version from the database
		Object dbVersionObject = null;
		try {
			// The read is repeated until the entry is obtained; an InconsistentReadException means
			// a concurrent write, so the root is closed, the thread waits 50 ms and a fresh
			// configuration is opened. There is no retry limit.
			while (dbVersionObject == null) {
				Configuration cfsVersions = storageAccessor
						.getConfigurationFromRoot("bin/cfs", "versions");
				try {
					dbVersionObject = cfsVersions.getConfigEntry("cfsGlobalCounter");
					storageAccessor.increaseOperationsPerformed(2); // getting the configuration is also an operation
				} catch (InconsistentReadException ire) {
					cfsVersions.getOpenRoot().close();
					try {
						Thread.sleep(50L);
					} catch (InterruptedException ie) {
						// retry
					}
				} finally {
					// The finally block closes the root on every pass, including after the close
					// in the catch block, so each iteration releases the configuration it opened.
					cfsVersions.getOpenRoot().close();
				}
			}
		} catch (NameNotFoundException nnfe) {
			throw new SynchronizationException("Cannot find cluster file system counters repository; cluster file system will not be synchronized", nnfe, 524);
		} catch (ConfigurationException cfex) {
			throw new SynchronizationException("Cannot access configuration entry [cfsGlobalCounter]; cluster file system cannot be synchronized", cfex, 525);
		}
		// The global counter must be stored as an Integer; any other type stops synchronization
		// with error 526.
		if (!(dbVersionObject instanceof Integer)) {
			throw new SynchronizationException("Cluster file system counters repository has illegal type [" + 
					dbVersionObject.getClass() + "]; cluster file system will not be synchronized", 526);
		}
		dbVersionInt = ((Integer) dbVersionObject).intValue();
		dbVersions.setVersion("cfs", dbVersionInt);
		
		// Unchanged counter and unchanged profile means nothing to do; a changed profile forces
		// processing even when the versions match.
		if (!mode.isProfileChanged() && dbVersionInt == localVersionInt) {
			return null; // no need to do anything
		}
		
		// get the version configuration where the versions are mapped to component names
		Properties cfsRepository = null;
		try {
			while (cfsRepository == null) {
				Configuration cfsRepositoryConfiguration = storageAccessor
						.getConfigurationFromRoot("bin/cfs", "versions", "cfsVersions");
				try {
					cfsRepository = cfsRepositoryConfiguration.getPropertySheetInterface().getProperties();
					storageAccessor.increaseOperationsPerformed(1);
				} catch (InconsistentReadException ire) {
					cfsRepositoryConfiguration.getOpenRoot().close();
					try {
						Thread.sleep(50L);
					} catch (InterruptedException ie) {
						// retry
					}
				} finally {
					cfsRepositoryConfiguration.getOpenRoot().close();
				}
			}
		} catch (NameNotFoundException nnfe) {
			throw new SynchronizationException("Cannot find [cfsVersions]; cluster file system will not " +
					"be synchronized", nnfe, 527);
		} catch (ConfigurationException e) {
			throw new SynchronizationException("Cannot access cluster file system versions configuration; " +
					"cluster file system will not be synchronized", e, 528);
		}

		try {
			HashMapIntObject result = new HashMapIntObject();
			Enumeration enumKeys = cfsRepository.keys();
			Configuration component = null;
			Properties cfsMappingsID2Component = null;
			Properties cfsMappingsID2Fileset = null;
			// The name is advanced before each read so that the warning names the sheet whose read
			// failed.
			String failedPropertySheet = "cfsMappingsID2Component";
			
			long time = System.currentTimeMillis();
			// Failure to read the ID mappings is only logged; component and fileset names then
			// stay null and descriptors are built from the ID alone.
			try {
				cfsMappingsID2Component = storageAccessor.readPropertySheet("bin/cfs", "data", "cfsMappingsID2Component");
				failedPropertySheet = "cfsMappingsID2Fileset";
				cfsMappingsID2Fileset = storageAccessor.readPropertySheet("bin/cfs", "data", "cfsMappingsID2Fileset");
				
			} catch (ConfigurationException e) {
				Logger.log(400, "ASJ.boostrp.000247", 
					"Unexpected exception while trying to read property sheet [{0}]. The property sheet will not be used " +
					"because it is not fatal for the bootstrap execution.", new Object[] {failedPropertySheet}, false, e);
			}
			
			if (cfsMappingsID2Component == null || cfsMappingsID2Fileset == null) {
				Logger.log(300, "ASJ.boostrp.000249", "CFS property sheets [{0}] and " + 
					"[{1}] do not exist or cannot be read. Time spent for checking: [{2}] ms.", 
					new Object[] {"cfsMappingsID2Component", "cfsMappingsID2Fileset", Long.valueOf(System.currentTimeMillis() - time)});
			} else {
				Logger.log(300, "ASJ.boostrp.000248", "CFS property sheets [{0}] and " + 
					"[{1}] read for [{2}] ms.", new Object[] {"cfsMappingsID2Component", "cfsMappingsID2Fileset", 
					Long.valueOf(System.currentTimeMillis() - time)});
			}
			
			while (enumKeys.hasMoreElements()) {
				String next = (String) enumKeys.nextElement();
				// Each property maps a component ID to its version; a non-numeric value throws
				// NumberFormatException, which is not caught here.
				int nextVersion = new Integer(cfsRepository.getProperty(next)).intValue();
				// components with a version not higher than the local one are skipped, unless the profile has changed
				if (nextVersion > localVersionInt || mode.isProfileChanged()) {
					// now we have a component workingID and version
					// read directly the componentName and filesetName from the mappings
					String componentName = null;
					String fileSetName = null;
					if (cfsMappingsID2Component != null && cfsMappingsID2Fileset != null) {
						componentName = cfsMappingsID2Component.getProperty(next);
						fileSetName = cfsMappingsID2Fileset.getProperty(next);
					}
					String description = CFSDescriptor.getDesciptiveString(next, componentName, fileSetName);
					boolean readSuccesfully = false;
					boolean exists = false;
					// check if the entry really exists
					while (!readSuccesfully) {
						Configuration cfsData = storageAccessor.getConfigurationFromRoot("bin/cfs", "data");
						try {
							exists = cfsData.existsSubConfiguration(next);
							storageAccessor.increaseOperationsPerformed();
							readSuccesfully = true;
						} catch (InconsistentReadException ire) {
							cfsData.getOpenRoot().close();
							try {
								Thread.sleep(50L);
							} catch (InterruptedException ie) {
								// retry
							}
						} finally {
							cfsData.getOpenRoot().close();
						}
					}
					boolean isTool = false;
					Properties filesToSubstitute = null;
					if (exists) {
						try
						{
							Configuration substitutionFilesCfg = null;
							try
							{
								// This loop has no finally: on a successful read the root is
								// closed by the outer finally, and on an inconsistent read it is
								// closed here before retrying.
								while (filesToSubstitute == null)
								{
									try
									{
										substitutionFilesCfg = storageAccessor.getConfigurationFromRoot("bin/cfs", "data", next, "filesToSubstitute");
										filesToSubstitute = substitutionFilesCfg.getPropertySheetInterface().getProperties();
										storageAccessor.increaseOperationsPerformed();
									}
									catch (InconsistentReadException ire)
									{
										substitutionFilesCfg.getOpenRoot().close();
										try
										{
											Thread.sleep(50L);
										}
										catch (InterruptedException ie)
										{
											// retry
										}
									}
								}
								// A "*" entry carries OS information; components that do not match
								// this instance are skipped entirely, so instanceData must already
								// be loaded before this method runs.
								if (filesToSubstitute != null && filesToSubstitute.containsKey("*"))
								{
									// skip components that are not meant for this OS
									if (!CFSDescriptor.compareOSInformation(description, instanceData, filesToSubstitute.getProperty("*")))
									{
										// The continue still passes through the enclosing finally
										// blocks, so the opened configurations are closed.
										continue;
									}
								}
							}
							catch (NameNotFoundException nnfe)
							{
								// no files to substitute
							}
							catch (ConfigurationException cfge)
							{
								Logger.logThrowable(description, 2, 400, "ASJ.boostrp.000146",
										"         Cannot parse configuration entry [{0}] for [{1} of type [{2}]", cfge, new Object[] { "filesToSubstitute" });
							}
							finally
							{
								if (substitutionFilesCfg != null)
								{
									substitutionFilesCfg.getOpenRoot().close();
								}
							}
							component = storageAccessor.getConfigurationFromRoot("bin/cfs", "data", next);
							// read the deployment directory
							String depDir;
							byte[] dirData;
							try {
								depDir = storageAccessor.getSubstitutedValue(component, "deployment-dir");
								dirData = depDir.getBytes(CHARSET);
							} catch (ConfigurationException e) {
								Logger.logThrowable(description, 2, 400, "ASJ.boostrp.000146",
										"         Cannot parse configuration entry [{0}] for {1} of type [{2}]", e, new Object[] { "deployment-dir" });
								nextVersion = -2;
								
								ByteArrayOutputStream barray = new ByteArrayOutputStream();
								PrintStream out = new PrintStream(barray);
								out.println("Cannot parse configuration entry [deployment-dir] for " + description + " of type [" + 
										ThrowableEntry.getComponentTypeText(2) + "]");
								// the error and its stack trace are stored in place of the deployment directory
								e.printStackTrace(out);
								dirData = barray.toByteArray();
							}

							try {
								readSuccesfully = false;
								while (!readSuccesfully) {
									// After an inconsistent read the component configuration is
									// reopened, because its root was closed; the outer finally
									// closes whichever instance is current.
									try {
										isTool = ((Boolean) component.getConfigEntry("is_tool")).booleanValue();
										readSuccesfully = true;
										storageAccessor.increaseOperationsPerformed();
									} catch (InconsistentReadException ire) {
										component.getOpenRoot().close();
										try {
											Thread.sleep(50L);
										} catch (InterruptedException ie) {
											// retry
										}
										component = storageAccessor.getConfigurationFromRoot("bin/cfs", "data", next);
									}
								}
							} catch (ConfigurationException cfge) {
								Logger.logThrowable(description, 2, 400, "ASJ.boostrp.000146",
										"         Cannot parse configuration entry [{0}] for {1} of type [{2}]", cfge, new Object[] { "is_tool" });
								Logger.log(400, "ASJ.boostrp.000079", "         Assuming CFS {0} is not a tool", new Object[] {description});
							}

							// add the component in the main collection
							dbVer.setVersion(next, nextVersion);
							dbVer.setIndex(component.getIndex(), "cfs");
							// put the deployment dir to be extracted
							dbVer.setIndexData(next, dirData);
							storageAccessor.increaseOperationsPerformed();
						}
						finally
						{
							if (component != null)
							{
								component.getOpenRoot().close();
							}
						}
					}
					// Add the component in the result collection.
					// If the version is the same - just add it through nexts
					Object prev = result.get(nextVersion);
					if (prev != null) {
						// get it into the result structure
						CFSDescriptor prevWrapper = (CFSDescriptor) prev;
						// create a wrapper for the current component
						CFSDescriptor thisWrapper = new CFSDescriptor(next, componentName, fileSetName, isTool, filesToSubstitute);
						thisWrapper.next = prevWrapper.next;
						prevWrapper.next = thisWrapper;
					} else {
						// Components that failed above sit under key -2 together.
						result.put(nextVersion, new CFSDescriptor(next, componentName, fileSetName, isTool, filesToSubstitute));
					}
				}
			}
			return result;
		} catch (NameNotFoundException nnf) {
			throw new SynchronizationException("Error while reading cluster file system information; " +
					"possible reason: missing file sets", nnf, 529);
		} catch (ConfigurationException ce) {
			throw new SynchronizationException("Error while accessing cluster file system information" , ce, 530);
		}
	}

	/**
	 * <p>
	 * This method loads the data for the command-line loaded instance. It contains the parameters for the instance,
	 * the values from the global configuration, the process-specific parameters, cluster parameters etc.
	 * </p><p>
	 * Loads the data into the <code>instanceData</code> object of this class. In online working mode the object
	 * is loaded only the first time this method is called; later calls just return the same object.
	 * </p>
	 *
	 * @return the object with all needed data for this instance loaded ({@link InstanceData})
	 * @throws SynchronizationException
	 */
	public InstanceData getInstanceData() throws SynchronizationException {
		// The first call creates the object; in online mode later calls return it unchanged, while
		// in other modes every call reloads the data into the same object.
		if (instanceData == null) {
			instanceData = new InstanceData();
		} else if (mode.isOnlineWorkingMode()) { // no need to do something else in online mode
			return instanceData;
		}
		try {
			long localTime = System.currentTimeMillis();
			ConfigurationLevel level = storageAccessor.getConfigurationLevel();
			ProcessEnvironment process = level.getProcessEnvironment(true);

			// sets the OS information
			instanceData.instanceOSunicode = process.getOSUnicode();
			instanceData.instanceOSname = process.getOSName();
			instanceData.instanceOSbitlength = process.getOSBitLength() + "";
			storageAccessor.increaseOperationsPerformed(4);
			Logger.log(300, "ASJ.boostrp.000237", "         OS properties read for [{0}] ms",
					new Object[] {Long.valueOf(System.currentTimeMillis() - localTime)});
			// Online mode needs only the OS data; startup mode, nodes and shared memory are not
			// read.
			if (mode.isOnlineWorkingMode()) {
				return instanceData;
			}
			
			// read safe mode/normal mode
			instanceData.runningMode = level.getStartupMode();
			// Invalid startup mode or action values stop the bootstrap with errors 554 and 555.
			if (!ConfigurationLibraryUtility.checkStartupModeValidity(instanceData.runningMode)) {
				throw new SynchronizationException("Incorrect value [" + instanceData.runningMode + "] for the engine's startup mode", 554);
			}
			instanceData.instanceProperties.setProperty("instance.runMode", instanceData.runningMode);
			// read none/install performer mode
			instanceData.runningAction = level.getStartupAction();
			if (!ConfigurationLibraryUtility.checkStartupActionValidity(instanceData.runningAction)) {
				throw new SynchronizationException("Incorrect value [" + instanceData.runningAction + "] for the engine's startup action", 555);
			}
			instanceData.instanceProperties.setProperty("instance.runAction", instanceData.runningAction);
			instanceData.performerID = level.getStartupPerformerID();
			storageAccessor.increaseOperationsPerformed(3);
			
			boolean isSafeMode = instanceData.runningMode.equalsIgnoreCase("SAFE");
			// In safe mode only the instance whose ID equals the performer ID runs, with exactly
			// one server process, ID suffix 50.
			boolean isEnabled = storageAccessor.getInstanceID().equals(instanceData.performerID); 
			
			// get the dynamic number of nodes
			if (isSafeMode) {
				if (isEnabled) {
					instanceData.numberOfNodes = 1;
					instanceData.instanceProperties.setProperty("instance.enabled", "yes");
					Logger.log(300, "ASJ.boostrp.000238",
							"         Safe mode lock imposed by instance [{0}]; only server process [{1}] will be started locally",
							new Object[] {instanceData.performerID, instanceData.performerID + "50"});
				} else {
					// A disabled instance keeps numberOfNodes as it was, so no server processes
					// are written unless an earlier call set it.
					instanceData.instanceProperties.setProperty("instance.enabled", "no");
					Logger.log(300, "         Safe mode lock  imposed by instance [" + instanceData.performerID + "]; local instance will be disabled");
				}
			} else {
				instanceData.numberOfNodes = level.getCalculatedNumberOfNodes();
				storageAccessor.increaseOperationsPerformed();
			}
			
			// Reads the number of debug nodes. This is done only in NORMAL startup mode with NONE startup action;
			// otherwise the number of debug nodes is 0.
			instanceData.numberOfDebugNodes = 0;
			// Debug nodes exist only in NORMAL mode with action NONE; a read failure falls back to
			// 0 rather than aborting.
			if (instanceData.runningMode.equalsIgnoreCase("NORMAL") &&
				instanceData.runningAction.equalsIgnoreCase("NONE")) {
				
				try {
					instanceData.numberOfDebugNodes = level.getCalculatedNumberOfDebugNodes();
				} catch (ClusterConfigurationException e) {
					Logger.log(400, "ASJ.boostrp.000080", "         Cannot read the number of debug nodes");
					if (Logger.location.beDebug()) {
						Logger.logThrowable("internal", 0, 100, null, "Cannot read the number of debug nodes for component [{0}] of type [{1}]", e, null);
					}
					instanceData.numberOfDebugNodes = 0;
				}
					
				storageAccessor.increaseOperationsPerformed();
			}
			
			if (instanceData.numberOfDebugNodes != 0) {
				Logger.log(300, "ASJ.boostrp.000239",
					"         [{0}] debug node(s) will be configured", new Object[] {Integer.valueOf(instanceData.numberOfDebugNodes)});
			} else {
				Logger.log(300, "ASJ.boostrp.000240",
						"         No debug nodes will be configured");
			}

			// installation directory and native libraries path
			instanceData.instanceProperties.setProperty("instance.install.dir",
					FileUtils.getFullPath(new File("..")).replace('\\', '/'));
			instanceData.instanceProperties.setProperty("instance.osLibsPath",
					FileUtils.getFullPath(new File("../os_libs")).replace('\\', '/'));
			instanceData.javaPath = process.getJavaPath();
			instanceData.instanceID = Long.toString(process.getInstancePrefix());
			storageAccessor.increaseOperationsPerformed(2);
			
			// The OS unicode flag is normalized: "yes" in any case becomes "uc", anything else
			// "nuc".
			if (instanceData.instanceOSunicode.equalsIgnoreCase("yes")) {
				instanceData.instanceOSunicode = "uc";
			} else {
				instanceData.instanceOSunicode = "nuc";
			}
			
			// The OS bit length from the configuration must equal the JVM's data model, e.g. "64";
			// a mismatch stops with error 510. A JVM that does not report the property skips this
			// check.
			String JVMReport = System.getProperty("sun.arch.data.model");
			if ((JVMReport != null) && (!JVMReport.equals(instanceData.instanceOSbitlength))) {// there is an inconsistency between the JVM-reported and the OS information
				throw new SynchronizationException("Value [" + instanceData.instanceOSbitlength + " ] of " +
						"property [os.bitlength] is different than reported by JVM [" + JVMReport +
						"]; check database consistency", 510);
			}

			if (Logger.location.beDebug())	{
				Logger.log(100, "         Instance OS data: [name=" + instanceData.instanceOSname +
						", bit_length=" + instanceData.instanceOSbitlength + ", unicode="
						+ instanceData.instanceOSunicode + ((JVMReport == null) ? "" : ", JVM_bit_length=" + JVMReport) + ']');
			}

			Logger.log(300, "ASJ.boostrp.000241", "         Global instance properties constructed for [{0}] ms",
					new Object[] {Long.valueOf(System.currentTimeMillis() - localTime)});

			localTime = System.currentTimeMillis();
			// write server nodes and instance properties
			for (int i = 0; i < instanceData.numberOfNodes + instanceData.numberOfDebugNodes; i++) {
				process = level.getProcessEnvironment(i, true);
				String nodeID = "ID" + instanceData.instanceID + (50 + i);
				
				//JVMParameters
				JVMParametersHandler jvmParamsHandler = level.getJVMParameters(i, true);
				String[] memoryParams = jvmParamsHandler.getMemoryParametersHandler().getFinalParameters();
				String[] systemParams = jvmParamsHandler.getSystemParametersHandler().getFinalParameters();
				String[] additionalParams = jvmParamsHandler.getAdditionalParametersHandler().getFinalParameters();
				String jvmParams = combineParams(memoryParams) + combineParams(systemParams) + combineParams(additionalParams);
				instanceData.instanceProperties.setProperty(nodeID + ".JavaParameters", jvmParams);
				
				// Write the properties to the local file 
				instanceData.instanceProperties.setProperty(nodeID + ".ClassPath", process.getValue("ClassPath").toString());
				instanceData.instanceProperties.setProperty(nodeID + ".Console", getEnabledString(((Boolean) process.getValue("Console")).booleanValue()));
				instanceData.instanceProperties.setProperty(nodeID + ".DebugPort", process.getValue("DebugPort").toString());
				
				// Debug nodes are forced to debug mode, not executed at startup and excluded from
				// load balancing, whatever the stored process values say.
				if (i >= instanceData.numberOfNodes) {
					instanceData.instanceProperties.setProperty(nodeID + ".DebugMode", "yes");
					instanceData.instanceProperties.setProperty(nodeID + ".Debuggable", "yes");
					instanceData.instanceProperties.setProperty(nodeID + ".Execute", "no");
					instanceData.instanceProperties.setProperty(nodeID + ".LoadBalanceRestricted", "yes");
				} else {
					instanceData.instanceProperties.setProperty(nodeID + ".DebugMode", getEnabledString(((Boolean) process.getValue("DebugMode")).booleanValue()));
					instanceData.instanceProperties.setProperty(nodeID + ".Debuggable", getEnabledString(((Boolean) process.getValue("Debuggable")).booleanValue()));
					instanceData.instanceProperties.setProperty(nodeID + ".Execute", getEnabledString(((Boolean) process.getValue("Execute")).booleanValue()));
					instanceData.instanceProperties.setProperty(nodeID + ".LoadBalanceRestricted", getEnabledString(((Boolean) process.getValue("LoadBalanceRestricted")).booleanValue()));
				}
				instanceData.instanceProperties.setProperty(nodeID + ".MainClass", process.getValue("MainClass").toString());
				instanceData.instanceProperties.setProperty(nodeID + ".Parameters", process.getValue("Parameters").toString());
				instanceData.instanceProperties.setProperty(nodeID + ".RootPath", process.getValue("RootPath").toString());
				instanceData.instanceProperties.setProperty(nodeID + ".JavaPath", process.getJavaPath());
				instanceData.instanceProperties.setProperty(nodeID + ".Name", process.getValue("Name").toString());
				instanceData.instanceProperties.setProperty(nodeID + ".LogName", process.getValue("LogName").toString());
				
				// The index is zero-padded to two digits, e.g. 3 becomes "03" and 12 stays "12".
				instanceData.instanceProperties.setProperty(nodeID + ".NodeIndex", (i<10)?("0"+i):""+i);
				instanceData.instanceProperties.setProperty(nodeID + ".Type", "server");
				storageAccessor.storeElementInfo("server", nodeID, process.getValue("RootPath").toString());
				
				if (isSafeMode) {
					instanceData.instanceProperties.setProperty(nodeID + ".runAction", instanceData.runningAction);
					instanceData.instanceProperties.setProperty(nodeID + ".runMode", instanceData.runningMode);
				}
			}
			// the dispatcher process ID<instance>00 of an instance that runs server processes: the
			// instance's process settings and VM parameters, its folder "dispatcher", the index after
			// the server processes' (NodeUpdater writes its own kernel properties there)
			if (instanceData.numberOfNodes > 0) {
				int index = instanceData.numberOfNodes + instanceData.numberOfDebugNodes;
				process = level.getProcessEnvironment(true);
				JVMParametersHandler jvm = level.getJVMParameters(true);
				String nodeID = "ID" + instanceData.instanceID + "00";
				Properties p = instanceData.instanceProperties;
				p.setProperty(nodeID + ".JavaParameters", combineParams(jvm.getMemoryParametersHandler().getFinalParameters())
						+ combineParams(jvm.getSystemParametersHandler().getFinalParameters()) + combineParams(jvm.getAdditionalParametersHandler().getFinalParameters()));
				for (String key : new String[] {"ClassPath", "DebugPort", "MainClass", "Parameters"}) {
					p.setProperty(nodeID + "." + key, process.getValue(key).toString());
				}
				for (String key : new String[] {"Console", "DebugMode", "Debuggable", "Execute", "LoadBalanceRestricted"}) {
					p.setProperty(nodeID + "." + key, getEnabledString(((Boolean) process.getValue(key)).booleanValue()));
				}
				p.setProperty(nodeID + ".JavaPath", process.getJavaPath());
				p.setProperty(nodeID + ".RootPath", "dispatcher");
				p.setProperty(nodeID + ".Name", "dispatcher");
				p.setProperty(nodeID + ".LogName", "dispatcher");
				p.setProperty(nodeID + ".NodeIndex", (index < 10) ? ("0" + index) : "" + index);
				p.setProperty(nodeID + ".Type", "dispatcher");
				storageAccessor.storeElementInfo("dispatcher", nodeID, "dispatcher");
				if (isSafeMode) {
					p.setProperty(nodeID + ".runAction", instanceData.runningAction);
					p.setProperty(nodeID + ".runMode", instanceData.runningMode);
				}
			}
			// Two operations are counted for each node.
			storageAccessor.increaseOperationsPerformed((instanceData.numberOfNodes + instanceData.numberOfDebugNodes) * 2);
			Logger.log(300, "ASJ.boostrp.000242", "         Server processes properties constructed for [{0}] ms",
					new Object[] {Long.valueOf(System.currentTimeMillis() - localTime)});

			localTime = System.currentTimeMillis();
			ShmConfiguration shmConfig = level.getShmAccess();
			Properties shmProperties = shmConfig.getShmProperties();
			storageAccessor.increaseOperationsPerformed(2);
			
			if (shmProperties != null) {
				Enumeration enumeration = shmProperties.keys();
				while (enumeration.hasMoreElements()) {
					String key = (String) enumeration.nextElement();
					// Each shared memory key is stored with the prefix "instance.num", e.g. key
					// "X" becomes "instance.numX".
					instanceData.instanceProperties.setProperty("instance.num" + key, shmProperties.getProperty(key));
				}
			}

			Logger.log(300, "ASJ.boostrp.000243", "         Shared memory properties constructed for [{0}] ms",
					new Object[] {Long.valueOf(System.currentTimeMillis() - localTime)});
			if (Logger.location.beDebug()) {
				Logger.log(100, "         Instance properties: [" + instanceData.instanceProperties + ']');
			}
			Logger.log(300, "ASJ.boostrp.000244",
					"         Instance [ID{0}] will run in [{1}] mode; performing action [{2}]",
					new Object[] {instanceData.instanceID, instanceData.runningMode, instanceData.runningAction});
		} catch (NameNotFoundException nnf) {
			throw new SynchronizationException("Error while reading InstanceID information; " +
					"possible reason: missing file sets" , nnf, 511);
		} catch (ConfigurationException ce) {
			throw new SynchronizationException("Error while accessing InstanceID information" , ce, 512);
		} catch (ClusterConfigurationException e) {
			throw new SynchronizationException("Cannot get process environment parameters" , e, 513);
		}
		return instanceData;
	}

	private String getEnabledString(boolean enabled) {
		return (enabled) ? ("yes") : ("no");
	}
	
	/**
	 * Each parameter is followed by a single space, including the last, so concatenating several
	 * results keeps them separated.
	 */
	private String combineParams(String[] params) {
		StringBuilder result = new StringBuilder();
		for (String param : params) {
			if (needsWrapping(param)) {
				// All quote characters are removed before the whole parameter is wrapped in one
				// pair, e.g. -Da="b c" d becomes "-Da=b c d".
				param = param.replace("\"", "");// remove all " for "fixing" bad parameters
				result.append('"').append(param).append('"');
			} else {
				result = result.append(param);
			}
			result = result.append(' ');
		}
		return result.toString(); 
	}

	// a parameter needs quoting if it contains whitespace or control characters outside quotes
	private boolean needsWrapping(CharSequence seq) {
        boolean quoted = false;
        for (int i = 0 ; i < seq.length() ; i++) {
            char ch = seq.charAt(i);
            if (ch == '"') {
                quoted = !quoted;
            }
            if (!quoted && (Character.isWhitespace(ch) || Character.isISOControl(ch) || Character.isSpaceChar(ch))) {
                return true;
            }
        }
		return false;
	}

	/**
	 * <p>
	 * This method loads the information for new native files. If resynchronization is forced, the local native files
	 * are deleted and the local version is reset. The descriptor is loaded only if the version of the native files
	 * in the database is different than the local one.
	 * </p>
	 * @return <CODE>true</CODE> if new information about the native files has been found and <CODE>false</CODE>
	 * if the version is not updated.
	 * @throws SynchronizationException
	 */
	private boolean loadNativeFilesIndexes(Version dbVer, Version locVer) throws SynchronizationException {
		// check if the LOCAL_NATIVE_FILES_ROOT should be re-generated
		if (bootstrapProperties.getElementResynchMode() == 2){ // the information from the database is a must
			// FORCE mode deletes the local native files and resets the version, and a failed
			// delete is fatal with error 514.
			locVer.setVersion("native", -100L);
			// clear current native OS files and their directories
			File osFilesRoot = new File(LOCAL_NATIVE_FILES_ROOT);
			if (!FileUtils.deleteDirectory(osFilesRoot)) {
				throw new SynchronizationException("Cannot regenerate native files hashes in [" + FileUtils.getFullPath(osFilesRoot) + "]. " +
						"Check the file permissions", 514);
			}
		}

		if (locVer.getVersion("native") == dbVer.getVersion("native")) {
			return false; // no updating will be performed in this part of the directory
		}

		// there is a difference - load the data from the configuration
		try {
			InputStream in = storageAccessor.getStreamToFile("native.descriptor", "bin/native");
			// A missing descriptor stream is logged and native synchronization is skipped, while a
			// missing name in the configuration is fatal.
			if (in == null) { // failed
				Logger.log(500, "ASJ.boostrp.000081", "      Configuration entry [{0}] cannot be found in [{1}{2}{3}]",
						new Object[] {"native.descriptor", storageAccessor.rootPath, "/", "bin/native"});
				return false;
			} else {
				// The parser consumes the stream from the database; this class does not close it.
				nativeFilesDescriptor = new DescriptorParser(in, 6);
				return true;
			}
		} catch (NameNotFoundException nnf) { // no file or fileset - not good
			throw new SynchronizationException("Configuration entry [native.descriptor] cannot be found in [bin/native]", nnf, 515);
		} catch (ConfigurationException e) {
			throw new SynchronizationException("Cannot get information about the native files" , e, 516);
		}
	}

	/**
	 * <p>
	 * Close all connections.
	 * </p>
	 * @throws ConfigurationException
	 */
	public void closeAllConnections() throws ConfigurationException {
		storageAccessor.closeAllConnections();
	}
	
	/**
	 * <p>
	 * Generate index and get the information about the index version. The method is used when the
	 * operation for the re-scanning of the elements is forced.
	 * </p>
	 * @param key the index key: for the binary runtime it is <CODE>"runtime"</CODE> and for
	 * cluster file system it is <CODE>"cfs"</CODE>.
	 * @param home the directory in which the information is generated.
	 * @param ver the version object to be used for the generation.
	 * @return the number of operations performed
	 * @throws SynchronizationException
	 */
	public static int regenerateLocalIndex(String key, String home, Version ver) throws SynchronizationException {
		File f = new File(home);
		int operations = 0;
		// Creating the missing directory counts as one operation, and writing the version data as
		// another.
		if (!f.exists()) { // create the directory
			f.mkdirs();
			operations++;
		}
		try {
			ver.setIndex(HashUtils.getIndex(key, f));
		} catch (IOException e) {
			throw new SynchronizationException("Index file [" + f.getName() + "] cannot be regenerated", e, 522);
		}
		try {
			// The regenerated index is persisted at once through the version object.
			ver.writeData();
			operations ++;
		} catch (IOException e) {
			throw new SynchronizationException("Cannot write index file [" + f.getName() + "]", e, 523);
		}
		return operations;
	}
	
	/**
	 * Regenerates the hashes and the indexes of the cluster file system components in the Java file system.
	 * The method iterates through the file structure of the index and removes the entries of all elements not present in the current
	 * location. The hashes of all present elements are recalculated.
	 * @param location the path of the index on the Java file system
	 * @param startupIndex the root index
	 * @return the number of performed operations.
	 * @throws IllegalArgumentException if the index is <CODE>null</CODE>
	 */
	public static int regenerateCFSIndex(String location, Index startupIndex) throws IllegalArgumentException {
		if (startupIndex == null) {
			throw new IllegalArgumentException("Index parameter is NULL");
		}
		int ops = 0;
		// Files in the root are rehashed only when present; folders are always walked.
		if (startupIndex.getFilesCount() != 0) {
			ops = regenerateCFSHashes(startupIndex,"", startupIndex, location);
		}
		ops += regenerateCFSIndexes(startupIndex,"", startupIndex, location);
		return ops;
	}
	
	/**
	 * Iterates recursively through the storage root and calls, if possible, {@link #regenerateCFSHashes(Index, String, Index, String)}
	 * for all found folders. The root of the index tree is passed as a parameter and the parameters of the method are
	 * used for setting the correct path. If a path is not present on the Java file system, the corresponding entry is removed
	 * from the index.
	 * @param root the root of the index tree.
	 * @param relativePath the relative path of the entries in the root.
	 * @param parent the index of the found subindex.
	 * @param location the path of the index on the Java file system
	 * @return the number of performed operations.
	 */
	public static int regenerateCFSIndexes(Index root, String relativePath, Index parent, String location) {
 		if (parent.getFoldersCount() == 0)	{// no further calls are needed; no need to iterate
			return 0;
		}
 		// get all folders in this directory
		Index[] indexes = parent.getFolders();
		int operations = 0;
		for (Index index : indexes) {
			String indexLocation = location + File.separatorChar + index.getName();
			// A folder that no longer exists on disk is removed from the index with all its
			// content, so its children are not visited.
			if (!new File(indexLocation).exists()) {
				try {
					root.deleteAllFrom(relativePath + File.separator + index.getName(), false);
					root.deleteFolder(relativePath + File.separator + index.getName());
				} catch (PathNotFoundException pnfe) {
					String componentName = location + " / " + index.getName();
					Logger.logThrowable(componentName, 0, 500, 
							"ASJ.boostrp.000144", 
							"Error while removing index [{0}] in [{1}] while regenerating cluster file system indexes" +
							" for component [{2}] of type [{3}]", pnfe, new Object[] {index.getName(), location});
				}
			} else {
				// re-generate hashes for the current directory
				if (index.getFilesCount() != 0) { // if there are files in the directory, re-generate their hashes
					operations += regenerateCFSHashes(root, relativePath + File.separator + index.getName(), index, indexLocation);
				}
				// re-generate data for the subdirectories
				if (index.getFoldersCount() != 0)  {
					operations += regenerateCFSIndexes(root, relativePath + File.separator + index.getName(), index, indexLocation);
				}
			}
		}
		return operations;
	}
	
	/**
	 * Regenerates the hashes of all files of the given index. If a file is missing on the Java file system,
	 * the corresponding entry in the index is deleted. If a hash cannot be calculated, it is set to [0].
	 * 
	 * @param root the index root
	 * @param relativePath the relative path of the current index in the root
	 * @param index the current parsed index
	 * @param location the path of the index on the Java filesystem
	 * @return the number of performed operations.
	 */
	protected static int regenerateCFSHashes(Index root, String relativePath, Index index, String location) {
		Entry[] entries = index.getFiles(); // the list of all entries (files)
		int op = 0;
		for (Entry entry : entries) {
			String entryName = location + File.separatorChar + entry.getName();
			File f = new File(entryName);
			if (f.exists()) { // load the hash
				PathNotFoundException pe = null;
				try {
					// The file's hash is recomputed in place of the stored one.
					root.addFileTo(relativePath, f, false, true);
				} catch (PathNotFoundException pathEx) {
					pe = pathEx;
				} catch (IOException ioe) {
					String componentName = location + " / " + entry.getName();
					Logger.logThrowable(componentName, 0, 500, 
							"ASJ.boostrp.000151", 
							"Cannot regenerate hash for file [{0}] in [{1}] while regenerating the cluster file system indexes" + 
							" for component [{2}] of type [{3}]", ioe, new Object[] {entry.getName(), location});
					Logger.log(400, "ASJ.boostrp.000082",
							"      Hash will be set to [0] for [{0}]", new Object[] {entryName});
					try {
						try {
							// If hashing fails, a one-byte zero hash is stored so the entry
							// remains but will not match a real hash.
							root.addFileTo(relativePath, f.getName(), new byte[] {0}, false, true);
							op++;
						} catch (PathNotFoundException pathEx) {
							pe = pathEx;
						}
					} catch (IOException e) {
						Logger.log(400, "ASJ.boostrp.000083", 
								"      Could not set the hash for [{0}] to [0]", new Object[] {entryName});
					}
				} finally {
					// Path errors from either attempt are logged once here.
					if (pe != null) {
						String componentName = location + " / " + entry.getName();
						Logger.logThrowable(componentName, 0, 500, 
								"ASJ.boostrp.000152", 
								"Cannot regenerate hash for file [{0}] in [{1}] while regenerating the cluster file system indexes" + 
								" for component [{2}] of type [{3}]", pe, new Object[] {entry.getName(), location});					
					}
				}
			} else { // an entry is not present on the Java file system - remove it
				try {
					// Entries for files that no longer exist are dropped from the index.
					root.deleteFileFrom(relativePath, entry.getName());
				} catch (PathNotFoundException pnfe) {
					String componentName = location + " / " + entry.getName();
					Logger.logThrowable(componentName, 0, 500, 
							"ASJ.boostrp.000207", 
							"Cannot remove file [{0}] in [{1}] while regenerating cluster file system indexes" +
							" for component [{2}] of type [{3}]", pnfe, new Object[] {entry.getName(), location});
				}
			}
		}
		return op;
	}
}
