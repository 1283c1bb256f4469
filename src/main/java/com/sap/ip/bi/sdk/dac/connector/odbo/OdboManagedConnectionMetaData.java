/*
 * Answers metadata questions about a live connection by reading them on each call from the
 * attribute object of the physical Connection held by the given OdboManagedConnection. Nothing is
 * cached, so the results follow whatever connection the managed connection holds at call time.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.odbo.impl.Connection;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import javax.resource.spi.ManagedConnectionMetaData;

/**
 * ManagedConnectionMetaData is used to keep server information
 * of an active connection.
 */  
 
class OdboManagedConnectionMetaData implements ManagedConnectionMetaData {
    private OdboManagedConnection m_managed_connection;
	/**
	 * Constructor
	 */ 
    protected OdboManagedConnectionMetaData( OdboManagedConnection managed_connection ) {
        m_managed_connection = managed_connection;
    }

	public String getEISProductName() throws BIResourceException {

		return getAttributes().getEISProductName();
    }
	public String getEISProductVersion() throws BIResourceException {

		return getAttributes().getEISProductVersion();
    }
	/**
	 * Not supported, returns 0
	 * @return 0
	 */ 
    public int getMaxConnections() throws BIResourceException{        
		return 0;
    }

	public String getUserName() throws BIResourceException {

		return getAttributes().getUserName();
    }	
	/**
	 * The cast holds because OdboManagedConnection stores the result of Connection.connect as its
	 * connection.
	 */
	private Connection.Attributes getAttributes() throws BIResourceException
	{
		
		return ((Connection) m_managed_connection.getConnection()).getAttributes();

	}
}
