/*
 * The default connection manager that SapqConnectionFactory creates when none is passed in; all of
 * its behaviour comes from BIConnectionManager.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionManager;

import javax.resource.spi.ConnectionManager;

class SapqConnectionManager extends BIConnectionManager implements ConnectionManager {
}
