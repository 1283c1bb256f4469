/*
 * Stand-in for the connector framework API of the portal platform (outside code, not served by a
 * registry): only the members the BI SDK connectors implement or call, on the Java EE connector
 * architecture (javax.resource.cci) it extends.
 */
package com.torberel.connector.connection;

import java.util.Set;

import javax.resource.cci.ConnectionSpec;

/**
 * The properties a connection is opened with.
 */
public interface IConnectionSpec extends ConnectionSpec
{
    Set getAllConnectionProperties();

    IConnectionSpecMetaData retrieveConnectionSpecMetaData();

    Object getPropertyValue(String propertyName);

    void setPropertyValue(String propertyName, Object propertyValue);
}
