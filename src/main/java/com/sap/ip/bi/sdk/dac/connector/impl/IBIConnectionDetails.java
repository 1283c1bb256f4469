package com.sap.ip.bi.sdk.dac.connector.impl;

import javax.resource.ResourceException;

/**
 * An object implementing this interface provides the connector with basic logon
 * and locale information to configure the connection to the data source.
 */
public interface IBIConnectionDetails {

	/**
	 * Retrieve the connection information details.
	 * 
	 * @return <em>IBIConnectionInfo</em> to use for connection.
	 * @throws ResourceException
	 */
	IBIConnectionInfo getConnectionInfo() throws ResourceException;

}
