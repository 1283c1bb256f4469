package com.sap.engine.frame.core.database;

/**
 * Creates, changes and closes the data sources of the kernel.
 */
public interface DataSourceAdministrator {

  DataSourceDescriptorFactory createDataSourceDescriptorFactory();

  /** The descriptor of the system data source: the database the kernel keeps its configuration in. */
  DataSourceDescriptor getSystemDataSourceDescriptor() throws DatabaseException;

  /**
   * Creates a data source; its driver or data source class is loaded by the driver loader.
   *
   * @throws DatabaseException when one of that name exists or it cannot be set up
   */
  void createDataSource(DataSourceDescriptor descriptor, ClassLoader driverLoader, ClassLoader portingLoader)
      throws DatabaseException;

  /** Sets up the data source of the descriptor's name anew from the descriptor. */
  void updateDataSource(DataSourceDescriptor descriptor) throws DatabaseException;

  void closeDataSource(String name) throws DatabaseException;
}
