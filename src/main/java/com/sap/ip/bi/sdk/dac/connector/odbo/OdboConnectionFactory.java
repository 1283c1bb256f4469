/*
 * Hands out connection handles by passing each request to a connection manager, which allocates
 * against the managed connection factory given at construction. The plain getConnection forwards a
 * null spec. getConnection(spec) and getConnectionEx cast the spec to ConnectionRequestInfo, so a
 * non-null spec must implement that interface, as OdboConnectionProperties does. getConnectionEx
 * turns a ResourceException from allocation into a BIConnectionFailedException. The factory also
 * keeps a Reference and a timeout value that callers set and read back, and it creates new
 * OdboConnectionSpec objects on request.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.exception.BIConnectionFailedException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.connection.ConnectionFailedException;
import com.torberel.connector.connection.IConnection;
import com.torberel.connector.connection.IConnectionFactory;
import com.torberel.connector.connection.IConnectionSpec;
import com.torberel.connector.metadata.IConnectorMetaData;

import java.util.Locale;

import javax.naming.Reference;
import javax.resource.Referenceable;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;

/**
 * This is the Jdcn ConnectionFactory for the OdboConnectionFactory.
 */
class OdboConnectionFactory implements IConnectionFactory, Referenceable
{
    /*
     * Static attributes
     */

    /** location context object */
    private final static Location loc =
        Location.getLocation( OdboConnectionProperties.class.getName() );

    /*
     * Logger context object */
    private final static Category cat=BILoggingSetup.CONNECTION.getCategory();

    /**
     * Passed to every allocateConnection call, so that the manager knows which factory creates the
     * managed connections.
     */
    private OdboManagedConnectionFactory m_managedConnectionFactory;
    /**
     * Never null after construction, because a missing manager is replaced by an
     * OdboConnectionManager.
     */
    private ConnectionManager m_connectionManager;
    /**
     * This is only stored and returned, and it stays null until setReference is called.
     */
    private Reference m_reference;

    /** Connection timeout */
    private int m_timeout;

    /**
     * Constructor for the ConnectionFactory. Uses a default connection manager
     * when none is given.
     */
    public OdboConnectionFactory( OdboManagedConnectionFactory managedConnectionFactory, ConnectionManager connectionManager )
    {

        loc.entering( "OdboConnectionFactory()" );
        m_managedConnectionFactory = managedConnectionFactory;
        if ( connectionManager == null )
            m_connectionManager = new OdboConnectionManager();
        else
            m_connectionManager = connectionManager;

        loc.exiting();

    } // End OdboConnectionFactory Constructor

    /**
     * Gets a connection
     */
    public Connection getConnection() throws ResourceException
    {

        // The null spec passes through the ConnectionRequestInfo cast below unchanged.
        return getConnection( null );

    } // End getConnection

    /**
     * Get a connection based on the given connection properties
     */
    public Connection getConnection(ConnectionSpec properties) throws ResourceException
    {

        // Throws ClassCastException if properties is a ConnectionSpec that is not also a
        // ConnectionRequestInfo, or if the manager returns something other than a Connection.
        return (Connection)(m_connectionManager.allocateConnection(m_managedConnectionFactory, (ConnectionRequestInfo)properties));

    } // End getConnection

    /**
     * Gets the ResourceAdapter's MetaData
     */
    public ResourceAdapterMetaData getMetaData() throws BIResourceException
    {
        // The metadata comes from the managed connection factory rather than from any allocated
        // connection.
        return m_managedConnectionFactory.getResourceAdapterMetaData();
    }

    /**
     * Sets a reference to the factory implementing this interface.
     */
    public void setReference(Reference reference)
    {
        m_reference = reference;
    }

    /**
     * Method getRecordFactory.
     * @return RecordFactory
     */
    public RecordFactory getRecordFactory() throws BIResourceException
    {
        // Record factory is not supported
        throw new BIRuntimeException(Locale.getDefault(), "sdk_1000");
    }

    /**
     * Gets a reference to this factory object
     */
    public Reference getReference()
    {
        return m_reference;
    }

    /*
     * @see com.torberel.connector.connection.IConnectionFactory#getConnectionSpec()
     */
    public IConnectionSpec getConnectionSpec()
    {
        // Returns a new spec on each call, which callers can fill and pass to getConnectionEx.
        return new OdboConnectionSpec();
    }

    /*
     * @see com.torberel.connector.connection.IConnectionFactory#getConnectionEx(com.torberel.connector.connection.IConnectionSpec)
     */
    public IConnection getConnectionEx(IConnectionSpec connectionSpec) throws ConnectionFailedException
    {
        loc.entering( "getConnectionEx(IConnectionSpec connectionSpec)" );


        try
        {
            loc.exiting();
            // Both the spec cast and the cast of the result to IConnection depend on the types
            // involved, and a ClassCastException is not caught here.
            return (IConnection)(m_connectionManager.allocateConnection(m_managedConnectionFactory,
                                 (ConnectionRequestInfo)connectionSpec));
        }
        catch(ResourceException re)
        {
            // The failure is reported under a fixed message key in the default locale.
            throw new BIConnectionFailedException( java.util.Locale.getDefault(), "sdk.dac.connector_1100" );
        }
    }

    /*
     * @see com.torberel.connector.connection.IConnectionFactory#getConnectionTimeOut()
     */
    public int getConnectionTimeOut()
    {
        // Zero until setConnectionTimeOut is called.
        return m_timeout;
    }

    /*
     * @see com.torberel.connector.connection.IConnectionFactory#getMetaDataEx()
     */
    public IConnectorMetaData getMetaDataEx()
    {
        throw new UnsupportedOperationException("Method getMetaDataEx() not yet implemented.");
    }

    /*
     * @see com.torberel.connector.connection.IConnectionFactory#setConnectionTimeOut(int)
     */
    public void setConnectionTimeOut(int timeout)
    {
        // Stored as given with no range check, so zero or negative values are kept.
        m_timeout = timeout;
    }

}
