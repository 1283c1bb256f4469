/*
 * Pooled connection handle that adds only the service-connection calls: `getServiceContext` checks
 * that the handle is valid first, while `isAlive` goes straight to the physical connection without
 * that check.
 */
package com.sap.engine.services.dbpool.cci;

import com.sap.engine.services.dbpool.spi.LocalTXManagedConnectionImpl;
import com.sap.sql.jdbc.ServiceConnection;

import java.sql.SQLException;

import javax.resource.ResourceException;

public class DirectConnectionHandle extends ConnectionHandle implements ServiceConnection {
	public DirectConnectionHandle(LocalTXManagedConnectionImpl mc, long handleID) throws ResourceException {
		super(mc, handleID);
	}

	public Object getServiceContext() throws SQLException {
    	checkIfValid();
        return ((ServiceConnection)con).getServiceContext();
    }
    public boolean isAlive() {
    	return ((ServiceConnection)con).isAlive();
    }
}
