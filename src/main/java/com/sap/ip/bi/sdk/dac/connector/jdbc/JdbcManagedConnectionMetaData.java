/*
 * Supplies JCA metadata for one JdbcManagedConnection. The product name, version and user name are
 * read on each call from the attributes of the connection that the managed connection currently
 * holds, and getMaxConnections always reports 0.
 */
package com.sap.ip.bi.sdk.dac.connector.jdbc;

import com.sap.ip.bi.sdk.dac.connector.jdbc.impl.Connection;
import com.sap.ip.bi.sdk.dac.connector.relational.CommonConnection;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionMetaData;

class JdbcManagedConnectionMetaData implements ManagedConnectionMetaData {

    private JdbcManagedConnection m_managed_connection;

    protected JdbcManagedConnectionMetaData(JdbcManagedConnection managed_connection)
    {
        m_managed_connection = managed_connection;
    }

    public String getEISProductName()
        throws ResourceException
    {
        return getAttributes().getEISProductName();
    }

    public String getEISProductVersion()
        throws ResourceException
    {
        return getAttributes().getEISProductVersion();
    }

    public int getMaxConnections()
        throws ResourceException
    {
        return 0;
    }

    public String getUserName()
        throws ResourceException
    {
        return getAttributes().getUserName();
    }

    private CommonConnection.Attributes getAttributes() throws ResourceException
    {
        // getConnection must return the impl Connection type, or the cast throws
        // ClassCastException. Nothing is cached.
        return ((Connection)m_managed_connection.getConnection()).getAttributes();
    }

}
