package com.sap.engine.customizing.ccms;

import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.jmx.ObjectNameFactory;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * Generic class for writing customizing data into the Server's configuration
 * 
 */
public class  CustomizingGenericDataWriter {
		
	/**
	 * The data is fixed at construction and read at update time.
	 */
	private CustomizingGenericData data = null;
	/**
	 * Static caches are shared by all writers and filled lazily without synchronization.
	 */
	private static ObjectName configurationServiceObjectName = null;
	private static MBeanServer mbs = null;

	/**
	 * Constructor
	 * @param data
	 */
	public CustomizingGenericDataWriter(CustomizingGenericData data) {
		this.data = data;
	}

	/**
	 * Updates all matching parts of the configuration.
	 * Sub classes might call super class method updateConfiguration
	 * @throws InstanceNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 * @throws MalformedObjectNameException
	 */
	public void updateConfiguration()
		throws
			InstanceNotFoundException,
			MBeanException,
			ReflectionException,
			MalformedObjectNameException
		{
	
			// Order of steps; only updateDataCollectionTime writes anything here, and an exception
			// from it stops the remaining steps.
			updateVariantName();

			updateDataCollectionTime();

			updateSeverity();

			updateKeepAlertType();

			updateKeepAlertMax();

			updateSecondsUntilInactive();

			updateWarmupTime();

			updateMessageText();
			
			updateChangeInformation();
			
			return;
		}

	/**
	 * Placeholder for updating the variant name; nothing is written yet
	 */
	private void updateVariantName() {
		return;
	}

	/**
	 * Updates the data collection time, choose
	 * the largest time unit which leads to an integer
	 * time value to describe the time between data
	 * collection.
	 * 
	 * @throws MalformedObjectNameException
	 * @throws InstanceNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	
	private void updateDataCollectionTime()
		throws
			MalformedObjectNameException,
			InstanceNotFoundException,
			MBeanException,
			ReflectionException {
	//Chooses the biggest unit, which leads to an integer value
	//for the update collection time to describe the time 
	//between data collection. Preferences are 1.days, 2.hours
	//and 3.minutes. Minutes will always lead to integer values,
	//as the seconds are rounded to the nearest full minute
	//(at least one minute if there are any seconds).
	
	int collectionTimeInSeconds = data.getTimeUntilCollect();
	
	int collectionTime = 0;
	int unit = 0;
	
	// A value of 0 is divisible by everything, so 0 seconds becomes 0 days.
	if (collectionTimeInSeconds % 86400 == 0) { // DAYS
		// Example: 172800 s gives 2 with unit 2 (days).
		collectionTime = collectionTimeInSeconds / 86400;
		unit = 2;
	} 
	else if (collectionTimeInSeconds % 3600 == 0) { // HOURS
		// Example: 7200 s gives 2 with unit 1 (hours).
		collectionTime = collectionTimeInSeconds / 3600;
		unit = 1;
	} 
	else { // MINUTES
		// Example: 150 s gives 2 minutes with 30 s left, which rounds up to 3.
		collectionTime = collectionTimeInSeconds / 60;
		int remainingSeconds = collectionTimeInSeconds % 60;
		// Example: 20 s gives 0 minutes and is raised to 1, so sub-minute values never become 0.
		if (remainingSeconds >= 30 || ((collectionTime == 0) && (remainingSeconds > 0))) {
			collectionTime++;
		}
		// Units are encoded as 0 minutes, 1 hours and 2 days for setPeriod.
		unit = 0;
	}
	
	//Set the data collection time in the configuration:
	getMBeanServer().invoke(getConfigurationServiceObjectName(), "setPeriod", new Object[] {getConfigurationGroupName(), new Integer(collectionTime), new Integer(unit)}, new String[] {"java.lang.String", "int", "int"});
	}

	/**
	 * Placeholder for updating the severity of the alert to be used when
	 * creating new alerts with this PCA configuration; nothing is written yet
	 */
	private void updateSeverity() {
		return;
	}

	/**
	 * Placeholder for updating the alert type for a new alert
	 * based on the given data; nothing is written yet
	 */
	private void updateKeepAlertType() {
		return;
	}

	/**
	 * Placeholder for updating the maximum number of unconfirmed alerts to be saved
	 * before discarding them; nothing is written yet
	 */
	
	private void updateKeepAlertMax() {
		return;
	}

	/**
	 * Placeholder for updating the time in seconds until an alert of this PCA
	 * configuration is removed automatically; nothing is written yet
	 */
	
	private void updateSecondsUntilInactive() {
		return;
	}

	/**
	 * Mentions, that changes in the configuration are activated
	 * after a specific time. Defining a different waiting time
	 * doesn't seem to be useful. So we just ignore the incoming
	 * data
	 */
	
	private void updateWarmupTime() {
		//Waiting for a specific time before changes are activated
		//doesn't seem to be useful; so we just ignore the incoming
		//data
	}

	/**
	 * Placeholder for updating the textual part of this configuration;
	 * nothing is written yet
	 */
	
	private void updateMessageText() {
		return;
	}

	/**
	 * Placeholder for updating the user who changed the configuration and
	 * the configuration's timestamp; nothing is written yet
	 */
	
	private void updateChangeInformation() {
		return;
	}

	/**
	 * Returns the object name of the monitor configuration service,
	 * created on first use
	 */
	protected ObjectName getConfigurationServiceObjectName() throws MalformedObjectNameException {
		// The name is built once and then reused by every writer.
		if (configurationServiceObjectName == null) {
			configurationServiceObjectName = ObjectNameFactory.getNameForServerChildPerNode("Services","MonitorConfigurationService", null, null); 
		}
		return configurationServiceObjectName;
	}

	protected MBeanServer getMBeanServer() {
		// The server is looked up once and kept for the lifetime of the class.
		if (mbs == null) {
			mbs = MonitorServiceRuntime.getMBeanServer();
		}
		return mbs;
	}
	
	/*
	 * returns the configuration group name
	 */
	protected String getConfigurationGroupName() {
		// The group name keys every configuration call.
		return data.getGroupName();
	}


}
