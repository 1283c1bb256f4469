/*
 * Declares the operations that produce SQLMappingResult objects: translating a parsed JPQL Query,
 * building per-table select, exists, insert, update and delete statements with versioned and
 * optimistic variants, relation and helper-table statements for one side of a relationship, and
 * statements for an ID generator table. Every method reports failure through SQLMappingException.
 * Several overloads and getLoadMode are marked deprecated.
 */
package com.sap.engine.services.orpersistence.sqlmapper.generate;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.Query;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;

public interface SQLGenerator {
	
	/**
	 * Takes only the parsed query; each deprecated overload below adds one more flag, for
	 * statement optimization, object representation columns and eager fetching.
	 */
	public SQLMappingResult mapEjbQl(Query query) throws SQLMappingException;
	@Deprecated
	public SQLMappingResult mapEjbQl(Query query, boolean optimizeStatement) throws SQLMappingException;
	@Deprecated
	public SQLMappingResult mapEjbQl(Query query, boolean optimizeStatement, boolean includeObjectRepresentation) throws SQLMappingException;
	@Deprecated
	public SQLMappingResult mapEjbQl(Query query, boolean optimizeStatement, boolean includeObjectRepresentation, boolean eagerFetch) throws SQLMappingException;
		
	/**
	 * Table-based methods take the table name as a String; only the two select variants also take
	 * includeObjectRepresentation.
	 */
	public SQLMappingResult createEJBSelect(String table, boolean includeObjectRepresentation) throws SQLMappingException;
	public SQLMappingResult createEJBVersionedSelect(String table, boolean includeObjectRepresentation) throws SQLMappingException;
	public SQLMappingResult createEJBExists(String table) throws SQLMappingException;
	public SQLMappingResult createEJBInsert(String table) throws SQLMappingException;
	public SQLMappingResult createEJBUpdate(String table) throws SQLMappingException;
	public SQLMappingResult createEJBOptimisticUpdate(String table) throws SQLMappingException;
	public SQLMappingResult createEJBDelete(String table) throws SQLMappingException;
	public SQLMappingResult createEJBOptimisticDelete(String table) throws SQLMappingException;

	/**
	 * Relation statements take one side of the relationship; the helper-table methods require a
	 * SideOfRelationshipToMultiple.
	 */
	public SQLMappingResult createEJBIndirectSelect(SideOfRelationship relationRole, boolean includeObjectRepresentation) throws SQLMappingException;
	public SQLMappingResult createEJBDirectSelect(SideOfRelationship relationRole, boolean includeObjectRepresentation) throws SQLMappingException;
	@Deprecated
	public SQLMappingResult createEJBRelatedSelect(SideOfRelationship relationRole, boolean includeObjectRepresentation) throws SQLMappingException;
	@Deprecated
	public SQLMappingResult createHelperTableSelect(SideOfRelationshipToMultiple relationRole, boolean includeObjectRepresentation) throws SQLMappingException;
	public SQLMappingResult createHelperTableInsert(SideOfRelationshipToMultiple relationRole) throws SQLMappingException;
	@Deprecated
	public SQLMappingResult createHelperTableDelete(SideOfRelationshipToMultiple relationRole) throws SQLMappingException;
	public SQLMappingResult createHelperTableMultipleDelete(SideOfRelationshipToMultiple relationRole) throws SQLMappingException;
	
	public SQLMappingResult createIDGeneratorSelect(String table, String tableInLock, boolean isInLockMode) throws SQLMappingException;
	/**
	 * The long select, update and insert overloads share the same row column, row id and maximum
	 * value arguments, each value paired with an int JDBC type code.
	 */
	public SQLMappingResult createIDGeneratorSelect(String table, String column, String rowcolumn, String rowid, int rowIdJdbcType, String maxValue, int maxValueJdbcType, boolean isInLockMode) throws SQLMappingException;
	public SQLMappingResult createIDGeneratorUpdate(String table, String column) throws SQLMappingException;
	public SQLMappingResult createIDGeneratorUpdate(String table, String column, String rowcolumn, String rowid, int rowIdJdbcType, String maxValue, int maxValueJdbcType) throws SQLMappingException;
	public SQLMappingResult createIDGeneratorInsert(String table, String column) throws SQLMappingException;
	public SQLMappingResult createIDGeneratorInsert(String table, String column, String rowcolumn, String rowid, int rowIdJdbcType, String maxValue, int maxValueJdbcType) throws SQLMappingException;
	
	/**
	 * SQLMappingResult separately reports getActualLoadMode for each produced result.
	 */
	@Deprecated
	public int getLoadMode();
	
}
