/*
 * Reads and changes the SPNEGO settings held in the shared SPNEGOStorage, and the options of the
 * SPNego login module in the active user store. Each realm change follows one pattern: read the
 * whole configuration map, check the realm with SPNEGOUtil, change the map through SPNEGOUtil,
 * then save the whole map back, all under the instance lock. The static methods work on the user
 * store instead: getLoginModuleOptions finds the module by class name, and setLoginModuleOptions
 * writes new options back and then into every non-template policy configuration whose stack holds
 * the module. Storage failures are rethrown as SPNEGOConfigurationException, while the policy
 * update only logs its failures.
 */
package com.sap.security.core.server.jaas.spnego.cfg;

import static com.sap.security.core.server.jaas.spnego.cfg.SPNEGOConstants.DEFAULT_CLEANUP_TIMEOUT;
import static com.sap.security.core.server.jaas.spnego.cfg.SPNEGOConstants.KEY_CLEANUP_TIMEOUT;
import static com.sap.security.core.server.jaas.spnego.cfg.SPNEGOConstants.OPTION_SPNEGO_LEGACY;
import static com.sap.security.core.server.jaas.spnego.cfg.SPNEGOConstants.REALM_ENABLED;
import static com.sap.security.core.server.jaas.spnego.cfg.SPNEGOConstants.SPNEGO_LOGIN_MODULE_CLASS_NAME;
import static com.sap.security.core.server.jaas.spnego.cfg.SPNEGOConstants.SPNEGO_LOGIN_MODULE_DISPLAY_NAME;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.RuntimeLoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.engine.services.security.gui.userstore.stores.RuntimeUserStoreConfiguration;
import com.sap.security.core.server.jaas.spnego.cfg.exception.SPNEGOConfigurationException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.login.AppConfigurationEntry;

/**
 * SPNEGO configuration.
 */
public class SPNEGOConfiguration 
{
	/** Location for logging. */
	private static final Location LOCATION = Location.getLocation(SPNEGOConfiguration.class);
	
	/** SPNEGO configuration storage. */
	private SPNEGOStorage storage;
	
	
	/**
	 * Login module options which override the stored configuration values.
	 */
	private Map<String, String> options;
	
	
	/**
	 * Constructor.
	 */
	public SPNEGOConfiguration() throws SPNEGOConfigurationException
	{
		// The storage object comes from SPNEGOStorage.getInstance(), so all instances go through
		// the same storage; this constructor merges no login module options.
		this.storage = SPNEGOStorage.getInstance();
	}
	
	
	/**
	 * Constructor which merges the given login module options into the configuration.
	 */
	public SPNEGOConfiguration(Map<String, String> options) throws SPNEGOConfigurationException {
		this.storage = SPNEGOStorage.getInstance();
		this.options = options;
		// The options field must be set before this call, since the merge reads it; the merge
		// writes into the map returned by getConfiguration() and no save follows here.
		mergeLoginModuleOptions();
	}
	
	
	/**
	 * Retrieves current SPNEGO configuration.
	 */
	public Map<String, String> getConfiguration() throws SPNEGOConfigurationException 
	{
		try {
			// Storage failures are wrapped so callers only see SPNEGOConfigurationException; every
			// realm method reads the configuration through here.
			return storage.getConfiguration();
		} catch (ConfigurationException e) {
			throw new SPNEGOConfigurationException("Could not get SPNEGO configuration.", e);
		}
	}
	

