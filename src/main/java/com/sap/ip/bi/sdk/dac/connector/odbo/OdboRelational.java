package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.IBIRelationalObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.impl.BIRelational;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionDetails;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.odbo.impl.Connection;
import com.sap.ip.bi.sdk.dac.connector.olap.CommonRelationalConnection;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.impl.BIQuery;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.ResultSet;
import java.util.List;
import java.util.Locale;

import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;

import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

/**
 * This class implements the IBIRelational interface.
 *
 */
public class OdboRelational extends BIRelational implements IBIRelational,
        IBIRelationalObjectFinder {

    /**
     * The logging location for this class.
     */
    private static final Location loc = Location
            .getLocation((OdboRelational.odboRelationalClass == null ? (OdboRelational.odboRelationalClass = OdboRelational
                    .class$("com.sap.ip.bi.sdk.dac.connector.odbo.OdboRelational"))
                    : OdboRelational.odboRelationalClass).getName());

    /**
     * The logging category for this class.
     */
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
    
    /**
     * The odboConnection object driving this query.
     */
    private OdboConnection m_connection = null;
    
    /**
     * Private constructor, not to be used
     *
     */
    private OdboRelational () {    
    }

    /**
     * Simple constructor
     *
     * @param connection the ODBO connection to use
     * @throws BIResourceException if the connection or its underlying connection is missing
     */
    public OdboRelational(OdboConnection connection)
        throws BIResourceException {
        loc.entering("OdboRelationalGS(OdboConnection connection)");

        m_connection = connection;
        if (m_connection == null) {
            throw new BIResourceException(Locale.getDefault(), "sdk.dac.connector_1101");
        }
        
        // The underlying connection is fetched before its null check below, so a null here is
        // first cast and queried for connection info.
        odboConn = m_connection.getConnection ();
        
        try {
        	// Failing to read the connection details is not fatal; the default connection info is
        	// used instead.
        	connectionInfo = ((IBIConnectionDetails) odboConn).getConnectionInfo();                       
        }
        catch (ResourceException ex) {
            connectionInfo = IBIConnectionInfo.DEFAULT;
        }

        // This check only runs after the connection info step, so with a null connection the cast
        // yields null and the info call throws NullPointerException before this message can
        // appear.
        if (odboConn == null) {
            throw new BIResourceException(
                    Locale.getDefault(),
                    "sdk.dac.connector.rel_4002");
        }
        loc.exiting();
    }

    /**
     * Core implementation. Checks whether the BIRelational supports the requested feature.
     *
     * ODBO relational provider provides support for all capabilities across
     * different OLE DB provider
     *
     * @param feature the feature to be checked
     *
     * @return true always in ODBO adapter
     */
    public Boolean supports(IBIRelational.Supports feature)
            throws BIResourceException {
        // Every feature is reported as supported, regardless of the argument.
        return Boolean.TRUE;
    }

    /**
     * Get the list of Catalogs retrieved from the data source.
     *
     * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getCatalog()
     */
    public List getCatalog() throws BIResourceException {
        // All metadata calls delegate to the underlying connection and assume it implements
        // CommonRelationalConnection; otherwise they throw ClassCastException.
        return ((CommonRelationalConnection)odboConn).getCatalogRelational();
    }

    /**
     * Get the current Catalog retrieved from the data source.
     *
     * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getCurrentCatalog()
     */
     public Catalog getCurrentCatalog() throws BIResourceException{
        return ((CommonRelationalConnection)odboConn).getCurrentCatalogRelational();

    }
     
    /**
     * Sets the current Catalog.
     *
     * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#setCurrentCatalog(Catalog current)
     */    
     public void setCurrentCatalog(Catalog current) throws BIResourceException{
         ((CommonRelationalConnection)odboConn).setCurrentCatalogRelational(current);
     }

    /**
     * Get the list of Schemas retrieved from the data source.
     *
     * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getSchema()
     */
    public List getSchema() throws BIResourceException {
        return ((CommonRelationalConnection)odboConn).getSchemaRelational();
    }
     
    /**
     * Sets the current Schema.
     *
     * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#setCurrentSchema(Schema schema)
     */    
     public void setCurrentSchema(Schema schema) throws BIResourceException {
         ((CommonRelationalConnection)odboConn).setCurrentSchemaRelational(schema);
     }     
    
    /**
     * Get the current Schema retrieved from the data source.
     *
     * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getCurrentSchema()
     */
    public Schema getCurrentSchema() throws BIResourceException {
        return ((CommonRelationalConnection)odboConn).getCurrentSchemaRelational();
    }

    /**
     *
     * Get the list of Tables retrieved from the data source.
     *
     * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getTable()
     */
    public List getTable() throws BIResourceException {
        return ((CommonRelationalConnection)odboConn).getTableRelational();
    }

    /**
     * Returns the IBIRelationalObjectFinder associated with the BIRelational object.
     *
     * @return the queries's IBIRelationalObjectFinder object
     *
     * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getObjectFinder()
     */
    public IBIRelationalObjectFinder getObjectFinder()
        throws BIResourceException {
        return ((CommonRelationalConnection)odboConn).getObjectFinderRelational();
    }

    /**
     * Creates a new query based on this connection
     *
     * @return the new query
     * @exception BIResourceException if there are any errors.
     *
     * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#createQuery()
     */
    public IBIQuery createQuery() throws BIResourceException {
        // The query is bound to the connection info captured at construction, which may be the
        // default if reading it failed.
        return new BIQuery(odboConn, connectionInfo);
    }

    /**
     * Retrieve the CwmPackage that contains the metamodel of the underlying
     * connection.
     *
     * @return the refPackage corresponding to the top-level of the associated
     *         metadata.
     * @exception BIResourceException if there are any errors.
     * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getRefPackage()
     */
    public RefPackage getRefPackage() throws BIResourceException {
        return ((CommonRelationalConnection)odboConn).getRefPackageRelational();
    }
    
    /**
     * Returns a list of Column objects for a specific table.
     *
     * @return list of columns
     *
     * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getColumn(Table)
     */
    public List getColumn(Table table) throws BIResourceException{
        return ((CommonRelationalConnection)odboConn).getColumnRelational(table);        
    }

    /**
     * Execute a query using a native interface.
     *
     * @param nativeQuery The query to execute.
     * @return the result set from executing the query
     * @throws BIResourceException If there are any exceptions preparing the query.
     *
     * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getResultSet(Object)
     */
    public ResultSet getResultSet(Object nativeQuery) throws BIResourceException{
        // The native query is passed through unchecked; type validation, if any, is left to the
        // connection.
        return ((CommonRelationalConnection)odboConn).executeRelational(nativeQuery);
    }

    /**
     * Retrieves a valid JDBC connection object which can be used to execute
     * JDBC native operations.
     * This method is not supported by ODBO connections
     * 
     * @exception BIResourceException always, since the method is not supported.
     * 
     * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getNativeJDBCConnection()
     */
    public java.sql.Connection getNativeJDBCConnection()
    throws BIRuntimeException, BIResourceException {

        // The locale comes from the captured connection info, so it falls back to the default
        // info's locale when none was available.
        BIResourceException rex = new BIResourceException(
            connectionInfo.getLocale(),
            "Method not supported"
        );

        // The throw is traced before leaving, since this method never returns normally.
        loc.throwing("getNativeJDBCConnection()", rex);
        throw rex;
    }

    /**
     * The underlying ODBO connection
     */
    private Connection odboConn = null;    

    /**
     * The ConnectionInfo object for this connector
     */
    private IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;
    
    
    /**
     * Loads the class with the given name.
     *
     * @param x0 the name of the class to load
     * @return the loaded class
     */
    static Class class$(String x0) {
        // Resolves a class by name for the lazily cached logging location; a missing class becomes
        // NoClassDefFoundError.
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

    static Class odboRelationalClass;
}
