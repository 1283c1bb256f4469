/*
 * Builds the SQL text and the parameter-binding descriptions for one CMP entity bean: a select by
 * key, a select for finders, a select of a related table, insert, update, delete, and create and
 * drop table. The constructor caches the bean's key fields, non-key fields and relation
 * descriptors from the descriptor and the shared abstract schema. Each generator walks those
 * arrays in a fixed order so that the positions given to SetInfo entries match the "?"
 * placeholders it writes. Insert and update first collect every column into a Hashtable keyed by
 * column name, merging relation columns with field columns that share them. They then enumerate
 * that unchanged table twice, once to generate set methods and once to write the column list.
 * createTableSt fills a buffer that getCreateTableSt reads later, and it records foreign-key edges
 * in the holder's tablesGraph.
 */
package com.sap.engine.services.ejb.deploy.tools.sql;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RRelationFieldMap;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class contains the different generator sql statements.
 * It generates the select / insert / update / delete statements for a CMP
 * entity bean and the create / drop table statements for its table.
 */
public class StatementGenerator {
  /**
   * Public suffix appended to a select when the target descriptor asks for select for update; its
   * leading and trailing spaces let it follow any clause.
   */
  public static final String FOR_UPDATE = " for update ";
  private static final String QUOTE = "\\\"";
  private static final String SELECT = "select ";
  private static final String FROM = " from ";
  private static final String WHERE = " where ";
  private static final String AND = " and ";
  private static final String COMMA = ", ";
  private static final String DOT = ".";
  /**
   * Every key or column condition binds through this placeholder, so each use must be matched by
   * exactly one SetInfo at the next position.
   */
  private static final String EQUALS_PARAM_VALUE = " = ? ";
  /**
   * Marker stored in the column table for the second and later columns of a multi-column relation.
   * getColumnNames turns it into no columns and generateSetMethods skips it, because the wrapper
   * stored under the relation's first column already covers all of them.
   */
  private static final String NO_SETMETHOD_GENERATION = "NO_SETMETHOD_GENERATION";
  /**
   * Line break placed between the column definitions of the create table statement; it is read
   * once from the system property.
   */
  private static String lSeparator = System.getProperty("line.separator");

  /**
   * Key fields of this bean in key order; every where clause on the key walks this array, so its
   * order fixes the parameter positions.
   */
  private PersistentField[] pkCmpInfo = null;
  private PersistentField[] cmpInfo = null;
  /**
   * Relation descriptors taken from the schema for this bean's id; every relation-aware method
   * iterates this array.
   */
  private RelationDescriptor[] cmrInfo = null;

  /**
   * Filled only by createTableSt(); getCreateTableSt reads it, so calling that first throws a
   * NullPointerException.
   */
  private StringBuffer createTableSt = null;

  private AbstractSchema schema = null;
  private CMPEntityDescriptor dscr = null;
  private StatementGeneratorsHolder holder = null;

  /**
   * Set once in the constructor and used by selectStForFindByPK to choose how the finder argument
   * is referenced in the generated code.
   */
  private boolean isCompoundPK = false;
  private boolean isUnknownPK = false;


  /**
   * Gets descriptor - <code>CMPEntityDescriptor</code> - and the abstract schema
   * that contains information for all objects in current deployment description.
   *
   * @param   dscr    CMP entity descriptor.
   * @param   holder  value of <code>StatementGeneratorsHolder</code>.
   */
  StatementGenerator(CMPEntityDescriptor dscr, StatementGeneratorsHolder holder) {
    this.holder = holder;
    this.dscr = dscr;
    schema = holder.getAbstractSchema();

    pkCmpInfo = dscr.getPKCmpFields();
    cmpInfo = dscr.getCmpFields();
    cmrInfo = schema.getRelationDescriptors(dscr.getId());

    // When the key is not unknown, pkCmpInfo must have at least one entry, since its first field
    // tells whether the key is compound.
    if (dscr.isUnknownPK()) {
      isUnknownPK = true;
    } else {
      isCompoundPK = pkCmpInfo[0].isCompoundPK();
    }
  }


  /**
   * Gets descriptor - <code>CMPEntityDescriptor</code> - of this statement
   * generator.
   *
   * @return  value of <code>CMPEntityDescriptor</code>.
   */
  public CMPEntityDescriptor getDescriptor() {
    return dscr;
  }


  /**
   * Gets abstract schema - <code>AbstractSchema</code> - that contains information
   * for all objects in the current deployment description.
   *
   * @return  value of <code>AbstractSchema</code>.
   */
  public AbstractSchema getAbstractSchema() {
    return schema;
  }


  /**
   * Returns the non primary key cmp fields.
   */
  public PersistentField[] getCmpInfo() {
    return cmpInfo;
  }


  /**
   * Returns the primary key cmp fields.
   */
  public PersistentField[] getPKCmpInfo() {
    return pkCmpInfo;
  }


  /**
   * Generates select statement for retrieving all cmr values from the
   * reference side table.
   */
  public PreparedStatementInfo indirectSelectSt(RelationDescriptor relDscr) throws DeploymentException {
    // The FK side holds the columns that refer to this bean's key, so the select reads the FK-side
    // bean's table filtered by those columns.
    OneSideRelationDescriptor refSide = relDscr.getFKSide();

    CMPEntityDescriptor refDscr = schema.getDescriptor(refSide.getEjbId());
    // refColumn[i] is paired with pkCmpInfo[i] by position, so the FK columns must be in the same
    // order as this bean's key fields. For example, key (a, b) with FK columns (x, y) gives "T.x =
    // ? and T.y = ?", with a bound at position 1 and b at position 2.
    String[] refColumn = refSide.getFieldDBMap().getColumn();

    StringBuffer st = new StringBuffer(SELECT);
    selectAllColumns(refDscr, st);
    st.append(FROM);
    addQuotedName(refDscr.getTableName(), st);
    st.append(WHERE);

    SetInfo[] setInfo = new SetInfo[pkCmpInfo.length];
    int posInSt = 1;

    for (int i = 0; i < pkCmpInfo.length; i++) {
      if (i > 0) {
        st.append(AND);
      }

      addFullColumnName(refDscr.getTableName(), refColumn[i], st);
      st.append(EQUALS_PARAM_VALUE);
      setInfo[i] = pkCmpInfo[i].getSetInfo(posInSt++);

    }

    PreparedStatementInfo result = new PreparedStatementInfo();

    // Whether to add "for update" follows the referenced descriptor, because it is that bean's
    // table being read.
    if (refDscr.useSelectForUpdate()) {
      st.append(FOR_UPDATE);
    }

    result.setPreparedStatement(st.toString());
    result.setSetDescr(setInfo);

    return result;
  }


