/*
 * Supplies default behaviour for a relational connector. Each catalog, schema, table, column,
 * query, result-set and feature operation here logs entry, builds a BIResourceException with key
 * sdk_1000 in the connection's locale, logs it as thrown and throws it, and its finally block logs
 * exit. A subclass replaces whichever of these it implements. The findTable overloads instead
 * forward their arguments unchanged to the finder returned by the abstract getObjectFinder(), and
 * getNativeJDBCConnection is also left to subclasses.
 */
package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.IBIRelationalObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;

import javax.jmi.reflect.RefPackage;

import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

/**
 *         Base implementation of IBIRelational; operations not overridden
 *         by a subclass throw a BIResourceException.
 */

public abstract class BIRelational implements IBIRelational {

    private final static boolean tracePrivateMethods = false;
    private static final Location loggingLoc = Location.getLocation(BIRelational.class.getName());
    private static final Category loggingCat = BILoggingSetup.METADATA.getCategory();
    private IBIMonitor monitor = null;

    /**
     * Starts as IBIConnectionInfo.DEFAULT, and the protected no-argument constructor keeps that
     * value. Each stub reads its locale to build the exception.
     */
    protected IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

    
    /**
     * Creates an IBIRelational object using an IBIConnectionInfo
     *
     */
    public BIRelational(IBIConnectionInfo connectionInfo) {
        // Stored without checks. The stubs call connectionInfo.getLocale(), so callers need to
        // pass a non-null value.
        this.connectionInfo = connectionInfo;
    }

    /**
     * Leaves connectionInfo at IBIConnectionInfo.DEFAULT for subclasses constructed without
     * connection details.
     */
    protected BIRelational() {
    }

    /** inherit-doc
     */
    public List getCatalog() throws BIResourceException {
        // The method string labels this call in the entering and throwing trace records; each stub
        // below builds its own literal the same way.
        final String method = "getCatalog()";
        loggingLoc.entering(method);
        try {
            // The exception takes the connection's locale rather than Locale.getDefault(), which
            // BIVariant uses for its exceptions.
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            // The exception is logged before it is thrown, so the trace records it even if a
            // caller catches and drops it.
            loggingLoc.throwing(method, rex);
            throw rex;
        }
        finally {
            // Runs on the throw path too, so each entering record is matched by an exiting one.
            loggingLoc.exiting();
        }
    }

    /** inherit-doc
     */
    public List getSchema() throws BIResourceException {
        final String method = "getSchema()";
        loggingLoc.entering(method);
        try {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            loggingLoc.throwing(method, rex);
            throw rex;
        }
        finally {
            loggingLoc.exiting();
        }
    }

    /** inherit-doc
     */
    public void setCurrentSchema(Schema schema) throws BIResourceException {
        // The schema argument is never read, so even a null schema gets the same
        // BIResourceException.
        final String method = "setCurrentSchema(org.omg.cwm.resource.relational.Schema)";
        loggingLoc.entering(method);
        try {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            loggingLoc.throwing(method, rex);
            throw rex;
        }
        finally {
            loggingLoc.exiting();
        }
    }

    /** inherit-doc
     */
    public Schema getCurrentSchema() throws BIResourceException {
        final String method = "getCurrentSchema()";
        loggingLoc.entering(method);
        try {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            loggingLoc.throwing(method, rex);
            throw rex;
        }
        finally {
            loggingLoc.exiting();
        }
    }

    /** inherit-doc
     */
    public List getTable() throws BIResourceException {
        final String method = "getTable()";
        loggingLoc.entering(method);
        try {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            loggingLoc.throwing(method, rex);
            throw rex;
        }
        finally {
            loggingLoc.exiting();
        }
    }

    /** inherit-doc
     */
    public List getTableTypes() throws BIResourceException {
        final String method = "getTableTypes()";
        loggingLoc.entering(method);
        try {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            loggingLoc.throwing(method, rex);
            throw rex;
        }
        finally {
            loggingLoc.exiting();
        }
    }

    /** inherit-doc
     */
    public IBIQuery createQuery() throws BIResourceException {
        // No query object is built here; createQuery returns something only where a subclass
        // overrides it.
        final String method = "createQuery()";
        loggingLoc.entering(method);
        try {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            loggingLoc.throwing(method, rex);
            throw rex;
        }
        finally {
            loggingLoc.exiting();
        }
    }

    /** inherit-doc
     */
    public RefPackage getRefPackage() throws BIResourceException {
        final String method = "getRefPackage()";
        loggingLoc.entering(method);
        try {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            loggingLoc.throwing(method, rex);
            throw rex;
        }
        finally {
            loggingLoc.exiting();
        }
    }

