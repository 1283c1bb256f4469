package com.sap.engine.services.orpersistence.environment;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * (Re-usable) Interface for checking the isolation level of a data source / database
 * connection using JDBC-specific methods.
 */
public interface IsolationLevelChecker {
	
	/** Throws an SQLException if the isolation level of the connection is not allowed.
	 * Might throw a warning if a low level is acceptable but not optimal. */
	public void assertValidIsoLevel(Connection conn) throws SQLException;

}
