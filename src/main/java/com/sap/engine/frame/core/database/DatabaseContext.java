package com.sap.engine.frame.core.database;

/**
 * The data sources of the kernel, as a service sees them.
 */
public interface DatabaseContext {

  DataSourceAdministrator getDataSourceAdministrator();

  /**
   * The data source of that name, or null if there is none. It is the kind its descriptor
   * describes: a javax.sql.DataSource for a driver (type 4), or an instance of the data source
   * class (for instance a javax.sql.XADataSource for type 3).
   *
   * @throws DatabaseException when the system data source cannot be set up
   */
  <T> T getDataSource(String name) throws DatabaseException;
}
