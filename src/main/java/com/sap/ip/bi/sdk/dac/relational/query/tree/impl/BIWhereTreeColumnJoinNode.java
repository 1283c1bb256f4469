package com.sap.ip.bi.sdk.dac.relational.query.tree.impl;

import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnJoinNode;

import javax.jmi.reflect.RefBaseObject;

import org.omg.cwm.resource.relational.Column;

/**
 * Default implementation of column join nodes.
 */
public class BIWhereTreeColumnJoinNode
    extends BIWhereTreeColumnNode
    implements IBIWhereTreeColumnJoinNode {
  
  private IBISQLComparisonOperator oper = null;
  private String otherTableRef = null;
  private Column otherColumn = null;

  /**
   * Constructor.
   * 
   * @param tableRef the table reference.
   * @param column the column.
   * @param oper the comparison operator (IN is not allowed).
   * @param otherTableRef the table reference to compare.
   * @param otherColumn the column to compare with.
   * 
   * @throws RuntimeException if column, oper or otherColumn is null, or if
   *   <code>oper</code> is not one of =, &lt;&gt;, &gt;=, &gt;, &lt;=, &lt;.
   */
  public BIWhereTreeColumnJoinNode(
      String tableRef, Column column, IBISQLComparisonOperator oper, 
      String otherTableRef, Column otherColumn) {
    super(tableRef, column);
    this.oper = oper;
    this.otherTableRef = otherTableRef;
    this.otherColumn = otherColumn;
    // Validation runs after all fields are set, because it reads oper and otherColumn from the
    // fields rather than the parameters.
    checkArguments();
  }
  
  /**
   * Constructor.
   * 
   * @param column the column.
   * @param oper the comparison operator (IN is not allowed).
   * @param otherTableRef the table reference to compare.
   * @param otherColumn the column to compare with.
   * 
   * @throws RuntimeException if column, oper or otherColumn is null, or if
   *   <code>oper</code> is not one of =, &lt;&gt;, &gt;=, &gt;, &lt;=, &lt;.
   */
  public BIWhereTreeColumnJoinNode(
      Column column, IBISQLComparisonOperator oper, 
      String otherTableRef, Column otherColumn) {
    super(column);
    this.oper = oper;
    this.otherTableRef = otherTableRef;
    this.otherColumn = otherColumn;
    checkArguments();
  }
  
  /**
   * Constructor.
   * 
   * @param tableRef the table reference.
   * @param column the column.
   * @param oper the comparison operator (IN is not allowed).
   * @param otherColumn the column to compare with.
   * 
   * @throws RuntimeException if column, oper or otherColumn is null, or if
   *   <code>oper</code> is not one of =, &lt;&gt;, &gt;=, &gt;, &lt;=, &lt;.
   */
  public BIWhereTreeColumnJoinNode(
      String tableRef, Column column, IBISQLComparisonOperator oper, 
      Column otherColumn) {
    super(tableRef, column);
    this.oper = oper;
    // The other table reference stays null here, so toString prints the other column without a
    // prefix.
    this.otherColumn = otherColumn;
    checkArguments();
  }
  
  /**
   * Constructor.
   * 
   * @param column the column.
   * @param oper the comparison operator (IN is not allowed).
   * @param otherColumn the column to compare with.
   * 
   * @throws RuntimeException if column, oper or otherColumn is null, or if
   *   <code>oper</code> is not one of =, &lt;&gt;, &gt;=, &gt;, &lt;=, &lt;.
   */
  public BIWhereTreeColumnJoinNode(
      Column column, IBISQLComparisonOperator oper, 
      Column otherColumn) {
    super(column);
    this.oper = oper;
    this.otherColumn = otherColumn;
    checkArguments();
  }
  
  /** {@inheritDoc} */
  public IBISQLComparisonOperator getOper() {
    return( this.oper);
  }
  
  /** {@inheritDoc} */
  public Column getOtherColumn() {
    return( this.otherColumn);
  }
  
  /** {@inheritDoc} */
  public String getOtherTableRef() {
    return( this.otherTableRef);
  }
  
  /** {@inheritDoc} */
  public String toString() {
    StringBuffer str = new StringBuffer(super.toString());
    str.append(' ').append(oper.toString()).append(' ');
    // The other table prefix is printed only when set, giving "T.A = U.B" or "T.A = B".
    if(otherTableRef!=null) str.append(otherTableRef).append('.');
    if(otherColumn!=null) str.append(otherColumn.getName());
    return( str.toString());
  }
  
  /** {@inheritDoc} */
  public boolean equals(Object other) {
    if(other instanceof IBIWhereTreeColumnJoinNode) {
      // The column and table reference of this side are compared first by the superclass, then
      // operator, other table reference and other column.
      return( super.equals(other) 
        && equalsOper((IBIWhereTreeColumnJoinNode) other)
        && equalsOtherTableRef((IBIWhereTreeColumnJoinNode) other)
        && equalsOtherColumn((IBIWhereTreeColumnJoinNode) other));
    }
    return( false);
  }
  
  private boolean equalsOper(IBIWhereTreeColumnJoinNode other) {
    return( oper==null ? oper==other.getOper() : oper.equals(other.getOper()));
  }
  
  private boolean equalsOtherTableRef(IBIWhereTreeColumnJoinNode other) {
    return( otherTableRef==null ? otherTableRef==other.getOtherTableRef() : otherTableRef.equals(other.getOtherTableRef()));
  }
  
  private boolean equalsOtherColumn(IBIWhereTreeColumnJoinNode other) {
    // Column equality goes through the reflective object's equals, the same as for the left-hand
    // column.
    return( otherColumn==null ? otherColumn==other.getOtherColumn() : ((RefBaseObject) otherColumn).equals(other.getOtherColumn()));
  }

  private void checkArguments() {
    // check other column
    if(otherColumn==null) {
      // These checks throw a bare RuntimeException with no message, so callers cannot tell which
      // argument was wrong.
      throw( new RuntimeException());
    }
    // check the operator
    if(oper==null) {
      throw( new RuntimeException());
    }
    // Only the six plain comparison operators are accepted; IN, BETWEEN, IS_NULL and any other
    // operator throw, since a join compares exactly one column with one column.
    if(!oper.equals(IBISQLComparisonOperator.EQUALS)
        && !oper.equals(IBISQLComparisonOperator.NOT_EQUALS)
        && !oper.equals(IBISQLComparisonOperator.GREATER_EQUALS)
        && !oper.equals(IBISQLComparisonOperator.GREATER_THAN)
        && !oper.equals(IBISQLComparisonOperator.LESS_EQUALS)
        && !oper.equals(IBISQLComparisonOperator.LESS_THAN)) {
      throw( new RuntimeException());
    }
  }
}
