package com.sap.engine.services.orpersistence.sqlmapper.common;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.Query;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.sqlmapper.common.assemble.SQLTreeNodeManager;
import com.sap.engine.services.orpersistence.sqlmapper.common.model.ORMappingManagerFactory;
import com.sap.engine.services.orpersistence.sqlmapper.general.SQLGeneratorImpl;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingResult;

/**
 * The SQL generator of the server (named in sqlm.properties): a JPQL query tree is walked by the
 * EJBQLTreeProcessor, which builds the statement tree with the SQLTreeNodeManager over the
 * O/R mapping of the persistence unit; the result carries the statement, whose text is the SQL
 * that runs, and its input and result descriptors. Every bean is read with all its columns
 * (load mode EAGER).
 */
public class CommonSQLGenerator extends SQLGeneratorImpl {

	public SQLMappingResult mapEjbQl(Query query) throws SQLMappingException {
		SQLTreeNodeManager manager = new SQLTreeNodeManager();
		manager.prepare(ORMappingManagerFactory.createORMappingManager(getORMapping(), getProperties()),
				SQLTreeNodeManager.SELECT_MODE_ALL, true, true);
		try {
			new EJBQLTreeProcessor(manager).process(query);
			// one result per statement, chained in the order the statements run
			SQLMappingResult result = null;
			for (int i = manager.getNumberOfSQLStatements() - 1; i >= 0; i--) {
				if (manager.getSQLStatement(i) == null) {
					continue;
				}
				result = new CommonSQLMappingResult(manager.getSQLStatement(i), manager.getInputDescriptors(i),
						manager.getResultDescriptors(i), manager.getSelectListItems(i), manager.getPreFetchedItems(i),
						manager.getSelectMode(i), false, manager.wasSelectModeLazyIgnored(i),
						manager.wasSelectModeAllIgnored(i), manager.wasDistinctOmitted(i),
						manager.arePrefetchDuplicatesPossible(i), getDatabaseVendor(), result);
			}
			return result;
		} finally {
			manager.clear();
		}
	}

	private static SQLMappingException notMapped(String method) {
		return new SQLMappingException("Statement kind " + method + " is not mapped.",
				"The SQL generator maps JPQL queries (mapEjbQl); " + method + " is not offered.", "CSM314");
	}

	public SQLMappingResult createEJBSelect(String table, boolean includeObjectRepresentation) throws SQLMappingException {
		throw notMapped("createEJBSelect");
	}

	public SQLMappingResult createEJBVersionedSelect(String table, boolean includeObjectRepresentation) throws SQLMappingException {
		throw notMapped("createEJBVersionedSelect");
	}

	public SQLMappingResult createEJBExists(String table) throws SQLMappingException {
		throw notMapped("createEJBExists");
	}

	public SQLMappingResult createEJBInsert(String table) throws SQLMappingException {
		throw notMapped("createEJBInsert");
	}

	public SQLMappingResult createEJBUpdate(String table) throws SQLMappingException {
		throw notMapped("createEJBUpdate");
	}

	public SQLMappingResult createEJBOptimisticUpdate(String table) throws SQLMappingException {
		throw notMapped("createEJBOptimisticUpdate");
	}

	public SQLMappingResult createEJBDelete(String table) throws SQLMappingException {
		throw notMapped("createEJBDelete");
	}

	public SQLMappingResult createEJBOptimisticDelete(String table) throws SQLMappingException {
		throw notMapped("createEJBOptimisticDelete");
	}

	public SQLMappingResult createEJBIndirectSelect(SideOfRelationship relationRole, boolean includeObjectRepresentation) throws SQLMappingException {
		throw notMapped("createEJBIndirectSelect");
	}

	public SQLMappingResult createEJBDirectSelect(SideOfRelationship relationRole, boolean includeObjectRepresentation) throws SQLMappingException {
		throw notMapped("createEJBDirectSelect");
	}

	public SQLMappingResult createEJBRelatedSelect(SideOfRelationship relationRole, boolean includeObjectRepresentation) throws SQLMappingException {
		throw notMapped("createEJBRelatedSelect");
	}

	public SQLMappingResult createHelperTableSelect(SideOfRelationshipToMultiple relationRole, boolean includeObjectRepresentation) throws SQLMappingException {
		throw notMapped("createHelperTableSelect");
	}

	public SQLMappingResult createHelperTableInsert(SideOfRelationshipToMultiple relationRole) throws SQLMappingException {
		throw notMapped("createHelperTableInsert");
	}

	public SQLMappingResult createHelperTableDelete(SideOfRelationshipToMultiple relationRole) throws SQLMappingException {
		throw notMapped("createHelperTableDelete");
	}

	public SQLMappingResult createHelperTableMultipleDelete(SideOfRelationshipToMultiple relationRole) throws SQLMappingException {
		throw notMapped("createHelperTableMultipleDelete");
	}

	public SQLMappingResult createIDGeneratorSelect(String table, String tableInLock, boolean isInLockMode) throws SQLMappingException {
		throw notMapped("createIDGeneratorSelect");
	}

	public SQLMappingResult createIDGeneratorSelect(String table, String column, String rowcolumn, String rowid, int rowIdJdbcType, String maxValue, int maxValueJdbcType, boolean isInLockMode) throws SQLMappingException {
		throw notMapped("createIDGeneratorSelect");
	}

	public SQLMappingResult createIDGeneratorUpdate(String table, String column) throws SQLMappingException {
		throw notMapped("createIDGeneratorUpdate");
	}

	public SQLMappingResult createIDGeneratorUpdate(String table, String column, String rowcolumn, String rowid, int rowIdJdbcType, String maxValue, int maxValueJdbcType) throws SQLMappingException {
		throw notMapped("createIDGeneratorUpdate");
	}

	public SQLMappingResult createIDGeneratorInsert(String table, String column) throws SQLMappingException {
		throw notMapped("createIDGeneratorInsert");
	}

	public SQLMappingResult createIDGeneratorInsert(String table, String column, String rowcolumn, String rowid, int rowIdJdbcType, String maxValue, int maxValueJdbcType) throws SQLMappingException {
		throw notMapped("createIDGeneratorInsert");
	}
}
