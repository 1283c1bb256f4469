/*
 * Drives an online synchronization of the instance and reads the kernel manager properties. Each
 * Manager carries its own OnlineLogger. synchCFS and synchBinaries pass a mode argument pair to
 * synchronize, which registers that logger with Logger, runs the Bootstrap synchronizer in online
 * mode, and maps recorded exceptions to FINISHED_OK or FINISHED_ERROR. readManagerProperties is
 * static and independent: it loads kernelProperties.bin through PropertiesHandler, substitutes
 * parameters and reports timings.
 */
package com.sap.engine.bootstrap.online;

import com.sap.engine.bootstrap.Bootstrap;
import com.sap.engine.bootstrap.BootstrapProperties;
import com.sap.engine.bootstrap.StorageAccess;
import com.sap.engine.bootstrap.SynchronizationException;
import com.sap.engine.bootstrap.SynchronizationInfoImpl;
import com.sap.engine.bootstrap.descriptors.WorkingMode;
import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.bootstrap.logging.OnlineLogger;
import com.sap.engine.bootstrap.synch.Updater;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.system.SystemEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

public class Manager {
	public static final byte FINISHED_OK=1;
	public static final byte FINISHED_ERROR=2;

	/**
	 * This is a relative path, so the cluster directory is the parent of the process working
	 * directory.
	 */
	private static final String CLUSTER_DIRECTORY_OFFSET="..";

	private ConfigurationHandlerFactory factory;
	/**
	 * May be null when the one-argument getInstance was used. It is passed unchanged to
	 * Bootstrap.initializeSynchronizer.
	 */
	private ConfigurationHandler handler;
	private OnlineLogger logger;
    
    private static final String PRINT_KERNEL_PROPERTIES="PRINT_OFFLINE_COMPONENT_PROPERTIES";

	/**
	 * Private, so instances come only from getInstance. Each call builds a new Manager with its
	 * own OnlineLogger, which the exception accessors below read.
	 */
	private Manager(ConfigurationHandlerFactory factory, ConfigurationHandler handler) {
		this.factory=factory;
		this.handler=handler;
		logger = new OnlineLogger();
	}

	public static Manager getInstance(ConfigurationHandlerFactory factory) {
		return new Manager(factory,null);
	}

	public static Manager getInstance(ConfigurationHandlerFactory factory,
									  ConfigurationHandler handler) {
		return new Manager(factory,handler);
	}

	public ThrowableEntry getFirstException(){
		return logger.getFirstException();
	}

	public Enumeration getExceptions(){
		return logger.getExceptions();
	}

	/**
	 * Success is judged only by whether the logger recorded an exception, not by any return value.
	 * Logger.release is called before that check.
	 */
	private byte getResult() {
		Logger.release();
		return logger.hasExceptions() ? FINISHED_ERROR:FINISHED_OK;
	}

	/**
	 * A missing factory throws instead of returning FINISHED_ERROR. Any other failure in
	 * synchronize is logged, and the result still comes from getResult.
	 */
	public byte synchCFS(){
		if(factory==null){
			throw new IllegalArgumentException("Factory not initialized");
		}else{
			try {
				return synchronize(factory,handler,new String[]{"-runtime","-cfs"});
			} catch (Exception e) {
				Logger.logThrowable("internal/unkown",2,500,
						"ASJ.boostrp.000118",
						"Error while performing synchronization for component [{0}] of type [{1}]. More details: the previous log entries",
						e,null);
				return getResult();
			}
		}
	}

	public byte synchBinaries() {
		if(factory==null){
			throw new IllegalArgumentException("Factory not initialized");
		}else{
			try {
				return synchronize(factory,handler,new String[]{"-runtime","-bin"});
			} catch (Exception e) {
				Logger.logThrowable("internal/unkown",5,500,
						"ASJ.boostrp.000118",
						"Error while performing synchronization for component [{0}] of type [{1}]. More details: the previous log entries",
						e,null);
				return getResult();
			}
		}
	}
	
