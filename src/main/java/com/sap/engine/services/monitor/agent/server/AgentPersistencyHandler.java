/*
 * Persists the monitoring agent's state in the engine's configuration store, under a root
 * configuration named by CCMS_AGENT. The stored state covers per-instance registration flags and
 * retry counters, registration passwords, a long SID, and one bundle of connection settings per
 * system. A caller opens a session with mode 0 to read or 1 to write, then uses the getters and
 * setters, then ends with commit, rollback or close. close commits pending changes unless a failed
 * write flagged a rollback, and always closes every configuration of the handler. The fields
 * configuration, accessMode, configurationChanged and isRollbackRequired carry this session state
 * between calls, so one instance serves one open session at a time. Subtrees are created on demand
 * only when the mode is not 0; in mode 0 a missing subtree surfaces as NameNotFoundException.
 */
package com.sap.engine.services.monitor.agent.server;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.monitor.common.MonitorRuntimeControlImpl;
import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.exception.BaseException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

public class AgentPersistencyHandler {

         // attribute and group names
	private static final String CCMS_AGENT = "ccms.agent";
	/**
	 * Sub-configuration under the root. Its own property sheet holds the four password keys, and
	 * it has one child per instance name holding the REGISTERED and RETRIES entries.
	 */
	private static final String CCMS_AGENT_REGISTRATION = "registration";
        private static final String REGISTERED = "registered";
        private static final String RETRIES = "retries";
        /**
         * Sub-configuration under the root. Its property sheet holds LONG_SID, and its children
         * are the bundle configurations, one per system name.
         */
        private static final String CCMS_AGENT_CCMS_CUSTOMIZING = "ccms.customizing";
        private static final String LONG_SID = "longSID";
        /**
         * getBundleConfigurationPropertySheet appends the system name directly with no separator,
         * so system name XYZ gives the child name bundleXYZ.
         */
        private static final String RFC_BUNDLE = "bundle"; // SID will be added
        /**
         * The keys from here to UNICODE are the entries of one bundle property sheet. setBundle
         * writes them all and getBundle reads each of them back.
         */
        private static final String APPLICATION_SERVER_HOST = "application.server.host";
        private static final String GATEWAY_HOST = "gateway.host";
        private static final String GATEWAY_SERVICE = "gateway.service";
        private static final String LOCAL = "local";
        private static final String LOGON_CLIENT = "logon.client";
        private static final String LOGON_LANGUAGE = "logon.language";
        private static final String LOGON_PASSWORD = "logon.password";
        private static final String LOGON_USER = "logon.user";
        private static final String PROCESSES_NUMBER = "processes.number";
        private static final String PROGRAM_ID = "program.id";
        private static final String SYSTEM_NUMBER = "system.number";
        private static final String UNICODE = "unicode";
        /**
         * Retry budget. setRegistered(true) resets RETRIES to this value, each
         * setRegistered(false) lowers it by one down to 0, and isRegistrationRequired reports true
         * for an unregistered instance only while the stored value is above 0.
         */
        private static final int MAX_RETRIES = 3;

        /**
         * These four keys live in the registration node's own property sheet, not under an
         * instance child. When first created they are written as secure entries.
         */
        private static final String CCMS_AGENT_ADMIN_PASSWORD = "admin.password";
        private static final String CCMS_AGENT_CSMREG_PASSWORD = "csmreg.password";
        private static final String CCMS_AGENT_LOCAL_ADMIN_PASSWORD = "local.admin.password";
        private static final String CCMS_AGENT_LOCAL_CSMREG_PASSWORD = "local.csmreg.password";
        

        /**
         * The opened root configuration; null while no session is open. checkForRead and
         * checkForWrite reject the null case, and close sets it back to null.
         */
        private Configuration configuration = null;
        /**
         * Mode passed to open: 0 reads and 1 writes. The get*Configuration helpers create missing
         * subtrees for any value other than 0, while checkForWrite accepts only 1.
         */
        private int accessMode;
        /**
         * Set when a write fails inside a setter, so that close rolls back instead of committing.
         * It is cleared by open, commit, rollback and close.
         */
        private boolean isRollbackRequired = false;
        /**
         * Set whenever an entry is written or a subtree is created. close commits or rolls back
         * only when this is true.
         */
        private boolean configurationChanged = false;
        /**
         * Filled lazily by getConfigurationHandler, and only once the root configuration has been
         * found or created.
         */
        private ConfigurationHandler configurationHandler = null;

        /**
         * Only getSystemName reads this field; getBundle and setBundle take the system name as
         * their own argument.
         */
        private String systemName = null;

        public AgentPersistencyHandler(String systemName) {
            this.systemName = systemName;
        }

        private String getSystemName() {
          return systemName;
        }

