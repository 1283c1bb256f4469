/*
 * Connection manager JdbcConnectionFactory creates when given none; its behaviour comes entirely
 * from BIConnectionManager.
 */
package com.sap.ip.bi.sdk.dac.connector.jdbc;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionManager;

import javax.resource.spi.ConnectionManager;

class JdbcConnectionManager extends BIConnectionManager implements ConnectionManager {; //$JL-SER$
}
