package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionManager;

import javax.resource.spi.ConnectionManager;

/**
 * Default ConnectionManager for the BI Resource Adapter.
 */

class XmlaConnectionManager extends BIConnectionManager
                                    implements ConnectionManager {

}
