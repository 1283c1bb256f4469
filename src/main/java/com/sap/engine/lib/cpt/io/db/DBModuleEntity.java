/*
 * Stores and loads modules in BC_CPT_MODULE. Rows read by selectAll become CPTModule objects,
 * cached in module_ids so getModule can find them by ID.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class DBModuleEntity extends AutoIDDBEntity {

	public static final String TABLE = "BC_CPT_MODULE";
	public static final String ID = "ID";
	
	private static final String INSERT_MODULE = "INSERT INTO BC_CPT_MODULE(ID, NAME, DESCRIPTION) VALUES (?, ?, ?)";
	private static final String SELECT_ALL = "SELECT ID, NAME, DESCRIPTION FROM BC_CPT_MODULE";

	/**
	 * Static, so every instance of this class shares one cache; Hashtable synchronizes each put
	 * and get.
	 */
	private static final Hashtable module_ids = new Hashtable();
	
	public DBModuleEntity(Connection conn, IDRange range) {
		super(conn, range);
	}

	/**
	 * Returns null for an ID that selectAll has not loaded. Keys are Long, matching the boxing in
	 * fromResultset.
	 */
	public CPTModule getModule(long id) {
		return (CPTModule) module_ids.get(new Long(id));
	}

	protected Object fromResultset(ResultSet rs) throws SQLException, CPTIOException {
		int id = rs.getInt(1);
		String name = rs.getString(2);
		String description = rs.getString(3);
		CPTModule module = new CPTModule(id, name, description);
		module_ids.put(new Long(module.getID()), module);
		return module;
	}

	protected void toPreparedStatement(Object obj, PreparedStatement ps) throws SQLException, CPTIOException {
		CPTModule module = (CPTModule) obj;
		// The module's trace name is written to NAME, which fromResultset passes back as the
		// constructor's name argument.
		ps.setString(2, module.getTraceName());
		ps.setString(3, module.getDescription());
	}

	protected String getInsertSQL() {
		return INSERT_MODULE;
	}

	protected String getSelectAllSQL() {
		return SELECT_ALL;
		
	}

}
