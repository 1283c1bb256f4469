/*
 * Builds the WHERE-clause search conditions for generated SQL, keeping one WhereNode per SQL
 * statement index in whereNodeList, so that a modify on an entity spread over several tables gets
 * one condition per statement. The makeNode variants call pushNodeIfNotNull, which moves the
 * previous operand's list onto whereStack, and then fill a fresh list with predicates built
 * through the InternalTreeBuilder. popNode(int) pops that earlier list and merges it index by
 * index with the current one for AND or OR, and alterNode negates the current list in place. For
 * select processing, nodes keep their table-reference and join-condition maps; for modify
 * statements the condition is wrapped by the parent manager's buildExists.
 * isSQLStatementCrossJoinOptimised(0) chooses between merging join maps into simple nodes and
 * keeping composed nodes or building EXISTS predicates. prepare starts a unit, getNode reads the
 * result and checkStackisNull verifies that every pushed list was popped.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.CommonInputDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanField;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.ExpressionNode;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterOccurrence;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.LiteralValue;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.SQLAssemblyContainer;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.WhereNode;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.EmbeddedFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePersistentFieldDescriptor;
import com.sap.engine.services.orpersistence.util.FastStack;
import com.sap.sql.tree.ComparisonOperator;
import com.sap.sql.tree.ComparisonQuantifier;
import com.sap.sql.tree.NullPredicate;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.RowValueElement;
import com.sap.sql.tree.RowValueElementList;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.StringLiteral;
import com.sap.sql.tree.ValueExpression;
import com.sap.sql.tree.impl.AliasedColumnReference;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import com.sap.sql.tree.impl.NeutralCondition;
import com.sap.sql.tree.impl.TableAlias;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.EnumType;

/**
 * Manages a list of <code>WhereNode</code> instances, related to the processing of the where clause
 * within the EJBQLTreeProcessor. For top level modify statements this list has possibly more then one
 * element, one per SQL statement.
 *
 */
public class WhereNodeManager {

    /**
     * This class's tracer
     */
    private static final Trace trace = PersistenceProviderImpl.createTrace(WhereNodeManager.class);

    /**
     * This class's Logger
     */
    private static final Logger log = PersistenceProviderImpl.createLog(WhereNodeManager.class);

    /**
     * Common tracer string definitions
     */
    private static final String prepare = "prepare";
    /**
     * Parameter-name arrays passed to DevTrace.entering together with an Object[] of the actual
     * arguments; each array's order matches the Object[] built in the makeNode overload that uses
     * it, so entry traces pair every name with the right value.
     */
    private static final String[] prepareParms = {"checkComparability"};
    private static final String makeNode = "makeNode";
    private static final String[] makeNodeOpFieldRelParms = {"operator", "beanField", "relation"};
    private static final String[] makeNodeOpInputParms = {"operator", "inputParameterOccurrence"};
    private static final String[] makeNodeOpFieldRelLitInputInClauseParms = {"operator", "beanField", "relation", "literal", "inputParameterOccurrence"};
    private static final String[] makeNodeSubqueryInClauseParms = {"operator", "beanField", "relation", "subquery"};
    private static final String[] makeNodeOpObjLitLitParms = {"operator", "source", "pattern", "escapeCharacter"};
    private static final String[] makeNodeOpObjInputLitParms = {"operator", "source", "patternParameter", "escapeCharacter"};
    private static final String[] makeNodeOpObjLitInputParms = {"operator", "source", "pattern", "escapeParameter"};
    private static final String[] makeNodeOpObjInputInputParms = {"operator", "source", "patternParameter", "escapeParameter"};
    private static final String[] makeNodeOpObjObjObjParms = {"operator", "operand", "lowerBound", "upperBound"};
    private static final String[] makeNodeOpObjObjParms = {"operator", "leftOperand", "rightOperand"};
    private static final String[] makeNodeAnyExprParms = {"operator", "leftOperand", "quantifier", "subquery"};
    private static final String[] makeNodeOpBeanFieldRelParms = {"operator", "beanObject", "targetBeanField", "targetRelation"};
    private static final String[] makeNodeOpFieldRelFieldRelParms = {"operator", "beanField", "relation", "targetBeanField", "targetRelation"};
    private static final String[] makeNodeOpInputFieldRelParms = {"operator", "occurrence", "targetBeanField", "targetRelation"};
    private static final String[] makeNodeSubqueryParms = {"operator", "subquery"};

    /**
     * Trace names for the combining operations; popNode(int), alterNode and the private helpers
     * pass these to DevTrace so their entry and exit records are labelled consistently.
     */
    private static final String alterNode = "alterNode";
    private static final String[] alterNodeParms = {"monadicLogicOperator"};
    private static final String popNode = "popNode";
    private static final String[] popNodeParms = new String[]{"logicOperator"};
    private static final String pushNode = "pushNode";
    private static final String prepareMember = "prepareMember";
    private static final String[] prepareMemberParms = {"operator"};
    private static final String addWhereNodeList = "addWhereNodeList";
    private static final String[] addWhereNodeListParms = {"tableRefMap", "joinConditionMap", "condition"};
    private static final String setWhereNodeList = "setWhereNodeList";
    private static final String[] setWhereNodeListParms = {"addWhereNodeList"};

    // References to other assemble units
    private SQLTreeNodeManager myManager = null;
    /**
     * Collaborators fetched once from the parent manager in the constructor: subqueryBuilder
     * supplies the subqueries for EXISTS and MEMBER OF, loadModeHandler creates bean
     * representations for outer joins, and treebuilder creates every SQL tree node this class
     * produces.
     */
    private SubqueryBuilder subqueryBuilder = null;
    private LoadModeHandler loadModeHandler = null;
    private InternalTreeBuilder treebuilder = null;

    // Temporary Storage
    private FastStack<ArrayList<WhereNode>> whereStack = null; // Stack to hold the where nodes of different compositional levels
    /**
     * The list index is the SQL statement index; several makeNode variants reserve null slots
     * first and fill them by index. pushNodeIfNotNull replaces this reference with a new list
     * instead of clearing it, because the old list object is now held by whereStack.
     */
    private ArrayList<WhereNode> whereNodeList = null; // Where nodes of the current compositional level, one per statement index
    /**
     * Set only by prepare; the two IN-predicate makeNode variants read it to decide whether the
     * column's JDBC type is checked by SQLAssemblyHelper.checkJdbcTypeForComparability.
     */
    private boolean checkComparability = false; // Flag indicating whether value expressions are checked for JDBC type comparability
    /**
     * Starts as true, so the first prepare skips clear(); prepare sets it to false and clear()
     * sets it back, letting prepare detect a unit that was never cleared.
     */
    private boolean cleared = true; // Flag indicating whether the Manager is already cleared

    /**
     * Constructor.
     * @param aManager reference to parent <code>SQLTreeNodeManager</code>
     */
    WhereNodeManager(SQLTreeNodeManager aManager) {
        // The parent must be stored first because the three following lookups are made through it;
        // the stack and list are created here so no method has to test them for null before use.
        myManager = aManager;
        subqueryBuilder = myManager.getSubqueryBuilder();
        loadModeHandler = myManager.getLoadModeHandler();
        treebuilder = myManager.getTreebuilder();
        whereStack = new FastStack<ArrayList<WhereNode>>();
        whereNodeList = new ArrayList<WhereNode>();
    }

    /**
     * Prepares the WhereNodeManager for another processing unit.
     * If the manager has not been cleared since the last processing unit, it is cleared first.
     *
     * @param checkComparability flag signaling whether value expressions are checked for
     *      JDBC type comparability
     */
    void prepare(boolean checkComparability) {
        // The Object[] of argument values is only built when path tracing is on, so normal runs
        // avoid the allocation; the other public methods follow the same pattern.
        if (trace.isPath()) {
            Object[] inputValues = new Object[]{checkComparability};
            DevTrace.entering(trace, prepare, prepareParms, inputValues);
        }

        // If the previous processing unit ended without clear(), its stacked lists and nodes are
        // discarded here so they cannot leak into the conditions of the next statement.
        if (!cleared) {
            clear();
        }
        cleared = false;

        this.checkComparability = checkComparability;

        DevTrace.exiting(trace, prepare);
    }

    /**
     * Clears the WhereNodeManager.
     * Clears occupied memory.
     */
    void clear() {
        // Empties both the stack of pushed operand lists and the current list, then marks the
        // manager as cleared so that a following prepare does not clear it again.
        whereStack.clear();
        whereNodeList.clear();
        cleared = true;
    }

    /**
     * Clears the whereNodeList.
     */
    void clearWhereNode() {
        // Only the current list is emptied; whereStack and the cleared flag are left unchanged, so
        // pushed operands stay available to a later popNode.
        whereNodeList.clear();
    }