	/**
	 * The order matters. The working mode is parsed from args, and the logger is registered
	 * through Logger.initLibrary before the header is written. Only in online mode do the storage
	 * accessor, the updaters collected from clusterDir and synchronizeInstance run in turn, each
	 * using the previous result.
	 */
	private byte synchronize(ConfigurationHandlerFactory factory,
							 ConfigurationHandler handler,
					    	 String[] args) throws SynchronizationException{
		SynchronizationInfoImpl synchInfo =null;
		Updater[] updaters=null;
		StorageAccess storageAccessor=null;
		File clusterDir = null;

		long startTime=System.currentTimeMillis();
		long synchStartTime=0;
		long synchEndTime=0;

		WorkingMode workMode=new WorkingMode();
		workMode.determineWorkingMode(args);

		Logger.initLibrary(logger);
		Logger.logInitialHeader();
		Logger.log(300, workMode.getWorkingModeStatistics());

		if(workMode.isOnlineWorkingMode()){
			synchStartTime=System.currentTimeMillis();
			Logger.log(300, "ASJ.boostrp.000112", "Bootstrap initialized for [{0}] ms {1}", new Object[]{Long.valueOf(System.currentTimeMillis() - startTime), Logger.lineSeparator});

			Bootstrap bootstrapModule = new Bootstrap();
			storageAccessor = bootstrapModule.initializeSynchronizer(factory, handler);
			synchInfo = new SynchronizationInfoImpl(storageAccessor,workMode, new BootstrapProperties());
			clusterDir = new File(Manager.CLUSTER_DIRECTORY_OFFSET);
			updaters = synchInfo.collectSynchronizationData(clusterDir);
			bootstrapModule.synchronizeInstance(updaters);
			synchEndTime=System.currentTimeMillis();

			// For example, starting at 0 ms with synchronization running from 40 to 1040 gives
			// 1000 ms of synchronization and 1040 ms of bootstrap, which includes logger setup.
			Logger.log(300,
					   "ASJ.boostrp.000153",
					   "Total synchronization time: [{0}] ms",
					   new Object[]{Long.valueOf(synchEndTime-synchStartTime)});
			Logger.log(300,
					   "ASJ.boostrp.000154",
					   "{0}Total bootstrap time      : {1} ms",
					   new Object[]{Logger.lineSeparator,Long.valueOf(synchEndTime-startTime)});
		}else{
			// Lists the received arguments for the message, such as " [-runtime] [-bin]". A new
			// IllegalArgumentException is passed so the entry carries a stack trace, but nothing
			// is thrown.
			StringBuffer errorParameters = new StringBuffer();
			for (String arg : args) {
				errorParameters.append(" [").append(arg).append("]");
			}
			Logger.logThrowable("internal/unkown",
					   -1,
					   500,
					   "ASJ.boostrp.000119",
					   "Incorrect startup parameters {0} for component [{1}] of type [{2}]",
					   new IllegalArgumentException(),
					   new Object[]{errorParameters});
		}

		return getResult();
	}
	public static byte getCurrentElementResynchMode() throws SynchronizationException {
		return BootstrapProperties.getCurrentElementResynchMode();
	}

	/**
	 * stdOutput chooses STD_OUT or Logger for every message. t times the whole call, and t1 is
	 * reset before each phase. IOException and ClassNotFoundException propagate to the caller.
	 */
	public static Properties readManagerProperties(ClassLoader loader, boolean stdOutput)
  	throws IOException, ClassNotFoundException {
	  long t = System.currentTimeMillis();
	  long t1;
	  if (stdOutput) {
	    SystemEnvironment.STD_OUT.println("Reading manager properties from [kernelProperties.bin] file");
	  } else {
	    Logger.log(300, "ASJ.boostrp.000155", "Reading manager properties from [{0}] file", new Object[]{"kernelProperties.bin"});
	  }
	  t1 = System.currentTimeMillis();
	  Properties managerProperties = PropertiesHandler.getProperties(loader, "kernelProperties.bin", 4, stdOutput);
	  if (stdOutput) {
	    SystemEnvironment.STD_OUT.println("   Objects read for [" + (System.currentTimeMillis() - t1) + "] ms");
	  } else {
	    Logger.log(300, "ASJ.boostrp.000156", "   Objects read for [{0}] ms", new Object[]{System.currentTimeMillis() - t1});
	  }
	  t1 = System.currentTimeMillis();
	  // Substitution is applied to the same Properties object that is returned, so it has to
	  // follow getProperties.
	  PropertiesHandler.substituteParameters(managerProperties, loader);
	  if (stdOutput) {
	    SystemEnvironment.STD_OUT.println("   Substituted the values for [" + (System.currentTimeMillis() - t1) + "] ms");

	    // On standard output, the full property set is printed only when
	    // PRINT_OFFLINE_COMPONENT_PROPERTIES is set to any value. On the Logger path it is always
	    // logged at level 100.
	    if (SystemEnvironment.getProperty(PRINT_KERNEL_PROPERTIES, null) != null) {
		  SystemEnvironment.STD_OUT.println("   Manager properties read: " + managerProperties);
		}
	    SystemEnvironment.STD_OUT.println("Finished reading kernel objects for [" + (System.currentTimeMillis() - t) + "] ms");
	  } else {
	    Logger.log(300, "ASJ.boostrp.000157", "   Substituted the values for [{0}] ms", new Object[]{System.currentTimeMillis() - t1});
	    Logger.log(100, "   Manager properties read: " + managerProperties);
	    Logger.log(300, "ASJ.boostrp.000158", "Finished reading kernel objects for [{0}] ms", new Object[]{System.currentTimeMillis() - t});
	  }
	  return managerProperties;
	}
}
