package com.sap.engine.services.monitor.config;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.library.monitor.IGeneralProperties;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IMonitorNodeExtended;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.MonitorException;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.impl0.CommonStateMonitorNode;
import com.sap.engine.library.monitor.impl0.PerformanceMonitorNode;
import com.sap.engine.library.monitor.impl0.StateMonitorNode;
import com.sap.engine.library.monitor.impl0.VariableStateMonitorNode;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorConfigurationException;
import com.sap.engine.services.monitor.common.MonitorConfigurationHandler;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.mbeans.Monitor;
import com.sap.engine.services.monitor.mbeans.TimerFilter;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.swing.tree.DefaultMutableTreeNode;

public class ConfigurationService implements ConfigurationServiceMBean, ConfigurationChangedListener {

	MonitorServiceRuntime msr;
	ConfigurationHandler handler;

	//Location
	private static final Location location = Location.getLocation(ConfigurationService.class);

	//Connector to the CCMS
	private CcmsConnector ccmsConnector;
	/**
	 * the constructor
	 * 
	 * @param msr - a source for the monitor data
	 */
	public ConfigurationService(MonitorServiceRuntime msr, ConfigurationHandler configHandler) {
		this.msr = msr;
		handler = configHandler;
		// The connector is fetched once here; if it is null, later changes are applied to the
		// nodes but not sent to the CCMS.
		ccmsConnector = CcmsConnector.getInstance();

		if (location.beInfo()) {
			location.infoT("***************** CONFIGURATION SERVICE MBEAN is created *******************");
		}
	}

	/**
	 * Determines if a group exists on the current cluster node.
	 *
	 * @param configGroupName the name of the configuration group.
	 * @return true if the group exists locally, false otherwise.
	 */
	public boolean hasGroup(String configGroupName) {

		final String METHOD_SIGNATURE = "hasGroup(String)";
		boolean result = false;

		// The lookup uses only the in-memory table of this cluster node, not the database.
		Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();
		if (groups.get(configGroupName) != null) {
			result = true;
		}

		if (location.beDebug()) {
			String msg = new StringBuffer("Monitor configuration group [").append(configGroupName).append("] exists on the current node: ").append(result).toString();
			location.debugT(METHOD_SIGNATURE, msg);
		}

		return (result);
	}

	/**
	 * Customizez a configuration group.
	 *
	 * @param customizedProperties the properties to be put in the database for this particular configuration set.
	 * @throws ConfigurationException thrown in case customization cannot be performed.
	 */
	public void customizeGroup(Properties customizedProperties) throws ConfigurationException {

		final String METHOD_SIGNATURE = "customizeGroup(Properties)";

		try {
			if (customizedProperties == null) {
				String msg = "The properties object for group customization is [null].";
				location.errorT(METHOD_SIGNATURE, msg);
				throw new ConfigurationException(msg);
			}

			String groupName = customizedProperties.getProperty("group_name");
			if (groupName == null) {
				String msg =  "Monitor configuration group name is missing. Cannot continue with the customization.";
				location.errorT(METHOD_SIGNATURE, msg);
				throw new ConfigurationException(msg);
			}

			SimpleConfigurationGroup group = null;
			try {
				Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();
				group = (SimpleConfigurationGroup)groups.get(groupName);
			} catch (ClassCastException e) {
				location.traceThrowableT(500, METHOD_SIGNATURE, e.getMessage(), e);
				throw new ConfigurationException(e);
			}

			if (group == null) {
				String msg =  new StringBuffer("Cannot customize monitor configuration group [").
								append(groupName).append("] because this group does not exist on the current cluster node. Please check the group's name.").toString();
				location.errorT(METHOD_SIGNATURE, msg);
				throw new ConfigurationException(msg);
			}

			if (location.beDebug()) {
				location.debugT(METHOD_SIGNATURE, new StringBuffer("Customizing monitor configuration group [").append(group.getGlobalConfigurationGroupName()).append("] of type '").append(group.getClass().getName()).append("'. Customized properties: ").append(customizedProperties.toString()).toString());
			}

			// Locking the group object keeps the property changes and the handler update as one
			// unit, so two customizations of the same group cannot interleave;
			// customizeGroupProperties takes the same lock again, which Java allows because
			// monitors are reentrant.
			synchronized (group) {
				customizeGroupProperties(group, customizedProperties);

				// set new group back to data structures and update DB
				msr.getMonitorConfigurationHandler().customizeGroup(group);
			}
			if (location.beDebug()) {
				location.debugT(METHOD_SIGNATURE, new StringBuffer("Monitor configuration group [").append(groupName).append("] has been customized successfully.").toString());
			}
		} catch (Exception e) {
			location.traceThrowableT(500, METHOD_SIGNATURE, e.getMessage(), e);
			throw new ConfigurationException("Error during monitor group customization.", e);
		}
	}

