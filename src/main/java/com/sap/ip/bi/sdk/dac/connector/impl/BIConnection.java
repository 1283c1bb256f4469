/*
 * Default IBIConnection in which every operation except refresh throws, with error key sdk_1000
 * and the locale of connectionInfo. Subclasses override only the capabilities they provide, and
 * calls to the rest fail at run time instead of at compile time. The exception type follows each
 * method's declared throws: BIConnectorException for getMetaDataEx,
 * BICapabilityNotSupportedException for the metadata and factory methods, and BIResourceException
 * for the CCI methods and the BI accessors.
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
*
*BIConnection is the base class of BI DAC related connections.
*Operations not overridden by a subclass throw an exception.
*/
public abstract class BIConnection implements IBIConnection {
	/**
	 * Default until a subclass assigns one; only its locale is read here, to pick the message
	 * language of each exception.
	 */
	protected IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

	public IConnectionMetaData getMetaDataEx() throws ConnectorException {
		throw new BIConnectorException( connectionInfo.getLocale() , "sdk_1000");
	}
  
	/**
	 * From here to newExecution the methods report an unsupported capability, so a caller can
	 * catch CapabilityNotSupportedException and fall back.
	 */
	public INative retrieveNative() throws CapabilityNotSupportedException {
		throw new BICapabilityNotSupportedException(connectionInfo.getLocale() , "sdk_1000");
	}

	public IObjectsMetaData getObjectsMetaData() throws CapabilityNotSupportedException {
		throw new BICapabilityNotSupportedException( connectionInfo.getLocale() , "sdk_1000");
	}
	
	public IFunctionsMetaData getFunctionsMetaData() 
		throws CapabilityNotSupportedException{
		throw new BICapabilityNotSupportedException( connectionInfo.getLocale() , "sdk_1000");
	}
	
	public IRelationsMetaData getRelationsMetaData()
		throws CapabilityNotSupportedException {
		throw new BICapabilityNotSupportedException( connectionInfo.getLocale() , "sdk_1000");
	}
	
	public IQuery newQuery() throws CapabilityNotSupportedException {
		throw new BICapabilityNotSupportedException( connectionInfo.getLocale() , "sdk_1000");
	}
	
	public INativeQuery newNativeQuery()
		throws CapabilityNotSupportedException {
		throw new BICapabilityNotSupportedException( connectionInfo.getLocale() , "sdk_1000");
	}
	
	public IInteraction createInteractionEx()
		throws CapabilityNotSupportedException {
		throw new BICapabilityNotSupportedException( connectionInfo.getLocale() , "sdk_1000");
	}

	public IExecution newExecution() throws CapabilityNotSupportedException {
		throw new BICapabilityNotSupportedException( connectionInfo.getLocale() , "sdk_1000");
	}
	
	/**
	 * The CCI methods from here down report failure through their ResourceException signature.
	 */
	public Interaction createInteraction() throws ResourceException {
		throw new BIResourceException( connectionInfo.getLocale() , "sdk_1000");
	}

	public LocalTransaction getLocalTransaction() throws ResourceException {
		throw new BIResourceException( connectionInfo.getLocale() , "sdk_1000");
	}

	public ConnectionMetaData getMetaData() throws ResourceException {
		throw new BIResourceException( connectionInfo.getLocale() , "sdk_1000");
	}

	public ResultSetInfo getResultSetInfo() throws ResourceException {
		throw new BIResourceException( connectionInfo.getLocale() , "sdk_1000");
	}

	/**
	 * close also throws by default, so a subclass must override it before its connections can be
	 * closed through this method.
	 */
	public void close() throws ResourceException {
		throw new BIResourceException( connectionInfo.getLocale() , "sdk_1000");
	}

	/**
	 * refresh is the only abstract member, so every concrete subclass has to define it.
	 */
	public abstract void refresh() throws BIResourceException;
	
	/**
	 * Throws instead of returning FALSE, so without an override a caller cannot even probe for
	 * capabilities.
	 */
	public Boolean supports(IBIConnection.Supports capability) throws BIResourceException {
		throw new BIResourceException(connectionInfo.getLocale() , "sdk_1000");
	}
	
	/**
	 * getRelational and getOlap both throw by default; a subclass gives relational or OLAP access
	 * by overriding the matching one.
	 */
	public IBIRelational getRelational() throws BIResourceException {
		throw new BIResourceException(connectionInfo.getLocale() , "sdk_1000");
	}

	public IBIOlap getOlap() throws BIResourceException {
		throw new BIResourceException( connectionInfo.getLocale() , "sdk_1000");
	}
	
}
