/*
 * Negates a single where-tree node. It prints as NOT(child), with a null child appended as "null",
 * and it equals another NOT node whose child is equal.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree.impl;

import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNotNode;

/**
 * Default implementation of not nodes.
 */
public class BIWhereTreeNotNode
  extends BIWhereTreeUnaryNode
  implements IBIWhereTreeNotNode {
  
  public BIWhereTreeNotNode(IBIWhereTreeNode child) {
    super(child);
  }
  
  public String toString() {
    return new StringBuffer()
      .append("NOT(")
      .append(getChild())
      .append(")")
      .toString();
  }

  public boolean equals(Object other) {
    // does this object equals the other one?
    if(other instanceof IBIWhereTreeNotNode) {
      // A null child matches only another null child. Otherwise the child's own equals decides, so
      // the comparison recurses down the subtree.
      return (this.getChild() == null) ? this.getChild() == ((IBIWhereTreeNotNode) other).getChild()
                                       : this.getChild().equals(((IBIWhereTreeNotNode) other).getChild());
    }
    return(false);
  }
}
