/*
 * Keeps a TableIdGenerator built from its own constructor arguments and passes getNextIdValue and
 * initialize straight to it, so versions come from the same table-backed block reservation.
 */
package com.sap.engine.services.orpersistence.generator;

import java.sql.SQLException;

import javax.sql.DataSource;

public class VersionGenerator implements GenericGenerator {
	/**
	 * Always a TableIdGenerator, set once in the constructor.
	 */
	GenericGenerator generator;
	
	VersionGenerator(
		String aName,
		String aPkColumnValue,
		int aInitialValue,
		int aAllocationSize,
		DataSource aDataSource,
		String selectText,
		String updateText,
		String insertText,
		Class type) {
		
		generator = new TableIdGenerator(
				aName,
				aPkColumnValue,
				aInitialValue,
				aAllocationSize,
				aDataSource,
				selectText,
				updateText,
				insertText,
				type);
	}

	public Object getNextIdValue() throws SQLException {
		return generator.getNextIdValue();
	}
	
	public void initialize() throws SQLException {
		generator.initialize();
	}
}
