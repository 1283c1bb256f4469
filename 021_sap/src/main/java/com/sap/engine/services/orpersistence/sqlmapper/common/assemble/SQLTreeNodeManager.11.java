package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.CommonResultDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.model.ORPersistenceModelMappingManager;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.sql.tree.ComparisonOperator;
import com.sap.sql.tree.JoinedTableOperator;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.impl.AliasedColumnReference;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns bean representations and relation fields into SQL tree parts (FROM entries, join
 * conditions, SELECT columns, result descriptors). Statement index 0 is always the main statement;
 * the other statement objects are pooled and reused across calls.
 */
public class SQLTreeNodeManager {
    
    private static final Trace trace = PersistenceProviderImpl.createTrace(SQLTreeNodeManager.class);
    
    private static final String mapIdentifierToDisplay = "mapIdentifierToDisplay";
    private static final String searchFieldDescriptor = "searchFieldDescriptor";
    private static final String buildOuterJoin = "buildOuterJoin";
    private static final String buildBeanRepresentationJoins = "buildBeanRepresentationJoins";
    private static final String[] buildBeanRepresentationJoinsParms = { "beanReps", "fromList", "joinConditions" };
    private static final String buildInnerJoin = "buildInnerJoin";
    private static final String[] buildInnerJoinParms = { "beanReps" };
    private static final String buildJoinConditions = "buildJoinConditions";
    private static final String[] buildJoinConditionsParms = { "parentReps", "fieldName", "beanReps" };
    private static final String addColumnsToSelectAndResultDescriptorList = "addColumnsToSelectAndResultDescriptorList";
    private static final String[] addColumnsToSelectAndResultDescriptorListParms1 = { "doPreFetch", "beanReps" };
    private static final String[] addColumnsToSelectAndResultDescriptorListParms2 = { "doPreFetch", "beanRep",
            "columnList" };
    private static final String getFullFieldName = "getFullFieldName";
    
    /** Pairs an outer join with its optional discriminator condition. */
    private class OuterJoinBeanRepresentation {
        Query outerJoin;
        SearchCondition discrCondition;
        
