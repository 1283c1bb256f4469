/*
 * Prepares an installation directory for configuration: it works out the ports of a new dispatcher
 * and writes them, together with database and secure-store settings, into several properties
 * files. setTaskProperties, or the setters, must fill the fields first; go then reads the existing
 * dispatcher sub-configurations to find the IDs already in use, asks PortsCalculator for the new
 * dispatcher's ports, and passes those ports to admin/adminCFG.properties and
 * deploying/dplOptions.options. The database settings are copied unchanged into
 * configtool/config.properties and deploying/rdb.properties, and admin/cfg/adminCFG.properties is
 * written only when an SCS id is set. Each file is loaded if it exists, updated key by key and
 * stored again, so keys this task does not set are kept; a failure on one file is logged and the
 * other files are still written.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * This is the task for preparing the file system for CFG configuration, 
 * by setting admin/cfg/adminCFG.properties file.
 */
public final class FSTask extends Task {

	//admin path consts
	private static final String DIR_OSLIBS = "os_libs";
	private static final String DIR_ADMIN = "admin";
	
	//adminCFG consts
	private static final String ADMIN_CFG_FILENAME = "adminCFG.properties";
	/**
	 * This key is only read from and written to the task properties; its value ends up in
	 * adminCFG.properties under connection.0.UserName.
	 */
	private static final String ADMIN_CFG_USER = "admin.user";
	private static final String ADMIN_CFG_LOGIN_PORT = "LOGIN_PORT";
	private static final String ADMIN_CFG_HTTP_LOGIN_PORT = "LOGIN_HTTP_PORT";
	private static final String ADMIN_CFG_SSL_LOGIN_PORT = "LOGIN_SSL_PORT";
		
	/**
	 * The connection.0.* keys are written only to admin/cfg/adminCFG.properties by
	 * writeCfgAdminCfgProperties.
	 */
	private static final String ADMIN_CFG_CONNECTION_PORT = "connection.0.Port";
	private static final String ADMIN_CFG_CONNECTION_HOSTNAME = "connection.0.HostName";
	private static final String ADMIN_CFG_CONNECTION_LOAD_BALANCING = "connection.0.LoadBalancing";
	private static final String ADMIN_CFG_CONNECTION_USER_NAME = "connection.0.UserName";
	private static final String ADMIN_CFG_CONNECTION_LOOKUP_METHOD = "connection.0.LookupMethod";
	private static final String ADMIN_CFG_CONNECTION_DISPLAY_INDEX = "connection.0.DisplayIndex";
	private static final String ADMIN_CFG_CONNECTION_TRANSPORT_LAYER = "connection.0.TransportLayer";
	private static final String ADMIN_CFG_CONNECTION_DISPLAY_NAME = "connection.0.DisplayName";
	
	private static final String CFG_PATH = "cfg";

	//config.properties consts
	private static final String CONFIG_TOOL_DIR = "configtool";
	private static final String CONFIG_PROPERTIES_FILENAME = "config.properties";
	
	
	/**
	 * Name passed to the Task constructor for this task.
	 */
	private static final String NAME = "fs";
	
	//deploying consts
	private static final String DEPLOYING_DIRECTORY = "deploying";
	private static final String DPLOPTIONS_FILENAME = "dplOptions.options";
	
	/**
	 * Keys in dplOptions.options; their values are the dispatcher P4, tunneling, SSL and HTTPS
	 * ports taken from the calculated configuration.
	 */
	private static final String REMOTE_PORT = "RemotePort";
	private static final String HTTP_TUNNELING_PORT = "Http_tunneling_port";
	private static final String SSL_PORT = "Ssl_port";
    private static final String HTTPS_PORT = "Https_port";	
	
	//keys for rdb.properties
	private static final String RDB_FILENAME = "rdb.properties";
	/**
	 * Key in rdb.properties whose value is the install directory followed by "cluster" and a
	 * separator.
	 */
	private static final String DIR_TO_CLUSTER = "DIR_TO_CLUSTER";
	
	//Keys for the task properties, config.properties and rdb.properties
	private static final String INSTALL_DIR_KEY = "install.dir";
	
