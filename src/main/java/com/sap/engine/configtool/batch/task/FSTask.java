/*
 * Writes the database and secure store connection settings of a batch install into
 * configtool/config.properties under the install directory, then creates an os_libs folder there.
 * The settings arrive through the typed setters or through setTaskProperties, which reads
 * connect.* keys. getTaskProperties writes them back under the same keys, while the file on disk
 * uses the different rdbms.*, secstorefs.* and system.name keys. The install directory has no
 * task-property key and must be set with setInstallDir before go.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.batch.BatchConstants;
import com.sap.engine.configtool.lib.Util;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public final class FSTask extends Task implements Constants, BatchConstants {

	private static final String DIR_OSLIBS = "os_libs";
	public static final String NAME = "fs";
	
	private String installDir;
	private String driverLocation;
	private int initialConnections;
	private int maximumConnections;
	private String secstoreFSLib;
	private String secstoreFSSecfile;
	private String secstoreFSKeyfile;
	private String rdbmsConnection;
	private String sysName;

	public FSTask() {
		super(NAME);
	}

	public Properties getTaskProperties() {
		Properties taskProperties = new Properties();
		Util.setProperty        (taskProperties, "connect.driver.location"    , driverLocation);
		Util.setIntegerProperty (taskProperties, "connect.initial.connections", initialConnections);
		Util.setIntegerProperty (taskProperties, "connect.max.connections"    , maximumConnections);
		Util.setProperty        (taskProperties, "connect.secstore.lib"       , secstoreFSLib);
		Util.setProperty        (taskProperties, "connect.secstore.file"      , secstoreFSSecfile);
		Util.setProperty        (taskProperties, "connect.secstore.key"       , secstoreFSKeyfile);
		Util.setProperty        (taskProperties, "connect.rdbms.connection"   , rdbmsConnection);
		Util.setProperty        (taskProperties, "connect.system.name"        , sysName);
		return taskProperties;
	}

	public void setTaskProperties(Properties taskProperties) {
		setDriverLocation      (taskProperties.getProperty("connect.driver.location"    ));
		// Both connection counts go through private String overloads that supply defaults for
		// missing keys and parse the rest; a non-numeric value throws NumberFormatException out of
		// this method, leaving the later setters uncalled.
		setInitialConnections  (taskProperties.getProperty("connect.initial.connections"));
		setMaxConnections      (taskProperties.getProperty("connect.max.connections"    ));
		setSecstoreFSLib       (taskProperties.getProperty("connect.secstore.lib"       ));
		setSecstoreFSSecfile   (taskProperties.getProperty("connect.secstore.file"      ));
		setSecstoreFSKeyfile   (taskProperties.getProperty("connect.secstore.key"       ));
		setRdbmsConnection     (taskProperties.getProperty("connect.rdbms.connection"   ));
		setSysName             (taskProperties.getProperty("connect.system.name"        ));
	}

	public void go(ConfigurationHandlerFactory cfgFactory) {
		Logger.logInfo("Starting file system task ..." , "ASJ.cft.000113");
		// I/O errors while loading or saving the file are logged inside writeConfigToolProperties,
		// so the task still goes on to create os_libs and log completion.
		writeConfigToolProperties();
		installOSLibs(installDir);
		Logger.logInfo("File system task completed." , "ASJ.cft.000114");		
	}
	
	private void installOSLibs(String installDir) {
		try {
			new File(installDir + File.separator + DIR_OSLIBS).mkdirs();
		} catch (Exception e) {
			Logger.logError("Error occurred while creating oslibs directory.", "ASJ.cft.000115", e);
		}
	}
	
	private void writeConfigToolProperties() {
		String installDirectory = installDir.replace('\\', File.separatorChar).replace('/', File.separatorChar);
		String configPropertiesDir = installDirectory + File.separator + "configtool" + File.separator;
		new File(configPropertiesDir).mkdirs();
		String configPropsFile = configPropertiesDir + "config.properties";
		Properties props = new Properties();
		// The existing file is loaded first so keys not set below are kept when it is stored
		// again; a missing file only logs a warning and the task continues from an empty set.
		try	(BufferedInputStream in = new BufferedInputStream(new FileInputStream(configPropsFile))) {
			props.load(in);
		} catch (IOException ioe)	{
			Logger.logWarning(configPropsFile + " doesn't exist and will be created by batchconfig.", "ASJ.cft.000116", ioe);
		}
		Util.setProperty         (props, "rdbms.driverLocation"     , driverLocation);
		Util.setIntegerProperty  (props, "rdbms.initial_connections", initialConnections);
		Util.setIntegerProperty  (props, "rdbms.maximum_connections", maximumConnections);
		Util.setProperty         (props, "secstorefs.lib"           , secstoreFSLib);
		Util.setProperty         (props, "secstorefs.secfile"       , secstoreFSSecfile);
		Util.setProperty         (props, "secstorefs.keyfile"       , secstoreFSKeyfile);
		Util.setProperty         (props, "rdbms.connection"         , rdbmsConnection);
		Util.setProperty         (props, "system.name"              , sysName);
		// store rewrites the whole file with the merged settings, placing the given comment at its
		// top.
		try	(BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(configPropsFile))) {
			props.store(out, "Connection properties for Config Tool, generated by Batch Install.");
		} catch (IOException ioe) {
			Logger.logError("The config.properties could not be properly saved.", "ASJ.cft.000117", ioe);
		}
	}

	public void setInstallDir(String installDir) {
		this.installDir = installDir;
	}

	public void setDriverLocation(String driverLocation) {
		this.driverLocation = driverLocation;
	}

	public void setInitialConnections(int initialConnections) {
		this.initialConnections = initialConnections;
	}
	
	private void setInitialConnections(String initialConnections) {
		// A null argument means the key was absent and gives the default of 1; otherwise the text
		// is parsed, throwing NumberFormatException if it is not an integer.
		this.initialConnections = (initialConnections == null ? 1 : new Integer(initialConnections).intValue());
	}

	public void setMaxConnections(int maximumConnections) {
		this.maximumConnections = maximumConnections;
	}
	
	private void setMaxConnections(String maximumConnections) {
		// Same rule as the initial count, with a default of 5 when the key is absent.
		this.maximumConnections = (maximumConnections == null ? 5 : new Integer(maximumConnections).intValue());
	}

	public void setSecstoreFSLib(String secstoreFSLib) {
		this.secstoreFSLib = secstoreFSLib;
	}

	public void setSecstoreFSSecfile(String secstoreFSSecfile) {
		this.secstoreFSSecfile = secstoreFSSecfile;
	}

	public void setSecstoreFSKeyfile(String secstoreFSKeyfile) {
		this.secstoreFSKeyfile = secstoreFSKeyfile;
	}

	public void setRdbmsConnection(String rdbmsConnection) {
		this.rdbmsConnection = rdbmsConnection;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}
}