    /**
     * Creates a null comparison predicate (<code>IS [NOT] NULL</code>) for a state or relation field,
     * or an <code>[NOT] EXISTS</code> predicate for a relation field.
     *
     * @param operator comparative operator
     * @param beanField field to be checked
     * @param relation path expression to beanField
     * @throws SQLMappingException if any error occurs
     */
    public void makeNode(int operator, BeanField beanField, BeanField[] relation) throws SQLMappingException {
        // Entry point for null tests and EXISTS tests on a path. State fields accept only
        // operators 13 and 14 and produce IS [NOT] NULL on their columns; relation fields
        // additionally accept 15 and 16, which produce a possibly negated EXISTS over a subquery
        // built from the relation path.
        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, beanField, relation};
            DevTrace.entering(trace, makeNode, makeNodeOpFieldRelParms, inputValues);
        }

        if (!beanField.isRelation()) {
            log.debug(makeNode, "bean field is state field.");

            // Any other operator on a state field is rejected before any node is pushed or built,
            // so an invalid call leaves the list and the stack unchanged.
            if (operator != 13 && operator != 14) {
                DevTrace.exitingWithException(trace, makeNode);
                throw new SQLMappingException(
                        "Unexpected comparative operator as argument of makeNode(int, BeanField, BeanField[]) for a state field as second argument.",
                        "The EJBQLTreeProcessor has called a makeNode method of the SQLTreeNodeManager with an unexpected ComparativeOperator " + operator + ".",
                        "CSM004");
            }

            // Empty maps are the defaults for an unqualified field, so addWhereNodeList receives
            // non-null maps even when no path was precomputed; a non-empty relation replaces them
            // with the maps from computeRepresentation.
            RelationRepresentation computedRepresentation = null;
            Map<String, Query> tableRefMap = new HashMap<String, Query> ();
            Map<String, SearchCondition> joinConditionMap = new HashMap<String, SearchCondition> ();
            BeanRepresentation[] beanReps = null;
            // With no relation path, the field's parent name must already have a registered
            // representation; otherwise computeRepresentation is called with true to derive
            // representations, table references and join conditions for the path.
            if (relation == null || relation.length == 0) {
                // relation is empty. In this case it must be checked, whether beanField.getParentName() is an
                // identifier with a representation. If this is the case, then no precomputed relation is needed
                // and a condition will be assembled for the given representation.
                beanReps = myManager.getRepresentation(beanField.getParentName());
                if (beanReps == null) {
                    DevTrace.exitingWithException(trace, makeNode);
                    throw new SQLMappingException("Unrecognized bean representation : " + beanField.getParentName(),
                            "No bean representation has been precomputed for identifier " + beanField.getParentName() + ". This is an internal programming error " +
                            "of the SQL mapper or the JPQL parser.",
                            "CSM123");
                }
            } else {
                computedRepresentation = myManager.computeRepresentation(relation, true);
                tableRefMap = computedRepresentation.getTableReferences();
                joinConditionMap = computedRepresentation.getJoinConditions();
                beanReps = computedRepresentation.getBeanRepresentation();
            }

            // The sibling operand's list, if any, is saved on the stack before this predicate's
            // nodes are added, so popNode can later combine the two.
            pushNodeIfNotNull();

            // Operator 14 sets the predicate to IS NOT NULL and operator 13 to IS NULL; the same
            // flag is applied to every column predicate built below.
            boolean isNotNull = operator == 14;

            // Local variables
            String parentType = beanField.getParentType();
            String fieldName = beanField.getFieldName();

            NullPredicate[][] nullPredicates;

            // An embedded field is looked up through searchFieldDescriptor, whose result is cast
            // to EmbeddedFieldDescriptor; the lookup reports a field that cannot be found itself.
            if (beanField.isEmbedded()) {
                log.debug(makeNode, "bean field is embedded.");
                // searching for appropriate FieldDescriptor is within these methods
                // and throwing an appropriate exception if no one is found
                EmbeddedFieldDescriptor fd = (EmbeddedFieldDescriptor)myManager.searchFieldDescriptor(beanReps, fieldName, 1, tableRefMap, joinConditionMap);
                boolean isPKField = fd.isPrimaryKey();
                // A modify on an entity that needs more than one SQL statement only accepts
                // primary-key fields here, because predicates are spread over the statements
                // through each table's primary-key column representations.
                if (!myManager.doSelectProcessing() && myManager.getNumberOfSQLStatements() > 1 && !isPKField) {
                    DevTrace.exitingWithException(trace, makeNode);
                    throw new SQLMappingException(
                            "Modify on more than one table.",
                            "SQL Mapper has encountered a modify statement on an entity, which is mapped to more than one table." +
                            " In addition an embedded field is used, which is not an embedded primary key. This is not supported." +
                            " entity = " + parentType + ", field = " + fieldName + ".",
                            "CSM180");
                 }
                int numberOfStatements = myManager.getNumberOfSQLStatements();
                BeanField subField = beanField.getSubField();
                ColumnDescriptor embeddedColumnDescr;
                // Without a subfield, the whole embeddable is tested: one null predicate per
                // embedded column, all of them ANDed later per statement.
                if (subField == null) {

                    List<ColumnDescriptor> embeddedColumnList = fd.getColumns();
                    int numberOfColumns = embeddedColumnList.size();

                    // Rows are statement indexes and columns are embedded columns; for example two
                    // embedded columns in a two-statement modify give a 2 x 2 array.
                    nullPredicates = new NullPredicate[numberOfStatements][numberOfColumns];

                    // For a primary-key embeddable in a modify, each embedded column is mapped to
                    // its primary-key column representations, and each predicate goes into the row
                    // of the statement that owns the representation's table, in the column slot of
                    // the embedded column.
                    if (isPKField && !myManager.doSelectProcessing()) {
                        for (int i = 0; i < numberOfColumns; i++) {
                            ColumnDescriptor colDescr = embeddedColumnList.get(i);
                            List<ColumnDescriptor> pkColDescrs = beanReps[0].getPKColumnRepresentations(colDescr);
                            for (int j = 0; j < pkColDescrs.size(); j++) {
                                ColumnDescriptor pkColDescr = pkColDescrs.get(j);
                                AliasedTableReferenceImpl tabRef = beanReps[0].getTableReference(pkColDescr.getTable());
                                int stmtIndex = myManager.getSQLStatementIndex(tabRef);

                                AliasedColumnReference columnReference = treebuilder.createAliasedColumnReference(pkColDescr.getColumnName()).
                                        setTable(tabRef).build();
                                nullPredicates[stmtIndex][i] = treebuilder.createNullPredicate(columnReference).
                                        setNotNull(isNotNull).build();
                            }
                        }
                    } else {
                        // In the other cases only row 0 is filled, one predicate per embedded
                        // column, each qualified with the alias of the table that holds that
                        // column.
                        for (int i = 0; i < numberOfColumns; i++) {
                            ColumnDescriptor colDescr = embeddedColumnList.get(i);
                            AliasedTableReferenceImpl tabRef = beanReps[0].getTableReference(colDescr.getTable());

                            AliasedColumnReference columnReference = treebuilder.createAliasedColumnReference(colDescr.getColumnName()).
                                    setTable(tabRef).build();
                            nullPredicates[0][i] = treebuilder.createNullPredicate(columnReference).
                                    setNotNull(isNotNull).build();
                        }
                    }
                } else {
                    // A subfield that is itself embedded is not supported; this throws
                    // UnsupportedOperationException rather than SQLMappingException and skips the
                    // trace exit.
                    if (subField.isEmbedded()) {
                    	throw new UnsupportedOperationException(
                    		"SAP-JPA currently does not support path-expressions that end in embedded fields.");
                    }
                    // The subfield is resolved through the embedding path to one single-valued
                    // descriptor, so exactly one column is tested.
                    SinglePersistentFieldDescriptor singleFieldDescr = fd.getSinglePersistentFieldDescriptor(subField.getFieldName(), beanField.getEmbeddingPath());
                    embeddedColumnDescr = singleFieldDescr.getColumn();

                    // One column per statement: each statement's AND below gets a single null
                    // predicate.
                    nullPredicates = new NullPredicate[numberOfStatements][1];

                    // A primary-key subfield in a modify yields one predicate per primary-key
                    // column representation, each stored at the statement index of its own table.
                    if (isPKField && !myManager.doSelectProcessing()) {
                        List<ColumnDescriptor> pkColDescrs = beanReps[0].getPKColumnRepresentations(embeddedColumnDescr);
                        for (int i = 0; i < pkColDescrs.size(); i++) {
                            ColumnDescriptor pkColDescr = pkColDescrs.get(i);
                            AliasedTableReferenceImpl tabRef = beanReps[0].getTableReference(pkColDescr.getTable());
                            int stmtIndex = myManager.getSQLStatementIndex(tabRef);
                            AliasedColumnReference columnReference = treebuilder.createAliasedColumnReference(pkColDescr.getColumnName()).
                                    setTable(tabRef).build();
                            nullPredicates[stmtIndex][0] = treebuilder.createNullPredicate(columnReference).
                                    setNotNull(isNotNull).build();
                            log.debug(makeNode, "new NullPredicate created.");
                        }
                    } else {
                        AliasedTableReferenceImpl tabRef = beanReps[0].getTableReference(embeddedColumnDescr.getTable());
                        AliasedColumnReference columnReference = treebuilder.createAliasedColumnReference(embeddedColumnDescr.getColumnName()).
                                setTable(tabRef).build();
                        nullPredicates[0][0] = treebuilder.createNullPredicate(columnReference).
                                        setNotNull(isNotNull).build();
                    }
                }
            } else {
                // A plain state field is looked up through the same search, this time cast to
                // SinglePersistentFieldDescriptor.
                SinglePersistentFieldDescriptor fd = (SinglePersistentFieldDescriptor)myManager.searchFieldDescriptor(beanReps, fieldName, 0, tableRefMap, joinConditionMap);
                boolean isPKField = fd.isPrimaryKey();
                if (!myManager.doSelectProcessing() && myManager.getNumberOfSQLStatements() > 1 && !isPKField) {
                    DevTrace.exitingWithException(trace, makeNode);
                    throw new SQLMappingException(
                            "Modify on more than one table.",
                            "SQL Mapper has encountered a modify statement on an entity, which is mapped to more than one table." +
                            " In addition a field is used, which is not a primary key field. This is not supported." +
                            " entity = " + parentType + ", field = " + fieldName + ".",
                            "CSM182");
                }
                ColumnDescriptor colDescr = fd.getColumn();

                // For a primary-key field in a modify, the array has one row per primary-key
                // column representation and each predicate is stored in the row given by its
                // table's statement index.
                if (isPKField && !myManager.doSelectProcessing()) {
                    List<ColumnDescriptor> pkColDescrs = beanReps[0].getPKColumnRepresentations(colDescr);
                    nullPredicates = new NullPredicate[pkColDescrs.size()][1];
                    for (int i = 0; i < pkColDescrs.size(); i++) {
                        ColumnDescriptor pkColDescr = pkColDescrs.get(i);
                        AliasedTableReferenceImpl tabRef = beanReps[0].getTableReference(pkColDescr.getTable());
                        int stmtIndex = myManager.getSQLStatementIndex(tabRef);
                        AliasedColumnReference columnReference = treebuilder.createAliasedColumnReference(pkColDescr.getColumnName()).
                        setTable(tabRef).build();
                        nullPredicates[stmtIndex][0] = treebuilder.createNullPredicate(columnReference).
                                setNotNull(isNotNull).build();
                    }
                } else {
                    AliasedTableReferenceImpl tabRef = beanReps[0].getTableReference(colDescr.getTable());
                    AliasedColumnReference columnReference = treebuilder.createAliasedColumnReference(colDescr.getColumnName()).
                            setTable(tabRef).build();
                    // One statement and one column: the single predicate on the field's own table
                    // alias.
                    nullPredicates = new NullPredicate[1][1];
                    nullPredicates[0][0] = treebuilder.createNullPredicate(columnReference).setNotNull(isNotNull).build();
                }
            }
            // One AND per statement index is appended, in increasing order, so a node's position
            // in whereNodeList matches its statement; for example with two statements, index 0
            // gets the AND over row 0 and index 1 the AND over row 1.
            for (int stmtIndex = 0; stmtIndex < myManager.getNumberOfSQLStatements(); stmtIndex++) {
                SearchCondition booleanCondition = treebuilder.createBooleanAnd(nullPredicates[stmtIndex]).build();
                addWhereNodeList(tableRefMap, joinConditionMap, booleanCondition);
            }
        } else {
            // Relation fields: a path is required, modify statements that span several tables are
            // rejected, and the operator selects a null test or an EXISTS test.
            log.debug(makeNode, "bean field is relation.");

            pushNodeIfNotNull();

            // Local variables
            String fieldName = beanField.getFieldName();
            String parentType = beanField.getParentType();
            String beanType = beanField.getType();

            // Without a path the relation field cannot be placed, so this is reported as an
            // internal error.
            if (relation == null || relation.length == 0) {
                DevTrace.exitingWithException(trace, makeNode);
                throw new SQLMappingException("BeanField is relation, but relation is null.",
                        "No relation is given for relation bean field " + fieldName + " of bean " + parentType + ". This is an internal programming error " +
                        "of the SQL mapper.",
                        "CSM125");
            }

            // Relation predicates are not split over statements, so a multi-table modify is
            // rejected here before any representation is computed.
            if (!myManager.doSelectProcessing() && myManager.getNumberOfSQLStatements() > 1) {
                DevTrace.exitingWithException(trace, makeNode);
                throw new SQLMappingException(
                        "Modify on more than one table",
                        "SQLGenerator has encountered an update or delete statement on an entity," +
                        " which is mapped to more than one table and in addition a relation field is used." +
                        " This is not supported. entity = " + parentType + ", field = " + fieldName +  ".",
                        "CSM111");

            }

            // Operators 13 and 14 give IS [NOT] NULL on key columns, operators 15 and 16 give a
            // [NOT] EXISTS subquery, and anything else throws.
            switch (operator) {
                case 13:
                case 14:
                    {
                        // NullPredicate is to be built
                        boolean isNotNull = operator == 14;
                        // The representation is computed with false as second argument, unlike the
                        // state-field paths; its bean representations are the parents that own the
                        // relation field.
                        RelationRepresentation computedRepresentation = myManager.computeRepresentation(relation, false);
                        Map<String, Query> tableRefMap = computedRepresentation.getTableReferences();
                        Map<String, SearchCondition> joinConditionMap = computedRepresentation.getJoinConditions();
                        BeanRepresentation[] parentReps = computedRepresentation.getBeanRepresentation();

                        // Computing relation field
                        // searching for appropriate FieldDescriptor is within these methods
                        // and throwing an appropriate exception if no one is found
                        RelationFieldDescriptor fieldDescr = (RelationFieldDescriptor)myManager.searchFieldDescriptor(parentReps, fieldName, 2, tableRefMap, joinConditionMap);

                        // Creating the null predicate
                        List<ColumnDescriptor> columns = fieldDescr.getColumns();
                        // Defaults to the parent representation, because foreign-key columns of
                        // the relation live in the parent's tables.
                        BeanRepresentation beanRep = parentReps[0];

                        boolean fkColumnsExAndOuterRepsEx = false;
                        // The path ID is the key under which the outer-join representation of this
                        // relation is stored and looked up in the parent manager.
                        String outerKey = SQLAssemblyHelper.computeOuterJoinRelationPathID(relation);
                        // When the relation descriptor lists foreign-key columns, the null test
                        // runs on those parent columns; the flag records whether an outer-join
                        // representation for the path is already registered, which later drops the
                        // node's maps.
                        if (columns != null && columns.size() != 0) {
                            // Fast computation because the Foreign Key columns are already known
                            // but this does only work when the representation for the outer join
                            // exists. In this case an additional reference to the parent table must be
                            // created in the where clause.
                            BeanRepresentation[] beanReps = myManager.getRepresentation(outerKey);
                            if (beanReps == null) {
                                fkColumnsExAndOuterRepsEx = false;
                            } else {
                                fkColumnsExAndOuterRepsEx = true;
                            }
                        } else {
                            // Slow computation needed, by means of additional outer join
                            boolean outerRepsExisted = true;
                            // Without foreign-key columns on this side, the target entity's
                            // primary-key columns are tested through an outer join; new
                            // representations get a fresh alias and are registered under outerKey
                            // so later predicates on the same path reuse them.
                            BeanRepresentation[] beanReps = myManager.getRepresentation(outerKey);
                            if (beanReps == null) {
                                outerRepsExisted = false;
                                beanReps = loadModeHandler.getBeanRepresentations(beanType, myManager.getNewAliasName(), 0, true, false, false);
                                myManager.setRepresentation(outerKey, beanReps);
                            }

                            // For a single-step path the join is built only when the
                            // representation was just created; for longer paths it is always
                            // built, passing tableRefMap, and a reused first representation is
                            // first replaced by loadModeHandler.clone's result.
                            if (relation.length == 1 && !outerRepsExisted) {
                                myManager.buildOuterJoin(parentReps, fieldName, beanReps);
                            }
                            if (relation.length > 1) {
                                if (outerRepsExisted) {
                                    beanReps[0] = loadModeHandler.clone(beanReps[0]);
                                }
                                myManager.buildOuterJoin(parentReps, fieldName, beanReps, null, tableRefMap);
                            }
                            // The target's primary-key columns are tested instead: after the outer
                            // join they are NULL exactly when no related row is joined.
                            columns = beanReps[0].getPKColumns();
                            beanRep = beanReps[0];
                        }

                        // One null predicate per column, qualified with the table alias of
                        // beanRep, then combined into one AND.
                        SearchCondition[] nullPredicates = new SearchCondition[columns.size()];
                        for (int i = 0; i < columns.size(); i++) {
                            ColumnDescriptor colDescr = columns.get(i);
    	                    AliasedTableReferenceImpl tabRef = beanRep.getTableReference(colDescr.getTable());
    	                    AliasedColumnReference columnReference = treebuilder.createAliasedColumnReference(colDescr.getColumnName()).
    	                            setTable(tabRef).build();
    	                    nullPredicates[i] = treebuilder.createNullPredicate(columnReference).
    	                            setNotNull(isNotNull).build();
                        }
                        // With known foreign-key columns and an existing outer-join
                        // representation, the node is added without table references or join
                        // conditions.
                        if (fkColumnsExAndOuterRepsEx) {
                            tableRefMap = null;
                            joinConditionMap = null;
                        }
                        // Unlike the state-field branch, only one node is added here; multi-table
                        // modifies were rejected above, so only this single node is added.
                        addWhereNodeList(tableRefMap, joinConditionMap, treebuilder.createBooleanAnd(nullPredicates).build());
                    }
                    break;

                case 15:
                case 16:
                    {
                        // ExistsPredicate is to be built, negated for operator 15.
                        SearchCondition condition = treebuilder.createExistsPredicate(subqueryBuilder.buildSubquery(relation, false)).build();

                        // Operator 15 wraps the EXISTS in NOT, operator 16 keeps the plain EXISTS
                        // over the subquery built from the relation path.
                        if (operator == 15) {
                            condition = treebuilder.createBooleanNot(condition).build();
                        }
                        // The same condition object is appended once per SQL statement, so every
                        // statement index gets an entry.
                        for (int i = 0; i < myManager.getNumberOfSQLStatements(); i++) {
                            addWhereNodeList(null, null, condition);
                        }
                    }
                    break;


                // Operators outside 13 to 16 reach this point only for relation fields and are
                // reported as an illegal operator.
                default:
                    DevTrace.exitingWithException(trace, makeNode);
                    throw new SQLMappingException(
                            "Illegal comparative operator as argument of makeNode(int, BeanField, BeanField[]). ",
                            "The EJBQLTreeProcessor has called a makeNode method of the SQLTreeNodeManager with an unexpected ComparativeOperator " + operator + ".",
                            "CSM006" );
            }
        }

        // Reached only when no exception was thrown, so the entry and exit records stay balanced
        // on success.
        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Builds a null comparison predicate (<code>IS [NOT] NULL</code>) on an input parameter.
     * @param operator comparative operator
     * @param inputParameterOccurrence the input parameter to be checked
     * @throws SQLMappingException if any error occurs
     */
    public void makeNode(
            int operator,
            InputParameterOccurrence inputParameterOccurrence) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, inputParameterOccurrence};
            DevTrace.entering(trace, makeNode, makeNodeOpInputParms, inputValues);
        }

        // Only operators 13 and 14 make sense for a null test on a parameter; any other operator
        // throws before any state changes.
        if (operator != 13 && operator != 14) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
                    "Illegal comparative operator as argument of makeNode(int, int). ",
                    "The EJBQLTreeProcessor has called a makeNode method of the SQLTreeNodeManager with an unexpected ComparativeOperator " + operator + ".",
                    "CSM018" );
        }

        // A parameter null test is not split over several statements, so multi-table modifies are
        // rejected.
        if (!myManager.doSelectProcessing() && myManager.getNumberOfSQLStatements() > 1) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
                    "Modify on more than one table",
                    "SQLGenerator has encountered an update or delete statement on an entity," +
                    " which is mapped to more than one table and in addition a null comparison predicate" +
                    " is specified in the where clause using an input parameter. This is not supported.",
                    "CSM113");
        }

        pushNodeIfNotNull();

        // The number of AND lists is the highest statement index of the parameter's input
        // descriptors plus one; for example descriptors with statement indexes 0, 0 and 1 give two
        // lists.
        int numberOfAndLists = 0;
        CommonInputDescriptor[] inputDescrs = inputParameterOccurrence.getInputDescriptors();
        for (int i = 0; i < inputDescrs.length; i++) {
            int stmtIndex = inputDescrs[i].getStmtIndex();
            if (stmtIndex > numberOfAndLists) {
                numberOfAndLists = stmtIndex;
            }
        }
        numberOfAndLists++;

        List<List<SearchCondition>> andLists = new ArrayList<List<SearchCondition>>(numberOfAndLists);
        for (int i = 0; i < numberOfAndLists; i++) {
            andLists.add(new ArrayList<SearchCondition>());
        }

        boolean isNotNull = operator == 14;

        // starts holds one base occurrence per statement index and counts is a running counter per
        // index, so host variable positions are start+1, start+2 and so on; for example starts[0]
        // = 4 with two descriptors gives positions 5 and 6.
        int[] starts = inputParameterOccurrence.getOccurrences();
        int counts[] = new int[starts.length];
        for (int i = 0; i < counts.length; i++) { counts[i] = 0; }

        // JDBC types are indexed by descriptor, not by statement, so descriptor i casts its host
        // variable to jdbcTypes[i].
        int jdbcTypes[] = inputParameterOccurrence.getJdbcTypes();

        for (int i = 0; i < inputDescrs.length; i++) {
            int stmtIndex = inputDescrs[i].getStmtIndex();
            counts[stmtIndex]++;

            List<SearchCondition> andList = andLists.get(stmtIndex);
            // Each host variable is wrapped in a cast to the descriptor's JDBC type so the
            // database knows the parameter's type inside IS [NOT] NULL.
            andList.add(treebuilder.createNullPredicate(
                    treebuilder.createCastExpression(
                            treebuilder.createHostVariable(starts[stmtIndex] + counts[stmtIndex]).build()).
                            setType(jdbcTypes[i]).build()).setNotNull(isNotNull).build());

        }

        // All null predicates for a certain statement index are connected via AND, in order to be checked for NULL values.
        for (int i = 0; i < andLists.size(); i++) { whereNodeList.add(null); } // reserve one slot per statement index
        // Null slots were reserved first so that each statement's node can be stored at its own
        // index with set().
        for (int i = 0; i < andLists.size(); i++) {
            List<SearchCondition> andList = andLists.get(i);

            WhereNode newWhereNode = null;
            // A statement index with no descriptors keeps a null node; the others get a simple
            // node, with AND only when there are several predicates.
            if (andList.size() > 0) {
                SearchCondition[] andListArray = new SearchCondition[andList.size()];
                andList.toArray(andListArray);
                newWhereNode = new WhereNode(
                        0,
                        new WhereNodeElement(
                                null,
                                null,
                                andList.size() == 1 ?
                                        andListArray[0] :
                                        treebuilder.createBooleanAnd(andListArray).build()));
            }
            // The node is stored directly in the list, without the EXISTS wrapping that
            // addWhereNodeList applies for modify statements.
            whereNodeList.set(i, newWhereNode);
        }

        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Builds [NOT] IN (value list) for a state field or an embedded subfield, the list holding the
     * literals first and then the input parameters in the given order. Booleans and enums are
     * mapped to the column's representation, and each input parameter is cast to the column's JDBC
     * type.
     */
    public void makeNode(
            int operator,
            BeanField beanField,
            BeanField[] relation,
            LiteralValue[] literal,
            InputParameterOccurrence[] inputParameterOccurrence) throws SQLMappingException {

        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, beanField, relation, literal, inputParameterOccurrence};
            DevTrace.entering(trace, makeNode, makeNodeOpFieldRelLitInputInClauseParms, inputValues);
        }

        // Operator 20 gives NOT IN and 19 gives IN; other operators throw before anything is
        // pushed.
        if (operator != 19 && operator != 20) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
                    "Illegal comparative operator as argument of makeNode(int, BeanField, BeanField[], LiteralValue[], Integer[]).",
                    "The EJBQLTreeProcessor has called a makeNode method of the WhereNodeManager with an unexpected ComparativeOperator " + operator + ".",
                    "CSM020");
        }

        // Local variables
        String fieldName = beanField.getFieldName();
        String parentType = beanField.getParentType();

        // Relation fields cannot appear on the left of an IN list and are rejected before any node
        // is pushed.
        if (beanField.isRelation()) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
                    "Illegal beanField as argument of makeNode(int, BeanField, BeanField[], LiteralValue[], Integer[]).",
                    "The EJBQLTreeProcessor has called a makeNode method of the SQLTreeNodeManager with a relation bean field "
                    + fieldName + " of bean type " + parentType + ".",
                    "CSM162");
        }

        pushNodeIfNotNull();

        RelationRepresentation computedRepresentation = null;
        Map<String, Query> tableRefMap = new HashMap<String, Query> ();
        Map<String, SearchCondition> joinConditionMap = new HashMap<String, SearchCondition> ();
        BeanRepresentation[] beanReps = null;
        // As in the null test, an unqualified field needs a precomputed representation for its
        // parent name, while a path is resolved through computeRepresentation.
        if (relation == null || relation.length == 0) {
            // relation is empty. In this case it must be checked, whether beanField.getParentName() is an
            // identifier with a representation. If this is the case, then no precomputed relation is needed
            // and a condition will be assembled for the given representation.
            beanReps = myManager.getRepresentation(beanField.getParentName());
            if (beanReps == null) {
                DevTrace.exitingWithException(trace, makeNode);
                throw new SQLMappingException("Unrecognized bean representation : " + beanField.getParentName(),
                        "No bean representation has been precomputed for identifier " + beanField.getParentName() + ". This is an internal programming error " +
                        "of the SQL mapper or the JPQL parser.",
                        "CSM127");
            }
        } else {
            computedRepresentation = myManager.computeRepresentation(relation, true);
            beanReps = computedRepresentation.getBeanRepresentation();
            tableRefMap = computedRepresentation.getTableReferences();
            joinConditionMap = computedRepresentation.getJoinConditions();
        }

        // Stays null unless the field or subfield is an enum; a non-null value later turns
        // literals into enum column values.
        EnumType enumType = null;

        boolean isPKField = false;
        ColumnDescriptor column;
        int jdbcType;
        boolean beanFieldIsBoolean;
        // An embedded field needs a subfield, since only one column can be compared; without one
        // this throws after a trace exit.
        if (beanField.isEmbedded()) {
            BeanField subField = beanField.getSubField();
            if (subField == null) {
                // An embedded field on the left side of an IN expression needs a subfield.
                DevTrace.exiting(trace, makeNode);
                throw new SQLMappingException(
                        "Embedded bean field without subfield on left hand side of an in_expression.",
                        "SQL Mapper has encountered an embedded bean field " + fieldName + " of bean type " +
                        parentType + " on the left side of an in_expression, but no subfield is specified.",
                        "CSM152");
            }
            EmbeddedFieldDescriptor embeddedDescr = (EmbeddedFieldDescriptor)myManager.searchFieldDescriptor(beanReps, fieldName, 1, tableRefMap, joinConditionMap);
            // Nested embedded subfields are rejected with UnsupportedOperationException.
            if (subField.isEmbedded()) {
            	throw new UnsupportedOperationException(
            		"SAP-JPA currently does not support path-expressions that end in embedded fields.");
            }
            SinglePersistentFieldDescriptor singleFieldDescr = embeddedDescr.getSinglePersistentFieldDescriptor(subField.getFieldName(), beanField.getEmbeddingPath());

            // Primary-key status, column, JDBC type and boolean flag come from the subfield, not
            // from the embedding field.
            isPKField = singleFieldDescr.isPrimaryKey();
            if (!myManager.doSelectProcessing() && myManager.getNumberOfSQLStatements() > 1 && !isPKField) {
                DevTrace.exitingWithException(trace, makeNode);
                throw new SQLMappingException(
                        "Modify on more than one table.",
                        "SQL Mapper has encountered a modify statement on an entity, which is mapped to more than one table." +
                        " In addition a sub field of an embedded field is used, which is not an embedded primary key field." +
                        " This is not supported. entity = " + parentType + ", embedded field = " + fieldName + ", sub field = " + subField.getFieldName() + ".",
                        "CSM184");
            }
            column = singleFieldDescr.getColumn();
            jdbcType = column.getJdbcType();
            beanFieldIsBoolean = subField.isBoolean();
            // An enum subfield must declare an EnumType; otherwise the literal mapping below could
            // not be chosen, so this throws.
            if (subField.isEnum()) {
                enumType = singleFieldDescr.getEnumType();
                if (singleFieldDescr.getEnumType() == null) {
                    DevTrace.exitingWithException(trace, makeNode);
                    throw new SQLMappingException(
                            "Embedded bean field " + fieldName + " of bean " + parentType + " is marked as enum-field but " +
                            "no EnumType is specified. ",
                             null, "CSM-022");
                }
            }
        } else {
            // For a plain state field the same values are taken from its own descriptor.
            SinglePersistentFieldDescriptor fd = (SinglePersistentFieldDescriptor)myManager.searchFieldDescriptor(beanReps, fieldName, 0, tableRefMap, joinConditionMap);
            isPKField = fd.isPrimaryKey();
            if (!myManager.doSelectProcessing() && myManager.getNumberOfSQLStatements() > 1 && !isPKField) {
                DevTrace.exitingWithException(trace, makeNode);
                throw new SQLMappingException(
                        "Modify on more than one table.",
                        "SQL Mapper has encountered a modify statement on an entity, which is mapped to more than one table." +
                        " In addition a state field is used, which is not a primary key field. This is not supported." +
                        " entity = " + parentType + ", field = " + fieldName + ".",
                        "CSM186");
            }
            column = fd.getColumn();
            jdbcType = column.getJdbcType();
            beanFieldIsBoolean = beanField.isBoolean();
            if (beanField.isEnum()) {
                enumType = fd.getEnumType();
                if (fd.getEnumType() == null) {
                    DevTrace.exitingWithException(trace, makeNode);
                    throw new SQLMappingException(
                            "Bean field " + fieldName + " of bean " + parentType + " is marked as enum-field but " +
                            "no EnumType is specified. ",
                             null, "CSM-020");
                }
            }
        }
        // Only done when prepare was called with true; the helper receives the column's JDBC type
        // together with names for its messages.
        if (checkComparability) {
            SQLAssemblyHelper.checkJdbcTypeForComparability(jdbcType, fieldName, parentType, column.getColumnName());
        }
        boolean isNotIn = operator == 20;

        // Construction of (multicolumn) AliasedColumnReferences
        AliasedColumnReference[] colRefs = null;
        // For a primary-key field in a modify, one column reference per table is stored at that
        // table's statement index; otherwise a single reference on the field's own table is used
        // at index 0.
        if (isPKField && !myManager.doSelectProcessing()) {
            List<ColumnDescriptor> pkColDescrs = beanReps[0].getPKColumnRepresentations(column);
            colRefs = new AliasedColumnReference[pkColDescrs.size()];
            for (int i = 0; i < pkColDescrs.size(); i++) {
                ColumnDescriptor pkColDescr = pkColDescrs.get(i);
                AliasedTableReferenceImpl tabRef = beanReps[0].getTableReference(pkColDescr.getTable());
                int stmtIndex = myManager.getSQLStatementIndex(tabRef);
                colRefs[stmtIndex] =  treebuilder.createAliasedColumnReference(pkColDescr.getColumnName()).
                        setTable(tabRef).build();
            }
        } else {
            colRefs = new AliasedColumnReference[1];
            AliasedTableReferenceImpl tabRef = beanReps[0].getTableReference(column.getTable());
            colRefs[0] = treebuilder.createAliasedColumnReference(column.getColumnName()).
                    setTable(tabRef).build();
        }

        // Shared by every statement: the same value expressions are reused in each statement's IN
        // predicate.
        ArrayList<ValueExpression> valueList = new ArrayList<ValueExpression>();

        // Preparing LiteralValues
        for (int i = 0; i < literal.length; i++) {
            // For a boolean field each literal must be boolean and is mapped by
            // LiteralValueMapper.mapBoolean to the column's JDBC type; for an enum field it must
            // be an enum literal mapped with the field's EnumType. Any other literal throws, and
            // the mapped literal replaces the entry in the caller's array.
            if (beanFieldIsBoolean) {
                if (literal[i].isBoolean()) {
                    literal[i] = LiteralValueMapper.mapBoolean(literal[i], jdbcType);
                } else {
                    DevTrace.exitingWithException(trace, makeNode);
                    throw new SQLMappingException(
                            "Bean field " + beanField.getFieldName() + " is of type boolean, but literalValue is not.",
                            null, "CSM034");
                }
            } else if (enumType != null) {
                if (literal[i].isEnum()) {
                    LiteralValue foo = LiteralValueMapper.mapEnum(literal[i], enumType);
                    literal[i] = foo;
                } else {
                    DevTrace.exitingWithException(trace, makeNode);
                    throw new SQLMappingException(
                            "Bean field " + beanField.getFieldName() + " is of type Enum, but literalValue is not.",
                            null, "CSM-016");
                }
            }
            // The SQL literal type follows the (mapped) value: non-numeric gives a string literal,
            // numeric non-floaty decimal gives BigDecimal, other non-floaty numerics give an
            // integer literal, and floaty values a float; for example a floaty value "2.5" becomes
            // the float literal 2.5.
            if (!literal[i].isNumeric()) {
            	valueList.add(treebuilder.createStringLiteral(literal[i].getValue()).build());
            } else
            if (!literal[i].isFloaty()) {
                if (literal[i].isDecimal()) {
                	valueList.add(treebuilder.createBigDecimalLiteral(new BigDecimal(literal[i].getValue())).build());
                } else {
                    valueList.add(treebuilder.createIntegerLiteral(literal[i].getValue()).build());
                }
            } else {
                // The text is parsed by Float, which throws NumberFormatException if it cannot be
                // parsed.
                float floatValue = new Float(literal[i].getValue()).floatValue();
                valueList.add(treebuilder.createFloatLiteral(floatValue).build());
            }
        }

        // Preparing InputParameterOccurrences
        for (int i = 0; i < inputParameterOccurrence.length; i++) {
            // Each parameter must stand for exactly one input descriptor; a parameter spanning
            // several columns cannot be one IN list element and throws.
            int occurrence = inputParameterOccurrence[i].getOccurrences()[0];
            int count = inputParameterOccurrence[i].getInputDescriptors().length;
            if (count != 1) {
                DevTrace.exitingWithException(trace, makeNode);
                throw new SQLMappingException(
                        "Complex input parameter encountered.",
	                    "A complex input parameter (i.e. an input parameter referring to multiple database columns)" +
	                    		" was encountered within an IN clause. Only simple input parameters (referring" +
	                    		" to solely one databaser column was expected here. Complexity is " + count  +
	                    		", occurrence " + occurrence + "." + " This seems to be a programming error within" +
	                    		" the JPQL parser." ,
	                    "CSM231" );
            }
            CommonInputDescriptor id = inputParameterOccurrence[i].getInputDescriptors()[0];
            // The descriptor's JDBC type is overwritten with the column's type so the bound value
            // matches the compared column.
            id.setJdbcType(jdbcType);
            // Host variable positions are the stored occurrence plus one; for example occurrence 3
            // gives host variable 4.
            int position = occurrence + 1;
            valueList.add(
                    treebuilder.createCastExpression(
                            treebuilder.createHostVariable(position).build()
                    ).setType(jdbcType).build());
        }
        ValueExpression[] valueExpressionArray = new ValueExpression[valueList.size()];
        valueList.toArray(valueExpressionArray);

        // One IN predicate per statement, each on that statement's column reference and the shared
        // value list, appended in statement order by addWhereNodeList.
        for (int stmtIndex = 0; stmtIndex < myManager.getNumberOfSQLStatements(); stmtIndex++) {

            SearchCondition inCondition = treebuilder.createInListPredicate(
                    colRefs[stmtIndex],
                    valueExpressionArray).setNotIn(isNotIn).build();
            addWhereNodeList(tableRefMap, joinConditionMap, inCondition);
        }

        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Generates a subquery like "(a,b,c) IN (subquery)" or "(a,b,c) NOT IN (subquery)"
     *
     * @param operator int value representing the operator
     * @param beanField BeanField instance referring to the first element of the left hand side
     * @param relation path expression to beanField
     * @param subquery Subquery representing the right hand side of the infix operator
     * @throws SQLMappingException if any error occurs
     */
    public void makeNode(
            int operator,
            BeanField beanField,
            BeanField[] relation,
            SQLAssemblyContainer subquery) throws SQLMappingException {

        // Builds [NOT] IN (subquery) with a state field or embedded subfield on the left; the
        // right side is the Query held by the given container.
        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, beanField, relation, subquery};
            DevTrace.entering(trace, makeNode, makeNodeSubqueryInClauseParms, inputValues);
        }

        // Operator 20 means NOT IN and 19 means IN; other values are reported as an internal
        // error.
        if (operator != 19 && operator != 20) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
                    "Illegal comparative operator encountered.",
                    "The SQL mapper has encountered unexpected operator " + operator + " when trying to create an InExpression."+
                    " This is an internal programming error within the" +
                    " SQL mapper." ,
                    "CSM205" );
        }

        // Local variables
        String fieldName = beanField.getFieldName();
        String parentType = beanField.getParentType();

        // A relation field on the left is rejected before any node is pushed.
        if (beanField.isRelation()) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
                    "Illegal beanField as argument of makeNode(int, BeanField, BeanField[], SQLAssemblyContainer).",
                    "The EJBQLTreeProcessor has called a makeNode method of the WhereNodeManager with a relation bean field "
                    + fieldName + " of bean type " + parentType + ".",
                    "CSM164");
        }

        pushNodeIfNotNull();

        RelationRepresentation computedRepresentation = null;
        Map<String, Query> tableRefMap = new HashMap<String, Query> ();
        Map<String, SearchCondition> joinConditionMap = new HashMap<String, SearchCondition> ();
        BeanRepresentation[] beanReps = null;
        // The left column is found the same way as for the IN list: by parent name when there is
        // no path, otherwise through computeRepresentation.
        if (relation == null || relation.length == 0) {
            // relation is empty. In this case it must be checked, whether beanField.getParentName() is an
            // identifier with a representation. If this is the case, then no precomputed relation is needed
            // and a condition will be assembled for the given representation.
            beanReps = myManager.getRepresentation(beanField.getParentName());
            if (beanReps == null) {
                DevTrace.exitingWithException(trace, makeNode);
                throw new SQLMappingException("Unrecognized identifier : " + beanField.getParentName(),
                        "No alias has been precomputed for identifier " + beanField.getParentName() + ". This is an internal programming error " +
                        "of the SQL mapper or the JPQL parser.",
                        "CSM207");
            }
        } else {
            computedRepresentation = myManager.computeRepresentation(relation, true);
            beanReps = computedRepresentation.getBeanRepresentation();
            tableRefMap = computedRepresentation.getTableReferences();
            joinConditionMap = computedRepresentation.getJoinConditions();
        }

        boolean isPKField = false;
        ColumnDescriptor column;
        int jdbcType;
        // An embedded field must name a subfield, and only a single-column subfield that is a
        // primary key is allowed in a multi-table modify.
        if (beanField.isEmbedded()) {
            BeanField subField = beanField.getSubField();
            if (subField == null) {
                // An embedded field on the left side of an IN expression needs a subfield.
                DevTrace.exiting(trace, makeNode);
                throw new SQLMappingException(
                        "Embedded bean field without subfield on left hand side of an in_expression.",
                        "SQL Mapper has encountered an embedded bean field " + beanField.getFieldName() + " of bean type " +
                        beanField.getParentType() + " on the left side of an in_expression, but no subfield is specified.",
                        "CSM154");
            }
            EmbeddedFieldDescriptor embeddedDescr = (EmbeddedFieldDescriptor)myManager.searchFieldDescriptor(beanReps, fieldName, 1, tableRefMap, joinConditionMap);
            
            if (subField.isEmbedded()) {
            	throw new UnsupportedOperationException(
                		"SAP-JPA currently does not support path-expressions that end in embedded fields.");
            }
            
            SinglePersistentFieldDescriptor singleFieldDescr = embeddedDescr.getSinglePersistentFieldDescriptor(subField.getFieldName(), beanField.getEmbeddingPath());

            isPKField = singleFieldDescr.isPrimaryKey();
            if (!myManager.doSelectProcessing() && myManager.getNumberOfSQLStatements() > 1 && !isPKField) {
                DevTrace.exitingWithException(trace, makeNode);
                throw new SQLMappingException(
                        "Modify on more than one table.",
                        "SQL Mapper has encountered a modify statement on an entity, which is mapped to more than one table." +
                        " In addition a sub field of an embedded field is used, which is not an embedded primary key field." +
                        " This is not supported. entity = " + parentType + ", embedded field = " + fieldName + ", sub field = " + subField.getFieldName() + ".",
                        "CSM188");
            }
            column = singleFieldDescr.getColumn();
            jdbcType = column.getJdbcType();
        } else {
            SinglePersistentFieldDescriptor fd = (SinglePersistentFieldDescriptor)myManager.searchFieldDescriptor(beanReps, fieldName, 0, tableRefMap, joinConditionMap);
            isPKField = fd.isPrimaryKey();

            if (!myManager.doSelectProcessing() && myManager.getNumberOfSQLStatements() > 1 && !isPKField) {
                DevTrace.exitingWithException(trace, makeNode);
                throw new SQLMappingException(
                        "Modify on more than one table.",
                        "SQL Mapper has encountered a modify statement on an entity, which is mapped to more than one table." +
                        " In addition a state field is used, which is not a primary key field. This is not supported." +
                        " entity = " + parentType + ", field = " + fieldName + ".",
                        "CSM190");
            }
            column = fd.getColumn();
            jdbcType = column.getJdbcType();
        }
        // The comparability check uses the same flag set by prepare as the IN-list variant.
        if (checkComparability) {
            SQLAssemblyHelper.checkJdbcTypeForComparability(jdbcType, fieldName, parentType, column.getColumnName());
        }
        boolean isNotIn = operator == 20;

        // Construction of (multicolumn) AliasedColumnReferences
        AliasedColumnReference[] colRefs = null;
        // Column references are chosen exactly as for the IN list: per table and statement for
        // primary keys in a modify, a single reference otherwise.
        if (isPKField && !myManager.doSelectProcessing()) {
            List<ColumnDescriptor> pkColDescrs = beanReps[0].getPKColumnRepresentations(column);
            colRefs = new AliasedColumnReference[pkColDescrs.size()];
            for (int i = 0; i < pkColDescrs.size(); i++) {
                ColumnDescriptor pkColDescr = pkColDescrs.get(i);
                AliasedTableReferenceImpl tabRef = beanReps[0].getTableReference(pkColDescr.getTable());
                int stmtIndex = myManager.getSQLStatementIndex(tabRef);
                colRefs[stmtIndex] =  treebuilder.createAliasedColumnReference(pkColDescr.getColumnName()).
                        setTable(tabRef).build();
            }
        } else {
            colRefs = new AliasedColumnReference[1];
            AliasedTableReferenceImpl tabRef = beanReps[0].getTableReference(column.getTable());
            colRefs[0] = treebuilder.createAliasedColumnReference(column.getColumnName()).
                    setTable(tabRef).build();
        }

        // The same subquery Query object is used in each statement's predicate; only the left
        // column reference differs per statement.
        for (int stmtIndex = 0; stmtIndex < myManager.getNumberOfSQLStatements(); stmtIndex++) {
            SearchCondition inPredicate =
                treebuilder.createInSubqueryPredicate(
                        colRefs[stmtIndex],
                        (Query)subquery.getContents()).
                setNotIn(isNotIn).build();

            addWhereNodeList(tableRefMap, joinConditionMap, inPredicate);
        }
        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Builds an pattern expression of type <code>as_expression ::= string_expr_left [NOT] LIKE literal [ESCAPE literal]</code>
    */
    public void makeNode(int operator,
            ExpressionNode[] source,
            LiteralValue pattern,
            LiteralValue escapeCharacter) throws SQLMappingException {

        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, source, pattern, escapeCharacter};
            DevTrace.entering(trace, makeNode, makeNodeOpObjLitLitParms, inputValues);
        }

        // Operator 22 means NOT LIKE and 21 means LIKE; other values throw before any push.
        if (operator != 21 && operator != 22) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
                "Illegal comparative operator as argument of makeNode(int, ExpressionNode[], LiteralValue, LiteralValue).",
                "The EJBQLTreeProcessor has called a makeNode method of the SQLTreeNodeManager with unexpected ComparativeOperator " + operator + ".",
                "CSM129" );
        }

        // Several source nodes are allowed only when the first two belong to different statements,
        // that is when the expression was split per statement.
        if (source.length > 1 && source[0].getStmtIndex() == source[1].getStmtIndex()) {

            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
            		"The length of the source operand ExpressionNode[] is not equal 1.",
                    "Length of the operand array should be 1, but actually is " + source.length +
                    " and the assigned statement indexes are equal.",
                    "CSM307");
        }

        pushNodeIfNotNull();

        // One slot per source node is reserved, and each predicate is stored at its node's
        // statement index; for example sources with indexes 0 and 1 fill slots 0 and 1.
        for (int i = 0; i < source.length; i++) { whereNodeList.add(null); } // reserve one slot per source operand
        for (int i = 0; i < source.length; i++) {
            // The pattern becomes a string literal; the ESCAPE clause is set only when an escape
            // literal was given.
            SearchCondition likePredicate = treebuilder.createLikePredicate(
                    source[i].getExpression(),
                    (ValueExpression)treebuilder.createStringLiteral(pattern.getValue()).
                    build()).
                    setEscapeValue(escapeCharacter == null ? null : (StringLiteral)treebuilder.createStringLiteral(escapeCharacter.getValue()).build()).
                    setNotLike(operator == 22).build();
            // Each source node's own table references and join conditions travel with its
            // predicate.
            setWhereNodeList(source[i].getStmtIndex(), source[i].getTableReferences(), source[i].getJoinConditions(), likePredicate);
        }

        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Builds an pattern expression of type <code>string_expr_left [NOT] LIKE input_parameter [ESCAPE literal]</code>
     */
    public void makeNode(int operator,
            ExpressionNode[] source,
            InputParameterOccurrence patternParameter,
            LiteralValue escapeCharacter) throws SQLMappingException {

        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, source, patternParameter, escapeCharacter};
            DevTrace.entering(trace, makeNode, makeNodeOpObjInputLitParms, inputValues);
        }

        // Same operator rule as the literal-pattern variant: 22 for NOT LIKE, 21 for LIKE.
        if (operator != 21 && operator != 22) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
                "Illegal comparative operator as argument of makeNode(int, ExpressionNode[], InputParameterOccurrence, LiteralValue).",
                "The EJBQLTreeProcessor has called a makeNode method of the SQLTreeNodeManager with unexpected ComparativeOperator " + operator + ".",
                "CSM131" );
        }

        // As in the other LIKE variants, multiple source nodes must carry different statement
        // indexes.
        if (source.length > 1 && source[0].getStmtIndex() == source[1].getStmtIndex()) {

            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
            		"The length of the source operand ExpressionNode[] is not equal 1.",
                    "Length of the operand array should be 1, but actually is " + source.length +
                    " and the assigned statement indexes are equal.",
                    "CSM309");

        }

        pushNodeIfNotNull();
        for (int i = 0; i < source.length; i++) { whereNodeList.add(null); } // reserve one slot per source operand
        for (int i = 0; i < source.length; i++) {
            // The pattern is the host variable at the parameter's first occurrence plus one, cast
            // to the parameter's first JDBC type; the escape literal is optional.
            SearchCondition likePredicate = treebuilder.createLikePredicate(
                    source[i].getExpression(),
                    treebuilder.createCastExpression(
                        treebuilder.createHostVariable(patternParameter.getOccurrences()[0] + 1).build()
            			).setType(patternParameter.getJdbcTypes()[0]).build()
					).setEscapeValue(escapeCharacter == null ? null : (StringLiteral)treebuilder.createStringLiteral(escapeCharacter.getValue()).build()).
                    setNotLike(operator == 22).build();
            setWhereNodeList(source[i].getStmtIndex(), source[i].getTableReferences(), source[i].getJoinConditions(), likePredicate);
        }

        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Builds an expression of type <code>string_expr_left [NOT] LIKE literal [ESCAPE input_parameter]</code>
     */
    public void makeNode(
            int operator,
            ExpressionNode[] source,
            LiteralValue pattern,
            InputParameterOccurrence escapeParameter) throws SQLMappingException {

        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, source, pattern, escapeParameter};
            DevTrace.entering(trace, makeNode, makeNodeOpObjLitInputParms, inputValues);
        }

        // Same operator rule: 22 yields NOT LIKE, 21 LIKE.
        if (operator != 21 && operator != 22) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
                "Illegal comparative operator as argument of makeNode(int, ExpressionNode[], LiteralValue, InputParameterOccurrence).",
                "The EJBQLTreeProcessor has called a makeNode method of the SQLTreeNodeManager with unexpected ComparativeOperator " + operator + ".",
                "CSM133" );
        }


        // Multiple source nodes require distinct statement indexes in their first two entries.
        if (source.length > 1 && source[0].getStmtIndex() == source[1].getStmtIndex()) {

            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
            		"The length of the source operand ExpressionNode[] is not equal 1.",
                    "Length of the operand array should be 1, but actually is " + source.length +
                    " and the assigned statement indexes are equal.",
                    "CSM311");
        }

        pushNodeIfNotNull();
        for (int i = 0; i < source.length; i++) { whereNodeList.add(null); } // reserve one slot per source operand
        for (int i = 0; i < source.length; i++) {
            // The pattern is a string literal, and the escape value is the host variable at the
            // escape parameter's first occurrence plus one, cast to that parameter's first JDBC
            // type.
            SearchCondition likePredicate = treebuilder.createLikePredicate(
                    source[i].getExpression(),
                    (ValueExpression)treebuilder.createStringLiteral(pattern.getValue()).build()).
                    setEscapeValue(treebuilder.createCastExpression(
                            treebuilder.createHostVariable(escapeParameter.getOccurrences()[0] + 1).build()
                            ).setType(escapeParameter.getJdbcTypes()[0]).build()).
                    setNotLike(operator == 22).build();
            setWhereNodeList(source[i].getStmtIndex(), source[i].getTableReferences(), source[i].getJoinConditions(), likePredicate);
        }

        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Builds an expression of type <code>string_expr_left [NOT] LIKE input_parameter [ESCAPE input_parameter]</code>
     */
    public void makeNode(
            int operator,
            ExpressionNode[] source,
            InputParameterOccurrence patternParameter,
            InputParameterOccurrence escapeParameter) throws SQLMappingException {

        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, source, patternParameter, escapeParameter};
            DevTrace.entering(trace, makeNode, makeNodeOpObjInputInputParms, inputValues);
        }

        // Same operator rule: 22 yields NOT LIKE, 21 LIKE.
        if (operator != 21 && operator != 22) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
                "Illegal comparative operator as argument of makeNode(int, ExpressionNode[], InputParameterOccurrence, InputParameterOccurrence).",
                "The EJBQLTreeProcessor has called a makeNode method of the SQLTreeNodeManager with unexpected ComparativeOperator " + operator + ".",
                "CSM135" );
        }

        // Multiple source nodes require distinct statement indexes in their first two entries.
        if (source.length > 1 && source[0].getStmtIndex() == source[1].getStmtIndex()) {

            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
            		"The length of the source operand ExpressionNode[] is not equal 1.",
                    "Length of the operand array should be 1, but actually is " + source.length +
                    " and the assigned statement indexes are equal.",
                    "CSM313");
        }

        pushNodeIfNotNull();

        for (int i = 0; i < source.length; i++) { whereNodeList.add(null); } // reserve one slot per source operand
        for (int i = 0; i < source.length; i++) {
            // Both pattern and escape are host variables at their parameter's first occurrence
            // plus one; the pattern cast uses the JDBC type of the first input descriptor, the
            // escape cast the parameter's first JDBC type.
            SearchCondition likePredicate = treebuilder.createLikePredicate(
                    source[i].getExpression(),
                    treebuilder.createCastExpression(
                            treebuilder.createHostVariable(patternParameter.getOccurrences()[0] + 1).build()
                            ).setType(patternParameter.getInputDescriptors()[0].getJdbcType()).build()).
                    setEscapeValue(treebuilder.createCastExpression(
                            treebuilder.createHostVariable(escapeParameter.getOccurrences()[0] + 1).build()
                            ).setType(escapeParameter.getJdbcTypes()[0]).build()).
                    setNotLike(operator == 22).build();
            setWhereNodeList(source[i].getStmtIndex(), source[i].getTableReferences(), source[i].getJoinConditions(), likePredicate);
        }

        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Builds [NOT] BETWEEN for one operand that may be split over several statements; the bounds
     * are taken from the first node of each bound array, and the merged maps of the three first
     * nodes go into every node created.
     */
    public void makeNode(
            int operator,
            ExpressionNode[] operand,
            ExpressionNode[] lowerBound,
            ExpressionNode[] upperBound) throws SQLMappingException {

        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, operand, lowerBound, upperBound};
            DevTrace.entering(trace, makeNode, makeNodeOpObjObjObjParms, inputValues);
        }

        // Operator 24 means NOT BETWEEN and 23 means BETWEEN; other values throw.
        if (operator != 23 && operator != 24) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
        		"Illegal comparative operator as argument of makeNode(int, ExpressionNode[], ExpressionNode[], ExpressionNode[]).",
                "The EJBQLTreeProcessor has called a makeNode method of the SQLTreeNodeManager with an unexpected ComparativeOperator " + operator + ".",
                "CSM022" );
        }

        // A split operand must have different statement indexes in its first two nodes; otherwise
        // the operand is treated as malformed.
        if (operand.length > 1 && operand[0].getStmtIndex() == operand[1].getStmtIndex()) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
            		"The length of the operand ExpressionNode[] is not equal 1.",
                    "Length of the operand array should be 1, but actually is " + operand.length +
                    " and the assigned statement indexes are equal.",
                    "CSM024");
        }

        boolean notBetween = operator == 24;

        pushNodeIfNotNull();

        // Only the first node of operand and of each bound contributes join conditions and table
        // references, merged into one map each.
        Map<String, SearchCondition> newJoinConditionMap = SQLAssemblyHelper.mergeHashMaps(operand[0].getJoinConditions(), lowerBound[0].getJoinConditions(), upperBound[0].getJoinConditions());
        Map<String, Query> newTableRefMap = SQLAssemblyHelper.mergeHashMaps(operand[0].getTableReferences(), lowerBound[0].getTableReferences(), upperBound[0].getTableReferences());

        for (int i = 0; i < operand.length; i++) { whereNodeList.add(null); } // reserve one slot per operand
        // Each operand node gets its own predicate, but the bounds are always element 0, so all
        // statements compare against the same bound expressions.
        for (int i = 0; i < operand.length; i++) {
            SearchCondition betweenPredicate = treebuilder.createBetweenPredicate(
                    operand[i].getExpression(),
                    lowerBound[0].getExpression(),
                    upperBound[0].getExpression()).setNotBetween(notBetween).build();
            setWhereNodeList(operand[i].getStmtIndex(), newTableRefMap, newJoinConditionMap, betweenPredicate);
        }

        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Creates comparison predicates between the left and the right operands. The predicates for
     * a certain statement index are connected via AND.
     */
    public void makeNode(
            int operator,
            ExpressionNode[] leftOperand,
            ExpressionNode[] rightOperand) throws SQLMappingException {

        // No operator range check is made here: the operator picks
        // ComparisonOperator.values()[operator - 1], so operator 1 selects the first constant, and
        // a value outside the enum's range throws ArrayIndexOutOfBoundsException.
        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, leftOperand, rightOperand};
            DevTrace.entering(trace, makeNode, makeNodeOpObjObjParms, inputValues);
        }

        pushNodeIfNotNull();

        // Maps are merged from the first node of each side only and attached to every statement's
        // node.
        Map<String, SearchCondition> newJoinConditionMap = SQLAssemblyHelper.mergeHashMaps(leftOperand[0].getJoinConditions(), rightOperand[0].getJoinConditions());
        Map<String, Query> newTableRepMap = SQLAssemblyHelper.mergeHashMaps(leftOperand[0].getTableReferences(), rightOperand[0].getTableReferences());

        // The number of AND lists is the highest statement index on the left plus one; for example
        // left indexes 0 and 1 give two lists.
        int numberOfAndLists = 0;
        for (int i = 0; i < leftOperand.length; i++) {
            int leftStmtIndex = leftOperand[i].getStmtIndex();

            if (leftStmtIndex > numberOfAndLists) {
                numberOfAndLists = leftStmtIndex;
            }
        }
        numberOfAndLists++;

        List<List<SearchCondition>> andLists = new ArrayList<List<SearchCondition>>(numberOfAndLists);
        for (int i = 0; i < numberOfAndLists; i++) {
            andLists.add(new ArrayList<SearchCondition>());
        }

        for (int i = 0; i < leftOperand.length; i++) {
            // If the right side has fewer nodes, its last node is reused; for example three left
            // nodes against one right node all compare with rightOperand[0].
            int rightIndex = (i < rightOperand.length) ? i : (rightOperand.length - 1);
            List<SearchCondition> andList = andLists.get(leftOperand[i].getStmtIndex());
            andList.add(treebuilder.createComparisonPredicate(
                    leftOperand[i].getExpression(),
                    ComparisonOperator.values()[operator - 1],
                    rightOperand[rightIndex].getExpression()).build());
        }

        // All comparative predicates for a certain statement index are connected via AND.
        for (int i = 0; i < andLists.size(); i++) { whereNodeList.add(null); } // reserve one slot per statement index
        for (int i = 0; i < andLists.size(); i++) {
            List<SearchCondition> andList = andLists.get(i);
            // Statements without left nodes keep their reserved null slot; single predicates are
            // stored without an AND wrapper.
            if (andList.size() > 0) {
                SearchCondition[] andListArray = new SearchCondition[andList.size()];
                andList.toArray(andListArray);
                SearchCondition booleanAndPredicate = andList.size() == 1 ? andListArray[0] : treebuilder.createBooleanAnd(andListArray).build();
                setWhereNodeList(i, newTableRepMap, newJoinConditionMap, booleanAndPredicate);
            }
        }

        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Generates a quantified comparison of the format "left_operand op [ALL|ANY] (subquery)"
     *
     * @param operator int value representing the operator
     * @param leftOperand lefthand-side ExpressionNodes
     * @param quantifier all_any_some quantifier
     * @param subquery Subquery representing the right hand side of the infix operator
     * @throws SQLMappingException if any error occurs
     */
    public void makeNode(
            int operator,
            ExpressionNode[] leftOperand,
            ComparisonQuantifier quantifier,
            SQLAssemblyContainer subquery) throws SQLMappingException {

        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, leftOperand, quantifier.ordinal(), subquery};
            DevTrace.entering(trace, makeNode, makeNodeAnyExprParms, inputValues);
        }

        // Only operators 1 to 6 are accepted here; each maps through
        // ComparisonOperator.values()[operator - 1].
        switch (operator) {
        // as_expression op [ANY SOME ALL] (subquery)
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:

            // Only ALL and ANY are accepted; any other quantifier is reported as unknown.
            switch (quantifier) {
            case ALL:
            case ANY:
                // An empty left side cannot form a row value list, so this throws before pushing.
                if (leftOperand == null || leftOperand.length == 0) {
                    DevTrace.exitingWithException(trace, makeNode);
                    throw new SQLMappingException(
                            "Empty left operand encountered.",
                            "While processing a QuantifiedComparisonPredicate, the SQL mapper has encountered an empty left operand. " +
                            "This is an internal programming error either within the SQL mapper or within the JPQL parser.",
                            "CSM217");
                } else {
                    pushNodeIfNotNull();

                    // Left nodes are grouped into one row value list per statement index, sized by
                    // the highest index plus one.
                    int numberOfRowValueLists = 0;
                    for (int i = 0; i < leftOperand.length; i++) {
                        int stmtIndex = leftOperand[i].getStmtIndex();
                        if (stmtIndex > numberOfRowValueLists) {
                            numberOfRowValueLists = stmtIndex;
                        }
                    }
                    numberOfRowValueLists++;

                    List<List<RowValueElement>> rowValueLists = new ArrayList<List<RowValueElement>>(numberOfRowValueLists);
                    for (int i = 0; i < numberOfRowValueLists; i++) {
                        rowValueLists.add(new ArrayList<RowValueElement>());
                    }

                    for (int i = 0; i < leftOperand.length; i++) {
                        List<RowValueElement> rowValueList = rowValueLists.get(leftOperand[i].getStmtIndex());
                        rowValueList.add(leftOperand[i].getExpression());
                    }
                    // For each statement index one quantified comparison over its row value list is created.
                    for (int i = 0; i < rowValueLists.size(); i++) { whereNodeList.add(null); } // reserve one slot per statement index
                    // Each non-empty group becomes "(row) op quantifier (subquery)"; empty groups
                    // leave their slot null. The maps of leftOperand[0] are attached to each
                    // statement's node.
                    for (int i = 0; i < rowValueLists.size(); i++) {
                        List<RowValueElement> rowValueList = rowValueLists.get(i);
                        if (rowValueList.size() > 0) {
                            RowValueElement[] leftExpressions = new RowValueElement[rowValueList.size()];
                            rowValueList.toArray(leftExpressions);

                            RowValueElementList leftExpression = treebuilder.createRowValueElementList(leftExpressions).build();
                            SearchCondition quantifiedComparionPredicate = treebuilder.createQuantifiedComparisonPredicate(
                                    leftExpression,
                                    ComparisonOperator.values()[operator - 1],
                                    quantifier,
                                    (Query)subquery.getContents()).build();
                            setWhereNodeList(i, leftOperand[0].getTableReferences(), leftOperand[0].getJoinConditions(), quantifiedComparionPredicate);
                        }
                    }
                }
                break;

            default:
                DevTrace.exitingWithException(trace, makeNode);
                throw new SQLMappingException(
                        "Unbeknownst quantifier encountered.",
                        "While processing a QuantifiedComparisonPredicate, the SQL mapper has encountered unknown quantifier " + quantifier + "." +
                        " This is an internal programming error within the SQL mapper.",
                        "CSM215");
            }
            break;

        default:
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException(
                    "Unbeknownst comparison operator encountered.",
                    "While processing a QuantifiedComparisonPredicate, the SQL mapper has encountered unknown comparison operator " + operator + "." +
                    " This is an internal programming error within the SQL mapper.",
                    "CSM213");
        }

        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Builds an expression of type <code>EXISTS(subselect) | NOT EXISTS(subselect)</code>
     */
    public void makeNode(
            int operator,
            SQLAssemblyContainer subquery) throws SQLMappingException {

        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, subquery};
            DevTrace.entering(trace, makeNode, makeNodeSubqueryParms, inputValues);
        }

        // After the push the current list is empty, so inserting at index i appends the node for
        // statement i.
        pushNodeIfNotNull();

        switch (operator) {

        // Operator 25 adds EXISTS(subquery) and 26 NOT EXISTS(subquery) for every statement, with
        // no maps; any other operator throws.
        case 25:
            for (int i = 0; i < myManager.getNumberOfSQLStatements(); i++) {
                whereNodeList.add(i, new WhereNode(
                        0,
                    new WhereNodeElement(
                        null,
                        null,
                        treebuilder.createExistsPredicate(
                                (Query)subquery.getContents()).build())));
            }
            break;

        case 26:
            for (int i = 0; i < myManager.getNumberOfSQLStatements(); i++) {
                whereNodeList.add(i, new WhereNode(
                        0,
                        new WhereNodeElement(
                                null,
                                null,
                                treebuilder.createBooleanNot(
                                        treebuilder.createExistsPredicate(
                                                (Query)subquery.getContents()).build()).build())));
            }
            break;

        default:
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException("Unknown operator encountered.",
                    "The SQL mapper has encountered unbeknwonst operator " + operator +
                    " when creating an exists predicate." +
                    " This is an internal programming error within the SQL" +
                    " mapper.",
                    "CSM203");
        }

        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Creates an expression of type [NOT] MEMBER OF singlevalued_objectfield.
     */
    public void makeNode(int operator,
            BeanObject beanObject,
            BeanField targetBeanField,
            BeanField[] targetRelation) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, beanObject, targetBeanField, targetRelation};
            DevTrace.entering(trace, makeNode, makeNodeOpBeanFieldRelParms, inputValues);
        }

        // Rejects any operator other than 17 or 18 before the push, so an invalid call leaves the
        // list unchanged.
        prepareMember(operator);

        pushNodeIfNotNull();

        BeanRepresentation[] beanReps = null;
        // The left side is an identification variable, which must already have a registered
        // representation.
        beanReps = myManager.getRepresentation(beanObject.getIdentifier());
        if (beanReps == null) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException("Unrecognized identifier : " + beanObject.getIdentifier(),
                    "No bean representation has been precomputed for identifier " + beanObject.getIdentifier() + ". This is an internal programming error " +
                    "of the SQL mapper or the JPQL parser.",
                    "CSM119");
        }

        // In a select, a single node at index 0 compares the entity's primary-key row with the
        // subquery built from the target path; operator 18 gives NOT IN.
        if (myManager.doSelectProcessing()) {

            List<ColumnDescriptor> pkColumnList = beanReps[0].getPKColumns();

            // Creation of the AliasedColumnReference array for the left hand side.
            AliasedColumnReference[] colRefArray = new AliasedColumnReference[pkColumnList.size()];
            for (int i = 0; i < pkColumnList.size(); i++) {
                ColumnDescriptor colDescr = pkColumnList.get(i);
                colRefArray[i] = treebuilder.createAliasedColumnReference(colDescr.getColumnName()).
                setTable(beanReps[0].getTableReference(colDescr.getTable())).build();
            }

            whereNodeList.add(0, new WhereNode(0, new WhereNodeElement(
                    null,
                    null,
                    treebuilder.createInSubqueryPredicate(
                            treebuilder.createRowValueElementList(colRefArray).build(),
                            subqueryBuilder.buildSubquery(targetRelation, false)).setNotIn(operator == 18).build()
)));

        } else {

            // In a modify, one null slot per statement is reserved, and each table of the entity
            // gets its own IN predicate over that table's primary-key columns, stored at the
            // table's statement index.
            AliasedTableReferenceImpl[] tabRefs = beanReps[0].getTableReferences();
            for (int i = 0; i < myManager.getNumberOfSQLStatements(); i++) { whereNodeList.add(null); }
            for (int i = 0; i < tabRefs.length; i++) {
                // ColumnList per tabRef
                List<ColumnDescriptor> pkColumnList = beanReps[0].getPKColumns(tabRefs[i]);

                // Creation of the AliasedColumnReference array for the left hand side.
                AliasedColumnReference[] colRefArray = new AliasedColumnReference[pkColumnList.size()];
                for (int j = 0; j < pkColumnList.size(); j++) {
                    ColumnDescriptor colDescr = pkColumnList.get(j);
                    colRefArray[j] = treebuilder.createAliasedColumnReference(colDescr.getColumnName()).
                    setTable(beanReps[0].getTableReference(colDescr.getTable())).build();
                }

                // Each table's predicate gets its own subquery built from targetRelation; the node
                // carries no maps.
                WhereNode newWhereNode = new WhereNode(0, new WhereNodeElement(
                        null,
                        null,
                        treebuilder.createInSubqueryPredicate(
                                treebuilder.createRowValueElementList(colRefArray).build(),
                                subqueryBuilder.buildSubquery(targetRelation, false)).setNotIn(operator == 18).build()
)
                );
                whereNodeList.set(myManager.getSQLStatementIndex(tabRefs[i]), newWhereNode);
            }
        }
        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Creates the internal representation of collection_member_expression <br>
     * ( :: collection_valued_field [NOT ] MEMBER OF singlevalued_objectfield ) <br>
     * @throws SQLMappingException if any error occurs
     */
    public void makeNode(int operator,
            BeanField beanField,
            BeanField[] relation,
            BeanField targetBeanField,
            BeanField[] targetRelation) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, beanField, relation, targetBeanField, targetRelation};
            DevTrace.entering(trace, makeNode, makeNodeOpFieldRelFieldRelParms, inputValues);
        }

        // Rejects any operator other than 17 or 18 before anything else is done.
        prepareMember(operator);

        pushNodeIfNotNull();

        String fieldName = beanField.getFieldName();
        String parentType = beanField.getParentType();
        String beanType = beanField.getType();

        // A relation field on the left needs its path; without it the field cannot be resolved.
        if (relation == null || relation.length == 0) {
            DevTrace.exitingWithException(trace, makeNode);
            throw new SQLMappingException("BeanField is relation, but relation is null.",
                    "No relation is given for relation bean field " + fieldName + " of bean " + parentType + ". This is an internal programming error " +
                    "of the SQL mapper.",
                    "CSM214");
        }

        // Multi-table modifies are rejected for this form; this throw is not preceded by a trace
        // exit.
        if (!myManager.doSelectProcessing() && myManager.getNumberOfSQLStatements() > 1) {
            throw new SQLMappingException(
                    "Modify on more than one table",
                    "SQLGenerator has encountered an update or delete statement on an entity," +
                    " which is mapped to more than one table and in addition a collection member expression is used with a relation field on the left side " +
                    "(entity = " + parentType + ", field = " + fieldName + "). This is not supported",
                    "CSM192");
        }

        // The parent representations and the outer-join handling below follow the same steps as
        // the relation null test in the first makeNode.
        RelationRepresentation computedRepresentation = myManager.computeRepresentation(relation, false);
        Map<String, Query> tableRefMap = computedRepresentation.getTableReferences();
        Map<String, SearchCondition> joinConditionMap = computedRepresentation.getJoinConditions();
        BeanRepresentation[] parentReps = computedRepresentation.getBeanRepresentation();

        // Computing relation field
        // searching for appropriate FieldDescriptor is within these methods
        // and throwing an appropriate exception if no one is found
        RelationFieldDescriptor fieldDescr = (RelationFieldDescriptor)myManager.searchFieldDescriptor(parentReps, fieldName, 2, tableRefMap, joinConditionMap);

        List<ColumnDescriptor> columns = fieldDescr.getColumns();
        BeanRepresentation beanRep = parentReps[0];

        boolean fkColumnsExAndOuterRepsEx = false;
        String outerKey = SQLAssemblyHelper.computeOuterJoinRelationPathID(relation);
        // Known foreign-key columns are used directly; the flag only records whether an outer-join
        // representation for the path is already registered.
        if (columns != null && columns.size() != 0) {
            // Fast computation because the Foreign Key columns are already known
            // but this does only work when the representation for the outer join
            // exists. In this case an additional reference to the parent table must be
            // created in the where clause.
            BeanRepresentation[] beanReps = myManager.getRepresentation(outerKey);
            if (beanReps == null) {
                fkColumnsExAndOuterRepsEx = false;
            } else {
                fkColumnsExAndOuterRepsEx = true;
            }
        } else {
            // Slow computation needed, by means of additional outer join
            boolean outerRepsExisted = true;
            BeanRepresentation[] beanReps = myManager.getRepresentation(outerKey);
            if (beanReps == null) {
                outerRepsExisted = false;
                beanReps = loadModeHandler.getBeanRepresentations(beanType, myManager.getNewAliasName(), 0, true, false, false);
                myManager.setRepresentation(outerKey, beanReps);
            }

            if (relation.length == 1 && !outerRepsExisted) {
                myManager.buildOuterJoin(parentReps, fieldName, beanReps);
            }
            if (relation.length > 1) {
                if (outerRepsExisted) {
                    beanReps[0] = loadModeHandler.clone(beanReps[0]);
                }
                myManager.buildOuterJoin(parentReps, fieldName, beanReps, null, tableRefMap);
            }
            columns = beanReps[0].getPKColumns();
            beanRep = beanReps[0];
        }

        // The left row lists the chosen key columns, each qualified with the alias of beanRep's
        // table for that column.
        AliasedColumnReference[] colRefArray = new AliasedColumnReference[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            AliasedTableReferenceImpl tabRef = beanRep.getTableReference(columns.get(i).getTable());
            colRefArray[i] = treebuilder.createAliasedColumnReference(columns.get(i).getColumnName()).
            setTable(tabRef).build();
        }

        // With known foreign-key columns and an existing outer-join representation, the node is
        // added without maps.
        if (fkColumnsExAndOuterRepsEx) {
            tableRefMap = null;
            joinConditionMap = null;
        }
        // Operator 18 gives NOT IN; the right side is the subquery built from the target path.
        SearchCondition inPredicate =
            treebuilder.createInSubqueryPredicate(
                    treebuilder.createRowValueElementList(colRefArray).build(),
                    subqueryBuilder.buildSubquery(targetRelation, false)).setNotIn(operator == 18).build();
        // Exactly one node is added, because multi-table modifies were rejected above.
        addWhereNodeList(tableRefMap, joinConditionMap, inPredicate);

        DevTrace.exiting(trace, makeNode);
    }

    /**
     * Builds "(parameters) [NOT] IN (subquery)" for an input parameter on the left of MEMBER OF;
     * the parameter's descriptors are grouped per statement index into row value lists of cast
     * host variables.
     */
    public void makeNode(
            int operator, InputParameterOccurrence occurrence,
            BeanField targetBeanField,
            BeanField[] targetRelation) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator, occurrence, targetBeanField, targetRelation};
            DevTrace.entering(trace, makeNode, makeNodeOpInputFieldRelParms, inputValues);
        }

        prepareMember(operator);

        pushNodeIfNotNull();

	    // Host variable positions are computed per statement index from the
	    // start occurrence plus a running counter.

	    int[] starts = occurrence.getOccurrences();
	    // One running counter per statement index; host variable positions are start + counter, so
	    // the first descriptor of statement 0 with start 4 gets position 5.
	    int counts[] = new int[starts.length];
	    for (int i = 0; i < counts.length; i++) { counts[i] = 0; }

        CommonInputDescriptor[] inputDescrs = occurrence.getInputDescriptors();
	    int jdbcTypes[] = occurrence.getJdbcTypes();

        // The number of row value lists is the highest statement index of the descriptors plus
        // one.
        int numberOfRowValueLists = 0;
        for (int i = 0; i < inputDescrs.length; i++) {
            int stmtIndex = inputDescrs[i].getStmtIndex();
            if (stmtIndex > numberOfRowValueLists) {
                numberOfRowValueLists = stmtIndex;
            }
        }
        numberOfRowValueLists++;


        List<List<ValueExpression>> rowValueLists = new ArrayList<List<ValueExpression>>(numberOfRowValueLists);
        for (int i = 0; i < numberOfRowValueLists; i++) {
            rowValueLists.add(new ArrayList<ValueExpression>());
        }

	    // Each descriptor adds its cast host variable to its statement's row, with jdbcTypes[i]
	    // indexed by descriptor.
	    for (int i = 0; i < inputDescrs.length; i++) {
            int stmtIndex = inputDescrs[i].getStmtIndex();
	        counts[stmtIndex]++;

            List<ValueExpression> rowValueList = rowValueLists.get(stmtIndex);
            rowValueList.add(
                    treebuilder.createCastExpression(
                            treebuilder.createHostVariable(starts[stmtIndex] + counts[stmtIndex]).build()).
                        setType(jdbcTypes[i]).build());
	    }

        // For each statement index one IN predicate over its row value list is created.
        for (int i = 0; i < rowValueLists.size(); i++) { whereNodeList.add(null); } // reserve one slot per statement index
        // Statements with descriptors get an IN predicate whose subquery is built once per
        // statement; the others keep a null slot.
        for (int i = 0; i < rowValueLists.size(); i++) {
            List<ValueExpression> rowValueList = rowValueLists.get(i);

            WhereNode newWhereNode = null;
            if (rowValueList.size() > 0) {
                ValueExpression[] rowValueArray = new ValueExpression[rowValueList.size()];
                rowValueList.toArray(rowValueArray);
                newWhereNode = new WhereNode(
                        0,
                        new WhereNodeElement(
                                null,
                                null,
                                treebuilder.createInSubqueryPredicate(
                                        treebuilder.createRowValueElementList(rowValueArray).build(),
                                        subqueryBuilder.buildSubquery(targetRelation, false)).setNotIn(operator == 18).build()));
            }
            whereNodeList.set(i, newWhereNode);
        }

	    DevTrace.exiting(trace, makeNode);
    }


    /**
     * Applies the monadic boolean operator <code>NOT</code> to the where nodes of the current list.
     *
     * @param monadicLogicOperator the monadic <code>LogicOperator</code> <code>NOT(!)</code> used to derive
     *      the <code>SearchCondition</code> to apply the <code>NOT</code> on.
     * @throws SQLMappingException if the given operator is not <code>NOT</code>
     */
    public void alterNode(int monadicLogicOperator) throws SQLMappingException {

        if (trace.isPath()) {
            Object[] inputValues = new Object[]{monadicLogicOperator};
            DevTrace.entering(trace, alterNode, alterNodeParms, inputValues);
        }

        // Only operator 1 is accepted, which the method treats as NOT; other values throw before
        // any node changes.
        if (monadicLogicOperator != 1) {
            DevTrace.exitingWithException(trace, alterNode);
            throw new SQLMappingException(
                    "Unexpected monadic logic operator as argument of alterNode(int).",
                    "The EJBQLTreeProcessor has called alterNode method of the SQLTreeNodeManager with an unexpected LogicOperator " + monadicLogicOperator + ".",
                    "CSM109" );
        }

        for (int k = 0; k < whereNodeList.size(); k++) {
            WhereNode whereNode = whereNodeList.get(k);

            // A simple node is negated in place; a null or NeutralCondition condition is left
            // unchanged, so NOT of an empty condition stays neutral.
            if (whereNode.getType() == 0) {
                log.debug(alterNode, "current where node is simple.");
                // Because of the simple top level where node we know, that there exists
                // exactly one element
                WhereNodeElement elem = whereNode.getSimple();
                Map<String, Query> tableRefMap = elem.getTableReferences();
                Map<String, SearchCondition> joinConditionMap = elem.getJoinConditions();
                SearchCondition searchCondition = elem.getCondition();

                boolean scExists = (searchCondition != null && !(searchCondition instanceof NeutralCondition)) ? true : false;

                if (scExists) {
                    whereNode.setSimple(
                            new WhereNodeElement(
                                    tableRefMap,
                                    joinConditionMap,
                                    treebuilder.createBooleanNot(searchCondition).build()));
                }
            } else {
                log.debug(alterNode, "current where node is composed.");

                // With optimised joins, popNode builds composed nodes only for OR, so the elements
                // are negated by De Morgan: NOT(a OR b) becomes NOT a AND NOT b, with all
                // elements' join conditions merged and their table references dropped.
                if (myManager.isSQLStatementCrossJoinOptimised(0)) {

                    List orList = whereNode.getComposed();

                    // Disambiguate all where node elements' join conditions by merging them all into one overall join condition map.
                    // Since the where node elements are supposed to be related via an OR, this is valid.
                    int andCount = 0;
                    // Null and neutral conditions are counted out, so andCount is the number of
                    // real conditions; for example elements (a, neutral, b) give andCount 2.
                    WhereNodeElement elem0 = (WhereNodeElement)orList.get(0);
                    Map<String, SearchCondition> map0 = elem0.getJoinConditions();
                    SearchCondition sc0 = elem0.getCondition();
                    if (sc0 != null && !(sc0 instanceof NeutralCondition)) {
                        andCount++;
                    }
                    Map<String, SearchCondition> newJoinConditionMap = map0;
                    for (int i = 1; i < orList.size(); i++) {
                        WhereNodeElement elem = (WhereNodeElement)orList.get(i);
                        Map<String, SearchCondition> map = elem.getJoinConditions();
                        newJoinConditionMap = SQLAssemblyHelper.mergeHashMaps(newJoinConditionMap, map);
                        SearchCondition sc = elem.getCondition();
                        if (sc != null && !(sc instanceof NeutralCondition)) {
                            andCount++;
                        }
                    }

                    // Now, the negated condition parts are related via AND
                    int andIndex = 0;

                    // If no element had a real condition, the node becomes a neutral condition
                    // carrying the merged join map.
                    if (andCount > 0) {
                        SearchCondition[] booleanAndList = new SearchCondition[andCount];

                        for (int i = 0; i < orList.size(); i++) {
                            WhereNodeElement elem = (WhereNodeElement)orList.get(i);
                            SearchCondition sc = elem.getCondition();

                            if (sc != null && !(sc instanceof NeutralCondition)) {
                                booleanAndList[andIndex] = treebuilder.createBooleanNot(sc).build();
                                andIndex++;
                            }
                        }
                        // All negated conditions are connected via AND and combined with the overall joinConditionMap

                        whereNode.setSimple(new WhereNodeElement(null, newJoinConditionMap, treebuilder.createBooleanAnd(booleanAndList).build()));
                    } else {
                        whereNode.setSimple(new WhereNodeElement(null, newJoinConditionMap, treebuilder.createNeutralCondition().build()));
                    }
                } else {
                    // Without optimisation, popNode builds composed nodes only for AND, so each
                    // element becomes an EXISTS via buildExists, the EXISTS predicates are ANDed
                    // and the AND is negated.
                    List andList = whereNode.getComposed();
                    List<SearchCondition> booleanAndList = new ArrayList<SearchCondition>();
                    for (int i = 0; i < andList.size(); i++) {
                        WhereNodeElement elem = (WhereNodeElement)andList.get(i);
                        SearchCondition elemExists = myManager.buildExists(elem.getTableReferences(), elem.getJoinConditions(), elem.getCondition());
                        if (elemExists != null) {
                            booleanAndList.add(elemExists);
                        }
                    }

                    // Elements for which buildExists returned null are skipped; when none remain
                    // the node becomes neutral.
                    if (booleanAndList.size() > 0) {
                        SearchCondition[] booleanAndArray = new SearchCondition[booleanAndList.size()];
                        booleanAndList.toArray(booleanAndArray);
                        SearchCondition booleanAnd = treebuilder.createBooleanAnd(booleanAndArray).build();
                        whereNode.setSimple(new WhereNodeElement(null, null, treebuilder.createBooleanNot(booleanAnd).build()));
                    } else {
                        whereNode.setSimple(new WhereNodeElement(null, null, treebuilder.createNeutralCondition().build()));
                    }
                }
            }
        }
        DevTrace.exiting(trace, alterNode);
    }

    /**
     * Pushes the current whereNodeList, if existing.
     * This method must be called by all public methods, which define the beginning of some where clause expression.
     * The whereNodeList is then used to organise the current constructions and later on pushed on the whereStack.
     */
    void pushNodeIfNotNull() {
        // Unlike the other methods, the entry trace here is written unconditionally.
        DevTrace.entering(trace, pushNode, null, null);

        // Only a non-empty list is pushed; an empty one stays current, so two calls in a row push
        // at most once and no empty operand lands on the stack.
        if (whereNodeList != null && whereNodeList.size() > 0) {
            log.debug(pushNode, "performing push");
            whereStack.push(whereNodeList);
            whereNodeList = new ArrayList<WhereNode>();
        }

        DevTrace.exiting(trace, pushNode);
    }

    /**
     * Pops the returned where node.
     * This method must be called, if the current where clause processing unit is completed.
     * Merges the current whereNode with the whereNode given at top of the whereStack.
     * The merging is related to the compositional level from which the current whereNodeList
     * was pushed on the whereStack.
     * Nodes are combined to a composed node, and merged to a disambiguated single simple node.
     *
     * @param logicOperator the logic operator which is the first argument in the Polish Postfix Notation (PPN)
     * @throws SQLMappingException if there are too few operands, their sizes differ or the operator is unexpected
     */
    public void popNode(int logicOperator) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[]{logicOperator};
            DevTrace.entering(trace, popNode, popNodeParms, inputValues);
        }

        // Combining needs the right operand (current list, non-empty) and the left operand (top of
        // the stack); otherwise the stack is dumped to the log and this throws.
        if (whereNodeList == null || whereNodeList.size() == 0 || whereStack.isEmpty()) {
            DevTrace.displayStack( log, "Where Node Stack", whereStack, whereNodeList);
            DevTrace.exitingWithException(trace, popNode);
            throw new SQLMappingException(
                    "Too few arguments for logic operator.",
                    "A logic operator was invoked with less than two arguments. Operator code is " + logicOperator + ". This is an internal programming error within the SQL mapper.",
                    "CSM008");
        }

        // The popped list was pushed first, so it is the left operand and the current list is the
        // right operand.
        ArrayList<WhereNode> popWhereNodeList = whereStack.pop();

        // Operands are merged index by index, so both must hold one node per statement.
        if (popWhereNodeList.size() != whereNodeList.size()) {
            DevTrace.displayStack(log, "Where Node Stack", whereStack, whereNodeList);
            DevTrace.exitingWithException(trace, popNode);
            throw new SQLMappingException(
                    "Size of where node and pop node differ.",
                    "In the processing of a where clause the size ot the processing unit (" + whereNodeList.size() + ") differs from the size " +
                    "of the stacked unit (" + popWhereNodeList.size() + ") at a pop operation with logic operator " + logicOperator + ". This is an internal programming error within the SQL mapper.",
                    "CSM142");
        }

        // Each pop where node is merged with its counterpart at the same index in the current where node list.
        for (int k = 0; k < popWhereNodeList.size(); k++) {

            WhereNode popWhereNode = popWhereNodeList.get(k);
            WhereNode whereNode = whereNodeList.get(k);

            // Both nodes simple: AND or OR of two single conditions.
            if (popWhereNode.getType() == 0 && whereNode.getType() == 0) {
                log.debug(popNode, "current where node and pop where node are simple.");

                // Simple contents of the pop node and the current node
                WhereNodeElement popElem = popWhereNode.getSimple();
                Map<String, Query> popTRMap = popElem.getTableReferences();
                Map<String, SearchCondition> popJCMap = popElem.getJoinConditions();
                SearchCondition popCondition = popElem.getCondition();

                WhereNodeElement curElem = whereNode.getSimple();
                Map<String, Query> curTRMap = curElem.getTableReferences();
                Map<String, SearchCondition> curJCMap = curElem.getJoinConditions();
                SearchCondition curCondition = curElem.getCondition();

                switch (logicOperator) {
                    // expr_1 AND expr_2
                    case 2:
                    {
                        // With optimised joins, AND merges the join maps and leaves a neutral
                        // operand out; for example NEUTRAL AND c gives AND(c). The resulting node
                        // drops table references.
                        if (myManager.isSQLStatementCrossJoinOptimised(0)) {
                            Map<String, SearchCondition> newJoinConditionMap = SQLAssemblyHelper.mergeHashMaps(popJCMap, curJCMap);
                            // A NeutralCondition operand is left out of the AND list.
                            SearchCondition[] andList;
                            if (popCondition instanceof NeutralCondition) {
                                andList = new SearchCondition[]{curCondition};
                            } else if (curCondition instanceof NeutralCondition){
                                andList = new SearchCondition[]{popCondition};
                            } else {
                                andList = new SearchCondition[]{popCondition, curCondition};
                            }
                            whereNode.setSimple(new WhereNodeElement(null, newJoinConditionMap, treebuilder.createBooleanAnd(andList).build()));
                        } else {
                            // Without optimisation, a new composed AND node (type 2) holds the
                            // left element followed by the right one, to be turned into EXISTS
                            // later.
                            whereNode = new WhereNode(2, popElem);
                            whereNode.add(curElem);
                        }
                    }
                    break;

                    // expr_1 OR expr_2
                    case 3:
                    {
                        // Intersecting join maps decides the OR form: with no usable intersection
                        // (null) both elements stay separate in a composed OR node (type 1);
                        // otherwise one OR condition over the intersected map is built, neutral if
                        // buildBooleanOr returns null.
                        if (myManager.isSQLStatementCrossJoinOptimised(0)) {
                            Map<String, SearchCondition> newJoinConditionMap = SQLAssemblyHelper.intersectJoinMaps(curJCMap, popJCMap);
                            if (newJoinConditionMap == null) {
                                whereNode = new WhereNode(1, popElem);
                                whereNode.add(curElem);
                            } else {
                                SearchCondition booleanOr = SQLAssemblyHelper.buildBooleanOr(popJCMap, popCondition, curJCMap, curCondition);
                                if (booleanOr == null) {
                                    booleanOr = treebuilder.createNeutralCondition().build();
                                }
                                whereNode.setSimple(new WhereNodeElement(null, newJoinConditionMap, booleanOr));
                            }
                        } else {
                            // avoid same named tables in the two elements by creating new TableAlias instances
                            if (curTRMap != null && curTRMap.keySet() != null) {
                                // Each table reference of the right element is replaced by a new
                                // reference with a new TableAlias copied from the old id, alias
                                // and genuine flag, so the two EXISTS subqueries do not share
                                // alias objects.
                                Iterator<String> it = curTRMap.keySet().iterator();
                                while (it.hasNext()) {
                                    String key = it.next();
                                    AliasedTableReferenceImpl tableRef = (AliasedTableReferenceImpl)curTRMap.get(key);
                                    TableAlias tableAlias = tableRef.getAlias();
                                    String c_identifier = new String(tableAlias.getId());
                                    String c_alias = new String(tableAlias.getAlias());
                                    TableAlias clonedAlias = new TableAlias(c_identifier, c_alias, tableAlias.isGenuine());

                                    AliasedTableReferenceImpl copiedTableRef = new AliasedTableReferenceImpl(tableRef.getTableName(), clonedAlias);
                                    curTRMap.put(key, copiedTableRef);
                                }
                            }
                            // create EXISTS(...) predicates for the two elements and connect them via OR
                            SearchCondition popExists = myManager.buildExists(popTRMap, popJCMap, popCondition);
                            SearchCondition curExists = myManager.buildExists(curTRMap, curJCMap, curCondition);
                            SearchCondition[] orList;
                            if (popExists != null) {
                                if (curExists != null) {
                                    orList = new SearchCondition[]{popExists, curExists};
                                } else {
                                    orList = new SearchCondition[]{popExists};
                                }
                            } else {
                                if (curExists != null) {
                                    orList = new SearchCondition[]{curExists};
                                } else {
                                    orList = new SearchCondition[]{treebuilder.createNeutralCondition().build()};
                                }
                            }
                            whereNode.setSimple(new WhereNodeElement(null, null, treebuilder.createBooleanOr(orList).build()));
                        }
                    }
                    break;

                    default:
                        DevTrace.exitingWithException(trace, popNode);
                        throw new SQLMappingException(
                                "Unexpected logic operator as argument of popNode(int).",
                                "The EJBQLTreeProcessor has called popNode method of the SQLTreeNodeManager with an unexpected LogicOperator " + logicOperator + ".",
                                "CSM026" );
                }

            } else if ((popWhereNode.getType() == 0 && (whereNode.getType() == 1 || whereNode.getType() == 2))
                    || ((popWhereNode.getType() == 1 || popWhereNode.getType() == 2) && whereNode.getType() == 0)) {
                // one node is simple and the other one is composed
                WhereNode simpleWhereNode = null;
                WhereNode composedWhereNode = null;
                // Mixed case: the simple and the composed side are identified, while
                // popWhereNode's type still tells which one was the left operand so operand order
                // is preserved.
                if (popWhereNode.getType() == 0) {
                    log.debug(popNode, "current where node is composed and pop where node is simple.");
                    simpleWhereNode = popWhereNode;
                    composedWhereNode = whereNode;
                } else {
                    log.debug(popNode, "current where node is simple and pop where node is composed.");
                    simpleWhereNode = whereNode;
                    composedWhereNode = popWhereNode;
                }

                List<WhereNodeElement> composedList = composedWhereNode.getComposed();
                WhereNodeElement simpleElem = simpleWhereNode.getSimple();
                Map<String, Query> simpleTRMap = simpleElem.getTableReferences();
                Map<String, SearchCondition> simpleJCMap = simpleElem.getJoinConditions();
                SearchCondition simpleCondition = simpleElem.getCondition();

                switch (logicOperator) {
                    // expr_1 AND expr_2
                    case 2:
                    {
                        // With optimised joins, the composed side's elements are ORed and ANDed
                        // with the simple condition in left-to-right order; a null OR or a neutral
                        // simple condition is left out, and only the simple side's join map is
                        // kept.
                        if (myManager.isSQLStatementCrossJoinOptimised(0)) {
                            SearchCondition booleanOr = SQLAssemblyHelper.buildBooleanOr(composedList);
                            SearchCondition[] booleanAndList;

                            if (booleanOr == null) {
                                booleanAndList = new SearchCondition[]{simpleCondition};
                            } else {
                                if (simpleCondition instanceof NeutralCondition) {
                                    booleanAndList = new SearchCondition[]{booleanOr};
                                } else {
                                    if (popWhereNode.getType() == 0) {
                                        booleanAndList = new SearchCondition[]{simpleCondition, booleanOr};
                                    } else {
                                        booleanAndList = new SearchCondition[]{booleanOr, simpleCondition};
                                    }
                                }
                            }
                            whereNode.setSimple(new WhereNodeElement(null, simpleJCMap, treebuilder.createBooleanAnd(booleanAndList).build()));
                        } else {
                            // Without optimisation, the simple element joins the composed AND
                            // list: at the front if it was the left operand, at the end otherwise.
                            if (popWhereNode.getType() == 0) {
                                whereNode.addFirst(simpleElem);
                            } else {
                                whereNode = composedWhereNode;
                                whereNode.add(simpleElem);
                            }
                        }
                    }
                    break;


                    // expr_1 OR expr_2
                    case 3:
                    {
                        if (myManager.isSQLStatementCrossJoinOptimised(0)) {
                            // Finds the composed element whose join map best intersects the simple
                            // one; a negative index means none matches, and the simple element is
                            // added as its own OR element, at the front if it was the left
                            // operand.
                            int index = SQLAssemblyHelper.intersectMaxJoinMaps(simpleJCMap, composedList);

                            if (index < 0) {
                                if (popWhereNode.getType() == 0) {
                                    whereNode.addFirst(simpleElem);
                                } else {
                                    whereNode = composedWhereNode;
                                    whereNode.add(simpleElem);
                                }
                            } else {
                                WhereNodeElement myElem = composedList.get(index);
                                Map<String, SearchCondition> myJCMap = myElem.getJoinConditions();
                                SearchCondition myCondition = myElem.getCondition();

                                Map<String, SearchCondition> newJoinConditionMap = SQLAssemblyHelper.intersectJoinMaps(simpleJCMap, myJCMap);

                                // The matching element is removed and replaced at the end by an OR
                                // of it and the simple condition, over their intersected join map,
                                // keeping left-to-right order.
                                whereNode = composedWhereNode;
                                whereNode.remove(index);

                                SearchCondition booleanOr = popWhereNode.getType() == 0 ?
                                        SQLAssemblyHelper.buildBooleanOr(simpleJCMap, simpleCondition, myJCMap, myCondition) :
                                        SQLAssemblyHelper.buildBooleanOr(myJCMap, myCondition, simpleJCMap, simpleCondition);

                                if (booleanOr == null) {
                                    booleanOr = treebuilder.createNeutralCondition().build();
                                }
                                whereNode.add(new WhereNodeElement(null, newJoinConditionMap, booleanOr));
                            }
                        } else {
                            // Without optimisation, the simple side becomes an EXISTS and the
                            // composed side an AND of its elements' EXISTS, and both are ORed with
                            // null parts left out; if nothing remains the OR holds a neutral
                            // condition.
                            SearchCondition simpleExists = myManager.buildExists(simpleTRMap, simpleJCMap, simpleCondition);

                             ArrayList<SearchCondition> booleanAndList = new ArrayList<SearchCondition>();
                             for (int i = 0; i < composedList.size(); i++) {
                                 WhereNodeElement elem = composedList.get(i);
                                 SearchCondition elemExists = myManager.buildExists(elem.getTableReferences(), elem.getJoinConditions(), elem.getCondition());
                                 if (elemExists != null) {
                                     booleanAndList.add(elemExists);
                                 }
                             }

                             SearchCondition[] orList;
                             if (booleanAndList.size() > 0) {
                                 SearchCondition[] booleanAndArray = new SearchCondition[booleanAndList.size()];
                                 booleanAndList.toArray(booleanAndArray);
                                 SearchCondition booleanAnd = treebuilder.createBooleanAnd(booleanAndArray).build();

                                 if (simpleExists != null) {
                                     if (popWhereNode.getType() == 0) {
                                         orList = new SearchCondition[]{simpleExists, booleanAnd};
                                     } else {
                                         orList = new SearchCondition[]{booleanAnd, simpleExists};
                                     }
                                 } else {
                                     orList = new SearchCondition[]{booleanAnd};
                                 }
                             } else {
                                 if (simpleExists != null) {
                                     orList = new SearchCondition[]{simpleExists};
                                 } else {
                                     orList =  new SearchCondition[]{treebuilder.createNeutralCondition().build()};
                                 }
                             }
                             whereNode.setSimple(new WhereNodeElement(null, null, treebuilder.createBooleanOr(orList).build()));
                        }
                    }
                    break;

                    default:
                        DevTrace.exitingWithException(trace, popNode);
                        throw new SQLMappingException(
                            "Unexpected logic operator as argument of popNode(int).",
                            "The EJBQLTreeProcessor has called popNode method of the SQLTreeNodeManager with an unexpected LogicOperator " + logicOperator + ".",
                            "CSM115");
                }
            } else {
                // both are composed
                log.debug(popNode, "current where node and pop where node are composed.");

                List popComposedList = popWhereNode.getComposed();
                List curComposedList = whereNode.getComposed();
                switch (logicOperator) {
                    case 2:
                    {
                        // Both composed under optimised joins means both are OR lists: each is
                        // collapsed to one OR, and the two are ANDed, neutral if both are empty.
                        if (myManager.isSQLStatementCrossJoinOptimised(0)) {
                            SearchCondition popBooleanOr = SQLAssemblyHelper.buildBooleanOr(popComposedList);
                            SearchCondition curBooleanOr = SQLAssemblyHelper.buildBooleanOr(curComposedList);
                            SearchCondition[] andList;

                            if (popBooleanOr != null) {
                                if (curBooleanOr != null) {
                                    andList = new SearchCondition[]{popBooleanOr, curBooleanOr};
                                } else {
                                    andList = new SearchCondition[]{popBooleanOr};
                                }
                            } else {
                                if (curBooleanOr != null) {
                                    andList = new SearchCondition[]{curBooleanOr};
                                } else {
                                    andList = new SearchCondition[]{treebuilder.createNeutralCondition().build()};
                                }
                            }
                            whereNode.setSimple(new WhereNodeElement(null, null, treebuilder.createBooleanAnd(andList).build()));

                        } else {
                            // Without optimisation both are AND lists, so AND simply appends the
                            // right elements to the left node's elements.
                            whereNode = popWhereNode;
                            for (int i = 0; i < curComposedList.size(); i++) {
                                whereNode.add((WhereNodeElement)curComposedList.get(i));
                            }
                        }
                    }
                    break;

                    case 3:
                    {
                        // Under optimised joins both are OR lists, so OR appends the right
                        // elements to the left node's elements.
                        if (myManager.isSQLStatementCrossJoinOptimised(0)) {
                            whereNode = popWhereNode;
                            for (int i = 0; i < curComposedList.size(); i++) {
                                whereNode.add((WhereNodeElement)curComposedList.get(i));
                            }
                        } else {
                            // Without optimisation each AND list is turned into an AND of EXISTS
                            // predicates, the two ANDs are ORed, empty sides are left out and a
                            // neutral condition stands in when both are empty.
                            ArrayList<SearchCondition> booleanPopAndList = new ArrayList<SearchCondition>();

                            for (int i = 0; i < popComposedList.size(); i++) {
                               WhereNodeElement elem = (WhereNodeElement)popComposedList.get(i);
                               SearchCondition elemExists = myManager.buildExists(elem.getTableReferences(), elem.getJoinConditions(), elem.getCondition());
                               if (elemExists != null) {
                                   booleanPopAndList.add(elemExists);
                               }
                            }

                            ArrayList<SearchCondition> booleanCurAndList = new ArrayList<SearchCondition>();
                            for (int i = 0; i < curComposedList.size(); i++) {
                               WhereNodeElement elem = (WhereNodeElement)curComposedList.get(i);
                               SearchCondition elemExists = myManager.buildExists(elem.getTableReferences(), elem.getJoinConditions(), elem.getCondition());
                               if (elemExists != null) {
                                   booleanCurAndList.add(elemExists);
                               }
                            }
                            SearchCondition booleanPopAnd = null;
                            SearchCondition booleanCurAnd = null;
                            if (booleanPopAndList.size() > 0) {
                                SearchCondition[] booleanPopAndArray = new SearchCondition[booleanPopAndList.size()];
                                booleanPopAndList.toArray(booleanPopAndArray);
                                booleanPopAnd = treebuilder.createBooleanAnd(booleanPopAndArray).build();
                            }
                            if (booleanCurAndList.size() > 0) {
                                SearchCondition[] booleanCurAndArray = new SearchCondition[booleanCurAndList.size()];
                                booleanCurAndList.toArray(booleanCurAndArray);
                                booleanCurAnd = treebuilder.createBooleanAnd(booleanCurAndArray).build();
                            }

                            SearchCondition[] orList;
                            if (booleanPopAnd != null) {
                                if (booleanCurAnd != null) {
                                    orList = new SearchCondition[]{booleanPopAnd, booleanCurAnd};
                                } else {
                                    orList = new SearchCondition[]{booleanPopAnd};
                                }
                            } else {
                                if (booleanCurAnd != null) {
                                    orList = new SearchCondition[]{booleanCurAnd};
                                } else {
                                    orList = new SearchCondition[]{treebuilder.createNeutralCondition().build()};
                                }
                            }
                            whereNode.setSimple(new WhereNodeElement(null, null, treebuilder.createBooleanOr(orList).build()));
                        }
                    }
                    break;
                    default:
                        DevTrace.exitingWithException(trace, popNode);
                        throw new SQLMappingException("Unexpected logic operator as argument of popNode(int).",
                                "The EJBQLTreeProcessor has called popNode method of the SQLTreeNodeManager with an unexpected LogicOperator " + logicOperator + ".",
                                "CSM121");
                }
            }
            // The result is written back at index k because whereNode may now refer to a new node
            // or to the popped one.
            whereNodeList.set(k, whereNode);
        }
        DevTrace.exiting(trace, popNode);
    }

    /**
     * Pops the returned where node, but does not check and connect it to the already existing object.
     * This method must be called, if the EJBQLTreeProcessor is not able to derive a compositional
     * level to pop from.
     */
    void popNode() {
        DevTrace.entering(trace, popNode, null, null);

        // Restores the pushed list as current and discards the current one without combining; with
        // an empty stack nothing changes.
        if (!whereStack.isEmpty()) {
            log.debug(pushNode, "performing pop");
            whereNodeList = whereStack.pop();
        }

        DevTrace.exiting(trace, popNode);
    }

    /**
     * Checks whether the whereStack is already cleared.
     * @throws SQLMappingException if the whereStack is not empty
     */
    void checkStackisNull() throws SQLMappingException {
        // Once a statement is finished every push must have been matched by a pop; leftover lists
        // are dumped to the log and reported.
        if (!whereStack.isEmpty()) {
            DevTrace.displayStack(log, "Where Node Stack", whereStack, whereNodeList);
            throw new SQLMappingException(
                    "The where clause stack is not empty.",
                    "There exists still " + whereStack.size() + " elements in the where clause stack, which are not processed." +
                    " This is an internal programming error within the SQL mapper.",
                    "CSM224");
        }
    }

    /**
     * Accessor method retrieving a where node from the list.
     * @param stmtIndex index of the statement for which to return the where node
     * @return <code>WhereNode</code> at the given index; <code>NULL</code> if no where node
     *   for the given index could be found
     */
    WhereNode getNode(int stmtIndex) {
        // Returns null when the list has no entry for the index; a reserved slot that was never
        // filled also yields null.
        if (whereNodeList.size() == 0 || whereNodeList.size() < stmtIndex + 1) {
            return null;
        } else {
            return whereNodeList.get(stmtIndex);
        }
    }

    /**
     * Adds a where node to the whereNodeList.
     * @param tableRefMap relevant table references of the given condition
     * @param condition search condition to add
     * @param joinConditionMap map of all relevant join conditions
     * @throws SQLMappingException if any error occurs
     */
    private void addWhereNodeList(Map<String, Query> tableRefMap, Map<String, SearchCondition> joinConditionMap, SearchCondition condition) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[]{tableRefMap, joinConditionMap, condition};
            DevTrace.entering(trace, addWhereNodeList, addWhereNodeListParms, inputValues);
        }

        // Appends one node: a select keeps the maps so they can feed the main query, while a
        // modify gets buildExists's predicate and no maps.
        if (myManager.doSelectProcessing()) {
            whereNodeList.add(new WhereNode(0, new WhereNodeElement(tableRefMap, joinConditionMap, condition)));
        } else {
            SearchCondition existsPredicate = myManager.buildExists(tableRefMap, joinConditionMap, condition);
            whereNodeList.add(new WhereNode(0, new WhereNodeElement(null, null, existsPredicate)));
            log.debug(makeNode, "new EXISTS predicate created for top level modify");
        }

        DevTrace.exiting(trace, addWhereNodeList);
    }

    /**
     * Sets a where node to the whereNodeList at given index.
     * @param index the index of the where node to set
     * @param tableRefMap relevant table references of the given condition
     * @param joinConditionMap map of all relevant join conditions
     * @param condition search condition to add
     * @throws SQLMappingException if any error occurs
     */
    private void setWhereNodeList(int index, Map<String, Query> tableRefMap, Map<String, SearchCondition> joinConditionMap, SearchCondition condition) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[]{new Integer(index), tableRefMap, joinConditionMap, condition};
            DevTrace.entering(trace, setWhereNodeList, setWhereNodeListParms, inputValues);
        }

        // Replaces a reserved slot, so callers must have added enough null entries first;
        // otherwise ArrayList.set throws IndexOutOfBoundsException. The select/modify rule is the
        // same as in addWhereNodeList.
        if (myManager.doSelectProcessing()) {
            whereNodeList.set(index, new WhereNode(0, new WhereNodeElement(tableRefMap, joinConditionMap, condition)));
        } else {
            SearchCondition existsPredicate = myManager.buildExists(tableRefMap, joinConditionMap, condition);
            whereNodeList.set(index, new WhereNode(0, new WhereNodeElement(null, null, existsPredicate)));
            log.debug(makeNode, "new EXISTS predicate created for top level modify");
        }

        DevTrace.exiting(trace, setWhereNodeList);
    }

    /**
     * Helper method performing some preparison tasks, which are the same
     * for makeNode methods, which are conerned with collection member expressions
     *
     * @param operator value identifying the operator
     * @throws SQLMappingException if the operator is neither MEMBER OF nor NOT MEMBER OF
     */
    private void prepareMember(int operator) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[]{operator};
            DevTrace.entering(trace, prepareMember, prepareMemberParms, inputValues);
        }

        // Only operators 17 and 18 are accepted by the MEMBER OF variants; 18 later selects NOT
        // IN.
        if (operator != 17 && operator != 18) {
            DevTrace.exitingWithException(trace, prepareMember);
            throw new SQLMappingException(
                "Unexpected comparative operator as argument of prepareMember().",
                "The EJBQLTreeProcessor has called a makeNode method of the SQLTreeNodeManager with an unexpected ComparativeOperator " + operator + ".",
                "CSM030" );
        }

        DevTrace.exiting(trace, prepareMember);
    }
}