	private static final String SID_KEY = "system.id";
	private static final String BN_KEY = "box.number";
		
	/**
	 * These keys are used unchanged in the task properties, config.properties and rdb.properties,
	 * so one value read in setTaskProperties is copied to both files.
	 */
	private static final String RDBMS_URL = "rdbms.url";
	private static final String RDBMS_DRIVERLOCATION 			= "rdbms.driverLocation";
	private static final String RDBMS_USER = "rdbms.user";
	private static final String RDBMS_INITIAL_CONNECTIONS		= "rdbms.initial_connections";
	private static final String RDBMS_MAXIMUM_CONNECTIONS		= "rdbms.maximum_connections";
	
	private static final String SECSTORE_FS_LIB 				= "secstorefs.lib";
	private static final String SECSTORE_FS_SEC_FILE 			= "secstorefs.secfile";
	private static final String SECSTORE_FS_KEY_FILE 			= "secstorefs.keyfile";
	
	private static final String RDBMS_CONNECTION 				= "rdbms.connection";
	
	private static final String SYSTEM_NAME 					= "system.name";
	
	private static final String SCS_ID = "scs.id";
	
	private static final String MS_HOST = "ms.host";
	
	/**
	 * Root of every path this task writes; setInstallDir rejects null, so it is set once
	 * setTaskProperties has returned normally.
	 */
	private String installDir;
	
	/**
	 * Passed with bn to PortsCalculator; setSid rejects null.
	 */
	private Integer sid;
	private String bn;
	
	private String dbURL;	
	private String driverLocation;
	private String user;
	private Integer initialConnections;
	private Integer maximumConnections;
	private String secstoreFSLib;
	private String secstoreFSSecfile;
	private String secstoreFSKeyfile;
	private String rdbmsConnection;
	
	private String sysName;
	
	/**
	 * Optional; when null, writeCfgAdminCfgProperties writes nothing, and otherwise it sets the
	 * connection port.
	 */
	private Integer scsID;
	private String msHost;
	
	/**
	 * Defaults to "Administrator" when the task properties have no admin.user entry.
	 */
	private String adminUserName;
	
		
	/**
	 * Create a new instance
	 */
	public FSTask() {
		super(NAME);
	}
	
	/**
	 * Method from Task. Should return task instance.
	 * 
	 * @return - new task instance
	 */
	public Task newInstance() {
		// The new instance has every field null, so it needs setTaskProperties before go.
		return new FSTask();
	}
	
	/**
	* Method from Task.
	* 
	* Returns the properties for the functionality of the current task.
	* 
	* @return - the properties of the current task, NOT NULL.
	*/
	public Properties getTaskProperties() {
		// Uses the same keys that setTaskProperties reads, so the properties returned here can be
		// fed back to another instance.
		Properties taskProperties = new Properties();
		
		PropertiesUtil.setIntegerProperty(taskProperties, SID_KEY, sid);
		PropertiesUtil.setProperty(taskProperties, BN_KEY,bn);
		
		PropertiesUtil.setProperty(taskProperties, INSTALL_DIR_KEY, installDir);
		
		
		PropertiesUtil.setProperty(taskProperties, RDBMS_URL, dbURL);
		PropertiesUtil.setProperty(taskProperties, RDBMS_DRIVERLOCATION, driverLocation);
		PropertiesUtil.setProperty(taskProperties, RDBMS_USER, user);
		PropertiesUtil.setIntegerProperty(taskProperties, RDBMS_INITIAL_CONNECTIONS, initialConnections);
		PropertiesUtil.setIntegerProperty(taskProperties, RDBMS_MAXIMUM_CONNECTIONS, maximumConnections);
		
		PropertiesUtil.setProperty(taskProperties, SECSTORE_FS_LIB, secstoreFSLib);
		PropertiesUtil.setProperty(taskProperties, SECSTORE_FS_SEC_FILE, secstoreFSSecfile);
		PropertiesUtil.setProperty(taskProperties, SECSTORE_FS_KEY_FILE, secstoreFSKeyfile);
		
		PropertiesUtil.setProperty(taskProperties, RDBMS_CONNECTION, rdbmsConnection );
		
		PropertiesUtil.setProperty(taskProperties, SYSTEM_NAME, sysName );
		
		PropertiesUtil.setIntegerProperty(taskProperties, SCS_ID, scsID );
		
		PropertiesUtil.setProperty(taskProperties, MS_HOST, msHost ); 
				
		PropertiesUtil.setProperty(taskProperties, ADMIN_CFG_USER, adminUserName);

		return taskProperties;
	}

