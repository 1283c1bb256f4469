/*
 * Writes the startup settings of one cluster instance into the "cluster_data" configuration and
 * copies them to an instance.properties file under the install directory. setTaskProperties fills
 * the fields through setters that reject a null sid, ms host, ms port or install dir, and
 * getTaskProperties writes them back under the same keys. go depends on those fields being set
 * first. It finds or creates the instance's sub-configuration and fills its property sheet from
 * the fields and from the bootstrap JVM configuration. It then writes the file and commits, and a
 * ConfigurationException rolls the handler back instead.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

public final class CreateInstancePropsTask extends Task {
	public static final String NAME = "create.instance.props";
	private static final String SID_KEY="system.id";
	private static final String BN_KEY="box.number";
	private static final String MS_HOST_KEY="ms.host";
	private static final String MS_PORT_KEY="ms.port";
	private static final String INSTALL_DIR_KEY="install.dir";
	private static final String DB_DRIVER_LOCATION="rdbms.driverLocation";
	private static final String JAVA_PATH_KEY="java.path";
	
	private Integer sid;
	private String bn;
	private String msHost;
	private Integer msPort;
	private String installDir;
	private String dbDriverLocation;
	private String javaPath;

	public CreateInstancePropsTask() {
		super(NAME);
	}

	/**
	 * Returns a task with no fields set, so setTaskProperties must run on it before go.
	 */
	public Task newInstance() {
		return new CreateInstancePropsTask();
	}

    public Properties getTaskProperties() {
        Properties props = new Properties();
        PropertiesUtil.setIntegerProperty(props, SID_KEY, sid);
        PropertiesUtil.setProperty(props, BN_KEY, bn);
        PropertiesUtil.setProperty(props, MS_HOST_KEY, msHost);
        PropertiesUtil.setIntegerProperty(props, MS_PORT_KEY, msPort);
        PropertiesUtil.setProperty(props, INSTALL_DIR_KEY, installDir);
		PropertiesUtil.setProperty(props, DB_DRIVER_LOCATION, dbDriverLocation);
        PropertiesUtil.setProperty(props, JAVA_PATH_KEY, javaPath);
        return props;
    }

    /**
     * The setters run in order, so one that throws leaves the earlier fields already assigned. The
     * ms host defaults to "localhost" and the ms port to 3604 when the key is absent; the sid and
     * install dir have no default.
     */
    public void setTaskProperties(Properties taskProperties) throws Exception {
        setSid(PropertiesUtil.getIntegerProperty(taskProperties, SID_KEY));
        setBn(PropertiesUtil.getProperty(taskProperties, BN_KEY));
        setMsHost(PropertiesUtil.getProperty(taskProperties, MS_HOST_KEY, "localhost"));
        setMsPort(PropertiesUtil.getIntegerProperty(taskProperties, MS_PORT_KEY, "3604"));
        setInstallDir(PropertiesUtil.getProperty(taskProperties, INSTALL_DIR_KEY));
        setDbDriverLocation(PropertiesUtil.getProperty(taskProperties, DB_DRIVER_LOCATION));
        setJavaPath(PropertiesUtil.getProperty(taskProperties, JAVA_PATH_KEY));
    }

    public void go(ConfigurationHandler cfgHandler) {
        // The element id prefix from this calculator names the sub-configuration and also feeds
        // the bootstrap Parameters value below.
        PortsCalculator cal = new PortsCalculator(sid, bn, "dispatcher");
		String prefix = cal.getElementIdPrefix();
		Configuration rootCfg = null;
		try {
			// rootCfg stays null until this call succeeds, which is why the catch block closes it
			// only when it is non-null.
			rootCfg = cfgHandler.openConfiguration("cluster_data", 1);

			// create the new properties cfg for the instance
			String instancePropsName = "instance.properties." + prefix;
			Configuration instancePropsCfg;
			// Reusing an existing sub-configuration lets the task run again for the same instance
			// and overwrite its entries instead of creating a duplicate.
			if (rootCfg.existsSubConfiguration(instancePropsName)) {
				instancePropsCfg = rootCfg.getSubConfiguration(instancePropsName);
			} else {
				instancePropsCfg = rootCfg.createSubConfiguration(instancePropsName, 1);
			}
			PropertySheet sheetProperties = instancePropsCfg.getPropertySheetInterface();

			// set the instance properties from the passed argumets 
			TaskUtil.setPropertyEntryValue(sheetProperties, "instance.ms.host", msHost);
			TaskUtil.setPropertyEntryIntegerValue(sheetProperties, "instance.ms.port", msPort);
			TaskUtil.setPropertyEntryValue(sheetProperties, "instance.install.dir", installDir);
			TaskUtil.setPropertyEntryValue(sheetProperties, "instance.box.number", bn);
			TaskUtil.setPropertyEntryIntegerValue(sheetProperties, "instance.system.id", sid);

			// set the bootstrap informations from the corerspoding jvm configuration
			Map bootStrapProps = null;
			try {
				// This inner handler logs and rethrows, so the outer catch logs the failure a
				// second time and also rolls back.
				Configuration bootStrapJvmCfg = cfgHandler.openConfiguration("cluster_data/bootstrap/jvm", 0);
				bootStrapProps = bootStrapJvmCfg.getPropertySheetInterface().getPropertyMap();
				cfgHandler.closeConfiguration(bootStrapJvmCfg);
			} catch (ConfigurationException ce) {
				fireCriticalLog("Error occurred while working with Configuration.", ce);
				throw ce;
			}
			String bootStrapKeys = "bootstrap.";
			// A missing "java.class.path" or "java.parameters" entry causes a
			// NullPointerException, which the ConfigurationException handler does not catch, so no
			// rollback happens.
			String bsClassPath = (String) bootStrapProps.get("java.class.path");
			// Converts Windows-style separators, for example "lib\a.jar;b.jar" becomes
			// "lib/a.jar:b.jar".
			TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "ClassPath", bsClassPath.replace('\\', '/').replace(';', ':'));
			TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "JavaParameters", ((String) bootStrapProps.get("java.parameters")).replace('\\','/'));
			TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "MainClass", (String) bootStrapProps.get("java.main.class"));
			// Drops the first two characters of the prefix and passes the rest through
			// appendIntToString with 7, then prepends "ID".
			String realPrefix = prefix.substring(2);
			realPrefix = "ID" + PortsCalculator.appendIntToString(realPrefix, 7);
			// String concatenation turns a missing "java.main.class.parameters" entry into the
			// text "null" rather than failing.
			TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "Parameters", bootStrapProps.get("java.main.class.parameters") + " " + realPrefix);
			// Uses installDir before it is normalized below, so "C:\inst" yields
			// "C:/inst/cluster".
			TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "RootPath", (installDir + File.separator + "cluster").replace('\\', '/'));
			// The Java path is optional, and when it is null the sheet gets no JavaPath entry.
			if (javaPath != null) {
				TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "JavaPath", javaPath.replace('\\', '/'));
			}
			TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "Type", "bootstrap");
			TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "Name", "bootstrap");
			// The heap size is fixed at 512 whatever the task was configured with.
			TaskUtil.setPropertyEntryIntegerValue(sheetProperties, bootStrapKeys + "MaxHeapSize", new Integer(512));

			// set the instance.osLibsPath property
			installDir = installDir.replace('\\', '/');
			if (!installDir.endsWith("/")) {
				installDir += "/";
			}
			TaskUtil.setPropertyEntryValue(sheetProperties, "instance.osLibsPath", installDir + "os_libs");


			// create the corresponding directories, if they don't exists
			(new File(installDir + File.separator + "cluster")).mkdirs();

			// save the instance properties to the file
			String instancePropsFileName = installDir + File.separator + "cluster" + File.separator + "instance.properties";
			// The file is written before the commit, so a commit failure leaves the file holding
			// values that were rolled back in the configuration.
			savePropertiesToFile(instancePropsFileName, sheetProperties.getProperties());

			// save the configuration
			cfgHandler.commit();

			// close the opened configurations
			cfgHandler.closeConfiguration(rootCfg);
		} catch (ConfigurationException ce) {
			fireCriticalLog("Error occurred while working with Configuration.", ce);
			try {
				// Rollback comes first to discard the partial sheet updates, and only then is the
				// root configuration closed.
				cfgHandler.rollback();
				if (rootCfg != null) {
					cfgHandler.closeConfiguration(rootCfg);
				}
			} catch (ConfigurationException rce) {
				fireWarningLog("Error occurred while rolling back Configuration.", rce);
			}
		}
	}


	/**
	 * Writes one key=value line per entry in Properties enumeration order, with no escaping. An
	 * IOException is only logged as a warning, and the writer is closed on that path as well.
	 */
	private void savePropertiesToFile(String fileName, Properties props) {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(fileName));
			Enumeration keys = props.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				String line = key + "=" + props.getProperty(key);
				writer.write(line);
				writer.newLine();
			}
			writer.flush();
			// The finally block closes the writer again, which has no further effect on an already
			// closed BufferedWriter.
			writer.close();
		} catch (IOException ioe) {
			fireWarningLog("Error occurred while creating instance.properties file. Startup Framework won't work", ioe);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					// nothing more can be done here
				}
			}
		}
	}


	public Integer getSid() {
		return sid;
	}

	/**
	 * Rejecting null here keeps go from passing a null sid to PortsCalculator or the property
	 * sheet.
	 */
	public void setSid(Integer sid) {
		if (sid == null) {
			throw new IllegalArgumentException("Error occurred while reading " + SID_KEY);
		}
		this.sid = sid;
	}

	public String getBn() {
		return bn;
	}

	/**
	 * Unlike sid, a null box number is accepted and passed unchanged to PortsCalculator and the
	 * sheet.
	 */
	public void setBn(String bn) {
		this.bn = bn;
	}

	public String getMsHost() {
		return msHost;
	}

	public void setMsHost(String msHost) {
		if(msHost == null){
			throw new IllegalArgumentException("Error occurried while reading " + MS_HOST_KEY);
		}
		this.msHost = msHost;
	}

	public Integer getMsPort() {
		return msPort;
	}

	/**
	 * Reading the port with a default means this check fails only when the value read is still
	 * null.
	 */
	public void setMsPort(Integer msPort) {
		if(msPort == null){
			throw new IllegalArgumentException("Error occurried while reading " + MS_PORT_KEY);
		}
		this.msPort = msPort;
	}

	public String getInstallDir() {
		return installDir;
	}

	/**
	 * go dereferences installDir directly, so this null check is what keeps its path building from
	 * failing.
	 */
	public void setInstallDir(String installDir) {
        if(installDir == null){
			throw new IllegalArgumentException("Error occurried while reading " + INSTALL_DIR_KEY);
		}
		this.installDir = installDir;
	}

	public String getDbDriverLocation() {
		return dbDriverLocation;
	}

	public void setDbDriverLocation(String dbDriverLocation) {
		this.dbDriverLocation = dbDriverLocation;
	}

	public String getJavaPath() {
		return javaPath;
	}

	public void setJavaPath(String javaPath) {
		this.javaPath = javaPath;
	}

}
