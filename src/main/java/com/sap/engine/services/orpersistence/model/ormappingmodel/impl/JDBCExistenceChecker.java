/*
 * Answers whether tables and columns exist, and what JDBC type a column has, by querying each
 * table once over the given connection and caching the column metadata of the result. tableExists
 * fills the cache. columnExists and getJdbcType both go through it first, so at most one query
 * runs per table for the life of the checker.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ExistenceChecker;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

public class JDBCExistenceChecker implements ExistenceChecker, TypeSupplier {

	/**
	 * Maps each table to its column-name-to-java.sql.Types map; a null value records a table whose
	 * query failed.
	 */
	private final Map<Table, Map<String, Integer>> tables = new HashMap<Table, Map<String, Integer>>();

	private final Connection connection;

	public JDBCExistenceChecker(Connection conn) {
		connection = conn;
	}

	public boolean tableExists(Table table) {
		if(tables.containsKey(table)) {
			return tables.get(table) != null;
		}
		try {
			Statement stmt = connection.createStatement();
			try {
				// Only the result metadata is read, so at most one row is fetched.
				stmt.setMaxRows(1);
				ResultSet rs = stmt.executeQuery("select * from \""+escapeIdentifier(table.getTableName())+"\"");
				try {
					ResultSetMetaData meta = rs.getMetaData();
					Map<String, Integer> columnTypes = new HashMap<String, Integer>();
					for (int i = 1; i <= meta.getColumnCount(); i++) {
						int jdbcType = meta.getColumnType(i);
						String columnName = meta.getColumnName(i);
						columnTypes.put(columnName, jdbcType);
					}
					tables.put(table, columnTypes);
				} finally {
					rs.close();
				}
			} finally {
				stmt.close();
			}
		} catch (SQLException ex) {
			// Any SQLException, not only a missing table, is cached as nonexistent, and the query
			// is never retried.
			tables.put(table, null);
		}
		return tables.get(table) != null;
	}

	// doubles embedded quotes so the name stays inside the quoted identifier
	private static String escapeIdentifier(String name) {
		return name == null ? null : name.replace("\"", "\"\"");
	}

	public boolean columnExists(Column column) {
		if(!tableExists(column.getTable())) {
			return false;
		}
		Map<String, Integer> columnTypes = tables.get(column.getTable());
		// Names are matched exactly against those the driver reports, so a column whose name
		// differs only in letter case counts as missing.
		return columnTypes.get(column.getColumnName()) != null;
	}

	public int getJdbcType(Column column) {
		if(!tableExists(column.getTable())) {
			throw new IllegalArgumentException("The table >>"+column.getTable().getTableName()+"<< does not exist");
		}
		Map<String, Integer> columnTypes = tables.get(column.getTable());
		Integer columnType = columnTypes.get(column.getColumnName());
		if(columnType == null) {
			throw new IllegalArgumentException("The column >>"+column.getTable().getTableName()+"."+column.getColumnName()+"<< does not exist");
		}
		return columnType;
	}

}