  /**
   * Generates select statement by primary key.
   *
   * @return  value of <code>PreparedStatementInfo</code>.
   */
  public PreparedStatementInfo selectSt() throws DeploymentException {
    // Example: a bean with key id and column name in table T yields "select T.id, T.name from T
    // where id = ? ", followed by the for-update suffix if the descriptor asks for it.
    StringBuffer st = new StringBuffer(SELECT);
    selectAllColumns(dscr, st);
    st.append(FROM);
    addQuotedName(dscr.getTableName(), st);

    st.append(WHERE);

    SetInfo[] setInfo = new SetInfo[pkCmpInfo.length];
    int posInSt = 1;

    for (int i = 0; i < pkCmpInfo.length; i++) {
      if (i > 0) {
        st.append(AND);
      }

      // Unlike indirectSelectSt, the where columns here are not qualified with the table name.
      addQuotedName(pkCmpInfo[i].getFieldDBMap().getColumnName(), st);
      st.append(EQUALS_PARAM_VALUE);
      setInfo[i] = pkCmpInfo[i].getSetInfo(posInSt++);
    }

    if (dscr.useSelectForUpdate()) {
      st.append(FOR_UPDATE);
    }

    PreparedStatementInfo result = new PreparedStatementInfo();
    result.setPreparedStatement(st.toString());
    result.setSetDescr(setInfo);

    return result;
  }


  /**
   * Generate select statement for generating find statements.
   */
  public PreparedStatementInfo selectStForFindByPK(boolean selectAllBeanFields) throws DeploymentException {
    StringBuffer st = new StringBuffer(SELECT);

    // Without all bean fields, only the key columns are selected.
    if (!selectAllBeanFields) {
      for (int i = 0; i < pkCmpInfo.length; i++) {
        if (i > 0) {
          st.append(COMMA);
        }

        addQuotedName(pkCmpInfo[i].getFieldDBMap().getColumnName(), st);
      }
    } else {
      selectAllColumns(dscr, st);
    }

    st.append(FROM);
    addQuotedName(dscr.getTableName(), st);
    st.append(WHERE);

    SetInfo[] setInfo = new SetInfo[pkCmpInfo.length];
    int posInSt = 1;

    for (int i = 0; i < pkCmpInfo.length; i++) {
      if (i > 0) {
        st.append(AND);
      }

      addQuotedName(pkCmpInfo[i].getFieldDBMap().getColumnName(), st);
      st.append(EQUALS_PARAM_VALUE);

      String fieldName = null;

      // These are expression strings for generated finder code in which the argument is named
      // param1. A compound key reads each field from it, an unknown key casts it to Long, and a
      // simple key uses it directly.
      if (isCompoundPK) {
        fieldName = "param1." + pkCmpInfo[i].getFieldName();
      } else if (isUnknownPK) {
        fieldName = "((java.lang.Long)param1)";  //for the unknown PK
      } else {
        fieldName = "param1";
      }

      setInfo[i] = new SetInfo();
      setInfo[i].setFieldName(fieldName);
      // Mappings builds the set call from the column type, the field class and the position, with
      // the argument expression wrapped in parentheses.
      setInfo[i].setSetObject(Mappings.getSetMethodForSelectStInFindMethod(pkCmpInfo[i].getFieldDBMap().getColumnType(),
                              pkCmpInfo[i].getFieldClass(), posInSt++, "(" + fieldName + ")"));
    }

    // The for-update suffix is added only when the full row is read.
    if (selectAllBeanFields && dscr.useSelectForUpdate()) {
      st.append(FOR_UPDATE);
    }

    PreparedStatementInfo result = new PreparedStatementInfo();
    result.setPreparedStatement(st.toString());
    result.setSetDescr(setInfo);

    return result;
  }


  /**
   * Generates PreparedStatementInfo for insert operation.
   */
  public PreparedStatementInfo insertSt() throws DeploymentException {
    Vector vSetInfo = new Vector();
    Vector vMultipleSetInfo = new Vector();

    // Maps each column name to what supplies its value: a RelationDescriptorWrapper, a
    // PersistentField or DependentValueDescriptor, or the NO_SETMETHOD_GENERATION marker.
    Hashtable columnsInStatement = new Hashtable();

    // The order matters. Relations go first, then non-key fields, then key fields, so a later put
    // under the same column replaces the earlier entry. A non-key field that lands on a relation's
    // first column is linked to that relation by connectCmrToCmp.
    addNonRepeatedCMRColumns(columnsInStatement);
    addNonRepeatedCMPColumns(cmpInfo, columnsInStatement);
    addNonRepeatedCMPColumns(pkCmpInfo, columnsInStatement);

    // Set methods are generated before the statement text. Both come from enumerating the same
    // unchanged Hashtable, so the enumeration order and the placeholder positions agree.
    generateSetMethods(columnsInStatement, vMultipleSetInfo, vSetInfo);

    StringBuffer st = new StringBuffer();
    StringBuffer columnsToIns = new StringBuffer(" (");
    Enumeration e = columnsInStatement.keys();
    boolean first = true;

    while (e.hasMoreElements()) {
      String elementName = (String) e.nextElement();
      // A relation key yields all of its columns at once, a marker key yields none, and any other
      // key yields itself.
      String[] columnNames = getColumnNames(elementName, columnsInStatement);

      for (int i = 0; i < columnNames.length; i++) {
        if (first) {
          first = false;
        } else {
          st.append(COMMA);
          columnsToIns.append(COMMA);
        }

        st.append("?");

        addQuotedName(columnNames[i], columnsToIns);
      }
    }

    // The values part is built first and the prefix is inserted at index 0 in reverse order. For
    // example, columns A and B turn "?, ?" into "insert into T (A, B) values (?, ?)".
    st.append(")");
    st.insert(0, ") values (");
    st.insert(0, columnsToIns.toString());
    st.insert(0, dscr.getTableName());
    st.insert(0, "insert into ");

    PreparedStatementInfo result = new PreparedStatementInfo();
    result.setPreparedStatement(st.toString());
    result.setSetDescr((SetInfo[]) vSetInfo.toArray(new SetInfo[vSetInfo.size()]));
    result.setMultipleSetDescr((MultipleSetInfo[]) vMultipleSetInfo.toArray(new MultipleSetInfo[vMultipleSetInfo.size()]));

    return result;
  }


