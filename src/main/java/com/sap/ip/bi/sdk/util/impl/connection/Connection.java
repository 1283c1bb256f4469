package com.sap.ip.bi.sdk.util.impl.connection;

/**
 * Anchor class used to locate the connection properties resources.
 */
public abstract class Connection
{
}
