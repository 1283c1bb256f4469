/*
 * Stand-in for the outside SQL layer's (com.sap.sql) public services: the kind of SQL a
 * connection takes.
 */
package com.sap.sql.services;

import com.sap.sql.connect.JdbcPooledConnection;

import java.sql.Connection;

public class OpenSQLPublicServices {

  /** 1: a connection of an Open SQL pool of this layer, 2: of a native SQL pool, 0: another one. */
  public static int getSQLType(Connection connection) {
    return JdbcPooledConnection.sqlType(connection);
  }
}
