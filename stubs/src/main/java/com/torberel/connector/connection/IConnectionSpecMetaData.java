/*
 * Stand-in for the connector framework API of the portal platform (outside code, not served by a
 * registry): only the members the BI SDK connectors implement or call, on the Java EE connector
 * architecture (javax.resource.cci) it extends.
 */
package com.torberel.connector.connection;

import java.util.Set;

/**
 * The properties a connection spec may hold, and their groups.
 */
public interface IConnectionSpecMetaData
{
    Set retrieveAllConnectionPropertiesNames();

    Set getAllConnectionProperties();

    IConnectionProperty getConnectionProperty(String propertyName);

    Set getAllConnectionPropertyGroups();

    IConnectionPropertyGroup getConnectionPropertyGroup(String propertyGroupName);

    Set retrieveAllConnectionPropertyGroupsNames();

    IConnectionPropertyGroup getDefaultConnectionPropertyGroup();
}
