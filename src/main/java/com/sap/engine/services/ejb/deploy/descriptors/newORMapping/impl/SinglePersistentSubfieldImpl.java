/*
 * Holds one persistent field whose name, type name, column, JDBC type and class are fixed by the
 * constructor and never change. It always reports itself as not part of a primary key and does not
 * support shared-field queries. display writes the same labelled block as other persistent-field
 * dumps.
 */
package com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl;

import com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentField;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SinglePersistentField;

public class SinglePersistentSubfieldImpl implements SinglePersistentField {
  private String fieldName;
  private String typeName;
  private String columnName;
  /**
   * Stored exactly as passed in; nothing here derives or checks it.
   */
  private int jdbcType;
  private Class typeClass;
  
  public SinglePersistentSubfieldImpl(String _fieldName, String _typeName,
          String _columnName, int _jdbcType, Class _typeClass) {
    fieldName = _fieldName;
    typeName = _typeName;
    columnName = _columnName;
    jdbcType = _jdbcType;
    typeClass = _typeClass;
  }
  
  public String getFieldName() {
    return fieldName;
  }
  
  public String getTypeName() {
    return typeName;
  }
  
  public int getJdbcType() {
    return jdbcType;
  }
  
  public String getColumnName() {
    return columnName;
  }
  
  /**
   * Always false, whatever column or type was given.
   */
  public boolean isPK() {
    return false;
  }
  
  public PersistentField[] getSharedPersistentFields() {
    // Every call throws UnsupportedOperationException, so callers must not ask this field for
    // shared fields.
    throw new UnsupportedOperationException();
  }
  
  public String display() {
    StringBuffer strBuff = new StringBuffer();
    strBuff.append("   CMPPersistentField");
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      field name: "); //$NON-NLS-1$
    strBuff.append(getFieldName());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      field type: "); //$NON-NLS-1$
    strBuff.append(getTypeName());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      column name: "); //$NON-NLS-1$
    strBuff.append(getColumnName());
    strBuff.append(DumpUtils.lSeparator);
    return strBuff.toString();
  }
  
  public Class getTypeClass(){
  	return typeClass;
  }
  
}