  /**
   * Gets the column names.
   *
   * @param   elementName value of <code>String</code>.
   * @param   table       value of <code>Hashtable</code>.
   * @return  value of <code>String[]</code>.
   */
  private String[] getColumnNames(String elementName, Hashtable table) {
    // elementName must be a key of the table; otherwise objectInfo is null and the equals call
    // throws a NullPointerException.
    Object objectInfo = table.get(elementName);

    if (objectInfo.equals(NO_SETMETHOD_GENERATION)) {
      return new String[0];
    } else if (objectInfo instanceof RelationDescriptorWrapper) {
      return ((RelationDescriptorWrapper) objectInfo).getColumns();
    }

    return new String[]  {elementName};
  }


  /**
   * Generates list of fields needed for delete operation.
   */
  public String[] getDelFields() throws DeploymentException {
    // The result is a flat list of pairs, a field name followed by a multiplicity string, for
    // example {"orders", "one_to_many"}. Relations with an M2M map are skipped, and recursive
    // relations contribute both sides because both belong to this bean.
    Vector vFKField = new Vector();

    for (int i = 0; i < cmrInfo.length; i++) {
      if (cmrInfo[i].getM2MMap() == null) {
        if (cmrInfo[i].recursiveRelation()) {
          OneSideRelationDescriptor side1 = cmrInfo[i].getSide1();
          selectDelFields(side1, vFKField);

          OneSideRelationDescriptor side2 = cmrInfo[i].getSide2();
          selectDelFields(side2, vFKField);
        } else {
          OneSideRelationDescriptor side = cmrInfo[i].getMySideRelationDescriptor(dscr.getId());
          selectDelFields(side, vFKField);
        }
      }
    }

    return (String[]) vFKField.toArray(new String[vFKField.size()]);
  }


  /**
   * Adds the cmr field name and multiplicity of the side if its key type is 1.
   *
   * @param side
   * @param vFKFields
   */
  private void selectDelFields(OneSideRelationDescriptor side, Vector vFKFields) {
    // Only sides whose mapping key equals 1 contribute. A cmr id of -1 means the side has no
    // relation field, so its virtual field name is used instead.
    if (side.getFieldDBMap().getKey() == 1) {
      int cmrId = side.getCmrId();

      if (cmrId == -1) {
        vFKFields.addElement(side.getVirtualFieldName());
      } else {
        dscr = schema.getDescriptor(side.getEjbId());

        RelationField cmr = dscr.getRelationField(cmrId);
        vFKFields.addElement(cmr.getFieldName());
      }

      // multiplicityToString returns null for values outside 1 to 4, and that null is still added
      // as the second element of the pair.
      vFKFields.addElement(multiplicityToString(side.getMultiplicityType()));
    }
  }


  /**
   * Generates list of fields needed for insert and update operations.
   */
  public String[] getInsertUpdateFields() throws DeploymentException {
    // Uses the same pair layout as getDelFields but selects sides whose mapping key is 2, and it
    // does not skip relations that have an M2M map.
    Vector vFKField = new Vector();

    for (int i = 0; i < cmrInfo.length; i++) {
      if (cmrInfo[i].recursiveRelation()) {
        OneSideRelationDescriptor side1 = cmrInfo[i].getSide1();
        selectInsertUpdateFields(side1, vFKField);

        OneSideRelationDescriptor side2 = cmrInfo[i].getSide2();
        selectInsertUpdateFields(side2, vFKField);
      } else {
        OneSideRelationDescriptor mySide = cmrInfo[i].getMySideRelationDescriptor(dscr.getId());
        selectInsertUpdateFields(mySide, vFKField);
      }
    }

    return (String[]) vFKField.toArray(new String[vFKField.size()]);
  }


  /**
   * Adds the cmr field name and multiplicity of the side if its key type is 2.
   *
   * @param side
   * @param vFKFields
   */
  private void selectInsertUpdateFields(OneSideRelationDescriptor side, Vector vFKFields) {
    if (side.getFieldDBMap().getKey() == 2) {
      int cmrId = side.getCmrId();

      if (cmrId == -1) {
        vFKFields.addElement(side.getVirtualFieldName());
      } else {
        // The relation field is looked up on the descriptor currently held in dscr.
        RelationField cmr = dscr.getRelationField(cmrId);
        vFKFields.addElement(cmr.getFieldName());
      }

      vFKFields.addElement(multiplicityToString(side.getMultiplicityType()));
    }
  }


