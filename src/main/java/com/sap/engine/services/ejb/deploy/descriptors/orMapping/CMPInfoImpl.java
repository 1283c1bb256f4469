/*
 * Adapts one PersistentField to the CMPInfo interface. It reads the field name and type from the
 * field, and the column name and JDBC type from the field's database map, on each call without
 * caching.
 */
package com.sap.engine.services.ejb.deploy.descriptors.orMapping;

import com.sap.engine.interfaces.ejb.orMapping.CMPInfo;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;

public class CMPInfoImpl implements CMPInfo {

  private PersistentField field = null;


  public CMPInfoImpl(PersistentField field) {
    this.field = field;
  }

  public String getFieldName() {
    return field.getFieldName();
  }

  public String getTypeName() {
    return field.getFieldType();
  }

  /**
   * The JDBC type is whatever int the field's DB map holds; display does not print it.
   */
  public int getJdbcType() {
    return field.getFieldDBMap().getColumnType();
  }

  public String getColumnName() {
    return field.getFieldDBMap().getColumnName();
  }

  public String display() {
    // Indented deeper than the bean dump so that entries nest under the BeanORMappingImpl.display
    // output.
    StringBuffer strBuff = new StringBuffer("   CMPInfoImpl");
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      field name: ");
    strBuff.append(getFieldName());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      field type: ");
    strBuff.append(getTypeName());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      column name: ");
    strBuff.append(getColumnName());
    strBuff.append(DumpUtils.lSeparator);
    return strBuff.toString();
  }

  public String toString() {
    return new StringBuffer().append("   CMPInfoImpl, field name: ").append(getFieldName()).toString();
  }
}