	/**
	 * Method from Task.
	 * 
	 * Sets the properties for the functionality of the current task.
	 * 
	 * @param taskProperties - the properties to set, NOT NULL.
	 */
	public void setTaskProperties(Properties taskProperties) throws Exception {
		
		// setSid and setInstallDir throw IllegalArgumentException on a missing value; the fields
		// set before the throw keep their new values, and the ones after it keep their old ones.
		setSid(PropertiesUtil.getIntegerProperty(taskProperties, SID_KEY));
		setBn (PropertiesUtil.getProperty(taskProperties, BN_KEY));
		
		setInstallDir(PropertiesUtil.getProperty(taskProperties, INSTALL_DIR_KEY));
		
		setdbURL(PropertiesUtil.getProperty(taskProperties, RDBMS_URL));
		setDriverLocation(PropertiesUtil.getProperty(taskProperties, RDBMS_DRIVERLOCATION));
		setUser(PropertiesUtil.getProperty(taskProperties, RDBMS_USER));
		setInitialConnections(PropertiesUtil.getIntegerProperty(taskProperties, RDBMS_INITIAL_CONNECTIONS));
		setMaxConnections(PropertiesUtil.getIntegerProperty(taskProperties, RDBMS_MAXIMUM_CONNECTIONS));
		
		setSecstoreFSLib(PropertiesUtil.getProperty(taskProperties, SECSTORE_FS_LIB));
		setSecstoreFSSecfile(PropertiesUtil.getProperty(taskProperties, SECSTORE_FS_SEC_FILE));
		setSecstoreFSKeyfile(PropertiesUtil.getProperty(taskProperties, SECSTORE_FS_KEY_FILE));
		
		setRdbmsConnection(PropertiesUtil.getProperty(taskProperties, RDBMS_CONNECTION));
		
		setSysName(PropertiesUtil.getProperty(taskProperties, SYSTEM_NAME));
		
		setScsID(PropertiesUtil.getIntegerProperty(taskProperties, SCS_ID));
		setMsHost(PropertiesUtil.getProperty(taskProperties, MS_HOST));

		// The third argument is the value used when admin.user is absent.
		setAdminUserName(PropertiesUtil.getProperty(taskProperties, ADMIN_CFG_USER, "Administrator"));
	}
	
	/**
	 * This is the method that performs the logic of the functionality of the
	 * current task.
	 * 
	 * @param cfgHandler
	 *            Configuration Handler - used to modify the configuration data
	 */
	public void go(ConfigurationHandler cfgHandler) {
				
		// Built before any configuration access, from the sid and bn set by setTaskProperties.
		PortsCalculator calculator = new PortsCalculator(sid,bn,"dispatcher");
		
		Properties configData = null;		
		
		Configuration dispCfg = null;
		
		// The inner finally closes the dispatcher configuration on every path, and the outer catch
		// also covers a ConfigurationException thrown while closing.
		try {
			try {
				// go only reads sub-configuration names from here; it makes no changes through
				// cfgHandler.
				dispCfg = cfgHandler.openConfiguration(
						"cluster_data/dispatcher",
						0);
				
				// The IDs already taken by existing dispatcher sub-configurations, which the
				// calculator uses to build the new dispatcher's configuration.
				int[] ids = getAllocatedIds(dispCfg, calculator.getElementIdPrefix());
					
				configData = calculator.getNewDispatcherConfiguration(ids);
					
			} catch(IndexOutOfBoundsException e) {
				// An IndexOutOfBoundsException from the ID lookup or from the calculator is logged
				// as a warning and ends go before any file is written.
				fireWarningLog(e.getMessage(),e);
				return;
			} finally {
				// Runs after success or failure; dispCfg is still null if openConfiguration itself
				// threw.
				cfgHandler.closeConfiguration(dispCfg);
			}
		} catch (ConfigurationException e) {
			// A failure to open, read or close the configuration is critical and likewise stops go
			// before any file is touched.
			fireCriticalLog("Error occurred while working with Configuration.", e);
			return;
		}
		
		// configData is non-null here because both exceptional paths above return.
		writeAdminCfgProperties(configData);
		
		writeCfgAdminCfgProperties();		

		writeDplOptions(configData);		
		
		writeConfigToolProperties();
		
		writeRdbProperties();
		
		installOSLibs(installDir);
	}	