	/**
	 * Performs group customization according to a set of given properties and values.
	 *
	 * @param group the group to be customized.
	 * @param customizedProperties the properties and values to be applied on the given group.
	 * @throws ConfigurationException thrown in case something related to group customization goes wrong.
	 */
	private void customizeGroupProperties(SimpleConfigurationGroup group, Properties customizedProperties) throws ConfigurationException {

		if ((group == null) || (customizedProperties == null)) {
			return;
		}

		final String METHOD_SIGNATURE = "customizeGroupProperties(SimpleConfigurationGroup, Properties)";

		String currentProperty = null;
		Object currentValue = null;

		// Properties are applied in Hashtable enumeration order, which is not insertion order, so
		// a caller cannot rely on one property being applied before another.
		synchronized (group) {
			for (Enumeration keys = customizedProperties.keys(); keys.hasMoreElements();) {
				// get a property-value pair
				currentProperty = (String) keys.nextElement();
				currentValue = customizedProperties.get(currentProperty);

				if (location.beDebug()) {
					// With debug enabled, a null value for a key makes toString throw a
					// NullPointerException here, before the key is checked at all.
					String msg = new StringBuffer("Processing property [").append(currentProperty).append(", ").append(currentValue.toString()).append("].").toString();
					location.debugT(METHOD_SIGNATURE, msg);
				}

				try {
					// The group name is used only to look up the group and is skipped here, so
					// every helper can put it into the same Properties object as the values it
					// changes.
					if ("group_name".equals(currentProperty)) {
						// configuration group name is unique and cannot be changed
						continue;

					} else if ("description_text_class".equals(currentProperty)) {
						// this property cannot be changed
						throw new ConfigurationException("Operation not supported. Property description_text_class is not supported and cannot be customized.");

					} else if ("description_text_id".equals(currentProperty)) {
						// this property cannot be changed
						throw new ConfigurationException("Operation not supported. Property description_text_id is not supported and cannot be customized.");

					} else if ("alert_msg_class".equals(currentProperty)) {
						// this property cannot be changed
						throw new ConfigurationException("Operation not supported. Property alert_msg_class is not supported and cannot be customized.");

					} else if ("alert_msg_id".equals(currentProperty)) {
						// this property cannot be changed
						throw new ConfigurationException("Operation not supported. Property alert_msg_id is not supported and cannot be customized.");

					} else if ("change_user".equals(currentProperty)) {
						// this property cannot be changed
						throw new ConfigurationException("Operation not supported. Property change_user is not supported and cannot be customized.");

					} else if ("change_date".equals(currentProperty)) {
						// this property cannot be changed
						throw new ConfigurationException("Operation not supported. Property change_date is not supported and cannot be customized.");

					} else if ("change_time".equals(currentProperty)) {
						// this property cannot be changed
						throw new ConfigurationException("Operation not supported. Property change_time is not supported and cannot be customized.");

					} else if ("unit".equals(currentProperty)) {
						// this property cannot be changed
						throw new ConfigurationException("Operation not supported. Property unit is not supported and cannot be customized.");

					} else if ("decimals".equals(currentProperty)) {
						// this property cannot be changed
						throw new ConfigurationException("Operation not supported. Property decimals is not supported and cannot be customized.");

					} else if ("variant_name".equals(currentProperty)) {
						// this property cannot be changed
						throw new ConfigurationException("Operation not supported. Property variant_name is not supported and cannot be customized.");

					} else if ("group_description".equals(currentProperty)) {
						group.getDescription().setText((String)currentValue);
						continue;

					} else if ("alerts_severity".equals(currentProperty)) {
						// Numeric values must be Integer objects; a String such as "5" fails the
						// cast and is reported as a property the group does not support.
						int alertsSeverity = (int)(Integer)currentValue;
						group.getGeneralProperties().setAlertsSeverity(alertsSeverity);
						continue;
					} else if ("alerts_to_keep".equals(currentProperty)) {
						int alertsToKeep = (int)(Integer)currentValue;
						group.getGeneralProperties().setAlertsToKeep(alertsToKeep);
						continue;
					} else if ("max_alerts_count".equals(currentProperty)) {
						int maxAlertsCount = (int)(Integer)currentValue;
						group.getGeneralProperties().setMaxAlertsCount(maxAlertsCount);
						continue;
					} else if ("warm-up_time".equals(currentProperty)) {
						int warmUpTime = (int)(Integer)currentValue;
						group.getGeneralProperties().setWarmUpTime(warmUpTime);
						continue;
					} else if ("time_before_deactivation".equals(currentProperty)) {
						int timeBeforeDeactivation = (int)(Integer)currentValue;
						group.getGeneralProperties().setInactiveTimeBeforeDeactivation(timeBeforeDeactivation);
						continue;
					} else if ("trigger_heartbeat_alert".equals(currentProperty)) {
						boolean triggerHeartbeatAlert = (boolean)(Boolean)currentValue;
						group.getGeneralProperties().setTriggerHeartbeatAlert(triggerHeartbeatAlert);
						continue;
					} else if ("auto_reaction_method".equals(currentProperty)) {
						group.setAutoreactionMethod((String)currentValue);
						continue;
					} else if ("analysis_method".equals(currentProperty)) {
						group.setAnalysisMethod((String)currentValue);
						continue;
					} else if ("collection_period_value".equals(currentProperty)) {
						// The cast to the group subtype that owns the property is the type check:
						// a group of the wrong kind throws ClassCastException, and the catch below
						// turns it into a "not supported by group" message.
						MonitorConfigurationGroup monitorGroup = (MonitorConfigurationGroup)group;
						int collectionPeriodValue = (int)(Integer)currentValue;
						monitorGroup.getDataCollection().getCollectPeriod().setValue(collectionPeriodValue);
						continue;
					} else if ("collection_period_unit".equals(currentProperty)) {
						MonitorConfigurationGroup monitorGroup = (MonitorConfigurationGroup)group;
						int collectionPeriodUnit = (int)(Integer)currentValue;
						monitorGroup.getDataCollection().getCollectPeriod().setUnit(collectionPeriodUnit);
						continue;
					} else if ("react_on_collection_failure".equals(currentProperty)) {
						MonitorConfigurationGroup monitorGroup = (MonitorConfigurationGroup)group;
						int reactOnCollectionFailure = (int)(Integer)currentValue;
						monitorGroup.getDataCollection().setReactOnCollectionFailure(reactOnCollectionFailure);
						continue;
					} else if ("alert_relevant_value_type".equals(currentProperty)) {
						PerformanceMonitorConfigurationGroup performanceGroup = (PerformanceMonitorConfigurationGroup)group;
						int alertRelevantValueType = (int)(Integer)currentValue;
						performanceGroup.setAlertRelevantValueType(alertRelevantValueType);
						continue;
					} else if ("threshold_g2y".equals(currentProperty)) {
						PerformanceMonitorConfigurationGroup performanceGroup = (PerformanceMonitorConfigurationGroup)group;
						int thresholdG2Y = (int)(Integer)currentValue;
						performanceGroup.getThresholds().setGreen2Yellow(thresholdG2Y);
						continue;
					} else if ("threshold_y2r".equals(currentProperty)) {
						PerformanceMonitorConfigurationGroup performanceGroup = (PerformanceMonitorConfigurationGroup)group;
						int thresholdY2R = (int)(Integer)currentValue;
						performanceGroup.getThresholds().setYellow2Red(thresholdY2R);
						continue;
					} else if ("threshold_r2y".equals(currentProperty)) {
						PerformanceMonitorConfigurationGroup performanceGroup = (PerformanceMonitorConfigurationGroup)group;
						int thresholdR2Y = (int)(Integer)currentValue;
						performanceGroup.getThresholds().setRed2Yellow(thresholdR2Y);
						continue;
					} else if ("threshold_y2g".equals(currentProperty)) {
						PerformanceMonitorConfigurationGroup performanceGroup = (PerformanceMonitorConfigurationGroup)group;
						int thresholdY2G = (int)(Integer)currentValue;
						performanceGroup.getThresholds().setYellow2Green(thresholdY2G);
						continue;
					} else if ("alert_mode".equals(currentProperty)) {
						StateConfigurationGroup stateGroup = (StateConfigurationGroup)group;
						int alertMode = (int)(Integer)currentValue;
						stateGroup.setAlertMode(alertMode);
						continue;
					} else if ("states_green".equals(currentProperty)) {
						StateConfigurationGroup stateGroup = (StateConfigurationGroup)group;
						// The array is handed to the group as it is; null elements or a null array
						// are not checked here.
						stateGroup.setGreenStates((String[])currentValue);
						continue;
					} else if ("states_yellow".equals(currentProperty)) {
						StateConfigurationGroup stateGroup = (StateConfigurationGroup)group;
						stateGroup.setYellowStates((String[])currentValue);
						continue;
					} else if ("states_red".equals(currentProperty)) {
						StateConfigurationGroup stateGroup = (StateConfigurationGroup)group;
						stateGroup.setRedStates((String[])currentValue);
						continue;

					} else {
						throw new ConfigurationException(new StringBuffer("Operation not supported. Property [").append(currentProperty).append("] is not supported and cannot be customized.").toString());
					}
				} catch (ClassCastException e) {
					String msg = new StringBuffer("Property [").append(currentProperty).append("] is not supported by monitor configuration group [").append(group.getGlobalConfigurationGroupName()).append("].").toString();
					throw new ConfigurationException(msg, e);

				} catch (Exception e) {
					String msg = new StringBuffer("Cannot customize configuration group [").append(group.getGlobalConfigurationGroupName()).append("] with the following properties: ").append(customizedProperties.toString()).toString();
					throw new ConfigurationException(msg, e);
				}
			}
		}
	}

	/**
	 * Sets the state values to a state alert monitor.
	 * Each row of the states array holds a red, a yellow and a green state (in this order).
	 * In case no state must be set in a particular position, null must be used instead.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param states the rows of red, yellow and green states.
	 * @throws Exception thrown in case states cannot be set to the given group.
	 */
	public void setStates(String configGroupName, String[][] states) throws Exception
	{
		final String METHOD_SIGNATURE = "setStates(String, String[][])";

		Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();
		StateConfigurationGroup group = null;
		try {
			group = (StateConfigurationGroup)groups.get(configGroupName);
		} catch (ClassCastException e) {
			String msg =  new StringBuffer("Cannot set states to a non-state monitor configuration group: ").append(configGroupName).toString();
			location.traceThrowableT(500, METHOD_SIGNATURE, msg, e);
			throw e;
		}

		if (group == null) {
			String msg =  new StringBuffer("Cannot set the states to group [").append(configGroupName).append("] because this group doesn't exist. Please check the group's name.").toString();
			location.errorT(METHOD_SIGNATURE, msg);
			throw new Exception(msg);
		}

		Vector greenStates = new Vector();
		Vector yellowStates = new Vector();
		Vector redStates = new Vector();
		// Each row holds red, yellow and green in that order; for example {"ERR", null, "OK"} adds
		// "ERR" to red and "OK" to green and nothing to yellow. A row shorter than three elements
		// throws ArrayIndexOutOfBoundsException, and a null states array throws
		// NullPointerException.
		for (int index = 0; index < states.length; index++) {
			if (states[index][2] != null) {
				greenStates.add(states[index][2]);
			}
			if (states[index][1] != null) {
				yellowStates.add(states[index][1]);
			}
			if (states[index][0] != null) {
				redStates.add(states[index][0]);
			}
		}

		String[] greenStatesArray = new String[greenStates.size()];
		greenStates.toArray(greenStatesArray);
		String[] yellowStatesArray = new String[yellowStates.size()];
		yellowStates.toArray(yellowStatesArray);
		String[] redStatesArray = new String[redStates.size()];
		redStates.toArray(redStatesArray);

		// The group lookup above runs again in the four-array overload; it is done here as well so
		// that an unknown or non-state group fails before the rows are read.
		setStates(configGroupName, greenStatesArray, yellowStatesArray, redStatesArray);
	}

