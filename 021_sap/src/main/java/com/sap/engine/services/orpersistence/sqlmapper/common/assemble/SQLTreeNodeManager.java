package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.model.ORPersistenceModelMappingManager;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class SQLTreeNodeManager {
    
    public static final int SELECT_MODE_PK   = 0;
    public static final int SELECT_MODE_LAZY = 1;
    public static final int SELECT_MODE_ALL  = 2;

    static final int singleValuedRelation     = 0;
    static final int collectionValuedRelation = 1;

    private ORPersistenceModelMappingManager orMapping = null;
    private WhereNodeManager whereManager = null;
    private ExpressionNodeManager expManager = null;
    private TypePropagator typePropagator = null;
    private LoadModeHandler loadModeHandler = null;
    private SubqueryBuilder subqueryBuilder = null;
    private HashMap<String, Integer> typeMap = null;
    private InternalTreeBuilder treebuilder = null;
    private boolean cleared = true;
    private boolean checkComparability;

    //the following fields will be cleared by a call to the clear() function
    private boolean failsafe = true;
    private int selectMode = SELECT_MODE_PK;
    private boolean forUpdate = false;
    private boolean noEmptyTables = false;
    /**
     * The counter starts at 1, so the first generated alias is numbered 1. clear() sets it back to
     * 1.
     */
    private int aliasCount = 1; //number of the next alias counter
    private int displayCount = 1; //number of next display column counter
    private String constructorName = null;
    private int constructorPosition = 1;
    private int constructorParms = 0;
    private boolean constructorIsBean = false;
    private HashSet<String> aliasesUsedByIdentifiers = new HashSet<String>();
    private HashSet<String> identifiersAddedToFromAtSelect = new HashSet<String>();
    private HashMap<String, String> replacedIdentifiers = new HashMap<String, String>();
    
    //only valid for update-delete-insert-statements
    private int modifyMode = NONE;
    private boolean isBulkUpdate = false;
    private boolean updateBeforeEndOfSet = false;

    private ArrayList<SQLStatementObject> sqlStatements = new ArrayList<SQLStatementObject>();
    /**
     * Number of entries at the front of sqlStatements that are in use. It is always at least 1
     * after the first prepare(), because index 0 holds the main statement.
     */
    private int sqlStatementsUsed = 0;
    /**
     * Maps each table reference to the index of the statement, in sqlStatements, that it belongs
     * to.
     */
    private HashMap<AliasedTableReferenceImpl, Integer> sqlStatementIndexMap = new HashMap<AliasedTableReferenceImpl, Integer>();
          // contains the index number of the SQL statement for each table reference

    private final static int NONE = 0;
    private final static int UPDATE = 1;
    private final static int INSERT = 2;
    private final static int DELETE = 3;

    private final static String aliasPraefix = "ALIAS_";
    private final static String displayPraefix = "DISPLAY_";
    private final static String UNKNOWN_TXT = "unknown";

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

    public SQLTreeNodeManager() {
        treebuilder = InternalTreeBuilder.getInstance();
    }

    private final static String prepare = "prepare";
    private final static String[] prepareParms = new String[] {"orMapping", "selectMode", "checkComparability", "failsafe"};
    public void prepare(ORPersistenceModelMappingManager orMapping, int selectMode,
        boolean checkComparability, boolean failsafe) {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] {orMapping, selectMode, checkComparability, failsafe};
            DevTrace.entering(trace, prepare, prepareParms, inputValues);
        }

        // The helper managers and the main statement object are created on the first call only.
        // Later calls reuse them, and the orMapping given then is ignored, because the field
        // already holds the first one.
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
        // From here until the next clear(), the instance counts as in use. A prepare() without a
        // clear() in between will reset all state first.
        cleared = false;
        
        this.selectMode = selectMode;
        // Only selectMode, checkComparability and failsafe come from the caller. All other
        // per-query fields keep the defaults set by the initializers or by clear().
        this.checkComparability = checkComparability;
        this.failsafe = failsafe;

        // The helpers are prepared only after the flags are set, so the whereManager and
        // expManager receive the checkComparability value of this call.
        subqueryBuilder.prepare();
        whereManager.prepare(checkComparability);
        expManager.prepare(checkComparability);
        typePropagator.prepare();

        DevTrace.exiting(trace, prepare);
    }
    
    private final static String clear = "clear";
    /**
     * Resets all per-query state to its defaults and clears the helper managers, so this instance
     * can be prepared again. The mapping, the helper objects and the list of statement objects are
     * kept.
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
        // Every statement slot in use is reset, including the main one at index 0, so nothing from
        // the last query carries into the next prepare().
        for (int i = 0; i < sqlStatementsUsed; i++) {
            sqlStatements.get(i).clear(); // the main statement (0-entry) must always be handled
        }
        // Slot 0 stays in use after a clear: prepare() creates it once, when the first orMapping
        // arrives, and nothing here ever removes it. Slots above the count stay in the list as
        // cleared objects.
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
     * Opens a new query level in the main statement and declares the identifiers for it. An empty
     * array opens the level without declaring anything. A null array throws a NullPointerException
     * at the length check, after the new node has already been installed.
     */
    public void announceIdentifiers(String[] identifier) {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] {identifier};
            DevTrace.entering(trace, announceIdentifiers, announceIdentifiersParms, inputValues);
        }
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
        // When a query node already exists, it is pushed before being replaced, so the new node
        // (made with the old one as its argument) is for a nested query. The outer node can be
        // taken back from the stack afterwards.
        if (queryNode != null) {
            stmt.getQueryStack().push(queryNode);
        }
        // When there was no earlier node, a null parent is passed, which marks the top-level
        // query.
        queryNode = new QueryNode(queryNode);
        stmt.setQueryNode(queryNode);
        queryNode.setDeclaredIdentifiers(identifier);
        for (int i = 0; i < identifier.length; i++) {
            // Only the first characters of each identifier are taken, up to the prefix length, and
            // Math.min keeps an identifier shorter than the prefix from throwing. For example,
            // "alias_x" gives "alias_", which matches "ALIAS_" without regard to case. "AL" gives
            // "AL", which matches nothing.
            String aliasPart = identifier[i].substring(0, Math.min(identifier[i].length(), aliasPraefix.length()));
            String displayPart = identifier[i].substring(0, Math.min(identifier[i].length(), displayPraefix.length()));
            if (aliasPart.equalsIgnoreCase(aliasPraefix) || displayPart.equalsIgnoreCase(displayPraefix)) {
                // An identifier that starts like a generated alias or display name is recorded,
                // because it could clash with the ALIAS_n and DISPLAY_n names built from
                // aliasCount and displayCount.
                aliasesUsedByIdentifiers.add(identifier[i]);
                if (log.isDebug()) {
                    log.debug(announceIdentifiers, identifier[i]+" is set in aliasesUsedByIdentifiers.");
                }
            }
        }
        DevTrace.exiting(trace, announceIdentifiers);
    }

    private final static String announceGroupBy = "announceGroupBy";
    public void announceGroupBy(int numberOfItems) {
        if (log.isDebug()) {
            log.debug(announceGroupBy, " number of group by items = "+numberOfItems);
        }
        // Zero or negative counts leave the statements unchanged. Otherwise every statement slot
        // in use is marked, not only the main one, and each slot must already have a query node.
        if (numberOfItems > 0) {
            for (int i = 0; i < sqlStatementsUsed; i++) {
                SQLStatementObject stmt = sqlStatements.get(i);
                stmt.getQueryNode().setGroupBy();
            }
        }
    }

    private final static String createQuerySpecification = "createQuerySpecification";
    private final static String[] createQuerySpecificationParms = new String[] {"distinct", "forUpdate", "noEmptyTables"};
    public void createQuerySpecification(boolean distinct, boolean forUpdate, boolean noEmptyTables) {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] {distinct, forUpdate, noEmptyTables};
            DevTrace.entering(trace, createQuerySpecification, createQuerySpecificationParms, inputValues);
        }
        // DISTINCT goes to every statement slot in use. forUpdate and noEmptyTables are stored
        // once for the manager as a whole.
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
     * Opens a constructor expression in the select list of the main statement. Until it is ended,
     * the constructor name and argument count are kept here, and the constructorIsBean flag is set
     * from orMapping.
     */
    public void beginConstructorInSelectList(String constructorName, int constructorParms)
                throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] {constructorName, constructorParms};
            DevTrace.entering(trace, beginConstructorInSelectList, beginConstructorInSelectListParms, inputValues);
        }
        // Constructors in the select list cannot nest: a second begin before the end of the first
        // fails with CSM082, and the state of the open constructor is left as it was.
        if (this.constructorName != null) {
            DevTrace.exitingWithException(trace, beginConstructorInSelectList);
            throw new SQLMappingException("Illegal begin of a constructor in the select list",
                "A constructor with name "+constructorName+" is announced, but a previous constructor with name "+this.constructorName+" has not been terminated. "+
                "This is an internal programming error within the SQL mapper.",
                "CSM082");
        }
        SQLStatementObject stmt = sqlStatements.get(0);
        // A constructor expression counts as a single select item in the main statement, however
        // many arguments it has. Beans added inside it do not increment the count again, as
        // addToSelectList shows.
        stmt.incrementSelectItems();

        this.constructorName = constructorName;
        // Argument positions count from 1, and each new constructor starts again at the first
        // argument.
        constructorPosition = 1;
        this.constructorParms = constructorParms;
        constructorIsBean = orMapping.isBean(constructorName);
        DevTrace.exiting(trace, beginConstructorInSelectList);
    }

    private final static String addToSelectList = "addToSelectList";
    private final static String[] addToSelectListBeanParms = new String[] {"beanObject"};

    /**
     * Adds the columns of a bean to the main statement's select list and result descriptors.
     * SQLMappingException may come from recognizing the bean representation or from adding its
     * columns.
     */
    public void addToSelectList(BeanObject beanObject) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = new Object[] {beanObject};
            DevTrace.entering(trace, addToSelectList, addToSelectListBeanParms, inputValues);
        }
        SQLStatementObject stmt = sqlStatements.get(0);

        // Items are counted only at the top level of the main statement. Beans inside a
        // constructor or a subquery do not add select items.
        if (constructorName == null && stmt.getSubQueryLevel() == 0) {
            stmt.incrementSelectItems();
        }
        
        // Passing true asks for the fields of the bean to be added to the select list. The columns
        // are then added with doPreFetch false.
        BeanRepresentation[] beanReps = recognizeRepresentation(
            beanObject.getType(), beanObject.getIdentifier(), true);

        addColumnsToSelectAndResultDescriptorList(false, beanReps);

        DevTrace.exiting(trace, addToSelectList);
    }
}
