/*
 * Exposes a many-to-many relation's mapping: the join table name and the two column lists that
 * link it to each bean's table. Given a bean name, the column accessors pick columns1 for the
 * side1 bean and columns2 for any other name.
 */
package com.sap.engine.services.ejb.deploy.descriptors.orMapping;

import com.sap.engine.interfaces.ejb.orMapping.M2MInfo;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.M2MRelationFieldMap;

public class M2MInfoImpl implements M2MInfo {

  private M2MRelationFieldMap m2mMapping = null;
  /**
   * Bean name of the relation's side1; it decides which column list counts as a bean's own.
   */
  private String abstractBeanNameForSide1 = null;


  public M2MInfoImpl(M2MRelationFieldMap m2mMapping, String abstractBeanNameForSide1) {
    this.m2mMapping = m2mMapping;
    this.abstractBeanNameForSide1 = abstractBeanNameForSide1;
  }

  public String getHelpTable() {
    return m2mMapping.getHelpTable();
  }

  public String[] getColumnsToMyTable(String abstractBeanName) {
    // For example, with side1 bean Order and side2 bean Product, getColumnsToMyTable("Order")
    // gives columns1 and getColumnsToRefTable("Order") gives columns2, while Product gets the
    // reverse. Any other name is treated as side2.
    if (abstractBeanNameForSide1.equals(abstractBeanName)) {
      return m2mMapping.getColumns1();
    } else {
      return m2mMapping.getColumns2();
    }
  }

  public String[] getColumnsToRefTable(String abstractBeanName) {
    if (abstractBeanNameForSide1.equals(abstractBeanName)) {
      return m2mMapping.getColumns2();
    } else {
      return m2mMapping.getColumns1();
    }
  }

  public String display() {
    StringBuffer strBuff = new StringBuffer("  M2MInfoImpl");
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      help table: ");
    strBuff.append(getHelpTable());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      ****COLUMNS1*****");
    strBuff.append(DumpUtils.lSeparator);
    // The dump prints both lists raw, by position, without saying which bean each belongs to.
    strBuff.append(DumpUtils.arrayOfObjectsToString(m2mMapping.getColumns1()));
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      ****COLUMNS2*****");
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append(DumpUtils.arrayOfObjectsToString(m2mMapping.getColumns2()));
    strBuff.append(DumpUtils.lSeparator);
    return strBuff.toString();
  }

  public String toString() {
    return new StringBuffer().append("  M2MInfoImpl, help table: ").append(getHelpTable()).toString();
  }
}