	/**
	 * Sets group description.
	 * Mandatory group properties are group name and description.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param description the description of the group.
	 * @throws Exception thrown in case the description cannot be changed.
	 */
	public void setDescription(String configGroupName, String description) throws Exception {

		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("group_description", description);
		customizeGroup(customizedProperties);
	}

	/**
	 * Sets the period value of the group.
	 * Mandatory group properties are the group name and period value.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param value the period value to be set to the given group.
	 * @throws Exception thrown in case the period value cannot be changed.
	 */
	public void setPeriodValue(String configGroupName, int value) throws Exception {
		// Negative periods are rejected before the group is looked up; zero is allowed.
		// setPeriodUnit and setDataCollection do not make this check.
		if (value < 0) {
			throw new Exception(new StringBuffer("The specified period value [").append(value).append("] should be a non-negative integer.").toString());
		}
		
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("collection_period_value", new Integer(value));
		customizeGroup(customizedProperties);		
	}

	/**
	 * Sets the period unit of the group.
	 * Mandatory group properties are the group name and period unit.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param unit the period unit to be set to the given group.
	 * @throws Exception thrown in case the period unit cannot be changed.
	 */
	public void setPeriodUnit(String configGroupName, int unit) throws Exception {
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("collection_period_unit", new Integer(unit));
		customizeGroup(customizedProperties);				
	}

	/**
	 * Sets the period value and period unit of the group.
	 * Mandatory group properties are the group name, period value and period unit.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param value the period value to be set to the given group.
	 * @param unit the period unit to be set to the given group.
	 * @throws Exception thrown in case the period cannot be changed.
	 */
	public void setPeriod(String configGroupName, int value, int unit) throws Exception {
		if (value < 0) {
			throw new Exception(new StringBuffer("The specified period value [").append(value).append("] should be a non-negative integer.").toString());
		}
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("collection_period_unit", new Integer(unit));
		customizedProperties.put("collection_period_value", new Integer(value));
		customizeGroup(customizedProperties);	
	}

	public void setReactOnCollectionFailure(String configGroupName, int reactOnCollectionFailure) throws Exception
	{
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("react_on_collection_failure", new Integer(reactOnCollectionFailure));
		customizeGroup(customizedProperties);	
	}
	
	/**
	 * Sets the period unit, period value and reaction on collection
	 * failure to a particular group. Mandatory group properties are the
	 * group name and all data collection elements: period unit, period value and
	 * reaction on collection failure.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param periodUnit the period unit.
	 * @param value the period value.
	 * @param reactOnCollectionFailure a flag indicating group's reaction on collection failure.
	 * @throws Exception thrown in case the property cannot be altered.
	 */
	public void setDataCollection(String configGroupName, int periodUnit, int value, int reactOnCollectionFailure) throws Exception {
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("collection_period_unit", new Integer(periodUnit));
		customizedProperties.put("collection_period_value", new Integer(value));
		customizedProperties.put("react_on_collection_failure", new Integer(reactOnCollectionFailure));
		customizeGroup(customizedProperties);
	}

	/**
	 * Sets the alert threshold value from green to yellow.
	 * Mandatory group properties are the group name and alert threshold value.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param greenToYellow the green to yellow alert threshold value.
	 * @throws Exception thrown in case the threshold value cannot be changed.
	 */
	public void setThresholdsGreenToYellow(String configGroupName, int greenToYellow) throws Exception {
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("threshold_g2y", new Integer(greenToYellow));
		customizeGroup(customizedProperties);
	}

	/**
	 * Sets the alert threshold value from yellow to red.
	 * Mandatory group properties are the group name and value of the yellow to red threshold.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param yellowToRed the yellow to red threshold value.
	 * @throws Exception thrown in case the threshold value cannot be changed.
	 */
	public void setThresholdsYellowToRed(String configGroupName, int yellowToRed) throws Exception {
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("threshold_y2r", new Integer(yellowToRed));
		customizeGroup(customizedProperties);
	}

	/**
	 * Sets the alert threshold value from red to yellow.
	 * Mandatory group properties are the group name and value of the red to yellow threshold.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param redToYellow the red to yellow threshold value.
	 * @throws Exception thrown in case the threshold value cannot be changed.
	 */
	public void setThresholdsRedToYellow(String configGroupName, int redToYellow) throws Exception {
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("threshold_r2y", new Integer(redToYellow));
		customizeGroup(customizedProperties);
	}

	/**
	 * Sets the alert threshold value from yellow to green.
	 * Mandatory group properties are the group name and value of the yellow to green threshold.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param yellowToGreen the yellow to green threshold value.
	 * @throws Exception thrown in case the threshold value cannot be changed.
	 */
	public void setThresholdsYellowToGreen(String configGroupName, int yellowToGreen) throws Exception {
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("threshold_y2g", new Integer(yellowToGreen));
		customizeGroup(customizedProperties);
	}

	/**
	 * Sets all alert threshold values to a particular group.
	 * Mandatory group properties are group name and four integer values
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param greenToYellow the green to yellow threshold value.
	 * @param yellowToRed the yellow to red threshold value.
	 * @param redToYellow the red to yellow threshold value.
	 * @param yellowToGreen the yellow to green threshold value.
	 * @throws Exception thrown in case threshold values cannot be changed.
	 */
	public void setThresholds(String configGroupName, int greenToYellow, int yellowToRed, int redToYellow, int yellowToGreen) throws Exception {
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("threshold_g2y", new Integer(greenToYellow));
		customizedProperties.put("threshold_y2r", new Integer(yellowToRed));
		customizedProperties.put("threshold_r2y", new Integer(redToYellow));
		customizedProperties.put("threshold_y2g", new Integer(yellowToGreen));
		customizeGroup(customizedProperties);
	}

	/**
	 * Sets the green states to a described group.
	 * Mandatory group properties are group name and states as strings.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param greenStates the green state values.
	 * @throws Exception thrown to operation of setGreenStates.
	 */
	public void setGreenStates(String configGroupName, String[] greenStates) throws Exception	{

		final String METHOD_SIGNATURE = "setGreenStates(String, String[])";

		// Looking up the group first gives state-specific error messages; customizeGroup would
		// reject a missing or wrong-type group only with its generic messages.
		Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();
		StateConfigurationGroup group = null;
		try {
			group = (StateConfigurationGroup)groups.get(configGroupName);
		} catch (ClassCastException e) {
			String msg = new StringBuffer("Cannot set states to a non-state monitor configuration group: ").append(configGroupName).toString();
			location.traceThrowableT(500, METHOD_SIGNATURE, msg, e);
			throw e;
		}

		if (group == null)	{
			String msg =  new StringBuffer("Cannot set the states to group [").append(configGroupName).append("] because this group doesn't exist. Please check the group's name.").toString();
			location.errorT(METHOD_SIGNATURE, msg);
			throw new Exception(msg);
		}

		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("states_green", greenStates);
		customizeGroup(customizedProperties);
	}

