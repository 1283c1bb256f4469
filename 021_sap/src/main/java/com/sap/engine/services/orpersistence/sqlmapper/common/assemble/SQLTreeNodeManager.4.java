package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanField;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.GeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.HelperTableFacade;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.HelperTableDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.sql.tree.ComparisonOperator;
import com.sap.sql.tree.ComparisonPredicate;
import com.sap.sql.tree.impl.AliasedColumnReference;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SQLTreeNodeManager {

    private static final Trace trace = PersistenceProviderImpl.createTrace(SQLTreeNodeManager.class);

    private static final Logger log = PersistenceProviderImpl.createLog(SQLTreeNodeManager.class);

    private static final String endConstructorInSelectList = "endConstructorInSelectList";

    private static final String[] endConstructorInSelectListParms = {"constructorName"};

    private static final String addToFromList = "addToFromList";

    private static final String[] addToFromListJoinParms = {"identifier", "beanField", "relation", "isOuterJoin",
            "isFetchJoin"};

    private static final String addDummyToFromList = "addDummyToFromList";

    private static final String addToTableList = "addToTableList";

    private static final String[] addToTableListBeanParms = {"beanObject"};

    private static final String[] addToTableListInnerJoinParms = {"aliasName", "beanField", "relation", "isFetchJoin"};

    private static final String getNewAliasName = "getNewAliasName";

    private static final String recognizeRepresentation = "recognizeRepresentation";

    private static final String searchFieldDescriptor = "searchFieldDescriptor";

    private static final String buildBeanRepresentationJoins = "buildBeanRepresentationJoins";

    private static final String addColumnsToSelectAndResultDescriptorList = "addColumnsToSelectAndResultDescriptorList";

    private LoadModeHandler loadModeHandler = null;

    private InternalTreeBuilder treebuilder = null;

    private boolean checkComparability;

    private int selectMode = 0;

    private String constructorName = null;

    private boolean constructorIsBean = false;

    private HashSet<String> identifiersAddedToFromAtSelect = new HashSet<String>();

    private ArrayList<SQLStatementObject> sqlStatements = new ArrayList<SQLStatementObject>();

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

    public void addToFromList(BeanObject beanObject) throws SQLMappingException {
        addToTableList(beanObject);
    }

    public void addToFromList(String identifier, BeanField beanField, BeanField[] relation) throws SQLMappingException {
        addToTableList(identifier, beanField, relation, false);
    }

    public void addToFromList(String identifier, BeanField beanField, BeanField[] relation, boolean isOuterJoin,
            boolean isFetchJoin) throws SQLMappingException {
        if (trace.isPath()) {
            Object[] inputValues = {identifier, beanField, relation, isOuterJoin, isFetchJoin};
            DevTrace.entering(trace, addToFromList, addToFromListJoinParms, inputValues);
        }
        if (relation == null || relation.length != 1) {
            DevTrace.exitingWithException(trace, addToFromList);
            throw new SQLMappingException(relation == null || relation.length == 0
                    ? "No relation given for JOIN" : "Too many associations (" + relation.length
                            + ") given for JOIN",
                    "SQL Mapper has encountered a JOIN in the from clause, but the size of the association"
                            + " path of the JOIN is not 1, as expected. This is most likely an internal programming"
                            + " error of the SQL mapper. ", "CSM084");
        }
        // Only the first statement object is ever used for FROM-list building; callers must have
        // pushed at least one, or get() throws IndexOutOfBoundsException.
        SQLStatementObject stmt = sqlStatements.get(0);
        QueryNode queryNode = stmt.getQueryNode();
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
        // An outer join is handled as an inner join when the query node allows cross join
        // optimisation and the relation does not start at the last identifier added; both the
        // representation lookup and the table-list call below follow this flag.
        boolean outerJoinAsInnerJoin
                = isOuterJoin && queryNode.doCrossJoinOptimisation() && !equalIdentifier;
        String aliasName = null;
        boolean relationAlreadyRecognized = false;

        // A plain join keeps the caller's identifier as alias and becomes the new last identifier,
        // so a following join can detect whether it chains from this one.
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
                // A fetch join over a relation already recognized reuses the alias of the table
                // that holds the first primary key column, so no second table reference is
                // created.
                aliasName = beanReps[0].getTableReference(beanReps[0].getPKColumns().get(0).getTable()).getAliasName();
                relationAlreadyRecognized = true;
            }
            // Representations are recomputed when the relation is new or was recognized with
            // another select mode; the alias found above is kept in both cases.
            if (!relationAlreadyRecognized || selectMode != beanReps[0].getSelectMode()) {
                // compute bean representations for fetch join table
                String beanType = beanField.getType();
                beanReps = loadModeHandler.getBeanRepresentations(beanType, aliasName, selectMode, true, false,
                        (checkComparability && queryNode.checkComparability()));
                SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, beanReps);
            }
            queryNode.setLastIdentifier(aliasName);
            int beanRepsSelectMode = beanReps[0].getSelectMode();
            // The load handler may return representations with a lower select mode than requested.
            // With GROUP BY the statement records the reduction (LAZY to PK, or ALL to PK or
            // LAZY); without GROUP BY DISTINCT is dropped and the representations are fetched
            // again at the requested mode.
            if (selectMode != beanRepsSelectMode) {
                if (queryNode.hasGroupBy()) {
                    // Select modes compared here: 0 is logged as PK, 1 as LAZY and 2 as ALL.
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
                    // Recording the omitted DISTINCT lets addToTableList flag possible duplicate
                    // rows for later collection-valued fetch joins.
                    stmt.setDistinctOmitted();
                    // recompute bean representations with the requested selectMode
                    beanReps = loadModeHandler.getBeanRepresentations(beanField.getType(), aliasName, selectMode, true,
                            false, false);
                    if (log.isDebug()) {
                        log.debug(addToFromList, "DISTINCT clause was dropped.");
                    } // endif debug
                }
            } // endif different select modes
            // A relation recognized earlier is already registered and already in the FROM list, so
            // neither is repeated.
            if (!relationAlreadyRecognized) {
                queryNode.putBeanRepresentation(aliasName, beanReps);
            }
            // The counter and the added select columns happen even for a reused relation, so each
            // fetch join contributes its columns.
            stmt.incrementPrefetchedItems();
            // add the prefetched columns to the select list
            addColumnsToSelectAndResultDescriptorList(true, beanReps);
        } // endif fetch join
        // The five-argument addToTableList builds an outer join and receives equalIdentifier; the
        // four-argument one builds an inner join.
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
    BeanRepresentation[] beanReps = recognizeRepresentation(beanObject.getType(), identifier, false);
    SQLStatementObject stmt = sqlStatements.get(0);
    QueryNode queryNode = stmt.getQueryNode();
    // Identifiers already put into FROM while the select list was built are skipped so the table
    // is not listed twice; the last identifier is still updated.
    if (!identifiersAddedToFromAtSelect.contains(identifier)) {
      buildBeanRepresentationJoins(beanReps, queryNode.getFromList(), queryNode.getJoinConditionList());
    }
    queryNode.setLastIdentifier(identifier);
    DevTrace.exiting(trace, addToTableList);
  }

  /**
   * Adds the joined bean's tables and the equality predicates linking it to its parent along the
   * one-step relation path.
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
    int multiplicity = fd.getMultiplicity();
    // A collection fetch join (multiplicity 2 or 4) under DISTINCT, or after DISTINCT was dropped,
    // can repeat parent rows, so the statement is marked for that.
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
      List<ColumnDescriptor> fkColumnList = fd.getColumns();
      // An empty foreign key list means the foreign key is held on the other side; its columns are
      // paired by position with the parent's primary key columns.
      if (fkColumnList == null || fkColumnList.size() <= 0) {
        // get foreign keys from other side and add to joins
        RelationFieldDescriptor fieldDescrOnOtherSide
            = (RelationFieldDescriptor) searchFieldDescriptor(beanReps, fd.getFieldOnOtherSide(), 2, queryNode);
        fkColumnList = fieldDescrOnOtherSide.getColumns();
        // The loop length comes from the parent key, so the other side must have at least as many
        // foreign key columns; for a composite key of 2 columns, indices 0 and 1 are paired.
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
      // The helper table gets a fresh alias so that several joins through the same helper table do
      // not clash.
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
      // The helper table's columns toward the parent are paired by position with the parent key,
      // then its columns toward the referenced table with the joined bean's key; each list needs
      // at least as many entries as the matching key.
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
}
