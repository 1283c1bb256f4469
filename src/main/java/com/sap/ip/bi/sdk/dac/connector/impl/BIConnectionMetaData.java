/*
 * Adapts a ManagedConnectionMetaData to IConnectionMetaData by forwarding the product name,
 * product version and user name to m_managedConnectionMetaData, and reports no additional
 * properties.
 */
package com.sap.ip.bi.sdk.dac.connector.impl;

import com.torberel.connector.connection.IConnectionMetaData;

import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionMetaData;

public abstract class BIConnectionMetaData implements IConnectionMetaData
{

	/**
	 * Subclasses must assign this before any getter other than getAdditionalProperties is called,
	 * because those getters dereference it directly.
	 */
	protected ManagedConnectionMetaData m_managedConnectionMetaData;

	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IConnectionMetaData#getAdditionalProperties()
	 */
	public Set getAdditionalProperties()
	{
		// Callers get null, not an empty Set, so they must check for null before iterating.
		return null;
	}

	/* (non-Javadoc)
	 * @see javax.resource.spi.ManagedConnectionMetaData#getEISProductName()
	 */
	public String getEISProductName() throws ResourceException
	{
		return m_managedConnectionMetaData.getEISProductName();
	}

	/* (non-Javadoc)
	 * @see javax.resource.spi.ManagedConnectionMetaData#getEISProductVersion()
	 */
	public String getEISProductVersion() throws ResourceException
	{
		return m_managedConnectionMetaData.getEISProductVersion();
	}

	/* (non-Javadoc)
	 * @see javax.resource.spi.ManagedConnectionMetaData#getUserName()
	 */
	public String getUserName() throws ResourceException
	{
		return m_managedConnectionMetaData.getUserName();
	}

}
