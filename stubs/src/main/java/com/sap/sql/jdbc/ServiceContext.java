/*
 * Stand-in for the outside SQL layer's (com.sap.sql) context of a connection handle: the
 * physical JDBC connection it wraps.
 */
package com.sap.sql.jdbc;

import java.sql.Connection;

public class ServiceContext {

  private final Connection wrapped;

  public ServiceContext(Connection wrapped) {
    this.wrapped = wrapped;
  }

  public Connection getWrappedConnection() {
    return wrapped;
  }
}
