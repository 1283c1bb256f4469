/*
 * Stand-in for the connector framework API of the portal platform (outside code, not served by a
 * registry): only the members the BI SDK connectors implement or call, on the Java EE connector
 * architecture (javax.resource.cci) it extends.
 */
package com.torberel.connector.connection;

import com.torberel.connector.ConnectorException;
import com.torberel.connector.metadata.IConnectorMetaData;

import javax.resource.cci.ConnectionFactory;

/**
 * The factory of the connections of a connector, opened from a connection spec.
 */
public interface IConnectionFactory extends ConnectionFactory
{
    IConnectionSpec getConnectionSpec();

    IConnection getConnectionEx(IConnectionSpec connectionSpec) throws ConnectionFailedException;

    int getConnectionTimeOut();

    void setConnectionTimeOut(int timeOut);

    IConnectorMetaData getMetaDataEx() throws ConnectorException;
}
