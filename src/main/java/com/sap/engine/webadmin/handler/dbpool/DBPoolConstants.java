/*
 * Shared string keys and option lists for the data-source admin handlers: names of session
 * attributes and request parameters, the transaction isolation names offered for selection, SQL
 * engine identifiers and command names. DBPoolEventHandler implements this interface so it can use
 * the keys unqualified. DBPoolRequestHandler writes several of the same keys as literal strings,
 * so changing a value here means changing those literals too.
 */
package com.sap.engine.webadmin.handler.dbpool;

public interface DBPoolConstants {
  /**
   * Session attribute that holds the DataSourceManager runtime; DBPoolEventHandler looks it up for
   * every operation it performs.
   */
  public final static String RUNTIME_INTERFACE_KEY        = "runtime";
  /**
   * These names must match the strings compared in DBPoolRequestHandler.setProperties; a name not
   * listed there is turned into isolation level -1.
   */
  public final static String[] ISOLATION_COMBO             = new String[] {
                                                                        "TRANSACTION_NONE",
                                                                        "TRANSACTION_READ_UNCOMMITTED",
                                                                        "TRANSACTION_READ_COMMITTED",
                                                                        "TRANSACTION_REPEATABLE_READ",
                                                                        "TRANSACTION_SERIALIZABLE"
                                                                        };
  public final static String DRIVER_SPECIFIC_PROPERTIES   = "dbpool.pools.driverSpecific.properties";

  public final static String APPLICATION_NAME          	  = "dbpool.current.application-name";
  public final static String DATASOURCE_NAMES             = "dbpool.dsNames";
  /**
   * Session key that DBPoolEventHandler removes on add and on successful remove.
   */
  public final static String DATASOURCE_TREE              = "dbpool.tree";
  /**
   * Session key for the JDBCDescriptor being edited; the request handler reads it through the same
   * literal "dbpool.pool".
   */
  public final static String POOL_BEAN                    = "dbpool.pool";

  public final static String DRIVERS                      = "dbpool.drivers";
  public final static String DRIVER_NAMES                 = "dbpool.drivers.names";
  public final static String SELECTED_DRIVER_NAME         = "dbpool.drivers.selected-driver";
  public final static String FILESNUMBER_KEY              = "dbpool.driver.filesnumber";
  public final static String LIBRARY_NAMES                = "dbpool.drivers.libraries";
  public final static String SELECTED_LIBRARY_NAME        = "dbpool.drivers.selected-librariy";
  
  public final static String SQL_ENGINE_OPENSQL           = "open_sql";
  public final static String SQL_ENGINE_NATIVESQL         = "native_sql";
  public final static String SQL_ENGINE_VENDORSQL         = "vendor_sql";  
  
  /**
   * Session key for the StatementEntry array of init statements being edited.
   */
  public final static String SQL_STATEMENT                = "dbpool.current.sql_statement";
  /**
   * Session key for the data source name that init statement events are built for.
   */
  public final static String INIT_DB_CURRENT_POOL         = "dbpool.init_db.current.pool";
  public final static String INIT_DB_DS_SELECT            = "dbpool.init_db.ds";
  
  public final static String CHANGE_SELECTED_DS_CMD       = "ChangeSelected";
  public final static String REFRESH_DS_TREE_CMD          = "refresh_tree";
}
