package com.sap.ip.bi.sdk.dac.relational.query.tree.impl;

import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnSubQueryNode;

import org.omg.cwm.resource.relational.Column;

/**
 * Default implementation of the <code>IBIWhereTreeColumnSubQueryNode</code> 
 * interface.
 */
public class BIWhereTreeColumnSubQueryNode
  extends BIWhereTreeColumnNode
  implements IBIWhereTreeColumnSubQueryNode {
  
  private IBISQLComparisonOperator oper = null;
  private IBIQuery subSelect = null;
  
  /**
   * Constructor. 
   * 
   * @param tableRef the table reference (possibly <code>null</code>).
   * @param column the column. 
   * @param oper the comparison operator.
   * @param subSelect the sub query.
   *
   * @exception RuntimeException Runtime exception if column, operator or
   *   sub query is <code>null</code>, or if <code>oper</code> is not IN.
   */
  public BIWhereTreeColumnSubQueryNode(
      String tableRef, Column column, IBISQLComparisonOperator oper, 
      IBIQuery subSelect) {
    super(tableRef, column);
    this.oper = oper;
    this.subSelect = subSelect;
    // Checked after the fields are set; the superclass has already rejected a null column.
    checkArguments();
  }
  
  /**
   * Constructor. 
   * 
   * @param column the column. 
   * @param oper the comparison operator.
   * @param subSelect the sub query.
   *
   * @exception RuntimeException Runtime exception if column, operator or
   *   sub query is <code>null</code>, or if <code>oper</code> is not IN.
   */
  public BIWhereTreeColumnSubQueryNode(
      Column column, IBISQLComparisonOperator oper, 
      IBIQuery subSelect) {
    this(null, column, oper, subSelect);
  }

  /** {@inheritDoc} */
  public IBISQLComparisonOperator getOper() {
    return( this.oper);
  }
  
  /** {@inheritDoc} */
  public IBIQuery getSubSelect() {
    return( this.subSelect);
  }
  
  /** {@inheritDoc} */
  public String toString() {
    StringBuffer str = new StringBuffer(super.toString());
    str.append(' ').append(oper.toString()).append(' ');
    // The sub query is printed with its own toString, so the text depends on that query type.
    str.append(subSelect.toString());
    return( str.toString());
  }
  
  /** {@inheritDoc} */
  public boolean equals(Object other) {
    if(other instanceof IBIWhereTreeColumnSubQueryNode) {
      return( super.equals(other)
        && equalsOper((IBIWhereTreeColumnSubQueryNode) other)
        && equalsQuery((IBIWhereTreeColumnSubQueryNode) other));
    }
    return false;
  }
  
  private boolean equalsOper(IBIWhereTreeColumnSubQueryNode other) {
    return( oper==null ? oper==other.getOper() : oper.equals(other.getOper()));
  }
  
  private boolean equalsQuery(IBIWhereTreeColumnSubQueryNode other) {
    return( subSelect==null ? subSelect==other.getSubSelect() : subSelect.equals(other.getSubSelect()));
  }

  private void checkArguments() {
    // check operator
    if(oper==null) {
      throw( new RuntimeException());
    }
    // Only IN is allowed, as in "T.A IN (subquery)"; any other operator throws even when the sub
    // query is given.
    if(!oper.equals(IBISQLComparisonOperator.IN)) {
      throw( new RuntimeException());
    }
    // check sub query
    if(subSelect==null) {
      throw( new RuntimeException());
    }
  }
}