  /**
  * Generates PreparedStatementInfo for update operation.
  */
  public PreparedStatementInfo updateSt() throws DeploymentException {
    Vector vSetInfo = new Vector();
    Vector vMultipleSetInfo = new Vector();
    Hashtable columnsInStatement = new Hashtable();

    // Key columns are not added, so the key is never assigned in the set clause; it appears only
    // in the where clause.
    addNonRepeatedCMRColumns(columnsInStatement);
    addNonRepeatedCMPColumns(cmpInfo, columnsInStatement);

    generateSetMethods(columnsInStatement, vMultipleSetInfo, vSetInfo);

    StringBuffer st = new StringBuffer("update ");
    addQuotedName(dscr.getTableName(), st);
    st.append(" set ");
    // Counts the "?" placeholders written to the set clause, including every column of a
    // multi-column relation.
    int placeholders = 0;

    Enumeration e = columnsInStatement.keys();
    boolean first = true;

    while (e.hasMoreElements()) {
      String elementName = (String) e.nextElement();
      String[] columnNames = getColumnNames(elementName, columnsInStatement);

      for (int i = 0; i < columnNames.length; i++) {
        if (first) {
          first = false;
        } else {
          st.append(COMMA);
        }

        addQuotedName(columnNames[i], st);
        st.append(EQUALS_PARAM_VALUE);
        placeholders++;
      }
    }

    st.append(WHERE);

    // Key parameters follow the set clause. For example, three columns in the set clause and a
    // two-field key give the key the positions 4 and 5. The count is taken from the placeholders
    // actually written to the set clause.
    int posInSt = placeholders + 1;

    for (int i = 0; i < pkCmpInfo.length; i++) {
      if (i > 0) {
        st.append(AND);
      }

      addQuotedName(pkCmpInfo[i].getFieldDBMap().getColumnName(), st);
      st.append(EQUALS_PARAM_VALUE);

      SetInfo tempSet = pkCmpInfo[i].getSetInfo(posInSt++);
      // Key SetInfo entries are appended after the set-clause entries, so vSetInfo lists its
      // entries in statement order.
      vSetInfo.addElement(tempSet);
    }

    PreparedStatementInfo result = new PreparedStatementInfo();
    result.setPreparedStatement(st.toString());
    result.setSetDescr((SetInfo[]) vSetInfo.toArray(new SetInfo[vSetInfo.size()]));
    result.setMultipleSetDescr((MultipleSetInfo[]) vMultipleSetInfo.toArray(new MultipleSetInfo[vMultipleSetInfo.size()]));

    return result;
  }


  /**
   * Generates PreparedStatementInfo for remove operation.
   */
  public PreparedStatementInfo deleteSt() throws DeploymentException {
    // Example: a two-field key (a, b) in table T gives "delete from T where a = ?  and b = ? ",
    // with a bound at position 1 and b at position 2.
    SetInfo[] setInfo = new SetInfo[pkCmpInfo.length];
    StringBuffer st = new StringBuffer("delete from ");
    addQuotedName(dscr.getTableName(), st);
    st.append(WHERE);
    int posInSt = 1;

    for (int i = 0; i < pkCmpInfo.length; i++) {
      if (i > 0) {
        st.append(AND);
      }

      addQuotedName(pkCmpInfo[i].getFieldDBMap().getColumnName(), st);
      st.append(EQUALS_PARAM_VALUE);
      setInfo[i] = pkCmpInfo[i].getSetInfo(posInSt++);
    }

    PreparedStatementInfo result = new PreparedStatementInfo();
    result.setPreparedStatement(st.toString());
    result.setSetDescr(setInfo);

    return result;
  }


  /**
   * Generates the drop table statement for the table of this entity bean.
   */
  public String getDropTableSt() {
    // The table name is concatenated as stored in the descriptor.
    return "drop table " + dscr.getTableName();
  }


