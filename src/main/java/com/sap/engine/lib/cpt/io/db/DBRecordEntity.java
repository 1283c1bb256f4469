/*
 * Stores records in BC_CPT_RECORD. Each row holds the IDs of the record's origin, action, provider
 * and thread, its start and end timestamps, and the ID of its parent record.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTRecord;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class DBRecordEntity extends AutoIDDBEntity {
	
	public static final String TABLE = "BC_CPT_RECORD";
	public static final String ID = "ID";
		
	private static final String INSERT_RECORD = "INSERT INTO BC_CPT_RECORD(ID, ID_ORIGIN, ID_ACTION, ID_PROVIDER, ID_THREAD, START_TS, END_TS, ID_PARENT) VALUES(?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String GET_RECORD_ALL = "SELECT ID, ID_ORIGIN, ID_ACTION, ID_PROVIDER, ID_LAYER, ID_THREAD, START_TS, END_TS FROM BC_CPT_RECORD";
	
	public DBRecordEntity(Connection conn, IDRange range) {
		super(conn, range, false);
	}

	protected Object fromResultset(ResultSet rs) throws SQLException, CPTIOException {
		return null;
	}

	/**
	 * Origin, action, provider and thread must all be non-null, or their getID() calls throw.
	 * Timestamps are bound as plain longs, and parameter 1 is not set here.
	 */
	protected void toPreparedStatement(Object obj, PreparedStatement ps) throws SQLException, CPTIOException {
		CPTRecord rec = (CPTRecord)obj;
		ps.setInt(2, rec.getOrigin().getID());
		ps.setInt(3, rec.getAction().getID());
		ps.setInt(4, rec.getProvider().getID());
		ps.setInt(5, rec.getThread().getID());
		ps.setLong(6, rec.getStartTimestamp());
		ps.setLong(7, rec.getEndTimestamp());
		CPTRecord parent = rec.getParent();
		// A record without a parent gets SQL NULL in ID_PARENT.
		if (parent == null) {
			ps.setNull(8, Types.INTEGER);
		} else {
			ps.setInt(8, parent.getID());
		}
	}

	protected String getInsertSQL() {
		return INSERT_RECORD;
	}

	protected String getSelectAllSQL() {
		return GET_RECORD_ALL;		
	}

	protected String getSelectIdSQL() {
		return null;
	}

	protected void prepareIdStatement(Object obj, PreparedStatement ps) throws SQLException {
	}
}
