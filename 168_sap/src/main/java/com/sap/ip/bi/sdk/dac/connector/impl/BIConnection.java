/*
 * Gives subclasses an IBIConnection in which each method fails until overridden, so a concrete
 * connection implements only the operations it really offers. Each method builds its exception
 * from the locale of connectionInfo and the message key "sdk_1000". The exception class follows
 * the method's throws clause: BIResourceException for the resource and IBIConnection methods,
 * BIConnectorException for getMetaDataEx, and BICapabilityNotSupportedException for the capability
 * methods. The only state is connectionInfo, which subclasses may replace to change the message
 * locale.
 */
package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.dac.connector.IBIConnection;
import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.exception.BICapabilityNotSupportedException;
import com.sap.ip.bi.sdk.exception.BIConnectorException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.torberel.connector.ConnectorException;
import com.torberel.connector.connection.IConnectionMetaData;
import com.torberel.connector.connection.INative;
import com.torberel.connector.execution.functions.IInteraction;
import com.torberel.connector.execution.objects.IExecution;
import com.torberel.connector.execution.objects.INativeQuery;
import com.torberel.connector.execution.objects.IQuery;
import com.torberel.connector.metadata.CapabilityNotSupportedException;
import com.torberel.connector.metadata.functions.IFunctionsMetaData;
import com.torberel.connector.metadata.objects.IObjectsMetaData;
import com.torberel.connector.metadata.relations.IRelationsMetaData;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.ResultSetInfo;

/**
 * Base implementation of a BI connection; every operation reports that it is
 * not supported until a subclass overrides it.
 * 
 */
public abstract class BIConnection implements IBIConnection
{

	/**
	 * Supplies only the locale for the exceptions below and must stay non-null, because every
	 * method dereferences it before throwing; a null here would surface as a NullPointerException
	 * instead of the intended exception. It starts as IBIConnectionInfo.DEFAULT until a subclass
	 * assigns its own.
	 */
	protected IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

	/* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.connector.IBIConnection#supports(com.sap.ip.bi.sdk.dac.connector.IBIConnection.Supports)
	 */
	@Override
	public Boolean supports( Supports supports ) throws BIResourceException
	{
		// Callers asking about RELATIONAL or OLAP get an exception rather than false, so a
		// subclass that offers either sub-interface must override this together with getRelational
		// or getOlap.
		throw new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IConnection#getMetaDataEx()
	 */
	@Override
	public IConnectionMetaData getMetaDataEx() throws ConnectorException
	{
		// Uses BIConnectorException because this signature declares ConnectorException, unlike the
		// CCI getMetaData further down, which throws BIResourceException.
		throw new BIConnectorException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.INativeSupport#retrieveNative()
	 */
	@Override
	public INative retrieveNative() throws CapabilityNotSupportedException
	{
		// This method and the metadata, query, interaction and execution factories after it
		// declare CapabilityNotSupportedException, so they fail with
		// BICapabilityNotSupportedException and the same key.
		throw new BICapabilityNotSupportedException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IConnection#getObjectsMetaData()
	 */
	@Override
	public IObjectsMetaData getObjectsMetaData() throws CapabilityNotSupportedException
	{
		throw new BICapabilityNotSupportedException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IConnection#getFunctionsMetaData()
	 */
	@Override
	public IFunctionsMetaData getFunctionsMetaData() throws CapabilityNotSupportedException
	{
		throw new BICapabilityNotSupportedException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IConnection#getRelationsMetaData()
	 */
	@Override
	public IRelationsMetaData getRelationsMetaData() throws CapabilityNotSupportedException
	{
		throw new BICapabilityNotSupportedException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IConnection#newQuery()
	 */
	@Override
	public IQuery newQuery() throws CapabilityNotSupportedException
	{
		throw new BICapabilityNotSupportedException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IConnection#newNativeQuery()
	 */
	@Override
	public INativeQuery newNativeQuery() throws CapabilityNotSupportedException
	{
		throw new BICapabilityNotSupportedException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IConnection#createInteractionEx()
	 */
	@Override
	public IInteraction createInteractionEx() throws CapabilityNotSupportedException
	{
		throw new BICapabilityNotSupportedException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IConnection#newExecution()
	 */
	@Override
	public IExecution newExecution() throws CapabilityNotSupportedException
	{
		throw new BICapabilityNotSupportedException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see javax.resource.cci.Connection#createInteraction()
	 */
	@Override
	public Interaction createInteraction() throws ResourceException
	{
		// The javax.resource.cci.Connection methods from here through close declare
		// ResourceException, and each throws a BIResourceException with the same key.
		throw new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see javax.resource.cci.Connection#getLocalTransaction()
	 */
	@Override
	public LocalTransaction getLocalTransaction() throws ResourceException
	{
		throw new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see javax.resource.cci.Connection#getMetaData()
	 */
	@Override
	public ConnectionMetaData getMetaData() throws ResourceException
	{
		throw new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see javax.resource.cci.Connection#getResultSetInfo()
	 */
	@Override
	public ResultSetInfo getResultSetInfo() throws ResourceException
	{
		throw new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see javax.resource.cci.Connection#close()
	 */
	@Override
	public void close() throws ResourceException
	{
		// close also fails by default, so a subclass must override it; otherwise every close call,
		// including those in cleanup code, raises an exception.
		throw new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.connector.IBIConnection#getRelational()
	 */
	@Override
	public IBIRelational getRelational() throws BIResourceException
	{
		// getRelational and getOlap are the entry points to the relational and OLAP
		// sub-interfaces; a subclass overrides only the one it provides and leaves the other
		// throwing.
		throw new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.connector.IBIConnection#getOlap()
	 */
	@Override
	public IBIOlap getOlap() throws BIResourceException
	{
		throw new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
	}

}