  /**
   * Generates the create table statement for the table of this entity bean.
   */
  public void createTableSt() throws DeploymentException {
    // Each call rebuilds the buffer from scratch and must run before getCreateTableSt.
    createTableSt = new StringBuffer("create table ");
    createTableSt.append(dscr.getTableName());
    createTableSt.append(" (");

    StringBuffer pkFields = new StringBuffer();

    for (int i = 0; i < pkCmpInfo.length; i++) {
      RPersistentFieldMap dbMap = pkCmpInfo[i].getFieldDBMap();

      if (pkCmpInfo[i].isDependentValue()) {
        String[] columns = ((RDependentValueMap) dbMap).getDvColumnName();
        int[] columnTypes = ((RDependentValueMap) dbMap).getDvColumnType();

        for (int j = 0; j < columns.length; j++) {
          // The comma decision uses the length of pkFields, which grows in step with the key
          // column definitions, so no comma precedes the first one.
          if (pkFields.length() > 0) {
            createTableSt.append(COMMA);
            pkFields.append(COMMA);
          }

          createTableSt.append(lSeparator);
          createTableSt.append("  ");
          createTableSt.append(columns[j]);
          createTableSt.append(" ");
          // The column's type code is translated into a database type name through the holder's
          // vendor mappings.
          createTableSt.append(holder.getDBVendorMappings().getDatabaseType(columnTypes[j]));
          createTableSt.append(" not null");

          pkFields.append(columns[j]);
        }
      } else {
        if (pkFields.length() > 0) {
          createTableSt.append(COMMA);
          pkFields.append(COMMA);
        }

        createTableSt.append(lSeparator);
        createTableSt.append("  ");
        createTableSt.append(dbMap.getColumnName());
        createTableSt.append(" ");
        createTableSt.append(holder.getDBVendorMappings().getDatabaseType(dbMap.getColumnType()));
        createTableSt.append(" not null");

        pkFields.append(dbMap.getColumnName());
      }
    }

    // The primary key clause follows the key columns. Every later non-key column, FK column and
    // constraint starts with its own comma. Example with key id and column name: "create table T
    // (", "  id <type> not null,", "  primary key (id),", " name <type>", ")".
    createTableSt.append(COMMA);
    createTableSt.append(lSeparator);
    createTableSt.append("  primary key (");
    createTableSt.append(pkFields.toString());
    createTableSt.append(")");

    //CMP fields
    StringBuffer uColumns = new StringBuffer();

    for (int i = 0; i < cmpInfo.length; i++) {
      RPersistentFieldMap dbMap = cmpInfo[i].getFieldDBMap();

      if (cmpInfo[i].isDependentValue()) {
        String[] columns = ((RDependentValueMap) dbMap).getDvColumnName();
        int[] columnTypes = ((RDependentValueMap) dbMap).getDvColumnType();

        for (int j = 0; j < columns.length; j++) {
          createTableSt.append(COMMA);
          createTableSt.append(lSeparator);
          createTableSt.append(" ");
          createTableSt.append(columns[j]);
          createTableSt.append(" ");
          createTableSt.append(holder.getDBVendorMappings().getDatabaseType(columnTypes[j]));

          // Columns of fields whose mapping key is 3 are collected into uColumns for a single
          // unique constraint at the end; for a dependent value, each of its columns is collected.
          if (dbMap.getKey() == 3) {
            if (uColumns.length() > 0) {
              uColumns.append(COMMA);
            }

            uColumns.append(columns[j]);
          }
        }
      } else {
        createTableSt.append(COMMA);
        createTableSt.append(lSeparator);
        createTableSt.append(" ");
        createTableSt.append(dbMap.getColumnName());
        createTableSt.append(" ");
        createTableSt.append(holder.getDBVendorMappings().getDatabaseType(dbMap.getColumnType()));

        if (dbMap.getKey() == 3) {
          if (uColumns.length() > 0) {
            uColumns.append(COMMA);
          }

          uColumns.append(dbMap.getColumnName());
        }
      }
    }

    //CMR fields
    boolean fk = false;

    for (int i = 0; i < cmrInfo.length; i++) {
      OneSideRelationDescriptor mySideRelDescr = null;

      // In a recursive relation both sides are this bean, so the FK side is chosen explicitly;
      // otherwise this bean's own side is used.
      if (cmrInfo[i].recursiveRelation()) {
        mySideRelDescr = cmrInfo[i].getFKSide();
      } else {
        mySideRelDescr = cmrInfo[i].getMySideRelationDescriptor(dscr.getId());
      }

      // Only a non-PK side keeps its relation columns in this table.
      if (!mySideRelDescr.isPKSide()) {
        StringBuffer fkFields = new StringBuffer();
        StringBuffer refFKFields = new StringBuffer();

        OneSideRelationDescriptor refPKSideRelDescr = null;

        if (cmrInfo[i].recursiveRelation()) {
          refPKSideRelDescr = cmrInfo[i].getPKSide();
        } else {
          refPKSideRelDescr = cmrInfo[i].getRefSideRelationDescriptor(dscr.getId());
        }

        // The referenced bean's key fields supply the column types and the referenced column
        // names. They are paired by position with columns[j], so a relation may not have more
        // columns than the referenced key has fields.
        PersistentField[] refPKCmp = schema.getDescriptor(refPKSideRelDescr.getEjbId()).getPKCmpFields();

        RRelationFieldMap cmrDBMap = mySideRelDescr.getFieldDBMap();
        String[] columns = cmrDBMap.getColumn();
        // Only mapping key 2 produces a foreign key constraint; relations with other keys still
        // get their columns.
        fk = cmrDBMap.getKey() == 2;

        for (int j = 0; j < columns.length; j++) {
          createTableSt.append(COMMA);
          createTableSt.append(lSeparator);
          createTableSt.append(" ");
          createTableSt.append(columns[j]);
          createTableSt.append(" ");
          createTableSt.append(holder.getDBVendorMappings().getDatabaseType(refPKCmp[j].getFieldDBMap().getColumnType()));

          if (fk) {
            if (fkFields.length() > 0) {
              fkFields.append(COMMA);
              refFKFields.append(COMMA);
            }

            fkFields.append(columns[j]);
            refFKFields.append(refPKCmp[j].getFieldDBMap().getColumnName());
          }
        }

        if (fk) {
          CMPEntityDescriptor refDscr = schema.getDescriptor(refPKSideRelDescr.getEjbId());

          createTableSt.append(COMMA);
          createTableSt.append(lSeparator);
          createTableSt.append("  foreign key (");
          createTableSt.append(fkFields.toString());
          createTableSt.append(") references ");
          createTableSt.append(refDscr.getTableName());
          createTableSt.append(" (");
          createTableSt.append(refFKFields.toString());
          createTableSt.append(")");

          // Records in the holder's graph, indexed by descriptor ids, that this table references
          // the other one.
          holder.tablesGraph[dscr.getId()][refDscr.getId()] = true;
        }
      }
    }

    // A unique clause is written only if at least one column was collected.
    if (uColumns.length() > 0) {
      createTableSt.append(COMMA);
      createTableSt.append(lSeparator);
      createTableSt.append("  unique (");
      createTableSt.append(uColumns.toString());
      createTableSt.append(")");
    }

    createTableSt.append(lSeparator);
    createTableSt.append(")");
  }


  /**
   * Returns whether the corresponding entity bean has an unknown PK.
   *
   * @return  true <code>boolean</code> if  the current entity bean have unknown/auto PK.
   */
  public boolean isUnknownPK() {
    return dscr.isUnknownPK();
  }


  /**
   * Returns the "create table..." statement.
   *
   * @return  value of <code>String</code>.
   */
  public String getCreateTableSt() {
    return createTableSt.toString();
  }


  /**
   * Converts multiplicity type presented as <code>int</code> value to string.
   *
   * @param   multiplicity value of <code>int</code>.
   * @return  value of <code>String</code>.
   */
  private String multiplicityToString(int multiplicity) {
    // Maps the codes 1 to 4 onto names; any other value gives null.
    if (multiplicity == 1) {
      return "one_to_one";
    } else if (multiplicity == 2) {
      return "one_to_many";
    } else if (multiplicity == 3) {
      return "many_to_one";
    } else if (multiplicity == 4) {
      return "many_to_many";
    } else {
      return null;
    }
  }


