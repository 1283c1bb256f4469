package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.util.ConcurrentHashMapObjectObject;
import com.sap.jms.JMSConstants;
import com.sap.jms.configuration.JMSConfigurable;
import com.sap.jms.configuration.JMSNotification;
import com.sap.jms.configuration.JMSNotificationListener;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerException;

import java.util.HashMap;
import java.util.Map;

import javax.jms.JMSException;

/**
 * This class encapsulates a configuration entries that are part of JMS configuration 
 *
 */
public abstract class JMSConfigurationObject implements JMSConstants, JMSConfigurable,
		ConfigurationChangedListener {

	/** Configuration manager for services */
	protected static JMSConfigurationManager cfgManager = JMSConfigurationManager.getInstance();

	/** Full name of the configuration entry */
	protected String configPath = null;

	/**
	 * Configuration entries list, CurrentThread as a key. Every thread reads/changes configuration without influence
	 * over others
	 */
	private ConcurrentHashMapObjectObject configEntries = new ConcurrentHashMapObjectObject();

	/**
	 * Entries to be modified in transactions scope. The current thread is used as the key
	 */
	private ConcurrentHashMapObjectObject transactionEntries = new ConcurrentHashMapObjectObject();

	/** Default entries */
	protected HashMap defaultEntries = new HashMap();

	/** Configuration handler for managing notification on configuration changes */
	protected ConfigurationHandler listenerHandler = null;

	/** Notification event listener */
	protected JMSNotificationListener listenerObj = null;

	/** Used to synchronise access to listenerObj*/
	protected Object listenerSync = new Object();

	/**
	 * Sets the specific entries default values
	 */
	protected abstract void initDefaultEntries();

	/**
	 * Constructor with one param
	 * 
	 * @param path configuration path
	 */
	protected JMSConfigurationObject (String path) {
		configPath = path;
		initDefaultEntries();
	}

	/**
	 * Sets default values in the configuration entry
	 * 
	 * @throws JMSException if any exception
	 */
	protected void setDefaultEntries () throws JMSException {
		cfgManager.modifyConfigEntries(configPath, defaultEntries);
	}

	/**
	 * Sets default values in the configuration entry
	 * 
	 * @param config configuration to be used
	 * @throws JMSException if any exception
	 */
	protected void setDefaultEntries (Configuration config) throws JMSException {
		cfgManager.modifyConfigEntries(config, defaultEntries);
	}

	/**
	 * Adds a notification event listener. Users should check for type, path and action.
	 * 
	 * @param listener notification event listener
	 * @throws JMSException if any exception
	 */
	public void addNotificationListener (JMSNotificationListener listener) throws JMSException {
		synchronized (listenerSync) {
			if( listenerObj != null || listener == null ) {
				throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_LISTENER_REGISTERED);
			}
			listenerObj = listener;
			listenerHandler = cfgManager.getConfigHandler();
			listenerHandler.addConfigurationChangedListener(this, configPath, 1);
		}
	}

	/**
	 * Removes previously set notification event listener.
	 */
	public void removeNotificationListener () {
		synchronized (listenerSync) {
			if( listenerObj != null ) {
				listenerHandler.removeConfigurationChangedListener(this, configPath);
				listenerObj = null;
				listenerHandler = null;
			}
		}
	}

	/**
	 * Sends notification event only if JMSNotificationListener is set.
	 * 
	 * @param notificationEvent notification event to send
	 */
	protected void sendNotification (JMSNotification notificationEvent) {
		synchronized (listenerSync) {
			if( listenerObj != null) {
				notificationEvent.setPath(configPath);
				listenerObj.handleNotification(notificationEvent);
			}
		}
	}

	/**
	 * Begins a transaction, that is set in thread.
	 * Every thread can have only one started transaction, which is removed after 
	 * transaction commit or rollback.
	 * 
	 * @throws JMSException if transaction already started for the current thread
	 */
	public void beginTransaction () throws JMSException {
		if( transactionEntries.containsKey(Thread.currentThread()) ) {
			throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_TRANSACTION_STARTED);
		} else {
			transactionEntries.put(Thread.currentThread(), new HashMap());
		}
	}

	/**
	 * Commits the started transaction in the current thread.
	 * 
	 * @throws JMSException if any exception
	 */
	public void commitTransaction () throws JMSException {
		commitTransaction(null);
	}

	/**
	 * Commits the started transaction in the current thread.
	 * 
	 * @param config configuration to be used
	 * @throws JMSException if any exception
	 */
	public void commitTransaction (Configuration config) throws JMSException {
		Map entries = (Map)transactionEntries.remove(Thread.currentThread()); 
		if( entries == null ) {
			throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_TRANSACTION_NOT_STARTED);
		}
		if( config != null ) {
			cfgManager.modifyConfigEntries(config, entries);
		} else {
			cfgManager.modifyConfigEntries(configPath, entries);
		}
	}

	/**
	 * Rollbacks all the changes in the current thread of the transaction.
	 */
	public void rollbackTransaction () {
		transactionEntries.remove(Thread.currentThread());
	}

	/**
	 * Sets a configuration value by key. If transaction is started, transaction entries are modified otherwise
	 * directly the configuration entry is changed.
	 * 
	 * @param key entity's name
	 * @param value entity's value
	 * @throws JMSException if any exception
	 */
	protected void setConfigEntry (String key, Object value) throws JMSException {
		Map trEntries = (Map)transactionEntries.get(Thread.currentThread());
		if( trEntries != null ) {
			trEntries.put(key, value);
		} else {
			realSetConfigEntry(key, value);
		}
	}

	/**
	 * Gets a configuration value by key. If transaction is started, the value is taken from the transaction
	 * entries; if it is not there, the configuration entry is read directly.
	 * 
	 * @param key entity's name
	 * @return entity's value
	 * @throws JMSException if any exception
	 */
	protected Object getConfigEntry (String key) throws JMSException {
		Object value = null;
		Map trEntries = (Map)transactionEntries.get(Thread.currentThread());
		if( trEntries != null ) {
			value = trEntries.get(key);
		}
		return value != null ? value : realGetConfigEntry(key);
	}

	/**
	 * Modifies a single configuration entry value. 
	 * 
	 * @param key entity's name
	 * @param value entity's value
	 * @throws JMSException if entity doesn't exist or any other exception
	 */
	private void realSetConfigEntry (String key, Object value) throws JMSException {
			try {
				cfgManager.setConfigEntry(configPath, key, value);
			} catch (NameNotFoundException nnfe) {
				throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_DOES_NOT_EXIST, 
					new Object[] {configPath}, nnfe);
			}
	}

	/**
	 * Gets a single configuration entry value
	 * 
	 * @param key entity name
	 * @return value entity's value
	 * @throws JMSException if any exception
	 */
	private Object realGetConfigEntry (String key) throws JMSException {
			try {
				return cfgManager.readConfigEntry(configPath, key);
			} catch (NameNotFoundException nnfe) {
				// set default value
				Object defaultValue = defaultEntries.get(key);
				realSetConfigEntry(key, defaultValue);
				return defaultValue;
			}
	}

	/**
	 * Loads all the configuration entries under the current thread.
	 * 
	 * @throws JMSException if any exception
	 */
	public void loadEntries() throws JMSException {
		try {
			Map entries = cfgManager.readConfigEntries(configPath);
			configEntries.put(Thread.currentThread(), entries);
		} catch (NameNotFoundException nnfe) {
			throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_DOES_NOT_EXIST, 
				new Object[] {configPath}, nnfe);
		}
	}

	/**
	 * Clear all the configuration entries in memory, under the current thread.
	 */
	public void releaseEntries() {
			configEntries.remove(Thread.currentThread());
	}

	/**
	 * Gets and increases configuration entity. This operation is atomic.
	 * 
	 * @param key entity's name
	 * @param incStep increasing step
	 * @return the old value
	 * @throws JMSException throws JMSException
	 */
	protected int getAndIncreaseIntegerEntity (String key, int incStep) throws JMSException {
		int result = 0;
		ConfigurationHandler handler = cfgManager.getConfigHandler();
		try {
			try {
				Configuration config = cfgManager.openConfiguration(handler, configPath, 1);
				Object value = cfgManager.readConfigEntry(handler, config, key);
				if( value instanceof Integer ) {
					result = ((Integer) value).intValue();
					cfgManager.setConfigEntry(config, key, new Integer(result + incStep));
					handler.commit();
				} else {
					throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, 
						new Object[] {"The specified entity is not Integer: ", key});
				}
			} catch (NameNotFoundException nnfe) {
				throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_DOES_NOT_EXIST, 
					new Object[] {configPath}, nnfe);
			} finally {
				handler.closeAllConfigurations();
			}
		} catch (ConfigurationException ce) {
			throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ce);
		}
		return result;
	}

	/**
	 * Gets all subconfigurations names of the configuration.
	 * 
	 * @return subconfigurations names
	 * @throws JMSException if any exception
	 */
	protected String[] getSubConfigurationNames() throws JMSException {
		return cfgManager.getSubConfigurationNames(configPath);
	}

	/**
	 * Extracts integer value from the value object.
	 * 
	 * @param value object to extract the value from
	 * @return integer value
	 * @throws JMSException throws JMSException
	 */
	protected int getInt (Object value) throws JMSException {
		if( value instanceof Integer ) {
			return ((Integer)value).intValue();
		} else if( value instanceof String ){
			try {
				return (new Integer((String)value)).intValue();
			} catch (NumberFormatException nfe) {
				throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ENTRY_TYPE_MISMATCH, nfe);
			}
		} else {
			throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ENTRY_TYPE_MISMATCH, new Object[]{"int"});
		}
	}

	/**
	 * Extracts long value from the value object.
	 * 
	 * @param value object to extract the value from
	 * @return long value
	 * @throws JMSException throws JMSException
	 */
	protected long getLong (Object value) throws JMSException {
		if( value instanceof Long ) {
			return ((Long)value).longValue();
		} else if( value instanceof String ){
			try {
				return (new Long((String)value)).longValue();
			} catch (NumberFormatException nfe) {
				throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ENTRY_TYPE_MISMATCH, nfe);
			}
		} else {
		throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ENTRY_TYPE_MISMATCH, new Object[]{"long"});
		}
	}

	/**
	 * Extracts byte value from the value object.
	 * 
	 * @param value object to extract the value from
	 * @return byte value
	 * @throws JMSException throws JMSException
	 */
	protected byte getByte (Object value) throws JMSException {
		if( value instanceof Byte ) {
			return ((Byte)value).byteValue();
		} else if( value instanceof String ){
			try {
				return (new Byte((String)value)).byteValue();
			} catch (NumberFormatException nfe) {
				throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ENTRY_TYPE_MISMATCH, nfe);
			}
		} else {
		throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ENTRY_TYPE_MISMATCH, new Object[]{"byte"});
		}
	}

	/**
	 * Extracts configuration name from the configuration path.
	 * 
	 * @return configuration name; null if the path contains no '/'
	 */
	protected String getConfigName () {
		int i;
		if( configPath == null ) {
			 return null;
		}
		if( (i = configPath.lastIndexOf("/")) != -1 ) {
			return configPath.substring(i+1);
		} else {
			return null;
		}
	}

	/**
	 * Gets configuration path.
	 * 
	 * @return configuration path
	 */
	public String getConfigPath () {
		return configPath;
	}

	/**
	 * Transforms slashes to fake character - ASCII 5
	 * 
	 * @return name with fake character ASCII 5
	 */
	public static String convertSlashes (String input) {
		if( input.indexOf('/') != -1 ) {
			return input.replace('/', '\u0005');
		} else {
			return input;
		}
	}

	/**
	 * Presents slashes for fake character - ASCII 5
	 * 
	 * @param input
	 * @return name without fake character
	 */
	protected String revertSlashes (String input) {
		if( input.indexOf('\u0005') != -1 ) {
			return input.replace('\u0005', '/');
		} else {
			return input;
		}
	}

	/**
	 * Temporary names
	 */
	protected boolean isTemporaryDestination (String name) {
		if( name.startsWith("$$$SAPTMPQUEUE") || name.startsWith("$$$SAPTMPTOPIC") ) {
			return true;
		}
		return false;
	}

	protected boolean isConfigurationDeleted(ChangeEvent ce) {
		if( ce.getAction() == 2 ) {
			return true;
		} else {
			return false;
		}
	}
	
	protected boolean isConfigurationModified(ChangeEvent ce) {
		if( ce.getAction() != 0 ) {
			return false;
		} else {
			return true;
		}
	}
	
	protected boolean isConfigurationObjectModified(ChangeEvent ce) {
		ChangeEvent[] events = ce.getDetailedChangeEvents();
		if( events[0].getAction() == 0 && events[0].getPath().equals(this.configPath) ) {
			if( events.length == 1 ) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Extracts newly created sub-configuration
	 * @return subconfiguration name; null if change event isn't the expected one
	 */
	protected String getAddedSubConfiguration(ChangeEvent ce, String configName) {
		return getModifiedSubConfiguration(ce, configName, 1);
	}

	/**
	 * Extracts deleted sub-configuration.
	 * 
	 * @param ce configuration change event
	 * @return subconfiguration name; null if change event isn't the expected one
	 */
	protected String getDeletedSubConfiguration(ChangeEvent ce, String configNameS) {
		return getModifiedSubConfiguration(ce, configNameS, 2);
	}

	/**
	 * Extracts deleted or added sub-configuration.
	 * 
	 * @param ce configuration change event
	 * @param action can be 1 (created) or 2 (deleted)
	 * @return subconfiguration name; null if change event isn't the expected one
	 */
	private String getModifiedSubConfiguration(ChangeEvent ce, String configName, int action) {
		ChangeEvent[] events = ce.getDetailedChangeEvents();
		for( int i = 0; i < events.length; i++ ) {
			if( events[i].getAction() == action ) {
				if( events[i].getPath().startsWith(configName + "/") ) {
					String name = events[i].getPath().substring(configName.length() + 1);
					if( name.indexOf("/") == -1 ) {
						return name;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Gets the parent path of the configuration path.
     * @return path up to the last '/'; null if the path contains no '/'
	 */
	public String getParentPath() {
		int lastPos = configPath.lastIndexOf("/");
		if( lastPos == -1 ) {
			return null;
		}
		return configPath.substring(0, lastPos);
	}
	

	/**
	 * Applies all the changes made to jms basic objects.
	 * 
	 * @param fullUpdate is this operation a part of bigger update operation
	 * @throws JMSException thrown in case of JMSException
	 */
	public void applyChanges(boolean fullUpdate) throws JMSException {
    }

	/**
	 * Acts on configuration change events. Should be overridden
	 */
	public abstract void configurationChanged(ChangeEvent ce);
}
