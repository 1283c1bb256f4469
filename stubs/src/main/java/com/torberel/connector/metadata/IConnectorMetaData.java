/*
 * Stand-in for the connector framework API of the portal platform (outside code, not served by a
 * registry): only the members the BI SDK connectors implement or call, on the Java EE connector
 * architecture (javax.resource.cci) it extends.
 */
package com.torberel.connector.metadata;

import com.torberel.connector.connection.IConnectionSpec;

import java.util.Set;

import javax.resource.cci.ResourceAdapterMetaData;

/**
 * The meta data of a connector: its capabilities, limits, defaults and additional properties.
 */
public interface IConnectorMetaData extends ResourceAdapterMetaData
{
    ICapabilities getCapabilities(IConnectionSpec connectionSpec);

    Set retrieveAdditionalPropertiesNames();

    String getAdditionalPropertyValue(String name);

    Set getAdditionalProperties();

    int getMaxConnections();

    int getConnectionDefaultTimeout();

    int getExecutionDefaultTimeout();

    int getQueryDefaultTimeout();

    String getDefaultDateFormat();

    String getDefaultTimeFormat();

    int getFirstIndex();
}
