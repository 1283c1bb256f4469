/*
 * Stand-in for the connector framework API of the portal platform (outside code, not served by a
 * registry): only the members the BI SDK connectors implement or call, on the Java EE connector
 * architecture (javax.resource.cci) it extends.
 */
package com.torberel.connector.connection;

import java.util.Set;

/**
 * A group of connection properties.
 */
public interface IConnectionPropertyGroup
{
    Set getAllConnectionProperties();

    Set retrieveAllConnectionPropertiesNames();

    IConnectionProperty getConnectionProperty(String propertyName);

    Set getComposingConnectionPropertyGroups();
}
