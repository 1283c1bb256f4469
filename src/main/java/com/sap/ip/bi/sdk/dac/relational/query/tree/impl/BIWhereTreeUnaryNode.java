package com.sap.ip.bi.sdk.dac.relational.query.tree.impl;

import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeUnaryNode;

/**
 * Default implementation of the where tree unary node. 
 */
public abstract class BIWhereTreeUnaryNode
  extends BIWhereTreeNode
  implements IBIWhereTreeUnaryNode {

  private IBIWhereTreeNode child = null;
  
  /**
   * Constructor.
   * 
   * @param child the child node. 
   */
  public BIWhereTreeUnaryNode(IBIWhereTreeNode child) {
    // The child is not checked and may be null.
    this.child = child;
  }

  /** {@inheritDoc} */
  public abstract String toString();
  
  /** {@inheritDoc} */
  public abstract boolean equals(Object other);

  /** {@inheritDoc} */
  public IBIWhereTreeNode getChild() {
    return( this.child);
  }
}