    /**
	 * Gets the timeout in minutes to wait between clean-up operations of expired tokens.
	 * 
	 * @return The clean-up timeout measured in minutes.
	 */
	public int getExpiredTokensCleanTimeoutInMinutes()
	{
		try {
			// Every failure path below falls back to DEFAULT_CLEANUP_TIMEOUT (5 minutes), so this
			// getter throws no checked exception.
			String timeoutValue = (String)getConfiguration().get(KEY_CLEANUP_TIMEOUT);
	
			// A missing or empty value means nothing is configured and yields the default of 5.
			if (timeoutValue == null || timeoutValue.length() <= 0) {
				return DEFAULT_CLEANUP_TIMEOUT;
			}
	
			try {
				// No range check is made here: a stored "0" or "-3" is returned as is, since only
				// the setter enforces the minimum of 1; text such as "ten" goes to the catch
				// below.
				return Integer.parseInt(timeoutValue);
			} catch (NumberFormatException e) {
				if (LOCATION.beWarning()) {
					LOCATION.traceThrowableT(Severity.WARNING, "The configured cleanup timeout is not a number", e);
				}
	
				return DEFAULT_CLEANUP_TIMEOUT;
			}
		} catch (SPNEGOConfigurationException e) {
			// A read failure is logged at warning level and control falls through to the default
			// below.
			if (LOCATION.beWarning()) {
				LOCATION.traceThrowableT(Severity.WARNING,"Could not read SPNego configuration.", e);
			}
		}

		return DEFAULT_CLEANUP_TIMEOUT;
	}

	
	/**
	 * Sets the interval in minutes to wait between clean-up operations of expired tokens.
	 * @param minutes     Thread sleep timeout in minutes.
	 */
	public synchronized void setExpiredTokensCleanTimeoutInMinutes(int minutes) throws SPNEGOConfigurationException
	{
		final String METHOD_NAME = "setExpiredTokensCleanTimeoutInMinutes()";

		// Values below 1 are rejected before anything is read, so 0 throws while 1 is stored.
		if (minutes < 1) {
			throw new SPNEGOConfigurationException("Cleanup interval must be at least 1 minute. Specified value: " + minutes);
		}

        Map<String, String> configuration = getConfiguration();
		// The value is stored as decimal text, so 15 becomes "15", which is what the getter parses
		// back; the rest of the map is saved unchanged.
		configuration.put(KEY_CLEANUP_TIMEOUT, "" + minutes);
		
		try {
			// The whole map is written back, so this read-modify-write relies on the instance
			// lock; that lock does not order calls made through other instances that use the same
			// storage.
			storage.saveConfiguration(configuration);
		} catch (ConfigurationException e) {
			LOCATION.traceThrowableT(Severity.ERROR, METHOD_NAME, "Could not save SPNego configuration.", e);
			throw new SPNEGOConfigurationException("Could not save SPNego configuration. Reason: " + e.getMessage(), e);
		}
	}
	
	
	/**
	 * Returns the textual representation of the SPNego configuration currently loaded in the JVM.
	 * 
	 * @return      The configuration as string.
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SPNEGO configuration: \n");
		
		try {
    		// getRealms reads the configuration again; if that fails, the error is logged and only
    		// the header line is returned.
    		List<SPNEGORealm> realms = getRealms();
			for (SPNEGORealm realm : realms) {
				sb.append(realm.toString());
			}
		} catch (SPNEGOConfigurationException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "Could get SPNEGO configuration.", e);
		}
    	
		return sb.toString();
	}

	
	/**
	 * Read the current SPNEGO configuration and merge it with the login module options.
	 * Login module options override the configured values.
	 */
	private void mergeLoginModuleOptions() throws SPNEGOConfigurationException
	{
		// Options replace configured values that have the same key, and keys found only in the
		// configuration stay; nothing is changed when options is null or empty.
		Map<String, String> configuration = getConfiguration();
		if (options != null && !options.isEmpty()) {
			if (LOCATION.beDebug()) {
				LOCATION.debugT("Database configuration [{0}] will be merged with login module options [{1}]", new Object[]{configuration, options});
			}
			
			for (Map.Entry<String, String> e : options.entrySet()) {
				configuration.put(e.getKey(), e.getValue());
			}

			if (LOCATION.beDebug()) {
				LOCATION.debugT("Login module options successfully merged with configuration. Merged configuration: [{0}]", new Object[]{configuration});
			}
		}		
	}
	
	
	/**
	 * Adds a new realm to the SPNEGO configuration.
	 * 
	 * @param realmName    The unique name of the realm to be added.
	 * @param description  The description of the realm to be added. (optional)
	 */
	public synchronized void addRealm(String realmName, String description) throws SPNEGOConfigurationException
	{
		String METHOD_NAME = "addRealm()";
		
		if (LOCATION.bePath()) {
			LOCATION.entering("addRealm()");
		}

		// Null or empty names are rejected before the configuration is read.
		if (realmName == null || realmName.length() == 0) {
			throw new SPNEGOConfigurationException("Invalid input parameter provided for realm.");
		}

		if (description == null) {
			// A null description is stored as an empty string.
			description = "";
		}
		
		Map<String, String> configuration = getConfiguration();
		
		// verify the new realm name
		if (SPNEGOUtil.existsRealm(configuration, realmName)) {
			// Duplicate names are refused before SPNEGOUtil.addRealm runs, so addRealm cannot
			// overwrite an existing realm; saveRealm changes existing ones.
			throw new SPNEGOConfigurationException("Realm [" + realmName + "] already exists.");
		}
		
		// add the realm
		SPNEGOUtil.addRealm(configuration, realmName, description);
		
		// save the configuration
		try {
			// The save runs only after the map has been changed; a storage failure is logged and
			// rethrown with the storage message attached.
			storage.saveConfiguration(configuration);
		} catch (ConfigurationException e) {
			LOCATION.traceThrowableT(Severity.ERROR, METHOD_NAME, "Could not save SPNego configuration.", e);
			throw new SPNEGOConfigurationException("Could not save SPNego configuration. Reason: " + e.getMessage(), e);
		}
		
		if (LOCATION.beDebug()) {
			LOCATION.debugT("addRealm()", "Realm [{0}] successfully added.", new Object[]{realmName});
		}
		
		if (LOCATION.bePath()) {
			LOCATION.exiting("addRealm()");
		}
	}
	
	
	/**
	 * Changes the settings of an existing realm.
	 * 
	 * @param realm  The new configuration of the realm.
	 */
	public synchronized void saveRealm(SPNEGORealm realm) throws SPNEGOConfigurationException
	{
		String METHOD_NAME = "saveRealm()";
		
		if (LOCATION.bePath()) {
			LOCATION.entering("saveRealm()");
		}

		if (realm == null) {
			// Only the realm's name is checked against the configuration; its other fields are
			// written into the map by SPNEGOUtil.saveRealm.
			throw new SPNEGOConfigurationException("Invalid input parameter provided for realm.");
		}

		Map<String, String> configuration = getConfiguration();
		
		// verify the realm name
		if (!SPNEGOUtil.existsRealm(configuration, realm.getName())) {
			// saveRealm only updates, so a realm must first be created with addRealm.
			throw new SPNEGOConfigurationException("Realm [" + realm.getName() + "] does not exist.");
		}
		
		// save the realm
		try {
			// Any exception from writing the realm into the map, checked or not, is rethrown
			// before the save, so the storage is not written in that case.
			SPNEGOUtil.saveRealm(configuration, realm);
		} catch (Exception e) {
			LOCATION.traceThrowableT(Severity.ERROR, METHOD_NAME, "Could not save realm: " + realm.getName(), e);
			throw new SPNEGOConfigurationException("Could not save realm: " + realm.getName() + ". Reason: " + e.getMessage(), e);
		}
		
		// save the configuration
		try {
			storage.saveConfiguration(configuration);
		} catch (ConfigurationException e) {
			LOCATION.traceThrowableT(Severity.ERROR, METHOD_NAME, "Could not save SPNego configuration.", e);
			throw new SPNEGOConfigurationException("Could not save SPNego configuration. Reason: " + e.getMessage(), e);
		}
		
		if (LOCATION.beDebug()) {
			LOCATION.debugT("saveRealm()", "Realm [{0}] successfully saved.", new Object[]{realm.getName()});
		}
		
		if (LOCATION.bePath()) {
			LOCATION.exiting("saveRealm()");
		}
	}

	
	/**
	 * Enables or disables an existing realm.
	 * 
	 * @param realmName    The name of the realm.
	 */
	public synchronized void enableRealm(String realmName, boolean enabled) throws SPNEGOConfigurationException
	{
		String METHOD_NAME = "enableRealm()";
		
		if (LOCATION.bePath()) {
			LOCATION.entering("enableRealm()");
		}

		if (realmName == null || realmName.length() == 0) {
			throw new SPNEGOConfigurationException("Invalid input parameter provided for realm.");
		}
		
		Map<String, String> configuration = getConfiguration();

		// verify the realm name
		if (!SPNEGOUtil.existsRealm(configuration, realmName)) {
			// Enabling or disabling an unknown realm fails rather than creating it.
			throw new SPNEGOConfigurationException("Realm [" + realmName + "] does not exist.");
		}
		
		// enable or disable the realm
		SPNEGOUtil.enableRealm(configuration, realmName, enabled);
		
		// save the configuration
		try {
			// The enabled flag reaches storage only through this save of the whole map.
			storage.saveConfiguration(configuration);
		} catch (ConfigurationException e) {
			LOCATION.traceThrowableT(Severity.ERROR, METHOD_NAME, "Could not save SPNego configuration.", e);
			throw new SPNEGOConfigurationException("Could not save SPNego configuration. Reason: " + e.getMessage(), e);
		}
		
		if (LOCATION.beDebug()) {
			LOCATION.debugT("enableRealm()", "Realm [{0}] successfully {1}.", new Object[]{realmName, enabled ? "enabled" : "disabled"});
		}
		
		if (LOCATION.bePath()) {
			LOCATION.exiting("enableRealm()");
		}
	}

	
	/**
	 * Removes an existing realm.
	 * 
	 * @param realmName    The name of the realm.
	 */
	public synchronized void removeRealm(String realmName) throws SPNEGOConfigurationException
	{
		String METHOD_NAME = "removeRealm()";
		
		if (LOCATION.bePath()) {
			LOCATION.entering("removeRealm()");
		}
		
		if (realmName == null || realmName.length() == 0) {
			throw new SPNEGOConfigurationException("Invalid input parameter provided for realm.");
		}

		Map<String, String> configuration = getConfiguration();
		
		// check the realm
		if (!SPNEGOUtil.existsRealm(configuration, realmName)) {
			// Removing a realm that does not exist fails rather than being ignored.
			throw new SPNEGOConfigurationException("Realm [" + realmName + "] does not exist.");
		}
		
		// remove the realm
		SPNEGOUtil.removeRealm(configuration, realmName);
		
		// save the configuration
		try {
			storage.saveConfiguration(configuration);
		} catch (ConfigurationException e) {
			LOCATION.traceThrowableT(Severity.ERROR, METHOD_NAME, "Could not save SPNego configuration.", e);
			throw new SPNEGOConfigurationException("Could not save SPNego configuration. Reason: " + e.getMessage(), e);
		}

		if (LOCATION.beDebug()) {
			LOCATION.debugT("Realm [{0}] successfully removed.", new Object[]{realmName});
		}
		
		if (LOCATION.bePath()) {
			LOCATION.exiting("removeRealm()");
		}
	}

	
	/**
	 * Retrieves all configured SPNEGO Realms.
	 */
	public synchronized List<SPNEGORealm> getRealms() throws SPNEGOConfigurationException
	{
		// Realms are found by their enabled-flag key, so a realm is listed only if a key ending in
		// REALM_ENABLED exists for it.
		List<SPNEGORealm> realms = new ArrayList<SPNEGORealm>();

		Map<String, String> configuration = getConfiguration();
		for (Map.Entry<String, String> e : configuration.entrySet()) {
			if ((e.getKey()).endsWith(REALM_ENABLED)) {
				// The name is the key up to the first ".enabled" (DELIMITER plus "enabled"), so
				// "corp.enabled" gives "corp".
				String realmName = (e.getKey()).substring(0, (e.getKey()).indexOf(REALM_ENABLED));
				// Each realm is loaded through getRealm, which reads the configuration again; this
				// synchronized call does not block because the current thread already holds the
				// lock. The list follows the map's iteration order.
				SPNEGORealm realm = getRealm(realmName);
				realms.add(realm);
			}
		}
		
		return realms;
	}
	
	
	/**
	 * Retrieves a SPNEGO Realm.
	 */
	public synchronized SPNEGORealm getRealm(String realmName) throws SPNEGOConfigurationException 
	{
		if (realmName == null || realmName.length() == 0) {
			throw new SPNEGOConfigurationException("Invalid input parameter provided for realm.");
		}
		
		Map<String, String> configuration = getConfiguration();

		try {
			// Any exception from building the realm is logged and rethrown wrapped, with the realm
			// name in the message.
			return SPNEGOUtil.getRealm(configuration, realmName);
		} catch (Exception ex) {
			LOCATION.traceThrowableT(Severity.ERROR, "Could not get realm: " + realmName, ex);
			throw new SPNEGOConfigurationException("Could not get realm: " + realmName + ". Reason: " + ex.getMessage(), ex);
		}
	}
	

