/*
 * Drives the bootstrap run: main reads the bootstrap properties and the working mode, then sets up
 * logging. Outside online mode it goes on to check essential profile parameters, start a watchdog,
 * open configuration storage, persist the instance profile and run the updaters collected by
 * SynchronizationInfoImpl. The startup framework state is moved through several values along the
 * way, and a completed run ends with System.exit(0). Any Throwable other than OutOfMemoryError
 * that reaches main's outer handler goes to halt, which logs, sets the final state and exits with
 * the code of a SynchronizationException or with 500. The watchdog calls timeout when no progress
 * is reported, which also ends in halt.
 */
package com.sap.engine.bootstrap;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.bootstrap.descriptors.WorkingMode;
import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.bootstrap.synch.Updater;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.time.Watchdog;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Properties;

/**
 * This class represents main entry point.
 */
public class Bootstrap implements Watchdog.Callback {

    /**
     * Relative log directory used when not in online mode: two levels above the working directory,
     * in "work".
     */
    public static final String OFFLINE_LOGS_LOCATION = ".."
	    + File.separatorChar
	    + ".."
	    + File.separatorChar
	    + "work"
	    + File.separatorChar;

    /**
     * Log directory used in online mode, under the working directory.
     */
    public static final String ONLINE_LOGS_LOCATION = "."
	    + File.separatorChar
	    + "log"
	    + File.separatorChar
	    + "system"
	    + File.separatorChar;

    /**
     * Exit code used when the instance ID profile parameter is missing or empty.
     */
    public static final int EXIT_CODE_INSTANCE_ID_NOT_FOUND = 558;

    /**
     * Exit code used when the secure store "tools" directory cannot be found.
     */
    public static final int EXIT_CODE_SEC_STORE_LIB_NOT_FOUND = 559;

    /**
     * Initialize the synchronizer
     * @param factory
     * 	Configuration handler factory
     * @param handler
     * 	Configuration handler
     * @return the StorageAccsess object through which the data is accessed
     * @throws SynchronizationException
     */
    public StorageAccess initializeSynchronizer(ConfigurationHandlerFactory factory, ConfigurationHandler handler) throws SynchronizationException {
	// Wraps an already opened factory and handler, using the same fixed instance configuration
	// path that main passes to the other overload.
	return new StorageAccess(factory, handler, "cluster_config/system/instances/current_instance" , null);
    }

    public StorageAccess initializeSynchronizer(Properties p, String dbPath, Watchdog wd) throws SynchronizationException {
	// Changes the caller's Properties before handing them on. main passes the object returned by
	// getRawProperties, so the flag stays in the BootstrapProperties raw set afterwards.
	p.put("confighandler.disable.readcache" , "true"); // disable database caching
	return new StorageAccess(p, dbPath, wd);
    }
    
    /**
     * Runs the given updaters one after another, synchronizing the data
     * stored in the instance directory with the data in the database. 
     * @param updaters
     * 	Data structures handling the update 
     * @throws SynchronizationException
     */

    public void synchronizeInstance(Updater[] updaters) throws SynchronizationException {
	// Updaters run in array order. An exception from synch or saveData stops the loop and
	// propagates, so later updaters do not run. Each logged time covers one updater's synch plus
	// saveData.
	for (Updater updater : updaters) {
	    Logger.log(300, updater.getLogString());
	    long l1 = System.currentTimeMillis();

	    updater.synch();
	    updater.saveData();

	    long l2 = System.currentTimeMillis();
	    Logger.log(300, "ASJ.boostrp.000198", "Instance synchronization finished for [{0}] ms{1}", new Object[] {Long.valueOf(l2 -l1), Logger.lineSeparator});
	}
    }
    
