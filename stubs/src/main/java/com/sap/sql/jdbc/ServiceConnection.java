/*
 * Stand-in for the outside SQL layer's (com.sap.sql) service face of its connections: the
 * context (ServiceContext) that holds the physical connection, and whether it is still usable.
 */
package com.sap.sql.jdbc;

import java.sql.SQLException;

public interface ServiceConnection {

  Object getServiceContext() throws SQLException;

  boolean isAlive();
}