  /**
   * Returns <code>MultipleSetInfo</code> instance.
   * <code>MultipleSetInfo</code> contains names of the methods that will be
   * generated for cmp compound setting or null setting.
   *
   * @return  value of <code>MultipleSetInfo</code>.
   */
  private MultipleSetInfo getMultipleSetInfoForRelation(int posInSt,
                                                        OneSideRelationDescriptor relationDescr, PersistentField[] refPKCmp,
                                                        String pkClass) throws DeploymentException {
    // For a compound-key relation, one set call and one set-null call are produced per referenced
    // key field, at consecutive positions starting from posInSt.
    MultipleSetInfo tempMultipleSet = new MultipleSetInfo();

    String[] setMethod = getCompoundSetMethodForRelation(posInSt, relationDescr, refPKCmp, pkClass);
    String[] setNull = getCompoundSetNullForRelation(posInSt, refPKCmp);
    RelationField cmrField = dscr.getRelationField(relationDescr.getCmrId());

    String cmrFieldName = null;

    // Falls back to the side's virtual field name when no relation field is found for its cmr id.
    if (cmrField == null) {
      cmrFieldName = relationDescr.getVirtualFieldName();
    } else {
      cmrFieldName = cmrField.getFieldName();
    }

    tempMultipleSet.setFieldName(cmrFieldName);
    tempMultipleSet.setSetNull(setNull);
    tempMultipleSet.setSetObject(setMethod);

    return tempMultipleSet;
  }


  /**
   * Gets <code>SetInfo</code> instance.
   * <code>SetInfo</code> contain names of method
   * that will be generated for cmp setting or for null setting.
   */
  private SetInfo getSetInfoForRelation(int posInSt, OneSideRelationDescriptor relationDescr,
                                        PersistentField refPKCmp) throws DeploymentException {
    SetInfo tempSet = new SetInfo();

    RelationField cmrField = dscr.getRelationField(relationDescr.getCmrId());

    String cmrFieldName = null;

    if (cmrField == null) {
      cmrFieldName = relationDescr.getVirtualFieldName();
    } else {
      cmrFieldName = cmrField.getFieldName();
    }

    tempSet.setFieldName(cmrFieldName);
    // The set call and the set-null call share one position, so the generated code binds either
    // the key or SQL null there.
    tempSet.setSetObject(getSetMethodForRelation(posInSt, relationDescr, refPKCmp));
    tempSet.setSetNull(getSetNullForRelation(posInSt, refPKCmp));

    return tempSet;
  }


  /**
   * Returns the set method code for a relation with a simple primary key.
   */
  private String getSetMethodForRelation(int posInSt, OneSideRelationDescriptor relationDescr,
                                         PersistentField refPKCmp) throws DeploymentException {
    RelationField cmrField = dscr.getRelationField(relationDescr.getCmrId());

    String cmrFieldName = null;

    if (cmrField == null) {
      cmrFieldName = relationDescr.getVirtualFieldName();
    } else {
      cmrFieldName = cmrField.getFieldName();
    }

    int columnType = refPKCmp.getFieldDBMap().getColumnType();
    Class fieldClass = refPKCmp.getFieldClass();

    // Multiplicity 3, which multiplicityToString names many_to_one, reads the key through the
    // field's ref member; the others call getPrimaryKey on the field directly, as in
    // "((java.lang.Integer) customer.getPrimaryKey())".
    if (relationDescr.getMultiplicityType() == 3) {
      return Mappings.getSetMethod(columnType, fieldClass, posInSt,
                                   "((" + fieldClass.getName() + ") " + cmrFieldName + ".ref.getPrimaryKey())");
    } else {
      return Mappings.getSetMethod(columnType, fieldClass, posInSt,
                                   "((" + fieldClass.getName() + ") " + cmrFieldName + ".getPrimaryKey())");
    }
  }


  /**
   * Returns the set null code for a relation with a simple primary key.
   */
  private String getSetNullForRelation(int posInSt, PersistentField refPKCmp) {
    return Mappings.getSetNull(refPKCmp.getFieldDBMap().getColumnType(), posInSt);
  }


  /**
   * Returns the set method code for each field of a compound primary key relation.
   */
  private String[] getCompoundSetMethodForRelation(int posInSt, OneSideRelationDescriptor relationDescr,
         PersistentField[] refPKCmp, String pkClass)
       throws DeploymentException {
    String[] setMethod = new String[refPKCmp.length];

    RelationField cmrField = dscr.getRelationField(relationDescr.getCmrId());
    String cmrFieldName = null;

    if (cmrField == null) {
      cmrFieldName = relationDescr.getVirtualFieldName();
    } else {
      cmrFieldName = cmrField.getFieldName();
    }

    for (int j = 0; j < refPKCmp.length; j++) {
      int columnType = refPKCmp[j].getFieldDBMap().getColumnType();
      Class fieldClass = refPKCmp[j].getFieldClass();
      String fieldName = refPKCmp[j].getFieldName();

      // As in the simple case, but the key is cast to the compound key class and one field is read
      // from it. For example, pkClass K, field x and relation field order give
      // "((K)order.getPrimaryKey()).x" at posInSt, and the next field goes at posInSt + 1.
      if (relationDescr.getMultiplicityType() == 3) {
        setMethod[j] = Mappings.getSetMethod(columnType, fieldClass, posInSt++,
                                             "((" + pkClass + ")" + cmrFieldName + ".ref.getPrimaryKey())." + fieldName);
      } else {
        setMethod[j] = Mappings.getSetMethod(columnType, fieldClass, posInSt++,
                                             "((" + pkClass + ")" + cmrFieldName + ".getPrimaryKey())." + fieldName);
      }
    }

    return setMethod;
  }


  /**
   * Returns the set null code for each field of a compound primary key relation.
   */
  private String[] getCompoundSetNullForRelation(int posInSt, PersistentField[] refPKCmp) {
    String[] setMethod = new String[refPKCmp.length];

    // Given the same posInSt, these positions match those of getCompoundSetMethodForRelation one
    // to one.
    for (int j = 0; j < refPKCmp.length; j++) {
      int columnType = refPKCmp[j].getFieldDBMap().getColumnType();
      setMethod[j] = Mappings.getSetNull(columnType, posInSt++);
    }

    return setMethod;
  }


