/*
 * Adapts a DependentValueDescriptor to the DVInfo interface, where one bean field spreads over
 * several sub-fields and columns. Sub-field names and types come from the descriptor. Column names
 * and JDBC types come from its DB map, which is cast to RDependentValueMap.
 */
package com.sap.engine.services.ejb.deploy.descriptors.orMapping;

import com.sap.engine.interfaces.ejb.orMapping.DVInfo;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;

public class DVInfoImpl implements DVInfo {

  private DependentValueDescriptor field = null;


  public DVInfoImpl(DependentValueDescriptor field) {
    this.field = field;
  }

  public String getFieldName() {
    return field.getFieldName();
  }

  public String[] getSubFieldNames() {
    return field.getValueFieldNames();
  }

  public String[] getSubFieldTypeNames() {
    return field.getValueFieldTypes();
  }

  public int[] getSubFieldJdbcTypes() {
    // The cast requires the descriptor's DB map to be an RDependentValueMap; any other map type
    // throws ClassCastException.
    return ((RDependentValueMap)field.getFieldDBMap()).getDvColumnType();
  }

  public String[] getColumnNames() {
    return ((RDependentValueMap)field.getFieldDBMap()).getDvColumnName();
  }

  public String display() {
    StringBuffer strBuff = new StringBuffer("  DVInfoImpl");
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      field name: ");
    strBuff.append(getFieldName());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      ****SUB FIELDS*****");
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append(": ");
    // Sub-field names are listed one per line by DumpUtils. JDBC types and sub-field type names
    // are left out of the dump.
    strBuff.append(DumpUtils.arrayOfObjectsToString(getSubFieldNames()));
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      ****COLUMNS*****");
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append(": ");
    strBuff.append(DumpUtils.arrayOfObjectsToString(getColumnNames()));
    strBuff.append(DumpUtils.lSeparator);
    return strBuff.toString();
  }

  public String toString() {
    return new StringBuffer().append("  DVInfoImpl, field name: ").append(getFieldName()).toString();
  }
}