        OuterJoinBeanRepresentation(final Query outerJoin, final SearchCondition discrCondition) {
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
    
    /** The OR-mapping object. */
    private ORPersistenceModelMappingManager orMapping = null;
    
    /** Provides the bean representations of the bean types. */
    private LoadModeHandler loadModeHandler = null;
    
    /** The object used to build the SQL statements as tree. */
    private InternalTreeBuilder treebuilder = null;
    
    /** Contains the SELECT mode: above 0 the eager columns are selected, with 2 also the lazy columns. */
    private int selectMode = 0;
    
    /** The name of the constructor to be used for constructing the results, or null. */
    private String constructorName = null;
    
    /** The position of the current result column within the constructor. */
    private int constructorPosition = 1;
    
    /** The number of parameters of the constructor. */
    private int constructorParms = 0;
    
    /** Whether the constructor is a bean constructor. */
    private boolean constructorIsBean = false;
    
    /** The sql statements we create during SQL Mapping. The first one is the main statement. */
    private ArrayList<SQLStatementObject> sqlStatements = new ArrayList<SQLStatementObject>();
    
    /** The number of sql statements in use. */
    private int sqlStatementsUsed = 0;
    
    /** Maps AliasedTableReferences to index of SQL Statement used for AliasedTableReference. */
    private HashMap<AliasedTableReferenceImpl, Integer> sqlStatementIndexMap = new HashMap<AliasedTableReferenceImpl, Integer>();
    
    /** Adds the tables of the bean representations to fromList and their join conditions to joinConditions.
     *  <p>With select processing a single bean representation contributes all of its tables and join
     *  conditions, while several bean representations are combined into an outer join.</p>
     *  <p>Otherwise the primary table of the first bean representation is placed into the main statement,
     *  together with its discriminator condition, and every further table into a statement of its own.</p>
     *  @throws SQLMappingException if the outer join cannot be built.
     */
    private void buildBeanRepresentationJoins(final BeanRepresentation[] beanReps, List<Query> fromList,
            List<SearchCondition> joinConditions)
            throws SQLMappingException {
        if (trace.isPath()) {
            final Object[] inputValues = { beanReps, fromList, joinConditions };
            DevTrace.entering(trace, buildBeanRepresentationJoins, buildBeanRepresentationJoinsParms, inputValues);
        }
        
        if (doSelectProcessing()) {
            if (beanReps.length == 1) {
                // Add all tables and join conditions of the single bean representation.
                final AliasedTableReferenceImpl[] tableRefs = beanReps[0].getTableReferences();
                // The tables are added from last to first, so for three tables the FROM list
                // receives the references with indexes 2, 1 and 0 in that order.
                for (int i = tableRefs.length; i > 0; i--) {
                    fromList.add(tableRefs[i - 1]);
                }
                // A bean representation with a single table may have no join conditions, so null
                // is tolerated here.
                final List<SearchCondition> beanRepJoinConditions = beanReps[0].getJoinConditions();
                if (beanRepJoinConditions != null) {
                    joinConditions.addAll(beanRepJoinConditions);
                }
            } else {
                // Build an outer join of all bean representations and add its possible discriminator condition.
                final OuterJoinBeanRepresentation outerJoinRep = buildOuterJoin(beanReps);
                fromList.add(outerJoinRep.getOuterJoin());
                final SearchCondition discrCondition = outerJoinRep.getDiscriminatorCondition();
                if (discrCondition != null) {
                    joinConditions.add(discrCondition);
                }
            }
        } else {
            // Without select processing every table but the primary one is read by a statement of its own.
            for (int k = 0; k < beanReps.length; k++) {
                final AliasedTableReferenceImpl[] tableRefs = beanReps[k].getTableReferences();
                // Only the first bean representation gives its primary table to the main
                // statement; for every later one, all tables, the primary one included, start at
                // index 0 and get statements of their own.
                int startIndex = 0;
                if (k == 0) {
                    // The primary table goes into the main statement, restricted by the discriminator condition.
                    final AliasedTableReferenceImpl primaryRef = treebuilder.createAliasedTableReference(
                            tableRefs[0].getTableName()).setSchemaName(tableRefs[0].getSchemaName()).build();
                    fromList.add(primaryRef);
                    final SearchCondition discriminatorCondition = beanReps[k].getDiscriminatorCondition();
                    if (discriminatorCondition != null) {
                        joinConditions.add(discriminatorCondition);
                    }
                    // The original table reference, not the copy built above, is the map key, so
                    // later lookups by a bean representation's own references find the main
                    // statement.
                    sqlStatementIndexMap.put(tableRefs[0], 0);
                    startIndex = 1;
                }
                for (int i = startIndex; i < tableRefs.length; i++) {
                    // Reuse an existing statement object or add a new one.
                    final int nextStmtIndex = sqlStatementsUsed;
                    sqlStatementsUsed++;
                    if (sqlStatementsUsed > sqlStatements.size()) {
                        final SQLStatementObject newStmt = new SQLStatementObject();
                        newStmt.setQueryNode(new QueryNode(null));
                        sqlStatements.add(newStmt);
                    }
                    final SQLStatementObject nextStmt = sqlStatements.get(nextStmtIndex);
                    // A fresh query node is set even on a reused object, so nothing left from an
                    // earlier mapping stays in its FROM list.
                    nextStmt.setQueryNode(new QueryNode(null));
                    final AliasedTableReferenceImpl newTableRef = treebuilder.createAliasedTableReference(
                            tableRefs[i].getTableName()).setSchemaName(tableRefs[i].getSchemaName()).build();
                    nextStmt.getQueryNode().getFromList().add(newTableRef);
                    sqlStatementIndexMap.put(tableRefs[i], new Integer(nextStmtIndex));
                }
            }
        }
        DevTrace.exiting(trace, buildBeanRepresentationJoins);
    }
    
    /** Builds an inner join of all table references in beanRep. */
    private Query buildInnerJoin(final BeanRepresentation beanRep) throws SQLMappingException {
        if (trace.isPath()) {
            final Object[] inputValues = { beanRep };
            DevTrace.entering(trace, buildInnerJoin, buildInnerJoinParms, inputValues);
        }
        Query innerJoin = null;
        final AliasedTableReferenceImpl[] tabRefs = beanRep.getTableReferences();
        // An inner join needs a primary table and at least one secondary table; with fewer than
        // two references the exception is thrown before any tree node is built.
        if (tabRefs.length < 2) {
            DevTrace.exitingWithException(trace, buildInnerJoin);
            throw new SQLMappingException("No secondary tables exists when expected in buildInnerJoin.",
                    "SQLGenerator wants to build an inner join of a primary table and secodary tables but there exists no secondary table. This is an internal programming error.",
                    "CSM198");
        }
        List<SearchCondition> primaryJoinConditions = beanRep.getJoinConditionsOfStandardTable(tabRefs[0]);
        List<SearchCondition> secondaryJoinConditions = beanRep.getJoinConditionsOfStandardTable(tabRefs[1]);
        // The first join condition combines the conditions of the primary and the first secondary table.
        int count = (primaryJoinConditions != null ? primaryJoinConditions.size() : 0);
        // The secondary table is expected to always have join conditions, while the primary table
        // may have none. For 1 primary and 2 secondary conditions the array holds 3 entries, the
        // primary ones first.
        count += secondaryJoinConditions.size();
        SearchCondition[] onConditions = new SearchCondition[count];
        int i = 0;
        if (primaryJoinConditions != null) {
            // The loop variable i stays at the number of primary conditions, so the secondary
            // conditions are written directly after them.
            for (; i < primaryJoinConditions.size(); i++) {
                onConditions[i] = primaryJoinConditions.get(i);
            }
        }
        for (int j = 0; j < secondaryJoinConditions.size(); j++) {
            onConditions[i + j] = secondaryJoinConditions.get(j);
        }
        innerJoin = treebuilder.createJoinedTable(tabRefs[0], JoinedTableOperator.INNER_JOIN, tabRefs[1])
                .setJoinCondition(treebuilder.createBooleanAnd(onConditions).build()).build();
        
        // Every further table is joined onto the join built so far, giving a left-deep chain ((t0
        // JOIN t1) JOIN t2) JOIN t3, each step with only that table's own conditions.
        for (int k = 2; k < tabRefs.length; k++) {
            secondaryJoinConditions = beanRep.getJoinConditionsOfStandardTable(tabRefs[k]);
            onConditions = new SearchCondition[secondaryJoinConditions.size()];
            for (int j = 0; j < secondaryJoinConditions.size(); j++) {
                onConditions[j] = secondaryJoinConditions.get(j);
            }
            innerJoin = treebuilder.createJoinedTable(innerJoin, JoinedTableOperator.INNER_JOIN, tabRefs[k])
                    .setJoinCondition(treebuilder.createBooleanAnd(onConditions).build()).build();
        }
        DevTrace.exiting(trace, buildInnerJoin, innerJoin);
        return innerJoin;
    }
    
    /** Builds join conditions for use in between parent and related bean in case of relations.
     *  @param parentReps The bean representations owning the relational field fieldName.
     *  @param fieldName The name of the relational field.
     *  @param beanReps The bean representations of the related bean.
     */
    private SearchCondition[] buildJoinConditions(final BeanRepresentation[] parentReps, final String fieldName,
            final BeanRepresentation[] beanReps) throws SQLMappingException {
        if (trace.isPath()) {
            final Object[] inputValues = { parentReps, fieldName, beanReps };
            DevTrace.entering(trace, buildJoinConditions, buildJoinConditionsParms, inputValues);
        }
        // The relation field is looked up in the context of the main statement's query node.
        final QueryNode queryNode = sqlStatements.get(0).getQueryNode();
        List<ColumnDescriptor> pkColumns = beanReps[0].getPKColumns();
        SearchCondition[] joinConditions = new SearchCondition[pkColumns.size()];
        RelationFieldDescriptor fieldDescr = (RelationFieldDescriptor) searchFieldDescriptor(parentReps, fieldName,
                2, queryNode);
        List<ColumnDescriptor> fkColumns = fieldDescr.getColumns();
        // The side that holds the foreign key columns is recognized by a non-empty column list on
        // the field descriptor; a null or empty list means the keys are held by the other side's
        // field.
        final boolean fkColumnsOnMySide = (fkColumns != null && fkColumns.size() > 0);
        // Assume the foreign key columns are on the parent side.
        BeanRepresentation pkSideRep = beanReps[0];
        BeanRepresentation fkSideRep = parentReps[0];
        if (!fkColumnsOnMySide) {
            // The foreign key columns are on the opposite side. Primary key and foreign keys are reversed.
            pkSideRep = parentReps[0];
            pkColumns = parentReps[0].getPKColumns();
            // The array is sized again from the parent's primary key, because that key may have a
            // different number of columns than the related bean's key.
            joinConditions = new SearchCondition[pkColumns.size()];
            final RelationFieldDescriptor otherFieldDescr = (RelationFieldDescriptor) searchFieldDescriptor(beanReps,
                    fieldDescr.getFieldOnOtherSide(), 2, queryNode);
            fkSideRep = beanReps[0];
            fkColumns = otherFieldDescr.getColumns();
        }
        // Foreign key and primary key columns are paired by position, so both lists must have the
        // same order and length. The result is one equality per column: for a key of two columns,
        // fk1 = pk1 and fk2 = pk2, which the caller combines.
        for (int i = 0; i < fkColumns.size(); i++) {
            final ColumnDescriptor fkColDescr = fkColumns.get(i);
            final AliasedColumnReference fkColRef = treebuilder.createAliasedColumnReference(
                    fkColDescr.getColumnName()).setTable(fkSideRep.getTableReference(fkColDescr.getTable())).build();
            final ColumnDescriptor pkColDescr = pkColumns.get(i);
            final AliasedColumnReference pkColRef = treebuilder.createAliasedColumnReference(
                    pkColDescr.getColumnName()).setTable(pkSideRep.getTableReference(pkColDescr.getTable())).build();
            joinConditions[i] = treebuilder.createComparisonPredicate(fkColRef, ComparisonOperator.EQUAL, pkColRef)
                    .build();
        }
        DevTrace.exiting(trace, buildJoinConditions, joinConditions);
        return joinConditions;
    }
    
    /** Tells whether the foreign key columns of a single valued relation field are on the side of beanType.
     *  @param beanType The name of the bean whose bean representation is used to determine the information. 
     *  @param singleValuedRelationFieldName The name of the single valued relation field.
     *  @return true, if fk columns on beanType side, false if fk columns on the other side.
     *  @throws SQLMappingException if the bean representations or the multiplicity of the field are not as expected.
     */
    private boolean fkColumnsOnMySide(final String beanType, final String singleValuedRelationFieldName)
            throws SQLMappingException {
        final BeanRepresentation[] beanReps = loadModeHandler.getBeanRepresentations(beanType);
        // The bean representations are checked first, before only the first one is searched for
        // the field.
        SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, beanReps);
        final RelationFieldDescriptor fieldDescr = (RelationFieldDescriptor) searchFieldDescriptor(beanReps,
                singleValuedRelationFieldName, 2);
        // The field is required to be single valued; the expected multiplicity is given as 0.
        SQLAssemblyHelper.checkMultiplicity(orMapping, fieldDescr.getMultiplicity(), 0, singleValuedRelationFieldName);
        List<ColumnDescriptor> columns = fieldDescr.getColumns();
        return columns != null && columns.size() > 0;
    }
    