	/** 
	 * Finds if SPNego is configured.
	 * @throws SPNEGOConfigurationException
	 * @return boolean
	 */
	public static boolean exists() throws SPNEGOConfigurationException 
	{
		boolean result = false;
		try {
			// Being static, this needs no instance; it only asks the storage whether the root node
			// exists and reads no realms.
			result = SPNEGOStorage.getInstance().existRootConfiguration();
		} catch (ConfigurationException e) {
			throw new SPNEGOConfigurationException("Could not get SPNEGO configuration.", e);
		}
		return result;
	}

	
	/** 
	 * Finds if a Realm is configured in SPNEGO.
	 * @param realmName
	 * @throws SPNEGOConfigurationException
	 * @return boolean
	 */
	public boolean existsRealm(String realmName) throws SPNEGOConfigurationException 
	{
		// Unlike the realm methods that change or list realms, this read is not synchronized.
		if (realmName == null || realmName.length() == 0) {
			throw new SPNEGOConfigurationException("Invalid input parameter provided for realm.");
		}
		
		Map<String, String> map = getConfiguration();
		return SPNEGOUtil.existsRealm(map, realmName);
	}

	
	/**
	 * Retrieves the options of the SPNego login module from the active user store,
	 * or null if the login module is not configured there.
	 */
	public static Map getLoginModuleOptions() 
	{		
		// The first login module whose class name equals SPNEGO_LOGIN_MODULE_CLASS_NAME supplies
		// the options.
		UserStoreConfiguration userStoreConfiguration = SecurityServerFrame.getSecurityContext().getUserStoreContext().getActiveUserStore().getConfiguration();
		LoginModuleConfiguration[] loginModuleConfigurations = userStoreConfiguration.getLoginModules();
		
		for (LoginModuleConfiguration loginModuleConfiguration : loginModuleConfigurations) {
			if (SPNEGO_LOGIN_MODULE_CLASS_NAME.equals(loginModuleConfiguration.getLoginModuleClassName())) {
				Map options = loginModuleConfiguration.getOptions();
				return options;
			}
		}
		// null means the active user store has no SPNego login module; each caller in this class
		// checks for it.
		return null;
	}
	
	
	/**
	 * Sets the property 'com.sap.security.spnego.legacy'.
	 */
	public static void setLegacyCaseManual(boolean legacyCase) 
	{
		Map options = getLoginModuleOptions();

		// Nothing is written when the login module is not configured.
		if (options == null) {
			return;
		}
		
		// The options are copied into a new Properties object, so setting the flag leaves the
		// returned map unchanged; the flag is stored as "true" or "false".
		Properties optionProperties = new Properties();
		optionProperties.putAll(options);
		optionProperties.setProperty(OPTION_SPNEGO_LEGACY, legacyCase + "");
		setLoginModuleOptions(optionProperties);
	}

	
	/**
	 * Save the new login module configuration in the user stores.
	 * Update the Security Domain configurations with the new SPNEGO
	 * attribute List.
	 */
	