	/**
	 * Sets the Admin properties.
	 *
	 * @param configData - the ports data to used for the properties.
	 */
	private void writeAdminCfgProperties(Properties configData) {
		// writeDplOptions reads the same three port keys, so both files get the same dispatcher
		// ports.
		String dispDerviceP4Port = configData.getProperty("disp.service.p4.port");
		String dispServiceP4Ssl = configData.getProperty("disp.service.p4.ssl");
		String dispServiceP4HttpTunneling = configData.getProperty("disp.service.p4.httptunneling");
		
		// installDir is used as given, without separator normalisation; for "/opt/inst" the path
		// is "/opt/inst/admin/".
		String adminCfgPath = (new StringBuffer()).append(installDir).append(File.separator).append(DIR_ADMIN).append(File.separator).toString();
		// Creates the directory so the store below can create the file when it is missing.
		new File(adminCfgPath).mkdirs();

		String adminCfgFileName = (new StringBuffer()).append(adminCfgPath).append(ADMIN_CFG_FILENAME).toString();		
		
		Properties adminCfgProps = new Properties();
		
		try {
			// Loading first keeps any keys already in the file; any IOException, including a
			// missing file, is treated as "doesn't exist".
			loadProperties(adminCfgProps, adminCfgFileName);
								
		} catch (IOException ioe) {
			fireInfoLog((new StringBuffer()).append(adminCfgFileName).append(" doesn't exist and will be created by batchconfig.").toString());
		}
		
		// Properties.put throws NullPointerException on a null value, so a port missing from
		// configData would propagate out of go.
		adminCfgProps.put(ADMIN_CFG_LOGIN_PORT, dispDerviceP4Port);
		adminCfgProps.put(ADMIN_CFG_SSL_LOGIN_PORT, dispServiceP4Ssl);
		adminCfgProps.put(ADMIN_CFG_HTTP_LOGIN_PORT, dispServiceP4HttpTunneling);

		try {
			// Rewrites the whole file from the merged properties; an empty string is passed as the
			// header comment.
			storeProperties(adminCfgProps, adminCfgFileName, "");
		} catch (IOException ioe) {
			fireWarningLog("The adminCFG.properties could not be written.", ioe);
		}
	}	



