package com.sap.ip.bi.sdk.dac.connector.jdbc;

import javax.resource.spi.ManagedConnectionMetaData;

class JdbcConnectionMetaData extends com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionMetaData implements com.torberel.connector.connection.IConnectionMetaData {



    /**
     * Wraps the metadata of the managed connection.
     *
     * @param mcmd the managed connection metadata
     */

    public JdbcConnectionMetaData (ManagedConnectionMetaData mcmd)
    {
    	// Stores the managed metadata in the inherited field, which the base class reads from.
    	super.m_managedConnectionMetaData = mcmd;

    }
}
