package com.sap.ip.bi.sdk.dac.relational.query.tree.impl;

import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnNode;

import javax.jmi.reflect.RefBaseObject;

import org.omg.cwm.resource.relational.Column;

/**
 * Default implementation of the <code>IBIWhereTreeColumnNode</code>
 * interface.
 */
class BIWhereTreeColumnNode
  extends BIWhereTreePredicateNode
  implements IBIWhereTreeColumnNode {
  
  private String tableRef = null;
  private Column column = null;
  
  /**
   * Constructor. 
   * 
   * @param tableRef the table reference (possibly <code>null</code>).
   * @param column the column. 
   * 
   * @exception RuntimeException Runtime exception if column is null.
   */
  public BIWhereTreeColumnNode(String tableRef, Column column) {
    this.tableRef = tableRef;
    this.column = column;
    // A null column throws here, so every column node and subclass always holds a column; the null
    // branches below cannot be reached through these constructors.
    checkArguments();
  }
  
  /**
   * Constructor. 
   * 
   * @param column the column. 
   * 
   * @exception RuntimeException Runtime exception if column is null.
   */
  public BIWhereTreeColumnNode(Column column) {
    // A node built without a table reference does not equal one on the same column with a table
    // reference.
    this(null, column);
  }
  
  /** {@inheritDoc} */
  public Column getColumn() {
    return( this.column);
  }
  
  /**
   * Returns the table name (possibly the alias name).
   * 
   * @return The hard name of the table. (May be <code>null</code> in case the
   *   table reference is unknown).
   */
  public String getTableRef() {
    return this.tableRef;
  }
  
  /** {@inheritDoc} */
  public String getUniqueId() {
    // The unique id is the column's repository id, so two nodes on the same column give the same
    // id even with different table references or operators.
    return( this.column!=null ? ((RefBaseObject) this.column).refMofId() : null);
  }
  
  /** {@inheritDoc} */
  public String toString() {
    StringBuffer str = new StringBuffer();
    if(tableRef!=null) str.append(tableRef).append('.');
    if(column!=null) str.append(column.getName());
    return(str.toString());
  }
  
  /** {@inheritDoc} */
  public boolean equals(Object other) {
    if(other instanceof IBIWhereTreeColumnNode) {
      // Equality needs the same table reference, where null matches only null, and the same
      // column.
      return( equalsTableRef((IBIWhereTreeColumnNode) other)
        && equalsColumn((IBIWhereTreeColumnNode) other));
    }
    return( false);
  }
  
  private boolean equalsTableRef(IBIWhereTreeColumnNode other) {
    return( this.tableRef==null ? this.tableRef==other.getTableRef() : this.tableRef.equals(other.getTableRef()));
  }

  private boolean equalsColumn(IBIWhereTreeColumnNode other) {
    return( this.column==null ? this.column==other.getColumn() : ((RefBaseObject) this.column).equals(other.getColumn()));
  }
  
  private void checkArguments() {
    if(this.column==null) {
      throw( new RuntimeException());
    }
  }
  
}
