/*
 * Gives DBEntity the statements and column mapping for provider rows: inserts bind a CPTProvider's
 * name and description into the shared insert statement, and selectAll rebuilds one CPTProvider
 * per row from the ID, NAME and DESCRIPTION columns.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTProvider;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Maps providers to BC_CPT_PROVIDER. Only name and description are bound here; parameter 1 (ID) is
 * not.
 */
public class DBProviderEntity extends AutoIDDBEntity {

	public static final String TABLE = "BC_CPT_PROVIDER";
	public static final String ID = "ID";
	
	/**
	 * Placeholder 2 is NAME and 3 is DESCRIPTION; toPreparedStatement relies on this column order.
	 */
	private static final String INSERT_MODULE = "INSERT INTO BC_CPT_PROVIDER(ID, NAME, DESCRIPTION) VALUES (?, ?, ?)";
	private static final String SELECT_ALL = "SELECT ID, NAME, DESCRIPTION FROM BC_CPT_PROVIDER";

	public DBProviderEntity(Connection conn, IDRange range) {
		super(conn, range);
	}

	/**
	 * Each row yields a fresh CPTProvider; nothing is cached.
	 */
	protected Object fromResultset(ResultSet rs) throws SQLException, CPTIOException {
		int id = rs.getInt(1);
		String name = rs.getString(2);
		String description = rs.getString(3);
		return new CPTProvider(id, name, description);
	}

	protected void toPreparedStatement(Object obj, PreparedStatement ps) throws SQLException, CPTIOException {
		// Passing anything but a CPTProvider throws ClassCastException here, before either
		// parameter is bound.
		CPTProvider provider = (CPTProvider) obj;
		ps.setString(2, provider.getName());
		ps.setString(3, provider.getDescription());
	}

	protected String getInsertSQL() {
		return INSERT_MODULE;
	}

	protected String getSelectAllSQL() {
		return SELECT_ALL;		
	}

}