	/**
	 * Sets the cfg admin properties.
	 */
	private void writeCfgAdminCfgProperties() {
		// Without an SCS id no admin/cfg directory or file is created.
		if (scsID == null)
			return;

		// For installDir "/opt/inst" this gives "/opt/inst/admin/cfg/".
		String adminCfgPath = 
			(new StringBuffer())
				.append(installDir)
				.append(File.separator)
				.append(DIR_ADMIN)
				.append(File.separator)
				.append(CFG_PATH)
				.append(File.separator)
				.toString();
			
		new File(adminCfgPath).mkdirs();

		String adminCfgFileName = 
			(new StringBuffer())
				.append(adminCfgPath)
				.append(ADMIN_CFG_FILENAME)
				.toString();		
		
		Properties adminCfgProps = new Properties();
		
		try {
			loadProperties(adminCfgProps, adminCfgFileName);
								
		} catch (IOException ioe) {
			fireInfoLog(new StringBuffer().append(adminCfgFileName).append(" doesn't exist and will be created by batchconfig.").toString());
		}

		// The port is 8100 plus the SCS id; for scsID 3 the value written is 8101 + 2, that is
		// 8103.
		PropertiesUtil.setIntegerProperty(adminCfgProps, ADMIN_CFG_CONNECTION_PORT, new Integer(8100 + scsID.intValue()));
		// These keys always get fixed values, so values a user edited in the file are overwritten
		// on every run.
		PropertiesUtil.setIntegerProperty(adminCfgProps, ADMIN_CFG_CONNECTION_DISPLAY_INDEX, new Integer(0));
		PropertiesUtil.setProperty(adminCfgProps, ADMIN_CFG_CONNECTION_HOSTNAME, msHost);
		PropertiesUtil.setProperty(adminCfgProps, ADMIN_CFG_CONNECTION_LOAD_BALANCING, "manual");
		PropertiesUtil.setProperty(adminCfgProps, ADMIN_CFG_CONNECTION_USER_NAME, adminUserName);
		PropertiesUtil.setProperty(adminCfgProps, ADMIN_CFG_CONNECTION_LOOKUP_METHOD, "message_server");
		PropertiesUtil.setProperty(adminCfgProps, ADMIN_CFG_CONNECTION_TRANSPORT_LAYER, "Default");
		PropertiesUtil.setProperty(adminCfgProps, ADMIN_CFG_CONNECTION_DISPLAY_NAME, "Default");
		
		try {
			storeProperties(adminCfgProps, adminCfgFileName, "");
		} catch (IOException ioe) {
			fireWarningLog("The adminCfg.properties could not be written.", ioe);
		}
	}
	

	/**
	 * Sets the deploy options properties.
	 * 
	 * @param configData - the ports data to used for the properties.
	 */
	private void writeDplOptions(Properties configData) {
		// The HTTPS port comes from the HTTP service's SslPort entry rather than from the P4
		// service.
		String remotePort = configData.getProperty("disp.service.p4.port");
		String httpTunneling = configData.getProperty("disp.service.p4.httptunneling");
		String sslPort = configData.getProperty("disp.service.p4.ssl");
		String httpsPort = configData.getProperty("disp.service.http.SslPort");

		// Both slash kinds are turned into the platform separator; on Windows "C:/inst\x" becomes
		// "C:\inst\x", and on Unix backslashes become "/".
		String installDirectory = installDir.replace('\\', File.separatorChar).replace('/', File.separatorChar);
		String dplOptionsPath = (new StringBuffer()).append(installDirectory).append(File.separator).append(DEPLOYING_DIRECTORY).append(File.separator).toString();
		new File(dplOptionsPath).mkdirs();
		
		String dplOptionsFileName = (new StringBuffer()).append(dplOptionsPath).append(DPLOPTIONS_FILENAME).toString();		
			
		Properties dplOptionsProps = new Properties();
			
		try {
			loadProperties(dplOptionsProps, dplOptionsFileName);
		} catch (IOException ioe) {
			fireInfoLog((new StringBuffer()).append(dplOptionsFileName).append(" doesn't exist and will be created by batchconfig.").toString());
		}
		
		dplOptionsProps.put(REMOTE_PORT, remotePort);
		dplOptionsProps.put(HTTP_TUNNELING_PORT, httpTunneling);
		dplOptionsProps.put(SSL_PORT,sslPort);
		dplOptionsProps.put(HTTPS_PORT,httpsPort);

		try {
			storeProperties(dplOptionsProps, dplOptionsFileName, "Generated by FIJK");
		} catch (IOException ioe) {
			fireWarningLog("The dplOptions.options file could not be written.", ioe);
		}
	}	


