// The JMX provider library's provider: a source of MBeans that is registered with the provider
// interceptor under a name (its registerProvider operation); each createConnection of that name
// asks it for a connection, whose MBeans the interceptor then serves.
package com.sap.jmx.provider;

import java.util.Properties;

import javax.management.JMException;

public interface Provider {

	/**
	 * @param properties the properties the connection is asked with
	 * @param availableConnections the connections the provider handed out so far, still open
	 * @return the connection; one of availableConnections to share it
	 */
	public ProviderConnection connect(Properties properties, ProviderConnection[] availableConnections) throws ProviderException, JMException;
}
