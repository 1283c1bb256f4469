/*
 * Combines two where-tree nodes with a logical AND. It prints as AND(left,right), and the binary
 * base class stores the children and compares them.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree.impl;

import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeAndNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNode;

/**
 * Default implementation for the where tree and node.
 */
public class BIWhereTreeAndNode
  extends BIWhereTreeBinaryNode
  implements IBIWhereTreeAndNode {
  
  public BIWhereTreeAndNode(IBIWhereTreeNode left, IBIWhereTreeNode right) {
    super(left, right);
  }
  
  public String toString() {
    return new StringBuffer()
      .append("AND(")
      .append(getLeft())
      .append(",")
      .append(getRight())
      .append(")")
      .toString();
  }

  public boolean equals(Object other) {
    // does this object equals the other one?
    if(other instanceof IBIWhereTreeAndNode) {
      // The instanceof check keeps an OR node with the same children from matching. The base class
      // compares left with left and right with right, so AND(a,b) does not equal AND(b,a).
      return( super.equals(other));
    }
    return(false);
  }
}
