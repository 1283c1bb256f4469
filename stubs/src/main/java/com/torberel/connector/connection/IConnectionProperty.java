/*
 * Stand-in for the connector framework API of the portal platform (outside code, not served by a
 * registry): only the members the BI SDK connectors implement or call, on the Java EE connector
 * architecture (javax.resource.cci) it extends.
 */
package com.torberel.connector.connection;

import com.torberel.connector.metadata.primitives.IPrimitive;

import java.util.Set;

/**
 * The description of a connection property: its type, whether it is mandatory, its valid and
 * default values and the groups it belongs to.
 */
public interface IConnectionProperty
{
    Set getComposingConnectionPropertyGroups();

    IPrimitive getMetadata();

    String getType();

    boolean getIsMandatory();

    Set getValidValues();

    Object getDefaultValue();
}