    /**
     * Opens configuration.
	 * @param  accessMode The access mode, which is on of the values:
	 * <p><code>0</code> - Reading the configuration.
	 * <p><code>1</code> - Change the configuration subtree.
	 * @exception ConfigurationException An error when operating with the configuration.
     */
    public void open(int accessMode) throws ConfigurationException {
      // The method label, including its argument, tags every log and trace record of this call;
      // the other methods build the same kind of label.
      final String me = new StringBuffer().append("open(").append(accessMode).append(")").toString();
      location.infoT(Category.SYS_SERVER, me );
      // The first call of getConfigurationHandler creates the root if needed and then closes all
      // of the handler's configurations. It must run before openConfiguration, so that this
      // cleanup cannot close the handle opened here.
      if( getConfigurationHandler() == null ) {
        ConfigurationException e = new ConfigurationException("Could not register configuration handler");
        Category.SYS_SERVER.error(location, me, e );
        location.traceThrowableT(Severity.ERROR, me, e );
        throw e;
      }
      try {
        // Only the root is opened here; the registration and customizing subtrees are reached
        // through configuration when they are first needed.
        configuration = getConfigurationHandler().openConfiguration(CCMS_AGENT, accessMode );
      } catch (ConfigurationException e) {
        Category.SYS_SERVER.error(location, me, e );
        location.traceThrowableT(Severity.ERROR, me, e );
        throw e;
      }
      // The mode and flags are updated only after a successful open, so a failed open leaves the
      // previous configuration, mode and flags unchanged.
      this.accessMode = accessMode;
      isRollbackRequired = false;
      configurationChanged = false;
      location.infoT(Category.SYS_SERVER, me, "done" );
    }

