/*
 * Maps CPTThread objects to rows of the BC_CPT_THREAD table, giving AutoIDDBEntity the insert and
 * select statements and the column binding in both directions.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTThread;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DBThreadEntity extends AutoIDDBEntity {

	public static final String TABLE = "BC_CPT_THREAD";
	
	public static final String ID = "ID";
	
	private static final String INSERT_MODULE = "INSERT INTO " + TABLE + "(" + ID + ", NAME) VALUES (?, ?)";
	private static final String SELECT_ALL = "SELECT ID, NAME FROM " + TABLE;
		
	public DBThreadEntity(Connection conn, IDRange idRange) {
		super(conn, idRange);
	}

	protected Object fromResultset(ResultSet rs) throws SQLException,
			CPTIOException {
		int id = rs.getInt(1);
		String name = rs.getString(2);
		// The table has no description column, so threads read back always get an empty
		// description.
		String description = "";
		return new CPTThread(id, name, description);
	}

	protected void toPreparedStatement(Object obj, PreparedStatement ps) throws SQLException, CPTIOException {
		CPTThread impl = (CPTThread) obj;
		// Only the name is bound; parameter 1, the ID, is not set here.
		ps.setString(2, impl.getName());
	}

	protected String getInsertSQL() {
		return INSERT_MODULE;
	}

	protected String getSelectAllSQL() {
		return SELECT_ALL;
	}

}
