package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SecondaryTableDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePersistentFieldDescriptor;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EnumType;

/**
 * This class is the common implementer of interface <code>SinglePersistentFieldDescriptor</code>.
 * 
 */
public class CommonSinglePersistentFieldDescriptor extends CommonFieldDescriptor
                                                   implements SinglePersistentFieldDescriptor {

  /**
   * Stays null when a constructor without an enum type is used.
   */
  private EnumType enumType;

  /**
   * Create an instance of this class representing the single persistent field fieldName
   * and associated with given bean, columns and tableDesc.
   * Note: even though columns is a list this implementation expects it to contain one column only.
   * A call with any other number of columns will cause an exception to be thrown.
   */
  CommonSinglePersistentFieldDescriptor(String fieldName, String beanName, ArrayList<ColumnDescriptor> columns,
                                        SecondaryTableDescriptor tableDesc) throws SQLMappingException {
    this(fieldName, beanName, columns, tableDesc, null);
  }

  /**
   * Create an instance of this class representing the single persistent field fieldName
   * and associated with given bean, columns, tableDesc and enumType.
   * Note: even though columns is a list this implementation expects it to contain one column only.
   * A call with any other number of columns will cause an exception to be thrown.
   */
  CommonSinglePersistentFieldDescriptor(String fieldName, String beanName, ArrayList<ColumnDescriptor> columns,
                                        SecondaryTableDescriptor tableDesc, EnumType enumType) throws SQLMappingException {
    super(fieldName, beanName, columns, tableDesc);
    // The superclass constructor has already run with the list, so a null or multi-column list is
    // stored there before this check rejects it; getColumn relies on exactly one column surviving.
    if (columns == null || columns.size() != 1) {
      throw new SQLMappingException("Illegal call of CommonSinglePersistentFieldDescriptor constructor.",
              "Single persistent field " + fieldName + " of bean " + beanName + " is represented by " +
              (columns == null ? 0 : columns.size()) + " columns rather than by just a single one as expected.",
              "CSM377");
    }
    // Null means no enum mapping was given; toString then omits the enum part.
    this.enumType = enumType;
  }

  /**
   * Create an instance of this class representing the single persistent field fieldName
   * and associated with given bean, column and tableDesc.
   */
  CommonSinglePersistentFieldDescriptor(String fieldName, String beanName, ColumnDescriptor column, 
                                        SecondaryTableDescriptor tableDesc) {
    this(fieldName, beanName, column, tableDesc, null);
  }

  /**
   * Create an instance of this class representing the single persistent field fieldName
   * and associated with given bean, column, tableDesc and enumType.
   */
  CommonSinglePersistentFieldDescriptor(String fieldName, String beanName, ColumnDescriptor column, 
                                        SecondaryTableDescriptor tableDesc, EnumType enumType) {
    super(fieldName, beanName, column, tableDesc);
    this.enumType = enumType;
  }
  
  // See interface
  public boolean isSinglePersistent() {
    return true;
  }

  // See interface
  public boolean isRelation() {
    return false;
  }

  // See interface
  public boolean isEmbedded() {
    return false;
  }

  // See interface
  public boolean isPrimaryKey() {
    // True only for the primary key subclass, so the same descriptor type answers for plain and
    // key fields.
    return (this instanceof CommonSinglePrimaryKeyFieldDescriptor);
  }

  // See interface
  public ColumnDescriptor getColumn() {
    // Safe index because construction guarantees exactly one column.
    return super.getColumns().get(0);
  }
  
  // See interface
  public EnumType getEnumType() {
	return enumType;
  }

  // See interface
  public boolean hasToAddTable(BeanRepresentation beanRep) {
    // A single field maps to one column and so to at most one table; any count other than one
    // means nothing to add.
    return (super.tablesToAdd(beanRep) == 1);
  }

  // See interface
  public AliasedTableReferenceImpl addTable(BeanRepresentation beanRep, String alias) throws SQLMappingException {
    // The plural superclass method is reused with a one-element alias array, and the single
    // resulting table is taken from the list.
    String[] aliases = new String[1];
    aliases[0] = alias;
    List<AliasedTableReferenceImpl> tabList = super.addTables(beanRep, aliases);
    // A null list is passed through as null instead of being indexed.
    if (tabList == null) {
      return null;
    }
    return tabList.get(0);
  }

  // See interface
  public AliasedTableReferenceImpl getTable(BeanRepresentation beanRep) {
    // Same single-table convention as addTable: first entry, or null when the superclass has none.
    List<AliasedTableReferenceImpl> tabList = super.getTables(beanRep);
    if (tabList == null) {
      return null;
    }
    return tabList.get(0);
  }

  // See interface
  public List<SearchCondition> getJoinConditions(BeanRepresentation beanRep) {
    // Join conditions are built against this field's one table, which may be null if no table was
    // found.
    return super.getJoinConditions(beanRep, getTable(beanRep));
  }

  /**
   * Give a string representation of this object.
   */
  @Override
  public String toString() {
    StringBuilder strBuf = new StringBuilder("{ SPF: ");
    strBuf.append("pk = ");
    strBuf.append(isPrimaryKey());
    strBuf.append(", ");
    super.toSubstring(strBuf);
    if (enumType != null) {
      strBuf.append(", enum type = ");
      // Constants other than ORDINAL and STRING print as unknown rather than failing.
      switch (enumType) {
        case ORDINAL: strBuf.append("ordinal"); break;
        case STRING: strBuf.append("string"); break;
        default: strBuf.append("unknown"); break;
      }
    }
    strBuf.append(", hashcode = ");
    // The hash code lets two descriptors with equal text be told apart in traces.
    strBuf.append(hashCode());
    strBuf.append(" }");
    return strBuf.toString();
  }

}
