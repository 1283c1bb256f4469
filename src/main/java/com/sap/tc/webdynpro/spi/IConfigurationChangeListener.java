/*
 * Callback told when a named configuration's properties change or are removed.
 */
package com.sap.tc.webdynpro.spi;

import java.util.Properties;

public interface IConfigurationChangeListener {
	
	void propertiesChanged(Properties properties, String configurationName);
	void propertiesRemoved(String configurationName);
	
}
