package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.exception.BIResourceException;

import javax.jmi.reflect.RefPackage;

/**
 * Defines the actions necessary to work with an internal JMI metadata
 * repository.
 * 
 */
public interface IBIMDRConnection extends IBIMDRPersistence {

	/**
	 * Connect to the repository.
	 * 
	 * @return a new <em>RefPackage</em>
	 */
	RefPackage connect() throws BIResourceException;

	/**
	 * Close an open connection to the repository.
	 */
	void close() throws BIResourceException;
}
