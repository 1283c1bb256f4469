/*
 * Checks one container-managed relationship between two entity beans against the database catalog
 * at deployment. `check` chooses a path from side1's multiplicity code. For one-to-one and
 * one-to-many it checks which side's key code marks the referenced primary key, requires as many
 * foreign-key columns as primary key fields, and then `checkColumnsInRelation` compares each
 * column pair in the catalog. Many-to-many goes to `M2MRelationVerifier`. Hard errors throw
 * `ORMappingVerificationException` with a message key, while softer findings are appended as text
 * to the caller's `warnings` vector. Foreign-key columns already used are recorded per table in
 * the caller's shared `tableToFKColumns` map.
 */
package com.sap.engine.services.ejb.deploy.orMappingVerifier;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.M2MRelationFieldMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RRelationFieldMap;
import com.sap.engine.services.ejb.exceptions.deployment.ORMappingExceptionConstants;
import com.sap.engine.services.ejb.exceptions.deployment.ORMappingVerificationException;
import com.sap.sql.catalog.CatalogReader;
import com.sap.sql.catalog.Column;
import com.sap.sql.catalog.Table;
import com.sap.sql.types.CommonTypes;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class RelationVerifier implements ORMappingExceptionConstants {

  /**
   * The class has only static helpers, so the private constructor stops instantiation.
   */
  private RelationVerifier() {}

  /**
   * Only side1's multiplicity is read. A value outside 1 to 4 matches no case, so the method
   * returns without checking anything and without an error. Case 3 passes the sides swapped, so
   * `checkOneToMany` always gets the "one" side first.
   */
  public static void check(AbstractSchema as, RelationDescriptor rel,
      CatalogReader catalogReader, Hashtable tableToFKColumns,
      Vector warnings)
      throws DeploymentException
  {
    OneSideRelationDescriptor side1 = rel.getSide1();
    OneSideRelationDescriptor side2 = rel.getSide2();
    int multiplicity = side1.getMultiplicityType();
    // 1 = one-to-one, 2 = one-to-many, 3 = many-to-one, 4 = many-to-many
    switch (multiplicity) {
    case 1:
      checkOneToOne(as, side1, side2, catalogReader, tableToFKColumns, warnings);
      break;
    case 2:
      checkOneToMany(as, side1, side2, catalogReader, tableToFKColumns, warnings);
      break;
    case 3:
      checkOneToMany(as, side2, side1, catalogReader, tableToFKColumns, warnings);
      break;
    case 4:
      checkManyToMany(as, rel.getM2MMap(), side1, side2, catalogReader);
      break;
    }
  }

  /**
   * Exactly one side must have key code 1 and the other 0 or 2. For example, key1=1 with key2=2
   * passes and makes side1 the referenced side. key1=1 with key2=1 throws ejb_2010, and key1=0
   * with key2=0 throws ejb_2011.
   */
  private static void checkOneToOne(AbstractSchema as, OneSideRelationDescriptor side1,
      OneSideRelationDescriptor side2,
      CatalogReader catalogReader, Hashtable tableToFKColumns,
      Vector warnings)
      throws DeploymentException
  {
    CMPEntityDescriptor descr1 = getDescriptor(as, side1);
    RRelationFieldMap rMap1 = side1.getFieldDBMap();
    int key1 = rMap1.getKey();
    CMPEntityDescriptor descr2 = getDescriptor(as, side2);
    RRelationFieldMap rMap2 = side2.getFieldDBMap();
    int key2 = rMap2.getKey();

    // key 1 marks the side whose primary key is referenced; 0 and 2 mark the referencing side
    if (key1 == 1) {
      // The empty branch is the accepted combination; only the else branch acts.
      if (key2 == 0 || key2 == 2) {
      } else {
        throw new ORMappingVerificationException("ejb_2010", new String[] {
            descr1.getEjbName(), descr2.getEjbName(),
            multiplicityToStr(side1.getMultiplicityType()) });
      }
    } else {
      if (key1 == 0 || key1 == 2) {
        if (key2 == 1) {
        } else {
          throw new ORMappingVerificationException("ejb_2011", new String[] {
              descr1.getEjbName(), descr2.getEjbName(),
              multiplicityToStr(side1.getMultiplicityType()) });
        }
      } else {
        // Any key1 code other than 0, 1 or 2 is rejected the same way as a bad key2.
        throw new ORMappingVerificationException("ejb_2011", new String[] {
            descr1.getEjbName(), descr2.getEjbName(),
            multiplicityToStr(side1.getMultiplicityType()) });
      }
    }

    // By this point exactly one side is referenced. That side supplies the primary key fields, and
    // the other side supplies the foreign-key columns from its own field map.
    Table pkTable = null;
    Table fkTable = null;
    PersistentField[] pkFields = null;
    String[] fkColumns = null;
    if (key1 == 1) {
      pkTable = getMyTable(descr1, catalogReader);
      pkFields = descr1.getPKCmpFields();
      fkColumns = rMap2.getColumn();
      fkTable = getMyTable(descr2, catalogReader);
    } else {
      pkTable = getMyTable(descr2, catalogReader);
      pkFields = descr2.getPKCmpFields();
      fkTable = getMyTable(descr1, catalogReader);
      fkColumns = rMap1.getColumn();
    }
    // Foreign-key and primary-key counts must match, because columns are paired by index later.
    // The message arguments always list the foreign-key table before the primary-key table, so
    // their order flips depending on which side is referenced.
    if (pkFields.length != fkColumns.length) {
      if (key1 == 1) {
        String[] excArgs = new String[] { descr1.getEjbName(),
            descr2.getEjbName(), descr2.getTableName(),
            descr1.getTableName(), String.valueOf(fkColumns.length),
            String.valueOf(pkFields.length) };
        throw new ORMappingVerificationException("ejb_2009", excArgs);
      }
      String[] excArgs = new String[] { descr1.getEjbName(), descr2.getEjbName(),
          descr1.getTableName(), descr2.getTableName(),
          String.valueOf(fkColumns.length),
          String.valueOf(pkFields.length) };
      throw new ORMappingVerificationException("ejb_2009", excArgs);
    }
    // The cmp fields passed belong to the bean holding the foreign key, so `isFkCmpColumn`
    // searches the same table the foreign-key columns live in.
    checkColumnsInRelation(pkTable, pkFields, fkTable,
        fkColumns, (key1 == 1 ? descr2 : descr1).getCmpFields(), tableToFKColumns, warnings);
  }

  /**
   * The first parameter must be the "one" side with key code 1, and the second must hold the
   * foreign key with code 0 or 2. For a many-to-one relation `check` swaps the sides, so descr1 in
   * any message is the relation's original side2.
   */
  private static void checkOneToMany(AbstractSchema as, OneSideRelationDescriptor side1,
      OneSideRelationDescriptor side2,
      CatalogReader catalogReader, Hashtable tableToFKColumns,
      Vector warnings)
      throws DeploymentException
  {
    CMPEntityDescriptor descr1 = getDescriptor(as, side1);
    CMPEntityDescriptor descr2 = getDescriptor(as, side2);
    RRelationFieldMap rMap1 = side1.getFieldDBMap();
    int key1 = rMap1.getKey();
    if (key1 == 1) {
    } else {
      throw new ORMappingVerificationException("ejb_2011", new String[] {
          descr1.getEjbName(), descr2.getEjbName(),
          multiplicityToStr(side1.getMultiplicityType()) });
    }
    RRelationFieldMap rMap2 = side2.getFieldDBMap();
    int key2 = rMap2.getKey();
    if (key2 == 0 || key2 == 2) {
    } else {
      throw new ORMappingVerificationException("ejb_2010", new String[] {
          descr1.getEjbName(), descr2.getEjbName(),
          multiplicityToStr(side1.getMultiplicityType()) });
    }

    // For example, a bean with two primary key fields and a map with one foreign-key column fails
    // with ejb_2009 and the counts "1" and "2".
    PersistentField[] pkFields = descr1.getPKCmpFields();
    String[] fkColumns = rMap2.getColumn();
    if (pkFields.length != fkColumns.length) {
      String[] excArgs = new String[] { descr1.getEjbName(), descr2.getEjbName(),
          descr2.getTableName(), descr1.getTableName(),
          String.valueOf(fkColumns.length), String.valueOf(pkFields.length) };
      throw new ORMappingVerificationException("ejb_2009", excArgs);
    }

    Table table1 = getMyTable(descr1, catalogReader);
    Table table2 = getMyTable(descr2, catalogReader);
    checkColumnsInRelation(table1, pkFields, table2, fkColumns,
        descr2.getCmpFields(), tableToFKColumns, warnings);
  }

  /**
   * Both sides must have key code 1, because the join table references each bean's primary key.
   * Any other combination throws ejb_2012.
   */
  private static void checkManyToMany(AbstractSchema as,
      M2MRelationFieldMap m2mRelation,
                                      OneSideRelationDescriptor side1,
                                      OneSideRelationDescriptor side2,
                                      CatalogReader catalogReader) throws
      DeploymentException
  {

    CMPEntityDescriptor descr1 = getDescriptor(as, side1);
    RRelationFieldMap rMap1 = side1.getFieldDBMap();
    int key1 = rMap1.getKey();
    CMPEntityDescriptor descr2 = getDescriptor(as, side2);
    RRelationFieldMap rMap2 = side2.getFieldDBMap();
    int key2 = rMap2.getKey();
    if (key1 == 1
        && key2 == 1) {

      Table table1 = getMyTable(descr1, catalogReader);
      PersistentField[] pkFields1 = descr1.getPKCmpFields();

      Table table2 = getMyTable(descr2, catalogReader);
      PersistentField[] pkFields2 = descr2.getPKCmpFields();

      M2MRelationVerifier.check(m2mRelation, table1, pkFields1, table2,
                                pkFields2, catalogReader);

    } else {
      throw new ORMappingVerificationException("ejb_2012", new String[] {
          descr1.getEjbName(), descr2.getEjbName() });
    }
  }

  /**
   * `pkColumns[i]` is paired with `fkColumns[i]` by index, so callers must pass arrays of equal
   * length.
   */
  private static void checkColumnsInRelation(Table pkTable,
      PersistentField[] pkColumns,
      Table fkTable, String[] fkColumns, PersistentField[] cmp2,
      Hashtable tableToFKColumns, Vector warnings) throws DeploymentException {
    for (int i = 0; i < pkColumns.length; i++) {
      String pkColumnName = pkColumns[i].getFieldDBMap().getColumnName();
      // The primary-key column name is upper-cased before lookup. The foreign-key column is looked
      // up through `CMPEntityVerifier` below instead.
      Column column = pkTable.getColumn(pkColumnName.toUpperCase());
      // A referenced column that is not part of its table's primary key fails with ejb_2007.
      if (!column.isPrimaryKey()) {
        throw new ORMappingVerificationException("ejb_2007", new String[] { pkColumnName,
            pkTable.getName() });
      }

      // The caller must already have stored a `HashSet` under the foreign-key table's name. The
      // set is shared across the relations checked, so a column claimed by an earlier relation is
      // seen here.
      HashSet set = (HashSet) tableToFKColumns.get(fkTable.getName());

      // Reuse of a foreign-key column only adds a warning. The first use records the column.
      if (set.contains(fkColumns[i])) {
        String MESSAGE = "Relationship between " +
                          pkTable.getName() + " and " +
                          fkTable.getName() + " uses (logical) foreign key " +
                          fkColumns[i] +
                          ", which has already been used by another relationship. The application itself should" +
                          " update both cmr-fields.";
        warnings.add(MESSAGE);
      } else {
        set.add(fkColumns[i]);
      }

      Column refColumn = CMPEntityVerifier.getCatalogColumn(fkTable, fkColumns[i]);
      // A foreign-key column that is also in its table's primary key is allowed but warned about.
      if (refColumn.isPrimaryKey()){
        String MESSAGE = "Primary key column " + fkColumns[i] +
            " in table " + fkTable.getName() + " is also (logical) " +
                "foreign key, i.e. it is used by a relationship. " +
                "The application should NOT update this relationship. " +
                "It will cause update of the primary key field.";
        warnings.add(MESSAGE);
      }
      // JDBC types must be identical. For example, an INTEGER foreign key pointing at a BIGINT
      // primary key throws ejb_2018 with both type names.
      if (column.getJdbcType() != refColumn.getJdbcType()) {
        throw new ORMappingVerificationException("ejb_2018", new String[] {
            fkColumns[i],
            fkTable.getName(),
            CommonTypes.getJdbcTypeName(refColumn.getJdbcType()),
            pkColumnName, pkTable.getName(),
            CommonTypes.getJdbcTypeName(column.getJdbcType())
        });
      }
      // A foreign-key column also mapped by a cmp-field only adds a warning.
      if (isFkCmpColumn(fkColumns[i], cmp2)) {
        String MESSAGE = "Column " + fkColumns[i] + " is described " +
            "as (logical) foreign key but it is used also as a column of a cmp-field." +
                         " The application itself should update both cmp- and cmr- fields.";
        warnings.add(MESSAGE);
      }
    }
  }

  private static CMPEntityDescriptor getDescriptor(AbstractSchema as, OneSideRelationDescriptor side) {
    return as.getDescriptor(side.getEjbId());
  }

  /**
   * Resolves the table named by the descriptor through the catalog helper in `CMPEntityVerifier`.
   */
  private static Table getMyTable(CMPEntityDescriptor descr,
                                  CatalogReader catalogReader) throws
      DeploymentException {
    String tableName = descr.getTableName();
    return CMPEntityVerifier.getCatalogTable(catalogReader, tableName);
  }

  /**
   * A dependent-value field may map to several columns, and each one is compared. Other fields map
   * to a single column. The match is an exact, case-sensitive `equals`.
   */
  private static boolean isFkCmpColumn(String fkColumn, PersistentField[] cmp) {
    for (int i = 0; i < cmp.length; i++) {
      if (cmp[i].isDependentValue()) {
        String[] cmpColumns = ((RDependentValueMap)cmp[i].getFieldDBMap()).getDvColumnName();
        for (int j = 0; j < cmpColumns.length; j++) {
          if (fkColumn.equals(cmpColumns[j]))
            return true;
        }
      } else {
        String cmpColumn = cmp[i].getFieldDBMap().getColumnName();
        if (fkColumn.equals(cmpColumn)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Used only to build exception arguments. Codes outside 1 to 4 give "UNDEFINED".
   */
  private static String multiplicityToStr(int multiplicity) {
    switch (multiplicity) {
    case 1:
      return "ONE_TO_ONE";
    case 2:
      return "ONE_TO_MANY";
    case 3:
      return "MANY_TO_ONE";
    case 4:
      return "MANY_TO_MANY";
    }
    return "UNDEFINED";
  }

}