    public void commit() throws ConfigurationException {
      final String me = "commit()";
      location.infoT(Category.SYS_SERVER, me );
      try {
        // With no session, or a session opened in read mode, this throws before anything is
        // committed.
        checkForWrite();
        getConfigurationHandler().commit();
        // Both flags are cleared after a successful commit, so a later close does not commit the
        // same changes again.
        configurationChanged = false;
        isRollbackRequired = false;
      } catch (ConfigurationException e) {
        Category.SYS_SERVER.error(location, me, e );
        location.traceThrowableT(Severity.ERROR, me, e );
        throw e;
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
    }

		/**
	 * Rolls back the configuration to the last committed operation.
     * @exception ConfigurationException
     */
    public void rollback() throws ConfigurationException {
      final String me = "rollback()";
      location.infoT(Category.SYS_SERVER, me );
      try {
        // As in commit, a read session is rejected, so a read session cannot be rolled back this
        // way; close is the way to end it.
        checkForWrite();
        getConfigurationHandler().rollback();
        // After the rollback nothing is pending, so close will neither commit nor roll back.
        configurationChanged = false;
        isRollbackRequired = false;
      } catch (ConfigurationException e) {
        Category.SYS_SERVER.error(location, me, e );
        location.traceThrowableT(Severity.ERROR, me, e );
        throw e;
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
    }

		/**
     * Closes the configuration.
     */
    public void close() {
      final String me = "close()";
      location.infoT(Category.SYS_SERVER, me );
      try {
        // Nothing is written back when no entry or subtree changed, for example after a read-only
        // session.
        if( configurationChanged ) {
          // A setter that failed left this flag set, so the partial changes are discarded rather
          // than committed.
          if( isRollbackRequired ) {
            getConfigurationHandler().rollback();
          } else {
            getConfigurationHandler().commit();
          }
        }
      } catch (ConfigurationException e) {
        Category.SYS_SERVER.error(location, me, e );
        location.traceThrowableT(Severity.ERROR, me, e );
      } finally {
        try {
          // This runs even after a failed commit, so the handler's configurations are released.
          // The state is then reset, and a new open is needed before any further reads or writes.
          getConfigurationHandler().closeAllConfigurations();
        } catch (ConfigurationException e) {
          Category.SYS_SERVER.error(location, me, e );
          location.traceThrowableT(Severity.ERROR, me, e );
        }
        configuration = null;
        configurationChanged = false;
        isRollbackRequired = false;
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
    }

    /**
     * Checks if the configuration is open for reading
     * 
     * @exception ConfigurationException
     */
    private void checkForRead() throws ConfigurationException {
      // Only the null check applies: a session opened in either mode may be read.
      if( configuration == null ) {
        final String me = "checkForRead()";
        ConfigurationException e = new ConfigurationException("Configuration not open for read");
        Category.SYS_SERVER.error(location, me, e );
        location.traceThrowableT(Severity.ERROR, me, e );
        throw e;
      }
    }

    /**
     * Checks if the configuration is open for writing
     *
     * @exception ConfigurationException
     */
    private void checkForWrite() throws ConfigurationException {
      final String me = "checkForWrite()";
      if( configuration == null ) {
        ConfigurationException e = new ConfigurationException("Configuration not open for write");
        Category.SYS_SERVER.error(location, me, e );
        location.traceThrowableT(Severity.ERROR, me, e );
        throw e;
      }
      // Only mode 1 counts as writable; any other value fails here, even if the helpers would
      // create subtrees for it.
      if( accessMode != 1 ) {
        ConfigurationException e = new ConfigurationException("Configuration open for read not write");
        Category.SYS_SERVER.error(location, me, e );
        location.traceThrowableT(Severity.ERROR, me, e );
        throw e;
      }
    }

    /**
     * Returns bundle <code>BundleConfiguration</code> for particular SAP system.
     * 
     * @param  systemName
     * @return bundleConfiguration The object that holds all properties to connect
     *         to a particular SAP backend system.
     * @exception ConfigurationException
     */
    public BundleConfiguration getBundle(String systemName) throws ConfigurationException {
      final String me = new StringBuffer().append("getBundle(").append(systemName).append(")").toString();
      location.infoT(Category.SYS_SERVER, me );

      // In read mode a missing customizing subtree or a missing bundle for systemName throws
      // NameNotFoundException; this method never returns null.
      checkForRead();
      BundleConfiguration bundle = null;
      PropertySheet props = getBundleConfigurationPropertySheet(systemName);

      bundle = new BundleConfiguration();
      // Every key must exist, because a missing one throws from getPropertyEntry. The values are
      // stored as strings, so numbers and booleans are parsed here: processes number "4" becomes
      // 4, a non-numeric value throws NumberFormatException, and LOCAL "TRUE" gives true while any
      // other text gives false.
      bundle.setProgramId((String)props.getPropertyEntry(PROGRAM_ID).getValue());
      bundle.setGatewayHost((String)props.getPropertyEntry(GATEWAY_HOST).getValue());
      bundle.setGatewayServer((String)props.getPropertyEntry(GATEWAY_SERVICE).getValue());
      bundle.setProcessesNumber(Integer.valueOf((String)props.getPropertyEntry(PROCESSES_NUMBER).getValue()));
      bundle.setLocal(Boolean.valueOf((String)props.getPropertyEntry(LOCAL).getValue()));
      bundle.setApplicationServerHost((String)props.getPropertyEntry(APPLICATION_SERVER_HOST).getValue());
      bundle.setSystemNumber((String)props.getPropertyEntry(SYSTEM_NUMBER).getValue());
      bundle.setLogonLanguage((String)props.getPropertyEntry(LOGON_LANGUAGE).getValue());
      bundle.setLogonClient((String)props.getPropertyEntry(LOGON_CLIENT).getValue());
      bundle.setLogonUser((String)props.getPropertyEntry(LOGON_USER).getValue());
      bundle.setLogonPassword((String)props.getPropertyEntry(LOGON_PASSWORD).getValue());
      bundle.setUnicodeState(Boolean.valueOf((String)props.getPropertyEntry(UNICODE).getValue()));

      location.infoT(Category.SYS_SERVER, me, "done" );
      return bundle;
    }

	/**
	 * Returns the configuration handler, creating the agent root configuration if it does not exist yet.
	 * @return com.sap.engine.frame.core.configuration.ConfigurationHandler
	 */
	private ConfigurationHandler getConfigurationHandler() {
    // Only while the field is still null does this setup run; once it has succeeded, the cached
    // handler is returned directly.
    if( configurationHandler == null ) {
      final String me = "getConfigurationHandler()";
      location.infoT(Category.SYS_SERVER, me );
      // This local variable shadows the field. The field is assigned only after the root check
      // succeeds, so a failure leaves it null and the next call tries again.
      ConfigurationHandler configurationHandler = MonitorRuntimeControlImpl.getConfigurationHandler();
      try {
        String[] rootNames = configurationHandler.getAllRootNames();
        boolean rootExists = false;
        // A linear scan of all root names for the agent root.
        for (int i = 0; i < rootNames.length; i++) {
          if (CCMS_AGENT.equals(rootNames[i])) {
            rootExists = true;
            break;
          }
        }
        if (!rootExists) {
          location.infoT(Category.SYS_SERVER, me, "creating \"ccmsAgent\" configuration root....");
          // The root is created and committed at once, so openConfiguration in open can find it.
          configurationHandler.createRootConfiguration(CCMS_AGENT);
          configurationHandler.commit();
          location.infoT(Category.SYS_SERVER, me, "creating of \"ccmsAgent\" configuration root finished succesfully.");
        }
        this.configurationHandler = configurationHandler;
      } catch (ConfigurationException e) {
        Category.SYS_SERVER.error(location, me, e );
        location.traceThrowableT(Severity.ERROR, me, e );
      } finally {
        try {
          // Closes the configurations the handler holds open, including a newly created root,
          // whether or not the check succeeded.
          configurationHandler.closeAllConfigurations();
        } catch (ConfigurationException e) {
          Category.SYS_SERVER.error(location, me, e );
          location.traceThrowableT(Severity.ERROR, me, e );
        }
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
    }
		// Outside the if block this name refers to the field, so the result is null when setup
		// failed; open turns that null into a ConfigurationException.
		return configurationHandler;
    	}




	/**
	 * Checks whether the customizing configuration exists.
     * @throws ConfigurationException
	 */
	private boolean isConfigured() throws ConfigurationException {
     	 // In write mode a missing customizing subtree is created, so the answer is true. In read
     	 // mode a missing one throws NameNotFoundException instead of giving false.
     	 checkForRead();
     	 return ( getCustomizingConfiguration() != null );
    	}

    /**
     * @param instanceName
     * @param isRegistered
     * @throws ConfigurationException
     */
    public void setRegistered(String instanceName, boolean isRegistered) throws ConfigurationException {
      final String me = new StringBuffer().append("setRegistered(").append(instanceName).append(", ").append(String.valueOf(isRegistered)).append(")").toString();
      location.infoT(Category.SYS_SERVER, me );
      // Registration state can change only in a session opened with mode 1.
      checkForWrite();
      boolean rollback = false;
      try {
        // Because the mode is 1 here, the registration node and the instance child are created if
        // they are missing.
        PropertySheet props = getRegistrationPropertySheet(instanceName);
        setPropertySheetEntry(props, REGISTERED, isRegistered);
        // After a successful registration the sheet holds REGISTERED "true" and RETRIES "3".
        if( isRegistered ) {
          setPropertySheetEntry(props, RETRIES, MAX_RETRIES);
        } else {
          // The failure path starts from MAX_RETRIES. A RETRIES entry that is missing or
          // unparsable, where any exception is logged and ignored, is therefore treated as 3 and
          // written back as 2.
          int retries = MAX_RETRIES;
          try {
            retries = Integer.valueOf((String)props.getPropertyEntry(RETRIES).getValue()).intValue();
          } catch (Exception ex) {
            Category.SYS_SERVER.error(location, me, ex );
            location.traceThrowableT(Severity.ERROR, me, ex );
          }
          // The counter stops at 0: a stored "1" becomes "0" and a stored "0" stays "0". From then
          // on isRegistrationRequired returns false until a successful registration resets it.
          if( retries > 0 ) {
            retries--;
          }
          setPropertySheetEntry(props, RETRIES, retries);
        }
      } catch (ConfigurationException e) {
        Category.SYS_SERVER.error(location, me, e );
        location.traceThrowableT(Severity.ERROR, me, e );
        // Marks the session so that close discards the partly written entries.
        setRollbackRequired();
        throw e;
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
    }

    /**
     * @param instanceName
     * @return    boolean
     * @throws ConfigurationException
     */
    public boolean isRegistered(String instanceName) throws ConfigurationException {
      final String me = new StringBuffer().append("isRegistered(").append(instanceName).append(")").toString();
      location.infoT(Category.SYS_SERVER, me );
      checkForRead();
      // In read mode a missing registration node or instance child throws, and so does a missing
      // REGISTERED entry. Any value other than "true", ignoring case, reads as false.
      PropertySheet props = getRegistrationPropertySheet(instanceName);
      boolean isRegistered = Boolean.valueOf((String)props.getPropertyEntry(REGISTERED).getValue()).booleanValue();
      location.infoT(Category.SYS_SERVER, me, String.valueOf(isRegistered) );
      return isRegistered;
    }

    /**
     * A static method working on its own handler reference, independent of any instance's open
     * session. It opens the root in mode 1, deletes the whole tree, including registration,
     * customizing and bundles, and commits.
     */
    public static void removeAll() {
      final String me = "removeAll()";
      location.infoT(Category.SYS_SERVER, me );
      ConfigurationHandler configurationHandler = MonitorRuntimeControlImpl.getConfigurationHandler();
      // Without a handler there is nothing to delete, and the method returns without logging
      // "done".
      if( configurationHandler == null )
        return;
      try {
        Configuration configuration = configurationHandler.openConfiguration( CCMS_AGENT, 1 );
        configuration.deleteConfiguration();
        configurationHandler.commit();
      } catch (NameNotFoundException e) {
        // A root that does not exist is not treated as an error; its message is only logged at
        // info level.
        location.infoT(Category.SYS_SERVER, me, ((BaseException)e).getMessage() );
      } catch (Exception e) {
        // Any other failure rolls back the partial delete. Rollback failures are logged too, and
        // none of these exceptions reach the caller.
        Category.SYS_SERVER.error(location, me, e );
        location.traceThrowableT(Severity.ERROR, me, e );
        try {
          configurationHandler.rollback();
        } catch (ConfigurationException ce) {
          Category.SYS_SERVER.error(location, me, ce );
          location.traceThrowableT(Severity.ERROR, me, ce );
        }
      } finally {
        try {
          // Runs on every path, so the opened root is released even after a failed delete.
          configurationHandler.closeAllConfigurations();
        } catch (ConfigurationException e) {
          Category.SYS_SERVER.error(location, me, e );
          location.traceThrowableT(Severity.ERROR, me, e );
        }
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
    }

    /**
     * @param longSID
     * @throws ConfigurationException
     */
    public void setLongSID(String longSID) throws ConfigurationException {
      final String me = new StringBuffer().append("setLongSID(").append(longSID).append(")").toString();
      location.infoT(Category.SYS_SERVER, me );
      checkForWrite();
      // A null argument is ignored and any stored value is kept.
      if( longSID != null ) {
        // Stored in the customizing node's own property sheet; in this write session the node is
        // created if missing.
        setConfigurationProperty(LONG_SID, longSID);
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
    }

    public String getLongSID() throws ConfigurationException {
      final String me = "getLongSID()";
      location.infoT(Category.SYS_SERVER, me );
      checkForRead();
      String longSID = null;
      try {
        // A missing entry gives null, and so does a missing customizing subtree in read mode; any
        // ConfigurationException here is turned into null.
        longSID = getConfigurationProperty(LONG_SID);
      } catch (ConfigurationException e) {
        // eat it
        longSID = null;
      }
      location.infoT(Category.SYS_SERVER, me, (longSID != null) ? longSID : "null" );
      return longSID;
    }

    /**
     * @param password
     * @throws ConfigurationException
     */
    public void setAdminPassword(String password) throws ConfigurationException {
      // Unlike the other setters' labels, this one leaves out the argument, so the password does
      // not reach the log.
      final String me = "setAdminPassword()";
      location.infoT(Category.SYS_SERVER, me );
      checkForWrite();
      // A null password is ignored; a first write creates a secure entry in the registration
      // node's sheet.
      if( password != null ) {
        setRegistrationSecureProperty(CCMS_AGENT_ADMIN_PASSWORD, password);
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
    }

    public String getAdminPassword() throws ConfigurationException {
      final String me = "getAdminPassword()";
      location.infoT(Category.SYS_SERVER, me );
      checkForRead();
      String password = null;
      try {
        // A missing key already gives null in getRegistrationProperties. A ConfigurationException
        // from reaching the registration sheet, such as a missing node in read mode, also gives
        // null here.
        password = getRegistrationProperty(CCMS_AGENT_ADMIN_PASSWORD);
      } catch (ConfigurationException ce) {
        password = null;
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
      return password;
    }

    /**
     * @param password
     * @throws ConfigurationException
     */
    public void setCsmregPassword(String password) throws ConfigurationException {
      // Same pattern as setAdminPassword, for the csmreg key: no value in the label, null ignored,
      // secure entry on first creation.
      final String me = "setCsmregPassword()";
      location.infoT(Category.SYS_SERVER, me );
      checkForWrite();
      if( password != null ) {
        setRegistrationSecureProperty(CCMS_AGENT_CSMREG_PASSWORD, password);
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
    }

    public String getCsmregPassword() throws ConfigurationException {
      final String me = "getCsmregPassword()";
      location.infoT(Category.SYS_SERVER, me );
      checkForRead();
      String password = null;
      try {
        // Like getAdminPassword: a missing key, or a failure reaching the registration sheet,
        // gives null.
        password = getRegistrationProperty(CCMS_AGENT_CSMREG_PASSWORD);
      } catch (ConfigurationException ce) {
        password = null;
      }
      location.infoT(Category.SYS_SERVER, me, "done");
      return password;
    }

    /**
     * @param password
     * @throws ConfigurationException
     */
    public void setLocalAdminPassword(String password) throws ConfigurationException {
      final String me = "setLocalAdminPassword()";
      location.infoT(Category.SYS_SERVER, me );
      checkForWrite();
      if( password != null ) {
        // Same handling as the other password setters, stored under the local admin key of the
        // registration sheet.
        setRegistrationSecureProperty(CCMS_AGENT_LOCAL_ADMIN_PASSWORD, password);
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
    }

    public String getLocalAdminPassword() throws ConfigurationException {
      final String me = "getLocalAdminPassword()";
      location.infoT(Category.SYS_SERVER, me );
      checkForRead();
      String password = null;
      try {
        // A null result means either that the key was never set or that the registration sheet
        // could not be reached; callers cannot tell the two apart.
        password = getRegistrationProperty(CCMS_AGENT_LOCAL_ADMIN_PASSWORD);
      } catch (ConfigurationException ce) {
        password = null;
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
      return password;
    }

    /**
     * @param password
     * @throws ConfigurationException
     */
    public void setLocalCsmregPassword(String password) throws ConfigurationException {
      final String me = "setLocalCsmregPassword()";
      location.infoT(Category.SYS_SERVER, me );
      checkForWrite();
      if( password != null ) {
        // Stored under the local csmreg key, with the same null and secure-entry rules as the
        // other password setters.
        setRegistrationSecureProperty(CCMS_AGENT_LOCAL_CSMREG_PASSWORD, password);
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
    }

    public String getLocalCsmregPassword() throws ConfigurationException {
      final String me = "getLocalCsmregPassword()";
      location.infoT(Category.SYS_SERVER, me );
      checkForRead();
      String password = null;
      try {
        // Same null mapping as the other password getters.
        password = getRegistrationProperty(CCMS_AGENT_LOCAL_CSMREG_PASSWORD);
      } catch (ConfigurationException ce) {
        password = null;
      }
      location.infoT(Category.SYS_SERVER, me, "done");
      return password;
    }

    /**
     * @param key
     * @return String
     * @throws ConfigurationException
     */
    private String getConfigurationProperty(String key) throws ConfigurationException {
      PropertySheet props = getConfigurationPropertySheet();
      // A missing key throws NameNotFoundException from getPropertyEntry; the caller decides
      // whether that becomes null.
      return (String)props.getPropertyEntry(key).getValue();
    }

    /**
     * @param key
     * @return String
     * @throws ConfigurationException
     */
    private String getRegistrationProperty(String key) throws ConfigurationException {
      // values is null only when the key array is null, which cannot happen here, so this returns
      // the single entry, possibly null.
      String[] values = getRegistrationProperties(new String[] {key});
      return (values == null) ? null : values[0];
    }

    /**
     * @param keys
     * @return String[]
     * @throws ConfigurationException
     */
    private String[] getRegistrationProperties(String[] keys) throws ConfigurationException {
      // A null key array gives null. An empty array gives an empty result, though the sheet is
      // still fetched below, which in write mode creates the registration node.
      if( keys == null ) {
        return null;
      }
      int noOfKeys = keys.length;
      String[] values = new String[keys.length];
      // One sheet lookup serves all keys. In read mode a missing registration node throws here and
      // is not turned into nulls.
      PropertySheet props = getRegistrationPropertySheet();
      for( int index=0; index<noOfKeys; index++ ) {
        try {
          values[index] = (String)props.getPropertyEntry(keys[index]).getValue();
        } catch (NameNotFoundException ce) {
          values[index] = null;
        }
      }
      return values;
    }


    /**
     * Adds the <code>String</code> property with the given name and value to the namespace configuration
     * @param key
     * @param value
     * @throws ConfigurationException
     */
    private void setConfigurationProperty(String key, String value) throws ConfigurationException {
        boolean rollback = false;
        try {
            PropertySheet props = getConfigurationPropertySheet();
            setPropertySheetEntry(props, key, value);
        } catch (ConfigurationException e) {
            // The flag is set before the exception is rethrown, so close discards the earlier
            // writes of this session.
            setRollbackRequired();
            String me = new StringBuffer().append("setConfigurationProperty(").append(key).append(", ").append(value).append(")").toString();
            Category.SYS_SERVER.error(location, me, e );
            location.traceThrowableT(Severity.ERROR, me, e );
            throw e;
        }
    }


    /**
     * @param key
     * @param value
     * @throws ConfigurationException
     */
    private void setRegistrationProperty(String key, String value) throws ConfigurationException {
        try {
            // Writes a plain, non-secure entry into the registration node's own sheet, creating
            // the node in write mode.
            PropertySheet props = getRegistrationPropertySheet();
            setPropertySheetEntry(props, key, value);
        } catch (ConfigurationException e) {
            setRollbackRequired();
            String me = new StringBuffer().append("setRegistrationProperty(").append(key).append(", ").append(value).append(")").toString();
            Category.SYS_SERVER.error(location, me, e );
            location.traceThrowableT(Severity.ERROR, me, e );
            throw e;
        }
    }

    /**
     * @param key
     * @param value
     * @throws ConfigurationException
     */
    private void setRegistrationSecureProperty(String key, String value) throws ConfigurationException {
        try {
            PropertySheet props = getRegistrationPropertySheet();
            // Uses the secure variant, which decides the entry's kind only when the entry is
            // created.
            setPropertySheetSecureEntry(props, key, value);
        } catch (ConfigurationException e) {
            setRollbackRequired();
            // the secure value is not written to the log
            String me = new StringBuffer().append("setRegistrationSecureProperty(").append(key).append(")").toString();
            Category.SYS_SERVER.error(location, me, e );
            location.traceThrowableT(Severity.ERROR, me, e );
            throw e;
        }
    }

    /**
     * Stores all properties of a particular instance connection to SAP system
     * @param systemName
     * @param bundle
     * @throws ConfigurationException
     */
    public void setBundle(String systemName, BundleConfiguration bundle) throws ConfigurationException {
      // The label reads the program id, so a null bundle throws NullPointerException here, before
      // checkForWrite.
      final String me = new StringBuffer().append("setBundle(").append(systemName).append(", ").append(bundle.getProgramId()).append(")").toString();
      location.infoT(Category.SYS_SERVER, me );
      checkForWrite();
      try {
        // In this write session both the customizing node and the child for systemName are created
        // if missing.
        PropertySheet props = getBundleConfigurationPropertySheet(systemName);
        // Numbers and booleans go through the int and boolean overloads and are stored as strings,
        // which getBundle parses back: 4 processes are stored as "4", and local true as "true".
        setPropertySheetEntry(props, PROGRAM_ID, bundle.getProgramId());
        setPropertySheetEntry(props, GATEWAY_HOST, bundle.getGatewayHost());
        setPropertySheetEntry(props, GATEWAY_SERVICE, bundle.getGatewayServer());
        setPropertySheetEntry(props, PROCESSES_NUMBER, bundle.getProcessesNumber());
        setPropertySheetEntry(props, LOCAL, bundle.isLocal());
        setPropertySheetEntry(props, APPLICATION_SERVER_HOST, bundle.getApplicationServerHost());
        setPropertySheetEntry(props, SYSTEM_NUMBER, bundle.getSystemNumber());
        setPropertySheetEntry(props, LOGON_LANGUAGE, bundle.getLogonLanguage());
        setPropertySheetEntry(props, LOGON_CLIENT, bundle.getLogonClient());
        setPropertySheetEntry(props, LOGON_USER, bundle.getLogonUser());
        // Only the password uses the secure variant; the other entries are plain.
        setPropertySheetSecureEntry(props, LOGON_PASSWORD, bundle.getLogonPassword());
        setPropertySheetEntry(props, UNICODE, bundle.isUnicode());
      } catch (ConfigurationException e) {
        // A failure partway through leaves the earlier entries written; the rollback flag makes
        // close discard them.
        setRollbackRequired();
        Category.SYS_SERVER.error(location, me, e );
        location.traceThrowableT(Severity.ERROR, me, e );
        throw e;
      }
      location.infoT(Category.SYS_SERVER, me, "done" );
    }

    /**
     * @param sheet
     * @param entry
     * @param value
     * @throws InvalidValueException
     * @throws NoWriteAccessException
     * @throws NameNotFoundException
     * @throws ConfigurationException
     */
    private void setPropertySheetEntry(PropertySheet sheet, String entry, String value) throws InvalidValueException, NoWriteAccessException, NameNotFoundException, ConfigurationException {
        try {
            // Updates an existing entry, or creates it when lookup reports the name missing; other
            // exceptions propagate to the caller.
            sheet.getPropertyEntry(entry).setValue(value);
        } catch (NameNotFoundException e) {
            sheet.createPropertyEntry(entry, value, null);
        }
        // Set on every successful write, even when the value is the same, so close commits.
        configurationChanged = true;
    }   
    
    /**
     * @param sheet
     * @param entry
     * @param value
     * @throws InvalidValueException
     * @throws NoWriteAccessException
     * @throws NameNotFoundException
     * @throws ConfigurationException
     */
    private void setPropertySheetEntry(PropertySheet sheet, String entry, int value) throws InvalidValueException, NoWriteAccessException, NameNotFoundException, ConfigurationException {
        // Stored in decimal form, for example 3 becomes "3", which Integer.valueOf reads back in
        // setRegistered and isRegistrationRequired.
        setPropertySheetEntry(sheet, entry, String.valueOf(value));
    }   

    /**
     * @param sheet
     * @param entry
     * @param value
     * @throws InvalidValueException
     * @throws NoWriteAccessException
     * @throws NameNotFoundException
     * @throws ConfigurationException
     */
    private void setPropertySheetEntry(PropertySheet sheet, String entry, boolean value) throws InvalidValueException, NoWriteAccessException, NameNotFoundException, ConfigurationException {
        // Stored as "true" or "false", which Boolean.valueOf reads back.
        setPropertySheetEntry(sheet, entry, String.valueOf(value));
    }   


    /**
     * @param sheet
     * @param entry
     * @param value
     * @throws InvalidValueException
     * @throws NoWriteAccessException
     * @throws NameNotFoundException
     * @throws ConfigurationException
     */
    private void setPropertySheetSecureEntry(PropertySheet sheet, String entry, String value) throws InvalidValueException, NoWriteAccessException, NameNotFoundException, ConfigurationException {
        try {
            // An existing entry keeps its kind and only gets the new value; only a missing entry
            // is created as a secure entry.
            sheet.getPropertyEntry(entry).setValue(value);
        } catch (NameNotFoundException e) {
            sheet.createSecurePropertyEntry(entry, value, null);
        }
        configurationChanged = true;
    }

    /**
     * @throws NameNotFoundException
     * @throws ConfigurationLockedException
     * @throws ConfigurationException
     */
    private Configuration getRegistrationConfiguration() throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
      Configuration registrationConfiguration = null;
      try {
        // Callers run checkForRead or checkForWrite first, so configuration is non-null here.
        registrationConfiguration = configuration.getSubConfiguration(CCMS_AGENT_REGISTRATION);
      } catch (NameNotFoundException e) {
        // In read mode the missing subtree is reported to the caller instead of being created.
        if( accessMode == 0 ) {
          throw e;
        }
        registrationConfiguration = configuration.createSubConfiguration(CCMS_AGENT_REGISTRATION, 1 );
        // Creating a node counts as a change, so close commits it even if no entry is written
        // afterwards.
        configurationChanged = true;
      }
      return registrationConfiguration;
    }

    /**
     * @throws NameNotFoundException
     * @throws ConfigurationLockedException
     * @throws ConfigurationException
     */
    private PropertySheet getRegistrationPropertySheet() throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
     	// This is the registration node's own sheet, which holds the password keys, not the
     	// per-instance data.
     	Configuration registrationConfiguration = getRegistrationConfiguration();
        return registrationConfiguration.getPropertySheetInterface();
    }


    /**
     * Returns the <code>PropertySheet</code> for a particular SAP instance of property category registration.
     * 
     * @return property sheet
     * @throws NameNotFoundException
     * @throws ConfigurationLockedException
     * @throws ConfigurationException
     */
    private PropertySheet getRegistrationPropertySheet(String instanceName) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
      Configuration registrationConfiguration = getRegistrationConfiguration();
      Configuration instanceConfiguration = null;
      try {
        // The instance name is used as the child name as given; each instance gets its own child
        // with REGISTERED and RETRIES.
        instanceConfiguration = registrationConfiguration.getSubConfiguration(instanceName);
      } catch (NameNotFoundException e) {
        if( accessMode == 0 ) {
          throw e;
        }
        instanceConfiguration = registrationConfiguration.createSubConfiguration(instanceName, 1 );
        configurationChanged = true;
      }
      return instanceConfiguration.getPropertySheetInterface();
    }

    /**
     * @throws NameNotFoundException
     * @throws ConfigurationLockedException
     * @throws ConfigurationException
     */
    private Configuration getCustomizingConfiguration() throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
      Configuration customizingConfiguration = null;
      try {
        // Same find-or-create rule as for the registration node, applied to the customizing
        // subtree.
        customizingConfiguration = configuration.getSubConfiguration(CCMS_AGENT_CCMS_CUSTOMIZING);
      } catch (NameNotFoundException e) {
        if( accessMode == 0 ) {
          throw e;
        }
        customizingConfiguration = configuration.createSubConfiguration(CCMS_AGENT_CCMS_CUSTOMIZING, 1 );
        configurationChanged = true;
      }
      return customizingConfiguration;
    }

    /**
     * @throws NameNotFoundException
     * @throws ConfigurationLockedException
     * @throws ConfigurationException
     */
    private PropertySheet getConfigurationPropertySheet() throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
     	// The customizing node's own sheet, which holds LONG_SID.
     	Configuration customizingConfiguration = getCustomizingConfiguration();
        return customizingConfiguration.getPropertySheetInterface();
    }


    /**
     * Returns the <code>PropertySheet</code> for a particular SAP system
     *
     * @param systemName
     * @return  bundle property sheet
     * @throws NameNotFoundException
     * @throws ConfigurationLockedException
     * @throws ConfigurationException
     */
    private PropertySheet getBundleConfigurationPropertySheet(String systemName) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException {
      Configuration customizingConfiguration = getCustomizingConfiguration();
      Configuration bundleConfiguration = null;
      try {
        // By StringBuffer rules a null systemName is appended as "null", giving the child name
        // bundlenull.
        bundleConfiguration = customizingConfiguration.getSubConfiguration(new StringBuffer().append(RFC_BUNDLE).append(systemName).toString() );
      } catch (NameNotFoundException e) {
        if( accessMode == 0 ) {
          throw e;
        }
        // The same name is rebuilt for creation, so lookup and creation always agree.
        bundleConfiguration = customizingConfiguration.createSubConfiguration(new StringBuffer().append(RFC_BUNDLE).append(systemName).toString(), 1 );
        configurationChanged = true;
      }
      return bundleConfiguration.getPropertySheetInterface();
    }

	
	/**
	 * 
	 * @return boolean
     * @param instanceName
     * @throws ConfigurationException
	 */
	public boolean isRegistrationRequired(String instanceName) throws ConfigurationException {
        // Reads the nodes directly rather than through the helpers, so nothing is created even in
        // write mode, and missing nodes give answers instead of exceptions.
        final String me = new StringBuffer().append("isRegistrationRequired(").append(instanceName).append(")").toString();
        location.infoT(Category.SYS_SERVER, me );
        checkForRead();
        boolean isRegistrationRequired = false;
        Configuration registrationConfiguration = null;
        try {
          // If the registration node is missing the answer is false, not true.
          registrationConfiguration = configuration.getSubConfiguration(CCMS_AGENT_REGISTRATION);
        } catch (NameNotFoundException e) {
          location.infoT(Category.SYS_SERVER, me, "false" );
          return false;
        }
        try {
          // A missing instance child, or a missing REGISTERED or RETRIES entry, gives true.
          Configuration instanceConfiguration = registrationConfiguration.getSubConfiguration(instanceName);
          PropertySheet props = instanceConfiguration.getPropertySheetInterface();
          boolean isRegistered = Boolean.valueOf((String)props.getPropertyEntry(REGISTERED).getValue()).booleanValue();
          // With REGISTERED "false", RETRIES "2" gives true and RETRIES "0" gives false. With
          // REGISTERED "true" the answer is false and RETRIES is not read.
          if( !isRegistered ) {
            int retries = Integer.valueOf((String)props.getPropertyEntry(RETRIES).getValue()).intValue();
            isRegistrationRequired = (retries > 0);
          }
        } catch (NameNotFoundException e) {
          isRegistrationRequired = true;
        }
        location.infoT(Category.SYS_SERVER, me, String.valueOf(isRegistrationRequired) );
        return isRegistrationRequired;
    }

    /**
     * This only sets the flag; open, commit, rollback and close clear it.
     */
    private void setRollbackRequired() {
        isRollbackRequired = true;
    }

    /**
     * Caches this class's Class object; it is filled on first use through loadClass.
     */
    static Class ownClass;
    /**
     * Looks up the class by name. A ClassNotFoundException is rethrown as NoClassDefFoundError, so
     * a failure here makes class initialization fail.
     */
    static Class loadClass( String className ) {
      try {
        return Class.forName( className );
      } catch( ClassNotFoundException e ) {
        throw new NoClassDefFoundError( e.getMessage() );
      }
    }
    /**
     * The logging location is built once, at class initialization, from this class's own Class
     * object. Every method logs and traces through it with Category.SYS_SERVER.
     */
    private static Location location = Location.getLocation((ownClass == null) ? (ownClass = loadClass("com.sap.engine.services.monitor.agent.server.AgentPersistencyHandler")) : ownClass);
}