    /**
     * @param storageAccessor
     * 	Used for accessing the configuration storage
     * @param mode
     *      Working mode that is told whether the profile has changed
     * @param props
     *      Valid properties to be used by the bootstrap
     */
    private void persistInstanceProfile(StorageAccess storageAccessor, WorkingMode mode, BootstrapProperties props) {
	long time = System.currentTimeMillis();
	Logger.log(300, "ASJ.boostrp.000200", "Starting to persist instance profile");
	try {
	    // Works only when the factory held by StorageAccess is the bootstrap configuration manager
	    // implementation. Any other type fails the cast with ClassCastException, which the catch
	    // below logs like any other error and leaves the working mode untouched.
	    boolean result = ((ConfigurationManagerBootstrapImpl)storageAccessor.factory).persistInstanceProfile();
	    mode.setProfileChanged(result);
	    if(result) {
		Logger.log(400, "ASJ.boostrp.000058", "      Profile has been changed from the last start; files dependant on the profile will be synchronized");
		
		// Raising skip to detect here is why main must call this before it checks the resynch
		// mode: a changed profile forces synchronization even when the properties file asked to
		// skip it.
		if(props.getElementResynchMode()==BootstrapProperties.NO_RESYNCH) {
		    props.setElementResynchMode(BootstrapProperties.DETECT_RESYNCH);
		}
	    } else {
		Logger.log(300, "ASJ.boostrp.000201", "   Profile has not been changed");
	    }
	} catch (Exception e) {
	    // log the exception, but proceed with the synchronization
	    Logger.logThrowable("Configuration Manager", 3, 500, "ASJ.boostrp.000145", "   Error while persisting instance profile for component [{0}] of type [{1}]", e, null);
	}
	Logger.log(300, "ASJ.boostrp.000202", "Instance profile persisted for [{0}] ms", new Object[] { Long.valueOf(System.currentTimeMillis() - time) });
    }
    
    /**
     * Prepare system to halt by updating JStartup state and logging the event.
     * @param message
     * @param t
     */
    public static void halt(String message, Throwable t) {
	// Logged at BootstrapProperties.locationSeverity, which parseLoggingProperties sets from the
	// logging properties.
	Logger.logThrowable("internal/unkown", -1, BootstrapProperties.locationSeverity, null, "Exception occurred for component [{0}] of type [{1}]",t , null);
	prepareSystemToExit(message);
	// A SynchronizationException carries its own exit code, such as the 556 built in timeout. Any
	// other Throwable exits with 500.
	if (t instanceof SynchronizationException) {
	    System.exit(((SynchronizationException) t).exitCode);
	} else {
	    System.exit(500);
	}
    }

    private static void prepareSystemToExit(String message) {
	// This is the same framework state main sets before its normal exit, so both a halt and a
	// completed run end in it.
	JStartupFramework.setState((byte) 5);
	Logger.log(300, "[Bootstrap]> " + message);
    }

    private static void checkEssentialProfileParamsExistence() {
	// Both checks end the process with System.exit instead of throwing, so main's catch handlers
	// never see these failures.
	String instanceID = JStartupFramework.getParam("j2ee/instance_id");
	if (instanceID == null || instanceID.length() == 0) {
	    String profile = JStartupFramework.getParam("SAPPROFILE");
	    prepareSystemToExit("Configuration error. More details: Instance profile "+profile+" doesn't contain INSTANCE_ID.");
	    System.exit(EXIT_CODE_INSTANCE_ID_NOT_FOUND);
	}
	String secStoreLibName = JStartupFramework.getParam("secstorefs.lib");
	// When the explicit parameter is absent, the global directory's security/lib is used. If
	// neither is set, the parent given to File is null and the check looks for a relative "tools"
	// directory.
	if(secStoreLibName==null||secStoreLibName.length()==0) {
	    String globalDirName = JStartupFramework.getParam("DIR_GLOBAL");
	    if(globalDirName!=null) {
		secStoreLibName = globalDirName + "/security/lib";
	    }
	}
	
	File secStoreLib = new File(secStoreLibName , "tools");
	if (!secStoreLib.exists() || !secStoreLib.isDirectory()) {
	    prepareSystemToExit("Configuration error. More details: Secure Store lib dir "+secStoreLib.getAbsolutePath()+"  does not exist.");
	    System.exit(EXIT_CODE_SEC_STORE_LIB_NOT_FOUND);
	}
	
    }

