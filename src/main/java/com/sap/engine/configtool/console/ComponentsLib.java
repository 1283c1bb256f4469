package com.sap.engine.configtool.console;

import com.sap.engine.configtool.batch.task.ChangeVMSettingsTask;
import com.sap.engine.configtool.batch.task.EditApplicationPropertiesTask;
import com.sap.engine.configtool.batch.task.EditManagerPropertiesTask;
import com.sap.engine.configtool.batch.task.EditServicePropertiesTask;
import com.sap.engine.configtool.batch.task.EditSheredMemoryTask;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.console.menu.ConsoleMenu;
import com.sap.engine.configtool.data.ApplicationData;
import com.sap.engine.configtool.data.ApplicationVendor;
import com.sap.engine.configtool.data.InstanceData;
import com.sap.engine.configtool.data.JavaParameter;
import com.sap.engine.configtool.data.LogControllerData;
import com.sap.engine.configtool.data.LogDestinationData;
import com.sap.engine.configtool.data.LogFormatterData;
import com.sap.engine.configtool.data.PropertiesMap;
import com.sap.engine.configtool.data.Property;
import com.sap.engine.configtool.data.TemplateData;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * This class contains methods for processing different kinds of parts in
 * Configuration Tool (services, managers, VM parameters, etc.)
 * 
 * Component types: 1 = manager, 2 = service, 3 = application, 4 = shared memory,
 * 5 = VM parameters, 12 = log controller, 13 = log destination, 14 = log formatter,
 * 15 = filters.
 */
public class ComponentsLib {
	public static final int PRINT_DEFAULT = 0;
	public static final int PRINT_CUSTOM = 1;
	public static final int PRINT_IF_CUSTOM = 2;

	/**
	 * Server node counts are clamped to 1..50 by checkRange.
	 */
	private static final int SERVER_NODES_MIN_COUNT = 1;
	private static final int SERVER_NODES_MAX_COUNT = 50;
	/**
	 * Flags passed to ConfigurationValueUtility.getValue when a node count is evaluated against
	 * the profile.
	 */
	private static final int FLAGS_COMP_PARAM = 6;
	public static final String PROPERTY_PREFIX = "prop.";

	public ComponentsLib() {

	}

	/**
	 * Gets a concrete KEY of a selected item in a map.
	 * 
	 * @param map
	 *            Name of the map.
	 * @param n
	 *            Serial number of the item in the map.
	 * @return Key of the map.
	 */

	public static String getMapKey(TreeMap<String, Boolean> map, int n) {
		// Walks the keys in the map's sorted order; an index below zero or past the end yields
		// null.
		int i = 0;
		Iterator<String> mapNames = map.keySet().iterator();
		while (mapNames.hasNext()) {
			String item = mapNames.next();
			if (i == n) {
				return item;
			}
			i++;
		}
		return null;
	} // END getMapKey

	/**
	 * Gets current selected INSTANCE from list of all instances.
	 * 
	 * @param currentInstanceName
	 *            Name of the selected instance
	 * @param instances
	 *            List of all instances
	 * @return Selected instance
	 */

	public static InstanceData getCurrentInstance(String currentInstanceName, TreeMap<String, TemplateData> instances) {
		// The cast assumes every entry stored under an instance name is an InstanceData; a null
		// name yields null without a lookup.
		if (currentInstanceName != null) {
			return (InstanceData) instances.get(currentInstanceName);
		}
		return null;

	} // END getCurrentInstance

	/**
	 * Returns current TEMPLATE. If there is currently selected instance returns that instance,
	 * otherwise returns selected TEMPLATE.
	 * 
	 * @param tmpCustom
	 *            Selected template
	 * @param currentInstance
	 *            Selected instance
	 * @return Selected instance or selected template
	 */

	public static TemplateData getCurrentCustom(TemplateData tmpCustom, InstanceData currentInstance) {
		if (currentInstance != null) {
			return currentInstance;
		}
		return tmpCustom;

	} // END getCurrentCustom

	/**
	 * Returns concrete PROPERTY. The property belongs to concrete MANAGER, SERVICE or APPLICATION and is in
	 * certain TEMPLATE.
	 * 
	 * @param tmp
	 *            Current template
	 * @param name
	 *            Name of the Manager, Service or Application
	 * @param propName
	 *            Name of the property
	 * @param type
	 *            Type of the property: manager, service, application, shared memory or VM parameter
	 * @return Property - the property
	 * 
	 */

	public static Property getProperty(TemplateData tmp, String name, String propName, int type) {
		Property property = null;
		switch (type) {
		case 1:
			property = tmp.getManager(name).getProperties().getProperty(propName);
			break;
		case 2:
			property = tmp.getService(name).getProperties().getProperty(propName);
			break;
		// An application is looked up under every vendor and the first vendor holding the name
		// wins; if none holds it, the result is null.
		case 3: {
			TreeMap<String, ApplicationVendor> vendors = tmp.getAppVendors();
			Iterator<String> appVendorsNames = vendors.keySet().iterator();
			while (appVendorsNames.hasNext()) {
				String appVendorName = appVendorsNames.next();
				ApplicationVendor vendor = vendors.get(appVendorName);
				ApplicationData application = vendor.getApplication(name);
				if (application != null) {
					return application.getProperties().getProperty(propName);
				}
			}
			break;
		}
		case 4:
			property = tmp.getSharedMemoryProperties().getProperty(propName);
			break;
		case 5:
			property = tmp.getJVMEnvironment().getProperty(propName);
			break;
		}
		return property;

	} // END getProperty

