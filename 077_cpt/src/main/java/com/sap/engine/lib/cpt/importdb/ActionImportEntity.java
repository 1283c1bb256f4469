/*
 * Writes and looks up CPT actions in the BC_CPT_ACTION table during an import. getIdFromDB finds
 * an existing action's ID by matching the action's trace name together with its module's trace
 * name. When a row is written, the base DBActionEntity fills the statement first.
 * toPreparedStatement then overwrites parameter 2 with the module ID that moduleMap holds for the
 * target database.
 */
package com.sap.engine.lib.cpt.importdb;

import com.sap.engine.lib.cpt.CPTAction;
import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTModule;
import com.sap.engine.lib.cpt.CPTObject;
import com.sap.engine.lib.cpt.io.db.DBActionEntity;
import com.sap.engine.lib.cpt.io.db.DBModuleEntity;
import com.sap.engine.lib.cpt.io.db.IDRange;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ActionImportEntity extends DBActionEntity implements MetadataImportEntity{

	static final String UNIQUE_COLUMN = "NAME";

	/**
	 * The join matches an action by its own name together with its module's name, so equal action
	 * names under different modules resolve to different rows.
	 */
	private static final String SELECT_ACTION_ID =
		"SELECT BC_CPT_ACTION.ID FROM BC_CPT_ACTION, BC_CPT_MODULE WHERE BC_CPT_ACTION.ID_MODULE = BC_CPT_MODULE.ID"
			+ " AND BC_CPT_ACTION.NAME = ? AND BC_CPT_MODULE.NAME = ?";

	/**
	 * Translates module IDs of the imported data into module IDs of the target database; getId
	 * returns a negative value when there is no mapping.
	 */
	private EntityMap moduleMap;

	public ActionImportEntity(Connection conn, DBModuleEntity entity, IDRange range, EntityMap moduleMap){
		super(conn, entity, range);
		this.moduleMap = moduleMap;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.lib.cpt.io.db.DBActionEntity#getIdFromDB(com.sap.engine.lib.cpt.CPTObject)
	 */
	public int getIdFromDB (CPTObject obj) throws SQLException{
		CPTAction action = (CPTAction)obj;
		CPTModule module = action.getModule();

		PreparedStatement ps = prepareStatement(SELECT_ACTION_ID);
		ps.setString(1, action.getTraceName());
		ps.setString(2, module.getTraceName());
		return executeSelectIdStatement(ps);

	}

	protected void toPreparedStatement(Object obj, PreparedStatement ps) throws SQLException, CPTIOException{
		super.toPreparedStatement(obj, ps);
		CPTAction action = (CPTAction)obj;
		CPTModule module = action.getModule();
		// For example, a source module ID of 7 mapped to 42 puts 42 into parameter 2. An unmapped
		// module gives a negative value and the row is rejected with an SQLException instead of
		// being written with a wrong reference.
		long mappedId = moduleMap.getId(module.getID());
		if(mappedId < 0){
			throw new SQLException("Module entity mapping missing for id: "+module.getID());
		}
		ps.setInt(2, (int)mappedId);
	}

}
