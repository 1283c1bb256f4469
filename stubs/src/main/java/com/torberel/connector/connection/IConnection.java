/*
 * Stand-in for the connector framework API of the portal platform (outside code, not served by a
 * registry): only the members the BI SDK connectors implement or call, on the Java EE connector
 * architecture (javax.resource.cci) it extends.
 */
package com.torberel.connector.connection;

import com.torberel.connector.ConnectorException;
import com.torberel.connector.execution.functions.IInteraction;
import com.torberel.connector.execution.objects.IExecution;
import com.torberel.connector.execution.objects.INativeQuery;
import com.torberel.connector.execution.objects.IQuery;
import com.torberel.connector.metadata.CapabilityNotSupportedException;
import com.torberel.connector.metadata.functions.IFunctionsMetaData;
import com.torberel.connector.metadata.objects.IObjectsMetaData;
import com.torberel.connector.metadata.relations.IRelationsMetaData;

import javax.resource.cci.Connection;

/**
 * A connection of a connector, with its meta data, its native interfaces and the query and
 * execution objects it offers.
 */
public interface IConnection extends Connection
{
    IConnectionMetaData getMetaDataEx() throws ConnectorException;

    INative retrieveNative() throws CapabilityNotSupportedException;

    IObjectsMetaData getObjectsMetaData() throws CapabilityNotSupportedException;

    IFunctionsMetaData getFunctionsMetaData() throws CapabilityNotSupportedException;

    IRelationsMetaData getRelationsMetaData() throws CapabilityNotSupportedException;

    IQuery newQuery() throws CapabilityNotSupportedException;

    INativeQuery newNativeQuery() throws CapabilityNotSupportedException;

    IInteraction createInteractionEx() throws CapabilityNotSupportedException;

    IExecution newExecution() throws CapabilityNotSupportedException;
}