    /** Adds the primary key columns, depending on the select mode the eager and lazy columns, and the
     *  discriminator column of the bean representations to the SELECT list and the result descriptor
     *  list of the main statement.
     */
    private void addColumnsToSelectAndResultDescriptorList(final boolean doPreFetch,
            BeanRepresentation[] beanReps) {
        if (trace.isPath()) {
            final Object[] inputValues = { doPreFetch, beanReps };
            DevTrace.entering(trace, addColumnsToSelectAndResultDescriptorList,
                    addColumnsToSelectAndResultDescriptorListParms1, inputValues);
        }
        List<ColumnDescriptor> pkColumnList = beanReps[0].getPKColumns();
        // The primary key columns of the first bean representation are always selected, at any
        // select mode and at any subquery level.
        addColumnsToSelectAndResultDescriptorList(doPreFetch, beanReps[0], pkColumnList);
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        // Subqueries select only the key columns, so eager, lazy and discriminator columns are
        // skipped for them.
        if (stmt.getSubQueryLevel() == 0) { // Further columns are added for the top level statement only.
            // A select mode of 1 adds the eager columns and a mode of 2 also adds the lazy ones;
            // the statement can suppress either level separately.
            if (selectMode > 0 && !stmt.isSelectModeLazyIgnored()) {
                for (int i = 0; i < beanReps.length; i++) {
                    List<ColumnDescriptor> eagerColumnList = beanReps[i].getEagerColumns();
                    addColumnsToSelectAndResultDescriptorList(doPreFetch, beanReps[i], eagerColumnList);
                }
                if (selectMode == 2 && !stmt.isSelectModeAllIgnored()) {
                    for (int i = 0; i < beanReps.length; i++) {
                        List<ColumnDescriptor> lazyColumnList = beanReps[i].getLazyColumns();
                        addColumnsToSelectAndResultDescriptorList(doPreFetch, beanReps[i], lazyColumnList);
                    }
                }
            }
            // Now the DISCRIMINATOR column of beanReps[0] has to be added to the SELECT list and to the
            // result descriptor list.
            ColumnDescriptor colDescr = beanReps[0].getDiscriminatorColumn();
            if (colDescr != null) {
                final AliasedColumnReference colRef = treebuilder.createAliasedColumnReference(
                        colDescr.getColumnName()).setTable(beanReps[0].getTableReference(colDescr.getTable())).build();
                // This check is always true, because the enclosing block runs only at subquery
                // level 0.
                if (stmt.getSubQueryLevel() == 0) {
                    queryNode.getSelectList().add(
                            treebuilder.createSelectSublist().setValue(colRef).setAliasName(
                                    mapIdentifierToDisplay(colRef, getFullFieldName(colDescr))).build());
                    // Describe the result column, as part of the constructor result if a constructor is used.
                    CommonResultDescriptor rd = null;
                    if (constructorName == null) {
                        // The result position is one past the current number of result
                        // descriptors, so the discriminator follows the columns that have already
                        // been described.
                        rd = new CommonResultDescriptor(stmt.getResultDescriptorList().size() + 1, doPreFetch ? stmt
                                .getPrefetchedItems() : stmt.getSelectItems(), colDescr.getJdbcType(), doPreFetch,
                                colDescr.getDeclaringBean(), colDescr.getAssociatedBean(), colDescr
                                        .getAssociatedColumn());
                    } else {
                        rd = new CommonResultDescriptor(stmt.getResultDescriptorList().size() + 1, stmt
                                .getSelectItems(), colDescr.getJdbcType(), constructorPosition, constructorParms,
                                colDescr.getDeclaringBean(), doPreFetch, constructorIsBean, constructorName, colDescr
                                        .getAssociatedBean(), colDescr.getAssociatedColumn());
                    }
                    stmt.getResultDescriptorList().add(rd);
                } else {
                    queryNode.getSelectList().add(treebuilder.createSelectSublist().setValue(colRef).build());
                }
            }
        }
        // After each bean has been added, the position moves on to the next constructor argument,
        // so all columns of one bean share a single constructor position.
        if (constructorName != null) {
            constructorPosition++;
        }
        DevTrace.exiting(trace, addColumnsToSelectAndResultDescriptorList);
    }
    
