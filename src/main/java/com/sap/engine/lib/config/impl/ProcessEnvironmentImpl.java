/*
 * Gives access to the "jvm_settings" property sheet under "<cfgPath>/cfg", so that callers can
 * read, change, reset and commit JVM process settings, optionally for one cluster node. The
 * constructor loads the sheet through the accessor and captures the system profile used to resolve
 * references in stored values. Reads go through _getValue, which looks up the entry, substitutes
 * profile references and converts strings by entry type; writes go through _setValue and
 * deletePropertyEntry. With a node index, names get the prefix "n.", and reads fall back to the
 * unprefixed entry. applyChanges or discardChanges ends the session by closing the handler and
 * clearing the sheet, so later entry reads and writes throw the not-valid exception.
 */
package com.sap.engine.lib.config.impl;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.config.api.ProcessEnvironment;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;

import java.util.Properties;

public class ProcessEnvironmentImpl implements ProcessEnvironment {

	public static final String JVM_PARAMS_SUBCONFIGURATION = "jvm_params";
	public static final String PROCESS_ENV_PROPERTYSHEET = "jvm_settings";
	
	private static final String PROPERTY_INSTANCE_PREFIX_NAME = "instance.prefix";
	private static final String PROPERTY_JAVA_PATH_NAME = "java.path";
	private static final String PROPERTY_MS_HOST_NAME = "ms.host";
	private static final String PROPERTY_MS_PORT_NAME = "ms.port";
	private static final String PROPERTY_EN_HOST_NAME = "en.host";
	private static final String PROPERTY_EN_PORT_NAME = "en.port";
	private static final String PROPERTY_OS_BITLENGTH_NAME = "os.bitlength";
	private static final String PROPERTY_OS_NAME_NAME = "os.name";
	private static final String PROPERTY_OS_UNICODE_NAME = "os.unicode";
	private static final String PROPERTY_VM_VENDOR_NAME = "vm.vendor";
			
	/**
	 * Fixed name lists returned by getAllImmutablePropertyNames and getAllMutablePropertyNames;
	 * they are not read from the sheet.
	 */
	private static final String[] IMMUTABLE_PROPERTY_NAMES = {"LogName",
								"RootPath",
								"Name"};

	private static final String[] MUTABLE_PROPERTY_NAMES = {"ClassPath",
								"Console",
								"DebugMode",
								"DebugPort",
								"Debuggable",
								"Execute",
								"LoadBalanceRestricted",
								"MainClass",
								"Parameters"};
		

	private String cfgPath;
	private String instanceIdentifier;

	/**
	 * An empty prefix with nodeIndex -1 means no node-specific lookup; nodeIndex 2 gives the
	 * prefix "2." so "MainClass" is looked up as "2.MainClass".
	 */
	private String prefix = "";
	private int nodeIndex = -1;

	private boolean readOnly;
	private ConfigLibLogger logger;

	private ConfigurationHandler cfgHandler;
	private ConfigurationValueUtility cfgValueUtility;
	/**
	 * Set only by setSystemProfile; while it is null, _getValue resolves against currentProfile
	 * instead.
	 */
	private Properties actualProfile;
	/**
	 * Taken from the default system profile in the constructor, and replaced by the instance
	 * profile once an identifier is set.
	 */
	private Properties currentProfile;
	private ConfigurationAccessor cfgAccessor;

	private PropertySheet jvm;

