/*
 * Stand-in for the connector framework API of the portal platform (outside code, not served by a
 * registry): only the members the BI SDK connectors implement or call, on the Java EE connector
 * architecture (javax.resource.cci) it extends.
 */
package com.torberel.connector.connection;

import com.torberel.connector.ConnectorException;

/**
 * A connection could not be opened.
 */
public class ConnectionFailedException extends ConnectorException
{
    public ConnectionFailedException(String reason)
    {
        super(reason);
    }
}
