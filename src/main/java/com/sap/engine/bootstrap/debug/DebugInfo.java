/*
 * Command-line diagnostic that builds version information from up to three sources and either logs
 * one of them or compares two of them. The three sources are the cached local version file, a
 * fresh scan of the file system, and the cluster database. main checks the arguments, reads the
 * cached file first, and picks the sources through getVersionFile. For a single source it calls
 * dumpVersionFile; for two it calls compareVersionFiles, which runs compareIndexes once per
 * bootstrap, binaries, applications and CFS index. A database read stores the instance data in a
 * static field, which dumpVersionFile prints. The process always ends through System.exit, and
 * cleanup only runs on the successful path.
 */
package com.sap.engine.bootstrap.debug;

import com.sap.engine.bootstrap.Bootstrap;
import com.sap.engine.bootstrap.BootstrapProperties;
import com.sap.engine.bootstrap.StorageAccess;
import com.sap.engine.bootstrap.SynchronizationException;
import com.sap.engine.bootstrap.SynchronizationInfo;
import com.sap.engine.bootstrap.SynchronizationInfoImpl;
import com.sap.engine.bootstrap.descriptors.InstanceData;
import com.sap.engine.bootstrap.descriptors.WorkingMode;
import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.bootstrap.synch.CFSUpdater;
import com.sap.engine.bootstrap.synch.RuntimeUpdater;
import com.sap.engine.bootstrap.synch.Updater;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.io.hash.FolderCompareResult;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.version.VersionFile;
import com.sap.engine.lib.util.iterators.ArrayEnumeration;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;

public class DebugInfo {
	
	/**
	 * Filled only by getDBVersionFile, so dumpVersionFile prints instance details only after a -db
	 * read.
	 */
	private static InstanceData instanceData = null;
	/**
	 * Created at the start of main, and then used both to initialize Logger and to construct
	 * SynchronizationInfoImpl.
	 */
	private static BootstrapProperties bootstrapProperties;//necessary for logging
	/**
	 * Starts empty; its only use is as the property set passed to initializeSynchronizer.
	 */
	private static Properties properties = new Properties();
	