	/**
	 * Creates the <em>rdb.properties</em>.
	 */
	private void writeRdbProperties() {
		// Normalised like writeDplOptions, and then given a trailing separator only when it lacks
		// one, so "/opt/inst/" is not doubled to "/opt/inst//".
		String installDirectory = installDir.replace('\\', File.separatorChar).replace('/', File.separatorChar);

		if (!installDirectory.endsWith(File.separator))
			installDirectory = new StringBuffer().append(installDirectory).append(File.separator).toString();

		// For "/opt/inst/" this gives "/opt/inst/deploying/", the same directory writeDplOptions
		// uses.
		String rdbPath = (new StringBuffer()).append(installDirectory).append(DEPLOYING_DIRECTORY).append(File.separator).toString();
		
		String rdbFileName = (new StringBuffer()).append(rdbPath).append(RDB_FILENAME).toString();		
			
		// The directory is usually there already from writeDplOptions; the check just avoids a
		// redundant mkdirs.
		if (!new File(rdbPath).exists())
			new File(rdbPath).mkdirs();		
		
		Properties rdbProps = new Properties();
			
		try {
			loadProperties(rdbProps, rdbFileName);
		} catch (IOException ioe) {
			fireInfoLog(new StringBuffer().append(rdbFileName).append(" doesn't exist and will be created by batchconfig.").toString());
		}

		// For "/opt/inst/" the value is "/opt/inst/cluster/".
		PropertiesUtil.setProperty(rdbProps, DIR_TO_CLUSTER, 
				new StringBuffer().append(installDirectory).append("cluster").append(File.separator).toString());
		
		// These are the same database and secure-store values that writeConfigToolProperties
		// writes into config.properties.
		PropertiesUtil.setProperty(rdbProps, RDBMS_URL, 					dbURL);
		PropertiesUtil.setProperty(rdbProps, RDBMS_DRIVERLOCATION,  		driverLocation);
		PropertiesUtil.setProperty(rdbProps, RDBMS_USER, 					user);
		PropertiesUtil.setIntegerProperty(rdbProps, RDBMS_INITIAL_CONNECTIONS,  			initialConnections);
		PropertiesUtil.setIntegerProperty(rdbProps, RDBMS_MAXIMUM_CONNECTIONS,  			maximumConnections);
		
		PropertiesUtil.setProperty(rdbProps, SECSTORE_FS_LIB, 				secstoreFSLib);
		PropertiesUtil.setProperty(rdbProps, SECSTORE_FS_SEC_FILE, 		secstoreFSSecfile);
		PropertiesUtil.setProperty(rdbProps, SECSTORE_FS_KEY_FILE, 		secstoreFSKeyfile);
		
		PropertiesUtil.setProperty(rdbProps, RDBMS_CONNECTION, 				rdbmsConnection);
		PropertiesUtil.setProperty(rdbProps, SYSTEM_NAME, 				 sysName);
		
		try {
			storeProperties(rdbProps, rdbFileName, "Generated by KIJF");
		} catch (IOException ioe) {
			fireWarningLog("The rdb.properties could not be properly saved.", ioe);
		}
		
	}
	
	
	/**
	 * Creates the OS libraries directory.
	 * 
	 * @param installDir - the installation directory.
	 */
	private void installOSLibs(String installDir) {
		// Runs last in go and only ensures that installDir/os_libs exists; a thrown exception,
		// such as a SecurityException, is logged as a warning instead of propagating.
		try {
			(new File((new StringBuffer()).append(installDir).append(File.separator).append(DIR_OSLIBS).toString())).mkdirs();
		} catch (Exception e) {
			fireWarningLog("Error occurred while creating oslibs directory.", e);
		}
	}

