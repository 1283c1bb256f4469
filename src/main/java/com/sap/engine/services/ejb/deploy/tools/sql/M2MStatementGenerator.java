/*
 * Builds the SQL text for the help table that stores a many-to-many relationship, and exposes each
 * side's primary key metadata. The constructor resolves both beans and caches, per side and in
 * field order, each primary key field's type, class, name, column type and column name. The
 * create, insert, delete and select builders take column names from `m2mMap`, always putting side1
 * columns before side2 columns and using "?" as JDBC parameter placeholders. `properM2MGenerator`
 * records which side the requesting bean is on. `getFkColumns` and `getPkColumns` read that flag
 * to return "mine" or "the other side's" columns, so the flag should be set before they are used.
 */
package com.sap.engine.services.ejb.deploy.tools.sql;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.M2MRelationFieldMap;

public class M2MStatementGenerator {

  /**
   * Placed between column definitions so the generated create statement spans several lines.
   */
  private static String lSeparator = System.getProperty("line.separator");

  /**
   * Supplies the vendor type mapping used to write column types in `createTable`.
   */
  private StatementGeneratorsHolder holder = null;

  private M2MRelationFieldMap m2mMap = null;
  private OneSideRelationDescriptor side1 = null;
  private OneSideRelationDescriptor side2 = null;

  private AbstractSchema schema = null;
  private CMPEntityDescriptor dscr1 = null;
  private CMPEntityDescriptor dscr2 = null;

  /**
   * The arrays for each side are parallel: index i describes the same primary key field across all
   * of them.
   */
  private PersistentField[] refPKFields1 = null;
  private PersistentField[] refPKFields2 = null;
  private int[] pkColumnType1 = null;
  private int[] pkColumnType2 = null;
  private String[] pkColumn1 = null;
  private String[] pkColumn2 = null;
  private String[] pkFieldType1 = null;
  private String[] pkFieldType2 = null;
  private Class[] pkFieldClass1 = null;
  private Class[] pkFieldClass2 = null;
  private String[] pkFieldName1 = null;
  private String[] pkFieldName2 = null;

  /**
   * Defaults to side1 until `properM2MGenerator` matches side2.
   */
  private boolean usedByFirstEjb = true;
  
  private int id = -1;

  /**
   * The loops fill the cached arrays to the length of each bean's primary key field list.
   */
  public M2MStatementGenerator(RelationDescriptor relDescr,
      AbstractSchema schema, StatementGeneratorsHolder holder) {
    this.side1 = relDescr.getSide1();
    this.side2 = relDescr.getSide2();
    this.m2mMap = relDescr.getM2MMap();
    this.id = m2mMap.getM2MRelId();
    this.schema = schema;
    this.holder = holder;

    this.dscr1 = schema.getDescriptor(side1.getEjbId());
    this.dscr2 = schema.getDescriptor(side2.getEjbId());

    refPKFields1 = dscr1.getPKCmpFields();
    pkFieldType1 = new String[refPKFields1.length];
    pkFieldClass1 = new Class[refPKFields1.length];
    pkFieldName1 = new String[refPKFields1.length];
    pkColumnType1 = new int[refPKFields1.length];
    pkColumn1 = new String[refPKFields1.length];
    for (int i = 0; i < refPKFields1.length; i++) {
      pkFieldType1[i] = refPKFields1[i].getFieldType();
      pkFieldClass1[i] = refPKFields1[i].getFieldClass();
      pkFieldName1[i] = refPKFields1[i].getFieldName();
      pkColumnType1[i] = refPKFields1[i].getFieldDBMap().getColumnType();
      pkColumn1[i] = refPKFields1[i].getFieldDBMap().getColumnName();
    }

    refPKFields2 = dscr2.getPKCmpFields();
    pkFieldType2 = new String[refPKFields2.length];
    pkFieldClass2 = new Class[refPKFields2.length];
    pkFieldName2 = new String[refPKFields2.length];
    pkColumnType2 = new int[refPKFields2.length];
    pkColumn2 = new String[refPKFields2.length];
    for (int i = 0; i < refPKFields2.length; i++) {
      pkFieldType2[i] = refPKFields2[i].getFieldType();
      pkFieldClass2[i] = refPKFields2[i].getFieldClass();
      pkFieldName2[i] = refPKFields2[i].getFieldName();
      pkColumnType2[i] = refPKFields2[i].getFieldDBMap().getColumnType();
      pkColumn2[i] = refPKFields2[i].getFieldDBMap().getColumnName();
    }
  }

