package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.CommonInputDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.ExpressionNode;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterDefinition;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterOccurrence;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.SQLAssemblyContainer;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.util.FastStack;
import com.sap.sql.tree.CastExpression;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.QuerySpecification;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.SelectSublist;
import com.sap.sql.tree.SetClause;
import com.sap.sql.tree.SortSpecification;
import com.sap.sql.tree.ValueExpression;
import com.sap.sql.tree.impl.AliasedColumnReference;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SQLTreeNodeManager {
	
	private static final Trace trace = 
									   PersistenceProviderImpl.createTrace(SQLTreeNodeManager.class);

	private static final Logger log = PersistenceProviderImpl.createLog(SQLTreeNodeManager.class);

	private static final String createUpdateStatement = "createUpdateStatement";
	private static final String[] createUpdateStatementParms =
											new String[] {"isBulk"};
	private static final String createInsertStatement = "createInsertStatement";
	private static final String createDeleteStatement = "createDeleteStatement";
	private static final String setOrderByClause = "setOrderByClause";
	private static final String addToSetList = "addToSetList";
	private static final String[] addToSetListParms =
										  new String[] {"columns", "expressions"};
	private static final String addToValueList = "addToValueList";
	private static final String[] addToValueListParms =
										 new String[] {"columns", "expressions"};
	private static final String endOfStatement = "endOfStatement";
	private static final String beginSubquery = "beginSubquery";
	private static final String endOfSubquery = "endOfSubquery";
 	private static final String[] endOfSubqueryParms =
 										new String[] {"id"};
	private static final String registerInputParameter = "registerInputParameter";
	
	/** Update mode */
	private static final int UPDATE = 1;
	/** Insert mode */
	private static final int INSERT = 2;
	/** Delete mode */
	private static final int DELETE = 3;

	private WhereNodeManager whereManager = null;

	private InternalTreeBuilder treebuilder = null;

	/**
	 * Flag to mark the select statement with "for update"
	 */
	private boolean forUpdate = false;

	/**
	 * Kind of statement being assembled: 0 for a query, otherwise
	 * UPDATE, INSERT or DELETE.
	 */
	private int modifyMode = 0;

	/**
	 * Flag if a bulk update is assembled.
	 */
	private boolean isBulkUpdate = false;

	/**
	 * Flag set while the SET list of an update statement is processed.
	 */
	private boolean updateBeforeEndOfSet = false;
	
    /** The SQL statement objects being assembled.
     */
	private ArrayList<SQLStatementObject> sqlStatements = 
                                                new ArrayList<SQLStatementObject>();

	/**
	 * Stores the number of statements actually used.
	 */
	private int sqlStatementsUsed = 0;

	/**
	 * Adds the join conditions created after the HAVING clause was processed
	 * to the search condition of the first statement's query node.
	 */
	public void setOrderByClause() {
		DevTrace.entering(trace, setOrderByClause, null, null);
		
		// Only the first statement's query node is considered here. Order-by joins are attached to
		// statement 0 alone.
		SQLStatementObject stmt = sqlStatements.get(0);
		QueryNode queryNode = stmt.getQueryNode();
		
		List<SearchCondition> joinConditions = queryNode.getJoinConditionList();
		int oldNumberOfConditions = queryNode.getNumberOfJoinConditionsAfterHaving();
		int newNumberOfConditions = joinConditions.size();
		// The method only acts when join conditions were added after the HAVING clause was
		// processed. Otherwise the search condition is left unchanged.
		if (newNumberOfConditions > oldNumberOfConditions) {
			SearchCondition searchCondition = queryNode.getSearchCondition();
			SearchCondition[] andArray = null;
			if (searchCondition != null) {
				/* Combine the existing search condition with the join conditions
				 * added to the list since the HAVING clause was processed.
				 */
				int howMany = newNumberOfConditions - oldNumberOfConditions + 1; 
				andArray = new SearchCondition[howMany];
				andArray[0] = searchCondition;
				for (int i = 1; i < howMany; ++i) {
					// Index example: with 2 conditions at HAVING time and 4 now, howMany is 3, so
					// slots 1 and 2 receive list entries 2 and 3. Only the conditions added after
					// HAVING are ANDed onto the existing search condition.
					andArray[i] = joinConditions.get(oldNumberOfConditions - 1 + i);
				}
			} else {
				/* No search condition yet: all join conditions form the
				 * search condition.
				 */
				andArray = new SearchCondition[newNumberOfConditions];
				for (int i = 0; i < newNumberOfConditions; ++i) {
					andArray[i] = joinConditions.get(i);
				}
			}
			// The combined AND replaces the previous search condition. The old condition survives
			// only as the first operand.
			queryNode.setSearchCondition(treebuilder.createBooleanAnd(andArray).build());
		}
		
		DevTrace.exiting(trace, setOrderByClause);
	}

	/**
	 * This method is called at the end of SQLStatement parsing. It assembles
	 * the final SQL statement for each used statement object: a select
	 * statement for queries, or an update, insert or delete statement
	 * depending on the modify mode.
	 * 
	 * @throws SQLMappingException in case an illegal state detected
	 */
	public void endOfStatement() throws SQLMappingException {
		DevTrace.entering(trace, endOfStatement, null, null);

		// The where manager's stack must be fully unwound before the final statements are
		// assembled.
		whereManager.checkStackisNull();
		ArrayList<CommonInputDescriptor> inputDescrListOfFirstStmt =
								    new ArrayList<CommonInputDescriptor>();

		/*
		 *  Process all SQL statements for multiple tables.
		 */
		for (int i = 0; i < sqlStatementsUsed; ++i) {
			SQLStatementObject stmt = sqlStatements.get(i);
			QueryNode queryNode = stmt.getQueryNode();
			
			// A non-zero subquery level means some beginSubquery had no matching endOfSubquery.
			if (0 < stmt.getSubQueryLevel()) {
				DevTrace.exitingWithException(trace, endOfStatement);
				throw new SQLMappingException(
										   "Subquery processing is not finished " +
										   "at the end of the SQLStatement assembling process.",
								    "The assembling of the SQLStatement has to be finalised, " +
           							"but the subQueryLevel = "+stmt.getSubQueryLevel()+
           							" is not 0. This is an internal programming" + 
           							" error within SQL mapper.",
           							"CSM096");
			}
			
			if (!stmt.getQueryStack().isEmpty()) {
				DevTrace.exitingWithException(trace, endOfStatement);
				throw new SQLMappingException(
										   "Query stack is not empty at the end of the SQLStatement assembling process.",
								    "The assembling of the SQLStatement has to be finalised, " +
           							"but there are still "+stmt.getQueryStack().size()+
           							" query nodes in the query stack." +
           							" This is an internal programming" + 
           							" error within SQL mapper.",
           							"CSM098");
			}
			
   			Query[] fromQueryArray = new Query [queryNode.getFromList().size()];
			queryNode.getFromList().toArray(fromQueryArray);
			
			if (modifyMode == 0) {
				/* Create SQL query statement  */
				SelectSublist[] selectSublistArray = 
                             new SelectSublist [queryNode.getSelectList().size()]; 
				queryNode.getSelectList().toArray(selectSublistArray);
				
				// FOR UPDATE is applied only when the statement has result descriptors. Otherwise
				// a plain select is built even with forUpdate set.
				if (forUpdate && stmt.getResultDescriptorList().size() > 0) {
					/*
					 *  Process a forUpdate request.
					 */
					log.debug(endOfStatement, "forUpdate encountered");
							
					/* 
					 * Check the preconditions of a select statement for update:
					 * 
					 * The select statement is not admissible if
					 *   multiple database tables are referenced, or
					 *   the from list contains a join or a subquery, or
					 *   the query is distinct, or
					 *   the query is ordered.
					 */
					if (fromQueryArray.length != 1) {
						DevTrace.exitingWithException(trace, endOfStatement);
						// There is more than one table in from list
						throw new SQLMappingException ("FOR UPDATE not admissible for queries " +
                                                             "refering to more than one database table.",
							   "SQL Mapper has encountered a forUpdate request," +
							   " but the number of AliasedTableReferenceImpls detected in the from clause" +
							   " is " + fromQueryArray.length + " rather than 1, as expected.", 
							   "CSM054");
					}
					if (!(fromQueryArray[0] instanceof AliasedTableReferenceImpl)) {
						DevTrace.exitingWithException(trace, endOfStatement);
						// Query contains probably a subquery or a join
						throw new SQLMappingException ("FOR UPDATE not admissible for queries " +
                                                             "in turn containing subqueries or a join clause.",
							   "When mapping query to the database SQL mapper has to create an SQL " +
							   "statement containing a subquery or a join. Hence the forUpdate request " +
							   "received is not admissible for this query.", "CSM056");
					}
					if (queryNode.isDistinct()) {
						DevTrace.exitingWithException(trace, endOfStatement);
						// This is a DISTINCT query
						throw new SQLMappingException ("FOR UPDATE not admissible for DISTINCT queries.",
							   "SQL mapper has encountered a forUpdate request along with a distinct query.", "CSM058");
					}
					if (stmt.getOrderByList().size() != 0) {
						DevTrace.exitingWithException(trace, endOfStatement);
						// This is an ordered query which is not admissible for update
						throw new SQLMappingException ("FOR UPDATE not admissible containing an order by clause.",
							   "SQL mapper has encountered a forUpdate request, for a query containing " + 
							   stmt.getOrderByList().size() + " order by columns.", "CSM062");
					}
					// The for-update select takes only the table, the WHERE clause and the select
					// list. GROUP BY and HAVING are not passed on.
					stmt.setSQLStatement(treebuilder.createSelectForUpdateStatement(
							(AliasedTableReferenceImpl)fromQueryArray[0], queryNode.getSearchCondition())
							.setSelectList(selectSublistArray).build());
				} else {
					Map<String, AliasedColumnReference> groupByMap = queryNode.getGroupByMap();
					// The map keys are not used; only the column references are copied into the
					// array, in the map's iteration order.
					AliasedColumnReference[] groupByArray = new AliasedColumnReference [groupByMap.size()];
					if (!groupByMap.isEmpty()) {
						Iterator<AliasedColumnReference> iter = groupByMap.values().iterator();
						// copy AliasedColumnReferences contained in map to
						// Array for creating the query
						int k = 0;
						while (iter.hasNext()) {
							groupByArray[k] = iter.next();
							++k;
						}
					}
					QuerySpecification querySpecification = treebuilder.createQuerySpecification(fromQueryArray)
							.setDistinct(queryNode.isDistinct())
							.setSelectList(selectSublistArray)
							.setWhereClause(queryNode.getSearchCondition())
							.setGroupBy(groupByArray.length > 0 ? groupByArray : null)
							.setHavingClause(queryNode.getHavingCondition())
							.build();
					SortSpecification[] orderByListArray = new SortSpecification[stmt.getOrderByList().size()];
					stmt.getOrderByList().toArray(orderByListArray);
					stmt.setSQLStatement(treebuilder.createSelectStatement(querySpecification)
							.setSortSpecifications(orderByListArray).build());
				}
			} else {
				/* Create SQL modify statement  */
				if (fromQueryArray.length != 1 || 
                    !(fromQueryArray[0] instanceof AliasedTableReferenceImpl)) {
					// This separates the "more than one table" error (CSM068) from the "single
					// non-table entry" error (CSM070). A from list of length 1 that is not a table
					// reference falls through to CSM070.
					if (fromQueryArray.length != 1) {
						DevTrace.exitingWithException(trace, endOfStatement);
						throw new SQLMappingException(
            "UPDATE/INSERT/DELETE statement not admissible for more than one table.",
    					"SQL mapper has encountered a UPDATE/INSERT/DELETE statement," +
    					" but the number of AliasedTableReferenceImpls detected in the table list" +
    					" is " + fromQueryArray.length + " rather than 1, as expected.", 
    					"CSM068");
					}
					DevTrace.exitingWithException(trace, endOfStatement);
					throw new SQLMappingException(
			"UPDATE/INSERT/DELETE statement not admissible for a subquery in the table list.",
			"SQL mapper has encountered a UPDATE/INSERT/DELETE statement but " +
			"the first element of the table list was not a AliasedTableReferenceImpl" +
			" (it was most probably a subquery). This would yield to a not admissible statement.",
			"CSM070");
				}
				switch (modifyMode) {
				case UPDATE:
					List<SetClause> setClause =
									 stmt.getUpdateSetList();
					// Statement 0 is the root table. Its input descriptors are collected so that
					// later per-table UPDATEs, which share the same WHERE clause, can reuse them
					// when they have none of their own.
					if (i == 0) {
						// UPDATE on root table
						inputDescrListOfFirstStmt.addAll(stmt.getInputDescriptorList());
					} else if (0 == stmt.getInputDescriptorList().size()
							   && 0 < inputDescrListOfFirstStmt.size()) {
						// Take over the input descriptors of the first statement
						stmt.getInputDescriptorList().addAll(inputDescrListOfFirstStmt);
					}
					// A table with no set clauses gets no UPDATE. Its statement object is cleared,
					// and the debug output below then finds no SQL statement for it.
					if (null == setClause || 0 == setClause.size()) {
						// There is no set clause for this table, destroy statement
						stmt.clear();
					} else {
						// Create update statement
						SetClause[] setClauseArray =
										  new SetClause[setClause.size()];
						stmt.getUpdateSetList().toArray(setClauseArray);
						stmt.setSQLStatement(treebuilder.createUpdateStatement(
								(AliasedTableReferenceImpl)fromQueryArray[0], setClauseArray)
								.setWhereClause(queryNode.getSearchCondition())
								.build());
					}
					break;
				case INSERT:
					AliasedColumnReference[] insertColumnArray = 
										 new AliasedColumnReference [stmt.getInsertColumnList().size()];
					stmt.getInsertColumnList().toArray(insertColumnArray);
					ValueExpression[] insertValueArray = new ValueExpression [stmt.getInsertValueList().size()];
					stmt.getInsertValueList().toArray(insertValueArray);
					stmt.setSQLStatement(treebuilder.createInsertStatement(
							(AliasedTableReferenceImpl)fromQueryArray[0],
							treebuilder.createTableValue(insertValueArray).build())
							.setColumns(insertColumnArray)
							.build());
					break;
				case DELETE:
					// For DELETE, descriptors are inherited from the immediately preceding
					// statement, not from the first one. This chains along the table sequence.
					if (i > 0 && 0 == stmt.getInputDescriptorList().size()
							&& 0 < sqlStatements.get(i - 1).getInputDescriptorList().size()) {
						// Take over the input descriptors of the previous statement
						stmt.getInputDescriptorList().addAll(sqlStatements.get(i - 1)
								 .getInputDescriptorList());
					}
					stmt.setSQLStatement(treebuilder.createDeleteStatement(
							(AliasedTableReferenceImpl)fromQueryArray[0])
							.setWhereClause(queryNode.getSearchCondition())
							.build());
					break;
				}
			}
			if (log.isDebug()) {
				if (null != stmt.getSQLStatement()) {
					log.debug(endOfStatement, "assembled statement "+i+" = {" + 
						stmt.getSQLStatement().toSqlString(-1) + "}");
				}
			}
		}
				
		DevTrace.exiting(trace, endOfStatement);
	}

	/**
	 * This method is called just before parsing a subquery. 
     * The current subquery level of the current SQL statement is increased by 1, and
     * the where manager pushes its current node if it is not null.
	 * 
	 * @return id which has to be used when finishing the subquery assembling
	 */
	public int beginSubquery() {
		DevTrace.entering(trace, beginSubquery, null, null);
        
        // Subquery nesting is tracked on statement 0 only. The returned level serves as the id
        // that endOfSubquery must receive.
        SQLStatementObject stmt = sqlStatements.get(0);
		int newSubQueryLevel = stmt.getSubQueryLevel() + 1;
		stmt.setSubQueryLevel(newSubQueryLevel);
        // The push happens only for a non-null node, yet endOfSubquery always pops. The where
        // manager has to keep the two balanced.
        whereManager.pushNodeIfNotNull();
        
		DevTrace.exiting(trace, beginSubquery, newSubQueryLevel);
		return newSubQueryLevel;
	}

	/**
	 * Finishes the assembling of a subquery and continues with the enclosing query.
	 * 
	 * @param id the id returned by beginSubquery
	 * @return SQL Assembly container derived from the SQL tree node
	 * @throws SQLMappingException in case a programming error was detected
	 */
	public SQLAssemblyContainer endOfSubquery(int id) throws SQLMappingException {
		// The parameter arrays are built only when path tracing is on. This avoids allocation on
		// the normal path.
		if (trace.isPath()) {
			Object [] inputValues = new Object[] {id};
			DevTrace.entering(trace, endOfSubquery, endOfSubqueryParms, inputValues);
		}
        
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        FastStack<QueryNode> queryStack = stmt.getQueryStack();

		// The id has to match the current level, so subqueries must be closed innermost first.
		if (id != stmt.getSubQueryLevel()) { 
			DevTrace.exitingWithException(trace, endOfSubquery);
			throw new SQLMappingException("Illegal subquery id.",
					"A subquery processing has to be finalised, but the given id "+ id+
					" is not equal the current subQueryLevel "+stmt.getSubQueryLevel()+
					" of the SQL mapper. This is an internal programming"+
					" error within SQL mapper.",
					"CSM092");
		}
		Query[] fromArray = new Query [queryNode.getFromList().size()];
		queryNode.getFromList().toArray(fromArray);
		SelectSublist[] selectSublistArray = 
									 new SelectSublist [queryNode.getSelectList().size()]; 
		queryNode.getSelectList().toArray(selectSublistArray);
		Map<String, AliasedColumnReference> groupByMap = queryNode.getGroupByMap();
		AliasedColumnReference[] groupByArray = new AliasedColumnReference [groupByMap.size()];
		if (!groupByMap.isEmpty()) {
			Iterator<AliasedColumnReference> iter = groupByMap.values().iterator();
			// copy AliasedColumnReferences contained in map to
			// Array for creating the query
			int i = 0;
			while (iter.hasNext()) {
				groupByArray[i] = iter.next();
				++i;
			}
		}
		QuerySpecification query = treebuilder.createQuerySpecification(fromArray)
				.setDistinct(queryNode.isDistinct())
				.setSelectList(selectSublistArray)
				.setWhereClause(queryNode.getSearchCondition())
				.setGroupBy(groupByArray.length > 0 ? groupByArray : null)
				.setHavingClause(queryNode.getHavingCondition())
				.build();
		// The container wraps the finished subquery before the enclosing query node is restored.
		// The query is built from the subquery's own node.
		SQLAssemblyContainer cont = new SQLAssemblyContainer(query);
		if (queryStack.isEmpty()) { 
			DevTrace.exitingWithException(trace, endOfSubquery);
			throw new SQLMappingException(
								 "Query stack is empty.",
				"A subquery processing has to be finalised. The assembling " + 
				"of the SQLStatement must proceed  with the next query in the" +
				" query stack, but this  stack is empty." + 
				" This is an internal programming"+
                " error within SQL mapper.",
				"CSM094");
		}
		// Restores the enclosing query as the current node. The level decrement and the
		// where-manager pop mirror beginSubquery.
		QueryNode popQueryNode = queryStack.pop();
		stmt.setQueryNode(popQueryNode);
		int newSubQueryLevel = stmt.getSubQueryLevel()-1;
		stmt.setSubQueryLevel(newSubQueryLevel);
		whereManager.popNode();

		DevTrace.exiting(trace, endOfSubquery, cont);
        return cont;
	}

	/**
	 * Switches handling state from processing a query to SQL update statement
     * processing.
     *
	 * @param isBulk boolean
	 */
	public void createUpdateStatement(boolean isBulk) throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = new Object[] {Boolean.valueOf(isBulk)};
			DevTrace.entering(trace, createUpdateStatement,
									 createUpdateStatementParms, inputValues);
		}

		// Switching to UPDATE also opens the SET-list phase. setSetList closes that phase again.
		modifyMode = UPDATE;
		updateBeforeEndOfSet = true;
		// The bulk flag is read by addToSetList to reject parameters when several tables are
		// updated.
		isBulkUpdate = isBulk;

		DevTrace.exiting(trace, createUpdateStatement);
	}

	/**
	 * Switches handling state from processing a query to SQL insert statement
     * processing.
	 */
	public void createInsertStatement() throws SQLMappingException {
		DevTrace.entering(trace, createInsertStatement, null, null);

		modifyMode = INSERT;

		DevTrace.exiting(trace, createInsertStatement);
	}

	/**
	 * Switches handling state from processing a query to SQL delete statement
     * processing.
	 */
	public void createDeleteStatement() throws SQLMappingException {
		DevTrace.entering(trace, createDeleteStatement, null, null);

		modifyMode = DELETE;

		DevTrace.exiting(trace, createDeleteStatement);
	}

	/**
	 * Adds set clauses to the set lists of the UPDATE statements. Each column
	 * is assigned to the statement given by its statement index. The final
	 * update statements are assembled in endOfStatement.
	 * If there are fewer expressions than columns, the last expression is
	 * used for the remaining columns.
     *  
	 * @param columns the columns to be set
	 * @param expressions the values assigned to the columns
	 * @throws SQLMappingException for a bulk update on more than one table with
	 *         an input parameter in the set clause
	 */
	public void addToSetList(ExpressionNode[] columns, ExpressionNode[] expressions)
												throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = new Object[] {columns, expressions};
			DevTrace.entering(trace, addToSetList, addToSetListParms, inputValues);
		}
		// The bulk-update restriction applies only when more than one statement object is in use,
		// that is, when the entity spans several tables.
		if (isBulkUpdate && sqlStatementsUsed > 1 && expressions.length > 0) {
			for (int i = 0; i < expressions.length; i++) {
				// A CastExpression in the set list is what marks an input parameter for this
				// check.
				if (expressions[i].getExpression() instanceof CastExpression) {
					// We have a bulk update on multiple tables and the set list contains a
					// parameter.
					DevTrace.exitingWithException(trace, addToSetList);
					throw new SQLMappingException(
							"Bulk Update on more than one table with input parameter in set clause",
							"SQLGenerator has encountered an JPQL bulk update on an entity, " +
							"which is mapped to more than one table. In addition at least one input " +
							"parameter is used in the set clause of the update statement. " +
							"This is not supported.", "CSM194");
				}
			}
		}
		for (int i = 0; i < columns.length; ++i) {
			// Each column carries the index of the statement, and so the table, it belongs to. The
			// set clause is routed there instead of to statement 0.
			int stmtIndex = columns[i].getStmtIndex();
			// If there are fewer expressions than columns, the last one is reused. For example, 3
			// columns with 1 expression all take expressions[0]. An empty expressions array with
			// any column fails on index -1.
			int rightIndex = i < expressions.length ? i : expressions.length - 1;
			SQLStatementObject stmt = sqlStatements.get(stmtIndex);
			AliasedColumnReference colRef = (AliasedColumnReference)columns[i].getExpression();
			stmt.getUpdateSetList().add(treebuilder.createSetClause(
					colRef, expressions[rightIndex].getRowValue()).build());
		}
		
		DevTrace.exiting(trace, addToSetList);
	}

	/**
	 * Move in state machine from parsing set list to parsing WHERE clause
	 */
	public void setSetList() {
		// This ends the SET-list phase started by createUpdateStatement.
		updateBeforeEndOfSet = false;
	}

	/**
	 * Adds the columns and values of an INSERT statement to the statements
	 * given by the columns' statement indexes.
	 * 
	 * @param columns array of column names
	 * @param expressions array of expressions
	 * @throws SQLMappingException in case an internal programming error has happened
	 */
	public void addToValueList(ExpressionNode[] columns, ExpressionNode[] expressions)
												throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = new Object[] {columns, expressions};
			DevTrace.entering(trace, addToValueList, addToValueListParms, inputValues);
		}

		for (int i = 0; i < columns.length; ++i) {
			int stmtIndex = columns[i].getStmtIndex();
			// A column and its value must target the same statement. Otherwise the INSERT for one
			// table would receive another table's value.
			if (stmtIndex != expressions[i].getStmtIndex()) {
				DevTrace.exitingWithException(trace, addToValueList);
				throw new SQLMappingException(
									   "Column and expression do not belong to the same statement.",
						"Insert columns and expressions have to be added, but for index "+
						i + " the statement index numbers are not equal ( "+
						stmtIndex + "!= "+expressions[i].getStmtIndex()+"). This is an internal"+
						" error within SQL mapper.",
						"CSM128");
			}
			SQLStatementObject stmt = sqlStatements.get(stmtIndex);
			AliasedColumnReference colRef = (AliasedColumnReference)columns[i].getExpression();
			stmt.getInsertColumnList().add(colRef);
			// The column list and value list grow in lockstep, so position k in each stays paired
			// for createInsertStatement.
			stmt.getInsertValueList().add(expressions[i].getExpression());
		}

		DevTrace.exiting(trace, addToValueList);
	}

	/**
	 * Move in the handling state machine from parsing the value list of an
	 * INSERT statement.
	 *
	 */
	public void setValueList() {
		// No work to do
	}

	/**
	 * Registers an input parameter occurrence that is not used for storing.
	 * 
	 * @param parameterDefinition definition of the encountered input parameter
	 * @throws SQLMappingException if an error occurs.
	 */
	public InputParameterOccurrence registerInputParameter (InputParameterDefinition parameterDefinition)
																		throws SQLMappingException {
		// Occurrences registered through this overload are marked as not used for storing.
		return registerInputParameter (parameterDefinition, false);
	}

}
