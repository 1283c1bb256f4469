package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.IBIRelationalObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.ResultSet;
import java.util.List;

import javax.jmi.reflect.RefPackage;

import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

/**
 * Base BI implementation of JMI relational functionality. Unless overridden, the relational operations throw a BIResourceException
 * (sdk_1000); table lookups are delegated to the object finder.
 */
public abstract class BIRelational implements IBIRelational {
  /**
   * This flag is never read by the methods shown here; changing it alters no behaviour of this
   * class.
   */
  private static final boolean tracePrivateMethods = false;
  private static final Location loggingLoc = Location.getLocation(BIRelational.class.getName());
  private static final Category loggingCat = BILoggingSetup.METADATA.getCategory();

  /**
   * Never assigned or read by the methods shown here, so it stays null for the life of the object.
   */
  private IBIMonitor monitor = null;

  /** Connection details, such as the locale used for messages. */
  protected IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

  /** Initialize with the default connection info. */
  protected BIRelational() {
  }

  /**
   * Initialize with the given connection details.
   * 
   * @param connectionInfo
   */
  public BIRelational(IBIConnectionInfo connectionInfo) {
    // A null argument is stored as is and replaces the default. Every unsupported operation then
    // fails with a NullPointerException at connectionInfo.getLocale(), not with the intended
    // BIResourceException.
    this.connectionInfo = connectionInfo;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getCatalog()
   */
  public List getCatalog() throws BIResourceException {
    // Every unsupported operation follows the same pattern. It logs entry, builds a
    // BIResourceException for message key sdk_1000 in the connection's locale, logs the throw and
    // throws it. The finally block logs exit on every path, including the throw.
    String method = "getCatalog()";
    loggingLoc.entering(method);
    try {
      // The exception is built inside the try so that exiting() still runs if the constructor
      // itself fails.
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      // throwing() must come before the throw statement, because nothing after the throw in this
      // block executes.
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      // Runs after the exception has already been raised, so the log shows entering, throwing and
      // exiting in that order.
      loggingLoc.exiting();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getSchema()
   */
  public List getSchema() throws BIResourceException {
    String method = "getSchema()";
    loggingLoc.entering(method);
    try {
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      loggingLoc.exiting();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#setCurrentSchema(org.omg.cwm.resource.relational.Schema)
   */
  public void setCurrentSchema(Schema schema) throws BIResourceException {
    // The method name logged here is the fully qualified signature, unlike the short names used by
    // the other methods. Tracing output filtered by method name must allow for both forms.
    String method = "setCurrentSchema(org.omg.cwm.resource.relational.Schema)";
    loggingLoc.entering(method);
    try {
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      loggingLoc.exiting();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getCurrentSchema()
   */
  public Schema getCurrentSchema() throws BIResourceException {
    String method = "getCurrentSchema()";
    loggingLoc.entering(method);
    try {
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      loggingLoc.exiting();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getTable()
   */
  public List getTable() throws BIResourceException {
    String method = "getTable()";
    loggingLoc.entering(method);
    try {
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      loggingLoc.exiting();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getTableTypes()
   */
  public List getTableTypes() throws BIResourceException {
    String method = "getTableTypes()";
    loggingLoc.entering(method);
    try {
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      loggingLoc.exiting();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#createQuery()
   */
  public IBIQuery createQuery() throws BIResourceException {
    String method = "createQuery()";
    loggingLoc.entering(method);
    try {
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      loggingLoc.exiting();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getRefPackage()
   */
  public RefPackage getRefPackage() throws BIResourceException {
    String method = "getRefPackage()";
    loggingLoc.entering(method);
    try {
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      loggingLoc.exiting();
    }
  }

  /**
   * Get all the columns for the specified table.
   * 
   * @param table
   *            for which to get all columns
   * @return List of Column objects
   * @throws BIResourceException
   *             always in this base implementation
   */
  public List getColumn(Table table) throws BIResourceException {
    // Subclasses that support column lookup must override this method. The base version never
    // returns normally.
    String method = "getColumn(Table)";
    loggingLoc.entering(method);
    try {
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      loggingLoc.exiting();
    }
  }

  /**
   * Execute a native query and return its results.
   * 
   * @param nativeQuery
   *            query to execute
   * @return results
   * @throws BIResourceException
   *             always in this base implementation
   */
  public ResultSet getResultSet(Object nativeQuery)
    throws BIResourceException {
    // The native query object is not inspected here. Any value, including null, leads to the same
    // sdk_1000 exception.
    String method = "getResultSet(Object)";
    loggingLoc.entering(method);
    try {
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      loggingLoc.exiting();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getNativeRepresentation(com.sap.ip.bi.sdk.dac.relational.query.IBIQuery)
   */
  public Object getNativeRepresentation(IBIQuery query)
    throws BIResourceException {
    String method = "getNativeRepresentation(IBIQuery)";
    loggingLoc.entering(method);
    try {
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      loggingLoc.exiting();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#supports(com.sap.ip.bi.sdk.dac.connector.IBIRelational.Supports)
   */
  public Boolean supports(Supports feature)
    throws BIResourceException {
    // Feature support cannot be queried on the base class. Callers get an exception instead of
    // Boolean.FALSE unless a subclass overrides this.
    String method = "supports(Supports)";
    loggingLoc.entering(method);
    try {
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      loggingLoc.exiting();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getCurrentCatalog()
   */
  public Catalog getCurrentCatalog()
    throws BIResourceException {
    String method = "getCurrentCatalog()";
    loggingLoc.entering(method);
    try {
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      loggingLoc.exiting();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#setCurrentCatalog(org.omg.cwm.resource.relational.Catalog)
   */
  public void setCurrentCatalog(Catalog catalog)
    throws BIResourceException {
    String method = "setCurrentCatalog(Catalog)";
    loggingLoc.entering(method);
    try {
      BIResourceException rex =
        new BIResourceException(
          connectionInfo.getLocale(),
          "sdk_1000");
      loggingLoc.throwing(method, rex);
      throw rex;
    }
    finally {
      loggingLoc.exiting();
    }
  }

  /**
   * Create a IBIRelationalObjectFinder for this connector, which is used for the table lookups.
   * 
   * @return the object finder
   * @throws BIResourceException
   */
  public abstract IBIRelationalObjectFinder getObjectFinder()
    throws BIResourceException;

  /**
   * Find all tables inside the specified catalog, which are of the specified table type(s), and whose names match the filter pattern.
   * 
   * @param catalog
   *            to only match tables in, or null for no catalog match
   * @param schemaPattern
   *            (PN) to only match tables in, or empty/null for no schema match
   * @param tableNamePattern
   *            (PN) to only match tables whose name matches, or null/empty for no table match
   * @param type
   *            of table to only match if matched so far, or null for no type match
   * @return List of Table objects which match filter
   * @throws BIResourceException
   *             on error
   */
  public List findTable(
    String catalog,
    String schemaPattern,
    String tableNamePattern,
    TableType[] type) throws BIResourceException {
    // A new finder is requested on each call. Whether it is cached depends entirely on the
    // subclass's getObjectFinder().
    return getObjectFinder().findTable(catalog, schemaPattern, tableNamePattern, type);
  }

  /**
   * Find all tables inside the specified catalog, and whose names match the filter pattern.
   * 
   * @param catalog
   *            to only match tables in, or null for no catalog match
   * @param schemaPattern
   *            (PN) to only match tables in, or empty/null for no schema match
   * @param tableNamePattern
   *            (PN) to only match tables whose name matches, or null/empty for no table match
   * @return List of Table objects which match filter
   * @throws BIResourceException
   *             on error
   */
  public List findTable(
    String catalog,
    String schemaPattern,
    String tableNamePattern) throws BIResourceException {
    // Passes the arguments through unchanged, so the null and empty pattern rules are those of the
    // object finder.
    return getObjectFinder().findTable(catalog, schemaPattern, tableNamePattern);
  }

  /**
   * Find all tables inside the specified catalog, which are of the specified table type(s), and whose names match the filter pattern.
   * 
   * @param catalog
   *            to only match tables in, or null for no catalog match
   * @param schemaPattern
   *            (PN) to only match tables in, or empty/null for no schema match
   * @param tableNamePattern
   *            (PN) to only match tables whose name matches, or null/empty for no table match
   * @param type
   *            of table to only match if matched so far, or null for no type match
   * @return List of Table objects which match filter
   * @throws BIResourceException
   *             on error
   */
  public List findTable(
    Catalog catalog,
    String schemaPattern,
    String tableNamePattern,
    TableType[] type) throws BIResourceException {
    // Same delegation as the String catalog overload; only the catalog's static type differs for
    // overload resolution.
    return getObjectFinder().findTable(catalog, schemaPattern, tableNamePattern, type);
  }

  /**
   * Find all tables inside the specified catalog, and whose names match the filter pattern.
   * 
   * @param catalog
   *            to only match tables in, or null for no catalog match
   * @param schemaPattern
   *            (PN) to only match tables in, or empty/null for no schema match
   * @param tableNamePattern
   *            (PN) to only match tables whose name matches, or null/empty for no table match
   * @return List of Table objects which match filter
   * @throws BIResourceException
   *             on error
   */
  public List findTable(
    Catalog catalog,
    String schemaPattern,
    String tableNamePattern) throws BIResourceException {
    return getObjectFinder().findTable(catalog, schemaPattern, tableNamePattern);
  }

  /**
   * Find all tables inside the specified schema, which are of the specified table type(s), and whose names match the filter pattern.
   * 
   * @param schema
   *            to only match tables in
   * @param tableNamePattern
   *            (PN) to only match tables whose name matches, or null/empty for no table match
   * @param type
   *            of table to only match if matched so far, or null for no type match
   * @return List of Table objects which match filter
   * @throws BIResourceException
   *             on error
   */
  public List findTable(
    Schema schema,
    String tableNamePattern,
    TableType[] type) throws BIResourceException {
    // Schema-based lookups skip catalog and schema-pattern matching entirely and pass only the
    // name pattern and types.
    return getObjectFinder().findTable(schema, tableNamePattern, type);
  }

  /**
   * Find all tables inside the specified schema, and whose names match the filter pattern.
   * 
   * @param schema
   *            to only match tables in
   * @param tableNamePattern
   *            (PN) to only match tables whose name matches, or null/empty for no table match
   * @return List of Table objects which match filter
   * @throws BIResourceException
   *             on error
   */
  public List findTable(Schema schema, String tableNamePattern)
    throws BIResourceException {
    // Delegates without types, leaving type filtering to the finder's two-argument overload.
    return getObjectFinder().findTable(schema, tableNamePattern);
  }
}
