/*
 * Supplies the SQL and column mapping DBEntity needs for origin rows: toPreparedStatement fills
 * the cached insert statement from a CPTOrigin, and fromResultset rebuilds one CPTOrigin per row
 * when selectAll runs.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTOrigin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Maps origins to BC_CPT_ORIGIN. Parameter 1 (ID) is not bound here.
 */
public class DBOriginEntity extends AutoIDDBEntity {

	public static final String TABLE = "BC_CPT_ORIGIN";
	public static final String ID = "ID";
	
	/**
	 * Column order fixes the parameter indexes: NAME is placeholder 2 and DESCRIPTION is 3, as
	 * toPreparedStatement binds them.
	 */
	private static final String INSERT_MODULE = "INSERT INTO BC_CPT_ORIGIN(ID, NAME, DESCRIPTION) VALUES (?, ?, ?)";
	private static final String SELECT_ALL = "SELECT ID, NAME, DESCRIPTION FROM BC_CPT_ORIGIN";

	public DBOriginEntity(Connection conn, IDRange range) {
		super(conn, range);
	}

	/**
	 * Builds a new CPTOrigin per row with no caching, so repeated reads give distinct objects.
	 */
	protected Object fromResultset(ResultSet rs) throws SQLException, CPTIOException {
		// Indexes follow SELECT_ALL's column order, ID, NAME, DESCRIPTION; reordering that query
		// means changing these reads too.
		int id = rs.getInt(1);
		String name = rs.getString(2);
		String description = rs.getString(3);
		return new CPTOrigin(id, name, description);
	}

	protected void toPreparedStatement(Object obj, PreparedStatement ps) throws SQLException, CPTIOException {
		CPTOrigin origin = (CPTOrigin) obj;
		ps.setString(2, origin.getName());
		ps.setString(3, origin.getDescription());
	}

	protected String getInsertSQL() {
		return INSERT_MODULE;
	}

	protected String getSelectAllSQL() {
		return SELECT_ALL;		
	}

}