	/**
	 * Returns concrete PROPERTY. The property belongs to concrete MANAGER, SERVICE or APPLICATION and is in
	 * certain TEMPLATE (instance or custom template or default instance).
	 * 
	 * @param prop
	 *            Default properties
	 * @param tmpCustom
	 *            Custom template
	 * @param currentInstance
	 *            Current Instance (can be null)
	 * @param managerName
	 *            Name of the Manager, Service or Application
	 * @param propName
	 *            Name of the property
	 * @param managerType
	 *            Type of the property: Manager, Service, Application, Shared Memory, VM Parameter
	 * @param validateRadio
	 *            Marks whether the property is:<br>
	 *            _default_or inherited = 0; 
	 *            <br>_custom_ = 1;
	 *            <br>_custom_or inherited = 2
	 * @return The right Property
	 */

	public static Property getProperty(TreeMap<String, Property> prop, TemplateData tmpCustom, InstanceData currentInstance,
			String managerName, String propName, int managerType, int validateRadio) {
		Property prpResult = null, prpCustom = null, prpInstance = null;
		// The default comes from the given map and is never null-checked; the PRINT modes below
		// decide whether it is used.
		Property prpDefault = prop.get(propName);

		// get property from custom template
		try {
			prpCustom = getProperty(tmpCustom, managerName, propName, managerType);
			if (prpCustom.getValue() == null) {
				prpCustom = null;
			}
		} catch (Exception e) {
			prpCustom = null;
		}

		// get property from custom instance
		if (currentInstance != null) {
			try {
				prpInstance = getProperty(currentInstance, managerName, propName, managerType);
				if (prpInstance.getValue() == null) {
					prpInstance = null;
				}
			} catch (Exception e) {
				prpInstance = null;
			}
		}

		// get proper property by the mode
		switch (validateRadio) {
		case PRINT_DEFAULT: // property from template / custom template
			// -------------------------------------------------------------
			prpResult = prpDefault;
			// In PRINT_DEFAULT the custom template only counts as inherited when an instance is
			// selected; with a template selected its own values are shown as custom.
			if ((currentInstance != null) && (prpCustom != null)) { // property from custom template
				prpResult = prpCustom;
			}
			break;
		case PRINT_CUSTOM: // property from instance / custom or default
			// template
			// -------------------------------------------------------------
			if (prpInstance != null) {
				prpResult = prpInstance;
			} else {
				if (prpCustom != null) {
					prpResult = prpCustom;
				} else {
					prpResult = prpDefault;
				}
			}
			break;
		case PRINT_IF_CUSTOM: // property from instance / custom template
			// ------------------------------------------------------------------
			if (currentInstance != null) { // if there is current instance
				if (prpInstance != null) { // property from current
					// instance
					prpResult = prpInstance;
				}
			} else { // property from current custom template
				if (prpCustom != null) {
					prpResult = prpCustom;
				}
			}
		}
		return prpResult;

	} // END getProperty

	/**
	 * Removes the first property from hash whose value is null.
	 * 
	 * @param result
	 *            Hash containing all properties
	 * @return true if we removed a property
	 */

	public static boolean removeNull(PropertiesMap result) {
		TreeMap<String, Property> prop = result.getProperties();
		Iterator<String> propNames = prop.keySet().iterator();
		while (propNames.hasNext()) {
			String propName = propNames.next();
			// Returns right after the single removal so the key iterator is not advanced over a
			// map it no longer matches; callers loop to remove every null entry.
			if (result.getProperty(propName).getValue() == null) {
				result.removeProperty(propName);
				return true;
			}
		}
		return false;

	} // END removeNull

	/**
	 * Removes the first JAVA parameter in certain TreeMap whose value is null.
	 * 
	 * @param result
	 *            Hash containing all parameters
	 * @return true if we removed some property
	 */