  public CMPEntityDescriptor getCMPDscr1() {
    return dscr1;
  }

  public CMPEntityDescriptor getCMPDscr2() {
    return dscr2;
  }

  public String getEjbName1() {
    return schema.getDescriptor(side1.getEjbId()).getEjbName();
  }

  public String getEjbName2() {
    return schema.getDescriptor(side2.getEjbId()).getEjbName();
  }

  public String getHelpTableName() {
    return m2mMap.getHelpTable();
  }

  /**
   * Index 0 of each help-column list is read unconditionally, and each help column takes its type
   * from the primary key field at the same index. For example, columns1 {A_ID} and columns2 {B_ID,
   * B_NO} give one "not null" definition per column and "primary key (A_ID, B_ID, B_NO)". The
   * composite key stops the same pair from being linked twice.
   */
  public String createTable() throws DeploymentException {
    String[] helpColumns1 = getHelpColumns1();
    String[] helpColumns2 = getHelpColumns2();
    StringBuffer st = new StringBuffer("create table ");
    st.append(m2mMap.getHelpTable());
    st.append(" (");
    st.append(lSeparator);
    st.append("  ");
    st.append(helpColumns1[0]);
    st.append(" ");
    st.append(holder.getDBVendorMappings().
              getDatabaseType(refPKFields1[0].getFieldDBMap().getColumnType()));
    st.append(" not null");
    StringBuffer pkColumnsStr1 = new StringBuffer();
    pkColumnsStr1.append(helpColumns1[0]);
    for (int i = 1; i < helpColumns1.length; i++) {
      st.append(", ");
      st.append(lSeparator);
      st.append(" ");
      st.append(helpColumns1[i]);
      st.append(" ");
      st.append(holder.getDBVendorMappings().
                getDatabaseType(refPKFields1[i].getFieldDBMap().getColumnType()));
      st.append(" not null");
      pkColumnsStr1.append(", ");
      pkColumnsStr1.append(helpColumns1[i]);
    }
    StringBuffer pkColumnsStr2 = new StringBuffer();
    pkColumnsStr2.append(helpColumns2[0]);
    st.append(", ");
    st.append(lSeparator);
    st.append(" ");
    st.append(helpColumns2[0]);
    st.append(" ");
    st.append(holder.getDBVendorMappings().
              getDatabaseType(refPKFields2[0].getFieldDBMap().getColumnType()));
    st.append(" not null");
    for (int i = 1; i < helpColumns2.length; i++) {
      st.append(", ");
      st.append(lSeparator);
      st.append(" ");
      st.append(helpColumns2[i]);
      st.append(" ");
      st.append(holder.getDBVendorMappings().
                getDatabaseType(refPKFields2[i].getFieldDBMap().getColumnType()));
      st.append(" not null");
      pkColumnsStr2.append(", ");
      pkColumnsStr2.append(helpColumns2[i]);
    }
    st.append(",");
    st.append(lSeparator);
    st.append("  primary key (");
    st.append(pkColumnsStr1.toString());
    st.append(", ");
    st.append(pkColumnsStr2.toString());
    st.append(")");
    st.append(lSeparator);
    st.append(")");
    return st.toString();
  }

  public String dropTable() {
    return new StringBuffer().append("drop table ").
        append(m2mMap.getHelpTable()).toString();
  }

