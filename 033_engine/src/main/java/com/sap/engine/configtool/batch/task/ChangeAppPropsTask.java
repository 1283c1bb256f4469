package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.lib.ConfigurationUtil;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.exception.BaseException;

import java.util.ArrayList;
import java.util.Properties;

/**
 * This is a task for changing (Stopping/Starting) a Java Application
 */
public class ChangeAppPropsTask extends Task {
	
	/** The name of the TASK */
	private final static String NAME = "change.application.startup.mode";
	/** Vendor.Name*/
	private final static String VENDOR_NAME = "vendor.name";
	/** Application.NAME*/
	private final static String APP_NAME = "application.name";
	/** Startup Mode*/
	private final static String STARTUP_MODE = "startup.mode";
	/** Startup Mode value meaning started */
	private final static String STARTUP_MODE_YES = "started";
	
	/** Constant: All */
	private final static String ALL = "*";	
	/** Constant: Application Root */
	private final static String APP_ROOT = "deploy";
	/** The 'Status' property of the Application Config */
	private final static String APP_STATUS = "BYTE:AppStatus";
	/** The 'Enabled' value of APP_STATUS */
	private final static Byte APP_STATUS_ENABLED = new Byte((byte)1);
	/** The 'Disabled' value of APP_STATUS */
	private final static Byte APP_STATUS_DISABLED = new Byte((byte)0);
	
	/** The name of the Vendor */
	private String vendorName;
    /** The name of the application */
    private String appName;
    /** Holds the info whether app should be STARTED/STOPPED*/
    private Boolean enabled;
    /** Holds a handler for accessing the Configuration */
    private ConfigurationHandler cfgHandler;
    
	public ChangeAppPropsTask() {
		super(NAME);
	}    
    
	/**
	 * Creates a new instance
	 */
	public Task newInstance() {
	    return new ChangeAppPropsTask();
	}
	
	/**
	 * Getter for the unique Id of the task
	 */
	public String getUniqueName() {
		// Simply joins the two names without a separator, so "ab"+"c" and "a"+"bc" give the same
		// id.
		return new StringBuffer().append(vendorName).append(appName).toString();
	}
	
	/**
	 * Getter for the properties of the Task
	 */
	public Properties getTaskProperties() {
	    // Built fresh on every call, so changes to the returned object do not reach the task.
	    Properties taskProperties = new Properties();
	    // vendor name
	    PropertiesUtil.setProperty(taskProperties, VENDOR_NAME, vendorName);
	    // application name
	    PropertiesUtil.setProperty(taskProperties, APP_NAME, appName);
	    // application in started/stopped state
	    PropertiesUtil.setBooleanProperty(taskProperties, STARTUP_MODE, enabled, STARTUP_MODE_YES);
		return taskProperties;
	}
	
	/**
	 * Setter for the properties of the Task
	 */
	public void setTaskProperties(Properties taskProperties) throws Exception {
	    // vendor name
	    setVendorName(PropertiesUtil.getProperty(taskProperties, VENDOR_NAME));
	    // application name
	    setAppName(PropertiesUtil.getProperty(taskProperties, APP_NAME));
	    // application in started/stopped state
		setEnabled(PropertiesUtil.getBooleanProperty(taskProperties, STARTUP_MODE, STARTUP_MODE_YES));
	}	

	/**
	 * This method performs the Task
	 */
	public void go(ConfigurationHandler cfgHandler) throws BatchException {
	    // save the Handler for further use
	    this.cfgHandler = cfgHandler;
	    
	    // Throws NullPointerException if the startup mode was never set.
	    boolean enabledBoolean = enabled.booleanValue();
	    
        // HOLDS PATHS FOR APPS that have to be ENABLED/DISABLED
	    ArrayList appsToBeProcessed = new ArrayList(11);
        
        // '*' as vendor or application name selects all of them
		if(vendorName.equals(ALL)) {
			// These helpers return null after fireCriticalLogWithException if it returns without
			// throwing, and the loop would then fail on length.
			String[] toBeProcessedVendors = getAllVendors();
			for(int i = 0; i < toBeProcessedVendors.length; i++) {
			    String toBeProcessedVendor = toBeProcessedVendors[i];
				String[] toBeProcessedApps = getAllAppsByVendor(toBeProcessedVendor);
			    for(int j = 0; j < toBeProcessedApps.length; j++) {
				    String toBeProcessedApp = toBeProcessedApps[j];
				    String toBeProcessedAppsPath = getAppPath(toBeProcessedVendor, toBeProcessedApp);
				    appsToBeProcessed.add(toBeProcessedAppsPath);
				}
			}
		} else if(appName.equals(ALL)) {
			String[] toBeProcessedApps = getAllAppsByVendor(vendorName);
			for(int j = 0; j < toBeProcessedApps.length; j++) {
			    String toBeProcessedApp = toBeProcessedApps[j];
			    String toBeProcessedAppsPath = getAppPath(vendorName, toBeProcessedApp);
			    appsToBeProcessed.add(toBeProcessedAppsPath);
			}
		} else {
		    appsToBeProcessed.add(getAppPath(vendorName, appName));
		}
		
		// start/stop the applications
		for(int i = 0; i < appsToBeProcessed.size(); i++) {
		    String appPath = (String)appsToBeProcessed.get(i);
		    setApplicationEnabled(appPath, enabledBoolean);
		}		
	}
	