    /** Adds the columns given within pkColumnList to the SQL statement as SELECT list.
     *  The beanRep provides the table references to the method.
     *  The columns referenced become members of the result descriptor list, using startPosition
     *  to obtain the positions of the columns within the select list.
     */
    private void addColumnsToSelectAndResultDescriptorList(final boolean doPreFetch,
            final BeanRepresentation beanRep, final List<ColumnDescriptor> pkColumnList) {
        if (trace.isPath()) {
            final Object[] inputValues = { doPreFetch, beanRep, pkColumnList };
            DevTrace.entering(trace, addColumnsToSelectAndResultDescriptorList,
                    addColumnsToSelectAndResultDescriptorListParms2, inputValues);
        }
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        // Result positions are 1-based and continue from the descriptors that already exist. With
        // 4 descriptors and 2 key columns, the new columns get positions 5 and 6.
        int startPosition = stmt.getResultDescriptorList().size() + 1;
        for (int i = 0; i < pkColumnList.size(); i++) {
            ColumnDescriptor colDescr = pkColumnList.get(i);
            final AliasedColumnReference colRef = treebuilder.createAliasedColumnReference(colDescr.getColumnName())
                    .setTable(beanRep.getTableReference(colDescr.getTable())).build();
            // colDescr can be a foreign key column or an embedded property column also.
            if (stmt.getSubQueryLevel() == 0) {
                queryNode.getSelectList().add(
                        treebuilder.createSelectSublist().setValue(colRef).setAliasName(
                                mapIdentifierToDisplay(colRef, getFullFieldName(colDescr))).build());
                // Describe the result column, as part of the constructor result if a constructor is used.
                CommonResultDescriptor rd = null;
                final boolean embedded;
                final String embeddedClassName, embeddedFieldName;
                final String[] embeddingPath;
                // For relation columns the embedding information comes from the related side, and
                // for plain columns from the column itself.
                if (colDescr.isRelation()) {
                    embedded = colDescr.isRelatedEmbedded();
                    embeddedClassName = colDescr.getRelatedEmbeddedClass();
                    embeddedFieldName = colDescr.getRelatedEmbeddedField();
                    embeddingPath = colDescr.getRelatedEmbeddingPath();
                } else {
                    embedded = colDescr.isEmbedded();
                    embeddedClassName = colDescr.getEmbeddedClassName();
                    embeddedFieldName = colDescr.getEmbeddedFieldName();
                    embeddingPath = colDescr.getEmbeddingPath();
                }
                if (constructorName == null) {
                    // Without a constructor, prefetched columns are counted among the prefetched
                    // items and the others among the select items.
                    rd = new CommonResultDescriptor(startPosition + i, doPreFetch ? stmt.getPrefetchedItems() : stmt
                            .getSelectItems(), colDescr.getJdbcType(), doPreFetch, true, true, false, colDescr
                            .getDeclaringBean(), colDescr.getFieldName(), embedded, embeddedClassName, embeddedFieldName,
                            embeddingPath, colDescr.isRelation(), false, colDescr.getRelatedBeanName(), colDescr
                                    .getRelatedFieldName(), colDescr.getAssociatedBean(), colDescr.getAssociatedField(),
                            colDescr.getAssociatedColumn(), colDescr.getAssociatedEmbeddedField(), colDescr
                                    .getAssociatedRelatedBean(), colDescr.getAssociatedRelatedField(), colDescr
                                    .getAssociatedRelatedEmbeddedField());
                } else {
                    // With a constructor, the select items are always used, whether or not the
                    // columns are prefetched.
                    rd = new CommonResultDescriptor(startPosition + i, stmt.getSelectItems(), colDescr.getJdbcType(),
                            true, constructorPosition, constructorParms, true, true, colDescr.getDeclaringBean(),
                            colDescr.getFieldName(), doPreFetch, true, constructorIsBean, false, constructorName, null,
                            embedded, embeddedClassName, embeddedFieldName, embeddingPath, colDescr.isRelation(), false,
                            colDescr.getRelatedBeanName(), colDescr.getRelatedFieldName(), colDescr
                                    .getAssociatedBean(), colDescr.getAssociatedField(), colDescr
                                    .getAssociatedColumn(), colDescr.getAssociatedEmbeddedField(), colDescr
                                    .getAssociatedRelatedBean(), colDescr.getAssociatedRelatedField(), colDescr
                                    .getAssociatedRelatedEmbeddedField());
                }
                stmt.getResultDescriptorList().add(rd);
            } else {
                // In a subquery the column is selected without an alias and without a result
                // descriptor, so the descriptor list only ever describes the top level result.
                queryNode.getSelectList().add(treebuilder.createSelectSublist().setValue(colRef).build());
            }
        }
        DevTrace.exiting(trace, addColumnsToSelectAndResultDescriptorList);
    }
}
