package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanField;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.GeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.HelperTableFacade;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.ModelIndependentGeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.FieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.HelperTableDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePrimaryKeyFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.TableGeneratorDescriptor;
import com.sap.sql.tree.ComparisonOperator;
import com.sap.sql.tree.IntegerLiteral;
import com.sap.sql.tree.JoinedTable;
import com.sap.sql.tree.JoinedTableOperator;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLTreeNodeManager {

	private static final Trace			trace	= PersistenceProviderImpl
																						.createTrace(SQLTreeNodeManager.class);
	private static final Logger			log		= PersistenceProviderImpl
																						.createLog(SQLTreeNodeManager.class);

	private static final String			addToTableList							= "addToTableList";
	private static final String[]		addToTableListHelperTableParms			= { "helperTable" };
	private static final String[]		addToTableListOuterJoinParms			= { "aliasName",
																						"beanField",
																						"relation",
																						"equalIdentifier",
																						"isFetchJoin"	};
	private static final String[]		addToTableListGeneratorParms			= { "generator" };
	private static final String			setFromClause							= "setFromClause";
	private static final String			getNewAliasName							= "getNewAliasName";
	private static final String			searchFieldDescriptor					= "searchFieldDescriptor";
	private static final String			buildOuterJoin							= "buildOuterJoin";
	private static final String			buildInnerJoin							= "buildInnerJoin";

	
	private LoadModeHandler				loadModeHandler							= null;
	
	private InternalTreeBuilder			treebuilder								= null;
	
	private ArrayList<SQLStatementObject>	sqlStatements							= new ArrayList<SQLStatementObject>();
	private int							sqlStatementsUsed						= 0;
	private HashMap<AliasedTableReferenceImpl,Integer>	sqlStatementIndexMap	= new HashMap<AliasedTableReferenceImpl,Integer>();
											
	private class OuterJoinBeanRepresentation {
		
		Query outerJoin;
		SearchCondition discrCondition;
		
		OuterJoinBeanRepresentation(Query outerJoin, 
			SearchCondition discrCondition) {
		    this.outerJoin = outerJoin;
	        this.discrCondition = discrCondition;
        }
        
        Query getOuterJoin() {
        	return outerJoin;
        }

        SearchCondition getDiscriminatorCondition() {
            return discrCondition;
        }
	}
	
	/**
	 * Adds a left outer join over a relationship field to the
	 * &quot;from&quot; clause of the first SQL statement; the join is built
	 * either directly or via a helper table.
	 * 
	 * @param aliasName
	 *            the alias name under which the bean representations of the
	 *            joined side have been entered
	 * @param beanField
	 *            the bean field describing the relationship field to be
	 *            joined on
	 * @param relation
	 *            the relation path; only passed to the trace
	 * @param equalIdentifier
	 *            if true, the parent name of the bean field is used as the
	 *            left side of the join; otherwise a new alias is allocated
	 * @param isFetchJoin
	 *            denotes whether we add a fetch join
	 * @throws SQLMappingException
	 *             if the join cannot be built
	 */
	void addToTableList(String aliasName, BeanField beanField,
			BeanField[] relation, boolean equalIdentifier, boolean isFetchJoin)
			throws SQLMappingException {

		if (trace.isPath()) {
			Object[] inputValues = new Object[] { aliasName, beanField, relation,
					Boolean.valueOf(equalIdentifier),
					Boolean.valueOf(isFetchJoin) };
			DevTrace.entering(trace, addToTableList, addToTableListOuterJoinParms, inputValues);
		}

		// All joins are added to the first SQL statement only; the list must hold at least one
		// statement.
		SQLStatementObject stmt = sqlStatements.get(0);
		QueryNode queryNode = stmt.getQueryNode();

		BeanRepresentation[] beanReps = null;
		List<ColumnDescriptor> fkColumnList = null;
		List<ColumnDescriptor> pkColumnList = null;

		String parentAlias = (equalIdentifier) ? beanField.getParentName()
				: getNewAliasName();
		String parentType = beanField.getParentType();
		String fieldName = beanField.getFieldName();
		String beanType = beanField.getType();

		// with an equal identifier the bean representations of the parent
		// must already exist; otherwise they are allocated here
		BeanRepresentation[] parentReps = queryNode
				.getBeanRepresentations(parentAlias);
		// With an equal identifier the parent representations must have been entered earlier, so
		// their absence is an error; otherwise new ones are loaded for a freshly allocated alias
		// and are not put into the query node.
		if (parentReps == null) {
			// The exit trace is written before both branches, so the non-equal branch records an
			// exception exit even though it continues normally.
			DevTrace.exitingWithException(trace, addToTableList);
			if (equalIdentifier == true) {
				throw new SQLMappingException(
					"Unrecognized bean representation : " + parentAlias,
					"No bean representation has been precomputed for identifier "
					+ parentAlias
					+ ". This is an internal programming error "
					+ "of the SQL mapper or the JPQL parser.", "CSM136");
			} else {
				parentReps = loadModeHandler.getBeanRepresentations(parentType,
					parentAlias, 2,
					true, false, false);
				SQLAssemblyHelper.checkNumberOfBeanRepresentations(
					beanType, parentReps);
			}
		}

		// the first table reference of the parent bean representations
		AliasedTableReferenceImpl parentTableReference = parentReps[0].getTableReferences()[0];

		// retrieve the field descriptor on the parent side
		List<ColumnDescriptor> parentPKColumnList =	parentReps[0].getPKColumns(parentTableReference);
		RelationFieldDescriptor fd = (RelationFieldDescriptor) searchFieldDescriptor(
				parentReps, fieldName,
				2, queryNode);
		int multiplicity = fd.getMultiplicity();

		// a fetch join with DISTINCT (given or omitted) on these
		// multiplicities may deliver duplicates in the prefetch
		if (isFetchJoin == true
			&& (queryNode.isDistinct() || stmt.wasDistinctOmitted())
			&& (multiplicity == 2 || multiplicity == 4)) {
			stmt.setPrefetchDuplicatesPossible();
		}

		// retrieve / allocate the bean representations on the other side
		beanReps = queryNode.getBeanRepresentations(aliasName);
		// Representations for the joined alias are created once and stored in the query node, so
		// later joins on the same alias reuse them.
		if (beanReps == null) {
			beanReps = loadModeHandler.getBeanRepresentations(beanType, aliasName,
					2, true,
					false, false);
			SQLAssemblyHelper.checkNumberOfBeanRepresentations(
					beanType, beanReps);
			queryNode.putBeanRepresentation(aliasName, beanReps);
		}

		// retrieve PK column list
		pkColumnList = beanReps[0].getPKColumns();

		// here we retrieve the first bean representation for the alias and, if
		// it consists of one table reference only, assign that table reference
		Query rightQuery = null;
		List<SearchCondition> rightJoinConditions = null;
		// A single representation with one table is used directly and its own join conditions move
		// into the ON clause; several representations are combined by an outer join whose
		// discriminator condition, if any, becomes the only extra ON condition.
		if (beanReps.length == 1) {
			AliasedTableReferenceImpl[] tabRefs = beanReps[0].getTableReferences();
			if (tabRefs.length == 1) {
				rightQuery = tabRefs[0];
				rightJoinConditions = beanReps[0].getJoinConditions();
			} else {
				// first bean representation has several tables -> inner join
				rightQuery = buildInnerJoin(beanReps[0]);
			}
		} else {
			// several bean representations: use the outer join method to build
			// the outer query and discriminator condition
			OuterJoinBeanRepresentation outerJoinRep = buildOuterJoin(beanReps);
			rightQuery = outerJoinRep.getOuterJoin();
			SearchCondition discrCondition = outerJoinRep.getDiscriminatorCondition();
			if (discrCondition != null) {
				rightJoinConditions = new ArrayList<SearchCondition>(1);
				rightJoinConditions.add(discrCondition);
			}
		}

		// if the alias is already an item of the from list, that item is used
		// as the right side instead of the created query
		List<Query> fromList = queryNode.getFromList();
		int rightIndex = SQLAssemblyHelper.searchForAliasInQueryList(fromList, aliasName);
		// searchForAliasInQueryList returns fromList.size() when the alias is absent, so an index
		// below the size means the alias already has its own from item; that item replaces the
		// built query so the same table is not joined twice.
		if (rightIndex < fromList.size()) {
			if (log.isDebug()) {
				String traceString = "Use from list item with index "
					+ rightIndex + "(" + fromList.get(rightIndex).toSqlString(-1)
					+ ") instead of created query (" + rightQuery.toSqlString(-1)
					+ ") as rigth side of outer join.";
				log.debug(addToTableList, traceString);
			}
			rightQuery = fromList.get(rightIndex);
			// and we remove that query from the from list...
			fromList.remove(rightIndex);
		}

		List<SearchCondition> onConditions = new ArrayList<SearchCondition>();

		// there is no helper table, we can use single table qualifications:
		if (fd.hasHelperTable() == false) {

			if (log.isDebug()) {
				log.debug(addToTableList, " multiplicity is "
						+ fd.getMultiplicity()
						+ " and field descriptor has no helper table");
			}

			if (rightJoinConditions != null) {
				onConditions.addAll(rightJoinConditions);
			}
			fkColumnList = fd.getColumns();
			if (fkColumnList != null && fkColumnList.size() > 0) {
				// FK columns on the parent side: FK-PK condition between both sides
				for (int i = 0; i < pkColumnList.size(); i++) {
					ColumnDescriptor fkColDescr = fkColumnList.get(i);
					ColumnDescriptor pkColDescr = pkColumnList.get(i);
					onConditions.add(treebuilder.createComparisonPredicate(
						treebuilder.createAliasedColumnReference(fkColDescr.getColumnName())
							.setTable(parentReps[0].getTableReference(fkColDescr.getTable()))
							.build(),
						ComparisonOperator.EQUAL, 
						treebuilder.createAliasedColumnReference(pkColDescr.getColumnName())
							.setTable(beanReps[0].getTableReference(pkColDescr.getTable()))
							.build())
						.build());
				}
			} else {
				// FK columns taken from the field on the other side
				String otherSideFieldName = fd.getFieldOnOtherSide();
				RelationFieldDescriptor otherSideFieldDescr = (RelationFieldDescriptor) searchFieldDescriptor(
						beanReps, otherSideFieldName,
						2);
				fkColumnList = otherSideFieldDescr.getColumns();
				// Here the parent PK list drives the loop, so the other side's FK list must cover
				// all parent PK columns in the same order.
				for (int i = 0; i < parentPKColumnList.size(); i++) {
					ColumnDescriptor fkColDescr = fkColumnList.get(i);
					ColumnDescriptor pkColDescr = parentPKColumnList.get(i);
					onConditions.add(treebuilder.createComparisonPredicate(
						treebuilder.createAliasedColumnReference(pkColDescr.getColumnName())
							.setTable(parentReps[0].getTableReference(pkColDescr.getTable()))
							.build(),
						ComparisonOperator.EQUAL, 
						treebuilder.createAliasedColumnReference(fkColDescr.getColumnName())
							.setTable(beanReps[0].getTableReference(fkColDescr.getTable()))
							.build())
						.build());
				}
			}

			// The array is sized to the collected conditions so toArray fills it exactly.
			SearchCondition[] onConditionArray = new SearchCondition[onConditions
					.size()];

			if (equalIdentifier) {
				// the left side is the from item holding the parent alias
				int leftIndex = SQLAssemblyHelper.searchForAliasInQueryList(fromList, parentAlias);
				// Reaching fromList.size() means the parent alias is in no from item, neither as a
				// table reference nor inside a joined table, so there is no left side to attach
				// to.
				if (leftIndex == fromList.size()) {
					DevTrace.exitingWithException(trace, addToTableList);
					throw new SQLMappingException(
						"Left side for outer join not found.",
						"The SQL mapper tries to build a left outer join, but the left side of the join identified by "
						+ parentAlias
						+ " can not be found as a single table reference or inside a joined table."
						+ " This is most likely to be a programming error within the SQL mapper.",
						"CSM200");
				}
				Query leftQuery = fromList.get(leftIndex);
				fromList.set(leftIndex,
					treebuilder.createJoinedTable(leftQuery,
						JoinedTableOperator.LEFT_OUTER_JOIN, rightQuery)
					.setJoinCondition(treebuilder.createBooleanAnd(
						onConditions.toArray(onConditionArray))
						.build())
					.build());
			} else {
				// not equal identifier: the left item is the last one in the
				// from list
				int index = fromList.size() - 1;
				Query leftQuery = fromList.get(index);
				// we create a dummy join condition
				IntegerLiteral aLiteral = (IntegerLiteral) treebuilder.createIntegerLiteral("1").build();	
				// The literal 1 = 1 condition is needed because a joined table requires an ON
				// clause, while the real join predicates sit inside the nested inner join; the
				// outer join therefore keeps every row of the left item.
				SearchCondition dummyOnCondition = treebuilder.createComparisonPredicate(aLiteral,
						                                ComparisonOperator.EQUAL, aLiteral).build();
				fromList.set(index,
					treebuilder.createJoinedTable(leftQuery,
						JoinedTableOperator.LEFT_OUTER_JOIN, 
						treebuilder.createJoinedTable(parentTableReference,
							JoinedTableOperator.INNER_JOIN, rightQuery)
						.setJoinCondition(treebuilder.createBooleanAnd(
							onConditions.toArray(onConditionArray))
							.build())
						.build())
					.setJoinCondition(dummyOnCondition)
					.build());
			}

		} else {

			// helper table approach!
			HelperTableDescriptor helperTableDescr = fd.getHelperTableDescriptor();
			// alias name for helper table
			String helperAlias = getNewAliasName();

			if (log.isDebug()) {
				log.debug(addToTableList, " multiplicity is "
						+ fd.getMultiplicity() + ", helperTable = "
						+ helperTableDescr.getHelperTableName().getName()
						+ "(schemaName = "
						+ helperTableDescr.getHelperTableName().getQualifier()
						+ "), helperAlias = " + helperAlias + ".");
			}
			
			// we create the reference for the table reference to the helper table
			AliasedTableReferenceImpl helperTableReference = 
					 treebuilder.createAliasedTableReference(
							   helperTableDescr.getHelperTableName().getName())
					  .setAliasName(helperAlias)
					  .setSchemaName(helperTableDescr.getHelperTableName().getQualifier())
					  .build();

			if (equalIdentifier) {
				// structure: [parent item] LEFT OUTER JOIN (helper table
				// INNER JOIN right query)
				List<ColumnDescriptor> helperColumnList = helperTableDescr
						.getColumnsToRefTable();
				// we first build the inner join of helper table and right query
				if (rightJoinConditions != null) {
					onConditions.addAll(rightJoinConditions);
				}
				// Target PK column i is matched with helper column i pointing at the target table,
				// so both lists must align in order and length.
				for (int i = 0; i < pkColumnList.size(); i++) {
					ColumnDescriptor pkColDescr = pkColumnList.get(i);
					onConditions.add(treebuilder.createComparisonPredicate(
						treebuilder.createAliasedColumnReference(pkColDescr.getColumnName())
							.setTable(beanReps[0].getTableReference(pkColDescr.getTable()))
							.build(),
						ComparisonOperator.EQUAL, 
						treebuilder.createAliasedColumnReference(helperColumnList.get(i).getColumnName())
							.setTable(helperTableReference)
							.build())
						.build());
				}
				SearchCondition[] onConditionArray = new SearchCondition[onConditions
						.size()];
				JoinedTable helperToRefInnerJoin = treebuilder.createJoinedTable(
					helperTableReference, JoinedTableOperator.INNER_JOIN, rightQuery)
					.setJoinCondition(treebuilder.createBooleanAnd(
						onConditions.toArray(onConditionArray)).build())
					.build();
				// now we construct the left outer join
				onConditions.clear();

				helperColumnList = helperTableDescr.getColumnsToMyTable();
				// Parent PK column i is matched with helper column i pointing at the parent table;
				// the two lists must align in order and length.
				for (int i = 0; i < parentPKColumnList.size(); i++) {
					ColumnDescriptor pkColDescr = parentPKColumnList.get(i);
					onConditions.add(treebuilder.createComparisonPredicate(
						treebuilder.createAliasedColumnReference(pkColDescr.getColumnName())
							.setTable(parentReps[0].getTableReference(pkColDescr.getTable()))
							.build(),
						ComparisonOperator.EQUAL, 
						treebuilder.createAliasedColumnReference(helperColumnList.get(i).getColumnName())
							.setTable(helperTableReference)
							.build())
						.build());
				}

				onConditionArray = new SearchCondition[onConditions.size()];

				// The left index is looked up only now, after the possible removal of the right
				// item above, so it points into the current from list.
				int leftIndex = SQLAssemblyHelper.searchForAliasInQueryList(fromList, parentAlias);
				if (leftIndex == fromList.size()) {
					DevTrace.exitingWithException(trace, addToTableList);
					throw new SQLMappingException(
						"Left side for outer join not found.",
						"The SQL mapper tries to build a left outer join, but the left side of the join identified by "
						+ parentAlias
						+ " can not be found as a single table reference or inside a joined table."
						+ " This is most likely to be a programming error within the SQL mapper.",
						"CSM218");
				}
				fromList.set(leftIndex,
					treebuilder.createJoinedTable(fromList.get(leftIndex),
						JoinedTableOperator.LEFT_OUTER_JOIN, helperToRefInnerJoin)
					.setJoinCondition(treebuilder.createBooleanAnd(
						onConditions.toArray(onConditionArray))
						.build())
					.build());

			} else {
				// structure: [last item] LEFT OUTER JOIN ((parent INNER JOIN
				// helper table) INNER JOIN right query)
				// we build the inner join of parent table and helper table
				List<ColumnDescriptor> helperColumnList = helperTableDescr
						.getColumnsToMyTable();
				// First the parent table is joined to the helper table through the helper's
				// columns to the parent table.
				for (int i = 0; i < parentPKColumnList.size(); i++) {
					ColumnDescriptor pkColDescr = parentPKColumnList.get(i);
					onConditions.add(treebuilder.createComparisonPredicate(
						treebuilder.createAliasedColumnReference(pkColDescr.getColumnName())
							.setTable(parentReps[0].getTableReference(pkColDescr.getTable()))
							.build(),
						ComparisonOperator.EQUAL, 
						treebuilder.createAliasedColumnReference(helperColumnList.get(i).getColumnName())
							.setTable(helperTableReference)
							.build())
						.build());
				}

				SearchCondition[] onConditionArray = new SearchCondition[onConditions
						.size()];
				JoinedTable myToHelperInnerJoin = treebuilder.createJoinedTable(
					parentTableReference, JoinedTableOperator.INNER_JOIN, helperTableReference)
					.setJoinCondition(treebuilder.createBooleanAnd(
						onConditions.toArray(onConditionArray)).build())
					.build();

				// we also build the inner join with the right query on the
				// other side of the helper relationship
				onConditions.clear();

				helperColumnList = helperTableDescr.getColumnsToRefTable();
				if (rightJoinConditions != null) {
					onConditions.addAll(rightJoinConditions);
				}
				for (int i = 0; i < pkColumnList.size(); i++) {
					ColumnDescriptor pkColDescr = pkColumnList.get(i);
					onConditions.add(treebuilder.createComparisonPredicate(
						treebuilder.createAliasedColumnReference(pkColDescr.getColumnName())
							.setTable(beanReps[0].getTableReference(pkColDescr.getTable()))
							.build(),
						ComparisonOperator.EQUAL, 
						treebuilder.createAliasedColumnReference(helperColumnList.get(i).getColumnName())
							.setTable(helperTableReference)
							.build())
						.build());
				}

				onConditionArray = new SearchCondition[onConditions.size()];
				JoinedTable myToRefViaHelperInnerJoin = treebuilder.createJoinedTable(
					myToHelperInnerJoin, JoinedTableOperator.INNER_JOIN, rightQuery)
					.setJoinCondition(treebuilder.createBooleanAnd(
						onConditions.toArray(onConditionArray)).build())
					.build();

				// we create a dummy join condition
				IntegerLiteral aLiteral = (IntegerLiteral) treebuilder.createIntegerLiteral("1").build();	
				// Same 1 = 1 placeholder as in the direct case: the actual parent-helper and
				// helper-target predicates live in the two nested inner joins, so the outer join
				// itself must not filter.
				SearchCondition dummyOnCondition = treebuilder.createComparisonPredicate(aLiteral,
						                                ComparisonOperator.EQUAL, aLiteral).build();
				// the last from item becomes the left side of the outer join
				int index = fromList.size() - 1;
				Query leftQuery = fromList.get(index);
				fromList.set(
					index,
					treebuilder.createJoinedTable(leftQuery,
						JoinedTableOperator.LEFT_OUTER_JOIN, myToRefViaHelperInnerJoin)
					.setJoinCondition(dummyOnCondition)
					.build());
			}
		}

		DevTrace.exiting(trace, addToTableList);

		return;
	}

	
	

	public void addToTableList(HelperTableFacade helperTable)
			throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = new Object[] { helperTable };
			DevTrace.entering(trace, addToTableList,
					addToTableListHelperTableParms, inputValues);
		}

		// table reference to be added
		AliasedTableReferenceImpl tableReference = 
					treebuilder.createAliasedTableReference(helperTable.getTable().getName())
					 .setSchemaName(helperTable.getTable().getQualifier())
					 .build();
		// The helper table reference is recorded as belonging to statement 0, the same statement
		// whose from list receives it.
		sqlStatementIndexMap.put(tableReference, Integer.valueOf(0));
		sqlStatements.get(0).getQueryNode().getFromList().add(tableReference);

		DevTrace.exiting(trace, addToTableList);

		return;
	}

	public void addToTableList(GeneratorObject generator)
			throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = new Object[] { generator };
			DevTrace.entering(trace, addToTableList,
					addToTableListGeneratorParms, inputValues);
		}

		TableGeneratorDescriptor tgDescr = null;
		// Only generator types 1 and 3 are handled; type 1 reads the table generator from the
		// single primary key field named by the select key, type 3 carries its descriptor
		// directly, and any other type is rejected.
		switch (generator.getType()) {
		case 1:
			String beanType = generator.getAccessKey();
			BeanRepresentation[] beanReps = loadModeHandler.getBeanRepresentations(beanType);
			SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, beanReps);
			Map<String, FieldDescriptor> fieldMap = beanReps[0].getFieldDescriptors();
			SinglePrimaryKeyFieldDescriptor fieldDescr =
					(SinglePrimaryKeyFieldDescriptor) fieldMap.get(generator.getSelectKey());
			tgDescr = (TableGeneratorDescriptor) fieldDescr.getGeneratorDescriptor();
			break;
		case 3:
			tgDescr = ((ModelIndependentGeneratorObject) generator).getDescriptor();
			break;
		default:
			DevTrace.exitingWithException(trace, addToTableList);
			throw new SQLMappingException(
				"Unexpected generator type" + generator.getType() + ".",
				"While processing a table list, the SQL mapper has encountered unexpected generator type "
				+ generator.getType() + "."
				+ " Supported generator types are : "
				+ 1
				+ ", "
				+ 3
				+ ". This is most likely to be a programming error within the SQL mapper.",
				"CSM237");
		}

		QualifiedName table = tgDescr.getTable();

		// table reference to be added
		AliasedTableReferenceImpl tableReference = 
					treebuilder.createAliasedTableReference(table.getName())
						.setSchemaName(table.getQualifier())
						.build();
		// Unlike the helper table overload, this reference is not entered into the statement index
		// map.
		sqlStatements.get(0).getQueryNode().getFromList().add(tableReference);

		DevTrace.exiting(trace, addToTableList);

		return;
	}

	/**
	 * Only traces the cross join setting of each used statement; it does not change the from
	 * lists.
	 */
	public void setFromClause() {
		DevTrace.entering(trace, setFromClause, null, null);		

		if (log.isDebug()) {
			for (int i = 0; i < sqlStatementsUsed; i++) {
				log.debug(setFromClause, "SQLStatement " + i					
						+ ": doCrossJoinOptimisation = "
						+ sqlStatements.get(i).getQueryNode()
								.doCrossJoinOptimisation() + ".");
			}
		}
		DevTrace.exiting(trace, setFromClause);
	}
}