  /**
   * Appends the cmr columns of the given relations to the select statement.
   */
  private void addCmrColumnsToSelectSt(RelationDescriptor[] cmr, StringBuffer sBuff,
                                       String tableName, int ejbId) {
    // A recursive relation has both sides on this bean, so both sides are checked; otherwise only
    // this bean's side is.
    for (int i = 0; i < cmr.length; i++) {
      if (cmr[i].recursiveRelation()) {
        OneSideRelationDescriptor side1 = cmr[i].getSide1();
        selectCmrColumnsToSelectSt(side1, sBuff, tableName);

        OneSideRelationDescriptor side2 = cmr[i].getSide2();
        selectCmrColumnsToSelectSt(side2, sBuff, tableName);
      } else {
        OneSideRelationDescriptor mySideRelDescr = cmr[i].getMySideRelationDescriptor(ejbId);
        selectCmrColumnsToSelectSt(mySideRelDescr, sBuff, tableName);
      }
    }
  }


  /**
   * Appends the columns of a non PK side to the select statement.
   */
  private void selectCmrColumnsToSelectSt(OneSideRelationDescriptor side, StringBuffer sBuff,
                                          String tableName) {
    // Columns of the PK side are not stored in this table.
    if (side.isPKSide()) {
      return;
    }

    String[] columns = side.getFieldDBMap().getColumn();

    for (int j = 0; j < columns.length; j++) {
      // Each column is preceded by a comma, which relies on selectAllColumns having already
      // written at least one key column.
      sBuff.append(COMMA);
      addQuotedName(tableName, sBuff);
      sBuff.append(DOT);
      addQuotedName(columns[j], sBuff);
    }
  }


  /**
   * Appends the columns of the given cmp fields to the select statement.
   */
  private void addCmpColumnsToSelectSt(PersistentField[] cmp, StringBuffer sBuff,
                                       String tableName, boolean firstColumn) {
    // firstColumn is passed by value and the inner resets do not propagate, so it is cleared here
    // after the first field.
    for (int i = 0; i < cmp.length; i++) {
      if (cmp[i].isDependentValue()) {
        addDvCmpColumnsToSelectSt((DependentValueDescriptor) cmp[i], sBuff, tableName, firstColumn);
      } else {
        addCmpColumnsToSelectSt(cmp[i], sBuff, tableName, firstColumn);
      }

      firstColumn = false;
    }
  }


  /**
   * Appends the column of a single cmp field to the select statement.
   */
  private void addCmpColumnsToSelectSt(PersistentField cmp, StringBuffer sBuff,
                                       String tableName, boolean firstColumn) {
    // This reset affects only the local copy; the array overload does its own clearing.
    if (firstColumn) {
      firstColumn = false;
    } else {
      sBuff.append(COMMA);
    }

    addQuotedName(tableName, sBuff);
    sBuff.append(DOT);
    addQuotedName(cmp.getFieldDBMap().getColumnName(), sBuff);
  }


  /**
   * Appends the columns of a dependent value cmp field to the select statement.
   */
  private void addDvCmpColumnsToSelectSt(DependentValueDescriptor dvCmp, StringBuffer sBuff,
                                         String tableName, boolean firstColumn) {
    String[] columns = ((RDependentValueMap) dvCmp.getFieldDBMap()).getDvColumnName();

    for (int k = 0; k < columns.length; k++) {
      // Only the first column of a leading dependent value goes without a comma; its later columns
      // each get one.
      if (firstColumn) {
        firstColumn = false;
      } else {
        sBuff.append(COMMA);
      }

      addQuotedName(tableName, sBuff);
      sBuff.append(DOT);
      addQuotedName(columns[k], sBuff);
    }
  }


  /**
   * Appends all PK, non PK and cmr columns of the given entity to the select statement.
   *
   * @param   dscr    entity descriptor containing the deployment information.
   * @param   sBuff   current select statement.
   */
  private void selectAllColumns(CMPEntityDescriptor dscr, StringBuffer sBuff) {
    // Columns are written in a fixed order: key fields, then non-key fields, then relation
    // columns, all qualified with the table name.
    String tableName = dscr.getTableName();

    //copy all pk components
    PersistentField[] refPk = dscr.getPKCmpFields();
    // True only for the first group, so the non-key group and the relation columns each start with
    // a comma.
    addCmpColumnsToSelectSt(refPk, sBuff, tableName, true);

    // copy all not pk components
    PersistentField[] refNotPk = dscr.getCmpFields();
    addCmpColumnsToSelectSt(refNotPk, sBuff, tableName, false);

    //copy all CMR columns
    RelationDescriptor[] cmr = schema.getRelationDescriptors(dscr.getId());
    addCmrColumnsToSelectSt(cmr, sBuff, tableName, dscr.getId());
  }


  /**
   * Appends the name as it is, without quotes.
   */
  private void addQuotedName(String name, StringBuffer sBuff) {
    sBuff.append(name);
  }


  /**
   * Appends "table.column" to the statement.
   */
  private void addFullColumnName(String tableName, String columnName, StringBuffer sBuff) {
    addQuotedName(tableName, sBuff);
    sBuff.append(DOT);
    addQuotedName(columnName, sBuff);
  }


  /**
   * Add non repeated cmr columns information
   */
  private void addNonRepeatedCMRColumns(Hashtable columnsInStatement) {
    for (int i = 0; i < cmrInfo.length; i++) {
      if (cmrInfo[i].recursiveRelation()) {
        OneSideRelationDescriptor side1 = cmrInfo[i].getSide1();
        OneSideRelationDescriptor side2 = cmrInfo[i].getSide2();

        selectNonRepeatedCMRColumns(side1, columnsInStatement, cmrInfo[i]);
        selectNonRepeatedCMRColumns(side2, columnsInStatement, cmrInfo[i]);
      } else {
        OneSideRelationDescriptor mySideRelDescr = cmrInfo[i].getMySideRelationDescriptor(dscr.getId());
        selectNonRepeatedCMRColumns(mySideRelDescr, columnsInStatement, cmrInfo[i]);
      }
    }
  }