  /**
   * The placeholders are built first, and the head is then prepended with `insert(0, ...)`. For
   * the columns above this gives "insert into T (A_ID, B_ID, B_NO) values (?, ?, ?)", with side1
   * key values bound first.
   */
  public String insertSt() {
    String[] helpColumns1 = getHelpColumns1();
    String[] helpColumns2 = getHelpColumns2();
    StringBuffer st = new StringBuffer();
    StringBuffer columnsToIns = new StringBuffer(" (");
    for (int i = 0; i < helpColumns1.length; i++) {
      st.append("?, ");
      columnsToIns.append(helpColumns1[i]);
      columnsToIns.append(", ");
    }
    for (int i = 0; i < helpColumns2.length; i++) {
      if (i > 0) {
        st.append(", ?");
        columnsToIns.append(", ");
      } else {
        st.append("?");
      }
      columnsToIns.append(helpColumns2[i]);
    }
    st.append(")");
    // Each insert goes to the front, so these calls run in reverse of reading order.
    st.insert(0, ") values (");
    st.insert(0, columnsToIns.toString());
    st.insert(0, m2mMap.getHelpTable());
    st.insert(0, "insert into ");
    return st.toString();
  }

  /**
   * Removes one link row by matching every help column. With the columns above this gives "delete
   * from T where A_ID = ? and B_ID = ? and B_NO = ?". Side1 columns each end in " and ", so side2
   * must have at least one column.
   */
  public String deleteSt() {
    String[] helpColumns1 = getHelpColumns1();
    String[] helpColumns2 = getHelpColumns2();
    StringBuffer st = new StringBuffer("delete from ");
    st.append(m2mMap.getHelpTable());
    st.append(" where ");
    for (int i = 0; i < helpColumns1.length; i++) {
      st.append(helpColumns1[i]);
      st.append(" = ? and ");
    }
    for (int i = 0; i < helpColumns2.length; i++) {
      if (i > 0) {
        st.append(" and ");
      }
      st.append(helpColumns2[i]);
      st.append(" = ?");
    }
    return st.toString();
  }

  /**
   * Finds every link row for one side1 key; `selectStByPK2` does the same for a side2 key.
   */
  public String selectStByPK1() {
    String tableName = m2mMap.getHelpTable();
    return selectAllColumns(true, tableName);
  }

  public String selectStByPK2() {
    String tableName = m2mMap.getHelpTable();
    return selectAllColumns(false, tableName);
  }

  public int getId() {
    return id;
  }

  public PersistentField[] getPKFields1() {
    return refPKFields1;
  }

  public PersistentField[] getPKFields2() {
    return refPKFields2;
  }

  public String[] getPKFieldTypes1() {
    return pkFieldType1;
  }

  public String[] getPKFieldTypes2() {
    return pkFieldType2;
  }

  public Class[] getPKFieldClasses1() {
    return pkFieldClass1;
  }

  public Class[] getPKFieldClasses2() {
    return pkFieldClass2;
  }

  public int[] getPKColumnTypes1() {
    return pkColumnType1;
  }

  public int[] getPKColumnTypes2() {
    return pkColumnType2;
  }

  /**
   * Set proper values for the relation side based on which <code>this</code> generator
   * is requested.
   *
   * @param ejbName name of bean that requires this relationship.
   * @param cmrName cmr-field name as found in requiring bean's descriptor.
   * @return whether the pair ejbName/cmrName corresponds to one of the sides in this
   * relationship.
   */
  public boolean properM2MGenerator(String ejbName, String cmrName) {
    // Side1 is tried first, so for a self-relationship where both beans share a name, side1 wins
    // if its cmr name matches. Otherwise side2 is tried. On a false result the flag keeps its
    // earlier value.
    RelationField cmr = null;
    int cmrId = -1;
    if (ejbName.equals(dscr1.getEjbName())) {
      cmrId = side1.getCmrId();
      // A side with no cmr-field cannot match, and this returns false at once without trying the
      // other side.
      if (cmrId == -1) {
        return false;
      }
      cmr = dscr1.getRelationField(cmrId);
      if (cmr.getFieldName().equals(cmrName)) {
        usedByFirstEjb = true;
        return true;
      }
    }
    if (ejbName.equals(dscr2.getEjbName())) {
      cmrId = side2.getCmrId();
      if (cmrId == -1) {
        return false;
      }
      cmr = dscr2.getRelationField(cmrId);
      // The flag is set to side2 only when the cmr name matches.
      if (cmr.getFieldName().equals(cmrName)) {
        usedByFirstEjb = false;
        return true;
      }
    }
    return false;
  }

