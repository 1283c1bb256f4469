package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanField;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanObject;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.EmbeddedFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePersistentFieldDescriptor;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.SelectSublist;
import com.sap.sql.tree.SortSpecification;
import com.sap.sql.tree.ValueExpression;
import com.sap.sql.tree.impl.AliasedColumnReference;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Assembles the parts of one or more SQL statements: the WHERE, GROUP BY, HAVING and ORDER BY
 * clauses. Only the first sqlStatementsUsed entries of sqlStatements are worked on. The group-by
 * and order-by methods touch only the first statement.
 */
public class SQLTreeNodeManager {

	private static final Trace trace = PersistenceProviderImpl.createTrace(SQLTreeNodeManager.class);

	// method names
	private static final String setWhereClause = "setWhereClause";
	private static final String addToGroupByList = "addToGroupByList";
	private static final String[] addToGroupByListParms = {"beanField", "relation"};
	private static final String[] addToGroupByListBeanObjectParms = {"beanObject"}; 
	private static final String setGroupByClause = "setGroupByClause";
	private static final String setHavingClause = "setHavingClause";
	private static final String addToOrderByList = "addToOrderByList";
	private static final String[] addToOrderByListParms = {"isDescending", "beanField", "relation"};
	private static final String getNewAliasName = "getNewAliasName";
	private static final String recognizeRepresentation = "recognizeRepresentation";
	private static final String computeRepresentation = "computeRepresentation";
	private static final String mapIdentifierToDisplay = "mapIdentifierToDisplay";
	private static final String searchFieldDescriptor = "searchFieldDescriptor";
	private static final String buildOuterJoin = "buildOuterJoin";
	private static final String addColumnsToGroupByMap = "addColumnsToGroupByMap";
	private static final String composeSearchConditionFromWhereNode = "composeSearchConditionFromWhereNode";
	private static final String mergeQueries = "mergeQueries";
	private static final String mergeJoinConditions = "mergeJoinConditions";
	private static final String getFullFieldName = "getFullFieldName";
	
	/** a handler for WHERE node */
	private WhereNodeManager whereManager = null;
	/** the load mode handler */
	private LoadModeHandler loadModeHandler = null;

	/** An InternalTreeBuilder for statement assembly. */
	private InternalTreeBuilder treebuilder = null;
	
	/** Determines whether or not the comparability of the values should be checked. */
	private boolean checkComparability;
	
	/** The SQL statements */
	private ArrayList<SQLStatementObject> sqlStatements = new ArrayList<SQLStatementObject>();
	
	/** The number of used SQL statements */
	private int sqlStatementsUsed = 0;

	
	
	/**
	 * This method composes the {@link SearchCondition search condition}
	 * of the WHERE clause of each used SQL statement from the state of this
	 * nodemanager's aggregate <code>WhereNodeManager</code> instance.
	 * Afterwards, the where node of the <code>WhereNodeManager</code> is cleared.
	 * 
	 * @throws SQLMappingException
	 * 			Thrown in case the search condition can not be composed.
	 */
	public void setWhereClause() throws SQLMappingException {	
		DevTrace.entering(trace, setWhereClause, null, null);
		for (int i = 0; i < this.sqlStatementsUsed; i++)
		{
			SQLStatementObject stmt = this.sqlStatements.get(i);		// the SQL statement to operate on
			QueryNode queryNode = stmt.getQueryNode();
			// The second argument is true here, and the loop index picks the statement. The HAVING
			// pass passes true only when no join conditions were counted after WHERE.
			queryNode.setSearchCondition(composeSearchConditionFromWhereNode(queryNode, true, i));
			// Both counters are recorded after the WHERE condition is set. The HAVING pass uses
			// the WHERE count, and a later compose step can then tell which join conditions came
			// after which clause.
			queryNode.setNumberOfJoinConditionsAfterWhere();
			queryNode.setNumberOfJoinConditionsAfterHaving();
		}
		// This is cleared only after every used statement has composed its condition. Clearing it
		// inside the loop would leave the later statements with an empty where node.
		whereManager.clearWhereNode();
		DevTrace.exiting(trace, setWhereClause);
	}


