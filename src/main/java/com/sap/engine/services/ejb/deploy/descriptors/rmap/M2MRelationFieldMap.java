/*
 * Holds the mapping of a many-to-many relation onto a helper table: a table name, two column-name
 * arrays, and a relation id fixed at construction. The setters and getters store and return the
 * arrays by reference, so a caller that shares an array sees later edits to it. clone rebuilds the
 * object by passing the id to the constructor, then copies the table name and both arrays onto the
 * new instance.
 */
package com.sap.engine.services.ejb.deploy.descriptors.rmap;

import com.sap.engine.services.deploy.ear.common.CloneUtils;

import java.io.Serializable;

public class M2MRelationFieldMap implements Serializable {

  private String helpTable = null;
  private String[] columns1 = null;
  private String[] columns2 = null;
  /**
   * The -1 initializer never survives construction, because the only constructor assigns the id.
   */
  private int m2mRelationId = -1;

  public M2MRelationFieldMap(int id) {
    m2mRelationId = id;
  }

  public int getM2MRelId() {
    return m2mRelationId;
  }
  
  public void setColumns1( String[] columns1 ) {
    this.columns1 = columns1;
  }

  public void setColumns2( String[] columns2 ) {
    this.columns2 = columns2;
  }

  public String[] getColumns1() {
    return columns1;
  }

  public String[] getColumns2() {
    return columns2;
  }

  public String getHelpTable() {
    return helpTable;
  }

  public void setHelpTable(String helpTable) {
    this.helpTable = helpTable;
  }

  /**
   * The id goes in through the constructor because the class has no setter for it.
   */
  public Object clone() {
    M2MRelationFieldMap cloning = new M2MRelationFieldMap(m2mRelationId);
    // The null check keeps a null name null; new String on a null reference would throw instead.
    cloning.setHelpTable( (helpTable == null) ? null: new String(helpTable) );
    cloning.setColumns1( CloneUtils.cloneStringArray(columns1) );
    cloning.setColumns2( CloneUtils.cloneStringArray(columns2) );
    return cloning;
  }

}