	/**
	 * Creates the config.properties file
	 */
	private void writeConfigToolProperties() {
		// Same normalisation as writeDplOptions; the result is
		// installDir/configtool/config.properties.
		String installDirectory = installDir.replace('\\', File.separatorChar).replace('/', File.separatorChar);
		String configPropertiesDir = (new StringBuffer())
										.append(installDirectory)
										.append(File.separator)
										.append(CONFIG_TOOL_DIR)
										.append(File.separator)
										.toString();
		new File(configPropertiesDir).mkdirs();
		
		String configPropsFile = (new StringBuffer())
										.append(configPropertiesDir)
										.append(CONFIG_PROPERTIES_FILENAME)
										.toString();
		
		Properties props = new Properties();
		
		try {
			loadProperties(props, configPropsFile);
		} catch (IOException ioe) {
			fireInfoLog((new StringBuffer()).append(configPropsFile).append(" doesn't exist and will be created by batchconfig.").toString());
		}

		// Unlike rdb.properties, this file gets no DIR_TO_CLUSTER entry.
		PropertiesUtil.setProperty(props, RDBMS_URL, 					dbURL);
		PropertiesUtil.setProperty(props, RDBMS_DRIVERLOCATION,  		driverLocation);
		PropertiesUtil.setProperty(props, RDBMS_USER, 					user);
		PropertiesUtil.setIntegerProperty(props, RDBMS_INITIAL_CONNECTIONS,  			initialConnections);
		PropertiesUtil.setIntegerProperty(props, RDBMS_MAXIMUM_CONNECTIONS,  			maximumConnections);
		
		PropertiesUtil.setProperty(props, SECSTORE_FS_LIB, 				secstoreFSLib);
		PropertiesUtil.setProperty(props, SECSTORE_FS_SEC_FILE, 		secstoreFSSecfile);
		PropertiesUtil.setProperty(props, SECSTORE_FS_KEY_FILE, 		secstoreFSKeyfile);
		
		PropertiesUtil.setProperty(props, RDBMS_CONNECTION, 				rdbmsConnection);
		PropertiesUtil.setProperty(props, SYSTEM_NAME, 				 sysName);
		
		try {
			storeProperties(props, configPropsFile, "Generated by KIJF");
		} catch (IOException ioe) {
			fireWarningLog("The config.properties could not be properly saved.", ioe);
		}				
	}

	
	/**
	 * Returns all the ID's of the allocated dispatcher services.
	 * 
	 * @param cfg - Configuration for which the ID's are retrieved.
	 * @param prefix - the Id's prefix 
	 * @return the numeric ID's of the sub configurations starting with the prefix
	 */
	private static int[] getAllocatedIds(Configuration cfg, String prefix) throws ConfigurationException {
	    // The capacity of 11 is only an initial size; the list grows as needed.
	    ArrayList allocatedIds = new ArrayList(11);
	    // Only the keys of this map, which are the sub-configuration names, are used.
	    Map allCfgs = cfg.getAllSubConfigurations();
	    
	    Iterator cfgNames = allCfgs.keySet().iterator();
	    while(cfgNames.hasNext()) {
	        String cfgName = (String) cfgNames.next();
	        // The prefix only selects names; the number is parsed from everything after the first
	        // two characters, so "ID12" yields 12, and a non-numeric rest throws
	        // NumberFormatException, which go does not catch.
	        if(cfgName.startsWith(prefix)) {
	            // the number follows the leading "ID" of the configuration name
	            allocatedIds.add(Integer.valueOf(cfgName.substring("ID".length())));
	        }
	    }
	    // The IDs are copied in the map's iteration order; they are not sorted or deduplicated.
	    int[] result = new int[allocatedIds.size()];
	    for(int i=0; i<result.length; i++) {
	        result[i] = ((Integer) allocatedIds.get(i)).intValue();
	    }
	    return result;
	}

