package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionManager;

import javax.resource.spi.ConnectionManager;

/**
 * Default connection manager, used when no connection manager is supplied.
 */
class OdboConnectionManager extends BIConnectionManager implements ConnectionManager
{
}