	public ProcessEnvironmentImpl(String cfgPath, int nodeIndex, boolean readOnly, ConfigurationAccessor cfgAccessor, ConfigLibLogger logger) throws ConfigurationException {
		this.cfgPath = cfgPath;
		this.readOnly = readOnly;
		this.logger = logger;
		this.nodeIndex = nodeIndex;

		this.cfgAccessor = cfgAccessor;
		this.cfgHandler = cfgAccessor.getHandler();
		this.cfgValueUtility = cfgAccessor.getConfigurationValueUtility();

		String path = cfgPath + "/" + "cfg";
		cfgAccessor.checkExistance(path);

		// readOnly is passed on so the sheet is opened in the matching access mode.
		jvm = cfgAccessor.getProperties(cfgHandler, path + "/" + PROCESS_ENV_PROPERTYSHEET, readOnly);

		// Outside transactional mode a read-only view needs no open handler, so it is closed at
		// once; the null handler then makes applyChanges and discardChanges do nothing.
		if (readOnly && !cfgAccessor.isTransactionalMode()) {
			try {
				cfgHandler.closeAllConfigurations();
				cfgHandler = null;
			} catch (ConfigurationException ce) {
				logger.getLogger().traceThrowable(ce);
			}
		}

		if (cfgValueUtility != null) {
			currentProfile = cfgValueUtility.getSystemProfile();
		}
		
		// Adds NODE_INDEX to the profile so values resolved against it can refer to this node's
		// index.
		if (nodeIndex >= 0) {
			this.prefix = nodeIndex + ".";
			if (cfgValueUtility != null && currentProfile != null) {
				currentProfile.setProperty("NODE_INDEX", Integer.toString(nodeIndex));
			}	  
		}    
	}

	/**
	 * A null identifier loads only the default profile into actualProfile; a non-null one loads
	 * that instance's profile into both profiles. Load failures are traced and leave both profiles
	 * unchanged.
	 */
	private void setSystemProfile(String identifier) {
		// get actual system profile
		if (cfgValueUtility != null) {
			try {
				if (identifier == null) {
					actualProfile = cfgValueUtility.getSystemProfile();
				} else {
					actualProfile = cfgValueUtility.getSystemProfile(identifier);
					currentProfile = actualProfile;
				}
			} catch (ConfigurationException ce) {
				logger.getLogger().traceThrowable(ce);
			}
		}
		if (nodeIndex >= 0) {
			this.prefix = nodeIndex + ".";
			if (cfgValueUtility != null && actualProfile != null) {
				actualProfile.setProperty("NODE_INDEX", Integer.toString(nodeIndex));
			}
		}   
	}


	public ProcessEnvironmentImpl(String cfgPath, boolean readOnly, ConfigurationAccessor cfgAccessor, ConfigLibLogger logger)
			throws ConfigurationException {
		this(cfgPath, -1, readOnly, cfgAccessor, logger);
	}

	/**
	 * Until this is called with a non-null identifier, both resolveValue methods throw
	 * UnsupportedOperationException.
	 */
	public void setInstanceIdentifier(String identifier) {
		this.instanceIdentifier = identifier;
		setSystemProfile(identifier);
	}


