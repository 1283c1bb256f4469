/*
 * Contract for writing one object to its database table.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTIOException;

import java.sql.SQLException;

public interface CPTEntity {

	public void insert(Object obj) throws SQLException, CPTIOException;
	
}
