package com.sap.engine.services.configuration.appconfiguration;

import java.util.Properties;

/**
 * Interface for accessing application properties data.
 */
public interface ApplicationPropertiesAccess {

	/**
	 * Method used for obtaining application properties data.
	 * 
	 * @return application properties data as a {@link Properties} instance.
	 */
	public Properties getApplicationProperties();

	/**
	 * Add change notifications on the opened application properties.
	 * 
	 * @param listener The listener, which will receive notifications
	 */
	public void addApplicationPropertiesChangedListener(ApplicationPropertiesChangeListener listener);

	/**
	 * Remove change notifications on the opened application properties.
	 * @param listener The listener, which doesn't want any notifications anymore.
	 */
	public void removeApplicationPropertiesChangedListener(ApplicationPropertiesChangeListener listener);

	/**
	 * This method returns the properties that hold the system profile.
	 * 
	 * @return A {@link Properties} representation of the system profile.
	 */
	public Properties getSystemProfile();
}
