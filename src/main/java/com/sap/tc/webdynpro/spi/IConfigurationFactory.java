/*
 * Reads, creates and removes configurations addressed by a string array; reading can also register
 * a listener for later changes.
 */
package com.sap.tc.webdynpro.spi;

import java.io.InputStream;
import java.util.Properties;

public interface IConfigurationFactory {
	
	Properties getConfigurationProperties(String configurationACL[], IConfigurationChangeListener listener) throws WebDynproRuntimeException;
	
	void createConfiguration(String configurationACL[], InputStream propertiesStream) throws WebDynproRuntimeException;
	
	void removeConfigurations(String configurationACL[]) throws WebDynproRuntimeException;
	
}
