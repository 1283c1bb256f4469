package com.sap.engine.services.orpersistence.sqlmapper.common;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.Query;
import com.sap.engine.services.orpersistence.model.ormappingmodel.HelperTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.sqlmapper.common.assemble.SQLTreeNodeManager;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanField;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.ExpressionNode;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.GeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.HelperTableFacade;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterDefinition;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterOccurrence;
import com.sap.engine.services.orpersistence.sqlmapper.common.model.ORMappingManagerFactory;
import com.sap.engine.services.orpersistence.sqlmapper.common.model.ORPersistenceModelMappingManager;
import com.sap.engine.services.orpersistence.sqlmapper.general.SQLGeneratorImpl;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingResult;
import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;

/**
 * The SQL generator of the server (named in sqlm.properties): a JPQL query tree is walked by the
 * EJBQLTreeProcessor, which builds the statement tree with the SQLTreeNodeManager over the
 * O/R mapping of the persistence unit; the result carries the statement, whose text is the SQL
 * that runs, and its input and result descriptors. Every bean is read with all its columns
 * (load mode EAGER). Beans are also read, checked for existence, locked, inserted, updated and
 * deleted by their key, the beans their relationships lead to are read, the rows of relationship
 * helper tables written and deleted, and key generators read and advance their table rows and sequences.
 */
public class CommonSQLGenerator extends SQLGeneratorImpl {

	private static final String IDENTIFIER = "b";

	public SQLMappingResult mapEjbQl(final Query query) throws SQLMappingException {
		return map(SQLTreeNodeManager.SELECT_MODE_ALL, true, new Assembly() {
			public void assemble(SQLTreeNodeManager manager) throws SQLMappingException {
				new EJBQLTreeProcessor(manager).process(query);
			}
		});
	}

	/**
	 * All columns of the bean with the given key.
	 */
	public SQLMappingResult createEJBSelect(String table, boolean includeObjectRepresentation) throws SQLMappingException {
		return selectByKey(table, SQLTreeNodeManager.SELECT_MODE_ALL, false, false);
	}

	/**
	 * All columns of the bean with the given key, locked for update, where it still has the
	 * given version.
	 */
	public SQLMappingResult createEJBVersionedSelect(String table, boolean includeObjectRepresentation)
			throws SQLMappingException {
		return selectByKey(table, SQLTreeNodeManager.SELECT_MODE_ALL, true, true);
	}

	/**
	 * The key of the bean with the given key, if there is one.
	 */
	public SQLMappingResult createEJBExists(String table) throws SQLMappingException {
		return selectByKey(table, SQLTreeNodeManager.SELECT_MODE_PK, false, false);
	}

	/**
	 * INSERT of all insertable columns of the bean, one statement per table of the bean.
	 */
	public SQLMappingResult createEJBInsert(final String table) throws SQLMappingException {
		return map(SQLTreeNodeManager.SELECT_MODE_ALL, false, new Assembly() {
			public void assemble(SQLTreeNodeManager manager) throws SQLMappingException {
				BeanObject beanObject = new BeanObject(table, IDENTIFIER);
				manager.announceIdentifiers(new String[] { IDENTIFIER });
				manager.createInsertStatement();
				manager.addToFromList(beanObject);
				manager.setFromClause();
				InputParameterOccurrence values = manager.registerInputParameter(new InputParameterDefinition(1, null,
						table, true), 2);
				manager.addToValueList(manager.getExpressionNodeManager().makeColumnExpression(values), manager
						.getExpressionNodeManager().makeExpression(values));
				manager.setValueList();
				manager.endOfStatement();
			}
		});
	}

	/**
	 * UPDATE of all updatable columns of the bean with the given key.
	 */
	public SQLMappingResult createEJBUpdate(String table) throws SQLMappingException {
		return update(table, false);
	}

	/**
	 * UPDATE of all updatable columns of the bean with the given key and version; it changes no
	 * row once the row has changed since it was read.
	 */
	public SQLMappingResult createEJBOptimisticUpdate(String table) throws SQLMappingException {
		return update(table, true);
	}

	/**
	 * DELETE of the bean with the given key.
	 */
	public SQLMappingResult createEJBDelete(String table) throws SQLMappingException {
		return delete(table, false);
	}

	/**
	 * DELETE of the bean with the given key and version.
	 */
	public SQLMappingResult createEJBOptimisticDelete(String table) throws SQLMappingException {
		return delete(table, true);
	}

