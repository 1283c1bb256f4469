/*
 * Builds a cluster's bootstrap folder on disk from the configuration tree and then updates the
 * bootstrap JVM parameters stored in that tree. setTaskProperties fills the fields, and its
 * setters reject a missing system id or install directory. getTaskProperties writes the fields
 * back under the same keys. go creates the cluster/bootstrap folder under installDir and copies
 * .hotspot_compiler and the bootstrap file entries out of cluster_data. It then writes
 * bootstrap.properties from the database and secure-store settings, closes cluster_data, and only
 * then calls changeBootstrapJVMProps. setAdditionalJavaParams marks javaParams with a prefix, and
 * changeBootstrapJVMProps strips that prefix and appends the text to the stored java.parameters
 * instead of replacing them.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.lib.ConfigurationUtil;
import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * newInstance returns a new object with every field null, so each task copy must get its settings
 * through setTaskProperties or the setters before go runs.
 */
public final class GenerateBootstrapTask extends Task {

    private static final String DIR_BOOTSTRAP = "bootstrap";
    private static final String FILE_BOOTSTRAP = "bootstrap.properties";
    
    /**
     * Key under which go writes installDir into bootstrap.properties; it has the same text as
     * INSTALL_DIR_KEY, which names the task's input setting.
     */
    private static final String BS_INSTALL_DIR = "install.dir";
    private static final String BS_RESYNCH = "element.resynch";
    private static final String BS_RESYNCH_VALUE = "detect";
    /**
     * Key for the element id prefix that PortsCalculator derives from sid and bn for the
     * dispatcher.
     */
    private static final String BS_INSTANCE_PREFIX = "instance.prefix";

    private static final String NAME = "generate.bootstrap";
    /**
     * Task setting keys; getTaskProperties and setTaskProperties use the same key for each field,
     * so a written task can be read back unchanged.
     */
    private static final String SID_KEY = "system.id";
    private static final String BN_KEY = "box.number";
    private static final String INSTALL_DIR_KEY = "install.dir";
    private static final String DB_DRIVER_LOCATION = "rdbms.driverLocation";
    private static final String DB_URL = "rdbms.url";
    private static final String DB_USER = "rdbms.user";
    private static final String DB_PASSWORD = "rdbms.password";
    private static final String DB_IC = "rdbms.initial_connections";
    private static final String DB_MC = "rdbms.maximum_connections";
    private static final String SECSTORE_FS_LIB = "secstorefs.lib";
    private static final String SECSTORE_FS_SEC_FILE = "secstorefs.secfile";
    private static final String SECSTORE_FS_KEY_FILE = "secstorefs.keyfile";
    private static final String RDBMS_CONNECTION = "rdbms.connection";
    private static final String SYSTEM_NAME = "system.name";
    
    private static final String JAVA_PARAMS_KEY = "java.params";
    
    /**
     * Required; setSid rejects null.
     */
    private Integer sid;
    private String bn;
    private String installDir;
    private String dbDriverLocation;
    private String dbUrl;
    private String dbUser;
    private String dbPassword;
    /**
     * go unboxes dbIC and dbMC with intValue, so both must be set before go runs.
     */
    private Integer dbIC;
    private Integer dbMC;
    private String secstoreFSLib;
    private String secstoreFSSecfile;
    private String secstoreFSKeyfile;
    private String rdbmsConnection;
    private String sysName;
    /**
     * Holds either the full java.parameters value to store, or the marker prefix followed by extra
     * text from setAdditionalJavaParams; changeBootstrapJVMProps overwrites it with the value it
     * finally stores.
     */
    private String javaParams;

    /**
     * Generate Bootstrap Task constructor.
     */
    public GenerateBootstrapTask() {
        super(NAME);
    }

    /**
     * {@inheritDoc}
     */
    public Task newInstance() {
        return new GenerateBootstrapTask();
    }