	/**
	 * Retrieves timings information and writes the version information
	 * to the logs
	 * @param args - 	one of -db, -cache, -fs - dump the specified version information
	 * 					-classes - dump the class loading cache
	 * 					two of -db, -cache, -fs - compare the two version informations
	 */
	public static void main(String[] args){
		// Start of the total bootstrap time; synchStartTime below marks the start of the
		// synchronization time.
		long startTime = System.currentTimeMillis();
		WorkingMode workMode = new WorkingMode();
		try{
			bootstrapProperties = new BootstrapProperties();
			Logger.init(Bootstrap.OFFLINE_LOGS_LOCATION,"debug_bootstrap.log", bootstrapProperties);
			//check parameters
			if(args.length == 2 && args[0].equals(args[1])){
		    	Logger.log(500, "ASJ.boostrp.000001", "{0}  Parameters used for the comparison cannot be the same", new Object[]{Logger.lineSeparator});
		    	dumpHelpMessage();
		    	System.exit(600);				
			}
			// Accepts one or two arguments.
			if(args.length == 0 || args.length > 2){
		    	Logger.log(500, "ASJ.boostrp.000002", "{0}  Wrong number of parameters", new Object[]{Logger.lineSeparator});
		    	dumpHelpMessage();
		    	System.exit(601);
			}
			//seems like we have correct parameters
			Logger.logInitialHeader();
			Logger.log(300, workMode.getWorkingModeStatistics());
			Logger.log(300, "ASJ.boostrp.000003", "Properties used for initialization: {0}", new Object[]{bootstrapProperties.toString()});
			long synchStartTime = System.currentTimeMillis();
			Logger.log(300, "ASJ.boostrp.000004", "Bootstrap initialized for [{0}] ms", new Object[]{new Long(synchStartTime - startTime)});
			//get local version file information
			VersionFile localVersion = getLocalVersionFile();
			String errorMessage = null;
			if(args.length == 1){//only dump version file information
				// -classes only works as the single argument; as the first of two it does not
				// match getVersionFile, so that pair fails with an error message.
				if(args[0].equals("-classes")){
					HashMap<String, Object> classLoadingInfo = new HashMap<String, Object>();
					RuntimeUpdater.readPackageIndex(new File(SynchronizationInfo.LOCAL_BINARIES_ROOT + File.separator + SynchronizationInfo.PACKAGE_INDEX_PATH), classLoadingInfo);
					Logger.log(300, "");
					Logger.log(300, "ASJ.boostrp.000005", "Class loading cache information:");
					printCacheInfo(classLoadingInfo);
					Logger.log(300, "");
				}else{//try to obtain and dump version file - error won't be caught here!						
					// getVersionFile returns null for an unknown switch, which becomes the error
					// message logged after the footer.
					VersionFile dumpFile = getVersionFile(args[0], localVersion, workMode);
					if(dumpFile != null){
						dumpVersionFile(dumpFile);
					}else{
						errorMessage = "Incorrect parameter [" + args[0] + "]";
					}
				}
			}else{//compare the two version files
				VersionFile dbFile = getVersionFile(args[0], localVersion, workMode);
				VersionFile fsFile = getVersionFile(args[1], localVersion, workMode);
				if(dbFile != null && fsFile != null){
					// The two version files and the argument array are swapped together, so logs
					// that name arguments[0] and arguments[1] stay tied to the right source. For
					// example, "-fs -db" becomes first = database, second = file system, with args
					// {"-db","-fs"}.
					if(args[0].equalsIgnoreCase("-fs") || args[0].equalsIgnoreCase("-cache") && args[1].equalsIgnoreCase("-db")){//for the compare method to make sense the parameters must be correct
						VersionFile tempFile = dbFile;
						dbFile = fsFile;
						fsFile = tempFile;
						args = new String[]{args[1], args[0]};
					}
					compareVersionFiles(dbFile, fsFile, args);
				}else{
					errorMessage = "Incorrect parameters " + Arrays.toString(args);
				}
			}
			long synchEndTime = System.currentTimeMillis();
			Logger.log(300, "ASJ.boostrp.000006", "Total synchronization time: [{0}] ms", new Object[]{new Long(synchEndTime - synchStartTime)});
			Logger.log(300, "ASJ.boostrp.000007", "Total bootstrap time      : [{0}] ms", new Object[]{new Long(synchEndTime - startTime)});
			Logger.logFooter();
			// Argument errors found after loading are reported only after the timings and footer
			// have been logged, and the exit code is still 0.
			if(errorMessage != null){
				Logger.log(500, Logger.lineSeparator + "  " + errorMessage);
				dumpHelpMessage();
			}
		}catch(Throwable throwable){
	    	// Any failure, including a SynchronizationException from a source read, is logged and
	    	// ends the process with exit code 1, which skips cleanup.
	    	Logger.logThrowable("internal/unkown",-1,BootstrapProperties.locationSeverity, null,"Exception occurred for component [{0}] of type [{1}]",throwable,null);	    	
			System.exit (1);
		}
	    cleanup();
		System.exit(0);
	}
	
	/**
	 * Keys in the map come in groups: a plain key holds a HashSet of packages, "#"+key holds the
	 * timestamp string, and "##"+key holds a HashSet of extensions. For example, key "x" is read
	 * together with "#x" and "##x". Keys starting with "#" are skipped, so each group is printed
	 * once. A plain key without its "#" entry would make parseLong fail.
	 */
	private static void printCacheInfo(HashMap<String, Object> classLoadingInfo){
		String[] keys = new String[classLoadingInfo.size()];
		keys = classLoadingInfo.keySet().toArray(keys);
		
		for(String key : keys){
			if(!key.startsWith("#")){
				Logger.log(300, key);
				long timestamp = Long.parseLong((String)classLoadingInfo.get("#" + key));
				HashSet<String> packages = (HashSet<String>)classLoadingInfo.get(key);
				HashSet<String> extensions = (HashSet<String>)classLoadingInfo.get("##" + key);
				Logger.log(300, "   Timestamp: " + new Date(timestamp));
				Logger.log(300, "   Packages:");
				for(String aPackage : packages){
					Logger.log(300, "      " + aPackage);
				}
				Logger.log(300, "   Extensions:");
				for(String extension : extensions){
					Logger.log(300, "      " + extension);
				}
			}
		}
	}
	
	/**
	 * Switch names are matched case-insensitively. -cache returns the version file already read,
	 * and any other switch returns null.
	 */
	static VersionFile getVersionFile(String param, VersionFile localVersion, WorkingMode workingMode) throws SynchronizationException{
		VersionFile result = null;
		if(param.equalsIgnoreCase("-fs")){
			result = getFSVersionFile(localVersion);
		}else if(param.equalsIgnoreCase("-db")){
			result = getDBVersionFile(workingMode);
		}else if(param.equalsIgnoreCase("-cache")){
			result = localVersion;
		}
		return result;
	}
	