	/**
	 * This method adds the columns of the bean representations identified by a
	 * <code>BeanObject</code> to the group-by map of the first SQL statement.
	 * 
	 * @param beanObject
	 * 		    The <code>BeanObject</code> w.r.t. which the group by clause will be extended.
	 * @throws SQLMappingException
	 * 		    If no bean representation is defined for the identifier of the bean object.
	 */
	public void addToGroupByList(BeanObject beanObject)
		throws SQLMappingException
	{
		if (trace.isPath())
		{
			Object[] inputValues = new Object[]{beanObject};
			DevTrace.entering(trace, addToGroupByList, addToGroupByListBeanObjectParms, inputValues);
		}
		// Group-by columns are collected only for statement 0. With several used statements, the
		// rest get no group-by entries from here.
		SQLStatementObject	stmt 		= this.sqlStatements.get(0);		// the SQL statement to operate on
		QueryNode 			queryNode 	= stmt.getQueryNode();
		Map<String, AliasedColumnReference> groupByMap = queryNode.getGroupByMap();

		
		BeanRepresentation[] beanReps = null;				
			
			
		// check whether corresponding Bean Reps exist
		String identifier = beanObject.getIdentifier();
		// If no representation was precomputed for the identifier, the throw below is reached.
		// That is an internal error, not a user error.
		beanReps = queryNode.getBeanRepresentations(identifier);
			
		if (beanReps == null)
		{
			DevTrace.exitingWithException(trace, addToGroupByList);
			throw new SQLMappingException("Unrecognized bean representation : " + identifier,
					"No bean representation has been precomputed for identifier " + identifier + ". This is an internal programming error "
					+ "of the SQL mapper or the JPQL parser.",
					"CSM146");
		}


		// put the columns of the bean representations into the group by map
		addColumnsToGroupByMap(beanReps, groupByMap);

		DevTrace.exiting(trace, addToGroupByList);
	}
	
	
	/**
	 * This method adds the columns needed for the representation of a persistent field,
	 * an embedded field or a single-valued relation field, as indicated by a <code>BeanField</code>,
	 * to the group-by map of the first SQL statement.
	 *
	 * For a relation field whose FK columns lie on the table of the parent bean, these FK columns are added.
	 * Otherwise the table of the related bean is joined into the from list (if not already there)
	 * and the columns of its bean representations are added.
	 * 
	 * @param beanField
	 *            The <code>BeanField</code> that represents the field w.r.t. which the group by clause will be extended.
	 * @param relation
	 *            An array of <code>BeanField</code>s specifying a path to the <code>beanField</code> possibly used for joining tables
	 *            in order to access the bean field given by <code>beanField</code>.
	 * @throws SQLMappingException
	 * 		    If no bean representation is defined for the parent of the field or the mapping metadata can not be resolved.
	 */
	public void addToGroupByList(BeanField beanField, BeanField[] relation)
		throws SQLMappingException
	{
		if (trace.isPath())
		{
			Object[] inputValues = new Object[]{beanField, relation};
			DevTrace.entering(trace, addToGroupByList, addToGroupByListParms, inputValues);
		}
		SQLStatementObject	stmt 		= this.sqlStatements.get(0);		// the SQL statement to operate on
		QueryNode 			queryNode 	= stmt.getQueryNode();
		Map<String, AliasedColumnReference> groupByMap = queryNode.getGroupByMap();

		String fieldName = beanField.getFieldName();
		String parentType = beanField.getParentType();

		// There are three cases: a plain or embedded field reached directly or through a path, and
		// a relation field.
		if 	(!beanField.isRelation())		// beanField is primitive bean field access or embedded field access 
		{
			// the leading bean object from which the relation originates
			BeanRepresentation[] beanReps = null;

			// check whether a corresponding join definition exists 
			if (relation != null && relation.length != 0)
			{
				// Passing includeLast = true makes the returned representation that of the bean at
				// the end of the path, which is the bean that owns fieldName.
				RelationRepresentation computedRepresentation = computeRepresentation(relation, true);
				Map<String, Query> tableRefMap = computedRepresentation.getTableReferences();
				Map<String, SearchCondition> joinConditionMap = computedRepresentation.getJoinConditions();
				beanReps = computedRepresentation.getBeanRepresentation();

				// insert the new tables into the from list
				if (tableRefMap != null)
				{
					// Tables and join conditions from the path are merged in before the column is
					// added. Without them, the group-by column would qualify an alias that is
					// missing from the FROM list.
					mergeQueries(queryNode.getFromList(), tableRefMap);
				}
				// insert the new join conditions into the join list
				if (joinConditionMap != null && joinConditionMap.size() > 0)
				{
					mergeJoinConditions(queryNode.getJoinConditionList(), joinConditionMap);
				}
			}
			else
			{
				String identifier = beanField.getParentName();
				beanReps = queryNode.getBeanRepresentations(identifier);

				if (beanReps == null)
				{
					DevTrace.exitingWithException(trace, addToGroupByList);
					throw new SQLMappingException("Unrecognized bean representation : " + identifier,
							"No bean representation has been precomputed for identifier " + identifier + ". This is an internal programming error "
							+ "of the SQL mapper or the JPQL parser.",
							"CSM140");
				}
			}

			if (beanField.isEmbedded())
			{
				EmbeddedFieldDescriptor 	fd = (EmbeddedFieldDescriptor) searchFieldDescriptor(beanReps, fieldName, 1, queryNode);
				BeanField subField = beanField.getSubField();
				if (subField == null)
				{
					// embedded field without subfield: all of its columns are added
					List<ColumnDescriptor> columnList = fd.getColumns();
					for (int i = 0; i < columnList.size(); i++)
					{
						ColumnDescriptor colDescr = columnList.get(i);
						String columnName = colDescr.getColumnName();
						// Columns are qualified through beanReps[0] only. Each column's own table
						// picks the alias, so a bean spread over several tables still gets the
						// right qualifier.
						AliasedTableReferenceImpl columnQualifier = beanReps[0].getTableReference(colDescr.getTable());
						
						if (this.checkComparability)
							SQLAssemblyHelper.checkJdbcTypeForComparability(colDescr.getJdbcType()
																	,fieldName, parentType, columnName);
						
						AliasedColumnReference colRef = this.treebuilder.createAliasedColumnReference(columnName)
								.setTable(columnQualifier).build();
						// The key is the rendered SQL text of the column. Adding the same column
						// twice keeps one entry, and setGroupByClause later looks up select
						// columns by this same text.
						groupByMap.put(colRef.toSqlString(-1), colRef);															
					}
				}
				else
				{
					// embedded field accessed through subfield leading to an primitive bean field
					if (subField.isEmbedded())
						throw new UnsupportedOperationException("SAP-JPA currently does not support path-expressions that end in embedded fields.");
					
					SinglePersistentFieldDescriptor singleFieldDescr = fd.getSinglePersistentFieldDescriptor(subField.getFieldName(), 
													beanField.getEmbeddingPath());
					ColumnDescriptor column = singleFieldDescr.getColumn();
					String columnName = column.getColumnName();
					AliasedTableReferenceImpl columnQualifier = beanReps[0].getTableReference(column.getTable());
					
					if (this.checkComparability)
						SQLAssemblyHelper.checkJdbcTypeForComparability(column.getJdbcType(),
																		fieldName, 
																		parentType, 
																		columnName); 
					
					AliasedColumnReference colRef = this.treebuilder.createAliasedColumnReference(columnName)							
							.setTable(columnQualifier).build();
					groupByMap.put(colRef.toSqlString(-1), colRef);										
				}
			}

			else
			{
				// Kind 0 asks for a single persistent field, 1 for an embedded field and 2 for a
				// relation field. The cast assumes searchFieldDescriptor returns the matching
				// descriptor type for each kind.
				SinglePersistentFieldDescriptor 	fieldDescr = (SinglePersistentFieldDescriptor) searchFieldDescriptor(beanReps, fieldName, 0, queryNode);
				ColumnDescriptor column = fieldDescr.getColumn();
				String columnName = column.getColumnName();
				AliasedTableReferenceImpl columnQualifier = beanReps[0].getTableReference(column.getTable());
				
				if (this.checkComparability)
					SQLAssemblyHelper.checkJdbcTypeForComparability(column.getJdbcType()
																	,fieldName, parentType, columnName);
				
				AliasedColumnReference colRef = this.treebuilder.createAliasedColumnReference(columnName)							
						.setTable(columnQualifier).build();
				groupByMap.put(colRef.toSqlString(-1), colRef);	
			}
		}

		else	// relation field access
		{
			// The outer-join path ID comes first. A representation stored under it means the
			// related bean was already joined by an earlier call.
			String outerKey = SQLAssemblyHelper.computeOuterJoinRelationPathID(relation);
			BeanRepresentation[] beanReps = queryNode.getBeanRepresentations(outerKey);

			boolean includeLast = false;
			// This branch is taken only when the path has not been joined yet and the FK columns
			// sit on the parent table. Grouping by those FK columns avoids a new join to the
			// related bean.
			if (beanReps == null && fkColumnsOnMySide(parentType, fieldName))
			{
				// the FK columns of the relation lie on the parent bean's table: group by these columns

				// get the relation representation for the tables and join conditions that are needed
				RelationRepresentation computedRepresentation = computeRepresentation(relation, includeLast);
				Map<String, Query> tableRefMap = computedRepresentation.getTableReferences();
				Map<String, SearchCondition> joinConditionMap = computedRepresentation.getJoinConditions();
				BeanRepresentation[] parentReps = computedRepresentation.getBeanRepresentation();

				// insert the new tables into the from list
				if (tableRefMap != null)
				{
					mergeQueries(queryNode.getFromList(), tableRefMap);
				}
				// insert the new join conditions into the join list
				if (joinConditionMap != null && joinConditionMap.size() > 0)
				{
					mergeJoinConditions(queryNode.getJoinConditionList(), joinConditionMap);
				}

				RelationFieldDescriptor fieldDescr = (RelationFieldDescriptor) searchFieldDescriptor(parentReps, fieldName,
						2, queryNode);
				List<ColumnDescriptor> fkColumnList = fieldDescr.getColumns();

				for (int i = 0; i < fkColumnList.size(); i++)
				{
					ColumnDescriptor colDescr = fkColumnList.get(i);
					String columnName = colDescr.getColumnName();
					AliasedTableReferenceImpl columnQualifier = parentReps[0].getTableReference(colDescr.getTable());

					AliasedColumnReference fkColRef = this.treebuilder.createAliasedColumnReference(columnName)
							.setTable(columnQualifier).build();
					groupByMap.put(fkColRef.toSqlString(-1), fkColRef);
				}
				DevTrace.exiting(trace, addToGroupByList);
				// This early return skips the final exiting trace call at the end of the method.
				return;
			}

			// The existing join is reused only if every PK column of the joined bean already
			// appears in the select list as an AliasedColumnReference with the same SQL text. One
			// missing PK column sets pathExists to false, and a fresh join path is built below.
			if (beanReps != null)
			{
				// check if the PK columns of the join are in the select list and if yes, do nothing
				List<ColumnDescriptor> pkColumnList = beanReps[0].getPKColumns();
				List<SelectSublist> selectList = queryNode.getSelectList();

				boolean pathExists = true;
				int i = 0;

				while (i < pkColumnList.size())
				{
					ColumnDescriptor colDescr = pkColumnList.get(i);
					AliasedColumnReference pkColRef = this.treebuilder.createAliasedColumnReference(colDescr.getColumnName())
							.setTable(beanReps[0].getTableReference(colDescr.getTable())).build();
					String key = pkColRef.toSqlString(-1);

					int j = 0;
					while (j < selectList.size())
					{
						ValueExpression valueExpression = selectList.get(j).getValue();
						if (!(valueExpression instanceof AliasedColumnReference))
						{
							j++;
							continue;
						}

						AliasedColumnReference colRef = (AliasedColumnReference) valueExpression;
						if (colRef.toSqlString(-1).equals(key))
						{
							break; 
						}
						
						j++;
					}
					// When j reaches the end of the select list, no select item matched this PK
					// column.
					if (j == selectList.size())
					{
						pathExists = false;
						break;
					}

					i++;
				}
				if (pathExists)
				{
					// no new join path has to be created
					addColumnsToGroupByMap(beanReps, groupByMap);
					// This return also skips the exiting trace call.
					return;
				}
			}
			else
			{
				// If no outer-join representation exists, the inner-join ID is tried. A hit means
				// the last bean is already in the path's own join, so it is included rather than
				// outer-joined again.
				String innerKey = SQLAssemblyHelper.computeInnerJoinRelationPathID(relation);
				beanReps = queryNode.getBeanRepresentations(innerKey);

				if (beanReps != null)
					includeLast = true;
			}


			if (beanReps == null)
			{
				String beanType = beanField.getType();

				// A new representation gets a fresh alias and is stored under the outer key. A
				// later call for the same relation path then finds it and reuses the join.
				beanReps = loadModeHandler.getBeanRepresentations(beanType, getNewAliasName(), 0, true, false, false);
				SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, beanReps);
				queryNode.putBeanRepresentation(outerKey, beanReps);
			}

			// get the relation representation for the tables and join conditions that are needed
			RelationRepresentation computedRepresentation = computeRepresentation(relation, includeLast);
			Map<String, Query> tableRefMap = computedRepresentation.getTableReferences();
			Map<String, SearchCondition> joinConditionMap = computedRepresentation.getJoinConditions();
			BeanRepresentation[] parentReps = computedRepresentation.getBeanRepresentation();

			// insert the new tables into the from list
			if (tableRefMap != null && tableRefMap.size() > 0)
			{
				mergeQueries(queryNode.getFromList(), tableRefMap);
			}
			// insert the new join conditions into the join list
			if (joinConditionMap != null && joinConditionMap.size() > 0)
			{
				mergeJoinConditions(queryNode.getJoinConditionList(), joinConditionMap);
			}

			if (!includeLast)
			{
				// hook on the new join path
				buildOuterJoin(parentReps, fieldName, beanReps, queryNode.getFromList(), null);

				addColumnsToGroupByMap(beanReps, groupByMap);
			}
			else	// the join to the last bean in the path is already there. Put its distinct columns in instead
			{
				// The inner-joined last bean is the related bean itself, so its columns are
				// grouped instead of an outer-joined copy.
				addColumnsToGroupByMap(parentReps, groupByMap);
			}
		}
		DevTrace.exiting(trace, addToGroupByList);
	}


	/**
	 * This method checks whether all column references in the select list of an SQL query
	 * occur in the group-by clause of the query.
	 * If this is not the case an exception is thrown.
	 *
	 * @throws SQLMappingException
	 *          In case a column reference of the select list does not occur in the group by clause.
	 */
	public void setGroupByClause() throws SQLMappingException
	{
		DevTrace.entering(trace, setGroupByClause, null, null);

		for (int k = 0; k < this.sqlStatementsUsed; k++)
		{
			QueryNode queryNode = this.sqlStatements.get(k).getQueryNode();
			Map<String, AliasedColumnReference> groupByMap = queryNode.getGroupByMap();

			// Statements with an empty or null group-by map are not checked. A select list without
			// GROUP BY can hold any column.
			if (groupByMap != null && groupByMap.size() > 0)
			{
				List<SelectSublist> selectList = queryNode.getSelectList();

				for (int i = 0; i < selectList.size(); i++)
				{
					ValueExpression valueExpression = selectList.get(i).getValue();
					// Only plain column references must appear in the group-by map. Other
					// expressions, such as aggregates, pass without a check.
					if (valueExpression instanceof AliasedColumnReference)
					{
						// The lookup uses the rendered SQL text, the same key addToGroupByList
						// used, so qualifier and column name must match exactly.
						if (groupByMap.get(valueExpression.toSqlString(-1)) == null)
						{
							DevTrace.exitingWithException(trace, setGroupByClause);
							throw new SQLMappingException("Column reference of select clause does not occur in group by clause.",
									"SQL Mapper has encountered a group by clause. Each column reference of the select clause has to occur in the "
									+ "group by clause. This is not the case for the column reference " + valueExpression.toSqlString(-1) + ". Please check your JPQL query specification.",
									"CSM100");
						}
					}

				}
			}

		}
		DevTrace.exiting(trace, setGroupByClause);
	}


	/**
	 * This method composes the {@link SearchCondition search condition}
	 * of the HAVING clause of each used SQL statement from the state of this
	 * node manager's aggregate <code>WhereNodeManager</code> instance.
	 * Afterwards, the where node of the <code>WhereNodeManager</code> is cleared.
	 *
	 * @throws SQLMappingException
	 * 			Thrown in case the search condition can not be composed.
	 */
	public void setHavingClause() throws SQLMappingException
	{
		DevTrace.entering(trace, setHavingClause, null, null);
		for (int k = 0; k < this.sqlStatementsUsed; k++)
		{
			QueryNode queryNode = this.sqlStatements.get(k).getQueryNode();
			// The HAVING condition is composed with the flag set to true only if the WHERE pass
			// counted zero join conditions. This keeps join conditions that the WHERE clause has
			// already used from being emitted twice.
			queryNode.setHavingCondition(composeSearchConditionFromWhereNode(queryNode, queryNode
					.getNumberOfJoinConditionsAfterWhere() == 0, k));
			// Only the HAVING count is updated here. The WHERE count must stay as the WHERE pass
			// left it.
			queryNode.setNumberOfJoinConditionsAfterHaving();
		}
		// As with setWhereClause, the where node is cleared once, after all used statements have
		// read it.
		whereManager.clearWhereNode();
		DevTrace.exiting(trace, setHavingClause);
	}

	/**
	 * This method adds an {@link SortSpecification sort specification} for a persistent field
	 * to the order by list of the first SQL statement, unless it is already there.
	 * 
	 * The sort specification refers to a {@link SelectSublist select sublist}
	 * by its column name, which has to occur as the alias of a select sublist.
	 *
	 * @param isDescending
	 *          <code>true</code> if the order by item should use descending ordering.<br>  
	 *          <code>False</code> if the order by item should use ascending ordering.
	 * @param beanField
	 *            The <code>BeanField</code> that represents the field w.r.t. which the order by clause will be extended.
	 * @param relation
	 *            An array of <code>BeanField</code>s specifying a path to the <code>beanField</code> possibly used for joining tables
	 *            in order to access the bean field given by <code>beanField</code>.
	 * @throws SQLMappingException
	 * 		    If the field is a relation field, no bean representation is defined for it,
	 * 			or the field is not reflected in the select list.
	 */
	public void addToOrderByList(boolean isDescending, BeanField beanField, BeanField[] relation) throws SQLMappingException
	{
		if (trace.isPath())
		{
			Object[] inputValues = new Object[]{isDescending, beanField, relation};
			DevTrace.entering(trace, addToOrderByList, addToOrderByListParms, inputValues);
		}
		SQLStatementObject		stmt 		= this.sqlStatements.get(0);		// the SQL statement to operate on
		QueryNode 				queryNode 	= stmt.getQueryNode();

		String fieldName;
		String parentType;
		ColumnDescriptor column;
		int jdbcType;

		// The check runs before any representation lookup, so nothing is joined for a relation
		// field.
		if (beanField.isRelation()) // is not allowed
		{
			DevTrace.exitingWithException(trace, addToOrderByList);

			throw new SQLMappingException("A relation Field is not allowed in an order by clause",
					"In the JPQL parsed tree, SQL mapper has found an order by clause where a relation field with name " 
					+ beanField.getFieldName() + " and type " + beanField.getType() + " exists. This is not allowed according to the JPQL standard." ,
					"CSM000");

		}

		// the bean representations the field belongs to
		BeanRepresentation[] beanReps = null;

		// check whether a corresponding join definition exists
		if (relation != null && relation.length != 0)
		{
			String outerID = SQLAssemblyHelper.computeOuterJoinRelationPathID(relation);
			beanReps = queryNode.getBeanRepresentations(outerID);

			if (beanReps == null)
				beanReps = recognizeRepresentation(relation, true, false);
		}
		else
		{
			String identifier = beanField.getParentName();
			beanReps = queryNode.getBeanRepresentations(identifier);

			if (beanReps == null)
			{
				// This and the next exception exits log the trace under addToGroupByList, not
				// addToOrderByList.
				DevTrace.exitingWithException(trace, addToGroupByList);
				throw new SQLMappingException("Unrecognized bean representation : " + identifier,
						"No bean representation has been precomputed for identifier " + identifier + ". This is an internal programming error "
						+ "of the SQL mapper or the JPQL parser.",
						"CSM140");
			}
		}
		// the name of the bean field is needed later in error messages
		// therefore store it before delving into embedded fields.
		fieldName	= beanField.getFieldName();
		parentType	= beanField.getParentType();

		if (beanField.isEmbedded())
		{
			BeanField subField = beanField.getSubField();
			if (subField == null)
			{
				DevTrace.exitingWithException(trace, addToGroupByList);
				throw new SQLMappingException("Embedded bean field as order by item without given subfield",
						"SQLGenerator has encountered an embedded bean field "
										+ fieldName + " of type " + parentType
						+ " as an order by item, but there is no subfield specified."
										+ " This is an internal programming error"
										+ " of the SQL mapper or the JPQL parser.",
										"CSM158");

			}

			EmbeddedFieldDescriptor fd = (EmbeddedFieldDescriptor) searchFieldDescriptor(
					beanReps, fieldName, 1, queryNode);

			if (subField.isEmbedded())
				throw new UnsupportedOperationException("SAP-JPA currently does not support path-expressions that end in embedded fields.");

			SinglePersistentFieldDescriptor singleFieldDescr = fd.getSinglePersistentFieldDescriptor(
					subField.getFieldName(), beanField.getEmbeddingPath());

			column = singleFieldDescr.getColumn();
			jdbcType = column.getJdbcType();
		}
		else
		{
			SinglePersistentFieldDescriptor fd = (SinglePersistentFieldDescriptor) searchFieldDescriptor(
							beanReps, fieldName, 0, queryNode);
			column = fd.getColumn();
			jdbcType = column.getJdbcType();
		}


		String columnName = column.getColumnName();
		AliasedTableReferenceImpl columnQualifier = beanReps[0].getTableReference(column.getTable());
		
		if (this.checkComparability)
			SQLAssemblyHelper.checkJdbcTypeForComparability(jdbcType,fieldName, parentType, columnName);
		
		AliasedColumnReference orderByColRef = 
			this.treebuilder.createAliasedColumnReference(columnName).setTable(columnQualifier).build(); 
		// The sort item names a select alias, not a column, so the order-by column must already be
		// selected under this display name.
		String orderByDisplayName	= mapIdentifierToDisplay(orderByColRef, getFullFieldName(column));

		// if order by item is not already in the order by list, add it
		int counter = 0;
		for (SortSpecification orderByItem : stmt.getOrderByList())
		{
			// search for an order by column item with the wanted column name
			if (orderByItem.getColumnName().equals(orderByDisplayName))
				break;
			else
				counter++;
		}

		// if the order by item is not in the list, check whether the representation of the
		// displayed result within a select sublist has already been defined
		if (counter == stmt.getOrderByList().size())
		{
			boolean columnIsMissingInSelectList = true;
			List<SelectSublist> selectList = queryNode.getSelectList();

			int i = 0;
			while (i < selectList.size())
			{
				SelectSublist selectItem = selectList.get(i);
				ValueExpression selectItemValue = selectItem.getValue();

				// search for an order by select item with the wanted column name as its alias
				if (selectItemValue instanceof AliasedColumnReference && selectItem.getAliasName().equals(orderByDisplayName))
				{
					columnIsMissingInSelectList = false;
					break;
				}
				i++;
			}
			if (columnIsMissingInSelectList)
			{
				DevTrace.exitingWithException(trace, addToGroupByList);
				throw new SQLMappingException("Order by item is not reflected in select list.", 
						"SQLGenerator has encountered a field "
										+ fieldName + " of type " + parentType
										+ " as an order by item, but this bean field is not reflected"
										+ " in the select list."
										+ " The field is mapped to " + columnName + " of table " + column.getTable()
										+ " and is expected with the display name " + orderByDisplayName
										+ " in the select list.",
										"CSM196");
			}
			// The sort item is appended, so ORDER BY items keep the order in which the calls were
			// made.
			stmt.getOrderByList().add(
					this.treebuilder.createSortSpecification(orderByDisplayName)
					.setDescencing(isDescending).build());
		}



		DevTrace.exiting(trace, addToOrderByList);
	}


}
