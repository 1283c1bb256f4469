package com.sap.engine.core.cache.gui.batch.tasks;

import com.sap.engine.core.cache.gui.batch.Environment;
import com.sap.engine.core.cache.gui.batch.Task;
import com.sap.engine.core.cache.gui.batch.TaskException;
import com.sap.engine.core.cache.gui.batch.TaskUtilities;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

/**
 * Changes one property sheet of a cache configuration (the global properties of a configuration, or
 * the region, eviction policy or storage plugin sheet of a region): deletes the removed entries and
 * sets the added ones, as the tool's panels collect them.
 */
public final class ChangePropertySheetTask implements Task {

	private static final String NAME = "change.property.sheet";

	private static final String SHEET_PATH = "sheet.path";
	private static final String ADDED_PREFIX = "added.";
	private static final String REMOVED_PREFIX = "removed.";

	private String sheetPath;
	private Properties addedProperties = new Properties();
	private Properties removedProperties = new Properties();

	public Task newInstance() {
		return new ChangePropertySheetTask();
	}

	public String getName() {
		return NAME;
	}

	/**
	 * One task per sheet: the changes of later applies to the same sheet are merged into it.
	 */
	public String getUniqueName() {
		return NAME + ":" + sheetPath;
	}

	/**
	 * The later task's changes win: a key it adds is no longer removed, and a key it removes is no
	 * longer added.
	 */
	public void mergeTask(Task task) {
		ChangePropertySheetTask other = (ChangePropertySheetTask) task;
		for (Iterator keys = other.removedProperties.keySet().iterator(); keys.hasNext();) {
			Object key = keys.next();
			addedProperties.remove(key);
			removedProperties.put(key, other.removedProperties.get(key));
		}
		for (Iterator keys = other.addedProperties.keySet().iterator(); keys.hasNext();) {
			Object key = keys.next();
			removedProperties.remove(key);
			addedProperties.put(key, other.addedProperties.get(key));
		}
	}

	public Properties getTaskProperties() {
		Properties result = new Properties();
		result.setProperty(SHEET_PATH, sheetPath);
		for (Enumeration keys = addedProperties.propertyNames(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			result.setProperty(ADDED_PREFIX + key, addedProperties.getProperty(key));
		}
		for (Enumeration keys = removedProperties.propertyNames(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			result.setProperty(REMOVED_PREFIX + key, removedProperties.getProperty(key));
		}
		return result;
	}

	public void setTaskProperties(Properties properties) {
		sheetPath = properties.getProperty(SHEET_PATH);
		addedProperties = new Properties();
		removedProperties = new Properties();
		for (Enumeration keys = properties.propertyNames(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			if (key.startsWith(ADDED_PREFIX)) {
				addedProperties.setProperty(key.substring(ADDED_PREFIX.length()), properties.getProperty(key));
			} else if (key.startsWith(REMOVED_PREFIX)) {
				removedProperties.setProperty(key.substring(REMOVED_PREFIX.length()), properties.getProperty(key));
			}
		}
	}

	/**
	 * Opens the sheet for writing, deletes the removed entries, changes the value of the added
	 * entries that exist and creates the others, and commits; on an error nothing is written.
	 */
	public void go(Environment env) throws TaskException {
		ConfigurationHandler handler = env.getCfgHandler();
		try {
			try {
				PropertySheet sheet = handler.openConfiguration(sheetPath, ConfigurationHandler.WRITE_ACCESS).getPropertySheetInterface();
				for (Enumeration keys = removedProperties.propertyNames(); keys.hasMoreElements();) {
					String key = (String) keys.nextElement();
					if (sheet.existsPropertyEntry(key)) {
						sheet.deletePropertyEntry(key);
					}
				}
				for (Enumeration keys = addedProperties.propertyNames(); keys.hasMoreElements();) {
					String key = (String) keys.nextElement();
					String value = addedProperties.getProperty(key);
					if (sheet.existsPropertyEntry(key)) {
						sheet.getPropertyEntry(key).setValue(value);
					} else {
						sheet.createPropertyEntry(key, value, "");
					}
				}
				handler.commit();
			} catch (ConfigurationException ce) {
				handler.rollback();
				throw new TaskException(TaskUtilities.makeErrorMessage(NAME, "Cannot change property sheet " + sheetPath + ": " + ce.getMessage()));
			} finally {
				handler.closeAllConfigurations();
			}
		} catch (ConfigurationException ce) {
			throw new TaskException(TaskUtilities.makeErrorMessage(NAME, "Cannot close property sheet " + sheetPath + ": " + ce.getMessage()));
		}
		TaskUtilities.printMessage(NAME, "Property sheet " + sheetPath + " changed: " + addedProperties.size() + " set, " + removedProperties.size() + " removed.");
	}

	public void setSheetPath(String sheetPath) {
		this.sheetPath = sheetPath;
	}

	public void setAddedProperties(Properties addedProperties) {
		this.addedProperties = addedProperties;
	}

	public void setRemovedProperties(Properties removedProperties) {
		this.removedProperties = removedProperties;
	}
}
