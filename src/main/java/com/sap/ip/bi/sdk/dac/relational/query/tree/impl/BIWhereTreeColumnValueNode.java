package com.sap.ip.bi.sdk.dac.relational.query.tree.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLKeyword;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnValueNode;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;

import org.omg.cwm.resource.relational.Column;

/**
 * Default implementation of the <code>IBIWhereTreeColumnValueNode</code>
 * interface.
 */
public class BIWhereTreeColumnValueNode
  extends BIWhereTreeColumnNode
  implements IBIWhereTreeColumnValueNode {
  
  private IBISQLComparisonOperator oper = null;
  private Object[] value = null;
  
  /**
   * Constructor for predicates with no operand (e.g. IS_NULL).
   * 
   * @param tableRef the table reference (possibly <code>null</code>).
   * @param column the column. 
   * @param oper the comparison operator. 
   * 
   * @exception RuntimeException Runtime exception if column or operator is
   *   <code>null</code>, or if the operator needs operands.
   */
  public BIWhereTreeColumnValueNode(
      String tableRef, Column column, IBISQLComparisonOperator oper) {
    super(tableRef, column);
    this.oper = oper;
    // A null value array is only valid for IS_NULL; any other operator throws in checkArguments.
    this.value = null;
    checkArguments();
  }

  /**
   * Constructor for predicates with one operand (e.g. EQ, GT, ...).
   * 
   * @param tableRef the table reference (possibly <code>null</code>).
   * @param column the column. 
   * @param oper the comparison operator. 
   * @param value the value. 
   * 
   * @exception RuntimeException Runtime exception if column or operator is
   *   <code>null</code>, or if the operator is BETWEEN.
   */
  public BIWhereTreeColumnValueNode(
      String tableRef, Column column, IBISQLComparisonOperator oper, Object value) {
    super(tableRef, column);
    this.oper = oper;
    // A single value is always wrapped, so a null operand becomes a one-element array holding null
    // and passes the check.
    this.value = new Object[]{value};
    checkArguments();
  }

  /**
   * Constructor for predicates with two operands (e.g. BETWEEN).
   * 
   * @param tableRef the table reference (possibly <code>null</code>).
   * @param column the column. 
   * @param oper the comparison operator. 
   * @param low the lower value.
   * @param high the higher value.
   * 
   * @exception RuntimeException Runtime exception if column or operator is
   *   <code>null</code>, or if the operator is BETWEEN and high is
   *   <code>null</code>.
   */
  public BIWhereTreeColumnValueNode(
      String tableRef, Column column, IBISQLComparisonOperator oper, Object low, Object high) {
    super(tableRef, column);
    this.oper = oper;
    // A null high yields one value, so BETWEEN with null high fails the two-value check, while
    // other operators accept it as one value.
    if(high==null) this.value = new Object[] {low};
    else this.value = new Object[] {low, high};
    checkArguments();
  }

  /**
   * Constructor. 
   * 
   * @param tableRef the table reference (possibly <code>null</code>).
   * @param column the column. 
   * @param oper the comparison operator. 
   * @param value the value array. 
   * 
   * @exception RuntimeException Runtime exception if column or operator is
   *   <code>null</code>, or if the number of values does not fit the operator.
   */
  public BIWhereTreeColumnValueNode(
      String tableRef, Column column, IBISQLComparisonOperator oper, Object[] value) {
    super(tableRef, column);
    this.oper = oper;
    // The array is kept as given, not copied; changes by the caller show up in this node.
    this.value = value;
    checkArguments();
  }

  /**
   * Constructor for predicates with no operand (e.g. IS_NULL).
   * 
   * @param column the column. 
   * @param oper the comparison operator. 
   * 
   * @exception RuntimeException Runtime exception if column or operator is
   *   <code>null</code>, or if the operator needs operands.
   */
  public BIWhereTreeColumnValueNode(Column column, IBISQLComparisonOperator oper) {
    this(null, column, oper);
  }

  /**
   * Constructor for predicates with one operand (e.g. EQ, GT, ...).
   * 
   * @param column the column. 
   * @param oper the comparison operator. 
   * @param value the value. 
   * 
   * @exception RuntimeException Runtime exception if column or operator is
   *   <code>null</code>, or if the operator is BETWEEN.
   */
  public BIWhereTreeColumnValueNode(Column column, IBISQLComparisonOperator oper, Object value) {
    this(null, column, oper, value);
  }

  /**
   * Constructor for predicates with two operands (e.g. BETWEEN).
   * 
   * @param column the column. 
   * @param oper the comparison operator. 
   * @param low the lower value.
   * @param high the higher value.
   * 
   * @exception RuntimeException Runtime exception if column or operator is
   *   <code>null</code>, or if the operator is BETWEEN and high is
   *   <code>null</code>.
   */
  public BIWhereTreeColumnValueNode(Column column, IBISQLComparisonOperator oper, Object low, Object high) {
    this(null, column, oper, low, high);
  }

  /**
   * Constructor.
   * 
   * @param column the column. 
   * @param oper the comparison operator. 
   * @param value the value array. 
   * 
   * @exception RuntimeException Runtime exception if column or operator is
   *   <code>null</code>, or if the number of values does not fit the operator.
   */
  public BIWhereTreeColumnValueNode(Column column, IBISQLComparisonOperator oper, Object[] value) {
    this(null, column, oper, value);
  }

  /** {@inheritDoc} */
  public IBISQLComparisonOperator getOper() {
    return( this.oper);
  }
  
  /** {@inheritDoc} */
  public Object[] getValue() {
    return( this.value);
  }
  
  /** {@inheritDoc} */
  public String getUniqueId() {
    return( super.getUniqueId());
  }
  
  /** {@inheritDoc} */
  public String toString() {
    StringBuffer str = new StringBuffer(super.toString());
    if(this.oper!=null) {
      if(this.oper.equals(IBISQLComparisonOperator.BETWEEN)) {
        str.append(' ').append(this.oper.toString()).append(' ');
        // BETWEEN prints as "T.A BETWEEN 1 AND 5"; each value is printed with toString, so a null
        // value throws here.
        str.append(this.value[0].toString())
          .append(' ').append(IBISQLKeyword.AND.toString()).append(' ')
          .append(this.value[1].toString());
      } else if(this.oper.equals(IBISQLComparisonOperator.IS_NULL)) {
        str.append(' ').append(this.oper.toString());
      } else if(this.oper.equals(IBISQLComparisonOperator.IN)) {
        str.append(' ').append(this.oper.toString()).append(" (");
        // The separator starts empty and becomes "," after the first item, giving "(1,2,3)".
        String sep = ""; // 1st separator is ""
        for(int i=0; i<value.length; i++, sep=",") {
          str.append(sep).append(this.value[i].toString());
        }
        str.append(')');
      } else {
        // No space is added after the operator, giving "T.A=5" for EQUALS.
        str.append(' ').append(this.oper.toString())
          .append(String.valueOf(this.value[0]));
      }
    }
    return( str.toString());
  }
  
  /** {@inheritDoc} */
  public boolean equals(Object other) {
    if(other instanceof IBIWhereTreeColumnValueNode) {
      return( super.equals(other) 
          && equalsOper((IBIWhereTreeColumnValueNode) other)
          && equalsValues((IBIWhereTreeColumnValueNode) other));
    }
    return( false);
  }
  
  private boolean equalsOper(IBIWhereTreeColumnValueNode other) {
    return( this.oper==null ? this.oper==other.getOper() : this.oper.equals(other.getOper()));
  }
  
  private boolean equalsValues(IBIWhereTreeColumnValueNode other) {
    if(this.value==null) {
      return( this.value==other.getValue());
    }
    // Arrays must match in length and in each element in order; an IN list with the same values in
    // another order is not equal.
    if(other.getValue()==null || this.value.length!=other.getValue().length) {
      return(false);
    }
    for(int i=0; i<this.value.length; i++) {
      if(!equalsValue(this.value[i], other.getValue()[i])) {
        return( false);
      }
    }
    return( true);
  }
  
  private boolean equalsValue(Object thisValue, Object otherValue) {
    return( thisValue==null ? thisValue==otherValue : thisValue.equals(otherValue));
  }
  
  private void checkArguments() {
    // check operator argument
    if (this.oper==null) {
      throw( new RuntimeException());
    }
    // BETWEEN needs exactly two values, IS_NULL needs none, and every other operator needs at
    // least one; extra values are not rejected.
    if (this.oper.equals(IBISQLComparisonOperator.BETWEEN)) {
      // check value array e,g, two values for BETWEEN
      if (this.value == null || this.value.length != 2) {
        // The message arguments are the expected count and the actual count, with 0 for a null
        // array.
        throw (new BIRuntimeException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk.dac.rel.query_1012", new Object[]{ new Integer(2), new Integer((value==null) ? 0 : value.length) }));
      }
    } else if (! this.oper.equals(IBISQLComparisonOperator.IS_NULL)) {
      if (this.value == null || this.value.length < 1) {
        throw (new BIRuntimeException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk.dac.rel.query_1012", new Object[]{ new Integer(1), new Integer((value==null) ? 0 : value.length) }));
      }
    }
  }
}