	/**
	 * Throws FileNotFoundException, an IOException, when the file is missing, which callers log as
	 * "doesn't exist"; the stream is closed even if load fails.
	 */
	private static void loadProperties(Properties props, String fileName) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(fileName));
		try {
			props.load(in);
		} finally {
			in.close();
		}
	}

	/**
	 * FileOutputStream creates or truncates the file, so the stored properties replace its whole
	 * content; comments in the old file are not kept by Properties.store.
	 */
	private static void storeProperties(Properties props, String fileName, String comment) throws IOException {
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(fileName));
		try {
			props.store(out, comment);
		} finally {
			out.close();
		}
	}



	/**
	 * @return <code>Integer</code> Returns the sid.
	 */
	public Integer getSid() {
		return sid;
	}
	/**
	 * @param sid The sid to set.
	 */
	public void setSid(Integer sid) {
		// A null system.id stops setTaskProperties, because go needs sid for PortsCalculator.
		if (sid == null)
			throw new IllegalArgumentException("Error occurred while reading system.id");
			
		this.sid = sid;
	}


	/**
	 * @return <code>String</code> Returns the bn
	 */
	public String getBn() {
		return bn;
	}

	/**
	 * @param bn The bn to set.
	 */
	public void setBn(String bn) {

		this.bn = bn;
	}


	/**
	 * @return <code>String</code> Returns the installDir.
	 */
	public String getInstallDir() {
		return installDir;
	}	

	/**
	 * @param installDir The installDir to set.
	 */
	public void setInstallDir(String installDir) {
		// A null install.dir is rejected here because every path go writes is built from it.
		if (installDir == null)
			throw new IllegalArgumentException("Error occurred while reading install.dir");
			
		this.installDir = installDir;
	}
	
	
	/**
	 * Sets the dbURL.
	 * 
	 * @param dbURL The dbURL to set.
	 */
	public void setdbURL(String dbURL) {
		this.dbURL = dbURL;
	}
	
	/**
	 * @return The dbURL.
	 */
	public String getdbUrl() {
		return dbURL;
	}
	/**
	 * @param driverLocation The driverLocation to set.
	 */
	public void setDriverLocation(String driverLocation) {
		this.driverLocation = driverLocation;
	}

	/**
	 * @return The driverLocation
	 */
	public String getDriverLocation() {
		return driverLocation;
	}

	
	/**
	 * @param user The user to set.
	 */
	public void setUser(String user) {
		this.user = user;
	}
	
	/**
	 * @return The user
	 */
	public String getUser() {
		return user;
	}
	
	public void setInitialConnections(Integer initialConnections) {
		this.initialConnections = initialConnections;
	}
	public Integer getInitialConnections() {
		return initialConnections;
	}

	public void setMaxConnections(Integer maximumConnections) {
		this.maximumConnections = maximumConnections;
	}
	public Integer getMaxConnections() {
		return maximumConnections;
	}

	/**
	 * @param secstoreFSLib The secstoreFSLib to set.
	 */
	public void setSecstoreFSLib(String secstoreFSLib) {
		this.secstoreFSLib = secstoreFSLib;
	}
	
	/**
	 * @return The secstoreFSLib
	 */
	public String getSecstoreFSLib() {
		return secstoreFSLib;
	}

	/**
	 * @param secstoreFSSecfile The secstoreFSSecfile to set.
	 */
	public void setSecstoreFSSecfile(String secstoreFSSecfile) {
		this.secstoreFSSecfile = secstoreFSSecfile;
	}
	
	/**
	 * @return The secstoreFSSecfile
	 */
	public String getSecstoreFSSecfile() {
		return secstoreFSSecfile;
	}


	/**
	 * @param secstoreFSKeyfile The secstoreFSKeyfile to set.
	 */
	public void setSecstoreFSKeyfile(String secstoreFSKeyfile) {
		this.secstoreFSKeyfile = secstoreFSKeyfile;
	}
	
	/**
	 * @return The secstoreFSKeyfile
	 */
	public String getSecstoreFSKeyfile() {
		return secstoreFSKeyfile;
	}

	
	/**
	 * @param rdbmsConnection - The rdbmsConnection to set.
	 */
	public void setRdbmsConnection(String rdbmsConnection) {
		this.rdbmsConnection = rdbmsConnection;
	}	
	
	/**
	 * @return The rdbmsConnection
	 */
	public String getRdbmsConnection() {
		return rdbmsConnection;
	}
	
	/**
	 * @param sysName The sysName to set.
	 */
	public void setSysName(String sysName) {
		this.sysName = sysName;
	}
	
	/**
	 * @return The sysName
	 */
	public String getSysName() {
		return sysName;
	}


	/**
	 * @return Returns the scsID.
	 */
	public Integer getScsID() {
		return scsID;
	}
	/**
	 * @param scsID The scsID to set.
	 */
	public void setScsID(Integer scsID) {
		// null is allowed and turns off the admin/cfg file in go.
		this.scsID = scsID;
	}
	
	/**
	 * @return Returns the msHost.
	 */
	public String getMsHost() {
		return msHost;
	}
	/**
	 * @param msHost The msHost to set.
	 */
	public void setMsHost(String msHost) {
		this.msHost = msHost;
	}


	/**
	 * @return Returns the admin user name.
	 */
	public String getAdminUserName() {
		return adminUserName;
	}

	/**
	 * @param adminUserName The adminUserName to set.
	 */
	public void setAdminUserName(String adminUserName) {
		this.adminUserName = adminUserName;
	}


}