	private SQLMappingResult update(final String bean, final boolean versioned) throws SQLMappingException {
		return map(SQLTreeNodeManager.SELECT_MODE_ALL, false, new Assembly() {
			public void assemble(SQLTreeNodeManager manager) throws SQLMappingException {
				BeanObject beanObject = new BeanObject(bean, IDENTIFIER);
				manager.announceIdentifiers(new String[] { IDENTIFIER });
				manager.createUpdateStatement(false);
				manager.addToFromList(beanObject);
				manager.setFromClause();
				InputParameterOccurrence values = manager.registerInputParameter(new InputParameterDefinition(1, null,
						bean, true), 1);
				manager.addToSetList(manager.getExpressionNodeManager().makeColumnExpression(values), manager
						.getExpressionNodeManager().makeExpression(values));
				manager.setSetList();
				whereKey(manager, beanObject, versioned);
				manager.endOfStatement();
			}
		});
	}

	private SQLMappingResult delete(final String bean, final boolean versioned) throws SQLMappingException {
		return map(SQLTreeNodeManager.SELECT_MODE_ALL, false, new Assembly() {
			public void assemble(SQLTreeNodeManager manager) throws SQLMappingException {
				BeanObject beanObject = new BeanObject(bean, IDENTIFIER);
				manager.announceIdentifiers(new String[] { IDENTIFIER });
				manager.createDeleteStatement();
				manager.addToFromList(beanObject);
				manager.setFromClause();
				whereKey(manager, beanObject, versioned);
				manager.endOfStatement();
			}
		});
	}

	/**
	 * WHERE the key (and the version) of the bean equal the values of an input parameter standing
	 * for the bean.
	 */
	private static void whereKey(SQLTreeNodeManager manager, BeanObject beanObject, boolean versioned)
			throws SQLMappingException {
		ExpressionNode[] columns = manager.getExpressionNodeManager().makeExpression(beanObject, versioned);
		InputParameterOccurrence parameter = manager.registerInputParameter(new InputParameterDefinition(1, null,
				beanObject.getType(), true), versioned ? 3 : 0);
		manager.getWhereNodeManager().makeNode(1, columns, manager.getExpressionNodeManager().makeExpression(parameter));
		manager.setWhereClause();
	}

	/**
	 * SELECT of the bean (table names the bean) whose key, and version if versioned, equal the
	 * values of one input parameter standing for the bean.
	 */
	private SQLMappingResult selectByKey(final String bean, int selectMode, final boolean forUpdate,
			final boolean versioned) throws SQLMappingException {
		return map(selectMode, false, new Assembly() {
			public void assemble(SQLTreeNodeManager manager) throws SQLMappingException {
				BeanObject beanObject = new BeanObject(bean, IDENTIFIER);
				manager.announceIdentifiers(new String[] { IDENTIFIER });
				manager.createQuerySpecification(false, forUpdate, false);
				manager.addToSelectList(beanObject);
				manager.addToFromList(beanObject);
				manager.setFromClause();
				whereKey(manager, beanObject, versioned);
				manager.setOrderByClause();
				manager.endOfStatement();
			}
		});
	}

	/** One statement assembly with a tree node manager. */
	private interface Assembly {
		void assemble(SQLTreeNodeManager manager) throws SQLMappingException;
	}

