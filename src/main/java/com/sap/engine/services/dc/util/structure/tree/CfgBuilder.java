/*
 * Declares a single method, getTree, which returns a TreeNode to its caller.
 */
package com.sap.engine.services.dc.util.structure.tree;

public interface CfgBuilder {
  public TreeNode getTree();
}
