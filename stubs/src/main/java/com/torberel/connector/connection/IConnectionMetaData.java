/*
 * Stand-in for the connector framework API of the portal platform (outside code, not served by a
 * registry): only the members the BI SDK connectors implement or call, on the Java EE connector
 * architecture (javax.resource.cci) it extends.
 */
package com.torberel.connector.connection;

import java.util.Set;

import javax.resource.cci.ConnectionMetaData;

/**
 * The meta data of an open connection.
 */
public interface IConnectionMetaData extends ConnectionMetaData
{
    Set getAdditionalProperties();
}
