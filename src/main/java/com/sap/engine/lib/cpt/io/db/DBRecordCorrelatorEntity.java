/*
 * Writes links between records and correlators into BC_CPT_RECORD_CORR, one row per pair of IDs.
 * The constructor turns autoFlush off, so rows are always batched and reach the database only when
 * flush is called.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTCorrelator;
import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTRecord;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DBRecordCorrelatorEntity extends DBEntity {

	static final String TABLE = "BC_CPT_RECORD_CORR";
		
	private static final String INSERT_RECORD = "INSERT INTO BC_CPT_RECORD_CORR(ID_RECORD, ID_CORRELATOR) VALUES(?, ?)";
	private static final String GET_RECORD_ALL = "SELECT ID_RECORD, ID_CORRELATOR FROM BC_CPT_RECORD_CORR";
	
	/**
	 * Takes no IDRange; both columns are IDs of existing objects supplied by the caller.
	 */
	public DBRecordCorrelatorEntity(Connection conn) {
		super(conn, false);
	}

    /**
     * The inherited insert(Object) would fail in toPreparedStatement, so pairs must be added here.
     * Both objects need their IDs set beforehand.
     */
    public void insert(CPTRecord r, CPTCorrelator c) throws SQLException {
    	PreparedStatement ps = prepareInsertStatement();
    	ps.setInt(1, r.getID());
    	ps.setInt(2, c.getID());
    	if (autoFlush) {
    		ps.executeUpdate();
    	} else {
    		ps.addBatch();
    	}
    }

	protected Object fromResultset(ResultSet rs) throws SQLException, CPTIOException {
		return null;
	}

	protected void toPreparedStatement(Object obj, PreparedStatement ps) throws SQLException, CPTIOException {
		throw new CPTIOException("Invalid method call");
	}

	protected String getInsertSQL() {
		return INSERT_RECORD;
	}

	protected String getSelectAllSQL() {
		return GET_RECORD_ALL;		
	}
	
}
