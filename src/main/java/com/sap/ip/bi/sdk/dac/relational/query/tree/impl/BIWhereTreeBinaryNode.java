package com.sap.ip.bi.sdk.dac.relational.query.tree.impl;

import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeBinaryNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNode;

/**
 * Default implementation of the where tree binary node. 
 */
public abstract class BIWhereTreeBinaryNode
  extends BIWhereTreeNode
  implements IBIWhereTreeBinaryNode {
  
  private IBIWhereTreeNode left = null;
  private IBIWhereTreeNode right = null;
  
  /**
   * Constructor.
   * 
   * @param left the left node. 
   * @param right the right node. 
   */
  public BIWhereTreeBinaryNode(IBIWhereTreeNode left, IBIWhereTreeNode right) {
    // Children are not checked, so either may be null; equals and toString accept that.
    this.left = left;
    this.right = right;
  }

  /** {@inheritDoc} */
  public abstract String toString();
  
  /** {@inheritDoc} */
  public IBIWhereTreeNode getLeft() {
    return( this.left);
  }

  /** {@inheritDoc} */
  public IBIWhereTreeNode getRight() {
    return( this.right);
  }
  
  /** {@inheritDoc} */
  public boolean equals(Object other) {
    // does this object equals the other one?
    if(other instanceof IBIWhereTreeBinaryNode) {
      // Children are compared in order, so AND(a,b) does not equal AND(b,a).
      return(equalsLeft(((IBIWhereTreeBinaryNode) other).getLeft()) 
          && equalsRight(((IBIWhereTreeBinaryNode) other).getRight()));
    }
    return(false);
  }
  
  protected boolean equalsLeft(IBIWhereTreeNode left) {    
      // A null child equals only another null child; otherwise the child's own equals decides,
      // which recurses down the tree.
      return this.getLeft() == null ? this.getLeft() == left
             : this.getLeft().equals(left);
  }
  
  protected boolean equalsRight(IBIWhereTreeNode right) {
    return this.getRight() == null ? this.getRight() == right
      : this.getRight().equals(right);
  }

}