    public static void main(String[] args) {

	long startTime = System.currentTimeMillis();
	JStartupFramework.setState((byte) 2);

	try {

	    Logger.log(300, "ASJ.boostrp.000204", "Starting to configure the bootstrap", true);

	    BootstrapProperties bootstrapProperties = new BootstrapProperties();
	    WorkingMode workMode = new WorkingMode();

	    // determine the initial working mode before we have properly logging
	    // facility
	    Exception workingModeException = null;
	    // The working mode decides the log location, so an invalid argument is held back here and
	    // only logged after Logger.init.
	    try {
		workMode.determineWorkingMode(args);
	    } catch (IllegalArgumentException iae) {
		workingModeException = iae;
	    }

	    Logger.log(300, "ASJ.boostrp.000205", "Bootstrap configured for [{0}] ms", new Object[] { Long.valueOf(System.currentTimeMillis() - startTime) }, true);

	    Logger.log(300, "", true);

	    Logger.log(300, "ASJ.boostrp.000206", "Memory available to the bootstrap JVM: [{0}]", new Object[] { FileUtils.normalizeFileSize(Runtime.getRuntime().maxMemory()) }, true);

	    // at this point we have command line arguments and profile
	    // properties - we can init the logging facility
	    if (workMode.isOnlineWorkingMode()) { 		// directory "./log/system"
		Logger.init(ONLINE_LOGS_LOCATION, "bootstrap.log", bootstrapProperties);
	    } else { 		// set dir and filename for offline resynch
		Logger.init(OFFLINE_LOGS_LOCATION, "log_bootstrap.log", bootstrapProperties);
	    }

	    Logger.logInitialHeader();
	    Logger.log(300, workMode.getWorkingModeStatistics());
	    if (workingModeException != null) {
		Logger.log(400, workingModeException.getMessage());
	    }
	    Logger.log(300, "ASJ.boostrp.000208", "Properties used for initialization: {0}" , new Object[] { bootstrapProperties.toString() } );

	    Logger.log(300, "ASJ.boostrp.000209", "Bootstrap initialized for [{0}] ms {1}",new Object[] { Long.valueOf(System.currentTimeMillis() - startTime), Logger.lineSeparator });


	    // if online -> kernel should already be stopped
	    if (workMode.isOnlineWorkingMode()) {
		// Returning here skips the final state update and System.exit(0) at the end of main.
		return;
	    }
	    
	    // Configuration of instance is broken if INSTANCE_ID is not set
	    checkEssentialProfileParamsExistence();

	    Bootstrap bootstrapModule = new Bootstrap();
	    // This Bootstrap instance is the watchdog callback, so a stall leads to timeout and then
	    // to halt.
	    Watchdog wd = new Watchdog(bootstrapModule, bootstrapProperties.getWatchdogTimeout(), bootstrapProperties.getWatchdogCheckInterval());
	    Logger.log(300, "ASJ.boostrp.000234", "Watchdog [{0}] ms checking every [{1}] ms started{2}", 
		    			new Object[] {
		    				Integer.valueOf(bootstrapProperties.getWatchdogTimeout()), 
		    				Integer.valueOf(bootstrapProperties.getWatchdogCheckInterval()),
		    				Logger.lineSeparator
	    });
	    long t = System.currentTimeMillis();
	    Logger.log(300, "ASJ.boostrp.000210", "Starting to initialize database connection");
	    // The raw property set is passed on and gets read caching disabled by the overload above.
	    StorageAccess storageAccessor = bootstrapModule.initializeSynchronizer(bootstrapProperties.getRawProperties(), "cluster_config/system/instances/current_instance", wd);
	    Logger.log(300, "ASJ.boostrp.000211", "Database connection initialized for [{0}] ms{1}", new Object[] { Long.valueOf(System.currentTimeMillis() - t), Logger.lineSeparator });
	    long synchStartTime = System.currentTimeMillis();
	    // Must run before the mode check below, because it can switch skip to detect.
	    bootstrapModule.persistInstanceProfile(storageAccessor, workMode , bootstrapProperties);
	    SynchronizationInfoImpl synchInfo;

	    // Skip survives only when the file asked for it, kernelProperties.bin exists and the
	    // profile did not change. In that case no updaters run, but the timing lines below are
	    // still logged.
	    if (bootstrapProperties.getElementResynchMode() == BootstrapProperties.NO_RESYNCH) {
		Logger.log(300, "ASJ.boostrp.000212", "Synchronization failed due to [{0}] property in the [{1}] file", new Object[] { BootstrapProperties.ELEMENT_RESYNCH, BootstrapProperties.PROPERTIES_FILE_NAME });
		synchInfo = null;
	    } else {
		synchInfo = new SynchronizationInfoImpl(storageAccessor, workMode, bootstrapProperties);
	    }

	    JStartupFramework.setState((byte) 3);

	    if (synchInfo != null) {
		File clusterDir = new File(".");
		// Updaters are collected with the current working directory taken as the cluster
		// directory.
		Updater[] updaters = synchInfo.collectSynchronizationData(clusterDir);
		bootstrapModule.synchronizeInstance(updaters);
	    }
	    long synchEndTime = System.currentTimeMillis();

	    // The +1 keeps the divisor above zero. For example, 10485760 bytes over a measured 1999 ms
	    // gives dummyTime 2000, so 10 MiB / 2 s = 5.00 MiB/s after rounding half up to two
	    // decimals.
	    long dummyTime = synchEndTime - synchStartTime + 1;
	    long bytes = storageAccessor.getSynchronizedBytes();
	    BigDecimal speed = new BigDecimal((bytes / 1048576.0) / (dummyTime / 1000.0));
	    speed = speed.setScale(2, RoundingMode.HALF_UP);

	    Logger.log(300, "ASJ.boostrp.000213", "Synchronization of [{0}] finished for [{1}] ms; [{2}] MiB/s", new Object[] { FileUtils.normalizeFileSize(bytes), Long.valueOf(dummyTime), Double.valueOf(speed.doubleValue()) });
	    // Same byte count over the whole run from startTime. The time is never shorter than the
	    // synchronization time, so this rate is never higher than the one above.
	    dummyTime = synchEndTime - startTime + 1;
	    speed = new BigDecimal((bytes / 1048576.0) / (dummyTime / 1000.0));
	    speed = speed.setScale(2, RoundingMode.HALF_UP);
	    Logger.log(300, "ASJ.boostrp.000214", "Total bootstrap time was [{0}] ms; [{1}] MiB/s", new Object[] { Long.valueOf(dummyTime), Double.valueOf(speed.doubleValue()) });

	    Logger.logFooter();
	} catch (OutOfMemoryError oomError) {
	    // OutOfMemoryError is kept apart from halt. If handleOOM returns, control goes on to the
	    // end state and exit code 0.
	    Logger.handleOOM(oomError);
	} catch (Throwable t) {
	    halt("Error during synchronization. More details: the previous log entries", t);
	}

	JStartupFramework.setState((byte) 5);

	System.exit(0);
    }

    /**
     * Called through Watchdog.Callback. lastReportTime is shown as a Date, so it is read as epoch
     * milliseconds.
     */
    public void timeout(long lastReportTime) {
	String reason = "Watchdog timeout";
	// The thread dump is taken before halt, because halt ends the process.
	Logger.produceThreadDump(reason);
	halt(reason, new SynchronizationException("No progress was recorded since [ " +
			new Date(lastReportTime) +
			"]. Check the database and file system state. If you are using MAXDB ensure that the log and data volumes are not full", 
		556));
    }

}