	public static boolean removeNull(TreeMap<String, JavaParameter> result) {
		Iterator<String> keys = result.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			// Same rule as the PropertiesMap overload: one removal per call, then return before
			// the iterator is used again.
			if (result.get(key).getValue() == null) {
				result.remove(key);
				return true;
			}
		}
		return false;

	} // END removeNull

	/**
	 * Prepares a list of properties for delete.
	 * 
	 * @param result
	 *            List of all properties
	 * @return Set of properties for delete
	 */

	public static TreeSet<String> createSetForDelete(PropertiesMap result) {
		TreeSet<String> forDelete = new TreeSet<String>();
		TreeMap<String, Property> prop = result.getProperties();
		Iterator<String> propNames = prop.keySet().iterator();
		while (propNames.hasNext()) {
			String propName = propNames.next();
			if (result.getProperty(propName).getValue() != null) {
				continue;
			}
			// Keeps only the part after the first dot, so "prop.port" is recorded as "port"; a
			// name without a dot is kept whole, since indexOf returns -1 and the substring starts
			// at 0.
			propName = propName.substring(propName.indexOf(".") + 1);
			forDelete.add(propName);

			// Stops the loop once the last key has been handled; the hasNext check in the loop
			// condition would also end it.
			if (!propNames.hasNext()) {
				break;
			}
		}

		// Each removeNull call removes at most one entry and returns, so the loop repeats until
		// nothing null is left. The collecting loop above must run first, because afterwards the
		// null entries are gone and nothing could be recorded for delete.
		while (removeNull(result)) {
			; // remove all properties with null in result
		}

		return forDelete;

	} // END createSetForDelete

	/**
	 * Get the right value from those which were supplied.
	 * 
	 * @param defaultValue
	 *            Default property
	 * @param customValue
	 *            Custom value
	 * @param instanceValue
	 *            Value in instance
	 * @param isTemplate
	 *            Whether a template (and no instance) is selected
	 * @param mode
	 *            Does the property have value: <br>
	 *            _default or inherited_ = 0<br>
	 *            _custom_ = 1<br>
	 *            _custom or inherited_ = 2
	 * @return The property
	 */

	public static String getPropertyValue(String defaultValue, String customValue, String instanceValue,
			boolean isTemplate, int mode) {
		String result = null;
		switch (mode) {
		case PRINT_DEFAULT: // property from "template" / default instance
			// -----------------------------------------------------
			result = defaultValue;
			// Same rule as the Property overload: the custom value overrides the default only when
			// an instance, not a template, is selected.
			if (!isTemplate && (customValue != null)) {
				result = customValue;
			}
			break;
		case PRINT_CUSTOM: // property from current instance / custom or
			// default template
			// -----------------------------------------------------
			if (instanceValue != null) {
				result = instanceValue;
			} else {
				if (customValue != null) {
					result = customValue;
				} else {
					result = defaultValue;
				}
			}
			break;
		case PRINT_IF_CUSTOM: // property from instance / custom template
			// ------------------------------------------------------
			if (isTemplate) { // default/(selected) custom template
				if (customValue != null) {
					result = customValue;
				}
			} else { // custom instance
				if (instanceValue != null) {
					result = instanceValue;
				}
			}
		}
		return result;

	} // END getPropertyValue

	/**
	 * Parses the setNumber and keeps it within the allowed range.
	 * 
	 * @param str
	 *            The setNumber
	 * @return the setNumber
	 */

	private static int checkRange(String str) {
		// Throws NumberFormatException for a non-integer or null string; getCalculatedNodes relies
		// on that exception to tell literals from expressions.
		int result = new Integer(str).intValue();
		if (result < SERVER_NODES_MIN_COUNT) {
			result = SERVER_NODES_MIN_COUNT; // set minimum
		}
		if (result > SERVER_NODES_MAX_COUNT) {
			result = SERVER_NODES_MAX_COUNT; // set maximum
		}
		return result;

	} // END checkRange

	/**
	 * Get a value for "number of server nodes". If defaultNodes is an integer string, it is returned within the
	 * allowed range. Otherwise the value is evaluated against the instance profile; if the evaluation does not change
	 * the value or fails, null is returned.
	 * 
	 * @param defaultNodes
	 *            Default value of "setNumber" property.
	 * @param currentInstance
	 *            Current instance
	 * @param util
	 *            An object used to evaluate the value against the profile
	 * @return Calculated value for "number of server nodes" or null if there is some problem.
	 */

	public static String getCalculatedNodes(String defaultNodes, InstanceData currentInstance, ConfigurationValueUtility util) {
		if (currentInstance != null) {
			Properties profile = currentInstance.getProfile();
			try {
				// A plain integer string is clamped to 1..50 and returned without asking the
				// profile, e.g. "0" becomes "1" and "80" becomes "50".
				return Integer.toString(checkRange(defaultNodes));
			} catch (NumberFormatException nfe) {

				try {
					// Only reached when the value is not an integer, so the profile is asked to
					// resolve it as an expression.
					String calculation = util.getValue(profile, null, defaultNodes, FLAGS_COMP_PARAM);
					// An unchanged result means the profile could not resolve the value, so null
					// is returned instead of echoing the input.
					if (calculation.equals(defaultNodes)) {
						return null;
					}
					try {
						// A numeric result is clamped like a literal one; a non-numeric result
						// falls through and is returned as it stands.
						return Integer.toString(checkRange(calculation));
					} catch (NumberFormatException e) {
					}
					return calculation;
				} catch (Exception e) {
					return null;
				}
			}
		}
		return null;

	} // END getCalculatedNodes

	/**
	 * Defines in which category belongs JAVA parameter.
	 * 
	 * @param name
	 *            Name of JAVA parameter
	 * @return Type of JAVA parameter
	 */

	public static int typeOfVMParameter(String name) {
		if (name.contains("Memory")) {
			return 0;
		}
		if (name.contains("System")) {
			return 1;
		}
		if (name.contains("Additional")) {
			return 2;
		}
		return -1;

	} // END typeOfVMParameter

	/**
	 * Gets current configuration (severity, destination, count,... parameters) of log controllers, destinations, and
	 * formatters for current active template.
	 * 
	 * @param tmp
	 *            Current template
	 * @param lcName
	 *            Name of log controller
	 * @param type
	 *            Type of property
	 */

	public static String[] getLogConfigurationInfo(TemplateData tmp, String lcName, int type) {
		ArrayList<String> cfgArray = new ArrayList<String>();
		// Names are compared in backslash form, so a caller may pass slashes, e.g. "a/b" matches
		// the key "a\b".
		String name = lcName.replace("/", "\\");
		if (type == 12) {
			Iterator<String> logControler = tmp.getLogControllers().keySet().iterator();
			while (logControler.hasNext()) {
				String logControlerName = logControler.next();
				if (name.equals(logControlerName)) {
					LogControllerData lc = tmp.getLogControllers().get(logControlerName);
					if (lc.getSeverity() != null) {
						cfgArray.add(" severity = " + lc.getSeverity());
					}
					Collection<String> destinationsInController = lc.getDestinations();
					for (String destinationName : destinationsInController) {
						// A destination named by the controller but absent from the template map
						// gives null here, and the next line then throws.
						LogDestinationData destination = tmp.getLogDestinations().get(destinationName);
						cfgArray.add(" destination = " + destination.getName());
					}
				}
			}
		}

		if (type == 13) {
			Iterator<String> logDestination = tmp.getLogDestinations().keySet().iterator();
			while (logDestination.hasNext()) {
				String logDestinationName = logDestination.next();
				if (name.equals(logDestinationName)) {
					LogDestinationData destination = tmp.getLogDestinations().get(logDestinationName);
					if (destination.getSeverity() != null) {
						cfgArray.add("   destination severity = " + destination.getSeverity());
					}
					if (destination.getCount() != null) {
						cfgArray.add("   destination count = " + destination.getCount());
					}
					if (destination.getType() != null) {
						cfgArray.add("   destination type = " + destination.getType());
					}
					if (destination.getLimit() != null) {
						cfgArray.add("   destination limit = " + destination.getLimit());
					}
					if (destination.getPattern() != null) {
						cfgArray.add("   destination pattern = " + destination.getPattern());
					}
				}
			}
		}

		if (type == 14) {
			Iterator<String> logFormatter = tmp.getLogFormatters().keySet().iterator();
			while (logFormatter.hasNext()) {
				String logFormatterName = logFormatter.next();
				if (name.equals(logFormatterName)) {
					LogFormatterData formatter = tmp.getLogFormatters().get(logFormatterName);
					if (formatter != null) {
						if (formatter.getType() != null) {
							cfgArray.add("   formatter type = " + formatter.getType());
						}
						if (formatter.getPattern() != null) {
							cfgArray.add("   formatter pattern = " + formatter.getPattern());
						}
					}
				}
			}
		}

		// An empty result is returned as null so callers can fall back to another template.
		if (cfgArray.size() == 0) {
			return null;
		}

		String s[] = new String[cfgArray.size()];
		s = cfgArray.toArray(s);
		return s;

	} // END getLogConfigurationInfo

	/**
	 * Gets current configuration (filters) for current active template.
	 * 
	 * @param tmp
	 *            Current template
	 */

	public static String[] getFiltersConfigurationInfo(TemplateData tmp) {
		String[][] filters = tmp.getFilters();
		int count = filters.length;
		// No filters gives null rather than an empty array, matching the log lookups so callers
		// fall back the same way.
		if (count == 0) {
			return null;
		}

		int r = 0;
		String filter = "";
		String s[] = new String[count];
		while (r < count) {
			filter = "";
			for (int i = 0; i < filters[r].length; i++) {
				// Every field gets a " : " suffix and the trailing one is cut below, e.g.
				// {"a","b"} becomes "a : b". A row with no fields leaves an empty string, and
				// substring(0, -3) then throws.
				filter += filters[r][i] + " : ";
			}
			s[r] = filter.substring(0, filter.length() - 3);
			r++;
		}
		return s;

	} // END getFiltersConfigurationInfo

	/**
	 * Returns the boolean value of certain string value.
	 * 
	 * @param str
	 *            String value
	 * @return Belongs true or false to the string
	 */

	public static boolean getBoolean(String str) {
		// Only "yes" or "true" in any case gives true; null and any other text give false.
		if ((str != null) && (("YES".equalsIgnoreCase(str)) || ("TRUE".equalsIgnoreCase(str)))) {
			return true;
		}
		return false;

	} // END getBoolean

	/**
	 * Removes prefix before the string.
	 * 
	 * @param str
	 *            The string to remove
	 * @param prefix
	 *            The prefix to remove
	 * 
	 * @return Removed prefix
	 */

	public static String strRemovePrefix(String str, String prefix) {
		if (str.startsWith(prefix)) {
			return str.substring(prefix.length());
		}
		return str;

	} // END strRemovePrefix

	/**
	 * Removes a certain property from a certain Template.
	 * 
	 * @param tmp
	 *            Current template
	 * @param name
	 *            Name of the manager / service/ application
	 * @param propName
	 *            Name of the property
	 * @param type
	 *            Type of property: manager, service, application, shared memory, VM parameter
	 */

	public static void removeProperty(TemplateData tmp, String name, String propName, int type) {
		switch (type) {
		case 1:
			tmp.getManager(name).getProperties().removeProperty(propName);
			break;
		case 2:
			tmp.getService(name).getProperties().removeProperty(propName);
			break;
		case 3: {
			TreeMap<String, ApplicationVendor> vendors = tmp.getAppVendors();
			Iterator<String> appVendorsNames = vendors.keySet().iterator();
			// Unlike the lookup, removal goes on through all vendors and removes the property from
			// every application with this name.
			while (appVendorsNames.hasNext()) {
				String appVendorName = appVendorsNames.next();
				ApplicationVendor vendor = vendors.get(appVendorName);
				ApplicationData application = vendor.getApplication(name);
				if (application != null) {
					application.getProperties().removeProperty(propName);
				}
			}
			break;
		}
		case 4:
			tmp.getSharedMemoryProperties().removeProperty(propName);
			break;
		case 5:
			tmp.getJVMEnvironment().removeProperty(propName);
		}

	} // END removeProperty

	/**
	 * Adds properties to a certain task.
	 * 
	 * @param tasksManager
	 *            TasksManager that gets the tasks
	 * @param result
	 *            Properties
	 * @param forDelete
	 *            Properties for delete
	 * @param command
	 *            Type of the property
	 * @param isTemplate
	 *            Is the property template or not
	 */

	public static void tasksProperties(TasksManager tasksManager, PropertiesMap result, TreeSet<String> forDelete,
			int command, boolean isTemplate) {

		switch (command) {
		case 1: {
			EditManagerPropertiesTask emTask = new EditManagerPropertiesTask();
			emTask.setTaskProperties(result, forDelete);
			emTask.setTemplate(isTemplate);
			tasksManager.addPropertiesTask(emTask);
			break;
		}
		case 2: {
			EditServicePropertiesTask esTask = new EditServicePropertiesTask();
			esTask.setTaskProperties(result, forDelete);
			esTask.setTemplate(isTemplate);
			tasksManager.addPropertiesTask(esTask);
			break;
		}
		case 3:
			EditApplicationPropertiesTask eaTask = new EditApplicationPropertiesTask();
			eaTask.setTaskProperties(result, forDelete);
			eaTask.setTemplate(isTemplate);
			tasksManager.addPropertiesTask(eaTask);
			break;
		case 4:
			EditSheredMemoryTask smTask = new EditSheredMemoryTask();
			smTask.setTaskProperties(result, forDelete);
			smTask.setTemplate(isTemplate);
			tasksManager.addPropertiesTask(smTask);
			break;
		case 5: {
			ChangeVMSettingsTask vmTask = new ChangeVMSettingsTask();
			// The VM task takes the template flag in setTaskProperties; the other tasks take it
			// through setTemplate.
			vmTask.setTaskProperties(result, forDelete, isTemplate);
			tasksManager.addPropertiesTask(vmTask);
		}
		}

	} // END tasksProperties

	/**
	 * Returns a determined number of characters from the left side of given string.
	 * 
	 * @param s
	 *            The string to work on
	 * @param n
	 *            Number of chars to return
	 * 
	 * @return String - determined number of chars from the left side of the given string
	 */

	public static String strLeft(String s, int n) {
		if (n >= s.length()) {
			return s;
		}
		return s.substring(0, n);

	} // END strLeft

	/**
	 * Returns a determined number of characters from the right side of given string.
	 * 
	 * @param s
	 *            The string to work on
	 * @param n
	 *            Number of chars to return
	 * 
	 * @return String - determined number of chars from the right side of the given string
	 */

	public static String strRight(String s, int n) {
		int l = s.length();
		if (n >= l) {
			return s;
		}
		return s.substring(l - n, l);

	} // END strRight

	/**
	 * Returns the part of the string before a given character.
	 * 
	 * @param s
	 *            The string to work on
	 * @param c
	 *            The character
	 * 
	 * @return String - the part of the string before a given character
	 */

	public static String strBefore(String s, char c) {
		int pos = s.indexOf(c);
		if (pos > -1) {
			return strLeft(s, pos);
		}
		return s;

	} // END strBefore

	/**
	 * Returns the part of the string after a given character.
	 * 
	 * @param s
	 *            The string to work on
	 * @param c
	 *            The character
	 * 
	 * @return String - the part of the string after a given character
	 */

	public static String strAfter(String s, char c) {
		int pos = s.indexOf(c);
		if (pos > -1) {
			// Everything after the first occurrence of c; if c is missing the result is empty,
			// whereas strBefore returns the whole string in that case.
			return strRight(s, s.length() - pos - 1);
		}
		return "";

	} // END strAfter

	/**
	 * Returns the first argument divided into substrings at certain number of characters.
	 * 
	 * @param s
	 *            The string
	 * @param recommendableLineLength
	 *            Number of chars to be divided
	 * 
	 * @return String - the changed string
	 */

	public static String strToLines(String s, int recommendableLineLength) {
		String result = "";
		int p = 0;
		int i = 0;
		int n = 0;
		while (i < s.length()) {
			// A line breaks only at a space found after at least the recommended length, so a long
			// word is never split and a line can run longer. The space itself is dropped.
			if (n >= recommendableLineLength) {
				if (s.charAt(i) == ' ') {
					result += s.substring(p, i);
					result += System.getProperty("line.separator");
					p = i + 1;
					n = 0;
				}
			}
			i++;
			n++;
		}
		// Adds the rest after the last break; an empty input gives an empty string.
		if (p < i) {
			result += s.substring(p, i);
		}
		return result;

	} // END strToLines

	/**
	 * Prints properties from a certain field onto the console
	 * 
	 * @param systemOut
	 *            Print object
	 * @param properties
	 *            Field of property details
	 * @return true if there was more than header and footer to print
	 */

	public static boolean printProperties(PrintStream systemOut, String properties[]) {
		// The lists from getProperties and getComponentConfigurationInfo always hold a heading, a
		// separator line, a closing separator and a blank line, so only a length above 4 means at
		// least one entry.
		final int noResult = 4;
		if (properties.length > noResult) {
			for (int i = 0; i < properties.length; i++) {
				systemOut.println(properties[i]);
			}
			return true;
		}
		return false;

	} // END printProperties

	/**
	 * Prints message onto the console - there are no settings.
	 * 
	 * @param systemOut
	 *            Print object
	 * @param emptyResult
	 *            A message
	 */

	public static void printNoSettings(PrintStream systemOut, String emptyResult) {
		systemOut.println(emptyResult);
		systemOut.println();

	} // END printNoSettings

	/**
	 * Prints message onto the console - there are no settings
	 * 
	 * @param systemOut
	 *            Print object
	 * @param resultDefault
	 *            Are there any default settings
	 * @param resultCustom
	 *            Are there any custom settings
	 */

	public static void printNoSettings(PrintStream systemOut, boolean resultDefault, boolean resultCustom) {
		// When both flags are true nothing is printed, since both lists were already shown.
		if ((resultDefault == true) && (resultCustom != true)) {
			printNoSettings(systemOut,"  No Custom Settings");
		}
		if ((resultDefault != true) && (resultCustom != true)) {
			printNoSettings(systemOut,"  No Settings");
		}
		if ((resultDefault != true) && (resultCustom == true)) {
			printNoSettings(systemOut,"  No Default Settings");
		}

	} // END printNoSettings

	/**
	 * Prints details about a certain part of the system onto the console
	 * 
	 * @param systemOut
	 *            Print object
	 * @param mainMenu
	 *            Main menu (on the screen)
	 * @param templateDefault
	 *            Default template
	 * @param originalCustom
	 *            Custom template
	 * @param currentInstance
	 *            Current instance
	 * @param properties
	 *            Properties for the selected parts of the system
	 * @param componentName
	 *            Name of the selected part
	 * @param componentType
	 *            Type of the selected part
	 */

	public static void printComponentInfo(PrintStream systemOut, ConsoleMenu mainMenu, TemplateData templateDefault,
			TemplateData originalCustom, InstanceData currentInstance, PropertiesMap properties, String componentName, int componentType)
			throws IOException {

		boolean resultDefault;
		boolean resultCustom;
		String[] customValues = null;
		String[] defaultValues = null;

		systemOut.println();

		if ((componentType == 3) || (componentType == 1)
				|| (componentType == 2) || (componentType == 5)
				|| (componentType == 4)) {
			// Types 1 to 5 come from property maps and types 12 to 15 from log and filter
			// configuration; any other type leaves the array null, and printProperties would then
			// throw.
			defaultValues = ComponentsLib.getProperties(originalCustom, currentInstance, properties, componentName, componentType, ComponentsLib.PRINT_DEFAULT);
		}
		if ((componentType == 12) || (componentType == 13) || (componentType == 14)
				|| (componentType == 15)) {
			defaultValues = ComponentsLib.getComponentConfigurationInfo(templateDefault, originalCustom, currentInstance, componentName, componentType,
					ComponentsLib.PRINT_DEFAULT);
		}
		resultDefault = printProperties(systemOut, defaultValues);

		if ((componentType == 3) || (componentType == 1)
				|| (componentType == 2) || (componentType == 5) || (componentType == 4)) {
			customValues = ComponentsLib.getProperties(originalCustom, currentInstance, properties, componentName, componentType, ComponentsLib.PRINT_IF_CUSTOM);
		}
		if ((componentType == 12) || (componentType == 13) || (componentType == 14)
				|| (componentType == 15)) {
			customValues = ComponentsLib.getComponentConfigurationInfo(templateDefault, originalCustom, currentInstance, componentName, componentType,
					ComponentsLib.PRINT_IF_CUSTOM);
		}

		resultCustom = printProperties(systemOut, customValues);
		printNoSettings(systemOut,resultDefault, resultCustom);
		if (mainMenu != null) {
			mainMenu.pause();
		}
	}

	/**
	 * Returns details about a certain part of the system organized in a field
	 * 
	 * @param originalCustom
	 *            Custom template
	 * @param currentInstance
	 *            Current instance
	 * @param properties
	 *            Properties for the selected parts of the system
	 * @param componentName
	 *            Name of the selected part
	 * @param componentType
	 *            Type of the selected part
	 * @param validateRadio
	 *            Does the property have value: _default or inherited = 0_, _custom = 1_, _custom or inherited = 2_
	 * 
	 * @return Properties of all parts of the system in a field
	 */

	public static String[] getProperties(TemplateData originalCustom, InstanceData currentInstance, PropertiesMap properties, String componentName, int componentType,
			int validateRadio) {
		ArrayList<String> propsArray = new ArrayList<String>();
		Property property = null;
		String propertyType = "  Default properties:";
		if (currentInstance != null) {
			propertyType = "  Inherited properties:";
		}
		// The heading shows the mode requested, even when the values found are inherited.
		if ((validateRadio == ComponentsLib.PRINT_CUSTOM) || (validateRadio == ComponentsLib.PRINT_IF_CUSTOM)) {
			propertyType = "  Custom properties:";
		}
		propsArray.add(propertyType);
		propsArray.add("-------------------------");

		TreeMap<String, Property> prop = properties.getProperties();
		Iterator<String> propNames = prop.keySet().iterator();
		while (propNames.hasNext()) {
			String value = null;
			String propName = propNames.next();
			property = ComponentsLib.getProperty(prop, originalCustom, currentInstance, componentName, propName, componentType, validateRadio);
			if ((property != null) && (property.getValue() != null)) {
				// A secure value is masked and never printed as it stands.
				if (property.isSecure()) {
					value = "**********";
				} else {
					value = property.getValue();
				}
				propsArray.add(propName + " = " + value);
			}
		}
		propsArray.add("-------------------------");
		propsArray.add(" ");

		String s[] = new String[propsArray.size()];
		s = propsArray.toArray(s);
		return s;

	} // END getProperties

	/**
	 * Gets the current configuration of a part of the system.
	 * 
	 * @param templateDefault
	 *            Default template
	 * @param originalCustom
	 *            Custom template
	 * @param currentInstance
	 *            Current instance
	 * @param componentName
	 *            Name of the selected part
	 * @param componentType
	 *            Type of the selected part
	 * @param validateRadio
	 *            Does the property have value: _default or inherited = 0_, _custom = 1_, _custom or inherited = 2_
	 * 
	 * @return Current configuration of a part of the system
	 */

	public static String[] getComponentConfigurationInfo(TemplateData templateDefault, TemplateData originalCustom, InstanceData currentInstance,
			String componentName, int componentType, int validateRadio) {
		String[] configuration = null;
		ArrayList<String> propsArray = new ArrayList<String>();
		String configurationType;
		if (currentInstance != null) {
			configurationType = "  Inherited configuration:";
			if ((componentType == 12) || (componentType == 13)
					|| (componentType == 14)) {
				configuration = ComponentsLib.getLogConfigurationInfo(originalCustom, componentName, componentType);
			}
			if (componentType == 15) {
				configuration = ComponentsLib.getFiltersConfigurationInfo(originalCustom);
			}
			// The custom template is tried first, and the default template only when the custom
			// one has no data for the component.
			if (configuration == null) {
				if ((componentType == 12) || (componentType == 13)
						|| (componentType == 14)) {
					configuration = ComponentsLib.getLogConfigurationInfo(templateDefault, componentName, componentType);
				}
				if (componentType == 15) {
					configuration = ComponentsLib.getFiltersConfigurationInfo(templateDefault);
				}
			}
		} else {
			configurationType = "  Default configuration:";
			if ((componentType == 12) || (componentType == 13)
					|| (componentType == 14)) {
				configuration = ComponentsLib.getLogConfigurationInfo(templateDefault, componentName, componentType);
			}
			if (componentType == 15) {
				configuration = ComponentsLib.getFiltersConfigurationInfo(templateDefault);
			}

		}

		// The custom modes replace the inherited result completely, so an empty custom level gives
		// an empty list with no fallback.
		if ((validateRadio == ComponentsLib.PRINT_CUSTOM) || (validateRadio == ComponentsLib.PRINT_IF_CUSTOM)) {
			configurationType = "  Custom configuration:";
			if (currentInstance != null) {
				if ((componentType == 12) || (componentType == 13)
						|| (componentType == 14)) {
					configuration = ComponentsLib.getLogConfigurationInfo(currentInstance, componentName, componentType);
				}
				if (componentType == 15) {
					configuration = ComponentsLib.getFiltersConfigurationInfo(currentInstance);
				}
			} else {
				if ((componentType == 12) || (componentType == 13)
						|| (componentType == 14)) {
					configuration = ComponentsLib.getLogConfigurationInfo(originalCustom, componentName, componentType);
				}
				if (componentType == 15) {
					configuration = ComponentsLib.getFiltersConfigurationInfo(originalCustom);
				}
			}
		}

		propsArray.add(configurationType);
		propsArray.add("-------------------------");
		if (configuration != null) {
			for (String cfg : configuration) {
				propsArray.add(cfg);
			}
		}
		propsArray.add("-------------------------");
		propsArray.add(" ");

		String s[] = new String[propsArray.size()];
		s = propsArray.toArray(s);
		return s;

	} // END getComponentConfigurationInfo

	/**
	 * Returns current NUMBER OF SERVER PROCESSES.
	 * 
	 * @param templateDefault
	 *            Default template
	 * @param templateCustom
	 *            Custom template
	 * @param currentInstance
	 *            Currently selected instance
	 * @param condition
	 *            The number of server processes: <br>
	 *            _default or inherited_ = 0<br>
	 *            _custom_ = 1 <br>
	 *            _custom or inherited_= 2
	 */

	public static String getServerNodes(TemplateData templateDefault, TemplateData templateCustom, InstanceData currentInstance,
			int condition) {
		String instanceNodes = null;
		String customNodes = templateCustom.getServerNodes();
		String defaultNodes = templateDefault.getServerNodes(); // from
		// default
		// template

		if (currentInstance != null) {
			instanceNodes = currentInstance.getServerNodes();
		}

		// The selection is treated as a template exactly when no instance is given.
		return ComponentsLib.getPropertyValue(defaultNodes, customNodes, instanceNodes, (currentInstance == null ? // parameter
				// for
				// isTemplate
				true : false), condition);

	} // END getServerNodes

	/**
	 * Returns calculated NUMBER OF SERVER PROCESSES
	 * 
	 * @param templateDefault
	 *            Default template
	 * @param templateCustom
	 *            Custom template
	 * @param currentInstance
	 *            Current instance
	 * @param util
	 *            Calculation structure
	 */

	public static String getCalculatedNodes(TemplateData templateDefault, TemplateData templateCustom, InstanceData currentInstance,
			ConfigurationValueUtility util) {

		if (currentInstance != null) {
			// PRINT_CUSTOM picks the value with the highest precedence (instance, then custom,
			// then default) to be evaluated against the profile.
			String defaultNodes = ComponentsLib.getServerNodes(templateDefault, templateCustom, currentInstance,
					ComponentsLib.PRINT_CUSTOM);
			return getCalculatedNodes(defaultNodes, currentInstance, util);
		}
		return null;

	} // END getCalculatedNodes

	/**
	 * Print current NUMBER OF SERVER PROCESSES.
	 * 
	 * @param systemOut
	 *            Print object
	 * @param templateDefault
	 *            Default template
	 * @param templateCustom
	 *            Custom template
	 * @param currentInstance
	 *            Current instance
	 * @param util
	 *            Calculation structure
	 */

	public static void printServerNodesInfo(PrintStream systemOut, TemplateData templateDefault, TemplateData templateCustom, InstanceData currentInstance,
			ConfigurationValueUtility util) {

		String calculatedValue = null;
		String numberOfNodes = "Default Number of Server Processes = ";

		if (currentInstance != null) {
			numberOfNodes = "Inherited Number of Server Processes = ";
			calculatedValue = ComponentsLib.getCalculatedNodes(templateDefault, templateCustom, currentInstance, util);
		}
		String defaultNodes = ComponentsLib.getServerNodes(templateDefault, templateCustom, currentInstance, ComponentsLib.PRINT_DEFAULT);
		String customNodes = ComponentsLib.getServerNodes(templateDefault, templateCustom, currentInstance, ComponentsLib.PRINT_IF_CUSTOM);
		systemOut.println();
		systemOut.println(numberOfNodes + defaultNodes);

		if (customNodes != null) {
			systemOut.println("Custom Number of Server Processes = " + customNodes);
			// The calculated value is shown only when it adds something, that is when it differs
			// from the raw value shown above.
			if ((calculatedValue != null) && (!calculatedValue.equals(customNodes))) {
				systemOut.println("  Calculated Number of Server Processes = " + calculatedValue);
			}
		} else {
			if ((calculatedValue != null) && (!calculatedValue.equals(defaultNodes))) {
				systemOut.println("  Calculated Number of Server Processes: " + calculatedValue);
			}
			systemOut.println("No Custom Settings");
		}
		systemOut.println();

	} // END printServerNodesInfo

	/**
	 * Print if debugging is enabled or disabled for selected instance.
	 * 
	 * @param systemOut
	 *            Print object
	 * @param currentInstance
	 *            Current instance
	 */

	public static void printDebugNodesInfo(PrintStream systemOut, InstanceData currentInstance) {

		systemOut.println();
		// The value must be an integer string; anything else throws NumberFormatException. A null
		// instance throws as well.
		if (currentInstance.getDebugCalcNodes() != null && new Integer(currentInstance.getDebugCalcNodes()).intValue() != 0) {
			systemOut.println("  Debug Process Enabled ");
		} else {
			systemOut.println("  Debug Process Disabled ");
		}
		systemOut.println();

	} // END printDebugNodesInfo

}
