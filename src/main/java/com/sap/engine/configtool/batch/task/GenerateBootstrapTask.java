/*
 * Copies an instance's bootstrap files out of the configuration store into cluster/bootstrap under
 * the install directory, then appends the instance ID to bootstrap.properties there. go opens
 * cluster_config/globals to copy an optional .hotspot_compiler file into the cluster folder and
 * derives the instance ID with Calculator.getInstanceID. It then copies every file entry of that
 * instance's bin/bootstrap sub-configuration. The task properties map to instance.system.id,
 * instance.box.number and instance.install.dir and must be set before go. I/O and configuration
 * errors are logged as fatal instead of thrown.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.batch.BatchConstants;
import com.sap.engine.configtool.lib.Calculator;
import com.sap.engine.configtool.lib.Util;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.ScannerConstants;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

/**
 * This task is used in batch install mode to write the bootstrap files
 * of an instance from the configuration to the file system.
 */
public final class GenerateBootstrapTask extends Task implements Constants, BatchConstants, ScannerConstants {

	public static final String NAME = "generate.bootstrap";

	private static final String HC_PATH = "cluster_config/globals";
	private static final String HC_NAME = ".hotspot_compiler";

    private int sid;
    private String bn;

    private String installDir;

	public GenerateBootstrapTask()
	{
		super(NAME);
	}

	public Properties getTaskProperties() {
		Properties result = new Properties();
		result.setProperty("instance.system.id", Integer.toString(sid));
		result.setProperty("instance.box.number", bn);
		result.setProperty("instance.install.dir", installDir);
		return result;
	}

	public void setTaskProperties(Properties taskProperties) {
		// Integer.parseInt throws NumberFormatException when the system ID key is missing or not a
		// number, before the other two setters run.
		setSystemID(Integer.parseInt(taskProperties.getProperty("instance.system.id")));
		setBoxNumber(taskProperties.getProperty("instance.box.number"));
		setInstallDir(taskProperties.getProperty("instance.install.dir"));
	}
	
	public void go(ConfigurationHandlerFactory cfgFactory) {
		Logger.logInfo("Starting generate bootstrap task ..." , "ASJ.cft.000118");
		try	{
			ConfigurationHandler cfgHandler = cfgFactory.getConfigurationHandler();
			// getCanonicalPath makes the path absolute and resolves parts such as "..", so every
			// folder built from it below is absolute.
			String clusterDir = new File(installDir + File.separator + "cluster").getCanonicalPath();
			String bootstrapDir = clusterDir + File.separator + "bootstrap";
			new File(bootstrapDir).mkdirs();

			Configuration globalsCfg = 
				cfgHandler.openConfiguration("cluster_config/globals", 0);
			
			try {				
				Util.getFile(globalsCfg, ".hotspot_compiler", clusterDir);
			} catch (NameNotFoundException e) {
				// There is no .hotspot_compiler file -> continue
			}

			// The instance configuration path is keyed by the ID built from the values given to
			// setBoxNumber and setSystemID.
			String instanceID = Calculator.getInstanceID(bn,sid);
			Configuration instanceCfg = cfgHandler.openConfiguration("cluster_config/system/instances/" + instanceID, 0);
			Configuration binCfg = instanceCfg.getSubConfiguration("bin");
			Configuration bootstrapCfg = binCfg.getSubConfiguration("bootstrap");
			Map<String, Object> bootstrapFiles = bootstrapCfg.getAllFileEntries();
			// Every file entry of the bootstrap sub-configuration is passed to Util.getFile with
			// bootstrapDir as the target, whatever its name.
			for (String fileName : bootstrapFiles.keySet()) {
				Util.getFile(bootstrapCfg, fileName, bootstrapDir);				
			}
			// the instance's prefix, read by the tools run in the cluster folder (StartupModeSetter)
			try (FileWriter out = new FileWriter(new File(bootstrapDir, "bootstrap.properties"), true)) {
				// The writer is opened in append mode, so content already in the file, such as a
				// copy made by the loop above, is kept; the leading line separator puts the entry
				// on its own line even if the file did not end with one.
				out.write(System.lineSeparator() + "instance.prefix = " + instanceID + System.lineSeparator());
			}

			cfgHandler.closeConfiguration(globalsCfg);
			cfgHandler.closeConfiguration(instanceCfg);
			Logger.logInfo("Generate bootstrap task completed." , "ASJ.cft.000120");
		}
		catch (IOException ioe) {
			Logger.logFatal("Critical error occurred while creating bootstrap." , "ASJ.cft.000121", ioe);
		}
		catch (ConfigurationException ce) {
			Logger.logFatal("Critical error occurred while working with Configuration." , "ASJ.cft.000122", ce);
		}
	}
	
	public void setSystemID(int sid) {
		this.sid = sid;
	}

	public void setBoxNumber(String bn) {
		this.bn = bn;
	}

	public void setInstallDir(String installDir) {
		this.installDir = installDir;
	}
}
