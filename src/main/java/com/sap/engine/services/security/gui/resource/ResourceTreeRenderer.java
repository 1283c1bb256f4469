package com.sap.engine.services.security.gui.resource;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Cell renderer of the resource instances tree: each node shows the instance name it holds; the
 * root "ALL" and the instances that have instances below them are drawn as folders, the others as
 * leaves.
 */
public class ResourceTreeRenderer extends DefaultTreeCellRenderer {

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    if (value instanceof DefaultMutableTreeNode) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      setText(String.valueOf(node.getUserObject()));
      if (node.isRoot() && node.isLeaf()) {
        setIcon(getClosedIcon());
      }
    }
    return this;
  }
}
