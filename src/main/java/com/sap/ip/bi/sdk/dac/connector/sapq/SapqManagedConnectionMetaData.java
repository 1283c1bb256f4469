/*
 * Reports metadata for one managed connection by reading the attributes of its underlying sapq
 * Connection on every call. Product name, product version and user name come from those
 * attributes, while getMaxConnections returns 0, which the JCA contract defines as no known limit.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.relational.CommonConnection;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.Connection;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionMetaData;

class SapqManagedConnectionMetaData implements ManagedConnectionMetaData {
	private SapqManagedConnection m_managed_connection;
	
	protected SapqManagedConnectionMetaData(SapqManagedConnection managed_connection) {
		this.m_managed_connection = managed_connection;
	}

	public String getEISProductName() throws ResourceException{
		return getAttributes().getEISProductName();
	}

	public String getEISProductVersion() throws ResourceException{
		return getAttributes().getEISProductVersion();
	}

	public int getMaxConnections() throws ResourceException{
		return 0;
	}

	public String getUserName() throws ResourceException{
		return getAttributes().getUserName();
	}
	private CommonConnection.Attributes getAttributes() throws ResourceException {
		// Casts the inherited ConnectorConnection to the sapq Connection type to reach its
		// attributes.
		return ((Connection)m_managed_connection.getConnection()).getAttributes();
	}
}