    /**
     * Get task properties.
     * 
     * @return the {@code Properties} that represent the task.
     */
    public Properties getTaskProperties() {

        // Mirrors setTaskProperties key for key, so the returned Properties can recreate an
        // equivalent task.
        Properties prop = new Properties();

        PropertiesUtil.setIntegerProperty(prop, SID_KEY, sid);
        PropertiesUtil.setProperty(prop, BN_KEY, bn);
        PropertiesUtil.setProperty(prop, INSTALL_DIR_KEY, installDir);
    	PropertiesUtil.setProperty(prop, DB_DRIVER_LOCATION, dbDriverLocation);
    	PropertiesUtil.setProperty(prop, DB_URL, dbUrl);
    	PropertiesUtil.setProperty(prop, DB_USER, dbUser);
    	PropertiesUtil.setProperty(prop, DB_PASSWORD, dbPassword);
    	PropertiesUtil.setIntegerProperty(prop, DB_IC, dbIC);
    	PropertiesUtil.setIntegerProperty(prop, DB_MC, dbMC);
		
		PropertiesUtil.setProperty(prop, SECSTORE_FS_LIB, secstoreFSLib);
		PropertiesUtil.setProperty(prop, SECSTORE_FS_SEC_FILE, secstoreFSSecfile);
		PropertiesUtil.setProperty(prop, SECSTORE_FS_KEY_FILE, secstoreFSKeyfile);
		PropertiesUtil.setProperty(prop, RDBMS_CONNECTION, rdbmsConnection);
		PropertiesUtil.setProperty(prop, SYSTEM_NAME, sysName);
        
        PropertiesUtil.setProperty(prop, JAVA_PARAMS_KEY, javaParams);

        return prop;
    }
   
    /**
     * Validate and set task properties. Throw IllegalAgrumentException otherwise.
     * 
     * @param prop
     *            the {@code Properties} that represent the task.
     */
    public void setTaskProperties(Properties prop) throws Exception {

        // setSid and setInstallDir throw IllegalArgumentException on a null value, which aborts
        // the remaining assignments; sid comes first, so a missing system.id leaves every field
        // untouched, while a missing install.dir leaves sid and bn already set.
        setSid(PropertiesUtil.getIntegerProperty(prop, SID_KEY));
        setBn(PropertiesUtil.getProperty(prop, BN_KEY));
        setInstallDir(PropertiesUtil.getProperty(prop, INSTALL_DIR_KEY));
    	setDbDriverLocation(PropertiesUtil.getProperty(prop, DB_DRIVER_LOCATION));
    	setDbUrl(PropertiesUtil.getProperty(prop, DB_URL));
    	setDbUser(PropertiesUtil.getProperty(prop, DB_USER));
    	setDbPassword(PropertiesUtil.getProperty(prop, DB_PASSWORD));
    	setDbIC(PropertiesUtil.getIntegerProperty(prop, DB_IC));
    	setDbMC(PropertiesUtil.getIntegerProperty(prop, DB_MC));
    	
    	setSecstoreFSLib(PropertiesUtil.getProperty(prop, SECSTORE_FS_LIB));
    	setSecstoreFSSecfile(PropertiesUtil.getProperty(prop, SECSTORE_FS_SEC_FILE));
    	setSecstoreFSKeyfile(PropertiesUtil.getProperty(prop, SECSTORE_FS_KEY_FILE));
    	setRdbmsConnection(PropertiesUtil.getProperty(prop, RDBMS_CONNECTION));
    	setSysName(PropertiesUtil.getProperty(prop, SYSTEM_NAME));
                
        // This replaces any marked value set earlier by setAdditionalJavaParams, so
        // setAdditionalJavaParams must be called after this method for its extra text to take
        // effect.
        setJavaParams(PropertiesUtil.getProperty(prop, JAVA_PARAMS_KEY));
    }

