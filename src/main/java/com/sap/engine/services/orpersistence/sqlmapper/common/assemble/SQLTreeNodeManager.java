package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.CommonInputDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.CommonResultDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanField;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.ExpressionNode;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.GeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.HelperTableFacade;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterDefinition;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterOccurrence;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.ModelIndependentGeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.SQLAssemblyContainer;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.WhereNode;
import com.sap.engine.services.orpersistence.sqlmapper.common.model.ORPersistenceModelMappingManager;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.NoReasonableStatementException;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.DiscriminatorColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.EmbeddedFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.FieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.HelperTableDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SequenceGeneratorDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePersistentFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePrimaryKeyFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.TableGeneratorDescriptor;
import com.sap.engine.services.orpersistence.util.FastStack;
import com.sap.sql.tree.BooleanAnd;
import com.sap.sql.tree.CastExpression;
import com.sap.sql.tree.ComparisonOperator;
import com.sap.sql.tree.ComparisonPredicate;
import com.sap.sql.tree.InListPredicate;
import com.sap.sql.tree.IntegerLiteral;
import com.sap.sql.tree.JoinedTable;
import com.sap.sql.tree.JoinedTableOperator;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.QuerySpecification;
import com.sap.sql.tree.SQLStatement;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.SelectSublist;
import com.sap.sql.tree.SetClause;
import com.sap.sql.tree.SetFunctionType;
import com.sap.sql.tree.SortSpecification;
import com.sap.sql.tree.ValueExpression;
import com.sap.sql.tree.impl.AliasedColumnReference;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import com.sap.sql.tree.impl.NeutralCondition;
import com.sap.sql.tree.impl.TableAlias;
import com.sap.sql.types.CommonTypes;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the state of one assembly in instance fields, so an instance serves one statement assembly
 * at a time; prepare starts an assembly, clear ends it, and the helper managers and statement
 * objects are kept and reused between assemblies.
 */
public class SQLTreeNodeManager {
    
    /**
     * The select modes are ordered and compared numerically elsewhere (selectMode > 0 adds eager
     * columns, selectMode == 2 adds lazy columns as well), so PK < LAZY < ALL must keep holding if
     * values are ever changed.
     */
    public static final int SELECT_MODE_PK   = 0;
    public static final int SELECT_MODE_LAZY = 1;
    public static final int SELECT_MODE_ALL  = 2;

    static final int singleValuedRelation     = 0;
    static final int collectionValuedRelation = 1;

    /**
     * Set by the first prepare only. A null value marks an instance that has never been prepared
     * and makes prepare create the helper managers and the main statement object; later prepare
     * calls keep this first mapping manager even if they pass another one.
     */
    private ORPersistenceModelMappingManager orMapping = null;
    private WhereNodeManager whereManager = null;
    private ExpressionNodeManager expManager = null;
    private TypePropagator typePropagator = null;
    private LoadModeHandler loadModeHandler = null;
    private SubqueryBuilder subqueryBuilder = null;
    /**
     * Built lazily by mapTypeToJdbcType and extended there with every unknown type name it meets;
     * clear does not touch it, so the cache lives as long as the instance.
     */
    private HashMap<String, Integer> typeMap = null;
    /**
     * The tree builder singleton; every SQL node in this class is created through it with the
     * create...().build() pattern.
     */
    private InternalTreeBuilder treebuilder = null;
    /**
     * True between clear and the next prepare. prepare sets it to false and calls clear itself
     * when it finds false, i.e. when the previous assembly was never cleared.
     */
    private boolean cleared = true;
    /**
     * Requested comparability check for selected, grouped and ordered columns; most select-list
     * uses also require the current query node's own checkComparability flag before a column's
     * JDBC type is checked.
     */
    private boolean checkComparability;

    //the following fields will be cleared by a call to the clear() function
    private boolean failsafe = true;
    /**
     * Requested load mode of the assembly; the mode actually used per statement can be lower, as
     * reported by getSelectMode.
     */
    private int selectMode = SELECT_MODE_PK;
    /**
     * Set by createQuerySpecification; endOfStatement builds a SELECT ... FOR UPDATE only when
     * this is set and the statement has result descriptors.
     */
    private boolean forUpdate = false;
    private boolean noEmptyTables = false;
    /**
     * Shared by getNewAliasName and, through replaceAlias, by the renaming done for EXISTS
     * subqueries; it is reset only by clear, so every generated alias is unique within one
     * assembly.
     */
    private int aliasCount = 1; //number of the next alias counter
    /**
     * Counter for DISPLAY_n names handed out by getNewDisplayName; like aliasCount it is reset
     * only by clear.
     */
    private int displayCount = 1; //number of next display column counter
    /**
     * Non-null between beginConstructorInSelectList and endConstructorInSelectList. While set,
     * select-list methods do not count select items themselves and build result descriptors that
     * carry the constructor name, argument position and argument count.
     */
    private String constructorName = null;
    /**
     * 1-based position of the next constructor argument; each select-list call advances it once
     * per JPQL item, not once per column, so an embedded field with three columns still occupies
     * one argument position.
     */
    private int constructorPosition = 1;
    /**
     * Declared number of constructor arguments, copied into every result descriptor of the
     * constructor.
     */
    private int constructorParms = 0;
    /**
     * Whether the constructed class is a mapped bean, as reported by the mapping manager in
     * beginConstructorInSelectList.
     */
    private boolean constructorIsBean = false;
    /**
     * Declared identifiers that begin with ALIAS_ or DISPLAY_ in any letter case. The name
     * generators skip exactly these strings, and replaceAlias never renames an alias whose id is
     * in this set.
     */
    private HashSet<String> aliasesUsedByIdentifiers = new HashSet<String>();
    /**
     * Identifiers whose tables were already put into the from list while a relation in the select
     * list was processed; addToTableList checks it so the same tables are not added a second time.
     */
    private HashSet<String> identifiersAddedToFromAtSelect = new HashSet<String>();
    /**
     * Maps an identifier, or a column display key built by mapIdentifierToDisplay, to its
     * generated alias or display name, so repeated requests for the same key return the same name.
     */
    private HashMap<String, String> replacedIdentifiers = new HashMap<String, String>();
    
    //only valid for update-delete-insert-statements
    private int modifyMode = NONE;
    /**
     * Set by createUpdateStatement; addToSetList uses it to reject input parameters in the set
     * list of a bulk update that spans several statements.
     */
    private boolean isBulkUpdate = false;
    /**
     * True from createUpdateStatement until setSetList, i.e. while the set list of an UPDATE is
     * parsed; collaborators read it through isUpdateBeforeEndOfSet.
     */
    private boolean updateBeforeEndOfSet = false;

    /**
     * Statement objects indexed by statement number. Only the first sqlStatementsUsed entries
     * belong to the current assembly; entries beyond that are kept after clear and reused by
     * buildBeanRepresentationJoins instead of being reallocated.
     */
    private ArrayList<SQLStatementObject> sqlStatements = new ArrayList<SQLStatementObject>();
    /**
     * Number of valid entries in sqlStatements; it is 1 after prepare or clear and grows only in
     * buildBeanRepresentationJoins.
     */
    private int sqlStatementsUsed = 0;
    /**
     * Filled by buildBeanRepresentationJoins and addToTableList(HelperTableFacade) and read by
     * getSQLStatementIndex; the keys are the table references of the bean representations, not the
     * copies placed into the statements.
     */
    private HashMap<AliasedTableReferenceImpl, Integer> sqlStatementIndexMap = new HashMap<AliasedTableReferenceImpl, Integer>();
          // contains the index number of the SQL statement for each table reference

    private final static int NONE = 0;
    private final static int UPDATE = 1;
    private final static int INSERT = 2;
    private final static int DELETE = 3;

    /**
     * Prefixes of generated alias and display names; announceIdentifiers compares declared
     * identifiers with them so that generated names can skip colliding user identifiers.
     */
    private final static String aliasPraefix = "ALIAS_";
    private final static String displayPraefix = "DISPLAY_";
    private final static String UNKNOWN_TXT = "unknown";

    /**
     * One trace and one log per class; method entry and exit tracing is guarded by trace.isPath
     * where input arrays have to be built.
     */
    private final static Trace trace = PersistenceProviderImpl.createTrace(SQLTreeNodeManager.class);
    private final static Logger log = PersistenceProviderImpl.createLog(SQLTreeNodeManager.class);

    // method and parameter names used for tracing
    private final static String[] addToSelectListGeneratorParms = new String[] {"generator"};
    private final static String[] addToSelectListHelperTableParms = new String[] {"helperTable"};
    private final static String[] addToSelectListTypeAndBeanParms = new String[] {"functionType", "beanObject"};
    private final static String[] addToSelectListBeanFieldAndRelation = new String[] {"beanField", "relation"};
    private final static String[] addToSelectListFunctionTypeBeanFieldRelation = new String[] {"functionType", "beanField",
            "relation"};
    private final static String createUpdateStatement = "createUpdateStatement";
    private final static String[] createUpdateStatementParms = new String[] {"isBulk"};
    private final static String createInsertStatement = "createInsertStatement";
    private final static String createDeleteStatement = "createDeleteStatement";
    private final static String setCrossJoinOptimisationFlags = "setCrossJoinOptimisationFlags";
    private final static String endConstructorInSelectList = "endConstructorInSelectList";
    private final static String[] endConstructorInSelectListParms = new String[] {"constructorName"};
    private final static String addToFromList = "addToFromList";
    private final static String[] addToFromListJoinParms = new String[] {"identifier", "beanField", "relation", "isOuterJoin",
            "isFetchJoin"};
    private final static String addDummyToFromList = "addDummyToFromList";
    private final static String addToTableList = "addToTableList";
    private final static String[] addToTableListBeanParms = new String[] {"beanObject"};
    private final static String[] addToTableListHelperTableParms = new String[] {"helperTable"};
    private final static String[] addToTableListInnerJoinParms = new String[] {"aliasName", "beanField", "relation", "isFetchJoin"};
    private final static String[] addToTableListOuterJoinParms = new String[] {"aliasName", "beanField", "relation",
            "equalIdentifier", "isFetchJoin"};
    private final static String[] addToTableListGeneratorParms = new String[] {"generator"};
    private final static String setFromClause = "setFromClause";
    private final static String setWhereClause = "setWhereClause";
    private final static String addToGroupByList = "addToGroupByList";
    private final static String[] addToGroupByListParms = new String[] {"beanField", "relation"};
    private final static String[] addToGroupByListBeanObjectParms = new String[] {"beanObject"};
    private final static String setGroupByClause = "setGroupByClause";
    private final static String setHavingClause = "setHavingClause";
    private final static String addToOrderByList = "addToOrderByList";
    private final static String[] addToOrderByListParms = new String[] {"isDescending", "beanField", "relation"};
    private final static String setOrderByClause = "setOrderByClause";
    private final static String addToSetList = "addToSetList";
    private final static String[] addToSetListParms = new String[] {"columns", "expressions"};
    private final static String addToValueList = "addToValueList";
    private final static String makeSizeSubquery = "makeSizeSubquery";
    private final static String[] makeSizeSubqueryParms = new String[] {"beanField", "relation"};
    private final static String buildExists = "buildExists";
    private final static String[] buildExistsParms = new String[] {"trMap", "jcMap", "sc"};
    private final static String replaceAlias = "replaceAlias";
    private final static String[] replaceAliasParms = new String[] {"tableAlias", "newAliases"};
    private final static String replaceAliasRecursiv = "replaceAliasRecursiv";
    private final static String[] replaceAliasRecursivParms = new String[] {"joinedTable", "newAliases"};
    private final static String getSQLStatementIndex = "getSQLStatementIndex";
    private final static String[] getSQLStatementIndexParms = new String[] {"tabRef"};
    private final static String getNewAliasName = "getNewAliasName";
    private final static String getNewDisplayName = "getNewDisplayName";
    private final static String[] addToValueListParms = new String[] {"columns", "expressions"};
    private final static String endOfStatement = "endOfStatement";
    private final static String beginSubquery = "beginSubquery";
    private final static String endOfSubquery = "endOfSubquery";
    private final static String[] endOfSubqueryParms = new String[] {"id"};
    private final static String createInputDescriptorRepresentingBean = "registerInputParameterRepresentingBean";
    private final static String[] createInputDescriptorRepresentingParms = new String[] {"parameterDefinition", "registerTypeString"};
    private final static String createInputDescriptor = "createInputDescriptor";
    private final static String[] createInputDescriptorParms = new String[] {"colDescr", "beanType"};
    private final static String createInputDescriptorRepresentingGenerator = "createInputDescriptorRepresentingGenerator";
    private final static String registerInputParameter = "registerInputParameter";
    private final static String[] registerInputParameterParms = new String[] {"parameterDefinition"};
    private final static String[] registerInputParameterParms2 = new String[] {"parameterDefinition", "representing"};
    private final static String recognizeRepresentation = "recognizeRepresentation";
    private final static String[] recognizeRepresentationBeanParms = new String[] {"beanType", "identifier", "addFieldsToSelectList"};
    private final static String[] recognizeRepresentationRelationParms = new String[] {"relation", "includeLast", "lastSelectMode",
            "definableIdentifiers"};
    private final static String computeRepresentation = "computeRepresentation";
    private final static String[] computeRepresentationParms = new String[] {"relation", "includeLast"};
    private final static String getAliasForIdentifier = "getAliasForIdentifier";
    private final static String[] getAliasForIdentifierParms = new String[] {"identifier"};
    private final static String mapIdentifierToAlias = "mapIdentifierToAlias";
    private final static String[] mapIdentifierToAliasParms = new String[] {"identifier"};
    private final static String mapIdentifierToDisplay = "mapIdentifierToDisplay";
    private final static String[] mapIdentifierToDisplayParms = new String[] {"colRef", "representedField"};
    private final static String searchFieldDescriptor = "searchFieldDescriptor";
    private final static String[] searchFieldDescriptorParms1 = new String[] {"beanReps", "fieldName", "fieldForm"};
    private final static String[] searchFieldDescriptorParms2 = new String[] {"beanReps", "fieldName", "fieldForm", "fromList",
            "joinConditionList"};
    private final static String[] searchFieldDescriptorParms3 = new String[] {"beanReps", "fieldName", "fieldForm", "tabRefMap",
            "joinConditionMap"};
    private final static String handleSecondaryTables = "handleSecondaryTables";
    private final static String[] handleSecondaryTablesListParms = new String[] {"fieldDescr", "beanRep", "fromList",
            "joinConditionList"};
    private final static String[] handleSecondaryTablesMapParms = new String[] {"fieldDescr", "beanRep", "tabRefMap",
            "joinConditionMap"};
    private final static String buildOuterJoin = "buildOuterJoin";
    private final static String[] buildOuterJoinParms1 = new String[] {"leftReps", "fieldName", "rightReps", "queryList", "queryMap"};
    private final static String[] buildOuterJoinParms2 = new String[] {"beanReps"};
    private final static String buildBeanRepresentationJoins = "buildBeanRepresentationJoins";
    private final static String[] buildBeanRepresentationJoinsParms = new String[] {"beanReps", "fromList", "joinConditions"};
    private final static String buildInnerJoin = "buildInnerJoin";
    private final static String[] buildInnerJoinParms = new String[] {"beanReps"};
    private final static String buildJoinConditions = "buildJoinConditions";
    private final static String[] buildJoinConditionsParms = new String[] {"parentReps", "fieldName", "beanReps"};
    private final static String addColumnsToSelectAndResultDescriptorList = "addColumnsToSelectAndResultDescriptorList";
    private final static String[] addColumnsToSelectAndResultDescriptorListParms1 = new String[] {"doPreFetch", "beanReps"};
    private final static String[] addColumnsToSelectAndResultDescriptorListParms2 = new String[] {"doPreFetch", "beanRep",
            "columnList"};
    private final static String addColumnsToGroupByMap = "addColumnsToGroupByMap";
    private final static String[] addColumnsToGroupByMapParms = new String[] {"beanReps", "groupByMap"};
    private final static String composeSearchConditionFromWhereNode = "composeSearchConditionFromWhereNode";
    private final static String[] composeSearchConditionFromWhereNodeParms = new String[] {"queryNode", "withJoinConditions",
            "stmtIndex"};
    private final static String mergeQueries = "mergeQueries";
    private final static String[] mergeQueriesParms = new String[] {"fromList", "queryMap"};
    private final static String mergeJoinConditions = "mergeJoinConditions";
    private final static String[] mergeJoinConditionsParms = new String[] {"joinCondList", "joinCondMap"};
    private final static String getFullFieldName = "getFullFieldName";
    private final static String[] getFullFieldNameParms = new String[] {"column"};

    /**
     * Only fetches the tree builder; the helper managers and the main statement object are created
     * by the first prepare, so every other method requires prepare to have been called at least
     * once.
     */
    public SQLTreeNodeManager() {
        treebuilder = InternalTreeBuilder.getInstance();
    }