	private SQLMappingResult map(int selectMode, boolean checkComparability, Assembly assembly)
			throws SQLMappingException {
		SQLTreeNodeManager manager = new SQLTreeNodeManager();
		manager.prepare(ORMappingManagerFactory.createORMappingManager(getORMapping(), getProperties()), selectMode,
				checkComparability, true);
		try {
			assembly.assemble(manager);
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

	/**
	 * The beans a relationship of a bean leads to, for the key of that bean (a relationship
	 * without foreign key on its side).
	 */
	public SQLMappingResult createEJBIndirectSelect(SideOfRelationship relationRole, boolean includeObjectRepresentation)
			throws SQLMappingException {
		return relatedSelect(relationRole);
	}

	/**
	 * The beans a relationship of a bean leads to, for the key of that bean (a relationship with
	 * the foreign key on its side).
	 */
	public SQLMappingResult createEJBDirectSelect(SideOfRelationship relationRole, boolean includeObjectRepresentation)
			throws SQLMappingException {
		return relatedSelect(relationRole);
	}

	/**
	 * The beans a relationship of a bean leads to, for the key of that bean.
	 */
	@Deprecated
	public SQLMappingResult createEJBRelatedSelect(SideOfRelationship relationRole, boolean includeObjectRepresentation)
			throws SQLMappingException {
		return relatedSelect(relationRole);
	}

	private static final String TARGET = "t";

	/**
	 * SELECT t FROM Source b JOIN b.relation t WHERE b = ?, the key of the source bean as its
	 * parameter.
	 */
	private SQLMappingResult relatedSelect(final SideOfRelationship relationRole) throws SQLMappingException {
		return map(SQLTreeNodeManager.SELECT_MODE_ALL, false, new Assembly() {
			public void assemble(SQLTreeNodeManager manager) throws SQLMappingException {
				String source = relationRole.getDeclaringClass().getName();
				String target = relationRole.getTargetClass().getName();
				BeanObject sourceObject = new BeanObject(source, IDENTIFIER);
				BeanField relation = new BeanField(target, relationRole.getFieldName(), true, false, false, false, source,
						IDENTIFIER);
				manager.announceIdentifiers(new String[] { IDENTIFIER, TARGET });
				manager.createQuerySpecification(false, false, false);
				manager.addToSelectList(new BeanObject(target, TARGET));
				manager.addToFromList(sourceObject);
				manager.addToFromList(TARGET, relation, new BeanField[] { relation }, false, false);
				manager.setFromClause();
				whereKey(manager, sourceObject, false);
				manager.setOrderByClause();
				manager.endOfStatement();
			}
		});
	}

	/**
	 * INSERT of a row of the helper table of a relationship: the key of the bean the relation
	 * belongs to, then the key of a bean it leads to.
	 */
	public SQLMappingResult createHelperTableInsert(final SideOfRelationshipToMultiple relationRole)
			throws SQLMappingException {
		return map(SQLTreeNodeManager.SELECT_MODE_ALL, false, new Assembly() {
			public void assemble(SQLTreeNodeManager manager) throws SQLMappingException {
				manager.announceIdentifiers(new String[0]);
				manager.createInsertStatement();
				manager.addToFromList(helperTable(relationRole));
				String bean = relationRole.getDeclaringClass().getName();
				ExpressionNode[] columns = concat(manager.getExpressionNodeManager().makeExpression(bean,
						relationRole.getFieldName(), false), manager.getExpressionNodeManager().makeExpression(bean,
						relationRole.getFieldName(), true));
				ExpressionNode[] values = concat(manager.getExpressionNodeManager().makeExpression(
						manager.registerInputParameter(helperTableParameter(relationRole, false), 0)), manager
						.getExpressionNodeManager().makeExpression(
								manager.registerInputParameter(helperTableParameter(relationRole, true), 0)));
				manager.addToValueList(columns, values);
				manager.setValueList();
				manager.endOfStatement();
			}
		});
	}

	/**
	 * The rows of the helper table of a relationship for the bean it belongs to.
	 */
	@Deprecated
	public SQLMappingResult createHelperTableSelect(final SideOfRelationshipToMultiple relationRole,
			boolean includeObjectRepresentation) throws SQLMappingException {
		return map(SQLTreeNodeManager.SELECT_MODE_ALL, false, new Assembly() {
			public void assemble(SQLTreeNodeManager manager) throws SQLMappingException {
				HelperTableFacade helperTable = helperTable(relationRole);
				manager.announceIdentifiers(new String[0]);
				manager.createQuerySpecification(false, false, false);
				manager.addToSelectList(helperTable);
				manager.addToFromList(helperTable);
				manager.getWhereNodeManager().makeNode(1, manager.getExpressionNodeManager().makeExpression(
						relationRole.getDeclaringClass().getName(), relationRole.getFieldName(), false),
						manager.getExpressionNodeManager().makeExpression(
								manager.registerInputParameter(helperTableParameter(relationRole, false), 0)));
				manager.setWhereClause();
				manager.setOrderByClause();
				manager.endOfStatement();
			}
		});
	}

	/**
	 * DELETE of the row of the helper table of a relationship that joins two beans.
	 */
	@Deprecated
	public SQLMappingResult createHelperTableDelete(SideOfRelationshipToMultiple relationRole)
			throws SQLMappingException {
		return helperTableDelete(relationRole, true);
	}

	/**
	 * DELETE of all rows of the helper table of a relationship for the bean it belongs to.
	 */
	public SQLMappingResult createHelperTableMultipleDelete(SideOfRelationshipToMultiple relationRole)
			throws SQLMappingException {
		return helperTableDelete(relationRole, false);
	}

	private SQLMappingResult helperTableDelete(final SideOfRelationshipToMultiple relationRole, final boolean oneRow)
			throws SQLMappingException {
		return map(SQLTreeNodeManager.SELECT_MODE_ALL, false, new Assembly() {
			public void assemble(SQLTreeNodeManager manager) throws SQLMappingException {
				manager.announceIdentifiers(new String[0]);
				manager.createDeleteStatement();
				manager.addToFromList(helperTable(relationRole));
				String bean = relationRole.getDeclaringClass().getName();
				ExpressionNode[] columns = manager.getExpressionNodeManager().makeExpression(bean,
						relationRole.getFieldName(), false);
				ExpressionNode[] values = manager.getExpressionNodeManager().makeExpression(
						manager.registerInputParameter(helperTableParameter(relationRole, false), 0));
				if (oneRow) {
					columns = concat(columns, manager.getExpressionNodeManager().makeExpression(bean,
							relationRole.getFieldName(), true));
					values = concat(values, manager.getExpressionNodeManager().makeExpression(
							manager.registerInputParameter(helperTableParameter(relationRole, true), 0)));
				}
				manager.getWhereNodeManager().makeNode(1, columns, values);
				manager.setWhereClause();
				manager.endOfStatement();
			}
		});
	}

	/**
	 * The helper table of the relationship, its side of the relation first.
	 */
	private static HelperTableFacade helperTable(SideOfRelationshipToMultiple relationRole) throws SQLMappingException {
		HelperTable table = ((SideOfRelationshipToMultiple) relationRole.getOwningSide()).getHelperTable();
		SideOfRelationship otherSide = relationRole.isOwningSide() ? null : relationRole.getOwningSide();
		return new HelperTableFacade(new QualifiedName(table.getSchema(), table.getTableName()), relationRole
				.getDeclaringClass().getName(), relationRole.getFieldName(), relationRole.getTargetClass().getName(),
				otherSide == null ? null : otherSide.getFieldName());
	}

	/**
	 * A parameter standing for the bean the relation belongs to, or (target) for a bean it leads
	 * to; the latter names the relation it is related by.
	 */
	private static InputParameterDefinition helperTableParameter(SideOfRelationshipToMultiple relationRole,
			boolean target) {
		String bean = relationRole.getDeclaringClass().getName();
		if (target) {
			return new InputParameterDefinition(2, null, relationRole.getTargetClass().getName(), true, null, null, true,
					bean, relationRole.getFieldName());
		}
		return new InputParameterDefinition(1, null, bean, true, null, null, true, null, null);
	}

	private static ExpressionNode[] concat(ExpressionNode[] first, ExpressionNode[] second) {
		ExpressionNode[] all = new ExpressionNode[first.length + second.length];
		System.arraycopy(first, 0, all, 0, first.length);
		System.arraycopy(second, 0, all, first.length, second.length);
		return all;
	}

	/**
	 * The next key of a bean's field: with isInLockMode the value of the field's table generator
	 * row, read for update, else the next value of the field's sequence (table names the bean,
	 * tableInLock the field).
	 */
	public SQLMappingResult createIDGeneratorSelect(String table, String tableInLock, boolean isInLockMode)
			throws SQLMappingException {
		return generatorSelect(new GeneratorObject(isInLockMode ? GeneratorObject.TABLE_GENERATOR
				: GeneratorObject.SEQUENCE_GENERATOR, table, tableInLock), isInLockMode);
	}

	/**
	 * The value of a generator table's row, read for update if isInLockMode: table names the bean,
	 * column the schema, rowcolumn the generator table, rowid its key column and maxValue its value
	 * column.
	 */
	public SQLMappingResult createIDGeneratorSelect(String table, String column, String rowcolumn, String rowid,
			int rowIdJdbcType, String maxValue, int maxValueJdbcType, boolean isInLockMode) throws SQLMappingException {
		return generatorSelect(ORPersistenceModelMappingManager.getGenerator(column, rowcolumn, rowid, rowIdJdbcType,
				maxValue, maxValueJdbcType, table), isInLockMode);
	}

	/**
	 * The new value of the table generator row of a bean's field.
	 */
	public SQLMappingResult createIDGeneratorUpdate(String table, String column) throws SQLMappingException {
		return generatorUpdate(new GeneratorObject(GeneratorObject.TABLE_GENERATOR, table, column));
	}

	public SQLMappingResult createIDGeneratorUpdate(String table, String column, String rowcolumn, String rowid,
			int rowIdJdbcType, String maxValue, int maxValueJdbcType) throws SQLMappingException {
		return generatorUpdate(ORPersistenceModelMappingManager.getGenerator(column, rowcolumn, rowid, rowIdJdbcType,
				maxValue, maxValueJdbcType, table));
	}

	/**
	 * The first row of the table generator of a bean's field.
	 */
	public SQLMappingResult createIDGeneratorInsert(String table, String column) throws SQLMappingException {
		return generatorInsert(new GeneratorObject(GeneratorObject.TABLE_GENERATOR, table, column));
	}

	public SQLMappingResult createIDGeneratorInsert(String table, String column, String rowcolumn, String rowid,
			int rowIdJdbcType, String maxValue, int maxValueJdbcType) throws SQLMappingException {
		return generatorInsert(ORPersistenceModelMappingManager.getGenerator(column, rowcolumn, rowid, rowIdJdbcType,
				maxValue, maxValueJdbcType, table));
	}

	private SQLMappingResult generatorSelect(final GeneratorObject generator, final boolean forUpdate)
			throws SQLMappingException {
		return map(SQLTreeNodeManager.SELECT_MODE_ALL, false, new Assembly() {
			public void assemble(SQLTreeNodeManager manager) throws SQLMappingException {
				manager.announceIdentifiers(new String[0]);
				manager.createQuerySpecification(false, forUpdate, false);
				manager.addToSelectList(generator);
				if (generator.getType() == GeneratorObject.SEQUENCE_GENERATOR) {
					manager.addDummyToFromList();
				} else {
					manager.addToFromList(generator);
					whereGeneratorKey(manager, generator);
				}
				manager.setWhereClause();
				manager.setOrderByClause();
				manager.endOfStatement();
			}
		});
	}

	private SQLMappingResult generatorUpdate(final GeneratorObject generator) throws SQLMappingException {
		return map(SQLTreeNodeManager.SELECT_MODE_ALL, false, new Assembly() {
			public void assemble(SQLTreeNodeManager manager) throws SQLMappingException {
				manager.announceIdentifiers(new String[0]);
				manager.createUpdateStatement(false);
				manager.addToFromList(generator);
				InputParameterOccurrence value = manager.registerInputParameter(generatorParameter(generator), 1);
				manager.addToSetList(manager.getExpressionNodeManager().makeExpression(generator, 1), manager
						.getExpressionNodeManager().makeExpression(value));
				manager.setSetList();
				whereGeneratorKey(manager, generator);
				manager.setWhereClause();
				manager.endOfStatement();
			}
		});
	}

	private SQLMappingResult generatorInsert(final GeneratorObject generator) throws SQLMappingException {
		return map(SQLTreeNodeManager.SELECT_MODE_ALL, false, new Assembly() {
			public void assemble(SQLTreeNodeManager manager) throws SQLMappingException {
				manager.announceIdentifiers(new String[0]);
				manager.createInsertStatement();
				manager.addToFromList(generator);
				InputParameterOccurrence row = manager.registerInputParameter(generatorParameter(generator), 2);
				manager.addToValueList(manager.getExpressionNodeManager().makeExpression(generator, 2), manager
						.getExpressionNodeManager().makeExpression(row));
				manager.setValueList();
				manager.endOfStatement();
			}
		});
	}

	/** WHERE the key column of the generator row equals an input parameter. */
	private static void whereGeneratorKey(SQLTreeNodeManager manager, GeneratorObject generator)
			throws SQLMappingException {
		InputParameterOccurrence key = manager.registerInputParameter(generatorParameter(generator), 0);
		manager.getWhereNodeManager().makeNode(1, manager.getExpressionNodeManager().makeExpression(generator, 0),
				manager.getExpressionNodeManager().makeExpression(key));
	}

	private static InputParameterDefinition generatorParameter(GeneratorObject generator) {
		return new InputParameterDefinition(1, null, generator.getAccessKey(), false, null, generator, false, null, null);
	}

}
