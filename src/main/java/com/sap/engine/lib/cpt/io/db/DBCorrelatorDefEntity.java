/*
 * Maps rows of BC_CPT_CORR_DEF to CPTCorrelatorDefinition objects and back, and remembers every
 * definition it reads so it can be found later by type. The key is the CORRELATOR_TYPE column,
 * taken from the definition itself rather than from an ID range.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTCorrelatorDefinition;
import com.sap.engine.lib.cpt.CPTIOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class DBCorrelatorDefEntity extends DBEntity {

	public static final String TABLE = "BC_CPT_CORR_DEF";
	/**
	 * The metadata reader passes this as the ID column when it creates a range for this table.
	 */
	public static final String ID = "CORRELATOR_TYPE"; 
	private static final String SELECT_ALL = "SELECT CORRELATOR_TYPE, NAME, DESCRIPTION FROM BC_CPT_CORR_DEF";
	private static final String INSERT_DEF = "INSERT INTO BC_CPT_CORR_DEF(CORRELATOR_TYPE, NAME, DESCRIPTION) VALUES(?, ?, ?)";
	
	/**
	 * getCorrelatorDef looks up Long keys in this table, which fromResultset fills with each
	 * definition it reads, keyed by its type.
	 */
	private Hashtable def_ids = new Hashtable();
	
	/**
	 * The range argument is ignored, and auto-flush is always on.
	 */
	public DBCorrelatorDefEntity(Connection conn, IDRange range) {
		super(conn, true);
	}
	
	/**
	 * Returns null for a type that fromResultset has not read yet. The long is boxed to match the
	 * Long keys, so getCorrelatorDef(3) finds the entry stored for type 3.
	 */
	public CPTCorrelatorDefinition getCorrelatorDef(long id) {
		return (CPTCorrelatorDefinition) def_ids.get(new Long(id));
	}
	
	/**
	 * A repeated type replaces the earlier entry in def_ids.
	 */
	protected Object fromResultset(ResultSet rs) throws SQLException, CPTIOException {
		int type = rs.getInt(1);
		String name = rs.getString(2);
		String desc = rs.getString(3);
		CPTCorrelatorDefinition result = new CPTCorrelatorDefinition(type, name, desc);
		def_ids.put(new Long(type), result);
		return result;
	}

	/**
	 * Binds all three parameters, in INSERT_DEF column order, including the type as the key.
	 */
	protected void toPreparedStatement(Object obj, PreparedStatement ps) throws SQLException, CPTIOException {
		CPTCorrelatorDefinition def = (CPTCorrelatorDefinition) obj;
		ps.setInt(1, def.getType());
		ps.setString(2, def.getName());
		ps.setString(3, def.getDescription());
	}

	protected String getInsertSQL() {
		return INSERT_DEF;
	}

	protected String getSelectAllSQL() {
		return SELECT_ALL;
	}

}
