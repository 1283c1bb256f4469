/*
 * Tree model whose leaf test keeps drive nodes expandable, and which holds a flag for whether
 * drives are still to be loaded.
 */
package com.sap.engine.services.deploy.gui.sfilechooser.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class ExplorerTreeModel extends DefaultTreeModel {
  /**
   * Indicates if the explorer is started and drives must be loaded
   */
  private boolean isLoadingDrives = true;

  public ExplorerTreeModel(TreeNode root) {
    super(root);
  }

  public ExplorerTreeModel(TreeNode root, boolean asksAllowsChildren) {
    super(root, asksAllowsChildren);
  }

  public boolean isLeaf(Object obj) {
    if(obj instanceof DriveTreeNode) return false;
    // Any other node is a leaf only while it has no children, so a folder looks expandable once
    // children are added.
    return (((TreeNode)obj).getChildCount() == 0);
  }

  public boolean isLoadingDrives() {
    return isLoadingDrives;
  }

  public void setIsLoadingDrives(boolean isLoadingDrives) {
    this.isLoadingDrives = isLoadingDrives;
  }
}