    /**
     * Go Task method.
     * 
     * @param cfgHandler
     *            {@code ConfigurationHandler} instance, that can be used for online or offline access to the
     *            configuration tree.
     */
    public void go(ConfigurationHandler cfgHandler) {

        // Declared outside the try so the finally block can close cluster_data when an exception
        // leaves it open; it is reset to null after the normal close so it is never closed twice.
        Configuration data = null;
        try {
            // prepare the folder structure
            String cluster = (new File(installDir + File.separator + "cluster")).getCanonicalPath();
            // getCanonicalPath resolves relative parts, e.g. installDir "/opt/x/../inst" gives
            // cluster "/opt/inst/cluster" and bootDir "/opt/inst/cluster/bootstrap"; it can throw
            // IOException, which ends the task with a warning.
            String bootDir = cluster + File.separator + DIR_BOOTSTRAP;
            // mkdirs creates any missing parents and its result is ignored, so an existing folder
            // is fine and a failure only shows up when files are written into it.
            new File(bootDir).mkdirs();

            data = cfgHandler.openConfiguration("cluster_data", 0);

            // add .hotspot_compiler (if it exists)
            try {
                // Copied into the cluster folder, one level above bootDir; a missing entry is only
                // logged as a warning and generation continues.
                ConfigurationUtil.getFile(data, ".hotspot_compiler", cluster);
            } catch (NameNotFoundException e) {
                fireWarningLog(".hotspot_compiler is missing in cluster_data.");
            }

            // Every file entry of the bootstrap sub-configuration is copied into bootDir under its
            // own key name.
            Configuration boot = data.getSubConfiguration("bootstrap");
            Map files = boot.getAllFileEntries();
            Iterator it = files.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                ConfigurationUtil.getFile(boot, key, bootDir);
            }
            // save the bootstrap.properties file
            
            PortsCalculator portsCalculator = new PortsCalculator(sid, bn, "dispatcher");
            // The database and secure-store settings form the base of bootstrap.properties;
            // install.dir and instance.prefix are then set on top, replacing any keys of the same
            // name.
            Properties bProps = PropertiesUtil.getDBProperties(secstoreFSSecfile, 
                	secstoreFSKeyfile, sysName, secstoreFSLib, rdbmsConnection, 
                	dbDriverLocation, dbIC.intValue(), dbMC.intValue(), dbUrl, 
                	dbUser, dbPassword);
            
            bProps.setProperty(BS_INSTALL_DIR, installDir);
            bProps.setProperty(BS_INSTANCE_PREFIX, portsCalculator.getElementIdPrefix());
            
            // Opening the stream replaces an existing bootstrap.properties; the finally block
            // closes it even if store fails.
            FileOutputStream bOut = new FileOutputStream(bootDir + File.separator + FILE_BOOTSTRAP);
            try {
                bProps.store(bOut, "");
            } finally {
                bOut.close();
            }

            // cluster_data is closed before changeBootstrapJVMProps opens the bootstrap/jvm path
            // on its own.
            cfgHandler.closeConfiguration(data);
            data = null;
            
            changeBootstrapJVMProps(cfgHandler);
        } catch (IOException ioe) {
            // File-system errors are logged as warnings and configuration errors as critical; in
            // either case the steps after the failing one, including the JVM parameter update, are
            // skipped.
            fireWarningLog("Error occurred while creating bootstrap.", ioe);
        } catch (ConfigurationException ce) {
            fireCriticalLog("Error occurred while working with Configuration.", ce);
        } finally {
            if (data != null) {
                try {
                    cfgHandler.closeConfiguration(data);
                } catch (Exception e) {
                    fireWarningLog("Error occurred while closing cluster_data.");
                }
            }
        }

    }
    
    /**
     * Opens the bootstrap JVM configuration, sets its java.parameters entry, commits, and closes
     * it. With the marker prefix, the prefix is removed and the rest is appended to the stored
     * value after one space; e.g. stored "-Xmx512m" and marker plus "-Xss2m" give "-Xmx512m
     * -Xss2m". Without the marker, javaParams replaces the stored value.
     */
    private void changeBootstrapJVMProps(ConfigurationHandler cfgHandler) throws ConfigurationException {
        Configuration bootStrapJvmCfg = cfgHandler.openConfiguration(
        		"cluster_data/bootstrap/jvm", 1);
        if (bootStrapJvmCfg != null) {
            PropertySheet sheetProperties = bootStrapJvmCfg.getPropertySheetInterface();

            // When no java.parameters value is stored, only the stripped text is kept; trim
            // removes the joining space when the stored value is empty.
            if (this.javaParams != null && this.javaParams.startsWith("prefix.please.ivkrasfam.")) {
                this.javaParams = this.javaParams.substring("prefix.please.ivkrasfam.".length());
                
				Properties bootstrapJVMProps = sheetProperties.getProperties();
				if (bootstrapJVMProps != null) {
					String oldJavaParams = bootstrapJVMProps.getProperty("java.parameters");				
					if (oldJavaParams != null) {
						this.javaParams = (oldJavaParams + " " + this.javaParams).trim();
					}
				}  				
            }
            
            // The field now holds the stripped or merged value, so a later call would find no
            // marker and store that value as it is.
            TaskUtil.setPropertyEntryValue(sheetProperties, "java.parameters", javaParams);
        }
        // commit makes the java.parameters change persistent before the handle is released.
        cfgHandler.commit();
        cfgHandler.closeConfiguration(bootStrapJvmCfg);  
    }

    /**
     * @return the sid
     */
    public Integer getSid() {
        return sid;
    }

    /**
     * @param sid
     *            the sid to set
     */
    public void setSid(Integer sid) {
        if (sid == null) {
            throw new IllegalArgumentException("Error occurred while reading system.id");
        }
        this.sid = sid;
    }

    /**
     * @return the bn
     */
    public String getBn() {
        return bn;
    }

    /**
     * @param bn
     *            the bn to set
     */
    public void setBn(String bn) {
        this.bn = bn;
    }

    /**
     * @return the installDir
     */
    public String getInstallDir() {
        return installDir;
    }

    /**
     * @param installDir
     *            the installDir to set
     */
    public void setInstallDir(String installDir) {
        // Required, because go builds every output path from installDir.
        if (installDir == null) {
            throw new IllegalArgumentException("Error occurred while reading install.dir");
        }
        this.installDir = installDir;
    }

    /**
	 * @return the dbDriverLocation
	 */
	public String getDbDriverLocation() {
		return dbDriverLocation;
	}

	/**
	 * @param dbDriverLocation the dbDriverLocation to set
	 */
	public void setDbDriverLocation(String dbDriverLocation) {
		this.dbDriverLocation = dbDriverLocation;
	}

	/**
	 * @return the dbUrl
	 */
	public String getDbUrl() {
		return dbUrl;
	}

	/**
	 * @param dbUrl the dbUrl to set
	 */
	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}

	/**
	 * @return the dbUser
	 */
	public String getDbUser() {
		return dbUser;
	}

	/**
	 * @param dbUser the dbUser to set
	 */
	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}

	/**
	 * @return the dbPassword
	 */
	public String getDbPassword() {
		return dbPassword;
	}

	/**
	 * @param dbPassword the dbPassword to set
	 */
	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}

	/**
	 * @return the dbIC
	 */
	public Integer getDbIC() {
		return dbIC;
	}

	/**
	 * @param dbIC the dbIC to set
	 */
	public void setDbIC(Integer dbIC) {
		this.dbIC = dbIC;
	}

	/**
	 * @return the dbMC
	 */
	public Integer getDbMC() {
		return dbMC;
	}

	/**
	 * @param dbMC the dbMC to set
	 */
	public void setDbMC(Integer dbMC) {
		this.dbMC = dbMC;
	}
	
	/**
	 * @param secstoreFSLib the secstoreFSLib to set
	 */
	public void setSecstoreFSLib(String secstoreFSLib) {
		this.secstoreFSLib = secstoreFSLib;
	}
	
	/**
	 * @return the secstoreFSLib
	 */
	public String getSecstoreFSLib() {
		return secstoreFSLib;
	}
	
	/**
	 * @param secstoreFSSecfile the secstoreFSSecfile to set
	 */
	public void setSecstoreFSSecfile(String secstoreFSSecfile) {
		this.secstoreFSSecfile = secstoreFSSecfile;
	}
	
	/**
	 * @return the secstoreFSSecfile
	 */
	public String getSecstoreFSSecfile() {
		return secstoreFSSecfile;
	}

	/**
	 * @param secstoreFSKeyfile the secstoreFSKeyfile to set
	 */
	public void setSecstoreFSKeyfile(String secstoreFSKeyfile) {
		this.secstoreFSKeyfile = secstoreFSKeyfile;
	}
	
	/**
	 * @return the secstoreFSKeyfile
	 */
	public String getSecstoreFSKeyfile() {
		return secstoreFSKeyfile;
	}

	/**
	 * @param rdbmsConnection the rdbmsConnection to set
	 */
	public void setRdbmsConnection(String rdbmsConnection) {
		this.rdbmsConnection = rdbmsConnection;
	}
	
	/**
	 * @return the rdbmsConnection
	 */
	public String getRdbmsConnection() {
		return rdbmsConnection;
	}
	
	/**
	 * @param sysName the sysName to set
	 */
	public void setSysName(String sysName) {
		this.sysName = sysName;
	}
	
	/**
	 * @return the sysName
	 */
	public String getSysName() {
		return sysName;
	}
    
    /**
     * @return the javaParams
     */
    public String getJavaParams() {
        return javaParams;
    }

    /**
     * @param javaParams the javaParams to set
     */
    public void setJavaParams(String javaParams) {
        this.javaParams = javaParams;
    }
    
    /**
     * Blank or null input leaves javaParams unchanged. Any other text replaces the current
     * javaParams with the marker prefix plus the untrimmed text, which tells
     * changeBootstrapJVMProps to append rather than replace.
     */
    public void setAdditionalJavaParams(String additionalJavaParams) {
        if (additionalJavaParams != null && additionalJavaParams.trim().length() != 0) {
            this.javaParams = "prefix.please.ivkrasfam." + additionalJavaParams;
        }
    }
}