	/**
	 * Sets the yellow states to a described group.
	 * Mandatory group properties are group name and states as strings.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param yellowStates the yellow state values.
	 * @throws Exception thrown to operation of setYellowStates.
	 */
	public void setYellowStates(String configGroupName, String[] yellowStates) throws Exception	{

		final String METHOD_SIGNATURE = "setYellowStates(String, String[])";

		Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();
		StateConfigurationGroup group = null;
		try {
			group = (StateConfigurationGroup)groups.get(configGroupName);
		} catch (ClassCastException e) {
			String msg = new StringBuffer("Cannot set states to a non-state monitor configuration group: ").append(configGroupName).toString();
			location.traceThrowableT(500, METHOD_SIGNATURE, msg, e);
			throw e;
		}

		if (group == null)	{
			String msg =  new StringBuffer("Cannot set the states to group [").append(configGroupName).append("] because this group doesn't exist. Please check the group's name.").toString();
			location.errorT(METHOD_SIGNATURE, msg);
			throw new Exception(msg);
		}

		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("states_yellow", yellowStates);
		customizeGroup(customizedProperties);
	}

	/**
	 * Sets the red states to a described group.
	 * Mandatory group properties are group name and states as strings.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param redStates the red state values.
	 * @throws Exception thrown to operation of setRedStates.
	 */
	public void setRedStates(String configGroupName, String[] redStates) throws Exception
	{
		final String METHOD_SIGNATURE = "setRedStates(String, String[])";

		Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();
		StateConfigurationGroup group = null;
		try {
			group = (StateConfigurationGroup)groups.get(configGroupName);
		} catch (ClassCastException e){
			String msg = new StringBuffer("Cannot set states to a non-state monitor configuration group: ").append(configGroupName).toString();
			location.traceThrowableT(500, METHOD_SIGNATURE, msg, e);
			throw e;
		}

		if (group == null) {
			String msg =  new StringBuffer("Cannot set the states to group [").append(configGroupName).append("] because this group doesn't exist. Please check the group's name.").toString();
			location.errorT(METHOD_SIGNATURE, msg);
			throw new Exception(msg);
		}

		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("states_red", redStates);
		customizeGroup(customizedProperties);
	}

	/**
	 * Sets the states (green, yellow and red) to a group of type state.
	 * Mandatory parameters are the group name and the three lists
	 * of states (green, yellow and red).
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param greenStates the green state values.
	 * @param yellowStates the yellow state values.
	 * @param redStates the red state values.
	 * @throws Exception thrown to operation of setStates.
	 */
	public void setStates(String configGroupName, String[] greenStates, String[] yellowStates, String[] redStates) throws Exception {

		final String METHOD_SIGNATURE = "setStates(String, String[], String[], String[])";
		Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();
		StateConfigurationGroup group = null;
		try {
			group = (StateConfigurationGroup)groups.get(configGroupName);
		} catch (ClassCastException e) {
			String msg = new StringBuffer("Cannot set states to a non-state monitor configuration group: ").append(configGroupName).toString();
			location.traceThrowableT(500, METHOD_SIGNATURE, msg, e);
			throw e;
		}

		if (group == null) {
			String msg =  new StringBuffer("Cannot set the states to group [").append(configGroupName).append("] because this group doesn't exist. Please check the group's name.").toString();
			location.errorT(METHOD_SIGNATURE, msg);
			throw new Exception(msg);
		}

		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("states_green", greenStates);
		customizedProperties.put("states_yellow", yellowStates);
		customizedProperties.put("states_red", redStates);
		customizeGroup(customizedProperties);
	}

	/**
	 * Sets the alert mode of the group.
	 * Mandatory group properties are the group name and the alert mode.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param value the alert mode value to be set to the given group.
	 * @throws Exception thrown in case the alert mode cannot be changed.
	 */
	public void setAlertMode(String configGroupName, int value) throws Exception {
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("alert_mode", new Integer(value));
		customizeGroup(customizedProperties);	
	}

	/**
	 * Sets the alert relevant value type to a particular group.
	 * Mandatory group properties are the group name and alert relevant value type.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param type the alert relevant value type.
	 * @throws Exception thrown in case the value type cannot be changed.
	 */
	public void setAlertRelevantValueType(String configGroupName, int type) throws Exception {
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("alert_relevant_value_type", new Integer(type));
		customizeGroup(customizedProperties);	
	}

	/**
	 * Sets the auto-reaction method to a particular group.
	 * Mandatory group properties are the group name and auto-reaction method.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param methodName the auto-reaction method.
	 * @throws Exception thrown in case the auto-reaction method cannot be altered.
	 */
	public void setAutoreactionMethod(String configGroupName, String methodName) throws Exception {
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("auto_reaction_method", methodName);
		customizeGroup(customizedProperties);
	}

	/**
	 * Sets the analysis method to a particular group.
	 * Mandatory group properties are the group name and analysis method.
	 *
	 * @param configGroupName the name of the monitor configuration group.
	 * @param methodName the analysis method.
	 * @throws Exception thrown in case the analysis method cannot be altered.
	 */
	public void setAnalysisMethod(String configGroupName, String methodName) throws Exception {
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("analysis_method", methodName);
		customizeGroup(customizedProperties);
	}

	/**
	 * A method for setting the group properties of a simple group.
	 * In this case only group description is setted.
	 *
	 * @param configGroupName name of the configuration group
	 * @param description a new description for the group
	 *
	 * @throws Exception
	 */
	public void setSimpleGroupProperties(
				String configGroupName,
				String description
				) throws Exception
	{
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("group_description", description);
		customizeGroup(customizedProperties);
	}

	/**
	 * Sets the configuration-specific properties to a particular group.
	 * Mandatory parameters are the name of the group, the description
	 * of the group, the period value, the period unit and the properties,
	 * described into the data collection object.
	 *
	 * @param groupName the name of the group.
	 * @param description the description of the group.
	 * @param periodValue the period value of the group.
	 * @param periodUnit the period unit of the group.
	 * @param reactOnCollectionFailure a flag indicating if group will react on collection failure.
	 * @throws Exception thrown in case the properties cannot be altered.
	 */
	public void setConfigGroupProperties (
			String groupName,
			String description,
			int periodValue,
			int periodUnit,
			int reactOnCollectionFailure
		) throws Exception
	{
		setMonitorGroupProperties (
				groupName,
				description,
				periodValue,
				periodUnit,
				reactOnCollectionFailure
			);
	}

	/**
	 * Sets the text-specific properties to a particular group.
	 * Mandatory parameters are the name of the group, the description
	 * of the group, the period value, the period unit and the properties,
	 * described into the data collection object.
	 *
	 * @param groupName the name of the group.
	 * @param description the description of the group.
	 * @param periodValue the period value of the group.
	 * @param periodUnit the period unit of the group.
	 * @param reactOnCollectionFailure a flag indicating if group will react on collection failure.
	 * @throws Exception thrown in case the properties cannot be altered.
	 */
	public void setTextGroupProperties (
			String groupName,
			String description,
			int periodValue,
			int periodUnit,
			int reactOnCollectionFailure
		) throws Exception	{
		setMonitorGroupProperties (
				groupName,
				description,
				periodValue,
				periodUnit,
				reactOnCollectionFailure
			);
	}

	/**
	 * Sets the version-specific properties to a particular group.
	 * Mandatory parameters are the name of the group, the description
	 * of the group, the period value, the period unit and the properties,
	 * described into the data collection object.
	 *
	 * @param groupName the name of the group.
	 * @param description the description of the group.
	 * @param periodValue the period value of the group.
	 * @param periodUnit the period unit of the group.
	 * @param reactOnCollectionFailure a flag indicating if group will react on collection failure.
	 * @throws Exception thrown in case the properties cannot be altered.
	 */
	public void setVersionGroupProperties (String groupName,
			String description,
			int periodValue,
			int periodUnit,
			int reactOnCollectionFailure
		) throws Exception	{
		setMonitorGroupProperties
			(
				groupName,
				description,
				periodValue,
				periodUnit,
				reactOnCollectionFailure
			);
	}

	/**
	 * Sets the table-specific properties to a particular group.
	 * Mandatory parameters are the name of the group, the description
	 * of the group, the period value, the period unit and the properties,
	 * described into the data collection object.
	 *
	 * @param groupName the name of the group.
	 * @param description the description of the group.
	 * @param periodValue the period value of the group.
	 * @param periodUnit the period unit of the group.
	 * @param reactOnCollectionFailure a flag indicating if group will react on collection failure.
	 * @throws Exception thrown in case the properties cannot be altered.
	 */
	public void setTableGroupProperties (
			String groupName,
			String description,
			int periodValue,
			int periodUnit,
			int reactOnCollectionFailure
		) throws Exception	{
		setMonitorGroupProperties (
				groupName,
				description,
				periodValue,
				periodUnit,
				reactOnCollectionFailure
			);
	}