    /** inherit-doc
     */
    public List getColumn(Table table) throws BIResourceException {
        // The table is not inspected, so every call throws whatever table is passed.
        final String method = "getColumn(Table)";
        loggingLoc.entering(method);
        try {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            loggingLoc.throwing(method, rex);
            throw rex;
        }
        finally {
            loggingLoc.exiting();
        }
    }

    /** inherit-doc
     */
    public ResultSet getResultSet(Object nativeQuery) throws BIResourceException {
        final String method = "getResultSet(Object)";
        loggingLoc.entering(method);
        try {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            loggingLoc.throwing(method, rex);
            throw rex;
        }
        finally {
            loggingLoc.exiting();
        }
    }

    /** inherit-doc
     */
    public Object getNativeRepresentation(IBIQuery query) throws BIResourceException {
        final String method = "getNativeRepresentation(IBIQuery)";
        loggingLoc.entering(method);
        try {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            loggingLoc.throwing(method, rex);
            throw rex;
        }
        finally {
            loggingLoc.exiting();
        }
    }

    /** inherit-doc
     */
    public Boolean supports(Supports feature) throws BIResourceException {
        // Even a feature check throws here rather than answering FALSE, so a subclass that keeps
        // this version cannot be probed for features.
        final String method = "supports(Supports)";
        loggingLoc.entering(method);
        try {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            loggingLoc.throwing(method, rex);
            throw rex;
        }
        finally {
            loggingLoc.exiting();
        }
    }
    
    /**
     * Follows the same unsupported pattern as the stubs above, for reading the current catalog.
     */
    public Catalog getCurrentCatalog() throws BIResourceException {
        final String method = "getCurrentCatalog()";
        loggingLoc.entering(method);
        try {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            loggingLoc.throwing(method, rex);
            throw rex;
        } finally {
            loggingLoc.exiting();
        }
    }

	/**
	 * The catalog argument is ignored and the call always throws, like setCurrentSchema.
	 */
	public void setCurrentCatalog(Catalog catalog) throws BIResourceException {
	    final String method = "setCurrentCatalog(Catalog)";
        loggingLoc.entering(method);
        try {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
            loggingLoc.throwing(method, rex);
            throw rex;
        } finally {
            loggingLoc.exiting();
        }
	}
    
    /**
     * Each findTable overload obtains its finder through this call, once per search. A subclass
     * must return a usable finder for table lookups to work.
     */
    public abstract IBIRelationalObjectFinder getObjectFinder() throws BIResourceException;
    
    /** inherit-doc
     */
    public List findTable(String catalog, String schemaPattern, String tableNamePattern, TableType[] type) throws BIResourceException {
        // Arguments, including null patterns or a null type array, pass through untouched. The
        // matching rules and the returned List come from the finder.
        return getObjectFinder().findTable(catalog, schemaPattern, tableNamePattern, type);
    }
    
    /**
     * No type array is given, so which table types are included is decided by the finder's
     * matching overload.
     */
    public List findTable(String catalog, String schemaPattern, String tableNamePattern) throws BIResourceException{
        return getObjectFinder().findTable(catalog, schemaPattern, tableNamePattern);
    }
    
	/**
	 * The catalog is passed as a CWM object instead of a name; the forwarding is otherwise the
	 * same.
	 */
	public List findTable(Catalog catalog, String schemaPattern, String tableNamePattern, TableType[] type) throws BIResourceException {
        return getObjectFinder().findTable(catalog, schemaPattern, tableNamePattern, type);
    }
    
    public List findTable(Catalog catalog, String schemaPattern, String tableNamePattern) throws BIResourceException{
        return getObjectFinder().findTable(catalog, schemaPattern, tableNamePattern);
    }
    
	/**
	 * The schema object already fixes catalog and schema, so only the table pattern and types are
	 * forwarded.
	 */
	public List findTable(Schema schema, String tableNamePattern, TableType[] type) throws BIResourceException {
        return getObjectFinder().findTable(schema, tableNamePattern, type);
    }
    
    /**
     * The shortest form forwards only the schema and the name pattern, and any type filtering is
     * left to the finder.
     */
    public List findTable(Schema schema, String tableNamePattern) throws BIResourceException {
        return getObjectFinder().findTable(schema, tableNamePattern);
    }
    
    //Connection Management
    public abstract Connection getNativeJDBCConnection() throws BIRuntimeException,BIResourceException;
}