  /**
   * Puts the relation wrapper under the first column of a non PK side and marks
   * the remaining columns as needing no set method.
   */
  private void selectNonRepeatedCMRColumns(OneSideRelationDescriptor mySide,
                                           Hashtable columnsInStatement, RelationDescriptor cmrInfo) {
    // Only non-PK sides hold columns in this bean's table.
    if (mySide.isPKSide()) {
      return;
    }

    String[] columns = mySide.getFieldDBMap().getColumn();
    RelationDescriptorWrapper cmrInfoWrapper = new RelationDescriptorWrapper(columns, cmrInfo);
    // The wrapper, which holds all the columns, goes under the first column. For example, columns
    // (x, y) give x mapped to wrapper(x, y) and y mapped to the marker, so getColumnNames writes x
    // and y when it reaches x and nothing when it reaches y.
    columnsInStatement.put(columns[0], cmrInfoWrapper);

    for (int j = 1; j < columns.length; j++) {
      columnsInStatement.put(columns[j], NO_SETMETHOD_GENERATION);
    }
  }


  /**
   * Adds non repeated cmp information
   */
  private void addNonRepeatedCMPColumns(PersistentField[] _cmpInfo, Hashtable columnsInStatement) {
    for (int i = 0; i < _cmpInfo.length; i++) {
      if (_cmpInfo[i].isDependentValue()) {
        DependentValueDescriptor dvCmpInfo = (DependentValueDescriptor) _cmpInfo[i];
        String[] columns = ((RDependentValueMap) dvCmpInfo.getFieldDBMap()).getDvColumnName();

        for (int j = 0; j < columns.length; j++) {
          // put returns the previous value; if that was a relation wrapper, this field shares its
          // column with the relation.
          Object prevValue = columnsInStatement.put(columns[j], dvCmpInfo);
          connectCmrToCmp(dvCmpInfo, prevValue);
        }
      } else {
        String columnName = _cmpInfo[i].getFieldDBMap().getColumnName();
        Object prevValue = columnsInStatement.put(columnName, _cmpInfo[i]);
        connectCmrToCmp(_cmpInfo[i], prevValue);
      }
    }
  }


  /**
   * Links a non PK cmp field and a relation that share the same column.
   */
  private void connectCmrToCmp(PersistentField cmp, Object prevValue) {
    // Only non-key fields are linked, and the link is set in both directions.
    if (!cmp.isPK() && prevValue instanceof RelationDescriptorWrapper) {
      RelationDescriptor cmr = ((RelationDescriptorWrapper) prevValue).getCmrInfo();
      cmp.setCmrFieldInOneColumn(cmr);
      cmr.setCmpFieldInOneColumn(cmp);
    }
  }


  /**
   * Generate <code>MultipleSetInfo</code> and <code>SetInfo</code> instances from the column statement.
   */
  private void generateSetMethods(Hashtable columnsInStatment, Vector vMultipleSetInfo, Vector vSetInfo)
       throws DeploymentException {
    // Dependent values are collected into a set so that each adds a single MultipleSetInfo, even
    // though it spans several columns.
    HashSet dvObjects = new HashSet();
    int posInSt = 1;

    for (Enumeration keys = columnsInStatment.keys(); keys.hasMoreElements();) {
      String columnName = (String) keys.nextElement();
      Object objectInfo = columnsInStatment.get(columnName);

      if (objectInfo.equals(NO_SETMETHOD_GENERATION)) {
        continue;
      } else if (objectInfo instanceof DependentValueDescriptor) {
        DependentValueDescriptor dvCmp = (DependentValueDescriptor) objectInfo;
        // Each column of a dependent value reports its own position to the descriptor, which
        // builds its MultipleSetInfo after the loop.
        dvCmp.specifyMyPosition(columnName, posInSt++);
        dvObjects.add(dvCmp);
      } else if (objectInfo instanceof PersistentField) {
        PersistentField cmp = (PersistentField) objectInfo;

        SetInfo tempSetInfo = cmp.getSetInfo(posInSt++);
        vSetInfo.addElement(tempSetInfo);
      } else {
        RelationDescriptorWrapper cmrWrapper = (RelationDescriptorWrapper) objectInfo;
        RelationDescriptor cmr = cmrWrapper.getCmrInfo();

        OneSideRelationDescriptor pkSide = cmr.getPKSide();
        OneSideRelationDescriptor fkSide = cmr.getFKSide();
        // A relation consumes as many positions as the referenced key has fields, and
        // generateCmrSetMethods returns the next free position.
        posInSt = generateCmrSetMethods(fkSide, pkSide, vSetInfo, vMultipleSetInfo, posInSt);
      }
    }

    // The dependent-value MultipleSetInfo entries follow any relation entries, in the HashSet's
    // iteration order.
    Iterator it = dvObjects.iterator();

    while (it.hasNext()) {
      MultipleSetInfo mInfo = ((DependentValueDescriptor) it.next()).getMultipleSetInfo();
      vMultipleSetInfo.addElement(mInfo);
    }
  }


  /**
   * Generates the set info for a relation and returns the next statement position.
   */
  private int generateCmrSetMethods(OneSideRelationDescriptor mySide, OneSideRelationDescriptor refSide,
                                    Vector vSetInfo, Vector vMultipleSetInfo, int posInSt)
       throws DeploymentException {
    CMPEntityDescriptor refDescr = schema.getDescriptor(refSide.getEjbId());
    PersistentField[] refPKCmp = refDescr.getPKCmpFields();

    // The first key field of the referenced bean decides whether that key is simple or compound.
    if (!refPKCmp[0].isCompoundPK()) {
      SetInfo tempSetInfo = getSetInfoForRelation(posInSt, mySide, refPKCmp[0]);
      vSetInfo.addElement(tempSetInfo);
    } else {
      MultipleSetInfo tempMultipleSet =
           getMultipleSetInfoForRelation(posInSt, mySide, refPKCmp, refDescr.getRealPrimaryKeyClass());
      vMultipleSetInfo.addElement(tempMultipleSet);
    }

    // Example: posInSt 3 and a two-field referenced key bind at positions 3 and 4 and return 5.
    return posInSt + refPKCmp.length;
  }
}