	/**
	 * Sets the duration-specific properties to a particular group.
	 * Mandatory parameters are the name, the description
	 * of the group, the period value, the period unit, the properties,
	 * described into the data collection object and the thresholds:
	 * green to yellow, yellow to red, red to yellow and yellow to green.
	 *
	 * @param groupName the name of the group.
	 * @param description the description of the group.
	 * @param periodValue the period value of the group.
	 * @param periodUnit the period unit of the group.
	 * @param reactOnCollectionFailure a flag indicating if group will react on collection failure.
	 * @param green2Yellow the green to yellow threshold of the group.
	 * @param yellow2Red, the yellow to red threshold of the group.
	 * @param yellow2Green, the yellow to green threshold of the group.
	 * @param red2Yellow, the red to yellow threshold of the group.
	 * @throws Exception thrown in case the properties cannot be altered.
	 */
	public void setDurationGroupProperties (
			String groupName,
			String description,
			int periodValue,
			int periodUnit,
			int reactOnCollectionFailure,
			int green2Yellow,
			int yellow2Red,
			int yellow2Green,
			int red2Yellow
		) throws Exception {
		setPerformanceGroupProperties
		(
				groupName,
				description,
				periodValue,
				periodUnit,
				reactOnCollectionFailure,
				green2Yellow,
				yellow2Red,
				yellow2Green,
				red2Yellow
		);
	}

	/**
	 * Sets the frequency-specific properties to a particular group.
	 * Mandatory parameters are the name, the description
	 * of the group, the period value, the period unit, the properties,
	 * described into the data collection object and the thresholds:
	 * green to yellow, yellow to red, red to yellow and yellow to green.
	 *
	 * @param groupName the name of the group.
	 * @param description the description of the group.
	 * @param periodValue the period value of the group.
	 * @param periodUnit the period unit of the group.
	 * @param reactOnCollectionFailure a flag indicating if group will react on collection failure.
	 * @param green2Yellow the green to yellow threshold of the group.
	 * @param yellow2Red, the yellow to red threshold of the group.
	 * @param yellow2Green, the yellow to green threshold of the group.
	 * @param red2Yellow, the red to yellow threshold of the group.
	 * @throws Exception thrown in case the properties cannot be altered.
	 */
	public void setFrequencyGroupProperties (
			String groupName,
			String description,
			int periodValue,
			int periodUnit,
			int reactOnCollectionFailure,
			int green2Yellow,
			int yellow2Red,
			int yellow2Green,
			int red2Yellow
		) throws Exception	{
		setPerformanceGroupProperties
		(
				groupName,
				description,
				periodValue,
				periodUnit,
				reactOnCollectionFailure,
				green2Yellow,
				yellow2Red,
				yellow2Green,
				red2Yellow
		);
	}

	/**
	 * Sets the integer-specific properties to a particular group.
	 * Mandatory parameters are the name, the description
	 * of the group, the period value, the period unit, the properties,
	 * described into the data collection object and the thresholds:
	 * green to yellow, yellow to red, red to yellow and yellow to green.
	 *
	 * @param groupName the name of the group.
	 * @param description the description of the group.
	 * @param periodValue the period value of the group.
	 * @param periodUnit the period unit of the group.
	 * @param reactOnCollectionFailure a flag indicating if group will react on collection failure.
	 * @param green2Yellow the green to yellow threshold of the group.
	 * @param yellow2Red, the yellow to red threshold of the group.
	 * @param yellow2Green, the yellow to green threshold of the group.
	 * @param red2Yellow, the red to yellow threshold of the group.
	 * @throws Exception thrown in case the properties cannot be altered.
	 */
	public void setIntegerGroupProperties (
			String groupName,
			String description,
			int periodValue,
			int periodUnit,
			int reactOnCollectionFailure,
			int green2Yellow,
			int yellow2Red,
			int yellow2Green,
			int red2Yellow
		) throws Exception	{
		setPerformanceGroupProperties
		(
				groupName,
				description,
				periodValue,
				periodUnit,
				reactOnCollectionFailure,
				green2Yellow,
				yellow2Red,
				yellow2Green,
				red2Yellow
		);
	}

	/**
	 * Sets the long-specific properties to a particular group.
	 * Mandatory parameters are the name, the description
	 * of the group, the period value, the period unit, the properties,
	 * described into the data collection object and the thresholds:
	 * green to yellow, yellow to red, red to yellow and yellow to green.
	 *
	 * @param groupName the name of the group.
	 * @param description the description of the group.
	 * @param periodValue the period value of the group.
	 * @param periodUnit the period unit of the group.
	 * @param reactOnCollectionFailure a flag indicating if group will react on collection failure.
	 * @param green2Yellow the green to yellow threshold of the group.
	 * @param yellow2Red, the yellow to red threshold of the group.
	 * @param yellow2Green, the yellow to green threshold of the group.
	 * @param red2Yellow, the red to yellow threshold of the group.
	 * @throws Exception thrown in case the properties cannot be altered.
	 */
	public void setLongGroupProperties (
			String groupName,
			String description,
			int periodValue,
			int periodUnit,
			int reactOnCollectionFailure,
			int green2Yellow,
			int yellow2Red,
			int yellow2Green,
			int red2Yellow
		) throws Exception	{
		setPerformanceGroupProperties
		(
				groupName,
				description,
				periodValue,
				periodUnit,
				reactOnCollectionFailure,
				green2Yellow,
				yellow2Red,
				yellow2Green,
				red2Yellow
		);
	}

	/**
	 * Sets the quality rate-specific properties to a particular group.
	 * Mandatory parameters are the name, the description
	 * of the group, the period value, the period unit, the properties,
	 * described into the data collection object and the thresholds:
	 * green to yellow, yellow to red, red to yellow and yellow to green.
	 *
	 * @param groupName the name of the group.
	 * @param description the description of the group.
	 * @param periodValue the period value of the group.
	 * @param periodUnit the period unit of the group.
	 * @param reactOnCollectionFailure a flag indicating if group will react on collection failure.
	 * @param green2Yellow the green to yellow threshold of the group.
	 * @param yellow2Red, the yellow to red threshold of the group.
	 * @param yellow2Green, the yellow to green threshold of the group.
	 * @param red2Yellow, the red to yellow threshold of the group.
	 * @throws Exception thrown in case the properties cannot be altered.
	 */
	public void setQualityRateGroupProperties (
			String groupName,
			String description,
			int periodValue,
			int periodUnit,
			int reactOnCollectionFailure,
			int green2Yellow,
			int yellow2Red,
			int yellow2Green,
			int red2Yellow
		) throws Exception	{
		setPerformanceGroupProperties
		(
				groupName,
				description,
				periodValue,
				periodUnit,
				reactOnCollectionFailure,
				green2Yellow,
				yellow2Red,
				yellow2Green,
				red2Yellow
		);
	}

