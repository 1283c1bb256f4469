/*
 * Combines two where-tree nodes with a logical OR. It prints as OR(left,right), and the binary
 * base class stores the children and compares them.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree.impl;

import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeOrNode;

/**
 * Default implementation for the where tree or node.
 */
public class BIWhereTreeOrNode
  extends BIWhereTreeBinaryNode
  implements IBIWhereTreeOrNode {
  
  public BIWhereTreeOrNode(IBIWhereTreeNode left, IBIWhereTreeNode right) {
    super(left, right);
  }
  
  public String toString() {
    return new StringBuffer()
      .append("OR(")
      .append(getLeft())
      .append(",")
      .append(getRight())
      .append(")")
      .toString();
  }

  public boolean equals(Object other) {
    // does this object equals the other one?
    if(other instanceof IBIWhereTreeOrNode) {
      // The instanceof check keeps an AND node with the same children from matching. Children are
      // compared position by position, so OR(a,b) does not equal OR(b,a).
      return( super.equals(other));
    }
    return(false);
  }
}