	/**
	 * The instance block is printed only when a database read has filled instanceData.
	 */
	static void dumpVersionFile(VersionFile versionFile){
		if(instanceData != null){
			Logger.log(300, "instance.prefix : ID" + instanceData.instanceID);
			Logger.log(300, "os.bitlength : " + instanceData.instanceOSbitlength);
			Logger.log(300, "os.name : " + instanceData.instanceOSname);
			Logger.log(300, "os.unicode : " + instanceData.instanceOSunicode);
			Logger.log(300, "number_of_nodes : " + instanceData.numberOfNodes);
			Logger.log(300, "performerID : " + instanceData.performerID);
			Logger.log(300, "runAction : " + instanceData.runningAction);
			Logger.log(300, "runMode : " + instanceData.runningMode);
			Logger.log(300, "");
		}
		Logger.log(300, versionFile.toString());
	}

	/**
	 * CFS indexes are found only through the first file's index names, and each one is compared
	 * against the folder decoded from its stored index data. Bootstrap and binaries are always
	 * compared, even when one side lacks them. Applications are compared only when both sides have
	 * them.
	 */
	static void compareVersionFiles(VersionFile first, VersionFile second, String[] arguments){
		//compare bootstrap version
		compareIndexes(SynchronizationInfo.BOOTSTRAP_KEY, first, second, SynchronizationInfo.LOCAL_BOOTSTRAP_ROOT, true, arguments);
		//compare binaries
		compareIndexes(SynchronizationInfo.BINARIES_KEY, first, second, "." + SynchronizationInfo.LOCAL_BINARIES_ROOT, false, arguments);
		//compare applications, it they exist in both indexes
		if(first.getIndex(SynchronizationInfo.APPLICATIONS_KEY) != null &&
			second.getIndex(SynchronizationInfo.APPLICATIONS_KEY) != null){
				compareIndexes(SynchronizationInfo.APPLICATIONS_KEY, first, second, SynchronizationInfo.LOCAL_APPLICATIONS_ROOT, false, arguments);
		}
		//now compare cfs versions
		String[] localIndexes = first.getAllIndexNames(SynchronizationInfo.CFS_TYPE);
		String componentName = null;
		for(int i = 0; i < localIndexes.length; i++){
			componentName = localIndexes[i];
			String offset = new String(first.getIndexData(componentName), SynchronizationInfo.CHARSET);
			compareIndexes(componentName, first, second, offset, false, arguments);
		}
	}

	/**
	 * Compares one named index from the two files. It logs entries that differ or exist only on
	 * one side as absolute paths under localBinPath, and counts them.
	 */
	static void compareIndexes(String key, VersionFile first, VersionFile second, String localBinPath, boolean bootstrap, String[] arguments){
		long startTime = System.currentTimeMillis();
		// 	local index
		Index firstIndex = first.getIndex(key);
		// global index
		Index secondIndex = second.getIndex(key);
		Logger.log(300, "ASJ.boostrp.000085", "Parsing index [{0}] located in [{1}]", new Object[]{key, localBinPath});
		// Resolved to a full path once, so each printed entry is this path followed directly by
		// the entry string.
		localBinPath = FileUtils.getFullPath(new File(localBinPath));
		//check if both indexes exist - needed only when comparing the database index with another one (non-null) = object is not loadable from the database
		if(firstIndex == null){
			Logger.log(300, "ASJ.boostrp.000086", "   No index found for [{0}] in [{1}]{2}", new Object[]{key, arguments[0], Logger.lineSeparator});
			//create fake index for key = 1st parameter
			firstIndex = HashUtils.createIndex(key);
		}else if(first.getIndexType(key).equals(SynchronizationInfo.CFS_TYPE)){
			//delete the filtered out files and directories from the index
			Updater.deleteFromIndex(key, firstIndex, CFSUpdater.FILTERED_OUT_FILES, CFSUpdater.FILTERED_OUT_DIRECTORIES);
		}
		// A missing index is replaced by an empty one created under the same key, so the
		// comparison still runs and the log names the source, through arguments[1], that lacked
		// it.
		if(secondIndex == null){
			Logger.log(300, "ASJ.boostrp.000087", "   No index found for [{0}] in [{1}]{2}", new Object[]{key, arguments[1], Logger.lineSeparator});
			//create fake index for key = 2nd parameter
			secondIndex = HashUtils.createIndex(key);
		}else if(second.getIndexType(key).equals(SynchronizationInfo.CFS_TYPE)){
			//delete the filtered out files and directories from the index
			Updater.deleteFromIndex(key, secondIndex, CFSUpdater.FILTERED_OUT_FILES, CFSUpdater.FILTERED_OUT_DIRECTORIES);
		}
		//bin index
		FolderCompareResult binFCR = secondIndex.compare(firstIndex, true);//global, local
		int downloadCount = 0;
		int deleteCount = 0;
		if(binFCR.isChanged()){// differences in entries found
			ArrayEnumeration downloadEnum = binFCR.getFilesForDownload();
			boolean firstTime = true;
			while(downloadEnum.hasNext()){
				String entry = (String)downloadEnum.next();
				String localPath = localBinPath + entry;
				if(firstTime){
					firstTime = false;
					Logger.log(300, "ASJ.boostrp.000088", "   Different files :");
				}
				Logger.log(300, "ASJ.boostrp.000089", "      {0}", new Object[]{localPath});
				downloadCount++;
			}
			ArrayEnumeration deleteEnum = binFCR.getDeletedEntries();
			firstTime = true;
			while(deleteEnum.hasNext()){
				String entry = (String)deleteEnum.next();
				// For the bootstrap index, the bootstrap.properties entry is left out of the
				// deletion list and out of deleteCount.
				if(bootstrap){
					String propFile = "\\bootstrap.properties";
					if(entry.equals(propFile)){
						continue;
					}
				}
				String localPath = localBinPath + entry;
				if(firstTime){
					firstTime = false;
					Logger.log(300, "ASJ.boostrp.000090", "   Files for deletion :");
				}
				Logger.log(300, "     " + localPath);
				deleteCount++;
			}
			// The totals line is skipped when isChanged reported a difference but every deletion
			// entry was filtered out and nothing was downloaded.
			if(downloadCount != 0 || deleteCount != 0){
				Logger.log(300, "ASJ.boostrp.000091", "   Different file(s): [{0}]; file(s) for deletion: [{1}]", new Object[]{new Integer(downloadCount), new Integer(deleteCount)});
			}
		}else{
			Logger.log(300, "ASJ.boostrp.000092", "   No different files found");
		}
		long time = System.currentTimeMillis() - startTime;
		Logger.log(300, "ASJ.boostrp.000093", "Finished for [{0}] ms{1}", new Object[]{new Long(time), Logger.lineSeparator});
	}