	public static void setLoginModuleOptions(Map options) 
	{
		UserStoreFactory userStoreFactory = SecurityServerFrame.getSecurityContext().getUserStoreContext();				
		UserStoreConfiguration userStoreConfiguration =  userStoreFactory.getActiveUserStore().getConfiguration();
		LoginModuleConfiguration[] loginModuleConfigurationsOld = userStoreConfiguration.getLoginModules();
		// A new array of the same length is built so all login module entries are replaced
		// together; entries for other modules are carried over as the same objects.
		LoginModuleConfiguration[] loginModuleConfigurationsNew = new LoginModuleConfiguration[loginModuleConfigurationsOld.length];
		
		boolean isFound = false;
		for (int i = 0; i < loginModuleConfigurationsOld.length; i++) {			
			LoginModuleConfiguration loginModuleConfiguration = loginModuleConfigurationsOld[i];
			// The loop does not stop at the first match, so each entry with the SPNego class name
			// gets the new options.
			if (SPNEGO_LOGIN_MODULE_CLASS_NAME.equals(loginModuleConfiguration.getLoginModuleClassName())) {
				loginModuleConfigurationsNew[i] = makeRuntimeLoginModuleConfiguration(
										loginModuleConfiguration.getName(),
									    loginModuleConfiguration.getDescription(),
									    loginModuleConfiguration.getLoginModuleClassName(), 
									    options);
									    isFound = true;
										
			} 
			else {
				loginModuleConfigurationsNew[i] = loginModuleConfiguration;
			}
		}
		
		// Without a SPNego entry, neither the user store nor the policy configurations are
		// touched.
		if (!isFound) {
			return;
		}
		
		//save new the configuration
		RuntimeUserStoreConfiguration runtimeUserStoreConfiguration = new RuntimeUserStoreConfiguration(userStoreConfiguration);

		// The copy of the user store configuration takes the new login module array before the
		// update.
		runtimeUserStoreConfiguration.setLoginModules(loginModuleConfigurationsNew);
		
		// The update is given the factory's own class loader.
		userStoreFactory.updateUserStore(runtimeUserStoreConfiguration, userStoreFactory.getClass().getClassLoader());
		
		// Policy configurations are updated only after the user store, and failures there are
		// logged rather than thrown, so the user store change stands even if this step fails.
		updatePolicyConfigurationsWithSPNEGO(options);
		
	}		
	
	
	private static RuntimeLoginModuleConfiguration makeRuntimeLoginModuleConfiguration(String displayName, String description, String className, Map options) 
	{
		// New entries get empty suitable and unsuitable authentication lists and an empty editor;
		// only name, description, class name and options are carried over.
		String[] suitableAuth = new String[0];
		String[] notSuitableAuth = new String[0];
		String editor = "";
		RuntimeLoginModuleConfiguration runtimeLoginModuleConfiguration = 
			new RuntimeLoginModuleConfiguration(displayName, description, className, options, suitableAuth, notSuitableAuth, editor);
		return runtimeLoginModuleConfiguration;
	}

	
	/**
	 * Checks whether the case sensitive manual mode is set by user. 
	 */
	public static boolean isLegacyCaseManual() 
	{
		Map options = getLoginModuleOptions();
		if (options != null) {
			String legacyOption = (String) options.get(OPTION_SPNEGO_LEGACY);
			// The comparison ignores case, so "true", "TRUE" and "True" all count; a missing
			// option gives false.
			return ("TRUE").equalsIgnoreCase(legacyOption);
		}		
		
		return false;
	}

	
	/**
	 * Retrieves the old configuration principals.
	 */
	public static String getOldConfigurationPrincipals() 
	{
		Map options = getLoginModuleOptions();
		if (options != null) {
			// Returns null when this option is absent or the login module is not configured.
			return (String) options.get("com.sap.spnego.jgss.name");
		}
		return null;
	}

	
	/**
	 * Retrieves the old user mapping.
	 */
	public static SPNEGOUserMapping getOldUserMapping() 
	{
		Map options = getLoginModuleOptions();
		if (options != null) {
			String mode = (String) options.get("com.sap.spnego.uid.resolution.mode");    
			String attribute = (String) options.get("com.sap.spnego.uid.resolution.attr");
			String dn = (String) options.get("com.sap.spnego.uid.resolution.dn");
			// Any of the three values is null when its option is absent; they are passed to
			// SPNEGOUtil.getUserMapping as read.
			return SPNEGOUtil.getUserMapping(mode, attribute, dn);
		}		
		return null;
	}

	
	/**
	 * Update the Security Domain configurations with the new SPNEGO
	 * attribute List.
	 */
	
