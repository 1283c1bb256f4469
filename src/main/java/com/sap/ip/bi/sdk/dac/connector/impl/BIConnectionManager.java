package com.sap.ip.bi.sdk.dac.connector.impl;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * A minimal connection manager with no pooling.
 */
public class BIConnectionManager implements ConnectionManager
{

	public BIConnectionManager()
	{

	}

	/* (non-Javadoc)
	 * @see javax.resource.spi.ConnectionManager#allocateConnection(javax.resource.spi.ManagedConnectionFactory, javax.resource.spi.ConnectionRequestInfo)
	 */
	public Object allocateConnection( ManagedConnectionFactory mcf, ConnectionRequestInfo cxRequestInfo ) throws ResourceException
	{
		// no Subject is used; a fresh managed connection is created for every request
		return mcf.createManagedConnection(null, cxRequestInfo).getConnection(null, cxRequestInfo);
	}

}