	private static VersionFile getLocalVersionFile(){
		long start = System.currentTimeMillis();
		Logger.log(300, "ASJ.boostrp.000094", "Starting to read local index file");
		// Reads version.bin from the working directory through SynchronizationInfoImpl and only
		// adds timing logs.
		VersionFile result = SynchronizationInfoImpl.getLocalVersionFile(new File("."));
		long end = System.currentTimeMillis();
		long diffTime = end - start;
		Logger.log(300, "ASJ.boostrp.000095", "Local index file read for [{0}] ms{1}", new Object[]{new Long(diffTime), Logger.lineSeparator});
		return result;
	}

	/**
	 * Builds a fresh VersionFile by rescanning the bootstrap, binaries and applications folders.
	 * CFS indexes cannot be found by scanning alone, so their names and folder data come from the
	 * cached file.
	 */
	private static VersionFile getFSVersionFile(VersionFile localVersions) throws SynchronizationException{
		long start = System.currentTimeMillis();
		Logger.log(300, "ASJ.boostrp.000096", "Reading file system index file");
		VersionFile fsVersion;
		try {
			// The new VersionFile is backed by a temporary file in the working directory, which is
			// deleted when the JVM exits.
			File tempFile = File.createTempFile("version",".bin",new File("."));
			tempFile.deleteOnExit();
			String path = FileUtils.getFullPath(tempFile);
			fsVersion = new VersionFile(path);
		} catch (IOException e) {
			throw new SynchronizationException(e.getMessage(), e);
		}
		//first bootstrap:
		SynchronizationInfoImpl.regenerateLocalIndex(SynchronizationInfo.BOOTSTRAP_KEY, SynchronizationInfo.LOCAL_BOOTSTRAP_ROOT, fsVersion);
		//now binaries
		SynchronizationInfoImpl.regenerateLocalIndex(SynchronizationInfo.BINARIES_KEY, SynchronizationInfo.LOCAL_BINARIES_ROOT, fsVersion);
		//finally applications
		SynchronizationInfoImpl.regenerateLocalIndex(SynchronizationInfo.APPLICATIONS_KEY, SynchronizationInfo.LOCAL_APPLICATIONS_ROOT, fsVersion);
		//regenerate CFS versions according to the data in localVersions
		String[] localIndexes = localVersions.getAllIndexNames(SynchronizationInfo.CFS_TYPE);
		for(String localIndex : localIndexes){
			Logger.log(300, "ASJ.boostrp.000097", "      Starting to regenerate cluster file system index [{0}]", new Object[]{localIndex});
			byte[] indexData = localVersions.getIndexData(localIndex);
			// Deep-cloning keeps regeneration from altering the cached index. That matters because
			// the same cached file serves as the -cache side of a "-fs -cache" comparison.
			Index fsIndex = (Index)localVersions.getIndex(localIndex).deepClone();
			// The stored index data is the CFS folder, decoded as UTF-8, whose contents are
			// rescanned into the cloned index.
			SynchronizationInfoImpl.regenerateCFSIndex(new String(indexData, SynchronizationInfo.CHARSET), fsIndex);
			fsVersion.setIndex(fsIndex);
			fsVersion.setIndexData(localIndex, indexData);
		}
		long end = System.currentTimeMillis();
		Logger.log(300, "ASJ.boostrp.000098", "Index regeneration finished for [{0}] ms{1}", new Object[]{new Long(end - start), Logger.lineSeparator});
		return fsVersion;
	}