	protected String[] getAllVendors() throws BatchException {
		String[] result = null;
		try {
			// access mode 0: read
			Configuration appRootCfg = cfgHandler.openConfiguration(APP_ROOT, 0);
			try {
				result = ConfigurationUtil.getAllSubConfigurationNames(appRootCfg);
			} finally {
				// Also reached if the listing throws, so the configuration is not left open.
				cfgHandler.closeConfiguration(appRootCfg);
			}
		} catch(ConfigurationException ce) {
			fireCriticalLogWithException("Error occurred while working with Configuration (ChangeApplicationStartupMode.getAllVendors). Msg: " + ((BaseException)ce).getMessage());
		}
		return result;
	}	
	
	protected String[] getAllAppsByVendor(String vendorName) throws BatchException {
		String[] result = null;
		try {
			String vendorPath = APP_ROOT + "/" + vendorName;
			// access mode 0: read
			Configuration vendorRootCfg = cfgHandler.openConfiguration(vendorPath, 0);
			try {
				result = ConfigurationUtil.getAllSubConfigurationNames(vendorRootCfg);
			} finally {
				cfgHandler.closeConfiguration(vendorRootCfg);
			}
		} catch(ConfigurationException ce) {
			fireCriticalLogWithException("Error occurred while working with Configuration (ChangeApplicationStartupMode.getAllAppsByVendor). Msg: " + ((BaseException)ce).getMessage());
		}
		return result;
	}	
	
	protected final static String getAppPath(String vendorName, String appName) {
		return new StringBuffer().append(APP_ROOT).append("/").append(vendorName).append("/").append(appName).toString();
	}	
	
	/**
	 * Enables/Disables the Application
	 * 
	 * @param appPath - the Path to Application Config
	 * @param appIsEnabled - is the application Enabled or Disabled
	 */
	protected void setApplicationEnabled(String appPath, boolean appIsEnabled) throws BatchException {
		Configuration appCfg = null;
		try {
			// access mode 1: write
			appCfg = cfgHandler.openConfiguration(appPath, 1);
			
			// A missing application is logged as a warning and skipped, so the remaining
			// applications are still processed.
			if(appCfg == null) {
				fireWarningLog("Application " + appPath + " does not exist");
				return;
			}
			
			Byte newStatus = (appIsEnabled ? APP_STATUS_ENABLED : APP_STATUS_DISABLED);

			// The status is stored as a single byte: 1 for started and 0 for stopped.
			appCfg.modifyConfigEntry(APP_STATUS, newStatus, true);

			// Each application is committed on its own, so a failure later in the list does not
			// undo the ones already changed.
			cfgHandler.commit();
			cfgHandler.closeConfiguration(appCfg);
			appCfg = null;
			
			fireInfoLog("ChangeApplicationStartupMode has finished successfully on " + appPath + ". Enabled: " + appIsEnabled);
		} catch(NameNotFoundException nnfe) {
			fireInfoLog("ChangeApplicationStartupMode: application " + appPath + " does not exist");
		} catch(ConfigurationException ce) {
			fireCriticalLogWithException("Error occurred while working with Configuration (ChangeApplicationStartupMode.setApplicationEnabled). Msg: " + ((BaseException)ce).getMessage());
		} finally {
			if(appCfg != null) {
				try {
					cfgHandler.closeConfiguration(appCfg);
				} catch(ConfigurationException e) {
					// the original error has already been reported
				}
			}
		}
	}

	/** Getter for property vendorName.
	 * @return Value of property vendorName.
	 */
	public String getVendorName() {
		return vendorName;
	}

	/** Setter for property vendorName.
	 * @param vendorName New value of property vendorName.
	 */
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	/** Getter for property appName.
	 * @return Value of property appName.
	 */
	public String getAppName() {
		return appName;
	}

	/** Setter for property appName.
	 * @param appName New value of property appName.
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}
	/** Getter for property enabled.
	 * @return Value of property enabled.
	 */
	public Boolean getEnabled() {
		return enabled;
	}
	/** Setter for property enabled.
	 * @param enabled New value of property enabled.
	 */
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
}
