package com.sap.ip.bi.sdk.dac.relational.query.tree.impl;

import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNode;

/**
 * Default implementation of the where tree node. 
 */
public abstract class BIWhereTreeNode
  implements IBIWhereTreeNode {

  /**
   * Subclasses must supply toString and equals; the predicate node bases equality on the toString
   * text.
   */
  public abstract String toString();
  
  /** {@inheritDoc} */
  public abstract boolean equals(Object other);
}
