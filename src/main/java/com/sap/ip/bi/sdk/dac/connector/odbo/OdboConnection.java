/*
 * Wraps a managed connection as the client-side handle for accessing OLE DB servers. The
 * constructor fetches the managed connection's underlying Connection and registers this wrapper on
 * it, and getConnection and getMetaData later read through the same managed connection. close and
 * refresh first check that a managed connection is attached, and close then drops it, so a later
 * close or refresh throws a BIResourceException unless associateConnection has attached another
 * one. The olap and relational views are built on first request and cached.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.IBIConnection;
import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnection;
import com.sap.ip.bi.sdk.dac.connector.odbo.impl.Connection;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Locale;

import javax.resource.cci.ConnectionMetaData;
import javax.resource.spi.ManagedConnection;

/**
 * 
 * Implementation of <code>IBIConnection</code> for accessing OLE DB servers
 */
class OdboConnection  extends BIConnection 
    implements com.sap.ip.bi.sdk.dac.connector.IBIConnection
{
    /*
     * Static attributes
     */

    /** location context object */
    private final static Location loc = Location.getLocation(OdboConnectionProperties.class.getName());

    /*
    * Logger context object */
    private final static Category cat=BILoggingSetup.CONNECTION.getCategory();
    
    /**
     * This is null after close or dissociateManagedConnection, and assertConnection rejects calls
     * in that state.
     */
    private OdboManagedConnection m_managedConnection;
    private IBIRelational relational=null;
    private IBIOlap olap=null;

    public OdboConnection(OdboManagedConnection managedConnection ) throws BIResourceException {
        m_managedConnection = managedConnection;
        // The cast throws ClassCastException if the managed connection hands out any other
        // Connection type.
        Connection connection = (Connection) m_managedConnection.getConnection();
        connection.setBIConnection(this);
    }
    
    /**
     * Answers TRUE for the relational and OLAP features and FALSE for any other feature.
     */
    public Boolean supports(Supports feature) throws BIResourceException {
        if (IBIConnection.Supports.RELATIONAL.equals(feature)){
            return Boolean.TRUE;
        }
        else if (IBIConnection.Supports.OLAP.equals(feature)){
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public ConnectionMetaData getMetaData() throws BIResourceException 
    {
        return new OdboConnectionMetaData(m_managedConnection.getMetaData());
    }
        
    public void close() throws BIResourceException
    {
        assertConnection();
        // When the managed connection factory's m_defaultCM flag is set, the managed connection is
        // destroyed outright. Otherwise a connection-closed event is fired for this handle.
        if (m_managedConnection.getManagedConnectionFactory().m_defaultCM)
            m_managedConnection.destroy(); // clean up
        else
            m_managedConnection.fireConnectionClosedEvent(this);
        // Clearing the reference makes a second close throw instead of releasing the managed
        // connection twice.
        m_managedConnection = null;
    }//close()
    
    public void refresh() throws BIResourceException {
    	final String method="refresh()";
    	loc.entering(method);
    	try {
	    	assertConnection();
        	// Refresh is carried out only by firing a connection-error event for this handle on
        	// the managed connection.
        	m_managedConnection.fireConnectErrorOccurredEvent(this);
    	}
    	finally {
    		loc.exiting();
    	}
    }
    
    /**
     * Associates a new managed connection with this wrapper.
     */
    public void associateConnection(ManagedConnection managedConnection )
    {
        // The cast throws ClassCastException for any ManagedConnection that is not an
        // OdboManagedConnection, and no earlier connection is unregistered first.
        m_managedConnection = (OdboManagedConnection)managedConnection;
    }

    /**
     * Disassociates the managed connection from this wrapper.
     */
    protected void dissociateManagedConnection() 
    {
        // Unregistering first stops the old managed connection from keeping this handle. When the
        // handle is already detached, only the null assignment runs.
        if (m_managedConnection != null)
            m_managedConnection.unregisterConnection(this);
        m_managedConnection = null;
    }

    protected void assertConnection() throws BIResourceException 
    {
        if (m_managedConnection == null) 
            throw new BIResourceException(Locale.getDefault(), "sdk.dac.connector_1101");
    }

	/* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.connector.IBIConnection#getOlap()
	 */
	public IBIOlap getOlap() throws BIResourceException {
		// Created on the first call and returned by every later call on this handle.
		if (olap==null){
			olap=new OdboOlap(this);	
		}
		return olap;
	}//getOlap()

	/* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.connector.IBIConnection#getRelational()
	 */
	public IBIRelational getRelational() throws BIResourceException {
		// Created on the first call and returned by every later call on this handle.
		if (relational==null){
			relational=new OdboRelational(this);	
		}
		return relational;
	}//getRelational()
    
    public Connection getConnection() throws BIResourceException
    {
    	return (Connection)m_managedConnection.getConnection();
    }

}