	/**
	 * Loads version information from the cluster database through a Bootstrap synchronizer. Along
	 * the way it captures the instance data and returns the database versions collected by
	 * SynchronizationInfoImpl.
	 */
	private static VersionFile getDBVersionFile(WorkingMode workMode) throws SynchronizationException{
		//and now database
		long start = System.currentTimeMillis();
		Logger.log(300, "ASJ.boostrp.000099", "Reading database index file");
		File originalFile = new File(SynchronizationInfo.LOCAL_VERSION_FILE_NAME);
		File backupFile = new File("version.bak");
		// version.bin is moved aside for the whole database read. If this rename fails, nothing is
		// read and the exception ends main with exit code 1.
		if(!originalFile.renameTo(backupFile)){
			throw new SynchronizationException("Cannot backup the original version information");
		}
		SynchronizationInfoImpl synchInfo;
		try{
			Bootstrap bootstrap = new Bootstrap();
			// Makes sure no "element.resynch" entry is passed on to the synchronizer.
			properties.remove("element.resynch");
			StorageAccess storageAccesor = bootstrap.initializeSynchronizer(properties, SynchronizationInfo.DB_ROOT_PATH, null);
			synchInfo = new SynchronizationInfoImpl(storageAccesor, workMode, bootstrapProperties);
			instanceData = synchInfo.getInstanceData();
			// The collected Updater array is discarded; the method only needs the dbVersions field
			// that this call fills.
			synchInfo.collectSynchronizationData(new File("."));
		}finally{
			// The backup is restored even if reading the database throws; if the rename fails,
			// version.bak must be renamed by hand.
			if(!backupFile.renameTo(originalFile)){
				throw new SynchronizationException("Cannot restore the original version information. Rename the file [" + FileUtils.getFullPath(backupFile) + "] to [" + FileUtils.getFullPath(originalFile) + "]");
			}
		}
		long end = System.currentTimeMillis();
		Logger.log(300, "ASJ.boostrp.000100", "Database index read for: [{0}] ms{1}", new Object[]{new Long(end - start), Logger.lineSeparator});
		return (VersionFile)synchInfo.dbVersions;
	}
	
	/**
	 * Marks the dev_debugInfo* and dev_jstart* files in ./bootstrap/scripts for deletion. They are
	 * removed when System.exit(0) ends the JVM, not right away.
	 */
	private static void cleanup(){
		File f = new File("." + File.separatorChar + "bootstrap" + File.separatorChar + "scripts");
		File[] filesToDelete = f.listFiles(new FilenameFilter(){
			public boolean accept(File parentFolder, String name) {
				return name.startsWith("dev_debugInfo") || name.startsWith("dev_jstart");
			}
		});
		//the scripts folder may be missing
		if(filesToDelete == null){
			return;
		}
		for(File workFile : filesToDelete){
			workFile.deleteOnExit();
		}
	}

    /**
     * Logs usage text. -classes is accepted only as the first and only switch, while a second
     * switch must be one of -db, -cache or -fs.
     */
    protected static void dumpHelpMessage(){
    	Logger.log(300, Logger.lineSeparator + "  USAGE:");
    	Logger.log(300, "    debugInfo <-db|-cache|-fs|-classes> [<-db|-cache|-fs>]" + Logger.lineSeparator);
    	Logger.log(300, "    Parameters:" + Logger.lineSeparator + "         -db       Database indexes" + Logger.lineSeparator +
    								"         -cache    File system indexes (cached information in /bin/cluster/version.bin)" + Logger.lineSeparator +
    								"         -fs       File system content (builds index from all files)" + Logger.lineSeparator +
    								"         -classes  Class loading cache" + Logger.lineSeparator);
    }
    
}
