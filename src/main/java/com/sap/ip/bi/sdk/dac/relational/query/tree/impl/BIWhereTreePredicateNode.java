/*
 * Leaf node that holds a predicate as raw text. That text serves as both its string form and its
 * unique id, and equality compares unique ids through getUniqueId.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree.impl;

import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreePredicateNode;

/**
 * Default implementation of the <code>IBIWhereTreePredicateNode</code> 
 * interface.
 */
public class BIWhereTreePredicateNode 
  extends BIWhereTreeNode
  implements IBIWhereTreePredicateNode {

  private String pred = null;
  
  /**
   * Constructor.
   */
  protected BIWhereTreePredicateNode() {
    // Leaves pred null for subclasses, which supply their own toString and getUniqueId.
    super();
  }
  
  /**
   * Constructor.
   */
  public BIWhereTreePredicateNode(String pred) {
    this.pred = pred;
  }
  
  /** {@inheritDoc} */
  public String getUniqueId() {
    return( toString());
  }

  /** {@inheritDoc} */
  public String toString() {
    return( this.pred);
  }
  
  /** {@inheritDoc} */
  public boolean equals(Object other) {
    if(other instanceof IBIWhereTreePredicateNode) {
      // The comparison is null-safe. It accepts any predicate node, so two nodes match whenever
      // their ids match.
      return( this.getUniqueId()==null ? this.getUniqueId()==((IBIWhereTreePredicateNode) other).getUniqueId() : this.getUniqueId().equals(((IBIWhereTreePredicateNode) other).getUniqueId()));
    }
    return( false);
  }
}
