/*
 * Declares the shared constants and the contract for collecting cluster file synchronization data.
 * The constants cover database configuration paths, version-file index keys and types, local roots
 * relative to the working directory, file names, and the charset used for stored paths. An
 * implementation turns a cluster root into an array of Updater objects and can then close its
 * configuration connections. Code such as DebugInfo reads these constants to find indexes in a
 * VersionFile and to map them onto local folders.
 */
package com.sap.engine.bootstrap;

import com.sap.engine.bootstrap.synch.Updater;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.File;
import java.nio.charset.Charset;

public interface SynchronizationInfo{

	public static enum SUBSTITUTE {YES, NO, TOOLS, ESCAPE};
	
	public static final String CONFIGURATION_SEPARATOR_CHAR = "/";
	public static final String DB_CONFIG_PATH               = "cluster_config";
	/**
	 * Joined with the "/" separator, this resolves to
	 * "cluster_config/system/instances/current_instance", which DebugInfo passes as the root when
	 * it initializes the synchronizer.
	 */
	public static final String DB_ROOT_PATH                 = SynchronizationInfo.DB_CONFIG_PATH + SynchronizationInfo.CONFIGURATION_SEPARATOR_CHAR + "system" + SynchronizationInfo.CONFIGURATION_SEPARATOR_CHAR + "instances" +  SynchronizationInfo.CONFIGURATION_SEPARATOR_CHAR + "current_instance";
	
	public static final int FORCE_RESYNCH_VERSION = -100;
	
	public static final int PENDING_EXCEPTION = -2;
	
	public static final int PARTIAL_SYNCH = -3;
	
	/**
	 * Index names inside a VersionFile: the bootstrap, binaries and applications indexes are
	 * looked up by these exact strings.
	 */
	public static final String BINARIES_KEY = "runtime";
	public static final String BOOTSTRAP_KEY = "bootstrap";
	public static final String NATIVE_KEY = "native";
	public static final String APPLICATIONS_KEY = "applications";
	public static final String CFS_KEY = "cfs";
	
	public static final String DTD_KEY = "dtd";
	public static final String LOG_CONFIGURATION_KEY = "log-configuration"; 
	
	public static final String CFS_GLOBAL_COUNTER_KEY = "cfsGlobalCounter"; 
	
	public static final String BINARIES_VERSION_NAME = "binVersion";
	public static final String NATIVE_VERSION_NAME = "os_libVersion";
	public static final String NATIVE_DESCRIPTOR_NAME = "native.descriptor";
	public static final String INSTANCE_PROPERTIES_NAME = "jvm";
	public static final String INSTANCE_NODES_NUMBER = "number_of_nodes";
	public static final String CFS_COUNTERS_REPOSITORY = "cfsVersions";
	
	/**
	 * These relative roots use a literal "/" no matter the platform, unlike the LOCAL_* roots
	 * below, which use File.separatorChar.
	 */
	public static final String BOOTSTRAP_ROOT = "bin/bootstrap";
	public static final String VERSION_FILES_ROOT = "bin";
	public static final String NATIVE_DESCRIPTOR_ROOT = "bin/native";
	public static final String INSTANCE_PROPERTIES_ROOT = "cfg";
	public static final String CFS_ROOT = "bin/cfs";
	public static final String CFS_DATA_ROOT = "data";
	public static final String CFS_VERSIONS_ROOT = "versions";
	public static final String CFS_DEPLOYMENT_DIR_KEY = "deployment-dir";
	public static final String CFS_IS_TOOL_KEY = "is_tool";	
	
	public static final String CFS_PROPERTY_SHEET = "cfsVersions";	
	public static final String CFS_FILES_TO_SUBSTITUTE = "filesToSubstitute"; 
	public static final String CFS_MAPPINGS_ID2COMPONENT = "cfsMappingsID2Component"; 
	public static final String CFS_MAPPINGS_ID2FILESET = "cfsMappingsID2Fileset"; 
	
	public static final String LOCAL_VERSION_FILE_NAME = "version.bin";
	/**
	 * Local roots resolve against the process working directory, so "." + separator + "bin"
	 * becomes "./bin" on Unix and ".\bin" on Windows; the native files root is one level up,
	 * "../os_libs".
	 */
	public static final String LOCAL_BINARIES_ROOT = "." + File.separatorChar + "bin";
	public static final String LOCAL_BOOTSTRAP_ROOT = "." + File.separatorChar + "bootstrap";
	public static final String LOCAL_APPLICATIONS_ROOT = "." + File.separatorChar + "apps";
	public static final String LOCAL_NATIVE_FILES_ROOT = ".." + File.separatorChar + "os_libs";
	public static final String LOCAL_INSTANCE_PROPERTIES_ROOT = ".";
	/**
	 * Resolves to "./instance.properties" on Unix, built from LOCAL_INSTANCE_PROPERTIES_ROOT.
	 */
	public static final String LOCAL_INSTANCE_PROPERTIES_FILE_NAME =
		SynchronizationInfo.LOCAL_INSTANCE_PROPERTIES_ROOT + File.separatorChar + "instance.properties";
	
	/**
	 * Index type strings: VersionFile.getAllIndexNames(CFS_TYPE) returns the names of every index
	 * stored with this type.
	 */
	public static final String CFS_TYPE = "cfs";
	public static final String APPLICATION_TYPE = "app";
	
	public static final String MANAGERS_CONFIGURATION_ROOT = "cfg/kernel";  
	
	public static final String LOG_CONFIGURATION = "log-configuration.xml";
	public static final String CACHE_CONFIGURATION = "cache-configuration.xml";	
	
	public static final String KERNEL_PROPERTIES_FILE     = "kernelProperties.bin";
	public static final String USE_HASH                   = "USE_MD5_HASH";
	public static final int KERNEL_PROPERTIES_VERSION     = 4;
	public static final int NO_TIMESTAMP_KERNEL_PROPERTIES_VERSION     = 4;
	public static final String SERVICE_PROPERTIES_FILE    = "servicesProperties.bin";	
	
	/**
	 * Appended to LOCAL_BINARIES_ROOT this gives "./bin/index.list", the package index that
	 * RuntimeUpdater.readPackageIndex parses for the class loading cache.
	 */
	public static final String PACKAGE_INDEX_PATH = "index.list";
	public static final String PACKAGE_INDEX_DELIMITER_STRING = "#";
	
	/**
	 * Index data bytes, such as the local folder stored with a CFS index, are decoded with this
	 * charset, so writers and readers must agree on UTF-8.
	 */
	public static final Charset CHARSET = Charset.forName("UTF-8");
	
	/**
	 * Collects the data needed to synchronize the cluster files
	 * @param clusterRoot - the file denoting the work root where all the
	 * 		cluster files are deployed
	 * @return the updaters for the synchronization
	 * @throws SynchronizationException - if the data cannot be collected
	 */
	public Updater[] collectSynchronizationData(File clusterRoot) throws SynchronizationException;
	
	/**
	 * Declared to throw ConfigurationException, so callers must handle failures while releasing
	 * connections.
	 */
	public void closeAllConnections() throws ConfigurationException;
    
}
