package com.sap.engine.messaging.impl.core.job.archiving.util.impl.xmldas;

import com.sap.engine.messaging.impl.util.Trace;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Class for providing access to the PI database
 * 
 * @version $Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/util/impl/xmldas/DBConnectionProvider.java#1 $
 */
public abstract class DBConnectionProvider {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/util/impl/xmldas/DBConnectionProvider.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * Gets a connection to the PI database
	 * 
	 * @return the provided connection
	 * @throws SQLException 
	 *     In case of problems preparing the connection
	 */
	public abstract Connection getConnection() throws SQLException;
	
	/**
	 * Closes the passed resultset, statement and the db connection.
	 * 
	 * @param con
	 *             The connection to close
	 * @param ptmt
	 *             The statement to close
	 * @param rs
	 *             The resultset to close
	 */
	public void finalizeDB(Connection con, Statement ptmt, ResultSet rs) {
		final String SIGNATURE = "finalizeDB(Connection, Statement, ResultSet)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, con, ptmt, rs);
		}
		// Each resource is closed in its own try block so that a failure closing the result set
		// still lets the statement and connection be closed; errors are only traced.
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			TRACE.traceThrowable(500, SIGNATURE, "Error closing the DB cursor {0}", new Object[]{rs}, e);
		}
		// Closing order is result set, then statement, then connection, each step tolerating a
		// null argument.
		finalizeDB(con, ptmt);
	}

	/**
	 * Closes the passed statement and the db connection.
	 * 
	 * @param con
	 *             The connection to close
	 * @param ptmt
	 *             The statement to close
	 */
	public void finalizeDB(Connection con, Statement ptmt) {
		final String SIGNATURE = "finalizeDB(Connection, Statement)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, con, ptmt);
		}
		try {
			if (ptmt != null) {
				ptmt.close();
			}
		} catch (Exception e) {
			TRACE.traceThrowable(500, SIGNATURE, "Error closing the SQL statement {0}", new Object[]{ptmt}, e);
		}
		// The connection is closed even when closing the statement threw, so a failing statement
		// never leaks the connection.
		try {
			if (con != null) {
				con.close();
			}
		} catch (Exception e) {
			TRACE.traceThrowable(500, SIGNATURE, "Error closing the DB connection {0}", new Object[]{con}, e);
		}
	}
	
}
