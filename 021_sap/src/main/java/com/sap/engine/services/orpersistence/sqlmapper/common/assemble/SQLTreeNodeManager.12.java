package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.CommonInputDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterDefinition;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterOccurrence;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.WhereNode;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.NoReasonableStatementException;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.DiscriminatorColumnDescriptor;
import com.sap.sql.tree.BooleanAnd;
import com.sap.sql.tree.JoinedTable;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.impl.AliasedColumnReference;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import com.sap.sql.tree.impl.NeutralCondition;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SQLTreeNodeManager{
    
    /**
     * Trace for logging and tracing.
     */
    private static final Trace   trace = PersistenceProviderImpl.createTrace(SQLTreeNodeManager.class);
    
    /**
     * Logger instance for this class.
     */
    private static final Logger  log   = PersistenceProviderImpl.createLog(SQLTreeNodeManager.class);
    
    // Names of methods for which trace output is generated during entering/exiting.
    private static final String getSQLStatementIndex                    = "getSQLStatementIndex";
    private static final String createInputDescriptorRepresentingBean   = "registerInputParameterRepresentingBean";
    private static final String[] createInputDescriptorRepresentingParms = { "parameterDefinition", "registerTypeString" };
    private static final String createInputDescriptor                    = "createInputDescriptor";
    private static final String addColumnsToGroupByMap                  = "addColumnsToGroupByMap";
    private static final String[] addColumnsToGroupByMapParms           = { "beanReps", "groupByMap" };
    private static final String composeSearchConditionFromWhereNode     = "composeSearchConditionFromWhereNode";
    private static final String[] composeSearchConditionFromWhereNodeParms   = { "queryNode", "withJoinConditions", "stmtIndex" };
    private static final String mergeQueries                            = "mergeQueries";
    private static final String[] mergeQueriesParms                     = { "fromList", "queryMap" };
    private static final String mergeJoinConditions                     = "mergeJoinConditions";
    private static final String[] mergeJoinConditionsParms              = { "joinCondList", "joinCondMap" };
    
    /**
     * Where node manager for the current statement.
     */
    private WhereNodeManager            whereManager     = null;
    
    /**
     * Load mode handler for the current task.
     */
    private LoadModeHandler             loadModeHandler  = null;
    
    /**
     * Tree builder for the generated syntax trees.
     */
    private InternalTreeBuilder treebuilder     = null;
    
    /**
     * Mode of the current preparation of modifying statements.
     * With mode 0 only the statement object at position 0 is used.
     */
    private int                          modifyMode       = 0;
    
    /** Container for a statement object together with its input descriptors and the 
     * generated sql statement. The statement object currently in use is stored in position 0.
     */
    private ArrayList<SQLStatementObject> sqlStatements        = new ArrayList<SQLStatementObject>();
    
    /**
     * Number of statement objects in use.
     */
    private int                           sqlStatementsUsed    = 0;
    


    /**
     * Add the primary key columns, all eager fetch columns (if the select
     * mode of the beans is greater than 0), all lazy fetch columns (if the
     * select mode is 2) and the discriminator column to the given map of
     * columns to be included in the group by clause. The key of the map is
     * the SQL string of the column.
     * @param beanReps beans describing the selected objects, their fields and identifier
     * @param groupByMap map containing all column references for the involved beans
     */
    private void addColumnsToGroupByMap(BeanRepresentation[] beanReps, Map<String, AliasedColumnReference> groupByMap) {
        if (trace.isPath()) {
            Object[] inputValues = new Object[]{beanReps, groupByMap};
            DevTrace.entering(trace, addColumnsToGroupByMap, addColumnsToGroupByMapParms, inputValues);
        }
        // add primary key columns:
        List<ColumnDescriptor> pkColumnList = beanReps[0].getPKColumns();
        // The select mode of the first bean decides for all beans whether eager and lazy columns
        // are added: greater than 0 adds eager columns, exactly 2 adds lazy columns as well.
        int beanRepSelectMode = beanReps[0].getSelectMode();
        for( int i=0; i < pkColumnList.size(); i++) {
            ColumnDescriptor colDescr = pkColumnList.get(i);
            AliasedColumnReference colRef =  treebuilder.createAliasedColumnReference(colDescr.getColumnName())
               .setTable(beanReps[0].getTableReference(colDescr.getTable())).build();
            // Keying by SQL string lets a column added by several beans or steps appear only once
            // in the group by map.
            groupByMap.put(colRef.toSqlString(-1), colRef);
       }
        for (int k=0; k < beanReps.length;k++){
            BeanRepresentation beanRep = beanReps[k];
            // add eagerly fetched columns:
            if (beanRepSelectMode > 0){
                List<ColumnDescriptor> eagerColumnList = beanRep.getEagerColumns();
                for( int i=0; i < eagerColumnList.size(); i++) {
                    ColumnDescriptor colDescr = eagerColumnList.get(i);
                    AliasedColumnReference colRef =  treebuilder.createAliasedColumnReference(colDescr.getColumnName())
                       .setTable(beanRep.getTableReference(colDescr.getTable())).build();
                    groupByMap.put(colRef.toSqlString(-1), colRef);
                }
                if (beanRepSelectMode == 2) {
                    List<ColumnDescriptor> lazyColumnList = beanRep.getLazyColumns();
                    for( int i=0; i < lazyColumnList.size(); i++) {
                        ColumnDescriptor colDescr = lazyColumnList.get(i);
                        AliasedColumnReference colRef =  treebuilder.createAliasedColumnReference(colDescr.getColumnName())
                           .setTable(beanRep.getTableReference(colDescr.getTable())).build();
                        groupByMap.put(colRef.toSqlString(-1), colRef);
                    }
                }
            }
        }
        // add discriminator column:
        ColumnDescriptor colDescr = beanReps[0].getDiscriminatorColumn();
        if (colDescr != null) {
            AliasedColumnReference colRef =  treebuilder.createAliasedColumnReference(colDescr.getColumnName())
               .setTable(beanReps[0].getTableReference(colDescr.getTable())).build();
            groupByMap.put(colRef.toSqlString(-1), colRef);
        }
        DevTrace.exiting(trace, addColumnsToGroupByMap);
    }
    
    /* modifiable arguments: 
     * - QueryNode (from list and join condition list are extended
     *      by the elements of the where node)
     * - whereManager (entries of the current where node elements'
     *      table reference and join condition maps are removed)
     */
    private SearchCondition composeSearchConditionFromWhereNode(
           QueryNode queryNode,
           boolean withJoinConditions,
           int stmtIndex) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues  = new Object[]{queryNode, withJoinConditions, stmtIndex};
            DevTrace.entering(trace, composeSearchConditionFromWhereNode, composeSearchConditionFromWhereNodeParms, inputValues);
        }
        WhereNode whereNode = whereManager.getNode(stmtIndex);
        // Declarations needed in all cases:
        Map<String,Query>          simpleTableRefMap  = null;
        Map<String,SearchCondition> simpleJoinConditionMap = null;
        SearchCondition simpleSearchCondition  = null;
        List<WhereNodeElement>      composedList  = null;
        if (whereNode != null){
            WhereNodeElement simpleElem = null;            
            if (whereNode.getType() == 0){
                log.debug("setWhereClause", "current where node is simple.");
                simpleElem              = whereNode.getSimple();
                simpleTableRefMap        = simpleElem.getTableReferences();
                simpleJoinConditionMap   = simpleElem.getJoinConditions();
                simpleSearchCondition    = simpleElem.getCondition();
                if (simpleTableRefMap != null && simpleTableRefMap.size() > 0)
                    mergeQueries(queryNode.getFromList(), simpleTableRefMap);
                if (simpleJoinConditionMap != null && simpleJoinConditionMap.size() > 0)
                    mergeJoinConditions(queryNode.getJoinConditionList(), simpleJoinConditionMap);
            } else {
                log.debug("setWhereClause", "current where node is composed.");
                composedList = whereNode.getComposed();
                // Add fromList elements to existing fromList:
                for (int i=0; i < composedList.size(); i++){
                    Map<String,Query> tableRefMap = composedList.get(i).getTableReferences();
                    // Now add the remaining table references to the query node:
                    if (tableRefMap != null && tableRefMap.size() > 0)
                        mergeQueries(queryNode.getFromList(), tableRefMap);
                }
                // With cross join optimisation, join conditions already on the query node are
                // removed from every composed element instead of merging the elements' conditions
                // into the query node, because each element keeps its remaining conditions inside
                // its own OR branch.
                if (queryNode.doCrossJoinOptimisation()) {
                    // Remove all found join conditions from join condition map
                    // of each element of the current where node:
                    List<SearchCondition> joinConditionList = queryNode.getJoinConditionList();
                    if (joinConditionList != null && joinConditionList.size() > 0) {
                        Iterator<SearchCondition> iter = joinConditionList.iterator();
                        while (iter.hasNext()) {
                            String key = iter.next().toSqlString(-1);
                            for (int i=0; i < composedList.size(); i++){
                                WhereNodeElement elem = composedList.get(i);
                                Map<String,SearchCondition> joinConditionMap = elem.getJoinConditions();
                                if (joinConditionMap != null && joinConditionMap.size() > 0){
                                    SearchCondition searchCond = joinConditionMap.remove(key);
                                    if (log.isDebug()) {
                                        String traceString = "Key " + key + (searchCond == null ? " not" : "") + " removed from join condition map " + i + ".";
                                        log.debug("setWhereClause", traceString);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Merge join conditions with those already found for the current expression:
                    for (int i=0; i < composedList.size(); i++){
                        Map<String,SearchCondition> joinConditionMap = (composedList.get(i)).getJoinConditions();
                        if (joinConditionMap != null && joinConditionMap.size() > 0)
                           mergeJoinConditions(queryNode.getJoinConditionList(), joinConditionMap);
                    }
                }
            }
        }
        SearchCondition finalSearchCondition = null;
        // With join conditions, the array first holds every join condition of the query node, then
        // at most one slot for the where condition; andCount must match exactly or the array keeps
        // a null entry.
        int andCount = (withJoinConditions) ? queryNode.getJoinConditionList().size(): 0;
        // A neutral simple condition adds nothing to the conjunction, so it takes no slot; for
        // example two join conditions and one real simple condition give andCount 3.
        if (simpleSearchCondition != null && !(simpleSearchCondition instanceof NeutralCondition))
            andCount++;
        else if (composedList != null && composedList.size() > 0){   
            // With cross join optimisation the elements are combined by the or operator:
            if (queryNode.doCrossJoinOptimisation()) {
                // Under cross join optimisation each composed element becomes one disjunct, so its
                // own join conditions must already be stripped of those shared with the query
                // node, which the removal loop above does.
                finalSearchCondition = SQLAssemblyHelper.buildBooleanOr(composedList);
            } else {
                // Create a search condition array:
                ArrayList<SearchCondition> scAndList = new ArrayList<SearchCondition>();
                for (int i=0; i < composedList.size(); i++){
                    SearchCondition scElem = composedList.get(i).getCondition();
                    if (scElem != null && !(scElem instanceof NeutralCondition))
                        scAndList.add(scElem);
                }
                if (scAndList.size() > 0){
                    SearchCondition[] scAndArray = new SearchCondition[scAndList.size()];
                    scAndList.toArray(scAndArray);
                    finalSearchCondition = treebuilder.createBooleanAnd(scAndArray).build();
                }
            }
            if (finalSearchCondition != null)
                andCount++;
        }
        // Create boolean and expression for where search condition:
        SearchCondition[] booleanAndList = new SearchCondition[andCount];
        int andIndex = 0;
        if (withJoinConditions)
            for (;andIndex<queryNode.getJoinConditionList().size(); andIndex++)
                booleanAndList[andIndex] = (SearchCondition) queryNode.getJoinConditionList().get(andIndex);
        if (whereNode != null){
            if (whereNode.getType() == 0) {
                if (simpleSearchCondition != null && !(simpleSearchCondition instanceof NeutralCondition))
                    booleanAndList[andIndex] = simpleSearchCondition;
            } else {
                if (finalSearchCondition != null)
                    booleanAndList[andIndex] = finalSearchCondition;
            }
        }
        
        // Returns null when there are neither join conditions to include nor a non-neutral where
        // condition, so callers must treat a null result as an absent where clause.
        BooleanAnd booleanAnd = andCount > 0
                               ?  treebuilder.createBooleanAnd(booleanAndList).build()
                               :  null;
        DevTrace.exiting(trace, composeSearchConditionFromWhereNode, booleanAnd);
        return booleanAnd;
    }
    
    

    /**
     * Remove all entries from the given map whose key is identical
     * with the sql string representation (<code>toSqlString()</code>)
     * of an element of the passed list (or of the left operand of a
     * joined table in that list). Then include each remaining element
     * of the map into the passed list; a joined table replaces the
     * table reference of the list that equals its left operand.
     * <br>
     * The comparison is done on the sql string representations
     * of the elements, and not of the entire nodes.
     */
    private void mergeQueries(List<Query> fromList, Map<String, Query> queryMap){
        if (trace.isPath()) {
            Object[] inputValues  = new Object[]{fromList, queryMap};
            DevTrace.entering(trace, mergeQueries, mergeQueriesParms, inputValues);
        }
        Iterator<Query> tabIter = fromList.iterator();
        while (tabIter.hasNext()){
            Query nextQuery  = (Query)tabIter.next();
            // Keys are SQL strings, so two distinct node objects rendering the same SQL count as
            // one entry; the map passed in is modified.
            String key = nextQuery.toSqlString(-1);
            Query tabRef    = queryMap.remove(key);
            // All the found table references are removed from
            // the table reference map not to have them a second
            // time in the from part of the query.
            if (log.isDebug()) {
                String traceString = "Key " + key + (tabRef == null ? " not" : "") + " removed from query map.";
                log.debug("setWhereClause", traceString);
            }
            // For a joined table in the from list, its left operand is also removed from the map,
            // since that table is already covered by the join.
            if (nextQuery instanceof JoinedTable) {
                JoinedTable outerJoin = (JoinedTable) nextQuery;
                key = outerJoin.getLeftOperand().toSqlString(-1);
                tabRef = queryMap.remove(key);
                if (log.isDebug()) {
                    String traceString = "Key " + key + (tabRef == null ? " not" : "") + " removed from query map.";
                    log.debug("setWhereClause", traceString);
                }
            }
        }
        // Add the remaining table references on the from clause of the
        // created search condition to the current where node from list:
        tabIter = queryMap.values().iterator();
        while (tabIter.hasNext()){
            Query nextQuery  = tabIter.next();
            int index = -1;
            JoinedTable outerJoin = null;
            if (nextQuery instanceof JoinedTable) {
                outerJoin = (JoinedTable) nextQuery;
                Query left = outerJoin.getLeftOperand();
                if (left instanceof AliasedTableReferenceImpl) {
                    String key = ((AliasedTableReferenceImpl) left).toSqlString(-1);
                    for (index = 0; index < fromList.size(); index++) {
                        Query fromQuery = fromList.get(index);
                        if (fromQuery instanceof AliasedTableReferenceImpl) {
                            AliasedTableReferenceImpl tabRef = (AliasedTableReferenceImpl) fromQuery;
                            if (tabRef.toSqlString(-1).equals(key)) {
                                break;
                            }
                        }
                    }
                }
            }
            // The index stays -1 for anything that is not a joined table with an aliased left
            // operand, and equals the list size when no matching table reference was found; in
            // both cases the query is appended.
            if (index < 0 || index >= fromList.size()) {
                fromList.add(nextQuery);
            } else {
                // The joined table replaces the plain table reference equal to its left operand,
                // so that table is not listed twice in the from clause.
                fromList.set(index, outerJoin);
            }
        }
        DevTrace.exiting(trace, mergeQueries);
    }

    /**
     * Compare and remove all elements in the given second map, that
     * have a sql string representation (<code>toSqlString()</code>)
     * that is identical with an element in the passed first list.
     * Include each element of the modified second map into the
     * passed first list. This is thought for the situation that
     * the 'join condition' list of a bean has to be aggregated with the
     * already stored 'join condition' tree node list containing no
     * double elements.
     * <br>
     * The comparison is done on the sql string representations
     * of the elements, and not of the entire nodes.
     */
    private void mergeJoinConditions(List<SearchCondition> joinCondList, Map<String,SearchCondition> joinCondMap) {
        if (trace.isPath()) {
            Object[] inputValues  = new Object[]{joinCondList, joinCondMap};
            DevTrace.entering(trace, mergeJoinConditions, mergeJoinConditionsParms, inputValues);
        }
        // The map is reduced before its remaining values are appended, so the list never gains a
        // condition whose SQL string it already holds; the map is changed as a side effect.
        for (int i=0; i < joinCondList.size(); i++){
            String key = joinCondList.get(i).toSqlString(-1);
            SearchCondition cond = joinCondMap.remove(key);
            if (log.isDebug()) {
                String traceString = "Key " + key + (cond == null ? " not" : "") + " removed from join condition map.";
                log.debug("setWhereClause", traceString);
            }
        }
        if (joinCondMap.size() > 0)
           joinCondList.addAll(joinCondMap.values());
        DevTrace.exiting(trace, mergeJoinConditions);
    }






    private InputParameterOccurrence createInputDescriptorRepresentingBean(
               InputParameterDefinition parameterDefinition,
               int representing) throws SQLMappingException {

        if (trace.isPath()) {
            String      registerTypeString = representing < InputParameterDefinition.BEAN_REPRESENTATION_MODE_TXT.length
                                           && representing >= 0
                                           ?  InputParameterDefinition.BEAN_REPRESENTATION_MODE_TXT[representing]
                                           :  "unknown";
            Object[] inputValues  = new Object[]{parameterDefinition, registerTypeString};
            DevTrace.entering(trace, createInputDescriptorRepresentingBean, createInputDescriptorRepresentingParms, inputValues);
        }
        // First concern: which statement object do we use?
        SQLStatementObject stmt = (SQLStatementObject) sqlStatements.get(0);
        int[]              firstIndexes;
        
        // firstIndexes records, per statement object in use, how many input descriptors it held
        // before this parameter, so the occurrence can be located later; mode 0 has one entry for
        // statement 0.
        if (modifyMode == 0) {
            firstIndexes       = new int[] { stmt.getInputDescriptorList().size() };
        } else {
            firstIndexes       = new int[sqlStatementsUsed];
            for (int i=0; i<sqlStatementsUsed; i++) {
                firstIndexes[i] = ((SQLStatementObject) sqlStatements.get(i)).getInputDescriptorList().size();
            }
        }
        boolean            isNamed         = parameterDefinition.isNamed();
        String             name            = parameterDefinition.getName();
        int                number          = parameterDefinition.getNumber();
        String             beanType        = parameterDefinition.getType();
        boolean            isHelperTable   = parameterDefinition.isHelperTable();
        String             relatedBean     = parameterDefinition.getRelatedBean();
        String             relatedBeanField= parameterDefinition.getRelatedBeanField();
        // Only modify mode 2 asks for the bean representation with expanded tables.
        boolean expandTables     =    modifyMode == 2;
        BeanRepresentation[] beanReps =
               loadModeHandler.getBeanRepresentations(beanType,
                                                      2,
                                                      false,
                                                      false,
                                                      false,
                                                      expandTables);
        SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, beanReps);
        List<ColumnDescriptor>  pkColumnList   =    beanReps[0].getPKColumns();
        List<ColumnDescriptor>  eagerColumnList=    beanReps[0].getEagerColumns();
        List<ColumnDescriptor>  lazyColumnList =    beanReps[0].getLazyColumns();
        DiscriminatorColumnDescriptor discrColDescr
                                     =    beanReps[0].getDiscriminatorColumn();
        ColumnDescriptor        versionColumn  =    beanReps[0].getVersionColumn();

        ArrayList<CommonInputDescriptor> inputDescrs = new ArrayList<CommonInputDescriptor>();
        // In a first step create all key descriptors:
        if (representing == 0
                || representing == 3
                || representing == 2) {
            // Avoid including the primary key columns if the input descriptors
            // are examined in order to perform an ejbStore():
            boolean isStore = (representing == 2);
            // With mode 0 or a single statement in use, all key columns go to statement 0;
            // otherwise each table's key columns go to the statement that owns that table.
            if (modifyMode == 0 || sqlStatementsUsed == 1) {
                for (int i=0; i < pkColumnList.size(); i++) {
                    ColumnDescriptor colDescr = pkColumnList.get(i);
                    // For representing 2 only insertable key columns are taken.
                    if (representing != 2 || colDescr.isInsertable())
                        inputDescrs.add(createInputDescriptor(
                                              colDescr, beanType,
                                              // Parameter definition:
                                              isNamed, name, number, isHelperTable,
                                              relatedBean, relatedBeanField,
                                              // Discriminator descriptor
                                              false, null, isStore, 
                                              // The one and only main statement is used here:
                                              0));
                }
            } else {
                AliasedTableReferenceImpl[] tabRefs = beanReps[0].getTableReferences();
                for (int i=0; i < tabRefs.length; i++) {
                    List<ColumnDescriptor> pkColumns = beanReps[0].getPKColumns(tabRefs[i]);
                    int stmtIndex  =  getSQLStatementIndex(tabRefs[i]);
                    for (int j=0; j < pkColumns.size(); j++) {
                        ColumnDescriptor colDescr = pkColumns.get(j);
                        // For representing 2, key columns of the tables after the first are always
                        // taken, even if not insertable, so each further table's statement
                        // receives the key.
                        if (representing != 2
                             || colDescr.isInsertable() || i!=0)
                            inputDescrs.add(createInputDescriptor(
                                                  colDescr, beanType,
                                                  // Parameter definition:
                                                  isNamed, name, number, isHelperTable,
                                                  relatedBean, relatedBeanField,
                                                  // Discriminator descriptor
                                                  false, null, isStore,
                                                  // Add to this statement object:
                                                  stmtIndex));
                    }
                }
            }
        }
        // In a second step create all r/w eager field descriptors.
        // In a third step create all r/w lazy field descriptors.
        if (representing == 1 || representing == 2) {
            for (int i=0; i < eagerColumnList.size(); i++) {
                ColumnDescriptor colDescr = (ColumnDescriptor) eagerColumnList.get(i);
                // Representing 1 takes updatable columns, representing 2 insertable ones; other
                // modes add no eager or lazy field descriptors.
                if ( (representing == 1 && colDescr.isUpdatable())
                    || (representing == 2 && colDescr.isInsertable() ) ) {
                    int stmtIndex  =  (modifyMode == 0)
                                   ?  0 
                                   :  getSQLStatementIndex(beanReps[0].getTableReference(colDescr.getTable()));
                            inputDescrs.add(createInputDescriptor(
                                                  colDescr, beanType,
                                                  // Parameter definition:
                                                  isNamed, name, number, isHelperTable,
                                                  relatedBean, relatedBeanField,
                                                  // Discriminator descriptor
                                                  false, null, true,
                                                  // Add to the correct statement object:
                                                  stmtIndex));
                }
            }
            for (int i=0; i < lazyColumnList.size(); i++) {
                ColumnDescriptor colDescr = (ColumnDescriptor) lazyColumnList.get(i);
                if ( (representing == 1 && colDescr.isUpdatable())
                                || (representing == 2 && colDescr.isInsertable() ) ) {
                    int stmtIndex  =  (modifyMode == 0)
                                   ?  0 
                                   :  getSQLStatementIndex(beanReps[0].getTableReference(colDescr.getTable()));
                    inputDescrs.add(createInputDescriptor(
                                          colDescr, beanType,
                                          // Parameter definition:
                                          isNamed, name, number, isHelperTable,
                                          relatedBean, relatedBeanField,
                                          // Discriminator descriptor
                                          false, null, true,
                                          // Add to the correct statement object:
                                          stmtIndex));
                }
            }
        }

        // In a fourth step create an input descriptor for the version field.
        if (representing == 3
                || representing == 4) {
            // Representing 3 and 4 require a version column; without it no descriptor can be
            // built, so mapping stops with an exception.
            if (versionColumn == null) {
                DevTrace.exitingWithException(trace, createInputDescriptorRepresentingBean);
                throw new SQLMappingException(
                        "No version field in bean " + beanType + ".",
                        "Input parameter descriptions of the key fields "
                        + "and the version field of bean " + beanType +
                        " has to be created, but the descriptor of " +
                        "this bean does not contain a version field. " +
                        "This is probably an internal programming error of the " +
                        "SQL mapper.",
                        "CSM088");
            }
            int stmtIndex  =  (modifyMode == 0)
                           ?  0 
                           :  getSQLStatementIndex(beanReps[0].getTableReference(versionColumn.getTable()));
            inputDescrs.add(createInputDescriptor(
                                  versionColumn, beanType,
                                  // Parameter definition:
                                  isNamed, name, number, isHelperTable,
                                  relatedBean, relatedBeanField,
                                  // Discriminator descriptor
                                  false, null,
                                  representing == 4,
                                  // Add to the correct statement object:
                                  stmtIndex));
        }
        // Also add the discriminator field descriptor:
        if (representing == 2
                && discrColDescr != null) {
            // Get the one and only discriminator value for this
            // bean type:
            String[] values = discrColDescr.getValues();
            // No discriminator value means the class cannot be inserted, so the insert is
            // rejected.
            if (values == null || values.length == 0) {
                DevTrace.exitingWithException(trace, createInputDescriptorRepresentingBean);
                throw new NoReasonableStatementException(
                        "Insert statement on abstract entity.",
                        "An attempt was made to generate an insert statement on " +
                        "persistent class " + beanType + " though this class " +
                        "is abstract. This is most" +
                        " likely a programming error within the entity manager.",
                        "CSM415");
            }
            // An insert writes exactly one discriminator value, so more than one value is
            // rejected.
            if (values.length != 1) {
                DevTrace.exitingWithException(trace, createInputDescriptorRepresentingBean);
                throw new SQLMappingException(
                        "Illegal number of discriminator values encountered for " + beanType + ".",
                        "Input parameter descriptions of all fields of " +
                        "persistent class " + beanType + " has to be created, " +
                        "but the discriminator descriptor of " +
                        "this class has more (" + values.length + ") than 1 value." +
                        " This is probably an internal programming error within the " +
                        "SQL mapper.",
                        "CSM132");
            }
            int stmtIndex  =  (modifyMode == 0)
                           ?  0 
                           :  getSQLStatementIndex(beanReps[0].getTableReference(discrColDescr.getTable()));
            inputDescrs.add(createInputDescriptor(
                                  discrColDescr, beanType,
                                  // Parameter definition:
                                  isNamed, name, number, isHelperTable,
                                  relatedBean, relatedBeanField,
                                  // Discriminator descriptor
                                  true, values[0], true,
                                  // Add to the correct statement object:
                                  stmtIndex));
        }
        // Now create an array out of the list:
        CommonInputDescriptor[] inputDescrsArray = new CommonInputDescriptor[inputDescrs.size()];
        inputDescrs.toArray(inputDescrsArray);
        // Descriptor order in the array follows the steps above: keys, eager fields, lazy fields,
        // version, discriminator.
        InputParameterOccurrence occ = new InputParameterOccurrence(firstIndexes, inputDescrsArray);
        DevTrace.exiting(trace, createInputDescriptorRepresentingBean, occ);
        return occ;
    }



}