    private final static String prepare = "prepare";
    private final static String[] prepareParms = new String[] {"orMapping", "selectMode", "checkComparability", "failsafe"};
    /**
     * Starts an assembly: on first use it creates the helper managers and the main statement
     * object, then clears an assembly that was not cleared, stores the per-assembly flags and
     * prepares each helper in turn.
     */
    public void prepare(ORPersistenceModelMappingManager orMapping, int selectMode,
        boolean checkComparability, boolean failsafe) {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] {orMapping, selectMode, checkComparability, failsafe};
            DevTrace.entering(trace, prepare, prepareParms, inputValues);
        }

        // One-time initialisation; the helpers are bound to this instance and survive clear, so
        // only their prepare and clear methods run per assembly.
        if (this.orMapping == null) {
            this.orMapping = orMapping;
            loadModeHandler = new LoadModeHandler(this);
            subqueryBuilder = new SubqueryBuilder(this);
            whereManager = new WhereNodeManager(this);
            expManager = new ExpressionNodeManager(this);
            typePropagator = new TypePropagator(this);
            
            sqlStatements.add(0, new SQLStatementObject());  //the index-0-entry is the main statement
            sqlStatementsUsed = 1;
        }
        //the previous use has not been followed by clear()
        if (!cleared) {
            log.debug(prepare, "clear() was not called;");
            clear();
        }
        // Marks an assembly as running, so the next prepare can detect that clear was skipped.
        cleared = false;
        
        // These flags are per assembly; clear resets selectMode and failsafe to their defaults but
        // leaves checkComparability until the next prepare overwrites it.
        this.selectMode = selectMode;
        this.checkComparability = checkComparability;
        this.failsafe = failsafe;

        // Each helper is reset for the new assembly; whereManager and expManager receive the
        // comparability flag directly.
        subqueryBuilder.prepare();
        whereManager.prepare(checkComparability);
        expManager.prepare(checkComparability);
        typePropagator.prepare();

        DevTrace.exiting(trace, prepare);
    }
    
    private final static String clear = "clear";
    /**
     * Resets every per-assembly field and the helpers. Statement objects of the last assembly are
     * cleared but stay in the list, so buildBeanRepresentationJoins can reuse them; alias and
     * display counters restart at 1.
     */
    public void clear() {
        log.debug(clear, "clearing.");
        failsafe = true;
        selectMode = SELECT_MODE_PK;
        forUpdate = false;
        noEmptyTables = false;
        aliasCount = 1;
        displayCount = 1;
        constructorName = null;
        constructorPosition = 1;
        constructorParms = 0;
        constructorIsBean = false;
        aliasesUsedByIdentifiers.clear();
        identifiersAddedToFromAtSelect.clear();
        replacedIdentifiers.clear();
        modifyMode = NONE;
        isBulkUpdate = false;
        updateBeforeEndOfSet = false;
        // Only the statements used by the last assembly need clearing; entries beyond
        // sqlStatementsUsed were already cleared when an earlier assembly ended.
        for (int i = 0; i < sqlStatementsUsed; i++) {
            sqlStatements.get(i).clear(); // the main statement (0-entry) must always be handled
        }
        // Only the main statement counts as used again, whatever the list size is.
        sqlStatementsUsed = 1;
        sqlStatementIndexMap.clear();
        subqueryBuilder.clear();
        whereManager.clear();
        expManager.clear();
        typePropagator.clear();
        cleared = true;
    }

    private final static String announceIdentifiers = "announceIdentifiers";
    private final static String[] announceIdentifiersParms = new String[] {"identifier"};
    /**
     * Opens a query node for the identifiers declared in one FROM clause. The current node, if
     * any, is pushed onto the main statement's query stack and a new node, built with the current
     * node as constructor argument, becomes current. It runs once for the main query and once per
     * subquery; endOfSubquery pops the pushed node back.
     */
    public void announceIdentifiers(String[] identifier) {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] {identifier};
            DevTrace.entering(trace, announceIdentifiers, announceIdentifiersParms, inputValues);
        }
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        // Null on the first call of an assembly, so the node of the main query is never pushed and
        // the stack is empty again after the last subquery ends.
        if (queryNode != null) {
            stmt.getQueryStack().push(queryNode);
        }
        queryNode = new QueryNode(queryNode);
        stmt.setQueryNode(queryNode);
        queryNode.setDeclaredIdentifiers(identifier);
        // Records declared identifiers that could collide with generated names. Example: Alias_7
        // gives the six-character prefix Alias_, which equals ALIAS_ ignoring case, so Alias_7 is
        // recorded; an identifier shorter than a prefix is compared as a whole and cannot match
        // it.
        for (int i = 0; i < identifier.length; i++) {
            String aliasPart = identifier[i].substring(0, Math.min(identifier[i].length(), aliasPraefix.length()));
            String displayPart = identifier[i].substring(0, Math.min(identifier[i].length(), displayPraefix.length()));
            if (aliasPart.equalsIgnoreCase(aliasPraefix) || displayPart.equalsIgnoreCase(displayPraefix)) {
                aliasesUsedByIdentifiers.add(identifier[i]);
                if (log.isDebug()) {
                    log.debug(announceIdentifiers, identifier[i]+" is set in aliasesUsedByIdentifiers.");
                }
            }
        }
        DevTrace.exiting(trace, announceIdentifiers);
    }

    private final static String announceGroupBy = "announceGroupBy";
    /**
     * Marks the query node of every used statement as grouped once at least one group-by item
     * follows; addToFromList reads this flag to decide whether a fetch join lowers the load mode
     * or drops DISTINCT.
     */
    public void announceGroupBy(int numberOfItems) {
        if (log.isDebug()) {
            log.debug(announceGroupBy, " number of group by items = "+numberOfItems);
        }
        if (numberOfItems > 0) {
            for (int i = 0; i < sqlStatementsUsed; i++) {
                SQLStatementObject stmt = sqlStatements.get(i);
                stmt.getQueryNode().setGroupBy();
            }
        }
    }

    private final static String createQuerySpecification = "createQuerySpecification";
    private final static String[] createQuerySpecificationParms = new String[] {"distinct", "forUpdate", "noEmptyTables"};
    /**
     * Stores the SELECT flags: DISTINCT goes to the query node of every used statement, forUpdate
     * and noEmptyTables go to this manager.
     */
    public void createQuerySpecification(boolean distinct, boolean forUpdate, boolean noEmptyTables) {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] {distinct, forUpdate, noEmptyTables};
            DevTrace.entering(trace, createQuerySpecification, createQuerySpecificationParms, inputValues);
        }
        for (int i = 0; i < sqlStatementsUsed; i++) {
            SQLStatementObject stmt = sqlStatements.get(i);
            stmt.getQueryNode().setDistinct(distinct);
        }
        this.forUpdate = forUpdate;
        this.noEmptyTables = noEmptyTables;
        DevTrace.exiting(trace, createQuerySpecification);
    }

    private final static String beginConstructorInSelectList = "beginConstructorInSelectList";
    private final static String[] beginConstructorInSelectListParms = new String[] {"constructorName", "constructorParms"};
    /**
     * Opens a constructor expression in the select list. The whole constructor counts as one
     * select item, counted here; the addToSelectList overloads skip counting while constructorName
     * is set and number the arguments through constructorPosition instead. A second begin before
     * the matching end raises CSM082.
     */
    public void beginConstructorInSelectList(String constructorName, int constructorParms)
                throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] {constructorName, constructorParms};
            DevTrace.entering(trace, beginConstructorInSelectList, beginConstructorInSelectListParms, inputValues);
        }
        if (this.constructorName != null) {
            DevTrace.exitingWithException(trace, beginConstructorInSelectList);
            throw new SQLMappingException("Illegal begin of a constructor in the select list",
                "A constructor with name "+constructorName+" is announced, but a previous constructor with name "+this.constructorName+" has not been terminated. "+
                "This is an internal programming error within the SQL mapper.",
                "CSM082");
        }
        SQLStatementObject stmt = sqlStatements.get(0);
        stmt.incrementSelectItems();

        this.constructorName = constructorName;
        constructorPosition = 1;
        this.constructorParms = constructorParms;
        // Decided once per constructor and copied into every result descriptor of its arguments.
        constructorIsBean = orMapping.isBean(constructorName);
        DevTrace.exiting(trace, beginConstructorInSelectList);
    }

    private final static String addToSelectList = "addToSelectList";
    private final static String[] addToSelectListBeanParms = new String[] {"beanObject"};

    /**
     * Selects an entity identifier: resolves its bean representations (creating and registering
     * them when the identifier is declared in the current query node) and adds its key columns,
     * its eager or lazy columns depending on the load mode, and its discriminator column to the
     * select list.
     */
    public void addToSelectList(BeanObject beanObject) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] {beanObject};
            DevTrace.entering(trace, addToSelectList, addToSelectListBeanParms, inputValues);
        }
        SQLStatementObject stmt = sqlStatements.get(0);

        // One select item per JPQL item: counted only at the top level and outside a constructor,
        // where beginConstructorInSelectList already counted.
        if (constructorName == null && stmt.getSubQueryLevel() == 0) {
            stmt.incrementSelectItems();
        }
        
        // true requests the configured load mode, complete attributes at the top level and the
        // comparability check, rather than the key-only mode used for FROM items.
        BeanRepresentation[] beanReps = recognizeRepresentation(
            beanObject.getType(), beanObject.getIdentifier(), true);

        // false: these are regular select columns, not prefetched columns of a fetch join, so
        // their descriptors are numbered by the select-item counter.
        addColumnsToSelectAndResultDescriptorList(false, beanReps);

        DevTrace.exiting(trace, addToSelectList);
    }

	
	/**
	 * Adds the value of the generator specified by parameter generator to the select list of the main query and
	 * registers the matching result descriptor.
	 * 
	 */
	public void addToSelectList(GeneratorObject generator) throws SQLMappingException {

		if (trace.isPath()) {
			Object[] inputValues = { generator };
			DevTrace.entering(trace, addToSelectList, addToSelectListGeneratorParms, inputValues);
		}
		
		SQLStatementObject stmt = sqlStatements.get(0);

		// select items are only counted on the main query and if no constructor is set
		if (constructorName == null && stmt.getSubQueryLevel() == 0) {
			stmt.incrementSelectItems();
		}

		CommonResultDescriptor rd = null;

		// The generator type chooses between a sequence expression and a column of a generator
		// table; types other than 1, 2 and 3 end in the default branch of the switch below.
		if (generator.getType()==2) 	{ 

			// generator type 2: the next value of the sequence of the bean's primary key field

			String beanType = generator.getAccessKey();
			// The representations of the bean that owns the generated key are loaded from the
			// mapping, not from the query, and checked before beanReps[0] is used.
			BeanRepresentation[] beanReps = loadModeHandler.getBeanRepresentations(beanType);

			SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, beanReps);

			Map<String,FieldDescriptor> fieldMap = beanReps[0].getFieldDescriptors();

			// The select key names the key field; the casts rely on that field being a single
			// primary key field whose generator descriptor is a sequence generator.
			SinglePrimaryKeyFieldDescriptor fieldDescr = (SinglePrimaryKeyFieldDescriptor)fieldMap.get(generator.getSelectKey());
			SequenceGeneratorDescriptor sqDescr = (SequenceGeneratorDescriptor)fieldDescr.getGeneratorDescriptor();
			
			QualifiedName sequence = sqDescr.getSequenceName();
			
			// The select item is a NEXT VALUE expression built from the sequence's qualifier and
			// name; no from-list entry is added for it here.
			stmt.getQueryNode().getSelectList().add(
					treebuilder.createSelectSublist()
								 .setValue(treebuilder.createNextValueExpression(sequence.getQualifier(), sequence.getName()).build())
								 .build());
			
			// JDBC type 4 is INTEGER
			rd = new CommonResultDescriptor( 1, 1, 4 );
			
		} else { // table generator: the value column of the generator table is selected

			TableGeneratorDescriptor tgDescr = null;
			
			switch (generator.getType()) {
				
				case 1:
					// generator type 1: the table generator of the bean's primary key field
					
					String beanType = generator.getAccessKey();
					BeanRepresentation[] beanReps = loadModeHandler.getBeanRepresentations(beanType);

					SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, beanReps);
					Map<String,FieldDescriptor> fieldMap = beanReps[0].getFieldDescriptors();

					// retrieve generator descriptor for field and table
					SinglePrimaryKeyFieldDescriptor fieldDescr = (SinglePrimaryKeyFieldDescriptor)fieldMap.get(generator.getSelectKey());
					tgDescr = (TableGeneratorDescriptor)fieldDescr.getGeneratorDescriptor();
					break;
					
				case 3:
					// generator type 3: retrieve the descriptor from model-independent generator object
					tgDescr = ((ModelIndependentGeneratorObject)generator).getDescriptor();
					break;
					
				default:
					DevTrace.exitingWithException(trace, addToSelectList);
					throw new SQLMappingException("Unexpected generator type" + generator.getType() + ".", 
												  "While processing a select list, the SQL mapper has encountered unexpected generator type " + generator.getType() + 
												  "." + " Supported generator types are : " + 1 + ", " +
												  3 + ", " + 2 + 
												  ". This is most likely to be a programming error within the SQL mapper.", "CSM239");
			}
			
			// Only the generator table's value column is selected, without table qualifier;
			// addToTableList(GeneratorObject) adds that table to the from list without an alias,
			// so the bare column name refers to it.
			ColumnDescriptor colDescr = tgDescr.getValueColumn();
			stmt.getQueryNode().getSelectList().add(
					treebuilder.createSelectSublist()
								 .setValue(treebuilder.createAliasedColumnReference(colDescr.getColumnName()).build())
								 .build());

			// create result descriptor that is expected in the SQL query statement
			rd = new CommonResultDescriptor( 1, 1, colDescr.getJdbcType(), colDescr.getAssociatedBean(), colDescr.getAssociatedColumn() );
		}
		
		// Unlike the other overloads, the descriptor's position and select item are fixed at 1,
		// independent of descriptors already in the list.
		stmt.getResultDescriptorList().add(rd);
	
		DevTrace.exiting(trace, addToSelectList);
	}

	/**
	 * Adds the foreign key columns of both sides of the specified helper table to the select list of the main query.
	 * 
	 */
	public void addToSelectList(HelperTableFacade helperTable) throws SQLMappingException {

		if (trace.isPath()) {
			Object[] inputValues = { helperTable };
			DevTrace.entering(trace, addToSelectList, addToSelectListHelperTableParms, inputValues);
		}
		
		SQLStatementObject stmt = sqlStatements.get(0);

		// A helper-table select never runs inside a constructor expression; CSM417 reports an
		// attempt to do so.
		if (constructorName != null) {
			throw new SQLMappingException("If method addToSelectList(helperTable) is invoked, constructor name must not bet set.", 
										  "The SQL mapper has tried to build up a select list for a helper table representing a M:N " + 
										  "relation and has recognized that constructor name was set to " + constructorName + 
										  ". This is not supported and the most likely cause" +
										  " is an internal programming error within SQL mapper.", "CSM417" );
		}

		// The helper table counts as a single select item, although two groups of columns follow.
		if (stmt.getSubQueryLevel() == 0) {
			stmt.incrementSelectItems();
		}

		QueryNode queryNode = stmt.getQueryNode();

		// DISTINCT is rejected (CSM066) for helper-table selects.
		if (queryNode.isDistinct()) {
			throw new SQLMappingException("If method addToSelectList(helperTable) is invoked, distinct must not bet set.", 
										  "The SQL mapper has tried to build up a select list for a helper table representing a M:N " + 
										  "relation and has recognized that the distinct flag was set. This is not " + 
										  "supported and the most likely cause" +
										  " is an internal programming error within SQL mapper.", "CSM066" );
		}
		
		// add both foreign key columns to the select list
		int k = 0;
		// Side 0 and side 1 of the helper table: for each side its foreign key columns are
		// selected in order and described with the key column at the same index of the bean on
		// that side, so both lists must line up one to one.
		for (int i=0; i<2; i++) {
			List<ColumnDescriptor> helpColDesc = loadModeHandler.getHelperTableColumns(helperTable, i);
			String beanType = helperTable.getBean(i);
			BeanRepresentation[] beanReps = loadModeHandler.getBeanRepresentations(beanType);
			SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, beanReps);

			List<ColumnDescriptor> pkColumnList = beanReps[0].getPKColumns();
			int j=0;
			for (j=0; j<helpColDesc.size(); j++) {
				
				ColumnDescriptor helpColDescr = helpColDesc.get(j);
				queryNode.getSelectList().add(
						treebuilder.createSelectSublist()
									 .setValue(treebuilder.createAliasedColumnReference(helpColDescr.getColumnName()).build())
									 .build());
			
				if (stmt.getSubQueryLevel() == 0) {
					// create result descriptor
					ColumnDescriptor colDescr = pkColumnList.get(j);
					// Position k+j+1 is 1-based across both sides. Example: with two columns per
					// side, side 0 yields positions 1 and 2, k then becomes 2, and side 1 yields
					// positions 3 and 4.
					CommonResultDescriptor rd = new CommonResultDescriptor( k+j+1, stmt.getSelectItems(), colDescr.getJdbcType(),
											 								true,
																			true,
											 								beanType,
											 								colDescr.getFieldName(), colDescr.isEmbedded(), colDescr.getEmbeddedClassName(), colDescr.getEmbeddedFieldName(),
											 								false,
											 								true,
											 								helperTable.getRelatedBean(i), helperTable.getRelatedField(i),
											 								helpColDescr.getAssociatedBean(), helpColDescr.getAssociatedField(), 
											 								helpColDescr.getAssociatedColumn(), helpColDescr.getAssociatedEmbeddedField(),
											 								colDescr.getAssociatedBean(), colDescr.getAssociatedField(), colDescr.getAssociatedEmbeddedField() );
					stmt.getResultDescriptorList().add(rd);
				}
			}
			// k takes the column count of side 0, which with exactly two sides equals the running
			// offset for side 1.
			k = j;
		}
		DevTrace.exiting(trace, addToSelectList);
	}
	
	/**
	 * Adds a set function to the select list. If the projection is distinct and the bean has a single primary key column,
	 * the set function is applied to that column, else count(*) is selected. If constructor information is set, the
	 * result descriptor is bound to the current constructor position.
	 * 
	 * @param functionType the type of the set function
	 * @param beanObject the bean the function is applied to
	 * @param isDistinct flag that indicates, whether the projection is distinct
	 * @throws SQLMappingException if the bean representation cannot be recognized
	 * 
	 */
	public void addToSelectList( SetFunctionType functionType, BeanObject beanObject, boolean isDistinct ) throws SQLMappingException {

		// Counts and selects one set function over an entity; the representation lookup also adds
		// the entity's tables if the identifier is declared here.
		if (trace.isPath()) {
			Object[] inputValues = { functionType.ordinal(), beanObject };
			DevTrace.entering(trace, addToSelectList, addToSelectListTypeAndBeanParms, inputValues);
		}
		
		SQLStatementObject stmt = sqlStatements.get(0);

		// select items are only counted on the main query and if no constructor is set (in case of a dto query)
		if (constructorName == null && stmt.getSubQueryLevel() == 0) {
			stmt.incrementSelectItems();
		}

		// get the bean representation for the bean in beanObject
		BeanRepresentation[] beanReps = recognizeRepresentation(	beanObject.getType(), beanObject.getIdentifier(), true );

		// Only the key of the first representation decides between the distinct column form and
		// COUNT(*).
		List<ColumnDescriptor> pkColumnList = beanReps[0].getPKColumns(); 
		
		QueryNode queryNode = stmt.getQueryNode();

		// Example: a DISTINCT count over an entity with the single key column ID gives
		// COUNT(DISTINCT alias.ID); with a composite key the code falls back to COUNT(*).
		if (isDistinct && pkColumnList.size()==1) {

			ColumnDescriptor colDescr = pkColumnList.get(0);
			
			AliasedTableReferenceImpl tabRef = beanReps[0].getTableReference(colDescr.getTable());

			// distinct set function on the single primary key column
			ValueExpression ve = treebuilder.createAliasedColumnReference(colDescr.getColumnName()).setTable(tabRef).build();
			ve = treebuilder.createSetFunction(functionType, ve).setDistinct(isDistinct).build();			
			
			queryNode.getSelectList().add( treebuilder.createSelectSublist().setValue(ve).build() );
			
		} else {

			// COUNT(*) is used for every function type here, and also whenever isDistinct is
			// false.
			ValueExpression ve = (ValueExpression) treebuilder.createCountAll().build();
			queryNode.getSelectList().add( treebuilder.createSelectSublist().setValue(ve).build() );
		}
			
		if (stmt.getSubQueryLevel() == 0) {
			// create result descriptor that is expected in the SQL query statement; JDBC type 4 is INTEGER
			CommonResultDescriptor rd = null;
			// The position is the next 1-based index after all descriptors so far, and the JDBC
			// type is INTEGER whatever function was requested.
			int position = stmt.getResultDescriptorList().size()+1;
			if (constructorName == null) {
				rd = new CommonResultDescriptor(position, stmt.getSelectItems(), 4);	
			} else {
				rd = new CommonResultDescriptor(position, stmt.getSelectItems(), 4,
												constructorPosition, constructorParms, constructorIsBean, constructorName);
				// Inside a constructor the next argument position follows.
				constructorPosition++;
			}
	
			stmt.getResultDescriptorList().add(rd);
		}
		
		DevTrace.exiting(trace, addToSelectList);
	}
	
	
	/**
	 * Selects a path expression ending in a persistent, embedded or relation field. State fields
	 * add their column or columns with a generated display alias; a relation whose foreign key
	 * lies on the parent table adds those foreign key columns in key mode, otherwise the related
	 * bean is left-outer-joined and selected like an entity. Every top-level column also gets a
	 * result descriptor, subquery columns do not.
	 */
	public void addToSelectList(BeanField beanField, BeanField[] relation)
	throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = {beanField, relation};
			DevTrace.entering(trace, addToSelectList, addToSelectListBeanFieldAndRelation, inputValues);
		}
		SQLStatementObject stmt = sqlStatements.get(0);
		if (constructorName == null && stmt.getSubQueryLevel() == 0){ 
			stmt.incrementSelectItems();
		}
		QueryNode queryNode = stmt.getQueryNode();

		// State field: the owning bean comes either from the identifier itself or, for a path,
		// from the last bean of the path, whose inner joins recognizeRepresentation adds to the
		// current query node.
		if (beanField.isRelation() == false){
			log.debug(addToSelectList, " bean field is state field.");
			String parentBean = beanField.getParentType();
			String fieldName = beanField.getFieldName();
			BeanRepresentation[] beanReps;
			if (relation == null || relation.length == 0){
				beanReps = recognizeRepresentation(parentBean, beanField.getParentName(), true);
			} else {
				// includeLast true joins every path element including the last, because the field
				// belongs to the bean the last element leads to.
				beanReps = recognizeRepresentation(relation, true, true); 
			}
			if (beanField.isEmbedded() == true){
				log.debug(addToSelectList, " bean field is embedded.");
				// fieldForm 1 asks for the embedded descriptor; passing queryNode lets
				// searchFieldDescriptor add any secondary table that holds the field to the from
				// list and the join list.
				EmbeddedFieldDescriptor fd = (EmbeddedFieldDescriptor) searchFieldDescriptor(beanReps, fieldName, 1, queryNode);
				if (checkComparability == true && queryNode.checkComparability() == true){ 
					log.debug(addToSelectList, "comparable check switched on.");
				}
				BeanField subField = beanField.getSubField();
				// Without a subfield the whole embedded object is selected, with one column and
				// one result descriptor per mapped column.
				if(subField == null){
					List<ColumnDescriptor> columnList = fd.getColumns();
					// Descriptor positions continue after the existing ones. Example: three
					// descriptors present and two embedded columns give positions 4 and 5.
					int startPosition = stmt.getResultDescriptorList().size() + 1;
					for (int i = 0; i < columnList.size(); i++){
						ColumnDescriptor colDescr = columnList.get(i);
						String columnName = colDescr.getColumnName();
						AliasedTableReferenceImpl columnQualifier = beanReps[0].getTableReference(colDescr.getTable());
						int jdbcType = colDescr.getJdbcType();
						// Checked only when requested globally and enabled on the current query
						// node.
						if (checkComparability == true && queryNode.checkComparability() == true){
							SQLAssemblyHelper.checkJdbcTypeForComparability(jdbcType, fieldName, parentBean, columnName);
						}
						AliasedColumnReference colRef = treebuilder.createAliasedColumnReference(columnName).setTable(columnQualifier).build();

						// Only top-level items get display aliases and result descriptors; inside
						// a subquery the bare column reference is added.
						if (stmt.getSubQueryLevel() == 0){
							queryNode.getSelectList().add(
									treebuilder.createSelectSublist().
									setValue(colRef).
									setAliasName(mapIdentifierToDisplay(colRef, getFullFieldName(colDescr)))
									.build());
							CommonResultDescriptor rd = null;
							// Outside a constructor the descriptor carries the embedded class and
							// field so the result can be placed into the embedded object.
							if (constructorName == null){
								rd = new CommonResultDescriptor(startPosition + i, stmt.getSelectItems(), jdbcType, true, false,
										colDescr.getEmbeddedClassName(), colDescr.getEmbeddedFieldName(), 
										colDescr.getAssociatedBean(), colDescr.getAssociatedField(), colDescr.getAssociatedColumn(), colDescr.getAssociatedEmbeddedField());
							} else {
								rd = new CommonResultDescriptor(startPosition + i, stmt.getSelectItems(), jdbcType, 
										constructorPosition, constructorParms, false, colDescr.getEmbeddedClassName(), colDescr.getEmbeddedFieldName(),
										constructorIsBean, constructorName, 
										colDescr.getAssociatedBean(), colDescr.getAssociatedField(), colDescr.getAssociatedColumn(), colDescr.getAssociatedEmbeddedField());
							}
							stmt.getResultDescriptorList().add(rd);
						} else {	
							queryNode.getSelectList().add(
									treebuilder.createSelectSublist().
									setValue(colRef).
									build());
						}
					}
				} else {
					// With a subfield a single column of the embedded object is selected, found
					// through the embedding path; a subfield that is itself embedded raises
					// UnsupportedOperationException.
					log.debug(addToSelectList, " bean field sub field of an embedded field.");
					String subFieldName = subField.getFieldName();
					if (!subField.isEmbedded()) {}
					if (subField.isEmbedded()) {
						throw new UnsupportedOperationException("SAP-JPA currently does not support path-expressions that end in embedded fields.");
					}
					// The embedding path of the bean field selects the nested descriptor when
					// embedded objects are nested.
					SinglePersistentFieldDescriptor singleFieldDescr = fd.getSinglePersistentFieldDescriptor(subFieldName, beanField.getEmbeddingPath());
					ColumnDescriptor column = singleFieldDescr.getColumn();
					int jdbcType = column.getJdbcType();
					String columnName = column.getColumnName();
					AliasedTableReferenceImpl columnQualifier = beanReps[0].getTableReference(column.getTable());
					if (checkComparability == true && queryNode.checkComparability() == true){
						SQLAssemblyHelper.checkJdbcTypeForComparability(jdbcType, fieldName, parentBean, columnName);
					}
					AliasedColumnReference colRef =	treebuilder.createAliasedColumnReference(columnName).setTable(columnQualifier).build();
					if (stmt.getSubQueryLevel() == 0){
						queryNode.getSelectList().add(
								treebuilder.createSelectSublist().
								setValue(colRef).
								setAliasName(mapIdentifierToDisplay(colRef, getFullFieldName(column)))
								.build());
						CommonResultDescriptor rd = null;
						if (constructorName == null){
							rd = new CommonResultDescriptor(stmt.getResultDescriptorList().size() + 1, stmt.getSelectItems(), jdbcType, false, false,
									null, null, column.getAssociatedBean(), column.getAssociatedField(), column.getAssociatedColumn(), column.getAssociatedEmbeddedField());
						} else {
							rd = new CommonResultDescriptor(stmt.getResultDescriptorList().size() + 1, stmt.getSelectItems(), jdbcType,
									constructorPosition, constructorParms, constructorIsBean, constructorName, 
									column.getAssociatedBean() ,column.getAssociatedField(), column.getAssociatedColumn(), column.getAssociatedEmbeddedField());                       
						}
						stmt.getResultDescriptorList().add(rd);
					} else {	
						queryNode.getSelectList().add(
								treebuilder.createSelectSublist().
								setValue(colRef).
								build());
					}
				}
				// The constructor argument position advances once for the whole embedded field,
				// however many columns were added.
				if (constructorName != null){
					constructorPosition++;
				}
			} else {
				// fieldForm 0 asks for a single persistent field mapped to exactly one column.
				SinglePersistentFieldDescriptor fieldDescr = (SinglePersistentFieldDescriptor)searchFieldDescriptor(beanReps, fieldName, 0, queryNode);
				ColumnDescriptor column = fieldDescr.getColumn();
				String columnName = column.getColumnName();
				AliasedTableReferenceImpl columnQualifier = beanReps[0].getTableReference(column.getTable());
				int jdbcType = column.getJdbcType();
				if (checkComparability == true && queryNode.checkComparability() == true){
					SQLAssemblyHelper.checkJdbcTypeForComparability(jdbcType, fieldName, parentBean, columnName);                             
				}
				AliasedColumnReference colRef = treebuilder.createAliasedColumnReference(columnName).setTable(columnQualifier).build();
				if (stmt.getSubQueryLevel() == 0){
					// The display name comes from mapIdentifierToDisplay, so selecting the same
					// column for the same field twice yields the same DISPLAY_n alias.
					queryNode.getSelectList().add(
							treebuilder.createSelectSublist().
							setValue(colRef).
							setAliasName(mapIdentifierToDisplay(colRef, fieldName))
							.build());
					CommonResultDescriptor rd = null;
					int position = stmt.getResultDescriptorList().size() + 1;
					if (constructorName == null){
						rd = new CommonResultDescriptor(position, stmt.getSelectItems(), jdbcType, false, false, 
								null, null, column.getAssociatedBean(), column.getAssociatedField(), column.getAssociatedColumn());
					} else {
						rd = new CommonResultDescriptor(position, stmt.getSelectItems(), jdbcType,
								constructorPosition, constructorParms, constructorIsBean, constructorName, 
								column.getAssociatedBean() ,column.getAssociatedField(), column.getAssociatedColumn());
						constructorPosition++;                      
					}
					stmt.getResultDescriptorList().add(rd);
				} else {
					queryNode.getSelectList().add(
							treebuilder.createSelectSublist().
							setValue(colRef).
							build());
				}
			}
		} else {
			// Selecting a relation field selects the related entity; an empty path is an internal
			// error (CSM160) because the path supplies the parent identifier.
			log.debug(addToSelectList, " bean field is relation.");
			String fieldName = beanField.getFieldName();
			if (relation == null || relation.length == 0){
				DevTrace.exitingWithException(trace, addToSelectList);
				throw new SQLMappingException("BeanField is relation, but relation is null.", 
						"No relation is given for relation bean field " + fieldName + 
						" of bean " + beanField.getParentType() + ". This is an internal programming error " +
				"of the SQL mapper.", "CSM160");
			}
			String beanType = beanField.getType();
			String parentType = beanField.getParentType();
			// Shortcut in key mode: when the parent table holds the foreign key, its values equal
			// the related bean's key, so those columns are selected without joining the related
			// table.
			if (fkColumnsOnMySide(parentType, fieldName) == true && selectMode == 0) {
				// includeLast false joins the path only up to the bean that owns the relation
				// field.
				BeanRepresentation[] parentReps = recognizeRepresentation(relation, false, true);
				// All foreign key columns of this item take consecutive positions starting here.
				int position = stmt.getResultDescriptorList().size() + 1;
				BeanRepresentation[] pkBeanReps = loadModeHandler.getBeanRepresentations(beanType);
				SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, pkBeanReps);
				List<ColumnDescriptor> pkColumnList = pkBeanReps[0].getPKColumns();
				RelationFieldDescriptor fieldDescr = (RelationFieldDescriptor) searchFieldDescriptor(parentReps, fieldName, 2, queryNode);
				List<ColumnDescriptor> fkColumnList = fieldDescr.getColumns();				
				// Foreign key column i is described with key column i of the related bean, so both
				// lists must have the same order and length.
				for (int i = 0; i < fkColumnList.size(); i++){
					ColumnDescriptor fkColDescr = fkColumnList.get(i);
					String columnName = fkColDescr.getColumnName();
					AliasedTableReferenceImpl columnQualifier = parentReps[0].getTableReference(fkColDescr.getTable());
					AliasedColumnReference colRef = treebuilder.createAliasedColumnReference(columnName).setTable(columnQualifier).build();
					if (stmt.getSubQueryLevel() == 0){
						queryNode.getSelectList().add(
								treebuilder.createSelectSublist().
								setValue(colRef).
								setAliasName(mapIdentifierToDisplay(colRef, fieldName))
								.build());
						ColumnDescriptor pkColDescr = pkColumnList.get(i);
						CommonResultDescriptor rd = null;
						if (constructorName == null){
							rd = new CommonResultDescriptor(position, stmt.getSelectItems(), pkColDescr.getJdbcType(), true, true, beanType, pkColDescr.getFieldName(), 
									pkColDescr.isEmbedded(), pkColDescr.getEmbeddedClassName(), pkColDescr.getEmbeddedFieldName(),
									pkColDescr.getAssociatedBean(), pkColDescr.getAssociatedField(), pkColDescr.getAssociatedColumn(), pkColDescr.getAssociatedEmbeddedField());
						} else {
							rd = new CommonResultDescriptor(position, stmt.getSelectItems(), pkColDescr.getJdbcType(), 
									true, constructorPosition, constructorParms, true, true, beanType, pkColDescr.getFieldName(), 
									false, true , constructorIsBean, false, constructorName, null, pkColDescr.isEmbedded(), 
									pkColDescr.getEmbeddedClassName(), pkColDescr.getEmbeddedFieldName(), pkColDescr.getEmbeddingPath(),
									pkColDescr.getAssociatedBean(), pkColDescr.getAssociatedField(), pkColDescr.getAssociatedColumn(), pkColDescr.getAssociatedEmbeddedField());                       
						}
						stmt.getResultDescriptorList().add(rd);
						position++;
					} else {	
						queryNode.getSelectList().add(
								treebuilder.createSelectSublist().
								setValue(colRef).
								build());
					}
				}
				// One constructor argument per relation field, however many key columns it has.
				if (constructorName != null){
					constructorPosition++;
				}
			} else {
				// Otherwise the related bean is reached through a LEFT OUTER JOIN registered under
				// the outer-join path id, so selecting the same path again reuses the join and its
				// alias instead of joining anew.
				String key = SQLAssemblyHelper.computeOuterJoinRelationPathID(relation);
				BeanRepresentation[] beanReps = queryNode.getBeanRepresentations(key);
				if (beanReps == null){
					BeanRepresentation[] parentReps = recognizeRepresentation(relation, false, true);
					// For a one-step path the parent identifier's tables are put into the from
					// list now, so the outer join below finds its left side; recording the
					// identifier keeps addToTableList from adding the same tables later.
					if(relation.length == 1) {
						String identifier = beanField.getParentName();
						if(!identifiersAddedToFromAtSelect.contains(identifier)) {
							BeanRepresentation [] identifierReps = queryNode.getBeanRepresentations(identifier);
							buildBeanRepresentationJoins(identifierReps, queryNode.getFromList(), queryNode.getJoinConditionList());
							identifiersAddedToFromAtSelect.add(identifier);
						}
					}
					// The related bean gets a fresh alias and load mode 2 (SELECT_MODE_ALL); the
					// representations are stored under the path key before the join is built.
					beanReps = loadModeHandler.getBeanRepresentations(beanType, getNewAliasName(), 2, true, true, false);
					queryNode.putBeanRepresentation(key, beanReps);
					// Passing the from list and no map makes buildOuterJoin replace the parent's
					// from item by the joined table.
					buildOuterJoin(parentReps, fieldName, beanReps, queryNode.getFromList(), null);
				}
				// The related bean's columns are then selected like an entity, with result
				// descriptors numbered by the select-item counter.
				addColumnsToSelectAndResultDescriptorList(false, beanReps);
			}
		}
		DevTrace.exiting(trace, addToSelectList);
	}
	/**
	 * Adds a set function over a path expression. State fields apply the function to their one
	 * column, with DISTINCT when requested; relation fields allow only COUNT, applied to the
	 * related key or as COUNT(*). Each top-level call adds one result descriptor.
	 */
	public void addToSelectList(SetFunctionType functionType, BeanField beanField, BeanField[] relation, boolean isDistinct)
	throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = {functionType, beanField, relation};
			DevTrace.entering(trace, addToSelectList, addToSelectListFunctionTypeBeanFieldRelation, inputValues);
		}
		SQLStatementObject stmt = sqlStatements.get(0);
		if (constructorName == null && stmt.getSubQueryLevel() == 0){ 
			stmt.incrementSelectItems();
		}
		String parentType = beanField.getParentType();
		String fieldName = beanField.getFieldName();
		BeanRepresentation[] beanReps;
		// The bean at the end of the path is resolved, and its joins added, for state and relation
		// fields alike.
		if (relation == null || relation.length == 0){
			beanReps = recognizeRepresentation(parentType, beanField.getParentName(), true);
		} else {
			beanReps = recognizeRepresentation(relation, true, true); 
		}
		QueryNode queryNode = stmt.getQueryNode();
		if (beanField.isRelation() == false){
			log.debug(addToSelectList, " bean field is state field.");
			ColumnDescriptor column;
			int jdbcType;
			// An aggregated embedded field needs a subfield (CSM156), since the function applies
			// to exactly one column.
			if(beanField.isEmbedded()) {
				BeanField  subField = beanField.getSubField();
				if (subField == null) {
					DevTrace.exitingWithException(trace, addToSelectList);
					throw new SQLMappingException("Aggregated embedded field in select list without given subfield.", 
							"SQLGenerator has encountered an embedded field " + fieldName + 
							" of bean type " + parentType +  " within an aggregate select expression, but no" +
							" subfield name is specified", "CSM156");
				}
				EmbeddedFieldDescriptor embeddedDescr = (EmbeddedFieldDescriptor) searchFieldDescriptor(beanReps, fieldName, 1, queryNode);
				if (subField.isEmbedded()) {
					throw new UnsupportedOperationException("SAP-JPA currently does not support path-expressions that end in embedded fields.");
				}
				SinglePersistentFieldDescriptor singleFieldDescr = embeddedDescr.getSinglePersistentFieldDescriptor(subField.getFieldName(), beanField.getEmbeddingPath());
				column = singleFieldDescr.getColumn();
				jdbcType = column.getJdbcType();
			} else {
				SinglePersistentFieldDescriptor fd = (SinglePersistentFieldDescriptor)searchFieldDescriptor(beanReps, fieldName, 0, queryNode);
				column = fd.getColumn();
				jdbcType = column.getJdbcType();
			}
			String columnName = column.getColumnName();
			AliasedTableReferenceImpl columnQualifier = beanReps[0].getTableReference(column.getTable());
			// The comparability of the column matters only for DISTINCT aggregates in this
			// overload.
			if (checkComparability == true && isDistinct == true) 
				SQLAssemblyHelper.checkJdbcTypeForComparability(jdbcType, fieldName, parentType, columnName);
			queryNode.getSelectList().add(
					treebuilder.createSelectSublist().
					setValue(treebuilder.createSetFunction(functionType, 
								treebuilder.createAliasedColumnReference(columnName).
								setTable(columnQualifier).
								build()).
							setDistinct(isDistinct).
							build()
					).build());
			if (stmt.getSubQueryLevel() == 0){
				CommonResultDescriptor rd = null;
				int position = stmt.getResultDescriptorList().size() + 1;
				// COUNT yields INTEGER; other functions keep the column's JDBC type. Example: MAX
				// over a DATE column is described with that column's type.
				if (constructorName == null){
					rd = new CommonResultDescriptor(position, stmt.getSelectItems(), functionType == SetFunctionType.COUNT ? Types.INTEGER :
						jdbcType);
				} else {
					rd = new CommonResultDescriptor(position, stmt.getSelectItems(), functionType == SetFunctionType.COUNT ? Types.INTEGER :
						jdbcType,
						constructorPosition, constructorParms, constructorIsBean, constructorName);
					constructorPosition++;
				}
				stmt.getResultDescriptorList().add(rd);
			}            
		} else {
			// Only COUNT is accepted on a relation field (CSM010).
			if (functionType != SetFunctionType.COUNT){
				DevTrace.exitingWithException(trace, addToSelectList);
				throw new SQLMappingException("A function type not equal COUNT for a relation field is not allowed in the select list",  
						"In the JPQL parsed tree, SQL mapper has found a relation field in the select list where the function type " + functionType  + " is used. This function type is not equal the COUNT " +
				"function type.", "CSM010"); 	
			}
			log.debug(addToSelectList, " bean field is relation.");
			List<ColumnDescriptor> pkColumnList = beanReps[0].getPKColumns();
			// COUNT(DISTINCT key) needs a single key column; otherwise COUNT(*) is used.
			if(isDistinct && pkColumnList.size() == 1) {
				ColumnDescriptor colDescr = pkColumnList.get(0);
				AliasedColumnReference colRef =
					treebuilder.createAliasedColumnReference(colDescr.getColumnName()).
					setTable(beanReps[0].getTableReference(colDescr.getTable())).
					build();
				queryNode.getSelectList().add(
					treebuilder.createSelectSublist().
					setValue(treebuilder.createSetFunction(functionType, colRef).setDistinct(isDistinct).build()).
					build());
			} else {
				queryNode.getSelectList().add(
					treebuilder.createSelectSublist().
					setValue((ValueExpression) treebuilder.createCountAll().build()).
					build()); 
			}
			if (stmt.getSubQueryLevel() == 0){
				CommonResultDescriptor rd = null;
				int position = stmt.getResultDescriptorList().size() + 1;
				if (constructorName == null){
					rd = new CommonResultDescriptor(position, stmt.getSelectItems(), Types.INTEGER);
				} else {
					rd = new CommonResultDescriptor(position, stmt.getSelectItems(), Types.INTEGER,
							constructorPosition, constructorParms, constructorIsBean, constructorName);
					constructorPosition++;
				}
				stmt.getResultDescriptorList().add(rd);                
			}  
		}
		DevTrace.exiting(trace, addToSelectList);
	}

    /**
     * Closes the constructor opened by beginConstructorInSelectList; the name must match the open
     * one (CSM405). constructorPosition is left as it is and reset by the next begin.
     */
    public void endConstructorInSelectList(String constructorName) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = {constructorName};
            DevTrace.entering(trace, endConstructorInSelectList, endConstructorInSelectListParms, inputValues);
        }
        if (!constructorName.equals(this.constructorName)) {
            DevTrace.exitingWithException(trace, endConstructorInSelectList);
            throw new SQLMappingException("Constructor method mismatch encountered.",
                    "SQLTreeNodeManager received an end of constructor for class " + constructorName
                            + " while constructor of class " + this.constructorName
                            + " was active." + "This is an internal programming error within the SQL mapper.", "CSM405");
        }
        this.constructorName = null;
        constructorIsBean = false;
        DevTrace.exiting(trace, endConstructorInSelectList);
    }

    /**
     * A range variable declaration in the FROM clause; delegates to addToTableList(BeanObject).
     */
    public void addToFromList(BeanObject beanObject) throws SQLMappingException {
        addToTableList(beanObject);
    }

    /**
     * A join without OUTER or FETCH; delegates to the four-argument inner-join addToTableList with
     * the identifier as alias.
     */
    public void addToFromList(String identifier, BeanField beanField, BeanField[] relation) throws SQLMappingException {
        addToTableList(identifier, beanField, relation, false);
    }

    /**
     * Handles a JOIN, optionally OUTER and optionally FETCH, over a one-step relation. Plain joins
     * use the join identifier as alias; fetch joins get a generated alias or reuse an existing
     * join of the same path, add the fetched bean's columns as prefetched items and may lower the
     * load mode or drop DISTINCT. Tables and join conditions are then added through the inner- or
     * outer-join addToTableList.
     */
    public void addToFromList(String identifier, BeanField beanField, BeanField[] relation, boolean isOuterJoin,
            boolean isFetchJoin) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = {identifier, beanField, relation, isOuterJoin, isFetchJoin};
            DevTrace.entering(trace, addToFromList, addToFromListJoinParms, inputValues);
        }
        // The path must hold exactly one relation; an empty or longer path is an internal error
        // (CSM084).
        if (relation == null || relation.length != 1) {
            DevTrace.exitingWithException(trace, addToFromList);
            throw new SQLMappingException(relation == null || relation.length == 0
                    ? "No relation given for JOIN" : "Too many associations (" + relation.length
                            + ") given for JOIN",
                    "SQL Mapper has encountered a JOIN in the from clause, but the size of the association"
                            + " path of the JOIN is not 1, as expected. This is most likely an internal programming"
                            + " error of the SQL mapper. ", "CSM084");
        }
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        // The last identifier is the alias of the from item added most recently; below it decides
        // whether the join starts at that item.
        String lastIdentifier = queryNode.getLastIdentifier();
        if (lastIdentifier == null) {
            DevTrace.exitingWithException(trace, addToFromList);
            throw new SQLMappingException("No last identifier available",
                    "SQL Mapper has encountered a JOIN in the from clause,"
                            + " but no last identifier has been set. This is an internal programming error"
                            + " of the SQL mapper.", "CSM086");
        }
        String parentName = relation[0].getParentName();
        boolean equalIdentifier = lastIdentifier.equals(parentName);
        // Under cross join optimisation an outer join that does not start at the last from item is
        // built as an inner join; one that does start there stays outer.
        boolean outerJoinAsInnerJoin
                = isOuterJoin && queryNode.doCrossJoinOptimisation() && !equalIdentifier;
        String aliasName = null;
        boolean relationAlreadyRecognized = false;

        // A plain join introduces its identifier as alias and as new last identifier; a fetch join
        // has no identifier and is rejected inside subqueries (CSM134).
        if (!isFetchJoin) {
            queryNode.setLastIdentifier(identifier);
            aliasName = identifier;
        } else {
            // fetch join
            if (stmt.getSubQueryLevel() != 0) {
                DevTrace.exitingWithException(trace, addToFromList);
                throw new SQLMappingException(
                        "Fetch join in subqueries is not supported.",
                        "SQL Mapper has encountered a JOIN FETCH in the from clause of a subquery."
                                + " This is not supported.", "CSM134");
            }
            // A fetch join may target a path already joined by an earlier join or select; the
            // lookup key depends on whether this join will be built as outer or inner.
            BeanRepresentation[] beanReps;
            // check if relation is already recognized
            if (isOuterJoin && !outerJoinAsInnerJoin) {
                // test with outer join
                String outerRelationID = SQLAssemblyHelper.computeOuterJoinRelationPathID(relation);
                beanReps = queryNode.getBeanRepresentationsLocal(outerRelationID);
            } else {
                // test with inner join
                String innerRelationID = SQLAssemblyHelper.computeInnerJoinRelationPathID(relation);
                beanReps = queryNode.getBeanRepresentationsLocal(innerRelationID);
            }
            aliasName = null;
            if (beanReps == null) {
                aliasName = getNewAliasName();
            } else {
                // A recognized path reuses the alias of the table that holds its first key column.
                aliasName = beanReps[0].getTableReference(beanReps[0].getPKColumns().get(0).getTable()).getAliasName();
                relationAlreadyRecognized = true;
            }
            // Representations are computed when the path is new, or recomputed when it was
            // recognized in another load mode.
            if (!relationAlreadyRecognized || selectMode != beanReps[0].getSelectMode()) {
                // compute bean representations for fetch join table
                String beanType = beanField.getType();
                beanReps = loadModeHandler.getBeanRepresentations(beanType, aliasName, selectMode, true, false,
                        (checkComparability && queryNode.checkComparability()));
                SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, beanReps);
            }
            queryNode.setLastIdentifier(aliasName);
            int beanRepsSelectMode = beanReps[0].getSelectMode();
            if (selectMode != beanRepsSelectMode) {
                // With GROUP BY the lower mode is kept and reported. Example: requested ALL (2)
                // and representations in PK mode (0) flag both lazy and all as ignored, so
                // getSelectMode reports 0; representations in LAZY mode flag only all, giving 1.
                if (queryNode.hasGroupBy()) {
                    if (selectMode == 1) {
                        stmt.setSelectModeLazyIgnored();
                        if (log.isDebug()) {
                            log.debug(addToFromList, "load mode reduced from LAZY to PK.");
                        }
                    }
                    if (selectMode == 2) {
                        if (beanRepsSelectMode == 0) {
                            stmt.setSelectModeLazyIgnored();
                            stmt.setSelectModeAllIgnored();
                            if (log.isDebug()) {
                                log.debug(addToFromList, "load mode reduced from ALL to PK.");
                            }
                        } else { // lazy
                            stmt.setSelectModeAllIgnored();
                            if (log.isDebug()) {
                                log.debug(addToFromList, "load mode reduced from ALL to LAZY.");
                            } // endif debug
                        } // endelse
                    }
                } else {
                    // No GROUP BY
                    queryNode.setDistinct(false);
                    // Without GROUP BY the requested mode wins: DISTINCT is dropped and reported,
                    // and the representations are recomputed in the requested mode without the
                    // comparability check.
                    stmt.setDistinctOmitted();
                    // recompute bean representations with the requested selectMode
                    beanReps = loadModeHandler.getBeanRepresentations(beanField.getType(), aliasName, selectMode, true,
                            false, false);
                    if (log.isDebug()) {
                        log.debug(addToFromList, "DISTINCT clause was dropped.");
                    } // endif debug
                }
            } // endif different select modes
            // A recognized path is already registered under its path key, so only new ones are
            // stored under the alias.
            if (!relationAlreadyRecognized) {
                queryNode.putBeanRepresentation(aliasName, beanReps);
            }
            // Counting the prefetched item first makes the descriptors created next carry the new
            // prefetch count.
            stmt.incrementPrefetchedItems();
            // add the prefetched columns to the select list
            addColumnsToSelectAndResultDescriptorList(true, beanReps);
        } // endif fetch join
        // A recognized path already has its tables and join conditions in the query, so nothing is
        // added twice.
        if (!relationAlreadyRecognized) {
            // add table to fromlist and join condition to core treenode
            if (isOuterJoin && !outerJoinAsInnerJoin) {
                addToTableList(aliasName, beanField, relation, equalIdentifier, isFetchJoin);
            } else {
                addToTableList(aliasName, beanField, relation, isFetchJoin);
            }
        }
        DevTrace.exiting(trace, addToFromList);
  }

  public void addToFromList(HelperTableFacade helperTable) throws SQLMappingException {
    addToTableList(helperTable);
  }

  public void addToFromList(GeneratorObject generator) throws SQLMappingException {
    addToTableList(generator);
  }

  // Adds a dummy one-row table to the from list.
  public void addDummyToFromList() throws SQLMappingException {
    if (trace.isPath()) {
      DevTrace.entering(trace, addDummyToFromList, null, null);
    }
    SQLStatementObject stmt = sqlStatements.get(0);
    QueryNode queryNode = stmt.getQueryNode();
    // A one-row table gives a FROM clause to a select that reads no mapped table.
    queryNode.getFromList().add(treebuilder.createOneRowTable().build());
    DevTrace.exiting(trace, addDummyToFromList);
  }

  // add query to from list and join list
  public void addToTableList(BeanObject beanObject) throws SQLMappingException {
    if (trace.isPath()) {
      Object[] inputValues = {beanObject};
      DevTrace.entering(trace, addToTableList, addToTableListBeanParms, inputValues);
    }
    String identifier = beanObject.getIdentifier();
    // false asks for key mode in queries, since a FROM item needs only the tables; representations
    // created here are registered under the identifier.
    BeanRepresentation[] beanReps = recognizeRepresentation(beanObject.getType(), identifier, false);
    SQLStatementObject stmt = sqlStatements.get(0);
    QueryNode queryNode = stmt.getQueryNode();
    // An identifier whose tables were added while processing the select list is not added again.
    if (!identifiersAddedToFromAtSelect.contains(identifier)) {
      buildBeanRepresentationJoins(beanReps, queryNode.getFromList(), queryNode.getJoinConditionList());
    }
    // Following JOINs start from this identifier unless another from item is added first.
    queryNode.setLastIdentifier(identifier);
    DevTrace.exiting(trace, addToTableList);
  }

  /**
   * Inner-join variant: adds the related bean's tables and the equality conditions between foreign
   * and primary key to the current query node, either directly or through a helper table. The
   * parent is the bean reached by the path without its last element and must already be known.
   */
  void addToTableList(String aliasName, BeanField beanField, BeanField[] relation, boolean isFetchJoin)
      throws SQLMappingException {
    SQLStatementObject stmt = sqlStatements.get(0);
    QueryNode queryNode = stmt.getQueryNode();
    if (trace.isPath()) {
      Object[] inputValues = {aliasName, beanField, relation, isFetchJoin};
      DevTrace.entering(trace, addToTableList, addToTableListInnerJoinParms, inputValues);
    }
    // join relation/ cardinality of left side
    BeanRepresentation[] parentReps = recognizeRepresentation(relation, false, false);
    String fieldName = beanField.getFieldName();
    RelationFieldDescriptor fd
        = (RelationFieldDescriptor) searchFieldDescriptor(parentReps, fieldName, 2, queryNode);
    // For a fetch join under DISTINCT, kept or already dropped, multiplicities 2 and 4 flag that
    // the prefetched rows may contain duplicates.
    int multiplicity = fd.getMultiplicity();
    if (isFetchJoin && (queryNode.isDistinct() || stmt.wasDistinctOmitted())
        && (multiplicity == 2 || multiplicity == 4)) {
      stmt.setPrefetchDuplicatesPossible();
    }
    // get textrepresentation for select tables and columns
    BeanRepresentation[] beanReps = recognizeRepresentation(beanField.getType(), aliasName, false);
    // avoid double addition to FROM list
    if (!identifiersAddedToFromAtSelect.contains(aliasName)) {
      buildBeanRepresentationJoins(beanReps, queryNode.getFromList(), queryNode.getJoinConditionList());
    }
    List<ColumnDescriptor> parentPKColumnList = parentReps[0].getPKColumns();
    List<ColumnDescriptor> pkColumnList = beanReps[0].getPKColumns();
    // no helper table involved
    if (fd.hasHelperTable() == false) {
      if (log.isDebug()) {
        log.debug(addToTableList, " multiplicity is " + fd.getMultiplicity()
            + " and field descriptor has no helper table");
      }
      // Without a helper table the foreign key lies either on the parent table or, for the inverse
      // side, on the related table.
      List<ColumnDescriptor> fkColumnList = fd.getColumns();
      // Inverse side: the parent's key columns are matched with the other side's foreign key
      // columns by index. Example: parent key ID and other-side foreign key DEPT_ID give
      // parentAlias.ID = childAlias.DEPT_ID.
      if (fkColumnList == null || fkColumnList.size() <= 0) {
        // get foreign keys from other side and add to joins
        RelationFieldDescriptor fieldDescrOnOtherSide
            = (RelationFieldDescriptor) searchFieldDescriptor(beanReps, fd.getFieldOnOtherSide(), 2, queryNode);
        fkColumnList = fieldDescrOnOtherSide.getColumns();
        for (int i = 0; i < parentPKColumnList.size(); i++) {
          ColumnDescriptor fkColumn = fkColumnList.get(i);
          ColumnDescriptor pkColumn = parentPKColumnList.get(i);
          AliasedColumnReference pkSideColRef = treebuilder.createAliasedColumnReference(pkColumn.getColumnName())
              .setTable(parentReps[0].getTableReference(pkColumn.getTable())).build();
          AliasedColumnReference fkSideColRef = treebuilder.createAliasedColumnReference(fkColumn.getColumnName())
              .setTable(beanReps[0].getTableReference(fkColumn.getTable())).build();
          queryNode.getJoinConditionList().add(
              treebuilder.createComparisonPredicate(pkSideColRef, ComparisonOperator.EQUAL, fkSideColRef).build());
        }
      } else {
        // compare every foreign key column with the joined bean's primary key
        for (int i = 0; i < pkColumnList.size(); i++) {
          ColumnDescriptor fkColumn = fkColumnList.get(i);
          ColumnDescriptor pkColumn = pkColumnList.get(i);
          AliasedColumnReference pkSideColRef = treebuilder.createAliasedColumnReference(pkColumn.getColumnName())
              .setTable(beanReps[0].getTableReference(pkColumn.getTable())).build();
          AliasedColumnReference fkSideColRef = treebuilder.createAliasedColumnReference(fkColumn.getColumnName())
              .setTable(parentReps[0].getTableReference(fkColumn.getTable())).build();
          queryNode.getJoinConditionList().add(
              treebuilder.createComparisonPredicate(fkSideColRef, ComparisonOperator.EQUAL, pkSideColRef).build());
        }
      }
    } else {
      // helper table to be added
      HelperTableDescriptor helperTableDescr = fd.getHelperTableDescriptor();
      // The helper table gets its own generated alias and is joined to both beans: parent key i
      // equals helper to-my-table column i, and related key i equals helper to-ref-table column i.
      String helperAlias = getNewAliasName();
      if (log.isDebug()) {
        log.debug(addToTableList, " multiplicity is " + fd.getMultiplicity() + ", helperTable = "
            + helperTableDescr.getHelperTableName().getName()
            + "(schemaName = " + helperTableDescr.getHelperTableName().getQualifier() + "), helperAlias = "
            + helperAlias
            + ".");
      }
      AliasedTableReferenceImpl tableReference
          = treebuilder.createAliasedTableReference(helperTableDescr.getHelperTableName().getName()).setAliasName(
              helperAlias).setSchemaName(helperTableDescr.getHelperTableName().getQualifier()).build();
      queryNode.getFromList().add(tableReference);
      // for every helper table primary key compare them with parent's primary key
      List<ColumnDescriptor> helperColumnList = helperTableDescr.getColumnsToMyTable();
      for (int i = 0; i < parentPKColumnList.size(); i++) {
        ColumnDescriptor pkColumn = parentPKColumnList.get(i);
        ComparisonPredicate pred = treebuilder.createComparisonPredicate(
                treebuilder.createAliasedColumnReference(pkColumn.getColumnName()).setTable(
                        parentReps[0].getTableReference(pkColumn.getTable())).build(),
                ComparisonOperator.EQUAL,
                treebuilder.createAliasedColumnReference(helperColumnList.get(i).getColumnName()).setTable(
                        tableReference).build()).build();
        queryNode.getJoinConditionList().add(pred);
      }
      // for every helper table primary key compare them with son's primary key
      helperColumnList = helperTableDescr.getColumnsToRefTable();
      for (int i = 0; i < pkColumnList.size(); i++) {
        ColumnDescriptor pkColumn = pkColumnList.get(i);
        ComparisonPredicate pred = treebuilder.createComparisonPredicate(
                treebuilder.createAliasedColumnReference(pkColumn.getColumnName()).
                setTable(beanReps[0].getTableReference(pkColumn.getTable())).build(),
                ComparisonOperator.EQUAL,
                treebuilder.createAliasedColumnReference(helperColumnList.get(i).getColumnName()).
                setTable(tableReference).build()).build();
        queryNode.getJoinConditionList().add(pred);
      }
    } // end if helpTable
    DevTrace.exiting(trace, addToTableList);
  }
											
	/**
	 * Pairs the joined table built from several representations with the OR of their discriminator
	 * conditions, which is null when there are none.
	 */
	private class OuterJoinBeanRepresentation {
		
		/**
		 * The joined table replaces the plain table reference as right side of an outer join.
		 */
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

		// Traces the call; the booleans are boxed explicitly for the input array.
		if (trace.isPath()) {
			Object[] inputValues = new Object[] { aliasName, beanField, relation,
					Boolean.valueOf(equalIdentifier),
					Boolean.valueOf(isFetchJoin) };
			DevTrace.entering(trace, addToTableList, addToTableListOuterJoinParms, inputValues);
		}

		SQLStatementObject stmt = sqlStatements.get(0);
		QueryNode queryNode = stmt.getQueryNode();

		BeanRepresentation[] beanReps = null;
		List<ColumnDescriptor> fkColumnList = null;
		List<ColumnDescriptor> pkColumnList = null;

		// A generated alias is never registered yet, so in the non-equal case the lookup below
		// misses and fresh parent representations in mode 2 are built for the parent table nested
		// inside the join.
		String parentAlias = (equalIdentifier) ? beanField.getParentName()
				: getNewAliasName();
		String parentType = beanField.getParentType();
		String fieldName = beanField.getFieldName();
		String beanType = beanField.getType();

		// with an equal identifier the bean representations of the parent
		// must already exist; otherwise they are allocated here
		BeanRepresentation[] parentReps = queryNode
				.getBeanRepresentations(parentAlias);
		if (parentReps == null) {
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
		// The right side: one representation with one table is used directly and its own join
		// conditions move into the ON clause; several tables form an inner join; several
		// representations form an outer join whose discriminator condition moves into the ON
		// clause.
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
		// searchForAliasInQueryList returns the list size when no item holds the alias. Example:
		// if the right alias already stands at index 2 of a three-item list, that item becomes the
		// right side and is removed, so it appears only inside the join.
		int rightIndex = SQLAssemblyHelper.searchForAliasInQueryList(fromList, aliasName);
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

			// The right side's own join conditions come first in the ON clause.
			if (rightJoinConditions != null) {
				onConditions.addAll(rightJoinConditions);
			}
			fkColumnList = fd.getColumns();
			// Foreign key on the parent: foreign key column i equals key column i of the related
			// bean.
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
				// The three-argument search does not add secondary tables to the query.
				RelationFieldDescriptor otherSideFieldDescr = (RelationFieldDescriptor) searchFieldDescriptor(
						beanReps, otherSideFieldName,
						2);
				fkColumnList = otherSideFieldDescr.getColumns();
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

			SearchCondition[] onConditionArray = new SearchCondition[onConditions
					.size()];

			// Equal identifier: the from item holding the parent alias is replaced by item LEFT
			// OUTER JOIN right ON the conditions.
			if (equalIdentifier) {
				// the left side is the from item holding the parent alias
				int leftIndex = SQLAssemblyHelper.searchForAliasInQueryList(fromList, parentAlias);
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
				// Otherwise the shape is lastItem LEFT OUTER JOIN (parent INNER JOIN right ON
				// conditions) ON 1 = 1; the constant condition is always true, so every row of the
				// last item is kept and the relation conditions sit in the inner join.
				Query leftQuery = fromList.get(index);
				// we create a dummy join condition
				IntegerLiteral aLiteral = (IntegerLiteral) treebuilder.createIntegerLiteral("1").build();	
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
				// Inner part: helper INNER JOIN right, on the right side's own conditions and
				// related key equal to the helper's to-ref-table columns.
				JoinedTable helperToRefInnerJoin = treebuilder.createJoinedTable(
					helperTableReference, JoinedTableOperator.INNER_JOIN, rightQuery)
					.setJoinCondition(treebuilder.createBooleanAnd(
						onConditions.toArray(onConditionArray)).build())
					.build();
				// now we construct the left outer join
				onConditions.clear();

				// Outer part: parent key equals the helper's to-my-table columns, used as ON
				// clause of the left outer join.
				helperColumnList = helperTableDescr.getColumnsToMyTable();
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

				// The left side is the from item that holds the parent alias (CSM218 if none
				// does).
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
				// First parent INNER JOIN helper, on parent key equal to the helper's to-my-table
				// columns.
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

				// Then that join INNER JOIN right, on related key equal to the helper's
				// to-ref-table columns plus the right side's own conditions.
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
				SearchCondition dummyOnCondition = treebuilder.createComparisonPredicate(aLiteral,
						                                ComparisonOperator.EQUAL, aLiteral).build();
				// the last from item becomes the left side of the outer join
				int index = fromList.size() - 1;
				// The last from item becomes the left side; ON 1 = 1 keeps all of its rows.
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

	
	

	/**
	 * Adds the helper table itself, without alias, to the main statement's from list and maps it
	 * to statement 0 for getSQLStatementIndex.
	 */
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
		// The map entry lets parameters for this table be routed to statement 0.
		sqlStatementIndexMap.put(tableReference, Integer.valueOf(0));
		sqlStatements.get(0).getQueryNode().getFromList().add(tableReference);

		DevTrace.exiting(trace, addToTableList);

		return;
	}

	/**
	 * Adds the generator table of a type 1 or type 3 generator to the main from list without
	 * alias; any other type, type 2 included, raises CSM237.
	 */
	public void addToTableList(GeneratorObject generator)
			throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = new Object[] { generator };
			DevTrace.entering(trace, addToTableList,
					addToTableListGeneratorParms, inputValues);
		}

		TableGeneratorDescriptor tgDescr = null;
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
		// No alias is set, matching the unqualified value column selected by
		// addToSelectList(GeneratorObject).
		sqlStatements.get(0).getQueryNode().getFromList().add(tableReference);

		DevTrace.exiting(trace, addToTableList);

		return;
	}

	/**
	 * Builds nothing; in debug mode it logs for each used statement whether cross join
	 * optimisation is active.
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
			// The statement index picks that statement's where node, and true ANDs every join
			// condition collected so far into the WHERE condition.
			queryNode.setSearchCondition(composeSearchConditionFromWhereNode(queryNode, true, i));
			// Recording the join condition counts lets setHavingClause and setOrderByClause tell
			// which join conditions were added after this point.
			queryNode.setNumberOfJoinConditionsAfterWhere();
			queryNode.setNumberOfJoinConditionsAfterHaving();
		}
		// The where node is cleared so the HAVING pass composes only its own conditions.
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
		SQLStatementObject	stmt 		= this.sqlStatements.get(0);		// the SQL statement to operate on
		QueryNode 			queryNode 	= stmt.getQueryNode();
		// Keys are the SQL strings of the column references, so a column grouped twice appears
		// once.
		Map<String, AliasedColumnReference> groupByMap = queryNode.getGroupByMap();

		
		BeanRepresentation[] beanReps = null;				
			
			
		// check whether corresponding Bean Reps exist
		String identifier = beanObject.getIdentifier();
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

		if 	(!beanField.isRelation())		// beanField is primitive bean field access or embedded field access 
		{
			// the leading bean object from which the relation originates
			BeanRepresentation[] beanReps = null;

			// check whether a corresponding join definition exists 
			if (relation != null && relation.length != 0)
			{
				// The path is joined including its last element; its tables and join conditions
				// are merged into the query, duplicates being detected by SQL string.
				RelationRepresentation computedRepresentation = computeRepresentation(relation, true);
				Map<String, Query> tableRefMap = computedRepresentation.getTableReferences();
				Map<String, SearchCondition> joinConditionMap = computedRepresentation.getJoinConditions();
				beanReps = computedRepresentation.getBeanRepresentation();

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
						AliasedTableReferenceImpl columnQualifier = beanReps[0].getTableReference(colDescr.getTable());
						
						// The comparability check here depends only on the global flag, not on the
						// query node.
						if (this.checkComparability)
							SQLAssemblyHelper.checkJdbcTypeForComparability(colDescr.getJdbcType()
																	,fieldName, parentType, columnName);
						
						AliasedColumnReference colRef = this.treebuilder.createAliasedColumnReference(columnName)
								.setTable(columnQualifier).build();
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
			// A relation is grouped by the related bean's columns; first it is checked whether the
			// path already has an outer join, for example from the select list.
			String outerKey = SQLAssemblyHelper.computeOuterJoinRelationPathID(relation);
			BeanRepresentation[] beanReps = queryNode.getBeanRepresentations(outerKey);

			boolean includeLast = false;
			// No outer join yet and the foreign key on the parent table: the foreign key columns
			// stand for the related key, so the related table is not joined. Example: grouping by
			// e.dept with DEPT_ID on the employee table groups by that column.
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
				return;
			}

			// With an existing outer join the related bean's columns are grouped directly only
			// when every key column appears as a plain column reference in the select list;
			// otherwise the code continues below and joins the path again.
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
					return;
				}
			}
			else
			{
				// No outer join: an inner join of the full path may exist, and then includeLast
				// makes the path's last bean supply the grouped columns.
				String innerKey = SQLAssemblyHelper.computeInnerJoinRelationPathID(relation);
				beanReps = queryNode.getBeanRepresentations(innerKey);

				if (beanReps != null)
					includeLast = true;
			}


			// Neither join exists: fresh key-mode representations for the related bean are
			// registered under the outer-join key, so later items reuse them.
			if (beanReps == null)
			{
				String beanType = beanField.getType();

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

			// A new path is hooked onto the from list by a left outer join before its columns are
			// grouped.
			if (!includeLast)
			{
				// hook on the new join path
				buildOuterJoin(parentReps, fieldName, beanReps, queryNode.getFromList(), null);

				addColumnsToGroupByMap(beanReps, groupByMap);
			}
			else	// the join to the last bean in the path is already there. Put its distinct columns in instead
			{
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

			// Only statements with group-by items are checked; aggregates and other expressions in
			// the select list are skipped, and the GROUP BY itself is built from this map by
			// endOfStatement and endOfSubquery.
			if (groupByMap != null && groupByMap.size() > 0)
			{
				List<SelectSublist> selectList = queryNode.getSelectList();

				for (int i = 0; i < selectList.size(); i++)
				{
					ValueExpression valueExpression = selectList.get(i).getValue();
					if (valueExpression instanceof AliasedColumnReference)
					{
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
			// Join conditions go into HAVING only when the WHERE pass recorded none; otherwise
			// they are already part of WHERE.
			queryNode.setHavingCondition(composeSearchConditionFromWhereNode(queryNode, queryNode
					.getNumberOfJoinConditionsAfterWhere() == 0, k));
			queryNode.setNumberOfJoinConditionsAfterHaving();
		}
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
		// Adds one ORDER BY item that refers to an already selected column through its display
		// alias.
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
			// A path reuses an existing outer join's representations; otherwise it is joined as
			// inner joins including its last element.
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
		// The sort key is the select item's display alias, derived through the same mapping as in
		// the select list. Example: if the column was selected as DISPLAY_3, the same key yields
		// DISPLAY_3 again, and that name becomes the ORDER BY item.
		String orderByDisplayName	= mapIdentifierToDisplay(orderByColRef, getFullFieldName(column));

		// if order by item is not already in the order by list, add it
		int counter = 0;
		// Duplicate ORDER BY items are skipped; counter ends equal to the list size when none
		// matched.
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
			// The alias must belong to a plain column reference in the select list; otherwise
			// there is nothing to sort on and CSM196 is raised.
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
			// The sort specification names the display alias, not the column itself.
			stmt.getOrderByList().add(
					this.treebuilder.createSortSpecification(orderByDisplayName)
					.setDescencing(isDescending).build());
		}



		DevTrace.exiting(trace, addToOrderByList);
	}

	/**
	 * Adds the join conditions created after the HAVING clause was processed
	 * to the search condition of the first statement's query node.
	 */
	public void setOrderByClause() {
		DevTrace.entering(trace, setOrderByClause, null, null);
		
		SQLStatementObject stmt = sqlStatements.get(0);
		QueryNode queryNode = stmt.getQueryNode();
		
		List<SearchCondition> joinConditions = queryNode.getJoinConditionList();
		int oldNumberOfConditions = queryNode.getNumberOfJoinConditionsAfterHaving();
		int newNumberOfConditions = joinConditions.size();
		// Only join conditions added after HAVING, for example by paths in the ORDER BY clause,
		// still have to reach the WHERE condition.
		if (newNumberOfConditions > oldNumberOfConditions) {
			SearchCondition searchCondition = queryNode.getSearchCondition();
			SearchCondition[] andArray = null;
			if (searchCondition != null) {
				/* Combine the existing search condition with the join conditions
				 * added to the list since the HAVING clause was processed.
				 */
				int howMany = newNumberOfConditions - oldNumberOfConditions + 1; 
				// Example: 3 conditions recorded after HAVING and 5 now give howMany 3: the
				// current condition plus the join conditions at indexes 3 and 4.
				andArray = new SearchCondition[howMany];
				andArray[0] = searchCondition;
				for (int i = 1; i < howMany; ++i) {
					andArray[i] = joinConditions.get(oldNumberOfConditions - 1 + i);
				}
			} else {
				/* No search condition yet: all join conditions form the
				 * search condition.
				 */
				andArray = new SearchCondition[newNumberOfConditions];
				// With no WHERE condition yet every join condition is taken, older ones included.
				for (int i = 0; i < newNumberOfConditions; ++i) {
					andArray[i] = joinConditions.get(i);
				}
			}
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

		whereManager.checkStackisNull();
		// Collects the input descriptors of statement 0 of an UPDATE so that later statements
		// without parameters of their own can take them over.
		ArrayList<CommonInputDescriptor> inputDescrListOfFirstStmt =
								    new ArrayList<CommonInputDescriptor>();

		/*
		 *  Process all SQL statements for multiple tables.
		 */
		for (int i = 0; i < sqlStatementsUsed; ++i) {
			SQLStatementObject stmt = sqlStatements.get(i);
			QueryNode queryNode = stmt.getQueryNode();
			
			// Every subquery must have been closed (CSM096) and every pushed query node popped
			// (CSM098) before the statements are built.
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
				
				// FOR UPDATE needs result descriptors; without them the normal select is built
				// even if forUpdate is set.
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
					// The FOR UPDATE form carries only the single table, the WHERE condition and
					// the select list.
					stmt.setSQLStatement(treebuilder.createSelectForUpdateStatement(
							(AliasedTableReferenceImpl)fromQueryArray[0], queryNode.getSearchCondition())
							.setSelectList(selectSublistArray).build());
				} else {
					Map<String, AliasedColumnReference> groupByMap = queryNode.getGroupByMap();
					// GROUP BY columns follow the map's iteration order; an empty map gives no
					// GROUP BY clause.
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
					// ORDER BY items in the order addToOrderByList added them.
					SortSpecification[] orderByListArray = new SortSpecification[stmt.getOrderByList().size()];
					stmt.getOrderByList().toArray(orderByListArray);
					stmt.setSQLStatement(treebuilder.createSelectStatement(querySpecification)
							.setSortSpecifications(orderByListArray).build());
				}
			} else {
				/* Create SQL modify statement  */
				if (fromQueryArray.length != 1 || 
                    !(fromQueryArray[0] instanceof AliasedTableReferenceImpl)) {
					// A modify statement needs exactly one plain table in its from list; more
					// items raise CSM068, one item that is not a table reference raises CSM070.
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
					if (i == 0) {
						// UPDATE on root table
						inputDescrListOfFirstStmt.addAll(stmt.getInputDescriptorList());
					} else if (0 == stmt.getInputDescriptorList().size()
							   && 0 < inputDescrListOfFirstStmt.size()) {
						// Take over the input descriptors of the first statement
						stmt.getInputDescriptorList().addAll(inputDescrListOfFirstStmt);
					}
					// A statement whose table received no SET clause is cleared instead of being
					// built.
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
				// INSERT: the columns and values were collected per statement by addToValueList in
				// matching order.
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
					// DELETE: a statement without parameters of its own takes over those of the
					// previous statement, so the parameters pass down the chain from statement 0.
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
		// Only the main statement has subquery levels; the query node for the subquery is opened
		// separately by announceIdentifiers.
		DevTrace.entering(trace, beginSubquery, null, null);
        
        SQLStatementObject stmt = sqlStatements.get(0);
		// The new level doubles as the id that endOfSubquery expects back.
		int newSubQueryLevel = stmt.getSubQueryLevel() + 1;
		stmt.setSubQueryLevel(newSubQueryLevel);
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
		if (trace.isPath()) {
			Object [] inputValues = new Object[] {id};
			// Closes the innermost subquery: its query node becomes a query specification and the
			// enclosing node becomes current again.
			DevTrace.entering(trace, endOfSubquery, endOfSubqueryParms, inputValues);
		}
        
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        FastStack<QueryNode> queryStack = stmt.getQueryStack();

		// The id guards against unbalanced calls and must equal the current level.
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
		// A subquery gets no ORDER BY; its query specification is returned in a container for the
		// caller to embed.
		QuerySpecification query = treebuilder.createQuerySpecification(fromArray)
				.setDistinct(queryNode.isDistinct())
				.setSelectList(selectSublistArray)
				.setWhereClause(queryNode.getSearchCondition())
				.setGroupBy(groupByArray.length > 0 ? groupByArray : null)
				.setHavingClause(queryNode.getHavingCondition())
				.build();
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
		// The enclosing query node becomes current again, and the where manager returns to its
		// enclosing node.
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

		// Every later select-side decision reads modifyMode; updateBeforeEndOfSet stays true until
		// setSetList.
		modifyMode = UPDATE;
		updateBeforeEndOfSet = true;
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
		// Each column carries the index of the statement that owns its table, so a multi-table
		// UPDATE splits its SET clauses across statements.
		if (trace.isPath()) {
			Object[] inputValues = new Object[] {columns, expressions};
			DevTrace.entering(trace, addToSetList, addToSetListParms, inputValues);
		}
		// With several statements a CastExpression among the values marks an input parameter and
		// is rejected (CSM194).
		if (isBulkUpdate && sqlStatementsUsed > 1 && expressions.length > 0) {
			for (int i = 0; i < expressions.length; i++) {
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
			int stmtIndex = columns[i].getStmtIndex();
			// Example: three columns and one expression assign expression 0 to all three; each SET
			// clause goes to the statement that owns its column.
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
			// Column and value must belong to the same statement (CSM128).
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
			// Columns and values are appended in step, so their list indexes match in
			// endOfStatement.
			stmt.getInsertColumnList().add(colRef);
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
		// Parameters registered here are not used for storing.
		return registerInputParameter (parameterDefinition, false);
	}


	/**
	 * Creates the input descriptors of one parameter occurrence, appends them to statement 0 and
	 * returns them with the list index of the first one. A plain value gives one descriptor, an
	 * entity or generator parameter gives its key descriptors, and an embedded value of an entity
	 * gives one descriptor per column of the embedded field.
	 */
	InputParameterOccurrence registerInputParameter(InputParameterDefinition parameterDefinition, boolean isStore)
			throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = { parameterDefinition };
			DevTrace.entering(trace, registerInputParameter, registerInputParameterParms, inputValues);
		}
		SQLStatementObject stmt = sqlStatements.get(0);
		int number = parameterDefinition.getNumber();
		boolean isNamed = parameterDefinition.isNamed();
		String name = parameterDefinition.getName();
		String beanType = parameterDefinition.getType();
		boolean isEmbedded = parameterDefinition.isDependentValue();
		boolean isBean = parameterDefinition.isEntityBean();
		boolean isGenerator = parameterDefinition.isGenerator();
		
		InputParameterOccurrence rcInputParOcc;
		if (!isBean) {
			log.debug(registerInputParameter, "input parameter does not represent a bean type.");
			// A non-entity embedded value is not supported (CSM036).
			if (isEmbedded) {
				DevTrace.exitingWithException(trace, registerInputParameter);
				throw new SQLMappingException(
						"The input parameter " + (isNamed ? name : Integer.toString(number))
								+ " refers to an embedded Field of type " + beanType
								+ ". This is currently not supported by the SQL mapper.",
						"Please contact the SAP support mentioning id CSM036.", "CSM036");
			}
			if (!isGenerator) {

				// The position is 1-based (size + 1) while firstIndexes holds the 0-based list
				// index. Example: two descriptors present give position 3 and first index 2.
				CommonInputDescriptor[] inputDescrs = new CommonInputDescriptor[1];
				if (isNamed) {
					inputDescrs[0] = new CommonInputDescriptor(stmt.getInputDescriptorList().size() + 1,
							mapTypeToJdbcType(beanType), name, isStore, 0);
				} else {
					inputDescrs[0] = new CommonInputDescriptor(stmt.getInputDescriptorList().size() + 1,
							mapTypeToJdbcType(beanType), number, isStore, 0);
				}
				int[] firstIndexes = { stmt.getInputDescriptorList().size() };
				stmt.getInputDescriptorList().add(inputDescrs[0]);
				rcInputParOcc = new InputParameterOccurrence(firstIndexes, inputDescrs);
			} else { // Generator
				// Mode 0 for generators and entities alike: their key columns only.
				rcInputParOcc = createInputDescriptorRepresentingGenerator(parameterDefinition, 0);
			}
		} else if (!isEmbedded) {
			rcInputParOcc = createInputDescriptorRepresentingBean(parameterDefinition, 0);
		} else {
			log.debug(registerInputParameter, "input parameter represents an embedded field of a bean type.");
			// An embedded field of an entity: every column of the embedded field gets its own
			// descriptor, all sharing the parameter's name or number.
			BeanField beanField = parameterDefinition.getDependentValueDescription();
			String fieldName = beanField.getFieldName();
			String parentType = beanField.getParentName();
			BeanRepresentation[] beanReps = loadModeHandler.getBeanRepresentations(parentType);
			SQLAssemblyHelper.checkNumberOfBeanRepresentations(parentType, beanReps);
			EmbeddedFieldDescriptor fd = (EmbeddedFieldDescriptor) searchFieldDescriptor(beanReps, fieldName, 1);
			String className = fd.getClassName();
			List<ColumnDescriptor> columns = fd.getColumns();
			// Recorded before the loop appends, so it points to the first descriptor of this
			// occurrence.
			int[] firstIndexes = { stmt.getInputDescriptorList().size() };
			CommonInputDescriptor[] inputDescrs = new CommonInputDescriptor[columns.size()];
			ColumnDescriptor colDescr;
			if (isNamed) {
				for (int i = 0; i < columns.size(); i++) {
					colDescr = columns.get(i);
					inputDescrs[i] = new CommonInputDescriptor(stmt.getInputDescriptorList().size() + 1,
							colDescr.getJdbcType(), name, true, true, false, null, parentType, fieldName, true,
							className, colDescr.getEmbeddedFieldName(), colDescr.getEmbeddingPath(), colDescr
									.getAssociatedBean(), colDescr.getAssociatedField(), colDescr.getAssociatedColumn(),
							colDescr.getAssociatedEmbeddedField(), false, isStore, 0);
					stmt.getInputDescriptorList().add(inputDescrs[i]);
				}
			} else {
				for (int i = 0; i < columns.size(); i++) {
					colDescr = columns.get(i);
					inputDescrs[i] = new CommonInputDescriptor(stmt.getInputDescriptorList().size() + 1,
							colDescr.getJdbcType(), number, true, true, false, null, parentType, fieldName, true,
							className, colDescr.getEmbeddedFieldName(), colDescr.getEmbeddingPath(), colDescr
									.getAssociatedBean(), colDescr.getAssociatedField(), colDescr.getAssociatedColumn(),
							colDescr.getAssociatedEmbeddedField(), false, isStore, 0);
					stmt.getInputDescriptorList().add(inputDescrs[i]);
				}
			}
			rcInputParOcc = new InputParameterOccurrence(firstIndexes, inputDescrs);
		}
		DevTrace.exiting(trace, registerInputParameter, rcInputParOcc);
		return rcInputParOcc;
	}

	
	/**
	 * Registers an input parameter standing for a bean type or a generator. The value of representing is passed on
	 * to the method creating the input descriptors. Calling this method for any other kind of input parameter causes
	 * an error.
	 * 
	 * @param parameterDefinition Definition of the input parameter to register.
	 * @param representing        Representation passed on to the creation of the input descriptors.
	 * @return An InputParameterOccurrence object representing the registered input parameter.
	 * @throws SQLMappingException Occurs if the input parameter stands neither for a bean type nor for a generator.
	 */
	public InputParameterOccurrence registerInputParameter(InputParameterDefinition parameterDefinition,
			int representing) throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = { parameterDefinition, representing };
			DevTrace.entering(trace, registerInputParameter, registerInputParameterParms2, inputValues);
		}
		InputParameterOccurrence rcInputParOcc;
		if (!parameterDefinition.isEntityBean() && !parameterDefinition.isGenerator()) {
			DevTrace.exitingWithException(trace, registerInputParameter);
			throw new SQLMappingException(
					"Illegal call of method registerInputParameter(parameterDefinition, representing).",
					"Method registerInputParameter(parameterDefinition, representing) may only be called for InputParameterDefinitions of input parameters standing for an abstract bean type or a generator. This is an internal programming error within SQL mapper.",
					"CSM072");
		}
		// Entity parameters and generators go to their own builders, which receive the mode
		// unchanged.
		rcInputParOcc = parameterDefinition.isEntityBean() ? createInputDescriptorRepresentingBean(
				parameterDefinition, representing) : createInputDescriptorRepresentingGenerator(parameterDefinition,
				representing);
		DevTrace.exiting(trace, registerInputParameter, rcInputParOcc);
		return rcInputParOcc;
	}


	/**
	 * Method for computing a RelationRepresentation
	 * 
	 * @param relation      Array of beanfields
	 * @param includeLast   Boolean indicating whether the last field also has to be retrieved.
	 * @return  RelationRepresentation object, or null if relation is null or empty
	 * @throws SQLMappingException
	 */
	RelationRepresentation computeRepresentation(BeanField[] relation, boolean includeLast) throws SQLMappingException {
		// Computes the tables and join conditions of a relation path without touching the query's
		// from list, unless cross join optimisation is active; the caller merges the result.
		if (trace.isPath()) {
			Object[] inputValues = { relation, includeLast };
			DevTrace.entering(trace, computeRepresentation, computeRepresentationParms, inputValues);
		}
		if (relation == null || relation.length == 0) {
			DevTrace.exiting(trace, computeRepresentation, null);
			return null;
		}
		
		// Tables and join conditions are collected in maps keyed by SQL string, so repeats
		// collapse into one entry.
		HashMap<String, Query> tableRefMap = new HashMap<String, Query>();
		HashMap<String, SearchCondition> joinConditionMap = new HashMap<String, SearchCondition>();

		int count = relation.length;
		// Without the last element the result ends at the bean that owns the path's last relation.
		if (!includeLast) {
			count--;
		}
		SQLStatementObject stmt = sqlStatements.get(0);
		QueryNode queryNode = stmt.getQueryNode();
		String identifier = relation[0].getParentName();
		BeanRepresentation[] parentReps = queryNode.getBeanRepresentations(identifier);
		if (parentReps == null) {
			DevTrace.exitingWithException(trace, computeRepresentation);
			throw new SQLMappingException("Unrecognized bean representation : " + relation[0].getParentName(),
					"No bean representation has been precomputed for identifier " + identifier
							+ ". This is an internal programming error "
							+ "of the SQL mapper or the JPQL parser.", "CSM126");
		}
		BeanRepresentation[] actualReps = parentReps;
		String relationId = identifier;
		String actualRelationName;
		String actualBean;

		// Walks the path one relation at a time. Example: identifier e and path dept, manager give
		// the ids e.dept and e.dept.manager; each id is looked up locally and, if missing, gets
		// key-mode representations under a new alias.
		for (int i = 0; i < count; i++) {
			actualRelationName = relation[i].getFieldName();
			relationId = relationId + "." + actualRelationName;
			parentReps = actualReps;
			actualBean = relation[i].getType();
			actualReps = queryNode.getBeanRepresentationsLocal(relationId);
			boolean aliasObtained = false;
			if (actualReps == null) {
				actualReps = loadModeHandler.getBeanRepresentations(actualBean, getNewAliasName(),
						0, true, false, false);
				SQLAssemblyHelper.checkNumberOfBeanRepresentations(actualBean, actualReps);
				aliasObtained = true;
				if (log.isDebug()) {
					log.debug(computeRepresentation, "new relation " + relationId + " (new representation: : " + actualReps[0] + ") encountered.");
				}
				queryNode.putBeanRepresentation(relationId, actualReps);
				// With cross join optimisation new tables and their join conditions go straight
				// into the query node instead of the maps.
				if (queryNode.doCrossJoinOptimisation()) {
					List<SearchCondition> beanRepJoinConditions = actualReps[0].getJoinConditions();
					if (beanRepJoinConditions != null) {
						queryNode.getJoinConditionList().addAll(beanRepJoinConditions);
					}
					AliasedTableReferenceImpl[] tableRefs = actualReps[0].getTableReferences();
					for (int j = 0; j < tableRefs.length; j++) {
						queryNode.getFromList().add(tableRefs[j]);
					}
				}
			}
			// Without it, a known representation is replaced by its clone in the array held by the
			// query node, and its tables and join conditions are gathered into the maps.
			if (!queryNode.doCrossJoinOptimisation()) {
				if (!aliasObtained) {
					actualReps[0] = loadModeHandler.clone(actualReps[0]); // clone BeanRepresentation[0]
				}
				AliasedTableReferenceImpl[] tableRefs = actualReps[0].getTableReferences();
				for (int j = 0; j < tableRefs.length; j++) {
					tableRefMap.put(tableRefs[j].toSqlString(-1), tableRefs[j]);
				}
				List<SearchCondition> beanRepJoinConditions = actualReps[0].getJoinConditions();
				if (beanRepJoinConditions != null) {
					for (int j = 0; j < beanRepJoinConditions.size(); j++) {
						joinConditionMap.put(beanRepJoinConditions.get(j).toSqlString(-1), beanRepJoinConditions
								.get(j));
					}
				}
			}
			RelationFieldDescriptor fd;
			// The lookup variant decides where secondary tables of the field go: into the query
			// node or into the maps.
			if (queryNode.doCrossJoinOptimisation()) {
				fd = (RelationFieldDescriptor) searchFieldDescriptor(parentReps, actualRelationName, 2,
						queryNode);
			} else {
				fd = (RelationFieldDescriptor) searchFieldDescriptor(parentReps, actualRelationName, 2,
						tableRefMap, joinConditionMap);
			}
			SQLAssemblyHelper.checkMultiplicity(orMapping, fd.getMultiplicity(), 0, actualRelationName);

			BeanRepresentation[] fkSideReps = parentReps;

			List<ColumnDescriptor> fkColumnList = fd.getColumns();
			BeanRepresentation[] pkSideReps = actualReps;
			List<ColumnDescriptor> pkColumnList = actualReps[0].getPKColumns();
			// parentIsFK becomes false when the foreign key lies on the related side.
			boolean parentIsFK = true;
			// No foreign key columns on this side: the foreign key is held by the field on the other side
			if (fkColumnList == null || fkColumnList.size() == 0) {
				fkSideReps = actualReps;
				RelationFieldDescriptor otherFD;
				if (queryNode.doCrossJoinOptimisation()) {
					otherFD = (RelationFieldDescriptor) searchFieldDescriptor(actualReps, fd.getFieldOnOtherSide(),
							2, queryNode);
				} else {
					otherFD = (RelationFieldDescriptor) searchFieldDescriptor(actualReps, fd.getFieldOnOtherSide(),
							2, tableRefMap, joinConditionMap);
				}
				fkColumnList = otherFD.getColumns();
				pkSideReps = parentReps;
				pkColumnList = parentReps[0].getPKColumns();
				parentIsFK = false;
				
			}

			ColumnDescriptor pkColDescr;
			ColumnDescriptor fkColDescr;
			// Foreign key column j is compared with key column j of the other side; each condition
			// is keyed by its SQL string.
			for (int j = 0; j < fkColumnList.size(); j++) {
				AliasedColumnReference fkColumnReference = null;
				AliasedColumnReference pkColumnReference = null;
				pkColDescr = pkColumnList.get(j);
				fkColDescr = fkColumnList.get(j);
				if (queryNode.doCrossJoinOptimisation()) {
					AliasedTableReferenceImpl columnQualifier = fkSideReps[0].getTableReference(fkColDescr.getTable());
					String columnName = fkColDescr.getColumnName();
					fkColumnReference = treebuilder.createAliasedColumnReference(columnName).setTable(columnQualifier).build();
					pkColumnReference = treebuilder.createAliasedColumnReference(pkColDescr.getColumnName()).setTable(pkSideReps[0].getTableReference(pkColDescr.getTable())).build();
				} else {
					AliasedTableReferenceImpl fkTabRef = fkSideReps[0].getTableReference(fkColDescr.getTable());
					if (i == 0 && parentIsFK) {
						fkColumnReference = treebuilder.createAliasedColumnReference(fkColDescr.getColumnName()).setTable(fkTabRef).build();
					} else {
						fkColumnReference = treebuilder.createAliasedColumnReference(fkColDescr.getColumnName()).setTable(fkSideReps[0].getTableReference(fkColDescr.getTable())).build();
					}
					AliasedTableReferenceImpl pkTabRef = pkSideReps[0].getTableReference(pkColDescr.getTable());
					if (i == 0 && !parentIsFK) {
						pkColumnReference = treebuilder.createAliasedColumnReference(pkColDescr.getColumnName()).setTable(pkTabRef).build();
					} else {
						pkColumnReference = treebuilder.createAliasedColumnReference(pkColDescr.getColumnName()).setTable(pkSideReps[0].getTableReference(pkColDescr.getTable())).build();
					}
				}
				ComparisonPredicate joinCondition = treebuilder.createComparisonPredicate(fkColumnReference, ComparisonOperator.EQUAL, pkColumnReference).build();
				joinConditionMap.put(joinCondition.toSqlString(-1), joinCondition);
			}
		}
		// relationId is the id of the last walked element, the representations are those of the
		// bean it leads to.
		RelationRepresentation computedRepresentation = new RelationRepresentation(relationId, tableRefMap,
				joinConditionMap, actualReps);
		DevTrace.exiting(trace, computeRepresentation, computedRepresentation);
		return computedRepresentation;
	}

	/**
	 * Method returning the stored BeanRepresentations for an identifier. If no mapping exists loadmode handler is
	 * called to recognize the representation.
	 * 
	 * @param beanType             Name of the bean.
	 * @param identifier           Identifier used for returning the BeanRepresentations
	 * @param addFieldsToSelectList Boolean indicating whether select fields have to be added to the select list.
	 * @return The BeanRepresentations for the identifier.
	 * @throws SQLMappingException
	 */
	private BeanRepresentation[] recognizeRepresentation(String beanType, String identifier,
			boolean addFieldsToSelectList) throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = { beanType, identifier, addFieldsToSelectList };
			DevTrace.entering(trace, recognizeRepresentation, recognizeRepresentationBeanParms, inputValues);
		}
		BeanRepresentation[] beanReps = null;
		SQLStatementObject stmt = sqlStatements.get(0);
		QueryNode queryNode = stmt.getQueryNode();		
		// The local lookup covers only the current query node, not its enclosing nodes.
		beanReps = queryNode.getBeanRepresentationsLocal(identifier);
		if (beanReps == null) {
			if (queryNode.isDeclaredIdentifier(identifier)) {
				// Outside select processing, i.e. in a top-level modify statement, the tables get
				// no alias.
				String myIdentifier = (doSelectProcessing() ? identifier : null);
				// Example: a FROM item in a query asks with addFieldsToSelectList false and gets
				// key mode; a select item asks in the configured mode.
				int mySelectMode = (!addFieldsToSelectList && modifyMode == 0 ? 0
						: selectMode);
				boolean myCheckComparability = checkComparability && addFieldsToSelectList
						&& queryNode.checkComparability();
				boolean myCompleteAttributes = addFieldsToSelectList && stmt.getSubQueryLevel() == 0;
				// INSERT and DELETE ask for expanded tables; the comparison with 2 matches INSERT.
				boolean meExpandingTables = modifyMode == 2
						|| modifyMode == DELETE;

				beanReps = loadModeHandler.getBeanRepresentations(beanType, myIdentifier, mySelectMode, true,
						myCompleteAttributes, myCheckComparability, meExpandingTables);
				int beanRepsSelectMode = beanReps[0].getSelectMode();
				// Several representations are always used in ALL mode and are recomputed when
				// delivered in another one.
				if (beanReps.length > 1) {
					if (beanRepsSelectMode != 2) {
						beanReps = loadModeHandler.getBeanRepresentations(beanType, myIdentifier,
								2, true, myCompleteAttributes, false,
								meExpandingTables);
					}
				} else {
					// A single representation may come back in a lower mode; the lost modes are
					// recorded for getSelectMode.
					if (mySelectMode != beanRepsSelectMode) {
						if (mySelectMode == 1) {
							stmt.setSelectModeLazyIgnored();
						}
						if (mySelectMode == 2) {
							if (beanRepsSelectMode == 0) {
								stmt.setSelectModeLazyIgnored();
								stmt.setSelectModeAllIgnored();
							} else {
								stmt.setSelectModeAllIgnored();
							}
						}
					}
				}
				// A null identifier is not registered, so every later call recomputes its
				// representations.
				if (identifier != null) {
					queryNode.putBeanRepresentation(identifier, beanReps);
				}
			} else {
				/*
				 * The identifier has not been declared locally, so the BeanRepresentations have to be found in the
				 * query node hierarchy; if none are found there, it is an error.
				 */
				beanReps = queryNode.getBeanRepresentations(identifier);
				if (beanReps == null) {
					DevTrace.exitingWithException(trace, recognizeRepresentation);
					throw new SQLMappingException("No bean representation found for identifier " + identifier,
							"No bean representation has been precomputed for identifier " + identifier
									+ ". This is an internal programming error "
									+ "of the SQL mapper or the JPQL parser.", "CSM170");
				}
			}
		}
		DevTrace.exiting(trace, recognizeRepresentation, beanReps);
		return beanReps;
	}

    private BeanRepresentation[] recognizeRepresentation(BeanField[] relation, boolean includeLast, boolean definableIdentifiers) throws SQLMappingException {
        // Joins a relation path into the current query node as inner joins and returns the
        // representations of the last walked bean. New elements get key-mode representations under
        // generated aliases, their tables go into the from list and their key conditions into the
        // join list; known elements are reused unchanged. includeLast false stops before the last
        // element, and a null path yields null.
        if (trace.isPath()) {
            Object[] inputValues = new Object[] { relation, includeLast, definableIdentifiers };
            DevTrace.entering(trace, recognizeRepresentation, recognizeRepresentationRelationParms, inputValues);
        }
        if (relation == null) {
            DevTrace.exiting(trace, recognizeRepresentation, null);
            return null;
        }
        int count = relation.length;
        if (!includeLast) {
            count--;
        }
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        
        String identifier = relation[0].getParentName();
        BeanRepresentation[] parentReps;
        // false requires existing representations for the first identifier; true lets the
        // bean-level recognizeRepresentation resolve or create them.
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
            actualReps = queryNode.getBeanRepresentationsLocal(relationId);
            
            // Only new path elements add tables and conditions, so a path walked twice is joined
            // once.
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
                
                // Inverse case: the foreign key sits on the related bean, so the sides swap and
                // the parent's key is compared with the other side's foreign key.
                if ((fkColumnList == null) || (fkColumnList.size() == 0)) { // inverse case
                    fkSideReps = actualReps;
                    RelationFieldDescriptor otherFD = (RelationFieldDescriptor) searchFieldDescriptor(
                            actualReps, fd.getFieldOnOtherSide(), 2, queryNode);
                    fkColumnList = otherFD.getColumns();
                    
                    pkSideReps = parentReps;
                    pkColumnList = parentReps[0].getPKColumns();
                }
                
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
    
    Query makeSizeSubquery(BeanField beanField, BeanField[] relation) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] { beanField, relation };
            DevTrace.entering(trace, makeSizeSubquery, makeSizeSubqueryParms, inputValues);
        }
        
        // beanField is used only for the trace; the path and true are passed on to the subquery
        // builder.
        Query subQuery = subqueryBuilder.buildSubquery(relation, true);

        DevTrace.exiting(trace, makeSizeSubquery, subQuery);
        return subQuery;
    }

    SearchCondition buildExists(Map<String, Query> trMap, Map<String, SearchCondition> jcMap, SearchCondition sc) throws SQLMappingException {
        // Wraps a condition over extra tables in an EXISTS subquery. Without tables the condition
        // is returned unchanged. Generated aliases of the tables are first renamed so the subquery
        // uses names of its own, then the join conditions and the condition are rewritten to the
        // new names before the subquery is built.
        if (trace.isPath()) {
            Object[] inputValues = new Object[] { trMap, jcMap, sc };
            DevTrace.entering(trace, buildExists, buildExistsParms, inputValues);
        }
        
        SearchCondition existsPredicate = sc;
        
        if (trMap == null || trMap.size() == 0) {
            DevTrace.exiting(trace, buildExists, existsPredicate);
            return existsPredicate;
        }
        
        // Maps each alias id to the name it carries in the subquery.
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
        // Only an IN-list condition on a column is rewritten; other condition types pass through
        // as they are.
        replaceAlias(sc, newAliases);

        // The subquery builder receives the renamed tables, conditions and condition.
        existsPredicate = treebuilder.createExistsPredicate(subqueryBuilder.buildSubquery(trMap, jcMap, sc)).build();

        return existsPredicate;
    }

    private void replaceAlias(SearchCondition sc, HashMap<String, String> newAliases) {
        if (sc instanceof InListPredicate) {
            InListPredicate inList = (InListPredicate) sc;
            // The column gets a new table reference with a copied alias, so the TableAlias shared
            // with other column references stays untouched.
            AliasedColumnReference acr = (AliasedColumnReference) inList.getValue();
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
     * Builds an independent TableAlias with the original id and genuine flag but the new alias
     * name.
     */
    private TableAlias deepCopyTableAlias(TableAlias original, String alias) {
        String c_identifier = new String(original.getId());
        String c_alias = new String(alias);

        return new TableAlias(c_identifier, c_alias, original.isGenuine());
    }
    
    void replaceAlias(TableAlias tableAlias, HashMap<String, String> newAliases) {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] { tableAlias,  newAliases };
            DevTrace.entering(trace, replaceAlias, replaceAliasParms, inputValues);
        }
        
        // artificial aliases not used by identifiers get a new name (one per id);
        // all other aliases keep their current name, which is recorded under their id
        if (tableAlias != null) {
            // Example: id ALIAS_4, generated, not genuine and not declared by the user, is renamed
            // to the next free alias, say ALIAS_9, and every further ALIAS_4 in the same map gets
            // ALIAS_9 too. Other aliases keep their name, recorded under their id, so predicate
            // rewriting rebuilds them unchanged.
            String key = tableAlias.getId();
            if (key.startsWith("ALIAS_") && !aliasesUsedByIdentifiers.contains(key) && !tableAlias.isGenuine()) {
                String aliasName = newAliases.get(key);
                if (aliasName == null) {
                    aliasName = getNewAliasName();
                    newAliases.put(key, aliasName);
                }
                tableAlias.setAlias(aliasName);
            } else {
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
        
        // Both operands are walked, so nested joins are renamed at every depth.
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
     * The caller fetches statements and descriptors for indexes 0 up to this value minus 1.
     */
    public int getNumberOfSQLStatements() {
        return sqlStatementsUsed;
    }

    public SQLStatement getSQLStatement(int i) {
        SQLStatementObject stmt = sqlStatements.get(i);
        return stmt.getSQLStatement();
    }

    /**
     * Copies the descriptors into a fresh array in list order.
     */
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
    
    /**
     * Effective load mode: lazy ignored means PK (0), all ignored means LAZY (1), otherwise the
     * requested mode.
     */
    public int getSelectMode(int i) {
        SQLStatementObject stmt = sqlStatements.get(i);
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
        
        // A direct map lookup comes first; failing that, the entries are compared field by field,
        // names counting as equal when both are equal or both null.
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
                // In modify mode the alias is ignored, since tables of top-level modify statements
                // carry no alias.
                if ( (modifyMode != 0 && schemaEqual && tableEqual)
                        || (aliasEqual && schemaEqual && tableEqual) ) {
                    index = sqlStatementIndexMap.get(keyTabRef);
                    break;
                }
            }
        }
        // A table found in no statement is assumed to belong to statement 0.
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
        // Example: aliasCount 3 and a declared identifier ALIAS_3 give ALIAS_4 and leave
        // aliasCount at 5; the comparison is exact, letter case included.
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
        // Same scheme as getNewAliasName with the DISPLAY_ prefix and its own counter.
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
        
        // Null when the identifier was never mapped.
        String alias = replacedIdentifiers.get(identifier);
        
        DevTrace.exiting(trace, getAliasForIdentifier, alias);
        return alias;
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
        // A table reference recognised by the mapping manager keeps its own name; anything else
        // gets a new ALIAS_n, and the result is stored so the next request returns it.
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
        // The key is the column's display text plus an underscore plus the field name, or the text
        // alone for a null field name; it shares the map with aliases, so equal keys share one
        // DISPLAY_n.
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
     * Non-local lookup on the current node, so representations of enclosing nodes are found too.
     */
    BeanRepresentation[] getRepresentation(String id) {
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        return queryNode.getBeanRepresentations(id);
    }

    /**
     * Registers representations on the current node under any id, e.g. a path id.
     */
    void setRepresentation(String id, BeanRepresentation[] beanReps) {
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        queryNode.putBeanRepresentation(id, beanReps);
    }

    /**
     * Select processing covers every query and every subquery, including subqueries inside modify
     * statements.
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
        // No secondary tables are added; with several matches the last representation's descriptor
        // wins. The callers' casts show the forms: 0 single persistent field, 1 embedded field, 2
        // relation field.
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
        // The first matching representation wins, and any secondary table the field needs is added
        // together with its join conditions.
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
        // Tables are added only when tablesToAdd reports a positive count; one new alias is
        // generated per table.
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
                // Each table is inserted at index 0, so several tables end up ahead of the
                // existing items in reverse order.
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
        // Unlike the list variant, the field's tables go into the maps even when none were added
        // now, because computeRepresentation starts with fresh maps on every call.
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
        // Exactly one target must be given: both raise CSM206, neither raises CSM208.
        if ((queryList != null) && (queryMap != null)) {
            DevTrace.exitingWithException(trace, buildOuterJoin);
            throw new SQLMappingException("Query list and query map given for building outer join.", "SQL mapper wants to build an outer join for relation "
                    + fieldName + ". A list of queries and a map of queries"
                    + " is given. This is an internal programming error.", "CSM206");
        }
        Query rightQuery = null;
        List<SearchCondition> rightSideJoinConditions = null;
        // The right side is built as in the outer-join addToTableList: a single table, an inner
        // join of several tables, or an outer join of several representations.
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
        // ON clause: the right side's own conditions first, then the relation's key conditions.
        SearchCondition onConditions[] = buildJoinConditions(leftReps, fieldName,
                rightReps);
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
            // The left side is found through the alias of the first table of the left
            // representations (CSM220 if missing).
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
            Query leftQuery = queryList.get(index);
            boolean outerJoinAlreadyExists = false;
            // The outer join is not repeated when the item is already a join whose right operand
            // has the same SQL text.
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
            // In the map the left item is replaced by the join, stored under the join's SQL text.
            String key = SQLAssemblyHelper.searchForAliasInQueryMap(queryMap,
                    leftReps[0].getTableReferences()[0].getAliasName(),
                    "addToGroupByList");
            Query leftQuery = queryMap.get(key);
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
        // Builds one joined table over several representations: the first representation's tables
        // inner-joined, every further table left-outer-joined, except the shared primary table,
        // whose conditions are ORed into the discriminator condition.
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
        // Secondary tables of the first representation are inner-joined onto its primary table in
        // order.
        if (tabRefs.length > 1) {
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
        for (int k = 1; k < beanReps.length; k++) {
            tabRefs = beanReps[k].getTableReferences();
            for (int i = 0; i < tabRefs.length; i++) {
                List<SearchCondition> joinConditions = beanReps[k]
                        .getJoinConditionsOfStandardTable(tabRefs[i]);
                // A table equal in SQL text to the primary table is not joined again; its
                // conditions only feed the discriminator.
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
        // Null when no representation contributed a condition.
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
        
        // Select processing: the tables are combined within the one query of the current node.
        if (doSelectProcessing()) {
            if (beanReps.length == 1) {
                // Add all tables and join conditions of the single bean representation.
                final AliasedTableReferenceImpl[] tableRefs = beanReps[0].getTableReferences();
                // The tables are appended from last to first.
                for (int i = tableRefs.length; i > 0; i--) {
                    fromList.add(tableRefs[i - 1]);
                }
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
                // Without select processing the first representation's primary table gets an
                // unaliased copy in the main statement.
                final AliasedTableReferenceImpl[] tableRefs = beanReps[k].getTableReferences();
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
                    // The original reference maps to statement 0 so getSQLStatementIndex can route
                    // its columns.
                    sqlStatementIndexMap.put(tableRefs[0], 0);
                    startIndex = 1;
                }
                for (int i = startIndex; i < tableRefs.length; i++) {
                    // Reuse an existing statement object or add a new one.
                    final int nextStmtIndex = sqlStatementsUsed;
                    // Statement objects beyond sqlStatementsUsed are reused; a new one is created
                    // only when the list is too short.
                    sqlStatementsUsed++;
                    if (sqlStatementsUsed > sqlStatements.size()) {
                        final SQLStatementObject newStmt = new SQLStatementObject();
                        newStmt.setQueryNode(new QueryNode(null));
                        sqlStatements.add(newStmt);
                    }
                    final SQLStatementObject nextStmt = sqlStatements.get(nextStmtIndex);
                    // The reused object gets a fresh query node holding only its one unaliased
                    // table.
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
        // At least two tables are required (CSM198). Example: tables T0, T1, T2 give (T0 INNER
        // JOIN T1 ON conditions of T0 and T1) INNER JOIN T2 ON conditions of T2.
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
        // The primary table's conditions may be absent, the secondary table's list is used as is.
        count += secondaryJoinConditions.size();
        SearchCondition[] onConditions = new SearchCondition[count];
        int i = 0;
        if (primaryJoinConditions != null) {
            for (; i < primaryJoinConditions.size(); i++) {
                onConditions[i] = primaryJoinConditions.get(i);
            }
        }
        for (int j = 0; j < secondaryJoinConditions.size(); j++) {
            onConditions[i + j] = secondaryJoinConditions.get(j);
        }
        innerJoin = treebuilder.createJoinedTable(tabRefs[0], JoinedTableOperator.INNER_JOIN, tabRefs[1])
                .setJoinCondition(treebuilder.createBooleanAnd(onConditions).build()).build();
        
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
        final QueryNode queryNode = sqlStatements.get(0).getQueryNode();
        List<ColumnDescriptor> pkColumns = beanReps[0].getPKColumns();
        // Sized from the related key; the inverse case resizes it from the parent key.
        SearchCondition[] joinConditions = new SearchCondition[pkColumns.size()];
        RelationFieldDescriptor fieldDescr = (RelationFieldDescriptor) searchFieldDescriptor(parentReps, fieldName,
                2, queryNode);
        List<ColumnDescriptor> fkColumns = fieldDescr.getColumns();
        final boolean fkColumnsOnMySide = (fkColumns != null && fkColumns.size() > 0);
        // Assume the foreign key columns are on the parent side.
        BeanRepresentation pkSideRep = beanReps[0];
        BeanRepresentation fkSideRep = parentReps[0];
        // Inverse side: the related bean holds the foreign key, so the sides swap.
        if (!fkColumnsOnMySide) {
            // The foreign key columns are on the opposite side. Primary key and foreign keys are reversed.
            pkSideRep = parentReps[0];
            pkColumns = parentReps[0].getPKColumns();
            joinConditions = new SearchCondition[pkColumns.size()];
            final RelationFieldDescriptor otherFieldDescr = (RelationFieldDescriptor) searchFieldDescriptor(beanReps,
                    fieldDescr.getFieldOnOtherSide(), 2, queryNode);
            fkSideRep = beanReps[0];
            fkColumns = otherFieldDescr.getColumns();
        }
        // Foreign key column i is paired with key column i of the other side.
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
        // Uses the mapping's own representations, not those of the query, so no tables are added.
        final BeanRepresentation[] beanReps = loadModeHandler.getBeanRepresentations(beanType);
        SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, beanReps);
        final RelationFieldDescriptor fieldDescr = (RelationFieldDescriptor) searchFieldDescriptor(beanReps,
                singleValuedRelationFieldName, 2);
        SQLAssemblyHelper.checkMultiplicity(orMapping, fieldDescr.getMultiplicity(), 0, singleValuedRelationFieldName);
        List<ColumnDescriptor> columns = fieldDescr.getColumns();
        // A non-empty column list on the field means the foreign key lies on beanType's table.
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
        // Key columns go into every query level; eager, lazy and discriminator columns only at the
        // top level.
        List<ColumnDescriptor> pkColumnList = beanReps[0].getPKColumns();
        addColumnsToSelectAndResultDescriptorList(doPreFetch, beanReps[0], pkColumnList);
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        if (stmt.getSubQueryLevel() == 0) { // Further columns are added for the top level statement only.
            // Eager columns need a mode above PK that was not reported ignored, lazy columns need
            // ALL that was not reported ignored.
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
            // The discriminator column lets the result be read as the right subclass.
            if (colDescr != null) {
                final AliasedColumnReference colRef = treebuilder.createAliasedColumnReference(
                        colDescr.getColumnName()).setTable(beanReps[0].getTableReference(colDescr.getTable())).build();
                if (stmt.getSubQueryLevel() == 0) {
                    queryNode.getSelectList().add(
                            treebuilder.createSelectSublist().setValue(colRef).setAliasName(
                                    mapIdentifierToDisplay(colRef, getFullFieldName(colDescr))).build());
                    // Describe the result column, as part of the constructor result if a constructor is used.
                    CommonResultDescriptor rd = null;
                    if (constructorName == null) {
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
        // A constructor takes one argument position per bean, however many columns were added.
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
        // Example: 4 descriptors present and 2 columns give positions 5 and 6.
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
                // For a foreign key column the embedding data describe the related bean's key, not
                // the column's own bean.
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
                // doPreFetch decides whether the prefetched-item or the select-item counter
                // numbers the descriptor.
                if (constructorName == null) {
                    rd = new CommonResultDescriptor(startPosition + i, doPreFetch ? stmt.getPrefetchedItems() : stmt
                            .getSelectItems(), colDescr.getJdbcType(), doPreFetch, true, true, false, colDescr
                            .getDeclaringBean(), colDescr.getFieldName(), embedded, embeddedClassName, embeddedFieldName,
                            embeddingPath, colDescr.isRelation(), false, colDescr.getRelatedBeanName(), colDescr
                                    .getRelatedFieldName(), colDescr.getAssociatedBean(), colDescr.getAssociatedField(),
                            colDescr.getAssociatedColumn(), colDescr.getAssociatedEmbeddedField(), colDescr
                                    .getAssociatedRelatedBean(), colDescr.getAssociatedRelatedField(), colDescr
                                    .getAssociatedRelatedEmbeddedField());
                } else {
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
                queryNode.getSelectList().add(treebuilder.createSelectSublist().setValue(colRef).build());
            }
        }
        DevTrace.exiting(trace, addColumnsToSelectAndResultDescriptorList);
    }
    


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
        // The load mode of the first representation applies to all of them.
        int beanRepSelectMode = beanReps[0].getSelectMode();
        for( int i=0; i < pkColumnList.size(); i++) {
            ColumnDescriptor colDescr = pkColumnList.get(i);
            AliasedColumnReference colRef =  treebuilder.createAliasedColumnReference(colDescr.getColumnName())
               .setTable(beanReps[0].getTableReference(colDescr.getTable())).build();
            groupByMap.put(colRef.toSqlString(-1), colRef);
       }
        // Eager and lazy columns of every representation are added; keys and discriminator come
        // from the first only.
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
        // The where node of the given statement; null means there are no conditions to add.
        WhereNode whereNode = whereManager.getNode(stmtIndex);
        // Declarations needed in all cases:
        Map<String,Query>          simpleTableRefMap  = null;
        Map<String,SearchCondition> simpleJoinConditionMap = null;
        SearchCondition simpleSearchCondition  = null;
        List<WhereNodeElement>      composedList  = null;
        if (whereNode != null){
            WhereNodeElement simpleElem = null;            
            // Type 0 is the simple form: one element whose tables and join conditions are merged
            // directly.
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
                // Composed form: tables of every element are merged first.
                composedList = whereNode.getComposed();
                // Add fromList elements to existing fromList:
                for (int i=0; i < composedList.size(); i++){
                    Map<String,Query> tableRefMap = composedList.get(i).getTableReferences();
                    // Now add the remaining table references to the query node:
                    if (tableRefMap != null && tableRefMap.size() > 0)
                        mergeQueries(queryNode.getFromList(), tableRefMap);
                }
                // With cross join optimisation the join conditions already in the query are
                // removed from each element's map, so buildBooleanOr no longer receives them.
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
                        // Without it, every element's join conditions are merged into the query's
                        // join list.
                        Map<String,SearchCondition> joinConditionMap = (composedList.get(i)).getJoinConditions();
                        if (joinConditionMap != null && joinConditionMap.size() > 0)
                           mergeJoinConditions(queryNode.getJoinConditionList(), joinConditionMap);
                    }
                }
            }
        }
        SearchCondition finalSearchCondition = null;
        // Size of the AND: the join conditions if requested, plus one for a non-neutral simple
        // condition or a non-null composed one. Example: two join conditions and a simple
        // condition give three operands; with none the result is null.
        int andCount = (withJoinConditions) ? queryNode.getJoinConditionList().size(): 0;
        if (simpleSearchCondition != null && !(simpleSearchCondition instanceof NeutralCondition))
            andCount++;
        else if (composedList != null && composedList.size() > 0){   
            // With cross join optimisation the elements are combined by the or operator:
            if (queryNode.doCrossJoinOptimisation()) {
                // With cross join optimisation the composed elements are ORed.
                finalSearchCondition = SQLAssemblyHelper.buildBooleanOr(composedList);
            } else {
                // Create a search condition array:
                ArrayList<SearchCondition> scAndList = new ArrayList<SearchCondition>();
                // Otherwise their non-neutral conditions are ANDed.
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
                booleanAndList[andIndex] = queryNode.getJoinConditionList().get(andIndex);
        // The simple or composed condition takes the slot after the join conditions.
        if (whereNode != null){
            if (whereNode.getType() == 0) {
                if (simpleSearchCondition != null && !(simpleSearchCondition instanceof NeutralCondition))
                    booleanAndList[andIndex] = simpleSearchCondition;
            } else {
                if (finalSearchCondition != null)
                    booleanAndList[andIndex] = finalSearchCondition;
            }
        }
        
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
        // First pass: drop map entries already present, as a whole item or as the left operand of
        // a join.
        Iterator<Query> tabIter = fromList.iterator();
        while (tabIter.hasNext()){
            Query nextQuery  = tabIter.next();
            String key = nextQuery.toSqlString(-1);
            Query tabRef    = queryMap.remove(key);
            // All the found table references are removed from
            // the table reference map not to have them a second
            // time in the from part of the query.
            if (log.isDebug()) {
                String traceString = "Key " + key + (tabRef == null ? " not" : "") + " removed from query map.";
                log.debug("setWhereClause", traceString);
            }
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
        // Second pass: a remaining join whose left operand equals a plain table item replaces that
        // item; everything else is appended.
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
            // index stays -1 for non-join entries or for joins whose left operand is not a table
            // reference, so those are appended.
            if (index < 0 || index >= fromList.size()) {
                fromList.add(nextQuery);
            } else {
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
        // Map entries whose SQL text already occurs in the list are removed before the rest is
        // appended.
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

        // Builds the input descriptors for an entity parameter in a mode: 0, 2 and 3 include key
        // columns, 1 and 2 eager and lazy columns (updatable for 1, insertable for 2), 3 and 4 the
        // version column, and 2 the single discriminator value. In modify statements over several
        // tables each descriptor goes to its table's statement.
        if (trace.isPath()) {
            String      registerTypeString = representing < InputParameterDefinition.BEAN_REPRESENTATION_MODE_TXT.length
                                           && representing >= 0
                                           ?  InputParameterDefinition.BEAN_REPRESENTATION_MODE_TXT[representing]
                                           :  "unknown";
            Object[] inputValues  = new Object[]{parameterDefinition, registerTypeString};
            DevTrace.entering(trace, createInputDescriptorRepresentingBean, createInputDescriptorRepresentingParms, inputValues);
        }
        // First concern: which statement object do we use?
        SQLStatementObject stmt = sqlStatements.get(0);
        int[]              firstIndexes;
        
        // A query uses statement 0 only; a modify statement records the start index of every used
        // statement.
        if (modifyMode == 0) {
            firstIndexes       = new int[] { stmt.getInputDescriptorList().size() };
        } else {
            firstIndexes       = new int[sqlStatementsUsed];
            for (int i=0; i<sqlStatementsUsed; i++) {
                firstIndexes[i] = sqlStatements.get(i).getInputDescriptorList().size();
            }
        }
        boolean            isNamed         = parameterDefinition.isNamed();
        String             name            = parameterDefinition.getName();
        int                number          = parameterDefinition.getNumber();
        String             beanType        = parameterDefinition.getType();
        boolean            isHelperTable   = parameterDefinition.isHelperTable();
        String             relatedBean     = parameterDefinition.getRelatedBean();
        String             relatedBeanField= parameterDefinition.getRelatedBeanField();
        // INSERT expands the tables of the bean.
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
            // One statement: all key columns go to statement 0, in mode 2 only the insertable
            // ones.
            if (modifyMode == 0 || sqlStatementsUsed == 1) {
                for (int i=0; i < pkColumnList.size(); i++) {
                    ColumnDescriptor colDescr = pkColumnList.get(i);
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
                // Several statements: key columns per table, each to its table's statement; in
                // mode 2 non-insertable keys are dropped only on the first table.
                AliasedTableReferenceImpl[] tabRefs = beanReps[0].getTableReferences();
                for (int i=0; i < tabRefs.length; i++) {
                    List<ColumnDescriptor> pkColumns = beanReps[0].getPKColumns(tabRefs[i]);
                    int stmtIndex  =  getSQLStatementIndex(tabRefs[i]);
                    for (int j=0; j < pkColumns.size(); j++) {
                        ColumnDescriptor colDescr = pkColumns.get(j);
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
                ColumnDescriptor colDescr = eagerColumnList.get(i);
                // Mode 1 takes updatable columns, mode 2 insertable ones; these descriptors are
                // marked for storing.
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
                ColumnDescriptor colDescr = lazyColumnList.get(i);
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
            // Modes 3 and 4 need a version column (CSM088); mode 4 marks its descriptor for
            // storing.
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
            // No discriminator value means no concrete class to insert (CSM415); more than one is
            // an internal error (CSM132).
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
            // The discriminator descriptor carries its value and is returned, but
            // createInputDescriptor does not append it to a statement.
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
        InputParameterOccurrence occ = new InputParameterOccurrence(firstIndexes, inputDescrsArray);
        DevTrace.exiting(trace, createInputDescriptorRepresentingBean, occ);
        return occ;
    }

	/*
	 * This utility method creates an CommonInputDescriptor for a column descriptor.
	 * The model data is unwrapped and put into the descriptor according to the
	 * needs of the Common Utils part of the SQL mapper.
	 */
	private CommonInputDescriptor createInputDescriptor(
			ColumnDescriptor colDescr,
			String beanType,
			boolean isNamed,
			String name,
			int number,
			boolean isHelperTable,
			String relatedBean,
			String relatedBeanField,
			boolean isDiscriminator,
			String discriminatorValue,
			boolean isStore,
			int stmtIndex) {
		// Creates one descriptor at the next position of the target statement and appends it
		// unless it describes a discriminator.
		if (trace.isPath()) {
			Object[] inputValues = { colDescr, beanType };
			DevTrace.entering(
				trace,
				createInputDescriptor,
				createInputDescriptorParms,
				inputValues);
		}

		// obtain the current statement object
		SQLStatementObject stmt = sqlStatements.get(stmtIndex);

		// ensure that the correct related bean values are set
		String myRelatedBean;
		String myRelatedBeanField;
		// Helper-table parameters take the related bean and field from the parameter definition,
		// others from the column.
		if (isHelperTable) {
			myRelatedBean = relatedBean;
			myRelatedBeanField = relatedBeanField;
		} else {
			myRelatedBean = colDescr.getRelatedBeanName();
			myRelatedBeanField = colDescr.getRelatedFieldName();
		}

		// set the embedded values according to whether the column descriptor
		// represents a relation field or not
		boolean embedded;
		String embeddedClassName;
		String embeddedFieldName;
		// For foreign key columns the embedding data come from the related side.
		if (colDescr.isRelation()) {
			embedded = colDescr.isRelatedEmbedded();
			embeddedClassName = colDescr.getRelatedEmbeddedClass();
			embeddedFieldName = colDescr.getRelatedEmbeddedField();
		} else {
			embedded = colDescr.isEmbedded();
			embeddedClassName = colDescr.getEmbeddedClassName();
			embeddedFieldName = colDescr.getEmbeddedFieldName();
		}

		// create the descriptor and add it to the list of descriptors in the statement object
		CommonInputDescriptor inputDescr = null;
		// Named and numbered parameters differ only in the identifying argument.
		if (isNamed) {
			// creation with name
			inputDescr =
				new CommonInputDescriptor(
					stmt.getInputDescriptorList().size() + 1,
					colDescr.getJdbcType(),
					name,
					true,
					true,
					isDiscriminator,
					discriminatorValue,
					beanType, // the type of the descriptor can differ in case of polymorphic queries
					colDescr.getFieldName(),
					embedded,
					embeddedClassName,
					embeddedFieldName,
					colDescr.getEmbeddingPath(),
					colDescr.isRelation(),
					isHelperTable,
					myRelatedBean,
					myRelatedBeanField,
					colDescr.getAssociatedBean(),
					colDescr.getAssociatedField(),
					colDescr.getAssociatedColumn(),
					colDescr.getAssociatedEmbeddedField(),
					colDescr.getAssociatedRelatedBean(),
					colDescr.getAssociatedRelatedField(),
					colDescr.getAssociatedRelatedEmbeddedField(),
					colDescr.isVersion(),
					isStore,
					stmtIndex);
		} else {
			// creation with number
			inputDescr =
				new CommonInputDescriptor(
					stmt.getInputDescriptorList().size() + 1,
					colDescr.getJdbcType(),
					number,
					true,
					true,
					isDiscriminator,
					discriminatorValue,
					beanType, // the type of the descriptor can differ in case of polymorphic queries
    					colDescr.getFieldName(),
					embedded,
					embeddedClassName,
					embeddedFieldName,
					colDescr.getEmbeddingPath(), 
					colDescr.isRelation(),
					isHelperTable,
					myRelatedBean,
					myRelatedBeanField,
					colDescr.getAssociatedBean(),
					colDescr.getAssociatedField(),
					colDescr.getAssociatedColumn(),
					colDescr.getAssociatedEmbeddedField(),
					colDescr.getAssociatedRelatedBean(),
					colDescr.getAssociatedRelatedField(),
					colDescr.getAssociatedRelatedEmbeddedField(),
					colDescr.isVersion(),
					isStore,
					stmtIndex);
		}
		// discriminator descriptors must not be added to the list of descriptors
		if (!isDiscriminator) {
			// A discriminator descriptor still received a position, but is not appended.
			stmt.getInputDescriptorList().add(inputDescr);
		}

		DevTrace.exiting(trace, createInputDescriptor, inputDescr);

		return inputDescr;
	}

	/*
	 * This utility method creates the input descriptors that represent a table generator
	 * parameter in the given mode, adds them to the first statement object and returns
	 * them as an input parameter occurrence.
	 */
	private InputParameterOccurrence createInputDescriptorRepresentingGenerator(
			InputParameterDefinition parameterDefinition,
			int representing)
			throws SQLMappingException {
		// Generator types 1 and 3 only; mode 0 gives the key column, 1 the value column for
		// storing, 2 both for storing.
		if (trace.isPath()) {
			String registerTypeString =
				(representing < InputParameterDefinition.BEAN_REPRESENTATION_MODE_TXT.length
					&& representing >= 0)
					? InputParameterDefinition.BEAN_REPRESENTATION_MODE_TXT[representing]
					: "unknown";
			Object[] inputValues =
				{ parameterDefinition, registerTypeString };
			DevTrace.entering(
				trace,
				createInputDescriptorRepresentingGenerator,
				createInputDescriptorRepresentingParms,
				inputValues);
		}

		// obtain the generator object
		GeneratorObject generator = parameterDefinition.getGenerator();

		// obtain the generator descriptor of the table generator
		TableGeneratorDescriptor tgDescr = null;
		// Type 1 reads the generator descriptor from the bean's key field, type 3 from the
		// generator object itself.
		switch (generator.getType()) {
		case 1 :
			// obtain the bean type of the current input parameter and to obtain the
			// bean representation for this bean type
			String beanType = parameterDefinition.getType();
			BeanRepresentation[] beanReps =
				loadModeHandler.getBeanRepresentations(beanType);
			SQLAssemblyHelper.checkNumberOfBeanRepresentations(
				beanType,
				beanReps);
				
			// get the field descriptor map, the field descriptor and the
			// generator descriptor for the select key
			Map<String, FieldDescriptor> fieldMap =	beanReps[0].getFieldDescriptors();
			SinglePrimaryKeyFieldDescriptor fieldDescr =
				(SinglePrimaryKeyFieldDescriptor) fieldMap.get(generator.getSelectKey());
			tgDescr = (TableGeneratorDescriptor) fieldDescr.getGeneratorDescriptor();
			break;
		case 3 :
			tgDescr = ((ModelIndependentGeneratorObject) generator).getDescriptor();
			break;
		default :
			DevTrace.exitingWithException(
				trace,
				createInputDescriptorRepresentingGenerator);
			throw new SQLMappingException(
				"Unexpected generator type" + generator.getType() + ".",
				"While processing an input parameter, the SQL mapper has encountered unexpected generator type "
					+ generator.getType()
					+ "."
					+ " Supported generator types are : "
					+ 1
					+ ", "
					+ 3
					+ ". This is most likely to be a programming error within the SQL mapper.",
				"CSM395");
		}

		// define the number of resulting input descriptors according to the required mode and 
		// define variables needed for the creation of these descriptors
		int size = 0;
		ColumnDescriptor[] colDescrs = null;
		boolean isNamed = parameterDefinition.isNamed();
		String name = parameterDefinition.getName();
		int number = parameterDefinition.getNumber();
		boolean isStore = false;
		// Any other mode raises CSM235.
		switch (representing) {
		case 0 :
			size = 1;
			isStore = false;
			colDescrs = new ColumnDescriptor[size];
			colDescrs[0] = tgDescr.getPKColumn();
			break;
		case 1 :
			size = 1;
			isStore = true;
			colDescrs = new ColumnDescriptor[size];
			colDescrs[0] = tgDescr.getValueColumn();
			break;
		case 2 :
			size = 2;
			isStore = true;
			colDescrs = new ColumnDescriptor[size];
			colDescrs[0] = tgDescr.getPKColumn();
			colDescrs[1] = tgDescr.getValueColumn();
			break;
		default :
			DevTrace.exitingWithException(
				trace,
				createInputDescriptorRepresentingGenerator);
			throw new SQLMappingException(
				"Unknown input parameter mode " + representing + ".",
				"The SQL mapper tries to register an input parameter in unknown mode "
					+ representing
					+ ". Parameter identification is "
					+ (isNamed ? name : (Object)number)
					+ ". This is an internal programming error within the SQL mapper.",
				"CSM235");
		}
		// All generator descriptors go to statement 0.
		SQLStatementObject stmt = sqlStatements.get(0);

		// create the input descriptors according to the mode above
		int[] firstIndexes = { stmt.getInputDescriptorList().size()};
		// Each descriptor takes the next 1-based position as it is appended.
		CommonInputDescriptor[] inputDescrs = new CommonInputDescriptor[size];
		for (int i = 0; i < size; i++) {
			if (isNamed) {
				inputDescrs[i] =
					new CommonInputDescriptor(
						stmt.getInputDescriptorList().size() + 1,
						colDescrs[i].getJdbcType(),
						name,
						colDescrs[i].getAssociatedBean(),
						colDescrs[i].getAssociatedColumn(),
						isStore,
						0);
			} else {
				inputDescrs[i] =
					new CommonInputDescriptor(
						stmt.getInputDescriptorList().size() + 1,
						colDescrs[i].getJdbcType(),
						number,
						colDescrs[i].getAssociatedBean(),
						colDescrs[i].getAssociatedColumn(),
						isStore,
						0);
			}
			stmt.getInputDescriptorList().add(inputDescrs[i]);
		}

		// put together the input parameter occurrence instance
		InputParameterOccurrence occ =
			new InputParameterOccurrence(firstIndexes, inputDescrs);

		DevTrace.exiting(
			trace,
			createInputDescriptorRepresentingGenerator,
			occ);
				
		return occ;
	}

	/*
	 * JDBC type code (OTHER) used for type names without a known mapping.
	 */
	private static Integer otherType = 1111;

	/*
	 * Auxiliary internal method to map a java class name to the matching JDBC type code.
	 */
	private int mapTypeToJdbcType(String type) {

		// Built once; boolean and byte types map like Short, char like String, java.util.Date like
		// Timestamp.
		if (typeMap == null) {
			typeMap = new HashMap<String, Integer>();
			typeMap.put("boolean", CommonTypes.defaultMapping(Short.class));
			typeMap.put("java.lang.Boolean", CommonTypes.defaultMapping(Short.class));
			typeMap.put("java.lang.String", CommonTypes.defaultMapping(String.class));
			typeMap.put("byte", CommonTypes.defaultMapping(Short.class));
			typeMap.put("java.lang.Byte", CommonTypes.defaultMapping(Short.class));
			typeMap.put("short", CommonTypes.defaultMapping(Short.class));
			typeMap.put("java.lang.Short", CommonTypes.defaultMapping(Short.class));
			typeMap.put("char", CommonTypes.defaultMapping(String.class));
			typeMap.put("java.lang.Character", CommonTypes.defaultMapping(String.class));
			typeMap.put("int", CommonTypes.defaultMapping(Integer.class));
			typeMap.put("java.lang.Integer", CommonTypes.defaultMapping(Integer.class));
			typeMap.put("long", CommonTypes.defaultMapping(Long.class));
			typeMap.put("java.lang.Long", CommonTypes.defaultMapping(Long.class));
			typeMap.put("float", CommonTypes.defaultMapping(Float.class));
			typeMap.put("java.lang.Float", CommonTypes.defaultMapping(Float.class));
			typeMap.put("double", CommonTypes.defaultMapping(Double.class));
			typeMap.put("java.lang.Double", CommonTypes.defaultMapping(Double.class));
			typeMap.put("java.util.Date", CommonTypes.defaultMapping(Timestamp.class));
			typeMap.put("Timestamp", CommonTypes.defaultMapping(Timestamp.class));
			typeMap.put("java.sql.Timestamp", CommonTypes.defaultMapping(Timestamp.class));
			typeMap.put("Time", CommonTypes.defaultMapping(Time.class));
			typeMap.put("java.sql.Time", CommonTypes.defaultMapping(Time.class));
			typeMap.put("Date", CommonTypes.defaultMapping(Date.class));
			typeMap.put("java.sql.Date", CommonTypes.defaultMapping(Date.class));
			typeMap.put("BigDecimal", CommonTypes.defaultMapping(BigDecimal.class));
			typeMap.put("java.math.BigDecimal", CommonTypes.defaultMapping(BigDecimal.class));
		}

		// Example: an unlisted name such as java.util.UUID gets the OTHER code and is cached for
		// the next call.
		Integer jdbcIntegerType = typeMap.get(type);
		if (jdbcIntegerType != null)
			return jdbcIntegerType;

		jdbcIntegerType = otherType;
		typeMap.put(type, jdbcIntegerType);

		return jdbcIntegerType;
	}

	/*
	 * Utility method that evaluates flags that are needed to manage the cross join optimisation.
	 * This method evaluates cross join optimisation with implications on the select columns 
	 * (evaluation is done on column level).
	 */
	private void setCrossJoinOptimisationFlagsUnused(
			boolean columnsComparable,
			boolean isSingleKeyColumn) {
		// obtain the node for processing
		SQLStatementObject stmt = sqlStatements.get(0);
		QueryNode queryNode = stmt.getQueryNode();

		// set denotion flags for cross join optimisation possibility in the node structure
		if (noEmptyTables
			&& (queryNode.isDistinct()
				|| ((columnsComparable || isSingleKeyColumn)
					&& queryNode.onlyOneIdentifier()))) {
			log.debug("setCrossJoinOptimisationFlags", "cross join optimisation is possible.");
			queryNode.setCrossJoinOptimisationPossible();
		} else {
			log.debug("setCrossJoinOptimisationFlags",
				"cross join optimisation is not possible, " + "noEmptyTables = " +
				noEmptyTables + ", " + "columnsComparable = " +
				columnsComparable + ", " + "isSingleKeyColumn = " +
				isSingleKeyColumn + ", " + "onlyOneIdentifier = " +
				queryNode.onlyOneIdentifier() + ".");
		}

		// set denotion flag for cross join optimisation in the node structure
		if (!failsafe && queryNode.isCrossJoinOptimisationPossible()) {
			log.debug("setCrossJoinOptimisationFlags", "cross join optimisation will be done.");
			if (!queryNode.isDistinct()) {
				queryNode.setDistinct(true);
				log.debug("setCrossJoinOptimisationFlags", "distinct is set implicit.");
			}
			queryNode.setDoCrossJoinOptimisation();
		} else {
			log.debug("setCrossJoinOptimisationFlags",
				"cross join optimisation will not be done, " +
				"failsafe = " + failsafe +
				", crossJoinOptimisationPossible = " +
				queryNode.isCrossJoinOptimisationPossible() + ".");
		}
	}

	/*
	 * Utility method that evaluates flags that are needed to manage the cross join optimisation.
	 * This method evaluates cross join optimisation with implications on the select entity/identifiers 
	 * (evaluation is done statement level).
	 */
	private void setCrossJoinOptimisationFlagsUnused() {
		// obtain the node for processing
		SQLStatementObject stmt = sqlStatements.get(0);
		QueryNode queryNode = stmt.getQueryNode();

		// set denotion flags for cross join optimisation possibility in the node structure
		if (noEmptyTables
			&& queryNode.isDistinct()) {
			log.debug("setCrossJoinOptimisationFlags", "cross join optimisation is possible.");
			queryNode.setCrossJoinOptimisationPossible();
		} else {
			log.debug("setCrossJoinOptimisationFlags",
				"cross join optimisation is not possible, " + "noEmptyTables = " +
				noEmptyTables + ", " + "distinct = " +
				queryNode.isDistinct() + ".");
		}

		// set denotion flag for cross join optimisation in the node structure
		if (!failsafe && queryNode.isCrossJoinOptimisationPossible()) {
			log.debug("setCrossJoinOptimisationFlags", "cross join optimisation will be done.");
			queryNode.setDoCrossJoinOptimisation();
		} else {
			log.debug("setCrossJoinOptimisationFlags",
				"cross join optimisation will not be done, " +
				"failsafe = " + failsafe +
				", crossJoinOptimisationPossible = " +
				queryNode.isCrossJoinOptimisationPossible() + ".");
		}
	}

	/*
	 * This utility method determines the full field name of a column descriptor.
	 */
	private String getFullFieldName(ColumnDescriptor column) {
		// Builds the field path used in display keys. Example: field address, embedding path home
		// and embedded field street give address.home.street.
		if (log.isDebug()) {
			Object[] inputValues = {column};
			DevTrace.entering(
					trace, getFullFieldName, getFullFieldNameParms, inputValues);			
		}
		
		// A null field name yields null, which makes mapIdentifierToDisplay use the column's
		// display text alone.
		String fieldName = column.getFieldName();
		if (fieldName == null) {
			DevTrace.exiting(trace, getFullFieldName, null);
			return null;
		}
		StringBuilder fullFieldName = new StringBuilder(fieldName);
		
		// Only embedded columns append their path and embedded field name.
		if (column.isEmbedded()) {
			String[] embeddingPath = column.getEmbeddingPath();
			if (embeddingPath != null) {
				for (int i=0; i<embeddingPath.length; i++) {
					fullFieldName.append('.');
					fullFieldName.append(embeddingPath[i]);
				}
			}	
			fullFieldName.append('.');
			fullFieldName.append(column.getEmbeddedFieldName());
		}
		
		DevTrace.exiting(trace, getFullFieldName, fullFieldName);
		
		return fullFieldName.toString();
	}
}
