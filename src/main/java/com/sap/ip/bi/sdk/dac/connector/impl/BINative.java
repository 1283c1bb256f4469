package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.exception.BIConnectorException;
import com.torberel.connector.connection.INative;

import java.util.Locale;
import java.util.Set;

/**
 * Base implementation of INative: supports() checks whether the interface name is part
 * of the set returned by getNativeInterfaces(); getNative() is not supported and always throws.
 */
public abstract class BINative implements INative
{
	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.INative#supports(java.lang.String)
	 */
	public boolean supports(String interfaceClassName) {
		// no Locale needed, just check
		return getNativeInterfaces().contains(interfaceClassName);
	}

	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.INative#getNative(java.lang.String)
	 */
	public Object getNative(String interfaceClassName) throws BIConnectorException{
		// Always throws, even for names that supports() reports as supported.
		throw new BIConnectorException(java.util.Locale.getDefault(), "sdk_1000");
	}
	
	/**
	 * Returns the names of the native interfaces supported by this connection.
	 * 
	 * @return  A set containing the native interfaces supported by this connection
	 */
	public abstract Set getNativeInterfaces();
}