  /**
   * For example, with side1 as requester and `fkToMe` true, this returns columns1, the help
   * columns that refer to side1's key.
   */
  public String[] getFkColumns(boolean fkToMe) {
    if (usedByFirstEjb) {
      if (fkToMe) {
        return m2mMap.getColumns1();
      }
      return m2mMap.getColumns2();
    }
    if (fkToMe) {
      return m2mMap.getColumns2();
    }
    return m2mMap.getColumns1();
  }

  /**
   * Mirrors `getFkColumns`, but returns the primary key column names cached in the constructor.
   */
  public String[] getPkColumns(boolean myPk) {
    if (usedByFirstEjb) {
      if (myPk) {
        return pkColumn1;
      }
      return pkColumn2;
    }
    if (myPk) {
      return pkColumn2;
    }
    return pkColumn1;
  }

  // always in order from side1, side2.
  public String[] getPKFieldNames1() {
    return pkFieldName1;
  }

  /**
   * Replaces only the name array; the type, class and column arrays built in the constructor are
   * left as they were.
   */
  public void setPKFieldNames1(String[] pkFieldName1) {
    this.pkFieldName1 = pkFieldName1;
  }

  public String[] getPKFieldNames2() {
    return pkFieldName2;
  }

  public void setPKFieldNames2(String[] pkFieldName2) {
    this.pkFieldName2 = pkFieldName2;
  }

  public String[] getHelpColumns1() {
    return m2mMap.getColumns1();
  }

  public String[] getHelpColumns2() {
    return m2mMap.getColumns2();
  }

  /**
   * For side1 this gives "select T.A_ID, T.B_ID, T.B_NO from T where A_ID = ?". The select list is
   * qualified with the table name, but the where clause is not.
   */
  private String selectAllColumns(boolean selectByPK1, String tableName) {
    String[] helpColumns1 = getHelpColumns1();
    String[] helpColumns2 = getHelpColumns2();
    StringBuffer st = new StringBuffer("select ");
    // Passing true first suppresses the leading comma. Passing false second puts ", " before every
    // side2 column.
    addColumnsInSelectSt(helpColumns1, st, tableName,
                         true);
    addColumnsInSelectSt(helpColumns2, st, tableName,
                         false);
    st.append(" from ");
    st.append(tableName);
    String[] helpColumns = null;
    if (selectByPK1) {
      helpColumns = helpColumns1;
    } else {
      helpColumns = helpColumns2;
    }
    st.append(" where ");
    boolean firstColumn = true;
    for (int i = 0; i < helpColumns.length; i++) {
      if (firstColumn) {
        firstColumn = false;
      } else {
        st.append(" and ");
      }
      st.append(helpColumns[i]);
      st.append(" = ?");
    }
    return st.toString();
  }

  /**
   * `firstColumn` is a local copy, so clearing it affects only this call's first element.
   */
  private void addColumnsInSelectSt(String[] columns, StringBuffer sBuff,
                                    String tableName, boolean firstColumn) {
    for (int i = 0; i < columns.length; i++) {
      if (firstColumn) {
        firstColumn = false;
      } else {
        sBuff.append(", ");
      }
      sBuff.append(tableName);
      sBuff.append(".");
      sBuff.append(columns[i]);
    }
  }
}
