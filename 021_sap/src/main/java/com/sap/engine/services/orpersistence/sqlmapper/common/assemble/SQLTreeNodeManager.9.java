package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.CommonInputDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.CommonResultDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanField;
import com.sap.engine.services.orpersistence.sqlmapper.common.model.ORPersistenceModelMappingManager;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.sql.tree.ComparisonOperator;
import com.sap.sql.tree.ComparisonPredicate;
import com.sap.sql.tree.InListPredicate;
import com.sap.sql.tree.JoinedTable;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.SQLStatement;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.impl.AliasedColumnReference;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import com.sap.sql.tree.impl.TableAlias;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SQLTreeNodeManager {
    private static final Trace trace = PersistenceProviderImpl.createTrace(SQLTreeNodeManager.class);
    private static final Logger log = PersistenceProviderImpl.createLog(SQLTreeNodeManager.class);
    private static final String makeSizeSubquery = "makeSizeSubquery";
    private static final String[] makeSizeSubqueryParms = new String[] { "beanField", "relation" };
    private static final String buildExists = "buildExists";
    private static final String[] buildExistsParms = new String[] { "trMap", "jcMap", "sc" };
    private static final String replaceAlias = "replaceAlias";
    private static final String[] replaceAliasParms = new String[] { "tableAlias", "newAliases" };
    private static final String replaceAliasRecursiv = "replaceAliasRecursiv";
    private static final String[] replaceAliasRecursivParms = new String[] { "joinedTable", "newAliases" };
    private static final String getSQLStatementIndex = "getSQLStatementIndex";
    private static final String[] getSQLStatementIndexParms = new String[] { "tabRef" };
    private static final String getNewAliasName = "getNewAliasName";
    private static final String getNewDisplayName = "getNewDisplayName";
    private static final String recognizeRepresentation = "recognizeRepresentation";
    private static final String[] recognizeRepresentationRelationParms = new String[] { "relation", "includeLast", "lastSelectMode", "definableIdentifiers"};
    private static final String getAliasForIdentifier = "getAliasForIdentifier";
    private static final String[] getAliasForIdentifierParms = new String[] { "identifier" };
    private static final String searchFieldDescriptor = "searchFieldDescriptor";

    private ORPersistenceModelMappingManager orMapping = null;
    private LoadModeHandler loadModeHandler = null;
    private SubqueryBuilder subqueryBuilder = null;
    private InternalTreeBuilder treebuilder = null;

    private int selectMode = 0;
    private int aliasCount = 1;
    private int displayCount = 1;
    private HashSet<String> aliasesUsedByIdentifiers = new HashSet<String>();
    private HashMap<String, String> replacedIdentifiers = new HashMap<String, String>();
    private int modifyMode = 0;

    private ArrayList<SQLStatementObject> sqlStatements = new ArrayList<SQLStatementObject>();
    private int sqlStatementsUsed = 0;
    private HashMap<AliasedTableReferenceImpl, Integer> sqlStatementIndexMap = new HashMap<AliasedTableReferenceImpl, Integer>();

    /**
     * Walks a path expression from its root identifier along each relation field and returns the
     * representation of the last step reached, or null when the path is null. Each step seen for
     * the first time adds its tables to the FROM list and its foreign key to primary key
     * equalities to the join conditions of the first statement's query node.
     */
    private BeanRepresentation[] recognizeRepresentation(BeanField[] relation, boolean includeLast, boolean definableIdentifiers) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] { relation, includeLast, definableIdentifiers };
            DevTrace.entering(trace, recognizeRepresentation, recognizeRepresentationRelationParms, inputValues);
        }
        if (relation == null) {
            DevTrace.exiting(trace, recognizeRepresentation, null);
            return null;
        }
        int count = relation.length;
        // Without the last field the walk stops at the owner of the final relation, e.g. for a.b.c
        // only a.b is resolved.
        if (!includeLast) {
            count--;
        }
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        
        String identifier = relation[0].getParentName();
        BeanRepresentation[] parentReps;
        // When identifiers may not be defined here, the root must already have representations; a
        // missing one is an internal error (CSM124).
        if (!definableIdentifiers) {
            parentReps = queryNode.getBeanRepresentations(identifier);
            if (parentReps == null) {
                DevTrace.exitingWithException(trace, recognizeRepresentation);
                throw new SQLMappingException("Unrecognized bean representation for identifier " + identifier,
                        "No bean representation has been precomputed for identifier " + identifier +
                        ". This is an internal programming error of the SQL mapper or the JPQL parser.", "CSM124");
            }
        } else {
            parentReps = recognizeRepresentation(relation[0].getParentType(), identifier, false);
        }
        BeanRepresentation[] actualReps = parentReps;
        String relationId = identifier;
        for (int i = 0; i < count; i++) {
            String actualRelationName = relation[i].getFieldName();
            relationId += "." + actualRelationName;
            parentReps = actualReps;
            // Lookup is keyed by the dotted path, e.g. "e.dept.mgr", so the same path reached
            // twice reuses one representation and joins it only once.
            actualReps = queryNode.getBeanRepresentationsLocal(relationId);
            
            if (actualReps == null) { // recognize and mark new relation
                String actualBean = relation[i].getType();

                actualReps = loadModeHandler.getBeanRepresentations(actualBean, getNewAliasName(),
                        0, true, false, false);
                
                if (log.isDebug()) {
                    log.debug(recognizeRepresentation, "new relation " + relationId + 
                            " (new representation: " + actualReps[0] + ") encountered.");
                }
                queryNode.putBeanRepresentation(relationId, actualReps);
                
                List<SearchCondition> beanRepJoinConditions = actualReps[0].getJoinConditions();
                if (beanRepJoinConditions != null) {
                    queryNode.getJoinConditionList().addAll(beanRepJoinConditions);
                }

                AliasedTableReferenceImpl[] tableRefs = actualReps[0].getTableReferences();
                for (int j = 0; j < tableRefs.length; j++) {
                    queryNode.getFromList().add(tableRefs[j]);
                }

                RelationFieldDescriptor fd = (RelationFieldDescriptor)
                        searchFieldDescriptor(parentReps, actualRelationName, 2, queryNode);
                SQLAssemblyHelper.checkMultiplicity(orMapping, fd.getMultiplicity(), 0, actualRelationName);

                BeanRepresentation[] fkSideReps = parentReps;
                List<ColumnDescriptor> fkColumnList = fd.getColumns();
                BeanRepresentation[] pkSideReps = actualReps;
                List<ColumnDescriptor> pkColumnList = actualReps[0].getPKColumns();
                
                // An empty column list means this side is the inverse side; the foreign key
                // columns then come from the field on the other side, and the roles of the parent
                // and the target swap.
                if ((fkColumnList == null) || (fkColumnList.size() == 0)) { // inverse case
                    fkSideReps = actualReps;
                    RelationFieldDescriptor otherFD = (RelationFieldDescriptor) searchFieldDescriptor(
                            actualReps, fd.getFieldOnOtherSide(), 2, queryNode);
                    fkColumnList = otherFD.getColumns();
                    
                    pkSideReps = parentReps;
                    pkColumnList = parentReps[0].getPKColumns();
                }
                
                // The foreign key and primary key columns are paired by position, so both lists
                // must hold the same number of columns in matching order.
                for (int j = 0; j < fkColumnList.size(); j++) {
                    ColumnDescriptor fkColDescr = fkColumnList.get(j);
                    ColumnDescriptor pkColDescr = pkColumnList.get(j);
                    
                    AliasedTableReferenceImpl fkColumnQualifier = fkSideReps[0].getTableReference(fkColDescr.getTable());
                    AliasedColumnReference fkSideColRef = 
                        treebuilder.createAliasedColumnReference(fkColDescr.getColumnName()).setTable(fkColumnQualifier).build();

                    AliasedColumnReference pkSideColRef = 
                        treebuilder.createAliasedColumnReference(pkColDescr.getColumnName()).setTable(pkSideReps[0].getTableReference(pkColDescr.getTable())).build();

                    queryNode.getJoinConditionList().add(
                            treebuilder.createComparisonPredicate(fkSideColRef, ComparisonOperator.EQUAL, pkSideColRef).
                            build());
                }
            }
        }
        DevTrace.exiting(trace, recognizeRepresentation, actualReps);
        return actualReps;
    }
    
    /**
     * The size subquery depends only on the relation path; the bean field is passed only to the
     * trace.
     */
    Query makeSizeSubquery(BeanField beanField, BeanField[] relation) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] { beanField, relation };
            DevTrace.entering(trace, makeSizeSubquery, makeSizeSubqueryParms, inputValues);
        }
        
        Query subQuery = subqueryBuilder.buildSubquery(relation, true);

        DevTrace.exiting(trace, makeSizeSubquery, subQuery);
        return subQuery;
    }

    SearchCondition buildExists(Map<String, Query> trMap, Map<String, SearchCondition> jcMap, SearchCondition sc) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] { trMap, jcMap, sc };
            DevTrace.entering(trace, buildExists, buildExistsParms, inputValues);
        }
        
        SearchCondition existsPredicate = sc;
        
        // With no table references there is nothing to correlate, so the search condition is
        // returned as is, without an exists wrapper.
        if (trMap == null || trMap.size() == 0) {
            DevTrace.exiting(trace, buildExists, existsPredicate);
            return existsPredicate;
        }
        
        HashMap<String, String> newAliases = new HashMap<String, String>();

        // first step: rename the table aliases of the subquery's table references
        Iterator<Query> iter = trMap.values().iterator();
        while (iter.hasNext()) {
            Object trObj = iter.next();
            if (trObj instanceof AliasedTableReferenceImpl) {
                AliasedTableReferenceImpl tabRef = (AliasedTableReferenceImpl) trObj;
                TableAlias tableAlias = tabRef.getAlias();
                replaceAlias(tableAlias, newAliases);
            } else if (trObj instanceof JoinedTable) {
                JoinedTable joinedTable = (JoinedTable) trObj;
                replaceAliasRecursiv(joinedTable, newAliases);
            } else {
                DevTrace.exitingWithException(trace, buildExists);
                throw new SQLMappingException("Query is neither a AliasedTableReferenceImpl nor a JoinedTable.",
                        "SQL mapper wants to build an exists sub query but in the map of queries there exists a class "
                        + trObj.getClass().getName() + " which can not be handled.", "CSM210");
            }
        }
        DevTrace.exiting(trace, buildExists, existsPredicate);
        
        // second step: use the new alias names in the join conditions and the search condition
        Iterator it = jcMap.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            SearchCondition cond = jcMap.get(key);
            if (cond instanceof ComparisonPredicate) {
                ComparisonPredicate cp = (ComparisonPredicate) cond;
                replaceAlias(cp, newAliases);
            }
        }
        // The search condition is rewritten only when it is an IN-list predicate over an aliased
        // column; other condition types pass through unchanged.
        replaceAlias(sc, newAliases);

        // Renaming must finish before the subquery is built, because the builder reads the aliases
        // already set on the table references and conditions.
        existsPredicate = treebuilder.createExistsPredicate(subqueryBuilder.buildSubquery(trMap, jcMap, sc)).build();

        return existsPredicate;
    }

    private void replaceAlias(SearchCondition sc, HashMap<String, String> newAliases) {
        if (sc instanceof InListPredicate) {
            InListPredicate inList = (InListPredicate) sc;
            // The IN-list value is cast unchecked to an aliased column reference; any other value
            // type raises ClassCastException.
            AliasedColumnReference acr = (AliasedColumnReference) inList.getValue();
            if (acr.getTableReference() != null) {
                if (acr.getTableReference().getAlias() != null) {
                    TableAlias taOriginal = acr.getTableReference().getAlias();
                    String alias = taOriginal.getAlias();
                    if (newAliases.containsKey(alias)) {
                        String value = newAliases.get(alias);
                        // Column references get a new table reference with a copied alias rather
                        // than a changed alias object, so any other column still pointing at the
                        // original reference keeps the old name.
                        deepCopyTableAlias(taOriginal, value);
                        TableAlias clonedAlias = deepCopyTableAlias(taOriginal, value);
                        AliasedTableReferenceImpl copiedTableRef = new AliasedTableReferenceImpl(acr.getTableReference().getTableName(), clonedAlias);
                        acr.setTableReference(copiedTableRef);
                    }
                }
            }
        }
    }

    private void replaceAlias(ComparisonPredicate cp, HashMap<String, String> newAliases) {
        if (cp.getLeftOperand() instanceof AliasedColumnReference) {
            AliasedColumnReference acr = (AliasedColumnReference) cp.getLeftOperand();
            if (acr.getTableReference() != null) {
                if (acr.getTableReference().getAlias() != null) {
                    TableAlias taOriginal = acr.getTableReference().getAlias();
                    String alias = taOriginal.getAlias();
                    if (newAliases.containsKey(alias)) {
                        String value = newAliases.get(alias);
                        deepCopyTableAlias(taOriginal, value);
                        TableAlias clonedAlias = deepCopyTableAlias(taOriginal, value);
                        AliasedTableReferenceImpl copiedTableRef = new AliasedTableReferenceImpl(acr.getTableReference().getTableName(), clonedAlias);
                        acr.setTableReference(copiedTableRef);
                    }
                }
            }
        }
        if (cp.getRightOperand() instanceof AliasedColumnReference) {
            AliasedColumnReference acr = (AliasedColumnReference) cp.getRightOperand();
            if (acr.getTableReference() != null) {
                if (acr.getTableReference().getAlias() != null) {
                    TableAlias taOriginal = acr.getTableReference().getAlias();
                    String alias = taOriginal.getAlias();
                    if (newAliases.containsKey(alias)) {
                        String value = newAliases.get(alias);
                        deepCopyTableAlias(taOriginal, value);
                        TableAlias clonedAlias = deepCopyTableAlias(taOriginal, value);
                        AliasedTableReferenceImpl copiedTableRef = new AliasedTableReferenceImpl(acr.getTableReference().getTableName(), clonedAlias);
                        acr.setTableReference(copiedTableRef);
                    }
                }
            }
        }
    }

    /**
     * The copy keeps the id and the genuine flag and takes only the new alias name.
     */
    private TableAlias deepCopyTableAlias(TableAlias original, String alias) {
        String c_identifier = new String(original.getId());
        String c_alias = new String(alias);

        TableAlias clonedAlias = new TableAlias(c_identifier, c_alias, original.isGenuine());
        return clonedAlias;
    }
    
    void replaceAlias(TableAlias tableAlias, HashMap<String, String> newAliases) {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] { tableAlias,  newAliases };
            DevTrace.entering(trace, replaceAlias, replaceAliasParms, inputValues);
        }
        
        // artificial aliases not used by identifiers get a new name (one per id);
        // all other aliases keep their current name, which is recorded under their id
        if (tableAlias != null) {
            String key = tableAlias.getId();
            // Only artificial aliases (id prefixed "ALIAS_") that no query identifier claims and
            // that are not genuine are renamed; identifier-bound and genuine aliases keep their
            // name so outer references to them stay valid.
            if (key.startsWith("ALIAS_") && !aliasesUsedByIdentifiers.contains(key) && !tableAlias.isGenuine()) {
                // Reusing the name already recorded for this id keeps every table reference
                // sharing one id on the same new alias within one exists subquery.
                String aliasName = newAliases.get(key);
                if (aliasName == null) {
                    aliasName = getNewAliasName();
                    newAliases.put(key, aliasName);
                }
                tableAlias.setAlias(aliasName);
            } else {
                // Non-renamed aliases are still recorded, so the later join-condition and
                // search-condition pass finds every id in the map and maps it to its own name.
                newAliases.put(key, tableAlias.getAlias());
            }
        }
        DevTrace.exiting(trace, replaceAlias);
    }
    
    private void replaceAliasRecursiv(JoinedTable joinedTable, HashMap<String, String> newAliases) {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] { joinedTable,  newAliases };
            DevTrace.entering(trace, replaceAliasRecursiv, replaceAliasRecursivParms, inputValues);
        }
        
        Query left = joinedTable.getLeftOperand();
        Query right = joinedTable.getRightOperand();
        if (left instanceof AliasedTableReferenceImpl) {
            AliasedTableReferenceImpl tabRef = (AliasedTableReferenceImpl) left;
            TableAlias tableAlias = tabRef.getAlias();
            replaceAlias(tableAlias, newAliases);

        } else if (left instanceof JoinedTable) {
            replaceAliasRecursiv((JoinedTable) left, newAliases);
        }
        if (right instanceof AliasedTableReferenceImpl) {
            AliasedTableReferenceImpl tabRef = (AliasedTableReferenceImpl) right;
            TableAlias tableAlias = tabRef.getAlias();
            replaceAlias(tableAlias, newAliases);
        } else if (right instanceof JoinedTable) {
            replaceAliasRecursiv((JoinedTable) right, newAliases);
        }
        
        DevTrace.exiting(trace, replaceAliasRecursiv);
    }

    /**
     * This counts the statements in use, which may be fewer than the entries held in the statement
     * list.
     */
    public int getNumberOfSQLStatements() {
        return sqlStatementsUsed;
    }

    public SQLStatement getSQLStatement(int i) {
        SQLStatementObject stmt = sqlStatements.get(i);
        return stmt.getSQLStatement();
    }

    public CommonInputDescriptor[] getInputDescriptors(int i) {
        SQLStatementObject stmt = sqlStatements.get(i);
        CommonInputDescriptor[] inputDescriptorArray = new CommonInputDescriptor[stmt.getInputDescriptorList().size()];
        stmt.getInputDescriptorList().toArray(inputDescriptorArray);
        return inputDescriptorArray;
    }
    
    public CommonResultDescriptor[] getResultDescriptors(int i) {
        SQLStatementObject stmt = sqlStatements.get(i);
        CommonResultDescriptor[] resultDescriptorArray = new CommonResultDescriptor[stmt.getResultDescriptorList().size()];
        stmt.getResultDescriptorList().toArray(resultDescriptorArray);
        return resultDescriptorArray;
    }
    
    public int getSelectListItems(int i) {
        return sqlStatements.get(i).getSelectItems();
    }

    public int getPreFetchedItems(int i) {
        return sqlStatements.get(i).getPrefetchedItems();
    }
    
    public boolean wasSelectModeLazyIgnored(int i) {
        SQLStatementObject stmt = sqlStatements.get(i);
        return stmt.isSelectModeLazyIgnored();
    }

    public boolean wasSelectModeAllIgnored(int i) {
        SQLStatementObject stmt = sqlStatements.get(i);
        return stmt.isSelectModeAllIgnored();
    }
    
    public int getSelectMode(int i) {
        SQLStatementObject stmt = sqlStatements.get(i);
        // A lazy-ignored statement reports mode 0, an all-ignored one mode 1; lazy-ignored wins if
        // both are set, and otherwise the manager-wide select mode applies.
        return stmt.isSelectModeLazyIgnored() ? 0
                : stmt.isSelectModeAllIgnored() ? 1 : selectMode;
    }

    boolean isSQLStatementCrossJoinOptimisable(int i) {
        SQLStatementObject stmt = sqlStatements.get(i);
        return stmt.getQueryNode().isCrossJoinOptimisationPossible();
    }

    public boolean isSQLStatementCrossJoinOptimised(int i) {
        SQLStatementObject stmt = sqlStatements.get(i);
        return stmt.getQueryNode().doCrossJoinOptimisation();
    }
    
    public boolean wasDistinctOmitted(int i) {
        SQLStatementObject stmt = sqlStatements.get(i);
        return stmt.wasDistinctOmitted();
    }

    public boolean arePrefetchDuplicatesPossible(int i) {
        SQLStatementObject stmt = sqlStatements.get(i);
        return stmt.arePrefetchDuplicatesPossible();
    }
    
    int getSQLStatementIndex(AliasedTableReferenceImpl tabRef) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] { tabRef };
            DevTrace.entering(trace, getSQLStatementIndex, getSQLStatementIndexParms, inputValues);
        }
        
        // An exact key match is tried first; the linear scan below is the fallback for references
        // that are equal in content but not the same key.
        Integer index = sqlStatementIndexMap.get(tabRef);
        if (index == null) {
            
            Iterator<AliasedTableReferenceImpl> iter = sqlStatementIndexMap.keySet().iterator();
            while(iter.hasNext()) {
                AliasedTableReferenceImpl keyTabRef = iter.next();
                
                // if statement is modified, compare only schema and table
                boolean aliasEqual = ((tabRef.getAliasName() != null && keyTabRef.getAliasName() != null 
                        && tabRef.getAliasName().equals(keyTabRef.getAliasName()))
                        || (tabRef.getAliasName() == null && keyTabRef.getAliasName() == null));
                boolean schemaEqual = ((tabRef.getSchemaName() != null && keyTabRef.getSchemaName() != null 
                                        && tabRef.getSchemaName().equals(keyTabRef.getSchemaName()))
                                       || (tabRef.getSchemaName() == null && keyTabRef.getSchemaName() == null));
                boolean tableEqual = ((tabRef.getTableName() != null && keyTabRef.getTableName() != null
                                       && tabRef.getTableName().equals(keyTabRef.getTableName()))
                                      || (tabRef.getTableName() == null && keyTabRef.getTableName() == null));
                // In modify mode aliases may have been renamed, so schema and table alone decide;
                // otherwise alias, schema and table must all match, with null matching only null.
                if ( (modifyMode != 0 && schemaEqual && tableEqual)
                        || (aliasEqual && schemaEqual && tableEqual) ) {
                    index = sqlStatementIndexMap.get(keyTabRef);
                    break;
                }
            }
        }
        // An unknown reference falls back to statement 0 rather than failing, so callers always
        // get a valid index when at least one statement exists.
        if (index == null) { 
            if (log.isDebug()) {
                log.debug(getSQLStatementIndex, "Table Reference " + tabRef + " not found in any statement," 
                        + " assuming statement with index 0");
            }
            index = new Integer(0);
        }

        DevTrace.exiting(trace, getSQLStatementIndex, index);
        return index;
    }

    String getNewAliasName() {
        DevTrace.entering(trace, getNewAliasName, null, null);
        
        String alias = null;
        // Counters only grow, so each call yields a fresh name; names already taken by query
        // identifiers are skipped, e.g. with "ALIAS_2" taken and aliasCount 2, the result is
        // "ALIAS_3" and aliasCount becomes 4.
        do {
            alias = "ALIAS_" + aliasCount;
            aliasCount++;
        } while (aliasesUsedByIdentifiers.contains(alias));
        
        DevTrace.exiting(trace, getNewAliasName, alias);
        return alias;
    }

    String getNewDisplayName() {
        DevTrace.entering(trace, getNewDisplayName, null, null);
        
        String display = null;
        // Same scheme as alias names, with its own counter, skipping names already used by
        // identifiers.
        do {
            display = "DISPLAY_" + displayCount;
            displayCount++;
        } while (aliasesUsedByIdentifiers.contains(display));
        
        DevTrace.exiting(trace, getNewDisplayName, display);
        return display;
    }

    String getAliasForIdentifier(String identifier) {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] { identifier };
            DevTrace.entering(trace, getAliasForIdentifier, getAliasForIdentifierParms, inputValues);
        }
        
        // Returns null when the identifier was never replaced.
        String alias = replacedIdentifiers.get(identifier);
        
        DevTrace.exiting(trace, getAliasForIdentifier, alias);
        return alias;
    }

}
