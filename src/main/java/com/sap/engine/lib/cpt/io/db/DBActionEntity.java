/*
 * Maps rows of BC_CPT_ACTION to CPTAction objects and back. Each row's module ID is resolved
 * through the module entity passed in, and the ID column comes from the inherited range-based
 * insert.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTAction;
import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DBActionEntity extends AutoIDDBEntity {

	public static final String TABLE = "BC_CPT_ACTION";
	public static final String ID = "ID"; 
	private static final String SELECT_ALL = "SELECT ID, ID_MODULE, NAME, DESCRIPTION FROM BC_CPT_ACTION";
	private static final String INSERT_ACTION = "INSERT INTO BC_CPT_ACTION(ID, ID_MODULE, NAME, DESCRIPTION) VALUES(?, ?, ?, ?)";
	
	private DBModuleEntity moduleEntity;
	
	/**
	 * The entity argument must be a DBModuleEntity, or the cast throws ClassCastException.
	 */
	public DBActionEntity(Connection conn, CPTEntity entity, IDRange range) {
		super(conn, range);
		this.moduleEntity = (DBModuleEntity) entity;
	}

	/**
	 * Columns are read by position, in SELECT_ALL order. The module is looked up by the ID stored
	 * in the row.
	 */
	protected Object fromResultset(ResultSet rs) throws SQLException, CPTIOException {
		int id = rs.getInt(1);
		int id_module = rs.getInt(2);
		String name = rs.getString(3);
		String desc = rs.getString(4);
		return new CPTAction(id, moduleEntity.getModule(id_module), name, desc);
	}

	/**
	 * Binds parameters 2 to 4. Parameter 1, the ID, is bound by the inherited insert before it
	 * executes. The action's module must be non-null, or getID fails.
	 */
	protected void toPreparedStatement(Object obj, PreparedStatement ps) throws SQLException, CPTIOException {
		CPTAction action = (CPTAction) obj;
		CPTModule module = action.getModule();
		ps.setInt(2, module.getID());
		ps.setString(3, action.getTraceName());
		ps.setString(4, action.getDescription());
	}

	protected String getInsertSQL() {
		return INSERT_ACTION;
	}

	protected String getSelectAllSQL() {
		return SELECT_ALL;
	}

}
