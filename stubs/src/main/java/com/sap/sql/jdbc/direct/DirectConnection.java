/*
 * Stand-in for the direct (native SQL) connection type of the outside SQL layer (com.sap.sql).
 * A connection of this type passes its SQL to the database as written; callers test for it with
 * instanceof. The handles of a native SQL pool (JdbcPooledConnection) implement it.
 */
package com.sap.sql.jdbc.direct;

import java.sql.Connection;

public interface DirectConnection extends Connection {
}