	public int getFlags(String property) throws ClusterConfigurationException {
		if (jvm == null) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.PROCESS_ENV_INSTANCE_NOT_VALID, logger.getResourceAccessor());
		}

		PropertyEntry entry;
		try {
			// fall back to the unprefixed entry if no node-specific one exists
			if (((nodeIndex != -1) && !existsPropertyEntry(prefix + property))) {
				entry = jvm.getPropertyEntry(property);
			} else {
				entry = jvm.getPropertyEntry(prefix + property);
			}
		} catch (NameNotFoundException e) {
			throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(
					ConfigLibLogConstants.CANNOT_FIND_ENTRY, new String[]{ property, PROCESS_ENV_PROPERTYSHEET }, e, logger.getResourceAccessor());
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_FIND_ENTRY, new String[]{ property, PROCESS_ENV_PROPERTYSHEET }, e, logger.getResourceAccessor());
		}

		// A custom database value means the entry was overridden, so its custom flags apply;
		// otherwise the default flags are returned.
		return (entry.getCustomDBValue() == null) ? entry.getDefaultFlags() : entry.getCustomFlags();
	}

	/**
	 * Passing true makes _getValue return the raw string when actualProfile cannot resolve it,
	 * instead of retrying with currentProfile. For example, with nodeIndex 1 and no "1.MainClass"
	 * entry, "MainClass" is read.
	 */
	public Object getValue(String property) throws ClusterConfigurationException {
		// fall back to the unprefixed entry if no node-specific one exists
		if (((nodeIndex != -1) && !existsPropertyEntry(prefix + property))) {
			return _getValue(property, true);
		} else {
			return _getValue(prefix + property, true);
		}
	}

	/**
	 * Always writes the prefixed name, with no fallback, so with a node index an entry named
	 * "n.property" must already exist or NameNotFoundException is thrown.
	 */
	public void setValue(String property, Object value) throws ClusterConfigurationException {
		_setValue(prefix + property, value);
	}

	public boolean isValueLocal(String property) throws ClusterConfigurationException {
		return isPropertyLocal(property);
	}

	public void resetValue(String property) throws ClusterConfigurationException {
		resetProperty(property);
	}

	/**
	 * Resolves against this object's own sheet path "<cfgPath>/cfg/jvm_settings"; any failure is
	 * wrapped together with the value and the identifier.
	 */
	public String resolveValue(String value, int valueFlags) throws ClusterConfigurationException {
		// check if it is instance level
		if (instanceIdentifier != null && cfgAccessor != null) {
			// resolve it there
			try {
				return cfgAccessor.resolveValue(instanceIdentifier, cfgPath + "/" + "cfg" + "/" + PROCESS_ENV_PROPERTYSHEET, value, valueFlags);
			} catch (Exception e) {
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_RESOLVE_PROPERTY_ENTRY_VALUE, new Object[]{value, instanceIdentifier}, e, logger.getResourceAccessor());
			}
		}
		throw new UnsupportedOperationException("The method ProcessEnvironment.resolveValue(" + value + ", " + valueFlags + ") is supported only for instance level");
	}

	/**
	 * Resolves for the given instanceId, but still requires this object's own identifier to be
	 * set.
	 */
	public String resolveValue(String instanceId, String value, int valueFlags) throws ClusterConfigurationException {
		// check if it is instance level
		if (instanceIdentifier != null && cfgAccessor != null) {
			// resolve it there
			try {
				return cfgAccessor.resolveValue(instanceId, cfgPath + "/" + "cfg" + "/" + PROCESS_ENV_PROPERTYSHEET, value, valueFlags);
			} catch (Exception e) {
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_RESOLVE_PROPERTY_ENTRY_VALUE, new Object[]{value, instanceIdentifier}, e, logger.getResourceAccessor());
			}
		}
		throw new UnsupportedOperationException("The method ProcessEnvironment.resolveValue(" + instanceIdentifier + ", " + value + ", " + valueFlags +") does not support a null instance identifier");
	}

	/**
	 * Uses the name as given, with no node prefix and no fallback.
	 */
	public String getDescription(String property) throws ClusterConfigurationException {
		if (jvm == null) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.PROCESS_ENV_INSTANCE_NOT_VALID, logger.getResourceAccessor());
		}

		try {
			return jvm.getPropertyEntry(property).getDescription();
		} catch (NameNotFoundException e) {
			throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(
					ConfigLibLogConstants.CANNOT_FIND_ENTRY, new String[]{ property, PROCESS_ENV_PROPERTYSHEET }, e, logger.getResourceAccessor());
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_FIND_ENTRY, new String[]{ property, PROCESS_ENV_PROPERTYSHEET }, e, logger.getResourceAccessor());
		}
	}

	public String getShortDescription(String property) throws ClusterConfigurationException {
		if (jvm == null) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.PROCESS_ENV_INSTANCE_NOT_VALID, logger.getResourceAccessor());
		}

		try {
			return jvm.getPropertyEntry(property).getShortDescription();
		} catch (NameNotFoundException e) {
			throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(
					ConfigLibLogConstants.CANNOT_FIND_ENTRY, new String[]{ property, PROCESS_ENV_PROPERTYSHEET }, e, logger.getResourceAccessor());
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_FIND_ENTRY, new String[]{ property, PROCESS_ENV_PROPERTYSHEET }, e, logger.getResourceAccessor());
		}
	}

	public String[] getAllImmutablePropertyNames() {
		return IMMUTABLE_PROPERTY_NAMES;
	}

	public String[] getAllMutablePropertyNames() {
		return MUTABLE_PROPERTY_NAMES;
	}

	/**
	 * The fixed getters below read unprefixed entries with isGettingDBValue false, so an
	 * unresolved value is retried against currentProfile.
	 */
	public String getJavaPath() throws ClusterConfigurationException {
		return _getValue(PROPERTY_JAVA_PATH_NAME, false).toString();
	}

	public long getInstancePrefix() throws ClusterConfigurationException {
		// The entry must resolve to a Long, either stored as one or converted from a string by a
		// type-1 entry.
		return (Long) _getValue(PROPERTY_INSTANCE_PREFIX_NAME, false);
	}

	public String getMessageServerHost() throws ClusterConfigurationException {
		return (String) _getValue(PROPERTY_MS_HOST_NAME, false);
	}

	public int getMessageServerPort() throws ClusterConfigurationException {
		// getIntegerValue also accepts a numeric string, so an untyped port entry "3900" still
		// yields 3900.
		return getIntegerValue(PROPERTY_MS_PORT_NAME);
	}

	public String getEnqueueServerHost() throws ClusterConfigurationException {
		return (String) _getValue(PROPERTY_EN_HOST_NAME, false);
	}

	public int getEnqueueServerPort() throws ClusterConfigurationException {
		return getIntegerValue(PROPERTY_EN_PORT_NAME);
	}

	public int getOSBitLength() throws ClusterConfigurationException {
		return getIntegerValue(PROPERTY_OS_BITLENGTH_NAME);
	}

	public String getOSName() throws ClusterConfigurationException {
		return (String) _getValue(PROPERTY_OS_NAME_NAME, false);
	}

	public String getOSUnicode() throws ClusterConfigurationException {
		return (String) _getValue(PROPERTY_OS_UNICODE_NAME, false);
	}

	public String getVMVendor() throws ClusterConfigurationException {
		return (String) _getValue(PROPERTY_VM_VENDOR_NAME, false);
	}

	/**
	 * Commits only when writable. The finally block closes all configurations even if the commit
	 * fails; in that case the exception propagates and the handler and sheet fields stay set.
	 */
	public void applyChanges() throws ClusterConfigurationException {
		if (cfgAccessor.isTransactionalMode()) {
			throw new UnsupportedOperationException("The method applyChanges() is not supported in transactional usage of cluster configuration library.");
		}

		if (cfgHandler != null) {
			try {
				if (!readOnly) {
					if (logger.getLogger().toTracePath()) {
						logger.getLogger().tracePathT("Applying changes");
					}
					cfgHandler.commit();
				}
			} catch (ConfigurationException ce) {
				throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_APPLY_CHANGES, ce, logger.getResourceAccessor());
			} finally {
				if (cfgHandler != null) {
					try {
						cfgHandler.closeAllConfigurations();
					} catch (ConfigurationException ce) {
						logger.getLogger().traceThrowable(ce);
					}
				}
			}
			// Reached only after a successful commit or in read-only mode; clearing the sheet
			// makes every later entry access throw PROCESS_ENV_INSTANCE_NOT_VALID.
			cfgHandler = null;
			jvm = null;
		}
	}

	/**
	 * Mirrors applyChanges but rolls back; a read-only instance only closes its configurations.
	 */
	public void discardChanges() throws ClusterConfigurationException {
		if (cfgAccessor.isTransactionalMode()) {
			throw new UnsupportedOperationException("The method discardChanges() is not supported in transactional usage of cluster configuration library.");
		}

		if (cfgHandler != null) {
			try {
				if (!readOnly){
					if (logger.getLogger().toTracePath()) {
						logger.getLogger().tracePathT("Discarding changes");
					}
					cfgHandler.rollback();
				}
			} catch (ConfigurationException ce) {
				throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_DISCARD_CHANGES, ce, logger.getResourceAccessor());
			} finally {
				if (cfgHandler != null) {
					try {
						cfgHandler.closeAllConfigurations();
					} catch (ConfigurationException ce) {
						logger.getLogger().traceThrowable(ce);
					}
				}
			}
			cfgHandler = null;
			jvm = null;
		}
	}

	/**
	 * A string value is parsed as a Long before narrowing, so "50000" gives 50000. Values outside
	 * the int range wrap through intValue, and a non-numeric string throws NumberFormatException
	 * outside the wrapping in _getValue.
	 */
	private int getIntegerValue(String entry) throws ClusterConfigurationException, com.sap.engine.lib.config.api.exceptions.NameNotFoundException {
		Object value = _getValue(entry, false);
		if (value instanceof String) {
			if (logger.getLogger().toTracePath()) {
				logger.getLogger().tracePathT("Parameter [" + entry + "] is String while it should be Long.");
			}
			value = Long.valueOf((String) value);
		}
		return ((Long) value).intValue();
	}

	/**
	 * Non-string database values are returned unchanged. Strings are resolved against the
	 * profiles, returned as they are while references remain unresolved, and otherwise converted
	 * according to the entry type.
	 */
	private Object _getValue(String entry, boolean isGettingDBValue) throws ClusterConfigurationException, com.sap.engine.lib.config.api.exceptions.NameNotFoundException {
		Object value = null;
		try {
			if (jvm == null) {
				throw new ClusterConfigurationException(ConfigLibLogConstants.PROCESS_ENV_INSTANCE_NOT_VALID, logger.getResourceAccessor());
			}

			PropertyEntry pEntry = jvm.getPropertyEntry(entry);
			value = pEntry.getDBValue();
			if (logger.getLogger().toTracePath()) {
				logger.getLogger().tracePathT("value: " + value + (value == null ? "" : " (" + value.getClass().getName() + ")"));
			}

			if (value instanceof String && cfgValueUtility != null) {
				String rawValue = (String) value;

				// First attempt uses the instance profile. If that profile is absent or yields
				// null, database-value callers get the raw string and the others retry with
				// currentProfile.
				value = cfgValueUtility.getValue(actualProfile, cfgPath, rawValue, pEntry.getDefaultFlags(), false);
				if (actualProfile == null || value == null) {
					if (isGettingDBValue) {
						return rawValue;
					}
					value = cfgValueUtility.getValue(currentProfile, cfgPath, rawValue, pEntry.getDefaultFlags(), false);
				}

				// If neither profile could resolve the string, the stored text is returned.
				if (value == null) {
					return rawValue;
				}

				// unresolved references are returned as they are
				if (((String) value).indexOf("${") != -1 || ((String) value).indexOf("$link{") != -1) {
					return value;
				}

				if (logger.getLogger().toTracePath()) {
					logger.getLogger().tracePathT("value: " + value + " (" + value.getClass().getName() + ")");
					logger.getLogger().tracePathT("Entry data type: " + pEntry.getType());
				}

				// The type codes follow the trace messages: 1 gives Long, 3 gives Boolean and 2
				// gives Double; other types return the resolved string. For example, a type-1
				// entry stored as "512" returns Long 512.
				if (pEntry.getType() == 1) {
					if (logger.getLogger().toTracePath()) {
						logger.getLogger().tracePathT("Converting to Long");
					}
					return Long.valueOf((String) value);
				} else if (pEntry.getType() == 3) {
					if (logger.getLogger().toTracePath()) {
						logger.getLogger().tracePathT("Converting to Boolean");
					}
					return Boolean.valueOf((String) value);
				} else if (pEntry.getType() == 2) {
					if (logger.getLogger().toTracePath()) {
						logger.getLogger().tracePathT("Converting to Double");
					}
					return Double.valueOf((String) value);
				}
			}
		} catch (NameNotFoundException e) {
			throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(
					ConfigLibLogConstants.CANNOT_FIND_ENTRY, new String[]{ entry, PROCESS_ENV_PROPERTYSHEET }, e, logger.getResourceAccessor());
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_FIND_ENTRY, new String[]{ entry, PROCESS_ENV_PROPERTYSHEET }, e, logger.getResourceAccessor());
		} catch (NumberFormatException e) {
			// value holds the resolved string here, so the message reports the text that failed to
			// parse.
			throw new ClusterConfigurationException(ConfigLibLogConstants.INVALID_VALUE, new String[]{ entry, value.toString() }, e, logger.getResourceAccessor());
		}
		return value;
	}

	private void _setValue(String entry, Object value) throws ClusterConfigurationException, com.sap.engine.lib.config.api.exceptions.NameNotFoundException {
		// The read-only check comes first, so a read-only instance reports that error even after
		// its sheet was cleared.
		if (readOnly) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_WRITE_AS_OPENED_READONLY, logger.getResourceAccessor());
		}

		if (jvm == null) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.PROCESS_ENV_INSTANCE_NOT_VALID, logger.getResourceAccessor());
		}

		try {
			jvm.getPropertyEntry(entry).setValue(value);
		} catch (NameNotFoundException e) {
			throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(
					ConfigLibLogConstants.CANNOT_FIND_ENTRY, new String[]{ entry, PROCESS_ENV_PROPERTYSHEET }, e, logger.getResourceAccessor());
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_SET_ENTRY, new String[]{ entry, PROCESS_ENV_PROPERTYSHEET }, e, logger.getResourceAccessor());
		}
	}

	/**
	 * Only a missing name counts as absent; other configuration errors are wrapped and thrown.
	 */
	private boolean existsPropertyEntry(String name) throws ClusterConfigurationException {
		if (jvm == null) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.PROCESS_ENV_INSTANCE_NOT_VALID, logger.getResourceAccessor());
		}

		try {
			jvm.getPropertyEntry(name);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_FIND_ENTRY, new String[]{ name, PROCESS_ENV_PROPERTYSHEET }, e, logger.getResourceAccessor());
		}
	}

	/**
	 * A property is local when the selected entry is not inherited; the entry is chosen with the
	 * same prefix-then-fallback rule as getValue.
	 */
	private boolean isPropertyLocal(String name) throws ClusterConfigurationException {
		String entry = prefix + name;

		// fall back to the unprefixed entry if no node-specific one exists
		if (((nodeIndex != -1) && !existsPropertyEntry(entry))) {
			entry = name;
		}

		if (jvm == null) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.PROCESS_ENV_INSTANCE_NOT_VALID, logger.getResourceAccessor());
		}

		try {
			return !jvm.getPropertyEntry(entry).isInherited();
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_FIND_ENTRY, new String[]{ entry, PROCESS_ENV_PROPERTYSHEET }, e, logger.getResourceAccessor());
		}
	}

	/**
	 * Deletes only the prefixed entry. With nodeIndex 2, resetting "DebugMode" removes
	 * "2.DebugMode", so later reads fall back to "DebugMode".
	 */
	private void resetProperty(String name) throws ClusterConfigurationException {
		if (readOnly) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_WRITE_AS_OPENED_READONLY, logger.getResourceAccessor());
		}

		if (jvm == null) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.PROCESS_ENV_INSTANCE_NOT_VALID, logger.getResourceAccessor());
		}

		String entry = prefix + name;

		try {
			jvm.deletePropertyEntry(entry);
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_FIND_ENTRY, new String[]{ entry, PROCESS_ENV_PROPERTYSHEET }, e, logger.getResourceAccessor());
		}
	}

}
