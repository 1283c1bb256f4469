package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Interface for JDBC binders. Defines methods for writing and reading
 * values for SQL statements. Offers an abstraction layer over java.sql methods.
 * 
 * 
 */
public interface JDBCBinder {

	/**
	 * This method sets the given value at the given position of the statement.
	 * 
	 * @param pstmt
	 *            To which statement we set the value
	 * @param position
	 *            Position of the value, usually starts at 1
	 * @param value
	 *            Value to set
	 * @throws SQLException
	 */
	void setValue(PreparedStatement pstmt, int position, Object value)
			throws SQLException;

	/**
	 * This method returns element from the given position.
	 * 
	 * @param rs
	 *            Result from which we get the value
	 * @param position
	 *            Usually the position of this value is 1
	 * @return Element from current result from specified position
	 * @throws SQLException
	 */
	Object getValue(ResultSet rs, int position) throws SQLException;

}
