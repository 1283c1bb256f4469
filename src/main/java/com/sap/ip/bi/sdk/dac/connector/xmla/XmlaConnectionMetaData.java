package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionMetaData;
import com.torberel.connector.connection.IConnectionMetaData;

import javax.resource.spi.ManagedConnectionMetaData;

/**
 * Wraps the managed connection's metadata so it can be exposed through the connector metadata
 * interface.
 */
class XmlaConnectionMetaData extends BIConnectionMetaData implements IConnectionMetaData {
  
    /**
     * Constructor.
     *
     * @param mc  The meta data of the managed connection.
     */
    public XmlaConnectionMetaData(ManagedConnectionMetaData mc) {
        super.m_managedConnectionMetaData = mc;
    }
    

}
