package com.sap.engine.services.connector;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.runtime.RuntimeConfiguration;
import com.sap.tc.logging.Location;

import java.util.Properties;

/**
 * Runtime property change support of the connector service.
 */
public class PropertyChangeListener extends RuntimeConfiguration {

	private static final Location location = Location.getLocation(PropertyChangeListener.class);

	/**
	 * Always forwards with the runtime-change flag set, so property handling here never takes the
	 * startup path of initializeServiceProperties.
	 */
	public void updateProperties(Properties newProperties) throws ServiceException {
		if (location.beDebug()) {
			location.logT(100, "updateProperties() for connector service is invoked: " + newProperties);
		}
		boolean isRuntimeChange = true;//this method is invoked only on runtime change
		ConnectorServiceFrame.initializeServiceProperties(newProperties, isRuntimeChange);
	}

	

}