	/**
	 * Sets the state-specific properties to a particular group.
	 * Mandatory parameters are the name of the group, the description
	 * of the group, all properties into the data collection object
	 * and the green, yellow and red states.
	 *
	 * @param configGroupName the name of the group.
	 * @param description the description of the group.
	 * @param periodValue the period value of the group.
	 * @param periodUnit the period unit of the group.
	 * @param reactOnCollectionFailure a flag indicating if group will react on collection failure.
	 * @param greenStates the green state values.
	 * @param yellowStates the yellow state values.
	 * @param redStates the red state values.
	 * @throws Exception thrown in case the properties cannot be altered.
	 */
	public void setStateGroupProperties (
			String configGroupName,
			String description,
			int periodValue,
			int periodUnit,
			int reactOnCollectionFailure,
			String[] greenStates,
			String[] yellowStates,
			String[] redStates
		) throws Exception
	{
		Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();
		StateConfigurationGroup group = null;
		try	{
			group = (StateConfigurationGroup)groups.get(configGroupName);
		} catch (ClassCastException e)	{
			location.errorT(new StringBuffer("Cannot set properties to a not state monitor group: ").append(configGroupName).toString());
			throw e;
		}

		if (group == null)	{
			String msg = new StringBuffer("Cannot set properties to a group with name [").append(configGroupName).append("] , because this group doesn't exist.Please check the group name.").toString();
			location.errorT(msg);
			throw new Exception(msg);
		}

		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("group_description", description);

		DataCollection dataCollection = group.getDataCollection();
		// The period is sent only for groups whose data is polled by the monitor; the other values
		// are always sent.
		if (dataCollection != null && dataCollection.getDataCollectionType() == DataCollection.POLLED_BY_MONITOR) {
			customizedProperties.put("collection_period_value", new Integer(periodValue));
			customizedProperties.put("collection_period_unit", new Integer(periodUnit));
		}
		customizedProperties.put("react_on_collection_failure", new Integer(reactOnCollectionFailure));
		customizedProperties.put("states_green", greenStates);
		customizedProperties.put("states_yellow", yellowStates);
		customizedProperties.put("states_red", redStates);
		customizeGroup(customizedProperties);
	}

	/**
	 * Auxiliary method for customizing group properties.
	 *
	 * @param configGroupName name of the configuration group.
	 * @param description the description of a group.
	 * @param periodValue the value of the period for a group.
	 * @param periodUnit the unit of the period for a group.
	 * @throws Exception thrown in case there is an operation error.
	 */
	public void setMonitorGroupProperties (
			String configGroupName,
			String description,
			int periodValue,
			int periodUnit,
			int reactOnCollectionFailure
		 ) throws Exception
	{
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("group_description", description);
		customizedProperties.put("collection_period_unit", new Integer(periodUnit));
		customizedProperties.put("collection_period_value", new Integer(periodValue));
		customizedProperties.put("react_on_collection_failure", new Integer(reactOnCollectionFailure));
		customizeGroup(customizedProperties);
	}

	/**
	 * Auxiliary method for customizing group properties.
	 *
	 * @param configGroupName name of the configuration group.
	 * @param description the description of a group.
	 * @param periodValue the value of the period for a group.
	 * @param periodUnit the unit of the period for a group.
	 * @param reactOnCollectionFailure indicating if group will react on collection failure.
	 * @param greenToYellow the green to yellow threshold of a group.
	 * @param yellowToRed the yellow to red threshold of a group.
	 * @param yellowToGreen the yellow to green threshold of a group.
	 * @param redToYellow the red to yellow threshold of a group.
	 * @throws Exception thrown during operation setPerformanceGroupProperties.
	 */
	public void setPerformanceGroupProperties (
			String configGroupName,
			String description,
			int periodValue,
			int periodUnit,
			int reactOnCollectionFailure,
			int greenToYellow,
			int yellowToRed,
			int yellowToGreen,
			int redToYellow
		) throws Exception
	{
		Properties customizedProperties = new Properties();
		customizedProperties.put("group_name", configGroupName);
		customizedProperties.put("group_description", description);
		customizedProperties.put("collection_period_unit", new Integer(periodUnit));
		customizedProperties.put("collection_period_value", new Integer(periodValue));
		customizedProperties.put("react_on_collection_failure", new Integer(reactOnCollectionFailure));
		customizedProperties.put("threshold_g2y", new Integer(greenToYellow));
		customizedProperties.put("threshold_y2r", new Integer(yellowToRed));
		customizedProperties.put("threshold_r2y", new Integer(redToYellow));
		customizedProperties.put("threshold_y2g", new Integer(yellowToGreen));
		customizeGroup(customizedProperties);
	}

	/**
	 * Restores the default configuration of the given configuration group
	 * by deleting its customization through the configuration handler.
	 *
	 * @param configGroupName the name of a group, which must exist in the framework.
	 * @throws Exception
	 */
	public void restoreDefaultConfiguration(String configGroupName) throws Exception {

		final String METHOD_SIGNATURE = "restoreDefaultConfiguration(String)";
		if (location.beInfo()) {
			String msg = new StringBuffer("Restoring monitor configuration group [").append(configGroupName).append("] to its default configuration.").toString();
			location.infoT(METHOD_SIGNATURE, msg);
		}

		// An unknown name gives null and is reported below; an entry that is not a
		// SimpleConfigurationGroup throws ClassCastException here instead.
		SimpleConfigurationGroup group = (SimpleConfigurationGroup)MonitorServiceRuntime.getConfigurationGroups().get(configGroupName);

		if (group == null) {
			String msg = new StringBuffer("Cannot restore the default configuration of monitor configuration group [").append(configGroupName).append("] because it does not exist.").toString();
			location.errorT(METHOD_SIGNATURE, msg);
			throw new Exception(msg);
		}

		// An uncustomized group has nothing stored to delete, so the method returns without
		// calling the handler; deleting a customization is expected to come back as a delete event
		// in configurationChanged.
		if (group.getCustomized() == false) {
			if (location.beInfo()) {
				String msg = new StringBuffer("Monitor configuration group [").append(configGroupName).append("] has not been customized. ").
							 append("There is no need to restore its default configuration.").toString();
				location.infoT(msg);
			}
			return;
		}

		msr.getMonitorConfigurationHandler().deleteGroup(configGroupName);
	}

	/**
	 * Restores the default configuration of all customized configuration groups.
	 *
	 * @throws Exception
	 */
	public void restoreAllDefaultConfigurations() throws Exception {

		final String METHOD_SIGNATURE = "restoreAllDefaultConfigurations()";
		if (location.beInfo()) {
			location.infoT(METHOD_SIGNATURE, "Restoring all monitor configuration groups to their default state.");
		}

		Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();
		Enumeration groupNames = groups.keys();

		// A failure stops the loop and is rethrown, so groups later in the enumeration stay
		// customized. The groups are looked up in the same table that the delete may change, and
		// the code does not take a copy of it first.
		while (groupNames.hasMoreElements()) {
			SimpleConfigurationGroup group = (SimpleConfigurationGroup)groups.get(groupNames.nextElement());

			if (group.getCustomized() == true) {
				try {
					restoreDefaultConfiguration(group.getGlobalConfigurationGroupName());
				} catch (Exception e) {
					String msg = new StringBuffer("Cannot restore monitor configuration group [").append(group.getGlobalConfigurationGroupName()).append("] to its default state.").toString();
					location.errorT(METHOD_SIGNATURE, msg);
					throw e;
				}
			}
		}
	}

	/**
	 * Change the node properties of a monitor node according to the properties
	 * of the configuration group the node belongs to.
	 *
	 * @param node the monitor node.
	 * @param group the configuration group of the node.
	 * @throws ConfigurationException thrown if node properties cannot be modified.
	 */
	private void changeNodeProperties(IMonitorNode node, SimpleConfigurationGroup group) throws ConfigurationException {
		try {
			// The numeric node type codes decide which group subtype is expected; a mismatch
			// throws ClassCastException, which the catch below does not handle.
			switch (node.getTyp()) {
			case 1:
			case 2:
			case 13:
			case 14:
			case 15:
			case 17:
				changePerformanceNodeProps((PerformanceMonitorNode)node, (PerformanceMonitorConfigurationGroup)group);
				break;

			case 6:
			case 18:
			case 19:
				changeMonitorNodeProps(node, (MonitorConfigurationGroup)group);
				break;

			case 7:
				changeTableNodeProps(node, (TableConfigurationGroup)group);
				break;

			case 9:
				changeStateMonitorNodeProps((StateMonitorNode)node, (StateConfigurationGroup)group);
				break;

			case 10:
				changeStateMonitorNodeProps((VariableStateMonitorNode)node, (StateConfigurationGroup)group);
				break;

			default:
				// common properties for all other node types
				changeSimpleMonitorNodeProps(node, group);
				break;
			}
		} catch (ConfigurationException e) {
			String msg = new StringBuffer("Cannot change the node properties of monitor node [").append(node.getPath()).append("].").
						 append(" Monitor configuration group: ").append(group.getGlobalConfigurationGroupName()).toString();
			throw new ConfigurationException(msg, e);
		}
	}

