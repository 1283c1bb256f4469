/*
 * Base for entities whose rows get an integer key from an ID range. insert takes the next ID,
 * binds it as the first parameter of the insert statement, runs the insert and then sets that ID
 * on the object.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class AutoIDDBEntity extends DBEntity {
	
	private String table;
	private String id_column;
	
	protected IDRange range;
	private boolean global;

	public AutoIDDBEntity(Connection conn, IDRange range) {
		this(conn, range, true);
	}
	
	public AutoIDDBEntity(Connection conn, IDRange range, boolean autoFlush) {
		super(conn, autoFlush);
		this.range = range;
	}
	
	/**
	 * Locks the runtime subclass's Class object, so range creation is serialized per entity type.
	 * getNext runs outside the lock.
	 */
	protected int getNextId() throws SQLException, CPTIOException {
		synchronized (getClass()) {
			if (range == null) range = IDAllocator.instance().createRange(table, id_column, 100, global);
		}
		return range.getNext();
	}
	
	public void insert(Object obj) throws SQLException, CPTIOException {
		PreparedStatement ps = prepareInsertStatement();
		int id = getNextId();
		ps.setInt(1, id);
		executeInsertStatement(obj, ps);
		CPTObject cptObject = (CPTObject) obj;
		// The ID is set only after executeInsertStatement returns, so a failed insert leaves the
		// object's ID unchanged.
		cptObject.setID(id);
	}

}
