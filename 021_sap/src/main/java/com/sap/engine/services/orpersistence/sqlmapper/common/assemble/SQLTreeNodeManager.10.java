package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.model.ORPersistenceModelMappingManager;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.FieldDescriptor;
import com.sap.sql.tree.JoinedTable;
import com.sap.sql.tree.JoinedTableOperator;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.impl.AliasedColumnReference;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLTreeNodeManager {
    private static final Trace trace = PersistenceProviderImpl.createTrace(SQLTreeNodeManager.class);
    private static final String getNewAliasName = "getNewAliasName";
    private static final String getNewDisplayName = "getNewDisplayName";
    private static final String getAliasForIdentifier = "getAliasForIdentifier";
    private static final String mapIdentifierToAlias = "mapIdentifierToAlias";
    private static final String mapIdentifierToAliasParms[] = {"identifier"};
    private static final String mapIdentifierToDisplay = "mapIdentifierToDisplay";
    private static final String mapIdentifierToDisplayParms[] = {"colRef",
            "representedField"};
    private static final String searchFieldDescriptor = "searchFieldDescriptor";
    private static final String searchFieldDescriptorParms1[] = {"beanReps",
            "fieldName", "fieldForm"};
    private static final String searchFieldDescriptorParms2[] = {"beanReps",
            "fieldName", "fieldForm", "fromList", "joinConditionList"};
    private static final String searchFieldDescriptorParms3[] = {"beanReps",
            "fieldName", "fieldForm", "tabRefMap", "joinConditionMap"};
    private static final String handleSecondaryTables = "handleSecondaryTables";
    private static final String handleSecondaryTablesListParms[] = {"fieldDescr",
            "beanRep", "fromList", "joinConditionList"};
    private static final String handleSecondaryTablesMapParms[] = {"fieldDescr",
            "beanRep", "tabRefMap", "joinConditionMap"};
    private static final String buildOuterJoin = "buildOuterJoin";
    private static final String buildOuterJoinParms1[] = {"leftReps", "fieldName",
            "rightReps", "queryList", "queryMap"};
    private static final String buildOuterJoinParms2[] = {"beanReps"};
    private static final String buildInnerJoin = "buildInnerJoin";
    private static final String buildJoinConditions = "buildJoinConditions";
    private ORPersistenceModelMappingManager orMapping = null;
    private WhereNodeManager whereManager = null;
    private ExpressionNodeManager expManager = null;
    private TypePropagator typePropagator = null;
    private LoadModeHandler loadModeHandler = null;
    private SubqueryBuilder subqueryBuilder = null;
    private InternalTreeBuilder treebuilder = null;
    private boolean failsafe = true;
    private HashMap<String, String> replacedIdentifiers = new HashMap<String, String>();
    private int modifyMode = 0;
    private boolean updateBeforeEndOfSet = false;
    private ArrayList<SQLStatementObject> sqlStatements = new ArrayList<SQLStatementObject>();

    /**
     * Holds an outer join over several bean representations together with the
     * OR-combined discriminator condition of the primary table.
     */
    private class OuterJoinBeanRepresentation {
        Query outerJoin;
        SearchCondition discrCondition;

        OuterJoinBeanRepresentation(Query outerJoin, SearchCondition discrCondition) {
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

    String mapIdentifierToAlias(String identifier) {
        if (trace.isPath()) {
            Object inputValues[] = {identifier};
            DevTrace.entering(trace, mapIdentifierToAlias,
                    mapIdentifierToAliasParms, inputValues);
        }
        String alias = getAliasForIdentifier(identifier);
        if (alias != null) {
            DevTrace.exiting(trace, mapIdentifierToAlias, alias);
            return alias;
        }
        // A name that already is an Open SQL table reference is kept as it is; any other name gets
        // a generated alias. The mapping is cached, so the same identifier always yields the same
        // alias within this manager.
        if (ORPersistenceModelMappingManager.isOpenSQLTableReference(identifier)) {
            alias = identifier;
        } else {
            alias = getNewAliasName();
        }
        replacedIdentifiers.put(identifier, alias);
        DevTrace.exiting(trace, mapIdentifierToAlias, alias);
        return alias;
    }

    String mapIdentifierToDisplay(AliasedColumnReference colRef,
            String representedField) {
        if (trace.isPath()) {
            Object inputValues[] = {colRef, representedField};
            DevTrace.entering(trace, mapIdentifierToDisplay,
                    mapIdentifierToDisplayParms, inputValues);
        }
        // When a field is represented, it is appended to the column display so that the same
        // column used for different fields gets different display names; for example "T.C" with
        // field "f" becomes "T.C_f".
        String identifier = representedField == null ? colRef.display()
                : colRef.display() + "_" + representedField;
        String display = getAliasForIdentifier(identifier);
        if (display != null) {
            DevTrace.exiting(trace, mapIdentifierToDisplay, display);
            return display;
        }
        if (ORPersistenceModelMappingManager.isOpenSQLTableReference(identifier)) {
            display = identifier;
        } else {
            display = getNewDisplayName();
        }
        replacedIdentifiers.put(identifier, display);
        DevTrace.exiting(trace, mapIdentifierToDisplay, display);
        return display;
    }

    /**
     * Bean representations are always read from and stored in the query node of the first
     * statement in the list.
     */
    BeanRepresentation[] getRepresentation(String id) {
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        return queryNode.getBeanRepresentations(id);
    }

    void setRepresentation(String id, BeanRepresentation[] beanReps) {
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        queryNode.putBeanRepresentation(id, beanReps);
    }

    /**
     * Select processing applies inside subqueries at any level, or when the modify mode is 0.
     */
    boolean doSelectProcessing() {
        return sqlStatements.get(0).getSubQueryLevel() > 0 || modifyMode == 0;
    }

    boolean isUpdateBeforeEndOfSet() {
        return updateBeforeEndOfSet;
    }

    boolean isFailsafeActive() {
        return failsafe;
    }

    public WhereNodeManager getWhereNodeManager() {
        return whereManager;
    }

    public ExpressionNodeManager getExpressionNodeManager() {
        return expManager;
    }

    public TypePropagator getTypePropagator() {
        return typePropagator;
    }

    SubqueryBuilder getSubqueryBuilder() {
        return subqueryBuilder;
    }

    ORPersistenceModelMappingManager getORMapping() {
        return orMapping;
    }

    LoadModeHandler getLoadModeHandler() {
        return loadModeHandler;
    }

    InternalTreeBuilder getTreebuilder() {
        return treebuilder;
    }

    FieldDescriptor searchFieldDescriptor(BeanRepresentation beanReps[],
            String fieldName, int fieldForm) throws SQLMappingException {
        if (trace.isPath()) {
            Object inputValues[] = {beanReps, fieldName, new Integer(fieldForm)};
            DevTrace.entering(trace, searchFieldDescriptor,
                    searchFieldDescriptorParms1, inputValues);
        }
        FieldDescriptor fd = null;
        // No break: when several representations define the field, the last match wins.
        for (int i = 0; i < beanReps.length; i++) {
            FieldDescriptor fieldDescr = beanReps[i].getFieldDescriptor(fieldForm,
                    fieldName);
            if (fieldDescr != null) {
                fd = fieldDescr;
            }
        }
        DevTrace.exiting(trace, searchFieldDescriptor, fd);
        return fd;
    }

    FieldDescriptor searchFieldDescriptor(BeanRepresentation beanReps[],
            String fieldName, int fieldForm, QueryNode queryNode)
                throws SQLMappingException {
        return searchFieldDescriptor(beanReps, fieldName, fieldForm,
                queryNode.getFromList(), queryNode.getJoinConditionList());
    }

    /**
     * Unlike the first overload, this stops at the first representation that knows the field and
     * uses that representation to add the field's secondary tables and join conditions.
     */
    FieldDescriptor searchFieldDescriptor(BeanRepresentation beanReps[],
            String fieldName, int fieldForm, List<Query> fromList,
            List<SearchCondition> joinConditionList) throws SQLMappingException {
        if (trace.isPath()) {
            Object inputValues[] = {beanReps, fieldName, new Integer(fieldForm),
                    fromList, joinConditionList};
            DevTrace.entering(trace, searchFieldDescriptor,
                    searchFieldDescriptorParms2, inputValues);
        }
        FieldDescriptor fieldDescr = null;
        int i;
        for (i = 0; i < beanReps.length; i++) {
            fieldDescr = beanReps[i].getFieldDescriptor(fieldForm, fieldName);
            if (fieldDescr != null) {
                break;
            }
        }
        if (fieldDescr != null) {
            handleSecondaryTables(fieldDescr, beanReps[i], fromList, joinConditionList);
        }
        DevTrace.exiting(trace, searchFieldDescriptor, fieldDescr);
        return fieldDescr;
    }

    FieldDescriptor searchFieldDescriptor(BeanRepresentation beanReps[],
            String fieldName, int fieldForm, Map<String, Query> tabRefMap,
            Map<String, SearchCondition> joinConditionMap) throws SQLMappingException {
        if (trace.isPath()) {
            Object inputValues[] = {beanReps, fieldName, new Integer(fieldForm),
                    tabRefMap, joinConditionMap};
            DevTrace.entering(trace, searchFieldDescriptor,
                    searchFieldDescriptorParms3, inputValues);
        }
        FieldDescriptor fieldDescr = null;
        int i;
        for (i = 0; i < beanReps.length; i++) {
            fieldDescr = beanReps[i].getFieldDescriptor(fieldForm, fieldName);
            if (fieldDescr != null) {
                break;
            }
        }
        if (fieldDescr != null) {
            handleSecondaryTables(fieldDescr, beanReps[i], tabRefMap, joinConditionMap);
        }
        DevTrace.exiting(trace, searchFieldDescriptor, fieldDescr);
        return fieldDescr;
    }

    private void handleSecondaryTables(FieldDescriptor fieldDescr,
            BeanRepresentation beanRep, List<Query> fromList,
            List<SearchCondition> joinConditionList) throws SQLMappingException {
        if (trace.isPath()) {
            Object inputValues[] = {fieldDescr, beanRep, fromList, joinConditionList};
            DevTrace.entering(trace, handleSecondaryTables,
                    handleSecondaryTablesListParms, inputValues);
        }
        // Fresh aliases are created only when the descriptor reports that tables still have to be
        // added for this representation. Each added table is inserted at the front of the from
        // list, so the tables end up in reverse order ahead of the existing entries.
        int tablesToAdd = fieldDescr.tablesToAdd(beanRep);
        if (tablesToAdd > 0) {
            String aliases[] = new String[tablesToAdd];
            for (int i = 0; i < aliases.length; i++) {
                aliases[i] = getNewAliasName();
            }
            fieldDescr.addTables(beanRep, aliases);
            List<AliasedTableReferenceImpl> tabRefsToAdd = fieldDescr.getTables(beanRep);
            for (int i = 0; i < tabRefsToAdd.size(); i++) {
                AliasedTableReferenceImpl tabRef = tabRefsToAdd.get(i);
                fromList.add(0, tabRefsToAdd.get(i));
                List<SearchCondition> joinConditionsToAdd = fieldDescr
                        .getJoinConditions(beanRep, tabRef);
                joinConditionList.addAll(joinConditionsToAdd);
            }
        }
        DevTrace.exiting(trace, handleSecondaryTables);
    }

    private void handleSecondaryTables(FieldDescriptor fieldDescr,
            BeanRepresentation beanRep, Map<String, Query> tabRefMap,
            Map<String, SearchCondition> joinConditionMap) throws SQLMappingException {
        if (trace.isPath()) {
            Object inputValues[] = {fieldDescr, beanRep, tabRefMap, joinConditionMap};
            DevTrace.entering(trace, handleSecondaryTables,
                    handleSecondaryTablesMapParms, inputValues);
        }
        int tablesToAdd = fieldDescr.tablesToAdd(beanRep);
        if (tablesToAdd > 0) {
            String aliases[] = new String[tablesToAdd];
            for (int i = 0; i < aliases.length; i++) {
                aliases[i] = getNewAliasName();
            }
            fieldDescr.addTables(beanRep, aliases);
        }
        // Unlike the list variant, the tables already known to the descriptor are always put into
        // the maps, not only newly added ones. Keys are the SQL text, so a table or condition that
        // is already present is replaced rather than duplicated.
        List<AliasedTableReferenceImpl> tabRefsToAdd = fieldDescr.getTables(beanRep);
        if (tabRefsToAdd != null) {
            for (int i = 0; i < tabRefsToAdd.size(); i++) {
                AliasedTableReferenceImpl tabRef = tabRefsToAdd.get(i);
                tabRefMap.put(tabRef.toSqlString(-1), tabRef);
                List<SearchCondition> joinConditionsToAdd = fieldDescr
                        .getJoinConditions(beanRep, tabRef);
                for (int j = 0; j < joinConditionsToAdd.size(); j++) {
                    SearchCondition joinCondition = joinConditionsToAdd.get(j);
                    joinConditionMap.put(joinCondition.toSqlString(-1), joinCondition);
                }
            }
        }
        DevTrace.exiting(trace, handleSecondaryTables);
    }

    void buildOuterJoin(BeanRepresentation leftReps[], String fieldName,
            BeanRepresentation rightReps[]) throws SQLMappingException {
        buildOuterJoin(leftReps, fieldName, rightReps,
                sqlStatements.get(0).getQueryNode().getFromList(), null);
    }

    void buildOuterJoin(BeanRepresentation leftReps[], String fieldName,
            BeanRepresentation rightReps[], List<Query> queryList,
            Map<String, Query> queryMap) throws SQLMappingException {
        if (trace.isPath()) {
            Object inputValues[] = {leftReps, fieldName, rightReps, queryList, queryMap};
            DevTrace.entering(trace, buildOuterJoin, buildOuterJoinParms1,
                    inputValues);
        }
        // Exactly one of the list and the map must be given; both or neither is rejected with an
        // exception.
        if ((queryList != null) && (queryMap != null)) {
            DevTrace.exitingWithException(trace, buildOuterJoin);
            throw new SQLMappingException("Query list and query map given for building outer join.", "SQL mapper wants to build an outer join for relation "
                    + fieldName + ". A list of queries and a map of queries"
                    + " is given. This is an internal programming error.", "CSM206");
        }
        Query rightQuery = null;
        List<SearchCondition> rightSideJoinConditions = null;
        // A single representation with one table is used directly as the right operand, with its
        // own join conditions moved into the ON clause; with several tables an inner join is built
        // instead; with several representations an outer join over all of them is built and only
        // its OR-combined discriminator condition is carried over.
        if (rightReps.length == 1) {
            AliasedTableReferenceImpl tabRefs[] = rightReps[0].getTableReferences();
            if (tabRefs.length == 1) {
                rightQuery = tabRefs[0];
                rightSideJoinConditions = rightReps[0].getJoinConditions();
            } else {
                rightQuery = buildInnerJoin(rightReps[0]);
            }
        } else {
            OuterJoinBeanRepresentation outerJoinRep = buildOuterJoin(rightReps);
            rightQuery = outerJoinRep.getOuterJoin();
            SearchCondition discrCondition = outerJoinRep.getDiscriminatorCondition();
            if (discrCondition != null) {
                rightSideJoinConditions = new ArrayList<SearchCondition>(1);
                rightSideJoinConditions.add(discrCondition);
            }
        }
        SearchCondition onConditions[] = buildJoinConditions(leftReps, fieldName,
                rightReps);
        // Conditions from the right side come first, followed by the relation conditions; for two
        // right side conditions and three relation conditions the merged array has five entries,
        // indexed 0..1 and 2..4.
        if (rightSideJoinConditions != null) {
            SearchCondition helpConditions[] = onConditions;
            onConditions = new SearchCondition[rightSideJoinConditions.size()
                    + helpConditions.length];
            int i;
            for (i = 0; i < rightSideJoinConditions.size(); i++) {
                onConditions[i] = rightSideJoinConditions.get(i);
            }
            for (int j = 0; j < helpConditions.length; j++) {
                onConditions[i + j] = helpConditions[j];
            }
        }
        if (queryList != null) {
            // The left side is located by the alias of the first table reference of the first left
            // representation; the search returns the list size when the alias is not found.
            String aliasName = leftReps[0].getTableReferences()[0].getAliasName();
            int index = SQLAssemblyHelper.searchForAliasInQueryList(queryList,
                    aliasName);
            if (index == queryList.size()) {
                DevTrace.exitingWithException(trace, buildOuterJoin);
                throw new SQLMappingException("Left side for outer join not found.",
                        "The SQL mapper tries to build a left outer join, but the left side of the join identified by "
                                + aliasName
                                + " can not be found as a single table reference or inside a joined table."
                                + " This is most likely to be a programming error within the SQL mapper.",
                        "CSM220");
            }
            // The left side is replaced in place at the same index, so the position of the table
            // in the from list is kept; if its right operand already prints the same SQL as the
            // new right side, the join is not added a second time, which keeps repeated navigation
            // over the same relation from producing duplicate outer joins.
            Query leftQuery = queryList.get(index);
            boolean outerJoinAlreadyExists = false;
            if (leftQuery instanceof JoinedTable) {
                Query rightSide = ((JoinedTable) leftQuery).getRightOperand();
                if (rightSide.toSqlString(-1).equals(rightQuery.toSqlString(-1))) {
                    outerJoinAlreadyExists = true;
                }
            }
            if (!outerJoinAlreadyExists) {
                Query outerJoin = treebuilder
                        .createJoinedTable(leftQuery,
                                JoinedTableOperator.LEFT_OUTER_JOIN, rightQuery)
                        .setJoinCondition(
                                treebuilder.createBooleanAnd(onConditions).build())
                        .build();
                queryList.set(index, outerJoin);
            }
        } else if (queryMap != null) {
            // The key is the map key whose query contains the alias of the first table of the
            // first left representation.
            String key = SQLAssemblyHelper.searchForAliasInQueryMap(queryMap,
                    leftReps[0].getTableReferences()[0].getAliasName(),
                    "addToGroupByList");
            Query leftQuery = queryMap.get(key);
            // The entry is removed before the joined table is put back because the key is the SQL
            // text of the query; the new joined table prints differently, so it is stored under
            // its own SQL text and the old left side no longer appears as a separate entry.
            queryMap.remove(key);
            Query outerJoin = treebuilder
                    .createJoinedTable(leftQuery, JoinedTableOperator.LEFT_OUTER_JOIN,
                            rightQuery)
                    .setJoinCondition(
                            treebuilder.createBooleanAnd(onConditions).build())
                    .build();
            queryMap.put(outerJoin.toSqlString(-1), outerJoin);
        } else {
            DevTrace.exitingWithException(trace, buildOuterJoin);
            throw new SQLMappingException("Query list and query map are null for building outer join.",
                    "SQL mapper wants to build an outer join for relation " + fieldName
                            + ". The list of queries and the map of queries"
                            + " is null. This is an internal programming error.",
                    "CSM208");
        }
        DevTrace.exiting(trace, buildOuterJoin);
    }

    private OuterJoinBeanRepresentation buildOuterJoin(BeanRepresentation beanReps[])
            throws SQLMappingException {
        if (trace.isPath()) {
            Object inputValues[] = {beanReps};
            DevTrace.entering(trace, buildOuterJoin, buildOuterJoinParms2,
                    inputValues);
        }
        Query outerJoin = null;
        List<SearchCondition> discrConditions = new ArrayList<SearchCondition>();
        AliasedTableReferenceImpl tabRefs[] = beanReps[0].getTableReferences();
        AliasedTableReferenceImpl primaryTabRef = tabRefs[0];
        String primaryTabRefString = primaryTabRef.toSqlString(-1);
        List<SearchCondition> primaryJoinConditions = beanReps[0]
                .getJoinConditionsOfStandardTable(tabRefs[0]);
        if ((primaryJoinConditions != null) && (primaryJoinConditions.size() > 0)) {
            discrConditions.addAll(primaryJoinConditions);
        }
        outerJoin = tabRefs[0];
        if (tabRefs.length > 1) {
            // Secondary tables of the first representation are joined with inner joins in array
            // order, each on the AND of its own join conditions; for three table references the
            // result nests as ((t0 JOIN t1) JOIN t2).
            for (int i = 1; i < tabRefs.length; i++) {
                List<SearchCondition> secondaryJoinConditions = beanReps[0]
                        .getJoinConditionsOfStandardTable(tabRefs[i]);
                SearchCondition onConditions[] = new SearchCondition[secondaryJoinConditions
                        .size()];
                outerJoin = treebuilder
                        .createJoinedTable(outerJoin, JoinedTableOperator.INNER_JOIN,
                                tabRefs[i])
                        .setJoinCondition(
                                treebuilder.createBooleanAnd(
                                        secondaryJoinConditions.toArray(onConditions))
                                        .build())
                        .build();
            }
        }
        // The first representation is the one whose primary table is kept; for every further
        // representation, a table that prints the same as that primary table is not joined again.
        // Only its join conditions are collected, and they are later OR-combined, so a row matches
        // if it satisfies the condition of any one representation. All other tables are attached
        // by left outer join, so rows that lack them are not dropped.
        for (int k = 1; k < beanReps.length; k++) {
            tabRefs = beanReps[k].getTableReferences();
            for (int i = 0; i < tabRefs.length; i++) {
                List<SearchCondition> joinConditions = beanReps[k]
                        .getJoinConditionsOfStandardTable(tabRefs[i]);
                if (primaryTabRefString.equals(tabRefs[i].toSqlString(-1))) {
                    if ((joinConditions != null) && (joinConditions.size() > 0)) {
                        discrConditions.addAll(joinConditions);
                    }
                } else {
                    SearchCondition onConditions[] = new SearchCondition[joinConditions
                            .size()];
                    outerJoin = treebuilder
                            .createJoinedTable(outerJoin,
                                    JoinedTableOperator.LEFT_OUTER_JOIN, tabRefs[i])
                            .setJoinCondition(treebuilder.createBooleanAnd(
                                    joinConditions.toArray(onConditions)).build())
                            .build();
                }
            }
        }
        // If no representation contributes a condition for the primary table, the discriminator
        // condition stays null and the caller adds nothing to the ON clause.
        SearchCondition orCondition = null;
        if (discrConditions.size() > 0) {
            SearchCondition orConditionArray[] = new SearchCondition[discrConditions
                    .size()];
            orCondition = treebuilder.createBooleanOr(
                    discrConditions.toArray(orConditionArray)).build();
        }
        OuterJoinBeanRepresentation outerJoinRep = new OuterJoinBeanRepresentation(
                outerJoin, orCondition);
        DevTrace.exiting(trace, buildOuterJoin);
        return outerJoinRep;
    }

}
