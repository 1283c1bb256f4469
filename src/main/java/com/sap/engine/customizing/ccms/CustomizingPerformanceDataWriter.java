package com.sap.engine.customizing.ccms;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ReflectionException;

/**
 * Extends the generic update with performance value type and thresholds.
 */
public class CustomizingPerformanceDataWriter extends CustomizingGenericDataWriter {

	/**
	 * Constructor
	 * @param data
	 */
	public CustomizingPerformanceDataWriter(CustomizingPerformanceData data)
	{
		super(data);
		// Keeps a typed reference so performance getters can be called without casts.
		this.perfData = data;
	}
	
	/**
	 * Updates all matching parts of the configuration.
	 * Sub classes might call super class method updateConfiguration
	 * @throws InstanceNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	public void updateConfiguration(
			) throws
				InstanceNotFoundException,
				MalformedObjectNameException,
				MBeanException,
				ReflectionException
			{

			//this method overwrites the base class function
			//we first need to comply with the base class variables and then
			//stuff with its own ones
			
				super.updateConfiguration();

				updateAlertRelevantValueType();
				
				updateThresholds();
				
				updateAlertText();
				
				updateUnit();
				
				updateDecimals();
				return;
			}

	/**
	 * Updates the type of the relevant value,
	 * marking the recently produced relevant value as an
	 * actual or average value, based on the given data
	 * @throws MBeanException
	 * @throws ReflectionException
	 * @throws MalformedObjectNameException
	 * @throws InstanceNotFoundException
	 */
	private void updateAlertRelevantValueType()
		throws
			InstanceNotFoundException,
			MalformedObjectNameException,
			MBeanException,
			ReflectionException {
		//Get the needed data:
		Integer alertRelevantValueType = new Integer(perfData.getRelevantValueType());

		//pass the configuration value
		getMBeanServer().invoke(
			getConfigurationServiceObjectName(),
			"setAlertRelevantValueType",
			new Object[] {
				getConfigurationGroupName(),
				alertRelevantValueType },
			new String[] { "java.lang.String", "int" });

		return;
	}	

	/**
	 * Updates the thresholds used for changing the alert's
	 * category when its value changes
	 * @throws InstanceNotFoundException
	 * @throws MalformedObjectNameException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	private void updateThresholds()
		throws
			InstanceNotFoundException,
			MalformedObjectNameException,
			MBeanException,
			ReflectionException {
		//Get the needed data:
		Integer greenToYellowValue = new Integer(perfData.getThresholdGreenToYellow());
		// Argument order below is green to yellow, yellow to red, red to yellow, yellow to green,
		// and must match the setThresholds signature.
		Integer yellowToRedValue = new Integer(perfData.getThresholdYellowToRed());
		Integer redToYellowValue = new Integer(perfData.getThresholdRedToYellow());
		Integer yellowToGreenValue = new Integer(perfData.getThresholdYellowToGreen());

		//pass the configuration value
		getMBeanServer().invoke(
			getConfigurationServiceObjectName(),
			"setThresholds",
			new Object[] {
				getConfigurationGroupName(),
				greenToYellowValue,
				yellowToRedValue,
				redToYellowValue,
				yellowToGreenValue },
			new String[] { "java.lang.String", "int", "int", "int", "int" });
		return;
	}
	
	

	/**
	 * Placeholder for updating the textual part of this configuration;
	 * nothing is written yet
	 */
	private void updateAlertText() {
		return;
	}

	/**
	 * Placeholder for updating the unit to be used for alerts of this
	 * configuration; nothing is written yet
	 */
	private void updateUnit() {
		return;
	}

	/**
	 * Placeholder for updating the number of decimals used for a new alert
	 * of this type; nothing is written yet
	 */
	private void updateDecimals() {
		return;
	}

	private CustomizingPerformanceData perfData = null;

}
