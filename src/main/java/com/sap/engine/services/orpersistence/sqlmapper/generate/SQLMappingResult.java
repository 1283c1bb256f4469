/*
 * Result of one mapping: the SQL statement as a tree and as text for a given or default database
 * platform, descriptors for its input parameters and result columns, and load-mode, distinct and
 * fetch-join flags.
 */
package com.sap.engine.services.orpersistence.sqlmapper.generate;

import com.sap.sql.tree.SQLStatement;

import java.util.List;

public interface SQLMappingResult {
	
	public String getStatementString(int platform) throws SQLMappingException;
	public String getStatementString() throws SQLMappingException;
	public int getDefaultDatabasePlatform();
	
	public SQLStatement getSQLStatement();
	
	public InputDescriptor[] getInputDescriptors();
	public ResultDescriptor[] getResultDescriptors();
	
	public List<List<ResultDescriptor>> getSelectListItems();
	public List<List<ResultDescriptor>> getPreFetchedItems();
	
	public int getActualLoadMode();
	public boolean requiresNonEmptyTables();
	public boolean loadModeLazyReduced();
	public boolean loadModeEagerReduced();
	
	public boolean distinctClauseSuppressed();
	public boolean containsFetchJoinDuplicates();
	
	/**
	 * hasNext and getNextResult chain results, so one mapping can yield several statements.
	 */
	public boolean hasNext();
	public SQLMappingResult getNextResult();
	
}
