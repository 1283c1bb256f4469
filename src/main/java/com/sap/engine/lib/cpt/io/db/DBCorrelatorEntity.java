/*
 * Maps correlator objects onto rows of BC_CPT_CORRELATOR for the insert and select-all machinery
 * it inherits. Its statement binder fills the definition reference, the flags and the raw value
 * bytes, and leaves parameter 1, the ID, unbound in this class.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTCorrelator;
import com.sap.engine.lib.cpt.CPTCorrelatorDefinition;
import com.sap.engine.lib.cpt.CPTIOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DBCorrelatorEntity extends AutoIDDBEntity {

	public static final String TABLE = "BC_CPT_CORRELATOR";
	public static final String ID = "ID";
	
	private static final String SELECT_ALL = "SELECT ID, ID_CORRELATOR_DEF, FLAGS, BYTES FROM BC_CPT_CORRELATOR";
	private static final String INSERT_DEF = "INSERT INTO BC_CPT_CORRELATOR(ID, ID_CORRELATOR_DEF, FLAGS, BYTES ) VALUES(?, ?, ?, ?)";
	
	public DBCorrelatorEntity(Connection conn, IDRange range) {
		super(conn, range);
	}

	protected Object fromResultset(ResultSet rs) throws SQLException, CPTIOException {
		long id = rs.getLong(1);
		long type = rs.getLong(2);
		int flags = rs.getInt(3);
		byte value[] = rs.getBytes(4);
		return null;
	}

	/**
	 * Rejects a correlator without a definition before any parameter is bound, so no partly filled
	 * row reaches the statement. The ID_CORRELATOR_DEF column receives the definition's getType()
	 * value.
	 */
	protected void toPreparedStatement(Object obj, PreparedStatement ps) throws SQLException, CPTIOException {
	    CPTCorrelator correlator = (CPTCorrelator)obj;
	    CPTCorrelatorDefinition definition = correlator.getType();
	    if (definition == null) {
	    	throw new CPTIOException("Illegal correlator state - missing definition");
	    }
	    
	    correlator.getParent();
	    ps.setInt(2, definition.getType());
	    ps.setInt(3, correlator.getFlags());
	    ps.setBytes(4, correlator.getValue());
	}

	protected String getInsertSQL() {
		return INSERT_DEF;
	}

	protected String getSelectAllSQL() {
		return SELECT_ALL;		
	}

}
