/*
 * Client-facing factory that passes each connection request to a connection manager, which obtains
 * the connection from the XmlaManagedConnectionFactory given at construction. When no manager is
 * supplied, a local XmlaConnectionManager is used. There are two request paths: the getConnection
 * methods let ResourceException through, while getConnectionEx logs the failure and rethrows it as
 * BIConnectionFailedException. The JNDI reference and the timeout are only stored and returned,
 * and record factories and connector metadata are reported as unsupported.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.exception.BICapabilityNotSupportedException;
import com.sap.ip.bi.sdk.exception.BIConnectionFailedException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.ConnectorException;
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

class XmlaConnectionFactory implements IConnectionFactory, Referenceable { 
                                       
     private XmlaManagedConnectionFactory m_managedConnectionFactory;
     private ConnectionManager m_connectionManager;
     /**
      * Null until setReference is called.
      */
     private Reference  m_reference;
     /**
      * Defaults to 0; it is only stored and read back by the two timeout accessors.
      */
     private int m_timeout;

    public XmlaConnectionFactory( XmlaManagedConnectionFactory mcf,
              ConnectionManager cm) {
        m_managedConnectionFactory = mcf;
        // A null manager is replaced here, so m_connectionManager is never null after
        // construction.
        if ( cm == null ) { //default Connection Manager
            m_connectionManager = new XmlaConnectionManager();
            }
        else {
            m_connectionManager = cm;
            }
        }                                     
    
    /**
     * Creates a connection to a database
     * @return the database connection
     */
    public Connection getConnection() throws ResourceException {
        loc.entering("getConnection()");

        XmlaManagedConnectionFactory.writeLog(m_managedConnectionFactory.getLogWriter(), "XmlaConnectionFactory.getConnection()", 1);
        
        loc.exiting();
        // The trace exit comes before delegating, so the overload records its own entry as
        // getConnection(null).
        return getConnection(null);
      
      
    }
    
    /**
     * Creates a connection to a database
     * @param properties the database connection properties
     * @return the database connection
     */    
    public Connection getConnection(ConnectionSpec properties)
                                     throws ResourceException {
        if (properties != null)
            loc.entering("getConnection(" + properties.toString() + ")");
        else
            loc.entering("getConnection(null)");
        XmlaManagedConnectionFactory.writeLog(m_managedConnectionFactory.getLogWriter(), "XmlaConnectionFactory.getConnection(ConnectionSpec)", 1);
        loc.exiting();
        // The spec is cast to ConnectionRequestInfo, so a spec that does not implement it throws
        // ClassCastException, while null passes the cast unchanged; XmlaConnectionProperties
        // implements both interfaces.
        return (Connection) m_connectionManager.allocateConnection(m_managedConnectionFactory, (ConnectionRequestInfo) properties);
    }
    
    /**
     * Returns the ResourceAdapterMetaData for the resource adapter
     * @return the resource adapter meta data
     */
    public ResourceAdapterMetaData getMetaData() throws ResourceException {
        // Delegates to the managed connection factory, which owns the adapter metadata.
        return  m_managedConnectionFactory.getResourceAdapterMetaData();    
    }

  public void setReference(javax.naming.Reference newReference) {
    this.m_reference = newReference;
  }
 
  public javax.resource.cci.RecordFactory getRecordFactory() throws javax.resource.ResourceException {
      // Record-based interaction is not offered; every call throws with message key sdk_1000.
      throw new BICapabilityNotSupportedException(Locale.getDefault(), "sdk_1000");
  
    }
  public  Reference getReference() {
    return this.m_reference;
  }

  
  public IConnectionSpec getConnectionSpec()  {
    
    // Each call returns a new XmlaConnectionSpec instead of a shared instance.
    return new XmlaConnectionSpec();
    
    }

  public IConnection getConnectionEx(IConnectionSpec connSpec)
       throws ConnectionFailedException {
    if (connSpec != null)
        loc.entering("getConnectionEx(" + connSpec.toString() + 
        ")");
    else
        loc.entering("getConnectionEx(null)");
        
    try {
      // Same allocation as the CCI path, but the result is cast to IConnection, so connections
      // from the managed factory must implement that interface.
      return (IConnection) m_connectionManager.allocateConnection(m_managedConnectionFactory, 
                                                               (ConnectionRequestInfo) connSpec);
    } catch (ResourceException e) {
        // For a BIResourceException the nested stack trace is logged in full, and other
        // ResourceExceptions are logged by toString; in both cases the original becomes the cause
        // of a BIConnectionFailedException with key sdk.dac.connector_1100.
        if (e instanceof BIResourceException) {
            ((BIResourceException)e).log();
            cat.errorT(loc, ((BIResourceException)e).getNestedStackTraceString());
        }
        else
            cat.errorT(loc, e.toString());
        throw new 
        BIConnectionFailedException(Locale.getDefault(), cat, 500, XmlaConnectionFactory.loc, "sdk.dac.connector_1100", null, e);
        
    } finally {
         // Runs on success and on failure, matching the entering call above.
         loc.exiting();
     }
  }

  public int getConnectionTimeOut() {
    return this.m_timeout;
  }

  public IConnectorMetaData getMetaDataEx() throws ConnectorException {
    // Connector metadata is not offered; every call throws with message key sdk_1000.
    throw new BICapabilityNotSupportedException(Locale.getDefault(), "sdk_1000");
    }
  

  public void setConnectionTimeOut(int timeOut) {
     loc.entering("setConnectionTimeOut(" + timeOut + ")");
    this.m_timeout = timeOut;
    loc.exiting();
    
  }
  
    /** Cat (used for logging/tracing).  */
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
    
    /** Loc (used for logging/tracing).  */
    private static final Location loc =
        Location.getLocation(XmlaConnectionFactory.class.getName());

}
