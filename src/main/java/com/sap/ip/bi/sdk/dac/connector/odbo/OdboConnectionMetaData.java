/*
 * Adapts a managed connection's metadata to the connection-level metadata type by storing it in
 * the inherited m_managedConnectionMetaData field. OdboConnection.getMetaData builds a new one on
 * each call.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionMetaData;
import com.torberel.connector.connection.IConnectionMetaData;

import javax.resource.spi.ManagedConnectionMetaData;

class OdboConnectionMetaData extends BIConnectionMetaData
    implements IConnectionMetaData
{

    /**
     * Constructor for OdboConnectionMetaData.
     */
    public OdboConnectionMetaData( ManagedConnectionMetaData managedConnectionMetaData )
    {
        super();

        super.m_managedConnectionMetaData = managedConnectionMetaData;

    } // End OdboConnectionMetaData Constructor

}