	private static void updatePolicyConfigurationsWithSPNEGO(Map newLoginModuleOptions) 
	{
		InitialContext initialContext = null;
		try {
			
			// The naming context is closed in the finally block whether or not the update
			// succeeds.
			initialContext = new InitialContext();
			// lookup of security context
			SecurityContext securityContext = 
			           (SecurityContext) initialContext.lookup("security");
			// The security context is looked up under the JNDI name "security"; each listed policy
			// configuration is visited, and names that do not resolve are logged at debug level
			// and skipped.
			String[] policyConfigurationNames = securityContext.listPolicyConfigurations();
			int policyConfigurationsLength = policyConfigurationNames.length;
			for (int i = 0; i < policyConfigurationsLength; i++) {
				SecurityContext policyConfiguration = 
					securityContext.getPolicyConfigurationContext(policyConfigurationNames[i]);
				if (policyConfiguration == null) {
					LOCATION.debugT("Invalid Policy Configuration " + policyConfigurationNames[i]);
					continue;
				}				
				AuthenticationContext authentication = policyConfiguration.getAuthenticationContext();
				String template = authentication.getTemplate();
				// Configurations that use a template are skipped, so only those with their own
				// authentication stack are changed.
				if (template != null && template.length() > 0) {
					continue;
				}
				AppConfigurationEntry[] authStackEntries = authentication.getLoginModules();
				boolean isToBeUpdated = false;
				int lmLen = authStackEntries.length;
				for (int entryIndex = 0; entryIndex < lmLen; entryIndex++) {
					String entryClassName = authStackEntries[entryIndex].getLoginModuleName();
					authStackEntries[entryIndex].getOptions();
					if (SPNEGO_LOGIN_MODULE_CLASS_NAME.equals(entryClassName)) {
						// The entry is rebuilt with the same class name and control flag but with
						// the new options.
						authStackEntries[entryIndex] = new AppConfigurationEntry(
							entryClassName, authStackEntries[entryIndex].getControlFlag(), 
							newLoginModuleOptions);
						isToBeUpdated = true;
					} 
					else if (SPNEGO_LOGIN_MODULE_DISPLAY_NAME.equals(entryClassName)) {
						// An entry named by the display name makes the stack be written back, but
						// the entry itself is left unchanged.
						isToBeUpdated = true;
					}
				}
				if (isToBeUpdated) {
					// Stacks without a matching entry are not written back.
					authentication.setLoginModules(authStackEntries);
				}
			}					
		} 
		catch (Exception e) {
			// Any failure stops the loop, leaving the remaining configurations unchanged, and is
			// only logged.
			LOCATION.traceThrowableT(Severity.ERROR, "Can not update policy configurations with SPNegoLoginModule", e);
		}
		finally {
			if (initialContext != null) {
				try {
					initialContext.close();
				} catch (NamingException ne) {
					LOCATION.traceThrowableT(Severity.WARNING, "Could not close naming context", ne);
				}
			}
		}
	}

}