	/**
	 * Sets the configuration group properties of a performance node.
	 *
	 * @param node the performance monitor node
	 * @param group the configuration group of the node
	 * @throws ConfigurationException thrown if performance node properties cannot be modified.
	 */
	private void changePerformanceNodeProps(PerformanceMonitorNode node, PerformanceMonitorConfigurationGroup group) throws ConfigurationException {

		changeMonitorNodeProps(node, group);

		int alertRelevantValueType= group.getAlertRelevantValueType();
		node.setAlertRelevantValueType(alertRelevantValueType);

		// set new thresholds for this node
		Thresholds thresholds = group.getThresholds();
		int g2y = thresholds.getGreen2Yellow();
		int y2r = thresholds.getYellow2Red();
		int r2y = thresholds.getRed2Yellow();
		int y2g = thresholds.getYellow2Green();

		try	{
			// The factory takes the thresholds in the order g2y, y2r, y2g, r2y, which is not the
			// order they are read in above; swapping the last two changes which threshold gets
			// which value.
			IThresholds nodeThresholds = Monitor.monitorObjectFactory.createThresholds(g2y, y2r, y2g, r2y);
			node.setThresholdsAndCheck(nodeThresholds);

		} catch (MonitorException e) {
			String msg = new StringBuffer("Cannot create thresholds for monitor node [").append(node.getPath()).append("].").toString();
			throw new ConfigurationException(msg, e);
		}
	}

	/**
	 * Set monitor node properties common to all monitor node types.
	 *
	 * @param node the monitor node
	 * @param group the configuration group of the monitor node
	 * @throws ConfigurationException thrown in case properties cannot be modified.
	 */
	private void changeMonitorNodeProps(IMonitorNode node, MonitorConfigurationGroup group) throws ConfigurationException {

		changeSimpleMonitorNodeProps(node, group);

		// set data collection properties
		DataCollection dataCollection = group.getDataCollection();
		if (dataCollection != null) {

			if (dataCollection.getDataCollectionType() == DataCollection.POLLED_BY_MONITOR) {
				// set the period value and period unit of the monitor node
				int collectionPeriodValue = dataCollection.getCollectPeriod().getValue();
				int collectionPeriodUnit = dataCollection.getCollectPeriod().getUnit();

				// The timer is registered again only when the period value or unit really changes,
				// because each registration removes and re-adds the timer notification.
				if (node.getPeriodValue() != collectionPeriodValue || node.getPeriodUnit() != collectionPeriodUnit) {
					node.setPeriodValue(collectionPeriodValue);
					node.setPeriodUnit(collectionPeriodUnit);

					// informs the Timer part that this node's period is changed/created
					changeBehaviourOfMonitor(node, dataCollection);
				}
			}

			// set reaction on collection failure
			int reactOnCollectionFailure = group.getDataCollection().getReactOnCollectionFailure();
			node.setReactOnCollectionFailure(reactOnCollectionFailure);
		}
	}

	/**
	 * Sets the configuration group properties of a state monitor node.
	 *
	 * @param node the state monitor node
	 * @param group the configuration group of the node
	 * @throws ConfigurationException thrown if node properties cannot be modified.
	 */
	private void changeStateMonitorNodeProps(StateMonitorNode node, StateConfigurationGroup group) throws ConfigurationException {

		changeMonitorNodeProps(node, group);

		int alertMode = group.getAlertMode();
		((CommonStateMonitorNode)node).setAlertMode(alertMode);

		String[] greenStates = group.getGreenStates();
		node.setGreenStates(greenStates);

		String[] yellowStates = group.getYellowStates();
		node.setYellowStates(yellowStates);

		String[] redStates = group.getRedStates();
		node.setRedStates(redStates);
	}

	/**
	 * Sets the configuration group properties of a variable state monitor node.
	 *
	 * @param node the variable state monitor node
	 * @param group the configuration group of the node
	 * @throws ConfigurationException thrown if node properties cannot be modified.
	 */
	private void changeStateMonitorNodeProps(VariableStateMonitorNode node, StateConfigurationGroup group) throws ConfigurationException {

		changeMonitorNodeProps(node, group);

		int alertMode = group.getAlertMode();
		((CommonStateMonitorNode)node).setAlertMode(alertMode);
	}

	private void changeTableNodeProps(IMonitorNode node, TableConfigurationGroup group) throws ConfigurationException
	{
		changeMonitorNodeProps(node, group);
	}

	/**
	 * Modifies monitor node properties common to all node types.
	 *
	 * @param node the monitor node
	 * @param group the configuration group of the node
	 * @throws ConfigurationException thrown if properties cannot be modified
	 */
	private void changeSimpleMonitorNodeProps(IMonitorNode node, SimpleConfigurationGroup group) throws ConfigurationException {

		String description = group.getDescription().getText();
		node.setDescription(description);

		// set the general properties of a monitor node
		if (node instanceof IMonitorNodeExtended) {
			IMonitorNodeExtended extendedNode = (IMonitorNodeExtended)node;
			IGeneralProperties generalProperties = group.getGeneralProperties();

			try {
				extendedNode.setGeneralProperties(generalProperties);

			} catch (MonitorException e) {
				String msg = new StringBuffer("Cannot set the general properties of monitor node [").append(node.getPath()).append("].").toString();
				throw new ConfigurationException(msg, e);
			}
		}
	}

	private void changeBehaviourOfMonitor(IMonitorNode monitorNode, DataCollection dataCollection)
	{
		ObjectName objName = null;
		MBeanServer mbs = MonitorServiceRuntime.getMBeanServer();

		try	{
			// The node path is quoted because paths can hold characters that are not allowed in an
			// ObjectName value.
			objName = ObjectNameFactory.getNameForMonitorPerNode(ObjectName.quote(monitorNode.getPath()), null, null);
		} catch (MalformedObjectNameException  e) {
			location.errorT(Util.getStackTraceAsString(e));
		}

		Integer notificationId = null;
		ObjectName timer = null;

		try	{
			timer = ObjectNameFactory.getNameForServerChildPerNode("Services", "TimerService", null, null);
		} catch (MalformedObjectNameException  ex) {
			location.errorT(Util.getStackTraceAsString(ex));
		}

		// remove the previous notification listener
		try {
			// The old listener is removed first so that the node does not receive notifications
			// from both the old and the new timer period; if there is none, the error is only
			// logged and the new one is still added.
			mbs.removeNotificationListener(timer, objName);
		} catch (InstanceNotFoundException e) {
			location.errorT(new StringBuffer("There is no MBean with name: ").append(objName).append(" in the MBean server").toString());
			location.errorT(Util.getStackTraceAsString(e));
		} catch (ListenerNotFoundException ex) {
			location.errorT(new StringBuffer("There is no notification listener for: ").append(objName).toString());
			location.errorT(Util.getStackTraceAsString(ex));
		}

		// create a new notification ID
		try	{
			// The period of the timer notification is derived from the unit and value of the
			// collection period. The signature array must match the argument types exactly,
			// including the primitive "long", or the invoke cannot find the operation.
			notificationId = (Integer)mbs.invoke(timer, "addNotification", new Object[] {
														"timer.notification",
														"Activate timer",
														null,
														new Date(System.currentTimeMillis()),
														new Long(Util.getGranularityPeriod(
																	dataCollection.getCollectPeriod().getUnit(),
																	dataCollection.getCollectPeriod().getValue()))
													},

												new String[] {
														String.class.getName(),
														String.class.getName(),
														Object.class.getName(),
														Date.class.getName(),
														"long"
													});
		} catch (JMException ex) {
			location.errorT(new StringBuffer("Cannot create notification ID for: ").append(objName).toString());
			location.errorT(Util.getStackTraceAsString(ex));
		}

		// attach a new notification listener for the same MBean
		try	{
			mbs.addNotificationListener(
							timer,
							objName,
							new TimerFilter(notificationId),
							"TimerNotification");
		}
		catch (JMException ex)
		{
			location.errorT(new StringBuffer("Cannot add notification listener for: ").append(objName).toString());
			location.errorT(Util.getStackTraceAsString(ex));
		}
	}

	/**
	 * Call-back method from the DB layer. This method is called by the
	 * ConfigurationHandler to notify the ConfigurationService for configuration
	 * changes in a configuration group.
	 *
	 * @param event an EventObject that describes the changes in a specific group.
	 */
	public void configurationChanged (ChangeEvent event)
	{
		final String METHOD_SIGNATURE = "configurationChanged(ChangeEvent)";
		ChangeEvent[] changeEvent = event.getDetailedChangeEvents();
		ChangeEvent tempEvent = null;

		// Only the detailed events are processed; each one carries one group path and one action.
		for (int i= 0; i < changeEvent.length; i++) {
			tempEvent = changeEvent [i];
			String propertySheet = tempEvent.getPath();
			int actionPropSheet = tempEvent.getAction();
			StringBuffer app = new StringBuffer (propertySheet);
			// The event path is the monitor semantics path, a separator and the group name, so
			// deleting the prefix length plus one leaves only the group name; a path no longer
			// than the prefix leaves an empty name, which the next check skips.
			app.delete(0, MonitorConfigurationHandler.MONITOR_SEMANTICS_PATH.length()+1);
			String groupName = app.toString();

			if (groupName == null || groupName.equals(""))
				continue;
			SimpleConfigurationGroup group = null;

			// Actions 0 and 1 are both handled as create/modify and 2 as delete; any other action
			// code is only logged and the loop moves on to the next detailed event.
			switch(actionPropSheet) {

			case 0:  // the same as modify
			case 1:

				if (location.beInfo()) {
					location.infoT(new StringBuffer ("CREATE/MODIFY event received for group: ").append(groupName).toString());
				}

				// The group is read again through the configuration handler rather than taken from
				// the in-memory table, so nodes receive the values as they are stored after the
				// change.
				group = msr.getMonitorConfigurationHandler().getGroup(groupName, handler);
				if (group != null) {
					// An inactive group is activated before its values are pushed to the nodes.
					if (group.isActive() == false) {
						msr.activateConfigurationGroup(groupName, false, false);
					}

					// A failure while updating nodes is logged but not rethrown, so one failing
					// group does not stop the remaining events in this callback.
					try	{
						// change the properties of the nodes and send them to the CCMS
						setGroupToNodes(group);
					}	catch (ConfigurationException e)	{
						location.traceThrowableT(500, METHOD_SIGNATURE, e.getMessage(), e);
					}
				} else {
					location.errorT(new StringBuffer("Cannot read configuration group [").append(groupName).append("] from the database. ").
							append("Cannot apply the new properties of this group on the current cluster node.").toString());
				}
				break;
			case 2:
				if (location.beInfo()) {
					location.infoT(new StringBuffer ("DELETE event received for group: ").append(groupName).toString());
				}

				// find out if there is a local version of this group
				group = (SimpleConfigurationGroup)MonitorServiceRuntime.getConfigurationGroups().get(groupName);
				if (group != null) {
					// find out the owner of this configuration group
					String groupOwner = group.getGroupOwner();
					SimpleConfigurationGroup defaultGroup = msr.findDefaultGroup(groupName, groupOwner);

					if (defaultGroup != null) {

						// in case we have a default version
						try {
							// The default group must replace the stored group before its values
							// are pushed to the nodes; the two steps have separate catch blocks,
							// so a failed replace is logged and the nodes are still updated.
							msr.getMonitorConfigurationHandler().replaceOldWithNewGroup(defaultGroup);

						} catch (Exception e) {
							location.traceThrowableT(500, METHOD_SIGNATURE, e.getMessage(), e);
						}
						try	{
							setGroupToNodes(defaultGroup);
						} catch (ConfigurationException e) {
							location.traceThrowableT(500, METHOD_SIGNATURE, e.getMessage(), e);
						}
					}
					else {
						// in this branch we have no default version of the group and should delete visualization
						msr.getMonitorConfigurationHandler().deleteGroupFromMemmory(group);
						if (location.beWarning()) {
							location.warningT(new StringBuffer ("There is no default group for group name [").append(groupName).
								append("] and group owner ").append(groupOwner).toString());
						}
					}
				} else {
					location.errorT(new StringBuffer ("Cannot find configuration group [").append(groupName).append("] in the hashtable. ").
								append("No deletion necessary.").toString());
				}

				break;
			default:
				location.errorT(new StringBuffer("Action [").append(actionPropSheet).append("] is not supported by the monitor configuration service.").toString());
			}
		}
	}

	/**
	 * This method sets the group properties to all monitor nodes of this particular group.
	 * Moreover the method sends the changes to the CCMS.
	 * 
	 * @param group the specified configuration group.
	 * @throws ConfigurationException thrown if group cannot be set to a node.
	 */
	protected void setGroupToNodes(SimpleConfigurationGroup group) throws ConfigurationException {

		final String METHOD_SIGNATURE = "setGroupToNodes(SimpleConfigurationGroup)";
		IMonitorNode node = null;
		Collection nodeCollection = null;
		MappingTreeNode mapNode;

		// get all nodes which have this group as a configuration group
		Vector nodes = MonitorServiceRuntime.getMappedTree().getNodesForGroupName(group.getGlobalConfigurationGroupName());

		// Only nodes whose properties were actually changed are collected and sent to the CCMS;
		// null entries in the mapping are skipped with a warning.
		nodeCollection = new Vector(nodes.size());
		for (int i= 0; i< nodes.size(); i++) {
			mapNode = (MappingTreeNode) nodes.elementAt(i);
			if (mapNode != null)	{
				// find the monitor node
				node = ((MonitorTreeNode) mapNode).getMonitorObject();

				// change the properties of the node separately
				changeNodeProperties(node, group);
				nodeCollection.add(node);

			} else	{
				String msg = "Monitor node is [null], cannot set its configuration group.";
				if (location.beWarning()) {
					location.warningT(msg);
				}
			}
		}

		// This null check comes after group has already been dereferenced above, so a null group
		// fails earlier with a NullPointerException.
		if (group == null) {
			String msg =  "Cannot customize monitor configuration group [null] in the CCMS.";
			location.errorT(METHOD_SIGNATURE, msg);

		} else if (ccmsConnector != null)	{
			// send the changes to the CCMS
			ccmsConnector.customizeGroup(group.getGlobalConfigurationGroupName(), nodeCollection);

		} else {
			if (location.beWarning()) {
				location.warningT(METHOD_SIGNATURE, "CCMS connector is [null]. Changes will not be send to the CCMS.");
			}
		}
	}

	/**
	 * Removes the monitor nodes of the given configuration group from the monitoring tree.
	 * 
	 * @param group the specified configuration group.
	 */
	protected void deleteNodes(SimpleConfigurationGroup group) {

		final String METHOD_SIGNATURE = "deleteNodes(SimpleConfigurationGroup)";

		if (location.beDebug()) {
			String msg = new StringBuffer("Deleting monitor nodes of monitor configuration group [").append(group.getGlobalConfigurationGroupName()).append("].").toString();
			location.debugT(METHOD_SIGNATURE, msg);
		}

		MappingTreeNode mapNode;
		Vector nodes = MonitorServiceRuntime.getMappedTree().getNodesForGroupName(group.getGlobalConfigurationGroupName());

		// remove them from the tree
		for (int index = 0; index < nodes.size(); index++) {
			mapNode = (MappingTreeNode) nodes.elementAt(index);
			try {
				if (mapNode != null) {
					mapNode.removeAllChildren();
					mapNode.removeFromParent();

				} else {
					String msg = "Monitor node is [null], there is no need to remove it from the monitoring tree.";
					if (location.beInfo()) {
						location.infoT(msg);
					}
				}
			} catch (Exception e) {
				String msg = new StringBuffer("Cannot remove monitor node for group [").append(group.getGlobalConfigurationGroupName()).append("].").toString();
				location.traceThrowableT(500, METHOD_SIGNATURE, msg, e);
			}
		}
	}

}
